/*
 * Server-side implementation of the notify contract; both operations return null for any arguments
 * and do no other work.
 */
package com.huawei.iptvmw.adapter.tvms;

import java.rmi.RemoteException;

public class BesTV2TVMSNotifySoapBindingImpl implements
BesTV2TVMSNotify {
    public TVMSResult TVMSDeleteMsg(String HQID, String localID,
            String msgTaskCode) throws RemoteException {
        return null;
    }
    
    public TVMSResult TVMSSendMsg(String HQID, String localID,
            String msgTaskCode, String msgCmdURL) throws RemoteException {
        return null;
    }
    
}
