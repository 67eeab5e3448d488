/*
 * Forwards a renew request for one user to the ACS picked by numeric ID and hands back the raw
 * response. The stateless singleton's renew copies user ID, renew time and channel from
 * ParametersRenew and attaches an STBIP trace message. Interpreting the reply is left to the
 * caller.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.basetype.soap.bean.TraceMsg;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientIF;
import com.huawei.iptvmw.epg.facade.bean.ParametersRenew;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RenewReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RenewResp;

public final class UserExperienceHelp {

    private static UserExperienceHelp instance = new UserExperienceHelp();

    private UserExperienceHelp() {

    }

    public static UserExperienceHelp getInstance() {
        return instance;
    }

    /**
     * Unlike the UserConfigImplHelp calls, the client is chosen by acsId, with no refuse check and
     * no abnormal-ACS bookkeeping.
     */
    public RenewResp renew(ParametersRenew parameters, int acsId) {
        String userID = parameters.getUserID();
        String renewTime = parameters.getRenewTime();
        String channel = parameters.getChannel();
        String stbIp = parameters.getStbIp();
        if (EPGSysLogger.isDebug()) {
            StringBuffer logBuf = new StringBuffer();
            logBuf.append("Enter Func [UerExperienceHelp.renew]")
                    .append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" userID = ").append(userID)
                    .append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" renewTime = ").append(renewTime)
                    .append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" channel = ").append(channel);
            EPGSysLogger.debug(logBuf.toString());
        }

        RenewReq req = new RenewReq();
        req.setUserID(userID);
        req.setRenewTime(renewTime);
        req.setChannel(channel);
        req.setVersion(Version.getInstance().getVersionForAcs());
        
        TraceMsg traceMsg = new TraceMsg();
        traceMsg.setTraceParameterName("STBIP");
        if (null == stbIp || "".equals(stbIp)){
        	stbIp = "127.0.0.1";
        }
        traceMsg.setTraceParameterValue(stbIp);
        // The request takes an array; here it always holds exactly one STBIP entry.
        TraceMsg msgs[] = {traceMsg};
        req.setTraceMsg(msgs);
        
        ACSClientIF acsClient = ACSClientFactory.getAcsClient(acsId);
        RenewResp resp = acsClient.renew(req);

        return resp;
    }

}
