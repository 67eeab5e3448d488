/*
 * Client proxy that turns each MEM4EPGSoap method into one rpc/encoded SOAP 1.1 request. A static
 * table of 28 operation descriptions, built once when the class loads, gives each operation its
 * name, its single req parameter and its return element and class. Each public method passes its
 * fixed slot number to invoke, which gets a fresh Call from createCall, sends the request bean and
 * hands back the deserialized result for the method to cast. createCall copies the endpoint,
 * credentials, timeout and properties kept on the stub onto every Call and, on the first Call
 * only, registers a bean serializer pair for each class in BEAN_CLASSES.
 */
package com.huawei.iptvmw.mem.epg.soapservice.service;

/**
 * Axis 1.4 client stub of MEM4EPGSoap (rpc/encoded). Every bean is sent under the namespace
 * BEAN_NAMESPACE with its simple class name as type name; arrays go as SOAP-ENC arrays.
 */
public class MEM4EPGSoapSoapBindingStub extends org.apache.axis.client.Stub implements MEM4EPGSoap
{
    /** Namespace of the operations. */
    public static final String SERVICE_NAMESPACE = "http://service.soapservice.epg.mem.iptvmw.huawei.com";

    /** Namespace of the beans. */
    public static final String BEAN_NAMESPACE = "http://bean.soapservice.epg.mem.iptvmw.huawei.com";

    /** The bean classes of the interface, registered on both ends. */
    public static final Class<?>[] BEAN_CLASSES = {
        com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserQuestionReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserQuestionResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.CancelPreductFeeResponse.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.ClearUserContentReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.ClearUserContentResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteUserContentReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteUserContentResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.Extendable_121.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.ItvTimedReminder.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.ModifyUserQuestionReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.ModifyUserQuestionResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.OrderableProduct.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.PreductFeeReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.RenewReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.RenewResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.RewardPointsPerMonth.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutResp.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.UserProduct.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.UserQuestion.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBRequest.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBResponse.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserReq.class,
        com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserResp.class,
        com.huawei.basetype.soap.bean.TraceMsg.class
    };

    /**
     * Java classes to register with Axis, copied from BEAN_CLASSES by the constructor; position i
     * here pairs with position i of cachedSerQNames, so both lists must be filled in the same
     * order, as the constructor's single loop does.
     */
    private java.util.Vector<Class<?>> cachedSerClasses = new java.util.Vector<Class<?>>();

    /**
     * XML type names for the classes above, each one BEAN_NAMESPACE plus the class's simple name;
     * createCall reads both lists together by index.
     */
    private java.util.Vector<javax.xml.namespace.QName> cachedSerQNames = new java.util.Vector<javax.xml.namespace.QName>();

    /**
     * Static and shared by every stub instance; slot i holds the description invoke uses when a
     * public method passes index i.
     */
    static org.apache.axis.description.OperationDesc[] _operations;

    static
    {
        // The size must equal the number of descriptions _initOperationDesc stores (slots 0 to
        // 27); a block writing slot 28 would throw ArrayIndexOutOfBoundsException during class
        // initialization and the class would fail to load with ExceptionInInitializerError.
        _operations = new org.apache.axis.description.OperationDesc[28];
        // Runs when the class loads, before any constructor, so invoke never finds an empty slot
        // among 0 to 27.
        _initOperationDesc();
    }

    /**
     * Each of the 28 blocks has the same shape: operation name, one IN parameter named req typed
     * as a bean in BEAN_NAMESPACE, return type and class, return element name, then rpc style and
     * encoded use.
     */
    private static void _initOperationDesc()
    {
        // oper and param are reused across blocks, but every block assigns a fresh OperationDesc
        // and ParameterDesc before storing, so no description object is shared between slots.
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        // Slot 0, userAuthenticate. This number is what userAuthenticate below passes to invoke;
        // if the two disagree, requests go out under another operation name.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("userAuthenticate");
        // The parameter element is unqualified and named req; its XML type is BEAN_NAMESPACE plus
        // UserAuthenticationReq, the same name the constructor pairs with that class. The two
        // false flags keep the value in the SOAP body rather than in a header.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "UserAuthenticationReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationReq.class, false, false);
        oper.addParameter(param);
        // The return type name must also equal a registered bean name, here
        // UserAuthenticationResp, so the response can be deserialized back into that class.
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "UserAuthenticationResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp.class);
        // The result is read from an unqualified element named userAuthenticateReturn, the
        // operation name followed by Return; every block follows this pattern.
        oper.setReturnQName(new javax.xml.namespace.QName("", "userAuthenticateReturn"));
        // RPC style with encoded use wraps the call in an element named after the operation and
        // types each value with SOAP encoding, matching the SOAP 1.1 encoding style createCall
        // sets.
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

        // Slot 1, EPGAuth, used by EPGAuth below; the capitalized name is sent as written, so the
        // result element is EPGAuthReturn.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("EPGAuth");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "EPGAuthReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "EPGAuthResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "EPGAuthReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        // Slot 2, refreshUserToken: the request type is RefreshTokenReq and the result type
        // RefreshTokenResp, not named after the operation.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("refreshUserToken");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "RefreshTokenReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "RefreshTokenResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "refreshUserTokenReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;

        // Slot 3, serviceAuth: ServiceAuthReq in, ServiceAuthResp out, read from
        // serviceAuthReturn.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("serviceAuth");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "ServiceAuthReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "ServiceAuthResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "serviceAuthReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[3] = oper;

        // Slot 4, orderProduct. OrderableProduct, also in BEAN_CLASSES, is not the parameter or
        // return type of any slot, yet its mapping is registered all the same.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("orderProduct");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "OrderProductReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "OrderProductResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "orderProductReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[4] = oper;

        // Slot 5, verifyUser: VerifyUserReq goes out as req, VerifyUserResp comes back from
        // verifyUserReturn.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("verifyUser");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "VerifyUserReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "VerifyUserResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "verifyUserReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[5] = oper;

        // Slot 6, userLogout: the request is the four-String UserLogoutReq, the result a
        // UserLogoutResp read from userLogoutReturn.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("userLogout");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "UserLogoutReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "UserLogoutResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "userLogoutReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[6] = oper;

        // Slot 7, updateUserInfo, with UpdateUserInfoReq and UpdateUserInfoResp as its bean pair.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("updateUserInfo");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "UpdateUserInfoReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "UpdateUserInfoResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "updateUserInfoReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[7] = oper;

        // Slot 8, addUserContent; slots 8 to 11 hold the four user-content operations in the same
        // order as the interface.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("addUserContent");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "AddUserContentReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "AddUserContentResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "addUserContentReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[8] = oper;

        // Slot 9, deleteUserContent: DeleteUserContentReq in, DeleteUserContentResp out.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("deleteUserContent");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "DeleteUserContentReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteUserContentReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "DeleteUserContentResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteUserContentResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "deleteUserContentReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[9] = oper;

        // Slot 10, clearUserContent: ClearUserContentReq in, ClearUserContentResp out.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("clearUserContent");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "ClearUserContentReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.ClearUserContentReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "ClearUserContentResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.ClearUserContentResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "clearUserContentReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[10] = oper;

        // Slot 11, queryUserContent, read from queryUserContentReturn.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("queryUserContent");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "QueryUserContentReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "QueryUserContentResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "queryUserContentReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[11] = oper;

        // Slot 12, addUserQuestion; slots 12 to 14 hold the question operations.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("addUserQuestion");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "AddUserQuestionReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserQuestionReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "AddUserQuestionResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserQuestionResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "addUserQuestionReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[12] = oper;

        // Slot 13, modifyUserQuestion: ModifyUserQuestionReq in, ModifyUserQuestionResp out.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("modifyUserQuestion");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "ModifyUserQuestionReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.ModifyUserQuestionReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "ModifyUserQuestionResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.ModifyUserQuestionResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "modifyUserQuestionReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[13] = oper;

        // Slot 14, queryUserQuestion, read from queryUserQuestionReturn.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("queryUserQuestion");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "QueryUserQuestionReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "QueryUserQuestionResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "queryUserQuestionReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[14] = oper;

        // Slot 15, queryAvailableRewardPoints; its bean pair uses the full operation name,
        // QueryAvailableRewardPointsReq and QueryAvailableRewardPointsResp.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("queryAvailableRewardPoints");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "QueryAvailableRewardPointsReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "QueryAvailableRewardPointsResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "queryAvailableRewardPointsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[15] = oper;

        // Slot 16, addUserAccount: AddUserAccountReq in, AddUserAccountResp out.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("addUserAccount");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "AddUserAccountReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "AddUserAccountResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "addUserAccountReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[16] = oper;

        // Slot 17, getNPVRMaintenance; the get prefix stays in the operation name and in
        // getNPVRMaintenanceReturn, but not in the bean names NPVRMaintenanceReq and
        // NPVRMaintenanceResp.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getNPVRMaintenance");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "NPVRMaintenanceReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "NPVRMaintenanceResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getNPVRMaintenanceReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[17] = oper;

        // Slot 18, getTSTVPlayResponse; the operation name ends in Response, but the result type
        // is TSTVPlayResp.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getTSTVPlayResponse");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "TSTVPlayReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "TSTVPlayResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getTSTVPlayResponseReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[18] = oper;

        // Slot 19, cancelPreDuctFee: the operation name has a capital D, the beans PreductFeeReq
        // and CancelPreductFeeResponse do not, and each spelling is sent as written.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("cancelPreDuctFee");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "PreductFeeReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.PreductFeeReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "CancelPreductFeeResponse"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.CancelPreductFeeResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "cancelPreDuctFeeReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[19] = oper;

        // Slot 20, addItvTimedReminder; slots 20 to 22 hold the timed-reminder operations.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("addItvTimedReminder");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "AddItvTimedReminderReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "AddItvTimedReminderResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "addItvTimedReminderReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[20] = oper;

        // Slot 21, queryItvTimedReminder: QueryItvTimedReminderReq in, QueryItvTimedReminderResp
        // out.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("queryItvTimedReminder");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "QueryItvTimedReminderReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "QueryItvTimedReminderResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "queryItvTimedReminderReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[21] = oper;

        // Slot 22, deleteItvTimedReminder, read from deleteItvTimedReminderReturn.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("deleteItvTimedReminder");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "DeleteItvTimedReminderReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "DeleteItvTimedReminderResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "deleteItvTimedReminderReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[22] = oper;

        // Slot 23, itvCertificate: ItvCertificateReq in, ItvCertificateResp out.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("itvCertificate");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "ItvCertificateReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "ItvCertificateResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "itvCertificateReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[23] = oper;

        // Slot 24, itvAuthenticate: ItvAuthenticateReq in, ItvAuthenticateResp out.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("itvAuthenticate");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "ItvAuthenticateReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "ItvAuthenticateResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "itvAuthenticateReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[24] = oper;

        // Slot 25, renew, the shortest name: RenewReq in, RenewResp out from renewReturn.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("renew");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "RenewReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.RenewReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "RenewResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.RenewResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "renewReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[25] = oper;

        // Slot 26, verifyPwd4ESB, whose beans use the Request/Response suffixes:
        // VerifyPwdESBRequest in, VerifyPwdESBResponse out.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("verifyPwd4ESB");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "VerifyPwdESBRequest"), com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "VerifyPwdESBResponse"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "verifyPwd4ESBReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[26] = oper;

        // Slot 27, loadUser, the last slot; a further operation would need slot 28 and a table of
        // 29.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("loadUser");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "req"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(BEAN_NAMESPACE, "LoadUserReq"), com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserReq.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(BEAN_NAMESPACE, "LoadUserResp"));
        oper.setReturnClass(com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserResp.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "loadUserReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[27] = oper;
    }

    /**
     * Builds a stub on a fresh Axis Service with no endpoint; invoke throws NoEndPointException
     * until cachedEndpoint gets a value.
     */
    public MEM4EPGSoapSoapBindingStub() throws org.apache.axis.AxisFault
    {
        this(null);
    }

    /**
     * Used by the locator: the service constructor runs first, as Java requires, then the endpoint
     * is stored; a null URL leaves the stub in the same no-endpoint state as the no-argument
     * constructor.
     */
    public MEM4EPGSoapSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault
    {
        this(service);
        super.cachedEndpoint = endpointURL;
    }

    public MEM4EPGSoapSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault
    {
        // A null service gets a new default Axis Service, so super.service is never null
        // afterwards; otherwise the caller's service, such as the locator, is shared.
        if (service == null)
        {
            super.service = new org.apache.axis.client.Service();
        }
        else
        {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
        // Fills the two parallel lists in BEAN_CLASSES order, e.g. UserContent.class paired with
        // BEAN_NAMESPACE plus UserContent. Nothing is registered with Axis yet; createCall does
        // that on the first Call.
        for (Class<?> cls : BEAN_CLASSES)
        {
            // Every class, TraceMsg from another package included, gets BEAN_NAMESPACE; since
            // names come from getSimpleName, two classes with the same simple name would map to
            // the same QName.
            cachedSerQNames.add(new javax.xml.namespace.QName(BEAN_NAMESPACE, cls.getSimpleName()));
            cachedSerClasses.add(cls);
        }
    }

    /**
     * Builds the Call for one request from the stub's current settings, so settings changed on the
     * stub between requests apply to the next Call but not to one already built.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException
    {
        try
        {
            // Asks the Axis service for a new Call; every step below configures that one object.
            org.apache.axis.client.Call _call = super._createCall();
            // Session handling is copied only when it was set explicitly on the stub; otherwise
            // the Call keeps its own default.
            if (super.maintainSessionSet)
            {
                _call.setMaintainSession(super.maintainSession);
            }
            // Each cached setting is copied only when present: a null username, password,
            // endpoint, timeout or port name leaves the Call's own value untouched.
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
                // The endpoint given through the locator or the two-argument constructor becomes
                // the Call's target address here.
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
            // Copies every property set on the stub. Keys are cast to String, so a non-String key
            // would throw ClassCastException, which the catch below turns into an AxisFault.
            java.util.Enumeration<?> keys = super.cachedProperties.keys();
            while (keys.hasMoreElements())
            {
                String key = (String)keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The lock makes the first-call check and the registration one step: a second thread
            // creating its Call waits here until the mappings are in place, then skips the branch.
            synchronized (this)
            {
                // firstCall() is true only once per stub, so the encoding style and the type
                // mappings are set on the first Call alone; later Calls rely on what that first
                // registration left in place.
                if (firstCall())
                {
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    // Pairs the two lists by index: for i = 0 the first class,
                    // AddItvTimedReminderReq, gets a bean serializer and deserializer bound to
                    // BEAN_NAMESPACE plus AddItvTimedReminderReq.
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
            // Catching Throwable turns any failure, runtime errors included, into an AxisFault
            // with the original as cause, so callers of createCall only see a RemoteException.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Shared path of every public method: sends req under the operation in slot index and returns
     * the deserialized result, or throws RemoteException.
     */
    private Object invoke(int index, Object req) throws java.rmi.RemoteException
    {
        // Checked before any Call is built, so a stub without an endpoint fails with
        // NoEndPointException without touching the network or using up the first-call
        // registration.
        if (super.cachedEndpoint == null)
        {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // setOperation applies the slot's parameter and return descriptions, which tell Axis to
        // send req as the req element and read the result into the slot's return class.
        _call.setOperation(_operations[index]);
        // A SOAPAction header is sent with an empty value for every operation alike; the operation
        // itself is named by the body element set below.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The body element is the slot's name qualified by SERVICE_NAMESPACE; for index 0 that is
        // userAuthenticate in that namespace.
        _call.setOperationName(new javax.xml.namespace.QName(SERVICE_NAMESPACE, _operations[index].getName()));
        // Request headers and attachments kept on the stub are copied onto this Call before
        // sending.
        setRequestHeaders(_call);
        setAttachments(_call);
        // The request bean is the only argument, serialized with the mapping registered for its
        // class.
        Object _resp = _call.invoke(new Object[] {req});
        // A RemoteException handed back as the result value is rethrown rather than returned, so
        // callers get either a response object or an exception.
        if (_resp instanceof java.rmi.RemoteException)
        {
            throw (java.rmi.RemoteException)_resp;
        }
        // Response attachments are copied back to the stub only when the call did not fail.
        extractAttachments(_call);
        return _resp;
    }

    /**
     * Sends through slot 0. The plain cast covers the usual case, and a null result casts to null
     * and is returned as is; a result of another class throws ClassCastException, caught as
     * Exception, and JavaUtils.convert is tried instead.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp userAuthenticate(com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(0, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            // If convert returns anything that is not a UserAuthenticationResp, this second cast
            // throws ClassCastException, which nothing here catches.
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp.class);
        }
    }

    /**
     * Uses slot 1; a wrong index would send the request under another slot's name and return
     * class, and the cast below would then fail.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthResp EPGAuth(com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(1, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthResp.class);
        }
    }

    /**
     * Slot 2: sends a RefreshTokenReq as refreshUserToken and expects a RefreshTokenResp, with the
     * same cast-then-convert handling as userAuthenticate.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenResp refreshUserToken(com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(2, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenResp.class);
        }
    }

    /**
     * Slot 3. Any RemoteException from invoke, including NoEndPointException when no endpoint is
     * set, passes straight to the caller.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthResp serviceAuth(com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(3, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthResp.class);
        }
    }

    /**
     * Slot 4. The call waits until Axis returns the response or until the timeout copied in
     * createCall, if one was set, ends it.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp orderProduct(com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(4, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp.class);
        }
    }

    /**
     * Slot 5; the VerifyUserReq is written through the mapping registered as BEAN_NAMESPACE plus
     * VerifyUserReq, its String properties becoming child elements.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserResp verifyUser(com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(5, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserResp.class);
        }
    }

    /**
     * Slot 6; req is passed to invoke without a null check.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutResp userLogout(com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(6, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutResp.class);
        }
    }

    /**
     * Slot 7; each call builds a new Call through createCall, so nothing from an earlier request's
     * Call is reused.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoResp updateUserInfo(com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(7, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoResp.class);
        }
    }

    /**
     * Slot 8, the first of the four user-content methods, which use slots 8 to 11 in order.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentResp addUserContent(com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(8, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentResp.class);
        }
    }

    /**
     * Slot 9; the result is read from deleteUserContentReturn.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteUserContentResp deleteUserContent(com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteUserContentReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(9, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteUserContentResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteUserContentResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteUserContentResp.class);
        }
    }

    /**
     * Slot 10; the request type is ClearUserContentReq, the result ClearUserContentResp.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.ClearUserContentResp clearUserContent(com.huawei.iptvmw.mem.epg.soapservice.bean.ClearUserContentReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(10, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.ClearUserContentResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.ClearUserContentResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.ClearUserContentResp.class);
        }
    }

    /**
     * Slot 11; the result is read from queryUserContentReturn and cast to QueryUserContentResp.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp queryUserContent(com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(11, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp.class);
        }
    }

    /**
     * Slot 12, the first of the question methods in slots 12 to 14.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserQuestionResp addUserQuestion(com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserQuestionReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(12, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserQuestionResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserQuestionResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserQuestionResp.class);
        }
    }

    /**
     * Slot 13; sends ModifyUserQuestionReq and casts the result to ModifyUserQuestionResp.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.ModifyUserQuestionResp modifyUserQuestion(com.huawei.iptvmw.mem.epg.soapservice.bean.ModifyUserQuestionReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(13, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.ModifyUserQuestionResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.ModifyUserQuestionResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.ModifyUserQuestionResp.class);
        }
    }

    /**
     * Slot 14; the result is read from queryUserQuestionReturn.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionResp queryUserQuestion(com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(14, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionResp.class);
        }
    }

    /**
     * Slot 15; the result is read from queryAvailableRewardPointsReturn.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsResp queryAvailableRewardPoints(com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(15, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsResp.class);
        }
    }

    /**
     * Slot 16; a server fault returned as the result value reaches the caller as RemoteException
     * through invoke.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountResp addUserAccount(com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(16, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountResp.class);
        }
    }

    /**
     * Slot 17; the operation sent is getNPVRMaintenance, with the get prefix.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceResp getNPVRMaintenance(com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(17, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceResp.class);
        }
    }

    /**
     * Slot 18; returns a TSTVPlayResp even though the operation name ends in Response.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayResp getTSTVPlayResponse(com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(18, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayResp.class);
        }
    }

    /**
     * Slot 19; the request type PreductFeeReq and the operation name cancelPreDuctFee differ in
     * case, and both are used as written.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.CancelPreductFeeResponse cancelPreDuctFee(com.huawei.iptvmw.mem.epg.soapservice.bean.PreductFeeReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(19, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.CancelPreductFeeResponse)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.CancelPreductFeeResponse)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.CancelPreductFeeResponse.class);
        }
    }

    /**
     * Slot 20, the first of the reminder methods in slots 20 to 22, each sent as its own request.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderResp addItvTimedReminder(com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(20, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderResp.class);
        }
    }

    /**
     * Slot 21; the result is read from queryItvTimedReminderReturn.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderResp queryItvTimedReminder(com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(21, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderResp.class);
        }
    }

    /**
     * Slot 22; the result is cast to DeleteItvTimedReminderResp.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderResp deleteItvTimedReminder(com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(22, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderResp.class);
        }
    }

    /**
     * Slot 23; sends ItvCertificateReq and casts the result to ItvCertificateResp.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateResp itvCertificate(com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(23, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateResp.class);
        }
    }

    /**
     * Slot 24; the result is read from itvAuthenticateReturn.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateResp itvAuthenticate(com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(24, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateResp.class);
        }
    }

    /**
     * Slot 25; RenewReq in, RenewResp out.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.RenewResp renew(com.huawei.iptvmw.mem.epg.soapservice.bean.RenewReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(25, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.RenewResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.RenewResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.RenewResp.class);
        }
    }

    /**
     * Slot 26; the returned VerifyPwdESBResponse holds its XML as the single String resultXML,
     * which is not parsed here.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBResponse verifyPwd4ESB(com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBRequest req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(26, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBResponse)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBResponse)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBResponse.class);
        }
    }

    /**
     * Slot 27, the last entry of the operation table.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserResp loadUser(com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserReq req) throws java.rmi.RemoteException
    {
        Object _resp = invoke(27, req);
        try
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserResp)_resp;
        }
        catch (java.lang.Exception _exception)
        {
            return (com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserResp)org.apache.axis.utils.JavaUtils.convert(_resp, com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserResp.class);
        }
    }
}
