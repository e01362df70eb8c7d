package com.meta.router;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host app's module router (the host is a program that can't be had here). The
 * SDK reaches it by reflection inside the host: INSTANCE, then get(interface) for a module.
 */
public final class ModulesMgr {

    public static final ModulesMgr INSTANCE = new ModulesMgr();

    private final List<Object> modules = new ArrayList<>();

    /** The host registers its modules as it starts. */
    public void register(Object module) {
        modules.add(module);
    }

    /** The first registered module that implements the interface, or null. */
    public Object get(Class type) {
        for (Object module : modules) {
            if (type.isInstance(module)) {
                return module;
            }
        }
        return null;
    }
}
