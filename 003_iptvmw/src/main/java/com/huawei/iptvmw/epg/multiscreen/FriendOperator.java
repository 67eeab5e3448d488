/*
 * Declares friend-relation operations: adding, listing, deleting and verifying relations, reading
 * friend info and renaming aliases, mostly within a business domain and with int result codes. A
 * nested factory wraps the request in a user profile and returns the friend service
 * implementation.
 */
package com.huawei.iptvmw.epg.multiscreen;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.service.FriendService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface FriendOperator {

	public static class Factory {
		public static FriendOperator create(HttpServletRequest request) {
			// Each call builds a new profile and service around the given request.
			return new FriendService(new UserProfile(request));
		}
	}
	
	/**
	 * These three overloads add a relation and differ only in whether an alias and a
	 * recommendation string are also passed.
	 */
	public int addFriendRelation(
			String userId,
			String bizDomain,
			boolean mutualFriend);
	
	public int addFriendRelation(
			String userId,
			String bizDomain,
			String friendListAlias,
			boolean mutualSwitch);
	
	public int addFriendRelation(
			String userId,
			String bizDomain,
			String friendListAlias,
			String friendListReCmm,
			boolean mutualFriend);
	
	public List getFriendList(
			String bizDomain);
	
	/**
	 * Delete friend relation.
	 * 
	 * @param bizDomain
	 * @param friendId
	 * @return
	 */
	public int delFriendRelation(String bizDomain, String friendId);
	
	
	/**
	 * The agree flag decides whether the pending request from friendId is accepted or refused.
	 */
	public int verifyFriendRelation(String userId, String friendId, boolean agree);
	
	
	/**
	 * get request information.
	 * 
	 * @param userId
	 * @return
	 */
	public Map getFriendRelationRequest(String userId);
	
	
	/**
	 * Return friend info.
	 * 
	 * @param bizDomain
	 * @return
	 */
	public Map<String, String> getFriendInfo(
			String bizDomain);
	
	
	public int updateAlias(
			String bizDomain,
			String userIdOld,
			String aliasNew);
	
}
