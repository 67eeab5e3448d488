/*
 * Hands out points-service stubs bound to a URL chosen by the caller, each using this Axis service
 * to create its calls. An AxisFault raised while building the stub is rethrown as
 * ServiceException, and getServiceName reuses the stub's namespace for the service QName.
 */
package com.huawei.iptvmw.bssanhui.soapservice.service;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;

/**
 * Client-side locator; the caller always passes the BSS address.
 */
public class BSS4MEMSoapServiceLocator extends Service implements BSS4MEMSoapService {
    private static final long serialVersionUID = 1L;

    public BSS4MEMSoap getBSS4MEMSoap(URL portAddress) throws ServiceException {
        try {
            BSS4MEMSoapSoapBindingStub _stub = new BSS4MEMSoapSoapBindingStub(portAddress, this);
            _stub.setPortName("BSS4MEMSoap");
            return _stub;
        } catch (AxisFault e) {
            throw new ServiceException(e);
        }
    }

    public QName getServiceName() {
        return new QName(BSS4MEMSoapSoapBindingStub.NAMESPACE, "BSS4MEMSoapService");
    }
}
