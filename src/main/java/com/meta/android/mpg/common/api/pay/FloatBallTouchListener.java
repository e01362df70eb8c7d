/*
 * Drags the floating ball and tells a tap from a drag, reading and writing fields of the owning
 * FloatBallManager. Down records the start point, clears isDragging and cancels the pending
 * hideBallTask; each move shifts the popup by the finger's change since the last event; up decides
 * tap or drag, posts the hide task again and copies the ball's final position into ballX and
 * ballY.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import com.meta.android.mpg.common.util.MpgLogger;

/**
 * 描    述：悬浮球的触摸拖动事件
 */
class FloatBallTouchListener implements View.OnTouchListener {
    final FloatBallManager owner;
    final Activity activity;

    FloatBallTouchListener(FloatBallManager manager, Activity activity) {
        owner = manager;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MpgLogger.log(TAG, "action down", x, y);
                // start stays fixed for the tap test on up, while offset follows the last seen
                // point.
                owner.dragOffsetX = owner.dragStartX = x;
                owner.dragOffsetY = owner.dragStartY = y;
                owner.isDragging = false;
                // 取消收起任务
                owner.handler.removeCallbacks(owner.hideBallTask);
                break;
            case MotionEvent.ACTION_MOVE:
                MpgLogger.log(TAG, "action move", x, y);
                // The current position gets only the change since the previous event: popup at
                // (40, 300) and finger from (100, 200) to (112, 195) gives (52, 295).
                int[] arr = PopupHelper.getInstance().getPosition(3);
                int currX = arr[0] + Math.round(x - owner.dragOffsetX);
                int currY = arr[1] + Math.round(y - owner.dragOffsetY);
                PopupHelper.getInstance().updateViewPosition(activity,
                        owner.ballView, 3, currX, currY);
                // Saving this point keeps the next move from adding the same change twice.
                owner.dragOffsetX = x;
                owner.dragOffsetY = y;
                break;
            case MotionEvent.ACTION_UP:
                MpgLogger.log(TAG, "action up", x, y);
                // 滑动超过阈值
                if (Math.abs(owner.dragOffsetX - owner.dragStartX) > 5.0F
                        || Math.abs(owner.dragOffsetY - owner.dragStartY) > 5.0F) {
                    // The test uses the last move point, not this up point: down at (100, 200) and
                    // last move at (103, 204) stay within 5 on both axes, so it counts as a tap.
                    owner.isDragging = true;
                }
                // 未拖动时视为单击
                if (!owner.isDragging) {
                    MpgLogger.log(TAG, "performClick");
                    v.performClick();
                }
                // 启动收起任务
                owner.handler.postDelayed(owner.hideBallTask, 1500L);
                // 缓存上次位置
                owner.dragOffsetX = x;
                owner.dragOffsetY = y;
                int[] position = PopupHelper.getInstance()
                        .getPosition(3);
                owner.ballX = position[0];
                owner.ballY = position[1];
                break;
        }
        // Consuming every event leaves the performClick call above as the only source of clicks.
        return true;
    }

    final String TAG = "FloatBallManager";

}
