package com.raltetor.base.common.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    /**
     * Digest of the UTF-8 bytes of data with the given algorithm (e.g. "MD5"), as lowercase hex.
     */
    public static String encrypt(String data, String algorithm) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(data.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
