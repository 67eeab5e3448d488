/*
 * Query filter that decides whether a VOD qualifies by content type, VOD type, status, area,
 * business domain and, optionally, one media file. The constructors take the domains either from a
 * UserProfile or directly, copy the area ids and keep an optional media id. accept applies its
 * checks in a fixed order and returns false at the first one that fails, logging the reason at
 * debug level.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.util.StringUtils;

public class VODIdFilter implements DmcCompassQueryFilter<VOD>, Serializable
{
    private static final long serialVersionUID = 2480986680041935556L;

    
    /**
     * Requested VOD type; only 0 has an effect, and it forces the entity's VOD type to be 0 as
     * well.
     */
    private int contentType;
    
    /**
     * Null or empty means no domain restriction, and in that case the media id is not checked
     * either.
     */
    private String[] bizDomains;
    
    private String[] areaIds;
    /**
     * Optional; when it has text, the VOD must carry a media file with exactly this id within the
     * domains.
     */
    private String mediaID;
    
    /**
     * 构造函数
     * 
     */
    public VODIdFilter(UserProfile userProfile, String[] areaId, int type)
    {
        //从用户属性中获取访问域
        this.bizDomains = userProfile.getDataBizDomain();
        if(null != areaId)
        {
            // Copied so that later changes by the caller do not affect the filter; bizDomains is
            // kept by reference.
            this.areaIds = areaId.clone();
        }
        this.contentType = type;
    }
    
    public VODIdFilter(UserProfile userProfile, String[] areaId, int type,String mediaID)
    {
        //从用户属性中获取访问域
        this.bizDomains = userProfile.getDataBizDomain();
        if(null != areaId)
        {
            this.areaIds = areaId.clone();
        }
        
        this.contentType = type;
        this.mediaID = mediaID;
    }
    
    /**
     * 构造函数
     * 
     */
    public VODIdFilter(String[] bizDomains, String[] areaId, int type)
    {
        this.bizDomains = bizDomains;
        if(null != areaId)
        {
            this.areaIds = areaId.clone();
        }
        this.contentType = type;
    }
    
    public VODIdFilter(String[] bizDomains, String[] areaId, int type,String mediaID)
    {
        this.bizDomains = bizDomains;
        if(null != areaId)
        {
            this.areaIds = areaId.clone();
        }
        this.contentType = type;
        this.mediaID = mediaID;
    }
    
    
    /**
     * 过滤不符合条件的点播
     * @param entity 点播实体
     * @return 是否是属于该biz_domain的点播
     * 
     */
    @Override
    public boolean accept(VOD entity)
    {
    	if (null == entity)
    	{
    		return false;
    	}
    	
    	//  不是普通视频类型
        if (!"10".equals(entity.getContentType()) 
            && !"0".equals(entity.getContentType()) 
            && !"4".equals(entity.getContentType())) 
        {
        	if (EPGSysLogger.isDebug())
        	{
        		EPGSysLogger.debug("Bad contentType !!!");
        	}
            return false;
        }
    	
        // A filter type other than 0 accepts any entity VOD type.
        if ((0 == contentType)
                && (0 != entity.getVodType()))
        {
        	if (EPGSysLogger.isDebug())
        	{
        		EPGSysLogger.debug("Bad contentType:[EPGConstants.VODTYPE_COMMON_VOD == contentType"
                    + " && && EPGConstants.VODTYPE_COMMON_VOD != entity.getVodType()]");
        	}
        	
            return false;
        }
        
        if (1 != entity.getVodStatus())
        {
        	if (EPGSysLogger.isDebug())
        	{
        		EPGSysLogger.debug("Bad contentType:"
                    + "[EPGConstants.VOD_STATUS_NORMAL != entity.getVodStatus()]");
        	}
            
            return false;
        }
        
        // As in the VAS filter, area matching runs only when more than one id was given, and one
        // id shared between filter and entity is enough.
        if(null != areaIds && areaIds.length > 1)
        {
            boolean areaFlag = false;
            for(int i=0;i<areaIds.length;i++)
            {
                for(int j=0;j<entity.getAreaIds().length;j++)
                {
                    if(areaIds[i].equals(entity.getAreaIds()[j]))
                    {
                        areaFlag = true;
                        break;
                    }
                }
            }
            
            if(!areaFlag)
            {//区域匹配不上
            	if (EPGSysLogger.isDebug())
            	{
            		EPGSysLogger.debug("Bad areaIds !!!");
            	}
            	
                return false;
            }
        }
                   
        //如果分域列表为空，则返回true
        if(!ArrayUtils.isEmpty(bizDomains)){
            //将点播与分域列表判断是否属于
            if(!StringUtil.isContain(entity.getBizDomains(), bizDomains)){
            	if (EPGSysLogger.isDebug())
            	{
            		EPGSysLogger.debug("Bad bizDomain !!!");
            	}
            	
            	return false;
            }
            
            if(StringUtils.hasText(mediaID))
            {
                // Only media files belonging to the filter domains are searched, and a null or
                // empty list fails before the id loop.
                List<VODMediaFile> mediaList = entity.getVodMediaFiles(bizDomains);
                
                if(null == mediaList || mediaList.isEmpty())
                {
                	if (EPGSysLogger.isDebug())
                	{
                		EPGSysLogger.debug("Bad bizDomain !!!");
                	}
                	
                    return false;
                }
                
                boolean isContain = false;
                
                for (VODMediaFile media : mediaList)
                {
                    // The comparison is exact and case-sensitive, and the loop stops at the first
                    // match.
                    if(media.getMediaID().equals(mediaID))
                    {
                        isContain = true;
                        break;
                    }
                    
                }
                if (!isContain)
                {
                	if (EPGSysLogger.isDebug())
                	{
                		EPGSysLogger.debug("Bad bizDomain !!!");
                	}
                	
                    return false;
                }
            }
        }    
        
        if ((1 != entity.getPblFlag()) && (3 == entity.getVodType()))
        {
            return true;
        }
        
        if ((1 != entity.getPblFlag()) && (0 == entity.getVodType()) 
                      && (1 == entity.getSitcomFlag())){
            //判断条件：不开放，非独立内容，是分集
            return true;
        }
        
        return true;
    }
    
    /**
     * 取得Class类名
     * 
     */
    public Class<VOD> getRootClass()
    {
        return VOD.class;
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
