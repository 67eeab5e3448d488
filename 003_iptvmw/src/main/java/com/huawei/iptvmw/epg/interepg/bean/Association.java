package com.huawei.iptvmw.epg.interepg.bean;

/**
 * One keyword suggestion of the full-text search ("data" array of /EPG/searchAssociation), filled
 * by json-lib bean mapping.
 */
public class Association
{
    private String key;

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }
}
