/*
 * Manages the draggable float ball and the feature menu opened from it, inflating each once per
 * activity. attach records the activity and shows the ball, whose touch and click listeners are
 * FloatBallTouchListener and MenuToggleListener, and it posts a delayed BallSnapTask that reads
 * ballX, ballY and screenWidth from here. showFeatureView inflates and shows the menu.
 * showNullState writes an empty-state message into that menu and schedules HideViewsTask, so it
 * needs showFeatureView to have run first for the menu's views to exist. The package-private
 * fields are shared state that those listener and task classes read and write.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.ScreenUtil;

public final class FloatBallManager {

    /**
     * Shared with BallSnapTask and BallSlideTimer, which move this view through PopupHelper.
     */
    View ballView;
    Activity activity;
    int screenWidth;

    /**
     * Position captured right after the ball is displayed; BallSnapTask leaves the ball alone
     * unless it is still exactly here.
     */
    int ballX, ballY;
    float dragStartX, dragStartY;
    float dragOffsetX, dragOffsetY;
    private TextView nullText;
    TextView packText, voucherText;

    LinearLayout nullLayout;
    TextView activityText;
    ImageView packNullIcon, activityNullIcon;
    View featureView;
    ImageView voucherNullIcon;

    boolean isDragging = false;
    boolean isExpanded = false;

    Runnable hideBallTask = new BallSnapTask(this);
    /**
     * Bound to the main looper, so the delayed snap and hide tasks run on the UI thread whichever
     * thread posts them.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public static FloatBallManager getInstance() {
        return FloatBallManagerHolder.instance;
    }

    FloatBallManager() {
    }

    private void showBall(Activity activity) {
        // Width is read again on each show, and BallSnapTask uses it to pick the nearer edge.
        screenWidth = ScreenUtil.getScreenSize(activity)[0];
        if (ballView == null || ballView.getContext() != activity) {
            ballView = ResourceUtils.inflateLayout(activity, "mpg_view_float_ball");
        }

        // 添加触摸事件处理
        ballView.setOnTouchListener(new FloatBallTouchListener(this, activity));
        // This listener and the touch listener above are replaced on every show, so both capture
        // the activity passed in.
        ballView.setOnClickListener(new MenuToggleListener(this, activity));
        PopupHelper.getInstance().displayViewAsync(
                activity, ballView, 3);
        int[] position = PopupHelper.getInstance().getPosition(
                3);
        ballX = position[0];
        ballY = position[1];

        // 延时任务，1.5秒后悬浮球靠边
        handler.postDelayed(hideBallTask, 1500);
    }

    /**
     * 把悬浮球附着在目标Activity上
     *
     * @param targetActivity 目标Activity
     */
    void attach(Activity targetActivity) {
        activity = targetActivity;
        showBall(targetActivity);
    }

    void showNullState(String message, int position) {
        // All three menu entries stop taking clicks while the message is shown.
        packText.setClickable(false);
        voucherText.setClickable(false);
        activityText.setClickable(false);
        nullText.setText(message);
        // position selects the icon: 1 is pack, 2 is voucher, 3 is activity. Other values show the
        // text with no icon change.
        if (position != 1) {
            if (position != 2) {
                if (position == 3) {
                    activityNullIcon.setVisibility(View.VISIBLE);
                    packNullIcon.setVisibility(View.INVISIBLE);
                    voucherNullIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                voucherNullIcon.setVisibility(View.VISIBLE);
                packNullIcon.setVisibility(View.INVISIBLE);
                activityNullIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            packNullIcon.setVisibility(View.VISIBLE);
            voucherNullIcon.setVisibility(View.INVISIBLE);
            activityNullIcon.setVisibility(View.INVISIBLE);
        }

        // The menu is displayed again through PopupHelper with the empty-state layout visible.
        nullLayout.setVisibility(View.VISIBLE);
        PopupHelper.getInstance().displayViewAsync(activity, featureView, 5);
        // HideViewsTask runs 1500 ms later with the same position.
        handler.postDelayed(new HideViewsTask(this, position), 1500L);
    }

    /**
     * 显示功能界面
     *
     * @param targetActivity 目标Activity
     */
    void showFeatureView(Activity targetActivity) {
        // Stored so that showNullState later displays the menu on this same activity.
        activity = targetActivity;
        // Views and listeners are created once for each activity, and the listeners keep the
        // targetActivity they were given.
        if (featureView == null || featureView.getContext() != targetActivity) {
            featureView = ResourceUtils.inflateLayout(targetActivity, "mpg_view_feature");

            packText = featureView.findViewById(ResourceUtils.getIdResourceId(targetActivity, "packTv"));
            voucherText = featureView.findViewById(ResourceUtils.getIdResourceId(targetActivity, "voucherTv"));
            activityText = featureView.findViewById(ResourceUtils.getIdResourceId(targetActivity, "activityTv"));
            nullLayout = featureView.findViewById(ResourceUtils.getIdResourceId(targetActivity, "nullLayout"));
            packNullIcon = featureView.findViewById(ResourceUtils.getIdResourceId(targetActivity, "packNullIv"));
            voucherNullIcon = featureView.findViewById(ResourceUtils.getIdResourceId(targetActivity, "voucherNullIv"));
            activityNullIcon = featureView.findViewById(ResourceUtils.getIdResourceId(targetActivity, "activityNullIv"));
            nullText = featureView.findViewById(ResourceUtils.getIdResourceId(targetActivity, "nullTv"));

            packText.setOnClickListener(new MenuPackClickListener(this, targetActivity));
            voucherText.setOnClickListener(new MenuVoucherClickListener(this, targetActivity));
            activityText.setOnClickListener(new ActivityClickListener(this, targetActivity));
        }
        PopupHelper.getInstance().displayViewAsync(
                targetActivity, featureView, 5);
    }

    /**
     * Dismisses through the activity given here, not the stored activity field.
     */
    void dismissFeature(Activity targetActivity) {
        PopupHelper.getInstance().dismissViewAsync(targetActivity, featureView);
    }
}
