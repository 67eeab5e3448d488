/*
 * Declares a JAX-RPC Service that reports its endpoint address and returns LicenseIF proxies for
 * it or for a given URL.
 */
package com.huawei.iptvmw.sms.soap;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface LicenseIFService extends Service {
    public java.lang.String getLicenseIFAddress();

    public LicenseIF getLicenseIF() throws ServiceException;

    public LicenseIF getLicenseIF(URL portAddress) throws ServiceException;
}
