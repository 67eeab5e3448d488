package com.huawei.iptvmw.epg.bean;
import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.func.VodBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Each lookup method builds a fresh UserProfile from request; trace output that is not inside a
 * shadowing local reads the userProfile field instead.
 */
public class MetaData {
    private final TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * 用户上下文
     */
    private UserProfile userProfile;

    /**
     * 平台消息内容
     */
    private HttpServletRequest request;

    /**
     * 根据连续剧子集节目ID获取影片信息
     * 
     * @param progId 子集节目Id
     * @return 影片信息
     */
    public Map getVodInfoByNvodProgId(int progId) {
        // Both trace and debug checks wrap string building, so nothing is concatenated while those
        // levels are off.
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getVodInfoByNvodProgId()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp()).append(",");
            sb.append("progId=").append(progId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer("Enter getVodInfoByNvodProgId");
            buffer.append(",progId=").append(progId);
            EPGSysLogger.debug(buffer.toString());
        }
        // The lookup uses the request-derived profile, while the trace lines above and below log
        // the field's user ID.
        UserProfile profile = new UserProfile(request);
        LogUtil.infoLog("getVodInfoByNvodProgId,progId:" + progId, profile);
        VodBrowseContent vodBrowse = new VodBrowseContent(request);

        Map vodInfo = vodBrowse.getVodInfoByNvodProgId(progId, profile);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit getVodInfoByNvodProgId");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getVodInfoByNvodProgId()],Result:");
            sb.append("vodInfo=" + EPGUtil.toString(vodInfo));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return vodInfo;
    }

    /**
     * 根据VOD ID查询子集信息，并存入会话属性TVSERIESEPISMAP
     * 
     * @param vodId VOD的ID
     */
    public void getTVSeriesEpisMap(int vodId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTVSeriesEpisMap()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp()).append(",");
            sb.append("vodId=").append(vodId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getTVSeriesEpisMap]");
        }

        // 取得系列分集信息
        UserProfile userProfile = new UserProfile(request);
        // Unlike getVodInfoByNvodProgId, this VodBrowseContent is built without the request.
        VodBrowseContent vodBrowseContent = new VodBrowseContent();
        HashMap resultMap = vodBrowseContent.getSubFilmContextInfo(vodId, userProfile);
        // The local userProfile declared above shadows the field, so this trace logs the
        // request-derived user ID.
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getTVSeriesEpisMap()],Result:");
            sb.append("setAttribute(TVSERIESEPISMAP)=" + EPGUtil.toString(resultMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        // Each call overwrites the whole attribute, so the session holds episode data only for the
        // last vodId loaded here. getTVSeriesEpis reads it back by vodId.
        request.getSession().setAttribute("TVSERIESEPISMAP", resultMap);
    }

    /**
     * 根据VOD ID从会话中查询连续剧子集列表
     * 
     * @param vodId VOD的ID
     * @return 返回子序号列表，出错时返回null
     */
    public int[] getTVSeriesEpis(int vodId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTVSeriesEpis()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp()).append(",");
            sb.append("vodId=").append(vodId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getTVSeriesEpis]");
        }
        try {
            // A missing session attribute ends in the catch and returns null. A map without this
            // vodId returns null without an exception. The int key is boxed to Integer, so the
            // map's keys must be Integer to match.
            int[] retValues = (int[]) ((HashMap) request.getSession().getAttribute("TVSERIESEPISMAP")).get(vodId);
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getTVSeriesEpis()],Result:");
                sb.append("retValues=" + EPGUtil.toString(retValues));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return retValues;
        } catch (Exception e) {
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getTVSeriesEpis()],Result:");
                sb.append("retValues=null;");
                sb.append("Exception=" + e);
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return null;
        }
    }

    /**
     * 获取指定频道一段时间内的指定数的回看节目
     * 
     * @param sBeginTime 节目开始时间
     * @param progId 节目ID
     * @param num 要求获取的节目数量
     * @return [回看节目名列表] 返回按时间依次排列的回看节目名列表，长度为num
     */
    public String[] getSomePlayBills(String sBeginTime, int progId, int num) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getSomePlayBills()],Parameters:");
            sb.append(",sBeginTime = ").append(sBeginTime);
            sb.append(",progId = ").append(progId);
            sb.append(",num = ").append(num);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func getSomePlayBills()");
        }
        UserProfile userProfile = new UserProfile(request);
        int lang = userProfile.getLang();

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("The parameter : progId = ");
            sb.append(progId);
            sb.append("   sBeginTime = ");
            sb.append(sBeginTime);
            sb.append("   num = ");
            sb.append(num);
            sb.append("   lang = ");
            sb.append(lang);

            EPGSysLogger.debug(sb.toString());
        }

        // 获取回看窗
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        int playBillLen = epgParam.getPlayBillLen();

        // 计算结束时间
        String sCurrDateTime = sBeginTime.subSequence(0, 8) + "000000";
        String sEndTime = StringDateUtil.adjustDay(sCurrDateTime, playBillLen);

        // -1 asks for up to 100 entries, and the window shrinks to one day whenever the configured
        // window is longer.
        if (num == -1) {
            num = 100;
            if (playBillLen > 1)
                sEndTime = StringDateUtil.adjustDay(sCurrDateTime, 1);
        }

        // Any other negative count falls back to 10. A count of 0 yields an empty array.
        if (num < -1) {
            num = 10;
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);

        // 调接口获取频道节目单列表
        String[] tmp = chanBrowse.getTextPlayBill(progId, sBeginTime, sEndTime, true, lang,
                num);

        // The result always has length num, and slots with no programme stay null.
        String[] resultBill = new String[num];
        // No programmes gives num nulls rather than null or an empty array.
        if (null == tmp || 0 == tmp.length) {
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getSomePlayBills()],resultBill:");
                sb.append("result=").append(EPGUtil.toString(resultBill));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return resultBill;
        }

        String[] tempBill = null;
        // Names keep the index they had in tmp, so a skipped empty string leaves a null gap in the
        // result.
        for (int i = 0; i < tmp.length; i++) {
            // A null first entry is skipped. A null at any later index ends the scan.
            if (null == tmp[i]) {
                if (i > 0)
                    break;
                else
                    continue;
            }
            if ("".equals(tmp[i]))
                continue;
            // Records are split on the DEL character (\177), and field 2 holds the programme name.
            tempBill = tmp[i].split("\177");
            resultBill[i] = tempBill[2];
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("ResultBill is : ");
            if (null != resultBill && 0 != resultBill.length) {
                for (int i = 0; i < resultBill.length; i++) {
                    EPGSysLogger.debug(resultBill[i]);
                }
            }
            EPGSysLogger.debug("Exit Func [getSomePlayBills()]");
        }

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getSomePlayBills()],resultBill:");
            sb.append("result=").append(EPGUtil.toString(resultBill));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultBill;
    }

    /**
     * 根据录制节目单ID和频道ID获取节目及其前后节目的信息
     * 
     * @param progId 节目单ID
     * @param chanId 频道ID
     * @return 节目的相关信息
     */
    public HashMap getRecProgContextInfo(int progId, int chanId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getRecProgContextInfo()]");
            EPGSysLogger.debug("progId:" + progId + ";chanId:" + chanId);
        }

        UserProfile profile = new UserProfile(request);
        ChanBrowseContent chanBean = new ChanBrowseContent(request);
        // Only the channel is passed here. progId is matched against the returned records below.
        String[] bills = chanBean.getRecProgContextInfo(chanId, profile);
        if (null == bills || 0 == bills.length) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [getRecProgContextInfo()]");
                EPGSysLogger.debug("Result:null");
            }
            return null;
        }

        String progName = "";
        String chanName = "";
        String beginTime = "";
        String endTime = "";

        String preProgName = "";
        String preProgBeginTime = "";
        String preProgEndTime = "";
        String nextProgName = "";
        int preProgId = -1;

        String nextProgBeginTime = "";
        String nextProgEndTime = "";
        int nextProgId = -1;

        HashMap chanInfo = getChannelInfo(String.valueOf(chanId));
        if (null == chanInfo || chanInfo.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [getRecProgContextInfo()]");
                EPGSysLogger.debug("Result:null");
            }
            return null;
        }
        chanName = (String) chanInfo.get("CHANNELNAME");

        // Arrays.asList is backed by bills, so sorting reorders that array too. Previous and next
        // are then taken by index, so the sorted order defines them.
        List billList = Arrays.asList(bills);
        Collections.sort(billList, timeComparator);
        int currIndex = -1;
        for (int i = 0; i < billList.size(); i++) {
            String[] progs = ((String) billList.get(i)).split("\177");
            // Field 4 is the programme ID. A non-numeric value throws NumberFormatException, which
            // is not caught here.
            int currProgId = Integer.parseInt(progs[4]);
            if (progId == currProgId) {
                currIndex = i;
                progName = progs[2];
                // BEGINTIME and ENDTIME keep the raw time fields. The neighbour times below are
                // full date-and-time strings with dashes, colons and whitespace removed.
                beginTime = progs[1];
                endTime = progs[3];
                break;
            }
        }
        // A progId not among the channel's records gives null, the same as a missing channel.
        if (-1 == currIndex) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [getRecProgContextInfo()]");
                EPGSysLogger.debug("Result:null");
            }
            return null;
        }
        // A missing neighbour keeps ID -1 and empty strings. Callers test these values, not null.
        if (currIndex > 0) {
            // 计算前一个节目的开始和结束时间
            String[] preProgs = ((String) billList.get(currIndex - 1)).split("\177");
            preProgId = Integer.parseInt(preProgs[4]);
            preProgName = preProgs[2];
            preProgBeginTime = preProgs[0] + preProgs[1];
            preProgBeginTime = preProgBeginTime.replaceAll("[-:\\s]", "");
            preProgEndTime = preProgs[0] + preProgs[3];
            preProgEndTime = preProgEndTime.replaceAll("[-:\\s]", "");
        }
        if (currIndex < (billList.size() - 1)) {
            // 计算下一个节目的开始和结束时间
            String[] nextProgs = ((String) billList.get(currIndex + 1)).split("\177");
            nextProgId = Integer.parseInt(nextProgs[4]);
            nextProgName = nextProgs[2];
            nextProgBeginTime = nextProgs[0] + nextProgs[1];
            nextProgBeginTime = nextProgBeginTime.replaceAll("[-:\\s]", "");
            nextProgEndTime = nextProgs[0] + nextProgs[3];
            nextProgEndTime = nextProgEndTime.replaceAll("[-:\\s]", "");
        }

        HashMap recProgMap = new HashMap();
        recProgMap.put("PROGID", progId);
        recProgMap.put("PROGNAME", progName);
        recProgMap.put("BEGINTIME", beginTime);
        recProgMap.put("ENDTIME", endTime);

        recProgMap.put("CHANNELID", chanId);
        recProgMap.put("CHANNELNAME", chanName);

        recProgMap.put("PREPROGID", preProgId);
        recProgMap.put("PREPROGNAME", preProgName);
        recProgMap.put("PREPROGBEGINTIME", preProgBeginTime);
        recProgMap.put("PREPROGENDTIME", preProgEndTime);

        recProgMap.put("NEXTPROGBEGINTIME", nextProgBeginTime);
        recProgMap.put("NEXTPROGENDTIME", nextProgEndTime);
        recProgMap.put("NEXTPROGID", nextProgId);
        recProgMap.put("NEXTPROGNAME", nextProgName);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Result:" + recProgMap);
            EPGSysLogger.debug("Exit Func [getRecProgContextInfo()]");
        }

        return recProgMap;
    }

    /**
     * 根据频道ID获取当前时刻节目及其前后节目的信息
     * 
     * @param chanId 频道ID
     * @return 节目信息 ：progId：节目ID , progName ：节目名称 , beginTime  ：开始时间 , endTime  ：结束时间 ,
     *         channelId ：频道ID , channelName：频道名称 , preProgId：前一节目ID , preProgName：前一节目名称 ,
     *         preProgBeginTime：上一节目开始时间 preProgEndTime：上一节目结束时间 nextProgId：下一节目ID ,
     *         nextProgName：下一节目名称 , nextProgBeginTime：下一节目开始时间 , nextProgEndTime：下一节目结束时间 ,
     *         progTime：当前直播时长（分钟）；频道不存在时返回null
     * @throws ParseException
     */
    public HashMap getLiveProgContextInfo(int chanId) throws ParseException {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getLiveProgContextInfo()]");
            EPGSysLogger.debug("chanId:" + chanId);
        }
        UserProfile profile = new UserProfile(request);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter MetaData.getLiveProgContextInfo chanId = " + chanId);
        }

        ChanBrowseContent chanBean = new ChanBrowseContent(request);

        String sCurrTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        String chanName = "";
        String progName = "";
        String beginTime = "";
        String endTime = "";

        String preProgName = "";
        String preProgBeginTime = "";
        String preProgEndTime = "";
        int preProgId = -1;

        String nextProgName = "";
        String nextProgBeginTime = "";
        String nextProgEndTime = "";
        int nextProgId = -1;

        int progId = -1;
        int progTime = -1;

        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        ParamsChanBrower paramsChan = new ParamsChanBrower();
        paramsChan.setUserBizDomains(profile.getUserBizDomains());

        HashMap channel = (HashMap) chanBrowse.getChanDetail(String.valueOf(chanId),
                paramsChan);
        // Only a missing channel returns null. A channel with no programmes still gets a map of
        // defaults below.
        if (null == channel || channel.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [getLiveProgContextInfo()]");
                EPGSysLogger.debug("Result:null");
            }
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(profile.getUserId(),
                        "Exit Func [getLiveProgContextInfo],Result:null");
            }
            return null;
        }
        chanName = (String) channel.get("CHANNELNAME");

        String[] bills = chanBean.getLiveProgContextInfo(chanId, profile);
        // With no records every programme field keeps its default: IDs and PROGTIME -1, names and
        // times empty.
        if (null == bills || 0 == bills.length) {
            HashMap programMap = new HashMap();
            programMap.put("PROGID", progId);
            programMap.put("PROGNAME", progName);
            programMap.put("BEGINTIME", beginTime);
            programMap.put("ENDTIME", endTime);

            programMap.put("CHANNELID", chanId);
            programMap.put("CHANNELNAME", chanName);

            programMap.put("PREPROGID", preProgId);
            programMap.put("PREPROGNAME", preProgName);
            programMap.put("PREPROGBEGINTIME", preProgBeginTime);
            programMap.put("PREPROGENDTIME", preProgEndTime);

            programMap.put("NEXTPROGBEGINTIME", nextProgBeginTime);
            programMap.put("NEXTPROGENDTIME", nextProgEndTime);
            programMap.put("NEXTPROGID", nextProgId);
            programMap.put("NEXTPROGNAME", nextProgName);
            programMap.put("PROGTIME", progTime);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Result:" + programMap);
                EPGSysLogger.debug("Exit Func [getLiveProgContextInfo()]");
            }
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(profile.getUserId(),
                        "Exit Func [getLiveProgContextInfo],Result:" + EPGUtil.toString(programMap));
            }
            return programMap;
        }

        List billList = Arrays.asList(bills);
        Collections.sort(billList, timeComparator);
        int currIndex = -1;
        // 当前时间之后的第一个节目
        int middleIndex = -1;

        // The walk stops at the first programme covering now. middleIndex records the first
        // programme starting after now that is seen before any match.
        for (int i = 0; i < billList.size(); i++) {
            String[] progs = ((String) billList.get(i)).split("\177");
            int currProgId = Integer.parseInt(progs[4]);
            // Date field 0 joined with time field 1 or 3, minus dashes, colons and whitespace,
            // gives a digits-only timestamp that compares as text against sCurrTime.
            String tmpBeginTime = progs[0] + progs[1];
            tmpBeginTime = tmpBeginTime.replaceAll("[-:\\s]", "");
            String tmpEndTime = progs[0] + progs[3];
            tmpEndTime = tmpEndTime.replaceAll("[-:\\s]", "");

            // 跨天节目的结束时间顺延一天
            if (tmpEndTime.compareTo(tmpBeginTime) < 0) {
                tmpEndTime = StringDateUtil.adjustDay(tmpEndTime, 1);
            }

            // The interval is half-open, so a programme ending exactly now is not current.
            if (sCurrTime.compareTo(tmpBeginTime) >= 0 && sCurrTime.compareTo(tmpEndTime) < 0) {
                currIndex = i;
                progName = progs[2];
                beginTime = progs[1];
                endTime = progs[3];
                progId = currProgId;
                SimpleDateFormat foramt = new SimpleDateFormat("yyyyMMddHHmmss");
                // PROGTIME is the whole length of the current programme in minutes, not the time
                // elapsed so far. For example, 20:00 to 21:30 is 5,400,000 ms / 60,000 = 90. A
                // parse failure propagates as ParseException.
                progTime = (int) Math.round((foramt.parse(tmpEndTime).getTime() - foramt.parse(
                        tmpBeginTime).getTime())
                        / (1000 * 60d));
                break;
            } else if (middleIndex == -1 && (sCurrTime.compareTo(tmpBeginTime) < 0)) {
                middleIndex = i;
            }
        }

        int billSize = billList.size();
        String[] preProgs = null;
        String[] nextProgs = null;
        // With no current programme there are two cases. If nothing starts later, the last record
        // becomes the previous programme. Otherwise the first later one becomes next and the
        // record before it becomes previous.
        if (currIndex == -1) {
            if (middleIndex == -1) {
                // Neighbour end times are not shifted past midnight the way the current
                // programme's end is above.
                preProgs = ((String) billList.get(billSize - 1)).split("\177");
                preProgId = Integer.parseInt(preProgs[4]);
                preProgName = preProgs[2];
                preProgBeginTime = preProgs[0] + preProgs[1];
                preProgBeginTime = preProgBeginTime.replaceAll("[-:\\s]", "");
                preProgEndTime = preProgs[0] + preProgs[3];
                preProgEndTime = preProgEndTime.replaceAll("[-:\\s]", "");
            } else {
                nextProgs = ((String) billList.get(middleIndex)).split("\177");
                nextProgId = Integer.parseInt(nextProgs[4]);
                nextProgName = nextProgs[2];
                nextProgBeginTime = nextProgs[0] + nextProgs[1];
                nextProgBeginTime = nextProgBeginTime.replaceAll("[-:\\s]", "");
                nextProgEndTime = nextProgs[0] + nextProgs[3];
                nextProgEndTime = nextProgEndTime.replaceAll("[-:\\s]", "");

                if (middleIndex > 0) {
                    preProgs = ((String) billList.get(middleIndex - 1)).split("\177");
                    preProgId = Integer.parseInt(preProgs[4]);
                    preProgName = preProgs[2];
                    preProgBeginTime = preProgs[0] + preProgs[1];
                    preProgBeginTime = preProgBeginTime.replaceAll("[-:\\s]", "");
                    preProgEndTime = preProgs[0] + preProgs[3];
                    preProgEndTime = preProgEndTime.replaceAll("[-:\\s]", "");
                }
            }

        } else {
            // A current programme at either end of the list leaves that neighbour at its defaults.
            if (currIndex > 0) {
                // 计算前一个节目的开始和结束时间
                preProgs = ((String) billList.get(currIndex - 1)).split("\177");
                preProgId = Integer.parseInt(preProgs[4]);
                preProgName = preProgs[2];
                preProgBeginTime = preProgs[0] + preProgs[1];
                preProgBeginTime = preProgBeginTime.replaceAll("[-:\\s]", "");
                preProgEndTime = preProgs[0] + preProgs[3];
                preProgEndTime = preProgEndTime.replaceAll("[-:\\s]", "");
            }

            if (currIndex < (billList.size() - 1)) {
                // 计算下一个节目的开始和结束时间
                nextProgs = ((String) billList.get(currIndex + 1)).split("\177");
                nextProgId = Integer.parseInt(nextProgs[4]);
                nextProgName = nextProgs[2];
                nextProgBeginTime = nextProgs[0] + nextProgs[1];
                nextProgBeginTime = nextProgBeginTime.replaceAll("[-:\\s]", "");
                nextProgEndTime = nextProgs[0] + nextProgs[3];
                nextProgEndTime = nextProgEndTime.replaceAll("[-:\\s]", "");
            }
        }

        HashMap liveProgMap = new HashMap();
        liveProgMap.put("PROGID", progId);
        liveProgMap.put("PROGNAME", progName);
        liveProgMap.put("BEGINTIME", beginTime);
        liveProgMap.put("ENDTIME", endTime);

        liveProgMap.put("CHANNELID", chanId);
        liveProgMap.put("CHANNELNAME", chanName);

        liveProgMap.put("PREPROGID", preProgId);
        liveProgMap.put("PREPROGNAME", preProgName);
        liveProgMap.put("PREPROGBEGINTIME", preProgBeginTime);
        liveProgMap.put("PREPROGENDTIME", preProgEndTime);

        liveProgMap.put("NEXTPROGBEGINTIME", nextProgBeginTime);
        liveProgMap.put("NEXTPROGENDTIME", nextProgEndTime);
        liveProgMap.put("NEXTPROGID", nextProgId);
        liveProgMap.put("NEXTPROGNAME", nextProgName);

        liveProgMap.put("PROGTIME", progTime);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Result:" + liveProgMap);
            EPGSysLogger.debug("Exit Func [getLiveProgContextInfo()]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(profile.getUserId(),
                    "Exit Func [MetaData.getLiveProgContextInfo],Result:" + EPGUtil.toString(liveProgMap));
        }
        return liveProgMap;
    }
}
