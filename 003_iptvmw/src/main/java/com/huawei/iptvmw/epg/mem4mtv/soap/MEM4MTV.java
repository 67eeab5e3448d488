/*
 * Declares the operations this side serves to the MTV platform, each taking exactly one request
 * bean and returning one response bean of the matching name. Because the interface extends
 * java.rmi.Remote, every method must declare RemoteException, which is how transport or SOAP
 * failures reach the caller.
 */
package com.huawei.iptvmw.epg.mem4mtv.soap;

import com.huawei.iptvmw.epg.mem4mtv.bean.*;

/**
 * The MEM4MTV port: the operations that the MTV (mobile TV) platform calls on the EPG.
 */
public interface MEM4MTV extends java.rmi.Remote
{
    PositionResp position(PositionReq req) throws java.rmi.RemoteException;

    CRSyncNotifyResp CRSyncNotify(CRSyncNotifyReq req) throws java.rmi.RemoteException;

    PRSyncNotifyResp PRSyncNotify(PRSyncNotifyReq req) throws java.rmi.RemoteException;

    /**
     * Takes the correlateID and resultFileURL of URSyncNotifyReq and answers with a
     * URSyncNotifyResp result, description and version.
     */
    URSyncNotifyResp URSyncNotify(URSyncNotifyReq req) throws java.rmi.RemoteException;

    /**
     * Takes the SOP and userID of TerminalRegReq and answers with a TerminalRegResp that also
     * carries a registerCode.
     */
    TerminalRegResp terminalReg(TerminalRegReq req) throws java.rmi.RemoteException;

    FriendQryByMobileResp friendQryByMobile(FriendQryByMobileReq req) throws java.rmi.RemoteException;

    FRAddResp FRAdd(FRAddReq req) throws java.rmi.RemoteException;

    FRDeleteResp FRDelete(FRDeleteReq req) throws java.rmi.RemoteException;

    FavoriteRevResp favoriteRev(FavoriteRevReq req) throws java.rmi.RemoteException;

    FavoriteResp favorite(FavoriteReq req) throws java.rmi.RemoteException;

    BookmarkResp bookmark(BookmarkReq req) throws java.rmi.RemoteException;

    SanpingAccountQueryResp sanpingAccountQuery(SanpingAccountQueryReq req) throws java.rmi.RemoteException;

    ReminderResp reminder(ReminderReq req) throws java.rmi.RemoteException;

    FriendQryByAccountResp friendQryByAccount(FriendQryByAccountReq req) throws java.rmi.RemoteException;

    FriendshareResp friendshare(FriendshareReq req) throws java.rmi.RemoteException;
}
