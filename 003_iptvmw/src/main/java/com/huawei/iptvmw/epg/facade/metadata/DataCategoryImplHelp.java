/*
 * Answers layout, category and content lookups for one user profile. It assembles Condition trees,
 * hands them to a Repository as Criteria with a station offset and a length, and converts the rows
 * through CommonUtil. Most list results have two elements: a Map holding the count under
 * "COUNTTOTAL", then the item list, and callers here check size() == 2 before reading them.
 * getLayoutContentByPosition loops over layout types into getContentByLayoutType, which merges
 * configured layout rows with VOD fill rows from getAdditiveVODList and pages the merged list
 * through buildRetList. The single shared instance holds layoutContentNum, newFilmDays,
 * abateFilmDays and arrangeChannelFlay as fields; the entry methods overwrite them from repository
 * parameters before the helpers read them.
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
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.LayoutContentRelation;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.filter.DaylyDestroyed;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

public class DataCategoryImplHelp {

    /**
     * Default of layoutContentNum.
     */
    private static final int DEFAULT_LAYOUT_CONTENT_NUM = 20;
    /**
     * Default of newFilmDays and abateFilmDays.
     */
    private static final int DEFAULT_FILM_DAYS = 7;

    /**
     * arrangeChannelFlay
     */
    private int arrangeChannelFlay = 0;

    /**
     * layoutContentNum
     */
    private int layoutContentNum = DEFAULT_LAYOUT_CONTENT_NUM;

    /**
     * newFilmDays
     */
    private int newFilmDays = DEFAULT_FILM_DAYS;

    /**
     * abateFilmDays
     */
    private int abateFilmDays = DEFAULT_FILM_DAYS;
	
    /**
     * The one instance is created when the class loads, and its constructor takes the repository
     * from RepositoryFactory. The numeric fields above start at their defaults. Every caller
     * shares this object, so those fields keep whatever the most recent getLayoutContentByPosition
     * or getContentsList call stored in them.
     */
    private static DataCategoryImplHelp instance = new DataCategoryImplHelp();

	private Repository repository;

	private DataCategoryImplHelp() {
		repository = RepositoryFactory.factory();
	}

	/**
	 * @return DataCategoryImplHelp.
	 */
    public static DataCategoryImplHelp getInstance() {
		return instance;
	}

	/**
	 * @param repository
	 *            Repository.
	 */
	public void setRepository(Repository repository) {
		// Replaces the repository for every caller of the shared instance. getLeafCategoryId is
		// static and reads CommonUtil.getDataSource() instead, so its category walk does not use
		// the repository set here.
		this.repository = repository;
	}

	/**
	 * traceLogger.
	 */
	private final TraceLogger traceLogger = TraceLogger.getLogger();

	/**
	 * 
	 * @param condition
	 *            Condition
	 * @param station
	 *            int
	 * @param length
	 *            int
	 * @param isSubject
	 *            int
	 * @param vodTypes
	 *            Integer[]
	 * @param userProfile
	 *            UserProfile
	 * @return Map<Integer,List>
	 */
	public Map<Integer, List> getLayoutContentByPosition(Condition condition,
			int station, int length, int isSubject, Integer[] vodTypes,
			UserProfile userProfile) {
		// trace log info
		if (traceLogger.isTraceEnable()) {
			// The trace text is built only when tracing is enabled. userProfile is dereferenced
			// without a check here and again below, so callers must pass a non-null profile.
			StringBuffer sb = new StringBuffer();
			sb
					.append("Enter Func [DataCategoryImpHelp.getLayoutContentByPosition()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",condition=").append(EPGUtil.toString(condition));
			sb.append(",station=").append(station);
			sb.append(",length=").append(length);
			sb.append(",isSubject=").append(isSubject);
			sb.append(",vodTypes=").append(EPGUtil.toString(vodTypes));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter getLayoutContentByPosition");
		}
		// Keyed by each layout type parsed as an Integer, with one list per type. It stays empty
		// when the condition has no layoutType or contentType values, and the two early exits
		// below return it as it is, without reading any EPG parameters.
		Map<Integer, List> result = new HashMap<Integer, List>();
		String[] layoutType = CommonUtil.getArrayValueFromCondition(condition,
				"layoutType");
		if (layoutType == null || layoutType.length == 0) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("Exit getLayoutContentByPosition:layoutType is null, return is empty. ");
			}
			// trace log info
			if (traceLogger.isTraceEnable()) {
				StringBuffer sb = new StringBuffer();
				sb
						.append("Exit Func [DataCategoryImpHelp.getLayoutContentByPosition()],layoutType is null,Result:");
				sb.append("result=").append(EPGUtil.toString(result));
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return result;
		}
		// position may be null or empty. For each layout type, getContentByLayoutType then answers
		// with VOD fill data only, or with an empty list when no VOD content type is requested.
		String position = (String) CommonUtil.getValueFromCondition(condition,
				"position");
		String[] contentType = CommonUtil.getArrayValueFromCondition(condition,
				"contentType");
		if (null == contentType || contentType.length == 0) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("Exit getLayoutContentByPosition:contentTypeStr is null, return is empty. ");
			}
			// trace log info
			if (traceLogger.isTraceEnable()) {
				StringBuffer sb = new StringBuffer();
				sb.append("Exit Func [DataCategoryImpHelp.getLayoutContentByPosition()],contentTypeStr is null,Result:");
				sb.append("result=").append(EPGUtil.toString(result));
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return result;
		}
		// These three fields are refreshed from the EPG parameters on each call.
		// getContentByLayoutType, getAdditiveVODList and buildRetList read them later, so this
		// step must come before the loop. Skipping it would leave the defaults of 20 items and 7
		// days, or the values from an earlier call.
		EPGParam epgParam = repository.getEpgParam();
		layoutContentNum = epgParam.getLayoutContentNum();
		newFilmDays = epgParam.getNewFilmDays();
		abateFilmDays = epgParam.getAbateFilmDays();
		for (int i = 0; i < layoutType.length; i++) {
			// When vodTypes is not given, each layout type in this loop derives its own.
			Integer[] typeVodTypes = vodTypes;
			if (typeVodTypes == null || typeVodTypes.length == 0) {
				typeVodTypes = getVodTypes(layoutType[i]);
			}
			// Each layout type gets a fresh parameter holder. A layout type that does not parse
			// becomes -1, and getAdditiveVODList has no branch for that value.
			LayOutParmsExt layOutParmsExt = new LayOutParmsExt();
			layOutParmsExt.setPosition(position);
			layOutParmsExt.setLayoutType(StringUtil.parseInt(layoutType[i], -1));
			layOutParmsExt.setContentType(contentType);
			layOutParmsExt.setStation(station);
			layOutParmsExt.setLength(length);
			layOutParmsExt.setVodType(typeVodTypes);
			layOutParmsExt.setIsSubject(isSubject);
			layOutParmsExt.setUserProfile(userProfile);
			List filmList = getContentByLayoutType(layOutParmsExt);
			result.put(new Integer(layoutType[i]), filmList);
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit getLayoutContentByPosition. ");
		}
		// trace log info
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb
					.append("Exit Func [DataCategoryImpHelp.getLayoutContentByPosition()],Result:");
			sb.append("result=").append(EPGUtil.toString(result));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		return result;
	}

	/**
	 * @param layOutParmsExt
	 *            LayOutParmsExt
	 * @return List
	 */
	@SuppressWarnings({ "unchecked" })
	private List getContentByLayoutType(LayOutParmsExt layOutParmsExt) {
		// station and length are local copies, so the clamping below does not change the holder or
		// the caller's values.
		String position = layOutParmsExt.getPosition();
		int layoutType = layOutParmsExt.getLayoutType();
		String[] contentType = layOutParmsExt.getContentType();
		int station = layOutParmsExt.getStation();
		int length = layOutParmsExt.getLength();
		Integer[] vodType = layOutParmsExt.getVodType();
		int isSubject = layOutParmsExt.getIsSubject();
		UserProfile userProfile = layOutParmsExt.getUserProfile();
		// trace log info
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb
					.append("Enter Func [DataCategoryImpHelp.getContentByLayoutType()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",aredIds=").append(
					EPGUtil.toString(userProfile.getRelationAreaIds()));
			sb.append(",spIDs=").append(EPGUtil.toString(userProfile.getSPIDs()));
			sb.append(",userGroupId=").append(userProfile.getUserGroupId());
			sb.append(",bizDomain=").append(
					EPGUtil.toString(userProfile.getDataBizDomain()));
			sb.append(",position=").append(position);
			sb.append(",layoutType=").append(layoutType);
			sb.append(",contentType=").append(EPGUtil.toString(contentType));
			sb.append(",station=").append(station);
			sb.append(",length=").append(length);
			sb.append(",vodType=").append(EPGUtil.toString(vodType));
			sb.append(",isSubject=").append(isSubject);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		// These profile arrays are read without null checks. bizDomain is iterated below, so the
		// profile must supply a domain array, although it may be empty.
		String[] aredIds = userProfile.getRelationAreaIds();
		String[] spIDs = userProfile.getSPIDs();
		String userGroupId = userProfile.getUserGroupId();
		String[] bizDomain = userProfile.getDataBizDomain();

		// 准备返回的内容
		List filmList = new ArrayList();

		// contentTypeMap lets isContainArrayData test whether any requested type is one of the VOD
		// content types. Both the position-less branch and the fill step below depend on that
		// test.
		HashMap contentTypeMap = CommonUtil.strArrayToMap(contentType);
		// 判断入参 position是否为空
		if (StringUtil.isNullString(position)) {
			// 如果类型是 VOD
			if (CommonUtil.isContainArrayData(contentTypeMap,
					EPGConstants.getCONTENT_TYPE_VOD_ARRAY())) {
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger
							.debug("position = null, contentType is VOD|AOD|MIXVOD, begin to get content list.");
				}
				// Clamps the window to the first layoutContentNum items. With layoutContentNum 20:
				// station -1 becomes 0 with length 20; station 5 with length 30, or with length
				// -1, gets length 15; station 5 with length 10 is kept as it is.
				if (station < 0) {
					station = 0;
					length = layoutContentNum;
				} else if (length < 0 || (station + length) > layoutContentNum) {
					length = layoutContentNum - station;
				}
				// With no position there is no layout slot to look up, so the answer is purely the
				// VOD fill query for this layout type over the clamped window.
				return this.getAdditiveVODList(position, layoutType,
						contentType, aredIds, station, length, vodType,
						isSubject, userProfile);
			}
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("position=null,contentType is not( VOD|AOD|MIXVOD),return content list is empty.");
			}
			// trace log info
			if (traceLogger.isTraceEnable()) {
				StringBuffer sb = new StringBuffer();
				sb.append("Exit Func [DataCategoryImpHelp.getContentByLayoutType()],Result:");
				sb.append("result=").append(EPGUtil.toString(filmList));
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			// This empty list has no COUNTTOTAL map, unlike the other results of this method, so
			// callers must allow for an empty list.
			return filmList;
		}

		// 如果position有值
		Criteria criteria = new Criteria(Content.class, true);
		// One relation object is reused for every domain. Each pass changes only the domain before
		// reading getLayoutSearchStr2, while layoutType and position stay fixed.
		LayoutContentRelation layoutContentRelation = new LayoutContentRelation();
		layoutContentRelation.setLayoutType("" + layoutType);
		layoutContentRelation.setPosition(position);
		Condition condition = null;

		for (int i = 0; i < bizDomain.length; i++) {
			// 获取LayoutContentRelation中的searchStr2
			layoutContentRelation.setBizDomain(bizDomain[i]);
			Condition temCondition = Conditions.eqCondition(
					"layoutSearchStr", layoutContentRelation
							.getLayoutSearchStr2());
			// orCondition starts from null, so after the loop the condition matches the search
			// string of any domain. With an empty bizDomain array it stays null, and
			// buildLayoutCondition then uses the area and type union alone.
			condition = Conditions.orCondition(condition, temCondition);
		}
		condition = buildLayoutCondition(condition, aredIds, vodType, bizDomain, contentType);
		// Adds the user-group restriction that EPGUtil builds from userGroupId, on top of the
		// layout and type conditions.
		condition = Conditions.andCondition(condition, EPGUtil
				.buildContentGroupCond(userGroupId));

		// 根据对应的spIDs过滤不允许的内容,特殊处理默认值-1
		Condition inContentSPIDs = Conditions.inCondition("layoutspID",
				spIDs);
		// A row passes when its layoutspID is one of the profile's SP ids or equals the default
		// "-1", so rows tagged with the default stay visible to every user.
		Condition eqDefaultValue = Conditions.eqCondition(
				"layoutspID", "-1");
		Condition spCondition = Conditions.orCondition(inContentSPIDs,
				eqDefaultValue);
		condition = Conditions.andCondition(condition, spCondition);
		criteria.setCondition(condition);
		// Highest layoutIndex first. Only the first layoutContentNum rows are fetched, starting at
		// offset 0; the caller's station and length are applied later, to the merged list.
		criteria.addCriteriaOrder(OrderBy.Content.layoutIndex().descending());
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin to get content list from repository.");
		}
		List tempList = repository.getList(criteria, 0, layoutContentNum);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger
					.debug("begin to build ResultList that get from repository.");
		}
		// Receives the domains and the position to shape the rows. The code below reads the result
		// as the COUNTTOTAL map followed by the Content list.
		List layoutList = CommonUtil.buildLayoutResultList(tempList, bizDomain,
				position);
		List additiveList = null;
		// 如果内容列表长度不足内容数量约束{layoutContentNum}、且类型是 VOD，则补足.
		if (1 == repository.getEpgParam().getLayoutContentFillFlag()
				&& CommonUtil.isContainArrayData(contentTypeMap,
						EPGConstants.getCONTENT_TYPE_VOD_ARRAY())) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("get content num is less than layoutContentNum,get default data to fill.");
			}
			// Fill runs only when getLayoutContentFillFlag is 1 and a VOD type was requested. The
			// debug line above is logged whatever the count. With layoutNum 20 and COUNTTOTAL 12,
			// eight fill items are requested from offset 0; with COUNTTOTAL 20 or more, none are;
			// a layout result without two elements requests all 20.
			int layoutNum = layoutContentNum; // 获取内容长度
			if (layoutList != null && layoutList.size() == 2) {
				Map temp = (Map) layoutList.get(0);
				int size = (Integer) temp.get("COUNTTOTAL");
				if (size < layoutNum) {
					additiveList = this.getAdditiveVODList(position, layoutType,
							contentType, aredIds, 0, layoutNum - size, vodType,
							isSubject, userProfile);
				}
			} else {
				additiveList = this.getAdditiveVODList(position, layoutType,
						contentType, aredIds, 0, layoutNum, vodType, isSubject,
						userProfile);
			}
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin to bulid return List.");
		}
		// 处理结果返回
		HashSet<String> contentIds = new HashSet<String>();
		List<Content> retList = new ArrayList<Content>();
		if (layoutList != null && layoutList.size() == 2) {
			List temp = (List)layoutList.get(1);
			if (temp != null && temp.size() > 0) {
				for (int i = 0; i < temp.size(); i++) {
					Content film = (Content) temp.get(i);
					contentIds.add(film.getContentId());
					retList.add(film);
					if (retList.size() >= layoutContentNum) {
						break;
					}
				}
			}
		}

		// Fill items are cast to VOD and appended after the layout items, up to layoutContentNum
		// in total. Skipped duplicates are not replaced: 12 layout items plus 8 fill items, of
		// which 2 repeat, give 18 items, not 20.
		if (additiveList != null && additiveList.size() == 2) {
			List tempAdditiveList = (List)additiveList.get(1);	
			if (null != tempAdditiveList) {
				for (int i = 0; i < tempAdditiveList.size(); i++) {
					VOD film = (VOD) tempAdditiveList.get(i);
					if (!contentIds.contains(film.getContentId())) {
						retList.add(film);
						if (retList.size() >= layoutContentNum) {
							break;
						}
					}
				}
			}
		}
		// station and length are applied to the merged list, and COUNTTOTAL becomes the
		// merged size.
		List result =  buildRetList(retList, station, length);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit getLayoutContentByPosition");
		}
		// trace log info
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb
					.append("Exit Func [DataCategoryImpHelp.getContentByLayoutType()],Result:");
			sb.append("result=").append(EPGUtil.toString(result));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		return result;
	}

	/**
	 * @param condition
	 *            Condition
	 * @param aredIds
	 *            String[]
	 * @param vodTypes
	 *            Integer[]
	 * @param bizDomain
	 *            String[]
	 * @param contentType
	 *            String[]
	 * @return Condition
	 */
	private Condition buildLayoutCondition(Condition condition, String[] aredIds,
			Integer[] vodTypes, String[] bizDomain, String[] contentType) {
		// The area filter applies to every content type. The per-type branches below are ORed
		// together, and the final contentType inCondition keeps only the requested types.
		Condition area = Conditions
				.inCondition("areaIds", aredIds);
		Condition domainCondition = CommonUtil.getBizDomainCondition(bizDomain);

		// category的contentType=200
		Condition category = Conditions.eqCondition("contentType", 200);
		// The same domainCondition object serves both the category branch and the vas branch.
		category = Conditions.andCondition(category, domainCondition);

		// VOD的 ,并且根据vodType 如果vodtype为1 则全局可见 ，否则根据vodbussinessdomain对应
		// 的业务域进行过滤
		Integer[] vodContentType = { 10, 4, 0 };
		// A VOD row passes when its contentType is in vodContentType, its vodType is in vodTypes,
		// and buildValidVodCondition accepts it. It also needs either vodType 0 with both the
		// default domain condition and vodbizdomains in the user's domains, or vodType 1 with
		// vodbizdomains matching. getVodTypes yields {0,0} or {0,1}; {0,0} rules out the vodType 1
		// alternative.
		Condition vod = Conditions.inCondition("contentType",
				vodContentType);
		Condition commonVodType = Conditions.inCondition("vodType",
				vodTypes);
		Condition vodDomainCondition = CommonUtil.getBizDomainCondition(bizDomain);
		Condition superCondition = Conditions.eqCondition("vodType", 1);
		superCondition = Conditions.andCondition(Conditions.inCondition(
				"vodbizdomains", bizDomain), superCondition);
		Condition commonVodCondition = Conditions.eqCondition(
				"vodType", 0);
		vodDomainCondition = Conditions.andCondition(vodDomainCondition,
				Conditions.inCondition("vodbizdomains", bizDomain));
		vodDomainCondition = Conditions.andCondition(vodDomainCondition,
				commonVodCondition);

		vodDomainCondition = Conditions.orCondition(vodDomainCondition,
				superCondition);
		vod = Conditions.andCondition(vod, commonVodType);
		vod = Conditions.andCondition(vod, vodDomainCondition);
		Condition vodValid = CommonUtil.buildValidVodCondition();
		vod = Conditions.andCondition(vod, vodValid);

		// The program branch needs contentType 300 and tvodStatus 1, with no domain test.
		Condition program = Conditions.eqCondition("contentType", 300);
		Condition tvodStauts = Conditions.eqCondition("tvodStatus", 1);
		program = Conditions.andCondition(program, tvodStauts);

		// 如果channel为c_bizdomain 和辖区同时限定
		Integer[] channelType = { 3, 2, 1, 5 };
		Condition channel = Conditions.inCondition("contentType",
				channelType);
		// The channel branch covers four contentType values and uses the channel-specific domain
		// condition rather than the one used for category and vas.
		channel = Conditions.andCondition(channel, CommonUtil
				.getBizDomainChannelCondition(bizDomain));

		// 如果VAS产品只过滤业务域
		Condition vas = Conditions.eqCondition("contentType", 100);
		vas = Conditions.andCondition(vas, domainCondition);

		// Because the five branches are ORed, a row only has to satisfy the branch for its own
		// content type.
		Condition all = Conditions.orCondition(category, vod);
		all = Conditions.orCondition(all, program);
		all = Conditions.orCondition(all, channel);
		all = Conditions.orCondition(all, vas);
		// When the per-domain search condition is null, the area filter ANDed with the type union
		// forms the whole condition.
		if (condition != null) {
			condition = Conditions.andCondition(condition, area);
			condition = Conditions.andCondition(condition, all);
		} else {
			condition = Conditions.andCondition(area, all);
		}
		// This filter is applied last, so a type that was not requested is excluded even when its
		// branch above matches.
		condition = Conditions.andCondition(condition, Conditions.inCondition(
				"contentType", contentType));
		return condition;
	}

    /**
     * 
     * @param location
     *            String
     * @param layoutContentType
     *            int
     * @param contentType
     *            String[]
     * @param areaIds
     *            String[]
     * @param startStation
     *            int
     * @param length
     *            int
     * @param isSubjectFlag
     *            int
     * @param userProfile
     *            UserProfile
     * @return List
     */
    public List getAdditiveVODList(String location, int layoutContentType,
            String[] contentType, String[] areaIds, int startStation,
            int length, int isSubjectFlag, UserProfile userProfile) {
        // Takes vodTypes from getVodTypes for the layout type given as a string. For layout type 4
        // the VOD filter therefore depends on the system parameter read through getBossEnable.
        return this.getAdditiveVODList(location, layoutContentType,
                contentType, areaIds, startStation, length, this
                        .getVodTypes(String.valueOf(layoutContentType)),
                isSubjectFlag, userProfile);
    }

    /**
     * 
     * @param position
     *            String
     * @param layoutContentType
     *            int
     * @param contentTypes
     *            String[]
     * @param areaIds
     *            String[]
     * @param station
     *            int
     * @param length
     *            int
     * @param vodType
     *            Integer[]
     * @param isSubject
     *            int
     * @param profile
     *            UserProfile
     * @return List
     */
    @SuppressWarnings({ "unchecked" })
    public List getAdditiveVODList(String position,
            int layoutContentType, String[] contentTypes, String[] areaIds,
            int station, int length, Integer[] vodType, int isSubject,
            UserProfile profile) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [DataCategoryImpHelp.getAdditiveVODList()],Parameters:");
            sb.append("userIP=").append(profile.getStbIp());
            sb.append(",subscribeList=").append(
                    EPGUtil.toString(profile.getSubscribeList()));
            sb.append(",loginOccasion=").append(profile.getLoginOccasion());
            sb.append(",position=").append(position);
            sb.append(",layoutType=").append(layoutContentType);
            sb.append(",contentType=").append(EPGUtil.toString(contentTypes));
            sb.append(",areaIds=").append(EPGUtil.toString(areaIds));
            sb.append(",station=").append(station);
            sb.append(",length=").append(length);
            sb.append(",vodType=").append(EPGUtil.toString(vodType));
            sb.append(",isSubject=").append(isSubject);
            sb.append(",userProfile=").append(EPGUtil.toString(profile));
            traceLogger.trace(profile.getUserId(), sb.toString());
        }
        String[] spIDs = profile.getSPIDs();
        String userGroupId = profile.getUserGroupId();
        String[] bizDomain = profile.getDataBizDomain();

        UserSubscribe subscribeList = profile.getSubscribeList();
        String loginOccasion = profile.getLoginOccasion();

        // result stays this empty list, without a COUNTTOTAL map, when layoutContentType is not 1,
        // 2, 3 or 4.
        List result = new ArrayList();
        int resultSize = 0;
        // This base filter is shared by every layout type: valid VOD, one of the given areas,
        // allowed SP ids, requested content types and the user's group. The vodType filter is kept
        // apart in commonVodType and is added in each branch below.
        Condition condition = CommonUtil.buildValidVodCondition();

        condition = Conditions.andCondition(condition, Conditions
                .inCondition("areaIds", areaIds));

        if (EPGSysLogger.isDebug() && ArrayUtils.isEmpty(spIDs)) {
            EPGSysLogger.debug("There is no spIDs available in UserProfile "
                    + ",so all content will be blocked !!!");
        }
        // 根据对应的spIDs过滤禁止的内容,特殊处理默认值-1
        Condition spIDCondition = EPGUtil.buildConditionOfSpIDs(bizDomain, spIDs,
                "-1");
        // When buildConditionOfSpIDs returns null, the error is logged and the query runs with no
        // SP restriction.
        if (null != spIDCondition) {
            condition = Conditions.andCondition(condition, spIDCondition);
        } else {
            EPGSysLogger.error("Build spIDs condition failed");
        }

        Condition commonVodType = Conditions.inCondition(
                "vodType", vodType);

        condition = Conditions.andCondition(condition, Conditions.inCondition(
                "contentType", contentTypes));

        condition = Conditions.andCondition(condition, EPGUtil
                .buildContentGroupCond(userGroupId));

        // A null or empty position takes the else branch, where sitcom rows with vodType 0 are
        // admitted even when pblFlag is not 1.
        if (position != null && !"".equals(position)) {

            // isSubject 1 limits rows to the position category and every leaf category below it.
            // Any other value does not restrict the category and only requires pblFlag 1.
            if (1 == isSubject) {
                ArrayList categoryIdList = new ArrayList();
                categoryIdList.add(position);
                // 递归查询categoryid下的所有叶子节点的category id
                getLeafCategoryId(areaIds, categoryIdList, position,
                        userGroupId);
                // categoryIdList ends up as the position id followed by the leaf ids in
                // depth-first order. Intermediate parent categories are not added.
                String[] resultCategoryIds = new String[categoryIdList.size()];
                resultCategoryIds = (String[]) categoryIdList
                        .toArray(resultCategoryIds);
                condition = Conditions.andCondition(condition, Conditions
                        .inCondition("categoryId",
                                resultCategoryIds));
            } else {
                Condition publishCondition = Conditions.eqCondition(
                        "pblFlag", 1);
                condition = Conditions.andCondition(condition,
                        publishCondition);
            }
        } else {
            // 如果pblflag为1或者(vodtype为0 and sitcomFlag为1)
            Condition publishCondition = Conditions.eqCondition(
                    "pblFlag", 1);
            Condition sitcomVodCondition = Conditions.andCondition(
                    Conditions.eqCondition("vodType", 0), Conditions
                            .eqCondition("sitcomFlag", 1));
            publishCondition = Conditions.orCondition(publishCondition,
                    sitcomVodCondition);
            condition = Conditions.andCondition(condition, publishCondition);
        }

        // Rows with vodType 0 must match the user's domains on both the default domain field and
        // vodbizdomains. Rows with vodType 1 only need vodbizdomains to match.
        Condition commonVodDomainConditon = CommonUtil
                .getBizDomainCondition(bizDomain);
        commonVodDomainConditon = Conditions.andCondition(
                commonVodDomainConditon, CommonUtil.getBizDomainCondition(
                        "vodbizdomains", bizDomain));
        commonVodDomainConditon = Conditions.andCondition(
                commonVodDomainConditon, Conditions.eqCondition(
                        "vodType", 0));
        Condition superCondition = Conditions.eqCondition("vodType",
                1);
        superCondition = Conditions.andCondition(CommonUtil
                .getBizDomainCondition("vodbizdomains", bizDomain),
                superCondition);
        Condition vodDomainCondition = Conditions.orCondition(
                commonVodDomainConditon, superCondition);

        condition = Conditions.andCondition(condition, vodDomainCondition);
        // order sorts by vodstarttime, newest first. orderForHot sorts by visitTimes compared as
        // integers, highest first.
        CriteriaOrderImpl order = OrderBy.VOD.vodstarttime().descending();
        CriteriaOrderImpl orderForHot = OrderBy.VOD.visitTimes()
                .descending().typeInt();
        List tempList = null;

        String currTime = DateHelper
                .getCurrentDate("yyyyMMddHHmmss");
        Criteria criteria = new Criteria(VOD.class);
        // 推荐位
        if (layoutContentType == 1) {
            // Layout type 1 queries isRecommend 2 first and tops up with isRecommend 1 items, both
            // under the shared condition and vodType filter.
            Condition recommend = Conditions.eqCondition(
                    "isRecommend", 2);
            recommend = Conditions.andCondition(commonVodType, recommend);
            recommend = Conditions.andCondition(condition, recommend);

            Condition recommendSec = Conditions.eqCondition(
                    "isRecommend", 1);
            recommendSec = Conditions.andCondition(commonVodType, recommendSec);
            recommendSec = Conditions.andCondition(condition, recommendSec);

            recommend = Conditions.andCondition(vodDomainCondition, recommend);
            recommendSec = Conditions.andCondition(vodDomainCondition,
                    recommendSec);
            criteria.setCondition(recommend);
            criteria.addCriteriaOrder(order);
            tempList = getVodList(criteria, order, subscribeList, loginOccasion,
                    station, length);
            // If COUNTTOTAL of the first query reaches length, the first result is returned alone.
            // With length 10 and COUNTTOTAL 6, the second query asks for 4 more, sorted by visits.
            if (tempList != null && tempList.size() >= 2) {
                Map size = (Map) tempList.get(0);
                List addList = null;
                int recsize = (Integer) size.get("COUNTTOTAL");
                if (recsize >= length) {
                    return tempList;
                }
                // 同步查询
                List<VOD> vodList = new ArrayList<VOD>();
                Criteria commonCriteria = new Criteria(VOD.class);
                commonCriteria.setCondition(recommendSec);
                commonCriteria.addCriteriaOrder(orderForHot);
                // The second query starts at the same station offset as the first.
                addList = getVodList(commonCriteria, orderForHot, subscribeList,
                        loginOccasion, station, length - recsize);
                // A second result without exactly two elements leaves the first result returned
                // unchanged.
                if (addList == null || addList.size() != 2) {
                    return tempList;
                }
                Map addSize = (Map) addList.get(0);
                int addSizeCount = (Integer) addSize.get("COUNTTOTAL");

                // COUNTTOTAL becomes the sum of the two counts, and the item list is the first
                // page followed by the second.
                resultSize = recsize + addSizeCount;
                vodList.addAll((List) tempList.get(1));
                vodList.addAll((List) addList.get(1));
                Map resultMap = new HashMap();
                resultMap.put("COUNTTOTAL", resultSize);

                result.add(resultMap);
                result.add(vodList);

            } else {
                // When the isRecommend 2 query gives fewer than two elements, the isRecommend 1
                // query alone becomes the result, with the full length.
                Criteria recommandCriteria = new Criteria(VOD.class);
                recommandCriteria.setCondition(recommendSec);
                recommandCriteria.addCriteriaOrder(orderForHot);
                tempList = getVodList(recommandCriteria, orderForHot,
                        subscribeList, loginOccasion, station, length);
                result = tempList;
            }

        } else if (layoutContentType == 2) { // 主动推荐为新影片
            // Layout type 2 keeps rows whose vodstarttime lies between today's midnight moved by
            // adjustDay by -newFilmDays days and today's midnight, and whose vodendtime is at or
            // after today's midnight. Appending "000000" to the yyyyMMdd date gives a
            // yyyyMMddHHmmss string.
            Condition newFilm = Conditions.andCondition(commonVodType, condition);
            // 新影片时返回正常日期片
            String today = DateHelper.getCurrentDate("yyyyMMdd");

            String beginTime = today + "000000";
            beginTime = StringDateUtil
                    .adjustDay(beginTime, -newFilmDays);
            String endTime = today + "000000";
            Condition timeCondition = Conditions.geCondition(
                    "vodstarttime", beginTime);
            timeCondition = Conditions.andCondition(timeCondition, Conditions
                    .leCondition("vodstarttime", endTime));
            timeCondition = Conditions.andCondition(timeCondition, Conditions
                    .geCondition("vodendtime", endTime));

            newFilm = Conditions.andCondition(newFilm, timeCondition);
            criteria.setCondition(newFilm);
            criteria.addCriteriaOrder(order);
            // DaylyDestroyed is set as the query filter for both date-window layout types, 2 and
            // 3.
            criteria.setFilter((DmcCompassQueryFilter) DaylyDestroyed.getInstance());
            tempList = getVodList(criteria, order, subscribeList, loginOccasion,
                    station, length);
            result = tempList;
        } else if (layoutContentType == 3) { // 主动推荐为将过期影片
            StringDateUtil.adjustDay(currTime, abateFilmDays);
            Condition abateFilm = Conditions
                    .andCondition(condition, commonVodType);
            // 将过期影片 时，返回在VOD产品包vodEndTime小于于指定条件范围数据
            String today = DateHelper.getCurrentDate("yyyyMMdd");

            // Layout type 3 keeps rows whose vodendtime lies between 235959 today and that time
            // moved by adjustDay by abateFilmDays days. The rows are sorted by vodstarttime,
            // newest first.
            String beginTime = today + "235959";
            String endTime = today + "235959";
            endTime = StringDateUtil
                    .adjustDay(endTime, abateFilmDays);

            Condition timeCondition = Conditions.geCondition(
                    "vodendtime", beginTime);
            timeCondition = Conditions.andCondition(timeCondition, Conditions
                    .leCondition("vodendtime", endTime));
            // 满足判断条件：（vodEndTime<=" + "current + abateFilmDays" +
            // "235959 ）
            abateFilm = Conditions.andCondition(abateFilm, timeCondition);
            criteria.setCondition(abateFilm);
            criteria.addCriteriaOrder(order);
            criteria.setFilter((DmcCompassQueryFilter) DaylyDestroyed.getInstance());
            tempList = getVodList(criteria, order, subscribeList, loginOccasion,
                    station, length);
            result = tempList;
        } else if (layoutContentType == 4) { // 排序类型:"热点排序量
            // Layout type 4 keeps only rows with visitTimes above 0 and sorts them by visitTimes
            // as integers, highest first.
            Condition hotFilm = Conditions.gtCondition(
                    "visitTimes", 0);
            hotFilm = Conditions.andCondition(commonVodType, hotFilm);
            hotFilm = Conditions.andCondition(hotFilm, condition);
            CriteriaOrderImpl hotOrder = OrderBy.VOD.visitTimes()
                    .descending().typeInt();
            criteria.setCondition(hotFilm);
            criteria.addCriteriaOrder(hotOrder);
            tempList = getVodList(criteria, hotOrder, subscribeList,
                    loginOccasion, station, length);
            result = tempList;
        }

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb
                    .append("Exit Func [DataCategoryImpHelp.getAdditiveVODList()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(profile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * 
     * @param criteria
     *            Criteria
     * @param order
     *            CriteriaOrderImpl
     * @param subscribeList
     *            UserSubscribe
     * @param loginOccasion
     *            String
     * @param station
     *            int
     * @param length
     *            int
     * @return List
     */
    @SuppressWarnings({ "unchecked" })
    private List getVodList(Criteria criteria, CriteriaOrderImpl order,
            UserSubscribe subscribeList, String loginOccasion, int station,
            int length) {
    	// Fetches length rows starting at station and converts them with buildResultList. Callers
    	// here read the result as the COUNTTOTAL map followed by the VOD list.
    	List searchList = repository.getList(criteria, station, length);
        List result = CommonUtil.buildResultList(searchList);		
        return result;
    }

	/**
	 * 
	 * @param condition
	 *            Condition
	 * @param profile
	 *            UserProfile
	 * @param station
	 *            int
	 * @param length
	 *            int
	 * @return List
	 */
	@SuppressWarnings( { "unchecked" })
	public List getCategoryList(Condition condition, UserProfile profile,
			int station, int length) {
		// Delegates with isWildCardSearch false, so the profile's domains, areas and user group
		// still restrict the categories.
		return getCategoryList(condition, profile, station, length, false);
	}

	/**
	 * 
	 * @param condition
	 *            Condition
	 * @param station
	 *            int
	 * @param length
	 *            int
	 * @param isWildCardSearch
	 *            boolean
	 * @return List
	 */
	@SuppressWarnings( { "unchecked" })
	public List getCategoryList(Condition condition, int station, int length,
			boolean isWildCardSearch) {
		// 获取分类列表, 条件中未指定customBuildable时默认只取customBuildable为0的栏目
		if (condition != null) {
			// The "0" filter is added only when customBuildable is absent or the empty string; an
			// explicit value passes through. A null condition becomes just customBuildable equal
			// to "0".
			Object customBuildable = CommonUtil
					.getValueFromCondition(condition, "customBuildable");
			if ((null == customBuildable) || "".equals(customBuildable)) {
				condition = Conditions.andCondition(condition, Conditions
						.eqCondition("customBuildable", "0"));
			}
		} else {
			condition = Conditions.eqCondition("customBuildable", "0");
		}
		// Unlike the profile overloads, these criteria carry no domain, area or user-group
		// restriction, only the caller's condition and the customBuildable default.
		Criteria criteria = CommonUtil.buildCatetoryCriteriaDetail(condition);
		criteria.setWildCardSearch(isWildCardSearch);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin to get Content list from repository.");
		}
		List tempList = repository.getList(criteria, station, length);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin to build ResultList.");
		}
		List result = CommonUtil.buildResultList(tempList);
		return result;
	}

	/**
	 * 
	 * @param condition
	 *            Condition
	 * @param userProfile
	 *            UserProfile
	 * @param station
	 *            int
	 * @param length
	 *            int
	 * @param isWildCardSearch
	 *            boolean
	 * @return List
	 */
	@SuppressWarnings( { "unchecked" })
	public List getCategoryList(Condition condition, UserProfile userProfile,
			int station, int length, boolean isWildCardSearch) {
		// trace log
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func [DataCategoryImplHelp.getCategoryList()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",condition=").append(EPGUtil.toString(condition));
			sb.append(",station=").append(station);
			sb.append(",length=").append(length);
			sb.append(",isWildCardSearch=").append(isWildCardSearch);
			sb.append(",userGroupId=").append(userProfile.getUserGroupId());
			sb.append(",bizDomain=").append(
					EPGUtil.toString(userProfile.getDataBizDomain()));
			sb.append(",areaIds=").append(
					EPGUtil.toString(userProfile.getRelationAreaIds()));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		String userGroupId = userProfile.getUserGroupId();
		String[] bizDomain = userProfile.getDataBizDomain();

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin to build criteria.");
		}
		String[] areaIds = userProfile.getRelationAreaIds();
		// buildCategoryCriteria combines the domains, areas and user group with the caller's
		// condition. No customBuildable default is added on this path.
		Criteria criteria = CommonUtil.buildCategoryCriteria(bizDomain,
				condition, areaIds, userGroupId);
		criteria.setWildCardSearch(isWildCardSearch);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin to get Content list from repository.");
		}
		List tempList = repository.getList(criteria, station, length);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin to build ResultList.");
		}
		List result = CommonUtil.buildResultList(tempList);
		// trace log
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Exit Func [DataCategoryImplHelp.getCategoryList()],Result:");
			sb.append("result=").append(EPGUtil.toString(result));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		return result;
	}

	/**
	 * 
	 * @param condition
	 *            Condition
	 * @param station
	 *            int
	 * @param length
	 *            int
	 * @param profile
	 *            UserProfile
	 * @return List
	 */
	@SuppressWarnings( { "unchecked" })
	public List getContentsList(Condition condition, int station, int length,
			UserProfile profile) {
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(profile.getUserId(),
					"Enter Func[DataCategoryImplHelp.getContentsList()] !"
							+ " condition=" + EPGUtil.toString(condition)
							+ "|station=" + station + "|length=" + length);
		}

		// 如果分类id不为空，判断分类是否有效
		Category category = null;

		// 从条件中得到分类id
		String categoryId = (String) CommonUtil
				.getValueFromCondition(condition, "categoryId");
		// An id that getAndCheckCategory rejects ends the call with a plain empty list that has no
		// COUNTTOTAL map. Without an id, category stays null, and getDisplayOrder receives null.
		if (categoryId != null && !categoryId.isEmpty()) {
			category = repository.getAndCheckCategory(categoryId);
			if (category == null) {
				if (traceLogger.isTraceEnable()) {
					traceLogger.trace(profile.getUserId(),
							"[DataCategoryImplHelp.getContentsList()] category is null! categoryId="
									+ categoryId);
				}
				return new ArrayList();
			}
		}
		// The flag must be stored before buildContentCriteria runs, because that method reads the
		// field to decide whether channels are also matched on the user's strategy id.
		arrangeChannelFlay = repository.getSystemParam().getIsArrangeChannel();
		int lang = profile.getLang();
		List<CriteriaOrderImpl> orderList = CommonUtil
				.getDisplayOrder(category, lang);

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin to build criteria.");
		}

		String[] areaIds = profile.getRelationAreaIds();

		String[] bizDomain = profile.getDataBizDomain();

		int userMultiMixStrategyId = profile.getUserMultiMixStrategyId();

		Criteria criteria = this.buildContentCriteria(categoryId, condition,
				orderList, areaIds, bizDomain, userMultiMixStrategyId);

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin to get Content list from repository.");
		}

		if (traceLogger.isTraceEnable()) {
			traceLogger
					.trace(profile.getUserId(),
							"[DataCategoryImplHelp.getContentsList()] ! criteria="
									+ EPGUtil.toString(criteria) + "|station="
									+ station + "|length=" + length);
		}

		// The caller's station and length page the repository query directly, with no clamping to
		// layoutContentNum.
		List tempList = repository.getList(criteria, station, length);

		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(profile.getUserId(),
					"[DataCategoryImplHelp.getContentsList()] tempList="
							+ EPGUtil.toString(tempList));
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin to build ResultList.");
		}
		List result = CommonUtil.buildResultList(tempList);

		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(profile.getUserId(),
					"Exit Func[DataCategoryImplHelp.getContentsList()] result="
							+ EPGUtil.toString(result));
		}

		return result;
	}

	/**
	 * 
	 * @param condition
	 *            Condition
	 * @param station
	 *            int
	 * @param length
	 *            int
	 * @param profile
	 *            UserProfile
	 * @param contentTypes
	 *            int[]
	 * @return List
	 */
	@SuppressWarnings( { "unchecked" })
	public List getContentsList(Condition condition, int station, int length,
			UserProfile profile, int[] contentTypes) {
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(profile.getUserId(),
					"Enter Func[DataCategoryImplHelp.getContentsList()] ! condition="
							+ EPGUtil.toString(condition) + "|station="
							+ station + "|length=" + length);
		}
		// 如果分类id不为空，判断分类是否有效
		Category category = null;

		// 从条件中得到分类id
		String categoryId = (String) CommonUtil
				.getValueFromCondition(condition, "categoryId");
		// Same category check as the other overload: a rejected id returns an empty list before
		// any parameter or order lookup.
		if (categoryId != null && !categoryId.isEmpty()) {
			category = repository.getAndCheckCategory(categoryId);
			if (category == null) {
				if (traceLogger.isTraceEnable()) {
					traceLogger.trace(profile.getUserId(),
							"[DataCategoryImplHelp.getContentsList()] category is null! categoryId="
									+ categoryId);
				}
				return new ArrayList();
			}
		}

		arrangeChannelFlay = repository.getSystemParam().getIsArrangeChannel();
		int lang = profile.getLang();
		List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();

		// Only the first element chooses the ordering, so contentTypes must hold at least one
		// element. It is turned into a string to match the constant arrays.
		int contentType = contentTypes[0];
		// 按内容类型选择排序方式
		if (ArrayUtils.contains(EPGConstants.getCONTENT_TYPE_VOD_ARRAY(),
				contentType + "")) {
			orderList = CommonUtil.getCustomDisplayOrder(category, lang);
		} else if (ArrayUtils.contains(EPGConstants
				.getCONTENT_TYPE_CHANNEL_ARRAY(), contentType + "")) {
			// With the arrange flag at 1, channels sort on contentIndex; otherwise they sort on
			// channelIndex. Both are compared as integers.
			if (1 == arrangeChannelFlay) {
				orderList = Arrays
						.asList((new CriteriaOrderImpl[] { OrderBy.Channel
								.customChannelorderIndex("contentIndex")
								.typeInt() }));
			} else {
				orderList = Arrays
						.asList((new CriteriaOrderImpl[] { OrderBy.Channel
								.customChannelorderIndex("channelIndex")
								.typeInt() }));
			}

		} else {
			// Types that are neither VOD nor channel fall back to the category's display order for
			// the profile language.
			orderList = CommonUtil.getDisplayOrder(category, lang);
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin to build criteria.");
		}

		String[] areaIds = profile.getRelationAreaIds();

		String[] bizDomains = profile.getDataBizDomain();

		int userMultiMixStrategyId = profile.getUserMultiMixStrategyId();
		Criteria criteria = this.buildContentCriteria(categoryId, condition,
				orderList, areaIds, bizDomains, userMultiMixStrategyId);

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin to get Content from repository.");
		}

		if (traceLogger.isTraceEnable()) {
			traceLogger
					.trace(profile.getUserId(),
							"[DataCategoryImplHelp.getContentsList()] ! criteria is"
									+ EPGUtil.toString(criteria) + "|station is"
									+ station + "|length is" + length);
		}
		List tempList = repository.getList(criteria, station, length);

		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(profile.getUserId(),
					"[DataCategoryImplHelp.getContentsList()] tempList is"
							+ EPGUtil.toString(tempList));
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin to build ResultList.");
		}

		List result = CommonUtil.buildResultList(tempList);

		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(profile.getUserId(),
					"Exit Func[DataCategoryImplHelp.getContentsList()] result is"
							+ EPGUtil.toString(result));
		}

		return result;
	}

	/**
	 * 功能说明：构建content查询条件 Build criteria for contents
	 * 
	 * @param categoryId
	 *            String 分类id
	 * @param condition
	 *            Condition 查询条件
	 * @param orderList
	 *            List<CriteriaOrderImpl> 排序条件
	 * @param areaIds
	 *            String[] 辖区信息
	 * @param bizDomain
	 *            String[] 业务域信息
	 * @param userMultiMixStrategyId
	 *            int 地市多媒体混排策略id
	 * @return Criteria 返回查询条件
	 */
	private Criteria buildContentCriteria(String categoryId,
			Condition condition, List<CriteriaOrderImpl> orderList,
			String[] areaIds, String[] bizDomain, int userMultiMixStrategyId) {
		if (EPGSysLogger.isDebug()) {
			StringBuffer logBuffer = new StringBuffer();
			logBuffer.append("CategoryId = " + categoryId).append(";");
			if (condition != null) {
				logBuffer.append("condition = " + condition.toString()).append(
						";");
			} else {
				logBuffer.append("condition = null ").append(";");
			}
			logBuffer.append("orderList = " + orderList).append(";");
			if (areaIds != null) {
				logBuffer.append("areaIds = ").append(Arrays.asList(areaIds))
						.append(";");
			} else {
				logBuffer.append("areaIds = null").append(";");
			}
			if (bizDomain != null) {
				logBuffer.append("bizDomain = ").append(Arrays.asList(bizDomain))
						.append(";");
			} else {
				logBuffer.append("bizDomain = null").append(";");
			}
			logBuffer.append("userMultiMixStrategyId = " + userMultiMixStrategyId)
					.append(";");
			EPGSysLogger.debug(logBuffer.toString());
		}

		// VAS的 and CommonUtil.getBizDomainCondition(bizDomain)
		Condition vasCondition = Conditions.eqCondition(
				"contentType", String.valueOf(100));

		// VAS rows need contentType 100, compared here as the string "100", and a match on the
		// user's domains.
		vasCondition = Conditions.andCondition(vasCondition, CommonUtil
				.getBizDomainCondition(bizDomain));

		// 如果channel为c_bizdomain 和辖区同时限定
		String[] chanContentType = new String[] { String.valueOf(3),
				String.valueOf(1), String.valueOf(2), String.valueOf(5) };

		// Channel rows match these four contentType strings. Domain and strategy limits are added
		// further down.
		Condition channelCondition = Conditions.inCondition(
				"contentType", chanContentType);

		// PAPER的 不过滤业务域
		Condition paperCondition = Conditions.eqCondition(
				"contentType", 201);

		// VOD 根据vodstatus是否真正的状态是在播还是不在播
		Condition vodCondition = Conditions.eqCondition("vodStatus", 1);

		// A VOD row needs vodStatus 1 and either a match on the user's domains or vodType 1 with
		// vodbizdomains matching. Unlike buildLayoutCondition, this branch tests no contentType.
		Condition vodDomainCondition = CommonUtil
				.getBizDomainCondition(bizDomain);
		Condition superCondition = Conditions.eqCondition("vodType", 1);
		superCondition = Conditions.andCondition(CommonUtil
				.getBizDomainCondition("vodbizdomains", bizDomain),
				superCondition);
		vodDomainCondition = Conditions.orCondition(vodDomainCondition,
				superCondition);
		vodCondition = Conditions.andCondition(vodDomainCondition, vodCondition);

		// Both settings add the channel domain condition when buildChannelBizDomainCondition
		// returns one. Only arrange flag 1 adds strategyIDs equal to the user's multi-mix strategy
		// id.
		if (1 == arrangeChannelFlay) {
			Condition strategyIDsCon = Conditions.eqCondition("strategyIDs",
					userMultiMixStrategyId);
			channelCondition = Conditions.andCondition(channelCondition,
					strategyIDsCon);
			Condition domainCondition = CommonUtil
					.buildChannelBizDomainCondition(bizDomain);
			if (domainCondition != null) {
				channelCondition = Conditions.andCondition(channelCondition,
						domainCondition);
			}
		} else {
			Condition domainCondition = CommonUtil
					.buildChannelBizDomainCondition(bizDomain);
			if (domainCondition != null) {
				channelCondition = Conditions.andCondition(channelCondition,
						domainCondition);
			}
		}

		// 如果program为云平台支持的节目
		Condition programCondition = Conditions.eqCondition("tvodSupport", true);

		// 或
		Condition allCondition = Conditions.orCondition(vodCondition,
				paperCondition);
		// The program branch tests only tvodSupport, with no contentType or domain check, and is
		// ORed in with the other branches.
		allCondition = Conditions.orCondition(allCondition, programCondition);
		allCondition = Conditions.orCondition(allCondition, channelCondition);

		allCondition = Conditions.orCondition(allCondition, vasCondition);

		// 和
		if (condition != null) {
			// The caller's condition, which may carry categoryId, is ANDed with the union.
			// buildCriteria then receives the areas, the order list and Content as the target
			// class.
			condition = Conditions.andCondition(condition, allCondition);
		} else {
			condition = allCondition;
		}
		return CommonUtil.buildCriteria(condition, orderList, areaIds,
				Content.class);
	}
	
    /**
     * @param resultList
     *            List
     * @param station
     *            int
     * @param length
     *            int
     * @return List
     */
    @SuppressWarnings({ "unchecked" })
    private List buildRetList(List resultList, int station, int length) {
        // COUNTTOTAL is the merged size before paging. With layoutContentNum 20 and 18 items,
        // station 5 and length -1 give length 15, and getSubList starts at index 5. Station -3
        // with length 10 starts at 0 and keeps 10. A null or empty input gives COUNTTOTAL 0 and an
        // empty list.
        List result = new ArrayList();
        Map<String, Integer> sizeMap = new HashMap<String, Integer>();
        if (null != resultList && resultList.size() > 0) {
            if (station < 0) {
                station = 0;
            }
            if (length < 0 || (station + length) > layoutContentNum) {
                length = layoutContentNum - station;
            }
            sizeMap.put("COUNTTOTAL", resultList.size());
            resultList = EPGUtil.getSubList(station, length, resultList);
        } else {
            sizeMap.put("COUNTTOTAL", 0);
            resultList = new ArrayList();
        }
        result.add(sizeMap);
        result.add(resultList);
        return result;
    }

	/**
	 * @param condition
	 *            Condition
	 * @param userGroupId
	 *            String
	 * @return List
	 */
	public List getCategoryListByCode(Condition condition, String userGroupId) {
		// trace log
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter [getCategoryListByCode]");
			sb.append(condition.toString());
			sb.append(userGroupId);
			EPGSysLogger.debug(sb.toString());
		}
		// Searches categories by the caller's condition alone, through fullSearch with -1 for both
		// station and length. userGroupId only appears in the debug log.
		Criteria criteria = new Criteria(Category.class, true);

		criteria.setCondition(condition);
		List tempList = repository.fullSearch(criteria, -1, -1);
		List result = CommonUtil.buildResultList(tempList);
		return result;
	}

	/**
	 * @param areaIds
	 *            String[]
	 * @param leafCategoryIdList
	 *            ArrayList
	 * @param fatherCategoryId
	 *            String
	 * @param userGroupId
	 *            String
	 */
	@SuppressWarnings( { "unchecked" })
	private static void getLeafCategoryId(String[] areaIds,
			ArrayList leafCategoryIdList, String fatherCategoryId,
			String userGroupId) {
		// Loads the children of fatherCategoryId that are visible to the given areas and user
		// group. Children with hasChildren 1 are recursed into after the loop; the others are
		// appended as leaves. For a parent A with children B (a leaf) and C (children D and E),
		// the list receives B, then D and E.
		Condition condition = Conditions.eqCondition(
				"parentCategoryId", fatherCategoryId);
		Criteria criteria = CommonUtil.buildCatetoryCriteriaDetail(condition);
		Condition areaGrpConditon = Conditions.andCondition(CommonUtil
				.getAreaCondition(areaIds), CommonUtil
				.getUserGroupCondition(userGroupId));
		criteria.setCondition(Conditions.andCondition(criteria.getCondition(),
				areaGrpConditon));
		List tempList = CommonUtil.getDataSource().getList(criteria);
		ArrayList tempIdList = new ArrayList();
		if (null != tempList) {
			for (int i = 0; i < tempList.size(); i++) {
				Category category = (Category) tempList.get(i);
				if (category.getHasChildren() == 1) {
					tempIdList.add(category.getContentId());
				} else {
					leafCategoryIdList.add(category.getContentId());
				}
			}
		}
		if (tempIdList.size() > 0) {
			String[] tempFatherId = new String[tempIdList.size()];
			// The parent ids are copied into an array before the recursive calls, and every call
			// appends to the same leafCategoryIdList.
			tempIdList.toArray(tempFatherId);
			for (String tpid : tempFatherId) {
				getLeafCategoryId(areaIds, leafCategoryIdList, tpid, userGroupId);
			}
		}
	}

	/**
	 * 描述：根据layoutType 的不同添加不同的vodType过滤条件,如果为主动推荐,过滤情况可能为只显示一级,需要喊BOSS获取状态
	 * @param layoutType String
	 * @return Integer[]
	 */
	public Integer[] getVodTypes(String layoutType) {
		// Both slots start at 0. Layout type "4" gets {0,1} only when getBossEnable returns 2, and
		// {0,0} otherwise. Every other layout type gets {0,1}. The array feeds the vodType
		// inCondition filters. layoutType must not be null.
		Integer[] vodtypes = new Integer[2];
		vodtypes[0] = 0;
		vodtypes[1] = 0;
		// 如果为主动推荐,过滤情况可能为只显示一级,需要喊BOSS
		// 获取状态
		if (layoutType.equals(String.valueOf(4))) {
			SystemParam sysParam = repository.getSystemParam(); 
			if (2 == sysParam.getBossEnable()) {
				vodtypes[1] = 1;
			}
		} else {
			vodtypes[1] = 1;
		}
		return vodtypes;
	}

}
