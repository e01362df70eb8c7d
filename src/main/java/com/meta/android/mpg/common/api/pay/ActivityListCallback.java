/*
 * Turns the reply of an activity-list request into what an ActivityListDialog shows: the list when
 * the reply is good, otherwise one fixed message. The HTTP client calls onSuccess with the parsed
 * reply or onFailure with a reason, and each path ends in exactly one dialog call.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;

import com.meta.android.mpg.common.api.bean.ActivityBean;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.stats.ResourceUtils;

class ActivityListCallback implements HttpCallback {
    final ActivityListDialog dialog;
    final Activity activity;

    ActivityListCallback(ActivityListDialog activityListDialog, Activity activity) {
        this.dialog = activityListDialog;
        this.activity = activity;
    }

    public void onActivityResult(ActivityBean activityBean) {
        // The list is shown only when the bean exists, its return code is 200 and it carries data;
        // a null bean, any other code or null data all fall to the message.
        if (activityBean != null && activityBean.getReturn_code() == 200 && activityBean.getData() != null) {
            this.dialog.showActivities(activityBean.getData());
        } else {
            String message = ResourceUtils.getStringValue(activity, "mpg_activity_null");
            this.dialog.showMessage(message);
        }
    }

    @Override
    public void onSuccess(Object activityBean) {
        onActivityResult((ActivityBean) activityBean);
    }

    @Override
    public void onFailure(String reason) {
        // A transport failure gets the same "mpg_activity_null" text as a bad reply, and the
        // reason is dropped.
        String message = ResourceUtils.getStringValue(activity, "mpg_activity_null");
        this.dialog.showMessage(message);
    }
}
