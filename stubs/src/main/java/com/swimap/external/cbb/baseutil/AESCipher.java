/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain class with the members this project calls. */
package com.swimap.external.cbb.baseutil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES (ECB, PKCS5 padding) with a 16, 24 or 32 byte key. */
public class AESCipher
{
    public byte[] encrypt(byte[] data, byte[] key) throws Exception
    {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public byte[] decrypt(byte[] data, byte[] key) throws Exception
    {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
