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

/** Inside the host, login is a broadcast round trip with the host, played by the test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostContainerApp.class)
public class InsideHostLoginTest {

    static final String GAME = BackendStandIn.GAME_PACKAGE;

    @After
    public void tearDown() {
        SdkTestSupport.closeGames();
    }

    /** Logs in and waits for the SDK's request to the host. */
    SdkTestSupport.LoginRecorder login(Activity game) {
        SdkTestSupport.LoginRecorder result = new SdkTestSupport.LoginRecorder();
        MetaCommonApiImpl.getInstance().login(game, result);
        waitFor(() -> requests() > 0);
        return result;
    }

    int requests() {
        int count = 0;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            count += (GAME + "_META_LOGIN_REQ").equals(sent.getAction()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void hostAnswersTheLoginBroadcast() {
        BackendStandIn backend = BackendStandIn.start();
        assertEquals(EventResult.SUCCESS, init());
        assertTrue(EnvironmentInfo.isInside());
        Activity game = SdkTestSupport.startGame();

        SdkTestSupport.LoginRecorder result = login(game);
        game.sendBroadcast(new Intent(GAME + "_META_LOGIN_RESP").putExtra("extra_cpuid", "U1"));
        waitFor(result::done);
        assertEquals(EventResult.ERROR_LOGIN_FAIL_METAAPP, result.failure);

        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        result = login(game);
        String[] user = backend.createUser("host user", false);
        game.sendBroadcast(new Intent(GAME + "_META_LOGIN_RESP").putExtra("extra_cpuid", user[0])
                .putExtra("extra_cpsid", user[1]).putExtra("extra_username", "host user")
                .putExtra("extra_usericon", "https://www.minigames.example/icon.png"));
        waitFor(result::done);
        assertNull(result.failure);
        assertEquals(user[1], result.sid);
    }
}
