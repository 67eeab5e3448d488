/*
 * Builds client stubs for the AdapterSms4BossSoapService port on top of an Axis client service.
 * The no-argument getter parses the fixed endpoint into a URL and passes it to the URL getter,
 * which builds an AdapterSms4BossSoapServiceSoapBindingStub tied to this locator and labels it
 * with the current WSDD service name. The generic getPort methods build stubs in the same way,
 * either by interface class or by port QName. A name set through the setter applies only to stubs
 * built after the call, because each getter reads the field at that moment.
 */
package com.huawei.iptvmw.adapter.sms;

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

public class AdapterSms4BossSoapServiceServiceLocator extends Service implements AdapterSms4BossSoapServiceService {
	/**
	 * Endpoint used by every getter that takes no URL; reaching another server requires calling
	 * the URL getter directly.
	 */
	private final String AdapterSms4BossSoapService_address = "http://localhost:8082/pms/services/AdapterSms4BossSoapService";

	public String getAdapterSms4BossSoapServiceAddress() {
		return AdapterSms4BossSoapService_address;
	}

	// The WSDD service name defaults to the port name.
	private String AdapterSms4BossSoapServiceWSDDServiceName = "AdapterSms4BossSoapService";

	public String getAdapterSms4BossSoapServiceWSDDServiceName() {
		return AdapterSms4BossSoapServiceWSDDServiceName;
	}
	
	public void setAdapterSms4BossSoapServiceWSDDServiceName(String name) {
		AdapterSms4BossSoapServiceWSDDServiceName = name;
	}
	
	public AdapterSms4BossSoapService getAdapterSms4BossSoapService() throws ServiceException {
		URL endpoint;
		try {
			// A bad address fails here and reaches the caller as a ServiceException that wraps the
			// MalformedURLException.
			endpoint = new URL(AdapterSms4BossSoapService_address);
		}
		catch (MalformedURLException e) {
			throw new ServiceException(e);
		}
		return getAdapterSms4BossSoapService(endpoint);
	}
	
	public AdapterSms4BossSoapService getAdapterSms4BossSoapService(URL portAddress) throws ServiceException {
		try {
			// The stub gets this locator as its service, so stubs from one locator share its
			// settings.
			AdapterSms4BossSoapServiceSoapBindingStub _stub = new AdapterSms4BossSoapServiceSoapBindingStub(portAddress, this);
			_stub.setPortName(getAdapterSms4BossSoapServiceWSDDServiceName());
			return _stub;
		}
		catch (AxisFault e) {
			return null;
		}
	}
	
	/**
	 * For the given interface, get the stub implementation.
	 * If this service has no port for the given interface,
	 * then ServiceException is thrown.
	 */
	public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
		try {
			// isAssignableFrom accepts the service interface and its subinterfaces; a null class
			// makes it throw NullPointerException, which the catch wraps in a ServiceException.
			if (AdapterSms4BossSoapService.class.isAssignableFrom(serviceEndpointInterface)) {
				AdapterSms4BossSoapServiceSoapBindingStub _stub = new AdapterSms4BossSoapServiceSoapBindingStub(new URL(AdapterSms4BossSoapService_address), this);
				_stub.setPortName(getAdapterSms4BossSoapServiceWSDDServiceName());
				return _stub;
			}
		}
		catch (Throwable t) {
			throw new ServiceException(t);
		}
		// Reached when a non-null class cannot be assigned to AdapterSms4BossSoapService.
		throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}
	
	/** 
	 * For the given interface, get the stub implementation.
	 * If this service has no port for the given interface,
	 * then ServiceException is thrown.
	 */
	public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
		if (portName == null) {
			return getPort(serviceEndpointInterface);
		}
		String inputPortName = portName.getLocalPart();
		// Only the local part counts, so a QName with any namespace but this local name gets the
		// default stub, labelled with the WSDD name rather than the given QName.
		if ("AdapterSms4BossSoapService".equals(inputPortName)) {
			return getAdapterSms4BossSoapService();
		}
		else  {
			// For any other name the class must still be compatible with the port, and the stub
			// returned takes the caller's full QName as its port name.
			Remote _stub = getPort(serviceEndpointInterface);
			((Stub) _stub).setPortName(portName);
			return _stub;
		}
	}
	
	public QName getServiceName() {
		// Namespace and local name under which this service is identified, separate from the port
		// name.
		return new QName("http://service.adapter.iptvmw.huawei.com", "AdapterSms4BossSoapServiceService");
	}
	
	/**
	 * Filled on the first getPorts call and reused by later calls; it holds one QName with no
	 * namespace.
	 */
	private HashSet ports = null;
	
	public Iterator getPorts() {
		if (ports == null) {
			ports = new HashSet();
			ports.add(new QName("AdapterSms4BossSoapService"));
		}
		return ports.iterator();
	}
	
}
