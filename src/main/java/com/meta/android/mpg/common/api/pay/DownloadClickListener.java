/*
 * LoginImpl binds this to the download button of the prompt block, and a click passes the activity
 * captured at binding to MetaAppUtils.openAbTestPage.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;

import com.meta.android.mpg.common.stats.MetaAppUtils;

/**
 * Opens the page that offers the host app.
 */
class DownloadClickListener implements View.OnClickListener {

    final Activity activity;

    DownloadClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MetaAppUtils.openAbTestPage(activity);
    }
}
