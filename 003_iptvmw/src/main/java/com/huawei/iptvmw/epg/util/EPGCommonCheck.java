/*
 * Static yes/no filters that decide whether a channel, VOD, playbill, exam paper, category or VAS
 * item may be offered to a user. The checks cover content type, publish flag, business domain,
 * area ids, user groups and validity time. Channel checks funnel into checkBuildChanCriteria,
 * which reads the mixed-arrangement system parameter from the shared repository on every call and
 * stores it in a static field before branching. VOD checks funnel into checkBuildVODCriteria and
 * checkVODBizDomain. Area matching is shared through checkContainIds. Each method returns false at
 * its first failed condition, so later checks, parsing and logging run only when earlier ones
 * pass.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.filter.ExamPaperTimeFilter;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.ExamPaper;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 内容是否合乎条件检测
 * 
 * 
 */
public final class EPGCommonCheck
{
    /**
     * Overwritten with the repository's isArrangeChannel value each time checkBuildChanCriteria
     * runs and shared by every caller; 1 switches channel checks to mixed mode.
     */
    private static int arrangeChannelFlay = 0;
    
    /**
     * Obtained once when the class loads; used here only to read system parameters.
     */
    private static Repository repository=RepositoryFactory.factory();
    
    /**
     * 判断内容是否为直播内容
     * 
     * @param contentType 内容类型
     * @param userBizDomains 用户业务域
     * @return true false
     */
    private static boolean isChannelContent(int contentType, String[] userBizDomains) {
    	// When the user's domains include "0", the rule is delegated to EPGUtil; otherwise only
    	// types 1, 2 and 3 count, so contentType 3 with domains {"1"} is accepted.
    	if(ArrayUtils.contains(userBizDomains, "0")) {
    		return EPGUtil.isChannelContent(contentType);
    	}
    	return (contentType == 3
                || contentType == 2 || contentType == 1);
    } 
    
    /**
     * 判断内容是否为直播内容
     * 
     * @param contentType
     *            内容类型
     * @param bizDomains
     *            用户业务域
     * @return true false
     */
    public static boolean isChannelContent(String[] bizDomains, int contentType) {
        // Same rule as the private overload, with the parameters swapped and StringUtil used for
        // the "0" lookup.
        if (StringUtil.isContain(bizDomains, "0")) {
            return EPGUtil.isChannelContent(contentType);
        } else {
            return (contentType == 3
                    || contentType == 2 || contentType == 1);
        }
    }
    
    /**
     * 判断频道是否合乎条件
     * 
     * @param criteria 检测对象
     * @return true false
     */
    public static boolean checkForGetChannelProgInfo(Entity criteria, String[] areaIds, int lang, String[] userBizDomains) {
    	// 判断频道是否存在
        Channel channel = (Channel)criteria;
        if (channel == null) {
            return false;
        }
        String liveStatus=channel.getLive();
        String nvodStatus=channel.getNvod();
        // At least one of the live and NVOD flags must be the string "1"; for example live "0"
        // with nvod "1" goes on to the full channel check.
        if(!(String.valueOf(1).equals(liveStatus)||String.valueOf(1).equals(nvodStatus))){
        	return false;
        }
        
        if (!checkBuildChanCriteria(criteria, areaIds, lang, userBizDomains)) {
            return false;
        }
        return true;
    }
    
    /**
     * 判断点播内容是否合乎条件
     * @param criteria
     * @param areaIds
     * @return
     */
    public static boolean checkVodForVodCaEnable(Entity criteria, String[] areaIds, String bizDomain) {
        // Only delegates; areaIds and bizDomain are passed through unchanged.
        if (!checkBuildVODCriteria(criteria, areaIds, bizDomain)) {
            return false;
        }

        return true;
    }
    
    /**
     * 判断频道是否合乎条件
     * 
     * @param criteria 检测对象
     * @return true false
     */
    public static boolean checkChannelForGetContentDetailByForeignSN(Entity criteria, String[] areaIds, int lang, String[] userBizDomains) {
    	// 判断频道是否存在
        Channel chanInfo = (Channel)criteria;
        if (chanInfo == null) {
            return false;
        }
        
        // Unlike checkForGetChannelProgInfo, no live or NVOD flag is required here.
        if (!checkBuildChanCriteria(criteria, areaIds, lang, userBizDomains)) {
            return false;
        }
        
        return true;
    }
    
    /**
     * 组装点播查询条件
     * 
     * @param criteria Entity
     * @param areaIds String[]
     * @param bizDomain String
     * @return true false
     */
    public static boolean checkBuildVODCriteria(Entity criteria, String[] areaIds, String bizDomain) {
        // A null criteria passes the cast and is rejected just below; a non-VOD entity makes the
        // cast throw ClassCastException.
        VOD vod = (VOD)criteria;
        if (vod == null) {
            return false;
        }

        // 判断内容是否为点播内容 
        if (!EPGUtil.isVodContent(vod.getContentType())) {
            return false;
        }

        // 判断点播内容的业务域
        if (!checkVODBizDomain(vod, bizDomain)) {
            return false;
        }

        // Publishing can be inherited or waived for some VOD kinds, so the publish flag alone
        // cannot decide.
        if (!checkVodFlagOrType(vod)) {
            return false;
        }

        if (!checkContainIds(areaIds, vod.getAreaIds())) {
            return false;
        }

        return true;
    }
    
    /**
     * Accepts a published VOD, a series episode (vodType 0 with sitcomFlag 1) whose publishing
     * follows its series, or a trailer (vodType 3) even when unpublished.
     */
    private static boolean checkVodFlagOrType(VOD vod) {
        if (vod.getPblFlag() == 1) {
            return true;
        }

        // 电视剧子集,电视剧子集是否可发布取电视剧的
        if (vod.getVodType() == 0 && vod.getSitcomFlag() == 1) {
            return true;
        }

        // 宣传片也要判断 
        if (vod.getVodType() == 3) {
            return true;
        }

        return false;
    }
   
    /**
     * 组装直播查询条件
     * 
     * @param criteria Entity
     * @param areaIds String[]
     * @return true false
     */
    public static boolean checkBuildChanCriteria(Entity criteria, String[] areaIds, int lang, String[] userBizDomains) {
        Channel channel = (Channel)criteria;
        if (channel == null) {
            return false;
        }

        int contentType = -1;   
        // 获取内容类型
        contentType = Integer.parseInt(channel.getContentType());
       
        if (!isChannelContent(contentType, userBizDomains)) {
            return false;
        }

        // 判断是否进行混合梳理
        arrangeChannelFlay = repository.getSystemParam().getIsArrangeChannel();
        
        // In mixed mode the channel must carry mxlFlag 1, and checkBizDomain additionally requires
        // a current mixed channel relation.
        if (1 == arrangeChannelFlay) { // 混合梳理关系的开关
            // 业务能力开放use的频道，以MXL中的频道为准 
            if (channel.getMxlFlag() != 1) {
                return false;
            }

            if (!checkBizDomain(channel, userBizDomains, true)) {
                return false;
            }
        } else {
            if (!checkBizDomain(channel, userBizDomains, false)) {
                return false;
            }
        }

        // 判断频道的发布标识
        if (1 != channel.getPblFlag()) {
            return false;
        }

        // 判断频道区域属性 
        if (!checkContainIds(areaIds, channel.getAreaIds())) {
            return false;
        }

        return true;
    }
    
    /**
     * Same type, publish and area checks as checkBuildChanCriteria, but without the
     * mixed-arrangement switch or any business-domain check.
     */
    public static boolean checkBuildDTVCQChanCriteria(Entity criteria, String[] areaIds, int lang, String[] userBizDomains) {
    	Channel channel = (Channel)criteria;
        if (channel == null) {
            return false;
        }

        int contentType = -1;   
        // 获取内容类型
        contentType = Integer.parseInt(channel.getContentType());
        if (!isChannelContent(contentType, userBizDomains)) {
            return false;
        }
        
        // 判断频道的发布标识
        if (channel.getPblFlag() != 1) {
            return false;
        }

        // 判断频道区域属性 
        if (!checkContainIds(areaIds, channel.getAreaIds())) {
            return false;
        }

        return true;
	}
    
    /**
     * A null or empty user list accepts any content; otherwise one shared id is enough, e.g. aIds
     * {"10","20"} against {"20"} is accepted when "20" is reached.
     */
    public static boolean checkContainIds(String[] aIds, String[] contentIds) {
        if (null == aIds || aIds.length == 0) {
            return true;
        }
        
        for (String area : aIds) {  
            if (StringUtil.isContain(contentIds, area)) {
                return true;
            }
        }
        return false;
    }   
    
    public static boolean checkBizDomain(Channel chan, String[] userBizDomains, boolean isMixed){
        // An empty or null user domain list accepts the channel without looking at it.
        if (ArrayUtils.isEmpty(userBizDomains)) {
            return true;
        }

        if (!StringUtil.isContain(chan.getBizDomains(), userBizDomains)) {
            return false;
        }

        // The channel must also have a media file for the user's domains, not just list the
        // domain.
        if (chan.getMediaFile(userBizDomains) == null) {
            return false;
        }

        if (isMixed && chan.getCurrentMixedChannelRelation() == null) {
            return false;
        }

        return true;
    }
    
    /**
     * 判断内容是否在业务域下
     * 
     * @param vod VOD
     * @param bizDomain String
     * @return true false
     */
    private static boolean checkVODBizDomain(VOD vod, String bizDomain) {
        // A null domain arrives in the array overload as a one-element array holding null, not as
        // null.
        String[] bizDomains = {bizDomain};
        return checkVODBizDomain(vod, bizDomains);
    }

    /**
     * 判断内容是否在业务域下
     * 
     * @param vod VOD
     * @param bizDomain String[]
     * @return true false
     */
    private static boolean checkVODBizDomain(VOD vod, String[] bizDomain) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("vod.getBizDomains:"
                    + StringUtil.arraysToString(vod.getBizDomains()) + "; vod.getVodType:"
                    + vod.getVodType());
        }

        // 未指定业务域时无需过滤
        if (bizDomain == null) {
            return true;
        }
 
        if (StringUtil.isContain(vod.getBizDomains(), bizDomain)) {
            // 点播单内容
            if (0 == vod.getVodType()) {
                if (!CollectionUtils.isEmpty(vod.getVodMediaFiles(bizDomain))) {
                    return true;
                }
            } else if (1 == vod.getVodType()) {
                return true;
            }
        }
        
        return false; 
    }
    
    /**
     * 用户对应的UserGroupId验证
     * 
     * @param target String[]
     * @param source String[]
     * @return String[]
     */
    public static String[] validUserGoupIds(String[] target, String[] source) {
        // Returns the target entries also present in source, in target order, or null when none
        // remain or target is empty. Target is modified in place: unmatched slots are set to null.
        // Example: target {"a","b","c"}, source {"b"} leaves target {null,"b",null} and returns
        // {"b"}.
        if (target == null || target.length <= 0) {
            return null;
        }

        List<String> list = Arrays.asList(source);

        int len = target.length;
        for (int i = 0; i < target.length; i++) {
            if (!list.contains(target[i])) {
                target[i] = null;
                len--;
            }
        }

        // len counts survivors, so the result array is sized exactly before the second pass copies
        // the non-null slots.
        if (len > 0) {
            String[] result = new String[len];

            int j = 0;
            for (int i = 0; i < target.length; i++) {
                if (target[i] != null) {
                    result[j++] = target[i];
                }
            }

            return result;
        }

        return null;
    }
    
    /**
     * 用户对应的AreaId验证
     * 
     * @param target String[]，
     * @param source String[]
     * @return String[]
     */
    public static String[] validAreas(String[] target, String[] source) {
        // Areas follow exactly the same intersection rule, including the in-place nulling of
        // target.
        return validUserGoupIds(target, source);
    }
    
    /**
     * 过滤分类
     * 
     * @param category  Category
     * @return boolean
     */
    public static boolean checkCategory(Category category, String[] areaIds, String userGroupId,
    		String[] bizDomains) {
    	
        if (null == category) {
            return false;
        }
        
        // 判断areaIds是否匹配
        if (!StringUtil.isContain(areaIds, category.getAreaIds())) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("User's area["
                        + StringUtils.arrayToCommaDelimitedString(areaIds)
                        + "] does not contailns category["+category.getContentId()+"] areaid["
                        + StringUtils.arrayToCommaDelimitedString(category.getAreaIds())
                        + "].");
            }
            return false;
        }
        
        // 判断用户组是否匹配
        if (!StringUtil.isContain(category.getUserGroupIds(), 
                getUserGroupArrays(userGroupId))) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Category["+category.getContentId()+"] UserGroupIds["
                        + StringUtils.arrayToCommaDelimitedString(
                                category.getUserGroupIds())
                        + "] does not contailns user's userGroupId[" + userGroupId + "].");
            }
            return false;
        }
        
        // 判断bizDomain是否匹配
        if (!StringUtil.isContain(category.getBizDomains(), bizDomains)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Category["+category.getContentId()+"] bizDomain["
                            + StringUtils.arrayToCommaDelimitedString(
                                    category.getBizDomains())
                            + "] does not contailns user's databizDomain["
                            + Arrays.toString(bizDomains) + "].");
            }
            return false;
        }
        
        return true;
    }
    
    /**
     * 获取用户组数组
     * 
     * @param userGroupId String  用户所属组
     * @return ret String[]   用户组数组
     */
    public static String[] getUserGroupArrays(String userGroupId) {
        String[] userGroupIdArrays = null;
        // "5" yields {"-1","5"}; null or "-1" yields just {"-1"}, so "-1" is always present.
        if (null != userGroupId && !"-1".equals(userGroupId)) {
            userGroupIdArrays = new String[2];
            userGroupIdArrays[0] = "-1";
            userGroupIdArrays[1] = userGroupId;
        } else {
            userGroupIdArrays = new String[1];
            userGroupIdArrays[0] = "-1";
        }
        return userGroupIdArrays;
    }
    
    /**
     * 组装试卷查询条件
     * 
     * @param expaper ExamPaper
     * @param areaIds String[]
     * @return true false
     */
    public static boolean checkExamPaper(ExamPaper expaper, String[] areaIds) {
        // Content type is compared as the string "201"; the time filter runs last and a new
        // ExamPaperTimeFilter is built per call.
        if (!String.valueOf(201).equals(expaper.getContentType())) {
            return false;
        }

        // 判断发布标识
        if (expaper.getPblFlag() != 1) {
            return false;
        }

        // 判断区域标识
        if (!checkContainIds(areaIds, expaper.getAreaIds())) {
            return false;
        }

        if (!new ExamPaperTimeFilter().accept(expaper)) {
            return false;
        }
        return true;
    }

    /**
     * 判断分类和内容的生命周期是否有效
     * 
     * @param content Content
     * @return true false
     */
    public static boolean checkCategoryOrVasValid(Content content) {
        // The cached current time (the argument is 60,000 ms) is compared as a string, so start
        // and end times must share its fixed-width layout for lexicographic order to equal time
        // order. A null start or end leaves that side open.
        String currentTime = DateHelper.getCachedTime(1 * 60 * 1000L);
        String stime = content.getStartTime();
        String etime = content.getEndTime();
        if ((stime != null && stime.compareTo(currentTime) > 0)
                || (etime != null && etime.compareTo(currentTime) < 0)) {
            return false;
        }
        return true;
    }

    /**
     * 判断时间是否有效
     * 
     * @param beginTime String
     * @param endTime String
     * @return true false
     */
    public static boolean checkTimeValid(String beginTime, String endTime) {
        // Both bounds are inclusive and both must be non-null yyyyMMddHHmmss strings; a VOD ending
        // exactly at the current second still passes.
        String currentTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        if (beginTime.compareTo(currentTime) <= 0 && endTime.compareTo(currentTime) >= 0) {
            return true;
        }
        return false;
    }
    
    
    /**
     * 根据VOD是否有效
     * 
     * @param vod VOD
     * @param bizDomain String
     * @return true false
     */
    public static boolean checkVODValid(VOD vod, String bizDomain) {
        if (null == vod) {
            return false;
        }

        // Domain check comes before the time window; unlike checkCategoryOrVasValid, a VOD here
        // needs both start and end times.
        if (!checkVODBizDomain(vod, bizDomain)) {
            return false;
        }

        if (!checkTimeValid(vod.getStartTime(), vod.getEndTime())) {
            return false;
        }
        return true;
    }
    
    /**
     * 根据VOD是否有效
     * 
     * @param vod VOD
     * @param bizDomain String[]
     * @return true false
     */
    public static boolean checkVODValid(VOD vod, String[] bizDomain) {
        if (null == vod) {
            return false;
        }

        // Same as the single-domain overload, but the array goes straight to checkVODBizDomain, so
        // a null array disables domain filtering.
        if (!checkVODBizDomain(vod, bizDomain)) {
            return false;
        }

        if (!checkTimeValid(vod.getStartTime(), vod.getEndTime())) {
            return false;
        }
        return true;
    }
    
    /**
     * 判断节目单
     * 
     * @param playbill Playbill
     * @param areaIds String[]
     * @return true false
     */
    public static boolean checkPlaybill(Playbill playbill, String[] areaIds) {
        if (playbill == null) {
            return false;
        }
        
        // The area filter runs whenever at least one area id is given; null or empty
        // areaIds skip it and the playbill passes on TVOD status alone.
        if (areaIds != null && areaIds.length > 0) {
            // When areaIds is non-empty, the playbill's own area ids must be non-null; one common
            // id sets the flag.
            boolean areaFlag = false;
            for (int i = 0; i < areaIds.length; i++) {
                for (int j = 0; j < playbill.getAreaIds().length; j++) {
                    if (areaIds[i].equals(playbill.getAreaIds()[j])) {
                        areaFlag = true;
                        // The break leaves only the inner loop; the outer loop keeps running,
                        // which does not change the result once the flag is set.
                        break;
                    }
                }
            }
            
            if (!areaFlag) {
                return false;
            }
        }
        
        int status = playbill.getTvodStatus();
        // A playbill without TVOD support passes whatever its status; with support, only status 0,
        // 1 or 2 passes, so status 3 is rejected.
        if ((playbill.isTvodSupport() && (status == (Integer.valueOf(
                1).intValue())
                || status == (Integer.valueOf(0).intValue()) 
                || status == (Integer.valueOf(2).intValue())))
                || (!playbill.isTvodSupport())) {
            return true;
        }
        return false;
    }
    
    
    /**
     * VAS过滤，判断业务域
     * 
     * @param vas com.huawei.iptvmw.facade.bean.info.VAS
     * @param userBizDomains String[]
     * @return true false
     */
    public static boolean checkVASValid(VAS vas, String[] userBizDomains) {
      // Short-circuit order: null, domain overlap, publish flag 1, then the start/end window, so
      // later checks never see a null VAS.
      return null != vas
              && StringUtil.isContain(vas.getBizDomains(), userBizDomains)
              && 1 == vas.getPblFlag() && checkCategoryOrVasValid(vas);
    }

    /**
     * VAS过滤，判断业务域
     * 
     * @param bizDomain String[]
     * @param vas VAS
     * @return true false
     */
    public static boolean checkVASValid(String[] bizDomain, VAS vas) {
        // Identical rule to the other overload; only the parameter order differs.
        return null != vas
                && StringUtil.isContain(vas.getBizDomains(), bizDomain)
                && 1 == vas.getPblFlag() && checkCategoryOrVasValid(vas);
    }

    /**
     * 判断业务域是否一样
     * 
     * @param bizDomain1 String[]
     * @param bizDomain2 String[]
     * @return true false
     */
    public static boolean checkDataBizDomain(String[] bizDomain1, String[] bizDomain2) {
        // Unlike checkContainIds, a null or empty array on either side means no match. Elements of
        // bizDomain1 must be non-null because equals is called on them.
        if (null == bizDomain1 || null == bizDomain2) {
            return false;
        }

        for (int i = 0; i < bizDomain1.length; i++) {
            for (int j = 0; j < bizDomain2.length; j++) {
                if (bizDomain1[i].equals(bizDomain2[j])) {
                    return true;
                }
            }
        }

        return false;
    }

}
