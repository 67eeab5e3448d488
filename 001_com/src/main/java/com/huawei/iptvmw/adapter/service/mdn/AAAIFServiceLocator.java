/*
 * Builds client stubs for the AAAIF accounting port on top of an Axis client service. The
 * no-argument getter turns the fixed endpoint into a URL and passes it to the URL getter, which
 * builds an AAAIFSoapBindingStub tied to this service and labels it with the current WSDD service
 * name. Both generic getPort methods use the same stub construction, so a name set through the
 * setter applies to every stub built after that call.
 */
package com.huawei.iptvmw.adapter.service.mdn;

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

public class AAAIFServiceLocator extends Service implements AAAIFService {
	/**
	 * Endpoint used by every getter that takes no URL, so a caller that needs another host must
	 * pass its own URL.
	 */
	private final String AAAIF_address = "http://localhost:8080/WebServiceTest/services/AAAIF";

	public String getAAAIFAddress() {
		return AAAIF_address;
	}

	// The WSDD service name defaults to the port name.
	private String AAAIFWSDDServiceName = "AAAIF";

	public String getAAAIFWSDDServiceName() {
		return AAAIFWSDDServiceName;
	}
	
	public void setAAAIFWSDDServiceName(String name) {
		AAAIFWSDDServiceName = name;
	}
	
	public AAAIF getAAAIF() throws ServiceException {
		URL endpoint;
		try {
			// A malformed address comes back to the caller as a ServiceException that wraps the
			// MalformedURLException.
			endpoint = new URL(AAAIF_address);
		}
		catch (MalformedURLException e) {
			throw new ServiceException(e);
		}
		return getAAAIF(endpoint);
	}
	
	public AAAIF getAAAIF(URL portAddress) throws ServiceException {
		try {
			AAAIFSoapBindingStub _stub = new AAAIFSoapBindingStub(portAddress, this);
			// The name is read on each call, so a change made with setAAAIFWSDDServiceName applies
			// only to stubs built afterwards.
			_stub.setPortName(getAAAIFWSDDServiceName());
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
			// isAssignableFrom accepts AAAIF and its subinterfaces; a null class makes it throw
			// NullPointerException, which the catch below wraps in a ServiceException.
			if (AAAIF.class.isAssignableFrom(serviceEndpointInterface)) {
				AAAIFSoapBindingStub _stub = new AAAIFSoapBindingStub(new URL(AAAIF_address), this);
				_stub.setPortName(getAAAIFWSDDServiceName());
				return _stub;
			}
		}
		catch (Throwable t) {
			throw new ServiceException(t);
		}
		// Reached when a non-null class cannot be assigned to AAAIF.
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
		// Only the local part is compared, so the namespace of portName has no effect; a match
		// returns the default stub labelled with the WSDD name rather than with portName.
		if ("AAAIF".equals(inputPortName)) {
			return getAAAIF();
		}
		else  {
			// Any other name still needs an AAAIF-compatible class, and that stub then carries the
			// caller's full QName as its port name.
			Remote _stub = getPort(serviceEndpointInterface);
			((Stub) _stub).setPortName(portName);
			return _stub;
		}
	}
	
	public QName getServiceName() {
		return new QName("http://soap.mdn.adapter.epg.magicsight.huawei.com", "AAAIFService");
	}
	
	/**
	 * Built on the first getPorts call and reused by later calls; it holds the one port name.
	 */
	private HashSet ports = null;
	
	public Iterator getPorts() {
		if (ports == null) {
			ports = new HashSet();
			ports.add(new QName("AAAIF"));
		}
		return ports.iterator();
	}
	
}
