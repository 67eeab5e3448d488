/*
 * Declares a remote interface of six operations that take strings or a string array and return a
 * string, or an int for syncIpqamState; every call may throw RemoteException, and
 * SRMSoapAppSoapBindingIFService hands out implementations of it.
 */
package com.huawei.iptvmw.ecs.srmserver;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SRMSoapAppSoapBindingIF extends Remote {
    public int syncIpqamState(String ipqamIp, String state, String timeStamp) throws RemoteException;

    public String refreshStbResponse(String stbResponse) throws RemoteException;

    public String refreshIpqamResponse(String[] ipqamResponse) throws RemoteException;

    public String IPQAMGroupResponse(String ipqamGroupResponse) throws RemoteException;

    public String refreshIpqamResource(String ipqamResponse) throws RemoteException;

    public String refresh(String id, String type) throws RemoteException;
}
