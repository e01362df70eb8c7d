/*
 * Unlike the other collectors, it reads longitude and latitude from LocationHelper on every
 * collect call, using the UserSession context. The values are stored without SafeText sanitizing,
 * so the map gets exactly what LocationHelper returns.
 */
package com.meta.android.mpg.common.params;

import com.meta.android.mpg.common.api.pay.UserSession;
import com.meta.android.mpg.common.util.LocationHelper;

import java.util.Map;

public final class UserInfoCollector {

    public void collect(Map out) {
        String lon = LocationHelper.getLongitude(UserSession.getInstance().getContext());
        String lat = LocationHelper.getLatitude(UserSession.getInstance().getContext());

        out.put("local_lon", lon);
        out.put("local_lat", lat);
    }
}
