/*
 * JAX-RPC service that reports the endpoint address for the unbound STB query port and builds
 * stubs for it, at that address or a given URL.
 */
package com.huawei.dtvmw.soap;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface QueryUnboundStbIFService
  extends Service {
    public abstract String getQueryUnboundStbIFAddress();

  public abstract QueryUnboundStbIF getQueryUnboundStbIF() throws ServiceException;

  public abstract QueryUnboundStbIF getQueryUnboundStbIF(URL portAddress) throws ServiceException;
}
