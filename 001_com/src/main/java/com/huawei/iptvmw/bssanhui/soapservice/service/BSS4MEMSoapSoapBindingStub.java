/*
 * Calls the two points queries over rpc/encoded SOAP through Axis. Both public operations go
 * through one invoke helper, which builds a fresh Call on the stored endpoint and registers
 * serializers for every points bean and for its array form. The helper then names the operation
 * and its single request parameter, and the calling operation casts the decoded reply to its
 * response type.
 */
package com.huawei.iptvmw.bssanhui.soapservice.service;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

import com.huawei.iptvmw.bssanhui.soapservice.bean.GetPointsInfo;
import com.huawei.iptvmw.bssanhui.soapservice.bean.PointsConsumptionInfo;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsResp;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsResp;

/**
 * Axis client stub of the BSS points port (rpc/encoded).
 */
public class BSS4MEMSoapSoapBindingStub extends Stub implements BSS4MEMSoap {
    static final String NAMESPACE = "http://service.soapservice.bssanhui.iptvmw.huawei.com";

    static final String BEAN_NAMESPACE = "http://bean.soapservice.bssanhui.iptvmw.huawei.com";

    /**
     * Every bean that may appear on the wire; invoke gives each one a bean mapping and an ArrayOf
     * mapping, so nested arrays such as GetPointsInfo[] inside a reply can be decoded.
     */
    private static final Class[] BEANS = {GetPointsInfo.class, PointsConsumptionInfo.class,
        QueryGetPointsRecordsReq.class, QueryGetPointsRecordsResp.class, QueryPointsConsumpRecordsReq.class,
        QueryPointsConsumpRecordsResp.class};

    public BSS4MEMSoapSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        // A null service is replaced by a new default Axis service so that calls can still be
        // created.
        super.service = service == null ? new org.apache.axis.client.Service() : service;
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Names a bean by its simple class name within the bean namespace, e.g. the class
     * com.huawei.iptvmw.bssanhui.soapservice.bean.GetPointsInfo gives the local part
     * GetPointsInfo; a class in no package also works, because lastIndexOf returns -1 and
     * substring then starts at 0.
     */
    private static QName qname(Class cls) {
        return new QName(BEAN_NAMESPACE, cls.getName().substring(cls.getName().lastIndexOf('.') + 1));
    }

    private Object invoke(String operation, String param, Object req, Class respClass) throws RemoteException {
        Call call;
        try {
            call = (Call) super.service.createCall();
        } catch (Exception e) {
            throw new AxisFault("Failure trying to get the Call object", e);
        }
        call.setTargetEndpointAddress(super.cachedEndpoint);
        if (super.cachedTimeout != null) {
            call.setTimeout(super.cachedTimeout);
        }
        for (int i = 0; i < BEANS.length; i++) {
            QName qn = qname(BEANS[i]);
            call.registerTypeMapping(BEANS[i], qn, new BeanSerializerFactory(BEANS[i], qn),
                    new BeanDeserializerFactory(BEANS[i], qn));
            // Array types follow the ArrayOf naming, e.g. ArrayOfGetPointsInfo, and a zero-length
            // array instance supplies the Class object for GetPointsInfo[].
            QName aqn = new QName(BEAN_NAMESPACE, "ArrayOf" + qn.getLocalPart());
            Class acls = java.lang.reflect.Array.newInstance(BEANS[i], 0).getClass();
            call.registerTypeMapping(acls, aqn, new ArraySerializerFactory(BEANS[i], qn),
                    new ArrayDeserializerFactory());
        }
        call.setOperationName(new QName(NAMESPACE, operation));
        // The parameter's XML type comes from the request's runtime class, so a null req fails
        // here with a NullPointerException before any network traffic.
        call.addParameter(param, qname(req.getClass()), ParameterMode.IN);
        call.setReturnType(qname(respClass), respClass);
        return call.invoke(new Object[] {req});
    }

    public QueryPointsConsumpRecordsResp queryPointsConsumpRecords(QueryPointsConsumpRecordsReq req)
            throws RemoteException {
        return (QueryPointsConsumpRecordsResp) invoke("queryPointsConsumpRecords", "queryPointsConsumpRecordsReq",
                req, QueryPointsConsumpRecordsResp.class);
    }

    public QueryGetPointsRecordsResp queryGetPointsRecords(QueryGetPointsRecordsReq req) throws RemoteException {
        return (QueryGetPointsRecordsResp) invoke("queryGetPointsRecords", "queryGetPointsRecordsReq", req,
                QueryGetPointsRecordsResp.class);
    }
}
