/*
 * JAX-RPC service that gives the data sync endpoint address and builds stubs for it, at that
 * address or at a caller-given URL.
 */
package com.huawei.dtvmw.soap;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface DataSyncService
  extends Service {
    public abstract String getDataSyncAddress();

  public abstract DataSync getDataSync() throws ServiceException;

  public abstract DataSync getDataSync(URL portAddress) throws ServiceException;
}
