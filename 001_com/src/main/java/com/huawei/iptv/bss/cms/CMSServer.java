/*
 * Remote interface with four sync calls, for area, service, SP and user group data. Each takes its
 * own request type and returns its own response type, and any of them can throw RemoteException.
 */
package com.huawei.iptv.bss.cms;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface CMSServer
  extends Remote {
  public AreaInfoSyncRsp syncAreaInfo(AreaInfoSyncReq areaInfoSyncReq)
          throws RemoteException;

  public ServiceInfoSyncRsp syncServiceInfo(ServiceInfoSyncReq serviceInfoSyncReq)
          throws RemoteException;

  public SPInfoSyncRsp syncSpInfo(SPInfoSyncReq spInfoSyncReq)
          throws RemoteException;

  public UserGroupSyncRsp syncUserGroupInfo(UserGroupSyncReq userGroupSyncReq)
          throws RemoteException;
}
