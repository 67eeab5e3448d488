<%-- RepositoryLoginServlet4EPG sends a login without verify code (no login page seen in this session) here --%><%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Session timed out</title></head>
<body>
<p>The login page has timed out.</p>
<p><a href="<%= request.getContextPath() %>/jsp/repositoryLogin.jsp">Log in again</a></p>
</body>
</html>
