/*
 * Publishes the VOD billing operations as an Apache Axis server skeleton. A static initializer
 * builds one OperationDesc for each of the nine operations, describing its parameters, return type
 * and body element. Each descriptor goes into both a name-keyed map and a flat list, which Axis
 * reads through getOperationDescByName and getOperationDescs. Every business method passes its
 * arguments unchanged to the impl delegate and returns the delegate's result, so all checking and
 * logic live in the delegate. The delegate is the default binding implementation unless another
 * one is handed to the constructor.
 */
package com.huawei.iptvmw.adapter.service;

/**
 * Title: VOD计费业务<br>
 */
public class AdapterSmsVodBossSoapServiceSoapBindingSkeleton implements
		AdapterSmsVodBossSoapService, org.apache.axis.wsdl.Skeleton {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Delegate that receives every call. It is assigned once in a constructor and never replaced,
	 * so a null passed to the second constructor makes each operation fail with
	 * NullPointerException.
	 */
	private AdapterSmsVodBossSoapService impl;
    /**
     * Maps an operation name to a list of OperationDesc. A list lets one name hold several
     * overloads, but each name registered here gets exactly one entry. It is static and filled
     * once, so all skeleton instances share it.
     */
    private static java.util.Map _myOperations = new java.util.Hashtable();
    /**
     * Holds the same descriptors as the map, in the order the static block registers them.
     */
    private static java.util.Collection _myOperationsList = new java.util.ArrayList();
    /**
    * Returns List of OperationDesc objects with this name
    */
    public static java.util.List getOperationDescByName(java.lang.String methodName) {
        // Returns null rather than an empty list for a name that was never registered, so callers
        // must check before iterating; the raw cast assumes every map value is a List, which the
        // static block guarantees.
        return (java.util.List)_myOperations.get(methodName);
    }
    /**
    * Returns Collection of OperationDescs
    */
    public static java.util.Collection getOperationDescs() {
        // Returns the backing collection itself, not a copy, so anything a caller adds to it shows
        // up in every later call.
        return _myOperationsList;
    }
    static {
        // Runs once when the class loads, so all descriptors exist before any instance is created
        // or any request is dispatched. The _oper and _params locals are reused for each operation
        // in turn, and each block must finish registering before the next reassigns them.
        org.apache.axis.description.OperationDesc _oper;
        org.apache.axis.description.ParameterDesc [] _params;
        // Each ParameterDesc gives the unqualified element name, IN mode, the XML schema type, the
        // Java class it binds to, and false for the two header flags, so the value travels in the
        // body rather than a SOAP header.
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "info"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://bean.service.adapter.iptvmw.huawei.com", "VodUserInfo"), com.huawei.iptvmw.adapter.service.bean.VodUserInfo.class, false, false)
        };
        // The first argument must equal the Java method name below, because the operation is
        // invoked by that name. The third argument is the unqualified element that carries the
        // return value.
        _oper = new org.apache.axis.description.OperationDesc("addVodUser", _params, new javax.xml.namespace.QName("", "addVodUserReturn"));
        // This is the XML type the result is written as; it has to correspond to the return type
        // of the matching Java method below.
        _oper.setReturnType(new javax.xml.namespace.QName("http://bean.service.adapter.iptvmw.huawei.com", "VodOperateResult"));
        // The qualified body element in the service namespace that identifies this operation in an
        // incoming request.
        _oper.setElementQName(new javax.xml.namespace.QName("http://service.adapter.iptvmw.huawei.com", "addVodUser"));
        // SOAPAction is empty for every operation, so telling requests apart depends on the body
        // element rather than the HTTP header.
        _oper.setSoapAction("");
        // The descriptor is appended to the flat list before the map, so getOperationDescs yields
        // operations in the order they are declared here.
        _myOperationsList.add(_oper);
        // The list is created on the first registration of a name. A repeated name would be
        // appended to the same list instead of replacing the earlier entry.
        if (_myOperations.get("addVodUser") == null) {
            _myOperations.put("addVodUser", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("addVodUser")).add(_oper);
        // delUser, suspendVODUser and resumeVODUser share this shape: a user ID and a detailParams
        // string, both typed as xsd:string.
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "userID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "detailParams"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false)
        };
        _oper = new org.apache.axis.description.OperationDesc("delUser", _params, new javax.xml.namespace.QName("", "delUserReturn"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://bean.service.adapter.iptvmw.huawei.com", "VodOperateResult"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://service.adapter.iptvmw.huawei.com", "delUser"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("delUser") == null) {
            _myOperations.put("delUser", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("delUser")).add(_oper);
        // modifyVODUserInfo takes a single ModifyUserInfo bean under the capitalised element name
        // UserInfos.
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "UserInfos"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://bean.service.adapter.iptvmw.huawei.com", "ModifyUserInfo"), com.huawei.iptvmw.adapter.service.bean.ModifyUserInfo.class, false, false)
        };
        _oper = new org.apache.axis.description.OperationDesc("modifyVODUserInfo", _params, new javax.xml.namespace.QName("", "modifyVODUserInfoReturn"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://bean.service.adapter.iptvmw.huawei.com", "VodOperateResult"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://service.adapter.iptvmw.huawei.com", "modifyVODUserInfo"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("modifyVODUserInfo") == null) {
            _myOperations.put("modifyVODUserInfo", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("modifyVODUserInfo")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "userID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "detailParams"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false)
        };
        _oper = new org.apache.axis.description.OperationDesc("suspendVODUser", _params, new javax.xml.namespace.QName("", "suspendVODUserReturn"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://bean.service.adapter.iptvmw.huawei.com", "VodOperateResult"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://service.adapter.iptvmw.huawei.com", "suspendVODUser"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("suspendVODUser") == null) {
            _myOperations.put("suspendVODUser", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("suspendVODUser")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "userID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "detailParams"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false)
        };
        _oper = new org.apache.axis.description.OperationDesc("resumeVODUser", _params, new javax.xml.namespace.QName("", "resumeVODUserReturn"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://bean.service.adapter.iptvmw.huawei.com", "VodOperateResult"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://service.adapter.iptvmw.huawei.com", "resumeVODUser"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("resumeVODUser") == null) {
            _myOperations.put("resumeVODUser", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("resumeVODUser")).add(_oper);
        // orderProduct and cancelOrderProduct both take an array type from the service namespace
        // that is bound to a Java array of VodUserProductInfo, so one request can carry several
        // products.
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "ProductInfos"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://service.adapter.iptvmw.huawei.com", "ArrayOf_tns1_VodUserProductInfo"), com.huawei.iptvmw.adapter.service.bean.VodUserProductInfo[].class, false, false)
        };
        _oper = new org.apache.axis.description.OperationDesc("orderProduct", _params, new javax.xml.namespace.QName("", "orderProductReturn"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://bean.service.adapter.iptvmw.huawei.com", "VodOperateResult"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://service.adapter.iptvmw.huawei.com", "orderProduct"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("orderProduct") == null) {
            _myOperations.put("orderProduct", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("orderProduct")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "ProductInfos"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://service.adapter.iptvmw.huawei.com", "ArrayOf_tns1_VodUserProductInfo"), com.huawei.iptvmw.adapter.service.bean.VodUserProductInfo[].class, false, false)
        };
        _oper = new org.apache.axis.description.OperationDesc("cancelOrderProduct", _params, new javax.xml.namespace.QName("", "cancelOrderProductReturn"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://bean.service.adapter.iptvmw.huawei.com", "VodOperateResult"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://service.adapter.iptvmw.huawei.com", "cancelOrderProduct"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("cancelOrderProduct") == null) {
            _myOperations.put("cancelOrderProduct", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("cancelOrderProduct")).add(_oper);
        // checkTotalCDR and checkDetailCDR take the same four strings: start time, end time, sn
        // and detailParams.
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "startTime"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "endTime"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "sn"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "detailParams"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false)
        };
        _oper = new org.apache.axis.description.OperationDesc("checkTotalCDR", _params, new javax.xml.namespace.QName("", "checkTotalCDRReturn"));
        // This is the only operation whose result type is VodOperateCheckCDRResult.
        // checkDetailCDR, despite identical parameters, returns VodOperateResult.
        _oper.setReturnType(new javax.xml.namespace.QName("http://bean.service.adapter.iptvmw.huawei.com", "VodOperateCheckCDRResult"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://service.adapter.iptvmw.huawei.com", "checkTotalCDR"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("checkTotalCDR") == null) {
            _myOperations.put("checkTotalCDR", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("checkTotalCDR")).add(_oper);
        _params = new org.apache.axis.description.ParameterDesc [] {
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "startTime"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "endTime"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "sn"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
            new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "detailParams"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false)
        };
        _oper = new org.apache.axis.description.OperationDesc("checkDetailCDR", _params, new javax.xml.namespace.QName("", "checkDetailCDRReturn"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://bean.service.adapter.iptvmw.huawei.com", "VodOperateResult"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://service.adapter.iptvmw.huawei.com", "checkDetailCDR"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("checkDetailCDR") == null) {
            _myOperations.put("checkDetailCDR", new java.util.ArrayList());
        }
        ((java.util.List)_myOperations.get("checkDetailCDR")).add(_oper);
    }
    /**
     * The no-argument constructor builds a fresh default implementation for each skeleton
     * instance. It is the constructor available when the skeleton is instantiated reflectively.
     */
    public AdapterSmsVodBossSoapServiceSoapBindingSkeleton() {
        this.impl = new AdapterSmsVodBossSoapServiceSoapBindingImpl();
    }
    /**
     * Lets a caller supply any AdapterSmsVodBossSoapService as the delegate in place of the
     * default one.
     */
    public AdapterSmsVodBossSoapServiceSoapBindingSkeleton(AdapterSmsVodBossSoapService impl) {
        this.impl = impl;
    }
    /**
     * This method and the eight after it forward to impl with the same arguments and return its
     * result untouched. A RemoteException or runtime exception thrown by the delegate propagates
     * to the caller.
     */
    public com.huawei.iptvmw.adapter.service.bean.VodOperateResult addVodUser(com.huawei.iptvmw.adapter.service.bean.VodUserInfo info) throws java.rmi.RemoteException
    {
        com.huawei.iptvmw.adapter.service.bean.VodOperateResult ret = impl.addVodUser(info);
        return ret;
    }
    public com.huawei.iptvmw.adapter.service.bean.VodOperateResult delUser(java.lang.String userID, java.lang.String detailParams) throws java.rmi.RemoteException
    {
        com.huawei.iptvmw.adapter.service.bean.VodOperateResult ret = impl.delUser(userID, detailParams);
        return ret;
    }
    public com.huawei.iptvmw.adapter.service.bean.VodOperateResult modifyVODUserInfo(com.huawei.iptvmw.adapter.service.bean.ModifyUserInfo userInfos) throws java.rmi.RemoteException
    {
        com.huawei.iptvmw.adapter.service.bean.VodOperateResult ret = impl.modifyVODUserInfo(userInfos);
        return ret;
    }
    public com.huawei.iptvmw.adapter.service.bean.VodOperateResult suspendVODUser(java.lang.String userID, java.lang.String detailParams) throws java.rmi.RemoteException
    {
        com.huawei.iptvmw.adapter.service.bean.VodOperateResult ret = impl.suspendVODUser(userID, detailParams);
        return ret;
    }
    public com.huawei.iptvmw.adapter.service.bean.VodOperateResult resumeVODUser(java.lang.String userID, java.lang.String detailParams) throws java.rmi.RemoteException
    {
        com.huawei.iptvmw.adapter.service.bean.VodOperateResult ret = impl.resumeVODUser(userID, detailParams);
        return ret;
    }
    public com.huawei.iptvmw.adapter.service.bean.VodOperateResult orderProduct(com.huawei.iptvmw.adapter.service.bean.VodUserProductInfo[] productInfos) throws java.rmi.RemoteException
    {
        com.huawei.iptvmw.adapter.service.bean.VodOperateResult ret = impl.orderProduct(productInfos);
        return ret;
    }
    public com.huawei.iptvmw.adapter.service.bean.VodOperateResult cancelOrderProduct(com.huawei.iptvmw.adapter.service.bean.VodUserProductInfo[] productInfos) throws java.rmi.RemoteException
    {
        com.huawei.iptvmw.adapter.service.bean.VodOperateResult ret = impl.cancelOrderProduct(productInfos);
        return ret;
    }
    /**
     * The return type must stay VodOperateCheckCDRResult to match the descriptor registered for
     * checkTotalCDR.
     */
    public com.huawei.iptvmw.adapter.service.bean.VodOperateCheckCDRResult checkTotalCDR(java.lang.String startTime, java.lang.String endTime, java.lang.String sn, java.lang.String detailParams) throws java.rmi.RemoteException
    {
    	com.huawei.iptvmw.adapter.service.bean.VodOperateCheckCDRResult ret = impl.checkTotalCDR(startTime, endTime, sn, detailParams);
        return ret;
    }
    public com.huawei.iptvmw.adapter.service.bean.VodOperateResult checkDetailCDR(java.lang.String startTime, java.lang.String endTime, java.lang.String sn, java.lang.String detailParams) throws java.rmi.RemoteException
    {
        com.huawei.iptvmw.adapter.service.bean.VodOperateResult ret = impl.checkDetailCDR(startTime, endTime, sn, detailParams);
        return ret;
    }
}
