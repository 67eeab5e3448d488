/*
 * Declares a JAX-RPC Service that gives its endpoint address and returns IPQAMBindSoapService
 * proxies, either for the default address or for a caller-given URL.
 */
package com.huawei.iptvmw.sms.soap;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface IPQAMBindSoapServiceService extends Service {
    public java.lang.String getIPQAMBindSoapServiceAddress();

    public IPQAMBindSoapService getIPQAMBindSoapService() throws ServiceException;

    public IPQAMBindSoapService getIPQAMBindSoapService(URL portAddress) throws ServiceException;
}
