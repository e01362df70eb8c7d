/*
 * Holds the lone UpgradeManager, created when this class is first loaded.
 */
package com.meta.android.mpg.common.api.pay;

class UpgradeManagerHolder {

    static UpgradeManager instance = new UpgradeManager();
}
