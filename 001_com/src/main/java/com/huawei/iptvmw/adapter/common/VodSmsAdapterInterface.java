package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.basicdata.ProductOrderInfoI;
import com.huawei.iptvmw.basicdata.UserInfoI;
import com.huawei.iptvmw.util.SingleReturn;

/**
 * VOD SMS适配器接口。<br> 
 */
public interface VodSmsAdapterInterface extends AdapterInterface {
	
	/**
	 * 注册VOD用户，成功后EDS上面会有下拉的用户数据。<br> 
	 * 类型：pullUserInterface<br> 
	 * 参数：VodUserInfo<br> 
	 * 返回：SingleReturn<br>
	 * 异常：<br>
	 * 
	 */
	public SingleReturn addVodUser(UserInfoI vodInfo);
	/**
	 * 向EDS删除VOD用户<br> 
	 * 类型：pullUserInterface<br> 
	 * 参数：@param stbIds 需要删除的用户的STBID<br> 
	 * 参数：@param param 删除给定STBId所绑定的UserId<br> 
	 * 返回：SingleReturn<br>
	 * 异常：<br>
	 */
	public SingleReturn delUser(String stbIds[], String param);
	
	
	/**
	 * （套餐变化时）向EDS修改VOD用户信息<br> 
	 * 类型：pullUserInterface<br> 
	 * 参数：@param vodInfos<br> 
	 * 返回：SingleReturn<br>
	 * 异常：<br>
	 */
	public SingleReturn modifyVODUserInfo(UserInfoI vodInfos[]);
	
	
	/**
	 * 挂起VOD用户。<br> 
	 * 类型：pullUserInterface<br> 
	 * 参数：@param stbId 需要挂起的用户的STBID<br> 
	 * 参数：@param param<br> 
	 * 返回：SingleReturn<br>
	 * 异常：<br>
	 */
	public SingleReturn suspendVODUser(String stbId,String param);
	
	
	/**
	 * 恢复VOD用户。<br> 
	 * 类型：pullUserInterface<br> 
	 * 参数：@param stbId 需要恢复的用户的STBID<br> 
	 * 参数：@param param<br> 
	 * 返回：SingleReturn<br>
	 * 异常：<br>
	 */
	public SingleReturn resumeVODUser(String stbId,String param);
	
	
	/**
	 * 订购VOD产品<br> 
	 * 类型：pullUserInterface<br> 
	 * 参数：@param vodOrders 订购产品信息<br> 
	 * 返回：SingleReturn<br>
	 * 异常：<br>
	 */
	public SingleReturn orderProduct(ProductOrderInfoI vodOrders[]);
	
	
	/**
	 * 取消订购VOD产品<br> 
	 * 类型：pullUserInterface<br> 
	 * 参数：@param vodOrders 订购产品信息<br> 
	 * 返回：SingleReturn<br>
	 * 异常：<br>
	 */
	public SingleReturn cancelOrderProduct(ProductOrderInfoI vodOrders[]);
	
	/**
	 * 
	 * 目的；询问底层是否支持短信功能<br> 
	 * 返回：boolean:支持true；否则false<br> 
	 * 异常：<br>
	 */
	public boolean isShortMessageEnable();
	

  /**
   * 修改VOD用户信息。<br> 
   * 类型：pullUserInterface<br> 
   * 参数：@param vodUserInfo<br> 
   * 返回：SingleReturn<br>
   * 异常：<br>
   * 
   */
  public SingleReturn modifyVodUser(UserInfoI vodUserInfo);
 
  /**
   * 向EDS删除指定VOD用户<br> 
   * 类型：pullUserInterface<br> 
   * 参数：@param userId 需要删除的用户<br> 
   * 参数：@param param<br> 
   * 返回：SingleReturn<br>
   * 异常：<br>
   */
  public SingleReturn delVodUser(String userId, String param);

}
