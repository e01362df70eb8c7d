/*
 * Checks what the game sees when the backend switches on server maintenance or demands an upgrade.
 * Each test runs setUp first, which moves the clock on, saves a session for a new backend user,
 * inits the SDK and starts a game activity. setUp also registers a server-status listener that
 * appends "stop" or "confirm" to the shared told list, so assertions can check both which
 * callbacks came and in what order. Popups are found by their id name through SdkTestSupport, and
 * tearDown closes the game activities so their popups go with them.
 */
package com.meta.android.mpg.common.api.pay;

import static com.meta.android.mpg.common.api.pay.SdkTestSupport.init;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.popup;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitFor;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitForPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.MaintainService;
import com.meta.android.mpg.common.api.ServerStatusListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

/** Server maintenance and the forced upgrade, as the backend stand-in switches them. */
@RunWith(RobolectricTestRunner.class)
public class MaintainUpgradeTest {

    BackendStandIn backend;
    Activity game;
    /**
     * Filled by the listener in call order; JUnit builds a new test instance for each test, so the
     * list starts empty every time.
     */
    final List<String> told = new ArrayList<>();

    @Before
    public void setUp() {
        // Must run first, because the SDK's singletons outlive a test and a tap too soon after an
        // earlier test's tap would count as a double tap.
        SdkTestSupport.laterInTheGame();
        backend = BackendStandIn.start();
        // The saved uid and sid stand for an earlier login by this user, so later SDK calls run as
        // this user.
        SdkTestSupport.saveSession(backend.createUser("player", false));
        assertEquals(EventResult.SUCCESS, init());
        game = SdkTestSupport.startGame().get();
        MetaCommonApiImpl.getInstance().setServerStatusListener(new ServerStatusListener() {
            @Override
            public void onReceiveServerStop() {
                told.add("stop");
            }

            @Override
            public void onConfirmServerStop() {
                told.add("confirm");
            }
        });
    }

    @After
    public void tearDown() {
        SdkTestSupport.closeGames();
    }

    @Test
    public void maintenanceShowsItsViewAndTellsTheListener() {
        backend.setMaintenance("停服维护", "<p>预计 <b>10:00</b> 恢复</p>");
        // The pay call only makes the SDK reach the backend while maintenance is on; the null
        // order map means the game fills nothing.
        MetaCommonApiImpl.getInstance().pay(game, "100金币", "金币", 1, 1250, new PayTest.Game(null));
        waitFor(() -> told.contains("stop"));
        assertEquals("停服维护", ((TextView) waitForPopup("maintainTitleTv")).getText().toString());
        // The content was set as HTML, so the expected text has the tags rendered away; trim drops
        // whitespace left around it.
        assertEquals("预计 10:00 恢复", ((TextView) popup("maintainContentTv")).getText().toString().trim());
        popup("maintainBtn").performClick();
        // The order matters: stop came when the maintenance answer arrived, and confirm came only
        // from the button click.
        assertEquals(List.of("stop", "confirm"), told);
    }

    @Test
    public void serviceChecksAgainAtTheBackendsNextCheckTime() {
        // The asserted delay must fall between 600000 and 720000 ms, so it may exceed the
        // backend's time but stays below it plus 120000.
        backend.setNextCheckMillis(600000);
        SdkTestSupport.LoginRecorder login = new SdkTestSupport.LoginRecorder();
        MetaCommonApiImpl.getInstance().login(game, login);
        // Login makes the SDK start MaintainService with the delay in the "time" extra; peek waits
        // without consuming the intent, and get then takes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        long delay = start.getLongExtra("time", 0);
        assertTrue(delay >= 600000 && delay < 720000);

        // Robolectric does not run started services by itself, so the test builds one from the
        // captured intent and delivers the start command.
        Robolectric.buildService(MaintainService.class, start).create().startCommand(0, 1);
        // Maintenance is switched on only after the service is scheduled, so only the service's
        // later check can find it.
        backend.setMaintenance("停服维护", "稍后恢复");
        // One second short of the delay nothing has been told; the next second crosses the check
        // time, e.g. for a delay of 600000 ms, idle 599000 and then 1000 more.
        SdkTestSupport.idle(delay - 1000);
        assertFalse(told.contains("stop"));
        SdkTestSupport.idle(1000);
        waitFor(() -> told.contains("stop"));
        waitForPopup("maintainTitleTv");
    }

    @Test
    public void neededUpgradeShowsTheUpgradeViewInsteadOfLoggingIn() {
        // This minimum version makes login show the upgrade view, whose download button the next
        // line waits for.
        backend.setMinVersionCode(5);
        SdkTestSupport.LoginRecorder login = new SdkTestSupport.LoginRecorder();
        MetaCommonApiImpl.getInstance().login(game, login);
        waitForPopup("downloadBtn").performClick();
        // The download button hands the apk address to the system as a VIEW intent started from
        // the game activity.
        Intent download = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.games.example/download/mpg.apk", download.getDataString());
        // Two seconds of looper time, after which the login callback still has not come while the
        // upgrade is pending.
        SdkTestSupport.idle(2000);
        assertFalse(login.done());

        MetaCommonApiImpl.getInstance().attachActivity(game);
        // Attaching the activity again shows another upgrade view, and the wait for two download
        // buttons shows the first one stays up as well.
        waitFor(() -> SdkTestSupport.popups("downloadBtn").size() == 2);
    }
}
