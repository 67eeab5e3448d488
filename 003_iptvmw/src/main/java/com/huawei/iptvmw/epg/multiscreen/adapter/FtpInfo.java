package com.huawei.iptvmw.epg.multiscreen.adapter;

import java.net.URI;
import java.net.URISyntaxException;

import com.huawei.iptvmw.logger.EPGSysLogger;

/**
 * Where a result file of the MTV lies: the parts of an address
 * ftp://user:password@server[:port]/path/fileName.
 */
public class FtpInfo
{
    private static final int DEFAULT_PORT = 21;

    private String server;

    private int port = DEFAULT_PORT;

    private String userName;

    private String nserPassword;

    private String path;

    private String fileName;

    /**
     * @return the parts of the address, or null when it is no valid URL
     */
    public static FtpInfo getFtpinfo(String url)
    {
        if (null == url)
        {
            return null;
        }
        try
        {
            URI uri = new URI(url.trim());
            FtpInfo info = new FtpInfo();
            info.server = uri.getHost();
            if (uri.getPort() > 0)
            {
                info.port = uri.getPort();
            }
            String userInfo = uri.getRawUserInfo();
            if (null != userInfo)
            {
                int colon = userInfo.indexOf(':');
                info.userName = decode(colon < 0 ? userInfo : userInfo.substring(0, colon));
                info.nserPassword = colon < 0 ? "" : decode(userInfo.substring(colon + 1));
            }
            String fullPath = uri.getPath();
            if (null == fullPath || fullPath.length() == 0)
            {
                fullPath = "/";
            }
            int slash = fullPath.lastIndexOf('/');
            info.path = fullPath.substring(0, slash + 1);
            info.fileName = fullPath.substring(slash + 1);
            return info;
        }
        catch (URISyntaxException e)
        {
            EPGSysLogger.error("invalid ftp url: " + e.getMessage());
            return null;
        }
    }

    private static String decode(String s)
    {
        try
        {
            return java.net.URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            return s;
        }
    }

    public String getServer()
    {
        return server;
    }

    public int getPort()
    {
        return port;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getNserPassword()
    {
        return nserPassword;
    }

    public String getPath()
    {
        return path;
    }

    public String getFileName()
    {
        return fileName;
    }
}
