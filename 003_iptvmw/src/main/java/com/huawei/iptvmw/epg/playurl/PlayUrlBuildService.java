package com.huawei.iptvmw.epg.playurl;

import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MediaFile;

/**
 * 
 * 类名称：PlayUrlBuildService<br>
 * 功能描述：需要由业务实现的获取播放地址的操作相关接口<br>
 */
public interface PlayUrlBuildService {

    /**
     * 
     * 方法名：getPlayingContent
     * 功能：根据上下文，获取正在播放的Content数据
     * 参数：playurlRequest 播放地址请求参数 
     * 参数：playurlContext 播放上下文
     * 返回值：Content
     */
    Content getPlayingContent(
        PlayUrlRequest playurlRequest, PlayUrlContext playurlContext);
    
    /**
     * 
     * 方法名：getPlayingMediaFile
     * 功能：根据上下文，获取正在播放的MediaFile数据
     * 参数：playurlRequest 播放地址请求参数 
     * 参数：playurlContext 播放上下文
     * 返回值：MediaFile
     */
    MediaFile getPlayingMediaFile(
        PlayUrlRequest playurlRequest, PlayUrlContext playurlContext);
}
