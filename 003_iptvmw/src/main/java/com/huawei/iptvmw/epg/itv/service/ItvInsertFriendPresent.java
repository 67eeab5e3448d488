/*
 * Gives a friend a one-off product and records it. execute looks up the product and VOD, then uses
 * checkPresentIsExist (backed by queryFriendPresent) to refuse a present that is already active
 * for this giver and VOD. It then calls order, which sends an order request through the ACS client
 * and, on result 0, appends a PPVInfoItem to the profile's present list through updateUserPresent.
 * Only after a successful order does execute call the add_itv_present procedure, passing the
 * service start and end times from the order response, so a failed order writes no record. levMsg,
 * userSn and productId are fixed at construction, and the profile's present list is replaced in
 * place.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.info.UpdateSubscribeInfo;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.bean.ItvFriendPresent;
import com.huawei.iptvmw.epg.itv.util.ItvSqlManager;
import com.huawei.iptvmw.epg.itv.util.ItvUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Gives a friend a one-off product (product type 1). It first orders through ACS, then records the
 * present through a stored procedure. Return codes: 0 success, 3 product or VOD not found, 5 same present
 * already active, 1 order failed, 26 product not one-off, 2 procedure returned nothing; any other
 * value is the procedure's own code.
 */
public class ItvInsertFriendPresent extends ItvAbsFriendRP{
    
    
    /**
     * Message left with the present; passed unchanged as the seventh procedure parameter.
     */
    private String levMsg=null;
    /**
     * Source of the sn procedure parameter, through ItvUtil.getTableId(userSn, 10).
     */
    private String userSn=null;
    /**
     * Product being given; looked up again in both execute and order, and sent in both the order
     * request and the procedure call.
     */
    private String productId=null;
    
    /**
     * Anonymous AbstractItvService whose getUserProfile answers with this object's userProfile, so
     * its inherited logic sees the same user.
     */
    AbstractItvService helper = new AbstractItvService(){
        @Override
        public UserProfile getUserProfile() {
            return ItvInsertFriendPresent.this.userProfile;
        }
    };
    
    public ItvInsertFriendPresent(UserProfile userProfile, String levMsg,
            String userSn, String productId) {
        super(userProfile);
		this.levMsg = levMsg;
		this.userSn = userSn;
		this.productId = productId;
	}

	@Override
    public int execute(String friendUserId, String contentId) {
	    int ret = 0; //0表成功
	    
	    // 检查产品属性
	    Product product = EPGUtil.getProductById(productId);
        if (product == null)
        {
            EPGSysLogger.error("product is null!");
            return 3;
        }
        VOD vod = null;
        OrderProductResp orderResp = null;
	    // Stays "0" when the VOD has no price, so the order is sent with a zero fee.
	    String fee = "0";
	    String vodName = null;
	    String spID = null;
        // 仅支持按次(ONEOFF)产品
        if (1 == product.getProductType())
        {
            
            vod = (VOD)CommonUtil.getDataSource().getItem(contentId, VOD.class);
	        // 从点播信息中获取vod计费价格
            if (null!= vod && StringUtils.isNotEmpty(vod.getVodPrice()))
            {
                fee = vod.getVodPrice();
            }
            // 赠送接口,赠送名称
            if(null!= vod && StringUtils.isNotEmpty(vod.getNamelang1())){
                vodName =  vod.getNamelang1();
            }
            // Only the first media file's SP id is sent with the order; with no media files spID
            // stays null.
            if(null!= vod && !ArrayUtils.isEmpty(vod.getMediaFiles()) ){
                MediaFile[] mediaFiles = vod.getMediaFiles();
                MediaFile file = mediaFiles[0];
                spID = file.getSpID();
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("vod: "+ vod+",fee："+fee+",vodName="+vodName+",spID="  +  spID );
            }
            // This runs before the null-VOD check. With a null vod it returns false, leading to 3
            // below, unless the friend's present query fails, in which case the result is 5.
            if (checkPresentIsExist(userProfile, product, vod, friendUserId))
            {
                EPGSysLogger.error("Present is exist! productId:" + productId + ",contentId:" + contentId);
                return 5;
            }

            // 2. 构造查询参数，调用service属性判断接口获得serviceId

            //针对（主播原旧）面页产品，serviceIDs有多个，需要根据产品选择正确的service id
            if (null == vod)
            {
                EPGSysLogger.error("vod is null! contentId:" + contentId);
                return 3;
            }
            String userId = userProfile.getItvAccountInfo().getUserId();
            String[] serviceIds = vod.getServiceIds();
            // Picks among the VOD's service ids the one that fits this product.
            String serviceId = EPGUtil.getServiceIdByProduct(serviceIds, product);
            // The content type string is parsed with Integer.parseInt, so a non-numeric value
            // throws NumberFormatException out of execute instead of giving a return code.
            orderResp = order(userId, productId, fee, vod.getCode(), serviceId, friendUserId,
                    Integer.parseInt(vod.getContentType()), vodName, spID);
            // order returns null when the client call threw or answered nothing; both that and a
            // nonzero result map to 1 without touching the database.
            if (null == orderResp || 0 != orderResp.getResult())
            {
                return 1;
            }
        }
        else
        {
            EPGSysLogger.error("ProductType is not ONEOFF! productId:" + productId + ",contentId:" + contentId);
            return 26;
        }
        
        // Present time in 24-hour yyyyMMddHHmmss form, sent as the fifth procedure parameter.
        String currDate = DateHelper.date2String(DateHelper.getNowDate(),
                "yyyyMMddHHmmss");
        // 3 把查询数据库的参数准备好（参考ItvQueryFriendRecommend）
        String addSql = ItvConfigService.getItvSQL("add_itv_present");
        // a.获取表名sn
        String sn = ItvUtil.getTableId(userSn,
                10);
        // Sent as the eighth parameter, the only one declared INTEGER among the ten input types.
        int limit =CommonUtil.getDataSource().getEpgParam().getFriendPresentLimit();
        if (EPGSysLogger.isDebug()) 
    	{
    		EPGSysLogger.debug("The limit of present is " + limit + ".");
    	}
        ItvSqlManager sqlManager = ItvSqlManager.getInstance();
        // The ten input types line up one to one with the ten values built by getParams below.
        int[] parameterTypes = new int[]{Types.VARCHAR,Types.VARCHAR,
                Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,
                Types.VARCHAR,Types.VARCHAR,Types.INTEGER,
                Types.VARCHAR,Types.VARCHAR};
        // 3 调接口添加数据库记录
        int [] resultparameterTypes =new int[]{Types.INTEGER,Types.VARCHAR};
        String code = vod.getCode();
        // The service window comes from the order response rather than the request, so the record
        // carries the times the order side returned.
        List<String> param = sqlManager.getParams(userProfile.getUserId(),
                friendUserId, sn, code, 
                currDate, productId,levMsg, String.valueOf(limit), orderResp.getSerStartTime(), orderResp.getSerEndTime());
         List retList = sqlManager.excuteProcedure(addSql, param, parameterTypes,
                 resultparameterTypes);
         
         // The procedure yields an INTEGER code as element 0 and a VARCHAR message as element 1,
         // which is only logged. A nonzero code is passed straight back; an empty list gives 2.
         // The order has already gone through by now, so either failure leaves the order and the
         // in-memory present item in place.
         if(CollectionUtils.isNotEmpty(retList)){
             ret  = (Integer)retList.get(0);
             if(ret !=0){
                 //需要处理不同错误码
                 if(EPGSysLogger.isDebug()){
                     EPGSysLogger.debug((String)retList.get(1));
                 }
                 return ret;
             }
             return 0;
         }else{
             EPGSysLogger.error("ItvInsertFriendPresent oper failed.");
             return 2;
         }
         
	}
	
	
	/**
	 * 
	 * @param userID
	 * @param productId
	 * @param fee
	 * @param code ： 影片code
	 * @return
	 */
	private OrderProductResp order(String userID, String productId, String fee, String code, String serviceId, 
	        String authUserId, int contentType, String contentName, String spID) {
		// Builds the order charged to userID with authUserId as the receiver, then sends it to the
		// ACS address and port held in the profile. The window starts now and its end depends on
		// the product type.
		OrderProductReq itvOrderReq = new OrderProductReq();
		itvOrderReq.setUserID(userID);
		itvOrderReq.setUserToken("NoNeedCheckedToken");
		itvOrderReq.setProductID(productId);
		itvOrderReq.setContinueType(0);
		String startTime = StringDateUtil
				.getTodaytimeString("yyyyMMddhhmmss");
		itvOrderReq.setSerStartTime(startTime);
		String endTime = startTime;
		
		//继续使用从产品列表中
		Product product = EPGUtil.getProductById(productId);
		 // Type 1 ends after the product's rent hours; for example, rentHours 48 puts the end two
		 // days after the start. Any other type gets one month. From execute, only type 1 arrives
		 // here.
		 if (1 == product.getProductType())
        {
			endTime = StringDateUtil.adjustHour(startTime, product.getRentHours());
        }
		 else
		 {
		    
		     endTime = StringDateUtil.adjustMonth(startTime, 1);
		 }
		
		itvOrderReq.setSerEndTime(endTime);
		itvOrderReq.setServiceID(serviceId);
		itvOrderReq.setContentID(code);
		itvOrderReq.setContentType(contentType);// type of order
		itvOrderReq.setBusinessType(1);// order type business
		itvOrderReq.setAction("OrderProduct");
		itvOrderReq.setVersion(Version.getInstance().getVersionForAcs());
		itvOrderReq.setFlowCode("0001");
		itvOrderReq.setOrderMode(1);
		itvOrderReq.setPrice(fee);
		itvOrderReq.setAuthUserId(authUserId);
		itvOrderReq.setContentName1(contentName);
		itvOrderReq.setContentName2(contentName); 
		itvOrderReq.setSpID(spID);
		
		try{
    		OrderProductResp resp = ACSClientFactory.getAcsClient(
                    userProfile.getACSIP(),
                    userProfile.getACSPort()).orderProduct(itvOrderReq);
        	
        	if (null == resp)
        	{
        	    EPGSysLogger.error("OrderProductResp is null");
        	    return resp;
        	}
        	
        	// On result 0 the present is also kept in memory. An UpdateSubscribeInfo built from
        	// the response times and the response's user id, with content type 10 and business
        	// type 1, becomes one PPVInfoItem added to the profile's present list.
        	int retCode = resp.getResult();
        	if (retCode == 0)
            {
            		UserSubscribe presentList = userProfile.getPresentList();
            		String tempSerStartTime = resp.getSerStartTime();
            		String tempSerEndTime = resp.getSerEndTime();
            		
            		UpdateSubscribeInfo updateSubscribeInfo = new UpdateSubscribeInfo();
        			updateSubscribeInfo.setProductId(productId);
        			updateSubscribeInfo.setServiceId(serviceId);
        			updateSubscribeInfo.setSerStartTime(tempSerStartTime);
        			updateSubscribeInfo.setSerEndTime(tempSerEndTime);
        			updateSubscribeInfo.setAuthUserId(authUserId);
        			updateSubscribeInfo.setContentId(code);
        			updateSubscribeInfo.setUserId(resp.getUserID());
        			updateSubscribeInfo.setSubscribeContent(presentList);
        			updateSubscribeInfo.setContentType(10);
        			updateSubscribeInfo.setBusinessType(1);
        			
        			UserSubscribe userPresentList = updateUserPresent(updateSubscribeInfo);
        			 // updateUserPresent returns null only when the product lookup finds nothing;
        			 // the profile's current list is then kept.
        			 if (userPresentList != null) {
        				 userProfile.setPresentList(userPresentList);
        			 }
            } 
        	if (EPGSysLogger.isDebug()) 
        	{
        		EPGSysLogger.debug("Present orderProductResp is:" + CommonUtil.toString(resp, EPGConstants.LINE_SEPARATOR));
        	}
	        // A nonzero result is still returned so that execute can map it to 1.
	        return resp;
		}catch(Exception e){
			EPGSysLogger.error(StringUtil.getStackTrace(e));
		}
    	return null;	   
   }
	/**
	 * 根据订购结果构造用户赠送订购内容。
	 * @param updateSubscribeInfo
	 * @return 产品不存在时返回null
	 */
	private UserSubscribe updateUserPresent(UpdateSubscribeInfo updateSubscribeInfo)
	{
		String productId = updateSubscribeInfo.getProductId();
		String serviceId = updateSubscribeInfo.getServiceId();
		String serStartTime = updateSubscribeInfo.getSerStartTime();
		String serEndTime = updateSubscribeInfo.getSerEndTime();
		
		String contentId = updateSubscribeInfo.getContentId();
		int contentType = updateSubscribeInfo.getContentType();
        int businessType = updateSubscribeInfo.getBusinessType();
        String userId = updateSubscribeInfo.getUserId();
        UserSubscribe presentContent = updateSubscribeInfo.getSubscribeContent();
        String authUserId = updateSubscribeInfo.getAuthUserId();
        
		List<String> productIds = new ArrayList<String>();
        productIds.add(productId);

        // Lookup by a one-element list; if no product is found, nothing is added.
        List<Product> productList = EPGUtil.getProductById(productIds);
        if (productList == null || productList.isEmpty())
        {
            return null;
        }
        
        // Reuses the given subscription when there is one, otherwise starts an empty one. The PPV
        // list is handled the same way, then exactly one item is appended and the list is set
        // back.
        UserSubscribe subContent = presentContent;
        if (subContent == null )
        {
            subContent = new UserSubscribe();
        }
            List<PPVInfoItem> ppvList = subContent.getPPVInfoList();
            if (null == ppvList)
            {
                ppvList = new ArrayList<PPVInfoItem>();
            }
            PPVInfoItem ppvInfo = new PPVInfoItem();
            
            ppvInfo.setUserId(userId);
            ppvInfo.setProductId(productId);
            ppvInfo.setServiceId(serviceId);
            ppvInfo.setContentId(contentId);
            // Stored as text; the 10 set by order becomes "10".
            ppvInfo.setContentType(String.valueOf(contentType));
            ppvInfo.setBusinessType(businessType);
            ppvInfo.setStartTime(serStartTime);
            ppvInfo.setEndTime(serEndTime);
            ppvInfo.setAuthUserId(authUserId);

            ppvList.add(ppvInfo);
            subContent.setPPVInfoList(ppvList);
        return subContent;

    }

	/**
	     * 检查是否能够插入该条记录,不能重复
	     * 条件：赠送者一致，影片code一致，赠送在有效期内。
	     * @return true重复  false未重复
	     */
	    private boolean checkPresentIsExist(UserProfile userProfile,
	            Product product, VOD vod, String friendUserid)
	    {
	        // A failed query counts as existing, so nothing is ordered; an empty result counts as
	        // "not existing", so the order goes ahead.
	        List<ItvFriendPresent> queryList = queryFriendPresent(friendUserid);
	        if (null == queryList)
            {
                return true;
            }
	        if (CollectionUtils.isEmpty(queryList) || null == vod)
            {
                return false;
            }
	        // Times are compared as yyyyMMddHHmmss strings. Fixed-width digits sort in the same
	        // order as the times they encode.
	        String currentTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
	        String userId = userProfile.getUserId();
	        for (ItvFriendPresent presentPPV : queryList )
            {
	            // A match needs the row's frienduserid to equal the current user and its code to
	            // equal this VOD's code. It counts only while the current time lies between its
	            // start and end inclusive; expired and not-yet-started rows are skipped.
	            if(userId.equals(presentPPV.getFriendUserId())&&vod.getCode().equals(presentPPV.getCode())){
	                if(presentPPV.getEndTime().compareTo(currentTime)<0 ||presentPPV.getStartTime().compareTo(currentTime)>0){
	                    continue;
	                }
	                return true;
	            }
            }
	        return false;
    }

	    /**
	     * Runs two queries. account_query_by_userid gives the receiver's sn, which becomes the
	     * table id formatted into query_user_present; that second query, bound to the receiver's
	     * id, returns the receiver's presents.
	     */
	    private List<ItvFriendPresent> queryFriendPresent(String friendUserid)
	    {
	        // 1 调库 查DB（参考ItvQueryFriendRecommend）
	        ItvSqlManager sqlManager = ItvSqlManager.getInstance();
	        String selectSQL = ItvConfigService
	                .getItvSQL("account_query_by_userid");
	        List<String> param = new ArrayList<String>();
	        param.add(friendUserid);
	        List<Map<String, String>> resultMap = null;
	        try
            {
	        	// A failure here is only printed and null is returned.
	        	resultMap = sqlManager.excuteQuery(selectSQL, param);
            }
            catch (SQLException e)
            {
                e.printStackTrace();
                return null;
            }
	        // No account row gives an empty list, which the caller treats as no existing present.
	        if (CollectionUtils.isEmpty(resultMap))
            {
	        	return new ArrayList<ItvFriendPresent>();
            }
	        // Only the first account row's sn is used.
	        String firendUserSN = resultMap.get(0).get("sn");
	        String sn = ItvUtil.getTableId(firendUserSN,
	                10);
	       
	        String querySql = ItvConfigService
	                .getItvSQL("query_user_present");
	        List<String> friendPram = sqlManager.getParams(friendUserid);
	        List<Map<String, String>> ret = null;
	        try
            {
	        	ret = sqlManager.excuteQuery(String.format(querySql,sn), friendPram);
            }
            catch (SQLException e)
            {
            	// Unlike a failure of the first query, this one is logged through EPGSysLogger;
            	// both failures return null.
            	EPGSysLogger.error("ItvQueryFriendPresent", StringUtil.getStackTrace(e));
	            return null;
            }
	        //	2 把查询到的记录构造成ItvFriendPresent存到list里
	        List<ItvFriendPresent> queryList = new ArrayList<ItvFriendPresent>();
	        Iterator<Map<String, String>> iterator = ret.iterator();
	        Map<String, String> item = null;
	        // Each row becomes an ItvFriendPresent keyed by lower-case column names; a column
	        // absent from the row leaves that field null.
	        while(iterator.hasNext()){
	            ItvFriendPresent present = new ItvFriendPresent();
	            item = iterator.next();
	            present.setUserId(item.get("userid"));
	            present.setFriendUserId(item.get("frienduserid"));
	            present.setOperateTime(item.get("presenttime"));
	            present.setMessage(item.get("levmsg"));
	            present.setStartTime(item.get("starttime"));
	            present.setEndTime(item.get(("endtime")));
	            present.setProductId(item.get("pid"));
	            present.setCode(item.get("code"));
	            queryList.add(present);
            }
	        return queryList;
	    }
}
