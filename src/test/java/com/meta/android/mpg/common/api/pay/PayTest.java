/*
 * Runs payments through the SDK's own pay view against a local backend. Alipay goes through a
 * PayTask whose outcome a static switch sets, WeChat H5 through a WebView whose page load the test
 * performs itself, and vouchers are offered against the price. For each test, setUp saves a
 * session, inits the SDK, starts a resumed game activity and marks both payment apps installed.
 * The Game callback records the pay type, voucher id and result the SDK reports, and its order map
 * decides whether the game fills PayParams at all. tearDown resets PayTask's switch, because the
 * switch is static and would otherwise carry into the next test.
 */
package com.meta.android.mpg.common.api.pay;

import static com.meta.android.mpg.common.api.pay.SdkTestSupport.init;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.popup;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.string;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitFor;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitForPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.PayCallback;
import com.meta.android.mpg.common.api.PayParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import standin.BackendStandIn;

/** Pay outside the host: the SDK's pay view, WeChat H5 and Alipay. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class PayTest {

    BackendStandIn backend;
    ActivityController<Activity> controller;
    Activity game;
    /**
     * The backend's fields for the new user; index 0 is saved as meta_uid and passed as the user
     * id when granting vouchers.
     */
    String[] user;

    /** The game's side of a payment: it fills the order map it was given, or not at all. */
    static class Game implements PayCallback {
        HashMap<String, String> order;
        EventResult result;
        String voucherId;
        int payType;

        Game(HashMap<String, String> order) {
            this.order = order;
        }

        @Override
        public void payResult(EventResult eventResult) {
            result = eventResult;
        }

        @Override
        public void onPay(String orderNum, String bookName, int remoteId, int amount, int payType, String voucherId, PayParams params) {
            this.payType = payType;
            this.voucherId = voucherId;
            // With a null map the game never fills the params, which the failure test turns into a
            // timeout; an empty map is filled and ends in a failure instead.
            if (order != null) {
                params.fill(order);
            }
        }
    }

    static HashMap<String, String> order(String id) {
        HashMap<String, String> order = new HashMap<>();
        order.put("o", id);
        // Matches the 1250 each pay call passes, which the pay view shows as 12.5元, so amounts are
        // in hundredths of a yuan.
        order.put("amount", "1250");
        return order;
    }

    @Before
    public void setUp() {
        SdkTestSupport.laterInTheGame();
        backend = BackendStandIn.start();
        SdkTestSupport.installPackage("com.tencent.mm");
        SdkTestSupport.installPackage("com.eg.android.AlipayGphone");
        user = backend.createUser("player", false);
        SdkTestSupport.saveSession(user);
        assertEquals(EventResult.SUCCESS, init());
        controller = SdkTestSupport.startGame();
        game = controller.get();
    }

    @After
    public void tearDown() {
        PayTask.setPaid(false);
        SdkTestSupport.closeGames();
    }

    /** Opens the pay view for 12.50 yuan and picks the pay method. */
    Game showPayView(Game payer, String method) {
        MetaCommonApiImpl.getInstance().pay(game, "100金币", "金币", 1, 1250, payer);
        // Only the method row is tapped here; pay() adds the 600 ms idle and the tap on the pay
        // button.
        waitForPopup(method).performClick();
        return payer;
    }

    Game pay(Game payer, String method) {
        showPayView(payer, method);
        SdkTestSupport.idle(600);
        popup("payLayout").performClick();
        return payer;
    }

    @Test
    public void alipayIsUnpaidUntilTheTestPays() {
        Game unpaid = showPayView(new Game(order("G1")), "alipayLayout");
        assertEquals("12.5元", text("amountTv"));
        assertEquals("支付宝支付 12.5元", text("payTv"));
        SdkTestSupport.idle(600);
        popup("payLayout").performClick();
        waitFor(() -> unpaid.result != null);
        // The SDK reports pay type 2 for the Alipay row, and the WeChat test expects 1 for its
        // row.
        assertEquals(2, unpaid.payType);
        // Until setPaid(true) is called, the Alipay task ends the payment as a failure.
        assertEquals(EventResult.ERROR_PAY_FAIL, unpaid.result);

        PayTask.setPaid(true);
        Game paid = pay(new Game(order("G2")), "alipayLayout");
        waitFor(() -> paid.result != null);
        assertEquals(EventResult.SUCCESS, paid.result);
    }

    @Test
    public void wechatH5OrderIsQueriedWhenTheGameResumes() throws Exception {
        Game unpaid = pay(new Game(order("G3")), "wxpayLayout");
        leaveForWechat();
        // The full pause-to-resume cycle brings the game back to the foreground, after which a
        // result arrives; with the order unpaid, that result is a failure.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> unpaid.result != null);
        assertEquals(1, unpaid.payType);
        assertEquals(EventResult.ERROR_PAY_FAIL, unpaid.result);

        Game paid = pay(new Game(order("G4")), "wxpayLayout");
        leaveForWechat();
        // Marking the order paid on the backend before the resume turns the answer into success.
        backend.markPaid(backend.lastOrderId());
        controller.pause().stop().restart().start().resume();
        waitFor(() -> paid.result != null);
        assertEquals(EventResult.SUCCESS, paid.result);
    }

    /** Plays the browser engine: loads the page the SDK asked for and hands on its redirect. */
    void leaveForWechat() throws Exception {
        // Both must be ready: the WebView's load request and the order the backend created for it.
        waitFor(() -> RecordingWebView.last != null && backend.lastOrderId() != null);
        WebView webView = RecordingWebView.last;
        // Cleared so that the next call waits for a fresh load rather than reusing this WebView.
        RecordingWebView.last = null;
        RecordingWebView shadow = (RecordingWebView) shadowOf(webView);
        HttpURLConnection page = (HttpURLConnection) new URL(shadow.getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be checked and handed
        // to the WebView client as a browser engine would.
        page.setInstanceFollowRedirects(false);
        // The SDK's extra headers go with the request, as the WebView would send them.
        for (Map.Entry<String, String> header : shadow.getLastAdditionalHttpHeaders().entrySet()) {
            page.setRequestProperty(header.getKey(), header.getValue());
        }
        assertEquals(302, page.getResponseCode());
        // The client answers the redirect by starting an activity, which the next line takes from
        // the game.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, page.getHeaderField("Location"));
        Intent wechat = shadowOf(game).getNextStartedActivity();
        assertEquals("weixin://wap/pay?prepayid=" + backend.lastOrderId(), wechat.getDataString());
    }

    @Test
    public void bestFittingVoucherIsPreselectedAndAnotherCanBeClaimed() {
        // Of the two vouchers, the one returned here is expected to be preselected and its id to
        // reach the game.
        String fits = backend.grantVoucher(user[0], "T500");
        backend.grantVoucher(user[0], "T2000");
        Game payer = showPayView(new Game(null), "wxpayLayout");
        // The price drops from 12.5 by the 5 yuan voucher to 7.5; the test waits for this because
        // the vouchers arrive after the view opens.
        waitFor(() -> "微信支付 7.5元".equals(text("payTv")));
        assertEquals("已使用代金券 -5元", text("voucherTv"));

        popup("voucherLayout").performClick();
        // Claiming another voucher from the list leaves the selection alone: the payment below
        // still carries the first voucher's id.
        waitForPopup("voucherGetBtn").performClick();
        waitFor(() -> string("mpg_gift_get_success").equals(ShadowToast.getTextOfLatestToast()));
        popup("selectBtn").performClick();
        SdkTestSupport.idle(600);
        popup("payLayout").performClick();
        assertEquals(fits, payer.voucherId);

        // on the game's next activity the voucher list belongs to that activity
        SdkTestSupport.closeGames();
        // A new game activity replaces the closed one, and the voucher list must be built on it,
        // which assertSame checks through the list's context.
        game = SdkTestSupport.startGame().get();
        showPayView(new Game(null), "wxpayLayout");
        // the last payment's voucher shows at once; the row opens the list once vouchers are in
        waitFor(() -> popup("voucherLayout").hasOnClickListeners());
        popup("voucherLayout").performClick();
        assertSame(game, waitForPopup("selectBtn").getContext());
    }

    @Test
    public void mistakesEndThePayment() {
        Game noName = new Game(order("G5"));
        // An empty goods name fails at once, and the result and the toast are both set before pay
        // returns.
        MetaCommonApiImpl.getInstance().pay(game, "", "金币", 1, 1250, noName);
        assertEquals(EventResult.ERROR_PAY_FAIL, noName.result);
        assertEquals(string("mpg_params_error"), ShadowToast.getTextOfLatestToast());

        Game slow = pay(new Game(null), "wxpayLayout");
        SdkTestSupport.idle(2100);
        // With no order map nothing is filled, and by 2100 ms of looper time the SDK reports a
        // timeout.
        assertEquals(EventResult.ERROR_PAY_TIMEOUT, slow.result);

        Game empty = pay(new Game(new HashMap<>()), "wxpayLayout");
        // An empty map is filled yet still fails, and the result is set when pay() returns, with
        // no further idling.
        assertEquals(EventResult.ERROR_PAY_FAIL, empty.result);

        Game cancelled = new Game(null);
        // Closes the pay view that the empty-order payment left on screen before starting a new
        // pay call.
        popup("closeIv").performClick();
        MetaCommonApiImpl.getInstance().pay(game, "100金币", "金币", 1, 1250, cancelled);
        waitForPopup("closeIv").performClick();
        assertEquals(EventResult.ERROR_PAY_CANCEL, cancelled.result);
        // Closing the view reports a cancel, and the pay view then goes away.
        waitFor(() -> popup("payLayout") == null);
    }

    /**
     * Returns null when no such view is shown, so waitFor conditions can be checked before the
     * view appears.
     */
    static String text(String idName) {
        TextView view = (TextView) popup(idName);
        return view == null ? null : view.getText().toString();
    }
}
