/*
 * Base dialog fragment that applies a style resource looked up by name, inflates the layout id
 * given by the subclass, and relays lifecycle events to an optional DialogLifecycleListener. On
 * teardown, pause and resume the listener runs before the framework method. In onViewCreated it
 * runs after the framework method. The cancelable and dismissOnBack flags are read by subclasses
 * and by BackKeyListener.
 */
package com.meta.android.mpg.common.api.internal.ui.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meta.android.mpg.common.stats.ResourceUtils;

public abstract class BaseDialogFragment extends DialogFragment {

    protected boolean cancelable = true;
    /**
     * When true, BackKeyListener lets the back key close the dialog.
     */
    protected boolean dismissOnBack = true;
    protected DialogLifecycleListener listener;

    protected void applyStyle() {
        // The style id is resolved at runtime through ResourceUtils, so getActivity() must be
        // non-null here, as it is during onCreate.
        setStyle(STYLE_NORMAL,
            ResourceUtils.getStyleId(getActivity().getBaseContext(), "MpgSDKDialogFragmentStyle"));
    }

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStyle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        if (listener != null) {
            listener.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        if (listener != null) {
            listener.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (listener != null) {
            listener.onResume();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener receives the inflated view together with this fragment, so it can reach
        // both.
        if (listener != null) {
            listener.onViewCreated(view, this);
        }
    }
}
