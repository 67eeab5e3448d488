/*
 * Axis client-side service locator that builds CMS4MEMSoapBindingStub proxies for the CMS4MEM
 * interface. getCMS4MEM() turns the fixed address field into a URL and hands it to
 * getCMS4MEM(URL), which creates the stub and names its port after the WSDD service name. The
 * getPort variants choose a stub by interface class or by port QName and route back through these
 * same builders. The WSDD name is mutable through its setter and is read each time a stub is made,
 * so a change affects only stubs created afterwards.
 */
package com.huawei.iptvmw.adapter.service.cms;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class CMS4MEMServiceLocator extends Service implements CMS4MEMService {

    public String getCMS4MEMAddress() {
        return CMS4MEM_address;
    }

    private final String CMS4MEM_address = "http://10.164.72.122:8080/mdmc/services/CMS4MEM";

    public String getCMS4MEMWSDDServiceName() {
        return CMS4MEMWSDDServiceName;
    }

    public void setCMS4MEMWSDDServiceName(String name) {
        CMS4MEMWSDDServiceName = name;
    }

    private String CMS4MEMWSDDServiceName = "CMS4MEM";

    /**
     * A malformed address surfaces to the caller as ServiceException wrapping the
     * MalformedURLException, not as the checked URL exception itself.
     */
    public CMS4MEM getCMS4MEM() throws ServiceException {
        URL endpoint;
        try {
            endpoint = new URL(CMS4MEM_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getCMS4MEM(endpoint);
    }

    /**
     * When the stub constructor raises AxisFault this returns null instead of throwing, so callers
     * receive a null proxy and must check for it.
     */
    public CMS4MEM getCMS4MEM(URL portAddress) throws ServiceException {
        try {
            CMS4MEMSoapBindingStub _stub = new CMS4MEMSoapBindingStub(portAddress, this);
            _stub.setPortName(getCMS4MEMWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
    }

    /**
     * isAssignableFrom is true only for CMS4MEM itself or a subtype of it; passing a wider type
     * such as Remote, or null, falls through to the "no stub implementation" exception. Any
     * failure inside the try, including a bad address, is rethrown wrapped in ServiceException.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            if (CMS4MEM.class.isAssignableFrom(serviceEndpointInterface)) {
                CMS4MEMSoapBindingStub _stub = new CMS4MEMSoapBindingStub(new URL(CMS4MEM_address), this);
                _stub.setPortName(getCMS4MEMWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  "
                + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * A null port name falls back to lookup by interface; a local part of "CMS4MEM" goes through
     * getCMS4MEM and can yield null; any other name gets a stub by interface whose port name is
     * then overwritten with the given QName.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        if ("CMS4MEM".equals(inputPortName)) {
            return getCMS4MEM();
        }
        else {
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://service.adapter.iptvmw.huawei.com", "CMS4MEMService");
    }

    private HashSet ports = null;

    /**
     * The set is built on first call and holds one QName, so every iterator returned lists exactly
     * the "CMS4MEM" port.
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("CMS4MEM"));
        }
        return ports.iterator();
    }

}
