package com.belvaza.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.ChangeKeyAndLoginUtil;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 会话编码器：用交换密钥时得到并保存在应用配置中的密钥（app.key）做DES加密。请求为
 * {"session":会话标识,"data":Base64(DES密文)}，响应为DES密文。没有会话时（退出登录或会话失效后）
 * 先与服务器交换密钥，如启动时一样。
 */
public class PreferenceDesCoder extends AbstractByteCoder {

    private Cipher createCipher(int mode) throws Exception {
        ApplicationPreference preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
        DESKeySpec keySpec = new DESKeySpec(preference.getAppKey().getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
        return cipher;
    }

    @Override
    public byte[] encrypt(byte[] data) throws Exception {
        ApplicationPreference preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
        synchronized (PreferenceDesCoder.class) {
            if (TextUtils.isEmpty(preference.getSession())) {
                ChangeKeyAndLoginUtil.exchangeKeys(preference);
            }
        }
        JSONObject json = new JSONObject();
        json.put("session", preference.getSession());
        json.put("data", Base64.encodeToString(createCipher(Cipher.ENCRYPT_MODE).doFinal(data), Base64.NO_WRAP));
        return json.toJSONString().getBytes("UTF-8");
    }

    @Override
    public byte[] decrypt(byte[] data) throws Exception {
        return createCipher(Cipher.DECRYPT_MODE).doFinal(data);
    }
}
