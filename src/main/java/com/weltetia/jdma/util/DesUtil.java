/*
 * Encrypts and decrypts strings with single DES in ECB mode with PKCS5 padding, turning ciphertext
 * into text and back through Codec, and hex-formats byte arrays. The string methods catch every
 * exception and return null.
 */
package com.weltetia.jdma.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil
{
	private static final String ALGORITHM = "DES";  
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";  
    
	/** 
     * 解密，失败时返回null
     */  
    public static final String decryptString(String data, String key) {  
        try {
        	// Key and decrypted bytes both use the platform default charset here.
        	return new String(DesUtil.decrypt(Codec.decode(data.getBytes()), (key).getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}  
        
    } 
    
    /** 
     * 解密，按指定字符集生成字符串，失败时返回null
     */  
    public static final String decryptStringWithCharset(String data, String key, String charset){  
        try {
        	// Only the output charset is chosen; data and key bytes still use the platform
        	// default.
        	byte[] enctypeData = data.getBytes();
        	byte[] realData= Codec.decode(enctypeData);
        	return new String(DesUtil.decrypt(realData, (key).getBytes()),charset);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}  
        
    } 
	
	public static String toHex(byte[] a) {
		String md5str = "";
		int i = 0;
		StringBuilder md5StrBuff = new StringBuilder("");
		
		// Null or empty input returns an empty string.
		if(a!=null && a.length>0){
			for (i = 0; i < a.length; i++) {
				// Masking with 0xFF stops sign extension, and single digits get a leading zero:
				// byte -1 gives "ff", 5 gives "05".
				String tmp = Integer.toHexString((int) (a[i]) & 0x00FF);
				if (tmp.length() < 2)
					md5StrBuff.append(0);
				md5StrBuff.append(tmp);
			}
			md5str = md5StrBuff.toString();
		}

		return md5str;
	}
    
    public static void main(String[] args) {
		System.out.println(decryptStringWithCharset("","","utf-8"));
	}
    
    public static byte[] encrypt(byte[] src, byte[] key) throws Exception {  
        SecureRandom sr = new SecureRandom();  
        // DESKeySpec uses the first 8 key bytes and throws if fewer are supplied.
        DESKeySpec dks = new DESKeySpec(key);  
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);  
        SecretKey securekey = keyFactory.generateSecret(dks);  
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);  
  
        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);  
  
        return cipher.doFinal(src);  
    }
    
    /** 
     * 加密，失败时返回null
     */  
    public static final String encryptString(String data, String key) {  
        try {
			// Plaintext is encoded as UTF-8 while the key uses the platform default charset;
			// decryptStringWithCharset with "utf-8" reverses this.
			return Codec.encode(DesUtil.encrypt(data.getBytes("utf-8"), (key).getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}  
        return null;
    }
    
    public static byte[] decrypt(byte[] src, byte[] key) throws Exception {  
        // DES算法要求有一个可信任的随机数源  
        SecureRandom sr = new SecureRandom();  
  
        // 从原始密匙数据创建一个DESKeySpec对象  
        DESKeySpec dks = new DESKeySpec(key);  
  
        // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象  
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);  
        SecretKey securekey = keyFactory.generateSecret(dks);  
  
        // Cipher对象实际完成解密操作  
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);  
  
        // 用密匙初始化Cipher对象  
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);  
  
        // 真正开始解密操作  
        return cipher.doFinal(src);  
    }
}
