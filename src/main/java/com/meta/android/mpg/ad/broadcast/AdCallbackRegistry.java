/*
 * Gives static access to the three ad callback receivers. registerAllReceivers registers the
 * video, interstitial and banner singletons with a context. Each setter stores a listener on the
 * matching singleton, and that listener then gets the receiver's broadcast events.
 */
package com.meta.android.mpg.ad.broadcast;

import android.content.Context;

import com.meta.android.mpg.ad.listener.AdListener;
import com.meta.android.mpg.ad.listener.VideoAdListener;

/**
 * 广告回调注册操作：注册所有广告使用到的receiver，并设置各类广告回调
 */
public final class AdCallbackRegistry {
    /**
     * A null context makes each register call do nothing, because register checks for null before
     * registering.
     */
    public static void registerAllReceivers(Context context) {
        VideoAdCallbackReceiver.getInstance().register(context);
        InterstitialAdCallbackReceiver.getInstance().register(context);
        BannerAdCallbackReceiver.getInstance().register(context);
    }

    public static void setInterstitialListener(AdListener listener) {
        InterstitialAdCallbackReceiver.getInstance().setListener(listener);
    }

    public static void setVideoListener(VideoAdListener listener) {
        VideoAdCallbackReceiver.getInstance().setListener(listener);
    }

    public static void setBannerListener(AdListener listener) {
        BannerAdCallbackReceiver.getInstance().setListener(listener);
    }
}
