package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.func.DJBrowseContent;
import com.huawei.iptvmw.epg.bean.func.VodBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.facade.bean.info.Area;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Looks up area, channel, program and exam information through the browse helpers.
 */
public class MetaData
{
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    private HttpServletRequest request;
    private UserProfile userProfile;

    /**
     * @function: getForeignAreaId 
     * @description: 获取Sn
     * @param areaId
     */
    public String getForeignAreaId(int areaId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getForeignAreaId]");
        }
        if (traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getForeignAreaId()],areaId="+areaId); 
        }
        // The numeric area id is turned into its string form to serve as the data-source key, for
        // example 310 becomes "310".
        Area area =  (Area)CommonUtil.getDataSource().getItem(String.valueOf(areaId),Area.class);
        if(area!=null)
        {
            if (traceLogger.isTraceEnable())
            {
                this.traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getForeignAreaId()],area="
                        +EPGUtil.toString(area)); 
            }
            return area.getForeignSn();
        }else
        {
            if (traceLogger.isTraceEnable())
            {
                this.traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getForeignAreaId()],area is null"); 
            }
            // An unknown area id yields the empty string rather than null.
            return "";
        }
    }
    
    public String getChannelCodeById(int channelId)
    {
        if (EPGSysLogger.isDebug()) { 
            EPGSysLogger.debug("Call interface[getChannelCodeById]");
        }
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Enter getChannelCodeById channelId= "+channelId); 
        }
        HashMap tmpchannelTbale = getChannelInfo(String.valueOf(channelId));
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Enter getChannelCodeById CODE= "+EPGUtil.toString(tmpchannelTbale.get("CODE"))); 
        }
        // The channel code is read from the "CODE" key. The map returned by getChannelInfo is used
        // without a null check, both here and in the trace above.
        return (String)tmpchannelTbale.get("CODE");
    }
    
    public String getChannelCodeByIndex(int channelIndex)
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getChannelCodeByIndex]");
        }
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Enter MetaData.getChannelCodeByIndex channelIndex = " + channelIndex); 
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(this.request);        
        // This method builds a fresh UserProfile from the request instead of using the userProfile
        // field. The multi-mix strategy id is therefore read from the current request.
        UserProfile profile = new UserProfile(this.request);
        Condition condition = null;
        // A system parameter value of exactly 1 means channels are arranged per user strategy, so
        // the index is looked up within the user's multi-mix strategy. Any other value uses the
        // plain channel index.
        if (1 == CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel())
        { 
            int userMultiMixStrategyId = profile.getUserMultiMixStrategyId();
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiMixStrategyId);
            }
            if (this.traceLogger.isTraceEnable())
            {
                this.traceLogger.trace(profile.getUserId(), "getChannelCodeByIndex userMultiMixStrategyId = " + userMultiMixStrategyId); 
            }
            Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);
            // condition is still null at this point, so this first andCondition joins null with
            // the strategy condition. The final filter is strategyIDs AND contentIndex, while the
            // other branch matches on channelIndex alone.
            condition = Conditions.andCondition(condition, strategyIDsCon);
            condition = Conditions.andCondition(condition, Conditions.eqCondition("contentIndex", String.valueOf(channelIndex)));  
        }
        else
        {
            condition = Conditions.eqCondition("channelIndex", String.valueOf(channelIndex));
        }
        Map result = (HashMap)chanBrowse.getChanDetail(condition,profile);
        if (this.traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(profile.getUserId(), "Exit Func [MetaData.getChannelCodeByIndex],result:"+EPGUtil.toString(result.get("CODE"))); 
        }
        // The code is read from the "CODE" key of the detail map, which is dereferenced without a
        // null check.
        return (String)result.get("CODE");
    }
    
    
    /**
     * @function: getLastChannelNum 
     * @description: 得到跳转的频道号
     * @param lastChannelNum
     * @param mode
     */
    public int getLastChannelNum(int lastChannelNum,int mode)
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getLastChannelNum]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getLastChannelNum],lastChannelNum=" + lastChannelNum + "|mode=" + mode);
        }
        // -1 is the result when no channel is found. It is returned when getLastPlayChannel yields
        // null, when the id is not numeric, or when any exception is thrown inside the try block.
        int returnValue = -1;
        try
        {
            ChanBrowseContent chanBrowse = new ChanBrowseContent(this.request);
            String channelId = chanBrowse.getLastPlayChannel(String.valueOf(lastChannelNum), mode, this.userProfile);
            if (channelId != null)
            {
                // The channel id comes back as a String. A value such as "12a" throws
                // NumberFormatException, which the catch block below turns into -1.
                returnValue = Integer.parseInt(channelId);
            }
        }
        catch (Exception e)
        {
            EPGSysLogger.error("Error occurred while parse channelid in DirectPlay.");
            returnValue = -1;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("returnValue = " + returnValue);
        }
        if(traceLogger.isTraceEnable())
        {
            traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getLastChannelNum],returnValue="+returnValue); 
        }
        return returnValue;
    }
    
    public HashMap getChannelProgInfo(int channelID,String currTime)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getChannelProgInfo");
            StringBuffer buffer = new StringBuffer();
            buffer.append("channelID="+channelID);
            EPGSysLogger.debug(buffer.toString());
        }
        // The program query uses a profile built from the request, not the userProfile field.
        // currTime is written only to the logs.
        UserProfile profile = new UserProfile(request);
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        if (EPGSysLogger.isInfo()){LogUtil.infoLog("getChannelProgInfo,channelID:"+channelID+",currTime:"+currTime, profile);}
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(profile.getUserId(), "Enter Func[MetaData.getChannelProgInfo],channelID="+channelID+"currTime="+currTime); 
        }
        HashMap result = (HashMap)chanBrowse.getChannelProgInfo(channelID,profile);
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getChannelProgInfo");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(profile.getUserId(), "Exit Func[MetaData.getChannelProgInfo]"+EPGUtil.toString(result)); 
        }
        return result;
    }
    
    public HashMap getRecordProgInfo(int progID)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getRecordProgInfo");
            StringBuffer buffer = new StringBuffer();
            buffer.append("progID="+progID);
            EPGSysLogger.debug(buffer.toString());
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getRecordProgInfo()],Parameters:");
            sb.append(",progID = "+progID);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        // The query runs with a profile built from the request, while the trace lines use the
        // userProfile field. When tracing is enabled, both must be available.
        UserProfile profile = new UserProfile(request);
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        HashMap result = (HashMap)chanBrowse.getRecordProgInfo(progID, profile);
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getRecordProgInfo()],result:");
            sb.append("result="+EPGUtil.toString(result));
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getRecordProgInfo");
        }
        return result;
    }
    
    public ArrayList getChannelListInfo()
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getChannelListInfo]");
        }
        // Unlike the channel-program methods, this one uses the session userProfile field for both
        // the query and the logging.
        UserProfile profile = this.userProfile;
        ChanBrowseContent chanBrowse = new ChanBrowseContent(this.request);
        if(traceLogger.isTraceEnable())
        {
            traceLogger.trace(profile.getUserId(), "Enter MetaData.getChannelListInfo"); 
        }
        if (EPGSysLogger.isInfo()){LogUtil.infoLog("getChannelListInfo", profile);}
        List sorceList = chanBrowse.getChannelListHWCTC(profile);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(profile.getUserId(), "Exit Func [MetaData.getChannelListInfo],Result:"+EPGUtil.toString(sorceList)); 
        }
        // The cast requires getChannelListHWCTC to return an ArrayList. Any other List type throws
        // ClassCastException.
        return (ArrayList)sorceList;
    }
    
    public HashMap getExamPaperDetailInfo(int examPaperId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getExamPaperDetailInfo]");
        }
        if (traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getExamPaperDetailInfo()],examPaperId="+examPaperId); 
        }
        // Language, login occasion and relation area ids all come from the session profile and
        // scope the exam paper lookup.
        int lang = this.userProfile.getLang();
        DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
        String loginOccasion = this.userProfile.getLoginOccasion();
        String areaIds[] = this.userProfile.getRelationAreaIds();
        
        if (traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "[MetaData.getExamPaperDetailInfo()],examPaperId="+examPaperId+"|loginOccasion="
                    +loginOccasion+"|areaIds="+EPGUtil.toString(areaIds)+"|lang="+lang); 
        }
        
        HashMap result = new HashMap();
         result = djBrowseContentNew.getExamPaperDetailInfo(examPaperId,areaIds,loginOccasion,lang);
         
         if (traceLogger.isTraceEnable())
         {
             this.traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getExamPaperDetailInfo()],result="
                     +EPGUtil.toString(result)); 
         }
         
        return result;
    }
    
    public HashMap getExamQuestionsDetailInfo(int examQuestionsId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getExamQuestionsDetailInfo]");
        }
        if (traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getExamQuestionsDetailInfo()],examQuestionsId="+examQuestionsId); 
        }
        // The question lookup is scoped by the session profile's language and relation areas.
        // Login occasion is not used here.
        int lang = this.userProfile.getLang();
        DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
        String areaIds[] = this.userProfile.getRelationAreaIds();
        
        HashMap map = new HashMap();
        if (traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "[MetaData.getExamQuestionsDetailInfo()],examQuestionsId="+examQuestionsId+"|areaIds="
                    +EPGUtil.toString(areaIds)+"|lang="+lang); 
        }
        
        map = djBrowseContentNew.getExamQuestionsDetailInfo(examQuestionsId,areaIds,lang);
        
        if (traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getExamQuestionsDetailInfo()],map="
                    +EPGUtil.toString(map)); 
        }
        
        return map;
    }
    
    /**
     * @function: buildTestPaperByExamPaperId 
     * @description: 跟据试卷ID动态生成题
     * @param examPaperId
     */
    public ArrayList buildTestPaperByExamPaperId(int examPaperId)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.buildTestPaperByExamPaperId()],Parameters:");
            sb.append("userIP="+userProfile.getStbIp());
            sb.append(",examPaperId="+examPaperId);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[buildTestPaperByExamPaperId]");
        }
        ArrayList resultList = new ArrayList();
        DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
        String areaIds[] = this.userProfile.getRelationAreaIds();
        // Only the relation areas of the session user are passed. The result must be an ArrayList
        // for the cast to succeed.
        resultList = (ArrayList)djBrowseContentNew.buildTestPaperByExamPaperId(examPaperId,areaIds);
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.buildTestPaperByExamPaperId()],Result:");
            sb.append("resultList="+EPGUtil.toString(resultList));
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        return resultList;
    }
    
    public ArrayList getExamQuestionsList(int examPaperId,int themeType,int questionType,int length,int station)
    {
        if (EPGSysLogger.isDebug()){ EPGSysLogger.debug("Call interface[getExamQuestionsList]");}
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb  = new StringBuffer();
            sb.append("Enter Func[MetaData.getExamQuestionsList()],examPaperId=").append(examPaperId);
            sb.append("|themeType=").append(themeType).append("|questionType=").append(questionType);
            sb.append("|length=");
            sb.append(length).append("|station=").append(station);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString()); 
        }
        DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
        String areaIds[] = this.userProfile.getRelationAreaIds();
        List resultlist = new ArrayList();  
        if (traceLogger.isTraceEnable()){
            StringBuffer sb  = new StringBuffer();
            sb.append("Enter Func[MetaData.getExamQuestionsList()],examPaperId=").append(examPaperId);
            sb.append("|themeType=").append(themeType).append("|questionType=").append(questionType);
            sb.append("|length=");
            sb.append(length).append("|station=").append(station);
            // This second entry trace repeats the parameters and adds the relation area ids, which
            // are resolved only after the first trace.
            sb.append("|areaIds").append(StringUtil.arraysToString(areaIds));
            traceLogger.trace(this.userProfile.getUserId(), sb.toString()); 
        }
        // length is passed before station here. The result is cast to ArrayList on return.
        resultlist = djBrowseContentNew.getExamQuestionsList(examPaperId,themeType,questionType,length,station,areaIds);
        
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb  = new StringBuffer();
            sb.append("Enter Func[MetaData.getExamQuestionsList()],resultlist=").append(EPGUtil.toString(resultlist));
            traceLogger.trace(this.userProfile.getUserId(), sb.toString()); 
        }
        
        return (ArrayList)resultlist;
    }
    
    public ArrayList getExamPaperListByTypeId(String typeId ,int length,int station)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getExamPaperListByTypeId]");
        }
        if (traceLogger.isTraceEnable())
        {
            this.traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getExamPaperListByTypeId()],typeId="
                    +typeId+"|length="+length+"|station="+station); 
        }
        List result = new ArrayList();
        // A null or empty typeId skips the query and returns an empty ArrayList, never null.
        if(null != typeId && 0!=typeId.length())
        {
            int lang = this.userProfile.getLang();
            DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
            String areaIds[] = this.userProfile.getRelationAreaIds();
            if (traceLogger.isTraceEnable())
            {
                this.traceLogger.trace(this.userProfile.getUserId(), "[MetaData.getExamPaperListByTypeId()],typeId="+typeId+"|lang="+lang
                        +"|station="+station+"|length="+length+"areaIds="+EPGUtil.toString(areaIds)); 
            }
            // This helper takes station before length, which is the opposite of
            // getExamQuestionsList. The arguments are passed in the order DJBrowseContent expects.
            result = (ArrayList) djBrowseContentNew.getExamPaperListByTypeId(typeId, lang, station, length,areaIds);
            if (traceLogger.isTraceEnable())
            {
                this.traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getExamPaperListByTypeId()],result="+EPGUtil.toString(result)); 
            }
            return (ArrayList)result;
        }else
        {
            if (traceLogger.isTraceEnable())
            {
                this.traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getExamPaperListByTypeId()],typeId is null or type is emputy! typeId="
                        +typeId+"|result="+EPGUtil.toString(result)); 
            }
            return (ArrayList)result;
        }
    }
    
    /**
     * @function: getHotFilmListByTypeId 
     * @description: 查询子栏目的文件列表
     * @param typeId
     * @param station：从第几个文件开始查询
     * @param length：查询几个文件
     */
    public ArrayList getHotFilmListByTypeId(String typeId, int station, int length )
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getHotFilmListByTypeId]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getHotFilmListByTypeId(3)],typeId=" + typeId + "|station=" + station + "|length=" + length);
        }
        // The relation area ids always come from the session profile. To query a specific area,
        // use the four-argument overload.
        String [] areaIds = this.userProfile.getRelationAreaIds();
        VodBrowseContent vodBrowseContent = new VodBrowseContent();
        List resultlist = new ArrayList();
        // This method takes station before length, but getHotFilmsList receives them in the order
        // length, station. Keep that order if the call is edited.
        resultlist = vodBrowseContent.getHotFilmsList(typeId,length,station,areaIds,userProfile);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(), "Exit Func[MetaData.getHotFilmListByTypeId(3)],resultlist=" + EPGUtil.toString(resultlist));
        }
        return (ArrayList)resultlist;
    }
    
    /**
     * @function: getHotFilmListByTypeId 
     * @description: 根据栏目ID，取该栏目的文件列表
     * @param typeId 栏目ID
     * @param station 开始位置
     * @param length 取的数据长度
     * @param area 区域ID，-10 表示取用户的关联区域
     */
    public ArrayList getHotFilmListByTypeId(String typeId, int station, int length,int area)
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getHotFilmListByTypeId]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getHotFilmListByTypeId(4)],typeId=" + typeId + "|station=" + station + "|length="
                    +length+"|area="+area);
        }
        String areaIds[] = null;
        // The value -10 selects the session user's relation areas, as the Javadoc states. Any
        // other value is treated as an explicit area id, for example 25 becomes "25".
        if(area==-10)
        {
            areaIds = this.userProfile.getRelationAreaIds();
        }
        else
        {
            String areaId = String.valueOf(area);
            // typeId must not be null here, since equals is called on it whenever area is not -10.
            // A typeId of "-1" combined with an area that EPGUtil.isDJUser accepts limits the
            // search to that one area instead of its related areas.
            if(typeId.equals("-1")&&EPGUtil.isDJUser(areaId))//栏目为-1且为DJ用户区域时只查该区域
            {
               areaIds = new String [1]; 
               areaIds[0] = areaId;
            }else 
            {
                // Any explicit area other than the DJ single-area case above is expanded into its
                // related areas.
                areaIds = EPGUtil.getRelationAreas(String.valueOf(area));
            }
        }
        VodBrowseContent vodBrowseContent = new VodBrowseContent();
        List resultList = new ArrayList();
        // As in the three-argument overload, length is passed before station.
        resultList = vodBrowseContent.getHotFilmsList(typeId,length,station,areaIds,userProfile);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(), "Enter Func[MetaData.getHotFilmListByTypeId(4)],resultList=" + EPGUtil.toString(resultList));
        }
        return (ArrayList)resultList;
    }
    
    public HashMap getAllContentBySubjectId(String subjectId,int [] contentTypes,int flag)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAllContentBySubjectId()],Parameters:");
            sb.append("userIP="+userProfile.getStbIp());
            sb.append(",subjectId="+subjectId);
            sb.append(",contentTypes="+EPGUtil.toString(contentTypes));
            sb.append(",flag="+flag);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getAllContentBySubjectId]");
        }
        DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
        
        // The result of DJBrowseContent is returned unchanged, with no exit trace. contentTypes
        // and flag are passed through as given.
        return djBrowseContentNew.getAllContentBySubjectId(subjectId,contentTypes,flag,userProfile);
    }
    
    /**
     * @function: getRelationByAreaId 
     * @description: 取关联关系
     * @param areaId
     */
    public ArrayList getRelationByAreaId(int areaId)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getRelationByAreaId()],Parameters:");
            sb.append("userIP="+userProfile.getStbIp());
            sb.append(",areaId="+areaId);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        ArrayList resultList = new ArrayList();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getRelationByAreaId]");
        }
        DJBrowseContent djBrowseContent = DJBrowseContent.getInstance();
        // The lookup uses only areaId, not the user's relation areas. The result must be an
        // ArrayList for the cast.
        resultList = (ArrayList)djBrowseContent.getRelationByAreaId(areaId);
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getRelationByAreaId()],Result:");
            sb.append("resultList="+EPGUtil.toString(resultList));
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        return resultList;
    }
}
