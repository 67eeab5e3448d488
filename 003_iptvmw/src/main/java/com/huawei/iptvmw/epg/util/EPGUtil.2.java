package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.iptvmw.facade.bean.info.Service;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Static helpers that find which service IDs a content item or category is linked to, filtered by
 * business type. Every record is fetched through CommonUtil.getDataSource().getItem using a string
 * ID, and a missing record is skipped rather than treated as an error.
 */
public final class EPGUtil
{

    /**
     * 根据内容类型，内容标识，业务类型，父ID获取具有此内容的业务集合。
     */
    public static HashSet getServiceByContentId(int contentType,
            int contentId, int businessType, int supVODId)
    {
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getServiceByContentId]");
        }
        
        HashSet contentServiceSet = new HashSet();
        String [] serviceIds = null;

        switch (contentType)
        {
            case 0:
            case 4:
            case 10:
                getServiceByVodId(contentId, supVODId, businessType, contentServiceSet);
                break;
            case 1:
            case 2:
            case 3:
            case 5:
                serviceIds = getServiceByChannelId(contentId, businessType);
                break;
            case 100:
                serviceIds = getServiceByVasId(contentId, businessType);
                break;
            case 300:
                serviceIds = getServiceByProgramId(contentId, businessType);
                break;
            default:
                break;
        }

        // The VOD branch writes straight into contentServiceSet and leaves serviceIds null. Only
        // the other branches are copied in here.
        if (null != serviceIds && serviceIds.length > 0)
        {
            for (int i = 0; i < serviceIds.length; i++)
            {
                contentServiceSet.add(serviceIds[i]);
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getServiceByContentId] contentServiceSet: " + contentServiceSet);
        }

        // Never null. An unknown contentType or a missing record returns an empty set.
        return contentServiceSet;
    }

    /**
     * 根据业务类型，点播ID，父点播ID得到点播所在的业务集合
     */
    private static void getServiceByVodId(int contentid, int supVODId,
            int businessType, Set contentServiceSet)
    {

        VOD vodRecord = null;
        String[] contentServiceIds = null;

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("enter getServiceByVodId");
            EPGSysLogger.debug("contentid: " + contentid);
            EPGSysLogger.debug("supVODId: " + supVODId);
            EPGSysLogger.debug("businessType: " + businessType);
            EPGSysLogger.debug("contentServiceSet: " + contentServiceSet);
        }

        // Only the IDs in this set are looked up as VOD records. A null set leaves
        // contentServiceSet unchanged.
        HashSet contentIDSet = EPGUtil.getAuthContentIDs(contentid, supVODId);

        if (null != contentIDSet)
        {
            Iterator iterator = contentIDSet.iterator();

            while (iterator.hasNext())
            {
                // Set elements are converted with String.valueOf because the data source is keyed
                // by string IDs.
                vodRecord = (VOD) CommonUtil.getDataSource().getItem(
                        String.valueOf(iterator.next()), VOD.class);

                if (null != vodRecord)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("get vodRecord: "
                                + StringUtil.toString(vodRecord));
                    }

                    contentServiceIds = EPGUtil.getServiceIDsByContent(
                            vodRecord, businessType);

                    if (null != contentServiceIds && contentServiceIds.length > 0)
                    {
                        for (int i = 0; i < contentServiceIds.length; i++)
                        {
                            contentServiceSet.add(contentServiceIds[i]);
                        }
                    }
                }
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("exit getServiceByVodId. contentServiceSet: "
                    + contentServiceSet);
        }

    }

    /**
     * 根据频道ID，业务类型得到频道所在的业务。
     */
    private static String[] getServiceByChannelId(int contentId,
            int businessType)
    {
        String[] serviceIds = null;
        Channel channelRecord = (Channel) CommonUtil.getDataSource().getItem(
                String.valueOf(contentId), Channel.class);
        if (null != channelRecord)
        {
            serviceIds = EPGUtil.getServiceIDsByContent(channelRecord,
                    businessType);
        }
        return serviceIds;
    }

    /**
     * 根据节目单ID，业务类型得到节目单所在的业务。
     */
    private static String[] getServiceByProgramId(int contentId,
            int businessType)
    {
        String[] serviceIds = null;
        Playbill playBill = (Playbill) CommonUtil.getDataSource().getItem(
                String.valueOf(contentId), Playbill.class);
        if (null != playBill)
        {

            String channelId = playBill.getChannelID();

            // Only business types 2, 3 and 5 produce a result. Any other type returns null even
            // when the playbill exists.
            switch (businessType)
            {
                case 2:
                    // serviceArr, channel and service are declared here but are in scope for the
                    // whole switch. Cases 3 and 5 reassign them before use, so each case must keep
                    // resetting them.
                    List serviceArr = new ArrayList();
                    Channel channel = (Channel) CommonUtil.getDataSource()
                            .getItem(channelId, Channel.class);
                    if (null != channel)
                    {
                        String[] chanService = EPGUtil.getServiceIDsByContent(
                                channel, businessType);
                        if (null != chanService && chanService.length > 0)
                        {
                            // Channel services come first, then the playbill's own. The list is
                            // not de-duplicated, but getServiceByContentId collapses duplicates
                            // when it copies into its set.
                            serviceArr = new ArrayList(Arrays.asList(chanService));
                        }
                    }
                    String[] serviceIdArr = playBill.getServiceIds();
                    Service service = null;
                    if (null != serviceIdArr && serviceIdArr.length > 0)
                    {
                        for (String serviceId : serviceIdArr)
                        {
                            service = (Service) CommonUtil.getDataSource()
                                    .getItem(serviceId, Service.class);
                            // Playbill-level services must match the business type exactly. Unlike
                            // getServiceIDsByContent, a service of type 0 is not accepted here.
                            if (null != service && service.getServiceType() == 2)
                            {
                                try
                                {
                                    serviceArr.add(serviceId);
                                }
                                catch (Exception ex)
                                {
                                    EPGSysLogger.error("Business has not corresponding service!");
                                }
                            }
                        }
                    }

                    // serviceIds stays null when neither the channel nor the playbill contributed
                    // any ID.
                    if (!serviceArr.isEmpty())
                    {
                        String[] businessServices = new String[serviceArr.size()];
                        for (int j = 0; j < serviceArr.size(); j++)
                        {
                            businessServices[j] = serviceArr.get(j).toString();
                        }
                        serviceIds = businessServices;
                    }

                    break;
                case 3:
                    serviceArr = new ArrayList();
                    channel = (Channel) CommonUtil.getDataSource().getItem(
                            channelId, Channel.class);
                    if (null != channel)
                    {
                        String[] chanService = EPGUtil.getServiceIDsByContent(
                                channel, businessType);
                        if (null != chanService && chanService.length > 0)
                        {
                            serviceArr = new ArrayList(Arrays.asList(chanService));
                        }
                    }
                    String[] servicesIdArr = playBill.getServiceIds();
                    service = null;
                    if (null != servicesIdArr && servicesIdArr.length > 0)
                    {
                        for (String serviceId : servicesIdArr)
                        {
                            service = (Service) CommonUtil.getDataSource()
                                    .getItem(serviceId, Service.class);
                            if (null != service && service.getServiceType() == 3)
                            {
                                try
                                {
                                    serviceArr.add(service.getServiceId());
                                }
                                catch (Exception ex)
                                {
                                    EPGSysLogger.error("Business has not corresponding service!");
                                }
                            }
                        }
                    }

                    if (!serviceArr.isEmpty())
                    {
                        String[] businessServices = new String[serviceArr.size()];
                        for (int j = 0; j < serviceArr.size(); j++)
                        {
                            businessServices[j] = serviceArr.get(j).toString();
                        }
                        serviceIds = businessServices;
                    }
                    break;
                case 5:
                    serviceArr = new ArrayList();
                    channel = (Channel) CommonUtil.getDataSource().getItem(
                            channelId, Channel.class);
                    if (null != channel)
                    {
                        String[] chanService = EPGUtil.getServiceIDsByContent(
                                channel, businessType);
                        if (null != chanService && chanService.length > 0)
                        {
                            serviceArr = new ArrayList(Arrays.asList(chanService));
                        }
                    }
                    servicesIdArr = playBill.getServiceIds();
                    service = null;
                    if (null != servicesIdArr && servicesIdArr.length > 0)
                    {
                        for (String serviceId : servicesIdArr)
                        {
                            service = (Service) CommonUtil.getDataSource()
                                    .getItem(serviceId, Service.class);
                            if (null != service && service.getServiceType() == 5)
                            {
                                try
                                {
                                    serviceArr.add(service.getServiceId());
                                }
                                catch (Exception ex)
                                {
                                    EPGSysLogger.error("Business has not corresponding service!");
                                }
                            }
                        }
                    }

                    if (!serviceArr.isEmpty())
                    {
                        String[] businessServices = new String[serviceArr.size()];
                        for (int j = 0; j < serviceArr.size(); j++)
                        {
                            businessServices[j] = serviceArr.get(j).toString();
                        }
                        serviceIds = businessServices;
                    }
                    break;
                default:
                    break;
            }
        }
        return serviceIds;
    }

    /**
     * 根据增值产品ID，业务类型得到增值产品所在的业务。
     */
    private static String[] getServiceByVasId(int contentId, int businessType)
    {
        String[] serviceIds = null;
        VAS vasRecord = (VAS) CommonUtil.getDataSource().getItem(
                String.valueOf(contentId), VAS.class);
        if (null != vasRecord)
        {
            serviceIds = EPGUtil.getServiceIDsByContent(vasRecord, businessType);
        }
        return serviceIds;
    }

    /**
     * 根据部分分类ID，内容标识，内容类型返回下的所有的业务集合。
     */
    public static HashSet getAllSubjectServiceByTypeId(String subjectId, int contentId, int contentType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getAllSubjectServiceByTypeId]");
        }

        Category category = null;

        HashSet allSubjectServiceSet = new HashSet();

        // Taken once, so every category validity check in this call uses the same instant.
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        //不发现具体访问分类而浏览根分类
        if (subjectId.equals("-1"))
        {
            switch (contentType)
            {
                case 0:
                case 4:
                case 10:
                    VOD record = (VOD) CommonUtil.getDataSource().getItem(String.valueOf(contentId), VOD.class);
                    if (record == null)
                    {
                        // A missing content record returns null, while a record with no matching
                        // services returns an empty set. Callers must handle both.
                        return null;
                    }
                    // 本内容所在的所有目录ID
                    String[] subjectList = getCategoryIDsByPublishRelation(record);
                    // Shared between the item's own categories and those of every series it
                    // belongs to. This way a category appearing in both is searched once.
                    ArrayList tmpSubjectList = new ArrayList();
                    //根据业务类型和目录ID得到关联的所有服务.type是点播业务
                    getAllSubjectServiceByTypeIds(allSubjectServiceSet,
                            subjectList, tmpSubjectList, 1);

                    //根据点播资产ID，得到所在的所有的内容目录ID，并和业务类型，目录得到此目录关联的业务
                    String[] supVodIds = EPGUtil.getSitcomIdByItemId(record);
                    if (null != supVodIds)
                    {
                        int size = supVodIds.length;

                        for (int i=0; i < size; i++)
                        {
                            VOD vod = (VOD) CommonUtil.getDataSource().getItem(supVodIds[i], VOD.class);

                            if (null != vod)
                            {
                                subjectList = EPGUtil.getCategoryIDsByPublishRelation(vod);
                                EPGUtil.getAllSubjectServiceByTypeIds(allSubjectServiceSet,
                                        subjectList, tmpSubjectList, 1);
                            }
                        }
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 5:
                    Channel channelRecord = (Channel) CommonUtil.getDataSource().getItem(
                            String.valueOf(contentId), Channel.class);
                    if (channelRecord == null)
                    {
                        return null;
                    }
                    // 本内容所在的所有目录ID
                    String[] subjectList2 = getCategoryIDsByPublishRelation(channelRecord);
                    // Content with no publish relations yields null here and adds no services.
                    if (subjectList2 != null)
                    {
                        int size = subjectList2.length;
                        for (int i = 0; i < size; i++)
                        {
                            category = (Category) CommonUtil.getDataSource()
                                    .getItem(subjectList2[i], Category.class);

                            if (null != category
                                    && isCategroyValid(category, currentTime))
                            {
                                getAllServiceIDsByCategoryID(subjectList2[i],
                                        allSubjectServiceSet,
                                        2);
                            }
                        }
                    }
                    break;
                case 100:
                    VAS vasRecord = (VAS) CommonUtil.getDataSource().getItem(
                            String.valueOf(contentId), VAS.class);
                    if (vasRecord == null)
                    {
                        return null;
                    }
                    String[] subjectList3 = getCategoryIDsByPublishRelation(vasRecord);
                    if (subjectList3 != null)
                    {

                        int size = subjectList3.length;
                        for (int i = 0; i < size; i++)
                        {
                            category = (Category) CommonUtil.getDataSource()
                                    .getItem(subjectList3[i], Category.class);

                            if (null != category
                                    && isCategroyValid(category, currentTime))
                            {
                                getAllServiceIDsByCategoryID(subjectList3[i],
                                        allSubjectServiceSet,
                                        7);
                            }
                        }
                    }
                    break;
                case 300:
                    Playbill PlaybillRecord = (Playbill) CommonUtil
                            .getDataSource().getItem(
                                    String.valueOf(contentId), Playbill.class);
                    int businessId = 3;

                    if (PlaybillRecord == null)
                    {
                        return null;
                    }

                    // The end time string is compared with the current time string in the
                    // yyyyMMddhhmmss pattern. A playbill that ends before now switches from
                    // business type 3 to 5.
                    if (PlaybillRecord.getEndTime().compareTo(currentTime) < 0)
                    {
                        businessId = 5;
                    }

                    String[] subjectList4 = getCategoryIDsByPublishRelation(PlaybillRecord);
                    if (subjectList4 != null)
                    {
                        int size = subjectList4.length;
                        for (int i = 0; i < size; i++)
                        {
                            category = (Category) CommonUtil.getDataSource()
                                    .getItem(subjectList4[i], Category.class);

                            if (null != category
                                    && isCategroyValid(category, currentTime))
                            {
                                getAllServiceIDsByCategoryID(subjectList4[i],
                                        allSubjectServiceSet, businessId);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        else
        {
            category = (Category) CommonUtil.getDataSource().getItem(subjectId,
                    Category.class);

            if (null != category && isCategroyValid(category, currentTime))
            {
                // Stays -123 for an unlisted contentType. getServiceIDsByContent then keeps only
                // services whose own type is 0, because -123 is neither 0 nor any stored type.
                int businessType = -123;
                switch (contentType)
                {
                    case 0:
                    case 4:
                    case 10:
                        businessType = 1;
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                        businessType = 2;
                        break;
                    case 100:
                        businessType = 7;
                        break;
                    case 300:
                    {
                        Playbill record = (Playbill) CommonUtil.getDataSource()
                                .getItem(String.valueOf(contentId),
                                        Playbill.class);

                        if (record == null)
                        {
                            return null;
                        }
                        businessType = 3;

                        // Same rule as the root-category path: an ended playbill uses business
                        // type 5 instead of 3.
                        if (record.getEndTime().compareTo(currentTime) < 0)
                        {
                            businessType = 5;
                        }
                        break;
                    }
                    default:
                        break;
                }
                getAllServiceIDsByCategoryID(subjectId, allSubjectServiceSet, businessType);
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getAllSubjectServiceByTypeId]");
        }

        return allSubjectServiceSet;
    }

    /**
     * Same flow as the three-argument overload, but the caller supplies the business type instead
     * of deriving it from contentType. For VOD content, superVodId selects which VOD records to
     * search.
     */
    public static HashSet getAllSubjectServiceByTypeId(String subjectId, int contentId, int contentType, int bussinessType, String superVodId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getAllSubjectServiceByTypeId]");
        }

        Category category = null;

        HashSet allSubjectServiceSet = new HashSet();

        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        //不发现具体访问分类而浏览根分类
        if (subjectId.equals("-1"))
        {
            switch (contentType)
            {
                case 0:
                case 4:
                case 10:
                    String contentIdStr = String.valueOf(contentId);
                    int supVodId = StringUtil.parseInt(superVodId);

                    // -3：查本内容及其所属连续剧；-2：只查本内容；其他：查父点播
                    if (-3 == supVodId)
                    {
                        VOD record = (VOD) CommonUtil.getDataSource().getItem(contentIdStr, VOD.class);
                        if (record == null)
                        {
                            return null;
                        }
                        // 本内容所在的所有目录ID
                        String[] subjectList = getCategoryIDsByPublishRelation(record);
                        ArrayList tmpSubjectList = new ArrayList();
                        //根据业务类型和目录ID得到关联的所有服务
                        getAllSubjectServiceByTypeIds(allSubjectServiceSet, subjectList, tmpSubjectList, bussinessType);

                        //根据点播资产ID，得到所在的所有的内容目录ID，并和业务类型，目录得到此目录关联的业务
                        String[] supVodIds = getSitcomIdByItemId(record);
                        if (null != supVodIds)
                        {
                            int size = supVodIds.length;

                            for (int i=0; i < size; i++)
                            {
                                VOD vod = (VOD) CommonUtil.getDataSource().getItem(supVodIds[i], VOD.class);

                                if (null != vod)
                                {
                                    subjectList = getCategoryIDsByPublishRelation(vod);
                                    getAllSubjectServiceByTypeIds(allSubjectServiceSet, subjectList, tmpSubjectList, bussinessType);
                                }
                            }
                        }
                        // Leaves the switch. The single-VOD lookup below runs only for supVodId
                        // values other than -3.
                        break;
                    }
                    else if (-2 != supVodId)
                    {
                        contentIdStr = String.valueOf(supVodId);
                    }
                    
                    VOD record = (VOD) CommonUtil.getDataSource().getItem(contentIdStr, VOD.class);

                    if (record == null)
                    {
                        return null;
                    }
                    // 本内容所在的所有目录ID
                    String[] subjectList = getCategoryIDsByPublishRelation(record);
                    ArrayList tmpSubjectList = new ArrayList();
                    //根据业务类型和目录ID得到关联的所有服务
                    getAllSubjectServiceByTypeIds(allSubjectServiceSet, subjectList, tmpSubjectList, bussinessType);

                    break;
                case 1:
                case 2:
                case 3:
                case 5:
                    Channel channelRecord = (Channel) CommonUtil.getDataSource().getItem(
                            String.valueOf(contentId), Channel.class);
                    if (channelRecord == null)
                    {
                        return null;
                    }
                    // 本内容所在的所有目录ID
                    String[] subjectList2 = getCategoryIDsByPublishRelation(channelRecord);
                    if (subjectList2 != null)
                    {
                        int size = subjectList2.length;
                        for (int i = 0; i < size; i++)
                        {
                            category = (Category) CommonUtil.getDataSource()
                                    .getItem(subjectList2[i], Category.class);

                            if (null != category
                                    && isCategroyValid(category, currentTime))
                            {
                                getAllServiceIDsByCategoryID(subjectList2[i], allSubjectServiceSet, bussinessType);
                            }
                        }
                    }
                    break;
                case 100:
                    VAS vasRecord = (VAS) CommonUtil.getDataSource().getItem(
                            String.valueOf(contentId), VAS.class);
                    if (vasRecord == null)
                    {
                        return null;
                    }
                    String[] subjectList3 = getCategoryIDsByPublishRelation(vasRecord);
                    if (subjectList3 != null)
                    {

                        int size = subjectList3.length;
                        for (int i = 0; i < size; i++)
                        {
                            category = (Category) CommonUtil.getDataSource()
                                    .getItem(subjectList3[i], Category.class);

                            if (null != category
                                    && isCategroyValid(category, currentTime))
                            {
                                getAllServiceIDsByCategoryID(subjectList3[i], allSubjectServiceSet, bussinessType);
                            }
                        }
                    }
                    break;
                case 300:
                    Playbill PlaybillRecord = (Playbill) CommonUtil
                            .getDataSource().getItem(
                                    String.valueOf(contentId), Playbill.class);
                    if (PlaybillRecord == null)
                    {
                        return null;
                    }

                    String[] subjectList4 = getCategoryIDsByPublishRelation(PlaybillRecord);
                    if (subjectList4 != null)
                    {
                        int size = subjectList4.length;
                        for (int i = 0; i < size; i++)
                        {
                            category = (Category) CommonUtil.getDataSource()
                                    .getItem(subjectList4[i], Category.class);

                            if (null != category
                                    && isCategroyValid(category, currentTime))
                            {
                                getAllServiceIDsByCategoryID(subjectList4[i], allSubjectServiceSet, bussinessType);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        else
        {
            // With a concrete subjectId, contentType and superVodId are ignored. Only this
            // category and its parents are searched, using the caller's bussinessType.
            category = (Category) CommonUtil.getDataSource().getItem(subjectId,
                    Category.class);

            if (null != category && isCategroyValid(category, currentTime))
            {
                getAllServiceIDsByCategoryID(subjectId, allSubjectServiceSet, bussinessType);
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getAllSubjectServiceByTypeId]");
        }

        return allSubjectServiceSet;
    }

    /**
     * Adds services for every category in subjectList that is not already in usedTypeList.
     * usedTypeList is updated in place, so passing the same list across calls visits each category
     * at most once. A null usedTypeList or an empty subjectList adds nothing.
     */
    public static void getAllSubjectServiceByTypeIds(Set allSubjectServiceSet,
            String[] subjectList, List usedTypeList, int businessId)
    {
        // Computed per call, independent of any time the caller has already taken.
        String currentTime = StringDateUtil
                .getTodaytimeString("yyyyMMddhhmmss");

        Category category;
        if (null != usedTypeList && subjectList != null
                && subjectList.length > 0)
        {
            int subjectSize = subjectList.length;

            for (int i = 0; i < subjectSize; i++)
            {
                if (!usedTypeList.contains(subjectList[i]))
                {
                    category = (Category) CommonUtil.getDataSource().getItem(
                            subjectList[i], Category.class);
                    if (null != category)
                    {
                        // Recorded as used before the validity check, so an invalid category is
                        // not fetched again on a later call with the same list. An ID whose
                        // Category record is missing is not recorded and will be looked up again.
                        usedTypeList.add(subjectList[i]);
                        if (isCategroyValid(category, currentTime))
                        {
                            getAllServiceIDsByCategoryID(subjectList[i],
                                    allSubjectServiceSet, businessId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns one series ID per sitcom item, in the same order, or null when the VOD has no sitcom
     * items.
     */
    public static String[] getSitcomIdByItemId(VOD vod)
    {
        SitcomItem[] sitcomIds = vod.getSitcomItems();
        if (null == sitcomIds)
        {
            return null;
        }
        String[] sitcoms = new String[sitcomIds.length];
        for (int i = 0; i < sitcomIds.length; i++)
        {
            sitcoms[i] = sitcomIds[i].getSitcomId();
        }
        return sitcoms;
    }

    /**
     * Returns one category ID per publish relation, in the same order, or null when the content
     * has no publish relations. Callers check for null before looping.
     */
    public static String[] getCategoryIDsByPublishRelation(Content content)
    {
        PublishRelation[] prs = content.getPublishRelations();
        if (null == prs)
        {
            return null;
        }
        String[] categoryIds = new String[prs.length];
        for (int i = 0; i < prs.length; i++)
        {
            categoryIds[i] = prs[i].getCategoryId();
        }
        return categoryIds;
    }

    /**
     * Walks from categoryID up through getParentCategoryId, adding each level's matching services
     * into hashSet. The walk stops at a null or empty ID or at "-1". The returned array holds
     * everything in hashSet, including entries the caller put there before this call.
     */
    public static String[] getAllServiceIDsByCategoryID(String categoryID,
            Set<String> hashSet, int businessId)
    {
        Category category = null;
        // 沿父分类向上逐级收集业务，直到根分类
        while (!StringUtil.isNullString(categoryID)
            && !String.valueOf(-1).equals(categoryID))
        {
            category = (Category)CommonUtil.getDataSource().getItem(categoryID, Category.class);
            if (null == category)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Search from reposity, category is null.");
                }
                // A parent ID that resolves to no record ends the walk early. Services already
                // gathered from lower levels are still returned.
                return (String []) hashSet.toArray(new String[hashSet.size()]);
            }
            Collections.addAll(hashSet, getServiceIDsByContent(category, businessId));
            categoryID = category.getParentCategoryId();
        }
        String[] serviceIds = new String[hashSet.size()];
        hashSet.toArray(serviceIds);
        return serviceIds;
    }

    /**
     * Never returns null. A content with no service IDs yields an empty array. Duplicate IDs
     * collapse because they pass through a HashSet, so the order of the input is not kept.
     */
    public static String[] getServiceIDsByContent(Content content, int businessId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("enter getServiceIDsByContent.");
        }

        String[] services = content.getServiceIds();
        HashSet<String> serviceIds = new HashSet<String>();

        if (null == services)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("exit getServiceIDsByContent. services empty.");
            }
            return new String[0];
        }

        for (String serviceid : services)
        {
            Service service = (Service) CommonUtil.getDataSource().getItem(serviceid, Service.class);
            // Keeps a service when businessId is 0 (no filtering), when its type equals
            // businessId, or when its own type is 0 (matches any business). For example,
            // businessId 2 keeps types 2 and 0 and drops 3. Service IDs with no stored Service
            // record are always dropped.
            if (null == service
                    || (businessId != 0 && businessId != service.getServiceType() && 0 != service.getServiceType()))
            {
                continue;
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("find the service: " + serviceid);
            }
            serviceIds.add(serviceid);
        }
        services = new String[serviceIds.size()];
        serviceIds.toArray(services);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("exit getServiceIDsByContent. services: " + serviceIds);
        }

        return services;
    }
}
