package com.meta.android.mpg.common.api.pay;

import static com.meta.android.mpg.common.api.pay.SdkTestSupport.popup;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.popups;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.string;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitFor;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitForPopup;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The float ball menu's vouchers. */
@RunWith(RobolectricTestRunner.class)
public class VoucherMenuTest extends MenuTestBase {

    @Test
    public void claimedVoucherMovesToReceived() {
        loginAndOpenMenu(true);
        waitForPopup("voucherTv").performClick();
        // Waits for the unclaimed list: no received section yet and three claim buttons.
        waitFor(() -> popup("receivedLayout") == null && popups("voucherGetBtn").size() == 3);
        TextView claim = (TextView) popups("voucherGetBtn").get(0);
        claim.performClick();
        // The claimed button's text turns to the received label in place.
        waitFor(() -> string("mpg_gift_received").equals(claim.getText().toString()));

        popup("closeIv").performClick();
        // Lets 600 ms pass so reopening is not taken as a double tap of the close.
        SdkTestSupport.idle(600);
        waitForPopup("voucherTv").performClick();
        waitFor(() -> popup("receivedLayout") != null);
        List<View> received = popups("voucherNameTv");
        LinearLayout receivedLayout = (LinearLayout) popup("receivedLayout");
        // After reopening, the received section is shown with two children.
        assertEquals(2, receivedLayout.getChildCount());
        assertEquals("满10元减5元", ((TextView) received.get(0)).getText().toString());
    }
}
