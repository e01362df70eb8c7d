/*
 * Holds the single InterstitialAdCallbackReceiver, created when this class loads and returned by
 * getInstance.
 */
package com.meta.android.mpg.ad.broadcast;

import android.annotation.SuppressLint;

class InterstitialReceiverHolder {
    @SuppressLint("StaticFieldLeak")
    static final InterstitialAdCallbackReceiver instance = new InterstitialAdCallbackReceiver();
}
