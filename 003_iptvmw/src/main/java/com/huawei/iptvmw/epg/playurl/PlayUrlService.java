package com.huawei.iptvmw.epg.playurl;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;

/**
 * 
 * 类名称：PlayUrlService<br>
 * 功能描述：播放服务获取播放地址接口<br>
 */
public interface PlayUrlService {

    /**
     * 
     * 方法名：getPlayUrl
     * 功能：播放服务获取播放地址接口
     * 参数：playUrlRequest  playUrlRequest 播放地址请求信息
     * 参数：userProfile  userProfile 
     * 返回值：String 播放地址
     */
    String getPlayUrl(
        PlayUrlRequest playUrlRequest, UserProfile userProfile);
}
