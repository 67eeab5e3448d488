package com.huawei.iptvmw.epg.interepg.bean;

/**
 * One hot keyword of the third-party search platform ("data" array of /EPG/searchHot), filled by
 * json-lib bean mapping: the keyword and the id of its picture.
 */
public class HotKey
{
    private String hotkey;

    private String picid;

    public String getHotkey()
    {
        return hotkey;
    }

    public void setHotkey(String hotkey)
    {
        this.hotkey = hotkey;
    }

    public String getPicid()
    {
        return picid;
    }

    public void setPicid(String picid)
    {
        this.picid = picid;
    }
}
