<%-- Channels and playbill: the user's channels (ContentFactory: DataChannel), the chosen channel's programmes
     from now on (MetaData.getProgBill: date, start, name, end, playbill id, ... separated by DEL), its play URL
     (ServiceHelpHWCTC, live play type 2) and its picture-in-picture preview (epg:PigPlay, by the channel's code).
     --%><%@ page contentType="text/html; charset=UTF-8"
    import="java.util.List,com.huawei.iptvmw.epg.bean.MetaData,com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC,
            com.huawei.iptvmw.epg.facade.ContentFactory,com.huawei.iptvmw.epg.facade.DataChannel,
            com.huawei.iptvmw.facade.bean.info.Channel,
            com.huawei.xtvmw.condition.Conditions"
%><%@ taglib uri="/WEB-INF/tld/epg.tld" prefix="epg" %><%
    DataChannel channels = ContentFactory.getChannelInstance(request);
    // [ {COUNTTOTAL, RETCODE}, [ Channel, ... ] ]
    List<?> list = channels.getChanList(Conditions.trueCondition(), 0, 10);
    String chanId = request.getParameter("chanId");
    String code = null;
%>
<html>
<head><title>Channels</title></head>
<body>
<h1>Channels (<%= ((java.util.Map<?, ?>) list.get(0)).get("COUNTTOTAL") %>)</h1>
<ul>
<%  for (Object item : (List<?>) list.get(1)) { Channel channel = (Channel) item;
        if (null == chanId) { chanId = channel.getContentId(); }
        if (chanId.equals(channel.getContentId())) { code = channel.getCode(); } %>
  <li><%= channel.getChannelIndex() %> <a href="channels.jsp?chanId=<%= channel.getContentId() %>"><%= channel.getNamelang1() %></a></li>
<%  } %>
</ul>
<%  if (null != chanId) { int id = Integer.parseInt(chanId); %>
<h2>Playbill of channel <%= chanId %></h2>
<ul>
<%  for (String programme : new MetaData(request).getProgBill(id)) { String[] field = programme.split("\u007f"); %>
  <li><%= field[0] %> <%= field[1] %>-<%= field[3] %> <%= field[2] %></li>
<%  } %>
</ul>
<p>Play URL: <%= new ServiceHelpHWCTC(request).getTriggerPlayUrlHWCTC(2, id, -1, "0", "0", null, null, "1") %></p>
<epg:PigPlay contentType="1" contentId="<%= code %>" abscissa="420" ordinate="210" width="180" height="180"/>
<%  } %>
<p><a href="index.jsp">Back</a></p>
</body>
</html>
