/*
 * Extends an experience (trial) user through UserExperienceHelp and maps the backend response to a
 * RETCODE string. On result 0 the profile's renew time is updated and its experience flag is
 * cleared.
 */
package com.huawei.iptvmw.epg.facade.service.hwctc;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.UserExperience;
import com.huawei.iptvmw.epg.facade.bean.ParametersRenew;
import com.huawei.iptvmw.epg.facade.service.UserExperienceHelp;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RenewResp;

import java.util.HashMap;

/**
 * EPG体验用户状态管理实现类
 *
 */
public class UserExperienceHWCTC implements UserExperience {

    private UserProfile userProfile;

    /**
     * Static, so it is shared by all instances; every constructor call reassigns it from
     * getInstance.
     */
    private static UserExperienceHelp help;

    public UserExperienceHWCTC(UserProfile userProfile) {
        this.userProfile = userProfile;
        this.help = UserExperienceHelp.getInstance();
    }

    @Override
    public HashMap<String, String> renew(ParametersRenew parameters) {
        // Interface entry point; it passes 0 as the result argument to the overload.
        return renew(parameters,0);
    }

    public HashMap<String, String> renew(ParametersRenew parameters,int result) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func renew()");
            EPGSysLogger.debug("Input parameters:" + parameters.toString());
        }
        RenewResp renewResp = help.renew(parameters,result);
        HashMap<String, String> resultMap = new HashMap<String, String>();
        if (null != renewResp) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("UserExperienceHWCTC  renew() RESULT:  " + renewResp.getResult());
            }
            // Only result 0 updates the profile, setting the renew time from the request and
            // IsExpUser to 0.
            if (0 == renewResp.getResult().intValue()) {
                /*修改用户信息*/
                userProfile.setRenewTime(parameters.getRenewTime());
                userProfile.setIsExpUser(0);
            }
            resultMap.put("RETCODE", String.valueOf(renewResp.getResult()));
            
        } else {
            if(EPGSysLogger.isError()){
                EPGSysLogger.error("UserExperienceHWCTC "+" renew() failed, ACS_RESP_FAIL "+parameters.getUserID());
            }
            // A null response from the helper is reported as RETCODE "-1".
            resultMap.put("RETCODE",String.valueOf(-1));
        }
        return resultMap;
    }

}
