<%-- common information page: ERROR_TYPE=2 with ERROR_ID=15 (the EPG is starting) or 21 (logged in elsewhere) --%><%@ page contentType="text/html; charset=UTF-8" session="false" %><%
    String type = request.getParameter("ERROR_TYPE");
    String id = request.getParameter("ERROR_ID");
    String text;
    if ("2".equals(type) && "15".equals(id)) {
        text = "The EPG is starting. Please try again later.";
    } else if ("2".equals(type) && "21".equals(id)) {
        text = "Your account has logged in on another device.";
    } else {
        text = "Error " + org.apache.commons.lang.StringEscapeUtils.escapeHtml(String.valueOf(type)) + "-"
                + org.apache.commons.lang.StringEscapeUtils.escapeHtml(String.valueOf(id));
    }
%>
<html>
<head><title>Information</title></head>
<body>
<p><%= text %></p>
</body>
</html>
