/*
 * Checks the float ball menu's gift packs after the MenuTestBase login, once the offers notice has
 * gone. Claiming the first pack shows its code, and the copy button puts that code on the
 * clipboard. The second pack passes through the exchange view before its code shows. The test ends
 * by showing the ExchangeView singleton again by hand, to check that a reused view returns to its
 * exchange label and voucher section.
 */
package com.meta.android.mpg.common.api.pay;

import static com.meta.android.mpg.common.api.pay.SdkTestSupport.popup;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.popups;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitFor;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitForPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.meta.android.mpg.common.api.bean.Voucher;
import com.meta.android.mpg.common.stats.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The float ball menu's gift packs. */
@RunWith(RobolectricTestRunner.class)
public class PackMenuTest extends MenuTestBase {

    @Test
    public void claimedPacksShowTheirCodes() {
        loginAndOpenMenu(true);
        waitForPopup("packTv").performClick();
        // The indexes below rely on the backend's order: pack P100 first, with its code shown at
        // once, and P200 second, which needs the exchange.
        waitFor(() -> popups("packGetBtn").size() == 2);
        popups("packGetBtn").get(0).performClick();
        waitFor(() -> popup("codeTv") != null);
        String code = ((TextView) popup("codeTv")).getText().toString();
        // The shown code must equal the one the backend issued for P100.
        assertEquals(code, backend.packCode("P100"));
        popup("copyBtn").performClick();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a priced pack goes through the exchange view first
        SdkTestSupport.idle(600);
        popups("packGetBtn").get(1).performClick();
        waitForPopup("exchangeBtn").performClick();
        waitFor(() -> popup("receivedLayout") != null);
        assertEquals(backend.packCode("P200"), ((TextView) popup("codeTv")).getText().toString());

        // the reused exchange view shows the next item claimable, in its own section
        ExchangeView.getInstance().show(game, new Voucher(), 1);
        // The singleton view was last left showing a received code, so after show its button must
        // read the exchange string again.
        TextView exchange = (TextView) waitForPopup("exchangeBtn");
        assertEquals(SdkTestSupport.string("mpg_exchange"), exchange.getText().toString());
        // isShown is true only when the voucher section and every parent up to the root are
        // visible.
        assertTrue(exchange.getRootView().findViewById(ResourceUtils.getIdResourceId(game, "voucherLayout")).isShown());
    }
}
