/*
 * Handles the upgrade popup's download button; on click it has UpgradeManager open its stored
 * download URL from the given activity.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;

class UpgradeDownloadClickListener implements View.OnClickListener {

  final UpgradeManager manager;
  final Activity activity;

  UpgradeDownloadClickListener(UpgradeManager upgradeManager, Activity activity) {
    this.manager = upgradeManager;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    manager.openDownloadUrl(activity);
  }
}
