package com.huawei.iptvmw.util;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding) of passwords, the cipher text as upper-case hex. The key is the first
 * 8 bytes of the key text (UTF-8), padded with zero bytes.
 */
public final class DESUtil
{
    private static final String DES = "DES";

    private static final String TRANSFORM = "DES/ECB/PKCS5Padding";

    private DESUtil()
    {
    }

    /**
     * encrypts the password with the key; null when either is null or the cipher fails
     */
    public static String desPwd(String pwd, String key)
    {
        if (null == pwd || null == key)
        {
            return null;
        }
        try
        {
            Cipher cipher = Cipher.getInstance(TRANSFORM);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] out = cipher.doFinal(pwd.getBytes(StandardCharsets.UTF_8));
            StringBuffer buf = new StringBuffer(out.length * 2);
            for (int i = 0; i < out.length; i++)
            {
                String hex = Integer.toHexString(out[i] & 0xFF);
                if (hex.length() == 1)
                {
                    buf.append('0');
                }
                buf.append(hex);
            }
            return buf.toString().toUpperCase(Locale.ENGLISH);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * decrypts a password made by desPwd with the same key; null when either is null, the text is
     * no hex, or the key is wrong
     */
    public static String enDesPwd(String encrypted, String key)
    {
        if (null == encrypted || null == key || encrypted.length() % 2 != 0)
        {
            return null;
        }
        try
        {
            byte[] in = new byte[encrypted.length() / 2];
            for (int i = 0; i < in.length; i++)
            {
                in[i] = (byte) Integer.parseInt(encrypted.substring(i * 2, i * 2 + 2), 16);
            }
            Cipher cipher = Cipher.getInstance(TRANSFORM);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(in), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key)
    {
        byte[] keyBytes = new byte[8];
        byte[] text = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(text, 0, keyBytes, 0, Math.min(text.length, keyBytes.length));
        return new SecretKeySpec(keyBytes, DES);
    }
}
