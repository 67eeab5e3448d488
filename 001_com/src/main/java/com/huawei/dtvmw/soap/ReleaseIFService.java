/*
 * JAX-RPC service that gives the release port's endpoint address and builds stubs for it, at that
 * address or at a given URL.
 */
package com.huawei.dtvmw.soap;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ReleaseIFService
  extends Service {
    public abstract String getReleaseIFAddress();

  public abstract ReleaseIF getReleaseIF() throws ServiceException;

  public abstract ReleaseIF getReleaseIF(URL portAddress) throws ServiceException;
}
