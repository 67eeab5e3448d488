/*
 * Supplies the default implementation of the MTV4MEM service operations; each of its eight methods
 * ignores its request and returns null. The skeleton's no-argument constructor creates an instance
 * of this class, so a skeleton built that way answers every operation with a null response.
 */
package com.huawei.iptvmw.epg.mtv4mem.soap;

import com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncResp;

import java.rmi.RemoteException;

/**
 * Holds no fields, so instances keep no state between calls; any other MTV4MEM implementation can
 * be passed to the skeleton's one-argument constructor in place of this one.
 */
public class MTV4MEMSoapBindingImpl implements MTV4MEM
{
    /** empty implementation of method CRSync */
    public CRSyncResp CRSync(CRSyncReq req) throws RemoteException
    {
        // The request is never read here, so a null req is accepted as readily as a filled one.
        return null;
    }

    /** empty implementation of method PRSync */
    public PRSyncResp PRSync(PRSyncReq req) throws RemoteException
    {
        return null;
    }

    /** empty implementation of method URSync */
    public URSyncResp URSync(URSyncReq req) throws RemoteException
    {
        return null;
    }

    /** empty implementation of method favoriteUpdateRev */
    public FavoriteUpdateRevResp favoriteUpdateRev(FavoriteUpdateRevReq req) throws RemoteException
    {
        return null;
    }

    /** empty implementation of method bookmarkRev */
    public BookmarkRevResp bookmarkRev(BookmarkRevReq req) throws RemoteException
    {
        return null;
    }

    /** empty implementation of method reminderRev */
    public ReminderRevResp reminderRev(ReminderRevReq req) throws RemoteException
    {
        return null;
    }

    /** empty implementation of method positionRev */
    public PositionRevResp positionRev(PositionRevReq req) throws RemoteException
    {
        return null;
    }

    /** empty implementation of method friendshareRev */
    public FriendshareRevResp friendshareRev(FriendshareRevReq req) throws RemoteException
    {
        // Same null answer as the other seven methods; the skeleton relays this value to its
        // caller unchanged.
        return null;
    }

}
