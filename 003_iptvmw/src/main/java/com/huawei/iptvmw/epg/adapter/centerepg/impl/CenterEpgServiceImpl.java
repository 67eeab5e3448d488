/*
 * Implements the service by passing the person, operation and user ID unchanged to
 * ItvServiceUtil.sendMsg. Entry and exit are logged at debug level with log id -1.
 */
package com.huawei.iptvmw.epg.adapter.centerepg.impl;

import com.huawei.iptvmw.adapter.social.bean.Person;
import com.huawei.iptvmw.adapter.social.bean.SocialResult;
import com.huawei.iptvmw.epg.adapter.centerepg.CenterEpgService;
import com.huawei.iptvmw.epg.itv.util.ItvServiceUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

public class CenterEpgServiceImpl implements CenterEpgService {

    @Override
    public SocialResult distributeSocialMsg(Person person, String oper,
            String userId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1,
                               "Enter DistributeSocialMsg,Person is:" + person + ",oper is:" + oper + ",userId:" + userId);
        }
        // The result, including null, is returned exactly as sendMsg gave it.
        SocialResult result = ItvServiceUtil.sendMsg(person, oper, userId);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1,
                               "Exit DistributeSocialMsg" + ",result is" + result);
        }
        return result;
    }

}
