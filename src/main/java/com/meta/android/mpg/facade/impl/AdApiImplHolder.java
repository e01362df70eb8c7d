/*
 * Holds the single AdApiImpl, built when this class first initializes.
 */
package com.meta.android.mpg.facade.impl;

class AdApiImplHolder {
    static final AdApiImpl instance = new AdApiImpl();
}
