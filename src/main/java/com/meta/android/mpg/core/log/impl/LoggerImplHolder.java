/*
 * Holds the single LoggerImpl, created when this class is first loaded.
 */
package com.meta.android.mpg.core.log.impl;

class LoggerImplHolder {
    static final LoggerImpl INSTANCE = new LoggerImpl();
}
