/*
 * Sends a user's evaluation of a VOD to an ACS server and tracks that server's health. addItem
 * first refuses when EPGControlParam reports a refused state for the login occasion or the server.
 * Otherwise it wraps the VOD id and the evaluation in a single UserContent and sends it through
 * the ACS client for that address. The return code decides both the boolean result and the
 * bookkeeping: success clears the server's count, -1 or a database exception marks the server
 * abnormal, and 10001 fails without marking it.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;

public final class AppraisementImplHelp  {
    /**
     * Created eagerly when the class loads; the class holds no other state, so all callers share
     * this one instance.
     */
    private static AppraisementImplHelp instance = new AppraisementImplHelp();
    
    private AppraisementImplHelp() {}
    
    public static AppraisementImplHelp getInstance() {
        return instance;
    }
    
    //评论
    public boolean addItem(int vodId, String acsIP, String acsPort, String loginOccasion, String userId, int operType) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [AppraisementImpl.addItem()]");
            StringBuffer buffer = new StringBuffer();
            buffer.append("vodId = ").append(vodId)
                .append(EPGConstants.LINE_SEPARATOR);
            buffer.append("acsIP = ").append(acsIP)
                .append(EPGConstants.LINE_SEPARATOR);
            buffer.append("acsPort = ").append(acsPort)
                .append(EPGConstants.LINE_SEPARATOR);
            buffer.append("loginOccasion = ").append(loginOccasion)
                .append(EPGConstants.LINE_SEPARATOR);
            buffer.append("userId = ").append(userId)
                .append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }
        
        //ACS处于拒绝状态时直接返回false
        if (EPGControlParam.isRefuseState(loginOccasion, acsIP, acsPort)) {
            String retMsg = "Exit Func [addItem]:ACSIP is ["
                + acsIP + "] or port is ["
                + acsPort + "]  or ACSIP in Abnormal arrays.";
            EPGSysLogger.error(retMsg);
            return false;
        }
        
        //构造CONTENTS参数
        UserContent userContent = new UserContent();
        userContent.setType(8);
        userContent.setContentID(String.valueOf(vodId));//点播ID
        userContent.setContentType(10);
        //评价结果
        if (operType == 1) {
            userContent.setEvaluateResult(1);
        } else if (operType == 2) {
            userContent.setEvaluateResult(2);
        } else if (operType == 3) {
            userContent.setEvaluateResult(3);
        }
        
        UserContent[] userContents = new UserContent[] {userContent };
        //通过client发送请求包
        int ret = ACSClientFactory.getAcsClient(acsIP, acsPort).addUserContents(userId, userContents);
        
        if (0 == ret) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                    .debug("Exit Func [AppraisementImpl.addItem()]：return true !!");
            }
            // On success the server's count is cleared before returning true.
            EPGControlParam.clearAcsCount(acsIP, acsPort);
            return true;
        } else if (ret == 10001
            || -1 == ret
            || EPGUtil.isDBException(ret)) {
            //返回码为10001时不加入异常acs列表
            if (ret != 10001) {
                // 10001 fails without marking the server abnormal, while -1 and database-exception
                // codes add the server to the abnormal list.
                EPGControlParam.addAbnormalAcs(acsIP, acsPort);
            }
            ret = -1;
        } else {
            // Any other nonzero code also clears the count, yet the call still returns false.
            EPGControlParam.clearAcsCount(acsIP, acsPort);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger
                .debug("Insert into AppraisementImpl Failed!! Exit Func [addAppraisement()]");
        }
        return false;
    }
}
