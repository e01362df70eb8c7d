/*
 * Holds the shared ModuleBridge, created when this class is first initialized.
 */
package com.meta.android.mpg.common.api.pay;

class ModuleBridgeHolder {
    static ModuleBridge instance = new ModuleBridge();
}
