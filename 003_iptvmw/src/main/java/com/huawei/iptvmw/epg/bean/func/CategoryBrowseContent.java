/*
 * Answers category-browsing questions for one servlet request. It decides whether a category leads
 * to sub-categories or to content of a given kind, lists sub-categories and contents, and collects
 * top-level category ids. Most checks first run getCategoryByCategoryId, which loads the category
 * from the repository and filters it by the user's relation areas, user group and data business
 * domains. They then query children by parentCategoryId and, when there are none, query content by
 * categoryId together with user-group and SP conditions. Most helper results are two-element
 * lists: index 0 is a count map and index 1 is the item list. The stored request is registered
 * with CategoryCacheMap, which supplies the cached category info maps, and a fresh UserProfile is
 * also built from it to read the multi-mix strategy id.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataCategoryImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataVASImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataVODImplHelp;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.GenericCallBack;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.util.CollectionUtils;

/**
 * 栏目浏览
 */
public class CategoryBrowseContent
{
	
	/**
	 * 根据栏目ID获取栏目信息时的标记
	 */
	private static final int GET_CATEGORY_BY_CATEID = 1;
	
	/**
	 * 根据父栏目ID获取子栏目信息时的标记
	 */
	private static final int GET_SUBCATEGORY_BY_CATEID = 2;
	
	/**
	 * customBuildable 为 0 或 1 的条件
	 */
	private static Condition customBuilder = Conditions.orCondition(Conditions.eqCondition("customBuildable", "0"),
			Conditions.eqCondition("customBuildable", "1"));
	
	/**
	 * Request passed to the constructor. buildCategoryInfo hands it back to CategoryCacheMap
	 * before each cache read, and the channel and content lookups build a new UserProfile from it,
	 * so an instance is tied to the request it was created with.
	 */
	private HttpServletRequest request;
	
	/**
	 * 获取跟踪日志工具类的实例
	 */
	private final TraceLogger traceLogger = TraceLogger.getLogger();
	
	/**
	 * Marks the request with the getCategoryDetailFalg attribute and registers it as
	 * CategoryCacheMap's current request right away, so the cache already has a request before any
	 * method of this instance runs.
	 */
	public CategoryBrowseContent(HttpServletRequest req)
	{
		this.request = req;
		req.setAttribute("getCategoryDetailFalg", "flag");
		CategoryCacheMap.setCurrentRequest(req);
	}
	
	/**
	 * Classifies a category for channel browsing. It returns 1 when the category has at least one
	 * sub-category visible to the user, and 0 when it is a channel category with at least one
	 * channel for this user. Every other outcome returns 117506048. The steps run in a fixed
	 * order, each ending the call early: category lookup, sub-category lookup, type check, channel
	 * lookup.
	 */
	public int getSubTypeOrChannel(String categoryId, UserProfile userProfile)
	{
		if (traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append("Enter Func [CategoryBrowseContent.getSubTypeOrChannel()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",categoryId=").append(categoryId);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		
		// A null or empty id returns the error code before any repository lookup.
		if (StringUtil.isNullString(categoryId))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Input parameter is invalid.");
			}
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrChannel()],Input parameter is invalid.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return 117506048;
		}
		
		List reList = null;
		
		// The -1, -1 paging values are only written to the trace inside getCategoryByCategoryId.
		// That method always returns [count map, list of at most one Category], so the real
		// existence test is the list at index 1 below.
		reList = getCategoryByCategoryId(categoryId, -1, -1, userProfile);
		
		if (reList.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("No result.");
			}
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrChannel()],The category is invalid.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return 117506048;
		}
		
		List cateList = (List) reList.get(1);
		
		if (null == cateList || cateList.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("No such category.");
			}
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrChannel()],No such category.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return 117506048;
		}
		
		// The list holds only the requested category. Its categoryType String is parsed with
		// Integer.parseInt further down, so a non-numeric type throws NumberFormatException
		// instead of producing the error code.
		Category cate = (Category) cateList.get(0);
		
		// hasChildren alone does not decide the result. When it is 1 but the filtered child query
		// returns nothing, control falls through to the type check. Example: hasChildren=1, no
		// child visible to this user, a channel-type category with channels: result 0.
		if (1 == cate.getHasChildren())
		{
			reList = getSubCategoryByCategoryId(categoryId, -1, -1, userProfile);
			
			if (reList.isEmpty())
			{
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("Result is empty.");
				}
				if (traceLogger.isTraceEnable())
				{
					StringBuffer sb = new StringBuffer();
					
					sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrChannel()],The category is invalid.Result:");
					sb.append("result=").append(117506048);
					traceLogger.trace(userProfile.getUserId(), sb.toString());
				}
				return 117506048;
			}
			
			List subCateList = (List) reList.get(1);
			
			// Only a non-empty child list ends the check with 1; a null or empty one continues to
			// the channel-type gate.
			if (null != subCateList && !subCateList.isEmpty())
			{
				if (traceLogger.isTraceEnable())
				{
					StringBuffer sb = new StringBuffer();
					
					sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrChannel()],Result:");
					sb.append("result=").append(1);
					traceLogger.trace(userProfile.getUserId(), sb.toString());
				}
				return 1;
			}
		}
		
		// 非频道栏目直接返回
		if (!EPGUtil.isChannelSubject(Integer.parseInt(cate.getCategoryType())))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("This subject is not a channel subject!");
			}
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrChannel()],This subject is not a channel subject.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return 117506048;
		}
		
		// Channels are queried only for categories that passed the type gate. A non-empty channel
		// list at index 1 is the one path that yields 0.
		reList = getChannelByCategoryId(categoryId, userProfile);
		
		if (reList.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("The category is invalid.");
			}
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrChannel()],The category is invalid.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return 117506048;
		}
		
		List chanList = (List) reList.get(1);
		
		if (null == chanList || chanList.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("The category doesn't have channel in the area.");
			}
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrChannel()],Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return 117506048;
		}
		
		if (traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrChannel()],Result:");
			sb.append("result=").append(0);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		return 0;
	}
	
	/**
	 * Same decision sequence as getSubTypeOrChannel, except that the gate is EPGUtil.isVodSubject
	 * and the final lookup is getVODByCategoryId. So 0 means a VOD-type category with at least one
	 * film visible to this user, and 1 still means visible sub-categories.
	 */
	public int getSubTypeOrVod(String subjectId, UserProfile userProfile)
	{
		if (traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append("Enter Func [CategoryBrowseContent.getSubTypeOrVod()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",categoryId=").append(subjectId);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		
		if (StringUtil.isNullString(subjectId))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Input parameter is invalid.");
			}
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrVod()],Input parameter is invalid.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return 117506048;
		}
		
		List returnList = null;
		
		// Validates the category against the user's areas, group and data domains; the returned
		// pair is never empty.
		returnList = getCategoryByCategoryId(subjectId, -1, -1, userProfile);
		
		if (returnList.isEmpty())
		{
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrVod()],The category is invalid.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Result is null.");
			}
			return 117506048;
		}
		
		List list = (List) returnList.get(1);
		
		if (null == list || list.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("No such category.");
			}
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrVod()],No such category.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return 117506048;
		}
		
		Category cate = (Category) list.get(0);
		
		// As in the channel check, a parent with hasChildren=1 but no visible children falls
		// through to the VOD type gate rather than failing.
		if (1 == cate.getHasChildren())
		{
			returnList = getSubCategoryByCategoryId(subjectId, -1, -1, userProfile);
			
			if (returnList.isEmpty())
			{
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("The category is invalid.");
				}
				if (traceLogger.isTraceEnable())
				{
					StringBuffer t = new StringBuffer();
					
					t.append("Exit Func [CategoryBrowseContent.getSubTypeOrVod()],Result:");
					t.append("result=").append(117506048);
					traceLogger.trace(userProfile.getUserId(), t.toString());
				}
				return 117506048;
			}
			
			List subCateList = (List) returnList.get(1);
			
			if (null != subCateList && !subCateList.isEmpty())
			{
				if (traceLogger.isTraceEnable())
				{
					StringBuffer sb = new StringBuffer();
					
					sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrVod()],Result:");
					sb.append("result=").append(1);
					traceLogger.trace(userProfile.getUserId(), sb.toString());
				}
				return 1;
			}
		}
		
		// 非点播栏目直接返回
		if (!EPGUtil.isVodSubject(Integer.parseInt(cate.getCategoryType())))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("This subject is not a vod subject!");
			}
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrVod()],This subject is not a vod subject.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return 117506048;
		}
		
		// Reached only by a VOD-type category with no visible sub-categories.
		returnList = getVODByCategoryId(subjectId, userProfile);
		
		if (returnList.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("The category is invalid.");
			}
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrVod()],The category is invalid.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return 117506048;
		}
		
		List vodList = (List) returnList.get(1);
		
		if (null == vodList || vodList.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("The category doesn't have vod in the area.");
			}
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrVod()],The category doesn't have vod in the area.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return 117506048;
		}
		
		if (traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append("Exit Func [CategoryBrowseContent.getSubTypeOrVod()],Result:");
			sb.append("result=").append(0);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		return 0;
	}
	
	/**
	 * Variant of the same check with no trace logging. The type gate accepts only categoryType
	 * 100, and 0 means getVASByCategoryId found at least one item. CollectionUtils.isEmpty treats
	 * null and empty lists alike.
	 */
	public int getSubTypeOrVas(String id, UserProfile profile)
	{
		if (StringUtil.isNullString(id))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Input parameter is invalid.");
			}
			return 117506048;
		}
		
		List resultLs = null;
		
		resultLs = getCategoryByCategoryId(id, -1, -1, profile);
		
		if (resultLs.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("The category is invalid.");
			}
			return 117506048;
		}
		
		List categoryList = (List) resultLs.get(1);
		
		if (CollectionUtils.isEmpty(categoryList))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("No such category.");
			}
			return 117506048;
		}
		
		Category cate = (Category) categoryList.get(0);
		
		// A parent with hasChildren=1 and no visible children is still judged by its own type and
		// items.
		if (1 == cate.getHasChildren())
		{
			resultLs = getSubCategoryByCategoryId(id, -1, -1, profile);
			
			if (resultLs.isEmpty())
			{
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("The category is invalid.");
				}
				return 117506048;
			}
			
			List subCateList = (List) resultLs.get(1);
			
			if (!CollectionUtils.isEmpty(subCateList))
			{
				return 1;
			}
		}
		
		// 非增值业务栏目直接返回
		if (100 != Integer.parseInt(cate.getCategoryType()))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("This subject is not a vas subject!");
			}
			return 117506048;
		}
		
		// Reached only when the category is type 100 and no visible sub-category was found.
		resultLs = getVASByCategoryId(id, profile);
		
		if (resultLs.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("The category is invalid.");
			}
			return 117506048;
		}
		
		List vasList = (List) resultLs.get(1);
		
		if (null == vasList || vasList.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("The category doesn't have vas in the area.");
			}
			
			return 117506048;
		}
		return 0;
	}
	
	/**
	 * Same pattern for the category type 9999 named in the comment below. Only that type passes
	 * the gate, and 0 means getMixContentByCategoryId returned at least one item.
	 */
	public int getSubTypeOrContent(String categoryId, UserProfile userProfile)
	{
		if (StringUtil.isNullString(categoryId))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Input parameter is invalid.");
			}
			return 117506048;
		}
		
		List getRetList = null;
		
		getRetList = getCategoryByCategoryId(categoryId, -1, -1, userProfile);
		
		if (getRetList.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("retList is empty.");
			}
			return 117506048;
		}
		
		List categoryList = (List) getRetList.get(1);
		
		if (null == categoryList || categoryList.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("No such category.");
			}
			return 117506048;
		}
		
		Category cate = (Category) categoryList.get(0);
		
		// Visible children win over everything else and end with 1; an empty child list falls
		// through to the type gate.
		if (1 == cate.getHasChildren())
		{
			getRetList = getSubCategoryByCategoryId(categoryId, -1, -1, userProfile);
			
			if (getRetList.isEmpty())
			{
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("The category is invalid.");
				}
				return 117506048;
			}
			
			List subCateList = (List) getRetList.get(1);
			
			if (null != subCateList && !subCateList.isEmpty())
			{
				return 1;
			}
		}
		
		// 获取业务类型，如果是mix子栏目，就找mix
		if (9999 != Integer.parseInt(cate.getCategoryType()))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("This subject is not a mix subject!");
			}
			return 117506048;
		}
		
		// Mixed contents are queried only after the type gate; an empty list at index 1 gives the
		// error code.
		getRetList = getMixContentByCategoryId(categoryId, userProfile);
		
		if (getRetList.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("The category is invalid.");
			}
			return 117506048;
		}
		
		List mixList = (List) getRetList.get(1);
		
		if (null == mixList || mixList.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("The category doesn't have vas in the area.");
			}
			
			return 117506048;
		}
		return 0;
	}
	
	/**
	 * Builds the pair that the callers read. Index 0 is a map with COUNTTOTAL 1 or 0 and RETCODE
	 * 0; index 1 is a list holding the category when it exists and passes
	 * EPGCommonCheck.checkCategory for the user's areas, group and data domains. station and
	 * length appear only in the trace, and the outer list always has two elements.
	 */
	private List getCategoryByCategoryId(String categoryId, int station, int length, UserProfile profile)
	{
		List retList = new ArrayList(2);
		List catList = new ArrayList(1);
		Map map = new HashMap(2);
		
		String[] areaIds = profile.getRelationAreaIds();
		
		String[] dataBizdomains = profile.getDataBizDomain();
		
		String userGroupId = profile.getUserGroupId();
		
		if (traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append("Enter Func[CategoryBrowseContent.getCategoryByCategoryId()],Parameters:").append("categoryId=")
					.append(categoryId).append("|station=").append(station).append("|length=").append(length)
					.append("|areaIds=").append(EPGUtil.toString(areaIds)).append("|dataBizdomains=")
					.append(EPGUtil.toString(dataBizdomains)).append("|userGroupId=")
					.append(EPGUtil.toString(userGroupId));
			
			traceLogger.trace(profile.getUserId(), sb.toString());
		}
		
		// Single-item fetch by id from the repository; the null case is handled below.
		Category category = (Category) RepositoryFactory.factory().getItem(categoryId, Category.class);
		
		// The null test comes first so checkCategory never receives null. A category that fails
		// the check is reported exactly like a missing one, with an empty list and COUNTTOTAL 0.
		if (null != category
				&& EPGCommonCheck.checkCategory(category, areaIds, userGroupId, dataBizdomains))
		{
			if (traceLogger.isTraceEnable())
			{
				traceLogger
						.trace(profile.getUserId(),
								"Exit Func[CategoryBrowseContent.getCategoryByCategoryId()],Parameters:category="
										+ category.toString());
			}
			map.put("COUNTTOTAL", 1);
			map.put("RETCODE", 0);
			catList.add(category);
		}
		else
		{
			if (traceLogger.isTraceEnable())
			{
				if (null == category)
					traceLogger.trace(profile.getUserId(),
							"Exit Func[CategoryBrowseContent.getCategoryByCategoryId()]category is null");
				else
					traceLogger
							.trace(profile.getUserId(),
									"Exit Func[CategoryBrowseContent.getCategoryByCategoryId()]check is error "
											+ category.toString());
			}
			// RETCODE is 0 on this path as well, so only the list at index 1 tells a caller
			// whether the category was found.
			map.put("COUNTTOTAL", 0);
			map.put("RETCODE", 0);
		}
		
		// The order matters: callers read get(0) as the count map and get(1) as the category list.
		retList.add(map);
		retList.add(catList);
		
		return retList;
	}
	
	/**
	 * 根据父栏目ID获取子栏目信息
	 * 
	 * @param categoryId 父栏目ID
	 * @param station 开始记录
	 * @param length 返回记录条数
	 * @param userProfile UserProfile
	 * @return List
	 */
	public List getSubCategoryByCategoryId(String categoryId, int station, int length, UserProfile userProfile)
	{
		if (traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append("Enter Func [CategoryBrowseContent.getSubCategoryByCategoryId()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",categoryId=").append(categoryId);
			sb.append(",station=").append(station);
			sb.append(",length=").append(length);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		
		// Children are matched only by parentCategoryId. The user profile and the paging values go
		// unchanged to DataCategoryImplHelp.getCategoryList, whose last argument here is false.
		Condition subCateCond = Conditions.eqCondition("parentCategoryId", categoryId);
		
		DataCategoryImplHelp cateHelp = DataCategoryImplHelp.getInstance();
		
		// Returned as produced by the helper; callers read index 1 as the child list.
		List retList = cateHelp.getCategoryList(subCateCond, userProfile, station, length, false);
		
		if (traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append("Exit Func [CategoryBrowseContent.getSubCategoryByCategoryId()],Result:");
			sb.append("retList=").append(EPGUtil.toString(retList));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		return retList;
	}
	
	/**
	 * Builds the channel filter: categoryId AND the user-group content condition AND the SP/user
	 * business domain condition AND strategyIDs equal to the multi-mix strategy id. It then asks
	 * DataChannelImplHelp for the channels with ParamsChanBrower built from the profile.
	 */
	private List getChannelByCategoryId(String categoryId, UserProfile profile)
	{
		if (traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append("Enter Func [CategoryBrowseContent.getChannelByCategoryId()],Parameters:");
			sb.append("userIP=").append(profile.getStbIp());
			sb.append(",categoryId=").append(categoryId);
			sb.append(",userMultiMixStrategyId=").append(profile.getUserMultiMixStrategyId());
			traceLogger.trace(profile.getUserId(), sb.toString());
		}
		Condition chanCondition = Conditions.eqCondition("categoryId", categoryId);
		// The user-group condition comes from EPGUtil.buildContentGroupCond on the profile's group
		// id, as in the other content lookups.
		chanCondition = Conditions.andCondition(chanCondition,
				EPGUtil.buildContentGroupCond(profile.getUserGroupId()));
		// 构建筛选频道的SP条件
		Condition spCondition = SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(profile);
		// Without an SP condition the query still runs, narrowed only by category, group and
		// strategy, and the failure is logged at error level.
		if (spCondition != null)
		{
			chanCondition = Conditions.andCondition(chanCondition, spCondition);
		}
		else
		{
			EPGSysLogger.error("Build spIDs condition failed !!!");
		}
		
		// The strategy id is read from a UserProfile built from the stored request, not from the
		// profile argument. The profile argument supplies the trace values, the group and SP
		// conditions and the channel parameters.
		UserProfile userProfile = new UserProfile(request);
		
		int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiMixStrategyId);
		}
		
		Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);
		
		chanCondition = Conditions.andCondition(chanCondition, strategyIDsCon);
		
		DataChannelImplHelp chanHelp = DataChannelImplHelp.getInstance();
		
		ParamsChanBrower channelParam = new ParamsChanBrower(profile);
		
		// ParamsPageQuery.DEFAULT supplies the paging, and the last argument is null.
		List retList = chanHelp.getChanList(chanCondition, channelParam, ParamsPageQuery.DEFAULT, null);
		
		if (traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append("Exit Func [CategoryBrowseContent.getChannelByCategoryId()],Result:");
			sb.append("retList=").append(EPGUtil.toString(retList));
			traceLogger.trace(profile.getUserId(), sb.toString());
		}
		return retList;
	}
	
	/**
	 * Lists films for a category. The filter is categoryId AND the user-group condition AND, when
	 * it can be built, the SP condition from buildSpDataBizDomainCondition; the channel lookup
	 * uses buildSpUserBizDomainCondition instead. A null SP condition leaves that part out without
	 * logging.
	 */
	private List getVODByCategoryId(String categoryId, UserProfile userProfile)
	{
		
		if (traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append("Enter Func [CategoryBrowseContent.getVODByCategoryId()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",categoryId=").append(categoryId);
			sb.append(",spIDs=").append(EPGUtil.toString(userProfile.getSPIDs()));
			sb.append(",dataDomain=").append(EPGUtil.toString(userProfile.getDataBizDomain()));
			sb.append(",userGroupId=").append(userProfile.getUserGroupId());
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		String userGroupId = userProfile.getUserGroupId();
		Condition vodCondition = Conditions.eqCondition("categoryId", categoryId);
		vodCondition = Conditions.andCondition(vodCondition, EPGUtil.buildContentGroupCond(userGroupId));
		Condition spCondition = SpBizDomainConditionBuilder.buildSpDataBizDomainCondition(userProfile);
		if (spCondition != null)
		{
			vodCondition = Conditions.andCondition(vodCondition, spCondition);
		}
		
		DataVODImplHelp vodHelp = DataVODImplHelp.getInstance();
		
		// -1, -1 are the same paging values that the other whole-category checks pass.
		List retList = vodHelp.getFilmList(vodCondition, -1, -1, userProfile);
		
		if (traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append("Exit Func [CategoryBrowseContent.getVODByCategoryId()],Result:");
			sb.append("retList=").append(EPGUtil.toString(retList));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		
		return retList;
	}
	
	/**
	 * Lists value-added items for a category. The filter is categoryId, the user-group condition
	 * and the SP condition from EPGUtil.buildConditionOfSpIDs called with (spIds, "-1", null); the
	 * condition is added only when it is not null.
	 */
	private List getVASByCategoryId(String categoryId, UserProfile userProfile)
	{
		String[] spIds = userProfile.getSPIDs();
		
		String userGroupId = userProfile.getUserGroupId();
		
		Condition vasCondition = Conditions.eqCondition("categoryId", categoryId);
		
		// 构建增值的SP
		vasCondition = Conditions.andCondition(vasCondition, EPGUtil.buildContentGroupCond(userGroupId));
		Condition spCondition = EPGUtil.buildConditionOfSpIDs(spIds, "-1", null);
		if (spCondition != null)
		{
			vasCondition = Conditions.andCondition(vasCondition, spCondition);
		}
		DataVASImplHelp vasHelp = DataVASImplHelp.getInstance();
		List retList = vasHelp.getVasList(vasCondition, -1, -1, userProfile);
		
		return retList;
		
	}
	
	/**
	 * Lists mixed contents through DataCategoryImplHelp.getContentsList with categoryId,
	 * user-group and SP/data-domain conditions. The multi-mix strategy id read from the profile is
	 * only written to the debug log and never enters the condition.
	 */
	private List getMixContentByCategoryId(String categoryId, UserProfile userProfile)
	{
		String[] spIds = userProfile.getSPIDs();
		
		String userGroupId = userProfile.getUserGroupId();
		
		String[] dataDomains = userProfile.getDataBizDomain();
		
		int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
		
		Condition mixCondition = Conditions.eqCondition("categoryId", categoryId);
		
		mixCondition = Conditions.andCondition(mixCondition, EPGUtil.buildContentGroupCond(userGroupId));
		Condition spCondition = EPGUtil.buildConditionOfSpIDs(dataDomains, spIds, "-1");
		if (spCondition != null)
		{
			mixCondition = Conditions.andCondition(mixCondition, spCondition);
		}
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiMixStrategyId);
		}
		
		DataCategoryImplHelp cateHelp = DataCategoryImplHelp.getInstance();
		
		List retList = cateHelp.getContentsList(mixCondition, -1, -1, userProfile);
		
		return retList;
		
	}
	
	/**
	 * 根据栏目ID获取栏目信息
	 * 
	 * @param categoryId 栏目ID
	 * @param lang 语言
	 * @param dataDomains 数据业务域
	 * @return Map<String,?> 组装后的栏目信息
	 */
	public Map<String, ?> getCategoryInfoByCategoryId(String categoryId, int lang, String[] dataDomains)
	{
		CommonImplHelp help = CommonImplHelp.getInstance();
		
		// Loads the category with loadItemActually and validates it with a null time and the given
		// data domains only. No user area or group check is applied here, unlike
		// getCategoryByCategoryId.
		Category cate = (Category) help.loadItemActually(categoryId, Category.class);
		if (!EPGUtil.isCategoryValid(cate, null, dataDomains))
		{
			return null;
		}
		// The map returned is the CategoryCacheMap entry for the category's content id, read under
		// flag GET_CATEGORY_BY_CATEID.
		Map<String, Object> cateInfo = buildCategoryInfo(cate, lang, GET_CATEGORY_BY_CATEID);
		
		return cateInfo;
	}
	
	/**
	 * 根据栏目ID获取栏目的名字
	 * 
	 * @param categoryId 栏目ID
	 * @param lang 语言
	 * @param dataDomains 数据业务域
	 * @return 栏目的名字
	 */
	public String getCategoryNameByCategoryId(String categoryId, int lang, String[] dataDomains)
	{
		CommonImplHelp help = CommonImplHelp.getInstance();
		
		// Uses loadItem, whereas getCategoryInfoByCategoryId uses loadItemActually.
		Category cate = (Category) help.loadItem(categoryId, Category.class);
		// The current time in the yyyyMMddhhmmss pattern is passed to isCategoryValid together
		// with the data domains.
		String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
		if (!EPGUtil.isCategoryValid(cate, currentTime, dataDomains))
		{
			return null;
		}
		
		// Only lang 1 selects namelang1; every other value, including 0, returns namelang2.
		if (1 == lang)
		{
			return cate.getNamelang1();
		}
		else
		{
			return cate.getNamelang2();
			
		}
	}
	
	/**
	 * 组装后的栏目信息
	 * 
	 * @param cate 栏目
	 * @param lang 语言
	 * @param flag 标记
	 * @return 组装后的栏目信息
	 */
	private Map<String, Object> buildCategoryInfo(Category cate, int lang, int flag)
	{
		// CategoryCacheMap receives the request and the flag through static setters, so both are
		// set immediately before get(). The flag is GET_CATEGORY_BY_CATEID for single lookups or
		// GET_SUBCATEGORY_BY_CATEID for child listings.
		CategoryCacheMap.setCurrentRequest(request);
		CategoryCacheMap.setCurrentFlag(flag);
		return CategoryCacheMap.getInstance().get(cate.getContentId());
	}
	
	/**
	 * Lists a category's children as cached info maps. It returns an empty list for a null or
	 * empty id, or for a parent that fails the user check. Otherwise it fetches the children
	 * matching typeFlag and subjectTypes, and the callback turns each Category into its
	 * CategoryCacheMap entry. The method takes length before station but passes them on as
	 * station, length.
	 */
	public List getSubCategoryListByCategoryId(final String categoryId, int length, int station, int[] subjectTypes,
			int typeFlag, final UserProfile profile)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func [getSubCategoryListByCategoryId].");
		}
		
		if (StringUtil.isNullString(categoryId))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Input parameter is invalid. ");
			}
			return new ArrayList(0);
		}
		
		List retList = null;
		
		retList = getCategoryByCategoryId(categoryId, station, length, profile);
		
		// Only index 1 is inspected, because getCategoryByCategoryId always returns two elements.
		if (((List) retList.get(1)).isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("The category is invalid.");
			}
			
			return new ArrayList(0);
		}
		
		Condition subCateCond = Conditions.eqCondition("parentCategoryId", categoryId);
		
		Condition customBuilderCond = null;
		
		// typeFlag 0 or 1 requires customBuildable equal to that int. typeFlag 2 uses the shared
		// customBuilder condition, which compares with the strings "0" and "1". Any other value
		// leaves customBuilderCond null for the andCondition call. Example: typeFlag=2 gives
		// customBuildable="0" OR customBuildable="1".
		if (1 == typeFlag || 0 == typeFlag)
		{
			customBuilderCond = Conditions.eqCondition("customBuildable", typeFlag);
		}
		
		if (2 == typeFlag)
		{
			customBuilderCond = customBuilder;
		}
		
		subCateCond = Conditions.andCondition(subCateCond, customBuilderCond);
		
		Condition cateTypeCond = null;
		
		// A null or empty subjectTypes array leaves the type condition null. Otherwise the ints
		// are boxed with ArrayUtils.toObject for the IN condition on categoryType.
		if (null != subjectTypes && 0 != subjectTypes.length)
		{
			cateTypeCond = Conditions.inCondition("categoryType", ArrayUtils.toObject(subjectTypes));
		}
		
		subCateCond = Conditions.andCondition(subCateCond, cateTypeCond);
		
		DataCategoryImplHelp cateHelp = DataCategoryImplHelp.getInstance();
		
		retList = cateHelp.getCategoryList(subCateCond, profile, station, length);
		
		// Copied into a final local so the anonymous callback can read it.
		final int lang = profile.getLang();
		
		// The callback receives Category items from retList and returns the cached map for each
		// one under flag GET_SUBCATEGORY_BY_CATEID. retList is then returned to the caller.
		CommonUtil.buildReopsitorySearchResult(retList, new GenericCallBack<Category, Map>()
		{
			
			@Override
			public Map invoke(Category subCate)
			{
				return buildCategoryInfo(subCate, lang, GET_SUBCATEGORY_BY_CATEID);
			}
		});
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit Func [getSubCategoryListByCategoryId], result:" + retList);
		}
		
		return retList;
	}
	
	/**
	 * 根据栏目ID获取内容列表
	 * 
	 * @param categoryId 栏目ID
	 * @param length 返回记录条数
	 * @param station 开始记录
	 * @param profile UserProfile
	 * @param contentTypes 内容类型
	 * @return List
	 *         retList[0] ＝ 计数Map
	 *         retList[1] = List<Map>，每项包含 PROGRAMID、PROGRAMTYPE、PROGRAMNAME、INTRODUCE
	 */
	public List getContentByCategoryId(String categoryId, int length, int station, UserProfile profile,
			int[] contentTypes)
	{
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func [getContentByCategoryId].");
		}
		if (traceLogger.isTraceEnable())
		{
			traceLogger
					.trace(profile.getUserId(),
							"Enter Func[CategoryBrowseContent.getContentByCategoryId()],Parameters:categoryId="
									+ categoryId + "|length=" + length + "|station=" + station + "|contentTypes="
									+ EPGUtil.toString(contentTypes));
		}
		
		// This bare empty list is returned on the early exits. Unlike the success path, it has no
		// count map at index 0, so callers check its size before reading get(0).
		List resultList = new ArrayList();
		if (StringUtil.isNullString(categoryId))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("categoryId is null.");
			}
			if (traceLogger.isTraceEnable())
			{
				traceLogger.trace(profile.getUserId(),
						"Exit Func[CategoryBrowseContent.getContentByCategoryId()] categoryId is null!");
			}
			return resultList;
		}
		
		List retList = null;
		
		// Validates the category for this user first. station and length are only traced here and
		// are used again for the content query.
		retList = getCategoryByCategoryId(categoryId, station, length, profile);
		
		if (((List) retList.get(1)).isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("The category is invalid.");
			}
			if (traceLogger.isTraceEnable())
			{
				traceLogger
						.trace(profile.getUserId(),
								"Exit Func[CategoryBrowseContent.getContentByCategoryId()] retList is Empty1! ");
			}
			return resultList;
		}
		
		Condition contentCond = Conditions.eqCondition("categoryId", categoryId);
		
		Condition contTypeCond = null;
		
		// A null or empty contentTypes array leaves the type condition null; otherwise the types
		// go into an IN condition on contentType.
		if (null != contentTypes && 0 != contentTypes.length)
		{
			contTypeCond = Conditions.inCondition("contentType", ArrayUtils.toObject(contentTypes));
		}
		
		contentCond = Conditions.andCondition(contentCond, contTypeCond);
		String userGroupId = profile.getUserGroupId();
		contentCond = Conditions.andCondition(contentCond, EPGUtil.buildContentGroupCond(userGroupId));
		
		String[] bizDomain = profile.getDataBizDomain();
		String[] spIDs = profile.getSPIDs();
		// Combines the data business domains and SP ids into one condition. When it cannot be
		// built, the query runs without it and an error is logged.
		Condition spIDCondition = EPGUtil.buildConditionOfSpIDs(bizDomain, spIDs, "-1");
		if (null != spIDCondition)
		{
			contentCond = Conditions.andCondition(contentCond, spIDCondition);
		}
		else
		{
			EPGSysLogger.error("Build spIDs condition failed !!!");
		}
		
		DataCategoryImplHelp cateHelp = DataCategoryImplHelp.getInstance();
		
		// A UserProfile rebuilt from the stored request supplies the multi-mix strategy id, which
		// is only written to the debug log.
		UserProfile userProfile = new UserProfile(request);
		
		int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiMixStrategyId);
		}
		
		// Exactly one content type selects the overload that also receives contentTypes; none or
		// several use the plain call. Example: {a} takes the five-argument call, while {a, b} or
		// null takes the four-argument call.
		if (ArrayUtils.isEmpty(contentTypes) || contentTypes.length != 1)
		{
			retList = cateHelp.getContentsList(contentCond, station, length, profile);
		}
		else
		{
			retList = cateHelp.getContentsList(contentCond, station, length, profile, contentTypes);
		}
		
		// An empty helper result also returns the bare empty list without a count map.
		if (retList.isEmpty())
		{
			if (traceLogger.isTraceEnable())
			{
				traceLogger
						.trace(profile.getUserId(),
								"Exit Func[CategoryBrowseContent.getContentByCategoryId()] retList is Empty2! resultList="
										+ EPGUtil.toString(resultList));
			}
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("The category is invalid.");
			}
			
			return resultList;
		}
		List contentList = (List) retList.get(1);
		// Index 0 must be a HashMap or this cast throws ClassCastException. The same map is passed
		// through as the caller's count map.
		HashMap countMap = (HashMap) retList.get(0);
		List result = new ArrayList();
		// With no contents the result is still [countMap, empty list], so the caller keeps the
		// counts.
		if (null == contentList || contentList.isEmpty())
		{
			result.add(countMap);
			result.add(resultList);
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug(result.toString() + "\n. Exit Func [getTypeListByTypeId]");
			}
			if (traceLogger.isTraceEnable())
			{
				traceLogger
						.trace(profile.getUserId(),
								"Exit Func[CategoryBrowseContent.getContentByCategoryId()] retList is Empty3! result="
										+ EPGUtil.toString(result));
			}
			return result;
		}
		
		Content content = null;
		
		HashMap tempMap = null;
		
		int lang = profile.getLang();
		
		// Each Content becomes a map of PROGRAMID and PROGRAMTYPE as Integers, plus name and
		// description in the user's language. lang 1 picks the lang1 fields and every other value
		// picks the lang2 fields, in the same order as contentList.
		for (int i = 0; i < contentList.size(); i++)
		{
			content = (Content) contentList.get(i);
			tempMap = new HashMap();
			tempMap.put("PROGRAMID", new Integer(content.getContentId()));
			tempMap.put("PROGRAMTYPE", new Integer(content.getContentType()));
			
			if (1 == lang)
			{
				tempMap.put("PROGRAMNAME", content.getNamelang1());
				tempMap.put("INTRODUCE", content.getDescriptionlang1());
			}
			else
			{
				tempMap.put("PROGRAMNAME", content.getNamelang2());
				tempMap.put("INTRODUCE", content.getDescriptionlang2());
			}
			resultList.add(tempMap);
		}
		result.add(countMap);
		result.add(resultList);
		if (traceLogger.isTraceEnable())
		{
			traceLogger.trace(profile.getUserId(),
					"Exit Func[CategoryBrowseContent.getContentByCategoryId()]  result="
							+ EPGUtil.toString(result));
		}
		return result;
		
	}
	
	/**
	 * Returns the ids of categories whose parentCategoryId is "-1", narrowed by the caller's extra
	 * condition, in the order getCategoryList returns them. It returns null, not an empty array,
	 * when the query result or its list at index 1 is empty.
	 */
	public String[] getTopCategoryIds(Condition cond, UserProfile profile)
	{
		Condition cateCond = Conditions.eqCondition("parentCategoryId", "-1");
		cateCond = Conditions.andCondition(cateCond, cond);
		DataCategoryImplHelp cateHelp = DataCategoryImplHelp.getInstance();
		List retList = cateHelp.getCategoryList(cateCond, profile, -1, -1);
		if (null == retList || retList.isEmpty())
		{
			return null;
		}
		List categoryList = (List) retList.get(1);
		if (null == categoryList || categoryList.isEmpty())
		{
			return null;
		}
		String[] topCategoryIds = new String[categoryList.size()];
		for (int i = 0; i < categoryList.size(); i++)
		{
			topCategoryIds[i] = ((Category) categoryList.get(i)).getContentId();
		}
		return topCategoryIds;
	}
	
	/**
	 * Unlike the public overload, this returns the raw repository search list rather than a
	 * [count, items] pair. The condition is categoryId AND contentType AND the user group AND,
	 * when built, the SP/data-domain condition AND, for every clazz but Playbill, the business
	 * domain condition. CommonUtil.buildCriteria then adds the relation area ids and the target
	 * class.
	 */
	private List getContentByCategoryId(String categoryId, int contentType, UserProfile userProfile, Class clazz)
	{
		// 调试跟踪日志
		if (traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append("Enter Func [CategoryBrowseContent.getContentByCategoryId()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",categoryId=").append(categoryId);
			sb.append(",contentType=").append(contentType);
			sb.append(",spIds=").append(EPGUtil.toString(userProfile.getSPIDs()));
			sb.append("userGroupId=").append(userProfile.getUserGroupId());
			sb.append(",bizDomain=").append(EPGUtil.toString(userProfile.getDataBizDomain()));
			sb.append(",relationAreaIds=").append(EPGUtil.toString(userProfile.getRelationAreaIds()));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		
		String[] spIds = userProfile.getSPIDs();
		
		String userGroupId = userProfile.getUserGroupId();
		
		String[] bizDomain = userProfile.getDataBizDomain();
		String[] relationAreaIds = userProfile.getRelationAreaIds();
		// 按照categoryId查询
		Condition contentCond = Conditions.eqCondition("categoryId", categoryId);
		// 按照contentType查询
		Condition contTypeCond = Conditions.eqCondition("contentType", contentType);
		// 拼装(contentType=#contentType#)
		contentCond = Conditions.andCondition(contentCond, contTypeCond);
		// 拼装ContentGroups
		contentCond = Conditions.andCondition(contentCond, EPGUtil.buildContentGroupCond(userGroupId));
		// The SP/data-domain condition is added only when it is not null, with no error log,
		// unlike the public overload.
		Condition spCondition = EPGUtil.buildConditionOfSpIDs(bizDomain, spIds, "-1");
		if (spCondition != null)
		{
			contentCond = Conditions.andCondition(contentCond, spCondition);
		}
		
		// 非节目单内容增加数据业务域筛选
		Condition domainCondition = null;
		// Playbill queries skip the domain filter; domainCondition stays null, so the next check
		// adds nothing.
		if (clazz != Playbill.class)
		{
			domainCondition = CommonUtil.getBizDomainCondition(bizDomain);
		}
		if (null != domainCondition)
		{
			contentCond = Conditions.andCondition(contentCond, domainCondition);
		}
		
		Criteria criteria = CommonUtil.buildCriteria(contentCond, null, relationAreaIds, clazz);
		
		// The criteria go straight to the repository rather than through a Data*ImplHelp class.
		List searchList = RepositoryFactory.factory().getList(criteria);
		
		if (traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append("Exit Func [CategoryBrowseContent.getContentByCategoryId()],Result:");
			sb.append("searchList=").append(EPGUtil.toString(searchList));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		
		return searchList;
	}
	
	/**
	 * Generic form of the getSubTypeOr* checks. It returns 1 for a category with visible
	 * sub-categories, and 0 when the category's type is in subjectTypeSet and the private
	 * getContentByCategoryId finds at least one clazz item of contentType. Every other outcome
	 * returns 117506048. subjectTypeSet is dereferenced once the type check is reached, so it must
	 * not be null there.
	 */
	public int getAllSubTypeOrContent(String categoryId, UserProfile userProfile, Set<Integer> subjectTypeSet,
			int contentType, Class clazz)
	{
		if (traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append("Enter Func [CategoryBrowseContent.getAllSubTypeOrContent()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",categoryId=").append(categoryId);
			sb.append(",subjectTypeSet=").append(EPGUtil.toString(subjectTypeSet));
			sb.append(",contentType=").append(contentType);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		
		if (StringUtil.isNullString(categoryId))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Input parameter is invalid.");
			}
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getAllSubTypeOrContent()],Input parameter is invalid.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return 117506048;
		}
		
		List reutList = null;
		
		reutList = getCategoryByCategoryId(categoryId, -1, -1, userProfile);
		
		if (reutList.isEmpty())
		{
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getAllSubTypeOrContent()],The category is invalid.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("The category is invalid.");
			}
			return 117506048;
		}
		
		List categoryList = (List) reutList.get(1);
		
		if (null == categoryList || categoryList.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("No such category.");
			}
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getAllSubTypeOrContent()],No such category.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return 117506048;
		}
		
		Category cate = (Category) categoryList.get(0);
		
		// As in the other checks, hasChildren=1 with no visible children falls through to the
		// type-set test.
		if (1 == cate.getHasChildren())
		{
			reutList = getSubCategoryByCategoryId(categoryId, -1, -1, userProfile);
			
			if (reutList.isEmpty())
			{
				if (traceLogger.isTraceEnable())
				{
					StringBuffer sb = new StringBuffer();
					
					sb.append("Exit Func [CategoryBrowseContent.getAllSubTypeOrContent()],The category is invalid.Result:");
					sb.append("result=").append(117506048);
					traceLogger.trace(userProfile.getUserId(), sb.toString());
				}
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("The category is invalid.");
				}
				return 117506048;
			}
			
			List subCateList = (List) reutList.get(1);
			
			if (null != subCateList && !subCateList.isEmpty())
			{
				if (traceLogger.isTraceEnable())
				{
					StringBuffer sb = new StringBuffer();
					
					sb.append("Exit Func [CategoryBrowseContent.getAllSubTypeOrContent()],Result:");
					sb.append("result=").append(1);
					traceLogger.trace(userProfile.getUserId(), sb.toString());
				}
				return 1;
			}
		}
		
		// 栏目类型不在指定集合内直接返回
		if (!subjectTypeSet.contains(Integer.parseInt(cate.getCategoryType())))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("This subject is not a content subject!");
			}
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getAllSubTypeOrContent()],This subject is not a content subject.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return 117506048;
		}
		
		// The result is the raw search list, so CollectionUtils.isEmpty checks it directly instead
		// of reading index 1.
		reutList = getContentByCategoryId(categoryId, contentType, userProfile, clazz);
		
		if (CollectionUtils.isEmpty(reutList))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("The category is invalid.");
			}
			if (traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				
				sb.append("Exit Func [CategoryBrowseContent.getAllSubTypeOrContent()],The category is invalid.Result:");
				sb.append("result=").append(117506048);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
			return 117506048;
		}
		
		// This message is built even when tracing is off; the helper below checks isTraceEnable
		// before writing it.
		StringBuffer sb = new StringBuffer();
		sb.append("Exit Func [CategoryBrowseContent.getAllSubTypeOrContent()],Result:");
		sb.append("result=").append(0);
		traceLogger(userProfile.getUserId(), sb.toString());
		
		return 0;
	}
	
	/**
	 * Writes the message to the trace log only when tracing is enabled, so the caller need not
	 * check first.
	 */
	private void traceLogger(String userId, String message)
	{
		// 调试跟踪日志
		if (traceLogger.isTraceEnable())
		{
			traceLogger.trace(userId, message);
		}
	}
}
