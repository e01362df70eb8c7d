/*
 * Receives the result intent another app sends back after a login request, validates it, and
 * passes a login result to LoginImpl before closing. onCreate and onNewIntent both run
 * validateIntent and then handleBack. validateIntent fills the uri and query fields that
 * handleBack reads, so handleBack must only follow a successful validation. Every path ends with
 * finish(), whether the intent is rejected, handled or of an unhandled type.
 */
package com.meta.android.mpg.common.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.pay.LoginImpl;
import com.meta.android.mpg.common.api.pay.UserSession;
import com.meta.android.mpg.common.stats.MessageUtils;
import com.meta.android.mpg.common.util.IntentExtras;
import com.meta.android.mpg.common.util.MpgLogger;
import com.meta.android.mpg.common.util.VersionInfo;

public class MetaEntryActivity extends AppCompatActivity {

    private Uri uri;
    private String authority;
    private String queryType;
    private String queryExtra;

    /**
     * Only type "0" is acted on. A "metaUser" extra that UserSession can parse leads to a login
     * state check with code 2. A missing bundle or an unparsable user completes the login as
     * failed. Any other type is ignored and the activity just closes.
     */
    private void handleBack(Intent intent) {
        MpgLogger.log("MetaEntryImpl", "handleBack", uri.toString(), queryType, queryExtra);
        if ("0".equals(queryType)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String metaUser = extras.getString("metaUser");
                if (UserSession.getInstance().parseUser(metaUser)) {
                    MpgLogger.log("MetaEntryImpl", "handleBack login success");
                    LoginImpl.getInstance().checkLoginState(2);
                } else {
                    MpgLogger.log("MetaEntryImpl", "handleBack login fail");
                    LoginImpl.getInstance().completeLogin(false, EventResult.ERROR_LOGIN_FAIL_METAAPP);
                }
            } else {
                MpgLogger.log("MetaEntryImpl", "handleBack login fail");
                LoginImpl.getInstance().completeLogin(false, EventResult.ERROR_LOGIN_FAIL_METAAPP);
            }
        }
        finish();
    }

    // 校验回调参数，不合法时结束页面并返回false
    private boolean validateIntent(Intent intent) {
        // Checks stop at the first failure, in this order: the SDK version must equal this build's
        // version code, the package must be this app's, and the app key must equal the session
        // channel. The content must then be a non-empty URI with the expected scheme, the sendReq
        // authority and a non-empty type. Last, the checksum must match a message rebuilt from the
        // four values.
        if (intent == null) {
            MpgLogger.log("MetaEntryImpl", "onCreate intent is null");
            finish();
            return false;
        }
        int sdkVersion = IntentExtras.getIntExtra(intent, "_metaMsg_sdkVersion", 0);
        if (sdkVersion != VersionInfo.getVersionCode()) {
            MpgLogger.log("MetaEntryImpl", "sdk version illegal");
            finish();
            return false;
        }

        String appPackage = IntentExtras.getStringExtra(intent, "_metaMsg_appPackage", "");

        if (!getPackageName().equals(appPackage)) {
            MpgLogger.log("MetaEntryImpl", "app package illegal");
            finish();
            return false;
        }
        String appKey = IntentExtras.getStringExtra(intent, "_metaMsg_appKey", "");
        if (!UserSession.getInstance().getChannel().equals(appKey)) {
            MpgLogger.log("MetaEntryImpl", "appKey illegal");
            finish();
            return false;
        }

        String content = IntentExtras.getStringExtra(intent, "_metaMsg_content", "");
        if (TextUtils.isEmpty(content)) {
            MpgLogger.log("MetaEntryImpl", "content null");
            finish();
            return false;
        }
        uri = Uri.parse(content);
        // Compared with equals, so a scheme that differs only in letter case is rejected.
        if (!"MetaApp".equals(this.uri.getScheme())) {
            MpgLogger.log("MetaEntryImpl", "content uri scheme illegal");
            finish();
            return false;
        }
        authority = uri.getAuthority();
        if (TextUtils.isEmpty(authority)) {
            MpgLogger.log("MetaEntryImpl", "content uri authority illegal");
            finish();
            return false;
        }
        authority = uri.getAuthority();
        if (!"sendReq".equals(authority)) {
            MpgLogger.log("MetaEntryImpl", "content uri authority illegal");
            finish();
            return false;
        }

        queryType = uri.getQueryParameter("type");
        MpgLogger.log("param queryType", queryType);
        if (TextUtils.isEmpty(queryType)) {
            MpgLogger.log("MetaEntryImpl", "content uri query type empty");
            finish();
            return false;
        }

        // The extra parameter may be absent; it is only logged and is not checked.
        queryExtra = uri.getQueryParameter("extra");
        MpgLogger.log("param queryExtra", queryExtra);
        // The checksum covers version, package, key and content together, so a change to any of
        // them makes the comparison fail; a missing checksum reaches the comparison as null.
        byte[] checksum = IntentExtras.getByteArrayExtra(intent, "_metaMsg_checksum", null);
        byte[] message = MessageUtils.buildMessage(sdkVersion, appPackage, appKey, content);
        if (!MessageUtils.arraysEqual(checksum, message)) {
            MpgLogger.log("MetaEntryImpl", "checksum illegal");
            finish();
            return false;
        }
        return true;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MpgLogger.log("MetaEntryImpl", "onCreate");
        Intent intent = getIntent();
        if (validateIntent(intent)) {
            handleBack(intent);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        MpgLogger.log("MetaEntryImpl", "onDestroy");
    }

    /**
     * Handles a result that arrives while this activity already exists, using the same validation
     * as onCreate.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MpgLogger.log("MetaEntryImpl", "onNewIntent");
        if (validateIntent(intent)) {
            handleBack(intent);
        }
    }
}
