/*
 * A ClickableSpan that forwards taps on its text range to a ViewClickAction;
 * SpanUtil.createClickableSpan attaches it, and a null action makes taps do nothing.
 */
package com.meta.android.mpg.common.util;

import android.text.style.ClickableSpan;
import android.view.View;

import com.meta.android.mpg.common.api.internal.ui.activity.ViewClickAction;

final class ClickableLink extends ClickableSpan {

    final ViewClickAction listener;

    ClickableLink(ViewClickAction listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }
}
