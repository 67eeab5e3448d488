/*
 * Holds mobile content request parameters by wrapping a MobileContentParms built in the
 * constructor and forwarding every getter and setter to it, so values set here live on that one
 * wrapped object.
 */
package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.bean.info.MobileContentParms;
import com.huawei.iptvmw.facade.bean.info.Content;

import java.util.List;

public class MobileContentParmsExt{
    /**
     * Package-private, so classes in this package can reach the wrapped object directly; it is
     * never reassigned after construction, so every accessor below works on the same instance.
     */
    MobileContentParms mb;

	public MobileContentParmsExt() {
		mb = new MobileContentParms();
	}
	
    /**
     * 媒资或者栏目
     */
    public Content getRecord()
    {
        return mb.getRecord();
    }

    public void setRecord(Content record)
    {
    	mb.setRecord(record);
    }

    /**
     * 语言
     */
    public int getLang()
    {
        return mb.getLang();
    }

    public void setLang(int lang)
    {
    	mb.setLang(lang);
    }

    /**
     * 用户id
     */
    public String getUserId()
    {
        return mb.getUserId();
    }

    public void setUserId(String userId)
    {
    	mb.setUserId(userId);
    }

    /**
     * acs host ip
     */
    public String getHostIp()
    {
        return mb.getHostIp();
    }

    public void setHostIp(String hostIp)
    {
    	mb.setHostIp(hostIp);
    }

    /**
     * acs host port
     */
    public String getHostPort()
    {
        return mb.getHostPort();
    }

    public void setHostPort(String hostPort)
    {
    	mb.setHostPort(hostPort);
    }

    /**
     * 收藏列表
     */
    public List getFavoriteList()
    {
        return mb.getFavoriteList();
    }

    public void setFavoriteList(List favoriteList)
    {
    	mb.setFavoriteList(favoriteList);
    }

    /**
     * 是否为城管
     * 
     */
    public String getIsCS()
    {
        return mb.getIsCS();
    }

    public void setIsCS(String isCS)
    {
    	mb.setIsCS(isCS);
    }

    /**
     * 是否调用refineUrl进行二次处理
     * 
     */
    public boolean isRefineUrl()
    {
        // Forwards the refineUrl flag unchanged; this wrapper adds no default of its own, so the
        // value is whatever the wrapped object holds until setRefineUrl is called.
        return mb.isRefineUrl();
    }

    public void setRefineUrl(boolean refineUrl)
    {
    	mb.setRefineUrl(refineUrl);
    }
}
