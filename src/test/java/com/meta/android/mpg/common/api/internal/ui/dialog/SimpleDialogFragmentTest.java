/*
 * Checks SimpleDialogFragment on a Robolectric activity. Its default theme and layout come from
 * named SDK resources, and a back press dismisses it unless dismissOnBack is false. A click
 * listener set for a view id fires once and then the dialog closes. The show and back helpers
 * flush fragment transactions and the main looper, so each assertion sees the settled state.
 */
package com.meta.android.mpg.common.api.internal.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.meta.android.mpg.common.stats.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleDialogFragmentTest {

    /**
     * One activity per test instance hosts the dialog; JUnit builds a fresh instance, and so a
     * fresh activity, for each test.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    SimpleDialogFragment show(SimpleDialogFragment fragment) {
        // executePendingTransactions runs the queued fragment transaction, and idling the main
        // looper lets posted work finish, so getDialog can be checked right after.
        fragment.showDialog(activity.getFragmentManager());
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    static void back(Dialog dialog) {
        // Both key down and key up are sent, because an Android dialog acts on back when the key
        // is released.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void defaultDialogUsesTheSdkStyleAndLayoutAndBackDismissesIt() {
        SimpleDialogFragment fragment = show(SimpleDialogFragment.newInstance());
        assertEquals(ResourceUtils.getStyleId(activity, "MpgSDKDialogFragmentStyle"), fragment.getTheme());
        assertEquals(ResourceUtils.getLayoutId(activity, "mpg_dialog_common"), fragment.getLayoutId());
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        back(dialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clickReachesItsListenerAndDismissesAndBackCanBeRefused() {
        int[] clicks = new int[1];
        int button = ResourceUtils.getIdResourceId(activity, "downloadBtn");
        SimpleDialogFragment fragment = SimpleDialogFragment.newInstance()
                .setLayoutId(ResourceUtils.getLayoutId(activity, "mpg_view_upgrade"))
                .setClickListener(button, view -> clicks[0]++);
        // With dismissOnBack false, the back press below must leave the dialog showing.
        fragment.dismissOnBack = false;
        show(fragment);
        Dialog dialog = fragment.getDialog();
        back(dialog);
        assertTrue(dialog.isShowing());

        View view = dialog.findViewById(button);
        view.performClick();
        // Idling lets any posted dismissal finish before the click count and the dialog's
        // visibility are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
        assertFalse(dialog.isShowing());
    }
}
