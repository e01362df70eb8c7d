/*
 * Receives the login reply broadcast and turns it into a stored session. Both action names are
 * built from the activity's package name, so they differ per host package. The response action
 * field is set only by getResponseAction, so that getter has to run before a broadcast arrives. A
 * reply carrying all four user fields saves the user and moves LoginImpl on; a reply with any
 * field missing ends the loading view with a login error.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.util.IntentExtras;
import com.meta.android.mpg.common.util.MpgLogger;

public final class LoginReceiver extends BroadcastReceiver {
    private Activity activity;
    private String requestAction;
    private String responseAction;

    public LoginReceiver(Activity activity) {
        this.activity = activity;
    }

    public String getRequestAction() {
        // Assigns the field as well as returning the name.
        return requestAction = this.activity.getPackageName() + "_META_LOGIN_REQ";
    }

    public String getResponseAction() {
        return responseAction = this.activity.getPackageName() + "_META_LOGIN_RESP";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        MpgLogger.logDefault("LoginReceiver onReceive", action, intent);
        // Broadcasts with any other action are ignored and leave the receiver registered.
        if (responseAction.equals(action)) {
            String cpuid = IntentExtras.getStringExtra(intent, "extra_cpuid", "");
            String cpsid = IntentExtras.getStringExtra(intent, "extra_cpsid", "");
            String username = IntentExtras.getStringExtra(intent, "extra_username", "");
            String usericon = IntentExtras.getStringExtra(intent, "extra_usericon", "");
            // Each extra defaults to the empty string when absent, so a single missing or empty
            // field is enough to fail the login.
            if (TextUtils.isEmpty(cpuid) || TextUtils.isEmpty(cpsid) || TextUtils.isEmpty(username) || TextUtils.isEmpty(usericon)) {
                MpgLogger.logDefault("LoginReceiver onReceive get null");
                LoadingView.getInstance().completeLoading(this.activity, false, EventResult.ERROR_LOGIN_FAIL_METAAPP);
            } else {
                MpgLogger.logDefault("LoginReceiver onReceive get user", cpuid, cpsid, username, usericon);
                UserSession.getInstance().saveUser(cpuid, cpsid, username, usericon);
                // The user is saved first, so the session already holds the new values when
                // checkLoginState is called.
                LoginImpl.getInstance().checkLoginState(2);
            }
            // Unregistering on both outcomes means each registration serves a single reply; the
            // next login needs a fresh registration.
            activity.unregisterReceiver(this);
        }
    }
}
