/*
 * Answers every service and product operation with one OperateResultResponse, built when the
 * adapter is created from code 25165826 and the ResMgr message for that code with "PMS". The same
 * response object goes to all callers, and no request argument is ever read. queryService and
 * getDBOperator return null instead.
 */
package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.adapter.service.bean.AddProductRequest;
import com.huawei.iptvmw.adapter.service.bean.AddServiceRequest;
import com.huawei.iptvmw.adapter.service.bean.DelProductRequest;
import com.huawei.iptvmw.adapter.service.bean.DelServiceRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifyProductRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifyServiceRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.QueryServiceResponse;
import com.huawei.iptvmw.adapter.service.bean.ResumeProductRequest;
import com.huawei.iptvmw.adapter.service.bean.SuspendProductRequest;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.dbengine.DBOperator;

/**
 * Placeholder PMS adapter: operations report an unsupported-method result or return null.
 */
final class PMSAdapter implements PMSAdapterInterface{
	
	/**
	 * Declared before operateResultResponse because field initializers run in order and the
	 * conversion below needs result already set.
	 */
	private final OperateResult result = new OperateResult(25165826, ResMgr.getErrorMessage(25165826, "PMS"));
    private final OperateResultResponse operateResultResponse = AdapterTool.operateResult2OperateResultResponse(result);
    /**
     * The constructor is package-private, so instances can only be made from within this package.
     */
    PMSAdapter()
    {
    	
    }
    @Override
    public OperateResultResponse addService(AddServiceRequest addServiceRequest)
    {
    	return operateResultResponse;
    }
    
    @Override
    public OperateResultResponse delService(DelServiceRequest delServiceRequest)
    {
    	return operateResultResponse;
    }
    
    @Override
    public OperateResultResponse modifyService(ModifyServiceRequest modifyServiceRequest)
    {
    	return operateResultResponse;
    }
    
    /**
     * Returns null, so a caller of queryService gets no QueryServiceResponse and must null-check
     * the result.
     */
    @Override
    public QueryServiceResponse queryService()
    {
    	return null;
    }
    
    @Override
    public OperateResultResponse addProduct(AddProductRequest addProductRequest)
    {
    	return operateResultResponse;
    }
    
    @Override
    public OperateResultResponse delProduct(DelProductRequest delProductRequest)
    {
    	return operateResultResponse;
    }
    
    @Override
    public OperateResultResponse modifyProduct(ModifyProductRequest modifyProductRequest)
    {
    	return operateResultResponse;
    }
    
    @Override
    public OperateResultResponse suspendProduct(SuspendProductRequest suspendProductRequest)
    {
    	return operateResultResponse;
    }
    
    @Override
    public OperateResultResponse resumeProduct(ResumeProductRequest resumeProductRequest)
    {
    	return operateResultResponse;
    }
    
    public DBOperator getDBOperator()
    {
    	return null;
    }
}
