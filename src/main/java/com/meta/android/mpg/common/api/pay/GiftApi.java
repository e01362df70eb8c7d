/*
 * Wraps the gift, voucher, notice and activity server calls as static helpers that each build a
 * query map and hand it to HttpClient.getWithParams, which delivers the result to the caller's
 * callback parsed as the given bean class. The calls come in two shapes: list and lookup calls
 * identify the player, app and game through uuid, appKey and gamePackage, while bind calls send
 * uuid, sessionId and the chosen propId. All values are read from the UserSession singleton at the
 * moment of each call, so they reflect whatever session is current then. Every request, binding
 * included, goes out as a GET.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.bean.ActivityBean;
import com.meta.android.mpg.common.api.bean.AllPackBean;
import com.meta.android.mpg.common.api.bean.AllVoucherBean;
import com.meta.android.mpg.common.api.bean.GiftBean;
import com.meta.android.mpg.common.api.bean.NoticeBean;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

final class GiftApi {
    private static final String LIST_GIFT_BAG_URL = "https://www.minigames.example/apiserv/api/intermodal/gift/listGiftBag";
    private static final String BIND_GIFT_BAG_URL = "https://www.minigames.example/apiserv/api/intermodal/gift/bindGiftBag";
    private static final String LIST_VOUCHERS_URL = "https://www.minigames.example/apiserv/api/intermodal/gift/listVoucher";
    private static final String BIND_VOUCHER_URL = "https://www.minigames.example/apiserv/api/intermodal/gift/bindVoucher";
    private static final String GET_GIFT_NUM_BY_GAME_URL = "https://www.minigames.example/apiserv/api/intermodal/gift/getGiftNumByGame";
    private static final String GET_ACTIVITY_BY_APP_KEY_AND_GID_URL = "https://www.minigames.example/apiserv/api/intermodal/activity/getActivityByAppKeyAndGid";

    static void listGiftBags(HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", UserSession.getInstance().getUid());
        // The appKey parameter is filled from the session's getChannel value, not from a separate
        // key field.
        params.put("appKey", UserSession.getInstance().getChannel());
        params.put("gamePackage", UserSession.getInstance().getPackageName());
        HttpClient.getWithParams(LIST_GIFT_BAG_URL, params, callback, AllPackBean.class);
    }

    /**
     * Claims one gift bag for the current session; the reply is parsed as GiftBean, the same bean
     * bindVoucher uses.
     */
    static void bindGiftBag(String propId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", UserSession.getInstance().getUid());
        params.put("sessionId", UserSession.getInstance().getSid());
        params.put("propId", propId);
        // Binding is sent as a GET with parameters, like the read-only calls.
        HttpClient.getWithParams(BIND_GIFT_BAG_URL, params, callback, GiftBean.class);
    }

    static void listVouchers(HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", UserSession.getInstance().getUid());
        params.put("appKey", UserSession.getInstance().getChannel());
        params.put("gamePackage", UserSession.getInstance().getPackageName());
        HttpClient.getWithParams(LIST_VOUCHERS_URL, params, callback, AllVoucherBean.class);
    }

    /**
     * Used by VoucherClickListener for vouchers with no price; the GiftBean result is handled by
     * GiftBindCallback.
     */
    static void bindVoucher(String propId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", UserSession.getInstance().getUid());
        params.put("sessionId", UserSession.getInstance().getSid());
        params.put("propId", propId);
        HttpClient.getWithParams(BIND_VOUCHER_URL, params, callback, GiftBean.class);
    }

    /**
     * Same three identifying parameters as the list calls; the reply is parsed as NoticeBean.
     */
    static void getGiftNumByGame(HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", UserSession.getInstance().getUid());
        params.put("appKey", UserSession.getInstance().getChannel());
        params.put("gamePackage", UserSession.getInstance().getPackageName());
        HttpClient.getWithParams(GET_GIFT_NUM_BY_GAME_URL, params, callback, NoticeBean.class);
    }

    static void getActivityByAppKeyAndGid(HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", UserSession.getInstance().getUid());
        params.put("appKey", UserSession.getInstance().getChannel());
        params.put("gamePackage", UserSession.getInstance().getPackageName());
        HttpClient.getWithParams(GET_ACTIVITY_BY_APP_KEY_AND_GID_URL, params, callback, ActivityBean.class);
    }
}
