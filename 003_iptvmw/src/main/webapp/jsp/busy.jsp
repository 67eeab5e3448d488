<%-- the flow-control filters send a refused request here --%><%@ page contentType="text/html; charset=UTF-8" session="false" %>
<html>
<head><title>Busy</title></head>
<body>
<p>The system is busy. Please try again later.</p>
</body>
</html>
