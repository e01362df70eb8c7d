/*
 * A single no-argument callback method, onNext.
 */
package com.meta.android.mpg.common.api;

public interface NextCallback {
    void onNext();
}
