/*
 * Holds one GiftListDialog, created when this holder class is first initialized.
 */
package com.meta.android.mpg.common.api.pay;

import android.annotation.SuppressLint;

class GiftListDialogHolder {
    @SuppressLint("StaticFieldLeak")
    static GiftListDialog instance = new GiftListDialog();
}
