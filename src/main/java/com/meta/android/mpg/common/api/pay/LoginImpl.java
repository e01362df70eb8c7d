/*
 * Runs the SDK login through the shared instance from getInstance. It builds the login popup, then
 * starts either quick login, by broadcasting to the host app, or phone login with an SMS code, and
 * afterwards chains the server checks. A successful login request leads to checkLoginState and
 * then checkRealName, whose controller config decides between finishing and a visitor check
 * through checkUser. dispatchLogin reports each outcome to the loading view for types 1 and 2, or
 * to completeLogin for type 3. login or autoLogin must run first, since they set the activity and
 * callbacks that the listener and callback classes read back through package fields.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.NextCallback;
import com.meta.android.mpg.common.api.LoginCallback;
import com.meta.android.mpg.common.api.bean.ControllerBean;
import com.meta.android.mpg.common.api.internal.ui.activity.MpgDialogActivity;
import com.meta.android.mpg.common.stats.EnvironmentInfo;
import com.meta.android.mpg.common.stats.EventTracker;
import com.meta.android.mpg.common.stats.MetaAppLauncher;
import com.meta.android.mpg.common.stats.MetaAppUtils;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.LocationHelper;
import com.meta.android.mpg.common.util.MpgLogger;
import com.meta.android.mpg.common.util.UiMessages;

public final class LoginImpl {

    static final String TAG = "LoginImpl";
    /**
     * This is replaced only by a non-null argument in setCallbacks, so a call with null keeps the
     * previous callback. completeLogin and startLoginFlow skip reporting while it is null.
     */
    private LoginCallback callback;

    // 登录成功监听器
    private NextCallback afterLoginListener;

    // 当前登录类型
    private int loginType = 1;

    // 弹窗根View
    View loginView;

    // 登录区块
    LinearLayout loginLayout;
    private LinearLayout phoneLayout;
    EditText phoneInput;
    private LinearLayout codeLayout;
    private EditText codeInput;
    TextView getCodeView;
    private Button enterButton;
    private TextView switchView;

    // 提示下载区块
    LinearLayout promptLayout;
    private ImageView closeView;
    private Button downloadButton;

    /**
     * One watcher is kept for the object's lifetime, so bindListeners can remove it by identity
     * before adding it again, which stops copies from stacking on the reused input.
     */
    private final PhoneInputWatcher phoneWatcher = new PhoneInputWatcher(this);

    /**
     * Tracks which mode is on screen. bindListeners sets it from whether the host app is
     * installed, and SwitchModeListener flips it.
     */
    boolean isQuickLogin;
    /**
     * Set true only when SwitchModeListener enters phone mode, and cleared in completeLogin's
     * success path and when the download prompt is shown. It gates addViewFlags and
     * clearViewFlags.
     */
    boolean isLoginShowing;
    /**
     * Becomes true only in completeLogin's success path, and only if a callback or
     * afterLoginListener is present.
     */
    private boolean isLoggedIn;

    /**
     * Cached locality: checkRealName fills it only when it is empty, and checkLoginState refreshes
     * it on every call.
     */
    private String city;

    LoginImpl(){
    }

    public static LoginImpl getInstance() {
        return LoginImplHolder.instance;
    }

    /**
     * The not-logged-in and real-name hint dialogs both end the flow with a failure reason passed
     * to callback: not logged in gives reason 2 and the real-name hint gives reason 3; any other
     * dialog reports nothing.
     */
    void handleDialogChoice(int dialogType, int position, LoginResultCallback callback) {
        if (position == 1) {
            // For the left button the back action only runs inside the host; a failed goHome falls
            // back to a toast.
            if (EnvironmentInfo.isInside() && (dialogType == MpgDialogActivity.TYPE_ACCOUNT_NOT_LOGIN
                    || dialogType == MpgDialogActivity.TYPE_REAL_NAME_HINT)) {
                boolean backSuccess = ModuleBridge.getInstance().goHome();
                if (!backSuccess) {
                    UiMessages.showShortToast(activity, ResourceUtils.getStringValue(activity, "mpg_quit_by_float_view"));
                }
            }
        } else if (position == 2) {
            // Outside the host, the right button of the not-logged-in dialog has no action of its
            // own, so only the callback report below runs.
            if (dialogType == MpgDialogActivity.TYPE_ACCOUNT_NOT_LOGIN) {
                if (EnvironmentInfo.isInside()) {
                    boolean backSuccess = ModuleBridge.getInstance().gotoLogin();
                    if (!backSuccess) {
                        UiMessages.showShortToast(activity, ResourceUtils.getStringValue(activity, "mpg_need_login_meta"));
                    }
                }
            } else if (dialogType == MpgDialogActivity.TYPE_REAL_NAME_HINT) {
                // The right button of the real-name hint opens the real name activity, and the
                // failure result below is still sent right after.
                openRealNameActivity(callback);
            }
        }
        // This report runs for every position, including values other than 1 and 2.
        if (callback != null) {
            if (dialogType == MpgDialogActivity.TYPE_ACCOUNT_NOT_LOGIN) {
                callback.onLoginResult(false, 2);
            } else if (dialogType == MpgDialogActivity.TYPE_REAL_NAME_HINT) {
                callback.onLoginResult(false, 3);
            }
        }
    }

    /**
     * Routes an outcome by login type: auto login (1) and quick login (2) finish through
     * LoadingView.completeLoading, phone login (3) goes to completeLogin, and any other type drops
     * the result. Example: CheckStateCallback with type 2 and code 3009 ends loading with
     * ERROR_LOGIN_FAIL_BLACKLIST.
     */
    void dispatchLogin(int loginType, boolean isFinal, EventResult result) {
        if (loginType == 1 || loginType == 2) {
            LoadingView.getInstance().completeLoading(activity, isFinal, result);
        } else if (loginType == 3) {
            completeLogin(isFinal, result);
        }
    }

    /**
     * Written by login and autoLogin. The popup, toast, dispatch and real-name calls all use it,
     * so one of those two methods must have run for the current screen.
     */
    Activity activity;

    //启动登录
    private void startQuickLogin(Activity activity) {
        // Type 2 is set before the broadcast, so any later dispatchLogin that reads the field for
        // this attempt reports through the loading view.
        EventTracker.reportLogin(String.valueOf(2), "", "");
        setLoginType(2);
        // The receiver is registered for its response action before the request goes out, so an
        // immediate reply is not missed.
        LoginReceiver receiver = new LoginReceiver(activity);
        IntentFilter filter = new IntentFilter(receiver.getResponseAction());
        activity.registerReceiver(receiver, filter);
        activity.sendBroadcast(new Intent(receiver.getRequestAction()));
    }

    // 更改验证码区域显示
    void startCountdown(Context context) {
        // Sets a 60 second cooldown that ticks each second, and every call creates and starts a
        // separate timer.
        new CodeCountDownTimer(this, 60000, 1000, context).start();
    }

    /**
     * Null arguments leave the stored values alone, so a caller can supply only one of the two.
     */
    private void setCallbacks(LoginCallback loginCallback, NextCallback listener) {
        if (loginCallback != null) {
            callback = loginCallback;
        }
        if(listener != null) {
            afterLoginListener = listener;
        }
    }

    void checkRealName(LoginResultCallback callback) {
        // Inside the host with this one host package, the remote check is skipped and the callback
        // gets success with reason 0 at once.
        if (EnvironmentInfo.isInside() && "com.meta.xyx".equals(EnvironmentInfo.getHostPackage())) {
            callback.onLoginResult(true, 0);
            return;
        }
        // 获取city;
        if(TextUtils.isEmpty(city)) {
            // The city is looked up here only when none is cached, since checkLoginState normally
            // refreshes it first.
            city = LocationHelper.getLocality(UserSession.getInstance().getContext());
        }

        // The controller reply goes to ControllerLoginCallback, which carries the same result
        // callback.
        ApiRequests.fetchStatisticsFrequency(city, new ControllerLoginCallback(this, callback));
    }

    /**
     * Reads the controller switch for real-name locking. For the key_lock_real_name_biz entry,
     * isHit 0 runs checkUser. isHit 1 with need_real_name "0" finishes successfully, and with "1"
     * it finishes successfully only when white_list contains this package name, otherwise it runs
     * checkUser. A null reply, a missing key or any other value reaches checkUser. Example:
     * need_real_name "1", white_list "a.b,c.d" and package "c.d" give dispatchLogin(loginType,
     * true, null).
     */
    void handleUserCheck(ControllerBean result, LoginResultCallback callback) {
        if (result != null && result.getReturn_code() == 200 && result.getData() != null && result.getData().getResults() != null) {
            MpgLogger.logDefault(TAG, "login start");
            // An entry with the key whose values match no branch does not return, so the loop goes
            // on and a later entry with the same key can still decide.
            for (int i = 0; i < result.getData().getResults().size(); i++) {
                if ("key_lock_real_name_biz"
                        .equals(result.getData().getResults().get(i).getKey())) {
                    MpgLogger.logDefault(TAG, "find key" + result.getData().getResults().get(i).getIsHit());
                    if (result.getData().getResults().get(i).getIsHit() == 0) {
                        checkUser(callback);
                        return;
                    } else if (result.getData().getResults().get(i).getIsHit() == 1
                            && result.getData().getResults().get(i).getParams() != null) {
                        if ("0".equals(
                                result.getData().getResults().get(i).getParams()
                                        .getNeed_real_name())) {
                            MpgLogger.logDefault(TAG, "login start don't check");
                            // This uses the loginType field, set by the most recent login start,
                            // rather than a parameter.
                            dispatchLogin(loginType, true, null);
                            return;
                        } else if ("1".equals(
                                result.getData().getResults().get(i).getParams()
                                        .getNeed_real_name())) {
                            MpgLogger.logDefault(TAG, "login start need check");
                            // contains is a plain substring test on the white_list text, not a
                            // match against split entries.
                            if (TextUtils.isEmpty(
                                    result.getData().getResults().get(i).getParams()
                                            .getWhite_list()) || !result.getData().getResults()
                                    .get(i).getParams().getWhite_list().contains(
                                            UserSession.getInstance().getPackageName())) {
                                MpgLogger.logDefault(TAG, "login start need check white list not have");
                                checkUser(callback);
                                return;
                            } else {
                                MpgLogger.logDefault(TAG, "login start need check white list");
                                dispatchLogin(loginType, true, null);
                                return;
                            }
                        }
                    }
                }
            }


        } else {
            MpgLogger.logDefault(TAG, "result == null，login need checkUser");
            checkUser(callback);
            return;
        }
        MpgLogger.logDefault(TAG, "login need checkUser");
        checkUser(callback);

    }

    // 弹出登录选择窗
    private void bindListeners(final Activity activity) {
        // Any popup left on screen by an earlier call is dismissed first, before the view is bound
        // and shown again.
        PopupHelper.getInstance().dismissViewAsync(activity, loginView);
        findViews(activity);
        // Quick login is shown when the host app is installed, and phone login otherwise.
        if (MetaAppUtils.isMetaAppInstalled()) {
            showQuickLoginView(activity);
            isQuickLogin = true;
        } else {
            showPhoneLoginView(activity);
            isQuickLogin = false;
        }
        // The code button starts enabled only when the prefilled phone has 11 characters; after
        // that PhoneInputWatcher, kept on the reused input just once, sets it.
        phoneInput.removeTextChangedListener(phoneWatcher);
        phoneInput.addTextChangedListener(phoneWatcher);
        // New listener objects are made on each call so they capture the current activity.
        getCodeView.setOnClickListener(new SmsCodeClickListener(this, activity));
        getCodeView.setEnabled(phoneInput.length() == 11);
        enterButton.setOnClickListener(new LoginButtonListener(this, activity));
        switchView.setOnClickListener(new SwitchModeListener(this, activity));
        closeView.setOnClickListener(new PromptBackListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(activity));
        phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this, activity));
        codeInput.setOnFocusChangeListener(new CodeFocusListener(this, activity));
        // The popup is displayed only after every listener is set.
        PopupHelper.getInstance().displayViewAsync(activity, loginView, 2);
    }

    /**
     * This only hides the phone and code rows and changes the labels; callers update isQuickLogin
     * themselves.
     */
    void showQuickLoginView(Context context) {
        phoneLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.GONE);
        enterButton.setText(ResourceUtils.getStringValue(context, "mpg_quick_login"));
        switchView.setText(ResourceUtils.getStringValue(context, "mpg_phone_login"));
    }


    private void checkUser(LoginResultCallback callback) {
        MpgLogger.logDefault(TAG, "login checkUser");
        // The visitor check reply goes to VisitorCheckCallback with the same result callback.
        ApiRequests.checkVisitor(new VisitorCheckCallback(this, callback));
    }


    private void findViews(Activity activity) {
        // The root view is inflated once for each activity and reused; child lookups run each time.
        if (loginView == null || loginView.getContext() != activity) {
            loginView = ResourceUtils.inflateLayout(activity, "mpg_view_login");
        }
        // Views are found by resource name through ResourceUtils, so the layout's id names must
        // match these strings.
        loginLayout = (LinearLayout)loginView.findViewById(ResourceUtils.getIdResourceId(activity, "loginLayout"));
        phoneLayout = (LinearLayout)loginView.findViewById(ResourceUtils.getIdResourceId(activity, "phoneLayout"));
        phoneInput = (EditText)loginView.findViewById(ResourceUtils.getIdResourceId(activity, "phoneEt"));
        codeLayout = (LinearLayout)loginView.findViewById(ResourceUtils.getIdResourceId(activity, "codeLayout"));
        codeInput = (EditText)loginView.findViewById(ResourceUtils.getIdResourceId(activity, "codeEt"));
        getCodeView = (TextView)loginView.findViewById(ResourceUtils.getIdResourceId(activity, "getCodeTv"));
        enterButton = (Button)loginView.findViewById(ResourceUtils.getIdResourceId(activity, "enterBtn"));
        switchView = (TextView)loginView.findViewById(ResourceUtils.getIdResourceId(activity, "switchTv"));
        promptLayout = (LinearLayout)loginView.findViewById(ResourceUtils.getIdResourceId(activity, "promptLayout"));
        closeView = (ImageView)loginView.findViewById(ResourceUtils.getIdResourceId(activity, "closeIv"));
        downloadButton = (Button)loginView.findViewById(ResourceUtils.getIdResourceId(activity, "downloadBtn"));
    }

    void showPhoneLoginView(Context context) {
        phoneLayout.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.VISIBLE);
        enterButton.setText(ResourceUtils.getStringValue(context, "mpg_enter_game"));
        switchView.setText(ResourceUtils.getStringValue(context, "mpg_quick_login"));
        // In bindListeners this prefill runs before phoneWatcher is attached, which is why the
        // code button's enabled state is set by hand there. An empty saved phone leaves the field
        // as it was.
        String preUserPhone = UserSession.getInstance().getUserPhone();
        if (!TextUtils.isEmpty(preUserPhone)) {
            phoneInput.setText(preUserPhone);
        }
    }

    void loginRealName(final LoginResultCallback callback) {
        MpgLogger.logDefault(TAG, "login loginRealName");
        // The query result goes to LoginRealNameCallback with the caller's result callback.
        RealNameManager.getInstance().query(false, new LoginRealNameCallback(this, callback));
    }

    /**
     * Without the host app installed, this reports ERROR_UNINSTALL_METAAPP. Inside the host it
     * starts quick login, and otherwise it launches the host app and reports ERROR_START_METAAPP
     * if that fails. Failures are reported only when an earlier login or autoLogin stored a
     * callback.
     */
    void startLoginFlow(Activity activity) {
        // 启动MetaApp宿主app登录授权
        boolean isInstalled = MetaAppUtils.isMetaAppInstalled();
        if (!isInstalled) {
            if(callback == null) {
                return;
            }
            MpgLogger.logDefault("uninstall metaapp");
            callback.loginFail(EventResult.ERROR_UNINSTALL_METAAPP);
            return;
        }
        boolean inside = EnvironmentInfo.isInside();
        if (inside) {
            MpgLogger.logDefault("inside");
            startQuickLogin(activity);
        } else {
            boolean success = MetaAppLauncher.launchMetaApp(activity);
            if (!success) {
                if (callback == null) {
                    return;
                }
                MpgLogger.logDefault("unable start metaapp");
                callback.loginFail(EventResult.ERROR_START_METAAPP);
            }
        }
    }

    private void openRealNameActivity(LoginResultCallback callback) {
        // Uses the activity field, so login or autoLogin must have set it.
        RealNameManager.getInstance().startRealNameActivity(activity, new RealNameActivityCallback(callback));
    }

    /**
     * Checks that the phone and then the code are non-empty, showing a toast for the first one
     * missing; no length check is made here.
     */
    final void submitPhoneLogin(Activity context) {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UiMessages.showShortToast(context, ResourceUtils.getStringValue(context, "mpg_please_input_phone"));
            return;
        }

        String smsCode = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            UiMessages.showShortToast(context, ResourceUtils.getStringValue(context, "mpg_please_input_code"));
            return;
        }

        // 请求接口登录
        EventTracker.reportLogin(String.valueOf(3), phone, "");
        // Type 3 is set before the request, so results that read this field, such as
        // handleUserCheck's, end in completeLogin.
        setLoginType(3);
        ApiRequests.loginByPhone(phone, smsCode, new PhoneLoginCallback(this, phone));
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * The activity and callbacks are stored before anything else, since the reply handlers read
     * them back.
     */
    void autoLogin(Activity context, LoginCallback loginCallback, NextCallback listener) {
        MpgLogger.logDefault("LoginImpl autoLogin", EnvironmentInfo.isInside());
        activity = context;
        setCallbacks(loginCallback, listener);

        // Inside the host, quick login runs even when a session is saved.
        if (EnvironmentInfo.isInside()) {
            startQuickLogin(activity);
        } else {
            if (UserSession.getInstance().isLoggedIn()) {
                EventTracker.reportLogin(String.valueOf(1), "", "");
                setLoginType(1);
                ApiRequests.fetchUserInfo(new AutoLoginCallback(this, context));
            } else {
                // Without a saved session the flow ends at once with ERROR_LOGIN_FAIL_NO_TOKEN.
                LoadingView.getInstance().completeLoading(
                        context, false, EventResult.ERROR_LOGIN_FAIL_NO_TOKEN);
            }
        }
    }

    /**
     * On success the popup is dismissed, the callback receives the user from UserSession and
     * afterLoginListener runs. isLoggedIn turns true only if one of those two is set, and the
     * success event is tracked only when there is a listener. On failure nothing happens without a
     * callback; with one, result must be non-null because its code and message are read.
     */
    public void completeLogin(boolean isSuccess, EventResult result) {
        MpgLogger.logDefault("LoginImpl completeLogin", isSuccess);
        if (isSuccess) {
            PopupHelper.getInstance().dismissViewAsync(activity, loginView);
            if (callback != null) {
                MpgLogger.logDefault("completeLogin", "callback");
                isLoginShowing = false;
                isLoggedIn = true;
                callback.loginSuccess(
                        UserSession.getInstance().getUid(),
                        UserSession.getInstance().getSid(),
                        UserSession.getInstance().getUsername(),
                        UserSession.getInstance().getUserIcon());

            }

            if (afterLoginListener != null) {
                MpgLogger.logDefault("completeLogin", "afterLogin");
                isLoginShowing = false;
                isLoggedIn = true;
                afterLoginListener.onNext();
                EventTracker.reportLoginSuccess(getLoginTypeName());

            }
        } else {
            if (callback != null) {
                callback.loginFail(result);
                EventTracker.reportLoginFailure(getLoginTypeName(), result.getCode(), result.getMessage());
            }
        }
    }

    public void checkLoginState(int loginType) {
        // Refreshes city on each check, so checkRealName reuses the fresh value.
        city = LocationHelper.getLocality(UserSession.getInstance().getContext());

        // The given type, 1 from AutoLoginCallback or 3 from PhoneLoginCallback, travels in
        // CheckStateCallback to the final dispatchLogin.
        ApiRequests.fetchLoginAuthorize(new CheckStateCallback(this, loginType));
    }


    void login(Activity context, LoginCallback loginCallback, NextCallback listener) {
        MpgLogger.logDefault("LoginImpl login", context, loginCallback);
        activity = context;
        setCallbacks(loginCallback, listener);
        // The popup is shown only after the activity and callbacks are stored, since its listeners
        // read them.
        bindListeners(context);
    }

    public String getLoginTypeName() {
        // Returns the type number as text, for example "3" after phone login, for use as the login
        // type in tracked events.
        return String.valueOf(loginType);
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    /**
     * Acts only while isLoginShowing is true and makes the popup window non-focusable;
     * clearViewFlags undoes this under the same condition.
     */
    public void addViewFlags() {
        if (isLoginShowing) {
            MpgLogger.logDefault("viewAddFlags");
            PopupHelper.getInstance().addFlagsAsync(activity, loginView,
                    2, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

    }

    public void clearViewFlags() {
        if (isLoginShowing) {
            MpgLogger.logDefault("viewAddFlags  Clear");
            PopupHelper.getInstance().removeFlagsAsync(activity, loginView,
                    2, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

    }
}
