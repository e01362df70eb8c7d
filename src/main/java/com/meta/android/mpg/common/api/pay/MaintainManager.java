/*
 * Shows the server-maintenance notice and drives the periodic status check.
 * scheduleServerTimeCheck asks the server when to check next, and ServerTimeCallback starts
 * MaintainService with that delay. checkMaintainState asks for the status, and
 * MaintainCheckCallback either shows the notice through showMaintainDialog or schedules a retry.
 * One instance is shared through getInstance, and those callbacks read its handler and listener
 * fields directly.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meta.android.mpg.common.api.ActivityTracker;
import com.meta.android.mpg.common.api.ServerStatusListener;
import com.meta.android.mpg.common.stats.ResourceUtils;

import java.util.Map;
import java.util.Random;

public final class MaintainManager {
    static final String TAG = "MaintainManager";

    /**
     * Written only by setMaintaining and read only by isMaintaining; nothing else in this class
     * changes it.
     */
    private boolean maintaining = false;

    /**
     * Bound to the main looper, so posted retries run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    ServerStatusListener listener;

    private View maintainView;

    private TextView titleView;

    private TextView contentView;

    private Button confirmButton;

    MaintainManager() {
    }

    public static MaintainManager getInstance() {
        return MaintainManagerHolder.INSTANCE;
    }

    private void bindViews(Activity activity) {
        if (activity == null) {
            return;
        }
        // The view is inflated again when the activity changes, so it is never shown under another
        // activity's context. The ids and the click listener are looked up again on every call, so
        // the fields always point into the current view.
        if (maintainView == null || maintainView.getContext() != activity) {
            maintainView = ResourceUtils.inflateLayout(activity, "mpg_view_maintain");
        }

        titleView = maintainView.findViewById(ResourceUtils.getIdResourceId(activity, "maintainTitleTv"));
        contentView = maintainView.findViewById(ResourceUtils.getIdResourceId(activity, "maintainContentTv"));
        confirmButton = maintainView.findViewById(ResourceUtils.getIdResourceId(activity, "maintainBtn"));

        // Lets links in the HTML content be tapped.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        confirmButton.setOnClickListener(new MaintainConfirmClickListener(this));
    }

    final Activity getCurrentActivity() {
        return ActivityTracker.getInstance().getActivity();
    }

    final int randomRetryDelay() {
        // Seeded from the clock on each call; nextInt bounds the result to 0 through 119999 ms,
        // which callers add to spread out requests.
        return new Random(System.currentTimeMillis()).nextInt(120000);
    }

    /**
     * @param content  {@link com.meta.android.mpg.common.api.bean.MaintainBean#getData()}
     */
    public void showMaintainDialog(Activity activity, Map content) {
        // The tracked foreground activity wins over the argument, which is used only when the
        // tracker has none.
        if (getCurrentActivity() != null) {
            activity = getCurrentActivity();
        }
        bindViews(activity);

        // The map needs a CharSequence under "title" and a String under "content"; the content is
        // parsed as HTML, so tags in it format the text.
        titleView.setText((CharSequence) content.get("title"));
        contentView.setText(Html.fromHtml((String) content.get("content")));

        PopupHelper.getInstance().displayViewAsync(activity, maintainView, 10);
    }

    public void setListener(ServerStatusListener listener) {
        this.listener = listener;
    }

    public void setMaintaining(boolean maintaining) {
        this.maintaining = maintaining;
    }

    public void checkMaintainState(boolean retryOnFail) {
        MaintainApi.checkServerStatus(new MaintainCheckCallback(this, retryOnFail));
    }


    public ServerStatusListener getListener() {
        return listener;
    }

    public boolean isMaintaining() {
        return maintaining;
    }

    public void scheduleServerTimeCheck() {
        // The reply decides the delay before MaintainService next starts.
        MaintainApi.getNextCheckServerTime(new ServerTimeCallback(this));
    }
}
