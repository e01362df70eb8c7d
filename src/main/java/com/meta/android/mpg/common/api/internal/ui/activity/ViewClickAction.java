/*
 * A click handler with View.OnClickListener's shape, used by AgreementLinkClickListener.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import android.view.View;

public interface ViewClickAction {
    void onClick(View view);
}
