/*
 * Produces a signature string by taking the MD5 digest of the string given to the constructor and
 * Base64-encoding it through BASE64Helper.
 */
package com.huawei.iptvmw.epg.adapter.acs.util;

import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.BASE64Helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The encode field holds the value that getSPSigh uses for this instance.
 */
public class SPSighCreater
{
    private String encode;

    public SPSighCreater(String spnameIptvid)
    {
        initEncode(spnameIptvid);
    }

    private void initEncode(String line)
    {
        encode = line;
    }

    /**
     * Returns the 16-byte MD5 digest of the string's bytes. Returns null for null input or when
     * the digest cannot be produced, logging the error in the second case.
     */
    public static byte[] coding(String str)
    {
        if (str == null)
            return null;
        try
        {
            // getBytes() uses the platform default charset, so non-ASCII input can digest
            // differently on hosts with different defaults.
            byte[] id = str.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(id);
            byte[] buffer = md.digest();
            return buffer;
        }
        catch (IllegalStateException e)
        {
            EPGSysLogger
                    .error("error occurred while transfer method:coding");
            EPGSysLogger.error(e.toString());
            return null;
        }
        catch (NoSuchAlgorithmException e)
        {
            EPGSysLogger
                    .error("error occurred while transfer method:coding");
            EPGSysLogger.error(e.toString());
            return null;
        }
    }

    /**
     * Recomputes the digest on every call from the stored string. No result is cached.
     */
    public String getSPSigh()
    {
        return new BASE64Helper().getBase64Encoder(coding(encode));
    }
}
