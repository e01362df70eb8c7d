/*
 * Keeps the payment page's navigation inside the WebView, sending every request with the Referer
 * header, and hands weixin pay links to the system.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meta.android.mpg.common.stats.ActivityEventDispatcher;
import com.meta.android.mpg.common.util.MpgLogger;

import java.util.HashMap;
import java.util.Map;

class PayWebViewClient extends WebViewClient {
    
    final String referer;
    final Activity activity;
    final PayManager manager;

    PayWebViewClient(PayManager manager, Activity activity, String referer) {
        this.manager = manager;
        this.activity = activity;
        this.referer = referer;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        MpgLogger.log("WXPAY", url);
        // A URL with this prefix opens through an ACTION_VIEW intent. The manager's listener is
        // registered on this activity so that a later activity event can trigger the result query.
        if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            ActivityEventDispatcher.getInstance().addActivityListener(
                    activity, manager.activityListener);
            return true;
        }
        // Every other URL is loaded again here with the Referer header, and returning true cancels
        // the WebView's own load of it, which would not carry that header.
        Map<String, String> map = new HashMap<>();
        map.put("Referer", referer);

        webView.loadUrl(url, map);
        return true;
    }
}
