/*
 * Callbacks that LoadingView posts on the main thread at each stage of its loading flow.
 */
package com.meta.android.mpg.common.api.pay;

interface LoadingListener {
    void onShow();

    void onHide();

    void onComplete();
}
