/*
 * Once the dialog is shown, removes the not-focusable flag that SimpleDialogFragment set before
 * showing. It then switches the window to fullscreen with immersive flags, so the status and
 * navigation bars stay hidden.
 */
package com.meta.android.mpg.common.api.internal.ui.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

class FullscreenShowListener implements DialogInterface.OnShowListener {

    final Window window;

    FullscreenShowListener(Window wnd) {
        window = wnd;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        //显示后恢复焦点，全屏并隐藏状态栏和导航栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
