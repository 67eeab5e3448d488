package com.huawei.iptvmw.epg.multiscreen;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.service.FavoriteService;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Favorite operations. Each Factory call builds a FavoriteService over a new UserProfile of the
 * request.
 */
public interface FavoriteOperator {

	public static class Factory {
		public static FavoriteOperator create(HttpServletRequest request) {
			return new FavoriteService(new UserProfile(request));
		}
	}
	
	/**
	 * Add favorite.
	 * 
	 * @param uicid
	 * @param contentType
	 * @return
	 */
	public boolean addItem(String uicid,String contentType);
	
	/**
	 * Delete favorite.
	 * 
	 * @param uicid
	 * @param contentType
	 * @return
	 */
	public boolean deleteItem(String uicid, String contentType);
	
	/**
	 * Takes the same uicid and contentType pair as addItem and deleteItem, so a lookup only finds
	 * items added with both values.
	 */
	public boolean isFavorited(String uicid, String contentType);
	/**
	 * Query favorite entries.
	 * 
	 * @return List<FavoriteItem>
	 */
	public List<FavoriteItem> getList();
	
	/**
	 * Clear all favorites.
	 * 
	 * @return true successful, and false failed.
	 */
	public boolean clearAll();
		
}
