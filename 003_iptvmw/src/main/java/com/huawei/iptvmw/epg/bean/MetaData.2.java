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
import com.huawei.iptvmw.epg.facade.metadata.DataCategoryImplHelp;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.ChannelBitRelation;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.LockItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * EPG API for metadata queries: the user's lock list, channel and VOD lists,
 * VAS and playbill categories, and program bills for the current request.
 */
public class MetaData
{
    /**
     * Used for tracing and, in several methods, as the profile given to the business calls. Other
     * methods build a fresh UserProfile from request instead.
     */
    private UserProfile userProfile;
    
    /**
     * Every browse helper and every fresh UserProfile in this class is built from this request.
     */
    private HttpServletRequest request;

    /**
     * 
     * Query the user's lock list.
     * 
     * @return lock list of the user
     */
    public ArrayList getUserChanLockInfo()
    {
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getUserChanLockInfo()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        HttpSession session = request.getSession();

        // The lock list comes from the profile stored in the session under "USERPROFILE", not from
        // the userProfile field used for tracing. If that attribute is missing, profile is null
        // and getLock throws NullPointerException.
        UserProfile profile = (UserProfile) session.getAttribute("USERPROFILE");

        // The result is cast to ArrayList below, so getLock must return an ArrayList or a
        // ClassCastException is thrown.
        List<LockItem> lockInfo = profile.getLock();

        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getUserChanLockInfo()],Result:");
            sb.append("lockInfo=" + EPGUtil.toString((ArrayList) lockInfo));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return (ArrayList) lockInfo;
    }

    /**
     * 
     * Query the list of movies by category.
     * 
     * @param typeId ID
     * @param length number of returned results
     * @param station starting index
     * @return list of videos
     */
    public ArrayList getVodListByTypeId(String typeId, int length, int station)
    {
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Enter func [MetaData.getVodListByTypeId],"
                    +"Parameters:typeId=" + typeId + ",length=" + length + ",station=" + station);
        }
        // -123 is passed on as the content type; apart from that this overload is the
        // four-argument one.
        return getVodListByTypeId(typeId, length, station, -123);
    }

    /**
     * 
     * Find a movie list based on the category ID and content type.
     * 
     * @param typeId category ID
     * @param length number of returned results
     * @param station starting index
     * @param contentType content type
     * @return list of videos
     */
    public ArrayList getVodListByTypeId(String typeId, int length, int station, int contentType)
    {
        String methodName = "getVodListByTypeId";
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[" + methodName + "]");
        }

        if(traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Enter func [MetaData.getVodListByTypeId],"
                    + "Parameters:typeId=" + typeId + ",length=" + length + ",station=" + station
                    + ",contentType=" + contentType);
        }
        
        VodBrowseContent vodBean = new VodBrowseContent(request);
        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog(methodName + ",typeId:" + typeId, userProfile);
        }

        ArrayList retList = vodBean
                .getVodListByTypeId(typeId, length, station, contentType, userProfile);
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Exit func [MetaData.getVodListByTypeId],return:" + EPGUtil.toString(retList));
        }
        return retList;
    }
    
    /**
     * 
     * Query the number of contents in a category whose start time begins with the given date.
     * <p>
     * @param typeId ID
     * @param date date prefix matched against the content start time
     * @return number of contents
     */
    public int getContentNumByTypeIdAndDate(String typeId, String date)
    {
        String methodName = "getVodNumByTypeIdAndDate";
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[" + methodName + "]");
        }
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Enter func [MetaData.getVodNumByTypeIdAndDate]," +
                    "Parameters:typeId=" + typeId + ",date=" + date);
        }
        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog(methodName + ",typeId:" + typeId, userProfile);
        }
        int contentNum = 0;
        Category category = (Category)RepositoryFactory.factory().getItem(typeId, Category.class);
        // A missing category, or one that fails the area, user group and business domain check,
        // returns 0 without querying any contents.
        if(null != category && EPGCommonCheck.checkCategory(category, userProfile.getRelationAreaIds(),
                                userProfile.getUserGroupId(), userProfile.getDataBizDomain())){
        Condition contentCond = Conditions.eqCondition("categoryId", typeId); 
        Condition groupCond = EPGUtil.buildContentGroupCond(userProfile.getUserGroupId());
        contentCond = Conditions.andCondition(contentCond, groupCond);
        Condition spIDCondition = EPGUtil.buildConditionOfSpIDs(userProfile.getDataBizDomain(),userProfile.getSPIDs(),"-1");
        // The SP ID condition is optional. When the builder returns null, only the category and
        // user group limit the query.
        if (null != spIDCondition)
        {
			contentCond = Conditions.andCondition(contentCond, spIDCondition);
		}

        // 调用业务接口获取栏目下的节目
        List retList=DataCategoryImplHelp.getInstance().getContentsList(contentCond, 0,-1, userProfile);
        if(CollectionUtils.isNotEmpty(retList)){
            // Element 1 of the result holds the content list; element 0 is not read here. A
            // non-empty result with only one element throws IndexOutOfBoundsException.
            List contentList = (List) retList.get(1);
            if(CollectionUtils.isNotEmpty(contentList)){
                for (int i = 0; i < contentList.size(); i++) {
                    Content content = (Content)contentList.get(i);
                    String startTime = content.getStartTime();
                    if(StringUtils.isNotEmpty(startTime)){
                        // This is a plain string prefix test on the start time. A shorter date
                        // matches more contents, and an empty date counts every content that has a
                        // start time. Contents without a start time are never counted. A null date
                        // throws NullPointerException once any content has a start time.
                        if(startTime.startsWith(date)){
                            contentNum++;
                        }
                    }
                }
            }
        }
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Exit func [MetaData.getContentNumByTypeIdAndDate]," +
                    "return:" + contentNum);
        }
        return contentNum;
        }
        else
        {
            if(traceLogger.isTraceEnable()){
                traceLogger.trace(userProfile.getUserId(), "category is invalid");
            } 
            return contentNum;
        }
    }

    /**
     * 
     * Find the channels of a category.
     * 
     * @param typeId category ID
     * @param length number of channels
     * @param station starting index
     * @return channel list, or null if the result is not a two-element list
     */
    public ArrayList getChannelListByTypeId(String typeId, int length, int station)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getChannelListByTypeId]");
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // The query profile is built fresh from the request, not taken from the userProfile field.
        final UserProfile profile = new UserProfile(request);
        final ParamsPageQuery pageQuery = new ParamsPageQuery(station, length);
        // ParamsPageQuery takes the starting index first and the length second, the reverse of
        // this method's own parameter order.
        final ArrayList retList = (ArrayList) chanBrowse.getChannelListByCategoryId(typeId, profile, pageQuery);

        // Null, and any list that does not have exactly two elements, reach the caller as null.
        if (null == retList || retList.size() != 2)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Bad result list !!! ");
                EPGSysLogger.debug("Exit interface[getChannelListByTypeId]");
            }
            return null;
        }
        return retList;
    }
    
    /**
     * Finds the channels of a category through the TELE_SH channel browse service. Language,
     * areas, business domains, subscriptions, user group and SP IDs are copied from a profile
     * built from the request. The service result is cast to ArrayList, so it must be an ArrayList
     * or null.
     */
    public ArrayList getChanListByTypeIdSH(String typeId, int length, int station) throws Exception
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getChanListByTypeIdSH]");
        }
        // This local profile hides the userProfile field for the rest of the method.
        UserProfile userProfile = new UserProfile(request);
        final ParamsChanBrower paramsChanBrower = new ParamsChanBrower();
        paramsChanBrower.setLang(userProfile.getLang());
        paramsChanBrower.setAreaIds(userProfile.getRelationAreaIds());
        paramsChanBrower.setUserBizDomains(userProfile.getUserBizDomains());
        paramsChanBrower.setSubscribeList(userProfile.getSubscribeList());
        paramsChanBrower.setCategoryId(typeId);
        paramsChanBrower.setUserGroupId(userProfile.getUserGroupId());
        paramsChanBrower.setSPIDs(userProfile.getSPIDs());
        final ChanMetaDataService chanBrowseInstance = 
            BusinessFactory.getChanBrowseInstance(TeleVersion.TELE_SH, request);
        // The service takes station before length, the reverse of this method's parameter order.
        final List result = chanBrowseInstance.getChannelListByCategoryId(paramsChanBrower, station, length);
        
        return (ArrayList) result;
    }
    

    /**
     * 
     * Find a list of all VAS channels.
     * 
     * @return list of VAS channels
     */
    public ArrayList getVasChannelInfoList()
    {
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getVasChannelInfoList()],Parameters:");
            // The entry trace uses the userProfile field. From the local declaration below, the
            // profile built from the request hides it, so the exit trace carries that profile's
            // user ID.
            sb.append("userIP=").append(this.userProfile.getStbIp());
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getVasChannelInfoList]");
        }
        UserProfile userProfile = new UserProfile(request);
        final ChanMetaDataService chanBrowseInstance = 
            BusinessFactory.getChanBrowseInstance(TeleVersion.TELE_SH, request);
        LogUtil.infoLog("getVasChannelInfoList", userProfile);
        ArrayList retList = chanBrowseInstance.getVasChannelInfoList(userProfile);
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getVasChannelInfoList()],Result:");
            sb.append("retList=" + EPGUtil.toString(retList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return retList;
    }

    /**
     * 
     * Query the subcategories or VAS contents of a category.
     * 
     * @param typeId category ID
     * @return result of the category browse
     * @throws Exception if the query fails
     */
    public int getAllSubTypeOrVas(String typeId) throws Exception
    {
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAllSubTypeOrVas()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getAllSubTypeOrVas]");
        }
        int result = 117506048;
        CategoryBrowseContent vodBean = new CategoryBrowseContent(request);
        Set<Integer> subjectTypeSet = new HashSet<Integer>();
        // The set holds 100 and 9999, and 100 is also passed on its own together with VAS.class.
        // getAllSubTypeOrPlayBill uses the same pattern with 300 and Playbill.class, so each pair
        // must change together.
        subjectTypeSet.add(100);
        subjectTypeSet.add(9999);
        result = vodBean.getAllSubTypeOrContent(typeId, userProfile, subjectTypeSet, 100, VAS.class);
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getAllSubTypeOrVas()],Result:");
            sb.append("result=").append(result);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * 
     * Query the subcategories or playbills of a category.
     * 
     * @param typeId target category ID
     * @return result of the category browse
     * @throws Exception if the query fails
     */
    public int getAllSubTypeOrPlayBill(String typeId) throws Exception
    {
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAllSubTypeOrPlayBill()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getAllSubTypeOrPlayBill]");
        }
        int result = 117506048;
        CategoryBrowseContent chanBean = new CategoryBrowseContent(request);
        Set<Integer> subjectTypeSet = new HashSet<Integer>();
        // The set holds 300 and 9999, and 300 is also passed on its own together with
        // Playbill.class, matching the pattern in getAllSubTypeOrVas.
        subjectTypeSet.add(300);
        subjectTypeSet.add(9999);
        result = chanBean.getAllSubTypeOrContent(typeId, userProfile, subjectTypeSet, 300,
                Playbill.class);
        
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getAllSubTypeOrPlayBill()],Result:");
            sb.append("result=").append(result);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * 
     * Query the value of a subclass under a category or the index value of a movie.
     * 
     * @param typeId category ID
     * @return index value
     */
    public int getSubTypeOrVod(String typeId)
    {
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getSubTypeOrVod()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getSubTypeOrVod]");
        }
        int result = 0;

        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("#####getSubTypeOrVod begin" + StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
        }
        result = cateBrowCont.getSubTypeOrVod(typeId, userProfile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("#####getSubTypeOrVod end" + StringDateUtil.getTodaytimeString("yyyyMMddhhmmss")
                    + " RESULT = " + result);
        }
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getSubTypeOrVod()],Result:");
            sb.append("result=").append(result);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * 
     * Query the index value of a subclass under a category or a channel.
     * 
     * @param typeId target category ID
     * @return index value
     */
    public int getSubTypeOrChannel(String typeId)
    {
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getSubTypeOrChannel()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getSubTypeOrChannel], typeId=" + typeId);
        }
        int result = 0;
        CategoryBrowseContent cateBean = new CategoryBrowseContent(request);
        result = cateBean.getSubTypeOrChannel(typeId, userProfile);
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getSubTypeOrChannel()],Result:");
            sb.append("result=").append(result);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * 该EPG API类所使用的日志管理器
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    
    /**
     * Parameter log builder.
     */
    private MethodParamLogBuilder logBuilder = 
        MethodParamLogFactory.getLogBuilder(MetaData.class);
    
    /**
     * 
     * Query the program bill.
     * 
     * @param progId channel ID
     * @return program bill as a string array
     */
    public String[] getProgBill(int progId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getProgBill(int progId)");
            StringBuffer buffer = new StringBuffer();
            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Enter MetaData.getProgBill progId = " + progId);
        }
        final UserProfile profile = new UserProfile(request);
        String methodName = "getProgBill";
        // This log runs before any channel substitution, so it always records the progId the
        // caller asked for.
        LogUtil.infoLog(methodName + ",progId:" + progId, profile);
        // The substitution happens only when bossEnable is exactly 2 and the user group number is
        // "8888". If no relation is stored for the channel, progId is left unchanged.
        int bossEnable = CommonUtil.getDataSource().getSystemParam().getBossEnable();
        // for user group 8888, replace the channel ID by its related high bit-rate channel ID
        if(bossEnable == 2){
            String userGroupNMB = profile.getUserGroupNMB();
            if(!StringUtils.isEmpty(userGroupNMB) && userGroupNMB.equals("8888")){
                ChannelBitRelation channelBitRelation = 
                    (ChannelBitRelation)CommonUtil.getDataSource().getItemActually(String.valueOf(progId), ChannelBitRelation.class);
                if(channelBitRelation != null){
                    // Integer.parseInt throws NumberFormatException unless the related high
                    // bit-rate ID is a decimal integer, so any relation found must hold a numeric
                    // ID. From here on the bill lookup and the exit trace use the replaced ID. The
                    // info log above still shows the requested one.
                    progId = Integer.parseInt(channelBitRelation.getHighBitID());
                }
            }
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        String[] result = chanBrowse.getProgBill(progId, profile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getProgBill(int progId)");
        }
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(profile.getUserId(), "Exit Func [MetaData.getProgBill],Result:" 
                    + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * 
     * Query the program bill for an input time distance from the current time.
     * 
     * @param progId channel ID
     * @param distance time
     * @param statusFlag status of the current program
     * @param startTime query start date, the current time if null
     * @return program bill list
     */
    @ParamIdentity({"progId","distance","statusFlag","startTime"})
    public String[] getPlayBill(int progId, int distance, int statusFlag, String startTime)
    {
        if(traceLogger.isTraceEnable()){
            // The argument array is in the same order as the names in @ParamIdentity. Keep both
            // aligned when a parameter is added or moved.
            String logString = logBuilder.buildMethodLog("Enter MetaData.getPlayBill", new Object[]{progId, 
                    distance, statusFlag, startTime});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        if (EPGSysLogger.isDebug())
        {
            StringBuilder buffer = new StringBuilder(
                    "Enter getPlayBill(progId, distance, statusFlag, startTime)");
            buffer.append(" progId=" + progId);
            buffer.append(" distance=" + distance);
            buffer.append(" statusFlag=" + statusFlag);
            buffer.append(" startTime=" + startTime);
            EPGSysLogger.debug(buffer.toString());
        }
        final UserProfile profile = new UserProfile(request);
        UserSubscribe subscribe = profile.getSubscribeList();
        int lang = profile.getLang();
        String loginOccasion = profile.getLoginOccasion();

        String methodName = "getPlayBill";
        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog(methodName + ",progId:" + progId, profile);
        }
        if (startTime == null)
        {
            // Only null is replaced, by the current time formatted yyyyMMddHHmmss with a 24-hour
            // hour. An empty string is passed on as is.
            startTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        String[] result = chanBrowse.getPlayBill(progId, lang, subscribe,
                loginOccasion, startTime, distance, statusFlag);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getPlayBill(progId, distance, statusFlag, startTime)");
        }
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(profile.getUserId(), "Exit Func [MetaData.getPlayBill],Result:" + EPGUtil.toString(result));
        }

        return result;
    }

    /**
     * 
     * Query the program bill of a specific day.
     * 
     * @param progId ID of the program to be queried
     * @param date query date
     * @return program bill list
     */
    @ParamIdentity({"progId","date"})
    public String[] getProgBill(int progId, String date)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getProgBill(int progId, String date)");
            StringBuffer buffer = new StringBuffer();
            buffer.append("progId=" + progId).append(';');
            buffer.append("date=" + date);
            EPGSysLogger.debug(buffer.toString());
        }
        
        if(traceLogger.isTraceEnable()){
            // The array order matches the @ParamIdentity names progId, date.
            String logString = logBuilder.buildMethodLog("Enter MetaData.getProgBill", new Object[]{progId, date});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        
        final UserProfile profile = new UserProfile(request);
        String methodName = "getProgBill";
        LogUtil.infoLog(methodName + ",progId:" + progId + ",date:" + date, profile);
        //校验bossEnable
        int bossEnable = CommonUtil.getDataSource().getSystemParam().getBossEnable();
        // for user group 8888, replace the channel ID by its related high bit-rate channel ID
        if(bossEnable == 2){
            String userGroupNMB = profile.getUserGroupNMB();
            if(!StringUtils.isEmpty(userGroupNMB) && userGroupNMB.equals("8888")){
                ChannelBitRelation channelBitRelation = 
                    (ChannelBitRelation)CommonUtil.getDataSource().getItemActually(String.valueOf(progId), ChannelBitRelation.class);
                if(channelBitRelation != null){
                    // As in getProgBill(int): the related ID must be numeric, and only the lookup
                    // and exit trace see the replaced value.
                    progId = Integer.parseInt(channelBitRelation.getHighBitID());
                }
            }
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // The date is passed on unchanged. Unlike startTime in getPlayBill, a null date is not
        // defaulted.
        String[] result = chanBrowse.getProgBill(progId, date, profile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getProgBill(int progId, String date)");
        }
        if(traceLogger.isTraceEnable()){
            traceLogger.trace(profile.getUserId(), "Exit Func [MetaData.getProgBill],Result:" + EPGUtil.toString(result));
        }
        return result;
    }
}
