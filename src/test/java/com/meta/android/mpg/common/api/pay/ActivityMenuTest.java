/*
 * Tests the float ball menu's activity list. After login, the list shows a banner and its text
 * from the backend. A tap on the banner starts the host app's entry activity with a message whose
 * query parameters name the activity. The game then moves to a new activity, and the test checks
 * that the notice and menu popups attach to it and launch from it.
 */
package com.meta.android.mpg.common.api.pay;

import static com.meta.android.mpg.common.api.pay.SdkTestSupport.popups;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitFor;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitForPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The float ball menu's activities. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMenuTest extends MenuTestBase {

    @Test
    public void activitiesListWithBannersAndOpenTheHostApp() {
        loginAndOpenMenu(true);
        waitForPopup("activityTv").performClick();
        ImageView banner = (ImageView) waitForPopup("bannerIv");
        assertEquals("周末双倍奖励", ((TextView) popups("contentTv").get(0)).getText().toString());
        // The banner image arrives after the list, so the test waits until a drawable is set
        // before tapping.
        waitFor(() -> banner.getDrawable() != null);

        ((View) banner.getParent()).performClick();
        Intent hostApp = shadowOf(game).getNextStartedActivity();
        assertEquals("com.meta.box.sdk.entry.MetaEntryActivity", hostApp.getComponent().getClassName());
        // The message travels as a URI string in the _metaMsg_content extra; its type and extra
        // query parameters identify the tapped activity.
        Uri content = Uri.parse(hostApp.getStringExtra("_metaMsg_content"));
        assertEquals("1", content.getQueryParameter("type"));
        assertEquals("weekend", content.getQueryParameter("extra"));

        // the game moves on to its next activity: the notice and the menu follow it there
        SdkTestSupport.closeGames();
        Activity next = SdkTestSupport.startGame().get();
        MetaCommonApiImpl.getInstance().login(next, new SdkTestSupport.LoginRecorder());
        // The notice popup's context must be the new activity, not the closed one.
        assertSame(next, waitForPopup("packLayout").getContext());
        SdkTestSupport.idle(2100);
        MetaCommonApiImpl.getInstance().setScreenOrientation(next, 4, true);
        waitForPopup("activityTv").performClick();
        // The menu opened after the orientation call must also belong to the new activity.
        assertSame(next, waitForPopup("activityLayout").getContext());
        ((View) waitForPopup("bannerIv").getParent()).performClick();
        assertNotNull(shadowOf(next).getNextStartedActivity());
    }
}
