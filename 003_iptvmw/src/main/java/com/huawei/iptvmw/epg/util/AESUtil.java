/*
 * Encrypts and decrypts strings with AES and MIME Base64 text, keeping one initialised Cipher per
 * key string, in separate caches for encryption and decryption and for each of two key styles. The
 * plain style pads or cuts the key to 32 characters. The CTC style uses the key bytes unchanged
 * with an explicit ECB/PKCS5Padding transformation. The time-based entry points pick a key from
 * the AesKeyInfo repository by key type and start time, then call the matching encrypt method.
 * Callers normally reach it through the shared instance from getInstance.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.facade.bean.info.AesKeyInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;

import java.util.Base64;

/**
 * 功能描述 AES/ECB/PKCS5Padding 加密工具类
 * 
 */
public class AESUtil
{

    /** 加密算法 */
    private final static String AES = "AES";

    /** 编码格式 */
    private final static String ENCODING = "UTF-8";

    /**
     * Eagerly created instance whose cipher caches are shared by every caller of getInstance.
     */
    private static AESUtil instance = new AESUtil();

    /**
     * 获取AES加密工具的单例
     * 
     * @return 返回AES加密工具
     * @see
     */
    public static AESUtil getInstance()
    {
        return instance;
    }

    /**
     * 获取密钥
     * 
     * @param realKey realKey
     * @return byte[] 密钥
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     * @see
     */
    private byte[] getkeyBytes(String realKey) throws UnsupportedEncodingException
    {
        // A null key yields an empty array, which SecretKeySpec rejects with
        // IllegalArgumentException, so a null key fails when the cipher is built.
        if (null == realKey)
        {
            return new byte[0];
        }

        String key = realKey;

        // Pads short keys with '0' characters and cuts long ones so the string is exactly 32
        // characters; for example "abc" gains 29 zeros.
        if (key.length() < 32)
        {
            // 长度补全
            StringBuilder builder = new StringBuilder(32);
            builder.append(key);
            // Runs 32 minus key.length() times: for a 5-character key, i goes from 32 down to 6
            // and appends 27 zeros.
            for (int i = 32; i > key.length(); i--)
            {
                builder.append("0");
            }
            key = builder.toString();
        }
        else if (key.length() > 32)
        {
            // 截取前32位
            key = key.substring(0, 32);
        }
        // An all-ASCII 32-character key encodes to 32 bytes, which is an AES-256 key; each
        // non-ASCII character adds extra bytes and changes the key length.
        return key.getBytes(ENCODING);
    }

    /**
     * 加密函数
     * 
     * @param content 待加密内容
     * @param keyStr 加密密钥
     * @return 返回加密后的密文
     * @throws Exception Exception
     */
    public synchronized String encrypt(String content, String keyStr) throws Exception
    {
        // 创建密码器

        Cipher cipher = getEncryptCipherAES(keyStr);

        // The cached cipher is shared per key, which is why the method is synchronized; doFinal
        // resets the cipher to its initialised state so the next call can reuse it.
        byte[] byteContent = content.getBytes(ENCODING);

        byte[] result = cipher.doFinal(byteContent);

        // BASE64位加密
        Base64.Encoder enc = Base64.getMimeEncoder();
        // The MIME encoder breaks output into lines of at most 76 characters joined by CRLF, so a
        // long ciphertext contains line breaks, which the MIME decoder in decrypt ignores.
        return enc.encodeToString(result);
    }

    /**
     * 获得加密Cipher
     */
    private Map<String, Cipher> encryptCipherCache = new HashMap<String, Cipher>();

    private Cipher getEncryptCipherAES(String key) throws Exception
    {
    	
    	// The cache is keyed by the raw key string, so keys that pad to the same bytes still get
    	// separate entries; a miss builds the cipher once and stores it.
    	Cipher cipher = encryptCipherCache.get(key);
    	if(null == cipher){
    		SecretKeySpec secretKey = new SecretKeySpec(getkeyBytes(key), AES);
            // Plain "AES" leaves the mode and padding to the provider's default transformation,
            // whereas the CTC methods name ECB/PKCS5Padding explicitly.
            cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            encryptCipherCache.put(key, cipher);
    	}

        return cipher;
    }

    /**
     * Unlike encrypt, builds a fresh AES/CBC/PKCS5Padding cipher on every call with the fixed IV
     * below and no caching; decrypting the result needs the same padded key and IV.
     */
    public String encrypt2(String content, String keyStr) throws Exception
    {
        // 创建密钥
        SecretKeySpec skeySpec = new SecretKeySpec(getkeyBytes(keyStr), AES);
        // 创建密码器
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec zeroIv = new IvParameterSpec("0102030405060708".getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, zeroIv);
        // 初始化
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, zeroIv);
        // 获取加密内容的字节数组(这里要设置为utf-8)不然内容中如果有中文和英文混合中文就会解密为乱码
        // base64转码
        Base64.Encoder enc = Base64.getMimeEncoder();
        // 加密
        byte[] encrypted = cipher.doFinal(content.getBytes(ENCODING));
        // 把字节数组转为字符串
        return enc.encodeToString(encrypted);
    }

    /**
     * 解密函数
     * 
     * @param encryptStr 待解密内容
     * @param keyStr 密钥
     * @return 返回解密后的原文
     * @throws Exception Exception
     */
    public synchronized String decrypt(String encryptStr, String keyStr) throws Exception
    {
    	// Mirrors encrypt with the same key padding and transformation: MIME Base64 decode, then
    	// UTF-8 decode of the plaintext; a wrong key or altered text can make doFinal throw.
    	Cipher cipher = getDecryptCipherAES(keyStr);
        Base64.Decoder dec = Base64.getMimeDecoder();
        byte[] byteContent = dec.decode(encryptStr);
        byte[] result = cipher.doFinal(byteContent);

        return new String(result, ENCODING);
    }
    
    private Map<String, Cipher> decryptCipherCache = new HashMap<String, Cipher>();
    /**
     * 获得解密Cipher
     */
    private Cipher getDecryptCipherAES(String key) throws Exception
    {
    	
    	// Kept apart from the encryption cache because a Cipher is initialised for a single mode.
    	Cipher cipher = decryptCipherCache.get(key);
    	if(null == cipher){
    		SecretKeySpec secretKey = new SecretKeySpec(getkeyBytes(key), AES);
            cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            decryptCipherCache.put(key, cipher);
    	}

        return cipher;
    }

    /**
     * Method getEncryptContentByTime
     *	
     * @param text text
     * @param timeStamp timeStamp
     * @return String
     * @see
     */
    public String getEncryptContentByTime(String text, String timeStamp) throws Exception
    {
        // Returns "" rather than null both when input is missing and when no key is found, so
        // callers cannot tell these cases apart by the result.
        String retValue = "";
        String aesKey = null;

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [getEncryptContentByTime] ; " + "timeStamp = "
                            + timeStamp);
        }

        // 参数监测
        if (StringUtil.isNullEmpty(text) || StringUtil.isNullEmpty(timeStamp))
        {
            return retValue;
        }

        // Type 1 keys are tried first; type 0 is the fallback when no type-1 key has started by
        // timeStamp.
        aesKey = getAESKey(1, timeStamp);

        // 如果key为空再去查一次初始值
        if (aesKey == null)
        {
            aesKey = getAESKey(0, timeStamp);
        }

        if (aesKey == null)
        {
            EPGSysLogger.error("Can't find AES key!!; timeStamp = " + timeStamp);
        }
        else
        {
            retValue = encrypt(text, aesKey);
        }

        if (EPGSysLogger.isDebug())
        {
            // The key is masked in the log; only the ciphertext is written.
            EPGSysLogger.debug("Exit func [getEncryptContentByTime] ; " + "AESKey  = "
                            + "*******" + " ; retValue = "
                            + retValue);
        }

        return retValue;
    }

    /**
     * Uses the same key lookup as getEncryptContentByTime, but takes raw bytes and encrypts them
     * with the unpadded CTC key through encryptCTC.
     */
    public String getEncryptContentByTimeForCTC(byte[] text, String timeStamp) throws Exception
    {
        String retValue = "";
        String aesKey = null;

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [getEncryptContentByTime] ; "
                            + "timeStamp = " + timeStamp);
        }

        // 参数监测
        if (ArrayUtils.isEmpty(text) || StringUtil.isNullEmpty(timeStamp))
        {
            return retValue;
        }

        aesKey = getAESKey(1, timeStamp);

        // 如果key为空再去查一次初始值
        if (aesKey == null)
        {
            aesKey = getAESKey(0, timeStamp);
        }

        if (aesKey == null)
        {
            EPGSysLogger.error("Can't find AES key!!; timeStamp = " + timeStamp);
        }
        else
        {
            retValue = encryptCTC(text, aesKey);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [getEncryptContentByTime] ; " + "AESKey  = "
                            + "******" + " ; retValue = "
                            + retValue);
        }

        return retValue;
    }

    public synchronized String encryptCTC(byte[] requestData, String secretKey) throws Exception
    {
        // 创建密码器
        Cipher cipher = getEncryptCipherCTC(secretKey);
        // The input is already bytes, so no charset conversion happens here; the cached CTC cipher
        // is reused under the same lock as in encrypt.
        byte[] result = cipher.doFinal(requestData);
        // BASE64位转码
        Base64.Encoder encoder = Base64.getMimeEncoder();
        return encoder.encodeToString(result);
    }

    /**
     * 获得加密Cipher
     */
    private Map<String, Cipher> encryptCipherCacheCTC = new HashMap<String, Cipher>();

    private Cipher getEncryptCipherCTC(String key) throws Exception
    {
    	
    	Cipher cipher = encryptCipherCacheCTC.get(key);
    	if(null == cipher){
            SecretKeySpec secretKey = new SecretKeySpec(getkeyBytesCTC(key), AES);
            // The key bytes are not padded, so the key must encode to 16, 24 or 32 bytes, or init
            // throws InvalidKeyException.
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            encryptCipherCacheCTC.put(key, cipher);
    	}

        return cipher;
    }

    /**
     * 解密函数
     * 
     * @param encryptStr 待解密内容
     * @param keyStr 密钥
     * @return 返回解密后的原文
     * @throws Exception Exception
     */
    public synchronized String decryptCTC(String encryptStr, String keyStr) throws Exception
    {
    	Cipher cipher = getDecryptCipherCTC(keyStr);
        Base64.Decoder dec = Base64.getMimeDecoder();
        byte[] byteContent = dec.decode(encryptStr);
        byte[] result = cipher.doFinal(byteContent);

        // Decodes the plaintext with the platform default charset, unlike decrypt, which uses
        // UTF-8.
        return new String(result);
    }

    private Map<String, Cipher> decryptCipherCacheCTC = new HashMap<String, Cipher>();
    /**
     * 获得解密Cipher
     */
    private Cipher getDecryptCipherCTC(String key) throws Exception
    {
    	
    	Cipher cipher = decryptCipherCacheCTC.get(key);
    	if(null == cipher){
            SecretKeySpec secretKey = new SecretKeySpec(getkeyBytesCTC(key), AES);
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            decryptCipherCacheCTC.put(key, cipher);
    	}

        return cipher;
    }
    
    /*
     * 根据密钥生成类型，从AESKey表中获取相应的密钥
     * 如果keyType是1并查询不到，建议用Initial秘钥再次查找
     */
    private String getAESKey(int keyType, String timeStamp)
    {
        String aesKey = null;

        // Fetches every AesKeyInfo row of the given type; the order the repository returns them in
        // decides which key wins.
        Criteria<AesKeyInfo> criteria = new Criteria<AesKeyInfo>(AesKeyInfo.class, false);
        criteria.setCondition(Conditions.eqCondition("keyType", keyType));

        List<AesKeyInfo> aesCndList = RepositoryFactory.factory().getList(criteria);
        if (CollectionUtils.isNotEmpty(aesCndList))
        {
            // 取第一个开始时间不晚于timeStamp的密钥
            for (AesKeyInfo key : aesCndList)
            {
                // 由于字符串是固定格式，可使用compareTo来比较
                if (timeStamp.compareTo(key.getStartTime()) >= 0)
                {
                    aesKey = key.getKeyValue();
                    break;
                }
            }
        }

        // Null when the type has no rows or none of them has started yet.
        return aesKey;
    }
    
    public static byte[] getkeyBytesCTC(String realKey) throws UnsupportedEncodingException{
    	if (null == realKey){
            return new byte[0];
        }

        // No padding or truncation here, unlike getkeyBytes.
        return realKey.getBytes(ENCODING);
    }
    
}
