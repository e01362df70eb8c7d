/*
 * Builder-style dialog fragment. Setters record a layout id, plus click listeners, texts and
 * visibilities keyed by view id in sparse arrays. onViewCreated applies these to the inflated
 * view, and onStart sizes the window and sets the dim amount. Configuration must therefore happen
 * before showing, because bindings are applied once per view creation. show, dismiss and
 * dismissAllowingStateLoss catch any Throwable and print it instead of propagating it.
 */
package com.meta.android.mpg.common.api.internal.ui.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.ScreenUtil;

public class SimpleDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Keys are view ids and values are View.OnClickListener instances; dismiss buttons map to this
     * fragment itself.
     */
    SparseArray clickListeners = new SparseArray();
    /**
     * Values are CharSequence texts for TextViews with the key's id.
     */
    SparseArray texts = new SparseArray();
    /**
     * Values are boxed View visibility constants, unboxed when applied.
     */
    SparseArray visibilities = new SparseArray();
    /**
     * Read by ButtonClickListener after each forwarded click.
     */
    boolean dismissOnClick = true;
    private int layoutId = 0;
    private int horizontalMargin = 0;
    private boolean noDim = false;
    private boolean matchWidth = true;
    /**
     * 0 keeps the window's default gravity, 1 means top and 2 means bottom.
     */
    private int gravityMode = 0;
    private boolean fullScreen = false;
    /**
     * Any value other than 1 overrides every other width rule in onStart.
     */
    private float widthRatio = 1f;

    public SimpleDialogFragment() {
    }

    private void bindTexts(View dialogView) {
        for (int i = 0; i < texts.size(); i++) {
            int key = texts.keyAt(i);
            View view = dialogView.findViewById(key);
            // Ids that are missing from the layout, or that are not TextViews, are skipped
            // silently.
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                CharSequence s = (CharSequence) texts.get(key);
                textView.setText(s);
            }
        }
    }

    private void bindClickListeners(View dialogView) {
        for (int i = 0; i < clickListeners.size(); i++) {
            int key = clickListeners.keyAt(i);
            // Every registered id must exist in the inflated layout, because the result of
            // findViewById is used directly.
            dialogView.findViewById(key)
                .setOnClickListener(new ButtonClickListener(this, key));
        }
    }

    public static SimpleDialogFragment newInstance() {
        return new SimpleDialogFragment();
    }

    private void bindVisibilities(View dialogView) {
        for (int i = 0; i < visibilities.size(); i++) {
            int key = visibilities.keyAt(i);
            // As with click listeners, each id must resolve to a view.
            dialogView.findViewById(key)
                .setVisibility((Integer) visibilities.valueAt(i));
        }
    }

    private void applyWindowFlags() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                //通过FLAG_NOT_FOCUSABLE，能让窗口不关注它焦点，这样后面的一些系统设定就不影响这个
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                getDialog().setOnShowListener(new FullscreenShowListener(window));
            }
        }
    }

    private void applyGravity() {
        Window window = getDialog().getWindow();
        // Gravity mode 0 leaves the window's gravity as the theme sets it.
        if (gravityMode == 0) {
            return;
        }

        if (gravityMode == 1 && window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            window.setAttributes(params);
            return;
        }

        if (gravityMode == 2 && window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            return;
        }

    }

    public SimpleDialogFragment setLayoutId(int id) {
        layoutId = id;
        return this;
    }

    /**
     * Registering an id a second time replaces its earlier listener.
     */
    public SimpleDialogFragment setClickListener(int id, View.OnClickListener listener) {
        clickListeners.put(id, listener);
        return this;
    }

    public SimpleDialogFragment showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "simple dialog");
        return this;
    }

    public SimpleDialogFragment setListener(DialogLifecycleListener listener) {
        this.listener = listener;
        return this;
    }

    public SimpleDialogFragment setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    protected int getLayoutId() {
        // A value of 0 means unset, so the common layout is looked up by name; the result is
        // cached for later calls.
        if (layoutId == 0) {
            layoutId = ResourceUtils.getLayoutId(getActivity(), "mpg_dialog_common");
        }
        return layoutId;
    }

    /**
     * The fragment's own onClick dismisses the dialog.
     */
    public SimpleDialogFragment addDismissButton(int id) {
        clickListeners.put(id, this);
        return this;
    }

    public SimpleDialogFragment setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
        return this;
    }

    public SimpleDialogFragment setHorizontalMargin(int margin) {
        this.horizontalMargin = margin;
        return this;
    }

    public SimpleDialogFragment setCenterGravity() {
        gravityMode = 0;
        return this;
    }

    @Override
    public void dismiss() {
        // If the normal dismiss throws, for example after state has been saved, it falls back to a
        // dismiss that allows state loss.
        try {
            super.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {

            // Width precedence runs ratio, then fullscreen or match/fixed width when the margin is
            // 0, then margin. For example, a ratio of 0.8 with element 1 of getScreenSize at 1920
            // gives 1536 px. A margin of 40 with element 0 at 1080 gives 1080 - 80 = 1000 px.
            if (widthRatio != 1f) {
                int width = (int) (ScreenUtil.getScreenSize(getActivity())[1] * widthRatio);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (horizontalMargin == 0) {

                if (fullScreen) {
                    window
                        .setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    // When matchWidth is off, the width is fixed at 280 dp converted to pixels.
                    int width = matchWidth ? ViewGroup.LayoutParams.MATCH_PARENT
                        : ScreenUtil
                            .dpToPx(getActivity(), 280.0F);
                    window
                        .setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            } else {
                int width = ScreenUtil.getScreenSize(getActivity())[0] - horizontalMargin * 2;
                window
                    .setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            //背景变暗
            if (noDim) {
                WindowManager.LayoutParams params = window.getAttributes();
                // A dim amount of 0 leaves the content behind the dialog undimmed; 0.7 darkens it
                // strongly.
                params.dimAmount = 0.0f;
                window.setAttributes(params);
            } else {
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = 0.7f;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // These run before onStart shows the dialog, so the not-focusable flag and the show
        // listener are set in time.
        applyWindowFlags();
        applyGravity();
        super.onViewCreated(view, savedInstanceState);
        // The cancelable flag covers both outside touches and the framework back handling;
        // BackKeyListener then filters the back key further.
        getDialog().setCancelable(cancelable);
        getDialog().setCanceledOnTouchOutside(cancelable);
        getDialog().setOnKeyListener(new BackKeyListener(this));
        // Bindings run once here, so setters called after the view exists do not reach the current
        // view.
        bindClickListeners(view);
        bindTexts(view);
        bindVisibilities(view);
    }

    @Override
    public void show(FragmentManager fragmentManager, String s) {
        try {
            // When showing fails, the exception is printed and the dialog simply does not appear.
            super.show(fragmentManager, s);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
