package com.huawei.iptvmw.epg.multiscreen.adapter;

/**
 * Where a result file of the MTV lies: the parts of an address in the form the MTV notifications are checked
 * against (MultiScreenService4MTV.isValidFtpPath), ftp://server[:port][/path]@user&amp;password[/path]/fileName.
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
     * @return the parts of the address, or null when it has no "@user&amp;password"
     */
    public static FtpInfo getFtpinfo(String url)
    {
        int at = null == url ? -1 : url.indexOf('@');
        int amp = at < 0 ? -1 : url.indexOf('&', at);
        if (amp < 0)
        {
            return null;
        }
        int end = url.indexOf('/', amp) < 0 ? url.length() : url.indexOf('/', amp);
        FtpInfo info = new FtpInfo();
        info.userName = url.substring(at + 1, amp);
        info.nserPassword = url.substring(amp + 1, end);
        // the address without "@user&password": server[:port][/path]/fileName
        String address = url.substring(0, at) + url.substring(end);
        address = address.substring(address.indexOf("://") + 3);
        int slash = address.indexOf('/') < 0 ? address.length() : address.indexOf('/');
        int colon = address.lastIndexOf(':', slash);
        info.server = address.substring(0, colon < 0 ? slash : colon);
        if (colon >= 0)
        {
            info.port = Integer.parseInt(address.substring(colon + 1, slash));
        }
        String fullPath = slash < address.length() ? address.substring(slash) : "/";
        info.path = fullPath.substring(0, fullPath.lastIndexOf('/') + 1);
        info.fileName = fullPath.substring(fullPath.lastIndexOf('/') + 1);
        return info;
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
