/*
 * Handles the response to GiftApi.getGiftNumByGame requested by NoticeViewManager.showNotice. A
 * successful result is cast to NoticeBean. Each item with type 1, 2 or 3 and a positive count
 * stores that count in UserSession and reveals the matching row of the manager's bound view with
 * its description. If any row was revealed, PopupHelper shows the view and then dismisses it after
 * a delay. Failures are ignored.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.meta.android.mpg.common.api.bean.NoticeBean;
import com.meta.android.mpg.common.http.HttpCallback;

import java.util.List;

class NoticeResultCallback implements HttpCallback {
    final NoticeViewManager manager;
    final Activity activity;

    NoticeResultCallback(NoticeViewManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public void handleNotices(NoticeBean notice) {
        if (notice == null) {
            return;
        }

        // Any return code other than 200, or null data, leaves the view untouched.
        if (notice.getReturn_code() != 200) {
            return;
        }
        if (notice.getData() == null) {
            return;
        }

        // Becomes true only if some item has type 1, 2 or 3 and a count above 0. For example, data
        // holding a single type 2 item with count 0 shows nothing.
        boolean hasNotice = false;

        if (notice.getData().size() > 0) {
            for (NoticeBean.Item item : (List<NoticeBean.Item>) notice.getData()) {
                if (item.getType() == 1) {
                    if (item.getNum() > 0) {
                        UserSession.getInstance().setStatus(item.getNum());

                        manager.packLayout.setVisibility(View.VISIBLE);
                        manager.packText.setText(item.getDescription());
                        hasNotice = true;
                    }

                } else if (item.getType() == 2) {
                    if (item.getNum() > 0) {
                        UserSession.getInstance().setLevel(item.getNum());

                        manager.voucherLayout
                                .setVisibility(View.VISIBLE);
                        manager.voucherText.setText(item.getDescription());
                        hasNotice = true;
                    }

                } else if (item.getType() == 3) {
                    if (item.getNum() > 0) {
                        UserSession.getInstance().setRank(item.getNum());

                        manager.activityLayout
                                .setVisibility(View.VISIBLE);
                        manager.activityText.setText(item.getDescription());
                        hasNotice = true;
                    }
                }
            }
        }

        if (hasNotice) {
            manager.handler = new Handler(Looper.getMainLooper());
            PopupHelper.getInstance().displayViewAsync(activity, manager.noticeView, 4);
            // The dismissal is scheduled right after the show request, with 2000 passed as its
            // delay argument.
            PopupHelper.getInstance().dismissViewDelayed(activity, manager.noticeView, 2000);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects the HTTP layer to deliver a NoticeBean; any other type throws
        // ClassCastException here.
        handleNotices((NoticeBean) result);
    }

    @Override
    public void onFailure(String message) {
    }
}
