/*
 * Every method ignores its arguments. The error result is built once per instance from code
 * 25165826 and the message ResMgr returns for that code with "ECS". AdapterTool then converts it
 * into a SingleReturn and an OperateResultResponse. The user-type, area and EPG sync methods hand
 * back those shared objects, while the IP, IP-pool, SP-info and EPG check methods return null.
 */
package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.adapter.service.bean.AddSPInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.DeleteSPInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.EpgTemplateConfigCheckRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifySPInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.OperateResultsResponse;
import com.huawei.iptvmw.adapter.service.bean.SyncEPGTemplateConfigRequest;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.util.SingleReturn;
import com.talvelia.iptv.nm.webservice.ippool.IppoolOperateReqVO;
import com.talvelia.iptv.nm.webservice.ippool.IppoolSyncReqVO;
import com.talvelia.iptv.nm.webservice.ippool.IppoolSyncRespVO;

import iptv.IPResult;
import iptv.IPaddr;

/**
 * Placeholder ECS adapter: operations report an unsupported-method result or return null.
 */
final class ECSAdapter implements ECSAdapterInterface
{
    /**
     * This must stay the first field. Java runs field initializers in textual order, and the two
     * fields below read result, so moving it after them would pass null to AdapterTool.
     */
    private final OperateResult result = new OperateResult(25165826, ResMgr.getErrorMessage(25165826, "ECS"));
    /**
     * One SingleReturn object is returned by every user-type and area call, so any change a caller
     * makes to it is seen by later callers of the same adapter.
     */
    private final SingleReturn ret=AdapterTool.operateResult2SingleReturn(result);
    private final OperateResultResponse operateResultResponse = AdapterTool.operateResult2OperateResultResponse(result);
    /**
     * Held as null, so epgTemplateConfigCheck returns null and callers must check for it before
     * use.
     */
    private final OperateResultsResponse operateResultsResponse = null;
    
    /**
     * The constructor is package-private, so only classes in this package can create the adapter.
     * It does nothing, because every field is set by its initializer.
     */
    ECSAdapter()
    {
    	
    }


    @Override
    public OperateResultResponse syncEPGTemplateConfig(SyncEPGTemplateConfigRequest syncEPGTemplateConfigRequest)
    {
        return operateResultResponse;
    }
    
    @Override
    public OperateResultsResponse epgTemplateConfigCheck(EpgTemplateConfigCheckRequest epgTemplateConfigCheckRequest)
    {
    	return operateResultsResponse;
    }
    
    /**
     * The IP and IP-pool operations return null rather than an IPResult or IppoolSyncRespVO, so
     * callers need a null check.
     */
    @Override
    public IPResult ipSynchronize(IPaddr[] ips,String timeStamp)
    {
        return null;
    }
    
    @Override
    public IPResult ipAdd(IPaddr[] ips, String timeStamp)
    {
        return null;
    }
    
    @Override
    public IPResult ipDelete(IPaddr[] ips, String timeStamp)
    {
        return null;
    }
    @Override
    public IppoolSyncRespVO ippoolSynchronize(IppoolSyncReqVO req)
    {
        return null;
    }
    
    @Override
    public IppoolSyncRespVO ippoolOperate(IppoolOperateReqVO req)
    {
        return null;
    }
    
    public OperateResultResponse modifySPInfo(ModifySPInfoRequest modifySPInfoRequest)
    {
        return null;
    }
    
    public OperateResultResponse deleteSPInfo(DeleteSPInfoRequest deleteSPInfoRequest)
    {
        return null;
    }
    
    public OperateResultResponse addSPInfo(AddSPInfoRequest addSPInfoRequest)
    {
        return null;
    }

	@Override
	public SingleReturn addUserType(String usertypeid, String usertypename,
			String detailParams) {
		return ret;
	}

	@Override
	public SingleReturn delUserType(String usertypeid, String detailParams) {
		return ret;
	}

	@Override
	public SingleReturn modUserType(String usertypeid, String usertypename,
			String detailParams) {
		return ret;
	}

	@Override
	public SingleReturn addArea(int AreaID, String areaName, String detailParams) {
		return ret;
	}

	@Override
	public SingleReturn delArea(int AreaID, String detailParams) {
		return ret;
	}

	@Override
	public SingleReturn modArea(int AreaID, String areaName, String detailParams) {
		return ret;
	}
}
