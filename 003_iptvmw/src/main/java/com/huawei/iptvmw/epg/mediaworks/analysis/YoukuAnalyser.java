/*
 * Turns a Youku web page URL into a playable m3u8 URL. getVideoUrl fetches the page HTML with the
 * default headers and extracts the numeric videoId using VID_PATTERN. getPlayUrlByVid then joins
 * that id with two fragments read from configuration through TextUtils.getXmlValue. Every failure
 * returns null after logging why.
 */
package com.huawei.iptvmw.epg.mediaworks.analysis;

import com.huawei.iptvmw.epg.mediaworks.util.TextUtils;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * 优酷网页解析类
 */
public class YoukuAnalyser extends DirectAnalyser {
    /**
     * 从优酷网页中提取视频ID的规则
     */
    private static final String VID_PATTERN = "var\\s+videoId\\s*=\\s*'(\\d+)'";
    
    /**
     * Builds youkuhead + vid + youkutype + epoch seconds + "/v.m3u8". A missing config key yields
     * "", so that fragment simply drops out. Dividing millis by 1000 truncates, e.g. 12999 ms
     * gives 12.
     */
    private String getPlayUrlByVid(String vid) {
        StringBuilder builder = new StringBuilder();
        builder.append(TextUtils.getXmlValue("youkuhead"));
        builder.append(vid);
        builder.append(TextUtils.getXmlValue("youkutype"));
        builder.append(System.currentTimeMillis() / 1000L);
        builder.append("/v.m3u8");
        return builder.toString();
    }
    
    @Override
    public String getVideoUrl(String webUrl) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Enter func: YouKuAnalyser's getVideoUrl by webUrl, webUrl = "
                    + webUrl);
        }
        
        try {
            // An exception from the fetch or the pattern search lands in the catch below and
            // yields null.
            String htmlContent = doHttpGet(webUrl, getDefaultHeaders());
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(-1, "get htmlcontent from youku, htmlcontent = "
                        + htmlContent);
            }
            if (!StringUtil.isNullEmpty(htmlContent)) {
                // The pattern only accepts digits inside single quotes after "var videoId =".
                String videoId = findTextByPattern(htmlContent, VID_PATTERN);

                if (!StringUtil.isNullEmpty(videoId)) {
                    return getPlayUrlByVid(videoId);
                } else {
                    EPGSysLogger.error(-1, "Exit func: YoukuAnalyser's getVideoUrl, "
                            + "because connot get videoId.");
                }
            } else {
                EPGSysLogger.error(-1, "Exit func: YoukuAnalyser's getVideoUrl, "
                        + "because connot get htmlcontent.");
            }
        } catch (Exception e) {
            EPGSysLogger.error(-1,
                    "Exit func: YoukuAnalyser's getVideoUrl, catch exception, " + EPGUtil.getStackTrace(e));
        }
        
        // Reached when the HTML is empty, when no id is found, or after an exception.
        return null;
    }
}
