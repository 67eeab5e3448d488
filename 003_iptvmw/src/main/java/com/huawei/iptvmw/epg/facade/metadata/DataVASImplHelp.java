/*
 * Looks up VAS records for one user through a single shared repository. getVasList narrows the
 * caller's condition: it first checks any category it names, then adds the user's business domains
 * (when the condition gives none) and the user's multi-mix strategy. It picks a sort order from
 * that category, runs a paged search, and trims each found VAS's posters to the business domains
 * in effect. getVasListByCode instead runs a full search with the condition exactly as given. The
 * one instance is built when the class loads and takes its repository from RepositoryFactory;
 * setRepository can replace it later.
 */
package com.huawei.iptvmw.epg.facade.metadata;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.util.CollectionUtils;

/**
 * Helper that queries VAS data from the repository.
 */
public class DataVASImplHelp {

    private final TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * Created eagerly when the class loads; every caller of getInstance gets this same object and
     * so shares its repository.
     */
    private static DataVASImplHelp instance = new DataVASImplHelp();

    private Repository repository = null;

    private DataVASImplHelp() {
        this.repository = RepositoryFactory.factory();
    }

    /**
     * @return DataVASImplHelp
     */
    public static DataVASImplHelp getInstance() {
        return instance;
    }

    /**
     * set Repository
     * 
     * @param repository
     */
    public void setRepository(Repository repository) {
        // Because the helper is a singleton, the new repository is used by every later call from
        // every caller, not only by the one that set it.
        this.repository = repository;
    }

    /**
     * @param condition
     * @param station
     * @param length
     * @param userProfile
     * @return List
     */
    public List getVasList(Condition condition, int station, int length, UserProfile userProfile) {
        // Read up front because these domains serve twice: as the default filter when the
        // condition names none, and as the poster filter on the results.
        String []userBizDomains = userProfile.getUserBizDomains();

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [DataVASImplHelp.getVasList()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",condition=").append(EPGUtil.toString(condition));
            sb.append(",station=").append(station);
            sb.append(",length=").append(length);
            sb.append(",areaIds=").append(EPGUtil.toString(userProfile.getRelationAreaIds()));
            sb.append(",bizDomain=").append(StringUtil.arraysToString(userBizDomains));
            sb.append(",subscriberList=").append(EPGUtil.toString(userProfile.getSubscribeList()));

            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        int lang = userProfile.getLang();
        String[] areaIds = userProfile.getRelationAreaIds();
        UserSubscribe subscriberList = userProfile.getSubscribeList();

        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func [getVasList]").append(EPGConstants.LINE_SEPARATOR);

            if (condition != null) {
                buffer.append("condition = ").append(condition.toString()).append(";");
            } else {
                buffer.append("condition = null ").append(";");
            }

            if (areaIds != null) {
                buffer.append("areaIds = ").append(Arrays.asList(areaIds)).append(";");
            } else {
                buffer.append("areaIds = null ").append(";");
            }

            buffer.append("subscriberList = ").append(subscriberList).append(";");
            buffer.append("station = ").append(station).append(";");
            buffer.append("length = ").append(length);
            buffer.append("bizDomain = ").append(StringUtil.arraysToString(userBizDomains));
            EPGSysLogger.debug(buffer.toString());

        }

        List result = new ArrayList();

        Category category = null;
        // An empty categoryId or "-1" means no category, so no check is made and the default sort
        // applies. Any other id must pass getAndCheckCategory. If that returns null, an empty list
        // is returned before any search runs.
        String categoryId = (String) CommonUtil.getValueFromCondition(condition, "categoryId");
        if (categoryId != null && !categoryId.isEmpty() && !categoryId.equals("-1")) {
            category = repository.getAndCheckCategory(categoryId);

            if (category == null) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit func [getVasList]:the category is invalid!");
                }
                return result;
            }
        }
        
        // If the condition already names bizDomains, those are kept and also drive the poster
        // trimming. Otherwise the user's domains are ANDed into the condition and used for
        // trimming instead. For example, a condition with bizDomains {"A"} for a user holding
        // {"A","B"} keeps only the "A" posters.
        String[] userBizDomain = CommonUtil.getArrayValueFromCondition(condition, "bizDomains");
        if (ArrayUtils.isEmpty(userBizDomain)) {
            Condition bizCondition = CommonUtil.getBizDomainCondition(userBizDomains);
            condition = Conditions.andCondition(condition, bizCondition);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Enter func [getVasList] add bizDomain qualification " + condition.toString());
            }
            userBizDomain = userBizDomains;
        }

        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiMixStrategyId);
        }
        // The strategy filter is always added, whatever the condition holds, so only records tied
        // to the user's multi-mix strategy can match.
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);

        condition = Conditions.andCondition(condition, strategyIDsCon);

        // The category found above, or null, decides the order; see getVASOrderList.
        List<CriteriaOrderImpl> orderList = getVASOrderList(category, lang);

        Criteria criteria = CommonUtil.buildCriteria(condition, orderList, areaIds, VAS.class);

        // The search is paged by station and length. buildResultList expects the result to hold
        // exactly two elements.
        List searchList = repository.getList(criteria, station, length);

        result = buildResultList(userBizDomain, searchList);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func [getVasList]");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [DataVASImplHelp.getVasList()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * Keeps only the posters of the given biz domains on the found VAS.
     * 
     * @param userBizDomain
     * @param searchList
     * @return List
     */
    private List buildResultList(String []userBizDomain, List searchList) {
        // An empty search result, or no domains to keep posters for, gives an empty list rather
        // than a list holding only a count.
        if (CollectionUtils.isEmpty(searchList) || ArrayUtils.isEmpty(userBizDomain)) {
            return new ArrayList();
        }

        // index 0 is the record count, index 1 the VAS list
        if (searchList.size() != 2) {
            // Any other shape is not understood, so an empty list is returned instead of guessing
            // at its elements.
            return new ArrayList();
        }

        // The VAS list is removed from index 1 and its rebuilt copy is appended, so the count at
        // index 0 stays first and the new list ends up at index 1 again. The VAS objects
        // themselves are changed in place, and the same searchList object is returned.
        List<VAS> vasList = (List<VAS>) searchList.remove(1);
        List<VAS> vasListResult = new ArrayList<VAS>();
        for (Iterator iter = vasList.iterator(); iter.hasNext();) {
            VAS vas = (VAS) iter.next();

            vas.setPosters(rebuildPoster(vas.getPosters(), userBizDomain));

            vasListResult.add(vas);
        }

        searchList.add(vasListResult);
        return searchList;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Map<String, List<String>>> rebuildPoster(Map<String, Map<String, List<String>>> poster,
            String []bizDomains) {

        Map<String, Map<String, List<String>>> result = new HashMap<String, Map<String, List<String>>>();

        // A VAS without posters keeps a null poster map rather than an empty one.
        if (poster == null) {
            return poster;
        }

        String posterType = null;
        // Each poster type is kept, but under it only the listed domains that have a non-empty
        // list survive. For example, {"t":{"A":[p1],"B":[p2]}} with domains {"A"} becomes
        // {"t":{"A":[p1]}}. A type with no matching domain stays with an empty map.
        for (Map.Entry<String, Map<String, List<String>>> e : poster.entrySet()) {

            posterType = e.getKey();
            Map<String, List<String>> domainPosters = e.getValue();
            // create vas posters map object
            Map<String, List<String>> mapPoster = new HashMap<String, List<String>>();
            for (String biz : bizDomains) {
                List<String> bizPosters = domainPosters.get(biz);
                if (!CollectionUtils.isEmpty(bizPosters)) {
                    mapPoster.put(biz, bizPosters);
                }
            }

            result.put(posterType, mapPoster);

        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "after build vas's posters = " + result);
        }
        return result;

    }

    private List<CriteriaOrderImpl> getVASOrderList(Category category, int lang) {
        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();

        // A null category, a category with no content id, or id "-1" falls back to a single
        // descending order on contentId.typeInt. Any other category gets the order CommonUtil
        // derives from it and the language.
        if (category == null || category.getContentId() == null || category.getContentId().equals("-1")) {
            // no category given, sort by contentId.typeInt
            orderList.add(OrderBy.VAS.contentId().typeInt().descending());
            return orderList;
        }

        orderList = CommonUtil.getOrderListByCategory(category, lang);

        return orderList;
    }

    /**
     * Get the VAS list matching the condition.
     * 
     * @param condition
     * @return List
     */

    public List getVasListByCode(Condition condition) {

        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func [getVasListByCode]").append(EPGConstants.LINE_SEPARATOR);

            if (condition != null) {
                buffer.append("condition = ").append(condition.toString()).append(";");
            }
            EPGSysLogger.debug(buffer.toString());
        }

        // Unlike getVasList, no area ids, business domains, strategy filter or order are added
        // here.
        Criteria criteria = new Criteria(VAS.class, true);
        criteria.setCondition(condition);

        List searchList = repository.fullSearch(criteria, -1, -1);

        // The raw search output is shaped by CommonUtil.buildResultList; no poster trimming
        // happens on this path.
        List result = CommonUtil.buildResultList(searchList);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func [getVasListByCode]");
        }
        return result;
    }
}
