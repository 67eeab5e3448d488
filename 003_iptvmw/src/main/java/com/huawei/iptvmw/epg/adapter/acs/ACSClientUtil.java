/*
 * Writes uniform user-log records about an authentication exchange with ACS, through the device
 * UOA proxy. The normal-path method records the response fields in two cases: when info logging is
 * on, or when error logging is on and the response is missing or has a non-zero result. The
 * error-path method records an exception's stack trace when error logging is on. Both build a
 * UniformLog seeded from the request's STB IP and user ID, tag it with sender flag 1, device type
 * "ACS", the caller's device IP and the same phase text, then pass it to writeUserLog.
 */
package com.huawei.iptvmw.epg.adapter.acs;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;

/**
 * Abstract and holding only static methods, so callers use it without creating an instance.
 */
public abstract class ACSClientUtil {

    public static void accessUniformLogNormal(UserAuthenticationReq req,
            UserAuthenticationResp userAuthenticate, String deviceIp) {
        // With info logging off and error logging on, a response with result 0 writes nothing,
        // while a result of 5 or a null response is logged. With info logging on, every call is
        // logged.
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()
                || (EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable() && (null == userAuthenticate || userAuthenticate
                        .getResult() != 0))) {
            // req is dereferenced here, so it must be non-null whenever the condition above
            // passes; the response is not required.
            UniformLog uniformLog = EPGUtil.getUniformLog(req.getStbIP(),
                    req.getUserID());
            StringBuffer additionalInfo = new StringBuffer();
            additionalInfo.append("UserAuthenticationResp:");
            // A null response gets level 3 and a detail message holding only the
            // "UserAuthenticationResp:" prefix.
            if (null == userAuthenticate) {
                uniformLog.setLogLevel((short) 3);
            } else {
                // Any non-zero result is raised to level 3. A result of 0 keeps whatever level
                // getUniformLog assigned.
                if (userAuthenticate.getResult() != 0){
                    uniformLog.setLogLevel((short) 3);
                }
                // Checked after the non-zero test, so the result 33620484 ends at level 4 rather
                // than 3.
                if(userAuthenticate.getResult() == 33620484){
                    uniformLog.setLogLevel((short) 4);
                }

                // Each field is written as "Name = value" followed by the platform line separator,
                // so the detail message holds one field per line.
                additionalInfo.append("return code = ").append(userAuthenticate.getResult())
                        .append(EPGConstants.LINE_SEPARATOR);
                additionalInfo.append("Description = ")
                        .append(userAuthenticate.getDescription()).append(EPGConstants.LINE_SEPARATOR);
                additionalInfo.append("UserToken = ")
                        .append(userAuthenticate.getUserToken()).append(EPGConstants.LINE_SEPARATOR);
                additionalInfo.append("TokenExpiredTime = ").append(userAuthenticate.getTokenExpiredTime())
                        .append(EPGConstants.LINE_SEPARATOR);
                additionalInfo.append("UserGroupId = ").append(userAuthenticate.getUserGroupId())
                        .append(EPGConstants.LINE_SEPARATOR);
                additionalInfo.append("EpgDomain = ").append(userAuthenticate.getEpgDomain())
                        .append(EPGConstants.LINE_SEPARATOR);
                additionalInfo.append("ManagementDomain = ").append(userAuthenticate.getManagementDomain())
                        .append(EPGConstants.LINE_SEPARATOR);
                additionalInfo.append("NtpDomain = ").append(userAuthenticate.getNtpDomain())
                        .append(EPGConstants.LINE_SEPARATOR);
                additionalInfo.append("PppoE = ").append(userAuthenticate.getPppoE())
                        .append(EPGConstants.LINE_SEPARATOR);
                additionalInfo.append("Rating = ").append(userAuthenticate.getRating())
                        .append(EPGConstants.LINE_SEPARATOR);
                additionalInfo.append("UserGroupNMB = ").append(userAuthenticate.getUserGroupNMB())
                        .append(EPGConstants.LINE_SEPARATOR);
                additionalInfo.append("ACSIP = ").append(userAuthenticate.getACSIP())
                        .append(EPGConstants.LINE_SEPARATOR);
                additionalInfo.append("ACSPort = ").append(userAuthenticate.getACSPort())
                        .append(EPGConstants.LINE_SEPARATOR);
                additionalInfo.append("IsLocked = ").append(userAuthenticate.getIsLocked())
                        .append(EPGConstants.LINE_SEPARATOR);
                // Collection-valued fields go through EPGUtil.toString rather than direct string
                // concatenation.
                additionalInfo.append("PackageIDs = ").append(EPGUtil.toString(userAuthenticate.getPackageIDs()))
                        .append(EPGConstants.LINE_SEPARATOR);
                additionalInfo.append("UserContents = ").append(EPGUtil.toString(userAuthenticate.getUserContents()))
                        .append(EPGConstants.LINE_SEPARATOR);
                additionalInfo.append("UserProducts = ").append(EPGUtil.toString(userAuthenticate.getUserProducts()))
                        .append(EPGConstants.LINE_SEPARATOR);
            }

            // These tags are set after the level, on both the null and non-null paths, so every
            // record written here carries them.
            uniformLog.setSenderflag(1);
            uniformLog.setDeviceType("ACS");
            uniformLog.setDeviceIp(deviceIp);
            uniformLog.setPhase("EPG received AuthenticationResp from ACS");
            uniformLog.setDetailedmessage(additionalInfo.toString());
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }
    }

    /**
     * Unlike the normal path, only the error-log switch gates this method, and the response is not
     * consulted.
     */
    public static void accessUniformLogError(UserAuthenticationReq req,
            String deviceIp, Exception e) {
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable()) {
            UniformLog uniformLog = EPGUtil.getUniformLog(req.getStbIP(),
                    req.getUserID());
            // Always level 3, the same level the normal path uses for a failed or missing
            // response.
            uniformLog.setLogLevel((short) 3);
            uniformLog.setSenderflag(1);
            uniformLog.setDeviceType("ACS");
            uniformLog.setDeviceIp(deviceIp);
            uniformLog.setPhase("EPG received AuthenticationResp from ACS");
            StringBuffer additionalInfo = new StringBuffer();
            additionalInfo.append("Exception:");
            // The detail message is "Exception:" followed directly by the full stack trace of e.
            additionalInfo.append(EPGUtil.getStackTrace(e));
            uniformLog.setDetailedmessage(additionalInfo.toString());
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }
    }
}
