/*
 * Runs with HostContainerApp, so the SDK sees itself inside the host, and checks that SDK actions
 * reach the host's modules registered with ModulesMgr. A dialog button becomes a broadcast the
 * host records, and real name submission leaves a refresh callback with the host. The maintenance
 * button sends the app home through the host. The login helper answers the SDK's login request
 * broadcast with a response carrying the user's session. local records any callback reaching the
 * game itself, and it must stay empty because each of these actions goes to the host instead.
 */
package com.meta.android.mpg.common.api.pay;

import static com.meta.android.mpg.common.api.pay.SdkTestSupport.init;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitFor;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitForPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.ServerStatusListener;
import com.meta.android.mpg.common.api.internal.ui.activity.MpgDialogActivity;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.box.HostModules;
import com.meta.box.QuitGameFloatView;
import com.meta.config.LibBuildConfig;
import com.meta.router.ModulesMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

/** Inside the host, the SDK's dialog buttons, maintenance and real name reach the host's modules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostContainerApp.class)
public class HostModulesTest {

    /**
     * Both the login request and response actions are this package name plus a suffix.
     */
    static final String GAME = BackendStandIn.GAME_PACKAGE;

    final List<String> local = new ArrayList<>();

    @After
    public void tearDown() {
        SdkTestSupport.closeGames();
    }

    /** Logs in as the host answers the SDK's login broadcast with the user's session. */
    SdkTestSupport.LoginRecorder login(Activity game, String[] user) {
        Application app = RuntimeEnvironment.getApplication();
        // Old broadcasts are cleared first, so the wait below matches only a request sent by this
        // login.
        shadowOf(app).clearBroadcastIntents();
        SdkTestSupport.LoginRecorder result = new SdkTestSupport.LoginRecorder();
        MetaCommonApiImpl.getInstance().login(game, result);
        // The response is sent only after the request has been seen, in the order of a real round
        // trip.
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> (GAME + "_META_LOGIN_REQ").equals(sent.getAction())));
        // The extras carry the created user's uid and sid, plus a user name and icon.
        game.sendBroadcast(new Intent(GAME + "_META_LOGIN_RESP").putExtra("extra_cpuid", user[0])
                .putExtra("extra_cpsid", user[1]).putExtra("extra_username", "host user")
                .putExtra("extra_usericon", "https://www.minigames.example/icon.png"));
        waitFor(result::done);
        return result;
    }

    @Test
    public void sdkCallsReachTheHostsModules() {
        BackendStandIn backend = BackendStandIn.start();
        assertEquals(EventResult.SUCCESS, init());
        Activity game = SdkTestSupport.startGame().get();
        // Before the host's float view is on screen the bridge fails, and looks again next time.
        assertFalse(ModuleBridge.getInstance().goHome());
        // The host starts its modules and shows its float view on the game's window.
        HostModules host = new HostModules(RuntimeEnvironment.getApplication());
        ModulesMgr.INSTANCE.register(host);
        game.getWindowManager().addView(new QuitGameFloatView(RuntimeEnvironment.getApplication()),
                new WindowManager.LayoutParams());
        // This listener exists only to record a confirmation in local if one ever reached the
        // game.
        MetaCommonApiImpl.getInstance().setServerStatusListener(new ServerStatusListener() {
            @Override
            public void onReceiveServerStop() {
            }

            @Override
            public void onConfirmServerStop() {
                local.add("confirm");
            }
        });

        // This listener would add to local if the choice reached the game; inside the host it goes
        // out as the broadcast checked below.
        MpgDialogActivity.launchNotLoginDialog(game, (type, position, reason) -> local.add("choice"));
        Activity dialog = Robolectric.buildActivity(MpgDialogActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        dialog.findViewById(ResourceUtils.getIdResourceId(dialog, "tvRealNameRight")).performClick();
        // The host's recorded broadcast carries the dialog type, position 2 for the right button,
        // and reason 0.
        assertEquals("com.meta.sdk.BUTTON_CLICK", host.broadcast.getAction());
        assertEquals(MpgDialogActivity.TYPE_ACCOUNT_NOT_LOGIN, host.broadcast.getIntExtra(MpgDialogActivity.TYPE, -1));
        assertEquals(2, host.broadcast.getIntExtra("extra_int_btn_pos", -1));
        assertEquals(0, host.broadcast.getIntExtra(MpgDialogActivity.REASON, -1));

        String[] user = backend.createUser("host user", false);
        assertNull(login(game, user).failure);
        // Once the user is logged in, the bridge reports the host's version code, equal here to
        // LibBuildConfig.META_VERSION_CODE.
        assertEquals(LibBuildConfig.META_VERSION_CODE, ModuleBridge.getInstance().getVersionCode());

        RealNameTest.Result saved = new RealNameTest.Result();
        // RealNameTest supplies the result holder and an ID number; return code 200 is expected
        // from the backend.
        MetaCommonApiImpl.getInstance().submitRealName("张三", RealNameTest.ID_NUMBER, saved::set);
        waitFor(() -> saved.result != null);
        assertEquals(200, saved.result.getReturn_code());
        // The host keeps the refresh callback it was given, and invoking it with a value must
        // return that same value.
        assertEquals("user info", host.refreshCallback.invoke("user info"));

        // With maintenance set, the same user's login fails with ERROR_LOGIN_FAIL_MAINTAIN and the
        // maintenance popup appears.
        backend.setMaintenance("停服维护", "稍后恢复");
        assertEquals(EventResult.ERROR_LOGIN_FAIL_MAINTAIN, login(game, user).failure);
        waitForPopup("maintainBtn").performClick();
        // The maintenance button reaches the host's home module, which records the application as
        // the context it received.
        assertSame(RuntimeEnvironment.getApplication(), host.homeContext);
        // local is still empty: neither the choice listener nor onConfirmServerStop was called.
        assertTrue(local.isEmpty());
    }
}
