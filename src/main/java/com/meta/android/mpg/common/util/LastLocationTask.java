/*
 * Runnable that LocationHelper submits to the shared pool to pick the most accurate last known fix
 * among the enabled providers. It writes the coordinates into LocationHelper's static fields and
 * then has LocationHelper resolve a locality from them, so the getters see values only after this
 * task has run.
 */
package com.meta.android.mpg.common.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

final class LastLocationTask implements Runnable {

    final Context context;

    LastLocationTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                Location location = null;
                List<String> providerList = lm.getProviders(true);
                for (String provider : providerList) {
                    Location lastKnownLocation = lm.getLastKnownLocation(provider);
                    if (lastKnownLocation == null) {
                        continue;
                    }
                    // A smaller getAccuracy value means a tighter radius, so the first non-null
                    // fix is kept and later ones replace it only when more accurate; for example
                    // 20 m replaces 65 m.
                    if (location == null || lastKnownLocation.getAccuracy() < location.getAccuracy()) {
                        location = lastKnownLocation;
                    }
                }
                if (location != null) {
                    // Both coordinates are set before resolveLocality, which reads them.
                    LocationHelper.longitude = location.getLongitude();
                    LocationHelper.latitude = location.getLatitude();
                    LocationHelper.resolveLocality();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            MpgLogger.logDefault(LocationHelper.TAG, e.toString());
        }
    }
}
