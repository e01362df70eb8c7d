package com.meta.config;

/** Stand-in for the host app's build config: the version the SDK reports inside the host. */
public final class LibBuildConfig {
    public static final int META_VERSION_CODE = 20500;
    public static final String META_VERSION_NAME = "2.5.0";
}
