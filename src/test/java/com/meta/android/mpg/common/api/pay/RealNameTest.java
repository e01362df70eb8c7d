/*
 * Exercises real-name verification: the page the SDK starts for checkRealName, the direct submit
 * and query calls with their cache, and a login the backend refuses until the user is verified.
 * setUp saves a session for a new backend user, inits the SDK and starts a game activity.
 * Robolectric does not run started activities, so submitRealNamePage takes the SDK's intent off
 * the game, builds MpgRealNameActivity from it, types the name and number, and taps submit. Each
 * Result holder keeps whatever the SDK calls back with, and tests poll it for null.
 */
package com.meta.android.mpg.common.api.pay;

import static com.meta.android.mpg.common.api.pay.SdkTestSupport.init;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.bean.RealNameResult;
import com.meta.android.mpg.common.api.internal.ui.activity.MpgDialogActivity;
import com.meta.android.mpg.common.api.internal.ui.activity.MpgRealNameActivity;
import com.meta.android.mpg.common.stats.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /**
     * The one ID number every test submits; submit and query results must return it unchanged as
     * the card number.
     */
    static final String ID_NUMBER = "110101200001011234";

    BackendStandIn backend;
    String[] user;
    Activity game;

    @Before
    public void setUp() {
        SdkTestSupport.laterInTheGame();
        backend = BackendStandIn.start();
        user = backend.createUser("player", false);
        SdkTestSupport.saveSession(user);
        assertEquals(EventResult.SUCCESS, init());
        game = SdkTestSupport.startGame().get();
    }

    @After
    public void tearDown() {
        SdkTestSupport.closeGames();
    }

    /**
     * The callbacks are passed as method references to set; a null result means no answer has come
     * yet.
     */
    static class Result {
        RealNameResult result;

        void set(RealNameResult r) {
            result = r;
        }
    }

    /** Fills in and submits the real-name page the game started. */
    Activity submitRealNamePage(String name, String idNumber) {
        // Consumes the next started activity, so each call needs the SDK to have started a new
        // page.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(MpgRealNameActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, so the page's fields exist before they are filled.
        Activity page = Robolectric.buildActivity(MpgRealNameActivity.class, started).setup().get();
        ((EditText) page.findViewById(ResourceUtils.getIdResourceId(page, "realNameEt"))).setText(name);
        ((EditText) page.findViewById(ResourceUtils.getIdResourceId(page, "idCardEt"))).setText(idNumber);
        page.findViewById(ResourceUtils.getIdResourceId(page, "submitBtn")).performClick();
        return page;
    }

    @Test
    public void realNamePageSubmitsNameAndIdNumber() {
        Result answer = new Result();
        MetaCommonApiImpl.getInstance().checkRealName(game, answer::set);
        Activity page = submitRealNamePage("张三", ID_NUMBER);
        waitFor(() -> answer.result != null);
        // Return code 200 means success here; the other tests expect 5 for an empty ID number and
        // 4 when no answer can be had.
        assertEquals(200, answer.result.getReturn_code());
        assertEquals(1, answer.result.getAuthInfo().getVerifyStatus());
        assertEquals("2000-01-01", answer.result.getAuthInfo().getBirthday());
        // A successful submit finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void submitThenQueryFromServerAndCache() {
        Result empty = new Result();
        MetaCommonApiImpl.getInstance().submitRealName("张三", "", empty::set);
        // The empty ID number is rejected before any request: the result is read without waitFor,
        // so it was set synchronously.
        assertEquals(5, empty.result.getReturn_code());

        Result submitted = new Result();
        MetaCommonApiImpl.getInstance().submitRealName("张三", ID_NUMBER, submitted::set);
        waitFor(() -> submitted.result != null);
        assertEquals(ID_NUMBER, submitted.result.getAuthInfo().getCardNo());

        Result queried = new Result();
        // false sends the query to the server, while true lets the cache answer, as the calls
        // after the backend stops show.
        MetaCommonApiImpl.getInstance().queryRealName(false, queried::set);
        waitFor(() -> queried.result != null);
        assertEquals(ID_NUMBER, queried.result.getAuthInfo().getCardNo());

        // With the backend stopped, only the cache can answer from here on.
        BackendStandIn.stop();
        Result cached = new Result();
        MetaCommonApiImpl.getInstance().queryRealName(true, cached::set);
        // Read without waiting, so the cached answer comes synchronously.
        assertEquals(ID_NUMBER, cached.result.getAuthInfo().getCardNo());
        Result failed = new Result();
        MetaCommonApiImpl.getInstance().queryRealName(false, failed::set);
        waitFor(() -> failed.result != null);
        // The same query without the cache fails with 4 once the backend is gone.
        assertEquals(4, failed.result.getReturn_code());

        // another user on this device gets nothing of the first user's cache
        UserSession.getInstance().saveUser("U-other", "S-other", "other", "");
        Result other = new Result();
        MetaCommonApiImpl.getInstance().queryRealName(true, other::set);
        waitFor(() -> other.result != null);
        // With the backend still down and no cache for this user, the query that allows the cache
        // also ends in 4.
        assertEquals(4, other.result.getReturn_code());
    }

    @Test
    public void realNameHintLeadsTheFailedLoginToSuccess() {
        backend.setRealNameSwitch(1, "1", "");
        SdkTestSupport.LoginRecorder login = new SdkTestSupport.LoginRecorder();
        MetaCommonApiImpl.getInstance().login(game, login);
        waitFor(login::done);
        assertEquals(EventResult.ERROR_LOGIN_FAIL_REAL_NAME, login.failure);

        // The refused login also starts a hint dialog; its right button finishes the dialog and
        // starts the real-name page, which submitRealNamePage then takes.
        Intent hint = shadowOf(game).getNextStartedActivity();
        assertEquals(MpgDialogActivity.TYPE_REAL_NAME_HINT, hint.getIntExtra(MpgDialogActivity.TYPE, 0));
        Activity dialog = Robolectric.buildActivity(MpgDialogActivity.class, hint).setup().get();
        dialog.findViewById(ResourceUtils.getIdResourceId(dialog, "tvRealNameRight")).performClick();
        assertTrue(dialog.isFinishing());

        submitRealNamePage("张三", ID_NUMBER);
        // The same recorder gets the later success; done() was already true after the failure, so
        // the test waits on uid instead.
        waitFor(() -> login.uid != null);
        assertEquals(user[0], login.uid);
    }
}
