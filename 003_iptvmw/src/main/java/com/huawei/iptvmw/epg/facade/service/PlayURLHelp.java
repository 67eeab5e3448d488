/*
 * Builds the play URLs a set-top box receives, from a ParametersPlay request and the caller's
 * UserProfile, through one shared instance. getPlayUrl sends play types 2 and 3 to
 * getChannelPlayUrl and all others to getPlayUrlByParams. That method picks getVodItem,
 * getTvodOrProgramItem or getPvrOrProgramItem to fill a PlayUrlItems with a caret-delimited prefix
 * plus content URL, then adds guard and account data into a keyed string map. getPlayUrl formats
 * that map as a version-3 URL or an MDN URL, depending on ParamProxy.isCTCVersion3Portal.
 * getADPlayUrl does the same for a bare CMS URL, and getAllPlayUrl instead asks PlayUrlService for
 * one URL per media file.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.PlayUrlItems;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataVODImplHelp;
import com.huawei.iptvmw.epg.playurl.PlayUrlAppendHelp;
import com.huawei.iptvmw.epg.playurl.PlayUrlExtraInfoBuilder;
import com.huawei.iptvmw.epg.playurl.PlayUrlService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.EpgDefaultTemplate;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.PlaybillMediaFile;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.lang.ServiceUtils;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 
 * 获取播放URL的类（单例模式）
 *
 */
public final class PlayURLHelp
{
    /**
     * Created eagerly when the class loads; the constructor is private, so every caller of
     * getInstance shares this one object and its logger.
     */
    private static PlayURLHelp instance = new PlayURLHelp();
    
    /**
     * Per-user trace logger; each trace call below is guarded by isTraceEnable, so the long
     * argument strings are built only when tracing is on.
     */
    private TraceLogger traceLogger;
    
    /**
     * 构造函数
     */
    private PlayURLHelp()
    {
        traceLogger = TraceLogger.getLogger();
    }
    
    /**
     * 获取实例
     * 
     * @return PlayURLHelp
     */
    public static PlayURLHelp getInstance()
    {
        return instance;
    }
    
    /**
     * 获取播放URL
     * 
     * @param params ParametersPlay 播放参数
     * @param userProfile 用户属性
     * @return String 播放URL
     */
    public String getPlayUrl(ParametersPlay params , UserProfile userProfile)
    {
        // The user profile must not be null; the session is read only inside the debug and trace
        // branches, where it must not be null either.
        String userId = userProfile.getUserId();
        String stbIp = userProfile.getStbIp();
        String templateName = userProfile.getTemplate();
        String[] userBizDomains = userProfile.getUserBizDomains();
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func getPlayUrl.params is : " + params.toString() + "userId ="
                    + userId + EPGConstants.LINE_SEPARATOR + "templateName = "
                    + templateName + EPGConstants.LINE_SEPARATOR + "sessionId = "
                    + userProfile.getSession().getId());
        }
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger
                    .trace(userId,
                            "Enter Func :[PlayURLHelp.getPlayUrl],Parameters:params:" + EPGUtil.toString(params)
                                    + ",userID:" + userId + ",stbIp:" + stbIp
                                    + ",templateName:" + templateName + ",sessionId:"
                                    + userProfile.getSession().getId() + ",userBizDomains:"
                                    + StringUtil.arraysToString(userBizDomains));
        }
        String playUrlResult = null;
        // Play types 2 and 3 skip the keyed-map path and take the channel branch at the bottom;
        // every other value, including unknown ones, goes through getPlayUrlByParams.
        int playType = params.getPlayType();
        if (playType != 2 && playType != 3)
        {
            // The map is read back by these exact keys, so the mixed-case "AuthInfo" key must
            // match the spelling getPlayUrlByParams uses when it fills the map.
            Map<String, String> playUrlContentMap = getPlayUrlByParams(params, userProfile);
            String playUrl = playUrlContentMap.get("PLAYURL");
            String playSeek = playUrlContentMap.get("PLAYSEEK");
            String accountInfo = playUrlContentMap.get("ACCOUNTINFO");
            String authInfo = playUrlContentMap.get("AuthInfo");
            if (this.traceLogger.isTraceEnable())
            {
                this.traceLogger.trace(userId, "playUrl=" + playUrl + ",playSeek=" + playSeek
                        + ",accountInfo=" + accountInfo);
            }
            
            if (isOnlyIgmpUrl(playUrl))
            {
                playUrlResult = playUrl;
            }
            else
            {
                if (ParamProxy.isCTCVersion3Portal())
                {
                    if (this.traceLogger.isTraceEnable())
                    {
                        this.traceLogger.trace(userId, "EPG is CTCVersion3Portal, getting Version3 PlayUrl");
                    }
                    
                    // Without a physical content ID the version-3 URL cannot be built, so the
                    // result becomes an empty string rather than null; StringUtils.isEmpty treats
                    // a null map value as missing too.
                    if (StringUtils.isEmpty(playUrlContentMap.get("PHYSICALCONTENTID")))
                    {
                        if (EPGSysLogger.isError())
                        {
                            EPGSysLogger.error("PHYSICALCONTENTID is empty,return playUrl will be empty");
                        }
                        if (this.traceLogger.isTraceEnable())
                        {
                            this.traceLogger.trace(userId,
                                    "PHYSICALCONTENTID is empty,return playUrl will be empty");
                        }
                        playUrlResult = "";
                    }
                    else
                    {
                        playUrlResult = EPGUtil.buildIPTV3PlayUrl(
                                playUrlContentMap.get("PHYSICALCONTENTID"),
                                playUrlContentMap.get("CMSID"),
                                authInfo,
                                accountInfo,
                                playSeek);
                    }
                    
                    if (playUrl.indexOf("igmp://") >= 0 && playUrl.indexOf("rtsp://") >= 0)
                    {
                        playUrlResult = getIgmpUrlFromMix(playUrl) + "|" + playUrlResult;
                    }
                    
                }
                else
                {
                    if (this.traceLogger.isTraceEnable())
                    {
                        this.traceLogger.trace(userId, "specificationType!=IPTVConstants.CRITERIONTYPE1");
                    }
                    
                    // The sspId comes from the user's template and is an empty string when the
                    // template name is null or does not match exactly one template.
                    String sspId = getSSPIdByTemplateName(templateName);
                    
                    playUrlResult = EPGUtil.buildMDNPlayUrl(playUrl,
                            playSeek,
                            sspId,
                            accountInfo,
                            authInfo);
                    // The VIP addition is tried only on this non-version-3 branch.
                    playUrlResult = EPGUtil.tryAppendVIP(playUrlResult, userProfile);
                    
                }
                
                // The ACS address is appended only when the system parameter equals 1 and the
                // user's first business domain is "0". That reads index 0, so the profile needs at
                // least one domain here.
                int appendAcsAddr = CommonUtil.getDataSource().getEpgParam().getAppendAcsAddrAvail();
                if (1 == appendAcsAddr && "0".equals(userProfile.getUserBizDomains()[0]))
                {
                    playUrlResult = EPGUtil.appendACSAddr(playUrlResult, userProfile);
                    
                }
                
            }
            
            // CDN wrapping covers both the multicast-only URL and the built URL, but not the
            // channel branch below.
            if (ParamProxy.isCTCVersion3Portal())
            {
                playUrlResult = EPGUtil.wrapCDNPlayURL(playUrlResult, userProfile);
            }
            
        }
        else
        {
            // The channel branch returns "contentId^playType^url" directly, with no account, seek
            // or CDN processing here.
            playUrlResult = getChannelPlayUrl(params, userProfile);
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getPlayUrl]" + "PlayUrl=" + playUrlResult);
        }
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(userId, "Exit Func :[PlayURLHelp.getPlayUrl],return: "
                    + EPGUtil.toString(playUrlResult));
        }
        return playUrlResult;
    }
    
    /**
     * 分割播放URL
     * 
     * @param playUrl playUrl
     */
    private String getIgmpUrlFromMix(String playUrl)
    {
        if (StringUtils.isNotEmpty(playUrl))
        {
            String[] playURLArray = playUrl.split("\\|");
            if (playURLArray.length >= 2)
            {
                return playURLArray[0];
            }
        }
        return null;
        
    }
    
    /**
     * 查看播放地址是否组播类型
     * 
     * @param playUrl locatorurl
     */
    private boolean isOnlyIgmpUrl(String playUrl)
    {
        if (StringUtils.isNotEmpty(playUrl) && playUrl.indexOf("igmp://") >= 0
                && playUrl.indexOf("|") < 0)
        {
            return true;
        }
        else
        {
            return false;
        }
        
    }
    
    /**
     * 获取广告播放URL
     * 
     * @param cmsurl 广告播放地址
     * @param userProfile 用户属性
     * @return String 最终的广告播放url
     */
    public String getADPlayUrl(String cmsurl, UserProfile userProfile)
    {
        // The session is dereferenced without a logging guard here, so the profile must carry a
        // session.
        String userId = userProfile.getUserId();
        String stbIp = userProfile.getStbIp();
        String templateName = userProfile.getTemplate();
        String sessionId = userProfile.getSession().getId();
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(userId,
                    "Enter func [PlayURLHelp.getADPlayUrl],Parameters:"
                            + "cmsurl=" + cmsurl + ",userId=" + userId + ",stbIp="
                            + stbIp + ",templateName=" + templateName + ",sessionId="
                            + sessionId);
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func getPlayUrl");
        }
        // This calls the String overload, which never puts "AuthInfo", so the map lookup below
        // passes null as the auth argument.
        Map<String, String> playUrlContentMap = getPlayUrlByParams(cmsurl, userProfile);
        
        String sspId = getSSPIdByTemplateName(templateName);
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(userId, "sspId=" + sspId);
        }
        // Always built in MDN form, whatever the portal version; no VIP, ACS or CDN step follows
        // for advertisement URLs.
        String playUrlResult = EPGUtil.buildMDNPlayUrl(playUrlContentMap.get("PLAYURL"),
                playUrlContentMap.get("PLAYSEEK"),
                sspId,
                playUrlContentMap.get("ACCOUNTINFO"),
                playUrlContentMap.get("AuthInfo"));
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("trigger play url:" + playUrlResult);
            EPGSysLogger.debug("Exit Func [getPlayUrl]");
        }
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(userId, "Exit func [PlayURLHelp.getADPlayUrl],return:" + playUrlResult);
        }
        return playUrlResult;
    }
    
    /** 
     * 获取播放信息
     * 
     * @param cmsurl 广告播放地址
     * @param userProfile 用户属性
     * @return Map<String, String> 播放信息Map
     */
    private Map<String, String> getPlayUrlByParams(String cmsurl, UserProfile userProfile)
    {
        // Overload for a raw CMS URL; it fills only PLAYURL, PLAYSEEK and ACCOUNTINFO, leaving the
        // other keys absent.
        String userId = userProfile.getUserId();
        String stbIp = userProfile.getStbIp();
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(userId,
                    "Enter func [PlayURLHelp.getPlayUrlByParams],Parameters:"
                            + "cmsurl=" + cmsurl + ",userId=" + userId + ",stbIp=" + stbIp);
        }
        Map<String, String> result = new HashMap<String, String>();
        String accountInfo = "";
        // The play type is fixed at 1 for these URLs and goes both into the prefix and into the
        // guard parameters.
        int playType = 1;
        String vodUrl = EPGUtil.getRRSUrl(cmsurl, stbIp);
        StringBuffer playUrlBuffer = new StringBuffer();
        playUrlBuffer.append("^");
        playUrlBuffer.append(playType).append("^");
        playUrlBuffer.append("0^");
        playUrlBuffer.append(vodUrl);
        if (StringUtils.isNotEmpty(vodUrl)
                && (vodUrl.indexOf("rtsp://") >= 0 || (StringUtils.isNotEmpty(vodUrl) && vodUrl.indexOf("http://") >= 0)))
        {
            // The same timestamp feeds both the extra-info builder and the guard parameters, so
            // the two parts of the account info carry one time value.
            String authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            PlayUrlExtraInfoBuilder urlExtraInfoBuilder = new PlayUrlExtraInfoBuilder(userProfile);
            urlExtraInfoBuilder.withTimeStampCheck("1")
                    .withContentType(0)
                    .withPlayType(playType)
                    .withCategoryId(null)
                    .withtimeStamp(authTime);
            String urlExtraInfo = urlExtraInfoBuilder.getExtraInfo();
            ParametersPlay  params = PlayUrlAppendHelp.createParametersPlay4Guard(playType,authTime,3);   
            PlayUrlItems items = PlayUrlAppendHelp.createPlayUrlItems4Guard("", vodUrl);
            String guardInfo = PlayUrlAppendHelp.getGuardInfo(params,userProfile,items);        
            // The account info combines the guard info with the extra-info string built above.
            accountInfo = PlayUrlAppendHelp.getAccountInfo(guardInfo, urlExtraInfo);
        }
        
        result.put("PLAYURL", playUrlBuffer.toString());
        // No seek is ever supplied for these URLs.
        result.put("PLAYSEEK", "");
        result.put("ACCOUNTINFO", accountInfo);
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(userId, "Exit func [PlayURLHelp.getPlayUrlByParams],return:"
                            + EPGUtil.toString(result));
        }
        return result;
    }
    
    /** 
     * 获取播放信息
     * 
     * @param params 播放参数
     * @param userProfile 用户属性
     * @return Map<String, String> 播放信息Map
     */
    private Map<String, String> getPlayUrlByParams(ParametersPlay params, UserProfile userProfile)
    {
        // Overload for a full play request; getPlayUrl is its only caller, and it reads every key
        // this method puts.
        String userId = userProfile.getUserId();
        String[] userBizDomains = userProfile.getUserBizDomains();
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(userId,
                    "Enter Func :[PlayURLHelp.getPlayUrlByParams],Parameters:params:" + EPGUtil.toString(params)
                            + ",userID:" + userId + ",stbIp:" + userProfile.getStbIp() + ",templateName:"
                            + userProfile.getTemplate() + ",sessionId:" + userProfile.getSession().getId()
                            + ",userBizDomains:" + StringUtil.arraysToString(userBizDomains));
        }
        
        Map<String, String> result = new HashMap<String, String>();
        String playUrl = "";
        String playSeek = "";
        String playbillId = params.getPlaybillId();
        int playType = params.getPlayType();
        int broadcastType = 0;
        PlayUrlItems items = null;
        // Starting from an empty PlayUrlItems means that play types without a case below still
        // reach the getters with an object instead of null.
        items = new PlayUrlItems();
        
        // Types 1, 5 and 6 take the VOD builder, 4 and 11 the TVOD builder, and 8 and 9 the PVR
        // builder; these are the same groups as the constant arrays near getAllPlayUrl.
        switch (playType)
        {
            case 1:
            case 6:
            case 5:
            {
                items = getVodItem(params, userBizDomains);
                break;
            }
            case 11:
            case 4:
            {
                items = getTvodOrProgramItem(params, userProfile);
                break;
            }
            case 9:
            case 8:
            {
                items = getPvrOrProgramItem(params, playType, playbillId, userProfile);
                break;
            }
            default:
                break;
        }
        
        playUrl = items.getPlayUrl();
        playSeek = items.getPlaySeek();
        broadcastType = items.getBroadcastType();
        // Guard and account data are fetched only when EPGUtil.isGetGuardInfo accepts the
        // assembled URL; otherwise both stay empty strings.
        boolean isGetAccountInfo = EPGUtil.isGetGuardInfo(playUrl);
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(userId, "isGetAccountInfo:" + isGetAccountInfo);
        }
        
        String accountInfo = "";
        String authInfovalue = "";
        if (isGetAccountInfo)
        {
            accountInfo = PlayUrlAppendHelp.getAccountInfo(params, userProfile, items, "1");
            // AuthInfo needs two conditions: the URL must qualify for guard info and the
            // guardSwitchDX parameter must be on.
            if (ParamProxy.guardSwitchDX())
            {
                authInfovalue = PlayUrlAppendHelp.getGuardInfo(params, userProfile, items);
            }
        }
        // Broadcast type 2 is the value that makes getChanUrlByBroadcastType use the multicast
        // URL. For that type, combined with these play types, the seek and account info are
        // cleared so they are not added to the final URL.
        if (2 == broadcastType
                && (2 == playType 
                        || 3 == playType 
                        || 8 == playType))
        {
            playSeek = "";
            accountInfo = "";
        }
        result.put("PLAYURL", playUrl);
        result.put("PLAYSEEK", playSeek);
        result.put("ACCOUNTINFO", accountInfo);
        result.put("AuthInfo", authInfovalue);
        // The physical content ID and CMS ID are set by the builders only under certain
        // conditions, so these values may be null; getPlayUrl treats null or empty as missing.
        result.put("PHYSICALCONTENTID", items.getPhysicalContentID());
        result.put("CMSID", items.getCmsID());
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(userId, "Exit Func :[PlayURLHelp.getPlayUrlByParams],return:"
                            + EPGUtil.toString(result));
        }
        return result;
    }
    
    /** 
     * 获取点播或节目组信息
     * 
     * @param params
     *            播放参数
     * @param playType
     *            点播类型
     * @param playbillId
     *            节目id
     * @param userProfile
     *            用户属性
     * @return PlayUrlItems 点播或节目组信息实体
     */
    private PlayUrlItems getPvrOrProgramItem(ParametersPlay params, int playType,
            String playbillId, UserProfile userProfile)
    {
        PlayUrlItems items = new PlayUrlItems();
        String code = "";
        StringBuffer playUrlBuffer = new StringBuffer();
        int broadcastType = 0;
        String[] userBizDomains = userProfile.getUserBizDomains();
        // 查询节目
        CommonImplHelp commonHelp = CommonImplHelp.getInstance();
        Playbill playbillRecord = (Playbill) commonHelp.loadItem(playbillId,
                Playbill.class);
        // A missing playbill, or one without a channel ID, leaves the code and play URL as empty
        // strings and the broadcast type at 0.
        if (null != playbillRecord && null != playbillRecord.getChannelID())
        {
            String channelId = playbillRecord.getChannelID();
            code = playbillRecord.getCode();
            // 查询频道
            Channel channelRecord = (Channel) commonHelp.loadItem(channelId,
                    Channel.class);
            String channelUrl = "";
            if (null != channelRecord)
            {
                // Media and CMS IDs are recorded only on a version-3 portal, where getPlayUrl
                // needs them to build its URL.
                if (ParamProxy.isCTCVersion3Portal())
                {
                    ChannelMediaFile mediaFile = channelRecord.getMediaFile(userBizDomains);
                    if (mediaFile != null)
                    {
                        items.setPhysicalContentID(mediaFile.getMediaID());
                        items.setCmsID(mediaFile.getCmsId());
                    }
                }
                
                channelUrl = getChanUrlByBroadcastType(channelRecord, userProfile);
                
                // getPlayUrlByParams uses this broadcast type to decide whether to clear the seek
                // and account info.
                broadcastType = channelRecord.getBroadcastType(userBizDomains);
            }
            
            playUrlBuffer.append(channelId).append("^");
            playUrlBuffer.append(playType).append("^");
            // An empty channelUrl is still appended when the channel record is missing, which
            // gives "channelId^playType^".
            playUrlBuffer.append(channelUrl);
        }
        items.setCode(code);
        items.setPlayUrl(playUrlBuffer.toString());
        // A price of "-1" is set for every PVR and TVOD item; only VOD items carry a real price.
        items.setPrice("-1");
        items.setBroadcastType(broadcastType);
        
        return items;
    }
    
    /**
     * 根据频道广播类型获取地址
     * @param channelRecord 频道实体类
     * @param userProfile 用户属性
     * @return 频道广播类型地址
     */
    private String getChanUrlByBroadcastType(Channel channelRecord, UserProfile userProfile)
    {
        // Broadcast type 2 selects the multicast URL, which takes the box IP; every other type
        // uses the configured channel URL.
        String channelUrl = "";
        String[] userBizDomains = userProfile.getUserBizDomains();
        String userIP = userProfile.getStbIp();
        int broadcastType = channelRecord.getBroadcastType(userBizDomains);
        switch (broadcastType)
        {
            case 2:
            {
                channelUrl = EPGUtil.getMultiCastPlayUrl(channelRecord, userBizDomains,
                        userIP);
                break;
            }
            default:
            {
                channelUrl = EPGUtil.getChannelUrlByCfg(channelRecord, userProfile);
                break;
            }
        }
        return channelUrl;
    }
    
    /** 
     * 获取点播信息
     * 
     * @param params
     *            播放参数
     * @param userBizDomains
     *            用户Biz域
     * @return PlayUrlItems 点播信息实体
     */
    private PlayUrlItems getVodItem(ParametersPlay params, String[] userBizDomains)
    {
        // Builds "contentId^playType^0^vodUrl", with service type data possibly added to the end.
        // Play type 6 also gets a "starttime=" seek.
        PlayUrlItems items = new PlayUrlItems();
        String code = "";
        String price = "";
        StringBuffer playUrlBuffer = new StringBuffer();
        StringBuffer playSeekBuffer = new StringBuffer();
        String vodUrl = "";
        String superVodId = "";
        String subVodNum = "";
        List<VODMediaFile> vodMediaFiles = null;
        // If the film lookup fails, every field stays empty and the resulting play URL is an empty
        // string.
        VOD record = getVod(String.valueOf(params.getContentId()), userBizDomains);
        if (record != null)
        {
            
            // Play type 5 reads clip media and types 1 and 6 read the main media list; for any
            // other type the list stays null and the media block below is skipped.
            if (5 == params.getPlayType())
            {
                // 获取片花媒资列表
                vodMediaFiles = record.getClipMediaFiles(userBizDomains);
            }
            
            if (1 == params.getPlayType()
                    || 6 == params.getPlayType())
            {
                // 获取点播媒资列表
                vodMediaFiles = record.getVodMediaList(userBizDomains);
            }
            
            playUrlBuffer.append(record.getContentId()).append("^");
            playUrlBuffer.append(params.getPlayType()).append("^");
            playUrlBuffer.append("0^");
            
            // With boss mode 2 the URL comes from the media matching the user group and media ID,
            // otherwise from the VOD record; both paths go through getRRSUrl with the box IP.
            if (2 == CommonUtil.getDataSource()
                    .getSystemParam().getBossEnable())
            {
                vodUrl = EPGUtil.getMediaByGroup(vodMediaFiles, params.getUserGroupNMB(),
                        params.getMediaId()).getPlayUrl();
                vodUrl = EPGUtil.getRRSUrl(vodUrl, params.getStbIp());
            }
            else
            {
                vodUrl = record.getPlayURL(params.getMediaId(), userBizDomains,
                        params.getPlayType());
                vodUrl = EPGUtil.getRRSUrl(vodUrl, params.getStbIp());
            }
            
            price = record.getVodPrice();
            code = record.getCode();
            //记录电影对应的剧集ID和集号
            SitcomItem[] superSet = record.getSitcomItems();
            // Only the first sitcom entry is used to fill the series ID and episode number.
            if (null != superSet && superSet.length > 0)
            {
                SitcomItem superVod = superSet[0];
                if (superVod != null)
                {
                    superVodId = String.valueOf(superVod.getSitcomId());
                    subVodNum = String.valueOf(superVod.getSerialNo());
                }
            }
            
        }
        playUrlBuffer.append(vodUrl);
        
        // Media selection: boss mode 2 picks by user group. Otherwise, when all media URLs are
        // requested and a media ID is given, the file with that ID is used. In every other case,
        // including no match, the first file in the list is used.
        if (CollectionUtils.isNotEmpty(vodMediaFiles))
        {
            VODMediaFile vodMediaFile = vodMediaFiles.get(0);
            if (2 == CommonUtil.getDataSource()
                    .getSystemParam().getBossEnable())
            {
                vodMediaFile = EPGUtil.getMediaByGroup(vodMediaFiles,
                                                       params.getUserGroupNMB(),
                                                       params.getMediaId());
            }
            else if (params.isGetAllMediaPlauUrl() && StringUtils.isNotBlank(params.getMediaId()))
            {
                for (VODMediaFile vodMedia : vodMediaFiles)
                {
                    if (vodMedia.getMediaID().equals(params.getMediaId()))
                    {
                        vodMediaFile = vodMedia;
                        break;
                    }
                }
            }
            items.setPhysicalContentID(vodMediaFile.getMediaID());
            items.setCmsID(vodMediaFile.getCmsId());
            // The buffer itself is passed here, not a copy, so the service type step works on the
            // finished play URL.
            EPGUtil.tryAppendServiceType(vodMediaFile, playUrlBuffer);
        }
        // A blank begin time becomes "0": "" gives "starttime=0", and "120" gives "starttime=120".
        if (params.getPlayType() == 6)
        {
            playSeekBuffer.append("starttime=");
            playSeekBuffer.append(StringUtils.isEmpty(params.getBeginTime()) ? "0"
                    : params.getBeginTime());
        }
        items.setCode(code);
        items.setPlaySeek(playSeekBuffer.toString());
        items.setPlayUrl(playUrlBuffer.toString());
        items.setPrice(price);
        items.setSerialNo(subVodNum);
        items.setSuperVodId(superVodId);
        return items;
    }
    
    /**
     * 获取Vod实体
     * @param vodId 点播Id
     * @param userBizDomains 用户Biz域
     * @return VOD 实体
     */
    private VOD getVod(String vodId, String[] userBizDomains)
    {
        // The lookup result must have exactly two elements, the second being the list of films.
        // remove(1) takes that list out of the returned list. Any other size, or an empty film
        // list, yields null.
        List vodList = DataVODImplHelp.getInstance().getFilmByID(vodId, userBizDomains, null, -1, -1, -1);
        VOD record = null;
        if (vodList != null && vodList.size() == 2)
        {
            List<VOD> tempList = (List<VOD>) vodList.remove(1);
            if (CollectionUtils.isNotEmpty(tempList))
            {
                record = tempList.get(0);
            }
        }
        
        return record;
    }
    
    /** 
     * 获取回看点播或节目组信息
     * 
     * @param params
     *            播放参数
     * @param userProfile
     *            用户属性
     * @return PlayUrlItems 回看点播或节目组信息实体
     */
    private PlayUrlItems getTvodOrProgramItem(ParametersPlay params,
            UserProfile userProfile)
    {
        // Builds "id^playType^begin^contentUrl"; where the ID and URL come from depends on the VOD
        // server type. With server type 2, channel 5, type 4, begin "100" and a blank end, the URL
        // is "5^4^100^url" and the seek is "playseek=100-0".
        PlayUrlItems items = new PlayUrlItems();
        String code = "";
        StringBuffer playUrlBuffer = new StringBuffer();
        StringBuffer playSeekBuffer = new StringBuffer();
        String contentUrl = "";
        String[] userBizDomains = userProfile.getUserBizDomains();
        // 查询频道
        Channel record = getChannelById(params.getContentId(), userBizDomains);
        
        // With server type 2 the channel's configured URL is used and the seek is built here.
        // Otherwise the playbill's program URL is used and the seek stays empty.
        if (CommonUtil.getDataSource().getSystemParam().getVodServerType() == 2)
        {
            if (record != null)
            {
                contentUrl = EPGUtil.getChannelUrlByCfg(record, userProfile);
                
                ChannelMediaFile channelMediaFile = record.getMediaFile(userBizDomains);
                if (channelMediaFile != null && ParamProxy.isCTCVersion3Portal())
                {
                    items.setPhysicalContentID(channelMediaFile.getMediaID());
                    items.setCmsID(channelMediaFile.getCmsId());
                }
                
                contentUrl = EPGUtil.tryAppendServiceType(channelMediaFile, contentUrl, "3");
                code = record.getCode();
                // When the channel is missing, no ID field is written, so the URL begins directly
                // with the play type.
                playUrlBuffer.append(record.getContentId()).append("^");
            }
            
            // The seek string is built even when the channel is missing; blank begin and end times
            // each become "0".
            playSeekBuffer.append("playseek=");
            playSeekBuffer.append(StringUtils.isBlank(params.getBeginTime()) ?  "0" : params.getBeginTime());
            playSeekBuffer.append('-');
            playSeekBuffer.append(StringUtils.isBlank(params.getEndTime()) ? "0" : params.getEndTime());       
        }
        else
        {
            CommonImplHelp commonHelp = CommonImplHelp.getInstance();
            Playbill playbillrecord = (Playbill) commonHelp.loadItem(params.getPlaybillId(), Playbill.class);
            
            if (null != playbillrecord)
            {
                contentUrl = playbillrecord.getProgramUrl();
                contentUrl = EPGUtil.getRRSUrl(contentUrl, params.getStbIp());
                contentUrl = EPGUtil.tryAppendForeign(contentUrl, playbillrecord);
                
                if (record != null)
                {
                    ChannelMediaFile channelMediaFile = record.getMediaFile(userBizDomains);
                    contentUrl = EPGUtil.tryAppendServiceType(channelMediaFile,
                                                              contentUrl,
                                                              "3");
                }
                
                code = playbillrecord.getCode();
                
                playUrlBuffer.append(playbillrecord.getContentId()).append("^");
                
                // On a version-3 portal, the media ID is matched against every playbill media file
                // when all media URLs are requested. Otherwise the default playbill media is used.
                // If nothing matches, the IDs stay unset.
                if (ParamProxy.isCTCVersion3Portal())
                {
                    if (params.isGetAllMediaPlauUrl() && StringUtils.isNotBlank(params.getMediaId()))
                    {
                        List<PlaybillMediaFile> playbillMediaList = EPGUtil.getAllPlaybillMedia(playbillrecord, userProfile);
                        if (CollectionUtils.isNotEmpty(playbillMediaList))
                        {
                            for (PlaybillMediaFile playbillMediaFile : playbillMediaList) 
                            {
                                if (playbillMediaFile.getMediaID().equals(params.getMediaId())) 
                                {
                                    items.setPhysicalContentID(playbillMediaFile.getMediaID());
                                    items.setCmsID(playbillMediaFile.getCmsId());
                                    break;
                                }
                            }
                        }
                    }
                    else
                    {
                        PlaybillMediaFile playbillMediaFile = EPGUtil.getPlaybillMedia(playbillrecord, userProfile);
                        if (null != playbillMediaFile)
                        {
                            items.setPhysicalContentID(playbillMediaFile.getMediaID());
                            items.setCmsID(playbillMediaFile.getCmsId());
                        }
                        
                    }
                }
            }
        }
        
        // Begin time and play type are added on both branches, so every TVOD URL has the same
        // field order after the ID.
        playUrlBuffer.append(params.getPlayType()).append("^");
        playUrlBuffer.append(StringUtils.isBlank(params.getBeginTime())?"0":params.getBeginTime()).append("^");
        playUrlBuffer.append(contentUrl);

        items.setCode(code);
        items.setPlayUrl(playUrlBuffer.toString());
        items.setPlaySeek(playSeekBuffer.toString());
        items.setPrice("-1");
        
        return items;
    }
    
    /**
     * 根据模板名称获取SspId
     * @param templateName 模板名称
     * @return SspId
     */
    private String getSSPIdByTemplateName(String templateName)
    {
        // The sspId comes from the template table. Exactly one matching row is required; zero or
        // several rows leave it as an empty string.
        CommonImplHelp commonHelp = CommonImplHelp.getInstance();
        String sspId = "";
        // 根据用户所用的模板名称查询此框对应的sspId
        if (templateName != null)
        {
            Condition condition = Conditions.eqCondition("templateName", templateName);
            List templateList = commonHelp.getEpgTemplateList(condition);
            if (templateList != null && templateList.size() == 1)
            {
                sspId = ((EpgDefaultTemplate) templateList.get(0)).getSspId();
            }
        }
        return sspId;
    }
    
    /**
     * Produces "contentId^playType^url", e.g. channel 7 with type 2 gives "7^2^" followed by the
     * channel URL; returns an empty string when the channel is not found.
     */
    private String getChannelPlayUrl(ParametersPlay params, UserProfile userProfile)
    {
        Channel channel = getChannelById(params.getContentId(), userProfile.getUserBizDomains());
        
        if (null != channel)
        {
            String prefix = channel.getContentId() + "^" + params.getPlayType() + "^";
            return prefix + EPGUtil.getChannelPlayUrl(channel, params.getPlayType(), userProfile);
        }
        
        return "";
    }
    
    /**
     * Expects the same two-element result as the film lookup, with the channel list as its second
     * element. remove(1) takes that list out of the returned list. Any other shape gives null.
     */
    private static Channel getChannelById(int channelId, String[] userBizDomains)
    {
        ParamsChanBrower chanParams = new ParamsChanBrower();
        chanParams.setUserBizDomains(userBizDomains);
        List channelList = DataChannelImplHelp.getInstance().getChannelByID(String.valueOf(channelId), chanParams, null);
        if(channelList != null && channelList.size() == 2)
        {
            List<Channel> resultList = (List<Channel>) channelList.remove(1);
            if(null != resultList && !resultList.isEmpty())
            {
                return resultList.get(0);
            }
        }
        
        return null;
    }
    
    /**
     * These play-type groups drive getAllPlayUrl and match the cases in getPlayUrlByParams;
     * channel and PVR types share one branch there.
     */
    private static final int[] CHANNEL_PLAY_TYPES = { 2, 3 };
    
    private static final int[] VOD_PLAY_TYPES = { 6, 1, 5 };
    
    private static final int[] TVOD_PLAY_TYPES = { 4, 11 };
    
    private static final int[] PVR_PLAY_TYPES = { 9, 8 };
    
    /**
     * Returns one map per playable media, each holding "PLAYURL" and "CP". Unknown play types are
     * logged at info level and give an empty list. One request object is reused and changed
     * between service calls, so the order of calls matters.
     */
    public List<Map<String,String>> getAllPlayUrl(ParametersPlay params, UserProfile userProfile)
    {
        String[] userBizDomains = userProfile.getUserBizDomains();
        int playType = params.getPlayType();
        List<Map<String,String>> result = new ArrayList<Map<String,String>>();
        PlayUrlService playUrlService = (PlayUrlService) ServiceUtils.getService(PlayUrlService.class);
        PlayUrlRequest playUrlRequest = getPlayUrlRequest(params);
        if (ArrayUtils.contains(CHANNEL_PLAY_TYPES, playType) || ArrayUtils.contains(PVR_PLAY_TYPES, playType))
        {
            // For channel and PVR types the request's content ID is itself looked up as a channel
            // ID; no playbill is loaded on this branch.
            Channel channel = getChannelById(params.getContentId(), userBizDomains);
            if(null != channel)
            {
                Map<String,String> urlMap = new HashMap<String,String>();
                String channelUrl = playUrlService.getPlayUrl(playUrlRequest, userProfile);
                urlMap.put("PLAYURL", channelUrl);
                ChannelMediaFile channelMediaFile = channel.getMediaFile(userBizDomains);
                if(null != channelMediaFile)
                {
                    urlMap.put("CP", channelMediaFile.getSpID());
                }
                // The base URL is fetched before the play type is changed to 7, because the same
                // request object serves both calls; the time-shift URL is stored under
                // "TIMESHIPURL".
                if (params.isGetTimeShiftUrl())
                {
                    playUrlRequest.setPlayType(7);
                    String timeShiftURL = playUrlService.getPlayUrl(playUrlRequest, userProfile);
                    urlMap.put("TIMESHIPURL", timeShiftURL);
                }
                result.add(urlMap);
            }
        }
        else if (ArrayUtils.contains(VOD_PLAY_TYPES, playType))
        {
            VOD vod = getVod(String.valueOf(params.getContentId()), userBizDomains);
            if(null != vod)
            {
                List<VODMediaFile> vodMediaFiles = null;
                if (5 == playType)
                {
                    vodMediaFiles = vod.getClipMediaList(userBizDomains);
                }
                else
                {
                    vodMediaFiles = vod.getVodMediaList(userBizDomains);
                }
                if (CollectionUtils.isNotEmpty(vodMediaFiles))
                {
                    // Each iteration overwrites the request's media ID, so every service call asks
                    // for one media file, and the list keeps the order of the media files.
                    for (VODMediaFile vodMediaFile : vodMediaFiles)
                    {
                        playUrlRequest.setMediaId(vodMediaFile.getMediaID());
                        String vodPlayUrl = playUrlService.getPlayUrl(playUrlRequest, userProfile);
                        Map<String,String> urlMap = new HashMap<String,String>();
                        urlMap.put("PLAYURL", vodPlayUrl);
                        urlMap.put("CP", vodMediaFile.getSpID());
                        result.add(urlMap);
                    }
                }
            }
        }
        else if (ArrayUtils.contains(TVOD_PLAY_TYPES, playType))
        {
            // A version-3 portal gets one map per playbill media file. Otherwise a single map is
            // returned with "CP" set to null.
            if (ParamProxy.isCTCVersion3Portal())
            {
                Playbill playbill = (Playbill) CommonImplHelp.getInstance().loadItem(params.getPlaybillId(), Playbill.class);
                List<PlaybillMediaFile> playbillMediaList = EPGUtil.getAllPlaybillMedia(playbill, userProfile);
                if (CollectionUtils.isNotEmpty(playbillMediaList))
                {
                    for (PlaybillMediaFile playbillMediaFile : playbillMediaList)
                    {
                        playUrlRequest.setMediaId(playbillMediaFile.getMediaID());
                        String playUrl = playUrlService.getPlayUrl(playUrlRequest, userProfile);
                        Map<String,String> urlMap = new HashMap<String,String>();
                        urlMap.put("PLAYURL", playUrl);
                        urlMap.put("CP", playbillMediaFile.getSpID());
                        result.add(urlMap);
                    }
                }
            }
            else
            {
                String playUrl = playUrlService.getPlayUrl(playUrlRequest, userProfile);    
                Map<String,String> urlMap = new HashMap<String,String>();
                urlMap.put("PLAYURL", playUrl);
                urlMap.put("CP", null);
                result.add(urlMap);
            }
            
        }
        else
        {
            if (EPGSysLogger.isInfo())
            {
                EPGSysLogger.info("Invalid playType:" + playType);
            }
        }
        return result;
    }

    /**
     * Copies the request fields and disables prefix processing. The playbill ID must be a decimal
     * integer string, because Integer.valueOf throws NumberFormatException for null or non-numeric
     * text.
     */
    private PlayUrlRequest getPlayUrlRequest(ParametersPlay params)
    {
        PlayUrlRequest playUrlRequest = new PlayUrlRequest();
        playUrlRequest.setContentId(params.getContentId());
        playUrlRequest.setContentType(params.getContentType());
        playUrlRequest.setPlayType(params.getPlayType());
        playUrlRequest.setProductId(params.getProductId());
        playUrlRequest.setServiceId(params.getServiceId());
        playUrlRequest.setCategoryId(params.getCategoryId());
        playUrlRequest.setProgramId(Integer.valueOf(params.getPlaybillId()));
        playUrlRequest.setNeedProcessPrefix(false);
        playUrlRequest.setStartTime(params.getBeginTime());
        return playUrlRequest;
    }
    
    /**
     * 去掉播放地址的前缀
     * 
     * @param playUrl 带前缀的播放地址
     * @return String 最后一个"^"之后的播放地址
     */
    public String deletePlayUrlPrefix(String playUrl)
    {
        if (!StringUtils.isBlank(playUrl) && playUrl.contains("^"))
        {
            String[] arrays = playUrl.split("\\^", -1);
            return arrays[arrays.length - 1];
        }
        return playUrl;
    }    
}
