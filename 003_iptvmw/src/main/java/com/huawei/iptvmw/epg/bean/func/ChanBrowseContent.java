package com.huawei.iptvmw.epg.bean.func;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsBuildBill;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.filter.ChannelIDFilter;
import com.huawei.iptvmw.epg.filter.PlayBillFilter;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.iptvmw.util.ToStringUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang.StringUtils;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.playurl.PlayUrlService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.FirstPageParam;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.xtvmw.commons.lang.ServiceUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import com.huawei.iptvmw.epg.filter.PlaybillIdFilter;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataCategoryImplHelp;
import com.huawei.iptvmw.epg.util.CodeTransformUtil;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.facade.service.LockImplHelp;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.util.ContentUtil;
import com.huawei.iptvmw.facade.bean.info.ChannelLogo;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import java.util.HashSet;
import java.util.Set;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.MixedChannelRelation;
import java.util.Iterator;
import org.apache.commons.collections.MapUtils;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import org.springframework.util.CollectionUtils;
import com.huawei.iptvmw.epg.filter.PlayBillTimerShaft;
import com.huawei.iptvmw.facade.bean.info.ChannelBitRelation;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.PlaybillMediaFile;
import com.huawei.iptvmw.facade.bean.info.TvodProduct;
import com.huawei.xtvmw.condition.Criteria;
import com.huawei.xtvmw.repository.exception.RepositoryException;
import java.util.Collection;

/**
 * Channel and bill browsing logic: building time ranges, bill conditions,
 * formatted bill lists and special channel information.
 * <p>
 * Builds the channel, program and recording views for EPG browsing; every lookup is filtered
 * against the user's areas, language, business domains and user group.
 * <p>
 * Looks up content by external code for several content types, and lists the recorded playbills of
 * one channel within its recording window.
 * <p>
 * This class builds time windows and conditions for channel and playbill queries. Record-window
 * methods return null for an invalid request and an empty array when the channel is missing or has
 * no record length.
 * <p>
 * Builds the channel maps returned to EPG pages. Lookups go through help, which must be set before
 * any public method is called. The result lists used here hold two entries: index 0 is a summary
 * map and index 1 is the list of records.
 * <p>
 * Builds the channel lists for EPG pages. Each query goes through help and combines the caller's
 * filters with the user's group, SP and mix-strategy conditions. Channel entities are then
 * converted into key/value maps.
 * <p>
 * Builds channel play bill queries scoped to one user. Methods without a UserProfile parameter
 * build it from the request field, and getChannelWeeklyList goes through the help field.
 */
public class ChanBrowseContent {
    /** 接口实现Helper */
	private DataChannelImplHelp help = null;

	/**
	 * Static, so one map is shared by every instance and request thread; the concurrent map keeps
	 * that access safe.
     * This static cache is shared by every instance and every request. Entries are only added
     * here, never removed, so one map lives per channel and domain combination.
     * Shared by all instances. Keys have the form "channelId,bizDomains", which is why
     * clearChannelMap(String) removes every key that starts with the channel id and a comma.
	 */
	private static ConcurrentHashMap<String, PerFieldHashMap> maps = new ConcurrentHashMap<String, PerFieldHashMap>();

	/**
	 * Matches channels whose live attribute is the string "1"; getLiveChanListByTypeId ANDs it
	 * into its query, and channelNoTvod ORs it with the nvod test.
	 */
	private static Condition liveChannel = Conditions
			.eqCondition("live", "1");

    /**
     * Shared by both TVOD conditions and by the category condition.
     * This condition is static and shared by every instance, and it restricts the lookup to
     * TVOD-supporting playbills.
     */
	private static Condition tvodSupportCondition = Conditions
			.eqCondition("tvodSupport", true);

	/**
	 * Single-value status test; with tvodSupportCondition it forms tvodCondition1, which
	 * buildBillCondition uses for play type 4 when statusFlag is 0.
	 */
	private static Condition tvodStatusCondition1 = Conditions
			.eqCondition("tvodStatus", 1);

	/**
	 * Chosen by buildBillCondition for TVOD bills when statusFlag is 0, so only bills that support
	 * TVOD and have tvodStatus 1 match.
	 */
	private static Condition tvodCondition1 = Conditions.andCondition(
			tvodSupportCondition, tvodStatusCondition1);

	/**
	 * Status values accepted by tvodStatusCondition2; the array is static and read while the class
	 * loads.
	 */
	private static Integer[] status = new Integer[] { 1, 0, 2 };

	/**
	 * Accepts a tvodStatus of 1, 0 or 2, so it is wider than tvodStatusCondition1.
	 */
	private static Condition tvodStatusCondition2 = Conditions.inCondition(
			"tvodStatus", status);

	/**
	 * Chosen by buildBillCondition for TVOD bills when statusFlag is anything other than 0, for
	 * example the 1 passed by getRecProgContextInfo.
	 */
	private static Condition tvodCondition2 = Conditions.andCondition(
			tvodSupportCondition, tvodStatusCondition2);

	/**
	 * Only used as the left operand of channelNo; it is not ANDed into any query by itself.
	 */
	private static Condition channelNoTvod = Conditions.orCondition(
			liveChannel, Conditions.eqCondition("nvod",
					"1"));

	/**
	 * Matches live channels, nvod channels, or contentType "100"; channelNoTvod is the same test
	 * without the contentType term.
     * This is built once at class load, and buildChanCondition ANDs it into every channel query.
	 */
	private static Condition channelNo = Conditions.orCondition(channelNoTvod,
			Conditions.eqCondition("contentType",
					String.valueOf(100)));

	/**
	 * Set only by the one-argument constructor and otherwise null. Methods that call new
	 * UserProfile(request), request.getSession(), ServiceHelp(request) or
	 * VodBrowseContent(request) depend on it, while getServerName and getServerPort fall back to
	 * EPGUtil values when it is null.
	 */
	private HttpServletRequest request;

    /**
     * MSA trace
	 * 调试性跟踪日志
     * TRACE
     */
	private final TraceLogger traceLogger = TraceLogger.getLogger();

	/**
	 * 调试性跟踪日志构建器
	 */
	private MethodParamLogBuilder logBuilder = MethodParamLogFactory
			.getLogBuilder(ChanBrowseContent.class);

	/**
	 * Leaves request null, so only methods that take a UserProfile and never read request should
	 * be called on an instance built this way.
	 */
	public ChanBrowseContent() {
		this.help = DataChannelImplHelp.getInstance();
	}

	/**
	 * Use this constructor for the many methods that derive the user group, SP ids or session from
	 * the current HTTP request instead of from a UserProfile argument.
	 */
	public ChanBrowseContent(HttpServletRequest request) {
		this.request = request;
		this.help = DataChannelImplHelp.getInstance();
	}

	/**
	 * Returns the live channels of one category for one page as the two-entry list from
	 * help.getChanList, with index 1 replaced by channel maps from buildChannelMap. The query ANDs
	 * the category/name condition, live=1, the profile's user-group condition and, when the
	 * builder returns one, the SP/business-domain condition; a null SP condition only logs an
	 * error and the query runs without it.
	 */
	public List getLiveChanListByTypeId(String categoryId,
			UserProfile userProfile, ParamsPageQuery pageQuery) {
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func [ChanBrowseContent.getLiveChanListByTypeId]");
			sb.append("categoryId = ").append(categoryId);
			sb.append("userProfile = ").append(ToStringUtil.toString(userProfile));
			sb.append(pageQuery);
			EPGSysLogger.debug(sb.toString());
		}
		// A channel type of -1 and false are passed to buildChanByNameCondition, the same pair
		// getChannelListByCategoryId uses, so no channel-type restriction is added here beyond
		// live=1.
		Condition condition = EPGUtil.buildChanByNameCondition(categoryId, -1,
				false);
		condition = Conditions.andCondition(condition, liveChannel);

		// The user group is taken from the profile argument here, whereas
		// getChannelListByCategoryId reads it from a profile rebuilt from request.
		String userGroupId = userProfile.getUserGroupId();
		condition = Conditions.andCondition(condition,
				EPGUtil.buildContentGroupCond(userGroupId));

		// The logic map travels to help.getChanList; its only key, orderStatus, carries the system
		// parameter that says whether unauthorized channels are returned.
		HashMap logic = new HashMap();
		int isGetUnauthorizedChannel = CommonUtil.getDataSource()
				.getSystemParam().getIsGetUnauthorizedChannel();
		logic.put("orderStatus", isGetUnauthorizedChannel);

		String[] userBizDomains = userProfile.getUserBizDomains();

		 Condition spIDCondition =
		 SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(userProfile);
		 if (null != spIDCondition)
		 {
		 condition = Conditions.andCondition(condition, spIDCondition);
		 }
		 else
		 {
		 EPGSysLogger.error("Build spIDs condition failed !!!");
		 }
		// The result is expected to hold a summary at index 0 and the Channel list at index 1;
		// buildChannelMap leaves any other shape untouched.
		List sourceList = help.getChanList(condition, new ParamsChanBrower(
				userProfile), pageQuery, logic);
		int lang = userProfile.getLang();
		// buildChannelMap rewrites sourceList in place, so the list returned below is the same
		// object with channel maps at index 1.
		buildChannelMap(sourceList, lang, userBizDomains);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [ChanBrowseContent.getLiveChanListByTypeId]");
		}
		return sourceList;
	}

	/**
	 * Lists the TVOD bills recorded on a channel from now minus the channel's record length up to
	 * now, as strings built by buildPlayBill. An empty array comes back when ChannelIDFilter
	 * rejects the channel; statusFlag 0 restricts bills to tvodStatus 1 and any other value
	 * accepts 0, 1 or 2, through buildBillCondition.
	 */
	public String[] getRecBill(int progId, int statusFlag,
			UserProfile userProfile) {
		// The channel is looked up by its id as a string; the filter below decides whether a
		// missing or out-of-area channel is accepted.
		Channel channel = (Channel) CommonUtil.getDataSource().getItem(
				String.valueOf(progId), Channel.class);

		if (traceLogger.isTraceEnable()) {
			StringBuffer message = new StringBuffer();
			message.append("[ChanBrowseContent.getRecBill],").append(
					"get channel ");
			message.append(progId);
			message.append(",channelinfo is ");
			message.append(channel);

			traceLogger.trace(userProfile.getUserId(), message.toString());
		}

		String[] areaIds = userProfile.getRelationAreaIds();
		String[] userBizDomains = userProfile.getUserBizDomains();
		int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam()
				.getIsArrangeChannel();
		// The filter combines the system's arrange-channel flag with the user's related areas and
		// business domains, so a channel outside the user's areas yields an empty result.
		ChannelIDFilter channelIDFilter = new ChannelIDFilter(arrangeChannelFlay,
				areaIds, userBizDomains);

		boolean isCheckSuccess = channelIDFilter.accept(channel);
		if (!isCheckSuccess) {
			if (traceLogger.isTraceEnable()) {
				StringBuffer message = new StringBuffer();
				message.append("[ChanBrowseContent.getRecBill],")
						.append("cann't filter channel.")
						.append("The condition is");
				message.append("arrangeChannelFlay = " + arrangeChannelFlay);
				message.append(",areaIds = " + EPGUtil.toString(areaIds));
				message.append(",bizdomain = "
						+ StringUtil.arraysToString(userBizDomains));
				traceLogger.trace(userProfile.getUserId(), message.toString());
			}
			return new String[] {};
		}

		// The record length is in seconds; a length of 7200 makes the window start two hours
		// before the current time.
		int recLength = channel.getRecordLength();
		String sCurrTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
		String sBeginTime = StringDateUtil.adjustSecond(sCurrTime, -1
				* recLength);

		// Because begin and end are both set, buildTime takes them as they are and ignores date
		// and recStatus; play type 4 is what makes buildBillCondition add the TVOD terms.
		ParamsBuildBill paramsBuildBill = new ParamsBuildBill();
		paramsBuildBill.setProgId(progId);
		paramsBuildBill.setBeginTime(sBeginTime);
		paramsBuildBill.setEndTime(sCurrTime);
		paramsBuildBill.setPalyType(4);
		paramsBuildBill.setRecStatus(1);
		paramsBuildBill.setStatusFlag(statusFlag);
		paramsBuildBill.setUserBizDomains(userBizDomains);
		// The returned map always has the keys condition and filter, which are read back by name
		// on the next two lines.
		Map tempMap = buildBillCondition(paramsBuildBill);

		Condition condition = (Condition) tempMap.get("condition");
		PlayBillFilter filter = (PlayBillFilter) tempMap.get("filter");

		// The singleton is fetched again here rather than read from the help field; both come from
		// DataChannelImplHelp.getInstance().
		DataChannelImplHelp dataChannelImplHelp = DataChannelImplHelp
				.getInstance();
		if (traceLogger.isTraceEnable()) {
			StringBuffer message = new StringBuffer();
			message.append("[ChanBrowseContent.getRecBill],").append(
					"get channel condition.");
			message.append("The condition is ");
			message.append(tempMap);
			message.append(",the paramsChanBrower is ");
			message.append(new ParamsChanBrower(userProfile).toString());
			message.append(",the paramsPageQuery is ");
			message.append(ParamsPageQuery.DEFAULT);
			message.append(",the filter is ");
			message.append(filter);

			traceLogger.trace(userProfile.getUserId(), message.toString());
		}
		// ParamsPageQuery.DEFAULT is passed, so paging is left to whatever the default page query
		// allows.
		List sourceList = dataChannelImplHelp.getProgBill(condition,
				new ParamsChanBrower(userProfile), ParamsPageQuery.DEFAULT,
				filter);

		if (traceLogger.isTraceEnable()) {
			StringBuffer message = new StringBuffer();
			message.append("[ChanBrowseContent.getRecBill],").append(
					"get all playbill list.");
			message.append("The list is ");
			message.append(sourceList);

			traceLogger.trace(userProfile.getUserId(), message.toString());
		}
		// The two-argument buildPlayBill uses statusFlag 1, so no bill is dropped for its TVOD
		// status at this stage; status filtering was already done by the condition.
		String[] result = buildPlayBill(sourceList, userProfile.getLang());

		if (traceLogger.isTraceEnable()) {
			StringBuffer message = new StringBuffer();
			message.append("[ChanBrowseContent.getRecBill],")
					.append("get  playbill list by lang "
							+ userProfile.getLang());
			message.append(",the list is ");
			message.append(EPGUtil.toString(result));
			traceLogger.trace(userProfile.getUserId(), message.toString());
		}
		return result;
	}

	/**
	 * Same as the other getRecBill overload except that the window comes from buildDateTime for
	 * the given day with recStatus 1, not from begin and end times. Returns null for a null date
	 * or one shorter than eight characters, and an empty array when the channel filter rejects the
	 * channel.
	 */
	@ParamIdentity(value = { "progId", "date", "statusFlag", "userProfile" })
	public String[] getRecBill(int progId, String date, int statusFlag,
			UserProfile userProfile) {
		// The date is validated before the trace log runs, so an invalid date never reaches
		// userProfile and returns null rather than an empty array.
		if (null == date || date.length() < 8) {
			EPGSysLogger.error("The date is invalid,date:" + date);
			return null;
		}

		if (traceLogger.isTraceEnable()) {
			String logString = this.logBuilder.buildMethodLog(
					"Enter ChanBrowseContent.getRecBill", new Object[] {
							progId, date, statusFlag });
			traceLogger.trace(userProfile.getUserId(), logString);
		}

		Channel channel = (Channel) CommonUtil.getDataSource().getItem(
				String.valueOf(progId), Channel.class);

		int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam()
				.getIsArrangeChannel();

		ChannelIDFilter channelIDFilter = new ChannelIDFilter(arrangeChannelFlay,
				userProfile.getRelationAreaIds(),
				userProfile.getUserBizDomains());

		boolean isCheckSuccess = channelIDFilter.accept(channel);
		if (!isCheckSuccess) {
			return new String[] {};
		}

		// No begin or end time is set, so buildTime falls through to its date branch and
		// buildDateTime computes the window.
		ParamsBuildBill paramsBuildBill = new ParamsBuildBill();
		paramsBuildBill.setProgId(progId);
		paramsBuildBill.setDate(date);
		paramsBuildBill.setPalyType(4);
		paramsBuildBill.setUserBizDomains(userProfile.getUserBizDomains());
		paramsBuildBill.setRecStatus(1);
		paramsBuildBill.setStatusFlag(statusFlag);
		// The cast holds because buildBillCondition always creates a HashMap.
		HashMap tempMap = (HashMap) buildBillCondition(paramsBuildBill);
		Condition condition = (Condition) tempMap.get("condition");
		PlayBillFilter filter = (PlayBillFilter) tempMap.get("filter");

		DataChannelImplHelp dateChannelImplHelp = DataChannelImplHelp
				.getInstance();
		ParamsChanBrower paramsChanBill = new ParamsChanBrower(userProfile);

		List sourceList = dateChannelImplHelp.getProgBill(condition,
				paramsChanBill, ParamsPageQuery.DEFAULT, filter);
		String[] result = buildPlayBill(sourceList, userProfile.getLang());

		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),
					"Exit Func [ChanBrowseContent.getRecBill],Result:" + EPGUtil.toString(result));
		}

		return result;

	}

	/**
	 * Returns recorded bills of a channel as strings with start, end, name and duration in
	 * minutes, built by buildNewPlayBill. The channel filter is given null area ids, the condition
	 * is only the channel id plus the user group, and the window from now minus the record length
	 * to now is passed through the PlayBillFilter rather than through buildBillCondition.
	 */
	public String[] getNewFormatRecBill(int progId, UserProfile userProfile) {

		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),
					"Enter Func[ChanBrowseContent.getNewFormatRecBill],progId="
							+ progId);
		}

		Channel channel = (Channel) CommonUtil.getDataSource().getItem(String.valueOf(progId),
				Channel.class);

		int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel();

		// Null is passed for the area ids, so only the arrange flag and business domains take part
		// in the check.
		ChannelIDFilter channelIDFilter = new ChannelIDFilter(arrangeChannelFlay,
				null, userProfile.getUserBizDomains());

		boolean isCheckSuccess = channelIDFilter.accept(channel);
		if (!isCheckSuccess) {
			if (traceLogger.isTraceEnable()) {
				traceLogger
						.trace(userProfile.getUserId(),
								"Exit Func[ChanBrowseContent.getNewFormatRecBill],channel check error! arrangeChannelFlay="
										+ arrangeChannelFlay
										+ "|channel="
										+ EPGUtil.toString(channel));
			}
			return new String[] {};
		}
		int recLength = channel.getRecordLength(); // 查询的回放节目时长
		String sCurrTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
		String sBeginTime = StringDateUtil.adjustSecond(sCurrTime, -1
				* recLength);

		// buildNewBillCondition adds no TVOD support or status term, unlike the play-type-4 path
		// of buildBillCondition.
		Condition condition = this.buildNewBillCondition(progId);
		// The user group comes from a profile rebuilt from request, not from the userProfile
		// argument, so this method needs the request constructor.
		String userGroupId = (new UserProfile(request)).getUserGroupId();
		condition = Conditions.andCondition(condition,
				EPGUtil.buildContentGroupCond(userGroupId));
		PlayBillFilter filter = new PlayBillFilter(null, sBeginTime,
				sCurrTime, -1, -1, 1);

		DataChannelImplHelp dateChannelImplHelp = DataChannelImplHelp
				.getInstance();
		ParamsChanBrower paramsChan = new ParamsChanBrower(userProfile);
		// Clearing the area ids leaves area filtering out of the getProgBill call.
		paramsChan.setAreaIds(null);

		if (traceLogger.isTraceEnable()) {
			traceLogger
					.trace(userProfile.getUserId(),
							"[ChanBrowseContent.getNewFormatRecBill],go dateChannelImplHelp.getProgBill! condition="
									+ EPGUtil.toString(condition)
									+ "|paramsChan="
									+ EPGUtil.toString(paramsChan)
									+ "|ParamsPageQuery.DEFAULT="
									+ EPGUtil.toString(ParamsPageQuery.DEFAULT)
									+ "|filter=" + EPGUtil.toString(filter));
		}
		List sourceList = dateChannelImplHelp.getProgBill(condition, paramsChan,
				ParamsPageQuery.DEFAULT, filter);

		if (traceLogger.isTraceEnable()) {
			traceLogger
					.trace(userProfile.getUserId(),
							"[ChanBrowseContent.getNewFormatRecBill],out dateChannelImplHelp.getProgBill! sourceList="
									+ EPGUtil.toString(sourceList));
		}
		// needPlayTime true makes buildNewPlayBill put the start and end time in front of each
		// name.
		boolean needPlayTime = true;
		String[] result = buildNewPlayBill(sourceList, userProfile.getLang(),
				needPlayTime);
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),
					"[ChanBrowseContent.getNewFormatRecBill], result="
							+ EPGUtil.toString(result));
		}
		return result;
	}
	
	/**
	 * Returns the same kind of strings as getProgBill(int, UserProfile) but with its own page
	 * query in place of ParamsPageQuery.DEFAULT. No date or times are set, so buildTime uses its
	 * default window from now to playBillLen days after today's midnight; play type 2 means only
	 * the channel-id condition is used.
	 */
	public String[] getPlayTimeBill(int progId, UserProfile userProfile){
		ParamsBuildBill buildBillParam = new ParamsBuildBill();
		buildBillParam.setProgId(progId);
		buildBillParam.setPalyType(2);
		buildBillParam.setStatusFlag(0);

		buildBillParam.setRecStatus(0);
		buildBillParam.setUserBizDomains(userProfile.getUserBizDomains());
		HashMap tempMap = (HashMap) buildBillCondition(buildBillParam);
		Condition condition = (Condition) tempMap.get("condition");
		PlayBillFilter filter = (PlayBillFilter) tempMap.get("filter");

		DataChannelImplHelp dateChannelImplHelp = DataChannelImplHelp.getInstance();
		ParamsChanBrower paramsChan = new ParamsChanBrower(userProfile);
		paramsChan.setAreaIds(null);
		
		// This fixed page query is the only difference from getProgBill(int, UserProfile) and
		// bounds how many bills getProgBill returns.
		ParamsPageQuery pageQuery = new ParamsPageQuery(0,10);
		
		List sourceList = dateChannelImplHelp.getProgBill(condition,
				paramsChan, pageQuery, filter);
		String[] result = buildPlayBill(sourceList, userProfile.getLang());
		return result;
	}

	/**
	 * Lists the upcoming bills of a channel in buildTime's default window, formatted by
	 * buildPlayBill. Play type 2 means buildBillCondition only matches on the channel id, so
	 * statusFlag 0 in the parameters has no effect on the condition.
	 */
	public String[] getProgBill(int progId, UserProfile userProfile) {
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),
					"Enter Func[ChanBrowseContent.getProgBill],progId="
							+ progId);
		}
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),
					"Enter MetaData.getProgBill progId = " + progId);
		}
		ParamsBuildBill buildBillParam = new ParamsBuildBill();
		buildBillParam.setProgId(progId);
		buildBillParam.setStatusFlag(0);
		buildBillParam.setPalyType(2);
		buildBillParam.setUserBizDomains(userProfile.getUserBizDomains());
		buildBillParam.setRecStatus(0);
		HashMap tempMap = (HashMap) buildBillCondition(buildBillParam);

		Condition condition = (Condition) tempMap.get("condition");
		PlayBillFilter filter = (PlayBillFilter) tempMap.get("filter");
		DataChannelImplHelp dateChannelImplHelp = DataChannelImplHelp
				.getInstance();
		ParamsChanBrower paramChan = new ParamsChanBrower(userProfile);
		paramChan.setAreaIds(null);

		// The trace shows the exact condition, channel parameters, page query and filter that are
		// sent to getProgBill.
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append(
					"[ChanBrowseContent.getProgBill] go dateChannelImplHelp.getProgBill! condition=")
					.append(EPGUtil.toString(condition)).append("|paramChan=")
					.append(EPGUtil.toString(paramChan)).append(
							"|ParamsPageQuery=").append(
							EPGUtil.toString(ParamsPageQuery.DEFAULT)).append(
							"|filter=").append(filter);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		List sourceList = dateChannelImplHelp.getProgBill(condition, paramChan,
				ParamsPageQuery.DEFAULT, filter);

		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb
					.append(
							"[ChanBrowseContent.getProgBill] out dateChannelImplHelp.getProgBill! sourceList=")
					.append(EPGUtil.toString(sourceList));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		String[] result = buildPlayBill(sourceList, userProfile.getLang());
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			// A null array, an empty array or an empty first entry are all traced as a null
			// result; the array itself is returned unchanged.
			if (null == result || 0 == result.length
					|| StringUtils.isEmpty(result[0])) {
				sb.append("Exit Func[ChanBrowseContent.getProgBill] result=null");
			} else {
				sb.append("Exit Func[ChanBrowseContent.getProgBill] result=")
						.append(EPGUtil.toString(result));
			}

			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		return result;
	}

	/**
	 * Lists a channel's bills for one day, with the window from buildDateTime's recStatus 0
	 * branch, which is capped at playBillLen days after now. Returns null when the date is null or
	 * shorter than eight characters.
	 */
	@ParamIdentity(value = { "progId", "date", "userProfile" })
	public String[] getProgBill(int progId, String date, UserProfile userProfile) {
		if (traceLogger.isTraceEnable()) {
			String logString = this.logBuilder.buildMethodLog(
					"Enter ChanBrowseContent.getProgBill", new Object[] {
							progId, date });
			traceLogger.trace(userProfile.getUserId(), logString);
		}
		// This overload logs the entry trace before validating the date, so a bad date is traced
		// as well as written to the error log.
		if (null == date || date.length() < 8) {
			EPGSysLogger.error("The date is invalid,date:" + date);
			if (traceLogger.isTraceEnable()) {
				traceLogger.trace(userProfile.getUserId(),
						"The date is invalid,date:" + date);
			}
			return null;
		}
		ParamsBuildBill buildBillParam = new ParamsBuildBill();
		buildBillParam.setProgId(progId);
		buildBillParam.setDate(date);
		buildBillParam.setStatusFlag(0);

		buildBillParam.setPalyType(2);
		buildBillParam.setRecStatus(0);
		buildBillParam.setUserBizDomains(userProfile.getUserBizDomains());
		HashMap temMap = (HashMap) buildBillCondition(buildBillParam);
		Condition condition = (Condition) temMap.get("condition");
		PlayBillFilter filter = (PlayBillFilter) temMap.get("filter");
		DataChannelImplHelp dateChannelImplHelp = DataChannelImplHelp
				.getInstance();
		ParamsChanBrower paramsChan = new ParamsChanBrower(userProfile);
		// Area ids are cleared, so area filtering is not part of this bill query.
		paramsChan.setAreaIds(null);
		List sourceList = dateChannelImplHelp.getProgBill(condition,
				paramsChan, ParamsPageQuery.DEFAULT, filter);

		String[] result = buildPlayBill(sourceList, userProfile.getLang());
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),
					"Exit Func [ChanBrowseContent.getProgBill],Result:" + EPGUtil.toString(result));
		}
		return result;

	}

	/**
	 * 根据频道的录制时长和给定的时间范围构建节目单过滤器<br>
	 * 频道不存在、业务域不匹配或无媒体文件时录制时长按0计算
	 * 
	 * @param programId
	 *            频道id
	 * @param progBeginTime
	 *            开始时间
	 * @param progEndTime
	 *            结束时间
	 * @param playType
	 *            节目单播放类型
	 * @param programStatus
	 *            节目状态
	 * @param userBizDomains
	 *            用户业务域
	 * @return 节目单过滤器
	 */
	private PlayBillFilter buildBillTimeCondition(int programId, String progBeginTime,
			String progEndTime, int playType, int programStatus,
			String[] userBizDomains) {
		// The channel is read again here even when the caller already loaded it, because this
		// method only receives the id.
		Channel channel = (Channel) CommonUtil.getDataSource().getItem(
				String.valueOf(programId), Channel.class);
		int recLength = 0;
		// All three checks must pass for the record length to count; if any fails, recLength stays
		// 0 and recTime equals the current time.
		if (null != channel
				&& StringUtil.isContain(channel.getBizDomains(),
						userBizDomains)
				&& null != channel.getMediaFile(userBizDomains)) {
			recLength = channel.getRecordLength();
		}

		String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
		// recTime is the current time minus the record length; with a record length of 3600 it is
		// one hour before now. It goes to the filter as its first argument, next to the query
		// window.
		String recTime = StringDateUtil.adjustSecond(currTime, -1 * recLength);

		PlayBillFilter filter = new PlayBillFilter(recTime, progBeginTime,
				progEndTime, playType, programStatus,
				0);
		return filter;
	}

	/**
	 * Chooses the query window in a fixed order: explicit begin and end times when both are
	 * non-empty, otherwise a date handed to buildDateTime, otherwise from now to the start of the
	 * day playBillLen days after today. Returns a two-element array of start and end.
	 */
	private String[] buildTime(int progId, String date, String beginTimeParm,
			String endTimeParm, int recStatus, String[] userBizDomains) {
		String sCurrentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
		String sStartTime = null;
		String sEndTime = null;
		EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
		int progBillTime = epgParam.getPlayBillLen();
		String[] result = new String[2];
		// Both times must be non-null and non-empty; if only one is given, the method falls
		// through to the date or default branch and the given time is ignored.
		if (null != beginTimeParm && !beginTimeParm.isEmpty()
				&& null != endTimeParm && !endTimeParm.isEmpty()) { // 时间参数
			sStartTime = beginTimeParm;
			sEndTime = endTimeParm;

			result[0] = sStartTime;
			result[1] = sEndTime;
		} else if (null != date && !date.isEmpty()) // 日期参数
		{
			// buildDateTime fills its own array, which replaces the one allocated above.
			result = buildDateTime(progId, date, recStatus, userBizDomains);
		} else {
			// 申请全部节目单
			sStartTime = sCurrentTime; // 从当前时间开始
			// The default end is midnight at the start of today shifted by playBillLen days, so a
			// playBillLen of 3 ends the window at midnight three days after today.
			String currDateTime = StringDateUtil.getTodaytimeString("YYYYMMDD") + "000000";
			sEndTime = StringDateUtil.adjustDay(currDateTime, progBillTime);
			result[0] = sStartTime;
			result[1] = sEndTime;
		}
		return result;
	}

    /**
     * Build DateTime param
     * 
     * @param progId
     * @param date
     */
    private String[] buildDateTime(int progId, String date, int recStatus, String[] userBizDomains)
    {
        // Computes a one-day window for a requested date, either inside the recording range
        // (recStatus 1) or inside the future playbill range (any other recStatus), by comparing
        // 14-character time strings. An eight-character date is a prefix of every time on that
        // day, so it compares lower than any of them; asking for today's date therefore counts as
        // earlier than now.
        String sCurrentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        // 计算起止时间
        String sStartTime = null;
        String sEndTime = null;
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        int progBillTime = epgParam.getPlayBillLen();
        // sLastTime is the latest time a future bill may start, now plus playBillLen days; the
        // non-recording branch caps its end at this value.
        String sLastTime = StringDateUtil.adjustDay(sCurrentTime, progBillTime);
        String sCurrDate = sCurrentTime.substring(0, 8);
        // Only recStatus 1 uses the channel's record length; other values take the future-bill
        // branch below.
        if (1 == recStatus)
        {
            Channel chanInfo = (Channel) CommonUtil.getDataSource().getItem(String.valueOf(progId),
                    Channel.class);
            int recLength = 0;
            int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel();
            // 如果频道符合过滤条件
            if (new ChannelIDFilter(arrangeChannelFlay, null, userBizDomains).accept(chanInfo))
            {
                recLength = chanInfo.getRecordLength();
            }
            String sBeginTime = StringDateUtil.adjustSecond(sCurrentTime, -1 * recLength);
            // A requested day that lies wholly before the earliest recorded time starts the window
            // at that earliest time and ends it at second one of the next day, capped at now.
            if (sBeginTime.compareTo(date) > 0)
            {
                sStartTime = sBeginTime;
                // The end is built as the start's own day at 000001 and then shifted one day, so a
                // start late on day D ends at the first second of day D+1.
                sEndTime = (sBeginTime.substring(0, 8) + "000001");
                sEndTime = StringDateUtil.adjustDay(sEndTime, 1);
                if (sEndTime.compareTo(sCurrentTime) > 0)
                {
                    sEndTime = sCurrentTime;
                }
            }
            else
            {
                // A day after the current time is replaced by today from midnight to now, since
                // nothing later has been recorded yet.
                if (date.compareTo(sCurrentTime) > 0)
                {
                    sStartTime = (sCurrDate + "000000");
                    sEndTime = sCurrentTime;
                }
                else
                {
                    // Any other day runs from its midnight to second one of the next day, capped
                    // at now; asking for today gives midnight to now.
                    sStartTime = (date.substring(0, 8) + "000000");
                    sEndTime = (date.substring(0, 8) + "000001");
                    sEndTime = StringDateUtil.adjustDay(sEndTime, 1);
                    if (sEndTime.compareTo(sCurrentTime) > 0)
                    {
                        sEndTime = sCurrentTime;
                    }
                }
            }
        }
        else
        {
            // Today's date, or any earlier day, compares lower than now, so the window starts at
            // the current time and runs to second one of tomorrow, capped at sLastTime.
            if (sCurrentTime.compareTo(date) > 0)
            {
                sStartTime = sCurrentTime;
                sEndTime = (sCurrDate + "000001");
                sEndTime = StringDateUtil.adjustDay(sEndTime, 1);
                if (sEndTime.compareTo(sLastTime) > 0)
                {
                    sEndTime = sLastTime;
                }
            }
            else
            {
                // A day beyond the bill range is replaced by the last day of the range, from its
                // midnight up to sLastTime.
                if (date.compareTo(sLastTime) > 0)
                {
                    sStartTime = (sLastTime.substring(0, 8) + "000000");
                    sEndTime = sLastTime;
                }
                else
                {
                    // A day inside the range covers its midnight to second one of the next day,
                    // cut back to sLastTime when that is earlier.
                    sStartTime = (date.substring(0, 8) + "000000");
                    sEndTime = (date.substring(0, 8) + "000001");
                    sEndTime = StringDateUtil.adjustDay(sEndTime, 1);
                    if (sEndTime.compareTo(sLastTime) > 0)
                    {
                        sEndTime = sLastTime;
                    }
                }
            }

        }

        String[] result = new String[2];
        result[0] = sStartTime;
        result[1] = sEndTime;

        return result;

    }

    /**
     * Build bill conditions
     */
    private Map buildBillCondition(ParamsBuildBill paramsBuildBill)
    {
        // Turns a ParamsBuildBill into a map with a Condition under condition and a PlayBillFilter
        // under filter. The window comes from buildTime and is handed to buildBillTimeCondition
        // together with the play type and recStatus; the condition always matches the channel id,
        // and play type 4 adds the TVOD support and status terms.
        int progId = paramsBuildBill.getProgId(); // progId
        String date = paramsBuildBill.getDate(); // date
        String beginTime = paramsBuildBill.getBeginTime();
        String endTime = paramsBuildBill.getEndTime();
        int palyType = paramsBuildBill.getPalyType(); // 节目单类型
        int statusFlag = paramsBuildBill.getStatusFlag();// 回看节目状态
        int recStatus = paramsBuildBill.getRecStatus();// 是否录播 0:为否 1：是
        String[] userBizDomains = paramsBuildBill.getUserBizDomains();

        Map result = new HashMap();

        // The window from buildTime replaces any begin and end set on the parameters, so callers
        // that set neither still get a non-null window.
        String[] time = buildTime(progId, date, beginTime, endTime, recStatus, userBizDomains);
        beginTime = time[0];
        endTime = time[1];
        // 构造节目单时间过滤器
        PlayBillFilter timeFilter = null;
        // recStatus goes in as the filter's program-status argument, so the same value both
        // chooses the buildDateTime branch and reaches the filter.
        timeFilter = buildBillTimeCondition(progId, beginTime, endTime, palyType, recStatus,
                userBizDomains);
        // 构造节目单内容过滤条件
        Condition contentCondition = Conditions.eqCondition("channelID", String.valueOf(progId));

        Condition condition = null;
        if (null != contentCondition)
        {
            // Only play type 4 narrows to TVOD bills; the other types used by callers, 2, 7 and
            // 11, get the bare channel-id condition.
            if (4 == palyType)
            { // get the TVOD Program
                // statusFlag 0 selects tvodCondition1 (status 1 only); any other value selects
                // tvodCondition2 (status 1, 0 or 2).
                if (0 == statusFlag)
                { // future TVOD
                    condition = Conditions.andCondition(contentCondition, tvodCondition1);
                }
                else
                { // history TVOD
                    condition = Conditions.andCondition(contentCondition, tvodCondition2);
                }
            }
            else
            {
                condition = contentCondition;
            }
        }
        result.put("condition", condition);
        result.put("filter", timeFilter);

        return result;
    }

    /**
     * Build the EPG Program Bill
     */
    protected String[] buildPlayBill(List list, int lang)
    {
        return buildPlayBill(list, lang, 1);
    }

    /**
     * Matches only on channelID; getNewFormatRecBill and getNewFormatProgBill add the user-group
     * condition and supply the time window through their own filter.
     */
    private Condition buildNewBillCondition(int progId)
    {
        // 频道条件
        Condition contentCondition = null;
        // 结果
        Condition condition = null;
        contentCondition = Conditions.eqCondition("channelID", String.valueOf(progId));

        condition = contentCondition;

        return condition;
    }

    /**
     * Formats the Playbill list at index 1 of a two-entry result into strings joined by character
     * 127: start and end when needPlayTime is true, then the name chosen by lang (1 for the first
     * language, anything else the second), then the length in whole minutes. Index 1 is removed
     * from the caller's list as a side effect.
     */
    private String[] buildNewPlayBill(List list, int lang, boolean needPlayTime)
    {
        // Any result that is not exactly two entries yields null, and so does an empty or null
        // bill list, since tmpResult is only allocated when there are bills.
        if (null == list || list.size() != 2)
        {
            return null;
        }

        String[] tmpResult = null;
        List tempList = (List) list.remove(1);
        StringBuffer sb = new StringBuffer(256);
        Playbill bill = null;
 
        if (null != tempList && !tempList.isEmpty())
        {
            tmpResult = new String[tempList.size()];
            for (int i = 0; i < tempList.size(); i++)
            {
                bill = (Playbill) tempList.get(i);
                // One StringBuffer is reused for every bill, so it is cleared before each entry is
                // written.
                sb.delete(0, sb.length());
                // 节目开始时间
                if (needPlayTime)
                {
                    sb.append(bill.getStartTime()).append((char)127);
                    // 节目结束时间
                    sb.append(bill.getEndTime()).append((char)127);
                }

                if (lang == 1)
                {
                    sb.append(bill.getNamelang1());
                }
                else
                {
                    sb.append(bill.getNamelang2());
                }
                sb.append((char)127);

                GregorianCalendar begingca = StringDateUtil.stringDateToDate(bill.getStartTime());

                GregorianCalendar endgca = StringDateUtil.stringDateToDate(bill.getEndTime());
                
                // The length is the millisecond gap divided by 60000 with integer division; a bill
                // from 10:00:00 to 11:30:59 yields 90, because the last 59 seconds are dropped.
                long distance = endgca.getTime().getTime() - begingca.getTime().getTime();
                long oneminmillis = 60*1000;
                long disMin = distance/oneminmillis;
                
                sb.append(disMin);

                tmpResult[i] = sb.toString();
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("play bill  :" + sb.toString());
                }

            }
        }

        return tmpResult;
    }

    /**
     * Matches bills of one category that support TVOD, with no status term, so recordings in any
     * TVOD status are returned to buildBillByType.
     */
    private Condition buildBillByTypeIdCondition(String typeId) {
        Condition condition = null;
        Condition cateCondition = Conditions.eqCondition("categoryId", typeId);
        condition = Conditions.andCondition(tvodSupportCondition, cateCondition);
        return condition;
    }

    /**
     * Calls getProgBill only to check that the channel has bills in buildTime's default window;
     * when it has none, null is returned. Otherwise a second query, on the channel id and the
     * request's user group over now to now plus playBillLen days, is formatted by buildNewPlayBill
     * with start and end times.
     */
    public String[] getNewFormatProgBill(int progId, UserProfile userProfile)
    {
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter Func[ChanBrowseContent.getNewFormatProgBill],length=" + progId);
        }

        // The strings returned here are not used beyond the empty check; the final result comes
        // from the second query.
        String[] billRecord = getProgBill(progId, userProfile);
        if ((null == billRecord) || (billRecord.length == 0))
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Exit Func[ChanBrowseContent.getNewFormatProgBill],billRecord is null! billRecord="
                                + EPGUtil.toString(billRecord));
            }
            return null;
        }

        String sCurrTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        int progBillTime = epgParam.getPlayBillLen();
        // This window ends playBillLen days after the current moment, whereas buildTime's default
        // window ends at midnight playBillLen days after today.
        String sEndTime = StringDateUtil.adjustDay(sCurrTime, progBillTime);
        // 构造节目单内容过滤条件
        Condition condition = buildNewBillCondition(progId);
        // The user group is read from a profile rebuilt from request, so this method needs the
        // request constructor.
        String userGroupId = new UserProfile(request).getUserGroupId();

        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        PlayBillFilter filter = new PlayBillFilter(null, sCurrTime, sEndTime, -1, -1, 1);

        DataChannelImplHelp dataHelp = DataChannelImplHelp.getInstance();
        ParamsChanBrower paramChan = new ParamsChanBrower(userProfile);
        paramChan.setAreaIds(null);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "[ChanBrowseContent.getNewFormatProgBill],go dataHelp.getProgBill! condition="
                            + EPGUtil.toString(condition) + "|paramChan="
                            + EPGUtil.toString(paramChan) + "|ParamsPageQuery.DEFAULT="
                            + EPGUtil.toString(ParamsPageQuery.DEFAULT) + "|filter="
                            + EPGUtil.toString(filter));
        }
        List sourceList = dataHelp.getProgBill(condition, paramChan, ParamsPageQuery.DEFAULT,
                filter);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "[ChanBrowseContent.getNewFormatProgBill],out dataHelp.getProgBill! sourceList="
                            + EPGUtil.toString(sourceList));
        }

        String[] result = buildNewPlayBill(sourceList, userProfile.getLang(), true);

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit Func[ChanBrowseContent.getNewFormatProgBill],result=" + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * get SpecialChans information start play when first enter
     *
     * @return Map<chanInfo>
     */
    public Map getSpecialChanInfo(UserProfile profile)
    {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ChanBrowseContent.getSpecialChanInfo()]");
            sb.append(",Parameters:");
            sb.append("userIP=").append(profile.getStbIp()).append(",");
            sb.append("areaIds=").append(EPGUtil.toString(profile.getRelationAreaIds()));
            traceLogger.trace(profile.getUserId(), sb.toString());
        }
        String[] areaIds = profile.getRelationAreaIds();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func : getSpecialChanInfo");
        }

        CommonImplHelp commonHelp = CommonImplHelp.getInstance();

        // A null or empty list means no special content is configured, and null is returned.
        List<FirstPageParam> trailerOrBGMusicList = commonHelp.getBGMusicOrTrailerInfo(profile);
        if (trailerOrBGMusicList == null || trailerOrBGMusicList.size() == 0)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("There is no such special channel in this system");
                EPGSysLogger.debug("Exit Func : getSpecialChanInfo");
            }
            return null;
        }

        HashMap chanInfo = null;
        // Only the first configured entry is used; any later entries are ignored.
        FirstPageParam trailerOrBGMusic = trailerOrBGMusicList.get(0);
        String contentType = String.valueOf(trailerOrBGMusic.getContentType());
        String contentId = trailerOrBGMusic.getContentId();

        Content record = null;
        // Content type is compared as a string; any value other than 3 or 10 logs an error and
        // returns null.
        if (String.valueOf(3).equals(contentType))
        {
            record = (Channel) CommonUtil.getDataSource().getItem(contentId,
                    Channel.class);
        }
        else if (String.valueOf(10).equals(contentType))
        {
            record = (VOD) CommonUtil.getDataSource().getItem(contentId, VOD.class);

        }
        else
        {
            EPGSysLogger.error("ERROR: the contentType[" + contentType
                    + "] is not appropriate!");
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func : getSpecialChanInfo");
            }
            return null;
        }
        // A content id that no longer resolves in the data source returns null before any validity
        // check.
        if (record == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("There is no content for such special channel");
                EPGSysLogger.debug("Exit Func : getSpecialChanInfo");
            }
            return null;
        }
        if (!isValidTrailerChan(record, areaIds))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The trailer channel is invalid");
                EPGSysLogger.debug("Exit Func : getSpecialChanInfo");
            }
            return null;
        }
        // The cast holds because buildSpecialChanInfo always creates a HashMap.
        chanInfo = (HashMap) buildSpecialChanInfo(record, profile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("channel info:" + chanInfo);
            EPGSysLogger.debug("Exit Func : getSpecialChanInfo");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ChanBrowseContent.getSpecialChanInfo()]");
            sb.append(",Result:");
            sb.append("chanInfo=").append(EPGUtil.toString(chanInfo));
            traceLogger.trace(profile.getUserId(), sb.toString());
        }
        return chanInfo;

    }

    /**
     * Builds the play map for a channel or VOD: CHANNELID, PLAYTYPE, CONTENTTYPE, a CHANNELURL
     * from PlayUrlService and SPID, plus the server ip and port for channels. Any other Content
     * type returns an empty map.
     */
    private Map buildSpecialChanInfo(Content record, UserProfile userProfile)
    {
        String[] userBizDomains = userProfile.getUserBizDomains();
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ChanBrowseContent.buildSpecialChanInfo()]");
            sb.append(",Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp()).append(",");
            sb.append("userBizDomains=").append(StringUtil.arraysToString(userBizDomains));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        HashMap chanHashMap = new HashMap();
        userProfile.getStbIp();
        if (null != request)
        {
            request.getSession().getId();
        }

        // 针对频道和VOD处理
        if (record instanceof Channel)
        {
            Channel chanRecord = (Channel) record;
            chanHashMap.put("CHANNELID", Integer.valueOf(chanRecord.getContentId()));
            // Channels play with type 2, or 3 when the channel's NVOD flag is 1.
            int playType = 2;
            if (1 == chanRecord.getIsNVOD())
            {
                playType = 3;
            }

            chanHashMap.put("PLAYTYPE", Integer.valueOf(playType));

            chanHashMap.put("CONTENTTYPE", Integer.valueOf(chanRecord.getContentType()));

            chanRecord.getMediaFile(userBizDomains);
            // The URL request asks for play type 2 without prefix processing or itrace;
            // Integer.parseInt throws NumberFormatException when the content id is not numeric.
            PlayUrlRequest playUrlRequest = new PlayUrlRequest();
            playUrlRequest.setContentId(Integer.parseInt(chanRecord.getContentId()));
            playUrlRequest.setPlayType(2);
            playUrlRequest.setNeedProcessPrefix(false);
            playUrlRequest.setNeedItrace(false);
            playUrlRequest.setContentType(Integer.valueOf(chanRecord.getContentType()));
            PlayUrlService playUrlService = (PlayUrlService) ServiceUtils
                    .getService(PlayUrlService.class);
            String channelUrl = playUrlService.getPlayUrl(playUrlRequest,
                    userProfile);
            chanHashMap.put("CHANNELURL", channelUrl);

            // For channels SPID is what getSpId returns for the user's business domains; for VODs
            // it is an array built from the media files below.
            chanHashMap.put("SPID", chanRecord.getSpId(userBizDomains));

            // 处理服务器下发地址信息（组播、补播、广播等）
            chanHashMap.put("SERVERIP", chanRecord.getServerIP());
            chanHashMap.put("SERVERPORT", chanRecord.getServerPort());

            buildTranLog4SpeChan(chanHashMap, userProfile.getUserId());

            return chanHashMap;
        }

        if (record instanceof VOD)
        {
            VOD vodRecord = (VOD) record;
            chanHashMap.put("CHANNELID", Integer.valueOf(vodRecord.getContentId()));

            // VODs play with type 1, or 5 when the VOD type is 3.
            int playType = 1;
            if (3 == vodRecord.getVodType())
            {
                playType = 5;
            }
            // set playType
            chanHashMap.put("PLAYTYPE", Integer.valueOf(playType));

            // set contentType
            chanHashMap.put("CONTENTTYPE", Integer.valueOf(vodRecord.getContentType()));

            List<VODMediaFile> tempMediaFile = vodRecord.getVodMediaFiles(userBizDomains);

            // The VOD URL request uses play type 1, with the same prefix and itrace settings as
            // the channel case.
            PlayUrlRequest playUrlRequest = new PlayUrlRequest();
            playUrlRequest.setContentId(Integer.parseInt(vodRecord.getContentId()));
            playUrlRequest.setPlayType(1);
            playUrlRequest.setContentType(Integer.valueOf(vodRecord.getContentType()));
            playUrlRequest.setNeedProcessPrefix(false);
            playUrlRequest.setNeedItrace(false);
            PlayUrlService playUrlService = (PlayUrlService) ServiceUtils
                    .getService(PlayUrlService.class);
            String vodPlayUrl = playUrlService.getPlayUrl(playUrlRequest,
                    userProfile);
            chanHashMap.put("CHANNELURL", vodPlayUrl);

            List<String> tempList = new ArrayList<String>();
            // Each media file's spID is split on commas and all parts are appended, duplicates
            // included; spIDs "a,b" and "b" give a, b, b.
            for (VODMediaFile file : tempMediaFile)
            {
                if (file != null && file.getSpID() != null)
                {
                    tempList.addAll(Arrays.asList(file.getSpID().split(",")));
                }
            }
            chanHashMap.put("SPID", (String[]) tempList.toArray(new String[tempList.size()]));

            buildTranLog4SpeChan(chanHashMap, userProfile.getUserId());

            return chanHashMap;
        }

        buildTranLog4SpeChan(chanHashMap, userProfile.getUserId());

        return chanHashMap;
    }

    /**
     * Only writes the exit trace of buildSpecialChanInfo; it never changes the map.
     */
    private void buildTranLog4SpeChan(HashMap chanHashMap, String userId)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ChanBrowseContent.buildSpecialChanInfo()]");
            sb.append(",Result:");
            sb.append("chanHashMap=").append(EPGUtil.toString(chanHashMap));
            traceLogger.trace(userId, sb.toString());
        }
        
    }

    /**
     * 判断频道是否支持直播
     *
     * @param record
     * @return isActiveLive
     */
    private boolean isActiveLive(Channel record)
    {
        // True only when the channel's live attribute is exactly the string "1"; isActiveNvod
        // applies the same rule to the nvod attribute.
        return String.valueOf(1).equals(record.getLive());
    }

    /**
     * 判断频道是否支持nvod
     *
     * @param record
     * @return isActiveNvod
     */
    private boolean isActiveNvod(Channel record)
    {
        return String.valueOf(1).equals(record.getNvod());
    }

    /**
     * A channel is valid when its CA type is 0, it is live or NVOD, and its areas contain one of
     * the user's; a VOD when its status is 1, its type is not 1 and its areas match. Any other
     * Content type is rejected.
     */
    private boolean isValidTrailerChan(Content record, String[] areaIds)
    {
        // 判断是否是合法频道
        if (record instanceof Channel)
        {
            Channel chanRecord = (Channel) record;
            if (chanRecord.getCaType() != 0)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("The Trailer[Channel] must not be CA encrypted!");
                }
                return false;
            }
            if (!isActiveLive(chanRecord) && !isActiveNvod(chanRecord))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("The Trailer[Channel] is neither Live nor NVOD!");
                }
                return false;
            }
            if (!EPGUtil.isContainsArea(chanRecord.getAreaIds(), areaIds))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("The Trailer[Channel] is not in user's service area!");
                }
                return false;
            }
            return true;
        }

        // 判断是否是合法点播内容
        if (record instanceof VOD)
        {
            VOD vodRecord = (VOD) record;
            if (1 != vodRecord.getVodStatus())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("The Trailer[VOD] is not active!");
                }
                return false;
            }
            if (1 == vodRecord.getVodType())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("The Trailer[VOD] must not be a superVod!");
                }
                return false;
            }
            if (!EPGUtil.isContainsArea(vodRecord.getAreaIds(), areaIds))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("The Trailer[Channel] is not in user's service area!");
                }
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * getPlayBillInfo and getProgDetailInfo are both thin entry points to the private
     * getPlayBill(int, UserProfile).
     */
    public Map getPlayBillInfo(int id, UserProfile userProfile)
    {
        return getProgDetailInfo(id, userProfile);
    }
    
    public Map getProgDetailInfo(int progId, UserProfile userProfile)
    {
        return getPlayBill(progId, userProfile);
    }

    /**
     * Return program's information
     * 
     * @param progId program id
     * @param userProfile userProfile
     * @return program and channel's information
     */
    private Map getPlayBill(int progId, UserProfile userProfile)
    {
        // Builds a detail map for one bill by combining its own fields with the channel detail map
        // from getChanDetail. An empty map is returned when PlaybillIdFilter rejects the bill or
        // the channel detail is empty.
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter ChanBrowseContent.getPlayBill progId = " + progId);
        }
        HashMap result = new HashMap();
        Playbill playBill = (Playbill) CommonUtil.getDataSource().getItem(String.valueOf(progId), Playbill.class);
        if (!new PlaybillIdFilter().accept(playBill))
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(), "Exit Func [ChanBrowseContent.getPlayBill],Result:"
                        + EPGUtil.toString(result));
            }
            return result;
        }
        int lang = userProfile.getLang();
        // getNameResumeByLang yields the name at index 0 and the introduction at index 1 for the
        // user's language.
        List<String> list = EPGUtil.getNameResumeByLang(lang, playBill);
        String progName = list.get(0);
        String progIntro = list.get(1);
        String chanId = playBill.getChannelID();
        // getChanDetail applies the profile's channel parameters, so a bill on a channel the user
        // may not see returns the empty result below.
        HashMap channel = (HashMap) getChanDetail(chanId, new ParamsChanBrower(userProfile));
        if (null == channel || 0 == channel.size())
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(), "Exit Func [ChanBrowseContent.getPlayBill],Result:"
                        + EPGUtil.toString(result));
            }
            return result;
        }
        result.put("PROGID", progId);
        result.put("PROGNAME", progName);
        result.put("INTRODUCE", progIntro);
        result.put("STARTTIME", playBill.getStartTime());
        result.put("ENDTIME", playBill.getEndTime());
        // A non-empty VOD id is converted with Integer.valueOf, which throws NumberFormatException
        // for non-numeric text; an absent id is reported as 0.
        if (null != playBill.getVodID() && !playBill.getVodID().isEmpty())
        {
            result.put("VODID", Integer.valueOf(playBill.getVodID()));
        }
        else
        {
            result.put("VODID", 0);
        }
        result.put("AREAID", EPGUtil.parseIntArray(playBill.getAreaIds()));
        result.put("SERVICEID", playBill.getServiceIds());
        boolean isPPV = EPGUtil.isPPVProgram(playBill);
        // The channel's ISNVOD entry is cast to Integer and also turned into a string on the next
        // line, so this method relies on buildDetail putting an Integer under ISNVOD.
        result.put("BUSINESSID", EPGUtil.getBussinessId(playBill, (Integer) channel.get("ISNVOD"), isPPV));
        result.put("ISNVOD", channel.get("ISNVOD").toString());
        result.put("FOREIGNSN", playBill.getForeignSn());
        result.put("POSTERPATHS", playBill.getPosters());
        String[] themeIds = playBill.getThemeIDs();
        String themeNames = EPGUtil.getThemeNamesByThemeIds(themeIds, lang);
        result.put("THEMENAMES", themeNames);
        // SUPPORTORDER is "1" only for PPV programs.
        String supportOrder = "0";// Default is not support order.
        if (isPPV)
        {
            supportOrder = "1";
        }
        result.put("SUPPORTORDER", supportOrder);
        result.put("STATUS", playBill.getTvodStatus());
        result.put("CHANNELID", playBill.getChannelID());
        result.put("PROGRAMID", progId);
        result.put("PROGRAMNAME", progName);
        result.put("SEARCHCODE", playBill.getSearchCode());
        result.put("SOURCETYPE", playBill.getSourceType());
        result.put("OBJECTID", playBill.getObjectID());
        result.put("OBJECTTYPE", playBill.getObjectType());
        result.put("CODE", playBill.getCode());
        result.put("channelCODE", channel.get("CODE"));
        result.put("PROGRAMURL", playBill.getProgramUrl());
        result.put("ISTVOD", playBill.getIsTVOD());
        result.put("CAPACITY", playBill.getCapacity());
        // These four keys copy the channel's time-shift, NPVR, TVOD and video-type values so the
        // page gets them without a second channel lookup.
        result.put("SUPPORTTSTV", channel.get("ISPLTV"));
        result.put("SUPPORTNPVR", channel.get("ISNPVR"));
        result.put("SUPPORTTVOD", channel.get("ISTVOD"));
        result.put("RECORDFORMAT", channel.get("VIDEOTYPE"));
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [ChanBrowseContent.getPlayBill],Result:"
                    + EPGUtil.toString(result));
        }
        return result;
    }
    
    /**
     * Return the minimal recordable channel id; always -1.
     * 
     * @param areaId area id
     * @return -1
     */
    public int getMinChannelID(int areaId)
    {
        int minChannelId = -1;
        return minChannelId;
    }
    
    /**
     * Get the ids of the record bills followed by the program bills of the specified program.
     * 
     * @param progId program id
     * @param userProfile user profile
     * @return the ids of the record bills and program bills.
     */
    public String[] getChanBill(int progId, UserProfile userProfile)
    {
        // Recorded bills come first and upcoming bills after them; getRecBill is called with
        // statusFlag 0, so only recordings with tvodStatus 1 are included.
        String[] progBill = getProgBill(progId, userProfile);
        String[] recBill = getRecBill(progId, 0, userProfile);
        String[] chanBill = null;
        if (traceLogger.isTraceEnable())
        {
            StringBuffer message = new StringBuffer();
            if (null != recBill)
            {
                message.append("[ChanBrowseContent.getChanBill].recBillLength is " + recBill.length);
            }
            else
            {
                message.append("[ChanBrowseContent.getChanBill].recBillLength is 0.");
            }
            
            if (null != progBill)
            {
                message.append(".progBillLength is " + progBill.length);
            }
            else
                message.append(".progBillLength is 0.");
            traceLogger.trace(userProfile.getUserId(), message.toString());
        }
        // When there are no upcoming bills the recorded array is returned as is, which may itself
        // be empty.
        if (progBill == null || progBill.length <= 0)// progBill is nil, use recBill as it is
        {
            chanBill = recBill;
        }
        else if (recBill == null || recBill.length <= 0)// recBill is nil,progBill is not nil
        {
            chanBill = progBill;
        }
        else
        {
            // Both arrays are copied into one new array; three recorded and five upcoming bills
            // give eight entries with the recordings at positions 0 to 2.
            int recBillLength = recBill.length;
            int progBillLength = progBill.length;
            // recBill and progBill not null.
            chanBill = new String[recBillLength + progBillLength];
            // add recbill to the bill
            System.arraycopy(recBill, 0, chanBill, 0, recBillLength);
            // add progbill to the bill.
            System.arraycopy(progBill, 0, chanBill, recBillLength, progBillLength);
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer message = new StringBuffer();
            message.append("[ChanBrowseContent.getChanBill].chanBill value is ");
            message.append(EPGUtil.toString(chanBill));
            traceLogger.trace(userProfile.getUserId(), message.toString());
        }
        return chanBill;
    }
    
    /**
     * @param list countTotal, playbills of list as the ISkey
     * @param pagePrams pagePrams
     * @param userProfile userProfile
     * @return tvod type bills' list
     */
    private List buildBillByType(List list, ParamsPageQuery pagePrams, UserProfile userProfile)
    {
        // Removes the bill list from index 1 of the caller's list and returns null when it is
        // empty. Each bill is kept only if its channel passes checkBuildChanCriteria and the
        // user-group check and has isTVOD 1 with tvod "1"; the kept bills become maps, and the
        // result is a summary map with COUNTTOTAL followed by the requested page.
        List<Playbill> billList = (List<Playbill>) list.remove(1);
        // the list which store the playbills with tvod type of this subject in this area.
        if (null == billList || 0 == billList.size())
        {
            return null;
        }
        
        String chanId = null;
        ArrayList tempResult = new ArrayList();
        ArrayList tempList = new ArrayList();
        HashMap numMap = new HashMap();
        ArrayList result = new ArrayList();
        Channel chan = null;
        
        // channels already checked, keyed by channel id.
        Map<String, Channel> preChannel = new HashMap<String, Channel>();
        for (int i = 0; i < billList.size(); i++)
        {
            Playbill bill = billList.get(i);
            chanId = bill.getChannelID();
            chan = null;
            
            String[] areaIds = userProfile.getRelationAreaIds();
            String[] userBizDomains = userProfile.getUserBizDomains();
            String userGroupId = userProfile.getUserGroupId();
            int lang = userProfile.getLang();
            
            // Accepted channels are cached by id so later bills on the same channel skip the
            // lookup; rejected channels are not cached and are checked again for each of their
            // bills.
            if (null != preChannel && preChannel.containsKey(chanId))
            {
                chan = preChannel.get(chanId);
            }
            else
            {
                chan = (Channel) CommonUtil.getDataSource().getItem(String.valueOf(chanId), Channel.class);
                if (!EPGCommonCheck.checkBuildChanCriteria(chan, areaIds, lang, userBizDomains))
                {
                    continue;
                }
                if (!EPGUtil.isContainsGroup(chan, userGroupId))
                {
                    continue;
                }
                preChannel.put(chanId, chan);
            }
            
            if (1 == chan.getIsTVOD() && String.valueOf(1).equals(chan.getTvod()))
            {
                HashMap map = new HashMap();
                String progName = null;
                String progIntro = null;
                
                // Language 2 picks the second-language fields and every other value the first,
                // which is the reverse default of methods that test lang == 1.
                if (lang == 2)
                {
                    progName = bill.getNamelang2();
                    progIntro = bill.getDescriptionlang2();
                }
                else
                {
                    progName = bill.getNamelang1();
                    progIntro = bill.getDescriptionlang1();
                }
                map.put("PROGRAMID", Integer.valueOf(bill.getContentId()));
                map.put("PROGNAME", progName);
                map.put("INTRODUCE", progIntro);
                map.put("STARTTIME", bill.getStartTime());
                map.put("ENDTIME", bill.getEndTime());
                map.put("AREAID", EPGUtil.parseIntArray(bill.getAreaIds()));
                map.put("SERVICEID", bill.getServiceIds());
                
                boolean isPPV = EPGUtil.isPPVProgram(bill);
                map.put("BUSINESSID", EPGUtil.getBussinessId(bill, chan.getIsNVOD(), isPPV));
                
                String[] themeIds = bill.getThemeIDs();
                String themeNames = EPGUtil.getThemeNamesByThemeIds(themeIds, lang);
                map.put("THEMENAMES", themeNames);
                map.put("POSTERPATHS", bill.getPosters());
                map.put("STATUS", bill.getTvodStatus());
                map.put("CHANNELID", String.valueOf(bill.getChannelID()));
                tempResult.add(map);
            }
        }
        // COUNTTOTAL counts every kept bill, not just the page.
        numMap.put("COUNTTOTAL", tempResult.size());
        
        result.add(numMap);
        int station = pagePrams.getStation();
        int length = pagePrams.getLength();
        // The page runs from station up to but not including station plus length, cut at the list
        // end; station 10, length 10 and 15 kept bills give items 10 to 14.
        for (int i = station; i < station + length && i < tempResult.size(); i++)
        {
            tempList.add(tempResult.get(i));
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("playBillInfo is :" + tempResult.get(i));
            }
        }
        result.add(tempList);
        return result;
    }
    
    /**
     * Get the information of the Tvods which can be recorded, belongs to the specified categoryID
     * 
     * @param typeId subject id, namely categoryId
     * @param paramsPage page parameter
     * @param userProfile userProfile
     * @return list of a map countTotal(key)-count total(value) and the page of bills
     */
    public List getRecordingListByTypeId(String typeId, ParamsPageQuery paramsPage, UserProfile userProfile)
    {
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ChanBrowseContent.getRecordingListByTypeId]");
        }
        
        List result = new ArrayList();
        Category category = getCategoryByID(typeId, userProfile);
        
        // return null if subject not exist in this area
        if (null == category)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The subject is not exist in user's area!");
                EPGSysLogger.debug("Exit Func [getRecordingListByTypeId()]");
            }
            return null;
        }
        // return null if the subject is not Program subject or All-around subject
        if (!String.valueOf(300).equals(category.getCategoryType())
                && !String.valueOf(9999).equals(category.getCategoryType()))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This subject is not a Program subject or an all-around subject!");
                EPGSysLogger.debug("Exit Func [getRecordingListByTypeId()]");
            }
            return null;
        }
        
        Condition condition = buildBillByTypeIdCondition(typeId);
        DataChannelImplHelp chanHelp = DataChannelImplHelp.getInstance();
        // No time filter is passed, so TVOD bills of the category are returned regardless of their
        // times.
        List sourceList = chanHelp.getProgBill(condition,
                new ParamsChanBrower(userProfile),
                ParamsPageQuery.DEFAULT,
                null);
        if (null == sourceList || 2 != sourceList.size())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This type doesn't has program in this area!");
                EPGSysLogger.debug("Exit Func [getRecordingListByTypeId()]");
            }
            return result;
        }
        result = buildBillByType(sourceList, paramsPage, userProfile);
        return result;
        
    }
    
    /**
     * @param typeId Type id
     * @param userProfile user profile
     * @return Specifies the type of data
     */
    private Category getCategoryByID(String typeId, UserProfile userProfile)
    {
        // Categories are read through RepositoryFactory rather than CommonUtil's data source, then
        // checked with checkCategory.
        Category category = (Category) RepositoryFactory.factory().getItem(typeId, Category.class);// Get the category
        String[] areaIds = userProfile.getRelationAreaIds();
        String userGroupId = userProfile.getUserGroupId();
        String[] userBizDomains = userProfile.getUserBizDomains();
        
        if (null != category && EPGCommonCheck.checkCategory(category, areaIds, userGroupId, userBizDomains))
        {
            return category;
        }
        return null;
    }
    
    /**
     * Query current state of the program record task
     * 
     * @param progId ID of program
     * @return the tvod status of the program, or -1 if the program or its channel is missing or does not
     *         support TVOD
     */
    public int getRecordingStatusById(int progId)
    {
        // The checks run in order: the bill exists, it supports TVOD, its channel exists, and the
        // channel has isTVOD 1 and tvod "1"; the first failure returns -1.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ChanBrowseContent.getRecordingStatusById]");
        }
        
        int status = -1;
        Playbill playBill = (Playbill) CommonUtil.getDataSource().getItem(String.valueOf(progId), Playbill.class);
        if (null == playBill)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This program is not exist!");
            }
            return status;
        }
        if (!playBill.isTvodSupport())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This program is not support Tvod bussiness!");
            }
            return status;
        }
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(playBill.getChannelID(), Channel.class);
        
        if (null == channel)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The channel of this program is not exist!");
            }
            return status;
        }
        if (1 != channel.getIsTVOD() || !String.valueOf(1).equals(channel.getTvod()))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The channel is not support TVOD or the tvod status is not normal!");
            }
            return status;
        }
        status = playBill.getTvodStatus();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [ChanBrowseContent.getRecordingStatusById]param : Recordingstatus = "
                    + status);
        }
        return status;
        
    }

    /**
     * 根据外部编号获取内容
     * 
     * @return HashMap
     */
    public Map getContentDetailInfoByForeignSN(String foreignSN,
            int contentType,UserProfile userProfile)
    {
        // Finds content by its external code and builds a detail map for the given content type: 0
        // and 4 are VODs, 1, 2 and 5 channels, 100 VAS, 200 categories and 300 playbills; any
        // other type returns null. PROGRAMTYPE is set to contentType on every non-empty result,
        // and null is returned when the map is empty or, for VODs and channels, when its own type
        // differs from contentType.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger
                    .debug("Enter Func [ChanBrowseContent.getContentDetailInfoByForeignSN]");
        }
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
            "Enter Func[ChanBrowseContent.getContentDetailInfoByForeignSN()],Parameters:" +
                    "foreignSN="+foreignSN+"|contentType="+contentType);
        }
        
        // Null and "" both return null before any lookup.
        if (null == foreignSN || "".equals(foreignSN)) {
			if (traceLogger.isTraceEnable()) {
				traceLogger
						.trace(
								userProfile.getUserId(),
								"[ChanBrowseContent.getContentDetailInfoByForeignSN()],foreignSN is null or is empty");
			}
			return null;
		}
        int lang = userProfile.getLang();
        int areaId = userProfile.getAreaId();
        String userGroupId = userProfile.getUserGroupId();

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger
                    .debug("param : foreignSN = " + foreignSN + "contentType = " + contentType
                            + "lang = " + lang + "areaId = " + areaId);
        }

        HashMap result = null;
        List tmpList = null;

        /*
         * 根据不同的内容类型转换外部编码, 使用转换后的编码进行查询
         */
        if (2 == CommonUtil.getDataSource()
            .getSystemParam()
            .getBossEnable())
        {
            foreignSN = CodeTransformUtil
                .transMediaCode4Vas(foreignSN, contentType);
        }

        // This code condition is only used by the category case; the other cases look up by code
        // through getContentByCode.
        Condition condition = Conditions.eqCondition("code", foreignSN);

        String dataBizDomain[] = userProfile.getUserBizDomains();
        
        if (traceLogger.isTraceEnable()) 
        {
        	 StringBuffer sb = new StringBuffer();
             sb.append("[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
             .append(",lang=")
             .append(lang)
             .append("|areaId=")
             .append(areaId)
             .append("|userBizDomains=")
             .append(StringUtil.arraysToString(dataBizDomain))
             .append("|userGroupId=")
             .append(userGroupId)
             .append("|foreignSN=")
             .append(foreignSN);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
        
        switch (contentType)
        {
        
            case 0:
            case 4:
            {
                // 在DataSource中根据编码和类型查询VOD内容
                DataChannelImplHelp dataImplHelp = DataChannelImplHelp.getInstance();
                Entity contentInfo = dataImplHelp.getContentByCode(foreignSN, 
                                                                    VOD.class);
                // tmpList是buildVodDetailMap()需要输入的数据结构
                tmpList = new ArrayList();
                // buildVodDetailMap expects a two-entry list, so index 0 is an empty summary map
                // and index 1 a list holding the found VOD or nothing.
                tmpList.add(new HashMap());
                if (contentInfo != null)
                {
                    if (traceLogger.isTraceEnable()) 
                    {
                    	StringBuffer sb = new StringBuffer();
                    	 sb.append("[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
                    	   .append("vod,contentInfo=")
                    	   .append(EPGUtil.toString(contentInfo));
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
					}
                    List vodList = new ArrayList(1);
                    vodList.add(((VOD)contentInfo));
                    tmpList.add(vodList);
                }
                else
                {
                    if (traceLogger.isTraceEnable()) 
                    {
						traceLogger
								.trace(
										userProfile.getUserId(),
										"[ChanBrowseContent.getContentDetailInfoByForeignSN()]vod,contentInfo is null");
					}
                    tmpList.add(new ArrayList(0));
                }

                VodBrowseContent vodBrowseContent = new VodBrowseContent(
                        request);
                result = vodBrowseContent.buildVodDetailMap(tmpList,
                    lang, areaId);
                /*
                 * 返回的Map中内容类型不一致时，不返回
                 */
                if (null != result
                    && result.size() > 0)
                {
                	//获取VOD内容的类型
                    Integer vodType = (Integer) result
                        .get("CONTENTTYPE");
                    
                    //如果和contentType不一致应该返回NULL,不继续往下执行
                    if (null != vodType
                        && vodType.intValue() != contentType)
                    {
                        log4ContTypeDismatch(userProfile.getUserId(),vodType, contentType, result);
                        return null;
                    }
                }
                break;
            }
            case 1:
            case 2:
            case 5:
            {
                // 在DataSource中根据编码查询Channel内容
                DataChannelImplHelp dataImplHelp = DataChannelImplHelp.getInstance();
                Entity contentInfo = dataImplHelp.getContentByCode(foreignSN, 
                                                                    Channel.class);

                // tmpList是buildChannelInfo()需要输入的数据结构
                tmpList = new ArrayList();
                // buildChannelInfo expects the same two-entry shape: an empty summary map, then a
                // list with the channel or no entries.
                tmpList.add(new HashMap());
                if (contentInfo != null)
                {
                    
                    if (traceLogger.isTraceEnable()) 
                    {
                    	StringBuffer sb = new StringBuffer();
                    	 sb.append("[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
                    	   .append("channel,contentInfo=")
                    	   .append(EPGUtil.toString(contentInfo));
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
					}
                    List chnList = new ArrayList(1);
                    chnList.add((Channel)contentInfo);
                    tmpList.add(chnList);
                }
                else
                {
                    if (traceLogger.isTraceEnable()) 
                    {
						traceLogger
								.trace(
										userProfile.getUserId(),
										"[ChanBrowseContent.getContentDetailInfoByForeignSN()]channel,contentInfo is null");
					}
                    tmpList.add(new ArrayList(0));
                }

                result = (HashMap)buildChannelInfo(tmpList, lang,dataBizDomain);
                /*
                 * 返回的Map中内容类型不一致时，不返回
                 */
                if (null != result
                    && result.size() > 0)
                {
                    //取Channel内容的类型
                    Integer channelType = (Integer)result
                        .get("CHANNELTYPE");
                    
                    //如果和contentType不一致应该返回NULL,不继续往下执行
                    if (null != channelType
                        && channelType.intValue() != contentType)
                    {
                        log4ContTypeDismatch(userProfile.getUserId(),channelType, contentType, result);
                        return null;
                    }
                }
                
                if (traceLogger.isTraceEnable()) 
                {
                	StringBuffer sb = new StringBuffer();
                	 sb.append("Exit Func[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
                	   .append("channel,result=")
                	   .append(EPGUtil.toString(result));
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
				}
                break;
            }
            case 100:
            {
                // VAS
                // 在DataSource中根据编码和类型查询VAS内容
                DataChannelImplHelp dataImplHelp = DataChannelImplHelp.getInstance();
                Entity contentInfo = dataImplHelp.getContentByCode(foreignSN, 
                                                                    VAS.class);
                if (null == contentInfo)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug(
                            "Exit Func [ChanBrowseContent."
                            +"getContentDetailInfoByForeignSN]the vasList is null");
                    }
                    if (traceLogger.isTraceEnable()) 
                    {
						traceLogger
								.trace(userProfile.getUserId(),
										"Exit Func[ChanBrowseContent."
												+ "getContentDetailInfoByForeignSN()]vas contentInfo is null");
                    }
                    return null;
                }
                VasBrowseContent vasBrowseContent = new VasBrowseContent();
                result = (HashMap)vasBrowseContent.buildVasDetailMap(
                                    (VAS)contentInfo,lang,
                                    new UserProfile(request).getUserBizDomains());
                if (traceLogger.isTraceEnable()) 
                {
                	StringBuffer sb = new StringBuffer();
                	 sb.append("Exit Func[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
                	   .append("vas result=")
                	   .append(EPGUtil.toString(result));
                    traceLogger.trace(userProfile.getUserId(),sb.toString());
				}
                break;
            }
            case 200:
            {
            	// 根据栏目编码获取栏目详细
                DataCategoryImplHelp dataImplHelp = DataCategoryImplHelp.getInstance();
            	
                // Categories are searched with the code condition and the user group;
                // buildSubjectInfo uses only the first match.
                tmpList = dataImplHelp.getCategoryListByCode(condition,
                    userGroupId);
                result = (HashMap)buildSubjectInfo(tmpList,
                    new UserProfile(request).getDataBizDomain(),
                    userGroupId, lang);
                
                if (traceLogger.isTraceEnable()) 
                {
                	StringBuffer sb = new StringBuffer();
                	 sb.append("Exit Func[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
                	   .append("Category result=")
                	   .append(EPGUtil.toString(result));
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
				}
                break;  
            }  
            case 300:
            {
                //根据外部编码获取单个节目单 
                DataChannelImplHelp dataImplHelp = DataChannelImplHelp.getInstance();
                Entity contentInfo = dataImplHelp
                    .getContentByCode(foreignSN, Playbill.class);
                // tmpList是buildProgBillInfo()需要输入的数据结构
                tmpList = new ArrayList();
                // buildProgBillInfo reads index 1, so the found playbill is wrapped the same way
                // as VODs and channels.
                tmpList.add(new HashMap()); 
                if (contentInfo != null
                    && contentInfo instanceof Playbill)
                {
                    
                    if (traceLogger.isTraceEnable()) 
                    {
                    	StringBuffer sb = new StringBuffer();
                    	 sb.append("[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
                    	   .append("Playbill,contentInfo=")
                    	   .append(EPGUtil.toString(contentInfo));
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
					}
                    List playbillList = new ArrayList(1);
                    playbillList.add(((Playbill)contentInfo));
                    tmpList.add(playbillList);
                }
                else
                {
                    if (traceLogger.isTraceEnable()) 
                    {
						traceLogger
								.trace(
										userProfile.getUserId(),
										"[ChanBrowseContent.getContentDetailInfoByForeignSN()]Playbill,contentInfo is null");
					}
                    tmpList.add(new ArrayList(0));
                }
                result = (HashMap)buildProgBillInfo(tmpList, lang); 
                if (traceLogger.isTraceEnable()) 
                {
                	StringBuffer sb = new StringBuffer();
                	 sb.append("Exit Func[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
                	   .append("Playbill result=")
                	   .append(EPGUtil.toString(result));
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
				}
                break;
                
            }
            default:
            {
                if (traceLogger.isTraceEnable()) 
                {
					traceLogger.trace(userProfile.getUserId(),
							"Exit Func[ChanBrowseContent."
									+ "getContentDetailInfoByForeignSN()]"
									+ " type is not exist");
				}
                return null;
            }
        }

        /*
         * 返回的Map为空时返回null
         */
        if (null == result
            || result.size() < 1)
        {
            if (traceLogger.isTraceEnable()) 
            {
				traceLogger
						.trace(userProfile.getUserId(),
								"Exit Func[ChanBrowseContent."
										+ "getContentDetailInfoByForeignSN()]"
										+ " return result is null");
			}
            return null;
        }

        result.put("PROGRAMTYPE", contentType);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getContentDetailInfoByForeignSN]");
        
        }
        if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),
					"Exit Func[ChanBrowseContent."
							+ "getContentDetailInfoByForeignSN()] result="
							+ EPGUtil.toString(result));
		}
        return result;
    }

    /**
     * Only writes debug and trace messages for a type mismatch; the caller returns null itself.
     */
    @SuppressWarnings("rawtypes")
    private void log4ContTypeDismatch(String userId, int channelType, int contentType, HashMap result )
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [ChanBrowseContent.getContentDetailInfoByForeignSN] "
                    + "the parameter contentType is not same as the content's type. ");
        }
        if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userId,"Exit Func[ChanBrowseContent."
					+ "getContentDetailInfoByForeignSN()]channel type is not equal,"
					+ "return result is null,channelType="+channelType+"|contentType="+contentType
					+"|result="+EPGUtil.toString(result));
		}
    }
    
    
    /**
     * 频道录制信息查询条件
     */
    private  Map buildChanRecBillCond(int channelId, String beginTime,
            String endTime, int status,String searchCode)
    {
        // 用户条件
        Condition condition = null;
        // 按状态查询
        Condition tvodStatusCondition = null;
        // 录制条件
        Condition tvodCondition = null;
        // 按频道查询
        Condition contentCondition = null;
        // 搜索码条件 
        Condition searchCodeCondition = null;
        // 返回结果
        HashMap result = new HashMap();

        // Status -1 means any TVOD status, so only tvodSupportCondition is used; any other value
        // adds an equality on tvodStatus.
        if (-1 != status)
        {
            // 按状态查询
            tvodStatusCondition = Conditions.eqCondition("tvodStatus",
                    status);
        }

        if (null != tvodStatusCondition)
        {
            tvodCondition = Conditions.andCondition(tvodSupportCondition,
                    tvodStatusCondition);
        }
        else
        {
            tvodCondition = tvodSupportCondition;
        }
        
        //搜索码条件
        if(!StringUtil.isNullString(searchCode))
        {
            searchCodeCondition = Conditions.leftLikeCondition("searchCode", searchCode);
        }

        // 用变量timeFilter保存查询频道下的终端录制信息用到的时间过滤器
        PlayBillFilter timeFilter = new PlayBillFilter(null,
                beginTime, endTime,-1,-1,2);
        // 用变量contentCondition保存查询频道下的终端录制信息用到的节目品查询条件
        contentCondition = Conditions.eqCondition("channelID",
                String.valueOf(channelId));
        condition = Conditions.andCondition(tvodCondition,
                contentCondition);

        if (null != searchCodeCondition)
        {
            condition = Conditions.andCondition(searchCodeCondition, condition);
        }
        result.put("condition", condition);
        result.put("filter", timeFilter);
        return result;
    }
    
    /**
     * Turns the bill list at index 1 into one map per bill with name, ids, times, status,
     * ISCONTROLLED, ISSERVICED and CHANNELID. An empty list is returned when the input is not two
     * entries or has no bills.
     */
    @SuppressWarnings("rawtypes")
	private List buildChanRecBillResult(UserSubscribe userSubscribe,	List list, int lang,
			ServiceHelp serviceHelp,String loginOccasion) {
		ArrayList recBillList = new ArrayList();
		if (null == list || 2 != list.size()) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("This Channel has no playbill!");
			}
			return recBillList;
		}

		List<Playbill> contentList = (List) list.remove(1);
		HashMap tmpMap;
		if (null == contentList || 0 == contentList.size()) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("This Channel is not usable!");
			}
			return recBillList;
		}
		for (int i = 0; i < contentList.size(); i++) {
			Playbill bill = contentList.get(i);
			
			tmpMap = new HashMap();
			
			/*
			 * 名称
			 */
			if (lang == 2) {
				// Language 2 picks the second-language name and every other value the first.
				tmpMap.put("PROGNAME",bill.getNamelang2());
			} else {
				tmpMap.put("PROGNAME", bill.getNamelang1());
			}
			tmpMap.put("PROGRAMID", Integer.valueOf(bill.getContentId()));
			tmpMap.put("STARTTIME", bill.getStartTime());
			tmpMap.put("ENDTIME", bill.getEndTime());
			tmpMap.put("STATUS", bill.getTvodStatus());
			
			
			/*
			 * 录制节目不判断订阅信息及产品关系
			 */
			if (serviceHelp.isControlledOrLocked(true, true, 300,Integer
					.valueOf(bill.getContentId()))) {
				tmpMap.put("ISCONTROLLED",
						1);
			} else {
				tmpMap.put("ISCONTROLLED",
						0);
			}
			
			
			// 是否能被当前用户消费
			tmpMap.put("ISSERVICED",
					1);
			
			//频道ID
			tmpMap.put("CHANNELID", bill.getChannelID());
			
			recBillList.add(tmpMap);
		}

		return recBillList;
	}
    
    @ParamIdentity({"channelId","pageParams","status",
        "date","userProfile","searchCode"})
    @SuppressWarnings({ "rawtypes"})
    public List getChannelRecBill(int channelId, ParamsPageQuery pageParams, int status,
            String date,UserProfile userProfile,String searchCode)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func getChannelRecBill()");
            StringBuffer sb = new StringBuffer(128);
            sb.append("The parameters are channelId=");
            sb.append(channelId).append(", length=");
            sb.append(pageParams).append(status).append(", lang=");
            sb.append(date).append(", searchCode=");
            sb.append(searchCode);
            EPGSysLogger.debug(sb.toString());
        }
        
        if(traceLogger.isTraceEnable())
        {
        	  String logString = logBuilder.buildMethodLog("Enter getChannelRecBill",new Object[]{
              channelId,pageParams,status,date,searchCode
              });
              traceLogger.trace(userProfile.getUserId(),logString);
        }
      
        
        int lang = userProfile.getLang();
        String negativeOne = String.valueOf(-1);
        // The date must be "-1" (any case) or at least eight characters long; anything else, or a
        // null date, fails before the channel is read.
        if (null == date
            || !(date.equalsIgnoreCase(negativeOne) || date.length() >= 8)
            || !(lang == 1 || lang == 2))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Invalid input : lang = " + lang + ", date="
                        + date);
                EPGSysLogger.debug("Exit Func getChannelRecBill()");
            }
            if(traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(),
    			"Invalid input : lang = " + lang + ", date="+date+
    			"Exit Func getChannelRecBill()");
            }
			return null;
        }
        
        if (status != -1 && status != 2 && status != 1 && status != 0)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Invalid input : status = " + status);
                EPGSysLogger.debug("Exit Func getChannelRecBill()");
            }
            if(traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(),
    			"Invalid input : status = " + status +"Exit Func getChannelRecBill()");
            }
			return null;
        }

        Channel chan = (Channel)CommonUtil
            .getDataSource()
            .getItem(String.valueOf(channelId),Channel.class);
        /*
         * 校验频道信息，不符合条件时返回空
         */
        String[] userBizDomains = userProfile.getUserBizDomains();
        // Area ids are passed as null, so the channel check uses only language and business
        // domains.
        if(!EPGCommonCheck.checkBuildChanCriteria(chan, null, lang, userBizDomains))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Invalid channelId, channelId=" + channelId);
                EPGSysLogger.debug("Exit Func getChannelRecBill()");
            }
            if(traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(),
    			"Invalid channelId, channelId=" + channelId+"Exit Func getChannelRecBill()");
            }
			return null;
        }

        // 取得终端录制时长
        int recordLength = chan.getRecordLength();

        // 获取当前时间和用户设置录制时长前的时间
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        // limitTime is the earliest recorded moment, now minus the record length in seconds.
        String limitTime = StringDateUtil.adjustSecond(currentTime, -1
                * recordLength);

        String beginTime = null;
        String endTime = null;

        // 录制时间范围筛选
        if (date.equalsIgnoreCase(negativeOne))
        {
            beginTime = limitTime;
            endTime = currentTime;
        }
        else if (limitTime.compareTo(date) > 0)
        {
            beginTime = limitTime;
            endTime = StringDateUtil.adjustDay(limitTime, 1);
            if (endTime.compareTo(currentTime) > 0)
            {
                endTime = currentTime;
            }
        }
        else if (date.compareTo(currentTime) > 0)
        {
            beginTime = currentTime.substring(0, 8) + "000000";
            if (beginTime.compareTo(limitTime) < 0)
            {
                beginTime = limitTime;
            }
            endTime = currentTime;
        }
        else
        {
            beginTime = date.substring(0, 8) + "000000";
            if (beginTime.compareTo(limitTime) < 0)
            {
                beginTime = limitTime;
            }
            // The end is the start plus one day, so a start raised to limitTime also moves the end
            // later before it is capped at now.
            endTime = StringDateUtil.adjustDay(beginTime, 1);
            if (endTime.compareTo(currentTime) > 0)
            {
                endTime = currentTime;
            }
        }

        HashMap tempMap = (HashMap) buildChanRecBillCond( channelId, beginTime,
                endTime, status,searchCode);

        Condition condition = (Condition) tempMap.get("condition");
        PlayBillFilter filter = (PlayBillFilter) tempMap.get("filter");
        
        
        // The user group comes from a profile rebuilt from request, and ServiceHelp is also built
        // from request, so this method needs the request constructor.
        String userGroupId = new UserProfile(request).getUserGroupId();
        // 用户组查询条件
        condition = Conditions.andCondition(condition,
        		EPGUtil.buildContentGroupCond(userGroupId));
        
        DataChannelImplHelp hp = DataChannelImplHelp.getInstance();
        ParamsChanBrower paramsChan = new ParamsChanBrower(userProfile);
        paramsChan.setAreaIds(null);
        List sourceList = hp
            .getProgBill(condition, paramsChan, ParamsPageQuery.DEFAULT, filter);
        
        ServiceHelp serviceHelp = new ServiceHelp(request);
        List tempList = buildChanRecBillResult(userProfile.getSubscribeList(),sourceList, 
        		lang,serviceHelp,userProfile.getLoginOccasion());
        List resultList = new ArrayList();
        Map countMap = new HashMap();
        // COUNTTOTAL counts all bills before paging; getSubList then cuts the page by station and
        // length.
        countMap.put("COUNTTOTAL", tempList.size());
        resultList.add(countMap);
        resultList.add(EPGUtil.getSubList(pageParams.getStation(), pageParams
                .getLength(), tempList));
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("The resultList is " +resultList);
            EPGSysLogger.debug("Exit Func getChannelRecBill()");
        }
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(),
			"The resultList is " +resultList+"Exit Func getChannelRecBill()");
        }
		return resultList;
       
    }

    /**
     * 根据用户当前已订购的产品及访问的频道ID，获得后从相应点播记录
     */
    public String[] getRecBillByUserOrderedProduct(int progId, UserProfile userProfile, int maxTVODTimeDuration)
    {
        // Lists recorded bills the user may watch under their TVOD products: the window starts at
        // whichever is later of now minus maxTVODTimeDuration days and now minus the channel's
        // record length, and ends now. Returns null when maxTVODTimeDuration is 0 or less, and an
        // empty array when the channel detail has no RECORDLENGTH.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getRecBillByUserOrderedProduct()]");
            StringBuffer log = new StringBuffer(128);
            log.append("The parameter : progId = ");
            log.append(progId);
            log.append("  lang = ");
            log.append(userProfile.getLang());
            log.append("  areaId = ");
            log.append(userProfile.getAreaId());
            log.append("  maxTVODTimeDuration = ");
            log.append(maxTVODTimeDuration);
            EPGSysLogger.debug(log.toString());
        }
        if (maxTVODTimeDuration <= 0)
        {
            EPGSysLogger.debug("Have not order TVOD product yet,maxTVODTimeDuration <= 0!");
            return null;
        }
        // 1、根据频道ID，获得频道实体，取出频道的最长录制时长
        Map channel = getChanDetail(String.valueOf(progId), new ParamsChanBrower(userProfile));
        if (null != channel && null != channel.get("RECORDLENGTH"))
        {
            // 1.1、获得频道最长录制时长,单位：秒
            int recLength = ((Integer)channel.get("RECORDLENGTH")).intValue();
            // 2、计算回看（录制）时段的开始时间与结束时间
            // 2.1、获得系统当前时间，作为最迟的录制播放时间点
            String sCurrTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            // 2.2、将系统当前时间向前偏移maxTVODTimeDuration天
            String innerTime = StringDateUtil.adjustDay(sCurrTime, -1 * maxTVODTimeDuration);
            // 2.3、计算允许的回看（录制）内容最早播放时间点：
            // 将系统当前时间向前偏移频道最长录制时长得到的时间点，与向前偏移天数得到的时间点进行比较
            // 取较迟者为允许的回看（录制）内容最早播放时间点
            String sBeginTime = StringDateUtil.adjustSecond(sCurrTime, -1 * recLength); // 向前偏移频道最长录制时长的系统当前时间
            
            String startTime = innerTime;
            // The later of the two times wins; a one-day record length and a three-day product
            // give a start one day before now.
            if (innerTime.compareTo(sBeginTime) < 0)
            {
                startTime = sBeginTime;
            }
            
            // 2.4、回看（录制）内容最晚播放时间为系统当前时间
            String sEndTime = sCurrTime;
            // 3、根据时间段，查找相应点播记录
            return getRecBillByUserOrderedProductSH(progId, userProfile, startTime, sEndTime);
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("channel is null or channel's RECORDLENGTH is null.");
        }
        
        return new String[0];
    }

    /**
     * 根据用户当前已订购的产品及访问的频道ID，获得后从指定相应点播记录
     */
    @ParamIdentity({"progId","userProfile","sBeginTime","sEndTime"})
    protected String[] getRecBillByUserOrderedProductSH(int progId, UserProfile userProfile, String sBeginTime,
        String sEndTime)
    {
        // Queries TVOD bills of a channel with tvodStatus 1 between the given times and formats
        // them with buildPlayBill. Begin and end are both set, so buildTime uses them as they are;
        // recStatus 0 reaches only the filter.
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("progId = ").append(progId);
            sb.append("sBeginTime = ").append(sBeginTime).append(EPGConstants.LINE_SEPARATOR);
            sb.append("sEndTime = ").append(sEndTime).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        if(traceLogger.isTraceEnable())
        {
            String logString = logBuilder.buildMethodLog(
                    "Enter ChanBrowseContent.getRecBillByUserOrderedProductSH",
                    new Object[]{progId, sBeginTime, sEndTime});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        ParamsBuildBill paramsBuildBill = new ParamsBuildBill();
        paramsBuildBill.setProgId(progId);
        paramsBuildBill.setBeginTime(sBeginTime);
        paramsBuildBill.setEndTime(sEndTime);
        paramsBuildBill.setPalyType(4);
        paramsBuildBill.setUserBizDomains(userProfile.getUserBizDomains());
        paramsBuildBill.setRecStatus(0);
        paramsBuildBill.setStatusFlag(0);
        
        // 4、构造节目单查询条件及过滤器
        Map tempMap = buildBillCondition(paramsBuildBill);
        Condition condition = (Condition)tempMap.get("condition");
        PlayBillFilter filter = (PlayBillFilter)tempMap.get("filter");
        DataChannelImplHelp dataChannelImplHelp = DataChannelImplHelp.getInstance();
        List sourceList = dataChannelImplHelp.getProgBill(condition,
            new ParamsChanBrower(userProfile), ParamsPageQuery.DEFAULT, filter);
        String[] result = buildPlayBill(sourceList, userProfile.getLang());
        
        if(traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [ChanBrowseContent." +
                    "getRecBillByUserOrderedProductSH],Result:" + EPGUtil.toString(result));
        }
        
        return result;
    }
    
    /**
     * 根据用户当前已订购的产品及访问的指定日期、频道ID，获得后从相应点播记录
     */
    @ParamIdentity({"progId","userProfile","date","maxTVODTimeDuration"})
    public String[] getRecBillByUserOrderedProduct(int progId, UserProfile userProfile, String date,
        int maxTVODTimeDuration)
    {
        // Same as the other overload but limited to one requested day: the start is the latest of
        // that day's midnight, now minus the record length, and now minus maxTVODTimeDuration
        // days. Returns null for a bad date, a non-positive duration or an empty window, and an
        // empty array when the channel detail has no RECORDLENGTH.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getRecBillByUserOrderedProduct()]");
            StringBuffer sb = new StringBuffer(128);
            sb.append("The parameter : progId = ");
            sb.append(progId);
            sb.append("  lang = ");
            sb.append(userProfile.getLang());
            sb.append("  areaId = ");
            sb.append(userProfile.getAreaId());
            sb.append("  date = ");
            sb.append(date);
            sb.append("  maxTVODTimeDuration = ");
            sb.append(maxTVODTimeDuration);
            EPGSysLogger.debug(sb.toString());
        }
        if(traceLogger.isTraceEnable())
        {
            String logString = logBuilder.buildMethodLog(
                "Enter MetaData.getRecBillByUserOrderedProduct", new Object[]{progId, date, maxTVODTimeDuration});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        if (null == date || date.length() < 8)
        {
            EPGSysLogger.error("The date is invalid,date:" + date);
            return null;
        }
        
        // 将得到的日期字符串转换为yyyyMMddhhmmss格式以支持后续的时段值比较
        String date14 = date.substring(0, 8) + "000000";
        if (maxTVODTimeDuration <= 0)
        {
            if(traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(), "Have not order TVOD product yet, maxTVODTimeDuration <= 0!");
            }
            EPGSysLogger.error("Have not order TVOD product yet, maxTVODTimeDuration <= 0!");
            return null;
        }
        // 1、根据频道ID，获得频道实体，取出频道的最长录制时长
        Map channel = getChanDetail(String.valueOf(progId), new ParamsChanBrower(userProfile));
        if (null != channel && null != channel.get("RECORDLENGTH"))
        {
            // 1.1、获得频道最长录制时长,单位：秒
            int recLength = ((Integer)channel.get("RECORDLENGTH")).intValue();
            // 2、计算回看（录制）时段的开始时间与结束时间
            // 2.1、获得系统当前时间，作为最迟的录制播放时间点
            String sCurrTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            // 2.2、向前偏移频道最长录制时长的系统当前时间
            String sBeginTime = StringDateUtil.adjustSecond(sCurrTime, -1 * recLength);
            // 2.3、将系统当前时间向前偏移maxTVODTimeDuration天
            String innerTime = StringDateUtil.adjustDay(sCurrTime, -1 * maxTVODTimeDuration);
            
            // 2.4、结束时间默认为系统当前时间，起始时间默认为查询日期的0点0分0秒
            String sEndTime = sCurrTime;
            String startTime = date14;
            String tempTime = StringDateUtil.adjustDay(date14, 1);// 查询日期的第二天0点0分0秒
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("sCurrTime = " + sCurrTime);
                EPGSysLogger.debug("sBeginTime = " + sBeginTime);
                EPGSysLogger.debug("innerTime = " + innerTime);
            }
            
            // 起始时间取查询日期、录制时长偏移时间点、订购天数偏移时间点三者中的最晚者
            if (date14.compareTo(sBeginTime) <= 0 && innerTime.compareTo(sBeginTime) <= 0)
            {
                startTime = sBeginTime;
            }
            else if (date14.compareTo(innerTime) <=0 && sBeginTime.compareTo(innerTime) <= 0)
            {
                startTime = innerTime;
            }
            
            // 2.5、查询日期的第二天早于系统当前时间且起始时间不在当天时，结束时间取查询日期的第二天0点0分0秒
            if (tempTime.compareTo(sCurrTime) < 0 && startTime.substring(0, 8).compareTo(
                sCurrTime.substring(0, 8)) != 0)
            {
                sEndTime = tempTime.substring(0, 8) + "000000";
            }
            // An end earlier than the start, which occurs when the requested day lies before both
            // limits, returns null instead of querying.
            if(sEndTime.compareTo(startTime) < 0)
            {
                if(EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("sEndTime: " + sEndTime + "less  startTime: "+startTime+" exit.");
                }
                if(traceLogger.isTraceEnable())
                {
                    traceLogger.trace(userProfile.getUserId(),
                        "sEndTime: "+ sEndTime + "less  startTime: "+startTime+" exit.");
                }
                return null;
            }
            // 3、根据时间段，查找相应点播记录
           return getRecBillByUserOrderedProductSH(progId,userProfile,startTime,sEndTime);
        }
        else
        {
            return new String[0];
        }
    }
    
    /**
     * 根据传入查询参数，查询给定频道可回看的节目列表
     */
    public String[] getRecProgContextInfo(int chanId, UserProfile userProfile)
    {
        // 获取频道
        Channel channel = (Channel)CommonUtil.getDataSource().getItem(String.valueOf(chanId), Channel.class);
        String[] userBizDomains = userProfile.getUserBizDomains();
        int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel();
        ChannelIDFilter filter = new ChannelIDFilter(arrangeChannelFlay, null, userBizDomains);
        // 频道未通过过滤时,直接返回空数组
        if (!filter.accept(channel))
        {
            return new String[0];
        }
        // 1.1、获得频道最长录制时长,单位：秒
        int recLength = channel.getRecordLength();
        
        // 2、计算回看（录制）时段的开始时间与结束时间
        // 2.1、获得系统当前时间，作为最迟的录制播放时间点
        String sCurrTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        // 2.2、计算允许的回看（录制）内容最早播放时间点
        // 向前偏移频道最长录制时长的系统当前时间
        String beginTime = StringDateUtil.adjustSecond(sCurrTime, -1 * recLength);
        // 2.3、回看（录制）内容最晚播放时间为系统当前时间
        String endTime = sCurrTime;
        
        // 3、根据频道ID，时间段，查找相应点播记录
        ParamsBuildBill paramsBuildBill = new ParamsBuildBill();
        paramsBuildBill.setProgId(chanId);
        paramsBuildBill.setBeginTime(beginTime);
        paramsBuildBill.setEndTime(endTime);
        paramsBuildBill.setPalyType(4);
        paramsBuildBill.setUserBizDomains(userBizDomains);
        paramsBuildBill.setRecStatus(1);
        paramsBuildBill.setStatusFlag(1);
        HashMap tempMap = (HashMap)buildBillCondition(paramsBuildBill);
        Condition condition = (Condition)tempMap.get("condition");
        PlayBillFilter playbillFilter = (PlayBillFilter)tempMap.get("filter");
        DataChannelImplHelp hp = DataChannelImplHelp.getInstance();
        List sourceList = hp.getProgBill(condition, new ParamsChanBrower(userProfile),
            ParamsPageQuery.DEFAULT, playbillFilter);
        String[] result = buildPlayBill(sourceList, userProfile.getLang());
        return result;
    }
    
    /**
     * 根据传入查询参数，查询给定频道直播节目列表
     */
    public String[] getLiveProgContextInfo(int chanId, UserProfile userProfile)
    {
        // Lists a channel's bills from one day before now to one day after, filtered by the
        // profile's user group and formatted by buildPlayBill. The channel detail is fetched with
        // only the business domains set, and an empty detail gives an empty array.
        String[] userBizDomains = userProfile.getUserBizDomains();
        ParamsChanBrower paramsChan = new ParamsChanBrower();
        paramsChan.setUserBizDomains(userBizDomains);
        HashMap channel = (HashMap)getChanDetail(String.valueOf(chanId), paramsChan);
        if (null == channel || channel.isEmpty())
        {
            return new String[0];
        }
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        String beginTime = StringDateUtil.adjustDay(currentTime, -1);
        String endTime = StringDateUtil.adjustDay(currentTime, 1);
        
        // 按频道ID及当前时间前后各一天的时段构造节目单查询参数
        ParamsBuildBill buildBillParam = new ParamsBuildBill();
        buildBillParam.setProgId(chanId);
        buildBillParam.setBeginTime(beginTime);
        buildBillParam.setEndTime(endTime);
        // Play type 2 keeps buildBillCondition to the channel-id condition; the user group is
        // ANDed in afterwards.
        buildBillParam.setPalyType(2);
        buildBillParam.setStatusFlag(0);
        buildBillParam.setRecStatus(0);
        buildBillParam.setUserBizDomains(userBizDomains);
        HashMap tempMap = (HashMap)buildBillCondition(buildBillParam);
        Condition condition = (Condition)tempMap.get("condition");
        PlayBillFilter playbillFilter = (PlayBillFilter)tempMap.get("filter");
        String userGroupId = userProfile.getUserGroupId();
        condition=Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));//加入用户组
        int lang = userProfile.getLang();
        DataChannelImplHelp hp = DataChannelImplHelp.getInstance();
        List sourceList = hp.getProgBill(condition, new ParamsChanBrower(userProfile),
            ParamsPageQuery.DEFAULT, playbillFilter);
        // 调用组装函数
        String[] result = buildPlayBill(sourceList, lang);
        return result;
    }
    
    /**
     * <根据playbill业务实体属性生成map>
     *
     * @param playbill ProgBill业务实体
     * @param channel Channel业务实体
     * @param lang 语种
     * @return Map 节目信息，节目为空或无内容ID时返回null
     */
    private Map buildBillInfo(Playbill playbill, Channel channel, int lang)
    {
        // Returns null for a missing bill or a bill without a content id, so buildBillContextInfo
        // stores null for that position.
        if (null == playbill || null == playbill.getContentId())
        {
            return null;
        }
        HashMap currProgInfo = new HashMap();
        currProgInfo.put("programId", Integer.valueOf(playbill.getContentId()));
        // 节目名称根据语种进行构造
        if (lang == 1)
        {
            currProgInfo.put("progName", playbill.getNamelang1());
        }
        else
        {
            currProgInfo.put("progName", playbill.getNamelang2());
        }
        currProgInfo.put("startTime", playbill.getStartTime());
        currProgInfo.put("endTime", playbill.getEndTime());
        currProgInfo.put("progCODE", playbill.getCode());
        // The channel only supplies its code; getRecordProgInfo passes a fresh Channel that
        // carries nothing but the code.
        currProgInfo.put("channelCODE", channel.getCode());
        return currProgInfo;
    }
    
    /**
     * <方法信息-节目详情>
     * 由前一个、当前、后一个节目构造节目上下文信息
     *
     * @param billList 依次为前一个、当前、后一个节目
     * @param channel 频道
     * @param lang 语种
     * @return Map 节目上下文信息
     */
    private Map buildBillContextInfo(List billList, Channel channel, int lang)
    {
        // Maps the bills at positions 0, 1 and 2 to PREPROG, CURRPROG and NEXTPROG; the list must
        // hold at least three entries, and a null entry gives a null value under its key.
        HashMap progBillMap = new HashMap();
        HashMap preProgInfo = null;
        HashMap nextProgInfo = null;
        HashMap currProgInfo = null;
        Playbill preRecord = null;
        Playbill nextRecord = null;
        Playbill currRecord = null;
        preRecord = (Playbill)billList.get(0);
        currRecord = (Playbill)billList.get(1);
        nextRecord = (Playbill)billList.get(2);
        
        preProgInfo = (HashMap)buildBillInfo(preRecord, channel, lang);
        currProgInfo = (HashMap)buildBillInfo(currRecord, channel, lang);
        nextProgInfo = (HashMap)buildBillInfo(nextRecord, channel, lang);
        progBillMap.put("PREPROG", preProgInfo);
        progBillMap.put("CURRPROG", currProgInfo);
        progBillMap.put("NEXTPROG", nextProgInfo);
        return progBillMap;
    }
    
    /**
     * <方法信息-频道播放信息>
     *
     * @return Map 频道节目上下文信息，频道不可用或无节目单时返回null
     */
    public Map getChannelProgInfo(int channelID, UserProfile userProfile)
    {
        // Returns the previous, current and next bills of a channel, or null when the channel
        // fails checkForGetChannelProgInfo or no bills are found.
        DataChannelImplHelp hp = DataChannelImplHelp.getInstance();
        if(traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter Func[ChanBrowseContent.getChannelProgInfo]," +
                    "channelID=" + channelID + "UserId" + userProfile.getUserId());
        }
        Channel channel = (Channel)CommonUtil.getDataSource().getItem(String.valueOf(channelID), Channel.class);
        
        //校验频道有效性
        if (!EPGCommonCheck.checkForGetChannelProgInfo(channel, userProfile.getRelationAreaIds(), userProfile.getLang(), userProfile.getUserBizDomains()))
        {
            // 取不到频道或频道不可用，直接返回
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This Channel is not usable!");
            }
            if(traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(), "[ChanBrowseContent.getChannelProgInfo] This Channel is not usable!");
            }
            return null;
        }
        
        Condition billcondition = Conditions.eqCondition("channelID", String.valueOf(channelID));
        // The user group comes from a profile rebuilt from request, so this method needs the
        // request constructor.
        String userGroupId =  new UserProfile(request).getUserGroupId();

        billcondition=Conditions.andCondition(billcondition, EPGUtil.buildContentGroupCond(userGroupId));//把用户组加进来
        
        // getProgBillContextInfo returns the bills handed straight to buildBillContextInfo, which
        // reads positions 0 to 2.
        List<Playbill> tempList = hp.getProgBillContextInfo(billcondition, userProfile);
        if (null == tempList || 0 == tempList.size())
        {
            // 取不到节目单
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This Channel Program doesn't have play bill !");
            }
            if(traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(), "[ChanBrowseContent.getChannelProgInfo] This Channel Program doesn't have play bill !");
            }
            return null;
        }
        
        HashMap result = (HashMap)buildBillContextInfo(tempList, channel, userProfile.getLang());
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("The result is " + result);
        }
        if(traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func[ChanBrowseContent.getChannelProgInfo] The result is " + result);
        }
        return result;
    }
    
    /**
     * 
     * <根据支持回看的节目ID获取其所在频道的节目上下文信息>
     * @param progID 节目ID
     * @param userProfile 用户信息
     * @return 节目上下文信息，取不到时返回null
     */
    public Map getRecordProgInfo(int progID, UserProfile userProfile)
    {
        //根据传进来的节目ID查找节目
        Condition idcondition = Conditions.eqCondition("contentId", String.valueOf(progID));
        Condition billcondition = Conditions.andCondition(idcondition,tvodSupportCondition);
        DataChannelImplHelp hp = DataChannelImplHelp.getInstance();
        ParamsChanBrower paramsChan = new ParamsChanBrower(userProfile);
        // Language is forced to 1 for this lookup; the user's own language is used only when the
        // context maps are built.
        paramsChan.setLang(1);
        List<Playbill> tempList = hp.getProgBill(billcondition, paramsChan, ParamsPageQuery.DEFAULT, null);
        if (null == tempList || 2 != tempList.size())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("There's not a play bill match to this program ID.");
            }
            return null;
        }
        // Only the first matching bill is used to find the channel.
        List<Playbill> playbillList = (List)tempList.get(1);
        if (null == playbillList || playbillList.isEmpty())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("There's not a play bill match to this program ID.");
            }
            return null;
        }
        //已经找到对应节目，获取对应的频道
        Playbill playbill = playbillList.get(0);
        ParamsChanBrower paramsChanDetail = new ParamsChanBrower();
        paramsChanDetail.setUserBizDomains(userProfile.getUserBizDomains());
        HashMap channel = (HashMap)getChanDetail(playbill.getChannelID(),paramsChanDetail);
        int lang = userProfile.getLang();
        //获取节目的上下文信息
        List<Playbill> resultList = hp.getProgBillContextInfo(
                playbill.getChannelID(), String.valueOf(progID), userProfile);
        if (null == resultList || 0 == resultList.size())
        {
            // 取不到节目单
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This Channel Program doesn't have play bill !");
            }
            return null;
        }
        Channel chan = new Channel();
        // String.valueOf turns an absent CODE into the text "null" rather than a null value.
        chan.setCode(String.valueOf(channel.get("CODE")));
        HashMap result = (HashMap)buildBillContextInfo(resultList, chan, lang);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("The result is " + result);
        }
        return result;
    }

    /**
     *
     * 根据栏目和频道类型构造频道查询条件
     * @param categoryId 栏目Id
     * @param channelType 频道类型
     * @return 频道查询条件
     */
public Condition buildChanCondition(String categoryId,int channelType){
// Builds a channel query from a category and a channel type, always ANDed with channelNo. A
// category term is added only when the id is non-blank and not "-1" in any case; type -1 allows
// content types 2, 1, 100 and 5, type 3 allows 100 and 5, and any other type must match exactly.
Condition category = null;
if (categoryId != null && !categoryId.trim().isEmpty() && (!categoryId.equalsIgnoreCase("-1"))) {
category = Conditions.eqCondition("categoryId", categoryId.trim());
}
Condition allChannel=null;
if (channelType==-1)
{
String[] channelTypes=new String[]{String.valueOf(2),
String.valueOf(1),String.valueOf(100),
String.valueOf(5)};
allChannel=Conditions.inCondition("contentType", channelTypes);

}
else if(channelType==3)
{
String[] chanelTypes=new String[]{String.valueOf(100),
                String.valueOf(5)};
allChannel=Conditions.inCondition("contentType", chanelTypes);
}
else
{
allChannel=Conditions.eqCondition("contentType", String.valueOf(channelType));
}
// Because channelNo also applies, type 3 returns content type 100 always but content type 5 only
// when it is live or NVOD.
Condition condition = Conditions.andCondition(channelNo,allChannel);
if (category != null) {
condition = Conditions.andCondition(condition, category);
}
return condition;
}

    /**
     * Replaces the content list at index 1 of a two-entry result with one map per item: types 1
     * and 2 go through getChanMapOriginal, type 100 is mapped inline from the VAS, and type 5 goes
     * through ContentUtil.getChanMap. Items whose CHANNELINDEX was already seen are dropped, and a
     * list of any other shape is left untouched.
     */
    private void buildChanMap(List sourceList, int lang, String[] userBizDomains) {

        String channleAudio = String.valueOf(2);    //音频

        String channleVedio = String.valueOf(1);    //视频

        String vasType = String.valueOf(100);    //SVAS

        String channelWeb = String.valueOf(5);     //WEB类型

        Map channelInfo = new HashMap();

        List mapList = new ArrayList();

        if (sourceList != null && sourceList.size() == 2) {

            List tmp = (List) sourceList.remove(1);

            if (tmp != null && !tmp.isEmpty()) {

                Set<Integer> channelIndexSet = new HashSet<Integer>();

                for (Object o : tmp) {

                    Content item = (Content) o;

                    // 每个频道使用独立的Map，避免修改已加入列表的上一条记录
                    channelInfo = new HashMap();

                    channelInfo.put("HASLIVEPROG", 0);

                    channelInfo.put("HASRECPROG", 0);

                    String contentType = item.getContentType();

                    // Types 1 and 2 are the only ones flagged as having live and recorded
                    // programs.
                    if (channleAudio.equals(contentType) || channleVedio.equals(contentType)) {

                        Channel channel = (Channel) item;

                        channelInfo = getChanMapOriginal(channel, lang, userBizDomains);

                        channelInfo.put("HASLIVEPROG", 1);

                        channelInfo.put("HASRECPROG", 1);

                    } else if (vasType.equals(contentType)) {

                        VAS vas = (VAS) item;

                        // VAS entries get fixed values for every field a channel map would carry,
                        // so pages can read VAS and channels the same way.
                        channelInfo = new HashMap();

                        channelInfo.put("CHANNELID", Integer.valueOf(vas.getContentId()));

                        if (1 == lang) {

                            channelInfo.put("CHANNELNAME", vas.getNamelang1());

                        } else {

                            channelInfo.put("CHANNELNAME", vas.getNamelang2());

                        }

                        channelInfo.put("PICS_PATH", null);

                        channelInfo.put("ISNVOD", 0);

                        channelInfo.put("ISPLTV", 0);

                        channelInfo.put("PLTVSTATUS", 0);

                        channelInfo.put("ISTVOD", 0);

                        channelInfo.put("TVODSTATUS", 0);

                        // Without a default mixed relation for the user's domains the VAS has a
                        // null CHANNELINDEX and is never dropped as a repeat.
                        if (vas.getDefaultMixedChannelRelation(userBizDomains) != null) {

                            channelInfo.put("CHANNELINDEX", Integer.valueOf(vas.getDefaultMixedChannelRelation(userBizDomains)
                                    .getContentIndex()));

                        } else {

                            channelInfo.put("CHANNELINDEX", null);

                        }

                        channelInfo.put("CHANNELTYPE", 3);

                        channelInfo.put("ISSUBSCRIBED", 1);

                        // 图片
                        channelInfo.put("POSTERPATHS", EPGUtil.rebuildPoster(vas.getPosters(), userBizDomains));

                        channelInfo.put("DEFINITION", 2);

                        channelInfo.put("ISCPVR", 0);

                    } else if (channelWeb.equals(contentType)) {

                        Channel channel = (Channel) item;
                        channelInfo = ContentUtil.getChanMap(channel, lang, userBizDomains);

                    }

                    // Every branch must store an Integer or null under CHANNELINDEX for this cast;
                    // items of other types keep only the two HAS flags and a null index.
                    Integer channelIndex = (Integer) channelInfo.get("CHANNELINDEX");

                    // The first item with an index wins; indexes 5, 5, 7 keep the first 5 and the
                    // 7.
                    if (null != channelIndex && channelIndexSet.contains(channelIndex)) {

                        continue;

                    }

                    if (null != channelIndex) {

                        channelIndexSet.add(channelIndex);

                    }

                    mapList.add(channelInfo);

                }

            }

            // The maps are appended after removing index 1, so they take its place; an empty
            // content list still leaves an empty list there.
            sourceList.add(mapList);

        }

    }

    /**
     * Looks up channels by a condition with the system's unauthorized-channel setting and returns
     * the detail map of the first one, or an empty map.
     */
    public Map getChanDetail(Condition condition, UserProfile profile) {

        HashMap logicMap = new HashMap();

        int isGetUnauthorizedChannel = CommonUtil.getDataSource().getSystemParam().getIsGetUnauthorizedChannel();
        logicMap.put("orderStatus", isGetUnauthorizedChannel);

        List searchList = help.getChannelByID(condition, new ParamsChanBrower(profile), logicMap);

        Map tmpMap = buildChanDetailMap(searchList, profile.getLang(), profile.getUserBizDomains());

        return tmpMap;

    }

    /**
     * Same as the Condition overload but looks up by id, and language and domains come from
     * paramsChan instead of a profile.
     */
    public Map getChanDetail(String chanId, ParamsChanBrower paramsChan) {

        HashMap logicMap = new HashMap();

        int isGetUnauthorizedChannel = CommonUtil.getDataSource().getSystemParam().getIsGetUnauthorizedChannel();
        logicMap.put("orderStatus", isGetUnauthorizedChannel);

        List searchList = help.getChannelByID(chanId, paramsChan, logicMap);

        Map tmpMap = buildChanDetailMap(searchList, paramsChan.getLang(), paramsChan.getUserBizDomains());

        return tmpMap;

    }

    /**
     * Only the first channel at index 1 is used, and index 1 is removed from the caller's list; a
     * missing or empty result gives an empty map.
     */
    private Map buildChanDetailMap(List searchList, int lang, String[] userBizDomains) {

        Map result = new HashMap();

        if (searchList != null && searchList.size() == 2) {

            List tmp = (List) searchList.remove(1);

            if (tmp != null && !tmp.isEmpty()) {

                Channel record = (Channel) tmp.get(0);

                result = ContentUtil.buildDetail(record, lang, userBizDomains);

            }

        }

        return result;
    }

	/**
	 * 获取频道详细信息，支持页面传参
	 */
	@ParamIdentity({"channelId", "sessionId", "serverIp", "serverPort", "userProfile"})
	public Map getChanDetailHWCTC(String channelId, String sessionId, String serverIp, int serverPort,
			UserProfile userProfile) {
		// Builds the detail map of one channel for a page that supplies its own session, server
		// address and port; returns the first map built, or an empty map when none is.
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getChanDetailHWCTC]");
		}
		if (traceLogger.isTraceEnable()) {
			String logString = logBuilder.buildMethodLog("Enter ChanBrowseContent.getChanDetailHWCTC", new Object[] {
					channelId, sessionId, serverIp, serverPort });
			traceLogger.trace(userProfile.getUserId(), logString);
		}

		Map channelMap = new HashMap();
		HashMap logicMap = new HashMap();

		int isGetUnauthorizedChannel = CommonUtil.getDataSource().getSystemParam().getIsGetUnauthorizedChannel();
		logicMap.put("orderStatus", isGetUnauthorizedChannel);
		ParamsChanBrower paramsChan = new ParamsChanBrower(userProfile);
		// The lookup goes through the help field, so the instance must hold a DataChannelImplHelp.
		List searchList = help.getChannelByID(channelId, paramsChan, logicMap);
		List channelMapList = buildChanDetailMapHWCTC(searchList, sessionId, serverIp, serverPort, userProfile);
		if (channelMapList != null && !channelMapList.isEmpty()) {
			channelMap = (Map) channelMapList.get(0);
		}
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(), "Exit Func [ChanBrowseContent.getChanDetailHWCTC],Result:"
					+ EPGUtil.toString(channelMap));
		}

		return channelMap;
	}

	private List buildChanDetailMapHWCTC(List searchList, String sessionId, String serverIp, int serverPort,
			UserProfile userProfile) {

		// Builds one map per channel at index 1, removing that index from the caller's list; any
		// other shape gives an empty list.
		List result = new ArrayList();

		if (searchList != null && searchList.size() == 2) {

			List<Channel> tmp = (List) searchList.remove(1);

			if (tmp != null && !tmp.isEmpty()) {

				for (Channel item : tmp) {
					Map channelMap = getChanDetailMapHWCTC(item, sessionId, serverIp, serverPort, userProfile);
					result.add(channelMap);
				}

			}

		}

		if (EPGSysLogger.isDebug()) {

			EPGSysLogger.debug(result.toString());

			EPGSysLogger.debug("Exit Func [getChanDetailHWCTC]");
		}
		return result;
	}

	/**
	 * 构建单个频道的详细信息
	 */
	private Map getChanDetailMapHWCTC(Channel channel, String sessionId, String serverIp, int serverPort,
			UserProfile userProfile) {

		// Builds the page map for a single channel: name, purchase and lock flags, logo placement,
		// play and time-shift URLs, type and definition. A null channel gives an empty map.
		Map result = new HashMap();
		if (null == channel) {
			return result;
		}

		if (userProfile.getLang() == 2) {
			result.put("ChannelName", channel.getNamelang2()); // 频道名称
		} else {
			result.put("ChannelName", channel.getNamelang1()); // 频道名称
		}
		// The purchase flag from getOrderFlag is reused below to decide PreviewEnable.
		int channelPurchased = ContentUtil.getOrderFlag(channel.isOrdered());
		result.put("ChannelPurchased", String.valueOf(channelPurchased)); // 是否已订购

		String[] userBizDomains = userProfile.getUserBizDomains();
		if (LockImplHelp.getInstance().isControlledOrLocked(true, true, channel, userProfile)) {
			result.put("ChannelLocked", String.valueOf(1));
		} else {
			result.put("ChannelLocked", String.valueOf(0)); // 是否锁定
		}
		// Logo keys are only present when the channel has a default logo for the user's domains.
		ChannelLogo logo = channel.getDefaultLogos(userBizDomains);
		if (logo != null) {
			String logoURL = changeLogoURL(logo.getUrl(), serverIp, serverPort); //台标路径
			result.put("ChannelLogURL", logoURL);
			result.put("PositionX", String.valueOf(logo.getLocationX()));
			result.put("PositionY", String.valueOf(logo.getLocationY()));
			result.put("BeginTime", String.valueOf(logo.getBeginTime()));
			result.put("Interval", String.valueOf(logo.getHideTime()));
			result.put("Lasting", String.valueOf(logo.getShowTime()));
		}
		result.put("ActionType", String.valueOf(1));
		
		// Preview is disabled only when the channel is not purchased and not previewable; any
		// other combination allows it.
		if (0 == channelPurchased && channel.getPreviewable() == 0) {
			result.put("PreviewEnable", String.valueOf(0)); // 预览
		}else{
			result.put("PreviewEnable", String.valueOf(1)); // 预览
		}
		String channelUrl = null; //直播地址
		String timeShiftURL = null; //回看地址

		// Content type 5 uses its page URL for both live and time-shift play; other types ask
		// PlayUrlService.
		if(String.valueOf(5).equals(channel.getContentType())){//内容类型为WEB页面时
			channelUrl = getWebChannelUrl(channel, serverIp, serverPort, userProfile);
			timeShiftURL = channelUrl;
		}else{
			
			PlayUrlRequest playUrlRequest = new PlayUrlRequest();
			playUrlRequest.setContentId(Integer.parseInt(channel.getContentId())); 
			playUrlRequest.setPlayType(2);  //直播
			playUrlRequest.setContentType(Integer.valueOf(channel.getContentType()));
			playUrlRequest.setNeedProcessPrefix(false); //不需要处理前缀
			PlayUrlService playUrlService = (PlayUrlService) ServiceUtils.getService(PlayUrlService.class);
			channelUrl = playUrlService.getPlayUrl(playUrlRequest, userProfile);

			// The same request object is reused with play type 7, so the time-shift URL differs
			// from the live one only in play type.
			playUrlRequest.setPlayType(7); //回看
			timeShiftURL = playUrlService.getPlayUrl(playUrlRequest, userProfile);
		}
		
		result.put("ChannelURL", channelUrl);
		result.put("ChannelSDP", channelUrl);
		result.put("TimeShiftURL", timeShiftURL);
		result.put("ChannelID", String.valueOf(channel.getContentId())); // 频道ID
		result.put("TimeShift", String.valueOf(channel.getPltv())); // 是否支持时移
		result.put("TimeShiftLength", String.valueOf(channel.getPauseLength())); // 时移长度
		// 内容类型100转为频道类型3，其余类型不变
		result.put("ChannelType", String.valueOf(changeWebChannelType(channel.getContentType())));
		// Definition 1 is reported as 1 and every other value as 2.
		if (1 == channel.getDefinition(userBizDomains)) {
			result.put("IsHDChannel", String.valueOf(1)); // 是否是高清频道
		}else{ // 标清频道时传2
			result.put("IsHDChannel", String.valueOf(2)); // 是否是高清频道
		}
		result.put("ISCPVR", channel.getIsCPVR()); // 是否支持PVR
		return result;
	}

	/**
	 * 获取完整url
	 */
	private String getWebChannelUrl(Channel channel, String serverIp, int serverPort, UserProfile userProfile) {

		String channelURL = channel.getChannelUrl();
		if (StringUtils.isNotEmpty(channelURL) && !channelURL.startsWith("http://")) {
			StringBuffer chanURL = new StringBuffer();
			chanURL.append("http://").append(serverIp)
					.append(':').append(serverPort);
			chanURL.append("/").append("EPG/jsp/").append(userProfile.getTemplate());
			chanURL.append("/");
			chanURL.append((userProfile.getLang() == 2) ? "cn" : "en"); // cn/en
			if (!channelURL.startsWith("/")) {
				chanURL.append("/");
			}
			chanURL.append(channelURL);
			return chanURL.toString();
		}
		return channelURL;
	}

	/**
	 * 将内容类型100转为频道类型3，其余类型原样返回
	 * 
	 * @param contentType 内容类型
	 * @return 频道类型
	 */
	private String changeWebChannelType(String contentType) {
		String type = contentType;
		if(contentType != null && contentType.equalsIgnoreCase(String.valueOf(100))){
			type = String.valueOf(3);
		}
		return type;
	}

	private String changeLogoURL(String logoPath, String serverName, int port){
		if (null == logoPath || ("").equals(logoPath)){
			return "";
		}
		StringBuffer logoURLBuffer = new StringBuffer();
		logoURLBuffer.append("http://").append(serverName)
				.append(':');
		logoURLBuffer.append(port);
		logoURLBuffer.append("/EPG/jsp/");
		
		return logoURLBuffer.toString() + logoPath;
	}

    /**
     * 回看频道列表
     */
    public List getRecChan(UserProfile userProfile, ParamsPageQuery pageQuery) {

        // Lists channels that are both TVOD and live, filtered by the SP/business-domain condition
        // when it can be built and by the user's mix-strategy id. The query fetches everything
        // with ParamsPageQuery.DEFAULT and buildRecChanMap pages the result after its own
        // filtering.
        if (EPGSysLogger.isDebug()) {

            EPGSysLogger.debug("Call interface [getRecChan]");

        }

    	if (traceLogger.isTraceEnable()) {
    		traceLogger.trace(userProfile.getUserId(), "Enter ChanBrowseContent.getRecChan");
    	}

        Condition condition = Conditions.eqCondition("tvod", "1");

        Condition liveCondition = Conditions.eqCondition("live", "1");

        condition = Conditions.andCondition(condition, liveCondition);

        HashMap logic = new HashMap();

        int isGetUnauthorizedChannel = CommonUtil.getDataSource().getSystemParam().getIsGetUnauthorizedChannel();

        logic.put("orderStatus", isGetUnauthorizedChannel);

        String[] spIDs = userProfile.getSPIDs();

        if (traceLogger.isTraceEnable()) {
        	if (null == spIDs || spIDs.length < 1) {
        		traceLogger.trace(userProfile.getUserId(), "There is no spIDs available ...");
        	}
        }
        if (EPGSysLogger.isDebug()) {
        	if (null == spIDs || spIDs.length < 1) {
        		EPGSysLogger.debug("There is no spIDs available ...");
        	}
        }
        String[] userBizDomains = userProfile.getUserBizDomains();

        Condition spIDCondition = SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(userProfile);

        if (null != spIDCondition) {

            condition = Conditions.andCondition(condition, spIDCondition);

        } else {

        	if (traceLogger.isTraceEnable()) {

        		traceLogger.trace(userProfile.getUserId(), "Build spID Condition failed ...");

        	}
            EPGSysLogger.error("Build spID Condition failed ...");

        }

        int userMulMixStrategyId = userProfile.getUserMultiMixStrategyId();

        if (EPGSysLogger.isDebug()) {

            EPGSysLogger.debug("userMultiMixStrategyId=" + userMulMixStrategyId);

            if (traceLogger.isTraceEnable()) {
            	traceLogger.trace(userProfile.getUserId(), "userMultiMixStrategyId=" + userMulMixStrategyId);
            }
        }

        // The strategy id is always ANDed in, whether or not the SP condition was built.
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMulMixStrategyId);

        condition = Conditions.andCondition(condition, strategyIDsCon);

        List sourceList = help.getChanList(condition, new ParamsChanBrower(userProfile), ParamsPageQuery.DEFAULT, logic);

        return buildRecChanMap(sourceList, userProfile, pageQuery);

    }

    private List buildRecChanMap(List sourceList, UserProfile userProfile, ParamsPageQuery pageQuery) {

        // Keeps channels that match the user group, have not repeated a channel index and are
        // published in at least one category whose areas match the user's; the result is the
        // summary map from index 0 with COUNTTOTAL reset, then one page of channel maps.
        Map size = new HashMap();

        List mapList = new ArrayList();

        List validChanList = new ArrayList();

        String userGroupId = userProfile.getUserGroupId();

        String[] userBizDomains = userProfile.getUserBizDomains();

        if (sourceList != null && sourceList.size() == 2) {

            // The summary map is the one from the query result, so COUNTTOTAL overwrites its value
            // there; when the result is not two entries a fresh map reports 0.
            size = (Map) sourceList.get(0);

            List<Channel> tmp = (List) sourceList.remove(1);

            Set<String> channelIndexSet = new HashSet<String>();

            String channelIndex = null;
            for (Channel item : tmp) {

                if (!EPGUtil.isContainsGroup(item, userGroupId)) {

                	if (traceLogger.isTraceEnable()) {

                		traceLogger.trace(userProfile.getUserId(), "the playbill'channel's usergroup not contains user's usergroup!");

                	}

                	if (EPGSysLogger.isDebug()) {

                		EPGSysLogger.debug("the playbill'channel's usergroup not contains user's usergroup!");

                	}

                    continue;

                }

                // The index is recorded before the category-area check, so a later channel with
                // the same index is skipped even when the first one is not added.
                channelIndex = EPGUtil.getChannelIndex(item, userBizDomains);

                if (null != channelIndex) {

                    if (channelIndexSet.contains(channelIndex)) {

                        continue;

                    } else {

                        channelIndexSet.add(channelIndex);

                    }

                }

                PublishRelation[] publish = item.getPublishRelations();

                if (publish != null) {
                	// The first publish relation whose category matches the user's areas adds the
                	// channel and ends the loop, so a channel is added at most once.
                	for (PublishRelation publishItem : publish) {

                		Category category = (Category) CommonUtil.getDataSource().getItem(publishItem.getCategoryId(),
                				Category.class);

                		if (category != null) {

                			if (EPGUtil.isValidArea(userProfile.getRelationAreaIds(), category.getAreaIds())) {

                				validChanList.add(ContentUtil.getChanMap(item, userProfile.getLang(), userBizDomains));
                				break;

                			}

                		}

                	}
                }

            }

        }

        size.put("COUNTTOTAL", validChanList.size());

        mapList.add(size);

        mapList.add(EPGUtil.getSubList(pageQuery.getStation(), pageQuery.getLength(), validChanList));

        if (traceLogger.isTraceEnable()) {
        	traceLogger.trace(userProfile.getUserId(), "Exit Func [ChanBrowseContent.buildRecChanMap],Result:"
        			+ EPGUtil.toString(mapList));
        }

        return mapList;

    }

	@ParamIdentity({ "categoryId", "channelType", "pageQuery", "userProfile" })
	public List getChanListOByNameByCategoryId(String categoryId, int channelType, ParamsPageQuery pageQuery,
			UserProfile userProfile) {
		
		// Lists channels of a category sorted by name in the user's language, filtered by the
		// request's user group, SP/business-domain condition and mix-strategy id, and mapped
		// through buildChanByNameMap.
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func getChanListOByNameByCategoryId");
		}
		
		if (traceLogger.isTraceEnable()) {

            String logString = logBuilder.buildMethodLog("Enter getChanListOByNameByCategoryId", new Object[] {
                    categoryId, channelType, pageQuery });
            traceLogger.trace(userProfile.getUserId(), logString);

        }
		
		// 构造检索条件
		Condition condition = EPGUtil.buildChanByNameCondition(categoryId, channelType, false);
		
		// The user group comes from a profile rebuilt from request, so this method needs the
		// request constructor.
		String userGroupId = new UserProfile(request).getUserGroupId();
		condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));

		// 构造排序条件
		List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();
		
		int lang = userProfile.getLang();
		// Language 2 sorts by the second-language name and every other value by the first.
		if (lang == 2) {
			orderList.add(OrderBy.Channel.namelang2());

		} else {
			orderList.add(OrderBy.Channel.namelang1());
		}
		
		HashMap logic = new HashMap();
		int isGetUnauthorizedChannel = CommonUtil.getDataSource().getSystemParam().getIsGetUnauthorizedChannel();
		logic.put("orderStatus", isGetUnauthorizedChannel);
		 
		
		// 根据业务保护限制
		String[] spIDs = userProfile.getSPIDs();

		if (EPGSysLogger.isDebug() && (spIDs == null || spIDs.length < 1)) {
			EPGSysLogger.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
		}

		if (traceLogger.isTraceEnable() && (spIDs == null || spIDs.length < 1)) {
			traceLogger.trace(userProfile.getUserId(),
					"There is no spIDs available in UserProfile ,so all content will be blocked !!!");
		}

		String[] userBizDomains = userProfile.getUserBizDomains();

		Condition spIDCondition = SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(userProfile);

		if (null != spIDCondition) {

			condition = Conditions.andCondition(condition, spIDCondition);
		} else {
			EPGSysLogger.error("Build spIDs condition failed !!!");
			if (traceLogger.isTraceEnable()) {
				traceLogger.trace(userProfile.getUserId(), "Build spIDs condition failed !!!");
			}

		}

		int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiMixStrategyId);
		}

		Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);
		condition = Conditions.andCondition(condition, strategyIDsCon);
		
		// 执行SQL查询
		ParamsChanBrower params = new ParamsChanBrower(userProfile); 
        params.setOrderList(orderList); 
		// Paging is done by the query itself here, unlike getRecChan which pages after filtering.
		List sourceList = help.getChanList(condition, params, pageQuery, logic);
		
		// 数据处理
		buildChanByNameMap(sourceList, lang, userBizDomains);
		
		
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(), "Exit Func [getChanListOByNameByCategoryId],sourceList:"
					+ EPGUtil.toString(sourceList));
		}

		return sourceList;
	}

	private void buildChanByNameMap(List sourceList, int lang, String[] userBizDomains) {
		// Uses type 0 of filterChannelIndex, so channels are mapped by ContentUtil.getChanMap
		// without the PPV check.
		if (sourceList != null && sourceList.size() == 2) {
			List<Channel> tmpList = (List<Channel>) sourceList.remove(1);
			List mapList = filterChannelIndex(lang, userBizDomains, tmpList, 0);
			sourceList.add(mapList);
		}

	}

    private Map getChanMapOriginal(Channel item, int lang, String[] userBizDomains) {
        // Builds the channel map used by buildChanMap and filterChannelIndex type 1. CHANNELINDEX
        // uses Integer.valueOf, which throws NumberFormatException when getChannelIndex gives a
        // non-numeric or null value.
        Map map = new HashMap();
        if (lang == 1)
            map.put("CHANNELNAME", item.getNamelang1());
        else
            map.put("CHANNELNAME", item.getNamelang2());

        map.put("CHANNELID", Integer.valueOf(item.getContentId()));
        Integer channelIndex = Integer.valueOf(EPGUtil.getChannelIndex(item, userBizDomains));
        map.put("ISPLTV", item.getIsPLTV());
        map.put("PLTVSTATUS", Integer.valueOf(item.getPltv()));
        map.put("ISNVOD", Integer.valueOf(item.getNvod()));
        // BEGIN 台标拼装
        map.put("POSTERPATHS", EPGUtil.rebuildPoster(item.getPosters(), userBizDomains));
        map.put("PICS_PATH", EPGUtil.getFirstPoster(item.getPosters(), userBizDomains));
        // END 台标拼装
        map.put("ISTVOD", item.getIsTVOD());
        map.put("TVODSTATUS", Integer.valueOf(item.getTvod()));
        map.put("PLTVSTATUS", Integer.valueOf(item.getPltv()));
        map.put("CHANNELINDEX", channelIndex);
        map.put("CHANNELTYPE", Integer.valueOf(item.getContentType()));
        map.put("ISSUBSCRIBED", ContentUtil.getOrderFlag(item.isOrdered()));
        // BEGIN 清晰度标识支持
        map.put("DEFINITION", item.getDefinition(userBizDomains));
        map.put("ISCPVR", item.getIsCPVR());
        // END 清晰度标识支持
        map.put("POINT", item.getDvbPoint()); 
        map.put("SERVICEID", item.getDvbServiceID());
        map.put("ISNPVR", item.getIsNPVR());
        map.put("STORELENGTH", item.getstoreLength());
        map.put("NPVRSTATUS", Integer.valueOf(item.getNPVR()));        
        map.put("PREWEEK", Integer.valueOf(item.getPreWeek()));        
        // 增加频道码率和编码类型
        ChannelMediaFile channelMediaFile = item.getMediaFile(userBizDomains);
        if(null == channelMediaFile){
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("getDefaultMedia failed!! the defaultMedia is null!!!");
            }
            map.put("BITRATE", -1); 
            map.put("VIDEOTYPE", null);  
        }
        else 
        {
            map.put("BITRATE", channelMediaFile.getBitRate());  
            map.put("VIDEOTYPE", channelMediaFile.getVideoType()); 
            
        }

        return map;
    }
    
    /**
     * Lists channels of a category for the user group and SP ids of a profile rebuilt from
     * request, and the domains and strategy id of the userProfile argument. Maps come from
     * buildChannelMap, which runs a playbill query per channel to fill hasPPVProgram.
     */
    public List getChannelListByCategoryId(String categoryId,
            UserProfile userProfile, ParamsPageQuery pageQuery) {
        
        Condition condition = EPGUtil.buildChanByNameCondition(categoryId, -1, false);
        
        // to control content of diffrent user group
        String userGroupId = (new UserProfile(request)).getUserGroupId();
        condition =Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));

        HashMap logic = new HashMap();
        int isGetUnauthorizedChannel = CommonUtil.getDataSource()
                .getSystemParam().getIsGetUnauthorizedChannel();
        logic.put("orderStatus", Integer.valueOf(isGetUnauthorizedChannel));

        // These SP ids are only used for the debug message; the SP condition below is built from
        // userProfile.
        String[] spIDs = (new UserProfile(request)).getSPIDs();
        if (EPGSysLogger.isDebug()) {
            if (null == spIDs || spIDs.length < 1) {
                EPGSysLogger.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
            }
        }
        
        String[] userBizDomains = userProfile.getUserBizDomains();
        // == sp == start
        Condition spIDCondition = SpBizDomainConditionBuilder
                .buildSpUserBizDomainCondition(userProfile);
        if (null != spIDCondition) {
            condition = Conditions.andCondition(condition, spIDCondition);
        } else {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }
        // == sp == end
        
        // == strategyIDs ==start
        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId="
                    + userMultiMixStrategyId);
        }

        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs",
                userMultiMixStrategyId);
        condition = Conditions.andCondition(condition, strategyIDsCon);
        // == strategyIDs ==end

        List sourceList = help.getChanList(condition,
                new ParamsChanBrower(userProfile), pageQuery, logic);
        buildChannelMap(sourceList, userProfile.getLang(),userBizDomains);

        return sourceList;
    }

    /**
     * 转换频道列表
     * 
     * @param sourceList
     */
    private void buildChannelMap(List sourceList, int lang, String[] userBizDomains) {
        // Uses type 1 of filterChannelIndex, which adds hasPPVProgram to every channel map.
        if (sourceList != null && sourceList.size() == 2) {
            List<Channel> tmpList = (List<Channel>) sourceList.remove(1);
            List mapList = filterChannelIndex(lang,userBizDomains,tmpList,1);
            sourceList.add(mapList);
        }
    }

    /**
     * 检查频道是否有PPV产品
     * 
     * @return 1:有，-1:没有
     */
    private int hasPPVProgram(Channel item) {
        // Returns 1 when any bill of the channel up to now is PPV, otherwise -1; the loop checks
        // every bill even after a match.
        int flag = -1;
        Condition condition = Conditions.eqCondition("channelID",
                item.getContentId());
        // 获取当前节目单的时间
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        PlayBillFilter filter = new PlayBillFilter(null, "0", currTime, -1, -1,
                3);
        // A bare ParamsChanBrower is used, so no user's area or domain settings apply to this
        // lookup.
        ParamsChanBrower paramChan = new ParamsChanBrower();

            List searchList = null;
            searchList = help.getProgBill(condition, paramChan,
                    ParamsPageQuery.DEFAULT, filter);

        if (searchList == null || searchList.size() != 2) {
            return flag;
        }
        List<Playbill> tmp = (List<Playbill>) searchList.remove(1);
        if (tmp == null || tmp.isEmpty()) {
            return flag;
        }
        for (Playbill itembill : tmp) {
            if (EPGUtil.isPPVProgram(itembill)) {
                flag = 1;
            }
        }
        return flag;
    }

    /**
     * 根据是否需要过滤订购标志位来获取订购的频道列表
     * 
     * @param categoryId
     * @param pageQuery
     * @param isOrder
     *            订购标志，-1时按2处理
     * @return
     */
    @ParamIdentity({ "condition", "isOrder", "categoryId", "userProfile",
            "pageQuery" })
    public List getOrderedChanListByCategoryId(Condition condition,
            int isOrder, String categoryId, UserProfile userProfile,
            ParamsPageQuery pageQuery) {
        // Lists channels with the given condition, narrowed to a category when the id is non-blank
        // and not "-1", plus the user group and mix-strategy id; isOrder becomes the orderStatus
        // logic value, with -1 replaced by 2.
        Condition category = null;

        if (categoryId != null && !categoryId.trim().isEmpty()
                && !categoryId.equalsIgnoreCase("-1")) {
            category = Conditions.eqCondition("categoryId", categoryId.trim());
            condition = Conditions.andCondition(condition, category);
        }

        if (traceLogger.isTraceEnable()) {
            String logString = this.logBuilder.buildMethodLog(
                    "Enter ChanBrowseContent.getOrderedChanListByCategoryId",
                    new Object[] { condition, isOrder, categoryId, pageQuery });
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        Map logic = new HashMap();
        // 过滤授权显示标志为0的无权限的频道
        if (isOrder != -1)
            logic.put("orderStatus", Integer.valueOf(isOrder));
        else {
            logic.put("orderStatus", Integer.valueOf(2));
        }
        // 根据用户权分取内容权重分值控制内容信息
        String userGroupId = userProfile.getUserGroupId();
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        // == strategyIDs ==start
        int userMultiStrategyId = userProfile.getUserMultiMixStrategyId();

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiStrategyId);
        }
        if (traceLogger.isTraceEnable()) {
            String logString = this.logBuilder
                    .buildMethodLog(
                            "Enter getOrderedChanListByCategoryId",
                            new Object[] { condition, isOrder, categoryId,
                                    pageQuery, userMultiStrategyId });
            traceLogger.trace(userProfile.getUserId(), logString);
        }

        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs",
                userMultiStrategyId);
        // Unlike the other channel-list methods, no SP/business-domain condition is added here.
        condition = Conditions.andCondition(condition, strategyIDsCon);
        // == strategyIDs ==end

        List searchList = help.getChanList(condition, new ParamsChanBrower(
                userProfile), pageQuery, logic);
        buildOrderChanMap(searchList, userProfile.getLang(),userProfile.getUserBizDomains());
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(
                    userProfile.getUserId(),
                    "Exit Func [getOrderedChanListByCategoryId],searchList:"
                            + EPGUtil.toString(searchList));
        }
        return searchList;
    }

    /**
     * 转换已订购频道列表
     * 
     * @param sourceList
     */
    private void buildOrderChanMap(List sourceList, int lang, String[] userBizDomains) {
        // Uses type 0 of filterChannelIndex, so ContentUtil.getChanMap builds the maps.
        if (sourceList != null && sourceList.size() == 2) {
            List<Channel> tmpList = (List<Channel>) sourceList.remove(1);
            List mapList = filterChannelIndex(lang,userBizDomains,tmpList,0);
            sourceList.add(mapList);
        }

    }
    
    /**
     * Maps each channel with ContentUtil.getChanMap (type 0) or getChanMapOriginal plus
     * hasPPVProgram (any other type), then keeps the first map for each CHANNELINDEX; null maps
     * are skipped and maps with a null index are always kept. Indexes 5, 5, 7, null, null give 5,
     * 7, null, null.
     */
    private List filterChannelIndex(int lang, String[] userBizDomains, List<Channel> tmpList,int type){
        List mapList = new ArrayList();
        Set<Integer> channelIndexSet = new HashSet<Integer>();
        Integer channelIndex = null;
        Map map = null; 
        for (Channel item : tmpList) {
            if(0 == type){
                map = ContentUtil.getChanMap(item, lang, userBizDomains);
            }else{
                map = getChanMapOriginal(item, lang, userBizDomains);
                map.put("hasPPVProgram", this.hasPPVProgram(item)); // 增加参数，标识频道是否有ppv产品
            }
            
            if (null != map) {
                channelIndex = (Integer) map.get("CHANNELINDEX");
                if (null != channelIndex) {
                    if (channelIndexSet.contains(channelIndex)) {
                        continue;
                    }
                    channelIndexSet.add(channelIndex);
                }
                mapList.add(map);
            }
           
        }
        return mapList;

    }

    /**
     * 获取当前播放频道
     * 
     * @return 频道索引，未找到频道时返回null
     */
    public String getLastPlayChannel(String lastPlayChannelIndex, int playMode,
            UserProfile userProfile) {
        // Returns the content index of the channel's current mixed relation when it has one,
        // otherwise its own channel index, or null when help finds no channel.
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter Func[ChanBrowseContent.getLastPlayChannel()],lastPlayChannelIndex="
                            + lastPlayChannelIndex + "|playMode=" + playMode);
        }
        String channelId = null;
        Channel channel = help.getLastPlayChannel(lastPlayChannelIndex,
                playMode, userProfile);
        if (channel != null) {
            MixedChannelRelation currentMixedChannelRelation = channel
                    .getCurrentMixedChannelRelation();
            if (null != currentMixedChannelRelation) {
                channelId = currentMixedChannelRelation.getContentIndex();
            } else {
                channelId = channel.getChannelIndex();
            }
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit Func[ChanBrowseContent.getLastPlayChannel()],channelId="
                            + channelId);
        }
        return channelId;
    }

    /**
     * 获取HWCTC频道列表
     * 
     * @return
     */
    public List getChannelListHWCTC(UserProfile userProfile) {
        // Lists every channel type that buildChanCondition allows for -1, filtered by the
        // profile's user group, the VAS-or-channel SP condition and the mix-strategy id, as a
        // plain list of HWCTC maps rather than the two-entry form.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("#### getChannelListHWCTC begin:"
                    + StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(
                    userProfile.getUserId(),
                    "Enter ChanBrowseContent.getChannelListHWCTC"
                            + StringDateUtil
                                    .getTodaytimeString("yyyyMMddhhmmss"));
        }

        Condition condition = buildChanCondition(null, -1);
        HashMap logicMap = new HashMap();

        int isGetUnauthorizedChannel = CommonUtil.getDataSource()
                .getSystemParam().getIsGetUnauthorizedChannel();
        logicMap.put("orderStatus", Integer.valueOf(isGetUnauthorizedChannel));

        // 根据用户权分取内容权重分值控制内容信息
        String userGroupId = userProfile.getUserGroupId();
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        String[] spIDs = userProfile.getSPIDs();
        if (traceLogger.isTraceEnable()
                && (null == spIDs || spIDs.length < 1)) {
            traceLogger.trace(userProfile.getUserId(),
                    "Can not get spIDs from UserProfile, all content will be blocked");
        }
        // This builder differs from the one used by the other list methods, since the result mixes
        // VAS entries with channels.
        Condition spIDCondition = SpBizDomainConditionBuilder
                .buildVasOrChannelSpUserBizDomainCondition(userProfile);
        if (null != spIDCondition) {
            condition = Conditions.andCondition(condition, spIDCondition);
        } else {
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(userProfile.getUserId(),
                        "Build sp condition failed !!!");
            }
            EPGSysLogger.error("Build sp condition failed !!!");
        }

        int userMulMixStraId = userProfile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId=" + userMulMixStraId);
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "userMulMixStraId = "
                    + userMulMixStraId);
        }
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs",
                userMulMixStraId);
        condition = Conditions.andCondition(condition, strategyIDsCon);
        // == strategyIDs ==end

        List sourceList = help.getChanList(condition,
                new ParamsChanBrower(userProfile), ParamsPageQuery.DEFAULT,
                logicMap);
        List result = buildChannelListHWCTCMap(sourceList, userProfile);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("#### getChannelListHWCTC end:"
                    + StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(
                    userProfile.getUserId(),
                    "Exit Func getChannelListHWCTC end:"
                            + StringDateUtil
                                    .getTodaytimeString("yyyyMMddhhmmss"));
        }
        return result;
    }

    /**
     * build the result map of data
     * 
     * @param searchList
     * @return
     */
    private List buildChannelListHWCTCMap(List searchList, UserProfile userProfile) {
        // Turns each item into a map with getChannelListHWCTCMap, skips empty maps, and keeps the
        // first map for each UserChannelID; maps with no UserChannelID are always kept.
        List result = new ArrayList();
        if (searchList != null && searchList.size() == 2) {
            List<Content> tmp = (List<Content>) searchList.remove(1);
            Set<Integer> channelIndexSet = new HashSet<Integer>();
            Integer channelIndex = null;
            if (tmp == null || tmp.isEmpty()) {
                return result;
            }
            for (Content item : tmp) {
                Map channelMap = getChannelListHWCTCMap(item,userProfile);
                if (MapUtils.isEmpty(channelMap)) {
                    continue;
                }
                channelIndex = (Integer) channelMap.get("UserChannelID");
                if (null != channelIndex) {
                    if (channelIndexSet.contains(channelIndex)) {
                        continue;
                    }
                    channelIndexSet.add(channelIndex);
                }
                result.add(channelMap);
            }
        }
        return result;

    }

    /**
     * 按内容类型(音频/视频频道、VAS、Web频道)构建频道信息
     * 
     * @param content
     * @return
     */
    private Map getChannelListHWCTCMap(Content content, UserProfile userProfile) {
        // Content types 1 and 2 use the cached getChannelHWCTCMap, 100 the VAS map and 5 the
        // web-channel map; any other type gives an empty map, which the caller skips.
        Map channelMap = new HashMap();
        String channleAudio = String.valueOf(2);
        String channleVedio = String.valueOf(1);
        String channelWeb = String.valueOf(5);
        String vasType = String.valueOf(100);
        String contentType = content.getContentType();
        if (channleAudio.equals(contentType) || channleVedio.equals(contentType)) {
            channelMap = getChannelHWCTCMap((Channel) content, userProfile);
        }
        else if (vasType.equals(contentType)) {
            channelMap = getWebChannelHWCTCMap((VAS) content, userProfile);
        }
        else if (channelWeb.equals(contentType)) {
            channelMap = getChannelHWCTCMapweb((Channel) content, userProfile);
        }
        return channelMap;
    }
    
    
    /**
     * Builds the HWCTC map for a web channel on every call, with no caching. Its URL comes from
     * getWebChannelUrl using the request's server or the EPGUtil fallback.
     */
    private Map getChannelHWCTCMapweb(Channel channel, UserProfile userProfile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter FUN [getChannelHWCTCMapweb]");
        }
        HashMap channelInfoMap = new HashMap();
        channel.getControlLevel();

        String strChId = channel.getContentId();
        String contentType = channel.getContentType();

        // == ChannelID ChannelType CODE IsNvod IsTvod Poster== START
        channelInfoMap.put("ChannelID", Integer.valueOf(strChId));
        channelInfoMap.put("ChannelType", Integer.valueOf(contentType));
        channelInfoMap.put("CODE", channel.getCode());
        
        channelInfoMap.put("IsNvod", Integer.valueOf(channel.getNvod()));
        channelInfoMap.put("IsTvod", Integer.valueOf(channel.getTvod()));
        String[] userBizDomains = userProfile.getUserBizDomains();
        channelInfoMap.put("PosterPaths",
                EPGUtil.rebuildPoster(channel.getPosters(), userBizDomains));

        // BEGIN 清晰度标识支持
        channelInfoMap.put("DEFINITION", channel.getDefinition(userBizDomains));
        channelInfoMap.put("ISCPVR", channel.getIsCPVR());
        // END 清晰度标识支持

        // channel lock status
        LockImplHelp userLock = LockImplHelp.getInstance();
        int channelStatus = 0;
        if (userLock.isControlledOrLocked(true, true, channel, userProfile)) {
            channelStatus = 1;
        } else {
            channelStatus = 0;
        }
        channelInfoMap.put("ChannelLockedHWCTC",
                String.valueOf(channelStatus));
        boolean ordered = channel.isOrdered();
        int channelPurchased;
        // ChannelPurchased is 2 for an ordered and locked channel, 1 for ordered and unlocked, and
        // 3 when not ordered.
        if (ordered) {
            channelPurchased = channelStatus == 1 ? 2 : 1;
        } else {
            channelPurchased = 3;
        }

        channelInfoMap.put("isSubscribe", ContentUtil.getOrderFlag(ordered));
        // purchase information
        channelInfoMap.put("ChannelPurchasedHWCTC",
                String.valueOf(ContentUtil.getOrderFlag(ordered)));
        channelInfoMap.put("ChannelPurchased", channelPurchased);
        
        
        int lang = userProfile.getLang();
        if (lang == 1) {
            channelInfoMap.put("ChannelName", channel.getNamelang1());
        } else {
            channelInfoMap.put("ChannelName", channel.getNamelang2());
        }

        String channelIdex = EPGUtil.getChannelIndex(channel,userBizDomains);
        // UserChannelID is set only for a numeric index and is null otherwise, so repeats with no
        // number are never dropped.
        if (EPGUtil.strIsNumber(channelIdex)) {
            channelInfoMap.put("UserChannelID", Integer.valueOf(channelIdex));

        } else {
            channelInfoMap.put("UserChannelID", null);
        }
        channelInfoMap.put("TimeShift", 0);
        channelInfoMap.put("TimeShiftURL",
                null);
        channelInfoMap.put("ChannelLogoStruct", null);
        setChannelLog(channel,userBizDomains,channelInfoMap);

        String serverIp = getServerName();
        int serverPort = getServerPort();
        // 未订购且不可预览时关闭预览
        int previewable = 1;
        // Preview is disabled only when the channel is not ordered and not previewable.
        if (3 == channelPurchased
                && 0 == channel.getPreviewable()) {
            previewable = 0;
        }
        channelInfoMap.put("PreviewEnableHWCTC",
                String.valueOf(previewable));
        int broadcastType = channel.getBroadcastType(userBizDomains);
        channelInfoMap.put("broadcastTypeHWCTC", String.valueOf(broadcastType));

        userProfile.getTemplate();
        String chanURL = getWebChannelUrl(channel, serverIp, serverPort,userProfile);
        channelInfoMap.put("ChannelURL", chanURL);
        channelInfoMap.put("ChannelURLHWCTC", chanURL);
        channelInfoMap.put("ChannelSDP", chanURL);
        channel.getMediaFile(userBizDomains);
        String sessionId = null == request?userProfile.getSession().getId():request.getSession().getId();
        
        channelInfoMap.put("TimeShiftURLHWCTC",
                chanURL);
        channelInfoMap.put("ChannelSDPHWCTC",
                chanURL);

        if (EPGSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            buf.append("^^^^^^^^^^^^^^channelInfoMap\n");
            Iterator keysIterator = channelInfoMap.keySet().iterator();
            String key;
            while (keysIterator.hasNext()) {
                key = (String) keysIterator.next();
                buf.append(key + " : ");
                buf.append(channelInfoMap.get(key) + "\n");
            }
            EPGSysLogger.debug(buf.toString() + "\n exit FUN [getChannelHWCTCMapweb]");
        }

        return channelInfoMap;
    }    

    /**
     * get Channel<br>
     * <br>
     * 
     * @param channel
     *            频道
     * @param userProfile
     *            用户信息
     * @return 频道参数集合
     */
    private Map getChannelHWCTCMap(Channel channel, UserProfile userProfile)
    {
        // Returns the cached HWCTC map for a channel and the user's domains, filling it on first
        // use. The key is the content id plus the comma-joined domains, so channel 12 with domains
        // 0 and 1 uses key 12,0,1.
        String[] userBizDomains = userProfile.getUserBizDomains();
        int lang = userProfile.getLang();
        String key = channel.getContentId()+","+org.springframework.util.StringUtils.arrayToCommaDelimitedString(userBizDomains);
        PerFieldHashMap channelInfoMap = maps.get(key);
        String strChId = channel.getContentId();
        String contentType = channel.getContentType();
        // The current request is registered with PerFieldHashMap before any read of or write to
        // the cached map.
        PerFieldHashMap.setCurrentRequest(request);
        // broadcastTypeHWCTC is written last in the fill, so its presence marks a map whose shared
        // fields are complete.
        if (channelInfoMap == null || (!channelInfoMap.containsKey("broadcastTypeHWCTC")))
        {
            // putIfAbsent and a fresh get make concurrent callers use the same instance for a key,
            // and the check is repeated under that map's lock so only one caller fills it.
            maps.putIfAbsent(key,new PerFieldHashMap());
            channelInfoMap = maps.get(key);
            if (null != channelInfoMap){
                synchronized (channelInfoMap)
                {
				if (!channelInfoMap.containsKey("broadcastTypeHWCTC"))
                {
					channelInfoMap.put("ChannelType",Integer.valueOf(contentType));
					channelInfoMap.put("ChannelID",Integer.valueOf(strChId));
                                        channelInfoMap.put("CODE",channel.getCode());
                                        channelInfoMap.put("IsTvod",Integer.valueOf(channel.getTvod()));
					channelInfoMap.put("IsNvod",Integer.valueOf(channel.getNvod()));
					channelInfoMap.put("PosterPaths",EPGUtil.rebuildPoster(channel.getPosters(), userBizDomains));
					channelInfoMap.put("ISCPVR",channel.getIsCPVR());
					channelInfoMap.put("DEFINITION", channel.getDefinition(userBizDomains));					
					
                	// Values written here, including the name in the filling user's language, stay
                	// in the cached map for later callers with the same key.
                	if (1 == lang)
                	{
                	    channelInfoMap.put("ChannelName", channel.getNamelang1());                  	    
                	}
                	else
                	{
                	    channelInfoMap.put("ChannelName", channel.getNamelang2());
                	}

                    channelInfoMap.put("TimeShift", Integer.valueOf(channel.getPltv()));
                    channelInfoMap.put("ChannelSDP", null);
                    channelInfoMap.put("TimeShiftURL", null);
                    channelInfoMap.put("ChannelLogoStruct", null);  
                    //ChannelLogoStruct(默认图标)
                    setChannelLog(channel, userBizDomains, channelInfoMap);
                    int broadcastType = channel.getBroadcastType(userBizDomains);//计费：broadcastType
                    channelInfoMap.put("broadcastTypeHWCTC", String.valueOf(broadcastType));
                }
                if (EPGSysLogger.isDebug()) {
					EPGSysLogger
							.debug("using cached Channel Map Object with current user:"
									+ userProfile.getUserId()
									+ " with seq:"
									+ Channel.getCurrentUser()
									+ " and channelid:" +key);
				}	
                }
            }
        }
        String channelidx = EPGUtil.getChannelIndex(channel, userBizDomains);

        // UserChannelID is rewritten under the map's lock on every call, and only when the index
        // is numeric.
        if (EPGUtil.strIsNumber(channelidx))
        {
        	synchronized (channelInfoMap){
        		channelInfoMap.put("UserChannelID",Integer.valueOf(channelidx));
        	}
        }
        
        return channelInfoMap;
    }

    private void setChannelLog(Channel channel, String[] userBizDomains, Map channelInfoMap) {
        // Writes logo keys only when a default logo exists for the domains. BeginTime is always 0
        // while BeginTimeHWCTC holds the logo's value, and Lasting is null when the hide interval
        // is -1.
        ChannelLogo logo = channel.getDefaultLogos(userBizDomains);
        
        if (logo != null)
        {
            channelInfoMap.put("ChannelLogURL", changeLogoURL(logo.getUrl(), getServerName(), getServerPort()));
            channelInfoMap.put("PositionX", logo.getLocationX());
            channelInfoMap.put("PositionY", logo.getLocationY());
            channelInfoMap.put("BeginTime", Integer.valueOf(0));//固定为0
            channelInfoMap.put("BeginTimeHWCTC", logo.getBeginTime());
            int interval = logo.getHideTime();
            channelInfoMap.put("Interval", interval);
            //如果值为-1,说明常显示，则lasting字段为空
            if (interval == -1){
                channelInfoMap.put("Lasting",null);
            }else
            {
                channelInfoMap.put("Lasting", logo.getShowTime());
            }            
            
         }
        
    }
    
    /**
     * Uses the request's server name when a request is bound, otherwise EPGUtil's configured
     * service address; getServerPort does the same for the port.
     */
    private String getServerName() {
        if (null != request)
        {
            return request.getServerName();
        }
        return EPGUtil.getEpgServiceIp();       
    }
    
    private int getServerPort() {
        if (null != request)
        {
            return request.getServerPort();
        }
        return EPGUtil.getEpgPort();     
    }

    private Map getWebChannelHWCTCMap(VAS vas, UserProfile userProfile)
    {

        // Builds the HWCTC map for a VAS entry with fixed flags: channel type 3, purchased and
        // subscribed 1, preview enabled, definition 2 and no time shift. Only the name, logo, URL,
        // index, code, posters and lock state vary.
        HashMap tmpResult = new HashMap();
        String chanId = vas.getContentId();
        String[] userBizDomains = userProfile.getUserBizDomains();
        int lang = userProfile.getLang();
        tmpResult.put("ChannelID", Integer.valueOf(chanId)); // 频道ID
        tmpResult.put("ChannelType", 3);//频道类型，VAS类型固定为3
        String channelIndex = EPGUtil.getChannelIndex(vas, userBizDomains);

        if (EPGUtil.strIsNumber(channelIndex))
        {
            tmpResult.put("UserChannelID", Integer.valueOf(channelIndex));
        }

        if (1 == lang)
        {
            tmpResult.put("ChannelName", vas.getNamelang1()); // 频道名称
        }
        else
        {
            tmpResult.put("ChannelName", vas.getNamelang2()); // 频道名称
        }
        
        // 频道图标URL
        String chanLogoURL = EPGUtil.getFirstPoster(vas.getPosters(), userBizDomains);
        // The first poster becomes the logo and goes through changeLogoURL, so no poster gives an
        // empty logo URL.
        chanLogoURL = changeLogoURL(chanLogoURL, getServerName(), getServerPort());
        tmpResult.put("ChannelLogURL", chanLogoURL);

        String chanURL = vas.getVasUrl();
        // 缺少 http:// 前缀时补上
        { 
        	if (null != chanURL && 0 != chanURL.indexOf("http://") && 0 != chanURL.indexOf("https://"))
        	{
        		chanURL = "http://" + chanURL;
        	}
        }
        
        tmpResult.put("ChannelURL", chanURL); // 频道播放URL
        tmpResult.put("TimeShiftURLHWCTC",chanURL);
        tmpResult.put("ChannelSDPHWCTC", chanURL);
        tmpResult.put("ChannelURLHWCTC",chanURL);
        tmpResult.put("TimeShift", Integer.valueOf(0));
        tmpResult.put("ChannelSDP", null);
        tmpResult.put("TimeShiftURL", null);
        tmpResult.put("ChannelLogoStruct", null);
        tmpResult.put("PositionX", null);  //LOGO相对于视频区域左边的水平位置
        tmpResult.put("PositionY", null);	//LOGO相对于视频区域上边的垂直位置
        tmpResult.put("BeginTime", null);	//LOGO显示时间
        tmpResult.put("Interval", null);
        tmpResult.put("Lasting", null);
        tmpResult.put("CODE", vas.getCode());

        tmpResult.put("BeginTimeHWCTC",null);	//LOGO显示时间
        tmpResult.put("PreviewEnableHWCTC",String.valueOf(1));// 预览状态
        tmpResult.put("ChannelPurchasedHWCTC",String.valueOf(1));// 是否已选
        LockImplHelp userLock = LockImplHelp.getInstance();
        if(userLock.isControlledOrLocked(true, true, vas, userProfile)){
        	tmpResult.put("ChannelLockedHWCTC",String.valueOf(1)); // 是否禁看
        }else{
        	tmpResult.put("ChannelLockedHWCTC",String.valueOf(0)); // 是否禁看
        }
        
        tmpResult.put("DEFINITION", 2);
        
        /* 已经订购 */
        tmpResult.put("isSubscribe", Integer.valueOf(1));
        /* 是否已选 */
        tmpResult.put("ChannelPurchased", Integer.valueOf(1));
        
        tmpResult.put("IsNvod",0);
        tmpResult.put("IsTvod",0);
        tmpResult.put("PosterPaths",vas.getPosters());
        tmpResult.put("ISCPVR", 0);
        return tmpResult;
    }

    /**
     * Build Program Information<br>
     * <br>
     * 
     * @param progBillList 节目单信息
     * @param lang 语言
     * @return 节目参数集合
     */
    private Map buildProgBillInfo(List progBillList, int lang)
    {
    	
        // Builds the detail map of the first bill at index 1 of a two-entry list. Returns null for
        // a list that is null, not two entries or has no bills, or when the bill's channel is
        // missing, and an empty map when the first bill is null.
        HashMap result = new HashMap();

        if (progBillList == null)
        {
            return null;
        }

        if (progBillList.size() != 2)
        {
            return null;
        }

        List<Playbill> playList = (List)progBillList.get(1);

        if (playList == null || playList.size() == 0)
        {
            return null;
        }

        Playbill playBill = playList.get(0);

        if (null == playBill)
        {
            return result;
        }
        
        String chanId = playBill.getChannelID();
        Channel channel = (Channel)CommonUtil.getDataSource().getItem(chanId, Channel.class);
        if(null == channel){
        	return null;
        }

        List<String> list = EPGUtil.getNameResumeByLang(lang, playBill);

        String progName =  list.get(0);
        String progIntro = list.get(1);
        
        result.put("PROGID", playBill.getContentId());
        result.put("PROGNAME", progName);
        result.put("INTRODUCE", progIntro);
        result.put("STARTTIME", playBill.getStartTime());
        result.put("ENDTIME", playBill.getEndTime());
        // Unlike getPlayBill, VODID keeps the string form of a present id and only the default is
        // an Integer.
        if (null != playBill.getVodID() && !playBill.getVodID().isEmpty())
        {
            result.put("VODID", playBill.getVodID());
        }
        else
        {
            result.put("VODID", Integer.valueOf(0));
        }
        
        result.put("AREAID", EPGUtil.parseIntArray(playBill.getAreaIds()));
        result.put("SERVICEID", playBill.getServiceIds());
        
        boolean isPPV = EPGUtil.isPPVProgram(playBill);
        /**
         * 业务类型数组，每个元素取值0或1：下标1为PPV，下标2为nVOD频道上的PPV，下标4为TVOD
         */
        int[] businessID = new int[16];

        // An NVOD channel with a PPV bill sets index 2 instead of index 1, so at most one of the
        // two is set.
        if (1 == channel.getIsNVOD() && isPPV)
        {
            businessID[2] = 1;
        }
        else if (isPPV)
        {
            businessID[1] = 1;
        }
        
        if("1".equals(playBill.getIsTVOD())){//1:TVOD
        	businessID[4] = 1;
        }
        
        result.put("BUSINESSID", businessID);
        result.put("ISNVOD", String.valueOf(channel.getIsNVOD()));
        result.put("FOREIGNSN", playBill.getForeignSn());
        result.put("POSTERPATHS", playBill.getPosters());        

        String[] themeIds = playBill.getThemeIDs();
        String themeNames = EPGUtil.getThemeNamesByThemeIds(themeIds, lang);

        result.put("THEMENAMES", themeNames);
        String supportOrder = "0";
        if (isPPV){
			supportOrder = "1";
		}
        result.put("SUPPORTORDER", supportOrder);
        
        result.put("STATUS", playBill.getTvodStatus());
        
        result.put("CHANNELID", playBill.getChannelID());
        result.put("PROGRAMNAME", progName);
        result.put("PROGRAMID", playBill.getContentId());
        result.put("SEARCHCODE", playBill.getSearchCode());
        result.put("SOURCETYPE", playBill.getSourceType());
        result.put("OBJECTID", playBill.getObjectID());
        result.put("OBJECTTYPE", playBill.getObjectType());
        result.put("CODE", playBill.getCode());
        result.put("channelCODE", channel.getCode());                
        
        return result;
    }
    
    private Map buildChannelInfo(List chanList, int lang, String[] userBizDomains)
    {
        // Builds the channel detail for getContentDetailInfoByForeignSN from the first channel at
        // index 1; it returns null for a missing list, a list not two entries long or one with no
        // channels.
        HashMap result = new HashMap();

        if (chanList == null)
        {
            return null;
        }

        if (chanList.size() != 2)
        {
            return null;
        }

        List<Channel> channelList = (List)chanList.get(1);

        if (channelList == null || channelList.isEmpty())
        {
            return null;
        }
        
        Channel tmpChannel = channelList.get(0);
        // 频道ID
        result.put("CHANNELID", Integer.valueOf(tmpChannel.getContentId()));
        // Language 1 picks the first-language fields and every other value the second.
        result.put("CHANNELNAME", lang == 1 ? tmpChannel.getNamelang1() : tmpChannel.getNamelang2());
        result.put("INTRODUCE", lang == 1 ? tmpChannel.getDescriptionlang1() : tmpChannel.getDescriptionlang2());
        result.put("AREAID", EPGUtil.parseIntArray(tmpChannel.getAreaIds()));
        result.put("SERVICEID", tmpChannel.getServiceIds());
        result.put("PICTURE", EPGUtil.getFirstPoster(tmpChannel.getPosters(), userBizDomains));
        result.put("SERVICEPORT", tmpChannel.getServerPort());
        result.put("SERVICEIP", tmpChannel.getServerIP());
        result.put("RATINGID", tmpChannel.getControlLevel());
        result.put("DEFINITION", tmpChannel.getDefinition(userBizDomains));
        ChannelLogo logo = tmpChannel.getDefaultLogos(userBizDomains);
        if (null != logo){
            result.put("LOGOURL", logo.getUrl());
            result.put("LOGOWIDTH", logo.getWidth());
            result.put("LOGOHEIGHT", logo.getHeight());
            result.put("LOGOLOCATIONX", logo.getLocationX());
            result.put("LOGOLOCATIONY", logo.getLocationY());
            result.put("LOGOSHOWTIME", logo.getShowTime());
            result.put("LOGOHIDETIME", logo.getHideTime());
            result.put("BEGINTIMEHWCTC", logo.getBeginTime());
        }

        result.put("ISNVOD", Integer.valueOf(tmpChannel.getNvod()));
        // VODID is only present when the default VOD id is numeric.
        if (StringUtil.isNumber(tmpChannel.getDefaultvodId()))
        {
            result.put("VODID", Integer.valueOf(tmpChannel.getDefaultvodId()));
        }
        result.put("ISTVOD", Integer.valueOf(tmpChannel.getTvod()));
        result.put("RECORDLENGTH", tmpChannel.getRecordLength());
        result.put("ISPLTV", Integer.valueOf(tmpChannel.getPltv()));
        result.put("PAUSELENGTH", tmpChannel.getPauseLength());
        result.put("LIVESTATUS", Integer.valueOf(tmpChannel.getLive()));
        result.put("TVODSTATUS", Integer.valueOf(tmpChannel.getTvod()));
        result.put("NVODSTATUS", Integer.valueOf(tmpChannel.getNvod()));
        String channelIndex = EPGUtil.getChannelIndex(tmpChannel, userBizDomains);

        if (EPGUtil.strIsNumber(channelIndex))
        {
            result.put("CHANNELINDEX", Integer.valueOf(channelIndex));
        }
        result.put("CHANNELTYPE", Integer.valueOf(tmpChannel.getContentType()));//频道类型
        result.put("POSTERPATHS", EPGUtil.rebuildPoster(tmpChannel.getPosters(), userBizDomains));
        result.put("ISCPVR",tmpChannel.getIsCPVR());
                
        return result;
    }

    private Map buildSubjectInfo(List subjectList, String[] dataBizDomain, String userGroupId, int lang)
    {
        // Builds a category detail map from the first category at index 1 and lists its children's
        // ids under SONTYPEARR. Returns null for a missing or malformed list or no categories.
        HashMap result = new HashMap();

        if (subjectList == null)
        {
            return null;
        }

        if (subjectList.size() != 2)
        {
            return null;
        }

        List<Category> categoryList = (List)subjectList.get(1);

        if (categoryList == null || categoryList.size() == 0)
        {
            return null;
        }

        Category tmpCategory = categoryList.get(0);

        result.put("TYPEID", tmpCategory.getContentId());
        result.put("PARENTID", tmpCategory.getParentCategoryId());

        if (lang == 1)
        {
            result.put("TYPENAME", tmpCategory.getNamelang1());
            result.put("INTRODUCE", tmpCategory.getDescriptionlang1());
        }
        else
        {
            result.put("TYPENAME", tmpCategory.getNamelang2());
            result.put("INTRODUCE", tmpCategory.getDescriptionlang2());
        }

        result.put("SUBJECTTYPE", Integer.valueOf(tmpCategory.getCategoryType()));

        result.put("POSTERPATHS", EPGUtil.rebuildPoster(tmpCategory.getPosters(), dataBizDomain));
        result.put("PICPATH", EPGUtil.getFirstPoster(tmpCategory.getPosters(), dataBizDomain));

        result.put("CUSTOMBUILDABLE", tmpCategory.getCustomBuildable());
        result.put("URL", tmpCategory.getUrl());

        Condition condition = Conditions.eqCondition("parentCategoryId", tmpCategory.getContentId());

        DataCategoryImplHelp dataImplHelp = DataCategoryImplHelp.getInstance();
        // The children are found by a second query on parentCategoryId; when that result is not
        // two entries SONTYPEARR is null, and when there are no children it is an empty array.
        List searchList = dataImplHelp.getCategoryListByCode(condition, userGroupId);
        String[] sonTypeArr = null;
        if (searchList != null && 2 == searchList.size())
        {
            List<Category> childrenList = (List)searchList.get(1);
            if (null != childrenList)
            {
                sonTypeArr = new String[childrenList.size()];
                for (int i = 0; i < childrenList.size(); i++)
                {
                    sonTypeArr[i] = childrenList.get(i).getContentId();
                }
            }
        }

        result.put("SONTYPEARR", sonTypeArr);
        return result;
    }
	/**
	 * 获取频道在时间段内的文本节目单，最多返回maxNum条
	 */
     public String[] getTextPlayBill(int channelId, String sBeginTime, String sEndTime,
                                                                boolean needPlayTime, int lang, int maxNum)
     {

         // Returns at most maxNum text entries for a channel's bills from sBeginTime onward,
         // stopping at the first bill that starts at or after sEndTime. Returns null when the
         // channel has no bills or nothing was added.
         if (EPGSysLogger.isDebug())
         {
             EPGSysLogger.debug("Enter Func [getPlayBill()]");

             StringBuffer sb = new StringBuffer(128);
             sb.append("The parameter : channelId = ");
             sb.append(channelId);
             sb.append("  sBeginTime = ");
             sb.append(sBeginTime);
             sb.append("  sEndTime = ");
             sb.append(sEndTime);
             sb.append("  needPlayTime = ");
             sb.append(needPlayTime);
             sb.append("  lang = ");
             sb.append(lang);
             EPGSysLogger.debug(sb.toString());
         }
         DataChannelImplHelp hp = DataChannelImplHelp.getInstance();
         Condition billcondition = Conditions.eqCondition("channelID", String.valueOf(channelId));
 		 ParamsChanBrower paramsChan = new ParamsChanBrower();
 		 paramsChan.setLang(lang);
         List<Playbill> tempList = hp.getProgBill(billcondition, paramsChan, ParamsPageQuery.DEFAULT, null);
         // A non-empty result is assumed to hold the bills at index 1, and tempList is replaced by
         // that inner list.
         if (!CollectionUtils.isEmpty(tempList))
         {
             tempList = (List<Playbill>)tempList.get(1);
         }

         if (null == tempList || 0 == tempList.size())
         {
             if (EPGSysLogger.isDebug())
             {
                 EPGSysLogger.debug("This Channel Program doesn't have play bill !");
             }
             return null;
         }

         StringBuffer sb = null;
         String tmpTime1;
         String tmpTime2;
         Playbill playBill = null;
         String[] playBillArr = null;

         ArrayList<String> resultList = new ArrayList<String>(maxNum);
         int currentPlayBillNum = 0;
         for (int i = 0; i < tempList.size(); i++)
         {
             playBill = tempList.get(i);
             tmpTime1 = playBill.getStartTime();
             tmpTime2 = playBill.getEndTime();

             tmpTime1.substring(0, 8);
             if (tmpTime1.compareTo(sEndTime) >= 0)
             {
                 break;
             }

             // Until the first entry is added, bills that end before sBeginTime are skipped. A
             // bill starting after sBeginTime first adds a null placeholder and then itself, while
             // a bill covering sBeginTime is added without one.
             if (currentPlayBillNum == 0)
             {
                 //如果到了第一个节目单
                 if (tmpTime1.compareTo(sBeginTime) > 0)
                 {
                	 //节目在起始时间之后开始，先占一个空位
                	 resultList.add(null);
                     // The placeholder counts toward maxNum, so with maxNum 1 the result is just
                     // the null placeholder.
                     if(++currentPlayBillNum >= maxNum)
                     {
                    	 break;
                     }
                     sb = getPlayBill(needPlayTime, playBill, lang);
                     resultList.add(sb.toString());
                     if (++currentPlayBillNum >= maxNum)
                     {
                         break;
                     }
                 }
                 else if (tmpTime1.compareTo(sBeginTime) <= 0 && tmpTime2.compareTo(sBeginTime) >= 0)
                 {
                	 //节目覆盖起始时间
                     sb = getPlayBill(needPlayTime, playBill, lang);
                     resultList.add(sb.toString());
                     currentPlayBillNum++;
                 }
             }
             else if (currentPlayBillNum > 0)
             {
            	 //不是第一个节目单
                 sb = getPlayBill(needPlayTime, playBill, lang);
                 resultList.add(sb.toString());
                 if (++currentPlayBillNum >= maxNum)
                 {
                     break;
                 }
             }
         }

         if (null != resultList && !resultList.isEmpty())
         {
             playBillArr = new String[resultList.size()];
             int size = resultList.size();
             for (int i = 0; i < size; i++)
             {
                 playBillArr[i] = resultList.get(i);
             }
         }

         if (EPGSysLogger.isDebug())
         {

             EPGSysLogger.debug("Exit Func [getPlayBill()]");
         }

         return playBillArr;
     }
     
     public String getTriggerPlayUrlBySMGIDWriteLog(String smgContentID, UserProfile userProfile)
     {
         // Wraps getTriggerPlayUrlBySMGID with uniform user logs for the incoming play request and
         // its response. Logging the request reads the session from request, so this method needs
         // the request constructor when request logging is on.
         if (traceLogger.isTraceEnable())
         {
             StringBuffer sb = new StringBuffer();
             sb.append("Enter Func [ChanBrowseContent.getTriggerPlayUrlBySMGIDWriteLog()],Parameters:");
             sb.append("userIP=").append(userProfile.getStbIp());
             sb.append(",smgContentID=").append(smgContentID);

             traceLogger.trace(userProfile.getUserId(), sb.toString());
         }

         //统一日志
         if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
         {
             UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
             uniformLog.setStaticInfoID(601010002);
             uniformLog.setPhase("EPG received play request");

             StringBuffer additionalInfo = new StringBuffer("STB is requiring playURL using these params:");
             additionalInfo.append("smgContentID = ").append(smgContentID);
             additionalInfo.append("sessionId = ").append(request.getSession().getId());
             additionalInfo.append("templateName = ").append(userProfile.getTemplate());
             additionalInfo.append("userBizDomains = ").append(StringUtil.arraysToString(userProfile.getUserBizDomains()));
             uniformLog.setDetailedmessage(additionalInfo.toString());

             EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
         }

         String playUrl = getTriggerPlayUrlBySMGID(smgContentID, userProfile);

         //统一日志
         if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable() || EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable()
                         && StringUtils.isEmpty(playUrl))
         {
             UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
             uniformLog.setStaticInfoID(601010002);
             uniformLog.setSenderflag(0);
             uniformLog.setPhase("EPG response play request");

             StringBuffer additionalInfo = new StringBuffer("STB is response playURL using these params:");
             additionalInfo.append("playUrl = ").append(playUrl);
             uniformLog.setDetailedmessage(additionalInfo.toString());

             // An empty URL raises the response log to level 3.
             if (StringUtils.isEmpty(playUrl))
             {
                 uniformLog.setLogLevel((short)3);
             }

             EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
         }

         if (traceLogger.isTraceEnable())
         {
             StringBuffer sb = new StringBuffer();
             sb.append("Exit Func [ChanBrowseContent.getTriggerPlayUrlBySMGIDWriteLog()],Result:");
             sb.append("playUrl=").append(playUrl);

             traceLogger.trace(userProfile.getUserId(), sb.toString());
         }

         return playUrl;
     }

    /**
     * 根据SMGContentID获取播放地址
     * 
     * @param smgContentID
     *            SMG节目或频道ID
     */
    public String getTriggerPlayUrlBySMGID(String smgContentID,UserProfile userProfile)
    {
        // Resolves an external code to a play URL. With boss-enable 2 and an SMG code the code is
        // transformed and tried as a VOD, then a channel, then a playbill; otherwise it is looked
        // up as is. Channels return their channel index and VAS entries their VAS URL, while VODs
        // and playbills go through getMdnPlayUrl with the request's session, so this method needs
        // the request constructor.
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ChanBrowseContent.getTriggerPlayUrlBySMGID()],Parameters:"); 
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",smgContentID=").append(smgContentID);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger
                    .debug("Enter Func [getTriggerPlayUrlBySMGID] parm : SMGContentID = "
                            + smgContentID);
        }
        
        String playUrl = null;
        String type = null;
        
        DataChannelImplHelp channelHelp = DataChannelImplHelp.getInstance();
        String originalCode = smgContentID;
        int codeTranFlag = CommonUtil.getDataSource().getSystemParam().getBossEnable(); // 计费接入标志，2 表示接入
        Entity contentInfo = null;
        // 如果是计费接入，那么就转换代码后再查询，依次查询vod、channel和playbill
        if (2 == codeTranFlag && CodeTransformUtil.isSMGCode(originalCode))
        {
            // Each type is tried with the code transformed for that type: 0 for VODs, 1 for
            // channels and 300 for playbills.
            smgContentID = CodeTransformUtil.transMediaCode4Vas(originalCode, 0);
            
            contentInfo = channelHelp.getContentByCode(smgContentID, VOD.class);
            if (null == contentInfo)
            {
                smgContentID = CodeTransformUtil.transMediaCode4Vas(originalCode, 1);
                // For user group number "8888" the channel code is replaced by the high-bit code
                // of the channel's ChannelBitRelation, when one exists.
                if(!StringUtils.isEmpty(userProfile.getUserGroupNMB()) && userProfile.getUserGroupNMB().equals("8888")){
                	Content content = EPGUtil.getContentByCode(smgContentID);
                	if (null != content)
                	{
                		String channelId = content.getContentId();
                		ChannelBitRelation channelBitRelation = (ChannelBitRelation) CommonUtil
								.getDataSource().getItemActually(channelId,
										ChannelBitRelation.class);
                		if(channelBitRelation != null ){
                			smgContentID = channelBitRelation.getHighBitCode();
                		} 
                	}
                }
                
                contentInfo = channelHelp.getContentByCode(smgContentID, Channel.class);
            }
            
            if (null == contentInfo)
            {
                smgContentID = CodeTransformUtil.transMediaCode4Vas(originalCode, 300);
                contentInfo = channelHelp.getContentByCode(smgContentID, Playbill.class);
            }
            if (null == contentInfo)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger
                            .debug("Exit Func [getTriggerPlayUrlBySMGID].The result is null");
                }
                
                return null;
            }
        }
        else
        {
            contentInfo = channelHelp.getContentByCode(smgContentID);
            
            if (null == contentInfo)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger
                            .debug("Exit Func [getTriggerPlayUrlBySMGID].The result is null");
                }
                return null;
            }
        }
        
        int playType = 1; // 默认类型为vod，为了获取playurl
        String physicalContentId = null;
        String cmsId=null;
        String[] userBizDomains = userProfile.getUserBizDomains();
        String userIp = userProfile.getStbIp();
        // 如果查出的是vod
        if (contentInfo instanceof VOD)
        {
            VOD content = (VOD) contentInfo;
            List mediaFileList = content.getVodMediaList(userBizDomains);
            VODMediaFile media = null;
            // The first media file is the default; with boss-enable 2 getMediaByGroup chooses one
            // for the user's group instead, and a null choice returns null.
            if (null != mediaFileList && mediaFileList.size() > 0)
            {
                media = (VODMediaFile) mediaFileList.get(0);
                
                if (2 == codeTranFlag)
                {
                    media = EPGUtil.getMediaByGroup(mediaFileList, userProfile
                            .getUserGroupNMB(),null);
                }
                physicalContentId = media.getMediaID();
                cmsId=media.getCmsId();
            }
            if (2 == codeTranFlag)
            {
                if (null == media)
                {
                    return null;
                }
                playUrl = EPGUtil.getRRSUrl(media.getPlayUrl(),userIp);
            }
            else
            {
                playUrl = EPGUtil.getRRSUrl(
                        ((VOD) contentInfo).getPlayURL(userBizDomains,1),userIp);
            }
            type = "vod"; // 后面日志打印使用
        }
        else if (contentInfo instanceof Channel)// 如果查出的是channel
        {
        	// A channel returns its index rather than a URL and skips getMdnPlayUrl.
        	return EPGUtil.getChannelIndex((Channel)contentInfo, userBizDomains);
        }
        else
        {
            // 如果查出的是playbill
            if (contentInfo instanceof Playbill)
            {
                playUrl =  EPGUtil.getRRSUrl(((Playbill) contentInfo).getProgramUrl(),userIp);
                type = "Playbill"; // 后面日志打印使用
                PlaybillMediaFile[] playbillList = ((Playbill) contentInfo).getPlaybillMediaFiles();
                if(playbillList!=null&&playbillList.length>0){
                	PlaybillMediaFile playMediaFile = playbillList[0];
                	physicalContentId=playMediaFile.getMediaID();
                	cmsId=playMediaFile.getCmsId();
                }
                // Playbills switch playType to 4 and take their media and CMS ids from the first
                // media file, when one exists.
                playType=4;
            }
            else if (contentInfo instanceof VAS)
            {
                return ((VAS) contentInfo).getVasUrl();
            }
        }
        // playType 区分点播与直播：1 为点播，4 为直播
        String retUrl = EPGUtil.getMdnPlayUrl(playUrl, smgContentID, request
                .getSession().getId(),  playType,physicalContentId,cmsId,null,userProfile);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger
                    .debug("Exit Func [getTriggerPlayUrlBySMGID].ContentType is "
                            + type + " Result:" + retUrl);
        }
        
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ChanBrowseContent.getTriggerPlayUrlBySMGID()],Result:"); 
            sb.append("userIP=").append(userProfile.getStbIp());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        return retUrl;
    }
    
    
    /**
     * 通过index 查询 code
     * 
     * @param channelIndex
     * @return
     */
    public String getChannelCodeByChannelIndex(String channelIndex,UserProfile userProfile)
    {
        // Finds the code of the first channel with a given index. With arrange flag 1 the index is
        // matched on contentIndex together with the user's strategy id, otherwise on channelIndex;
        // the SP condition is added only when the profile has SP ids. Returns null when nothing
        // matches.
        Condition condition = null;
        DataChannelImplHelp channelHelp = DataChannelImplHelp.getInstance();
        /**
         * 如果是多主机则获取用户的strategyIDs
         */
        if(1 == CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel())
        {
        	int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
        	if(EPGSysLogger.isDebug()){
        		EPGSysLogger.debug("userMultiMixStrategyId="+userMultiMixStrategyId);
        	}
            Condition strategyIDsCon  = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);
            condition = Conditions.andCondition(strategyIDsCon,
                    Conditions.eqCondition("contentIndex", channelIndex));
        }
        else
        {
        	condition = Conditions.eqCondition("channelIndex", channelIndex);
        }
        
        
        String[] spIDs = userProfile.getSPIDs();
        String[] userBizDomains = userProfile.getUserBizDomains();
        if(null != spIDs){
            // 根据spId 和 biz Domain 构造查询条件
        	condition = Conditions.andCondition(condition,SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(userProfile));
        }
        ParamsChanBrower params=new ParamsChanBrower();
        params.setUserBizDomains(userBizDomains);
        List chanList = channelHelp.getChanList(condition, params, ParamsPageQuery.DEFAULT, null);
        if (null != chanList && 2 == chanList.size())
        {
            @SuppressWarnings("unchecked")
            List<Content> chanListTemp = (List<Content>) chanList.get(1);
            if (null == chanListTemp || 0 == chanListTemp.size())
            {
                EPGSysLogger.error("return null, channelIndex = " + channelIndex);
                return null;
            } else {
                Content chan = chanListTemp.get(0);
                
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("code=====================" + chan.getCode() + ", channelIndex = " + channelIndex);
                }
                
                return chan.getCode();
            }
        }else{
            EPGSysLogger.error("return null, channelIndex = " + channelIndex);
            return null;
        }
    }

    public boolean isProgCAEnable(int progId, int playType)
    {
        // Play types 1 and 6 check the VOD, 2, 3 and 4 the channel, and 8 first resolves the
        // bill's channel; any other type returns false.
        boolean result = false;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ChanBrowseContent.isProgCAEnable]");
            EPGSysLogger.debug("param : progId = " + progId + "playType = " + playType);
        }
        Condition condition = Conditions.eqCondition("contentId", progId);
        
        switch (playType)
        {
            case 1:
            case 6:
                result = vodCaEnable(result, progId);
                break;
            case 2:
            case 3:
            case 4:
                result = channelCaEnable(result, progId);
                break;
            case 8:
                // 获取对应的频道ID
                String channelId = getPlayBillChannelId(condition);
                if (null == channelId)
                {
                    break;
                }
                // Integer.parseInt throws NumberFormatException when the bill's channel id is not
                // numeric.
                result = channelCaEnable(result, Integer.parseInt(channelId));
                break;
            default:
                break;
        }
        
        return result;
    }
    
    private String getPlayBillChannelId(Condition condition)
    {
        // Returns the channel id of the first bill matching the condition, or null when none is
        // found.
        String channelId = null;
        DataChannelImplHelp dataImplHelp = DataChannelImplHelp.getInstance();
        ParamsChanBrower paramsChan = new ParamsChanBrower();
        List tmpList = dataImplHelp.getProgBill(condition, paramsChan, ParamsPageQuery.DEFAULT, null);
        if (tmpList != null && tmpList.size() == 2)
        {
            List<Playbill> playBillList = (List<Playbill>) tmpList.remove(1);
            if (playBillList != null && !playBillList.isEmpty())
            {
                Playbill playBill = playBillList.get(0);
                channelId = playBill.getChannelID();
            }
        }
        return channelId;
    }
    
    private boolean vodCaEnable(boolean result, int vodId)
    {
        VOD vod = (VOD) CommonUtil.getDataSource().getItem(String.valueOf(vodId), VOD.class);
        // The VOD check gets null areas and domain "0".
        if (EPGCommonCheck.checkVodForVodCaEnable(vod, null, "0"))
        {
            result = true;
        }
        return result;
    }
    
    private boolean channelCaEnable(boolean result, int chanId)
    {
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(String.valueOf(chanId), Channel.class);
        // The channel check gets null areas, language 1 and domain "0"; only CA type 1 turns the
        // result to true, otherwise the incoming value is returned.
        if (EPGCommonCheck.checkBuildChanCriteria(channel, null, 1, new String[] { "0" }))
        {
            if (channel.getCaType() == 1)
            {
                result = true;
            }
        }
        return result;
    }
    
    public int updateUserMaxTVODTimeDuration(UserProfile userProfile)
    {
        // Returns the largest displaydays among the system's TVOD products whose id appears in the
        // user's PPV or monthly subscriptions, or 0 when the user has none or no product matches.
        // Subscribed products with 3 and 7 days give 7.
        int maxTimeDuration = 0;
        // The subscribe list must not be null, since both lists are read from it without a check.
        List<MonthInfoItem> monthInfoList = userProfile.getSubscribeList()
                .getMonthInfoList();
        List<PPVInfoItem> ppvInfoList = userProfile.getSubscribeList()
                .getPPVInfoList();
        
        /**
         * 如果包月列表和PPV列表都为空的话表示没有TVOD 包
         */
        if (((monthInfoList != null) && (!monthInfoList.isEmpty()))
                || ((ppvInfoList != null) && (!ppvInfoList.isEmpty())))
        {
            Set productSet = new HashSet();
            
            /**
             * 将PPV产品ID放入Set
             */
            if (ppvInfoList != null)
            {
                for (PPVInfoItem infoItem : ppvInfoList)
                {
                    productSet.add(infoItem.getProductId());
                }
            }
            /**
             * 将包月产品ID放入Set
             */
            if (monthInfoList != null)
            {
                for (MonthInfoItem infoItem : monthInfoList)
                {
                    productSet.add(infoItem.getProductId());
                }
            }
            
            Criteria criteria = new Criteria(TvodProduct.class,
                    true);
            Condition condition = Conditions.trueCondition();
            criteria.setCondition(condition);
            /**
             * 查询所有系统配置的产品
             */
            DataChannelImplHelp hp = DataChannelImplHelp.getInstance();
            List searchList = hp.getTvodProduct();
            if ((searchList != null) && (!searchList.isEmpty())
                    && (searchList.size() == 2))
            {
                List<TvodProduct> productList = (List<TvodProduct>) searchList.remove(1);
                /**
                 * 遍历所有系统配置产品，如果用户订购了某
                 * 个最大的产品ID则记录该产品的时间周期，等待最大扩散时间
                 */
                for (TvodProduct tvodProduct : productList)
                {
                	// Only values above the running maximum replace it, so products with 0 or
                	// fewer days never change the result.
                	if ((tvodProduct.getDisplaydays() > maxTimeDuration)
                            && (productSet.contains(tvodProduct.getTvodProductId())))
                    {
                        maxTimeDuration = tvodProduct.getDisplaydays();
                    }
                }
                
                return maxTimeDuration;
            }
            else
            {
                return maxTimeDuration;
            }
            
        }
        /**
         * 没有SVOD或者PPV 产品
         */
        return maxTimeDuration;
    }
    
    /**
     * 获取当前频道的详细信息
     * 
     * @param chanId
     *            频道ID
     * @param userProfile
     *            用户信息
     * @return 频道详情
     */
    @ParamIdentity({"chanId","userProfile"})
    @SuppressWarnings("unchecked")
    public Map getChannelDetailInfoByID(String chanId,UserProfile userProfile)
    {
        // Returns the detail map of a channel only when it exists, passes ChannelIDFilter for the
        // user's areas and domains, and has live "1"; otherwise an empty map.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func getChannelInfo,chanId = " + chanId + " userId = " + userProfile.getUserId());
        }
        Map result = new HashMap();
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(chanId, Channel.class);
        int isMixed = CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel();
        String[] areaIds = userProfile.getRelationAreaIds();
        String[] userBizDomains = userProfile.getUserBizDomains();
        
    	if(traceLogger.isTraceEnable()){
    		String logString = logBuilder.buildMethodLog("Enter getChannelDetailInfoByID", new Object[]{chanId,areaIds,StringUtil.arraysToString(userBizDomains)});
    		traceLogger.trace(userProfile.getUserId(), logString);
    	}
        
        if (null != channel)
        {
            // 过滤频道可见性
            if (new ChannelIDFilter(isMixed, areaIds, userBizDomains).accept(channel))
            {
                if ("1".equals(channel.getLive()))
                {
                    List tmpList = new ArrayList(1);
                    tmpList.add(channel);
                    result = ContentUtil.buildDetail(channel, userProfile.getLang(), userBizDomains);
                }
            }
            
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [getChannelDetailInfoByID],result:" + EPGUtil.toString(result));
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func getChannelInfo, result:" + EPGUtil.toString(result));
        }
        return result;
    }
    
    public static void clearChannelMap(String channelId) 
    {
    	// Removes the keys channelId,0 to channelId,2 directly, then every key starting with the
    	// id and a comma; the comma keeps channel 12 from clearing channel 123's entries. Removing
    	// while iterating is allowed because ConcurrentHashMap's key set iterator is weakly
    	// consistent.
    	for  ( int i=0 ; i<3 ; i++ ) 
    	{
    		maps.remove(channelId + "," + i);
    	}
    	String prefix = channelId + ",";
    	for (String key : maps.keySet())
    	{
    		if (key.startsWith(prefix))
    		{
    			maps.remove(key);
    		}
    	}
    }
    
    /**
     * Empties the whole cache, so every later getChannelHWCTCMap call fills its map again.
     */
    public static void clearChannelMap() 
    {
    	maps.clear();
    }
    
    /**
     * Calls removeCurrent on every cached map.
     */
    public static void removeCurrent() 
    {
        Collection<PerFieldHashMap> mcs = maps.values();
        for(PerFieldHashMap mc:mcs){
            mc.removeCurrent();
        }
    }

    /**
     * Returns the cache itself, so changes made through it affect every getChannelHWCTCMap call.
     */
    public static ConcurrentHashMap<String, PerFieldHashMap> getMaps() {
        return maps;
    }
    
    /**
     * Static entry to PerFieldHashMap.setCurrentRequest, the same call getChannelHWCTCMap makes.
     */
    public static void setCurrentRequest(HttpServletRequest req){
        PerFieldHashMap.setCurrentRequest(req);
    }

    /**
     * 获取当前频道当前时间点往时间正方向间隔distance分钟起始的所有播放单
     * 
     * @param progId
     *            频道ID
     * @param lang
     *            语言版本
     * @param subscribe
     *            用户的订购情况，可以为null
     * @param loginOccasion
     *            点播的入口
     * @param startTime
     *            时间点
     * @param distance
     *            间隔的分钟数
     * @param statusFlag
     *            状态标识
     * @return String 每项包含播放单的时间、标题、ID和PPV订购状态等 数组格式为[bill1,bill2,...]
     * @see Playbill
     */
    @SuppressWarnings("unchecked")
    public String[] getPlayBill(int progId, int lang, UserSubscribe subscribe,
            String loginOccasion, String startTime, int distance, int statusFlag)
    {
        // Gets bills from PlayBillTimerShaft for the channel, start time and distance, wraps them
        // as a two-entry list with "0" at index 0, and formats them with buildPlayBill. No bills,
        // or a RepositoryException, lead to an empty array.
        List sourceList = new ArrayList();
        try{
        List<Playbill> tmpList = PlayBillTimerShaft.getInstance().getPlayBill(progId, startTime, distance);
        if (tmpList == null || tmpList.size() == 0) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("cannot get playbill");
            }
            sourceList = null;
        } else {
            if (EPGSysLogger.isDebug()) {
                for (Playbill pb : tmpList) {
                    EPGSysLogger.debug("get playbill " + pb.getContentId());
                }
            }
            // The placeholder at index 0 only gives the list the two-entry shape buildPlayBill
            // requires.
            sourceList.add("0");
            sourceList.add(tmpList);
        }
        } catch (RepositoryException e) {
            e.printStackTrace();
        }
        String[] result = buildPlayBill(sourceList, lang,statusFlag);
        return result;
    }
    
    @SuppressWarnings("unchecked")
    protected String[] buildPlayBill(List list, int lang,int statusFlag)
    {
        // Formats each bill as fields separated by character 127: the start date formatted with
        // '-', start hh:mm:ss, name, end hh:mm:ss, content id, a 1 or 0 PPV flag, search code, a
        // fixed 0, TVOD status and code. Index 1 is removed from the caller's list.
        if (null != list && list.size() == 2)
        {
            String[] tmpResult = null;
            List tempList = (List) list.remove(1);
            StringBuffer sb = new StringBuffer(256);
            Playbill playBill = null;
            if (null != tempList && !tempList.isEmpty())
            {
                // The array is sized to the whole list, so bills skipped for their status and null
                // bills leave null slots rather than shortening it.
                tmpResult = new String[tempList.size()];
                for (int i = 0; i < tempList.size(); i++)
                {
                    playBill = (Playbill) tempList.get(i);
                    if (null != playBill)
                    {
                        /**
                         * statusFlag 为 0 时跳过 TVOD 状态不为 1 的节目单
                         */
                        if((statusFlag==0)&&(playBill.getTvodStatus()!=1)){
                            continue;
                        }
                        sb.delete(0,sb.length());
                        sb.append(StringDateUtil.format8DateString(playBill.getStartTime().substring(0, 8), '-')).append('\u007f');
                        // 20080228hh
                        sb.append(playBill.getStartTime().substring(8, 10)).append(
                                ':');
                        // 20080228hhmm
                        sb.append(playBill.getStartTime().substring(10, 12)).append(
                                ':');
                        // 20080228hhmmss
                        sb.append(playBill.getStartTime().substring(12, 14)).append(
                                '\u007f');
                        // An empty name becomes None, and a name containing character 127 has it
                        // replaced by a space so the field count stays fixed.
                        if (lang == 1)
                        {
                            String programName1 = playBill.getNamelang1();
                            if (StringUtils.isEmpty(programName1))
                            {
                                sb.append("None");
                            }
                            else
                            {
                                programName1 = programName1.trim();
                                if (-1 != programName1.indexOf('\u007f'))
                                {
                                    programName1 = programName1.replaceAll("\u007f",
                                            " ");
                                }
                                sb.append(programName1);
                            }
                        }
                        else
                        {
                            String programName2 = playBill.getNamelang2();
                            if (StringUtils.isEmpty(playBill.getNamelang2()))
                            {
                                sb.append("None");
                            }
                            else
                            {
                                programName2 = programName2.trim();
                                if (-1 != programName2.indexOf('\u007f'))
                                {
                                    programName2 = programName2.replaceAll("\u007f",
                                            " ");
                                }
                                sb.append(programName2);
                            }
                        }
                        sb.append('\u007f');
                        sb.append(playBill.getEndTime().substring(8, 10)).append(
                                ':');
                        sb.append(playBill.getEndTime().substring(10, 12)).append(
                                ':');
                        sb.append(playBill.getEndTime().substring(12, 14));
                        sb.append('\u007f');
                        // A non-PPV bill 55 with search code s, status 1 and code c ends its entry
                        // with 55, 0, s, 0, 1, c, each after a character 127.
                        sb.append(playBill.getContentId());
                        boolean isSubscribe = false;
                        if (EPGUtil.isPPVProgram(playBill))
                        {
                            isSubscribe = true;
                        }
                        sb.append('\u007f');
                        if (isSubscribe)
                        {
                            sb.append('1');
                        }
                        else
                        {
                            sb.append('0');
                        }
                        sb.append('\u007f');
                        sb.append(playBill.getSearchCode());
                        sb.append('\u007f').append('0');
                        sb.append('\u007f');
                        sb.append(playBill.getTvodStatus());
                        sb.append('\u007f');
                        sb.append(playBill.getCode());
                        tmpResult[i] = sb.toString();
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("play bill:  id="
                                    + playBill.getContentId() + ", startTime="
                                    + playBill.getStartTime() + ", endTime="
                                    + playBill.getEndTime());
                        }
                    }
                    else
                    {
                        if (EPGSysLogger.isError())
                        {
                            EPGSysLogger.error("playBill is not exits,remove it;");
                        }
                    }
                }
            }
            // An empty or null bill list returns null, while a list that is not two entries
            // returns an empty array.
            return tmpResult;
        }
        else
        {
            return  new String[0]; 
        }
    }

    /**
     * 根据分类ID获取该分类下的所有频道
     * 
     * @param categoryId
     * @param pageQuery
     * @return
     */
    @ParamIdentity({"categoryId","userProfile","channelType","pageQuery","isNPVR"}) 
    @SuppressWarnings("unchecked")
    public List getChanListByCategoryId(String categoryId, UserProfile userProfile,int channelType,ParamsPageQuery pageQuery,boolean isNPVR)
    {
    	// Lists channels of a category and channel type, optionally only those with npvr "1",
    	// filtered by the profile's user group, SP/business-domain condition and strategy id, and
    	// mapped by buildChanMap. orderStatus is fixed at 2 here instead of coming from the system
    	// parameter.
    	if (traceLogger.isTraceEnable())
        {
            String lSg = logBuilder.buildMethodLog("Enter Func[ChanBrowseContent.getChanListByCategoryId]", new Object[]{categoryId,channelType,pageQuery,isNPVR});
            traceLogger.trace(userProfile.getUserId(), lSg);
        }
        
        /**
         * 栏目列表含有全部频道,按照频道类型查询
         */
        Condition condition = buildChanCondition(categoryId, channelType);
        if(isNPVR){
            Condition npvrcondition = Conditions.eqCondition("npvr", "1");
            condition = Conditions.andCondition(condition, npvrcondition);
        }
        /**
         * 添加权限控制
         */
        String userGroupId = userProfile.getUserGroupId();
        condition = Conditions.andCondition(condition,
        		EPGUtil.buildContentGroupCond(userGroupId));
        
        HashMap logic = new HashMap();
        logic.put("orderStatus",2);
        
        String[] userBizDomains = userProfile.getUserBizDomains();
        {
            // 根据spId 和 biz Domain 构造查询条件
        	Condition spIDCondition = SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(userProfile);
            if (null != spIDCondition)
            {
                condition = Conditions.andCondition(condition, spIDCondition);
            }
            else
            {
            	EPGSysLogger.error("Build spIDs condition failed !!!");
            	 if (traceLogger.isTraceEnable())
                 {
                     traceLogger.trace(userProfile.getUserId(),"Build spIDs condition failed !!!");
                 }
            }

        }
        
        /**
         * 获取用户的StrategyID
         */
        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("userMultiMixStrategyId="+userMultiMixStrategyId);
        }
        /**
         * 过滤出来相关多主机下用户的频道列表
         */
        Condition strategyIDsCon  = Conditions.eqCondition("strategyIDs", (userMultiMixStrategyId));
        condition = Conditions.andCondition(condition, strategyIDsCon);
        List sourceList = help.getChanList(condition, new ParamsChanBrower(userProfile), pageQuery , logic);
        
        this.buildChanMap(sourceList, userProfile.getLang(),userBizDomains);
        
        // A result list that is present but empty becomes null; a null result from help is
        // returned as null too.
        if (null != sourceList && sourceList.isEmpty())
        {
            return null;
        }
        if(traceLogger.isTraceEnable()){
        	traceLogger.trace(userProfile.getUserId(), "Exit [ChanBrowseContent.getChanListByTypeId]"+EPGUtil.toString(sourceList));
        }
        return sourceList;
    }

    /**
     * Gets the TSTV play bill of a channel.
     * 
     * @param currentTime
     *            the current time
     * @param playBillBeginTime
     *            the play bill begin time
     * @param playBillEndTime
     *            the play bill end time
     * @param account
     *            the account
     * @param progId
     *            the channel id
     * @return the channel name followed by the play bill list, or null
     */
    public ArrayList getTSTVBillByChan(String currentTime,
                String playBillBeginTime, String playBillEndTime, int account,
                int progId) {
        // Returns the channel name followed by the raw bill list for play type 7 between the given
        // times, using a profile rebuilt from request. Returns null when account is 0 or less or
        // the channel is rejected, and only the name when the query result is not two entries.
        ArrayList result = new ArrayList();
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func getTSTVBillByChan, ");
            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }
        UserProfile profile = new UserProfile(request);
        int lang = profile.getLang();
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(
                    String.valueOf(progId), Channel.class);
        // The channel is loaded before this check, but a non-positive account returns null before
        // the filter runs.
        if (account <= 0) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("request length is invalid.");
            }
            return null;
        }
        
        // 频道的编排属性校验 开始
        int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam()
                    .getIsArrangeChannel();
        String[] areaIds = profile.getRelationAreaIds();
        String[] userBizDomains = profile.getUserBizDomains();
        
        if (!new ChannelIDFilter(arrangeChannelFlay, areaIds, userBizDomains).accept(channel)) {
            return null;
        }
        result.add(channel.getName(lang));
        
        ParamsBuildBill paramsBuildBill = new ParamsBuildBill();
        paramsBuildBill.setProgId(progId);
        paramsBuildBill.setBeginTime(playBillBeginTime);
        paramsBuildBill.setEndTime(playBillEndTime);
        paramsBuildBill.setPalyType(7);
        paramsBuildBill.setUserBizDomains(userBizDomains);
        paramsBuildBill.setRecStatus(0);
        paramsBuildBill.setStatusFlag(1);
        // Play type 7 keeps buildBillCondition to the channel-id condition; when either time is
        // empty, buildTime falls back to its default window.
        Map tempMap = buildBillCondition(paramsBuildBill);
        PlayBillFilter filter = (PlayBillFilter) tempMap.get("filter");
        Condition condition = (Condition) tempMap.get("condition");
        DataChannelImplHelp dataChannelImplHelp = DataChannelImplHelp
                    .getInstance();
        List billResult = dataChannelImplHelp.getProgBill(condition,
                    new ParamsChanBrower(profile), ParamsPageQuery.DEFAULT, filter);
        if (null == billResult || 2 != billResult.size()) {
            return result;
        }
        else {
            result.add((List) billResult.remove(1));
        }
        return result;
    }
    
    /**
     * Returns the raw two-entry bill result for a channel from now minus its record length to now,
     * using a profile rebuilt from request, or null when the channel is rejected or the result has
     * another shape.
     */
    public List getRecBill(int progId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getRecBill(int chanId)");
            StringBuffer buffer = new StringBuffer();
            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }
        // 获取频道的区域
        UserProfile userProfile = new UserProfile(request);
        String[] areaIds = userProfile.getRelationAreaIds();
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(
                    String.valueOf(progId), Channel.class);
        
        String[] userBizDomains = userProfile.getUserBizDomains();
        
        // 频道的编排属性校验
        int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam()
                    .getIsArrangeChannel();
        if (!new ChannelIDFilter(arrangeChannelFlay, areaIds, userBizDomains)
                    .accept(channel)) {
            return null;
        }
        String timeFormat = "yyyyMMddhhmmss";
        String sCurrTime = StringDateUtil.getTodaytimeString(timeFormat);
        int recLength = channel.getRecordLength();
        String beginTime = StringDateUtil.adjustSecond(sCurrTime,
                    (-1) * recLength);
        ParamsBuildBill bill = new ParamsBuildBill();
        bill.setProgId(progId);
        bill.setBeginTime(beginTime);
        bill.setEndTime(sCurrTime);
        bill.setPalyType(7);
        bill.setUserBizDomains(userBizDomains);
        
        bill.setRecStatus(0);
        
        bill.setStatusFlag(1);
        Map tempMap = buildBillCondition(bill);
        Condition conditions = (Condition) tempMap.get("condition");
        PlayBillFilter filter = (PlayBillFilter) tempMap.get("filter");
        DataChannelImplHelp dataChannelImplHelp = DataChannelImplHelp
                    .getInstance();
        List billResult = dataChannelImplHelp.getProgBill(conditions,
                    new ParamsChanBrower(userProfile), ParamsPageQuery.DEFAULT,
                    filter);
        if (null == billResult || 2 != billResult.size()) {
            return null;
        }
        return billResult;
    }
    
    /**
     * APP接口的录制时移缓存获取当前节目信息接口
     */
    public List getRecBillForDTVCQ(int progId, int recLength,
                UserProfile userProfile) {
        // Like getRecBill(int) but the window length is the recLength argument, the profile is
        // passed in, and no channel filter runs first.
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ChanBrowseContent.getRecBillForDTVCQ()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",chanId=").append(progId);
            sb.append(",recLength=").append(recLength);
            sb.append(",userBizDomains=").append(
                        StringUtil.arraysToString(userProfile.getUserBizDomains()));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getRecBill(int progId)");
            StringBuffer buffer = new StringBuffer();
            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }
        
        String timeFormat = "yyyyMMddhhmmss";
        String sCurrTime = StringDateUtil.getTodaytimeString(timeFormat);
        String beginTime = StringDateUtil.adjustSecond(sCurrTime,
                    (-1) * recLength);
        
        String[] userBizDomains = userProfile.getUserBizDomains();
        
        ParamsBuildBill paramsBuildBill = new ParamsBuildBill();
        paramsBuildBill.setProgId(progId);
        paramsBuildBill.setBeginTime(beginTime);
        paramsBuildBill.setEndTime(sCurrTime);
        paramsBuildBill.setPalyType(7);
        paramsBuildBill.setUserBizDomains(userBizDomains);
        paramsBuildBill.setRecStatus(0);
        paramsBuildBill.setStatusFlag(1);
        Map tempMap = buildBillCondition(paramsBuildBill);
        Condition condition = (Condition) tempMap.get("condition");
        PlayBillFilter filter = (PlayBillFilter) tempMap.get("filter");
        DataChannelImplHelp dataChannelImplHelp = DataChannelImplHelp
                    .getInstance();
        List billResult = dataChannelImplHelp.getProgBill(condition,
                    new ParamsChanBrower(userProfile), ParamsPageQuery.DEFAULT,
                    filter);
        if (null == billResult || 2 != billResult.size()) {
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [ChanBrowseContent.getRecBillForDTVCQ()],Result:");
                sb.append("billResult=").append(EPGUtil.toString(null));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return null;
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ChanBrowseContent.getRecBillForDTVCQ()],Result:");
            sb.append("billResult=").append(EPGUtil.toString(billResult));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return billResult;
    }
    
    @ParamIdentity({"currentTime", "progBillBeginTime", "progBillEndTime", "length",
                "chanId"})
    public ArrayList getProgBillByChan(String currentTime,
                String progBillBeginTime, String progBillEndTime, int length,
                int chanId) {
        // Returns the raw bill result for play type 11 in buildTime's default window, since no
        // date or times are set. Returns null for a rejected channel or a non-positive length, and
        // an empty list when the result is not two entries.
        UserProfile userProfile = new UserProfile(request);
        String[] areaIds = userProfile.getRelationAreaIds();
        String[] userBizDomains = userProfile.getUserBizDomains();
        
        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog("Enter ChanBrowseContent.getProgBillByChan",
                        new Object[]{currentTime, progBillBeginTime, progBillEndTime, length, chanId});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(
                    String.valueOf(chanId), Channel.class);
        int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam()
                    .getIsArrangeChannel();
        if (!new ChannelIDFilter(arrangeChannelFlay, areaIds, userBizDomains)
                    .accept(channel)) {
            return null;
        }
        // 查询条件组织
        if (length <= 0) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("request length is illegal.");
            }
            return null;
        }
        ParamsBuildBill buildBillParam = new ParamsBuildBill();
        buildBillParam.setProgId(chanId);
        buildBillParam.setStatusFlag(1);
        buildBillParam.setPalyType(11);
        buildBillParam.setUserBizDomains(userBizDomains);
        buildBillParam.setRecStatus(0);
        Map tempMap = buildBillCondition(buildBillParam);
        Condition condition = (Condition) tempMap.get("condition");
        PlayBillFilter filter = (PlayBillFilter) tempMap.get("filter");
        DataChannelImplHelp dataChannelImplHelp = DataChannelImplHelp
                    .getInstance();
        
        List billResult = dataChannelImplHelp.getProgBill(condition,
                    new ParamsChanBrower(userProfile), ParamsPageQuery.DEFAULT,
                    filter);
        if (null == billResult || 2 != billResult.size()) {
            return new ArrayList();
        }
        else {
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(
                            userProfile.getUserId(),
                            "Exit Func [ChanBrowseContent.getProgBillByChan],Result:"
                                        + EPGUtil.toString(billResult));
            }
            
            // The cast requires getProgBill to return an ArrayList.
            return (ArrayList) billResult;
        }
    }
    
    /**
     * 拼接单个节目单的信息
     * 
     * @param hasTime
     *            bool 是否包含播放时间段
     * @return
     */
    private StringBuffer getPlayBill(boolean hasTime, Playbill pb, int accept) {
        // Builds one entry for getTextPlayBill: when hasTime is true the formatted date and raw
        // start time come first, then the name (the second language when accept is 2, otherwise
        // the first), then the raw end time, all separated by character 127.
        StringBuffer sb = new StringBuffer(256);
        
        String tmpTime1 = pb.getStartTime();
        String playdday = tmpTime1.substring(0, 8);
        
        if (hasTime) {
            sb.append(StringDateUtil.format8DateString(playdday, '-')).append(
                        "\u007f");
            sb.append(pb.getStartTime()).append("\u007f");
        }
        switch (accept) {
            case 2:
                sb.append(pb.getNamelang2());
                break;
            default:
                sb.append(pb.getNamelang1());
                break;
        
        }
        sb.append("\u007f");
        sb.append(pb.getEndTime());
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("play bill  :" + sb.toString());
        }
        return sb;
    }
    
    /**
     * <p>Title: 根据周数和频道id取回频道的周表</p>
     * @param week
     *            周数(几周之后)
     * @param progId
     *            频道ID
     * @return ArrayList
     */
    public ArrayList getChannelWeeklyList(int week, int progId) {
        // Gets a channel's weekly list for the given week from help using a profile rebuilt from
        // request, and converts it with buildWeeklyList.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getChannelWeeklyList]");
        }
        UserProfile userProfile = new UserProfile(request);
        if (traceLogger.isTraceEnable()) {
            traceLogger
                        .trace(userProfile.getUserId(),
                                    "Enter func [ChanBrowseContent.getChannelWeeklyList],Parameters:length="
                                                + week + ",station="
                                                + progId);
        }
        List searchList = help.getWeeklyList(progId, week, userProfile);
        ArrayList resultList = buildWeeklyList(searchList, userProfile);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getChannelWeeklyList]");
        }
        
        if (traceLogger.isTraceEnable()) {
            traceLogger
                        .trace(userProfile.getUserId(),
                                    "Exit func [ChanBrowseContent.getChannelWeeklyList],return:"
                                                + EPGUtil.toString(resultList));
        }
        
        return resultList;
    }
    
    /**
     * buildChanMap rewrites weeklyList in place before both its entries are copied, so weeklyList
     * must not be null.
     */
    private ArrayList buildWeeklyList(List weeklyList, UserProfile userProfile) {
        ArrayList resultList = new ArrayList();
        
        buildChanMap(weeklyList, userProfile.getLang(),
                    userProfile.getUserBizDomains());
        
        resultList.addAll(weeklyList);
        
        return resultList;
    }
    
    /**
     * Gets the array of schedule list by genre.
     * 
     * @param Genre
     *            the genre
     * @param length
     *            the length
     * @param station
     *            the station
     * @param userProfile
     *            the userProfile
     * @return the array of schedule list by genre
     */
    public ArrayList getScheduleListByGenre(String Genre, int length,
                int station, UserProfile userProfile) {
        // Lists bills of one genre for the user's group, area, domain and SP ids, ordered by start
        // time and then by content id descending, keeps those passing getValidPlaybills and
        // returns a COUNTTOTAL map followed by one page of bill maps.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getScheduleListByGenre]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger
                        .trace(userProfile.getUserId(),
                                    "Enter func [getScheduleListByGenre],Parameters:length="
                                                + length + ",station="
                                                + station);
        }
        Condition condition = buildCommonCondition(Genre, userProfile);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("getScheduleListByGenre,query condition is:"
                        + condition.toString());
        }
        Criteria criteria = new Criteria(Playbill.class);
        criteria.setCondition(condition);
        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();
        orderList.add(OrderBy.Playbill.customPlaybillorderIndex("programstarttime"));
        orderList.add(OrderBy.Playbill.customPlaybillorderIndex("contentId").typeInt()
                    .descending());
        criteria.setCriteriaOrder(orderList);
        
        // -1 and -1 are passed for the range, so all matching bills are fetched and paging happens
        // after validation.
        List searchList = RepositoryFactory.factory().getList(criteria, -1, -1);
        
        List repoResult = CommonUtil.buildResultList(searchList);
        
        // Index 1 of the built result is taken as the bill list, so buildResultList must return
        // the two-entry shape.
        List<Playbill> playbills = getValidPlaybills((List<Playbill>) repoResult.remove(1));
        
        int start = station;
        
        List<Playbill> resultPlaybills = EPGUtil.getSubList(start, length,
                    playbills);
        
        HashMap<String, Integer> countMap = new HashMap<String, Integer>(1);
        // COUNTTOTAL counts the valid bills, not just the page.
        countMap.put("COUNTTOTAL", playbills.size());
        
        List innerList = buildMapResult(resultPlaybills, userProfile);
        ArrayList retResult = new ArrayList();
        retResult.add(countMap);
        retResult.add(innerList);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getScheduleListByGenre].");
        }
        
        if (traceLogger.isTraceEnable()) {
            traceLogger
                        .trace(userProfile.getUserId(),
                                    "Exit func [getScheduleListByGenre],return:"
                                                + EPGUtil.toString(innerList));
        }
        return retResult;
    }
    
    @SuppressWarnings({"rawtypes"})
    private List buildMapResult(List<Playbill> result, UserProfile userProfile) {
        @SuppressWarnings({"unchecked"})
        List retList = new ArrayList(result.size());
        
        int lang = userProfile.getLang();
        
        for (Playbill playbill : result) {
            Map tmpMap = new HashMap();
            tmpMap.put("PROGID", playbill.getContentId());
            List<String> list = EPGUtil.getNameResumeByLang(lang, playbill);
            String progName = list.get(0);
            String progIntro = list.get(1);
            tmpMap.put("PROGNAME", progName);
            tmpMap.put("INTRODUCE", progIntro);
            tmpMap.put("STARTTIME", playbill.getStartTime());
            tmpMap.put("ENDTIME", playbill.getEndTime());
            if (null != playbill.getVodID() && !playbill.getVodID().isEmpty()) {
                tmpMap.put("VODID", Integer.valueOf(playbill.getVodID()));
            }
            else {
                tmpMap.put("VODID", 0);
            }
            tmpMap.put("AREAID", EPGUtil.parseIntArray(playbill.getAreaIds()));
            tmpMap.put("SERVICEID", playbill.getServiceIds());
            boolean isPPV = EPGUtil.isPPVProgram(playbill);
            tmpMap.put("FOREIGNSN", playbill.getForeignSn());
            tmpMap.put("POSTERPATHS", playbill.getPosters());
            String themeNames = EPGUtil.getThemeNamesByProgram(playbill,
                        userProfile.getLang());
            tmpMap.put("THEMENAMES", themeNames);
            String supportOrder = "0";
            if (isPPV) {
                supportOrder = "1";
            }
            tmpMap.put("SUPPORTORDER", supportOrder);
            tmpMap.put("STATUS", playbill.getTvodStatus());
            tmpMap.put("CHANNELID", playbill.getChannelID());
            tmpMap.put("PROGRAMID", Integer.valueOf(playbill.getContentId()));
            tmpMap.put("PROGRAMNAME", progName);
            tmpMap.put("SEARCHCODE", playbill.getSearchCode());
            tmpMap.put("SOURCETYPE", playbill.getSourceType());
            tmpMap.put("OBJECTID", playbill.getObjectID());
            tmpMap.put("OBJECTTYPE", playbill.getObjectType());
            tmpMap.put("CODE", playbill.getCode());
            tmpMap.put("ISTVOD", playbill.getIsTVOD());
            tmpMap.put("CAPACITY", playbill.getCapacity());
            retList.add(tmpMap);
        }
        return retList;
    }
    
    /**
     * ANDs genre, user group, area, business domain and SP conditions; a user with no SP ids gets
     * an spIds equality with DisabledSP in place of the SP condition.
     */
    private Condition buildCommonCondition(String Genre, UserProfile userProfile) {
        Condition condition = Conditions.eqCondition("themeName1s", Genre);
        
        condition = Conditions.andCondition(condition,
                    EPGUtil.buildContentGroupCond(userProfile.getUserGroupId()));
        
        condition = Conditions.andCondition(condition,
                    EPGUtil.buildContentAreaCond(userProfile.getAreaId()));
        
        condition = Conditions.andCondition(condition, CommonUtil
                    .getBizDomainCondition(userProfile.getDataBizDomain()));
        
        String[] spIDs = userProfile.getSPIDs();
        if (null != spIDs && spIDs.length != 0) {
            Condition spCondition = buildPlaybillSpCondition(spIDs);
            condition = Conditions.andCondition(condition, spCondition);
        }
        else {
            EPGSysLogger
                        .warn("User's spIDs is null or empty,return a DisabledSP Condition.");
            Condition blockAll = Conditions.eqCondition("spIds", "DisabledSP");
            condition = Conditions.andCondition(condition, blockAll);
        }
        return condition;
        
    }
    
    /**
     * Any SP id of "-1" returns a true condition at once; otherwise the result ORs spIds -1 with
     * each id, so ids a and b give spIds -1, a or b.
     */
    private Condition buildPlaybillSpCondition(String[] spIds) {
        Condition condition = Conditions.eqCondition("spIds", "-1");
        for (String spId : spIds) {
            if ("-1".equals(spId)) {
                return Conditions.trueCondition();
            }
            condition = Conditions.orCondition(condition,
                        Conditions.eqCondition("spIds", spId));
        }
        return condition;
    }
    
    /**
     * Keeps bills whose channel passes checkChannel and whose times pass checkPlaybillTime, in
     * their original order; when the arrange flag is 1 the channel must also have mxlFlag 1.
     */
    private List<Playbill> getValidPlaybills(List<Playbill> playbills) {
        List<Playbill> result = new ArrayList<Playbill>(playbills.size());
        
        // 频道的编排属性校验 开始
        int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam()
                    .getIsArrangeChannel();
        boolean needCheckArrange = (arrangeChannelFlay == 1);
        
        for (Playbill playbill : playbills) {
            String channelId = playbill.getChannelID();
            if (!checkChannel(channelId, needCheckArrange)) {
                playbill = null;
                continue;
            }
            if (!checkPlaybillTime(playbill)) {
                continue;
            }
            result.add(playbill);
            playbill = null;
        }
        
        // 频道的编排属性校验 结束
        playbills = null;
        
        return result;
    }
    
    /**
     * 频道的有效性校验
     * 
     * @param channelId 频道ID
     * @param needCheckArrange 是否校验频道的编排属性
     */
    private boolean checkChannel(String channelId, boolean needCheckArrange) {
        // Logs an error and returns false for a missing channel, or for an unarranged channel when
        // needCheckArrange is true.
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(
                    channelId, Channel.class);
        if (null == channel) {
            EPGSysLogger.error("channel is not exist in repository. channelid is "
                        + channelId);
            return false;
        }
        // 频道的编排属性校验
        if (needCheckArrange && 1 != channel.getMxlFlag()) {
            EPGSysLogger.error("channel is not arranged. channelid is "
                        + channel.getContentId());
            return false;
        }
        return true;
    }
    
    /**
     * A bill that has ended is kept only if it supports TVOD, has status 1 and its valid recording
     * start time is not before now. A bill still running or upcoming is kept only if it starts
     * before midnight playBillLen days after today.
     */
    private boolean checkPlaybillTime(Playbill playbill) {
        // 节目单时间合理性校验
        String timeFormatter = "yyyyMMddhhmmss";
        
        String sCurrentTime = StringDateUtil.getTodaytimeString(timeFormatter);
        
        String startTime = playbill.getStartTime();// 节目开始时间
        
        String endTime = playbill.getEndTime();
        
        // 如果当前播放的节目，该节目假如支持时移，那么还是可以获取该节目的节目单信息
        if (endTime.compareTo(sCurrentTime) <= 0) {// 该节目已经播放完毕
            if (!playbill.isTvodSupport()) {// 并且该节目不支持时移，跳过该节目
                return false;
            }
            else if (1 != playbill.getTvodStatus()) {
                // 该节目是tvod节目但是不是时移的，跳过该节目
                return false;
            }
            
            else if (playbill.getValidRecStartTime().compareTo(sCurrentTime) < 0) {
                // 该节目已经过了时移的时间，跳过该节目
                return false;
            }
        }
        else {
            // 校验节目单的时间
            EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
            int progBillTime = epgParam.getPlayBillLen();
            String currDateTime = StringDateUtil
                        .getTodaytimeString("YYYYMMDD")
                        + "000000";
            String validStartTime = StringDateUtil.adjustDay(currDateTime,
                        progBillTime);
            if (startTime.compareTo(validStartTime) >= 0) {// 节目开始时间不合理
                return false;
            }
        }
        return true;
    }
	
}
