// Stand-in for the Umeng social SDK's Base64 helper: standard Base64 without line breaks.
package com.umeng.socialize.net.utils;

public class Base64 {

    public static String encodeBase64String(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
