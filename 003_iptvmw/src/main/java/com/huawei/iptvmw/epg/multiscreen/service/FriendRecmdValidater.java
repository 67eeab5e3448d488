/*
 * Checks a gift request before it is stored and returns a numeric code, with 0 meaning success.
 * executePresent first validates the product unless the request is from MTV. execute then checks
 * the user's account, the friend ID's format, the friend's existence, the content and the friend
 * relationship, in that order. Along the way it records whether the friend needs an SMS, on the
 * service reference when one is present and otherwise on presentService.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenSqlManager;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能说明：赠送推荐的参数校验
 */
public class FriendRecmdValidater extends AbstractFriendRecommend{

    public FriendRecmdValidater(UserProfile userProfile) {
        super(userProfile);
    }

    /**
     * 功能说明：赠送推荐的参数校验
     * @param frienduiuid 好友帐号
     * @param contentid 内容ID
     * @return
     * 返回值：0表示成功, 3表示参数错误, 4表示账号不存在, 5表示contentid对应的内容不存在, 12表示好友关系验证失败, 2表示数据库操作异常
     */
    @Override
    @SuppressWarnings("unchecked")
    public int execute(String frienduiuid,String contentid){

        //step1: multiscreen参数进行验证      
        MultiScreenInfo info = userProfile.getAccountInfo();;
        // The user's own account ID "-1" gives 4 before any friend check is made.
        if ("-1".equals(info.getAccountId())){
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("user's multi screen account info doesn't exist.");
            }
            return 4;
        }
        
        // frienduiuid must pass isLongNumber before any database lookup, or the result is 3.
        if (!StringUtil.isLongNumber(frienduiuid)){
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("parameter error , frienduiuid is error.");
            }
            return 3;
        }
        
        List<Map<String,?>>  frientResult=accountOpr.queryTerminalInfobyAccount(frienduiuid);
        //step2:获取frienduiuid的信息,若不存在则返回4
        frientResult=accountOpr.queryTerminalInfobyAccount(frienduiuid);
        // A friend with no terminal rows gives 4. Otherwise the first row's ADDEDCONFIRM decides
        // the SMS flag: "0" means no SMS, and any other value, including a missing one, means an
        // SMS is needed.
        if (null == frientResult || frientResult.isEmpty()){
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("frienduiuid doesn't exist.");
            }
            return 4;
        }else{
            if (service == null){
            	this.presentService.setNeedSendSMS(!("0".equals(frientResult.get(0).get("ADDEDCONFIRM"))));
            }else{
            	this.service.setNeedSendSMS(!("0".equals(frientResult.get(0).get("ADDEDCONFIRM"))));
            }
        }

        // Content is validated, with domain "0", only when the user's biz domain is not "1". A
        // null result gives 5.
        if (!"1".equals(userProfile.getBizDomain())){
            
            //step5.1:调用内容是否可做为多屏推荐内容的通用接口,如果此内容不存在或不能作为多屏出错则返回5
            Content content = helper.validateContent(contentid, String.valueOf(0));
            if (null == content){
                if (EPGSysLogger.isError()) {
                    EPGSysLogger.error("content["+contentid+" ] doesn't exist.");
                }
                return 5;
            }
        }else{
            if (EPGSysLogger.isDebug()){
                EPGSysLogger.debug("no need checkcontents because it comes from MTV");
            }
        }

        //step6:验证好友间的关系
        String sn = helper.getTableId(frienduiuid, 30);
        String sql = String.format("select * from friend_relation_info%s where uiuid = ? and frienduiuid = ?", sn);
        if (EPGSysLogger.isDebug()) {
        	EPGSysLogger.debug("sql = " + sql);
        }
        try{
        	// The parameters bind to the two placeholders in the order they are added.
        	List<String> paramList = new ArrayList<String>();
        	paramList.add(frienduiuid);
        	paramList.add(info.getAccountId());
        	MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
            List<Map<String, String>> result = msSqlManager.getJdbcTemplateWithResult(sql, paramList);
        	// No matching row gives 12, and any exception during the query gives 2.
        	if (result == null || result.size() == 0){        	
        		EPGSysLogger.error("uiuid and frienduiuid aren't friends!!");
        		return 12;
        	}
        }catch(Exception e){        	
        	EPGSysLogger.error("check friend relation error!", com.huawei.xtvmw.commons.util.StringUtil.getStackTrace(e));   
        	return 2;
        }

        return 0;
    }

	@Override
	public int executePresent(String frienduiuid, String destuserId,
			String contentId, String productId) {
		// When not from MTV, a missing product gives 3 before any of the checks in execute run.
		if(!isFromMTV()){
	        Product product = helper.validateProduct(productId);
	        if (null == product){
	            EPGSysLogger.error("parameter error , product is not exist.");
	            return 3;
	        }
		}
		return this.execute(frienduiuid, contentId);
	}
}
