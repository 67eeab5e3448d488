/*
 * Handles PMS-side requests to add, modify, delete, suspend and resume VOD product packages, and
 * to add, modify and delete services. Each request follows the same steps: log the call, and
 * return a fixed result code when isDTVSMSEnable on the common service data manager is false.
 * Otherwise it checks the required fields, passes the request to the PMS BOSS adapter obtained
 * from AdapterManagerHelper, and turns its SingleReturn into the SOAP result through AdapterTool.
 * Product add, modify and delete first swap certain PMS codes for others. Every method except
 * modifyProductPackage writes a boss interaction record in a finally block when
 * InteractionWriterFacade is available, so rejected calls and calls whose PMS step throws are
 * recorded too.
 */
package com.huawei.iptvmw.adapter.service;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.common.PMSBOSSAdapterInterface;
import com.huawei.iptvmw.adapter.interlog.InteractionWriterFacade;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.ServiceInfo;
import com.huawei.iptvmw.adapter.service.bean.VodOperateResult;
import com.huawei.iptvmw.adapter.service.bean.VodProduct;
import com.huawei.iptvmw.adapter.service.info.VodProductInfo;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.iptvmw.util.StringUtil;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Arrays;

/**
 * The VOD system provides the PMS system with a set of dynamic access services. The package here is called VOD bouquet.
 * PMS calls the method to provide the VOD system with the functions of adding, subtracting, modifying and changing
 * status. Class Functional Description:
 * This class provides service implementation of interface:AdapterPmsVodBossSoapService.
 */
public class AdapterPmsVodBossSoapServiceSoapBindingImpl implements AdapterPmsVodBossSoapService
{

    /**
     * Adds a product package. productID and productName must be non-blank, and serviceID must be a
     * non-empty array with no null or blank entry. The first failing check decides the 25165824
     * result, and its message names that field. Only a request that passes every check is wrapped
     * as VodProductInfo, with false as the second argument, and sent to pms.addProduct.
     */
    @Override
    public VodOperateResult addProductPackage(VodProduct info)
        throws RemoteException
    {
        // A null info is logged as the text null, so toString is never called on it.
        AdpSysLogger
            .info("API Call,AdapterPmsVodBossSoapServiceSoapBindingImpl::addProductPackage.Paramters:vodProduct="
                    + (info == null ? null : info.toString()));
        // 调用pms接口实现
        VodOperateResult ret = new VodOperateResult();
        // The try lets the finally block record every exit, including the early returns below. If
        // pms.addProduct throws, the record uses the result constructed just above, whose fields
        // were never set.
        try
        {
            // This check runs before any validation, so while isDTVSMSEnable is false even a
            // malformed request gets 25169920 rather than a parameter error.
            if(!AdapterManagerHelper.getCommonServiceDataManager().isDTVSMSEnable()){
                ret = new VodOperateResult();
                ret.setReturnCode(25169920);
                ret.setMessage(ResMgr.getErrorMessage(25169920));
                if(AdpSysLogger.isDebug())
                {
                    AdpSysLogger.debug(-1,ret.getMessage());
                }
                return ret;
            }
            // The null test on info comes first in the condition, so the getters are never called
            // on null. A productID of only spaces counts as missing after trim.
            if (null == info || null == info.getProductID() || "".equals(info.getProductID().trim()))
            {
                ret = new VodOperateResult();
                ret.setReturnCode(25165824);
                // The second argument becomes the field name in the message text. The warn log
                // prints the whole result through string concatenation.
                ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "info/info::productID"));
                if (AdpSysLogger.isWarn())
                {
                    AdpSysLogger.warn(-1, ret + "");
                }
                return ret;
            }
            // productName gets the same blank test, but the message names it as productName
            // without the info:: prefix.
            if (null == info.getProductName() || "".equals(info.getProductName().trim()))
            {
                ret = new VodOperateResult();
                ret.setReturnCode(25165824);
                ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "productName"));
                if (AdpSysLogger.isWarn())
                {
                    AdpSysLogger.warn(-1, ret + "");
                }
                return ret;
            }
            // Arrays.asList over a zero-length array is empty, so this rejects both a null array
            // and new String[0]. Individual entries are checked in the loop below.
            if (null == info.getServiceID() || Arrays.asList(info.getServiceID()).isEmpty())
            {
                ret = new VodOperateResult();
                ret.setReturnCode(25165824);
                ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "serviceID"));
                if (AdpSysLogger.isWarn())
                {
                    AdpSysLogger.warn(-1, ret + "");
                }
                return ret;
            }
            String[] arr = info.getServiceID();
            // The loop stops at the first bad entry. For serviceID {"S1", " ", null}, index 1
            // fails and the message names info::serviceID[1], so index 2 is never checked.
            for (int i = 0; i < arr.length; i++)
            {
                if (arr[i] == null || "".equals(arr[i].trim()))
                {
                    ret = new VodOperateResult();
                    ret.setReturnCode(25165824);
                    ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "info::serviceID[" + i
                            + "]"));
                    if (AdpSysLogger.isWarn())
                    {
                        AdpSysLogger.warn(-1, ret + "");
                    }
                    return ret;
                }
            }
            PMSBOSSAdapterInterface pms = AdapterManagerHelper.getPMSBOSSAdapter();
            // The second constructor argument is false here, while modifyProductPackage passes
            // true.
            SingleReturn sRet = pms.addProduct(new VodProductInfo(info, false));
            // PMS code 50462736 is replaced by 50462724 before conversion. Any other code passes
            // through unchanged.
            if (sRet.getRetCode() == 50462736)
            {
                sRet.setRetCode(50462724);
            }
            // AdapterTool turns the SingleReturn code and message into the VodOperateResult
            // returned to the caller.
            ret = AdapterTool.singleReturn2VodOperateResult(sRet);
            // The code is logged in hexadecimal, so 25165824 appears as 1800000.
            AdpSysLogger
                .info("Result:AdapterPmsVodBossSoapServiceSoapBindingImpl::addProductPackage,returnCode="
                        + Integer.toHexString(ret.getReturnCode()) + ",message=" + ret.getMessage());
            // 返回结果
            return ret;
        }
        finally
        {
            // 交互记录
            if (InteractionWriterFacade.isAvailable())
            {
                String strTemp = "Boss add product: info=[{0}]; and retCode={1}, retMessage=\"{2}\"";
                // The code goes through String.valueOf so that MessageFormat prints the raw
                // digits; an Integer argument would be grouped by locale, for example as
                // 25,165,824. A null info prints as null.
                Object[] parameters =
						new Object[] { String.valueOf(info), String.valueOf(ret.getReturnCode()), ret.getMessage() };
                InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp, parameters));
            }
        }

    }

    /**
     * Modifies a product package. Only productID is required, and when serviceID is present each
     * of its entries must be non-blank. The request is wrapped with true as the second
     * VodProductInfo argument. There is no finally block, so no boss interaction record is written
     * for this operation.
     */
    @Override
    public VodOperateResult modifyProductPackage(VodProduct info)
        throws RemoteException
    {
        AdpSysLogger
            .info("API Call,AdapterPmsVodBossSoapServiceSoapBindingImpl::modifyProductPackage.Paramters:vodProduct="
                    + (info == null ? null : info.toString()));
        // 调用pms接口实现
        VodOperateResult ret = null;
        // This check also comes before validation, with the same result code and debug logging as
        // in the add method.
        if(!AdapterManagerHelper.getCommonServiceDataManager().isDTVSMSEnable()){
            ret = new VodOperateResult();
            ret.setReturnCode(25169920);
            ret.setMessage(ResMgr.getErrorMessage(25169920));
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug(-1,ret.getMessage());
            }
            return ret;
        }
        if (null == info || null == info.getProductID() || "".equals(info.getProductID().trim()))
        {
            ret = new VodOperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "info/info::productID"));
            if (AdpSysLogger.isWarn())
            {
                AdpSysLogger.warn(-1, ret + "");
            }
            return ret;
        }
        // A null serviceID array skips the entry checks entirely, whereas the add method rejects
        // it. An empty array also passes, because the loop body never runs.
        if (null != info.getServiceID())
        {
            String[] arr = info.getServiceID();
            for (int i = 0; i < arr.length; i++)
            {
                if (arr[i] == null || "".equals(arr[i].trim()))
                {
                    ret = new VodOperateResult();
                    ret.setReturnCode(25165824);
                    ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "info::serviceID[" + i
                            + "]"));
                    if (AdpSysLogger.isWarn())
                    {
                        AdpSysLogger.warn(-1, ret + "");
                    }
                    return ret;
                }
            }
        }
        PMSBOSSAdapterInterface pms = AdapterManagerHelper.getPMSBOSSAdapter();
        SingleReturn sRet = pms.modifyProduct(new VodProductInfo(info, true));
        // Two PMS codes are swapped: 50462737 becomes 50462725, and 50462738 becomes 50462726. The
        // second test sees the possibly updated code, but 50462725 never equals 50462738, so a
        // single response is changed at most once.
        if (sRet.getRetCode() == 50462737)
        {
            sRet.setRetCode(50462725);
        }
        if (sRet.getRetCode() == 50462738)
        {
            sRet.setRetCode(50462726);
        }
        ret = AdapterTool.singleReturn2VodOperateResult(sRet);
        AdpSysLogger
            .info("Result:AdapterPmsVodBossSoapServiceSoapBindingImpl::modifyProductPackage,returnCode="
                    + Integer.toHexString(ret.getReturnCode()) + ",message=" + ret.getMessage());
        // 返回结果
        return ret;

    }

    /*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.huawei.iptvmw.adapter.service.AdapterPmsVodBossSoapService#addService
	 * (com.huawei.iptvmw.adapter.service.bean.ServiceInfo)
	 */
    @Override
    public OperateResult addService(ServiceInfo info)
    {
        // Adds a service after requiring a non-blank serviceID and serviceName. In the disabled
        // and invalid branches it fills the initial result in place instead of allocating a new
        // one.
        AdpSysLogger
            .info("API Call,AdapterPmsVodBossSoapServiceSoapBindingImpl::addService.Paramters:serviceInfo="
                    + (info == null ? null : info.toString()));
        OperateResult result = new OperateResult();
        try
        {
            if(!AdapterManagerHelper.getCommonServiceDataManager().isDTVSMSEnable()){
                result.setReturnCode(25169920);
                result.setMessage(ResMgr.getErrorMessage(25169920));
                if(AdpSysLogger.isDebug())
                {
                    AdpSysLogger.debug(-1,result.getMessage());
                }
                return result;
            }
            // Checking info for null first means the getters below are safe. A serviceID of only
            // spaces fails after trim.
            if (null == info || null == info.getServiceID() || "".equals(info.getServiceID().trim()))
            {
                result.returnCode = 25165824;
                result.message = ResMgr.getErrorMessage(result.returnCode, "info/info::serviceID");
                if (AdpSysLogger.isWarn())
                {
                    AdpSysLogger.warn(-1, result + "");
                }
                return result;
            }
            if (null == info.getServiceName() || "".equals(info.getServiceName().trim()))
            {
                result.returnCode = 25165824;
                result.message = ResMgr.getErrorMessage(result.returnCode, "info/info::serviceName");
                if (AdpSysLogger.isWarn())
                {
                    AdpSysLogger.warn(-1, result + "");
                }
                return result;
            }
            PMSBOSSAdapterInterface pms = AdapterManagerHelper.getPMSBOSSAdapter();
            // The SOAP bean is converted into the service.info ServiceInfo with false as its
            // second argument; modifyService passes true. The converted PMS reply replaces the
            // initial result.
            result =
					AdapterTool.singleReturn2OperateResult(pms
							.addService(new com.huawei.iptvmw.adapter.service.info.ServiceInfo(
									info, false)));
            AdpSysLogger
            .info("Result:AdapterPmsVodBossSoapServiceSoapBindingImpl::addService,"
                            + "returnCode="
                            + Integer.toHexString(result.getReturnCode())
                            + ", message=" + result.getMessage());
            return result;
        }
        finally
        {
            // 交互记录
            if (InteractionWriterFacade.isAvailable())
            {
                String strTemp = "Boss add service: info=[{0}]; and retCode={1}, retMessage=\"{2}\"";
                // The finally block reads result as last assigned: the initial object on early
                // returns, or the converted PMS reply.
                Object[] params = new Object[] { String.valueOf(info),
						String.valueOf(result.getReturnCode()), result.getMessage() };
                InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp, params));
            }
        }
    }

    @Override
    public OperateResult delService(String serviceID, String detailParams)
    {
        // detailParams appears only in this log line and the interaction record. PMS receives just
        // the serviceID.
        AdpSysLogger
            .info("API Call,AdapterPmsVodBossSoapServiceSoapBindingImpl::delService.Paramters:serviceID="
                    + serviceID + ",detailParams=" + detailParams);
        OperateResult ret = new OperateResult();
        try
        {
            if(!AdapterManagerHelper.getCommonServiceDataManager().isDTVSMSEnable()){
                ret = new OperateResult();
                ret.setReturnCode(25169920);
                ret.setMessage(ResMgr.getErrorMessage(25169920));
                if(AdpSysLogger.isDebug())
                {
                    AdpSysLogger.debug(-1,ret.getMessage());
                }
                return ret;
            }
            // StringUtil.isNullString alone decides whether serviceID counts as missing here; the
            // other methods use explicit null and trim tests.
            if (StringUtil.isNullString(serviceID))
            {
                ret = new OperateResult();
                ret.returnCode = 25165824;
                ret.message = ResMgr.getErrorMessage(ret.returnCode, "serviceID");
                if (AdpSysLogger.isWarn())
                {
                    AdpSysLogger.warn(-1, ret + "");
                }
                return ret;
            }
            PMSBOSSAdapterInterface pms = AdapterManagerHelper.getPMSBOSSAdapter();
            // The ID is trimmed before the call, so " S1 " is deleted as S1.
            ret = AdapterTool.singleReturn2OperateResult(pms.delService(serviceID.trim()));
            AdpSysLogger
                .info("Result:AdapterPmsVodBossSoapServiceSoapBindingImpl::delService,returnCode="+ Integer.toHexString(ret.getReturnCode())
                                + ",message=" + ret.getMessage());
            return ret;
        }
        finally
        {
            // 交互记录
            if (InteractionWriterFacade.isAvailable())
            {
                String strTemp = "Boss delete service: [serviceID={0}, detailParams={1}]; and"
                    + " retCode={2}, retMessage=\"{3}\"";
                // Either string may be null, and MessageFormat prints it as null. A rejected call
                // still leaves a record such as serviceID=null.
                Object[] args =
					new Object[] { serviceID, detailParams, String.valueOf(ret.getReturnCode()), ret.getMessage() };
                InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp, args));
            }
        }
    }

    @Override
    public OperateResult modifyService(ServiceInfo info)
    {
        // Modifies a service. Only serviceID is checked here; serviceName may be blank, unlike in
        // addService.
        AdpSysLogger
            .info("API Call,AdapterPmsVodBossSoapServiceSoapBindingImpl::modifyService.Paramters:serviceInfo="
                    + (info == null ? null : info.toString()));
        OperateResult returnResult = new OperateResult();
        try
        {
            if(!AdapterManagerHelper.getCommonServiceDataManager().isDTVSMSEnable()){
                returnResult = new OperateResult();
                returnResult.setReturnCode(25169920);
                returnResult.setMessage(ResMgr.getErrorMessage(25169920));
                if(AdpSysLogger.isDebug())
                {
                    AdpSysLogger.debug(-1,returnResult.getMessage());
                }
                return returnResult;
            }
            if (null == info || null == info.getServiceID() || "".equals(info.getServiceID().trim()))
            {
                returnResult = new OperateResult();
                returnResult.returnCode = 25165824;
                returnResult.message = ResMgr.getErrorMessage(returnResult.returnCode,
                    "info/info::serviceID");
                if (AdpSysLogger.isWarn())
                {
                    AdpSysLogger.warn(-1, returnResult + "");
                }
                return returnResult;
            }
            PMSBOSSAdapterInterface pms = AdapterManagerHelper.getPMSBOSSAdapter();
            // The second constructor argument is true here, matching the modify side of the
            // product methods.
            returnResult =
					AdapterTool.singleReturn2OperateResult(pms
							.modifyService(new com.huawei.iptvmw.adapter.service.info.ServiceInfo(
									info, true)));
            AdpSysLogger
            .info("Result:AdapterPmsVodBossSoapServiceSoapBindingImpl::modifyService,"
							+ "returnCode="
							+ Integer.toHexString(returnResult.getReturnCode())
							+ ",message=" + returnResult.getMessage());
            return returnResult;
        }

        finally
        {
            // 交互记录
            if (InteractionWriterFacade.isAvailable())
            {
                String strTemp =
                    "Boss modify service: info=[{0}]; and retCode={1}, retMessage=\"{2}\"";
                // String.valueOf(info) lets a rejected null request be recorded as info=[null].
                Object[] args = new Object[] { String.valueOf(info),
						String.valueOf(returnResult.getReturnCode()),
						returnResult.getMessage() };
                InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp, args));
            }
        }
    }

    @Override
    public OperateResult delProduct(String productID, String detailParams)
    {
        // Deletes a product by ID. detailParams is again only logged and recorded.
        AdpSysLogger
            .info("API Call,AdapterPmsVodBossSoapServiceSoapBindingImpl::delProduct.Paramters:productID="
                    + productID + ",detailParams=" + detailParams);
        OperateResult operRet = new OperateResult();
        try
        {
            if(!AdapterManagerHelper.getCommonServiceDataManager().isDTVSMSEnable()){
                operRet = new OperateResult();
                operRet.setReturnCode(25169920);
                operRet.setMessage(ResMgr.getErrorMessage(25169920));
                if(AdpSysLogger.isDebug())
                {
                    AdpSysLogger.debug(-1,operRet.getMessage());
                }
                return operRet;
            }
            if (null == productID || "".equals(productID.trim()))
            {
                // This branch fills operRet in place, while the disabled branch above allocates a
                // new result.
                operRet.returnCode = 25165824;
                operRet.message = ResMgr.getErrorMessage(operRet.returnCode, "productID");
                if (AdpSysLogger.isWarn())
                {
                    AdpSysLogger.warn(-1, operRet + "");
                }
                return operRet;
            }
            PMSBOSSAdapterInterface pms = AdapterManagerHelper.getPMSBOSSAdapter();
            // The trim is used only in the blank test, so productID reaches PMS as received,
            // spaces included.
            SingleReturn sRet = pms.delProduct(productID);
            // PMS code 50462739 is reported as 50462727. Other codes pass through unchanged.
            if (sRet.getRetCode() == 50462739)
            {
                sRet.setRetCode(50462727);
            }
            operRet = AdapterTool.singleReturn2OperateResult(sRet);
            AdpSysLogger
            .info("Result:AdapterPmsVodBossSoapServiceSoapBindingImpl::delProduct,"
							+ "returnCode="
							+ Integer.toHexString(operRet.getReturnCode())
							+ ",message=" + operRet.getMessage());
            return operRet;
        }

        finally
        {
            // 交互记录
            if (InteractionWriterFacade.isAvailable())
            {
                String strTemp = "Boss delete product: [productID={0}, detailParams={1}]; and"
                    + " retCode={2}, retMessage=\"{3}\"";
                Object[] args =
					new Object[] { productID, detailParams, String.valueOf(operRet.getReturnCode()), operRet.getMessage() };
                InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp, args));
            }
        }
    }

    @Override
    public OperateResult suspendProduct(String productID, String detailParams)
    {
        // Suspends a product with the same enable check and productID test as delProduct.
        AdpSysLogger
            .info("API Call,AdapterPmsVodBossSoapServiceSoapBindingImpl::suspendProduct.Paramters:productID="
                    + productID + ",detailParams=" + detailParams);
        OperateResult operate = new OperateResult();
        try
        {
            if(!AdapterManagerHelper.getCommonServiceDataManager().isDTVSMSEnable()){
                operate = new OperateResult();
                operate.setReturnCode(25169920);
                operate.setMessage(ResMgr.getErrorMessage(25169920));
                if(AdpSysLogger.isDebug())
                {
                    AdpSysLogger.debug(-1,operate.getMessage());
                }
                return operate;
            }
            if (null == productID || "".equals(productID.trim()))
            {
                operate = new OperateResult();
                operate.returnCode = 25165824;
                operate.message = ResMgr.getErrorMessage(operate.returnCode, "productID");
                if (AdpSysLogger.isWarn())
                {
                    AdpSysLogger.warn(-1, operate + "");
                }
                return operate;
            }
            PMSBOSSAdapterInterface pms = AdapterManagerHelper.getPMSBOSSAdapter();
            // No code is swapped here, so whatever PMS returns reaches the caller after
            // conversion.
            operate = AdapterTool.singleReturn2OperateResult(pms.suspendProduct(productID));
            AdpSysLogger
            .info("Result:AdapterPmsVodBossSoapServiceSoapBindingImpl::suspendProduct,"
							+ "returnCode="
							+ Integer.toHexString(operate.getReturnCode())
							+ ",message=" + operate.getMessage());
            return operate;
        }
        finally
        {
            // 交互记录
            if (InteractionWriterFacade.isAvailable())
            {
                // Unlike the add and modify records, the ID and detailParams are written as
                // separate fields.
                String strTemp =
                    "Boss suspend product: [productID={0}, detailParams={1}]; and"
                            + " retCode={2}, retMessage=\"{3}\"";
                Object[] args = new Object[] { productID, detailParams,
						String.valueOf(operate.getReturnCode()), operate.getMessage() };
                InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp, args));
            }
        }
    }

    @Override
    public OperateResult resumeProduct(String productID, String detailParams)
    {
        // Resumes a product. Its checks, flow and record match suspendProduct; only the PMS call
        // and log texts differ.
        AdpSysLogger
            .info("API Call,AdapterPmsVodBossSoapServiceSoapBindingImpl::resumeProduct.Paramters:productID="
                    + productID + ",detailParams=" + detailParams);
        OperateResult operateResult = new OperateResult();
        try
        {
            if(!AdapterManagerHelper.getCommonServiceDataManager().isDTVSMSEnable()){
                operateResult = new OperateResult();
                operateResult.setReturnCode(25169920);
                operateResult.setMessage(ResMgr.getErrorMessage(25169920));
                if(AdpSysLogger.isDebug())
                {
                    AdpSysLogger.debug(-1,operateResult.getMessage());
                }
                return operateResult;
            }
            if (null == productID || "".equals(productID.trim()))
            {
                operateResult = new OperateResult();
                operateResult.returnCode = 25165824;
                operateResult.message = ResMgr.getErrorMessage(operateResult.returnCode, "productID");
                if (AdpSysLogger.isWarn())
                {
                    AdpSysLogger.warn(-1, operateResult + "");
                }
                return operateResult;
            }
            PMSBOSSAdapterInterface pms = AdapterManagerHelper.getPMSBOSSAdapter();
            // As in suspendProduct, the PMS code is converted without any swap.
            operateResult =
                AdapterTool
                    .singleReturn2OperateResult(pms.resumeProduct(productID));
            AdpSysLogger
            .info("Result:AdapterPmsVodBossSoapServiceSoapBindingImpl::resumeProduct,"
							+ "returnCode="
							+ Integer.toHexString(operateResult.getReturnCode())
							+ ",message=" + operateResult.getMessage());
            return operateResult;
        }
        finally
        {
            // 交互记录
            if (InteractionWriterFacade.isAvailable())
            {
                String strTemp =
                    "Boss resume product: [productID={0}, detailParams={1}]; and"
							+ " retCode={2}, retMessage=\"{3}\"";
                // The code is converted with String.valueOf, as in the other records, so
                // MessageFormat does not apply locale grouping.
                Object[] paras = new Object[] { productID, detailParams,
						String.valueOf(operateResult.getReturnCode()), operateResult.getMessage() };
                InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp, paras));
            }
        }
    }

}
