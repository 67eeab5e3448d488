/*
 * Server-side Axis skeleton for the accounting port: it describes the operation for the runtime
 * and passes each call on to a delegate AAAIF. A static initializer records the getAccountResponse
 * operation once, in a list of all operations and in a map from name to matching operations. The
 * runtime can query these descriptions through the two static accessors. Calls themselves go to
 * whichever implementation the constructor stored.
 */
package com.huawei.iptvmw.adapter.service.mdn;

import com.huawei.iptvmw.adapter.service.bean.AccountRequest;
import com.huawei.iptvmw.adapter.service.bean.AccountResponse;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.wsdl.Skeleton;

public class AAAIFSoapBindingSkeleton implements AAAIF, Skeleton
{
    private AAAIF impl;

    /**
     * Keys are operation names and values are lists, so overloaded methods with one name can share
     * an entry.
     */
    private static Map _myOperations = new Hashtable();

    /**
     * Every registered OperationDesc, whatever its name.
     */
    private static Collection _myOperationsList = new ArrayList();

    /**
     * Returns List of OperationDesc objects with this name
     */
    public static List getOperationDescByName(String methodName)
    {
        // Returns null for a name that was never registered.
        return (List) _myOperations.get(methodName);
    }

    /**
     * Returns Collection of OperationDescs
     */
    public static Collection getOperationDescs()
    {
        return _myOperationsList;
    }

    static
    {
        org.apache.axis.description.OperationDesc _oper;
        org.apache.axis.description.ParameterDesc[] _params;
        // The operation takes one input part named req of schema type AccountRequest, mapped to
        // the Java bean and not carried in a SOAP header.
        _params = new org.apache.axis.description.ParameterDesc[] { new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"),
                org.apache.axis.description.ParameterDesc.IN,
                new javax.xml.namespace.QName("http://aaadata.mdn.adapter.epg.magicsight.huawei.com", "AccountRequest"), com.huawei.iptvmw.adapter.service.bean.AccountRequest.class,
                false, false) };
        _oper = new org.apache.axis.description.OperationDesc("getAccountResponse", _params, new javax.xml.namespace.QName("", "getAccountResponseReturn"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://aaadata.mdn.adapter.epg.magicsight.huawei.com", "AccountResponse"));
        // The operation element is in the soap namespace, while the request and response types are
        // in the aaadata namespace.
        _oper.setElementQName(new javax.xml.namespace.QName("http://soap.mdn.adapter.epg.magicsight.huawei.com", "getAccountResponse"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        // The list is created only the first time, so a later overload with the same name would
        // join this list.
        if (_myOperations.get("getAccountResponse") == null)
        {
            _myOperations.put("getAccountResponse", new ArrayList());
        }
        ((List) _myOperations.get("getAccountResponse")).add(_oper);

    }

    public AAAIFSoapBindingSkeleton()
    {
        // The default constructor serves calls with AAAIFSoapBindingImpl.
        this.impl = new AAAIFSoapBindingImpl();
    }

    /**
     * Lets a caller supply any AAAIF to receive the calls.
     */
    public AAAIFSoapBindingSkeleton(AAAIF impl)
    {
        this.impl = impl;
    }

    public AccountResponse getAccountResponse(AccountRequest req) throws RemoteException
    {
        AccountResponse ret = impl.getAccountResponse(req);
        return ret;
    }

}
