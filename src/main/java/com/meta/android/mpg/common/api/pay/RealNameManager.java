/*
 * Entry point for real-name checks. It opens the real-name screen, submits a name and id card
 * number, or looks up the user's status. Requests go through RealNameApi with a listener that
 * reports to the caller's RealNameCallback and caches accepted replies per user id. query can
 * answer from that cache without a request, and isVerified reduces a result to a yes or no.
 */
package com.meta.android.mpg.common.api.pay;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meta.android.mpg.common.api.RealNameCallback;
import com.meta.android.mpg.common.api.bean.RealNameResult;
import com.meta.android.mpg.common.api.internal.ui.activity.MpgRealNameActivity;
import com.meta.android.mpg.common.util.PreferenceUtil;

public final class RealNameManager {

    static final String TAG = "RealNameManager";

    RealNameManager() {
    }

    public static RealNameManager getInstance() {
        return RealNameManagerHolder.instance;
    }

    /**
     * Null-safe delivery shared with both listeners, so a caller may pass no callback.
     */
    void notifyCallback(RealNameCallback realNameCallback,RealNameResult realNameResult){
        if(realNameCallback != null){
            realNameCallback.realNameResult(realNameResult);
        }
    }

    /**
     * 打开实名制页面
     * 实名制结果通过realNameCallback进行回调
     * @param context 当前页面上下文
     * @param realNameCallback  实名制回调
     */
    public void startRealNameActivity(Context context,RealNameCallback realNameCallback){
        MpgRealNameActivity.start(context,realNameCallback);
    }

    /**
     * 提交实名制认证请求，并返回实名信息
     * @param userName  待实名认证的用户实名
     * @param idCard  待实名认证的用户身份证号码
     * @param realNameCallback 实名制反馈回调
     * */
    public void verify(String userName, String idCard, RealNameCallback realNameCallback) {
        // UserSession's user id and package name must be set along with both inputs; if any is
        // empty, code 5 is returned without a request.
        if (TextUtils.isEmpty(UserSession.getInstance().getUid())
                || TextUtils.isEmpty(UserSession.getInstance().getPackageName())
                || TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(idCard)) {
            notifyCallback(realNameCallback,new RealNameResult(5,"params is null or blank"));
            return;
        }
        RealNameApi.submitAuth(userName, idCard, new RealNameVerifyListener(this,realNameCallback));
    }

    /**
     * 查询用户实名信息
     * @param useCache   是否优先使用本地缓存的实名结果
     * @param realNameCallback  实名制查询回调
     **/

    public void query(boolean useCache, RealNameCallback realNameCallback){
        if (TextUtils.isEmpty(UserSession.getInstance().getUid())
                || TextUtils.isEmpty(UserSession.getInstance().getPackageName())) {
            notifyCallback(realNameCallback,new RealNameResult(5,"params is null or blank"));
            return;
        }
        // The cache key is key_info_prefix plus the user id, so each user has an entry of their
        // own; an empty entry falls through to the request.
        if(useCache){
            String realNameResultCached = PreferenceUtil.getString(UserSession.getInstance().getContext(), "key_info_prefix" + UserSession.getInstance().getUid(), "");
            if(!TextUtils.isEmpty(realNameResultCached)){
                RealNameResult realNameResult = new Gson().fromJson(realNameResultCached, RealNameResult.class);
                // A cache hit calls the callback directly, not through notifyCallback, so the
                // callback must be non-null on this path.
                realNameCallback.realNameResult(realNameResult);
                return;
            }
        }
        // On a miss, or when useCache is false, the listener caches a 200 or 500 reply for later
        // queries.
        RealNameApi.fetchDetail(new RealNameQueryListener(this,realNameCallback));
    }

    /**
     * True for a 200 reply whose auth info has verifyStatus 1, and for any 500 reply. Anything
     * else, including null, is false; for example, 200 with verifyStatus 0 gives false.
     */
    public boolean isVerified(RealNameResult realNameResult){
        if (realNameResult != null){
            if (realNameResult.getReturn_code() == 200
                    && realNameResult.getAuthInfo() != null
                    && realNameResult.getAuthInfo().getVerifyStatus() == 1) {
                return true;
            }
            if (realNameResult.getReturn_code() == 500){
                return true;
            }
        }
        return false;
    }

}
