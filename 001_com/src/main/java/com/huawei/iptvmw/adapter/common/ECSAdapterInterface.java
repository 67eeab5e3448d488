package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.adapter.service.bean.EpgTemplateConfigCheckRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.OperateResultsResponse;
import com.huawei.iptvmw.adapter.service.bean.SyncEPGTemplateConfigRequest;
import com.huawei.iptvmw.util.SingleReturn;
import com.talvelia.iptv.nm.webservice.ippool.IppoolOperateReqVO;
import com.talvelia.iptv.nm.webservice.ippool.IppoolSyncReqVO;
import com.talvelia.iptv.nm.webservice.ippool.IppoolSyncRespVO;

import iptv.IPResult;
import iptv.IPaddr;

/**
 * This interface combines EPG template sync, IP address and IP pool operations, and user type and
 * area maintenance.
 */
public interface ECSAdapterInterface extends AdapterInterface
{
	public OperateResultResponse syncEPGTemplateConfig(SyncEPGTemplateConfigRequest syncEPGTemplateConfigRequest);
	
	public OperateResultsResponse epgTemplateConfigCheck(EpgTemplateConfigCheckRequest epgTemplateConfigCheckRequest);

    /**
     * The three IP calls share one shape: an IPaddr array plus a string, answered by IPResult.
     */
    public IPResult ipSynchronize(IPaddr[] PeerEntity, String ipAddrType);
    
    public IPResult ipAdd(IPaddr[] ipAddrs, String ipAddrType);
    
    public IPResult ipDelete(IPaddr[] ipAddrs, String ipAddrType);
    
    public IppoolSyncRespVO ippoolSynchronize(IppoolSyncReqVO info);
    
    public IppoolSyncRespVO ippoolOperate(IppoolOperateReqVO info);

	/**
	 * The user type and area calls carry extra data in detailParams and answer with SingleReturn.
	 */
	public SingleReturn addUserType(String usertypeid, String usertypename, String detailParams);

	public SingleReturn modUserType(String usertypeid, String usertypename, String detailParams);

	public SingleReturn delUserType(String usertypeid, String detailParams);

	public SingleReturn addArea(int AreaID, String areaName, String detailParams);

	public SingleReturn delArea(int AreaID, String detailParams);

	public SingleReturn modArea(int AreaID, String areaName, String detailParams);
}
