/*
 * Handles the reply to a real-name submission using the lookup listener's codes: 9 for rejected
 * replies and 4 for failures. On a 200 or 500 reply it first asks ModuleBridge to refresh the user
 * info. It then notifies the caller and caches the result under key_info_prefix plus the user id.
 */
package com.meta.android.mpg.common.api.pay;

import com.google.gson.Gson;
import com.meta.android.mpg.common.api.RealNameCallback;
import com.meta.android.mpg.common.api.bean.RealNameResult;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.util.MpgLogger;
import com.meta.android.mpg.common.util.PreferenceUtil;

class RealNameVerifyListener implements HttpCallback<RealNameResult> {

    final RealNameCallback callback;
    final RealNameManager manager;

    RealNameVerifyListener(RealNameManager manager,RealNameCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RealNameResult realNameResult) {
        MpgLogger.logDefault(RealNameManager.TAG, String.valueOf(realNameResult));
        if (realNameResult != null) {
            MpgLogger.logDefault(RealNameManager.TAG, realNameResult.getReturn_code(), realNameResult.getReturn_msg());
            //成功
            if (realNameResult.getReturn_code() == 200 || realNameResult.getReturn_code() == 500) {
                // The refresh is requested before the caller is notified and before the cache is
                // written.
                ModuleBridge.getInstance().refreshUserInfo();
                manager.notifyCallback(callback,realNameResult);
                PreferenceUtil.saveString(UserSession.getInstance().getContext(), "key_info_prefix" + UserSession.getInstance().getUid(), new Gson().toJson(realNameResult));
            }else {
                // Rejected submissions keep the server message under code 9 and leave the cache
                // unchanged.
                manager.notifyCallback(callback,new RealNameResult(9,realNameResult.getReturn_msg()));
            }
        } else {
            // A null body reuses onFailure, so the caller sees code 4 with a fixed message.
            onFailure("empty body");
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        MpgLogger.logDefault(RealNameManager.TAG, errorMessage);
        manager.notifyCallback(callback,new RealNameResult(4,"real name request failed"));
    }
}
