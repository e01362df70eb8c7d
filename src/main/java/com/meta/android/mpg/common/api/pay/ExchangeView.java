/*
 * Builds and shows one reusable popup that lets the user exchange either a voucher or a gift pack.
 * show binds the layout for the given activity, fills the voucher or the pack section from the
 * object passed in, wires the exchange button to a click listener, and displays the view through
 * PopupHelper. The listeners call GiftApi, and their callbacks come back to onExchangeSuccess or
 * onExchangeFailed, which update the button, pass the item to GiftListDialog or VoucherDialog and
 * close the popup. exchangeType, set by show, tells onExchangeSuccess where to send the item, so
 * show must run before any callback.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meta.android.mpg.common.api.bean.Pack;
import com.meta.android.mpg.common.api.bean.Voucher;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.UiMessages;

import java.util.Locale;

public final class ExchangeView {

    /**
     * Inflated root of the popup, reused across shows for the same activity; ExchangeCloseListener
     * dismisses it directly.
     */
    View rootView;
    /**
     * Set by show from giftType: 0 routes a success to GiftListDialog and 1 to VoucherDialog,
     * while any other value returns from onExchangeSuccess before the dismiss.
     */
    private int exchangeType;
    private Button packGetButton;
    private TextView contentText;
    private TextView packNameText;
    private TextView packTimeText;
    private TextView packContentText;

    private TextView voucherNameText;
    private TextView voucherTimeText;

    private TextView voucherContentText;

    private ImageView closeIcon;
    private Button voucherGetButton;
    private Button exchangeButton;

    private TextView voucherAmountText;

    private TextView voucherConditionText;

    private TextView titleText;
    private RelativeLayout packLayout;
    private RelativeLayout voucherLayout;

    public static ExchangeView getInstance() {
        return ExchangeViewHolder.instance;
    }

    ExchangeView() {
    }

    /**
     * Turns an amount in hundredths of a yuan into a ￥ string and drops zero decimals: 1500 gives
     * ￥15, 1550 gives ￥15.5 and 1505 gives ￥15.05.
     */
    private String formatPrice(int price) {
        int yuan = price / 100;
        int fen = price % 100;
        int jiao = fen / 10;
        fen = fen % 10;
        if (jiao == 0 && fen == 0) {
            return String.format(Locale.CHINESE, "￥%d", yuan);
        } else if (fen == 0) {
            return String.format(Locale.CHINESE, "￥%d.%d", yuan, jiao);
        } else {
            return String.format(Locale.CHINESE, "￥%d.%d%d", yuan, jiao, fen);
        }
    }

    /**
     * Type 1 with 50 gives -50金币, type 2 with 150 is divided by 100 into -1.50元, and any other
     * type gives an empty string.
     */
    private String formatDiscount(int value, int priceType) {
        if (priceType == 1) { // integral
            return String.format(Locale.CHINESE, "-%d金币", value);
        } else if (priceType == 2) { // money
            return String.format(Locale.CHINESE, "-%.2f元", value / 100f);
        } else {
            return "";
        }
    }

    /**
     * Every child view is looked up again on each call, so the fields always point into the
     * current rootView, whether it was reused or just inflated.
     */
    private void bindViews(Activity activity) {
        // The layout is inflated once for each activity, and its view is reused on later shows.
        if (rootView == null || rootView.getContext() != activity) {
            rootView = ResourceUtils.inflateLayout(activity, "mpg_view_exchange");
        }

        packGetButton = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "packGetBtn"));
        contentText = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "contentTv"));
        packNameText = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "packNameTv"));
        packTimeText = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "packTimeTv"));
        packContentText = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "packContentTv"));
        titleText = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "titleTv"));
        closeIcon = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "closeIv"));
        voucherGetButton = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "voucherGetBtn"));
        exchangeButton = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "exchangeBtn"));
        packLayout = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "packLayout"));

        voucherLayout = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "voucherLayout"));
        voucherAmountText = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "voucherAmountTv"));
        voucherConditionText = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "voucherConditionTv"));
        voucherNameText = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "voucherNameTv"));
        voucherTimeText = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "voucherTimeTv"));
        voucherContentText = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "voucherContentTv"));

        LinearLayout codeLayout = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "codeLayout"));
        TextView codeText = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "codeTv"));
        Button copyButton = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "copyBtn"));
    }

    /**
     * Greys the button and removes its listener so the item can't be claimed again from this show.
     * It then routes obj by exchangeType and dismisses the popup, and an unknown type skips the
     * dismiss.
     */
    void onExchangeSuccess(Activity activity, Object obj) {
        exchangeButton.setText(ResourceUtils.getStringValue(activity, "mpg_gift_received"));
        exchangeButton.setBackgroundResource(ResourceUtils.getDrawableId(activity, "mpg_btn_big_round_rect_gray"));
        exchangeButton.setOnClickListener(null);
        UiMessages.showShortToast(activity, ResourceUtils.getStringValue(activity, "mpg_gift_get_success"));
        switch (exchangeType) {
            case 0:
                GiftListDialog.getInstance().addObtained(obj);
                break;
            case 1:
                VoucherDialog.getInstance().onVoucherReceived((Voucher) obj);
                break;
            default:
                return;
        }
        PopupHelper.getInstance().dismissViewAsync(activity, rootView);
    }

    /**
     * Shows a toast and nothing more: the popup stays open, and the button keeps its listener so
     * the user can try again.
     */
    void onExchangeFailed(Context context) {
        UiMessages.showShortToast(context, ResourceUtils.getStringValue(context, "mpg_gift_get_fail"));
    }

    void show(Activity activity, Object obj, int giftType) {
        // Stored first so the later exchange callback knows which dialog gets the result.
        exchangeType = giftType;
        bindViews(activity);
        // The close listener is rebuilt on each show so it holds the current activity.
        closeIcon.setOnClickListener(new ExchangeCloseListener(this, activity));
        // A success marks the reused button as received; each show makes it claimable again.
        exchangeButton.setText(ResourceUtils.getStringValue(activity, "mpg_exchange"));
        exchangeButton.setBackgroundResource(ResourceUtils.getDrawableId(activity, "mpg_selector_btn_big_round_rect_orange"));

        if (obj instanceof Voucher) {
            Voucher voucher = (Voucher) obj;
            // Each show hides the other kind's section and shows its own on the reused rootView.
            packLayout.setVisibility(View.GONE);
            voucherLayout.setVisibility(View.VISIBLE);
            voucherGetButton.setVisibility(View.INVISIBLE);
            voucherContentText.setVisibility(View.INVISIBLE);
            titleText.setText(ResourceUtils.getStringValue(activity, "mpg_voucher_exchange"));

            contentText.setText(formatDiscount(voucher.getPrice(), voucher.getPriceType()));
            // value is used when positive and cut otherwise; both go through formatPrice, so 2000
            // shows as ￥20.
            int amount = voucher.getValue() > 0 ? voucher.getValue() : voucher.getCut();
            // The threshold string gets total divided by 100 with integer division, so a total of
            // 9950 is shown as 99.
            if (voucher.getTotal() > 0) {
                voucherAmountText.setText(formatPrice(amount));
                voucherConditionText.setText(ResourceUtils.getFormattedString(activity,
                        "mpg_voucher_threshold", voucher.getTotal() / 100));
            } else {
                voucherAmountText.setText(formatPrice(amount));
                voucherConditionText.setText(ResourceUtils.getStringValue(activity, "mpg_voucher_threshold_none"));
            }
            if (voucher.getTotal() > 0) {
                // This block sets the same texts again, before the span below is applied.
                voucherAmountText.setText(formatPrice(amount));
                voucherConditionText.setText(ResourceUtils.getFormattedString(activity, "mpg_voucher_threshold", voucher.getTotal() / 100));
            } else {
                voucherAmountText.setText(formatPrice(amount));
                voucherConditionText.setText(ResourceUtils.getStringValue(activity, "mpg_voucher_threshold_none"));
            }
            // AbsoluteSizeSpan(12) sizes the first character, the ￥ that formatPrice always puts
            // first, at 12 pixels.
            SpannableString spannableString = new SpannableString(voucherAmountText.getText());
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12);
            spannableString.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            voucherAmountText.setText(spannableString);
            voucherNameText.setText(voucher.getName());
            voucherTimeText.setText(voucher.getValidity());
            // A new listener on each show captures this voucher and activity for the exchange
            // request.
            exchangeButton.setOnClickListener(new ExchangeVoucherClickListener(this, voucher, activity));
        } else if (obj instanceof Pack) {
            Pack pack = (Pack) obj;
            // Same section swap as the voucher branch, in the other direction.
            voucherLayout.setVisibility(View.GONE);
            packLayout.setVisibility(View.VISIBLE);
            packGetButton.setVisibility(View.INVISIBLE);
            titleText.setText(ResourceUtils.getStringValue(activity, "mpg_pack_exchange"));
            contentText.setText(formatDiscount(pack.getPrice(), pack.getPriceType()));
            packNameText.setText(pack.getName());
            packTimeText.setText(pack.getValidity());
            packContentText.setText(pack.getPropDesc());
            exchangeButton.setOnClickListener(new ExchangePackClickListener(this, pack, activity));
        } else {
            onExchangeFailed(activity);
        }
        PopupHelper.getInstance().displayViewAsync(
                activity, rootView, 7);
    }
}
