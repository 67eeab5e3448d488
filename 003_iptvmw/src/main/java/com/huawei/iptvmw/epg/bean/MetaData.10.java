package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.filter.ChannelIDFilter;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.NullUtil;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads playbill data for a channel and shapes it for the pages. request and userProfile must be
 * set before the methods run; getBillTimeByChanId and getPlayBillInfo use userProfile without a
 * null check.
 */
public class MetaData
{
    private final TraceLogger traceLogger = TraceLogger.getLogger();

    private UserProfile userProfile;
    private HttpServletRequest request;

    /**
     * Returns a list whose element 0 is copied from the middleware result. Element 1, when
     * present, is a window of at most length playbills around currentTime. With fewer than two
     * middleware elements, or no playbills, only element 0 (or nothing) is returned.
     */
    public ArrayList getTSTVBillByChan(String currentTime, String beginTime,
            String endTime, int length, int chanId, int lang)
    {
        // This profile is used only to supply the user id to the trace log.
        UserProfile profile = new UserProfile(request);

        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [getTSTVBillByChan]");
            sb.append("currentTime = ").append(currentTime).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(",beginTime = ").append(beginTime).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(",endTime = ").append(endTime).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(",length = ").append(length).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(",chanId = ").append(chanId).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(",lang = ").append(lang).append(
                    EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer traceStr = new StringBuffer();
            traceStr.append("Enter [MetaData.getTSTVBillByChan],params:");
            traceStr.append("currentTime = ").append(currentTime).append(
                    EPGConstants.LINE_SEPARATOR);
            traceStr.append(",beginTime = ").append(beginTime).append(
                    EPGConstants.LINE_SEPARATOR);
            traceStr.append(",endTime = ").append(endTime).append(
                    EPGConstants.LINE_SEPARATOR);
            traceStr.append(",length = ").append(length).append(
                    EPGConstants.LINE_SEPARATOR);
            traceStr.append(",chanId = ").append(chanId).append(
                    EPGConstants.LINE_SEPARATOR);
            traceStr.append(",lang = ").append(lang).append(
                    EPGConstants.LINE_SEPARATOR);
            traceLogger.trace(profile.getUserId(), traceStr.toString());
        }

        int len = 0;
        ArrayList result = new ArrayList();

        //调用中间件接口，获取时移节目单
        ChanBrowseContent chanBean = new ChanBrowseContent(request);
        ArrayList sourcelist = chanBean.getTSTVBillByChan(currentTime,
                beginTime, endTime, length, chanId);
        // No middleware data, so an empty list is returned.
        if (null == sourcelist || 0 == sourcelist.size())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This channel does't have playbills.");
            }
            if (traceLogger.isTraceEnable())
            {
                traceLogger
                .trace(profile.getUserId(),
                        "Exit func [MetaData.getTSTVBillByChan],This channel does't have playbills.");
            }
            return result;
        }
        result.add(sourcelist.get(0));

        // Playbills are expected only as the second of exactly two elements. Any other shape
        // returns element 0 alone.
        if (2 != sourcelist.size())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This channel does't have playbills.");
            }
            if (traceLogger.isTraceEnable())
            {
                traceLogger
                .trace(profile.getUserId(),
                        "Exit func [MetaData.getTSTVBillByChan],This channel does't have playbills.");
            }
            return result;
        }

        List allList = (List) sourcelist.get(1);

        if ((null == allList) || (0 == allList.size()))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This channel does't have playbills.");
            }
            if (traceLogger.isTraceEnable())
            {
                traceLogger
                .trace(profile.getUserId(),
                        "Exit func [MetaData.getTSTVBillByChan],This channel does't have playbills.");
            }

            return result;
        }
        int countTotal = allList.size();

        //删除不在播放时间范围内的播放单
        List tempList = new ArrayList();

        // Trimming happens only when there are more bills than requested. Otherwise the full list
        // is passed on.
        if (countTotal > length)
        {
            // Stops one short of the end because bill i+1 is read. If nothing matches, len stays 0
            // and the window starts at the first bill. len is at most countTotal - 1.
            for (int i = 0; i < countTotal - 1; i++)
            {
                Playbill bill = (Playbill) allList.get(i);
                Playbill nextbill = (Playbill) allList.get(i + 1);

                // Parentheses group as (A && B) || C: bill i matches if currentTime lies inside
                // it, or if currentTime is still before the next bill starts (so a gap counts
                // too). All times are compared as strings, so they must share one fixed-width
                // format.
                if (((currentTime.compareTo(bill.getStartTime())) >= 0)
                        && ((currentTime.compareTo(bill.getEndTime())) < 0)
                        || ((currentTime.compareTo(nextbill.getStartTime())) < 0))
                {
                    len = i + 1;

                    break;
                }
            }

            // Roughly 80% of the window goes to bills up to and including the current one, the
            // rest to later bills. Example: length 10 gives befLen 8.
            int befLen = Math.round(0.8f * length);

            // befLen can never exceed len, because there are only len bills up to the current one.
            // Example: length 10, len 5 gives befLen 5, aftLen 5.
            befLen = (befLen > len) ? len : Math.round(0.8f * length);

            int aftLen = length - befLen;

            //如果向后长度大于countTotal-len,则增加befLen的长度
            if (aftLen > (countTotal - len))
            {
                // Too few bills remain after the current one, so the window is shifted back to
                // still hold length items. Example: length 10, countTotal 12, len 11 gives aftLen
                // 2 > 1, so befLen becomes 9 and indices 2..11 are copied.
                befLen = length + len - countTotal;
            }

            // Copies indices len - befLen .. len - 1. With the adjustments above this never starts
            // below 0.
            for (int i = len - befLen; i < len; i++)
            {
                tempList.add(allList.get(i));
            }

            // Copies indices len .. len + length - befLen - 1, so the two loops together always
            // add exactly length bills.
            for (int i = len; i < (len + length - befLen); i++)
            {
                tempList.add(allList.get(i));
            }

            result.add(tempList);
        }
        else
        {
            result.add(allList);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [getTSTVBillByChan] result.size() = "
                    + result.size());
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(profile.getUserId(),
                    "Exit func [MetaData.getTSTVBillByChan],return:"
                    + EPGUtil.toString(result));
        }

        return result;
    }

    /**
     * Returns a map with STARTTIME and ENDTIME of the bill whose closed interval holds curTime.
     * The map is empty when curTime is null, when no bills exist, or when curTime is before the
     * first bill or in a gap. It returns null when the channel filter rejects the channel.
     */
    public HashMap getBillTimeByChanId(int chanId, String curTime)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func ").append(
                    "[MetaData.getBillTimeByChanId()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",chanId=").append(chanId);
            sb.append(",curTime=").append(curTime);
            sb.append(",areaIds=").append(
                    EPGUtil.toString(userProfile.getRelationAreaIds()));
            sb.append(",userBizDomains=").append(
                    StringUtil.arraysToString(userProfile.getUserBizDomains()));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getBillTimeByChanId]");

            StringBuffer sb = new StringBuffer(128);

            sb.append("The parameter : chanId = ");
            sb.append(chanId);
            sb.append(",  curTime = ");
            sb.append(curTime);
            EPGSysLogger.debug(sb.toString());
        }

        HashMap result = new HashMap();

        // The time comparisons below would fail on a null curTime, so it is rejected first.
        if (null == curTime)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("curTime is null.");
            }
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func ").append(
                        "[MetaData.getBillTimeByChanId()],")
                        .append("curTime is null.").append("Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }

            return result;
        }

        //获取用户关联的区域Id
        String[] areaIds = userProfile.getRelationAreaIds();
        //获取用户级的业务域
        String[] userBizDomains = userProfile.getUserBizDomains();
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(
                String.valueOf(chanId),
                com.huawei.iptvmw.facade.bean.info.Channel.class);
        int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam()
                .getIsArrangeChannel();
        ChannelIDFilter channelFilter = new ChannelIDFilter(
                arrangeChannelFlay, areaIds, userBizDomains);
        // This path returns null, unlike the other early exits, which return an empty map. Callers
        // must tell the two apart.
        if (channelFilter.acceptForDTVCQ(channel) == false)
        {
            if(traceLogger.isTraceEnable()){
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func ").append("[MetaData.getBillTimeByChanId()],")
                .append("Result:");
                sb.append("result=").append(EPGUtil.toString(null));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return null;
        }
        ChanBrowseContent chanBean = new ChanBrowseContent(request);

        List sourcelist = chanBean.getRecBillForDTVCQ(chanId,
                channel.getPauseLength(), userProfile);

        // The bill list is taken only from a two-element result, at index 1.
        if ((null == sourcelist) || (2 != sourcelist.size()))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This channel does't have playbills.");
            }
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func ").append(
                        "[MetaData.getBillTimeByChanId()],")
                        .append("This channel does't have playbills.").append(
                                "Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }

            return result;
        }

        List tempList = (List) sourcelist.get(1);

        if ((null == tempList) || (0 == tempList.size()))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This channel does't have playbills.");
            }
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func ").append(
                        "[MetaData.getBillTimeByChanId()],").append(
                        "This channel does't have playbills.").append(
                        "Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }

            return result;
        }

        // First and last bills are checked before the search, so the common case of the current or
        // latest bill needs no search.
        int length = tempList.size();
        Playbill firstBill = (Playbill) tempList.get(0);
        Playbill lastBill = (Playbill) tempList.get(length - 1);

        //当前时间早于第一条节目单开始时间
        if (curTime.compareTo(firstBill.getStartTime()) < 0)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No playbills according with the time.");
            }
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func ").append(
                        "[MetaData.getBillTimeByChanId()],").append("Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }

            return result;
        }

        //当前时间<=第一条节目单结束时间,则该条节目单满足
        if (curTime.compareTo(firstBill.getEndTime()) <= 0)
        {
            result.put("STARTTIME", firstBill.getStartTime());
            result.put("ENDTIME", firstBill.getEndTime());
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func ").append(
                        "[MetaData.getBillTimeByChanId()],").append(
                        "Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }

            return result;
        }

        //当前时间落在最后一条节目单的开始与结束时间之间
        if ((curTime.compareTo(lastBill.getStartTime()) >= 0)
                && (curTime.compareTo(lastBill.getEndTime()) <= 0))
        {
            // Reached only when curTime is past the first bill's end.
            result.put("STARTTIME", lastBill.getStartTime());
            result.put("ENDTIME", lastBill.getEndTime());
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func ").append(
                        "[MetaData.getBillTimeByChanId()],").append(
                        "Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }

            return result;
        }

        //用二分法查找满足条件的节目单
        int begin = 0;
        // Both bounds treat end times as inclusive. A curTime equal to one bill's end and the next
        // bill's start matches whichever bill is tested first.
        int end = length - 1;
        int mid = 0;

        // Index 0 and the last index were already checked above, so the search only narrows the
        // range between them. It stops when begin and end are adjacent, without testing either
        // one.
        while ((begin + 1) < end)
        {
            // The unsigned shift halves the sum without going negative if it overflows. Example:
            // begin 0, end 4 gives mid 2.
            mid = (begin + end) >>> 1;

            Playbill bill = (Playbill) tempList.get(mid);
            //大于等于中间节目单的开始时间
            if (curTime.compareTo(bill.getStartTime()) >= 0)
            {
                //小于等于中间节目单的结束时间
                if (curTime.compareTo(bill.getEndTime()) <= 0)
                {
                    result.put("STARTTIME", bill.getStartTime());
                    result.put("ENDTIME", bill.getEndTime());

                    break;
                }
                else
                {
                    //更新开始时间为中间节目单
                    begin = mid;
                }
            }
            else
            {
                //更新结束时间为中间节目单
                end = mid;
            }
        }

        //没有在二分法里找到，尝试遍历查找
        if (result.isEmpty())
        {
            // Reached when curTime falls in a gap between bills, or when the bisection skipped
            // past the matching bill. This scan keeps the first bill whose closed interval holds
            // curTime. If none does, the map stays empty.
            for (int i = 0; i < length; i++)
            {
                Playbill bill = (Playbill) tempList.get(i);

                //大于等于节目单的开始时间
                if (curTime.compareTo(bill.getStartTime()) >= 0)
                {
                    //小于等于节目单的结束时间
                    if (curTime.compareTo(bill.getEndTime()) <= 0)
                    {
                        result.put("STARTTIME", bill.getStartTime());
                        result.put("ENDTIME", bill.getEndTime());

                        break;
                    }
                }
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getBillTimeByChanId]");
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func ").append("[MetaData.getBillTimeByChanId()],")
                    .append("Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        //返回playbill满足的条件
        return result;
    }

    /**
     * 得到节目信息的集合。
     * 
     * @param  billId 节目标识字符串组
     * @return HashMap 由节目ID与节目信息组成Map的映射
     */
    public HashMap getPlayBillInfo(String[] billId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getPlayBillInfo()]");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter MetaData.getPlayBillInfo billId = "
                            + EPGUtil.toString(billId));
        }
        HashMap result = new HashMap();

        // A null or empty id array gives an empty map, not null.
        if (null == billId || 0 == billId.length)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Does't have playbill ID.");
            }
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Does't have playbill ID.");
            }

            return result;
        }

        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);

            sb.append("The parameter : billId = ");

            for (int i = 0; i < billId.length; i++)
            {
                sb.append(billId[i] + ",");
            }
            EPGSysLogger.debug(sb.toString());
        }

        HashMap tmpInfo = null;
        int totalCount = billId.length;

        for (int i = 0; i < totalCount; i++)
        {
            // Integer.parseInt throws NumberFormatException on a non-numeric id, which aborts the
            // whole call with no partial result.
            tmpInfo = this.getPlayBillInfo(Integer.parseInt(billId[i]));
            if (tmpInfo == null)
            {
                continue;
            }
            // Keys are Integer, not the given strings. Ids whose lookup returns null are left out.
            // Duplicate ids collapse into a single entry.
            result.put(new Integer(billId[i]), tmpInfo);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Total count is " + result.size());

            EPGSysLogger.debug("Exit Func [getPlayBillInfo()]");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit Func [MetaData.getPlayBillInfo],Result:"
                            + EPGUtil.toString(result));
        }

        return result;
    }

    /**
     * Builds NGOD entries for a window from now minus the pause length back, to one day ahead. It
     * returns null when the channel fails the criteria check or does not support time shift.
     * Otherwise it returns a list of maps, which may be empty.
     */
    public ArrayList getTSTVBillByChan4NGOD(int chanId, int len, int lang)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [getTSTVBillByChan4NGOD]");
            sb.append("length = ").append(len).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(",chanId = ").append(chanId).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(",lang = ").append(lang);

            EPGSysLogger.debug(sb.toString());
        }
        UserProfile profile = new UserProfile(request);

        if (traceLogger.isTraceEnable())
        {
            StringBuffer traceLog = new StringBuffer();
            traceLog.append("Enter func [MetaData.getTSTVBillByChan4NGOD],")
                    .append("parameters:");
            traceLog.append("chanId = ").append(chanId).append(
                    EPGConstants.LINE_SEPARATOR);
            traceLog.append(",lang = ").append(lang).append(
                    EPGConstants.LINE_SEPARATOR);
            traceLog.append(",length = ").append(len);
            traceLogger.trace(profile.getUserId(), traceLog.toString());
        }

        ArrayList resultList = new ArrayList();
        // This config value is only a default; it is replaced by the channel's own pause length
        // once the channel passes the check.
        int pauseLength = EPGConfig.getInstance().getPauseLength();
        Channel channel = null;

        channel = (Channel) CommonUtil.getDataSource().getItem(
                String.valueOf(chanId),
                com.huawei.iptvmw.facade.bean.info.Channel.class);
        if (EPGCommonCheck.checkBuildChanCriteria(channel, null, lang,
                new String[] { "0" }))
        {
            pauseLength = channel.getPauseLength();

            int isTSTV = channel.getIsPLTV();

            // A value of 0 means the channel does not support time shift.
            if (isTSTV == 0)
            {
                EPGSysLogger
                        .warn(
                                "getTSTVBillByChan4NGOD:the channel is not support TSTV now ! ");
                if (traceLogger.isTraceEnable())
                {
                    StringBuffer traceLogStr = new StringBuffer();
                    traceLogStr.append("Exit func [MetaData.getTSTVBillByChan4NGOD],").append("return:");
                    traceLogStr.append("the channel is not support TSTV now !");
                    traceLogger.trace(profile.getUserId(), traceLogStr.toString());
                }

                return null;
            }

            String currentTime = StringDateUtil
                    .getTodaytimeString("yyyyMMddHHmmss");
            // Example: a pause length of 3600 starts the window one hour before now.
            String bTime = StringDateUtil.adjustSecond(currentTime,
                    0 - pauseLength);
            String eTime = StringDateUtil.adjustDay(currentTime, 1);
            ArrayList tmpList = getTSTVBillByChan(currentTime, bTime, eTime,
                    len, chanId, lang);
            List progList = null;

            if (NullUtil.isNotNull(tmpList))
            {
                if (2 == tmpList.size())
                {
                    progList = (List) tmpList.get(1);
                }
                // Clearing the outer list leaves progList intact, because progList still holds its
                // own reference to the inner list.
                tmpList.clear();
            }
            if ((progList != null) && (!progList.isEmpty()))
            {
                HashMap tmpMap = null;
                Playbill playBill = null;

                for (int i = 0; i < progList.size(); i++)
                {
                    tmpMap = new HashMap();
                    playBill = (Playbill) progList.get(i);

                    // Null entries are skipped, so the result may be shorter than progList.
                    if (null == playBill)
                    {
                        continue;
                    }
                    tmpMap.put("PROGNAME", playBill.getNamelang1());
                    tmpMap.put("PROGRAMID", playBill.getContentId());
                    tmpMap.put("STARTTIME", playBill.getStartTime()); //节目开始时间
                    tmpMap.put("ENDTIME", playBill.getEndTime()); //节目结束时间
                    tmpMap.put("PROGRAMURL", playBill.getProgramUrl());
                    resultList.add(tmpMap);
                }
            }
        }
        else
        {
            EPGSysLogger
                    .warn("getTSTVBillByChan4NGOD:can't find the channel detail info ");
            if (traceLogger.isTraceEnable())
            {
                StringBuffer traceLogStr = new StringBuffer();
                traceLogStr.append("Exit func [MetaData.getTSTVBillByChan4NGOD],").append("return:");
                traceLogStr.append("can't find the channel detail info");
                traceLogger.trace(profile.getUserId(), traceLogStr.toString());
            }

            return null;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [getTSTVBillByChan4NGOD] resultList.size() = "
                    + resultList.size());
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer traceLogStr = new StringBuffer();
            traceLogStr.append("Exit func [MetaData.getTSTVBillByChan4NGOD],").append("return:");
            traceLogStr.append(EPGUtil.toString(resultList));
            traceLogger.trace(profile.getUserId(), traceLogStr.toString());
        }
        return resultList;
    }
}
