/*
 * Keeps one notice view, references to its three rows and their texts, and one shared instance.
 * showNotice binds those references against the given activity and then requests gift counts, and
 * the callback fills and shows the rows. Binding must come first because the callback writes
 * through these fields.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meta.android.mpg.common.stats.ResourceUtils;

public final class NoticeViewManager {

    View noticeView;

    LinearLayout packLayout;
    LinearLayout activityLayout;
    LinearLayout voucherLayout;
    TextView activityText;
    TextView voucherText;
    TextView packText;
    /**
     * NoticeResultCallback assigns a new main-looper Handler here each time it displays notices.
     */
    Handler handler;

    NoticeViewManager() {
    }

    public static NoticeViewManager getInstance() {
        return NoticeViewManagerHolder.instance;
    }

    /**
     * Binding happens before the request, so the callback writes into the views bound by the most
     * recent showNotice call.
     */
    void showNotice(final Activity activity) {
        bindViews(activity);
        GiftApi.getGiftNumByGame(new NoticeResultCallback(this, activity));
    }

    private void bindViews(Context context) {
        // The layout is inflated once for each context; the find calls after it run every time,
        // against that context's view.
        if (noticeView == null || noticeView.getContext() != context) {
            noticeView = ResourceUtils.inflateLayout(context, "mpg_view_notice");
        }
        packLayout = noticeView.findViewById(ResourceUtils.getIdResourceId(context, "packLayout"));
        packText = noticeView.findViewById(ResourceUtils.getIdResourceId(context, "packTv"));
        voucherLayout = noticeView.findViewById(ResourceUtils.getIdResourceId(context, "voucherLayout"));
        voucherText = noticeView.findViewById(ResourceUtils.getIdResourceId(context, "voucherTv"));
        activityLayout = noticeView.findViewById(ResourceUtils.getIdResourceId(context, "activityLayout"));
        activityText = noticeView.findViewById(ResourceUtils.getIdResourceId(context, "activityTv"));
    }
}
