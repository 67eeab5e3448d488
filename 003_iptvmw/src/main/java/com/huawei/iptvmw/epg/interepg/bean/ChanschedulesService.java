/*
 * Serves a paged Atom feed of the programs scheduled on one channel for one day. excute takes the
 * channel ID from the path and reads paging, the date (yyyyMMdd, today by default), area and user
 * group from the query, then resolves the logged-in user and calls getPlaybillListInfo. That
 * method filters playbills by channel, by start time within the day, and by user group and area.
 * It picks a sort order from the category, or else start time then content ID, fetches one page
 * with its total count and adds one entry per playbill built by ProgramService. An empty page
 * returns a bare feed without header or paging links.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.springframework.util.CollectionUtils;

public class ChanschedulesService implements MutualExcute {

    @Override
    public Feed excute(String path, String method, HashMap queryMap, String serviceURI) {
        int startIndex = 1;
        int maxResults = 10;
        // Defaults to the current date in yyyyMMdd form, the same form the start-time bounds are
        // built from.
        String date = DateHelper.getCurrentDate("yyyyMMdd");
        String area_id = null;
        String usergroup_id = null;
        String sp_id = null;
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[ChanschedulesService]Enter excute id=" + path);
            sb.append(";method=" + method);
            sb.append(";queryParm=" + queryMap);
            sb.append(";url=" + serviceURI);
            EPGSysLogger.debug(sb.toString());
        }

        // A non-numeric start-index or max-results makes Integer.valueOf throw. The date value is
        // used as given, with no format check.
        if (null != queryMap && queryMap.size() != 0) {
            if (null != queryMap.get("start-index")) {
                startIndex = Integer.valueOf(queryMap.get("start-index").toString());
            }
            if (null != queryMap.get("max-results")) {
                maxResults = Integer.valueOf(queryMap.get("max-results").toString());
            }
            if (null != queryMap.get("date")) {
                date = queryMap.get("date").toString();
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
        UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);
        // The path segment is passed as the channel ID.
        Feed feed = this.getPlaybillListInfo(startIndex, maxResults, date, path, serviceURI, userProfile, area_id,
                usergroup_id, sp_id);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[ChanschedulesService]Exit excute");
            EPGSysLogger.debug(sb.toString());
        }
        return feed;
    }

    @SuppressWarnings("unchecked")
    private Feed getPlaybillListInfo(int startIndex, int mostLength, String date, String channelId, String serviceURI,
            UserProfile userProfile, String area_id, String usergroup_id, String sp_id) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[ChanschedulesService]Enter getPlaybillListInfo startIndex=" + startIndex);
            sb.append(";maxLength=" + mostLength);
            sb.append(";date=" + date);
            sb.append(";channelId=" + channelId);
            sb.append(";url=" + serviceURI);
            EPGSysLogger.debug(sb.toString());
        }
        Category category = null;
        Repository repository = RepositoryFactory.factory();
        // For a date D the start-time window runs from D000000 to D235959 inclusive, so a program
        // is listed under the day it starts on, even if it runs past midnight.
        Condition playcondition = Conditions.eqCondition("channelID", channelId);
        Condition begin = Conditions.geCondition("programstarttime", date + "000000");
        Condition end = Conditions.leCondition("programstarttime", date + "235959");
        Condition timeCondition = Conditions.andCondition(begin, end);
        Condition condition = Conditions.andCondition(playcondition, timeCondition);

        // Defaults when neither the query nor a login supplies them: area -1 and user group "-1".
        // A blank query value also keeps the default, and an area_id that is not an integer makes
        // Integer.valueOf throw.
        int areaId = -1;
        String userGroup = "-1";

        if (null != area_id && area_id.trim().length() > 0) {
            areaId = Integer.valueOf(area_id);
        }

        if (null != usergroup_id && usergroup_id.trim().length() > 0) {
            userGroup = usergroup_id;
        }

        // A logged-in user's profile overrides both query values.
        if (null != userProfile) {
            areaId = userProfile.getAreaId();
            userGroup = userProfile.getUserGroupId();
        }
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroup));
        condition = Conditions.andCondition(condition, EPGUtil.buildContentAreaCond(areaId));
        // A category is looked up only when the built condition carries a categoryId. A missing or
        // unknown category leaves category null, which selects the default ordering in
        // getPlaybillOrderList.
        String categoryId = (String) CommonUtil.getValueFromCondition(condition, "categoryId");
        if ((categoryId != null) && !categoryId.isEmpty()) {
            category = repository.getAndCheckCategory(categoryId);
            if (category == null) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit [getProgBill] category is null.");
                }
            }
        }

        List<CriteriaOrderImpl> orderList = this.getPlaybillOrderList(category, 1); // 用户语言
        Criteria criteria = InternetEPGUtil.buildPlaybillCriteria(categoryId, condition, null, orderList);
        // start-index counts from 1 while the repository offset counts from 0, so start-index 1
        // reads from offset 0. Index 0 of the result holds the COUNTTOTAL map and index 1 the page
        // of playbills.
        List searchList = repository.getList(criteria, startIndex - 1, mostLength);
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        Feed feed = factory.newFeed();
        List<Playbill> resultList = (List<Playbill>) searchList.get(1);
        // An empty page returns the new feed before any id, title or links are set and before the
        // total count is read.
        if (CollectionUtils.isEmpty(resultList)) {
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[ChanschedulesService]get no playbilllist ");
                EPGSysLogger.debug(sb.toString());
            }
            return feed;
        }
        int totalLength = Integer.valueOf(((HashMap) searchList.get(0)).get("COUNTTOTAL").toString());
        feed.setId(serviceURI);
        feed.setUpdated(InternetEPGUtil.getnowDate());
        feed.addCategory("http://schemas.huawei.com/itv/2011#kind", "program", null);
        feed.setTitle("节目单列表");
        feed.setLogo("");
        feed.addLink(serviceURI, "http://schemas.huawei.com/itv/2011#feed", "application/atom+xml", null, null,
                InternetEPGUtil.DEFAULT_RES_LENGTH);
        // The date is handed to setTurnLink as an extra parameter for the paging links of this
        // day's list.
        HashMap otherParm = new HashMap();
        otherParm.put("date", date);
        InternetEPGUtil.setTurnLink(feed, serviceURI, startIndex, mostLength, totalLength, otherParm);
        feed.addAuthor("Huawei Internet EPG", null, InternetEPGUtil.getAuthorUri(serviceURI));
        feed.setGenerator("http://www.huawei.com/", "beta", "Huawei IPTV OPEN API");
        InternetEPGUtil.setQueryIndex(feed, startIndex, mostLength, totalLength);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[ChanschedulesService]get playbilllist size = " + resultList.size());
            EPGSysLogger.debug(sb.toString());
        }

        ProgramService proService = new ProgramService();

        // Each entry links to the author URI followed by /program/<contentId>/entry and is filled
        // by ProgramService using the user's profile.
        for (Playbill playbill : resultList) {
            String contentUrl = InternetEPGUtil.getAuthorUri(serviceURI) + "/program/" + playbill.getContentId()
                    + "/entry";
            Entry entry = proService.getProgramInfo(playbill.getContentId(), contentUrl, null, userProfile);
            feed.addEntry(entry);
        }
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[ChanschedulesService]Exit getPlaybillListInfo");
            EPGSysLogger.debug(sb.toString());
        }
        return feed;
    }

    /**
     * Uses the category's own ordering when a category other than the root "-1" was found.
     * Otherwise it sorts by programstarttime, then by contentId as an integer in descending order,
     * so of two programs starting together the higher ID comes first.
     */
    private List<CriteriaOrderImpl> getPlaybillOrderList(Category category, int lang) {
        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();
        if (category != null && !category.getContentId().equals("-1")) {
            orderList = CommonUtil.getOrderListByCategory(category, lang);
        } else {
            orderList.add(OrderBy.Playbill.customPlaybillorderIndex("programstarttime"));
            orderList.add(OrderBy.Playbill.customPlaybillorderIndex("contentId").typeInt().descending());
        }
        return orderList;
    }

    @Override
    public boolean isNeedCheckToken() {
        return false;
    }

}
