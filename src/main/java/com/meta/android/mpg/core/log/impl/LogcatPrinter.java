/*
 * Writes each message to Logcat at debug priority under the tag given at construction.
 */
package com.meta.android.mpg.core.log.impl;

import android.util.Log;

class LogcatPrinter implements Printer {
    final String tag;

    LogcatPrinter(String tag) {
        this.tag = tag;
    }

    @Override
    public void print(String msg) {
        Log.d(tag, msg);
    }
}
