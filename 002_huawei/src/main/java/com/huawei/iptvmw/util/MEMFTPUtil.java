/*
 * Encrypts and decrypts credentials embedded in FTP and JDBC URLs with AES, using a Base64 key
 * read from a config file. A single instance is built when the class loads, and its constructor
 * reads appserver.home/config/iptvmw.cfg, keeping the dataBaseSecretKey and ftpType entries. The
 * FTP URL methods locate the secret part with a regex built from a left and a right delimiter,
 * transform it with the static encrypt or decrypt, and splice the result back in. The JDBC methods
 * instead take the text between a fixed prefix and the last '@'. Cipher failures are logged rather
 * than thrown and surface as null.
 */
package com.huawei.iptvmw.util;

import com.huawei.iptvmw.logger.AppLogger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import java.util.Base64;

/**
 * ftp地址、jdbc地址中用户名和密码的AES加解密工具类
 * 
 * <pre>
 * delim是从地址中截取需要加解密部分的左右分隔符（正则表达式），匹配 leftdelim(.+?)rightdelim
 * </pre>
 */
public class MEMFTPUtil {
    /**
     * Defaults to "0" and keeps that value when the config has no ftpType entry or cannot be read.
     */
    private String ftpType = "0";

    public String getFtpType() {
        return ftpType;
    }

    public void setFtpType(String ftpType) {
        this.ftpType = ftpType;
    }

    private void init() {

        BufferedReader reader = null;
        try {
            String home = System.getProperty("appserver.home");
            // Without appserver.home nothing is read, so aesKey and ftpType keep their initial
            // values.
            if (home == null) {
                if (AppLogger.isFatal()) {
                    AppLogger.fatal("Failed to Read iptvmw.cfg! appserver.home is not set");
                }
                return;
            }
            StringBuffer absolutePath = new StringBuffer(home.trim());
            absolutePath.append(System.getProperty("file.separator"));
            absolutePath.append("config");
            absolutePath.append(System.getProperty("file.separator"));
            absolutePath.append("iptvmw.cfg");

            String filePath = absolutePath.toString();
            reader = new BufferedReader(new FileReader(filePath));

            String line;

            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || // 空行、#或[开头的行不予解析
                        line.charAt(0) == '#' || line.charAt(0) == '[')
                    continue;
                // Lines without '=' are ignored. The key is split at the first '=', so the value
                // may itself contain '='. The value is not trimmed after the '=', and a key that
                // appears twice keeps its last value.
                int splitPos = line.indexOf('=');
                if (splitPos != -1) {
                    String key = line.substring(0, splitPos).toLowerCase(Locale.getDefault()).trim();
                    String value = line.substring(splitPos + 1, line.length());
                    if ("dataBaseSecretKey".equalsIgnoreCase(key)) {
                        aesKey = value;
                    }
                    if ("ftpType".equalsIgnoreCase(key)) {
                        ftpType = value;
                    }
                }
            }
        } catch (IOException e) {

            // A read error keeps whatever was parsed before it, and the reader is still closed in
            // finally.
            if (AppLogger.isFatal()) {
                AppLogger.fatal("Failed to Read iptvmw.cfg! Exception : " + e.toString());
            }
            return;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e1) {
            }
        }
    }

    /**
     * 私有构造，读取配置文件
     */
    private MEMFTPUtil() {
        init();
    }

    /**
     * Created once during class initialisation, so the config file is read a single time; the
     * setters change this shared instance for every caller.
     */
    private static final MEMFTPUtil instance = new MEMFTPUtil();

    private String aesKey = "";

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public static MEMFTPUtil getInstance() {
        return instance;
    }

    /**
     * 加密
     */
    public String encryptFtpUrl(String ftpurl, String leftdelim, String rightdelim) {
        if (AppLogger.isDebug()) {
            AppLogger.debug("Enter encryptFtpUrl");
        }
        // A null or empty URL, or a null delimiter, yields "" rather than null.
        if (null == ftpurl || "".equals(ftpurl) || null == leftdelim || null == rightdelim) {
            if (AppLogger.isError()) {
                AppLogger.error("error:some params are null!");
            }
            return "";
        }
        String url = ftpurl;
        String str = url;
        String pattern = "";
        if ("".equals(leftdelim) && "".equals(rightdelim)) {
            String enstr = encrypt(url, getAesKey());
            return enstr;
        } else if ("".equals(rightdelim)) {
            pattern = ".+" + leftdelim + "(.+)";
        } else {
            pattern = ".+" + leftdelim + "(.+?)" + rightdelim;
        }
        Matcher m = Pattern.compile(pattern).matcher(url);
        if (m.find()) {
            String pwd = m.group(1);
            String rstr = encrypt(pwd, getAesKey());
            // The delimiters act as a regex in the pattern but as literal text here, so the swap
            // happens only when they match themselves literally. Every occurrence of the matched
            // segment is replaced, and a URL with no match is returned unchanged.
            String enstr = url.replace(leftdelim + pwd + rightdelim, leftdelim + rstr + rightdelim);
            str = enstr;
        }
        return str;
    }

    /**
     * aes解密
     */
    public String decryptFtpUrl(String ftpurl, String leftdelim, String rightdelim) {
        if (AppLogger.isDebug()) {
            AppLogger.debug("Enter decryptFtpUrl");
        }
        if (null == ftpurl || "".equals(ftpurl)) {
            if (AppLogger.isError()) {
                AppLogger.error("error:some params are null!");
            }
            return "";
        }
        String url = ftpurl;
        String str = ftpurl;
        String pattern = "";
        // Locates the segment with the same delimiter rules as encryptFtpUrl and replaces it with
        // its decryption.
        if ("".equals(leftdelim) && "".equals(rightdelim)) {
            return decrypt(url, getAesKey());
        } else if ("".equals(rightdelim)) {
            pattern = ".+" + leftdelim + "(.+)";
        } else {
            pattern = ".+" + leftdelim + "(.+?)" + rightdelim;
        }
        Matcher m = Pattern.compile(pattern).matcher(url);
        if (m.find()) {
            String pwd = m.group(1);
            String rstr = decrypt(pwd, getAesKey());
            str = url.replace(leftdelim + pwd + rightdelim, leftdelim + rstr + rightdelim);
        }
        return str;
    }

    /** 将rstr 匹配ftpurl中的leftdelim(.+?)rightdelim替换 */
    public static String parseFTPURL(String ftpurl, String rstr, String leftdelim,
            String rightdelim) {
        // Returns null, not "", on null input. Two empty delimiters return rstr itself; otherwise
        // the located segment is replaced with rstr as given, without encryption.
        if (null == ftpurl || null == rstr || null == rstr || null == leftdelim
                || null == rightdelim) {
            if (AppLogger.isError()) {
                AppLogger.error("error:some params are null!");
            }
            return null;
        }
        String url = ftpurl;
        String str = url;
        String pattern = "";
        if ("".equals(leftdelim) && "".equals(rightdelim)) {
            return rstr;
        } else if ("".equals(rightdelim)) {
            pattern = ".+" + leftdelim + "(.+)";
        } else {
            pattern = ".+" + leftdelim + "(.+?)" + rightdelim;
        }
        Matcher m = Pattern.compile(pattern).matcher(ftpurl);
        if (m.find()) {
            str = url.replace(leftdelim + m.group(1) + rightdelim, leftdelim + rstr + rightdelim);
        }
        return str;
    }

    /**
     * Base64加密
     */
    public static String base64Encrypt(String str) {
        // The MIME encoder breaks output into lines of 76 characters, and the string's bytes come
        // from the platform default charset.
        Base64.Encoder encoder = Base64.getMimeEncoder();
        return encoder.encodeToString(str.getBytes());
    }

    /**
     * Base64解密
     */
    public static String base64Decrypt(String str) throws IOException {
        // The MIME decoder skips characters outside the Base64 alphabet, such as those line
        // breaks.
        Base64.Decoder decoder = Base64.getMimeDecoder();
        return new String(decoder.decode(str));
    }

    /**
     * aes加密
     */
    public static String encrypt(String str, String aesKey) {
        SecretKeySpec k = null;
        Cipher Cipher1 = null;
        MessageDigest alg = null;
        Base64.Encoder encoder = null;
        Base64.Decoder decoder = null;
        String base64 = null;
        try {
            decoder = Base64.getMimeDecoder();
            // The key string is Base64-decoded and hashed with MD5, giving the 16 bytes of an
            // AES-128 key, so a key string of any length works as long as it decodes.
            byte[] pkey = decoder.decode(aesKey);
            alg = MessageDigest.getInstance("MD5");
            alg.update(pkey);
            byte[] keyByte = alg.digest();
            k = new SecretKeySpec(keyByte, "AES");
            Cipher1 = Cipher.getInstance("AES/ECB/PKCS5Padding");
            Cipher1.init(Cipher.ENCRYPT_MODE, k);
            // ECB with PKCS5 padding rounds the plaintext up to whole 16-byte blocks, e.g. a
            // 10-byte password gives 16 bytes of cipher text and 24 Base64 characters, while a
            // 16-byte one gives 32 bytes and 44 characters.
            byte[] ctext = Cipher1.doFinal(str.getBytes());
            encoder = Base64.getMimeEncoder();
            base64 = encoder.encodeToString(ctext);
            // '/' is swapped for '~' so the result holds no slash where it sits inside a URL or a
            // user/password pair; decrypt reverses the swap.
            base64 = base64.replaceAll("/", "~");
        } catch (IllegalArgumentException e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        } catch (NoSuchAlgorithmException e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        } catch (NoSuchPaddingException e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        } catch (InvalidKeyException e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        } catch (IllegalBlockSizeException e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        } catch (BadPaddingException e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        } catch (Exception e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        }
        // Stays null when any step above throws, because every catch only logs.
        return base64;
    }

    /**
     * aes解密
     */
    public static String decrypt(String str, String aesKey) {
        SecretKeySpec k = null;
        Cipher Cipher1 = null;
        MessageDigest alg = null;
        Base64.Decoder decoder = null;
        String passwd = null;
        try {
            decoder = Base64.getMimeDecoder();
            byte[] pkey = decoder.decode(aesKey);
            alg = MessageDigest.getInstance("MD5");
            alg.update(pkey);
            byte[] keyByte = alg.digest();
            k = new SecretKeySpec(keyByte, "AES");
            // Undoes encrypt's swap of '/' for '~' before decoding; the MIME decoder also
            // tolerates the line breaks the encoder may have added.
            str = str.replaceAll("~", "/");
            byte[] ctext = decoder.decode(str);
            Cipher1 = Cipher.getInstance("AES/ECB/PKCS5Padding");
            Cipher1.init(Cipher.DECRYPT_MODE, k);
            byte[] ptext = Cipher1.doFinal(ctext);
            passwd = new String(ptext);

        } catch (IllegalArgumentException e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        } catch (NoSuchAlgorithmException e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        } catch (NoSuchPaddingException e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        } catch (InvalidKeyException e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        } catch (IllegalBlockSizeException e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        } catch (BadPaddingException e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        } catch (Exception e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        }
        // A failing step, such as bad padding from a wrong key, is logged and leaves passwd null.
        return passwd;
    }

    /**
     * 加密jdbc
     */
    public String encryptJdbcUrl(String jdbcUrl) {
        String prefix = "jdbc:oracle:thin:";
        // Everything from the last '@' onward is kept, and the credentials are the characters
        // between the prefix length and that '@', e.g. "<prefix>user/pw@db" encrypts only
        // "user/pw". The prefix is counted, not checked, and a URL without '@' makes substring
        // throw StringIndexOutOfBoundsException.
        String end = jdbcUrl.substring(jdbcUrl.lastIndexOf("@"));
        String usrAndpwd = jdbcUrl.substring(prefix.length(), jdbcUrl.lastIndexOf("@"));
        return prefix + encrypt(usrAndpwd, getAesKey()) + end;
    }

    /**
     * 解密jdbc
     */
    public String decryptJdbcUrl(String jdbcUrl) {
        String prefix = "jdbc:oracle:thin:";
        String end = jdbcUrl.substring(jdbcUrl.lastIndexOf("@"));
        // Cipher text from encrypt contains no '@', so the last '@' still marks the start of the
        // kept tail.
        String usrAndpwd = jdbcUrl.substring(prefix.length(), jdbcUrl.lastIndexOf("@"));
        return prefix + decrypt(usrAndpwd, getAesKey()) + end;
    }

    /**
     * Round-trips a sample JDBC URL through the two JDBC methods with the configured key and
     * prints both results.
     */
    public static void main(String[] args) {
        String url = "jdbc:oracle:thin:dbuser/dbpassword@10.137.42.184:1521:iptvmem";
        String encrurl = getInstance().encryptJdbcUrl(url);
        System.out.println(encrurl);
        System.out.println(getInstance().decryptJdbcUrl(encrurl));
    }
}
