/*
 * Answers EPG page queries for one viewer, such as VOD and channel lists, playbills, categories,
 * bulletins, exam papers, area layers and points records, mostly by forwarding to browse-content
 * beans and data-source lookups. Many calls build a new UserProfile from the stored request for
 * the lookup, while trace branches read the userProfile field, so tracing needs that field set.
 * Several results use a two-element shape, a count map and then the data list, and callers often
 * get null when that shape is absent. A few methods shape data themselves: sorting playbill
 * strings split on \177, windowing time-shift bills, binary-searching a bill list and walking area
 * layers.
 */
package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.bean.func.CategoryBrowseContent;
import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.func.VodBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.biz.chanBrower.ChanMetaDataService;
import com.huawei.iptvmw.epg.facade.bean.HotFilmParam;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import com.huawei.iptvmw.epg.facade.metadata.DataCategoryImplHelp;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.ChannelBitRelation;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.LockItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import java.util.HashSet;
import java.util.Set;
import javax.servlet.http.HttpSession;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import com.huawei.iptvmw.epg.facade.metadata.CommonImpl;
import com.huawei.iptvmw.epg.facade.service.FavoriteImpl;
import com.huawei.iptvmw.facade.bean.info.Bulletin;
import java.util.HashMap;
import java.util.Map;
import com.huawei.iptvmw.epg.bean.func.VasBrowseContent;
import com.huawei.iptvmw.epg.bean.info.CategoryContentInfo;
import com.huawei.iptvmw.epg.util.EPGConstants;
import org.apache.commons.lang.ArrayUtils;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import com.huawei.iptvmw.epg.bean.func.DJBrowseContent;
import com.huawei.iptvmw.facade.bean.info.Area;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.iptvmw.epg.fulltext.FullTextSearch;
import com.huawei.iptvmw.epg.fulltext.service.FullTextSearchHelp;
import com.huawei.iptvmw.epg.filter.ChannelIDFilter;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.util.NullUtil;
import com.huawei.iptvmw.epg.biz.BossClientHuaWei;
import com.huawei.iptvmw.facade.bean.info.VOD;
import org.apache.commons.collections.MapUtils;

/**
 * Entry point for EPG metadata queries such as hot and new films, channel lists, category lists
 * and web channel URLs. Most methods build a fresh UserProfile from the stored request instead of
 * using the userProfile field, so the two may hold different state.
 * <p>
 * EPG API for metadata queries: the user's lock list, channel and VOD lists,
 * VAS and playbill categories, and program bills for the current request.
 * <p>
 * This class is a per-request facade over channel, VOD, bulletin and favourite lookups. Every
 * method except getProginfoforIpanel reads the request field. getChannelInfoHWCTC calls it
 * directly, so a null request fails there with NullPointerException.
 * <p>
 * Entry point that forwards each call to a browse-content bean. Most methods build a fresh
 * UserProfile from the request for the lookup, but every trace branch reads the userProfile field.
 * Some methods also pass that field to the bean directly. Both request and the field must be set
 * before any call when tracing is on.
 * <p>
 * Entry point for EPG metadata lookups. Each method logs its call, builds browse content beans
 * and, in most methods, a fresh UserProfile from request, then delegates. The userProfile field is
 * read mostly for trace output.
 * <p>
 * Facade for EPG page data. Each method logs entry and exit, then hands the work to a browse
 * helper. Some methods build a fresh UserProfile from the request; others read the userProfile
 * field. Trace lines always go under the field's user id.
 * <p>
 * Each lookup method builds a fresh UserProfile from request; trace output that is not inside a
 * shadowing local reads the userProfile field instead.
 * <p>
 * Looks up area, channel, program and exam information through the browse helpers.
 * <p>
 * Per-user facade over the area, DJ, VOD, channel and full-text search beans. Each public method
 * traces its entry and exit, then delegates.
 * <p>
 * Reads playbill data for a channel and shapes it for the pages. request and userProfile must be
 * set before the methods run; getBillTimeByChanId and getPlayBillInfo use userProfile without a
 * null check.
 */
public class MetaData {

    /**
     * 该EPG API类所使用的日志管理器
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * Used for tracing and, in several methods, as the profile given to the business calls. Other
     * methods build a fresh UserProfile from request instead.
     * UserProfile对象
     * 用户上下文
     * Most methods dereference userProfile when tracing is enabled, and several build beans from
     * request. Both fields must therefore be set before any call.
     */
    private UserProfile userProfile;
    
    /**
     * Every browse helper and every fresh UserProfile in this class is built from this request.
     * Every UserProfile and browse content bean in this class is built from this request.
     * 平台消息内容
     */
    private HttpServletRequest request;

    /**
     * Parameter log builder.
     * 日志构建器
     * Builds the parameter log strings for debug and trace output, tagged with MetaData.class.
     */
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(MetaData.class);

    private final String sep = "\u007f";

    // orders "date\u007ftime\u007f..." strings by their date and time parts
    private Comparator timeComparator = new Comparator()
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            // Elements must be Strings with at least two fields separated by the \177 character,
            // or the cast or the index throws. Field 0 and field 1 are joined and compared as
            // plain text, so the order is chronological only when both fields have fixed width and
            // zero padding: the same date followed by '09:00:00' sorts before '10:00:00', but an
            // unpadded '9:00:00' would sort after it. getRecProgContextInfo and
            // getLiveProgContextInfo sort their bill lists with this comparator.
            String s1 = (String) o1;
            String s2 = (String) o2;
            String[] ss1 = s1.split("\u007f");
            String[] ss2 = s2.split("\u007f");
            String t1 = ss1[0] + ss1[1];
            String t2 = ss2[0] + ss2[1];
            return t1.compareTo(t2);
        }
    };

    /**
     * Keeps the request for the per-call profiles and browse beans, and builds the userProfile
     * field once from the same request. Later calls to new UserProfile(request) create separate
     * instances, so a setter applied to one of them here, as enforceSP and enforceBKSP do, is not
     * copied to the other by this class.
     */
    public MetaData(HttpServletRequest request)
    {
        this.request = request;
        userProfile = new UserProfile(request);
    }

    /**
     * Sets only the profile and leaves request null, so methods that hand request to a browse bean
     * or to new UserProfile receive null, and methods that call request.getSession() or
     * request.getServerPort() dereference it. Methods that work from the field and request-free
     * beans alone, such as getHotFilms, getNewFilms and getExamPaperList, are the ones that do not
     * read request.
     */
    public MetaData(UserProfile userProfile)
    {
        this.userProfile = userProfile;
    }

    /**
     * Replaces the SP ids on a new UserProfile built from the request, not on the userProfile
     * field, so the field's SP ids are left as they were. With tracing on, the field must still be
     * non-null because the Enter trace reads its IP and user id.
     */
    public void enforceSP(String[] spIDs)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.enforceSP()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",spIDs=").append(EPGUtil.toString(spIDs));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        UserProfile profile = new UserProfile(request);
        // A null or empty array changes nothing and only logs an error. The comma-joined text
        // built in the loop below feeds the debug line and nothing else.
        if (null != spIDs && spIDs.length > 0)
        {
            profile.setSPIDs(spIDs);
            StringBuffer userSp = new StringBuffer();
            for (String spid : spIDs)
            {
                userSp.append(spid).append(",");
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Set user[" + profile.getUserId() + "]'s spinfo to " + userSp.toString());
            }
        }
        else
        {
            EPGSysLogger.error("Cant' set user's spinfo to null!");
        }
    }

    /**
     * Writes the backup SP ids onto the userProfile field, whereas enforceSP writes primary ids
     * onto a new request-based profile and resumeSP reads the backup ids from yet another
     * request-based profile. Those three objects are distinct within this class.
     */
    public void enforceBKSP(String[] backupSpIDs)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.enforceBKSP()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",backupSpIDs=").append(EPGUtil.toString(backupSpIDs));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        // A null or empty array logs an error and changes nothing. The field must be non-null on
        // the setter path even with tracing off, because setUserBKSPIDs is called on it directly.
        if (null != backupSpIDs && backupSpIDs.length > 0)
        {
            userProfile.setUserBKSPIDs(backupSpIDs);
            StringBuffer userSp = new StringBuffer();
            for (String spid : backupSpIDs)
            {
                userSp.append(spid).append(",");
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Set user[" + userProfile.getUserId() + "]'s backup spinfo to "
                        + userSp.toString());
            }
        }
        else
        {
            EPGSysLogger.error("Cant' set user's backup spinfo to null!");
        }
    }

    /**
     * Copies the backup SP ids into the primary SP ids of a new request-based profile, then joins
     * them with commas for the log lines. The backup array must be non-null because the for-each
     * loop walks it without a check; an empty array gives empty list text. The trace line needs
     * the userProfile field, while the debug and trace text names the new profile's user.
     */
    public void resumeSP()
    {
        UserProfile profile = new UserProfile(request);
        profile.setSPIDs(profile.getUserBKSPIDs());
        String[] backupSpIDs = profile.getUserBKSPIDs();
        StringBuffer userSp = new StringBuffer();
        for (String spid : backupSpIDs)
        {
            userSp.append(spid).append(",");
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Resume user[" + profile.getUserId()
                    + "]'s spinfo from user's backup spinfo.user's spinfo is" + userSp.toString());
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Resume user[" + profile.getUserId() + "]'s spinfo from user's backup spinfo.user's spinfo is"
                    + userSp.toString());
        }
    }

	/**
	 * Fetches hot films with filters taken from hotFilmParam. The bean is built without a request
	 * and receives the userProfile field, so this overload works with either constructor as long
	 * as the field is set.
	 */
	public ArrayList getHotFilms(HotFilmParam hotFilmParam)
	{
	       // hotFilmParam must be non-null, since it is read below without a check. Each of
	       // length, station, categoryId and area is taken only when its isNeed flag is true;
	       // otherwise 0, 0, null and 0 are used.
	       if (traceLogger.isTraceEnable())
	       {
	    	   traceLogger.trace(userProfile.getUserId(),"Enter Func[MetaData.getHotFilms(1)],hotFilmParam=" 
	                        + hotFilmParam);
	       }
	       
	    // 设置影片数目
	    int length = hotFilmParam.isNeedLength()? hotFilmParam.getLength() : 0;
	    // 设置起始位置
	    int station = hotFilmParam.isNeedStation()? hotFilmParam.getStation() : 0;
	    
	    // 判断是否选择了分类id
	    String categoryId = hotFilmParam.isNeedCategoryId()? hotFilmParam.getCategoryId() : null;
	    // 判断是否选择了地区id
	    int area = hotFilmParam.isNeedArea()? hotFilmParam.getArea() : 0;
	    // When the area flag is set and the area is not -10, the given area drives the lookup;
	    // otherwise the field's relation area ids are used, so -10 and an unset flag behave the
	    // same. Example: area 5 with category "-1" where isDJUser("5") is true gives {"5"}; area 5
	    // with any other category gives getRelationAreas("5").
	    String[] areaIds;
	    if (hotFilmParam.isNeedArea() && -10 != area)
	    {
	        String areaId = String.valueOf(area);
	        // category "-1" with a district user: only the user's own area
	        if ("-1".equals(categoryId) && EPGUtil.isDJUser(areaId))
	        {
	            areaIds = new String[1];
	            areaIds[0] = areaId;
	        }
	        else
	        {
	            areaIds = EPGUtil.getRelationAreas(String.valueOf(area));
	        }
	    }
	    else
	    {
	        areaIds = userProfile.getRelationAreaIds();
	    }
	
	    VodBrowseContent vodBrowseContent = new VodBrowseContent();
	
	    List resultlist = new ArrayList();
	
	    // The bean takes length before station; a null categoryId reaches it when the category
	    // flag is off. The list is cast to ArrayList on return, so the bean must return an
	    // ArrayList.
	    resultlist = vodBrowseContent.getHotFilmsList(categoryId, length, station,
	            areaIds, userProfile);
	
	    if (traceLogger.isTraceEnable())
	    {
	    	traceLogger.trace(userProfile.getUserId(),"Exit Func[MetaData.getHotFilms(1)],resultlist="
	                        + EPGUtil.toString(resultlist));
	    }
	    
	    return (ArrayList)resultlist;
	}

	/**
	 * Same hot-film query as the HotFilmParam overload with no category and the userProfile
	 * field's relation area ids. The field must be set even with tracing off, because the area ids
	 * and the bean call read it.
	 */
	public ArrayList getHotFilms(int length, int station) 
	{
	       if (traceLogger.isTraceEnable())
	       {
	    	   traceLogger.trace(userProfile.getUserId(),"Enter Func[MetaData.getHotFilms(2)],length=" + length + "|station=" + station);
	       }

	   	String[] areaIds = userProfile.getRelationAreaIds();
	
		VodBrowseContent vodBrowseContent = new VodBrowseContent();
		
		List resultlist = new ArrayList();
		
		resultlist = vodBrowseContent.getHotFilmsList(null, length, station, areaIds, userProfile);
	
	    if (traceLogger.isTraceEnable())
	    {
	    	traceLogger.trace(userProfile.getUserId(),"Exit Func[MetaData.getHotFilms(2)],resultlist=" + EPGUtil.toString(resultlist));
	    }
	    
	    return (ArrayList)resultlist;
    }

    /**
     * Lists new films through a bean built without a request, with a null category and the
     * userProfile field. The field is read on the info and bean paths whether or not tracing is
     * enabled.
     */
    public ArrayList getNewFilms(int length, int station)
    {
    	
    	if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Call interface[getNewFilms]");
			
		}
    	
        if (traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(),"Enter Func[MetaData.getNewFilms],length=" + length + "|station=" + station);
        }

		VodBrowseContent vodBrowseContent  = new VodBrowseContent();
		
		if(EPGSysLogger.isInfo())
		{   
			LogUtil.infoLog("getNewFilms", userProfile);
		}
		
		List resultlist = new ArrayList();
		
		resultlist = vodBrowseContent.getNewFilmsList(null, length, station, userProfile);
		
        if (traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(),"Enter Func[MetaData.getNewFilms],resultlist=" + EPGUtil.toString(resultlist));
        }
		
		return (ArrayList)resultlist;
    }

    public ArrayList getNewProg(String typeId, int length, int station)
    {
    	return null;
    }

    /**
     * Pages the channels of a category for a request-based profile; the trace lines here use that
     * profile, so the userProfile field is not read. Channel type -1 and the final false are
     * passed as given: getNPVRChanListByTypeIdSH makes the same call with true, and the
     * four-argument getChanListByTypeId lets the caller pick the type.
     */
    @ParamIdentity(
            {"typeId", "length", "station"})
    public ArrayList getChanListByTypeId(String typeId, int length, int station)
    {
    	if(EPGSysLogger.isDebug())
		{
    		String logString = logBuilder.buildMethodLog("getChanListByTypeId", new Object[]{typeId, length, station});
    		EPGSysLogger.debug(logString);
		}
		
    	ChanBrowseContent chanBrowse =  new ChanBrowseContent(request);
		
		UserProfile profile = new UserProfile(request);
		
		if (traceLogger.isTraceEnable())
		{
            String lSg = logBuilder.buildMethodLog("Enter Func[MetaData.getChanListByTypeId]",
                    new Object[]{typeId, length, station});
            traceLogger.trace(profile.getUserId(), lSg);
		}
	
		List result = new ArrayList();
		int channelType = -1;
		
		if (EPGSysLogger.isInfo())
		{
			LogUtil.infoLog("getChanListByTypeId,typeId:" + typeId, profile);
		}
		
		// ParamsPageQuery takes station first and length second, the reverse of this method's
		// parameter order. Keeping that order matters in every method here that builds one, or
		// page start and page size swap.
		ParamsPageQuery pageParams = new ParamsPageQuery(station,length);
		
		result = chanBrowse.getChanListByCategoryId(typeId, profile, channelType, pageParams, false);

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit [meta.getChanListByTypeId]");
		}

		if (traceLogger.isTraceEnable())
		{
			traceLogger.trace(profile.getUserId(), "Exit [meta.getChanListByTypeId]"+EPGUtil.toString(result));
		}
		
		return (ArrayList)result;
    }

    /**
     * 上海项目专用
     * <br>
     * 
     * @return  节目清单
     * @throws Exception 接口异常或参数异常等
     */
    public ArrayList getRecChanSH(int length, int station) throws Exception
    {
    	// This local shadows the field for the whole method, so both traces name the request-based
    	// user and the userProfile field is not read.
    	UserProfile userProfile = new UserProfile(request);
    	
    	if (traceLogger.isTraceEnable())
    	{
            traceLogger.trace(userProfile.getUserId(),"Enter MetaData.getRecChanSH length = " + length + "station" + station);
    	}
        // Language, relation areas, user business domains, subscriptions, user group and SP ids
        // are copied into ParamsChanBrower because the TELE_SH channel service takes this
        // parameter object rather than a UserProfile.
        ParamsChanBrower paramsRecChanSH = new ParamsChanBrower(); //包含用户的一些信息
        paramsRecChanSH.setLang(userProfile.getLang());
        paramsRecChanSH.setAreaIds(userProfile.getRelationAreaIds());
        paramsRecChanSH.setUserBizDomains(userProfile.getUserBizDomains());
        paramsRecChanSH.setSubscribeList(userProfile.getSubscribeList());
        paramsRecChanSH.setUserGroupId(userProfile.getUserGroupId());
        paramsRecChanSH.setSPIDs(userProfile.getSPIDs());
        ChanMetaDataService chanBrowseInstance =
                BusinessFactory.getChanBrowseInstance(TeleVersion.TELE_SH, request);
        // The service takes station before length, unlike this method's signature. Its list comes
        // back without a shape check, and service exceptions leave through the throws clause.
        ArrayList chanList = chanBrowseInstance.getRecChan(paramsRecChanSH, station, length);
    	if (traceLogger.isTraceEnable())
    	{
            traceLogger.trace(userProfile.getUserId(),"Exit Func [MetaData.getRecChanSH],Result:" + EPGUtil.toString(chanList));
    	}
        return chanList;
    }

    /**
     * Pages the channels chosen by the bean's getRecChan for a request-based profile.
     * getRecBillBySearchCode calls this with its own length and station to pick the channels whose
     * recorded bills it merges, so a change to this paging changes that method's channel set.
     */
    @ParamIdentity(
            {"length", "station"})
    public ArrayList getRecChan(int length, int station)
    {
    	if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Call interface [getRecChan]");
		}
    	if (traceLogger.isTraceEnable())
    	{
    		String logString = logBuilder.buildMethodLog("Enter MetaData.getRecChan", new Object[]{length, station});
            traceLogger.trace(userProfile.getUserId(), logString);
    	}
    	// The lookup and the exit trace use this request-based profile; only the Enter trace above
    	// reads the field.
    	UserProfile profile = new UserProfile(request);
    	ChanBrowseContent chanBean = new ChanBrowseContent(request);
		if (EPGSysLogger.isInfo())
		{
			LogUtil.infoLog("getRecChan,progId:", profile);
		}

		ParamsPageQuery pageParams = new ParamsPageQuery(station, length);
		List result = chanBean.getRecChan(profile, pageParams);
    	if (traceLogger.isTraceEnable())
    	{
            traceLogger.trace(profile.getUserId(), "Exit Func [MetaData.getRecChan],Result:" + EPGUtil.toString(result));
    	}

        return (ArrayList) result;
    }

    /**
     * Lists live channels of a category for a request-based profile. No trace line is written, so
     * the userProfile field is not read here.
     */
    public ArrayList getLiveChanListByTypeId(String typeId, int length, int station)
    {
    	ChanBrowseContent chanBean = new ChanBrowseContent(request);
    	
    	UserProfile userProfile = new UserProfile(request);
    	
		if (EPGSysLogger.isInfo())
		{
			LogUtil.infoLog("getLiveChanListByTypeId,typeId:" + typeId, userProfile);
		}
		
		ParamsPageQuery pageParams = new ParamsPageQuery(station,length);
		ArrayList result = null;
		
		result = (ArrayList)chanBean.getLiveChanListByTypeId(typeId, userProfile, pageParams);
		
		// Anything other than the two-element shape of a count entry and a channel list is
		// reported as null, including an empty list.
		if(null == result || result.size() != 2)
		{ 
			return null; 
		}
		return result;
    }

    /**
     * Lists a category's channels under the nvod-and-SP condition from buildNVODChanListCondition
     * with type argument -1. getNVODChanListByTypeIdByOrderInfo calls the same bean method with 1
     * and returns the result unchecked, while this method turns a result that is not two elements
     * into null.
     */
    public ArrayList getNVODChanListByTypeId(String typeId, int length, int station)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getNVODChanListByTypeId()],Parameters:");
            sb.append(",typeId = ").append(typeId);
            sb.append(",length = ").append(length);
            sb.append(",station = ").append(station);
            traceLogger.trace(userProfile.getUserId(),sb.toString());
        }
        
        ChanBrowseContent chanBrowse =  new ChanBrowseContent(request);
        
        UserProfile profile = new UserProfile(request);

        ParamsPageQuery pageParams = new ParamsPageQuery(station,length);
        //通过栏目id获取频道信息
        ArrayList result = (ArrayList) chanBrowse.getOrderedChanListByCategoryId(buildNVODChanListCondition(profile),
                -1, typeId, profile, pageParams);
        
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getNVODChanListByTypeId()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(),sb.toString());
        }
        // The shape check runs after the exit trace, so trace output shows the raw bean result
        // even when null is returned.
        if(null == result || result.size()!= 2)
        {
            return null;
        }
       
        return result;
    }
    
    /**
     * Returns the sub-categories of typeId filtered by subjectTypes, with type flag 0. The
     * three-argument form passes null subject types, and the five-argument form lets the caller
     * choose the flag.
     */
    @ParamIdentity(
            {"typeId", "length", "station","subjectTypes"})
    public ArrayList getTypeListByTypeId(String typeId, int length, int station,int[] subjectTypes)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTypeListByTypeId()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            sb.append(",subjectTypes=").append(EPGUtil.toString(subjectTypes));
            traceLogger.trace(userProfile.getUserId(),sb.toString());
        }
    	
    	if(EPGSysLogger.isDebug())
		{
    		String logString = logBuilder.buildMethodLog("getTypeListByTypeId",
    		        new Object[]{typeId, length, station, subjectTypes});
    		EPGSysLogger.debug(logString);
		}
        // This instance, spelled userprofile, is a separate request-based profile used for the
        // info log and the bean call; both trace lines read the userProfile field.
        UserProfile userprofile = new UserProfile(request);
        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);
        ArrayList retList = new ArrayList();
        if(EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getTypeListByTypeId,typeId:" + typeId + ",subjectTypes:" + CommonUtil.array2String(subjectTypes),userprofile);
        }
        // Exceptions from the bean are logged and swallowed, so a failing query returns the empty
        // ArrayList created above instead of throwing. getTypeListByTypeIdByOrderInfo makes the
        // same bean call without this catch.
        try
		{
	    	retList =  (ArrayList)cateBrowCont.getSubCategoryListByCategoryId(typeId, length, station, subjectTypes,0,userprofile);
		}
		catch (Exception e)
		{
			EPGSysLogger.error(EPGUtil.getStackTrace(e));
		}
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [metaData.getTypeListByTypeId](4 Param) ");
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getTypeListByTypeId()],Result:");
            sb.append("retList=" + EPGUtil.toString(retList));
            traceLogger.trace(userProfile.getUserId(),sb.toString());
        }
        return retList;
    }

    /**
     * Same sub-category query with null subject types and type flag 0. Failures end in the empty
     * list, as in the four-argument form, and the trace lines read the userProfile field.
     */
    @ParamIdentity(
            {"typeId", "length", "station"})
    public ArrayList getTypeListByTypeId(String typeId, int length, int station)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTypeListByTypeId()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            traceLogger.trace(userProfile.getUserId(),sb.toString());
        }
    	
    	if(EPGSysLogger.isDebug())
		{
    		String logString = logBuilder.buildMethodLog("getTypeListByTypeId", new Object[]{typeId, length, station});
    		EPGSysLogger.debug(logString);
		}
    	
        UserProfile profile = new UserProfile(request);
        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);
        ArrayList retList = new ArrayList();
        if(EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getTypeListByTypeId,typeId:" + typeId, profile);
        }
        try
		{
	    	retList =  (ArrayList)cateBrowCont.getSubCategoryListByCategoryId(typeId, length, station, null,0,profile);
		}
		catch (Exception e)
		{
			EPGSysLogger.error(EPGUtil.getStackTrace(e));
		}
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [metaData.getTypeListByTypeId] (3 Param)");
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getTypeListByTypeId()],Result:");
            sb.append("retList=" + EPGUtil.toString(retList));
            traceLogger.trace(userProfile.getUserId(),sb.toString());
        }
        return retList;
    }

    public String getTypeNameByTypeId(String typeId)
    {
    	// The Enter trace names this.userProfile, the field; the local userProfile declared below
    	// shadows the field from its declaration on, so the exit trace uses the request-based
    	// profile.
    	if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTypeNameByTypeId()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(this.userProfile.getUserId(),sb.toString());
        }
    	UserProfile userProfile = new UserProfile(request);
    	int lang = userProfile.getLang();
    	String[] dataDomains = userProfile.getDataBizDomain();
    	CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);
    	// This info log runs without an isInfo check, unlike the guarded info logs in neighbouring
    	// methods.
    	LogUtil.infoLog("getTypeNameByTypeId,typeId:" + typeId, userProfile);
    	// The bean receives only the language and the data business domains taken from the
    	// profile, not the profile itself.
    	String result =  cateBrowCont.getCategoryNameByCategoryId(typeId,lang,dataDomains); 
    	
    	if (traceLogger.isTraceEnable())
    	{
    		StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getTypeNameByTypeId()],Result:");
            sb.append("retString=" + result);
            traceLogger.trace(userProfile.getUserId(),sb.toString());
    	}
        return result;
    }

    public String getWebChannelURL(String channelId)
    {
    	if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("enter FUN [getWebChannelURL] channelID = "+channelId);
		}
        // Template and language come from this request-based user; the userProfile field is not
        // read anywhere in the method.
        UserProfile user = new UserProfile(request);
		if (traceLogger.isTraceEnable())
		{
			traceLogger.trace(user.getUserId(),"Enter func [MetaData.getWebChannelURL],parameters:channelId="+channelId);
		}
        ServiceHelp help = new ServiceHelp(request);
        help.setEPGAddress();
        String serverIp = ServiceHelp.getIpAddress();
        int serverPort = request.getServerPort();
        String templateName = user.getTemplate();
        user.getUserBizDomains();
        int lang = user.getLang();

        //make web channel url
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(channelId,
                Channel.class);
        if (null == channel)
        {
            EPGSysLogger.error("channel is null=========");
            return null;
        }
        String channelURL = channel.getChannelUrl();
        StringBuffer chanURL = new StringBuffer();
        // The null test comes before equals and startsWith, so a channel without an address
        // returns null here rather than throwing. The prefix tests are case-sensitive: http needs
        // the two slashes, while any address beginning with rtsp passes.
        if (null == channelURL || "".equals(channelURL) || channelURL.startsWith("http://")
                || channelURL.startsWith("rtsp"))
        {
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("exit FUN [getWebChannelURL] channelURL = "+channelURL);
			}
			if (traceLogger.isTraceEnable())
			{
				traceLogger.trace(user.getUserId(),"Exit func [MetaData.getWebChannelURL],return channelURL:"+channelURL);
			}
            return channelURL;
        }
        chanURL.append("http://").append(serverIp).append(':').append(serverPort);
        chanURL.append("/EPG/jsp");
        chanURL.append("/").append(templateName).append("/");
        chanURL.append(lang == 2 ? "cn" : "en");
        if (!channelURL.startsWith("/"))
        {
            chanURL.append("/");
        }

        chanURL.append(channelURL);
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("exit FUN [getWebChannelURL] channelURL = " + chanURL.toString());
		}
		if (traceLogger.isTraceEnable())
		{
			traceLogger.trace(user.getUserId(),"Exit func [MetaData.getWebChannelURL],return chanURL:"+chanURL
					.toString());
		}
        return chanURL.toString();
    }

    /**
     * 
     * Query the user's lock list.
     * 
     * @return lock list of the user
     */
    public ArrayList getUserChanLockInfo()
    {
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getUserChanLockInfo()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        // Reads the UserProfile stored in the session under USERPROFILE rather than the field or a
        // new request-based profile. getSession() creates a session when none exists, and the
        // attribute must hold a UserProfile, or the getLock call below dereferences null.
        HttpSession session = request.getSession();

        UserProfile profile = (UserProfile) session.getAttribute("USERPROFILE");

        List<LockItem> lockInfo = profile.getLock();

        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getUserChanLockInfo()],Result:");
            sb.append("lockInfo=" + EPGUtil.toString((ArrayList) lockInfo));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        // The lock list is cast to ArrayList, so getLock must return an ArrayList or null; null is
        // passed through as null.
        return (ArrayList) lockInfo;
    }

    /**
     * 
     * Query the list of movies by category.
     * 
     * @param typeId ID
     * @param length number of returned results
     * @param station starting index
     * @return list of videos
     */
    public ArrayList getVodListByTypeId(String typeId, int length, int station)
    {
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Enter func [MetaData.getVodListByTypeId],"
                    +"Parameters:typeId=" + typeId + ",length=" + length + ",station=" + station);
        }
        // Delegates with contentType -123, which the four-argument form passes to the bean
        // unchanged. Both forms write an Enter trace, so one call yields two Enter lines when
        // tracing is on.
        return getVodListByTypeId(typeId, length, station, -123);
    }

    /**
     * 
     * Find a movie list based on the category ID and content type.
     * 
     * @param typeId category ID
     * @param length number of returned results
     * @param station starting index
     * @param contentType content type
     * @return list of videos
     */
    public ArrayList getVodListByTypeId(String typeId, int length, int station, int contentType)
    {
        String methodName = "getVodListByTypeId";
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[" + methodName + "]");
        }

        if(traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Enter func [MetaData.getVodListByTypeId],"
                    + "Parameters:typeId=" + typeId + ",length=" + length + ",station=" + station
                    + ",contentType=" + contentType);
        }
        
        // The bean is built from the request, but the info log and the lookup use the userProfile
        // field, so both the request and the field must be set.
        VodBrowseContent vodBean = new VodBrowseContent(request);
        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog(methodName + ",typeId:" + typeId, userProfile);
        }

        ArrayList retList = vodBean
                .getVodListByTypeId(typeId, length, station, contentType, userProfile);
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Exit func [MetaData.getVodListByTypeId],return:" + EPGUtil.toString(retList));
        }
        return retList;
    }
    
    /**
     * 
     * Query the number of contents in a category whose start time begins with the given date.
     * <p>
     * @param typeId ID
     * @param date date prefix matched against the content start time
     * @return number of contents
     */
    public int getContentNumByTypeIdAndDate(String typeId, String date)
    {
        String methodName = "getVodNumByTypeIdAndDate";
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[" + methodName + "]");
        }
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Enter func [MetaData.getVodNumByTypeIdAndDate]," +
                    "Parameters:typeId=" + typeId + ",date=" + date);
        }
        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog(methodName + ",typeId:" + typeId, userProfile);
        }
        int contentNum = 0;
        // An unknown category id, or one rejected by checkCategory against the field's relation
        // areas, user group and data business domains, returns 0 without querying contents.
        Category category = (Category)RepositoryFactory.factory().getItem(typeId, Category.class);
        if(null != category && EPGCommonCheck.checkCategory(category, userProfile.getRelationAreaIds(),
                                userProfile.getUserGroupId(), userProfile.getDataBizDomain())){
        // The content condition is categoryId = typeId AND the user-group condition, plus the SP
        // condition whenever buildConditionOfSpIDs returns one; the "-1" argument goes to that
        // builder as given.
        Condition contentCond = Conditions.eqCondition("categoryId", typeId); 
        Condition groupCond = EPGUtil.buildContentGroupCond(userProfile.getUserGroupId());
        contentCond = Conditions.andCondition(contentCond, groupCond);
        Condition spIDCondition = EPGUtil.buildConditionOfSpIDs(userProfile.getDataBizDomain(),userProfile.getSPIDs(),"-1");
        if (null != spIDCondition)
        {
			contentCond = Conditions.andCondition(contentCond, spIDCondition);
		}

        // 调用业务接口获取栏目下的节目
        List retList=DataCategoryImplHelp.getInstance().getContentsList(contentCond, 0,-1, userProfile);
        // The helper is called with 0 and -1 as paging arguments, and element 1 of its result is
        // taken as the content list; the date match happens here, not in the query. A content
        // counts when its start time begins with date. Example: if start times begin with an
        // eight-digit day, passing those eight digits counts that day's contents and six digits
        // count a month; empty start times never count.
        if(CollectionUtils.isNotEmpty(retList)){
            List contentList = (List) retList.get(1);
            if(CollectionUtils.isNotEmpty(contentList)){
                for (int i = 0; i < contentList.size(); i++) {
                    Content content = (Content)contentList.get(i);
                    String startTime = content.getStartTime();
                    if(StringUtils.isNotEmpty(startTime)){
                        if(startTime.startsWith(date)){
                            contentNum++;
                        }
                    }
                }
            }
        }
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Exit func [MetaData.getContentNumByTypeIdAndDate]," +
                    "return:" + contentNum);
        }
        return contentNum;
        }
        else
        {
            if(traceLogger.isTraceEnable()){
                traceLogger.trace(userProfile.getUserId(), "category is invalid");
            } 
            return contentNum;
        }
    }

    /**
     * 
     * Find the channels of a category.
     * 
     * @param typeId category ID
     * @param length number of channels
     * @param station starting index
     * @return channel list, or null if the result is not a two-element list
     */
    public ArrayList getChannelListByTypeId(String typeId, int length, int station)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getChannelListByTypeId]");
        }
        // Builds only request-based objects and writes no trace lines, so the userProfile field is
        // not read. The bean result is kept only in the two-element shape; any other result
        // returns null.
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        final UserProfile profile = new UserProfile(request);
        final ParamsPageQuery pageQuery = new ParamsPageQuery(station, length);
        final ArrayList retList = (ArrayList) chanBrowse.getChannelListByCategoryId(typeId, profile, pageQuery);

        if (null == retList || retList.size() != 2)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Bad result list !!! ");
                EPGSysLogger.debug("Exit interface[getChannelListByTypeId]");
            }
            return null;
        }
        return retList;
    }
    
    public ArrayList getChanListByTypeIdSH(String typeId, int length, int station) throws Exception
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getChanListByTypeIdSH]");
        }
        // Fills ParamsChanBrower from a request-based profile as getRecChanSH does, adding the
        // category id. No trace lines are written, so the userProfile field is not read.
        UserProfile userProfile = new UserProfile(request);
        final ParamsChanBrower paramsChanBrower = new ParamsChanBrower();
        paramsChanBrower.setLang(userProfile.getLang());
        paramsChanBrower.setAreaIds(userProfile.getRelationAreaIds());
        paramsChanBrower.setUserBizDomains(userProfile.getUserBizDomains());
        paramsChanBrower.setSubscribeList(userProfile.getSubscribeList());
        paramsChanBrower.setCategoryId(typeId);
        paramsChanBrower.setUserGroupId(userProfile.getUserGroupId());
        paramsChanBrower.setSPIDs(userProfile.getSPIDs());
        final ChanMetaDataService chanBrowseInstance = 
            BusinessFactory.getChanBrowseInstance(TeleVersion.TELE_SH, request);
        // The TELE_SH service takes station before length, and its list is returned without a
        // shape check.
        final List result = chanBrowseInstance.getChannelListByCategoryId(paramsChanBrower, station, length);
        
        return (ArrayList) result;
    }
    

    /**
     * 
     * Find a list of all VAS channels.
     * 
     * @return list of VAS channels
     */
    public ArrayList getVasChannelInfoList()
    {
        // The Enter trace reads the field through this.userProfile; the exit trace comes after the
        // local userProfile declaration below and so reads the request-based profile.
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getVasChannelInfoList()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getVasChannelInfoList]");
        }
        UserProfile userProfile = new UserProfile(request);
        final ChanMetaDataService chanBrowseInstance = 
            BusinessFactory.getChanBrowseInstance(TeleVersion.TELE_SH, request);
        // This info log runs unconditionally, and the TELE_SH service receives the request-based
        // profile itself.
        LogUtil.infoLog("getVasChannelInfoList", userProfile);
        ArrayList retList = chanBrowseInstance.getVasChannelInfoList(userProfile);
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getVasChannelInfoList()],Result:");
            sb.append("retList=" + EPGUtil.toString(retList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return retList;
    }

    /**
     * 
     * Query the subcategories or VAS contents of a category.
     * 
     * @param typeId category ID
     * @return result of the category browse
     * @throws Exception if the query fails
     */
    public int getAllSubTypeOrVas(String typeId) throws Exception
    {
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAllSubTypeOrVas()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getAllSubTypeOrVas]");
        }
        // The starting value is overwritten by the bean call below before it is ever returned; an
        // exception from the bean leaves the method instead.
        int result = 117506048;
        CategoryBrowseContent vodBean = new CategoryBrowseContent(request);
        // Subject types 100 and 9999 with content type 100 and VAS.class select the VAS variant of
        // getAllSubTypeOrContent. The bean is built from the request but receives the userProfile
        // field, so the field must be set even with tracing off.
        Set<Integer> subjectTypeSet = new HashSet<Integer>();
        subjectTypeSet.add(100);
        subjectTypeSet.add(9999);
        result = vodBean.getAllSubTypeOrContent(typeId, userProfile, subjectTypeSet, 100, VAS.class);
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getAllSubTypeOrVas()],Result:");
            sb.append("result=").append(result);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * 
     * Query the subcategories or playbills of a category.
     * 
     * @param typeId target category ID
     * @return result of the category browse
     * @throws Exception if the query fails
     */
    public int getAllSubTypeOrPlayBill(String typeId) throws Exception
    {
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAllSubTypeOrPlayBill()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getAllSubTypeOrPlayBill]");
        }
        int result = 117506048;
        CategoryBrowseContent chanBean = new CategoryBrowseContent(request);
        // Same bean method as getAllSubTypeOrVas, with subject types 300 and 9999, content type
        // 300 and Playbill.class; the userProfile field is passed here too.
        Set<Integer> subjectTypeSet = new HashSet<Integer>();
        subjectTypeSet.add(300);
        subjectTypeSet.add(9999);
        result = chanBean.getAllSubTypeOrContent(typeId, userProfile, subjectTypeSet, 300,
                Playbill.class);
        
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getAllSubTypeOrPlayBill()],Result:");
            sb.append("result=").append(result);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * 
     * Query the value of a subclass under a category or the index value of a movie.
     * 
     * @param typeId category ID
     * @return index value
     */
    public int getSubTypeOrVod(String typeId)
    {
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getSubTypeOrVod()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getSubTypeOrVod]");
        }
        int result = 0;

        // The bean receives the userProfile field rather than a request-based profile.
        // getAllSubTypeOrVod forwards here after its own trace, so tracing shows an Enter line
        // from each method.
        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("#####getSubTypeOrVod begin" + StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
        }
        result = cateBrowCont.getSubTypeOrVod(typeId, userProfile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("#####getSubTypeOrVod end" + StringDateUtil.getTodaytimeString("yyyyMMddhhmmss")
                    + " RESULT = " + result);
        }
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getSubTypeOrVod()],Result:");
            sb.append("result=").append(result);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * 
     * Query the index value of a subclass under a category or a channel.
     * 
     * @param typeId target category ID
     * @return index value
     */
    public int getSubTypeOrChannel(String typeId)
    {
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getSubTypeOrChannel()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getSubTypeOrChannel], typeId=" + typeId);
        }
        int result = 0;
        // The field profile goes to the bean; getAllSubTypeOrChannel forwards here, so it carries
        // the same requirement that the field be set.
        CategoryBrowseContent cateBean = new CategoryBrowseContent(request);
        result = cateBean.getSubTypeOrChannel(typeId, userProfile);
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getSubTypeOrChannel()],Result:");
            sb.append("result=").append(result);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }
    
    /**
     * 
     * Query the program bill.
     * 
     * @param progId channel ID
     * @return program bill as a string array
     */
    public String[] getProgBill(int progId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getProgBill(int progId)");
            StringBuffer buffer = new StringBuffer();
            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Enter MetaData.getProgBill progId = " + progId);
        }
        // The Enter trace above read the field; every later step uses this request-based profile,
        // and its info log runs without an isInfo check.
        final UserProfile profile = new UserProfile(request);
        String methodName = "getProgBill";
        LogUtil.infoLog(methodName + ",progId:" + progId, profile);
        // Remapping happens only when the system BOSS flag equals 2 and the user's group number is
        // the string "8888". The relation stored under progId supplies getHighBitID, parsed with
        // Integer.parseInt, so a non-numeric value throws NumberFormatException; with no relation
        // the id is kept. Example: progId 12 whose relation holds "34" fetches the bill of channel
        // 34.
        int bossEnable = CommonUtil.getDataSource().getSystemParam().getBossEnable();
        // for user group 8888, replace the channel ID by its related high bit-rate channel ID
        if(bossEnable == 2){
            String userGroupNMB = profile.getUserGroupNMB();
            if(!StringUtils.isEmpty(userGroupNMB) && userGroupNMB.equals("8888")){
                ChannelBitRelation channelBitRelation = 
                    (ChannelBitRelation)CommonUtil.getDataSource().getItemActually(String.valueOf(progId), ChannelBitRelation.class);
                if(channelBitRelation != null){
                    progId = Integer.parseInt(channelBitRelation.getHighBitID());
                }
            }
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // The bill is fetched with the possibly remapped id and the request-based profile, whose
        // user also names the exit trace.
        String[] result = chanBrowse.getProgBill(progId, profile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getProgBill(int progId)");
        }
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(profile.getUserId(), "Exit Func [MetaData.getProgBill],Result:" 
                    + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * 
     * Query the program bill for an input time distance from the current time.
     * 
     * @param progId channel ID
     * @param distance time
     * @param statusFlag status of the current program
     * @param startTime query start date, the current time if null
     * @return program bill list
     */
    @ParamIdentity({"progId","distance","statusFlag","startTime"})
    public String[] getPlayBill(int progId, int distance, int statusFlag, String startTime)
    {
        if(traceLogger.isTraceEnable()){
            String logString = logBuilder.buildMethodLog("Enter MetaData.getPlayBill", new Object[]{progId, 
                    distance, statusFlag, startTime});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        if (EPGSysLogger.isDebug())
        {
            StringBuilder buffer = new StringBuilder(
                    "Enter getPlayBill(progId, distance, statusFlag, startTime)");
            buffer.append(" progId=" + progId);
            buffer.append(" distance=" + distance);
            buffer.append(" statusFlag=" + statusFlag);
            buffer.append(" startTime=" + startTime);
            EPGSysLogger.debug(buffer.toString());
        }
        // From here on the request-based profile is used; only the Enter trace above reads the
        // field.
        final UserProfile profile = new UserProfile(request);
        UserSubscribe subscribe = profile.getSubscribeList();
        int lang = profile.getLang();
        String loginOccasion = profile.getLoginOccasion();

        String methodName = "getPlayBill";
        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog(methodName + ",progId:" + progId, profile);
        }
        // A null startTime becomes the current time in 24-hour yyyyMMddHHmmss form; a non-null
        // value is passed on unchecked, so callers must supply the format the bean expects.
        if (startTime == null)
        {
            startTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // The bean receives the language, subscriptions and login occasion taken from the profile
        // rather than the profile itself, and takes startTime before distance and statusFlag, a
        // different order from this method's parameters.
        String[] result = chanBrowse.getPlayBill(progId, lang, subscribe,
                loginOccasion, startTime, distance, statusFlag);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getPlayBill(progId, distance, statusFlag, startTime)");
        }
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(profile.getUserId(), "Exit Func [MetaData.getPlayBill],Result:" + EPGUtil.toString(result));
        }

        return result;
    }

    /**
     * 
     * Query the program bill of a specific day.
     * 
     * @param progId ID of the program to be queried
     * @param date query date
     * @return program bill list
     */
    @ParamIdentity({"progId","date"})
    public String[] getProgBill(int progId, String date)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getProgBill(int progId, String date)");
            StringBuffer buffer = new StringBuffer();
            buffer.append("progId=" + progId).append(';');
            buffer.append("date=" + date);
            EPGSysLogger.debug(buffer.toString());
        }
        
        if(traceLogger.isTraceEnable()){
            String logString = logBuilder.buildMethodLog("Enter MetaData.getProgBill", new Object[]{progId, date});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        
        // After the field-based Enter trace, every step uses this request-based profile; the info
        // log is unconditional.
        final UserProfile profile = new UserProfile(request);
        String methodName = "getProgBill";
        LogUtil.infoLog(methodName + ",progId:" + progId + ",date:" + date, profile);
        //校验bossEnable
        int bossEnable = CommonUtil.getDataSource().getSystemParam().getBossEnable();
        // for user group 8888, replace the channel ID by its related high bit-rate channel ID
        if(bossEnable == 2){
            // Same remap as getProgBill(int): the group string must equal "8888" and a relation
            // must exist, otherwise progId is used unchanged.
            String userGroupNMB = profile.getUserGroupNMB();
            if(!StringUtils.isEmpty(userGroupNMB) && userGroupNMB.equals("8888")){
                ChannelBitRelation channelBitRelation = 
                    (ChannelBitRelation)CommonUtil.getDataSource().getItemActually(String.valueOf(progId), ChannelBitRelation.class);
                if(channelBitRelation != null){
                    progId = Integer.parseInt(channelBitRelation.getHighBitID());
                }
            }
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // The date goes to the bean as given, with no format check here.
        String[] result = chanBrowse.getProgBill(progId, date, profile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getProgBill(int progId, String date)");
        }
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(profile.getUserId(), "Exit Func [MetaData.getProgBill],Result:" + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * Fetches a channel's recorded bills with the caller's status flag. getRecBill(int) makes the
     * same bean call with flag 0.
     */
    @ParamIdentity({"progId", "statusFlag"})
    public String[] getRecBill(int progId, int statusFlag)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getRecBill(int progId)");
            StringBuffer buffer = new StringBuffer();

            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }
        // The local profile is declared before the first trace, so both trace lines in this
        // overload name the request-based user and the field is not read.
        UserProfile userProfile = new UserProfile(request);

        if (traceLogger.isTraceEnable())
        {
            String logString =
                logBuilder.buildMethodLog("Enter MetaData.getRecBill", new Object[] {progId, statusFlag});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        LogUtil.infoLog("getRecBill,progId:" + progId + ",statusFlag:" + statusFlag, userProfile);

        // BOSS mode: users of group 8888 get the high bit-rate channel
        if (CommonUtil.getDataSource().getSystemParam().getBossEnable() == 2)
        {
            // Remap as in getProgBill(int), driven by the request-based profile's group number.
            String userGroupNMB = userProfile.getUserGroupNMB();
            if (!StringUtils.isEmpty(userGroupNMB) && userGroupNMB.equals("8888"))
            {
                ChannelBitRelation channelBitRelation =
                    (ChannelBitRelation)CommonUtil.getDataSource().getItemActually(String.valueOf(progId),
                        ChannelBitRelation.class);
                if (channelBitRelation != null)
                {
                    progId = Integer.parseInt(channelBitRelation.getHighBitID());
                }
            }
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        String[] result = chanBrowse.getRecBill(progId, statusFlag, userProfile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getRecBill(int progId)");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [MetaData.getRecBill]," + "Result:"
                + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * Date-filtered recorded bills with the caller's status flag; getRecBill(int, String) makes
     * the same bean call with flag 0.
     */
    @ParamIdentity({"progId", "date", "statusFlag"})
    public String[] getRecBill(int progId, String date, int statusFlag)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getRecBill(int progId, String date, int statusFlag)");
            StringBuffer buffer = new StringBuffer();

            buffer.append("progId=" + progId).append(';');

            buffer.append("date=" + date).append(';');

            buffer.append("statusFlag=" + statusFlag);

            EPGSysLogger.debug(buffer.toString());
        }

        // This Enter trace runs before the local userProfile is declared, so it reads the field,
        // while the exit trace reads the request-based profile; with tracing on, both must be
        // usable.
        if (traceLogger.isTraceEnable())
        {
            String logString =
                logBuilder.buildMethodLog("Enter MetaData.getRecBill[3]", new Object[] {progId, date, statusFlag});
            traceLogger.trace(userProfile.getUserId(), logString);
        }

        UserProfile userProfile = new UserProfile(request);

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getRecBill,progId:" + progId + ",date:" + date + ",statusFlag:" + statusFlag, userProfile);
        }

        if (CommonUtil.getDataSource().getSystemParam().getBossEnable() == 2)
        {
            // Remap as in getProgBill(int), using the request-based profile.
            String userGroupNMB = userProfile.getUserGroupNMB();
            if (!StringUtils.isEmpty(userGroupNMB) && userGroupNMB.equals("8888"))
            {
                ChannelBitRelation channelBitRelation =
                    (ChannelBitRelation)CommonUtil.getDataSource().getItemActually(String.valueOf(progId),
                        ChannelBitRelation.class);
                if (channelBitRelation != null)
                {
                    progId = Integer.parseInt(channelBitRelation.getHighBitID());
                }
            }
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        String[] result = chanBrowse.getRecBill(progId, date, statusFlag, userProfile);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [MetaData.getRecBill[3]]," + "Result:"
                + EPGUtil.toString(result));
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getRecBill(int progId, String date, int statusFlag)");
        }
        return result;
    }

    /**
     * Reads the userProfile field for the info log, tracing and the bean call, so the field must
     * be set even with tracing and info logging off; only the bean is built from the request.
     */
    public String[] getNewFormatProgBill(int progId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getNewFormatProgBill");
            StringBuffer buffer = new StringBuffer();

            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getNewFormatProgBill,progId:" + progId, userProfile);
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter Func[MetaData.getNewFormatProgBill],progId=" + progId);
        }

        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        String[] result = chanBrowse.getNewFormatProgBill(progId, userProfile);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getNewFormatProgBill");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func[MetaData.getNewFormatProgBill],result="
                + EPGUtil.toString(result));
        }
        return result;
    }

    public String[] getRecBill(int progId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getRecBill(int progId)");
            StringBuffer buffer = new StringBuffer();

            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }

        if (traceLogger.isTraceEnable())
        {
            // This Enter trace precedes the local declaration and reads the field; the later lines
            // use the request-based profile.
            traceLogger.trace(userProfile.getUserId(), "Enter getRecBill progId = " + progId);
        }
        UserProfile userProfile = new UserProfile(request);
        LogUtil.infoLog("getRecBill,progId:" + progId, userProfile);

        if (CommonUtil.getDataSource().getSystemParam().getBossEnable() == 2)
        {
            String userGroupNMB = userProfile.getUserGroupNMB();
            if (!StringUtils.isEmpty(userGroupNMB) && userGroupNMB.equals("8888"))
            {
                ChannelBitRelation channelBitRelation =
                    (ChannelBitRelation)CommonUtil.getDataSource().getItemActually(String.valueOf(progId),
                        ChannelBitRelation.class);
                if (channelBitRelation != null)
                {
                    progId = Integer.parseInt(channelBitRelation.getHighBitID());
                }
            }
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // Status flag 0 is passed on the caller's behalf; getRecBill(int, int) exposes that flag.
        String[] result = chanBrowse.getRecBill(progId, 0, userProfile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getRecBill(int progId)");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [MetaData.getRecBill]," + "Result:"
                + EPGUtil.toString(result));
        }
        return result;
    }

    @ParamIdentity({"progId", "date"})
    public String[] getRecBill(int progId, String date)
    {
        if (traceLogger.isTraceEnable())
        {
            String _logString =
                logBuilder.buildMethodLog("Enter MetaData.getRecBill[2]", new Object[] {progId, date});
            traceLogger.trace(userProfile.getUserId(), _logString);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getRecBill(int progId, String date)");
            StringBuffer buffer = new StringBuffer();

            buffer.append("progId=" + progId).append(';');

            buffer.append("date=" + date);

            EPGSysLogger.debug(buffer.toString());
        }
        // From here userProfile is the request-based instance; the Enter trace above used the
        // field.
        UserProfile userProfile = new UserProfile(request);
        LogUtil.infoLog("getRecBill,progId:" + progId + ",date:" + date, userProfile);
        if (CommonUtil.getDataSource().getSystemParam().getBossEnable() == 2)
        {
            String userGroupNMB = userProfile.getUserGroupNMB();
            if (!StringUtils.isEmpty(userGroupNMB) && userGroupNMB.equals("8888"))
            {
                ChannelBitRelation channelBitRelation =
                    (ChannelBitRelation)CommonUtil.getDataSource().getItemActually(String.valueOf(progId),
                        ChannelBitRelation.class);
                if (channelBitRelation != null)
                {
                    progId = Integer.parseInt(channelBitRelation.getHighBitID());
                }
            }
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // Status flag 0 again; getRecBill(int, String, int) lets the caller set it.
        String[] result = chanBrowse.getRecBill(progId, date, 0, userProfile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getRecBill(int progId, String date)");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [MetaData.getRecBill[2]]," + "Result:"
                + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * 查询在某个时间段最大时移时长内的按次精编点播回看
     * 
     * @param progId
     */
    public String[] getRecBillByUserOrderedProduct(int progId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getRecBillByUserOrderedProduct]");
        }
        // No trace lines are written, so the userProfile field is not read here.
        UserProfile userProfile = new UserProfile(request);
        ChanBrowseContent chanBean = new ChanBrowseContent(request);
        // The bean first refreshes the user's maximum duration for this profile, and that returned
        // value is handed to the bill query on the last line, so the two calls must keep this
        // order.
        int maxTVODTimeDuration = chanBean.updateUserMaxTVODTimeDuration(userProfile);

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getRecBillByUserOrderedProduct,progId:" + progId, userProfile);
        }

        return chanBean.getRecBillByUserOrderedProduct(progId, userProfile, maxTVODTimeDuration);
    }

    /**
     * 查询在某个时间段最大时移时长内的按次精编点播回看
     * 
     * @param progId
     * @param date
     */
    public String[] getRecBillByUserOrderedProduct(int progId, String date)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getRecBillByUserOrderedProduct]");
        }

        if (traceLogger.isTraceEnable())
        {
            // This Enter trace reads the field; the remaining lines use the request-based profile
            // and the result is returned untraced.
            traceLogger.trace(this.userProfile.getUserId(), "Enter MetaData.getRecBillByUserOrderedProduct progId = "
                + progId + "date" + date);
        }

        UserProfile userProfile = new UserProfile(request);
        ChanBrowseContent chanBean = new ChanBrowseContent(request);
        // Same order as the one-argument form: refresh the duration first, then pass it with the
        // date to the bill query.
        int maxTVODTimeDuration = chanBean.updateUserMaxTVODTimeDuration(userProfile);
        return chanBean.getRecBillByUserOrderedProduct(progId, userProfile, date, maxTVODTimeDuration);
    }

    /**
     * Like getNewFormatProgBill, reads the userProfile field for the info log, tracing and the
     * bean call, so the field must be set even with logging off.
     */
    public String[] getNewFormatRecBill(int progId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getNewFormatRecBill");
            StringBuffer buffer = new StringBuffer();

            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getNewFormatRecBill,progId:" + progId, userProfile);
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter Func[MetaData.getNewFormatRecBill],progId=" + progId);
        }

        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        String[] result = chanBrowse.getNewFormatRecBill(progId, userProfile);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getNewFormatRecBill");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func[MetaData.getNewFormatRecBill],result="
                + EPGUtil.toString(result));
        }
        return result;
    }

    public boolean isCollected(int contentId, int contentType)
    {
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                "Enter func [MetaData.isCollected]," + "Parameters:" + "contentId=" + contentId + "," + "contentType="
                    + contentType);
        }

        // Both ids are converted to decimal strings and checked by a FavoriteImpl built from the
        // request; only the Enter trace above reads the userProfile field.
        return new FavoriteImpl(request).isFavorited(String.valueOf(contentId), String.valueOf(contentType));
    }

    /**
     * Writes no trace lines and uses a request-based profile, so the userProfile field is not
     * read.
     */
    @ParamIdentity("progId")
    public String[] getPlayTimeBill(int progId)
    {
        if (EPGSysLogger.isDebug())
        {
            String logString = logBuilder.buildMethodLog("getPlayTimeBill", new Object[] {progId});
            EPGSysLogger.debug(logString);
        }

        UserProfile userProfile = new UserProfile(request);
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getPlayTimeBill,progId:" + progId, userProfile);
        }

        String[] result = chanBrowse.getPlayTimeBill(progId, userProfile);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getPlayTimeBill");
        }
        return result;
    }

    public ArrayList getProginfoforIpanel(int progtype, String time, String progId)
    {
        return null;
    }

    /**
     * <p>
     * 获取公告信息 / getBulletin
     * </p>
     * 
     * @return 成功返回ArrayList,失败返回null
     */
    public ArrayList getBulletin()
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getBulletin()],").append("Parameters:null");
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getBulletin]");
        }
        CommonImpl commonImpl = new CommonImpl(request);
        // Both paging arguments are -1, passed as given to CommonImpl.getBulletin.
        List tmpList = commonImpl.getBulletin(-1, -1);

        // The language comes from the userProfile field even though the bulletin query is built
        // from the request.
        int lang = userProfile.getLang();
        ArrayList resultList = new ArrayList();
        // Null or any size other than two yields null. For two elements the count entry is copied
        // as is, and each Bulletin in element 1 becomes a map with BULLETIN_CONTENT and
        // BULLETIN_TITLE, in language 1 when lang is 1 and language 2 for any other value. Element
        // 1 must be non-null, since the for-each walks it unchecked. Example: lang 1 and two
        // bulletins give [count, [map1, map2]] holding language-1 texts.
        if (tmpList == null)
        {
            resultList = null;
        }
        else if (tmpList.size() == 2)
        {
            resultList.add(tmpList.get(0));
            List<Bulletin> bulletinList = (List)tmpList.get(1);
            List<HashMap<String, String>> mapList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> map = null;
            for (Bulletin bulletin : bulletinList)
            {
                map = new HashMap<String, String>();
                map.put("BULLETIN_CONTENT", lang == 1 ? bulletin.getContentlang1()
                    : bulletin.getContentlang2());
                map.put("BULLETIN_TITLE", lang == 1 ? bulletin.getTitlelang1()
                    : bulletin.getTitlelang2());
                mapList.add(map);
            }
            resultList.add(mapList);
        }
        else
        {
            resultList = null;
        }

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getBulletin()],").append("Result:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultList;
    }

    /**
     * <p>
     * 频道详细信息 getChannelInfo()
     * </p>
     * 
     * @param chanId
     */
    public HashMap getChannelInfo(String chanId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getChannelInfo]");
        }

        // The current user sequence from the userProfile field and a false order flag are set
        // through Channel's static setters before the detail lookup. The lookup also receives the
        // field, so the field must be set even with tracing off; getRecProgContextInfo and
        // getChannelCodeById reach it through this method.
        Channel.setCurrentUser(userProfile.getUserseq());
        Channel.setOrderSet(false);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter [MetaData.getChannelInfo] chanId = " + chanId);
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter getChannelInfo chanId= " + chanId);
        }
        HashMap hashMap = null;
        ChanBrowseContent cbc = new ChanBrowseContent(request);
        hashMap = (HashMap)cbc.getChannelDetailInfoByID(chanId, userProfile);
        // The map is returned without a null check; getChannelCodeById dereferences it directly.
        return hashMap;
    }

    /**
     * <p>
     * 频道详细信息 getChannelInfoHWCTC()
     * </p>
     * 
     * @param chanId
     */
    @ParamIdentity("chanId")
    public HashMap getChannelInfoHWCTC(String chanId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getChannelInfoHWCTC]");
        }

        // getSession() creates a session when the request has none. The server name comes from the
        // request here, whereas getWebChannelURL takes its address from ServiceHelp.
        String sessionId = request.getSession().getId();
        String serverIp = request.getServerName();
        int serverPort = request.getServerPort();
        UserProfile userProfile = new UserProfile(request);
        if (traceLogger.isTraceEnable())
        {
            String logString =
                logBuilder.buildMethodLog("Enter MetaData.getChannelInfoHWCTC", new Object[] {chanId, sessionId,
                    serverIp, serverPort});
            traceLogger.trace(userProfile.getUserId(), logString);
        }

        HashMap result = null;
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);

        // Session id, server name and port are passed to the bean alongside the request-based
        // profile.
        result = (HashMap)chanBrowse.getChanDetailHWCTC(chanId, sessionId, serverIp, serverPort, userProfile);

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [MetaData.getChannelInfoHWCTC]," + "Result:"
                + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * <p>
     * 频道详细信息接口 getChannelInfoSH
     * </p>
     * 
     * @param chanId
     */
    public HashMap getChannelInfoSH(String chanId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getChannelInfoSH]");
        }

        // ParamsChanBrower gets language, relation areas, business domains, subscriptions and the
        // channel id; unlike getChanListByTypeIdSH it gets no user group or SP ids. No trace lines
        // are written.
        UserProfile userProfile = new UserProfile(request);
        ParamsChanBrower paramsChanInfoSH = new ParamsChanBrower();
        paramsChanInfoSH.setLang(userProfile.getLang());
        paramsChanInfoSH.setAreaIds(userProfile.getRelationAreaIds());
        paramsChanInfoSH.setUserBizDomains(userProfile.getUserBizDomains());
        paramsChanInfoSH.setSubscribeList(userProfile.getSubscribeList());
        paramsChanInfoSH.setChannelId(chanId);
        ChanMetaDataService chanBrowseInstance =
            BusinessFactory.getChanBrowseInstance(TeleVersion.TELE_SH, request);

        return chanBrowseInstance.getChannelInfo(paramsChanInfoSH);
    }

    /**
     * <p>
     * 剧集列表 getSitcomList
     * </p>
     * 
     * @param vodId
     * @param length
     * @param station
     * @return 成功返回ArrayList,失败返回null
     */
    public ArrayList getSitcomList(String vodId, int length, int station)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getSitcomList()],").append("Parameters:");
            sb.append(",vodId = ").append(vodId);
            sb.append(",length = ").append(length);
            sb.append(",station = ").append(station);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getSitcomList]");
        }
        // The request-based profile drives the bean call and the exit trace; the Enter trace above
        // read the field.
        UserProfile userProfile = new UserProfile(request);
        VodBrowseContent vodBrowse = new VodBrowseContent();
        // The bean is built without a request, and the list it returns is cast to ArrayList on
        // return.
        List resultList = vodBrowse.getSitcomList(vodId, length, station, userProfile);

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getSitcomList()],").append("resultList:");
            sb.append("result=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return (ArrayList)resultList;
    }

    /**
     * <p>
     * 点播影片详细信息 getVodDetailInfo
     * </p>
     * 
     * @param vodId
     * @return 成功返回HashMap,失败返回null
     */
    public Map getVodDetailInfo(int vodId)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getVodDetailInfo()],").append("Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",vodId=").append(vodId);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [MetaData] getVodDetailInfo]");
        }

        Map retMap = null;
        VodBrowseContent vodBrowse = new VodBrowseContent(request);
        UserProfile userProfile = new UserProfile(request);

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getVodDetailInfo,vodId:" + vodId, userProfile);
        }

        retMap = (Map)vodBrowse.getVodDetailInfo(vodId, userProfile);

        // Only a non-null, non-empty map is touched: a DIRECTOR or ACTOR value that is null or
        // equals the empty string is replaced in the returned map itself by the fixed placeholder
        // 佚名. Example: DIRECTOR "" and ACTOR "X" become DIRECTOR 佚名 and ACTOR "X".
        if (null != retMap && !retMap.isEmpty())
        {
            // 导演、演员为空时填默认值
            if (retMap.get("DIRECTOR") == null || retMap.get("DIRECTOR").equals(""))
            {
                retMap.put("DIRECTOR", "佚名");
            }
            if (retMap.get("ACTOR") == null || retMap.get("ACTOR").equals(""))
            {
                retMap.put("ACTOR", "佚名");
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [MetaData] getVodDetailInfo ");
        }

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getVodDetailInfo()],").append("Result:");
            sb.append("retMap=" + EPGUtil.toString(retMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        return retMap;
    }

    public String getTopVodTypeId() {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTopVodTypeId()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getTopVodTypeId]");
        }

        UserProfile profile = new UserProfile(request);
        // The in-condition needs boxed values, hence ArrayUtils.toObject on the int array of
        // category types 10, 4 and 0.
        int[] categoryTypes = new int[] {10, 4, 0};
        Condition categoryTypeCond = Conditions.inCondition(
                "categoryType",
                ArrayUtils.toObject(categoryTypes));

        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);

        String[] topVodCateIds = cateBrowCont.getTopCategoryIds(categoryTypeCond, profile);

        // The first id of the array is the answer; a null or empty array returns null without an
        // exit trace.
        if (null == topVodCateIds || 0 == topVodCateIds.length) {
            return null;
        } else {
            String retStr = topVodCateIds[0];

            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getTopVodTypeId()],Result:");
                sb.append("retStr=" + retStr);
                traceLogger.trace(this.userProfile.getUserId(), sb.toString());
            }

            return retStr;
        }
    }

    public String getTopChanTypeId() {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTopChanTypeId()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getTopChanTypeId]");
        }

        UserProfile profile = new UserProfile(request);
        int[] categoryTypes = new int[] {10, 4, 0};
        Condition categoryTypeCond = Conditions.inCondition(
                "categoryType",
                ArrayUtils.toObject(categoryTypes));

        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);

        String[] topChanCateIds = cateBrowCont.getTopCategoryIds(categoryTypeCond, profile);

        // As in getTopVodTypeId, the first id is returned, and a null or empty array returns null
        // without an exit trace.
        if (null == topChanCateIds || 0 == topChanCateIds.length) {
            return null;
        }
        else {
            String retStr = topChanCateIds[0];

            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getTopChanTypeId()],Result:");
                sb.append("retStr=" + retStr);
                traceLogger.trace(this.userProfile.getUserId(), sb.toString());
            }

            return retStr;
        }
    }

    public HashMap getVodInfo(int vodId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getVodInfo()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",vodId=").append(vodId);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getVodInfo]");
        }

        // After this declaration userProfile means the request-based instance; the Enter trace
        // above used the field through this, and the info log below is unconditional.
        UserProfile userProfile = new UserProfile(request);
        LogUtil.infoLog("getVodInfo,vodId:" + vodId, userProfile);

        VodBrowseContent vodBrowseContent = new VodBrowseContent();
        HashMap resutltMap = vodBrowseContent.getVodInfo(vodId, userProfile);

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getVodInfo()],Result:");
            sb.append("resutltMap=" + EPGUtil.toString(resutltMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resutltMap;
    }

    public int getSubTypeOrVas(String typeId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getSubTypeOrVas()],Parameters:");
            sb.append(",typeId = ").append(typeId);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getSubTypeOrVas]");
        }
        int result = 0;

        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);
        UserProfile profile = new UserProfile(request);

        // The bean receives the request-based profile, while both trace lines read the field
        // through this.userProfile.
        result = cateBrowCont.getSubTypeOrVas(typeId, profile);

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getSubTypeOrVas()],Result:");
            sb.append("result=").append(EPGUtil.toString(Integer.valueOf(result)));
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    public ArrayList getVasListByTypeId(String typeId, int length, int station) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getVasListByTypeId()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getVasListByTypeId]");
        }

        VasBrowseContent vasBean = new VasBrowseContent();
        UserProfile userProfile = new UserProfile(request);

        LogUtil.infoLog("getVasListByTypeId,typeId:" + typeId, userProfile);

        ArrayList result = (ArrayList) vasBean.getVasListByCategoryId(typeId, length, station,
                userProfile);

        // A null result or one that is not two elements returns null, with a trace line saying so.
        if (result == null || result.size() != 2) {
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getVasListByTypeId()],Result:");
                sb.append("retList=null");
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return null;
        }
        else {
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getVasListByTypeId()],Result:");
                sb.append("retList=" + EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return result;
        }
    }

    public Map getVasDetailInfo(int vasId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getVasDetailInfo()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getVasDetailInfo]");
        }

        UserProfile userProfile = new UserProfile(request);

        int lang = userProfile.getLang();
        VasBrowseContent vasBean = new VasBrowseContent();

        LogUtil.infoLog("getVasDetailInfo,vasId:" + vasId, userProfile);
        // Only the language and user business domains of the request-based profile reach the bean,
        // not the profile.
        HashMap retMap = vasBean.getVasDetailInfo(vasId, lang, userProfile.getUserBizDomains());

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getVasDetailInfo()],Result:");
            sb.append("retMap=" + EPGUtil.toString(retMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        return retMap;
    }

    /**
     * Returns the bean's map for one playbill id. getPlayBillInfo(String[]) calls this once per
     * id, so each id builds its own request-based profile and bean; no exit trace is written.
     */
    public HashMap getPlayBillInfo(int id) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getPlayBillInfo]" + EPGConstants.LINE_SEPARATOR + "id = " + id);
        }

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(), "Enter MetaData.getPlayBillInfo id = "
                    + id);
        }

        UserProfile userProfile = new UserProfile(request);
        ChanBrowseContent chanBean = new ChanBrowseContent(request);

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getPlayBillInfo,id:" + id, userProfile);
        }

        return (HashMap) chanBean.getPlayBillInfo(id, userProfile);
    }
    
    public ArrayList getContentBySubjectId(String subjectId, int length,
            int station, int[] contentTypes) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getContentBySubjectId]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger
                    .trace(userProfile.getUserId(),
                            "Enter Func[MetaData.getContentBySubjectId(4)],Parameters:subjectId="
                                    + subjectId + "|length=" + length
                                    + "|station=" + station + "|contentTypes="
                                    + EPGUtil.toString(contentTypes));
        }
        CategoryBrowseContent cateBrowCont;
        cateBrowCont = new CategoryBrowseContent(request);

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getContentBySubjectId,subjectId:" + subjectId
                    + ",contentTypes:"
                    + CommonUtil.array2String(contentTypes), userProfile);
        }
        // The bean call, tracing and info log use the userProfile field; only the bean is built
        // from the request. A null result or one that is not two elements becomes null.
        ArrayList retList = (ArrayList) cateBrowCont.getContentByCategoryId(
                subjectId, length, station, userProfile, contentTypes);
        if ((retList == null) || (retList.size() != 2)) {
            if (traceLogger.isTraceEnable()) {
                traceLogger
                        .trace(userProfile.getUserId(),
                                "Exit Func[MetaData.getContentBySubjectId(4)],the result is null or retList.size is not 2!retList"
                                        + EPGUtil.toString(retList));
            }
            return null;
        } else {
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(userProfile.getUserId(),
                        "Exit Func[MetaData.getContentBySubjectId(4)]! retList"
                                + EPGUtil.toString(retList));
            }
            return retList;
        }
    }

    public ArrayList getContentBySubjectId(String subjectId, int length,
            int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getContentBySubjectId]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter Func[MetaData.getContentBySubjectId(3)],Parameters:subjectId="
                            + subjectId
                            + "|length="
                            + length
                            + "|station=" + station);
        }
        // The three-argument form sends this fixed list of content types to the bean as given; the
        // four-argument form takes them from the caller.
        int[] contentTypes = new int[] { 2, 1,
                5,
                4, 0, 100,
                300 };
        CategoryBrowseContent cateBrowCont;
        cateBrowCont = new CategoryBrowseContent(request);

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getContentBySubjectId,subjectId:" + subjectId,
                    userProfile);
        }
        ArrayList retList = (ArrayList) cateBrowCont.getContentByCategoryId(
                subjectId, length, station, userProfile, contentTypes);

        if ((retList == null) || (retList.size() != 2)) {
            if (traceLogger.isTraceEnable()) {
                traceLogger
                        .trace(userProfile.getUserId(),
                                "Exit Func[MetaData.getContentBySubjectId(3)] retList is null or retList.size is not 2");
            }
            return null;
        } else {
            if (traceLogger.isTraceEnable()) {
                traceLogger
                        .trace(userProfile.getUserId(),
                                "Exit Func[MetaData.getContentBySubjectId(3)],the result is retList="
                                        + EPGUtil.toString(retList));
            }
            return retList;
        }
    }

    public int getSubTypeOrContent(String subjectId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getSubTypeOrContent()],Parameters:");
            sb.append(",subjectId = ").append(subjectId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getSubTypeOrContent]");
        }
        int result = 0;
        // Subject id "-1" returns 1 at once, before any bean or profile is built and without an
        // exit trace; other ids go to the bean with a request-based profile.
        if ("-1".equals(subjectId)) {
            return 1;
        }

        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);
        UserProfile profile = new UserProfile(request);

        result = cateBrowCont.getSubTypeOrContent(subjectId, profile);

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getSubTypeOrContent()],Result:");
            sb.append("result=").append(
                    EPGUtil.toString(Integer.valueOf(result)));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    public Map getProgDetailInfo(int progId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getProgDetailInfo");
            StringBuffer buffer = new StringBuffer();
            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(),
                    "Enter MetaData.getProgDetailInfo progId = " + progId);
        }

        // Everything after the field-based Enter trace uses this request-based profile.
        UserProfile profile = new UserProfile(request);

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getProgDetailInfo,progId:" + progId, profile);
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);

        HashMap result = (HashMap) chanBrowse.getProgDetailInfo(progId,
                profile);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("ProgDetailInfo" + result);
            EPGSysLogger.debug("Exit getProgDetailInfo");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(profile.getUserId(),
                    "Exit Func [MetaData.getProgDetailInfo],Result:"
                            + EPGUtil.toString(result));
        }
        return result;
    }
    
    public ArrayList getAbateFilms(int length, int station) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAbateFilms()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getAbateFilms]");
        }

        VodBrowseContent vodBrowseContent = new VodBrowseContent(request);

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getAbateFilms", userProfile);
        }

        // The bean is built from the request and receives only a null category, length and
        // station, no profile; the info log reads the userProfile field.
        return (ArrayList) vodBrowseContent.getAbateFilmsList(null, length, station);
    }

    public ArrayList getTodayFilms(int length, int station) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTodayFilms()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getTodayFilms]");
        }

        // The bean and the lookup both use request-based objects; the Enter trace reads the field.
        UserProfile userProfile = new UserProfile(request);
        VodBrowseContent vodBrowse = new VodBrowseContent(request);

        ArrayList retList = new ArrayList();

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getTodayFilms", userProfile);
        }
        retList = vodBrowse.getTodayFilmsList(length, station, userProfile);

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getTodayFilms()],Result:");
            sb.append("retList =" + EPGUtil.toString(retList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        return retList;
    }

    @SuppressWarnings("rawtypes")
    @ParamIdentity({"length", "station"})
    public ArrayList getRecommendFilms(int length, int station) {
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getRecommendFilms", new Object[] {length, station});
            EPGSysLogger.debug(logString);
        }

        UserProfile userProfile = new UserProfile(request);
        VodBrowseContent vodBrowseContent = new VodBrowseContent();

        // The layout position comes from the system parameter getLayoutPositionName4OldData and
        // sits between length and station in the bean call.
        String position = CommonUtil.getDataSource().getSystemParam().getLayoutPositionName4OldData();
         
        return (ArrayList) vodBrowseContent.getRecommandFilmsList(length, position, station, userProfile);
    }
    
    @ParamIdentity({"userGroupId", "areaId", "position", "isexact", "length", "station"})
    public CategoryContentInfo getCategoryContent(String userGroupId, int areaId, String position, boolean isexact, int length, int station) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getCategoryContent()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",userGroupId=").append(userGroupId);
            sb.append(",areaId=").append(areaId);
            sb.append(",position=").append(position);
            sb.append(",isexact=").append(isexact);
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }

        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getCategoryContent",
                    new Object[] {userGroupId, areaId, position, isexact, length, station});
            EPGSysLogger.debug(logString);
        }

        VodBrowseContent vodBrowseContent = new VodBrowseContent(request);
        // Passes the caller's userGroupId and areaId together with the userProfile field; the bean
        // takes length and station first, then position, area, group and the exact flag.
        return vodBrowseContent.getFirstPageVideo(length, station, position, areaId, userGroupId, isexact, userProfile);
    }

    public ArrayList getPosterFilms(int length, int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getPosterFilms]");
        }

        UserProfile userProfile = new UserProfile(request);
        // Area id and user group come from the request-based profile and exact matching is off;
        // the five-argument form takes all three from the caller.
        int areaId = userProfile.getAreaId();
        String userGroupId = userProfile.getUserGroupId();
        VodBrowseContent vodBrowse = new VodBrowseContent();

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getPosterFilms", userProfile);
        }

        return vodBrowse.getPosterFilmsList(length, station, false, areaId, userGroupId, userProfile);
    }
    
    @SuppressWarnings("rawtypes")
    @ParamIdentity({"userGroupId", "areaId", "isExact", "length", "station"})
    public ArrayList getPosterFilms(String userGroupId, int areaId, boolean isExact, int length, int station) {
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getPosterFilms",
                    new Object[] {userGroupId, areaId, isExact, length, station});
            EPGSysLogger.debug(logString);
        }

        // No trace lines are written, so the userProfile field is not read.
        UserProfile userProfile = new UserProfile(request);
        VodBrowseContent vodBrowseContent = new VodBrowseContent();

        return vodBrowseContent.getPosterFilmsList(length, station, isExact, areaId, userGroupId, userProfile);
    }
    
    @SuppressWarnings("rawtypes")
    public ArrayList getAdvertisementList(int length, int station) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAdvertisementList()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getAdvertisementList]");
        }

        VodBrowseContent vodBrowse = new VodBrowseContent();
        // Area id and user group come from the userProfile field here, whereas getPosterFilms
        // reads them from a request-based profile; exact matching is off.
        int areaId = userProfile.getAreaId();
        String userGroup = userProfile.getUserGroupId();

        return vodBrowse.getAdervtisementList(length, station, areaId, userProfile, userGroup, false);
    }

    /**
     * Gets the adervtisement list.
     * 
     * @param userGroupId
     *            the user group id
     * @param areaId
     *            the area id
     * @param length
     *            the length
     * @param station
     *            the station
     * @param isExact
     *            the is exact
     * @return the adervtisement list
     */
    @ParamIdentity(
    {"userGroupId", "areaId", "length", "station", "isExact"})
    public ArrayList getAdvertisementList(String userGroupId,
        int areaId, int length, int station, boolean isExact) {
        
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAdvertisementList()],Parameters:");
            // 用户IP
            sb.append("userIP=").append(userProfile.getStbIp());
            // 用户组
            sb.append(",userGroupId=").append(userGroupId);
            // 版块
            sb.append(",areaId=").append(areaId);
            // 长度
            sb.append(",length=").append(length);
            // 开始位置
            sb.append(",station=").append(station);
            // 是否完全匹配
            sb.append(",isExact=").append(isExact);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getAdvertisementList",
                    new Object[] {userGroupId, areaId, length, station, isExact});
            EPGSysLogger.debug(logString);
        }
        
        // Same bean call as the two-argument form, with the caller's group, area and exact flag;
        // the field profile is still passed.
        VodBrowseContent vodBrowseContent = new VodBrowseContent();
        
        return vodBrowseContent.getAdervtisementList(length, station, areaId,
            userProfile, userGroupId, isExact);
    }

    /**
     * 该方法为获取分类信息的接口.
     * 已知分类ID，返回分类的详细信息
     * 
     * @param typeId
     *            分类ID
     * @return 分类信息
     */
    public HashMap getTypeInfoByTypeId(String typeId) {
        
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTypeInfoByTypeId()],Parameters:");
            // 用户IP
            sb.append("userIP=").append(this.userProfile.getStbIp());
            // 分类ID
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(
                    "Enter Interface[getTypeInfoByTypeId] !").append(
                    EPGConstants.LINE_SEPARATOR).append("typeId = ").append(
                    typeId);
            EPGSysLogger.debug(sb.toString());
        }

        // From here userProfile is the request-based instance, and only its language and data
        // business domains reach the bean.
        UserProfile userProfile = new UserProfile(request);

        int lang = userProfile.getLang();
        String[] dataDomain = userProfile.getDataBizDomain();// 领域
        // 做log
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getTypeListByAreaIDs,typeId:"
                    + typeId, userProfile);
        }

        // 获取分类信息内容数据
        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);

        // 调用分类信息接口
        HashMap retMap = (HashMap) cateBrowCont
                .getCategoryInfoByCategoryId(typeId, lang, dataDomain);
    
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getTypeInfoByTypeId()],Result:");
            sb.append("retMap=" + EPGUtil.toString(retMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return retMap;
    }

    /**
     * Gets the recommend vod by type.
     * 
     * @param typeId
     *            the type id
     * @param length
     *            the length
     * @param station
     *            the station
     * @return the recommend vod by type
     */
    @ParamIdentity(
    {"typeId", "length", "station"})
    public ArrayList getRecommendVodByType(String typeId, int length, int station) {
        
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getRecommendVodByType",
                    new Object[] {typeId, length, station});
            EPGSysLogger.debug(logString);
        }
        
        UserProfile userProfile = new UserProfile(request);
        VodBrowseContent vodBrowseContent = new VodBrowseContent();
        
        // typeId fills the same slot of getRecommandFilmsList that getRecommendFilms fills with a
        // layout position name.
        return (ArrayList) vodBrowseContent.getRecommandFilmsList(length,
            typeId, station, userProfile);
    }

    /**
     * 接口说明：获取一个分类下面的频道列表.
     * 
     * @param typeId
     *            分类ID
     * @param length
     *            返回的频道数量
     * @param station
     *            返回信息的开始位置
     * @param channelType
     *            频道类型
     * @return 频道列表
     */
    @ParamIdentity(
    {"typeId", "length", "station", "channelType"})
    public ArrayList getChanListByTypeId(String typeId, int length, int station,
        int channelType) {
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getChanListByTypeId",
                    new Object[] {typeId, length, station, channelType});
            EPGSysLogger.debug(logString);
        }
        // 获取栏目下频道信息内容数据
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // 获取用户信息
        UserProfile profile = new UserProfile(request);

        // 做log
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getChanListByTypeId,typeId:" + typeId
                    + ",channelType:" + channelType, profile);
        }
        // 组装分页查询参数
        ParamsPageQuery pageParams = new ParamsPageQuery(station, length);

        // Same bean call as the three-argument form with the caller's channel type and false; no
        // trace lines are written, so the field is not read.
        ArrayList result = (ArrayList) chanBrowse.getChanListByCategoryId(
                typeId, profile, channelType, pageParams, false);
        return result;
    }

    /**
     * 接口说明：获取一个分类下面的频道列表，按频道名称排序，不限频道类型。
     * 
     * @param typeId
     *            分类ID
     * @param length
     *            返回的频道数量
     * @param station
     *            返回信息的开始位置
     * @return 频道列表
     */
    @ParamIdentity(
    {"typeId", "length", "station"})
    public ArrayList getChanListOByNameByTypeId(String typeId, int length,
        int station) {
        
        // With tracing on, the delegation below writes a second Enter line, so one call traces
        // twice.
        if (traceLogger.isTraceEnable()) {
            String stringLog = logBuilder.buildMethodLog(
                    "Enter getChanListOByNameByTypeId", new Object[] {typeId,
                            length, station});
            traceLogger.trace(userProfile.getUserId(), stringLog);
        }
        
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getChanListOByNameByTypeId",
                    new Object[] {typeId, length, station});
            EPGSysLogger.debug(logString);
        }
        
        // channelType为-1是默认频道类型
        ArrayList result = getChanListOByNameByTypeId(typeId, length, station,
            -1);
        
        return result;

    }

    /**
     * 接口说明：获取一个分类下面指定类型的频道列表，按频道名称排序。
     * 
     * @param typeId
     *            分类ID
     * @param length
     *            返回的频道数量
     * @param station
     *            返回信息的开始位置
     * @param channelType
     *            频道类型
     * @return 频道列表
     */
    @ParamIdentity(
    {"typeId", "length", "station", "channelType"})
    public ArrayList getChanListOByNameByTypeId(String typeId, int length,
        int station, int channelType) {
        
        if (traceLogger.isTraceEnable()) {
            String stringLog = logBuilder.buildMethodLog(
                    "Enter getChanListOByNameByTypeId", new Object[] {typeId,
                            length, station, channelType});
            traceLogger.trace(userProfile.getUserId(), stringLog);
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Interface[getChanListOByNameByTypeId] !"
                    + EPGConstants.LINE_SEPARATOR + "typeId = " + typeId
                    + EPGConstants.LINE_SEPARATOR + "channelType = "
                    + channelType + EPGConstants.LINE_SEPARATOR + "length = "
                    + length + EPGConstants.LINE_SEPARATOR + "station = "
                    + station);

        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        UserProfile profile = new UserProfile(request);
        
        ParamsPageQuery pageParams = new ParamsPageQuery(station, length);
        // The bean takes the channel type before the page query and the profile last, a different
        // order from getChanListByCategoryId.
        ArrayList result = (ArrayList) chanBrowse
                .getChanListOByNameByCategoryId(typeId, channelType,
                        pageParams, profile);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(profile.getUserId(),"Exit Func [MetaData.getChanListOByNameByTypeId],Result:" + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * 接口说明：获取VOD周列表
     * 
     * @param length
     *            最大长度
     * @param station
     *            开始位置
     * @return VOD周列表
     */
    public ArrayList getVodWeeklyList(int length, int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getVodWeeklyList]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [MetaData.getVodWeeklyList],Parameters:length="
                            + length + ",station=" + station);
        }
        VodBrowseContent vodBrowse = new VodBrowseContent(request);
        LogUtil.infoLog("getVodWeeklyList,length:" + length + ",station:"
                + station, userProfile);
        // The bean gets only length and station; the userProfile field is used for tracing and for
        // the info log, which runs without an isInfo check.
        ArrayList list = vodBrowse.getVodWeeklyList(length, station);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [MetaData.getVodWeeklyList],return:"
                            + EPGUtil.toString(list));
        }
        return list;
    }

    /**
     * 接口说明：获取用户所在区域的VOD价格系数
     * 
     * @return 价格系数
     */
    public double getVodPriceGene() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getVodPriceGene]");
        }
        // 获取用户信息
        UserProfile userProfile = new UserProfile(request);
        int userAreaId = userProfile.getAreaId();
        VodBrowseContent vodBrowse = new VodBrowseContent();
        LogUtil.infoLog("getVodPriceGene", userProfile);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [MetaData.getVodPriceGene()],userAreaId="
                            + userAreaId);
        }
        // The coefficient depends only on the area id of the request-based profile.
        double priceGene = vodBrowse.getPriceGeneByArea(userAreaId);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [MetaData.getVodPriceGene()],return:priceGene="
                            + priceGene);
        }
        return priceGene;
    }

    /**
     * 接口说明：根据VOD ID获取VOD价格
     * 
     * @param vodId
     *            VOD ID
     * @return VOD价格
     */
    public float getVodPriceByVodId(int vodId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func getVodPriceByVodId() with vodId="
                    + vodId);
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(),
                    "Enter func [MetaData.getVodPriceByVodId()],vodId=" + vodId);
        }
        // 获取用户信息
        UserProfile userProfile = new UserProfile(request);
        VodBrowseContent vodBrowse = new VodBrowseContent(request);
        LogUtil.infoLog("getVodPriceByVodId,vodid:" + vodId, userProfile);
        // The result is returned untraced; only the Enter trace reads the field.
        return vodBrowse.getVodPriceByVodId(vodId, userProfile);
    }

    /**
     * 接口说明：获取每周的第一天
     * 
     * @return 每周的第一天
     */
    public int getFirstDayOfWeek() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getFirstDayOfWeek]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter Func[MetaData.getFirstDayOfWeek()]");
        }
        // CommonImpl is built from the request; the field is read only by the two trace lines.
        CommonImpl commonImpl = new CommonImpl(request);
        int result = commonImpl.getFirstDayOfWeek();
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit Func[MetaData.getFirstDayOfWeek()] result=" + result);
        }
        return result;
    }

    /**
     * 接口说明：获取一个分类下面指定栏目类型的子分类列表
     * 
     * @param typeId
     *            分类ID
     * @param length
     *            最大长度
     * @param station
     *            开始位置
     * @param subjectTypes
     *            栏目类型列表
     * @return 子分类列表
     */
    @ParamIdentity(
    {"typeId", "length", "station", "subjectTypes"})
    public ArrayList getTypeListByTypeIdByOrderInfo(String typeId, int length,
        int station, int[] subjectTypes) {
        
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTypeListByTypeIdByOrderInfo()],Parameters:");
            // 用户IP
            sb.append("userIP=").append(userProfile.getStbIp());
            // 分类ID
            sb.append(",typeId=").append(typeId);
            // 返回信息的长度
            sb.append(",length=").append(length);
            // 返回信息的开始站
            sb.append(",station=").append(station);
            // 栏目类型列表
            sb.append(",subjectTypes=").append(EPGUtil.toString(subjectTypes));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getTypeListByTypeIdByOrderInfo",
                    new Object[] {typeId, length, station, subjectTypes});
            EPGSysLogger.debug(logString);
        }
        
        UserProfile profile = new UserProfile(request);
        // 获取分类信息内容数据
        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);
        // 做log
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getTypeListByTypeIdByOrderInfo,typeId:" + typeId
                    + ",subjectTypes:"
                    + CommonUtil.array2String(subjectTypes), profile);
        }

        // Same bean call as the four-argument getTypeListByTypeId but without its try-catch, so
        // bean exceptions reach the caller here instead of becoming an empty list.
        ArrayList retList = (ArrayList) cateBrowCont
                .getSubCategoryListByCategoryId(typeId, length, station,
                        subjectTypes, 0,
                        profile);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [metaData.getTypeListByTypeIdByOrderInfo](4 Param) ");
        }
            
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getTypeListByTypeIdByOrderInfo()],Result:");
            sb.append("retList=" + EPGUtil.toString(retList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return retList;
    }

    /**
     * 接口说明：获取用户所在区域的最小频道号
     * 
     * @return 最小频道号
     */
    public int getMinChannelID() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getMinChannelID]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(),
                    "Enter MetaData.getMinChannelID");
        }
        // 频道信息内容类对象
        ChanBrowseContent chanBean = new ChanBrowseContent(request);
        // 获取用户信息对象
        UserProfile userProfile = new UserProfile(request);
        int areaId = userProfile.getAreaId();

        // The minimum id is looked up for the request-based profile's area id alone.
        int minChannelID = chanBean.getMinChannelID(areaId);
        if (traceLogger.isTraceEnable()) {
            traceLogger
                    .trace(userProfile.getUserId(),
                            "Exit Func [MetaData.getMinChannelID],Result:"
                                    + minChannelID);
        }
        return minChannelID;
    }

    /**
     * 接口说明：获取直播频道列表（按照订购情况排序）
     * 
     * @param typeId
     *            分类ID
     * @param length
     *            最大长度
     * @param station
     *            开始位置
     * @return 频道列表
     */
    public ArrayList getLiveChanListByTypeIdByOrderInfo(String typeId,
        int length, int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getLiveChanListByTypeIdByOrderInfo]");
        }
        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog("Enter MetaData.getLiveChanListByTypeIdByOrderInfo",
                    new Object[] {typeId, length, station});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        // 获取栏目下频道信息内容数据
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // 获取用户信息
        UserProfile profile = new UserProfile(request);

        profile.getUserBizDomains();

        // 组装接口查询条件
        Condition condition = Conditions.eqCondition(
                "live",
                String.valueOf(1));

        profile.getSPIDs();
        // 增加频道的SP过滤
        Condition spIDCondition = SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(profile);
        // The query is live = "1" AND the SP and business-domain condition built from the
        // request-based profile.
        condition = Conditions.andCondition(condition, spIDCondition);
        
        ParamsPageQuery pageParams = new ParamsPageQuery(station, length);

        // Type argument 1 goes to getOrderedChanListByCategoryId, as in the other OrderInfo
        // channel lists, while getNVODChanListByTypeId passes -1 to the same bean method.
        ArrayList result = (ArrayList) chanBrowse.getOrderedChanListByCategoryId(
                condition, 1, typeId, profile, pageParams);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(profile.getUserId(),"Exit Func [MetaData.getLiveChanListByTypeIdByOrderInfo],Result:" + EPGUtil.toString(result));
        }
        return result;

    }

    /**
     * 接口说明：获取NVOD频道列表（按照订购情况排序）
     * 
     * @param typeId
     *            分类ID
     * @param length
     *            长度
     * @param station
     *            开始位置
     * @return 频道列表
     */
    public ArrayList getNVODChanListByTypeIdByOrderInfo(String typeId,
        int length, int station) {
        
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getNVODChanListByTypeIdByOrderInfo()],Parameters:");
            sb.append(",typeId = ").append(typeId);
            sb.append(",length = ").append(length);
            sb.append(",station = ").append(station);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getNVODChanListByTypeIdByOrderInfo]");
        }
        // 获取栏目下频道信息内容数据
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // 获取用户信息
        UserProfile profile = new UserProfile(request);

        // 组装分页查询参数
        ParamsPageQuery pageParams = new ParamsPageQuery(station, length);

        // The bean's result goes back whatever its shape, whereas getNVODChanListByTypeId turns a
        // result that is not two elements into null.
        ArrayList result = (ArrayList) chanBrowse.getOrderedChanListByCategoryId(
                buildNVODChanListCondition(profile), 1, typeId, profile,
                pageParams);
        
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getNVODChanListByTypeIdByOrderInfo()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * 接口说明：获取一个分类下面的直播和NVOD频道列表（按照订购情况排序）
     * 
     * @param typeId
     *            分类ID
     * @param length
     *            返回的频道数量
     * @param station
     *            返回信息的开始位置
     * @return 频道列表
     */
    @ParamIdentity(
    {"typeId", "length", "station"})
    public ArrayList getChanListByTypeIdByOrderInfo(String typeId, int length,
        int station) {
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getChanListByTypeIdByOrderInfo]");
        }
        // 获取栏目下频道信息内容数据
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // 获取用户信息
        UserProfile profile = new UserProfile(request);

        
        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog("Enter getChanListByTypeIdByOrderInfo",
                    new Object[] {typeId, length, station });
            traceLogger.trace(profile.getUserId(), logString);
        }
        profile.getUserBizDomains();

        // 组装接口查询条件
        Condition condition = Conditions.eqCondition(
                "live",
                String.valueOf(1));

        Condition condition2 = Conditions.eqCondition(
                "nvod",
                String.valueOf(1));

        // The filter becomes (live = "1" OR nvod = "1"), so a channel with either flag qualifies;
        // the SP condition is ANDed on next.
        condition = Conditions.orCondition(condition, condition2);

        // 增加频道的SP过滤
        UserProfile userProfile = new UserProfile(request);
        // This second request-based profile builds the SP condition and goes to the bean, while
        // profile serves the traces and the info log; both come from the same request, and the
        // field is not read.
        Condition spCondition = SpBizDomainConditionBuilder
                .buildSpUserBizDomainCondition(userProfile);
        condition = Conditions.andCondition(condition, spCondition);
        
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getChanListByTypeId,typeId:" + typeId, profile);
        }

        ParamsPageQuery pageParams = new ParamsPageQuery(station, length);

        ArrayList result = (ArrayList) chanBrowse.getOrderedChanListByCategoryId(
                condition, 1, typeId, userProfile, pageParams);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(profile.getUserId(),"Exit Func [MetaData.getChanListByTypeIdByOrderInfo],Result:" + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * 
     * 接口说明：获取支持回看的频道列表（按照订购情况排序）
     * 
     * 
     * @param length
     *            最大长度
     * @param station
     *            开始位置
     * @return 频道列表
     */
    public ArrayList getRecChanByOrderInfo(int length, int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getRecChanByOrderInfo]");
        }
        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog("Enter MetaData.getRecChanByOrderInfo",
                    new Object[] {length, station });
            traceLogger.trace(userProfile.getUserId(),logString);
        }
        // 获取栏目下频道信息内容数据
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // 获取用户信息
        UserProfile profile = new UserProfile(request);

        // 组装接口查询条件
        Condition condition = Conditions.eqCondition(
                "tvod",
                String.valueOf(1));
        
        profile.getSPIDs();
        // 增加频道的SP过滤
        Condition spIDCondition = SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(profile);
        // tvod = "1" is ANDed with the SP and business-domain condition.
        condition = Conditions.andCondition(condition, spIDCondition);

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getRecChanByOrderInfo,progId:", profile);
        }

        ParamsPageQuery pageParams = new ParamsPageQuery(station, length);

        // Category "-1" and type 1 are passed as given, with the page query built from station
        // then length.
        ArrayList result = (ArrayList) chanBrowse.getOrderedChanListByCategoryId(
                condition, 1, "-1", profile, pageParams);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(profile.getUserId(),"Exit Func [MetaData.getRecChanByOrderInfo],Result:" + EPGUtil.toString(result));
        }
        return result;

    }

    /**
     * EPG数据模块管理器 getRecChanListByTypeIdSH
     * 
     * @param typeId
     * @param length
     * @param station
     * @return
     */

    public List getRecChanListByTypeIdSH(String typeId, int length,
            int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getRecChanListByTypeIdSH]");
        }
        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog(
                    "Enter MetaData.getRecChanListByTypeIdSH", new Object[] {
                            typeId, length, station });
            traceLogger.trace(this.userProfile.getUserId(), logString);
        }

        UserProfile userProfile = new UserProfile(request);
        int lang = userProfile.getLang();
        String[] areaIds = userProfile.getRelationAreaIds();
        UserSubscribe subscribeList = userProfile.getSubscribeList();

        String userGroupId = userProfile.getUserGroupId();
        // Besides what getChanListByTypeIdSH fills, this sets the multi-mix strategy id; the SP
        // ids are set just before the service call.
        ParamsChanBrower paramsChanBrower = new ParamsChanBrower();
        paramsChanBrower.setCategoryId(typeId);
        paramsChanBrower.setLang(lang);
        paramsChanBrower.setAreaIds(areaIds);
        paramsChanBrower.setUserBizDomains(userProfile.getUserBizDomains());
        paramsChanBrower.setSubscribeList(subscribeList);
        paramsChanBrower.setUserGroupId(userGroupId);
        paramsChanBrower.setUserMultiMixStrategyId(userProfile
                                                .getUserMultiMixStrategyId());
        ChanMetaDataService chanBrowseInstance = BusinessFactory
                .getChanBrowseInstance(TeleVersion.TELE_SH, request);
        paramsChanBrower.setSPIDs(userProfile.getSPIDs());
        // The TELE_SH service takes station before length, and its list is returned without a
        // shape check.
        List result = chanBrowseInstance.getRecChanListByTypeId(
                paramsChanBrower, station, length);

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit Func [MetaData.getRecChanListByTypeIdSH],Result:"
                            + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * EPG数据模块管理器 getChanBill
     * 
     * @param progId
     * @return
     */
    @ParamIdentity("progId")
    public String[] getChanBill(int progId) {
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getChanBill",
                    new Object[] { progId });
            EPGSysLogger.debug(logString);
        }

        UserProfile profile = new UserProfile(request);
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getChanBill,progId:" + progId, profile);
        }
        // The local here is named profile, so userProfile still means the field: both traces read
        // the field while the bean gets the request-based profile.
        if (traceLogger.isTraceEnable()) {
            StringBuffer message = new StringBuffer();
            message.append("[MetaData.getChanBill]Begin getChanBill,the channel id is "
                    + progId);
            traceLogger.trace(userProfile.getUserId(), message.toString());
        }
        String[] result = chanBrowse.getChanBill(progId, profile);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit getChanBill");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer message = new StringBuffer();
            message.append("[MetaData.getChanBill].End getChanBill");
            traceLogger.trace(userProfile.getUserId(), message.toString());
        }
        return result;
    }

    /**
     * EPG数据模块管理器 getServiceByProduct 通过产品ID获取服务信息
     * 
     * @param productID
     * @return
     */
    public ArrayList getServiceByProduct(String productID) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getServiceByProduct]");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getServiceByProduct()],Parameters:");
            sb.append(",productID = ").append(productID);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        // The lookup is a static EPGUtil call keyed by product id alone; no profile reaches it,
        // and the field is read only by the traces.
        ArrayList resultList = (ArrayList) EPGUtil
                .getServiceMapListByProductId(productID);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getServiceByProduct()],resultList:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getServiceByProduct]");
        }
        return resultList;
    }

    /**
     * EPG数据模块管理器 getServiceByProducts 汇总各产品下的服务ID
     * 
     * @return
     */
    public Set getServiceByProducts(String[] productIDs) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getServiceByProducts()],Parameters:");
            sb.append(",productIDs = ").append(EPGUtil.toString(productIDs));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getServiceByProducts]");
        }
        // A null array returns null before any lookup; an empty array returns an empty set.
        if (null == productIDs) {
            return null;
        }

        List tmpList = null;
        List tmpServiceList = null;
        Map tmpMap = null;
        Set result = new HashSet();
        // Each product goes through getServiceByProduct, whose result must be non-null with the
        // service list at index 1. The SERVICEID of every map in that list is added to a HashSet,
        // so a service shared by products appears once. Example: product A with {s1, s2} and
        // product B with {s2} give {s1, s2}. With tracing on each product adds its own Enter and
        // Exit lines.
        for (int i = 0; i < productIDs.length; i++) {
            tmpList = getServiceByProduct(productIDs[i]);
            tmpServiceList = (List) tmpList.get(1);
            if (null != tmpServiceList && !tmpServiceList.isEmpty()) {
                for (int j = 0; j < tmpServiceList.size(); j++) {
                    tmpMap = (Map) tmpServiceList.get(j);
                    result.add(tmpMap.get("SERVICEID"));
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("result : " + result);
            EPGSysLogger.debug("Exit Func [getServiceByProducts]");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getServiceByProducts()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

   

    /**
     * EPG数据模块管理器 getContentByService
     * 
     * @param serviceID
     * @param contentType
     * @return
     */
    public ArrayList getContentByService(String serviceID, int contentType) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getContentByService()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",serviceID=").append(serviceID);
            sb.append(",contentType=").append(contentType);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getContentByService]");
        }
        // The single content type is wrapped as a one-element string array; -1 and -1 as paging
        // arguments and the userProfile field go to CommonImplHelp.
        String[] contentTypes = new String[] { String.valueOf(contentType) };
        CommonImplHelp help = CommonImplHelp.getInstance();
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getContentByService,serviceID:" + serviceID
                    + ",contentType:" + contentType, userProfile);
        }
        List result = help.getContentByService(serviceID, contentTypes, -1, -1,
                userProfile);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getContentByService]");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getContentByService()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return (ArrayList) result;
    }

    /**
     * EPG数据模块管理器，委托 getSubTypeOrVod 处理
     * 
     * @param typeId
     * @return getAllSubTypeOrVod
     */
    public int getAllSubTypeOrVod(String typeId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAllSubTypeOrVod()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getAllSubTypeOrVod]");
        }
        // Delegates after its own trace, so tracing shows Enter lines from both methods.
        return this.getSubTypeOrVod(typeId);
    }

    /**
     * EPG数据模块管理器，委托 getSubTypeOrChannel 处理
     * 
     * @param typeId
     * @return getAllSubTypeOrChannel
     */
    public int getAllSubTypeOrChannel(String typeId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAllSubTypeOrChannel()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getAllSubTypeOrChannel]");
        }
        // Delegates the same way, writing a second Enter line before getSubTypeOrChannel's own.
        return this.getSubTypeOrChannel(typeId);
    }

    /**
     * 根据节目外键标识获取节目详细信息
     * 
     * @param foreignSN
     *            节目外键标识
     * @param contentType
     * 
     * @return HashMap 节目详细信息
     */

    public HashMap getContentDetailInfoByForeignSN(String foreignSN,
            int contentType) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getContentDetailInfoByForeignSN]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter Func[MetaData.getContentDetailInfoByForeignSN()],Parameters:foreignSN="
                            + foreignSN + "|contentType=" + contentType);
        }
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getContentBySubjectId,foreignSN:" + foreignSN
                    + ",contentType:" + contentType, userProfile);
        }
        ChanBrowseContent chanBean = new ChanBrowseContent(request);

        // The userProfile field goes to the bean for the lookup, the info log and both traces.
        HashMap resultList = (HashMap) chanBean
                .getContentDetailInfoByForeignSN(foreignSN, contentType,
                        userProfile);
        if (traceLogger.isTraceEnable()) {
            traceLogger
                    .trace(userProfile.getUserId(),
                            "Exit Func[MetaData.getContentDetailInfoByForeignSN()],resultList="
                                    + EPGUtil.toString(resultList));
        }
        return resultList;
    }

    /**
     * 根据栏目ID分页获取录像列表
     * 
     * @param typeId
     *            栏目ID
     * @param length
     * @param station
     * @return ArrayList 录像列表
     */
    public ArrayList getRecordingBySubjectId(String typeId, int length,
            int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getRecordingBySubjectId");
            StringBuffer buffer = new StringBuffer();
            buffer.append("typeId=" + typeId);
            buffer.append("length=" + length).append(';');
            buffer.append("station=" + station).append(';');
            EPGSysLogger.debug(buffer.toString());
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getRecordingBySubjectId()],Parameters:");
            sb.append(",typeId = ").append(typeId);
            sb.append(",length = ").append(length);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        UserProfile profile = new UserProfile(request);
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);

        // The bean receives the category, a page query of station then length, and the
        // request-based profile; the traces read the field.
        ArrayList result = (ArrayList) chanBrowse.getRecordingListByTypeId(
                typeId, new ParamsPageQuery(station, length), profile);

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getRecordingBySubjectId()],result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit getRecordingBySubjectId");
        }
        return result;
    }

    /**
     * 获取录像节目录制状态
     * 
     * @param recordingId
     *            录像节目的唯一标识
     * @return 录像的状态
     */
    public int getRecordingStatus(int recordingId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getRecordingStatus");
            StringBuffer buffer = new StringBuffer();
            buffer.append("RecordingId=" + recordingId);
            EPGSysLogger.debug(buffer.toString());
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getRecordingStatus()],Parameters:");
            sb.append(",recordingId = ").append(recordingId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // The status is looked up by recording id alone; no profile reaches the bean.
        int result = chanBrowse.getRecordingStatusById(recordingId);

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getRecordingStatus()],result:");
            sb.append("result=").append(EPGUtil.toString(Integer.valueOf(result)));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit getRecordingStatus)");
        }
        return result;
    }

    /**
     * 通过产品ID转换成产品名称
     * 
     * @param productId
     * @return String
     */
    public String getProductNameByProductId(String productId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getProductNameByProductId()],Parameters:");
            sb.append(",productId = ").append(productId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getProductNameByProductId]");
        }
        UserProfile userProfile = new UserProfile(request);
        int lang = userProfile.getLang();
        // The name is resolved for the language of the request-based profile.
        String productName = EPGUtil.getProductNameByProductId(productId, lang);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb
                    .append("Exit Func [MetaData.getProductNameByProductId()],productName:");
            sb.append("productName=").append(EPGUtil.toString(productName));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return productName;
    }

    /**
     * 根据栏目ID分页获取子栏目列表，查询异常时返回空列表
     * 
     * @param typeId
     * @param length
     * @param station
     * @param subjectTypes
     * @param typeFlag
     * @return ArrayList 子栏目列表
     */
    @ParamIdentity( { "typeId", "length", "station", "subjectTypes", "typeFlag" })
    public ArrayList getTypeListByTypeId(String typeId, int length,
            int station, int[] subjectTypes, int typeFlag) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTypeListByTypeId()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            sb.append(",subjectTypes=").append(EPGUtil.toString(subjectTypes));
            sb.append(",typeFlag=").append(typeFlag);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder
                    .buildMethodLog("getTypeListByTypeId", new Object[] {
                            typeId, length, station, subjectTypes, typeFlag });
            EPGSysLogger.debug(logString);
        }
        UserProfile profile = new UserProfile(request);
        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);
        ArrayList retList = new ArrayList();
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getTypeListByTypeId,typeId:" + typeId
                    + ",subjectTypes:"
                    + CommonUtil.array2String(subjectTypes) + ",typeFlag:"
                    + typeFlag, profile);
        }
        // Exceptions are logged and swallowed as in the four-argument form, so callers get the
        // empty list on failure; typeFlag is passed as given.
        try {
            retList = (ArrayList) cateBrowCont
                    .getSubCategoryListByCategoryId(typeId, length, station,
                            subjectTypes, typeFlag, profile);
        } catch (Exception e) {
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [metaData.getTypeListByTypeId](5 Param) ");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb
                    .append("Exit Func [MetaData.getTypeListByTypeId()],Result:");
            sb.append("retList=" + EPGUtil.toString(retList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return retList;
    }

    /**
     * 根据castId查询详细信息
     * 
     * @param castId
     * @return HashMap 详细信息
     */
    public HashMap getCastDetailInfo(String castId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getCastDetailInfo()],Parameters:");
            sb.append("castId=").append(castId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func getCastDetailInfo()");
            EPGSysLogger.debug("The castId is " + castId);
        }
        VodBrowseContent vodBrowse = new VodBrowseContent(request);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func getCastDetailInfo()");
        }
        // Only the language of the userProfile field reaches the bean, so the field must be set
        // even with tracing off.
        return vodBrowse.getCastDetailInfo(castId, userProfile.getLang());
    }

    /**
     * 分页获取频道的录制节目单
     * 
     * @param channelId
     * @param length
     * @param station
     * @param status
     * @param date
     * @return
     */
    @ParamIdentity( { "channelId", "length", "station", "status", "date" })
    public ArrayList getChannelRecBill(int channelId, int length, int station,
            int status, String date) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getChannelRecBill");
            StringBuffer buffer = new StringBuffer();
            buffer.append("channelId=" + channelId).append(';');
            buffer.append("length=" + length).append(';');
            buffer.append("station=" + station).append(';');
            buffer.append("status=" + status).append(';');
            buffer.append("date=" + date);
            EPGSysLogger.debug(buffer.toString());
        }
        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog(
                    "Enter getChannelRecBill", new Object[] { channelId,
                            length, station, status, date });
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        UserProfile profile = new UserProfile(request);
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getChannelRecBill,channelID:" + channelId
                    + ",status:" + status + ",date:" + date, profile);
        }
        // The final null means no search code; getRecBillBySearchCode calls the same bean method
        // with its searchCode.
        ArrayList result = (ArrayList) chanBrowse.getChannelRecBill(channelId,
                new ParamsPageQuery(station, length), status, date, profile,
                null);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit getChannelRecBill)");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(),
                    "Exit getChannelRecBill" + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * 通过位置标识和内容类型获取相应内容信息
     * 
     * @param position
     * @param isSubject
     * @param layoutType
     * @param contentType
     * @param station
     * @param length
     * @return HashMap
     */
    public HashMap getLayoutContentByPosition(String position, int isSubject,
            int[] layoutType, int[] contentType, int station, int length) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getLayoutContentByPosition]");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func[MetaData.getLayoutContentByPosition],position=")
                    .append(position).append("|isSubject=").append(isSubject)
                    .append("|layoutType").append(
                            EPGUtil.toString(layoutType));
            sb.append("|contentType=").append(EPGUtil.toString(contentType))
                    .append("|station=").append(station).append("|length=")
                    .append(length);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        VodBrowseContent vodBrowseContent = new VodBrowseContent();
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getLayoutContentByPosition,position:" + position
                    + ",isSubject:" + isSubject + ",layoutType:"
                    + CommonUtil.array2String(layoutType) + ",contentType:"
                    + CommonUtil.array2String(contentType), userProfile);
        }
        // The bean takes length before station, the reverse of this method's order, and receives
        // the userProfile field.
        HashMap resultMap = vodBrowseContent.getLayoutContentMap(
                position, isSubject, length, station, layoutType, contentType,
                userProfile);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func[MetaData.getLayoutContentByPosition],")
                    .append("resultMap=").append(EPGUtil.toString(resultMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultMap;
    }

    /**
     * 根据连续剧子集节目ID获取影片信息
     * 
     * @param progId 子集节目Id
     * @return 影片信息
     */
    public Map getVodInfoByNvodProgId(int progId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getVodInfoByNvodProgId()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp()).append(",");
            sb.append("progId=").append(progId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer("Enter getVodInfoByNvodProgId");
            buffer.append(",progId=").append(progId);
            EPGSysLogger.debug(buffer.toString());
        }
        // The request-based profile feeds an unconditional info log and the lookup; both traces
        // read the field.
        UserProfile profile = new UserProfile(request);
        LogUtil.infoLog("getVodInfoByNvodProgId,progId:" + progId, profile);
        VodBrowseContent vodBrowse = new VodBrowseContent(request);

        Map vodInfo = vodBrowse.getVodInfoByNvodProgId(progId, profile);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit getVodInfoByNvodProgId");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getVodInfoByNvodProgId()],Result:");
            sb.append("vodInfo=" + EPGUtil.toString(vodInfo));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return vodInfo;
    }

    /**
     * 根据VOD ID查询子集信息，并存入会话属性TVSERIESEPISMAP
     * 
     * @param vodId VOD的ID
     */
    public void getTVSeriesEpisMap(int vodId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTVSeriesEpisMap()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp()).append(",");
            sb.append("vodId=").append(vodId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getTVSeriesEpisMap]");
        }

        // 取得系列分集信息
        UserProfile userProfile = new UserProfile(request);
        VodBrowseContent vodBrowseContent = new VodBrowseContent();
        // The episode map comes from a bean built without a request, with the request-based
        // profile.
        HashMap resultMap = vodBrowseContent.getSubFilmContextInfo(vodId, userProfile);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getTVSeriesEpisMap()],Result:");
            sb.append("setAttribute(TVSERIESEPISMAP)=" + EPGUtil.toString(resultMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        // The map is stored in the session under TVSERIESEPISMAP after tracing, replacing any map
        // from an earlier call; getTVSeriesEpis reads it back, so this method must run first in
        // the session.
        request.getSession().setAttribute("TVSERIESEPISMAP", resultMap);
    }

    /**
     * 根据VOD ID从会话中查询连续剧子集列表
     * 
     * @param vodId VOD的ID
     * @return 返回子序号列表，出错时返回null
     */
    public int[] getTVSeriesEpis(int vodId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTVSeriesEpis()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp()).append(",");
            sb.append("vodId=").append(vodId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getTVSeriesEpis]");
        }
        try {
            // Reads the session map stored by getTVSeriesEpisMap and looks up vodId boxed to an
            // Integer, so the map must use Integer keys. An exception such as an absent map or a
            // value that is not an int[] is caught and null returned; an absent key also yields
            // null.
            int[] retValues = (int[]) ((HashMap) request.getSession().getAttribute("TVSERIESEPISMAP")).get(vodId);
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getTVSeriesEpis()],Result:");
                sb.append("retValues=" + EPGUtil.toString(retValues));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return retValues;
        } catch (Exception e) {
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getTVSeriesEpis()],Result:");
                sb.append("retValues=null;");
                sb.append("Exception=" + e);
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return null;
        }
    }

    /**
     * 获取指定频道一段时间内的指定数的回看节目
     * 
     * @param sBeginTime 节目开始时间
     * @param progId 节目ID
     * @param num 要求获取的节目数量
     * @return [回看节目名列表] 返回按时间依次排列的回看节目名列表，长度为num
     */
    public String[] getSomePlayBills(String sBeginTime, int progId, int num) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getSomePlayBills()],Parameters:");
            sb.append(",sBeginTime = ").append(sBeginTime);
            sb.append(",progId = ").append(progId);
            sb.append(",num = ").append(num);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func getSomePlayBills()");
        }
        // The language of this request-based profile is the only profile data passed to the bean;
        // the Enter trace above read the field.
        UserProfile userProfile = new UserProfile(request);
        int lang = userProfile.getLang();

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("The parameter : progId = ");
            sb.append(progId);
            sb.append("   sBeginTime = ");
            sb.append(sBeginTime);
            sb.append("   num = ");
            sb.append(num);
            sb.append("   lang = ");
            sb.append(lang);

            EPGSysLogger.debug(sb.toString());
        }

        // 获取回看窗
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        // The query ends at the start of the begin day, taken from the first eight characters of
        // sBeginTime with 000000 appended, moved forward by playBillLen days. Example: playBillLen
        // 3 gives the begin day's midnight plus three days. sBeginTime must have at least eight
        // characters or subSequence throws.
        int playBillLen = epgParam.getPlayBillLen();

        // 计算结束时间
        String sCurrDateTime = sBeginTime.subSequence(0, 8) + "000000";
        String sEndTime = StringDateUtil.adjustDay(sCurrDateTime, playBillLen);

        // num -1 asks for up to 100 names and, when the window exceeds one day, shortens the end
        // to the next midnight.
        if (num == -1) {
            num = 100;
            if (playBillLen > 1)
                sEndTime = StringDateUtil.adjustDay(sCurrDateTime, 1);
        }

        // A num below -1 becomes 10; zero and positive values are kept, and num then sizes the
        // result array.
        if (num < -1) {
            num = 10;
        }
        // getTextPlayBill receives the begin time, the computed end, true, the language and num as
        // the count; its strings are re-indexed below.
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);

        // 调接口获取频道节目单列表
        String[] tmp = chanBrowse.getTextPlayBill(progId, sBeginTime, sEndTime, true, lang,
                num);

        // The result has num slots; when the bean returns nothing, this array of nulls is returned
        // as is.
        String[] resultBill = new String[num];
        if (null == tmp || 0 == tmp.length) {
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getSomePlayBills()],resultBill:");
                sb.append("result=").append(EPGUtil.toString(resultBill));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return resultBill;
        }

        String[] tempBill = null;
        // Each bill string is split on \177 and field 2 goes into the slot with the same index. A
        // null at index 0 is skipped, a null later stops the loop, and an empty string is skipped,
        // so those slots stay null. Example: a first string whose third field is News followed by
        // null yields News in slot 0 and stops at index 1.
        for (int i = 0; i < tmp.length; i++) {
            if (null == tmp[i]) {
                if (i > 0)
                    break;
                else
                    continue;
            }
            if ("".equals(tmp[i]))
                continue;
            tempBill = tmp[i].split("\177");
            resultBill[i] = tempBill[2];
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("ResultBill is : ");
            if (null != resultBill && 0 != resultBill.length) {
                for (int i = 0; i < resultBill.length; i++) {
                    EPGSysLogger.debug(resultBill[i]);
                }
            }
            EPGSysLogger.debug("Exit Func [getSomePlayBills()]");
        }

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getSomePlayBills()],resultBill:");
            sb.append("result=").append(EPGUtil.toString(resultBill));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultBill;
    }

    /**
     * 根据录制节目单ID和频道ID获取节目及其前后节目的信息
     * 
     * @param progId 节目单ID
     * @param chanId 频道ID
     * @return 节目的相关信息
     */
    public HashMap getRecProgContextInfo(int progId, int chanId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getRecProgContextInfo()]");
            EPGSysLogger.debug("progId:" + progId + ";chanId:" + chanId);
        }

        UserProfile profile = new UserProfile(request);
        ChanBrowseContent chanBean = new ChanBrowseContent(request);
        // The bean receives only the channel id and the profile; progId is matched against the
        // returned strings here.
        String[] bills = chanBean.getRecProgContextInfo(chanId, profile);
        if (null == bills || 0 == bills.length) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [getRecProgContextInfo()]");
                EPGSysLogger.debug("Result:null");
            }
            return null;
        }

        String progName = "";
        String chanName = "";
        String beginTime = "";
        String endTime = "";

        String preProgName = "";
        String preProgBeginTime = "";
        String preProgEndTime = "";
        String nextProgName = "";
        int preProgId = -1;

        String nextProgBeginTime = "";
        String nextProgEndTime = "";
        int nextProgId = -1;

        // getChannelInfo reads the userProfile field, so this method needs both the request and
        // the field; a null or empty channel map ends with null before any bill is parsed.
        HashMap chanInfo = getChannelInfo(String.valueOf(chanId));
        if (null == chanInfo || chanInfo.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [getRecProgContextInfo()]");
                EPGSysLogger.debug("Result:null");
            }
            return null;
        }
        chanName = (String) chanInfo.get("CHANNELNAME");

        // Arrays.asList is backed by the bills array, so the sort reorders that array too. After
        // sorting by the first two fields, each bill is read as 0 date, 1 begin, 2 name, 3 end and
        // 4 program id, and the id must parse as an int.
        List billList = Arrays.asList(bills);
        Collections.sort(billList, timeComparator);
        int currIndex = -1;
        for (int i = 0; i < billList.size(); i++) {
            String[] progs = ((String) billList.get(i)).split("\177");
            int currProgId = Integer.parseInt(progs[4]);
            if (progId == currProgId) {
                currIndex = i;
                progName = progs[2];
                beginTime = progs[1];
                endTime = progs[3];
                break;
            }
        }
        // An id absent from the list gives null; otherwise the neighbours at index - 1 and index +
        // 1 are filled when present, and missing neighbours keep -1 and empty strings.
        if (-1 == currIndex) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [getRecProgContextInfo()]");
                EPGSysLogger.debug("Result:null");
            }
            return null;
        }
        if (currIndex > 0) {
            // 计算前一个节目的开始和结束时间
            String[] preProgs = ((String) billList.get(currIndex - 1)).split("\177");
            preProgId = Integer.parseInt(preProgs[4]);
            preProgName = preProgs[2];
            // Neighbour times join the date with the begin or end field and strip dashes, colons
            // and whitespace into a digit string: a dashed date with begin '10:00:00' becomes the
            // date digits followed by 100000. The current program's BEGINTIME and ENDTIME keep the
            // raw time fields without the date.
            preProgBeginTime = preProgs[0] + preProgs[1];
            preProgBeginTime = preProgBeginTime.replaceAll("[-:\\s]", "");
            preProgEndTime = preProgs[0] + preProgs[3];
            preProgEndTime = preProgEndTime.replaceAll("[-:\\s]", "");
        }
        if (currIndex < (billList.size() - 1)) {
            // 计算下一个节目的开始和结束时间
            String[] nextProgs = ((String) billList.get(currIndex + 1)).split("\177");
            nextProgId = Integer.parseInt(nextProgs[4]);
            nextProgName = nextProgs[2];
            nextProgBeginTime = nextProgs[0] + nextProgs[1];
            nextProgBeginTime = nextProgBeginTime.replaceAll("[-:\\s]", "");
            nextProgEndTime = nextProgs[0] + nextProgs[3];
            nextProgEndTime = nextProgEndTime.replaceAll("[-:\\s]", "");
        }

        HashMap recProgMap = new HashMap();
        recProgMap.put("PROGID", progId);
        recProgMap.put("PROGNAME", progName);
        recProgMap.put("BEGINTIME", beginTime);
        recProgMap.put("ENDTIME", endTime);

        recProgMap.put("CHANNELID", chanId);
        recProgMap.put("CHANNELNAME", chanName);

        recProgMap.put("PREPROGID", preProgId);
        recProgMap.put("PREPROGNAME", preProgName);
        recProgMap.put("PREPROGBEGINTIME", preProgBeginTime);
        recProgMap.put("PREPROGENDTIME", preProgEndTime);

        recProgMap.put("NEXTPROGBEGINTIME", nextProgBeginTime);
        recProgMap.put("NEXTPROGENDTIME", nextProgEndTime);
        recProgMap.put("NEXTPROGID", nextProgId);
        recProgMap.put("NEXTPROGNAME", nextProgName);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Result:" + recProgMap);
            EPGSysLogger.debug("Exit Func [getRecProgContextInfo()]");
        }

        return recProgMap;
    }

    /**
     * 根据频道ID获取当前时刻节目及其前后节目的信息
     * 
     * @param chanId 频道ID
     * @return 节目信息 ：progId：节目ID , progName ：节目名称 , beginTime  ：开始时间 , endTime  ：结束时间 ,
     *         channelId ：频道ID , channelName：频道名称 , preProgId：前一节目ID , preProgName：前一节目名称 ,
     *         preProgBeginTime：上一节目开始时间 preProgEndTime：上一节目结束时间 nextProgId：下一节目ID ,
     *         nextProgName：下一节目名称 , nextProgBeginTime：下一节目开始时间 , nextProgEndTime：下一节目结束时间 ,
     *         progTime：当前直播时长（分钟）；频道不存在时返回null
     * @throws ParseException
     */
    public HashMap getLiveProgContextInfo(int chanId) throws ParseException {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getLiveProgContextInfo()]");
            EPGSysLogger.debug("chanId:" + chanId);
        }
        // This request-based profile drives the lookups and the exit traces; only the Enter trace
        // reads the field.
        UserProfile profile = new UserProfile(request);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter MetaData.getLiveProgContextInfo chanId = " + chanId);
        }

        ChanBrowseContent chanBean = new ChanBrowseContent(request);

        String sCurrTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        String chanName = "";
        String progName = "";
        String beginTime = "";
        String endTime = "";

        String preProgName = "";
        String preProgBeginTime = "";
        String preProgEndTime = "";
        int preProgId = -1;

        String nextProgName = "";
        String nextProgBeginTime = "";
        String nextProgEndTime = "";
        int nextProgId = -1;

        int progId = -1;
        int progTime = -1;

        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // Only the user business domains are set on the parameter object before the channel detail
        // lookup; a null or empty detail map returns null.
        ParamsChanBrower paramsChan = new ParamsChanBrower();
        paramsChan.setUserBizDomains(profile.getUserBizDomains());

        HashMap channel = (HashMap) chanBrowse.getChanDetail(String.valueOf(chanId),
                paramsChan);
        if (null == channel || channel.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [getLiveProgContextInfo()]");
                EPGSysLogger.debug("Result:null");
            }
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(profile.getUserId(),
                        "Exit Func [getLiveProgContextInfo],Result:null");
            }
            return null;
        }
        chanName = (String) channel.get("CHANNELNAME");

        String[] bills = chanBean.getLiveProgContextInfo(chanId, profile);
        // A channel without bills still yields the full map with -1 ids, -1 PROGTIME and empty
        // strings, so callers can tell an unknown channel (null) from an empty schedule.
        if (null == bills || 0 == bills.length) {
            HashMap programMap = new HashMap();
            programMap.put("PROGID", progId);
            programMap.put("PROGNAME", progName);
            programMap.put("BEGINTIME", beginTime);
            programMap.put("ENDTIME", endTime);

            programMap.put("CHANNELID", chanId);
            programMap.put("CHANNELNAME", chanName);

            programMap.put("PREPROGID", preProgId);
            programMap.put("PREPROGNAME", preProgName);
            programMap.put("PREPROGBEGINTIME", preProgBeginTime);
            programMap.put("PREPROGENDTIME", preProgEndTime);

            programMap.put("NEXTPROGBEGINTIME", nextProgBeginTime);
            programMap.put("NEXTPROGENDTIME", nextProgEndTime);
            programMap.put("NEXTPROGID", nextProgId);
            programMap.put("NEXTPROGNAME", nextProgName);
            programMap.put("PROGTIME", progTime);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Result:" + programMap);
                EPGSysLogger.debug("Exit Func [getLiveProgContextInfo()]");
            }
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(profile.getUserId(),
                        "Exit Func [getLiveProgContextInfo],Result:" + EPGUtil.toString(programMap));
            }
            return programMap;
        }

        List billList = Arrays.asList(bills);
        Collections.sort(billList, timeComparator);
        int currIndex = -1;
        // 当前时间之后的第一个节目
        int middleIndex = -1;

        // Each sorted bill gets compact begin and end strings, date plus time with dashes, colons
        // and spaces removed, compared as text with the current time string. The first bill with
        // begin <= now < end is current; until one is found, the first bill beginning after now is
        // remembered as middleIndex.
        for (int i = 0; i < billList.size(); i++) {
            String[] progs = ((String) billList.get(i)).split("\177");
            int currProgId = Integer.parseInt(progs[4]);
            String tmpBeginTime = progs[0] + progs[1];
            tmpBeginTime = tmpBeginTime.replaceAll("[-:\\s]", "");
            String tmpEndTime = progs[0] + progs[3];
            tmpEndTime = tmpEndTime.replaceAll("[-:\\s]", "");

            // 跨天节目的结束时间顺延一天
            if (tmpEndTime.compareTo(tmpBeginTime) < 0) {
                // Example: begin at 23:30 and end at 00:30 under the same date field give an end
                // below the begin, so the end moves one day later and the program spans midnight.
                tmpEndTime = StringDateUtil.adjustDay(tmpEndTime, 1);
            }

            if (sCurrTime.compareTo(tmpBeginTime) >= 0 && sCurrTime.compareTo(tmpEndTime) < 0) {
                currIndex = i;
                progName = progs[2];
                beginTime = progs[1];
                endTime = progs[3];
                progId = currProgId;
                // PROGTIME is the current program's length in whole minutes, rounded: begin
                // 10:00:00 and end 11:30:00 give 5,400,000 ms / 60,000 = 90. The compact strings
                // are parsed as yyyyMMddHHmmss, so a date field that does not reduce to eight
                // digits makes parse throw ParseException out of this method.
                SimpleDateFormat foramt = new SimpleDateFormat("yyyyMMddHHmmss");
                progTime = (int) Math.round((foramt.parse(tmpEndTime).getTime() - foramt.parse(
                        tmpBeginTime).getTime())
                        / (1000 * 60d));
                break;
            } else if (middleIndex == -1 && (sCurrTime.compareTo(tmpBeginTime) < 0)) {
                middleIndex = i;
            }
        }

        int billSize = billList.size();
        String[] preProgs = null;
        String[] nextProgs = null;
        // With no current program: if nothing begins after now, the last bill becomes the previous
        // program; otherwise the first later bill becomes next and the bill before it, when there
        // is one, previous. With a current program its two neighbours are used.
        if (currIndex == -1) {
            if (middleIndex == -1) {
                preProgs = ((String) billList.get(billSize - 1)).split("\177");
                preProgId = Integer.parseInt(preProgs[4]);
                preProgName = preProgs[2];
                preProgBeginTime = preProgs[0] + preProgs[1];
                preProgBeginTime = preProgBeginTime.replaceAll("[-:\\s]", "");
                preProgEndTime = preProgs[0] + preProgs[3];
                preProgEndTime = preProgEndTime.replaceAll("[-:\\s]", "");
            } else {
                nextProgs = ((String) billList.get(middleIndex)).split("\177");
                nextProgId = Integer.parseInt(nextProgs[4]);
                nextProgName = nextProgs[2];
                nextProgBeginTime = nextProgs[0] + nextProgs[1];
                nextProgBeginTime = nextProgBeginTime.replaceAll("[-:\\s]", "");
                nextProgEndTime = nextProgs[0] + nextProgs[3];
                nextProgEndTime = nextProgEndTime.replaceAll("[-:\\s]", "");

                if (middleIndex > 0) {
                    preProgs = ((String) billList.get(middleIndex - 1)).split("\177");
                    preProgId = Integer.parseInt(preProgs[4]);
                    preProgName = preProgs[2];
                    preProgBeginTime = preProgs[0] + preProgs[1];
                    preProgBeginTime = preProgBeginTime.replaceAll("[-:\\s]", "");
                    preProgEndTime = preProgs[0] + preProgs[3];
                    preProgEndTime = preProgEndTime.replaceAll("[-:\\s]", "");
                }
            }

        } else {
            if (currIndex > 0) {
                // 计算前一个节目的开始和结束时间
                preProgs = ((String) billList.get(currIndex - 1)).split("\177");
                preProgId = Integer.parseInt(preProgs[4]);
                preProgName = preProgs[2];
                preProgBeginTime = preProgs[0] + preProgs[1];
                preProgBeginTime = preProgBeginTime.replaceAll("[-:\\s]", "");
                preProgEndTime = preProgs[0] + preProgs[3];
                preProgEndTime = preProgEndTime.replaceAll("[-:\\s]", "");
            }

            if (currIndex < (billList.size() - 1)) {
                // 计算下一个节目的开始和结束时间
                nextProgs = ((String) billList.get(currIndex + 1)).split("\177");
                nextProgId = Integer.parseInt(nextProgs[4]);
                nextProgName = nextProgs[2];
                nextProgBeginTime = nextProgs[0] + nextProgs[1];
                nextProgBeginTime = nextProgBeginTime.replaceAll("[-:\\s]", "");
                nextProgEndTime = nextProgs[0] + nextProgs[3];
                nextProgEndTime = nextProgEndTime.replaceAll("[-:\\s]", "");
            }
        }

        HashMap liveProgMap = new HashMap();
        liveProgMap.put("PROGID", progId);
        liveProgMap.put("PROGNAME", progName);
        liveProgMap.put("BEGINTIME", beginTime);
        liveProgMap.put("ENDTIME", endTime);

        liveProgMap.put("CHANNELID", chanId);
        liveProgMap.put("CHANNELNAME", chanName);

        liveProgMap.put("PREPROGID", preProgId);
        liveProgMap.put("PREPROGNAME", preProgName);
        liveProgMap.put("PREPROGBEGINTIME", preProgBeginTime);
        liveProgMap.put("PREPROGENDTIME", preProgEndTime);

        liveProgMap.put("NEXTPROGBEGINTIME", nextProgBeginTime);
        liveProgMap.put("NEXTPROGENDTIME", nextProgEndTime);
        liveProgMap.put("NEXTPROGID", nextProgId);
        liveProgMap.put("NEXTPROGNAME", nextProgName);

        liveProgMap.put("PROGTIME", progTime);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Result:" + liveProgMap);
            EPGSysLogger.debug("Exit Func [getLiveProgContextInfo()]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(profile.getUserId(),
                    "Exit Func [MetaData.getLiveProgContextInfo],Result:" + EPGUtil.toString(liveProgMap));
        }
        return liveProgMap;
    }

    /**
     * @function: getForeignAreaId 
     * @description: 获取Sn
     * @param areaId
     */
    public String getForeignAreaId(int areaId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getForeignAreaId]");
        }
        if (traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getForeignAreaId()],areaId="+areaId); 
        }
        // An unknown area id returns the empty string rather than null; both traces read the
        // field.
        Area area =  (Area)CommonUtil.getDataSource().getItem(String.valueOf(areaId),Area.class);
        if(area!=null)
        {
            if (traceLogger.isTraceEnable())
            {
                this.traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getForeignAreaId()],area="
                        +EPGUtil.toString(area)); 
            }
            return area.getForeignSn();
        }else
        {
            if (traceLogger.isTraceEnable())
            {
                this.traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getForeignAreaId()],area is null"); 
            }
            return "";
        }
    }
    
    public String getChannelCodeById(int channelId)
    {
        if (EPGSysLogger.isDebug()) { 
            EPGSysLogger.debug("Call interface[getChannelCodeById]");
        }
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Enter getChannelCodeById channelId= "+channelId); 
        }
        // getChannelInfo's map is read without a null check, so the channel must exist; CODE is
        // cast to String.
        HashMap tmpchannelTbale = getChannelInfo(String.valueOf(channelId));
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Enter getChannelCodeById CODE= "+EPGUtil.toString(tmpchannelTbale.get("CODE"))); 
        }
        return (String)tmpchannelTbale.get("CODE");
    }
    
    public String getChannelCodeByIndex(int channelIndex)
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getChannelCodeByIndex]");
        }
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Enter MetaData.getChannelCodeByIndex channelIndex = " + channelIndex); 
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(this.request);        
        UserProfile profile = new UserProfile(this.request);
        Condition condition = null;
        // With the channel-arrangement flag at 1, the index is matched against contentIndex
        // together with the user's multi-mix strategy id; with any other flag it is matched
        // against channelIndex alone.
        if (1 == CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel())
        { 
            int userMultiMixStrategyId = profile.getUserMultiMixStrategyId();
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiMixStrategyId);
            }
            if (this.traceLogger.isTraceEnable())
            {
                this.traceLogger.trace(profile.getUserId(), "getChannelCodeByIndex userMultiMixStrategyId = " + userMultiMixStrategyId); 
            }
            Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);
            condition = Conditions.andCondition(condition, strategyIDsCon);
            condition = Conditions.andCondition(condition, Conditions.eqCondition("contentIndex", String.valueOf(channelIndex)));  
        }
        else
        {
            condition = Conditions.eqCondition("channelIndex", String.valueOf(channelIndex));
        }
        // The detail map must be non-null, since CODE is read from it directly.
        Map result = (HashMap)chanBrowse.getChanDetail(condition,profile);
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(profile.getUserId(), "Exit Func [MetaData.getChannelCodeByIndex],result:"+EPGUtil.toString(result.get("CODE"))); 
        }
        return (String)result.get("CODE");
    }
    
    
    /**
     * @function: getLastChannelNum 
     * @description: 得到跳转的频道号
     * @param lastChannelNum
     * @param mode
     */
    public int getLastChannelNum(int lastChannelNum,int mode)
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getLastChannelNum]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getLastChannelNum],lastChannelNum=" + lastChannelNum + "|mode=" + mode);
        }
        int returnValue = -1;
        // Any exception, including a non-numeric channel id, is logged and turned into -1, and a
        // null id also leaves -1. The bean receives lastChannelNum as a decimal string, the mode
        // as given and the userProfile field.
        try
        {
            ChanBrowseContent chanBrowse = new ChanBrowseContent(this.request);
            String channelId = chanBrowse.getLastPlayChannel(String.valueOf(lastChannelNum), mode, this.userProfile);
            if (channelId != null)
            {
                returnValue = Integer.parseInt(channelId);
            }
        }
        catch (Exception e)
        {
            EPGSysLogger.error("Error occurred while parse channelid in DirectPlay.");
            returnValue = -1;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("returnValue = " + returnValue);
        }
        if(traceLogger.isTraceEnable())
        {
            traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getLastChannelNum],returnValue="+returnValue); 
        }
        return returnValue;
    }
    
    public HashMap getChannelProgInfo(int channelID,String currTime)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getChannelProgInfo");
            StringBuffer buffer = new StringBuffer();
            buffer.append("channelID="+channelID);
            EPGSysLogger.debug(buffer.toString());
        }
        UserProfile profile = new UserProfile(request);
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        if (EPGSysLogger.isInfo()){LogUtil.infoLog("getChannelProgInfo,channelID:"+channelID+",currTime:"+currTime, profile);}
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(profile.getUserId(), "Enter Func[MetaData.getChannelProgInfo],channelID="+channelID+"currTime="+currTime); 
        }
        // The bean receives the channel id and the request-based profile; both traces use that
        // profile.
        HashMap result = (HashMap)chanBrowse.getChannelProgInfo(channelID,profile);
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getChannelProgInfo");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(profile.getUserId(), "Exit Func[MetaData.getChannelProgInfo]"+EPGUtil.toString(result)); 
        }
        return result;
    }
    
    public HashMap getRecordProgInfo(int progID)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getRecordProgInfo");
            StringBuffer buffer = new StringBuffer();
            buffer.append("progID="+progID);
            EPGSysLogger.debug(buffer.toString());
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getRecordProgInfo()],Parameters:");
            sb.append(",progID = "+progID);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        UserProfile profile = new UserProfile(request);
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // Both traces read the field while the bean gets the request-based profile.
        HashMap result = (HashMap)chanBrowse.getRecordProgInfo(progID, profile);
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getRecordProgInfo()],result:");
            sb.append("result="+EPGUtil.toString(result));
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getRecordProgInfo");
        }
        return result;
    }
    
    public ArrayList getChannelListInfo()
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getChannelListInfo]");
        }
        // Uses the userProfile field itself as the profile rather than a request-based one; the
        // bean is still built from the request, so both must be set.
        UserProfile profile = this.userProfile;
        ChanBrowseContent chanBrowse = new ChanBrowseContent(this.request);
        if(traceLogger.isTraceEnable())
        {
            traceLogger.trace(profile.getUserId(), "Enter MetaData.getChannelListInfo"); 
        }
        if (EPGSysLogger.isInfo()){LogUtil.infoLog("getChannelListInfo", profile);}
        List sorceList = chanBrowse.getChannelListHWCTC(profile);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(profile.getUserId(), "Exit Func [MetaData.getChannelListInfo],Result:"+EPGUtil.toString(sorceList)); 
        }
        return (ArrayList)sorceList;
    }
    
    public HashMap getExamPaperDetailInfo(int examPaperId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getExamPaperDetailInfo]");
        }
        if (traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getExamPaperDetailInfo()],examPaperId="+examPaperId); 
        }
        // Language, login occasion and relation area ids all come from the userProfile field and
        // the bean comes from DJBrowseContent.getInstance(), so the request is not read here.
        int lang = this.userProfile.getLang();
        DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
        String loginOccasion = this.userProfile.getLoginOccasion();
        String areaIds[] = this.userProfile.getRelationAreaIds();
        
        if (traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "[MetaData.getExamPaperDetailInfo()],examPaperId="+examPaperId+"|loginOccasion="
                    +loginOccasion+"|areaIds="+EPGUtil.toString(areaIds)+"|lang="+lang); 
        }
        
        HashMap result = new HashMap();
         result = djBrowseContentNew.getExamPaperDetailInfo(examPaperId,areaIds,loginOccasion,lang);
         
         if (traceLogger.isTraceEnable())
         {
             this.traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getExamPaperDetailInfo()],result="
                     +EPGUtil.toString(result)); 
         }
         
        return result;
    }
    
    public HashMap getExamQuestionsDetailInfo(int examQuestionsId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getExamQuestionsDetailInfo]");
        }
        if (traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getExamQuestionsDetailInfo()],examQuestionsId="+examQuestionsId); 
        }
        // Language and relation area ids come from the userProfile field; the request is not read.
        int lang = this.userProfile.getLang();
        DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
        String areaIds[] = this.userProfile.getRelationAreaIds();
        
        HashMap map = new HashMap();
        if (traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "[MetaData.getExamQuestionsDetailInfo()],examQuestionsId="+examQuestionsId+"|areaIds="
                    +EPGUtil.toString(areaIds)+"|lang="+lang); 
        }
        
        map = djBrowseContentNew.getExamQuestionsDetailInfo(examQuestionsId,areaIds,lang);
        
        if (traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getExamQuestionsDetailInfo()],map="
                    +EPGUtil.toString(map)); 
        }
        
        return map;
    }
    
    /**
     * @function: buildTestPaperByExamPaperId 
     * @description: 跟据试卷ID动态生成题
     * @param examPaperId
     */
    public ArrayList buildTestPaperByExamPaperId(int examPaperId)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.buildTestPaperByExamPaperId()],Parameters:");
            sb.append("userIP="+userProfile.getStbIp());
            sb.append(",examPaperId="+examPaperId);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[buildTestPaperByExamPaperId]");
        }
        ArrayList resultList = new ArrayList();
        DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
        // The bean gets the exam paper id and the field's relation area ids only.
        String areaIds[] = this.userProfile.getRelationAreaIds();
        resultList = (ArrayList)djBrowseContentNew.buildTestPaperByExamPaperId(examPaperId,areaIds);
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.buildTestPaperByExamPaperId()],Result:");
            sb.append("resultList="+EPGUtil.toString(resultList));
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        return resultList;
    }
    
    public ArrayList getExamQuestionsList(int examPaperId,int themeType,int questionType,int length,int station)
    {
        if (EPGSysLogger.isDebug()){ EPGSysLogger.debug("Call interface[getExamQuestionsList]");}
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb  = new StringBuffer();
            sb.append("Enter Func[MetaData.getExamQuestionsList()],examPaperId=").append(examPaperId);
            sb.append("|themeType=").append(themeType).append("|questionType=").append(questionType);
            sb.append("|length=");
            sb.append(length).append("|station=").append(station);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString()); 
        }
        DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
        String areaIds[] = this.userProfile.getRelationAreaIds();
        List resultlist = new ArrayList();  
        if (traceLogger.isTraceEnable()){
            StringBuffer sb  = new StringBuffer();
            sb.append("Enter Func[MetaData.getExamQuestionsList()],examPaperId=").append(examPaperId);
            sb.append("|themeType=").append(themeType).append("|questionType=").append(questionType);
            sb.append("|length=");
            sb.append(length).append("|station=").append(station);
            sb.append("|areaIds").append(StringUtil.arraysToString(areaIds));
            traceLogger.trace(this.userProfile.getUserId(), sb.toString()); 
        }
        // The bean takes theme and question type, then length before station, and the field's
        // relation area ids last.
        resultlist = djBrowseContentNew.getExamQuestionsList(examPaperId,themeType,questionType,length,station,areaIds);
        
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb  = new StringBuffer();
            sb.append("Enter Func[MetaData.getExamQuestionsList()],resultlist=").append(EPGUtil.toString(resultlist));
            traceLogger.trace(this.userProfile.getUserId(), sb.toString()); 
        }
        
        return (ArrayList)resultlist;
    }
    
    public ArrayList getExamPaperListByTypeId(String typeId ,int length,int station)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getExamPaperListByTypeId]");
        }
        if (traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getExamPaperListByTypeId()],typeId="
                    +typeId+"|length="+length+"|station="+station); 
        }
        List result = new ArrayList();
        // A null or empty typeId skips the bean and returns the empty list; otherwise the bean
        // takes language, station, length and the field's relation area ids in that order.
        if(null != typeId && 0!=typeId.length())
        {
            int lang = this.userProfile.getLang();
            DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
            String areaIds[] = this.userProfile.getRelationAreaIds();
            if (traceLogger.isTraceEnable())
            {
                this.traceLogger.trace(this.userProfile.getUserId(), "[MetaData.getExamPaperListByTypeId()],typeId="+typeId+"|lang="+lang
                        +"|station="+station+"|length="+length+"areaIds="+EPGUtil.toString(areaIds)); 
            }
            result = (ArrayList) djBrowseContentNew.getExamPaperListByTypeId(typeId, lang, station, length,areaIds);
            if (traceLogger.isTraceEnable())
            {
                this.traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getExamPaperListByTypeId()],result="+EPGUtil.toString(result)); 
            }
            return (ArrayList)result;
        }else
        {
            if (traceLogger.isTraceEnable())
            {
                this.traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getExamPaperListByTypeId()],typeId is null or type is emputy! typeId="
                        +typeId+"|result="+EPGUtil.toString(result)); 
            }
            return (ArrayList)result;
        }
    }
    
    /**
     * @function: getHotFilmListByTypeId 
     * @description: 查询子栏目的文件列表
     * @param typeId
     * @param station：从第几个文件开始查询
     * @param length：查询几个文件
     */
    public ArrayList getHotFilmListByTypeId(String typeId, int station, int length )
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getHotFilmListByTypeId]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getHotFilmListByTypeId(3)],typeId=" + typeId + "|station=" + station + "|length=" + length);
        }
        // Parameters arrive as station then length, but getHotFilmsList takes length then station,
        // so the call below swaps them. The userProfile field supplies both the area ids and the
        // profile.
        String [] areaIds = this.userProfile.getRelationAreaIds();
        VodBrowseContent vodBrowseContent = new VodBrowseContent();
        List resultlist = new ArrayList();
        resultlist = vodBrowseContent.getHotFilmsList(typeId,length,station,areaIds,userProfile);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getHotFilmListByTypeId(3)],resultlist=" + EPGUtil.toString(resultlist));
        }
        return (ArrayList)resultlist;
    }
    
    /**
     * @function: getHotFilmListByTypeId 
     * @description: 根据栏目ID，取该栏目的文件列表
     * @param typeId 栏目ID
     * @param station 开始位置
     * @param length 取的数据长度
     * @param area 区域ID，-10 表示取用户的关联区域
     */
    public ArrayList getHotFilmListByTypeId(String typeId, int station, int length,int area)
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getHotFilmListByTypeId]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getHotFilmListByTypeId(4)],typeId=" + typeId + "|station=" + station + "|length="
                    +length+"|area="+area);
        }
        String areaIds[] = null;
        // Area -10 selects the field's relation area ids. Any other area calls typeId.equals, so
        // typeId must be non-null then: "-1" with an area for which isDJUser is true gives just
        // that area, other cases its relation areas. Example: area 7, typeId "-1" and
        // isDJUser("7") true give {"7"}.
        if(area==-10)
        {
            areaIds = this.userProfile.getRelationAreaIds();
        }
        else
        {
            String areaId = String.valueOf(area);
            if(typeId.equals("-1")&&EPGUtil.isDJUser(areaId))//栏目为-1且为DJ用户区域时只查该区域
            {
               areaIds = new String [1]; 
               areaIds[0] = areaId;
            }else 
            {
                areaIds = EPGUtil.getRelationAreas(String.valueOf(area));
            }
        }
        VodBrowseContent vodBrowseContent = new VodBrowseContent();
        List resultList = new ArrayList();
        resultList = vodBrowseContent.getHotFilmsList(typeId,length,station,areaIds,userProfile);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getHotFilmListByTypeId(4)],resultList=" + EPGUtil.toString(resultList));
        }
        return (ArrayList)resultList;
    }
    
    public HashMap getAllContentBySubjectId(String subjectId,int [] contentTypes,int flag)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAllContentBySubjectId()],Parameters:");
            sb.append("userIP="+userProfile.getStbIp());
            sb.append(",subjectId="+subjectId);
            sb.append(",contentTypes="+EPGUtil.toString(contentTypes));
            sb.append(",flag="+flag);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getAllContentBySubjectId]");
        }
        DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
        
        // Passes the userProfile field with the caller's content types and flag; the result is
        // returned untraced.
        return djBrowseContentNew.getAllContentBySubjectId(subjectId,contentTypes,flag,userProfile);
    }
    
    /**
     * @function: getRelationByAreaId 
     * @description: 取关联关系
     * @param areaId
     */
    public ArrayList getRelationByAreaId(int areaId)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getRelationByAreaId()],Parameters:");
            sb.append("userIP="+userProfile.getStbIp());
            sb.append(",areaId="+areaId);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        ArrayList resultList = new ArrayList();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getRelationByAreaId]");
        }
        DJBrowseContent djBrowseContent = DJBrowseContent.getInstance();
        // The bean's list is cast to ArrayList; buildAreaByLayerByUserArea and getBoroughArea read
        // its index 0 as a map holding fatherAreaID, layerId and childrenIds. With tracing on each
        // call writes two lines, and those builders may call this many times.
        resultList = (ArrayList)djBrowseContent.getRelationByAreaId(areaId);
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getRelationByAreaId()],Result:");
            sb.append("resultList="+EPGUtil.toString(resultList));
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        return resultList;
    }

    /**
     * obtaining the area lists of every layer (country, province, city, borough) for a given relative area ID
     * 
     * @param usrAreaId
     *            the invoking user's relative area ID
     * @return HashMap holding the query result, whose key is the layer name and value is the array of area IDs of that layer
     */
    public HashMap buildAreaByLayerByUserArea(int usrAreaId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.buildAreaByLayerByUserAreaf()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",usrAreaId=").append(usrAreaId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {            
            EPGSysLogger.debug("Call interface[buildAreaByLayerByUserArea]");
        }
        HashMap resultMap = new HashMap();       
        // The user's area entry at index 0 supplies fatherAreaID, layerId and childrenIds; the
        // list must hold at least one entry or get(0) throws. A father id of -3 adds nothing, a
        // negative layer returns at once without the exit trace, and layers above 3 match no
        // branch, so those cases give an empty map.
        ArrayList areaList = getRelationByAreaId(usrAreaId);
        if (areaList != null) { // The list of the layer of the user's area ID 
            HashMap areaMap = (HashMap) areaList.get(0);
            if (areaMap != null) {
                // Parse areaMap content
                int fatherId = ((Integer) areaMap.get("fatherAreaID")).intValue();
                if (-3 != fatherId) { // Normal user
                    int userAreaLayer = ((Integer) areaMap.get("layerId")).intValue();
                    // the child area IDs of the user's area
                    int[] childrenId = (int[]) areaMap.get("childrenIds"); 
                    if (userAreaLayer < 0) { // Incorrect user's area layer
                        return resultMap;
                    }      
                    // If user is country user
                    if (userAreaLayer == 0) {                        
                        /*-------country user--------*/
                        // Construct country array
                        int[] countyrId = new int[1];
                        countyrId[0] = usrAreaId;
                        resultMap.put("COUNTRY", countyrId);
                        
                        // Country layer: COUNTRY holds the user's own area; with no children the
                        // map stops here, otherwise PROVINCE is a copy of the children.
                        if (null == childrenId || childrenId.length < 1) {
                            return resultMap;
                        }
                        /* ----construct the list of 
                         * legal provinces of the country----- */
                        int[] provinceArray = new int[childrenId.length];
                        System.arraycopy(childrenId, 0, provinceArray, 0, provinceArray.length);
                        resultMap.put("PROVINCE", provinceArray);
                        /* ----construct the list of 
                         *legal cities of the country------- */
                        ArrayList cityArea = new ArrayList();
                        // Cities are the children of each province, gathered in province order.
                        // Example: provinces {10, 11} where 10 has children {100, 101} and 11 has
                        // none give CITY {100, 101}, and BOROUGH then holds the children of 100
                        // and 101. Each province lookup must return a non-empty list.
                        for (int q = 0; q < childrenId.length; q++) {
                            ArrayList cityAreaList = getRelationByAreaId(childrenId[q]);
                            HashMap cityMap = (HashMap) cityAreaList.get(0);
                            int[] cityAreaIds = (int[]) cityMap.get("childrenIds");
                            if (null != cityAreaIds && cityAreaIds.length >= 1) {
                                for (int j = 0; j < cityAreaIds.length; j++) {
                                    cityArea.add(Integer.valueOf(cityAreaIds[j]));
                                }
                            }
                        }
                        Object[] cityAreaObj = cityArea.toArray();
                        int[] cityArray = new int[cityAreaObj.length]; // The legal cities of the country
                        for (int k = 0; k < cityAreaObj.length; k++) {
                            cityArray[k] = ((Integer) cityAreaObj[k]).intValue();
                        }
                        resultMap.put("CITY", cityArray);
                        /* ----construct the list of 
                         * legal boroughs of the country------*/
                        int[] boroughArray = getBoroughArea(cityArray);
                        resultMap.put("BOROUGH", boroughArray);
                    }
                    
                    // If the user is province user
                    if (1 == userAreaLayer) {                        
                        /* --------all one-layer customers are considered 
                         * to be province customers------- */
                        // Construct the country list
                        int[] countyrId = new int[1];
                        countyrId[0] = fatherId;
                        resultMap.put("COUNTRY", countyrId);
                        // Province layer: COUNTRY is the father, and with no children the map
                        // stops here. Otherwise PROVINCE is the user's area and CITY the children
                        // read again by a second lookup of the same area, which replaces the array
                        // allocated below; with no cities the map stops after PROVINCE.
                        if (null == childrenId || childrenId.length < 1) {
                            return resultMap;
                        }
                        // Construct the province list
                        int[] provinceArray = new int[1];
                        provinceArray[0] = usrAreaId;
                        resultMap.put("PROVINCE", provinceArray);
                        // Construct the city list
                        int[] cityAreaIds = new int[childrenId.length];
                        ArrayList cityAreaList = getRelationByAreaId(usrAreaId);
                        HashMap cityMap = (HashMap) cityAreaList.get(0);
                        cityAreaIds = (int[]) cityMap.get("childrenIds");
                        if (null == cityAreaIds || cityAreaIds.length < 1) {
                            return resultMap;
                        } else {
                            resultMap.put("CITY", cityAreaIds);
                            /* ----construct the list of 
                             * legal boroughs of the province-----*/
                            int[] boroughArray = getBoroughArea(cityAreaIds);
                            resultMap.put("BOROUGH", boroughArray);                            
                        }
                    }
                    
                    // If user is city user
                    if (2 == userAreaLayer) {                       
                        /* --------the user's father is a province------ */
                        // Construct the country list
                        ArrayList countryAreaList = getRelationByAreaId(fatherId);
                        // City layer: the father is the province and the father's father the
                        // country; CITY is the user's area and BOROUGH its children through
                        // getBoroughArea.
                        HashMap countryMap = (HashMap) countryAreaList.get(0);
                        int countryId = ((Integer) countryMap.get("fatherAreaID")).intValue();
                        int[] countryArray = new int[1];
                        countryArray[0] = countryId;
                        resultMap.put("COUNTRY", countryArray);
                        // Construct the province list
                        int[] provinceArray = new int[1];
                        provinceArray[0] = fatherId;
                        resultMap.put("PROVINCE", provinceArray);
                        // Construct the city list
                        int[] cityId = new int[1];
                        cityId[0] = usrAreaId;
                        resultMap.put("CITY", cityId);
                        // Construct the borough list
                        int[] boroughArray = getBoroughArea(cityId);
                        resultMap.put("BOROUGH", boroughArray);
                    }
                    
                    // If user is borough user
                    if (3 == userAreaLayer) {
                        // Get the province from the user's city
                        ArrayList cityAreaList = getRelationByAreaId(fatherId);
                        // Borough layer: the father is the city, its father the province and the
                        // province's father the country, so two extra lookups run; BOROUGH holds
                        // just the user's area, copied through a list into an int array.
                        HashMap cityMap = (HashMap) cityAreaList.get(0);
                        int provinceId = ((Integer) cityMap.get("fatherAreaID")).intValue();
                        // Build the province list
                        int[] provinceArray = new int[1];
                        provinceArray[0] = provinceId;
                        resultMap.put("PROVINCE", provinceArray);
                        // Build the country list
                        ArrayList provinceAreaList = getRelationByAreaId(provinceId);
                        HashMap provinceMap = (HashMap) provinceAreaList.get(0);
                        int countryId = ((Integer) provinceMap.get("fatherAreaID")).intValue();
                        int[] countryArray = new int[1];
                        countryArray[0] = countryId;
                        resultMap.put("COUNTRY", countryArray);
                        /* ----construct the list of 
                         * allowable cities------ */
                        int[] cityId = new int[1];
                        cityId[0] = fatherId;
                        resultMap.put("CITY", cityId);
                        /* ----construct the list of boroughs------ */
                        ArrayList boroughArea = new ArrayList();
                        boroughArea.add(Integer.valueOf(usrAreaId));
                        Object[] boroughAreaObj = boroughArea.toArray();
                        int[] boroughArray = new int[boroughAreaObj.length];
                        for (int k = 0; k < boroughAreaObj.length; k++) {
                            boroughArray[k] = ((Integer) boroughAreaObj[k]).intValue();
                        }
                        resultMap.put("BOROUGH", boroughArray);
                    }
                } else {// Default user
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("can't find the related areaid");
                    }
                }
            }
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.buildAreaByLayerByUserAreaf()],Result:");
            sb.append("resultMap=" + EPGUtil.toString(resultMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultMap;
    }
    
    /**
     * get the type list for the given areas
     * 
     * @param areaIds
     *            the area ids of the invoking consumer
     * @param typeId
     *            type id
     * @param length
     *            desired response length of every page
     * @param station
     *            last position
     * @param subjectTypes
     *            subject types to query
     * @param typeFlag
     *            type flag
     * @return query result of the DJ browse content
     */
    public ArrayList getTypeListByAreaIDs(int[] areaIds, String typeId, int length, 
            int station, int[] subjectTypes, int typeFlag) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTypeListByAreaIDs()],Parameters:");
            sb.append("areaIds=").append(EPGUtil.toString(areaIds));
            sb.append(",typeId=").append(typeId);
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            sb.append(",subjectTypes=").append(EPGUtil.toString(subjectTypes));
            sb.append(",typeFlag=").append(typeFlag);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {            
            EPGSysLogger.debug("Call interface[getTypeListByAreaIDs]");
        }
        UserProfile userProf = new UserProfile(request);
        DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getTypeListByAreaIDs,typeId:"+typeId+",areaIds:" 
                    + CommonUtil.array2String(areaIds) + ",subjectTypes:" 
                    + CommonUtil.array2String(subjectTypes) + ",typeFlag:"+typeFlag, userProf);
        }
        // Caller-given int area ids go to the bean with a request-based profile, which also names
        // the exit trace; the Enter trace read the field.
        ArrayList retList = (ArrayList) djBrowseContentNew.getTypeListByAreaIDs(typeId, length, 
                station, subjectTypes, typeFlag, areaIds, userProf);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getTypeListByAreaIDs()],Result:");
            sb.append("retList=" + EPGUtil.toString(retList));
            traceLogger.trace(userProf.getUserId(), sb.toString());
        }
        return retList;
    }
    
    /**
     * Description: query for the exam paper list, intended for the use of DJ 
     * PL layer interface: 
     * com.huawei.iptvmw.epg.bean.func.DJBrowseContent.getExamPaperList
     * 
     * @param length
     *            length to query
     * @param station
     *            last position
     * @return query results of the exam paper list
     */
    public ArrayList getExamPaperList(int length, int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getExamPaperList]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Enter Func[MetaData.getExamPaperList()]" + ",length=" + length + "|station=" + station);
        }
        int lang = userProfile.getLang();
        DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
        String[] areaIds = userProfile.getRelationAreaIds();
        List resultlist = new ArrayList();
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "[MetaData.getExamPaperList()]" +",lang=" + lang + "|station=" + station + "|length" + length+"|areaIds="+EPGUtil.toString(areaIds));
        }
        // The bean takes language, station, length and the field's relation area ids in that
        // order.
        resultlist = djBrowseContentNew.getExamPaperList(lang, station, length, areaIds);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Exit Func[MetaData.getExamPaperList()],resultlist="+EPGUtil.toString(resultlist));
        }
        return (ArrayList) resultlist;

    }
    
    /**
     * full text search with paging
     * 
     * @param searchStr
     *            the searching key words
     * @param start
     *            the start position for querying
     * @param length
     *            the desired returned length
     * @param directFlag
     *            direct flag
     * @return the list of search results
     */
    public List fullTextSearch(String searchStr, int start, int length, boolean directFlag) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.fullTextSearch()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",searchStr=").append(searchStr);
            sb.append(",start=").append(start);
            sb.append(",length=").append(length);
            sb.append(",directFlag=").append(directFlag);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[fullTextSearch]");
        }
        // The search backend is created from the request, while FullTextSearchHelp receives the
        // userProfile field; start, length and directFlag pass through unchanged.
        FullTextSearch fullTextSearch = FullTextSearch.Factory.create(request);
        List resultList = new FullTextSearchHelp(userProfile, fullTextSearch).fullTextSearch(
                searchStr, start, length, directFlag);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.fullTextSearch()],Result:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultList;
    }
    
    /**
     * get newly released media files for DJ
     * 
     * @param days
     *            the days where the newly released films will be searched after
     * @param typeId
     *            the ID of the type to be searched 
     * @param length
     *            returned page length
     * @param station
     *            last queried position
     * @return the newly released films
     */
    public ArrayList getNewFilms4DJ(int days, String typeId, int length, int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getNewFilms4DJ]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Enter Func[MetaData.getNewFilms4DJ]"
                                    + ",days=" + days + "|typeId=" + typeId
                                    + "|length=" + length
                                    + "|station=" + station);
        }
        VodBrowseContent vodBean = new VodBrowseContent();
        // The userProfile field goes to the bean, so it must be set even with tracing off.
        ArrayList result = vodBean.getNewFilms4DJ(days, typeId, length,
                station, userProfile);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Exit Func[MetaData.getNewFilms4DJ],result=" + result);
        }
        return result;
    }
    
    /**
     * get common media files for DJ
     * 
     * @param days
     *            the days where the films will be searched after
     * @param typeId
     *            the ID of the type to be searched 
     * @param length
     *            returned page length
     * @param station
     *            last queried position
     * @return the queried films
     */
    public ArrayList getCommonFilms4DJ(int days, String typeId, int length, int station) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getCommonFilms4DJ()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",days=").append(days);
            sb.append(",typeId=").append(typeId);
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getCommonFilms4DJ]");
        }
        VodBrowseContent vodBean = new VodBrowseContent();
        // As in getNewFilms4DJ, the bean is built without a request and receives the userProfile
        // field.
        ArrayList result = vodBean.getCommonFilms4DJ(days, typeId, length, station, userProfile);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getCommonFilms4DJ()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }
    
    /**
     * Description: query the NPVR channel list of the given category
     * 
     * @param typeId
     * @param length
     * @param station
     * @return the channel list result when it holds two elements, null otherwise
     */
    public List getNPVRChanListByTypeIdSH(String typeId, int length, int station) {
        if (traceLogger.isTraceEnable()) {
          StringBuffer sb = new StringBuffer();
          sb.append("Enter [meta.getNPVRChanListByTypeIdSH()],Parameters:");
          sb.append(",typeId = ").append(typeId);
          sb.append(",length = ").append(length);
          sb.append(",station = ").append(station);
          traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
          StringBuffer sb = new StringBuffer();
          sb.append("Enter [meta.getNPVRChanListByTypeIdSH]").append(EPGConstants.LINE_SEPARATOR);
          sb.append(" typeId = ").append(typeId).append(EPGConstants.LINE_SEPARATOR);
          sb.append("length = ").append(length).append(EPGConstants.LINE_SEPARATOR);
          sb.append("station = ").append(station).append(EPGConstants.LINE_SEPARATOR);
          EPGSysLogger.debug(sb.toString());
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        UserProfile profile = new UserProfile(request);
        int channelType = -1;
        ParamsPageQuery pageParams = new ParamsPageQuery(station, length);
        // Same bean call as getChanListByTypeId with channel type -1 but with the final flag true.
        // A result that is not two elements is replaced by null, and the exit trace is written
        // only for a two-element result.
        List result = chanBrowse.getChanListByCategoryId(typeId, profile,
                                    channelType, pageParams, true);
        
      
        if (result != null && 2 == result.size()) {
            if (EPGSysLogger.isDebug()) {
              EPGSysLogger.debug("Exit [meta.getNPVRChanListByTypeIdSH]");
            }
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getNPVRChanListByTypeIdSH()],Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
        } else {
            result = null;
        }

        return result;
    }
    
    public List getNewFilmsByTypeId(String typeId, int length, int station,
            int recommendType) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getNewFilmsByTypeId]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter Func[MetaData.getNewFilmsByTypeId]" + ",typeId=" + typeId + "|length=" + length
                    + "|station=" + station + "|recommendType=" + recommendType);
        }
        VodBrowseContent vodBrowse = new VodBrowseContent(request);
        HashMap countMap = new HashMap(1);
        List retList = new ArrayList(2);
        // The bean's list must be non-null because it is paged again here; station and length go
        // to the bean and are applied again below. With no item at index station, only a count map
        // with COUNTTOTAL 0 is returned; otherwise length is cut to the items left and COUNTTOTAL
        // is the full list size.
        ArrayList tempNewFilmList = (ArrayList) vodBrowse
                .getNewFilmsListByTyepId(typeId, length, station,
                        recommendType, userProfile);
        int newFilmListSize = tempNewFilmList.size();
        if (newFilmListSize < (station+1)) {
            countMap.put("COUNTTOTAL", Integer.valueOf(0));
            countMap.put("RETCODE", Integer.valueOf(0));
            retList.add(countMap);
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(userProfile.getUserId(), "Exit Func[MetaData.getNewFilmsByTypeId]"
                              + ",newFilmListSize <=(station + 1) retList=" + EPGUtil.toString(retList));
            }
            return retList;
        }
        // Trim the page length to the available films
        if ((newFilmListSize < (station + length))) {
            // Example: 12 films, station 10 and length 5 give length 2, items 10 and 11, and
            // COUNTTOTAL 12; 10 films with station 10 give the single count map.
            length = newFilmListSize-station;
        }
        countMap.put("COUNTTOTAL", Integer.valueOf(newFilmListSize));
        countMap.put("RETCODE", Integer.valueOf(0));
        retList.add(countMap);
        ArrayList newFilmsList = new ArrayList(length);
        for (int i = station; i < station + length; i++) {
            newFilmsList.add(tempNewFilmList.get(i));
        }
        retList.add(newFilmsList);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getNewFilmsByTypeId]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Exit Func[MetaData.getNewFilmsByTypeId]" +
                                      ",retList=" + EPGUtil.toString(retList));
        }
        return retList;
    }

    /**
     * Fetches a channel's time-shift bills and, when there are more than length, keeps a window of
     * length bills around currentTime, about four fifths before it and the rest after. Times are
     * compared as strings, so currentTime must share the bills' format. A null or empty source
     * gives an empty list.
     */
    public ArrayList getTSTVBillByChan(String currentTime, String beginTime,
            String endTime, int length, int chanId, int lang)
    {
        // This request-based profile names every trace line, so the userProfile field is not read.
        UserProfile profile = new UserProfile(request);

        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [getTSTVBillByChan]");
            sb.append("currentTime = ").append(currentTime).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(",beginTime = ").append(beginTime).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(",endTime = ").append(endTime).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(",length = ").append(length).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(",chanId = ").append(chanId).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(",lang = ").append(lang).append(
                    EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer traceStr = new StringBuffer();
            traceStr.append("Enter [MetaData.getTSTVBillByChan],params:");
            traceStr.append("currentTime = ").append(currentTime).append(
                    EPGConstants.LINE_SEPARATOR);
            traceStr.append(",beginTime = ").append(beginTime).append(
                    EPGConstants.LINE_SEPARATOR);
            traceStr.append(",endTime = ").append(endTime).append(
                    EPGConstants.LINE_SEPARATOR);
            traceStr.append(",length = ").append(length).append(
                    EPGConstants.LINE_SEPARATOR);
            traceStr.append(",chanId = ").append(chanId).append(
                    EPGConstants.LINE_SEPARATOR);
            traceStr.append(",lang = ").append(lang).append(
                    EPGConstants.LINE_SEPARATOR);
            traceLogger.trace(profile.getUserId(), traceStr.toString());
        }

        int len = 0;
        ArrayList result = new ArrayList();

        //调用中间件接口，获取时移节目单
        ChanBrowseContent chanBean = new ChanBrowseContent(request);
        // The bean receives the whole time window and length; the windowing below is done here.
        ArrayList sourcelist = chanBean.getTSTVBillByChan(currentTime,
                beginTime, endTime, length, chanId);
        if (null == sourcelist || 0 == sourcelist.size())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This channel does't have playbills.");
            }
            if (traceLogger.isTraceEnable())
            {
                traceLogger
                .trace(profile.getUserId(),
                        "Exit func [MetaData.getTSTVBillByChan],This channel does't have playbills.");
            }
            return result;
        }
        // Element 0, the bean's count entry, is copied before the shape check, so a source of the
        // wrong size or with an empty bill list returns a list holding just that entry.
        result.add(sourcelist.get(0));

        if (2 != sourcelist.size())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This channel does't have playbills.");
            }
            if (traceLogger.isTraceEnable())
            {
                traceLogger
                .trace(profile.getUserId(),
                        "Exit func [MetaData.getTSTVBillByChan],This channel does't have playbills.");
            }
            return result;
        }

        List allList = (List) sourcelist.get(1);

        if ((null == allList) || (0 == allList.size()))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This channel does't have playbills.");
            }
            if (traceLogger.isTraceEnable())
            {
                traceLogger
                .trace(profile.getUserId(),
                        "Exit func [MetaData.getTSTVBillByChan],This channel does't have playbills.");
            }

            return result;
        }
        int countTotal = allList.size();

        //删除不在播放时间范围内的播放单
        List tempList = new ArrayList();

        // The loop stops at the first bill i, up to index countTotal - 2, that holds currentTime
        // (start <= now < end) or whose next bill starts after now; && binds tighter than ||,
        // which gives this grouping. len is i + 1, the count of bills up to that one, and stays 0
        // when no bill matches.
        if (countTotal > length)
        {
            for (int i = 0; i < countTotal - 1; i++)
            {
                Playbill bill = (Playbill) allList.get(i);
                Playbill nextbill = (Playbill) allList.get(i + 1);

                if (((currentTime.compareTo(bill.getStartTime())) >= 0)
                        && ((currentTime.compareTo(bill.getEndTime())) < 0)
                        || ((currentTime.compareTo(nextbill.getStartTime())) < 0))
                {
                    len = i + 1;

                    break;
                }
            }

            // befLen is round(0.8 * length) capped at len; if the bills after len cannot fill
            // aftLen, befLen grows to length + len - countTotal. Example: countTotal 20, length
            // 10, len 15 give befLen 8 and bills 7 to 16; len 19 gives aftLen 2 > 1, so befLen
            // becomes 9 and bills 10 to 19.
            int befLen = Math.round(0.8f * length);

            befLen = (befLen > len) ? len : Math.round(0.8f * length);

            int aftLen = length - befLen;

            //如果向后长度大于countTotal-len,则增加befLen的长度
            if (aftLen > (countTotal - len))
            {
                befLen = length + len - countTotal;
            }

            for (int i = len - befLen; i < len; i++)
            {
                tempList.add(allList.get(i));
            }

            for (int i = len; i < (len + length - befLen); i++)
            {
                tempList.add(allList.get(i));
            }

            result.add(tempList);
        }
        else
        {
            // With countTotal at most length, the whole bill list becomes element 1.
            result.add(allList);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [getTSTVBillByChan] result.size() = "
                    + result.size());
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(profile.getUserId(),
                    "Exit func [MetaData.getTSTVBillByChan],return:"
                    + EPGUtil.toString(result));
        }

        return result;
    }

    public HashMap getBillTimeByChanId(int chanId, String curTime)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func ").append(
                    "[MetaData.getBillTimeByChanId()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",chanId=").append(chanId);
            sb.append(",curTime=").append(curTime);
            sb.append(",areaIds=").append(
                    EPGUtil.toString(userProfile.getRelationAreaIds()));
            sb.append(",userBizDomains=").append(
                    StringUtil.arraysToString(userProfile.getUserBizDomains()));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getBillTimeByChanId]");

            StringBuffer sb = new StringBuffer(128);

            sb.append("The parameter : chanId = ");
            sb.append(chanId);
            sb.append(",  curTime = ");
            sb.append(curTime);
            EPGSysLogger.debug(sb.toString());
        }

        HashMap result = new HashMap();

        // A null curTime returns the empty map, while a channel rejected by acceptForDTVCQ returns
        // null, so callers see two different no-result values. The trace lines here and below read
        // the userProfile field.
        if (null == curTime)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("curTime is null.");
            }
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func ").append(
                        "[MetaData.getBillTimeByChanId()],")
                        .append("curTime is null.").append("Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }

            return result;
        }

        //获取用户关联的区域Id
        String[] areaIds = userProfile.getRelationAreaIds();
        //获取用户级的业务域
        String[] userBizDomains = userProfile.getUserBizDomains();
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(
                String.valueOf(chanId),
                com.huawei.iptvmw.facade.bean.info.Channel.class);
        int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam()
                .getIsArrangeChannel();
        // The filter is built from the arrange-channel flag and the field's relation area ids and
        // business domains; the channel's pause length is then passed to the recorded-bill query.
        ChannelIDFilter channelFilter = new ChannelIDFilter(
                arrangeChannelFlay, areaIds, userBizDomains);
        if (channelFilter.acceptForDTVCQ(channel) == false)
        {
            if(traceLogger.isTraceEnable()){
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func ").append("[MetaData.getBillTimeByChanId()],")
                .append("Result:");
                sb.append("result=").append(EPGUtil.toString(null));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return null;
        }
        ChanBrowseContent chanBean = new ChanBrowseContent(request);

        List sourcelist = chanBean.getRecBillForDTVCQ(chanId,
                channel.getPauseLength(), userProfile);

        // The source must be the two-element shape with a non-empty bill list at index 1,
        // otherwise the empty map is returned.
        if ((null == sourcelist) || (2 != sourcelist.size()))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This channel does't have playbills.");
            }
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func ").append(
                        "[MetaData.getBillTimeByChanId()],")
                        .append("This channel does't have playbills.").append(
                                "Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }

            return result;
        }

        List tempList = (List) sourcelist.get(1);

        if ((null == tempList) || (0 == tempList.size()))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This channel does't have playbills.");
            }
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func ").append(
                        "[MetaData.getBillTimeByChanId()],").append(
                        "This channel does't have playbills.").append(
                        "Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }

            return result;
        }

        // Bills must be ordered by start time and share curTime's text format, since each test
        // below compares strings. A curTime before the first start returns empty, one at or before
        // the first end picks the first bill, and one inside the last bill picks the last.
        int length = tempList.size();
        Playbill firstBill = (Playbill) tempList.get(0);
        Playbill lastBill = (Playbill) tempList.get(length - 1);

        //当前时间早于第一条节目单开始时间
        if (curTime.compareTo(firstBill.getStartTime()) < 0)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No playbills according with the time.");
            }
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func ").append(
                        "[MetaData.getBillTimeByChanId()],").append("Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }

            return result;
        }

        //当前时间<=第一条节目单结束时间,则该条节目单满足
        if (curTime.compareTo(firstBill.getEndTime()) <= 0)
        {
            result.put("STARTTIME", firstBill.getStartTime());
            result.put("ENDTIME", firstBill.getEndTime());
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func ").append(
                        "[MetaData.getBillTimeByChanId()],").append(
                        "Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }

            return result;
        }

        //当前时间落在最后一条节目单的开始与结束时间之间
        if ((curTime.compareTo(lastBill.getStartTime()) >= 0)
                && (curTime.compareTo(lastBill.getEndTime()) <= 0))
        {
            result.put("STARTTIME", lastBill.getStartTime());
            result.put("ENDTIME", lastBill.getEndTime());
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func ").append(
                        "[MetaData.getBillTimeByChanId()],").append(
                        "Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }

            return result;
        }

        //用二分法查找满足条件的节目单
        int begin = 0;
        int end = length - 1;
        int mid = 0;

        // Binary search keeps begin and end as indices bracketing curTime and stops when they are
        // adjacent. Example: five hourly bills from 10:00 to 15:00 and curTime 12:30 give mid 2,
        // the 12:00 to 13:00 bill, found on the first pass. The unsigned shift keeps the midpoint
        // correct even if begin + end overflows.
        while ((begin + 1) < end)
        {
            mid = (begin + end) >>> 1;

            Playbill bill = (Playbill) tempList.get(mid);
            //大于等于中间节目单的开始时间
            if (curTime.compareTo(bill.getStartTime()) >= 0)
            {
                //小于等于中间节目单的结束时间
                if (curTime.compareTo(bill.getEndTime()) <= 0)
                {
                    result.put("STARTTIME", bill.getStartTime());
                    result.put("ENDTIME", bill.getEndTime());

                    break;
                }
                else
                {
                    //更新开始时间为中间节目单
                    begin = mid;
                }
            }
            else
            {
                //更新结束时间为中间节目单
                end = mid;
            }
        }

        //没有在二分法里找到，尝试遍历查找
        if (result.isEmpty())
        {
            // If the search ends between bills, for example with curTime in a gap between one
            // bill's end and the next start, a linear scan tries each bill; finding none leaves
            // the map empty.
            for (int i = 0; i < length; i++)
            {
                Playbill bill = (Playbill) tempList.get(i);

                //大于等于节目单的开始时间
                if (curTime.compareTo(bill.getStartTime()) >= 0)
                {
                    //小于等于节目单的结束时间
                    if (curTime.compareTo(bill.getEndTime()) <= 0)
                    {
                        result.put("STARTTIME", bill.getStartTime());
                        result.put("ENDTIME", bill.getEndTime());

                        break;
                    }
                }
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getBillTimeByChanId]");
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func ").append("[MetaData.getBillTimeByChanId()],")
                    .append("Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        //返回playbill满足的条件
        return result;
    }

    /**
     * 得到节目信息的集合。
     * 
     * @param  billId 节目标识字符串组
     * @return HashMap 由节目ID与节目信息组成Map的映射
     */
    public HashMap getPlayBillInfo(String[] billId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getPlayBillInfo()]");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter MetaData.getPlayBillInfo billId = "
                            + EPGUtil.toString(billId));
        }
        HashMap result = new HashMap();

        // A null or empty array returns an empty map.
        if (null == billId || 0 == billId.length)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Does't have playbill ID.");
            }
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Does't have playbill ID.");
            }

            return result;
        }

        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);

            sb.append("The parameter : billId = ");

            for (int i = 0; i < billId.length; i++)
            {
                sb.append(billId[i] + ",");
            }
            EPGSysLogger.debug(sb.toString());
        }

        HashMap tmpInfo = null;
        int totalCount = billId.length;

        // Each id is parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException and ends the whole call. Ids whose lookup returns null are
        // skipped, and a repeated id keeps one entry keyed by its Integer value. Each lookup
        // builds its own request-based profile and bean through getPlayBillInfo(int).
        for (int i = 0; i < totalCount; i++)
        {
            tmpInfo = this.getPlayBillInfo(Integer.parseInt(billId[i]));
            if (tmpInfo == null)
            {
                continue;
            }
            result.put(new Integer(billId[i]), tmpInfo);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Total count is " + result.size());

            EPGSysLogger.debug("Exit Func [getPlayBillInfo()]");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit Func [MetaData.getPlayBillInfo],Result:"
                            + EPGUtil.toString(result));
        }

        return result;
    }

    public ArrayList getTSTVBillByChan4NGOD(int chanId, int len, int lang)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [getTSTVBillByChan4NGOD]");
            sb.append("length = ").append(len).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(",chanId = ").append(chanId).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(",lang = ").append(lang);

            EPGSysLogger.debug(sb.toString());
        }
        UserProfile profile = new UserProfile(request);

        if (traceLogger.isTraceEnable())
        {
            StringBuffer traceLog = new StringBuffer();
            traceLog.append("Enter func [MetaData.getTSTVBillByChan4NGOD],")
                    .append("parameters:");
            traceLog.append("chanId = ").append(chanId).append(
                    EPGConstants.LINE_SEPARATOR);
            traceLog.append(",lang = ").append(lang).append(
                    EPGConstants.LINE_SEPARATOR);
            traceLog.append(",length = ").append(len);
            traceLogger.trace(profile.getUserId(), traceLog.toString());
        }

        ArrayList resultList = new ArrayList();
        // The configured pause length is replaced by the channel's own value once the channel
        // passes checkBuildChanCriteria; a channel that fails that check returns null.
        int pauseLength = EPGConfig.getInstance().getPauseLength();
        Channel channel = null;

        channel = (Channel) CommonUtil.getDataSource().getItem(
                String.valueOf(chanId),
                com.huawei.iptvmw.facade.bean.info.Channel.class);
        if (EPGCommonCheck.checkBuildChanCriteria(channel, null, lang,
                new String[] { "0" }))
        {
            pauseLength = channel.getPauseLength();

            int isTSTV = channel.getIsPLTV();

            // An isPLTV value of 0 returns null with a warning.
            if (isTSTV == 0)
            {
                EPGSysLogger
                        .warn(
                                "getTSTVBillByChan4NGOD:the channel is not support TSTV now ! ");
                if (traceLogger.isTraceEnable())
                {
                    StringBuffer traceLogStr = new StringBuffer();
                    traceLogStr.append("Exit func [MetaData.getTSTVBillByChan4NGOD],").append("return:");
                    traceLogStr.append("the channel is not support TSTV now !");
                    traceLogger.trace(profile.getUserId(), traceLogStr.toString());
                }

                return null;
            }

            // The window runs from pauseLength seconds before now to one day after now;
            // pauseLength 3600, for example, starts it one hour ago. getTSTVBillByChan then cuts
            // len bills around the current time.
            String currentTime = StringDateUtil
                    .getTodaytimeString("yyyyMMddHHmmss");
            String bTime = StringDateUtil.adjustSecond(currentTime,
                    0 - pauseLength);
            String eTime = StringDateUtil.adjustDay(currentTime, 1);
            ArrayList tmpList = getTSTVBillByChan(currentTime, bTime, eTime,
                    len, chanId, lang);
            List progList = null;

            if (NullUtil.isNotNull(tmpList))
            {
                if (2 == tmpList.size())
                {
                    progList = (List) tmpList.get(1);
                }
                // progList holds its own reference to the inner list, so clearing the outer list
                // does not empty it.
                tmpList.clear();
            }
            if ((progList != null) && (!progList.isEmpty()))
            {
                HashMap tmpMap = null;
                Playbill playBill = null;

                // Each non-null Playbill becomes a map of its language-1 name, content id, start,
                // end and program URL; lang does not change which name is used here.
                for (int i = 0; i < progList.size(); i++)
                {
                    tmpMap = new HashMap();
                    playBill = (Playbill) progList.get(i);

                    if (null == playBill)
                    {
                        continue;
                    }
                    tmpMap.put("PROGNAME", playBill.getNamelang1());
                    tmpMap.put("PROGRAMID", playBill.getContentId());
                    tmpMap.put("STARTTIME", playBill.getStartTime()); //节目开始时间
                    tmpMap.put("ENDTIME", playBill.getEndTime()); //节目结束时间
                    tmpMap.put("PROGRAMURL", playBill.getProgramUrl());
                    resultList.add(tmpMap);
                }
            }
        }
        else
        {
            EPGSysLogger
                    .warn("getTSTVBillByChan4NGOD:can't find the channel detail info ");
            if (traceLogger.isTraceEnable())
            {
                StringBuffer traceLogStr = new StringBuffer();
                traceLogStr.append("Exit func [MetaData.getTSTVBillByChan4NGOD],").append("return:");
                traceLogStr.append("can't find the channel detail info");
                traceLogger.trace(profile.getUserId(), traceLogStr.toString());
            }

            return null;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [getTSTVBillByChan4NGOD] resultList.size() = "
                    + resultList.size());
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer traceLogStr = new StringBuffer();
            traceLogStr.append("Exit func [MetaData.getTSTVBillByChan4NGOD],").append("return:");
            traceLogStr.append(EPGUtil.toString(resultList));
            traceLogger.trace(profile.getUserId(), traceLogStr.toString());
        }
        return resultList;
    }
   
    /**
     * 根据搜索进行节目回看
     */
    @ParamIdentity({ "length", "station", "status", "date", "searchCode" })
    public ArrayList getRecBillBySearchCode(int length, int station, int status,
            String date, String searchCode)
    {
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface [getRecBillBySearchCode]");
        }
        
        if (traceLogger.isTraceEnable())
        {
            String logString = logBuilder.buildMethodLog(
                    "Enter MetaData.getRecBillBySearchCode", new Object[] {
                            length, station, status, date, searchCode });
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        ArrayList result = new ArrayList();
        
        ArrayList resultBill = new ArrayList();
        
        // 获取录看频道
        ArrayList channlList = getRecChan(length, station);

        // Channels come from getRecChan with the same length and station used for bills, so paging
        // applies twice: to the channel list and to each channel's bills. Example: length 10 may
        // merge up to ten channels with ten bills each. A null, wrongly shaped or empty channel
        // list returns an empty list.
        if (null == channlList || 0 == channlList.size())
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Can not find recChannel.");
            }
            EPGSysLogger.debug("Can not find recChannel.");
            return result;
        }
        else if (2 != channlList.size())
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Can not find recChannel.");
            }
            EPGSysLogger.debug("Can not find recChannel.");
            return result;
        }

        List recChanList = (List) channlList.get(1);

        if ((null == recChanList) || (0 == recChanList.size()))
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Can not find recChannel.");
            }
            EPGSysLogger.debug("Can not find recChannel.");
            return result;
        }

        UserProfile profile = new UserProfile(request);
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        
        ArrayList playBillList = null;
        ArrayList recBillList = null;
        HashMap recChanMap = null;
        Integer channelID = null;
        String MediaId = null;
        // CHANNELID and MEDIAID are read from each channel map; CHANNELID must be an Integer for
        // the cast and the unboxing into the bean's int parameter.
        for (int i = 0; i < recChanList.size(); i++)
        {
            recChanMap = (HashMap) recChanList.get(i);
            channelID = (Integer) recChanMap.get("CHANNELID");
            MediaId = (String) recChanMap.get("MEDIAID");
            playBillList = (ArrayList) chanBrowse.getChannelRecBill(channelID,
                    new ParamsPageQuery(station, length), status, date,
                    profile, searchCode);

            if (CollectionUtils.isEmpty(playBillList))
            {
                if (traceLogger.isTraceEnable())
                {
                    traceLogger.trace(userProfile.getUserId(),
                            "This channel does't have playbills, ChannlID="
                                    + String.valueOf(channelID));
                }
                EPGSysLogger
                        .debug("This channel does't have playbills, ChannlID="
                                + String.valueOf(channelID));
                continue;
            }

            if (2 != playBillList.size())
            {
                if (traceLogger.isTraceEnable())
                {
                    traceLogger.trace(userProfile.getUserId(),
                            "This channel does't have playbills, ChannlID="
                                    + String.valueOf(channelID));
                }
                EPGSysLogger
                        .debug("This channel does't have playbills, ChannlID="
                                + String.valueOf(channelID));
                continue;
            }
            else
            {
                recBillList = (ArrayList) playBillList.get(1);
                
                if (CollectionUtils.isEmpty(recBillList))
                {
                    if (traceLogger.isTraceEnable())
                    {
                        traceLogger.trace(userProfile.getUserId(),
                                "This channel does't have playbills, ChannlID="
                                        + String.valueOf(channelID));
                    }
                    EPGSysLogger
                            .debug("This channel does't have playbills, ChannlID="
                                    + String.valueOf(channelID));
                    continue;
                }
                else
                {
                    // MEDIAID is written into each bill map the bean returned, changing those maps
                    // in place before they join the merged list.
                    for (int j = 0; j < recBillList.size(); j++ )
                    {
                        HashMap tempMap = (HashMap) recBillList.get(j);
                        tempMap.put("MEDIAID", MediaId);
                    }
                    resultBill.addAll(recBillList);
                }
                
            }
        }
        
        if (CollectionUtils.isEmpty(resultBill))
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "This channel does't have playbills, ChannlID="
                                + channelID);
            }
            EPGSysLogger.debug("This channel does't have playbills, ChannlID="
                    + channelID);
            return result;
        }

        // COUNTTOTAL is the merged bill count computed here, not a total from the bean; with no
        // bills at all the empty list was returned above.
        HashMap map = new HashMap();
        map.put("COUNTTOTAL", resultBill.size());
        result.add(map);
        result.add(resultBill);
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(profile.getUserId(),
                    "Exit Func [MetaData.getRecBillBySearchCode],result:"
                            + EPGUtil.toString(result));
        }

        return result;
    }
    
    /**
     * 根据频道id获取当前时间之后开始的节目单
     */
    @ParamIdentity({ "currentTime", "beginTime", "endTime", "station",
            "length", "chanId" })
    public ArrayList getProgBillByChan(String currentTime, String beginTime,
            String endTime, int station, int length, int chanId)
    {
    	
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getProgBillByChan");
            // 拼接参数
            StringBuffer buffer = new StringBuffer();
            buffer.append("channelId=" + chanId).append(';');
            buffer.append("length=" + length).append(';');
            buffer.append("station=" + station).append(';');
            buffer.append("currentTime=" + currentTime).append(';');
            buffer.append("beginTime=" + beginTime).append(';');
            buffer.append("endTime=" + endTime);
            EPGSysLogger.debug(buffer.toString());
        }
        
        if (traceLogger.isTraceEnable())
        {
            String logString = logBuilder.buildMethodLog(
                    "Enter MetaData.getProgBillByChan", new Object[] {
                            currentTime, beginTime, endTime, station, length,
                            chanId });
            traceLogger.trace(this.userProfile.getUserId(), logString);
        }
        ArrayList result = new ArrayList();

        ChanBrowseContent chanBean = new ChanBrowseContent(request);
        
        // 获取频道节目单
        ArrayList sourcelist = chanBean.getProgBillByChan(currentTime,
                beginTime, endTime, length, chanId);
        
        // The bean receives length but not station; station is applied later by EPGUtil.getSubList
        // over the filtered list.
        if (null == sourcelist || 0 == sourcelist.size())
        {
            EPGSysLogger.debug("This channel does't have playbills.");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(this.userProfile.getUserId(),
                        "This channel does't have playbills.");
            }
            return result;
        }

        if (2 != sourcelist.size())
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(this.userProfile.getUserId(),
                        "This channel does't have playbills.");
            }
            EPGSysLogger.debug("This channel does't have playbills.");
            return result;
        }

        List allList = (List) sourcelist.get(1);

        if ((null == allList) || (0 == allList.size()))
        {
            EPGSysLogger.debug("This channel does't have playbills.");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(this.userProfile.getUserId(),
                        "This channel does't have playbills.");
            }
            return result;
        }

          List tempList = new ArrayList();
          
          UserProfile userProfile = new UserProfile(request);

          // Bills starting before currentTime are dropped, and so are those whose content id is in
          // the profile's progIds set; contains uses equals, so the set must hold the type
          // getContentId returns. A null set skips that second filter.
          HashSet progidSet = userProfile.getProgIds();
          
          //如果用户节目contentId集合不空，依次删除集合中有的节目contentId
          if(null != progidSet)
          {
              for(int i=0;i < allList.size();i++)
              {
                  Playbill bill = (Playbill)allList.get(i);
                  if(bill.getStartTime().compareTo(currentTime) >= 0  
                          && !progidSet.contains(bill.getContentId()))
                  {
                      tempList.add(bill);
                  }
              }
          }
          else
          {
              for(int i=0;i < allList.size();i++)
              {
                  Playbill bill = (Playbill)allList.get(i);
                  
                  if(bill.getStartTime().compareTo(currentTime) >= 0)
                  {
                      tempList.add(bill);
                  }
              }
          }
          Map countMap = new HashMap();
          // COUNTTOTAL is the size after filtering and before paging. Example: 8 bills, 3 starting
          // earlier and 1 listed in progIds give COUNTTOTAL 4, then the station and length slice
          // of those 4.
          countMap.put("COUNTTOTAL", tempList.size());
          result.add(countMap);
          result.add(EPGUtil.getSubList(station, length, tempList));

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit Func [MetaData.getProgBillByChan],Result:"
                            + EPGUtil.toString(result));
        }

        return result;
    }    
    
    
    /******************************************************************
     * 函 数 名 : queryPointsConsumpRecord
     * 功    能 : 积分消费记录
     ******************************************************************/
    @ParamIdentity({ "userId", "type", "startDate", "endDate" })
    public HashMap queryPointsConsumpRecord(String userId, int type,
            String startDate, String endDate)
    {
        
        if (EPGSysLogger.isDebug())
        {
            String logString = logBuilder
                    .buildMethodLog("queryPointsConsumpRecord", new Object[] {
                            userId, type, startDate, endDate });
            EPGSysLogger.debug(logString);
        }
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [MetaData.queryPointsConsumpRecord],Parameters:"
                            + "userId="
                            + userId
                            + ",type="
                            + type
                            + ",startDate="
                            + startDate
                            + ",endDate=" + endDate);
        }
        // A null or empty userId returns an empty map without contacting the client; the caller's
        // userId is used, not the profile's.
        if (StringUtils.isEmpty(userId))
        {
            EPGSysLogger.debug("Exit [queryPointsConsumpRecord]"
                    + "Bad input, userId can not be empty !!!");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Exit [queryPointsConsumpRecord]"
                                + "Bad input, userId can not be empty !!!");
            }
            return new HashMap();
        }

        // A new client is created per call and its map returned unchanged, null included.
        BossClientHuaWei client = new BossClientHuaWei();
        HashMap retMap = client.queryPointsConsumpRecord(userId, type,
                startDate, endDate);

        if (EPGSysLogger.isDebug())
        {
            if (MapUtils.isEmpty(retMap))
            {
                EPGSysLogger.debug("Exit [queryPointsConsumpRecord] Get no result !!!");
            }
            else
            {
                EPGSysLogger.debug("Exit [queryPointsConsumpRecord]");
            }
        }
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit [queryPointsConsumpRecord]return:"
                            + EPGUtil.toString(retMap));
        }

        return retMap;
    }
    
    /******************************************************************
     * 函 数 名 : queryGetPointsRecords
     * 功    能 : 赚取积分记录查询
     ******************************************************************/
    @ParamIdentity({ "userId", "type", "startDate", "endDate" })
    public HashMap queryGetPointsRecords(String userId, int type,
            String startDate, String endDate)
    {
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [MetaData.queryGetPointsRecords],Parameters:"
                            + "userId="
                            + userId
                            + ",type="
                            + type
                            + ",startDate="
                            + startDate
                            + ",endDate=" + endDate);
        }
        
        if (EPGSysLogger.isDebug())
        {
            String logString = logBuilder.buildMethodLog("queryGetPointsRecords", new Object[]{userId, type, startDate, endDate});
            EPGSysLogger.debug(logString);
        }        
        
        // Same guard as queryPointsConsumpRecord: an empty userId returns an empty map before any
        // client is created.
        if (StringUtils.isEmpty(userId))
        {
            EPGSysLogger.debug("Exit [queryGetPointsRecords]"
                    + "Bad input, userId can not be empty !!!");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Exit [queryGetPointsRecords]"
                                + "Bad input, userId can not be empty !!!");
            }
            return new HashMap();
        }

        BossClientHuaWei client = new BossClientHuaWei();
        HashMap retMap = client.queryGetPointsRecords(userId, type, startDate,
                endDate);

        if (EPGSysLogger.isDebug())
        {
            if (MapUtils.isEmpty(retMap))
            {
                EPGSysLogger.debug("Exit [queryGetPointsRecords] Get no result !!!");
            }
            else
            {
                EPGSysLogger.debug("Exit [queryGetPointsRecords]");
            }
        }
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit [queryGetPointsRecords] return:"
                            + EPGUtil.toString(retMap));
        }
        
        return retMap;
    }

    /**
     * NVOD频道查询条件构造
     * 
     * @param profile
     * @return
     */
    private Condition buildNVODChanListCondition(UserProfile profile)
    {
        /*
         * 只获取nvod=1的频道
         */
        Condition condition = Conditions.eqCondition("nvod", 1);

        // 根据域过滤
        Condition spIDCondition = SpBizDomainConditionBuilder
                .buildSpUserBizDomainCondition(profile);
        // Used by getNVODChanListByTypeId and getNVODChanListByTypeIdByOrderInfo; the nvod test is
        // ANDed with the SP and business-domain condition of the given profile.
        condition = Conditions.andCondition(condition, spIDCondition);

        return condition;
    }
    
    /**
     * 根据城市级别的区域ID获取所有下级县级区域ID列表
     * 
     * @param cityAreaIds
     * @return
     */
    private int[] getBoroughArea(int[] cityAreaIds)
    {
        // Collects the childrenIds of each city, in input order, into one int array and skips
        // cities without children. Example: cities {100, 101} where 100 has {1000, 1001} and 101
        // none give {1000, 1001}. cityAreaIds must be non-null, and each lookup must return a
        // non-empty list whose first map stores childrenIds as int[].
        ArrayList boroughArea = new ArrayList();
        for (int i = 0; i < cityAreaIds.length; i++ )
        {

            ArrayList boroughAreaList = getRelationByAreaId(cityAreaIds[i]);

            HashMap boroughMap = (HashMap) boroughAreaList.get(0);

            int[] boroughAreaIds = (int[]) boroughMap.get("childrenIds");
            /*
             * 无县级区域分类时跳过
             */
            if (null != boroughAreaIds && boroughAreaIds.length >= 1)
            {
                for (int j = 0; j < boroughAreaIds.length; j++ )
                {
                    boroughArea.add(boroughAreaIds[j]);
                }
            }
        }
        /*
         * 数组转换
         */
        Object[] boroughAreaObj = boroughArea.toArray();

        int[] boroughArray = new int[boroughAreaObj.length];
        for (int k = 0; k < boroughAreaObj.length; k++ )
        {
            // Each element was autoboxed when added, so the cast to Integer unboxes it back into
            // the int array.
            boroughArray[k] = (Integer) boroughAreaObj[k];
        }

        return boroughArray;
    }
    
    /**
     * 根据节目id、节目类别查询节目Mediacode
     * 
     * @param progId
     * 
     * @param contentType
     *       
     * @return
     */
    public String getMediacodeByProgId(String progId, int contentType)
    {
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getMediacodeByProgId] and progId is "+progId+"contentType is "+contentType);
        }
    	
        String mediaCode = null;
        
    	// Types 0 and 4 read the first VOD media file and types 1 and 2 the first channel media
    	// file, each code passed through EPGUtil.transCode4Vas; 100, 200, 300 and any other type
    	// return null, as does a record without media files.
    	switch (contentType)
        {
            // 点播类
            case 0:
            case 4:
            	VOD vodRecord = (VOD) CommonUtil.getDataSource().getItem(progId,
                        VOD.class);
                
                if (null != vodRecord
                        && null != vodRecord.getVodMediaFiles() 
                        && vodRecord.getVodMediaFiles().length > 0)
                {
                    mediaCode = vodRecord.getVodMediaFiles()[0]
                            .getMediaCode();
                    mediaCode = EPGUtil.transCode4Vas(mediaCode);
                }
                break;
            // 频道类
            case 1:
            case 2:
            	Channel channelRecord = (Channel) CommonUtil.getDataSource()
                        .getItem(progId, Channel.class);
                if (null != channelRecord
                        && null != channelRecord.getChannelMediaFiles()
                        && channelRecord.getChannelMediaFiles().length > 0)
                {
                    mediaCode = channelRecord.getChannelMediaFiles()[0]
                            .getMediaCode();
                    mediaCode = EPGUtil.transCode4Vas(mediaCode);
                }
                break;
            case 100:
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("contentType is PROGRAM or VAS or SUBJECT return null");
            }
            break;
            case 200:
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("contentType is PROGRAM or VAS or SUBJECT return null");
            }
            break;
            case 300:
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("contentType is PROGRAM or VAS or SUBJECT return null");
            }
            break;
            default:
            	break;
        }
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getMediacodeByProgId] and mediaCode is "+mediaCode);
        }
        return mediaCode;
    }
    
    /**
     * 获取一周频道列表
     * 
     * @param length
     * 
     * @param station
     * @return
     */
    public ArrayList getChannelWeeklyList(int length, int station)
    {   
    	if (EPGSysLogger.isInfo())
		{
			EPGSysLogger.info("Call interface[getChannelWeeklyList]");
		}
    	
    	if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [MetaData.getChannelWeeklyList],Parameters:"
                            + "length=" + length + ",station=" + station);
        }
    	ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
    	LogUtil.infoLog("getChannelWeeklyList," + "length:"
                    + length + ",station:" + station, userProfile);
    	
    	// The bean gets only length and station; the userProfile field feeds the traces and an
    	// unconditional info log.
    	ArrayList list = chanBrowse.getChannelWeeklyList(length, station);
    	
    	if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [MetaData.getChannelWeeklyList],return:"
                            + EPGUtil.toString(list));
        }
    	return list;
    }

    /**
     * 根据类型分页查询节目单列表
     * 
     * @param Genre
     * @param length
     * @param station
     * @return
     */
    public ArrayList getScheduleListByGenre(String Genre, int length, int station)
    {
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getScheduleListByGenre");
            // 拼接参数
            StringBuffer buffer = new StringBuffer();
            buffer.append("Genre=" + Genre).append(';');
            buffer.append("length=" + length).append(';');
            buffer.append("station=" + station).append(';');
            EPGSysLogger.debug(buffer.toString());
        }
    	ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
    	 // No trace lines; the userProfile field goes straight to the bean, so it must be set.
    	 ArrayList result = chanBrowse.getScheduleListByGenre(Genre, length,
                 station, userProfile);
    	 if (EPGSysLogger.isDebug())
         {
             EPGSysLogger.debug("Exit Func [getScheduleListByGenre].");
         }
    	return result;
    }
    
    /**
     * 获取二级栏目内点播列表
     * 
     * @param typeId
     *            String 二级栏目id
     * @param length
     *            int
     * @param station
     *            int
     * @return
     */
    public ArrayList getVodListByFatherSubjectId(String typeId, int length,
            int station)
    {

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getVodListByFatherSubjectId]");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [MetaData.getVodListByFatherSubjectId],Parameters:"
                            + "typeId="
                            + typeId + ",length=" + length + ",station="
                            + station);
        }
        VodBrowseContent vodBeanr = new VodBrowseContent(request);

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getVodListByFatherSubjectId," + "typeId:" + typeId,
                    userProfile);
        }

        // Start year, end year and zone are passed as null, the same bean method that
        // getVodListByTypeIdReleaseyearZone calls with those filters; the userProfile field is
        // used throughout.
        ArrayList result = vodBeanr.getVodListByFatherSubjectId(typeId, null,
                null, null, length, station, userProfile);

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [MetaData.getVodListByFatherSubjectId],return:"
                            + EPGUtil.toString(result));
        }
        return result;
    }
    
    /**
     * 获取二级栏目内满足指定上映年份和地区的点播节目列表
     * 
     * @param typeId
     *            String
     * @param startYear
     *            String
     * @param endYear
     *            String
     * @param zone
     *            String
     * @param length
     *            int
     * @param station
     *            int
     * @return
     */
    public ArrayList getVodListByTypeIdReleaseyearZone(String typeId,
            String startYear, String endYear, String zone, int length,
            int station)
    {

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getVodListByFatherSubjectId]");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [MetaData.getVodListByFatherSubjectId],Parameters:"
                            + "typeId="
                            + typeId
                            + ",startYear="
                            + startYear
                            + ",endYear="
                            + endYear
                            + ",zone="
                            + zone
                            + ",length=" + length + ",station=" + station);
        }
        VodBrowseContent vodBeanr = new VodBrowseContent(request);

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getVodListByFatherSubjectId," + "typeId:" + typeId
                    + ",startYear=" + startYear + ",endYear=" + endYear
                    + ",zone=" + zone + ",length=" + length + ",station="
                    + station, userProfile);
        }

        // Passes the caller's year range and zone; the log text names getVodListByFatherSubjectId,
        // the bean method both methods share.
        ArrayList result = vodBeanr.getVodListByFatherSubjectId(typeId,
                startYear, endYear, zone, length, station, userProfile);

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [MetaData.getVodListByFatherSubjectId],return:"
                            + EPGUtil.toString(result));
        }

        return result;
    }
}
