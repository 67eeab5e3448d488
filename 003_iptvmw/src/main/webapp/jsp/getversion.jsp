<%-- GETVER: the EPG version that EPGServlet passes as the VERSION parameter --%><%@ page contentType="text/plain; charset=UTF-8" trimDirectiveWhitespaces="true" %>
[Version]
Version=<%= null == request.getParameter("VERSION") ? "" : request.getParameter("VERSION") %>
[END]
