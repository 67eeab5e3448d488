/*
 * Axis server skeleton that exposes CMS4MEM over SOAP by forwarding each call to a delegate
 * implementation. A static block describes the querySubjectInfo operation once per class load and
 * registers it both in an ordered collection and in a map from operation name to a list of
 * descriptors. Axis can read these descriptors through the two static lookups to match incoming
 * requests. The delegate is either supplied by the caller or defaults to CMS4MEMSoapBindingImpl.
 */
package com.huawei.iptvmw.adapter.service.cms;

import com.huawei.iptvmw.adapter.service.bean.SubjectInfo;

public class CMS4MEMSoapBindingSkeleton implements CMS4MEM, org.apache.axis.wsdl.Skeleton {
    private CMS4MEM impl;

    /**
     * Maps an operation name to a List of its descriptors, so overloaded operations sharing one
     * name can coexist; unknown names return null from getOperationDescByName.
     */
    private static java.util.Map _myOperations = new java.util.Hashtable();

    private static java.util.Collection _myOperationsList = new java.util.ArrayList();

    /**
     * Returns List of OperationDesc objects with this name
     */
    public static java.util.List getOperationDescByName(java.lang.String methodName) {
        return (java.util.List) _myOperations.get(methodName);
    }

    /**
     * Returns Collection of OperationDescs
     */
    public static java.util.Collection getOperationDescs() {
        return _myOperationsList;
    }

    /**
     * Without an argument the skeleton delegates to CMS4MEMSoapBindingImpl, so whatever that class
     * returns is what SOAP clients receive.
     */
    public CMS4MEMSoapBindingSkeleton() {
        this.impl = new CMS4MEMSoapBindingImpl();
    }

    public CMS4MEMSoapBindingSkeleton(CMS4MEM impl) {
        this.impl = impl;
    }

    /**
     * Passes the ID array through untouched and returns the delegate's result as is, including
     * null or exceptions.
     */
    public SubjectInfo[] querySubjectInfo(String[] subjectIDs) throws java.rmi.RemoteException {
        SubjectInfo[] ret = impl.querySubjectInfo(subjectIDs);
        return ret;
    }

    static {
        // Runs once when the class loads, so the descriptors exist before any static lookup is
        // called.
        org.apache.axis.description.OperationDesc _oper;
        org.apache.axis.description.ParameterDesc[] _params;
        // Single input parameter "subjectIDs", typed as a SOAP-encoded string array mapped to
        // String[]; the two false flags mark it as carried neither in a request nor in a response
        // header.
        _params = new org.apache.axis.description.ParameterDesc[] { new org.apache.axis.description.ParameterDesc(
                new javax.xml.namespace.QName("",
                        "subjectIDs"),
                org.apache.axis.description.ParameterDesc.IN,
                new javax.xml.namespace.QName("http://service.adapter.iptvmw.huawei.com",
                        "ArrayOf_soapenc_string"),
                java.lang.String[].class,
                false,
                false) };
        _oper = new org.apache.axis.description.OperationDesc("querySubjectInfo",
                _params,
                new javax.xml.namespace.QName("",
                        "querySubjectInfoReturn"));
        _oper
                .setReturnType(new javax.xml.namespace.QName("http://service.adapter.iptvmw.huawei.com",
                        "ArrayOf_tns2_SubjectInfo"));

        _oper.setElementQName(new javax.xml.namespace.QName("http://service.adapter.iptvmw.huawei.com",
                "querySubjectInfo"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        // Creates the per-name list on first registration, then appends, so a second descriptor
        // under the same name would join the existing list rather than replace it.
        if (_myOperations.get("querySubjectInfo") == null) {
            _myOperations.put("querySubjectInfo", new java.util.ArrayList());
        }
        ((java.util.List) _myOperations.get("querySubjectInfo")).add(_oper);
    }

}
