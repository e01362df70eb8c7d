/*
 * Receives the outcome of a real-name verification as a RealNameResult.
 */
package com.meta.android.mpg.common.api;

import com.meta.android.mpg.common.api.bean.RealNameResult;

public interface RealNameCallback {
    void realNameResult(RealNameResult result);
}
