<%-- The example template's portal page, reached in an STB session (EPGServlet action_type=STBLOGIN). It links the
     other pages, shows the ad of its placement (AdPlatformEngine: the ad server at EPGParam adpublicstrategyurl) and
     writes the set-top box scripts of the portal tags: the direct-play parameters the entry page start.jsp reads
     (its front page, relative to the jsp folder, is this page), the one-key switch pages (OneKeySwitch.properties),
     the background music, the trailer window and the CA parameters. --%><%@ page contentType="text/html; charset=UTF-8"
    import="java.util.List,java.util.Map,com.huawei.iptvmw.epg.metadata.AdPlatformEngine"
%><%@ taglib uri="/WEB-INF/tld/epg.tld" prefix="epg" %>
<html>
<head><title>Example portal</title></head>
<body>
<script>var targetUrl = 'start.jsp';</script>
<epg:ReadDirectPlayParams jsParamName="targetUrl" frontPage="example/index.jsp"/>
<epg:ReadCAParams jsParamName="targetUrl"/>
<epg:UpdateCAParams/>
<epg:OneKeySwitch/>
<epg:BGMusicPlay/>
<epg:TrailerPlay abscissa="420" ordinate="210" width="180" height="180"/>
<h1>Example portal</h1>
<ul>
  <li><a href="channels.jsp">Channels and playbill</a></li>
  <li><a href="vod.jsp?typeId=11">Films: Action</a> / <a href="vod.jsp?typeId=12">Drama</a></li>
  <li><a href="mine.jsp">Bookmarks and favourites</a></li>
  <li><a href="start.jsp?directplay=1&amp;lastchannelid=1">Start on the last channel</a></li>
</ul>
<form action="login.jsp">
  Sign in (ordering needs it): user <input type="text" name="UserID"/> authenticator <input type="text" name="Authenticator"/>
  <input type="submit" value="Sign in"/>
</form>
<%
    // [ {RETCODE}, [ {CONTENTID, CONTENTLOCATION, ADTYPE}, ... ] ]: RETCODE 1 when the ad server gives no answer
    List<?> ad = AdPlatformEngine.Factory.create(request).getAdByPoId("example_index");
%>
<p>Ad (RETCODE=<%= ((Map<?, ?>) ad.get(0)).get("RETCODE") %>):
<%  if (ad.size() > 1) { for (Object item : (List<?>) ad.get(1)) { Map<?, ?> a = (Map<?, ?>) item; %>
  <a href="<%= a.get("CONTENTLOCATION") %>">ad <%= a.get("CONTENTID") %></a>
<%  } } %>
</p>
</body>
</html>
