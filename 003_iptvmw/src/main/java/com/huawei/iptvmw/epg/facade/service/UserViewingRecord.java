/*
 * Records, deletes and lists a user's viewing breakpoints through a UserViewingDelegate built from
 * the request, and checks each listed item against the UserProfile with
 * EPGUtil.checkBookMarkOrFav. A single delete is wrapped into a one-element list and sent through
 * the batch delete, so both paths share validation and logging. Listing returns a two-element
 * ArrayList: the total count, then a list of maps keyed PROGID, PROGTYPE, BEGINTIME, ENDTIME,
 * BREAKPOINT and SUPVODID. With no program id, every matching breakpoint is sorted by update time,
 * newest first, and paged. With a program id, at most one match is returned.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.info.UserViewingDelegate;
import com.huawei.iptvmw.epg.facade.UserViewing;
import com.huawei.iptvmw.epg.facade.bean.PageWraper;
import com.huawei.iptvmw.epg.mashup.util.StringUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.BreakpointItem;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 断点相关
 *
 */
public class UserViewingRecord implements UserViewing
{

    /**
     * Formats method arguments for the debug lines; it is only used when debug logging is enabled.
     */
    private MethodParamLogBuilder breakpointBuilder = MethodParamLogFactory.getLogBuilder(UserViewingRecord.class);

    /**
     * The delegate and the profile below are both built once from the same request in the
     * constructor, so an instance is tied to that request's user.
     */
    private UserViewingDelegate userViewing;

    private UserProfile userProfile;

    public UserViewingRecord(HttpServletRequest request)
    {
        this.userViewing = new UserViewingDelegate(request);
        this.userProfile = new UserProfile(request);
    }

    /**
     * 添加观看记录
     * @param progId 节目ID
     * @param proType 节目类型
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @param breakPoint 断点
     * @param supVodId supVodId
     * @return 是否添加成功
     */
    @Override
    @ParamIdentity({"progId", "progType", "beginTime", "endTime", "breakPoint", "supVodId"})
    public boolean addViewingRecord(String progId, int proType,
            String beginTime, String endTime, String breakPoint,
            String supVodId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(breakpointBuilder.buildMethodLog("addViewingRecord", new Object[] {progId, proType, beginTime, endTime, breakPoint, supVodId}));
        }

        boolean addViewingResult = false;

        // Only progId and breakPoint are required; beginTime, endTime and supVodId are logged but
        // not passed to the delegate.
        if (StringUtil.isBlank(progId) || StringUtil.isBlank(breakPoint))
        {
            EPGSysLogger.error("prodId or breakPoint can not be null");
        }
        else
        {
            // The result stays false when input is rejected; otherwise it is whatever the delegate
            // reports.
            addViewingResult = userViewing.addBreakpoint(progId, proType, breakPoint);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Add viewingRecord "
                    + (addViewingResult ? "successful" : "failed"));
        }

        return addViewingResult;
    }

    /**
     * 删除观看记录
     * @param progId 节目ID
     * @param progType 节目类型
     * @param mode 模式
     * @return 是否删除成功
     */
    @Override
    public boolean delViewingRecord(String progId, int progType, String[] mode)
    {
        // Goes through adapte2BatchDelete so the single delete reuses the batch overload's checks
        // and logging.
        return adapte2BatchDelete(progId, progType, mode);
    }

    /**
     * 删除历史记录
     * @param delList 删除列表
     * @param progType 节目类型
     * @param mode 模式
     * @return boolean 是否删除成功
     */
    @Override
    @ParamIdentity({"delList", "progType", "mode"})
    public boolean delViewingRecord(ArrayList delList, int progType,
            String[] mode)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(breakpointBuilder.buildMethodLog("delViewingRecord", new Object[] {delList, progType, mode}));
        }
        // The raw list is viewed as program id strings, which is what adapte2BatchDelete builds.
        List<String> tempDelList = delList;
        boolean delViewingResult = false;
        // A null or empty list logs an error and returns false without calling the delegate.
        if (CollectionUtils.isEmpty(delList))
        {
            EPGSysLogger.error("The delete list can not be null");
        }
        else
        {
            delViewingResult = userViewing.delViewingRecord(tempDelList, progType, mode);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Del viewingRecord "
                    + (delViewingResult ? "successful" : "failed"));
        }

        return delViewingResult;
    }

    /**
     * 获取观看记录列表
     * @param progId 节目ID
     * @param type 类型
     * @param length 长度
     * @param station 起始位置
     * @return 记录总数和记录列表
     */
    @SuppressWarnings("rawtypes")
    @Override
    @ParamIdentity({"progId", "length", "station"})
    public ArrayList getViewingRecordList(String progId, int type, int length,
            int station)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(breakpointBuilder.buildMethodLog("getViewingRecordList", new Object[] {progId, length, station}));
        }
        ArrayList result = new ArrayList();
        // A null, empty or whitespace progId selects the paged listing of all breakpoints;
        // otherwise the id and type select one item, and length and station are ignored.
        if (StringUtils.isBlank(progId))
        {
            getAllBreakpoints(result, type, length, station);
        }
        else
        {
            getSingleBreakpoint(result, progId, type);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("getViewingRecordList success,result is "
                    + result);
        }
        return result;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void getSingleBreakpoint(ArrayList result, String progId, int type)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Input contentId is not null,so will return breakpoints about the id");
        }

        // The scan stops at the first item whose id and type match and that passes the
        // bookmark-or-favourite check.
        List<BreakpointItem> breakpointList = userViewing.getBreakpointList();
        BreakpointItem singleItem = null;
        for (BreakpointItem item : breakpointList)
        {
            // The content type is held as a string and parsed per item; a non-numeric value makes
            // Integer.parseInt throw NumberFormatException.
            if (progId.equals(item.getContentId())
                    && type == Integer.parseInt(item.getContentType())
                    && EPGUtil.checkBookMarkOrFav(item.getContentId(),
                            userProfile,
                            type))
            {
                singleItem = item;
                break;
            }
        }

        ArrayList dataList = new ArrayList();
        if (null != singleItem)
        {
            dataList.add(transformToMap(singleItem));
        }
        // The count here is 0 or 1, so no match yields [0, []].
        result.add(dataList.size());
        result.add(dataList);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void getAllBreakpoints(ArrayList result, int type, int length,
            int station)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Input contentId is null,so will return all the breakpoint");
        }

        List<BreakpointItem> userBreakpts = userViewing.getBreakpointList();
        // Working on a copy means the removals and sort below leave the list returned by
        // getBreakpointList untouched.
        List<BreakpointItem> breakpointList = new ArrayList<BreakpointItem>(
                userBreakpts.size());
        breakpointList.addAll(userBreakpts);
        Iterator<BreakpointItem> iter = breakpointList.iterator();
        while (iter.hasNext())
        {
            BreakpointItem item = iter.next();
            // Drops items of another type and items that fail the bookmark-or-favourite check.
            if (type != Integer.parseInt(item.getContentType())
                    || !EPGUtil.checkBookMarkOrFav(item.getContentId(), userProfile, type))
            {
                iter.remove();
            }
        }
        // Sorting happens before paging so that every page follows newest-first order.
        sortByUpdatetime(breakpointList);

        // The total is the filtered count before paging, so the first element reports all matches
        // even when the page holds only the station/length slice.
        result.add(breakpointList.size());
        ArrayList dataList = new ArrayList();
        PageWraper<BreakpointItem> pageWraper = new PageWraper(breakpointList);
        List<BreakpointItem> sourceList = pageWraper.get(station, length);
        for (BreakpointItem item : sourceList)
        {
            dataList.add(transformToMap(item));
        }
        result.add(dataList);
    }

    /**
     * Orders items by update time descending through plain string comparison, so the result is
     * chronological only when all time strings share one fixed-width format.
     */
    private void sortByUpdatetime(List<BreakpointItem> breakpointList)
    {
        Collections.sort(breakpointList, new Comparator<BreakpointItem>()
        {
            @Override
            public int compare(BreakpointItem breakpointItem1,
                    BreakpointItem breakpointItem2)
            {
                String time1 = breakpointItem1.getUpdateTime();
                String time2 = breakpointItem2.getUpdateTime();
                return time2.compareTo(time1);
            }
        });
    }

    /*
     *  viewingRecordList Index
     *    PROGID              //节目Id
     *    PROGTYPE            //节目类型
     *    BEGINTIME           //开始时间
     *    ENDTIME             //结束时间
     *    BREAKPOINT          //断点
     *    SUPVODID            //SUPVODID
     */
    private Map<Object, Object> transformToMap(BreakpointItem item)
    {
        // BEGINTIME and SUPVODID are always put as null; ENDTIME carries the item's update time
        // and PROGTYPE the parsed content type.
        HashMap<Object, Object> dataMap = new HashMap();
        dataMap.put("PROGID", item.getContentId());
        dataMap.put("PROGTYPE", Integer.valueOf(item.getContentType()));
        dataMap.put("BEGINTIME", null);
        dataMap.put("ENDTIME", item.getUpdateTime());
        dataMap.put("BREAKPOINT", item.getBreakpoint());
        dataMap.put("SUPVODID", null);
        return dataMap;
    }

    /**
     * 单条删除转为批量删除
     * @param progId 节目ID
     * @param progType 节目类型
     * @param mode 模式
     * @return 是否删除成功
     */
    private boolean adapte2BatchDelete(String progId, int progType,
            String[] mode)
    {
        // The list always has exactly one element, even for a null progId, so the batch method's
        // empty-list check never rejects it.
        ArrayList delList = new ArrayList();
        delList.add(progId);
        return delViewingRecord(delList, progType, mode);
    }

}
