/*
 * Reports position 1 of TYPE_PLAY_LIMIT. The reason comes from the static playGameBean, which must
 * be set before the click.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import android.view.View;

/**
 * Left button of the play-limit dialog.
 */
class PlayReasonFirstListener implements View.OnClickListener {

    final MpgDialogActivity activity;

    PlayReasonFirstListener(MpgDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleButtonClick(MpgDialogActivity.TYPE_PLAY_LIMIT, 1, MpgDialogActivity.playGameBean.getCanNotPlayReason());
        activity.finish();
    }
}
