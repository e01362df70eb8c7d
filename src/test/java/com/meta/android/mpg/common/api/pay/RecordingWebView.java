package com.meta.android.mpg.common.api.pay;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * Robolectric's WebView loads nothing: this shadow keeps the last WebView asked to load a page,
 * so a test can play the browser engine for it.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {

    /**
     * Static so the test can reach it. It is set on every load and cleared by the test before the
     * next one.
     */
    static WebView last;

    @RealObject
    WebView webView;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        // super keeps Robolectric's record of the url and headers, read back through
        // getLastLoadedUrl and getLastAdditionalHttpHeaders.
        super.loadUrl(url, headers);
        last = webView;
    }
}
