/*
 * Each byte becomes two hex digits, high nibble first, so the output is twice the input length.
 */
package com.meta.android.mpg.common.util.codec;

/**
 * Lower-case hex text of a byte array.
 */
public final class ByteEncoder {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask drops the sign bits that the shift copies in. For byte 0xAB (-85), >> 4
            // gives -6, and & 0x0F gives 10, which is 'a'.
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }
}
