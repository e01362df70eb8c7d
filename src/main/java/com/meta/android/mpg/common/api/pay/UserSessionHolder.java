/*
 * Holds the single UserSession, created when this holder class first loads.
 */
package com.meta.android.mpg.common.api.pay;

class UserSessionHolder {
  static UserSession instance = new UserSession();
}
