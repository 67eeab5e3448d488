<%-- GETCHANNELPPV: the INI lines EPGServlet put in the request attribute CHANNELPPV, one a line --%><%@ page contentType="text/plain; charset=UTF-8" trimDirectiveWhitespaces="true" import="java.util.List" %><%
    List lines = (List) request.getAttribute("CHANNELPPV");
    if (null != lines) {
        for (Object line : lines) {
            out.println(line);
        }
    }
%>
