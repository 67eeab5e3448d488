/*
 * Runs a subscription in a fixed order. The parameters pass OrderParamValidator first, and only a
 * "0" result lets the subclass's handleSubscribe talk to BOSS. Only a "0" result from that call
 * triggers updateUserProfile. Whichever result ends the chain is turned into a map with RETCODE
 * and RETMSG.
 */
package com.huawei.iptvmw.epg.biz.order;

import com.huawei.iptvmw.epg.facade.Subscribe;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 订购,点播抽象实现<br>
 * 点播订购实现时，必须是先处理前端参数，在处理和BOSS交互部分。<br>
 * 订购成功，更新SubscribeList，根据点播或订购 。 继承此为目的，既要保持点播订购操作流程一致。
 * 
 */
public abstract class AbstractSubscribe implements Subscribe
{
    @Override
    public Map subscribe(ParametersSubscribe params)
    {
        OrderParamValidator validator = new OrderParamValidator();
        SubscribeResult result = validator.valid(params);
        
        if ("0".equals(result.getRetCode()))
        {
            result = handleSubscribe(params);
            
            if ("0".equals(result.getRetCode()))
            {
                updateUserProfile();
            }
        }
        
        return getSubscribeMap(result);
    }
    
    protected Map getSubscribeMap(SubscribeResult result)
    {
        Map subscribeMap = new HashMap();
        // The return code must be a decimal string such as "0" or "1001", because Integer.valueOf
        // throws NumberFormatException for anything else.
        subscribeMap.put("RETCODE", Integer.valueOf(result.getRetCode()));
        subscribeMap.put("RETMSG", result.getMessage());
        return subscribeMap;
    }
    
    /**
     * 更新用户信息，订购列表
     * 
     */
    protected abstract void updateUserProfile();
    
    /**
     * 与BOSS交互订购。
     * 
     * @param params 订购参数。
     * @return 订购结果。
     */
    protected abstract SubscribeResult handleSubscribe(ParametersSubscribe params);
}
