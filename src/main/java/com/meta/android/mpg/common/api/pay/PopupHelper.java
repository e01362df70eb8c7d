/*
 * Places popup views directly into an activity's window manager and tracks them by an integer
 * popup id. Each id gets one WindowManager.LayoutParams, built by createLayoutParams and then
 * cached, so later position and flag changes edit that same object. updateView and displayView add
 * a view or relayout it if it is already attached, dismissView removes it, and clearViews drops
 * the popups of an activity class. The Async and Delayed variants post Runnable tasks to a
 * main-looper handler.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.meta.android.mpg.common.util.MpgLogger;
import com.meta.android.mpg.common.util.ScreenUtil;

public final class PopupHelper {

    /**
     * The three arrays are keyed by popup id. updateView and displayView fill them together, and
     * only clearViews removes entries.
     */
    private SparseArray<View> views = new SparseArray<>();
    /**
     * Stores the class name, not the instance, so any instance of the same activity class matches
     * in clearViews.
     */
    private SparseArray<String> activityNames = new SparseArray<>();
    /**
     * Cached per id, so flag changes and the last x and y carry into later calls for that id.
     */
    private SparseArray<WindowManager.LayoutParams> params = new SparseArray<>();
    private Handler handler = new Handler(Looper.getMainLooper());

    PopupHelper(){}

    /**
     * Orientation is read only when an id is first laid out, so a cached entry keeps the sizes
     * chosen for that orientation.
     */
    private WindowManager.LayoutParams createLayoutParams(Context context, int popupId){
        WindowManager.LayoutParams wmLayoutParams = new WindowManager.LayoutParams();
        boolean isLandscape = ScreenUtil.isLandscape(context);
        int displayWidth = 0;
        switch (popupId) {
            case 0:
                wmLayoutParams.y = 0;
                wmLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                // In landscape the popup sits below the status bar at 400dp wide; in portrait it
                // spans the full width at the top.
                if (isLandscape) {
                    wmLayoutParams.y = ScreenUtil.getStatusBarHeight(context);
                    displayWidth = ScreenUtil.dpToPx(context, 400f);
                    wmLayoutParams.width = displayWidth;
                    wmLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                } else {
                    wmLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wmLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
                break;
            // Centered vertically: 400dp wide in landscape, full width in portrait, with height
            // following the content.
            case 1:
            case 2:
            case 7:
            case 9:
                wmLayoutParams.y = 0;
                wmLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                if (isLandscape) {
                    displayWidth = ScreenUtil.dpToPx(context, 400f);
                    wmLayoutParams.width = displayWidth;
                    wmLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                } else {
                    wmLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wmLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
                break;
            // Top-left, 24dp down. This is the only case that sets FLAG_LAYOUT_NO_LIMITS, which
            // lets the window extend past the screen edges.
            case 3:
                wmLayoutParams.y = ScreenUtil.dpToPx(context, 24f);
                wmLayoutParams.gravity = Gravity.START | Gravity.TOP;
                wmLayoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                wmLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                wmLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                break;
            case 4:
            case 5:
                wmLayoutParams.y = ScreenUtil.dpToPx(context, 24f);
                wmLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                wmLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                wmLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                break;
            // 400dp is computed for both orientations. It is the width in landscape but becomes
            // the fixed height in portrait, under full width.
            case 6:
            case 8:
                wmLayoutParams.y = 0;
                wmLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                displayWidth = ScreenUtil.dpToPx(context, 400f);
                if (isLandscape) {
                    wmLayoutParams.width = displayWidth;
                    wmLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                } else {
                    wmLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wmLayoutParams.height = displayWidth;
                }
                break;
            // No gravity is set, and height is MATCH_PARENT in both orientations.
            case 10:
                wmLayoutParams.y = 0;
                if (isLandscape) {
                    wmLayoutParams.width = ScreenUtil.dpToPx(context, 400f);
                } else {
                    wmLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                }
                wmLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                break;
            // Unknown ids keep the LayoutParams constructor defaults for size and gravity.
            default:
                break;
        }
        wmLayoutParams.x = 0;
        wmLayoutParams.format = PixelFormat.RGBA_8888;
        // Every popup is non-focusable, so key input stays with the activity's own window.
        wmLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return wmLayoutParams;
    }

    public static PopupHelper getInstance(){
        return PopupHelperHolder.instance;
   }

    /**
     * flagOperate 1 ORs in each flag, 2 clears each one, and any other value leaves flags alone.
     * Returns false for a null activity or view, or when the window manager call throws.
     */
    boolean updateView(Activity activity,View view,int popupId,int x,int y,int flagOperate,int... flags){
        MpgLogger.log("PopupHelper","updateViewLayout",activity,view,popupId);
        if (activity == null || view == null) {
            return false;
        }
        WindowManager.LayoutParams layoutParams = params.get(popupId);
        if(layoutParams == null){
            layoutParams = createLayoutParams(activity,popupId);
            params.put(popupId,layoutParams);
        }
        // x and y always replace the stored values, so the flag tasks, which pass 0 and 0, reset
        // the offset as well.
        layoutParams.x = x;
        layoutParams.y = y;
        switch (flagOperate){
            case 1://add flags
                for(int flag : flags){
                    // Example: stored flags 0x18 with 0x10 removed give 0x08, and adding 0x10
                    // again restores 0x18.
                    layoutParams.flags |= flag;
                }
                break;
            case 2://remove flags
                for(int flag : flags){
                    layoutParams.flags &= ~flag;
                }
                break;
            default:
                break;
        }
        // Recorded before the window call, so a failed add still leaves entries for clearViews to
        // find.
        views.put(popupId,view);
        activityNames.put(popupId, activity.getClass().getName());
        try {
            // isAttachedToWindow exists only from KitKat on, so earlier versions always take
            // addView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && view.isAttachedToWindow()) {
                activity.getWindowManager().updateViewLayout(view, layoutParams);
            } else {
                activity.getWindowManager().addView(view, layoutParams);
            }
            return true;
        } catch (Throwable e) {
            MpgLogger.log("PopupHelper", "updateViewLayout", e);
            return false;
        }
    }

    /**
     * Like updateView but keeps the cached x, y and flags. A popup shown here appears where its
     * last update left it, or at the createLayoutParams defaults on first use.
     */
    final boolean displayView(Activity activity,View view,int popupId){
        MpgLogger.log("PopupHelper","displayView",activity,view,popupId);
        if (activity == null || view == null) {
            return false;
        }
        WindowManager.LayoutParams layoutParams = params.get(popupId);
        if(layoutParams == null){
            layoutParams = createLayoutParams(activity,popupId);
            params.put(popupId,layoutParams);
        }
        params.put(popupId,layoutParams);
        views.put(popupId,view);
        activityNames.put(popupId,activity.getClass().getName());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && view.isAttachedToWindow()) {
                activity.getWindowManager().updateViewLayout(view, layoutParams);
            } else {
                activity.getWindowManager().addView(view, layoutParams);
            }
            return true;
        } catch (Throwable e) {
            MpgLogger.log("PopupHelper", "displayView", e);
            return false;
        }
    }

    /**
     * A null activity removes nothing. Map entries go at once, but window removal is posted, so
     * the view leaves the screen on a later main-loop pass.
     */
    final void clearViews(Activity activity) {
        MpgLogger.log("PopupHelper", "destroyPopView", views);
        // Backwards, so removing an entry leaves the ones still to visit in place.
        for (int i = views.size() - 1; i >= 0; i--) {
            final int key = views.keyAt(i);
            View view1 = views.valueAt(i);
            if (activity != null && activity.getClass().getName().equals(activityNames.get(key))) {
                dismissViewAsync(activity,view1);
                params.remove(key);
                views.removeAt(i);
                activityNames.remove(key);
            }
        }
    }

    /**
     * Removes only the window; the id's entries stay in the maps.
     */
    void dismissViewAsync(Activity activity,View view){
        handler.post(new PopupDismissTask(this,activity,view));
    }

    void displayViewAsync(Activity activity,View view,int popupId){
        handler.post(new PopupShowTask(this,activity,view,popupId));
    }

    /**
     * Operation 0 leaves flags untouched and only changes the offset.
     */
    void updateViewPosition(Activity activity,View view,int popupId,int x,int y){
        updateView(activity,view,popupId,x,y,0);
    }

    void addFlagsAsync(Activity activity,View view,int popupId, int... flags){
        handler.post(new PopupAddFlagsTask(this,activity,view,popupId,flags));
    }

    void removeFlagsAsync(Activity activity,View view,int popupId,int... flags){
        handler.post(new PopupRemoveFlagsTask(this,activity,view,popupId,flags));
    }

    /**
     * delayMills is in milliseconds, as Handler.postDelayed expects.
     */
    void dismissViewDelayed(Activity activity,View view,int delayMills){
        handler.postDelayed(new PopupDelayedDismissTask(this,activity,view),delayMills);
    }

    public void clearViewsAsync(Activity activity){
        handler.post(new PopupClearTask(this,activity));
    }

    /**
     * Removes the view synchronously. On KitKat and later, an unattached view is skipped and false
     * is returned; older versions always try and return true unless the call throws.
     */
    boolean dismissView(Activity activity,View view) {
        MpgLogger.log("PopupHelper", "dismissView",activity,view);
        if (activity == null || view == null) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.getWindowManager().removeViewImmediate(view);
                return true;
            }
            if (view.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(view);
                return true;
            }
        } catch (Throwable e) {
            MpgLogger.log("PopupHelper", "dismissView", e);
        }
        return false;
   }

    /**
     * Returns {0, 0} for an id never laid out, otherwise the cached offset. For example, popup 3
     * shown only through displayView gives x 0 and the 24dp y from createLayoutParams.
     */
    int[] getPosition(int popupId) {
        int[] position = new int[2];
        WindowManager.LayoutParams params = this.params.get(popupId);
        if(params != null){
            position[0] = params.x;
            position[1] = params.y;
        }
        return position;
    }

    /**
     * Empty: pausing or resuming leaves popups and stored entries unchanged.
     */
    public void onActivityPause(Activity activity) {
    }

    public void onActivityResume(Activity activity) {
    }
}
