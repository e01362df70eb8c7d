/*
 * Holds the single shared LoginImpl, created when this class is first loaded.
 */
package com.meta.android.mpg.common.api.pay;

import android.annotation.SuppressLint;

class LoginImplHolder {
    @SuppressLint({"StaticFieldLeak"})
    static LoginImpl instance = new LoginImpl();

    LoginImplHolder() {
    }
}
