<%-- the ServiceHeartBeatURL of NGODPREPLAY (EPGServlet.getServiceHeartBeatUrl): the set-top box reports its play state
     (state, endnum, errornum) of the SRM session sessID; EPGServlet's playNGODReport hands it on and answers
     ServiceHeartResp --%><jsp:forward page="EPGServlet"><jsp:param name="action_type" value="playNGODReport"/><jsp:param name="sessid" value="${param.sessID}"/></jsp:forward>
