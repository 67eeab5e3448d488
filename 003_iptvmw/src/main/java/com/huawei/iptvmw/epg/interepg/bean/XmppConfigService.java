/*
 * Answers a request for XMPP connection settings. excute logs the request at debug level and gets
 * the caller's UserProfile from the query map through InternetEPGUtil.isLogin. It passes that
 * profile, with four query values, to the injected XmppService and returns the service's string
 * map copied into a JSONObject. setXmppService must have run before excute, and isNeedCheckToken
 * returns true for every request.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.smarttv.XmppService;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 
 *Description:获取xmpp信息的服务<br>
 *
 */
public class XmppConfigService implements MutualExcute
{

    /**
     * Keys read from queryMap; each value is cast to String before it reaches getXmppInfo, so a
     * non-String value makes excute throw ClassCastException.
     */
    private static final String DEVICE_TOKEN = "deviceToken";
    private static final String PHYSICAL_DEVICE_ID = "physicalDeviceId";
    private static final String MODE = "mode";
    private static final String USER_TYPE = "userType";
    
    /**
     * xmppService
     */
    private XmppService xmppService;
    
    /**
     * @param xmppService xmpp服务
     */
    public void setXmppService(XmppService xmppService)
    {
        this.xmppService = xmppService;
    }

    /** {@inheritDoc} */
    @SuppressWarnings("rawtypes")
    @Override
    public Object excute(String id, String method, HashMap queryMap, String url)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[XmppConfigService]Enter excute id=" + id);
            sb.append(";queryParm=" + queryMap);
            EPGSysLogger.debug(sb.toString());
        }

        UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);
        Map<String, String> xmppInfo = xmppService.getXmppInfo(userProfile,
                (String) queryMap.get(PHYSICAL_DEVICE_ID),
                (String)queryMap.get(USER_TYPE),
                (String) queryMap.get(DEVICE_TOKEN),
                (String) queryMap.get(MODE));
        
        JSONObject json = new JSONObject();
        json.putAll(xmppInfo);
        return json;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isNeedCheckToken()
    {
        return true;
    }

}
