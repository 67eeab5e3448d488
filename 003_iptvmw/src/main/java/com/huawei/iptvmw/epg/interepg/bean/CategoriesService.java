/*
 * Lists the child categories of one parent category as a paged Atom feed. excute parses paging and
 * filter values from the query map and resolves the login profile. getCategoriesListInfo then
 * filters children by parent id, user group, area and data biz domains. It fetches one page and
 * the total count from the repository and asks CategoryService for a full entry per child. Unlike
 * CatContentsService, area and group given in the query override the profile's values.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.HashMap;
import java.util.List;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;

/**
 * Holds no fields; each request builds its own repository, factory and CategoryService.
 */
public class CategoriesService implements MutualExcute {
	/**
	 * The id is the parent category whose children are listed. By default the feed shows items 1
	 * to 10. A non-numeric start-index or max-results throws NumberFormatException, which is not
	 * caught here.
	 */
	public Feed excute(String id, String method, HashMap queryMap, String url) {
		int startIndex = 1;
		int maxResults = 10;
		String area_id = null;
		String usergroup_id = null;
		String sp_id = null;

		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("[CategoriesService]Enter excute id=" + id);
			sb.append(";method=" + method);
			sb.append(";queryParm=" + queryMap);
			sb.append(";url=" + url);
			EPGSysLogger.debug(sb.toString());
		}

		if (null != queryMap&& queryMap.size()!=0) {
			if (null != queryMap.get("start-index")) {
				startIndex = Integer.valueOf(queryMap.get("start-index").toString());
			}
			if (null != queryMap.get("max-results")) {
				maxResults = Integer.valueOf(queryMap.get("max-results").toString());
			}
			if (null != queryMap.get("area_id")) {
				area_id = queryMap.get("area_id").toString();
			}
			if (null != queryMap.get("usergroup_id")) {
				usergroup_id = queryMap.get("usergroup_id").toString();
			}
			if (null != queryMap.get("sp_id")) {
				sp_id = queryMap.get("sp_id").toString();
			}
		}
		
		UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);
		Feed feed = getCategoriesListInfo(startIndex, maxResults, id, url,
				userProfile, area_id, usergroup_id, sp_id);

		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("[CategoriesService]Exit excute");
			EPGSysLogger.debug(sb.toString());
		}

		return feed;
	}

	private Feed getCategoriesListInfo(int startIndex, int maxLength,
			String parentCategoryId, String url, UserProfile userProfile, String areaid, String usergroup_id, String sp_id) {
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("[CategoriesService]Enter getCategoriesListInfo startIndex="
					+ startIndex);
			sb.append(";maxLength=" + maxLength);
			sb.append(";parentCategoryId=" + parentCategoryId);
			sb.append(";url=" + url);
			EPGSysLogger.debug(sb.toString());
		}

		Condition	subCateCond = Conditions.eqCondition(
				"parentCategoryId",
				parentCategoryId);
		int areaId = -1;
		String userGroup = "-1";
		
		// Local data domains and area/group -1 are the defaults; a profile replaces all three
		// before the query values are checked.
		String[] epgDataBizDomains = BizDomain.getLocalDataBizDomains();
		if (null != userProfile) {
			areaId = userProfile.getAreaId();
			userGroup = userProfile.getUserGroupId();
			epgDataBizDomains = userProfile.getDataBizDomain();
		}
		// Checked after the profile, so a non-blank query value wins. Blank or whitespace-only
		// values are ignored, and a non-numeric area_id throws NumberFormatException.
		if (null != areaid&&areaid.trim().length()>0) {
			areaId = Integer.valueOf(areaid);
		}
		if (null != usergroup_id&&usergroup_id.trim().length()>0) {
			userGroup = usergroup_id;
		}
		subCateCond = Conditions.andCondition(subCateCond, EPGUtil.buildContentGroupCond(userGroup));
		subCateCond = Conditions.andCondition(subCateCond, EPGUtil.buildContentAreaCond(areaId));
		// A child is listed only when its bizDomains value is one of the chosen data domains.
		subCateCond = Conditions.andCondition(subCateCond,
				Conditions.inCondition("bizDomains", epgDataBizDomains));
		
		
		Repository repository = RepositoryFactory.factory();
		
		Criteria criteria = CommonUtil
		.buildCatetoryCriteriaDetail(subCateCond);
		// The repository offset is zero-based, so start-index 1 asks for row 0. The result must
		// hold a map with COUNTTOTAL at index 0 and the category page at index 1.
		List searchList = repository.getList(criteria, startIndex - 1, maxLength);
		int totalLength = Integer.valueOf(((HashMap) searchList.get(0)).get("COUNTTOTAL").toString());

		Abdera abdera = InternetEPGUtil.getAbderaInstance();

		Factory factory = abdera.getFactory();
		Feed feed = factory.newFeed();

		List<Category> categorylist = (List) searchList.get(1);

		// set the feeds id
		feed.setId(url);

		// set the feeds update-time
		feed.setUpdated(InternetEPGUtil.getnowDate());

		// set the feed category ,category type
		feed.addCategory("http://schemas.tvvendor.example/itv/2011#kind",
				"category", null);

		// set the feed title
		feed.setTitle("栏目列表");

		// set category icon
		feed.setLogo("");

		// set the feed Links
		feed.addLink(url, "http://schemas.tvvendor.example/itv/2011#feed",
				"application/atom+xml", null, null,
				InternetEPGUtil.DEFAULT_RES_LENGTH);
		
		// Passes null for extra link parameters, where CatContentsService passes an empty map.
		InternetEPGUtil.setTurnLink(feed, url, startIndex, maxLength, totalLength, null);

		feed.addAuthor("TV Vendor Internet EPG", null, InternetEPGUtil
				.getAuthorUri(url));

		feed.setGenerator("http://www.tvvendor.example/", "beta",
				"TV Vendor IPTV OPEN API");
		
		InternetEPGUtil.setQueryIndex(feed, startIndex, maxLength, totalLength);
		
		if (null != categorylist && categorylist.size()!=0) {
			if (EPGSysLogger.isDebug()) {
				StringBuffer sb = new StringBuffer(128);
				sb.append("[CategoriesService]Get categorylist size = " + categorylist.size());
				EPGSysLogger.debug(sb.toString());
			}

			// One CategoryService serves every child; each child is loaded again by id and built
			// into an entry whose self URL is authorUri/category/<id>/entry.
			CategoryService cateService = new CategoryService();

			for (Category category1 : categorylist) {
				String contentUrl = InternetEPGUtil.getAuthorUri(url) + "/category/"
				+ category1.getContentId() + "/entry";
				Entry entry = cateService.getCategoryDetailInfo(category1.getContentId(),
						contentUrl, userProfile);
				feed.addEntry(entry);
			}
		} else {
			if (EPGSysLogger.isDebug()) {
				StringBuffer sb = new StringBuffer(128);
				sb.append("[CategoriesService]Get no categorylist");
				EPGSysLogger.debug(sb.toString());
			}
		}

		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("[CategoriesService]Exit getCategoriesListInfo");
			EPGSysLogger.debug(sb.toString());
		}

		return feed;
	}

	public boolean isNeedCheckToken() {
		return false;
	}

}
