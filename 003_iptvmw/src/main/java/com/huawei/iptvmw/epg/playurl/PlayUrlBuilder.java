package com.huawei.iptvmw.epg.playurl;

import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;

/**
 * 
 * 类名称：PlayUrlBuilder<br>
 * 功能描述：播放地址Buider策略接口定义<br>
 */
public interface PlayUrlBuilder {

    /**
     * 
     * 方法名：buildPlayUrl
     * 功能：构造播放地址StringBuilder对象
     * 参数： builder 
     * 参数：playUrlRequest 播放地址请求相关信息
     * 参数：playUrlContext 播放地址上下文信息
     */
    void buildPlayUrl(StringBuilder builder,
        PlayUrlRequest playUrlRequest, PlayUrlContext playUrlContext);
}
