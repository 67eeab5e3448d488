package com.huawei.iptvmw.epg.oauth2;

import com.huawei.basetype.soap.bean.TraceMsg;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientIF;
import com.huawei.iptvmw.epg.facade.service.AuthenBase;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateResp;

/**
 * 认证合法性help
 */
public class CertificateITVHelp extends AuthenBase {
    
    /**
     * Created eagerly when the class loads; getInstance always hands out this same object.
     */
    private static CertificateITVHelp instance = new CertificateITVHelp();
    
    /**
     * Private so that callers can only reach the class through getInstance.
     */
    private CertificateITVHelp()
    {
    }
    
    /**
     * 
     * @return CertificateITVHelp
     */
    public static CertificateITVHelp getInstance()
    {
        return instance;
    }
    
    /**
     * 鉴权
     * 
     * @param parameters ParametersCertificate
     * @param Ip String
     * @param acsClientIndex int
     * @return ItvCertificateResp
     */
    @SuppressWarnings("deprecation")
    public ItvCertificateResp userCertificate(final ParametersCertificate parameters, String Ip,
            final int acsClientIndex)
    {
        // Only the phone number, equipment type and certMark go to the debug log below; the
        // password is read here but only copied into the request.
        final String cellPhoneNum = parameters.getCellPhoneNum();
        final String password = parameters.getPassword();
        final String equipType = parameters.getEquipType();
        final String certMark = parameters.getCertMark();
        final String terminalUserBizdomain = parameters.getUserBizDomain();
        final String[] terminalDataBizdomains = parameters.getDataBizDomain();
            
        if (EPGSysLogger.isDebug())
        {
            StringBuffer logBuf = new StringBuffer();
            logBuf.append("Enter Func [CertificateHelp.userCertificate]")
                    .append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" cellPhoneNum = ").append(cellPhoneNum)
                    .append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" equipType = ").append(equipType)
                    .append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" certMark = ").append(certMark)
                    .append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(logBuf.toString());
        }
        
        TraceMsg msg = new TraceMsg();
        msg.setTraceParameterName("IP");
        if (null == Ip || "".equals(Ip))
        {
            Ip = "127.0.0.1";
        }
        msg.setTraceParameterValue(Ip);
        TraceMsg[] msgs = new TraceMsg[]
        { msg };
        
        ItvCertificateReq req = new ItvCertificateReq();
        // 赋值
        req.setCellPhoneNum(cellPhoneNum);
        req.setPassword(password);
        req.setEquipType(equipType);
        req.setCertMark(certMark);
        req.setTraceMsg(msgs);
        // 终端和数据业务域
        req.setBizdomain(terminalUserBizdomain);
        req.setItvIp(Ip);
        // The version comes from the shared Version object's ACS version string.
        req.setVersion(Version.getInstance().getVersionForAcs());
        // The terminal's single user business domain is sent both as the plain bizdomain and
        // wrapped in a one-element array. The terminal data domains are passed as given, and the
        // EPG's own local user and data domains are added from BizDomain, so the ACS receives both
        // sides.
        req.setTermiUserbizdomains(new String[] { terminalUserBizdomain });
        req.setTermiDatabizdomains(terminalDataBizdomains);
        req.setEpgDataBizdomains(BizDomain.getLocalDataBizDomains());
        req.setEpgUserBizdomain(BizDomain.getLocalUserBizDomain());
        
        // acsClientIndex picks which ACS client handles the call, and its response is returned
        // without inspection.
        ACSClientIF acsClient = ACSClientFactory.getAcsClient(acsClientIndex);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("ACS Client info is "+acsClient.getClientInfo());
        }
        
        final ItvCertificateResp resp = acsClient.userCertificate(req);
        return resp;
    }
    
    /**
     * 鉴权
     * 
     * @param parameters 参数定义
     * @return ItvCertificateResp
     */
    @SuppressWarnings("deprecation")
    public ItvCertificateResp userCertificateOriginal(final ParametersCertificate parameters)
    {
        // Delegates with ACS client index 0.
        return userCertificateOriginal(parameters, 0);
    }
    
    /**
     * 
     * @param parameters ParametersCertificate
     * @param acsClientIndex int
     * @return ItvCertificateResp
     */
    @SuppressWarnings("deprecation")
    public ItvCertificateResp userCertificateOriginal(final ParametersCertificate parameters,
            int acsClientIndex)
    {
        final String cellPhoneNum = parameters.getCellPhoneNum();
        final String password = parameters.getPassword();
        final String equipType = parameters.getEquipType();
        final String certMark = parameters.getCertMark();
        // Here the IP is read from the parameters object rather than passed as a separate
        // argument.
        final String Ip = parameters.getIp();
        if (EPGSysLogger.isDebug())
        {
            StringBuffer logBuf = new StringBuffer();
            logBuf.append("Enter Func [Certificatehelp.userCertificateOriginal]")
                    .append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" cellPhoneNum = ").append(cellPhoneNum)
                    .append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" equipType = ").append(equipType)
                    .append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" certMark = ").append(certMark)
                    .append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(logBuf.toString());
        }
        ItvCertificateReq req = new ItvCertificateReq();
        req.setCellPhoneNum(cellPhoneNum);
        req.setPassword(password);
        req.setEquipType(equipType);
        req.setCertMark(certMark);
        // Unlike userCertificate, no version, ITV IP or business-domain arrays are set; only the
        // user business domain goes into bizdomain.
        req.setBizdomain(parameters.getUserBizDomain());
        TraceMsg msg = new TraceMsg();
        msg.setTraceParameterName("IP");
        if (null == Ip || "".equals(Ip))
        {
            msg.setTraceParameterValue("127.0.0.1");
        }
        else
        {
            msg.setTraceParameterValue(Ip);
        }
        TraceMsg[] msgs = new TraceMsg[]
        { msg };
        req.setTraceMsg(msgs);
        
        ACSClientIF acsClient = ACSClientFactory.getAcsClient(acsClientIndex);
        final ItvCertificateResp resp = acsClient.userCertificate(req);
        return resp;
    }
}
