/*
 * Implements the IppoolSoapImpl endpoint: ippoolSynchronize and ippoolOperate forward the request
 * to the ECS adapter from AdapterManagerHelper and return its response unchanged. When debug
 * logging is enabled, the request and, for synchronize, the response are logged; toString is
 * called only inside the isDebug checks.
 */
package com.talvelia.iptv.nm.webservice.ippool;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.logger.AdpSysLogger;

import java.rmi.RemoteException;

public class IppoolSoapImplSoapBindingImpl implements com.talvelia.iptv.nm.webservice.ippool.IppoolSoapImpl {
    public void exampleIppoolAddress(IppoolIpAddress ipadd) throws RemoteException {
    }

    /**
     * The adapter does all the work; this method adds only logging around the call.
     */
    public com.talvelia.iptv.nm.webservice.ippool.IppoolSyncRespVO ippoolSynchronize(
            com.talvelia.iptv.nm.webservice.ippool.IppoolSyncReqVO ippoolSyn) throws RemoteException {
        if(AdpSysLogger.isDebug()){
            AdpSysLogger.debug(-1,"Enter Shanghai BOSS new ippoolSynchronize : [IppoolSyncReqVO =" + ippoolSyn.toString());
        }
        IppoolSyncRespVO resp = AdapterManagerHelper.getECSAdapter().ippoolSynchronize(ippoolSyn);
        if(AdpSysLogger.isDebug()){
            AdpSysLogger.debug(-1,"Exit new ippoolSynchronize the result is :" + resp.toString());
        }
        return resp;
    }

    public com.talvelia.iptv.nm.webservice.ippool.IppoolNotifyRespVO ippoolNotify(
            com.talvelia.iptv.nm.webservice.ippool.IppoolNotifyReqVO ippoolNot) throws RemoteException {
        return null;
    }

    /**
     * Not declared to throw RemoteException, unlike the other operations; the adapter's reply is
     * returned as is, with no exit log.
     */
    public IppoolSyncRespVO ippoolOperate(IppoolOperateReqVO ippoolOpe) {
        if(AdpSysLogger.isDebug()){
            AdpSysLogger.debug(-1,"Enter Shanghai BOSS new ippoolOperate : [IppoolOperateReqVO =" + ippoolOpe.toString());
        }
        IppoolSyncRespVO result=new IppoolSyncRespVO();
        result=AdapterManagerHelper.getECSAdapter().ippoolOperate(ippoolOpe);
        return result;
    }
}
