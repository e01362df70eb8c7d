package example;

import static com.meta.android.mpg.common.api.pay.SdkTestSupport.popup;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitFor;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitForPopup;

import android.widget.EditText;

import com.meta.android.mpg.common.api.pay.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/**
 * Runs the example game under Robolectric against the backend stand-in and plays the user: a
 * phone number, the SMS code (read from the stand-in), enter, then Alipay and the pay button.
 * README's start command runs it; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() {
        BackendStandIn backend = BackendStandIn.start();
        // Both packages are installed before the activity starts, so the package manager reports
        // WeChat and Alipay as present.
        SdkTestSupport.installPackage("com.tencent.mm");
        SdkTestSupport.installPackage("com.eg.android.AlipayGphone");
        Robolectric.buildActivity(GameActivity.class).setup();

        ((EditText) waitForPopup("phoneEt")).setText("13800138000");
        popup("getCodeTv").performClick();
        // The SMS code exists only after the getCodeTv request reaches the backend, so it is
        // polled for before it is typed in.
        waitFor(() -> backend.smsCode("13800138000") != null);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        ((EditText) popup("codeEt")).setText(backend.smsCode("13800138000"));
        popup("enterBtn").performClick();

        waitForPopup("alipayLayout").performClick();
        SdkTestSupport.idle(600);
        popup("payLayout").performClick();
        // The run is finished once the backend holds an order and the pay popup has closed.
        waitFor(() -> backend.lastOrderId() != null && popup("payLayout") == null);
        SdkTestSupport.idle(100);
    }
}
