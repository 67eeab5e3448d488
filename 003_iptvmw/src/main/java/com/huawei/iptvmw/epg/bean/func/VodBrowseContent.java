/*
 * Serves the browsing queries of a VOD program guide. Each public method builds a repository
 * Condition from its arguments and the UserProfile, passes it to a metadata helper, and turns the
 * raw answer into plain maps keyed by upper-case field names. The filters it can combine are
 * category, content type, layout type, position, user group, SP ids and biz domains. Helper
 * answers are expected as a two-element list: a count map holding "COUNTTOTAL" at index 0 and the
 * records at index 1. On their normal path the converters return lists of the same shape, and null
 * records are filled with a substitute VOD. Per-VOD detail maps are read from VodCacheMap, which
 * receives the current request from the request-taking constructor; besides a trace logger, the
 * helper singletons and that request are the only instance state, while the static layout
 * conditions are shared by all instances.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.CategoryContentInfo;
import com.huawei.iptvmw.epg.bean.info.CategoryPoster;
import com.huawei.iptvmw.epg.bean.info.CategoryTrailer;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataCategoryImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataVODImplHelp;
import com.huawei.iptvmw.epg.filter.ChannelIDFilter;
import com.huawei.iptvmw.epg.filter.VODIdFilter;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.VodUtils;
import com.huawei.iptvmw.facade.bean.info.Area;
import com.huawei.iptvmw.facade.bean.info.Cast;
import com.huawei.iptvmw.facade.bean.info.CastVODRelation;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.FirstPageParam;
import com.huawei.iptvmw.facade.bean.info.LayoutContentRelation;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.facade.bean.info.VodAppraisementInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.NullUtil;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.filter.DaylyDestroyed;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import com.huawei.xtvmw.repository.exception.RepositoryException;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Both constructors fetch the same helper singletons, so they differ only in whether a request is
 * stored and registered. getAbateFilmsList, getVodWeeklyList and getCastDetailInfo build their
 * UserProfile from the stored request, and getNewFilmsListByTyepId hands it to
 * CategoryBrowseContent; every other method takes its profile as an argument.
 */
public class VodBrowseContent {
	private final TraceLogger traceLogger = TraceLogger.getLogger();
	/**
	 * Supplies film lists and criteria, cast lists and weekly lists, and the good, bad and
	 * recommend counts copied into each VOD map.
	 */
	private DataVODImplHelp help = null;
	
	/**
	 * Supplies layout content by position and the additive VOD lists; several methods fetch a
	 * fresh getInstance() into a local variable instead of using this field.
	 */
	private DataCategoryImplHelp dateCategoryImplHelp = null;
	
	/**
	 * Null after the no-argument constructor; only the methods that create a UserProfile or a
	 * CategoryBrowseContent from it read it.
	 */
	private HttpServletRequest request;
	
	/**
	 * Matches only records whose pblFlag equals 1; getTodayFilmsList is the one method that adds
	 * it to a query.
	 */
	private static Condition publishFlagCondition = Conditions.eqCondition("pblFlag", 1);
	
	// 内容布局类型
	private static final String[] layoutNewConditionArray = {String.valueOf(2)};

	/**
	 * Each of these single-value arrays feeds exactly one layoutType condition below: 4 for the
	 * hot layout, 3 for the abate layout and 1 for the recommend layout, next to the new-films
	 * value 2 declared above.
	 */
	private static final String[] layoutHotConditionArray = {String.valueOf(4)};

	private static final String[] layoutAbateConditionArray = {String.valueOf(3)};

	private static final String[] layoutRecConditionArray = {String.valueOf(1)};
	
	//新的布局查询有内容类型的过滤.
	private static final String[] contentConditionArray = {String.valueOf(0), String.valueOf(4)};
	
	/**
	 * Each layout condition matches layoutType against its own array; the content variants below
	 * AND it with contentType in {"0","4"} taken from contentConditionArray.
	 */
	private static Condition layoutNewCondition = Conditions.inCondition("layoutType", layoutNewConditionArray);
	
	private static Condition layoutHotCondition = Conditions.inCondition("layoutType", layoutHotConditionArray);
	
	private static Condition layoutAbateCondition = Conditions.inCondition("layoutType", layoutAbateConditionArray);
	
	private static Condition layoutRecCondition = Conditions.inCondition("layoutType", layoutRecConditionArray);
	
	/**
	 * Built once at class load and shared by every instance; buildNewFilmsCondition returns this
	 * very object, and callers combine further filters with it through Conditions.andCondition.
	 */
	private static Condition contentNewCondition = Conditions.andCondition(layoutNewCondition, 
			Conditions.inCondition("contentType", contentConditionArray));
	
	/**
	 * Returned by buildHotCondition; getHotFilmsList itself does not query with it but passes the
	 * layout and content values to getAdditiveVODList.
	 */
	private static Condition contentHotCondition = Conditions.andCondition(layoutHotCondition, 
			Conditions.inCondition("contentType", contentConditionArray));
	
	/**
	 * Returned by buildAbateFilmsCondition, which getAbateFilmsList uses as the starting point of
	 * its query.
	 */
	private static Condition contentAbateCondition = Conditions.andCondition(layoutAbateCondition, 
			Conditions.inCondition("contentType", contentConditionArray));
	
	/**
	 * The recommend variant; getRecommandFilmsList passes the layout value 1 and the content types
	 * directly to getAdditiveVODList instead.
	 */
	private static Condition contentRecCondition = Conditions.andCondition(layoutRecCondition, 
			Conditions.inCondition("contentType", contentConditionArray));
	
	/**
	 * Leaves request null, so getAbateFilmsList, getVodWeeklyList and getCastDetailInfo would hand
	 * a null request to UserProfile on an instance built this way.
	 */
	public VodBrowseContent() {
		help = DataVODImplHelp.getInstance();
		dateCategoryImplHelp = DataCategoryImplHelp.getInstance();
	}
	
	/**
	 * @param request
	 *            the current request, also registered with VodCacheMap
	 */
	public VodBrowseContent(HttpServletRequest request) {
		// Kept for the methods that derive their own UserProfile from the request.
		this.request = request;
		// Puts the attribute getVodDetailFalg with value "flag" on the request, visible to any
		// later reader of the same request; this class never reads it back.
		this.request.setAttribute("getVodDetailFalg", "flag");
		// Hands the request to VodCacheMap before any detail lookup, so every later
		// VodCacheMap.getVodeDetail call made through this instance runs with it registered.
		VodCacheMap.setCurrentRequest(request);
		help = DataVODImplHelp.getInstance();
		dateCategoryImplHelp = DataCategoryImplHelp.getInstance();
	}

	/**
	 * Returns one page of the VODs published in category typeId as [count map, list of detail
	 * maps], or null when the helper's answer is not a two-element list. The filters are ANDed in
	 * a fixed order: category, optional content type, user group, then SP ids. station and length
	 * go unchanged to help.getFilmList. userProfile must be non-null, because its group, SP ids
	 * and biz domains are all read.
	 */
	public ArrayList getVodListByTypeId(String typeId, int length, int station,
			int contentType, UserProfile userProfile) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getVodListByTypeId]");
		}
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter func [VodBrowseContent.getVodListByTypeId],");
			sb.append("Parameters:");
			sb.append("typeId=" + typeId);
			sb.append(",length=" + length);
			sb.append(",station=" + station);
			sb.append(",contentType=" + contentType);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		Condition condition = Conditions.eqCondition("categoryId", typeId);
		Condition contentTypeCondition;
		//contentType为"-123"时不建contentType的查询Condition。
		if (-123 == contentType) {
			// noop;
		} else {

			contentTypeCondition = Conditions
					.eqCondition("contentType", contentType);
			// Each step ANDs onto the running condition, so the final query is the conjunction of
			// all the filters added so far.
			condition = Conditions.andCondition(condition, contentTypeCondition);
		}

		String userGroupId = userProfile.getUserGroupId();
		// The user-group condition comes from EPGUtil.buildContentGroupCond and is added for every
		// call.
		condition = Conditions.andCondition(condition, EPGUtil
				.buildContentGroupCond(userGroupId));

		String[] spIDs = null;

		spIDs = userProfile.getSPIDs();

		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(), "spIDs="
					+ StringUtil.arraysToString(spIDs));
		}
		// Only a debug message: the query still runs, with whatever condition
		// buildConditionOfSpIDs makes of a null or empty array.
		if (EPGSysLogger.isDebug() && (spIDs == null || spIDs.length < 1)) {
			EPGSysLogger
					.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
		}
		Condition spIDCondition = null;
		spIDCondition = EPGUtil.buildConditionOfSpIDs(
				userProfile.getDataBizDomain(), spIDs, "-1");
		// If no SP condition could be built, the query proceeds without SP filtering and only an
		// error is logged.
		if (null != spIDCondition) {
			condition = Conditions.andCondition(condition, spIDCondition);
		} else {
			EPGSysLogger.error("Build spIDs condition failed !!!");
		}

		List searchList = help.getFilmList(condition,station,length, userProfile);

		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(), "searchList="
					+ EPGUtil.toString(searchList));
		}

		// buildVodListByTypeId reuses the helper's list object, so the count map returned here is
		// the helper's own map.
		ArrayList resultList = buildVodListByTypeId(searchList);

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [getVodListByTypeId]");
		}
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Exit func [VodBrowseContent.getVodListByTypeId],");
			sb.append("return:");
			sb.append(EPGUtil.toString(resultList));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		return resultList;
	}
	
	/**
	 * Converts a helper answer of [count map, VOD list] into [count map, list of detail maps] in
	 * place. The VOD list is removed from index 1, its converted form is appended, and the same
	 * list object is returned, which therefore must be an ArrayList; any other size, or null,
	 * gives null. Each VOD contributes the map VodCacheMap holds for its content id. Null records
	 * are first replaced through getSubstitute, so the output keeps the input's length: for [A,
	 * null, C] the maps are those of A, A and C.
	 */
	private ArrayList buildVodListByTypeId(List searchList) {
		ArrayList targetList = null;
		if (searchList != null && searchList.size() == 2) {
			// Removing before appending is what leaves the count map at index 0 and the converted
			// list at index 1.
			List sourceList = (List) searchList.remove(1);

			if (sourceList != null) {
				int sz = sourceList.size();
				targetList = new ArrayList(sz);
				for (int i = 0; i < sz; i++) {
					VOD record = (VOD) sourceList.get(i);
					if (null == record) {
						record = getSubstitute(i, sourceList);
					}
					// Whatever VodCacheMap returns for this id is added as is; no map is built
					// here.
					HashMap detailMap = VodCacheMap.getVodeDetail(record
							.getContentId());
					targetList.add(detailMap);
				}
			} else {
				// A null VOD list still yields an empty list at index 1, so callers can rely on
				// two elements whenever the answer had two.
				targetList = new ArrayList(0);
			}
			searchList.add(targetList);
			return (ArrayList) searchList;
		}
		return null;
	}
	
	/**
	 * Chooses the VOD that stands in for a null entry at index i. At index 0 it takes the next
	 * non-null entry; elsewhere it takes the nearest earlier non-null entry; if that search finds
	 * nothing, it uses getTempVod. The list itself is never changed, so earlier substitutions are
	 * invisible: for [null, null, C], index 0 gets C, but index 1 looks back at index 0, finds
	 * null and falls back to getTempVod.
	 */
	private VOD getSubstitute(int i, List sourceList) {
		VOD vod = null;
		if (i == 0) {
			EPGSysLogger.error("first VOD record is null,fill with next vod.");
			// A single-element list has no next entry to search, so it goes straight to the
			// temporary VOD.
			if (sourceList.size() > 1) {
				vod = getNextNotNullRecord(i, sourceList);
			} else {
				EPGSysLogger
						.error("There is only one record, and it is null,fill with temp vod.");
				vod = getTempVod();
			}
		} else {
			EPGSysLogger.error("VOD record is null,fill with last vod.");
			vod = getLastNotNullRecord(i, sourceList);

		}
		if (null == vod) {
			EPGSysLogger.error("VOD is still null,fill with temp vod.");
			vod = getTempVod();
		}
		
		EPGSysLogger.error("Substitute VOD record is " + vod.getContentId());
		return vod;
	}
	
	/**
	 * Scans backwards from startIndex - 1 to 0 and returns the first non-null entry. It gives null
	 * when startIndex is 0 or when every earlier entry is null, because the variable then holds
	 * the last, null, element examined.
	 */
	private VOD getLastNotNullRecord(int startIndex, List sourceList) {
		VOD lastNotNullRecord = null;
		for (int i = startIndex - 1; i >= 0; i--) {
			lastNotNullRecord = (VOD) sourceList.get(i);
			if (null != lastNotNullRecord) {
				break;
			}
		}

		return lastNotNullRecord;
	}
	
	/**
	 * Scans forwards over indexes startIndex + 1 to size - 1 and returns the first non-null entry,
	 * or null if none exists; for startIndex at the last index the loop does not run.
	 */
	private VOD getNextNotNullRecord(int startIndex, List sourceList) {
		VOD nextNotNullRecord = null;
		for (int i = startIndex; i < sourceList.size() - 1; i++) {
			nextNotNullRecord = (VOD) sourceList.get(i + 1);
			if (null != nextNotNullRecord) {
				break;
			}
		}

		return nextNotNullRecord;
	}
	
	/**
	 * Last resort for a null entry: walks the repository's snapshot of VOD ids in the set's
	 * iteration order and returns the first id that loads as a non-null VOD. A RepositoryException
	 * on one id is printed and the next id is tried; an empty snapshot, or no loadable id, gives
	 * null.
	 */
	private VOD getTempVod() {
		RepositoryInf repository = RepositoryInf.Entry.getRepository();
		Set<String> vodIdSet = repository.getSnapShot(VOD.class);
		if (CollectionUtils.isNotEmpty(vodIdSet)) {
			Iterator<String> it = vodIdSet.iterator();
			while (it.hasNext()) {
				try {
					VOD vod = (VOD) repository.load(it.next(), VOD.class);
					if (null == vod) {
						continue;
					} else {
						return vod;
					}
				} catch (RepositoryException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Returns the new-films layout page as [count map, list of VOD maps]. The shared new-films
	 * condition is narrowed by SP ids, an optional position and the user group. The list stored
	 * under layout type 2 is then converted by buildLayoutResultList, and COUNTTOTAL is capped at
	 * the EPG parameter newFilmNum. An empty ArrayList is returned when that list is missing.
	 */
	public List getNewFilmsList(String position, int length, int station,
			UserProfile userProfile) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getNewFilmsList]");
		}
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),
					"Enter Func[VodBrowseContent.getNewFilmsList()],position="
							+ position + "|length=" + length + "|station="
							+ station);
		}
		String[] spIDs = userProfile.getSPIDs();
		String[] dataBizDomain = userProfile.getDataBizDomain();
		// Starts from the shared contentNewCondition; each andCondition below returns the combined
		// condition that the next step builds on.
		Condition resultCondition = buildNewFilmsCondition();

		if (EPGSysLogger.isDebug() && (spIDs == null || spIDs.length < 1)) {
			EPGSysLogger
					.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
		}
		Condition spIDCondition = null;
		spIDCondition = EPGUtil.buildConditionOfSpIDs(dataBizDomain, spIDs, "-1");
		if (null != spIDCondition) {
			resultCondition = Conditions.andCondition(resultCondition, spIDCondition);
		} else {
			EPGSysLogger.error("Build spIDs condition failed !!!");
		}

		// A null position leaves the query unrestricted by position.
		if (null != position) {
			Condition positionCondition = Conditions.eqCondition("position",
					position);
			resultCondition = Conditions
					.andCondition(resultCondition, positionCondition);
		}
		
		String userGroupId = userProfile.getUserGroupId();
		resultCondition = Conditions.andCondition(resultCondition, EPGUtil.buildContentGroupCond(userGroupId));
		
		// Flag 0 and a null argument are passed as is; the answer is a map keyed by layout type,
		// and the cast requires it to be a HashMap.
		Map innerMap = (HashMap) dateCategoryImplHelp.getLayoutContentByPosition(resultCondition,station, length,
				0, null, userProfile);

		// Key 2 is the layout type that contentNewCondition selects; a missing key gives null,
		// which buildLayoutResultList turns into null and this method into an empty list.
		List innerList = (List) innerMap.get(2);
		List resultList = buildLayoutResultList(innerList, userProfile);
		if (resultList == null) {
			return new ArrayList();
		}
		int newFilmNum = CommonUtil.getDataSource().getEpgParam().getNewFilmNum();
		
		// When buildLayoutResultList returns a one-element helper list unchanged, this is the
		// helper's own element at index 0.
		Map map =  (HashMap)resultList.get(0);
		
		Integer countTotal = (Integer)map.get("COUNTTOTAL");
		if(countTotal != null) {
			// Only the reported total is capped, not the list: with newFilmNum 20, a total of 35
			// becomes 20 and a total of 12 stays 12.
			int count =  (newFilmNum<countTotal )?newFilmNum:countTotal ;
			map.put("COUNTTOTAL", count);
		} else {
			EPGSysLogger.error("Newfilm's countTotal is null");
		}

		if (EPGSysLogger.isDebug()) {

			if (null != countTotal) {
				EPGSysLogger.debug("New film counter is " + newFilmNum
						+ " and total films counter is " +countTotal.intValue());
			} else {
				EPGSysLogger.debug("New film counter is " + newFilmNum
						+ " and total films counter is null");
			}
			
			EPGSysLogger.debug("Exit Func [getNewFilmsList]");
		}
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),
					"Exit Func[VodBrowseContent.getNewFilmsList()],resultList="
							+ EPGUtil.toString(resultList));
		}
		return resultList;
	}

	/**
	 * Returns the hot layout page for the given position and areas through getAdditiveVODList,
	 * passing 4 (the value in layoutHotConditionArray) and content types 0 and 4. The raw list
	 * goes through buildLayoutResultList. Unlike getNewFilmsList, this method can return null and
	 * caps no total.
	 */
	public List getHotFilmsList(String position, int length, int station,
			String[] areaIds, UserProfile userProfile) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getHotFilmsList]");
		}
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func[VodBrowseContent.getHotFilmsList()],position=")
					.append(position).append("|length=").append(length)
					.append("|station=").append(station).append("|areaIds=")
					.append(EPGUtil.toString(areaIds));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		
		// Shadows the static contentConditionArray with the same two values.
		String[] contentConditionArray = { String.valueOf(0), String.valueOf(4) };
		
		List innerList = dateCategoryImplHelp.getAdditiveVODList(position,
				4, contentConditionArray, areaIds,
				station, length, 1, userProfile);
		
		List resultList = buildLayoutResultList(innerList, userProfile);

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [getHotFilmsList]");
		}
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb
					.append("Exit Func[VodBrowseContent.getHotFilmsList()],resultList=")
					.append(EPGUtil.toString(resultList));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		return resultList;
	}
	
	/**
	 * 
	 * @return Condition
	 */
	public static Condition buildHotCondition() {
		// Always the same shared instance; callers that need position, SP or group filters wrap it
		// with andCondition.
		return contentHotCondition;
	}
	
	/**
	 * 
	 * @return Condition
	 */
	public static Condition buildNewFilmsCondition() {
		// The same shared object on every call; getNewFilmsList wraps it with its extra filters.
		return contentNewCondition;
	}
	
	/**
	 * 
	 * @return Condition
	 */
	private Condition buildAbateFilmsCondition() {

		// The same shared object on every call; getAbateFilmsList is its only caller here.
		return contentAbateCondition;
	}
	
	/**
	 * Combines the layout types with the content types, widening the content
	 * types 3 and 10 to the types they stand for.
	 * 
	 * @param layoutConditionArray
	 * @param contentConditionArray
	 * @return
	 */
	private Condition buildLayOutCondition(String[] layoutConditionArray,
			String[] contentConditionArray) {
		// Layout values are matched as strings, which is why getLayoutContentMap converts its int
		// arrays before calling.
		Condition layoutCondition = Conditions.inCondition("layoutType",
				layoutConditionArray);

		// A set drops duplicates and does not keep the caller's order, so the IN list may come out
		// in any order.
		Set<String> contentTypeSet = new HashSet<String>();
		contentTypeSet.addAll(Arrays.asList(contentConditionArray));
		// Codes 3 and 10 are widened while staying in the set: ["3"] becomes {"3","1","2","5"},
		// ["10","0"] becomes {"10","0","4"}, and ["3","10"] yields all seven codes.
		if (contentTypeSet.contains(String
				.valueOf(3))) {
			contentTypeSet.add(String.valueOf(1));
			contentTypeSet.add(String.valueOf(2));
			contentTypeSet.add(String.valueOf(5));
		}
		if (contentTypeSet.contains(String
				.valueOf(10))) {
			contentTypeSet.add(String.valueOf(0));
			contentTypeSet.add(String.valueOf(4));
		}

		String[] icontentType = contentTypeSet
				.toArray(new String[contentTypeSet.size()]);

		Condition contentCondition = Conditions.inCondition("contentType",
				icontentType);

		// The result is layout AND content only; position and user filters are added by the
		// caller.
		contentCondition = Conditions.andCondition(layoutCondition,
				contentCondition);
		return contentCondition;
	}
	
	/**
	 * Builds the result of the layout interfaces.
	 * 
	 * @param searchList
	 * @param userProfile
	 * @return
	 */
	private List buildLayoutResultList(List searchList, UserProfile userProfile) {
		// userBizDomains drives poster selection, definition and the media lists for each VOD
		// below.
		String[] userBizDomains = userProfile.getUserBizDomains();
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb
					.append("Enter Func [VodBrowContent.buildLayoutResultList()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",userBizDomains=")
					.append(StringUtil.arraysToString(userBizDomains));
			sb.append(",searchList=").append(EPGUtil.toString(searchList));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		// The default [ {COUNTTOTAL: 0}, [] ] is returned unchanged when the helper list is
		// non-null but has neither one nor two elements, for example when it is empty.
		List resultList = new ArrayList();
		List tempList = new ArrayList();
		Map countMap = new HashMap();
		int lang = userProfile.getLang();
		resultList.add(countMap);
		countMap.put("COUNTTOTAL", 0);
		resultList.add(tempList);
		// A null list gives null, which getNewFilmsList and getRecommandFilmsList turn into an
		// empty ArrayList. A one-element list is returned exactly as the helper built it, without
		// RETCODE and without conversion.
		if (searchList == null || searchList.size() == 1) {
			if (searchList == null) {
				if (traceLogger.isTraceEnable()) {
					StringBuffer sb = new StringBuffer();
					sb
							.append("Exit Func [VodBrowContent.buildLayoutResultList()],Result:");
					sb.append("resultList is null");
					traceLogger.trace(userProfile.getUserId(), sb.toString());
				}
				return null;
			}
			if (searchList.size() == 1) {
				if (traceLogger.isTraceEnable()) {
					StringBuffer sb = new StringBuffer();
					sb
							.append("Exit Func [VodBrowContent.buildLayoutResultList()],Result:");
					sb.append("searchList size is one searchList="
							+ EPGUtil.toString(searchList));
					traceLogger.trace(userProfile.getUserId(), sb.toString());
				}
				return searchList;
			}
		}
		Map vodDetail = null;
		String strName = null;
		String strDirector = null;
		String strActor = null;
		String strIntro = null;
		String vodPrice = null;
		String picPath = null;
		String searchCode = null;
		int relFlag = -1;
		// Index 0 is replaced by the helper's own count map, and RETCODE 0 is written into that
		// map, so the helper's object changes as well.
		if (searchList.size() == 2) {
			List tmp = (List) searchList.get(1);
			countMap = (HashMap) searchList.get(0);

			countMap.put("RETCODE", 0);
			resultList.set(0, countMap);

			if (tmp != null) {
				for (int i = 0; i < tmp.size(); i++) {
					VOD record = (VOD) tmp.get(i);
					vodDetail = new HashMap();
					// Null entries are replaced as in buildVodListByTypeId, so the substitute's
					// data fills that slot.
					if (null == record) {
						record = getSubstitute(i, tmp);
					}
					// getCastRelation's list holds, at indexes 0 to 3, directors in language 1,
					// directors in language 2, actors in language 1 and actors in language 2, each
					// as a ';'-joined string.
					ArrayList castRelationList = getCastRelation(record);
					// Only lang 2 selects the second language; every other value, such as 0 or 3,
					// falls back to the first.
					if (lang == 2) {
						strName = record.getNamelang2();
						strDirector = (String) castRelationList.get(1);
						strActor = (String) castRelationList.get(3);
						strIntro = record.getDescriptionlang2();
					} else {
						strName = record.getNamelang1();
						strDirector = (String) castRelationList.get(0);
						strActor = (String) castRelationList.get(2);
						strIntro = record.getDescriptionlang1();
					}
				
					picPath =  EPGUtil.getFirstPoster(record.getPosters() ,userProfile.getUserBizDomains());
					vodPrice = record.getVodPrice();
					searchCode = record.getSearchCode();
					relFlag = record.getRelFlag();
					// Null text fields become a single space and the others are trimmed, so
					// consumers never see null under these keys.
					vodDetail.put("VODNAME",
							(strName == null ? " " : strName.trim()));
					vodDetail.put("DIRECTOR",
							(strDirector == null ? " " : strDirector.trim()));
					vodDetail.put("ACTOR",
							(strActor == null ? " " : strActor.trim()));
					vodDetail.put("INTRODUCE",
							(strIntro == null ? " " : strIntro.trim()));
					// Content ids must be numeric here; Integer.valueOf throws
					// NumberFormatException otherwise, which ends the whole conversion.
					vodDetail.put("VODID", Integer.valueOf(record.getContentId()));
					HashMap temPostMap = (HashMap) EPGUtil
							.rebuildPoster(record.getPosters(), userBizDomains);
					// POSTERPATHS is either the rebuilt poster map or a single space.
					vodDetail.put("POSTERPATHS", (temPostMap == null ? " "
							: temPostMap));
					vodDetail
							.put("PICPATH", (picPath == null ? " " : picPath
									.trim()));
					vodDetail
							.put("VODPRICE", (vodPrice == null ? " "
									: vodPrice.trim()));
					vodDetail.put("SEARCHCODE", (searchCode == null ? " "
							: searchCode.trim()));
					// Unlike VODID, RELFLAG is stored as a String.
					vodDetail.put("RELFLAG", String.valueOf(relFlag));
					vodDetail.put("DEFINITION", record
							.getDefinition(userBizDomains));
					// 返回所有的mediafile的列表
					vodDetail.put("VODFILES", record.getVodMediaList(userBizDomains));

					vodDetail.put("CLIPFILES", record
							.getClipMediaList(userBizDomains));
					
					// 点播的好评数、差评数和推荐数
					VodAppraisementInfo appraisementInfo = help
							.getVodAppraisementInfo(record.getContentId());
					
					vodDetail.put("GOODAPPRAISENUM", appraisementInfo
							.getGoodAppraiseNum());
					vodDetail.put("BADAPPRAISENUM", appraisementInfo
							.getBadAppraiseNum());
					vodDetail.put("RECOMMENDNUM", appraisementInfo
							.getRecommendNum());

					//将vod信息添加到结果集中
					tempList.add(vodDetail);
				}
				resultList.set(1, tempList);
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger
							.debug("[In buildLayoutResultList]Elements number in list is "
									+ tempList.size());
				}
			}

		}
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Exit Func [VodBrowContent.buildLayoutResultList()],Result:");
			sb.append("resultList=").append(EPGUtil.toString(resultList));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		return resultList;
	}

	/**
	 * Returns the episodes of series vodId as [count map, page of episode maps]. An unknown id
	 * gives an empty list, and a series that VODIdFilter with -1 rejects gives null, so callers
	 * must handle both. Otherwise buildSitcomList does the work.
	 */
	public List getSitcomList(String vodId, int length, int station,
			UserProfile userProfile) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getSitcomList]");
		}
		String[] areaIds = userProfile.getRelationAreaIds();

		List resultList;
		VOD record = (VOD) CommonUtil.getDataSource().getItem(String.valueOf(vodId), VOD.class);

		if (null == record) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Get nothing");
				EPGSysLogger.debug("Exit Func [getSitcomList]");
			}
			return new ArrayList();
		}

		// The series itself is filtered with -1, while buildSitcomList filters each episode with
		// 0.
		VODIdFilter filter = new VODIdFilter(userProfile, areaIds, -1);
		if (filter.accept(record)) {
			resultList = buildSitcomList(vodId, record, userProfile, length,
					station);
		} else {
			resultList = null;
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [getSitcomList]");
		}
		return resultList;
	}

	/**
	 * Reads the episode ids from getSubVodList and loads each one. An episode is kept only when
	 * VODIdFilter with 0 accepts it, it has media files in the user's data biz domains, and
	 * Content's start-time map has no "vod,<id>" entry. Kept episodes are ordered by getSubNum
	 * through a TreeMap and then paged with EPGUtil.getSubList(station, length, ...).
	 */
	private List buildSitcomList(String vodId, VOD record,
			UserProfile userProfile, int length, int station) {
		int lang = userProfile.getLang();
		String[] areaIds = userProfile.getRelationAreaIds();

		List resultList = new ArrayList();
		Map countMap = new HashMap(1);
		List tempList = new ArrayList();

		// Index 0 of getSubVodList's answer holds the episode ids; each is turned into a string
		// before loading.
		List subVodIdList = (List) getSubVodList(record).get(0);
		int subNum = 0;
		// With no episodes the result has a single element, the count map with COUNTTOTAL 0 and
		// RETCODE 0, and no list at index 1.
		if (null == subVodIdList || subVodIdList.isEmpty()) {

			countMap.put("COUNTTOTAL", 0);
			countMap.put("RETCODE", 0);
			resultList.add(countMap);

			return resultList;
		} else {

			// 按分集序号排序
			TreeMap subNoMap = new TreeMap();
			boolean mediaFlag = false;
			String[] dataBizdomain = userProfile.getDataBizDomain();
			for (int i = 0; i < subVodIdList.size(); i++) {
				String vodID = String.valueOf(subVodIdList.get(i));

				VOD vodInfo = (VOD) CommonUtil.getDataSource().getItemActually(
						String.valueOf(vodID), VOD.class);

				List<VODMediaFile> medias = vodInfo
						.getVodMediaFiles(dataBizdomain);
				// mediaFlag is set afresh for each episode, so one episode without media has no
				// effect on the next.
				if (null != medias && !medias.isEmpty()) {
					mediaFlag = true;
				} else {
					mediaFlag = false;
					if (EPGSysLogger.isDebug()) {
						EPGSysLogger.debug("VOD[" + vodID
								+ "] has no MediaFile in dataBizdomain"
								+ StringUtil.arraysToString(dataBizdomain));
					}
				}

				VODIdFilter filter = new VODIdFilter(userProfile, areaIds, 0);
				if (filter.accept(vodInfo) && mediaFlag) {
					// Episodes with an entry "vod,<contentId>" in Content's start-time map are
					// skipped before any map is built and are not counted.
					if (Content.getStartTimeMap().containsKey(
							"vod" + "," + vodInfo.getContentId())) {
						continue;
					}
					
					HashMap map = new HashMap();

					map.put("VODID", Integer.valueOf(vodInfo.getContentId()));
					// Here lang 1 picks the first language and any other value the second, the
					// reverse default of buildLayoutResultList.
					if (lang == 1) {
						map.put("VODNAME", vodInfo.getNamelang1());
					} else {
						map.put("VODNAME", vodInfo.getNamelang2());
					}

					// getSubNum looks up the series id vodId among this episode's sitcom items.
					map.put("SITCOMNUM", getSubNum(vodId, vodInfo));
					map.put("CONTENTTYPE", Integer.valueOf(vodInfo.getContentType()));
					map.put("DEFINITION", vodInfo
							.getDefinition(userProfile.getUserBizDomains()));
					map.put("VODFILES", medias);
					map.put("CLIPFILES", vodInfo.getClipMediaList(userProfile
							.getUserBizDomains()));

					VodAppraisementInfo appraisementInfo = help
							.getVodAppraisementInfo(vodInfo.getContentId());
					map.put("GOODAPPRAISENUM", appraisementInfo
							.getGoodAppraiseNum());
					map.put("BADAPPRAISENUM", appraisementInfo
							.getBadAppraiseNum());
					map.put("RECOMMENDNUM", appraisementInfo.getRecommendNum());
					subNoMap.put(getSubNum(vodId, vodInfo), map);
					subNum++;
				}
			}

			Iterator iter = subNoMap.keySet().iterator();
			while (iter.hasNext()) {
				tempList.add(subNoMap.get(iter.next()));
			}

			// COUNTTOTAL is the number of episodes that passed every check, counted before paging,
			// so it can exceed the page size.
			countMap.put("COUNTTOTAL", subNum);
			countMap.put("RETCODE", 0);
			resultList.add(countMap);

			// getSubFilmContextInfo passes -1 for both station and length.
			resultList.add(EPGUtil.getSubList(station, length, tempList));

			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("resultList.size()=" + resultList.size());
			}
			return resultList;
		}
	}
	
	/**
	 * Returns the serial number of the episode record within the series vodId,
	 * or 0 if none is found.
	 * 
	 * @param vodId
	 * @param record
	 * @return
	 */
	public Integer getSubNum(String vodId, VOD record) {
		SitcomItem[] sitcom = record.getSitcomItems();
		Integer subNum = 0;
		if (null != sitcom) {
			for (int i = 0; i < sitcom.length; i++) {
				// Only the item whose sitcom id equals the series id counts: items (S1, 2) and
				// (S9, 5) with vodId "S9" give 5, and no match gives 0.
				if (sitcom[i].getSitcomId().equals(vodId)) {
					subNum = sitcom[i].getSerialNo();
					return subNum;
				}
			}
		}
		return subNum;
	}
	
	/**
	 * 
	 * 功能:获取点播信息
	 * 
	 * @param vodId
	 *            点播id
	 * @return HashMap
	 */
	public HashMap getVodInfo(int vodId,UserProfile userProfile) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getVodInfo]");
		}

		HashMap resultMap = new HashMap();

		int lang = userProfile.getLang();
		String[] areaIds = userProfile.getRelationAreaIds();
		// The VOD is fetched by its id string; the filter then decides whether anything is
		// reported.
		VOD vod = (VOD) CommonUtil.getDataSource().getItem(String.valueOf(vodId) , VOD.class);
		
		VODIdFilter filter = new VODIdFilter(userProfile, areaIds, -1);
		if (filter.accept(vod)) {
			// Only VODNAME and CONTENTTYPE are filled; a rejected VOD leaves the map empty.
			resultMap = buildVodInfoMap(vod, lang);
		}
		
		
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [getVodInfo]. The result is "
					+ resultMap);
		}
		return resultMap;
	}
	
	/**
	 * 
	 * 功能:获取点播信息
	 * 
	 * @param record
	 *            点播
	 * @param lang
	 *            语言
	 * @return HashMap
	 */
	private HashMap buildVodInfoMap(VOD record, int lang) {
		// A null record gives an empty map; lang 2 selects the second-language name and any other
		// value the first.
		HashMap result = new HashMap();
		if (record != null) {
			if (lang == 2) {
				result.put("VODNAME", record.getNamelang2());
			} else {
				result.put("VODNAME", record.getNamelang1());
			}
			result.put("CONTENTTYPE", Integer.valueOf(record.getContentType()));
		}
		return result;
	}
	
	/**
	 * Whether the category has service ids.
	 * 
	 * @param typeId
	 *            category id
	 * @return boolean true.是, false.否
	 */
	public boolean isServiceType(String typeId) {
		Category category = (Category) CommonUtil.getDataSource()
			.getItem(typeId, Category.class);
		// True only when the category exists and has at least one service id; an unknown typeId
		// gives false.
		if ((category != null) && (category.getServiceIds() != null)
				&& (category.getServiceIds().length > 0))
			return true;
		else
			return false;
	}
	
	/**
	 * 
	 * 功能:提供item条目上下集ID上下文信息
	 * 
	 * @param vodId
	 *            点播id
	 * @return HashMap<Id, int[]> 当前id为键，其前一个和后一个id的int数组值
	 */
	public HashMap getSubFilmContextInfo(int vodId, UserProfile userProfile) {
		
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getSubFilmContextInfo]");
		}

		
		// The episode list is fetched with -1 for both length and station; its order is the
		// serial-number order built in buildSitcomList, so neighbours in it are the previous and
		// next episodes.
		List retList = getSitcomList(String.valueOf(vodId), -1, -1, userProfile);
		
		// For episodes 11, 12 and 13 in that order, the map is 11 → [-1, 12], 12 → [11, 13] and 13
		// → [12, -1]. A null or one-element list gives an empty map.
		HashMap resultMap = buildSubFilmContextMap(retList);

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [getSubFilmContextInfo]");
		}

		return resultMap;
	}
	
	/**
	 * 
	 * 功能:构造提供每一集媒资ID上集ID和下集ID的map
	 * 
	 * @param vodList
	 *            分集媒资集合
	 * @return HashMap<Id, int[]> 当前id为键，其前一个和后一个id的int数组值
	 */
	private HashMap buildSubFilmContextMap(List vodList) {
		HashMap<Integer, int[]> result = new HashMap<Integer, int[]>();
		if (vodList != null && vodList.size() == 2) {
			List<Map> temp = (List<Map>) vodList.get(1);
			if (temp != null && !temp.isEmpty()) {
				int totalNum = temp.size();
				for (int i = 0; i < totalNum; i++) {
					int[] tvSeriesEpis = new int[2];

					// Both ends are marked -1 before neighbours are read, so a single episode maps
					// to [-1, -1].
					if (i <= 0) {
						tvSeriesEpis[0] = -1;
					}
					if (i >= totalNum - 1) {
						tvSeriesEpis[1] = -1;
					}

					if (i > 0)
						tvSeriesEpis[0] = (Integer) temp.get(i - 1).get(
								"VODID");
					if (i < totalNum - 1)
						tvSeriesEpis[1] = (Integer) temp.get(i + 1).get(
								"VODID");

					// Keys are the Integer VODID values that buildSitcomList stored.
					result.put((Integer) temp.get(i).get("VODID"),
							tvSeriesEpis);
				}
			}
		}
		return result;
	}
	
	/**
	 * 
	 * 功能:获取VOD详细信息
	 * 
	 * @param vodId
	 *            VOD的ID
	 * @return HashMap
	 */
	public HashMap getVodDetailInfo(int vodId, UserProfile userProfile) {
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func [getVodDetailInfo] ").append(EPGConstants.LINE_SEPARATOR);
			sb.append("vodId = ").append(vodId);
			EPGSysLogger.debug(sb.toString());
		}

		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func [getVodDetailInfo] ").append(EPGConstants.LINE_SEPARATOR);
			sb.append("vodId = ").append(vodId);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		HashMap resultMap = null;

		// The detail map comes straight from VodCacheMap, keyed by the id string; no user
		// filtering happens here, and userProfile serves only the trace output.
		resultMap = VodCacheMap.getVodeDetail(String.valueOf(vodId));
		
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Exit Func [getVodDetailInfo] return").append(EPGUtil.toString(resultMap));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [getVodDetailInfo]. The result is "
					+ resultMap);
		}
		
		return resultMap;
	}

	/**
	 * Returns the VodCacheMap detail of the first record in a two-element helper answer, or an
	 * empty map when there is no record.
	 */
	public HashMap buildVodDetailMap(List searchList,int lang,int areaId){
		if (searchList != null && searchList.size() == 2) {
			List tmp = (List) searchList.get(1);
			if (tmp != null && !tmp.isEmpty()) {
				 VOD record = (VOD) tmp.get(0);		
				 return VodCacheMap.getVodeDetail(
						 record.getContentId());
			}
		}
		return new HashMap();		
	}

	public int hasClipVod(VOD record,String[] userBizDomains) {
		return VodUtils.hasClipVod(record,userBizDomains);
	}
	
	/**
	 * 
	 * 功能:获取分集信息VOD的集合
	 * 
	 * @param record
	 *            VOD
	 * @return List
	 */
	
	public List getSubVodList(VOD record) {
		// Passes null as the second argument; buildSitcomList reads the episode ids from index 0
		// of the answer.
		return VodUtils.getSubVodList(record, null);
	}
 
	/**
	 * 
	 * 功能:获取父集VOD的集合
	 * 
	 * @param record
	 *            VOD
	 * @return HashSet VOD
	 */
	public HashSet getSuperVodSet(VOD record) {
		return VodUtils.getSuperVodSet(record);
	}

	/**
	 * 
	 * 功能:获取父集VOD的ID
	 * 
	 * @param record
	 *            VOD
	 * @return String VodId
	 */
	public String getSuperVodId(VOD record) {
		return VodUtils.getSuperVodId(record);
	}

	/**
	 * 
	 * 功能:判断是否连续剧
	 * 
	 * @param record
	 *            VOD
	 * @return int
	 */
	public int isSitcom(VOD record) {
		return VodUtils.isSitcom(record);
	}

	/**
	 * Returns the service ids of the VOD, or an empty array.
	 * 
	 * @param record
	 * @return
	 */
	public String[] getServerIds(VOD record){
		String[] serviceIds = record.getServiceIds();
		// Never returns null: a VOD without service ids yields an empty array.
		if (null != serviceIds) {
			return serviceIds;
		}
		return new String[0];
	}
	

	/**
	 * 
	 * 功能:获取VOD所属于的分类
	 * 
	 * @param record
	 *            VOD
	 * @return String[] 分类ID
	 */
	public String[] getAllCategoryId(VOD record){
		PublishRelation[] publishRelationSet = record.getPublishRelations();
		
		// One category id per publish relation, in the same order and with duplicates kept; a VOD
		// without relations gives an empty array.
		if (null != publishRelationSet) {
			String[] allCategoryId = new String[publishRelationSet.length];
			for (int i = 0; i < publishRelationSet.length; i++) {
				
				allCategoryId[i] = publishRelationSet[i].getCategoryId();

			}
			return allCategoryId;
		}
		return new String[0];
	}

	/**
	 * 
	 * 功能:获取VOD的演职人员
	 * 
	 * @param record
	 *            VOD
	 * @return ArrayList 导演和演员分别以两种语言封装的ArrayList
	 */
	public ArrayList getCastRelation(VOD record) {
		// Splits the VOD's cast relations by role type into a six-element list. Indexes 0 and 1
		// hold the directors in language 1 and 2, indexes 2 and 3 the actors, each joined with
		// ';'. Indexes 4 and 5 hold maps from Integer role (1, 0, 4, 5) to name arrays for
		// language 1 and 2. Null or empty names are skipped, so directors "A", "" and "B" give
		// "A;B"; without cast relations the four strings and both maps are empty.
		StringBuffer directorLang1 = new StringBuffer();
		StringBuffer directorLang2 = new StringBuffer();
		StringBuffer actorLang1 = new StringBuffer();
		StringBuffer actorLang2 = new StringBuffer();
		ArrayList tmpDirectorListLang1 = new ArrayList();
		ArrayList tmpDirectorListLang2 = new ArrayList();
		ArrayList tmpActorListLang1 = new ArrayList();
		ArrayList tmpActorListLang2 = new ArrayList();
		HashMap tmpMapLang1 = new HashMap();
		HashMap tmpMapLang2 = new HashMap();
		
		ArrayList tmpProducerListLang1 =new ArrayList();
		ArrayList tmpProducerListLang2 =new ArrayList();
		ArrayList tmpAdaptorListLang1 =new ArrayList();
		ArrayList tmpAdaptorListLang2 =new ArrayList();
		ArrayList resultList = new ArrayList();
		CastVODRelation[] castVODRelation = record.getCastRelations();
		if (null != castVODRelation) {
			// 角色类型: 1导演, 0演员, 4制片, 5编剧
			for(int i=0;i<castVODRelation.length;i++){
				// Relations without a role type are ignored entirely.
				if(null !=castVODRelation[i].getRoleType()){
					if (castVODRelation[i].getRoleType()
							.equals(
									String
											.valueOf(1))) {
						// For directors and actors a name only needs a length above zero, so a
						// name made of spaces is kept; roles 4 and 5 below use
						// StringUtils.hasText, which drops such names.
						if (null != castVODRelation[i].getCastNamelang1() && castVODRelation[i].getCastNamelang1().length() > 0) {
							directorLang1.append(
									castVODRelation[i].getCastNamelang1()).append(
									';');
							tmpDirectorListLang1.add(castVODRelation[i].getCastNamelang1());
						}
						if (null != castVODRelation[i].getCastNamelang2() && castVODRelation[i].getCastNamelang2().length() > 0) {
							directorLang2.append(
									castVODRelation[i].getCastNamelang2()).append(
									';');
							tmpDirectorListLang2.add(castVODRelation[i].getCastNamelang2());
						}
					}
					else if (castVODRelation[i].getRoleType().equals(
							String.valueOf(0))) {
						if (null != castVODRelation[i].getCastNamelang1() && castVODRelation[i].getCastNamelang1().length() > 0) {
							actorLang1.append(
									castVODRelation[i].getCastNamelang1()).append(
									';');
							tmpActorListLang1.add(castVODRelation[i].getCastNamelang1());
						}
						if (null != castVODRelation[i].getCastNamelang2() && castVODRelation[i].getCastNamelang2().length() > 0) {
							actorLang2.append(
									castVODRelation[i].getCastNamelang2()).append(
									';');
							tmpActorListLang2.add(castVODRelation[i].getCastNamelang2());

						}
					}
					else if(castVODRelation[i].getRoleType().equals(
							String.valueOf(4))){
						if(StringUtils.hasText(castVODRelation[i].getCastNamelang1())){
							tmpProducerListLang1.add(castVODRelation[i].getCastNamelang1());
						}
						if(StringUtils.hasText(castVODRelation[i].getCastNamelang2())){
							tmpProducerListLang2.add(castVODRelation[i].getCastNamelang2());
						}
					}
					else if(castVODRelation[i].getRoleType().equals(
							String.valueOf(5))){
						if(StringUtils.hasText(castVODRelation[i].getCastNamelang1())){
							tmpAdaptorListLang1.add(castVODRelation[i].getCastNamelang1());
						}
						if(StringUtils.hasText(castVODRelation[i].getCastNamelang2())){
							tmpAdaptorListLang2.add(castVODRelation[i].getCastNamelang2());
						}
					}
				}
				
				
			}
			
			// Removes the ';' left after the last name; an empty buffer is left unchanged.
			if (directorLang1 != null && directorLang1.length() > 0)
				directorLang1.deleteCharAt(directorLang1.length() - 1);
			if (directorLang2 != null && directorLang2.length() > 0)
				directorLang2.deleteCharAt(directorLang2.length() - 1);
			if (actorLang1 != null && actorLang1.length() > 0)
				actorLang1.deleteCharAt(actorLang1.length() - 1);
			if (actorLang2 != null && actorLang2.length() > 0)
				actorLang2.deleteCharAt(actorLang2.length() - 1);

			// Map keys are autoboxed Integers, so lookups must use Integer role codes, not
			// strings.
			tmpMapLang1.put(1, tmpDirectorListLang1.toArray(new String[tmpDirectorListLang1.size()]));
			tmpMapLang1.put(0, tmpActorListLang1.toArray(new String[tmpActorListLang1.size()]));
			tmpMapLang1.put(4, tmpProducerListLang1.toArray(new String[tmpProducerListLang1.size()]));
			tmpMapLang1.put(5, tmpAdaptorListLang1.toArray(new String[tmpAdaptorListLang1.size()]));

			tmpMapLang2.put(1, tmpDirectorListLang2.toArray(new String[tmpDirectorListLang2.size()]));
			tmpMapLang2.put(0, tmpActorListLang2.toArray(new String[tmpActorListLang2.size()]));
			tmpMapLang2.put(4, tmpProducerListLang2.toArray(new String[tmpProducerListLang2.size()]));
			tmpMapLang2.put(5, tmpAdaptorListLang2.toArray(new String[tmpAdaptorListLang2.size()]));
		}

		resultList.add(directorLang1.toString());
		resultList.add(directorLang2.toString());
		resultList.add(actorLang1.toString());
		resultList.add(actorLang2.toString());
		resultList.add(tmpMapLang1);
		resultList.add(tmpMapLang2);
		return resultList;
	}

	/**
	 * Returns the layout content of the abate layout type.
	 * 
	 * @param position
	 * @param length
	 * @param station
	 * @return
	 */
	public List getAbateFilmsList(String position, int length, int station) {
		// The profile is built from the stored request, so this method relies on the
		// request-taking constructor.
		UserProfile userProfile = new UserProfile(request);

		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb
					.append("Enter Func [VodBrowseContent.getAbateFilmsList()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",position=").append(position);
			sb.append(",length=").append(length);
			sb.append(",station=").append(station);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		String[] spIDs;

		// Starts from contentAbateCondition: layout type 3 with content types 0 and 4.
		Condition resultCondition = buildAbateFilmsCondition();
		DataCategoryImplHelp dateCategoryImplHelpTmp = DataCategoryImplHelp.getInstance();
		if (null != position) {

			Condition positionCondition = Conditions.eqCondition("position",
					position);
			resultCondition = Conditions.andCondition(resultCondition,
					positionCondition);

		}

		spIDs = userProfile.getSPIDs();

		if (EPGSysLogger.isDebug() && (spIDs == null || spIDs.length < 1)) {
			EPGSysLogger
					.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
		}
		String[] dataBizDomains = userProfile.getDataBizDomain();

		Condition spIDCondition = null;
		spIDCondition = EPGUtil.buildConditionOfSpIDs(dataBizDomains, spIDs, "-1");
		// Unlike the other list methods, a failed SP condition is reported only at debug level,
		// and the query runs without it.
		if (null != spIDCondition) {
			resultCondition = Conditions.andCondition(resultCondition,
					spIDCondition);
		} else if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Build spIDs condition failed !!!");
		}

		// user group filter
		resultCondition = Conditions.andCondition(resultCondition, EPGUtil
				.buildContentGroupCond(userProfile.getUserGroupId()));

		// The same call as in getNewFilmsList; key 3 is the abate layout type, and the method
		// returns null when that key is absent.
		Map innerMap = (HashMap) dateCategoryImplHelpTmp.getLayoutContentByPosition(
				resultCondition, station, length, 0,
				null, userProfile);
		List innerList = (List) innerMap
				.get(3);

		List resultList = buildLayoutResultList(innerList, userProfile);

		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Exit Func [VodBrowseContent.getAbateFilmsList()],Result:");
			sb.append("resultList=").append(EPGUtil.toString(resultList));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		return resultList;

	}

	/**
	 * 
	 * Returns the films published today.
	 * 
	 * @param length
	 * @param station
	 * @param userProfile
	 * @return ArrayList
	 */
	public ArrayList getTodayFilmsList(int length, int station,
			UserProfile userProfile) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getTodayFilmsList]");
		}

		// Only VOD types 0 and 1 with pblFlag 1 are considered.
		Integer[] vodtypes = { 0, 1 };
		Condition typeCondition = Conditions.inCondition("vodType", vodtypes);
		typeCondition = Conditions.andCondition(typeCondition,
				publishFlagCondition);

		// The window runs from "<today>000000" to "<next day>000000" with both ends inclusive, so
		// a VOD starting exactly at the next midnight also matches.
		String today = DateHelper.getCurrentDate("yyyyMMdd");
		String beginTime = today + "000000";
		String newTime = StringDateUtil.adjustDay(today, 1);
		String endTime = newTime + "000000";

		Condition timeCondition = Conditions.geCondition("vodstarttime",
				beginTime);
		timeCondition = Conditions.andCondition(timeCondition, Conditions
				.leCondition("vodstarttime", endTime));

		typeCondition = Conditions.andCondition(typeCondition, timeCondition);

		int todayFilmNum = CommonUtil.getDataSource().getEpgParam()
				.getTodayFilmNum();
		// Paging is clamped to the EPG parameter todayFilmNum. With todayFilmNum 30 and station
		// 25, a length of 10 or of -1 becomes 5; a station of 30 or more leaves the length at zero
		// or below.
		if (station < 0) {
			station = 0;
		}
		if (length < 0 || station + length > todayFilmNum) {
			length = todayFilmNum - station;
		}

		String[] spIDs = userProfile.getSPIDs();
		Condition spIDCondition = null;
		spIDCondition = EPGUtil.buildConditionOfSpIDs(userProfile.getDataBizDomain(), spIDs, "-1");
		typeCondition = Conditions.andCondition(typeCondition, spIDCondition);
		typeCondition = Conditions.andCondition(typeCondition, EPGUtil
				.buildContentGroupCond(userProfile.getUserGroupId()));

		Criteria criteria = help.getFilmListCriteria(typeCondition,station, length, userProfile);
		// A null criteria gives an empty ArrayList without a count map, unlike the two-element
		// answer built below.
		if (null == criteria) {
			return new ArrayList();
		}
		// DaylyDestroyed.getInstance() becomes the query filter of this criteria before the search
		// runs.
		criteria.setFilter((DmcCompassQueryFilter) DaylyDestroyed.getInstance());
		
		List searchList = help.getFilmList(criteria,station,length);
		ArrayList resultList = buildTodayFilmsList(searchList, userProfile);

		// buildTodayFilmsList always puts a map at index 0, either the helper's map or the default
		// one, so this cast and lookup find a map.
		Map map =  (HashMap)resultList.get(0);
		Integer countTotal = (Integer)map.get("COUNTTOTAL");
		if(countTotal != null) {
			
			// Caps only the reported total: todayFilmNum 30 and a total of 42 give 30.
			int count =  (todayFilmNum<countTotal )?todayFilmNum :countTotal ;
			map.put("COUNTTOTAL", count);
		} else {
			EPGSysLogger.error("film's countTotal is null");
		}
	

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [getVodDetailInfo]");
		}
		return resultList;
	}
	
	private ArrayList buildTodayFilmsList(List searchList, UserProfile userProfile) {
		
		// Starts as [ {COUNTTOTAL: 0}, [] ], so getTodayFilmsList always finds two elements.
		ArrayList resultList = new ArrayList();
		HashMap countMap = new HashMap();
		resultList.add(countMap);
		countMap.put("COUNTTOTAL", 0);
		ArrayList targetList = new ArrayList();
		resultList.add(targetList);

		if (searchList != null && searchList.size() == 2) {
			List sourceList = (List) searchList.get(1);
			resultList.set(0, (HashMap) searchList.get(0));
			if (sourceList != null && sourceList.size() > 0) {

				for (int i = 0; i < sourceList.size(); i++) {
					VOD vod = (VOD) sourceList.get(i);
					// Null entries are replaced through getSubstitute before the detail map is
					// built.
					if (vod == null) {
						vod = getSubstitute(i, sourceList);
					}
					HashMap vodDetail = buildVodDetail(vod, userProfile);
					targetList.add(vodDetail);
				}
				resultList.set(1, targetList);
			}
		}
		return resultList;
	}

	/**
	 * Returns the recommend layout page through getAdditiveVODList with layout value 1 (that of
	 * layoutRecConditionArray), content types 0 and 4 and the user's relation areas. A null
	 * conversion result becomes an empty ArrayList.
	 */
	public List getRecommandFilmsList(int length, String position, int station,
			UserProfile userProfile) {
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb
					.append("Enter [VodBrowseContent.getRecommandFilmsList()],Parameters:");
			sb.append(",length = ").append(length);
			sb.append(",position = ").append(position);
			sb.append(",station = ").append(station);
			sb.append(",relationAreaIds = ").append(EPGUtil.toString(userProfile.getRelationAreaIds()));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
			
		}

		String[] dataBizDomain = userProfile.getDataBizDomain();
		String userGroupId = userProfile.getUserGroupId();
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Interface[getRecommandFilmsList] !"
					+ EPGConstants.LINE_SEPARATOR + "bizDomain = "
					+ StringUtil.arraysToString(dataBizDomain)
					+ EPGConstants.LINE_SEPARATOR + "userGroupId = "
					+ userGroupId);
		}

		DataCategoryImplHelp dateCategoryImplHelpTmp = DataCategoryImplHelp.getInstance();
		
		String[] contentConditionArray = { String.valueOf(0), String.valueOf(4) };
		
		List innerList = null;
		String[] areaIds = userProfile.getRelationAreaIds();
		innerList = dateCategoryImplHelpTmp.getAdditiveVODList(position,
				1, contentConditionArray, areaIds, station, length,
				1, userProfile);

		if (EPGSysLogger.isDebug() && (null != innerList)) {
			EPGSysLogger
					.debug("[In getRecommandFilmsList]Get result elements number from repository is "
							+ innerList.size());
		}

		List resultList = buildLayoutResultList(innerList, userProfile);

		if (resultList == null) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("resultList == null || resultList.size() < 1");
				EPGSysLogger.debug("Exit Func [getRecommandFilmsList].");
			}
			if (traceLogger.isTraceEnable()) {
				StringBuffer sb = new StringBuffer();
				sb.append("Exit Func [VodBrowseContent.getRecommandFilmsList()],");
				sb.append("resultList:");
				sb.append("result=New ArrayList()");
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			
			return new ArrayList();
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Result list size is " + resultList.size());
			EPGSysLogger.debug("Exit Func [getRecommandFilmsList].");

		}
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Exit Func [VodBrowseContent.getRecommandFilmsList()],");
			sb.append("resultList:");
			sb.append("result=").append(EPGUtil.toString(resultList));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		return resultList;
	}

	/**
	 * 
	 * 取出布局数据。
	 * 
	 * 返回一个HashMap，其中Key为布局类型，Value为对应的内容列表。
	 * 
	 * @param position
	 * @param isSubjectFlag
	 * @param length
	 * @param station
	 * @param layoutType
	 * @param contentType
	 * @param userProfile
	 * @return
	 */
	public HashMap getLayoutContentMap(String position, int isSubjectFlag,
			int length, int station, int[] layoutType, int[] contentType,
			UserProfile userProfile) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getLayoutContentMap]");
		}

		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func[VodBrowseContent.getLayoutContentMap()],");
			sb.append("position=").append(position);
			sb.append("|isSubject=").append(isSubjectFlag);
			sb.append("|layoutType=").append(EPGUtil.toString(layoutType));
			sb.append("|contentType=").append(EPGUtil.toString(contentType));
			sb.append("|station=").append(station);
			sb.append("|length=").append(length);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		// Layout and content codes arrive as ints and are turned into strings;
		// buildLayOutCondition then widens content codes 3 and 10.
		Condition resultCondition = buildLayOutCondition(CommonUtil
				.intArray2StrArray(layoutType), CommonUtil
				.intArray2StrArray(contentType));

		DataCategoryImplHelp dateCategoryImplHelpTmp = DataCategoryImplHelp.getInstance();
		if (null != position) {

			Condition positionCondition = Conditions.eqCondition("position",
					position);
			resultCondition = Conditions.andCondition(resultCondition,
					positionCondition);
		}

		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("[VodBrowseContent.getLayoutContentMap()],resultCondition=")
					.append(EPGUtil.toString(resultCondition)).append("|station=").append(station)
					.append("|length=").append(length).append("|isSubject=").append(isSubjectFlag);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		// isSubjectFlag is passed through here, whereas the fixed-list methods pass 0.
		Map innerMap = (HashMap) dateCategoryImplHelpTmp.getLayoutContentByPosition(
				resultCondition, station, length, isSubjectFlag, null, userProfile);

		// Every layout type in the answer gets its own converted list under the same Integer key.
		HashMap resultMap = buildLayoutResultMap(innerMap, userProfile);

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [getLayoutContentMap]");
		}
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Exit Func[VodBrowseContent.getLayoutContentMap()],");
			sb.append("resultMap=")
					.append(EPGUtil.toString(resultMap));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		return resultMap;
	}
	/**
	 * Converts each layout type's raw list with rebuiltLayoutList. A null or empty input gives an
	 * empty map, and keys must be Integers or the cast fails.
	 */
	private HashMap buildLayoutResultMap(Map innerMap,
			UserProfile userProfile) {
		HashMap resultMap = new HashMap();

		if (null == innerMap || innerMap.isEmpty()) {
			return resultMap;
		}

		Iterator<Map.Entry> iter = innerMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = iter.next();
			Integer keyStr = (Integer) entry.getKey();
			List arrayList = (List) entry.getValue();

			resultMap.put(keyStr, rebuiltLayoutList(arrayList, userProfile));
		}

		return resultMap;
	}

	/**
	 * Turns one layout type's list into [count map, list of content maps] with CONTENTNAME,
	 * CONTENTID, POSTERPATHS, CONTENTTYPE and, when found, ORDERINDEX. tempList is added first and
	 * the count map is inserted at index 0 afterwards. So an empty or one-element input gives [
	 * {COUNTTOTAL: 0}, [] ], a two-element input takes the helper's count map, and a longer input
	 * leaves only [ [] ].
	 */
	private List rebuiltLayoutList(List arrayList, UserProfile userProfile) {
		List resultList=new ArrayList();
		int lang = userProfile.getLang();
		Map countMap = new HashMap();
		List tempList = new ArrayList();
		resultList.add(tempList);
		if(CollectionUtils.isEmpty(arrayList) || arrayList.size() == 1){
			resultList.add(0, countMap);
			countMap.put("COUNTTOTAL", 0);	
			return resultList;
		}
		HashMap vodDetail = null;
		String strName = null;
		Integer contentType = null;
		String contentId = "";
		String[] userBizDomains = null;
		if (arrayList.size() == 2) {
			List tmp = (List) arrayList.get(1);
			countMap = (HashMap) arrayList.get(0);
			resultList.add(0, countMap);

			if (tmp != null) {

				for (int i = 0; i < tmp.size(); i++) {
					// Records are read as Content, so any content kind in the layout can appear
					// here, not only VODs.
					Content record = (Content) tmp.get(i);

					vodDetail = new HashMap();

					// The content ID is read before the parse, so it always belongs to this
					// record. If the content type is not numeric, the error is only logged and
					// contentType is null for this record.
					try {
						contentId = record.getContentId();
						contentType = null;
						contentType = Integer.valueOf(record.getContentType());
					} catch (NumberFormatException ex) {
						StringBuffer sb = new StringBuffer();
						sb
								.append("[VodBrowseContent.rebuiltLayoutList()] data error");
						sb.append("contentId = ").append(contentId);
						sb.append("contentType = ").append(contentType);
						EPGSysLogger.error(sb.toString());
					}

					// lang 1 selects the first language; every other value selects the second.
					if (1 == lang) {
						strName = record.getNamelang1();
					} else {
						strName = record.getNamelang2();
					}

					vodDetail.put("CONTENTNAME", strName == null ? " " : strName.trim());
					vodDetail.put("CONTENTID", contentId);
					
					userBizDomains=userProfile.getUserBizDomains();
					HashMap posterPaths =(HashMap) EPGUtil.rebuildPoster((record.getPosters()),userBizDomains);
					// A missing poster map becomes an empty map here, not a space as in
					// buildLayoutResultList.
					vodDetail.put("POSTERPATHS", ((posterPaths == null) ? new HashMap() : posterPaths)); 
					
					
					// CONTENTTYPE is an Integer, or null when the parse above failed.
					vodDetail.put("CONTENTTYPE",contentType);
					
					LayoutContentRelation[] layouts = record.getLayoutContentRelations();
					if(null != layouts){
						for(LayoutContentRelation layout : layouts){
							// ORDERINDEX comes from the first layout relation whose search string
							// is exactly "1;0;1"; if none matches, the key is absent.
							if("1;0;1".equals(layout.getLayoutSearchStr())){
								vodDetail.put("ORDERINDEX", layout.getOrderIndex());
								break;
							}
						}
					}
					
					tempList.add(vodDetail); 
				}
			}
		}
		return resultList;
		
	}

	/**
	 * 
	 * 根据产品包ID和地区ID取对应来源的海报电影列表
	 * 
	 * @param length
	 * @param station
	 * @param isMatching
	 * @param areaId
	 * @param userGroupId
	 * @param profile
	 * @return
	 */
	public ArrayList getPosterFilmsList(int length, int station,
			boolean isMatching, int areaId, String userGroupId,
			UserProfile profile) {

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getPosterFilmsList]");
		}

		String[] userBizDomains;
		userBizDomains = profile.getUserBizDomains();
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb
					.append("Enter [VodBrowseContent.getPosterFilmsList()],Parameters:");
			sb.append("length = ").append(length);
			sb.append(",station = ").append(station);
			sb.append(",isExact = ").append(isMatching);
			sb.append(",areaId = ").append(areaId);
			sb.append(",userGroupId = ").append(userGroupId);
			sb.append(",userBizDomains = ").append(
					StringUtil.arraysToString(userBizDomains));
			traceLogger.trace(profile.getUserId(), sb.toString());
		}

		CommonImplHelp commonImplHelp = CommonImplHelp.getInstance();

		// The answer is read as [count map, list of VOD].
		List searchList = commonImplHelp.getOldFirstPagePosterFilms(station, length, isMatching, areaId, userGroupId, profile);

		List<VOD> tmpList = null;
		HashMap countMap = new HashMap();
		ArrayList resultList = new ArrayList();

		// Any other shape yields a single-element list holding a map with COUNTTOTAL 0 and RETCODE
		// 0.
		if (null == searchList || searchList.size() != 2) {
			countMap.put("COUNTTOTAL", 0);
			countMap.put("RETCODE", 0);
			resultList.add(countMap);
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug(resultList.toString());
				EPGSysLogger.debug("Exit Func [getPosterFilmsList]: searchList is null");
			}
			if (traceLogger.isTraceEnable()) {
				StringBuffer sb = new StringBuffer();
				sb
						.append("Exit Func [VodBrowseContent.getPosterFilmsList()],resultList:");
				sb.append("resultList=").append(EPGUtil.toString(resultList));
				traceLogger.trace(profile.getUserId(), sb.toString());
			}
			return resultList;
		} else {
			// The helper's count map is only read; a fresh map carries its total together with
			// RETCODE 0.
			Integer totalCount = (Integer) ((HashMap) searchList.get(0))
					.get("COUNTTOTAL");
			tmpList = (List) searchList.get(1);

			if (null != tmpList) {
				countMap.put("COUNTTOTAL", totalCount);
				countMap.put("RETCODE", 0);
				resultList.add(countMap);
				ArrayList mapList = new ArrayList();
				HashMap map = null;
				int lang = profile.getLang();
				// Unlike buildVodDetail, these values are stored untrimmed and may be null.
				for (VOD vod : tmpList) {
					map = new HashMap();

					String introduce;
					if (lang == 1) {
						introduce = vod.getDescriptionlang1();
					} else {
						introduce = vod.getDescriptionlang2();
					}
					map.put("VODID", Integer.valueOf(vod.getContentId()));
					map.put("VODNAME",
							lang == 1 ? vod.getNamelang1() : vod.getNamelang2());
					map.put("INTRODUCE", introduce);
					map.put("PICPATH", EPGUtil.getFirstPoster(vod.getPosters(),
							userBizDomains));
					map.put("VODPRICE", vod.getVodPrice());
					map.put("SEARCHCODE", vod.getSearchCode());
					map.put("RELFLAG", String.valueOf(vod.getRelFlag()));

					map.put("POSTERPATHS", EPGUtil.rebuildPoster(vod
							.getPosters(), userBizDomains));
					map.put("DEFINITION", vod.getDefinition(userBizDomains));
					map.put("VODFILES", vod.getVodMediaList(userBizDomains));
					map.put("CLIPFILES", vod.getClipMediaList(userBizDomains));
					
					// 点播的好评数、差评数和推荐数
					VodAppraisementInfo appraisementInfo = help
							.getVodAppraisementInfo(vod.getContentId()); 
					map.put("GOODAPPRAISENUM", appraisementInfo
							.getGoodAppraiseNum());
					map.put("BADAPPRAISENUM", appraisementInfo
							.getBadAppraiseNum());
					map.put("RECOMMENDNUM", appraisementInfo.getRecommendNum());
					
					CastVODRelation[] casts = vod.getCastRelations();
					String director = "";
					String actor = "";

					if (null != casts) {

						for (CastVODRelation tmpCast : casts) {
							// Role types must parse as integers; a null or non-numeric role type
							// throws NumberFormatException and aborts the call.
							if (1 == Integer
									.valueOf(tmpCast.getRoleType()).intValue()) {
								if (lang == 1) {
									// Each director overwrites the previous one, so only the last
									// director and the last actor are kept: directors "A" then "B"
									// give "B".
									director = tmpCast.getCastNamelang1();
								} else {
									director = tmpCast.getCastNamelang2();
								}
							} else if (0 == Integer
									.valueOf(tmpCast.getRoleType()).intValue()) {
								if (lang == 1) {
									actor = tmpCast.getCastNamelang1();
								} else {
									actor = tmpCast.getCastNamelang2();
								}
							}
						}
					}
					map.put("DIRECTOR", director);
					map.put("ACTOR", actor);
					mapList.add(map);
				}
				resultList.add(mapList);
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug(resultList.toString());
					EPGSysLogger.debug("Exit Func [getPosterFilmsList]");
				}
				if (traceLogger.isTraceEnable()) {
					StringBuffer sb = new StringBuffer();
					sb
							.append("Exit Func [VodBrowseContent.getPosterFilmsList()],resultList:");
					sb.append("resultList=").append(
							EPGUtil.toString(resultList));
					traceLogger.trace(profile.getUserId(), sb.toString());
				}
			} else {
				// A null VOD list also yields just the count map with zeros.
				countMap.put("COUNTTOTAL", 0);
				countMap.put("RETCODE", 0);
				resultList.add(countMap);
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug(resultList.toString());
					EPGSysLogger.debug("Exit Func [getPosterFilmsList]: tmpList is null");
				}
				if (traceLogger.isTraceEnable()) {
					StringBuffer sb = new StringBuffer();
					sb
							.append("Exit Func [VodBrowseContent.getPosterFilmsList()],resultList:");
					sb.append("resultList=").append(
							EPGUtil.toString(resultList));
					traceLogger.trace(profile.getUserId(), sb.toString());
				}
			}
		}
		return resultList;

	}
	
	/**
	 * 
	 * 功能:getFirstPageContent
	 * 
	 * @param searchLength
	 * @param startStation
	 * @param position
	 * @param areaId
	 * @param groupId
	 * @param isExact
	 * @param userProfile
	 * @return CategoryContentInfo
	 */
	public CategoryContentInfo getFirstPageVideo(int searchLength,
			int startStation, String position, int areaId, String groupId,
			boolean isExact, UserProfile userProfile) {
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb
					.append("Enter Func [VodBrowseContent.getFirstPageVideo()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",length=").append(searchLength);
			sb.append(",station=").append(startStation);
			sb.append(",position=").append(position);
			sb.append(",areaId=").append(areaId);
			sb.append(",groupId=").append(groupId);
			sb.append(",isExact=").append(isExact);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getFirstPageVideo]");
		}
		// These defaults are what the caller gets when nothing is found: return code 0, total 0
		// and no type set.
		CategoryContentInfo contentInfo = new CategoryContentInfo();
		contentInfo.setReturnCode(0);
		contentInfo.setCountTotal(0);

		CommonImplHelp commonImplHelp = CommonImplHelp.getInstance();
		List searchList = commonImplHelp.getFirstPageContent(startStation,
				searchLength, isExact, areaId, groupId, userProfile);

		// Transfer result
		List<FirstPageParam> tmpList = null;

		if (null == searchList || searchList.size() != 2) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("There is no content returned by getFirstPageContent");
				EPGSysLogger.debug("Exit Func [getFirstPageVideo]");
			}
			if (traceLogger.isTraceEnable()) {
				StringBuffer sb = new StringBuffer();
				sb
						.append("Exit Func [VodBrowseContent.getFirstPageVideo()],Result:");
				sb.append("contentInfo=").append(
						EPGUtil.toString(contentInfo));
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return contentInfo;
		} else {
			tmpList = (List) searchList.get(1);
			if (null != tmpList) {
				int parmType = -1;
				FirstPageParam firstPageParam;
				CategoryPoster categoryPoster;
				ArrayList posterList = new ArrayList();
				// The current time string is compared lexically with each entry's start and end
				// strings, so all three must use the same layout for the window test to hold.
				String currentepgdate = StringDateUtil
						.getTodaytimeString("yyyymmddhhMMss");
				for (Iterator<FirstPageParam> it = tmpList.iterator(); it
						.hasNext();) {
					firstPageParam = it.next();
					// Entries whose window does not contain the current time are skipped.
					if ((currentepgdate.compareTo(firstPageParam.getStartTime())) < 0
							|| (firstPageParam.getEndTime()
									.compareTo(currentepgdate)) < 0) {
						continue;
					}
					parmType = firstPageParam.getParmtype();
					// Any type other than 2 is collected as a poster; the first in-window entry of
					// type 2 becomes the trailer and ends the loop.
					if (parmType != 2) {
						categoryPoster = new CategoryPoster();
						// An entry without a content id gets -1; a non-numeric id throws
						// NumberFormatException.
						categoryPoster
								.setContentID(null == firstPageParam
										.getContentId() ? -1 : Integer
										.parseInt(firstPageParam.getContentId()));
						categoryPoster.setContentType(firstPageParam
								.getContentType());
						categoryPoster.setPictureLinkUrls(firstPageParam
								.getUrl());
						categoryPoster.setPictureUrls(firstPageParam
								.getPicturePath());
						categoryPoster.setMediaID(firstPageParam.getMediaID());
						posterList.add(categoryPoster);
						continue;
					} else {
						CategoryTrailer categoryTrailer = new CategoryTrailer();
						categoryTrailer
								.setContentID(null == firstPageParam
										.getContentId() ? -1 : Integer
										.parseInt(firstPageParam.getContentId()));
						categoryTrailer.setContentType(firstPageParam
								.getContentType());
						contentInfo
								.setType(2);
						categoryTrailer.setMediaID(firstPageParam.getMediaID());
						contentInfo.setTrailer(categoryTrailer);
						contentInfo.setCountTotal(1);
						if (EPGSysLogger.isDebug()) {
							EPGSysLogger
									.debug("parmType == EPGConstants.isFirstPageTrailer");
						}
						break;
					}
				}
				// parmType holds the type of the last entry examined, so posters are published
				// only if that type is 0. In-window types [0, 0] set two posters; [0, 1] collects
				// posters but leaves them unset with total 0; [0, 2] reports the trailer instead.
				if (0 == parmType) {

					contentInfo
							.setType(0);
					CategoryPoster[] categoryPostes = (CategoryPoster[]) posterList
							.toArray(new CategoryPoster[posterList.size()]);
					contentInfo.setCategoryPoster(categoryPostes);
					contentInfo.setCountTotal(1);
					if (EPGSysLogger.isDebug()) {
						EPGSysLogger
								.debug("EPGConstants.isPosterFilm == parmType");
					}
				}
			}
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit Func [getFirstPageVideo]");
			}
			if (traceLogger.isTraceEnable()) {
				StringBuffer sb = new StringBuffer();
				sb
						.append("Exit Func [VodBrowseContent.getFirstPageVideo()],Result:");
				sb.append("contentInfo=").append(
						EPGUtil.toString(contentInfo));
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return contentInfo;
		}
	}

	
	/**
	 * 根据产品包ID和地区ID取得产品包和地区对应的广告列表
	 * 
	 * 
	 * @param length
	 * @param position
	 * @param areaId
	 * @param userProfile
	 * @param groupId
	 * @param isExact
	 * @return
	 */
	public ArrayList getAdervtisementList(int length, int position,
			int areaId, UserProfile userProfile, String groupId,
			boolean isExact) {
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb
					.append("Enter Func [VodBrowseContent.getAdervtisementList()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",length=").append(length);
			sb.append(",station=").append(position);
			sb.append(",areaId=").append(areaId);
			sb.append(",groupId=").append(groupId);
			sb.append(",isExact=").append(isExact);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getAdvertisementList]");
		}

		CommonImplHelp commonImplHelp = CommonImplHelp.getInstance();
		// The helper takes position before length, the reverse of this method's parameter order.
		List tmpList = commonImplHelp.getOldFirstPageAdvertisements(position,length,userProfile,areaId, groupId, isExact);
		ArrayList resultList = new ArrayList();
		HashMap countMap = new HashMap();
		// A missing or differently shaped answer yields just the count map with zeros.
		if (null == tmpList || tmpList.size() != 2) {
			countMap.put("COUNTTOTAL", 0);
			countMap.put("RETCODE", 0);
			resultList.add(countMap);
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug(resultList.toString());
				EPGSysLogger.debug("Exit Func [getAdvertisementList]\uff1atmpList is null");
			}
			if (traceLogger.isTraceEnable()) {
				StringBuffer sb = new StringBuffer();
				sb
						.append("Exit Func [VodBrowseContent.getAdervtisementList()],Result:");
				sb.append("resultList=").append(EPGUtil.toString(resultList));
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return resultList;
		} else {

			List<FirstPageParam> tmpAdvList = (List) tmpList.get(1);
			if (tmpAdvList != null) {
				// The total is copied from the helper's count map; it is null if that map has no
				// COUNTTOTAL.
				countMap.put("COUNTTOTAL", ((HashMap) tmpList.get(0))
						.get("COUNTTOTAL"));
				countMap.put("RETCODE", 0);
				resultList.add(countMap);
				ArrayList mapList = new ArrayList();
				HashMap map = null;
				// Each advertisement becomes a map with only its URL and picture path.
				for (FirstPageParam adv : tmpAdvList) {
					map = new HashMap();
					map.put("URL", adv.getUrl());
					map.put("PICTURE", adv.getPicturePath());
					mapList.add(map);
				}
				resultList.add(mapList);
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug(resultList.toString());
					EPGSysLogger.debug("Exit Func [getAdvertisementList]");
				}
				if (traceLogger.isTraceEnable()) {
					StringBuffer sb = new StringBuffer();
					sb
							.append("Exit Func [VodBrowseContent.getAdervtisementList()],Result:");
					sb.append("resultList=").append(
							EPGUtil.toString(resultList));
					traceLogger.trace(userProfile.getUserId(), sb.toString());
				}
				return resultList;
			} else {
				countMap.put("COUNTTOTAL", 0);
				countMap.put("RETCODE", 0);
				resultList.add(countMap);
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug(resultList.toString());
					EPGSysLogger
							.debug("Exit Func [getAdvertisementList]: tmpAdvList is null");
				}
				if (traceLogger.isTraceEnable()) {
					StringBuffer sb = new StringBuffer();
					sb
							.append("Exit Func [VodBrowseContent.getAdervtisementList()],Result:");
					sb.append("resultList=").append(
							EPGUtil.toString(resultList));
					traceLogger.trace(userProfile.getUserId(), sb.toString());
				}
				return resultList;
			}

		}

	}

	/**
	 * 
	 * 取出每周推荐信息。
	 * 
	 * @param length
	 * @param station
	 * @return
	 */
	public ArrayList getVodWeeklyList(int length, int station) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getVodWeeklyList]");
		}
		// Built from the stored request, so this method relies on the request-taking constructor.
		UserProfile userProfile = new UserProfile(request);
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),
					"Enter func [VodBrowseContent.getVodWeeklyList],Parameters:length="
							+ length + ",station=" + station);
		}
		List searchList = help.getWeeklyList(station, length,
				userProfile);
		ArrayList resultList = buildWeeklyList(searchList, userProfile);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [getVodWeeklyList]");
		}
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),
					"Exit func [VodBrowseContent.getVodWeeklyList],return:"
							+ EPGUtil.toString(resultList));
		}
		return resultList;
	}

	/**
	 * 
	 * 生成每周推荐信息集合。
	 * 
	 * @param searchList
	 * @param userProfile
	 * @return
	 */
	private ArrayList buildWeeklyList(List searchList, UserProfile userProfile) {
		ArrayList resultList = new ArrayList();
		HashMap countMap = new HashMap();
		// The default has a single element; index 1 is added only when the helper returns a
		// non-null VOD list.
		resultList.add(countMap);
		countMap.put("COUNTTOTAL", 0);
		ArrayList targetList = new ArrayList();
		if (searchList != null && searchList.size() == 2) {
			List sourceList = (List) searchList.get(1);
			// The helper's own count map replaces the default.
			countMap = (HashMap) searchList.get(0);
			resultList.set(0, countMap);
			if (sourceList != null) {
				for (int i = 0; i < sourceList.size(); i++) {
					VOD vod = (VOD) sourceList.get(i);
					HashMap vodDetail = buildVodDetail(vod, userProfile);
					String preWeek = vod.getPreWeek();
					// PREWEEK must be a numeric string; Integer.valueOf throws on null or any
					// other text.
					vodDetail.put("PREWEEK", Integer.valueOf(preWeek));
					targetList.add(vodDetail);
				}
				resultList.add(targetList);
			}
		}
		return resultList;
	}

	

	/**
	 * 
	 * 返回一周的开始日
	 * 
	 * @return
	 */
	public int getFirstDayOfWeek() {
		SystemParam systemParam = CommonUtil.getDataSource().getSystemParam();
		return systemParam.getFirstDayOfWeek();
	}

	/**
	 * 
	 * 取得地区的折扣
	 * 
	 * @param areaId
	 * @return
	 */
	public double getPriceGeneByArea(int areaId) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getPriceGeneByArea]");
			EPGSysLogger.debug("areaId = " + areaId);
		}
		CommonImplHelp common = CommonImplHelp.getInstance();
		Condition condition=Conditions.eqCondition("id", areaId);
		List<Area> areaList = common.getArea(condition);
		// buildScale gives -1 unless exactly one area matches the id.
		double priceGene = buildScale(areaList);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("user's pricegene is: " + priceGene);
			EPGSysLogger.debug("Exit Func [getPriceGeneByArea]");
		}
		return priceGene;
	}
	
	private double buildScale(List<Area> areaList) {
		double priceGene = -1;
		// Zero matching areas and several matching areas both give -1, which getVodPriceByVodId
		// treats as no price.
		if ((areaList != null) && (areaList.size() == 1)) {
			Area area = areaList.get(0);
			priceGene = area.getScale();
		}
		return priceGene;
	}
	
	/**
	 * 
	 * 根据VodId获取VOD价格
	 * 
	 * @param vodId
	 * @return
	 */
	public float getVodPriceByVodId(int vodId, UserProfile userProfile) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter func getVodPriceByVodId().");
			EPGSysLogger.debug("vodid=" + vodId);
		}
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),
					"Enter func [VodBrowseContent.getVodPriceByVodId()],vodId="
							+ vodId);
		}

		HashMap vodDetailInfo = getVodDetailInfo(vodId, userProfile);
		if (traceLogger.isTraceEnable()) {
			traceLogger
					.trace(userProfile.getUserId(), "vodDetailInfo="
							+ EPGUtil.toString(vodDetailInfo));
		}
		double priceGene = getPriceGeneByArea(userProfile.getAreaId());

		// The price is read from the cached detail map's VODPRICE entry as a String.
		String price = (String) vodDetailInfo.get("VODPRICE");
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(), "price=" + price
					+ ",priceGene=" + priceGene);
		}
		// Returns -1 when the price is null or empty, or when the area has no single scale.
		if (price == null || price.length() == 0 || priceGene == -1) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("price is null , return -1.");
				EPGSysLogger.debug("Exit func getVodPriceByVodId()");
			}
			return -1f;
		}
		try {
			// The price is scaled, rounded to two decimals with pattern "0.00" and parsed back.
			// For example, price "3" with scale 0.1 gives 0.30000000000000004, which is formatted
			// as "0.30" and returned as 0.3f.
			double hotelPrice = Double.parseDouble(price) * priceGene;
			DecimalFormat format = new DecimalFormat();
			format.applyPattern("0.00");
			String strHotelPrice = format.format(hotelPrice);
			float floatPrice = Float.parseFloat(strHotelPrice);
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("return price " + floatPrice);
				EPGSysLogger.debug("Exit func getVodPriceByVodId().");
			}
			if (traceLogger.isTraceEnable()) {
				traceLogger
						.trace(userProfile.getUserId(),
								"Exit func [MetaData.getVodPriceByVodId()],return:floatPrice="
										+ floatPrice);
			}
			return floatPrice;
		} catch (NumberFormatException e) {
			EPGSysLogger.error("Vod price is not a number , return -1.");
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit func getVodPriceByVodId().");
			}
			if (traceLogger.isTraceEnable()) {
				traceLogger
						.trace(userProfile.getUserId(),
								"Exit func [VodBrowseContent.getVodPriceByVodId()],Vod price is not a number , return -1.");
			}
			return -1;
		}
	}
	
	/**
	 * 
	 * 功能:获取演职人员信息
	 * 
	 * @param castId
	 *            演职人员id
	 * @param lang
	 *            语言
	 * @return HashMap
	 */
	public HashMap getCastDetailInfo(String castId, int lang) {
		UserProfile userProfile = new UserProfile(request);
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb
					.append("Enter Func [VodBrowseContent.getCastDetailInfo()],Parameters:");
			sb.append("castId=").append(castId);
			sb.append(",lang=").append(lang);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func getCastDetailInfo()");
			StringBuffer sb = new StringBuffer();
			sb.append("The parameters are castId=");
			sb.append(castId).append(", lang=");
			sb.append(lang).append('.');
			EPGSysLogger.debug(sb.toString());
		}
		Condition castCondition = null;
		// A null or blank castId leaves the condition null, and getCastList then receives null.
		if(castId!=null && !castId.trim().isEmpty())
		{
			castCondition = Conditions.eqCondition("castId", castId.trim());
		}
		
		List searchList = help.getCastList(castCondition,-1,-1);
		HashMap resultMap = buildCastCondition(searchList, lang);

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func getCastDetailInfo()");
		}
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb
					.append("Exit Func [VodBrowseContent.getCastDetailInfo()],Result:");
			sb.append("resultMap=").append(EPGUtil.toString(resultMap));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		return resultMap;
	}

	/**
	 * Copies the first Cast of a two-element answer into a map; lang 2 picks the second-language
	 * names and any other value the first. An empty map is returned when nothing is found.
	 */
	private HashMap buildCastCondition(List searchList, int lang) {
		HashMap result = new HashMap();
		if (searchList != null && searchList.size() == 2) {
			List tmp = (List) searchList.get(1);
			if (tmp != null && !tmp.isEmpty()) {
				Cast record = (Cast) tmp.get(0);
				if (lang == 2) {
					result.put("CASTNAME", record.getCastNamelang2());
					result.put("DISPLAYNAME", record.getDisplayNamelang2());
				} else {
					result.put("CASTNAME", record.getCastNamelang1());
					result.put("DISPLAYNAME", record.getDisplayNamelang1());
				}
				result.put("CASTID", record.getCastId());
				result.put("SORTNAME", record.getSortName());
				result.put("SEARCHCODE", record.getSearchCode());
				result.put("FIRSTNAME", record.getFirstName());
				result.put("MIDDLENAME", record.getMiddleName());
				result.put("LASTNAME", record.getLastName());
				result.put("SEX", record.getSex());
				result.put("BIRTHDAY", record.getBirthday());
				result.put("HOMETOWN", record.getHometown());
				result.put("EDUCATION", record.getEducation());
				result.put("HEIGHT", record.getHeight());
				result.put("WEIGHT", record.getWeight());
				result.put("BLOODGROUP", record.getBloodGroup());
				result.put("MARRIAGE", record.getMarriage());
				result.put("FAVORITE", record.getFavorite());
				result.put("WEBPAGE", record.getWebpage());
				result.put("POSTERMAP", (HashMap) record.getPosterMap());
			}
		}
		return result;
	}

	/**
	 * Returns the VOD detail of the VOD recorded by the playbill progId, or
	 * null if the playbill or its channel is not available.
	 * 
	 * @param progId
	 *            节目id
	 * @param profile
	 * @return Map
	 */
	public Map getVodInfoByNvodProgId(int progId,
			UserProfile profile) {
		profile.getSubscribeList();
		int lang = profile.getLang();
		profile.getLoginOccasion();
		int areaId = profile.getAreaId();
		profile.getUserBizDomains();

		// An unknown playbill id gives null.
		Playbill playbill = (Playbill)CommonUtil.getDataSource().getItem(String.valueOf(progId), Playbill.class);
		if(null ==playbill){
			return null;
		}else{
			int status = playbill.getTvodStatus();
			
			// Statuses 0, 1 and 2 pass the status test.
			boolean istvodStatus = (0 == status ||
					1 == status ||
					2 == status ); 			
			// The status is checked only for playbills that report isTvodSupport: with support and
			// status 3 the method returns null, while without support and status 3 it continues.
			if(playbill.isTvodSupport()) {
				if(!(playbill.isTvodSupport()&&istvodStatus)){
					return null;
				}
			}
			Channel cha = (Channel)CommonUtil.getDataSource().getItem(playbill.getChannelID(), Channel.class);

			int arrangeChannelFlay = RepositoryFactory.factory().getSystemParam().getIsArrangeChannel();
			// The playbill's channel must pass ChannelIDFilter, built from the system-wide
			// arrange-channel flag and the user's biz domains.
			if(!new ChannelIDFilter(arrangeChannelFlay, null,profile.getUserBizDomains()).accept(cha)){
			 return null;
			 }
			
			String vodId = playbill.getVodID();
			
			Condition vodCondition = Conditions.eqCondition("contentId", vodId);
			
			Condition spIDCondition = null;
			// The query covers only the VOD recorded on the playbill, narrowed by the SP and user
			// biz domain condition; a failed build only logs an error.
			spIDCondition = SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(profile);
			if (null != spIDCondition) {
				vodCondition = Conditions.andCondition(vodCondition, spIDCondition);
			} else {
				EPGSysLogger.error("Build spIDs condition failed !!!");
			}

			List searchList = help.getFilmList(vodCondition,-1,-1, profile);
			// Gives an empty map when the VOD is not found or is filtered out.
			HashMap resultMap = buildVodDetailMap(searchList, lang, areaId);
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("The vodInfo is " + resultMap);
			}
			return resultMap;
	 
		}
	}
	
	/**
	 * 
	 * 返回查询指定时间段内的最新信息
	 * 
	 * @param days
	 *            时间段（单位：天）
	 * @param typeId
	 *            分类Id。
	 * @param length
	 * @param station
	 * @return ArrayList
	 */

	public ArrayList getNewFilms4DJ(int days, String typeId, int length,
			int station, UserProfile userProfile) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getNewFilms4DJ]");
		}
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),
					"Enter Func[VodBrowseContent.getNewFilms4DJ()],days="
							+ days + "|typeId=" + typeId + "|length=" + length
							+ "|station=" + station);
		}

		Condition condition = null;

		// A null typeId or "-1" means no category restriction, so the query covers all categories.
		if (null != typeId && !"-1".equals(typeId)) {

			condition = Conditions.eqCondition("categoryId", typeId);
		}

		String[] spIDs = userProfile.getSPIDs();
		if (EPGSysLogger.isDebug() && (spIDs == null || spIDs.length < 1)) {
			EPGSysLogger
					.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");

		}
		
	
		Condition spIDCondition = null;
		spIDCondition = EPGUtil.buildConditionOfSpIDs(userProfile.getDataBizDomain(), spIDs, "-1");
		if (null != spIDCondition) {
			condition = Conditions.andCondition(condition, spIDCondition);
		} else {
			EPGSysLogger.error("Build spIDs condition failed !!!");
		}
		// The helper receives the day count together with the condition and the paging values.
		List searchList = help.getNewFilms4DJ(days, condition, station,length, userProfile);

		// Null when the helper's answer is not a two-element list.
		ArrayList resultList = buildNewFilms4DJ(searchList, userProfile);
		
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [getNewFilms4DJ]");
		}
		if (traceLogger.isTraceEnable()) {
			traceLogger
					.trace(userProfile.getUserId(),
							"Exit Func[VodBrowseContent.getNewFilms4DJ()],resultList="
									+ EPGUtil.toString(resultList));
		}
		return resultList;
	}

	/**
	 * 
	 * 返回指定时间段内的新增信息。
	 * 
	 * @param days
	 * @param typeId
	 * @param length
	 * @param station
	 * @param userProfile
	 * @return
	 */
	public ArrayList getCommonFilms4DJ(int days, String typeId,
			int length, int station, UserProfile userProfile) {
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func [VodBrowseContent.getCommonFilms4DJ()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",days=").append(days);
			sb.append(",typeId=").append(typeId);
			sb.append(",length=").append(length);
			sb.append(",station=").append(station);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getCommonFilms4DJ]");
		}

		Condition condition = null;
		// Like getNewFilms4DJ, but no SP condition is added here.
		if (!StringUtil.isNullString(typeId) && !"-1".equals(typeId)) {
			condition = Conditions.eqCondition("categoryId", typeId);
		}

		List searchList = help.getCommonFilms4DJ(days, condition,
				station, length, userProfile);
		ArrayList resultList = buildNewFilms4DJ(searchList, userProfile);

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [getCommonFilms4DJ]");
		}
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb
					.append("Exit Func [VodBrowseContent.getCommonFilms4DJ()],Result:");
			sb.append("resultList=").append(EPGUtil.toString(resultList));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		return resultList;

	}
	
	/**
	 * 
	 * 构造新片查询的结果集
	 * 
	 * @param searchList
	 * @param userProfile
	 * @return
	 */
	private ArrayList buildNewFilms4DJ(List searchList,
			UserProfile userProfile) {
	
		String[] userBizDomains = userProfile.getUserBizDomains();
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func [VodBrowseContent.buildNewFilms4DJ()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",searchList=").append(EPGUtil.toString(searchList));
			sb.append(",userBizDomain=").append(StringUtil.arraysToString(userBizDomains));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		// Output is [count map, list]; both are added up front, so the list is present even when
		// empty.
		ArrayList resultList = new ArrayList();
		HashMap countMap = new HashMap();
		Integer count = 0;
		ArrayList targetList = new ArrayList();
		String vodName = null;
		String director = null;
		String actor = null;
		String introduce = null;
		String picPath = null;
		String vodPrice = null;
		String searchCode = null;
		String reflag = null;
		int lang = userProfile.getLang();
		resultList.add(countMap);
		resultList.add(targetList);

		if (searchList != null && searchList.size() == 2) {
			List sourceList = (List) searchList.get(1);
			// The helper's COUNTTOTAL is copied into a fresh count map with RETCODE 0 below.
			count = (Integer) ((HashMap) searchList.get(0)).get("COUNTTOTAL");
			if (sourceList != null) {
				for (int i = 0; i < sourceList.size(); i++) {
					HashMap result = new HashMap();
					VOD record = (VOD) sourceList.get(i);
					ArrayList castRelationList = getCastRelation(record);
					if (lang == 2) {
						vodName = record.getNamelang2();
						director = (String) castRelationList.get(1);
						actor = (String) castRelationList.get(3);
						introduce = record.getDescriptionlang2();
					} else {
						vodName = record.getNamelang1();
						director = (String) castRelationList.get(0);
						actor = (String) castRelationList.get(2);
						introduce = record.getDescriptionlang1();
					}
					picPath =EPGUtil.getFirstPoster(record.getPosters(), userProfile.getUserBizDomains());
					
					vodPrice = record.getVodPrice();

					searchCode = record.getSearchCode();
					reflag = String.valueOf(record.getRelFlag());
					HashMap temPostMap = (HashMap) EPGUtil.rebuildPoster(record.getPosters(), userBizDomains);

					result.put("VODNAME", (vodName == null ? " " : vodName.trim()));
					result.put("DIRECTOR",(director == null ? " " : director.trim()));
					result.put("ACTOR",(actor == null ? " " : actor.trim()));
					result.put("INTRODUCE" ,(introduce == null ? " " : introduce.trim()));
					result.put("VODID", Integer.valueOf(record.getContentId()));
					result.put("POSTERPATHS" ,temPostMap);
					result.put("PICPATH", (picPath == null ? " " : picPath.trim()));
					result.put("VODPRICE", (vodPrice == null ? " " : vodPrice.trim()));
					result.put("SEARCHCODE" ,(searchCode == null ? " "
							: searchCode.trim()));
					// RELFLAG comes from String.valueOf, so it is never null before the trim.
					result.put("RELFLAG", reflag.trim());
					// getDefinition is called without biz domains here, unlike the other
					// converters.
					result.put("DEFINITION", record.getDefinition());
					targetList.add(result);
				}
			}
			countMap.put("COUNTTOTAL", count);
			countMap.put("RETCODE", 0);
			if (traceLogger.isTraceEnable()) {
				StringBuffer sb = new StringBuffer();
				sb
						.append("Exit Func [VodBrowseContent.buildNewFilms4DJ()],Result:");
				sb.append("resultList=").append(EPGUtil.toString(resultList));
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return resultList;
		}

		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Exit Func [VodBrowseContent.buildNewFilms4DJ()],Result:");
			sb.append(
					"searchList is null or searchList issize is not two. searchList=").append(EPGUtil.toString(searchList));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		// Any other answer shape returns null to both getNewFilms4DJ and getCommonFilms4DJ.
		return null;
	}
	
	/**
	 * Returns the VODs of the given recommend type that are published in the
	 * category typeId (or its sub categories) and visible to the user, sorted
	 * by VOD id descending.
	 * 
	 * @param typeId
	 * @param length
	 * @param station
	 * @param recommendType
	 * @param userProfile
	 * @return 
	 */
	public List getNewFilmsListByTyepId(String typeId,
			int length, int station, int recommendType ,UserProfile userProfile) {
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb
					.append("Enter Func[MetaData.getNewFilmsListByTyepId] typeId=")
					.append(typeId).append("|length=").append(length).append(
							"|station=").append(station).append("|recommendType=").append(recommendType);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		int arerId = userProfile.getAreaId();
		String userGroupId = userProfile.getUserGroupId();
		int lang =userProfile.getLang();
		if (EPGSysLogger.isDebug()) {
			StringBuffer msg = new StringBuffer();
			msg.append("Enter Func [getNewFilmsListByTyepId]" + 
			"Params:" + EPGConstants.LINE_SEPARATOR);			
			msg.append(" typeId:" + typeId + EPGConstants.LINE_SEPARATOR);
			msg.append(" length:" + length + EPGConstants.LINE_SEPARATOR);
			msg.append(" station:" + station + EPGConstants.LINE_SEPARATOR);
			msg.append(" arerId:" + arerId + EPGConstants.LINE_SEPARATOR);
			msg.append(" userGroupId:" + userGroupId + EPGConstants.LINE_SEPARATOR);
			msg.append(" recommendType:" + recommendType + EPGConstants.LINE_SEPARATOR);			
			msg.append(" lang:" + lang);
			EPGSysLogger.debug(-1, msg.toString());
		}
    // Loads all VODs whose isRecommend equals recommendType, with no paging; length and station
    // are only logged.
    List vodInfoList = getVodList(recommendType);
    ArrayList result = new ArrayList();
    String strName = null;
    String strDirector = null;
    String strActor = null;
    String strIntro = null;
    String picPath = null;
    String strVisitTimes = null;
    Category category = null;
    String categoryParentId = null;
    String categoryName = null;
    category = getCategory(typeId);
    // A value of 1 makes the direct sub categories of typeId the search set, and typeId itself is
    // then left out of it.
    int ifExistChildren = category.getHasChildren();
    CategoryBrowseContent categoryBrowseContent = new CategoryBrowseContent(this.request);
    
    List<Category> childrenCateList=null;
    List resList = null;
    String[] categoryids = new String[1];
    if(1==ifExistChildren){
    	// 有子分类时取所有子分类
    	resList = categoryBrowseContent.getSubCategoryByCategoryId(typeId, -1,-1,userProfile);
        if(null!=resList&&!resList.isEmpty()){
            // The sub categories come from index 1 of the answer, and their content ids are
            // collected as category ids.
            childrenCateList=(List)resList.get(1);
            categoryids = new String[childrenCateList.size()];
            for(int i=0;i<childrenCateList.size();i++){ 
            	categoryids[i]=(childrenCateList.get(i)).getContentId();
            }
        }else{
        	// An empty or null sub-category answer falls back to typeId itself.
        	categoryids[0]=typeId;
        }    	
    }else{
    	categoryids[0]=typeId;    	
    }
    // 上级分类名称
    categoryParentId = category.getParentCategoryId();
    
    // The parent's first-language name is used for every VOD, whatever the user's language.
    category = getCategory(categoryParentId);
    if(null!=category){
    	categoryName = category.getNamelang1();
    }
    for (int i = 0; i < vodInfoList.size(); i++) {
        VOD vod = (VOD)vodInfoList.get(i);
        vod.getContentId();
        PublishRelation[] publishRelation = vod.getPublishRelations();
        int size = publishRelation != null ? publishRelation.length : 0;
        
        String categoryId = null;
        int j;
        // 查找VOD所属的、用户可见的分类
        for (j = 0; j < size; j++) {
   		 // The loop looks for the first publish relation in one of the chosen categories whose
   		 // category is visible to the user; a break leaves j below size.
   		 categoryId = publishRelation[j].getCategoryId();
		 if (ifIncludeCategory(categoryId, categoryids)) {
			 category = getCategory(categoryId);
			
			 if (null != category) {
				String[] typeUsergroupIds = category.getUserGroupIds();
				String[] typeAreaIds = category.getAreaIds();
				// A category without area ids is never visible. With user groups null or
				// containing "-1", only the area must match; with areas containing "-1", only the
				// group; otherwise both.
				if (null != typeAreaIds) {
					if (null == typeUsergroupIds || Arrays.asList(typeUsergroupIds).contains("-1")) {
						if (Arrays.asList(typeAreaIds).contains("-1")) {
							break;
						} else {
							if (checkArea(typeAreaIds, arerId)) {
								break;
							}
						}
					} else if (Arrays.asList(typeAreaIds).contains("-1")) {
						if (checkUserGroup(typeUsergroupIds, userGroupId)) {
							break;
						}
					} else {
						if (checkUserGroup(typeUsergroupIds, userGroupId) && checkArea(typeAreaIds, arerId)) {
							break;
						}

					}
				}
			}
		}
      }
      
      // j equals size when no relation matched, and size 0 means the VOD has no relations; both
      // cases skip the VOD.
      if(j!=size&&size!=0){
    	  String[] usergroups = vod.getUserGroupIds();
    	  String[] arears = vod.getAreaIds();

    	  boolean ifvisi = false;
    	   // The VOD's own groups and areas follow the same rules as the category's, so a VOD
    	   // without area ids is not shown.
    	   if (null == usergroups || Arrays.asList(usergroups).contains("-1")) {
    	     if(null!=arears){
    	    	 if (Arrays.asList(arears).contains("-1")) {
    	    		 ifvisi = true;
    	    	   }  else {
    		    	 if (checkArea(arears, arerId)) {
    		    		 ifvisi = true;
    		    	 }
    		     }
    	     }
    	    } else if(null!=arears){
    	      if(Arrays.asList(arears).contains("-1")){
    	        if (checkUserGroup(usergroups, userGroupId)) {
    		      ifvisi = true;
    	        }
    	      } else {
    	        ifvisi = checkUserGroup(usergroups, userGroupId) && checkArea(arears, arerId);
    	      }
    	    }

    	  if(ifvisi) {
    	      HashMap vodDetail = new HashMap();
    	      if (lang == 1) {
    	    	  strName = vod.getNamelang1();
    	    	  // getActor returns null when the VOD has no cast, and that null becomes a space
    	    	  // below.
    	    	  strDirector = getActor(vod, "director", lang);
    	    	  strActor = getActor(vod, "actor", lang);
    	    	  strIntro = vod.getDescriptionlang1();
    	      } else {
    	    	  strName = vod.getNamelang2();
    	    	  strDirector = getActor(vod, "director", lang);
    	    	  strActor = getActor(vod, "actor", lang);
    	    	  strIntro = vod.getDescriptionlang2();
    	      }
    	      vodDetail.put("VODID", Integer.valueOf(vod.getContentId()));
    	      // PICMAP holds the raw poster data, not the rebuilt poster map.
    	      vodDetail.put("PICMAP", vod.getPosters());
    	      vodDetail.put("VODNAME", strName == null ? " " : strName.trim());
    	      vodDetail.put("DIRECTOR", strDirector == null ? " " : strDirector.trim());
    	      vodDetail.put("ACTOR", strActor == null ? " " : strActor.trim());
    	      vodDetail.put("INTRODUCE", strIntro == null ? " " : strIntro.trim());
    	      vodDetail.put("CATEGORYNAME", null == categoryName ? "" : categoryName.trim());
    	      // VISITTIMES is stored as a String.
    	      vodDetail.put("VISITTIMES", String.valueOf(vod.getVisitTimes()));
    	      result.add(vodDetail);
    	  }
      }
    }
    // 按VOD id降序排序
    Collections.sort(result,
       new Comparator(){
         @Override
         public int compare(Object o1,Object o2){
        	 HashMap m1 = (HashMap)o1;
        	 HashMap m2 = (HashMap)o2;
        	 Integer i1 = (Integer)m1.get("VODID");
        	 Integer i2 = (Integer)m2.get("VODID");
         	// Comparing i2 with i1 sorts by VODID descending: ids 7, 12 and 3 come out as 12, 7,
         	// 3.
         	return i2.compareTo(i1);
         }
       }
      );
    
    if(EPGSysLogger.isDebug()){
      EPGSysLogger.debug(-1,"Exit Func [getNewFilmsListByTyepId]" );
    }
    if(traceLogger.isTraceEnable()){
      traceLogger.trace(userProfile.getUserId(),
          "Enter Func[MetaData.getNewFilmsListByTyepId],result="+EPGUtil.toString(result));
    }
    return result;
  }
	
	/**
	 * @param vodCateGroyID
	 * @param childCategoryids
	 * @return
	 */
	private boolean ifIncludeCategory(String vodCateGroyID, String[] childCategoryids) {
		// A plain equality scan; vodCateGroyID must be non-null.
		for (int i = 0; i < childCategoryids.length; i++) {
			if (vodCateGroyID.equals(childCategoryids[i])) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * 
	 * Returns the directors ("director") or otherwise the actors of the VOD,
	 * separated by ';', or null if the VOD has no cast relations.
	 * 
	 * @param vod
	 *            点播
	 * @param type
	 *            "director" or other
	 * @param lang
	 *            语言
	 * @return String
	 */
	private String getActor(VOD vod, String type,
			int lang) {
		StringBuffer sub = new StringBuffer();
		CastVODRelation[] castVODRelation = vod.getCastRelations();
		if (null == castVODRelation) {
			return null;
		}
		for(int i =0;	i< castVODRelation.length;i++){
			// Only "director", in any letter case, selects role "1"; every other type selects
			// actors, role "0".
			if("director".equalsIgnoreCase(type)) {
				if("1".equals(castVODRelation[i].getRoleType())){
					if (lang == 1) {
						// A null name is appended by StringBuffer as the text "null".
						sub.append(castVODRelation[i].getCastNamelang1());
						sub.append(';');
					} else {
						sub.append(castVODRelation[i].getCastNamelang2());
						sub.append(';');
					}
				}
			} else {
				if("0".equals(castVODRelation[i].getRoleType())){
					if (lang == 1) {
						sub.append(castVODRelation[i].getCastNamelang1());
						sub.append(';');
					} else {
						sub.append(castVODRelation[i].getCastNamelang2());
						sub.append(';');
					}
				}
			}
		}
		// Drops the trailing ';' once something was appended: directors "A" and "B" give "A;B".
		if(!StringUtil.isNullString(sub.toString())){
			sub.deleteCharAt(sub.length() - 1);
		}
		return sub.toString();
	}
	
	
	/**
	 * @param typeUsergroupIds
	 * @param userGroupId
	 * @return
	 */
	private boolean checkUserGroup(String[] typeUsergroupIds, String userGroupId) {
		boolean flag = false;
		if (null != typeUsergroupIds) { //null == typeUsergroupIds代表全显示
			for (int i = 0; i < typeUsergroupIds.length; i++) {
				// A user group of "-1" matches any non-empty list; an empty list matches nothing,
				// whatever the user group.
				if (userGroupId.equals("-1")) {
					flag = true;
					break;
				}
				if (userGroupId.equals(typeUsergroupIds[i])) {
					flag = true;
					break;
				}
			}
		} else {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * @param typeAreaIds
	 * @param arerId
	 * @return
	 */
	private boolean checkArea(String[] typeAreaIds, int arerId) {
		boolean flag = false;
		String area = String.valueOf(arerId);
		for (int i = 0; i < typeAreaIds.length; i++) {
			// Area -1 matches any non-empty list and an empty list gives false: ["5","7"] with
			// arerId 7 gives true, and with 6 gives false.
			if (area.equals("-1")) {
				flag = true;
				break;
			}
			if (area.equals(typeAreaIds[i])) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 取出指定推荐类型的所有vod
	 * @param recommendType
	 * @return List
	 */
	private List getVodList(int recommendType) {
		Criteria criteria = new Criteria(VOD.class,true);
		Condition recommendCondition = Conditions.eqCondition("isRecommend", recommendType);
		criteria.setCondition(recommendCondition);
		Repository repository = RepositoryFactory.factory();
		List searchList = repository.getList(criteria);
		// A null answer becomes an empty list, so callers can iterate without a null check.
		if(NullUtil.isNull(searchList)){
			searchList = new ArrayList();
		}
		return searchList;
	}
	
	/**
	 * 
	 * @param categoryId
	 * @return
	 */
	private Category getCategory(String categoryId){
		Repository repository = RepositoryFactory.factory();
		// Null when no category has this id.
		Category category = (Category)repository.getItem(categoryId, Category.class);
		return category;
	}
	
	/**
	 * 
	 * 功能:构建点播详细信息
	 * 
	 * @param vod
	 *            点播
	 * @param userProfile
	 * 
	 * @return VodDetail
	 */
	private HashMap buildVodDetail(VOD vod, UserProfile userProfile) {
		// Builds the common VOD map for the today and weekly lists. It holds the name, directors
		// and actors in the user's language (lang 2 the second language, otherwise the first),
		// plus posters, price, search code, relation flag, definition, media and clip lists and
		// the three appraisement counts. Null text fields become a single space, but POSTERPATHS
		// is stored exactly as rebuildPoster returns it.
		HashMap vodDetail = new HashMap();
		String[] userBizDomains= userProfile.getUserBizDomains();
		int lang = userProfile.getLang();
		ArrayList castRelationList = getCastRelation(vod);
		String strDirector;
		String strActor;
		String strIntro;
		String strName;
		if (lang == 2) {
			strDirector = (String) castRelationList.get(1);
			strActor = (String) castRelationList.get(3);
			strIntro = vod.getDescriptionlang2();
			strName = vod.getNamelang2();

		} else {
			strName = vod.getNamelang1();
			strDirector = (String) castRelationList.get(0);
			strActor = (String) castRelationList.get(2);
			strIntro = vod.getDescriptionlang1();
		}
		String picPath =  EPGUtil.getFirstPoster(vod.getPosters() ,userBizDomains);
		String vodPrice = vod.getVodPrice();
		String searchCode = vod.getSearchCode();
		HashMap posterMap =  (HashMap) EPGUtil.rebuildPoster(vod.getPosters() ,userBizDomains);
		int definition = vod.getDefinition(userBizDomains);
		vodDetail.put("VODID",  Integer.valueOf(vod.getContentId()));
		vodDetail.put("VODNAME", strName == null ? " " : strName.trim());
		vodDetail.put("DIRECTOR", strDirector == null ? " " : strDirector.trim());
		vodDetail.put("ACTOR", strActor == null ? " " : strActor.trim());
		vodDetail.put("INTRODUCE", strIntro == null ? " " : strIntro.trim());
		vodDetail.put("POSTERPATHS", posterMap);
		vodDetail.put("PICPATH", picPath == null ? " " : picPath.trim());
		vodDetail.put("VODPRICE", vodPrice == null ? " " : vodPrice.trim());
		vodDetail.put("SEARCHCODE", searchCode == null ? " " : searchCode
				.trim());
		vodDetail.put("RELFLAG", String.valueOf(vod.getRelFlag()));
		vodDetail.put("DEFINITION", definition);// 画面清晰度
		// 返回所有的mediafile的列表
		vodDetail.put("VODFILES", vod.getVodMediaList(userBizDomains));

		vodDetail.put("CLIPFILES", vod.getClipMediaList(userBizDomains));
		
		// 点播的好评数、差评数和推荐数
		VodAppraisementInfo appraisementInfo = help
				.getVodAppraisementInfo(vod.getContentId());
		
		vodDetail.put("GOODAPPRAISENUM", appraisementInfo.getGoodAppraiseNum());
		vodDetail.put("BADAPPRAISENUM", appraisementInfo.getBadAppraiseNum());
		vodDetail.put("RECOMMENDNUM", appraisementInfo.getRecommendNum());
		return vodDetail;
	}
	
	/**
	 * 根据栏目树和时间取得该子树上的节目列表
	 * @param typeId
	 * @param startYear
	 * @param endYear
	 * @param zone
	 * @param length
	 * @param station
	 * @param userProfile
	 * @return List
	 */
	public ArrayList getVodListByFatherSubjectId(String typeId,
			String startYear, String endYear, String zone, int length,
			int station, UserProfile userProfile) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getVodListByFatherSubjectId]");
		}
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter func [VodBrowseContent.getVodListByFatherSubjectId],");
			sb.append("Parameters:");
			sb.append("typeId=" + typeId);
			sb.append("startYear=" + startYear);
			sb.append("endYear=" + endYear);
			sb.append("zone=" + zone);
			sb.append(",length=" + length);
			sb.append(",station=" + station);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		// A null typeId returns an empty list at once.
		if (null == typeId) {
			StringBuffer sb = new StringBuffer();
			sb.append("[VodBrowseContent.getVodListByFatherSubjectId()],typeId is null,Result:");
			sb.append("resultList=").append(EPGUtil.toString(null));
			EPGSysLogger.error(sb.toString());
			return new ArrayList();
		}

		// 根据栏目标识生成与其相关的子树
		Set<String> leafNodeSet =  EPGUtil.buildRelatChildCategorySet(typeId);
		
		String[] categoryIds = leafNodeSet
				.toArray(new String[leafNodeSet.size()]);

		if (EPGSysLogger.isInfo()) {
			if (null != categoryIds) {
				EPGSysLogger
						.info("[VodBrowseContent.getVodListByFatherSubjectId()] categoryIds[] ="
								+ Arrays.asList(categoryIds));
			} else {
				EPGSysLogger
						.info("[VodBrowseContent.getVodListByFatherSubjectId()] categoryIds[] = null");
			}
		}

		if (null == categoryIds) {
			if (traceLogger.isTraceEnable()) {
				StringBuffer sb = new StringBuffer();
				sb
						.append("Enter Func [VodBrowseContent.getVodListByFatherSubjectId()],");
				sb.append("categoryIds is null,");
				sb.append("Result:");
				sb.append("resultList=").append(
						EPGUtil.toString(null));
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return new ArrayList();
		}

		Condition leafCondition = Conditions.inCondition("categoryId",
				categoryIds);

		// zone is matched against originalCountry, not against a year.
		if (!StringUtil.isNullString(zone)) {// not empty
			Condition produceYearCondition = Conditions.eqCondition("originalCountry", zone);
			leafCondition = Conditions.andCondition(leafCondition,
					produceYearCondition);
		}

		// Year filters work as follows. Equal start and end match that release year, and two
		// different years match the inclusive range between them. If only one year is given, it is
		// matched exactly; if neither is given, no year filter is added.
		if (!StringUtil.isNullString(startYear)
				&& !StringUtil.isNullString(endYear)
				&& startYear.equals(endYear)) {
			Condition yearCondition = Conditions.eqCondition("releaseYear", startYear);
			leafCondition = Conditions.andCondition(leafCondition,
					yearCondition);
		} else if (!StringUtil.isNullString(startYear)
				&& !StringUtil.isNullString(endYear)) {
			Condition yearCondition1 = Conditions.geCondition("releaseYear", startYear);
			Condition yearCondition2 = Conditions.leCondition("releaseYear", endYear);
			Condition tmpCondition = Conditions.andCondition(yearCondition1, yearCondition2);
			leafCondition = Conditions.andCondition(leafCondition,
					tmpCondition);
		} else if (!StringUtil.isNullString(startYear)
				&& StringUtil.isNullString(endYear)) {
			Condition yearCondition = Conditions.eqCondition("releaseYear", startYear);
			leafCondition = Conditions.andCondition(leafCondition,
					yearCondition);
		} else if (StringUtil.isNullString(startYear)
				&& !StringUtil.isNullString(endYear)) {
			Condition yearCondition = Conditions.eqCondition("releaseYear", endYear);
			leafCondition = Conditions.andCondition(leafCondition,
					yearCondition);
		}

		// 用户组条件
		String userGroupId = userProfile.getUserGroupId();
		leafCondition = Conditions.andCondition(leafCondition, EPGUtil
				.buildContentGroupCond(userGroupId));

		String[] spIDs = null;

		spIDs = userProfile.getSPIDs();

		if (EPGSysLogger.isDebug() && (spIDs == null || spIDs.length < 1)) {
			EPGSysLogger
					.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");

		}
		Condition spIDCondition = null;
		spIDCondition = EPGUtil.buildConditionOfSpIDs(userProfile.getDataBizDomain(), spIDs, "-1");
		if (null != spIDCondition) {
			leafCondition = Conditions.andCondition(leafCondition,
					spIDCondition);
		} else {
			EPGSysLogger.error("Build spIDs condition failed !!!");
		}

		// Paging is done by the helper; the conversion below is the same one getVodListByTypeId
		// uses.
		List searchList = help.getFilmListByFatherSubjectId( leafCondition, station, length, userProfile);

		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(), "searchList="
					+ EPGUtil.toString(searchList));
		}

		// Gives the same [count map, detail maps] shape, or null when the helper's answer has
		// another size.
		ArrayList resultList = buildVodListByTypeId(searchList);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [getVodListByFatherSubjectId]");
		}
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Exit func [VodBrowseContent.getVodListByFatherSubjectId],");
			sb.append("return:");
			sb.append(EPGUtil.toString(resultList));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		return resultList;
	}
}
