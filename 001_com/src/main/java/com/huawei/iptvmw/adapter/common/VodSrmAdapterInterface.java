package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.util.SingleReturn;

/**
 * The default VodSrmAdapter answers with code 0 and an empty result set.
 */
public interface VodSrmAdapterInterface extends AdapterInterface {

	/**
	 * 返回IPQAM和组的对应关系<br> 
	 * 类型：rtsscmAdapter<br> 
	 * 返回:每个元素是一个字节数组，字节数组由组号 、ipqam数目 、ipqam nsid交替组成，组号为0,其他的为组ID
	 * 返回：SingleReturn中包括结果码，String描述以及结果集<br> 
	 * 异常：<br>
	 */
	public SingleReturn qryIPQAMGroup();

}
