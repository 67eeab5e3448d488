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

/**
 * Entry point for EPG metadata queries such as hot and new films, channel lists, category lists
 * and web channel URLs. Most methods build a fresh UserProfile from the stored request instead of
 * using the userProfile field, so the two may hold different state.
 */
public class MetaData {

    private final TraceLogger traceLogger = TraceLogger.getLogger();

    private UserProfile userProfile;
    
    private HttpServletRequest request;

    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(MetaData.class);

    /**
     * This is the same delimiter the comparator splits on; change both together.
     */
    private final String sep = "\u007f";

    // orders "date\u007ftime\u007f..." strings by their date and time parts
    private Comparator timeComparator = new Comparator()
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            // This is a raw Comparator, so any element that is not a String throws
            // ClassCastException here.
            String s1 = (String) o1;
            String s2 = (String) o2;
            String[] ss1 = s1.split("\u007f");
            String[] ss2 = s2.split("\u007f");
            // The date and time parts are joined with no separator and compared as plain strings,
            // so the order is chronological only when both parts have a fixed width. For example,
            // "20240105" + "0930" sorts before "20240105" + "1000". Each string needs at least two
            // sep-delimited parts, or indexing throws.
            String t1 = ss1[0] + ss1[1];
            String t2 = ss2[0] + ss2[1];
            return t1.compareTo(t2);
        }
    };

    public MetaData(HttpServletRequest request)
    {
        this.request = request;
        userProfile = new UserProfile(request);
    }

    /**
     * With this constructor the request field stays null.
     */
    public MetaData(UserProfile userProfile)
    {
        this.userProfile = userProfile;
    }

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
        // The IDs are set on a profile built from the request, not on the userProfile field.
        UserProfile profile = new UserProfile(request);
        // A null or empty array changes nothing and only logs an error.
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
        if (null != backupSpIDs && backupSpIDs.length > 0)
        {
            // Unlike enforceSP, this writes to the userProfile field.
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

    public void resumeSP()
    {
        UserProfile profile = new UserProfile(request);
        // Copies the backup SP IDs over the active ones. The loop below dereferences the backup
        // array, so a backup list must already be in place.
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

	public ArrayList getHotFilms(HotFilmParam hotFilmParam)
	{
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
	    String[] areaIds;
	    // An area of -10 is handled the same as no area: the user's own relation areas are used.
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
	
	    resultlist = vodBrowseContent.getHotFilmsList(categoryId, length, station,
	            areaIds, userProfile);
	
	    if (traceLogger.isTraceEnable())
	    {
	    	traceLogger.trace(userProfile.getUserId(),"Exit Func[MetaData.getHotFilms(1)],resultlist="
	                        + EPGUtil.toString(resultlist));
	    }
	    
	    // The list returned by getHotFilmsList must be an ArrayList, or this cast throws.
	    return (ArrayList)resultlist;
	}

	public ArrayList getHotFilms(int length, int station) 
	{
	       if (traceLogger.isTraceEnable())
	       {
	    	   traceLogger.trace(userProfile.getUserId(),"Enter Func[MetaData.getHotFilms(2)],length=" + length + "|station=" + station);
	       }

	   	// No category filter is applied, and the areas always come from the user's profile.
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
		
		// A null category means new films are not filtered by category.
		resultlist = vodBrowseContent.getNewFilmsList(null, length, station, userProfile);
		
        if (traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(),"Enter Func[MetaData.getNewFilms],resultlist=" + EPGUtil.toString(resultlist));
        }
		
		return (ArrayList)resultlist;
    }

    public ArrayList getNewProg(String typeId, int length, int station)
    {
    	// Always returns null, whatever the arguments.
    	return null;
    }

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
		// A channel type of -1 is passed unchanged to getChanListByCategoryId.
		int channelType = -1;
		
		if (EPGSysLogger.isInfo())
		{
			LogUtil.infoLog("getChanListByTypeId,typeId:" + typeId, profile);
		}
		
		// ParamsPageQuery takes (station, length), the reverse of this method's parameter order.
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
    	// This local profile shadows the field, so every parameter below comes from the request.
    	UserProfile userProfile = new UserProfile(request);
    	
    	if (traceLogger.isTraceEnable())
    	{
            traceLogger.trace(userProfile.getUserId(),"Enter MetaData.getRecChanSH length = " + length + "station" + station);
    	}
        ParamsChanBrower paramsRecChanSH = new ParamsChanBrower(); //包含用户的一些信息
        paramsRecChanSH.setLang(userProfile.getLang());
        paramsRecChanSH.setAreaIds(userProfile.getRelationAreaIds());
        paramsRecChanSH.setUserBizDomains(userProfile.getUserBizDomains());
        paramsRecChanSH.setSubscribeList(userProfile.getSubscribeList());
        paramsRecChanSH.setUserGroupId(userProfile.getUserGroupId());
        paramsRecChanSH.setSPIDs(userProfile.getSPIDs());
        ChanMetaDataService chanBrowseInstance =
                BusinessFactory.getChanBrowseInstance(TeleVersion.TELE_SH, request);
        // getRecChan takes station before length here.
        ArrayList chanList = chanBrowseInstance.getRecChan(paramsRecChanSH, station, length);
    	if (traceLogger.isTraceEnable())
    	{
            traceLogger.trace(userProfile.getUserId(),"Exit Func [MetaData.getRecChanSH],Result:" + EPGUtil.toString(chanList));
    	}
        return chanList;
    }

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

    public ArrayList getLiveChanListByTypeId(String typeId, int length, int station)
    {
    	ChanBrowseContent chanBean = new ChanBrowseContent(request);
    	
    	UserProfile userProfile = new UserProfile(request);
    	
		if (EPGSysLogger.isInfo())
		{
			LogUtil.infoLog("getLiveChanListByTypeId,typeId:" + typeId, userProfile);
		}
		
		// The page query again takes station first.
		ParamsPageQuery pageParams = new ParamsPageQuery(station,length);
		ArrayList result = null;
		
		result = (ArrayList)chanBean.getLiveChanListByTypeId(typeId, userProfile, pageParams);
		
		// Any result other than a list of exactly two elements becomes null, so callers must
		// handle null.
		if(null == result || result.size() != 2)
		{ 
			return null; 
		}
		return result;
    }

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
        // As in getLiveChanListByTypeId, any result without exactly two elements is returned as
        // null. The trace above logs the result before this check.
        if(null == result || result.size()!= 2)
        {
            return null;
        }
       
        return result;
    }
    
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
        UserProfile userprofile = new UserProfile(request);
        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);
        ArrayList retList = new ArrayList();
        if(EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getTypeListByTypeId,typeId:" + typeId + ",subjectTypes:" + CommonUtil.array2String(subjectTypes),userprofile);
        }
        // Exceptions are logged and swallowed, so a failed lookup returns the empty list created
        // above, not null.
        try
		{
	    	// subjectTypes is passed through unchanged. The 3-argument overload passes null
	    	// instead.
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
	    	// This is the same call as the 4-argument overload, with null subject types.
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
    	if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTypeNameByTypeId()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(this.userProfile.getUserId(),sb.toString());
        }
    	// This local profile shadows the field. The entry trace above uses this.userProfile, while
    	// the lookup and the exit trace use this one.
    	UserProfile userProfile = new UserProfile(request);
    	int lang = userProfile.getLang();
    	String[] dataDomains = userProfile.getDataBizDomain();
    	CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);
    	// Unlike the other methods, this info log is written without an isInfo check.
    	LogUtil.infoLog("getTypeNameByTypeId,typeId:" + typeId, userProfile);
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
        // An unknown channel ID returns null after logging an error.
        if (null == channel)
        {
            EPGSysLogger.error("channel is null=========");
            return null;
        }
        String channelURL = channel.getChannelUrl();
        StringBuffer chanURL = new StringBuffer();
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
        // Only lang 2 maps to "cn"; every other value maps to "en".
        chanURL.append(lang == 2 ? "cn" : "en");
        // A slash is added only when the channel URL lacks one, so the path never has a double
        // slash.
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
}
