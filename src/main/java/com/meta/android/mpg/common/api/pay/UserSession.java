/*
 * Keeps the signed-in user's identity as one shared instance for the SDK. init must be called
 * first. It keeps a weak reference to the Application, records the package name and channel, and
 * reloads uid, sid, name, icon and phone from preferences, so an earlier login survives a restart.
 * saveUser, parseUser and setUserPhone update memory and write the same keys back while the
 * Application is still reachable. status, level and rank live only in memory.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meta.android.mpg.common.util.PreferenceUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class UserSession {

  public static UserSession getInstance() {
    return UserSessionHolder.instance;
  }

  /**
   * Raw WeakReference holding the Application passed to init; getContext and getApplication cast
   * its referent.
   */
  private WeakReference contextRef;
  private String channel;
  private String packageName;
  private String uid;
  private String sid;
  private String username;
  private String userIcon;
  private String userPhone;
  private int status;
  private int level;
  private int rank;

  UserSession() {
  }

  /**
   * A key that was never saved comes back as null, the default passed here.
   */
  private void restoreFromPrefs(Context context) {
    uid = PreferenceUtil.getString(context, "meta_uid", null);
    sid = PreferenceUtil.getString(context, "meta_sid", null);
    username = PreferenceUtil.getString(context, "meta_username", null);
    userIcon = PreferenceUtil.getString(context, "meta_usericon", null);
    userPhone = PreferenceUtil.getString(context, "meta_userphone", null);
  }

  public void setStatus(int status) {
    this.status = status;
  }

  void init(Application application, String channel) {
    contextRef = new WeakReference(application);
    packageName = application.getPackageName();
    this.channel = channel;
    this.restoreFromPrefs(application);
  }

  void saveUser(String uid, String sid, String username, String userIcon) {
    this.uid = uid;
    this.sid = sid;
    this.username = username;
    this.userIcon = userIcon;
    // When the context is gone, the new values stay in memory only and are lost on restart.
    if (this.getContext() != null) {
      PreferenceUtil.saveString(this.getContext(), "meta_uid", uid);
      PreferenceUtil.saveString(this.getContext(), "meta_sid", sid);
      PreferenceUtil.saveString(this.getContext(), "meta_username", username);
      PreferenceUtil.saveString(this.getContext(), "meta_usericon", userIcon);
    }
  }

  /**
   * All four keys must be present, because JSONObject.getString throws on a missing key and the
   * catch turns that into false; only uid and sid must also be non-empty. For example, a reply
   * with an empty "sid" returns false and changes nothing.
   */
  public boolean parseUser(String jsonStr) {
    if (TextUtils.isEmpty(jsonStr)) {
      return false;
    } else {
      try {
        JSONObject jsonObj = new JSONObject(jsonStr);
        String uid = jsonObj.getString("uid");
        String sid = jsonObj.getString("sid");
        String userName = jsonObj.getString("userName");
        String userIcon = jsonObj.getString("userIcon");
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(sid)) {
          this.saveUser(uid, sid, userName, userIcon);
          return true;
        } else {
          return false;
        }
      } catch (Exception e) {
        return false;
      }
    }
  }

  /**
   * Returns null before init runs or after the Application has been collected.
   */
  public Context getContext() {
    return this.contextRef != null ? (Context) this.contextRef.get() : null;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  /**
   * The phone number is kept apart from saveUser, so it is not overwritten by a login.
   */
  void setUserPhone(String userPhone) {
    this.userPhone = userPhone;
    if (this.getContext() != null) {
      PreferenceUtil.saveString(this.getContext(), "meta_userphone", userPhone);
    }
  }

  /**
   * The cast holds because init only ever stores an Application.
   */
  public Application getApplication() {
    return this.contextRef != null ? (Application) this.contextRef.get() : null;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  public String getChannel() {
    return this.channel;
  }

  public String getPackageName() {
    return this.packageName;
  }

  public String getUid() {
    return this.uid;
  }

  public String getSid() {
    return this.sid;
  }

  public String getUserPhone() {
    return this.userPhone;
  }

  /**
   * Both uid and sid must be non-empty, the same test parseUser applies before saving.
   */
  boolean isLoggedIn() {
    return !TextUtils.isEmpty(this.uid) && !TextUtils.isEmpty(this.sid);
  }

  public String getUsername() {
    return this.username;
  }

  public String getUserIcon() {
    return this.userIcon;
  }

  public int getStatus() {
    return this.status;
  }

  public int getLevel() {
    return this.level;
  }

  public int getRank() {
    return this.rank;
  }
}
