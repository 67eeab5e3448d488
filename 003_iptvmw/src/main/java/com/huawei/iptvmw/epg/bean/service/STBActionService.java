/*
 * Builds the data a set-top box needs about channels: query conditions that pick channels of given
 * content types for a user, a viewing status per channel from subscription and lock checks, and a
 * list of "Key=value" strings describing one channel or value-added-service entry, including its
 * play URL and logo layout. Callers share one instance from getInstance, and it keeps no
 * per-request state apart from the static localURL logo prefix. changeLogoURL fills that prefix
 * from the first request that needs it and reuses it afterwards. getContentTypeArr yields the
 * content-type array that the buildCondition4* methods take, and their Condition is what
 * getChannelList takes. getAllArrangeChannelStr turns one returned content into its entry list,
 * calling getChannelStatus, changeLogoURL and getWebChannelURL on the way.
 */
package com.huawei.iptvmw.epg.bean.service;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.facade.service.LockImpl;
import com.huawei.iptvmw.epg.playurl.PlayUrlService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.servlet.EPGServlet;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelLogo;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.lang.ServiceUtils;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ArrayUtils;

public class STBActionService {
    
    /**
     * 不含增值业务的频道内容类型
     */
    private static final String[] CHANTYPE_WITHOUTVAS = {
            String.valueOf(1),
            String.valueOf(2),
            String.valueOf(3),
            String.valueOf(5) };
    
    /**
     * 按频道处理的内容类型
     */
    private static final List < String > CHAN_TYPE =
            Arrays.asList(String.valueOf(1),
                    String.valueOf(2),
                    String.valueOf(5));
    
    /**
     * 日志生成器
     */
    private static MethodParamLogBuilder logBuilder =
            MethodParamLogFactory.getLogBuilder(STBActionService.class);
    
    /**
     * 缓存的图片访问地址前缀
     */
    private static String localURL = "";
    
    /**
     * 单例对象 
     */
    private static STBActionService instance = new STBActionService();
    
    /**
     * 私有构造函数，以保证单例模式的应用
     */
    private STBActionService() {
        
    }
    
    /**
     * get Instance
     * @return STBActionService
     */
    public static STBActionService getInstance() {
        // The instance is created when the class is initialised, so every caller gets the same
        // object and shares its static localURL cache.
        return instance;
    }
    
    /**
     * get WebChannel URL
     * @param request HttpServletRequest
     * @param lang int
     * @param strChId String
     * @return String
     */
    public String getWebChannelURL(final HttpServletRequest request, final int lang,
            final String strChId) {
        // 数据库中配置了WEB链接，直接从配置信息里面拿到URL地址；否则拼接为EPG本地页面地址
        String chanURL = CommonUtil.getDataSource()
                .getEpgParam().getWebChannelDispatch();
        if (chanURL != null && !"".equals(chanURL) && !chanURL.startsWith("http://")) {
            StringBuffer bufURL = new StringBuffer();
            ServiceHelp tempHelp = new ServiceHelp(request);
            tempHelp.setEPGAddress();
            String epgIp = ServiceHelp.getIpAddress();
            String epgPort = ServiceHelp.getEpgPort();
            String template = tempHelp.getUserTemplateName();

            bufURL.append("http://").append(epgIp).append(":")
                    .append(epgPort);
            bufURL.append("/").append("EPG/jsp/").append(template);
            bufURL.append("/");
            // Only lang 2 selects the "cn" folder; every other value, including 1, falls to "en".
            if (lang == 2) {// 中文
                bufURL.append("cn");
            } else {
                bufURL.append("en");
            }
            // A slash is added only when the path lacks one, so "/web/ch.jsp" and "web/ch.jsp"
            // produce the same URL.
            if (!chanURL.startsWith("/")) {
                bufURL.append("/");
            }
            bufURL.append(chanURL);
            bufURL.append("?channelID=" + strChId);
            chanURL = bufURL.toString();
        }
        return chanURL;
    }
    
    /**
     * 构造基本的条件：指定的频道类型，且为直播或轮播
     * @param contentType String[]
     * @return Condition
     */
    public Condition buildCondition(final String[] contentType) {
        //频道类型   
        Condition allChannel = Conditions.inCondition("contentType", contentType);
        //是否直播
        Condition channelNoTvod = Conditions.eqCondition("live", "1");
        //是否轮播
        channelNoTvod = Conditions.orCondition(channelNoTvod,
                Conditions.eqCondition("nvod", "1"));
        // The result reads contentType IN (types) AND (live = "1" OR nvod = "1"). The OR is built
        // first, so a channel of a listed type that is neither live nor NVOD is excluded.
        Condition condition = Conditions.andCondition(allChannel, channelNoTvod);
        return condition;
    }
    
    /**
     * 检查传入的字符串是否为null, 为null时返回空串
     *@param toCheck String
     *@return String
     */
    public String checkNull(String toCheck) {
        // Lets getAllArrangeChannelStr print an empty ChanLogoUrl instead of "null", and lets
        // getChannelVersion call compareTo on a null version.
        if (toCheck == null) {
            return "";
        }
        return toCheck;
    }
    
    /**
     * 获取所有频道/视频数据
     * @param content Content
     * @param userProfile UserProfile
     * @param userBizDomains String[]
     * @param userId String
     * @param ip String
     * @return ArrayList<String>
     */
    @ParamIdentity({"content", "userProfile", "bizDomain", "userId", "ip"})
    
    public ArrayList getAllArrangeChannelStr(final Content content, final UserProfile userProfile, final String[] userBizDomains, final String userId, final String ip) {
        // The log text is built only when debug is on, so the array-to-string work is skipped
        // otherwise.
        if (EPGSysLogger.isDebug()) {
            String strlog = logBuilder.buildMethodLog("getChannelStrList", new Object[] {content,
                    StringUtil.arraysToString(userBizDomains), userId, ip });
            EPGSysLogger.debug(strlog);
        }
        
        ArrayList<String> tmpResult = new ArrayList<String>();
        
        HttpServletRequest request = userProfile.getRequest();
        int lang = userProfile.getLang();
        
        String contentType = content.getContentType();
        String contentId = content.getContentId();
        // The channel index string must parse as an int; a non-numeric or null index makes
        // parseInt throw, and no list is returned.
        int contentSeq = Integer.parseInt(EPGUtil.getChannelIndex(content, userBizDomains));
        // 频道状态，1 可以正常看，2 频道被锁，3 频道没有订购
        int channelStatus = 1;
        // 频道的预览是否启用，0－禁用，1－启用
        int previewEnable = 0;
        // 是否支持pltv
        int pltvEnable = 0;
        // 直播暂停时长
        int pauseLength = 0;
        
        // Language 1 selects namelang1, and any other value selects namelang2.
        String contentName =
                1 == lang ? content
                        .getNamelang1() : content.getNamelang2();
        
        // These stay null for content types outside CHAN_TYPE and other than "100" (for example
        // "3"). They are then written as the text "null", except ChanLogoUrl, which checkNull
        // turns into "".
        String chanLogoURL = null;
        String chanType = null;
        String chanURL = null;
        String logoURL = null;
        String logoSize = null;
        String logoLocation = null;
        String logoDisplay = null;
        // 获取频道的数据
        if (CHAN_TYPE.contains(contentType)) {
            // Types 1, 2 and 5 are cast to Channel, so content of those types that is not a
            // Channel throws ClassCastException here.
            Channel channel = (Channel) content;
            channelStatus = getChannelStatus(channel, userProfile);
            previewEnable = channel.getPreviewable();
            //若可回看支持且能直播
            if (channel.getIsPLTV() == 1 && Integer.parseInt(channel.getLive()) == 1) {
                // PLTV is reported only when both isPLTV is 1 and live parses to 1. A live value
                // of "0" leaves it at 0, and a non-numeric live value throws.
                pltvEnable = 1;
            }
            pauseLength = channel.getPauseLength();
            // The list must have at least three elements: index 1 is the channel logo path and
            // index 2 the logo path. Both are made absolute by changeLogoURL.
            List channelListInfo = EPGUtil.getChannelListInfo(channel, userBizDomains);

            chanLogoURL = changeLogoURL((String) channelListInfo.get(1), request);

            // A web channel (type 5) is reported to the box as ChanType 3, the same as a VAS
            // entry, and its URL comes from getWebChannelURL instead of the play URL service.
            if (String.valueOf(5).equals(contentType)) {
                chanType = String.valueOf(3);
                // 取web频道配置的播放地址
                chanURL = getWebChannelURL(request, lang, contentId);
            } else {
                // Types 1 and 2 keep their own type and get their URL from the PlayUrlService
                // looked up through ServiceUtils, using this user profile.
                chanType = contentType;

                PlayUrlRequest playUrlRequest = new PlayUrlRequest();
                // The channel's content id must be numeric, or parseInt throws before any URL is
                // requested.
                playUrlRequest.setContentId(Integer.parseInt(channel.getContentId()));
                playUrlRequest.setPlayType(2);
                playUrlRequest.setContentType(Integer.valueOf(chanType));
                playUrlRequest.setNeedItrace(false);
                playUrlRequest.setNeedProcessPrefix(false);
                playUrlRequest.setCheckLevel(3);

                PlayUrlService playUrlService =
                        (PlayUrlService) ServiceUtils.getService(PlayUrlService.class);
                chanURL = playUrlService.getPlayUrl(playUrlRequest, userProfile);
            }

            logoURL = changeLogoURL((String) channelListInfo.get(2), request);
            // -------------------------------设置台标相关信息-----------------------------------Begin
            ChannelLogo logo = channel.getDefaultLogos(userBizDomains);
            // 未获取到台标时使用空台标
            if (null == logo) {
                // An empty ChannelLogo gives default field values, so the size, location and
                // display strings below are still built instead of failing on null. A width of 100
                // and height of 50 would give "100,50".
                logo = new ChannelLogo();
            }
            // 频道台标的大小
            logoSize = logo.getWidth() + "," + logo.getHeight();
            // 频道台标的坐标
            logoLocation =
                    logo.getLocationX() + "," + logo.getLocationY();
            // 频道台标显示与消失时间
            logoDisplay = logo.getShowTime() + "," + logo.getHideTime();
            // -------------------------------设置台标相关信息-----------------------------------End
        } else if (String.valueOf(100).equals(contentType)) {
            // Type 100 is cast to VAS. Preview is forced on, while status stays 1 and PLTV and
            // pause length stay 0, because no channel checks run for it.
            VAS vas = (VAS) content;
            previewEnable = 1;
            //-----------------------------ChanLogoURL-----------------------------------------------------
            chanLogoURL =
                    changeLogoURL(EPGUtil.getFirstPoster(vas.getPosters(),
                            userProfile.getUserBizDomains()), request);
            
            //-----------------------------ChanType-----------------------------------------------------
            // Type为mms频道时chanUrl取VasUrl值
            chanType = String.valueOf(3);
            //-----------------------------ChanURL-----------------------------------------------------
            chanURL = vas.getVasUrl();
            
            if (0 != chanURL.indexOf("http://") && 0 != chanURL.indexOf("https://")) {
                chanURL = "http://" + chanURL;
            }
            //-----------------------------LogoURL-----------------------------------------------------
            logoURL = "";
            //-----------------------------LogoSize-----------------------------------------------------
            logoSize = "";
            //-----------------------------LogoLocation-----------------------------------------------------
            logoLocation = "";
            //-----------------------------LogoDisplay-----------------------------------------------------
            logoDisplay = "";
        }
        
        // The returned list holds these 14 Key=value entries in this fixed order. ChanLogoUrl is
        // the only value passed through checkNull.
        tmpResult.add("ChanID=" + contentId);
        tmpResult.add("ChanStatus=" + channelStatus);
        tmpResult.add("PreviewEnable=" + previewEnable);
        tmpResult.add("ChanKey=" + contentSeq);
        tmpResult.add("PLTVEnable=" + pltvEnable);
        tmpResult.add("PauseLength=" + pauseLength);
        tmpResult.add("ChanName=" + contentName);
        tmpResult.add("ChanLogoUrl=" + checkNull(chanLogoURL));
        tmpResult.add("ChanType=" + chanType);
        tmpResult.add("ChanURL=" + chanURL);
        tmpResult.add("LogoURL=" + logoURL);
        tmpResult.add("LogoSize=" + logoSize);
        tmpResult.add("LogoLocation=" + logoLocation);
        tmpResult.add("LogoDisplay=" + logoDisplay);
        
        return tmpResult;
    }
    
    
    /**
     * 根据频道判断鉴权状态，获得频道的状态
     * @param channel  Channel
     * @param userProfile  UserProfile
     * @return int
     */
    public int getChannelStatus(final Channel channel, final UserProfile userProfile) {
        HttpServletRequest request = userProfile.getRequest();
        
        boolean isDJUser = userProfile.isDJUser();
        
        Set<String> productService = userProfile.getMonthServiceIdSet();
        //锁
        LockImpl lockBean= new LockImpl(request);
        
        String strChId = channel.getContentId();
        // 频道状态，1 可以正常看，2 频道被锁，3 频道没有订购
        int channelStatus = 1;
        
        // DJ users get status 1 without any subscription or lock check.
        if (isDJUser) {
            channelStatus = 1;
        } else if (EPGUtil.isServiced(productService, "-1", Integer.parseInt(strChId), request)) {
            //是否父母控制或者成人锁
            if (lockBean.isControlledOrLocked(true,true,strChId, channel.getContentType())) {
                // Locks are checked only for subscribed channels. An unsubscribed channel gets 3
                // even if it is also locked, so "not ordered" takes precedence over "locked".
                channelStatus = 2;
            } else {
                channelStatus = 1;
            }
        } else {
            channelStatus = 3;
        }
        return channelStatus;
    }
    
    /**
     * 获取频道列表
     * @param condition Condition
     * @param userProfile UserProfile
     * @return List
     */
    public List getChannelList(final Condition condition, final UserProfile userProfile) {
        //接口返回的频道实例
        DataChannelImplHelp help = DataChannelImplHelp.getInstance();
        //排序
        Map<String, Integer> logicMap = new HashMap<String, Integer>();
        // The options map is created per call and passed with default paging, so no ordering
        // options are shared between requests.
        logicMap.put("orderStatus", 2);
        // 获取用户所有的频道列表
        List retList = help.getChanList(condition, new ParamsChanBrower(userProfile),
                ParamsPageQuery.DEFAULT, logicMap);
        // The whole list is printed only in debug mode.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("get channellist " + retList);
        }
        return retList;
    }
    
    
    /**
     * 根据内存中的频道版本号进行检查，取较新的版本号
     * @param tempChannelVersion String
     * @return String
     */
    public String getChannelVersion(final String tempChannelVersion) {
        // A null caller version becomes "", so any non-empty version stored in the servlet context
        // wins over it.
        String channelVersion = checkNull(tempChannelVersion);
        // 获取内存中的频道版本号
        ServletContext servletContext = EPGServlet.getEpgServletContext();
        String memChanVersion = "";
        // If the context has no CHANNELVERSION attribute, memChanVersion stays "", and the
        // caller's version is returned unless it was null.
        if (servletContext.getAttribute("CHANNELVERSION") != null) {
            memChanVersion =
                    (String) servletContext.getAttribute("CHANNELVERSION");
        }
        //比对最新频道版本 
        if (memChanVersion.compareTo(channelVersion) > 0) {
            channelVersion = memChanVersion;
        }
        return channelVersion;
    }
    
    /**
     * 将获取到的图片的相对位置转换为绝对位置
     * @param logoPath String
     * @param request HttpServletRequest
     * @return String
     */
    public String changeLogoURL(final String logoPath, final HttpServletRequest request) {
        // A null or empty path, or a null request, yields "" instead of a partial URL.
        if (null != logoPath && !"".equals(logoPath) && null != request) {
            // The prefix is stored in a static field from the first qualifying request's server
            // name and port, and every later call reuses it whatever host or port that call's
            // request carries.
            if ("".equals(localURL)) {
                String serverName = request.getServerName();// 业务获得的服务器名称
                int serverPort = request.getServerPort();
                StringBuffer logoURLBuffer = new StringBuffer();
                logoURLBuffer.append("http://").append(serverName).append(':');
                logoURLBuffer.append(serverPort);
                logoURLBuffer.append("/EPG/jsp/");
                localURL = logoURLBuffer.toString();
            }
            
            return localURL + logoPath;
        } else {
            return "";
        }
    }
    
    /**
     * 构造电视频道的查询条件
     * @param contentTypeArr String[]
     * @param userProfile UserProfile
     * @param userBizDomains String[]
     * @return Condition
     */
    public Condition buildCondition4TvChannel(final String[] contentTypeArr, final UserProfile userProfile,
            final String[] userBizDomains) {
        // Starts from the live or NVOD filter for the given types, then narrows it by the user's
        // content group, SP business domain and multi-mix strategy, each joined with AND.
        Condition condition = buildCondition(contentTypeArr);
        String ugId = userProfile.getUserGroupId();
        condition = Conditions.andCondition(condition,
                EPGUtil.buildContentGroupCond(ugId));
        // 更新条件查询，由原来的业务域更新为所属sp业务域
        Condition spIDition = SpBizDomainConditionBuilder
                .buildSpUserBizDomainCondition(userProfile);
        // If no SP condition can be built, the failure is only logged and the query runs without
        // SP narrowing.
        if (null != spIDition) {
            condition = Conditions.andCondition(condition, spIDition);
        } else {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }
        int uMMStrategyId = userProfile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId=" + uMMStrategyId);
        }
        // The strategy id is matched by equality, so only content tagged with exactly this user's
        // strategy id is selected.
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", uMMStrategyId);
        condition = Conditions.andCondition(condition, strategyIDsCon);
        return condition;
    }
    
    
    /**
    *构造所有频道编排的查询条件
    *@param contentTypeArr String[]
    *@param userProfile UserProfile
    *@param userBizDomains String[]
    *@return Condition
    */
    public Condition buildCondition4AllArrange(final String[] contentTypeArr, final UserProfile userProfile,
            final String[] userBizDomains) {
        String userGroupId = userProfile.getUserGroupId();
        Condition allCondition = EPGUtil.buildContentGroupCond(userGroupId);
        String[] spIDs4All = userProfile.getSPIDs();
        if (EPGSysLogger.isDebug()) {
            // The empty-SPIDs case is only reported in debug; the condition is built the same way
            // either way.
            if (ArrayUtils.isEmpty(spIDs4All)) {
                EPGSysLogger
                        .debug("There is no spIDs available in UserProfile, so all content will be blocked !!!");
            }
        }
        // 更新条件查询，就原来的业务域更新为所属sp业务域
        
        Condition spIDCondition = SpBizDomainConditionBuilder
                .buildVasOrChannelSpUserBizDomainCondition(userProfile);

        // The type condition here also carries the live or NVOD filter from buildCondition.
        Condition contentTypeCondition = buildCondition(contentTypeArr);

        int userStrategyId = userProfile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId=" + userStrategyId);
        }
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs",
                userStrategyId);
        // The type filter and the VAS-or-channel SP condition are combined first, then joined with
        // the content group and strategy conditions, all with AND.
        Condition channelCondition = Conditions.andCondition(contentTypeCondition, spIDCondition);
        allCondition = Conditions.andCondition(allCondition, channelCondition);
        allCondition = Conditions.andCondition(allCondition, strategyIDsCon);
        
        return allCondition;

    }
    
    
    /**
     * 得到过滤后的频道类型数组
     * @param result ArrayList
     * @param channelType int
     * @return String[]
     */
    public String[] getContentTypeArr(final ArrayList result, final int channelType) {
        String contentType = null;
        
        // Each branch both appends a section tag to the caller's list and picks the type, so the
        // list gains exactly one tag per call.
        switch (channelType) {
            case 1:
                result.add("[VideoChannel]");
                contentType = String.valueOf(1);
                break;
            
            case 2:
                result.add("[AudioChannel]");
                contentType = String.valueOf(2);
                break;
            
            case 5:
                result.add("[WebChannel]");
                contentType = String.valueOf(5);
                break;
            
            // Any value other than 1, 2 or 5, including 3 and 100, lands here and selects types 1,
            // 2, 3 and 5 together.
            default:
                result.add("[AllChannel]");
                break;
        }
        // The default case returns the shared static array itself, so a caller that writes into it
        // changes the types returned by later calls.
        String[] contentTypeArr =
                null == contentType ? CHANTYPE_WITHOUTVAS : new String[] {contentType };
        
        return contentTypeArr;
    }
    
    /**
    *构造web频道的查询条件
    *@param contentType String[]
    *@param userProfile UserProfile
    *@param userBizDomains String[]
    *@return Condition
    */
    public Condition buildCondition4WebChannels(final String[] contentType, final UserProfile userProfile,
            final String[] userBizDomains) {

        // Unlike the other builders, this one uses a plain IN condition without buildCondition, so
        // web channels are not filtered on live or NVOD flags.
        Condition condition = Conditions.inCondition("contentType", contentType);
        String userGroupId = userProfile.getUserGroupId();
        // 更新条件查询，就原来的业务域更新为所属sp业务域
        condition = Conditions.andCondition(condition,
                EPGUtil.buildContentGroupCond(userGroupId));
        
        String[] spIDs4WebChannels = userProfile.getSPIDs();
        if (EPGSysLogger.isDebug()) {
            if (ArrayUtils.isEmpty(spIDs4WebChannels)) {
                EPGSysLogger
                        .debug("There is no spIDs available in UserProfile, so all content will be blocked !!!");
            }
        }
        // Combines the user's business-domain condition with an SP-ID condition built from the
        // profile's SPIDs. Either part may come from helpers not shown here.
        Condition spAndBizCondition = Conditions.andCondition(
                CommonUtil.getBizDomainCondition(userBizDomains),
                EPGUtil.buildConditionOfSpIDs(spIDs4WebChannels, "-1", null));
        
        // A null combined condition is logged as an error and skipped, leaving the query narrowed
        // only by type, content group and strategy.
        if (null != spAndBizCondition) {
            condition = Conditions.andCondition(condition, spAndBizCondition);
        } else {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }
        
        int userMMStrategyId = userProfile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId=" + userMMStrategyId);
        }
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs",
                userMMStrategyId);
        condition = Conditions.andCondition(condition, strategyIDsCon);
        return condition;
    }
}
