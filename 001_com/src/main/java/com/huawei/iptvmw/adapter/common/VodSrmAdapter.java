/*
 * A single SingleReturn, built from result code 0 with "VodSRM" as the message argument, answers
 * every qryIPQAMGroup call on an instance.
 */
package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.adapter.service.bean.VodOperateResult;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.util.SingleReturn;

import java.util.ArrayList;

/**
 * 默认的VOD SRM适配器，查询IPQAM分组时返回空结果集。<br> 
 */
public class VodSrmAdapter implements VodSrmAdapterInterface {
    private final VodOperateResult result
    = new VodOperateResult(0, ResMgr.getErrorMessage(0,"VodSRM"));

    private final SingleReturn ret = AdapterTool.vodOperateResult2SingleReturn(result);

	/**
	 * Each call puts a new empty list into that shared object before returning it.
	 */
	public SingleReturn qryIPQAMGroup() {
		ret.setResultSet(new ArrayList<>());
		return ret;
	}

}
