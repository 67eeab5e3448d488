/*
 * Implements the Common facade for one HTTP request by forwarding each call to the shared
 * CommonImplHelp instance. Calls that depend on the user first build a new UserProfile from the
 * stored request, then pass its area ids, its group id or the profile itself to the helper. Calls
 * such as adjustTime, getArea and getProductList forward their arguments unchanged. System and EPG
 * parameters are read straight from CommonUtil's data source, not through the helper. Only
 * getBulletin writes trace logs.
 */
package com.huawei.iptvmw.epg.facade.metadata;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.Common;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Area;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.Eds;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.Service;
import com.huawei.iptvmw.facade.bean.info.ServicesEntry;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class CommonImpl implements Common {

    private final TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * Kept for the object's whole life, so every user-dependent call builds its profile from this
     * same request.
     */
    private HttpServletRequest request;

    private CommonImplHelp help;

    public CommonImpl(HttpServletRequest request) {
        this.request = request;
        this.help = CommonImplHelp.getInstance();
    }

    public String adjustTime(String date, int style, int step) {
        return help.adjustTime(date, style, step);
    }

    public List getAdText(int station, int length) {
        UserProfile profile = new UserProfile(request);
        return help.getAdText(profile.getRelationAreaIds(), station, length);
    }

    public List<Area> getArea(Condition condition) {
        return help.getArea(condition);
    }

    /**
     * When tracing is on, logs the station and length on entry and the result list on exit, both
     * under the user id. Messages are built only while tracing is enabled, so no string work is
     * done otherwise.
     */
    public List getBulletin(int station, int length) {
        UserProfile profile = new UserProfile(request);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImpl.getBulletin()],Parameters:");
            sb.append("station=").append(station);
            sb.append(",length=").append(length);
            traceLogger.trace(profile.getUserId(), sb.toString());
        }
        List resultList = help.getBulletin(profile.getRelationAreaIds(), station, length);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImpl.getBulletin()],Result:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(profile.getUserId(), sb.toString());
        }

        return resultList;
    }

    public List getContentByService(String serviceId, String[] contentTypes, int station, int length) {
        UserProfile profile = new UserProfile(request);
        String userGroupId = profile.getUserGroupId();
        return help.getContentByService(serviceId, contentTypes, profile.getRelationAreaIds(), station, length,
                userGroupId, profile);
    }

    public List<Eds> getEdsList() {
        return help.getEdsList();
    }

    public int getFirstDayOfWeek() {
        return help.getFirstDayOfWeek();
    }

    /**
     * The helper takes its arguments in a different order, with the profile placed between
     * totallength and areaID, so keep this mapping when editing either side.
     */
    public List getFirstPageAdvertisements(int startStation, int totallength, int areaID, String groupID,
            boolean isExact) {
        UserProfile profile = new UserProfile(request);
        return help.getOldFirstPageAdvertisements(startStation, totallength, profile, areaID, groupID, isExact);
    }

    /**
     * In the helper call, isExacte moves ahead of areaID.
     */
    public List getFirstPagePosterFilms(int station, int length, int areaID, String groupID, boolean isExacte) {
        UserProfile profile = new UserProfile(request);

        return help.getOldFirstPagePosterFilms(station, length, isExacte, areaID, groupID, profile);
    }

    /**
     * In the helper call, isMatching goes third, ahead of areaId.
     */
    public List getFirstPageContent(int searchStation, int length, int areaId, String groupId, boolean isMatching) {
        UserProfile profile = new UserProfile(request);

        return help.getFirstPageContent(searchStation, length, isMatching, areaId, groupId, profile);

    }

    /**
     * Returns 0 when the profile has no subscription. Otherwise the helper works out the maximum
     * from the month info list.
     */
    public int getMaxTvodLayoutDays() {
        UserProfile profile = new UserProfile(request);
        UserSubscribe subscribe = profile.getSubscribeList();
        if (subscribe == null) {
            return 0;
        }
        List<MonthInfoItem> month = subscribe.getMonthInfoList();

        return help.getMaxTvodLayoutDays(month);
    }

    public List getProductList(Condition condition, int station, int length) {
        return help.getProductList(condition, station, length);
    }

    public List<ServicesEntry> getServicesEntry() {
        return help.getServicesEntry();
    }

    /**
     * Passes only the profile built from the request to the helper. bizDomain, userAreas and
     * groupId are not forwarded.
     */
    public List getBGMusicOrTrailerInfo(String bizDomain, String[] userAreas, String groupId) {

        UserProfile profile = new UserProfile(request);
        return help.getBGMusicOrTrailerInfo(profile);
    }

    public List<Service> getServiceListByProductId(String productId, int station, int length) {
        return help.getServiceListByProductId(productId, station, length);
    }

    public SystemParam getSystemParam() {
        return CommonUtil.getDataSource().getSystemParam();
    }

    public EPGParam getEPGParam() {
        return CommonUtil.getDataSource().getEpgParam();
    }

}
