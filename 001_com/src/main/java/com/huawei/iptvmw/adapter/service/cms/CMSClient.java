/*
 * Process-wide client that forwards subject ID queries to the remote CMS4MEM service and wraps the
 * answer in a SingleReturn. The single instance is created during class loading; its constructor
 * reads the service URL from configuration and builds the proxy through CMS4MEMServiceLocator,
 * storing both in static fields. querySubjectInfo converts each returned bean into the info-layer
 * SubjectInfo and reports remote errors as a failed SingleReturn instead of throwing.
 */
package com.huawei.iptvmw.adapter.service.cms;

import com.huawei.iptvmw.adapter.service.bean.SubjectInfo;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.SingleReturn;

import java.net.URL;
import java.util.ArrayList;

public class CMSClient {
    private static CMS4MEMServiceLocator cmsServerServiceLocator = null;

    private static CMS4MEM cmsServer = null;

    /**
     * Must stay declared after the two static fields above: static initializers run in text order,
     * so an explicit "= null" placed after this line would wipe out what the constructor just
     * assigned.
     */
    private static CMSClient instance = new CMSClient();

    /**
     * Uses the configured "CMSServiceAddress" value rather than the locator's built-in address;
     * any failure, such as a bad URL or a stub returned as null, is logged and leaves cmsServer
     * null.
     */
    private CMSClient() {
        cmsServerServiceLocator = new CMS4MEMServiceLocator();
        try {
            String url = ResMgr.getCfgString("Adapter", "CMSServiceAddress");
            cmsServer = cmsServerServiceLocator.getCMS4MEM(new URL(url));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init CMSClient Client!");
            AdpSysLogger.error(ex.toString());
        }
    }

    public static CMSClient getInstance() {
        return instance;
    }

    /**
     * post query subject information using ids
     * 
     * @param ids
     * @return SingleReturn
     */
    public SingleReturn querySubjectInfo(String[] ids) {
        return this.querySubjectInfo(ids, false);
    }

    /**
     * post query subject information using ids
     * 
     * @param ids
     * @param blModify
     *            - flag passed on to each resulting SubjectInfo.
     * @return SingleReturn
     */
    public SingleReturn querySubjectInfo(String[] ids, boolean blModify) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [querySubjectInfo]");
        }

        if (null == cmsServer) {
            AdpSysLogger.debug("error: CMSServer instance is null.");
        }

        // Starts as success with code 0; only the catch below turns it into a failure with code -1
        // and the exception message.
        SingleReturn srRtn = new SingleReturn(true, 0);
        SubjectInfo[] value = null;

        try {
            value = cmsServer.querySubjectInfo(ids);
            ArrayList list = new ArrayList();

            // A null response still yields success with an empty list. Null entries are dropped,
            // so for 3 returned beans with one null the list holds 2 while the debug log reports
            // the raw size 3.
            if (value != null) {
                int subjectInfosLength = value.length;
                if (subjectInfosLength > 0) {
                    for (int i = 0; i < subjectInfosLength; i++) {
                        if (value[i] != null) {
                            list.add(new com.huawei.iptvmw.adapter.service.info.SubjectInfo(value[i], blModify));
                        }
                    }

                    if (AdpSysLogger.isDebug()) {
                        AdpSysLogger.debug("return soap request result size:" + subjectInfosLength);
                    }
                }
            }
            else {
                if (AdpSysLogger.isDebug()) {
                    AdpSysLogger.debug("return soap request result is null.");
                }
            }
            srRtn.setResultSet(list);
        }
        catch (Exception e) {
            srRtn.setSuccessOrFail(false);
            srRtn.setRetCode(-1);
            srRtn.setMessage(e.getMessage());
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("soap error:" + e.getMessage());
            }
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit Func [querySubjectInfo]");
        }

        return srRtn;
    }

}
