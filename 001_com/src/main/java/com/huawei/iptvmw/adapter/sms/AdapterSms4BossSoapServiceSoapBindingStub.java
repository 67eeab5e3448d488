/*
 * Client stub that sends an AddUserRequest bean to the remote addUser operation and returns an
 * OperateResultResponse. Each addUser call builds a fresh Call, sets the endpoint and timeout, and
 * registers the bean mappings again. Beyond the service, endpoint and timeout held by the stub,
 * nothing carries over between calls.
 */
package com.huawei.iptvmw.adapter.sms;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

import com.huawei.iptvmw.adapter.service.bean.AddUserRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;

/**
 * Axis client stub of AdapterSms4BossSoapService (rpc/encoded): the request and the reply travel
 * as beans of the service bean namespace.
 */
public class AdapterSms4BossSoapServiceSoapBindingStub extends Stub implements AdapterSms4BossSoapService {
	private static final String NAMESPACE = "http://service.adapter.iptvmw.huawei.com";

	private static final String BEAN_NAMESPACE = "http://bean.service.adapter.iptvmw.huawei.com";

	/**
	 * A null service is replaced by a new Axis client Service; the endpoint is stored as given.
	 */
	public AdapterSms4BossSoapServiceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		if (service == null) {
			super.service = new org.apache.axis.client.Service();
		} else {
			super.service = service;
		}
		super.cachedEndpoint = endpointURL;
	}

	/**
	 * The XML type name is the class's simple name in BEAN_NAMESPACE; for example,
	 * AddUserRequest.class maps to AddUserRequest in that namespace. Renaming a class therefore
	 * changes its wire name.
	 */
	private static void register(Call call, Class cls) {
		QName qn = new QName(BEAN_NAMESPACE, cls.getName().substring(cls.getName().lastIndexOf('.') + 1));
		call.registerTypeMapping(cls, qn, new BeanSerializerFactory(cls, qn), new BeanDeserializerFactory(cls, qn));
	}

	public OperateResultResponse addUser(AddUserRequest userinfo) throws RemoteException {
		Call call;
		try {
			call = (Call) super.service.createCall();
		} catch (Exception e) {
			// Failures while creating the Call are wrapped in an AxisFault, which is a
			// RemoteException.
			throw new AxisFault("Failure trying to get the Call object", e);
		}
		call.setTargetEndpointAddress(super.cachedEndpoint);
		if (super.cachedTimeout != null) {
			call.setTimeout(super.cachedTimeout);
		}
		call.setOperationName(new QName(NAMESPACE, "addUser"));
		register(call, AddUserRequest.class);
		register(call, OperateResult.class);
		register(call, OperateResultResponse.class);
		// The parameter name userinfo and the return type QName must match the service's messages;
		// the result of invoke is cast straight to OperateResultResponse.
		call.addParameter("userinfo", new QName(BEAN_NAMESPACE, "AddUserRequest"), ParameterMode.IN);
		call.setReturnType(new QName(BEAN_NAMESPACE, "OperateResultResponse"), OperateResultResponse.class);
		return (OperateResultResponse) call.invoke(new Object[] {userinfo});
	}
}
