/*
 * Declares service and product operations on top of AdapterInterface. Services get add, delete and
 * modify; products get add, delete, modify, suspend and resume. Each takes its own request bean
 * and returns OperateResultResponse. queryService alone takes no argument and returns a
 * QueryServiceResponse.
 */
package com.huawei.iptvmw.adapter.common;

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

public interface PMSAdapterInterface extends AdapterInterface{
	
	public OperateResultResponse addService(AddServiceRequest addServiceRequest);
	
	public OperateResultResponse delService(DelServiceRequest delServiceRequest);
	
	public OperateResultResponse modifyService(ModifyServiceRequest modifyServiceRequest);
	
	/**
	 * This is the only query in the interface, and the PMSAdapter in this package returns null
	 * from it.
	 */
	public QueryServiceResponse queryService();
	
	public OperateResultResponse addProduct(AddProductRequest addProductRequest);
	
	public OperateResultResponse delProduct(DelProductRequest delProductRequest);
	
	public OperateResultResponse modifyProduct(ModifyProductRequest modifyProductRequest);
	
	public OperateResultResponse suspendProduct(SuspendProductRequest suspendProductRequest);
	
	public OperateResultResponse resumeProduct(ResumeProductRequest resumeProductRequest);
	

}
