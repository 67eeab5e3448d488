package com.huawei.iptvmw.epg.multiscreen;

import com.huawei.iptvmw.epg.multiscreen.service.FriendRecommendService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Factory passes the raw request to FriendRecommendService, with no UserProfile wrapper.
 */
public interface FriendRecommendOperator {

	public static class Factory {
		public static FriendRecommendOperator create(HttpServletRequest request) {
			return new FriendRecommendService(request);
		}
	}
	
	/**
	 * add Friend recommended content
	 * 
	 * @param userId
	 * @param contentId
	 * @return
	 */
	public int addRecommendContent(
			String userId,
			String contentId);
	
	
	/**
	 * add Friend recommended content
	 * 
	 * @param userId
	 * @param contentId
	 * @param includeChildContent
	 * @param includeDependencyContent
	 * @param bizDomain
	 * @return
	 */
	public int addRecommendContent(
			String userId,
			String contentId,
			boolean includeChildContent,
			boolean includeDependencyContent,
			String bizDomain);
	
	/**
	 * Friend recommended content list
	 * 
	 * @param userId
	 * @param friendId
	 * @return
	 */
	public List<?> getRecommendContentList(
			String userId,
			String friendId);
	
	
	/**
	 * clear Recommended Msg
	 * 
	 * @param userId
	 * @param contentId
	 * @return
	 * 		if success return true
	 * 		else return false
	 */
	public boolean deleteRecommendContent(String userId, String contentId);
	
		/**
		 * Takes the same user and content id pair as deleteRecommendContent but is a separate
		 * operation, so the two are not interchangeable.
		 */
		public boolean deleteRecommendContent4MTV(
				String userId,
				String contentId);
}
