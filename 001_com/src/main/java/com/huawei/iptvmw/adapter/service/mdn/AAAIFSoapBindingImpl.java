/*
 * Serves the accounting call by passing each request to the ACS adapter from AdapterManagerHelper
 * and returning that adapter's response as is. A null request gets a success reply without
 * reaching the adapter. Requests and replies are logged only when debug logging is on.
 */
package com.huawei.iptvmw.adapter.service.mdn;

import com.huawei.iptvmw.adapter.common.ACSAdapterInterface;
import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.service.bean.AccountRequest;
import com.huawei.iptvmw.adapter.service.bean.AccountResponse;
import com.huawei.iptvmw.logger.AdpSysLogger;

import java.rmi.RemoteException;

public class AAAIFSoapBindingImpl implements AAAIF
{
    /**
     * Result code placed in the reply to a null request.
     */
    protected static final int OK = 0;

    public AccountResponse getAccountResponse(AccountRequest req) throws RemoteException
    {
        // 参数为空时,返回成功
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("MDN Account Request :" + req);
        }
        
        AccountResponse resp = null;
        if (null == req)
        {
            resp = new AccountResponse();
            resp.setResult(OK);
            // Empty strings rather than null fill transid and description in this reply.
            resp.setTransid("");
            resp.setDescription("");
            if (AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("MDN Account Response :" + resp);
            }
            return resp;
        }

        // The adapter is looked up again on every call and is not stored on the instance.
        ACSAdapterInterface acs = AdapterManagerHelper.getACSAdapter();
        resp = acs.accounting(req);
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("MDN Account Response :" + resp);
        }
        return resp;
    }

}
