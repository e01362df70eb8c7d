/*
 * Slides the float ball sideways at a fixed ballY: each tick adds step to its current popup x, and
 * onFinish places it exactly at endX.
 */
package com.meta.android.mpg.common.api.pay;

import android.os.CountDownTimer;

class BallSlideTimer extends CountDownTimer {

    final int step, endX;
    final BallSnapTask task;

    BallSlideTimer(BallSnapTask task, long millisInFuture, long countDownInterval, int stepSize, int targetX) {
        super(millisInFuture, countDownInterval);
        this.task = task;
        this.step = stepSize;
        this.endX = targetX;
    }

    @Override
    public void onFinish() {
        // The final placement absorbs the remainder from BallSnapTask's integer division, so a 100
        // pixel move made in steps of 16 still ends on target.
        PopupHelper.getInstance().updateViewPosition(
                task.manager.activity, task.manager.ballView, 3, endX, task.manager.ballY);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int currentX = PopupHelper.getInstance().getPosition(
                3)[0] + step;
        PopupHelper.getInstance().updateViewPosition(
                task.manager.activity, task.manager.ballView, 3, currentX, task.manager.ballY);
    }
}
