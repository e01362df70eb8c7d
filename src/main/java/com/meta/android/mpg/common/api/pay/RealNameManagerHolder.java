/*
 * Holds the single RealNameManager, created when this class first initializes.
 */
package com.meta.android.mpg.common.api.pay;

class RealNameManagerHolder {
    static RealNameManager instance = new RealNameManager();
}
