/*
 * Receives one formatted piece of log text to output.
 */
package com.meta.android.mpg.core.log.impl;

interface Printer {
    void print(String msg);
}
