/*
 * Callbacks that BaseDialogFragment relays from its own lifecycle methods to an optional observer.
 */
package com.meta.android.mpg.common.api.internal.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

public interface DialogLifecycleListener {

    void onResume();

    void onDismiss(DialogInterface dialog);

    void onViewCreated(View view, BaseDialogFragment dialog);

    void onPause();

    void onDestroyView();
}
