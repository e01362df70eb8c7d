/*
 * Click handler that bindGetButton attaches to a pack row's copy button once that pack has a
 * non-empty code.
 */
package com.meta.android.mpg.common.api.pay;

import android.content.Context;
import android.view.View;

import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.UiMessages;

/**
 * Copies the received code to the clipboard and confirms with a toast.
 */
class CopyCodeClickListener implements View.OnClickListener {
    final Context context;
    /**
     * Fixed at construction, so the copied text is the code known when the row was bound.
     */
    final String code;

    CopyCodeClickListener(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        UiMessages.copyToClipboard(context,code);
        UiMessages.showShortToast(context,ResourceUtils.getStringValue(context,"mpg_copy_code_toast"));
    }
}
