/*
 * Keeps category caches in step with repository changes to categories. A saved or updated Category
 * whose start or end time changed is queued, under the key "category," plus its entity id, on the
 * online or offline timer when that time falls inside the timer's current range, and its id is
 * then dropped from CategoryCacheMap. Deletes remove the same key from Content's start-time map
 * and drop the id from the cache. Most callbacks do nothing while the data source's queryRepStatus
 * is false; the collection delete skips that check.
 */
package com.huawei.iptvmw.epg.listener;

import com.huawei.iptvmw.epg.bean.func.CategoryCacheMap;
import com.huawei.iptvmw.epg.filter.OfflineTimer;
import com.huawei.iptvmw.epg.filter.OnlineTimer;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.domain.Entity;

import java.util.Collection;

public class CategoryListener extends AbstractListeren
{
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares this one
     * listener.
     */
    private static CategoryListener instance = new CategoryListener();

    public static CategoryListener getInstance()
        {
            return instance;
        }

    @Override
    public void onDelete(Collection<String> entityIdList)
        {
            // Unlike the single-id delete, this loop runs without checking repository status.
            for (String id : entityIdList)
            {
                /* 判断是否需要清理categroy缓存在OnlineTask和OfflineTask中 */
                Content.getStartTimeMap().remove("category," + id);

                this.cleanCategoryMap(id);
            }
        }

    public String getTopic()
        {
            return "category";
        }

    @Override
    public void onSave(Collection<? extends Entity> entityList)
        {
            // The whole batch is skipped while repository status is false; each entity then goes
            // through onSave(Entity), which checks the status again.
            if (CommonUtil.getDataSource().queryRepStatus())
            {
                for (Entity entity : entityList)
                {
                    this.onSave(entity);
                }
            }
        }

    @Override
    public void onDelete(String entityId)
        {
            if (CommonUtil.getDataSource().queryRepStatus())
            {
                /* 判断是否需要清理categroy缓存在OnlineTask和OfflineTask中 */
                Content.getStartTimeMap().remove("category," + entityId);

                this.cleanCategoryMap(entityId);
            }
        }

    /******************************************************************
     * 
     * 这里会访问仓储，仓储切换时不能访问，所以先判断仓储状态。
     *******************************************************************/
    @Override
    public void onSave(Entity entity)
        {
            if (CommonUtil.getDataSource().queryRepStatus())
            {
                // The cast comes before the null test, so a null entity passes the cast and is
                // skipped by the test below, while a non-Category entity throws
                // ClassCastException.
                Category vod = (Category)entity;

                if (null != vod)
                {
                    // For an entity id "10" the key is "category,10", the same format the delete
                    // methods remove from the start-time map.
                    String categoryOnLine = "category," + vod.getEntityId();

                    // Only a start time flagged as changed and not null is checked, so saving a
                    // category with an unchanged start time never queues it for going online.
                    if (vod.isStartTimeChanged() && null != vod.getStartTime())
                    {
                        // A null range from the online timer skips queuing instead of being passed
                        // to isInTimeRange.
                        String[] timeRange = OnlineTimer.getInstance().getStartTimeRange();

                        if (null != timeRange && EPGUtil.isInTimeRange(vod.getStartTime(), timeRange))
                        {
                            if (EPGSysLogger.isDebug())
                            {
                                EPGSysLogger.debug("<to be online>" + categoryOnLine);
                            }

                            OnlineTimer.getInstance().addToBeOnlineContent(categoryOnLine);
                        }
                    }

                    // Checked independently of the start-time branch, so one save can queue the
                    // same key on both timers.
                    if (vod.isEndTimeChanged() && null != vod.getEndTime())
                    {
                        String[] timeRange = OfflineTimer.getInstance().getEndTimeRange();

                        if (EPGUtil.isInTimeRange(vod.getEndTime(), timeRange))
                        {
                            if (EPGSysLogger.isDebug())
                            {
                                EPGSysLogger.debug("<to be offline>" + categoryOnLine);
                            }

                            OfflineTimer.getInstance().addToBeOfflineContent(categoryOnLine);
                        }
                    }

                    // The cache is cleared by getContentId, while the timer key above is built
                    // from getEntityId.
                    this.cleanCategoryMap(vod.getContentId());
                }
            }
        }

    @Override
    public void onUpdate(Collection<? extends Entity> entityList)
        {
            if (CommonUtil.getDataSource().queryRepStatus())
            {
                // Goes to the collection onSave, which checks repository status again and handles
                // each entity singly.
                this.onSave(entityList);
            }
        }

    @Override
    public void onUpdate(Entity entity)
        {
            if (CommonUtil.getDataSource().queryRepStatus())
            {
                this.onSave(entity);
            }
        }

    @Override
    public void onRefresh()
        {

        }

    /**
     * Removes the id only when the cache reports it present; an unknown id changes nothing.
     */
    private void cleanCategoryMap(String catrgoryId)
        {
            if (CategoryCacheMap.getInstance().contains(catrgoryId))
            {
                CategoryCacheMap.getInstance().remove(catrgoryId);
            }
        }
}
