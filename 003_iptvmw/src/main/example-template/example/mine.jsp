<%-- Bookmarks and favourites (ProcessFactory: Process.getBookmarkInstance, getFavoriteInstance): with vodId the film
     is bookmarked at the start and added to the favourites (content type 10); then both lists, each with the limit
     the EPG parameters give (ServiceHelp: bookmarklimit, favouritelimit). --%><%@ page contentType="text/html; charset=UTF-8"
    import="java.util.List,com.huawei.iptvmw.epg.bean.ServiceHelp,com.huawei.iptvmw.epg.bean.func.UserBookmarkInterface,
            com.huawei.iptvmw.epg.facade.Favorite,com.huawei.iptvmw.epg.facade.ProcessFactory"
%><%
    com.huawei.iptvmw.epg.facade.Process process = ProcessFactory.getProcessInstance(request);
    UserBookmarkInterface bookmarks = process.getBookmarkInstance();
    Favorite favourites = process.getFavoriteInstance();
    String vodId = request.getParameter("vodId");
    String added = null == vodId ? "" : "Film " + vodId + " bookmarked: " + bookmarks.addBookmark(vodId, "0", "0", "-1")
        + ", added to the favourites: " + favourites.addItem(vodId, "10");
    List<?> bookmarkList = bookmarks.getBookmarkList();
%>
<html>
<head><title>Bookmarks and favourites</title></head>
<body>
<p><%= added %></p>
<h1>Bookmarks (at most <%= new ServiceHelp(request).getBookmarkLimit() %>)</h1>
<ul>
<%  if (null != bookmarkList) { for (Object item : bookmarkList) { %>
  <li><%= item %></li>
<%  } } %>
</ul>
<h1>Favourites (at most <%= favourites.getLimit() %>)</h1>
<ul>
<%  for (Object item : favourites.getList()) { %>
  <li><%= item %></li>
<%  } %>
</ul>
<p><a href="index.jsp">Portal</a></p>
</body>
</html>
