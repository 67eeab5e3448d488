/*
 * Stand-in for the MDN VOD/content server's SOAP client: the C03 content engine port.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine;

import java.rmi.Remote;
import java.rmi.RemoteException;

import com.huawei.mdn.engine.msg.*;

public interface ContentEngine extends Remote {
    VodContentRsp addVodContent(VodContentReq req) throws RemoteException;

    HMSTSLiveContentRsp addHMSTSLiveContent(HMSTSLiveContentReq req) throws RemoteException;

    AddNvodChannelRsp addNvodChannel(AddNvodChannelReq req) throws RemoteException;

    AddTvodChannelRsp addTvodChannel(AddTvodChannelReq req) throws RemoteException;

    DeleteContentRsp deleteContent(DeleteContentReq req) throws RemoteException;

    DeleteRecordingRsp deleteRecording(DeleteRecordingReq req) throws RemoteException;

    DeleteRecordingByIdRsp deleteRecordingById(DeleteRecordingByIdReq req) throws RemoteException;

    ContentResultRsp queryContentResult(ContentResultReq req) throws RemoteException;

    QueryNvodMenuStatusRsp queryNvodMenuStatus(QueryNvodMenuStatusReq req) throws RemoteException;

    QueryNvodStatusRsp queryNvodStatus(QueryNvodStatusReq req) throws RemoteException;

    QueryTstvStatusRsp queryTstvStatus(QueryTstvStatusReq req) throws RemoteException;

    QueryTvodMenuStatusRsp queryTvodMenuStatus(QueryTvodMenuStatusReq req) throws RemoteException;

    QueryTvodStatusRsp queryTvodStatus(QueryTvodStatusReq req) throws RemoteException;

    UpdateNvodMenuRsp updateNvodMenu(UpdateNvodMenuReq req) throws RemoteException;

    UpdateNvodStatusRsp updateNvodStatus(UpdateNvodStatusReq req) throws RemoteException;

    UpdateTstvStatusRsp updateTstvStatus(UpdateTstvStatusReq req) throws RemoteException;

    UpdateTvodMenuRsp updateTvodMenu(UpdateTvodMenuReq req) throws RemoteException;

    UpdateTvodStatusRsp updateTvodStatus(UpdateTvodStatusReq req) throws RemoteException;
}
