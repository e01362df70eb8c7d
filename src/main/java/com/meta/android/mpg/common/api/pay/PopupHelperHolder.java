/*
 * Holds the single PopupHelper, created when this class first initializes.
 */
package com.meta.android.mpg.common.api.pay;

class PopupHelperHolder {
    static PopupHelper instance = new PopupHelper();
}
