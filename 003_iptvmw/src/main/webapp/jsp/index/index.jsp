<%-- repository admin start page (behind EpgPageLoginFilter) --%><%@ page contentType="text/html; charset=UTF-8" import="com.huawei.xtvmw.repository.inf.RepositoryInf" %>
<html>
<head><title>Repository</title></head>
<body>
<p>Repository ready: <%= RepositoryInf.Entry.getRepository().isReady() %></p>
</body>
</html>
