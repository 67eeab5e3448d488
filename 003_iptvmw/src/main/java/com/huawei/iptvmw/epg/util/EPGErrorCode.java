/*
 * Holds the integer result codes that the EPG middleware reports, plus a table that turns codes
 * returned by the ACS into those EPG codes. EPG-side values mostly sit in 0x07xxxxxx blocks
 * grouped by operation, and most ACS-side values sit in matching 0x02xxxxxx blocks. The static
 * block fills RETURNCODEMAP once, during class initialization. getReturnCode does the lookup: a
 * mapped ACS code comes back as its EPG code, and anything else comes back as INNER_ERROR. Several
 * constants share one value, so a number alone does not always identify a single constant.
 */
package com.huawei.iptvmw.epg.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Cannot be instantiated, and every member is static, so callers read the constants directly and
 * translate ACS codes only through getReturnCode or RETURNCODEMAP. Most success values are 0, but
 * not all of them: TSTV_SUCCESS_TYPE, AUTHENTICATION_GETUSERINFO_SUCCESSED,
 * NPVRMAINTENANCE_SUCCESS_ACS and HWCTC_AUTHORIZATION_SUCCESSED are nonzero.
 */
public final class EPGErrorCode
{
    /**
     * 成功
     */
    public static final int SUCCESS = 0;

    /**
     * 系统内部错误
     */
    public static final int INNER_ERROR                        = 0X07000001;
    
    /**
     * 网络异常
     */
    public static final int NETWORK_DISCONNECTED               = 0X07000002;
    
    /**
     * 数据库访问异常
     */
    public static final int DB_ACCESS_ERROR                    = 0X07000003;

    /**
     * 操作超时
     */
    public static final int OVERTIME                           = 0X07000004;

    /**
     * 调用epg接口时，传参错误
     */
    public static final int INPUT_INVALID                      = 0X07000005;

    /***************************************** 认证错误码 ***********************************************/

    /**
     * 成功
     */
    public static final int AUTHENTICATION_SUCCESSED                = 0;

    /**
     * 失败
     */
    public static final int AUTHENTICATION_FAILED                   = 0X07010001;

    /**
     * 用户停机
     * 
     */
    public static final int AUTHENTICATION_USERPAUSE                = 0X07010002;

    /**
     * 用户主动停机
     * 
     */
    public static final int AUTHENTICATION_USERPAUSE_INITIATIVE     = 0X07010011;

    /**
     * 用户欠费停机
     * 
     */
    public static final int AUTHENTICATION_USERPAUSE_ARREAR         = 0X07010012;

    /**
     * 验证智能卡与用户关系失败
     * 
     */
    public static final int AUTHENTICATION_CHECKBINDINGFAILED       = 0X07010003;

    /**
     * 绑定失败或用户名错误
     * 
     */
    public static final int AUTHENTICATION_BINDINGFAILED            = 0X07010004;

    /**
     * 获取用户信息成功
     * 
     */
    public static final int AUTHENTICATION_GETUSERINFO_SUCCESSED    = 0X07010005;

    /**
     * 获取用户信息失败
     * 
     */
    public static final int AUTHENTICATION_GETUSERINFO_FAILED       = 0X07010006;

    /**
     * 数据库异常
     * 
     */
    public static final int AUTHENTICATION_DATABASEERROR            = 0X07010100;

    /**
     * 暂未注册用户
     * 
     */
    public static final int AUTHENTICATION_REGISTER_FAILED          = 0X07010102;

    /**
     * 更新用户注册信息失败
     * 
     */
    public static final int AUTHENTICATION_UPDATE_REGISTERINFO_FAILED  = 0X07010103;

    /**
     * 认证超时
     * 
     */
    public static final int AUTHENTICATION_TIMEOUT                  = 0X07010200;

    /**
     * 达到最大用户限制人数
     * 
     */
    public static final int MAX_LIMIT_MESSAGE                  = 10002;

    /**
     * 达到用户同时使用限制人数
     * 
     */
    public static final int SIMULTANEOUS_LIMIT                      = 0X07010008;

    /**
     * 到达EPG限制的人数
     * EPG独有，
     * 
     */
    public static final int SIMULTANEOUS_LIMIT_MESSAGE             = 10001;

    /**
     * 特殊用户判断
     * EPG独有，
     * 
     */
    public static final int SPCIAL_USER_CHECK_OK             = 100925462;

    /**
     * BSS返回同一用户同时使用限制
     */
    public static final int BSS_SIMULTANEOUS_LIMIT = 400;

    /********************************** 鉴权错误码 ********************************************/

    /**
     * 成功
     */
    public static final int AUTHORIZATION_SUCCESSED    = 0;

    /**
     * 无该产品
     * 
     */
    public static final int AUTHORIZATION_NOPROD  = 0X07020001;

    /**
     * 鉴权失败
     * 
     */
    public static final int AUTHORIZATION_FAILED = 0X07020002;

    /**
     * 数据库异常
     * 
     */
    public static final int AUTHORIZATION_DATABASEERROR        = 0X07020100;
    
    /**
     * 超时
     * 
     */
    public static final int AUTHORIZATION_TIMEOUT = 0X07020200;
    
    /***************************************************** 点播 ********************************************************/

    /**
     * ACS2BSS鉴权失败
     */
    public static final int AUTHORIZATION_ACS2BSS_FAILED_ACS = 0X07020003;
    /**
     * EPG返回鉴权失败统一为该错误码
     */
    public static final int AUTHORIZATION_ACS2BSS_FAILED_EPG = 0X07020005;
    /**
     * ACS 播放VOD时获取媒资信息失败
     */
    public static final int PREPLAY_MEDIAFILE_ERRPR  = 0X07020006;
    /**
     * 点播 开始时间不正确
     */
    public static final int AUTHORIZATION_TSTV_BEGINTIME_ERROR     = 0X07020007;
    /**
     * 不可订购
     * 
     */
    public static final int AUTHORIZATION_UNABLESUBSCRIBE      = 0X07020003;

    /**
     * 验证用户有效性失败错误码
     * 
     */
    public static final int AUTHORIZATION_VALIDUSER                 = 0X07000006;

    /**
     * 鉴权订购关系错误码
     * 
     */
    public static final int HWCTC_AUTHOR_OPERATE                 = 0X07020004;


    /*********************************跟BSS交互错误码**********************************************/

    /**************************************************** 订购 ************************************************/

    /**
     * 成功
     * 
     */
    public static final int SUBSCRIPTION_SUCCESSED   = 0;

    /**
     * 失败
     * 
     */
    public static final int SUBSCRIPTION_FAILED      = 0X07030001;

    /**
     * 数据库异常
     * 
     */
    public static final int SUBSCRIPTION_DATABASEERROR  = 0X07030100;

    /**
     * 网络异常
     * 
     */
    public static final int SUBSCRIPTION_NETWORKERROR   = 0X07030200;

    /**
     * 超时
     * 
     */
    public static final int SUBSCRIPTION_TIMEOUT        = 0X07020200;

    /**
     * 已订购
     * 
     */
    public static final int SUBSCRIPTION_FAILED_ALREADYORDER    = 0X07030300;

    /**
     * 不可订购
     * 
     */
    public static final int SUBSCRIPTION_UNABLE     = 0X07030002;

    /**************************************************** 退订 ************************************************/

    /**
     * 成功
     * 
     */
    public static final int CANCELSUBSCRIPTION_SUCCESSED    = 0;

    /**
     * 失败
     * 
     */
    public static final int CANCELSUBSCRIPTION_FAILED       = 0X07040001;

    /**
     * 已退订
     * 
     */
    public static final int CANCELSUBSCRIPTION_ALREADYCANCELED      = 0X07040002;

    /**
     * 续订取消不可恢复
     * 
     */
    public static final int CANCELSUBSCRIPTION_CANCELCONTINUEABLEONLY      = 0X07040003;

    /**
     * 数据库异常
     * 
     */  
    public static final int CANCELSUBSCRIPTION_DATABASEERROR    = 0X07040100;

    /**
     * 网络异常
     * 
     */
    public static final int CANCELSUBSCRIPTION_NETWORKERROR     = 0X07040200;

    /**
     * 超时
     * 
     */
    public static final int CANCELSUBSCRIPTION_TIMEOUT      = 0X07020200;

    /**
     * 取消订购不可重试
     * 
     */
    public static final int CANCELSUBSCRIPTION_CANCELTASK_NO      = 0X07040300;

    /**
     * 该产品用户之前未订购过，不能做退订操作
     * 
     */
    public static final int CANCELSUBSCRIPTION_NOTSUBSCRIBED           = 0X07040004;


    /**************************************************** 密码修改 ************************************************/


    /**
     * 成功
     * 
     */
    public static final int CHANGEPASSWORD_SUCCESSED     = 0;

    /**
     * 失败
     * 
     */
    public static final int CHANGEPASSWORD_FAILED        = 0X07050001;

    /**
     * 原密码错误
     * 
     */
    public static final int CHANGEPASSWORD_OLDPWDERROR      = 0X07050002;

    /**
     * 数据库异常
     * 
     */
    public static final int CHANGEPASSWORD_DATABASEERROR    = 0X07050100;

    /**
     * 网络异常
     * 
     */
    public static final int CHANGEPASSWORD_NETWORKERROR     = 0X07050200;

    /**
     * 超时
     * 
     */
    public static final int CHANGEPASSWORD_TIMEOUT           = 0X07020200;
    

    /**************************************************** 订购查询 ************************************************/


    /**
     * 成功
     * 
     */
    public static final int SEARCHORDER_SUCCESSED    = 0;

    /**
     * 无订购信息
     * 
     */
    public static final int SEARCHORDER_NOORDER         = 0X07060001;

    /**
     * 失败
     * 
     */
    public static final int SEARCHORDER_FAILED           = 0X07060002;

    /**
     * 数据库异常
     * 
     */
    public static final int SEARCHORDER_DATABASEERROR    = 0X07060100;

    /**
     * 网络异常
     * 
     */
    public static final int SEARCHORDER_NETWORKERROR     = 0X07060200;

    /**
     * 超时
     * 
     */
    public static final int SEARCHORDER_TIMEOUT          = 0X07020200;

    /**************************************************** 账单查询 ************************************************/


    /**
     * 成功
     * 
     */
    public static final int SEARCHBILL_SUCCESSED    = 0;

    /**
     * 无账单
     * 
     */
    public static final int SEARCHBILL_NOBILL         = 0X07070001;

    /**
     * 失败
     * 
     */
    public static final int SEARCHBILL_FAILED           = 0X07070002;

    /**
     * 数据库异常
     * 
     */
    public static final int SEARCHBILL_DATABASEERROR    = 0X07070100;

    /**
     * 网络异常
     * 
     */
    public static final int SEARCHBILL_NETWORKERROR     = 0X07070200;

    /**
     * 超时
     * 
     */
    public static final int SEARCHBILL_TIMEOUT          = 0X07020200;


    /**************************************************** 电子菜单列表查询 ************************************************/

    /**
     * 成功
     * 
     */
    public static final int GETPLAYLIST_SUCCESSED    = 0;

    /**
     * 失败。包括用户名错误、网络异常、参数传递错误、超时、服务器错误等
     * 
     */
    public static final int GETPLAYLIST_FAILED           = 0X07080002;

    /**
     * 数据库异常
     * 
     */
    public static final int GETPLAYLIST_DATABASEERROR    = 0X07080100;

    /**
     * 网络异常
     * 
     */
    public static final int GETPLAYLIST_NETWORKERROR     = 0X07080200;

    /**
     * 超时
     * 
     */
    public static final int GETPLAYLIST_TIMEOUT          = 0X07020200;


    /**************************************************** 播放历史查询 ************************************************/

    /**
     * 成功
     * 
     */
    public static final int SEARCHPLAYHISTORY_SUCCESSED    = 0;

    /**
     * 播放历史-失败
     * 
     */
    public static final int SEARCHPLAYHISTORY_FAILED     = 0X07100002;
    
    /**
     * 播放历史-无记录
     * 
     */
    public static final int SEARCHPLAYHISTORY_NOHISTORY     = 0X07100001;
    
    /**
     * 数据库异常
     * 
     */
    public static final int SEARCHPLAYHISTORY_DATABASEERROR    = 0X07100100;

    /**
     * 超时
     * 
     */
    public static final int SEARCHPLAYHISTORY_TIMEOUT          = 0X07020200;
    
    /******************************************************** EPG ********************************************/

  /**
   * 获取模板失败-无模板
   * 
   * */
    public static final int QUERYTEMPLATE_NOTEMPLATE = 0x07090001;
    /**
     * 获取模板失败
     * 
     * */
      public static final int QUERYTEMPLATE_FAILED = 0x07090002;
      
    /**
     * 数据库异常
     * 
     */
    public static final int QUERYTEMPLATE_DATABASEERROR    = 0X07090100;

    /**
     * 网络异常
     * 
     */
    public static final int QUERYTEMPLATE_NETWORKERROR     = 0X07090200;
    /**
     * 更新模版失败
     * 
     * */
    public static final int UPDATETEMPLATE_FAILED = 0x07100001;
    
    /**
     * 更新模版失败-数据库异常
     * 
     * */
    public static final int UPDATETEMPLATE_DATABASEERROR = 0x07100100;
    /**
     * 更新模版失败-网络异常
     * 
     * */
    public static final int UPDATETEMPLATE_NETWORKERROR = 0x07100200;
    
    /**
     * 获取家长控制等级失败
     * 
     * */
    public static final int QUERYWATCHRATING_FAILED = 0x07110001;
    
    /**
     * 更新家长控制等级失败
     * 
     * */
    public static final int UPDATEWATCHRATING_FAILED = 0x07110002;      
    
    /********************** 模板EPG相关 ********************/
    
    /**
     * 查询操作成功
     * 
     */
    public static final int TEMPLATE_QUERY_SUCCESSED    = 0;
    
    /**
     * 无任何模块信息
     * 
     */
    public static final int TEMPLATE_QUERY_NOINFO    = 0X07100001;
    
    /**
     * 查询操作失败
     * 
     */
    public static final int TEMPLATE_QUERY_FAILED    = 0X07100001;
    
    /**
     * 更新操作成功
     * 
     */
    public static final int TEMPLATE_UPDATE_SUCCESSED    = 0;
    
    /**
     * 更新操作失败
     * 
     */
    public static final int TEMPLATE_UPDATE_FAILED       = 0X07100100;
    
    /**
     * 数据库异常
     * 
     */
    public static final int TEMPLATE_DATABASEERROR    = 0X07100100;
    
    /**
     * 超时
     * 
     */
    public static final int TEMPLATE_TIMEOUT      = 0X07020200;

    /********************** 家长控制EPG相关 ********************/
    
    /**
     * 查询操作成功
     */
    public static final int RATING_QUERY_SUCCESSED    = 0;

    /**
     * 无任何家长控制信息
     */
    public static final int RATING_QUERY_NOINFO    = 0X07110001;
    
    /**
     * 查询操作失败
     */
    public static final int RATING_QUERY_FAILED    = 0X07110001;
    
    /**
     * 更新操作成功
     */
    public static final int RATING_UPDATE_SUCCESSED    = 0;
    
    /**
     * 更新操作失败
     */
    public static final int RATING_UPDATE_FAILED       = 0X07110100;
    
    /**
     * 数据库异常
     * 
     */
    public static final int RATING_DATABASEERROR    = 0X07110100;
    
    /**
     * 超时
     * 
     */
    public static final int RATING_TIMEOUT      = 0X07020200;
 
    
// *****************************************华为ACS返回码***************************************************************************/
    
    /**
     * 认证
     * */
    
    
    /**
     * 用户停机
     * 
     */
    public static final int AUTHENTICATION_USERPAUSE_ACS                = 0X02010002;

    /**
     * 用户主动停机
     * 
     */
    public static final int AUTHENTICATION_USERPAUSE_INITIATIVE_ACS     = 0X02010010;
    /**
     * 用户欠费停机
     * 
     */
    public static final int AUTHENTICATION_USERPAUSE_ARREAR_ACS         = 0X02010011;
    
    /**
     * 数据库异常
     * 
     */
    public static final int AUTHENTICATION_DATABASEERROR_ACS            = 0X02010100;

    /**
     * 暂未注册用户
     * 
     */
    public static final int AUTHENTICATION_REGISTER_FAILED_ACS          = 0X02010102;

    /**
     * 更新用户注册信息失败
     * 
     */
    public static final int AUTHENTICATION_UPDATE_REGISTERINFO_FAILED_ACS  = 0X02010103;
    
    /**
     * 订购
     * */
    /**
     * 已订购
     * 
     */
    public static final int SUBSCRIPTION_FAILED_ALREADYORDER_ACS    = 0X02030300;
    
    /**
     * 修改密码
     * */
    /**
     * 原密码错误
     * 
     */
    public static final int CHANGEPASSWORD_OLDPWDERROR_ACS      = 0X02050002;
    
    /**
     * EPG Auth Error
     * */
    
    public static final int EPGAUTH_DBERROR       = 0X06050007;
    
    /**
     * HWCTC 认证
     */
    public static final int DATABASEERROR_HWCTC       = 0X07030101;
    /**
     * HWCTC 认证 esg Add usercontent
     */
    public static final int ADDUSERCONTENT_DBERROR       = 0X06010006;
    /**
     * HWCTC 认证 esg load UserExtension
     */
    public static final int LOAD_USEREXTENSION_DBERROR       = 0X06010009;
    /**
     * HWCTC 认证 esg search STBID
     */
    public static final int SEARCH_STBID_DBERROR       = 0X06010007;
    /**
     * HWCTC 认证 esg update STBID
     */
    public static final int UPDATE_STBID_DBERROR      = 0X06010008;
    
    /**
     * HWCTC 认证 esg clearUserContent ERROR
     */
    public static final int CLEARUSERCONTENT_DBERROR       = 0X06020006;
    
    /**
     * HWCTC 认证 esg VERIFYUSER ERROR
     */
    public static final int VERIFYUSER_DBERROR       = 0X06040007;
    
    /**
     * HWCTC 认证 esg REFRESHTOKEN ERROR
     */
    public static final int REFRESHTOKEN_DBERROR       = 0X06060008;
    
    /**
     * HWCTC 认证 esg DelUserContentERROR
     */
    public static final int DELUSERCONTENT_DBERROR      = 0X06030007;
    
    /**
     * HWCTC 认证 esg FavoLockUpdate ERROR
     */
    public static final int FAVOLOCK_UPDATE_FAILED      = 0X02120100;
    
    /**
     * HWCTC 认证 esg REFRESHTOKEN 用户不存在
     */
    public static final int REFRESHTOKEN_USER_NOTEXIST      = 0X02010002;
    
    /**
     * HWCTC 认证 esg getContent ERROR
     */
    public static final int CONTENT_NOTEXIST_HWCTC      = 0X04020888;
    
    /**
     * 无需更新能力集合
     */
    public static final int UPDATECAENTITLEMENT_NONEED         = (int)0x00000000L;
    /**
     * 成功
     */
    public static final int UPDATECAENTITLEMENT_SUCCESSED      = (int)0x00000000L;

    
    /**
     * 失败
     */
    public static final int UPDATECAENTITLEMENT_FAILED         = 0X07120001;

    /**
     * 该智能卡不存在
     */
    public static final int UPDATECAENTITLEMENT_SMARTCARD_NOT_EXIST      = 0X07120002;

    /**
     * 智能卡未激活
     */
    public static final int UPDATECAENTITLEMENT_SMARTCARD_NOT_ACTIVE     = 0X07120003;

    /**
     * 该智能卡未初始化
     */
    public static final int UPDATECAENTITLEMENT_SMARTCARD_NOT_INITIALISE = 0X07120004;

    /**
     * 该智能卡与STB不匹配
     */
    public static final int UPDATECAENTITLEMENT_SMARTCARD_NOT_CORRECT    = 0X07120005;

    /**
     * 超时
     */
    public static final int UPDATECAENTITLEMENT_TIMEOUT          = 0X07120200;	
    
    /**
     * 该智能卡不存在
     */
    public static final int UPDATECAENTITLEMENT_SMARTCARD_NOT_EXIST_ACS      = 0X02120002;

    /**
     * 智能卡未激活
     */
    public static final int UPDATECAENTITLEMENT_SMARTCARD_NOT_ACTIVE_ACS     = 0X02120003;

    /**
     * 该智能卡未初始化
     */
    public static final int UPDATECAENTITLEMENT_SMARTCARD_NOT_INITIALISE_ACS = 0X02120004;

    /**
     * 该智能卡与STB不匹配
     */
    public static final int UPDATECAENTITLEMENT_SMARTCARD_NOT_CORRECT_ACS    = 0X02120005;
	
// ***********************************ACS返回的ERROR CODE****************************************/
    
    public static final int ACS_CHECKPARAMS_NOK =  0X02000003; 
    
    /**
     * Mapped to itself in the static block, so getReturnCode hands this 0x0401 value back
     * unchanged instead of collapsing it into INNER_ERROR.
     */
    public static final int AUTH_USER_ERROR_HWCTC = 0X04010004;
    
    /**
     * Unlike AUTH_USER_ERROR_HWCTC just above, this value has no entry in RETURNCODEMAP, so
     * passing it to getReturnCode yields INNER_ERROR rather than 0x04010005.
     */
    public static final int EXP_USER_ERROR_HWCTC     = 0X04010005;
    
    /**
     * Sits in the ACS authentication range 0x0201xxxx but is not a RETURNCODEMAP key, so
     * getReturnCode(0x02010201) returns INNER_ERROR.
     */
    public static final int AUTH_PASSWD_ERROR_HWCTC = 0X02010201;
    
    /**
     * Passed through unchanged by getReturnCode, since the static block maps it to itself.
     */
    public static final int  USERTOKEN_INVALID  = 0X04010899;
    
    /** 映射后的用户失败flag */
    public static final Map<Integer,Integer> RETURNCODEMAP = new HashMap<Integer,Integer>();
    
        //******************华为ACS错误码*********************/
    /**
     * 成功
     */
    private static final int AUTHENTICATION_SUCCESSED_ACS           = 0;

    /**
     * 用户名不存在
     */
    private static final int AUTHENTICATION_FAILED_ACS              = 0X02010001;

    /**
     * 验证智能卡与用户关系失败
     * 
     */
    private static final int AUTHENTICATION_CHECKBINDINGFAILED_ACS  = 0X02010003;

    /**
     * 用户未绑定智能卡
     * 
     */
    private static final int AUTHENTICATION_BINDINGFAILED_ACS       = 0X02010004;

    /**
     * 获取用户信息成功
     * 
     */
    private static final int AUTHENTICATION_GETUSERINFO_SUCCESSED_ACS = 0X02010005;

    /**
     * 获取用户信息失败
     * 
     */
    private static final int AUTHENTICATION_GETUSERINFO_FAILED_ACS    = 0X02010006;
    
    /*****
     * 鉴权返回码 
     */
    /**
     * 成功
     */
    private static final int AUTHORIZATION_SUCCESSED_ACS          = 0;

    /**
     * 无该产品
     * 
     */
    private static final int AUTHORIZATION_NOPROD_ACS             = 0X02020001;

    /**
     * 鉴权失败
     * 
     */
    private static final int AUTHORIZATION_FAILED_ACS             = 0X02020002;

    /**
     * 数据库异常
     * 
     */
    private static final int AUTHORIZATION_DATABASEERROR_ACS      = 0X02020100;
    
    /*****
     * 订购返回码 
     */
    /**
     * 成功
     * 
     */
    private static final int SUBSCRIPTION_SUCCESSED_ACS          = 0;

    /**
     * 失败
     * 
     */
    private static final int SUBSCRIPTION_FAILED_ACS             = 0X02030001;

    /**
     * 数据库异常
     * 
     */
    private static final int SUBSCRIPTION_DATABASEERROR_ACS      = 0X02030100;

    /**
     * 网络异常
     * 
     */
   private static final int SUBSCRIPTION_NETWORKERROR_ACS       = 0X02030100;
   
   
   
   /**
    * 退订
    */
   /**
    * 成功
    */
   private static final int CANCELSUBSCRIPTION_SUCCESSED_ACS    = 0;
   
   /**
    * 失败
    */
   private static final int CANCELSUBSCRIPTION_FAILED_ACS       = 0X02040001;
   
   /**
    * 已退订
    */
   private static final int CANCELSUBSCRIPTION_ALREADYCANCELED_ACS = 0X02040002;
   
   /**
    *  续订取消不可恢复
    */
   private static final int CANCELSUBSCRIPTION_CANCELCONTINUEABLEONLY_ACS = 0X02040003;
   

   /**
    * 数据库异常
    */
   private static final int CANCELSUBSCRIPTION_DATABASEERROR_ACS = 0X02040100;
   
   /**
    * 网络异常
    */
   private static final int CANCELSUBSCRIPTION_NETWORKERROR_ACS  = 0X02040100;
   
   /**
    * 取消订购不可重试
    */
   private static final int CANCELSUBSCRIPTION_CANCELTASK_NO_ACS = 0X02040300; 
   
   /**
    * 该产品用户之前未订购过，不能做退订操作
    */
   private static final int CANCELSUBSCRIPTION_NOTSUBSCRIBED_ACS = 0X02040004; 

   
   
   /**
    * 修改密码
    */
   /**
    * 成功
    */
   private static final int CHANGEPASSWORD_SUCCESSED_ACS  = 0;
   
   /**
    * 失败
    */
   private static final int CHANGEPASSWORD_FAILED_ACS      = 0X02050001;
   

   
   /**
    * 数据库异常
    */
   private static final int CHANGEPASSWORD_DATABASEERROR_ACS = 0X02050100;
   
   /**
    * 网络异常
    */
   private static final int CHANGEPASSWORD_NETWORKERROR_ACS  = 0X02050100;
   
   
   /**
    * 查询订购info
    */
   /**
    * 成功
    */
   private static final int SEARCHORDER_SUCCESSED_ACS   = 0;
   
   /**
    * 无订购info
    */
   private static final int SEARCHORDER_NOORDER_ACS     = 0X02060001;
   
   /**
    * 失败
    */
   private static final int SEARCHORDER_FAILED_ACS      = 0X02060002;
   
   /**
    * 数据库异常
    */
   private static final int SEARCHORDER_DATABASEERROR_ACS = 0X02060100;
   
   /**
    * 查询账单
    */
   /**
    * 成功
    */
   private static final int SEARCHBILL_SUCCESSED_ACS      = 0;
   
   /**
    * 无账单
    */
   private static final int SEARCHBILL_NOBILL_ACS         = 0X02070001;
   
   /**
    * 失败
    */
   
   private static final int SEARCHBILL_FAILED_ACS         = 0X02070002;
   
   /**
    * 数据库异常
    */
   private static final int SEARCHBILL_DATABASEERROR_ACS   = 0X02070100;
   /**
    * 电子菜单列表查询
    */
   /**
    * 成功
    */
   private static final int GETPLAYLIST_SUCCESSED_ACS      = 0;
   
   
   /**
    * 失败
    */
   
   private static final int GETPLAYLIST_FAILED_ACS         = 0X02080002;
   
   /**
    * 数据库异常
    */
   private static final int GETPLAYLIST_DATABASEERROR_ACS   = 0X02080100;
   
   /**
    * 查询播放历史
    */
   /**
    * 成功
    */
   private static final int SEARCHPLAYHISTORY_SUCCESSED_ACS    = 0;
   
   /**
    * 失败
    */
   private static final int SEARCHPLAYHISTORY_FAILED_ACS       = 0X02090002;
   
   /**
    * 无记录
    */
   private static final int SEARCHPLAYHISTORY_NOHISTORY_ACS    = 0X02090001;
   
   /**
    * 数据库异常
    */
   private static final int SEARCHPLAYHISTORY_DATABASEERROR_ACS = 0X02090100;
   
   /**
    * 查询模板
    */
   
   
   /**
    * 查询操作成功
    * 
    */
   private static final int TEMPLATE_QUERY_SUCCESSED_ACS    = 0;
   
   
   /**
    * 无任何模块信息
    * 
    */
   private static final int TEMPLATE_QUERY_NOINFO_ACS    = 0X02100001;
   
   /**
    * 查询操作失败
    * 
    */
   private static final int TEMPLATE_QUERY_FAILED_ACS    = 0X02100002;
   
   /**
    * 更新操作成功
    * 
    */
   private static final int TEMPLATE_UPDATE_SUCCESSED_ACS    = 0;
   
   /**
    * 更新操作失败
    * 
    */
   private static final int TEMPLATE_UPDATE_FAILED_ACS       = 0X02100003;
   
   
   
   /**
    * 数据库异常
    * 
    */
   private static final int TEMPLATE_DATABASEERROR_ACS    = 0X02100100;
   
   /**
    * 查询家长控制
    */
   
   
   /**
    * 查询操作成功
    */
   private static final int RATING_QUERY_SUCCESSED_ACS     = 0;

   /**
    * 无家长控制信息
    */
   private static final int RATING_QUERY_NOINFO_ACS     = 0X02110001;

   /**
    * 查询操作失败
    */
   private static final int RATING_QUERY_FAILED_ACS     = 0X02110002;

   /**
    * 更新操作成功
    */
   private static final int RATING_UPDATE_SUCCESSED_ACS     = 0;

   /**
    * 更新操作失败
    */
   private static final int RATING_UPDATE_FAILED_ACS        = 0X02110003;
   
   /**
    * 数据库异常
    */
   private static final int RATING_DATABASEERROR_ACS     = 0X02110100;
   
   /**
    * 智能卡去激活
    */
   /**
    * 成功
    */
   private static final int UPDATECAENTITLEMENT_SUCCESSED_ACS = (int)0x00000000L;
   
   /**
    * 失败
    */
   private static final int UPDATECAENTITLEMENT_FAILED_ACS = (int)0x02120001L; 
    
   /**PPV**/
   
   public static final int PREPLAY_FAILED =0X07130001;
   
   /**
    * 成功
    */
   public static final int TSTV_SUCCESS_TYPE = 0X07130002;
   
   /**
    * Both this and TSTV_SUCCESS_TYPE are nonzero 0x0713 values that differ only in the last digit,
    * so a test against 0 cannot tell success from failure for this pair. Neither value is a
    * RETURNCODEMAP key.
    */
   public static final int TSTV_FAILED_TYPE = 0X07130003;
   
   /**
    * 无频道
    */
   
   public static final int ORDERPROGRAMME_NOCHANNEL      = 0X07161003;
   
   /**
    * 不支持tstv
    */
   public static final int ORDERPROGRAMME_NOTSUPPORTTSTV = 0X07161004;
   
   /**
    * Numbered inside the authorization block 0x0702xxxx rather than the 0x0716 programme-order
    * block around it. The static block maps it to itself, so getReturnCode returns it as is.
    */
   public static final int AUTHORIZATION_FORMATNOTSUPPORT = 0X07020009;
   
   /**
    * 无计费
    */
   public static final int ORDERPROGRAMME_NOBILL         = 0X07161002;
   
   
   /**
    * Identity-mapped in the static block, so an ACS reply carrying 0x07161006 passes through
    * getReturnCode unchanged.
    */
   public static final int ORDERPROGRAMME_NOTSUPPORTNPVR    = 0X07161006;
   /**
    * Not put into RETURNCODEMAP, unlike its 0x07161xxx neighbours, so getReturnCode turns
    * 0x07161001 into INNER_ERROR.
    */
   public static final int ORDERPROGRAMME_NOVOD    = 0X07161001;  //不被下发的VOD类型
   /**
    * Has the same value, 0x07150008, as TEMPLATE_UPGRADE_ERROR_ROLLBACK further down, so a
    * receiver holding only the number cannot tell which of the two was meant. It is not a
    * RETURNCODEMAP key.
    */
   public static final int PREPLAY_PARAM_FAILED = 0X07150008;
   
   /**
    * Its value 0x07160008 lies outside the 0x07161xxx run used by the other ORDERPROGRAMME codes.
    * The static block maps it to itself.
    */
   public static final int ORDERPROGRAMME_WRONGCHANID    = 0X07160008;
   /**
    * Identity-mapped, so getReturnCode(0x07161009) returns 0x07161009.
    */
   public static final int ORDERPROGRAMME_BILLNOTSUPPORTNPVR    = 0X07161009; 
   
   /**
    * 时移播放成功
    */
   public static final int TSTVPLAY_SUCCESS = 0;
   
   /**
    * 播放前处理超时
    */
   public static final int PREPLAY_TIMEOUT = 0X07120002;
   /**
    * 开启录制接口
    */
   /**
    * 成功
    */
   public static final int  NPVRMAINTENANCE_SUCCESS                 = 0;
   /**
    * 失败
    */
   public static final int NPVRMAINTENANCE_FAILED                 = 0X07170001;
   /**
    * 进入接口后的计时超时
    */
   public static final int NPVRMAINTENANCE_TIMEOUT                 = 0X07170002;
   /**
    * 输入参数错误
    */
   public static final int NPVRMAINTENANCE_PARAM_WRONG                 = 0X07170003;
   /**
    * 数据库异常
    */
   public static final int NPVRMAINTENANCE_DATABASEERROR                 = 0X07170004;
   /**
    * 操作事件不可重试
    */
   public static final int NPVRMAINTENANCE_DEL_NO               = 0X07170005;
   /**
    * 欲添加事件已存在
    */
   public static final int NPVRMAINTENANCE_ADD_EXIST               = 0X07170006;
   /**
    * 欲修改或删除事件不存在
    */
   public static final int NPVRMAINTENANCE_NOT_EXIST               = 0X07170007;
   /**
    * 无可用NPVR容量
    */
   public static final int NPVRMAINTENANCE_NO_CAPACITY               = 0X07170008;
   /**
    * 未订购NPVR
    */
   public static final int NPVRMAINTENANCE_NO_ORDER               = 0X07170009;
   /**
    * 用户已销户或不存在
    */
   public static final int NPVRMAINTENANCE_NO_USER               = 0X07170010;
   /**
    * 找不到录制记录，无法操作
    */
   public static final int NPVRMAINTENANCE_NO_RECORD               = 0X07170011;
   /**
    * 用户状态异常
    */
   public static final int NPVRMAINTENANCE_USERSTATE_ABNORMAL               = 0X07170012;
   /**
    * 录制信息在对应的录制频道中，此时无对应的录制操作(后续可能是非法用户信息)
    */
   public static final int NPVRMAINTENANCE_NO_OPERATION              = 0X07170013;
   
   /**
    * 代理连接错误
    */
   public static final int CONNECT_PORXY_ACS_FAILED = 99999;
// *****************************************ACS返回码**********************************************************************/
   /**
    * 成功
    */
  public static final int NPVRMAINTENANCE_SUCCESS_ACS                 = (int)0x02170000L;
  /**
   * 失败
   */
  public static final int NPVRMAINTENANCE_FAILED_ACS                 = 0X02170001;
  /**
   * 输入参数错误
   */
  public static final int NPVRMAINTENANCE_PARAM_WRONG_ACS                 = 0X02170002;
  /**
   * 数据库异常
   */
  public static final int NPVRMAINTENANCE_DATABASEERROR_ACS                 = 0X02170003;
  /**
   * 操作事件不可重试
   */
  public static final int NPVRMAINTENANCE_DEL_NO_ACS               = 0X02170004;
  /**
   * 欲添加事件已存在
   */
  public static final int NPVRMAINTENANCE_ADD_EXIST_ACS               = 0X02170005;
  /**
   * 欲修改或删除事件不存在
   */
  public static final int NPVRMAINTENANCE_NOT_EXIST_ACS               = 0X02170006;
  /**
   * 无可用NPVR容量
   */
  public static final int NPVRMAINTENANCE_NO_CAPACITY_ACS               = 0X02170007;
  /**
   * 未订购NPVR
   */
  public static final int NPVRMAINTENANCE_NO_ORDER_ACS               = 0X02170008;
  /**
   * 用户已销户或不存在
   */
  public static final int NPVRMAINTENANCE_NO_USER_ACS               = 0X02170009;
  /**
   * 找不到录制记录，无法操作
   */
  public static final int NPVRMAINTENANCE_NO_RECORD_ACS               = 0X02170010;
  /**
   * 用户状态异常
   */
  public static final int NPVRMAINTENANCE_USERSTATE_ABNORMAL_ACS               = 0X02170011;
  /**
   * 录制信息在对应的录制频道中，此时无对应的录制操作(后续可能是非法用户信息)
   */
  public static final int NPVRMAINTENANCE_NO_OPERATION_ACS              = 0X02170012;
  /**
   * 验证码错误
   */
   public static final int VALIDCODE_WRONG = 0X07300001;
  /**
   * 验证码过期
   */
   public static final int VALIDCODE_EXPIRED = 0X07300002;
  /**
   * 验证失败
   */
   public static final int CERTIFICATION_FAILED = 0X07300000;
  /**
   * 认证失败
   */
   public static final int AUTHENTICATION_CERT_FAILED_ACS = 0X02010208;
  /**
   * 激活失败 
   */
   public static final int AUTHENTICATION_ACTIVATE_FAILED = 0X02010209;

   /**
    * 更新nas用户信息失败
    */
   public static final int AUTHENTICATION_UPDATE_USERINFO_FAILED = 0x02010203;

   /**
    * Lies in the ACS authentication range 0x0201xxxx and is mapped to itself at the end of the
    * static block, so this ACS value reaches EPG callers untranslated rather than as INNER_ERROR.
    */
   public static final int AUTHENTICATION_ACCOUNT_LOCKED = 0X02010012;
    
    /**
     * 映射后的用户失败flag
     * @param acsflag ACS返回码
     * @return int 映射后的错误码，无对应映射时返回INNER_ERROR
     */
    public static int getReturnCode(int acsflag)
    {
        // The try block is how unmapped codes are handled, because no containsKey check is made
        // before the lookup.
        try
        {
            // HashMap.get returns a boxed Integer, or null when acsflag is not a key. Unboxing
            // that null for the int return type throws NullPointerException, which the catch below
            // turns into the fallback. Example: getReturnCode(0x02010001) finds 0x07010001, while
            // getReturnCode(0x12345678) finds null and ends as INNER_ERROR. The map is only read
            // here, and the JVM finishes the static block before any thread can call this method.
            return RETURNCODEMAP.get(acsflag);
            
        }
        catch (Exception e)
        {
            // Every exception from the lookup, not just the null case, lands here and yields
            // 0x07000001. An EPG caller therefore sees the same value for an unknown ACS code as
            // for an inner error.
            return INNER_ERROR;
            
        }
    }
    
    /**
     * Private and empty so that no instance can be created. All access goes through the static
     * members.
     */
    private EPGErrorCode()
    {
        
    }
    /**
     * Shares the 0x0701xxxx prefix of the authentication codes. No authentication constant here
     * uses 0x07010000 itself.
     */
    public static final int NO_CONTENT   = 0x07010000;//与CMS侧约定好的无回放码stream
    
    /**
     * Same value as AUTHENTICATION_FAILED (0x07010001), so code that switches on the number cannot
     * separate the two.
     */
    public static final int PRINTMEMTABLE_FAIL   = 0x07010001;//printMemTableInfo失败返回值
    
    /**
     * Same value as AUTHENTICATION_USERPAUSE (0x07010002).
     */
    public static final int PRINTMEMTABLE_CREATDIR_FAIL   = 0x07010002;//回放目录创建失败
    
    /**
     * Same value as AUTHENTICATION_CHECKBINDINGFAILED (0x07010003).
     */
    public static final int PRINTMEMTABLE_NOT_ABSOLUTE_PATH   = 0x07010003;//不是绝对路径
    
    /*升级成功 */
    public static final int TEMPLATE_UPGRADE_SUCCESSED  = 0;
    /*未知错误 */
    public static final int EMPLATE_UPGRADE_ERROR_UNKOWN  = 0X07150001;
    /*创建文件夹错误 */
    public static final int TEMPLATE_UPGRADE_ERROR_CREATE_DIRECTORY  = 0X07150002;
    /*FTP错误 */
    public static final int TEMPLATE_UPGRADE_ERROR_FTP  = 0X07150003;
    /*解压错误 */
    public static final int TEMPLATE_UPGRADE_ERROR_UNZIP  = 0X07150004;
    /*备份模板失败 */
    public static final int TEMPLATE_UPGRADE_ERROR_BACKUP  = 0X07150005;
    /*更新模板失败 */
    public static final int TEMPLATE_UPGRADE_ERROR_UPDATE  = 0X07150006;
    /*删除下载模板失败 */
    public static final int TEMPLATE_UPGRADE_ERROR_DELETE  = 0X07150007;
    /*升级回滚成功 */
    public static final int TEMPLATE_UPGRADE_ERROR_ROLLBACK  = 0X07150008;
    /*升级任务已删除 */
    public static final int TEMPLATE_UPGRADE_ERROR_TASK_INVALID  = 0X07150009;
   
  //没有默认模板
    public static final int NO_DEFAULT_TEMPLATE  = -1;
    //模板不可用，需升级模板
    public static final int TEMPLATE_NOT_AVAILABLE  = -2;

    /**
     * The long literal 0xffffffffL is 4294967295. The int cast keeps its low 32 bits, which are
     * all ones, giving -1. That is also the value of NO_DEFAULT_TEMPLATE above.
     */
    public static final int LOCALAUTH_ERROR = (int)0xffffffffL;// 本地授权失败
    //CMS 返回鉴权服务
    public static final int HWCTC_AUTHORIZATION_SUCCESSED = 1;// 更新CA能力值
    /**
     * In this HWCTC group 0 is the failure case and 1 the success case, the reverse of the
     * 0-is-success convention used by most groups above. As a result HWCTC_AUTHORIZATION_FAILED
     * equals SUCCESS.
     */
    public static final int HWCTC_AUTHORIZATION_FAILED    = 0;// 不鉴权
    /**
     * Also 0, equal to HWCTC_AUTHORIZATION_FAILED, so the two can only be told apart by the
     * context in which they are read.
     */
    public static final int HWCTC_AUTH_OPERATOR_SUCCESSED = 0;// 鉴权操作符  （STB,SDS）

    // ACS返回码到EPG错误码的映射；同一ACS码重复放入时以后放入的为准
    static
    {
        //**********************认证************************************************//
        RETURNCODEMAP.put(AUTHENTICATION_SUCCESSED_ACS, AUTHENTICATION_SUCCESSED);
        // RETURNCODEMAP is declared earlier in the file, and static initializers run in textual
        // order, so the map already exists when these puts run. The success put just above uses
        // key 0 with value 0. Each later block puts key 0 again, always with value 0, so
        // getReturnCode(0) returns 0. For this entry, 0x02010001 becomes 0x07010001.
        RETURNCODEMAP.put(AUTHENTICATION_FAILED_ACS, AUTHENTICATION_FAILED);// 用户名不存在
        // 0x02010002 becomes 0x07010002. REFRESHTOKEN_USER_NOTEXIST has the same value 0x02010002,
        // so it also translates to AUTHENTICATION_USERPAUSE.
        RETURNCODEMAP.put(AUTHENTICATION_USERPAUSE_ACS, AUTHENTICATION_USERPAUSE);// 用户停机
        // Most entries in this block keep the low digits and swap the 0x02 prefix for 0x07, so
        // 0x02010003 becomes 0x07010003.
        RETURNCODEMAP.put(AUTHENTICATION_CHECKBINDINGFAILED_ACS, AUTHENTICATION_CHECKBINDINGFAILED);// 验证智能卡与用户关系失败
        // 0x02010004 becomes 0x07010004.
        RETURNCODEMAP.put(AUTHENTICATION_BINDINGFAILED_ACS, AUTHENTICATION_BINDINGFAILED);// 用户未绑定智能卡
        // This success-named code is nonzero on both sides: 0x02010005 becomes 0x07010005, not 0.
        RETURNCODEMAP.put(AUTHENTICATION_GETUSERINFO_SUCCESSED_ACS, AUTHENTICATION_GETUSERINFO_SUCCESSED);// 获取用户信息成功
        // 0x02010006 becomes 0x07010006.
        RETURNCODEMAP.put(AUTHENTICATION_GETUSERINFO_FAILED_ACS, AUTHENTICATION_GETUSERINFO_FAILED);// 获取用户信息失败
        // 0x02010100 becomes 0x07010100.
        RETURNCODEMAP.put(AUTHENTICATION_DATABASEERROR_ACS, AUTHENTICATION_DATABASEERROR);// 数据库异常
        // 0x02010102 becomes 0x07010102.
        RETURNCODEMAP.put(AUTHENTICATION_REGISTER_FAILED_ACS, AUTHENTICATION_REGISTER_FAILED);// 暂未注册用户
        // 0x02010103 becomes 0x07010103.
        RETURNCODEMAP.put(AUTHENTICATION_UPDATE_REGISTERINFO_FAILED_ACS, AUTHENTICATION_UPDATE_REGISTERINFO_FAILED); //更新用户注册信息失败
        // The low digits do not carry over here: ACS 0x02010010 becomes 0x07010011.
        RETURNCODEMAP.put(AUTHENTICATION_USERPAUSE_INITIATIVE_ACS, AUTHENTICATION_USERPAUSE_INITIATIVE);// 用户主动停机
        // Shifted in the same way: ACS 0x02010011 becomes 0x07010012.
        RETURNCODEMAP.put(AUTHENTICATION_USERPAUSE_ARREAR_ACS, AUTHENTICATION_USERPAUSE_ARREAR);// 用户欠费停机
        // Identity mapping, so 0x02010209 stays in the ACS 0x0201 range after translation and
        // callers receive the ACS value itself.
        RETURNCODEMAP.put(AUTHENTICATION_ACTIVATE_FAILED, AUTHENTICATION_ACTIVATE_FAILED);//激活接口失败
        // Identity mapping for 0x02010203.
        RETURNCODEMAP.put(AUTHENTICATION_UPDATE_USERINFO_FAILED, AUTHENTICATION_UPDATE_USERINFO_FAILED);// 更新用户信息失败
        //**********************鉴权************************************************//
        RETURNCODEMAP.put(AUTHORIZATION_SUCCESSED_ACS, AUTHORIZATION_SUCCESSED);
        // 0x02020001 becomes 0x07020001.
        RETURNCODEMAP.put(AUTHORIZATION_NOPROD_ACS, AUTHORIZATION_NOPROD);// 无该产品
        // 0x02020002 becomes 0x07020002. That EPG value is also a key of its own further down,
        // mapped to itself.
        RETURNCODEMAP.put(AUTHORIZATION_FAILED_ACS, AUTHORIZATION_FAILED);// 鉴权失败
        // 0x02020100 becomes 0x07020100.
        RETURNCODEMAP.put(AUTHORIZATION_DATABASEERROR_ACS, AUTHORIZATION_DATABASEERROR);// 数据库异常
        //**********************订购************************************************//
        RETURNCODEMAP.put(SUBSCRIPTION_SUCCESSED_ACS, SUBSCRIPTION_SUCCESSED);
        // 0x02030001 becomes 0x07030001.
        RETURNCODEMAP.put(SUBSCRIPTION_FAILED_ACS, SUBSCRIPTION_FAILED);// 失败
        // Puts key 0x02030100 with SUBSCRIPTION_DATABASEERROR. The next line puts the same key
        // again, because SUBSCRIPTION_NETWORKERROR_ACS has the same value.
        RETURNCODEMAP.put(SUBSCRIPTION_DATABASEERROR_ACS, SUBSCRIPTION_DATABASEERROR);// 数据库异常
        // Replaces the entry from the previous line, since HashMap.put overwrites an existing key.
        // getReturnCode(0x02030100) returns 0x07030200, and no key in the map yields 0x07030100.
        RETURNCODEMAP.put(SUBSCRIPTION_NETWORKERROR_ACS, SUBSCRIPTION_NETWORKERROR);// 网络异常
        // 0x02030300 becomes 0x07030300.
        RETURNCODEMAP.put(SUBSCRIPTION_FAILED_ALREADYORDER_ACS, SUBSCRIPTION_FAILED_ALREADYORDER);// 已订购
        //**********************退订************************************************//
        RETURNCODEMAP.put(CANCELSUBSCRIPTION_SUCCESSED_ACS, CANCELSUBSCRIPTION_SUCCESSED);
        // 0x02040001 becomes 0x07040001.
        RETURNCODEMAP.put(CANCELSUBSCRIPTION_FAILED_ACS, CANCELSUBSCRIPTION_FAILED);// 失败
        // 0x02040002 becomes 0x07040002.
        RETURNCODEMAP.put(CANCELSUBSCRIPTION_ALREADYCANCELED_ACS, CANCELSUBSCRIPTION_ALREADYCANCELED);// 已退订
        // 0x02040003 becomes 0x07040003.
        RETURNCODEMAP.put(CANCELSUBSCRIPTION_CANCELCONTINUEABLEONLY_ACS, CANCELSUBSCRIPTION_CANCELCONTINUEABLEONLY);// 续订取消不可恢复
        // Puts key 0x02040100, which the next line overwrites because
        // CANCELSUBSCRIPTION_NETWORKERROR_ACS has the same value.
        RETURNCODEMAP.put(CANCELSUBSCRIPTION_DATABASEERROR_ACS, CANCELSUBSCRIPTION_DATABASEERROR);// 数据库异常
        // The last put for 0x02040100 wins, so getReturnCode returns 0x07040200 for it.
        RETURNCODEMAP.put(CANCELSUBSCRIPTION_NETWORKERROR_ACS, CANCELSUBSCRIPTION_NETWORKERROR);// 网络异常
        // 0x02040300 becomes 0x07040300.
        RETURNCODEMAP.put(CANCELSUBSCRIPTION_CANCELTASK_NO_ACS, CANCELSUBSCRIPTION_CANCELTASK_NO);// 取消订购不可重试
        // 0x02040004 becomes 0x07040004.
        RETURNCODEMAP.put(CANCELSUBSCRIPTION_NOTSUBSCRIBED_ACS, CANCELSUBSCRIPTION_NOTSUBSCRIBED);//该产品用户之前未订购过，不能做退订操作
        //**********************修改密码************************************************//
        RETURNCODEMAP.put(CHANGEPASSWORD_SUCCESSED_ACS, CHANGEPASSWORD_SUCCESSED);
        // 0x02050001 becomes 0x07050001.
        RETURNCODEMAP.put(CHANGEPASSWORD_FAILED_ACS, CHANGEPASSWORD_FAILED);// 失败
        // The key here is the public ACS constant declared with the other ACS codes: 0x02050002
        // becomes 0x07050002.
        RETURNCODEMAP.put(CHANGEPASSWORD_OLDPWDERROR_ACS, CHANGEPASSWORD_OLDPWDERROR);// 原密码错误
        // Key 0x02050100 is written here and written again on the next line with the same key.
        RETURNCODEMAP.put(CHANGEPASSWORD_DATABASEERROR_ACS, CHANGEPASSWORD_DATABASEERROR);// 数据库异常
        // The final value for 0x02050100 is 0x07050200.
        RETURNCODEMAP.put(CHANGEPASSWORD_NETWORKERROR_ACS, CHANGEPASSWORD_NETWORKERROR);// 网络异常
        //**********************查询订购************************************************//
        RETURNCODEMAP.put(SEARCHORDER_SUCCESSED_ACS, SEARCHORDER_SUCCESSED);
        // 0x02060001 becomes 0x07060001.
        RETURNCODEMAP.put(SEARCHORDER_NOORDER_ACS, SEARCHORDER_NOORDER);// 无订购info
        // 0x02060002 becomes 0x07060002.
        RETURNCODEMAP.put(SEARCHORDER_FAILED_ACS, SEARCHORDER_FAILED);// 失败
        // 0x02060100 becomes 0x07060100.
        RETURNCODEMAP.put(SEARCHORDER_DATABASEERROR_ACS, SEARCHORDER_DATABASEERROR);// 数据库异常
        //**********************查询账单************************************************//
        RETURNCODEMAP.put(SEARCHBILL_SUCCESSED_ACS, SEARCHBILL_SUCCESSED);
        // 0x02070001 becomes 0x07070001.
        RETURNCODEMAP.put(SEARCHBILL_NOBILL_ACS, SEARCHBILL_NOBILL);// 无账单
        // 0x02070002 becomes 0x07070002.
        RETURNCODEMAP.put(SEARCHBILL_FAILED_ACS, SEARCHBILL_FAILED);// 失败
        // 0x02070100 becomes 0x07070100.
        RETURNCODEMAP.put(SEARCHBILL_DATABASEERROR_ACS, SEARCHBILL_DATABASEERROR);// 数据库异常
        //**********************查询频道列表************************************************//
        RETURNCODEMAP.put(GETPLAYLIST_SUCCESSED_ACS, GETPLAYLIST_SUCCESSED);
        // 0x02080002 becomes 0x07080002.
        RETURNCODEMAP.put(GETPLAYLIST_FAILED_ACS, GETPLAYLIST_FAILED);//失败
        // 0x02080100 becomes 0x07080100.
        RETURNCODEMAP.put(GETPLAYLIST_DATABASEERROR_ACS, GETPLAYLIST_DATABASEERROR);// 数据库异常
        //**********************查询播放历史************************************************//
        RETURNCODEMAP.put(SEARCHPLAYHISTORY_SUCCESSED_ACS, SEARCHPLAYHISTORY_SUCCESSED);
        // The middle digits change here: ACS 0x02090002 becomes 0x07100002, because the EPG
        // play-history block uses 0x0710 rather than 0x0709.
        RETURNCODEMAP.put(SEARCHPLAYHISTORY_FAILED_ACS, SEARCHPLAYHISTORY_FAILED);//失败
        // 0x02090001 becomes 0x07100001, the same value as TEMPLATE_QUERY_NOINFO and
        // UPDATETEMPLATE_FAILED.
        RETURNCODEMAP.put(SEARCHPLAYHISTORY_NOHISTORY_ACS, SEARCHPLAYHISTORY_NOHISTORY);//无记录
        // 0x02090100 becomes 0x07100100, equal to TEMPLATE_DATABASEERROR and
        // TEMPLATE_UPDATE_FAILED.
        RETURNCODEMAP.put(SEARCHPLAYHISTORY_DATABASEERROR_ACS, SEARCHPLAYHISTORY_DATABASEERROR);// 数据库异常
        //**********************查询模板************************************************//
        RETURNCODEMAP.put(TEMPLATE_QUERY_SUCCESSED_ACS, TEMPLATE_QUERY_SUCCESSED);
        // ACS 0x02100002 becomes 0x07100001. The next line sends 0x02100001 to the same EPG value,
        // so a caller cannot recover which of the two ACS codes arrived.
        RETURNCODEMAP.put(TEMPLATE_QUERY_FAILED_ACS, TEMPLATE_QUERY_FAILED);//查询失败
        // After this put, three distinct ACS keys translate to 0x07100001: this one, the query
        // failure above and the play-history no-record code.
        RETURNCODEMAP.put(TEMPLATE_QUERY_NOINFO_ACS, TEMPLATE_QUERY_NOINFO);//无模块信息
        //**********************更新模板************************************************//
        RETURNCODEMAP.put(TEMPLATE_UPDATE_SUCCESSED_ACS, TEMPLATE_UPDATE_SUCCESSED);
        // ACS 0x02100003 becomes 0x07100100, the same EPG value that the database-error entry
        // below produces.
        RETURNCODEMAP.put(TEMPLATE_UPDATE_FAILED_ACS, TEMPLATE_UPDATE_FAILED);//更新失败
        // 0x02100100 becomes 0x07100100.
        RETURNCODEMAP.put(TEMPLATE_DATABASEERROR_ACS, TEMPLATE_DATABASEERROR);// 数据库异常
        //**********************查询家长控制************************************************//
        RETURNCODEMAP.put(RATING_QUERY_SUCCESSED_ACS, RATING_QUERY_SUCCESSED);
        // ACS 0x02110002 becomes 0x07110001, which is also the value of QUERYWATCHRATING_FAILED.
        RETURNCODEMAP.put(RATING_QUERY_FAILED_ACS, RATING_QUERY_FAILED);//查询失败
        // 0x02110001 also becomes 0x07110001, the same as the query-failure entry above.
        RETURNCODEMAP.put(RATING_QUERY_NOINFO_ACS, RATING_QUERY_NOINFO);//无家长控制信息
        //**********************更新家长控制************************************************//
        RETURNCODEMAP.put(RATING_UPDATE_SUCCESSED_ACS, RATING_UPDATE_SUCCESSED);
        // ACS 0x02110003 becomes 0x07110100.
        RETURNCODEMAP.put(RATING_UPDATE_FAILED_ACS, RATING_UPDATE_FAILED);//更新失败
        // 0x02110100 also becomes 0x07110100, the value shared with the update-failure entry.
        RETURNCODEMAP.put(RATING_DATABASEERROR_ACS, RATING_DATABASEERROR);// 数据库异常
        //**********************智能卡去激活************************************************//
        RETURNCODEMAP.put(UPDATECAENTITLEMENT_SUCCESSED_ACS, UPDATECAENTITLEMENT_SUCCESSED);
        // The ACS key is written as (int)0x02120001L. That value fits in an int, so the cast
        // leaves it at 0x02120001, and it becomes 0x07120001.
        RETURNCODEMAP.put(UPDATECAENTITLEMENT_FAILED_ACS, UPDATECAENTITLEMENT_FAILED);// 失败
        // 0x02120002 becomes 0x07120002, which is also the value of PREPLAY_TIMEOUT.
        RETURNCODEMAP.put(UPDATECAENTITLEMENT_SMARTCARD_NOT_EXIST_ACS, UPDATECAENTITLEMENT_SMARTCARD_NOT_EXIST);// 该智能卡不存在
        // 0x02120003 becomes 0x07120003.
        RETURNCODEMAP.put(UPDATECAENTITLEMENT_SMARTCARD_NOT_ACTIVE_ACS, UPDATECAENTITLEMENT_SMARTCARD_NOT_ACTIVE);// 智能卡未激活
        // 0x02120004 becomes 0x07120004.
        RETURNCODEMAP.put(UPDATECAENTITLEMENT_SMARTCARD_NOT_INITIALISE_ACS, UPDATECAENTITLEMENT_SMARTCARD_NOT_INITIALISE);// 该智能卡未初始化
        // 0x02120005 becomes 0x07120005.
        RETURNCODEMAP.put(UPDATECAENTITLEMENT_SMARTCARD_NOT_CORRECT_ACS, UPDATECAENTITLEMENT_SMARTCARD_NOT_CORRECT);// 该智能卡与STB不匹配
        //**********************华为ACS回的ERROR CODE************************************************/
        RETURNCODEMAP.put(ACS_CHECKPARAMS_NOK, INPUT_INVALID);
        // From here on, most entries are identity entries, present only so that getReturnCode
        // returns these codes instead of INNER_ERROR. The entry just above is the exception: it
        // turns 0x02000003 into INPUT_INVALID, 0x07000005.
        RETURNCODEMAP.put(AUTH_USER_ERROR_HWCTC, AUTH_USER_ERROR_HWCTC);
        // 0x04010899 passes through unchanged.
        RETURNCODEMAP.put(USERTOKEN_INVALID, USERTOKEN_INVALID);
        // Identity entry for 0x04020888.
        RETURNCODEMAP.put(CONTENT_NOTEXIST_HWCTC, CONTENT_NOTEXIST_HWCTC);
        // Key 0x07020003 is already in the 0x07 range and also equals
        // AUTHORIZATION_UNABLESUBSCRIBE. It is rewritten to 0x07020005.
        RETURNCODEMAP.put(AUTHORIZATION_ACS2BSS_FAILED_ACS, AUTHORIZATION_ACS2BSS_FAILED_EPG);//ACS2BSS异常
        // Identity entry for 0x07030101.
        RETURNCODEMAP.put(DATABASEERROR_HWCTC, DATABASEERROR_HWCTC);
        //**********************录制************************************************/
        RETURNCODEMAP.put(NPVRMAINTENANCE_SUCCESS_ACS, NPVRMAINTENANCE_SUCCESS);
        // On the ACS side success is not 0: the line above maps 0x02170000 to 0. Failure
        // 0x02170001 becomes 0x07170001.
        RETURNCODEMAP.put(NPVRMAINTENANCE_FAILED_ACS, NPVRMAINTENANCE_FAILED);
        // From this entry down, the ACS and EPG lists are offset by one slot, because the EPG list
        // has NPVRMAINTENANCE_TIMEOUT at 0x07170002 and no ACS key maps to it. So 0x02170002
        // becomes 0x07170003.
        RETURNCODEMAP.put(NPVRMAINTENANCE_PARAM_WRONG_ACS, NPVRMAINTENANCE_PARAM_WRONG);
        // 0x02170003 becomes 0x07170004.
        RETURNCODEMAP.put(NPVRMAINTENANCE_DATABASEERROR_ACS, NPVRMAINTENANCE_DATABASEERROR);
        // 0x02170004 becomes 0x07170005.
        RETURNCODEMAP.put(NPVRMAINTENANCE_DEL_NO_ACS, NPVRMAINTENANCE_DEL_NO);
        // 0x02170005 becomes 0x07170006.
        RETURNCODEMAP.put(NPVRMAINTENANCE_ADD_EXIST_ACS, NPVRMAINTENANCE_ADD_EXIST);
        // 0x02170006 becomes 0x07170007.
        RETURNCODEMAP.put(NPVRMAINTENANCE_NOT_EXIST_ACS, NPVRMAINTENANCE_NOT_EXIST);
        // 0x02170007 becomes 0x07170008.
        RETURNCODEMAP.put(NPVRMAINTENANCE_NO_CAPACITY_ACS, NPVRMAINTENANCE_NO_CAPACITY);
        // 0x02170008 becomes 0x07170009.
        RETURNCODEMAP.put(NPVRMAINTENANCE_NO_ORDER_ACS, NPVRMAINTENANCE_NO_ORDER);
        // The offset is by list position, not arithmetic: 0x02170009 becomes 0x07170010, a jump
        // from 9 to 16 in the low byte.
        RETURNCODEMAP.put(NPVRMAINTENANCE_NO_USER_ACS, NPVRMAINTENANCE_NO_USER);
        // 0x02170010 becomes 0x07170011.
        RETURNCODEMAP.put(NPVRMAINTENANCE_NO_RECORD_ACS, NPVRMAINTENANCE_NO_RECORD);
        // 0x02170011 becomes 0x07170012.
        RETURNCODEMAP.put(NPVRMAINTENANCE_USERSTATE_ABNORMAL_ACS, NPVRMAINTENANCE_USERSTATE_ABNORMAL);
        // 0x02170012 becomes 0x07170013, the last NPVR code.
        RETURNCODEMAP.put(NPVRMAINTENANCE_NO_OPERATION_ACS, NPVRMAINTENANCE_NO_OPERATION);
        //**********************点播/时移************************************************/
        RETURNCODEMAP.put(AUTHORIZATION_FAILED, AUTHORIZATION_FAILED);
        // These are identity entries. The line above passes AUTHORIZATION_FAILED, 0x07020002,
        // through unchanged, and this line does the same for 0x07161003.
        RETURNCODEMAP.put(ORDERPROGRAMME_NOCHANNEL, ORDERPROGRAMME_NOCHANNEL);
        // 0x07161004 passes through unchanged.
        RETURNCODEMAP.put(ORDERPROGRAMME_NOTSUPPORTTSTV, ORDERPROGRAMME_NOTSUPPORTTSTV);
        // 0x07020009 passes through unchanged.
        RETURNCODEMAP.put(AUTHORIZATION_FORMATNOTSUPPORT, AUTHORIZATION_FORMATNOTSUPPORT);
        // 0x07161002 passes through unchanged.
        RETURNCODEMAP.put(ORDERPROGRAMME_NOBILL, ORDERPROGRAMME_NOBILL);
        RETURNCODEMAP.put(ORDERPROGRAMME_NOTSUPPORTNPVR, ORDERPROGRAMME_NOTSUPPORTNPVR);    //该连接不支持nPVR
        // 0x07160008 passes through unchanged.
        RETURNCODEMAP.put(ORDERPROGRAMME_WRONGCHANID, ORDERPROGRAMME_WRONGCHANID);// 频道id 无效
        RETURNCODEMAP.put(ORDERPROGRAMME_BILLNOTSUPPORTNPVR, ORDERPROGRAMME_BILLNOTSUPPORTNPVR);    //该计费不支持nPVR
        // The last put in the block. 0x02010012 matches no earlier key, so it stays
        // identity-mapped.
        RETURNCODEMAP.put(AUTHENTICATION_ACCOUNT_LOCKED, AUTHENTICATION_ACCOUNT_LOCKED);//账号被锁定
    }
}
