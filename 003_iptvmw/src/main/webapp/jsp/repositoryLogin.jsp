<%-- repository admin login (RepositoryLoginServlet4EPG, action_type=GET_REPOSITORY); the verify code is kept in
     the session attribute VERIRY_CODE, the result of the last try in checkResult --%><%@ page contentType="text/html; charset=UTF-8" %><%
    String code = String.valueOf(1000 + new java.security.SecureRandom().nextInt(9000));
    session.setAttribute("VERIRY_CODE", code);
    Object check = session.getAttribute("checkResult");
    String message = "";
    if ("fail".equals(check)) {
        message = "Wrong user name, password or verify code.";
    } else if ("nofile".equals(check) || "noconfig".equals(check)) {
        message = "No repository user is configured (pageUser.cfg).";
    }
%>
<html>
<head><title>Repository login</title></head>
<body>
<p id="message"><%= message %></p>
<form method="post" action="<%= request.getContextPath() %>/RepositoryLoginServlet4EPG">
  <input type="hidden" name="action_type" value="GET_REPOSITORY"/>
  User: <input type="text" name="userName"/><br/>
  Password: <input type="password" name="pwd"/><br/>
  Verify code <span id="verifyCode"><%= code %></span>: <input type="text" name="enterVerifyCode"/><br/>
  <input type="submit" value="Login"/>
</form>
</body>
</html>
