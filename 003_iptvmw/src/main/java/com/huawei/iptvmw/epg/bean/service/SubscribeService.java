package com.huawei.iptvmw.epg.bean.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.facade.Subscribe;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * 处理对订购接口的调用 <br>
 * 具体支持哪些订购方式，可以在此类中进行进一步的扩充
 */
public class SubscribeService {
    // 表示未指定父点播ID的值
    private int errorSupVodId = -3;
    
    // 默认内容类型
    private int contentType = -123;
    
    // 默认内容ID
    private int contentId = -123;
    
    // 默认业务类型
    private int businessType = -123;
    
    // 默认订购方式
    private int orderMode = 1;
    
    // Request 信息
    private HttpServletRequest request;
    
    // 用户信息
    private UserProfile userProfile;
    
    /**
     * 带request的构造函数
     * @param request request信息
     */
    public SubscribeService(final HttpServletRequest request) {
        // The request is kept for the STB IP and the subscribe factory. The profile built from it
        // is used only by subscribeSH.
        this.request = request;
        this.userProfile = new UserProfile(request);
    }
    
    /**
     * 订购
     * @param productCode 产品代码
     * @param servingCode 计费代码
     * @param continueType 续订类型
     * @param contentType 内容类别
     * @param contentId 内容ID
     * @param businessType 业务类型
     * @return 订购结果Map
     */
    public HashMap subscribe(final String productCode, final String servingCode,
            final int continueType, final int contentType, final int contentId,
            final int businessType) {
        // Passes the -3 sentinel as the parent VOD ID so none is sent, and uses the default order
        // mode 1.
        return subscribe(productCode, servingCode, continueType, contentType, contentId,
                businessType, errorSupVodId, orderMode);
    }
    
    /**
     * 订购
     * @param prodCode 产品代码
     * @param serviceCode 计费代码
     * @param continueType 续订类型
     * @return 返回验证结果
     */
    public HashMap subscribe(final String prodCode, final String serviceCode,
            final int continueType) {
        // Uses the -123 field defaults for content type, content ID and business type.
        return subscribe(prodCode, serviceCode, continueType, contentType, contentId, businessType,
                errorSupVodId, orderMode);
    }
    
    /**
     * 订购
     * @param prodCode 产品代码
     * @param servCode 计费代码
     * @param continueType 续订类型
     * @param contType 内容类型
     * @param contId 内容ID
     * @param businessType 业务类型
     * @param superId 父点播ID
     * @return 返回验证结果
     */
    public HashMap subscribe(final String prodCode, final String servCode, final int continueType,
            final int contType, final int contId, final int businessType, final int superId) {
        return subscribe(prodCode, servCode, continueType, contType, contId, businessType, superId,
                orderMode);
    }
    
    /**
     * 订购
     * @param productionCode 产品代码
     * @param service 计费代码
     * @param contentContinueType 续订类型
     * @param contentType 内容类型
     * @param contentId 内容ID
     * @param busiType 业务类型
     * @param superVodId 父点播ID
     * @param orderMode 订购模式
     * @return 返回验证结果
     */
    public HashMap subscribe(final String productionCode, final String service,
            final int contentContinueType, final int contentType, final int contentId,
            final int busiType, final int superVodId, final int orderMode) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[subscribe]");
        }
        ParametersSubscribe parameter = new ParametersSubscribe();
        parameter.setBusinessType(busiType);
        // The content ID is sent as a string, so the default -123 becomes "-123".
        parameter.setContentId(String.valueOf(contentId));
        parameter.setContentType(contentType);
        parameter.setContinueType(contentContinueType);
        parameter.setProductId(productionCode);
        parameter.setServiceId(service);
        //仅在指定了父点播ID时设置
        if (superVodId != errorSupVodId) {
            parameter.setSuperVodId(String.valueOf(superVodId));
        }
        //操作码：订购
        parameter.setFlowCode("0002");
        parameter.setOrderMode(orderMode);
        parameter.setIp(EPGUtil.getSTBIP(request));
        // Relies on the TELE_OR implementation returning a HashMap; any other Map type throws
        // ClassCastException.
        return (HashMap) BusinessFactory.getSubscribeInstance(TeleVersion.TELE_OR, request)
                .subscribe(parameter);
    }

    /**
    *
    * <p>
    * 按TELE_SH版本的订购接口进行订购，返回map类型的结果
    * @param productID 产品id
    * @param contentID 内容id
    * @param contentType 内容类型
    * @param businessType 业务类型
    * @param isPPV 是否ppv
    * @return 订购信息结果
    */
   public Map subscribeSH(final String productID, final String contentID, final int contentType, final int businessType,
           final boolean isPPV) {
       // The TELE_SH request carries user ID, token and a PPV flag, but no flow code, service ID,
       // continue type or order mode, unlike subscribe.
       if (EPGSysLogger.isDebug()) {
           EPGSysLogger.debug("Call interface[subscribeSH]");
       }
       //获取user信息
       String userId = userProfile.getUserId();
       String userToken = userProfile.getUserToken();
       Subscribe subscribeInstance = BusinessFactory.getSubscribeInstance(
                   TeleVersion.TELE_SH, request);
       ParametersSubscribe params = new ParametersSubscribe();
       params.setUserId(userId);
       params.setUserToken(userToken);
       params.setProductId(productID);
       params.setContentId(contentID);
       params.setContentType(contentType);
       params.setBusinessType(businessType);
       params.setIsPPV(isPPV);
       params.setIp(EPGUtil.getSTBIP(request));
       Map<String, String> subscribe = subscribeInstance.subscribe(params);
       return subscribe;
       
   }

}
