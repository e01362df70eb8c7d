package com.meta.android.mpg.common.api.pay;

import static com.meta.android.mpg.common.api.pay.SdkTestSupport.init;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitFor;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitForPopup;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.meta.android.mpg.common.EventResult;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.BackendStandIn;

/**
 * A login outside the host, after which the float ball shows. The menu keeps its state in the
 * SDK's singletons, so each menu list has its own test class and process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MenuTestBase {

    BackendStandIn backend;
    ActivityController<Activity> controller;
    Activity game;

    @Before
    public void setUp() {
        SdkTestSupport.laterInTheGame();
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        SdkTestSupport.closeGames();
    }

    /** Logs in with a saved session, lets the notice of the backend's offers go, opens the menu. */
    void loginAndOpenMenu(boolean notice) {
        SdkTestSupport.installPackage("com.meta.box");
        SdkTestSupport.saveSession(backend.createUser("player", false));
        assertEquals(EventResult.SUCCESS, init());
        controller = SdkTestSupport.startGame();
        game = controller.get();
        SdkTestSupport.LoginRecorder login = new SdkTestSupport.LoginRecorder();
        MetaCommonApiImpl.getInstance().login(game, login);
        // Waits for both the uid and the ball, since the ball can show after the login result.
        waitFor(() -> login.uid != null && FloatBallManager.getInstance().ballView.isShown());
        if (notice) {
            waitForPopup("packLayout");
            // 2100 ms lets the offers notice go. Callers passing false, such as the empty-catalog
            // test, skip waiting for it.
            SdkTestSupport.idle(2100);
        }
        MetaCommonApiImpl.getInstance().setScreenOrientation(game, 4, true);
    }
}
