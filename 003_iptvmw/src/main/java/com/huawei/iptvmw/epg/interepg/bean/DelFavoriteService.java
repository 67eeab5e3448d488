/*
 * Deletes one favorite, or clears all of them, for the user whose OAuthid is in the query. excute
 * accepts DELETE or a POST flagged as a delete, and reads the content id and an optional type from
 * the comma-separated id. delFavorite looks the content up as a VOD (type 1, the default) or a
 * channel (type 2) to obtain its content type. The profile's authenticator flag chooses between
 * the session-based FavoriteImpl and ItvFavoriteService. Success maps to 201, and every failure
 * path to 400.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.FavoriteImpl;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.service.ItvFavoriteService;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.FavoriteType;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.axis.utils.StringUtils;

public class DelFavoriteService implements MutualExcute {
	private static final String SEPARATOR_CHAR = ",";

	@Override
	public Integer excute(String id, String method, HashMap queryMap, String url) {
		
		// type defaults to 1 (VOD) unless id carries a non-empty third part.
		String oauthid = "";
		// 1: 点播, 2: 频道
		int type = 1;
        String contentId = "";
    if (EPGSysLogger.isDebug()) {
      StringBuffer sb = new StringBuffer(128);
      sb.append("[DelFavoriteService]Enter excute id=" + id);
      sb.append(";queryParm=" + queryMap);
      sb.append(";method=" + method);
      EPGSysLogger.debug(sb.toString());
    }
    if ("DELETE".equals(method) || InternetEPGUtil.isPostDelete(queryMap)) {
      if ((null != queryMap) && (queryMap.size() != 0) && (null != queryMap.get("OAuthid"))) {
        oauthid = queryMap.get("OAuthid").toString();
      }
            // id is read as at least two comma-separated parts. For example, "x,101,2" gives
            // contentId 101 and type 2, while "x,101" keeps type 1.
            String[] queryList = id.split(SEPARATOR_CHAR);
      contentId = queryList[1];
            if (queryList.length == 3 && !StringUtils.isEmpty(queryList[2]))
      {
        type = Integer.parseInt(queryList[2]);
      }
      return delFavorite(oauthid, contentId, type);
    }
        return HttpServletResponse.SC_BAD_REQUEST;
    }
	/**
	   * 删除收藏
	   * 
	   * @param oauthid
	   *            用户信息
	   * @param contentId
	   *            内容ID信息
	   * @param type
	   *            收藏类型
	   * @return int 删除收藏结果
	   */
	private int delFavorite(String oauthid, String contentId, int type) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(String.format(
					"Enter delFavorite(%s,%d)", 
					contentId, type));
		}
		UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(
				oauthid);

		boolean ret = false;
		Content content = null;
		// A content id of "all", in any letter case, clears every favorite and ignores type.
		if ("all".equalsIgnoreCase(contentId)) {
			ret = clearFavorites(userProfile);
		} else {
			// Only types 1 and 2 are accepted. The lookup by content id confirms the item exists
			// and supplies the content type the delete needs.
			if (1 == type) {
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("type is " + type
							+ ", delele vod favorites.");
				}
				content =  (Content) CommonUtil.getDataSource()
						.getItemActually(contentId, VOD.class);
				
			} else if (2 == type) {
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("type is " + type
							+ ", delele channel favorites.");
				}
				
				content = (Content) CommonUtil.getDataSource()
						.getItemActually(contentId, Channel.class);
			} else {
				if (EPGSysLogger.isError()) {
					EPGSysLogger.error("type is incorrect!");
				}
				return HttpServletResponse.SC_BAD_REQUEST;
			}

			
			// A missing VOD or channel yields 400 before any delete is attempted.
			if (null==content) {
				if (EPGSysLogger.isError()) {
					EPGSysLogger.error( "content is not exist!");
				}
				return HttpServletResponse.SC_BAD_REQUEST;
			}
			
			// The open-API flag is set only for the duration of the delete call and is removed
			// right after it returns.
			EPGUtil.setIsOpenapiFlag(true);
			ret = delFavorites(userProfile, type, contentId, content.getContentType());
			EPGUtil.removeIsOpenapiFlag();
			
			
		}
		return ret ? HttpServletResponse.SC_CREATED
				: HttpServletResponse.SC_BAD_REQUEST;
	}
	

	  /**
	   * 清除收藏
	   * 
	   * @param userProfile
	   *            用户信息
	   * @return boolean 清空结果
	   */
	  private boolean clearFavorites(UserProfile userProfile) {

		// Uses the same backend choice as delFavorites: clearAllOneScreen over the session for
		// authenticated profiles, or clearAllFavorites on the iTV service otherwise.
		boolean ret = false;
		  
	    if (userProfile.getIsAuthenticatorFlag()) {
			  FavoriteImpl favoriteImpl = new FavoriteImpl(
						userProfile.getSession());
					ret = favoriteImpl.clearAllOneScreen();
	     
	    } else {
	      ItvFavoriteService favorite = new ItvFavoriteService(userProfile);
	      ret = favorite.clearAllFavorites();
	      
	    }
	    return ret;
	  }

	/**
	 * Deletes one favorite identified by content id and content type. For the session backend the
	 * favorite kind is VOD when type is 1 and CHANNEL for any other value, which here can only be
	 * 2. The iTV backend takes no kind, only the id and the content type.
	 */
	private boolean delFavorites(UserProfile userProfile, int type, String contentId,String contentType) {

		boolean ret = false;
		if (userProfile.getIsAuthenticatorFlag()) {
			FavoriteImpl favoriteImpl = new FavoriteImpl(userProfile.getSession());
			List<FavoriteItem> delList = new ArrayList<FavoriteItem>();
			FavoriteItem item = new FavoriteItem();
			item.setContentId(contentId);
			item.setContentType(contentType);
			delList.add(item);
			if(1 == type){
				ret = favoriteImpl.deleteItemsOneScreen(delList, FavoriteType.VOD);
			}else{
				ret = favoriteImpl.deleteItemsOneScreen(delList, FavoriteType.CHANNEL);
			}

		} else {
			ItvFavoriteService favorite = new ItvFavoriteService(userProfile);
			ret = favorite.deleteFavorites(contentId, contentType);
		}
		return ret;
	}
	
	  /**
	   * Requires token checking; delFavorite resolves the profile from OAuthid.
	   */
	  @Override
	  public boolean isNeedCheckToken() {
	    	return true;
	    }

}
