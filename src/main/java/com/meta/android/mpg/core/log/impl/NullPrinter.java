/*
 * A Printer that discards every message.
 */
package com.meta.android.mpg.core.log.impl;

class NullPrinter implements Printer {
    @Override
    public void print(String msg) {
    }
}
