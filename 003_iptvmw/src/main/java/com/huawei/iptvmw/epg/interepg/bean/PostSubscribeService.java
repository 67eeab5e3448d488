/*
 * Handles a POST subscription request in three stages: it validates the query map, orders the
 * product through ServiceHelpHWCTC, and on a zero return code builds play parameters, fetches
 * every play URL and returns them as JSON. Validation changes the map as it runs: for non-type-1
 * products it fills in serviceId and businessType defaults. The later toString reads in order and
 * buildParametersPlay rely on those defaults, so checkParm has to run before either of them. A
 * request that is not a POST, fails validation, makes order throw, or has no user profile after
 * ordering gets the integer 400 instead of a JSON object. Time-shift URLs are requested only when
 * the channel supports PLTV and shares a service of type 0 or 4 with the ordered product.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.service.hwctc.PlayURLHWCTC;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.Service;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 
 * <p>
 * 统一订购接口：校验参数、订购产品，并返回播放地址和书签信息。
 * </p>
 * 
 */
public class PostSubscribeService implements MutualExcute
{
	/**
	 * Literal text that order treats like a blank serStarttime or serEndtime, passing Java null to
	 * the subscribe call instead.
	 */
	private static final String STRING_NULL = "null";

	/**
	 * Used as the play superVodId when the request has no "supercid" key.
	 */
	private static final String DEFAULT_SUPVODID_ONE = "-1";
	/**
	 * Used as the supVodId sent to subscribeHWCTC when "supVodId" is absent or blank.
	 */
	private static final String DEFAULT_SUPVODID = "-2";

	/**
	 * The KEY_ constants are read from each map that getAllPlayUrl returns, and the matching
	 * RESULT_ constants name the fields written into each JSON URL object.
	 */
	private static final String KEY_CP = "CP";
	private static final String KEY_TIMESHIPURL = "TIMESHIPURL";
	private static final String KEY_PLAYURL = "PLAYURL";
	
	private static final String RESULT_CP = "cp";
	private static final String RESULT_TIMESHIFTURL = "timeshifturl";
	private static final String RESULT_PLAYURL = "playurl";
	
	/**
	 * Keys in the map from EPGUtil.getBookMarkPoint; the breakpoint is used only when the exist
	 * flag equals "1".
	 */
	private static final String BOOKMARK_EXIST = "isExistBookMark";
	private static final String BREAKPOINT = "breakpoint";
	
	/**
	 * Every one of these keys must be present with a non-blank value, and normalEmptyCheck
	 * requires its match count to equal this list's size of nine.
	 */
	private final List<String> ORDER_NEED_KEYLIST = Arrays.asList(new String[] {"productid",
	        "contentid", "playType", "contentType", "continueType", "orderMode", "orderPrice", "serStarttime", "serEndtime" });
	private final List<String> NONEED_KEYLIST = Arrays.asList(new String[] {"serviceId", "supVodId", "businessType" });
	
	/**
	 * Returns either the integer 400 or the JSONObject from buildResult, whose returncode and
	 * description come straight from the subscribe result even when it is non-zero.
	 */
	@Override
	public Object excute(String id, String method, HashMap queryMap, String url)
	{
		if (EPGSysLogger.isDebug())
		{
			StringBuffer sb = new StringBuffer(128);
			sb.append("[PostSubscribeService]Enter excute id=" + id);
			sb.append(";queryParm=" + queryMap);
			sb.append(";method=" + method);
			EPGSysLogger.debug(sb.toString());
		}
		
		if ("POST".equals(method))
		{
			if (checkParm(queryMap))
			{
				Map retMap = null;
				try
				{
					retMap = order(queryMap);
				}
				catch (Exception e)
				{
					
					// Any exception from order becomes 400, including a missing profile and an
					// unparseable supVodId, which checkParmValue does not test.
					EPGSysLogger.error(-1,"order Exception" + StringUtil.getStackTrace(e));
					return 400;
				
				}
				
				// retMap is never null here because order substitutes a RETCODE of -1, but the
				// value stored under RETCODE has to be an Integer for this cast to work.
				int retCode = (Integer)retMap.get("RETCODE");
				JSONArray urlArrays = null;
				String breakpoint = null;
				// Only a successful order looks up URLs and the bookmark; otherwise urls and
				// breakpoint stay null in the result.
				if(0 == retCode)
				{
					// 鉴权
					String oauthid = queryMap.get("OAuthid").toString();
					// The profile is fetched again from the same OAuthid, so if it is gone now,
					// 400 is returned even though the order already went through.
					UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
					if (null == userProfile)
					{
						return 400;
					}
					
					ParametersPlay params = buildParametersPlay(queryMap, userProfile);
					Map<String, String> map = EPGUtil.getBookMarkPoint(params, userProfile);
					
					// 书签
					if("1".equals(map.get(BOOKMARK_EXIST)))
					{
						breakpoint = map.get(BREAKPOINT);
						params.setBeginTime(map.get(BREAKPOINT));				
					}
					
					if (isNeedGetTimeShiftUrl(retMap,queryMap))
					{
						params.setGetTimeShiftUrl(true);
					}
					
					if (EPGSysLogger.isDebug())
					{
						EPGSysLogger.debug("isNeedGetTimeShiftUrl=" + params.isGetTimeShiftUrl());
					}
					
					// Each returned map becomes one JSON object with playurl, timeshifturl and cp,
					// in the order the list gives them.
					List<Map<String,String>> playUrls = new PlayURLHWCTC(userProfile).getAllPlayUrl(params);
					
					urlArrays = new JSONArray();
					for (Map<String,String> playUrlMap : playUrls)
					{
						JSONObject urlArray = new JSONObject();
						urlArray.put(RESULT_PLAYURL, playUrlMap.get(KEY_PLAYURL));
						String timeShifUrl=playUrlMap.get(KEY_TIMESHIPURL);
						urlArray.put(RESULT_TIMESHIFTURL, timeShifUrl);
						urlArray.put(RESULT_CP, playUrlMap.get(KEY_CP));
						urlArrays.add(urlArray);
					}
				}
				
				return buildResult(retMap, urlArrays,breakpoint);
			}
		}
		
		// Reached for any non-POST method and for parameters that fail checkParm.
		return 400;
	}
	
	/**
	 * 判断是否需要获取时移播放信息
	 * @param retMap
	 * @param queryMap
	 * @return
	 */
	private boolean isNeedGetTimeShiftUrl(Map retMap, HashMap queryMap)
	{
		// contentType was already checked by checkParmValue, so this parse only fails if the value
		// changed since then.
		int contentType = Integer.parseInt(queryMap.get("contentType").toString());
		if (EPGUtil.isChannelContent(contentType))
		{
			String contentId = queryMap.get("contentid").toString();
			Channel channel = (Channel) CommonUtil.getDataSource().getItem(contentId, Channel.class);
			
			// Only channels whose isPLTV equals 1 go on to the service comparison; every other
			// channel yields false.
			if (channel.getIsPLTV() == 1)
			{
				Set<String> channelServices = new HashSet<String>();
				
				channelServices.addAll(Arrays.asList(channel.getServiceIds()));
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("channelServices=" + channelServices);
				}
				String pid = queryMap.get("productid").toString();
				Product product = (Product) CommonUtil.getDataSource().getItem(pid, Product.class);
				// An unknown product means there is nothing to compare against, so no time-shift
				// URL is requested.
				if (null == product)
				{
					return false;
				}
				
				Set<String> productServices = new HashSet<String>();
				productServices.addAll(Arrays.asList(product.getServiceIds()));
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("productServices=" + productServices);
				}
				
				// The intersection keeps the services shared by the channel and the product; for
				// example, channel {A,B} and product {B,C} leave {B}, and then B's type decides
				// the result.
				channelServices.retainAll(productServices);
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("retainServices=" + channelServices);
				}
				
				if (CollectionUtils.isNotEmpty(channelServices))
				{
					for (String servcieid : channelServices)
					{
						if (isServiceTypeMatch(servcieid))
						{
							return true;
						}
					}
				}
			}
			else
			{
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("channel is not support pltv");
				}
			}
		}
		
		return false;
	}
	
	/**
	 * 匹配服务类型
	 * @param serviceId
	 * @return
	 */
	private boolean isServiceTypeMatch(String serviceId)
	{
		// A service id missing from the data source counts as no match rather than an error.
		Service service = (Service) CommonUtil.getDataSource().getItem(serviceId,
		        Service.class);
		if (null != service)
		{
			int serviceType = service.getServiceType();
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("serviceid[" + serviceId + "] servcietype=" + serviceType);
			}
			
			if (serviceType == 0 || serviceType == 4)
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 检查传入参数
	 * @param queryMap
	 * @return
	 */
	private boolean checkParm(HashMap queryMap)
	{
		boolean result = false;
		
		// A null or empty map fails at once, before any key is read.
		if (null == queryMap || queryMap.size() == 0)
		{
			return result;
		}
		
		// The && short-circuits, so checkEmpty fills in the businessType default before
		// checkParmValue tries to parse it.
		result = checkEmpty(queryMap) && checkParmValue(queryMap);
		return result;
	}
	
	/**
	 * 公共的判空方法
	 * @param queryMap
	 * @return
	 */
	private boolean checkEmpty(HashMap queryMap)
	{
		boolean result = false;
		if (normalEmptyCheck(queryMap))
		{
			result = specialEmptyCheck(queryMap);
		}
		return result;
	}
	
	/**
	 * 通用的为空校验方法
	 * @param queryMap
	 * @return
	 */
	private boolean normalEmptyCheck(HashMap queryMap)
	{
		Map.Entry mapEntry = null;
		int checkedNum = 0;
		Iterator iterator = queryMap.entrySet().iterator();
		while (iterator.hasNext())
		{
			mapEntry = (Map.Entry) iterator.next();
			String key = (String) mapEntry.getKey();
			// Values are cast to String, so any non-String value in the request map throws
			// ClassCastException outside the try block in excute.
			String value = (String) mapEntry.getValue();
			
			if (ORDER_NEED_KEYLIST.contains(key))
			{
				if (StringUtils.isBlank(value))
				{
					EPGSysLogger.error(-1,key + "can not be null or empty.");
					return false;
				}
				// The counter increases only for required keys with non-blank values, and map keys
				// are unique, so reaching nine means all nine are present.
				checkedNum++;
			}
		}
		
		// Example: a request without contentType counts 8, which is not 9, so validation fails.
		if (ORDER_NEED_KEYLIST.size() != checkedNum)
		{
			EPGSysLogger.error(-1,"some param is null, return false.");
			return false;
		}
		
		return true;
	}
	
	/**
	 * 特殊的判空方法
	 * @param queryMap
	 * @return
	 */
	private boolean specialEmptyCheck(HashMap queryMap)
	{
		// ppv和其他产品校验不同
		String pid = queryMap.get("productid").toString();
		// productid is already known to be non-blank here because normalEmptyCheck ran first.
		Product product = (Product) CommonUtil.getDataSource().getItem(pid, Product.class);
		if (null == product)
		{
			EPGSysLogger.error(-1,"product not exist, productid:" + pid);
			return false;
		}
		
		int productType = product.getProductType();
		// Product type 1 (the ppv case) must supply a non-blank serviceId and businessType.
		if (1 == productType)
		{
			if (null == queryMap.get("serviceId")
			        || StringUtils.isBlank(queryMap.get("serviceId").toString()))
			{
				EPGSysLogger.error(-1,"serviceId can not be null or empty when order ppv.");
				return false;
			}
			
			if (null == queryMap.get("businessType")
			        || StringUtils.isBlank(queryMap.get("businessType").toString()))
			{
				EPGSysLogger.error(-1,"businessType can not be null or empty when order ppv.");
				return false;
			}
			
		}
		else
		{
			// Other product types get "" for a missing serviceId and Integer 0 for a blank
			// businessType, so later toString calls see a value and businessType parses as "0".
			if (null == queryMap.get("serviceId"))
			{
				queryMap.put("serviceId", "");
			}
			
			if (null == queryMap.get("businessType")
			        || StringUtils.isBlank(queryMap.get("businessType").toString()))
			{
				queryMap.put("businessType", 0);
			}
		}
		
		return true;
	}
	
	/**
	 * 校验部分参数的合法性
	 * @param queryMap
	 * @return
	 */
	private boolean checkParmValue(HashMap queryMap)
	{
	    // Only these six keys are tested for integer form; productid, serviceId and supVodId are
	    // not.
	    Object cid = queryMap.get("contentid");
		Object continueType = queryMap.get("continueType");
		Object cType = queryMap.get("contentType");
		
		Object businessType = queryMap.get("businessType");
		Object orderMode = queryMap.get("orderMode");
		return parseInt(cid, continueType, cType, businessType, orderMode, queryMap.get("playType"));
	}
	
	/**
	 * 校验非空参数能否转换为整数
	 * @param strings
	 * @return boolean
	 */
	private boolean parseInt(Object... strings)
	{
		if (null != strings)
		{
			try
			{
				Object obj = null;
				for (int i = 0; i < strings.length; i++)
				{
					obj = strings[i];
					if (null != obj)
					{
						// The parse result is thrown away and only parseability matters: "12a" or
						// "3000000000", which is beyond int range, makes the whole check return
						// false, while null values are skipped.
						Integer.parseInt(obj.toString());
					}
				}
			}
			catch (NumberFormatException e)
			{
				String msg = "contentid or continueType or contentType or businessType or orderMode or supVodId can not transform to number.";
				EPGSysLogger.error(-1,msg);
				return false;
			}
		}
		
		return true;
	}
	
	private Map order(HashMap queryMap)
	{
		// The RuntimeException thrown for a missing profile is caught in excute and turned into
		// 400.
		String oauthid = queryMap.get("OAuthid").toString();
		UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
		if (null == userProfile)
		{
			throw new RuntimeException("userProfile is null,please login");
		}
		
		String cid = queryMap.get("contentid").toString();
		Object supVodIdObj = queryMap.get("supVodId");
		String supVodId = DEFAULT_SUPVODID;
		if (null != supVodIdObj && StringUtils.isNotBlank(supVodIdObj.toString()))
		{
			supVodId = supVodIdObj.toString();
		}
		String pid = queryMap.get("productid").toString();
		// serviceId cannot be null here because specialEmptyCheck put a default in place.
		String sid = queryMap.get("serviceId").toString();
		String cType = queryMap.get("contentType").toString();
		String continueType = queryMap.get("continueType").toString();
		String startTime = queryMap.get("serStarttime").toString();
		String endTime = queryMap.get("serEndtime").toString();
		String businessType = queryMap.get("businessType").toString();
		String orderMode = queryMap.get("orderMode").toString();
		
		if (StringUtils.isBlank(startTime) || STRING_NULL.equals(startTime))
		{
			startTime = null;
		}
		
		if (StringUtils.isBlank(endTime) || STRING_NULL.equals(endTime))
		{
			endTime = null;
		}
		
		ServiceHelpHWCTC serviceHelpHWCTC = new ServiceHelpHWCTC(userProfile);
		// Seven of these arguments are parsed to int here; supVodId and continueType were not all
		// checked earlier, so a bad value throws and ends as 400.
		Map retMap = serviceHelpHWCTC.subscribeHWCTC(pid,
		        sid,
		        Integer.parseInt(continueType),
		        Integer.parseInt(cType),
		        Integer.parseInt(cid),
		        Integer.parseInt(businessType),
		        Integer.parseInt(supVodId),
		        Integer.parseInt(orderMode),
		        startTime,
		        endTime);
		
		// A null result is replaced with RETCODE -1 and a message, so the caller's Integer cast
		// always finds a value.
		if (null == retMap)
		{
			retMap = new HashMap();
			retMap.put("RETCODE", -1);
			retMap.put("RETMSG", "subscribe failed, unknow error.");
		}
		
		return retMap;
	}
	
	private Object buildResult(Map retMap, JSONArray urlArrays, String breakpoint)
	{
		JSONObject json = new JSONObject();
		json.put("returncode", retMap.get("RETCODE"));
		json.put("description", retMap.get("RETMSG"));
		json.put("urls", urlArrays);
		
		// 书签返回
		json.put(StringUtils.lowerCase("breakPoint"), breakpoint);
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Result for the postSubscribeService is " + json);
		}
		
		return json;
	}
	
	/**
	 * 封装播放参数
	 * @param queryMap
	 * @param userProfile
	 * @return
	 */
	private ParametersPlay buildParametersPlay(HashMap queryMap, UserProfile userProfile)
	{
		String progId = queryMap.get("contentid").toString();
		String productId = queryMap.get("productid").toString();
		String serviceId = queryMap.get("serviceId").toString();
		String contentType = queryMap.get("contentType").toString();
		String playType = queryMap.get("playType").toString();
		// This reads "supercid", a different key from the "supVodId" used when ordering, and takes
		// any present value, even a blank one.
		Object superVodIdObj = queryMap.get("supercid");
		String superVodId = DEFAULT_SUPVODID_ONE;
		if (null != superVodIdObj)
		{
			superVodId = superVodIdObj.toString();
		}
		
		// 播放bean
		ParametersPlay params = new ParametersPlay();
		params.setContentId(Integer.parseInt(progId));
		params.setContentType(Integer.parseInt(contentType));
		params.setPlayType(Integer.parseInt(playType));
		params.setProductId(productId);
		params.setServiceId(serviceId);
		params.setSuperVodId(superVodId);
		params.setStbIp(userProfile.getStbIp());
		// The playbill id is always the raw contentid, set before any channel replacement.
		params.setPlaybillId(String.valueOf(progId));
		
		// 回看播放设置跟直播一样的
		if (Integer.parseInt(playType) == 4)
		{
			Playbill playBill = EPGUtil.getPlaybillById(String.valueOf(progId));
			if (playBill != null)
			{
				// 重新设置contentid为节目对应的频道的ID
				params.setContentId(Integer.parseInt(playBill.getChannelID()));
			}
		}
		return params;
	}

	@Override
	public boolean isNeedCheckToken()
	{
		return true;
	}
	
}
