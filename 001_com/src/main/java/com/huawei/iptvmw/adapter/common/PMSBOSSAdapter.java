/*
 * Implements PMSBOSSAdapterInterface with fixed answers. Every SingleReturn method returns one
 * shared error result, built from code 25165826 and the ResMgr message for "PMS". The list and
 * DBOperator getters return null, and no argument is read. With no constructor declared, Java
 * supplies a default one with the class's package-private access.
 */
package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.basicdata.ProductInfoI;
import com.huawei.iptvmw.basicdata.ServiceInfoI;
import com.huawei.iptvmw.dbengine.DBOperator;
import com.huawei.iptvmw.util.SingleReturn;

import java.util.ArrayList;

/**
 * Placeholder PMS BOSS adapter: operations report an unsupported-method result or return null.
 */
final class PMSBOSSAdapter implements PMSBOSSAdapterInterface {
	/**
	 * Must precede ret because ret's initializer reads it, and Java runs field initializers in
	 * textual order.
	 */
	private final OperateResult result = new OperateResult(25165826, ResMgr.getErrorMessage(25165826, "PMS"));
    private final SingleReturn ret=AdapterTool.operateResult2SingleReturn(result);
	
	
	@Override
	public SingleReturn addService(ServiceInfoI info) {
		
		return ret;
	}

	@Override
	public SingleReturn delService(String serviceCode) {
		
		return ret;
	}

	@Override
	public SingleReturn modifyService(ServiceInfoI info) {
		
		return ret;
	}

	/**
	 * The no-argument queryService returns a raw ArrayList and is null here. The
	 * queryService(String) overload below returns the shared ret, so the result depends on whether
	 * an argument is passed.
	 */
	public ArrayList queryService() {
		return null;
	}

	@Override
	public SingleReturn addProduct(ProductInfoI info) {
		
		return ret;
	}

	@Override
	public SingleReturn delProduct(String ProductCode) {
		
		return ret;
	}

	@Override
	public SingleReturn modifyProduct(ProductInfoI info) {

		return ret;
	}

	@Override
	public SingleReturn suspendProduct(String ProductCode) {

		return ret;
	}

	@Override
	public SingleReturn resumeProduct(String ProductCode) {

		return ret;
	}

	/**
	 * queryProduct returns null, while queryPro(String) below returns the shared ret.
	 */
	public ArrayList queryProduct() {
		return null;
	}

	public DBOperator getDBOperator()
    {
    	return null;
    }
    
    @Override
    public SingleReturn queryService(String serviceId) {

		return ret;
	}

    @Override
	public SingleReturn queryPro(String productId) {

		return ret;
	}   
}
