/*
 * Validates the VOD user and product-subscription requests that a boss system sends over SOAP and
 * hands each valid request to the VOD SMS adapter from AdapterManagerHelper. Each operation builds
 * a VodOperateResult and runs its field checks in a fixed order, returning at the first failure
 * with an error code and message. When every check passes, it converts the SOAP bean into the
 * adapter's info type and turns the adapter's reply back into a result with
 * AdapterTool.singleReturn2VodOperateResult. A finally block writes one interaction log line per
 * call whenever InteractionWriterFacade reports it is available, so rejected, successful and
 * failing calls are all recorded. The batch order and cancel operations take at most
 * MAX_BAT_NUMBER entries, and one bad entry rejects the whole batch.
 */
package com.huawei.iptvmw.adapter.service;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.interlog.InteractionWriterFacade;
import com.huawei.iptvmw.adapter.service.bean.ModifyUserInfo;
import com.huawei.iptvmw.adapter.service.bean.VodOperateCheckCDRResult;
import com.huawei.iptvmw.adapter.service.bean.VodOperateResult;
import com.huawei.iptvmw.adapter.service.bean.VodUserInfo;
import com.huawei.iptvmw.adapter.service.bean.VodUserProductInfo;
import com.huawei.iptvmw.adapter.service.info.ProductOrderInfo;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Arrays;

/**
 * AdapterSmsVodBossSoapServiceSoapBindingImpl
 */
public class AdapterSmsVodBossSoapServiceSoapBindingImpl implements AdapterSmsVodBossSoapService
{
    private static final int AREA_ID = -1;
    
    /**
     * Upper bound on entries in one orderProduct or cancelOrderProduct batch. A length of 100
     * passes, while 101 is rejected with return code 25165827 before any entry is inspected.
     */
    private static final int MAX_BAT_NUMBER = 100;
    
    /**
     * One of the two continueType values orderProduct accepts. Any value other than this and
     * ORDER_PRODUCT_WITH_CONTINUE rejects the whole batch.
     */
    public static final int ORDER_PRODUCT_WITHOUT_CONTINUE = 0;
    
    public static final int ORDER_PRODUCT_WITH_CONTINUE = 1;
    
    /**
     * The continueType values accepted by cancelOrderProduct. They share the numbers 0 and 1 with
     * the order constants but are checked in their own method.
     */
    public static final int CANCEL_ORDER_PRODUCT = 0;
    
    public static final int CANCEL_CONTINUE_ORDER_PRODUCT = 1;
    
    public static final int ADDUSERMIN_RATING = 0;
    
    /**
     * Lowest rating modifyVODUserInfo accepts. A rating of -1 therefore passes a modify, while
     * addVodUser compares against a literal 0 and rejects it.
     */
    public static final int MODIFYUSERMIN_RATING = -1;

    /**
     * <用户注册，即创建>
     *
     * @param vodUserInfo VodUserInfo
     * @return VodOperateResult
     * @throws RemoteException
     */
    @Override
    public VodOperateResult addVodUser(VodUserInfo vodUserInfo) throws RemoteException
    {
        AdpSysLogger.info("API Call,AdapterSmsVodBossSoapServiceSoapBindingImpl::addVodUser.");
        
        // Starts as the parameter-error code, so each early return below only has to set a
        // message. The code changes only when the supported-service check or the adapter call
        // assigns a new result object.
        VodOperateResult ret = new VodOperateResult();
        ret.setReturnCode(25165824);
        try
        {
            // A null request is still recorded by the finally block, where String.valueOf prints
            // it as null instead of throwing.
            if (null == vodUserInfo)
            {
                ret.setMessage( ResMgr.getErrorMessage(25165824, "Parameter Invalid,the message:info=null"));
                AdpSysLogger.warn(-1, "Parameter Invalid,the message:info=null");
                return ret;
            }
            
            AdpSysLogger.info("Paramters: vodUserInfo="
                + vodUserInfo.toString());
            
            // 1.必填参数非空校验
            // userID,accountNO,userName,userPassword,ICCARDNO,ICModel,STBID,STBMAC,userAreaID,STBModel
            if (StringUtil.isNullString(vodUserInfo.getUserID())
                || StringUtil.isNullString(vodUserInfo.getAccountNO())
                || StringUtil.isNullString(vodUserInfo.getUserName()))
            {
                ret.setMessage( ResMgr.getErrorMessage(25165824, "Parameters userID or accountNO or userName Invalid"));
                AdpSysLogger.warn(-1, "Parameters userID or accountNO or userName Invalid");
                return ret;
            }
            // The mandatory fields are checked in three groups, each with its own message, so the
            // reply names the group that failed. The first group (userID, accountNO, userName) has
            // already been tested above.
            if (StringUtil.isNullString(vodUserInfo.getUserPassword())
                || StringUtil.isNullString(vodUserInfo.getICCARDNO())
                || StringUtil.isNullString(vodUserInfo.getICModel()))
            {
                ret.setMessage( ResMgr.getErrorMessage(25165824,
                    "Parameters userPassword or ICCARDNO or ICModel Invalid"));
                AdpSysLogger.warn(-1,
                    "Parameters userPassword or ICCARDNO or ICModel Invalid");
                return ret;
            }
            if (StringUtil.isNullString(vodUserInfo.getSTBID())
                || StringUtil.isNullString(vodUserInfo.getSTBMAC())
                || StringUtil.isNullString(vodUserInfo.getUserAreaID())
                || StringUtil.isNullString(vodUserInfo.getSTBModel()))
            {
                ret.setMessage(ResMgr.getErrorMessage(25165824,
                    "Parameters STBID or STBMAC or userAreaID or STBModel Invalid"));
                AdpSysLogger.warn(-1,
                    "Parameters STBID or STBMAC or userAreaID or STBModel Invalid");
                return ret;
            }

            // 2.用户级别不得小于0
            if (vodUserInfo.getRating() < 0)
            {
                // Any negative rating fails here, so 0 is the lowest value accepted when adding.
                // modifyVODUserInfo, by contrast, also lets -1 through.
                ret.setMessage(ResMgr.getErrorMessage(25165824,
                    "the message: rating(0,2147483647)"));
                AdpSysLogger.warn(-1,
                    "the message: rating(0,2147483647)");
                return ret;
            }

            // 3.userAreaID必须为Int型
            if (!AdapterTool.checkNum(vodUserInfo.getUserAreaID()))
            {
                // userAreaID has already passed the non-empty check, so this branch only refuses
                // values that AdapterTool.checkNum rejects. The offending value is echoed in both
                // the reply and the warn log.
                ret.setMessage(ResMgr.getErrorMessage(25165824,
                                "Parameter userAreaID=" + vodUserInfo.getUserAreaID() + " invalid"));
                AdpSysLogger.warn(-1,
                    "Parameter userAreaID=" + vodUserInfo.getUserAreaID() + " invalid");
                return ret;
            }
            // ret is replaced by the checker's own result object. On failure, that object's return
            // code is kept and only its message is overwritten, so the preset code no longer
            // applies from this line on.
            ret = AdapterTool.checkSupportService(vodUserInfo.getSupportService());
            if(0!=ret.getReturnCode()){
                ret.setMessage("info.SupportService="+vodUserInfo.getSupportService()+" invalid");
                AdpSysLogger.warn(-1,"info.SupportService="+vodUserInfo.getSupportService()+" invalid");
                return ret;
            }
            
            // Reached only when every check passed. The SOAP bean is wrapped in the adapter's
            // info.VodUserInfo, and the adapter's converted reply becomes the result, replacing
            // ret again.
            ret = AdapterTool.singleReturn2VodOperateResult(AdapterManagerHelper.getVodSMSAdapter()
                .addVodUser(new com.huawei.iptvmw.adapter.service.info.VodUserInfo(vodUserInfo,
                    false)));
        }
        finally
        {
            // 交互日志
            if (InteractionWriterFacade.isAvailable())
            {
                String strTemp = "Boss add VodUser: info={0}; and retCode={1}, retMessage=\"{2}\"";
                // The finally block runs on every early return and also when the adapter call
                // throws. In the throwing case, ret still holds whatever was last assigned, so the
                // log shows that code and message.
                String[] args = {String.valueOf(vodUserInfo),
                                 String.valueOf(ret.getReturnCode()),
                                 ret.getMessage()};
                InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp, args));
            }
        }

        // Every validation failure returns inside the try, so this result line is written only for
        // calls that reached the adapter. Rejected calls leave just the warn entry and the
        // interaction log.
        AdpSysLogger.info(-1,
            "Result:AdapterSmsVodBossSoapServiceSoapBindingImpl::addVodUser,returnCode="
                + Integer.toHexString(ret.getReturnCode()) + ",message="
                + ret.getMessage());
        return ret;
    }

    /**
     * <删除用户>
     *
     * @param userID String
     * @param detailParams String
     * @return VodOperateResult
     * @throws RemoteException
     */
    @Override
    public VodOperateResult delUser(String userID, String detailParams) throws RemoteException
    {
        VodOperateResult ret = null;
        AdpSysLogger.info("API Call,AdapterSmsVodBossSoapServiceSoapBindingImpl::delUser."
            + "Parameters: userID=" + userID + ",detailParams=" + detailParams);
        ret = new VodOperateResult();
        // Preset to the error code as in addVodUser, so the two validation branches below only
        // supply a message.
        ret.setReturnCode(25165824);
        try
        {
            // 校验userID是否有效
            if (null == userID)
            {
                // delUser tests for null explicitly before the character check, so a null userID
                // gets its own message. suspendVODUser and resumeVODUser have no such branch.
                ret.setMessage(ResMgr.getErrorMessage(25165824, "userID Invalid"));
                AdpSysLogger.warn(-1,
                    "userID Invalid");
                return ret;
            }
            // userID must be 1 to 32 characters. The accompanying message describes the allowed
            // set as digits and Latin letters.
            if (!AdapterTool.checkCharNum(userID, 1, 32))
            {
                ret.setMessage(ResMgr.getErrorMessage(25165824,
                                "userID=" + userID
                                    + " .the message:userID can only contain [0-9][a-z][A-Z] and userID(1-32)"));
                AdpSysLogger.warn(-1,
                    "userID="
                        + userID
                        + " invalid.the message:userID can only contain [0-9][a-z][A-Z] and userID(1-32)");
                return ret;
            }

            // The trimmed userID goes to the adapter, but both log lines use the value as
            // received. Here the result is logged and returned inside the try, so unlike the other
            // operations its result line comes before the interaction log in finally. detailParams
            // is passed through without any check.
            ret = AdapterTool.singleReturn2VodOperateResult(AdapterManagerHelper.getVodSMSAdapter()
                .delVodUser(userID.trim(), detailParams), true);
            AdpSysLogger.info(-1,
                "Result:AdapterSmsVodBossSoapServiceSoapBindingImpl::delUser,returnCode="
                    + Integer.toHexString(ret.getReturnCode()) + ",message="
                    + ret.getMessage());
            return ret;
        }
        finally
        {
            // 交互日志
            if (InteractionWriterFacade.isAvailable())
            {
                String strTemp = "Boss delete User: userID={0}, detailParams={1}; and retCode={2}, retMessage=\"{3}\"";
                // userID and detailParams go straight into MessageFormat, which prints a null
                // argument as null. A delete rejected for a null userID is still logged.
                String[] args = {userID,
                                 detailParams,
                                 String.valueOf(ret.getReturnCode()),
                                 ret.getMessage()};
                InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp, args));
            }
        }
    }

    /**
     * <修改用户信息>
     *
     * @param modifyUserInfo ModifyUserInfo
     * @return VodOperateResult
     * @throws RemoteException
     */
    @Override
    public VodOperateResult modifyVODUserInfo(ModifyUserInfo modifyUserInfo)
    throws RemoteException
    {
        AdpSysLogger.info("API Call,AdapterSmsVodBossSoapServiceSoapBindingImpl::modifyVODUserInfo.");
        
        VodOperateResult modifyResult = new VodOperateResult();
        // 先默认参数非法
        modifyResult.setReturnCode(25165824);
        
        try
        {
            // 参数空非指针校验
            if (null == modifyUserInfo)
            {
                // The reply says userInfo Invalid while the warn log says it is null. Both paths
                // return the preset error code.
                modifyResult.setMessage(ResMgr.getErrorMessage(25165824, "userInfo Invalid"));
                AdpSysLogger.warn(-1,
                    "Parameter Error:userInfo is null");
                return modifyResult;
            }
            
            AdpSysLogger.info("Parameter: modifyUserInfo=" + modifyUserInfo.toString());

            // 1.必填参数非空校验
            // userID,userName,userAreaID,userPassword
            boolean isValid = StringUtil.isNullString(modifyUserInfo.getUserID())
                || StringUtil.isNullString(modifyUserInfo.getUserName())
                || StringUtil.isNullString(modifyUserInfo.getUserAreaID())
                || StringUtil.isNullString(modifyUserInfo.getUserPassword());
            
            // isValid is true when one of the four mandatory fields fails StringUtil.isNullString,
            // so a true value here means the request is rejected.
            if (isValid)
            {
                modifyResult.setMessage(ResMgr.getErrorMessage(25165824, "userID/userName/userAreaID/userPassword may be invalid"));
                AdpSysLogger.warn(-1,
                    "userID/userName/userAreaID/userPassword may be invalid");
                return modifyResult;
            }
            
            // 2.可修改的非必填项校验:可为null,但不得为空串
            isValid = isNullString(modifyUserInfo.getICCARDNO())
                || isNullString(modifyUserInfo.getICModel())
                || isNullString(modifyUserInfo.getSTBID())
                || isNullString(modifyUserInfo.getSTBMAC())
                || isNullString(modifyUserInfo.getSTBModel());
            
            // This second group uses the private isNullString, so each of these five fields may be
            // left null and fails only when present but blank. For example, STBID=" " is rejected
            // while a null STBID passes on to the next check.
            if (isValid)
            {
                modifyResult.setMessage(ResMgr.getErrorMessage(25165824, "Parameters ICCARDNO or ICMODEL or STBID or STBMAC or STBModel Invalid"));
                AdpSysLogger.warn(-1,
                    "Parameters ICCARDNO or ICModel or STBID or STBMAC or STBModel Invalid");
                return modifyResult;
            }
            
            // 3.userAreaID必须为Int型
            if (!AdapterTool.checkNum(modifyUserInfo.getUserAreaID()))
            {
                // userAreaID reached here non-blank, so only its numeric format is being refused.
                // The reply and warn log both include the value.
                modifyResult.setMessage(ResMgr.getErrorMessage(25165824, "userInfos.userAreaID=" + modifyUserInfo.getUserAreaID() + " invalid "));
                AdpSysLogger.warn("userInfo.userAreaID=" + modifyUserInfo.getUserAreaID()
                    + " invalid ");
                return modifyResult;
            }
            // 4.校验用户级别,不得小于MODIFYUSERMIN_RATING
            if (modifyUserInfo.getRating() < MODIFYUSERMIN_RATING)
            {
                // MODIFYUSERMIN_RATING is -1, so a rating of -1 or higher continues and -2 or
                // lower is rejected with the value echoed back.
                modifyResult.setMessage(ResMgr.getErrorMessage(25165824, "Parameter rating=" + modifyUserInfo.getRating() + " invalid"));
                AdpSysLogger.warn(-1,
                    "userInfo.rating=" + modifyUserInfo.getRating() + " invalid");
                return modifyResult;
            }
            // 5.SupportService可为null,若不为null则不得为空串且必须合法
            if (null != modifyUserInfo.getSupportService())
            {
                // A null SupportService skips this whole block. A present but blank value is
                // refused here, before AdapterTool.checkSupportService sees it.
                if ("".equals(modifyUserInfo.getSupportService().trim()))
                {
                    modifyResult.setMessage(ResMgr.getErrorMessage(25165824,
                        "userInfos.SupportService="
                            + modifyUserInfo.getSupportService() + " invalid"));
                    AdpSysLogger.warn(-1,
                        "userInfo.SupportService=" + modifyUserInfo.getSupportService()
                            + " invalid");
                    return modifyResult;
                }
                // The trimmed value is checked and its result is kept in a separate variable, so
                // modifyResult keeps the preset error code when the check fails. A null result
                // from the checker counts as a failure, just like a non-zero code.
                VodOperateResult retCheck = AdapterTool.checkSupportService(modifyUserInfo.getSupportService().trim());
                
                if (null == retCheck || 0 != retCheck.getReturnCode())
                {
                    modifyResult.setMessage(ResMgr.getErrorMessage(25165824, "userInfos. SupportService=" + modifyUserInfo.getSupportService() + " invalid"));
                    AdpSysLogger.warn(-1,
                        "userInfo. SupportService=" + modifyUserInfo.getSupportService()
                            + " invalid");
                    return modifyResult;
                }
            }
            
            // 调用适配层接口
            com.huawei.iptvmw.adapter.service.info.VodUserInfo vodUserInfo = new com.huawei.iptvmw.adapter.service.info.VodUserInfo(modifyUserInfo,
                false);
            
            // Only here does modifyResult take a code other than the preset one. Every exit before
            // this assignment returns the parameter-error code.
            modifyResult = AdapterTool.singleReturn2VodOperateResult(AdapterManagerHelper.getVodSMSAdapter()
                .modifyVodUser(vodUserInfo),
                true);
            
        }
        finally
        {
            // 交互日志
            if (InteractionWriterFacade.isAvailable())
            {
                String strTemp = "Boss modify VodUser: info=[{0}]; and retCode={1}, retMessage=\"{2}\"";
                // modifyUserInfo may be null when this runs, and String.valueOf renders it as null
                // rather than throwing.
                String[] args = {String.valueOf(modifyUserInfo),
                                 String.valueOf(modifyResult.getReturnCode()),
                                 modifyResult.getMessage()};
                InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp, args));
            }
        }
        
        // Skipped by every validation failure, because those return from inside the try. Only
        // calls that reached the adapter produce this line.
        AdpSysLogger.info(-1,
            "Result:AdapterSmsVodBossSoapServiceSoapBindingImpl::modifyVODUserInfo,returnCode="
                + Integer.toHexString(modifyResult.getReturnCode()) + ",message="
                + modifyResult.getMessage());
        return modifyResult;
    }
    
    /**
     * 判断字符串是否为非null的空串
     */
    private boolean isNullString(String str)
    {
        // Returns true only for a non-null string that is empty after trimming. For example, "  "
        // gives true while "abc" and null give false, which is what lets optional fields be
        // omitted in modifyVODUserInfo.
        return null != str && "".equals(str.trim());
    }

    /**
     * <挂起用户>
     *
     * @param userID String
     * @param detailParams String
     * @return VodOperateResult
     * @throws RemoteException
     */
    @Override
    public VodOperateResult suspendVODUser(String userID, String detailParams)
    throws RemoteException
    {
        AdpSysLogger.info("API Call,AdapterSmsVodBossSoapServiceSoapBindingImpl::suspendVODUser."
            + "Parameter: userID=" + userID + ",detailParams=" + detailParams);
        // No return code is preset here. It is set only on the validation failure; otherwise the
        // adapter's converted reply replaces ret. If the adapter call throws, the finally block
        // logs this freshly constructed object.
        VodOperateResult ret = new VodOperateResult();
        try
        {
            // 校验userID是否有效
            if (!AdapterTool.checkCharNum(userID, 1, 32))
            {
                // There is no separate null check as in delUser. userID goes directly to
                // AdapterTool.checkCharNum with bounds 1 and 32, and the error code is set only on
                // this failure path.
                ret.setReturnCode(25165824);
                ret.setMessage( ResMgr.getErrorMessage(25165824,
                        new StringBuilder("Parameter userID=").append(userID)
                            .append(" invalid,the message:").append(
                            "userID can only contain [a-z][A-Z][0-9] and userID(1-32)")
                            .toString()));
                AdpSysLogger.warn(-1,
                    "Parameter userID="
                        + userID
                        + " invalid,the message:userID can only contain [a-z][A-Z][0-9] and userID(1-32)");
                return ret;
            }
            
            // userID is trimmed only for the adapter call. The interaction log below keeps the
            // untrimmed value.
            ret = AdapterTool.singleReturn2VodOperateResult(AdapterManagerHelper.getVodSMSAdapter()
                .suspendVODUser(userID.trim(),
                    detailParams),
                true);
        }
        finally
        {
            // 交互日志
            if (InteractionWriterFacade.isAvailable())
            {
                String strTemp = "Boss suspend VodUser: userID={0}, detailParams={1}; and retCode={2}, retMessage=\"{3}\"";
                // Both request values are logged as received, alongside whatever code and message
                // ret holds when the finally block runs.
                String[] args = {userID,
                                 detailParams,
                                 String.valueOf(ret.getReturnCode()),
                                 ret.getMessage()};
                InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp, args));
            }
        }
        // Reached only after the adapter was called. A rejected userID returns inside the try and
        // skips this line.
        AdpSysLogger.info(-1,
            "Result:AdapterSmsVodBossSoapServiceSoapBindingImpl::suspendVODUser,returnCode="
                + Integer.toHexString(ret.getReturnCode()) + ",message="
                + ret.getMessage());
        return ret;
    }

    /**
     * <恢复用户>
     *
     * @param userID String
     * @param detailParams String
     * @return VodOperateResult
     * @throws RemoteException
     */
    @Override
    public VodOperateResult resumeVODUser(String userID, String detailParams)
    throws RemoteException
    {
        AdpSysLogger.info("API Call,AdapterSmsVodBossSoapServiceSoapBindingImpl::resumeVODUser."
            + "Parameter: userID=" + userID + ",detailParams=" + detailParams);
        // resumeVODUser follows suspendVODUser step for step: no preset code, one userID check,
        // then the adapter call. Only the adapter method and log texts differ.
        VodOperateResult resumeResult = new VodOperateResult();
        try
        {
            // 判断userID是否有效
            if (!AdapterTool.checkCharNum(userID, 1, 32))
            {
                // The code is assigned only on this failure path, matching suspendVODUser. The
                // reply text says "should contain" where the warn log says "can only contain".
                resumeResult.setReturnCode(25165824);
                resumeResult.setMessage( ResMgr.getErrorMessage(25165824,
                        "Parameter userID="
                            + userID
                            + "invalid,the message:userID should contain [a-z][A-Z][0-9] and userID(1-32)"));
                AdpSysLogger.warn(-1,
                    "Parameter userID="
                        + userID
                        + "invalid,the message:userID can only contain [a-z][A-Z][0-9] and userID(1-32)");
                return resumeResult;
            }
            // The trimmed userID and the unchecked detailParams go to the adapter, and its reply
            // replaces the result object.
            resumeResult = AdapterTool.singleReturn2VodOperateResult(AdapterManagerHelper.getVodSMSAdapter()
                .resumeVODUser(userID.trim(),
                    detailParams),
                true);
        }
        finally
        {
            // 交互日志
            if (InteractionWriterFacade.isAvailable())
            {
                String strTemp = "Boss resume VodUser: userID={0}, detailParams={1}; and retCode={2}, retMessage=\"{3}\"";
                String[] args = {userID,
                                 detailParams,
                                 String.valueOf(resumeResult.getReturnCode()),
                                 resumeResult.getMessage()};
                InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp, args));
            }
        }
        // Written only for calls that reached the adapter; the early return above skips it.
        AdpSysLogger.info(-1,
            "Result:AdapterSmsVodBossSoapServiceSoapBindingImpl::resumeVODUser,returnCode="
                + Integer.toHexString(resumeResult.getReturnCode()) + ",message="
                + resumeResult.getMessage());
        return resumeResult;
    }

    /**
     * <订购产品>
     *
     * @param oldProductInfos VodUserProductInfo[]
     * @return VodOperateResult
     * @throws RemoteException
     */
    @Override
    public VodOperateResult orderProduct(VodUserProductInfo[] oldProductInfos)
    throws RemoteException
    {
        AdpSysLogger.info(-1,
            "API Call,AdapterSmsVodBossSoapServiceSoapBindingImpl::orderProduct.");
        // Holds the result that is returned and read by the finally block. Each failure branch
        // assigns a new object to it rather than changing this one.
        VodOperateResult vodOperateResult = new VodOperateResult();
        try{
            // Null and empty arrays are rejected together, before the batch-size check, with the
            // parameter-error code.
            if (null == oldProductInfos || 0 == oldProductInfos.length)
            {
                vodOperateResult = new VodOperateResult();
                vodOperateResult.setReturnCode(25165824);
                vodOperateResult.setMessage(ResMgr.getErrorMessage(vodOperateResult.getReturnCode(),
                                "Parameter  productInfos=null or productInfos.length=0"));
                AdpSysLogger.warn(-1,
                    "Parameter  productInfos=null or productInfos.length=0");
                return vodOperateResult;
            }
            
            // A batch larger than MAX_BAT_NUMBER gets its own return code, 25165827. Its message
            // is set directly instead of going through ResMgr.getErrorMessage.
            if (MAX_BAT_NUMBER < oldProductInfos.length)
            {
                vodOperateResult = new VodOperateResult();
                vodOperateResult.setReturnCode(25165827);
                vodOperateResult.setMessage(
                                "The number of messages processed in batches exceeds the set limit,productInfos.length>100");
                AdpSysLogger.warn(-1,
                    "productInfos.length > 100");
                return vodOperateResult;
            }
            
            // Filled in step with validation: an entry is converted only after it passes all three
            // checks. When a later entry fails, the partly built array is dropped and the adapter
            // is never called, so at this layer a batch is all or nothing.
            ProductOrderInfo[] newProudctOrderInfos = new ProductOrderInfo[oldProductInfos.length];
            
            // Worked case: with three entries where entry 1 has continueType 2, entry 0 passes and
            // is converted. Entry 1 then passes the userID and productID checks but fails the
            // continueType check, and the reply names productInfos[1] and the value 2.
            for (int i=0;i<oldProductInfos.length;i++)
            {
                // A null element stops the batch, and its index is reported in both the reply and
                // the warn log.
                if (null == oldProductInfos[i])
                {
                    vodOperateResult = new VodOperateResult();
                    vodOperateResult.setReturnCode(25165824);
                    vodOperateResult.setMessage(ResMgr.getErrorMessage(vodOperateResult.getReturnCode(),"productInfos[" + i + "] is null"));
                    AdpSysLogger.warn(-1,
                        "productInfos[" + i + "] is null");
                    return vodOperateResult;
                }

                // 1.校验用户名
                if (!AdapterTool.checkCharNum(oldProductInfos[i].getUserID(), 1, 32))
                {
                    vodOperateResult = new VodOperateResult();
                    vodOperateResult.setReturnCode(25165824);
                    vodOperateResult.setMessage( ResMgr.getErrorMessage(vodOperateResult.getReturnCode(),
                                    "productInfos[" + i + "].UserID="
                                        + oldProductInfos[i].getUserID()
                                        + " invalid.the message:UserID can only contain [0-9][a-z][A-Z] and UserID(1-32)"));
                    AdpSysLogger.warn(-1,
                        "productInfos[" + i + "].UserID="
                            + oldProductInfos[i].getUserID()
                            + " invalid.the message:UserID can only contain [0-9][a-z][A-Z] and UserID(1-32)");
                    return vodOperateResult;
                }
                // 2.校验产品ID,有字母,数字,下划线组成
                if (!AdapterTool.checkCharNumLine(oldProductInfos[i].getProductID(), 1, 60))
                {
                    // productID allows 1 to 60 characters and, per the message, underscores in
                    // addition to letters and digits. That makes it wider than the userID rule
                    // checked just before.
                    vodOperateResult = new VodOperateResult();
                    vodOperateResult.setReturnCode(25165824);
                    vodOperateResult.setMessage( ResMgr.getErrorMessage(vodOperateResult.getReturnCode(),
                                    new StringBuilder().append("productInfos[").append(i)
                                        .append("].productID=").append(
                                            oldProductInfos[i].getProductID())
                                        .append(" invalid.the message:productID").append(
                                            " can only contain [0-9][a-z][A-Z][_] and productID(1-60)")
                                        .toString()));
                    AdpSysLogger.warn(-1,
                        new StringBuilder().append("productInfos[").append(i)
                            .append("].productID=").append(
                                oldProductInfos[i].getProductID())
                            .append(" invalid.the message:productID").append(
                                " can only contain [0-9][a-z][A-Z][_] and productID(1-60)")
                            .toString());
                    return vodOperateResult;
                }
                // 3.校验contineType
                if (ORDER_PRODUCT_WITHOUT_CONTINUE != oldProductInfos[i].getContinueType()
                    && ORDER_PRODUCT_WITH_CONTINUE != oldProductInfos[i].getContinueType())
                {
                    // Only 0 and 1 get past this check, matching ORDER_PRODUCT_WITHOUT_CONTINUE
                    // and ORDER_PRODUCT_WITH_CONTINUE. The rejected value is included in the
                    // message.
                    vodOperateResult = new VodOperateResult();
                    vodOperateResult.setReturnCode(25165824);
                    vodOperateResult.setMessage( ResMgr.getErrorMessage(vodOperateResult.getReturnCode(),
                                    "productInfos[" + i + "].continueType="
                                        + oldProductInfos[i].getContinueType()
                                        + " invalid.the message:continueType(0,1)"));
                    AdpSysLogger.warn(-1,
                        "productInfos[" + i + "].continueType="
                            + oldProductInfos[i].getContinueType()
                            + " invalid.the message:continueType(0,1)");
                    return vodOperateResult;
                }
                
                newProudctOrderInfos[i] = new ProductOrderInfo(oldProductInfos[i]);
            }
            
            // 参数记录日志
            StringBuffer strBuf = new StringBuffer(256);
            strBuf.append("Parameter:productInfos=");
            // The parameter dump is built only after every entry passed, so no element is null
            // here. Each entry goes on its own line after the prefix.
            for (int i=0;i<oldProductInfos.length;i++)
            {
                strBuf.append('\n');
                strBuf.append(oldProductInfos[i].toString());
            }
            
            AdpSysLogger.info(-1,
                "Parameters: productInfo=" + strBuf.toString());
            
            // The whole converted array goes to the adapter in one call, and its single reply
            // becomes the result for the entire batch.
            vodOperateResult = AdapterTool.singleReturn2VodOperateResult(AdapterManagerHelper.getVodSMSAdapter()
                    .orderProduct(newProudctOrderInfos));
        }
        finally
        {
            // 交互日志
            if (InteractionWriterFacade.isAvailable())
            {
                String strTemp = "Boss orderProdcut: info={0}; and retCode={1}, retMessage=\"{2}\"";
                String[] params= null;    

                // The null-array case is split out because Arrays.asList on a null array throws a
                // NullPointerException, which would escape this finally block. Null elements
                // inside a non-null array just print as null.
                if (null == oldProductInfos)
                {
                    params = new String[] { null, String.valueOf(vodOperateResult.getReturnCode()), vodOperateResult.getMessage() };
                } else
                {
                    params  = new String[] 
                    { 
                            Arrays.asList(oldProductInfos).toString(),
                            String.valueOf(vodOperateResult.getReturnCode()), 
                            vodOperateResult.getMessage() 
                    };    
                }
                
                InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp, params));
            }
        }  
        
        
        // Only calls that reached the adapter produce this line, because every rejection returns
        // inside the try.
        AdpSysLogger.info(-1,
            "Result:AdapterSmsVodBossSoapServiceSoapBindingImpl::orderProduct,returnCode="
            + Integer.toHexString(vodOperateResult.getReturnCode()) + ",message="
            + vodOperateResult.getMessage());
        return vodOperateResult;
    }

    /**
     * <业务退订>
     *
     * @param oldProductInfos VodUserProductInfo[]
     * @return VodOperateResult
     * @throws RemoteException
     */
    @Override
    public VodOperateResult cancelOrderProduct(VodUserProductInfo[] oldProductInfos)
    throws RemoteException
    {
        // Validates in the same order as orderProduct: null or empty array, then batch size, then
        // each entry for null, userID, productID and continueType.
        VodOperateResult cancelResult = new VodOperateResult();
        AdpSysLogger.info(-1, "API Call,AdapterSmsVodBossSoapServiceSoapBindingImpl::cancelOrderProduct.");
        try {
            // 参数非空校验，批量个数校验，非空校验
            if (null == oldProductInfos || 0 == oldProductInfos.length)
            {
                cancelResult = new VodOperateResult();
                cancelResult.setReturnCode(25165824);
                cancelResult.setMessage( ResMgr.getErrorMessage(cancelResult.getReturnCode(),
                                "Parameter productInfos=null or productInfos.length=0"));
                AdpSysLogger.warn(-1,
                    "Parameter Error: productInfos=null or productInfos.length=0");
                return cancelResult;
            }
            
            // A batch of 101 or more entries gets 25165827 here, before any entry is inspected,
            // exactly as in orderProduct.
            if (MAX_BAT_NUMBER < oldProductInfos.length)
            {
                cancelResult = new VodOperateResult();
                cancelResult.setReturnCode(25165827);
                cancelResult.setMessage(
                                "The number of messages processed in batches exceeds the set limit,productInfos.length>100");
                AdpSysLogger.warn(-1,
                    "productInfos.length>100");
                return cancelResult;
            }

            // Filled alongside validation, as in orderProduct. A failure at any index drops every
            // earlier conversion, and the adapter is not called.
            ProductOrderInfo[] newInfos = new ProductOrderInfo[oldProductInfos.length];
            
            for (int i=0;i<oldProductInfos.length;i++)
            {
                if (null == oldProductInfos[i])
                {
                    cancelResult = new VodOperateResult();
                    cancelResult.setReturnCode(25165824);
                    cancelResult.setMessage( ResMgr.getErrorMessage(cancelResult.getReturnCode(),
                                    "productInfos[" + i + "] is null"));
                    AdpSysLogger.warn(-1,
                        "productInfos[" + i + "]=null");
                    return cancelResult;
                }

                // 1.校验用户名
                if (!AdapterTool.checkCharNum(oldProductInfos[i].getUserID(), 1, 32))
                {
                    cancelResult = new VodOperateResult();
                    cancelResult.setReturnCode(25165824);
                    cancelResult.setMessage( ResMgr.getErrorMessage(cancelResult.getReturnCode(),
                                    "productInfos[" + i + "].userID="
                                        + oldProductInfos[i].getUserID()
                                        + " invalid.the message:UserID can only contain [0-9][a-z][A-Z] and UserID(1-32)"));
                    
                    AdpSysLogger.warn(-1,
                        "productInfos[" + i + "].userID="
                            + oldProductInfos[i].getUserID()
                            + " invalid.the message:UserID can only contain [0-9][a-z][A-Z] and UserID(1-32)");
                    return cancelResult;
                }
                // 2.校验产品ID,有字母,数字,下划线组成
                if (!AdapterTool.checkCharNumLine(oldProductInfos[i].getProductID(), 1, 60))
                {
                    // The productID rule matches orderProduct, 1 to 60 characters with underscores
                    // allowed, though the message text has a space after the index.
                    cancelResult = new VodOperateResult();
                    cancelResult.setReturnCode(25165824);
                    cancelResult.setMessage( ResMgr.getErrorMessage(cancelResult.getReturnCode(),
                                    new StringBuilder().append("productInfos[").append(i)
                                        .append("]. productID=").append(
                                            oldProductInfos[i].getProductID())
                                        .append(" invalid.the message:productID").append(
                                            " can only contain [0-9][a-z][A-Z][_] and productID(1-60)")
                                        .toString()));
                    AdpSysLogger.warn(-1,
                        new StringBuilder().append("productInfos[").append(i)
                            .append("]. productID=").append(
                                oldProductInfos[i].getProductID())
                            .append(" invalid.the message:productID").append(
                                " can only contain [0-9][a-z][A-Z][_] and productID(1-60)")
                            .toString());
                    return cancelResult;
                }
                // 3.校验contineType
                if (CANCEL_ORDER_PRODUCT != oldProductInfos[i].getContinueType()
                    && CANCEL_CONTINUE_ORDER_PRODUCT != oldProductInfos[i].getContinueType())
                {
                    // The accepted values are CANCEL_ORDER_PRODUCT and
                    // CANCEL_CONTINUE_ORDER_PRODUCT, which are 0 and 1. Unlike orderProduct, the
                    // reply here does not include the rejected value.
                    cancelResult = new VodOperateResult();
                    cancelResult.setReturnCode(25165824);
                    cancelResult.setMessage( ResMgr.getErrorMessage(cancelResult.getReturnCode(),
                                    "productInfos[" + i
                                        + "].continueType invalid. The message:continueType(0,1)"));
                    
                    AdpSysLogger.warn(-1,
                        "productInfos["
                            + i
                            + "].continueType invalid. The message:continueType(0,1)");
                    return cancelResult;
                }
                
                newInfos[i] = new ProductOrderInfo(oldProductInfos[i]);
            }
            
            // 参数记录日志
            StringBuffer strBuf = new StringBuffer(256);
            strBuf.append("Parameter:productInfos=");
            // Every element is non-null at this point, so each toString call in the dump has an
            // object to act on.
            for (int i=0;i<oldProductInfos.length;i++)
            {
                strBuf.append('\n');
                strBuf.append(oldProductInfos[i].toString());
            }
            
            AdpSysLogger.info(-1,
                "Parameters:productInfos=" + strBuf.toString());
            
            // All validated entries go to the adapter's cancelOrderProduct in one call, and its
            // reply is converted into the single result returned.
            cancelResult = AdapterTool.singleReturn2VodOperateResult(AdapterManagerHelper.getVodSMSAdapter()
                .cancelOrderProduct(newInfos));
        }
        finally
        {
            // 交互日志
            if (InteractionWriterFacade.isAvailable())
            {
                String strTemp = "Boss cancelOrderProdcut: info={0}; and retCode={1}, retMessage=\"{2}\"";
                String[] args = null;    
                
                // Same split as in orderProduct: a null array is logged as null directly, because
                // it cannot be passed to Arrays.asList.
                if (null == oldProductInfos)
                {
                    args  = new String[] { null, String.valueOf(cancelResult.getReturnCode()), cancelResult.getMessage() };
                } else
                {
                    args  = new String[] { Arrays.asList(oldProductInfos).toString(), String.valueOf(cancelResult.getReturnCode()), cancelResult.getMessage() };    
                }
                
                InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp, args));
            }
        }   
        // Written only when the adapter was called. Validation failures return earlier and leave
        // only their warn entry and the interaction log.
        AdpSysLogger.info(-1,
            "Result:AdapterSmsVodBossSoapServiceSoapBindingImpl::cancelOrderProduct,returnCode="
            + Integer.toHexString(cancelResult.getReturnCode()) + ",message="
            + cancelResult.getMessage());
        return cancelResult;
    }

    /**
     * <CDR总单对账>
     *
     * @param startTime String
     * @param endTime String
     * @param sn String
     * @param detailParams String
     * @return VodOperateCheckCDRResult
     * @throws RemoteException
     */
    @Override
    public VodOperateCheckCDRResult checkTotalCDR(String startTime, String endTime, String sn,
        String detailParams)
    throws RemoteException
    {
        return null;
    }

    /**
     * <CDR分单对账>
     *
     * @param startTime String
     * @param endTime String
     * @param sn String
     * @param detailParams String
     * @return VodOperateResult
     * @throws RemoteException
     */
    @Override
    public VodOperateResult checkDetailCDR(String startTime, String endTime, String sn,
        String detailParams)
    throws RemoteException
    {
        VodOperateResult vodOperateRet = new VodOperateResult();
        return vodOperateRet;
    }
}
