/*
 * JAX-RPC service that gives the pre-play port's endpoint address and builds stubs for it, at that
 * address or at a given URL.
 */
package com.huawei.dtvmw.soap;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface PrePlayIFService
  extends Service {
    public abstract String getPrePlayIFAddress();

  public abstract PrePlayIF getPrePlayIF() throws ServiceException;

  public abstract PrePlayIF getPrePlayIF(URL portAddress) throws ServiceException;
}
