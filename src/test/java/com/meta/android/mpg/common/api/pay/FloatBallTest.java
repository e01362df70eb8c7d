/*
 * Tests the float ball after a login outside the host. An empty catalog shows the none text only
 * for a while. A drag moves the ball by the finger's distance, and the ball then snaps to the
 * nearer screen edge. Login and play time events reach the backend's event log. MenuTestBase
 * provides backend, controller and loginAndOpenMenu, and event finds the first logged event of a
 * given kind.
 */
package com.meta.android.mpg.common.api.pay;

import static com.meta.android.mpg.common.api.pay.SdkTestSupport.popup;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.string;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitFor;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitForPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.BackendStandIn;

/** The float ball and its menu after a login outside the host. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest extends MenuTestBase {

    @Test
    public void emptyMenusShowTheirNoneText() {
        // With the catalog cleared, the activity list has nothing to show.
        backend.clearCatalog();
        loginAndOpenMenu(false);
        waitForPopup("activityTv").performClick();
        waitFor(() -> popup("nullTv") != null);
        assertEquals(string("mpg_activity_null"), ((TextView) popup("nullTv")).getText().toString());
        // After 1.6 seconds the none text must be gone while the activity entry remains.
        SdkTestSupport.idle(1600);
        assertNull(popup("nullTv"));
        assertNotNull(popup("activityTv"));
    }

    @Test
    public void draggedBallSnapsToTheNearerEdge() {
        loginAndOpenMenu(true);
        View ball = FloatBallManager.getInstance().ballView;
        int startX = PopupHelper.getInstance().getPosition(3)[0];
        long now = SystemClock.uptimeMillis();
        // The finger moves from x 10 to x 250, so the dropped ball must sit 240 pixels right of
        // its start; y moves by 30 but is only checked after the snap.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 50, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 250, 80, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 250, 80, 0));
        int screenWidth = FloatBallManager.getInstance().screenWidth;
        int[] dropped = PopupHelper.getInstance().getPosition(3);
        assertEquals(startX + 240, dropped[0]);

        SdkTestSupport.idle(2000);
        int[] snapped = PopupHelper.getInstance().getPosition(3);
        // After 2 seconds the ball rests at the right edge less two thirds of its width, rounded;
        // for a 90 pixel ball that is screenWidth minus 60, with y unchanged from the drop.
        assertEquals(screenWidth - Math.round(ball.getWidth() * 2.0f / 3), snapped[0]);
        assertEquals(dropped[1], snapped[1]);
    }

    @Test
    public void eventsReachTheEventLog() {
        loginAndOpenMenu(true);
        // The game is paused before waiting for the three events and resumed once they are
        // checked.
        controller.pause();
        waitFor(() -> event("event_intermodal_sdk_user_play_time") != null
                && event("event_intermodal_sdk_login") != null && event("event_intermodal_sdk_login_success") != null);
        Map<String, Object> login = event("event_intermodal_sdk_login");
        // login_type is the string 1 for this login, on both the login and the login success
        // events.
        assertEquals("1", login.get("login_type"));
        assertEquals(BackendStandIn.APP_KEY, login.get("app_key"));
        assertEquals(BackendStandIn.GAME_PACKAGE, login.get("game_package"));
        assertEquals("1", event("event_intermodal_sdk_login_success").get("login_type"));
        assertNotNull(event("event_intermodal_sdk_user_play_time").get("activity_play_time"));
        controller.resume();
    }

    /**
     * Returns the first logged event of the given kind, or null while none has arrived, which is
     * what the waitFor conditions above poll for.
     */
    Map<String, Object> event(String kind) {
        for (Map<String, Object> event : backend.events()) {
            if (kind.equals(event.get("kind"))) {
                return event;
            }
        }
        return null;
    }
}
