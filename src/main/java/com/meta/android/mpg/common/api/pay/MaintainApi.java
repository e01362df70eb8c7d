/*
 * Issues the two server-maintenance requests: one asks when the status should next be checked, the
 * other asks for the current server status. Both return at once, and each reply goes to the passed
 * callback as a ServerTimeBean or a MaintainBean respectively.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.bean.MaintainBean;
import com.meta.android.mpg.common.api.bean.ServerTimeBean;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.http.HttpClient;
import com.meta.android.mpg.common.stats.EnvironmentInfo;

import java.util.HashMap;
import java.util.Map;

public class MaintainApi {
    static void getNextCheckServerTime(HttpCallback serverTimeCallback) {
        // No parameters are sent with this request.
        HttpClient.get("https://www.minigames.example/apiserv/intermodal/v4/getNextCheckServerTime", serverTimeCallback, ServerTimeBean.class);
    }

    static void checkServerStatus(HttpCallback maintainCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", UserSession.getInstance().getUid());
        params.put("sessionId", UserSession.getInstance().getSid());
        params.put("pkg", UserSession.getInstance().getPackageName());
        params.put("selfPackageName", EnvironmentInfo.getHostPackage());
        // These are the same five fields as ApiRequests.fetchLoginAuthorize, all read from the
        // session at call time.
        params.put("appKey", UserSession.getInstance().getChannel());

        HttpClient.getWithParams("https://www.minigames.example/apiserv/intermodal/v4/checkServerStatus", params, maintainCallback, MaintainBean.class);
    }

}
