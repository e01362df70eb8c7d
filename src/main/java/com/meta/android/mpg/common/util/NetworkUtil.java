/*
 * Reports connectivity details using the context held by UserSession: a numeric network state and
 * its label, a local IP address, the carrier code and name, and the Wi-Fi MAC address. Each public
 * query catches exceptions, logs them through MpgLogger and returns 0 or null, so callers must
 * expect missing values. getNetworkType maps getNetworkState's code to a string, and getMacAddress
 * picks one of three lookup strategies by API level.
 */
package com.meta.android.mpg.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meta.android.mpg.common.api.pay.UserSession;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * network utilities
 */
public final class NetworkUtil {

    /**
     * Returns 1 for Wi-Fi, 2, 3 or 4 for mobile generations, and 0 when no network is available,
     * the mobile subtype is not listed, or an exception occurs.
     */
    public static int getNetworkState() {
        try {
            Context context = UserSession.getInstance().getContext();
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing connectivity service is treated the same as having no network.
            if (mgr == null) return 0;
            NetworkInfo activeNetInfo = mgr.getActiveNetworkInfo();
            // Whether there is a network connection
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                // Determine whether it is a WiFi connection
                NetworkInfo wifiInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Wi-Fi is checked first, so a device with both Wi-Fi and mobile up reports 1; a
                // CONNECTING state counts as connected.
                if (wifiInfo != null) {
                    NetworkInfo.State state = wifiInfo.getState();
                    if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                        return 1; //Wi-Fi
                    }
                }

                // Determine whether it is a mobile connection
                NetworkInfo mobileInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileInfo != null) {
                    NetworkInfo.State state = mobileInfo.getState();
                    if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                        // The generation comes from the active network's subtype, not from
                        // mobileInfo; for example an active LTE connection returns 4, while any
                        // subtype outside these lists returns 0.
                        switch (activeNetInfo.getSubtype()) {

                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                return 2; // 2G

                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                return 3;//3G

                            case TelephonyManager.NETWORK_TYPE_LTE:
                                return 4;//4G

                            default:
                                return 0; //Unknown
                        }
                    }
                }
            }
        } catch (Throwable e) {
            MpgLogger.log("NetworkUtil", "getNetworkState", e);
        }
        return 0;
    }

    /**
     * Get local address
     *
     * @param ipv4 true for an IPv4 address, false for an IPv6 address
     */
    public static String getLocalIpAddress(boolean ipv4) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (!intf.isUp()) {
                    continue;
                }
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress addr = enumIpAddr.nextElement();
                    if (addr.isLoopbackAddress()) {
                        continue;
                    }
                    String address = addr.getHostAddress();
                    boolean isIPv4 = address.indexOf(':') < 0;
                    if (ipv4) {
                        if (isIPv4) {
                            // The first non-loopback match wins, scanning interfaces that are up
                            // in the order the system enumerates them.
                            return address;
                        }
                    } else {
                        if (!isIPv4) {
                            int index = address.indexOf('%');
                            // The zone suffix after "%" is stripped and the rest upper-cased, so
                            // "fe80::1%wlan0" becomes "FE80::1".
                            return index < 0 ? address.toUpperCase() : address.substring(0, index).toUpperCase();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            MpgLogger.log("NetworkUtil", "getLocalIpAddress", e);
        }
        // Reached when no interface is up, none has a matching non-loopback address, or
        // enumeration throws.
        return null;
    }

    public static String getNetworkType() {
        // Any code without a case here, including getNetworkState's 0 for errors or no network,
        // maps to "unknown".
        switch (getNetworkState()) {
            case 1:
                return "wifi";
            case 2:
                return "2g";
            case 3:
                return "3g";
            case 4:
                return "4g";
            case 5:
                return "5g";
            default:
                return "unknown";
        }
    }

    /**
     * Get carrier operator code
     */
    @SuppressLint("HardwareIds")
    public static String getCarrierCode() {
        try {
            Context context = UserSession.getInstance().getContext();
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The permission check comes after the service lookup; without READ_PHONE_STATE the
            // method returns null before reading the subscriber ID.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            String operator = telephonyManager.getSubscriberId();
            if (TextUtils.isEmpty(operator)) {
                return null;
            }
            // Keeps the first five characters of the subscriber ID; for example "123456789012345"
            // gives "12345", and an ID shorter than five characters yields null.
            return operator.length() >= 5 ? operator.substring(0, 5) : null;
        } catch (Throwable e) {
            MpgLogger.log("NetworkUtil", "getTelOperator", e);
        }
        return null;
    }

    /**
     * Get carrier name
     */
    public static String getCarrierName() {
        try {
            Context context = UserSession.getInstance().getContext();
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // This path makes no permission check; the name comes straight from TelephonyManager.
            return telephonyManager.getNetworkOperatorName();
        } catch (Throwable e) {
            MpgLogger.log("NetworkUtil", "getTelOperatorName", e);
        }
        return null;
    }

    /**
     * get MacAddress
     *
     * @return MacAddress
     */
    public static String getMacAddress() {
        // Below API 23 the WifiManager value is used, on API 23 alone the sysfs file is read, and
        // from API 24 the wlan0 interface's hardware address is formatted.
        int sdk = Build.VERSION.SDK_INT;
        String res;
        if (sdk < Build.VERSION_CODES.M) {
            res = getMacFromWifiInfo();
        } else if (sdk < Build.VERSION_CODES.N) {
            res = getMacFromSysFile();
        } else {
            res = getMacFromInterfaces();
        }
        return res;
    }

    @SuppressLint("HardwareIds")
    private static String getMacFromWifiInfo() {
        String res = null;
        try {
            Context context = UserSession.getInstance().getContext();
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo != null) {
                res = wifiInfo.getMacAddress();
                if (!TextUtils.isEmpty(res)) {
                    // Upper-casing with Locale.ENGLISH keeps the hex letters consistent whatever
                    // the device locale.
                    res = res.toUpperCase(Locale.ENGLISH);
                }
            }
        } catch (Throwable e) {
            MpgLogger.log("NetworkUtil", "getMacAddressM", e);
        }
        return res;
    }

    private static String getMacFromSysFile() {
        String res = null;
        try {
            String line = "";
            // The value comes from a child process's standard output, so a failure to start it, or
            // empty output, leaves res null.
            Process pp = Runtime.getRuntime().exec("cat " + "/sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // Only the first line of output is used
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    res = line.trim();
                    break;
                }
            }
        } catch (Throwable e) {
            MpgLogger.log("NetworkUtil", "getMacAddressN", e);
        }
        return res;
    }

    private static String getMacFromInterfaces() {
        String res = null;
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only an interface named wlan0, compared ignoring case, is considered; if none
                // exists the result stays null.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes != null) {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two upper-case hex digits and a colon, with negative
                        // bytes shown unsigned; for example bytes 0x02 and 0xFF give "02:FF:"
                        // before trimming.
                        mac.append(String.format("%02X:", b));
                    }
                    if (!TextUtils.isEmpty(mac)) {
                        // Drops the trailing colon; an empty hardware address leaves an empty
                        // string rather than null.
                        mac.deleteCharAt(mac.length() - 1);
                    }
                    res = mac.toString();
                }
            }
        } catch (Throwable e) {
            MpgLogger.log("NetworkUtil", "getMacAddressHigh", e);
        }

        return res;
    }

}
