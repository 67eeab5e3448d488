package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.bean.func.CategoryBrowseContent;
import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.func.VodBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.biz.chanBrower.ChanMetaDataService;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Facade for EPG page data. Each method logs entry and exit, then hands the work to a browse
 * helper. Some methods build a fresh UserProfile from the request; others read the userProfile
 * field. Trace lines always go under the field's user id.
 */
public class MetaData {
    private final TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * UserProfile对象
     */
    private UserProfile userProfile;

    private HttpServletRequest request;

    /**
     * Builds the parameter log strings for debug and trace output, tagged with MetaData.class.
     */
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory
            .getLogBuilder(MetaData.class);

    /**
     * EPG数据模块管理器 getRecChanListByTypeIdSH
     * 
     * @param typeId
     * @param length
     * @param station
     * @return
     */

    public List getRecChanListByTypeIdSH(String typeId, int length,
            int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getRecChanListByTypeIdSH]");
        }
        // The log string is built only when tracing is on, so the argument array and formatting
        // cost nothing otherwise. This trace uses the userProfile field because the local profile
        // is declared below it.
        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog(
                    "Enter MetaData.getRecChanListByTypeIdSH", new Object[] {
                            typeId, length, station });
            traceLogger.trace(this.userProfile.getUserId(), logString);
        }

        // From here on, userProfile names this request-built local, which shadows the field. Every
        // query parameter and the exit trace below use the local, not the field.
        UserProfile userProfile = new UserProfile(request);
        int lang = userProfile.getLang();
        String[] areaIds = userProfile.getRelationAreaIds();
        UserSubscribe subscribeList = userProfile.getSubscribeList();

        String userGroupId = userProfile.getUserGroupId();
        ParamsChanBrower paramsChanBrower = new ParamsChanBrower();
        paramsChanBrower.setCategoryId(typeId);
        paramsChanBrower.setLang(lang);
        paramsChanBrower.setAreaIds(areaIds);
        paramsChanBrower.setUserBizDomains(userProfile.getUserBizDomains());
        paramsChanBrower.setSubscribeList(subscribeList);
        paramsChanBrower.setUserGroupId(userGroupId);
        paramsChanBrower.setUserMultiMixStrategyId(userProfile
                                                .getUserMultiMixStrategyId());
        // Asks the factory for the TELE_SH variant of the channel service. The SH in the method
        // name refers to this.
        ChanMetaDataService chanBrowseInstance = BusinessFactory
                .getChanBrowseInstance(TeleVersion.TELE_SH, request);
        // SPIDs only need to be set before the query call below; setting them after getting the
        // service instance does not change the result.
        paramsChanBrower.setSPIDs(userProfile.getSPIDs());
        // This service takes station before length, the reverse of this method's own parameter
        // order.
        List result = chanBrowseInstance.getRecChanListByTypeId(
                paramsChanBrower, station, length);

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit Func [MetaData.getRecChanListByTypeIdSH],Result:"
                            + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * EPG数据模块管理器 getChanBill
     * 
     * @param progId
     * @return
     */
    @ParamIdentity("progId")
    public String[] getChanBill(int progId) {
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getChanBill",
                    new Object[] { progId });
            EPGSysLogger.debug(logString);
        }

        // The bill query uses this request-built profile, while the trace lines below log under
        // the field's user id.
        UserProfile profile = new UserProfile(request);
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getChanBill,progId:" + progId, profile);
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer message = new StringBuffer();
            message.append("[MetaData.getChanBill]Begin getChanBill,the channel id is "
                    + progId);
            traceLogger.trace(userProfile.getUserId(), message.toString());
        }
        String[] result = chanBrowse.getChanBill(progId, profile);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit getChanBill");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer message = new StringBuffer();
            message.append("[MetaData.getChanBill].End getChanBill");
            traceLogger.trace(userProfile.getUserId(), message.toString());
        }
        return result;
    }

    /**
     * EPG数据模块管理器 getServiceByProduct 通过产品ID获取服务信息
     * 
     * @param productID
     * @return
     */
    public ArrayList getServiceByProduct(String productID) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getServiceByProduct]");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getServiceByProduct()],Parameters:");
            sb.append(",productID = ").append(productID);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        // The result is cast to ArrayList. getServiceByProducts reads element 1 of this list as
        // the list of service maps.
        ArrayList resultList = (ArrayList) EPGUtil
                .getServiceMapListByProductId(productID);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getServiceByProduct()],resultList:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getServiceByProduct]");
        }
        return resultList;
    }

    /**
     * EPG数据模块管理器 getServiceByProducts 汇总各产品下的服务ID
     * 
     * @return
     */
    public Set getServiceByProducts(String[] productIDs) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getServiceByProducts()],Parameters:");
            sb.append(",productIDs = ").append(EPGUtil.toString(productIDs));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getServiceByProducts]");
        }
        // The entry trace and debug line above run before this check, so a null call is still
        // logged.
        if (null == productIDs) {
            return null;
        }

        List tmpList = null;
        List tmpServiceList = null;
        Map tmpMap = null;
        Set result = new HashSet();
        for (int i = 0; i < productIDs.length; i++) {
            tmpList = getServiceByProduct(productIDs[i]);
            // Element 1 of each product's result is expected to be a List of Maps. A null or empty
            // list adds nothing for that product.
            tmpServiceList = (List) tmpList.get(1);
            if (null != tmpServiceList && !tmpServiceList.isEmpty()) {
                for (int j = 0; j < tmpServiceList.size(); j++) {
                    tmpMap = (Map) tmpServiceList.get(j);
                    // Only the "SERVICEID" entry of each map is kept. If a map has no such key,
                    // null is added to the set once.
                    result.add(tmpMap.get("SERVICEID"));
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("result : " + result);
            EPGSysLogger.debug("Exit Func [getServiceByProducts]");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getServiceByProducts()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

   

    /**
     * EPG数据模块管理器 getContentByService
     * 
     * @param serviceID
     * @param contentType
     * @return
     */
    public ArrayList getContentByService(String serviceID, int contentType) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getContentByService()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",serviceID=").append(serviceID);
            sb.append(",contentType=").append(contentType);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getContentByService]");
        }
        // The helper takes an array of type strings, so the single int type is wrapped:
        // contentType 3 becomes {"3"}.
        String[] contentTypes = new String[] { String.valueOf(contentType) };
        CommonImplHelp help = CommonImplHelp.getInstance();
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getContentByService,serviceID:" + serviceID
                    + ",contentType:" + contentType, userProfile);
        }
        // Uses the userProfile field, not a request-built profile. The two -1 arguments are passed
        // through unchanged.
        List result = help.getContentByService(serviceID, contentTypes, -1, -1,
                userProfile);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getContentByService]");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getContentByService()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return (ArrayList) result;
    }

    /**
     * EPG数据模块管理器，委托 getSubTypeOrVod 处理
     * 
     * @param typeId
     * @return getAllSubTypeOrVod
     */
    public int getAllSubTypeOrVod(String typeId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAllSubTypeOrVod()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getAllSubTypeOrVod]");
        }
        return this.getSubTypeOrVod(typeId);
    }

    /**
     * EPG数据模块管理器，委托 getSubTypeOrChannel 处理
     * 
     * @param typeId
     * @return getAllSubTypeOrChannel
     */
    public int getAllSubTypeOrChannel(String typeId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAllSubTypeOrChannel()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getAllSubTypeOrChannel]");
        }
        return this.getSubTypeOrChannel(typeId);
    }

    /**
     * 根据节目外键标识获取节目详细信息
     * 
     * @param foreignSN
     *            节目外键标识
     * @param contentType
     * 
     * @return HashMap 节目详细信息
     */

    public HashMap getContentDetailInfoByForeignSN(String foreignSN,
            int contentType) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getContentDetailInfoByForeignSN]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter Func[MetaData.getContentDetailInfoByForeignSN()],Parameters:foreignSN="
                            + foreignSN + "|contentType=" + contentType);
        }
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getContentBySubjectId,foreignSN:" + foreignSN
                    + ",contentType:" + contentType, userProfile);
        }
        ChanBrowseContent chanBean = new ChanBrowseContent(request);

        // The detail lookup uses the userProfile field. The result is cast to HashMap.
        HashMap resultList = (HashMap) chanBean
                .getContentDetailInfoByForeignSN(foreignSN, contentType,
                        userProfile);
        if (traceLogger.isTraceEnable()) {
            traceLogger
                    .trace(userProfile.getUserId(),
                            "Exit Func[MetaData.getContentDetailInfoByForeignSN()],resultList="
                                    + EPGUtil.toString(resultList));
        }
        return resultList;
    }

    /**
     * 根据栏目ID分页获取录像列表
     * 
     * @param typeId
     *            栏目ID
     * @param length
     * @param station
     * @return ArrayList 录像列表
     */
    public ArrayList getRecordingBySubjectId(String typeId, int length,
            int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getRecordingBySubjectId");
            StringBuffer buffer = new StringBuffer();
            buffer.append("typeId=" + typeId);
            buffer.append("length=" + length).append(';');
            buffer.append("station=" + station).append(';');
            EPGSysLogger.debug(buffer.toString());
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getRecordingBySubjectId()],Parameters:");
            sb.append(",typeId = ").append(typeId);
            sb.append(",length = ").append(length);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        UserProfile profile = new UserProfile(request);
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);

        // ParamsPageQuery takes station first and length second, the reverse of this method's
        // parameter order.
        ArrayList result = (ArrayList) chanBrowse.getRecordingListByTypeId(
                typeId, new ParamsPageQuery(station, length), profile);

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getRecordingBySubjectId()],result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit getRecordingBySubjectId");
        }
        return result;
    }

    /**
     * 获取录像节目录制状态
     * 
     * @param recordingId
     *            录像节目的唯一标识
     * @return 录像的状态
     */
    public int getRecordingStatus(int recordingId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getRecordingStatus");
            StringBuffer buffer = new StringBuffer();
            buffer.append("RecordingId=" + recordingId);
            EPGSysLogger.debug(buffer.toString());
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getRecordingStatus()],Parameters:");
            sb.append(",recordingId = ").append(recordingId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        int result = chanBrowse.getRecordingStatusById(recordingId);

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getRecordingStatus()],result:");
            // The int is boxed so EPGUtil.toString can format it like the other results.
            sb.append("result=").append(EPGUtil.toString(Integer.valueOf(result)));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit getRecordingStatus)");
        }
        return result;
    }

    /**
     * 通过产品ID转换成产品名称
     * 
     * @param productId
     * @return String
     */
    public String getProductNameByProductId(String productId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getProductNameByProductId()],Parameters:");
            sb.append(",productId = ").append(productId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getProductNameByProductId]");
        }
        // This local shadows the field from here on. The product name is resolved in the request
        // profile's language, and the exit trace logs that profile's user id.
        UserProfile userProfile = new UserProfile(request);
        int lang = userProfile.getLang();
        String productName = EPGUtil.getProductNameByProductId(productId, lang);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb
                    .append("Exit Func [MetaData.getProductNameByProductId()],productName:");
            sb.append("productName=").append(EPGUtil.toString(productName));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return productName;
    }

    /**
     * 根据栏目ID分页获取子栏目列表，查询异常时返回空列表
     * 
     * @param typeId
     * @param length
     * @param station
     * @param subjectTypes
     * @param typeFlag
     * @return ArrayList 子栏目列表
     */
    @ParamIdentity( { "typeId", "length", "station", "subjectTypes", "typeFlag" })
    public ArrayList getTypeListByTypeId(String typeId, int length,
            int station, int[] subjectTypes, int typeFlag) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTypeListByTypeId()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            sb.append(",subjectTypes=").append(EPGUtil.toString(subjectTypes));
            sb.append(",typeFlag=").append(typeFlag);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder
                    .buildMethodLog("getTypeListByTypeId", new Object[] {
                            typeId, length, station, subjectTypes, typeFlag });
            EPGSysLogger.debug(logString);
        }
        UserProfile profile = new UserProfile(request);
        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);
        // Starts as an empty list so that if the lookup below throws, callers get an empty list,
        // not null.
        ArrayList retList = new ArrayList();
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getTypeListByTypeId,typeId:" + typeId
                    + ",subjectTypes:"
                    + CommonUtil.array2String(subjectTypes) + ",typeFlag:"
                    + typeFlag, profile);
        }
        // Any exception, including a failed cast of the result, is logged and swallowed. The empty
        // list from above is then returned.
        try {
            retList = (ArrayList) cateBrowCont
                    .getSubCategoryListByCategoryId(typeId, length, station,
                            subjectTypes, typeFlag, profile);
        } catch (Exception e) {
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [metaData.getTypeListByTypeId](5 Param) ");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb
                    .append("Exit Func [MetaData.getTypeListByTypeId()],Result:");
            sb.append("retList=" + EPGUtil.toString(retList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return retList;
    }

    /**
     * 根据castId查询详细信息
     * 
     * @param castId
     * @return HashMap 详细信息
     */
    public HashMap getCastDetailInfo(String castId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getCastDetailInfo()],Parameters:");
            sb.append("castId=").append(castId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func getCastDetailInfo()");
            EPGSysLogger.debug("The castId is " + castId);
        }
        // The helper is created with the request, but the language comes from the userProfile
        // field.
        VodBrowseContent vodBrowse = new VodBrowseContent(request);
        // The exit debug line is written before the lookup runs, since the lookup happens in the
        // return statement.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func getCastDetailInfo()");
        }
        return vodBrowse.getCastDetailInfo(castId, userProfile.getLang());
    }

    /**
     * 分页获取频道的录制节目单
     * 
     * @param channelId
     * @param length
     * @param station
     * @param status
     * @param date
     * @return
     */
    @ParamIdentity( { "channelId", "length", "station", "status", "date" })
    public ArrayList getChannelRecBill(int channelId, int length, int station,
            int status, String date) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getChannelRecBill");
            StringBuffer buffer = new StringBuffer();
            buffer.append("channelId=" + channelId).append(';');
            buffer.append("length=" + length).append(';');
            buffer.append("station=" + station).append(';');
            buffer.append("status=" + status).append(';');
            buffer.append("date=" + date);
            EPGSysLogger.debug(buffer.toString());
        }
        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog(
                    "Enter getChannelRecBill", new Object[] { channelId,
                            length, station, status, date });
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        UserProfile profile = new UserProfile(request);
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getChannelRecBill,channelID:" + channelId
                    + ",status:" + status + ",date:" + date, profile);
        }
        // Paging is given as ParamsPageQuery(station, length), the reverse of the parameter order
        // here. The last argument is passed as null.
        ArrayList result = (ArrayList) chanBrowse.getChannelRecBill(channelId,
                new ParamsPageQuery(station, length), status, date, profile,
                null);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit getChannelRecBill)");
        }
        if (traceLogger.isTraceEnable()) {
            // The exit trace uses the field's user id, while the query above used the
            // request-built profile.
            traceLogger.trace(this.userProfile.getUserId(),
                    "Exit getChannelRecBill" + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * 通过位置标识和内容类型获取相应内容信息
     * 
     * @param position
     * @param isSubject
     * @param layoutType
     * @param contentType
     * @param station
     * @param length
     * @return HashMap
     */
    public HashMap getLayoutContentByPosition(String position, int isSubject,
            int[] layoutType, int[] contentType, int station, int length) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getLayoutContentByPosition]");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func[MetaData.getLayoutContentByPosition],position=")
                    .append(position).append("|isSubject=").append(isSubject)
                    .append("|layoutType").append(
                            EPGUtil.toString(layoutType));
            sb.append("|contentType=").append(EPGUtil.toString(contentType))
                    .append("|station=").append(station).append("|length=")
                    .append(length);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        // Built without the request, unlike the other helpers here; the userProfile field is
        // passed to the call instead.
        VodBrowseContent vodBrowseContent = new VodBrowseContent();
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getLayoutContentByPosition,position:" + position
                    + ",isSubject:" + isSubject + ",layoutType:"
                    + CommonUtil.array2String(layoutType) + ",contentType:"
                    + CommonUtil.array2String(contentType), userProfile);
        }
        // This helper takes length before station, the reverse of the order used for
        // ParamsPageQuery elsewhere in this class.
        HashMap resultMap = vodBrowseContent.getLayoutContentMap(
                position, isSubject, length, station, layoutType, contentType,
                userProfile);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func[MetaData.getLayoutContentByPosition],")
                    .append("resultMap=").append(EPGUtil.toString(resultMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultMap;
    }


}
