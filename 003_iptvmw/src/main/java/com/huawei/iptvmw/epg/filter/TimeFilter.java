/*
 * Query filter that keeps VOD, Category and VAS entities whose validity window contains the moment
 * the filter was built. Both constructors capture the current time as a 14-digit string for the
 * comparisons in accept, and both register start and end ranges with the base class through
 * initTimeRange. accept dispatches on the entity type. acceptKey uses the alias before the first
 * comma of a key to decide whether the filter applies to that key.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class TimeFilter extends AbstractRangeTime implements DmcCompassQueryFilter<Entity>, Serializable
{
    private static final long serialVersionUID = 4779520732230099246L;

    /**
     * Aliases checked by acceptKey, filled once in the static block below.
     */
    private static Set acceptAliases = new HashSet();
    
    /**
     * Captured at construction and never refreshed, so a filter kept for a long time keeps
     * comparing against that moment.
     */
    private String currentTime;
    
    static
    {
        acceptAliases.add("vod");
        acceptAliases.add("vas");
        acceptAliases.add("category");
    }
    
    /**
     * 构造函数
     *
     * @param String bizDomain 
     */
    public TimeFilter(String bizDomain)
    {
        // currentTime and the number used for the ranges come from two separate clock reads, so
        // they can differ if a second boundary falls between them.
        this.currentTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        long currTime =Long.parseLong(DateHelper.getCurrentDate("yyyyMMddHHmmss"));
        long[] startRange = new long[]{0,currTime};
        long[] endRange = new long[]{currTime,0};
        initTimeRange("startTime", startRange);
        initTimeRange("endTime", endRange);
    }

    /**
     * 构造函数
     */
    public TimeFilter()
    {
        this.currentTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        long currTime =Long.parseLong(DateHelper.getCurrentDate("yyyyMMddHHmmss"));
        long[] startRange = new long[]{0,currTime};
        long[] endRange = new long[]{currTime,0};
        initTimeRange("startTime", startRange);
        initTimeRange("endTime", endRange);
    }
     
    /**
     * 验证方法
     * 
     */ 
    public boolean accept(Entity entity)
    {
        // Entities of any other type fall through with this initial true and are accepted.
        boolean canDisplay = true;
        
        if (entity instanceof VOD)
        {
            VOD vod = (VOD)entity;
            
            // Only status 1 passes.
            if(1 != vod.getVodStatus()){
                return false;
            }
            
            // The 14-digit strings compare in chronological order, so start <= now <= end means
            // the VOD is valid now, with both bounds inclusive.
            if(vod.getStartTime().compareTo(currentTime)<=0
                    && vod.getEndTime().compareTo(currentTime)>=0){
                return bizDomainVodCondition(vod);
            }else{
                return false;
            }
        }
        else if (entity instanceof Category)
        {
            Category category = (Category)entity;
            String stime = category.getStartTime();
            String etime = category.getEndTime();
            
            // A null bound leaves that side of the window open, so a category with neither time is
            // accepted.
            if((null==stime || stime.compareTo(this.currentTime)<=0) 
                    && (null==etime || etime.compareTo(this.currentTime)>=0)){
                return bizDomainCategoryCondition(category);
            }else{
                return false;
            }
        }
        else if(entity instanceof VAS)
        {
            VAS vasinfo = (VAS)entity;
                        
            canDisplay = false;
            // All three checks must hold; a VAS gets no status check here.
            canDisplay = bizDomainVasCondition(vasinfo)
                &&  vasStartTimeCondition(vasinfo)
                && vasEndTimeCondition(vasinfo);
            
            
        }
                
        return canDisplay;
    }
    
    /**
     * 增值业务生效时间
     */
    private boolean vasStartTimeCondition(VAS entity) {
        if(null == entity.getStartTime()){
            return true;
        }
        return entity.getStartTime().compareTo(currentTime) <= 0;
    }

    /**
     * 增值业务失效时间
     * @param entity 增值业务
     * @return true/false
     */
    private boolean vasEndTimeCondition(VAS entity) {
        if(null == entity.getEndTime()){
            return true;
        }
        return entity.getEndTime().compareTo(currentTime) >= 0;
    }

    /**
     * 取得Class类名
     * 
     */
    public Class<Entity> getRootClass()
    {
        return Entity.class;
    }

    /**
     * 点播biz_domain条件
     * 
     * @param entity 点播实体
     * @return 是否是属于该biz_domain的点播
     * 
     */
    private boolean bizDomainVodCondition(VOD entity)
    {
        return true; 
    }

    /**
     * 品类biz_domain条件
     * @param entity 品类实体
     * @return 是否是属于该biz_domain的品类
     * 
     */
    private boolean bizDomainCategoryCondition(Category entity)
    {
        return true;
    }

    /**
     * 增值业务biz_domain条件
     * @param entity  增值业务
     * @return 是否是属于该biz_domain的增值业务
     * 
     */
    private boolean bizDomainVasCondition(VAS entity)
    {
        return true;
    }
    
    @Override
    public boolean acceptKey(Object key)
    {
        String val = String.valueOf(key);
        // Keys are read as "alias,rest": for "vod,1" the prefix "vod" is in the set, so the key is
        // accepted. The key must contain a comma.
        return acceptAliases.contains(val.substring(0, val.indexOf(",")));
    }
    
    @Override
    public String toString()
    {
        return CommonUtil.toString(this);
    }
}
