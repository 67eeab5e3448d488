<%-- the page the session-timeout filters send an expired session to --%><%@ page contentType="text/html; charset=UTF-8" session="false" %>
<html>
<head><title>Session timed out</title></head>
<body>
<p>Your session has timed out. Please log in again.</p>
</body>
</html>
