/*
 * Builds the checksum bytes that MetaAppLauncher attaches to its launch intent. Also compares two
 * byte arrays element by element.
 */
package com.meta.android.mpg.common.stats;

import com.meta.android.mpg.common.util.codec.ByteEncoder;

public final class MessageUtils {

    /**
     * 校验数据完整性。
     *
     * @return true:校验通过; false:校验失败。
     */
    public static boolean arraysEqual(byte[] msg1, byte[] msg2) {
        boolean result = true;
        // A null or empty array on either side counts as a mismatch, so even two empty arrays
        // compare false.
        if (msg1 == null || msg1.length == 0 || msg2 == null || msg2.length == 0) {
            result = false;

        } else if (msg1.length != msg2.length) {
            result = false;

        } else {
            for (int i = 0; i < msg1.length; i++) {
                if (msg1[i] != msg2[i]) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * 生成跳转参数的校验数据
     */
    public static byte[] buildMessage(int versionCode, String packageName, String appKey, String accessUri) {
        // Example: version 5, package a.b, key k and no URI give "MetaMsg=5&a.b&k&" before
        // ByteEncoder encodes it. A blank accessUri is omitted but its trailing & stays.
        StringBuilder message = new StringBuilder();
        message.append("MetaMsg=");
        message.append(versionCode);
        message.append("&");
        message.append(packageName);
        message.append("&");
        message.append(appKey);
        message.append("&");
        if (accessUri != null && accessUri.trim().length() > 0) {
            message.append(accessUri);
        }
        String data = ByteEncoder.encode(message.toString().getBytes());
        return data.getBytes();
    }
}
