package com.meta.android.mpg.common.api.pay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.InitCallback;
import com.meta.android.mpg.common.api.LoginCallback;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.WindowViewUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/**
 * Shared steps of the SDK tests: waiting for the SDK's callbacks, finding its popups, init.
 */
public final class SdkTestSupport {

    /**
     * Counts tests started in this JVM. Test n moves the clock n hours, so each test's clock runs
     * past the last one's.
     */
    private static int testsStarted;
    /**
     * Every activity started through startGame, so closeGames can end them all.
     */
    private static final List<ActivityController<Activity>> games = new ArrayList<>();

    /**
     * Runs the main looper, 10 ms of its clock a step, until the condition holds; OkHttp answers
     * on its own threads.
     */
    public static void waitFor(BooleanSupplier condition) {
        // At most 1000 steps, each 10 ms of looper clock plus 10 ms of real sleep: about 10 s of
        // each before failing.
        for (int i = 0; i < 1000; i++) {
            // Idles first so callbacks posted from other threads run before the condition is
            // checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Real time for OkHttp's threads; moving the looper clock does not advance them.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /** A game activity, resumed. */
    public static ActivityController<Activity> startGame() {
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        games.add(game);
        return game;
    }

    /** Ends the test's game activities; the SDK takes its popups down with them. */
    public static void closeGames() {
        for (ActivityController<Activity> game : games) {
            game.pause().stop().destroy();
        }
        games.clear();
        // Runs what the destroys posted, so the popups are gone before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the clock on by an hour a test: the SDK's state outlives a test while Robolectric
     * starts each test's clock anew, and a tap soon after an earlier test's tap would count as
     * a double tap.
     */
    public static void laterInTheGame() {
        // Pre-increment: the first test moves 1 h, the second 2 h, and so on.
        ShadowSystemClock.advanceBy(Duration.ofHours(++testsStarted));
    }

    /** Runs the main looper for the given time of its clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String string(String name) {
        return ResourceUtils.getStringValue(RuntimeEnvironment.getApplication(), name);
    }

    /** The first shown view with the given id name in the popups, or null. */
    public static View popup(String idName) {
        List<View> views = popups(idName);
        return views.isEmpty() ? null : views.get(0);
    }

    /** Every shown view with the given id name in the popups. */
    public static List<View> popups(String idName) {
        int id = ResourceUtils.getIdResourceId(RuntimeEnvironment.getApplication(), idName);
        List<View> found = new ArrayList<>();
        for (Object root : WindowViewUtils.getWindowViews()) {
            collect((View) root, id, found);
        }
        return found;
    }

    static void collect(View view, int id, List<View> found) {
        // isShown is false if this view or any parent is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /**
     * Fails the test if the view never shows; otherwise returns the first one found.
     */
    public static View waitForPopup(String idName) {
        waitFor(() -> popup(idName) != null);
        return popup(idName);
    }

    /** A session saved by an earlier run of the game, as a logged-in user leaves it. */
    public static void saveSession(String[] user) {
        // commit, not apply, so the session is written before init reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("mpg_common", Context.MODE_PRIVATE).edit()
                .putString("meta_uid", user[0]).putString("meta_sid", user[1]).commit();
    }

    public static void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Inits the SDK with the stand-in's app key and waits for the answer. */
    public static EventResult init(String appKey) {
        // An array so the lambda can store the answer.
        EventResult[] result = new EventResult[1];
        MetaCommonApiImpl.getInstance().init(RuntimeEnvironment.getApplication(), appKey,
                (InitCallback) eventResult -> result[0] = eventResult);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    public static EventResult init() {
        return init(BackendStandIn.APP_KEY);
    }

    /** Records what the SDK tells the game about a login. */
    public static class LoginRecorder implements LoginCallback {
        public String uid;
        public String sid;
        public String userName;
        public EventResult failure;

        @Override
        public void loginSuccess(String uid, String sid, String userName, String userIcon) {
            this.uid = uid;
            this.sid = sid;
            this.userName = userName;
        }

        @Override
        public void loginFail(EventResult eventResult) {
            failure = eventResult;
        }

        /**
         * True once either callback has come. After a failure, a later success still needs a check
         * on uid.
         */
        public boolean done() {
            return uid != null || failure != null;
        }
    }
}
