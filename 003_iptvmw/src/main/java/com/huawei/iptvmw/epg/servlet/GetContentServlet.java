package com.huawei.iptvmw.epg.servlet;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetContentServlet extends HttpServlet
{
    /**
     * Destruction of the servlet. <br>
     */
    @Override
    public void destroy()
    {
        super.destroy();
    }

    /**
     * The doGet method of the servlet. <br>
     * 
     * This method is called when a form has its tag value method equals to get.
     * 
     * @param request
     *            the request send by the client to the server
     * @param response
     *            the response send by the server to the client
     * @throws ServletException
     *             if an error occurred
     * @throws IOException
     *             if an error occurred
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        process(request, response);
    }

    /**
     * The doPost method of the servlet. <br>
     * 
     * This method is called when a form has its tag value method equals to post.
     * 
     * @param request
     *            the request send by the client to the server
     * @param response
     *            the response send by the server to the client
     * @throws ServletException
     *             if an error occurred
     * @throws IOException
     *             if an error occurred
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        process(request, response);
    }

    private void process(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException
    {
        if (EPGSysLogger.isInfo())
        {
            EPGSysLogger.info("GetContentServlet begin. ");
        }

        try
        {
            String UserID = request.getParameter("UserID");
            String ContentID = request.getParameter("ContentID");
            String MediaID = request.getParameter("MediaID");
            String Type = request.getParameter("Type");
            String type = null;
            String Url ;

            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(60);
                sb.append("param : UserID = ").append(UserID).append(
                        " ContentID = ").append(ContentID);
                sb.append(" MediaID = ").append(MediaID).append(" Type = ").append(
                        Type);
                EPGSysLogger.debug(sb.toString());
            }

            ServiceHelp serviceHelp = new ServiceHelp(request);
            Url = serviceHelp.getTriggerPlayUrlMDN(1,
                    Integer.parseInt(ContentID), MediaID,
                    -1, null, null, null, null, String.valueOf(10));

            if ("1".equals(Type))
            {
                type = "1";
                int index = Url.indexOf("rtsp:");
                if (index > 0)
                {
                    Url = Url.substring(index);
                }

                Url = Url.replace("rtsp://", "http://");

            }
            else
            {
                type = "2";
            }

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Url :" + Url);
            }

            PrintWriter write = response.getWriter();
            write.println("[contenturl]");
            write.println("Url=" + Url);
            write.println("Type=" + type);
            write.println("[END]");
        }
        catch (Exception ex)
        {
            EPGSysLogger.error("GetContentServlet error. " + ex);
            if (!response.isCommitted())
            {
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        }

    }

    /**
     * Initialization of the servlet. <br>
     * 
     * @throws ServletException
     *             if an error occurs
     */
    public void init() throws ServletException
    {
    }

}
