/*
 * Holds the lone PayManager, created when this class is first loaded.
 */
package com.meta.android.mpg.common.api.pay;

import android.annotation.SuppressLint;

class PayManagerHolder {

    @SuppressLint("StaticFieldLeak")
    static PayManager instance = new PayManager();
}
