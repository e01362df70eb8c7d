/*
 * Covers quick login outside the host with the host app installed. setUp performs a first login
 * and then clears its failure. requestToHost taps the quick login button and catches the intent
 * sent to the host app. reply acts as the host app by starting MetaEntryActivity with the
 * request's extras and an optional metaUser JSON. The tests check that a reply without a user
 * fails, that one with a valid user logs in, and that one with an altered checksum gets no answer
 * at all.
 */
package com.meta.android.mpg.common.api.pay;

import static com.meta.android.mpg.common.api.pay.SdkTestSupport.init;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitFor;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitForPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.MetaEntryActivity;
import com.meta.android.mpg.common.stats.MetaAppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

/**
 * Outside the host, with the host app installed: the quick-login button hands over to the host
 * app, whose reply (played by the test) starts MetaEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppLoginTest {

    BackendStandIn backend;
    Activity game;
    /**
     * One recorder serves the whole test, so its failure is reset by hand before each new wait to
     * keep a stale failure from being read as the new result.
     */
    SdkTestSupport.LoginRecorder result = new SdkTestSupport.LoginRecorder();

    @Before
    public void setUp() {
        SdkTestSupport.laterInTheGame();
        backend = BackendStandIn.start();
        SdkTestSupport.installPackage("com.meta.box");
        assertEquals(EventResult.SUCCESS, init());
        // Polls until the installed package is seen, so the login below runs with the host app
        // present.
        waitFor(MetaAppUtils::isMetaAppInstalled);
        game = SdkTestSupport.startGame().get();
        MetaCommonApiImpl.getInstance().login(game, result);
        // The first login only has to finish; its failure is cleared because the tests read
        // failure as the host app's answer.
        waitFor(result::done);
        result.failure = null;
    }

    @After
    public void tearDown() {
        SdkTestSupport.closeGames();
    }

    /** Taps quick login and returns the request the host app gets. */
    Intent requestToHost() {
        Button quickLogin = (Button) waitForPopup("enterBtn");
        assertEquals(SdkTestSupport.string("mpg_quick_login"), quickLogin.getText().toString());
        quickLogin.performClick();
        // The click must start the host app's entry activity from the game, which the shadow
        // records as the next started activity.
        Intent request = shadowOf(game).getNextStartedActivity();
        assertEquals("com.meta.box.sdk.entry.MetaEntryActivity", request.getComponent().getClassName());
        return request;
    }

    /** The host app answers the request by starting the game's MetaEntryActivity. */
    Activity reply(Intent request, String metaUser) {
        // All request extras are copied back, content and checksum included; the altered checksum
        // test shows the reply must carry them unchanged.
        Intent reply = new Intent(game, MetaEntryActivity.class).putExtras(request.getExtras());
        if (metaUser != null) {
            reply.putExtra("metaUser", metaUser);
        }
        return Robolectric.buildActivity(MetaEntryActivity.class, reply).setup().get();
    }

    @Test
    public void quickLoginThroughTheHostApp() {
        Intent request = requestToHost();
        // Without metaUser the entry activity still finishes, and the login ends with
        // ERROR_LOGIN_FAIL_METAAPP.
        assertTrue(reply(request, null).isFinishing());
        waitFor(result::done);
        assertEquals(EventResult.ERROR_LOGIN_FAIL_METAAPP, result.failure);

        String[] user = backend.createUser("host user", false);
        result.failure = null;
        // uid and sid come from the user the backend just created, and the login must end with
        // that uid and no failure.
        reply(request, "{\"uid\":\"" + user[0] + "\",\"sid\":\"" + user[1] + "\",\"userName\":\"host user\",\"userIcon\":\"\"}");
        waitFor(result::done);
        assertNull(result.failure);
        assertEquals(user[0], result.uid);
    }

    @Test
    public void replyWithAnotherChecksumIsRefused() {
        Intent request = requestToHost();
        byte[] checksum = request.getByteArrayExtra("_metaMsg_checksum");
        // Raising the first checksum byte by one makes the reply no longer match; one second later
        // the recorder has still neither succeeded nor failed.
        checksum[0]++;
        request.putExtra("_metaMsg_checksum", checksum);
        assertTrue(reply(request, null).isFinishing());
        SdkTestSupport.idle(1000);
        assertFalse(result.done());
    }
}
