/*
 * Builds repository query conditions for channel lists and recommended (TVOD) channels, marks each
 * channel as ordered or not against the user's subscriptions, and turns channels into key/value
 * maps for callers. List results share one shape: element 0 is a size map carrying COUNTTOTAL, and
 * element 1 is the channel list or the requested page of it. Subclasses supply the category
 * search, the recommended-channel search, category services, the PPV check and the final map
 * conversion. The repository and the arrange-channel flag are read once in the constructor and
 * used by every later call.
 */
package com.huawei.iptvmw.epg.biz.chanBrower;

import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.filter.ChannelIDFilter;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.ContentUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelBitRelation;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MixedChannelRelation;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.lang.XtvCollectionUtils;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public abstract class AbstractChanService implements ChanMetaDataService
{
    protected DataChannelImplHelp help = null;

    private Repository repository = null;

    /**
     * System parameter read once at construction, so later changes to it are not seen. Value 1
     * makes getChanMapOriginal take the channel number from the default mixed-channel relation
     * instead of the channel's own index; it is also passed to ChannelIDFilter.
     */
    private int arrangeChannelFlay;

    public AbstractChanService()
    {

        this.repository = RepositoryFactory.factory();
        arrangeChannelFlay = this.repository.getSystemParam().getIsArrangeChannel();

        this.help = DataChannelImplHelp.getInstance();
    }

    @SuppressWarnings("rawtypes")
    public List getChannelListByCategoryId(ParamsChanBrower paramsChanBrower, int stationIndex, int count)
    {
        // The subclass result must hold the full channel list at index 1. It is removed and the
        // page is appended, so the page returns to index 1 only when the list had exactly two
        // elements.
        List resultList = getChannelListByCategoryId(paramsChanBrower);
        List subList = EPGUtil.getSubList(stationIndex, count, (List) resultList.get(1));
        resultList.remove(1);
        resultList.add(subList);
        // Map conversion runs after paging, so only the channels of the requested page are
        // converted.
        buildChanMap(resultList, paramsChanBrower.getLang(),paramsChanBrower.getUserBizDomains());
        if (CollectionUtils.isEmpty(resultList))
        {
            return null;
        }
        return resultList;
    }

    public List getRecChanListByTypeId(ParamsChanBrower paramsChanBrower, int index, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getRecChanListByTypeId]," + paramsChanBrower);
        }

        String categoryId = paramsChanBrower.getTypeId();
        Condition con = buildRecChanListCondition(categoryId);
        // 内容分组条件
        String userGroupId = paramsChanBrower.getUserGroupId();
        con = Conditions.andCondition(con, EPGUtil.buildContentGroupCond(userGroupId));
        // The unauthorized-channel policy picks the orderStatus passed to the search: 1 for policy
        // 0 or 1, and 2 for any other value.
        HashMap paramMap = new HashMap();
        int isGetUnauthorizedChannel = CommonUtil.getDataSource().getSystemParam().getIsGetUnauthorizedChannel();
        // deal with unauthorized channel policy
        if ((0 == isGetUnauthorizedChannel) || (1 == isGetUnauthorizedChannel))
        {
            paramMap.put("orderStatus", 1);
        }
        else
        {
            paramMap.put("orderStatus", 2);
        }

        String[] spIDs = paramsChanBrower.getSPIDs();

        if (EPGSysLogger.isDebug() && ArrayUtils.isEmpty(spIDs))
        {
            EPGSysLogger.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
        }

        // 有权限的SPID的条件
        Condition cond4Spid = SpBizDomainConditionBuilder.buildSpBizDomainCondition(spIDs,
            paramsChanBrower.getUserBizDomains());

        // If the SP/business-domain condition cannot be built, the search still runs without that
        // restriction; only an error is logged.
        if (null != cond4Spid)
        {
            con = Conditions.andCondition(con, cond4Spid);
        }
        else
        {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }

        int userMultiMixStrategyId = paramsChanBrower.getUserMultiMixStrategyId();
        if(EPGSysLogger.isDebug()){
        	EPGSysLogger.debug("userMultiMixStrategyId="+userMultiMixStrategyId);
        }
		// The strategy condition is added on every call, whatever value the user's strategy id
		// has.
		Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);
		con = Conditions.andCondition(con, strategyIDsCon);
		
        // *getting all the recommend channels*//
        paramsChanBrower.setLoginOccasion("0");
        // The search runs with the default page query. Paging by index and length happens later in
        // buildRecChanMap, after the area filter.
        List searchList = help.getChanList(con, paramsChanBrower, ParamsPageQuery.DEFAULT, paramMap);
        List result = buildRecChanMap(paramsChanBrower.getAreas(), searchList, paramsChanBrower.getLang(), index, length,paramsChanBrower.getUserBizDomains());
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func getRecChanListByTypeId.");
        }

        return result;
    }

    /**
     * Builds the condition for recommended channels: TVOD channels,
     * optionally restricted to the given category.
     * 
     * @param categoryId
     */
    private Condition buildRecChanListCondition(String categoryId)
    {
        // 过滤掉非tvod的频道
        Condition conFilterTvod = Conditions.eqCondition("tvod", "1");

        Condition conCategory = null;
        // An empty id or "-1" means no category restriction. Otherwise the id is trimmed, so " 12
        // " becomes the condition categoryId = "12".
        if (StringUtils.isNotEmpty(categoryId) && !categoryId.equalsIgnoreCase("-1"))
        {
            conCategory = Conditions.eqCondition("categoryId", categoryId.trim());
        }

        if (conCategory != null)
        {
            conFilterTvod = Conditions.andCondition(conFilterTvod, conCategory);
        }
        return conFilterTvod;
    }

    /**
     * Turns the searched channels that are published in a category valid for
     * the given areas into channel maps, and returns the size map (with
     * COUNTTOTAL and RET_CODE) followed by the requested page of maps.
     * 
     * @param chanList
     * @param lang
     */
    private List buildRecChanMap(String[] areaIds, List searchList, int lang, int stationIndex, int length,String[] userBizDomians)
    {
        Map returnMap = new HashMap();
        List result = new ArrayList();
        List chanList = new ArrayList();
        // Channels are read only when the search returned two elements. Otherwise a fresh map is
        // used and the result reports COUNTTOTAL 0 with an empty page.
        if (XtvCollectionUtils.containsTwoElement(searchList))
        {
            // The search's own size map is reused, so COUNTTOTAL and RET_CODE below overwrite any
            // values it already held.
            returnMap = (Map) searchList.get(0);
            // remove(1) also takes the channel list out of the caller's searchList.
            List<Channel> allChan = (List<Channel>) searchList.remove(1);
            PublishRelation[] pubRel;
            for (Channel item : allChan)
            {
                pubRel = (item).getPublishRelations();
                if (pubRel != null)
                {
                    for (PublishRelation publishItem : pubRel)
                    {
                        Category category = (Category) CommonUtil.getDataSource().getItem(publishItem.getCategoryId(),
                            Category.class);
                        // A channel is added on the first publish category that exists and matches
                        // the user's areas. The break keeps a channel published in several valid
                        // categories from being added more than once.
                        if (category != null && EPGUtil.isValidArea(areaIds, category.getAreaIds()))
                        {
                            chanList.add(ContentUtil.getChanMap(item, lang,userBizDomians));
                            break;
                        }
                    }
                }
            }
        }

        // COUNTTOTAL counts every area-matched channel before paging, not just the returned page.
        returnMap.put("COUNTTOTAL", chanList.size());
        returnMap.put("RET_CODE", 0);

        result.add(returnMap);
        result.add(EPGUtil.getSubList(stationIndex, length, chanList));

        return result;
    }

    /**
     * Called by getChannelListByCategoryId on the result list after its channel list has been
     * replaced by the requested page.
     */
    protected abstract void buildChanMap(List result, int lang,String[] userBizDomians);

    /**
     * The result must carry the channel list at index 1, because the paged overload reads and
     * replaces that element.
     */
    public abstract List getChannelListByCategoryId(ParamsChanBrower paramsChanBrower);

    /**
     * Builds the condition for channels of the given content type, optionally
     * restricted to the given category.
     */
    protected Condition buildVasByNameCondition(String categoryId, int contenttypeVas)
    {
        Condition conCategory = null;

        // 如果没有categoryId信息，则不需要按照栏目归属来过滤，取得该类频道的所有的信息
        if (StringUtils.isNotEmpty(categoryId) && !categoryId.equalsIgnoreCase("-1"))
        {
            // 获取某个栏目下面的频道
            conCategory = Conditions.eqCondition("categoryId", categoryId.trim());

        }

        // The content type is compared as a string, so contenttypeVas 5 becomes contentType = "5".
        Condition conAllChannel = Conditions.eqCondition("contentType", String.valueOf(contenttypeVas));
        if (conCategory != null)
        {
            conAllChannel = Conditions.andCondition(conAllChannel, conCategory);
        }

        return conAllChannel;
    }

    /**
     * Getting the corresponding epgRepository
     * 
     * @return Repository
     */
    public Repository getRepository()
    {
        return this.repository;
    }

    /**
     * build list for return to app
     *
     * @param searchList
     * @param subscribeList
     */
    protected ArrayList buildResultList(List searchList, UserSubscribe subscribeList, int subscribeType,
            String categoryId, int defination, String loginStatus)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter buildResultList()");
            StringBuffer sb = new StringBuffer();
            sb.append("subscribeList =").append(subscribeList).append(';');
            sb.append("subscribeType =").append(subscribeType);
            EPGSysLogger.debug(sb.toString());
        }

        // A null search yields an empty list rather than the two-element shape built below.
        if (searchList == null)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("List from repository is invalid");
                EPGSysLogger.error("Exit AbstractChanService:buildResultList()");
            }
            return new ArrayList();
        }

        List contentList = searchList;
        List temp = new ArrayList();
        Map sizeMap = new HashMap();

        // An empty category is normalized to "-1" before it reaches isChannelOrdered and
        // getCategoryService.
        if (StringUtils.isEmpty(categoryId))
        {
            categoryId = "-1";
        }

        contentList = buildChannelList(contentList, subscribeList, loginStatus, categoryId, defination);
        // subscribeType 1 keeps ordered channels, 0 keeps unordered ones and 2 keeps all of them.
        // Any other value matches neither test, so the list ends up empty.
        if (2 != subscribeType)
        {
            for (int i = 0; i < contentList.size(); i++)
            {
                boolean flag = (1 == subscribeType && ((Content) contentList.get(i)).isOrdered())
                        || (0 == subscribeType && !((Content) contentList.get(i)).isOrdered());
                if (flag)
                {
                    temp.add(contentList.get(i));
                }
            }
        }
        else
        {
            temp = contentList;
        }

        // COUNTTOTAL is the size after the subscription filter.
        sizeMap.put("COUNTTOTAL", temp.size());

        ArrayList retList = new ArrayList(2);
        retList.add(sizeMap);
        retList.add(temp);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Build result :" + searchList);
            EPGSysLogger.debug("Exit buildResultList()");
        }

        return retList;
    }

    protected List<Entity> buildChannelList(List<Entity> searchList, UserSubscribe subscribeList,
            String loginStatus, String categoryId, int defination)
    {
        List resultList = new ArrayList();
        // An empty or null input returns a new empty list.
        if (CollectionUtils.isEmpty(searchList))
        {
            return resultList;
        }
        // Without subscription data the input list is returned as is; no channel is dropped and no
        // ordered flag is set.
        if(null == subscribeList)
        	{
        		return searchList;
        	}

        List<PPVInfoItem> ppvList = subscribeList.getPPVInfoList();
        List<MonthInfoItem> monthInfoList = subscribeList.getMonthInfoList();

        Map<String, ChannelBitRelation> relation = new HashMap<>();
        // Only when BossEnable is 2 is the high-channel relation map loaded; channels whose id is
        // a key in it are left out. Otherwise the map stays empty and every channel is kept.
        if (2 == CommonUtil.getDataSource().getSystemParam().getBossEnable())
        {
            relation = EPGUtil.getHighChanId_BitRelationMapSH();
        }

        for (int i = 0; i < searchList.size(); i++)
        {
            Content content = (Content) searchList.get(i);
            if (!relation.containsKey(((Content) content).getContentId()))
            {
                // setOrdered changes the channel objects themselves, which are shared with the
                // caller's searchList.
                content.setOrdered(isChannelOrdered(content, ppvList, monthInfoList, loginStatus, categoryId, defination));

                resultList.add(content);
            }
        }

        return resultList;
    }

    protected boolean isChannelOrdered(Content content, List<PPVInfoItem> ppvList,
            List<MonthInfoItem> monthInfoList, String loginStatus, String categoryId, int definination)
    {
        HashSet<String> serviceIdSetTemp = null;
        String[] serviceIdArr = null;
        // Service ids of the user's monthly subscriptions; matched against the channel's services
        // at the end.
        serviceIdSetTemp = CommonUtil.getMonthServices(monthInfoList);

        // 判断是否开户
        if (!EPGUtil.isRefuseState(loginStatus))
        {
            return true;
        }

        // The current time is a yyyyMMddHHmmss string, and PPV end times are compared with it as
        // strings.
        String currTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        if (ppvList != null)
        {
            // The loop walks a copy so that expired items can be removed from ppvList without
            // disturbing the iteration.
            List<PPVInfoItem> newPPVList = new ArrayList<>();
            newPPVList.addAll(ppvList);
            // 用PPV方式判断是否为已订的ppv内容
            for (int i = 0; i < newPPVList.size(); i++)
            {
            	PPVInfoItem ppvItem = newPPVList.get(i);
                if (currTime.compareTo(ppvItem.getEndTime()) > 0)
                {
                    // This removes the expired entry from the subscription's own PPV list, so
                    // later channels in the same pass no longer see it.
                    ppvList.remove(ppvItem);
                    continue;
                }
                // A matching unexpired PPV item is enough to count the channel as ordered.
                if (checkPPV(ppvItem, content, definination))
                {
                    newPPVList.clear();
                    return true;
                }
            }
            newPPVList.clear();
        }

        HashSet<String> categorySerIds = null;
        // Content type "100" looks up category services with type 100; every other type uses 3.
        if (String.valueOf(100).equals(content.getContentType()))
        {
            categorySerIds = getCategoryService(categoryId, content.getContentId(),
                100);
        }
        else
        {
            categorySerIds = getCategoryService(categoryId, content.getContentId(),
                3);
        }

        // Both the content type and the content id are parsed as integers, so a non-numeric value
        // throws NumberFormatException here.
        HashSet<String> contentIds = EPGUtil.getServiceByContentId(Integer.valueOf(content.getContentType()),
            Integer.parseInt(content.getContentId()), definination, -2);

        // Content services and category services are merged. When the content has no services, the
        // category set is used alone, which may be null.
        if (!contentIds.isEmpty())
        {
            if (null != categorySerIds)
            {
                contentIds.addAll(categorySerIds);
            }
        }
        else
        {
            contentIds = categorySerIds;
        }

        // The channel is ordered when any of its service ids appears among the monthly
        // subscription services.
        if (null != contentIds)
        {
            serviceIdArr = new String[contentIds.size()];
            contentIds.toArray(serviceIdArr);

            if (serviceIdSetTemp != null && serviceIdArr != null)
            {
                for (String serviceId : serviceIdArr)
                {
                    if (serviceIdSetTemp.contains(serviceId))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    protected abstract HashSet<String> getCategoryService(String categoryId, String contentId, int contentType);

    protected abstract boolean checkPPV(PPVInfoItem obj, Content content, int definination);

    protected Map getChanMapOriginal(Channel item, int lang,String[] userBizDomains)
    {
        HashMap chanMap = new HashMap();

        chanMap.put("CHANNELID", Integer.valueOf(item.getContentId()));
        // lang 1 selects the first-language name; any other value selects the second.
        if (lang == 1)
        {
            chanMap.put("CHANNELNAME", item.getNamelang1());
        }
        else
        {
            chanMap.put("CHANNELNAME", item.getNamelang2());
        }

        // The index stays 0 when arrangement is on and the default relation is missing or its
        // index is not numeric.
        Integer index = 0;
        if (1 == arrangeChannelFlay)
        {
            MixedChannelRelation defaultGroupChannelRelation = item.getDefaultMixedChannelRelation(userBizDomains);
            if (null != defaultGroupChannelRelation && EPGUtil.strIsNumber(defaultGroupChannelRelation.getContentIndex()))
            {
                index = Integer.valueOf(defaultGroupChannelRelation.getContentIndex());
            }
        }
        else
        {
            index = Integer.valueOf(item.getChannelIndex());
        }

        chanMap.put("ISNVOD", Integer.valueOf(item.getNvod()));
        chanMap.put("POSTERPATHS", EPGUtil.rebuildPoster(item.getPosters(),userBizDomains));
        chanMap.put("PICS_PATH", EPGUtil.getFirstPoster(item.getPosters(),userBizDomains));
        chanMap.put("ISPLTV",item.getIsPLTV());
        chanMap.put("PLTVSTATUS", Integer.valueOf(item.getPltv()));
        chanMap.put("ISTVOD",item.getIsTVOD());
        chanMap.put("TVODSTATUS", Integer.valueOf(item.getTvod()));
        chanMap.put("CHANNELINDEX", index);
        chanMap.put("CHANNELTYPE", Integer.valueOf(item.getContentType()));
        chanMap.put("ISSUBSCRIBED", item.isOrdered()?1:0);
        chanMap.put("DEFINITION", item.getDefinition(userBizDomains));
        // hasPPVProgram is always 0 in this map.
        chanMap.put("hasPPVProgram", 0);

        return chanMap;
    }

    /**
     * 获取频道详情信息<br>
     * Loads the channel from the repository and returns its detail map, or
     * null if the channel is not accepted for the user's areas and business
     * domains.
     */
    public HashMap getChannelInfo(ParamsChanBrower paramsChanBrower)
    {
        String channelId = paramsChanBrower.getChannelId();
        // The channel id from the parameters is looked up in the repository built in the
        // constructor.
        Channel channel = (Channel) repository.getItem(channelId, Channel.class);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Load channel from repository:" + channel);
        }

        ChannelIDFilter channelIDFilter = new ChannelIDFilter(this.arrangeChannelFlay, paramsChanBrower.getAreas(),
        		paramsChanBrower.getUserBizDomains());

        // The filter uses the same arrange flag plus the user's areas and business domains. A
        // rejected channel gives null, not an empty map.
        if (!channelIDFilter.accept(channel))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Load channel from repository:" + channel + "but this channel is not acceptable!");
            }
            return null;
        }

        return buildChanDetailMap(channel, paramsChanBrower);
    }

    protected HashMap buildChanDetailMap(Channel channel, ParamsChanBrower paramsChanBrower)
    {
        // The cast to HashMap requires ContentUtil.getChanMap to return a HashMap; the ISNVOD
        // entry is then overwritten with the channel's own value.
        HashMap result = (HashMap) ContentUtil.getChanMap(channel, paramsChanBrower.getLang(),
        		paramsChanBrower.getUserBizDomains());
        result.put("ISNVOD", channel.getIsNVOD());
        return result;
    }

    public ArrayList getRecChan(ParamsChanBrower paramsChanBrower, int index, int length)
    {

        // The subclass list must have the size map at 0 and the channels at 1; any other shape
        // makes buildRecChanMap report COUNTTOTAL 0.
        ArrayList list = getRecChan(paramsChanBrower);
        ArrayList result = (ArrayList) buildRecChanMap(paramsChanBrower.getAreas(), list,
        		paramsChanBrower.getLang(), index, length,paramsChanBrower.getUserBizDomains());
        return result;
    }

    protected abstract ArrayList getRecChan(ParamsChanBrower paramsChanBrower);
}
