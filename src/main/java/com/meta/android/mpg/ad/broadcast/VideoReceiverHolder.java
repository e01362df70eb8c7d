/*
 * Holds the one VideoAdCallbackReceiver, built on class load and returned by getInstance.
 */
package com.meta.android.mpg.ad.broadcast;

import android.annotation.SuppressLint;

class VideoReceiverHolder {
    @SuppressLint("StaticFieldLeak")
    static final VideoAdCallbackReceiver instance = new VideoAdCallbackReceiver();
}
