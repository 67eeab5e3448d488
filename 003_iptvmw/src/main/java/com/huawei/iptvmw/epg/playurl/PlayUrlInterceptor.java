package com.huawei.iptvmw.epg.playurl;

import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;

/**
 * 
 * 类名称：PlayUrlInterceptor<br>
 * 功能描述：播放地址构造相关拦截器接口<br>
 */
public interface PlayUrlInterceptor {

    /**
     * 
     * 方法名：doBefore
     * 功能：在播放服务获取播放地址前的拦截方法，可以设置判断是否拦截等等
     * 参数：builder builder
     * 参数：playUrlRequest playUrlRequest
     * 参数：playUrlContext
     *       playUrlContext 播放地址上下文信息
     */
    void doBefore(StringBuilder builder,
        PlayUrlRequest playUrlRequest, PlayUrlContext playUrlContext);

    /**
     * 
     * 方法名：doAfter
     * 功能：在播放服务获取播放地址后的拦截方法
     * 注意：一般用于修整播放地址，如果需要则修改playUrlContext地址构造相关信息，由于构造，可以修改playUrlRequest
     */
    void doAfter(StringBuilder builder,
        PlayUrlRequest playUrlRequest, PlayUrlContext playUrlContext);
}
