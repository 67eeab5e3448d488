/*
 * Servlet that turns simple request parameters into an XML call to this server's own ibus
 * interfaces and copies the reply back to the caller. service parses the action number, and getUrl
 * maps it to an endpoint name and request body. processOutputStream then POSTs that body, and
 * processInputStream reads the answer and writes it to the servlet response. The order matters
 * because the body must be fully written before the connection's input stream is requested.
 * Optional phoneNum and userAgent parameters become headers on the outgoing call.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.CommonUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;

/**
 * 向本机ibus接口转发测试请求的Servlet
 */
public class FMSFilterForCSTest extends HttpServlet {
    private static final long serialVersionUID = 1L;

    /**
     * <p>Description: 按action构造请求并转发，结果写回响应</p>
     * @param request 请求
     * @param response 响应
     * @throws IOException 异常
     * @throws ServletException 异常
     */
    public void service(ServletRequest request, ServletResponse response) throws IOException, ServletException {
        HttpURLConnection hcon = null;
        BufferedReader breader = null;
        int action;
        try {
            // A missing or non-numeric action makes Integer.valueOf throw NumberFormatException,
            // which is answered with 400 before any connection is opened. A numeric but unknown
            // action still goes ahead through getUrl's default case.
            action = Integer.valueOf(request.getParameter("action"));
        } catch (NumberFormatException e) {
            ((HttpServletResponse) response).sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }
        String phoneNum = request.getParameter("phoneNum");
        String userAgent = request.getParameter("userAgent");
        String[] ret = getUrl(request, action);
        // new URL can throw MalformedURLException here, outside the try, but no connection exists
        // yet, so nothing needs releasing.
        URL url = new URL(ret[0]);
        try {
            hcon = (HttpURLConnection) url.openConnection();
            hcon.setDoInput(true);
            // setDoOutput(true) must be set before getOutputStream can be used; together with the
            // POST method below, it lets the call carry the XML body.
            hcon.setDoOutput(true);
            hcon.setUseCaches(false);
            hcon.setDefaultUseCaches(false);
            hcon.setRequestMethod("POST");
            hcon.setRequestProperty("Content-Type", "text/xml");
            if (null != userAgent) {
                hcon.setRequestProperty("User-Agent", userAgent);
            }
            if (null != phoneNum) {
                // The caller's phoneNum is passed on as the x-up-calling-line-id header; the
                // header is left out entirely when the parameter is absent.
                hcon.setRequestProperty("x-up-calling-line-id", phoneNum);
            }
            processOutputStream(hcon, ret);
            breader = processInputStream(response, hcon);

        } finally {
            // processInputStream has already closed this reader, and closing a BufferedReader
            // again has no effect; disconnect then releases the connection.
            if (null != breader) {
                breader.close();
            }
            if (null != hcon) {
                hcon.disconnect();
            }
        }
    }

    /**
     * <p>Description: 读取接口响应并写回</p>
     * @param response 响应
     * @param hcon 请求
     * @return BufferedReader
     * @throws IOException 异常
     * @throws UnsupportedEncodingException 异常
     */
    private BufferedReader processInputStream(ServletResponse response, HttpURLConnection hcon) throws IOException,
            UnsupportedEncodingException {
        BufferedReader breader = null;
        PrintWriter writer = null;

        try {
            // getInputStream sends the request and waits for the reply. An error status from the
            // interface makes it throw IOException, which leaves this method before anything is
            // written.
            InputStream in = hcon.getInputStream();
            InputStreamReader inreader = new InputStreamReader(in, "UTF-8");
            breader = new BufferedReader(inreader);
            // The encoding must be set before getWriter, because the servlet API ignores
            // setCharacterEncoding once the writer has been obtained.
            response.setCharacterEncoding("UTF-8");
            writer = response.getWriter();
            String tempstr = "";
            // readLine strips line terminators and print adds none, so a multi-line reply reaches
            // the caller as a single line.
            while ((tempstr = breader.readLine()) != null) {
                writer.print(tempstr);
            }
        } finally {
            // Each close has its own try, so a failure closing the writer is logged and does not
            // stop the reader from being closed.
            try {
                if (null != writer) {
                    writer.close();
                }
            } catch (Exception ex) {
                EPGSysLogger
                        .error(EPGUtil.getStackTrace(ex));
            }

            try {
                if (null != breader) {
                    breader.close();
                }
            } catch (Exception ex) {
                EPGSysLogger
                        .error(EPGUtil.getStackTrace(ex));
            }
        }
        return breader;
    }

    /**
     * <p>Description: 写出请求XML</p>
     * @param hcon 请求
     * @param ret 返回
     * @throws IOException 异常
     * @throws UnsupportedEncodingException 异常
     */
    private void processOutputStream(HttpURLConnection hcon, String[] ret) throws IOException,
            UnsupportedEncodingException {
        BufferedWriter bw = null;
        try {
            OutputStream out1 = hcon.getOutputStream();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out1, "UTF-8");
            bw = new BufferedWriter(outputStreamWriter);
            // The whole body is written in one call and flushed in the finally block, so the bytes
            // reach the connection before closeQuietly closes the stream.
            bw.write(ret[1]);
        } finally {
            try {
                bw.flush();
            } catch (Throwable ex) {
                EPGSysLogger.error(EPGUtil.getStackTrace(ex));
            }
            CommonUtils.closeQuietly(bw);
        }
    }

    /**
     * <p>Description: 构造请求地址和XML</p>
     * @param request 请求
     * @param action 请求类型
     * @return 请求地址和XML
     */
    private String[] getUrl(ServletRequest request, int action) {
        String requestURL = "http://" + request.getLocalAddr() + ":" + request.getLocalPort() 
                + "/" + "EPG" + "/ibus/";
        String xml = "";
        // Each case appends an endpoint name and builds its XML by plain concatenation, so a
        // missing parameter appears as the text null inside its element. Case 0 sends an empty
        // body.
        switch (action) {
            case 0:
                requestURL = requestURL + "LoginURL";
                break;
            case 1:
                requestURL = requestURL + "ProductAuthURL";
                String contentId = request.getParameter("contentId");
                xml = "<ContentListReq>" + "<UserToken>USER_TOKEN_A</UserToken>" + "<ContentID>"
                        + contentId + "</ContentID>" + "</ContentListReq>";
                break;
            case 2:
                requestURL = requestURL + "FavoriteManagementURL";
                contentId = request.getParameter("contentId");
                String action2 = request.getParameter("action2");
                xml = "<FavoriateReq>" + "<UserToken>USER_TOKEN_A</UserToken>" + "<Action>"
                        + action2 + "</Action>" + "<ContentID>" + contentId + "</ContentID>" + "</FavoriateReq>";
                break;
            case 3:
                requestURL = requestURL + "GetFavoriteURL";
                String favType = request.getParameter("favType");
                String favCount = request.getParameter("favCount");
                // Parameter names are case-sensitive and differ between cases: here and in cases
                // 5, 11, 14 and 15 the offset comes from "Offset", while case 7 reads "offset".
                String offset = request.getParameter("Offset");
                xml = "<GetFavReq>" + "<UserToken>USER_TOKEN_A</UserToken>" + "<FavType>"
                        + favType + "</FavType>" + "<FavCount>" + favCount + "</FavCount>" + "<Offset>" + offset
                        + "</Offset>" + "</GetFavReq>";
                break;
            case 4:
                String contentBM = "";
                requestURL = requestURL + "BookMarkManagementURL";
                contentId = request.getParameter("contentId");
                contentBM = request.getParameter("contentBM");
                action2 = request.getParameter("action2");
                xml = "<BMMgtReq>" + "<UserToken>USER_TOKEN_A</UserToken>" + "<Action>" + action2
                        + "</Action>" + "<ContentID>" + contentId + "</ContentID>" + "<ContentBM>" + contentBM
                        + "</ContentBM>" + "</BMMgtReq>";
                break;
            case 5:
                requestURL = requestURL + "GetBMURL";
                String bmCount = request.getParameter("BMCount");
                offset = request.getParameter("Offset");
                xml = "<GetBMReq>" + "<UserToken>USER_TOKEN_A</UserToken>" + "<BMCount>" + bmCount
                        + "</BMCount>" + "<Offset>" + offset + "</Offset>" + "</GetBMReq>";
                break;
            case 6:
                requestURL = requestURL + "LogoutURL";
                xml = "<LogoutReq>" + "<UserToken>USER_TOKEN_A</UserToken>" + "</LogoutReq>";
                break;
            case 7:
                requestURL = requestURL + "QueryFriendRecFilmURL";
                String begin = request.getParameter("begin");
                offset = request.getParameter("offset");
                String flag = request.getParameter("flag");
                // The RecmCount element is filled from the begin parameter.
                xml = "<RecmListReq>" + "<UserToken>USER_TOKEN_B</UserToken>" + "<RecmCount>"
                        + begin + "</RecmCount>" + "<RecmFlg>" + flag + "</RecmFlg>" + "<Offset>" + offset + "</Offset>"
                        + "</RecmListReq>";
                break;
            case 8:
                requestURL = requestURL + "RecommendContentURL";
                request.getParameter("token");
                String friendList = request.getParameter("FriendList");
                String contentcode = request.getParameter("ContentCode");
                xml = "<RecommandReq>" + "<UserToken>USER_TOKEN_B</UserToken>" + "<FriendList>"
                        + friendList + "</FriendList>" + "<ContentID>" + contentcode + "</ContentID>"
                        + "</RecommandReq>";
                break;
            case 9:
                requestURL = requestURL + "DelFriendRecFilmURL";
                request.getParameter("token");
                request.getParameter("selfFn");
                String contentid = request.getParameter("contentid");
                xml = "<RecmMgtReq>" + "<UserToken>USER_TOKEN_B</UserToken>" + "<ContentID>"
                        + contentid + "</ContentID>" + "</RecmMgtReq>";
                break;
            case 10:
                requestURL = requestURL + "SubscribeURL";
                request.getParameter("token");
                String productId = request.getParameter("productId");
                contentcode = request.getParameter("contentcode");
                String type = request.getParameter("type");
                xml = "<SubscribeReq>" + "<UserToken>USER_TOKEN_B</UserToken>" + "<ProductID>"
                        + productId + "</ProductID>" + "<ContentID>" + contentcode + "</ContentID>" + "<Action>" + type
                        + "</Action>" + "</SubscribeReq>";
                break;
            case 11:
                requestURL = requestURL + "GetTopHotURL";
                // bmCount is reused here but read from the TopHotCount parameter, so it fills the
                // TopHotCount element.
                bmCount = request.getParameter("TopHotCount");
                offset = request.getParameter("Offset");
                xml = "<GetTopHotReq>" + "<UserToken>USER_TOKEN_A</UserToken>" + "<TopHotCount>"
                        + bmCount + "</TopHotCount>" + "<Offset>" + offset + "</Offset>" + "</GetTopHotReq>";
                break;
            case 12:
                requestURL = requestURL + "RecommandURL";
                xml = "<RecommandReq>" + "<UserToken>USER_TOKEN_A</UserToken>"
                        + "<ColumnID>001</ColumnID>" + "</RecommandReq>";
                break;
            case 13:
                // Only the channel and start date vary; the schedule count and offset are always
                // sent as 0.
                requestURL = requestURL + "GetLiveScheduleURL";
                String channelid = request.getParameter("channelid");
                String starttime = request.getParameter("starttime");
                xml = "<LiveScheduleReq><UserToken>USER_TOKEN_A</UserToken>"
                        + "<ChannelNumber>" + channelid + "</ChannelNumber>" + "<StartDate>" + starttime + "</StartDate>"
                        + "<ScheduleCount>0</ScheduleCount>" + "<Offset>0</Offset></LiveScheduleReq>";
                break;
            case 14:
                requestURL = requestURL + "GenContentListURL";
                String typeID = request.getParameter("typeid");
                offset = request.getParameter("Offset");
                xml = "<ContentListReq>" + "<UserToken>USER_TOKEN_B</UserToken>"
                        + "<ColumnID>" + typeID + "</ColumnID>" + "<ContentCount>0</ContentCount>" + "<Offset>"
                        + offset + "</Offset>" + "</ContentListReq>";
                break;
            case 15:
                requestURL = requestURL + "GenColumnListURL";
                String columnID = request.getParameter("typeid");
                String ColumnCount = request.getParameter("columnCount");
                offset = request.getParameter("Offset");
                xml = "<ColumnReq>" + "<UserToken>USER_TOKEN_B</UserToken>" + "<ColumnID>"
                        + columnID + "</ColumnID>" + "<ColumnCount>" + ColumnCount + "</ColumnCount>" + "<Offset>"
                        + offset + "</Offset>" + "</ColumnReq>";
                break;
            default:
                // An unknown action leaves the URL ending in /ibus/ with an empty body, and
                // service still posts it.
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("run in default case.");
                }
        }
        // Index 0 holds the full endpoint URL and index 1 the XML body, the layout that service
        // and processOutputStream read.
        return new String[] { requestURL, xml };
    }

}
