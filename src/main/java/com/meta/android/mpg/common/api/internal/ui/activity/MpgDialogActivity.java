/*
 * Shows a full-screen activity laid out like a dialog that explains why playing or recharging is
 * blocked, or asks the player to log in or verify their real name, and reports which button was
 * pressed. Callers start it with an intent carrying a type extra and, for the quit-confirm screen,
 * a reason extra. onCreate and onNewIntent both pass that intent to renderFromIntent, which binds
 * the views and picks one show method by type. The static callback and the two static beans are
 * shared by every instance, and the play and recharge screens read their data from those beans,
 * not from the intent. Button results go through handleButtonClick, which broadcasts them via
 * ModuleBridge or passes them to the callback.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.meta.android.mpg.common.api.bean.RealNameBean;
import com.meta.android.mpg.common.api.pay.ModuleBridge;
import com.meta.android.mpg.common.api.pay.RealNameManager;
import com.meta.android.mpg.common.api.pay.UserSession;
import com.meta.android.mpg.common.stats.EnvironmentInfo;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.MpgLogger;
import com.meta.android.mpg.common.util.ScreenUtil;
import com.meta.android.mpg.common.util.SpanUtil;

public class MpgDialogActivity extends Activity {

    /**
     * Simple class name used as the tag for every MpgLogger call in this class.
     */
    private static final String logTag = MpgDialogActivity.class.getSimpleName();

    /**
     * A single static slot shared by all instances, so each launch method overwrites whatever
     * listener an earlier launch stored. It is read in handleButtonClick and sendButtonBroadcast
     * and may still be null there, which is why both check it first.
     */
    static ChoiceListener callback;
    /**
     * Package-visible static data that drives showPlayLimit. renderFromIntent replaces a null
     * value with a default bean, so it persists across dialogs until something resets it.
     */
    static RealNameBean.PlayGameBean playGameBean;
    /**
     * Static data for showRechargeLimit. It is defaulted the same way as playGameBean when null,
     * and it outlives each activity instance.
     */
    static RealNameBean.RechargeBean rechargeBean;

    /**
     * A null context returns at once, before the listener is stored, so the previous callback
     * stays in place.
     */
    public static void launchNotLoginDialog(Context context, ChoiceListener listener) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MpgDialogActivity.class);
        intent.putExtra(MpgDialogActivity.TYPE, MpgDialogActivity.TYPE_ACCOUNT_NOT_LOGIN);
        // Starting an activity from a context that is not an Activity, such as an application or
        // service context, needs FLAG_ACTIVITY_NEW_TASK, or Android throws an exception.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The listener is stored only after startActivity returns. It is consulted only when a
        // result is delivered, not during startup.
        callback = listener;
    }

    /**
     * Same launch sequence as launchNotLoginDialog, but with TYPE_REAL_NAME_HINT, so
     * renderFromIntent routes to showRealNameHint.
     */
    public static void launchRealNameHint(Context context, ChoiceListener listener) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MpgDialogActivity.class);
        intent.putExtra(MpgDialogActivity.TYPE, MpgDialogActivity.TYPE_REAL_NAME_HINT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        callback = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name through ResourceUtils instead of a generated R constant.
        // The view ids in renderFromIntent are resolved the same way.
        setContentView(ResourceUtils.getLayoutId(this, "activity_mpg_dialog"));
        renderFromIntent(getIntent());
    }

    /**
     * These views are looked up again on every renderFromIntent call, so they always refer to the
     * current content view.
     */
    private TextView titleView;
    private TextView rightButton;
    private TextView leftButton;
    private TextView hintFirstView;
    private TextView hintSecondView;
    private TextView hintThirdView;
    private TextView hintFourthView;
    private Space spaceView;
    private TextView contentView;
    private TextView detailView;
    private LinearLayout warnLayout;
    private FrameLayout realNameLayout;
    private LinearLayout contentLayout;
    private LinearLayout hintLayout;

    /**
     * A value of 0 matches no case in renderFromIntent, so an intent without a type extra leaves
     * the inflated layout as it is.
     */
    private int dialogType = 0;
    /**
     * Shared by every clickable notice span that the show methods build, and tied to this activity
     * instance.
     */
    private ViewClickAction linkClickListener = new AgreementLinkClickListener(this);


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-renders the running instance for the new intent's type and reason. setIntent is not
        // called here, so getIntent() still returns the first intent.
        renderFromIntent(intent);
    }

    // Routes a button click either to the host app by broadcast or to the registered listener.
    final void handleButtonClick(int dialogType, int position, int reason) {
        // Inside the host environment, every type except TYPE_REAL_NAME_HINT goes out as a
        // broadcast. Outside it, the callback is the only way a result is delivered.
        if (EnvironmentInfo.isInside()) {
            // For the real-name hint, position 1 and position 2 are handled locally and never
            // broadcast. Any other position does nothing.
            if (dialogType == TYPE_REAL_NAME_HINT) {
                if (position == 1) {
                    // The callback runs only when goHome returns false, as a fallback.
                    if (!ModuleBridge.getInstance().goHome() && callback != null) {
                        callback.onChoice(dialogType, position, reason);
                    }
                } else if (position == 2) {
                    // No callback is made on this path. The real-name flow is started directly
                    // with this activity as the context.
                    RealNameManager.getInstance().startRealNameActivity(this, null);
                }
                return;
            }
            sendButtonBroadcast(dialogType, position, reason);
        } else if (callback != null) {
            callback.onChoice(dialogType, position, reason);
        }
    }

    /**
     * Views are bound first because every show method below writes to them. Then the type and
     * reason are read, and the shared beans are defaulted so the show methods never see null
     * beans.
     */
    private void renderFromIntent(Intent intent) {
        titleView = findViewById(ResourceUtils.getIdResourceId(this, "tvRealNameTitle"));
        rightButton = findViewById(ResourceUtils.getIdResourceId(this, "tvRealNameRight"));
        leftButton = findViewById(ResourceUtils.getIdResourceId(this, "tvRealNameLeft"));
        hintFirstView = findViewById(ResourceUtils.getIdResourceId(this, "tvRealNameHintFirst"));
        hintSecondView = findViewById(ResourceUtils.getIdResourceId(this, "tvRealNameHintSecond"));
        hintThirdView = findViewById(ResourceUtils.getIdResourceId(this, "tvRealNameHintThird"));
        hintFourthView = findViewById(ResourceUtils.getIdResourceId(this, "tvRealNameHintFourth"));
        contentView = findViewById(ResourceUtils.getIdResourceId(this, "tvRealNameContent"));
        detailView = findViewById(ResourceUtils.getIdResourceId(this, "tvRealNameDetail"));
        spaceView = findViewById(ResourceUtils.getIdResourceId(this, "sRealNameSpace"));
        warnLayout = findViewById(ResourceUtils.getIdResourceId(this, "layoutWarn"));
        realNameLayout = findViewById(ResourceUtils.getIdResourceId(this, "flRealNameLayout"));
        contentLayout = findViewById(ResourceUtils.getIdResourceId(this, "llRealNameContent"));
        hintLayout = findViewById(ResourceUtils.getIdResourceId(this, "llRealNameHint"));

        // The type extra defaults to 0, which falls through to the empty default case.
        dialogType = intent.getIntExtra(MpgDialogActivity.TYPE, 0);
        // Only showQuitConfirm reads this reason. The play-limit screen takes its reason from
        // playGameBean instead.
        dialogReason = intent.getIntExtra(MpgDialogActivity.REASON, MpgDialogActivity.TYPE_PLAY_REASON_NONE);
        // A missing bean is replaced with a default instance and kept in the static field, so
        // later dialogs reuse it. Both branches log the bean's contents for diagnosis.
        if (playGameBean == null) {
            playGameBean = new RealNameBean.PlayGameBean();
            MpgLogger.logDefault(logTag, "playGameBean == null", playGameBean.toString());
        } else {
            MpgLogger.logDefault(logTag, "playGameBean != null", playGameBean.toString());
        }
        if (rechargeBean == null) {
            rechargeBean = new RealNameBean.RechargeBean();
            MpgLogger.logDefault(logTag, "rechargeBean == null", rechargeBean.toString());
        } else {
            MpgLogger.logDefault(logTag, "rechargeBean != null", rechargeBean.toString());
        }
        // Each case lines up with one TYPE_ constant. Types such as 11 show the not-logged-in
        // screen.
        switch (dialogType) {
            case TYPE_PLAY_LIMIT:
                MpgLogger.logDefault(logTag, "showPlayLimit");
                showPlayLimit();
                break;

            case TYPE_PLAY_QUIT_CONFIRM:
                MpgLogger.logDefault(logTag, "showPlayQuitConfirm");
                showQuitConfirm();
                break;

            case TYPE_RECHARGE_LIMIT:
                MpgLogger.logDefault(logTag, "showRechargeLimit");
                showRechargeLimit();
                break;

            case TYPE_ACCOUNT_NOT_LOGIN:
                showNotLogin();
                break;

            case TYPE_REAL_NAME_HINT:
                MpgLogger.logDefault(logTag, "showRealNameHint");
                showRealNameHint();
                break;
            // Unknown types render nothing and do not finish, so the bare layout stays on screen.
            default:
                break;
        }
    }

    /**
     * The result goes out as a broadcast with this action. The extras carry the dialog type,
     * button position, reason, the session package and the host package, so the receiver can tell
     * which app and which choice it came from.
     */
    private void sendButtonBroadcast(int dialogType, int result, int reason) {
        Intent intent = new Intent("com.meta.sdk.BUTTON_CLICK");
        intent.putExtra(TYPE, dialogType);
        intent.putExtra("extra_int_btn_pos", result);
        intent.putExtra(REASON, reason);
        intent.putExtra("extra_string_pkg_name", UserSession.getInstance().getPackageName());
        intent.putExtra("extra_string_current_pkg", EnvironmentInfo.getHostPackage());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MpgLogger.logDefault(logTag, "sendBtnClickBroadcast:" + dialogType, result, reason, UserSession.getInstance().getPackageName(), EnvironmentInfo.getHostPackage());
        // If ModuleBridge reports that the broadcast was not sent, the result is passed to the
        // local callback instead, when one is registered.
        boolean success = ModuleBridge.getInstance().sendBroadcast(intent);
        if (!success && callback != null) {
            callback.onChoice(dialogType, result, reason);
        }

    }

    /**
     * Filled from the REASON extra, defaulting to TYPE_PLAY_REASON_NONE (0). showQuitConfirm
     * finishes the activity for that value.
     */
    int dialogReason = 0;


    @SuppressLint("StringFormatMatches")
    private void showPlayLimit() {
        // Fixes the dialog width at 280 dp with wrap-content height, and gives the panel a white
        // background with 20 dp rounded corners. Every show method starts with this same setup.
        warnLayout.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.dpToPx(this, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        realNameLayout.setBackground(SpanUtil.createRoundedBackground(ScreenUtil.dpToPx(this, 20), 0xffffffff));
        contentLayout.setVisibility(View.GONE);
        hintLayout.setVisibility(View.VISIBLE);

        if (playGameBean == null) {
            playGameBean = new RealNameBean.PlayGameBean();
        }
        // Branches on the bean's can-not-play reason, not on dialogReason. A reason of
        // TYPE_PLAY_REASON_NONE or any unknown value reaches the default case and finishes the
        // activity.
        switch (playGameBean != null ? playGameBean.getCanNotPlayReason() : TYPE_PLAY_REASON_NONE) {
            case REASON_PLAY_NO_LOGIN:
                MpgLogger.logDefault(logTag, "Constants.REASON_PLAY_NO_LOGIN");
                titleView.setText(ResourceUtils.getStringValue(this, "mpg_title_play_all"));
                rightButton.setText(ResourceUtils.getStringValue(this, "mpg_btn_login"));
                leftButton.setText(ResourceUtils.getStringValue(this, "mpg_btn_quit"));

                // Highlights characters 4 to 8 of the first hint string. The offsets are fixed, so
                // they rely on that string's wording.
                hintFirstView.setText(SpanUtil.highlightRange(ResourceUtils.getStringValue(this, "mpg_hint_one_login"), 4, 8));
                // A duration limit of 0 is shown as 60. For example, a limit of 0 formats the
                // string with 60, while a limit of 90 keeps 90. Characters 4 to 6 are highlighted.
                hintSecondView.setText(SpanUtil.highlightRange(String.format(ResourceUtils.getStringValue(this, "mpg_hint_two_fifteen_days"), playGameBean.getDurationLimit() != 0 ? playGameBean.getDurationLimit() : 60), 4, 6));
                // The notice line is numbered "3." because two hints come before it. Its link text
                // comes from mpg_real_name_notice and opens through linkClickListener. The
                // transparent highlight color and LinkMovementMethod on the next lines make the
                // span clickable without a colored press flash.
                hintThirdView.setText(SpanUtil.createClickableSpan(String.format(ResourceUtils.getStringValue(this, "mpg_hint_notice"), 3 + "."), ResourceUtils.getStringValue(this, "mpg_real_name_notice"), linkClickListener));
                hintThirdView.setMovementMethod(LinkMovementMethod.getInstance());
                hintThirdView.setHighlightColor(Color.TRANSPARENT);
                // Only three hint lines are used here. The fourth is hidden because a previous
                // render of the same views may have made it visible.
                hintFourthView.setVisibility(View.GONE);
                leftButton.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);
                break;
            // This case offers only one button: the right button says quit, and the left button
            // and spacer are hidden.
            case REASON_PLAY_REAL_NAME_OUT_PERIOD:
                titleView.setText(ResourceUtils.getStringValue(this, "mpg_title_play_limit"));
                hintFirstView.setText(SpanUtil.highlightRange(ResourceUtils.getStringValue(this, "mpg_hint_one_out_period"), 4, 8));

                if (playGameBean == null) {
                    playGameBean = new RealNameBean.PlayGameBean();
                }
                // The highlighted spans are computed from fixed offsets into the formatted
                // night-time text. Each span starts four characters after the previous one ends
                // and covers the hour's digits plus one trailing character. For example, a PM hour
                // of 22 gives nightPmRange {4, 7}, and an AM hour of 8 then gives nightAmRange
                // {11, 13}. If the wording of mpg_hint_two_night_auth changes, these offsets must
                // change with it.
                int[] nightPmRange = new int[]{4, (4 + String.valueOf(playGameBean.getPmHour()).length() + 1)};
                int[] nightAmRange = new int[]{nightPmRange[1] + 4, (nightPmRange[1] + 4 + String.valueOf(playGameBean.getAmHour()).length() + 1)};
                hintSecondView.setText(SpanUtil.highlightRanges(String.format(ResourceUtils.getStringValue(this, "mpg_hint_two_night_auth"), playGameBean.getPmHour(), playGameBean.getAmHour()), new int[][]{nightPmRange, nightAmRange}));

                hintThirdView.setText(SpanUtil.createClickableSpan(String.format(ResourceUtils.getStringValue(this, "mpg_hint_notice"), 3 + "."), ResourceUtils.getStringValue(this, "mpg_real_name_notice"), linkClickListener));
                hintThirdView.setMovementMethod(LinkMovementMethod.getInstance());
                hintThirdView.setHighlightColor(Color.TRANSPARENT);
                hintFourthView.setVisibility(View.GONE);

                rightButton.setText(ResourceUtils.getStringValue(this, "mpg_btn_quit"));
                leftButton.setVisibility(View.GONE);
                spaceView.setVisibility(View.GONE);

                break;

            // Same night-time hint as the previous case, but with an auth button plus a quit
            // button.
            case REASON_PLAY_NO_REAL_NAME:
                titleView.setText(ResourceUtils.getStringValue(this, "mpg_title_play_limit"));
                hintFirstView.setText(SpanUtil.highlightRange(ResourceUtils.getStringValue(this, "mpg_hint_one_auth"), 4, 8));

                if (playGameBean == null) {
                    playGameBean = new RealNameBean.PlayGameBean();
                }
                // Same offset rule as the night-time ranges above. For example, a PM hour of 21
                // gives {4, 7}, and an AM hour of 10 then gives {11, 14}.
                int[] authPmRange = new int[]{4, (4 + String.valueOf(playGameBean.getPmHour()).length() + 1)};
                int[] authAmRange = new int[]{authPmRange[1] + 4, (authPmRange[1] + 4 + String.valueOf(playGameBean.getAmHour()).length() + 1)};
                hintSecondView.setText(SpanUtil.highlightRanges(String.format(ResourceUtils.getStringValue(this, "mpg_hint_two_night_auth"), playGameBean.getPmHour(), playGameBean.getAmHour()), new int[][]{authPmRange, authAmRange}));

                hintThirdView.setText(SpanUtil.createClickableSpan(String.format(ResourceUtils.getStringValue(this, "mpg_hint_notice"), 3 + "."), ResourceUtils.getStringValue(this, "mpg_real_name_notice"), linkClickListener));
                hintThirdView.setMovementMethod(LinkMovementMethod.getInstance());
                hintThirdView.setHighlightColor(Color.TRANSPARENT);
                hintFourthView.setVisibility(View.GONE);

                rightButton.setText(ResourceUtils.getStringValue(this, "mpg_btn_auth"));
                leftButton.setText(ResourceUtils.getStringValue(this, "mpg_btn_quit"));
                leftButton.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);
                break;
            // Its second hint uses a fixed string instead of formatted bean values, so only
            // constant offsets 4 to 6 are highlighted.
            case REASON_PLAY_SINGLE_TODAY:
                titleView.setText(ResourceUtils.getStringValue(this, "mpg_title_play_single_today"));

                rightButton.setText(ResourceUtils.getStringValue(this, "mpg_btn_auth"));
                leftButton.setText(ResourceUtils.getStringValue(this, "mpg_btn_quit"));

                hintFirstView.setText(SpanUtil.highlightRange(ResourceUtils.getStringValue(this, "mpg_hint_one_auth"), 4, 8));
                hintSecondView.setText(SpanUtil.highlightRange(ResourceUtils.getStringValue(this, "mpg_hint_two_tomorrow"), 4, 6));
                hintThirdView.setText(SpanUtil.createClickableSpan(String.format(ResourceUtils.getStringValue(this, "mpg_hint_notice"), 3 + "."), ResourceUtils.getStringValue(this, "mpg_real_name_notice"), linkClickListener));
                hintThirdView.setMovementMethod(LinkMovementMethod.getInstance());
                hintThirdView.setHighlightColor(Color.TRANSPARENT);
                hintFourthView.setVisibility(View.GONE);
                leftButton.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);

                break;
            // Uses all four hint lines: a tomorrow hint, weekday and holiday durations from the
            // bean, and the notice.
            case REASON_PLAY_OVER_TIME:
                titleView.setText(ResourceUtils.getStringValue(this, "mpg_title_play_limit"));
                if (playGameBean == null) {
                    playGameBean = new RealNameBean.PlayGameBean();
                }
                String weekdaysHint = String.format(ResourceUtils.getStringValue(this, "mpg_hint_two_weekdays"), playGameBean.getWeekdaysDuration());
                String holidayHint = String.format(ResourceUtils.getStringValue(this, "mpg_hint_three_holiday"), playGameBean.getHolidayDuration());
                hintFirstView.setText(SpanUtil.highlightRange(ResourceUtils.getStringValue(this, "mpg_hint_one_tomorrow"), 4, 6));
                // Highlights from character 13 to the end of the formatted weekday string, so the
                // span always ends where the inserted duration text ends. The holiday line below
                // does the same from character 8.
                hintSecondView.setText(SpanUtil.highlightRange(weekdaysHint, 13, weekdaysHint.length()));
                hintThirdView.setText(SpanUtil.highlightRange(holidayHint, 8, holidayHint.length()));
                rightButton.setText(ResourceUtils.getStringValue(this, "mpg_btn_quit"));
                leftButton.setVisibility(View.GONE);
                spaceView.setVisibility(View.GONE);
                // The notice moves to the fourth line and is numbered "4." because three hints
                // come before it. The line is made visible explicitly because other cases hide it.
                hintFourthView.setText(SpanUtil.createClickableSpan(String.format(ResourceUtils.getStringValue(this, "mpg_hint_notice"), 4 + "."), ResourceUtils.getStringValue(this, "mpg_real_name_notice"), linkClickListener));
                hintFourthView.setMovementMethod(LinkMovementMethod.getInstance());
                hintFourthView.setHighlightColor(Color.TRANSPARENT);
                hintFourthView.setVisibility(View.VISIBLE);
                break;
            // finish() does not return from the method, so the button styling and listeners below
            // still run on the finishing activity.
            default:
                finish();
                break;
        }
        // Text color is set only on this screen. The other show methods leave the left button's
        // color as the layout or an earlier render set it.
        leftButton.setTextColor(Color.parseColor("#4A4A4A"));
        leftButton.setBackground(SpanUtil.createRoundedBackground(ScreenUtil.dpToPx(this, 20), Color.parseColor("#EEEEEE")));
        rightButton.setBackground(SpanUtil.createRoundedBackground(ScreenUtil.dpToPx(this, 20), Color.parseColor("#FF9500")));

        // The left and right buttons get separate listener objects bound to this activity. Each
        // show method installs its own pair, replacing the previous one.
        leftButton.setOnClickListener(new PlayReasonFirstListener(this));
        rightButton.setOnClickListener(new PlayReasonSecondListener(this));
    }

    private void showQuitConfirm() {
        warnLayout.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.dpToPx(this, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        realNameLayout.setBackground(SpanUtil.createRoundedBackground(ScreenUtil.dpToPx(this, 20), 0xffffffff));
        contentLayout.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.GONE);

        // Uses dialogReason from the intent, not the bean's reason. This screen shows its message
        // in the content layout and hides the hint layout.
        switch (dialogReason) {
            // Both reasons share one screen that offers real-name auth, with a cancel button on
            // the left.
            case REASON_PLAY_SINGLE_TODAY:
            case REASON_PLAY_NO_REAL_NAME:
                contentView.setText(ResourceUtils.getStringValue(this, "mpg_title_quit_confirm"));
                rightButton.setText(ResourceUtils.getStringValue(this, "mpg_btn_auth"));
                leftButton.setText(ResourceUtils.getStringValue(this, "mpg_cancel"));
                leftButton.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);
                break;
            // A player who is not logged in is offered login instead of auth, with the same
            // confirm text.
            case REASON_PLAY_NO_LOGIN:
                contentView.setText(ResourceUtils.getStringValue(this, "mpg_title_quit_confirm"));
                rightButton.setText(ResourceUtils.getStringValue(this, "mpg_btn_login"));
                leftButton.setText(ResourceUtils.getStringValue(this, "mpg_cancel"));
                leftButton.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);
                break;
            // Reasons 3 and 4 and the default 0 have no quit-confirm screen and close it. The
            // styling below still runs first.
            default:
                finish();
                break;
        }
        // The detail link line is hidden because this screen has no notice link.
        detailView.setVisibility(View.GONE);
        leftButton.setBackground(SpanUtil.createRoundedBackground(ScreenUtil.dpToPx(this, 20), Color.parseColor("#EEEEEE")));
        rightButton.setBackground(SpanUtil.createRoundedBackground(ScreenUtil.dpToPx(this, 20), Color.parseColor("#FF9500")));

        leftButton.setOnClickListener(new QuitConfirmFirstListener(this));
        rightButton.setOnClickListener(new QuitConfirmSecondListener(this));
    }

    /**
     * Has no branches: it always shows the auth prompt with two buttons and a clickable detail
     * link.
     */
    private void showRealNameHint() {
        warnLayout.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.dpToPx(this, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        realNameLayout.setBackground(SpanUtil.createRoundedBackground(ScreenUtil.dpToPx(this, 20), 0xffffffff));
        contentLayout.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.GONE);

        contentView.setText(ResourceUtils.getStringValue(this, "mpg_title_hint_auth"));
        rightButton.setText(ResourceUtils.getStringValue(this, "mpg_btn_perfect_auth"));
        leftButton.setText(ResourceUtils.getStringValue(this, "mpg_btn_other_game"));

        leftButton.setVisibility(View.VISIBLE);
        spaceView.setVisibility(View.VISIBLE);
        detailView.setVisibility(View.VISIBLE);
        // Builds the detail text as a clickable span whose link text is mpg_real_name_notice,
        // routed to linkClickListener.
        detailView.setText(SpanUtil.createClickableSpan(ResourceUtils.getStringValue(this, "mpg_show_detail"), ResourceUtils.getStringValue(this, "mpg_real_name_notice"), linkClickListener));
        detailView.setMovementMethod(LinkMovementMethod.getInstance());
        detailView.setHighlightColor(Color.TRANSPARENT);
        leftButton.setBackground(SpanUtil.createRoundedBackground(ScreenUtil.dpToPx(this, 20), Color.parseColor("#EEEEEE")));
        rightButton.setBackground(SpanUtil.createRoundedBackground(ScreenUtil.dpToPx(this, 20), Color.parseColor("#FF9500")));

        leftButton.setOnClickListener(new RealNameHintFirstListener(this));
        rightButton.setOnClickListener(new RealNameHintSecondListener(this));
    }

    /**
     * Content-only screen that offers login or quit. The detail line is hidden.
     */
    private void showNotLogin() {
        warnLayout.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.dpToPx(this, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        realNameLayout.setBackground(SpanUtil.createRoundedBackground(ScreenUtil.dpToPx(this, 20), 0xffffffff));
        contentLayout.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.GONE);

        contentView.setText(ResourceUtils.getStringValue(this, "mpg_title_not_login_meta"));
        rightButton.setText(ResourceUtils.getStringValue(this, "mpg_btn_login"));
        leftButton.setText(ResourceUtils.getStringValue(this, "mpg_btn_quit"));

        leftButton.setVisibility(View.VISIBLE);
        spaceView.setVisibility(View.VISIBLE);
        detailView.setVisibility(View.GONE);
        leftButton.setBackground(SpanUtil.createRoundedBackground(ScreenUtil.dpToPx(this, 20), Color.parseColor("#EEEEEE")));
        rightButton.setBackground(SpanUtil.createRoundedBackground(ScreenUtil.dpToPx(this, 20), Color.parseColor("#FF9500")));
        leftButton.setOnClickListener(new NotLoginFirstListener(this));
        rightButton.setOnClickListener(new NotLoginSecondListener(this));
    }

    /**
     * Unlike the other show methods, this one is public. The null check below guards direct calls,
     * since renderFromIntent already defaults the bean.
     */
    public void showRechargeLimit() {
        warnLayout.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.dpToPx(this, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        realNameLayout.setBackground(SpanUtil.createRoundedBackground(ScreenUtil.dpToPx(this, 20), 0xffffffff));
        contentLayout.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.GONE);
        if (rechargeBean == null) {
            finish();
        } else {
            // Recharge reason codes 100 to 104 each map to their own message string. Any other
            // code finishes the activity.
            switch (rechargeBean.getCanNotRechargeReason()) {
                // Codes 101 to 104 show a single cancel button on the right, with the left button
                // and spacer hidden.
                case 101:
                    contentView.setText(ResourceUtils.getStringValue(this, "mpg_title_prohibited_not_identify"));
                    rightButton.setText(ResourceUtils.getStringValue(this, "mpg_cancel"));
                    leftButton.setVisibility(View.GONE);
                    spaceView.setVisibility(View.GONE);
                    break;
                case 102:
                    contentView.setText(ResourceUtils.getStringValue(this, "mpg_title_prohibited_charge_money"));
                    rightButton.setText(ResourceUtils.getStringValue(this, "mpg_cancel"));
                    leftButton.setVisibility(View.GONE);
                    spaceView.setVisibility(View.GONE);
                    break;
                case 103:
                    contentView.setText(ResourceUtils.getStringValue(this, "mpg_title_prohibited_continue_charge_money"));
                    rightButton.setText(ResourceUtils.getStringValue(this, "mpg_cancel"));
                    leftButton.setVisibility(View.GONE);
                    spaceView.setVisibility(View.GONE);
                    break;
                case 104:
                    contentView.setText(ResourceUtils.getStringValue(this, "mpg_title_prohibited_once_charge_money"));
                    rightButton.setText(ResourceUtils.getStringValue(this, "mpg_cancel"));
                    leftButton.setVisibility(View.GONE);
                    spaceView.setVisibility(View.GONE);
                    break;
                // Code 100 is the only recharge case with two buttons: login on the right and
                // cancel on the left.
                case 100:
                    contentView.setText(ResourceUtils.getStringValue(this, "mpg_title_prohibited_guest_charge_money"));
                    rightButton.setText(ResourceUtils.getStringValue(this, "mpg_btn_login"));
                    leftButton.setText(ResourceUtils.getStringValue(this, "mpg_cancel"));
                    leftButton.setVisibility(View.VISIBLE);
                    spaceView.setVisibility(View.VISIBLE);
                    break;
                default:
                    finish();
                    break;
            }
        }
        // The detail link is filled even on the finishing paths, because finish() does not stop
        // the rest of the method.
        detailView.setVisibility(View.VISIBLE);
        detailView.setText(SpanUtil.createClickableSpan(ResourceUtils.getStringValue(this, "mpg_activity_detail"), ResourceUtils.getStringValue(this, "mpg_real_name_notice"), linkClickListener));
        detailView.setMovementMethod(LinkMovementMethod.getInstance());
        detailView.setHighlightColor(Color.TRANSPARENT);
        leftButton.setBackground(SpanUtil.createRoundedBackground(ScreenUtil.dpToPx(this, 20), Color.parseColor("#EEEEEE")));
        rightButton.setBackground(SpanUtil.createRoundedBackground(ScreenUtil.dpToPx(this, 20), Color.parseColor("#FF9500")));
        leftButton.setOnClickListener(new RechargeReasonFirstListener(this));
        rightButton.setOnClickListener(new RechargeReasonSecondListener(this));
    }


    @Override
    public void onBackPressed() {
        // Back presses are ignored; the dialog closes through its buttons.
    }

    /**
     * Only delegates to the superclass. Every dismissal path in the show methods ends here.
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Intent extra key for the dialog type. It is also reused as an extra key in the outgoing
     * button broadcast.
     */
    public static final String TYPE = "extra_int_type";
    public static final int TYPE_PLAY_LIMIT = 1;
    public static final int TYPE_RECHARGE_LIMIT = 2;
    public static final int TYPE_PLAY_QUIT_CONFIRM = 3;
    public static final int TYPE_REAL_NAME_HINT = 4;
    /**
     * The not-logged-in type uses 11 rather than continuing the 1 to 4 sequence. Any receiver of
     * the broadcast must match these exact values.
     */
    public static final int TYPE_ACCOUNT_NOT_LOGIN = 11;

    /**
     * Intent extra key for the reason, read into dialogReason. The button broadcast reuses the
     * same key.
     */
    public static final String REASON = "extra_int_reason";

    /**
     * Default reason. It matches no case in showPlayLimit or showQuitConfirm, so either screen
     * finishes when given it.
     */
    public static final int TYPE_PLAY_REASON_NONE = 0;

    /**
     * These reason values are compared both with the bean's can-not-play reason and with
     * dialogReason, so both sources must use this numbering.
     */
    public static final int REASON_PLAY_NO_LOGIN = 1;
    public static final int REASON_PLAY_SINGLE_TODAY = 2;
    public static final int REASON_PLAY_OVER_TIME = 3;
    public static final int REASON_PLAY_REAL_NAME_OUT_PERIOD = 4;
    public static final int REASON_PLAY_NO_REAL_NAME = 5;

}
