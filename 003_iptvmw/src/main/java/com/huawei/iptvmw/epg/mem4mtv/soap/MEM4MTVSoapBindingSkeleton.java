/*
 * Publishes the MEM4MTV SOAP service to Apache Axis by describing each operation and forwarding
 * each call to a backing MEM4MTV implementation. A static initializer builds one OperationDesc per
 * operation, each with a single input parameter named req and a typed return. It records each
 * descriptor in an ordered collection and in a name-keyed map of lists, and the two static getters
 * expose both. Each instance holds one MEM4MTV delegate chosen at construction, and every
 * interface method passes its request straight to that delegate and returns the delegate's
 * response unchanged. The descriptor tables belong to the class and are filled once, before any
 * instance exists.
 */
package com.huawei.iptvmw.epg.mem4mtv.soap;

import com.huawei.iptvmw.epg.mem4mtv.bean.BookmarkReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.BookmarkResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.CRSyncNotifyReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.CRSyncNotifyResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FRAddReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FRAddResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FRDeleteReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FRDeleteResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FavoriteReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FavoriteResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FavoriteRevReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FavoriteRevResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendQryByAccountReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendQryByAccountResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendQryByMobileReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendQryByMobileResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendshareReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendshareResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.PRSyncNotifyReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.PRSyncNotifyResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.PositionReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.PositionResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.ReminderReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.ReminderResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.SanpingAccountQueryReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.SanpingAccountQueryResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.TerminalRegReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.TerminalRegResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.URSyncNotifyReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.URSyncNotifyResp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.wsdl.Skeleton;

/**
 * Implements MEM4MTV as well as the Axis Skeleton interface, so calls dispatched to this class
 * arrive at exactly the method signatures the delegate has.
 */
public class MEM4MTVSoapBindingSkeleton implements MEM4MTV, Skeleton
{
    /**
     * Receives every call. A constructor sets it once and nothing here reassigns it, so a null
     * passed in fails with NullPointerException at the first forwarded call rather than at
     * construction.
     */
    private MEM4MTV impl;

    /**
     * Maps an operation name to a List of its OperationDesc objects. A list rather than a single
     * descriptor lets several overloads share one name, although each name below is registered
     * once. Both tables are static, so every instance shares the one set the static block fills.
     * These field initializers run before that block because they come first in the class text;
     * without that order the block would add to null.
     */
    private static Map _myOperations = new Hashtable();
    /**
     * Holds every descriptor in registration order, which ArrayList preserves. After class
     * initialization it has fifteen entries, with position first and friendshare last.
     */
    private static Collection _myOperationsList = new ArrayList();

    /**
     * Returns List of OperationDesc objects with this name
     */
    public static List getOperationDescByName(String methodName)
    {
        // Lookup is exact and case sensitive: "position" yields a one-element list, while
        // "Position" (the element name) or an unknown name yields null. A null name throws
        // NullPointerException because Hashtable rejects null keys. The list returned is the
        // stored one, so changing it changes what later lookups see.
        return (List) _myOperations.get(methodName);
    }

    /**
     * Returns Collection of OperationDescs
     */
    public static Collection getOperationDescs()
    {
        // Returns the shared collection itself rather than a copy, holding the fifteen descriptors
        // in the order the static block added them.
        return _myOperationsList;
    }

    /**
     * Runs once, when the class is initialized. Each of the fifteen registrations that follow
     * repeats the same steps: build the parameter array, create the descriptor, set its return
     * type and element name, then add it to both tables.
     */
    static
    {
        // Scratch variables reused by every registration. Each is reassigned to a fresh object
        // before the next registration, so descriptors already stored in the tables are not
        // affected.
        OperationDesc _oper;
        ParameterDesc[] _params;
        // Declares the single input parameter req in the soap namespace. It is typed by the
        // PositionReq schema type in the bean namespace and mapped to the PositionReq class, and
        // the two false flags keep it out of the SOAP header on both the inbound and outbound
        // side.
        _params = new ParameterDesc[] {new ParameterDesc(new QName(
                "http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), ParameterDesc.IN,
                new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com", "PositionReq"),
                PositionReq.class, false, false)};

        // The first argument is the Java method name Axis looks up on this class, and the QName
        // names the element that carries the return value, here PositionReturn.
        _oper = new OperationDesc(
                "position",
                _params,
                new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "PositionReturn"));
        // Ties the return value to the PositionResp schema type, so the PositionResp bean returned
        // by position is serialized under that type.
        _oper.setReturnType(new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com",
                "PositionResp"));
        // The element name differs in case from the operation name: the body element is Position,
        // while the method and the map key are position. Lookups by name must therefore use the
        // lower-case form.
        _oper.setElementQName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                "Position"));
        _oper.setSoapAction("");
        // The same descriptor object goes into both tables, so the ordered collection and the map
        // always refer to identical instances.
        _myOperationsList.add(_oper);
        // Creates the list the first time a name is seen and then appends to it. A second
        // registration under the same name would add a second entry rather than replace the first.
        if (_myOperations.get("position") == null)
        {
            _myOperations.put("position", new ArrayList());
        }
        ((List) _myOperations.get("position")).add(_oper);
        // CRSyncNotify is registered with the same steps. Here the operation name and the element
        // name match exactly, unlike position.
        _params = new ParameterDesc[] {new ParameterDesc(new QName(
                "http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), ParameterDesc.IN,
                new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com", "CRSyncNotifyReq"),
                CRSyncNotifyReq.class, false, false)};

        _oper = new OperationDesc(
                "CRSyncNotify",
                _params,
                new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "CRSyncNotifyReturn"));
        _oper.setReturnType(new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com",
                "CRSyncNotifyResp"));
        _oper.setElementQName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                "CRSyncNotify"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("CRSyncNotify") == null)
        {
            _myOperations.put("CRSyncNotify", new ArrayList());
        }
        ((List) _myOperations.get("CRSyncNotify")).add(_oper);
        // PRSyncNotify has the same parameter shape: one IN parameter req, carried only in the
        // body and typed PRSyncNotifyReq.
        _params = new ParameterDesc[] {new ParameterDesc(new QName(
                "http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), ParameterDesc.IN,
                new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com", "PRSyncNotifyReq"),
                PRSyncNotifyReq.class, false, false)};

        _oper = new OperationDesc(
                "PRSyncNotify",
                _params,
                new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "PRSyncNotifyReturn"));
        _oper.setReturnType(new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com",
                "PRSyncNotifyResp"));
        _oper.setElementQName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                "PRSyncNotify"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("PRSyncNotify") == null)
        {
            _myOperations.put("PRSyncNotify", new ArrayList());
        }
        ((List) _myOperations.get("PRSyncNotify")).add(_oper);
        // URSyncNotify follows. The three sync notifications differ only in their request and
        // response types and names.
        _params = new ParameterDesc[] {new ParameterDesc(new QName(
                "http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), ParameterDesc.IN,
                new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com", "URSyncNotifyReq"),
                URSyncNotifyReq.class, false, false)};

        _oper = new OperationDesc(
                "URSyncNotify",
                _params,
                new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "URSyncNotifyReturn"));
        _oper.setReturnType(new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com",
                "URSyncNotifyResp"));
        _oper.setElementQName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                "URSyncNotify"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("URSyncNotify") == null)
        {
            _myOperations.put("URSyncNotify", new ArrayList());
        }
        ((List) _myOperations.get("URSyncNotify")).add(_oper);
        // Like position, terminalReg has a capitalized element, TerminalReg, while its map key and
        // Java method stay lower-case.
        _params = new ParameterDesc[] {new ParameterDesc(new QName(
                "http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), ParameterDesc.IN,
                new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com", "TerminalRegReq"),
                TerminalRegReq.class, false, false)};

        _oper = new OperationDesc(
                "terminalReg",
                _params,
                new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "TerminalRegReturn"));
        _oper.setReturnType(new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com",
                "TerminalRegResp"));
        _oper.setElementQName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                "TerminalReg"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("terminalReg") == null)
        {
            _myOperations.put("terminalReg", new ArrayList());
        }
        ((List) _myOperations.get("terminalReg")).add(_oper);
        // friendQryByMobile and, later, friendQryByAccount are separate keys in the map, each
        // bound to its own request and response classes.
        _params = new ParameterDesc[] {new ParameterDesc(new QName(
                "http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), ParameterDesc.IN,
                new QName(
                        "http://bean.mem4mtv.epg.iptvmw.huawei.com",
                        "FriendQryByMobileReq"), FriendQryByMobileReq.class, false, false)};

        _oper = new OperationDesc(
                "friendQryByMobile",
                _params,
                new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                        "FriendQryByMobileReturn"));
        _oper.setReturnType(new QName(
                "http://bean.mem4mtv.epg.iptvmw.huawei.com", "FriendQryByMobileResp"));
        _oper.setElementQName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                "FriendQryByMobile"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("friendQryByMobile") == null)
        {
            _myOperations.put("friendQryByMobile", new ArrayList());
        }
        ((List) _myOperations.get("friendQryByMobile")).add(_oper);
        // FRAdd and FRDelete use operation names that match their element names exactly, as the
        // sync notifications do.
        _params = new ParameterDesc[] {new ParameterDesc(new QName(
                "http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), ParameterDesc.IN,
                new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com", "FRAddReq"),
                FRAddReq.class, false, false)};

        _oper = new OperationDesc(
                "FRAdd",
                _params,
                new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "FRAddReturn"));
        _oper.setReturnType(new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com",
                "FRAddResp"));
        _oper.setElementQName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                "FRAdd"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("FRAdd") == null)
        {
            _myOperations.put("FRAdd", new ArrayList());
        }
        ((List) _myOperations.get("FRAdd")).add(_oper);
        _params = new ParameterDesc[] {new ParameterDesc(new QName(
                "http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), ParameterDesc.IN,
                new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com", "FRDeleteReq"),
                FRDeleteReq.class, false, false)};

        _oper = new OperationDesc(
                "FRDelete",
                _params,
                new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "FRDeleteReturn"));
        _oper.setReturnType(new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com",
                "FRDeleteResp"));
        _oper.setElementQName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                "FRDelete"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("FRDelete") == null)
        {
            _myOperations.put("FRDelete", new ArrayList());
        }
        ((List) _myOperations.get("FRDelete")).add(_oper);
        // favoriteRev and favorite are distinct keys. A lookup for "favorite" returns only the
        // favorite descriptor, because keys are compared whole and not by prefix.
        _params = new ParameterDesc[] {new ParameterDesc(new QName(
                "http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), ParameterDesc.IN,
                new QName(
                        "http://bean.mem4mtv.epg.iptvmw.huawei.com",
                        "FavoriteRevReq"), FavoriteRevReq.class, false, false)};

        _oper = new OperationDesc(
                "favoriteRev",
                _params,
                new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "FavoriteRevReturn"));
        _oper.setReturnType(new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com",
                "FavoriteRevResp"));
        _oper.setElementQName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                "FavoriteRev"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("favoriteRev") == null)
        {
            _myOperations.put("favoriteRev", new ArrayList());
        }
        ((List) _myOperations.get("favoriteRev")).add(_oper);
        _params = new ParameterDesc[] {new ParameterDesc(new QName(
                "http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), ParameterDesc.IN,
                new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com", "FavoriteReq"),
                FavoriteReq.class, false, false)};

        _oper = new OperationDesc(
                "favorite",
                _params,
                new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "FavoriteReturn"));
        _oper.setReturnType(new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com",
                "FavoriteResp"));
        _oper.setElementQName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                "Favorite"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("favorite") == null)
        {
            _myOperations.put("favorite", new ArrayList());
        }
        ((List) _myOperations.get("favorite")).add(_oper);
        // For bookmark the map key is bookmark and the element is Bookmark, with BookmarkReq and
        // BookmarkResp as its types.
        _params = new ParameterDesc[] {new ParameterDesc(new QName(
                "http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), ParameterDesc.IN,
                new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com", "BookmarkReq"),
                BookmarkReq.class, false, false)};

        _oper = new OperationDesc(
                "bookmark",
                _params,
                new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "BookmarkReturn"));
        _oper.setReturnType(new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com",
                "BookmarkResp"));
        _oper.setElementQName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                "Bookmark"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("bookmark") == null)
        {
            _myOperations.put("bookmark", new ArrayList());
        }
        ((List) _myOperations.get("bookmark")).add(_oper);
        // sanpingAccountQuery is registered like the rest. Its lower-case key again differs from
        // its element, SanpingAccountQuery.
        _params = new ParameterDesc[] {new ParameterDesc(new QName(
                "http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), ParameterDesc.IN,
                new QName(
                        "http://bean.mem4mtv.epg.iptvmw.huawei.com",
                        "SanpingAccountQueryReq"), SanpingAccountQueryReq.class, false,
                false)};

        _oper = new OperationDesc(
                "sanpingAccountQuery",
                _params,
                new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                        "SanpingAccountQueryReturn"));
        _oper.setReturnType(new QName(
                "http://bean.mem4mtv.epg.iptvmw.huawei.com", "SanpingAccountQueryResp"));
        _oper.setElementQName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                "SanpingAccountQuery"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("sanpingAccountQuery") == null)
        {
            _myOperations.put("sanpingAccountQuery", new ArrayList());
        }
        ((List) _myOperations.get("sanpingAccountQuery")).add(_oper);
        // reminder maps ReminderReq to ReminderResp. The only input is still named req, as in
        // every other registration.
        _params = new ParameterDesc[] {new ParameterDesc(new QName(
                "http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), ParameterDesc.IN,
                new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com", "ReminderReq"),
                ReminderReq.class, false, false)};

        _oper = new OperationDesc(
                "reminder",
                _params,
                new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "ReminderReturn"));
        _oper.setReturnType(new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com",
                "ReminderResp"));
        _oper.setElementQName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                "Reminder"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("reminder") == null)
        {
            _myOperations.put("reminder", new ArrayList());
        }
        ((List) _myOperations.get("reminder")).add(_oper);
        _params = new ParameterDesc[] {new ParameterDesc(new QName(
                "http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), ParameterDesc.IN,
                new QName(
                        "http://bean.mem4mtv.epg.iptvmw.huawei.com",
                        "FriendQryByAccountReq"), FriendQryByAccountReq.class, false, false)};

        _oper = new OperationDesc(
                "friendQryByAccount",
                _params,
                new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                        "FriendQryByAccountReturn"));
        _oper.setReturnType(new QName(
                "http://bean.mem4mtv.epg.iptvmw.huawei.com", "FriendQryByAccountResp"));
        _oper.setElementQName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                "FriendQryByAccount"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("friendQryByAccount") == null)
        {
            _myOperations.put("friendQryByAccount", new ArrayList());
        }
        ((List) _myOperations.get("friendQryByAccount")).add(_oper);
        // friendshare is the last registration. After it, the collection holds fifteen descriptors
        // and the map holds fifteen keys, each mapped to a one-element list.
        _params = new ParameterDesc[] {new ParameterDesc(new QName(
                "http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), ParameterDesc.IN,
                new QName(
                        "http://bean.mem4mtv.epg.iptvmw.huawei.com",
                        "FriendshareReq"), FriendshareReq.class, false, false)};

        _oper = new OperationDesc(
                "friendshare",
                _params,
                new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "FriendshareReturn"));
        _oper.setReturnType(new QName("http://bean.mem4mtv.epg.iptvmw.huawei.com",
                "FriendshareResp"));
        _oper.setElementQName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com",
                "Friendshare"));
        _oper.setSoapAction("");
        _myOperationsList.add(_oper);
        if (_myOperations.get("friendshare") == null)
        {
            _myOperations.put("friendshare", new ArrayList());
        }
        ((List) _myOperations.get("friendshare")).add(_oper);

    }

    /**
     * Binds a new MEM4MTVSoapBindingImpl, so each skeleton built this way gets its own delegate
     * instance.
     */
    public MEM4MTVSoapBindingSkeleton()
    {
        this.impl = new com.huawei.iptvmw.epg.mem4mtv.soap.MEM4MTVSoapBindingImpl();
    }

    /**
     * Lets a caller supply the delegate, such as another MEM4MTV implementation. The reference is
     * stored as given, with no null check.
     */
    public MEM4MTVSoapBindingSkeleton(MEM4MTV impl)
    {
        this.impl = impl;
    }

    /**
     * Forwards the request unchanged and returns whatever the delegate returns, including null. A
     * RemoteException or runtime exception from the delegate propagates to the caller untouched.
     */
    public PositionResp position(PositionReq req) throws java.rmi.RemoteException
    {
        PositionResp ret = impl.position(req);
        return ret;
    }

    /**
     * Pure pass-through like position. Nothing is validated or converted in this layer, so any
     * checks on the request must happen in the delegate.
     */
    public CRSyncNotifyResp CRSyncNotify(CRSyncNotifyReq req)
            throws java.rmi.RemoteException
    {
        CRSyncNotifyResp ret = impl.CRSyncNotify(req);
        return ret;
    }

    /**
     * Passes the PRSyncNotifyReq to the delegate and returns its PRSyncNotifyResp as is.
     */
    public PRSyncNotifyResp PRSyncNotify(PRSyncNotifyReq req)
            throws java.rmi.RemoteException
    {
        PRSyncNotifyResp ret = impl.PRSyncNotify(req);
        return ret;
    }

    /**
     * Same forwarding for URSyncNotify; any exception from the delegate is not caught here.
     */
    public URSyncNotifyResp URSyncNotify(URSyncNotifyReq req)
            throws java.rmi.RemoteException
    {
        URSyncNotifyResp ret = impl.URSyncNotify(req);
        return ret;
    }

    /**
     * Returns the delegate's TerminalRegResp unchanged. The descriptor registered for terminalReg
     * in the static block is what connects the TerminalReg body element to this method.
     */
    public TerminalRegResp terminalReg(TerminalRegReq req) throws java.rmi.RemoteException
    {
        TerminalRegResp ret = impl.terminalReg(req);
        return ret;
    }

    /**
     * Hands the mobile-based friend query to the delegate without reading or altering the request.
     */
    public FriendQryByMobileResp friendQryByMobile(FriendQryByMobileReq req)
            throws java.rmi.RemoteException
    {
        FriendQryByMobileResp ret = impl.friendQryByMobile(req);
        return ret;
    }

    /**
     * Forwards FRAdd. Any result or failure comes entirely from the delegate.
     */
    public FRAddResp FRAdd(FRAddReq req) throws java.rmi.RemoteException
    {
        FRAddResp ret = impl.FRAdd(req);
        return ret;
    }

    /**
     * Forwards FRDelete the same way as FRAdd.
     */
    public FRDeleteResp FRDelete(FRDeleteReq req) throws java.rmi.RemoteException
    {
        FRDeleteResp ret = impl.FRDelete(req);
        return ret;
    }

    /**
     * Calls favoriteRev on the delegate, a different method from favorite even though the names
     * share a prefix.
     */
    public FavoriteRevResp favoriteRev(FavoriteRevReq req) throws java.rmi.RemoteException
    {
        FavoriteRevResp ret = impl.favoriteRev(req);
        return ret;
    }

    /**
     * Calls favorite on the delegate and returns its FavoriteResp.
     */
    public FavoriteResp favorite(FavoriteReq req) throws java.rmi.RemoteException
    {
        FavoriteResp ret = impl.favorite(req);
        return ret;
    }

    /**
     * Forwards bookmark; a null request reaches the delegate as null, because no check happens
     * here.
     */
    public BookmarkResp bookmark(BookmarkReq req) throws java.rmi.RemoteException
    {
        BookmarkResp ret = impl.bookmark(req);
        return ret;
    }

    /**
     * Passes the SanpingAccountQueryReq through and returns the delegate's response.
     */
    public SanpingAccountQueryResp sanpingAccountQuery(SanpingAccountQueryReq req)
            throws java.rmi.RemoteException
    {
        SanpingAccountQueryResp ret = impl.sanpingAccountQuery(req);
        return ret;
    }

    /**
     * Forwards reminder to the delegate and returns its ReminderResp.
     */
    public ReminderResp reminder(ReminderReq req) throws java.rmi.RemoteException
    {
        ReminderResp ret = impl.reminder(req);
        return ret;
    }

    /**
     * Account-based counterpart of friendQryByMobile, forwarded in the same way.
     */
    public FriendQryByAccountResp friendQryByAccount(FriendQryByAccountReq req)
            throws java.rmi.RemoteException
    {
        FriendQryByAccountResp ret = impl.friendQryByAccount(req);
        return ret;
    }

    /**
     * The last forwarding method. Each of the fifteen methods here has a descriptor of the same
     * name in the static block, so adding an operation needs both a method here and a matching
     * registration there.
     */
    public FriendshareResp friendshare(FriendshareReq req) throws java.rmi.RemoteException
    {
        FriendshareResp ret = impl.friendshare(req);
        return ret;
    }

}
