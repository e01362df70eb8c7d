/*
 * Retries a failed report once. The counter starts at 1, and a failure raises it to 2 and reruns
 * the same reporter. A second failure raises it to 3 and stops, and a success resets it to 1.
 */
package com.meta.android.mpg.common.stats;

import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.util.MpgLogger;

class ReportCallback implements HttpCallback {
    final EventReporter reporter;

    ReportCallback(EventReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onSuccess(Object result) {
        MpgLogger.log("Stats", "Success");
        this.reporter.retryCount = 1;
    }

    @Override
    public void onFailure(String error) {
        MpgLogger.log("Stats", error);
        this.reporter.retryCount++;
        if (this.reporter.retryCount <= 2) {
            this.reporter.run();
        }
    }
}
