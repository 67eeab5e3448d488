/*
 * Declares the eight operations the EPG calls on the MTV platform, each with one request bean and
 * one response bean. MTV4MEMSoapBindingStub implements it, and its slots 0 to 7 in _operations
 * follow the order of these methods.
 */
package com.huawei.iptvmw.epg.mtv4mem.soap;

import com.huawei.iptvmw.epg.mtv4mem.soap.type.*;

/**
 * The MTV4MEM port: the operations of the MTV (mobile TV) platform that the EPG calls.
 */
public interface MTV4MEM extends java.rmi.Remote
{
    CRSyncResp CRSync(CRSyncReq req) throws java.rmi.RemoteException;

    PRSyncResp PRSync(PRSyncReq req) throws java.rmi.RemoteException;

    URSyncResp URSync(URSyncReq req) throws java.rmi.RemoteException;

    FavoriteUpdateRevResp favoriteUpdateRev(FavoriteUpdateRevReq req) throws java.rmi.RemoteException;

    BookmarkRevResp bookmarkRev(BookmarkRevReq req) throws java.rmi.RemoteException;

    ReminderRevResp reminderRev(ReminderRevReq req) throws java.rmi.RemoteException;

    PositionRevResp positionRev(PositionRevReq req) throws java.rmi.RemoteException;

    FriendshareRevResp friendshareRev(FriendshareRevReq req) throws java.rmi.RemoteException;
}
