/*
 * Declares a JAX-RPC Service that reports its endpoint address as a string and returns
 * SRMSoapAppSoapBindingIF proxies for that default address or for a caller-supplied URL.
 */
package com.huawei.iptvmw.ecs.srmserver;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface SRMSoapAppSoapBindingIFService extends Service {
    public java.lang.String getSRMSoapAppSoapBindingIFAddress();

    public SRMSoapAppSoapBindingIF getSRMSoapAppSoapBindingIF() throws ServiceException;

    public SRMSoapAppSoapBindingIF getSRMSoapAppSoapBindingIF(URL portAddress) throws ServiceException;
}
