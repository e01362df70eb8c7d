/*
 * Contract for logging a tag with any number of message parts.
 */
package com.meta.android.mpg.core.log;

public interface Logger {
    void log(String tag, Object... msg);
}
