/*
 * Static helpers for play URLs. They take the content ID segment out of a URL path, map play types
 * to service-side or CTC check levels, and decide from bizDomain arrays whether a media file
 * supports or should use the webtv domain, coded as "2". The request overload of getCheckLevel
 * prefers a level already set on the request and otherwise maps play-type groups the same way as
 * the int overload. No state is kept.
 */
package com.huawei.iptvmw.epg.playurl;

import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 
 * 类名称：PlayUrlUtils<br>
 * 功能描述：播放地址相关工具类<br>
 */
public class PlayUrlUtils {

    /**
     * 
     * 方法名：findContentIdFromPlayUrl
     * 功能：获取播放地址对应的contentID
     * 参数：contentPlayUrl contentPlayUrl
     * 返回值：String
     */
    public static String findContentIdFromPlayUrl(String contentPlayUrl) {
        String mediaId = "";

        if (StringUtils.isNotEmpty(contentPlayUrl)) {
            int nTemp = contentPlayUrl.indexOf("?");
            nTemp = (nTemp == -1) ? contentPlayUrl.length() : nTemp;

            nTemp = contentPlayUrl.substring(0, nTemp).lastIndexOf("/");
            // Null or empty input, or a URL without two slashes past index 0, gives an empty
            // string.
            if (nTemp > 0) {
                int nCBegin = contentPlayUrl.substring(0, nTemp).lastIndexOf(
                    "/");
                if (nCBegin > 0) {
                    mediaId = contentPlayUrl.substring(nCBegin + 1, nTemp);
                }
            }
        }
        return mediaId;
    }
    
    /**
     * 
     * 方法名：getCheckLevel
     * 功能：根据PlayType类型获取MCMS校验级别<br>
     * 注意：MCMS的校验级别
     * 参数：playType playType
     * 返回值：int MCMS的校验级别
     */
    public static int getCheckLevel(int playType) {
        // Unlisted playTypes get BTV_CHECKLEVEL. The three switches in this class share the
        // same playType groups and must change together.
        int checkLevel = PlayUrlConstants.CheckLevel.BTV_CHECKLEVEL;

        // Example: playType 4 gives 1 (VOD), 7 gives 2, 2 gives 3 (LOW), and 9 takes the default
        // of 2.
        switch (playType) {
            case 1:
            case 4:
            case 5:
            case 6:
            case 11:
                checkLevel = PlayUrlConstants.CheckLevel.VOD_CHECKLEVEL;
                break;

            case 3:
            case 7:
                checkLevel = PlayUrlConstants.CheckLevel.BTV_CHECKLEVEL;
                break;

            case 2:
                checkLevel = PlayUrlConstants.CheckLevel.LOW_CHECKLEVEL;
                break;
                
            default:
                break;
        }
        return checkLevel;
    }
    
    /**
     * 
     * 方法名：getCtcCheckLevel
     * 功能：根据PlayType类型获取MCMS校验级别<br>
     * 注意：点播，直播，轻松看
     * 参数：playType playType
     * 返回值：int MCMS的校验级别
     */
    public static int getCtcCheckLevel(int playType) {
        // The default CtcCheckLevel.YES treats unlisted playTypes like the VOD group.
        int checkLevel = PlayUrlConstants.CtcCheckLevel.YES;

        // Play types 2, 3 and 7 give NO (1). Types 1, 4, 5, 6, 11 and any unlisted type give YES
        // (0).
        switch (playType) {
            case 1:
            case 4:
            case 5:
            case 6:
            case 11:
                checkLevel = PlayUrlConstants.CtcCheckLevel.YES;
                break;

            case 3:
            case 7:
            case 2:
                checkLevel = PlayUrlConstants.CtcCheckLevel.NO;
                break;
            
            default:
                break;
        }
        return checkLevel;
    }
    
    /**
     * 
     * 方法名：getCheckLevel
     * 功能：获取CheckLevel，如果playUrlRequest里面设置过，用设置过的，没有的根据getPlayType转换
     * 返回值：int
     */
    public static int getCheckLevel(PlayUrlRequest playUrlRequest) {
        int checklevel = -1;
        // A check level already set on the request is used as is. Only the -1 unset marker
        // triggers the play-type mapping, which groups play types exactly as getCheckLevel(int)
        // does. playUrlRequest must be non-null.
        if (PlayUrlConstants.NOT_SET_INT_VALUE != playUrlRequest.getCheckLevel()) {
            checklevel = playUrlRequest.getCheckLevel();
        } else {
            switch (playUrlRequest.getPlayType()) {
                
                case 1:
                case 4:
                case 5:
                case 6:
                case 11:
                    checklevel = PlayUrlConstants.CheckLevel.VOD_CHECKLEVEL;
                    break;
                case 3:
                case 7:
                    checklevel = PlayUrlConstants.CheckLevel.BTV_CHECKLEVEL;
                    break;
                case 2:
                    checklevel = PlayUrlConstants.CheckLevel.LOW_CHECKLEVEL;
                    break;

                default:
                    checklevel = PlayUrlConstants.CheckLevel.BTV_CHECKLEVEL;
                    break;
            }
        }
        return checklevel;
    }
    
    /**
     * 是否支持WebTV, false: 不支持, true: 支持
     * @param mediafile 媒资文件
     * @return 媒资的bizdomain是否包含webtv域
     */
    public static boolean isMediaSupportWebtvDomain(MediaFile mediafile) {
        // "2" 为webtv业务域
        return null != mediafile && ArrayUtils.contains(
            mediafile.getBizDomains(), "2");
    }
    
    /**
     * mediafile能否在下面使用：false：不能在该bizdomain下使用，true：能在该bizdomain下使用
     * 若媒资有多个bizdomain终端域， 如{Web, STB, MobileTV},
     * ->media在多个bizdomain下都能播(stb, web)，故找到第一个不为web的bizdomain下放开即可；<br>
     * 若媒资只有web，如{Web}<br>
     * -> 只能播web即为Webtv,如果媒资的仅webbizdomain和用户区域的第一个bizdomain为webtv，播放webtv
     * 
     * @param mediafile 媒资文件
     * @param userbizDomains 用户区域的bizdomain
     * @return 能否在webtv域下使用
     */
    public static boolean isMediaFileUseUnderWebtvDomain(MediaFile mediafile,
            String[] userbizDomains) {

        // 媒资不支持web bizdomain
        if (!PlayUrlUtils.isMediaSupportWebtvDomain(mediafile)) {
            // The media check fails when "2" is missing from its domains, and also when mediafile
            // is null.
            return false;
        }
        // 用户的区域不支持web bizdomain
        if (!ArrayUtils.contains(userbizDomains, "2")) {
            // ArrayUtils.contains returns false for a null array, so a null user domain array also
            // returns false here.
            return false;
        }
        // Past the two checks, mediafile is non-null and its domains contain "2", so the array has
        // at least one entry.
        String[] mediaBizDomains = mediafile.getBizDomains();

        // Media usable only on webtv plays there whatever the user's first domain is.
        if (mediaBizDomains.length == 1
            && "2".equals(mediaBizDomains[0])) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Media's domain is only webtv.");
            }
            return true;
        }
        // With several media domains, webtv is used when the user's first domain is "2", or when
        // the media lacks the user's first domain. Example: media {"2","1"} with user {"1","2"}
        // gives false, because "1" is among the media domains.
        if (mediaBizDomains.length > 1) {
            if ("2".equals(userbizDomains[0])) {
                return true;
            }
            if (!ArrayUtils.contains(mediaBizDomains, userbizDomains[0])) {
                return true;
            }
        }
        return false;
    }
}
