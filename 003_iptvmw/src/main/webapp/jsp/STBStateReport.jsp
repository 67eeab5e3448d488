<%-- the ReportUrl of AUTHORIZATION/TSTVPLAY (ServiceHelpHWCTC.getReportUrl): the set-top box reports its play state
     (state, endnum, errornum) of the session sessID; EPGServlet's playNGODReport hands it on to the SRM (sessid only
     when the box sends one) --%><% if (null == request.getParameter("sessID")) { %><jsp:forward page="EPGServlet"><jsp:param name="action_type" value="playNGODReport"/></jsp:forward><% } %><jsp:forward page="EPGServlet"><jsp:param name="action_type" value="playNGODReport"/><jsp:param name="sessid" value="${param.sessID}"/></jsp:forward>
