/*
 * Builds one analytics event and posts it off the caller's thread. The constructor fills a map
 * with the event name, an internal flag, device, app, user and network details, a local timestamp
 * and a random event id. addParam appends fields, and send queues run on a shared executor, which
 * posts the map as Gson JSON in the form field "log". ReportCallback handles the response and may
 * call run again.
 */
package com.meta.android.mpg.common.stats;

import com.google.gson.Gson;
import com.meta.android.mpg.common.http.HttpClient;
import com.meta.android.mpg.common.params.AppInfoCollector;
import com.meta.android.mpg.common.params.DeviceInfoCollector;
import com.meta.android.mpg.common.params.NetworkInfoCollector;
import com.meta.android.mpg.common.params.UserInfoCollector;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EventReporter implements Runnable {
    /**
     * Insertion order is kept, so the JSON lists the common fields before added ones, and an
     * addParam with an existing key replaces that value in place.
     */
    private Map params;
    int retryCount = 1;

    private EventReporter(EventType eventType) {
        params = new LinkedHashMap();
        params.put("kind", eventType.eventName);
        params.put("internal", EnvironmentInfo.isInside());
        new DeviceInfoCollector().collect(params);
        new AppInfoCollector().collect(params);
        new UserInfoCollector().collect(params);
        new NetworkInfoCollector().collect(params);
        params.put("local_timestamp", System.currentTimeMillis());
        params.put("kind_event_id", UUID.randomUUID().toString());
    }

    public static EventReporter create(EventType eventType) {
        return new EventReporter(eventType);
    }

    public EventReporter addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void send() {
        DelayedTaskScheduler.executor.execute(this);
    }

    public void run() {
        Map hashMap = new HashMap();
        hashMap.put("log", new Gson().toJson(params));
        HttpClient.postForm("https://push.example/intermodal", hashMap, new ReportCallback(this), null);
    }
}
