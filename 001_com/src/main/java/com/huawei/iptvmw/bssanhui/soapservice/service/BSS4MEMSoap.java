/*
 * Declares the two points queries that the SOAP stub implements. Each query takes one request bean
 * and returns one reply bean, and any transport or SOAP failure surfaces as a RemoteException.
 */
package com.huawei.iptvmw.bssanhui.soapservice.service;

import java.rmi.Remote;
import java.rmi.RemoteException;

import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsResp;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsResp;

/**
 * Remote port of the BSS points service.
 */
public interface BSS4MEMSoap extends Remote {
    QueryPointsConsumpRecordsResp queryPointsConsumpRecords(QueryPointsConsumpRecordsReq req) throws RemoteException;

    QueryGetPointsRecordsResp queryGetPointsRecords(QueryGetPointsRecordsReq req) throws RemoteException;
}
