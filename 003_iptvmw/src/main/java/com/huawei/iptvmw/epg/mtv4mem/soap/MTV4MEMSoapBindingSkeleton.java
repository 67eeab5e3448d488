/*
 * Publishes the eight MTV4MEM operations to Apache Axis and relays each incoming call to a backing
 * implementation. A static block runs once when the class loads and builds one OperationDesc per
 * operation, recording its request parameter, return element, return type and operation element.
 * Each descriptor goes into two static structures: a name-keyed map and a flat collection in
 * registration order, both read through the two static getters. Instances hold only the backing
 * implementation, and each operation method passes its request to it and returns its answer
 * untouched.
 */
package com.huawei.iptvmw.epg.mtv4mem.soap;

import com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncResp;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.wsdl.Skeleton;

/**
 * Implements MTV4MEM as well as the Axis Skeleton marker, so the same object both carries the
 * operation descriptors and serves the calls they describe.
 */
public class MTV4MEMSoapBindingSkeleton implements MTV4MEM, Skeleton
{
    /**
     * Set once by a constructor and never reassigned; every operation method forwards to it.
     */
    private MTV4MEM impl;

    /**
     * Maps a Java method name such as "CRSync" to a List of OperationDesc objects sharing that
     * name. It is static, so all skeleton instances share it.
     */
    private static Map _myOperations = new Hashtable();

    /**
     * Holds every OperationDesc in the order the static block registers them, CRSync first and
     * friendshareRev last, eight in all.
     */
    private static Collection _myOperationsList = new ArrayList();

    /**
     * Returns List of OperationDesc objects with this name
     */
    public static List getOperationDescByName(String methodName)
    {
        // Hashtable.get returns null for a name that was never registered and throws
        // NullPointerException when methodName is null. The cast is needed because the map is a
        // raw type.
        return (List)_myOperations.get(methodName);
    }

    /**
     * Returns Collection of OperationDescs
     */
    public static Collection getOperationDescs()
    {
        // Hands back the shared collection itself, so anything a caller adds or removes is seen by
        // every later caller.
        return _myOperationsList;
    }

    /**
     * The same six steps repeat for each operation: build the parameter array, create the
     * descriptor, set return type, element name and SOAP action, then add it to both structures. A
     * new operation must follow all six steps, or it will be missing from one of the lookups.
     */
    static
    {
        ParameterDesc [] _params;
        // Every operation takes exactly one parameter named "req" in the service namespace, typed
        // by its request class in the type namespace.
        _params = new ParameterDesc [] {
            new ParameterDesc(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "req"), (byte) 1,
                              new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "CRSyncReq"), CRSyncReq.class, false, false)
        };
        OperationDesc _oper;
        // The first argument is the Java method name, which becomes the map key; the third is the
        // element name of the returned value, here "CRSyncReturn".
        _oper = new OperationDesc("CRSync", _params, new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "CRSyncReturn"));
        // The return type uses the type namespace, while the operation and return elements use the
        // service namespace.
        _oper.setReturnType(new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "CRSyncResp"));
        // The element name is the XML name of the operation. Here it equals the Java name, but
        // from favoriteUpdateRev onward it starts with a capital letter.
        _oper.setElementQName(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "CRSync"));
        _oper.setSoapAction("");
        // Added to the flat list before the map, so both structures hold the same object.
        _myOperationsList.add(_oper);
        // Creates the name's list only on first use, so a second descriptor under the same name
        // would join the existing list rather than replace it. Each name appears once here, so
        // each list ends with one entry.
        if (_myOperations.get("CRSync") == null)
        {
            _myOperations.put("CRSync", new ArrayList());
        }
        ((List)_myOperations.get("CRSync")).add(_oper);
        // Reuses _params and _oper; each descriptor keeps its own array because a fresh array is
        // built every time.
        _params = new ParameterDesc [] {
            new ParameterDesc(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "req"), (byte) 1,
                              new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "PRSyncReq"), PRSyncReq.class, false, false)
        };
        _oper = new OperationDesc("PRSync", _params, new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "PRSyncReturn"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "PRSyncResp"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "PRSync"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("PRSync") == null)
        {
            _myOperations.put("PRSync", new ArrayList());
        }
        ((List)_myOperations.get("PRSync")).add(_oper);
        _params = new ParameterDesc [] {
            new ParameterDesc(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "req"), (byte) 1,
                              new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "URSyncReq"), URSyncReq.class, false, false)
        };
        _oper = new OperationDesc("URSync", _params, new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "URSyncReturn"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "URSyncResp"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "URSync"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("URSync") == null)
        {
            _myOperations.put("URSync", new ArrayList());
        }
        ((List)_myOperations.get("URSync")).add(_oper);
        _params = new ParameterDesc [] {
            new ParameterDesc(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "req"), (byte) 1,
                              new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "FavoriteUpdateRevReq"), FavoriteUpdateRevReq.class, false, false)
        };
        // The map key is "favoriteUpdateRev" (lower-case f), but the return element is
        // "FavoriteUpdateRevReturn" and the operation element is "FavoriteUpdateRev". A lookup by
        // name must use the Java spelling.
        _oper = new OperationDesc("favoriteUpdateRev", _params,
                                  new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "FavoriteUpdateRevReturn"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "FavoriteUpdateRevResp"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "FavoriteUpdateRev"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("favoriteUpdateRev") == null)
        {
            _myOperations.put("favoriteUpdateRev", new ArrayList());
        }
        ((List)_myOperations.get("favoriteUpdateRev")).add(_oper);
        _params = new ParameterDesc [] {
            new ParameterDesc(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "req"), (byte) 1,
                              new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "BookmarkRevReq"), BookmarkRevReq.class, false, false)
        };
        // Same split as above: key "bookmarkRev", XML names "BookmarkRevReturn" and "BookmarkRev".
        _oper = new OperationDesc("bookmarkRev", _params, new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "BookmarkRevReturn"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "BookmarkRevResp"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "BookmarkRev"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("bookmarkRev") == null)
        {
            _myOperations.put("bookmarkRev", new ArrayList());
        }
        ((List)_myOperations.get("bookmarkRev")).add(_oper);
        _params = new ParameterDesc [] {
            new ParameterDesc(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "req"), (byte) 1,
                              new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "ReminderRevReq"), ReminderRevReq.class, false, false)
        };
        _oper = new OperationDesc("reminderRev", _params, new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "ReminderRevReturn"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "ReminderRevResp"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "ReminderRev"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("reminderRev") == null)
        {
            _myOperations.put("reminderRev", new ArrayList());
        }
        ((List)_myOperations.get("reminderRev")).add(_oper);
        _params = new ParameterDesc [] {
            new ParameterDesc(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "req"), (byte) 1,
                              new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "PositionRevReq"), PositionRevReq.class, false, false)
        };
        _oper = new OperationDesc("positionRev", _params, new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "PositionRevReturn"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "PositionRevResp"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "PositionRev"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("positionRev") == null)
        {
            _myOperations.put("positionRev", new ArrayList());
        }
        ((List)_myOperations.get("positionRev")).add(_oper);
        _params = new ParameterDesc [] {
            new ParameterDesc(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "req"), (byte) 1,
                              new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "FriendshareRevReq"), FriendshareRevReq.class, false, false)
        };
        // The last registration, which brings both structures to eight descriptors.
        _oper = new OperationDesc("friendshareRev", _params,
                                  new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "FriendshareRevReturn"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://type.soap.mtv4mem.epg.iptvmw.huawei.com", "FriendshareRevResp"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://soap.mtv4mem.epg.iptvmw.huawei.com", "FriendshareRev"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("friendshareRev") == null)
        {
            _myOperations.put("friendshareRev", new ArrayList());
        }
        ((List)_myOperations.get("friendshareRev")).add(_oper);
    }

    /**
     * Without an argument, the skeleton serves calls from MTV4MEMSoapBindingImpl, so every
     * operation returns null.
     */
    public MTV4MEMSoapBindingSkeleton()
    {
        this.impl = new MTV4MEMSoapBindingImpl();
    }

    /**
     * Stores the given implementation as is; if it is null, every operation method throws
     * NullPointerException on its first call.
     */
    public MTV4MEMSoapBindingSkeleton(MTV4MEM impl)
    {
        this.impl = impl;
    }
    /**
     * Each of the eight operation methods has this same shape: pass req on unchanged, then return
     * whatever the implementation gives, including null.
     */
    public CRSyncResp CRSync(CRSyncReq req) throws RemoteException
    {
        // A RemoteException from the implementation is not caught, so it reaches the caller
        // directly.
        CRSyncResp ret = impl.CRSync(req);
        return ret;
    }

    public PRSyncResp PRSync(PRSyncReq req) throws RemoteException
    {
        PRSyncResp ret = impl.PRSync(req);
        return ret;
    }

    public URSyncResp URSync(URSyncReq req) throws RemoteException
    {
        URSyncResp ret = impl.URSync(req);
        return ret;
    }

    public FavoriteUpdateRevResp favoriteUpdateRev(FavoriteUpdateRevReq req) throws RemoteException
    {
        FavoriteUpdateRevResp ret = impl.favoriteUpdateRev(req);
        return ret;
    }

    public BookmarkRevResp bookmarkRev(BookmarkRevReq req) throws RemoteException
    {
        BookmarkRevResp ret = impl.bookmarkRev(req);
        return ret;
    }

    public ReminderRevResp reminderRev(ReminderRevReq req) throws RemoteException
    {
        ReminderRevResp ret = impl.reminderRev(req);
        return ret;
    }

    public PositionRevResp positionRev(PositionRevReq req) throws RemoteException
    {
        PositionRevResp ret = impl.positionRev(req);
        return ret;
    }

    public FriendshareRevResp friendshareRev(FriendshareRevReq req) throws RemoteException
    {
        // Same forwarding as the other seven methods; no request field is checked before the call.
        FriendshareRevResp ret = impl.friendshareRev(req);
        return ret;
    }

}
