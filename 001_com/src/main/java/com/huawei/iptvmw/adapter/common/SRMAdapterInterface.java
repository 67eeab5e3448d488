package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.basicdata.IPQAMInfo;

/**
 * 
 *		名   称：SRMAdapterInterface.java<br>
 *		内容摘要：streamResourceManager服务层适配器接口。LiveTV要通过该类来分配和释放IPQAMInfo信息。<br> 
 */
public interface SRMAdapterInterface 
{
	/**
	 * 
	 *		 通知当前是否是灾难模式。<br>
	 *       true表示当前进入了灾难模式，false表示退出了灾难模式。
	 * 
	 * 		 返回：<br> 
	 * 		 异常：<br>
	 */
	 public void notifyProcessDisaster(boolean processDisaster) ; 
	/**
	 * 
	 * SRM分配IPQAMInfo的适配器接口。<br> 
	 * 参数：String serviceParam: 对应sgw中的serviceId<br>
	 * 参数：int stbability: stband的能力，例如高标清，<br> 
	 * 参数：int priority: 优先级<br> 
	 * 参数：String stbId: stbId<br> 
	 * 参数：String[] avoidIpqamInfos: 需要选择的ipqamId<br> 
	 * 返回：IPQAMInfo:被分配的IPQAMInfo<br> 
	 * 异常： <br>
	 */
	public    IPQAMInfo allocate(String serviceParam ,int stbability, int priority , String stbId , String[] avoidIpqamInfos) ;
	
	/**
	 * 
	 * SRM释放IPQAMInfo的适配器接口。<br> 
	 * 参数：IPQAMInfo[]:需要被释放的IPQAMInfo<br>
	 * 返回boolean：true表示需要被释放的IPQAMInfo释放成功，否则表示释放失败。<br> 
	 * 异常：<br>
	 */
	public    boolean release(IPQAMInfo[] ipqamInfo) ;
}
