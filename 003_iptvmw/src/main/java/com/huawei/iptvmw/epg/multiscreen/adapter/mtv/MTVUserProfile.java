/*
 * User profile whose user-related accessors delegate to the wrapped User, while area ID and
 * language are fixed values and the ACS address is held in its own fields. The source business
 * value is kept per thread, so threads sharing one profile each set, read and clear their own
 * copy.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter.mtv;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.User;

import org.apache.lucene.util.CloseableThreadLocal;

public class MTVUserProfile extends UserProfile
{
    private static final int DEFAULT_LANG = 1;
    
    private String aCSIP;
    
    private String aCSPort;

    /**
     * Lucene per-thread storage; get returns null on a thread that never set a value or after
     * clearSrcBiz.
     */
    private CloseableThreadLocal srcTerminal = new CloseableThreadLocal();
    
    /**
     * Returns the same fixed value for every profile, whatever the user.
     */
    @Override
    public int getAreaId()
    {
        return 123456789;
    }
    
    @Override
    public void setACSIP(String acsIP)
    {
        this.aCSIP = acsIP;
    }
    
    @Override
    public String getACSIP()
    {
        return this.aCSIP;
    }
    
    @Override
    public void setACSPort(String port)
    {
        this.aCSPort = port;
    }
    
    @Override
    public String getACSPort()
    {
        return this.aCSPort;
    }
    
    @Override
    public void setUser(User userInfo)
    {
        this.user = userInfo;
    }
    
    /**
     * This and every other user-backed accessor needs setUser to have been called first, since
     * user is dereferenced without a check.
     */
    @Override
    public String getUserId()
    {
        return this.user.getUserId();
    }
    
    @Override
    public User getUser()
    {
        return this.user;
    }
    
    @Override
    public int getLang()
    {
        return DEFAULT_LANG; // 默认语言
    }
    
    @Override
    public String getBizDomain()
    {
        return this.user.getBizDomain();
    }

    @Override
    public void setBizDomain(String bizDomain)
    {
        this.user.setBizDomain(bizDomain);
    }

    /**
     * Wraps the user's single business domain in a one-element array.
     */
    @Override
    public String[] getUserBizDomains()
    {
        return new String[] {this.user.getBizDomain()};
    }

    @Override
    public void setUserSN(String userSN)
    {
        this.user.setUsersn(userSN);
        
    }
    
    @Override
    public String getUserSN()
    {
        return this.user.getUsersn();
    }


    @Override
    public String[] getRelationAreaIds()
    {
        return this.user.getRelationAreaIds();
    }

    @Override
    public void setRelationAreaIds(String[] relationAreaIds)
    {
        this.user.setRelationAreaIds(relationAreaIds);
    }
    
    /**
     * Reads the value set by the current thread only; other threads' values are not visible here.
     */
    public String getSrcBiz()
    {
        return (String) srcTerminal.get();
    }
    
    public void setSrcBiz(String biz)
    {
        srcTerminal.set(biz);
    }
    
    /**
     * Clears only the current thread's value, leaving the thread-local usable.
     */
    public void clearSrcBiz()
    {
        srcTerminal.set(null);
    }
    
}
