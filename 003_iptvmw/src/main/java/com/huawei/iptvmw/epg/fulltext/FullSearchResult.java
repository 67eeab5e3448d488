/*
 * Holds the state of one paged full-text search: the collected entities, a forward cursor
 * (startPoint), a backward cursor (lastStartPoint), an end flag and the total hit count reported
 * by the search service. The search classes create it, read and move the cursors on each fetch
 * round, append accepted entities through addEntity, and stop fetching once searchEnd is set.
 */
package com.huawei.iptvmw.epg.fulltext;

import com.huawei.xtvmw.commons.domain.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存搜索的结果
 * 
 * 
 */
public class FullSearchResult
{
    // 搜索结果
    private List<Entity> result;
    
    // 当前搜索到第几个对象
    private int startPoint;
    
    
    // 当前搜索到第几个对象，用于前向搜索
    private int lastStartPoint;

    /**
     * Set true to stop the caller's fetch loop, either when a fetch yields nothing or when enough
     * entities have been collected.
     */
    private boolean searchEnd = false;

    /**
     * 总共的数量
     */
    private int totalSize = 0;
    
    private String orderType;
    
    /**
     * 获取总个数
     */
    public int getTotalSize()
    {
        return totalSize;
    }

    /**
     * @param totalSize 设置 totalSize
     */
    public void setTotalSize(int totalSize)
    {
        this.totalSize = totalSize;
    }

    public String getOrderType()
    {
        return orderType;
    }

    public void setOrderType(String orderType)
    {
        this.orderType = orderType;
    }

    public List<Entity> getResult()
    {
        return result;
    }

    public void addResult(List<Entity> result)
    {
        // When no list is held yet, the given list itself is kept rather than copied, so later
        // additions also change the caller's list.
        if (this.result == null)
        {
            this.result = result;
        }
        else
        {
            this.result.addAll(result);
        }
    }

    public void setResult(List<Entity> result)
    {
        this.result = result;
    }

    public void addEntity(Entity entity)
    {
        // The list is created lazily and null entities are dropped, so size() counts only real
        // entries.
        if (result == null)
        {
            result = new ArrayList<Entity>();
        }
        if(null != entity)
        {
            result.add(entity);
        }
    }
    
    public int size(){        
        return result == null ? 0:result.size();
    }

    public void setStartPoint(int startPoint)
    {
        this.startPoint = startPoint;
    }

    public int getStartPoint()
    {
        return startPoint;
    }
        
    public void setSearchEnd(boolean searchEnd)
    {
        this.searchEnd = searchEnd;
    }

    public boolean isSearchEnd()
    {
        return searchEnd;
    }

    public int getLastStartPoint()
    {
        return lastStartPoint;
    }

    public void setLastStartPoint(int lastStartPoint)
    {
        this.lastStartPoint = lastStartPoint;
    }
}
