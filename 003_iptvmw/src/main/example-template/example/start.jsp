<%-- The entry page the portal's direct-play script opens (index.jsp: targetUrl start.jsp?lastchannelid=..&directplay=..):
     with directplay=1 it plays the box's last channel (epg:DirectPlay) or, without one, the channel of the lowest
     number (epg:DirectPlayMinChannel); otherwise it goes back to the front page index.jsp stored in the session. The
     front page is relative to the jsp folder, hence the base. --%><%@ page contentType="text/html; charset=UTF-8"
%><%@ taglib uri="/WEB-INF/tld/epg.tld" prefix="epg" %>
<html>
<head><title>Start</title><base href="<%= request.getContextPath() %>/jsp/"/></head>
<body>
<%  String lastChannelId = request.getParameter("lastchannelid");
    if (null != lastChannelId && !"".equals(lastChannelId) && !"undefined".equals(lastChannelId)) { %>
<epg:DirectPlay/>
<%  } else { %>
<epg:DirectPlayMinChannel/>
<%  } %>
</body>
</html>
