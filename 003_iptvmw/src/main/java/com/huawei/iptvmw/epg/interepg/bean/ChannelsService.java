/*
 * Serves a paged Atom feed of channels. excute reads paging values (start-index, max-results) and
 * the area, user group and SP filters from the query map, resolves the logged-in user, and passes
 * everything to getChannelList. getChannelList stacks repository conditions: channel type, live or
 * NVOD, SP per business domain, user group, area and business domain. It then fetches one page
 * plus a total count, fills the feed header and paging links, sorts the page by channel index and
 * adds one entry per channel built by ChannelService. A logged-in user's profile takes precedence
 * over the filters given in the query.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.apache.commons.lang.StringUtils;

public class ChannelsService implements MutualExcute {

    @Override
    public Feed excute(String path, String method, HashMap queryMap, String serviceURI) {
        // Defaults when the query omits paging: the first page of ten items, with start-index
        // counted from 1.
        int startIndex = 1;
        int maxResults = 10;
        // 开放后台地域控制
        String area_id = null;
        String usergroup_id = null;
        String sp_id = null;
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[ChannelsService]Enter excute id=" + path);
            sb.append(";method=" + method);
            sb.append(";queryParm=" + queryMap);
            sb.append(";url=" + serviceURI);
            EPGSysLogger.debug(sb.toString());
        }

        // Numeric values go through Integer.valueOf, so a non-numeric start-index or max-results
        // throws NumberFormatException instead of falling back to the default.
        if (null != queryMap && queryMap.size() != 0) {
            if (null != queryMap.get("start-index")) {
                startIndex = Integer.valueOf(queryMap.get("start-index").toString());
            }
            if (null != queryMap.get("max-results")) {
                maxResults = Integer.valueOf(queryMap.get("max-results").toString());
            }
            if (null != queryMap.get("area_id")) {
                area_id = queryMap.get("area_id").toString();
            }
            if (null != queryMap.get("usergroup_id")) {
                usergroup_id = queryMap.get("usergroup_id").toString();
            }
            if (null != queryMap.get("sp_id")) {
                sp_id = queryMap.get("sp_id").toString();
            }
        }
        // The profile found here, if any, later replaces the area, user group, business domains
        // and SP IDs taken from the query.
        UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);
        // Passing "-1" as the category means buildChanByNameCondition adds no category filter.
        Feed feed = this.getChannelList(startIndex, maxResults, serviceURI, "-1", userProfile, area_id, usergroup_id,
                sp_id);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[ChannelsService]Exit excute");
            EPGSysLogger.debug(sb.toString());
        }
        return feed;
    }

    public Feed getChannelList(int beginPosition, int maxLength, String serviceURI, String categoryId,
            UserProfile userProfile, String area_id, String usergroupId, String sp_id) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[ChannelsService]Enter getChannelList startIndex=" + beginPosition);
            sb.append(";maxLength=" + maxLength);
            sb.append(";categoryId=" + categoryId);
            sb.append(";url=" + serviceURI);
            EPGSysLogger.debug(sb.toString());
        }
        // Channel type -1 matches none of the known types, so the base condition accepts all five
        // channel content types.
        Condition condition = this.buildChanByNameCondition(categoryId, -1);
        // Fallbacks used when neither the query nor a login supplies a value: area -1, user group
        // "-1", the local business domains and a single SP ID "-1".
        int areaId = -1;
        String userGroup = "-1";
        String[] dataBizDomains = BizDomain.getLocalDataBizDomains();
        String[] spIDs = { "-1" };

        if (!StringUtil.isNullString(area_id)) {
            areaId = Integer.valueOf(area_id);
        }

        if (!StringUtil.isNullString(usergroupId)) {
            userGroup = usergroupId;
        }

        if (!StringUtil.isNullString(sp_id)) {
            spIDs = new String[] { sp_id };
        }

        // Applied last, so for a logged-in user the profile wins over any area_id, usergroup_id or
        // sp_id in the query.
        if (null != userProfile) {
            areaId = userProfile.getAreaId();
            userGroup = userProfile.getUserGroupId();
            dataBizDomains = userProfile.getDataBizDomain();
            spIDs = userProfile.getSPIDs();
        }

        Condition spBizCondition = null;
        // Each business domain contributes one SP condition and these are OR-ed together, so a
        // channel passes if it matches the SP IDs in any domain; with no domains nothing is added
        // here.
        for (String bizdoman : dataBizDomains) {
            Condition spDataCondition = EPGUtil.buildChannelSPCondition(spIDs, "-1", bizdoman);
            spBizCondition = Conditions.orCondition(spBizCondition, spDataCondition);
        }
        if (null != spBizCondition) {
            condition = Conditions.andCondition(condition, spBizCondition);
        }
        // The user group, area and business domain filters are always AND-ed on top, even when
        // they carry the "-1" defaults.
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroup));
        condition = Conditions.andCondition(condition, EPGUtil.buildContentAreaCond(areaId));
        condition = Conditions.andCondition(condition, CommonUtil.getBizDomainCondition(dataBizDomains));

        Repository repository = RepositoryFactory.factory();
        Category category = null;
        categoryId = (String) CommonUtil.getValueFromCondition(condition, "categoryId");
        if (!StringUtils.isEmpty(categoryId)) {
            category = repository.getAndCheckCategory(categoryId);
            if (category == null) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("repository.getAndCheckCategory(" + categoryId + ") return null");
                }
            }
        }

        Criteria criteria = CommonUtil.buildCriteria(condition, null, null, Channel.class);
        // The repository offset is 0-based, so start-index 1 becomes offset 0 and start-index 11
        // becomes offset 10. Index 0 of the result is a map holding the total match count under
        // COUNTTOTAL, and index 1 is the page of channels.
        List searchList = repository.getList(criteria, beginPosition - 1, maxLength);
        int totalLength = Integer.valueOf(((HashMap) searchList.get(0)).get("COUNTTOTAL").toString());
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        Feed feed = factory.newFeed();
        @SuppressWarnings("unchecked")
        List<Channel> channellist = (List<Channel>) searchList.get(1);
        feed.setId(serviceURI);
        feed.setUpdated(InternetEPGUtil.getnowDate());
        feed.addCategory("http://schemas.huawei.com/itv/2011#kind", "channel", null);
        feed.setTitle("频道列表");
        feed.setLogo("");
        feed.addLink(serviceURI, "http://schemas.huawei.com/itv/2011#feed", "application/atom+xml", null, null,
                InternetEPGUtil.DEFAULT_RES_LENGTH);
        // Paging links and the query index come from the requested start, the page size and the
        // total count, not from the size of the returned page.
        InternetEPGUtil.setTurnLink(feed, serviceURI, beginPosition, maxLength, totalLength, null);
        feed.addAuthor("Huawei Internet EPG", null, InternetEPGUtil.getAuthorUri(serviceURI));
        feed.setGenerator("http://www.huawei.com/", "beta", "Huawei IPTV OPEN API");
        InternetEPGUtil.setQueryIndex(feed, beginPosition, maxLength, totalLength);
        // Sorting a new ArrayList leaves the list returned by the repository in its original
        // order.
        List<Channel> tempList = new ArrayList<Channel>(channellist);
        channellist = tempList;
        // Sorts only the fetched page, by channel index read as an integer, so "9" comes before
        // "10". An index that does not parse as an integer makes Integer.parseInt throw and fails
        // the request.
        Collections.sort(channellist, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Channel m1 = (Channel) o1;
                Channel m2 = (Channel) o2;
                Integer i1 = Integer.parseInt(getChannelIndex(m1));
                Integer i2 = Integer.parseInt(getChannelIndex(m2));
                return i1.compareTo(i2);
            }
        });
        if (null == channellist || channellist.size() == 0) {
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[ChannelsService]get no channellist. ");
            }
        } else {
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[ChannelsService]get channellist size = " + channellist.size());
                EPGSysLogger.debug(sb.toString());
            }
            ChannelService chaService = new ChannelService();
            // The time value is taken once and shared, so every entry is built with the same time.
            Date getnowDate = InternetEPGUtil.getnowDate();
            for (Channel channel : channellist) {
                // Each entry links to the author URI followed by /channel/<contentId>/entry.
                String contentUrl = InternetEPGUtil.getAuthorUri(serviceURI) + "/channel/"
                        + channel.getContentId() + "/entry";
                Entry entry = chaService.getChannelDetailInfo(channel.getContentId(), contentUrl,
                        userProfile, getnowDate, null);
                feed.addEntry(entry);
            }
        }
        // Runs after the entries are built, whether or not any channel was found.
        Channel.removeCurrentMixStrategyId();
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[ChannelsService]Exit getChannelList");
            EPGSysLogger.debug(sb.toString());
        }
        return feed;
    }

    /**
     * Builds the base channel filter: contentType limited to one type or to the set 2, 1, 5, 3,
     * 100, AND (live = 1 OR nvod = 1), plus categoryId equality when a real category is given. A
     * null, blank or "-1" category (compared case-insensitively) adds no category filter, and a
     * given category ID is trimmed before use. A channelType outside the set, such as -1, selects
     * the IN condition over all five types.
     */
    private Condition buildChanByNameCondition(String categoryId, int channelType) {
        Condition category = null;
        if (categoryId != null && !categoryId.trim().isEmpty() && !categoryId.equalsIgnoreCase("-1")) {
            category = Conditions.eqCondition("categoryId", categoryId.trim());
        }
        Condition channelNoTvod = Conditions.eqCondition("live", "1");
        channelNoTvod = Conditions.orCondition(channelNoTvod, Conditions.eqCondition("nvod", "1"));
        Condition allChannel = null;
        if (2 != channelType && 1 != channelType
                && 5 != channelType && 3 != channelType && 100 != channelType) {
            String[] channelTypes = { String.valueOf(2),
                    String.valueOf(1), String.valueOf(5),
                    String.valueOf(3), String.valueOf(100) };
            allChannel = Conditions.inCondition("contentType", channelTypes);
        } else {
            allChannel = Conditions.eqCondition("contentType", String.valueOf(channelType));
        }
        Condition condition = Conditions.andCondition(allChannel, channelNoTvod);
        if (category != null) {
            condition = Conditions.andCondition(condition, category);
        }
        return condition;
    }

    /**
     * Supplies the sort key read by the comparator in getChannelList.
     */
    public String getChannelIndex(Channel channel) {
        return channel.getChannelIndex();
    }

    /**
     * Returns false, so this service reports that no token check is needed.
     */
    @Override
    public boolean isNeedCheckToken() {
        return false;
    }

}
