/*
 * JAX-RPC service that gives the allocation port's default endpoint address and builds stubs for
 * it, either at that address or at a given URL.
 */
package com.huawei.dtvmw.soap;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface AllocateIFService
  extends Service {
    public abstract String getAllocateIFAddress();

  public abstract AllocateIF getAllocateIF() throws ServiceException;

  public abstract AllocateIF getAllocateIF(URL portAddress) throws ServiceException;
}
