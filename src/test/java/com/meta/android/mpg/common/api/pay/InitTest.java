/*
 * Checks init against the backend. With the backend stopped, init reports a connection error. An
 * unknown app key is refused and leaves login failing with ERROR_INIT_FAIL. A valid key succeeds.
 */
package com.meta.android.mpg.common.api.pay;

import static com.meta.android.mpg.common.api.pay.SdkTestSupport.init;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.bean.RealNameResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initVerifiesTheAppKeyWithTheBackend() {
        BackendStandIn.stop();
        assertEquals(EventResult.ERROR_CONNECTION, init());

        BackendStandIn.start();
        assertEquals(EventResult.ERROR_APPKEY_INVALID, init("unknown-key"));
        SdkTestSupport.LoginRecorder login = new SdkTestSupport.LoginRecorder();
        MetaCommonApiImpl.getInstance().login(Robolectric.buildActivity(Activity.class).setup().get(), login);
        // failure is read without any wait, so after the refused key the login must fail before
        // login returns.
        assertEquals(EventResult.ERROR_INIT_FAIL, login.failure);

        assertEquals(EventResult.SUCCESS, init());
        // No longer refused with code 7: nobody has logged in, so the parameters are missing.
        RealNameResult[] result = new RealNameResult[1];
        // The answer arrives on a callback, so the test waits until the array slot is set.
        MetaCommonApiImpl.getInstance().queryRealName(false, r -> result[0] = r);
        waitFor(() -> result[0] != null);
        assertEquals(5, result[0].getReturn_code());
        assertEquals("v1.2.2", MetaCommonApiImpl.getInstance().getSdkVersion());
    }
}
