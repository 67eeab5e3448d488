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

public class ChanBrowseContent {
	private DataChannelImplHelp help = null;

	/**
	 * Static, so one map is shared by every instance and request thread; the concurrent map keeps
	 * that access safe.
	 */
	private static ConcurrentHashMap<String, PerFieldHashMap> maps = new ConcurrentHashMap<String, PerFieldHashMap>();

	private static Condition liveChannel = Conditions
			.eqCondition("live", "1");

	private static Condition tvodSupportCondition = Conditions
			.eqCondition("tvodSupport", true);

	private static Condition tvodStatusCondition1 = Conditions
			.eqCondition("tvodStatus", 1);

	private static Condition tvodCondition1 = Conditions.andCondition(
			tvodSupportCondition, tvodStatusCondition1);

	/**
	 * The in-condition accepts these three tvodStatus values, whereas tvodCondition1 accepts only
	 * 1.
	 */
	private static Integer[] status = new Integer[] { 1, 0, 2 };

	private static Condition tvodStatusCondition2 = Conditions.inCondition(
			"tvodStatus", status);

	private static Condition tvodCondition2 = Conditions.andCondition(
			tvodSupportCondition, tvodStatusCondition2);

	private static Condition channelNoTvod = Conditions.orCondition(
			liveChannel, Conditions.eqCondition("nvod",
					"1"));

	/**
	 * Matches live channels, nvod channels, or contentType "100"; channelNoTvod is the same test
	 * without the contentType term.
	 */
	private static Condition channelNo = Conditions.orCondition(channelNoTvod,
			Conditions.eqCondition("contentType",
					String.valueOf(100)));

	private HttpServletRequest request;

	private final TraceLogger traceLogger = TraceLogger.getLogger();

	private MethodParamLogBuilder logBuilder = MethodParamLogFactory
			.getLogBuilder(ChanBrowseContent.class);

	public ChanBrowseContent() {
		this.help = DataChannelImplHelp.getInstance();
	}

	/**
	 * The no-argument constructor leaves request null, and getNewFormatRecBill is the only method
	 * that reads it.
	 */
	public ChanBrowseContent(HttpServletRequest request) {
		this.request = request;
		this.help = DataChannelImplHelp.getInstance();
	}

	/**
	 * Returns one page of live channels in a category, limited to the user's content group and SP
	 * biz domains.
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
		Condition condition = EPGUtil.buildChanByNameCondition(categoryId, -1,
				false);
		// Results are restricted to live channels on top of the category condition built for
		// categoryId.
		condition = Conditions.andCondition(condition, liveChannel);

		String userGroupId = userProfile.getUserGroupId();
		condition = Conditions.andCondition(condition,
				EPGUtil.buildContentGroupCond(userGroupId));

		HashMap logic = new HashMap();
		int isGetUnauthorizedChannel = CommonUtil.getDataSource()
				.getSystemParam().getIsGetUnauthorizedChannel();
		// The logic map carries the system parameter from getIsGetUnauthorizedChannel under the
		// key "orderStatus" for getChanList.
		logic.put("orderStatus", isGetUnauthorizedChannel);

		String[] userBizDomains = userProfile.getUserBizDomains();

		 Condition spIDCondition =
		 SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(userProfile);
		 // Without an SP condition the query still runs, only unrestricted by SP biz domain; the
		 // failure is just logged.
		 if (null != spIDCondition)
		 {
		 condition = Conditions.andCondition(condition, spIDCondition);
		 }
		 else
		 {
		 EPGSysLogger.error("Build spIDs condition failed !!!");
		 }
		List sourceList = help.getChanList(condition, new ParamsChanBrower(
				userProfile), pageQuery, logic);
		int lang = userProfile.getLang();
		// The user's biz domains and language are applied to the fetched list before it is
		// returned.
		buildChannelMap(sourceList, lang, userBizDomains);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [ChanBrowseContent.getLiveChanListByTypeId]");
		}
		return sourceList;
	}

	/**
	 * Returns the recording bill of one channel covering the last record-length period up to now.
	 */
	public String[] getRecBill(int progId, int statusFlag,
			UserProfile userProfile) {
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
		ChannelIDFilter channelIDFilter = new ChannelIDFilter(arrangeChannelFlay,
				areaIds, userBizDomains);

		// The channel is checked against arrangement flag, areas and biz domains before its record
		// length is read; a rejected channel gives an empty array.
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

		int recLength = channel.getRecordLength();
		String sCurrTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
		// The playback window ends now and starts recLength back, via adjustSecond, so a recLength
		// of 7200 gives a two-hour window.
		String sBeginTime = StringDateUtil.adjustSecond(sCurrTime, -1
				* recLength);

		ParamsBuildBill paramsBuildBill = new ParamsBuildBill();
		paramsBuildBill.setProgId(progId);
		paramsBuildBill.setBeginTime(sBeginTime);
		paramsBuildBill.setEndTime(sCurrTime);
		// Recording queries use play type 4 with rec status 1; the programme-bill queries below
		// use play type 2 with rec status 0.
		paramsBuildBill.setPalyType(4);
		paramsBuildBill.setRecStatus(1);
		paramsBuildBill.setStatusFlag(statusFlag);
		paramsBuildBill.setUserBizDomains(userBizDomains);
		Map tempMap = buildBillCondition(paramsBuildBill);

		Condition condition = (Condition) tempMap.get("condition");
		PlayBillFilter filter = (PlayBillFilter) tempMap.get("filter");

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
	 * Same as the time-window variant, but the bill is selected by the given date rather than by
	 * record length.
	 */
	@ParamIdentity(value = { "progId", "date", "statusFlag", "userProfile" })
	public String[] getRecBill(int progId, String date, int statusFlag,
			UserProfile userProfile) {
		// A missing or short date returns null, while a rejected channel returns an empty array,
		// so callers must handle both.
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

		ParamsBuildBill paramsBuildBill = new ParamsBuildBill();
		paramsBuildBill.setProgId(progId);
		paramsBuildBill.setDate(date);
		paramsBuildBill.setPalyType(4);
		paramsBuildBill.setUserBizDomains(userProfile.getUserBizDomains());
		paramsBuildBill.setRecStatus(1);
		paramsBuildBill.setStatusFlag(statusFlag);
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
	 * Builds the recording bill in the new format, including play time, over the channel's
	 * record-length window.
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

		// Passes null for the area ids, whereas getRecBill passes the user's relation area ids.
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

		Condition condition = this.buildNewBillCondition(progId);
		// The user group comes from a new UserProfile built from the request, not from the
		// userProfile argument.
		String userGroupId = (new UserProfile(request)).getUserGroupId();
		condition = Conditions.andCondition(condition,
				EPGUtil.buildContentGroupCond(userGroupId));
		// This filter is built directly rather than through buildBillCondition, and the condition
		// comes from buildNewBillCondition.
		PlayBillFilter filter = new PlayBillFilter(null, sBeginTime,
				sCurrTime, -1, -1, 1);

		DataChannelImplHelp dateChannelImplHelp = DataChannelImplHelp
				.getInstance();
		ParamsChanBrower paramsChan = new ParamsChanBrower(userProfile);
		// Area ids are cleared so the bill query is not narrowed by the user's areas.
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
		// Asks buildNewPlayBill to include play time in each entry.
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
	 * Fetches at most the first ten programme-bill entries of a channel, with area ids cleared.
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
		
		// First page of ten entries instead of ParamsPageQuery.DEFAULT used elsewhere.
		ParamsPageQuery pageQuery = new ParamsPageQuery(0,10);
		
		List sourceList = dateChannelImplHelp.getProgBill(condition,
				paramsChan, pageQuery, filter);
		String[] result = buildPlayBill(sourceList, userProfile.getLang());
		return result;
	}

	/**
	 * Returns the programme bill of a channel with default paging and area ids cleared.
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
			// An empty array or a blank first entry is logged as result=null, though the array
			// itself is returned unchanged.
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
	 * Date-based programme bill; the date must have at least 8 characters.
	 */
	@ParamIdentity(value = { "progId", "date", "userProfile" })
	public String[] getProgBill(int progId, String date, UserProfile userProfile) {
		if (traceLogger.isTraceEnable()) {
			String logString = this.logBuilder.buildMethodLog(
					"Enter ChanBrowseContent.getProgBill", new Object[] {
							progId, date });
			traceLogger.trace(userProfile.getUserId(), logString);
		}
		// As in getRecBill, an invalid date yields null rather than an empty array.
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
		Channel channel = (Channel) CommonUtil.getDataSource().getItem(
				String.valueOf(programId), Channel.class);
		// recLength stays 0 unless the channel exists, shares a biz domain with the user and has a
		// media file for those domains.
		int recLength = 0;
		if (null != channel
				&& StringUtil.isContain(channel.getBizDomains(),
						userBizDomains)
				&& null != channel.getMediaFile(userBizDomains)) {
			recLength = channel.getRecordLength();
		}

		String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
		// The cut-off is the current time moved back by recLength through adjustSecond, so a
		// recLength of 3600 puts it one hour before now; with recLength 0 it equals the current
		// time.
		String recTime = StringDateUtil.adjustSecond(currTime, -1 * recLength);

		PlayBillFilter filter = new PlayBillFilter(recTime, progBeginTime,
				progEndTime, playType, programStatus,
				0);
		return filter;
	}

	/**
	 * Returns a two-element array of start and end time; the date branch replaces it with whatever
	 * buildDateTime returns.
	 */
	private String[] buildTime(int progId, String date, String beginTimeParm,
			String endTimeParm, int recStatus, String[] userBizDomains) {
		String sCurrentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
		String sStartTime = null;
		String sEndTime = null;
		EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
		int progBillTime = epgParam.getPlayBillLen();
		String[] result = new String[2];
		// Explicit begin and end times win only when both are non-empty; if just one is given, the
		// date or the default window is used instead.
		if (null != beginTimeParm && !beginTimeParm.isEmpty()
				&& null != endTimeParm && !endTimeParm.isEmpty()) { // 时间参数
			sStartTime = beginTimeParm;
			sEndTime = endTimeParm;

			result[0] = sStartTime;
			result[1] = sEndTime;
		} else if (null != date && !date.isEmpty()) // 日期参数
		{
			result = buildDateTime(progId, date, recStatus, userBizDomains);
		} else {
			// 申请全部节目单
			sStartTime = sCurrentTime; // 从当前时间开始
			// The default window runs from now to the start of today plus playBillLen days via
			// adjustDay, so a value of 3 ends at midnight three days ahead.
			String currDateTime = StringDateUtil.getTodaytimeString("YYYYMMDD") + "000000";
			sEndTime = StringDateUtil.adjustDay(currDateTime, progBillTime);
			result[0] = sStartTime;
			result[1] = sEndTime;
		}
		return result;
	}
	
}
