/*
 * Answers a batch schedule query with an Atom feed built through Apache Abdera. excute splits the
 * comma-separated channelIDs value and returns Integer 400 when it yields no IDs or more than 50.
 * Otherwise getContentDetail normalises the parameters with convertQueryMap, fills in feed
 * metadata and paging data, and walks the requested page of channels. For each channel it queries
 * the repository with a criteria from buildPlayBillCriteria and adds one ProgramService entry per
 * playbill. getTitle, getPlayBills and convertQueryMap are protected hooks, so subclasses can
 * change the title, how playbills are taken from a query result, and parameter parsing.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.logger.EPGSysLogger;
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
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * 批量查询节目单<br>
 */
public class ScheduleBatchService implements MutualExcute
{
    /**
     * excute and getContentDetail both split channelIDs with this separator, so their ID counts
     * agree.
     */
    private static final String SEPARATOR_CHAR = ",";
    
    /**
     * 节目单batch api，对外标题及对内方法供子类分开重新方便修改
     */
    private static final String FEED_TITLE = "批量获取节目单";
    
    /**
     * Path segment used when building each playbill entry URL in getContentDetail.
     */
    private static final String PROGRAM = "program";
    
    /**
     * 拼在日期（年月日）后面的时分秒，组成给epg用的开始和结束时间
     */
    private static final String MIN_START_TIME = "000000";
    
    /**
     * Appended to a yyyyMMdd endDate, it forms a yyyyMMddHHmmss upper bound at the last second of
     * that day; MIN_START_TIME does the same for the first second of startDate.
     */
    private static final String MAX_END_TIME = "235959";
    
    /**
     * 既是feed，也是ATOM format content, <br>
     * Feed, which combines the features of Feed and ATOM format content, <br>
     * contains all query EPG content lists and additional information.
     */
    public Object excute(String id, String method, HashMap queryParm,
            String url)
    {
        // Returns either the Feed from getContentDetail or Integer 400 when the channel count is
        // out of range.
        if (EPGSysLogger.isDebug())
        {
            StringBuffer scheduleBatch = new StringBuffer(128);
            scheduleBatch.append("[ScheduleBatchService] Enter excute");
            scheduleBatch.append(" method = " + method);
            scheduleBatch.append(";queryParm = " + queryParm);
            scheduleBatch.append(";url = " + url);
            EPGSysLogger.debug(scheduleBatch.toString());
        }
        
        String channelIDs = null;
        
        // 先解析参数
        if (MapUtils.isNotEmpty(queryParm)
                && StringUtils.isNotEmpty((String) queryParm.get("channelIDs")))
        {
            channelIDs = queryParm.get("channelIDs").toString();
        }
        
        String[] channelIDList = new String[0];
        if (null != channelIDs)
        {
            // String.split drops trailing empty strings, so "a,b," gives 2 IDs and ",," gives 0,
            // which is rejected below. An inner gap such as "a,,b" still counts as 3 IDs, one of
            // them empty.
            channelIDList = channelIDs.split(SEPARATOR_CHAR);
        }
        
        final int size = channelIDList.length;
        // Allowed range is 1 to 50 channel IDs; a null map, a missing value or an empty value all
        // end up with size 0.
        if(0 == size || 50 < size){
            if (EPGSysLogger.isDebug())
            {
                StringBuffer scheduleBatch = new StringBuffer(128);
                scheduleBatch.append("[ScheduleBatchService] Exit excute");
                scheduleBatch.append(" because size is invalid");
                scheduleBatch.append(";size = " + size);
                EPGSysLogger.debug(scheduleBatch.toString());
            }
            
            return new Integer(400);
        }
        
        // 开始查询数据

        Feed feed = getContentDetail(queryParm, url);
        
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[ScheduleBatchService] Exit excute");
        }

        return feed;
    }
    
    /**
     * 针对播放单数据的组装
     * @param queryParm HashMap
     * @param url String
     * @return Feed
     */
    @SuppressWarnings("unchecked")
    public Feed getContentDetail(HashMap queryParm, String url)
    {
        // The channelIDs value is not null here only because excute has already checked it.
        HashMap queryMap = convertQueryMap(queryParm);
        // 获取参数
        String channelIDs = (String) queryMap.get("channelIDs");
        final String[] channelIDList = channelIDs.split(SEPARATOR_CHAR);
        String startDate = (String) queryMap.get("startDate");
        String endDate = (String) queryMap.get("endDate");
        // Both values are unboxed, so an override of convertQueryMap must store Integers under
        // these keys.
        final int startIndex = (Integer) queryMap.get("start-index");
        final int maxResults = (Integer) queryMap.get("max-results");
        // 获取用户信息
        final UserProfile userProfile = InternetEPGUtil.isLogin(queryParm);
        // Paging counts channels, not playbills: one page may hold many entries per channel.
        final int totalResults = channelIDList.length;
        // 生成ABDERA标准FEED
        @SuppressWarnings("rawtypes")
        final Abdera abdera = InternetEPGUtil.getAbderaInstance();
        final Factory factory = abdera.getFactory();
        Feed feed = factory.newFeed();
        feed.setId(url); // 用此参数属性来回填
        feed.setUpdated(InternetEPGUtil.getnowDate());
        feed.addCategory("http://schemas.acme.example/itv/2011#kind", "content", null);
        feed.setTitle(getTitle());
        // 没有地方获取LOGO
        feed.setLogo("");
        // Paging links and the query index below both use the channel count as the total.
        InternetEPGUtil.setTurnLink(feed, url, startIndex, maxResults, totalResults, null);
        
        feed.addAuthor("Acme Internet EPG", null, InternetEPGUtil.getAuthorUri(url));
        feed.setGenerator("http://www.acme.example/", "beta",
                "Acme IPTV OPEN API");
        InternetEPGUtil.setQueryIndex(feed, startIndex, maxResults, totalResults);
        
        final Repository repository = CommonUtil.getDataSource();
        // entry信息拼装阶段，放入批量查询
        
        int num = maxResults;
        // num is the smaller of maxResults and the channel count.
        if(totalResults < maxResults){
            num = totalResults;
        }
        // start-index is 1-based. With 5 channels, start-index 3 and max-results 2, num is 2 and i
        // runs over 2 and 3, which are the third and fourth channels. The i < totalResults test
        // stops the loop at the end of the array.
        for (int i = Math.max(startIndex - 1, 0); i < startIndex + num - 1 && i < totalResults; i++)
        {
            
            final Criteria criteria = buildPlayBillCriteria(channelIDList[i],
                    startDate, endDate);
            // getPlayBills takes the playbill list from this raw result.
            final List resultList = repository.getList(criteria,-1,-1);
            final List<Playbill> realList = getPlayBills(resultList);
            // 该频道没有节目单则跳过
            if(CollectionUtils.isEmpty(realList)){
                continue;
            }
            // One ProgramService is reused for every playbill of this channel.
            final ProgramService programService = new ProgramService();
            for (Playbill playbill : realList)
            {
                // Entry URL has the form authorUri/program/contentId/entry.
                final String contentUrl = InternetEPGUtil.getAuthorUri(url)
                        + "/" + PROGRAM
                        + "/"
                        + playbill.getContentId()
                        + "/"
                        + "entry";
                Entry entry = programService.getProgramInfo(playbill.getContentId(),
                        contentUrl, null, userProfile);
                feed.addEntry(entry);
            }
        }
        
        return feed;
    }
    
    /**
     * 增加提取供子类可以重写改变
     * @return String
     */
    protected String getTitle()
    {
        return FEED_TITLE;
    }
    
    /**
     * 查询出来数据回来，返回List，提取出PlayBill
     * @param resultList List
     * @return List<Playbill>
     */
    protected List<Playbill> getPlayBills(List resultList)
    {
        // Precondition: the repository result has at least two elements and holds the playbill
        // list at index 1.
        return (List<Playbill>)resultList.get(1);
    }
    
    /**
     * false
     * @return boolean
     */
    public boolean isNeedCheckToken()
    {
        return false;
    }
    
    /**
     * 构造播放单的查询条件
     * @param channelId String
     * @param startDate String yyyyMMdd
     * @param endDate String yyyyMMdd
     * @return Criteria
     */
    private Criteria buildPlayBillCriteria(String channelId, String startDate,
            String endDate)
    {

        // 开始日期取当天最早时间，结束日期取当天最晚时间
        Condition condition = Conditions.eqCondition(
                "channelID", channelId);

        // Both date bounds test programstarttime, so a programme that starts inside the range is
        // included even if it ends after endDate.
        if (StringUtils.isNotEmpty(startDate))
        {
            condition = Conditions.andCondition(
                    condition,
                    Conditions.geCondition(
                            "programstarttime",
                            startDate + MIN_START_TIME));
        }

        if (StringUtils.isNotEmpty(endDate))
        {
            condition = Conditions.andCondition(
                    condition,
                    Conditions.leCondition(
                            "programstarttime",
                            endDate + MAX_END_TIME));
        }
        
        // Playbills come back ordered by start time, so each channel's entries are added
        // chronologically.
        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();
        
        orderList.add(OrderBy.Playbill.programstarttime());           

        // 构造Criteria查询条件
        final Criteria criteria = InternetEPGUtil.buildPlaybillCriteria(null,
                condition, null, orderList);
        return criteria;
    }
    
    /**
     * 取出查询参数，以一个HashMap的Key-Value形式传回，
     * @param queryParm HashMap
     * @return HashMap
     */
    protected HashMap convertQueryMap(HashMap queryParm)
    {
        // 获取参数
        String channelIDs = null;
        String startDate = null;
        String endDate = null;
        // Defaults when absent: start-index 1 and max-results 10; the date and channelIDs values
        // stay null.
        int startIndex = 1;
        int maxResults = 10;
        // excute returns 400 for a null map before this method is reached, so isEmpty is not
        // called on null through that path.
        if (!(queryParm.isEmpty()))
        {
            if (null != queryParm.get("channelIDs"))
            {
                channelIDs = queryParm.get("channelIDs").toString();
            }
            if (null != queryParm.get("startDate"))
            {
                startDate = queryParm.get("startDate").toString();
            }
            if (null != queryParm.get("endDate"))
            {
                endDate = queryParm.get("endDate").toString();
            }
            if (null != queryParm.get("start-index"))
            {
                // A non-numeric start-index or max-results throws NumberFormatException, which is
                // not caught anywhere in this class.
                startIndex = Integer.valueOf(queryParm.get("start-index").toString());
            }
            if (null != queryParm.get("max-results"))
            {
                maxResults = Integer.valueOf(queryParm.get("max-results").toString());
            }
        }
        
        // Integers are stored boxed because getContentDetail casts these values to Integer and
        // unboxes them.
        HashMap resultMap = new HashMap();
        resultMap.put("start-index", startIndex);
        resultMap.put("max-results", maxResults);
        resultMap.put("endDate", endDate);
        resultMap.put("startDate", startDate);
        resultMap.put("channelIDs", channelIDs);
        
        return resultMap;
        
    }
}
