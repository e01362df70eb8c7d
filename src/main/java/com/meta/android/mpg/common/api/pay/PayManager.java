/*
 * Runs a payment through a WebView. startPay stores the order id, resets retries, creates a new
 * PayActivityListener and loads the payment URL with a Referer header. PayWebViewClient hands
 * weixin pay links to the system and registers that listener. When the listener fires,
 * queryPayResult asks OrderApi for the order, and PayQueryCallback repeats the query after each
 * failed or unusable response.
 */
package com.meta.android.mpg.common.api.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meta.android.mpg.common.util.MpgLogger;

import java.util.HashMap;
import java.util.Map;

public class PayManager {

    /**
     * Incremented by PayQueryCallback and reset by startPay. Queries stop once it reaches 5, so
     * each payment makes at most five queries.
     */
    int retryCount;
    private String orderId;
    PayActivityListener activityListener;
    private WebView webView;

    public static PayManager getInstance() {
        return PayManagerHolder.instance;
    }

    PayManager() {
    }

    /**
     * 查询支付结果
     */
    final void queryPayResult() {
        // 失败了5次或5次以上，不查了
        if (retryCount >= 5) {
            return;
        }
        OrderApi.queryOrder(orderId, new PayQueryCallback(this));
    }

    /**
     * 开启微信支付
     */
    @SuppressLint("SetJavaScriptEnabled")
    void startPay(Activity activity, String url, String referer, String orderId) {
        this.orderId = orderId;
        retryCount = 0;
        // A new listener for each payment, so the instance PayWebViewClient adds is the same one
        // PayActivityListener later removes.
        this.activityListener = new PayActivityListener(this);

        // 使用WebView加载网页
        // The previous payment's WebView is destroyed before the new one is made.
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(activity);
        MpgLogger.log("WXPAY", "startPay", url, referer, orderId);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new PayWebViewClient(this, activity, referer));
        Map<String, String> map = new HashMap<>();

        // Every load carries the Referer header.
        map.put("Referer", referer);
        webView.loadUrl(url, map);
    }
}
