package com.huawei.iptvmw.epg.servlet;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.Validator;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.axis.utils.StringUtils;

public class AuthenticationServlet extends HttpServlet
{

    private static final long serialVersionUID = 1L;

    /**
     * Constructor of the object.
     */
    public AuthenticationServlet()
    {
        super();
    }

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

    /**
     * Initialization of the servlet. <br>
     * 
     * @throws ServletException
     *             if an error occurs
     */
    public void init() throws ServletException
    {
    }
    
    private void process(HttpServletRequest request, HttpServletResponse response) 
    throws ServletException, IOException{
        SystemParam systemParam = CommonUtil.getDataSource().getSystemParam();
        int operatorSupportType = systemParam.getOperatorSupportType();
        boolean isOperatorCU = operatorSupportType == 1;
        String pageName = null;
        if(isOperatorCU){
            pageName = "/jsp/authenticationHWCU.jsp";
        }else{
            pageName = "/jsp/authenticationHWCTC.jsp";
        }
        if(EPGSysLogger.isInfo()){
            EPGSysLogger.info("AuthenticationServlet forwardTo()" + pageName);
        }
        String vipPopn = request.getParameter("VIP");
        String userId = request.getParameter("UserID");
        boolean maybeManipulation = Validator.maybeManipulation(vipPopn);
        if (!maybeManipulation && !StringUtils.isEmpty(vipPopn)) {
        	EPGSysLogger.info("User " + userId + " vippopn = " + vipPopn + ",save vippopn to session and cookie.");
            request.getSession().setAttribute("VIP", vipPopn);
            Cookie vipPopnCookies = new Cookie("VIP", vipPopn);
            vipPopnCookies.setMaxAge(86400);
            response.addCookie(vipPopnCookies);
        }
        try{
            getServletConfig().getServletContext().getRequestDispatcher(
                    pageName).forward(request, response);
        }catch (Exception ex){
            EPGSysLogger.error("EDS transmits Servlet unsuccessfully!!"+EPGUtil.getStackTrace(ex));
            if (!response.isCommitted()) {
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        }
    }
}
