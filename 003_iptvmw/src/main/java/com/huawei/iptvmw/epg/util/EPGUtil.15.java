package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.func.OnlineUserRecord;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.AbstractBookMarkImpl;
import com.huawei.iptvmw.epg.facade.service.AbstractFavoriteImpl;
import com.huawei.iptvmw.epg.facade.service.BookmarkImplHelp;
import com.huawei.iptvmw.epg.facade.service.FavoriteImplHelp;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RewardPointsPerMonth;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.apache.catalina.session.StandardSession;
import org.apache.catalina.session.StandardSessionFacade;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Stateless static helpers. The merge methods also write to ACS, and the session methods depend on
 * Tomcat session classes.
 */
public final class EPGUtil
{
    private static final TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * <收益点及订购月列表><功能详细描述>
     * 
     * @param 由收益点和订购月构造的数组
     * @return 收益点及订购月列表
     */
    public static List<Map> getRewardPointsPerMonthList(RewardPointsPerMonth[] pointsArray)
    {
        // Null or empty input gives an empty list, never null.
        List<Map> rewardPointsPerMonthList = new ArrayList<Map>();
        Map pointsPerMonthMap = null;

        if (!ArrayUtils.isEmpty(pointsArray))
        {
            for (RewardPointsPerMonth rewardPointsPerMonth : pointsArray)
            {
                pointsPerMonthMap = new HashMap<String, Object>();
                pointsPerMonthMap.put("GET_TIME", rewardPointsPerMonth.getGetTime());
                pointsPerMonthMap.put("EXPIRE_TIME", rewardPointsPerMonth.getExpireTime());
                pointsPerMonthMap.put("POINTS", rewardPointsPerMonth.getPoints());

                rewardPointsPerMonthList.add(pointsPerMonthMap);

            }
        }
        return rewardPointsPerMonthList;
    }

    /**
	 * 获取服务器的请求路径
	 * 
	 * @param request HttpServletRequest
	 * @return 请求路径
	 */
    public static String getPathByHttpResquest(HttpServletRequest request)
    {

        String localPath = request.getRequestURL().toString();
        localPath = localPath.substring(0, localPath.indexOf("EPG") + 4);

        StringBuffer path = new StringBuffer(256);
        path.append(localPath).append("jsp").append("/");
       
        return path.toString();
    }
	
	/**
	 * 【新增接口函数】：添加按分类查频道的过滤条件。
	 * 
	 * @param categoryId              分类Id
	 * @param channelType          频道类型
	 * @param isFilterTVOD         是否过滤录播频道
	 * @return                          查询条件
	 */
	public static Condition buildChanByNameCondition(String categoryId, int channelType, boolean isFilterTVOD)
	{
		Condition category = null;
		// A blank id or "-1" means no category filter.
		if (categoryId != null && !categoryId.trim().isEmpty()
			&& !categoryId.equalsIgnoreCase("-1"))
		{
		    // 按指定分类过滤
			category = Conditions.eqCondition("categoryId", categoryId.trim());
		}
		Condition allChannel = null;
		// Types 1, 2 and 5 filter on that exact type. Any other value matches all three.
		if ((2 == channelType) || 1 == channelType
			|| channelType == 5)
		{
			allChannel = Conditions.eqCondition("contentType", String.valueOf(channelType));
		}
		else
		{
			String[] channelTypes = new String[]{String.valueOf(2),
					String.valueOf(1),
					String.valueOf(5)};
			allChannel = Conditions.inCondition("contentType", channelTypes);
		}
		if (isFilterTVOD)
		{
			// With TVOD filtering on, only channels flagged live or NVOD remain.
			Condition channelNoTvod = Conditions.eqCondition("live", "1");
			channelNoTvod = Conditions.orCondition(channelNoTvod, Conditions.eqCondition("nvod", "1"));
			allChannel = Conditions.andCondition(allChannel, channelNoTvod);
		}

		if (null != category)
		{
			allChannel = Conditions.andCondition(allChannel, category);
		}
		return allChannel;
	}

	/**
   	 * 判断用户的区域和节目的区域是否匹配。
   	 * @param 用户的区域ID
   	 * @param 节目的区域ID
   	 */
	public static boolean isValidArea(final String[] userAreaIds,final String[] contentAreaIds)
	{
		if(userAreaIds == null)
		{
			//不限制区域
			return true;
		}

		// A user limited to areas never matches content without areas.
		if(contentAreaIds == null)
		{
			return false;
		}

		Set<String> userSet = new HashSet<String>();
		for(String item:userAreaIds)
		{
			userSet.add(item);
		}

		// True on the first shared area id. An empty user array matches nothing.
		for (String item : contentAreaIds)
		{
			if (userSet.contains(item))
			{
				return true;
			}
		}

		return false;
	}
	
    /**
     * 获取RTSP协议的Url
     * @param dtvRtspUrl ：播放地址
     * @param ipqamresUrl : ipqamresUrl 
     * @param epgURL ：EPG地址
     * @param recordFormat ：录制格式，取第一个分号之前的部分
     * @return
     */
    public static String getRTSPURL(final String dtvRtspUrl, String ipqamresUrl, final String epgURL, final String recordFormat) {
    	// Layout: timeout^dtvRtspUrl&ServiceType=TSTV/, then, when ipqamresUrl is given, epgURL
    	// plus the path of ipqamresUrl and '/', then the record format up to its first ';'.
    	StringBuffer sb = new StringBuffer(128);
       	sb.append(EPGConfig.getInstance().getIpqamTimeOut()).append('^').append(dtvRtspUrl).append('&').append("ServiceType=TSTV").append('/');

    	if (null != ipqamresUrl)
    	{
    		// 用EPG地址替换ipqamresUrl中第一个'/'之前的部分
    		ipqamresUrl = epgURL + ipqamresUrl.substring(ipqamresUrl.indexOf('/'), ipqamresUrl.length());
    		sb.append(ipqamresUrl).append('/');
    		if (EPGSysLogger.isDebug())
    		{
    			EPGSysLogger.debug("IPQAMEesUrl = " + ipqamresUrl);
    		}
    	}
        // recordFormat must not be null. "ts;hls" contributes "ts", and a value without ';' is
        // used whole.
        sb.append(recordFormat.split(";")[0]);
        return sb.toString();
    }

    /**
     * 获取Map的值
     * 
     * @param map Map
     * @param key 键
     * @return 值
     */
    public static String getMapValue(final Map map, final String key)
    {
        // Returns "" rather than null for a null or empty map, an absent key or a null value.
        String value = "";
        if (null != map && map.size() != 0 && null != map.get(key))
        {
            value = map.get(key).toString();
        }
        
        return value;
    }
    
    /**
     * Expects result[0] to be a Map and result[1] a list of Content. That list is removed, and a
     * copy without null entries is appended at the end, so with exactly two elements the order
     * stays map then list. COUNTTOTAL is set to the non-null count. The passed list is changed in
     * place and returned.
     */
    public static List getList(final List result)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func getList,remove null from result ");
        }
        
        Map map = (Map) result.get(0);
        
        List<Entity> tempContentList = (List<Entity>) result.remove(1);
        
        List<Entity> contentList = new ArrayList<Entity>(tempContentList);
        
        //异常数据处理
        Iterator itr = contentList.iterator();
        while (itr.hasNext())
        {
            
            Content content = (Content) itr.next();
            if (null == content)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("get a null value,remove it from result ");
                }
                itr.remove(); 
            }
            
        }
        
        map.put("COUNTTOTAL", contentList.size());
        result.add(contentList);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func getList ");
        }
        
        return result;
    }
    
    /**
	 * 通用的按内容类型筛选收藏夹的方法
	 * 
	 * @param favoriteType
	 *            需要筛选的类型
	 * @param itemList
	 *            收藏夹的条目 
	 * @return 根据收藏夹类型筛选的结果
	 */
    public static ArrayList<FavoriteItem> getTypeFavoriteList(
    		FavoriteType favoriteType, List<FavoriteItem> itemList) {
		ArrayList<FavoriteItem> result = new ArrayList<FavoriteItem>();
		Set<String> typeSet = FavoriteType.getType(favoriteType);
		for (FavoriteItem item : itemList) {
			String contentType = item.getContentType();
			if (typeSet.contains(contentType)) {
				result.add(item);
			}
		}
		return result;
	}

	public static ArrayList<FavoriteItem> doMergeFavorite(
			ArrayList<FavoriteItem> acsFavoriteList,
			ArrayList<FavoriteItem> localFavoriteList, UserProfile userInfo) {
		// The limit also sets the capacity of the working lists, so a negative configured limit
		// throws IllegalArgumentException.
		int limit = CommonUtil.getDataSource().getEpgParam().getFavouriteLimit();
		ArrayList<FavoriteItem> retList = new ArrayList<FavoriteItem>(limit);
		ArrayList<FavoriteItem> delList = new ArrayList<FavoriteItem>(limit);
		ArrayList<FavoriteItem> addList = new ArrayList<FavoriteItem>(limit);
		int acslength = acsFavoriteList.size();
		// Only when ACS already holds more than the limit: the list is sorted with the shared
		// comparator, and every entry past the first limit entries is queued for deletion on ACS.
		if (acslength > limit) {
			Collections.sort(acsFavoriteList,
					AbstractFavoriteImpl.FAVORITECOMPARATOR);
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("favorites stored in acs have acheived the limit of favorite, remove the oldest favorites in acs.");
			}
			for (int i = 0; i < (acslength - limit); i++) {
				delList.add(acsFavoriteList.get(acslength - i - 1));
			}
			acsFavoriteList.removeAll(delList);
		}
		// 同一内容在两侧都存在时，保留收藏时间较新的一条
		if (!CollectionUtils.isEmpty(acsFavoriteList)) {
			Iterator iterAcs = acsFavoriteList.iterator();
			while (iterAcs.hasNext()) {
				FavoriteItem tempAcsFavorite = (FavoriteItem) iterAcs.next();
				if (CollectionUtils.isEmpty(localFavoriteList)) {
					break;
				}
				Iterator iterLocal = localFavoriteList.iterator();
				while (iterLocal.hasNext()) {
					FavoriteItem tempLocalFavorite = (FavoriteItem) iterLocal
							.next();
					// Matching is by content id. A strictly newer local entry replaces the ACS
					// one: the ACS copy is deleted and the local copy is re-added. On a tie or an
					// older local time the ACS entry is kept. Both matched entries leave their
					// source lists, so the later addAll calls do not add them twice.
					if (tempLocalFavorite.getContentId().equals(
							tempAcsFavorite.getContentId())) {
						// 如果本地收藏比acs侧收藏新
						if (tempLocalFavorite.getCollectTime().compareTo(
								tempAcsFavorite.getCollectTime()) > 0) {
							delList.add(tempAcsFavorite);
							addList.add(tempLocalFavorite);
							retList.add(tempLocalFavorite);
						} else {
							retList.add(tempAcsFavorite);
						}
						iterLocal.remove();
						iterAcs.remove();
					}
				}
			}
		}
		// Both input lists are changed in place. Matched and trimmed items are no longer in the
		// caller's lists after this call.
		retList.addAll(acsFavoriteList);
		retList.addAll(localFavoriteList);
		// 控制收藏夹大小不大于上限
		int length = retList.size();
		int localLength = localFavoriteList.size();
		if (limit < length) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("Achieve the limit of favorite after merge, the limit is "
								+ limit + " ,remove last added local favorites.");
			}
			// retList holds the matched items, then ACS items, then local items, and the ACS part
			// never exceeds the limit, so any overflow falls on the local tail. Example: limit 3,
			// one matched pair, one other ACS item and three other local items give 5; the last 2
			// local items are dropped from both lists and only 1 local item is sent to ACS.
			for (int i = 0; i < (length - limit); i++) {
				retList.remove(length - i - 1);
				localFavoriteList.remove(localLength - i - 1);
			}
		}
		// Local items left after trimming have no ACS copy yet, so they join the ACS add batch.
		addList.addAll(localFavoriteList);

		// Deletions are sent before additions, so a replaced item is removed on ACS before its
		// newer local copy is added.
		if (!CollectionUtils.isEmpty(delList)) {
			UserContent[] userContents = FavoriteImplHelp.getInstance()
					.generateUserContent(delList);
			int resultFromAcs = ACSClientFactory.getAcsClient(userInfo.getACSIP(), userInfo.getACSPort())
					.delUserContent(userInfo.getUserId(), userContents);
			FavoriteImplHelp.getInstance().handleACSResult(resultFromAcs,
					userInfo);
		}

		if (!CollectionUtils.isEmpty(addList)) {
			UserContent[] userContents = FavoriteImplHelp.getInstance()
					.generateUserContent(addList);
			int resultFromAcs = ACSClientFactory.getAcsClient(userInfo.getACSIP(), userInfo.getACSPort())
					.addUserContents(userInfo.getUserId(), userContents);
			FavoriteImplHelp.getInstance().handleACSResult(resultFromAcs,
					userInfo);
		}
		return retList;
	}
    
    /**
	 * <合并书签一次>
	 * 
	 * @param bookmarkList
	 *            ACS侧的bookmark列表
	 * @param localBookmarkList
	 *            本地存储的BookMark
	 * @return 经过数目控制和合并后的bookmark
	 */
	public static ArrayList<BookmarkItem> doMergeBookmark(
			List<BookmarkItem> bookmarkList,List<BookmarkItem> localBookmarkList, UserProfile userInfo) {
		int bookmarkLimit = CommonUtil.getDataSource().getEpgParam().getBookmarkLimit();
		ArrayList<BookmarkItem> retList = new ArrayList<BookmarkItem>(
				bookmarkLimit);
		ArrayList<BookmarkItem> delList = new ArrayList<BookmarkItem>(
				bookmarkLimit);
		ArrayList<BookmarkItem> addList = new ArrayList<BookmarkItem>(
				bookmarkLimit);
		int acslength = bookmarkList.size();
		if (acslength > bookmarkLimit) {

			Collections.sort(bookmarkList,
					AbstractBookMarkImpl.bookMarkComparator);
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("bookmarks stored in acs have acheived the limit of bookmark, remove the oldest bookmarks in acs.");
			}
			for (int i = 0; i < (acslength - bookmarkLimit); i++) {
				delList.add(bookmarkList.get(acslength - i - 1));
			}
			bookmarkList.removeAll(delList);
		}
		// 同一内容在两侧都存在时，保留updatetime较大的一条
		if (!CollectionUtils.isEmpty(bookmarkList)
				&& !CollectionUtils.isEmpty(localBookmarkList)) {
			Iterator acsIter = bookmarkList.iterator();
			while (acsIter.hasNext()) {
				BookmarkItem tempAcsbookMark = (BookmarkItem) acsIter.next();
				Iterator localIter = localBookmarkList.iterator();
				while (localIter.hasNext()) {
					BookmarkItem tempLocalBookMark = (BookmarkItem) localIter
							.next();
					// Same rule as the favorite merge, keyed on content id and compared by update
					// time. An empty local list skips matching entirely.
					if (tempLocalBookMark.getContentId().equals(
							tempAcsbookMark.getContentId())) {
						// 如果本地书签比acs侧书签新
						if (tempLocalBookMark.getUpdateTime().compareTo(
								tempAcsbookMark.getUpdateTime()) > 0) {
							delList.add(tempAcsbookMark);
							addList.add(tempLocalBookMark);
							retList.add(tempLocalBookMark);
						} else {
							retList.add(tempAcsbookMark);
						}
						// 关键步骤
						localIter.remove();
						acsIter.remove();
					}
				}
			}
		}
		retList.addAll(bookmarkList);
		retList.addAll(localBookmarkList);
		// 控制书签大小不大于上限
		int length = retList.size();
		int localLength = localBookmarkList.size();
		if (bookmarkLimit < length) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("Achieve the limit of bookmark after merge, the limit is "
								+ bookmarkLimit
								+ " ,remove last added local bookmarks.");
			}
			// As in the favorite merge, overflow can only come from the local tail. The dropped
			// local bookmarks are never sent to ACS.
			for (int i = 0; i < (length - bookmarkLimit); i++) {
				retList.remove(length - i - 1);
				localBookmarkList.remove(localLength - i - 1);
			}
		}
		addList.addAll(localBookmarkList);
		// 操作ACS
		// 删除书签
		if (!CollectionUtils.isEmpty(delList)) {
			BookmarkImplHelp.getInstance().deleteItems(delList,userInfo);
		}
		// 添加书签
		if (!CollectionUtils.isEmpty(addList)) {
			BookmarkImplHelp.getInstance().addItems(
					addList.toArray(new BookmarkItem[addList.size()]),
					userInfo);
		}
		return retList;
	}
	
    public static Content getAvailableContent(final String contentId, final String strContentType) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter func getAvailableContent.");
		}
		Content content = null;
		// check the content info
		int contentType = Integer.parseInt(strContentType);
		// Types 0, 4 and 10 are looked up as VOD, 100 as VAS, 200 as Category, and every other
		// value as a channel. A non-numeric strContentType makes parseInt throw
		// NumberFormatException.
		if ((0 == contentType) || 4 == contentType
				|| 10 == contentType) {
			content = (Content) CommonUtil.getDataSource().getItemActually(contentId, VOD.class);
		} else if (contentType == 100) {
			// VAS
			content = (Content) CommonUtil.getDataSource().getItemActually(contentId, VAS.class);
			
		} else if (contentType == 200) {
			// 分类
			content = (Content) CommonUtil.getDataSource().getItemActually(contentId, Category.class);
		} else { 
			Channel channel = (Channel) CommonUtil.getDataSource().getItemActually(contentId, Channel.class);
			if (null != channel) {
				// A channel is returned only when it is live or NVOD. Any other channel yields
				// null, as if not found.
				if (channel.getLive().equals(String.valueOf(1))
						|| channel.getNvod().equals(String.valueOf(1))) {
					content = channel;
				} else {
					content = null;
				}
			}
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit func getAvailableContent,content=" + content);
		}

		return content;
	}
    
    /**
	 * 功能描述: 把acs节点地址加到url后面
	 */
	public static String appendACSAddr(String playUrl, UserProfile userProfile)
	{
		StringBuffer result = new StringBuffer(128);
		String acsUrl = null;
		// 获取ACSAddr地址
		String acsIp = userProfile.getACSIP();
		String acsPort = userProfile.getACSPort();

		// Profile values win. The config fallback is used when either the IP or the port is empty.
		if (StringUtils.isEmpty(acsIp) || StringUtils.isEmpty(acsPort))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("can not get acsAddr from userprofile. get acsAddr from config.");
			}
			String mem4epgServerAddr = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
			// 配置形如 http://ip:port/...，跳过"http://"后取出ip和端口
			acsIp = mem4epgServerAddr.substring(7, mem4epgServerAddr.indexOf(":", 7));
			acsPort = mem4epgServerAddr.substring(mem4epgServerAddr.indexOf(":", 7) + 1,
					mem4epgServerAddr.indexOf("/", 7));
		}

		acsUrl = acsIp.trim() + "|" + acsPort.trim();

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("acs url is: " + acsUrl);
		}
		result.append(playUrl).append('&').append("ACSADDR=").append(acsUrl);

		return result.toString();
	}

	/**
	 * 查询是否支持社交平台
	 * 0 不支持
	 * 1 支持
	 * @return
	 */
	public static boolean isSupportSocial()
	{
		int socialEnable = CommonUtil.getDataSource().getSystemParam().getIsSyncSocialUser();
		
		// Only the value 1 enables it. Any other value counts as unsupported.
		if(1 == socialEnable)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	
	/**
         * 获取发送消息发送的地址
	 * @return
	 */
	public static String getSendMsgToSocialUrl()
	{
		return CommonUtil.getDataSource().getSystemParam().getSocialPlatformAddr();
	}
	
	/**
	 * 根据机顶盒传递进来的播放地址，包装cdn播放地址（视情况进行rtsp-->http协议的切换）
	 * 
	 * @param playUrl  原始播放地址
	 * @return  完整的播放地址
	 */
	public static String wrapCDNPlayURL(final String playUrl, final UserProfile userProfile)
	{
		String newPlayUrl = playUrl;
		if("2".equals(userProfile.getUserBizDomains()[0]))
		{
			newPlayUrl = StringUtils.replace(newPlayUrl, "rtsp://", "http://");
			newPlayUrl = substituteCMSID(newPlayUrl);
		}
		return newPlayUrl;
	}
	
	/**
	 * 将playurl不为igmp地址的url中的cmsid改为前缀配置的值
	 * @return 替换后的播放地址
	 */
	private static String substituteCMSID(String playUrl)
	{
	    // The multicast check ignores case, and such addresses are never rewritten.
	    if (StringUtils.isBlank(playUrl) || playUrl.toLowerCase(Locale.getDefault()).startsWith("igmp://")) {
	    	// 空地址或组播地址
	    	return playUrl;
	    }
	    String result = playUrl;
	    String playbackURLPrefix = CommonUtil.getDataSource().getEpgParam().getPlaybackURLPrefix();
	    if (StringUtils.isNotBlank(playbackURLPrefix)) {
	    	// 如果配置了前缀配置项目,则替换
	    	// eg:rtsp://host:port/cmsid/... 按'/'拆分后为 rtsp:, 空, host:port, cmsid, ...
	        String[] items = playUrl.split("/");
	        String cmsid = null;
	        // URLs with fewer than four '/'-separated parts are returned unchanged.
	        if (null != items && items.length >= 4) {
	            cmsid = items[3];// 取出其中的CMSID节点。
	            if (EPGSysLogger.isDebug()) {
	                EPGSysLogger.debug("original cmsid= " + cmsid + ",playbackURLPrefix=" + playbackURLPrefix);
	            }
	            items[3] = playbackURLPrefix;// 替换成配置的前缀
	            result = StringUtils.join(items, "/");
	        }
	    }
	    
	    return result;
	}
    
    /**
     * <一句话功能简述>
     * <功能详细描述>注销原有session并且创建新session
     * @see [类、类#方法、类#成员]
     */
    public static void destroyOldSession(final HttpServletRequest request)
    {
        HttpSession session = request.getSession(false);
        // Without an existing session nothing is created. With one, a new session is requested
        // even if invalidate failed.
        if (null != session)
        {
        	try {
		        if (EPGSysLogger.isDebug()) {
		            EPGSysLogger.debug("destroying old session id=" + session.getId());
		        }
		        session.invalidate(); // 先注销session
	        } catch (Exception e) {
	            EPGSysLogger.error(EPGUtil.getStackTrace(e));
	        }
	        session = request.getSession(true); // 创建一个新session
	        if (EPGSysLogger.isDebug()) {
	        	EPGSysLogger.debug("created new session id=" + session.getId());
	        }
        }
    }
    
    /**
     * Returns true when the content is unusable: an unsupported type, or no VOD (types 0 and 10)
     * or playbill (type 300) found for the id. False means it exists.
     */
    public static boolean verifyContent(final String proId, final int proType)
    {
    	Content content = null;
        if (10 == proType || 0 == proType)
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(proId, VOD.class);
        }
        else if (300 == proType) //直播回看
        {
        	content = (Content)CommonUtil.getDataSource().getItemActually(proId, Playbill.class);

        }
        else
        {
       	 EPGSysLogger.error("content type is not valid,type should be vod or program.");
       	 return true;
        }
        
        if (null == content) {
       	 EPGSysLogger.error("content is not valid,content is null. contentid is" + proId + " and type is "
                + proType);
       	 return true;
        }
       return false;
    }

	/**
	 * <一句话功能简述> <功能详细描述> 功能1：清空用户的个人数据（包括收藏、书签、断点），以保证最新查询(支持集中VOD断点、书签查询)
	 * 清空了：用户收藏、书签、断点的缓存数据； 并且设置全局sesssion变量，允许从acs侧跟新最新的用户收藏、书签、断点数据；
	 * 
	 * @see [类、类#方法、类#成员]
	 */
	public static void clearPersonalContents(UserProfile userProfile)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("clear user favorite,bookmark,breakpoint.");
		}
		User user = userProfile.getUser();

		if (traceLogger.isTraceEnable(user.getUserId()))
		{
			traceLogger.trace(user.getUserId(), "clear user favorite,bookmark,breakpoint.");
		}
		//清空用户的收藏、书签、断点对应的缓存数据。
		user.setBookmarkList(null);
		user.setFavoList(null);
		user.setBreakpointList(null);
		user.setSitcomBookmarkList(null);
		user.setSitcomBookmarkMap(null);
		//添加全局变量，标识从acs侧更新
		setAllSessionFlag(user.getUserId());
		
		userProfile.setUser(user);
	}
	
	/**
	 * <一句话功能简述> <功能详细描述> 遍历指定用户所有session，并更新数据更新标识；
	 * 
	 * @param userId
	 * @see [类、类#方法、类#成员]
	 */
	private static void setAllSessionFlag(final String userId)
	{
		// The online table maps a user id to all of that user's session records, so every live
		// session of the user is told to reload, not only the caller's.
		Map onlineUserTable = OnlineUsersManager.getInstance().getOnlineUserTable();
		Map<String, OnlineUserRecord> usrs = (Map<String, OnlineUserRecord>) onlineUserTable.get(userId);
		// 在线用户表中没有该用户时直接返回
		if (null == usrs)
		{
			return;
		}
		
		// 取出该用户对应的所有session
		Iterator<OnlineUserRecord> sessionIter = usrs.values().iterator();
		OnlineUserRecord userRecord = null;
		HttpSession userRecordSession = null;
		while (sessionIter.hasNext())
		{
			userRecord = sessionIter.next();
			if (null == userRecord)
			{
				continue;
			}
			// 取出该session
			userRecordSession = userRecord.getSession();
			if (null == userRecordSession)
			{
				continue;
			}
			// 判断session是否有效
			boolean isValid = isSessionValid(userRecordSession);
			if (isValid)
			{
				// 有session,再更新标识
				changeSessionFlag(userRecordSession);
			}
		}
	}
	

	/**
	 * <一句话功能简述> <功能详细描述> 设置用户session是否进行用户收藏、书签、断点变量的重新从acs侧获取。
	 * 
	 * @param userRecordSession
	 * @see [类、类#方法、类#成员]
	 */
	private static void changeSessionFlag(final HttpSession userRecordSession)
	{
		try
		{
			//设置标志位，表明需要从acs侧获取数据。
			userRecordSession.setAttribute("BookmarkFlag", 0);
			userRecordSession.setAttribute("FavoriteFlag", 0);
			userRecordSession.setAttribute("BreakPoint_FLAG", 0);
		} 
		catch (Exception e)
		{
			EPGSysLogger.error(getStackTrace(e));
		}
	}
	  
	/**
	 * <一句话功能简述> <功能详细描述> 判断session是否有效;
	 * 如果是带门面StandardSessionFacade，则通过反射直接操作其实现类StandardSession
	 * 
	 * @param userRecordSession
	 * @return
	 * @see [类、类#方法、类#成员]
	 */
	private static boolean isSessionValid(final Object userRecordSession)
	{
		if (null == userRecordSession)
		{
			return false;
		}
		try
		{
			if (userRecordSession instanceof StandardSessionFacade)
			{
			    // 如果是带门面StandardSessionFacade，则通过反射直接操作其实现类StandardSession
				Field sessionFiled = userRecordSession.getClass().getDeclaredField("session");
				sessionFiled.setAccessible(true);
				return isSessionValid(sessionFiled.get(userRecordSession));
			}
			else if (userRecordSession instanceof StandardSession)
			{
			    // 如果是具体实现类
				StandardSession standardSession = (StandardSession) userRecordSession;
				return standardSession.isValid();
			}
		}
		catch (Exception e)
		{
			EPGSysLogger.error(getStackTrace(e));
		}
		// Any other session implementation counts as invalid, so its flags are never reset.
		return false;
	}
	
	/**
	 * <一句话功能简述> <功能详细描述>新老VAS包转换
	 */
	public static String transCode4Vas(String code)
	{
	    return CodeTransformUtil.transCode4Vas(code);
	}
}
