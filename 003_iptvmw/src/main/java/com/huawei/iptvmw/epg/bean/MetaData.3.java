package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.func.VodBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.biz.chanBrower.ChanMetaDataService;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.metadata.CommonImpl;
import com.huawei.iptvmw.epg.facade.service.FavoriteImpl;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.facade.bean.info.Bulletin;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelBitRelation;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang.StringUtils;

/**
 * This class is a per-request facade over channel, VOD, bulletin and favourite lookups. Every
 * method except getProginfoforIpanel reads the request field. getChannelInfoHWCTC calls it
 * directly, so a null request fails there with NullPointerException.
 */
public class MetaData
{
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    private UserProfile userProfile;
    private HttpServletRequest request;
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(MetaData.class);

    /**
     * The status flag goes to the bill query unchanged. The ID sent with it may have been replaced
     * by the BOSS mode step.
     */
    @ParamIdentity({"progId", "statusFlag"})
    public String[] getRecBill(int progId, int statusFlag)
    {
        // The debug text is built only inside the isDebug check, so no strings are concatenated
        // when debug logging is off.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getRecBill(int progId)");
            StringBuffer buffer = new StringBuffer();

            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }
        // Each call builds its own UserProfile from the request. This local hides the field of the
        // same name until the method returns.
        UserProfile userProfile = new UserProfile(request);

        if (traceLogger.isTraceEnable())
        {
            String logString =
                logBuilder.buildMethodLog("Enter MetaData.getRecBill", new Object[] {progId, statusFlag});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        LogUtil.infoLog("getRecBill,progId:" + progId + ",statusFlag:" + statusFlag, userProfile);

        // BOSS mode: users of group 8888 get the high bit-rate channel
        if (CommonUtil.getDataSource().getSystemParam().getBossEnable() == 2)
        {
            String userGroupNMB = userProfile.getUserGroupNMB();
            // StringUtils.isEmpty is true for null as well as for "", so equals is only reached
            // with a non-empty group number, and only the exact value "8888" matches.
            if (!StringUtils.isEmpty(userGroupNMB) && userGroupNMB.equals("8888"))
            {
                ChannelBitRelation channelBitRelation =
                    (ChannelBitRelation)CommonUtil.getDataSource().getItemActually(String.valueOf(progId),
                        ChannelBitRelation.class);
                if (channelBitRelation != null)
                {
                    // Integer.parseInt throws NumberFormatException when the stored high bit-rate
                    // ID is not a plain decimal number. When no relation exists for progId, the ID
                    // stays as passed in.
                    progId = Integer.parseInt(channelBitRelation.getHighBitID());
                }
            }
        }
        // This runs after the BOSS substitution, so the bill is fetched under the high bit-rate
        // channel ID whenever one was found.
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        String[] result = chanBrowse.getRecBill(progId, statusFlag, userProfile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getRecBill(int progId)");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [MetaData.getRecBill]," + "Result:"
                + EPGUtil.toString(result));
        }
        return result;
    }

    @ParamIdentity({"progId", "date", "statusFlag"})
    public String[] getRecBill(int progId, String date, int statusFlag)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getRecBill(int progId, String date, int statusFlag)");
            StringBuffer buffer = new StringBuffer();

            buffer.append("progId=" + progId).append(';');

            buffer.append("date=" + date).append(';');

            buffer.append("statusFlag=" + statusFlag);

            EPGSysLogger.debug(buffer.toString());
        }

        if (traceLogger.isTraceEnable())
        {
            String logString =
                logBuilder.buildMethodLog("Enter MetaData.getRecBill[3]", new Object[] {progId, date, statusFlag});
            traceLogger.trace(userProfile.getUserId(), logString);
        }

        // The trace block above reads the userProfile field. From here on the name refers to the
        // profile built from this request.
        UserProfile userProfile = new UserProfile(request);

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getRecBill,progId:" + progId + ",date:" + date + ",statusFlag:" + statusFlag, userProfile);
        }

        // This is the same BOSS mode rule as in the other getRecBill overloads. Only when
        // bossEnable is 2 and the group number is "8888" is progId looked up and replaced.
        if (CommonUtil.getDataSource().getSystemParam().getBossEnable() == 2)
        {
            String userGroupNMB = userProfile.getUserGroupNMB();
            if (!StringUtils.isEmpty(userGroupNMB) && userGroupNMB.equals("8888"))
            {
                ChannelBitRelation channelBitRelation =
                    (ChannelBitRelation)CommonUtil.getDataSource().getItemActually(String.valueOf(progId),
                        ChannelBitRelation.class);
                if (channelBitRelation != null)
                {
                    progId = Integer.parseInt(channelBitRelation.getHighBitID());
                }
            }
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        String[] result = chanBrowse.getRecBill(progId, date, 0, userProfile);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [MetaData.getRecBill[3]]," + "Result:"
                + EPGUtil.toString(result));
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getRecBill(int progId, String date, int statusFlag)");
        }
        return result;
    }

    /**
     * progId goes to the query as given, with no BOSS substitution. Logging and tracing read the
     * userProfile field.
     */
    public String[] getNewFormatProgBill(int progId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getNewFormatProgBill");
            StringBuffer buffer = new StringBuffer();

            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getNewFormatProgBill,progId:" + progId, userProfile);
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter Func[MetaData.getNewFormatProgBill],progId=" + progId);
        }

        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        String[] result = chanBrowse.getNewFormatProgBill(progId, userProfile);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getNewFormatProgBill");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func[MetaData.getNewFormatProgBill],result="
                + EPGUtil.toString(result));
        }
        return result;
    }

    public String[] getRecBill(int progId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getRecBill(int progId)");
            StringBuffer buffer = new StringBuffer();

            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter getRecBill progId = " + progId);
        }
        // The trace call above uses the userProfile field. This local, built from the request,
        // hides the field for the rest of the method.
        UserProfile userProfile = new UserProfile(request);
        LogUtil.infoLog("getRecBill,progId:" + progId, userProfile);

        // This is the BOSS mode substitution again. progId is replaced only when a
        // ChannelBitRelation exists for it.
        if (CommonUtil.getDataSource().getSystemParam().getBossEnable() == 2)
        {
            String userGroupNMB = userProfile.getUserGroupNMB();
            if (!StringUtils.isEmpty(userGroupNMB) && userGroupNMB.equals("8888"))
            {
                ChannelBitRelation channelBitRelation =
                    (ChannelBitRelation)CommonUtil.getDataSource().getItemActually(String.valueOf(progId),
                        ChannelBitRelation.class);
                if (channelBitRelation != null)
                {
                    progId = Integer.parseInt(channelBitRelation.getHighBitID());
                }
            }
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        String[] result = chanBrowse.getRecBill(progId, 0, userProfile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getRecBill(int progId)");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [MetaData.getRecBill]," + "Result:"
                + EPGUtil.toString(result));
        }
        return result;
    }

    @ParamIdentity({"progId", "date"})
    public String[] getRecBill(int progId, String date)
    {
        if (traceLogger.isTraceEnable())
        {
            String _logString =
                logBuilder.buildMethodLog("Enter MetaData.getRecBill[2]", new Object[] {progId, date});
            traceLogger.trace(userProfile.getUserId(), _logString);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getRecBill(int progId, String date)");
            StringBuffer buffer = new StringBuffer();

            buffer.append("progId=" + progId).append(';');

            buffer.append("date=" + date);

            EPGSysLogger.debug(buffer.toString());
        }
        UserProfile userProfile = new UserProfile(request);
        LogUtil.infoLog("getRecBill,progId:" + progId + ",date:" + date, userProfile);
        // This is the BOSS mode substitution again, with the same conditions and the same parse
        // rule for the high bit-rate ID.
        if (CommonUtil.getDataSource().getSystemParam().getBossEnable() == 2)
        {
            String userGroupNMB = userProfile.getUserGroupNMB();
            if (!StringUtils.isEmpty(userGroupNMB) && userGroupNMB.equals("8888"))
            {
                ChannelBitRelation channelBitRelation =
                    (ChannelBitRelation)CommonUtil.getDataSource().getItemActually(String.valueOf(progId),
                        ChannelBitRelation.class);
                if (channelBitRelation != null)
                {
                    progId = Integer.parseInt(channelBitRelation.getHighBitID());
                }
            }
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        String[] result = chanBrowse.getRecBill(progId, 0, userProfile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getRecBill(int progId, String date)");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [MetaData.getRecBill[2]]," + "Result:"
                + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * 查询在某个时间段最大时移时长内的按次精编点播回看
     * 
     * @param progId
     */
    public String[] getRecBillByUserOrderedProduct(int progId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getRecBillByUserOrderedProduct]");
        }
        UserProfile userProfile = new UserProfile(request);
        ChanBrowseContent chanBean = new ChanBrowseContent(request);
        // The user's maximum TVOD duration is worked out before the query and passed into it, so
        // the returned bill is bounded by that value.
        int maxTVODTimeDuration = chanBean.updateUserMaxTVODTimeDuration(userProfile);

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getRecBillByUserOrderedProduct,progId:" + progId, userProfile);
        }

        return chanBean.getRecBillByUserOrderedProduct(progId, userProfile, maxTVODTimeDuration);
    }

    /**
     * 查询在某个时间段最大时移时长内的按次精编点播回看
     * 
     * @param progId
     * @param date
     */
    public String[] getRecBillByUserOrderedProduct(int progId, String date)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getRecBillByUserOrderedProduct]");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(this.userProfile.getUserId(), "Enter MetaData.getRecBillByUserOrderedProduct progId = "
                + progId + "date" + date);
        }

        UserProfile userProfile = new UserProfile(request);
        ChanBrowseContent chanBean = new ChanBrowseContent(request);
        // As in the single-argument form, the maximum TVOD duration is computed first and passed
        // to the query together with the date.
        int maxTVODTimeDuration = chanBean.updateUserMaxTVODTimeDuration(userProfile);
        return chanBean.getRecBillByUserOrderedProduct(progId, userProfile, date, maxTVODTimeDuration);
    }

    /**
     * Like getNewFormatProgBill, this passes progId unchanged and uses the userProfile field for
     * the query.
     */
    public String[] getNewFormatRecBill(int progId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getNewFormatRecBill");
            StringBuffer buffer = new StringBuffer();

            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getNewFormatRecBill,progId:" + progId, userProfile);
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter Func[MetaData.getNewFormatRecBill],progId=" + progId);
        }

        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        String[] result = chanBrowse.getNewFormatRecBill(progId, userProfile);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getNewFormatRecBill");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func[MetaData.getNewFormatRecBill],result="
                + EPGUtil.toString(result));
        }
        return result;
    }

    public boolean isCollected(int contentId, int contentType)
    {
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                "Enter func [MetaData.isCollected]," + "Parameters:" + "contentId=" + contentId + "," + "contentType="
                    + contentType);
        }

        // Both IDs are passed on as decimal strings. For example, contentId 1024 and contentType 1
        // become "1024" and "1".
        return new FavoriteImpl(request).isFavorited(String.valueOf(contentId), String.valueOf(contentType));
    }

    /**
     * No BOSS high bit-rate substitution is applied here. progId reaches the play-time query
     * exactly as given.
     */
    @ParamIdentity("progId")
    public String[] getPlayTimeBill(int progId)
    {
        if (EPGSysLogger.isDebug())
        {
            String logString = logBuilder.buildMethodLog("getPlayTimeBill", new Object[] {progId});
            EPGSysLogger.debug(logString);
        }

        UserProfile userProfile = new UserProfile(request);
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getPlayTimeBill,progId:" + progId, userProfile);
        }

        String[] result = chanBrowse.getPlayTimeBill(progId, userProfile);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getPlayTimeBill");
        }
        return result;
    }

    public ArrayList getProginfoforIpanel(int progtype, String time, String progId)
    {
        return null;
    }

    /**
     * <p>
     * 获取公告信息 / getBulletin
     * </p>
     * 
     * @return 成功返回ArrayList,失败返回null
     */
    public ArrayList getBulletin()
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getBulletin()],").append("Parameters:null");
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getBulletin]");
        }
        CommonImpl commonImpl = new CommonImpl(request);
        List tmpList = commonImpl.getBulletin(-1, -1);

        // The language comes from the userProfile field, not from a profile built from the
        // request.
        int lang = userProfile.getLang();
        ArrayList resultList = new ArrayList();
        // Only a two-element list is accepted. Element 0 is passed through as is, and element 1
        // must be a List of Bulletin. A null or any other size gives null, not an empty list.
        if (tmpList == null)
        {
            resultList = null;
        }
        else if (tmpList.size() == 2)
        {
            resultList.add(tmpList.get(0));
            // The cast is unchecked. If element 1 is not a List, ClassCastException is thrown
            // here; if it holds something other than Bulletin, the loop fails instead.
            List<Bulletin> bulletinList = (List)tmpList.get(1);
            List<HashMap<String, String>> mapList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> map = null;
            for (Bulletin bulletin : bulletinList)
            {
                map = new HashMap<String, String>();
                // Language 1 selects the lang1 title and content. Every other value, 0 included,
                // selects lang2. An empty bulletin list still yields a result of element 0 plus an
                // empty list.
                map.put("BULLETIN_CONTENT", lang == 1 ? bulletin.getContentlang1()
                    : bulletin.getContentlang2());
                map.put("BULLETIN_TITLE", lang == 1 ? bulletin.getTitlelang1()
                    : bulletin.getTitlelang2());
                mapList.add(map);
            }
            resultList.add(mapList);
        }
        else
        {
            resultList = null;
        }

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getBulletin()],").append("Result:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultList;
    }

    /**
     * <p>
     * 频道详细信息 getChannelInfo()
     * </p>
     * 
     * @param chanId
     */
    public HashMap getChannelInfo(String chanId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getChannelInfo]");
        }

        // Channel is configured through static setters, so these two calls are made before the
        // detail lookup below.
        Channel.setCurrentUser(userProfile.getUserseq());
        Channel.setOrderSet(false);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter [MetaData.getChannelInfo] chanId = " + chanId);
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter getChannelInfo chanId= " + chanId);
        }
        HashMap hashMap = null;
        ChanBrowseContent cbc = new ChanBrowseContent(request);
        hashMap = (HashMap)cbc.getChannelDetailInfoByID(chanId, userProfile);
        return hashMap;
    }

    /**
     * <p>
     * 频道详细信息 getChannelInfoHWCTC()
     * </p>
     * 
     * @param chanId
     */
    @ParamIdentity("chanId")
    public HashMap getChannelInfoHWCTC(String chanId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getChannelInfoHWCTC]");
        }

        // getSession() with no argument creates a session when the request has none, so this call
        // can open one. The session ID, server name and port all go to the detail query with the
        // channel ID.
        String sessionId = request.getSession().getId();
        String serverIp = request.getServerName();
        int serverPort = request.getServerPort();
        UserProfile userProfile = new UserProfile(request);
        if (traceLogger.isTraceEnable())
        {
            String logString =
                logBuilder.buildMethodLog("Enter MetaData.getChannelInfoHWCTC", new Object[] {chanId, sessionId,
                    serverIp, serverPort});
            traceLogger.trace(userProfile.getUserId(), logString);
        }

        HashMap result = null;
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);

        result = (HashMap)chanBrowse.getChanDetailHWCTC(chanId, sessionId, serverIp, serverPort, userProfile);

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [MetaData.getChannelInfoHWCTC]," + "Result:"
                + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * <p>
     * 频道详细信息接口 getChannelInfoSH
     * </p>
     * 
     * @param chanId
     */
    public HashMap getChannelInfoSH(String chanId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getChannelInfoSH]");
        }

        UserProfile userProfile = new UserProfile(request);
        // This variant goes through the TELE_SH channel service. Language, area IDs, business
        // domains and subscriptions are all taken from the profile built from this request.
        ParamsChanBrower paramsChanInfoSH = new ParamsChanBrower();
        paramsChanInfoSH.setLang(userProfile.getLang());
        paramsChanInfoSH.setAreaIds(userProfile.getRelationAreaIds());
        paramsChanInfoSH.setUserBizDomains(userProfile.getUserBizDomains());
        paramsChanInfoSH.setSubscribeList(userProfile.getSubscribeList());
        paramsChanInfoSH.setChannelId(chanId);
        ChanMetaDataService chanBrowseInstance =
            BusinessFactory.getChanBrowseInstance(TeleVersion.TELE_SH, request);

        return chanBrowseInstance.getChannelInfo(paramsChanInfoSH);
    }

    /**
     * <p>
     * 剧集列表 getSitcomList
     * </p>
     * 
     * @param vodId
     * @param length
     * @param station
     * @return 成功返回ArrayList,失败返回null
     */
    public ArrayList getSitcomList(String vodId, int length, int station)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getSitcomList()],").append("Parameters:");
            sb.append(",vodId = ").append(vodId);
            sb.append(",length = ").append(length);
            sb.append(",station = ").append(station);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getSitcomList]");
        }
        UserProfile userProfile = new UserProfile(request);
        // This VodBrowseContent is built without the request, unlike the one in getVodDetailInfo.
        VodBrowseContent vodBrowse = new VodBrowseContent();
        List resultList = vodBrowse.getSitcomList(vodId, length, station, userProfile);

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getSitcomList()],").append("resultList:");
            sb.append("result=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        // A null result passes the cast unchanged. A List that is not an ArrayList throws
        // ClassCastException here.
        return (ArrayList)resultList;
    }

    /**
     * <p>
     * 点播影片详细信息 getVodDetailInfo
     * </p>
     * 
     * @param vodId
     * @return 成功返回HashMap,失败返回null
     */
    public Map getVodDetailInfo(int vodId)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getVodDetailInfo()],").append("Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",vodId=").append(vodId);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [MetaData] getVodDetailInfo]");
        }

        Map retMap = null;
        VodBrowseContent vodBrowse = new VodBrowseContent(request);
        UserProfile userProfile = new UserProfile(request);

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getVodDetailInfo,vodId:" + vodId, userProfile);
        }

        retMap = (Map)vodBrowse.getVodDetailInfo(vodId, userProfile);

        // Defaults are filled in only for a non-empty map. A null or empty map is returned as
        // received. equals("") matches only an empty String, so a non-String value is kept.
        if (null != retMap && !retMap.isEmpty())
        {
            // 导演、演员为空时填默认值
            if (retMap.get("DIRECTOR") == null || retMap.get("DIRECTOR").equals(""))
            {
                retMap.put("DIRECTOR", "佚名");
            }
            if (retMap.get("ACTOR") == null || retMap.get("ACTOR").equals(""))
            {
                retMap.put("ACTOR", "佚名");
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [MetaData] getVodDetailInfo ");
        }

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getVodDetailInfo()],").append("Result:");
            sb.append("retMap=" + EPGUtil.toString(retMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        return retMap;
    }

}
