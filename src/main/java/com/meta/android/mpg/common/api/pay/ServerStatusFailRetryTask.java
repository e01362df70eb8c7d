/*
 * Delayed task posted after a failed status request; when it runs, it asks for the next check time
 * instead of checking the status again.
 */
package com.meta.android.mpg.common.api.pay;

class ServerStatusFailRetryTask implements Runnable {
 final MaintainCheckCallback callback;
  ServerStatusFailRetryTask(MaintainCheckCallback maintainCheckCallback) { this.callback = maintainCheckCallback; }
  @Override
  public void run() {
        this.callback.manager.scheduleServerTimeCheck();
    }
}
