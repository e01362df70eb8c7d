package com.meta.android.mpg.common.api.pay;

import android.annotation.SuppressLint;

class LoginControllerHolder {
    @SuppressLint({"StaticFieldLeak"})
    static LoginImpl instance = new LoginImpl();

    LoginControllerHolder() {
    }
}
