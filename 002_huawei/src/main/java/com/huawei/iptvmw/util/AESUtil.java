/*
 * Encrypts and decrypts strings with AES under keys derived from caller strings, in three styles.
 * encrypt and decrypt fit the key to 32 characters, use the provider's default AES mode and
 * padding, and carry ciphertext as MIME Base64. encrypt2 uses the same key with CBC, PKCS5 padding
 * and a fixed IV. encrypt3 and decrypt3 fit the key to 16 bytes and carry ciphertext as uppercase
 * hex. getEncryptContentByTime wraps encrypt with a key from getAESKey, and one shared instance is
 * reached through getInstance.
 */
package com.huawei.iptvmw.util;

import com.huawei.iptvmw.logger.AppLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.util.Base64;

/**
 * AES加密工具类
 */
public class AESUtil {
	private static final String AES = "AES";
	private static final String ENCODING = "UTF-8";
	
	/**
	 * Charset used by getKeyBytes3, encrypt3 and decrypt3 for both key and text. Being protected,
	 * a subclass can change it, and both ends of a round trip must use the same value.
	 */
	protected String characterDecode = "ISO-8859-1";

	private static AESUtil instance = new AESUtil();

	public static AESUtil getInstance() {
		return instance;
	}

	/**
	 * Secret Key应该是32个字符
	 *
	 * @param key Secret Key
	 * @return encoded byte array for the secret key
	 */
	private byte[] getkeyBytes(String key) throws UnsupportedEncodingException {

		// A null key yields an empty array, which SecretKeySpec rejects with
		// IllegalArgumentException in the caller.
		if (null == key) {
			return new byte[0];
		}

		// Pads with the character '0' up to 32 characters, or keeps only the first 32; a
		// 5-character key gets 27 zeros appended. With single-byte characters the UTF-8 result is
		// 32 bytes, an AES-256 key. Characters that encode to more bytes give a longer array,
		// which AES does not accept as a key length.
		if (key.length() < 32) {
			StringBuilder sb = new StringBuilder(32);
			sb.append(key);
			for (int i = 32; i > key.length(); i--) {
				sb.append("0");
			}
			key = sb.toString();
		} else if (key.length() > 32) {
			key = key.substring(0, 32);
		}


		return key.getBytes(ENCODING);
	}
	/**
     * @function 对密钥补位，若secretKey长度不够16字节，则用0字节补齐，若太长，则去掉后面的字节
     * @param secretKey
     * @return
     * @throws UnsupportedEncodingException
     */
	protected byte[] getKeyBytes3(String secretKey)
	throws UnsupportedEncodingException  
	{
		// Unlike getkeyBytes, this pads with zero bytes, not '0' characters, to a 16-byte AES-128
		// key. For example, "abc" gives its three bytes followed by thirteen 0x00, and input
		// longer than 16 bytes is cut to the first 16.
		int secretKeyLength = 16;
		byte[] textBytes = secretKey.getBytes(characterDecode); 
		if(textBytes.length == secretKeyLength){
			return textBytes;
		}
		byte[] secretKeyBytes = new byte[secretKeyLength];
		for (int i=0; i<secretKeyBytes.length; i++){
			secretKeyBytes[i] = (textBytes!=null && textBytes.length>i)?textBytes[i]:0x0;
		}
		return secretKeyBytes;
	}
    
	/**
	 * Encrypt data.
	 *
	 * @param text data to string encrypt
	 * @param key Secret Key
	 * @return The encrypted data
	 */
	public String encrypt(String text, String key) throws IOException,
			GeneralSecurityException {
		SecretKeySpec spec = new SecretKeySpec(getkeyBytes(key), AES);
		Cipher cipher = Cipher.getInstance(AES);
		cipher.init(Cipher.ENCRYPT_MODE, spec);

		Base64.Encoder enc = Base64.getMimeEncoder();
		byte[] encrypted = cipher.doFinal(text.getBytes(ENCODING));
		return enc.encodeToString(encrypted);
	}
	/**
	 * 使用模式AES算法
	 *
	 * Encrypt data.
	 *
	 * @param text data to string encrypt
	 * @param key Secret Key
	 * @return The encrypted data
	 */
	public String encrypt2(String text, String key) throws IOException,
			GeneralSecurityException {
		SecretKeySpec spec = new SecretKeySpec(getkeyBytes(key), AES);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
		// The IV is the platform-default-charset bytes of a constant 16-character string, so every
		// call uses the same IV. Decrypting the result needs that IV and the same 32-character
		// key.
		IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());//使用CBC模式，需要一个向量iv
		cipher.init(Cipher.ENCRYPT_MODE, spec, iv);

		// The MIME encoder breaks long output into lines; the MIME decoder in decrypt skips those
		// line breaks when reading it back.
		Base64.Encoder enc = Base64.getMimeEncoder();
		byte[] encrypted = cipher.doFinal(text.getBytes(ENCODING));
		return enc.encodeToString(encrypted);
	}
	/**
     * @function 对指定字符串进行加密
     * @param text 待加密字符串
     * @param key 密钥
     * @return
     * @throws IOException
     * @throws GeneralSecurityException
     */
	public String encrypt3(String text, String key) throws IOException,
	GeneralSecurityException {
		SecretKeySpec spec = new SecretKeySpec(getKeyBytes3(key), AES);
		Cipher cipher = Cipher.getInstance(AES);
		cipher.init(Cipher.ENCRYPT_MODE, spec);

		//使用characterDecode编码
		byte[] encrypted = cipher.doFinal(text.getBytes(characterDecode));
		return bytes2Hex(encrypted);
	}
	
	 /**
     * @function 解密一个经过AES加密的字符串 
     * @param text 密文
     * @param key 加密的密钥
     * @return
     * @throws IOException
     * @throws GeneralSecurityException
     */
	public String decrypt3(String text, String key) throws IOException,
	GeneralSecurityException {
		SecretKeySpec spec = new SecretKeySpec(getKeyBytes3(key), AES);
		Cipher cipher = Cipher.getInstance(AES);
		cipher.init(Cipher.DECRYPT_MODE, spec);

		//使用characterDecode编码
		byte[] ctext = hex2Bytes(text);
		return new String(cipher.doFinal(ctext), characterDecode);
	}

	public static void main(String[] args) throws IOException,
			GeneralSecurityException {
		String text = "vtpiepg";
		String key = "YOUR_TEST_KEY";
		System.out.println(AESUtil.getInstance().encrypt3(text, key));
		
		System.out.println(AESUtil.getInstance().decrypt3("D9EA01DA85F531C95B3BA275FA3145B9", key));
	}
	
    protected String bytes2Hex(byte[] bytes)
    {	
        StringBuilder sb = new StringBuilder();
        String stmp = "";
        for (int n = 0; n < bytes.length; n++)
        {
            // Masking with 0xFF turns a negative byte into 0-255 before conversion, and a single
            // digit gets a leading zero. So byte -1 becomes "FF" and byte 10 becomes "0A" after
            // uppercasing.
            stmp = Integer.toHexString(bytes[n] & 0xFF);
            if (stmp.length()==1) sb.append("0");
            sb.append(stmp);
		}		
		return sb.toString().toUpperCase(Locale.getDefault());
	}
    
    protected static byte[] hex2Bytes(String strhex)
    {
    	        
        if (strhex == null)   return null;        
        int length = strhex.length();
        // Null and odd-length input return null. Otherwise each pair of hex digits is parsed and
        // narrowed to a byte, so "FF" gives 255 and then -1; a non-hex pair throws
        // NumberFormatException.
        if (length % 2 != 0) return null;        
        length /= 2;        
        byte[] bytes = new byte[length];
        for (int i=0; i!=length; i++) bytes[i]=(byte)Integer.parseInt(strhex.substring(i * 2, i * 2 + 2), 16);
        return bytes;
	}

	/**
	 * 解密
	 *
	 * @param text base64 encoded encrypt data
	 * @param key Secret Key
	 * @return The decrypted data
	 */
	public String decrypt(String text, String key) throws IOException,
			GeneralSecurityException {
		SecretKeySpec spec = new SecretKeySpec(getkeyBytes(key), AES);
		Cipher cipher = Cipher.getInstance(AES);
		cipher.init(Cipher.DECRYPT_MODE, spec);

		Base64.Decoder dec = Base64.getMimeDecoder();
		return new String(cipher.doFinal(dec.decode(text)), ENCODING);
	}
	
	/**
	 * @Description: 根据时间戳timeStamp获取AES加密密钥并加密文本
	 * @param text
	 * @param timeStamp
	 * @return
	 * @throws IOException
	 * @throws GeneralSecurityException
	 */
	public String getEncryptContentByTime(String text, String timeStamp) throws IOException,
			GeneralSecurityException {
		String retValue = "";
		String AESKey = null;
		
		if (AppLogger.isDebug()) {
			AppLogger.debug("Enter func [getEncryptContentByTime] ; text = "
					+ text + " ; timeStamp = " + timeStamp);
		}
		
		// Missing text or timestamp returns the empty string without encrypting.
		if (StringUtil.isNullString(text)
				|| StringUtil.isNullString(timeStamp)) {
			AppLogger.error("Text or timeStamp is null.");
			return retValue;
		}
		
		// 获取AES加密密钥
		AESKey = this.getAESKey(timeStamp);
		
		// 加密
		retValue = this.encrypt(text, AESKey);
		
		if (AppLogger.isDebug()) {
			AppLogger.debug("Exit func [getEncryptContentByTime] ; retValue = " + retValue);
		}
		return retValue;
	}
	
	/**
	 * 获取AES加密密钥（当前与时间戳无关，返回固定密钥）
	 *
	 * @param timeStamp
	 * @return
	 */
	private String getAESKey(String timeStamp) {

		// The timestamp is ignored; every call returns the same constant.
		String key = "YOUR_AES_KEY";

		return key;
	}

}
