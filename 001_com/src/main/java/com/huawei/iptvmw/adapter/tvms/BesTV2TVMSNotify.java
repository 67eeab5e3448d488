/*
 * Remote contract with two operations, send and delete, each keyed by HQID, localID and a message
 * task code; each returns a TVMSResult and may throw RemoteException.
 */
package com.huawei.iptvmw.adapter.tvms;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface BesTV2TVMSNotify extends Remote {
    
    TVMSResult TVMSDeleteMsg(String HQID, String localID, String msgTaskCode) throws java.rmi.RemoteException;
    
    TVMSResult TVMSSendMsg(String HQID, String localID, String msgTaskCode, String msgCmdURL) throws java.rmi.RemoteException;
}
