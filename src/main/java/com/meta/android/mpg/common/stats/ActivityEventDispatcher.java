/*
 * Fans activity lifecycle events out to two kinds of listeners. Global listeners hear every
 * activity. Per-activity listeners are stored under the activity's class name and hear only
 * activities of that class. ActivityLifecycleTracker calls dispatchEvent with integer codes, and
 * any code can add or remove listeners through the singleton from getInstance.
 */
package com.meta.android.mpg.common.stats;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Activity事件分发，分发大致逻辑：
 * <p>
 * 1. 全局Listener，绑定了任何Activity都会收到
 * 2. 每个Activity独有的Listener，只会对特定Activity生效
 * <p>
 */
public final class ActivityEventDispatcher {
    /**
     * Maps an activity class name to a set of listeners, so registering with one instance also
     * covers later instances of the same class.
     */
    private Map activityListeners = new HashMap();
    private final Set globalListeners = new CopyOnWriteArraySet();

    ActivityEventDispatcher() {
    }

    public static ActivityEventDispatcher getInstance() {
        return ActivityDispatcherHolder.instance;
    }

    /**
     * Global listeners run first, then the class-specific ones. The activity must be non-null
     * because its class name is read for the lookup.
     */
    public void dispatchEvent(Activity activity, int event) {
        for (Object globalListener : globalListeners) ((ActivityEventListener) globalListener).onActivityEvent(activity, event);

        Set listeners = (Set) activityListeners.get(activity.getClass().getName());
        if (listeners != null) {
            for (Object listener : listeners) {
                ((ActivityEventListener) listener).onActivityEvent(activity, event);
            }
        }
    }

    /**
     * The set is created on first use and put back under the class name on each add. Adding the
     * same listener twice leaves one entry, because the value is a set.
     */
    public void addActivityListener(Activity activity, ActivityEventListener listener) {
        if (activity == null || listener == null) return;

        @SuppressWarnings("unchecked")
        Set listeners = (Set) activityListeners.get(activity.getClass().getName());
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet();
        }
        listeners.add(listener);
        activityListeners.put(activity.getClass().getName(), listeners);
    }

    /**
     * The set already ignores duplicates. The lock keeps the contains check and the add together
     * with respect to removeGlobalListener.
     */
    public void addGlobalListener(ActivityEventListener listener) {
        synchronized (globalListeners) {
            if (listener != null) {
                if (!globalListeners.contains(listener)) {
                    globalListeners.add(listener);
                }
            }
        }
    }

    /**
     * Removing the last listener leaves an empty set in the map, and dispatchEvent then simply
     * iterates nothing.
     */
    public void removeActivityListener(Activity activity, ActivityEventListener listener) {
        if (activity == null || listener == null) return;
        Set listeners = (Set) activityListeners.get(activity.getClass().getName());
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void removeGlobalListener(ActivityEventListener listener) {
        synchronized (globalListeners) {
            if (listener != null) {
                if (globalListeners.contains(listener)) {
                    globalListeners.remove(listener);
                }
            }
        }
    }
}
