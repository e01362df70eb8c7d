/*
 * Singleton that drives the in-SDK payment panel. showPayView checks the order and posts
 * PayStarter to the main handler, and PayStarter calls initView to bind the layout, load vouchers
 * and wire the listeners. The pay button hands a PayParamsCallback to the integrator; whichever of
 * fill or timeout runs first wins, and a filled order goes to OrderApi and then to WeChat or
 * Alipay. Voucher and pay-type changes share amount, voucher and wxSelected, and each change
 * re-renders the button through selectPayType.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.PayCallback;
import com.meta.android.mpg.common.api.bean.Voucher;
import com.meta.android.mpg.common.stats.EventTracker;
import com.meta.android.mpg.common.stats.EventType;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.AppInstallChecker;
import com.meta.android.mpg.common.util.MpgLogger;
import com.meta.android.mpg.common.util.UiMessages;

import java.util.List;
import java.util.Locale;

/**
 * 接入方调用sdk内部支付
 */
public final class PayImpl {

    /**
     * 1 for WeChat, 2 for Alipay, as set by selectPayType; passed to onPay and to each tracking
     * event.
     */
    int payType;
    PayCallback payCallback;
    /**
     * Recreated on each initView, so every shown panel starts with a clear submitted flag.
     */
    PayParamsCallback payParams;
    View payView;
    TextView voucherTv;
    int amount;
    Activity activity;
    /**
     * Id of the applied voucher, or null. Events report it through String.valueOf, so a null
     * becomes the text "null".
     */
    String voucherId;
    LinearLayout voucherLayout;
    Voucher voucher;
    /**
     * Filled from the "o" entry of the integrator's params in PayParamsCallback.fill and used in
     * the event reports.
     */
    String orderId = "";
    /**
     * Bound to the main looper, so PayStarter and the pay timeout run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private ImageView closeIv;
    private TextView titleTv;
    private TextView amountTv;
    private RelativeLayout wxpayLayout;
    private ImageView wxpayIv;
    private RelativeLayout alipayLayout;
    private ImageView alipayIv;
    private TextView payTv;
    private LinearLayout payLayout;

    /**
     * Kept across shows, so a new panel opens with the method picked last time; the starting value
     * is WeChat.
     */
    boolean wxSelected = true;

    PayImpl() {

    }

    public static PayImpl getInstance() {
        return PayImplHolder.instance;
    }

    // 金额以分为单位，转为元并省略末尾的零
    private String formatAmount(int amount) {
        // Example: 1205 gives yuan 12, jiao 0 and fen 5, so "12.05"; 1250 gives "12.5" and 1200
        // gives "12".
        int yuan = amount / 100;
        int yuanLeft = amount % 100;
        int jiao = yuanLeft / 10;
        int fen = yuanLeft % 10;
        String amountStr;
        if (jiao == 0 && fen == 0) {
            amountStr = String.format(Locale.CHINESE, "%d", yuan);
        } else if (fen == 0) {
            amountStr = String.format(Locale.CHINESE, "%d.%d", yuan, jiao);
        } else {
            amountStr = String.format(Locale.CHINESE, "%d.%d%d", yuan, jiao, fen);
        }
        return amountStr;
    }


    /**
     * Runs on the main thread through PayStarter. The layout is inflated once for each activity
     * and then reused, but the views and listeners are bound again on every call.
     */
    void initView(Activity activity, String orderNum, String bookName, int remoteId, int amount) {
        // Reuses the cached panel only when it was created for this same context; otherwise it
        // inflates a new one.
        if (payView == null || payView.getContext() != activity) {
            payView = ResourceUtils.inflateLayout(activity, "mpg_view_pay");
        }
        closeIv = payView.findViewById(ResourceUtils.getIdResourceId(activity, "closeIv"));
        titleTv = payView.findViewById(ResourceUtils.getIdResourceId(activity, "titleTv"));
        amountTv = payView.findViewById(ResourceUtils.getIdResourceId(activity, "amountTv"));
        voucherLayout = payView.findViewById(ResourceUtils.getIdResourceId(activity, "voucherLayout"));
        voucherTv = payView.findViewById(ResourceUtils.getIdResourceId(activity, "voucherTv"));
        wxpayLayout = payView.findViewById(ResourceUtils.getIdResourceId(activity, "wxpayLayout"));
        wxpayIv = payView.findViewById(ResourceUtils.getIdResourceId(activity, "wxpayIv"));
        alipayLayout = payView.findViewById(ResourceUtils.getIdResourceId(activity, "alipayLayout"));
        alipayIv = payView.findViewById(ResourceUtils.getIdResourceId(activity, "alipayIv"));
        payLayout = payView.findViewById(ResourceUtils.getIdResourceId(activity, "payLayout"));
        payTv = payView.findViewById(ResourceUtils.getIdResourceId(activity, "payTv"));

        closeIv.setOnClickListener(new PayCancelListener(this, activity));

        // The voucher request starts before the amount and listeners are bound; its callback
        // rewrites voucherTv and re-renders the pay button through setVoucher.
        loadVouchers();
        titleTv.setText(orderNum);

        String amountStr = formatAmount(amount);

        amountTv.setText(ResourceUtils.getFormattedString(activity, "mpg_amount_unit", amountStr));

        // Restores the last chosen method and overwrites the payType of 1 set in showPayView.
        selectPayType(wxSelected);
        wxpayLayout.setOnClickListener(new WxPayClickListener(this));
        alipayLayout.setOnClickListener(new AliPayClickListener(this));

        payParams = new PayParamsCallback(this, payCallback);
        payLayout.setOnClickListener(new PayButtonClickListener(this, orderNum, bookName, remoteId, amount));

    }

    private void showWxPay(String amountStr) {
        wxpayLayout.setBackgroundResource(ResourceUtils.getDrawableId(activity, "mpg_shape_round_rect_selected"));
        wxpayIv.setVisibility(View.VISIBLE);
        alipayLayout.setBackgroundResource(ResourceUtils.getDrawableId(activity, "mpg_shape_round_rect_unselected"));
        alipayIv.setVisibility(View.GONE);
        payLayout.setBackgroundResource(ResourceUtils.getDrawableId(activity, "mpg_selector_btn_round_rect_green"));
        Drawable drawableFirst = ResourceUtils.getDrawable(activity, "mpg_icon_wxpay_white");
        payTv.setCompoundDrawablesWithIntrinsicBounds(drawableFirst, null, null, null);
        payTv.setText(ResourceUtils.getFormattedString(activity, "mpg_wxpay_num", amountStr));
    }

    private void showAliPay(String amountStr) {
        wxpayLayout.setBackgroundResource(ResourceUtils.getDrawableId(activity, "mpg_shape_round_rect_unselected"));
        wxpayIv.setVisibility(View.GONE);
        alipayLayout.setBackgroundResource(ResourceUtils.getDrawableId(activity, "mpg_shape_round_rect_selected"));
        alipayIv.setVisibility(View.VISIBLE);
        payLayout.setBackgroundResource(ResourceUtils.getDrawableId(activity, "mpg_selector_btn_round_rect_blue"));
        Drawable drawableAli = ResourceUtils.getDrawable(activity, "mpg_icon_alipay_white");
        payTv.setCompoundDrawablesWithIntrinsicBounds(drawableAli, null, null, null);
        payTv.setText(ResourceUtils.getFormattedString(activity, "mpg_alipay_num", amountStr));
    }

    /**
     * Records the choice in wxSelected and payType and re-renders both options. It runs on init,
     * on option taps and after each voucher change, so the button text follows the discounted
     * amount.
     */
    void selectPayType(boolean wxSelect) {
        wxSelected = wxSelect;
        String amountStr = getPayAmountText();
        if (wxSelect) {
            payType = 1;
            showWxPay(amountStr);
        } else {
            payType = 2;
            showAliPay(amountStr);
        }
    }

    /**
     * Returns true, after a toast, when the selected method's app is not installed. Only the
     * selected method counts, because each helper below is gated by wxSelected.
     */
    boolean checkPayAppInstalled() {
        if (isAlipayMissing()) {
            UiMessages.showShortToast(activity, ResourceUtils.getStringValue(activity, "mpg_not_install_alipay"));
            return true;
        } else if (isWeixinMissing()) {
            UiMessages.showShortToast(activity, ResourceUtils.getStringValue(activity, "mpg_not_install_weixin"));
            return true;
        } else {
            return false;
        }
    }

    private boolean isAlipayMissing() {
        return !wxSelected && !AppInstallChecker.isAlipayInstalled(activity);
    }

    private boolean isWeixinMissing() {
        return wxSelected && !AppInstallChecker.isWeixinInstalled(activity);
    }


    private void loadVouchers() {
        VoucherDialog.getInstance().loadVouchers(new VoucherLoadCallback(this));
    }

    /**
     * The discount is the voucher's value when positive, otherwise its cut. Example: amount 1000
     * with value 0 and cut 300 pays 700, shown as "7". A discount above the amount is clamped, so
     * formatAmount gets 0 rather than a negative.
     */
    private String getPayAmountText() {
        int discount = 0;
        if (voucher != null) {
            discount = voucher.getValue() > 0 ? voucher.getValue() : voucher.getCut();
        }

        int payAmount = amount - discount;
        return formatAmount(payAmount > 0 ? payAmount : 0);

    }

    /**
     * Entry point. It stores the activity, callback and amount in cents, then either posts
     * PayStarter to the main handler or, on bad input, shows a toast and reports ERROR_PAY_FAIL.
     */
    void showPayView(Activity activity, String orderNum, String bookName, int remoteId, int amount, PayCallback payCallback) {

        MpgLogger.logDefault("PayImpl showPayView", orderNum, bookName, amount, payCallback);
        this.activity = activity;
        this.payCallback = payCallback;
        payType = 1;
        this.amount = amount;
        // Book name and order number must be non-empty, the amount positive and a callback
        // present; an amount of 0 fails here.
        if (!TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(orderNum) && amount > 0  && payCallback != null) {
            handler.post(new PayStarter(this, activity, orderNum, bookName, remoteId));

        } else {
            UiMessages.showShortToast(activity, ResourceUtils.getStringValue(activity, "mpg_params_error"));

            if (payCallback != null) {
                payCallback.payResult(EventResult.ERROR_PAY_FAIL);
            }
        }


    }


    /**
     * Applies a voucher, or none: it updates voucherId and the voucher row text, then re-renders
     * the pay button with the new payable amount.
     */
    void setVoucher(Voucher voucherBean) {
        this.voucher = voucherBean;
        if (voucherBean != null) {
            this.voucherId = voucher.getId();
            int discount = voucherBean.getValue() > 0 ? voucherBean.getValue() : voucherBean.getCut();
            voucherTv.setText(ResourceUtils.getFormattedString(activity, "mpg_voucher_user_tips", formatAmount(discount)));
        } else {
            this.voucherId = null;
            voucherTv.setText(ResourceUtils.getStringValue(activity, "mpg_voucher_select_null"));
        }

        selectPayType(wxSelected);
    }

    // 选出满足使用门槛且抵扣后应付金额最低的代金券
    int findBestVoucherIndex(List<Voucher> received) {
        if (received == null || received.size() == 0) {
            return -1;
        }
        int index = -1;
        // Starting at the full amount means a voucher is picked only if it lowers the price; a
        // voucher with zero discount leaves the result at -1.
        int bestAmount = amount;
        for (int i = 0; i < received.size(); i++) {
            Voucher voucherItem = received.get(i);
            int discount = voucherItem.getValue() > 0 ? voucherItem.getValue() : voucherItem.getCut();
            int total = voucherItem.getTotal();
            // Skips vouchers whose total exceeds the order amount. Example: amount 1000 with
            // {total 1500, cut 500}, {total 800, value 200} and {total 0, cut 300} skips the
            // first, gets 800 then 700, and returns index 2.
            if (total > amount) {
                continue;
            }

            int andAmount = amount - discount;
            if (bestAmount > andAmount) {
                bestAmount = andAmount;
                index = i;
            }
        }

        return index;
    }


    /**
     * Final result hook: notifies the callback, reports success or failure with the method and
     * voucher, resets payParams and dismisses the panel.
     */
    void onPayResult(boolean success) {
        if (payCallback != null) {
            payCallback.payResult(success ? EventResult.SUCCESS : EventResult.ERROR_PAY_FAIL);
        }
        if (success) {
            EventTracker.reportPayRecord(EventType.PAYSUCCESS, String.valueOf(payType), orderId, String.valueOf(amount), String.valueOf(voucherId));
        } else {
            EventTracker.reportPayFailure(EventType.PAYFAIL, String.valueOf(payType), orderId, String.valueOf(amount), String.valueOf(voucherId), EventResult.ERROR_PAY_FAIL.getCode(), wxSelected?"resultCode != 200":"resultStatus != 9000");
        }

        payParams.reset();
        PopupHelper.getInstance().dismissViewAsync(activity, payView);
    }

    void clearVoucher() {
        voucherTv.setText(ResourceUtils.getStringValue(activity, "mpg_voucher_null_tips"));
        voucherLayout.setVisibility(View.VISIBLE);
        voucher = null;
        voucherId = null;
        setVoucher(null);
    }

}
