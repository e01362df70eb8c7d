/*
 * Holds the one shared ActivityListDialog, created when this holder class is first loaded.
 */
package com.meta.android.mpg.common.api.pay;

import android.annotation.SuppressLint;

class ActivityListDialogHolder {
  @SuppressLint("StaticFieldLeak")
  static ActivityListDialog instance = new ActivityListDialog();
}
