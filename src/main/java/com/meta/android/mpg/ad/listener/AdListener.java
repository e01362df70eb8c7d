/*
 * Callbacks for an ad's display: shown, failed with code and message, clicked and closed.
 */
package com.meta.android.mpg.ad.listener;

public interface AdListener {
    void onShow();

    void onShowFail(int code, String message);

    void onAdClick();

    void onAdClose();
}
