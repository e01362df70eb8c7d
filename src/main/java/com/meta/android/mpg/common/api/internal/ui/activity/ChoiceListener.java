package com.meta.android.mpg.common.api.internal.ui.activity;

/**
 * Told which button of a MpgDialogActivity dialog was pressed: position 1 left, 2 right.
 */
public interface ChoiceListener {
    /**
     * dialogType is one of the TYPE_ constants of MpgDialogActivity, as the button listeners pass
     * it.
     */
    void onChoice(int dialogType, int position, int reason);
}
