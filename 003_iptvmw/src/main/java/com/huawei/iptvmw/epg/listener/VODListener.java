package com.huawei.iptvmw.epg.listener;

import com.huawei.iptvmw.epg.bean.func.VodCacheMap;
import com.huawei.iptvmw.epg.filter.OfflineTimer;
import com.huawei.iptvmw.epg.filter.OnlineTimer;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.domain.Entity;

import java.util.Collection;

/**
 * VOD的Listener，类结构：
 * @see AbstractListeren
 *
 */
public class VODListener extends AbstractListeren
{
    /** vod实例 */
    private static VODListener instance = new VODListener();

    /**
     * 获取实例
     * @return 实例
     */
    public static VODListener getInstance()
    {
        return instance;
    }

    /**
     * {@inheritDoc}
     */
    // Remove the start time record of each vod and clear its cache.
    @Override
    public void onDelete(Collection<String> entityIdList)
    {
        for (String id : entityIdList)
        {
            Content.getStartTimeMap().remove("vod," + id);
            clearCacheVod(id);
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getTopic()
    {
        return "vod";
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onSave(Collection<? extends Entity> entityList)
    {
        if (CommonUtil.getDataSource().queryRepStatus())
        {
            for (Entity entity : entityList)
            {
                onSave(entity);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    // Remove the start time record of the vod and clear its cache.
    @Override
    public void onDelete(String entityId)
    {
        if (CommonUtil.getDataSource().queryRepStatus())
        {
            Content.getStartTimeMap().remove("vod," + entityId);
        }
        clearCacheVod(entityId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSave(Entity entity)
    {
        if (CommonUtil.getDataSource().queryRepStatus())
        {
            VOD vod = (VOD) entity;
            if (vod != null)
            {
                String vodOnLine = "vod," + vod.getEntityId();
                
                // If start or end time of the vod has changed, modify online time list and offline time list.
                if (vod.isStartTimeChanged()
                    && null != vod.getStartTime())
                {
                    String[] timeRange = OnlineTimer.getInstance().getStartTimeRange();
                    if (timeRange != null)
                    {
                        if (EPGUtil.isInTimeRange(vod.getStartTime(), timeRange))
                        {
                            if (EPGSysLogger.isDebug())
                            {
                                EPGSysLogger.debug("<to be online>" + vodOnLine);
                            }
                            // Adds the vod to the to-be-online list.
                            OnlineTimer.getInstance().addToBeOnlineContent(vodOnLine);
                        }
                    }
                }
                if (vod.isEndTimeChanged()
                    && null != vod.getEndTime())
                {
                    String[] timeRange = OfflineTimer.getInstance().getEndTimeRange();
                    if (EPGUtil.isInTimeRange(vod.getEndTime(), timeRange))
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("<to be offline>" + vodOnLine);
                        }
                        // Adds the vod to the to-be-offline list.
                        OfflineTimer.getInstance().addToBeOfflineContent(vodOnLine);
                    }
                }
            }
            // Clear the cache of the vod.
            if (null != entity)
            {
                clearCacheVod(entity.getEntityId());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUpdate(Collection<? extends Entity> entityList)
    {
        // update the information of the online time list and offline time list.
        if (CommonUtil.getDataSource().queryRepStatus())
        {
            onSave(entityList);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUpdate(Entity entity)
    {
        if (CommonUtil.getDataSource().queryRepStatus())
        {
            onSave(entity);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRefresh()
    {
    
    }

    /** 清除缓存的VOD */
    private void clearCacheVod(String id)
    {
        if (VodCacheMap.contains(id))
        {
            VodCacheMap.remove(id);
        }
    }

}
