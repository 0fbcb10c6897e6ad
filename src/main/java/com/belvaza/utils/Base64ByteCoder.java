package com.belvaza.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.AbstractByteCoder;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 交换密钥时使用的编码器。请求以Base64编码放入 {"session":"","data":...}，私钥本身随请求交给
 * 服务器；服务器用该私钥以RSA加密回复并Base64编码，这里用对应的公钥解密。
 */
public class Base64ByteCoder extends AbstractByteCoder {

    private final String publicKey;

    public Base64ByteCoder(String privateKey, String publicKey) {
        this.publicKey = publicKey;
    }

    @Override
    public byte[] encrypt(byte[] data) throws Exception {
        JSONObject json = new JSONObject();
        json.put("session", "");
        json.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
        return json.toJSONString().getBytes("UTF-8");
    }

    @Override
    public byte[] decrypt(byte[] data) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
    }
}
