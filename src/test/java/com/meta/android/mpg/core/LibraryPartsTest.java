package com.meta.android.mpg.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meta.android.mpg.ad.broadcast.AdCallbackRegistry;
import com.meta.android.mpg.ad.listener.AdListener;
import com.meta.android.mpg.ad.listener.VideoAdListener;
import com.meta.android.mpg.common.api.pay.SdkTestSupport;
import com.meta.android.mpg.common.stats.ActivityEventDispatcher;
import com.meta.android.mpg.common.stats.ActivityEventListener;
import com.meta.android.mpg.common.util.LocationHelper;
import com.meta.android.mpg.common.util.ScreenUtil;
import com.meta.android.mpg.core.http.HttpCallback;
import com.meta.android.mpg.core.http.HttpClientFactory;
import com.meta.android.mpg.core.http.HttpRequestBuilder;
import com.meta.android.mpg.core.http.impl.HttpResponseImpl;
import com.meta.android.mpg.core.log.LoggerFactory;
import com.meta.android.mpg.core.log.impl.LoggerImpl;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The core logger and HTTP client, the ad callback receivers, and the stats and device utils. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * Shared by Recorder and Once. JUnit makes a new instance per test, so it starts empty.
     */
    final List<String> calls = new ArrayList<>();

    @Test
    public void loggerJoinsPartsAndPrintsInPiecesOnceTheLevelAllows() {
        // At the default level nothing is printed.
        LoggerFactory.getLogger().log("core", "hidden");
        assertTrue(ShadowLog.getLogsForTag("core").isEmpty());

        ((LoggerImpl) LoggerFactory.getLogger()).setLevel(4);
        // Parts are joined with "; ", and null is printed as "nullptr".
        LoggerFactory.getLogger().log("core", "a", null, 3);
        // 2500 characters are printed in pieces of at most 1000: 1000, 1000 and 500, as logs 1 to
        // 3.
        LoggerFactory.getLogger().log("core", String.join("", Collections.nCopies(2500, "x")));
        // A throwable is printed with its class and message, as log 4.
        LoggerFactory.getLogger().log("core", new IllegalStateException("boom"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("core");
        assertEquals("a; nullptr; 3", logs.get(0).msg);
        assertEquals(1000, logs.get(1).msg.length());
        assertEquals(500, logs.get(3).msg.length());
        assertTrue(logs.get(4).msg.contains("IllegalStateException: boom"));
    }

    @Test
    public void httpClientUnwrapsRepliesOffTheMainThread() throws Exception {
        // Port 0 picks a free port; a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String token = exchange.getRequestHeaders().getFirst("X-Token");
            // /bad answers malformed JSON. Otherwise the return_code depends on the X-Token
            // header.
            String body = path.equals("/bad") ? "{oops"
                    : "{\"return_code\":" + ("secret".equals(token) ? 200 : 401) + ",\"return_msg\":\"m\",\"data\":{\"n\":1}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // 200 reaches onSuccess with the data. Another return_code reaches onError with that
            // code and return_msg. An unparseable body gives 1001.
            assertEquals("200 1", send(base + "/ok", "secret"));
            assertEquals("error 401 m", send(base + "/ok", "wrong"));
            assertEquals("error 1001 parse data exception", send(base + "/bad", "secret"));
        } finally {
            server.stop(0);
        }
        // Once the server is stopped, the connection fails with 1000.
        assertEquals("error 1000 network abnormal", send(base + "/ok", "secret"));
        try {
            // On the test's main thread the client throws rather than sending.
            send(new HttpRequestBuilder().setUrl(base), null);
            throw new AssertionError("a request on the main thread was sent");
        } catch (UnsupportedOperationException expected) {
        }
    }

    /** Sends from a background thread and returns what the main thread's callback got. */
    String send(String url, String token) throws Exception {
        HttpRequestBuilder request = new HttpRequestBuilder().setUrl(url)
                .setHeaders(Collections.singletonMap("X-Token", token));
        String[] result = new String[1];
        // Sent from a new thread, since the client refuses the main thread.
        Thread thread = new Thread(() -> send(request, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                HttpResponseImpl response = (HttpResponseImpl) data;
                result[0] = response.getCode() + " " + ((JSONObject) response.getData()).optInt("n");
            }

            @Override
            public void onError(int code, String message) {
                result[0] = "error " + code + " " + message;
            }
        }));
        thread.start();
        thread.join();
        // The callback reaches the main looper, so it runs only on this idle, after the join.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    void send(HttpRequestBuilder request, HttpCallback callback) {
        HttpClientFactory.getClient().send(request, callback);
    }

    /** Records every ad callback by name. */
    class Recorder implements AdListener, VideoAdListener {
        final String ad;

        Recorder(String ad) {
            this.ad = ad;
        }

        public void onShow() { calls.add(ad + " show"); }
        public void onShowFail(int code, String message) { calls.add(ad + " fail " + code + " " + message); }
        public void onAdClick() { calls.add(ad + " click"); }
        public void onAdClose() { calls.add(ad + " close"); }
        public void onAdClickSkip() { calls.add(ad + " skip"); }
        public void onAdCloseWithReward(boolean rewarded) { calls.add(ad + " reward " + rewarded); }
        public void onAdReward() { calls.add(ad + " rewarded"); }
    }

    /**
     * Broadcasts <package>.mpg.<kind>.callback with the event and extra; idle delivers it to the
     * receivers.
     */
    void callback(String kind, int event, String extra) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app.getPackageName() + ".mpg." + kind + ".callback")
                .putExtra("callback_event", event).putExtra("callback_extra", extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adCallbacksReachTheirListenersUntilCloseOrFailure() {
        AdCallbackRegistry.registerAllReceivers(RuntimeEnvironment.getApplication());
        AdCallbackRegistry.setVideoListener(new Recorder("video"));
        AdCallbackRegistry.setInterstitialListener(new Recorder("interstitial"));
        AdCallbackRegistry.setBannerListener(new Recorder("banner"));
        // On "cm", events 1, 2, 4 and 6 reach the video listener as show, skip, rewarded and
        // click.
        for (int event = 1; event <= 6; event++) {
            if (event != 3 && event != 5) {
                callback("cm", event, null);
            }
        }
        // Event 5 with "true" gives reward true, then close. After that the event 1 that follows
        // records nothing.
        callback("cm", 5, "true");
        callback("cm", 1, null);
        callback("interstitial", 6, null);
        // Event 3 reports a failure with code 30008 and the extra as message. Nothing after it is
        // recorded.
        callback("interstitial", 3, "no fill");
        callback("interstitial", 1, null);
        callback("banner", 1, null);
        // For banners event 5 is close, so the event 6 after it records nothing.
        callback("banner", 5, null);
        callback("banner", 6, null);
        assertEquals(List.of("video show", "video skip", "video rewarded", "video click",
                "video reward true", "video close", "interstitial click",
                "interstitial fail 30008 no fill", "banner show", "banner close"), calls);
    }

    /** Removes itself on its first event, as the pay listener does when the game comes back. */
    class Once implements ActivityEventListener {
        @Override
        public void onActivityEvent(Activity activity, int event) {
            calls.add("event " + event);
            // Removing itself from both lists during dispatch must not skip or break the other
            // listeners.
            ActivityEventDispatcher.getInstance().removeGlobalListener(this);
            ActivityEventDispatcher.getInstance().removeActivityListener(activity, this);
        }
    }

    @Test
    public void listenersMayRemoveThemselvesDuringAnEvent() {
        Activity game = Robolectric.buildActivity(Activity.class).get();
        for (int i = 0; i < 3; i++) {
            ActivityEventDispatcher.getInstance().addGlobalListener(new Once());
            ActivityEventDispatcher.getInstance().addActivityListener(game, new Once());
        }
        // Each of the six listeners sees event 2 once and removes itself. Event 3 then reaches
        // none.
        ActivityEventDispatcher.getInstance().dispatchEvent(game, 2);
        ActivityEventDispatcher.getInstance().dispatchEvent(game, 3);
        assertEquals(Collections.nCopies(6, "event 2"), calls);
    }

    @Test
    @Config(fontScale = 2f)
    public void dpFollowsDensityAndLocationIsAskedForUntilKnown() {
        Context app = RuntimeEnvironment.getApplication();
        // A font scale of 2 does not change dp: at the default density, 10 dp is 10 px.
        assertEquals(10, ScreenUtil.dpToPx(app, 10));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The helper does not know the location at once, so poll until it reports the fix.
        SdkTestSupport.waitFor(() -> "116.4".equals(LocationHelper.getLongitude(app)));
        assertEquals("39.9", LocationHelper.getLatitude(app));
    }
}
