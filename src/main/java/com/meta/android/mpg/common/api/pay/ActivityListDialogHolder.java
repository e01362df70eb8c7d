package com.meta.android.mpg.common.api.pay;

import android.annotation.SuppressLint;

/**
 * Holds one shared ActivityListDialog created when this class first loads.
 */
class ApiHolder {
  @SuppressLint("StaticFieldLeak")
  static ActivityListDialog service = new ActivityListDialog();
}
