/*
 * Runs with HostContainerApp, so EnvironmentInfo.isInside is true, and acts as the host's side of
 * two broadcast exchanges. Login sends a request broadcast and waits for a response carrying uid
 * and sid. Pay sends an init broadcast and takes a notify broadcast with the pay type. It then
 * answers with a fill broadcast holding the order and reports its outcome as setDebugMode decides.
 * sent scans the application's recorded broadcasts for the first one with a given action.
 */
package com.meta.android.mpg.common.api.pay;

import static com.meta.android.mpg.common.api.pay.SdkTestSupport.init;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.stats.EnvironmentInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendStandIn;

/** Inside the host, login and pay are broadcast round trips with the host, played by the test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostContainerApp.class)
public class InsideHostTest {

    static final String GAME = BackendStandIn.GAME_PACKAGE;

    @After
    public void tearDown() {
        SdkTestSupport.closeGames();
    }

    /** Logs in and waits for the SDK's request to the host. */
    SdkTestSupport.LoginRecorder login(Activity game) {
        SdkTestSupport.LoginRecorder result = new SdkTestSupport.LoginRecorder();
        MetaCommonApiImpl.getInstance().login(game, result);
        // Returns once the login request is out, leaving the recorder open for the response the
        // test sends next.
        waitFor(() -> sent(GAME + "_META_LOGIN_REQ") != null);
        return result;
    }

    @Test
    public void hostAnswersTheLoginBroadcast() {
        BackendStandIn backend = BackendStandIn.start();
        assertEquals(EventResult.SUCCESS, init());
        assertTrue(EnvironmentInfo.isInside());
        Activity game = SdkTestSupport.startGame().get();

        SdkTestSupport.LoginRecorder result = login(game);
        // A response with a uid but no sid ends the login with ERROR_LOGIN_FAIL_METAAPP.
        game.sendBroadcast(new Intent(GAME + "_META_LOGIN_RESP").putExtra("extra_cpuid", "U1"));
        waitFor(result::done);
        assertEquals(EventResult.ERROR_LOGIN_FAIL_METAAPP, result.failure);

        // Clearing the recorded broadcasts makes the next wait find the second login's request,
        // not the first one still on record.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        result = login(game);
        String[] user = backend.createUser("host user", false);
        game.sendBroadcast(new Intent(GAME + "_META_LOGIN_RESP").putExtra("extra_cpuid", user[0])
                .putExtra("extra_cpsid", user[1]).putExtra("extra_username", "host user")
                .putExtra("extra_usericon", "https://www.minigames.example/icon.png"));
        waitFor(result::done);
        assertNull(result.failure);
        // The sid handed to the game must be the one the response carried.
        assertEquals(user[1], result.sid);
    }

    @Test
    public void payIsARoundTripWithTheHost() {
        BackendStandIn.start();
        assertEquals(EventResult.SUCCESS, init());
        Activity game = SdkTestSupport.startGame().get();
        // PayTest.order builds order G1, which the fill broadcast must carry under key o.
        PayTest.Game payer = new PayTest.Game(PayTest.order("G1"));
        // The notify broadcast below repeats these values as its name, code, count and price
        // extras.
        MetaCommonApiImpl.getInstance().pay(game, "100金币", "金币", 1, 1250, payer);
        waitFor(() -> sent(GAME + "_META_PAY_INIT") != null);
        assertEquals("100金币", sent(GAME + "_META_PAY_INIT").getStringExtra("extra_name"));

        // extra_type 2 must become the payer's payType, and with no voucher in the broadcast the
        // payer gets an empty voucherId.
        game.sendBroadcast(new Intent(GAME + "_META_PAY_NOTIFY").putExtra("extra_name", "100金币")
                .putExtra("extra_code", "金币").putExtra("extra_count", "1").putExtra("extra_price", "1250")
                .putExtra("extra_type", "2"));
        waitFor(() -> sent(GAME + "_META_PAY_FILL") != null);
        assertEquals(2, payer.payType);
        assertEquals("", payer.voucherId);
        assertEquals("G1", ((java.util.Map) sent(GAME + "_META_PAY_FILL").getSerializableExtra("extra_map")).get("o"));

        // Each outcome is checked right after its call: the second flag alone gives a cancel,
        // neither flag a failure, and the first flag a success.
        MetaCommonApiImpl.getInstance().setDebugMode(false, true, "cancelled");
        assertEquals(EventResult.ERROR_PAY_CANCEL, payer.result);
        MetaCommonApiImpl.getInstance().setDebugMode(false, false, "failed");
        assertEquals(EventResult.ERROR_PAY_FAIL, payer.result);
        MetaCommonApiImpl.getInstance().setDebugMode(true, false, "paid");
        assertEquals(EventResult.SUCCESS, payer.result);
    }

    /**
     * Returns the first recorded broadcast with the action, or null, so that waits can poll it.
     */
    Intent sent(String action) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }
}
