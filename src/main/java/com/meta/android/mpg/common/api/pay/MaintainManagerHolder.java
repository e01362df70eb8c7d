/*
 * Holds the shared MaintainManager, created on first use of this class.
 */
package com.meta.android.mpg.common.api.pay;

class MaintainManagerHolder {
    static final MaintainManager INSTANCE = new MaintainManager();

    MaintainManagerHolder() {
    }
}
