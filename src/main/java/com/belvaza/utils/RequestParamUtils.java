package com.belvaza.utils;

import android.util.Base64;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

/**
 * 交换密钥用的RSA密钥对。
 */
public class RequestParamUtils {

    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";

    /**
     * 生成一对新的RSA密钥。
     */
    public static Map<String, Object> createKeyMap() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keyPair = generator.generateKeyPair();
        Map<String, Object> keyMap = new HashMap<String, Object>(2);
        keyMap.put(PUBLIC_KEY, keyPair.getPublic());
        keyMap.put(PRIVATE_KEY, keyPair.getPrivate());
        return keyMap;
    }

    /**
     * 公钥（X.509编码）的Base64文本。
     */
    public static String getPublicKey(Map<String, Object> keyMap) {
        return Base64.encodeToString(((Key) keyMap.get(PUBLIC_KEY)).getEncoded(), Base64.NO_WRAP);
    }

    /**
     * 私钥（PKCS#8编码）的Base64文本。
     */
    public static String getPrivateKey(Map<String, Object> keyMap) {
        return Base64.encodeToString(((Key) keyMap.get(PRIVATE_KEY)).getEncoded(), Base64.NO_WRAP);
    }
}
