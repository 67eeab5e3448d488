/*
 * Every VOD SMS operation here returns one SingleReturn, whatever arguments are passed. That
 * SingleReturn is converted once per instance from a VodOperateResult with code 25165826 and
 * "VodSMS" as the message argument.
 */
package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.adapter.service.bean.VodOperateResult;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.basicdata.ProductOrderInfoI;
import com.huawei.iptvmw.basicdata.UserInfoI;
import com.huawei.iptvmw.util.SingleReturn;

/**
 * 未接入VOD SMS时的默认适配器，所有操作均返回同一个失败结果。
 */
final class VodSmsAdapter implements VodSmsAdapterInterface {
    private final VodOperateResult result
    = new VodOperateResult
    (25165826, ResMgr.getErrorMessage(25165826,"VodSMS"));

    /**
     * Declared after result because field initializers run in source order; the same SingleReturn
     * instance goes back to every caller.
     */
    private final SingleReturn ret = AdapterTool.vodOperateResult2SingleReturn(result);

  
	public SingleReturn addVodUser(UserInfoI info) {
		return ret;
	}

	public SingleReturn delUser(String[] userIDs, String detailParams) {
		return ret;
	}

	public SingleReturn modifyVODUserInfo(UserInfoI[] infos) {
		return ret;
	}

	public SingleReturn suspendVODUser(String userID, String detailParams) {
		return ret;
	}

	public SingleReturn resumeVODUser(String userID, String detailParams) {
		return ret;
	}

	public SingleReturn orderProduct(ProductOrderInfoI[] infos) {
		return ret;
	}

	public SingleReturn cancelOrderProduct(ProductOrderInfoI[] infos) {
		return ret;
	}

	/**
	 * The one method that does not return the shared result; it reports true on every call.
	 */
	public boolean isShortMessageEnable() {
		return true;
	}

	
	public SingleReturn modifyVodUser(UserInfoI info) {
		return ret;
	}

	public SingleReturn delVodUser(String userId, String detailParams) {
		return ret;
	}
	
    /**
     * The three user-type methods are not declared in VodSmsAdapterInterface, so callers reach
     * them only through a VodSmsAdapter reference, and they too return the shared result.
     */
    public SingleReturn addUserType(String usertypeid, String usertypename, String detailParams){
    	return ret;
    }
    
    public SingleReturn modUserType(String usertypeid, String usertypename,  String detailParams){
    	return ret;
    }
    
    public SingleReturn delUserType(String usertypeid, String detailParams){
    	return ret;
    }
}
