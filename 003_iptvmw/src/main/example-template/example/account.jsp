<%-- The multiscreen account (AccountOperator): the box associates to the account the terminal whose register code
     (MEM4MTV TerminalReg) it is given; 0 when done. --%><%@ page contentType="text/plain; charset=UTF-8"
%><%= com.huawei.iptvmw.epg.multiscreen.AccountOperator.Factory.create(request).associateAccount(
        request.getParameter("account"), request.getParameter("code")) %>
