package com.huawei.xtvmw.commons.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.table.TableModel;

import com.huawei.iptvmw.util.MEMFTPUtil;

/**
 * Reads and changes repository.properties. Changes keep the other lines of the file as they are.
 * The central repository address is "ftp://user:password@host:port/path", the password encrypted
 * with the repository secret key (dataBaseSecretKey of iptvmw.cfg).
 */
public final class RepositoryConfigUtil
{
    /** the key of the central repository address */
    public static final String KEY_ADDRESS = "file.remote.address";

    /** the key under which a new password waits for its final notice */
    public static final String KEY_TMP_PASSWORD = "tmpCenterEPGFtpPwd";

    /** the result of a change that could not be written */
    public static final int WRITE_FAILED = 602010002;

    private static final RepositoryConfigUtil INSTANCE = new RepositoryConfigUtil();

    private static final Charset CHARSET = Charset.forName("ISO-8859-1");

    private RepositoryConfigUtil()
    {
    }

    public static RepositoryConfigUtil getInstance()
    {
        return INSTANCE;
    }

    /**
     * @return the key that encrypts the passwords of repository.properties
     */
    public static String querySecretKey()
    {
        return MEMFTPUtil.getInstance().getAesKey();
    }

    /**
     * @return the password of repository.properties in clear, or null when it cannot be decrypted
     */
    public static String decryptPassword(String encrypted)
    {
        return MEMFTPUtil.decrypt(encrypted, querySecretKey());
    }

    /**
     * @return the password as repository.properties keeps it
     */
    public static String encryptPassword(String password)
    {
        return MEMFTPUtil.encrypt(password, querySecretKey());
    }

    /**
     * @return the settings of the file, none when it cannot be read
     */
    public Properties loadProperties(String filePath)
    {
        Properties properties = new Properties();
        File file = new File(filePath);
        if (!file.isFile())
        {
            return properties;
        }
        InputStream in = null;
        try
        {
            in = new FileInputStream(file);
            properties.load(in);
        }
        catch (IOException e)
        {
            properties.clear();
        }
        finally
        {
            CommonUtils.closeQuietly(in);
        }
        return properties;
    }

    public String getProperty(String key, String filePath)
    {
        return loadProperties(filePath).getProperty(key);
    }

    /**
     * Writes the rows of the model (key, separator, value) into the file.
     *
     * @return 0, or WRITE_FAILED
     */
    public int saveProperties(String filePath, TableModel model)
    {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (int row = 0; row < model.getRowCount(); row++)
        {
            values.put(String.valueOf(model.getValueAt(row, 0)).trim(), String.valueOf(model.getValueAt(row, 2)));
        }
        return write(filePath, values, null);
    }

    /**
     * @return the central repository address with the password replaced by the given one,
     *         encrypted with the secret key
     */
    public String getTmpRemoteURL(String filePath, String password)
    {
        String address = getProperty(KEY_ADDRESS, filePath);
        if (null == address)
        {
            return null;
        }
        int schemeEnd = address.indexOf("://");
        int at = address.lastIndexOf('@');
        int colon = address.indexOf(':', schemeEnd + 3);
        if (schemeEnd < 0 || at < 0 || colon < 0 || colon > at)
        {
            return address;
        }
        return address.substring(0, colon + 1) + encryptPassword(password) + address.substring(at);
    }

    /**
     * Puts the new central repository address in place and drops the waiting password.
     *
     * @return 0, or WRITE_FAILED
     */
    public int saveNewFtpAddress(String filePath, String address)
    {
        if (null == address)
        {
            return WRITE_FAILED;
        }
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put(KEY_ADDRESS, address);
        return write(filePath, values, KEY_TMP_PASSWORD);
    }

    private int write(String filePath, Map<String, String> values, String dropKey)
    {
        File file = new File(filePath);
        try
        {
            List<String> lines = file.isFile() ? Files.readAllLines(file.toPath(), CHARSET) : new ArrayList<String>();
            List<String> result = new ArrayList<String>();
            Map<String, String> pending = new LinkedHashMap<String, String>(values);
            for (String line : lines)
            {
                String key = keyOf(line);
                if (null != key && key.equals(dropKey))
                {
                    continue;
                }
                if (null != key && pending.containsKey(key))
                {
                    result.add(key + "=" + pending.remove(key));
                }
                else
                {
                    result.add(line);
                }
            }
            for (Map.Entry<String, String> entry : pending.entrySet())
            {
                result.add(entry.getKey() + "=" + entry.getValue());
            }
            Files.write(file.toPath(), result, CHARSET);
            return 0;
        }
        catch (IOException e)
        {
            return WRITE_FAILED;
        }
    }

    private static String keyOf(String line)
    {
        String text = line.trim();
        if (text.length() == 0 || text.startsWith("#") || text.startsWith("!"))
        {
            return null;
        }
        int split = text.indexOf('=');
        return split < 0 ? null : text.substring(0, split).trim();
    }
}
