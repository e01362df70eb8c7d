/*
 * Callbacks for a video ad: shown, skip click, close with reward flag, failure, click and reward.
 */
package com.meta.android.mpg.ad.listener;

public interface VideoAdListener {
    void onShow();

    void onAdClickSkip();

    void onAdCloseWithReward(boolean rewarded);

    void onAdClose();

    void onShowFail(int code, String message);

    void onAdClick();

    void onAdReward();
}
