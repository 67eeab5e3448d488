/*
 * Reports EPG status through a shared singleton: the current concurrency figure comes from an
 * injected DataFetcher, and the online user count comes from OnlineUsersManager.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.xtvmw.flowcontrol.DataFetcher;

/**
 * 
 * 提供EPG的状态接口：在线用户数、并发量
 * 
 */
public class EpgStatusUtil
{
    
    /**
     * Created eagerly at class load, so getInstance always returns this same object.
     */
    private static EpgStatusUtil instance = new EpgStatusUtil();
    
    // 流量管控注入
    public void setConcurrentRequest(DataFetcher<Integer> concurrentRequest)
    {
        // Until this is called, getConcurrentRequest reports 0.
        this.concurrentRequest = concurrentRequest;
    }
    
    private DataFetcher<Integer> concurrentRequest;
    
    /**
     * 获取并发数
     * 
     * @return
     */
    public Integer getConcurrentRequest()
    {
        // A missing fetcher yields 0 instead of an error.
        if (null == concurrentRequest)
        {
            return 0;
        }
        return concurrentRequest.getData();
    }
    
    /**
     * 获取在线用户信息
     * 
     * @return
     */
    public String getOnlineUserCount()
    {
        return OnlineUsersManager.getInstance().getOnLineUserNum();
    }
    
    public static EpgStatusUtil getInstance()
    {
        return instance;
    }
    
}
