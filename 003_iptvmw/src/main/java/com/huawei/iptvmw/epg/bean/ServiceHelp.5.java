package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.basicdata.PPVInfoRecord;
import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.func.SearchFilms;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.SearchChannelParam;
import com.huawei.iptvmw.epg.stat.StatManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import org.springframework.util.CollectionUtils;

/**
 * Helper over the current request's user data. Most methods build a fresh UserProfile from request
 * on each call. The trace blocks in getTrailerPlayUrl_BitBand, getServiceExpireTime and
 * getTrailerChanID read the userProfile field instead, as does getTrailerChanID's channel lookup.
 */
public class ServiceHelp
{
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    private UserProfile userProfile;
    private HttpServletRequest request;
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(ServiceHelp.class);

    private String getTrailerPlayUrl_BitBand(int contentType, int chanId, String beginTime, String endTime)
    {
    	if(traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getTrailerPlayUrl_BitBand()],Parameters:")
            .append("userIP=").append(userProfile.getStbIp()).append(',')
            .append("contentType=").append(contentType).append(',')
            .append("chanId=").append(chanId).append(',')
            .append("beginTime=").append(beginTime).append(',')
            .append("endTime=").append(endTime);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
    	
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getTrailerPlayUrl_BitBand]");
        }
        
        
        StringBuffer playUrlBuffer = new StringBuffer(256);
        String[] userBizDomains = userProfile.getUserBizDomains();
        String path = EPGUtil.getPathByHttpResquest(request);
       
    	switch (contentType)
        {
    		case 1:
    		case 2:
    			if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("contentType is videoChannel or audioChannel.");
                }
    			Channel record = (Channel)CommonUtil.getDataSource().getItem(String.valueOf(chanId) , Channel.class);
    			String serverIp = "";
    			int serverPort = 12345; //mg服务端口号默认为12345
    			if (record != null)
    			{
    				serverIp = record.getServerIP();
    				serverPort = record.getServerPort();
    			}
    			playUrlBuffer.append(chanId).append('^');
                playUrlBuffer.append(contentType).append('^');
                playUrlBuffer.append("broadcast://");
                playUrlBuffer.append(serverIp).append(':').append(serverPort);
    			
    			break;
    		case 0:
    		case 4:
    			if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("contentType is videoVod or audioVod.");
                }
                playUrlBuffer.append(chanId).append('^');
                playUrlBuffer.append(contentType).append('^');
                // Missing or empty times are sent as "0" so the playlist query always carries both
                // parameters.
                if (beginTime == null || beginTime.equals(""))
                {
                    beginTime = "0";
                }
                if (endTime == null || endTime.equals(""))
                {
                    endTime = "0";
                }
                
                playUrlBuffer.append(path);
                playUrlBuffer.append("getplaylist.jsp?");
                playUrlBuffer.append("filmId=").append(chanId).append('&');
                playUrlBuffer.append("playType=").append(contentType).append('&');
                playUrlBuffer.append("beginTime=").append(beginTime).append('&');
                playUrlBuffer.append("endTime=").append(endTime);
    			break;
    	}
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("trigger play url:" + playUrlBuffer.toString());
            EPGSysLogger.debug("Exit Func [getTriggerPlayUrl_BitBand]");
        }
        
        if(traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getTrailerPlayUrl_BitBand()],Result:")
            .append("playUrl=").append(playUrlBuffer.toString());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        
        return playUrlBuffer.toString();
    }
    
    public String getBGMusicChanUrl()
    {
    	return "";
    }
    
    /**
     * Appends one PPV record to the user's PPV list and writes the list back to the profile. Null
     * productId or serviceId is stored as "". Start and end times are stored exactly as given.
     */
    public void addPPVRecord(String productId, String serviceId,
                             int contentId, int contentType, int businessType,
                             String startTime, String endTime)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[addPPVRecord]");
        }
        UserProfile userProfile = new UserProfile(this.request);
        List ppvList = userProfile.getPPVInfo();
        PPVInfoRecord record = new PPVInfoRecord();
        if (null == productId)
        {
            productId = "";
        }
        if (null == serviceId)
        {
            serviceId = "";
        }
        
        record.setProductId(productId);
        record.setServiceId(serviceId);
        record.setContentId(contentId);
        record.setContentType(contentType);
        record.setBusinessId(businessType);
        record.setStartTime(startTime);
        record.setEndTime(endTime);
        
        ppvList.add(record);
        // The cast requires the profile to hold an ArrayList. Any other List type throws
        // ClassCastException.
        userProfile.setPPVInfo((ArrayList)ppvList);
    }

    /**
     * Removes at most one PPV record matching contentId, contentType and businessType. The other
     * arguments do not take part in the match.
     */
    @ParamIdentity({"productId","serviceId","contentId", "contentType", "businessType", "startTime", "endTime"})
    public void delPPVRecord(String productId, String serviceId,
                             int contentId, int contentType, int businessType,
                             String startTime, String endTime)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[delPPVRecord]");
        }
        UserProfile userProfile = new UserProfile(this.request);
        if (traceLogger.isTraceEnable()) {
            String traceStr = logBuilder.buildMethodLog("delPPVRecord", new Object[]{productId, serviceId,
                contentId, contentType, businessType, startTime, endTime});
            traceLogger.trace(userProfile.getUserId(), "Enter func [ServiceHelp.delPPVRecord],parameters:"+traceStr);
        }
        List ppvList = userProfile.getPPVInfo();
        // Nothing to remove, so the profile is left untouched.
        if ((null == ppvList) || ppvList.isEmpty())
        {
            return;
        }
        if (null == productId)
        {
            productId = "";
        }
        if (null == serviceId)
        {
            serviceId = "";
        }
        int size = ppvList.size();
        // Scans from the end and stops at the first hit, so only the last matching record is
        // removed. Earlier duplicates stay in the list.
        for (int i = size - 1; i >= 0; i--)
        {
            PPVInfoRecord record = (PPVInfoRecord)ppvList.get(i);
            if (record.isRecord(contentId, contentType, businessType))
            {
                ppvList.remove(i);
                break;
            }
        }
        
        userProfile.setPPVInfo((ArrayList)ppvList);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Exit func [ServiceHelp.delPPVRecord].");
        }
    }
    
    
    /**
     * True if any non-null PPV record matches contentId, contentType and businessType. A null or
     * empty list gives false.
     */
    public boolean isSubscribeProgram(int contentId, int contentType, int businessType)
    {
        boolean returnValue = false;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[isSubscribeProgram]");
        }
        UserProfile userProfile = new UserProfile(this.request);
        List userRendRecord = userProfile.getPPVInfo();
        if ((null != userRendRecord) && !userRendRecord.isEmpty())
        {
            int recordSize = userRendRecord.size();
            for (int i = 0; i < recordSize; i++)
            {
            	PPVInfoRecord record = (PPVInfoRecord)userRendRecord.get(i);
                if (null == record)
                {
                    continue;
                }
                
                // The loop does not stop on a match, so extra matches do not change the result.
                if (record.isRecord(contentId, contentType, businessType))
                {
                    returnValue = true;
                }
            }
        }
        if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(), "param's contentId:" + contentId + "/contentType:" + contentType
					+ "/result:" + returnValue);
		}
        return returnValue;
    }
    
    /**
     * Dates are normalised to 8 characters (yyyyMMdd) before searching.
     */
    public List searchFilmsByProduceDate(String beginTime,
                                                   String endTime,
                                                   int start,
                                                   int length,
                                                   int asSubVod)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[searchFilmsByProduceDate]");
        }
        // the input beginTime or endTime maybe include space
        
        if (beginTime != null)
        {
            beginTime = beginTime.trim();
        }
        if (endTime != null)
        {
            endTime = endTime.trim();
        }
        
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter searchFilmsByProduceDate; Input : ").append("beginTime=");
            sb.append(beginTime).append(",endTime=");
            sb.append(endTime).append(",start=");
            sb.append(start).append(",length=");
            sb.append(length).append(",asSubVod=");
            sb.append(asSubVod).append('.');
            EPGSysLogger.debug(sb.toString());
        }
        // An empty begin time means no lower bound, and an empty end time means no upper bound.
        // The check runs after trimming, so an all-space value also counts as empty.
        if (beginTime == null || beginTime.length() == 0)
        {
            beginTime = "00000000";
        }
        if (endTime == null || endTime.length() == 0)
        {
            endTime = "21000000";
        }
        // begin time and end time are cut or padded to 8 characters (yyyymmdd)
        if (beginTime.length() != 8)
        {
            // Short values are padded with zeros and long values are cut, e.g. "2010" becomes
            // "20100000" and "20100115093000" becomes "20100115".
            beginTime = (beginTime + "00000000").substring(0, 8);
        }
        if (endTime.length() != 8)
        {
            endTime = (endTime + "00000000").substring(0, 8);
        }
        
        UserProfile profile = new UserProfile(this.request);
        // The asSubVod argument is replaced here, so the caller's value only shows in the debug
        // log above.
        asSubVod = getSitcomSearcheFlag();
        List returnList = SearchFilms.getInstance().searchFilmsByProduceDate(
            null,
            beginTime,
            endTime,
            start,
            length,
            asSubVod,
            profile);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Eixt Func : SearchFilms.searchFilmsByProduceDate(),retMap=" + returnList);
        }
        
        return returnList;
    }
    
    /**
     * Same search with asSubVod 0. That value is overwritten in the five-argument method anyway.
     */
    public List searchFilmsByProduceDate(String beginTime,
                                                   String endTime,
                                                   int start,
                                                   int length)
    {
    	return searchFilmsByProduceDate(beginTime, endTime, start, length, 0);
    }
    
    /**
     * Returns null when progType is not numeric, without querying favourites.
     */
    public ArrayList getFavListByProgType(String progType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getFavListByProgType]");
        }
        if (!EPGUtil.strIsNumber(progType))
        {
            return null;
        }
        return getCategoryFavList(progType);
    }
     
    /**
     * Returns false when the profile or its monthly service set cannot be loaded.
     */
    public boolean isChannelServiced(String channelId)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func: ServiceHelp.isChannelServiced();Input:").append("channelId=");
            sb.append(channelId).append(',');
            EPGSysLogger.debug(sb.toString());
        }
        HashSet productService = null;
	// 获取用户的套餐列表
	UserProfile userProfile = null;
	try
	{
	    userProfile = new UserProfile(request);
	    productService = userProfile.getMonthServiceIdSet();
	}
	catch (Exception e)
	{
	    EPGSysLogger.error("getMonthServiceIdSet failed");
	    return false;
	}
        // channelId is parsed outside the try block, so a non-numeric id throws
        // NumberFormatException to the caller.
        if (EPGUtil.isServiced(productService, "-1", Integer.parseInt(channelId), request))
        {
            return true;
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func:ServiceHelp.isChannelServiced()");
            }
            return false;
        }
    }
    
    /**
     * returnType: -1 所有包月产品, 0 已订购的包月产品, 1 未订购的包月产品
     */
    public ArrayList getMonthSuites(int returnType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getMonthSuites]");
        }
        ArrayList resultList = new ArrayList();
        UserProfile userProfile = new UserProfile(this.request);
        if (traceLogger.isTraceEnable()) {
        	traceLogger.trace(userProfile.getUserId(), "Enter func [ServiceHelp.getMonthSuites],parameters:returnType"
        			+returnType);
        }
        
        
        // Cases 1 and -1 only consider products with productType 0 and productStatus 1.
        Condition condition = Conditions.eqCondition("productType", 0);
        Condition condition1 = Conditions.eqCondition("productStatus", 1);
        condition = Conditions.andCondition(condition, condition1);
        Criteria criteria = new Criteria(Product.class);
        criteria.setCondition(condition);
        // Case 0 lists the user's ordered monthly product IDs without applying the criteria. Case
        // 1 lists matching products the user has not ordered. Case -1 lists all matching products.
        // Any other value gives an empty list, and the result is never null.
        switch (returnType)
        {
            case 0:
                HashSet tmp = userProfile.getMonthProductIdSet();
                if (null == tmp)
                {
                    break;
                }
                Iterator it = tmp.iterator();
                String key = "";
                while ((it != null) && it.hasNext())
                {
                    key = (String)(String)it.next();
                    resultList.add(key);
                }
                break;
            case 1:
        	// The new set is replaced on the next line by the profile's set.
        	HashSet productSetOrdered = new HashSet();
                productSetOrdered = userProfile.getMonthProductIdSet();
                java.util.List tmpList = CommonUtil.getDataSource().getList(criteria);
                if (null == tmpList)
                {
                    break;
                }
                for (int i = 0; i < tmpList.size(); i++)
                {
                	Product product = (Product)tmpList.get(i);
                    if (!productSetOrdered.contains(product.getProductId()))
                    {
                        resultList.add(product.getProductId());
                    }
                }
                break;
            case -1:
            	
                java.util.List tmpList1 = CommonUtil.getDataSource().getList(criteria);
                if (null == tmpList1)
                {
                    break;
                }
                for (int i = 0; i < tmpList1.size(); i++)
                {
                	Product product = (Product)tmpList1.get(i);
                    resultList.add(product.getProductId());
                }
                break;
            default:
                break;
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getMonthSuites]");
        }
        if (traceLogger.isTraceEnable()) {
        	traceLogger.trace(userProfile.getUserId(), "Exit func [ServiceHelp.getMonthSuites],return:"
        			+ EPGUtil.toString(resultList));
        }
        return resultList;
    }
  
    
    
    /**
     * Returns the current time plus the product's rentHours, formatted by StringDateUtil. For
     * example, rentHours 48 gives the time 48 hours from now. An unknown productId gives "".
     * serviceId is only logged.
     */
    public String getServiceExpireTime(String productId, String serviceId)
    {
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getServiceExpireTime()],Parameters:")
            .append("userIP=").append(userProfile.getStbIp()).append(',')
            .append("productId=").append(productId).append(',')
            .append("serviceId=").append(serviceId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
    	
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getServiceExpireTime]");
        }
        
        Product produt = (Product)CommonUtil.getDataSource().getItem(productId, Product.class);
        String result = "";
        if (null!=produt)
        {
            	//结束时间=当前时间+rentHours
        	
            	int periodInt =Integer.valueOf(produt.getRentHours()).intValue();

                String currDate = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
                result = StringDateUtil.adjustHour(currDate, periodInt);

        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getServiceExpireTime], the result is " + result);
        }
        
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getServiceExpireTime()],Result:")
            .append("result=").append(result);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        return result;
    }
    
    /**
     * 利用请求中的终端IP刷新用户信息中存储的IP
     */
    public void refreshSTBIP(HttpServletRequest req)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [refreshSTBIP]");
        }
        
        UserProfile userInfo = new UserProfile(req);
        
        String userIP = userInfo.getStbIp();
        String realIP = EPGUtil.getSTBIP(req);
        
        // The stored IP is changed only when both values are known and differ, so a null real IP
        // never clears it.
        if (realIP != null && userIP != null)
        {
            if (!userIP.equals(realIP))
            {
                userInfo.setStbIp(realIP);
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [refreshSTBIP]");
        }
    }
    
    /**
     * 查找试看频道ID
     * @return 试看频道ID。如果未找到试看频道信息，返回null
     */
    public String getTrailerChanID()
    {
    	if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getTrailerChanID()],Parameters:")
            .append("userIP=").append(userProfile.getStbIp());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
    	
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getTrailerChanID]");
        }
        
        
        ChanBrowseContent chanBrowse = new ChanBrowseContent(this.request);
        HashMap chanInfo = (HashMap)chanBrowse.getSpecialChanInfo(userProfile);

        if (chanInfo == null || chanInfo.isEmpty())
        {
        	if (EPGSysLogger.isDebug())
            {
        		EPGSysLogger.debug("Exit Func [getTrailerChanID]");
            }
        	return null;
        }
        
        String chanId = ((Integer)chanInfo.get("CHANNELID")).toString();
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("chanId : " + chanId);
            
            EPGSysLogger.debug("Exit Func [getTrailerChanID]");
         }
        
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getTrailerChanID()],Result:")
            .append("chanId=").append(chanId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        return chanId;
    }
    
    /**
     * Searches within the user's area, language and products, with no SP filter.
     */
    public List searchChannelsByName(String name,
            int start,
            int length)
	{
	if (EPGSysLogger.isDebug())
	{
	StringBuffer sb = new StringBuffer(128);
	sb.append("Enter searchChannelsByName; Input : ").append("name=");
	sb.append(name).append(",start=");
	sb.append(start).append(",length=");
	sb.append(length).append('.');
	EPGSysLogger.debug(sb.toString());
	}
	
	UserProfile profile = new UserProfile(this.request);
	List returnList = SearchFilms.getInstance().searchChannelsByName(
	null, 
	String.valueOf(profile.getAreaId()), 
	name, 
	profile.getLang(), 
	start, 
	length,
	profile.getProducts(),
	null);
	
	if (EPGSysLogger.isDebug())
	{
	EPGSysLogger.debug("Exit Func : SearchFilms.searchChannelsByName(),retMap=" + returnList);
	}
	
	return returnList;
	}
    
    /**
     * Each optional field is used only when its "need" flag is set. Otherwise name and spId are
     * passed as null and start and length as 0.
     */
    public List searchChannels(SearchChannelParam searchChannelParam)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Call interface[searchChannels]");
		}
		
		String name = searchChannelParam.isNeedChannelName() ? searchChannelParam.getChannelName() : null;
		String spId = searchChannelParam.isNeedSpId()? searchChannelParam.getSpId() : null;
		int start = searchChannelParam.isNeedStation() ? searchChannelParam.getStation() : 0;
		int length = searchChannelParam.isNeedLength() ? searchChannelParam.getLength() : 0;
			
		if (EPGSysLogger.isDebug())
		{
		    StringBuffer sb = new StringBuffer();
		    sb.append("Enter searchChannelsByName; Input : ").append("name=");
		    sb.append(name).append(", spId=");
		    sb.append(spId).append(", start=");
		    sb.append(start).append(",length=");
		    sb.append(length).append(".");
		    EPGSysLogger.debug(sb.toString());
		}
			
		UserProfile profile = new UserProfile(this.request);
		String areaId = String.valueOf(profile.getAreaId());
		int lang = profile.getLang();
		List productList = profile.getProducts();
		List returnList = SearchFilms.getInstance().searchChannelsByName(
			null, 
			areaId, 
			name, 
			lang, 
			start, 
			length,
			productList,
			spId);
		
		if (EPGSysLogger.isDebug())
		{
		   EPGSysLogger.debug("Exit Func : SearchFilms.searchChannelsByName(),retMap=" + returnList);
		}
		
		return returnList;
	}
    
    /**
     * getChannelIndexByID
     * 根据ID查找频道index，频道不存在时返回-1
     *
     * @param channelID 频道ID
     * @return int 频道index
     */
    public int getChannelIndexByID(Integer channelID)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func[getChannelIndexByID] with channelID=" + channelID);
        }
        
        Channel channel = (Channel)CommonUtil.getDataSource().getItem(channelID.toString() , Channel.class);
        if (null == channel)
        {
            EPGSysLogger.error("getChannelIndexByID error with channelID=" + channelID);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func[getChannelIndexByID] with result=-1");
            }
            return -1;
        }
        int result = -1;
		
        UserProfile profile = new UserProfile(this.request);
        String[] userBizDomains = profile.getUserBizDomains();
        String channelIndex = EPGUtil.getChannelIndex(channel, userBizDomains);
        if (EPGUtil.strIsNumber(channelIndex))
        {
            result = Integer.parseInt(channelIndex);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func[getChannelIndexByID] with result=" + result);
        }
        return result;
    }
    
    /**
     * Maps a channel number to a channel content ID, or -1 when nothing matches.
     */
    public int getChannelIdByChanNum(int chanNum)
    {
        UserProfile profile = new UserProfile(request);
        if (traceLogger.isTraceEnable()) {
        	traceLogger.trace(profile.getUserId(), "Enter func [ServiceHelp.getChannelIdByChanNum]," +
        			"parameters: chanNum"+chanNum);
        }
        
        Condition condition = null;
        // When channel arrangement is on (value 1), the number is matched against contentIndex
        // among channels with mxlFlag 1. Otherwise it is matched against channelIndex.
        if(1==CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel()) {
        	condition = Conditions.eqCondition("mxlFlag", 1);
        	condition = Conditions.andCondition(condition, Conditions.eqCondition("contentIndex", String.valueOf(chanNum)));
        }else{
        	condition = Conditions.eqCondition("channelIndex", String.valueOf(chanNum));
        }
        
        Criteria criteria = new Criteria(Channel.class);
        criteria.setCondition(condition);
        
        List channelList = CommonUtil.getDataSource().getList(criteria);
        Channel channel = null;
        //取第一个匹配该频道号的频道
        if(!CollectionUtils.isEmpty(channelList)) {
        	// If several channels share the number, the first one in the data source's list order
        	// wins.
        	channel = (Channel)channelList.get(0);
        }

        if (CollectionUtils.isEmpty(channelList) || null == channel)
        {
            EPGSysLogger.error("getChannelIndexByID error with channelID=" + chanNum);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func[getChannelIndexByID] with result=-1");
            }
            if (traceLogger.isTraceEnable()) {
	        	traceLogger.trace(profile.getUserId(), "Exit func [ServiceHelp.getChannelIdByChanNum]," +
	        			"return: -1");
	        }
            return -1;
        }
        
        
        // Throws NumberFormatException if the matched channel's contentId is not numeric.
        int result = Integer.parseInt(channel.getContentId());
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(profile.getUserId(), "Exit func [ServiceHelp.getChannelIdByChanNum]," + "return:"
					+ result);
		}
		return result;
    }
    
    /**
     * Requires the session attribute "USERID" to be set. If it is missing, toString() throws
     * NullPointerException.
     */
    public void recordLogin()
    {
    	String ip  = EPGUtil.getSTBIP(this.request);
    	String userID = request.getSession().getAttribute("USERID").toString();
    	StatManager stat = StatManager.getInstance();
    	stat.recordLogin(userID,ip);
    }
    
    public void recordAccess()
    {
    	String userID = request.getSession().getAttribute("USERID").toString();
    	// getRequestURL excludes the query string, so the query string is passed separately and is
    	// null when the request has none.
    	String url = request.getRequestURL().toString();
    	String para = request.getQueryString();
    	StatManager stat = StatManager.getInstance();
    	stat.recordAccess(userID, url, para);
    }
}
