/*
 * Shows a popup list of activities over a host Activity. bind stores the Activity, reuses or
 * inflates the root view, looks up the list and close views, and starts an async fetch with an
 * ActivityListCallback that holds this dialog. showActivities then adds one row per item, each
 * with a Glide-loaded banner, a name and a click listener, and displays the root view. A null or
 * empty list instead dismisses the popup and shows a message through FloatBallManager. bind has to
 * run first, because showActivities reads the activity, root view and list layout that bind sets.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meta.android.mpg.common.api.bean.ActivityBean;
import com.meta.android.mpg.common.api.internal.ui.RoundImageView;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.ScreenUtil;

import java.util.List;

public class ActivityListDialog {
    Activity activity;
    View rootView;

    private LinearLayout listLayout;
    private ImageView closeIv;

    private LinearLayout.LayoutParams itemLayoutParams;

    /**
     * Package-private, so code outside the package gets the instance from getInstance.
     */
    ActivityListDialog() {}

    public static ActivityListDialog getInstance() {
        return ActivityListDialogHolder.instance;
    }

    void showMessage(String message) {
        PopupHelper.getInstance().dismissViewAsync(activity, rootView);
        FloatBallManager.getInstance().showNullState(message, 3);
    }

    void showActivities(List activities) {
        // Null and empty lists are treated alike, and either one leaves the rows already in
        // listLayout in place.
        if (activities == null || activities.size() == 0) {
            //提示已结束活动
            showMessage(ResourceUtils.getStringValue(activity, "mpg_activity_null"));
            return;
        }

        // Clears rows from an earlier call so that a second load does not append duplicates.
        listLayout.removeAllViews();

        // The raw list is cast per element, so any element that is not an ActivityBean.Item throws
        // ClassCastException here.
        for (ActivityBean.Item activityItem : (List<ActivityBean.Item>) activities) {
            View view = ResourceUtils.inflateLayout(activity, "mpg_view_item_activity");
            RoundImageView bannerIv = view.findViewById(ResourceUtils.getIdResourceId(activity, "bannerIv"));
            TextView contentTv = view.findViewById(ResourceUtils.getIdResourceId(activity, "contentTv"));

            Glide.with(activity).load(activityItem.getActivityImage()).into(bannerIv);
            contentTv.setText(activityItem.getActivityName());

            view.setOnClickListener(new ActivityItemClickListener(this, activityItem));

            listLayout.addView(view, getItemLayoutParams());
        }

        PopupHelper.getInstance().displayViewAsync(activity, rootView, 8);
    }

    /**
     * Built once with the activity seen on first use, with full width, wrapped height and an 8 dp
     * top margin, and shared by every row.
     */
    private LinearLayout.LayoutParams getItemLayoutParams() {
        if (itemLayoutParams == null) {
            itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.topMargin = ScreenUtil.dpToPx(activity, 8);
        }
        return itemLayoutParams;
    }

     /**
      * The root view is inflated once for each activity and kept across its binds. The child views
      * and the close listener are looked up again each time for the new activity. Ends by starting
      * the async fetch of activities.
      */
     void bind(Activity activity) {
        this.activity = activity;
        if (rootView == null || rootView.getContext() != activity) {
            rootView = ResourceUtils.inflateLayout(activity, "mpg_view_activity_list");
        }
        listLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getIdResourceId(activity, "activityLayout"));
        closeIv = (ImageView) rootView.findViewById(ResourceUtils.getIdResourceId(activity, "closeIv"));

        closeIv.setOnClickListener(new ActivityListCloseListener(this, activity));

        GiftApi.getActivityByAppKeyAndGid(new ActivityListCallback(this, activity));
    }

}
