/*
 * Builds Axis client stubs for the TVMS notification port. The no-argument getter turns the fixed
 * local address into a URL and delegates to the URL-taking getter, which wraps that address and
 * this service in a new stub and names its port. Axis faults and malformed addresses are both
 * rethrown as ServiceException, so callers handle a single exception type.
 */
package com.huawei.iptvmw.adapter.tvms;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;

/**
 * Client-side locator. Each stub it returns targets the default address below unless a URL is
 * passed in.
 */
public class BesTV2TVMSNotifyServiceLocator extends Service implements BesTV2TVMSNotifyService
{
    private static final long serialVersionUID = 1L;

    /**
     * Read both by the address getter and by the no-argument stub getter, so changing it moves the
     * default target of every stub built without a URL.
     */
    private final String BesTV2TVMSNotify_address = "http://127.0.0.1:8080/TVMS/services/BesTV2TVMSNotify";

    public String getBesTV2TVMSNotifyAddress()
    {
        return BesTV2TVMSNotify_address;
    }

    public BesTV2TVMSNotify getBesTV2TVMSNotify() throws ServiceException
    {
        try
        {
            return getBesTV2TVMSNotify(new URL(BesTV2TVMSNotify_address));
        }
        catch (MalformedURLException e)
        {
            throw new ServiceException(e);
        }
    }

    public BesTV2TVMSNotify getBesTV2TVMSNotify(URL portAddress) throws ServiceException
    {
        try
        {
            BesTV2TVMSNotifySoapBindingStub _stub = new BesTV2TVMSNotifySoapBindingStub(portAddress, this);
            _stub.setPortName("BesTV2TVMSNotify");
            return _stub;
        }
        catch (AxisFault e)
        {
            throw new ServiceException(e);
        }
    }

    public QName getServiceName()
    {
        return new QName(BesTV2TVMSNotifySoapBindingStub.NAMESPACE, "BesTV2TVMSNotifyService");
    }
}
