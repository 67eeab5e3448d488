/*
 * Builds the plain-list answers a set-top box gets for its channel list, heartbeat and
 * pay-per-view (PPV) list, using the request-scoped UserProfile and ServiceHelp made in the
 * constructor. The channel path runs from getChannelsListHWCTC, which checks the user and builds a
 * query Condition, to a channel lookup. It then turns each returned content item into a key/value
 * map according to its content type and drops items whose UserChannelID repeats. The PPV path
 * reads the user's subscribed PPV items and resolves each one to a playbill and channel through
 * the shared repository. It keeps those on channels in the user's areas and turns the rest into
 * PPVRecordHWCTC records. The heartbeat returns fixed section lines plus a call interval read from
 * a resource bundle.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.GETContentParms;
import com.huawei.iptvmw.epg.bean.info.PPVRecordHWCTC;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.facade.service.LockImplHelp;
import com.huawei.iptvmw.epg.playurl.PlayUrlService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.IPUtil;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelLogo;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.lang.ServiceUtils;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ArrayUtils;

public class STBActionHWCTC
{
    /**
     * Heartbeat settings bundle, loaded once when the class initialises and shared by all
     * instances; it supplies "NextCallInterval" and "PccNextCallInterval".
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iptvmw.epg.util.HeartbitParameter");
    
    /**
     * The value "0" that live and nvod flags are compared against: a channel passes the PPV checks
     * when at least one of the two flags differs from it.
     */
    private static String channelSupended = String.valueOf(0);
    
    /**
     * Profile of the requesting user; it supplies areas, business domains, language, login
     * occasion, subscriptions and the lock view used by every query here.
     */
    private UserProfile userProfile;
    
    /**
     * Used by getPPVLockStatus to decide whether a PPV program is controlled or locked for this
     * request.
     */
    private ServiceHelp serviceHelp;
    
    /**
     * Source of the Playbill and Channel objects that the PPV methods look up by id.
     */
    private Repository repository = RepositoryFactory.factory();
    
    /**
     * Heartbeat interval returned to PCCLIENT boxes; it starts as "300" and is replaced by the
     * bundle's "PccNextCallInterval" value in the constructor.
     */
    private String pccCallIntervalStr = "300";

    /**
     * 构造方法
     * 
     * @param request HttpServletRequest
     */
    public STBActionHWCTC(HttpServletRequest request)
    {
      
        // The bundle is read before the profile objects are built, so each instance carries its
        // own copy of the PC client interval.
        String string = res.getString("PccNextCallInterval");
        if (null != string)
        {
            pccCallIntervalStr = string;
        }
        userProfile = new UserProfile(request);
        serviceHelp = new ServiceHelp(request);
    }

    /**
     * Returns a list whose first element is the channel count as a string, followed by one map per
     * channel. PCCLIENT boxes (any case) skip the user check. Other models that fail
     * EPGControlParam.isValidateUser get ["0", "noDefaultTemplate"] instead of a channel list.
     */
    public ArrayList getChannelsListHWCTC(String userId, String ip, int areaId, int channelType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getChannelsListHWCTC]" + EPGConstants.LINE_SEPARATOR + "userId:      "
                    + userId + EPGConstants.LINE_SEPARATOR + "ip:          " + ip + EPGConstants.LINE_SEPARATOR
                    + "areaId:      " + areaId + EPGConstants.LINE_SEPARATOR + "channelType: " + channelType
                    + EPGConstants.LINE_SEPARATOR);
        }

        if (!"PCCLIENT".equalsIgnoreCase(userProfile.getStbModel()))
        {
            boolean temp = EPGControlParam.isValidateUser(userProfile.getRequest());

            if (!temp)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("invalid user:[" + userId + "],stbip:[" + ip + "]");
                }
                ArrayList tempResult = new ArrayList();
                tempResult.add("0");
                tempResult.add("noDefaultTemplate");
                return tempResult;
            }
        }
        ArrayList result = null;
        // The condition is built outside the try block, so an exception raised while building it
        // reaches the caller instead of being logged here.
        Condition condition = buildChannelsListHWCTCCondition(channelType);
        try
        {
            // Any exception while listing, such as a non-numeric content id reaching
            // Integer.parseInt in getChannelHWCTCMap, is logged and leaves result null. The caller
            // then receives null rather than a count-prefixed list.
            result = getTVChannelsListByTypeHWCTC(condition, userId, ip);
        }
        catch (Exception e)
        {
            EPGSysLogger.error(userId + "getTVChannelsListByTypeHWCTC:ERROR" + StringUtil.getStackTrace(e));
        }
        if (EPGSysLogger.isDebug())
        {
            int rowNum = 0;
            StringBuffer sb = new StringBuffer(256);
            if (null != result && (rowNum = result.size()) > 0)
            {
                for (int k = 0; k < rowNum; k++)
                {
                    sb.append(result.get(k).toString());
                    sb.append(System.getProperty("line.separator"));
                }
            }
            EPGSysLogger.debug("Print The Channel List Result ");
            EPGSysLogger.debug(sb.toString());
            EPGSysLogger.debug("Exit Func [getChannelsListHWCTC]");
        }

        return result;
    }

    /**
     * Chooses the content types to query from channelType and narrows them in turn by the user's
     * SP/business-domain condition, content group and multi-mix strategy id. All parts are joined
     * with AND, so a channel must satisfy every one of them.
     */
    private Condition buildChannelsListHWCTCCondition(int channelType)
    {

        Condition condition = null;

        switch (channelType)
        {
            case 1:
            {
                // ChannelType为1，为视频channel
                String[] contentType = {String.valueOf(1)};
                condition = buildCondition(contentType);
                break;
            }
            case 2:
            {
                // ChannelType为2，为音频channel
                String[] contentType = {String.valueOf(2)};
                condition = buildCondition(contentType);
                break;
            }
            case 3:
            {
                // ChannelType为3，为web channel
                String[] contentType = {String.valueOf(5)};
                condition = buildCondition(contentType);
                break;
            }
            // Any channelType other than 1, 2 or 3 (0 or 4, for example) loads every kind of
            // channel at once; content type 100 is added only when the system parameter
            // isArrangeChannel equals 1.
            default:
            {
                SystemParam sysParm = CommonUtil.getDataSource().getSystemParam();

                // 是否归一加载频道
                if (1 == sysParm.getIsArrangeChannel())
                {
                    String[] contentType = {String.valueOf(3), String.valueOf(2), String.valueOf(1),
                            String.valueOf(100), String.valueOf(5)};
                    condition = buildCondition(contentType);
                }
                else
                {
                    String[] contentType = {String.valueOf(3), String.valueOf(2), String.valueOf(1), String.valueOf(5)};
                    condition = buildCondition(contentType);
                }
                break;
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("" + EPGConstants.LINE_SEPARATOR + "Check SPIDs in user profile: "
                    + Arrays.asList(userProfile.getSPIDs()).toString() + EPGConstants.LINE_SEPARATOR);
        }

        // SP域改造，台，栏目过滤
        // SP和业务统一处理
        Condition spCondition = SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(userProfile);

        condition = Conditions.andCondition(condition, spCondition);

        
        String userGroupId = userProfile.getUserGroupId();
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        
        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiMixStrategyId);
        }
        
        // Matches channels whose strategyIDs field equals the user's strategy id; this value is
        // logged just above at debug level.
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);
        condition = Conditions.andCondition(condition, strategyIDsCon);
        
        return condition;
    }

    /**
     * Maps the system parameter isGetUnauthorizedChannel to the orderStatus passed to the channel
     * lookup, then prefixes the converted maps with their count. For example, three maps give
     * ["3", map1, map2, map3].
     */
    private ArrayList getTVChannelsListByTypeHWCTC(Condition condition, String userId, String ip)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getTVChannelsListByTypeHWCTC]");
        }

        // 是否查询查询未认购或认购已取消的频道
        int isGetUnauthorizedChannel = CommonUtil.getDataSource().getSystemParam().getIsGetUnauthorizedChannel();
        HashMap logicMap = new HashMap();
        if (EPGSysLogger.isInfo())
        {
            EPGSysLogger.info("isGetUnauthorizedChannel:" + isGetUnauthorizedChannel);
        }
        // Values 0 and 1 pass through unchanged; any other value, such as 5 or -1, is sent as 2.
        if ((0 == isGetUnauthorizedChannel) || (1 == isGetUnauthorizedChannel))
        {
            logicMap.put("orderStatus", isGetUnauthorizedChannel);
        }
        else
        {
            logicMap.put("orderStatus", 2);
        }

        List sourceList = DataChannelImplHelp.getInstance().getChanList(condition, new ParamsChanBrower(userProfile),
                ParamsPageQuery.DEFAULT, logicMap);
        ArrayList result = buildChannelListHWCTCMap(sourceList, userId, ip);
        int number = result.size();
        ArrayList retList = new ArrayList();
        retList.add(String.valueOf(number));
        retList.addAll(result);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getTVChannelsListByTypeHWCTC]");
        }
        return retList;
    }

    /**
     * Produces the heartbeat reply as ordered lines: a [HeartBit] section with UserValid and
     * NextCallInterval, an empty [Message] section with MsgNum=0, then [END]. The user argument is
     * not used, and UserValid is the constant "true".
     */
    public ArrayList getHeartbitHWCTC(String user, String stbModel)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getHeartbitHWCTC]");
        }

        String userValid = "true";

        ArrayList statusList = new ArrayList();
        statusList.add("[HeartBit]");
        statusList.add("UserValid=" + userValid);
        // PCCLIENT boxes (compared case-insensitively) get the interval cached at construction;
        // every other model reads "NextCallInterval" from the bundle on each call.
        statusList.add("NextCallInterval=" + ("PCCLIENT".equalsIgnoreCase(stbModel) ? pccCallIntervalStr : res.getString("NextCallInterval")));
        statusList.add("[Message]");
        statusList.add("MsgNum=0");
        statusList.add("[END]");

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getHeartbitHWCTC]");
        }

        return statusList;
    }

    /**
     * Returns null, not an empty list, when the user has no PPV items. Otherwise it keeps items
     * that resolve to a channel id and, when channelID is non-empty, only those on that channel.
     * The kept items are turned into at most 16 records by formatPPVResultHWCTC.
     */
    public ArrayList getPPVListsHWCTC(String channelID)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getPPVListsHWCTC]");
        }
        List ppvList = userProfile.getSubscribeList().getPPVInfoList();

        if ((ppvList == null) || (ppvList.isEmpty()))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [getPPVListsHWCTC]");
            }
            return null;
        }
        else
        {
            ArrayList tmpList = new ArrayList();
            PPVInfoItem ppvInfo = null;
            String[] userAreas = userProfile.getRelationAreaIds();
           
            for (int i = 0; i < ppvList.size(); i++)
            {
                ppvInfo = (PPVInfoItem) ppvList.get(i);

                // getChannelId returns "" when the playbill has ended, is missing, or sits on a
                // channel outside the user's areas, so the non-empty test below drops those items.
                String channelId = getChannelId(ppvInfo, userAreas);

                if (!"".equals(channelId))
                {
                    // A null or empty channelID means no channel filter: every resolvable item is
                    // kept.
                    if (channelID == null || channelID.equals(""))
                    {
                        tmpList.add(ppvInfo);
                    }
                    else if (channelID.equals(channelId))
                    {
                        tmpList.add(ppvInfo);
                    }
                }
            }

            // userAreas is passed on so each record repeats the same channel lookup;
            // channelVersion is accepted by the formatter but not used there.
            List resultList = formatPPVResultHWCTC(tmpList, userProfile.getChannelVersion(), userAreas);
            if (EPGSysLogger.isDebug())
            {
                int rowNum = 0;
                StringBuffer sb = new StringBuffer(256);
                if (resultList != null && (rowNum = resultList.size()) > 0)
                {
                    for (int k = 0; k < rowNum; k++)
                    {
                        sb.append(resultList.get(k).toString());
                        sb.append(System.getProperty("line.separator"));
                    }
                }
                EPGSysLogger.debug("Print The PPV Result ");
                EPGSysLogger.debug(sb.toString());
                EPGSysLogger.debug("Exit Func [getPPVListsHWCTC]");
            }

            return (ArrayList) resultList;
        }
    }

    /**
     * 处理PPV查询返回值格式
     * 
     * @param ppvList
     * @param channelVersionStr
     *            频道版本号
     * @param userAreas 
     * @return
     */
    private ArrayList formatPPVResultHWCTC(List ppvList, String channelVersionStr, String[] userAreas)
    {
        // Builds one PPVRecordHWCTC per item, stopping after 16 items. For example, 20 items give
        // 16 records. Each record gets the resolved channel id, a null-safe program id, the item's
        // start and end times, the lock status and an ActionType of 1.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [formatPPVResultHWCTC]");
        }
        ArrayList resultList = new ArrayList();
        int status = 1;
        PPVInfoItem ppvInfo = null;
        String contentId = "";
        String channelID = "";
        int actionType = 1;
        for (int i = 0; i < ppvList.size() && i < 16; i++)
        {
            ppvInfo = (PPVInfoItem) ppvList.get(i);

            contentId = checkNull(ppvInfo.getContentId());
            channelID = getChannelId(ppvInfo, userAreas);

            // The lock status is 1 when ServiceHelp reports the program controlled or locked, else
            // 0.
            status = getPPVLockStatus(ppvInfo);

            String startTime = ppvInfo.getStartTime();
            String endTime = ppvInfo.getEndTime();
            // actionType is reset to 1 for each record, so every record carries 1.
            actionType = 1;

            PPVRecordHWCTC ppvRecordHWCTC = new PPVRecordHWCTC();
            ppvRecordHWCTC.setChannelID(channelID);
            ppvRecordHWCTC.setProgramID(contentId);
            ppvRecordHWCTC.setStartTime(startTime);
            ppvRecordHWCTC.setEndTime(endTime);
            ppvRecordHWCTC.setLocked(status);
            ppvRecordHWCTC.setActionType(actionType);
            resultList.add(ppvRecordHWCTC);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [formatPPVResult]");
        }
        return resultList;
    }

    /**
     * 
     * Function:getValidPPVNumbers.<br>
     * 
     * <p>
     * Discription:get valid ppv numbers forward.<br>
     * 
     * </p>
     * 1. Prerequisites<br>
     * <br>
     * 2. Side effect<br>
     * <br>
     * 3. Performance and Memory effect<br>
     * <br>
     * 
     * @return a int value: number of valid PPV forward
     */
    public int getValidPPVNumber()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getValidPPVNumber]");
        }
        // ret is valid number 
        int ret = 0;
        // Unlike getPPVListsHWCTC, this tolerates a null subscription list and then counts 0.
        List<PPVInfoItem> ppvList = null == userProfile.getSubscribeList() ? null
                : userProfile.getSubscribeList().getPPVInfoList();

        if ((ppvList == null) || (ppvList.isEmpty()))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [getValidPPVNumber]");
            }
            return 0;
        }
        else
        {
            PPVInfoItem ppvInfo = null;
            String[] userAreas = userProfile.getRelationAreaIds();
            // Counts items whose program has not started yet and whose channel is in the user's
            // areas and is live or nvod; see checkValidPPV.
            for (int i = 0; i < ppvList.size(); i++)
            {
                ppvInfo = ppvList.get(i);

                if (checkValidPPV(ppvInfo, userAreas))
                {
                    ret++;
                }
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [getValidPPVNumber]");
            }
            return ret++;
        }
    }

    /**
     * Parses the content id to a number and asks ServiceHelp whether that program is controlled or
     * locked, with both checks enabled. It maps true to 1 and false to 0.
     */
    public int getPPVLockStatus(PPVInfoItem ppvInfo)
    {
        int playBillstatus = 1;
        int contentId = com.huawei.iptvmw.util.StringUtil.parseInt(ppvInfo.getContentId());
        boolean isProgramControlledOrLock = serviceHelp.isControlledOrLocked(true, true,300, contentId);
        if (isProgramControlledOrLock)
        {
            playBillstatus = 1;
        }
        else
        {
            playBillstatus = 0;

        }
        return playBillstatus;
    }

    /**
     * Turns null into "" so record fields are not left null; any other string, including "", is
     * returned as is.
     */
    public String checkNull(String toCheck)
    {
        if (toCheck == null)
        {
            return "";
        }
        else
        {
            return toCheck;
        }
    }

    /**
     * Chooses a builder from the content type string: "1" or "2" go to the full channel builder,
     * "100" goes to the VAS builder and "5" goes to the web channel builder. Any other type, "3"
     * for instance, gets an empty map with no UserChannelID.
     */
    private Map getChannelListHWCTCMap(GETContentParms contentParms)
    {
      
        Map channelMap = new HashMap();
        String channleAudio = String.valueOf(2);

        String channleVedio = String.valueOf(1);

        String vasType = String.valueOf(100);

        String webChannelType = String.valueOf(5);

        String contentType = contentParms.getContent().getContentType();

        if (channleAudio.equals(contentType) || (channleVedio.equals(contentType)))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Start Call [getChannelHWCTCMap] when contentType is audio or vedio ...");
            }
            channelMap = getChannelHWCTCMap(contentParms);
        }
        else if (vasType.equals(contentType))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Start Call [getWebChannelHWCTCMap] when contentType is vas ...");
            }
            // The cast assumes every content of type "100" is a VAS object; any other class would
            // throw ClassCastException here.
            channelMap = getVasChannelHWCTCMap((VAS) contentParms.getContent());
        }
        else if (webChannelType.equals(contentType))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Start Call [getWebChannelHWCTCMapWeb] when contentType is other ...");
            }
            channelMap = getWebChannelHWCTCMap(contentParms);
        }

        return channelMap;
    }

    /**
     * Builds the map for a web channel. Purchase, lock, logo URL and preview keys come from
     * setCommenChannelInfo, and name, URLs and logo position are added here. ChannelType is forced
     * to "3" and time shift is off with length "0".
     */
    private Map getWebChannelHWCTCMap(GETContentParms contentParms)
    {
        Channel channel = (Channel) contentParms.getContent();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getWebChannelHWCTCMapWeb]");
        }

        int lang = userProfile.getLang();
        String loginOccasion = userProfile.getLoginOccasion();
        String[] userBizDomains = userProfile.getUserBizDomains();
        
        HashMap channelInfo = new HashMap();

        String strChId = String.valueOf(channel.getContentId());

        String.valueOf(1);
        setCommenChannelInfo(contentParms, channel, loginOccasion, userBizDomains, channelInfo);

        // 通过lang区分中英文接口，0代表中，1代表英
        if (1 == lang)
        {
            channelInfo.put("ChannelName", channel.getNamelang1());
        }
        else
        {
            channelInfo.put("ChannelName", channel.getNamelang2());
        }

        String timeShiftLength = "0";
        channelInfo.put("TimeShift", String.valueOf(0)); // 是否有能力暂停
                                                         // 0表示禁暂停，1表示可暂停
        channelInfo.put("TimeShiftLength", timeShiftLength);

        channelInfo.put("ChannelID", strChId);
        // Channel Index
        channelInfo.put("UserChannelID", EPGUtil.getChannelIndex(channel, userBizDomains));
        channelInfo.put("ChannelType", String.valueOf(3));

        // The single web play URL is reused for ChannelURL, ChannelSDP and TimeShiftURL.
        String channelURL = EPGUtil.getWebChannelPlayUrl(userProfile, strChId);
        channelInfo.put("ChannelURL", channelURL);

        channelInfo.put("ChannelSDP", channelURL);
        channelInfo.put("TimeShiftURL", channelURL);

        // 频道是否标清或高清。1表示高清，2表示标清
       
        if (1 == channel.getDefinition(userBizDomains))
        {
            channelInfo.put("IsHDChannel", String.valueOf(1));
        }
        else
        {
            channelInfo.put("IsHDChannel", String.valueOf(2));
        }
        // logo属性添加
        ChannelLogo defaultLogo = channel.getDefaultLogos(userBizDomains);
        // Without a default logo the position and timing keys are still present as empty strings,
        // so the reply keeps the same set of keys.
        if (defaultLogo != null)
        {
            channelInfo.put("PositionX", String.valueOf(defaultLogo.getLocationX()));
            channelInfo.put("PositionY", String.valueOf(defaultLogo.getLocationY()));
            channelInfo.put("BeginTime", String.valueOf(defaultLogo.getBeginTime()));
            channelInfo.put("Interval", String.valueOf(defaultLogo.getHideTime()));
            channelInfo.put("Lasting", String.valueOf(defaultLogo.getShowTime()));
        }
        else
        {
            channelInfo.put("PositionX", "");
            channelInfo.put("PositionY", "");
            channelInfo.put("BeginTime", "");
            channelInfo.put("Interval", "");
            channelInfo.put("Lasting", "");
        }
        channelInfo.put("ChannelFECPort", "");
        channelInfo.put("FCCEnable", 0);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("exit Func [getWebChannelHWCTCMapWeb]");
        }
        return channelInfo;
    }

    /**
     * Writes the keys shared by real and web channels into channelInfo: ChannelPurchased,
     * ChannelLocked, ChannelLogURL, ActionType and PreviewEnable. When EPGControlParam.isPass
     * accepts the login occasion, the channel is reported as purchased, unlocked and previewable
     * whatever its real state.
     */
    private void setCommenChannelInfo(GETContentParms contentParms, Channel channel, String loginOccasion,
            String[] userBizDomains, HashMap channelInfo)
    {
        String channelPurchased;
        
        if (channel.isOrdered())
        {
            channelPurchased = String.valueOf(1);
        }
        else
        {
            channelPurchased = String.valueOf(0);
        }

        // 频道认购锁权限控制
        // 0 代表频道是可以观看的
        int channelStatus = 0; 
        LockImplHelp userLock = LockImplHelp.getInstance();
        // The lock check runs even on the pass-through path below, where its result is then
        // ignored.
        if (userLock.isControlledOrLocked(true, true, channel, userProfile))
        {
            channelStatus = 1; // 1 代表频道是不可以观看的
        }
        else
        {
            channelStatus = 0; // 0 代表频道是可以观看的
        }

        if (EPGControlParam.isPass(loginOccasion))
        {
            channelInfo.put("ChannelPurchased", String.valueOf(1));
            channelInfo.put("ChannelLocked", String.valueOf(0));
        }
        else
        {
            channelInfo.put("ChannelPurchased", String.valueOf(channelPurchased));

            channelInfo.put("ChannelLocked", String.valueOf(channelStatus));

        }
        
        ChannelLogo logo = channel.getDefaultLogos(userBizDomains);
        String url = "";
        if (logo != null)
        {
            url = logo.getUrl();
        }
        // An absent logo leaves url as "", which changeLogoURL turns into an empty ChannelLogURL.
        String logoURL = changeLogoURL(url, contentParms.getServerIp(), contentParms.getServerPort());
        // 频道Logo URL.
        channelInfo.put("ChannelLogURL", logoURL);
        // ActionType,1表示Order,0表示Cancel
        channelInfo.put("ActionType", String.valueOf(1));
       
        int previewable = channel.getPreviewable();
        // Preview is disabled only when the channel is not ordered and its own previewable flag is
        // 0. Any other case, including a flag such as 2, is reported as 1.
        if (EPGControlParam.isPass(loginOccasion))
        {
            previewable = 1;
        }
        else if (channelPurchased.equals(String.valueOf(0)) && previewable == 0)
        {
            previewable = 0;
        }
        else
        {
            previewable = 1;
        }
        channelInfo.put("PreviewEnable", String.valueOf(previewable)); // 是否可以预览
                                                                       // 0表示禁预览，1表示可预览
    }

    /**
     * Builds the map for an audio or video channel. It gets FCCEnable and the multicast source
     * from the channel's media file and the common keys from setCommenChannelInfo. It requests two
     * play URLs from PlayUrlService: play type 2 for ChannelURL and ChannelSDP, and play type 7
     * for TimeShiftURL. Integer.parseInt on the content id throws for a non-numeric id, and the
     * exception ends the whole listing.
     */
    private Map getChannelHWCTCMap(GETContentParms contentParms)
    {
        Channel channel = (Channel) contentParms.getContent();
        userProfile.getLock();
        String loginOccasion = userProfile.getLoginOccasion();
        String[] userBizDomains = userProfile.getUserBizDomains();
        HashMap channelInfo = new HashMap();

        String.valueOf(channel.getContentId());

        String.valueOf(1);

        int fCCEnable = 0;
        String sourceIP = "";
        ChannelMediaFile channelMediaFile = channel.getMediaFile(userBizDomains);
        // Without a media file, FCCEnable stays 0 and MulticastSourceIP is sent as "".
        if (channelMediaFile != null)
        {
            fCCEnable = calculateFccEnable(channel.getIsSupportFCC(), channelMediaFile.getIsRET());
            sourceIP = channelMediaFile.getIpv6IGMPv3SourceIP();
        }

        channelInfo.put("MulticastSourceIP", sourceIP == null ? "" : sourceIP);
        channelInfo.put("FCCEnable", fCCEnable);
        // 增加认购等信息
        setCommenChannelInfo(contentParms, channel, loginOccasion, userBizDomains, channelInfo);
        // 通过lang区分中英文接口，0代表中，1代表英
        if (1 == userProfile.getLang())
        {
            channelInfo.put("ChannelName", channel.getNamelang1());
        }
        else
        {
            channelInfo.put("ChannelName", channel.getNamelang2());
        }

        channelInfo.put("ChannelFECPort", channel.getFecPort());

        PlayUrlRequest playUrlRequest = new PlayUrlRequest();
        playUrlRequest.setContentId(Integer.parseInt(channel.getContentId()));
        playUrlRequest.setPlayType(2);
        playUrlRequest.setContentType(Integer.valueOf(channel.getContentType()));
        playUrlRequest.setNeedProcessPrefix(false);
        PlayUrlService playUrlService = (PlayUrlService) ServiceUtils.getService(PlayUrlService.class);
        String tvmdnChanUrl = playUrlService.getPlayUrl(playUrlRequest, userProfile);
        // 如果是国标的情况，并且地址为组播地址，做一层替换处理
        if (ParamProxy.isNeedMlutiFlag() && tvmdnChanUrl.startsWith("igmp://") && ArrayUtils.contains(userBizDomains, "0"))
        {
            tvmdnChanUrl = replaceChannelUrl2MultiCast(channel, userProfile, channelMediaFile, tvmdnChanUrl);
        }

        channelInfo.put("ChannelURL", tvmdnChanUrl);
        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug("ChannelURL is =" + tvmdnChanUrl);

        // 检查用户所在的地址类型,看是否配置了unicast和多播地址
        int decisionBroadCastType = EPGUtil.getDecisionBroadCastType(contentParms.getUserIp());
        // CanUnicast is added only when EPGUtil.getDecisionBroadCastType returns 3 for the user's
        // IP; otherwise the key is absent rather than "0".
        if (3 == decisionBroadCastType)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Enter func[getChannelHWCTCMap]. The CanUnicast is 1");
            }
            channelInfo.put("CanUnicast", "1");
        }

        channelInfo.put("ChannelSDP", tvmdnChanUrl);
        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug("ChannelSDP is =" + tvmdnChanUrl);

        PlayUrlRequest pltvUrlRequest = new PlayUrlRequest();
        pltvUrlRequest.setContentId(Integer.parseInt(channel.getContentId()));
        pltvUrlRequest.setPlayType(7);
        pltvUrlRequest.setContentType(Integer.valueOf(channel.getContentType()));
        pltvUrlRequest.setNeedProcessPrefix(false);

        String timeShiftURL = playUrlService.getPlayUrl(pltvUrlRequest, userProfile);

        channelInfo.put("TimeShiftURL", timeShiftURL);
        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug("TimeShiftURL is =" + timeShiftURL);

        channelInfo.put("ChannelID", channel.getContentId());

        // 是否可暂停秒
        channelInfo.put("TimeShift", String.valueOf(channel.getPltv()));

        channelInfo.put("ChannelType", String.valueOf(channel.getContentType()));
        // 频道是否标清或高清。1表示高清，2表示标清
       
        if (1 == channel.getDefinition(userBizDomains))
        {
            channelInfo.put("IsHDChannel", String.valueOf(1));
        }
        else
        {
            channelInfo.put("IsHDChannel", String.valueOf(2));
        }

        ChannelLogo defaultLogo = channel.getDefaultLogos(userBizDomains);
        // Unlike the web and VAS builders, this one omits the logo position keys entirely when the
        // channel has no default logo.
        if (defaultLogo != null)
        {
            channelInfo.put("PositionX", String.valueOf(defaultLogo.getLocationX()));
            channelInfo.put("PositionY", String.valueOf(defaultLogo.getLocationY()));
            channelInfo.put("BeginTime", String.valueOf(defaultLogo.getBeginTime()));
            channelInfo.put("Interval", String.valueOf(defaultLogo.getHideTime()));
            channelInfo.put("Lasting", String.valueOf(defaultLogo.getShowTime()));
        }

        channelInfo.put("TimeShiftLength", String.valueOf(channel.getPauseLength()));

        channelInfo.put("UserChannelID", EPGUtil.getChannelIndex(channel, userBizDomains));

        return channelInfo;
    }

    /**
     * 如果是组播轮询地址,则返回为国标要求的格式 ，例如：http://203.0.113.10:17003/2/trans|gms://000015@203.0.113.12|678/00001234|igmp://225.0.0.6:3000|rtsp://xxxxx
     * http://203.0.113.10:8080/2/trans|gms://000010@203.0.113.12|345/00001234/h|http://203.0.113.20/im_dnspd/202858997/96/h.m3u8
     * 
     * @param channel 频道
     * @param userProfile 
     * @param channelMediaFile 频道中 媒体流
     * @param tvmdnChanUrl 从easy中取出来的直播ＩＰ是ＩＧＭＰ地址
     * @return
     */
    private String replaceChannelUrl2MultiCast(Channel channel, UserProfile userProfile, ChannelMediaFile channelMediaFile, String tvmdnChanUrl)
    {
        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug("Begin to replaceChannelUrl2MultiCast");
        String userAreaID = String.valueOf(userProfile.getAreaId());
        String mulTiInfo = MlitiCasterInfoHelp.getInstance().getMultiCastIpAndPortByUserInfo(userAreaID,channel.getContentId());
        if ((null != mulTiInfo) && (null != channelMediaFile))
        {
            String[] split = mulTiInfo.split(":");
            // The lookup value must split into exactly two parts on ":"; anything else, an IPv6
            // address for instance, leaves the URL unchanged.
            if ((null != split) && split.length == 2)
            {
                if (EPGSysLogger.isDebug())
                    EPGSysLogger.debug("Deractor Channel Info : userAreaID:" + userAreaID + "channelId:"
                            + channel.getContentId() + "ServerInfo" + split[0] + ":" + split[1]);
                StringBuffer multiChannelURL = new StringBuffer();
                multiChannelURL.append("igmp://").append(split[0]).append(":")
                .append(split[1]);
                String replaceMultiUrl = multiChannelURL.toString();
                if (EPGSysLogger.isDebug())
                    EPGSysLogger.debug("replaceMultiUrl of user area is " + replaceMultiUrl);
                
                int rtspIndex = -1;
                if (2 == channelMediaFile.getBtvType())
                {
                    rtspIndex = tvmdnChanUrl.indexOf("|http");
                }
                else
                {
                    rtspIndex = tvmdnChanUrl.indexOf("|rtsp");
                }
                // If no fallback segment is found, the URL becomes just the new igmp address, with
                // the rest dropped.
                if (rtspIndex != -1)
                {
                    tvmdnChanUrl = replaceMultiUrl + tvmdnChanUrl.substring(rtspIndex);
                }
                else
                {
                    tvmdnChanUrl = replaceMultiUrl;
                }
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("End replaceChannelUrl2MultiCast,tvmdnChanUrl is " + tvmdnChanUrl);
        }
        return tvmdnChanUrl;
    }

    /**
     * 是否支持快速换台：当onmsp iptvwmw版本时需要拼装 参数校验:
     * 
     * @param isFCC
     *            接入FCC。
     *            <p>
     *            0:不接入FCC流程|1:接入FCC流程
     *            </p>
     * @param isRET
     *            接入RET
     *            <P>
     *            0:不支持|1:支持
     *            </p>
     * @return ret<br>
     *         是否支持快速换台<br>
     *         0:不支持快换（不开启FCC服务器也不开启RET服务器）,1:支持快换（开启FCC服务器也开启RET服务器）|2:只支持快换（开启FCC服务器不开启RET服务器）<br>
     *         |3:只支持顺换（不开启FCC服务器开启RET服务器）
     */
    private int calculateFccEnable(int isFCC, int isRET)
    {
        // CTCiptvwmw的非正式版本,omsp iptvwmw不需要进行的处理
        if (ParamProxy.isCTCVersion3Portal())
        {
            return isFCC;
        }
        // Combines the two 0/1 flags into one code: (0,0) gives 0, (1,1) gives 1, (1,0) gives 2
        // and (0,1) gives 3. Any other value, such as isFCC 2, falls through all branches and
        // returns 0.
        int fCCEnable = 0;
        if (isFCC == 0 && isRET == 0)
        {
            fCCEnable = 0;
        }
        else if (isFCC == 1 && isRET == 1)
        {
            fCCEnable = 1;
        }

        else if (isFCC == 1 && isRET == 0)
        {
            fCCEnable = 2;
        }
        else if (isFCC == 0 && isRET == 1)
        {
            fCCEnable = 3;
        }
        return fCCEnable;
    }

    /**
     * Builds the map for a value-added service shown as a channel. It reports the service as
     * purchased, previewable, not HD and type "3", with no time shift, logo or FEC port. Only
     * ChannelLocked depends on the lock check, which is skipped, giving "0", when the login
     * occasion passes.
     */
    private Map getVasChannelHWCTCMap(VAS vas)
    {
        int lang = userProfile.getLang();
        String loginOccasion = userProfile.getLoginOccasion();
        String[] userBizDomains = userProfile.getUserBizDomains();
        HashMap tmpResult = new HashMap();

        String chanId = vas.getContentId();

        if (EPGControlParam.isPass(loginOccasion))
        {
            tmpResult.put("ChannelLocked", String.valueOf(0));
        }
        else
        {
            LockImplHelp userLock = LockImplHelp.getInstance();
            if (userLock.isControlledOrLocked(true,true, vas, userProfile))
            {
                tmpResult.put("ChannelLocked", String.valueOf(1));
            }
            else
            {
                tmpResult.put("ChannelLocked", String.valueOf(0));
            }
        }

        String timeShiftLength = "0";
        tmpResult.put("TimeShift", String.valueOf(0)); // 是否有能力暂停 0表示禁暂停，1表示可暂停
        tmpResult.put("TimeShiftLength", timeShiftLength);
        tmpResult.put("ChannelID", chanId);
        // 通知对端已经购买
        tmpResult.put("ChannelPurchased", String.valueOf(1));
        // Channel Index
        tmpResult.put("UserChannelID", EPGUtil.getChannelIndex(vas, userBizDomains));
        // ActionType,1表示Order,0表示Cancel
        tmpResult.put("ActionType", String.valueOf(1));
        // 通过lang区分中英文接口，0代表中，1代表英
        if (1 == lang)
        {
            tmpResult.put("ChannelName", vas.getNamelang1());
        }
        else
        {
            tmpResult.put("ChannelName", vas.getNamelang2());
        }
        tmpResult.put("ChannelType", String.valueOf(3));

        String vasURL = vas.getVasUrl();

        if (0 != vasURL.indexOf("http://") && 0 != vasURL.indexOf("https://"))
        {
            vasURL = "http://" + vasURL;
        }

        tmpResult.put("ChannelURL", vasURL);
        tmpResult.put("ChannelSDP", vasURL);
        tmpResult.put("TimeShiftURL", vasURL);
        // 是否可以预览 0--禁预览 1--可预览

        tmpResult.put("PreviewEnable", String.valueOf(1));
        // 频道是否标清或高清。1表示高清，2表示标清
        tmpResult.put("IsHDChannel", String.valueOf(2));

        // web业务没有
        String positionX = "";
        String positionY = "";
        String beginTime = "";
        String interval = "";
        String lasting = "";
        String channelLogURL = "";

        tmpResult.put("ChannelLogURL", channelLogURL);
        tmpResult.put("PositionX", positionX);
        tmpResult.put("PositionY", positionY);
        tmpResult.put("BeginTime", beginTime);
        tmpResult.put("Interval", interval);
        tmpResult.put("Lasting", lasting);
        tmpResult.put("ChannelFECPort", "");
        int fCCEnable = 0;
        tmpResult.put("FCCEnable", fCCEnable);
        return tmpResult;
    }

    private String changeLogoURL(String logoPath, String serverName, int port)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter [changeLogoURL]" + EPGConstants.LINE_SEPARATOR +

            "serverName   :" + serverName + EPGConstants.LINE_SEPARATOR + "port         :" + port
                    + EPGConstants.LINE_SEPARATOR + "logoPath     :" + logoPath + EPGConstants.LINE_SEPARATOR);
        }
        // 检查logoPath是否非法
        if ((null == logoPath) || ("".equals(logoPath.trim())))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit [changeLogoURL] Bad logoPath");
            }
            return "";
        }

        StringBuffer logoURLBuffer = new StringBuffer();
        if (IPUtil.isV6Ip(serverName))
        {
            serverName = "[" + serverName + "]";
        }
        // 如果logoPath合法，则进行替换
        logoURLBuffer.append("http://").append(serverName).append(':');
        logoURLBuffer.append(port).append("/EPG/jsp/");
        // The index is taken on the untrimmed path but applied after trim, so the cut point
        // depends on there being no leading whitespace.
        int imageDirIndex = logoPath.indexOf("images");
        if (-1 == imageDirIndex)
        {
            // 如果logoPath中找不到images,则直接拼接
            logoURLBuffer.append(logoPath.trim());
        }
        else
        {
            logoURLBuffer.append(logoPath.trim().substring(imageDirIndex));
        }
        String retUrl = logoURLBuffer.toString();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [changeLogoURL] check return url as below:" + EPGConstants.LINE_SEPARATOR
                    + retUrl + EPGConstants.LINE_SEPARATOR);
        }
        return retUrl;
    }

    /**
     * Expects the lookup result to have exactly two elements, with the content list at index 1;
     * any other shape gives an empty list. Each content item becomes a map, and only the first map
     * for each UserChannelID is kept. For example, two channels with index 5 produce one entry,
     * the one listed first.
     */
    private ArrayList buildChannelListHWCTCMap(List searchList, String userId, String userIp)
    {
        String serverIp = ServiceHelp.getIpAddress();
       
        ArrayList result = new ArrayList();
        ArrayList channelIdList = new ArrayList();
        if ((searchList != null) && (searchList.size() == 2))
        {
            List<Content> tmp = (List) searchList.get(1);
            if ((tmp != null) && (!tmp.isEmpty()))
            {
                for (Content item : tmp)
                {
                    GETContentParms contentParms = new GETContentParms();
                    contentParms.setContent(item);
                    contentParms.setUserId(userId);
                    contentParms.setUserIp(userIp);
                    // The server IP and EPG port travel in the parameter object so that
                    // changeLogoURL can build absolute logo URLs.
                    contentParms.setServerIp(serverIp);
                    contentParms.setServerPort(EPGUtil.getEpgPort());
                    contentParms.setUserProfile(userProfile);
                    Map channelMap = getChannelListHWCTCMap(contentParms);

                    String channelID = (String) channelMap.get("UserChannelID");
                    if (EPGSysLogger.isDebug())
                    {
                        StringBuffer debugMessage = new StringBuffer();
                        debugMessage.append(EPGConstants.LINE_SEPARATOR);
                        debugMessage.append("Proccess the channel which mixed channel index number is " + channelID
                                + " when isMergeChannel is true ");
                        EPGSysLogger.debug(debugMessage.toString());
                    }
                    // Items of an unrecognised type yield maps with a null UserChannelID, and
                    // those null ids are merged the same way: only the first such map is kept.
                    if (!channelIdList.contains(channelID))
                    {
                        channelIdList.add(channelID);
                        result.add(channelMap);
                    }
                    else
                    {
                        // 频道序号重复，合并掉
                        String ChannelName = (String) channelMap.get("ChannelName");
                        if (EPGSysLogger.isDebug())
                        {
                            StringBuffer debugMessage = new StringBuffer();
                            debugMessage.append("The channel " + ChannelName + " which index number is "
                                    + channelID + " will be merged !");
                            EPGSysLogger.debug(debugMessage.toString());
                        }
                    }
                }
                if (EPGSysLogger.isDebug())
                {
                    StringBuffer debugMessage = new StringBuffer();
                    debugMessage.append("Check mixed channel merge result: ").append(EPGConstants.LINE_SEPARATOR)
                            .append(channelIdList.toString()).append(EPGConstants.LINE_SEPARATOR);
                    EPGSysLogger.debug(debugMessage.toString());
                }
            }
        }
        return result;
    }

    /**
     * Matches content whose type is in the given list and which is either of type 100 or has live
     * or nvod set to "1". For the list {"1"}, a type-100 item fails the list test, so only live or
     * nvod video channels remain.
     */
    private Condition buildCondition(String[] contentType)
    {
        Condition allChannel = Conditions.inCondition("contentType", contentType);
        Condition channelNoTvod = Conditions.eqCondition("live", "1");
        channelNoTvod = Conditions.orCondition(channelNoTvod, Conditions.eqCondition("nvod", "1"));
        Condition vasContentType = Conditions.eqCondition("contentType", 100);
        Condition condition = Conditions.orCondition(vasContentType, channelNoTvod);
        condition = Conditions.andCondition(condition, allChannel);
        return condition;
    }

    
    /**
     * Counts a PPV item as valid when its business type is not 5 and its playbill has not started
     * yet. Its channel must also exist, cover one of the user's areas and have live or nvod not
     * equal to "0". Times are compared as digit strings, which orders them correctly because both
     * use the same fixed-width pattern.
     */
    private boolean checkValidPPV(PPVInfoItem ppvInfo, String[] userAreas)
    {
        if (ppvInfo.getBusinessType() == 5)
        {
            return false;
        }

        Playbill playBill = (Playbill) repository.getItem(ppvInfo.getContentId(), Playbill.class);

        String dateStr = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        if (null != playBill && playBill.getStartTime().compareTo(dateStr) >= 0)
        {
            String channelId = playBill.getChannelID();
            
            Channel channel = (Channel) repository.getItem(channelId, Channel.class); 
            if (null != channel && EPGUtil.isContainsArea(channel.getAreaIds(), userAreas) && ((!channel.getLive().equals(channelSupended) || !channel.getNvod().equals(channelSupended))))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    
    /**
     * Uses the same rules as checkValidPPV, except that the test is on the playbill's end time, so
     * a program already running still resolves. It returns the channel id on success and "" in
     * every rejected case.
     */
    private String getChannelId(PPVInfoItem ppvInfo, String[] userAreas)
    {
        if (ppvInfo.getBusinessType() == 5)
        {
            return "";
        }

        Playbill playBill = (Playbill) repository.getItem(ppvInfo.getContentId(), Playbill.class);

        String dateStr = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        if (null != playBill && playBill.getEndTime().compareTo(dateStr) >= 0)
        {
            String channelId = playBill.getChannelID();
            
            Channel channel = (Channel) repository.getItem(channelId, Channel.class); 
            if (null != channel && EPGUtil.isContainsArea(channel.getAreaIds(), userAreas) && ((!channel.getLive().equals(channelSupended) || !channel.getNvod().equals(channelSupended))))
            {
                return channelId;
            }
            else
            {
                return "";
            }
        }
        else
        {
            return "";
        }

    }

}
