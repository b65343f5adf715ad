/*
 * Decrypts Base64-encoded DES/ECB/PKCS5 ciphertext with a key string and returns the plaintext
 * read as UTF-8.
 */
package com.evdazo.f3.android.util;

import com.evdazo.f3.android.util.base.Base64Utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class SecurityUtil {
    /**
     * 解密服务端 DES 加密后 Base64 编码的文本
     */
    public static String desDecrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec uses only the first eight bytes of the key and throws InvalidKeyException
        // when there are fewer.
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        // The Base64 is decoded before decryption; a bad encoding, padding or key is thrown to the
        // caller.
        return new String(cipher.doFinal(Base64Utils.decode(data)), "UTF-8");
    }
}
