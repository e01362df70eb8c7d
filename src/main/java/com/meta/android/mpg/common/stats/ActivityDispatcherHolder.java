package com.meta.android.mpg.common.stats;

/**
 * Singleton holder for ActivityEventDispatcher
 */
class ActivityDispatcherHolder {
    /**
     * Created on the first getInstance call, when the holder class is loaded.
     */
    static ActivityEventDispatcher instance = new ActivityEventDispatcher();
}
