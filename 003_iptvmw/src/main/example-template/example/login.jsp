<%-- Portal sign-in: the box posts its user and the authenticator it computed (3DES keyed with the password, over
     random$token$user$stb$ip$mac$reserved$CTC); ProcessFactory (Process.login, flow 0001) signs the user in at the
     ACS and keeps the user's state in the session, which ordering (order.jsp) requires. --%><%@ page
    contentType="text/html; charset=UTF-8"
    import="java.util.Map,com.huawei.iptvmw.epg.facade.ProcessFactory,com.huawei.iptvmw.epg.facade.bean.ParametersLogin"
%><%
    ParametersLogin login = new ParametersLogin();
    login.setUserId(request.getParameter("UserID"));
    login.setEncrptedPassword(request.getParameter("Authenticator"));
    login.setFlowCode("0001");
    login.setIp(request.getRemoteAddr());
    Map<String, String> result = ProcessFactory.getProcessInstance(request).login(login);
%>
<html>
<head><title>Sign in</title></head>
<body>
<p>Sign-in RETCODE=<%= result.get("RETCODE") %></p>
<p><a href="index.jsp">Portal</a></p>
</body>
</html>
