/*
 * Contract for objects that turn an AccessTokenResult into an HTTP response; each implementation
 * pairs responseHandle with the string type key it reports through TypeConfig.
 */
package com.huawei.iptvmw.epg.oauth2.service.handler;

import com.huawei.iptvmw.epg.oauth2.util.AccessTokenResult;
import com.huawei.iptvmw.epg.oauth2.util.TypeConfig;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 返回的接口，有个handle方法，根据实现去处理 之类
 * </p>
 */
public interface ResponseHandler extends TypeConfig<String>
{
    void responseHandle(HttpServletRequest req, HttpServletResponse resp, AccessTokenResult checkRet) throws IOException;
}
