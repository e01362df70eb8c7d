/*
 * start stores the caller's callback in a static field and launches the page. Submitting hands
 * both inputs to RealNameManager, and RealNameFinishCallback forwards the result to that stored
 * callback.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.meta.android.mpg.common.api.RealNameCallback;
import com.meta.android.mpg.common.stats.ResourceUtils;

/**
 * Real-name page: the user's name and ID number go to RealNameManager.verify, the result goes to
 * the callback given at start and the page closes.
 */
public class MpgRealNameActivity extends Activity {

    /**
     * Shared by all instances, and each start overwrites it, so results go to the latest caller's
     * callback.
     */
    static RealNameCallback callback;

    EditText nameInput;
    EditText idCardInput;

    public static void start(Context context, RealNameCallback realNameCallback) {
        Intent intent = new Intent(context, MpgRealNameActivity.class);
        // Starting an Activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Set before startActivity, so it is in place before the page can submit.
        callback = realNameCallback;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "mpg_activity_real_name"));
        // Ids are resolved by name. The layout needs realNameEt, idCardEt and submitBtn, or
        // findViewById returns null.
        nameInput = findViewById(ResourceUtils.getIdResourceId(this, "realNameEt"));
        idCardInput = findViewById(ResourceUtils.getIdResourceId(this, "idCardEt"));
        findViewById(ResourceUtils.getIdResourceId(this, "submitBtn"))
                .setOnClickListener(new RealNameSubmitListener(this));
    }
}
