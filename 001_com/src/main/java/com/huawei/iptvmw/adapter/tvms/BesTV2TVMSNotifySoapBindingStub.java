/*
 * Sends TVMS send and delete notifications as rpc/encoded SOAP calls through Axis. The constructor
 * stores the endpoint and a service, and falls back to a fresh Axis service when none is given.
 * Each operation then asks createCall for a new Call that already targets that endpoint, carries
 * the configured timeout and decodes the reply into TVMSResult. The operation adds its string
 * parameters in order and invokes the Call with argument values in the same order.
 */
package com.huawei.iptvmw.adapter.tvms;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * Axis client stub of the TVMS notification port (rpc/encoded); the result comes back as a
 * TVMSResult bean.
 */
public class BesTV2TVMSNotifySoapBindingStub extends Stub implements BesTV2TVMSNotify
{
    static final String NAMESPACE = "http://tvms.adapter.iptvmw.huawei.com";

    /**
     * The qualified type name of the reply bean, used both to register its bean serializers and as
     * the declared return type.
     */
    private static final QName RESULT_TYPE = new QName(NAMESPACE, "TVMSResult");

    public BesTV2TVMSNotifySoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault
    {
        // A null service still yields a working stub, because a new default Axis service is
        // created to make the calls.
        if (service == null)
        {
            super.service = new org.apache.axis.client.Service();
        }
        else
        {
            super.service = service;
        }
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Builds a fresh Call per invocation, so parameters added by one operation never carry over
     * into another; any failure while creating or setting it up is wrapped as an AxisFault, which
     * is a RemoteException.
     */
    private Call createCall(String operation) throws RemoteException
    {
        try
        {
            Call call = (Call) super.service.createCall();
            call.setTargetEndpointAddress(super.cachedEndpoint);
            // When no timeout is set on the stub, the Call keeps Axis's own default.
            if (super.cachedTimeout != null)
            {
                call.setTimeout(super.cachedTimeout);
            }
            call.setOperationName(new QName(NAMESPACE, operation));
            call.registerTypeMapping(TVMSResult.class, RESULT_TYPE,
                    new BeanSerializerFactory(TVMSResult.class, RESULT_TYPE),
                    new BeanDeserializerFactory(TVMSResult.class, RESULT_TYPE));
            call.setReturnType(RESULT_TYPE, TVMSResult.class);
            return call;
        }
        catch (Exception e)
        {
            throw new AxisFault("Failure trying to get the Call object", e);
        }
    }

    public TVMSResult TVMSDeleteMsg(String HQID, String localID, String msgTaskCode) throws RemoteException
    {
        Call call = createCall("TVMSDeleteMsg");
        call.addParameter("HQID", XMLType.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("localID", XMLType.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("msgTaskCode", XMLType.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
        return (TVMSResult) call.invoke(new Object[] {HQID, localID, msgTaskCode});
    }

    public TVMSResult TVMSSendMsg(String HQID, String localID, String msgTaskCode, String msgCmdURL)
            throws RemoteException
    {
        Call call = createCall("TVMSSendMsg");
        call.addParameter("HQID", XMLType.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("localID", XMLType.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("msgTaskCode", XMLType.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("msgCmdURL", XMLType.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
        return (TVMSResult) call.invoke(new Object[] {HQID, localID, msgTaskCode, msgCmdURL});
    }
}
