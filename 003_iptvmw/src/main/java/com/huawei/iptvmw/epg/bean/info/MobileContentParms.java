/*
 * Bundles the inputs of one mobile-terminal content request in a mutable holder with no
 * validation. Each field is written by its own setter and read back unchanged, and unset object
 * fields stay null.
 */
package com.huawei.iptvmw.epg.bean.info;

import java.util.List;
import com.huawei.iptvmw.facade.bean.info.Content;

/**
 * 移动终端内容请求的参数：用户、语言、主机地址、是否 CS 终端、是否精简 URL、当前内容与收藏列表。
 */
public class MobileContentParms
{
    private String userId;

    private int lang;

    private String hostIp;

    /**
     * Kept as a String, unlike the int serverPort of GETContentParms, so no numeric parsing or
     * range check happens here.
     */
    private String hostPort;

    /**
     * A String rather than a boolean, so the values it may take are decided by the callers; it is
     * null when never set.
     */
    private String isCS;

    /**
     * Defaults to false until setRefineUrl(true) is called.
     */
    private boolean refineUrl;

    private Content record;

    /**
     * A raw List with no element type. getFavoriteList returns the very list object that was
     * stored, and null until one is set.
     */
    private List favoriteList;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public int getLang()
    {
        return lang;
    }

    public void setLang(int lang)
    {
        this.lang = lang;
    }

    public String getHostIp()
    {
        return hostIp;
    }

    public void setHostIp(String hostIp)
    {
        this.hostIp = hostIp;
    }

    public String getHostPort()
    {
        return hostPort;
    }

    public void setHostPort(String hostPort)
    {
        this.hostPort = hostPort;
    }

    public String getIsCS()
    {
        return isCS;
    }

    public void setIsCS(String isCS)
    {
        this.isCS = isCS;
    }

    public boolean isRefineUrl()
    {
        return refineUrl;
    }

    public void setRefineUrl(boolean refineUrl)
    {
        this.refineUrl = refineUrl;
    }

    public Content getRecord()
    {
        return record;
    }

    public void setRecord(Content record)
    {
        this.record = record;
    }

    public List getFavoriteList()
    {
        return favoriteList;
    }

    public void setFavoriteList(List favoriteList)
    {
        this.favoriteList = favoriteList;
    }


}
