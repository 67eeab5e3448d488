/*
 * Works out which service IDs grant access to a piece of content and checks a user's monthly
 * subscription against them. getServiceId dispatches on the content type. VOD content and VAS
 * items are loaded into a two-element data list whose second entry holds the content; that
 * content's service IDs, filtered by business type, are merged with the caller's category
 * services. Channels and playbills instead return the channel's comma-separated TVOD package
 * services directly. getAuthorizatedService then intersects such a list with the services of an
 * unexpired monthly item, and further helpers look up a content's SP ID and decide whether a price
 * string means free.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.filter.ChannelIDFilter;
import com.huawei.iptvmw.epg.filter.VASIDFilter;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.Service;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.util.CollectionUtils;

public class AuthorizationUtil
{
    /**
     * Eager instance returned by getInstances; every other method shown is static and does not use
     * it.
     */
    private static AuthorizationUtil instance = new AuthorizationUtil();
    
    /**
     * getInstances
     * @return AuthorizationUtil
     * @see 
     */
    public static AuthorizationUtil getInstances()
    {
        return instance;
    }
    
    /**
     * 获取服务ID
     * @param multiSuperVodID multiSuperVodID
     * @param nContentType nContentType
     * @param multContentID multContentID
     * @param businessType businessType
     * @param businessDomainList businessDomainList
     * @param subServiceIDSet subServiceIDSet
     * @return String[] 服务ID列表
     * @see
     */
    public static String[] getServiceId(String multiSuperVodID, int nContentType, String multContentID,
                    int businessType, String[] businessDomainList, Set subServiceIDSet)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer temp = new StringBuffer();

            temp.append("Enter getServiceId : parm: superVodId = ").append(multiSuperVodID);
            temp.append(" contentType = ").append(nContentType);
            temp.append("  contentId = ").append(multContentID);
            temp.append(" businessType = ").append(businessType);
            EPGSysLogger.debug(temp.toString());
        }

        // Stays null unless the VOD or VAS branch fills it; a null list falls through to the final
        // null return.
        List dataList = null;

        Set<String> serviceIdList = new HashSet<String>();

        String[] serviceId = null;

        // The type checks run in this order; the channel and playbill branches return at once, so
        // only VOD and VAS results reach the data-list handling below.
        if (EPGUtil.isVodContent(nContentType))
        {
            // 获取VOD节目相关服务信息
            dataList = getVodDataList(multiSuperVodID, nContentType, multContentID, businessDomainList);
        }
        
        /** 获取频道关联的服务列表 */
        if(EPGUtil.isChannelContent(nContentType))
        {
            serviceId = getTvodPackageServices(multContentID, businessDomainList);

            return serviceId;
        }

        // Type 100 loads a VAS item; a VAS the filter rejects leaves dataList null.
        if (100 == nContentType)
        {
            // 获取VAS服务信息
            dataList = getVasDataList(multContentID);
        }
        
        // 节目单取所属频道关联的服务列表
        if (300 == nContentType)
        {
            // Type 300 uses the playbill's channel's package services; a playbill that fails the
            // check returns null.
            Playbill playbill = EPGUtil.getPlaybillById(multContentID);
            if (EPGCommonCheck.checkPlaybill(playbill, null))
            {
                return getTvodPackageServices(playbill.getChannelID(), businessDomainList);
            }
            else
            {
                return null;
            }
        }
        
        // 判断获取的目录与电影信息，赋值给contentList
        if (dataList != null && dataList.size() == 2)
        {
            // Index 0 of the data list is an empty map placeholder; only the content list at index
            // 1 is used.
            List<Content> contentList = (List<Content>)dataList.get(1);
            if (contentList == null || contentList.isEmpty())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit getServiceId :serviceId is null.");
                }

                return null;
            }
            else
            {
                // Content-level services are added first; the set removes any duplicates among the
                // category services added next.
                addContentServiceId(businessType, serviceIdList, contentList);
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Begin to get category services.");
                }
                if (null != subServiceIDSet && !subServiceIDSet.isEmpty())
                {
                    // The set's elements must be Strings, or toArray into a String[] throws
                    // ArrayStoreException.
                    serviceId = new String[subServiceIDSet.size()];

                    subServiceIDSet.toArray(serviceId);

                    for (String str : serviceId)
                    {
                        serviceIdList.add(str);
                    }
                }

                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Get category services end.");
                }

                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit getServiceId :serviceId is :" + serviceIdList.toString());
                }
                // Built from a HashSet, so the array order is unspecified; an empty content list
                // returns null above, not an empty array.
                return serviceIdList.toArray(new String[serviceIdList.size()]);
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit getServiceId :serviceId is null.");
            }
            return null;
        }
    }
    
    /**
     * 从电影或剧集列表中提取节目和剧集id和父剧集id
     * 
     * @param superVodId superVodId
     * @param contentType contentType
     * @param contentId contentId
     * @param userBizDomains userBizDomains
     * @return List<String>
     * @see
     */
    public static List<String> getContentIdList(String superVodId, int contentType, String contentId,
                    String[] userBizDomains)
    {
        SitcomItem[] sitcomItems = null;
        
        // Only a super-VOD ID of "-3" together with VOD content causes the VOD to be loaded to
        // collect its sitcom items.
        if (String.valueOf(-3).equals(superVodId)
                        && EPGUtil.isVodContent(contentType))
        {
            List<VOD> vodList = EPGUtil.getVODById(userBizDomains, Arrays.asList(contentId));
            if (!CollectionUtils.isEmpty(vodList))
            {
                VOD vod = vodList.get(0);
                sitcomItems = vod.getSitcomItems();
            }
        }
        
        //获取父剧集和子节目列表
        List<String> idList = new ArrayList<String>();

        // contentId and superVodId are always the first two entries, even when null, so the list
        // is never empty; e.g. contentId "A", superVodId "-3" and sitcoms 11 and 12 give [A, -3,
        // 11, 12].
        idList.add(contentId);
        idList.add(superVodId);
         
        if(sitcomItems != null)
        {
            for(int j = 0; j < sitcomItems.length; j++)
            {
                // Null sitcom entries are skipped.
                if(sitcomItems[j] != null)
                {
                    idList.add(String.valueOf(sitcomItems[j].getSitcomId()));
                }
            }
        }

        return idList;
    }
    
    /**
     * 获取有效期未过且已经订购的包月
     * 
     * @param monthInfo monthInfo
     * @param contentServicesId contentServicesId
     * @param currentTime currentTime
     * @return String
     * @see
     */
    public static String getAuthorizatedService(MonthInfoItem monthInfo, String[] contentServicesId, String currentTime)
    {
        // 检查包月道具是否过期
        if (monthInfo == null || monthInfo.getSerEndTime() == null
                        || currentTime.compareTo(monthInfo.getSerEndTime()) > 0)
        {
            // Returns null when there is no item, no end time, or currentTime sorts after the end
            // time; equal strings still count as valid, and a null currentTime throws.
            return null;
        }
        
        String[] userMonthServiceIds = monthInfo.getServiceIds();
        // Picks the first of the user's month services that also belongs to the content.
        String serviceResult = getServiceId(contentServicesId, userMonthServiceIds);

        if (EPGSysLogger.isDebug())
        {
            StringBuffer temp = new StringBuffer();
            if (null != contentServicesId)
            {
                temp.append("contentServicesId = " + CommonUtil.array2String(contentServicesId));
            }
            else
            {
                temp.append("contentServicesId = null ");
            }

            if (null != userMonthServiceIds)
            {
                temp.append("userMonthServiceIds = " + CommonUtil.array2String(userMonthServiceIds));
            }
            else
            {
                temp.append("userMonthServiceIds = null ");
            }

            temp.append("Month Authorizaton   serviceResult = " + serviceResult);

            EPGSysLogger.debug(temp.toString());
        }
        return serviceResult;
    }
    
    /**
     * 从两个数组中检索出相同字符串
     * 
     * @param authServiceArray 内容关联的服务列表
     * @param serviceArr 鉴权服务列表
     * @return String 相同的服务id
     */
    public static String getServiceId(String[] authServiceArray, String[] serviceArr)
    {
        // Null or empty in either array gives null.
        if (ArrayUtils.isEmpty(serviceArr) || ArrayUtils.isEmpty(authServiceArray))
        {
            return null;
        }
        
        // Sorts the caller's array in place so binarySearch can be used, so callers see their
        // array reordered.
        Arrays.sort(authServiceArray);
        // Returns the first match in serviceArr order: auth [s3, s1] sorts to [s1, s3], and with
        // serviceArr [s2, s1, s3], s2 misses and s1 is returned.
        for (String service : serviceArr)
        {
            if (Arrays.binarySearch(authServiceArray, service) >= 0)
            {
                return service;
            }
        }
        
        return null;
    }
    
    /**
     * 根据内容ID获取SPID
     * 
     * @param contentID contentID
     * @param contentType contentType
     * @param bizDomain bizDomain
     * @return String
     * @see
     */
    public static String getSPIDByContentId(String contentID, int contentType, String[] bizDomain)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getSPIDByContentId]");
            EPGSysLogger.debug("contentID : " + contentID);
        }
        
        String spID = null;
        
        // Types 0, 4 and 10 are looked up as VOD and types 1 to 3 as channels; any other type
        // leaves spID null.
        switch (contentType)
        {
            case 0:
            case 4:
            case 10:
            {
                VOD vod = CommonUtil.getDataSource().getItem(contentID, VOD.class);
                if (null != vod)
                {
                    List<VODMediaFile> vodMediaFile = vod.getVodMediaFiles(bizDomain);
                    if (!CollectionUtils.isEmpty(vodMediaFile))
                    {
                        // Only the first media file in the user's business domains is consulted.
                        spID = vodMediaFile.get(0).getSpID();
                    }
                }
                
                break;
            }
            case 1:
            case 2:
            case 3:
            {
                Channel channel = CommonUtil.getDataSource().getItem(contentID, Channel.class);
                if (null != channel)
                {
                    ChannelMediaFile channelMediaFile = channel.getMediaFile(bizDomain);
                    if (null != channelMediaFile)
                    {
                        // The channel's media file for the given domains supplies the SP ID; a
                        // missing channel or file leaves it null.
                        spID = channelMediaFile.getSpID();
                    }
                }
                
                break;
            }
            default:
            {
                break;
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("spId : " + spID);
            EPGSysLogger.debug("Exit Func [getSPIDByContentId]");
        }
        
        return spID;
    }
    
    /**
     * 判读是否为免费点播
     * 
     * @param vodPrice vodPrice
     * @return boolean
     * @see
     */
    public static boolean isFreeVod(String vodPrice)
    {
        // Treats null, empty, "null", "NULL", "0", "0.0" and "0.00" as free; any other text, such
        // as "0.000" or "1", is not free.
        if (vodPrice != null && !"0".equals(vodPrice) && !"0.0".equals(vodPrice) && !"0.00".equals(vodPrice)
                        && !"".equals(vodPrice) && !"null".equals(vodPrice) && !"NULL".equals(vodPrice))
        {
            return false;
        }

        return true;
    }

    /**
     * @param channelId channelId
     * @param userBizDomains userBizDomains
     * @return String[]
     * @see
     */
    private static String[] getTvodPackageServices(String channelId, String[] userBizDomains)
    {
        // Uses the same filter parameters as getChannelDataList; only a channel the filter accepts
        // contributes services.
        Channel channel = CommonUtil.getDataSource().getItem(channelId, Channel.class);
        
        String[] serviceId = null;
        
        ChannelIDFilter filter = new ChannelIDFilter(RepositoryFactory.factory().getSystemParam().getIsArrangeChannel(),
                        null, userBizDomains, 1);
        if (filter.accept(channel))
        {
            String tvodPackageServices = channel.getSmgTvodPackage();
            
            if (null != tvodPackageServices && !"".equals(tvodPackageServices))
            {
                // Splits on commas, so "a,b" gives [a, b] and String.split drops trailing empty
                // parts; a null or empty package string leaves the result null.
                serviceId = tvodPackageServices.split(",");
            }
        }
        return serviceId;
    }
    
    /**
     * 获取电影/目录信息
     * 
     * @param superVodId superVodId
     * @param contentType contentType
     * @param contentId contentId
     * @param userBizDomains userBizDomains
     * @return List
     * @see
     */
    public static List getVodDataList(String superVodId, int contentType, String contentId, String[] userBizDomains)
    {
        List dataList = null;

        // getContentIdList always returns at least two IDs, so the branch below always runs and
        // the result is never null.
        List<String> idList = getContentIdList(superVodId, contentType, contentId, userBizDomains);

        if (null != idList && !idList.isEmpty())
        {
            List<VOD> tempVodList = EPGUtil.getVODById(userBizDomains, idList);

            dataList = new ArrayList<Object>();

            // The shape [empty map, content list] is what getServiceId expects when it checks for
            // size 2.
            dataList.add(new HashMap());
            dataList.add(tempVodList);

            return dataList;
        }

        return dataList;
    }
    
    public static List getChannelDataList(boolean forDTVCQ, String[] userBizDomains, String contentId)
    {
        List dataList = null;

        Channel channel = CommonUtil.getDataSource().getItem(contentId, Channel.class);
        ChannelIDFilter filter = new ChannelIDFilter(RepositoryFactory.factory().getSystemParam().getIsArrangeChannel(),
                        null, userBizDomains, 1);
        // forDTVCQ selects acceptForDTVCQ instead of accept; either way, an accepted channel is
        // wrapped in the same [empty map, single-item list] shape.
        if (!forDTVCQ)
        {
            if (filter.accept(channel))
            {
                dataList = new ArrayList();

                List list = new ArrayList();
                list.add(channel);

                dataList.add(new HashMap());
                dataList.add(list);
            }
        }
        // 采用专用通道Filter
        else
        {
            if (filter.acceptForDTVCQ(channel))
            {
                dataList = new ArrayList();

                List list = new ArrayList();
                list.add(channel);

                dataList.add(new HashMap());
                dataList.add(list);
            }
        }

        return dataList;
    }

    /**
     * 获取vas相关的信息
     * 
     * @param contentId contentId
     * @return List
     * @see
     */
    public static List getVasDataList(String contentId)
    {
        List dataList = null;

        VAS vas = CommonUtil.getDataSource().getItem(contentId, VAS.class);

        // The VAS filter is built with null; a VAS it rejects leaves the result null.
        VASIDFilter filter = new VASIDFilter(null);

        if (filter.accept(vas))
        {
            dataList = new ArrayList();

            List list = new ArrayList();
            list.add(vas);

            dataList.add(new HashMap());
            dataList.add(list);
        }

        return dataList;
    }
    
    /**
     * 添加内容关联的服务ID
     * 
     * @param businessType businessType
     * @param serviceIdList serviceIdList
     * @param contentList contentList
     * @see
     */
    public static void addContentServiceId(int businessType, Set<String> serviceIdList, List<Content> contentList)
    {
        Service services = null;
        String[] serviceIds = null;
        // Content with no service IDs is skipped.
        for (Content content : contentList)
        { 
            serviceIds = content.getServiceIds();
            
            if (serviceIds == null)
            {
                continue;
            }
            
            for (int i = 0; i < serviceIds.length; ++i)
            {
                // The service is looked up even for ID "100", which the check below adds whatever
                // the lookup returns.
                services = CommonUtil.getDataSource().getItem(serviceIds[i], Service.class);

                // Otherwise the service must exist and match: businessType 0 accepts any type,
                // service type 0 matches any businessType, and otherwise the types must be equal;
                // e.g. businessType 2 adds a type-2 or type-0 service but skips a type-3 one.
                if ("100".equals(serviceIds[i])
                                || (services != null
                                && (0 == businessType || 0 == services.getServiceType() || services.getServiceType() == businessType)))
                {
                    serviceIdList.add(serviceIds[i]);
                }
            }
        }
    }
    
}
