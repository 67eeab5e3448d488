/*
 * JAX-RPC service that gives the endpoint address for the MEM4OMS port and builds stubs for it, at
 * that address or at a given URL.
 */
package com.huawei.iptv.service;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface MEM4OMSSoapService
  extends Service {
    public abstract String getMEM4OMSServiceAddress();

  public abstract MEM4OMSSoap getMEM4OMSService() throws ServiceException;

  public abstract MEM4OMSSoap getMEM4OMSService(URL portAddress) throws ServiceException;
}
