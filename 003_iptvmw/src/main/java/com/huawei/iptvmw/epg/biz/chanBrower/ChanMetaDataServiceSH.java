/*
 * Looks up channels and value-added-service entries for channel browsing and turns the results
 * into maps for the caller. The query methods build a Condition by AND-ing a base filter with the
 * user-group content filter, an SP filter and the user's multi-mix strategy id. The inherited
 * helper turns that Condition into Criteria, the repository returns the rows, and the inherited
 * buildResultList shapes them. buildChanMap then swaps the second element of such a result list
 * for a list of per-item maps, and getVasChannelInfoList depends on that swap. The request passed
 * to the constructor feeds the UserProfile and MetaData lookups, so an instance is bound to that
 * one request.
 */
package com.huawei.iptvmw.epg.biz.chanBrower;

import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MixedChannelRelation;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.lang.XtvCollectionUtils;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class ChanMetaDataServiceSH extends AbstractChanService
{


    /**
     * Read by getChannelListByCategoryId and getRecChan to build a UserProfile, and by
     * buildChanDetailMap to build MetaData.
     */
    private HttpServletRequest chanRequest;

    public ChanMetaDataServiceSH(HttpServletRequest request)
    {
        this.chanRequest = request;
    }

    /**
     * 进入指定的栏目查询当前栏目下关联的频道相关信息<br>
     * 
     * @param paramsChanBrower
     * @return
     */
    @Override
    public List getChannelListByCategoryId(ParamsChanBrower paramsChanBrower)
    {
        
        // create your condition : category and other condition

        Condition condition = EPGUtil.buildChanByNameCondition(paramsChanBrower.getTypeId(), -1, true);
        
        Category category = null;
        // The category id is read back out of the built condition. A blank id or "-1" means all
        // categories, so category stays null and the order list is built without one.
        String categoryId = (String) CommonUtil.getValueFromCondition(condition, "categoryId");
        boolean categoryIsNotAllCategory = StringUtils.isNotBlank(categoryId) && !categoryId.equalsIgnoreCase("-1");
        if (categoryIsNotAllCategory)
        {
            category = help.getCategoryById(categoryId);
        }
        String tvod = (String) CommonUtil.getValueFromCondition(condition, "tvod");
        // Business id 2 is the default passed to buildResultList; it becomes 5 only when the
        // condition carries tvod equal to "1".
        int businessId = 2;
        boolean isTovdBusiness = null != tvod && tvod.equals("1");
        if (isTovdBusiness)
        {// 再看是否tvod栏目
            businessId = 5;
        }
        String userGroupId = paramsChanBrower.getUserGroupId();

        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        String[] spIDs = paramsChanBrower.getSPIDs();
        // An empty SP id array is only logged at debug level; the query still goes ahead with
        // whatever condition the builder returns.
        if (EPGSysLogger.isDebug() && ArrayUtils.isEmpty(spIDs))
        {
            EPGSysLogger.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
        }
        Condition spIDCondition = SpBizDomainConditionBuilder.buildSpBizDomainCondition(
                spIDs, paramsChanBrower.getUserBizDomains());
        // When the builder returns null, no SP filter is AND-ed in and the failure is only logged,
        // so the query runs without an SP restriction.
        if (null != spIDCondition)
        {
            condition = Conditions.andCondition(condition, spIDCondition);
        }
        else
        {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }

        UserProfile userProfile = new UserProfile(chanRequest);
        // The strategy id comes from a UserProfile built from the stored request, not from
        // paramsChanBrower.
        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug())
        EPGSysLogger.debug("userMultiMixStrategyId="+userMultiMixStrategyId);
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs",userMultiMixStrategyId);

        condition = Conditions.andCondition(condition, strategyIDsCon);

        List result = null;
        Criteria criteria = help.buildChanCriteria(condition,
                help.getChanOrderList(category, paramsChanBrower.getLang()), paramsChanBrower.getAreas(),
                paramsChanBrower.getUserBizDomains());

        List searchList = this.getRepository().getList(criteria);

        // Both values are fixed arguments to buildResultList; the existing comments give their
        // meaning.
        int orderStatus = 2;// 代表内容关系表
        String loginStatus = "0";// 查频道列表，非登录状态

        result = buildResultList(searchList, paramsChanBrower.getUserSubscribe(), orderStatus, categoryId, businessId,
                loginStatus);

        return result;
    }

    /**
     * 判断指定的频道是否已经订购或者点播。 <br>
     * 
     * @param ppvItem
     * @param content
     * @param businessType
     * @return
     */
    @Override
    protected boolean checkPPV(PPVInfoItem ppvItem, Content content, int businessType)
    {
        // 期初系統的當前時間
        String currTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");

        // Matches only when the PPV content id equals the content code and the item has already
        // started. Both times are fixed-width yyyyMMddHHmmss digit strings, so string comparison
        // follows time order: a current time of 20…120000 against a start of 20…110000 compares >=
        // 0. Only the start time is compared, and businessType is not read.
        return ppvItem.getContentId().equals(content.getCode())
                && currTime.compareTo(ppvItem.getStartTime()) >= 0;
    }

    /**
     * Returns a new empty set, so any category-service lookup through this variant finds nothing.
     */
    @Override
    protected HashSet<String> getCategoryService(String categoryId, String contentId, int contenttypeChannel)
    {
        return new HashSet<String>();
    }

    /**
     * prepare channel info map
     * 
     * @param sourceList 来源列表
     * @param lang 语言类型
     */
    @Override
    protected void buildChanMap(List sourceList, int lang, String[] userBizDomains)
    {
        // Content type codes are compared as strings: "2" audio, "1" video, "100" VAS and "5" web
        // channel.
        String channleAudio = String.valueOf(2); // 电台
        String channleVedio = String.valueOf(1);// 频道
        String vasType = String.valueOf(100); // vas
        String channelWeb = String.valueOf(5); // 频道（webs）

        List mapList = new ArrayList();
        Map channelInfo = null;
        // Nothing changes unless the helper reports two elements. In that case element 1 is
        // removed and the new map list is appended, which puts it back at index 1.
        if (XtvCollectionUtils.containsTwoElement(sourceList)) {
            // the second element of sourceList is replaced by the list of channel info maps

            List<Content> tmp = (List<Content>) sourceList.remove(1);
            // An empty or null content list still leads to an empty map list being appended below.
            if (CollectionUtils.isNotEmpty(tmp))
            {
                for (Content item : tmp) {
                    // These defaults stay in the map for VAS, web and unknown types. An unknown
                    // type gets a map holding only these three zero keys.
                    channelInfo = new HashMap();
                    channelInfo.put("HASLIVEPROG", 0); // no live
                    channelInfo.put("HASRECPROG", 0); // no rec

                    channelInfo.put("ISSUBSCRIBED", 0); // not subscribed by default
                    String contentType = item.getContentType();

                    // audio or video channel: get channel all information
                    boolean isAudioOrVideoChannel = channleAudio.equals(contentType)
                            || channleVedio.equals(contentType);
                    if (isAudioOrVideoChannel)
                    {
                        Channel channel = ((Channel) item);

                        // The default map is discarded here and replaced by the map from
                        // getChanMapOriginal, so only the two flags set next are forced to 1.
                        channelInfo = getChanMapOriginal(channel, lang, userBizDomains);
                        // always mark live and recorded programs as available
                        channelInfo.put("HASLIVEPROG", 1);
                        channelInfo.put("HASRECPROG", 1);
                    }
                    else
                    {
                        if (vasType.equals(contentType))
                        {
                            VAS vas = ((VAS) item);

                            // Integer.valueOf throws NumberFormatException for a non-numeric
                            // content id or content index.
                            channelInfo.put("CONTENTID", Integer.valueOf(item.getContentId()));
                            channelInfo.put("CONTENTTYPE", new Integer(contentType));
                            channelInfo.put("ISSUBSCRIBED", vas.isOrdered() ? 1 : 0);
                            // When there is no default relation for the user's domains,
                            // CONTENTINDEX is still put with a null value, so the key is always
                            // present for VAS items.
                            if (vas.getDefaultMixedChannelRelation(userBizDomains) != null)
                            {
                                channelInfo.put("CONTENTINDEX", Integer.valueOf(vas
                                        .getDefaultMixedChannelRelation(userBizDomains).getContentIndex()));
                            }
                            else
                            {
                                channelInfo.put("CONTENTINDEX", null);
                            }

                        }
                        else
                        {
                            if (channelWeb.equals(contentType))
                            {
                                Channel channel = ((Channel) item);

                                channelInfo.put("CHANNELID", Integer.valueOf(channel.getContentId()));

                                // Language 1 picks the first name; any other value picks the
                                // second.
                                if (lang == 1)
                                {
                                    channelInfo.put("CHANNELNAME", item.getNamelang1());
                                }
                                else
                                {
                                    channelInfo.put("CHANNELNAME", item.getNamelang2());
                                }
                                // 号码获取方式，如果是按照频道号码排序，则号码就是从频道中获取，否则按照复合策略获取
                                int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam()
                                        .getIsArrangeChannel();
                                Integer channelIndex = 0;
                                // Flag 1 takes the number from the default mixed relation; any
                                // other flag takes the channel's own index. A missing or
                                // non-numeric value leaves 0. For example, with flag 1 and
                                // relation index "12" the result is 12, and with flag 0 and
                                // channel index "abc" it is 0.
                                if (1 == arrangeChannelFlay)
                                {
                                    MixedChannelRelation mixChannelRelation = item
                                            .getDefaultMixedChannelRelation(userBizDomains);
                                    if (null != mixChannelRelation
                                            && EPGUtil.strIsNumber(mixChannelRelation.getContentIndex()))
                                    {
                                        channelIndex = Integer.valueOf(mixChannelRelation.getContentIndex());
                                    }
                                }
                                else
                                {
                                    if (EPGUtil.strIsNumber(channel.getChannelIndex()))
                                    {// 按照频道号排序，则频道号就是真实号码
                                        channelIndex = Integer.valueOf(channel.getChannelIndex());
                                    }
                                }

                                // getNvod, getPltv and getTvod are parsed with Integer.valueOf, so
                                // non-numeric values throw.
                                channelInfo.put("ISNVOD", Integer.valueOf(channel.getNvod()));
                                channelInfo.put("POSTERPATHS",
                                        EPGUtil.rebuildPoster(channel.getPosters(), userBizDomains));
                                channelInfo.put("PICS_PATH",
                                        EPGUtil.getFirstPoster(channel.getPosters(), userBizDomains));

                                channelInfo.put("ISPLTV", channel.getIsPLTV());
                                channelInfo.put("PLTVSTATUS", Integer.valueOf(channel
                                        .getPltv()));

                                channelInfo.put("ISTVOD", channel.getIsTVOD());
                                channelInfo.put("TVODSTATUS", Integer.valueOf(channel
                                        .getTvod()));

                                channelInfo.put("CHANNELINDEX", channelIndex);
                                channelInfo.put("CHANNELTYPE", Integer.valueOf(channel.getContentType()));
                                channelInfo.put("ISSUBSCRIBED", channel.isOrdered() ? 1 : 0);
                                channelInfo.put("DEFINITION", channel.getDefinition(userBizDomains));
                            }
                        }
                    }

                    // Maps are added in the same order as the source items, one per item.
                    mapList.add(channelInfo);
                }
            }

            sourceList.add(mapList);

        }
    }

    /**
     * 获取VAS频道列表
     * 
     * @param userProfile
     * @return
     */
    @Override
    public ArrayList getVasChannelInfoList(UserProfile userProfile)
    {
        // first we retrieve Vas channel list from metadata

        // query filter: channel type
        Condition condition = buildVasByNameCondition("-1", 100);
        // The base condition is name "-1" with content type 100, which selects VAS entries,
        // narrowed to the user's content group.
        condition = Conditions.andCondition(condition,
                EPGUtil.buildContentGroupCond(userProfile.getUserGroupId()));
        String[] spIDs = userProfile.getSPIDs();
        if (EPGSysLogger.isDebug() && ArrayUtils.isEmpty(spIDs))
        {
            EPGSysLogger.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
        }
        // Unlike the other queries, the SP filter here uses buildConditionOfSpIDs with "-1" and
        // null, not the business-domain builder.
        Condition spIDCondition = EPGUtil.buildConditionOfSpIDs(spIDs, "-1", null);
        if (null != spIDCondition)
        {
            condition = Conditions.andCondition(condition, spIDCondition);
        }
        else
        {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }

        Category category = null;
        int businessId = 2;
        // The strategy id comes from the UserProfile passed in, not from the stored request.
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userProfile.getUserMultiMixStrategyId());

        condition = Conditions.andCondition(condition, strategyIDsCon);

        ArrayList result = null;
        // The order list is built with a null category, and the areas come from the profile's
        // relation area ids.
        Criteria criteria = help.buildChanCriteria(condition, help.getChanOrderList(null, userProfile.getLang()),
                userProfile.getRelationAreaIds(),
                userProfile.getUserBizDomains());

        List searchList = this.getRepository().getList(criteria);

        int orderStatus = 2;// 代表内容关系表
        String loginStatus = "0";// 查频道列表，非登录状态

        // Category id "-1" and business id 2 are fixed here.
        result = buildResultList(searchList, userProfile.getSubscribeList(), orderStatus, "-1",
                businessId, loginStatus);

        // convert the channel list to channel info maps
        buildChanMap(result, userProfile.getLang(), userProfile.getUserBizDomains());

        // Returns the map list that buildChanMap placed at index 1 of the result.
        return (ArrayList) result.get(1);
    }

    /**
     * 构造频道详情的返回Map
     * 
     * @param channel
     * @return
     */
    @Override
    protected HashMap buildChanDetailMap(Channel channel, ParamsChanBrower paramsChanBrower)
    {
        // Starts from the base detail map and overrides ISSUBSCRIBED. isChannelOrdered checks the
        // user's PPV and monthly lists with the fixed arguments "0", "-1" and business 2.
        HashMap buildChanDetailMap = super.buildChanDetailMap(channel, paramsChanBrower);
        boolean isChannelOrdered = isChannelOrdered(channel, paramsChanBrower.getUserSubscribe()
                .getPPVInfoList(), paramsChanBrower.getUserSubscribe().getMonthInfoList(),
                String.valueOf(0), String.valueOf(-1), 2);

        if (isChannelOrdered)
        {
            buildChanDetailMap.put("ISSUBSCRIBED", 1);
        }
        else
        {
            buildChanDetailMap.put("ISSUBSCRIBED", 0);
        }

        MetaData metaData = new MetaData(chanRequest);
        // The channel content id is parsed to an Integer for both bill lookups, so a non-numeric
        // id throws here.
        String[] progBill = metaData.getProgBill(Integer.valueOf(channel.getContentId()));
        String[] recBill = metaData.getRecBillByUserOrderedProduct(Integer.valueOf(channel.getContentId()));

        // ArrayUtils.isEmpty treats null as empty, so a missing program bill gives HASLIVEPROG 0.
        if (!ArrayUtils.isEmpty(progBill))
        {
            buildChanDetailMap.put("HASLIVEPROG", 1);
        }
        else
        {
            buildChanDetailMap.put("HASLIVEPROG", 0);
        }

        // The recorded bill is limited to the user's ordered products, so HASRECPROG is 1 only
        // when that lookup returns at least one entry.
        if (!ArrayUtils.isEmpty(recBill))
        {
            buildChanDetailMap.put("HASRECPROG", 1);
        }
        else
        {
            buildChanDetailMap.put("HASRECPROG", 0);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getChannelInfo] " + EPGUtil.toString(buildChanDetailMap));
        }
        return buildChanDetailMap;
    }

    @Override
    protected ArrayList getRecChan(ParamsChanBrower paramsChanBrower)
    {
        // Recording channels are those where both tvod and isTVOD equal "1", and business id 5 is
        // used for the result.
        Condition condition = Conditions.eqCondition("tvod", "1");
        condition = Conditions.andCondition(condition,Conditions.eqCondition("isTVOD", "1"));

        int businessId = 5;

        ArrayList result = null;

        String userGroupId = paramsChanBrower.getUserGroupId();

        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        String[] spIDs = paramsChanBrower.getSPIDs();
        if (EPGSysLogger.isDebug() && ArrayUtils.isEmpty(spIDs))
        {
            EPGSysLogger.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
        }
        // Same SP and business-domain filtering as getChannelListByCategoryId, including going
        // ahead without the filter when the builder returns null.
        Condition spIDCondition = SpBizDomainConditionBuilder.buildSpBizDomainCondition(
                spIDs, paramsChanBrower.getUserBizDomains());
        if (null != spIDCondition)
        {
            condition = Conditions.andCondition(condition, spIDCondition);
        }
        else
        {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }

        UserProfile userProfile = new UserProfile(chanRequest);
        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug())
        EPGSysLogger.debug("userMultiMixStrategyId="+userMultiMixStrategyId);
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs",userMultiMixStrategyId);

        condition = Conditions.andCondition(condition, strategyIDsCon);

        // No category is used for ordering, and the result below is built with category id "-1".
        Criteria criteria = help.buildChanCriteria(condition,
                help.getChanOrderList(null, paramsChanBrower.getLang()), paramsChanBrower.getAreas(),
                paramsChanBrower.getUserBizDomains());

        List searchList = this.getRepository().getList(criteria);

        int orderStatus = 2;// 代表内容关系表

        String loginStatus = "0";// 查频道列表，非登录状态

        result = buildResultList(searchList, paramsChanBrower.getUserSubscribe(), orderStatus, "-1",
                businessId, loginStatus);
        return result;
    }

}
