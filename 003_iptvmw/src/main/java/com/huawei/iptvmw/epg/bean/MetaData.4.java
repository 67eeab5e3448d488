package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.bean.func.CategoryBrowseContent;
import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.func.VasBrowseContent;
import com.huawei.iptvmw.epg.bean.func.VodBrowseContent;
import com.huawei.iptvmw.epg.bean.info.CategoryContentInfo;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang.ArrayUtils;

/**
 * Entry point that forwards each call to a browse-content bean. Most methods build a fresh
 * UserProfile from the request for the lookup, but every trace branch reads the userProfile field.
 * Some methods also pass that field to the bean directly. Both request and the field must be set
 * before any call when tracing is on.
 */
public class MetaData
{
    private final TraceLogger traceLogger = TraceLogger.getLogger();

    private UserProfile userProfile;

    private HttpServletRequest request;

    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(MetaData.class);

    public String getTopVodTypeId() {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTopVodTypeId()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getTopVodTypeId]");
        }

        // The lookup uses a profile rebuilt from the request; the field is read only for tracing.
        UserProfile profile = new UserProfile(request);
        // The same category-type set is used by getTopChanTypeId; change both together if they
        // must stay aligned.
        int[] categoryTypes = new int[] {10, 4, 0};
        // ArrayUtils.toObject boxes the int array to Integer[] for the IN condition on
        // categoryType.
        Condition categoryTypeCond = Conditions.inCondition(
                "categoryType",
                ArrayUtils.toObject(categoryTypes));

        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);

        String[] topVodCateIds = cateBrowCont.getTopCategoryIds(categoryTypeCond, profile);

        // Null and empty results both give null; otherwise only the first id is returned and the
        // rest are dropped.
        if (null == topVodCateIds || 0 == topVodCateIds.length) {
            return null;
        } else {
            String retStr = topVodCateIds[0];

            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getTopVodTypeId()],Result:");
                sb.append("retStr=" + retStr);
                traceLogger.trace(this.userProfile.getUserId(), sb.toString());
            }

            return retStr;
        }
    }

    public String getTopChanTypeId() {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTopChanTypeId()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getTopChanTypeId]");
        }

        UserProfile profile = new UserProfile(request);
        int[] categoryTypes = new int[] {10, 4, 0};
        Condition categoryTypeCond = Conditions.inCondition(
                "categoryType",
                ArrayUtils.toObject(categoryTypes));

        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);

        String[] topChanCateIds = cateBrowCont.getTopCategoryIds(categoryTypeCond, profile);

        // Null and empty results both give null; otherwise only the first id is returned.
        if (null == topChanCateIds || 0 == topChanCateIds.length) {
            return null;
        }
        else {
            String retStr = topChanCateIds[0];

            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getTopChanTypeId()],Result:");
                sb.append("retStr=" + retStr);
                traceLogger.trace(this.userProfile.getUserId(), sb.toString());
            }

            return retStr;
        }
    }

    public HashMap getVodInfo(int vodId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getVodInfo()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",vodId=").append(vodId);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getVodInfo]");
        }

        // This local shadows the field: the entry trace above reads the field, while the lookup
        // and the exit trace use this request-derived profile.
        UserProfile userProfile = new UserProfile(request);
        LogUtil.infoLog("getVodInfo,vodId:" + vodId, userProfile);

        VodBrowseContent vodBrowseContent = new VodBrowseContent();
        HashMap resutltMap = vodBrowseContent.getVodInfo(vodId, userProfile);

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getVodInfo()],Result:");
            sb.append("resutltMap=" + EPGUtil.toString(resutltMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resutltMap;
    }

    public int getSubTypeOrVas(String typeId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getSubTypeOrVas()],Parameters:");
            sb.append(",typeId = ").append(typeId);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getSubTypeOrVas]");
        }
        int result = 0;

        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);
        UserProfile profile = new UserProfile(request);

        // The lookup uses the request-derived profile, while both trace branches read the field.
        result = cateBrowCont.getSubTypeOrVas(typeId, profile);

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getSubTypeOrVas()],Result:");
            sb.append("result=").append(EPGUtil.toString(Integer.valueOf(result)));
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    public ArrayList getVasListByTypeId(String typeId, int length, int station) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getVasListByTypeId()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getVasListByTypeId]");
        }

        VasBrowseContent vasBean = new VasBrowseContent();
        UserProfile userProfile = new UserProfile(request);

        LogUtil.infoLog("getVasListByTypeId,typeId:" + typeId, userProfile);

        ArrayList result = (ArrayList) vasBean.getVasListByCategoryId(typeId, length, station,
                userProfile);

        // The bean's list is accepted only with exactly two elements; any other size, or null, is
        // reported to the caller as null.
        if (result == null || result.size() != 2) {
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getVasListByTypeId()],Result:");
                sb.append("retList=null");
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return null;
        }
        else {
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getVasListByTypeId()],Result:");
                sb.append("retList=" + EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return result;
        }
    }

    public Map getVasDetailInfo(int vasId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getVasDetailInfo()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getVasDetailInfo]");
        }

        UserProfile userProfile = new UserProfile(request);

        // The language is read from the request-derived profile and passed separately from the
        // business domains.
        int lang = userProfile.getLang();
        VasBrowseContent vasBean = new VasBrowseContent();

        LogUtil.infoLog("getVasDetailInfo,vasId:" + vasId, userProfile);
        // The bean receives only the language and business domains, not the whole profile.
        HashMap retMap = vasBean.getVasDetailInfo(vasId, lang, userProfile.getUserBizDomains());

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getVasDetailInfo()],Result:");
            sb.append("retMap=" + EPGUtil.toString(retMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        return retMap;
    }

    public HashMap getPlayBillInfo(int id) {
        // The debug message is built only when debug is enabled, so the concatenation costs
        // nothing otherwise.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getPlayBillInfo]" + EPGConstants.LINE_SEPARATOR + "id = " + id);
        }

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(), "Enter MetaData.getPlayBillInfo id = "
                    + id);
        }

        UserProfile userProfile = new UserProfile(request);
        ChanBrowseContent chanBean = new ChanBrowseContent(request);

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getPlayBillInfo,id:" + id, userProfile);
        }

        // The cast requires the bean to return a HashMap; any other Map type raises
        // ClassCastException. There is no exit trace on this path.
        return (HashMap) chanBean.getPlayBillInfo(id, userProfile);
    }
    
    public ArrayList getContentBySubjectId(String subjectId, int length,
            int station, int[] contentTypes) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getContentBySubjectId]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger
                    .trace(userProfile.getUserId(),
                            "Enter Func[MetaData.getContentBySubjectId(4)],Parameters:subjectId="
                                    + subjectId + "|length=" + length
                                    + "|station=" + station + "|contentTypes="
                                    + EPGUtil.toString(contentTypes));
        }
        CategoryBrowseContent cateBrowCont;
        cateBrowCont = new CategoryBrowseContent(request);

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getContentBySubjectId,subjectId:" + subjectId
                    + ",contentTypes:"
                    + CommonUtil.array2String(contentTypes), userProfile);
        }
        // This overload passes the userProfile field, not a profile rebuilt from the request, so
        // the lookup depends on whatever profile was assigned to this object.
        ArrayList retList = (ArrayList) cateBrowCont.getContentByCategoryId(
                subjectId, length, station, userProfile, contentTypes);
        // Only a list of exactly two elements is passed through; null or any other size becomes
        // null, so callers must handle null rather than an empty list.
        if ((retList == null) || (retList.size() != 2)) {
            if (traceLogger.isTraceEnable()) {
                traceLogger
                        .trace(userProfile.getUserId(),
                                "Exit Func[MetaData.getContentBySubjectId(4)],the result is null or retList.size is not 2!retList"
                                        + EPGUtil.toString(retList));
            }
            return null;
        } else {
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(userProfile.getUserId(),
                        "Exit Func[MetaData.getContentBySubjectId(4)]! retList"
                                + EPGUtil.toString(retList));
            }
            return retList;
        }
    }

    public ArrayList getContentBySubjectId(String subjectId, int length,
            int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getContentBySubjectId]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter Func[MetaData.getContentBySubjectId(3)],Parameters:subjectId="
                            + subjectId
                            + "|length="
                            + length
                            + "|station=" + station);
        }
        // Default content types used when the caller gives none. The three-argument overload
        // differs from the four-argument one only in supplying this list.
        int[] contentTypes = new int[] { 2, 1,
                5,
                4, 0, 100,
                300 };
        CategoryBrowseContent cateBrowCont;
        cateBrowCont = new CategoryBrowseContent(request);

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getContentBySubjectId,subjectId:" + subjectId,
                    userProfile);
        }
        // As in the four-argument overload, the userProfile field is used for the lookup, not a
        // profile rebuilt from the request.
        ArrayList retList = (ArrayList) cateBrowCont.getContentByCategoryId(
                subjectId, length, station, userProfile, contentTypes);

        // Same two-element rule as the four-argument overload: any other size, or null, yields
        // null.
        if ((retList == null) || (retList.size() != 2)) {
            if (traceLogger.isTraceEnable()) {
                traceLogger
                        .trace(userProfile.getUserId(),
                                "Exit Func[MetaData.getContentBySubjectId(3)] retList is null or retList.size is not 2");
            }
            return null;
        } else {
            if (traceLogger.isTraceEnable()) {
                traceLogger
                        .trace(userProfile.getUserId(),
                                "Exit Func[MetaData.getContentBySubjectId(3)],the result is retList="
                                        + EPGUtil.toString(retList));
            }
            return retList;
        }
    }

    public int getSubTypeOrContent(String subjectId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getSubTypeOrContent()],Parameters:");
            sb.append(",subjectId = ").append(subjectId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getSubTypeOrContent]");
        }
        int result = 0;
        // "-1" is answered with 1 without consulting the bean, and returns before the exit trace,
        // so it never shows up in the exit log. A null subjectId does not match here and is handed
        // on to the bean.
        if ("-1".equals(subjectId)) {
            return 1;
        }

        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);
        UserProfile profile = new UserProfile(request);

        // Only reached for subjects other than "-1".
        result = cateBrowCont.getSubTypeOrContent(subjectId, profile);

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getSubTypeOrContent()],Result:");
            sb.append("result=").append(
                    EPGUtil.toString(Integer.valueOf(result)));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    public Map getProgDetailInfo(int progId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getProgDetailInfo");
            StringBuffer buffer = new StringBuffer();
            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(),
                    "Enter MetaData.getProgDetailInfo progId = " + progId);
        }

        UserProfile profile = new UserProfile(request);

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getProgDetailInfo,progId:" + progId, profile);
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);

        // The cast requires a HashMap from the bean; another Map type raises ClassCastException.
        HashMap result = (HashMap) chanBrowse.getProgDetailInfo(progId,
                profile);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("ProgDetailInfo" + result);
            EPGSysLogger.debug("Exit getProgDetailInfo");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(profile.getUserId(),
                    "Exit Func [MetaData.getProgDetailInfo],Result:"
                            + EPGUtil.toString(result));
        }
        return result;
    }
    
    public ArrayList getAbateFilms(int length, int station) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAbateFilms()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getAbateFilms]");
        }

        VodBrowseContent vodBrowseContent = new VodBrowseContent(request);

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getAbateFilms", userProfile);
        }

        // The first argument is passed as null. The profile here is the field and is used only for
        // the info log; the bean call receives no profile.
        return (ArrayList) vodBrowseContent.getAbateFilmsList(null, length, station);
    }

    public ArrayList getTodayFilms(int length, int station) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTodayFilms()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getTodayFilms]");
        }

        UserProfile userProfile = new UserProfile(request);
        VodBrowseContent vodBrowse = new VodBrowseContent(request);

        ArrayList retList = new ArrayList();

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getTodayFilms", userProfile);
        }
        // The bean's list replaces the empty list created above and is returned unchanged,
        // including null if the bean returns null.
        retList = vodBrowse.getTodayFilmsList(length, station, userProfile);

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getTodayFilms()],Result:");
            sb.append("retList =" + EPGUtil.toString(retList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        return retList;
    }

    @SuppressWarnings("rawtypes")
    @ParamIdentity({"length", "station"})
    public ArrayList getRecommendFilms(int length, int station) {
        if (EPGSysLogger.isDebug()) {
            // The argument array follows the order named in @ParamIdentity; keep the two in step
            // if the parameters change. The ints are autoboxed.
            String logString = logBuilder.buildMethodLog("getRecommendFilms", new Object[] {length, station});
            EPGSysLogger.debug(logString);
        }

        UserProfile userProfile = new UserProfile(request);
        VodBrowseContent vodBrowseContent = new VodBrowseContent();

        // The layout position is not a parameter. It is read from the system parameters on each
        // call.
        String position = CommonUtil.getDataSource().getSystemParam().getLayoutPositionName4OldData();
         
        return (ArrayList) vodBrowseContent.getRecommandFilmsList(length, position, station, userProfile);
    }
    
    @ParamIdentity({"userGroupId", "areaId", "position", "isexact", "length", "station"})
    public CategoryContentInfo getCategoryContent(String userGroupId, int areaId, String position, boolean isexact, int length, int station) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getCategoryContent()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",userGroupId=").append(userGroupId);
            sb.append(",areaId=").append(areaId);
            sb.append(",position=").append(position);
            sb.append(",isexact=").append(isexact);
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }

        if (EPGSysLogger.isDebug()) {
            // Arguments are listed in the same order as the @ParamIdentity names so the built log
            // pairs each name with its value.
            String logString = logBuilder.buildMethodLog("getCategoryContent",
                    new Object[] {userGroupId, areaId, position, isexact, length, station});
            EPGSysLogger.debug(logString);
        }

        VodBrowseContent vodBrowseContent = new VodBrowseContent(request);
        // The userProfile field is handed to the bean, while the area, group and position come
        // from the caller's arguments.
        return vodBrowseContent.getFirstPageVideo(length, station, position, areaId, userGroupId, isexact, userProfile);
    }

    public ArrayList getPosterFilms(int length, int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getPosterFilms]");
        }

        UserProfile userProfile = new UserProfile(request);
        // Area and user group are taken from the request-derived profile, and exact matching is
        // off. Use the five-argument overload to supply them explicitly.
        int areaId = userProfile.getAreaId();
        String userGroupId = userProfile.getUserGroupId();
        VodBrowseContent vodBrowse = new VodBrowseContent();

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getPosterFilms", userProfile);
        }

        // The exact-match flag is fixed to false on this path.
        return vodBrowse.getPosterFilmsList(length, station, false, areaId, userGroupId, userProfile);
    }
    
    @SuppressWarnings("rawtypes")
    @ParamIdentity({"userGroupId", "areaId", "isExact", "length", "station"})
    public ArrayList getPosterFilms(String userGroupId, int areaId, boolean isExact, int length, int station) {
        if (EPGSysLogger.isDebug()) {
            // Argument order matches the @ParamIdentity names.
            String logString = logBuilder.buildMethodLog("getPosterFilms",
                    new Object[] {userGroupId, areaId, isExact, length, station});
            EPGSysLogger.debug(logString);
        }

        UserProfile userProfile = new UserProfile(request);
        VodBrowseContent vodBrowseContent = new VodBrowseContent();

        // Unlike the two-argument overload, the area, group and exact flag come from the caller
        // instead of the profile.
        return vodBrowseContent.getPosterFilmsList(length, station, isExact, areaId, userGroupId, userProfile);
    }
    
    @SuppressWarnings("rawtypes")
    public ArrayList getAdvertisementList(int length, int station) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAdvertisementList()],Parameters:");
            sb.append("userIP=").append(this.userProfile.getStbIp());
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getAdvertisementList]");
        }

        VodBrowseContent vodBrowse = new VodBrowseContent();
        // Area and user group come from the userProfile field, not from the request, and the
        // exact-match flag is always false here.
        int areaId = userProfile.getAreaId();
        String userGroup = userProfile.getUserGroupId();

        // The trailing false is fixed on this path.
        return vodBrowse.getAdervtisementList(length, station, areaId, userProfile, userGroup, false);
    }

}
