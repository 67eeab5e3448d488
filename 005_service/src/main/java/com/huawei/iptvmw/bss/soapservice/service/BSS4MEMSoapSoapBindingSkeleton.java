/*
 * Exposes seven SOAP operations to Apache Axis. Static operation metadata is paired with instance
 * methods that forward each call to a backing implementation. A static initializer runs once when
 * the class loads and builds an OperationDesc for each operation, with one IN parameter bean, a
 * return element and a return type. It records each one both in an ordered collection and in a map
 * from operation name to a list. The two static getters return those same structures, while each
 * instance holds one delegate and passes every request bean straight to it.
 */
package com.huawei.iptvmw.bss.soapservice.service;

/**
 * Implementing both the service interface and the Axis Skeleton marker lets one object be the call
 * target while the static descriptors supply the operation metadata.
 */
public class BSS4MEMSoapSoapBindingSkeleton
		implements BSS4MEMSoap, org.apache.axis.wsdl.Skeleton {
	/**
	 * The delegate that does the real work; it is set only in a constructor and never reassigned,
	 * so each skeleton instance forwards to exactly one implementation.
	 */
	private BSS4MEMSoap impl;
	/**
	 * Maps an operation name to a List of OperationDesc objects, so overloads could share a name,
	 * though each of the seven names here gets one entry. It must be declared above the static
	 * block so it is initialized before that block fills it.
	 */
	private static java.util.Map _myOperations = new java.util.Hashtable();
	/**
	 * Holds every OperationDesc in registration order, and holds the same objects as the map's
	 * lists.
	 */
	private static java.util.Collection _myOperationsList = new java.util.ArrayList();

	/**
	 * Returns List of OperationDesc objects with this name
	 */
	public static java.util.List getOperationDescByName(java.lang.String methodName) {
		// Returns the live list stored in the map, not a copy, so a caller that modifies it
		// changes the shared registry. An unknown name yields null, and a null name makes
		// Hashtable.get throw NullPointerException.
		return (java.util.List)_myOperations.get(methodName);
	}

	/**
	 * Returns Collection of OperationDescs
	 */
	public static java.util.Collection getOperationDescs() {
		// Returns the internal collection itself, ordered as registered below: activateSubscriber
		// first, addMobileSubs last.
		return _myOperationsList;
	}

	static {
		// Both locals are reused for every operation, and each block below overwrites them before
		// registering, so nothing carries over from one operation to the next.
		org.apache.axis.description.OperationDesc _oper;
		org.apache.axis.description.ParameterDesc [] _params;
		// ParameterDesc arguments are: the element QName in the service namespace, IN mode, the
		// XML type in the bean namespace, the Java bean class, and false for both header flags.
		_params = new org.apache.axis.description.ParameterDesc [] {
			new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://service.soapservice.bss.iptvmw.huawei.com", "activateSubscriberReq"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://bean.soapservice.bss.iptvmw.huawei.com", "ActivateSubscriberReq"), com.huawei.iptvmw.bss.soapservice.bean.ActivateSubscriberReq.class, false, false), 
		};
		// The first argument is the Java method name that the descriptor binds to, so renaming a
		// method below needs the same change here. The third argument is the QName of the response
		// element.
		_oper = new org.apache.axis.description.OperationDesc("activateSubscriber", _params, new javax.xml.namespace.QName("http://service.soapservice.bss.iptvmw.huawei.com", "activateSubscriberReturn"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://bean.soapservice.bss.iptvmw.huawei.com", "ActivateSubscriberResp"));
		// The request element QName has an empty namespace, so the body element is described by
		// its local name alone.
		_oper.setElementQName(new javax.xml.namespace.QName("", "activateSubscriber"));
		// An empty SOAPAction ties no action value to this operation.
		_oper.setSoapAction("");
		_myOperationsList.add(_oper);
		// The list is created only on first use of a name, so a later registration under the same
		// name appends instead of replacing.
		if (_myOperations.get("activateSubscriber") == null) {
			_myOperations.put("activateSubscriber", new java.util.ArrayList());
		}
		((java.util.List)_myOperations.get("activateSubscriber")).add(_oper);
		// The same five steps repeat for each remaining operation: build the one-parameter array,
		// describe the operation, set the return type, element and action, then add it to the
		// collection and to the per-name list.
		_params = new org.apache.axis.description.ParameterDesc [] {
			new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://service.soapservice.bss.iptvmw.huawei.com", "updateUserInfoReq"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://bean.soapservice.bss.iptvmw.huawei.com", "UpdateUserInfoReq"), com.huawei.iptvmw.bss.soapservice.bean.UpdateUserInfoReq.class, false, false), 
		};
		_oper = new org.apache.axis.description.OperationDesc("updateUserInfo", _params, new javax.xml.namespace.QName("http://service.soapservice.bss.iptvmw.huawei.com", "updateUserInfoReturn"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://bean.soapservice.bss.iptvmw.huawei.com", "UpdateUserInfoResp"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "updateUserInfo"));
		_oper.setSoapAction("");
		_myOperationsList.add(_oper);
		if (_myOperations.get("updateUserInfo") == null) {
			_myOperations.put("updateUserInfo", new java.util.ArrayList());
		}
		((java.util.List)_myOperations.get("updateUserInfo")).add(_oper);
		_params = new org.apache.axis.description.ParameterDesc [] {
			new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://service.soapservice.bss.iptvmw.huawei.com", "orderProductReq"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://bean.soapservice.bss.iptvmw.huawei.com", "OrderProductReq"), com.huawei.iptvmw.bss.soapservice.bean.OrderProductReq.class, false, false), 
		};
		_oper = new org.apache.axis.description.OperationDesc("orderProduct", _params, new javax.xml.namespace.QName("http://service.soapservice.bss.iptvmw.huawei.com", "orderProductReturn"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://bean.soapservice.bss.iptvmw.huawei.com", "OrderProductResp"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "orderProduct"));
		_oper.setSoapAction("");
		_myOperationsList.add(_oper);
		if (_myOperations.get("orderProduct") == null) {
			_myOperations.put("orderProduct", new java.util.ArrayList());
		}
		((java.util.List)_myOperations.get("orderProduct")).add(_oper);
		_params = new org.apache.axis.description.ParameterDesc [] {
			new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://service.soapservice.bss.iptvmw.huawei.com", "serviceAuthReq"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://bean.soapservice.bss.iptvmw.huawei.com", "ServiceAuthReq"), com.huawei.iptvmw.bss.soapservice.bean.ServiceAuthReq.class, false, false), 
		};
		_oper = new org.apache.axis.description.OperationDesc("serviceAuth", _params, new javax.xml.namespace.QName("http://service.soapservice.bss.iptvmw.huawei.com", "serviceAuthReturn"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://bean.soapservice.bss.iptvmw.huawei.com", "ServiceAuthResp"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "serviceAuth"));
		_oper.setSoapAction("");
		_myOperationsList.add(_oper);
		if (_myOperations.get("serviceAuth") == null) {
			_myOperations.put("serviceAuth", new java.util.ArrayList());
		}
		((java.util.List)_myOperations.get("serviceAuth")).add(_oper);
		_params = new org.apache.axis.description.ParameterDesc [] {
			new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://service.soapservice.bss.iptvmw.huawei.com", "activateUserReq"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://bean.soapservice.bss.iptvmw.huawei.com", "ActivateUserReq"), com.huawei.iptvmw.bss.soapservice.bean.ActivateUserReq.class, false, false), 
		};
		_oper = new org.apache.axis.description.OperationDesc("activateUser", _params, new javax.xml.namespace.QName("http://service.soapservice.bss.iptvmw.huawei.com", "activateUserReturn"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://bean.soapservice.bss.iptvmw.huawei.com", "ActivateUserResp"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "activateUser"));
		_oper.setSoapAction("");
		_myOperationsList.add(_oper);
		if (_myOperations.get("activateUser") == null) {
			_myOperations.put("activateUser", new java.util.ArrayList());
		}
		((java.util.List)_myOperations.get("activateUser")).add(_oper);
		_params = new org.apache.axis.description.ParameterDesc [] {
			new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://service.soapservice.bss.iptvmw.huawei.com", "queryAvailableRewardPointsReq"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://bean.soapservice.bss.iptvmw.huawei.com", "QueryAvailableRewardPointsReq"), com.huawei.iptvmw.bss.soapservice.bean.QueryAvailableRewardPointsReq.class, false, false), 
		};
		_oper = new org.apache.axis.description.OperationDesc("queryAvailableRewardPoints", _params, new javax.xml.namespace.QName("http://service.soapservice.bss.iptvmw.huawei.com", "queryAvailableRewardPointsReturn"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://bean.soapservice.bss.iptvmw.huawei.com", "QueryAvailableRewardPointsResp"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "queryAvailableRewardPoints"));
		_oper.setSoapAction("");
		_myOperationsList.add(_oper);
		if (_myOperations.get("queryAvailableRewardPoints") == null) {
			_myOperations.put("queryAvailableRewardPoints", new java.util.ArrayList());
		}
		((java.util.List)_myOperations.get("queryAvailableRewardPoints")).add(_oper);
		_params = new org.apache.axis.description.ParameterDesc [] {
			new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://service.soapservice.bss.iptvmw.huawei.com", "addMobileSubsReq"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://bean.soapservice.bss.iptvmw.huawei.com", "AddMobileSubsReq"), com.huawei.iptvmw.bss.soapservice.bean.AddMobileSubsReq.class, false, false), 
		};
		_oper = new org.apache.axis.description.OperationDesc("addMobileSubs", _params, new javax.xml.namespace.QName("http://service.soapservice.bss.iptvmw.huawei.com", "addMobileSubsReturn"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://bean.soapservice.bss.iptvmw.huawei.com", "AddMobileSubsResp"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "addMobileSubs"));
		_oper.setSoapAction("");
		_myOperationsList.add(_oper);
		if (_myOperations.get("addMobileSubs") == null) {
			_myOperations.put("addMobileSubs", new java.util.ArrayList());
		}
		((java.util.List)_myOperations.get("addMobileSubs")).add(_oper);
	}

	/**
	 * The no-argument constructor binds a new BSS4MEMSoapSoapBindingImpl for each skeleton, so
	 * instances built this way never share a delegate.
	 */
	public BSS4MEMSoapSoapBindingSkeleton() {
		this.impl = new com.huawei.iptvmw.bss.soapservice.service.BSS4MEMSoapSoapBindingImpl();
	}

	/**
	 * Lets a caller supply any BSS4MEMSoap implementation. The argument is stored as given and is
	 * dereferenced on every forwarded call.
	 */
	public BSS4MEMSoapSoapBindingSkeleton(BSS4MEMSoap impl) {
		this.impl = impl;
	}
	/**
	 * Passes the request bean to the delegate unchanged and returns its response as is. Any
	 * RemoteException or runtime exception from the delegate reaches the caller.
	 */
	public com.huawei.iptvmw.bss.soapservice.bean.ActivateSubscriberResp activateSubscriber(com.huawei.iptvmw.bss.soapservice.bean.ActivateSubscriberReq activateSubscriberReq) throws java.rmi.RemoteException
	{
		// No validation or conversion happens here, so a null request reaches the delegate
		// untouched.
		com.huawei.iptvmw.bss.soapservice.bean.ActivateSubscriberResp ret = impl.activateSubscriber(activateSubscriberReq);
		return ret;
	}

	/**
	 * Forwards like activateSubscriber; the response type must match the return type registered
	 * for updateUserInfo above.
	 */
	public com.huawei.iptvmw.bss.soapservice.bean.UpdateUserInfoResp updateUserInfo(com.huawei.iptvmw.bss.soapservice.bean.UpdateUserInfoReq updateUserInfoReq) throws java.rmi.RemoteException
	{
		com.huawei.iptvmw.bss.soapservice.bean.UpdateUserInfoResp ret = impl.updateUserInfo(updateUserInfoReq);
		return ret;
	}

	/**
	 * Pure pass-through for orderProduct, paired with the OrderProductResp return type in the
	 * static block.
	 */
	public com.huawei.iptvmw.bss.soapservice.bean.OrderProductResp orderProduct(com.huawei.iptvmw.bss.soapservice.bean.OrderProductReq orderProductReq) throws java.rmi.RemoteException
	{
		com.huawei.iptvmw.bss.soapservice.bean.OrderProductResp ret = impl.orderProduct(orderProductReq);
		return ret;
	}

	/**
	 * Pure pass-through for serviceAuth; whatever the delegate returns, including null, is
	 * returned as is.
	 */
	public com.huawei.iptvmw.bss.soapservice.bean.ServiceAuthResp serviceAuth(com.huawei.iptvmw.bss.soapservice.bean.ServiceAuthReq serviceAuthReq) throws java.rmi.RemoteException
	{
		com.huawei.iptvmw.bss.soapservice.bean.ServiceAuthResp ret = impl.serviceAuth(serviceAuthReq);
		return ret;
	}

	/**
	 * Forwards activateUser; exceptions thrown by the delegate are not caught or wrapped.
	 */
	public com.huawei.iptvmw.bss.soapservice.bean.ActivateUserResp activateUser(com.huawei.iptvmw.bss.soapservice.bean.ActivateUserReq activateUserReq) throws java.rmi.RemoteException
	{
		com.huawei.iptvmw.bss.soapservice.bean.ActivateUserResp ret = impl.activateUser(activateUserReq);
		return ret;
	}

	/**
	 * Pure pass-through for queryAvailableRewardPoints, matching the descriptor registered sixth.
	 */
	public com.huawei.iptvmw.bss.soapservice.bean.QueryAvailableRewardPointsResp queryAvailableRewardPoints(com.huawei.iptvmw.bss.soapservice.bean.QueryAvailableRewardPointsReq queryAvailableRewardPointsReq) throws java.rmi.RemoteException
	{
		com.huawei.iptvmw.bss.soapservice.bean.QueryAvailableRewardPointsResp ret = impl.queryAvailableRewardPoints(queryAvailableRewardPointsReq);
		return ret;
	}

	/**
	 * Forwards addMobileSubs, the last operation in the descriptor collection; a new operation
	 * needs both a method here and a block in the static initializer.
	 */
	public com.huawei.iptvmw.bss.soapservice.bean.AddMobileSubsResp addMobileSubs(com.huawei.iptvmw.bss.soapservice.bean.AddMobileSubsReq addMobileSubsReq) throws java.rmi.RemoteException
	{
		com.huawei.iptvmw.bss.soapservice.bean.AddMobileSubsResp ret = impl.addMobileSubs(addMobileSubsReq);
		return ret;
	}

}
