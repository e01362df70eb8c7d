package com.meta.android.mpg.common.util;

import com.meta.android.mpg.common.util.codec.ByteEncoder;

import java.security.MessageDigest;

public class Digester {

    final String algorithm;

    Digester(String algorithm) {
        this.algorithm = algorithm;
    }

    public String digest(byte[] data) {
        try {
            // Any failure, such as an unknown algorithm name, makes digest return null.
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            return ByteEncoder.encode(instance.digest(data));
        } catch (Throwable ignored) {
        }
        return null;
    }

}
