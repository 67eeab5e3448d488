<%-- Play: the play URL of a film (ProcessFactory: Process.getPlayUrl, play type 1, content type 10), handed to the box
     by epg:ContentPlay (the film by its code: content type 0). --%><%@ page contentType="text/html; charset=UTF-8"
    import="com.huawei.iptvmw.epg.facade.ProcessFactory,com.huawei.iptvmw.epg.facade.bean.ParametersPlay"
%><%@ taglib uri="/WEB-INF/tld/epg.tld" prefix="epg" %><%
    String vodId = null == request.getParameter("vodId") ? "2001" : request.getParameter("vodId");
    String typeId = null == request.getParameter("typeId") ? "11" : request.getParameter("typeId");
    String code = null == request.getParameter("code") ? "VOD001" : request.getParameter("code");
    ParametersPlay play = new ParametersPlay();
    play.setContentId(Integer.parseInt(vodId));
    play.setPlayType(1);
    play.setContentType(10);
    play.setCategoryId(typeId);
    play.setSuperVodId("-2");
%>
<html>
<head><title>Play</title></head>
<body>
<p>Play URL: <%= ProcessFactory.getProcessInstance(request).getPlayUrl(play) %></p>
<epg:ContentPlay contentType="0" contentId="<%= code %>"/>
<p><a href="vod.jsp?vodId=<%= vodId %>&amp;typeId=<%= typeId %>">Back to the film</a></p>
</body>
</html>
