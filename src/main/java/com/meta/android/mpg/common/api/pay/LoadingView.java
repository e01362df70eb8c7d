/*
 * Drives a single loading overlay through a fixed sequence on the main thread: show, then
 * afterUpgrade, then completeLoading. show posts LoadingShowTask to inflate and display the view,
 * and fires onShow 500 ms later; afterUpgrade either swaps to the upgrade dialog or shows the
 * user-check text and fires onHide; completeLoading shows a welcome or invalid-user text and, 500
 * ms later, a task closes the overlay and finishes the login. The tasks share this object's
 * listener and loadingView fields, and contentText is only set once initView has run.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.MpgLogger;

/**
 * Single shared instance reached through getInstance; the tasks it posts keep a reference back to
 * it.
 */
public final class LoadingView {

    private TextView contentText;
    /**
     * Tied to the main looper, so every posted task and delay runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by show and read later by the posted tasks, so a new show call replaces the listener
     * seen by tasks still pending.
     */
    LoadingListener listener;
    View loadingView;

    LoadingView() {

    }

    public static LoadingView getInstance() {
        return LoadingViewHolder.instance;
    }

    final void initView(Activity activity) {
        MpgLogger.logDefault("LoadingImpl initView", activity);
        // The inflated view is reused across shows in the same activity; only its text is reset.
        if (this.loadingView == null || this.loadingView.getContext() != activity) {
            this.loadingView = ResourceUtils.inflateLayout(activity, "mpg_view_loading");
        }
        this.contentText = (TextView) this.loadingView.findViewById(ResourceUtils.getIdResourceId(activity, "contentTv"));
        this.contentText.setText(ResourceUtils.getStringValue(activity, "mpg_loading_for_check_upgrade"));
    }

    public void dismiss(Activity activity) {
        PopupHelper.getInstance().dismissViewAsync(activity, this.loadingView);
    }

    /**
     * The show task is posted before the listener is stored, which is harmless because that task
     * never reads the listener.
     */
    void show(Activity activity, LoadingListener listener) {
        MpgLogger.logDefault("LoadingImpl loading", activity, listener);
        this.handler.post(new LoadingShowTask(this, activity));
        this.listener = listener;
        if (this.listener != null) {
            // onShow fires 500 ms after the show request, not when the view is actually attached.
            this.handler.postDelayed(new LoadingShownTask(listener), 500);
        }
    }

    void afterUpgrade(Activity activity, boolean needUpgrade) {
        MpgLogger.logDefault("LoadingImpl afterUpgrade", needUpgrade);
        // When an upgrade is needed the overlay closes and the upgrade dialog takes over; the
        // listener gets no further callback on this path.
        if (needUpgrade) {
            PopupHelper.getInstance().dismissViewAsync(activity, this.loadingView);
            UpgradeManager.getInstance().showUpgradeDialog(activity);
            return;
        }
        String userName = UserSession.getInstance().getUsername();
        // An empty or null session name falls back to the default user name string.
        if (TextUtils.isEmpty(userName)) {
            userName = ResourceUtils.getStringValue(activity, "mpg_default_user_name");
        }
        this.contentText.setText(ResourceUtils.getFormattedString(activity, "mpg_loading_for_check_user", userName));
        if (this.listener != null) {
            this.handler.postDelayed(new LoadingUserCheckTask(this), 500);
        }
    }

    /**
     * Both branches change the text first and then wait 500 ms, so the final message stays visible
     * briefly before the overlay closes.
     */
    void completeLoading(Activity activity, boolean valid, EventResult result) {
        MpgLogger.logDefault("LoadingImpl completeLoading", valid);
        if (valid) {
            this.contentText.setText(ResourceUtils.getFormattedString(activity, "mpg_welcome_back", UserSession.getInstance().getUsername()));
            this.handler.postDelayed(new WelcomeBackTask(this, activity), 500);
            return;
        }
        this.contentText.setText(ResourceUtils.getStringValue(activity, "mpg_user_invalid"));
        this.handler.postDelayed(new InvalidUserTask(this, activity, result), 500);
    }
}
