<%-- the ServiceHeartBeatURL of NGODPREPLAY (EPGServlet.getServiceHeartBeatUrl): the set-top box reports its play state
     (state, endnum, errornum) of the SRM session sessID; EPGServlet's playNGODReport hands it on (sessid only when the
     box sends one) and answers ServiceHeartResp --%><% if (null == request.getParameter("sessID")) { %><jsp:forward page="EPGServlet"><jsp:param name="action_type" value="playNGODReport"/></jsp:forward><% } %><jsp:forward page="EPGServlet"><jsp:param name="action_type" value="playNGODReport"/><jsp:param name="sessid" value="${param.sessID}"/></jsp:forward>
