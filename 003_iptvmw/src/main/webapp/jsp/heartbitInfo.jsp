<%-- GETHEARTBIT / GETHEARTBITHWCTC: the INI lines EPGServlet put in the request attribute STATUSLIST, one a line --%><%@ page contentType="text/plain; charset=UTF-8" trimDirectiveWhitespaces="true" import="java.util.List" %><%
    List lines = (List) request.getAttribute("STATUSLIST");
    if (null != lines) {
        for (Object line : lines) {
            out.println(line);
        }
    }
%>
