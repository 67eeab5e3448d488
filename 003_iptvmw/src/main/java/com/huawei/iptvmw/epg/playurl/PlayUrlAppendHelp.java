/*
 * Builds the tail strings appended to play URLs. getAccountInfo stamps an auth time on the
 * ParametersPlay and asks GuardClient for a guard string when ParamProxy.guardSwitchHW() is on. It
 * then builds the extra-info string with a fresh PlayUrlExtraInfoBuilder and joins the two, guard
 * first. The guard-only and channel helpers build minimal ParametersPlay and PlayUrlItems objects
 * holding just the fields those calls read. No state is kept, and every method is static.
 */
package com.huawei.iptvmw.epg.playurl;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.bean.PlayUrlItems;
import com.huawei.iptvmw.epg.playurl.guard.impl.GuardClient;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.util.StringDateUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 类名称：PlayUrlAppendHelp<br>
 * 功能描述：播放地址各种固定的结尾字符串
 * 当前，海量回看，单播回看，timeshift的添加PlayUrlItems为空<br>
 */
public final class PlayUrlAppendHelp {

    /**
     * 
     * 方法名：getAccountInfo
     * 功能：获取播放组播直播加密串
     * 返回值：String
     */
    public static String getAccountInfo(ParametersPlay params,
        UserProfile userProfile, PlayUrlItems playUrlItems,
        String timeStampCheck) {
        // The auth time is written into params before either string is built. That way the guard
        // call and the builder, which reads params.getAuthTime(), both see the same time.
        String authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        params.setAuthTime(authTime);
        String guardInfo = "";
        // With the switch off, guardInfo stays empty and only the extra-info string is returned.
        if (ParamProxy.guardSwitchHW()) {
            guardInfo = getGuardInfo(params, userProfile, playUrlItems);
        }
        String urlExtraInfo = getUrlExtraInfo(params, userProfile,
            playUrlItems, timeStampCheck);
        return getAccountInfo(guardInfo, urlExtraInfo);
    }
    
    /**
     * 
     * 方法名：getAccountInfo
     * 功能：获取播放组播直播加密串
     */
    public static String getAccountInfo(String guardInfo, String urlExtraInfo) {
        // 获取加密串
        StringBuilder sb = new StringBuilder(128);
        // The switch is checked again here, so a caller passing its own guardInfo still has it
        // dropped when the switch is off, and a blank guardInfo is dropped as well. Example: guard
        // "G" and extra ":t,...,END" give "G:t,...,END".
        if (StringUtils.isNotBlank(guardInfo) && ParamProxy.guardSwitchHW()) {
            sb.append(guardInfo);
        }
        sb.append(urlExtraInfo);
        return sb.toString();
    }
    
    /**
     * 
     * 方法名：getGuardInfo
     * 功能：获取播放组播回看加密串以及其他加密串
     */
    public static String getGuardInfo(
        UserProfile userProfile, int playType, String psId, 
        String playUrl, String authTime) {
        // No check level is set.
        ParametersPlay params = createParametersPlay4Guard(playType, authTime, PlayUrlConstants.NOT_SET_INT_VALUE);
        PlayUrlItems playUrlItems = createPlayUrlItems4Guard(psId, playUrl);
        return getGuardInfo(params, userProfile, playUrlItems);
    }
    
    /**
     * Delegates to the GuardClient singleton. The first getAccountInfo and the five-argument
     * getGuardInfo both end up here.
     */
    public static String getGuardInfo(
        ParametersPlay params, UserProfile userProfile, PlayUrlItems playUrlItems) {
        GuardClient guardClient = GuardClient.getInstance();
        return guardClient.getGuardInfo(params, userProfile,
            playUrlItems);
    }
    
    /**
     * 
     * 方法名：getUrlExtraInfo
     * 功能：1.获取播放组播直播加密串
     */
    public static String getUrlExtraInfo(
        ParametersPlay params, UserProfile userProfile, 
        PlayUrlItems playUrlItems, String timeStampCheck) {
        // Creates a new builder per call, seeded with the profile's user ID, STB IP and session
        // ID. buildExtraInfo then fills the remaining fields from params and playUrlItems.
        PlayUrlExtraInfoBuilder builder = 
            new PlayUrlExtraInfoBuilder(
                userProfile);
        builder.buildExtraInfo(params, playUrlItems, timeStampCheck);
        return builder.getExtraInfo();
    }
    
    /**
     * This is the channel variant. It uses psId as the content code and always passes
     * TIMESTAMP_CHECK_NO. Price, product, service and super VOD ID keep the builder defaults of
     * "-1" and empty.
     */
    public static String getUrlExtraInfo4Channel(
        UserProfile userProfile, String psId, String timeStamp, int playType) {
        PlayUrlExtraInfoBuilder builder = 
            new PlayUrlExtraInfoBuilder(
                userProfile);
        //回看加密串
        builder.buildExtraInfo4Channel(psId, timeStamp, playType, 
            PlayUrlConstants.TIMESTAMP_CHECK_NO);
        return builder.getExtraInfo();
    }
    
    /**
     * 
     * 方法名：createParametersPlay4Guard
     * 功能：为Guard提供ParametersPlay，不需要实例化所有数据，只要用到的字段即可
     */
    public static ParametersPlay createParametersPlay4Guard(int playType, String authTime, int checkLevel) {
        // Only auth time, play type and check level are set here. Every other field keeps whatever
        // a new ParametersPlay holds.
        ParametersPlay playpara = new ParametersPlay();
        playpara.setAuthTime(authTime);
        playpara.setPlayType(playType);
        playpara.setCheckLevel(checkLevel);
        return playpara;
    }
    
    /**
     * 
     * 方法名：createPlayUrlItems4Guard
     * 功能：为Guard提供playUrlItems，不需要实例化所有数据，只要用到的字段即可
     */
    public static PlayUrlItems createPlayUrlItems4Guard(String psId, String playUrl) {
        PlayUrlItems playUrlItems = new PlayUrlItems();
        playUrlItems.setPlayUrl(playUrl);
        playUrlItems.setPhysicalContentID(psId);
        return playUrlItems;
    }
}
