/*
 * Emits a script block that pushes the server's CA addresses to the set-top box, then stores the
 * request's CAID in the user profile. doStartTag first copies the writer, the request and the
 * box's reported PISYS address and port into fields. It then picks a helper by the system CA type:
 * type 1 compares ECM, EMM and PISYS values, type 2 compares only PISYS. Both helpers end in
 * doTagCommon, which closes the script, prints it and sets the CAID; any other CA type prints
 * nothing and leaves the CAID unchanged.
 */
package com.huawei.iptvmw.epg.taglib;

import static com.huawei.iptvmw.epg.util.EPGConstants.LINE_SEPARATOR;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.caparam.IrdetoCAParams;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 该类根据CA类型，为机顶盒终端写入相关ECM,EMM,PISYS的IP,并将CAID写入用户属性。
 */
public class UpdateCAParamsTag extends TagSupport {

    private static final long serialVersionUID = 2369232286813116174L;

    /**
     * Filled by doStartTag on every tag run and read by the helpers, so the helpers may only run
     * after doStartTag has set these fields for the current request.
     */
    private JspWriter out;

    private HttpServletRequest request;

    /**
     * Values the box reports for its current PISYS address and port; null when the request lacks
     * the parameter, which makes doTagCommon write the server value.
     */
    private String stbPISYSIP;

    private String stbPISYSPort;

    /**
     * 
     * @return SKIP_BODY
     */
    public int doStartTag() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [UpdateCAParamsTag---doStartTag]");
        }

        // pageContext 只有在标签执行时才可用
        out = pageContext.getOut();
        request = (HttpServletRequest) pageContext.getRequest();
        stbPISYSIP = request.getParameter("pisysip");
        stbPISYSPort = request.getParameter("pisysport");

        // Only CA types 1 and 2 produce output; for any other value neither the script nor the
        // CAID update happens.
        SystemParam sysParam = CommonUtil.getDataSource().getSystemParam();
        int caType = sysParam.getCaType();
        try {
            switch (caType) {
            case 1:
                doTag4OldVersion();
                break;
            case 2:
                doTag4NewVersion();
                break;
                default:
                    break;
            }
        } catch (IOException e) {
            // An IOException from printing is swallowed so the page still renders; because it is
            // raised before the CAID is set, that update is skipped too.
            EPGSysLogger.error("Error occurred in updateCAParamsTag" + e.getMessage());
            //输出不影响正常逻辑
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [UpdateCAParamsTag---doStartTag]");
        }
        // SKIP_BODY means the tag body is never evaluated.
        return SKIP_BODY;
    }

    /**
     * Older CA mode: reads the box's current ECM and EMM address and port from the request and
     * emits a write for each one that differs from the server value.
     */
    private void doTag4OldVersion() throws IOException {
        String stbECMIP = request.getParameter("ecmip");
        String stbECMPort = request.getParameter("ecmport");
        String stbEMMIP = request.getParameter("emmip");
        String stbEMMPort = request.getParameter("emmport");

        if (EPGSysLogger.isDebug()) {
            StringBuffer strBuf = new StringBuffer(256);
            strBuf.append("The old CAParametersin STB:").append(LINE_SEPARATOR);
            strBuf.append("stbECMIP:").append(stbECMIP).append(LINE_SEPARATOR);
            strBuf.append("stbECMPort:").append(stbECMPort).append(LINE_SEPARATOR);
            strBuf.append("stbEMMIP:").append(stbEMMIP).append(LINE_SEPARATOR);
            strBuf.append("stbEMMPort:").append(stbEMMPort).append(LINE_SEPARATOR);
            //stbPISYSIP
            strBuf.append("stbPISYSIP:").append(stbPISYSIP).append(LINE_SEPARATOR);
            strBuf.append("stbPISYSPort:").append(stbPISYSPort).append(LINE_SEPARATOR);
            EPGSysLogger.debug(strBuf.toString());
        } 
        StringBuffer strBuf = new StringBuffer(256);
        //ECMIP, ECMPort,EMMIP,EMMPort
        String realECMIP = IrdetoCAParams.getECMIP();
        String realECMPort = IrdetoCAParams.getECMPort();
        String realEMMIP = IrdetoCAParams.getEMMIP();
        String realEMMPort = IrdetoCAParams.getEMMPort();
        String realPISYSIP = IrdetoCAParams.getPISYSIP();
        String realPISYSPort = IrdetoCAParams.getPISYSPort();
        
        strBuf.append("<script>");
        strBuf.append(LINE_SEPARATOR);
        
        // The server value is the receiver of equals, so a missing request parameter (null) counts
        // as different: for example, an absent ecmip produces a write of the server ECM IP.
        if (!realECMIP.equals(stbECMIP)) {
            strBuf.append("iPanel.ioctlWrite('ecmip', '");
            strBuf.append(realECMIP);
            strBuf.append("');");
            strBuf.append(LINE_SEPARATOR);
        }
        
        if (!realECMPort.equals(stbECMPort)) {
            strBuf.append("iPanel.ioctlWrite('ecmport', '");
            strBuf.append(realECMPort);
            strBuf.append("');");
            strBuf.append(LINE_SEPARATOR);
        }
        
        if (!realEMMIP.equals(stbEMMIP)) {
            strBuf.append("iPanel.ioctlWrite('emmip', '");
            strBuf.append(realEMMIP);
            strBuf.append("');");
            strBuf.append(LINE_SEPARATOR);
        }
        
        if (!realEMMPort.equals(stbEMMPort)) {
            strBuf.append("iPanel.ioctlWrite('emmport', '");
            strBuf.append(realEMMPort);
            strBuf.append("');");
            strBuf.append(LINE_SEPARATOR);
        }

        doTagCommon(strBuf, realPISYSIP, realPISYSPort);
    }

    /**
     * Newer CA mode: only the PISYS address and port are compared, and the ECM and EMM parameters
     * are ignored.
     */
    private void doTag4NewVersion() throws IOException {

        if (EPGSysLogger.isDebug()) {
            StringBuffer strBuf = new StringBuffer(256);
            strBuf.append("The old CAParametersin STB:").append(LINE_SEPARATOR);
            //stbPISYSIP
            strBuf.append("stbPISYSIP:").append(stbPISYSIP).append(LINE_SEPARATOR);
            strBuf.append("stbPISYSPort:").append(stbPISYSPort).append(LINE_SEPARATOR);
            EPGSysLogger.debug(strBuf.toString());
        } 
        
        StringBuffer strBuf = new StringBuffer(256);
        
        //PISYSIP, PISYSPort
        String realPISYSIP = IrdetoCAParams.getPISYSIP();
        String realPISYSPort = IrdetoCAParams.getPISYSPort();
        strBuf.append("<script>");
        strBuf.append(LINE_SEPARATOR);
        
        doTagCommon(strBuf, realPISYSIP, realPISYSPort);
        
    }

    /**
     * Finishes the script begun by the caller, whose buffer must already hold the opening tag and
     * one separator, prints it, then stores the CAID.
     */
    private void doTagCommon(StringBuffer strBuf, String realPISYSIP, String realPISYSPort)
            throws IOException {
        if (!realPISYSIP.equals(stbPISYSIP)) {
            strBuf.append("iPanel.ioctlWrite('pisysip', '");
            strBuf.append(realPISYSIP);
            strBuf.append("');");
            strBuf.append(LINE_SEPARATOR);
        }

        if (!realPISYSPort.equals(stbPISYSPort)) {
            strBuf.append("iPanel.ioctlWrite('pisysport', '");
            strBuf.append(realPISYSPort);
            strBuf.append("');");
            strBuf.append(LINE_SEPARATOR);
        }
        
        // The buffer only exceeds the opening tag plus one separator when at least one ioctlWrite
        // was appended, so the save command is sent only when some value changed; with nothing
        // changed the output is an empty script block.
        if (strBuf.length() > ("<script>".length() + LINE_SEPARATOR.length())) {
            strBuf.append("iPanel.ioctlWrite('hw_op_saveparam', 'XX');");
            strBuf.append(LINE_SEPARATOR);
        }
        
        strBuf.append("</script>");
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("UpgradeCAParamsTag result:\n" + strBuf.toString());
        }
        
        out.print(strBuf.toString());
        
        //低版本,新版本都让用户跟随CA属性
        UserProfile userProfile = new UserProfile(request);
        // The profile built from the request receives the raw caid parameter, which is null when
        // the parameter is absent.
        userProfile.setCAID(request.getParameter("caid"));
        
        if (EPGSysLogger.isDebug()) {
            StringBuffer strBuf2 = new StringBuffer(128);
            strBuf2.append("After Authentication, the CAID in user's profile is : ");
            strBuf2.append(userProfile.getCAID());
            EPGSysLogger.debug(strBuf2.toString());
        }
    }
}
