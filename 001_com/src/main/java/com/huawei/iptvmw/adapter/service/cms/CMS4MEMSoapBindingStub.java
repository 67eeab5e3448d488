/*
 * Client stub that calls the querySubjectInfo operation of a remote SOAP service in rpc/encoded
 * style, sending subject ID strings and returning SubjectInfo beans. The static block builds the
 * single operation description once for the class. The constructor picks or creates the service,
 * records the endpoint and queues type mappings for SubjectInfo, PictureInfo and the two array
 * types. createCall copies the stub's cached settings onto a fresh Call and registers the queued
 * mappings only on the first call. querySubjectInfo then invokes the call and casts or converts
 * the reply.
 */
package com.huawei.iptvmw.adapter.service.cms;

import com.huawei.iptvmw.adapter.service.bean.PictureInfo;
import com.huawei.iptvmw.adapter.service.bean.SubjectInfo;

import java.rmi.RemoteException;

/**
 * Axis client stub of the CMS4MEM port (rpc/encoded): sends querySubjectInfo to the CMS4MEM service.
 */
public class CMS4MEMSoapBindingStub extends org.apache.axis.client.Stub implements CMS4MEM {
    /**
     * Namespace of the SubjectInfo and PictureInfo type names; the type QNames built from it must
     * match those in the service's messages.
     */
    private static final String BEAN_NS = "http://bean.service.adapter.iptvmw.huawei.com";

    /**
     * Namespace of the operation name and of the two array types.
     */
    private static final String SERVICE_NS = "http://service.adapter.iptvmw.huawei.com";

    /**
     * The four vectors are parallel: index i of each describes one type mapping. addBean and
     * addArray fill them and createCall reads them together, so they must grow in step.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();

    private java.util.Vector cachedSerQNames = new java.util.Vector();

    private java.util.Vector cachedSerFactories = new java.util.Vector();

    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * Operation descriptions shared by all instances; querySubjectInfo uses entry 0.
     */
    static org.apache.axis.description.OperationDesc[] _operations;

    static {
        _operations = new org.apache.axis.description.OperationDesc[1];
        org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
        oper.setName("querySubjectInfo");
        // Parameter subjectIDs has an empty namespace and is sent as an encoded string array in
        // the body; the two false flags keep it out of the request and response headers.
        org.apache.axis.description.ParameterDesc param = new org.apache.axis.description.ParameterDesc(
            new javax.xml.namespace.QName("", "subjectIDs"), org.apache.axis.description.ParameterDesc.IN,
            new javax.xml.namespace.QName(SERVICE_NS, "ArrayOf_soapenc_string"), String[].class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(SERVICE_NS, "ArrayOf_tns2_SubjectInfo"));
        oper.setReturnClass(SubjectInfo[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "querySubjectInfoReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;
    }

    /**
     * Leaves the endpoint unset, so querySubjectInfo throws NoEndPointException until an endpoint
     * is given.
     */
    public CMS4MEMSoapBindingStub() throws org.apache.axis.AxisFault {
        this(null);
    }

    public CMS4MEMSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this(null, service);
    }

    public CMS4MEMSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service)
        throws org.apache.axis.AxisFault {
        // A null service is replaced by a new Axis client Service, so calls can still be built
        // from it.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        // The endpoint is only stored here; createCall applies it to each Call.
        super.cachedEndpoint = endpointURL;
        // Only queues the mappings; they are registered on a Call the first time createCall runs.
        addBean(new javax.xml.namespace.QName(BEAN_NS, "SubjectInfo"), SubjectInfo.class);
        addBean(new javax.xml.namespace.QName(BEAN_NS, "PictureInfo"), PictureInfo.class);
        addArray(new javax.xml.namespace.QName(SERVICE_NS, "ArrayOf_soapenc_string"), String[].class);
        addArray(new javax.xml.namespace.QName(SERVICE_NS, "ArrayOf_tns2_SubjectInfo"), SubjectInfo[].class);
    }

    /**
     * Appends one bean mapping to all four parallel vectors at the same index.
     */
    private void addBean(javax.xml.namespace.QName qName, Class cls) {
        cachedSerQNames.add(qName);
        cachedSerClasses.add(cls);
        cachedSerFactories.add(org.apache.axis.encoding.ser.BeanSerializerFactory.class);
        cachedDeserFactories.add(org.apache.axis.encoding.ser.BeanDeserializerFactory.class);
    }

    /**
     * Same as addBean, but with the array serializer factories used for the encoded array types.
     */
    private void addArray(javax.xml.namespace.QName qName, Class cls) {
        cachedSerQNames.add(qName);
        cachedSerClasses.add(cls);
        cachedSerFactories.add(org.apache.axis.encoding.ser.ArraySerializerFactory.class);
        cachedDeserFactories.add(org.apache.axis.encoding.ser.ArrayDeserializerFactory.class);
    }

    /**
     * Builds a Call from the parent stub. It then copies each cached setting that was set: session
     * flag, credentials, endpoint, timeout, port name and any custom properties.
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
            // firstCall reports true only once per stub, and the lock keeps two threads from both
            // taking that branch. The mappings and the SOAP 1.1 encoding style are therefore
            // registered on the first Call only.
            synchronized (this) {
                if (firstCall()) {
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        // The final false leaves any mapping already registered for the same class
                        // and type name in place.
                        _call.registerTypeMapping((Class) cachedSerClasses.get(i),
                            (javax.xml.namespace.QName) cachedSerQNames.get(i),
                            (Class) cachedSerFactories.get(i), (Class) cachedDeserFactories.get(i), false);
                    }
                }
            }
            return _call;
        } catch (Throwable t) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", t);
        }
    }

    public SubjectInfo[] querySubjectInfo(String[] subjectIDs) throws RemoteException {
        // Fails before any network work when no endpoint was given.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName(SERVICE_NS, "querySubjectInfo"));
        // Headers and attachments set on the stub are added before invoke, and reply attachments
        // are read after it.
        setRequestHeaders(_call);
        setAttachments(_call);
        Object resp = _call.invoke(new Object[] {subjectIDs});
        // invoke may hand back a RemoteException as a value instead of throwing it, so it is
        // rethrown here.
        if (resp instanceof RemoteException) {
            throw (RemoteException) resp;
        }
        extractAttachments(_call);
        // A direct cast covers the usual reply. If the reply arrives as another type, the
        // ClassCastException is caught and JavaUtils.convert builds a SubjectInfo array from it.
        try {
            return (SubjectInfo[]) resp;
        } catch (Exception e) {
            return (SubjectInfo[]) org.apache.axis.utils.JavaUtils.convert(resp, SubjectInfo[].class);
        }
    }
}
