/*
 * Checks whether a newer build of the host app exists and offers a download. loadVersionInfo
 * should run first so the installed versionCode and versionName are known. checkUpdate then posts
 * them, with the package name and the UserSession channel, to the version endpoint, and
 * UpgradeCheckCallback gets the UpgradeBean reply and the listener. showUpgradeDialog inflates the
 * upgrade layout and wires its button to openDownloadUrl, which launches a VIEW intent on
 * downloadUrl.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.meta.android.mpg.common.api.StatusListener;
import com.meta.android.mpg.common.api.bean.UpgradeBean;
import com.meta.android.mpg.common.http.HttpClient;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.MpgLogger;

import java.util.HashMap;
import java.util.Map;

public final class UpgradeManager {

  private int versionCode;
  private String versionName;
  /**
   * needUpdate, checkFinished and downloadUrl are package-visible and are never written inside
   * this class.
   */
  boolean needUpdate = false;
  boolean checkFinished;
  String downloadUrl;
  private View upgradeView;

  static UpgradeManager getInstance() {
    return UpgradeManagerHolder.instance;
  }

  UpgradeManager() {
  }

  private void checkVersion(String pkgName, int versionCode, String versionName, final StatusListener listener) {
    Map<String, Object> parameter = new HashMap<>();
    parameter.put("pkg", pkgName);
    parameter.put("appKey", UserSession.getInstance().getChannel());
    // The version code is sent as a decimal string, for example 42 becomes "42".
    parameter.put("versionCode", String.valueOf(versionCode));
    parameter.put("versionName", versionName);
    HttpClient.postObject("https://www.minigame.example/apiserv/api/intermodal/checkVersion",
      parameter, 
      new UpgradeCheckCallback(this, listener),
      UpgradeBean.class);
  }

  final void openDownloadUrl(Activity activity) {
    Intent intent = new Intent("android.intent.action.VIEW");
    // downloadUrl must be set before this runs, because Uri.parse does not accept null.
    intent.setData(Uri.parse(this.downloadUrl));
    activity.startActivity(intent);
  }

  void checkUpdate(Context context, StatusListener listener) {
    // If loadVersionInfo has not run yet, this sends versionCode 0 and a null versionName.
    this.checkVersion(context.getPackageName(), this.versionCode, this.versionName, listener);
  }

  void loadVersionInfo(Context context) {
    PackageManager packageManager = context.getPackageManager();

    // If the package cannot be found, the trace is printed and both version fields keep their
    // previous values.
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      this.versionCode = packageInfo.versionCode;
      this.versionName = packageInfo.versionName;
      MpgLogger.logDefault(this.versionCode, this.versionName);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

  }

  void showUpgradeDialog(Activity activity) {
    // A fresh view is inflated on every call and replaces any earlier upgradeView.
    this.upgradeView = ResourceUtils.inflateLayout(activity, "mpg_view_upgrade");
    Button btnDownload = this.upgradeView.findViewById(ResourceUtils.getIdResourceId(activity, "downloadBtn"));
    btnDownload.setOnClickListener(new UpgradeDownloadClickListener(this, activity));
    PopupHelper.getInstance().displayViewAsync(activity, this.upgradeView, 1);
  }
}
