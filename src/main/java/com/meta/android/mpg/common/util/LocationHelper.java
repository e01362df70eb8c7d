package com.meta.android.mpg.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.meta.android.mpg.common.api.pay.UserSession;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class LocationHelper {

    final static String TAG = "LocationHelper";

    /**
     * These stay null until a task resolves a location, so getLongitude and getLatitude issue a
     * request and return null until then.
     */
    static Double longitude;
    static Double latitude;
    private static String locality;

    /**
     * Get last known longitude or issue a request for the new one.
     *
     * <br/><br/>
     *
     * <b>WARNING:</b> It's not guaranteed that current method will return a valid value.
     *
     * @param context Context
     * @return Longitude coordinate
     */
    public static String getLongitude(Context context) {
        // When a request is issued, it runs in the background, so this call still returns the old
        // value.
        if (longitude == null) {
            requestLocation(context);
        }
        return longitude == null ? null : longitude.toString();
    }

    /**
     * Get last known latitude or issue a request for the new one.
     *
     * <br/><br/>
     *
     * <b>WARNING:</b> It's not guaranteed that current method will return a valid value.
     *
     * @param context Context
     * @return Latitude coordinate
     */
    public static String getLatitude(Context context) {
        if (longitude == null) {
            requestLocation(context);
        }
        return latitude == null ? null : latitude.toString();
    }

    public static String getLocality(Context context) {
        // An empty locality triggers a background lookup; this call returns the current, possibly
        // null, value.
        if (TextUtils.isEmpty(locality)) {
            requestLocation(context);
        }
        return locality;
    }

    /**
     * This runs on the pool thread after coordinates are set, because Geocoder lookups block.
     */
    static void resolveLocality() {
        Geocoder geocoder = new Geocoder(UserSession.getInstance().getContext(), Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // The locality is left unchanged when no address matches.
            if (!addresses.isEmpty()) {
                locality = addresses.get(0).getLocality();
                MpgLogger.logDefault(TAG, locality);
            }
        } catch (IOException e) {
            MpgLogger.logDefault(TAG, e.toString());
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    private static void requestLocation(Context context) {
        // Each call queues a new task; there is no de-duplication of pending requests.
        BackgroundTasks.runOnPool(new LastLocationTask(context));
    }

}
