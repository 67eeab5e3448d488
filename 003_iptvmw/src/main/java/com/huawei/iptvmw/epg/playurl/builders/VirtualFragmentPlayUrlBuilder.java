/*
 * Turns matching unicast URLs into virtual HLS addresses. This happens when the HLS_SUFFIX
 * configuration lists the URL's media suffix and the playing media file is used under the user's
 * webtv business domain. In that case "/index.m3u8" is inserted right after the media suffix and
 * fmt=ts2hls is added to the query. A blank configuration turns the conversion off.
 */
package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.PlayUrlBuildService;
import com.huawei.iptvmw.epg.playurl.PlayUrlUtils;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Locale;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 转HLS播放地址处理.
 */
public class VirtualFragmentPlayUrlBuilder extends AbstractPlayUrlBuilder
{
    private static final String HLS_SUFFIX = "/index.m3u8";
    
    private PlayUrlBuildService playUrlBuildService;
    
    public void setPlayUrlBuildService(PlayUrlBuildService playUrlBuildService)
    {
        this.playUrlBuildService = playUrlBuildService;
    }

    @Override
    protected boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        return isUnicast(playUrl);
    }

    @Override
    protected void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        String hlsSuffix = getHlsSuffix();
        if(StringUtils.isNotBlank(hlsSuffix))
        {

            MediaFile mediaFile = playUrlBuildService.getPlayingMediaFile(request, context);
            if(PlayUrlUtils.isMediaFileUseUnderWebtvDomain(mediaFile, context.getUserBizDomain()))
            {

                // Both sides are lowercased with the default locale, so ".MP4" in the URL matches
                // ".mp4" in the configuration.
                String mediaSuffix = getMediaSuffix(playUrl).toLowerCase(Locale.getDefault());                
                // The configuration is split on ";" with empty entries dropped, so ".mp4;;.TS"
                // gives [".mp4", ".ts"].
                String[] hlsSuffixs = StringUtils.split(hlsSuffix.toLowerCase(Locale.getDefault()), ';');

                // Exact match of the dot-prefixed suffix: ".mp4" matches a configured ".mp4" but
                // not "mp4".
                if(ArrayUtils.contains(hlsSuffixs, mediaSuffix)) 

                {
                    virtualFragmentProcess(playUrl);
                }
            }

        }
        if(EPGSysLogger.isDebug()) EPGSysLogger.debug("after build Virtual Fragment, playUrl = " + playUrl);
    }

    /**
     * 虚拟分片处理.
     * 在媒体后缀之后插入/index.m3u8，并追加fmt=ts2hls参数.
     * @param playUrl 播放地址.
     */
    private void virtualFragmentProcess(StringBuilder playUrl)
    {
        String mediaSuffix = getMediaSuffix(playUrl);
        int queryIndex = playUrl.lastIndexOf("?");
        int offset = playUrl.lastIndexOf(mediaSuffix, queryIndex == -1 ? playUrl.length() : queryIndex) + mediaSuffix.length();
        playUrl.insert(offset, HLS_SUFFIX);
        // The "?" test runs after the insert, so an existing query gets "&fmt=ts2hls" and a URL
        // without one gets "?fmt=ts2hls".
        playUrl.append(playUrl.indexOf("?") > 0 ? "&" : "?").append("fmt=ts2hls");
    }

    /**
     * 获取虚拟分片后缀.
     * <br />
     *     返回的后缀示例，.mp4;.ts，URL中的分片后缀为已;分割的标识
     * @return 后缀标识.
     */
    protected String getHlsSuffix()
    {
        return EPGConfig.getInstance().getConfig("HLS_SUFFIX");
    }
    
    /**
     * 
     * <br/>
     * 获取视频的后缀 <br>
     * 后缀从playUrl(至最后一个“?”)最后一个“.”开始找到第一个“?”结尾, 例如:.mp4
     *
     * @param playUrl 视频URL
     * @return 视频后缀
     */
    private String getMediaSuffix(StringBuilder playUrl)
    {
        String suffix = "";
        if(playUrl.indexOf("?") != -1)
        {
            suffix = playUrl.substring(0, playUrl.lastIndexOf("?"));
            suffix = suffix.substring(suffix.lastIndexOf("."));
        }
        else
        {
            suffix = playUrl.substring(playUrl.lastIndexOf("."));
        }
        return suffix;
    }
}
