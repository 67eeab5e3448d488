package com.huawei.iptvmw.adapter.service;

import com.huawei.iptvmw.adapter.service.bean.OperateResult;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * AdapterEcs4BossSoapService Interface.
 * 
 */
public interface AdapterEcs4BossSoapService extends Remote {

    /**
     * Add area.
     * 
     * @param areaID id
     * @param areaName name
     * @param detailParams detail params
     * 
     * @return OperateResult
     * @throws RemoteException
     */

    OperateResult addArea(String areaID, String areaName, String detailParams)
            throws RemoteException;

    /**
     * Delete area.
     * 
     * @param areaID areaID
     * @param detailParams detail params
     * 
     * @return OperateResult
     * @throws RemoteException
     */

    OperateResult delArea(String areaID, String detailParams)
            throws RemoteException;

    /**
     * Modify area.
     * 
     * @param areaID areaID
     * @param areaName area Name
     * @param detailParams detail params
     * 
     * @return OperateResult
     * @throws RemoteException
     */

    OperateResult modArea(String areaID, String areaName, String detailParams)
            throws RemoteException;
}
