/*
 * Contract for chained authorization handlers: each handles a request, then may forward onward.
 */
package com.huawei.iptvmw.epg.biz.author;

public interface AuthorizationHandler<T extends AuthorizationResult> 
{
    /**
     * 处理
     */
    void handle(ParamAuthSH acs, T result);        
    
    
    /**
     * 设置处理对象
     */
    void setNext(AuthorizationHandler<T> handle); 
}
