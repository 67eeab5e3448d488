/*
 * Lazily builds a process-wide map from BOSS parameter type to SOAP address and serves lookups
 * from it through the single instance. Each getBossPathSH call first runs updateBossSHInfo, which
 * returns at once once initialized is set. Until then, it queries every Boss record from the data
 * source with an always-true condition and stores an address built from each record's IP, port and
 * SOAP path under that record's type. A failed query or a null result leaves initialized false, so
 * the next lookup tries again.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.facade.bean.info.Boss;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述: BOSS路由地址缓存
 *
 */
public class BossPathCache
{
    /**
     * 实例
     */
    private static BossPathCache instance = new BossPathCache();

    /**
     * 服务域码流商-->BOSS路由
     */
    private Map<String, String> bossSHMap = Collections.synchronizedMap(new HashMap<String, String>());
    
    /**
     * 是否初始化完成
     */
    private volatile boolean initialized = false;
    
    /**
     * 私有构造方法
     */
    private BossPathCache()
    {
    }
    
    /**
     * 类唯一实例
     * @return BossPathCache实例
     */
    public static BossPathCache getInstance()
    {
        return instance; 
    }
    
    /**
     * 获取服务域码流商对应BOSS地址
     * 
     * @param type 码流商
     * @return String 
     */
    public String getBossPathSH(String type)
    {
        updateBossSHInfo();
        
        // Returns null for a type with no record, or while loading has not yet succeeded.
        return bossSHMap.get(type);
    }
    
    /** 
     * 获取BOSS路由地址
     * 
     */
    private final void updateBossSHInfo()
    {
        // Several threads can pass this check before the flag is set and each load the records;
        // the synchronized map keeps their puts consistent.
        if (initialized)
        {
            return;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [updateBossSHInfo]");
        }
        
        List searchList;
        try
        {
            // 构造查询条件
            Condition condition = Conditions.trueCondition();
            Criteria criteria = new Criteria(Boss.class);
            criteria.setCondition(condition);
            searchList = CommonUtil.getDataSource().getList(criteria);
        }
        catch (Exception e)
        {
            EPGSysLogger.error("Exit Func [updateBossSHInfo], exception " + EPGUtil.getStackTrace(e));
            return;
        }
        
        if (null != searchList)
        {
            for (int i = 0; i < searchList.size(); i++)
            {
                Boss bossinfo = (Boss)searchList.get(i);
                String address = bossinfo.getBossIp();
                String port = bossinfo.getBossPort();
                String path = bossinfo.getSoapAddr();
                String type = bossinfo.getBossParamType();
                String soapAddr = "http://" + address + ":" + port + path;
                // Records with the same type overwrite each other, so the last one in the list
                // wins.
                bossSHMap.put(type, soapAddr);
            }
            
            // Set even when the list is empty, so an empty table is not queried again.
            initialized = true;
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [updateBossSHInfo]");
        }
    }
}
