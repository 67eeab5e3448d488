package com.huawei.iptvmw.epg.multiscreen;

import com.huawei.iptvmw.epg.multiscreen.service.ShiftBookmarkService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Factory passes the raw request to ShiftBookmarkService.
 */
public interface ShiftBookmarkOperator {

	public static class Factory {
		public static ShiftBookmarkOperator create(HttpServletRequest request) {
			return new ShiftBookmarkService(request);
		}
	}
	
	
	/**
	 * Returns a String-to-String map for contentId in bizDomain. The keys are set by the service.
	 */
	public Map<String, String> getShiftTargets(String contentId,String bizDomain);
	
	
	/**
	 * Recording Add to Bookmarks
	 * 
	 * @param uicid
	 * @param superVodId
	 * @param duration
	 * @param bizDomain
	 * @return
	 */
	public boolean addBookmark(String uicid,String superVodId,String duration,String bizDomain);
	
}
