package com.huawei.iptvmw.epg.playurl;

import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;

/**
 * 
 * 类名称：AggregateContentService<br>
 * 功能描述：用于获取聚合片播放地址的接口<br>
 */
public interface AggregateContentService {

    /**
     * 
     * 方法名：isExternalVodMedia
     * 功能：是否外部点播资源
     * 参数：mediaFile  mediaFile
     * 返回值：boolean
     */
    boolean isExternalVodMedia(MediaFile mediaFile);

    /**
     * 
     * 方法名：getExternalVodPlayUrl
     * 功能：获取聚合片的播放地址
     * 参数：
     * 
     * @param playUrlRequest playUrlRequest
     * @param playUrlContext 播放地址上下文信息
     * @param vodMediaFile 
     *        vodMediaFile
     * 返回值：String 
     */
    String getExternalVodPlayUrl(PlayUrlRequest playUrlRequest,
        PlayUrlContext playUrlContext, VODMediaFile vodMediaFile);
}
