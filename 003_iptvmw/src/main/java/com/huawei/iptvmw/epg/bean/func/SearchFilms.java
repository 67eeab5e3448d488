/*
 * Builds query conditions for searching video-on-demand films, cast members and coursewares, runs
 * them through DataVODImplHelp, RepositoryFactory, the common data source or DJImplHelp, and
 * reshapes the answer, usually into a two-element list of a count map under COUNTTOTAL followed by
 * a list of small name/id maps. Most film searches validate their input and compose a Condition
 * from the search term, an optional category, vodType and asSubVod filters and the user-group and
 * SP/data-domain restrictions, then fetch one page. Cast-based searches then recheck each returned
 * VOD's cast relations in memory against the search term and role type. One shared instance holds
 * two in-flight counters, checked and changed under its lock, that cap concurrent actor/cast
 * searches and search-code searches, and each slot taken is released in a finally block.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.metadata.DJImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataVODImplHelp;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Cast;
import com.huawei.iptvmw.facade.bean.info.CastVODRelation;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.callback.KeyCallBack;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * search films by actor、 director、name and other conditions.
 */
public final class SearchFilms {
	
	/**
	 * 实例类，因为全局使用，所以初始化一次即可，不应该每次调用的时候去新建这个类
	 */
    private static SearchFilms searchFilms = new SearchFilms();
    
    /**
     * 验证时用的map
     */
    private static Map<String, String> bizDomainMap = new HashMap<String, String>();
    
    /**
     * put into the bizDomainMap
     */
    static {
        // Filled once when the class loads; the keys are the MOBILE and PCCLIENT names and the
        // values the strings "1" and "2".
        bizDomainMap.put("MOBILE", "1");
        bizDomainMap.put("PCCLIENT", "2");
    }
    /**
     * 当前正在处理的按条件查询的并发数
     */
    private volatile int waitingActorFds;
    
    /**
     * 按条件查询最大允许的并发数
     */
    private volatile int maxActorFds;
    
    /**
     * 当前正在处理的按查询条件中的searchCode查询的并发数
     */
    private volatile int waitingCodeFds;
    
    /**
     * 按条件查询中的searchCode查询的最大允许并发数
     */
    private volatile int maxCodeFds;

    /**
     * 构造处理并发的函数
     */
    private SearchFilms() {
        // Both in-flight counters start at zero. The limit of 50 governs the actor, foreign-id,
        // castId, castName and castCode searches, which all share waitingActorFds, while the limit
        // of 200 governs searchFilmsByCode alone through waitingCodeFds. Both limits can be
        // changed later through the setters.
        waitingActorFds = 0;
        maxActorFds = 50;
        waitingCodeFds = 0;
        maxCodeFds = 200;
    }

    /**
     * 获取该实例类
     * 
     * @return
     */
    public static SearchFilms getInstance() {
        // Returns the one eagerly created instance; the constructor is private, so every caller of
        // this accessor shares the same concurrency counters and limits.
        return searchFilms;
    }

    /**
     * 按导演搜索
     * @param cateTypeId
     * @param director
     * @param startStation
     * @param searchLength
     * @param asSubVodFlag
     * @param profile
     * @return
     */
    public List searchFilmsByDirector(final String cateTypeId, final String director, final int startStation,
        final int searchLength, final int asSubVodFlag, final UserProfile profile) {
    	// Every profile field is read up front, so a null profile throws here before any
    	// validation. Area ids, the subscription list and the login occasion appear only in the
    	// debug log below; group id, SP ids and data domains feed the query.
    	String[] areaIds = profile.getRelationAreaIds();
    	String[] spIDs = profile.getSPIDs();
        String userGroupId = profile.getUserGroupId();
        String[] dataDomains = profile.getDataBizDomain();
        int langType = profile.getLang();
        UserSubscribe subscribeList = profile.getSubscribeList();
        String loginOccasion = profile.getLoginOccasion();
        if (EPGSysLogger.isDebug()) {
        	
        	 StringBuffer sb = new StringBuffer(128);
        	 sb.append("Enter Func : searchFilmsByDirector();");
        	 sb.append("Input : name=");
        	 // Appends the category id and then either the bracketed area list or "areaIds= null".
        	 buildAreasLog(areaIds, cateTypeId, sb);
        	 sb.append(",director=");
        	 sb.append(director).append(",dataDomains=");
        	 sb.append(Arrays.asList(Arrays.asList(dataDomains))).append(",langType=");
        	 sb.append(langType).append(",start=");
        	 sb.append(startStation).append(",length=");
        	 sb.append(searchLength).append(",asSubVod=");
        	 sb.append(asSubVodFlag).append(",subscribeList=");
        	 sb.append(subscribeList).append(",loginOccasion=");
        	 sb.append(loginOccasion).append('.');
        	 EPGSysLogger.debug(sb.toString());
        }
        // Rejects a null or whitespace-only director, a language other than 1 or 2, and an
        // asSubVodFlag other than 0 or 1; each gives null rather than an empty result. For example
        // langType 3 returns null even when the director name is valid.
        if (null == director
                || "".equalsIgnoreCase(director.trim())
                || (langType != 1 && langType != 2)
                || (1 != asSubVodFlag && 0 != asSubVodFlag)) {

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Invalid Input");
            }
            return null;
        }
        // The base condition carries the name match, optional category, director role and vodType;
        // the user-group and SP/data-domain restrictions are ANDed on here, outside the base
        // builder, which takes no profile.
        Condition condition = searchFilmsByDirectorCondition(cateTypeId, director, langType, asSubVodFlag);
        
        
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        condition = Conditions.andCondition(condition, EPGUtil.buildConditionOfSpIDs(dataDomains, spIDs));
				
        DataVODImplHelp help = DataVODImplHelp.getInstance();
        // Fetches one page starting at startStation with searchLength rows; the helper result is
        // consumed by buildFilmByRoleType as a two-element list of count map and VOD list.
        List result = help.getFilmList(condition, startStation, searchLength, profile);
        // The like match is rechecked per film: only films with a cast relation of role "1" whose
        // name in langType starts with director are kept, and COUNTTOTAL becomes the number kept
        // from this page rather than the query total.
        List resultList = buildFilmByRoleType(1, director, langType, result);
        if (EPGSysLogger.isDebug()) {
           
            StringBuffer sb = new StringBuffer(128);
            sb.append("Exit Func : searchFilmsByDirector();");
            sb.append("result is: ");
            sb.append(resultList == null ? "null" : resultList.toString());
            EPGSysLogger.debug(sb.toString());
           
        }
        return resultList;

    }

    /**
     * buid director query condition
     * 
     * @param typeId
     * @param directorName
     * @param langType
     * @param asSubVod
     * @return
     */
    private Condition searchFilmsByDirectorCondition(final String typeId, final String directorName,
        final int langType, final int asSubVod) {
        Condition condition2, condition3, condition4, condition5, condition6, condition;
        // director name
        if (1 == langType) {
            // Language 1 matches castNamelang1; any other value, which after the caller's check
            // can only be 2, matches castNamelang2.
            condition2 = Conditions.likeCondition("castNamelang1", directorName);
        }
        else {
            condition2 = Conditions.likeCondition("castNamelang2", directorName);
        }
        // A null typeId means no category restriction; otherwise an exact categoryId match is
        // ANDed in front of the name match.
        if (null != typeId) {
            // category type
            condition5 = Conditions.eqCondition("categoryId", typeId);
            condition2 = Conditions.andCondition(condition5, condition2);
        }

        // director type
        condition3 = Conditions.eqCondition("roleType", String.valueOf(1));
        // vod type
        Integer[] vodtypes = {0, 1};
        // Restricts vodType to 0 or 1, the same pair most film searches in this class use. The
        // role type above is compared as the string "1", the same string form the in-memory checks
        // compare against.
        condition4 = Conditions.inCondition("vodType", vodtypes);
        // asSubVOD, when is asSubVod= 0 filter the content
        if (0 == asSubVod) {
            // Only asSubVod 0 adds a filter; with 1 no asSubVod condition is added, so films with
            // either value pass.
            condition6 = Conditions.eqCondition("asSubVod", asSubVod);
            condition2 = Conditions.andCondition(condition6, condition2);
        }

        // Final shape: (asSubVod = 0 when requested AND category when given AND name like) AND
        // roleType = "1" AND vodType in {0, 1}.
        condition = Conditions.andCondition(condition2, condition3);
        condition = Conditions.andCondition(condition, condition4);

        return condition;
    }

    /**
     * search films by actor name
     * 
     * @param categoryTypeId
     *            category id
     * @param actor
     *            actor name
     * @param station
     *            the search start index
     * @param length
     *            the films length to be search
     * @param asSubVod
     * @param userProfile
     * @return List of HashMap
     */
    public List searchFilmsByActor(final String categoryTypeId, final String actor, final int station,
                                   final int length, final int asSubVod, final UserProfile userProfile) {
        // Only null or empty is rejected here; a whitespace-only actor passes this check, since it
        // is not trimmed as in searchFilmsByDirector.
        if (StringUtils.isEmpty(actor)) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Invalid Input,actor is null");
            }
            return null;
        }
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("typeId=").append(categoryTypeId);
            sb.append("actor=").append(actor);
            sb.append("asSubVod=").append(asSubVod);
            EPGSysLogger.debug(sb.toString());
        }

        // The check and the increment run under the instance lock so two threads cannot both take
        // the last free slot. With maxActorFds 50 and 50 searches in flight, the next call logs an
        // error and returns null without querying, and no decrement follows because no slot was
        // taken.
        synchronized (this) {
            if (waitingActorFds >= maxActorFds) {
                EPGSysLogger.error("Too Many searchFilmsByActor");
                return null;
            }
            waitingActorFds = waitingActorFds + 1;
        }
        
        List resultList;
        try {
            Condition actorCondition = Conditions.eqCondition("roleType",
                    String.valueOf(0));
            
            //断定是否是阿语语言版本
            int langType = userProfile.getLang();
            // Language 1 searches castNamelang1; every other value, including ones outside 1 and
            // 2, searches castNamelang2.
            if (1 == langType) {
            	actorCondition = Conditions.likeCondition("castNamelang1", actor);
            } else {
            	actorCondition = Conditions.likeCondition("castNamelang2", actor);
            }
            // categoryTypeId becomes an exact categoryId match inside getSearchCondition when
            // non-null, along with the vodType, contentType, valid-VOD, asSubVod, group and SP
            // filters.
            List result = searchFilmsByCondition(actorCondition, station, length, categoryTypeId, asSubVod, userProfile);
            // Role type 0 keeps only films with an actor relation whose name starts with actor;
            // buildFilmByRoleType returns null when the helper gave a null or empty list, which is
            // what this method then returns.
            resultList = buildFilmByRoleType(0, actor, langType, result);
        } finally {
            // Every path that passed the increment above must reach this decrement, or the slot stays
            // taken for the life of the singleton. The finally block runs it on every such path.
            synchronized (this) {
                waitingActorFds = waitingActorFds - 1;
            }
        }
        // resultList can be null here, hence the null check in the exit log.
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Exit Func : searchFilmsByActor();");
            sb.append("result is: ");
            sb.append(resultList == null ? "null" : resultList.toString());
            EPGSysLogger.debug(sb.toString());
        }
        return resultList;
    }

    /**
     * Turns a helper result of [countMap, List<VOD>] into [countMap, List<Map>] with one name/id
     * map per VOD. The count map is taken over from the input, so COUNTTOTAL is whatever the query
     * reported, not the page size, and both elements are removed from searchList, leaving the
     * caller's list empty. Any other size, null included, yields the default [{COUNTTOTAL=0}, []].
     * is4Tag picks the upper-case keys VODNAME and VODID, used by the tag, keyword and genre path,
     * instead of vodName and vodId.
     */
    private List buildSearchFilms(final List searchList, int langType, boolean is4Tag) {
        List sourceList = null;
        List resultList = new ArrayList();
        List targetList = null;
        Map countMap = new HashMap();
        countMap.put("COUNTTOTAL", 0);
        targetList = new ArrayList();
        Map result = null;
        resultList.add(countMap);
        resultList.add(targetList);
        if (searchList == null || searchList.size() != 2) {
            return resultList;
        }
        // Index 1 must be removed before index 0; removing 0 first would shift the film list down
        // to index 0 and the second remove would fail.
        sourceList = (List) searchList.remove(1);
        countMap = (HashMap) searchList.remove(0);
        resultList.set(0, countMap);
        if (null != sourceList) {
            for (int i = 0; i < sourceList.size(); i++) {
                result = new HashMap();
                VOD record = (VOD) sourceList.get(i);
                String name = null;
                //获取影片名字
                if (langType == 2) {
                    name = record.getNamelang2();
                }
                else {
                    name = record.getNamelang1();
                }
                Integer id = Integer.valueOf(record.getContentId());
                if (is4Tag) {
                    result.put("VODNAME", name);
                    result.put("VODID", id);
                }
                else {
                    result.put("vodName", name);
                    result.put("vodId", id);
                }
                targetList.add(result);
            }
            resultList.set(1, targetList);
        }
        return resultList;
    }

    /**
     * 按名字搜索电影
     * @param categoryId 子栏目id,支持二级栏目及以下
     * @param name 名字
     * @param startPosition 开始位置
     * @param length 长度
     * @param asSubVodFlag  是否考虑子集
     * @param userProfile 用户属性
     * @return
     */
    public List searchFilmsByName(final String categoryId, final String name, final int startPosition, final int length,
        final int asSubVodFlag, final UserProfile userProfile) {
        // Null or empty name returns null; a whitespace-only name passes here and is trimmed to an
        // empty string inside likeSearchByName.
        if (StringUtils.isEmpty(name)) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Invalid Input,name is null");
            }
            return null;
        }
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("typeId=").append(categoryId);
            sb.append("name=").append(name);
            sb.append("asSubVod=").append(asSubVodFlag);
            EPGSysLogger.debug(sb.toString());
        }
        // The name condition may already carry a category restriction covering related child
        // categories, so null is passed as categoryID here; an added exact categoryId match would
        // narrow that set to the single id.
        Condition nameCondition = searchFilmsByNameCondition(categoryId, name, userProfile.getLang());
        nameCondition = getSearchCondition(nameCondition, null, asSubVodFlag, userProfile);
        // Unlike the other film searches, this one wraps the condition in a Criteria over VOD and
        // calls the getFilmList overload that takes no profile.
        Criteria criteria = CommonUtil.buildCriteria(nameCondition, null, null, VOD.class);
        DataVODImplHelp help = DataVODImplHelp.getInstance();
        List result = help.getFilmList(criteria, startPosition, length);
        // No in-memory recheck follows, as the match is on the film's own name field; COUNTTOTAL
        // is the helper's value.
        List resultList = buildSearchFilms(result, userProfile.getLang(), false);
        if (EPGSysLogger.isDebug()) {
        	
        	  StringBuffer sb  = new StringBuffer(128);
              sb.append("Exit Func : searchFilmsByName();");
              sb.append("result is: ");
              // buildSearchFilms always returns a list, so this toString cannot hit null.
              sb.append(resultList.toString());
              EPGSysLogger.debug(sb.toString());
             
        }
        return resultList;
    }
    
    /**
     * 按配置决定影片名使用全模糊还是左模糊查询
     * @param name
     * @param langType
     * @return Condition
     */
	private Condition likeSearchByName(String name, int langType) {
		// 模糊搜索开关，在EPGConfig类中进行赋值
		int likeSearch = EPGConfig.getInstance().getLikeSearch();
		Condition cond;
		// The likeSearch switch comes from EPGConfig; any value other than 1 falls through to
		// leftLikeCondition. The name is trimmed in every branch, and language 1 picks namelang1
		// while any other value picks namelang2.
		if (1 == likeSearch) {
			//开启时进行全模糊查询
			if (1 == langType) {
		          cond = Conditions.likeCondition("namelang1", name.trim());
		        }
		        else {
		          cond = Conditions.likeCondition("namelang2", name.trim());
		        } 
		} else {
			if (1 == langType) {
		          cond = Conditions.leftLikeCondition("namelang1", name.trim());
		        }
		        else {
		          cond = Conditions.leftLikeCondition("namelang2", name.trim());
		        } 
		}
		return cond;
	}
    

    /**
     * 构建按影片名查询影片的查询条件
     * 
     * @param typeId
     *            目录ID
     * @param name
     *            影片名
     * @param langType
     * @return Condition
     */
    private Condition searchFilmsByNameCondition(final String typeId, final String name, final int langType) {
        Condition condition2;
        condition2 = likeSearchByName(name, langType);
        
        if (null != typeId) {
            // buildRelatChildCategorySet expands typeId into a set of related category ids; when
            // that set is null or empty no category filter is added at all, so the search then
            // spans every category.
            Set<String> cateSet =EPGUtil.buildRelatChildCategorySet(typeId);
            if (!CollectionUtils.isEmpty(cateSet)) {
            	Condition categoryCon = Conditions.inCondition("categoryId", cateSet.toArray(new String[cateSet.size()]));
            	condition2 = Conditions.andCondition(categoryCon, condition2);
            }
        }
        return condition2;
    }

    /**
     * Wraps a search-specific condition with the filters shared by the name, actor, code,
     * foreign-id and cast searches: optional exact categoryId, vodType in {0, 1}, contentType in
     * {10, 4, 0} together with CommonUtil's valid-VOD condition, asSubVod = 0 when requested, the
     * user group's content condition and the SP/data-domain condition from the profile. The result
     * is one AND chain, so a filter added here narrows every one of those callers at once.
     */
    private Condition getSearchCondition(final Condition specialCondition, final String categoryID, final int asSubVOD,
        final UserProfile profile) {

        Condition searchCondition = specialCondition;
        Condition condition3, condition4, condition5, condition6;
        // category id
        if (null != categoryID) {
            condition3 = Conditions.eqCondition("categoryId", categoryID);
            searchCondition = Conditions.andCondition(condition3, searchCondition);
        }

        // vod type
        Integer[] vodtypes =
            {0, 1};
        condition4 = Conditions.inCondition("vodType", vodtypes);
        searchCondition = Conditions.andCondition(condition4, searchCondition);
        
        // 父集子集类型
        Integer[] contentType = {10, 4, 0};
        Condition inTypeCondtion  = Conditions.inCondition("contentType", contentType);
        Condition validVodCondtion = CommonUtil.buildValidVodCondition();
        Condition typeCondition = Conditions.andCondition(inTypeCondtion, validVodCondtion);
        searchCondition = Conditions.andCondition(typeCondition,  searchCondition);
        
        // Only 0 adds the asSubVod filter; every other value, 1 or anything unvalidated, leaves
        // asSubVod unrestricted.
        if (0 == asSubVOD) {
            condition5 = Conditions.eqCondition("asSubVod", asSubVOD);
            searchCondition = Conditions.andCondition(searchCondition, condition5);
        }
        // content allowed group condition
        condition6 = EPGUtil.buildContentGroupCond(profile.getUserGroupId());
        // condition6 is reused for the group and then the SP condition; each one is ANDed into
        // searchCondition before the variable is overwritten.
        searchCondition = Conditions.andCondition(searchCondition, condition6);
        // sp condition
        condition6 = EPGUtil.buildConditionOfSpIDs(profile.getDataBizDomain(), profile.getSPIDs());
        searchCondition = Conditions.andCondition(searchCondition, condition6);
        
        return searchCondition;

    }

    /**
     * prepare the condition to search films,and get search result
     * 
     * @param specialCondition
     *            不同的搜索需要的不同的搜索条件
     * @param start
     * @param length
     * @param categoryID
     * @param asSubVOD
     * @param profile
     * @return List
     */
    private List searchFilmsByCondition(final Condition specialCondition, final int start, final int length,
        final String categoryID, final int asSubVOD, final UserProfile profile) {

        // Shared path of the actor, code, foreign-id and cast searches: all go through
        // getSearchCondition and the getFilmList overload that takes the profile.
        Condition searchCondition = getSearchCondition(specialCondition, categoryID, asSubVOD, profile);
        DataVODImplHelp help = DataVODImplHelp.getInstance();
        List result = help.getFilmList(searchCondition, start, length, profile);
        return result;
    }

    /**
     * search films by search code
     * 
     * @param typeId
     *            category id
     * @param code
     *            search code
     * @param startPosition
     *            the search start index
     * @param length
     *            the films length to be search
     * @param asSubVod
     * @param userProfile
     * @return List of HashMap
     */
    public List searchFilmsByCode(final String typeId, final String code, final int startPosition, final int length,
        final int asSubVod, final UserProfile userProfile) {
        // Null or empty code returns null before a slot is taken, so rejected input never touches
        // waitingCodeFds.
        if (StringUtils.isEmpty(code)) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Invalid Input,code is null");
            }
            return null;
        }
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("typeId=").append(typeId);
            sb.append("code=").append(code);
            sb.append("asSubVod=").append(asSubVod);
            EPGSysLogger.debug(sb.toString());
        }

        // Search-code searches have their own counter and limit, 200 by default, so they do not
        // compete with the actor and cast searches for slots.
        synchronized (this) {
            if (waitingCodeFds >= maxCodeFds) {
                EPGSysLogger.error("Too Many searchFilmsByCode");
                return null;
            }
            waitingCodeFds = waitingCodeFds + 1;
        }

        List resultList;
        try {
            // The code is trimmed and left-like matched against searchCode; a code of only spaces
            // passes the isEmpty check and becomes an empty match string.
            Condition codeCondition = Conditions.leftLikeCondition("searchCode", code.trim());
            List result = searchFilmsByCondition(codeCondition, startPosition, length, typeId, asSubVod, userProfile);
            // COUNTTOTAL comes straight from the helper; there is no per-film recheck on this
            // path.
            resultList = buildSearchFilms(result, userProfile.getLang(), false);
        } finally {
            synchronized (this) {
                // The decrement takes the same lock as the check above, so concurrent increments
                // and decrements cannot lose an update.
                waitingCodeFds = waitingCodeFds - 1;
            }
        }
        if (EPGSysLogger.isDebug()) {
        	
        	 StringBuffer sb  = new StringBuffer(128);
             sb.append("Exit Func : searchFilmsByCode();");
             sb.append("result is: ");
             sb.append(resultList.toString());
             EPGSysLogger.debug(sb.toString());
        }
        return resultList;
    }

    /**
     * search films by id
     * 
     * @param typeId
     *            category id
     * @param foreignsn
     *            action search id
     * @param asSubVod
     * @param userProfile
     * @return List of HashMap
     */
    public List searchFilmById(final String typeId, final String foreignsn, final int asSubVod,
        final UserProfile userProfile) {
        // Null or empty foreignsn returns null before any slot is taken.
        if (StringUtils.isEmpty(foreignsn)) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Invalid Input,foreignsn is null");
            }
            return null;
        }
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("typeId=").append(typeId);
            sb.append("foreignsn=").append(foreignsn);
            sb.append("asSubVod=").append(asSubVod);
            EPGSysLogger.debug(sb.toString());
        }

        // Foreign-id lookups draw from the actor counter, so many of them in flight also block
        // actor and cast searches, and the reverse.
        synchronized (this) {
            if (waitingActorFds >= maxActorFds) {
                EPGSysLogger.error("Too Many searchFilmById");
                return null;
            }
            waitingActorFds = waitingActorFds + 1;
        }

        List resultList;
        try {
            // Exact match on the trimmed foreignSn.
            Condition foreignsnCondition = Conditions.eqCondition("foreignSn", foreignsn.trim());
            // Start and length of -1 are passed to the helper as the paging arguments; the caller
            // gives no page for this search.
            List result = searchFilmsByCondition(foreignsnCondition, -1, -1,
                typeId, asSubVod, userProfile);
            resultList = buildSearchFilms(result, userProfile.getLang(), false);
        } finally {
            synchronized (this) {
                waitingActorFds = waitingActorFds - 1;
            }
        }
        if (EPGSysLogger.isDebug()) {
        	
        	StringBuffer sb  = new StringBuffer(128);
        	sb.append("Exit Func : searchFilmById();");
        	sb.append("result is: ");
            sb.append(resultList.toString());
           EPGSysLogger.debug(sb.toString());
           
        }
        return resultList;
    }

    /**
     * search directors by name
     * 
     * @param name
     *            director name or part director name
     * @param langType
     * @param start
     *            the search start index
     * @param length
     *            the directors length to be search
     * @return List of HashMap
     */
    public List searchDirectors(final String name, final int langType, final int start, final int length) {
        List resultList = null;
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func : searchDirectors();");
            sb.append("Input : name=");
            sb.append(name).append(",langType=");
            sb.append(langType).append(",start=");
            sb.append(start).append(",length=");
            sb.append(".");
            EPGSysLogger.debug(sb.toString());
        }
        // isBlank also rejects whitespace-only names; isInValidLang logs an error itself for a
        // language other than 1 or 2, after which null is returned.
        if (StringUtils.isBlank(name) || isInValidLang(langType)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Invalid Input,director name is null or the langtype is not 0 or 1");
            }
            return null;
        }
        // Queries CastVODRelation rows, not VOD rows, through the common data source, and each row
        // becomes one map in the result.
        Criteria criteria = searchDirectorsCondition(name, langType);
        List result = CommonUtil.getDataSource().getList(criteria, start, length);
        // The anonymous KeyCallBack only supplies the map key, "director", under which each cast
        // name is stored; searchActors uses "actor".
        resultList = buildCastRelationResult(result, langType, new KeyCallBack() {

            @Override
            public String getKey() {
                return "director";
            }
        });
        if (EPGSysLogger.isDebug()) {
        	
        	StringBuffer sb  = new StringBuffer(128);
            sb.append("Exit Func : searchDirectors();");
            sb.append("result is: ");
            sb.append(resultList.toString());
            EPGSysLogger.debug(sb.toString());
           
        }
        return resultList;
    }

    /**
     * Like match on the name in the chosen language AND roleType "1", wrapped in a Criteria over
     * CastVODRelation; searchActorsCondition is the same apart from roleType "0".
     */
    private Criteria searchDirectorsCondition(final String name, final int langType) {
        Condition condition, condition2;
        if (1 == langType) {
            condition = Conditions.likeCondition("castNamelang1", name);
        }
        else {
            condition = Conditions.likeCondition("castNamelang2", name);
        }
        condition2 = Conditions.eqCondition("roleType", String.valueOf(1));
        condition = Conditions.andCondition(condition, condition2);
        Criteria criteria = new Criteria(CastVODRelation.class);
        criteria.setCondition(condition);
        return criteria;
    }

    /**
     * search actors by name
     * 
     * @param name
     *            actor name or part actor name
     * @param langType
     * @param start
     *            the search start index
     * @param length
     *            the actors length to be search
     * @return List of HashMap
     */
    public List searchActors(final String name, final int langType, final int start, final int length) {
        List resultList = null;
        if (EPGSysLogger.isDebug()) {
        	
        	StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func : searchActors();");
            sb.append("Input : name=");
            sb.append(name).append(",langType=");
            sb.append(langType).append(",start=");
            sb.append(start).append(",length=");
            sb.append(length).append('.');
            EPGSysLogger.debug(sb.toString());
           
        }
        if (StringUtils.isBlank(name) || isInValidLang(langType)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Invalid Input,actors name is null or the langType is not 0 or 1");
            }
            return null;
        }
        // Same flow as searchDirectors, with roleType "0" in the criteria and "actor" as the map
        // key.
        Criteria criteria = searchActorsCondition(name, langType);
        List result = CommonUtil.getDataSource().getList(criteria, start, length);
        resultList = buildCastRelationResult(result, langType, new KeyCallBack() {

            @Override
            public String getKey() {
                return "actor";
            }
        });
        return resultList;
    }

    private Criteria searchActorsCondition(final String name, final int langType) {
        Condition condition, condition2;
        if (1 == langType) {
            condition = Conditions.likeCondition("castNamelang1", name);
        }
        else {
            condition = Conditions.likeCondition("castNamelang2", name);
        }
        condition2 = Conditions.eqCondition("roleType", String.valueOf(0));
        condition = Conditions.andCondition(condition, condition2);
        Criteria criteria = new Criteria(CastVODRelation.class);
        criteria.setCondition(condition);
        return criteria;
    }

    /**
     * search films by ProduceDate
     * 
     * @param typeId
     *            category id
     * @param beginTime
     * @param endTime
     * @param startPosition
     *            the search start index
     * @param length
     *            the films length to be search
     * @param asSubVod
     * @param userProfile
     * @return List of HashMap
     */
    public List searchFilmsByProduceDate(final String typeId, final String beginTime, final String endTime,
        final int startPosition, final int length, final int asSubVod, final UserProfile userProfile) {
        String[] areaIds = userProfile.getRelationAreaIds();
        String[] spIDs = userProfile.getSPIDs();
        String userGroupId = userProfile.getUserGroupId();
        String[] bizDomain = userProfile.getDataBizDomain();
        UserSubscribe subscribeList = userProfile.getSubscribeList();
        String loginOccasion = userProfile.getLoginOccasion();
        int langType = userProfile.getLang();
        if (EPGSysLogger.isDebug()) {
        	
        	StringBuffer sb = new StringBuffer(128);
        	sb.append("Enter Func : searchFilmsByDirector();");
        	sb.append("Input : typeId=");
        	buildAreasLog(areaIds, typeId, sb);
        	sb.append(",beginTime=");
        	sb.append(beginTime).append(",bizDomain=");
        	sb.append(Arrays.asList(bizDomain)).append(",endTime=");
        	sb.append(endTime).append(",langType=");
        	sb.append(langType).append(",start=");
        	sb.append(startPosition).append(",length=");
        	sb.append(length).append(",asSubVod=");
        	sb.append(asSubVod).append(",subscribeList=");
        	sb.append(subscribeList).append(",loginOccasion=");
        	sb.append(loginOccasion).append('.');
        	EPGSysLogger.debug(sb.toString());
            
        }
        // 开始时间跟结束时间都为空时视为无效输入
        if ((beginTime == null && endTime == null)
            || (langType != 1 && langType != 2)
            || (1 != asSubVod && 0 != asSubVod)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Invalid Input");
            }
            return null;
        }
        // Only the case of both bounds null is rejected above; when just one bound is null it is
        // still passed on to leCondition or geCondition. The current time string is formatted here
        // and handed to the condition builder.
        String currDate = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        Condition condition = searchFilmsByProduceDateCondition(typeId, beginTime, endTime, currDate, asSubVod);
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        condition = Conditions.andCondition(condition, EPGUtil.buildConditionOfSpIDs(bizDomain, spIDs));
        DataVODImplHelp help = DataVODImplHelp.getInstance();

        // The page comes from the profile-taking getFilmList, and buildSearchFilms keeps the
        // helper's COUNTTOTAL.
        List result = help.getFilmList(condition, startPosition, length, userProfile);
        List resultList = buildSearchFilms(result, langType, false);
        if (EPGSysLogger.isDebug()) {
        	
        	StringBuffer sb = new StringBuffer(128);
        	sb.append("Exit Func : searchFilmsByProduceDate();");
        	sb.append("result is: ");
        	sb.append(resultList.toString());
        	EPGSysLogger.debug(sb.toString());
            
        }

        return resultList;
    }

    /**
     * Builds produceDate <= endTime AND produceDate >= beginTime, so both bounds are inclusive and
     * are passed as strings in the stored produceDate format.
     */
    private Condition searchFilmsByProduceDateCondition(final String typeId, final String beginTime,
        final String endTime, final String currDate, final int asSubVod) {
        Condition condition1, condition2, timecondition;
        // date
        condition1 = Conditions.leCondition("produceDate", endTime);
        condition2 = Conditions.geCondition("produceDate", beginTime);
        timecondition = Conditions.andCondition(condition1, condition2);

        // vod type
        Integer[] vodtypes =
            {0, 1};
        Condition condition5 = Conditions.inCondition("vodType", vodtypes);
        // asSubVOD
        Condition condition6;
        if (0 == asSubVod) {
            condition6 = Conditions.eqCondition("asSubVod", asSubVod);
            // Only asSubVod 0 adds a filter; the vodType, asSubVod and time conditions are then
            // ANDed, and a non-null typeId puts an exact categoryId match in front.
            condition5 = Conditions.andCondition(condition5, condition6);
        }
        condition5 = Conditions.andCondition(condition5, timecondition);
        if (null != typeId) {
            // category type
            condition5 = Conditions.andCondition(Conditions.eqCondition("categoryId", typeId), condition5);
        }

        return condition5;
    }

    /**
     * 通过演职人员名字搜索演职人员
     * 
     * @param searchCode
     *            演职人员名字
     * @param castLang
     *            语言
     * @param startPosition
     *            开始序号
     * @param length
     *            查询长度
     * @return List
     */
    public List searchCastByCastName(final String searchCode, final int castLang, final int startPosition,
        final int length) {
        if (EPGSysLogger.isDebug()) {
        	
        	StringBuffer sb = new StringBuffer(128);
        	sb.append("Enter Func searchCastByCastName(): Input : name=");
            sb.append(searchCode).append(",lang=");
            sb.append(castLang).append(",start=");
            sb.append(startPosition).append(",length=");
            sb.append(length).append('.');
            EPGSysLogger.debug(sb.toString());
            
        }
        if (StringUtils.isBlank(searchCode)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Input invalid!");
            }
            return null;
        }
        // 导演演员搜索时只支持左模糊搜索
        Condition cond = null;
        // Left-like match on the cast name, language 1 or otherwise language 2. Language validity
        // is only checked inside searchCast, so an invalid castLang still builds this condition
        // before being rejected there.
        if (1 == castLang) {
          cond = Conditions.leftLikeCondition("castNamelang1", searchCode);
        }
        else {
          cond = Conditions.leftLikeCondition("castNamelang2", searchCode);
        }

        // searchCast returns [count, list of {castId, castName}] or null for a language other than
        // 1 or 2.
        return searchCast(cond, castLang, startPosition, length);
    }

    /**
     * 通过搜索码搜索演职人员
     * 
     * @param searchCode
     *            搜索码
     * @param castLang
     *            语言
     * @param startPosition
     *            开始序号
     * @param length
     *            查询长度
     * @return List
     */
    public List searchCastByCastCode(final String searchCode, final int castLang, final int startPosition,
        final int length) {
        if (EPGSysLogger.isDebug()) {
        	StringBuffer sb  = new StringBuffer(128);
        	sb.append("Enter Func searchCastByCastCode(): Input : code=");
            sb.append(searchCode).append(",lang=");
            sb.append(castLang).append(",start=");
            sb.append(startPosition).append(",length=");
            sb.append(length).append('.');
        	EPGSysLogger.debug(sb.toString());
            
        }
        if (StringUtils.isBlank(searchCode)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Input invalid!");
            }
            return null;
        }
        // Left-like match on the cast search code; here the language only decides which name is
        // returned, not which field is searched.
        Condition cond = Conditions.leftLikeCondition("searchCode", searchCode);

        return searchCast(cond, castLang, startPosition, length);
    }

    /**
     * 通过castId来搜索影片
     * 
     * @param castId
     *            演员、导演唯一标识
     * @param roleType
     *            人员类型(1-导演,0-演员,-1-不限)
     * @param start
     *            开始序号
     * @param searchLength
     *            查询长度
     * @return List
     */
    public List searchFilmsByCastId(final String castId, final int roleType, final int start, final int searchLength,
        final int asSubVod, final UserProfile profile) {
        // Null or empty castId returns null before a slot is taken.
        if (StringUtils.isEmpty(castId)) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Invalid Input,castId is null");
            }
            return null;
        }
        if (EPGSysLogger.isDebug()) {
        	
        	StringBuffer sb = new StringBuffer(128);
        	sb.append("castId=");
        	sb.append(castId);
        	sb.append("roleType=");
        	sb.append(roleType);
        	sb.append("asSubVod=");
        	sb.append(asSubVod);
        	EPGSysLogger.debug(sb.toString());
            
        }

        // Shares waitingActorFds and maxActorFds with the actor, foreign-id, castName and castCode
        // searches.
        synchronized (this) {
            if (waitingActorFds >= maxActorFds) {
                EPGSysLogger.error("Too Many searchFilmsByCastId");
                return null;
            }
            waitingActorFds = waitingActorFds + 1;
        }

        List resultList;
        try {
            // castId is matched exactly; roleType -1 means no role filter, any other value is
            // ANDed as its string form.
            Condition castidCondition = Conditions.eqCondition("castId", castId);
            if (-1 != roleType) {
                Condition roleTypeCon = Conditions.eqCondition("roleType", String.valueOf(roleType));
                castidCondition = Conditions.andCondition(castidCondition, roleTypeCon);
            }
            // No category id is passed, so only the shared filters from getSearchCondition apply.
            List result = searchFilmsByCondition(castidCondition, start, searchLength, null, asSubVod, profile);
            // Rechecks each film's cast relations in memory: under "castId" the relation's id must
            // equal castId exactly, and its role must match unless roleType is -1. COUNTTOTAL
            // becomes the number of films kept from this page.
            resultList = buildFileResultList(result, "castId", castId, roleType, profile.getLang());
        } finally {
            synchronized (this) {
                waitingActorFds = waitingActorFds - 1;
            }
        }
        if (EPGSysLogger.isDebug()) {
        	
        	StringBuffer sb  = new StringBuffer(128);
        	sb.append("Exit Func : searchFilmsByCastId();");
            sb.append("result is: ");
            sb.append(resultList.toString());
            EPGSysLogger.debug(sb.toString());
           
        }
        return resultList;
    }

    /**
     * 通过castName来搜索影片
     * 
     * @param castName
     *            演员、导演名字
     * @param roleType
     *            人员类型(1-导演,0-演员,-1-不限)
     * @param start
     *            开始序号
     * @param length
     *            查询长度
     * @return List
     */
    public List searchFilmsByCastName(final String castName, final int roleType, final int start, final int length,
        final int asSubVodFlag, final UserProfile userProfile) {
        if (StringUtils.isEmpty(castName)) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Invalid Input,castCode is null");
            }
            return null;
        }
        if (EPGSysLogger.isDebug()) {
        	
        	StringBuffer sb = new StringBuffer(128);
        	sb.append("castName=");
        	sb.append(castName);
        	sb.append("roleType=");
        	sb.append(roleType);
        	sb.append("asSubVod=");
        	sb.append(asSubVodFlag);
        	EPGSysLogger.debug(sb.toString());
            
        }

        // Same slot guard as the other cast searches; a refused call returns null without
        // querying.
        synchronized (this) {
            if (waitingActorFds >= maxActorFds) {
                EPGSysLogger.error("Too Many searchFilmsByCastName");
                return null;
            }
            waitingActorFds = waitingActorFds + 1;
        }

        List resultList;
        try {
            Condition castnameCondition = null;
            // Language 1 searches castNamelang1; any other value searches castNamelang2.
            if (1 == userProfile.getLang()) {
              castnameCondition = Conditions.leftLikeCondition("castNamelang1", castName);
            }
            else {
              castnameCondition = Conditions.leftLikeCondition("castNamelang2", castName);
            }
            if (-1 != roleType) {
                Condition roleTypeCon = Conditions.eqCondition("roleType", String.valueOf(roleType));
                castnameCondition = Conditions.andCondition(castnameCondition, roleTypeCon);
            }
            List result = searchFilmsByCondition(castnameCondition, start, length, null, asSubVodFlag, userProfile);
            // The field name must be one that getSearchCondition(CastVODRelation, String)
            // recognises; it is picked with the same language rule as the query, so the in-memory
            // prefix check reads the same field the query matched.
            String conditionName = 1 == userProfile.getLang() ? "castNamelang1" : "castNamelang2";
            resultList = buildFileResultList(result, conditionName, castName, roleType, userProfile.getLang());
        } finally {
            synchronized (this) {
                waitingActorFds = waitingActorFds - 1;
            }
        }
        if (EPGSysLogger.isDebug()) {
        	
        	StringBuffer sb = new StringBuffer(128);
        	sb.append("Exit Func : searchFilmsByCastName();");
        	sb.append("result is: ");
        	sb.append(resultList.toString());
        	EPGSysLogger.debug(sb.toString());
           
        }
        return resultList;
    }

    /**
     * Filters a [countMap, List<VOD>] helper result down to films with a cast relation whose
     * search code starts with castKey and, unless castType is -1, whose role equals castType. A
     * null or empty input gives null; otherwise a fresh count map holds the number of films kept,
     * not the helper's total. Only index 1 is removed from searchList, so the helper's count map
     * stays in it.
     */
    private List buildResultByCastInfo(final List searchList, final String castKey, final int castType,
        final int langType) {
        if (EPGSysLogger.isDebug()) {
        	
        	StringBuffer sb = new StringBuffer(128);
        	sb.append("Enter buildResultByCastInfo,castKey=");
        	sb.append(castKey);
        	sb.append(",castType=");
        	sb.append(castType).append(",langType=");
        	sb.append(langType);
        	EPGSysLogger.debug(sb.toString());
            
        }
        // Checked before any default is built, so null or empty input returns null here, whereas
        // buildFileResultList returns a default list for the same input.
        if (CollectionUtils.isEmpty(searchList)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("searchList is null,return null");
            }
            return null;
        }
        List resultList = new ArrayList();
        // 用来存储满足条件的VOD对象
        List targetList = null;
        Map countMap = new HashMap();
        countMap.put("COUNTTOTAL", 0);
        targetList = new ArrayList();
        Map result = null;
        resultList.add(countMap);
        resultList.add(targetList);
        // searchList is already known non-null and non-empty here, so only a size other than 2
        // leads to the default [{COUNTTOTAL=0}, []].
        if (searchList == null || searchList.size() != 2) {
            return resultList;
        }
        List sourceList = (List) searchList.remove(1);
        if (null != sourceList) {
            for (int i = 0; i < sourceList.size(); i++) {
                VOD record = (VOD) sourceList.get(i);
                if (isFindCastRelation(record, castKey, castType)) {
                    result = new HashMap();
                    // Language 2 takes namelang2, any other value namelang1.
                    if (langType == 2) {
                        result.put("vodName", record.getNamelang2());
                    }
                    else {
                        result.put("vodName", record.getNamelang1());
                    }
                    result.put("vodId", Integer.valueOf(record.getContentId()));
                    targetList.add(result);
                }
            }
            // 用来存储查询总数
            countMap.put("COUNTTOTAL", targetList.size());
            resultList.set(1, targetList);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit buildResultByCastInfo");
        }
        return resultList;
    }

    /**
     * 通过castCode来搜索影片
     * 
     * @param castCode
     *            演员、导演名称编码
     * @param roleType
     *            人员类型(1-导演,0-演员,-1-不限)
     * @param startPosition
     *            开始序号
     * @param length
     *            查询长度
     * @return List
     */
    public List searchFilmsByCastCode(final String castCode, final int roleType, final int startPosition,
        final int length, final int asSubVod, final UserProfile profile) {
        if (StringUtils.isEmpty(castCode)) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Invalid Input,castCode is null");
            }
            return null;
        }
        if (EPGSysLogger.isDebug()) {
        	
        	StringBuffer sb = new StringBuffer(128);
        	sb.append("castCode=");
        	sb.append(castCode);
        	sb.append("roleType=");
        	sb.append(roleType);
        	sb.append("asSubVod=");
        	sb.append(asSubVod);
        	EPGSysLogger.debug(sb.toString());
        }

        // Same slot guard as the other cast searches, sharing waitingActorFds.
        synchronized (this) {
          if (waitingActorFds >= maxActorFds) {
            EPGSysLogger.error("Too Many searchFilmsByCastCode");
            return null;
          }
          waitingActorFds = waitingActorFds + 1;
        }

        List resultList;
        try {
            // The code is left-like matched against castsearchcode without trimming, and the same
            // untrimmed value drives the in-memory prefix check afterwards.
            Condition castcodeCondition = Conditions.leftLikeCondition("castsearchcode", castCode);
            if (-1 != roleType) {
                Condition roleTypeCon = Conditions.eqCondition("roleType", String.valueOf(roleType));
                castcodeCondition = Conditions.andCondition(castcodeCondition, roleTypeCon);
            }
            //查询符合条件的影片列表
            List result = searchFilmsByCondition(castcodeCondition, startPosition, length, null, asSubVod, profile);
            // buildResultByCastInfo returns null when the helper result is null or empty; the exit
            // log handles that and the caller receives null.
            resultList = buildResultByCastInfo(result, castCode, roleType, profile.getLang());
        } finally {
            synchronized (this) {
                waitingActorFds = waitingActorFds - 1;
            }
        }
        if (EPGSysLogger.isDebug()) {
        	
        	StringBuffer sb = new StringBuffer(128);
        	sb.append("Exit Func : searchFilmsByCastCode();");
        	sb.append("result is: ");
        	sb.append(resultList == null ? "null" : resultList.toString());
        	EPGSysLogger.debug(sb.toString());
            
        }
        return resultList;
    }

    /**
     * search channels by name
     * 
     * @param typeId
     *            category id
     * @param areaId
     *            area id
     * @param name
     *            channel name
     * @param langType
     * @param start
     *            the search start index
     * @param length
     *            the channels length to be search
     * @param products
     * @param spId
     * @return always null
     */
    @SuppressWarnings("rawtypes")
	public List searchChannelsByName(final String typeId, final String areaId, final String name, final int langType,
        final int start, final int length, List products, String spId) {
        // 产品和频道绑定暂不提供
        if (EPGSysLogger.isDebug()) {
            // Every path returns null. With debug logging on, products.toString() is called, so a
            // null products list throws only when debug is enabled.
            EPGSysLogger.debug("Enter Func [searchChannelsByName] return null ");
           
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func : searchChannelsByName();");
            sb.append("Input : name=");
            sb.append(name).append(",arearId=");
            sb.append(areaId).append(",langType=");
            sb.append(langType).append(",start=");
            sb.append(start).append(",length=");
            sb.append(length).append(",products = ");
            sb.append(products.toString()).append(",spId= ");
            sb.append(spId).append('.');
            EPGSysLogger.debug(sb.toString());
        }
        return null;
    }

    /**
     * 搜索点播课件
     * 
     * @param name 名字
     * @param userAreaIds 用户所关联的区域标识
     * @param language 语言
     * @param station 起始位置
     * @param account 个数
     * @return
     */
    public ArrayList searchCoursewareByName(final String name, final String[] userAreaIds, final int language,
        final int station, final int account) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func : searchCoursewareByName()");
        	
        	StringBuffer sb = new StringBuffer(128);
            sb.append("Input : name=");
            sb.append(name).append(",arearIds=");
            sb.append(EPGUtil.array2String(userAreaIds, "|")).append(",lang=");
            sb.append(language).append(",start=");
            sb.append(station).append(",length=");
            sb.append(account).append('.');
            EPGSysLogger.debug(sb.toString());
        }
        Condition nameCond = null ;
      // name goes untrimmed to leftLikeCondition; language 1 selects namelang1 and any other value
      // namelang2, and an invalid language is rejected later inside searchCourseware.
      if(1 == language) {
        nameCond = Conditions.leftLikeCondition("namelang1", name);
      }
      else {
        nameCond = Conditions.leftLikeCondition("namelang2", name);
      }
        return searchCourseware(nameCond, userAreaIds, language, station, account);
    }

    /**
     * Maps each VOD to {vodId, vodName}; null or empty input yields null rather than an empty
     * list. Here language 1 picks namelang1 and anything else namelang2, while buildSearchFilms
     * treats only 2 specially; both agree for languages 1 and 2.
     */
    private List buildCoursewareMapList(final List coursewareList, final int lang) {
        if (null != coursewareList && !coursewareList.isEmpty()) {
            List coursewareMapList = new ArrayList();
            Map coursewareMap = null;
            VOD vod = null;
            for (int i = 0; i < coursewareList.size(); i++) {
                vod = (VOD) coursewareList.get(i);
                coursewareMap = new HashMap();
                coursewareMap.put("vodId", Integer.valueOf(vod.getContentId()));
                if (1 == lang) {
                    coursewareMap.put("vodName", vod.getNamelang1());
                }
                else {
                    coursewareMap.put("vodName", vod.getNamelang2());
                }
                coursewareMapList.add(coursewareMap);
            }
            return coursewareMapList;
        }
        return null;
    }

    /**
     * 搜索点播课件,根据课件码来搜索
     * 
     * @param code
     *            搜索码
     * @param areaIds
     *            用户所属地区标识
     * @param lang
     *            语言
     * @param start
     *            起始位置
     * @param length
     *            个数
     * @return
     */
    public ArrayList searchCoursewareByCode(final String code, final String[] areaIds, final int lang, final int start,
        final int length) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func : searchCoursewareByCode()");
        	
        	StringBuffer sb = new StringBuffer(128);
            sb.append("Input : code=");
            sb.append(code).append(",arearIds=");
            sb.append(EPGUtil.array2String(areaIds, "|")).append(",lang=");
            sb.append(lang).append(",start=");
            sb.append(start).append(",length=");
            sb.append(length).append('.');
            EPGSysLogger.debug(sb.toString());
        }
        // code
        Condition codeCond = Conditions.leftLikeCondition("searchCode", code);
        // The code is left-like matched against searchCode untrimmed; searchCourseware then adds
        // the vodType filter, the area scope and the language check.
        return searchCourseware(codeCond, areaIds, lang, start, length);
    }

    /**
     * 根据标签tag名字搜索影片列表
     * 
     * @param bizDomains
     *            数据域
     * @param object
     * @param relationAreaIds
     * @param tag
     * @param lang
     *            1-默认语言，2-阿语
     * @param stbType
     *            终端类型
     * @param station
     *            开始位置
     * @param length
     *            数据长度
     * @param subscribeList
     * @param loginOccasion
     * @param userGroupId
     * @param spIDs
     * @param asSubVod
     * @return List
     */
    public List searchFilmsByTag(final String[] bizDomains, final Object object, final String[] relationAreaIds,
        final String tag, final int lang, final String stbType, final int station, final int length,
        final UserSubscribe subscribeList, final String loginOccasion, final String userGroupId, final String[] spIDs,
        final int asSubVod) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func : searchFilmsByTag();");
            sb.append("Input : tag=");
            sb.append(tag);
            if (null != relationAreaIds && relationAreaIds.length > 0) {
                sb.append(",areaIds=[");
                for (String areaId : relationAreaIds) {
                    sb.append("," + areaId);
                }
                sb.append("]");
            }
            else {
                sb.append(",areaIds= null");
            }

            sb.append(",langType=");
            sb.append(lang).append(",start=");
            sb.append(station).append(",length=");
            sb.append(length).append(",subscribeList=");
            sb.append(subscribeList).append(",loginOccasion=");
            sb.append(loginOccasion).append('.');
            EPGSysLogger.debug(sb.toString());
           
        }
        // Rejects a null or blank tag and any language other than 1 or 2, logging an error and
        // returning null.
        if (tag == null
            || "".equalsIgnoreCase(tag.trim())
            || (lang != 1 && lang != 2)) {
        	if (EPGSysLogger.isError()) {
				EPGSysLogger.error("Invalid Input");
        	}
            return null;
        }
        Condition condition;
        // The tag must equal tags1 or tags2 exactly, chosen by language.
        if (1 == lang) {
            condition = Conditions.eqCondition("tags1", tag);
        }
        else {
            condition = Conditions.eqCondition("tags2", tag);
        }
        //增加用户绑定条件
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        
        condition = Conditions.andCondition(condition, EPGUtil.buildConditionOfSpIDs(bizDomains, spIDs));
        // searchTagOrGenre adds the remaining content filters and queries the repository directly;
        // its result maps use the upper-case VODNAME and VODID keys.
        List resultList = searchTagOrGenre(relationAreaIds, lang, station, length, bizDomains, condition);
        if (EPGSysLogger.isDebug()) {
        	
        	StringBuffer sb = new StringBuffer(128);
        	sb.append("Exit Func : searchFilmsByTag();");
        	sb.append("result is: ");
        	sb.append(resultList.toString());
        	EPGSysLogger.debug(sb.toString());
           
        }
        return resultList;
    }

    
    /**
     * Same flow as searchFilmsByTag, but the exact match is on the keywords field whatever the
     * language; the language only decides which film name goes into the result, and it must still
     * be 1 or 2.
     */
    public List searchFilmsByKeywords(final String[] bizDomain, final Object object, final String[] relationAreaIds,
            final String keywords, final int lang, final String stbType, final int station, final int length,
            final UserSubscribe subscribeList, final String loginOccasion, final String userGroupId, final String[] spIDs, 
            final int asSubVod) {
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("Enter Func : searchFilmsBykewords();");
                sb.append("Input : keywords=");
                sb.append(keywords);
                if (null != relationAreaIds && relationAreaIds.length > 0) {
                    sb.append(",areaIds=[");
                    for (String areaId : relationAreaIds) {
                        sb.append("," + areaId);
                    }
                    sb.append("]");
                }
                else {
                    sb.append(",areaIds= null");
                }

                sb.append(",langType=");
                sb.append(lang).append(",start=");
                sb.append(station).append(",length=");
                sb.append(length).append(",subscribeList=");
                sb.append(subscribeList).append(",loginOccasion=");
                sb.append(loginOccasion).append('.');
                EPGSysLogger.debug(sb.toString());
               
            }
            if (keywords == null
                || "".equalsIgnoreCase(keywords.trim())
                || (lang != 1 && lang != 2)) {
            	if (EPGSysLogger.isError()) {
    				EPGSysLogger.error("Invalid Input");
    			}
                return null;
            }
            Condition condition;
                condition = Conditions.eqCondition("keywords", keywords);
            //增加用户绑定条件
            condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
            condition = Conditions.andCondition(condition, EPGUtil.buildConditionOfSpIDs(bizDomain, spIDs));
            // bizDomain feeds both the SP condition above and the data-domain clause inside
            // searchTagOrGenre.
            List resultList = searchTagOrGenre(relationAreaIds, lang, station, length, bizDomain, condition);
            if (EPGSysLogger.isDebug()) {
            	
            	StringBuffer sb = new StringBuffer(128);
            	sb.append("Exit Func : searchFilmsBykeywords();");
            	sb.append("result is: ");
            	sb.append(resultList.toString());
            	EPGSysLogger.debug(sb.toString());
            }
            
            
            return resultList;
        }
    
    
    /**
     * 根据类型搜索影片
     * 
     * @param bizDomain
     * @param style
     * @param userAreaids
     * @param lang
     * @param stbType
     * @param start
     * @param length
     * @param userGroupId
     * @param spIDs
     * @param asSubVod
     * @return List
     */
	public List searchFilmsByGenre(String[] bizDomain, final String style,
			final String[] userAreaids, final int lang, final String stbType,
			final int start, final int length, final String userGroupId,
			final String[] spIDs, final int asSubVod) {
		if (EPGSysLogger.isDebug()) {
			
			StringBuffer sb = new StringBuffer(128);
			sb.append("Search Films genre[");
			sb.append(style).append("] lang[");
			sb.append(lang).append("] start[");
			sb.append(start).append("] length[");
			sb.append(length).append("].");
			EPGSysLogger.debug(sb.toString());
		}
		// 过滤语言
		if (!org.springframework.util.StringUtils.hasText(style)
				|| (lang != 1 && lang != 2)) {
			
			if (EPGSysLogger.isError()) {
				EPGSysLogger.error("Invalid Input, genre[" + style + "] lang["
						+ lang + "] start[" + start + "] length[" + length
						+ "].");
			}
			return null;
		}
		// Spring's hasText check above also rejects a whitespace-only style; the genre is matched
		// exactly against genre1 or genre2 by language.
		Condition condition;
		// add classification condition
		if (1 == lang) {
			condition = Conditions.eqCondition("genre1", style);
		} else {
			condition = Conditions.eqCondition("genre2", style);
		}
		// 增加用户绑定关系过滤
		condition = Conditions.andCondition(condition, EPGUtil
				.buildContentGroupCond(userGroupId));

		condition = Conditions.andCondition(condition, EPGUtil.buildConditionOfSpIDs(bizDomain, spIDs));
		
		List resultList = searchTagOrGenre(userAreaids, lang, start, length,
				bizDomain, condition);
		if (EPGSysLogger.isDebug()) {
			
			StringBuffer sb = new StringBuffer(128);
			sb.append("Exit Func : searchFilmsByGenre();");
			sb.append("result is: ");
			sb.append(resultList.toString());
			EPGSysLogger.debug(sb.toString());
		}
		return resultList;

	}
    
    /**
     * 根据类型搜索影片
     * 
     * @param userProfile 用户类型
     * @param genre 类型
     * @param areaids 地区
     * @param language 语言
     * @param stbType 终端类型
     * @param position 开始位置
     * @param slength 长度
     * @param groupId 组类型
     * @param spIDs SP列表
     * @param asSubVod  是否查询子
     * @return
     */
	public List searchFilmsByGenre(final UserProfile userProfile,
			final String genre, final String[] areaids, final int language,
			final String stbType, final int position, final int slength, final String groupId, final String[] spIDs, final int asSubVod) {
        String[] bizDomain = userProfile.getDataBizDomain(); 
		// Only the data domains come from the profile; language, group id and SP ids are used as
		// passed in rather than read from it.
		return searchFilmsByGenre(bizDomain, genre, areaids, language, stbType, position, slength, groupId, spIDs, asSubVod);
	}

	/*
     * 根据类型或按照关键字、tag进行搜索
     */
    private List searchTagOrGenre(final String[] relationAreaIds, final int lang, final int station, final int length,
        final String[] bizDomain, Condition condition) {
        // Adds the filters common to tag, keyword and genre searches, then queries
        // RepositoryFactory directly rather than going through DataVODImplHelp.
        Criteria criteria = new Criteria(VOD.class, true);
        // 过滤视频类型
        Integer[] contentType =  {10, 4, 0};
        Integer[] vodtypes =
            {0, 1 
        		};
        // vodType in {0, 1}, vodStatus = 1 and contentType in {10, 4, 0} are ANDed onto the
        // caller's condition in that order.
        condition = Conditions.andCondition(condition, Conditions.inCondition("vodType", vodtypes));
        // 过滤上下线
        condition = Conditions.andCondition(condition, Conditions.eqCondition("vodStatus", 1));
        
        condition = Conditions.andCondition(condition, Conditions.inCondition("contentType", contentType));
        // 过滤区域关系
        if (null != relationAreaIds) {
            // The area filter is applied only when more than one area id is given; a null, empty
            // or single-element array adds no area restriction.
            if (relationAreaIds.length > 1) {
                condition =
                    Conditions.andCondition(condition, Conditions.inCondition("areaIds", relationAreaIds));
            }
        }
        // pblFlag 为1，或者 vodType 为0 且 sitcomFlag 为1
          Condition searchCondition = Conditions.eqCondition("pblFlag", 1);
          Condition subConditon = Conditions.eqCondition("vodType", 0);
          Condition sitcomConditon = Conditions.eqCondition("sitcomFlag", 1);
          subConditon = Conditions.andCondition(subConditon, sitcomConditon);
          // Resulting clause: pblFlag = 1 OR (vodType = 0 AND sitcomFlag = 1). A film with pblFlag
          // 0, vodType 0 and sitcomFlag 1 passes; one with pblFlag 0 and vodType 1 does not.
          searchCondition =
              Conditions.orCondition(searchCondition, subConditon);
        condition = Conditions.andCondition(condition, searchCondition);
        
        
        // 过滤数据域
        Condition domainCondition = CommonUtil.getBizDomainCondition(bizDomain);
        // vodType 为1时按 vodbizdomains 过滤数据域
        Condition superCondition = Conditions.eqCondition("vodType", 1);
        superCondition =
            Conditions.andCondition(CommonUtil.getBizDomainCondition("vodbizdomains", bizDomain),
                superCondition);
        // 两者关系为或
        
        domainCondition =
            Conditions.orCondition(domainCondition, superCondition);
        // Data-domain clause: the general bizDomain condition OR (vodType = 1 AND the bizDomain
        // condition on the vodbizdomains field), so a film of vodType 1 can qualify through either
        // field.
        condition = Conditions.andCondition(condition, domainCondition);
				
        // 构建查询构造器
        criteria.setCondition(condition);
        List result = RepositoryFactory.factory().getList(criteria, station, length);
        // is4Tag true gives the upper-case keys, and the repository's count map is kept as
        // COUNTTOTAL.
        List resultList = buildSearchFilms(result, lang, true);
        return resultList;
    }

    /**
     * Filters [countMap, List<VOD>] to films whose cast relations include roleName as a name
     * prefix in langType with the given role type. Null or empty input gives null; otherwise a
     * fresh count map holds the number kept, so COUNTTOTAL counts only this page's matches. Index
     * 1 is removed from searchList.
     */
    private List buildFilmByRoleType(final int roleType, final String roleName, final int langType, final List searchList) {
        if (CollectionUtils.isEmpty(searchList)) {
            return null;
        }
        List sourceList = null;
        List resultList = new ArrayList();
        List targetList = null;
        Map countMap = new HashMap();
        countMap.put("COUNTTOTAL", 0);
        targetList = new ArrayList();
        Map result = null;
        resultList.add(countMap);
        resultList.add(targetList);
        // A size other than 2 returns [{COUNTTOTAL=0}, []]; null was already handled above.
        if (searchList == null || searchList.size() != 2) {
            return resultList;
        }
        sourceList = (List) searchList.remove(1);
        if (sourceList != null) {
            for (int i = 0; i < sourceList.size(); i++) {
                VOD record = (VOD) sourceList.get(i);
                if (isFindCastRelation(record, roleName, langType, roleType)) {
                    result = new HashMap();
                    if (langType == 2) {
                        result.put("vodName", record.getNamelang2());
                    }
                    else {
                        result.put("vodName", record.getNamelang1());
                    }
                    result.put("vodId", Integer.valueOf(record.getContentId()));
                    targetList.add(result);
                }
            }
            countMap.put("COUNTTOTAL", targetList.size());
            resultList.set(1, targetList);
        }
        return resultList;
    }

    /**
     * Language 2 reads castNamelang2 and anything else castNamelang1; a null name becomes "" so
     * callers can call startsWith without a null check.
     */
    private String getCastName(final CastVODRelation relation, final int langType) {
        String castName = null;
        if (langType == 2) {
            castName = relation.getCastNamelang2();
        }
        else {
            // en language or default language
            castName = relation.getCastNamelang1();
        }
        if (null == castName) {
            castName = "";
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("castName is:" + castName);
        }
        return castName;
    }


	/**
	 * Returns true at the first relation whose name in langType starts with roleName and whose
	 * role matches. Example: roleName "Ab" and roleTypeParam 0; a relation named "Abc" with role
	 * "0" matches, one named "Abc" with role "1" does not, and roleTypeParam -1 accepts both. A
	 * null VOD or null relations array gives false.
	 */
	private boolean isFindCastRelation(final VOD vodInfo,
			final String roleName, final int langType, final int roleTypeParam) {
		boolean isFindSuccess = false;
		if (null != vodInfo) {
			CastVODRelation[] relations = vodInfo.getCastRelations();
			if (null != relations) {
				for (CastVODRelation rel : relations) {
					// The role is compared with equals, so the relation's role type must be the
					// exact string form, such as "0" or "1".
					String roleType = String.valueOf(roleTypeParam);
					String castNanme = getCastName(rel, langType);
					// 只按左模糊匹配姓名，并根据角色进行判断
					if (castNanme.startsWith(roleName)) {
						if (-1 == roleTypeParam) {
							isFindSuccess = true;
							break;
						}
						if (roleType.equals(rel.getRoleType())) {
							isFindSuccess = true;
							break;
						}
					}
				}
			}
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("find castinfo result:" + isFindSuccess);
		}
		return isFindSuccess;
	}

    /**
     * return the max search actors
     * 
     * @return maxActorFds
     */
    public int getMaxActorFds() {
        return maxActorFds;
    }

    /**
     * set the max search actors
     * 
     * @param maxActorFds
     *            max search actors for every search
     */
    public void setMaxActorFds(final int maxActorFds) {
        // The new limit applies at the next check; lowering it below the current in-flight count
        // does not stop running searches, it only refuses new ones until the count falls below the
        // limit.
        this.maxActorFds = maxActorFds;
    }

    /**
     * return the max search operation times using search code
     * 
     * @return the max search operation times using search code
     */
    public int getMaxCodeFds() {
        return maxCodeFds;
    }

    /**
     * set the max search operation times using search code
     * 
     * @param maxCodeFds
     *            max search operation times using search code
     */
    public void setMaxCodeFds(final int maxCodeFds) {
        // Same rule as the actor limit: only searchFilmsByCode checks this value, at its next
        // call.
        this.maxCodeFds = maxCodeFds;
    }

    /**
     * get the operation times now used to search actor
     * 
     * @return the nowActorFds
     */
    public int getWaitingActorFds() {
        // The volatile field lets this read see the latest count without taking the lock, though
        // the value can change right after it is read.
        return waitingActorFds;
    }

    /**
     * get the operation times now used to search films by code
     * 
     * @return the nowCodeFds
     */
    public int getWaitingCodeFds() {
        return waitingCodeFds;
    }

	 /**
	  * Searches films by search-code prefix with an optional category and fetches through
	  * getFilmListOrderByVisitTimes, passing isOrderByVisittimes on. A blank code, a language
	  * other than 1 or 2 and asSubVod other than 0 or 1 are rejected with null. Group and
	  * SP/data-domain conditions are ANDed after the base condition, and buildSearchFilms keeps
	  * the helper's COUNTTOTAL.
	  */
	 public List searchFilmsOrderByVisitTimes(String typeId, String serchCode, int start, int length, int asSubVod,
	            boolean isOrderByVisittimes, UserProfile userProfile) {
	        // 获取用户信息
		 
	        String[] areaIds = userProfile.getRelationAreaIds(); 
	        String[] spIDs = userProfile.getSPIDs();
	        String userGroupId = userProfile.getUserGroupId();
	        String[] bizDomain = userProfile.getDataBizDomain();
	        int langType = userProfile.getLang();
	        UserSubscribe subscribeList = userProfile.getSubscribeList();
	        String loginOccasion = userProfile.getLoginOccasion();
	        if (EPGSysLogger.isDebug()) {
	        	
	        	StringBuffer sb = new StringBuffer(128);
	        	sb.append("Enter Func : searchFilmsOrderByVisitTimes();");
	        	sb.append("Input : serchCode=");
	        	sb.append(serchCode);
	        	buildAreasLog(areaIds, typeId, sb);
	        	sb.append(",langType=");
	        	sb.append(langType).append(",bizDomain=");
	        	sb.append(Arrays.asList(bizDomain)).append(",start=");
	        	sb.append(start).append(",length=");
	        	sb.append(length).append(",asSubVod=");
	        	sb.append(asSubVod).append(",subscribeList=");
	        	sb.append(subscribeList).append(",loginOccasion=");
	        	sb.append(loginOccasion).append(",isOrderByVisittimes=");
	        	sb.append(isOrderByVisittimes).append(",userGroupId=");
	        	sb.append(userGroupId).append(",spIDs=");
	        	sb.append(ArrayUtils.toString(spIDs)).append('.');
	        	EPGSysLogger.debug(sb.toString());
	          
	        }
	        if (serchCode == null
	            || "".equalsIgnoreCase(serchCode.trim())
	            || (langType != 1 && langType != 2)
	            || (1 != asSubVod && 0 != asSubVod)) {
	        	if (EPGSysLogger.isError()) {
					EPGSysLogger.error("Invalid Input");
	        	}
	            return null;
	        }

	        Condition condition = searchFilmsByCodeConditionOrder(typeId, serchCode, asSubVod);
	        
	        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
	        condition = Conditions.andCondition(condition,	EPGUtil.buildConditionOfSpIDs(bizDomain, spIDs));
	        DataVODImplHelp help = DataVODImplHelp.getInstance();
	        List result = help.getFilmListOrderByVisitTimes(condition, start, length, userProfile,isOrderByVisittimes);
	        List resultList = buildSearchFilms(result, langType, false);
	        if (EPGSysLogger.isDebug()) {
	        	
	        	StringBuffer sb = new StringBuffer(128);
	        	sb.append("Exit Func : searchFilmsOrderByVisitTimes();");
	        	sb.append("result is: ");
	        	sb.append(resultList.toString());
	        	EPGSysLogger.debug(sb.toString());
	          
	        	
	        }

	        return resultList;
	    }
	 
	 /**
	  * Here asSubVod works through sitcomFlag: 1 gives (sitcomFlag = 0 OR asSubVod = 1), 0 gives
	  * sitcomFlag = 0 alone, and any other value adds neither. Example: a film with sitcomFlag 1
	  * and asSubVod 1 passes when asSubVod is 1 and is dropped when it is 0.
	  */
	 private Condition searchFilmsByCodeConditionOrder(String typeId, String code, int asSubVod) {
		 
		 	Condition condition2;
			Condition condition1,condition4, condition5, condition6, condition;
	        // The code is trimmed; the caller has already rejected null and blank codes.
	        condition2 = Conditions.leftLikeCondition("searchCode", code.trim());
	        if (null != typeId) {
	            condition1 = Conditions.eqCondition("categoryId", typeId);
	            condition2 = Conditions.andCondition(condition1, condition2);
	        }
	        Integer[] vodtypes =
	            {0,
	                1};
	        condition4 = Conditions.inCondition("vodType", vodtypes);

	       
	        if (1 == asSubVod) {
	        	// asSubVod 为1 或 sitcomFlag 为0
				condition6 = Conditions.eqCondition("asSubVod", asSubVod);
				condition5 = Conditions.eqCondition("sitcomFlag", 0);
				condition6 = Conditions.orCondition(condition5, condition6);
				condition2 = Conditions.andCondition(condition6, condition2);
	        } else if (0 == asSubVod)  {
				// 只查询 sitcomFlag 为0 的视频
				condition5 = Conditions.eqCondition("sitcomFlag", 0);
				condition2 = Conditions.andCondition(condition5, condition2);
			}

	        condition = Conditions.andCondition(condition2, condition4);

	        return condition;
	    }
	
	 /**
	     * 通过castCode和栏目来搜索影片
	     * 
	     * @param castCode  演员、导演名称编码
	     * @param roleType 人员类型(1-导演,0-演员,-1-不限)
	     * @param start 开始序号
	     * @param length 查询长度
	     * @return List
	     */
	    public List searchFilmsByCastCodeAndSubjectId(String[] bizDomian,
	            String castCode, String[] areaIds, int roleType, int lang, int start, int length, String subjectId,String userGroupId,
	            String[] spIDs, int asSubVod, UserProfile profile) {
	        
	        if (EPGSysLogger.isDebug()) {
	            
	        	StringBuffer sb = new StringBuffer(128);
	            sb.append("Enter Func searchFilmsByCastCodeAndSubjectId(): Input : castCode=");
	        	sb.append(castCode).append(",bizDomain=");
	        		sb.append(Arrays.asList(bizDomian));
	        	if (null != areaIds && areaIds.length > 0) {
	                sb.append(",areaIds=");
	                for (String areaId : areaIds) {
	                    sb.append(areaId);
	                }
	            }
	            else {
	            	sb.append(",areaIds= null");
	            }
	        	sb.append(",roleType=");
	        	sb.append(roleType).append(",lang=");
	        	sb.append(lang).append(",start=");
	        	sb.append(start).append(",length=");
	        	sb.append(length).append(",subjectId=");
	        	sb.append(subjectId).append('.');
	        	EPGSysLogger.debug(sb.toString());
	         
	        }
	        // Only castCode and lang are validated; any asSubVod and roleType flow into the
	        // conditions as given, and a failed check falls through to the null return at the end.
	        if (null != castCode && !"".equalsIgnoreCase(castCode.trim()) && (lang == 1 || lang == 2)) {
	            // castCode
	            Condition condition1 = Conditions.leftLikeCondition(
	                    "castsearchcode", castCode);
	            if (null != subjectId) {
	                // category type
	                Condition conditionSubject = Conditions.eqCondition(
	                        "categoryId", subjectId);
	                condition1 = Conditions.andCondition(conditionSubject, condition1);
	            }
	            // trueCondition keeps the AND chain uniform when asSubVod is not 0; with 0,
	            // asSubVod is compared against its string form.
	            Condition condition2 = Conditions.trueCondition();
	            if (0 == asSubVod) {
					condition2 = Conditions.eqCondition("asSubVod", String.valueOf(asSubVod));
				}
	            Condition condition = Conditions.andCondition(condition1, condition2);
	            // 导演演员特殊处理
	            if (-1 != roleType) {
	                Condition condition3 = Conditions.eqCondition(
	                        "roleType", String.valueOf(roleType));
	                condition = Conditions.andCondition(condition, condition3);
	            }
	            // 分发范围
	            condition = Conditions.andCondition(condition,EPGUtil.buildContentGroupCond(userGroupId));
	            
				//查询指定 spIDs 的数据
				condition =Conditions.andCondition(condition, EPGUtil
						.buildConditionOfSpIDs(bizDomian, spIDs));
	            
	            List resultList = new ArrayList();
	            DataVODImplHelp dataVODImpl = DataVODImplHelp.getInstance();
	            // The page comes from the profile-taking getFilmList with the condition built
	            // above.
	            List searchList = dataVODImpl.getFilmList(condition, start, length, profile);
	            
	                
	            // 用来存储查询总数信息
	            Map countMap = null;
	            // 用来存储满足条件的VOD对象
	            List targetList = null;
	            List sourceList = null;
	            countMap = new HashMap();
	            countMap.put("COUNTTOTAL", 0);
	            targetList = new ArrayList();
	            Map result = null;
	            resultList.add(countMap);
	            resultList.add(targetList);
	            
	            // A result that is not exactly two elements yields [{COUNTTOTAL=0}, []].
	            if (searchList == null || searchList.size() != 2) {
	                return resultList;
	            }
	            
	            sourceList = (List) searchList.remove(1);
	            if (null != sourceList) {
	                for (int i = 0; i < sourceList.size(); i++) {
	                	// 获取单个视频信息
	                    VOD record = (VOD) sourceList.get(i);
	                    // Keeps films with a cast relation whose search code starts with the
	                    // untrimmed castCode and, unless roleType is -1, whose role equals
	                    // roleType; COUNTTOTAL becomes the number kept from this page.
	                    if (isFindCastRelation(record, castCode, roleType)) {
	                        result = new HashMap();
	                        result.put("vodId", Integer.valueOf(record
	                            .getContentId()));
	                        // Language 1 gives namelang1 and 2 gives namelang2; lang was validated
	                        // above.
	                        result.put("vodName", 1 == lang ? record
	                            .getNamelang1() : record.getNamelang2());
	                        targetList.add(result);
	                    }
	                }
	                countMap.put("COUNTTOTAL", targetList.size());
	                resultList.set(1, targetList);
	            }
	            if (EPGSysLogger.isDebug()) {
	                EPGSysLogger.debug("Exit Func searchFilmsByCastCodeAndSubjectId() resultList = " + resultList);
	            }
	            return resultList;
	        }
	        if (EPGSysLogger.isDebug()) {
	            EPGSysLogger.debug("Input invalid!");
	        }
	        return null;
	    }
	    
	    
	    
	    /*
	     * 将区域列表id拼接到日志中
	     */
	    private void buildAreasLog(String[] areaIds, String typeId, StringBuffer sb) {
	    	// Appends typeId, then either the area list with each entry prefixed by a comma or
	    	// "areaIds= null" when the array is null or empty. Example: typeId "5" and areas {"a",
	    	// "b"} append "5,areaIds=[,a,b]".
	    	if (null != areaIds && areaIds.length > 0) {
	            sb.append(typeId).append(",areaIds=[");
	            for (String areaId : areaIds) {
	                sb.append("," + areaId);
	            }
	            sb.append("]");
	        } else {
	        	sb.append(typeId).append(",areaIds= null");
	        }
	    }

	    /**
	     * Same first-match logic as the name-based variant, but against each relation's search
	     * code, with a null code read as "". Example: searchCode "ab", relations with code "abc"
	     * role "1" and code "xy" role "0", and roleTypeParam 1 give true at the first relation.
	     */
	    private boolean isFindCastRelation(final VOD vodInfo, final String searchCode, final int roleTypeParam) {
	        boolean isFindSuccess = false;
	        if (null != vodInfo) {
	            CastVODRelation[] relations = vodInfo.getCastRelations();
	            if (null != relations) {
	                String roleType = String.valueOf(roleTypeParam);
	                for (CastVODRelation rel : relations) {
	                    String getsearchCode = rel.getSearchCode() == null ? "" : rel.getSearchCode();
	                    if (getsearchCode.startsWith(searchCode)) {
	                        if (roleTypeParam == -1) {
	                            isFindSuccess = true;
	                            break;
	                        }
	                        if (roleType.equals(rel.getRoleType())) {
	                            isFindSuccess = true;
	                            break;
	                        }
	                    }
	                }
	            }
	        }
	        if (EPGSysLogger.isDebug()) {
	            EPGSysLogger.debug("find castinfo result:" + isFindSuccess);
	        }
	        return isFindSuccess;
	    }

	    /**
	     * Filters a [countMap, List<VOD>] result with isFindResult, storing vodId and vodName
	     * (namelang1 for language 1, otherwise namelang2). Unlike buildFilmByRoleType it never
	     * returns null: null, empty or wrongly sized input gives [{COUNTTOTAL=0}, []]. COUNTTOTAL
	     * is the number kept from this page, and index 1 is removed from searchList.
	     */
	    private List buildFileResultList(final List searchList, final String searchCondition, final String searchValue,
	        final int roleTypeParam, final int language) {
	        List resultList = new ArrayList();
	        Map countMap = new HashMap();
	        countMap.put("COUNTTOTAL", 0);
	        List targetList = new ArrayList();
	        resultList.add(countMap);
	        resultList.add(targetList);
	        if (searchList == null || searchList.size() != 2) {
	            return resultList;
	        }
	        List sourceList = (List) searchList.remove(1);
	        if (sourceList != null) {
	            for (int i = 0; i < sourceList.size(); i++) {
	                VOD record = (VOD) sourceList.get(i);
	                if (isFindResult(record, searchCondition, searchValue, roleTypeParam)) {
	                    Map result = new HashMap();
	                    result.put("vodId", Integer.valueOf(record.getContentId()));
	                    result.put("vodName", language == 1 ? record.getNamelang1() : record.getNamelang2());
	                    targetList.add(result);
	                }
	            }
	            countMap.put("COUNTTOTAL", targetList.size());
	            resultList.set(1, targetList);
	        }
	        return resultList;
	    }

	    /**
	     * Reads the named field from each relation through getSearchCondition; under castId the
	     * value must equal searchValue, the other fields need only start with it, and the role
	     * must match unless roleTypeParam is -1.
	     */
	    private boolean isFindResult(final VOD vodInfo, final String searchCondition, final String searchValue,
	        final int roleTypeParam) {
	        boolean isFindSuccess = false;
	        if (null != vodInfo) {
	            CastVODRelation[] relations = vodInfo.getCastRelations();
	            if (null != relations) {
	                String roleType = String.valueOf(roleTypeParam);
	                for (CastVODRelation rel : relations) {
	                    String condition = getSearchCondition(rel, searchCondition);
	                    // null means searchCondition named none of the four known fields; the loop
	                    // then stops at the first relation and the VOD is rejected.
	                    if (condition == null) {
	                        break;
	                    }
	                    // castId 要求精确匹配，其他条件按左模糊匹配
	                    if ("castId".equals(searchCondition)) {
	                        if (condition.equals(searchValue)) {
	                            if (roleTypeParam == -1) {
	                                isFindSuccess = true;
	                                break;
	                            }
	                            if (roleType.equals(rel.getRoleType())) {
	                                isFindSuccess = true;
	                                break;
	                            }
	                        }
	                    } else if (condition.startsWith(searchValue)) {
	                        if (roleTypeParam == -1) {
	                            isFindSuccess = true;
	                            break;
	                        }
	                        if (roleType.equals(rel.getRoleType())) {
	                            isFindSuccess = true;
	                            break;
	                        }
	                    }
	                }
	            }
	        }
	        if (EPGSysLogger.isDebug()) {
	            EPGSysLogger.debug("find castinfo result:" + isFindSuccess);
	        }
	        return isFindSuccess;
	    }

	    /*
	     * 根据条件名取出关联关系中对应的值
	     */
	    private String getSearchCondition(final CastVODRelation relation, final String searchCondition) {
	        // Any name other than the four handled below returns null, which isFindResult treats
	        // as no match; a null field on a known name is read as "".
	        String result = null;
	        if ("castId".equals(searchCondition)) {
	            result = relation.getCastId() == null ? "" : relation.getCastId();
	        } else if ("castsearchcode".equals(searchCondition)) {
	            result = relation.getSearchCode() == null ? "" : relation.getSearchCode();
	        } else if ("castNamelang1".equals(searchCondition)) {
	            result = relation.getCastNamelang1() == null ? "" : relation.getCastNamelang1();
	        } else if ("castNamelang2".equals(searchCondition)) {
	            result = relation.getCastNamelang2() == null ? "" : relation.getCastNamelang2();
	        }
	        return result;
	    }

	    /**
	     * Returns true after logging an error for anything but 1 or 2; the error is logged without
	     * first checking isError, unlike most error logs in this class.
	     */
	    private boolean isInValidLang(final int lang) {
	        if (1 != lang
	            && 2 != lang) {
	            EPGSysLogger.error("Invalid Input:lang is invalid.");
	            return true;
	        }
	        return false;
	    }

	    /**
	     * Turns a [countMap, List<CastVODRelation>] data-source result into [countMap, List<Map>],
	     * each map holding one cast name under the key from keyCallBack, language 2 or otherwise
	     * language 1. The data source's count map is reused and both elements are removed from
	     * searchList; a null relation list gives an empty list. Any other shape yields a map with
	     * RETCODE 117440515 and COUNTTOTAL 0 plus an empty list.
	     */
	    @SuppressWarnings("rawtypes")
			private List buildCastRelationResult(final List searchList, final int langType,
	        final KeyCallBack keyCallBack) {
	        List resultList = new ArrayList(2);
	        Map<String, Object> countMap = null;
	        if (searchList != null && searchList.size() == 2) {
	            HashMap map = null;
	            // Index 1 is removed before index 0 so the second remove still finds the count map
	            // at index 0.
	            List sourceList = (List) searchList.remove(1);
	            countMap = (HashMap) searchList.remove(0);
	            resultList.add(countMap);
	            if (sourceList != null) {
	                // Sized to the source list; the key is asked from the callback once per
	                // record.
	                List targetList = new ArrayList(sourceList.size());
	                resultList.add(targetList);
	                for (int i = 0; i < sourceList.size(); i++) {
	                    map = new HashMap(1);
	                    CastVODRelation record = (CastVODRelation) sourceList.get(i);
	                    if (langType == 2) {
	                        map.put(keyCallBack.getKey(), record.getCastNamelang2());
	                    }
	                    else {
	                        map.put(keyCallBack.getKey(), record.getCastNamelang1());
	                    }
	                    targetList.add(map);
	                }
	            }
	            else {
	                resultList.add(new ArrayList(0));
	            }
	        }
	        else {
	            HashMap map = new HashMap(2);
	            map.put("RETCODE", 117440515);
	            map.put("COUNTTOTAL", 0);
	            resultList.add(map);
	            resultList.add(new ArrayList(0));
	        }
	        return resultList;
	    }
	    
	    /**
	     * Validates the language, fetches a page of Cast rows via getCastList, and returns [the
	     * helper's count element, list of {castId, castName}]. It reads the helper's list with get
	     * rather than remove, so that list is left intact. A null or wrongly sized result gives
	     * [{COUNTTOTAL=0}, []].
	     */
	    private List searchCast(Condition condition, int lang, int start, int length){
	    	if (isInValidLang(lang)) {
	            if (EPGSysLogger.isDebug()) {
	                EPGSysLogger.debug("Input invalid,please check the lang.");
	            }
	            return null;
	        }
	    	
	    	List resultList = new ArrayList();
	    	DataVODImplHelp dataVODImpl = DataVODImplHelp.getInstance();
	    	List searchList = dataVODImpl.getCastList(condition, start, length);
	    	if (null != searchList && searchList.size() == 2) {
	            resultList.add(searchList.get(0));
	            List<Cast> castList = (List<Cast>) searchList.get(1);
	            List<HashMap<String, String>> mapList = new ArrayList<HashMap<String, String>>();
	            HashMap<String, String> map = null;
	            for (Cast cast : castList) {
	                map = new HashMap<String, String>();
	                map.put("castId",
	                		cast.getCastId());
	                //名字
	                map.put(
	                		"castName",
	                		lang == 1 ? cast.getCastNamelang1() : cast
	                        .getCastNamelang2());
	                mapList.add(map);
	            }
	            resultList.add(mapList);
	        }
	        else {
	            Map m = new HashMap();
	            m.put("COUNTTOTAL", 0);
	            resultList.add(m);
	            resultList.add(new ArrayList());
	        }
	    	
	    	return resultList;
	    }

	    /**
	     * Adds vodType in {0, 1}, queries DJImplHelp.searchCoursewares with the area ids and page
	     * arguments, then maps and slices the coursewares. An invalid language returns null; every
	     * other outcome returns [{COUNTTOTAL=n}, list].
	     */
	    private ArrayList searchCourseware(final Condition condition, final String[] areaIds, final int lang,
	        final int start, final int length) {
	        if (isInValidLang(lang)) {
	            return null;
	        }
	        // 添加点播类型的条件
	        int[] vodTypes =
	            {0,
	                1};
	        // ArrayUtils.toObject boxes the int array into an Integer array for inCondition.
	        Condition vodTypeCond =
	            Conditions.inCondition("vodType", ArrayUtils.toObject(vodTypes));
	        Condition searchCond = Conditions.andCondition(condition, vodTypeCond);
	        
	        // 查询用户所属地域的数据
	        DJImplHelp djHelp = DJImplHelp.getInstance();
	        List retList = djHelp.searchCoursewares(searchCond, areaIds, start, length);
	        List resultList = new ArrayList();
	        List coursewareMapList = new ArrayList();
	        Map numMap = new HashMap();
	        if (null != retList && !retList.isEmpty()) {
	            // A non-empty result is read at index 1 as the courseware list, so it must hold at
	            // least two elements.
	            List coursewareList = (List) retList.get(1);
	            if (null != coursewareList && !coursewareList.isEmpty()){
	                coursewareMapList = buildCoursewareMapList(coursewareList, lang);
                    // The page is cut from the mapped list with start and length, while COUNTTOTAL
                    // is the size before slicing. Example: 30 coursewares returned, start 10,
                    // length 5 give COUNTTOTAL 30 and whatever window getSubList returns for those
                    // values.
                    coursewareMapList = EPGUtil.getSubList(start,length,coursewareMapList);
	                numMap.put("COUNTTOTAL", coursewareList.size());
	                resultList.add(numMap);
	                resultList.add(coursewareMapList);
	                return (ArrayList) resultList;
	            }
	            numMap.put("COUNTTOTAL", 0);
	            resultList.add(numMap);
	            resultList.add(coursewareMapList);
	            return (ArrayList) resultList;
	        }
	        // 创建默认的对象
	        numMap.put("COUNTTOTAL", 0);
	        resultList.add(numMap);
	        resultList.add(coursewareMapList);
	        return (ArrayList) resultList;
	    }
}
