package com.huawei.iptvmw.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex text.
 */
public final class Md5Encript
{
    private Md5Encript()
    {
    }

    /**
     * the 32 hex digits of the MD5 of the UTF-8 bytes; null for null
     */
    public static String md5Coding(String original)
    {
        if (null == original)
        {
            return null;
        }
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(original.getBytes("UTF-8"));
            StringBuffer buf = new StringBuffer(32);
            for (int i = 0; i < digest.length; i++)
            {
                String hex = Integer.toHexString(digest[i] & 0xFF);
                if (hex.length() == 1)
                {
                    buf.append('0');
                }
                buf.append(hex);
            }
            return buf.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e.toString());
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * the first retLength hex digits of the MD5 (all 32 when retLength is out of range)
     */
    public static String md5Coding(String original, int retLength)
    {
        String md5 = md5Coding(original);
        if (null == md5 || retLength <= 0 || retLength >= md5.length())
        {
            return md5;
        }
        return md5.substring(0, retLength);
    }
}
