/*
 * Reads the network type, carrier code and name, local IP and MAC address once at construction
 * through NetworkUtil, sanitizing each with SafeText.toSafeText. collect then copies them into a
 * parameter map, so a collector reused later still reports the network as it was when created.
 */
package com.meta.android.mpg.common.params;

import com.meta.android.mpg.common.util.NetworkUtil;
import com.meta.android.mpg.common.util.SafeText;

import java.util.Map;

public final class NetworkInfoCollector {

    private String networkState;
    private String telOperator;
    private String telOperatorName;
    private String localIpAddress;
    private String localMacAddress;

    public NetworkInfoCollector() {
        networkState = SafeText.toSafeText(NetworkUtil.getNetworkType());
        telOperator = SafeText.toSafeText(NetworkUtil.getCarrierCode());
        telOperatorName = SafeText.toSafeText(NetworkUtil.getCarrierName());
        localIpAddress = SafeText.toSafeText(NetworkUtil.getLocalIpAddress(true));
        localMacAddress = SafeText.toSafeText(NetworkUtil.getMacAddress());
    }

    /**
     * put replaces any values already stored under these five keys.
     */
    public void collect(Map out) {
        out.put("network_state", networkState);
        out.put("tel_operator", telOperator);
        out.put("tel_operator_name", telOperatorName);
        out.put("local_ip_address", localIpAddress);
        out.put("local_mac_address", localMacAddress);
    }

}
