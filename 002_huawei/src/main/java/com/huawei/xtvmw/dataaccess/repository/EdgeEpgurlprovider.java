package com.huawei.xtvmw.dataaccess.repository;

/**
 * The id of this EPG, as the edge EPG address provider hands it out.
 */
public final class EdgeEpgurlprovider
{
    private static volatile String epgId;

    private EdgeEpgurlprovider()
    {
    }

    public static void setEpgId(String id)
    {
        epgId = id;
    }

    public static String getEpgId()
    {
        return epgId;
    }
}
