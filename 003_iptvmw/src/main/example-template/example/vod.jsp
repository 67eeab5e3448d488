<%-- VOD: the films of a category a page at a time (MetaData.getVodListByTypeId: typeId, page size, offset; the names
     from the VOD builder), and with vodId a film's detail (VodBuilder, MetaData.getVodDetailInfo) and its
     authorization (ProcessFactory: Process.authorization, play type 1, content type 10): a subscribed film is
     authorized with the product that holds it, another is refused as not subscribed (order.jsp orders it). --%><%@ page
    contentType="text/html; charset=UTF-8"
    import="java.util.List,java.util.Map,com.huawei.iptvmw.epg.bean.MetaData,com.huawei.iptvmw.epg.facade.ProcessFactory,
            com.huawei.iptvmw.epg.facade.bean.ParametersAuth,com.huawei.iptvmw.epg.metadata.VodBuilder"
%><%
    MetaData metaData = new MetaData(request);
    VodBuilder vods = VodBuilder.Factory.create(request);
    String typeId = null == request.getParameter("typeId") ? "11" : request.getParameter("typeId");
    String vodId = request.getParameter("vodId");
    int pageSize = 2;
    int pageNo = null == request.getParameter("page") ? 0 : Integer.parseInt(request.getParameter("page"));
%>
<html>
<head><title>VOD</title></head>
<body>
<%  if (null == vodId) {
        // [ {COUNTTOTAL, RETCODE}, [ {VODID, CODE, ...}, ... ] ]; null for a category that is not there
        List<?> list = metaData.getVodListByTypeId(typeId, pageSize, pageNo * pageSize);
        int count = null == list ? 0 : Integer.parseInt(String.valueOf(((Map<?, ?>) list.get(0)).get("COUNTTOTAL")));
%>
<h1><%= metaData.getTypeNameByTypeId(typeId) %> (<%= count %> films, page <%= pageNo + 1 %>)</h1>
<ul>
<%      for (Object item : null == list ? java.util.Collections.emptyList() : (List<?>) list.get(1)) { Object id = ((Map<?, ?>) item).get("VODID"); %>
  <li><a href="vod.jsp?vodId=<%= id %>&amp;typeId=<%= typeId %>"><%= vods.getVod(Integer.parseInt(String.valueOf(id))).get("NAME") %></a></li>
<%      } %>
</ul>
<%      if (pageNo > 0) { %><a href="vod.jsp?typeId=<%= typeId %>&amp;page=<%= pageNo - 1 %>">Previous page</a><% } %>
<%      if ((pageNo + 1) * pageSize < count) { %><a href="vod.jsp?typeId=<%= typeId %>&amp;page=<%= pageNo + 1 %>">Next page</a><% } %>
<%  } else {
        Map<String, ?> vod = vods.getVod(Integer.parseInt(vodId));
        Map<?, ?> detail = metaData.getVodDetailInfo(Integer.parseInt(vodId));
        ParametersAuth auth = new ParametersAuth();
        auth.setContentId(vodId);
        auth.setPlayType(1);
        auth.setContentType(10);
        auth.setBusinessType(1);
        auth.setCategoryId(typeId);
        auth.setSuperVodId("-2");
        Map<?, ?> authorization = ProcessFactory.getProcessInstance(request).authorization(auth);
%>
<h1><%= vod.get("NAME") %></h1>
<p>Code <%= vod.get("CODE") %>, director <%= detail.get("DIRECTOR") %>, actors <%= detail.get("ACTOR") %></p>
<p>Authorization: RETCODE=<%= authorization.get("RETCODE") %> <%= authorization.get("RETMSG") %>
   product <%= authorization.get("PROD_CODE") %></p>
<ul>
  <li><a href="play.jsp?vodId=<%= vodId %>&amp;typeId=<%= typeId %>&amp;code=<%= vod.get("CODE") %>">Play</a></li>
  <li><a href="order.jsp?vodId=<%= vodId %>">Order</a></li>
  <li><a href="mine.jsp?vodId=<%= vodId %>&amp;typeId=<%= typeId %>">Bookmark and add to the favourites</a></li>
</ul>
<a href="vod.jsp?typeId=<%= typeId %>">Back to the list</a>
<%  } %>
<p><a href="index.jsp">Portal</a></p>
</body>
</html>
