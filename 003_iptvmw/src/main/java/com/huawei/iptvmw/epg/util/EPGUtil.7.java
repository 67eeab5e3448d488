package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.func.OnlineUserRecord;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.playurl.PlayUrlAppendHelp;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.iptvmw.facade.bean.info.EpgGroup;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VodAppraisementInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.apache.commons.lang.StringUtils;

public final class EPGUtil
{
    public static String getChannelIndex(Content channel, String[] userBizDomains)
    {
        String index = "";
        // With channel arrangement set to 1, the index comes from the current mixed-channel
        // relation and stays empty when there is none. Otherwise only a Channel has an index, and
        // other content gives the empty string.
        if (1 == CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel())
        {
            if (channel.getCurrentMixedChannelRelation() != null)
            {
                index = channel.getCurrentMixedChannelRelation().getContentIndex();
            }
        }
        else
        {
            if (channel instanceof Channel)
            {
                index = ((Channel) channel).getChannelIndex();
            }
        }
        
        return index;
    }

    /*
     按业务域取默认混排频道关系中的频道号
     */
    public String getChannelIndex(String[] bizDomains, Content channel)
    {
        String index = "";
        // Same rule as the static variant, but it uses the default relation for the given business
        // domains.
        if (1 == CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel())
        {
            if (channel.getDefaultMixedChannelRelation(bizDomains) != null)
            {
                index = channel.getDefaultMixedChannelRelation(bizDomains).getContentIndex();
            }
        }
        else
        {
            if (channel instanceof Channel)
            {
                index = ((Channel) channel).getChannelIndex();
            }
        }
        
        return index;
    }
    
    /**
     * 根据终端节目页地址返回头换成http://  
     */
    public static String rrs2Hms(String playUrl, String accountInfo, String sspid)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func[rrs2Hms] : playUrl: " + playUrl);
        }
        
        String epgId = ServiceHelp.getEpgId();
        int epgGpID = 0;
        // Without an EPG id no request is made, and the input URL is returned as it is.
        if (null != epgId)
        {
            Epg epg = (Epg) CommonUtil.getDataSource().getItem(epgId, Epg.class);
            if (null != epg)
            {
               epgGpID = epg.getGroupid();
            }
            // epgGpID stays 0 when the EPG is not found, and group "0" is then looked up.
            EpgGroup epgGroup = (EpgGroup) CommonUtil.getDataSource()
                    .getItem(String.valueOf(epgGpID), EpgGroup.class);
            
            String hms = null;
            String mobileURL = null;
            String rrsURL = null;
            String reqAddress = null;
            
            String rrsList = epgGroup.getRrsList();
            if (null != rrsList)
            {
                String[] tempRrsArrays = rrsList.split("#");
                String substring = playUrl.substring(playUrl.indexOf('/', 7));
                
                String tempRrsList = null;

                if (null != tempRrsArrays && tempRrsArrays.length > 0)
                {
                    tempRrsList = tempRrsArrays[0];
                    reqAddress = "http://" + tempRrsList + substring;
                }

            }
            if(reqAddress == null)
            {
                // With no RRS list, the input URL is reused with its first "rtsp" turned into
                // "http".
                reqAddress = playUrl.replaceFirst("rtsp", "http");
            }
            reqAddress = buildMDNPlayUrl(reqAddress, null, sspid, accountInfo, "");

                      
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(" reqAddress is:"
                        + reqAddress);
            }
   
            try
            {
                URL url = new URL(reqAddress);
                HttpURLConnection openConnection = (HttpURLConnection) url
                        .openConnection();
                // Each request waits at most 3 s to connect and 3 s to read, so the two hops can
                // hold the caller about 12 s in all.
                openConnection.setConnectTimeout(3 * 1000);
                openConnection.setReadTimeout(3 * 1000);
                openConnection.setRequestMethod("GET");
                openConnection.addRequestProperty("Cellphone-IP", "1.1.1.1");
                openConnection.connect();
                if (openConnection.getResponseCode() == Integer.parseInt("302"))
                {
                    rrsURL = openConnection.getHeaderField("Location");
                    
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug(
                                "Get Hms Successful :" + rrsURL);
                    }

                    URL hmsURL = new URL(rrsURL.replaceFirst("rtsp://",
                            "http://"));
                    HttpURLConnection hmsOpenConnection = (HttpURLConnection) hmsURL
                            .openConnection();
                    hmsOpenConnection.setConnectTimeout(3 * 1000);
                    hmsOpenConnection.setReadTimeout(3 * 1000);
                    hmsOpenConnection.setRequestMethod("GET");
                    hmsOpenConnection.addRequestProperty("Cellphone-IP",
                            "1.1.1.1");
                    hmsOpenConnection.connect();
                    if (hmsOpenConnection.getResponseCode() == Integer
                            .parseInt("302"))
                    {
                        mobileURL = hmsOpenConnection.getHeaderField("Location");
                        hms = mobileURL;
                        
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug(
                                    "Get mobileURL Successful :" + mobileURL);
                        }
                    }
                    else
                    { 
                        // A non-302 status here or at the first hop leaves hms null, so the method
                        // returns null rather than playUrl.
                        EPGSysLogger.error("return code == :"
                                        + hmsOpenConnection.getResponseCode() 
                                        + "Maybe error happen in client");
                    }
                }
                else
                {
                    EPGSysLogger.error("return code == "
                                    + openConnection.getResponseCode() 
                                    + " : Maybe error happen in client");
                }

            }
            catch(Exception e)
            {
                // Any URL or I/O failure in either hop returns the unchanged input URL instead of
                // null.
                hms = playUrl;
                
                EPGSysLogger.error(getStackTrace(e));
            }
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func[rrs2Hms] : playUrl: "
                                + hms);
            }

            return hms;

        }
        else
        {
            EPGSysLogger.error("epgId is null ,please check the epginfo in ecs.");
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func[rrs2Hms] : playUrl: "
                        + playUrl);
            }
            
            return playUrl;
        }
        
    }
    
    public static String rrs2HmsForDownLoad(String playUrl, String accountInfo, String sspid)
    {
        String rrs2Hms = rrs2Hms( playUrl, accountInfo,  sspid);
        String hms4DownLoad = rrs2Hms.substring(rrs2Hms.indexOf(":", 0));
        return "http" + hms4DownLoad;
    }
    
    /**
     * 通过集中点播code取得VOD
     */
    public static VOD getVodinfobyCode(String contentCode)
    {	
        // The flag passed to the data source defaults to true.
        return getVodinfobyCode(contentCode, true);        
    }

    public static VOD getVodinfobyCode(String contentCode, boolean isVod)
    {	
        return (VOD) CommonUtil.getDataSource().getContentByode(contentCode, VOD.class, isVod);
        
    }
    
    /**
     * 通过集中直播code取得Channel
     */
    public static Channel getChannelinfobyCode(String contentCode)
    {	
        return (Channel) CommonUtil.getDataSource().getContentByode(contentCode, Channel.class);		
    }
    
    /**
     * 根据订购关系取得ServiceID
     */
    public static String getServiceIdByProduct(String[] serviceIdArr, Product pid)
    {
        String serviceId = null;
        List<String> serviceIdList = new ArrayList<String>();
        for (String id : pid.getServiceIds())
        {
            serviceIdList.add(id);
        }
        if (null != serviceIdList && serviceIdList.size() > 0)
        {
            if (null != serviceIdArr && serviceIdArr.length > 0)
            {
                // The first id, in serviceIdArr order, that the product also lists is chosen;
                // otherwise the product's first service id is used. Array {s2, s9} with product
                // ids {s1, s2} gives s2.
                for (int i = 0; i < serviceIdArr.length; i++)
                {
                    if (serviceIdList.contains(serviceIdArr[i]))
                    {
                        serviceId = serviceIdArr[i];
                        break;
                    }
                }
                if (null == serviceId)
                {
                    serviceId = serviceIdList.get(0);
                }
            }
            else
            {
                serviceId = serviceIdList.get(0);
            }
        }
        if (null == serviceId)
        {
            serviceId = serviceIdList.get(0);
        }
        return serviceId;
    }
  
    /**
     * 获取PMS中产品（包）绑定的多个服务ServiceID
     * @param productID
     * @return
     */
    public static ArrayList getServiceByProduct(String productID)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getServiceByProduct]");
        }
        ArrayList resultList = new ArrayList();
        
        Product item = (Product)RepositoryFactory.factory().getItem(productID, Product.class);
        String[] serviceIds = item.getServiceIds();

        for (String serviceId : serviceIds)
        {
            // Null service ids are dropped, so the list can be shorter than the product's array.
            if (null != serviceId)
                resultList.add(serviceId);
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getServiceByProduct]");
        }
        
        return resultList;
    }
  
    /**
     * 点播与连续剧的SN对应
     * 
     * @param contentId
     * @param contentType
     * @param superVodId
     * @param userBizDomains
     * @return
     */
    public static String[] getCodeSN(String contentId, int contentType, String superVodId,
            String[] userBizDomains)
    {
        VOD[] sitcoms = null;//连续剧的所有子集
        if (isVodContent(contentType))
        {
            //如果是点播
            List<VOD> vodList = getVODById(Arrays.asList(contentId), userBizDomains);
            VOD vod = null;
            if (vodList != null && !vodList.isEmpty())
            {
                vod = vodList.get(0);
            }
            if (null != vod)
            {
                // superVodId must be a numeric string, or parseInt throws; it is read only when
                // the VOD was found. -3 expands the series into all its episodes, -2 keeps the
                // single content, and any other value is looked up as the VOD it came from.
                if (-3 == Integer.parseInt(superVodId))
                {
                    //如果是连续剧===>得到该连续剧的所有子集
                    SitcomItem[] sitcomItems = vod.getSitcomItems();
                    
                    //从SitcomItem里取出所有的id
                    List<String> sitcomIdList = getIdFromSitcom(sitcomItems);
                    if (null != sitcomIdList && !sitcomIdList.isEmpty())
                    {
                        //取vod list
                        List<VOD> sitcomList = getVODById(sitcomIdList, userBizDomains);
                        if (sitcomList != null && !sitcomList.isEmpty())
                        {
                            sitcoms = new VOD[sitcomList.size()];
                            sitcomList.toArray(sitcoms);
                        }
                        
                    }                    
                }
                else if (-2 != Integer.parseInt(superVodId)) //从点播播子集过来时
                {
                    List<VOD> sitcomList = getVODById(Arrays.asList(superVodId), userBizDomains);
                    if (null != sitcomList && !sitcomList.isEmpty())
                    {
                        VOD sitcom = sitcomList.get(0);                        
                        sitcoms = new VOD[] {sitcom};
                    }                                       
                }
            }
        }//end of if whether or not content type is vod
        // When nothing was resolved above, the single code for contentId is returned. Null entries
        // are skipped when collecting codes.
        if (sitcoms == null)
        {
            return new String[]{contentID2Code(contentId, contentType, userBizDomains)};
        }
        else
        {                      
            List<String> codeList = new ArrayList<String>();
            for (int i = 0; i < sitcoms.length; i++)
            {
                if (sitcoms[i] != null)
                {
                    codeList.add(sitcoms[i].getCode());
                }                    
            }
            
            String[] codes = new String[codeList.size()];
            return (String[])codeList.toArray(codes);
        }
    }
    
    
    public static String getMobilePlayUrl(String mobileplayurl, String code, String userID, String userIPAddr,
                                           String sessionId, String templateName, int mobilePlayType,
                                           String physicalContentID)
    {
        String mdnChanUrl = "";
        try
        {
                      
            String sspId = getSSPIdbyTemplateName(templateName) ;
           
            // 通过用户ID和会话ID得到Session对象
            HttpSession session = 
                OnlineUsersManager.getInstance().getSession(userID, sessionId);
            // 通过Session对象得到在线用户记录
            OnlineUserRecord user =
                OnlineUsersManager.getInstance().getUserRecord(userID, session);
            // The STB IP is recorded only when the user has an online record and the address is
            // not null.
            if (user!=null && null != userIPAddr)
            {
                 UserProfile profile = new UserProfile(user.getSession());  
                 
                 profile.setStbIp(userIPAddr);
            }
            
            String accountInfo = getAccountInfo(mobileplayurl, code, userID, userIPAddr, sessionId, mobilePlayType, physicalContentID);
           
            CommonUtil.getDataSource().getSystemParam().getSpecificationType();
            // 判断是否是IPTV3.0
            if (ParamProxy.isCTCVersion3Portal())
            {
            	 if(StringUtil.isNullString(mobileplayurl))
                 {
                     mdnChanUrl = accountInfo;
                 }
            	 else
            	 {
            		 if (mobileplayurl.indexOf("rtsp://") >= 0)
            		 {
                         mdnChanUrl = accountInfo;
                     }
            		 else
            		 {
            			 mdnChanUrl = rrs2Hms(mobileplayurl, accountInfo, sspId);
            		        		
            		 }
            	 
            	 }
            }
            else
            {
                	// Outside IPTV3.0 every URL goes through rrs2Hms, so the result may be the
                	// input URL or null, as that method returns.
                	mdnChanUrl = rrs2Hms(mobileplayurl, accountInfo, sspId);
            }

        }
        catch (Exception e)
        {
        	
        	// Any failure leaves the empty string as the result.
        	EPGSysLogger.error("Get epg mobile play url error! Please check RRS url configration!");
        	EPGSysLogger.error(getStackTrace(e));
        }

        return mdnChanUrl;
    
    }
    
    
    
    
    /**
     * IPTV3.0 对移动的直播播放鉴权 进行兼容。
     * @param httpRequest
     * @param phycialID
     * @param cmsID
     * @param accountInfo
     * @param mobilePlayType
     * @param mobilePlayUrl 终端播放地址
     * @return
     */
    public static String buildMobilePlayUrlForIptv3(HttpServletRequest  httpRequest ,  String phycialID , String cmsID ,String accountInfo,int mobilePlayType,String mobilePlayUrl)
    {
    	
    	  if (ParamProxy.isCTCVersion3Portal())
          {
              // Only an account info string starting with ':' is rebuilt. Any other value, and
              // every call outside IPTV3.0, is returned unchanged.
              if (!StringUtil.isNullString(accountInfo) && accountInfo.startsWith(":"))
              {
                  UserProfile profile =  new UserProfile(httpRequest);
            
               
                  String authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
               
                  String authInfovalue =  PlayUrlAppendHelp.getGuardInfo(profile, mobilePlayType,
                		 phycialID,mobilePlayUrl, authTime);
                   
               
                  accountInfo = buildIPTV3PlayUrl(
                		  phycialID, cmsID, authInfovalue, accountInfo, "");
               
              }
          }
    	  
    	  
          return accountInfo;  
    	
    }
    
    
    
    /**
     * 组接accountinfo为移动版定制
     * @param playUrl
     * @param contentCode
     * @param userID
     * @param userIP
     * @param sessionID
     * @param playType
     * @param physicalContentID
     * @return
     */
    private static String getAccountInfo(String playUrl ,String contentCode, String userID,
                                         String userIP, String sessionID, int playType,
                                         String physicalContentID)
    {
        String result = "";
        
        boolean isGetAccountInfo = isGetGuardInfo(playUrl);
       // The result stays empty when the URL needs no guard info or the user has no online record.
       if(isGetAccountInfo)
        {
           
            // 通过用户ID和会话ID得到Session对象
	        HttpSession session = OnlineUsersManager.getInstance().getSession(userID, sessionID);
	        // 通过Session对象得到在线用户记录
	        OnlineUserRecord user = OnlineUsersManager.getInstance().getUserRecord(userID, session);
	        if(user != null)
	        {
	        	UserProfile profile = new UserProfile(user.getSession());
	            // One timestamp feeds both the extra info and the guard info, so both carry the
	            // same time.
	            String authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
	            String urlExtraInfo = PlayUrlAppendHelp.getUrlExtraInfo4Channel(profile,
	                    contentCode, authTime, playType);
	            String guardInfo = PlayUrlAppendHelp.getGuardInfo(profile,
	                    playType, physicalContentID, playUrl,authTime);
	
	            result = PlayUrlAppendHelp.getAccountInfo(guardInfo, urlExtraInfo);
	            if (EPGSysLogger.isDebug())
	            {
	                EPGSysLogger.debug("accountInfo is:" + result);
	            }
	        }
        }
        return result;
    }
    
    
    /**
     * 是否获取鉴权信息
     * 当是IPTV3.0时，只对MDN 鉴权获取鉴权信息
     */
    public static boolean isGetGuardInfo(String playUrl)
    {
	    //判断是否是IPTV3.0
    	int specificationType = CommonUtil.getDataSource().getSystemParam().getSpecificationType();
    	boolean isGetAccountInfo = false;
    	
    	//IPTV1.0 2.0 是mdn 形式，且需要获取到rrs
    	if(0 ==specificationType )
    	{
    		if(StringUtils.isNotEmpty(playUrl)&&(playUrl.indexOf("rtsp://")>=0 ||playUrl.indexOf("http://")>=0))
    		{
    			isGetAccountInfo = true;
    		}
    	}
    	
    	//IPTV3.0
    	if(ParamProxy.isCTCVersion3Portal())//IPTV3.0 igmp时，需要有rrs，但是当是mdn时需要反之则不需要
    	{
    	    
    		// On an IPTV3.0 portal this result replaces the one above. An igmp URL needs guard
    		// info only when it carries '|', and every other URL, empty ones included, needs it.
    		if(StringUtils.isNotEmpty(playUrl)&& playUrl.indexOf("igmp://") >=0)
    		{
    			
	    		if(playUrl.indexOf("|")>=0)
	    	    {
	    			isGetAccountInfo = true;
	    		}
    	    	else
    	    	{
    	    		isGetAccountInfo = false;
    	    	}  
    		}
    	    else
    	    {
    	    	isGetAccountInfo = true;
    	    }   	    
    	}	
    	
    	return isGetAccountInfo;
    }
    
    
    
    public static String getIDbyForeignSN(String foreignSN)
    {
    	String contentId = null;
        Content record = getContentByForeignSN(foreignSN);
        if(null != record)
        {
            contentId = record.getContentId();
        }
    	return contentId;
    }
    
    public static String getForeignSNByCategoryID(String categoryID)
    {
    	Category item = (Category)CommonUtil.getDataSource().getItem(categoryID, Category.class);
        if(null == item)
        {
        	return null;
        }
    	return item.getForeignSn();
    	
    }
    
    public static Content getContentByCode(String code)
    {
    	return (Content)CommonUtil.getDataSource().getContentByode(code);
    }
    
    public static Content getContentByCode(String code, int contentType, boolean bCenter)
    {
        // Type codes map to classes: 0, 4 and 10 to VOD; 1, 2, 3 and 5 to Channel; 100 to VAS; 200
        // to Category; 300 to Playbill. getContentById repeats this mapping, so the two change
        // together. Unknown types are logged and give null.
        switch (contentType)
        {
            case 0:
            case 4:
            case 10:
                return (Content)CommonUtil.getDataSource().getContentByode(code, VOD.class, bCenter);
            case 1:
            case 2:
            case 3:
            case 5:
            		return (Content)CommonUtil.getDataSource().getContentByode(code, Channel.class, bCenter);
            case 100:
                return (Content)CommonUtil.getDataSource().getContentByode(code, VAS.class, bCenter);
            case 200:
                return (Content)CommonUtil.getDataSource().getContentByode(code, Category.class, bCenter);
            case 300:
    	        return (Content)CommonUtil.getDataSource().getContentByode(code, Playbill.class, bCenter);
            default:
                EPGSysLogger.error("contentType error" + contentType);
                break;
        }
        
        return null;
    }
    
    public static String getContentIdByCode(String code, int contentType)
    {
    	return getContentIdByCode(code, contentType, true);
    }
    
    public static String getContentIdByCode(String code, int contentType, boolean bCenter)
    {
    	// A code that is not found gives the empty string, while getIDbyForeignSN gives null.
    	String contentId = "";
    	Content content = getContentByCode(code, contentType, bCenter);
    	if(null != content)
    	{
    		contentId = content.getContentId();
    	}
    	
    	return contentId;
    }
    
    public static String getVodIdByCode(String code)
    {
    	return getVodIdByCode(code, true);
    }
    
    public static String getVodIdByCode(String code, boolean bCenter)
    {
        VOD content = getVodinfobyCode(code, bCenter);
    	// A missing VOD gives the empty string, not null.
    	String contentId = content == null ? "" : content.getContentId();
    	
    	return contentId;
    }
       
  
    
    public static Content getContentByForeignSN(String foreignSN)
    {
        Condition condition = Conditions.eqCondition("foreignSn", foreignSN);
        
        Criteria criteria = new Criteria(Content.class, true);
        criteria.setCondition(condition);
        // With wildcard search several contents can match. The first one in the list from the data
        // source is returned.
        criteria.setWildCardSearch(true);
        
        List<Content> recordList = (List<Content>) CommonUtil.getDataSource().getList(criteria);
        Content record = null;
        if(recordList != null && !recordList.isEmpty())
        {
            record = recordList.get(0);
            return record;
        }
        return null;
    }
    
    
    public static Content getContentById(String id, int contentType)
    {
    	Content item = null;
    	// Same type-to-class mapping as getContentByCode. Unknown types are logged and leave item
    	// null.
    	switch (contentType)
    	{
            case 0:
            case 4:
            case 10:
                item = (Content)CommonUtil.getDataSource().getItem(id, VOD.class);
        	break;
            case 1:
            case 2:
            case 3:
            case 5:
                item = (Content)CommonUtil.getDataSource().getItem(id, Channel.class);
            	break;
            case 100:
                item = (Content) CommonUtil.getDataSource().getItem(id, VAS.class);
                break;
            case 200:
                item = (Content)CommonUtil.getDataSource().getItem(id, Category.class);
        	break;
            case 300:
            	item = (Content) CommonUtil.getDataSource().getItem(id, Playbill.class);
            	break;
            default:
        	   EPGSysLogger.error("contentType error" + contentType);
        	   break;
    	}             
              	  		  
        return item;
    }
    
public static String getDuration(String startTime, String endTime)
{
    if (EPGSysLogger.isDebug())
    {
        EPGSysLogger.debug("Enter Func [getDuration()]");
    }
    
    SimpleDateFormat format = new SimpleDateFormat(
    "hhmmss");
    String duration = ""; //$NON-NLS-1$

    try
    {
        Date starDate = format.parse(startTime);
        Date endDate = format.parse(endTime);
        // Both times fall on the same day, so the difference is the plain gap: "100000" to
        // "103000" gives "30". Partial minutes are dropped, and an end before the start gives a
        // negative count.
        long durLong = endDate.getTime() - starDate.getTime();
        long minutes = durLong / (60 * 1000);
        duration = String.valueOf(minutes);
    }
    catch (ParseException e)
    {
        // Input that cannot be parsed returns the empty string.
        EPGSysLogger.error("Func Exception [getDuration()]");        
    }
    
    if (EPGSysLogger.isDebug())
    {
        EPGSysLogger.debug("Exit Func EPGMobileService[getDuration()]");
    }
    
    return duration;
}

public static Category getCategory4PublishRelation(PublishRelation[] pubRelations)
{
    if(pubRelations == null || pubRelations.length == 0)
    {
        return null;
    }

    String categoryId = "";
	for (PublishRelation publishRelation : pubRelations)
	{
		// Relations are tried in array order, and the first whose category exists wins. Null means
		// none did, or the array was null or empty.
		categoryId = publishRelation.getCategoryId();
		Category category = (Category)CommonUtil.getDataSource().getItem(categoryId, Category.class);
		if(null != category)
		{
			return category;
		}
	}
	
	return null;
}

/**  
 * 获取评分信息  
 * @return
 *          VodAppraisementInfo
 */
public static VodAppraisementInfo getVodAppraisementInfo(String vodid)
{
    Condition condition = Conditions.eqCondition("vodId", vodid);

    Criteria criteria = new Criteria(VodAppraisementInfo.class);
    criteria.setCondition(condition);

    List<VodAppraisementInfo> recordList = (List<VodAppraisementInfo>)CommonUtil.getDataSource()
            .getList(criteria);
    VodAppraisementInfo record = null;
     // When several records match, only the first is returned.
     if (recordList != null && !recordList.isEmpty())
      {
        record = (VodAppraisementInfo)recordList.get(0);
        return record;
      }
    return null;

}

/**
 * 收藏状态
 * @param favoriteList
 * @param contentId
 * @return
 */
public static String isFavorite(List<FavoriteItem> favoriteList, String contentId)
{
	String retStr = "0";
	
	if(null != favoriteList && !favoriteList.isEmpty())
	{
		for(FavoriteItem item:favoriteList)
		{
			// Returns the string "1" on a match and "0" otherwise, including for a null or empty
			// list.
			if(item.getContentId().equals(contentId))
			{
				return "1";
			}
		}
	}
	  
    return retStr;
}

/**
 * 取得产品
 * @param productId
 * @return
 */
public static Product getProductById(String productId)
{
	Product product = null;
	
	List<String> prodList = new ArrayList<String>();
	prodList.add(productId);
	
	List<Product> list = getProductById(prodList);
	// Null when the list lookup finds no product.
	if(null != list && list.size() > 0)
	{
	    product = list.get(0);
	}
	
	return product;
}

}
