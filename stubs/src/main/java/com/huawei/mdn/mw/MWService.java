/*
 * Stand-in for the MDN VOD/content server's SOAP client: the old MW service port.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.mw;

import java.rmi.Remote;
import java.rmi.RemoteException;

import com.huawei.mdn.mw.msg.*;

public interface MWService extends Remote {
    LoginRsp login(LoginReq req) throws RemoteException;

    AddAssetRsp addVodContent(AddAssetReq req) throws RemoteException;

    DelAssetRsp deleteVodContent(DelAssetReq req) throws RemoteException;

    VODMessageRsp getVodContent(VODMessageReq req) throws RemoteException;

    AddBTVTSChannelRsp addBTVTsChannel(AddBTVTSChannelReq req) throws RemoteException;

    DelBTVChannelRsp deleteBTVChannel(DelBTVChannelReq req) throws RemoteException;

    BTVMessageRsp getBTVChannel(BTVMessageReq req) throws RemoteException;
}
