/*
 * Keeps one FloatBallManager, created when this holder class is first initialized.
 */
package com.meta.android.mpg.common.api.pay;

import android.annotation.SuppressLint;

/**
 * 描    述：单例类持有者
 */
class FloatBallManagerHolder {
    @SuppressLint("StaticFieldLeak")
    static FloatBallManager instance = new FloatBallManager();
}
