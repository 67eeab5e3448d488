/*
 * Answers content-search requests and returns the results as Atom feeds built with Abdera.
 * `excute` sends each request id to one of four searches: a prefix/like repository search, a
 * full-text search, an exact VOD search, or a list of content the logged-in user has bought. Each
 * search first turns the raw query map into a typed map with `convertQueryMap`. It then builds a
 * repository `Condition` or a full-text query string and fetches a total count plus one page of
 * `Content`. `buildResult` turns that page into a feed with paging links and one detailed entry
 * per item. The purchased-list path gathers pay-per-view and monthly subscriptions into `[count
 * map, list]` pairs and may sort and page them in memory. No instance state is kept; only the
 * static `keyList` is shared.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.fulltext.FullSearchResult;
import com.huawei.iptvmw.epg.fulltext.FullTextSearch;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.springframework.util.StringUtils;

/**
 * Stateless handler: every call builds its own maps, conditions and services, so one instance can
 * serve any number of requests.
 */
public class SearchContentsService implements MutualExcute
{

    /**
     * Keys of the converted query map that are copied into the feed title and into the paging-link
     * parameters, in this order. `categorysEnter`, `producezon` and `produceyear` hold the raw
     * pipe-separated strings, not the split arrays, so the title and links show the text as the
     * client sent it.
     */
    private static List<String> keyList = Arrays.asList("search_code", "credit",
            "search_name", "producezon", "actor", "produceyear", "director",
            "categorysEnter", "order", "product_type","tag");

    /**
     * 执行各个interface类的入口
     * @param id:根据不同的id，执行不同的方法
     * @param method
     * @param queryMap
     * @param url
     * @return
     */
    @Override
    public Object excute(String id, String method, HashMap queryMap, String url)
    {
        // The string is built only when debug logging is on, so normal requests skip the
        // concatenation of the query map.
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[SearchContentsService]Enter excute id=" + id);
            sb.append(";method=" + method);
            sb.append(";queryParm=" + queryMap);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }
        // The result is null for an unknown id, an Integer status (401 or 400) from
        // `orderedSearch`, or a Feed; this is why the return type is Object.
        Object feed = getContentListInfo(id, queryMap, url);
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[SearchContentsService]Exit excute");
            EPGSysLogger.debug(sb.toString());
        }
        return feed;
    }

    /**
     * 入口：依据不同的id去执行函数
     * 
     * @param id
     * @param queryMap
     * @param url
     * @return
     */
    private Object getContentListInfo(String id, HashMap queryMap, String url)
    {
        Object feed = null;
        // Ids match without regard to case, e.g. "FuzzySearch" reaches `fuzzySearch`; `id` must
        // not be null because `toLowerCase` is called on it.
        if ("search".equals(id.toLowerCase(Locale.getDefault())))
        {
            feed = leftSearch(queryMap, url);
        }
        else if ("fuzzysearch".equals(id.toLowerCase(Locale.getDefault())))
        {
            feed = fuzzySearch(queryMap, url);
        }
        else if ("exactsearch".equals(id.toLowerCase(Locale.getDefault())))
        {
            feed = exactSearch(queryMap, url);
        }
        else if ("ordered".equals(id.toLowerCase(Locale.getDefault())))
        {
            feed = orderedSearch(queryMap, url);
        }
        // Stays null when the id is none of search, fuzzysearch, exactsearch or ordered.
        return feed;
    }

    /**
     * 模糊查询
     * 
     * @param queryMap
     * @param url
     * @return
     */
    @SuppressWarnings("unchecked")
    private Feed leftSearch(HashMap queryMap, String url)
    {
        // 检查传入参数，构建各种type值的判断结果，并且为各种为空的值设默认值
        HashMap queryParm = convertQueryMap(queryMap);
        // Combines search_code, credit and search_name with OR, narrowed by category and by the
        // user's area, group, SP and business-domain limits.
        Condition condition = buildSearchCondition(queryParm);
        Repository repository = RepositoryFactory.factory();
        // `start-index` is 1-based and `convertQueryMap` always stores both values as Integer
        // (defaults 1 and 10), so these unboxing casts cannot meet null.
        int startIndex = (Integer) queryParm.get("start-index");
        int maxResults = (Integer) queryParm.get("max-results");
        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>(1);
        // Newest content ids first; this is the only sort key for this search.
        orderList.add(OrderBy.Content.contentId().typeInt().descending());

        Criteria criteria = buildContentCriteria(condition, orderList);
        // The repository takes a 0-based offset, hence the minus one: start-index 11 with
        // max-results 10 asks for offset 10 and returns items 11 to 20. Element 0 of the result is
        // a map holding COUNTTOTAL and element 1 is the page.
        List result = repository.getList(criteria, startIndex - 1, maxResults);

        // COUNTTOTAL is the size of the whole match, not of this page; `buildResult` needs it to
        // build the next/previous links.
        int totalLength = Integer.valueOf(((HashMap) result.get(0)).get("COUNTTOTAL").toString());
        List<Content> contentlist = (List<Content>) result.get(1);

        // 拼装返回结果
        Feed myfeed = buildResult(queryParm, url, totalLength, contentlist);
        return myfeed;
    }

    /**
     * 全文检索搜索
     * 
     * @param queryMap
     * @param url
     * @return
     */
    @SuppressWarnings("unchecked")
    private Feed fuzzySearch(HashMap queryMap, String url)
    {
        // 检查传入参数，构建各种type值的判断结果，并且为各种为空的值设默认值
        HashMap queryParm = convertQueryMap(queryMap);
        // For full-text search the credit parameter is the free keyword, not only an actor name.
        String keyWord = (String) queryParm.get("credit");
        if (StringUtils.hasText(keyWord))
        {
            // 过滤特殊字符
            for (String specialChar : InternetEPGUtil.SEARCH_SPE_CHAR)
            {
                if (keyWord.contains(specialChar))
                {
                    keyWord = keyWord.replace(specialChar, "");
                }
            }
        }
        // The engine is created per request; each call here passes null to the factory.
        FullTextSearch fullTextSearch = FullTextSearch.Factory.create(null);
        // 构建全文检索查询语句.
        String searchText = "";
        FullSearchResult fullSearchResult = null;
        int talLength = 0;
        // 构建查询语句
        searchText = buildSearchStr(queryParm, keyWord);
        // 获取根据查询语句获取全文搜索结果
        fullSearchResult = fullTextSearch.nextPagesearch(searchText, keyWord, queryParm);
        if (null != fullSearchResult)
        {
            // The total stays 0 when the engine returns nothing, so the feed reports an empty
            // result.
            talLength = fullSearchResult.getTotalSize();
        }

        List<Content> contentList = null;
        if (null != fullSearchResult)
        {
            // 获取搜索到的结果集
            List<Entity> entityList = fullSearchResult.getResult();
            // `contentList` stays null when there are no hits, which `buildResult` treats the same
            // as an empty list. Each entity is cast to Content, so any other entity type would
            // raise ClassCastException.
            if (!CollectionUtils.isEmpty(entityList))
            {
                contentList = new ArrayList<Content>(entityList.size());
                for (Entity entity : entityList)
                {
                    Content conetent = (Content) entity;
                    contentList.add(conetent);
                }
            }
        }
        // 拼装返回结果
        Feed myfeed = buildResult(queryParm, url, talLength, contentList);
        return myfeed;
    }

    /**
     * 精确检索：限于vod
     * 
     * @param queryMap
     * @param url
     * @return
     */
    @SuppressWarnings("unchecked")
    private Feed exactSearch(HashMap queryMap, String url)
    {
        // 检查传入参数，构建各种type值的判断结果，并且为各种为空的值设默认值
        HashMap queryParm = convertQueryMap(queryMap);
        // Every given filter (director, actor, zone, year, category, tag) is ANDed, unlike the OR
        // of the prefix search.
        Condition searchCondition = buildExactSearchConditon(queryParm);
        Repository repository = RepositoryFactory.factory();
        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>(1);
        // 拼装排序条件
        String order_type = (String) queryParm.get("order_type");
        // Only order_type "2" sorts by popularity, using the play count or the visit count as
        // `isSupportNSD` chooses. Any other value, or none, sorts by `vodstarttime` compared as a
        // string, newest first.
        if ("2".equals(order_type))
        {
            if (InternetEPGUtil.isSupportNSD())
            {
                orderList.add(OrderBy.VOD.playNumber().typeInt().descending());
            }
            else
            {
                orderList.add(OrderBy.VOD.visitTimes().typeInt().descending());
            }
        }
        else
        {
            orderList.add(OrderBy.VOD.vodstarttime().typeString().descending());
        }

        // The secondary ascending contentId key fixes the order of rows with equal primary keys,
        // so consecutive pages neither overlap nor skip rows.
        orderList.add(OrderBy.VOD.contentId().typeInt().ascending());// 按contentId升序
        int startPosition = (Integer) queryParm.get("start-index");
        int maxResults = (Integer) queryParm.get("max-results");
        // 构造查询条件
        Criteria criteria = buildContentCriteria(searchCondition, orderList);
        // 查询结果
        List vodResult = repository.getList(criteria, startPosition - 1, maxResults);

        // Same two-element shape as in `leftSearch`: a count map, then the VOD page.
        int totalLength = Integer.valueOf(((HashMap) vodResult.get(0)).get("COUNTTOTAL").toString());
        List<VOD> vodLists = (List<VOD>) vodResult.get(1);
        // 拼装返回结果
        Feed vodFeed = buildResult(queryParm, url, totalLength, vodLists);
        return vodFeed;
    }

    /**
     * 已购列表搜索
     * 
     * @param queryMap
     * @param url
     * @return
     */
    private Object orderedSearch(HashMap queryMap, String url)
    {
        List<String> contentTypes = null;
        // A null profile means the request carries no logged-in user; the caller then gets the
        // Integer 401 instead of a feed.
        UserProfile profile = InternetEPGUtil.isLogin(queryMap);
        if (null == profile)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error(-1, "user doesn't login, please login first.");
            }
            return 401;
        }

        // validate query parameters <type>
        if (null == queryMap.get("type"))
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error(-1, "type is invalid.");
            }
            return 400;
        }
        String enterType = queryMap.get("type").toString();
        // Types are comma-separated: "0,2" becomes ["0","2"] and passes. "0,3" or "0, 1" (the
        // second with a leading space) fails the subset check and returns 400.
        String[] types = enterType.split(",");
        contentTypes = Arrays.asList(types);
        // type 参数不合法时返回400
        List<String> defaultContentTypes = Arrays.asList("0", "1", "2");
        if (!defaultContentTypes.containsAll(contentTypes))
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error(-1, "type contains invalid contenttype.");
            }
            return 400;
        }
        // Conversion comes after validation; the converted map carries paging, order and
        // product_type into `getMyContents`.
        HashMap queryParam = convertQueryMap(queryMap);
        List contents = getMyContents(queryParam, contentTypes, profile);

        // COUNTTOTAL is stored as an Integer by both `getPPVContents` and `getMonthContents`, so
        // it is cast directly rather than parsed from text as in the other searches.
        int count = (Integer) ((HashMap) contents.get(0)).get("COUNTTOTAL");
        List<Subscription> subResult = (List<Subscription>) contents.get(1);

        // A LinkedHashSet keeps the sorted and paged order and drops any item whose Content is
        // equal under `Content.equals`. The reported count is still the COUNTTOTAL read above.
        Set<Content> contentResult = new LinkedHashSet<Content>();
        if (CollectionUtils.isNotEmpty(subResult))
        {
            List<String> debugLogs = new ArrayList<String>(subResult.size());
            for (Subscription subscription : subResult)
            {
                contentResult.add(subscription.getContent());
                // 仅debug日志输出使用
                if (EPGSysLogger.isDebug())
                {
                    debugLogs.add(subscription.getContent().getContentId());
                }
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("get ordered contents result, contentids : " + EPGUtil.array2String(debugLogs));
            }
        }
        // 装配返回结果
        List<Content> list = new ArrayList<Content>(contentResult);
        Feed feed = buildResult(queryParam, url, count, list);
        return feed;
    }

    /**
     * 根据当前用户的包月、pay per view获取用户已经订购的内容，并且按照传入参数排序
     * 
     * @param queryMap
     * @param contentTypes
     * @param profile
     * @return
     */
    private List getMyContents(HashMap queryMap, List<String> contentTypes, UserProfile profile)
    {
        // product_type "0" selects monthly subscriptions only, "1" pay-per-view only, and any
        // other value or none selects both.
        String productType = (String) queryMap.get("product_type");
        String order = (String) queryMap.get("order");

        int startPosition = (Integer) queryMap.get("start-index");
        int maxResults = (Integer) queryMap.get("max-results");
        UserSubscribe subscribeList = profile.getSubscribeList();
        // result 为二维list,list.get(0) 为总数Map，list.get(1)为符合条件的子list
        ArrayList resultList = new ArrayList();
        boolean isSort = false;// 标记是否需要排序
        if ("0".equals(productType))
        {
            // 处理包月栏目
            isSort = getMonthContents(contentTypes, profile, subscribeList, queryMap, resultList);
        }
        else if ("1".equals(productType))
        {// pay per view
            // PPV-only requests can return the list unsorted and unpaged when the PPV item count
            // reaches the sort limit.
            isSort = getPPVContents(subscribeList, resultList, contentTypes);
        }
        else
        {
            // 视为不区分包月、pay per view
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1, "product_type is not in [0,1] "
                        + "get all contents belong to all products" + " has been ordered ");
            }
            // 先获取已经订购的pay per view内容，如果未超过sortlimit(默认500)个则排序
            boolean isPPVSort = getPPVContents(subscribeList, resultList, contentTypes);
            // 对包月内容的处理
            isSort = getMonthContents(contentTypes, profile, subscribeList, queryMap, resultList)
                    || (isPPVSort && CollectionUtils.isEmpty(subscribeList.getMonthInfoList()));
        }
        List<Subscription> subs = null;
        // Sorting needs both a full in-memory list (isSort) and order "1" or "2"; any other order
        // keeps the list in the order it was built.
        if (isSort && null != order && ("1".equals(order) || "2".equals(order)))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("sort result by " + order);
            }
            sortContentByOrder(order, (List<Subscription>) resultList.get(1));
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1, "don't sort the result contents");
            }
        }
        // Only a fully loaded list is paged here. When isSort is false, the list is returned as
        // the helpers left it.
        if (isSort)
        {
            // Removing element 1 and appending the page keeps the `[count map, page]` shape that
            // `orderedSearch` reads.
            subs = getResult(startPosition, maxResults, (List<Subscription>) resultList.remove(1));
            resultList.add(subs);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "exit getMyContents, result size is " + resultList.size());
        }
        return resultList;
    }

    /**
     * 根据排序类型进行排序
     * 
     * @param order
     * @param list
     */
    private void sortContentByOrder(String order, List<Subscription> list)
    {
        // Order "1" sorts by start time, latest first, comparing the strings. Ties go by numeric
        // content type ascending, then numeric content id ascending. Type and id must be numeric
        // strings: both types are parsed even when the start times differ, and a non-number throws
        // NumberFormatException. Example: equal times with types "10" and "4" sort 4 before 10,
        // which a plain string comparison would reverse.
        if ("1".equals(order))
        {
            Collections.sort(list, new Comparator<Subscription>()
            {
                public int compare(Subscription o1, Subscription o2)
                {
                    Content content1 = o1.getContent();
                    Content content2 = o2.getContent();
                    Integer contentType1 = Integer.parseInt(content1.getContentType());
                    Integer contentType2 = Integer.parseInt(content2.getContentType());
                    if (o2.getStartTime().compareTo(o1.getStartTime()) != 0)
                    {
                        return o2.getStartTime().compareTo(o1.getStartTime());
                    }
                    else if (content1.getContentType().compareTo(content2.getContentType()) != 0)
                    {
                        return contentType1.compareTo(contentType2);
                    }
                    else
                    {
                        Integer contentId2 = Integer.parseInt(content2.getContentId());
                        Integer contentId1 = Integer.parseInt(content1.getContentId());
                        return contentId1.compareTo(contentId2);
                    }
                }
            });
        }
        else if ("2".equals(order))
        {
            // Order "2" ignores time: numeric content type ascending, then numeric content id
            // ascending, with the same numeric-string precondition.
            Collections.sort(list, new Comparator<Subscription>()
            {
                public int compare(Subscription o1, Subscription o2)
                {
                    Content content1 = o1.getContent();
                    Content content2 = o2.getContent();
                    Integer contentType1 = Integer.parseInt(content1.getContentType());
                    Integer contentType2 = Integer.parseInt(content2.getContentType());
                    if (content1.getContentType().compareTo(content2.getContentType()) != 0)
                    {
                        return contentType1.compareTo(contentType2);
                    }
                    else
                    {
                        Integer contentId1 = Integer.parseInt(content1.getContentId());
                        Integer contentId2 = Integer.parseInt(content2.getContentId());
                        return contentId1.compareTo(contentId2);
                    }
                }
            });
        }
    }

    /**
     * 获取排序的内容列表中startPosition与maxResults范围内的数据
     * 
     * @param startPosition
     * @param maxResults
     * @param list
     * @return
     */
    private List<Subscription> getResult(int startPosition, int maxResults, List<Subscription> list)
    {
        // Picks the 1-based inclusive window after clamping start to at least 1. With 25 items,
        // start 21 and max 10, endIndex is min(25, 30) = 25 and subList(20, 25) gives five items.
        // A start beyond the size, or maxResults 0, gives an empty list.
        startPosition = 1 > startPosition ? 1 : startPosition;
        if (maxResults == 0)
        {// 特殊情况
            return new ArrayList<Subscription>(0);
        }
        if (CollectionUtils.isNotEmpty(list))
        {
            if (startPosition > list.size())
            {
                return new ArrayList<Subscription>(0);
            }
            int endIndex = Math.min(list.size(), startPosition + maxResults - 1);
            // `subList` returns a view backed by the full list, not a copy.
            list = list.subList(startPosition - 1, endIndex);
            return list;
        }
        return new ArrayList<Subscription>(0);
    }

    /**
     * 获取pay per view业务的内容
     * 
     * @param subscribeList
     * @param resultList
     * @param contentTypes
     * @return
     */
    private boolean getPPVContents(UserSubscribe subscribeList, ArrayList resultList, List<String> contentTypes)
    {
        // Pay-per-view items are looked up as VOD only, so they count only when type "0" was
        // requested; otherwise the step adds an empty list with count 0.
        List<Subscription> list = new ArrayList<Subscription>();
        Repository factory = RepositoryFactory.factory();
        Subscription sub = null;
        boolean isSort = false;
        List<PPVInfoItem> ppvInfoItems = subscribeList.getPPVInfoList();
        HashMap<String, Integer> countMap = new HashMap<String, Integer>();
        // `sortlimit` from the EPG config (default 500) caps how many items may be loaded and
        // sorted in memory.
        int limits = EPGConfig.getInstance().getInt("sortlimit", 500);
        if (!contentTypes.contains("0"))
        {
            countMap.put("COUNTTOTAL", 0);
            resultList.add(countMap);
            resultList.add(list);
            return isSort;
        }
        // The decision uses the number of PPV records before lookup. Records whose content is not
        // found are skipped below, so the final count can be smaller.
        if (ppvInfoItems.size() < limits)
        {
            isSort = true;
        }
        Content content = null;
        for (PPVInfoItem ppvInfoItem : ppvInfoItems)
        {
            // A null lookup result (content not found as VOD) is skipped silently.
            content = (Content) factory.getContentByode(ppvInfoItem.getContentId(), VOD.class);
            if (null != content)
            {
                sub = new Subscription();
                sub.setContent(content);
                String beginTime = ppvInfoItem.getStartTime();
                String contentStartTime = content.getStartTime();
                // The later of the purchase start and the content start is kept, by string
                // comparison, so both times must share a format that sorts as text.
                if (beginTime.compareTo(contentStartTime) > 0)
                {
                    sub.setStartTime(beginTime);
                }
                else
                {
                    sub.setStartTime(contentStartTime);
                }
                list.add(sub);
            }
        }
        // The count is the number of PPV records that resolved to content, i.e. all PPV results
        // and not a page.
        countMap.put("COUNTTOTAL", list.size());
        resultList.add(countMap);
        resultList.add(list);
        return isSort;
    }

    /**
     * 获取包月业务订购的内容 1.先获取订购业务下的vod数量 若总结果超过排序上限，直接抓取startPosition与maxResults之间的内容并拼装返回结果； 若未超过排序上限，将所有的订购内容
     * 并根据传入的排序条件分页
     * 
     * 2.将传进来的已累计的数量与本次的数据量比较，根据情况获取vod
     * 
     * @param contentTypes
     * @param profile
     * @param subscribeList
     * @param queryMap
     * @param resultList
     */
    private boolean getMonthContents(List<String> contentTypes, UserProfile profile, UserSubscribe subscribeList,
            HashMap queryMap, ArrayList resultList)
    {
        // Paging values are read unclamped for the first repository call and clamped further down.
        int startPosition = (Integer) queryMap.get("start-index");
        int maxResults = (Integer) queryMap.get("max-results");
        boolean isSort = false;// 标记是否需要排序
        Repository factory = RepositoryFactory.factory();
        List<MonthInfoItem> monthInfoList = subscribeList.getMonthInfoList();
        Set<String> services = new HashSet<String>();
        List<Content> contents = null;

        HashMap<String, Integer> countMap = new HashMap<String, Integer>();
        int size = 0;
        List list = null;
        // With product_type "0" the list is still empty and counting starts from zero. In the
        // combined case the PPV count and list placed by `getPPVContents` are taken out, and the
        // monthly results are added to them.
        if (CollectionUtils.isNotEmpty(resultList))
        {
            size = (Integer) ((HashMap) resultList.remove(0)).get("COUNTTOTAL");
            list = (List<Subscription>) resultList.remove(0);
        }
        else
        {
            list = new ArrayList<Subscription>(0);
        }

        if (null != monthInfoList)
        {
            for (MonthInfoItem monthInfoItem : monthInfoList)
            {
                // Union of the service ids of all monthly subscriptions; the content query matches
                // any of them.
                services.addAll(Arrays.asList(monthInfoItem.getServiceIds()));
            }
            if (CollectionUtils.isNotEmpty(services))
            {
                Condition contentCon = buildConditions(contentTypes, profile, services);

                Criteria<Content> criteria = new Criteria<Content>(Content.class, true);
                criteria.setCondition(contentCon);
                // A first, paged query supplies the monthly total and, above the sort limit, the
                // only rows that will be used.
                List result = factory.getList(criteria, startPosition - 1, maxResults);
                // No monthly rows: the PPV count and list are put back unchanged and no sort is
                // requested.
                if (CollectionUtils.isEmpty(result))
                {
                    countMap.put("COUNTTOTAL", size);
                    resultList.add(countMap);
                    resultList.add(list);
                    return isSort;
                }
                int total = (Integer) ((HashMap) result.get(0)).get("COUNTTOTAL");
                // `size` is now the combined PPV plus monthly total, which decides between
                // in-memory sorting and windowing.
                size += total;
                startPosition = startPosition < 1 ? 1 : startPosition;
                maxResults = maxResults < 1 ? 10 : maxResults;
                // Above the limit the combined list is windowed without loading everything. With
                // PPV list size 5, start 3 and max 10, the third branch keeps PPV items 3 to 5. It
                // then takes the first min(fetched, 10 - 3) = 7 monthly rows. With PPV size 5 and
                // start 8, the fourth branch clears the PPV list and takes fetched rows from index
                // 8 - 5 - 1 = 2 onward.
                if (size > EPGConfig.getInstance().getInt("sortlimit", 500))
                {
                    List<Content> tempContents = (List<Content>) result.get(1);
                    int startIndex = 0;
                    int endIndex = 0;
                    if (CollectionUtils.isEmpty(list))
                    {
                        contents = tempContents;
                    }
                    else if (list.size() >= startPosition && list.size() >= (maxResults + startPosition - 1))
                    {
                        startIndex = Math.max(1, startPosition);
                        endIndex = Math.min(list.size(), startPosition + maxResults - 1);
                        list = list.subList(startIndex - 1, endIndex);
                    }
                    else if (list.size() >= startPosition && list.size() < (maxResults + startPosition - 1))
                    {
                        list = list.subList(startPosition - 1, list.size());
                        endIndex = Math.min(tempContents.size(), maxResults - list.size());
                        contents = tempContents.subList(0, endIndex);
                    }
                    else if (list.size() < startPosition && startPosition < (tempContents.size() + list.size()))
                    {
                        startIndex = startPosition - list.size();
                        endIndex = Math.min(tempContents.size(), startPosition + maxResults - 1);
                        list.clear();
                        contents = tempContents.subList(startIndex - 1, endIndex);
                    }
                    else
                    {
                        list.clear();
                        contents = new ArrayList<Content>(0);
                    }
                }
                else
                {
                    // At or below the limit all matching monthly rows are loaded, with no paging,
                    // so `getMyContents` can sort and page the complete list.
                    isSort = true;
                    contents = (List<Content>) factory.getList(criteria);
                }
            }
            // When no service ids were found, contents is null and `buildSubscriptions` returns an
            // empty list, so only the PPV entries remain.
            List<Subscription> subs = buildSubscriptions(monthInfoList, contents);
            list.addAll(subs);
        }

        countMap.put("COUNTTOTAL", size);
        resultList.add(countMap);
        resultList.add(list);
        return isSort;
    }

    /**
     * @param monthInfoList
     * @param contents
     * @return
     */
    private List<Subscription> buildSubscriptions(List<MonthInfoItem> monthInfoList, List<Content> contents)
    {
        // Pairs every monthly item with every content for which `StringUtil.isContain` matches
        // their service ids. A content matching several items yields several Subscriptions. Its
        // start time is the later of the content start and the service begin time, with the
        // service begin time used when the content start is empty.
        List<Subscription> list = new ArrayList<Subscription>();
        Subscription sub = null;
        for (MonthInfoItem monthInfoItem : monthInfoList)
        {
            if (CollectionUtils.isNotEmpty(contents))
            {
                for (Content content : contents)
                {
                    if (StringUtil.isContain(content.getServiceIds(), monthInfoItem.getServiceIds()))
                    {
                        sub = new Subscription();
                        sub.setContent(content);
                        String beginTime = monthInfoItem.getSerBeginTime();
                        String contentStartTime = content.getStartTime();
                        if (!StringUtil.isNullString(contentStartTime) && contentStartTime.compareTo(beginTime) > 0)
                        {
                            sub.setStartTime(contentStartTime);
                        }
                        else
                        {
                            sub.setStartTime(beginTime);
                        }
                        list.add(sub);
                    }
                }
            }
        }
        return list;
    }

    /**
     * @param contentTypes
     * @param profile
     * @param services
     * @return
     */
    private Condition buildConditions(List<String> contentTypes, UserProfile profile, Set<String> services)
    {
        // The per-type conditions are ORed in VOD, channel, playbill order; each builder adds to
        // the previous result or starts a new one when it is still null. The union is then limited
        // by the subscribed service ids, user group and area.
        Condition contentCon = null;
        String[] dataDomain = profile.getDataBizDomain();
        int areaId = profile.getAreaId();
        String userGroupId = profile.getUserGroupId();
        contentCon = buildVodCondition(contentTypes, dataDomain);
        contentCon = buildChannelConditions(contentTypes, profile, contentCon);
        contentCon = buildPlaybillCondition(contentTypes, contentCon, profile);
        Condition serviceCon = Conditions.inCondition("serviceIds", services.toArray(new String[services.size()]));
        contentCon = Conditions.andCondition(contentCon, serviceCon);
        contentCon = Conditions.andCondition(contentCon, EPGUtil.buildContentGroupCond(userGroupId));
        contentCon = Conditions.andCondition(contentCon, EPGUtil.buildContentAreaCond(areaId));
        return contentCon;
    }

    /**
     * @param contentTypes
     * @param contentCon
     * @param profile
     */
    private Condition buildPlaybillCondition(List<String> contentTypes, Condition contentCon, UserProfile profile)
    {
        // Playbills (content type 300) are kept when `tvodSupport` is false, or when it is true
        // and `tvodStatus` is 1, 0 or 2. They are also limited to the user's data business
        // domains.
        if (contentTypes.contains("2"))
        {
            // 节目单数据限制
            Condition programCondition = Conditions.eqCondition("contentType", 300);

            Integer[] status =
            { 1, 0, 2 };
            Condition supportCondition1 = Conditions.eqCondition("tvodSupport", true);
            Condition statusCondition1 = Conditions.inCondition("tvodStatus", status);
            Condition tvodCondition1 = Conditions.andCondition(supportCondition1, statusCondition1);

            Condition notTvodcondition1 = Conditions.eqCondition("tvodSupport", false);

            Condition allCondition1 = Conditions.orCondition(notTvodcondition1, tvodCondition1);

            programCondition = Conditions.andCondition(programCondition, allCondition1);

            // 增加业务域的限制
            programCondition = Conditions.andCondition(programCondition,
                    Conditions.inCondition("bizDomains", profile.getDataBizDomain()));

            if (null == contentCon)
            {
                return programCondition;
            }
            contentCon = Conditions.orCondition(contentCon, programCondition);
        }
        return contentCon;
    }

    /**
     * @param profile 用户信息
     * @return
     */
    private Condition buildChannelConditions(List<String> contentTypes, UserProfile profile, Condition contentCon)
    {
        // Channels are content types 3, 1, 2 or 5 with mxlFlag 1, within the user's business
        // domains and SP limits.
        String[] dataBizDomains = profile.getDataBizDomain();
        String[] spIDs = profile.getSPIDs();
        // 频道数据限制
        if (contentTypes.contains("1"))
        {
            String[] chanContentType =
            { String.valueOf(3), String.valueOf(1),
                    String.valueOf(2), String.valueOf(5) };
            Condition channelCondition = Conditions.inCondition("contentType", chanContentType);
            // mxlFlag
            channelCondition = Conditions.andCondition(channelCondition, Conditions.eqCondition("mxlFlag", 1));
            // 用户数据域的限制
            channelCondition = Conditions.andCondition(channelCondition,
                    CommonUtil.getBizDomainCondition(dataBizDomains));
            // 媒体的限制
            channelCondition = Conditions.andCondition(channelCondition,
                    EPGUtil.buildConditionOfSpIDs(dataBizDomains, spIDs));
            if (null == contentCon)
            {
                return channelCondition;
            }
            contentCon = Conditions.orCondition(contentCon, channelCondition);
        }
        return contentCon;
    }

    /**
     * @param dataBizDomains
     * @return
     */
    private Condition buildVodCondition(List<String> contentTypes, String[] dataBizDomains)
    {
        // VOD means content types 4, 10 or 0 with vodStatus 1 in the user's VOD business domains.
        // Returning null lets the channel and playbill builders start the OR chain themselves.
        if (contentTypes.contains("0"))
        {
            String[] vodContentType =
            { String.valueOf(4), String.valueOf(10),
                    String.valueOf(0) };

            Condition vodTypeCon = Conditions.inCondition("contentType", vodContentType);

            Condition statusCondition0 = Conditions.eqCondition("vodStatus", 1);
            vodTypeCon = Conditions.andCondition(vodTypeCon, statusCondition0);

            vodTypeCon = Conditions.andCondition(vodTypeCon,
                    CommonUtil.getBizDomainCondition("vodbizdomains", dataBizDomains));
            return vodTypeCon;
        }
        else
        {
            return null;
        }
    }

    /**
     * 精确搜索使用的搜索条件
     * 
     * @param queryMap
     * @return
     */
    private Condition buildExactSearchConditon(HashMap queryMap)
    {
        // The arrays come from `convertQueryMap` already split on "|", and the strings are single
        // values.
        String[] categorys = (String[]) queryMap.get("categorys");
        String director = (String) queryMap.get("director");
        String actor = (String) queryMap.get("actor");
        String[] producezon = (String[]) queryMap.get("produce_zon");
        String[] produceYears = (String[]) queryMap.get("produce_year");
        String tag = (String) queryMap.get("tag");

        Condition condition = null;
        if (null != director)
        {
            // Cast matching uses a combined "name^role" value, with role 1 for director and 0 for
            // actor, e.g. "Smith^1".
            Condition directNameTypeCon = Conditions.eqCondition("castnameroletype", director + "^" + 1);
            condition = Conditions.andCondition(condition, directNameTypeCon);
        }
        if (null != actor)
        {
            Condition actorNameTypeCon = Conditions.eqCondition("castnameroletype", actor + "^" + 0);
            condition = Conditions.andCondition(condition, actorNameTypeCon);
        }
        if (!ArrayUtils.isEmpty(producezon))
        {
            Condition producezonCon = Conditions.inCondition("originalCountry", producezon);
            condition = Conditions.andCondition(condition, producezonCon);
        }
        if (!ArrayUtils.isEmpty(produceYears))
        {
            Condition produceYearCon = buildProduceYearsCon(produceYears);
            condition = Conditions.andCondition(condition, produceYearCon);
        }
        if (!ArrayUtils.isEmpty(categorys))
        {
            // Each category is widened to its child categories; if that gives nothing, no category
            // filter is applied at all.
            Set<String> allChildCate = buildRelatChildCategorySet(categorys);
            if (!allChildCate.isEmpty())
            {
                Condition cateCon = Conditions.inCondition("categoryId",
                        allChildCate.toArray(new String[allChildCate.size()]));
                condition = Conditions.andCondition(condition, cateCon);
            }
        }
        if (null != tag)
        {
            Condition tagCon = Conditions.eqCondition("tags1", tag);
            condition = Conditions.andCondition(condition, tagCon);
        }
        condition = buildCommonCondition(queryMap, condition);
        // Unlike the prefix search, exact search always adds asSubVod = 0, whatever the sitcom
        // flag says.
        condition = Conditions.andCondition(condition, Conditions.eqCondition("asSubVod", 0));
        return condition;
    }

    /**
     * <支持完整标注和单字符串>
     * 
     * @param produceYears
     * @return
     */
    private Condition buildProduceYearsCon(String[] produceYears)
    {
        // Starts as a condition that is always true. Each map entry overwrites it, and
        // `parseProduceYears` returns a single entry, so exactly one year condition results. An
        // invalid year throws IllegalArgumentException, which ends the exact search.
        Condition produceYearCon = Conditions.trueCondition();
        Map.Entry mapEntry = null;
        String key = "";
        String[] value = new String[]
        {};

        Map retMap = parseProduceYears(produceYears);
        Iterator iterator = retMap.entrySet().iterator();
        while (iterator.hasNext())
        {
            mapEntry = (Map.Entry) iterator.next();
            key = (String) mapEntry.getKey();
            value = (String[]) mapEntry.getValue();
            if (!isValideDate(value))
            {
                throw new IllegalArgumentException("unValid ProduceYear");
            }
            // "[gt]1999" becomes releaseYear > "1999". The range forms use only the first year,
            // and an unknown flag falls back to an "in" test over all values.
            if (key.equalsIgnoreCase("[equiv]"))
            {
                produceYearCon = Conditions.inCondition("releaseYear", value);
            }
            else if (key.equalsIgnoreCase("[gt]"))
            {
                produceYearCon = Conditions.gtCondition("releaseYear", value[0]);
            }
            else if (key.equalsIgnoreCase("[lt]"))
            {
                produceYearCon = Conditions.ltCondition("releaseYear", value[0]);
            }
            else if (key.equalsIgnoreCase("[ge]"))
            {
                produceYearCon = Conditions.geCondition("releaseYear", value[0]);
            }
            else if (key.equalsIgnoreCase("[le]"))
            {
                produceYearCon = Conditions.leCondition("releaseYear", value[0]);
            }
            else
            {
                produceYearCon = Conditions.inCondition("releaseYear", value);
            }
        }
        return produceYearCon;
    }

    /**
     * 解析produceYears[这里可能是数字，也可能是格式化字符，如[gt]1999] 其中，[gt]表示大于， [ge]表示大于等于，[lt]表示小于,[le]表示小于等于，[equiv]表示等于 如果没有指定标记，
     * 默认为等于
     * 
     * @param produceYears 表示拍摄的年份，
     * @return retMap key="[gt]/[ge]/[lt]/[le]/[equiv]" value={2008,2009}
     */
    private Map parseProduceYears(String[] produceYears)
    {
        // Flags are parsed only on a third-party search platform, and only from the first element;
        // otherwise every year is an exact match.
        Map retMap = new HashMap();
        if (InternetEPGUtil.isThirdPartSearchPlatform())
        {
            String flag = "";
            String patternStr = "\\[.*\\]";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(produceYears[0]);
            if (matcher.find())
            {
                flag = matcher.group();
                // Rewrites the caller's array in place with the text after the first "]":
                // ["[ge]2000","2005"] becomes ["2000","2005"] under key "[ge]".
                produceYears[0] = produceYears[0].split(("]"))[1];
                retMap.put(flag, produceYears);
            }
            else
            {
                retMap.put("[equiv]", produceYears);
            }
            return retMap;
        }
        else
        {
            retMap.put("[equiv]", produceYears);
        }
        return retMap;
    }

    /**
     * <钻石搜索中共有参数>
     * 
     * @param queryMap
     * @param condition
     * @return
     */
    private Condition buildCommonCondition(HashMap queryMap, Condition condition)
    {
        // Reads the typed values that `convertQueryMap` always supplies; area_id is an Integer, so
        // the unboxing needs no null check.
        String[] epgDataBizDomains = (String[]) queryMap.get("bizDomains");
        int areaId = (Integer) queryMap.get("area_id");
        String userGroupId = (String) queryMap.get("usergroup_id");
        String[] spId = (String[]) queryMap.get("sp_id");
        // The SP condition is added only when the helper returns one; "-1" is passed through as a
        // special SP id.
        Condition spBizCondition = EPGUtil.buildConditionOfSpIDs(epgDataBizDomains, spId, "-1");
        if (null != spBizCondition)
        {
            condition = Conditions.andCondition(condition, spBizCondition);
        }
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        condition = Conditions.andCondition(condition, EPGUtil.buildContentAreaCond(areaId));
        condition = Conditions.andCondition(condition,
                CommonUtil.getBizDomainCondition("vodbizdomains", epgDataBizDomains));
        return condition;
    }

    private int getSitcomSearchFlag()
    {
        // The flag is read from the data source's EPG parameters on every call and is 0 when those
        // parameters are missing.
        EPGParam epgparam = CommonUtil.getDataSource().getEpgParam();
        int sitcomFlag = 0;
        if (null != epgparam)
        {
            sitcomFlag = epgparam.getSubSitcomSearchFlag();
        }
        return sitcomFlag;
    }

    /**
     * 在传入条件上追加已发布vod的限制，构建查询对象
     * 
     * @param condition
     * @param orderList
     * @return
     */
    private Criteria buildContentCriteria(Condition condition, List<CriteriaOrderImpl> orderList)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer logBuffer = new StringBuffer();
            if (condition != null)
            {
                logBuffer.append("condition = " + condition.toString()).append(";");
            }
            else
            {
                logBuffer.append("condition = null ").append(";");
            }
            logBuffer.append("orderList = " + orderList).append(";");
            EPGSysLogger.debug(logBuffer.toString());
        }
        // vod类型
        Condition vodCondition = Conditions.eqCondition("contentType", 0);
        Condition statusCondition = Conditions.eqCondition("vodStatus", 1);
        vodCondition = Conditions.andCondition(vodCondition, statusCondition);
        // 开始查询
        if (condition != null)
            condition = Conditions.andCondition(condition, vodCondition);
        else
            condition = vodCondition;
        return CommonUtil.buildCriteria(condition, orderList, null, Content.class);
    }

    /**
     * 根据句子中出现的点播分类到对应的子分类，返回获取到的所有分类
     * 
     * @param categorys
     * @return
     */
    private Set<String> buildRelatChildCategorySet(String[] categorys)
    {
        // A set merges the child categories of all input categories, so shared children appear
        // once.
        Set<String> cateSet = new HashSet<String>();
        for (String category : categorys)
        {
            cateSet.addAll(EPGUtil.buildRelatChildCategorySet(category));
        }
        if (EPGSysLogger.isDebug())
        {
            StringBuffer debBuffer = new StringBuffer();
            if (!CollectionUtils.isEmpty(cateSet))
            {
                for (String category : cateSet)
                {
                    debBuffer.append(category).append(",");
                }
                EPGSysLogger.debug("result of buildRelatChildCategorySet by categorys is " + debBuffer.toString());
            }
        }
        return cateSet;
    }

    /**
     * Type "1" searches playbills only and type "2" searches playbills OR VOD in one grouped
     * clause. Any other value searches VOD, and only non-"0" values are logged. The common area,
     * group, domain and category clauses come first in every case.
     */
    private String buildSearchStr(HashMap queryMap, String keyWord)
    {
        String type = (String) queryMap.get("type");
        StringBuffer sb = buildCommonSearchStr(queryMap);

        if ("1".equals(type))
        {
            sb = buildPlaybillSearchStr(sb);
        }
        else if ("2".equals(type))
        {
            sb.append("__( (");
            sb = buildPlaybillSearchStr(sb);
            sb.append(") (");

            sb = buildSearchVODStr(queryMap, sb);

            sb.append("))");
        }
        else
        {
            if (!"0".equals(type) && EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("type is not in [0，1，2]，use default value: 0");
            }
            sb = buildSearchVODStr(queryMap, sb);
        }

        if (StringUtils.hasText(keyWord))
        {
            // 全文检索的时候需要将keyWord转成小写，因为全文检索的zig_all字段是不区分大小写的 中文不受影响
            sb.append("__zig_all:(").append(keyWord.toLowerCase(Locale.getDefault())).append(")");
        }

        // The finished query is URL-encoded before being passed to the search engine.
        return processSearchStr(sb);
    }

    /**
     * @param queryMap
     * @param sb
     */
    private StringBuffer buildSearchVODStr(HashMap queryMap, StringBuffer sb)
    {
        // The SP clause is skipped entirely when any SP id is "-1". Anonymous requests without
        // sp_id default to {"-1"} in `convertQueryMap`, so they skip it as well.
        String[] spIDs = (String[]) queryMap.get("sp_id");
        String[] epgDataBizDomains = (String[]) queryMap.get("bizDomains");
        boolean needBuildSpBiz = true;
        // 如果用户的spIDs为null或者length为0，条件一定不成立，返回一个不存在的DisabledSP，从而导致搜索结果为空
        if (null == spIDs || spIDs.length == 0)
        {
            EPGSysLogger.warn("User's spIDs is null or empty,return a DisabledSP Condition.");
            sb.append(" __(").append("spID").append(":").append("DisabledSP").append(" ) __");
        }
        else
        {// 用户spIDs不为null，并且length不为0，根据对应的逻辑继续构建
         // 如果用户的spIds包含"-1"这个特殊的sp，直接忽略spBizdomain条件
            for (String spid : spIDs)
            {
                if ("-1".equals(spid))
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("User's spIDs contains default sp(-1)," + "user can see any sp's content.");
                    }
                    needBuildSpBiz = false;
                }
            }
        }

        // 构造spbizdomain条件
        if (needBuildSpBiz && null != spIDs)
        {
            sb.append(" __(");
            // 用户的spIDs中不包括-1,下面的逻辑会通过spid及bizdomain的条件查询是配在本sp下的内容
            ArrayList<String> spBizdomains = EPGUtil.getSpBizdomains(spIDs, epgDataBizDomains, "-1");
            for (String spBizDomain : spBizdomains)
            {
                sb.append("spbizdomain:\"").append(spBizDomain).append("\" ");
            }
            sb.append(")");
        }
        // These fixed VOD clauses are added in every VOD search, so only published, active,
        // non-sub VOD content matches.
        sb.append(" __(").append("asSubVod").append(":").append(0).append(" )");
        sb.append(" __(contentType:0) __(vodStatus:1) __(pblFlag:1) __(alias:vod ) ");
        return sb;
    }

    /**
     * @param sb
     */
    private StringBuffer buildPlaybillSearchStr(StringBuffer sb)
    {
        // Fixed playbill clauses: type 300 with status 1, and either a TVOD with tvodStatus 0, 1
        // or 2, or a non-TVOD.
        sb.append(" __(contentType:300) __(status:1)")
                .append(" __( ( __(tvodStatus:0 tvodStatus:1 tvodStatus:2) __isTVOD:\"1\") isTVOD:\"0\") __(alias:playbill) ");
        return sb;
    }

    private String processSearchStr(StringBuffer searchSB)
    {
        // The query is logged before encoding, so the log shows it in readable form.
        String searchStr = searchSB.toString();
        if (EPGSysLogger.isDebug())
        {
            // 打印完整的查询语句，方便问题定位分析
            EPGSysLogger.debug("fullSearch text is: " + searchStr);
        }
        try
        {
            searchStr = URLEncoder.encode(searchStr, "UTF-8");
        }
        catch (Throwable e)
        {
            // If encoding fails, the error is logged and the unencoded text is returned.
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }
        return searchStr;
    }

    /**
     * @param queryMap
     */
    private StringBuffer buildCommonSearchStr(HashMap queryMap)
    {
        // `bizDomains` must be non-null; it comes from the local domains or the user profile, and
        // the loop below would fail on null.
        int areaId = (Integer) queryMap.get("area_id");
        String userGroup = (String) queryMap.get("usergroup_id");
        String[] epgDataBizDomains = (String[]) queryMap.get("bizDomains");
        String[] categorys = (String[]) queryMap.get("categorys");

        StringBuffer sb = new StringBuffer("__(");

        for (String bizDomain : epgDataBizDomains)
        {
            sb.append("bizDomains:").append(bizDomain).append(" ");
        }
        sb.append(") __(");
        // Area "-1" is always allowed besides the user's own: area 7 gives `areaIds:"7"
        // areaIds:"-1"` and area -1 gives only `areaIds:"-1"`. User groups follow the same rule.
        if (-1 != areaId)
        {
            sb.append("areaIds:").append("\"").append(areaId).append("\" ");
        }
        sb.append("areaIds:\"-1\"");
        sb.append(") __(");
        if (!"-1".equals(userGroup))
        {
            sb.append("userGroupIds:").append("\"").append(userGroup).append("\" ");
        }
        sb.append("userGroupIds:\"-1\")");

        Set<String> cateSet = new HashSet<String>();
        // A third-party platform receives the category ids as given; otherwise they are widened to
        // their child categories first.
        if (!ArrayUtils.isEmpty(categorys))
        {
            if (InternetEPGUtil.isThirdPartSearchPlatform())
            {
                for (String category : categorys)
                {
                    cateSet.add(category);
                }
            }
            else
            {
                cateSet = buildRelatChildCategorySet(categorys);
            }
        }

        // With no usable category the clause is left out, so the search is not limited by
        // category.
        if (!CollectionUtils.isEmpty(cateSet))
        {
            categorys = cateSet.toArray(new String[cateSet.size()]);
            // categoryId
            sb.append(" __(");
            for (String category : categorys)
            {
                sb.append("categoryId:").append("\"").append(category).append("\" ");
            }
            sb.append(")");
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("categoryId is invalid. ignore categorys.");
            }
        }
        return sb;
    }

    /**
     * 根据查询结果，构建atom feed 对象，并且添加对应的属性
     * 
     * @param queryMap
     * @param url
     * @param totalLength
     * @param contentlist
     * @return
     */
    private Feed buildResult(HashMap queryMap, String url, int totalLength, List<? extends Content> contentlist)
    {
        // 构建Feed元素和子元素
        int startIndex = (Integer) queryMap.get("start-index");
        int maxLength = (Integer) queryMap.get("max-results");
        // The order type and search type are not in `keyList`; they are added separately below so
        // the paging links keep them.
        String orderType = (String) queryMap.get("order_type");
        String fuzzySearchType = (String) queryMap.get("type");
        /* abdera元素构造工厂 */
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        /* 创建Feed */
        Feed feed = factory.newFeed();
        feed.setId(url);
        feed.setUpdated(InternetEPGUtil.getnowDate());
        feed.addCategory("http://schemas.sample.example/itv/2011#kind", "content", null);
        // The title joins the `keyList` values; when none are present no title is set.
        String title = buildSearchTitle(queryMap);
        if (!org.apache.commons.lang.StringUtils.isEmpty(title))
        {
            feed.setTitle("Search Result for " + title);
        }
        feed.setLogo("");
        feed.addLink(url, "http://schemas.sample.example/itv/2011#feed",
                "application/atom+xml", null, null, InternetEPGUtil.DEFAULT_RES_LENGTH);
        HashMap<String, String> otherParm = buildOtherParm(queryMap);
        if (null != orderType)
        {
            otherParm.put("order_type", orderType);
        }
        if (null != fuzzySearchType)
        {
            otherParm.put("type", fuzzySearchType);
        }
        // Builds the paging links from the 1-based start, page size and overall total, carrying
        // the search parameters.
        InternetEPGUtil.setTurnLink(feed, url, startIndex, maxLength, totalLength, otherParm);
        feed.addAuthor("Sample Internet EPG", null, InternetEPGUtil.getAuthorUri(url));
        feed.setGenerator("http://www.sample.example/", "beta", "Sample IPTV OPEN API");
        InternetEPGUtil.setQueryIndex(feed, startIndex, maxLength, totalLength);

        // 设置每个条目对应的信息
        if (null == contentlist || contentlist.size() == 0)
        {
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[SearchContentsService]Get no contentlist.");
                EPGSysLogger.debug(sb.toString());
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[SearchContentsService]Get contentlist size = " + contentlist.size());
                EPGSysLogger.debug(sb.toString());
            }
            for (Content content : contentlist)
            {
                Entry entry = factory.newEntry();
                // Looked up once for each content from the converted map, which keeps OAuthid, and
                // passed to each detail service.
                UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);
                // Each runtime type gets its own detail service and entry URL; VOD with vodType 1
                // uses the series form `/series/{id}/entry`. Content that is none of these types
                // keeps the empty entry from `newEntry` and is still added to the feed.
                if (content instanceof VOD)
                {
                    VOD vod = (VOD) content;
                    if (1 == vod.getVodType())
                    {
                        // 连续剧
                        SeriesService seriesService = new SeriesService();
                        String contentUrl = InternetEPGUtil.getAuthorUri(url) + "/series/"
                                + content.getContentId() + "/entry";
                        entry = seriesService.getVodDetailInfo(content.getContentId(), contentUrl, null, userProfile);
                    }
                    else
                    {
                        // 点播
                        VideoService videoService = new VideoService();
                        String contentUrl = InternetEPGUtil.getAuthorUri(url) + "/video/"
                                + content.getContentId() + "/entry";
                        entry = videoService.getVideoInfo(content.getContentId(), contentUrl, null, userProfile);
                    }
                }
                else if (content instanceof Playbill)
                {
                    //节目单
                    Playbill playbill = (Playbill) content;
                    ProgramService programService = new ProgramService();
                    String contentUrl = InternetEPGUtil.getAuthorUri(url) + "/program/" + content.getContentId()
                            + "/entry";
                    entry = programService.getProgramInfo(playbill.getContentId(), contentUrl, null, userProfile);
                }
                else if (content instanceof Channel)
                {
                    //频道
                    Channel channel = (Channel) content;
                    ChannelService channelService = new ChannelService();
                    String contentUrl = InternetEPGUtil.getAuthorUri(url) + "/channel/" + channel.getContentId()
                            + "/entry";
                    Date date = InternetEPGUtil.getnowDate();
                    // Channel detail needs the current time, which is taken anew for each channel
                    // entry.
                    entry = channelService.getChannelDetailInfo(channel.getContentId(), contentUrl, userProfile, date,
                            null);
                }
                feed.addEntry(entry);
            }
        }
        return feed;
    }

    /**
     * 钻石搜索、模糊搜索
     * 
     * @param queryMap
     * @return
     */
    private Condition buildSearchCondition(HashMap queryMap)
    {
        // Prefix match on search code (trimmed and lower-cased) and on name (trimmed), plus a like
        // match on the cast name. The three are ORed, giving name OR (cast OR code), and the
        // category restriction is ANDed around them.
        String searchCode = (String) queryMap.get("search_code");
        String actor = (String) queryMap.get("credit");
        String searchName = (String) queryMap.get("search_name");
        String[] categorys = (String[]) queryMap.get("categorys");

        Condition condition = null;

        if (null != searchCode)
        {
            condition = Conditions.leftLikeCondition("searchCode", searchCode.trim().toLowerCase(Locale.getDefault()));
        }

        if (null != actor)
        {
            Condition actorCondition = Conditions.likeCondition("castNamelang1", actor);

            condition = Conditions.orCondition(actorCondition, condition);
        }

        if (null != searchName)
        {
            Condition nameCondition = Conditions.leftLikeCondition("namelang1", searchName.trim());

            condition = Conditions.orCondition(nameCondition, condition);
        }

        if (null != categorys)
        {
            Set<String> cateSet = buildRelatChildCategorySet(categorys);
            if (!CollectionUtils.isEmpty(cateSet))
            {
                Condition categorysCondition = Conditions.inCondition("categoryId",
                        cateSet.toArray(new String[cateSet.size()]));
                condition = Conditions.andCondition(categorysCondition, condition);
            }
        }
        // The sub-VOD filter is added only when the sitcom search flag is 0; any other flag lets
        // sub-VODs match.
        condition = buildCommonCondition(queryMap, condition);
        int sitcomFlag = getSitcomSearchFlag();
        if (0 == sitcomFlag)
        {
            condition = Conditions.andCondition(condition, Conditions.eqCondition("asSubVod", 0));
        }
        return condition;
    }

    private HashMap convertQueryMap(HashMap queryMap)
    {
        // Defaults apply when the request omits a value: page 1, 10 results, area -1, user group
        // "-1" and SP {"-1"}.
        int startIndex = 1;
        int maxResults = 10;
        String oauthId = null;
        String searchCode = null;
        String actor = null;
        String searchName = null;
        String directorName = null;
        String actorName = null;
        String orderType = null;// 精确搜索时的排序方式，2代表按热播度降序排，其他按点播时间降序排
        String fuzzySearchType = null;// 模糊搜索传过来的类型
        String tempProduceYear = null;// 制片年份集合的String表示
        String tempProducezon = null;// 制片区域集合的String表示
        String tempCategorys = null;// categorys的String形式
        String[] categorys = null;
        String[] producezon = null;
        String[] produceYear = null;
        String order = null;
        String product_type = null;
        String tag = null;

        int areaID = -1;
        String userGroupID = "-1";
        String[] spIDs = new String[]
        { "-1" };
        if (null != queryMap && !(queryMap.size() == 0))
        {
            if (null != queryMap.get("OAuthid"))
            {
                oauthId = queryMap.get("OAuthid").toString();
            }
            if (null != queryMap.get("start-index"))
            {
                // Non-numeric start-index or max-results throws NumberFormatException from
                // `Integer.valueOf`.
                startIndex = Integer.valueOf(queryMap.get("start-index").toString());
            }
            if (null != queryMap.get("max-results"))
            {
                maxResults = Integer.valueOf(queryMap.get("max-results").toString());
            }
            if (null != queryMap.get("area_id"))
            {
                areaID = Integer.parseInt(queryMap.get("area_id").toString());
            }
            if (null != queryMap.get("usergroup_id"))
            {
                userGroupID = queryMap.get("usergroup_id").toString();
            }
            if (null != queryMap.get("sp_id"))
            {
                // A requested sp_id always becomes a one-element array; the text is not split.
                spIDs = new String[]
                { queryMap.get("sp_id").toString() };
            }
            if (null != queryMap.get("search_code"))
            {
                searchCode = queryMap.get("search_code").toString();
            }
            if (null != queryMap.get("credit"))
            {
                actor = queryMap.get("credit").toString();
            }
            if (null != queryMap.get("search_name"))
            {
                searchName = queryMap.get("search_name").toString();
            }
            if (null != queryMap.get("categorys"))
            {
                tempCategorys = queryMap.get("categorys").toString();
                if (StringUtils.hasText(tempCategorys))
                {
                    // Categories, zones and years are pipe-separated: "a|b" becomes ["a","b"].
                    // Blank text leaves the array null so no filter is built.
                    categorys = tempCategorys.split("\\|");
                }
            }
            if (null != queryMap.get("produce_zon"))
            {
                tempProducezon = queryMap.get("produce_zon").toString();
                if (StringUtils.hasText(tempProducezon))
                {
                    producezon = tempProducezon.split("\\|");
                }
            }
            if (null != queryMap.get("director"))
            {
                directorName = queryMap.get("director").toString();
            }
            if (null != queryMap.get("actor"))
            {
                actorName = queryMap.get("actor").toString();
            }
            if (null != queryMap.get("produce_year"))
            {
                tempProduceYear = queryMap.get("produce_year").toString();
                if (StringUtils.hasText(tempProduceYear))
                {
                    produceYear = tempProduceYear.split("\\|");
                }
            }
            if (null != queryMap.get("order_type"))
            {
                orderType = queryMap.get("order_type").toString();
            }
            if (null != queryMap.get("type"))
            {
                fuzzySearchType = queryMap.get("type").toString();
            }
            if (null != queryMap.get("order"))
            {
                order = queryMap.get("order").toString();
            }
            if (null != queryMap.get("product_type"))
            {
                product_type = queryMap.get("product_type").toString();
            }
            if (null != queryMap.get("tag"))
            {
                tag = queryMap.get("tag").toString();
            }
        }
        // A logged-in profile replaces the requested area, group, SP ids and domains, so clients
        // cannot widen their own scope. Anonymous calls use the local data business domains.
        UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);
        String[] epgDataBizDomains = BizDomain.getLocalDataBizDomains();
        if (null != userProfile)
        {
            areaID = userProfile.getAreaId();
            userGroupID = userProfile.getUserGroupId();
            spIDs = userProfile.getSPIDs();
            epgDataBizDomains = userProfile.getDataBizDomain();
        }
        HashMap resultMap = new HashMap();
        // Both the split array and the raw string are stored, under different keys: the arrays
        // feed conditions and the strings feed titles and links.
        resultMap.put("OAuthid", oauthId);
        resultMap.put("start-index", startIndex);
        resultMap.put("max-results", maxResults);
        resultMap.put("area_id", areaID);
        resultMap.put("usergroup_id", userGroupID);
        resultMap.put("sp_id", spIDs);
        resultMap.put("bizDomains", epgDataBizDomains);
        resultMap.put("search_code", searchCode);
        resultMap.put("credit", actor);
        resultMap.put("search_name", searchName);
        resultMap.put("categorys", categorys);
        resultMap.put("categorysEnter", tempCategorys);
        resultMap.put("produce_zon", producezon);
        resultMap.put("producezon", tempProducezon);
        resultMap.put("produce_year", produceYear);
        resultMap.put("produceyear", tempProduceYear);
        resultMap.put("director", directorName);
        resultMap.put("actor", actorName);
        resultMap.put("order_type", orderType);
        resultMap.put("type", fuzzySearchType);
        resultMap.put("order", order);
        resultMap.put("product_type", product_type);
        resultMap.put("tag", tag);
        return resultMap;
    }

    @Override
    public boolean isNeedCheckToken()
    {
        // No token check is requested; `orderedSearch` checks the login itself.
        return false;
    }

    private String buildSearchTitle(HashMap queryMap)
    {
        StringBuffer title = new StringBuffer(128);
        // A space follows each present value except the last key's. With search_name "abc" and
        // order "1" but no tag, the title is "abc 1 " with a trailing space.
        for (int i = 0; i < keyList.size(); i++)
        {
            if (null != queryMap.get(keyList.get(i)))
            {
                title.append(queryMap.get(keyList.get(i)));
                if (i != keyList.size() - 1)
                {
                    title.append(" ");
                }
            }
        }
        return title.toString();
    }

    private HashMap<String, String> buildOtherParm(HashMap queryMap)
    {
        // Only the `keyList` values that are present are copied, as strings, for the paging links.
        HashMap<String, String> otherParm = new HashMap<String, String>();
        for (String key : keyList)
        {
            if (null != queryMap.get(key))
            {
                otherParm.put(key, queryMap.get(key).toString());
            }
        }
        return otherParm;
    }

    private boolean isValideDate(String[] value)
    {
        // A year must be exactly four digits with no leading zero: "1999" passes, "0999" and "99"
        // fail. A null array counts as valid, and the first bad value is logged and rejects the
        // whole set.
        String _regexp = "^[1-9]\\d{3}$";
        Pattern pattern = Pattern.compile(_regexp);
        if (null != value)
        {
            for (String str : value)
            {
                if (!pattern.matcher(str).find())
                {
                    EPGSysLogger.error("date is unvalid " + str);
                    return false;
                }
            }
        }
        return true;
    }
}
