/*
 * Serves the multiscreen gift and recommendation operations for one user profile, which is kept
 * from construction and handed to every step object the class creates. Adding a gift runs a fixed
 * chain of steps (validator, existence query, insert, message sender) and stops at the first
 * nonzero result code. Each step gets this service back, so it can read or set shared state such
 * as the isNeedSendSMS flag. Listing and deleting first check the account, then run a query step
 * before the search or delete step. getFriendInfo builds on getProductsByContent: it finds the
 * terminal domains "0", "1" and "2" that have both content and a product, then pairs each friend's
 * user IDs in those domains with the matching products.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.datarelay.multiscreen.FriendRecommendObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.util.ItvServiceUtil;
import com.huawei.iptvmw.epg.multiscreen.FriendPresentOperator;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.iptvmw.facade.bean.info.MultiProduct;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * 功能说明：多屏互动赠送推荐服务实现类
 */
public class FriendPresentService implements FriendPresentOperator{
	/**
	 * The profile whose account drives every check and query here; it is passed into each step
	 * object that is created.
	 */
	private UserProfile userProfile;
	
	/**
	 * Starts empty and is replaced as a whole by setMutualPresents rather than appended to.
	 */
	private List<FriendRecommendObject.MultiFriendRecommend> mutualPresents = new ArrayList<FriendRecommendObject.MultiFriendRecommend>(1);
	/**
	 * Set by FriendRecmdValidater from the friend's ADDEDCONFIRM value during addPresentContent;
	 * it stays false until then.
	 */
	private boolean isNeedSendSMS = false;;
	
	public FriendPresentService(UserProfile userProfile){
		this.userProfile = userProfile;
	}
	
	public FriendPresentService(final HttpServletRequest request){
		this.userProfile = new UserProfile(request);
	}
	
	/**
	 * Copied into the insert, validator and sender steps on each addPresentContent call, so it
	 * must be set before that call to have any effect.
	 */
	private boolean isFromMTV = false;
	public void setFromMTV(boolean isFromMTV){
		this.isFromMTV = isFromMTV;
	}

	/**
	 * 添加多屏赠送推荐信息
	 * 
	 * @param frienduiuid
	 *            用户ID
	 * @param destUserId
	 *            　给的人
	 * @param contentId
	 *            内容CODE
	 * @param productId
	 *            订购包ID
	 */
	@Override
	public int addPresentContent(String frienduiuid, String destUserId, String contentId, String productId){
		// Short form of the add: both notification flags are true, and the message text and reason
		// are null.
		return this.addPresentContent(frienduiuid, destUserId, contentId, productId, true, true, null, null);
	}

	/**
	 * 获取多屏赠送推荐信息
	 * 
	 * @param frienduiuid
	 *            用戶ID
	 * @param contentId
	 *            内容CODE
	 */
    @Override
    @SuppressWarnings("unchecked")
    public List<?> getPresentContentList(String frienduiuid, String contentId) {
	    if (EPGSysLogger.isDebug()) {
	    	EPGSysLogger.debug(String.format("Enter func [getPresentContentList(%s, %s).]", frienduiuid, contentId));
        }
	    
		// Returns an empty list for an invalid account but null when a step fails, so callers can
		// tell "no account" apart from "query failed".
		if (!checkMultiUser(userProfile)){
			EPGSysLogger.debug("Exit getPresentContentList, account does not exists.");
			return new ArrayList<Map<String, ?>>(0);
		}
		
		// The query step must succeed before the search runs; any nonzero code aborts with null.
		int result = new QueryFriendRecommend(userProfile).executePresent(frienduiuid, null, contentId, null);
		if (0 != result){
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("exit getPresentContentList, queryFriendRecommend failed.");
			}
			return null;
		}
		SearchFriendRecommend search = new SearchFriendRecommend(userProfile);
		result = search.executePresent(frienduiuid, null, contentId, null);
		if (0 != result){
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("exit getPresentContentList, searchFriendRecommend failed.");
			}
			return null;
		}
		
		// The result is whatever the search step collected during its executePresent call.
		return search.getPresentList();
	}
	
	/**
	 * Returns false for account ID "-1" or for the fixed eleven-digit value below; any other ID
	 * passes.
	 */
	protected boolean checkMultiUser(UserProfile userProfile){
		MultiScreenInfo info = userProfile.getAccountInfo();
		if("-1".equals(info.getAccountId())){
			return false;
		}
		if("00000000000".equals(info.getAccountId())){
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("multiscreen account is invalid.");
			}
			return false;
		}
		return true;
	}

	/**
	 * 删除一条多屏赠送推荐信息
	 * 
	 * @param frienduiuid
	 *            用户ID
	 * @param contentId
	 *            内容CODE
	 */
	@Override
	public boolean deletePresentContent(String frienduiuid, String contentId){
	    if (EPGSysLogger.isDebug()) {
	    	EPGSysLogger.debug(String.format("Enter func [deletePresentContent(%s, %s).]", frienduiuid, contentId));
        }

		if (!checkMultiUser(userProfile)){
			EPGSysLogger.error("Exit deletePresentContent, account does not exists.");
			return false;
		}
		// The delete step runs only after the query step returns 0. Both steps get the same friend
		// and content IDs, with null destination and product.
		int result = new QueryFriendRecommend(userProfile).executePresent(frienduiuid, null, contentId, null);
		if (0 != result){
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("exit deletePresentContent, queryFriendRecommend failed.");
			}
			return false;
		}
		result = new DeleteFriendRecommend(userProfile).executePresent(frienduiuid, null, contentId, null);
		if (0 != result){
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("exit deletePresentContent, deleteFriendRecommend failed.");
			}
			return false;
		}
		return true;
	}

	public List<FriendRecommendObject.MultiFriendRecommend> getMutualPresents() {
		return mutualPresents;
	}

	public void setMutualPresents(List<FriendRecommendObject.MultiFriendRecommend> mutualPresents) {
		this.mutualPresents = mutualPresents;
	}

	public boolean isNeedSendSMS() {
		return isNeedSendSMS;
	}

	public void setNeedSendSMS(boolean isNeedSendSMS) {
		this.isNeedSendSMS = isNeedSendSMS;
	}

	/**
	 * 获取内容关联的多屏产品信息，每个终端类型一条
	 *
	 * @param contentId
	 * @return
	 */
	@Override
	public List<Map<String, String>> getProductsByContent(String contentId){
		// When no products are found, this returns an empty list rather than null, so
		// getFriendInfo can iterate without a check.
		List<Product> pList = ItvServiceUtil.queryProductByContentId(contentId, userProfile);
		if (null == pList){
			return new ArrayList<Map<String, String>>(0);
		}
		
		// The system parameters are read once per call; their MTV-support flag decides whether
		// domain "1" rows are emitted.
		SystemParam sysparm = (SystemParam)CommonUtil.getDataSource().getItem(
				"systemparam", SystemParam.class);
		
		List<Map<String, String>> retList = new ArrayList<Map<String, String>>();
		for (Product product : pList){
			if (product == null){
				continue;
			}
			// A product with no multiscreen record for the user's biz domain is skipped entirely.
			MultiProduct mp = MultiScreenConstants.getMultiProductByBiz(product.getProductId(),userProfile.getBizDomain());
			if (mp == null){
				if (EPGSysLogger.isDebug()){
					EPGSysLogger.debug("multi product not exist!! productid is " + product.getProductId() +" BizDomain: "+userProfile.getBizDomain());
				}
				continue;
			}
			// Emits one row per priced domain. Domain "1" also needs MTV support to be off, or to
			// be on with mp status "1". Example: stbfee "5", no mpfee and pcfee "3" give two maps,
			// with BIZDOMAIN "0" and "2".
			if (mp.getStbfee() != null){
				Map<String, String> map = new HashMap<String, String>();
				map.put("PRODUCT_ID", product.getProductId());
				map.put("PRODUCT_UIPID", mp.getUipid());
				map.put("PRODUCT_NAME", mp.getUipname());
				map.put("BIZDOMAIN", "0");
				map.put("PRODUCT_PRICE", mp.getStbfee());
				retList.add(map);
			}
            // 判断MTV是否开通
            if (mp.getMpfee() != null &&
            		(!sysparm.isSupportMTV()||(sysparm.isSupportMTV()&& "1".equals(mp.getMpStatus()))))
            {
                Map<String, String> map = new HashMap<String, String>();
                map.put("PRODUCT_ID", product.getProductId());
                map.put("PRODUCT_UIPID", mp.getUipid());
                map.put("PRODUCT_NAME", mp.getUipname());
                map.put("BIZDOMAIN", "1");
                map.put("PRODUCT_PRICE", mp.getMpfee());
                retList.add(map);
            }
            // Domain "2" rows need only a non-null pc fee, with no system-parameter gate.
            if (mp.getPcfee() != null){
                Map<String, String> map = new HashMap<String, String>();
                map.put("PRODUCT_ID", product.getProductId());
                map.put("PRODUCT_UIPID", mp.getUipid());
                map.put("PRODUCT_NAME", mp.getUipname());
                map.put("BIZDOMAIN", "2");
                map.put("PRODUCT_PRICE", mp.getPcfee());
                retList.add(map);
            }
        }
		if(EPGSysLogger.isDebug()){
        	EPGSysLogger.debug("exit getProductsByContent. retList: "+retList);
        }
		return retList;
	}
	/**
	 * 获取好友及其终端信息
	 * 
	 * @param contentId
	 * @return
	 */
	@Override
	public List<Map<String, Object>> getFriendInfo(String contentId) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("enter getFriendInfo");
		}
		// 获取内容信息
		Set<String> contentBizSet = new HashSet<String>();
	    // Collects the domains in which the content has an ID. Domain "1" uses the same MTV gate
	    // as the products do, and a missing content record leaves the set empty.
	    MultiContent mc = MultiScreenConstants.getMultiContentByBiz(contentId,userProfile.getBizDomain());
        if (null != mc){
        	if (null != mc.getStbcId()){
        		contentBizSet.add("0");
        	}
        	
        	SystemParam sysparm = (SystemParam)CommonUtil.getDataSource().getItem(
    				"systemparam", SystemParam.class);
            
        	if (null != mc.getMpcId()&&(!sysparm.isSupportMTV()||(sysparm.isSupportMTV()&& "1".equals(mc.getMpStatus())))){
        		contentBizSet.add("1");
        	}
        	if (null != mc.getPccId()){
        		contentBizSet.add("2");
        	}
        }
        if(EPGSysLogger.isDebug()){
        	EPGSysLogger.debug("contentBizSet: "+contentBizSet);
        }
        // 获取内容和产品的关系
        Set<String> productBizSet = new HashSet<String>();
        // productBizSet keeps only the domains that have both a product row and content. Example:
        // content IDs for "0" and "2" and product rows for "0" and "1" give {"0"}.
        List<Map<String, String>> pList = this.getProductsByContent(contentId); // productinfo
        if (null != pList && !pList.isEmpty()){
        	for (Map<String, String> map : pList){
        		if ("0".equals(map.get("BIZDOMAIN")) && contentBizSet.contains(map.get("BIZDOMAIN"))){
            		productBizSet.add("0");
            	}
            	
            	if ("1".equals(map.get("BIZDOMAIN")) && contentBizSet.contains(map.get("BIZDOMAIN"))){
            		productBizSet.add("1");
            	}
            	
            	if ("2".equals(map.get("BIZDOMAIN")) && contentBizSet.contains(map.get("BIZDOMAIN"))){
            		productBizSet.add("2");
            	}
        	}
        }
        if(EPGSysLogger.isDebug()){
        	EPGSysLogger.debug("productBizSet: "+productBizSet);
        }
        // 获取所有好友信息
        List<Map<String, Object>> retList = new ArrayList<Map<String, Object>>();
        // The friend list is fetched for the user's own account. Its element at index 1 is cast to
        // a list of maps, so the returned list must hold at least two elements.
        String ownUiuid = userProfile.getAccountInfo().getAccountId();
        List<?> friends = new FriendService(userProfile).getFriendList(ownUiuid);
        List<Map<String,Object>> friendInfos = (List<Map<String,Object>>)friends.get(1);
        for(Map<String,Object> map : friendInfos){
        	if(map == null){
        		continue;
        	}
    		Map<String, Object> friend = new HashMap<String, Object>();
    		// String.valueOf turns a missing value into the text "null" rather than a null entry.
    		friend.put("ACCOUNTID", String.valueOf(map.get("ACCOUNTID")));
    		friend.put("NICKNAME", String.valueOf(map.get("NICKNAME")));
    		friend.put("HEADPIC", String.valueOf(map.get("HEADPIC")));
    		friend.put("STATUS", String.valueOf(map.get("STATUS")));
    		friend.put("ALIAS", String.valueOf(map.get("ALIAS")));
    		// getTerminals runs once per friend, and each call makes its own FriendService lookup.
    		friend.put("TERMINALS", this.getTerminals(String.valueOf(map.get("ACCOUNTID")), productBizSet, pList));
    		if(EPGSysLogger.isDebug()){
    			EPGSysLogger.debug("friend: "+friend);
    		}
    		retList.add(friend);
        }
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("exit getFriendInfo: "+retList);
		}
		return retList;
	}
	/**
	 * 按终端类型组合好友的用户与可赠送的产品
	 *
	 * @param uiuid
	 * @return
	 */
	private List<Map<String, String>> getTerminals(String uiuid,
			Set<String> productBizSet,List<Map<String, String>> productInfoList) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("enter getTerminals.");
			EPGSysLogger.debug("uiuid: "+uiuid);
			EPGSysLogger.debug("productBizSet: "+productBizSet);
			EPGSysLogger.debug("productInfoList: "+productInfoList);
		}
		List<Map<String, String>> terminalList = new ArrayList<Map<String, String>>();
		
		// Maps each of the friend's user IDs to that user's biz domain.
		Map<String, String> friendInfo=new FriendService(userProfile).getFriendInfo(uiuid);
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("friendInfo: "+friendInfo);
		}
		Set<String> keySet = friendInfo.keySet();
		List<String> iptvUserList = new ArrayList<String>();
		List<String> mtvUserList = new ArrayList<String>();
		List<String> pcUserList = new ArrayList<String>();
 		for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) {
 			String userId = iterator.next();
 			String bizDomain = friendInfo.get(userId);
 			if(EPGSysLogger.isDebug()){
 				EPGSysLogger.debug("userId: "+userId+" bizDomain: "+bizDomain);
 			}
 			// A user joins a domain list only when productBizSet holds that domain, so domains
 			// lacking content or product give no users.
 			if (productBizSet.contains("0") &&"0".equals(bizDomain)){
 				iptvUserList.add(userId);
 			}
 			if (productBizSet.contains("1") && "1".equals(bizDomain) ){
 				mtvUserList.add(userId);
 			} 
 			if (productBizSet.contains("2") && "2".equals(bizDomain) ){
 				pcUserList.add(userId);
 			}
 		}
 		if(EPGSysLogger.isDebug()){
 			EPGSysLogger.debug("iptvUserList: "+iptvUserList);
 			EPGSysLogger.debug("mtvUserList: "+mtvUserList);
 			EPGSysLogger.debug("pcUserList: "+pcUserList);
 		}
 		

 		List<Map<String, String>> iptvProductList = new ArrayList<Map<String, String>>();
 		List<Map<String, String>> mtvProductList = new ArrayList<Map<String, String>>();
 		List<Map<String, String>> pcProductList = new ArrayList<Map<String, String>>();
 		
		// Splits the product rows by BIZDOMAIN. Rows for every domain arrive here, but only
		// domains that have users produce entries below.
		for(Map<String,String> map:productInfoList){
        	if(map == null){
        		continue;
        	}
        	
        	if ("0".equals(map.get("BIZDOMAIN"))){
        		iptvProductList.add(map);
        	}
        	if ("1".equals(map.get("BIZDOMAIN"))){
        		mtvProductList.add(map);
        	}
        	if ("2".equals(map.get("BIZDOMAIN"))){
        		pcProductList.add(map);
        	}
        }
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("iptvProductList: "+iptvProductList);
			EPGSysLogger.debug("mtvProductList: "+mtvProductList);
			EPGSysLogger.debug("pcProductList: "+pcProductList);
		}
        // Builds a cross product of users and products for each domain. Example: 2 domain "0"
        // users and 3 domain "0" products give 6 entries. The keys are renamed: PRODUCT_ID becomes
        // PRODUCTID, PRODUCT_UIPID becomes UIPID and PRODUCT_PRICE becomes FEE.
        for (String string : iptvUserList) {
        	if(null != string && !iptvProductList.isEmpty()){
        		for(Map<String,String> map:iptvProductList){
        			Map<String, String> iptvmap = new HashMap<String, String>();
        			iptvmap.put("USERID", string);
        			iptvmap.put("BIZDOMAIN", "0");
        			iptvmap.put("PRODUCTID", map.get("PRODUCT_ID"));
        			iptvmap.put("UIPID", map.get("PRODUCT_UIPID"));
        			iptvmap.put("PRODUCT_NAME", map.get("PRODUCT_NAME"));
        			iptvmap.put("FEE", map.get("PRODUCT_PRICE"));
        			terminalList.add(iptvmap);
        		}
        	}
        }
        // Domain "1" entries follow all domain "0" entries, so the list is grouped by domain in
        // the order "0", "1", "2".
        for (String string : mtvUserList) {
        	if(null != string  && !mtvProductList.isEmpty()){
        		for(Map<String,String> map:mtvProductList){
        			Map<String, String> mtvmap = new HashMap<String, String>();
        			mtvmap.put("USERID", string);
        			mtvmap.put("BIZDOMAIN", "1");
        			mtvmap.put("PRODUCTID", map.get("PRODUCT_ID"));
        			mtvmap.put("UIPID", map.get("PRODUCT_UIPID"));
        			mtvmap.put("PRODUCT_NAME", map.get("PRODUCT_NAME"));
        			mtvmap.put("FEE", map.get("PRODUCT_PRICE"));
        			terminalList.add(mtvmap);
        		}
        	}
        }
        for (String string : pcUserList) {
        	if(null != string  && !pcProductList.isEmpty() ){
        		for(Map<String,String> map:pcProductList){
        			Map<String, String> pcmap = new HashMap<String, String>();
        			pcmap.put("USERID", string);
        			pcmap.put("BIZDOMAIN", "2");
        			pcmap.put("PRODUCTID", map.get("PRODUCT_ID"));
        			pcmap.put("UIPID", map.get("PRODUCT_UIPID"));
        			pcmap.put("PRODUCT_NAME", map.get("PRODUCT_NAME"));
        			pcmap.put("FEE", map.get("PRODUCT_PRICE"));
        			terminalList.add(pcmap);
        		}
        	}
        }
        if(EPGSysLogger.isDebug()){
        	EPGSysLogger.debug("exit getTerminals. terminalList: "+terminalList);
        }
		return terminalList;
	}
	
	/**
	 * 删除多屏赠送推荐信息
	 * 
	 * @param frienduiuid
	 * @param contentId
	 * @param biz
	 * @param destUserId
	 */
	@Override
	public boolean deletePresentContent4MTV(String frienduiuid, String contentId,String biz,String destUserId){
	    // Works like deletePresentContent, except that the delete step also receives biz and
	    // destUserId.
	    if (EPGSysLogger.isDebug()) {
	    	EPGSysLogger.debug(String.format("Enter func [deletePresentContent(%s, %s).]", frienduiuid, contentId));
        }

		if (!checkMultiUser(userProfile)){
			EPGSysLogger.error("Exit deletePresentContent, account does not exists.");
			return false;
		}
		int result = new QueryFriendRecommend(userProfile).executePresent(frienduiuid, null, contentId, null);
		if (0 != result){
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("exit deletePresentContent, queryFriendRecommend failed.");
			}
			return false;
		}
		result = new DeleteFriend4MTVRecommend(userProfile).executePresent(frienduiuid, biz, contentId, destUserId);
		if (0 != result){
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("exit deletePresentContent, deleteFriendRecommend failed.");
			}
			return false;
		}	
		
		return true;
	}

	@Override
	public int addPresentContent(String frienduiuid, String destUserId,
			String contentId, String productId, boolean isSendTvms,
			boolean isSendTeleMsg, String msgContent, String reason) {
		
		if (EPGSysLogger.isDebug()) {
	    	EPGSysLogger.debug(String.format("Enter func [addPresentContent(%s, %s, %s, %s, %s, %s, %s, %s).]", frienduiuid, destUserId, 
	    			contentId,productId, isSendTvms, isSendTeleMsg, msgContent, reason));
        }

		// All steps are built fresh on each call. isFromMTV is copied to the validator, insert and
		// sender steps, but not to the query step.
		FriendRecmdValidater fv = new FriendRecmdValidater(userProfile);
		InsertFriendRecommend ir = new InsertFriendRecommend(userProfile,reason);
		SendFriendRecmdMsg sf = new SendFriendRecmdMsg(userProfile,isSendTvms,isSendTeleMsg,msgContent);
		ir.setFromMTV(isFromMTV);
		fv.setFromMTV(isFromMTV);
		sf.setFromMTV(isFromMTV);
		// The order matters: validation comes before the existence check, and the message is sent
		// only after the insert succeeds.
		AbstractFriendRecommend[] processes = new AbstractFriendRecommend[] {
				fv,//检查好友关系
				new QueryFriendRecommend(userProfile),//查询好友推荐内容是否已存在
				ir,//将好友推荐内容存入表中 ,
				sf				};
		
		int result = 0;
		
		for (AbstractFriendRecommend proc : processes) {
			// Gives each step a reference back to this service before it runs, which the validator
			// needs in order to set isNeedSendSMS.
			proc.setPresentService(this);
			// Returns the first nonzero code, or 0 when all four steps succeed.
			result = proc.executePresent(frienduiuid, destUserId, contentId, productId);
			if (0 != result) {
				break;
			}
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit func [addPresentContent],result = " + result);
		}
		return result;
	}
	
}
