package com.huawei.iptvmw.epg.multiscreen;

import com.huawei.iptvmw.epg.multiscreen.service.FriendPresentService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Factory passes the raw request to FriendPresentService, with no UserProfile wrapper.
 */
public interface FriendPresentOperator {

	public static class Factory {
		public static FriendPresentOperator create(HttpServletRequest request) {
			return new FriendPresentService(request);
		}
	}
	
	/**
	 * Short form: the friend, the receiving user, the content and the product. The form below
	 * adds whether to send the TV and the short message, the message text and the reason.
	 */
	public int addPresentContent(
			String userId,
			String recommBizdomain,
			String friendId,
			String superContentId);
	/**
	 * add Friend present content
	 * 
	 * @param frienduiuid
	 * @param destUserId
	 * @param contentId
	 * @param productId
	 * @param isSendTvms
	 * @param isSendTeleMsg
	 * @param msgContent
	 * @param reason
	 * @return
	 */
	public int addPresentContent(
			String frienduiuid,
			String destUserId,
			String contentId,
			String productId,
			boolean isSendTvms,
			boolean isSendTeleMsg,
			String msgContent,
			String reason);
	
			
	/**
	 * Friend present content list
	 * 
	 * @param userId
	 * @param friendId
	 * @return
	 */
	public List<?> getPresentContentList(
			String userId,
			String friendId);
	
	
	
	/**
	 * clear present Msg
	 * 
	 * @param userId
	 * @param friendId
	 * @return
	 * 		if success return true
	 * 		else return false
	 */
	public boolean deletePresentContent(String userId, String friendId);
	
	/**
	 * 查询内容所属产品
	 * @param contentId
	 * @return
	 */
	public List<Map<String, String>> getProductsByContent(String contentId);
	
	
	/**
	 * get friend info
	 * 
	 * @param userId
	 * @return
	 */
	public List<Map<String, Object>> getFriendInfo(String userId);
	
	/**
	 * Deletes by content rather than by friend: it takes superVodId, cid and uicid along with the
	 * user. It returns a boolean like deletePresentContent.
	 */
	public boolean deletePresentContent4MTV(
			String userId,
			String superVodId, 
			String cid,
			String uicid);
	
}
