/*
 * Returns the XMPP connection details for the requesting STB as a JSON object. It builds a
 * UserProfile from the request and passes it, with its STB MAC, to XmppService. It then drops the
 * photoUrl entry and writes the remaining entries only when JID is non-blank; otherwise it writes
 * an empty object {}.
 */
package com.huawei.iptvmw.epg.smarttv.http;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.smarttv.XmppService;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;
import org.springframework.web.HttpRequestHandler;

public class XmppInfoRequestHandler implements HttpRequestHandler {

    private XmppService xmppService;

    public void setXmppService(XmppService xmppService) {
        this.xmppService = xmppService;
    }

    @Override
    public void handleRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("STB requesting XmppInfo");
        }

        UserProfile userProfile = getUserProfile(request);
        Map<String, String> xmppInfo = xmppService.getXmppInfo(userProfile, getStbMac(userProfile),
                                                               "1", "", "1");

        xmppInfo.remove("photoUrl");
        JSONObject json = new JSONObject();
        // A blank or missing JID yields {} even when other entries are present.
        if (StringUtils.isNotBlank(xmppInfo.get("JID"))) {
            json.putAll(xmppInfo);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("STB requesting XmppInfo=" + json);
        }

        response.getWriter().write(json.toString());

    }

    protected UserProfile getUserProfile(HttpServletRequest request) {
        return new UserProfile(request);
    }

    private String getStbMac(UserProfile userProfile) {
        // A missing MAC fails here with IllegalArgumentException before XmppService is called, and
        // the exception propagates out of handleRequest.
        Assert.notNull(userProfile.getSTBMAC(), "MAC is null.");
        return userProfile.getSTBMAC();
    }
}
