/*
 * Answers a delete-user call with a DeleteUserResponse that echoes the given user ID, logging
 * entry and exit when debug is enabled.
 */
package iptv;

import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.SingleReturn;

public class Adapter4SHBossSoapService {
    public DeleteUserResponse DeleteUser(String userID) {
        DeleteUserResponse delResp = new DeleteUserResponse();
        delResp.setUserID(userID);
        if(AdpSysLogger.isDebug()){
            AdpSysLogger.debug(-1,"Enter Shanghai BOSS DeleteUser : [userID=" + userID + "]");
        }
        SingleReturn ret=null;
        // Result code and message are copied only when ret is non-null and reports failure;
        // otherwise the response keeps its defaults.
        if (null!=ret && !ret.isSuccessOrFail()) {
            delResp.setResult(String.valueOf(ret.getRetCode()));
            delResp.setDescription(ret.getMessage());
        }
        if(AdpSysLogger.isDebug()){
            AdpSysLogger.debug(-1,"Exit Shanghai BOSS DeleteUser : [userID=" + userID + "]. the result is :" + delResp.toString());
        }
        return delResp;
    }
}
