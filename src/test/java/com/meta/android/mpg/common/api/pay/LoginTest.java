/*
 * Tests login outside the host against a backend started in setUp. login calls the SDK and waits
 * for the recorder to finish. phoneLogin expects a first attempt to fail with
 * ERROR_LOGIN_FAIL_NO_TOKEN, then fills in the login view's phone field, asks the backend for an
 * SMS code and enters it, or a given wrong code. savedSession stores a user's session before init,
 * so the next login starts from it. The tests cover phone login and its event, refused input,
 * saved sessions that the backend later drops, and the maintenance, blacklist, real name and guest
 * branches.
 */
package com.meta.android.mpg.common.api.pay;

import static com.meta.android.mpg.common.api.pay.SdkTestSupport.init;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.popup;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitFor;
import static com.meta.android.mpg.common.api.pay.SdkTestSupport.waitForPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.internal.ui.activity.MpgDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Eleven digits; its seven digit prefix is used to show that a short number leaves the code
     * button disabled.
     */
    static final String PHONE = "13800138000";

    BackendStandIn backend;
    Activity game;

    @Before
    public void setUp() {
        SdkTestSupport.laterInTheGame();
        backend = BackendStandIn.start();
        game = SdkTestSupport.startGame().get();
    }

    @After
    public void tearDown() {
        SdkTestSupport.closeGames();
    }

    SdkTestSupport.LoginRecorder login() {
        SdkTestSupport.LoginRecorder recorder = new SdkTestSupport.LoginRecorder();
        MetaCommonApiImpl.getInstance().login(game, recorder);
        waitFor(recorder::done);
        return recorder;
    }

    /** No saved session: the login view asks for a phone number and an SMS code. */
    SdkTestSupport.LoginRecorder phoneLogin(String code) {
        assertEquals(EventResult.SUCCESS, init());
        SdkTestSupport.LoginRecorder result = login();
        // Without a saved session the first login fails with ERROR_LOGIN_FAIL_NO_TOKEN, and the
        // phone login view is then expected on screen.
        assertEquals(EventResult.ERROR_LOGIN_FAIL_NO_TOKEN, result.failure);
        EditText phone = (EditText) waitForPopup("phoneEt");
        TextView getCode = (TextView) popup("getCodeTv");
        // Seven digits leave the get code button disabled, and the full eleven digits enable it.
        phone.setText("1380013");
        assertFalse(getCode.isEnabled());
        phone.setText(PHONE);
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // The backend keeps the code it sent, so the test waits for it and reads it back.
        waitFor(() -> backend.smsCode(PHONE) != null);
        ((EditText) popup("codeEt")).setText(code != null ? code : backend.smsCode(PHONE));
        // The first attempt's failure is cleared so that the wait returns on the result of the
        // enter button.
        result.failure = null;
        popup("enterBtn").performClick();
        waitFor(result::done);
        return result;
    }

    void savedSession(String[] user) {
        // The session is saved first and init follows, so the next login finds the session.
        SdkTestSupport.saveSession(user);
        assertEquals(EventResult.SUCCESS, init());
    }

    @Test
    public void phoneLoginWithSmsCode() {
        SdkTestSupport.LoginRecorder result = phoneLogin(null);
        assertNull(result.failure);
        // The expected user name ends with the last four digits of PHONE.
        assertEquals("玩家8000", result.userName);
        // after login: the float ball and the notice of what the backend offers
        waitFor(() -> FloatBallManager.getInstance().ballView.isShown());
        assertEquals("2个礼包可领取", ((TextView) waitForPopup("packTv")).getText().toString());
        assertEquals(SdkTestSupport.string("mpg_get_sms_code_success"), ShadowToast.getTextOfLatestToast());
        // the event log hears of the phone login but not its SMS code
        waitFor(() -> phoneLoginEvent() != null);
        // The phone login event is found, but its code field must be empty.
        assertEquals("", phoneLoginEvent().get("code"));
    }

    Map<String, Object> phoneLoginEvent() {
        // Picks the first logged event of kind login whose login_type is 3, or null.
        return backend.events().stream().filter(event -> "event_intermodal_sdk_login".equals(event.get("kind"))
                && "3".equals(event.get("login_type"))).findFirst().orElse(null);
    }

    @Test
    public void emptyPhoneOrWrongCodeIsRefused() {
        assertEquals(EventResult.SUCCESS, init());
        SdkTestSupport.LoginRecorder result = login();
        // Enter with no phone shows the please-input-phone toast, and the failure from the first
        // attempt stays ERROR_LOGIN_FAIL_NO_TOKEN.
        waitForPopup("enterBtn").performClick();
        assertEquals(SdkTestSupport.string("mpg_please_input_phone"), ShadowToast.getTextOfLatestToast());
        assertEquals(EventResult.ERROR_LOGIN_FAIL_NO_TOKEN, result.failure);
        // a phone of spaces gets no code, and the code button can be tapped again
        ((EditText) popup("phoneEt")).setText("           ");
        popup("getCodeTv").performClick();
        assertEquals(SdkTestSupport.string("mpg_please_input_phone"), ShadowToast.getTextOfLatestToast());
        assertTrue(popup("getCodeTv").isClickable());
        SdkTestSupport.idle(600);

        // 000000 is entered in place of the code the backend sent, so the login fails with
        // ERROR_LOGIN_FAIL_PHONE.
        assertEquals(EventResult.ERROR_LOGIN_FAIL_PHONE, phoneLogin("000000").failure);
    }

    @Test
    public void savedSessionLogsInAgainUntilTheBackendForgetsIt() {
        // The phone login saves a session; the plain login after it reuses that session and must
        // return the same sid with no failure.
        String sid = phoneLogin(null).sid;
        SdkTestSupport.LoginRecorder again = login();
        assertEquals(sid, again.sid);
        assertNull(again.failure);

        // Once the backend drops its sessions, the saved one is rejected and the login fails with
        // ERROR_LOGIN_FAIL_AUTO.
        backend.dropSessions();
        SdkTestSupport.LoginRecorder expired = login();
        assertEquals(EventResult.ERROR_LOGIN_FAIL_AUTO, expired.failure);
        // the login view offers the phone of the last login, ready for a new code
        assertEquals(PHONE, ((EditText) waitForPopup("phoneEt")).getText().toString());
        assertTrue(popup("getCodeTv").isEnabled());
    }

    @Test
    public void authorizeAndRealNameBranchesFollowTheBackend() {
        savedSession(backend.createUser("tester", false));
        // While maintenance is set the login fails and the popup's title shows the first value;
        // setting both to null lets the later logins through.
        backend.setMaintenance("停服维护", "<b>10:00</b> 恢复");
        assertEquals(EventResult.ERROR_LOGIN_FAIL_MAINTAIN, login().failure);
        assertEquals("停服维护", ((TextView) waitForPopup("maintainTitleTv")).getText().toString());
        backend.setMaintenance(null, null);

        String[] blacklisted = backend.createUser("bad", false);
        backend.blacklist(blacklisted[0]);
        savedSession(blacklisted);
        // A saved session of a blacklisted user fails with ERROR_LOGIN_FAIL_BLACKLIST.
        assertEquals(EventResult.ERROR_LOGIN_FAIL_BLACKLIST, login().failure);

        // With the real name switch at 1, a fresh user fails with ERROR_LOGIN_FAIL_REAL_NAME and
        // the real name hint dialog is started.
        backend.setRealNameSwitch(1, "1", "");
        savedSession(backend.createUser("tester", false));
        assertEquals(EventResult.ERROR_LOGIN_FAIL_REAL_NAME, login().failure);
        assertEquals(MpgDialogActivity.TYPE_REAL_NAME_HINT, startedDialogType());

        backend.setRealNameSwitch(0, "1", "");
        // A user created with true as the second argument gets the not-logged-in dialog; the test
        // waits for the started activity, not for the login result.
        savedSession(backend.createUser("guest", true));
        MetaCommonApiImpl.getInstance().login(game, new SdkTestSupport.LoginRecorder());
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(MpgDialogActivity.TYPE_ACCOUNT_NOT_LOGIN, startedDialogType());
    }

    int startedDialogType() {
        // Takes the next started activity, checks that it is MpgDialogActivity, and returns its
        // TYPE extra, or 0 when the extra is absent.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(MpgDialogActivity.class.getName(), started.getComponent().getClassName());
        return started.getIntExtra(MpgDialogActivity.TYPE, 0);
    }
}
