/*
 * Declares a JAX-RPC Service giving its endpoint address and EPGDataSync proxies, either for the
 * default address or for a given URL.
 */
package com.huawei.iptvmw.epg.soap;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface EPGDataSyncService extends Service {
    public java.lang.String getEPGSyncAddress();

    public EPGDataSync getEPGSync() throws ServiceException;

    public EPGDataSync getEPGSync(URL portAddress) throws ServiceException;
}
