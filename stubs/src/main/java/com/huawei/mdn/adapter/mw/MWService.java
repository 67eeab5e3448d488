/*
 * Stand-in for the MDN VOD/content server's SOAP client: the NVOD MW service port.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.adapter.mw;

import java.rmi.Remote;
import java.rmi.RemoteException;

import com.huawei.mdn.adapter.mw.msg.*;

public interface MWService extends Remote {
    CreateNvodResponse createNvodReq(CreateNvodRequest req) throws RemoteException;

    UpdateNvodResponse updateNvodReq(UpdateNvodRequest req) throws RemoteException;

    DeleteNvodResponse deleteNvodReq(DeleteNvodRequest req) throws RemoteException;

    StartNvodResponse startNvodReq(StartNvodRequest req) throws RemoteException;

    StopNvodResponse stopNvodReq(StopNvodRequest req) throws RemoteException;

    QueryNvodStatusResponse queryNvodStatusReq(QueryNvodStatusRequest req) throws RemoteException;

    QueryNvodListResponse queryNvodListReq(QueryNvodListRequest req) throws RemoteException;
}
