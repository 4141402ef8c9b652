/*
 * A text's sign is its MD5 hex from HashUtil.
 */
package com.example.taodousdk.mac;

public class SignUtil {
    public static String sign(String text) {
        return HashUtil.hash(text);
    }
}
