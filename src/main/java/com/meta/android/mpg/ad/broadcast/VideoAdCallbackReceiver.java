/*
 * Receives in-app broadcasts on "<package>.mpg.cm.callback" and dispatches the integer
 * "callback_event" extra to one stored VideoAdListener. This receiver also handles skip (2) and
 * reward (4), which the banner and interstitial receivers ignore. On close it reports whether the
 * reward was earned. The instance comes from VideoReceiverHolder. Close and show-fail clear the
 * listener, so setListener must be called again before the next show's events are heard.
 */
package com.meta.android.mpg.ad.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.meta.android.mpg.ad.core.log.AdLogger;
import com.meta.android.mpg.ad.listener.VideoAdListener;

/**
 * 应用内接收激励视频广告回调
 */
final class VideoAdCallbackReceiver extends BroadcastReceiver {
    private VideoAdListener listener;

    /**
     * Example: package com.x registers for com.x.mpg.cm.callback only.
     */
    private IntentFilter createFilter(String packageName) {
        return new IntentFilter(String.format("%s.mpg.cm.callback", packageName));
    }

    public static VideoAdCallbackReceiver getInstance() {
        return VideoReceiverHolder.instance;
    }

    private void clearListener() {
        this.listener = null;
    }

    /**
     * On Android 13 and above the receiver is not exported, so other apps cannot reach it. Older
     * versions register without that flag. A null context is ignored.
     */
    public void register(Context context) {
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, createFilter(context.getPackageName()), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, createFilter(context.getPackageName()));
            }
        }
    }

    void setListener(VideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing or unknown event code matches no case and is silently dropped.
        int event = intent.getIntExtra("callback_event", 0);
        switch (event) {
            case 1:
                AdLogger.getInstance().log("VideoAdCallbackReceiver", "onShow");
                if (listener != null) {
                    listener.onShow();
                }
                break;
            case 2:
                AdLogger.getInstance().log("VideoAdCallbackReceiver", "onAdClickSkip");
                if (listener != null) {
                    listener.onAdClickSkip();
                }
                break;
            case 5:
                AdLogger.getInstance().log("VideoAdCallbackReceiver", "onAdClose");
                if (listener != null) {
                    // The reward flag is true only when the extra is exactly "true". A null extra
                    // or any other text, such as "TRUE", gives false. onAdCloseWithReward always
                    // runs before onAdClose.
                    String extra = intent.getStringExtra("callback_extra");
                    listener.onAdCloseWithReward("true".equals(extra));
                    listener.onAdClose();
                }
                clearListener();
                break;
            case 3:
                // Here the extra carries the failure text instead of the reward flag. It is
                // forwarded with the fixed code 30008.
                String extra = intent.getStringExtra("callback_extra");
                AdLogger.getInstance().log("VideoAdCallbackReceiver", String.format("onShowFail %1s", extra));
                if (listener != null) {
                    listener.onShowFail(30008, extra);
                }
                clearListener();
                break;
            case 6:
                AdLogger.getInstance().log("VideoAdCallbackReceiver", "onAdClick");
                if (listener != null) {
                    listener.onAdClick();
                }
                break;
            case 4:
                // A reward event does not clear the listener, so the close event that follows
                // still reaches it.
                AdLogger.getInstance().log("VideoAdCallbackReceiver", "onAdReward");
                if (listener != null) {
                    listener.onAdReward();
                }
                break;
        }
    }
}
