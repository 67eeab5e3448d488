/*
 * Sends each MTV4MEM operation as a SOAP 1.1 call. A typed method picks its slot in the static
 * _operations table and hands the request to invoke. invoke builds a fresh Call through
 * createCall, sends the request, and returns the decoded reply for the method to cast. The
 * constructors fill two parallel vectors of bean classes and QNames from BEAN_CLASSES, and the
 * first createCall registers bean serializers for them under a lock. An endpoint must be set
 * before any operation runs, or invoke throws NoEndPointException.
 */
package com.huawei.iptvmw.epg.mtv4mem.soap;

/**
 * Axis 1.4 client stub of MTV4MEM (rpc/encoded), the interface of the MTV (mobile TV) platform.
 * The operations and beans carry the same QNames as MTV4MEMSoapBindingSkeleton: operations in
 * SERVICE_NAMESPACE, beans in TYPE_NAMESPACE under their simple class name; arrays go as SOAP-ENC
 * arrays.
 */
public class MTV4MEMSoapBindingStub extends org.apache.axis.client.Stub implements MTV4MEM
{
    /** Namespace of the operations. */
    public static final String SERVICE_NAMESPACE = "http://soap.mtv4mem.epg.iptvmw.huawei.com";

    /** Namespace of the beans. */
    public static final String TYPE_NAMESPACE = "http://type.soap.mtv4mem.epg.iptvmw.huawei.com";

    /** The bean classes of the interface, registered on both ends. */
    public static final Class<?>[] BEAN_CLASSES = {
        com.huawei.iptvmw.epg.mtv4mem.soap.type.BMList.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevReq.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevResp.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncReq.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncResp.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.CommendList.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateList.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevReq.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevResp.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevReq.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevResp.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncReq.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncResp.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevReq.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevResp.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderList.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevReq.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevResp.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncReq.class,
        com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncResp.class,
        com.huawei.iptvmw.epg.mtv.bean.TraceMsg.class
    };

    /**
     * Bean classes in BEAN_CLASSES order; entry i pairs with entry i of cachedSerQNames.
     */
    private java.util.Vector<Class<?>> cachedSerClasses = new java.util.Vector<Class<?>>();

    /**
     * Type QNames built from the simple class names, kept at the same indexes as cachedSerClasses.
     */
    private java.util.Vector<javax.xml.namespace.QName> cachedSerQNames = new java.util.Vector<javax.xml.namespace.QName>();

    /**
     * Shared operation descriptors, one per interface method; the index each typed method passes
     * to invoke must match its slot here.
     */
    static org.apache.axis.description.OperationDesc[] _operations;

    static
    {
        // The length must equal the number of operations filled in below; a ninth operation needs
        // both a larger array and a new index.
        _operations = new org.apache.axis.description.OperationDesc[8];
        _initOperationDesc();
    }

    /**
     * Builds all eight descriptors with one pattern. The parameter is {SERVICE_NAMESPACE}req, and
     * its type is the request class's simple name in TYPE_NAMESPACE. The return element is the
     * response type name with Resp replaced by Return, so CRSyncResp gives CRSyncReturn. All are
     * rpc/encoded.
     */
    private static void _initOperationDesc()
    {
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("CRSync");
        // The two trailing false values keep the request out of the SOAP header in both
        // directions, so it travels in the body.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(TYPE_NAMESPACE, "CRSyncReq"), com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(TYPE_NAMESPACE, "CRSyncResp"));
        oper.setReturnClass(com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncResp.class);
        // The element name the reply is read from; it must agree with the name the service writes.
        oper.setReturnQName(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "CRSyncReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("PRSync");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(TYPE_NAMESPACE, "PRSyncReq"), com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(TYPE_NAMESPACE, "PRSyncResp"));
        oper.setReturnClass(com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "PRSyncReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("URSync");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(TYPE_NAMESPACE, "URSyncReq"), com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(TYPE_NAMESPACE, "URSyncResp"));
        oper.setReturnClass(com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "URSyncReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;

        // The operation name is lower camel case, while its types and return element start with a
        // capital.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("favoriteUpdateRev");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(TYPE_NAMESPACE, "FavoriteUpdateRevReq"), com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(TYPE_NAMESPACE, "FavoriteUpdateRevResp"));
        oper.setReturnClass(com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "FavoriteUpdateRevReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[3] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("bookmarkRev");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(TYPE_NAMESPACE, "BookmarkRevReq"), com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(TYPE_NAMESPACE, "BookmarkRevResp"));
        oper.setReturnClass(com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "BookmarkRevReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[4] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("reminderRev");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(TYPE_NAMESPACE, "ReminderRevReq"), com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(TYPE_NAMESPACE, "ReminderRevResp"));
        oper.setReturnClass(com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "ReminderRevReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[5] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("positionRev");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(TYPE_NAMESPACE, "PositionRevReq"), com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(TYPE_NAMESPACE, "PositionRevResp"));
        oper.setReturnClass(com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "PositionRevReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[6] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("friendshareRev");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(TYPE_NAMESPACE, "FriendshareRevReq"), com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(TYPE_NAMESPACE, "FriendshareRevResp"));
        oper.setReturnClass(com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "FriendshareRevReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[7] = oper;
    }

    /**
     * With a null service, the delegated constructor creates a plain Axis Service, and no endpoint
     * is set yet.
     */
    public MTV4MEMSoapBindingStub() throws org.apache.axis.AxisFault
    {
        this(null);
    }

    /**
     * The service locator passes itself here with the endpoint URL it holds.
     */
    public MTV4MEMSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault
    {
        this(service);
        // Must be set after delegation, because invoke refuses to run while cachedEndpoint is
        // null.
        super.cachedEndpoint = endpointURL;
    }

    public MTV4MEMSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault
    {
        // A missing service is replaced so that createCall always has a Service to build Calls
        // from.
        if (service == null)
        {
            super.service = new org.apache.axis.client.Service();
        }
        else
        {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
        // Derives each QName from the class's simple name. For example, TraceMsg from another
        // package still becomes {TYPE_NAMESPACE}TraceMsg, so simple names in BEAN_CLASSES must not
        // repeat.
        for (Class<?> cls : BEAN_CLASSES)
        {
            cachedSerQNames.add(new javax.xml.namespace.QName(TYPE_NAMESPACE, cls.getSimpleName()));
            cachedSerClasses.add(cls);
        }
    }

    /**
     * Returns a new Call for every invocation, copying onto it the settings cached on the stub:
     * session, credentials, endpoint, timeout, port name and properties.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException
    {
        try
        {
            org.apache.axis.client.Call _call = super._createCall();
            // Session handling is copied only when it was explicitly set on the stub; otherwise
            // the Call keeps its own default.
            if (super.maintainSessionSet)
            {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null)
            {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null)
            {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null)
            {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null)
            {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null)
            {
                _call.setPortName(super.cachedPortName);
            }
            // Passes each stub property to the Call, with keys cast to String.
            java.util.Enumeration<?> keys = super.cachedProperties.keys();
            while (keys.hasMoreElements())
            {
                String key = (String)keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The lock makes a second thread wait until the first call has finished registering.
            // Without it, that thread could send before the serializers exist, because firstCall()
            // returns true only once.
            synchronized (this)
            {
                if (firstCall())
                {
                    // SOAP 1.1 encoding, as the rpc/encoded descriptors require.
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    // Registers one bean serializer and deserializer pair per class, using the
                    // QName at the same index. The final false leaves an existing mapping for the
                    // class in place.
                    for (int i = 0; i < cachedSerClasses.size(); ++i)
                    {
                        Class<?> cls = cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName = cachedSerQNames.get(i);
                        _call.registerTypeMapping(cls, qName, new org.apache.axis.encoding.ser.BeanSerializerFactory(cls, qName),
                            new org.apache.axis.encoding.ser.BeanDeserializerFactory(cls, qName), false);
                    }
                }
            }
            return _call;
        }
        catch (java.lang.Throwable _t)
        {
            // Any failure, including unchecked ones, is wrapped in an AxisFault. Because that is a
            // RemoteException, callers see a single exception type.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Shared by all eight operation methods: index selects the descriptor in _operations, and req
     * becomes the single argument.
     */
    private Object invoke(int index, Object req) throws java.rmi.RemoteException
    {
        // Without an endpoint there is nowhere to send, so the call fails before a Call is built.
        if (super.cachedEndpoint == null)
        {
            throw new org.apache.axis.NoEndPointException();
        }
        // A new Call each time, so per-call settings below never leak between operations.
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[index]);
        // Sends an empty SOAPAction value rather than leaving the header out.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The wire operation name is the descriptor name in SERVICE_NAMESPACE, for example
        // {SERVICE_NAMESPACE}positionRev for index 6.
        _call.setOperationName(new javax.xml.namespace.QName(SERVICE_NAMESPACE, _operations[index].getName()));
        // Applies headers and attachments held on the stub before sending, and reads returned
        // attachments back afterwards.
        setRequestHeaders(_call);
        setAttachments(_call);
        // The single-element array matches the one req parameter declared in the descriptor.
        Object _resp = _call.invoke(new Object[] {req});
        // A fault can come back as a returned RemoteException object, so it is rethrown here
        // instead of being handed to the caller as a reply.
        if (_resp instanceof java.rmi.RemoteException)
        {
            throw (java.rmi.RemoteException)_resp;
        }
        extractAttachments(_call);
        // Returned uncast, because each typed method knows its own response class.
        return _resp;
    }

    /**
     * Slot 0. A null reply passes the cast and is returned as null.
     */
    public com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncResp CRSync(com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(0, req);
        try
        {
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            // Reached only when the reply is not already a CRSyncResp; Axis JavaUtils.convert then
            // tries to turn it into one.
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncResp.class);
        }
    }

    /**
     * Slot 1, with the same cast-then-convert handling of the reply as CRSync.
     */
    public com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncResp PRSync(com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(1, req);
        try
        {
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncResp.class);
        }
    }

    /**
     * Slot 2; the reply is cast to URSyncResp, or converted if the cast fails.
     */
    public com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncResp URSync(com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(2, req);
        try
        {
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncResp.class);
        }
    }

    /**
     * Slot 3; descriptor name favoriteUpdateRev, reply read from FavoriteUpdateRevReturn.
     */
    public com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevResp favoriteUpdateRev(com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(3, req);
        try
        {
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevResp.class);
        }
    }

    /**
     * Slot 4; the reply is cast to BookmarkRevResp, or converted if the cast fails.
     */
    public com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevResp bookmarkRev(com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(4, req);
        try
        {
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevResp.class);
        }
    }

    /**
     * Slot 5; the reply is cast to ReminderRevResp, or converted if the cast fails.
     */
    public com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevResp reminderRev(com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(5, req);
        try
        {
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevResp.class);
        }
    }

    /**
     * Slot 6; the reply is cast to PositionRevResp, or converted if the cast fails.
     */
    public com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevResp positionRev(com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(6, req);
        try
        {
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevResp.class);
        }
    }

    /**
     * Slot 7, the last descriptor in _operations; the reply is cast to FriendshareRevResp, or
     * converted if the cast fails.
     */
    public com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevResp friendshareRev(com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(7, req);
        try
        {
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevResp.class);
        }
    }
}
