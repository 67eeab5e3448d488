/*
 * Callback for a pushed message; SubscribeMsgProcess invokes it on a new thread.
 */
package com.huawei.iptvmw.commu.client.util;

import com.huawei.iptvmw.commu.client.Message;

//后台业务逻辑主动推送消息接口
public interface MessageReciever 
{
    public abstract void messageReceived( Message msg );
    
}
