/*
 * Answers calls on the Function1 proxy that ModuleBridge.refreshUserInfo passes to the host:
 * invoke returns its first argument and every other method returns null. A call with no arguments
 * makes args[0] throw, which is caught and logged, and null is returned.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.util.MpgLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Backs the Function1 proxy given to refreshUserInfo.
 */
class RefreshUserInfoHandler implements InvocationHandler {

    @Override
    public Object invoke(Object obj, Method method, Object[] args) {
        try {
            MpgLogger.logDefault(ModuleBridge.tag, "InvocationHandler invoke", method.getName(), args[0]);
            if ("invoke".equals(method.getName())) {
                return args[0];
            }
        } catch (Throwable e) {
            e.printStackTrace();
            MpgLogger.logDefault(ModuleBridge.tag, "InvocationHandler Exception", e.toString());
        }
        return null;
    }
}
