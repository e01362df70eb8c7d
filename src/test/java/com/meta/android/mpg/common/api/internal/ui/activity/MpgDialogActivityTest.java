/*
 * Drives MpgDialogActivity under Robolectric. Each dialog is started from an intent and one of its
 * buttons is clicked. The choice listener must then record the dialog type, the button position
 * and the reason. A second test checks that the link in the real name hint opens a notice dialog.
 * The choices list collects listener calls in order, so the final assertion checks both the values
 * and their order.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.meta.android.mpg.common.api.bean.RealNameBean;
import com.meta.android.mpg.common.stats.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MpgDialogActivityTest {

    final List<String> choices = new ArrayList<>();

    /** Shows a dialog, taps one of its buttons and checks that the dialog closed. */
    void tap(Intent intent, String button) {
        // setup runs the activity through create, start and resume, so the button views exist when
        // they are looked up by resource name.
        Activity dialog = Robolectric.buildActivity(MpgDialogActivity.class, intent).setup().get();
        dialog.findViewById(ResourceUtils.getIdResourceId(dialog, button)).performClick();
        assertTrue(dialog.isFinishing());
    }

    /**
     * TYPE selects which dialog the activity shows, and REASON is passed through to the listener.
     */
    Intent dialog(int type, int reason) {
        return new Intent(RuntimeEnvironment.getApplication(), MpgDialogActivity.class)
                .putExtra(MpgDialogActivity.TYPE, type).putExtra(MpgDialogActivity.REASON, reason);
    }

    @Test
    public void buttonsReachTheChoiceListener() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Only this call registers a listener, yet all four taps below report to it; the intent
        // the game started is taken from its shadow and run by tap.
        MpgDialogActivity.launchNotLoginDialog(game, (type, position, reason) -> choices.add(type + "/" + position + "/" + reason));
        tap(shadowOf(game).getNextStartedActivity(), "tvRealNameRight");

        // The recharge limit dialog reads the static rechargeBean, so it is set before the dialog
        // is built; the expected entry 2/1/100 carries its 100 as the reason.
        MpgDialogActivity.rechargeBean = new RealNameBean.RechargeBean(false, 100);
        tap(dialog(MpgDialogActivity.TYPE_RECHARGE_LIMIT, 0), "tvRealNameLeft");
        tap(dialog(MpgDialogActivity.TYPE_PLAY_QUIT_CONFIRM, MpgDialogActivity.REASON_PLAY_NO_LOGIN), "tvRealNameRight");
        // Like rechargeBean, this static bean must be set before the play limit dialog is built.
        MpgDialogActivity.playGameBean = new RealNameBean.PlayGameBean(false, MpgDialogActivity.REASON_PLAY_NO_REAL_NAME, 60, 8, 22, 90, 180, 0);
        tap(dialog(MpgDialogActivity.TYPE_PLAY_LIMIT, 0), "tvRealNameLeft");

        // Each entry is type/position/reason; the taps above show that the left button reports
        // position 1 and the right button position 2.
        assertEquals(List.of("11/2/0", "2/1/100", "3/2/1", "1/1/5"), choices);
    }

    @Test
    public void noticeLinkShowsTheRealNameNotice() {
        Activity dialog = Robolectric.buildActivity(MpgDialogActivity.class, dialog(MpgDialogActivity.TYPE_REAL_NAME_HINT, 0)).setup().get();
        TextView detail = dialog.findViewById(ResourceUtils.getIdResourceId(dialog, "tvRealNameDetail"));
        Spanned text = (Spanned) detail.getText();
        // Calls the first ClickableSpan in the detail text directly, as a tap on the link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(detail);
        // The most recently shown AlertDialog must be the notice, titled with the
        // mpg_real_name_notice string.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(ResourceUtils.getStringValue(dialog, "mpg_real_name_notice"),
                shadowOf(notice).getTitle().toString());
    }
}
