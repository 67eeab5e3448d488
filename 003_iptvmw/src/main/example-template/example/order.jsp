<%-- Subscribe: the film's pay-per-view product (PPV_MOVIE01 of SRV_PPV for film 2005 by default) ordered through
     ProcessFactory (Process.subscribe, once, content type 10); the ordering server answers with RETCODE and RETMSG.
     epg:UpdateCAEntitlement then renews the box's CA entitlement for the product (when the system's CA type asks for
     it). --%><%@ page contentType="text/html; charset=UTF-8"
    import="java.util.Map,com.huawei.iptvmw.epg.facade.ProcessFactory,com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe"
%><%@ taglib uri="/WEB-INF/tld/epg.tld" prefix="epg" %><%
    String vodId = null == request.getParameter("vodId") ? "2005" : request.getParameter("vodId");
    String productId = null == request.getParameter("productId") ? "PPV_MOVIE01" : request.getParameter("productId");
    String serviceId = null == request.getParameter("serviceId") ? "SRV_PPV" : request.getParameter("serviceId");
    ParametersSubscribe order = new ParametersSubscribe();
    order.setProductId(productId);
    order.setServiceId(serviceId);
    order.setContentId(vodId);
    order.setContentType(10);
    order.setBusinessType(1);
    order.setContinueType(0);
    order.setSuperVodId("-2");
    Map<?, ?> result = ProcessFactory.getProcessInstance(request).subscribe(order);
%>
<html>
<head><title>Order</title></head>
<body>
<h1>Order <%= productId %> for film <%= vodId %></h1>
<p>RETCODE=<%= result.get("RETCODE") %> <%= result.get("RETMSG") %></p>
<epg:UpdateCAEntitlement playType="1" progId="<%= Integer.parseInt(vodId) %>" productId="<%= productId %>"/>
<p><a href="vod.jsp?vodId=<%= vodId %>">Back to the film</a></p>
</body>
</html>
