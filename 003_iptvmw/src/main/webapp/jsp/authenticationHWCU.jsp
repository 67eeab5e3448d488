<%-- STB authentication entry (AuthenticationServlet, operator type HWCU): the login form that goes on to
     EPGServlet action_type=STBLOGIN; the set-top box's last channel and direct-play flag (epg:ReadDirectPlayParams)
     go along with it --%><%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/tld/epg.tld" prefix="epg" %><%
    String userId = request.getParameter("UserID");
    userId = null == userId ? "" : org.apache.commons.lang.StringEscapeUtils.escapeHtml(userId);
%>
<html>
<head><title>Authentication</title></head>
<body>
<script>var targetUrl = '<%= request.getContextPath() %>/EPGServlet';</script>
<epg:ReadDirectPlayParams jsParamName="targetUrl" frontPage="Category.jsp"/>
<form method="post" action="<%= request.getContextPath() %>/EPGServlet" onsubmit="this.action = targetUrl;">
  <input type="hidden" name="action_type" value="STBLOGIN"/>
  User: <input type="text" name="userId" value="<%= userId %>"/><br/>
  Password: <input type="password" name="password"/><br/>
  STB: <input type="text" name="stbId"/><br/>
  <input type="submit" value="Login"/>
</form>
</body>
</html>
