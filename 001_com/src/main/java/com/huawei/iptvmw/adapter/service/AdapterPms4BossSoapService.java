package com.huawei.iptvmw.adapter.service;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.service.bean.AddProductRequest;
import com.huawei.iptvmw.adapter.service.bean.AddServiceRequest;
import com.huawei.iptvmw.adapter.service.bean.DelProductRequest;
import com.huawei.iptvmw.adapter.service.bean.DelServiceRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifyProductRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifyServiceRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.QueryServiceResponse;
import com.huawei.iptvmw.adapter.service.bean.ResumeProductRequest;
import com.huawei.iptvmw.adapter.service.bean.SuspendProductRequest;
import com.huawei.iptvmw.logger.AdpSysLogger;

/**
 * AdapterPms4BossSoapService Implements: addProduct, delProduct,
 * modifyProduct, suspendProduct, resumeProduct, addService, delService,
 * modifyService, queryService.
 * 
 */
public class AdapterPms4BossSoapService {
    /**
     * Add Product.
     * 
     * @param addProductRequest
     *            add Product Request
     * @return operateResultResponse
     */
    public OperateResultResponse addProduct(AddProductRequest addProductRequest) {

        // Plain pass-through to the PMS adapter. Requests reach it without any checks here, and
        // its response, null included, is returned unchanged.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [addProduct]");
        }

        // call function in manager.
        OperateResultResponse operateResultResponse = AdapterManagerHelper
                .getPMSAdapter().addProduct(addProductRequest);

        // The isDebug guard avoids building the response's string form when debug logging is off.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [addProduct]:"
                    + operateResultResponse);
        }

        return operateResultResponse;
    }

    /**
     * Delete Product.
     * 
     * @param delProductRequest
     *            delete Product Request
     * @return operate Result Response
     */
    public OperateResultResponse delProduct(DelProductRequest delProductRequest) {

        // Delegates to the PMS adapter with no validation. Nothing here catches an exception
        // thrown by the adapter.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [delProduct]");
        }

        // call function in manager.
        OperateResultResponse operateResultResponse = AdapterManagerHelper
                .getPMSAdapter().delProduct(delProductRequest);

        // The response's toString is called only when debug is enabled.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [delProduct]:"
                    + operateResultResponse);
        }

        return operateResultResponse;
    }

    /**
     * Modify Product.
     * 
     * @param modifyProductRequest
     *            modify Product Request
     * @return operate Result Response
     */
    public OperateResultResponse modifyProduct(
            ModifyProductRequest modifyProductRequest) {

        // Delegates straight to the PMS adapter, which is looked up fresh on every call and not
        // cached here.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [modifyProduct]");
        }

        // call function in manager.
        OperateResultResponse operateResultResponse = AdapterManagerHelper
                .getPMSAdapter().modifyProduct(modifyProductRequest);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [modifyProduct]:"
                    + operateResultResponse);
        }

        return operateResultResponse;
    }

    /**
     * Product Suspension.
     * 
     * @param suspendProductRequest
     *            suspend Product Request
     * @return operate Result Response
     */
    public OperateResultResponse suspendProduct(
            SuspendProductRequest suspendProductRequest) {

        // Suspension is handled entirely by the PMS adapter; this method only logs entry and exit.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [suspendProduct]");
        }

        // call function in manager.
        OperateResultResponse operateResultResponse = AdapterManagerHelper
                .getPMSAdapter().suspendProduct(suspendProductRequest);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [suspendProduct]:"
                    + operateResultResponse);
        }

        return operateResultResponse;
    }

    /**
     * Resume Product.
     * 
     * @param resumeProductRequest
     *            resume Product Request
     * @return operate Result Response
     */
    public OperateResultResponse resumeProduct(
            ResumeProductRequest resumeProductRequest) {

        // Resumption is handled entirely by the PMS adapter; this method only logs entry and exit.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [resumeProduct]");
        }

        // call function in manager.
        OperateResultResponse operateResultResponse = AdapterManagerHelper
                .getPMSAdapter().resumeProduct(resumeProductRequest);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [resumeProduct]:"
                    + operateResultResponse);
        }

        return operateResultResponse;
    }

    /**
     * Add Service.
     * 
     * @param addServiceRequest
     *            add Service Request
     * @return operate Result Response
     */
    public OperateResultResponse addService(AddServiceRequest addServiceRequest) {

        // Delegates to the PMS adapter without validating the request.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [addService]");
        }

        // call function in manager.
        OperateResultResponse operateResultResponse = AdapterManagerHelper
                .getPMSAdapter().addService(addServiceRequest);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [addService]:"
                    + operateResultResponse);
        }

        return operateResultResponse;
    }

    /**
     * Delete Service.
     * 
     * @param delServiceRequest
     *            delete Service Request
     * @return operate Result Response
     */
    public OperateResultResponse delService(DelServiceRequest delServiceRequest) {

        // Delegates to the PMS adapter without validating the request.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [delService]");
        }

        // call function in manager.
        OperateResultResponse operateResultResponse = AdapterManagerHelper
                .getPMSAdapter().delService(delServiceRequest);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [delService]:"
                    + operateResultResponse);
        }

        return operateResultResponse;
    }

    /**
     * Modify Service.
     * 
     * @param modifyServiceRequest
     *            modify Service Request
     * @return operate Result Response
     */
    public OperateResultResponse modifyService(
            ModifyServiceRequest modifyServiceRequest) {

        // Delegates to the PMS adapter without validating the request.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [modifyService]");
        }

        // call function in manager.
        OperateResultResponse operateResultResponse = AdapterManagerHelper
                .getPMSAdapter().modifyService(modifyServiceRequest);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [modifyService]:"
                    + operateResultResponse);
        }

        return operateResultResponse;
    }

    /**
     * Query Service.
     * 
     * @return query Service Response
     */
    public QueryServiceResponse queryService() {

        // Takes no arguments; the response comes from the PMS adapter as-is.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [queryService]");
        }

        // call function in manager.
        QueryServiceResponse queryServiceResponse = AdapterManagerHelper
                .getPMSAdapter().queryService();

        // The exit log includes the response's string form, so its size follows the size of the
        // query result.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [queryService]:"
                    + queryServiceResponse);
        }

        return queryServiceResponse;
    }

}
