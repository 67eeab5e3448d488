package com.huawei.iptvmw.epg.bean;
import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.func.DJBrowseContent;
import com.huawei.iptvmw.epg.bean.func.ExpertQuestionService;
import com.huawei.iptvmw.epg.bean.func.SearchFilms;
import com.huawei.iptvmw.epg.bean.func.SearchPlayBill;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.service.TriggerPlayUrlService;
import com.huawei.iptvmw.epg.facade.bean.SearchPlayBillParam;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DJImpl;
import com.huawei.iptvmw.epg.listener.EpgInfoListener;
import com.huawei.iptvmw.epg.stat.StatManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Eds;
import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Criteria;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Per-request helper bound to one HttpServletRequest. The EPG address, port, epgId, update flag
 * and statistics switches are static, so every instance and request shares them.
 * isUpdateEPGAddress starts true, so the first updateEpgId call performs a lookup.
 */
public class ServiceHelp
{
    /**
     * Trace2.0 日志对象
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    
    private UserProfile userProfile;
    /**
     * 是否需要更新EPG的IP和EPGID
     */
    private static boolean isUpdateEPGAddress = true;

    /**
     * EPG的IP地址
     */
    private static String ipAddress = "";


    /**
     * 是否执行点播，时移，回看统计定时器
     */
    private static boolean isExecuteUserStatTempThread = true;

    /**
     * 是否执行用户统计线程
     */
    private static boolean isExecuteUserStatThread = true;

    /**
     * 是否执行实时频道统计定时器
     */
    private static boolean isExecuteLiveChannelStatTempThread = true;

    /**
     * EPGID
     */
    private static String epgId = null;

    /**
     * EPG的端口号
     */
    private static String epgPort = "";

    /**
     * 用于服务层接收HTTP请求
     */
    private HttpServletRequest request;
    
    /**
     * 方法参数日志生成类
     */
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(ServiceHelp.class);


    /**
     * 记录计时器产生的数据到数据库中
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @param playType 播放类型
     * @param progID 播放ID
     * @param progName 节目名称
     * @param pop pop
     * @param shiftTime  shiftTime
     */
    public void recordPlayList(String beginTime, String endTime,
            String playType, String progID, String progName, String pop,
            String shiftTime)
    {
    	 // A USERID attribute must exist in the session; when it is absent, toString throws
    	 // NullPointerException. getSession() creates a session if none exists, so a new session
    	 // also fails here.
    	 String userID = request.getSession().getAttribute("USERID").toString(); 
         
         String standingTime = String.valueOf(StringDateUtil.distanceBetweenToDaytimeStr(beginTime, endTime));
        StatManager stat = StatManager.getInstance();
        stat.recordPlayList( userID, beginTime, endTime, standingTime, playType, progID, progName, pop, shiftTime);
    }

    /**
     * 记录点播统计
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @param progID 播放ID
     * @param progName 节目名称
     * @param price 价格
     */
    public void recordPPVList(String beginTime, String endTime,
            String progID, String progName, String price)
    {
    	String userID = request.getSession().getAttribute("USERID").toString(); 
    	// The record id is the user id followed by a 14-character timestamp, e.g. "user1" plus
    	// "20xx..." gives 19 characters. Two calls for one user within the same second produce the
    	// same id.
    	String idNumber = userID+StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        StatManager stat = StatManager.getInstance();
        stat.recordPPVList( userID, idNumber, beginTime, endTime, progID, progName, price);
    }

    /**
     * 获取EDS的URL地址
     * 
     * @return String EDS的URL，没有EDS时返回null
     */
    public String getEDSHTTPPath()
    {
        String ip = "";
        String port = "";

        CommonImplHelp help = CommonImplHelp.getInstance();
        List<Eds> edsList = help.getEdsList();

        // With no EDS configured the caller gets null, not an empty path. Only the first EDS in
        // the list is used.
        if (null == edsList || edsList.isEmpty())
        {
            return null;
        }
        Eds eds = edsList.get(0);
        ip = eds.getIp();
        port = String.valueOf(eds.getPort());

        String path = "http://" + ip + ":" + port;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("EDS path :" + path);
        }
        return path;
    }

    /**
     * 获取特殊频道的试看信息
     * 
     * @return String 频道ID^播放类型，没有特殊频道时返回null
     */
    public String getSpecialTrailInfo()
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getSpecialTrailInfo()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            traceLogger.trace(userProfile.getUserId(),sb.toString());
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getSpecialTrailInfo]");
        }

        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        HashMap chanInfo = (HashMap) chanBrowse.getSpecialChanInfo(userProfile);
        if (null == chanInfo || chanInfo.isEmpty())
        {
            return null;
        }

        // The map must hold Integer values under "CHANNELID" and "PLAYTYPE". A missing key throws
        // NullPointerException, and another type throws ClassCastException.
        Integer id = (Integer) chanInfo.get("CHANNELID");
        int contentId = id.intValue();

        id = (Integer) chanInfo.get("PLAYTYPE");

        int playType = id.intValue();

        // For example, channel 1001 with play type 2 gives "1001^2".
        String trailInfo = contentId + "^" + playType;

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getSpecialTrailInfo],trailInfo:"
                    + trailInfo);
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getSpecialTrailInfo()],Result:");
            sb.append("trailInfo=").append(trailInfo);
            traceLogger.trace(userProfile.getUserId(),sb.toString());
        }

        return trailInfo;
    }

    /**
     * 根据点播分集ID获取分集内容的触发地址
     * 
     * @param smgContentID 点播分集ID
     * @return 返回点播线路触发地址
     */
    public String getTriggerPlayUrlBySMGID(String smgContentID)
    {
        return (new TriggerPlayUrlService(request)).getTriggerPlayUrlBySMGID(smgContentID);
    }
    
    /**
	 * 根据点播时移ID获取分集内容的触发地址
	 * 
	 * @param smgContentID 点播分集ID
	 * @param scheduleTime 开始时间
	 * @return 返回点播线路触发地址
	 */
	public String getTvodTriggerPlayUrlBySMGID(String smgContentID,
			String scheduleTime)
	{
		return new TriggerPlayUrlService(request)
				.getTvodTriggerPlayUrlBySMGID(smgContentID, scheduleTime);
	}

    /**
     * 根据演员姓名查询演员列表
     * 
     * @param name 演员姓名
     * @param start start
     * @param length 数量
     * @return List
     */
    public List searchCastByCastName(String name, int start, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func searchCastByCastName() Input :name=").append(
                    name).append(", start=").append(start).append(",length=")
                    .append(length).append('.');
            EPGSysLogger.debug(sb.toString());
        }

        // Results are in the language of the profile built from this request.
        UserProfile p = new UserProfile(request);
        int lang = p.getLang();
        List resultList = SearchFilms.getInstance().searchCastByCastName(
                name, lang, start, length);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func searchCastByCastName() resultList = "
                    + resultList);
        }
        return resultList;
    }

    /**
     * 根据演员code查询演员列表
     * 
     * @param code 演员code
     * @param start start
     * @param length 数量
     * @return List
     */
    public List searchCastByCastCode(String code, int start, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func searchCastByCastCode() Input :code=").append(
                    code).append(", start=").append(start).append(",length=")
                    .append(length).append('.');
            EPGSysLogger.debug(sb.toString());
        }

        UserProfile p = new UserProfile(request);
        int lang = p.getLang();
        List resultList = SearchFilms.getInstance().searchCastByCastCode(code,
                lang, start, length);

        if (EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit Func searchCastByCastCode() resultList = "
            + resultList);
		}
        return resultList;
    }

    /**
     * 根据导演、编剧、演员的id，获取Film list
     * @param castId castId
     * @param roleType roleType：1：导演；2：编剧；3：演员
     * @param start 起始位
     * @param length 数量
     * @param asSubVod 是否子内容，实际取值由情景化标志决定
     * @return List
     */
    @ParamIdentity({"castId", "roleType", "start", "length", "asSubVod" })
    public List searchFilmsByCastId(String castId, int roleType,
            int start, int length, int asSubVod)
    {
    	// This logs the caller's asSubVod; the value actually passed to the search is replaced
    	// below, so the logged and the used value can differ.
    	if(EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug(logBuilder.buildMethodLog("searchFilmsByCastId",castId,roleType,start,length,asSubVod));
    	}

        UserProfile p = new UserProfile(request);
        int lang = p.getLang();
        String areaId = p.getAreaId();
        String businessDomain = p.getDataBizDomain();

        // 是否查询子内容由情景化标志决定
        asSubVod = getSitcomSearcheFlag();

        List resultList = SearchFilms.getInstance()
                .searchFilmsByCastId(castId, roleType, start, length, asSubVod,p);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func searchFilmsByCastId() resultList = "
                    + resultList);
        }
        return resultList;
    }

    /**
     * 根据导演、编剧、演员的name，获取Film list
     * @param castName castName
     * @param roleType roleType
     * @param start 起始位
     * @param length 数量
     * @param asSubVod 是否子内容，实际取值由情景化标志决定
     * @return List
     */
    @ParamIdentity({"castName", "roleType", "start", "length", "asSubVod" })
    public List searchFilmsByCastName(String castName, int roleType,
            int start, int length, int asSubVod)
    {

    	if(EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug(logBuilder.buildMethodLog("searchFilmsByCastName",castName,roleType,start,length,asSubVod));
    	}
    	
        UserProfile p = new UserProfile(request);
        int lang = p.getLang();
        String businessDomain = p.getDataBizDomain();

        // 是否查询子内容由情景化标志决定
        asSubVod = getSitcomSearcheFlag();

        List resultList = SearchFilms.getInstance()
                .searchFilmsByCastName(castName, roleType, start, length,
                        asSubVod,p);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger
                    .debug("Exit Func searchFilmsByCastName() resultList = "
                            + resultList);
        }
        return resultList;
    }

    /**
     * 根据导演、编剧、演员的code，获取Film list
     * 
     * @param castCode castCode
     * @param roleType roleType
     * @param start 起始位
     * @param length 数量
     * @param asSubVod 是否子内容，实际取值由情景化标志决定
     * @return List
     */
    public List searchFilmsByCastCode(String castCode, int roleType,int start, int length, int asSubVod)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func searchFilmsByCastCode() Input :castName=")
                    .append(castCode).append(", start=").append(start)
                    .append(",length=").append(length).append(",roleType=")
                    .append(roleType).append(",asSubVod=").append(asSubVod)
                    .append('.');
            EPGSysLogger.debug(sb.toString());
        }
        // Only a non-blank code is lower-cased, using the default locale. Null or blank codes are
        // passed through unchanged.
        if (null != castCode
                && (!"".equalsIgnoreCase(castCode.trim())))
        {
            castCode = castCode.toLowerCase(Locale.getDefault());
        }

        UserProfile p = new UserProfile(request);
        int lang = p.getLang();
        String businessDomain = p.getDataBizDomain();

        // 是否查询子内容由情景化标志决定
        asSubVod = getSitcomSearcheFlag();

        List resultList = SearchFilms.getInstance()
                .searchFilmsByCastCode(castCode, roleType, start, length,
                        asSubVod,p);

        if (EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit Func searchFilmsByCastCode() resultList = "
            + resultList);
		}
        return resultList;
    }

    /**
     * 根据演员或节目name 获取右边节目单列表
     * 
     * @param name 演员/节目名称
     * @param start 起始位
     * @param length 数量
     * @return List
     */
    public List searchPlayBillsByName(String name, int start, int length)
    {
        UserProfile p = new UserProfile(request);
        int lang = p.getLang();
        // The search is limited to the areas related to the requesting user's profile.
        String areaIds[] = p.getRelationAreaIds();
        SearchPlayBill searchPlayBill = SearchPlayBill.getInstance();
        List playbillList = searchPlayBill.searchPlaybillByName(name, areaIds, lang, start, length);
        return playbillList;
    }

    /**
     * 根据演员或节目Code 获取右边节目单列表
     * 
     * @param code 演员/节目Code
     * @param start 起始位
     * @param length 数量
     * @return List
     */
    public List searchPlayBillsByCode(String code, int start, int length)
    {
        UserProfile p = new UserProfile(request);

        int lang = p.getLang();
        String areaIds[] = p.getRelationAreaIds();
        SearchPlayBill searchPlaybill = SearchPlayBill.getInstance();
        List playbillList = searchPlaybill.searchPlaybillByCode(code, areaIds, lang, start, length);
        return playbillList;
    }
    
    /**
     * 根据型参信息获取获取右边节目单列表
     * @param searchPlayBillParam
     * @return
     */
    public List searchPlayBills(SearchPlayBillParam searchPlayBillParam)
    {
        
    	// Any field not flagged as needed is sent as null, or as 0 for station and length,
    	// regardless of what the parameter object holds.
    	String searchCode = searchPlayBillParam.isNeedSearchCode() ? searchPlayBillParam.getSearchCode() : null;
    	String programName = searchPlayBillParam.isNeedProgramName() ? searchPlayBillParam.getProgramName() : null;
    	String spId = searchPlayBillParam.isNeedSpId() ? searchPlayBillParam.getSpId() : null;
    	int station = searchPlayBillParam.isNeedStation() ? searchPlayBillParam.getStation() : 0;
    	int length = searchPlayBillParam.isNeedLength() ? searchPlayBillParam.getLength() : 0;
    	
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter searchPlayBills, params are: "
                    + StringUtil.toString(searchPlayBillParam));
        }
        
        UserProfile p = new UserProfile(request);
        int lang = p.getLang();
        String areaIds[] = p.getRelationAreaIds();
        SearchPlayBill searchPlaybill = SearchPlayBill.getInstance();
        List playbillList = searchPlaybill.searchPlaybill(searchCode, programName,
        		spId, areaIds, lang, station, length);
        return playbillList;
    }

    /**
     * 设置EPG的IP地址
     */
    public void setIpAddress()
    {
        String reqUrl = request.getRequestURL().toString();

        String pgmip = "";

        // 如果含有中括号认为是IPV6，否则是IPV4
        if (reqUrl.indexOf("[") != -1 && reqUrl.indexOf("]") != -1)
        {
            int beginIndex = reqUrl.indexOf("[") + 1;
            int endIndex = reqUrl.indexOf("]");
            pgmip = reqUrl.substring(beginIndex,endIndex);
        }
        else
        {
            pgmip = request.getLocalAddr();
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Get epgip from requestURL,epgip=" + pgmip);
        }

        // 如果web应用获得的ip地址与ipAddress变量中保存的不相符，则将新获得的保存到变量中
        if (!ipAddress.equals(pgmip))
        {
            if ("localhost".equals(ipAddress))
            {
                ipAddress = "127.0.0.1";
            }
            else
            {
                ipAddress = pgmip;
            }

            isUpdateEPGAddress = true;

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("EPG ip is confirmed,EPG IP ="
                        + ipAddress);
            }
        }

        // The listener is told the current address on every call, whether or not it changed.
        EpgInfoListener.getInstance().setAddress(ipAddress);
    }

    /**
     * 获取EPG IP地址
     * 
     * @return 获得EPG的IP地址
     */
    public static String getIpAddress()
    {
        return ipAddress;
    }

    /**
     * 
     * @return 是否执行实时频道统计定时器
     */
    public static boolean isExecLiveChannelStatTempThread()
    {
        return isExecuteLiveChannelStatTempThread;
    }

    /**
     * 设置实时频道统计定时器
     */
    public static void setExecLiveChannelStatTempThread(boolean isExecLiveChannelStatTempThreadIn)
    {
        isExecuteLiveChannelStatTempThread = isExecLiveChannelStatTempThreadIn;
    }

    /**
     * 
     * @return 是否执行点播，时移，回看统计定时器
     */
    public static boolean isExecUserStatTempThread()
    {
        return isExecuteUserStatTempThread;
    }

    /**
     * 设置执行点播，时移，回看统计定时器
     */
    public static void setExecUserStatTempThread(boolean isExecUserStatTempThreadIn)
    {
        isExecuteUserStatTempThread = isExecUserStatTempThreadIn;
    }

    /**
     * 
     * @return 是否执行用户统计线程
     */
    public static boolean isExecUserStatThread()
    {
        return isExecuteUserStatThread;
    }

    /**
     * 设置用户统计线程运行状态
     * @param isExecUserStatThreadIn
     */
    public static void setExecUserStatThread(boolean isExecUserStatThreadIn)
    {
        isExecuteUserStatThread = isExecUserStatThreadIn;
    }

    /**
     * 获取EPG的端口号
     * 
     * @return String EPG端口号
     */
    public static String getEpgPort()
    {
        return epgPort;
    }

    /**
     * 设置EPG的端口号
     */
    public void setEpgPort()
    {
        String port = Integer.toString(request.getLocalPort());

        // As with the address, only a changed port sets the update flag; the listener always
        // receives the current port.
        if (!epgPort.equals(port))
        {
            epgPort = port;
            isUpdateEPGAddress = true;
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("EPG port =" + epgPort);
            }
        }
        
        EpgInfoListener.getInstance().setPort(epgPort);
    }

    /**
     * 获取EPGID
     * 
     * @return EPGID 
     */
    public static String getEpgId()
    {
        return epgId;
    }

    /**
     * 刷新EPGID
     */
    public static void refreshEpgId()
    {
        // Forces a lookup even when neither address nor port has changed since the last one.
        isUpdateEPGAddress = true;

        updateEpgId();
    }

    /**
     * 更新EPGID
     */
    public static void updateEpgId()
    {
        // The flag is cleared before the address and port checks below, so a call that returns
        // early on an empty value still consumes it. Later calls then do nothing until
        // setIpAddress or setEpgPort sees a changed value, or refreshEpgId or
        // setEPGAddressAutomatically sets the flag again.
        if (!isUpdateEPGAddress){
			return;
		}

        try
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("need update EPG ID");
            }
            isUpdateEPGAddress = false;

            if ((null == ipAddress) || ("".equals(ipAddress)))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger
                            .debug("ipAddress is empty, can't set EPGID");
                }
                return;
            }
            if ((null == epgPort) || ("".equals(epgPort)))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("epgPort is empty,can't set EPGID");
                }
                return;
            }

            int port = -1;
            try
            {
                port = Integer.valueOf(epgPort);
            }
            catch (Exception e)
            {
                EPGSysLogger.error(e.getMessage());
            }
            
            Epg epgInfo = ServiceHelp.getEpgInfo();
            if (null == epgInfo)
            {
                epgId = null;
            }
            else
            {
                // getEpgInfo has already stored the matched record's epgid in epgId; this
                // assignment replaces it with the entity id, so after this method epgId holds the
                // entity id. When no record matches, epgId becomes null.
                epgId = epgInfo.getEntityId();
            }
            
            

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("epgId=" + epgId);
            }

        }
        catch (Exception e)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Get epgId failed!  = " + e.toString());
            }
        }
    }
    
    
    /**
     * Matching is by address alone; no port is compared. The checks run in order: manage address,
     * then service address (both exact string equality), then the IPv6 service address, which is
     * tried only when ipAddress is IPv6 and is compared after both sides go through the same
     * formatter.
     */
    private static boolean isMatchIPort(Epg epg){
    	if(epg == null)
    	{
    		if(EPGSysLogger.isDebug()){
    			EPGSysLogger.debug("epginfo is null.");
    		}
    		return false;
    	}
    	
		// IPV4的判断
		if (ipAddress.equals(epg.getManageAddr()))
		{
			if (EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Match manageAddr and managePort");
			}
			return true;
		}
		if (ipAddress.equals(epg.getServiceAddr()))
		{
			if (EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Match serviceAddr and servicePort");
			}
			return true;
		}
		
    	 // IPv6的判断
		if(EPGUtil.isIPv6(ipAddress))
		{
			if(EPGUtil.addressIPv6Format(ipAddress).equals(EPGUtil.addressIPv6Format(epg.getServiceAddrIPv6())))
			{
				if (EPGSysLogger.isDebug()){
					EPGSysLogger.debug("Match epgV6IP and Port");
				}
				return true;
			}
		}
		
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Doesn't match any ip(manageip/serviceip/v6ip)");
		}
		
		return false;
    	
    }

    /**
     * 功能描述 ： 获得epginfo
     * @return Epg
     */
    public static Epg getEpgInfo(){
		Epg retEpg = null;
		// Both the address and the port must contain non-whitespace text; otherwise null is
		// returned without querying the data source.
		if (!(StringUtils.hasText(ipAddress) && StringUtils.hasText(epgPort)))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("ipAddress =" + ipAddress + "  epgPort="
						+ epgPort);
			}
			return retEpg;
		}
		
		// Wildcard search with no conditions added here, so the candidate list is every Epg record
		// the data source returns for this type.
		Criteria criteria = new Criteria(Epg.class);
		criteria.setWildCardSearch(true);
		List<Epg> epgList =(List<Epg>) CommonUtil.getDataSource().getList(criteria);
		if (CollectionUtils.isEmpty(epgList)){
			return retEpg;
		}
		
		// The first record in list order that matches wins, and epgId is set as a side effect
		// before returning. Later matching records are ignored.
		for (Epg epginfo : epgList)
		{//判断ip是否匹配
			if(isMatchIPort(epginfo)){
				retEpg = epginfo;
				epgId = String.valueOf(epginfo.getEpgid());
				return retEpg;
			}
		}
		// 未能匹配
		return retEpg;
    }
    

    /**
     * 设置EPG的IP地址和EPG的端口号
     */
    public static void setEPGAddressAutomatically()
    {
        // Address and port here come from the local host and the HTTP connector rather than from a
        // request. They are stored without comparison, so the update flag is set unconditionally
        // below.
        ipAddress = EPGUtil.getLocalEpgIp();

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("EPG ip is confirmed,epgIP=" + ipAddress);
        }
        EpgInfoListener.getInstance().setAddress(ipAddress);
        
        // 通过java拿端口号
        epgPort = String.valueOf(EPGUtil.queryHttpPort("HTTP/1.1", "http"));

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("EPG port is confirmed,epgPort=" + epgPort);
        }
        EpgInfoListener.getInstance().setPort(epgPort);

        isUpdateEPGAddress = true;

        updateEpgId();
    }

    /**
     * 根据请求设置EPG的IP、EPG的端口号并更新EPGID
     */
    public void setEPGAddress()
    {
        // The order matters: updateEpgId reads the static address and port and returns early when
        // either is empty, so both must be set from this request first.
        setIpAddress();

        setEpgPort();

        updateEpgId();
    }

 
    /**
     * 将用户考试的各题答题结果提交到数据库中
     * 
     * @param paperId String 试卷ID
     * @param examIds String[] 所有的题ID列表
     * @param examResultMap map:存储所有已经做的题的答题结果
     * @return int 处理结果，-1表示失败(参数无效或异常)
     */
    public int submitExamResult(String paperId, String[] examIds,
            HashMap examResultMap)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func submitExamResult:");
        }
        // -1 is returned both for null arguments and for any exception from the submission.
        // examIds is checked only for null, not for emptiness. paperId is trimmed before use.
        int ret = -1;

        if ((null == paperId) || (null == examResultMap)
                || (null == examIds))
        {
            EPGSysLogger
                    .error("Parameter invalid : paperId,examResult or examIds is null.");
            return ret;
        }

        UserProfile userProfile = new UserProfile(request);

        String userId = userProfile.getUserId();
        String areaIds[] = userProfile.getRelationAreaIds();
        String acsIP = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        String loginOccasion = userProfile.getLoginOccasion();

        /* 加载当前时间 */
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        try
        {
            ret = DJBrowseContent.getInstance()
                    .dealExamResult(userId, currentTime, paperId.trim(), examIds, examResultMap, areaIds, acsIP,
                            acsPort, loginOccasion);
        }
        catch (Exception e)
        {
            EPGSysLogger.error("Catch Exception while submitExamResult:" + e.toString());
            ret = -1;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func submitExamResult.");
        }

        return ret;
    }

    /**
     * 读取用户考试成绩和考试历史记录
     * 
     * @param length 每页数量
     * @param station 起始位
     * @return ArrayList 考试列表
     */
    public ArrayList getExamResult(int length, int station)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func getExamResult:");
        }
        // On any exception the empty list created here is returned, so callers cannot tell a
        // failure from having no records.
        List retList = new ArrayList();

        UserProfile userProfile = new UserProfile(request);

        String userId = userProfile.getUserId();
        String acsIP = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        String loginOccasion = userProfile.getLoginOccasion();
        int languageId = userProfile.getLang();

        // 读取用户考试记录
        try
        {
            retList = DJBrowseContent.getInstance()
                    .getExamResult(userId, languageId, length, station, acsIP, acsPort, loginOccasion);
        }
        catch (Exception e)
        {
            EPGSysLogger.error("Catch Exception while getExamResult:"
                    + e.toString());
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func getExamResult:");
        }
        return (ArrayList) retList;
    }

    /**
     * 发送提问给专家
     * 
     * @param questionContent 问题正文
     * @return boolean true：成功；false：失败
     */
    public boolean addQuestionToExpert(String questionContent)
    {
        // Null or whitespace-only content is rejected without a database call. Otherwise the
        // content is stored as given, untrimmed. modQuestionToExpert applies the same rule.
        if ((null == questionContent) || ("".equals(questionContent.trim())))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The question content is null, can not submit.");
            }
            return false;
        }
        return ExpertQuestionService.addQuestionToDB(questionContent,
                userProfile);
    }

    /**
     * 修改用户提问
     * 
     * @param questionID 问题ID
     * @param questionContent 问题内容
     * @return 是否成功
     */
    public boolean modQuestionToExpert(int questionID,String questionContent)
    {
        if ((null == questionContent) || ("".equals(questionContent.trim())))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The new question content is null, can not modify.");
            }
            return false;
        }
        return ExpertQuestionService.modQuestion(questionID, questionContent, userProfile);
    }
    
    /**
     * 查询历史提问记录
     * @param length 长度
     * @param station 起始位
     * @return ArrayList 问题记录列表
     * 
     */
    public ArrayList queryHistoryQuestion(int length,int station )
    {
    	UserProfile userProfile = new UserProfile(request);
    	String acsIp = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        String userId = userProfile.getUserId();
        String loginOccasion = userProfile.getLoginOccasion();
         
    	DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
    	
       return (ArrayList)djBrowseContentNew.queryHistoryQuestion(userId, length, station, acsIp, acsPort, loginOccasion);
    }
    /**
     * 效果展示评审
     * 
     * @param contentID String 内容ID
     * @param contentType int 内容类型
     * @param result int 投票结果
     * @return 0表示成功，-1表示失败
     * 
     */
    public int addEvaluation(String contentID, int contentType, int result)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Begin to addEvaluation...");
        }

        DJImpl djImpl = new DJImpl(new UserProfile(request));
        int acsResult = djImpl.addEvaluation(contentID, contentType, result);
        if (acsResult != 0)
        {
            acsResult = -1;// 非0结果统一返回-1
        }
        return acsResult;
    }

}
