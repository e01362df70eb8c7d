/*
 * Delayed task posted after a status reply with no notice; when it runs, it schedules the next
 * time check through the manager.
 */
package com.meta.android.mpg.common.api.pay;

class ServerStatusRetryTask implements Runnable {
    final MaintainCheckCallback callback;
  ServerStatusRetryTask(MaintainCheckCallback maintainCheckCallback) { this.callback = maintainCheckCallback; }
  @Override
  public void run() {
        this.callback.manager.scheduleServerTimeCheck();
    }
}
