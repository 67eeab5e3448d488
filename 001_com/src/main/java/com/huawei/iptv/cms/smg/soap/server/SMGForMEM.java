package com.huawei.iptv.cms.smg.soap.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

import com.huawei.iptv.cms.smg.domain.OperateResult;

/**
 * Remote port of the CMS SMG service for the middleware.
 */
public interface SMGForMEM extends Remote {
    OperateResult epgTemplateConfigResultNotify(String taskId, int operateResult) throws RemoteException;
}
