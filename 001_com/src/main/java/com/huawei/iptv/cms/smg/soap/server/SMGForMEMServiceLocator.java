/*
 * Builds a client for the remote epgTemplateConfigResultNotify operation. getSMGForMEM wraps an
 * endpoint URL in an inner stub, and each notify call creates a fresh Call from this locator. That
 * Call is pointed at the URL, given the operation name, parameters and OperateResult mapping, and
 * then invoked synchronously.
 */
package com.huawei.iptv.cms.smg.soap.server;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

import com.huawei.iptv.cms.smg.domain.OperateResult;

/**
 * Client-side locator of the CMS SMGForMEM service; the port is an Axis rpc/encoded stub.
 */
public class SMGForMEMServiceLocator extends Service {
    private static final long serialVersionUID = 1L;

    /**
     * Namespace of the operation's QName; RESULT_TYPE uses the separate domain namespace.
     */
    static final String NAMESPACE = "http://server.soap.smg.cms.iptv.huawei.com";

    private static final QName RESULT_TYPE = new QName("http://domain.smg.cms.iptv.huawei.com", "OperateResult");

    public SMGForMEM getSMGForMEM(URL portAddress) throws ServiceException {
        try {
            return new SMGForMEMSoapBindingStub(portAddress);
        } catch (AxisFault e) {
            // The AxisFault from the stub constructor is rethrown as the checked ServiceException
            // this getter declares.
            throw new ServiceException(e);
        }
    }

    /**
     * Non-static inner class, so each stub keeps its locator as service and creates its Calls from
     * it.
     */
    private class SMGForMEMSoapBindingStub extends Stub implements SMGForMEM {
        SMGForMEMSoapBindingStub(URL endpoint) throws AxisFault {
            super.service = SMGForMEMServiceLocator.this;
            super.cachedEndpoint = endpoint;
        }

        public OperateResult epgTemplateConfigResultNotify(String taskId, int operateResult) throws RemoteException {
            Call call;
            try {
                // A failure in createCall becomes an AxisFault, which is a RemoteException and
                // fits the declared throws.
                call = (Call) super.service.createCall();
            } catch (Exception e) {
                throw new AxisFault("Failure trying to get the Call object", e);
            }
            call.setTargetEndpointAddress(super.cachedEndpoint);
            call.setOperationName(new QName(NAMESPACE, "epgTemplateConfigResultNotify"));
            // Registering the mapping on each Call lets the OperateResult reply element be read
            // into the bean.
            call.registerTypeMapping(OperateResult.class, RESULT_TYPE,
                    new BeanSerializerFactory(OperateResult.class, RESULT_TYPE),
                    new BeanDeserializerFactory(OperateResult.class, RESULT_TYPE));
            call.addParameter("taskId", XMLType.XSD_STRING, ParameterMode.IN);
            call.addParameter("operateResult", XMLType.XSD_INT, ParameterMode.IN);
            call.setReturnType(RESULT_TYPE, OperateResult.class);
            // Arguments follow the addParameter order, with the int boxed; the reply is cast to
            // OperateResult.
            return (OperateResult) call.invoke(new Object[] {taskId, Integer.valueOf(operateResult)});
        }
    }
}
