<%-- Get3DesKeyServlet (operator type CU): a fresh 3DES key (24 bytes, hex) for this session's STB,
     kept in the session attribute 3DESKEY --%><%@ page contentType="text/plain; charset=UTF-8" trimDirectiveWhitespaces="true" %><%
    byte[] key = new byte[24];
    new java.security.SecureRandom().nextBytes(key);
    StringBuilder hex = new StringBuilder();
    for (byte b : key) {
        hex.append(String.format("%02X", b & 0xff));
    }
    session.setAttribute("3DESKEY", hex.toString());
%>
[3DesKey]
Key=<%= hex %>
[END]
