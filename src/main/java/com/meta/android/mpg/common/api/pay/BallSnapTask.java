/*
 * Moves the float ball so a third of its width hangs past the nearer screen edge, either in one
 * jump or through a BallSlideTimer.
 */
package com.meta.android.mpg.common.api.pay;

class BallSnapTask implements Runnable {

    final FloatBallManager manager;

    BallSnapTask(FloatBallManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        int[] currentPos = PopupHelper.getInstance().getPosition(3);
        // If the popup position differs from the recorded ballX/ballY, the ball has moved since it
        // was shown, and it is left where it is.
        if (manager.ballX != currentPos[0] || manager.ballY != currentPos[1]) {
            return;
        }
        int targetX = manager.ballX < manager.screenWidth / 2
                ? -Math.round(manager.ballView.getWidth() * 1.0f / 3)
                : manager.screenWidth - Math.round(manager.ballView.getWidth() * 2.0f / 3);
        // A distance of 100 gives steps of 16, and any distance under 6 pixels gives 0, which
        // jumps straight to targetX.
        int steps = (targetX - manager.ballX) / 6;
        if (steps == 0) {
            PopupHelper.getInstance().updateViewPosition(
                    manager.activity, manager.ballView, 3, targetX, manager.ballY);
        } else {
            // 使用CountDownTimer实现平滑动画
            new BallSlideTimer(this, 300L, 50L, steps, targetX).start();
        }
    }
}
