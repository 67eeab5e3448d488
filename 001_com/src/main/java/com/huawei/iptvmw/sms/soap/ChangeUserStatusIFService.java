/*
 * Declares a JAX-RPC Service that reports its endpoint address and returns ChangeUserStatusIF
 * proxies for that address or for a caller-supplied URL.
 */
package com.huawei.iptvmw.sms.soap;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ChangeUserStatusIFService extends Service {
    public java.lang.String getChangeUserStatusIFAddress();

    public ChangeUserStatusIF getChangeUserStatusIF() throws ServiceException;

    public ChangeUserStatusIF getChangeUserStatusIF(URL portAddress) throws ServiceException;
}
