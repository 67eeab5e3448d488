/*
 * JAX-RPC service that gives the CMS server endpoint address and builds stubs for it, at that
 * address or at a given URL.
 */
package com.huawei.iptv.bss.cms;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface CMSServerService
  extends Service {
    public abstract String getCMSServerAddress();

  public abstract CMSServer getCMSServer() throws ServiceException;

  public abstract CMSServer getCMSServer(URL portAddress) throws ServiceException;
}
