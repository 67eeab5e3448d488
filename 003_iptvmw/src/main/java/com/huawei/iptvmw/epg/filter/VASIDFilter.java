/*
 * Query filter that accepts published VAS entities, optionally restricted to a set of area ids.
 * accept rejects null entities and those whose publish flag is not 1. When more than one area id
 * was given, it also requires at least one id shared with the entity's own area ids.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;

import java.io.Serializable;

/**
 * 增值业务过滤器。
 * <br/>
 * 按发布状态和区域过滤增值业务。<br/>
 * 
 */
public class VASIDFilter implements DmcCompassQueryFilter<VAS>, Serializable
{
    /**
     * 类标识
     */
    private static final long serialVersionUID = 7098179689781271029L;
    
    private String[] areaIds;
    /**
     * 构造器
     * 
     */
    public VASIDFilter(String[] areaIds)
    {
    	// The caller's array is kept as given, so later changes to it affect this filter.
    	this.areaIds = areaIds;
    }

    /**
     * 验证。
     * 
     * 
     * @param entity 实体
     * @return 是，否
     * 
     */
    @Override
    public boolean accept(VAS entity)
    {
    	if (null == entity)
    	{
    		return false;
    	}
    	
        if(1 != entity.getPblFlag()){//无效业务
            return false;
        }
        
        // With a null or single-element array the area test is skipped. For example, filter ids
        // {"a","b"} and entity ids {"b"} share "b", so the entity passes.
        if(null != areaIds && areaIds.length > 1){
            boolean areaFlag = false;
            for(int i=0;i<areaIds.length;i++){
                for(int j=0;j<entity.getAreaIds().length;j++)
                {
                    if(areaIds[i].equals(entity.getAreaIds()[j]))
                    {
                        areaFlag = true;
                        break;
                    }
                }
            }
            if(!areaFlag){//区域匹配不上
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * 取得Class类名
     * 
     */
    public Class<VAS> getRootClass()
    {
        return VAS.class;
    }
    

    /**
     * 返回字符序列
     * @return 字符序列
     * 
     */
    @Override
    public String toString()
    {
        return CommonUtil.toString(this);
    }
}
