/*
 * Runs paged forward full-text searches and filters the hits per user. A search normalizes
 * position and length, creates a FullSearchResult, wraps the query text with the user's
 * business-domain and area conditions, then asks the remote full-text client for blocks of
 * SEARCH_LENGTH hits starting at the result's startPoint. Each response is split into identifiers,
 * loaded as entities from the repository, checked by the Validator registered for the entity's
 * class, and appended until the requested length is reached; startPoint is then left just past the
 * last hit examined. Spring hands validators in through postProcessAfterInitialization, and
 * afterPropertiesSet publishes the bean as the static instance.
 */
package com.huawei.iptvmw.epg.fulltext.adpater;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.fulltext.FullSearchResult;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.repository.FullTextSearch;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.util.StringUtils;

/**
 * 实现InitializingBean,BeanPostProcessor 装载过滤器
 * 
 * 
 */
public class EpgFullTextNxtPageSearch implements InitializingBean, BeanPostProcessor
{
    /**
     * Set by afterPropertiesSet; getInstance returns null until Spring has initialized this bean.
     */
    private static EpgFullTextNxtPageSearch instance;

    public static EpgFullTextNxtPageSearch getInstance()
    {
        return instance;
    }
    
    /**
     * Created lazily by prepareFullTextClient and rebuilt only when the configured service URL
     * changes; one client serves all callers of this bean.
     */
    protected FullTextSearch fullTextClient;
    
    /**
     * 过滤器的集合
     */
    protected Map<Class, Validator> validatorMap = new HashMap<Class, Validator>();
    
    /**
     * 每次查询的长度
     */
    protected int SEARCH_LENGTH = 100;
    
    /**
     * 全文检索的服务地址
     */
    protected String serviceUrl;
    
    /**
     * 全文检索客户端超时时间
     */
    protected int timeOut;
    
    /**
     * 向后查询
     */
    public FullSearchResult search(UserProfile profile, String searchText, int position, int length)
    {
        // Negative positions start from the first hit.
        if (position < 0)
        {
            position = 0;
        }
        FullSearchResult result = prepareSearchResult(position);
        // A length below zero or above SEARCH_LENGTH (100) is clamped to 100, so one call returns
        // at most 100 entities. Example: search(p, text, -5, 500) searches from 0 for up to 100
        // entities.
        if (length < 0 || length > SEARCH_LENGTH)
        {
            length = SEARCH_LENGTH;
        }
        search(result, profile, searchText, length);
        
        return result;
    }
    
    /**
     * 搜索带关键字
     * @param profile
     * @param searchText
     * @param position
     * @param length
     * @param keyword
     * @param orderType
     * @return
     */
    public FullSearchResult search(UserProfile profile, 
    							   String searchText, 
    							   int position, 
    							   int length,
    							   String keyword,
    							   String orderType)
    {
        // Same clamping as the plain search; the order type is stored on the result so the keyword
        // search can pass it to a third-party platform.
        if (position < 0)
        {
            position = 0;
        }
        FullSearchResult result = prepareSearchResult(position,orderType);
        if (length < 0 || length > SEARCH_LENGTH)
        {
            length = SEARCH_LENGTH;
        }
        search(result, profile, searchText, length, keyword);
        
        return result;
    }

    private FullSearchResult prepareSearchResult(int startPoint, String orderType)
    {
		// Both cursors start at the same position; the forward search moves startPoint and the
		// backward search moves lastStartPoint.
		FullSearchResult result = new FullSearchResult();
        result.setLastStartPoint(startPoint);
        result.setStartPoint(startPoint);
        result.setOrderType(orderType);
		return result;
	}

	/**
     * 根据用户参数生成查询后的结果
     * 
     * @param startPoint
     * @return FullSearchResult
     */
    protected FullSearchResult prepareSearchResult(int startPoint)
    {
        FullSearchResult result = new FullSearchResult();
        result.setLastStartPoint(startPoint);
        result.setStartPoint(startPoint);
        return result;
    }


    protected void search(FullSearchResult result, UserProfile profile, String searchText, int length)
    {
        // Without a profile the text is sent unwrapped, and isValid then accepts every non-null
        // entity.
        String searchResultStr;
        // 安全过滤,禁止产品线和区域欺骗
        if (null != profile)
        {
            // 拼接安全查询条件
            searchText = prepareSearchText(profile, searchText);
        }
        prepareFullTextClient();
        // Any exception, including a call on a client that could not be created, is logged and
        // ends the search with whatever has been collected so far.
        try
        {
            // Each round asks for a full SEARCH_LENGTH block even when fewer entities are still
            // needed, because validation may reject some hits; postProcessAfterSearch sets
            // searchEnd when a fetch yields nothing or the length is filled.
            while (!result.isSearchEnd())
            {
                int startPoint = result.getStartPoint();
                // 第一个参数是关键字,这里传一个空
                searchResultStr = fullTextClient.search("", startPoint, SEARCH_LENGTH, searchText);
                postProcessAfterSearch(result, searchResultStr, profile, length);
            }
        }
        catch (Throwable ex)
        {
            EPGSysLogger.error(EPGUtil.getStackTrace(ex));
        }
    }
    
    /**
     * 搜索带关键字
     * @param result
     * @param profile
     * @param searchText
     * @param length
     * @param keyword
     */
    protected void search(FullSearchResult result, 
				    	  UserProfile profile, 
				    	  String searchText, 
				    	  int length,
				    	  String keyword)
    {
        // 产品线,区域编码加到搜索key值上
        if (null != profile)
        {
            // 拼接安全查询条件
            searchText = prepareSearchText(profile, searchText);
        }
        // 关键字拼接到搜索字段上
        try
        {
            // The keyword is appended as an encoded "_keyword=<keyword>" suffix after the already
            // wrapped text; if encoding fails, the text is sent without it.
            StringBuffer keywordSuffix = new StringBuffer();
            keywordSuffix.append("_keyword=");
            keywordSuffix.append(keyword);
            searchText += URLEncoder.encode(keywordSuffix.toString(), "UTF-8");
        }
        catch (Throwable e)
        {
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }
        
        prepareFullTextClient();
        // Unlike the plain search, only one block is fetched, so fewer than length entities may
        // come back when hits are rejected; the result's startPoint shows where a further page
        // would begin.
        int startPoint = result.getStartPoint();
        String orderType = result.getOrderType();
        
        String searchResultStr = null;
		try
		{
			// The order type is passed only to a third-party platform and only when it is
			// non-empty.
			if (InternetEPGUtil.isThirdPartSearchPlatform() && !StringUtil.isNullString(orderType))
			{
				// 第三方搜索平台按排序方式查询
				searchResultStr = fullTextClient.search("", startPoint, SEARCH_LENGTH, searchText, orderType);
			} else
			{
				searchResultStr = fullTextClient.search("", startPoint, SEARCH_LENGTH, searchText);
			}
			
			postProcessAfterSearch(result, searchResultStr, profile, length);
		} catch (Throwable ex)
		{
			EPGSysLogger.error(EPGUtil.getStackTrace(ex));
		}
    }
    
    protected void prepareFullTextClient()
    {
        try
        {
        	// The service URL is read from the EPG parameters on every call; a failure is logged
        	// and leaves the previous client, or null, in place.
        	String newServiceUrl = CommonUtil.getDataSource().getEpgParam().getFullTextSearchUrl();
        	// 初始化以及服务地址变化时才重建client实例
            if (fullTextClient == null || checkSearchUrlChange(newServiceUrl))
            {
            	serviceUrl = newServiceUrl;
                fullTextClient = FullTextSearch.Client.getClient(serviceUrl, getTimeOut());
            }
        }
        catch (Throwable e)
        {
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }
    }
    
    /**
     * 检查配置动化之后是否改变
     * @param newServiceUrl
     * @return
     */
	protected boolean checkSearchUrlChange(String newServiceUrl)
	{
		// Reports a change when no URL is recorded yet or the recorded URL differs from the new
		// one; when none is recorded it also stores the new URL. Example: recorded "x" and new "y"
		// give true, recorded "x" and new "x" give false.
		boolean isChange = false;
        if (StringUtil.isNullString(serviceUrl))
        {
        	serviceUrl = newServiceUrl;
        	isChange = true;
        }
        else if (!serviceUrl.equals(newServiceUrl))
        {
        	isChange = true;
        }  
        if (EPGSysLogger.isDebug()) 
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Full Text Service URL ");
            sb.append("isChange = ").append(isChange);
            sb.append("oldServiceUrl = ").append(serviceUrl);
            sb.append("newServiceUrl = ").append(newServiceUrl);
            EPGSysLogger.debug(sb.toString());
        }
        // This only logs; the method still returns its result and the caller goes on.
        if(StringUtil.isNullString(serviceUrl) && StringUtil.isNullString(newServiceUrl))
        {
        	EPGSysLogger.error(" serviceUrl && newServiceUrl cann't be null together.please check epgparam");
        }
        return isChange;
		
	}

    /**
     * 处理查询完成后的事宜:过滤等等
     * 
     * @param result 查询结果
     * @param searchResultStr 全文检索返回的字符串
     * @param profile 用户
     * @param length 需要的结果个数
     */
    protected void postProcessAfterSearch(FullSearchResult result,
            String searchResultStr, UserProfile profile,int length)
    {
        // 处理查询的结果，得到代码
        List contents = processSearchResult(searchResultStr, result);
        // A null list, from an empty response or a failed load, ends the search.
        if (contents == null)
        {
            // 没有查询结果则结束搜索
            result.setSearchEnd(true);
            return;
        }
        // 遍历对象
        int passedNumber = 0;
        // Walks the loaded entities in order; passedNumber counts every entity examined, rejected
        // ones included.
        for (; passedNumber <= contents.size() - 1; passedNumber++)
        {
            Entity obj = (Entity) contents.get(passedNumber);
            // 过滤加入
            if (result.size() < length && isValid(obj, profile))
            {
                result.addEntity(obj);
            }            
            if (result.size() >= length)
            {// 如果生成的结果已经达到所需求的长度，则强制跳出
                // Counts the entity just added before breaking, so the cursor lands after it.
                // Example: startPoint 0, length 3, with the entities at indexes 0, 2 and 4 valid:
                // the loop breaks at index 4 with passedNumber 5, and the next page starts at 5.
                passedNumber++;
                result.setSearchEnd(true);
                break;
            }
        }      
       
        // When the block runs out before length is filled, passedNumber equals the block size and
        // the next round fetches the following block.
        int startPoint = result.getStartPoint() + passedNumber;
        result.setStartPoint(startPoint);
    }
    
    /**
     * 将全文检索返回的字符串处理成对象列表
     * @param searchResultStr 全文检索返回的字符串
     * @param result 查询结果
     * @return
     */
    protected List processSearchResult(String searchResultStr,
            FullSearchResult result)
    {        
        // 为空的话返回空,不需要做数据库查询了
        if (!StringUtils.hasText(searchResultStr))
        {
            // Returning null rather than an empty list is what tells the callers to stop fetching.
            return null;
        }

        String[] searchResultList = parseSearchResult(searchResultStr, result);
        List contents = null;
        try
        {
			// On a third-party platform the identifiers are content codes loaded with loadByCode;
			// otherwise they go to load. Load failures are logged and leave null, which ends the
			// search.
			if (InternetEPGUtil.isThirdPartSearchPlatform())
			{
				contents = RepositoryInf.Entry.getRepository().loadByCode(searchResultList);
			} else
			{
				contents = RepositoryInf.Entry.getRepository().load(searchResultList);
			}
		} catch (Throwable e)
		{
			EPGSysLogger.error(EPGUtil.getStackTrace(e));
		}
        return contents;
    }

    /**
     * 处理搜索条件：防止区域欺骗
     * @param profile 用户
     * @param searchText 查询的条件
     */
    protected String prepareSearchText(UserProfile profile,String searchText)
    {
        // Builds __(bizDomains:d ...) __(areaIds:"a" ...) __zig_all:(text) and URL-encodes it in
        // UTF-8. Example: domains [x], areas [y] and text abc give __(bizDomains:x )
        // __(areaIds:"y" ) __zig_all:(abc) before encoding; if encoding fails, the unencoded
        // string is returned.
        StringBuffer sb = new StringBuffer("__(");

        for (String bizDomain : profile.getUserBizDomains())
        {
            sb.append("bizDomains:");
            sb.append(bizDomain);
            sb.append(" ");
        }
        sb.append(") __(");

        for (String areaId : profile.getRelationAreaIds())
        {
            sb.append("areaIds:\"");
            sb.append(areaId);
            sb.append("\"");
            sb.append(" ");
        }
        sb.append(") __zig_all:(");

        searchText = sb.append(searchText).append(")").toString();

        try
        {
            searchText = URLEncoder.encode(searchText, "UTF-8");
        }
        catch (Throwable e)
        {
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }
        return searchText;
    }

    /**
     * 验证对象的合法性
     * @param entity 对象
     * @param profile 验证的条件
     */
    protected boolean isValid(Entity entity, UserProfile profile)
    {
        // Null entities are rejected; without a profile, or with no validator for the entity's
        // class, every entity passes.
        if (null == entity)
        {
            return false;
        }
        if (null == profile)
        {
            return true;
        }
        // Lookup uses the exact runtime class, so a subclass of a registered type is not checked.
        Validator validator = validatorMap.get(entity.getClass());
        if (null != validator)
        {
            return validator.validate(entity, profile);
        }
        return true;
    }
    
    /**
     * 将全文检索返回的字符串转化为数组  
     * 
     * @param searchResult 待转的串
     * @return 返回的数组
     */
    protected String[] parseSearchResult(String searchResult, FullSearchResult result)
    {
        if (!StringUtils.hasText(searchResult))
        {
            return new String[0];
        }
        
        // The response is ";"-separated: the first token is the total hit count and the rest are
        // identifiers. Example: "2;c1;c2" gives total 2 and [c1, c2]; a non-numeric first token
        // throws NumberFormatException.
        String[] tokenizeToStringArray = StringUtils.tokenizeToStringArray(searchResult, ";");
        // 总共有多少个结果
        result.setTotalSize(Integer.parseInt(tokenizeToStringArray[0]));
        
        // 取得拆分后得Code集合
        int size = tokenizeToStringArray.length - 1;
        String[] searchResultList = new String[size];               
        // 第三方搜索平台返回结果需要截取逗号后的第二段
        if (InternetEPGUtil.isThirdPartSearchPlatform())
        {   
            String[] bean;
            for (int i = 0; i < size; i++)
            {
                bean = StringUtils.split(tokenizeToStringArray[i + 1], ",");
                searchResultList[i] = bean[1];
            }
            
            return searchResultList;
        }      
        for (int i = 0; i < size; i++)
        {
            searchResultList[i] = tokenizeToStringArray[i + 1];
        }
        
        return searchResultList;
    }
        
    public void addValidator(Validator validator)
    {
        // Keyed by getType, so a later validator for the same type replaces an earlier one.
        this.validatorMap.put(validator.getType(), validator);
    }

    public void afterPropertiesSet() throws Exception
    {
        initInstance();        
    }

    private void initInstance()
    {
            EpgFullTextNxtPageSearch.instance = this;
    }

    public void setTimeOut(int timeOut)
    {
        this.timeOut = timeOut;
    }

    public int getTimeOut()
    {
        return timeOut;
    }

    public Object postProcessAfterInitialization(Object bean, String beanName)throws BeansException
    {
        if(bean instanceof Validator)
        {
            // Every bean implementing Validator is registered as it finishes initializing, so
            // validators only need to be declared as beans; this method also replaces any earlier
            // validator for the same type.
            this.validatorMap.put(((Validator)bean).getType(),(Validator)bean);
        }
        return bean;
    }

    public Object postProcessBeforeInitialization(Object bean, String beanName)throws BeansException
    {
        return bean;
    }    
    
    public String getHotKeywords(int counts)
    {
        prepareFullTextClient();
        // Asks for the first counts entries of the literal query "keyword" and returns the raw
        // response, with no parsing or validation.
        return fullTextClient.search("", 0, counts, "keyword");
    }    
}
