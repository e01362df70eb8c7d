/*
 * Wraps two order endpoints of the pay service. One looks up an order by id with a GET query, and
 * the other posts form fields that the caller builds.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.bean.PayBean;
import com.meta.android.mpg.common.api.bean.PayResultBean;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

final class OrderApi {

    static void queryOrder(String orderId,HttpCallback callback){
        Map map = new HashMap();
        map.put("orderId",orderId);
        // PayResultBean.class is passed as the response type for the lookup.
        HttpClient.getWithParams("https://www.pay-service.example/apiserv/api/intermodal/queryOrderV2",map, callback,PayResultBean.class);
    }

    /**
     * params is posted as given, so the caller supplies every form field; the response type is
     * PayBean.
     */
    static void takeOrder(Map params, HttpCallback callback){
        HttpClient.postForm("https://www.pay-service.example/apiserv/api/intermodal/takeOrderV2",params,callback,PayBean.class);
    }
}
