/*
 * Holds the shared NoticeViewManager, created when this class is first initialized.
 */
package com.meta.android.mpg.common.api.pay;

import android.annotation.SuppressLint;

class NoticeViewManagerHolder {
    @SuppressLint("StaticFieldLeak")
    static NoticeViewManager instance = new NoticeViewManager();
}
