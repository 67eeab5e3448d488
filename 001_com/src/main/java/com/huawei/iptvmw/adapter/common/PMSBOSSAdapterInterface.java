package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.basicdata.ProductInfoI;
import com.huawei.iptvmw.basicdata.ServiceInfoI;
import com.huawei.iptvmw.util.SingleReturn;

/**
 * 
 * 名      称：PMSBOSSAdapterInterface.java<br>
 * 内容摘要：PMS 与BOSS连接的适配器接口。<br> 
 */
public interface PMSBOSSAdapterInterface extends AdapterInterface
{

	/**
	 * 
	 * 主动查询业务：查询底层业务。<br> 
	 * 类型：progressEvEvent <br> 
	 * 参数：serviceId 服务ID <br>
	 * 返回：SingleReturn <br> 
	 */
	public SingleReturn queryService(String serviceId);
	/**
	 * 
	 * 添加业务：向底层网管添加一个业务。<br> 
	 * 类型：progressEvEvent <br> 
	 * 参数：@param  serviceInfo <br>
	 * 返回：SingleReturn  <br> 
	 */
	public SingleReturn addService(ServiceInfoI serviceInfo);
	/**
	 * 
	 * 删除业务：删除底层一个业务。<br> 
	 * 类型：progressEvEvent <br> 
	 * 参数：@param serviceId 服务ID <br>
	 * 返回：SingleReturn <br> 
	 */
	public SingleReturn  delService(String serviceId);
	
	/**
	 * 
	 * 	修改业务：修改底层的一个业务。<br> 
	 * 类型：progressEvEvent <br> 
	 * 参数：@param  serviceInfo <br>
	 * 返回：SingleReturn <br> 
	 */
	public SingleReturn  modifyService(ServiceInfoI serviceInfo);
	
	/**
	 * 主动查询产品：查询底层产品。<br> 
	 * 类型：progressEvEvent<br> 
	 * 参数：@param productId  产品代号<br>
	 * 返回：SingleReturn<br> 
	 */
	public SingleReturn queryPro(String productId);
			
	
	/**
	 * 添加产品：向底层网管添加一个产品。<br> 
	 * 类型：progressEvEvent<br> 
	 * 参数：@param productInfo<br>
	 * 返回：SingleReturn<br> 
	 */
	public SingleReturn addProduct(ProductInfoI productInfo);
	/**
	 * 删除产品：删除底层一个产品。<br> 
	 * 类型：progressEvEvent<br> 
	 * 参数：@param productId<br>
	 * 返回：SingleReturn<br> 
	 */
	public SingleReturn  delProduct(String productId);
	/**
	 * 修改产品：修改底层的一个产品。<br> 
	 * 类型：progressEvEvent<br> 
	 * 参数：@param productInfo <br>
	 * 返回：SingleReturn<br> 
	 */
	public SingleReturn  modifyProduct(ProductInfoI productInfo);
	
	/**
	 * 
	 * 	暂停发布产品：向底层网管暂停一个产品。<br> 
	 * 类型：progressEvEvent <br> 
	 * 参数：@param  productId   <br>
	 * 返回：SingleReturn <br> 
	 */
	public SingleReturn 	 suspendProduct(String productId);
	
	/**
	 * 
	 * 	恢复发布产品：向底层网管恢复一个产品。<br> 
	 * 类型：progressEvEvent <br> 
	 * 参数：@param  productId   <br>
	 * 返回：SingleReturn <br> 
	 */
	public SingleReturn    resumeProduct(String productId);
}
