package com.meta.android.mpg.common.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Root views of every window in this process, read from the platform's window manager global.
 */
public final class WindowViewUtils {

    /**
     * Returns null when the platform's fields can't be read.
     */
    public static ArrayList getWindowViews() {
        try {
            // The class and field are non-public platform internals, reached only by reflection.
            Class globalClass = Class.forName("android.view.WindowManagerGlobal");
            Object global = globalClass.getMethod("getInstance").invoke(null);
            Field viewsField = globalClass.getDeclaredField("mViews");
            viewsField.setAccessible(true);
            // Copies the list, so callers get a snapshot that later window changes don't alter.
            return new ArrayList((List) viewsField.get(global));
        } catch (Throwable e) {
            MpgLogger.logDefault("getWindowViews", e);
            return null;
        }
    }
}
