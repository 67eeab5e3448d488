/*
 * Sends an UpdateCAEntitlementRequest to the ACS over SOAP 1.1 and reads back an
 * UpdateCAEntitlementResponse. The static block describes the single operation once. Each call
 * then builds a new Axis Call, copies in the endpoint and any timeout, and registers bean mappings
 * for both bean classes. It attaches the operation description and invokes it with the request as
 * the one argument.
 */
package com.huawei.iptvmw.epg.adapter.acs.soap;

import com.huawei.iptvmw.epg.adapter.acs.bean.UpdateCAEntitlementRequest;
import com.huawei.iptvmw.epg.adapter.acs.bean.UpdateCAEntitlementResponse;

/**
 * Axis 1.4 client stub of UpdateCAEntitlementIF (rpc/encoded, beans under BEAN_NAMESPACE).
 */
public class UpdateCAEntitlementIFSoapBindingStub extends org.apache.axis.client.Stub implements UpdateCAEntitlementIF
{
    public static final String SERVICE_NAMESPACE = "http://soap.acs.adapter.epg.iptvmw.huawei.com";

    public static final String BEAN_NAMESPACE = "http://bean.acs.adapter.epg.iptvmw.huawei.com";

    /**
     * Each class is mapped under BEAN_NAMESPACE with its simple name as the local part, which has
     * to match the parameter and return type names in the operation description.
     */
    public static final Class<?>[] BEAN_CLASSES = {UpdateCAEntitlementRequest.class, UpdateCAEntitlementResponse.class};

    /**
     * Shared by every stub instance; it is built once in the static block and not changed
     * afterwards.
     */
    static org.apache.axis.description.OperationDesc operation;

    static
    {
        operation = new org.apache.axis.description.OperationDesc();
        operation.setName("getUpdateCAEntitlementResponse");
        operation.addParameter(new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"),
            org.apache.axis.description.ParameterDesc.IN,
            new javax.xml.namespace.QName(BEAN_NAMESPACE, "UpdateCAEntitlementRequest"), UpdateCAEntitlementRequest.class,
            false, false));
        operation.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "UpdateCAEntitlementResponse"));
        operation.setReturnClass(UpdateCAEntitlementResponse.class);
        operation.setReturnQName(new javax.xml.namespace.QName("", "getUpdateCAEntitlementResponseReturn"));
        operation.setStyle(org.apache.axis.constants.Style.RPC);
        operation.setUse(org.apache.axis.constants.Use.ENCODED);
    }

    /**
     * A null service is replaced by a new Axis Service. The endpoint is only stored here and is
     * checked for null when the operation is called.
     */
    public UpdateCAEntitlementIFSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service)
        throws org.apache.axis.AxisFault
    {
        super.service = null == service ? new org.apache.axis.client.Service() : service;
        super.cachedEndpoint = endpointURL;
    }

    public UpdateCAEntitlementResponse getUpdateCAEntitlementResponse(UpdateCAEntitlementRequest req)
        throws java.rmi.RemoteException
    {
        if (super.cachedEndpoint == null)
        {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call;
        try
        {
            _call = super._createCall();
        }
        catch (javax.xml.rpc.ServiceException e)
        {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", e);
        }
        _call.setTargetEndpointAddress(super.cachedEndpoint);
        if (super.cachedTimeout != null)
        {
            _call.setTimeout(super.cachedTimeout);
        }
        _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
        // Mappings go on each Call because every Call here is newly created. For example,
        // UpdateCAEntitlementRequest is bound to the QName whose local part is
        // UpdateCAEntitlementRequest.
        for (Class<?> cls : BEAN_CLASSES)
        {
            javax.xml.namespace.QName qName = new javax.xml.namespace.QName(BEAN_NAMESPACE, cls.getSimpleName());
            _call.registerTypeMapping(cls, qName, new org.apache.axis.encoding.ser.BeanSerializerFactory(cls, qName),
                new org.apache.axis.encoding.ser.BeanDeserializerFactory(cls, qName), false);
        }
        _call.setOperation(operation);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName(SERVICE_NAMESPACE, operation.getName()));
        Object _resp = _call.invoke(new Object[] {req});
        // A RemoteException returned as the result object is rethrown instead of cast, so callers
        // see it as a failure.
        if (_resp instanceof java.rmi.RemoteException)
        {
            throw (java.rmi.RemoteException)_resp;
        }
        return (UpdateCAEntitlementResponse)_resp;
    }
}
