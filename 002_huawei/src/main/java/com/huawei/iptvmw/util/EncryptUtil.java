/*
 * Static string helpers for hashing and encoding. The MD5 and Base64 calls pass straight through
 * to Md5Encript, Base64Decoder and Base64Encoder, and md5CodingBy163 goes to the MD5Crypt library.
 * SHA256Coding hashes with the JDK's MessageDigest and turns the digest into upper-case hex
 * through bytes2Hex. No state is kept, so calls can come in any order.
 */
package com.huawei.iptvmw.util;

import MD5.MD5Crypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil
{
    /**
     * Algorithm name passed to MessageDigest.getInstance in SHA256Coding.
     */
    public static final String ALGORITHMTYPE_SHA256 = "SHA-256";


    /**
     * 提供对md5 加密算法
     * @param original 原文字符串
     * @return 密文字符串
     */
    static public String md5Coding(String original)
    {
        return Md5Encript.md5Coding(original);
    }

    /**
     * 提供对md5 加密算法
     * @param original 原文字符串
     * @return 密文字符串
     */
    static public String md5Coding(String original,int retLength)
    {
        return Md5Encript.md5Coding(original ,retLength);
    }

    /**
     * 对字符串进行Base64解码
     * @param sEncoded 解码字符串
     * @return 解码字符串
     */
    static public String base64Decode(String sEncoded)
    {
        return Base64Decoder.decode(sEncoded);
    }

    /**
     * 对字符串进行Base64加密
     * @param sOriginal 加密字符串
     * @return 加密字符串
     */
    static public String base64Encode(String sOriginal)
    {
        return Base64Encoder.encode(sOriginal);
    }

    /**
     * 使用MD5Crypt插件的md5加密算法
     * @param original 原文字符串
     * @return 密文字符串
     */
    static public String md5CodingBy163(String original)
    {
        // A null input returns null and is never passed to MD5Crypt.
        if (null == original)
        {
            return null;
        }

        return MD5Crypt.encode(original);
    }


    /**
     * 进行256位加密
     * @param original 原文字符串
     * @return 密文字符串
     */
    public static String SHA256Coding(String original)
    {
        // Input that StringUtil.isNullString rejects yields null, and so does a JVM without
        // SHA-256.
        if(StringUtil.isNullString(original))
        {
            return null;
        }
        
        MessageDigest digest = null;
        String cryptograph = null;
        
        try
        {
            digest = MessageDigest.getInstance(ALGORITHMTYPE_SHA256);
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently on hosts with different defaults.
            digest.update(original.getBytes());
            // A 32-byte digest becomes 64 hex characters, upper-cased here.
            cryptograph = bytes2Hex(digest.digest()).toUpperCase();

        }
        catch (NoSuchAlgorithmException e)
        {
            return null;
        }
        
        return cryptograph;
    }

    /**
     * 去掉加密后的负数
     */
    private static String bytes2Hex(byte[] bts)
    {
        StringBuffer str = new StringBuffer(bts.length);
        String tmp = null;
        for (int i = 0; i < bts.length; i++)
        {
            // Masking with 0xFF reads the signed byte as 0-255: byte -1 gives "ff" and byte 10
            // gives "a", which the next step pads to "0a" so each byte takes two characters.
            tmp = Integer.toHexString(bts[i] & 0XFF);
            if (tmp.length() == 1)
            {
                str.append("0");
            }
            str.append(tmp);

        }
        return str.toString();
    }

}
