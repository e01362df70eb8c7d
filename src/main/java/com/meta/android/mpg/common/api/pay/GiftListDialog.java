/*
 * Builds and shows one popup that lists either vouchers or gift packs for a host Activity. show
 * binds the activity and views, sets the title and starts an async fetch. VoucherDataCallback or
 * PackDataCallback then stores the reply in voucherData or packData and calls refreshVouchers or
 * refreshPacks. Those rebuild the received, available and locked sections and display the popup,
 * or dismiss it and show a message when there is nothing to list. A paid item's click records
 * selectedIndex, and addObtained later moves the obtained item into received and drops that
 * available entry. bindGetButton is shared with GiftGetCallback to switch a pack row between
 * claimed and unclaimed.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meta.android.mpg.common.api.bean.AllPackBean;
import com.meta.android.mpg.common.api.bean.AllVoucherBean;
import com.meta.android.mpg.common.api.bean.Pack;
import com.meta.android.mpg.common.api.bean.Voucher;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class GiftListDialog {
    /**
     * Set by show, and used for resource and drawable lookups, layout params and popup calls.
     */
    Activity activity;
    View rootView;

    /**
     * Last loaded voucher lists; addObtained edits this in place before refreshing.
     */
    AllVoucherBean.Item voucherData;
    /**
     * Last loaded pack lists, edited by addObtained the same way.
     */
    AllPackBean.Item packData;
    /**
     * Position in the available list of the item being bought, or -1 for none. The click listeners
     * set it, and show resets it, as does addObtained after it removes the entry.
     */
    int selectedIndex;

    private TextView titleTv;
    private LinearLayout receivedLayout;
    private LinearLayout availableLayout;
    private LinearLayout lockedLayout;
    private ImageView closeIv;

    private LinearLayout.LayoutParams itemLayoutParams;

    GiftListDialog() {}

    /**
     * Create pack item view
     *
     * @param context context
     * @param pack     data
     * @param position index of the pack in its list
     * @return pack item view
     */
    private View createPackView(Context context, final Pack pack, final int position) {
        View view = ResourceUtils.inflateLayout(context, "mpg_view_item_pack");
        // Rows are inflated with the context but ids are resolved with the activity field; the
        // refresh methods pass the activity for both.
        TextView nameTv = (TextView) view.findViewById(ResourceUtils.getIdResourceId(activity, "packNameTv"));
        TextView timeTv = (TextView) view.findViewById(ResourceUtils.getIdResourceId(activity, "packTimeTv"));
        Button getBtn = (Button) view.findViewById(ResourceUtils.getIdResourceId(activity, "packGetBtn"));
        TextView conditionTv = (TextView) view.findViewById(ResourceUtils.getIdResourceId(activity, "packConditionTv"));
        TextView contentTv = (TextView) view.findViewById(ResourceUtils.getIdResourceId(activity, "packContentTv"));
        LinearLayout codeLayout = (LinearLayout) view.findViewById(ResourceUtils.getIdResourceId(activity, "codeLayout"));
        TextView codeTv = (TextView) view.findViewById(ResourceUtils.getIdResourceId(activity, "codeTv"));
        Button copyBtn = (Button) view.findViewById(ResourceUtils.getIdResourceId(activity, "copyBtn"));

        nameTv.setText(pack.getName());
        timeTv.setText(pack.getValidity());
        contentTv.setText(pack.getPropDesc());
        // Status 1 binds the pack's own code, so an empty code shows the unclaimed look with no
        // click listener. Status 2 binds the unclaimed state and adds the claim listener. Any
        // other status returns null, and the caller skips the row.
        if (pack.getObtainStatus() == 1) {
            //已获取：显示兑换码&复制
            bindGetButton(context, getBtn, conditionTv, pack.getPrice(), pack.getPriceType(), codeLayout, codeTv, copyBtn, pack.getCode());
        } else if (pack.getObtainStatus() == 2) {
            //可领取：免费领取/抵扣
            bindGetButton(context, getBtn, conditionTv, pack.getPrice(), pack.getPriceType(), codeLayout, codeTv, copyBtn, null);
            // The listener keeps the position and this row's views so that a claim reply can
            // redraw the row in place.
            getBtn.setOnClickListener(new PackClickListener(this,pack,position,context,getBtn,conditionTv,codeLayout,codeTv,copyBtn));
        } else {
            return null;
        }

        return view;
    }

    /**
     * Create voucher item view
     *
     * @param context context
     * @param voucher data
     * @param position index of the voucher in its list
     * @return voucher item view
     */
    private View createVoucherView(Context context, Voucher voucher, final int position) {
        View view = ResourceUtils.inflateLayout(context, "mpg_view_item_voucher");
        LinearLayout inLeftLayout = (LinearLayout) view.findViewById(ResourceUtils.getIdResourceId(activity, "voucherInLeft"));
        TextView amountTv = (TextView) view.findViewById(ResourceUtils.getIdResourceId(activity, "voucherAmountTv"));
        TextView conditionTv = (TextView) view.findViewById(ResourceUtils.getIdResourceId(activity, "voucherConditionTv"));
        TextView nameTv = (TextView) view.findViewById(ResourceUtils.getIdResourceId(activity, "voucherNameTv"));
        TextView timeTv = (TextView) view.findViewById(ResourceUtils.getIdResourceId(activity, "voucherTimeTv"));
        LinearLayout getLayout = (LinearLayout) view.findViewById(ResourceUtils.getIdResourceId(activity, "voucherGetLayout"));
        Button getBtn = (Button) view.findViewById(ResourceUtils.getIdResourceId(activity, "voucherGetBtn"));
        TextView contentTv = (TextView) view.findViewById(ResourceUtils.getIdResourceId(activity, "voucherContentTv"));
        ImageView lockedIv = (ImageView) view.findViewById(ResourceUtils.getIdResourceId(activity, "lockedIv"));

        // Value wins when positive, otherwise cut is used; for example, value 0 and cut 500 give
        // 500, shown as ￥5.
        int amount = (voucher.getValue() > 0) ? voucher.getValue() : voucher.getCut();
        String condition;
        // Both branches set the same amount, and only the threshold text differs. The total is
        // divided by 100 with integer division, so 1999 shows as 19.
        if (voucher.getTotal() > 0) {
            amountTv.setText(formatYuan(amount));
            condition = ResourceUtils.getFormattedString(context, "mpg_voucher_threshold", voucher.getTotal() / 100);
        } else {
            amountTv.setText(formatYuan(amount));
            condition = ResourceUtils.getStringValue(context, "mpg_voucher_threshold_none");
        }
        conditionTv.setText(condition);
        // formatYuan always starts with ￥, so the span over the first character shrinks just that
        // sign to 12 px.
        Spannable spannable = new SpannableString(amountTv.getText());
        spannable.setSpan(new AbsoluteSizeSpan(12), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountTv.setText(spannable);
        nameTv.setText(voucher.getName());
        timeTv.setText(voucher.getValidity());
        //Show get layout
        if (1 == voucher.getObtainStatus()) {
            // Status 1 hides both the get layout and the lock icon. Status 2 shows the get layout
            // with the deduction text and a click listener, and leaves the lock icon as inflated.
            // Status 3 greys the left panel and shows the lock. Any other status returns null.
            getLayout.setVisibility(View.GONE);
            lockedIv.setVisibility(View.GONE);
        } else if (2 == voucher.getObtainStatus()) {
            getLayout.setVisibility(View.VISIBLE);
            contentTv.setText(formatDeduction(voucher.getPrice(), voucher.getPriceType()));

            getBtn.setOnClickListener(new VoucherClickListener(this,voucher,position,getBtn,context));
        } else if (3 == voucher.getObtainStatus()) {
            getLayout.setVisibility(View.GONE);
            lockedIv.setVisibility(View.VISIBLE);
            inLeftLayout.setBackgroundColor(Color.parseColor("#CCCCCC"));
            amountTv.setTextColor(Color.parseColor("#FFFFFF"));
            conditionTv.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            return null;
        }

        return view;
    }

    public static GiftListDialog getInstance() {
        return GiftListDialogHolder.instance;
    }

    /**
     * Turns an amount in hundredths into text with no trailing zeros: 500 gives ￥5, 550 gives
     * ￥5.5, 505 gives ￥5.05 and 555 gives ￥5.55. jiao holds amount / 100, and fen holds the
     * remainder.
     */
    private String formatYuan(int amount) {
        int jiao = amount / 100;
        int fen = amount % 100;
        // Both digits zero means fen is 0, so only the whole part is printed.
        if (fen / 10 == 0 && fen % 10 == 0) {
            return String.format(Locale.CHINESE, "￥%d", jiao);
        } else if (fen % 10 == 0) {
            return String.format(Locale.CHINESE, "￥%d.%d", jiao, fen / 10);
        } else {
            return String.format(Locale.CHINESE, "￥%d.%d%d", jiao, fen / 10, fen % 10);
        }
    }

    /**
     * Type 1 prints the price as a count, so 100 gives -100金币. Type 2 treats it as hundredths, so
     * 150 gives -1.50元. Any other type gives an empty string.
     */
    private String formatDeduction(int price, int priceType) {
        String content;
        if (priceType == 1) {
            content = String.format(Locale.CHINESE, "-%d金币", price);
        } else if (priceType == 2) {
            content = String.format(Locale.CHINESE, "-%.2f元", price / 100f);
        } else {
            content = "";
        }
        return content;
    }

    /**
     * The root view is reused while its context is this same Activity object and is inflated again
     * otherwise. The child views are looked up every time so that they belong to the current root.
     */
    private void initViews(Activity activity) {
        if (rootView == null || rootView.getContext() != activity) {
            rootView = ResourceUtils.inflateLayout(activity, "mpg_view_gift_list");
        }
        titleTv = (TextView) rootView.findViewById(ResourceUtils.getIdResourceId(activity, "titleTv"));
        receivedLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getIdResourceId(activity, "receivedLayout"));
        availableLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getIdResourceId(activity, "availableLayout"));
        lockedLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getIdResourceId(activity, "lockedLayout"));
        closeIv = (ImageView) rootView.findViewById(ResourceUtils.getIdResourceId(activity, "closeIv"));
    }


    /**
     * A non-empty code shows the claimed state: a grey button with its click listener removed, the
     * condition cleared, and the code and copy button shown. Null or empty shows the unclaimed
     * state with the deduction text and hides the code. It leaves the get button's existing
     * listener in place, so a failed claim can be retried.
     */
    final void bindGetButton(Context context, Button getBtn, TextView conditionTv, int price, int priceType, LinearLayout codeLayout, TextView codeTv, Button copyBtn, String code) {
        if (code != null && code.length() > 0) {
            getBtn.setText(ResourceUtils.getStringValue(context, "mpg_gift_received"));
            // Drawables are resolved with the activity field, not with the passed context.
            getBtn.setBackgroundResource(ResourceUtils.getDrawableId(activity, "mpg_btn_big_round_rect_gray"));
            getBtn.setOnClickListener(null);

            conditionTv.setText("");

            codeLayout.setVisibility(View.VISIBLE);
            codeTv.setText(code);
            copyBtn.setOnClickListener(new CopyCodeClickListener(context, code));
        } else {
            getBtn.setText(ResourceUtils.getStringValue(context, "mpg_get_right_now"));
            getBtn.setBackgroundResource(ResourceUtils.getDrawableId(activity, "mpg_selector_btn_big_round_rect_orange"));

            conditionTv.setText(formatDeduction(price, priceType));

            codeLayout.setVisibility(View.GONE);
            codeTv.setText("");
            copyBtn.setOnClickListener(null);
        }
    }

    /**
     * Dismisses the popup before the message is shown; callers pass 1 for packs and 2 for
     * vouchers.
     */
    void showMessage(String message, int status) {
        PopupHelper popupHelper = PopupHelper.getInstance();
        popupHelper.dismissViewAsync(activity, rootView);
        FloatBallManager.getInstance().showNullState(message, status);
    }


    private boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    final void refreshVouchers() {
        // Null data and three empty lists both end here, and neither displays the popup.
        if (voucherData == null) {
            showMessage(ResourceUtils.getStringValue(activity, "mpg_voucher_null"), 2);
            return;
        }
        if (isEmpty(voucherData.getReceived()) && isEmpty(voucherData.getAvailable()) && isEmpty(voucherData.getLocked())) {
            showMessage(ResourceUtils.getStringValue(activity, "mpg_voucher_null"), 2);
            return;
        }
        List<Voucher> received = voucherData.getReceived();
        if (isEmpty(received)) {
            receivedLayout.setVisibility(View.GONE);
        } else {
            receivedLayout.setVisibility(View.VISIBLE);
            // Keeps the first child of the section and drops the rows from an earlier refresh; the
            // section needs at least that one child.
            receivedLayout.removeViews(1, receivedLayout.getChildCount() - 1);
            int position = 0;
            // position advances for every item, including skipped ones, so it stays equal to the
            // item's list index.
            for (Voucher item : received) {
                View view = createVoucherView(activity, item, position);
                if (view != null) {
                    receivedLayout.addView(view, getItemLayoutParams());
                }
                position++;
            }
        }

        List<Voucher> available = voucherData.getAvailable();
        if (isEmpty(available)) {
            availableLayout.setVisibility(View.GONE);
        } else {
            availableLayout.setVisibility(View.VISIBLE);
            availableLayout.removeViews(1, availableLayout.getChildCount() - 1);
            int position = 0;
            for (Voucher item : available) {
                View view = createVoucherView(activity, item, position);
                if (view != null) {
                    availableLayout.addView(view, getItemLayoutParams());
                }
                position++;
            }
        }

        List<Voucher> locked = voucherData.getLocked();
        if (isEmpty(locked)) {
            lockedLayout.setVisibility(View.GONE);
        } else {
            lockedLayout.setVisibility(View.VISIBLE);
            lockedLayout.removeViews(1, lockedLayout.getChildCount() - 1);
            int position = 0;
            for (Voucher item : locked) {
                View view = createVoucherView(activity, item, position);
                if (view != null) {
                    lockedLayout.addView(view, getItemLayoutParams());
                }
                position++;
            }
        }

        // Shown only after all three sections are rebuilt.
        PopupHelper popupHelper = PopupHelper.getInstance();
        popupHelper.displayViewAsync(activity, rootView, 6);
    }

    final void refreshPacks() {
        if (packData == null) {
            showMessage(ResourceUtils.getStringValue(activity, "mpg_pack_null"), 1);
            return;
        }
        // Packs use only received and available, so both being empty counts as no data.
        if (isEmpty(packData.getReceived()) && isEmpty(packData.getAvailable())) {
            showMessage(ResourceUtils.getStringValue(activity, "mpg_pack_null"), 1);
            return;
        }
        // The locked section is hidden because packs have no locked list.
        lockedLayout.setVisibility(View.GONE);

        List<Pack> received = packData.getReceived();
        if (isEmpty(received)) {
            receivedLayout.setVisibility(View.GONE);
        } else {
            receivedLayout.setVisibility(View.VISIBLE);
            // Same row reset and index rule as for vouchers.
            receivedLayout.removeViews(1, receivedLayout.getChildCount() - 1);
            int position = 0;
            for (Pack item : received) {
                View view = createPackView(activity, item, position);
                if (view != null) {
                    receivedLayout.addView(view, getItemLayoutParams());
                }
                position++;
            }
        }

        List<Pack> available = packData.getAvailable();
        if (isEmpty(available)) {
            availableLayout.setVisibility(View.GONE);
        } else {
            availableLayout.setVisibility(View.VISIBLE);
            availableLayout.removeViews(1, availableLayout.getChildCount() - 1);
            int position = 0;
            for (Pack item : available) {
                View view = createPackView(activity, item, position);
                if (view != null) {
                    availableLayout.addView(view, getItemLayoutParams());
                }
                position++;
            }
        }
        PopupHelper popupHelper = PopupHelper.getInstance();
        popupHelper.displayViewAsync(activity, rootView, 6);
    }

    /**
     * Created once with the activity of first use and shared by every row, with full width,
     * wrapped height and an 8 dp top margin.
     */
    private LinearLayout.LayoutParams getItemLayoutParams() {
        if (itemLayoutParams == null) {
            itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.topMargin = ScreenUtil.dpToPx(activity, 8);
        }
        return itemLayoutParams;
    }


    void show(Activity activity, boolean displayVouchers) {
        this.activity = activity;
        initViews(activity);
        // Cleared so that an index from an earlier session cannot remove an entry after the new
        // load.
        selectedIndex = -1;

        closeIv.setOnClickListener(new GiftCloseListener(this, activity));

        // The fetch reply arrives later through the callback, which fills the data field and
        // refreshes; nothing is shown until then.
        if (displayVouchers) {
            titleTv.setText(ResourceUtils.getStringValue(activity, "mpg_voucher"));
            //优惠券：获取建议领取，可领取，不可领取列表

            GiftApi.listVouchers(new VoucherDataCallback(this, activity));
        } else {
            titleTv.setText(ResourceUtils.getStringValue(activity, "mpg_pack"));
            //礼包建议领取，可领取列表

            GiftApi.listGiftBags(new PackDataCallback(this, activity));
        }
    }

    /**
     * null redisplays the existing root view unchanged. A Voucher or Pack is put first in
     * received, and the selected available entry is removed before refreshing. Any other type is
     * ignored.
     */
    void addObtained(Object data) {
        if (data == null) {
            PopupHelper popupHelper = PopupHelper.getInstance();
            popupHelper.displayViewAsync(activity, rootView, 6);
        } else if (data instanceof Voucher) {
            Voucher voucherData = (Voucher) data;
            if (this.voucherData != null) {
                if (this.voucherData.getReceived() != null) {
                    this.voucherData.getReceived().add(0, voucherData);
                } else {
                    this.voucherData.setReceived(new ArrayList<>(Collections.singletonList(voucherData)));
                }
                if (this.voucherData.getAvailable() != null) {
                    // Removal only happens for an index inside the list. For example,
                    // selectedIndex 2 with three available entries removes the third, and -1
                    // removes nothing.
                    if (selectedIndex >= 0 && selectedIndex < this.voucherData.getAvailable().size()) {
                        this.voucherData.getAvailable().remove(selectedIndex);
                        selectedIndex = -1;
                    }
                }
            } else {
                // Without earlier data, the obtained voucher becomes the only entry, and only
                // received is set.
                this.voucherData = new AllVoucherBean.Item();
                this.voucherData.setReceived(new ArrayList<>(Collections.singletonList(voucherData)));
            }
            refreshVouchers();
        } else if (data instanceof Pack) {
            Pack packData = (Pack) data;
            if (this.packData != null) {
                if (this.packData.getReceived() != null) {
                    this.packData.getReceived().add(0, packData);
                } else {
                    this.packData.setReceived(new ArrayList<>(Collections.singletonList(packData)));
                }
                // Same in-range check as for vouchers, and then the index is cleared.
                if (this.packData.getAvailable() != null) {
                    if (selectedIndex >= 0 && selectedIndex < this.packData.getAvailable().size()) {
                        this.packData.getAvailable().remove(selectedIndex);
                        selectedIndex = -1;
                    }
                }
            } else {
                this.packData = new AllPackBean.Item();
                this.packData.setReceived(new ArrayList<>(Collections.singletonList(packData)));
            }
            refreshPacks();
        }
    }
}
