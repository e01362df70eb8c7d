/*
 * Shows the voucher picker during payment as one shared instance reused across shows. loadVouchers
 * fetches the list through GiftApi, and VoucherListLoadCallback stores it in voucherData. show
 * records the activity, pre-selected voucher and amount limit, binds the close and confirm
 * buttons, and refreshList rebuilds the received, available and locked sections before displaying
 * rootView. The item listeners read and write selectedVoucher, pendingIndex and amountLimit
 * directly. onVoucherReceived moves a claimed voucher from the available section to the top of the
 * received one and redraws.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meta.android.mpg.common.api.bean.AllVoucherBean;
import com.meta.android.mpg.common.api.bean.Voucher;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class VoucherDialog {

  /**
   * Read by the click listeners and by VoucherGetClickListener to hide this dialog.
   */
  View rootView;
  private ImageView closeIv;
  private Button selectBtn;
  private LinearLayout receivedLayout;
  /**
   * Set on every show; all inflation and resource lookups use it.
   */
  Activity activity;
  private LinearLayout availableLayout;
  private LinearLayout lockedLayout;
  private LinearLayout.LayoutParams itemLayoutParams;
  /**
   * Upper bound that VoucherItemClickListener compares with a voucher's total before letting it be
   * selected.
   */
  int amountLimit;
  /**
   * The voucher currently ticked; null means none. SelectClickListener hands it to PayImpl.
   */
  Voucher selectedVoucher;
  /**
   * Null after a failed load, in which case refreshList dismisses instead of showing.
   */
  AllVoucherBean.Item voucherData;

  /**
   * 待领取优惠券的下标，仅用于领取之后更新UI显示
   */
  int pendingIndex;

  VoucherDialog() {
  }

  public static VoucherDialog getInstance() {
    return VoucherDialogHolder.instance;
  }

  /**
   * 左侧展示价格
   */
  private String formatPrice(int priceFen) {
    // Splits fen into yuan, jiao and fen and drops trailing zeros. For example, 1250 gives ￥12.5,
    // 1205 gives ￥12.05 and 1200 gives ￥12.
    int priceYuan = priceFen / 100;
    int fen = priceFen % 100;
    int jiao = fen / 10;
    fen = fen % 10;
    if (jiao == 0 && fen == 0) {
      return String.format(Locale.CHINESE, "￥%d", priceYuan);
    } else if (fen == 0) {
      return String.format(Locale.CHINESE, "￥%d.%d", priceYuan, jiao);
    } else {
      return String.format(Locale.CHINESE, "￥%d.%d%d", priceYuan, jiao, fen);
    }
  }

  /**
   * 右侧展示抵扣
   */
  private String formatDeduction(int pointValue, int currencyType) {
    // Type 1 prints a whole coin count, such as -30金币. Type 2 treats the value as fen and prints
    // yuan with two decimals, so 150 becomes -1.50元. Any other type gives an empty string.
    if (currencyType == 1) {
      return String.format(Locale.CHINESE, "-%d金币", pointValue);
    } else if (currencyType == 2) {
      return String.format(Locale.CHINESE, "-%.2f元", (float) pointValue / 100);
    } else {
      return "";
    }
  }

  private boolean isEmpty(List list) {
    // A null list counts as empty.
    return list == null || list.size() == 0;
  }

  /**
   * The root view is inflated once for each activity and reused across its shows, but child
   * lookups repeat every time.
   */
  private void initViews() {
    if (rootView == null || rootView.getContext() != activity) {
      rootView = ResourceUtils.inflateLayout(activity, "mpg_view_select_voucher");
    }
    closeIv = rootView
        .findViewById(ResourceUtils.getIdResourceId(activity, "closeIv"));
    receivedLayout = rootView
        .findViewById(ResourceUtils.getIdResourceId(activity, "receivedLayout"));
    selectBtn = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "selectBtn"));
    availableLayout = rootView
        .findViewById(ResourceUtils.getIdResourceId(activity, "availableLayout"));
    lockedLayout = rootView.findViewById(ResourceUtils.getIdResourceId(activity, "lockedLayout"));
  }

  private void refreshList() {
    // No data at all, or all three lists empty, hides the dialog and clears PayImpl's voucher
    // instead of showing an empty picker.
    if (voucherData == null) {
      dismissDialog();
      return;
    }
    if (isEmpty(voucherData.getReceived()) && isEmpty(voucherData.getAvailable()) && isEmpty(
        voucherData.getLocked())) {
      dismissDialog();
      return;
    }

    /**
     * 已领取
     */
    {
      List<Voucher> voucherList = voucherData.getReceived();
      if (isEmpty(voucherList)) {
        receivedLayout.setVisibility(View.GONE);
      } else {
        receivedLayout.setVisibility(View.VISIBLE);
        // Child 0 is kept and only the items after it are removed. refreshSelection relies on the
        // same offset, matching child i to list index i-1.
        receivedLayout.removeViews(1, receivedLayout.getChildCount() - 1);
        int position = 0;
        for (Voucher voucher : voucherList) {
          View childView = createVoucherView(activity, voucher, position);
          // A null view is an unknown status and is skipped. position still advances so it stays
          // equal to the index in the source list, which pendingIndex later uses to remove the
          // claimed entry.
          if (childView != null) {
            receivedLayout.addView(childView, getItemLayoutParams());
          }
          position++;
        }
      }
    }

    /**
     * 可用
     */
    {
      List<Voucher> voucherList = voucherData.getAvailable();
      if (isEmpty(voucherList)) {
        availableLayout.setVisibility(View.GONE);
      } else {
        availableLayout.setVisibility(View.VISIBLE);
        availableLayout.removeViews(1, availableLayout.getChildCount() - 1);
        int position = 0;
        for (Voucher voucher : voucherList) {
          View childView = createVoucherView(activity, voucher, position);
          if (childView != null) {
            availableLayout.addView(childView, getItemLayoutParams());
          }
          position++;
        }
      }
    }

    /**
     * 未激活
     */
    {
      List<Voucher> voucherList = voucherData.getLocked();
      if (isEmpty(voucherList)) {
        lockedLayout.setVisibility(View.GONE);
      } else {
        lockedLayout.setVisibility(View.VISIBLE);
        lockedLayout.removeViews(1, lockedLayout.getChildCount() - 1);
        int position = 0;
        for (Voucher voucher : voucherList) {
          View childView = createVoucherView(activity, voucher, position);
          if (childView != null) {
            lockedLayout.addView(childView, getItemLayoutParams());
          }
          position++;
        }
      }
    }

    // The view is displayed only after all three sections have been rebuilt.
    PopupHelper.getInstance().displayViewAsync(activity, rootView, 6);
  }

  private void dismissDialog() {
    // Unlike the close button, this path also clears the voucher held by PayImpl.
    PopupHelper.getInstance().dismissViewAsync(activity, rootView);
    PayImpl.getInstance().clearVoucher();
  }

  private LinearLayout.LayoutParams getItemLayoutParams() {
    // One params object with an 8dp top margin is created once and shared by every item. Its pixel
    // value comes from whichever activity first needed it.
    if (itemLayoutParams == null) {
      itemLayoutParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      itemLayoutParams.topMargin = ScreenUtil.dpToPx(activity, 8.0F);
    }
    return itemLayoutParams;
  }

  private View createVoucherView(Context context, Voucher voucher, int position) {
    // Each call inflates a fresh item view, so nothing carries over between refreshes.
    View voucherItem = ResourceUtils.inflateLayout(activity, "mpg_view_item_voucher");

    RelativeLayout voucherLayout = voucherItem
        .findViewById(ResourceUtils.getIdResourceId(activity, "voucherLayout"));
    LinearLayout inLeftLayout = voucherItem
        .findViewById(ResourceUtils.getIdResourceId(activity, "voucherInLeft"));
    TextView tvVoucherAmount = voucherItem
        .findViewById(ResourceUtils.getIdResourceId(activity, "voucherAmountTv"));
    TextView tvVoucherCondition = voucherItem
        .findViewById(ResourceUtils.getIdResourceId(activity, "voucherConditionTv"));
    TextView tvVoucherName = voucherItem
        .findViewById(ResourceUtils.getIdResourceId(activity, "voucherNameTv"));
    TextView tvVoucherTime = voucherItem
        .findViewById(ResourceUtils.getIdResourceId(activity, "voucherTimeTv"));
    LinearLayout btnLayout = voucherItem
        .findViewById(ResourceUtils.getIdResourceId(activity, "voucherGetLayout"));
    Button btnGet = voucherItem
        .findViewById(ResourceUtils.getIdResourceId(activity, "voucherGetBtn"));
    TextView tvDesc = voucherItem
        .findViewById(ResourceUtils.getIdResourceId(activity, "voucherContentTv"));
    ImageView lockedIv = voucherItem
        .findViewById(ResourceUtils.getIdResourceId(activity, "lockedIv"));
    ImageView selectIv = voucherItem
        .findViewById(ResourceUtils.getIdResourceId(activity, "selectIv"));

    int value;
    // A non-positive value falls back to cut as the amount shown.
    if (voucher.getValue() > 0) {
      value = voucher.getValue();
    } else {
      value = voucher.getCut();
    }
    // A positive total is a spending threshold, shown in whole yuan by integer division, so 1999
    // shows as 19. Otherwise the no-threshold text is used. Both branches show the same amount.
    if (voucher.getTotal() > 0) {
      tvVoucherAmount.setText(formatPrice(value));
      tvVoucherCondition.setText(ResourceUtils
          .getFormattedString(context, "mpg_voucher_threshold", voucher.getTotal() / 100));
    } else {
      tvVoucherAmount.setText(formatPrice(value));
      tvVoucherCondition.setText(ResourceUtils
          .getStringValue(activity, "mpg_voucher_threshold_none"));
    }
    SpannableString span = new SpannableString(tvVoucherAmount.getText());
    // Shrinks only the first character, the currency sign, to a 12-pixel size.
    span.setSpan(new AbsoluteSizeSpan(12), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvVoucherAmount.setText(span);

    tvVoucherName.setText(voucher.getName());
    tvVoucherTime.setText(voucher.getValidity());

    // Status 1, which VoucherGetCallback sets after a claim, is a received voucher. It gets a tick
    // icon and a tap that toggles selection.
    if (1 == voucher.getObtainStatus()) {
      btnLayout.setVisibility(View.GONE);
      lockedIv.setVisibility(View.GONE);
      selectIv.setVisibility(View.VISIBLE);

      // Compares by id rather than by object, so a pre-selected voucher from another list still
      // shows as ticked.
      if (selectedVoucher != null && selectedVoucher.getId().equals(voucher.getId())) {
        selectIv.setImageResource(ResourceUtils.getDrawableId(activity, "mpg_icon_selected"));
      } else {
        selectIv.setImageResource(ResourceUtils.getDrawableId(activity, "mpg_icon_unselected"));
      }

      voucherLayout.setOnClickListener(new VoucherItemClickListener(this, voucher));
    } else if (2 == voucher.getObtainStatus()) {
      btnLayout.setVisibility(View.VISIBLE);
      String priceDeductionStr = formatDeduction(voucher.getPrice(), voucher.getPriceType());
      tvDesc.setText(priceDeductionStr);
      btnGet.setOnClickListener(new VoucherGetClickListener(this, position, voucher, context));
    } else if (3 == voucher.getObtainStatus()) {
      btnLayout.setVisibility(View.GONE);
      lockedIv.setVisibility(View.VISIBLE);

      inLeftLayout.setBackgroundColor(Color.parseColor("#CCCCCC"));
      tvVoucherAmount.setTextColor(Color.parseColor("#FFFFFF"));
      tvVoucherCondition.setTextColor(Color.parseColor("#FFFFFF"));
    } else {
      // Any other status returns null, and refreshList then leaves the item out.
      return null;
    }
    return voucherItem;
  }

  final void refreshSelection() {
    // Only the tick icons are updated; the list is not rebuilt. The loop starts at 1 to skip the
    // kept first child.
    for (int i = 1; i < receivedLayout.getChildCount(); i++) {
      View childView = receivedLayout.getChildAt(i);
      ImageView selectIv = childView
          .findViewById(ResourceUtils.getIdResourceId(activity, "selectIv"));
      Voucher voucher = (Voucher) voucherData.getReceived().get(i - 1);

      if (selectedVoucher != null && selectedVoucher.getId().equals(voucher.getId())) {
        selectIv.setImageResource(ResourceUtils.getDrawableId(activity, "mpg_icon_selected"));
      } else {
        selectIv.setImageResource(ResourceUtils.getDrawableId(activity, "mpg_icon_unselected"));
      }
    }
  }

  void show(Activity currentActivity, Voucher preSelectVoucher, int amountLimit) {
    // voucherData should already be filled by loadVouchers; otherwise refreshList dismisses right
    // away.
    this.activity = currentActivity;
    this.selectedVoucher = preSelectVoucher;
    this.amountLimit = amountLimit;

    initViews();

    // New listeners are bound on every show so they capture the current activity.
    closeIv.setOnClickListener(new DismissClickListener(this, currentActivity));
    selectBtn.setOnClickListener(new SelectClickListener(this, currentActivity));
    refreshList();
  }

  void onVoucherReceived(Voucher voucher) {
    if (voucherData != null) {
      if (voucherData.getReceived() != null) {
        // The claimed voucher goes first, so it appears at the top of the received section.
        voucherData.getReceived().add(0, voucher);
      } else {
        // Wrapped in ArrayList because singletonList is immutable and a later claim calls add(0,
        // ...) on this list.
        voucherData.setReceived(new ArrayList<>(Collections.singletonList(voucher)));
      }

      // Removes the claimed entry only when pendingIndex is in range, then sets it to -1 so a
      // repeat call cannot remove a second entry. For example, with index 2 and three available
      // vouchers, the third one is removed.
      if (voucherData.getAvailable() != null
          && pendingIndex >= 0 && pendingIndex < voucherData.getAvailable().size()) {
        voucherData.getAvailable().remove(pendingIndex);
        pendingIndex = -1;
      }
    } else {
      // With no list loaded yet, a new Item holds only the received voucher.
      voucherData = new AllVoucherBean.Item();
      voucherData.setReceived(new ArrayList<>(Collections.singletonList(voucher)));
    }

    refreshList();
  }

  void loadVouchers(HttpCallback callback) {
    // The reply is stored in voucherData before the caller's callback runs.
    GiftApi.listVouchers(new VoucherListLoadCallback(this, callback));
  }
}
