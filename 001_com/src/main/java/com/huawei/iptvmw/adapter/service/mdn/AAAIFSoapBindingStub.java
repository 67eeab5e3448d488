/*
 * Client stub that sends one AccountRequest bean to the remote getAccountResponse operation in
 * rpc/encoded style and returns the AccountResponse bean decoded from the reply. A static block
 * describes the operation once per class. The constructor sets up the service and endpoint and
 * queues bean mappings for the two types. createCall turns the stub's cached settings into a Call
 * and registers those mappings on the first Call only.
 */
package com.huawei.iptvmw.adapter.service.mdn;

import com.huawei.iptvmw.adapter.service.bean.AccountRequest;
import com.huawei.iptvmw.adapter.service.bean.AccountResponse;

import java.rmi.RemoteException;

/**
 * Axis client stub of the AAAIF port (rpc/encoded): sends getAccountResponse to the AAAIF service.
 */
public class AAAIFSoapBindingStub extends org.apache.axis.client.Stub implements AAAIF {
    /**
     * Namespace of the AccountRequest and AccountResponse type names; it differs from SERVICE_NS,
     * which names the operation.
     */
    private static final String BEAN_NS = "http://aaadata.mdn.adapter.epg.magicsight.huawei.com";

    private static final String SERVICE_NS = "http://soap.mdn.adapter.epg.magicsight.huawei.com";

    /**
     * Parallel vectors: entry i in each of the four describes the same mapping, and addBean only
     * ever appends to all of them together.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();

    private java.util.Vector cachedSerQNames = new java.util.Vector();

    private java.util.Vector cachedSerFactories = new java.util.Vector();

    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * Filled by the static block; getAccountResponse uses its only entry.
     */
    static org.apache.axis.description.OperationDesc[] _operations;

    static {
        _operations = new org.apache.axis.description.OperationDesc[1];
        org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getAccountResponse");
        // One input parameter named req, typed as the AccountRequest bean and carried in the body,
        // not in a header.
        org.apache.axis.description.ParameterDesc param = new org.apache.axis.description.ParameterDesc(
            new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN,
            new javax.xml.namespace.QName(BEAN_NS, "AccountRequest"), AccountRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NS, "AccountResponse"));
        oper.setReturnClass(AccountResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getAccountResponseReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;
    }

    /**
     * Leaves the endpoint null, so getAccountResponse throws NoEndPointException until an endpoint
     * is set.
     */
    public AAAIFSoapBindingStub() throws org.apache.axis.AxisFault {
        this(null);
    }

    public AAAIFSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this(null, service);
    }

    public AAAIFSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service)
        throws org.apache.axis.AxisFault {
        // With no service given, a new Axis client Service is created.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        // Kept on the stub and copied to each Call by createCall.
        super.cachedEndpoint = endpointURL;
        addBean(new javax.xml.namespace.QName(BEAN_NS, "AccountRequest"), AccountRequest.class);
        addBean(new javax.xml.namespace.QName(BEAN_NS, "AccountResponse"), AccountResponse.class);
    }

    /**
     * Adds one entry to each of the four vectors, keeping their indexes aligned.
     */
    private void addBean(javax.xml.namespace.QName qName, Class cls) {
        cachedSerQNames.add(qName);
        cachedSerClasses.add(cls);
        cachedSerFactories.add(org.apache.axis.encoding.ser.BeanSerializerFactory.class);
        cachedDeserFactories.add(org.apache.axis.encoding.ser.BeanDeserializerFactory.class);
    }

    /**
     * Each Call gets the stub's session flag, credentials, endpoint, timeout, port name and custom
     * properties, each copied only when it is set.
     */
    protected org.apache.axis.client.Call createCall() throws RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The lock makes the firstCall check and the registration one step, so the mappings
            // and the SOAP 1.1 encoding style are registered on this stub's first Call only.
            synchronized (this) {
                if (firstCall()) {
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        // Passing false leaves any mapping already registered for the same class
                        // and type name in place.
                        _call.registerTypeMapping((Class) cachedSerClasses.get(i),
                            (javax.xml.namespace.QName) cachedSerQNames.get(i),
                            (Class) cachedSerFactories.get(i), (Class) cachedDeserFactories.get(i), false);
                    }
                }
            }
            return _call;
        } catch (Throwable t) {
            // Checked and unchecked failures alike surface as an AxisFault.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", t);
        }
    }

    public AccountResponse getAccountResponse(AccountRequest req) throws RemoteException {
        // Checked before any Call is built.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName(SERVICE_NS, "getAccountResponse"));
        setRequestHeaders(_call);
        setAttachments(_call);
        // The request bean is the only argument. A RemoteException returned as a value instead of
        // thrown is rethrown next.
        Object resp = _call.invoke(new Object[] {req});
        if (resp instanceof RemoteException) {
            throw (RemoteException) resp;
        }
        // Reply attachments are read only after a normal response.
        extractAttachments(_call);
        // If the reply is not already an AccountResponse, the ClassCastException is caught and
        // JavaUtils.convert tries to turn the reply into one.
        try {
            return (AccountResponse) resp;
        } catch (Exception e) {
            return (AccountResponse) org.apache.axis.utils.JavaUtils.convert(resp, AccountResponse.class);
        }
    }
}
