/*
 * Records a friend recommendation or a paid present of a content item as a row in a per-friend
 * friend_share_info table, then sends the friend a "friend_mutual_msg" event. Both execute and
 * executePresent follow the same steps: map the EPG content id to a cross-screen content, add an
 * entry to a list held by the parent's service object, check a per-friend quota with a count
 * query, insert the row, and notify. Results come back as integer codes, not exceptions.
 * executePresent also resolves the friend terminal's business domain, the fee and the
 * terminal-specific content and product. It writes the row before ordering through ACS and deletes
 * it again through rollBackPresentRec if the order fails. A successful non-MTV order puts the new
 * present into the profile's present list, which checkPrensetIsExist reads to refuse duplicate
 * presents.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.basetype.soap.bean.TraceMsg;
import com.huawei.iptvmw.datarelay.multiscreen.FriendRecommendObject;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.bean.FriendRecommend;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenSqlManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.iptvmw.facade.bean.info.MultiProduct;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 添加好友推荐业务类
*/
public class InsertFriendRecommend extends AbstractFriendRecommend
{
    /**
     * 推荐理由
     */
    private String reason = null;
    /**
     * With this constructor reason stays null, so a present row stores an empty string in its
     * reason column.
     */
    public InsertFriendRecommend(UserProfile up)
    {
        super(up);
    }
    
    /**
     * Only executePresent writes the reason; execute ignores it.
     */
    public InsertFriendRecommend(UserProfile up,String reason)
    {
        super(up);
        this.reason = reason;
    }
    
    /**
     * Returns 0 when the row is inserted, and also when a feetype-1 row for the same friend,
     * sender and content already exists. Returns 2 for a failed query or any exception, 3 when the
     * content has no cross-screen mapping, and 7 once the friend has reached the recommendation
     * limit.
     */
    @Override
    public int execute(String frienduiuid, String contentId)
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug( "recommend to "+frienduiuid +"with contentid"+contentId);
        }
        
        // The account info gives the sender's account id, which is stored in the frienduiuid
        // column and in the notification entry.
        MultiScreenInfo info = userProfile.getAccountInfo();
        
        // One timestamp serves as both the entry's time and the row's commendtime.
        String currDate = DateHelper.date2String(DateHelper.getNowDate(), "yyyyMMddHHmmss");
        
        // 根据ENG系统contentId得到
        MultiContent multiContent = MultiScreenConstants.getMultiContentByBiz(contentId, userProfile.getBizDomain());
        if (multiContent == null)
        {
            EPGSysLogger.error("mutual content not exist or the content relation error!!");
            return 3;
        }
        // The uicid names the content across all terminals and is what every row stores.
        String uicid = multiContent.getUicId();
        

        FriendRecommend recommend = new FriendRecommend(info.getAccountId(), uicid, currDate);
        // The entry is appended to the list held by service before any check runs. The
        // notification at the end sends that whole list, not only this entry.
        service.getMutualRecommends().add(createMutualFriendRecommend(recommend, 1));
        
        // The id returned for the friend is appended to the table name, so every statement for one
        // friend goes to the same friend_share_info table. Only the table name is built with
        // String.format; the values stay bind parameters.
        String sn = helper.getTableId(frienduiuid, 30);        
        try {     
            // The friend's id goes in uiuid and the sender's account id in frienduiuid, so rows
            // are keyed from the receiver's side; feetype 1 marks a plain recommendation.
            String sql = String.format("select * from friend_share_info%s where uiuid=? and frienduiuid=? and uicid=? and feetype=1", sn);  
            
            List<String> paramList = new ArrayList<>();
            paramList.add(frienduiuid);
            paramList.add(info.getAccountId());
            paramList.add(uicid);
                        
            MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
            List<Map<String, String>> result = msSqlManager.getJdbcTemplateWithResult(sql,paramList);
            
            // A null result is taken as a database failure, which is distinct from an empty list
            // meaning no match.
            if(null == result)
            {
                EPGSysLogger.error("DB execute error!!");
                return 2;
            }
            
            // A duplicate counts as success (0), and no second row or notification is produced.
            if(result.size()>0)
            {
                if(EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("recommend already exists");
                }
                return 0;
            }
            // The list is reused for the quota query; clearing it keeps the first query's three
            // values from being bound again.
            paramList.clear();
            paramList.add(frienduiuid);
            paramList.add(String.valueOf(1));
            
            // Counts every recommendation the friend has received, from any sender, not just from
            // this one.
            result = msSqlManager.getJdbcTemplateWithResult(String.format("select count(uiuid) as resultsum from friend_share_info%s where uiuid=? and feetype=?", sn),paramList);        
            if(result == null||result.isEmpty())
            {
                return 2;
            }
            
            // The count comes back as a string; a null or non-numeric value makes parseInt throw,
            // and the catch below turns that into 2.
            int count = Integer.parseInt(result.get(0).get("resultsum"));
            
            int limit = CommonUtil.getDataSource().getEpgParam().getFriendRecommendLimit();
            // With a limit of 20, a count of 19 lets this insert go through and makes 20, while a
            // count of 20 returns 7; a limit of 0 refuses every recommendation.
            if(count >= limit )
            {
                if(EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("get to recommend limit");
                }
                return 7;
            }
            
            // destterminal is fixed at '1'. The bind order is: friend, sender account, uicid,
            // time, sender account again for destuserid, then the sender's own user id for
            // frienduserid.
            sql = String.format("insert into friend_share_info%s( uiuid, frienduiuid, uicid , commendtime, feetype, destterminal, destuserid,frienduserid)  values(?, ?, ?, ?, 1, '1', ?,?) ", sn);     

            List<List<String>> executeParamList = new ArrayList<>();
            List<String> executeParam = new ArrayList<>();
            executeParam.add(frienduiuid);
            executeParam.add(info.getAccountId());
            executeParam.add(uicid);
            executeParam.add(currDate);
            executeParam.add(info.getAccountId());
            executeParam.add(userProfile.getUserId());
            executeParamList.add(executeParam);
            // The write's return value is not checked here, so the notification follows whatever
            // the insert did.
            msSqlManager.getJdbcTemplateWithOutResult(new String[]{sql},executeParamList);
            
            // The event goes to every user id that getFriendUserId returns for the friend.
            List<String> destUserIds = helper.getFriendUserId(frienduiuid);                      
            helper.notifyMutualEvent("friend_mutual_msg", 
                    new FriendRecommendObject(frienduiuid, 
                                              destUserIds.toArray(new String[destUserIds.size()]), 
                                              service.getMutualRecommends().toArray(new FriendRecommendObject.MultiFriendRecommend[service.getMutualRecommends().size()])),
                    "recommend");     
            
            return 0;
        }
        catch (Exception e)
        {
            EPGSysLogger.error("InsertFriendRecommend", StringUtil.getStackTrace(e));
            return 2;
        }
    }

    /**
     * Returns 0 on success and 1 when the database write or the ACS order fails. Returns 2 for a
     * failed count query or an exception, and 3 when a mapping, table id, friend domain, product,
     * fee or service is missing. Returns 5 when the terminal VOD cannot be loaded, 7 at the
     * present limit, and 13 when an unexpired identical present to destUserId is already in the
     * profile.
     */
    @Override
    public int executePresent(String frienduiuid, String destUserId, String contentId, String productId)
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug( "present to "+frienduiuid +"'s "+destUserId +" with contentid "+contentId+" with productId "+productId);
        }
        
        MultiScreenInfo info = userProfile.getAccountInfo();
        
        String currDate = DateHelper.date2String(DateHelper.getNowDate(), "yyyyMMddHHmmss");

        MultiContent multiContent = MultiScreenConstants.getMultiContentByBiz(contentId, userProfile.getBizDomain());
        if (multiContent == null)
        {
            EPGSysLogger.error("mutual content not exist or the content relation error!!");
            return 3;
        }
        String uicid = multiContent.getUicId();
        
        FriendRecommend present = new FriendRecommend(info.getAccountId(), uicid, currDate);    
        
        FriendRecommendObject.MultiFriendRecommend multiFriendRecommend = createMutualFriendRecommend(present, 1);  
        // Fee type 2 marks a present, matching feetype=2 in the count, insert and delete
        // statements.
        multiFriendRecommend.setFeeType(2);
        presentService.getMutualPresents().add(multiFriendRecommend);      
        
        String sn = helper.getTableId(frienduiuid, 30);
        // Unlike execute, this method refuses an empty table id up front.
        if (StringUtil.isNullEmpty(sn))
        {
            EPGSysLogger.error("get getTableId is null.");
            return 3;
        }
        
        try
        {       
            List<String> userList = new ArrayList<>();
            userList.add(destUserId);
            // The map from getFriendInfo is looked up by destUserId. Its value is the friend
            // terminal's business domain, which drives the price, the destterminal column and the
            // terminal choice below.
            String biz = (String) helper.getFriendInfo(userList, frienduiuid).get(destUserId);
            
            if (StringUtil.isNullEmpty(biz))
            {
                EPGSysLogger.error("get getFriend is null.");
                return 3;
            }
            
            List<String> paramList = new ArrayList<>();
            paramList.add(frienduiuid);
            paramList.add(String.valueOf(2));
            MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
            // Counts only feetype-2 rows the friend has received, checked against the separate
            // limit from getFriendPresentLimit.
            List<Map<String, String>> result = msSqlManager.getJdbcTemplateWithResult(String.format("select count(uiuid) as resultsum from friend_share_info%s where uiuid=? and feetype=?", sn),paramList);
    
            if (result == null || result.isEmpty())
            {
                return 2;
            }
            
            int count = Integer.parseInt(result.get(0).get("resultsum"));
            int limit = CommonUtil.getDataSource().getEpgParam().getFriendPresentLimit();           
            if(count >= limit)            {
                if (EPGSysLogger.isDebug())                {
                    EPGSysLogger.debug("reach present limit");
                }
                return 7;
            }
            
            String uipid = null;     
            String fee = "0";
            
            MultiProduct multiProduct = MultiScreenConstants.getMultiProductByBiz(productId, userProfile.getBizDomain());
            if(multiProduct == null)            {
                EPGSysLogger.error("mutual product not exist or the product relation error!!");
                return 3;
            }
            
            uipid = multiProduct.getUipid(); 
            // The default fee is the product's price for the friend's domain. It can be null,
            // which leads to return code 3 further down.
            fee = MultiScreenConstants.getPriceByBiz(multiProduct, biz); 
            
            Product productTemp = (Product)CommonUtil.getDataSource().getItem(productId, Product.class);
            // For product type 1 the VOD's own price wins, read from the EPG content id before it
            // is remapped. For example, a price of "300" gives fee "300", while "0", null or an
            // all-blank string gives "0".
            if(1 == productTemp.getProductType())
            {
                VOD contentTemp = (VOD) CommonUtil.getDataSource().getItem(contentId, VOD.class);
                if(null != contentTemp.getVodPrice() && !"0".equals(contentTemp.getVodPrice())  && contentTemp.getVodPrice().trim().length() != 0)
                {
                    fee = contentTemp.getVodPrice();
                }
                else
                {
                    fee = "0";
                }
                
                if(EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("contentTemp:" + contentTemp + "fee："+fee);
                }
            }
            
            // Only non-type-1 products can reach here with a null fee, because the type-1 branch
            // always sets a value.
            if(fee == null)
            {
                EPGSysLogger.error("this bizdomain's product fee is null, please check the product info!");
                return 3;
            }
            multiFriendRecommend.setUipid(uipid);
            
            VOD vod = null;
            Product product = null;
            
            String checkBiz = null;
            // checkBiz decides which terminal's ids are used; when isNotNeedCheck holds, the
            // sender's own domain replaces the friend's "1".
            if(isNotNeedCheck(biz))
            {
                checkBiz = userProfile.getBizDomain();
            }
            else
            {
                checkBiz = biz;
            }
            
            // "0" selects the STB content id, "1" the MP id and "2" the PC id; any other value
            // keeps the EPG contentId that was passed in.
            if(String.valueOf(0).equals(checkBiz))            {
                contentId = multiContent.getStbcId();
            }

            if(String.valueOf(1).equals(checkBiz))            {
                contentId = multiContent.getMpcId();
            }
            
            if(String.valueOf(2).equals(checkBiz))            {
                contentId = multiContent.getPccId();
            }
            
            // The VOD is loaded by the terminal-specific id; its code goes to ACS and its service
            // ids are matched against the product.
            vod = (VOD) EPGUtil.getContentById(contentId, 10);
            if (vod == null)            {
                EPGSysLogger.error("vod is null!");
                return 5;
            }
            
            String[] cs = vod.getServiceIds();

            // The same domain mapping picks the terminal's product id; any other domain keeps the
            // productId that was passed in.
            if(String.valueOf(0).equals(checkBiz))            {
                productId= multiProduct.getStbpid();
            }

            if(String.valueOf(1).equals(checkBiz))            {
                productId = multiProduct.getMppid();
            }
            
            if(String.valueOf(2).equals(checkBiz))            {
                productId = multiProduct.getPcpid();
            }

            product = EPGUtil.getProductById(productId);
            if(product == null)            {
                EPGSysLogger.error("product is null!");
                return 3;
            }
            // The service id must link the VOD to this product; if none is found the method
            // returns 3.
            String serviceId = EPGUtil.getServiceIdByProduct(cs, product);
            if(null == serviceId)
            {
                EPGSysLogger.error("service is null!");
                return 3;
            }
            
            // 内容类型为数字时使用VOD自身的类型
            int contentType = 10;
            // A numeric VOD content type such as "14" replaces the default, giving 14; a
            // non-numeric type keeps 10.
            if(EPGUtil.strIsNumber(vod.getContentType()))
            {
                contentType = Integer.parseInt(vod.getContentType());
            }
            // Unlike the recommendation row, destterminal holds the friend's domain, and the row
            // also stores the product, expiry, sender name and reason.
            String sql = String.format("insert into friend_share_info%s( uiuid, frienduiuid, uicid , commendtime , feetype , uipid , destterminal , destuserid,expiretime,frienduserid,friendusername,reasion)  values(?, ?, ?, ?, 2, ?, ?, ?,?,?,?,?) ", sn);     
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("sql = " + sql);
            }
            List<List<String>> executeParamList = new ArrayList<>();
            List<String> executeParam = new ArrayList<>();
            executeParam.add(frienduiuid);
            executeParam.add(info.getAccountId());
            executeParam.add(uicid);
            executeParam.add(currDate);
            executeParam.add(uipid);
            executeParam.add(biz);
            executeParam.add(destUserId);
            
            // The expiry is computed here from the product type, separately from the end time that
            // order sends to ACS.
            String expireDate = calculateExpireDate(product);
            executeParam.add(expireDate);
            executeParam.add(userProfile.getUserId());
            // Without a user object the name column gets an empty string, not null.
            User user = userProfile.getUser();            
            if(null != user)
            {
                executeParam.add(user.getUserName());
            }
            else
            {
                executeParam.add("");
            }
            
            if(null == reason)/** 增加原因字段 */
            {
                executeParam.add("");
            }
            else
            {
                executeParam.add(reason);
            }
            
            
            executeParamList.add(executeParam);
            // Any write result other than 1 counts as a failure and returns 1; no row is left to
            // roll back in that case.
            int ret = 0;
            // isFromMTV chooses between the two order paths.
            if(isFromMTV())
            {
                ret = msSqlManager.getJdbcTemplateWithOutResult(new String[]{sql},executeParamList);
                if(1 == ret)
                {
                    // The MTV path orders under the account id with "@MTV" appended and fee "0".
                    // It skips the duplicate check and does not update the session present list.
                    String userMTV = info.getAccountId()+ "@MTV";
                    int orderRetOfDest = order(userMTV, "NoNeedCheckedToken", productId, "0", vod.getCode(), multiContent.getUicName(),serviceId,destUserId,contentType);
                    if(0!=orderRetOfDest)
                    {
                        // The row goes in before the order, so a failed order deletes exactly that
                        // row, matched on all its identifying columns including currDate.
                        rollBackPresentRec(msSqlManager, frienduiuid, info.getAccountId(), uicid, currDate, uipid, biz, destUserId, sn);
                        return 1;
                    }
                }
                else
                {
                    if(EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit present,operate multiscreen database failed.");
                    }
                    return 1;
                }
            }
            else
            {
                /** 订购接口前先去查询是否已经存在了， 如果存在就不能继续订购了 */
                if(checkPrensetIsExist(userProfile,product,vod, destUserId))
                {
                    // A duplicate is refused before any insert, so there is nothing to roll back.
                    EPGSysLogger.error("Present is exist!DestUserId:"+destUserId+",productId:"+product.getProductId()+",contentID:"+vod.getContentId());
                    return 13;
                }
                else
                {
                    ret = msSqlManager.getJdbcTemplateWithOutResult(new String[]{sql},executeParamList);
                    if(1 == ret)
                    {
                        // The non-MTV path charges the sender's own user id with the resolved fee
                        // and names destUserId as the authorized user.
                        int orderRetOfSelf = order(userProfile.getUserId(), "NoNeedCheckedToken", productId, fee, vod.getCode(), multiContent.getUicName(),serviceId,destUserId,contentType);
                        if(0!=orderRetOfSelf)
                        {
                            rollBackPresentRec(msSqlManager, frienduiuid, info.getAccountId(), uicid, currDate, uipid, biz, destUserId, sn);
                            return 1;
                        }
                    }
                    else
                    {
                        if(EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("Exit present,operate multiscreen database failed.");
                        }
                        return 1;
                    }
                }
            }
            
            // The event goes only to destUserId and carries every present accumulated in
            // presentService's list.
            helper.notifyMutualEvent("friend_mutual_msg", 
                    new FriendRecommendObject(frienduiuid, 
                                              new String[]{destUserId}, 
                                              presentService.getMutualPresents().toArray(new FriendRecommendObject.MultiFriendRecommend[presentService.getMutualPresents().size()])),
                    "recommend");     
            return 0;
        }
        catch (Exception e)
        {
            EPGSysLogger.error( "InsertFriendPresent", StringUtil.getStackTrace(e));
            return 2;
        }
    }
    
    /**
     * 订购失败时入库回滚
     * @param msSqlManager
     * @param frienduiuid
     * @param accountId
     * @param uicid
     * @param currDate
     * @param uipid
     * @param biz
     * @param destUserId
     * @param sn
     */
    private void rollBackPresentRec(MultiScreenSqlManager msSqlManager, String frienduiuid, String accountId, 
            String uicid, String currDate, String uipid, String biz, String destUserId, String sn)
    {
        // The sender's account id fills the frienduiuid column and the friend fills uiuid,
        // matching how the insert filled them; feetype=2 limits the delete to presents.
        String sql = String.format("delete from friend_share_info%s where frienduiuid=? and uiuid=? and uicid=? and commendtime=? and feetype=2 and uipid=? and destterminal=? and destuserid=?", sn);
        List<List<String>> executeParamList = new ArrayList<>();
        List<String> executeParam = new ArrayList<>();
        executeParam.add(accountId);
        executeParam.add(frienduiuid);
        executeParam.add(uicid);
        executeParam.add(currDate);
        executeParam.add(uipid);
        executeParam.add(biz);
        executeParam.add(destUserId);
        executeParamList.add(executeParam);
        // The delete's result is not checked; the caller returns 1 either way.
        msSqlManager.getJdbcTemplateWithOutResult(new String[]{sql},executeParamList);
    }
    
    /**
     * 检查是否已向该用户赠送过未过期的相同产品或内容
     */
    private boolean checkPrensetIsExist(UserProfile userProfile, Product product, VOD vod, String destUserId)
    {
        // Monthly entries match on product id and PPV entries on VOD code. Each must also be for
        // destUserId and not yet ended.
        UserSubscribe presentList = userProfile.getPresentList();
        List<MonthInfoItem> presentMonthList = presentList.getMonthInfoList();
        List<PPVInfoItem> presentPPVList = presentList.getPPVInfoList();
        /** 当前的系统时间 */
        String currentTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        // Times are compared as same-format digit strings, where string order equals time order;
        // an end time equal to the current time still counts as active.
        for (MonthInfoItem presentMonth : presentMonthList)
        {
            if(product.getProductId().equals(presentMonth.getProductId()) 
                        && 0 <= presentMonth.getSerEndTime().compareTo(currentTime)
                        && destUserId.equals(presentMonth.getAuthUserId()))
            {
                return true;
            }
        }
        
        for (PPVInfoItem presentPPV : presentPPVList)
        {
            if(vod.getCode().equals(presentPPV.getContentId()) 
                    && 0 <= presentPPV.getEndTime().compareTo(currentTime)
                    && destUserId.equals(presentPPV.getAuthUserId()))            
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 向ACS发起订购
     * @param userID 
     * @param userToken 
     * @param productID 
     * @param fee 
     * @param contentID
     * @param uicName
     * @param serviceID 
     * @param authUserId
     * @param contentType
     * @return ACS返回码，异常时为-1
     */
    private int order(String userID, String userToken, String productID, String fee, 
            String contentID,String uicName,String serviceID,String authUserId,int contentType)
    {

        // Builds the ACS order request; the return value is the ACS result code, or -1 when there
        // is no response or an exception.
        OrderProductReq req = new OrderProductReq();
        req.setUserID(userID);
        req.setUserToken(userToken);
        req.setProductID(productID);
        req.setContinueType(0);
        // One timestamp serves as the order's start time and as the base for its end time.
        String startTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        req.setSerStartTime(startTime);
        Product product = EPGUtil.getProductById(productID);

        String endTime = startTime;
        // Type 1 adds rentHours, so 48 rent hours gives an end two days after the start; every
        // other type gets one month.
        if (product.getProductType() == 1)
        {
            endTime = StringDateUtil.adjustHour(startTime, product.getRentHours());
        }
        else
        {
            endTime = StringDateUtil.adjustMonth(startTime, 1);
        }

        req.setSerEndTime(endTime);
        req.setServiceID(serviceID);
        req.setContentID(contentID);
        req.setContentType(contentType);
        req.setBusinessType(1);
        req.setAction("OrderProduct");
        req.setVersion(Version.getInstance().getVersionForAcs());
        req.setFlowCode("0001");
        req.setOrderMode(1);
        req.setPrice(fee);
        req.setContentName1(uicName);
        req.setContentName2(uicName);
        req.setAuthUserId(authUserId);
        
        // The request carries a single trace entry whose STBIP value is the loopback address.
        TraceMsg msg = new TraceMsg();
        msg.setTraceParameterName("STBIP");
        msg.setTraceParameterValue("127.0.0.1");
        TraceMsg[] msgs = {msg};
        req.setTraceMsg(msgs);
        
        try
        {
            // The ACS client is picked by the address and port stored in the user profile.
            OrderProductResp resp = ACSClientFactory.getAcsClient(userProfile.getACSIP(), userProfile.getACSPort()).orderProduct(req);
            if (null == resp)
            {
                EPGSysLogger.error("OrderProductResp is null");
                return -1;
            }
            int retCode = resp.getResult();
                        
            /** 解析当前订购关系 */
            if(retCode == 0 && !isFromMTV())
            {
                UserSubscribe subscribeContent = userProfile.getPresentList();
                String tempSerStartTime = resp.getSerStartTime();
                String tempSerEndTime = resp.getSerEndTime();
                String curTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
                String expiredTime = resp.getExpiredTime();
                Map<String, Object> parseMap = new HashMap<String, Object>();
                parseMap.put("expiredTime", expiredTime);
                parseMap.put("serviceId", serviceID);
                parseMap.put("productId", productID);
                parseMap.put("authUserId", authUserId);
                parseMap.put("presentList", subscribeContent);
                parseMap.put("tempSerEndTime", tempSerEndTime);
                parseMap.put("curTime", curTime);
                parseMap.put("userId", resp.getUserID());
                parseMap.put("businessType", 1);
                // The cached entry always records content type 10, whatever contentType was sent
                // to ACS.
                parseMap.put("contentType",10);
                parseMap.put("tempSerStartTime", tempSerStartTime);
                parseMap.put("code", contentID);
                // The values travel through a map. The keys must match the ones read in
                // updateUserSubscribe, and businessType and contentType must be Integer objects
                // for its casts.
                UserSubscribe userPresentList = updateUserSubscribe(parseMap);
    
                // When the profile had no present list, the freshly built object is not stored.
                // When it had one, the result is stored as returned, even if it is null.
                if (subscribeContent!=null)
                {
                    /** 设置订购信息到session*/  
                    userProfile.setPresentList(userPresentList);
                }
            }
            /** Order product response log */
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug( "Present orderProductResp is:" + CommonUtil.toString(resp, EPGConstants.LINE_SEPARATOR));
            }
            return retCode;
        }
        catch (Exception e)
        {
            EPGSysLogger.error(StringUtil.getStackTrace(e));
            return -1;
        }
    }
    
    /**
     * 更新UserSubscribe对象数据
     * @param parseMap
     * @return
     */
    private UserSubscribe updateUserSubscribe(Map<String, Object> parseMap) {
        
        // Appends to the existing lists of the passed UserSubscribe in place, and creates lists or
        // a whole UserSubscribe only when they are absent.
        UserSubscribe subscribeContent = (UserSubscribe)parseMap.get("presentList");
        String serStartTime = (String)parseMap.get("tempSerStartTime");
        String currentTime = (String)parseMap.get("curTime");
        String productId = (String)parseMap.get("productId");
        Integer temp = (Integer)parseMap.get("contentType");
        int contentType = temp.intValue();
        String contentId = (String)parseMap.get("code");
        String authUserId = (String)parseMap.get("authUserId");
        String expiredTime = (String)parseMap.get("expiredTime");
        Integer tempBType = (Integer) parseMap.get("businessType") ;
        int businessType = tempBType.intValue();
        String userId = (String)parseMap.get("userId");
        String serEndTime = (String) parseMap.get("tempSerEndTime");
        String serviceId = (String) parseMap.get("serviceId");
        //更新缓存中的userSubscribe数据表
        List<Product> productList = EPGUtil.getProductById(Arrays.asList(new String [] { productId }));
        if (productList != null && !productList.isEmpty())
        {
            Product product = productList.get(0);
            int prodType = product.getProductType();
            
            UserSubscribe subContent = subscribeContent;
            if ( subContent == null )
            {
                subContent = new UserSubscribe();
            }
            // A PPV entry is added only for type 1 when the current time is strictly before the
            // ACS expiredTime. An already expired type-1 order adds nothing, but the object is
            // still returned.
            if (prodType == 1 && 0>currentTime.compareTo(expiredTime))
            {
                List<PPVInfoItem> ppvList = subContent.getPPVInfoList();
                if ( ppvList == null )
                {
                    ppvList = new ArrayList<PPVInfoItem>();
                }
                PPVInfoItem ppvInfo = new PPVInfoItem();
                ppvInfo.setUserId(userId);
                ppvInfo.setProductId(productId);
                ppvInfo.setServiceId(serviceId);
                ppvInfo.setContentId(contentId);
                ppvInfo.setContentType(String.valueOf(contentType));
                ppvInfo.setBusinessType(businessType);
                ppvInfo.setStartTime(serStartTime);
                ppvInfo.setEndTime(serEndTime);
                ppvInfo.setAuthUserId(authUserId);
                ppvList.add(ppvInfo);
                subContent.setPPVInfoList(ppvList);
            }
            else if (0 == prodType)
            {
                List<MonthInfoItem> monthList = subContent.getMonthInfoList();
                if ( monthList == null )
                {
                    monthList = new ArrayList<MonthInfoItem>();
                }
                MonthInfoItem monthInfo = new MonthInfoItem();
                monthInfo.setUserId(userId);
                monthInfo.setProductId(productId);
                // A monthly entry takes its service ids from the product, while a PPV entry takes
                // the single serviceId the order used.
                monthInfo.setServiceIds(product.getServiceIds());
                monthInfo.setSerBeginTime(serStartTime);
                monthInfo.setSerEndTime(serEndTime);
                monthInfo.setAuthUserId(authUserId);
                monthList.add(monthInfo);
                subContent.setMonthInfoList(monthList);
            }
            return subContent;
        }
        // null means the product lookup found nothing; the caller may store this null as the
        // present list.
        return null;
    }

    /**
     * 根据产品类型计算赠送的过期时间
     * @param product
     * @return
     */
    private String calculateExpireDate(Product product)
    {
        // Type 1 ends rentHours after now and type 0 ends one month after now; any other type
        // returns the start time unchanged.
        int productType = product.getProductType();
        String startTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        String endTime = startTime;
        if (productType == 1)
        {
            endTime = StringDateUtil.adjustHour(startTime, product.getRentHours());
        }
        else if(productType == 0)
        {
            endTime = StringDateUtil.adjustMonth(startTime, 1);
        }
        return endTime;
    }

    
    /**
     * 支持MTV、业务域为1且请求不来自MTV时，使用当前用户的业务域
     * @param biz
     * @return
     */
    private boolean isNotNeedCheck(String biz)
    {
        // The system parameters are read on every call. The result is true only when MTV is
        // supported, the friend's domain is "1" and the request does not come from MTV. For
        // example, MTV supported with biz "1" from a non-MTV request gives true, so the sender's
        // domain is used.
        SystemParam sysparm = (SystemParam) CommonUtil.getDataSource()
                .getItem("systemparam",SystemParam.class );
        return sysparm.isSupportMTV() && "1".equals(biz) && !isFromMTV();
    }
}
