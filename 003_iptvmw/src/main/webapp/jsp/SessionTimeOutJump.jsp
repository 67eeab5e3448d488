<%-- the page SessionTimeOutFilterHWCTC (CTCTimeOutProcess) sends an expired session to: TemplateName, and
     isTokenExpire (whether the user token has expired too) --%><%@ page contentType="text/html; charset=UTF-8" session="false" %><%
    String template = request.getParameter("TemplateName");
    template = null == template ? "" : org.apache.commons.lang.StringEscapeUtils.escapeHtml(template);
%>
<html>
<head><title>Session timed out</title></head>
<body>
<p id="timeout" data-template="<%= template %>">Your session has timed out. Please log in again.</p>
</body>
</html>
