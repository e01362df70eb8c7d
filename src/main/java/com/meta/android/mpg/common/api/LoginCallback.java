/*
 * Told the user's uid, sid, name and icon, or the failure result.
 */
package com.meta.android.mpg.common.api;

import com.meta.android.mpg.common.EventResult;

public interface LoginCallback {
    void loginSuccess(String uid, String sid, String userName, String userIcon);

    void loginFail(EventResult eventResult);
}
