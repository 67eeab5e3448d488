/*
 * Serves exam, area, user-question history, category and grouped-content requests for the EPG
 * layer from one shared instance created at class initialization. Public methods build Condition
 * trees and hand them to DJImplHelp, DataCategoryImplHelp or the repository from
 * CommonUtil.getDataSource. Private builders then turn the returned domain objects into maps keyed
 * by upper-case field names. Several list results share one shape: a two-element list whose first
 * element is a count map and whose second is the records. Methods that call the ACS first ask
 * EPGControlParam whether that server is refused; after the call they either clear its failure
 * count or mark it abnormal, depending on the result code.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.metadata.DJImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataCategoryImplHelp;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.facade.bean.info.Area;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.ExamPaper;
import com.huawei.iptvmw.facade.bean.info.ExamQuestion;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserQuestion;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/***************************************************************************************************
 * Desc         : 浏览内容通类。
 * PackageName  : com.huawei.iptvmw.epg.bean.func
 ***************************************************************************************************/
public final class DJBrowseContent
{
    /**
     * traceLogger
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * DJBrowseContent
     */
    private static DJBrowseContent instance = new DJBrowseContent();

    /**
     * Help
     */
    private DJImplHelp help = null;

    /**
     * customCondition1
     */
    private static Condition customCondition1 = Conditions.eqCondition("customBuildable",
            Integer.valueOf(1));

    /**
     * customCondition2
     */
    private static Condition customCondition2 = Conditions.eqCondition("customBuildable",
            Integer.valueOf(0));

    /**
     * paperCondition
     */
    private static Condition paperCondition = Conditions.eqCondition("contentType",
            String.valueOf(201));

    /**
     * vasCondition
     */
    private static Condition vasCondition = Conditions.eqCondition("contentType",
            String.valueOf(100));

    /**
     * vodCondition
     */
    private static Condition vodCondition = Conditions.eqCondition(
            "vodStatus", Integer.valueOf(1));

    /**
     * superCondition
     */
    private static Condition superCondition = Conditions.eqCondition(
            "vodType", Integer.valueOf(1));

    /**
     * Constructor
     */
    private DJBrowseContent()
    {
        // The singleton is created in the static initializer, so help is fetched once during class
        // initialization. Every exam-question, test-paper and paper-list lookup below goes through
        // this same DJImplHelp.
        help = DJImplHelp.getInstance();
    }

    /**
     * 获取实例
     * 
     * @return DJBrowseContent
     */
    public static DJBrowseContent getInstance()
    {
        // Returns the instance built at class initialization. The JVM runs that initialization
        // once, so callers on any thread get the same object without locking.
        return instance;
    }

    /**
     * 计算考试成绩并提交到ACS
     * 
     * @param userId 用户ID
     * @param examTime 考试时间
     * @param paperId 试卷ID
     * @param examIds 题目ID
     * @param examResultMap 考试结果
     * @param areaIds 用户区域
     * @param acsip ACS服务器IP
     * @param acsport ACS服务器端口
     * @param loginOccasion 登录方式
     * @return 成绩，失败返回-1
     */
    public int dealExamResult(String userId, String examTime, String paperId, String[] examIds,
            HashMap examResultMap, String[] areaIds, String acsip, String acsport,
            String loginOccasion)
    {
        // The parameter dump is built only when debug logging is on, so the buffer and the array
        // joins cost nothing in normal operation.
        if (EPGSysLogger.isDebug())
        {
            StringBuffer buf = new StringBuffer(128);
            buf.append("Begin to deal with ExamResult: ").append(EPGConstants.LINE_SEPARATOR);
            buf.append("userID = ").append(userId).append(EPGConstants.LINE_SEPARATOR);
            buf.append("examTime = ").append(examTime).append(EPGConstants.LINE_SEPARATOR);
            buf.append("paperId = ").append(paperId).append(EPGConstants.LINE_SEPARATOR);
            buf.append("examIds = ").append(EPGUtil.array2String(examIds, ","))
                    .append(EPGConstants.LINE_SEPARATOR);
            buf.append("ResultMap = ").append(examResultMap).append(EPGConstants.LINE_SEPARATOR);
            buf.append("areaIds = ").append(EPGUtil.array2String(areaIds, ","))
                    .append(EPGConstants.LINE_SEPARATOR);
            buf.append("ACSIP = ").append(acsip).append(EPGConstants.LINE_SEPARATOR);
            buf.append("ACSPort = ").append(acsport).append(EPGConstants.LINE_SEPARATOR);
            buf.append("loginOccasion = ").append(loginOccasion).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buf.toString());
        }
        // Scoring starts from the paper's total points and subtracts the value of each wrong
        // answer. A -1 here means the paper was not found or failed the area check in
        // EPGCommonCheck.checkExamPaper, and the method gives up before any question lookup or ACS
        // call.
        int ret = getExamPaperPoints(paperId, areaIds);
        if (-1 == ret)
        {
            return -1;
        }
        ExamQuestion questionInfo = null;
        String stdAnswer = "";
        String userAnswer = "";
        int size = examIds.length;
        Condition examCondition = null;
        List examList = null;
        List tempList = null;
        int points = 0;
        // Walks every submitted question id. A null id, a lookup that does not come back as the
        // usual two-element result, or a result with no question record is skipped, so such a
        // question takes nothing off the score.
        for (int i = 0; i < size; i++)
        {
            if (null == examIds[i])
            {
                continue;
            }
            // Looks up one question by id within the user's areas. The result follows the helper's
            // shape: a count map at index 0 and the matching records at index 1.
            examCondition = Conditions.eqCondition("questionId", String.valueOf(examIds[i]));
            examList = help.getExamQuestionsList(examCondition, -1, -1, areaIds);
            if ((null == examList) || (examList.size() != 2))
            {
                continue;
            }
            // Only the record list at index 1 is needed, and it is taken out of the helper's list
            // in place. If several questions match the id, only the first one is scored.
            tempList = (List) examList.remove(1);
            if ((null == tempList) || (tempList.isEmpty()))
            {
                continue;
            }
            questionInfo = (ExamQuestion) tempList.get(0);
            stdAnswer = questionInfo.getQuestionKey();
            points = questionInfo.getQuestionPoints();
            // The answer map is read with the trimmed question id, so an id sent as " 12" finds
            // the answer stored under "12". The comparison trims both sides and ignores case, so a
            // user answer "b " matches a standard key "B".
            userAnswer = String.valueOf(examResultMap.get(examIds[i].trim()));
            if ((null == userAnswer) || (!(userAnswer.trim().equalsIgnoreCase(stdAnswer.trim()))))
            {
                ret -= points;
            }
        }
        // A negative score means the wrong questions were worth more than the whole paper. For
        // example, a total of 20 with two wrong questions of 15 points each gives 20 - 30 = -10,
        // and the result is rejected as -1 instead of being stored.
        if (ret < 0)
        {
            EPGSysLogger
                    .error("Failed to deal with ExamResult because of paper' tatolPoints samller than the sum of questions'");
            return -1;
        }
        // The refusal check comes after scoring, so a refused ACS still costs the question
        // lookups. In that case nothing is written and the caller gets -1 rather than the score.
        if (EPGControlParam.isRefuseState(loginOccasion, acsip, acsport))
        {
            String retMsg = "Exit Func [dealExamResult]:ACSIP is [" + acsip + "]" + " or port" + " is ["
                    + acsport + "]" + " in Abnormal arrays.";
            EPGSysLogger.error(retMsg);
            return -1;
        }
        // One record carries the result: the grade is the computed score, the content id is the
        // paper, the content type is 201 (the value paperCondition uses for papers), and the
        // action time is the current time as yyyyMMddHHmmss. Its type is 6, the type getExamResult
        // asks the ACS for when reading results back.
        UserContent[] userContents = new UserContent[1];
        userContents[0] = new UserContent();
        userContents[0].setGrade(ret);
        userContents[0].setContentID(paperId);
        userContents[0].setContentType(201);
        userContents[0].setActionTime(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
        userContents[0].setType(6);
        int result = ACSClientFactory.getAcsClient(acsip, acsport).addUserContents(userId, userContents);
        // A result of 0 is the only path that returns the score, and it also resets the ACS
        // failure count kept by EPGControlParam.
        if (0 == result)
        {
            EPGControlParam.clearAcsCount(acsip, acsport);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("End to deal with ExamResult,the score is:" + ret);
            }
            return ret;
        }
        // Codes 10001 and -1 and database-exception codes are treated as failures; -1 and database
        // exceptions also mark this ACS abnormal, while 10001 does not. Any other non-zero code
        // clears the failure count because the server did answer. Every non-zero code ends in -1.
        if ((10001 == result) || (-1 == result)
                || (EPGUtil.isDBException(result)))
        {
            if (10001 != result)
            {
                EPGControlParam.addAbnormalAcs(acsip, acsport);
            }

            result = -1;
        }
        else
        {
            EPGControlParam.clearAcsCount(acsip, acsport);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Failed to deal with ExamResult.");
        }
        return -1;
    }

    /**
     * 获取试卷总分
     * 
     * @param paperId 试卷ID
     * @param areaIds 用户区域
     * @return 总分，失败返回-1
     */
    public int getExamPaperPoints(String paperId, String[] areaIds)
    {
        // Fetches the paper by id from the factory repository. Its total points are returned only
        // when the paper exists and passes the area check for areaIds; otherwise the result is -1,
        // which dealExamResult reads as failure.
        int ret = -1;
        ExamPaper exp = (ExamPaper) RepositoryFactory.factory().getItem(String.valueOf(paperId),
                ExamPaper.class);
        if ((null != exp) && (EPGCommonCheck.checkExamPaper(exp, areaIds)))
        {
            ret = exp.getTotalPoints();
            return ret;
        }

        return -1;
    }

    /**
     * 查询用户考试成绩
     * 
     * @param userId userId
     * @param lang lang
     * @param length length
     * @param station station
     * @param acsIp acsIp
     * @param acsPort acsPort
     * @param loginOccasion loginOccasion
     * @return List
     */
    public List getExamResult(String userId, int lang, int length, int station, String acsIp,
            String acsPort, String loginOccasion)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Begin to getExamResult:").append(EPGConstants.LINE_SEPARATOR);
            sb.append("userId = ").append(userId).append(EPGConstants.LINE_SEPARATOR);
            sb.append("length = ").append(length).append(EPGConstants.LINE_SEPARATOR);
            sb.append("station = ").append(station).append(EPGConstants.LINE_SEPARATOR);
            sb.append("ACSIP = ").append(acsIp).append(EPGConstants.LINE_SEPARATOR);
            sb.append("ACSPort = ").append(acsPort).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        // Every return path gives a two-element list: a map holding COUNTTOTAL, then the list of
        // record maps. On every failure path the count is 0 and the record list is empty.
        List retList = new ArrayList();
        List recordList = new ArrayList();
        Map contentMap = new HashMap();
        // A refused ACS is not called at all; the caller still gets the empty two-element result.
        if (EPGControlParam.isRefuseState(loginOccasion, acsIp, acsPort))
        {
            contentMap.put("COUNTTOTAL", Integer.valueOf(0));
            retList.add(contentMap);
            retList.add(recordList);
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("End to getExamResult: QueryUserContentResp is null.");
            }
            String retMsg = "Exit Func [getExamResult]:ACSIP is [" + acsIp + "]" + " or port" + " is ["
                    + acsPort + "]" + " or ACSIP in Abnormal arrays.";
            EPGSysLogger.error(retMsg);
            return retList;
        }
        QueryUserContentReq queryUserContentReq = new QueryUserContentReq();
        queryUserContentReq.setUserID(userId);
        // Type 6 matches the type dealExamResult writes with addUserContents, so this query reads
        // back the stored exam grades.
        queryUserContentReq.setType(6);
        queryUserContentReq.setVersion(Version.getInstance().getVersionForAcs());
        QueryUserContentResp resp = ACSClientFactory.getAcsClient(acsIp, acsPort).queryUserContent(
                queryUserContentReq);
        // A null response, a database-exception code or 10001 all give an empty result. Only the
        // null response and database exceptions mark the ACS abnormal, the same rule
        // dealExamResult follows.
        if ((null == resp) || (EPGUtil.isDBException(resp.getResult()))
                || (10001 == resp.getResult()))
        {
            contentMap.put("COUNTTOTAL", Integer.valueOf(0));
            retList.add(contentMap);
            retList.add(recordList);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("End to getExamResult: QueryUserContentResp is null.");
            }
            if ((null == resp) || (10001 != resp.getResult()))
            {
                EPGControlParam.addAbnormalAcs(acsIp, acsPort);
            }
            return retList;
        }
        // Any other result code counts as a reachable server and resets the failure count before
        // the contents are read.
        EPGControlParam.clearAcsCount(acsIp, acsPort);
        UserContent[] userContents = resp.getUserContent();
        if ((null == userContents) || (userContents.length == 0))
        {
            contentMap.put("COUNTTOTAL", Integer.valueOf(0));
            retList.add(contentMap);
            retList.add(recordList);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("End to getExamResult: resp.getUserContent is null.");
            }
            return retList;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("QueryUserContentResp : " + CommonUtil.toString(resp));
        }
        // The checks below assume the paper start and end times use the same fixed-width
        // yyyyMMddHHmmss layout. In that layout string order equals time order, so compareTo works
        // as a time comparison.
        String currentTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        String startTime = "";
        String endTime = "";
        for (UserContent userContent : userContents)
        {
            HashMap tempMap = new HashMap();
            // Content ids are parsed as integers here; a non-numeric id throws
            // NumberFormatException out of the method.
            tempMap.put("PAPERID", Integer.valueOf(userContent.getContentID()));
            tempMap.put("EXAMTIME", userContent.getActionTime());
            tempMap.put("GRADE", Integer.valueOf(userContent.getGrade()));
            // Each record costs one repository lookup to get its paper name. The grade and time
            // are listed even when the paper is missing.
            ExamPaper paper = (ExamPaper) CommonUtil.getDataSource().getItem(
                    userContent.getContentID(), ExamPaper.class);
            if (null == paper)
            {
                tempMap.put("PAPERNAME", "UNKNOWEN");
            }
            else
            {
                startTime = paper.getStartTime();
                endTime = paper.getEndTime();
                // A paper whose start is still in the future or whose end has passed is shown as
                // UNKNOWEN, the same as a missing paper. Here only lang 1 picks the first-language
                // name, and every other value, not just 2, picks the second. The builders below do
                // the opposite test, lang == 2.
                if (((null != startTime) && (startTime.compareTo(currentTime) > 0))
                        || ((null != endTime) && (endTime.compareTo(currentTime) < 0)))
                {
                    tempMap.put("PAPERNAME", "UNKNOWEN");
                }
                else if (1 == lang)
                {
                    tempMap.put("PAPERNAME", paper.getNamelang1());
                }
                else
                {
                    tempMap.put("PAPERNAME", paper.getNamelang2());
                }
            }
            recordList.add(tempMap);
        }
        // COUNTTOTAL is taken before paging, so it reports every exam record the ACS returned. The
        // record list is then cut to the page given by station and length and copied into a new
        // ArrayList.
        contentMap.put("COUNTTOTAL", Integer.valueOf(recordList.size()));
        recordList = new ArrayList(EPGUtil.getSubList(station, length, recordList));
        retList.add(contentMap);
        retList.add(recordList);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("End to getExamResult.");
        }
        return retList;
    }

    /**
     * 获取区域的上下级关系
     * 
     * @param areaId areaId
     * @return List
     */
    public List getRelationByAreaId(int areaId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getRelationByAreaId]");
        }
        List resultList = null;
        // Area details are fetched from EPGUtil with the area id as a string; buildAreaData
        // handles the case where no area comes back.
        Area areaDetail = EPGUtil.getAreaDetail(String.valueOf(areaId));
        resultList = buildAreaData(areaDetail);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getRelationByAreaId]");
        }
        return resultList;

    }

    /**
     * 组装区域关系数据
     * 
     * @param areaDetail areaDetail
     * @return List
     */
    private List buildAreaData(Area areaDetail)
    {
        // Always returns a one-element list holding a single map.
        List relationArr = new ArrayList(1);
        Map relationMap = new HashMap();
        if (null != areaDetail)
        {
            // childrenIds and fatherAreaID are passed on as the Area returns them; layerId, isLeaf
            // and areaScale are boxed from primitives.
            relationMap.put("fatherAreaID", areaDetail.getParentId());
            relationMap.put("childrenIds", areaDetail.getChildIds());
            relationMap.put("layerId", Integer.valueOf(areaDetail.getLayerId()));
            relationMap.put("isLeaf", Boolean.valueOf(areaDetail.isLeaf()));
            relationMap.put("areaScale", Double.valueOf(areaDetail.getScale()));
            relationMap.put("areaName", areaDetail.getName());
        }
        else
        {
            // For a missing area the map holds only fatherAreaID set to -3 and none of the other
            // five keys.
            relationMap.put("fatherAreaID", Integer.valueOf(-3));
        }
        relationArr.add(relationMap);
        return relationArr;
    }

    /**
     * 获取试卷详细信息
     * 
     * @param examPaperId 试卷ID
     * @param areaIds 用户区域
     * @param loginOccasion 登录方式
     * @param lang 语言
     * @return HashMap
     */
    public HashMap getExamPaperDetailInfo(int examPaperId, String[] areaIds,
            String loginOccasion, int lang)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getExamPaperDetailInfo]");
        }
        // Papers are read from the factory repository and must pass the same area check as in
        // getExamPaperPoints. A missing or out-of-area paper yields an empty map rather than null.
        ExamPaper exp = (ExamPaper) RepositoryFactory.factory().getItem(
                String.valueOf(examPaperId), ExamPaper.class);
        if ((null == exp) || (!EPGCommonCheck.checkExamPaper(exp, areaIds)))
        {
            return new HashMap();
        }
        HashMap resultMap = null;
        resultMap = buildExamPaperDetailMap(exp, lang);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getExamPaperDetailInfo]");
        }
        return resultMap;

    }

    /**
     * 组装试卷详细信息
     * 
     * @param paperInfo paperInfo
     * @param lang lang
     * @return HashMap
     */
    private HashMap buildExamPaperDetailMap(ExamPaper paperInfo, int lang)
    {
        HashMap paperDetail = new HashMap();
        // Language 2 selects the second-language name and description; any other lang value, 0
        // included, falls back to the first language.
        if (lang == 2)
        {
            paperDetail.put("PAPERNAME", paperInfo.getNamelang2());
            paperDetail.put("RESUME", paperInfo.getDescriptionlang2());
        }

        else
        {
            paperDetail.put("PAPERNAME", paperInfo.getNamelang1());
            paperDetail.put("RESUME", paperInfo.getDescriptionlang1());
        }

        // PAPERID is boxed with Integer.valueOf, AREAS is converted from string ids to an int
        // array, and TOTALPOINTS is stored as a string. buildExamPaperList writes the same keys in
        // the same forms.
        paperDetail.put("PAPERID", Integer.valueOf(paperInfo.getContentId()));
        paperDetail.put("PAPERTYPE", paperInfo.getPaperType());
        paperDetail.put("ELAPSETIME", paperInfo.getElapseTime());
        paperDetail.put("AREAS",
                CommonUtil.strArray2IntArray(paperInfo.getAreaIds()));
        paperDetail.put("PICTUREPATH", paperInfo.getPicturePath());
        paperDetail.put("CREATETIME", paperInfo.getCreateTime());
        paperDetail.put("OPERATORID", paperInfo.getOperatorId());
        paperDetail.put("STARTTIME", paperInfo.getStartTime());
        paperDetail.put("ENDTIME", paperInfo.getEndTime());
        paperDetail.put("PAPERURL", paperInfo.getPaperUrl());
        paperDetail.put("TOTALPOINTS", String.valueOf(paperInfo.getTotalPoints()));
        return paperDetail;
    }

    /**
     * 获取考题详细信息
     * 
     * @param examQuestionsId 题目ID
     * @param areaIds 用户区域
     * @param lang 语言
     * @return HashMap
     */
    public HashMap getExamQuestionsDetailInfo(int examQuestionsId, String[] areaIds, int lang)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getExamQuestionsDetailInfo]");
        }
        // The question id is compared as its decimal string. The helper gets -1 for both paging
        // arguments, the same values dealExamResult passes for its single-question lookups.
        Condition condition = Conditions.eqCondition("questionId",
                String.valueOf(examQuestionsId));
        List searchList = help.getExamQuestionsList(condition, -1, -1, areaIds);
        HashMap resultMap = buildExamQuestionsDetailMap(searchList, lang);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getExamQuestionsDetailInfo]");
        }
        return resultMap;
    }

    /**
     * 组装考题详细信息
     * 
     * @param searchList searchList
     * @param lang lang
     * @return HashMap
     */
    private HashMap buildExamQuestionsDetailMap(List searchList, int lang)
    {
        HashMap questionDetail = new HashMap();
        List tmp = null;
        // Any result other than the two-element helper answer returns an empty map, and so does a
        // result with no question records.
        if ((searchList == null) || (searchList.size() != 2))
        {
            return questionDetail;
        }
        // remove changes the helper's list in place, and only the first question record is read.
        tmp = (List) searchList.remove(1);
        if ((tmp == null) || (tmp.isEmpty()))
        {
            return questionDetail;
        }
        questionDetail = new HashMap();
        ExamQuestion questionInfo = (ExamQuestion) tmp.get(0);
        if (lang == 2)
        {
            questionDetail.put("QUESTIONCONTENT", questionInfo.getQuestionContent2());
        }
        else
        {
            questionDetail.put("QUESTIONCONTENT", questionInfo.getQuestionContent1());
        }
        questionDetail.put("QUESTIONID", Integer.valueOf(questionInfo.getQuestionId()));
        questionDetail.put("QUESTIONTYPE", Integer.valueOf(questionInfo.getQuestionType()));
        questionDetail.put("QUESTIONTHEME", Integer.valueOf(questionInfo.getQuestionTheme()));
        // AREAS is stored exactly as the question returns it, not converted to int values as the
        // paper builders do. QUESTIONPOINTS becomes a string.
        questionDetail.put("AREAS", questionInfo.getAreaIds());
        questionDetail.put("QUESTIONOPTION", questionInfo.getQuestionOption());
        questionDetail.put("PICTUREPATH", questionInfo.getPicPath());
        questionDetail.put("QUESTIONPOINTS", String.valueOf(questionInfo.getQuestionPoints()));
        return questionDetail;
    }

    /**
     * 获取试卷下的题目ID列表
     * 
     * @param examPaperId 试卷ID
     * @param areaIds 用户区域
     * @return List
     */
    public List buildTestPaperByExamPaperId(int examPaperId, String[] areaIds)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [buildTestPaperByExamPaperId]");
        }
        // The helper returns a count map and the paper's question records. The builder keeps the
        // count map and reduces the records to question ids.
        List searchList = help.buildTestPaperByExamPaperId(String.valueOf(examPaperId), areaIds);
        List resultList = buildTestPaperList(searchList);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [buildTestPaperByExamPaperId]");
        }
        return resultList;
    }

    /**
     * 组装题目ID列表
     * 
     * @param searchList searchList
     * @return List
     */
    private List buildTestPaperList(List searchList)
    {
        List resultList = new ArrayList();
        Map countMap = null;
        List sourceList = null;
        List targetList = new ArrayList();
        // A malformed helper result returns an empty list instead of the two-element shape, so
        // callers must check the size before indexing.
        if ((searchList == null) || (searchList.size() != 2))
        {
            return resultList;
        }
        // Index 1 is removed before index 0 on purpose. Removing index 0 first would shift the
        // records down to index 0, and the second remove would then be out of range.
        sourceList = (List) searchList.remove(1);
        countMap = (HashMap) searchList.remove(0);
        // The helper's count map is passed through untouched; the count is not recomputed from the
        // ids built here.
        resultList.add(countMap);
        resultList.add(targetList);
        if (sourceList != null)
        {
            ExamQuestion record = null;
            // Each question contributes only its id, boxed as an Integer, in the order the helper
            // returned them.
            for (int i = 0; i < sourceList.size(); i++)
            {
                record = (ExamQuestion) sourceList.get(i);
                targetList.add(Integer.valueOf(record.getQuestionId()));
            }
        }
        return resultList;
    }

    /**
     * 获取考试题目列表
     * 
     * @param examPaperId 题目ID
     * @param examThemeType 题目主题
     * @param examQuestionType 题目类型
     * @param searchLength searchLength
     * @param searchStation searchStation
     * @param areaIds areaIds
     * @return List
     */
    public List getExamQuestionsList(int examPaperId, int examThemeType, int examQuestionType,
            int searchLength, int searchStation, String[] areaIds)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getExamQuestionsList]");
        }
        // The paging values are passed in the helper's own order: condition, station, length,
        // areas.
        Condition condition = buildExamQuestionsCondition(examPaperId, examThemeType,
                examQuestionType);
        List searchList = help.getExamQuestionsList(condition, searchStation, searchLength, areaIds);
        List resultList = buildExamQuestionsList(searchList);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getExamQuestionsList]");
        }
        return resultList;
    }

    /**
     * 组装考题查询条件
     * 
     * @param examPaperId 题目ID
     * @param themeType 题目主题
     * @param questionType 题目类型
     * @return Condition
     */
    private Condition buildExamQuestionsCondition(int examPaperId, int themeType, int questionType)
    {
        // All three criteria are always applied, and each value is compared as its decimal string.
        // None of them is treated as a wildcard, so theme and type must both match exactly.
        Condition condition = Conditions.eqCondition("questionId", String.valueOf(examPaperId));
        Condition themeCondition = Conditions.eqCondition("questionTheme",
                String.valueOf(themeType));
        Condition questionTypeCondition = Conditions.eqCondition("questionType",
                String.valueOf(questionType));
        condition = Conditions.andCondition(condition, themeCondition);
        condition = Conditions.andCondition(condition, questionTypeCondition);
        return condition;
    }

    /**
     * 组装题目ID列表
     * 
     * @param searchList searchList
     * @return List
     */
    private List buildExamQuestionsList(List searchList)
    {
        // Uses the same count-map-plus-question-ids conversion as buildTestPaperList, including
        // its empty-list result for a malformed helper answer.
        return buildTestPaperList(searchList);
    }

    /**
     * 获取对应考试试卷列表
     * 
     * @param typeId 栏目ID
     * @param lang 语言
     * @param station 起始位置
     * @param length 总行数
     * @param areaIds areaIds
     * @return List
     */
    public List getExamPaperListByTypeId(String typeId, int lang, int station, int length,
            String[] areaIds)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getExamPaperListByTypeId]");
        }
        Condition condition = null;
        // A null typeId leaves the condition null, so the helper gets no category filter.
        // getExamPaperList relies on this to ask for papers without a category.
        if (null != typeId)
        {
            condition = Conditions.eqCondition("categoryId",
                    String.valueOf(typeId));
        }
        List searchList = help.getExamPaperList(condition, station, length, areaIds);
        List resultList = buildExamPaperList(searchList, lang);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getExamPaperListByTypeId]");
        }
        return resultList;

    }

    /**
     * 组装试卷列表
     * 
     * @param searchList searchList
     * @param lang lang
     * @return List
     */
    private List buildExamPaperList(List searchList, int lang)
    {
        List resultList = new ArrayList();
        HashMap countMap = null;
        List sourceList = null;
        List targetList = new ArrayList();
        if ((searchList == null) || (searchList.size() != 2))
        {
            return resultList;
        }
        // Same two-step removal as buildTestPaperList: the records at index 1 leave first, so
        // index 0 still holds the count map.
        sourceList = (List) searchList.remove(1);
        countMap = (HashMap) searchList.remove(0);
        resultList.add(countMap);
        resultList.add(targetList);
        if (sourceList != null)
        {
            ExamPaper paperInfo = null;
            // Each paper becomes a map with the same keys and value forms as
            // buildExamPaperDetailMap, with lang 2 picking the second-language texts.
            for (int i = 0; i < sourceList.size(); i++)
            {
                paperInfo = (ExamPaper) sourceList.get(i);
                Map paperDetail = new HashMap();
                if (lang == 2)
                {
                    paperDetail.put("PAPERNAME", paperInfo.getNamelang2());
                    paperDetail.put("RESUME", paperInfo.getDescriptionlang2());
                }
                else
                {
                    paperDetail.put("PAPERNAME", paperInfo.getNamelang1());
                    paperDetail.put("RESUME", paperInfo.getDescriptionlang1());
                }

                paperDetail.put("PAPERID", Integer.valueOf(paperInfo.getContentId()));
                paperDetail.put("PAPERTYPE", paperInfo.getPaperType());
                paperDetail.put("ELAPSETIME", paperInfo.getElapseTime());
                paperDetail.put("AREAS",
                        CommonUtil.strArray2IntArray(paperInfo.getAreaIds()));
                paperDetail.put("PICTUREPATH", paperInfo.getPicturePath());
                paperDetail.put("CREATETIME", paperInfo.getCreateTime());
                paperDetail.put("OPERATORID", paperInfo.getOperatorId());
                paperDetail.put("STARTTIME", paperInfo.getStartTime());
                paperDetail.put("ENDTIME", paperInfo.getEndTime());
                paperDetail.put("PAPERURL", paperInfo.getPaperUrl());
                paperDetail.put("TOTALPOINTS", String.valueOf(paperInfo.getTotalPoints()));
                targetList.add(paperDetail);
            }
        }
        return resultList;
    }

    /**
     * 获取考试试卷列表
     * 
     * @param lang 语言
     * @param station 起始位置
     * @param length 总行数
     * @param areaIds areaIds
     * @return List
     */
    public List getExamPaperList(int lang, int station, int length, String[] areaIds)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getExamPaperListByTypeId]");
        }
        // Passing null as typeId drops the category filter and keeps paging and area rules
        // unchanged.
        List resultList = getExamPaperListByTypeId(null, lang, station, length, areaIds);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getExamPaperListByTypeId]");
        }
        return resultList;
    }

    /**
     * 获取答疑问题列表
     * 
     * @param userId userID
     * @param length length
     * @param station station
     * @param acsIp acsIp
     * @param acsPort acsPort
     * @param loginOccasion loginOccasion
     * @return List
     */
    public List queryHistoryQuestion(String userId, int length, int station, String acsIp,
            String acsPort, String loginOccasion)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [DJBrowseContent.queryHistoryQuestion]")
                    .append(EPGConstants.LINE_SEPARATOR);
            sb.append("userID = ").append(userId).append(EPGConstants.LINE_SEPARATOR);
            sb.append("ACSIP = ").append(acsIp).append(EPGConstants.LINE_SEPARATOR);
            sb.append("ACSPort = ").append(acsPort).append(EPGConstants.LINE_SEPARATOR);
            sb.append("loginOccasion = ").append(loginOccasion);
            EPGSysLogger.debug(sb.toString());
        }
        List retList = new ArrayList();
        List recordList = new ArrayList();
        HashMap contentMap = new HashMap();
        // When EPGControlParam refuses this ACS, no request is sent and the empty two-element
        // result is returned. The error line is written only when error logging is enabled.
        if (EPGControlParam.isRefuseState(loginOccasion, acsIp, acsPort))
        {
            contentMap.put("COUNTTOTAL", Integer.valueOf(0));
            retList.add(contentMap);
            retList.add(recordList);
            if (EPGSysLogger.isDebug())
            {

                EPGSysLogger.debug("End to queryHistoryQuestion: QueryUserContentResp is null.");
            }
            if (EPGSysLogger.isError())
            {
                String retMsg = "Exit Func [queryHistoryQuestion]:ACSIP is [" + acsIp + "]" + " or port"
                        + " is [" + acsPort + "]" + " or ACSIP in Abnormal arrays.";
                EPGSysLogger.error(retMsg);
            }
            return retList;
        }
        // Unlike the exam-result query, this request sets no type; it carries only the user id and
        // the ACS version.
        QueryUserQuestionReq req = new QueryUserQuestionReq();
        req.setUserID(userId);
        req.setVersion(Version.getInstance().getVersionForAcs());
        QueryUserQuestionResp resp = ACSClientFactory.getAcsClient(acsIp, acsPort).queryUserQuestion(req);
        // A null response, database-exception codes and 10001 give an empty result. The server is
        // marked abnormal in every one of these cases except 10001.
        if ((null == resp) || (EPGUtil.isDBException(resp.getResult()))
                || (10001 == resp.getResult()))
        {
            contentMap.put("COUNTTOTAL", Integer.valueOf(0));
            retList.add(contentMap);
            retList.add(recordList);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("End to queryHistoryQuestion: QueryUserQuestionResp is null.");
            }
            if ((null == resp) || (10001 != resp.getResult()))
            {
                EPGControlParam.addAbnormalAcs(acsIp, acsPort);
            }
            return retList;
        }
        EPGControlParam.clearAcsCount(acsIp, acsPort);
        // Once the server is known to be reachable, any result other than 0 still returns an empty
        // list.
        if (0 != resp.getResult())
        {
            contentMap.put("COUNTTOTAL", Integer.valueOf(0));
            retList.add(contentMap);
            retList.add(recordList);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("End to queryHistoryQuestion: QueryUserQuestionResp is null.");
            }
            return retList;
        }
        UserQuestion[] userQuestions = resp.getUserQuestion();
        if ((null == userQuestions) || (userQuestions.length == 0))
        {
            contentMap.put("COUNTTOTAL", Integer.valueOf(0));
            retList.add(contentMap);
            retList.add(recordList);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("End to queryHistoryQuestion: resp.getUserContent is null.");
            }
            return retList;
        }
        EPGControlParam.clearAcsCount(acsIp, acsPort);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("QueryUserQuestionResp : " + CommonUtil.toString(resp));
        }
        // Paging is done locally: endPort is the exclusive end, capped at the array length. With 7
        // questions, station 5 and length 5, endPort is 7 and entries 5 and 6 are returned.
        int endPort = station + length;
        if (station + length > userQuestions.length)
        {
            endPort = userQuestions.length;
        }

        for (int i = station; i < endPort; i++)
        {
            Map tempMap = new HashMap();
            // A null entry still adds an empty map, which keeps the page positions aligned with
            // the array.
            if (userQuestions[i] != null)
            {
                tempMap.put("QUESTIONID", userQuestions[i].getQuestionID());
                // Null text fields are replaced by empty strings. QUESTIONID and ISANSWERED are
                // stored exactly as the ACS returned them.
                tempMap.put("QUESTIONCONTENT",
                        (userQuestions[i].getQuestionContent() == null) ? "" : userQuestions[i]
                                .getQuestionContent());
                tempMap.put("QUESTIONTIME", (userQuestions[i].getQuestionTime() == null) ? ""
                        : userQuestions[i].getQuestionTime());
                tempMap.put("EXPERTID", (userQuestions[i].getExpertID() == null) ? ""
                        : userQuestions[i].getExpertID());
                tempMap.put("ANSWERCONTENT",
                        (userQuestions[i].getAnswerContent() == null) ? "" : userQuestions[i]
                                .getAnswerContent());
                tempMap.put("ANSWERTIME", (userQuestions[i].getAnswerTime() == null) ? ""
                        : userQuestions[i].getAnswerTime());
                tempMap.put("ISANSWERED", userQuestions[i].getIsAnswered());
            }
            recordList.add(tempMap);
        }
        // COUNTTOTAL here is the number of entries on the returned page, not the number the ACS
        // returned; in the example above it would be 2.
        contentMap.put("COUNTTOTAL", Integer.valueOf(recordList.size()));
        retList.add(contentMap);
        retList.add(recordList);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("End [DJBrowseContent.queryHistoryQuestion].");
        }
        return retList;
    }

    /**
     * 获取某一分类下的子分类
     * 
     * @param typeId 父ID
     * @param length length
     * @param startStation startStation
     * @param subjectStyles 节目类型
     * @param customizeFlag 2表示全部，其他值按是否可定制匹配
     * @param areaIds ares
     * @param userProfile 用户
     * @return List
     */
    public List getTypeListByAreaIDs(String typeId, int length, int startStation,
            int[] subjectStyles, int customizeFlag, int[] areaIds, UserProfile userProfile)
    {
        // Language and data business domains are read up front; the domains later decide which
        // category poster becomes TYPE_PICPATH.
        int lang = userProfile.getLang();
        userProfile.getSubscribeList();

        userProfile.getLoginOccasion();

        userProfile.getUserGroupId();

        String[] dataDomains = userProfile.getDataBizDomain();

        if (EPGSysLogger.isInfo())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Enter Func [getTypeListByAreaIDs]");
            }
        }
        // Children are matched by parentCategoryId equal to typeId and then narrowed by
        // customizability and subject type. Finally an in-condition on areaIds, with the given
        // area ids converted to strings, limits them by area.
        Condition categoryCondition = Conditions.eqCondition(
                "parentCategoryId", typeId);
        Condition condition = buildTypeListCondition(categoryCondition, subjectStyles, customizeFlag);
        condition = Conditions.andCondition(condition, Conditions.inCondition(
                "areaIds", CommonUtil.intArray2StrArray(areaIds)));

        DataCategoryImplHelp categoryHelp = DataCategoryImplHelp.getInstance();
        // Paging by startStation and length is left to DataCategoryImplHelp, which gets the whole
        // user profile. Its result is expected in the two-element count-and-records shape that
        // buildTypeList checks.
        List searchList = categoryHelp.getCategoryList(condition, userProfile,
                startStation, length, true);
        List resultList = buildTypeList(searchList, lang, dataDomains);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getTypeListByAreaIDs]");
        }
        return resultList;
    }

    /**
     * 组装分类查询条件
     * 
     * @param condition condition
     * @param subjectTypes subjectTypes
     * @param typeFlag typeFlag
     * @return Condition
     */
    private Condition buildTypeListCondition(Condition condition, int[] subjectTypes, int typeFlag)
    {
        Condition customResultCondition = null;
        // customizeFlag 2 accepts both customBuildable values, 1 and 0, through the two shared
        // static conditions. Any other value must match customBuildable exactly, so 1 returns only
        // customizable categories and 0 only the others.
        if (2 == typeFlag)
        {
            customResultCondition = Conditions.orCondition(customCondition1, customCondition2);
        }

        else
        {
            customResultCondition = Conditions.eqCondition(
                    "customBuildable", typeFlag);
        }
        // A null or empty subjectTypes array adds no category-type filter.
        if ((null != subjectTypes) && (subjectTypes.length > 0))
        {
            Condition categorycondition = Conditions.inCondition(
                    "categoryType",
                    CommonUtil.intArray2StrArray(subjectTypes));
            customResultCondition = Conditions.andCondition(customResultCondition, categorycondition);
        }
        Condition resultCondition = null;
        // With no base condition, as when getAllContentBySubjectId passes null, the method returns
        // only the customizability part plus any type filter.
        if (null != condition)
        {
            resultCondition = Conditions.andCondition(condition, customResultCondition);
        }
        else
        {
            resultCondition = customResultCondition;
        }
        return resultCondition;
    }

    /**
     * 组装分类列表
     * 
     * @param searchList searchList
     * @param lang lang
     * @param dataDomains dataDomains
     * @return List
     */
    private List buildTypeList(List searchList, int lang, String[] dataDomains)
    {
        List resultList = new ArrayList();
        HashMap countMap = null;
        List sourceList = null;
        List targetList = new ArrayList();
        // Uses the same two-element shape and removal order as the paper and question builders; an
        // unexpected search result gives an empty list.
        if ((searchList == null) || (searchList.size() != 2))
        {
            return resultList;
        }
        sourceList = (List) searchList.remove(1);
        countMap = (HashMap) searchList.remove(0);
        resultList.add(countMap);
        resultList.add(targetList);
        if (sourceList != null)
        {
            Category category = null;
            for (int i = 0; i < sourceList.size(); i++)
            {
                category = (Category) sourceList.get(i);
                HashMap map = new HashMap();
                map.put("TYPE_ID", category.getContentId());
                if (lang == 2)
                {
                    map.put("TYPE_NAME", category.getNamelang2());
                    map.put("TYPE_INTRODUCE", category.getDescriptionlang2());
                }
                else
                {
                    map.put("TYPE_NAME", category.getNamelang1());
                    map.put("TYPE_INTRODUCE", category.getDescriptionlang1());
                }
                // TYPE_PICPATH takes the first poster EPGUtil.getFirstPoster picks for the user's
                // data domains. SUBJECT_TYPE is boxed from the category type, and the other fields
                // are copied as returned.
                map.put("TYPE_PICPATH", EPGUtil.getFirstPoster(category.getPosters(), dataDomains));
                map.put("TYPE_URL", category.getUrl());
                map.put("SUBJECT_TYPE", Integer.valueOf(category.getCategoryType()));
                map.put("ADDONTYPE", category.getAddonType());
                map.put("STARTTIME", category.getStartTime());
                map.put("ENDTIME", category.getEndTime());
                map.put("ISREQUIERDCOURSE", category.getIsRequierdCourse());
                targetList.add(map);
            }
        }
        return resultList;
    }

    /**
     * 获取某一分类下的所有子分类
     * 
     * @param subjectId 父ID
     * @param condition condition
     * @param userProfile userProfile
     * @return String[]
     */
    private String[] getAllCategoryIdByFather(String subjectId, Condition condition,
            UserProfile userProfile)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [DJBrowseContent.getAllCategoryIdByFather()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",subjectId=").append(subjectId);
            sb.append(",condition=").append(EPGUtil.toString(condition));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        // The search starts from the single parent subjectId. That id is not added to the result;
        // only its descendants are.
        String[] fatherCategoryId = new String[1];
        fatherCategoryId[0] = subjectId;
        List categoryIdList = new ArrayList();
        List resultList = getHiberarchyCategoryId(categoryIdList, fatherCategoryId, condition,
                userProfile);
        // The accumulated id list is copied into a String array; an empty array means the subject
        // has no matching children.
        String[] resultCategoryIds = new String[resultList.size()];
        resultCategoryIds = (String[]) resultList.toArray(resultCategoryIds);
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [DJBrowseContent.getAllCategoryIdByFather()],Result:");
            sb.append("resultCategoryIds=").append(EPGUtil.toString(resultCategoryIds));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultCategoryIds;
    }

    /**
     * 递归查询所有子分类ID
     * 
     * @param categoryIdList 结果ID列表
     * @param fatherCategoryId 父目录
     * @param sourceCondition condition
     * @param userProfile userProfile
     * @return List
     */
    private List getHiberarchyCategoryId(List categoryIdList, String[] fatherCategoryId,
            Condition sourceCondition, UserProfile userProfile)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [DJBrowseContent.getHiberarchyCategoryId()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",categoryIdList=").append(EPGUtil.toString(categoryIdList));
            sb.append(",fatherCategoryId=").append(EPGUtil.toString(fatherCategoryId));
            sb.append(",sourceCondition=").append(EPGUtil.toString(sourceCondition));
            sb.append(",areaIds=").append(EPGUtil.toString(userProfile.getRelationAreaIds()));
            sb.append(",userGroupId=").append(userProfile.getUserGroupId());
            sb.append(",dataBizDomain=").append(EPGUtil.toString(userProfile.getDataBizDomain()));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        // Area ids, user group and data business domains come from the profile, and
        // CommonUtil.buildCatetoryCondition adds them to the query at every level.
        String[] areaIds = userProfile.getRelationAreaIds();
        String userGroupId = userProfile.getUserGroupId();
        String[] dataBizDomain = userProfile.getDataBizDomain();
        // Runs one repository query per tree level. Every id of the current level goes into a
        // single parentCategoryId in-condition, joined with the caller's customizability filter
        // when one is given.
        Condition condition = Conditions.inCondition(
                "parentCategoryId", fatherCategoryId);
        if (null != sourceCondition)
        {
            condition = Conditions.andCondition(condition, sourceCondition);
        }
        Condition resultCondition = CommonUtil.buildCatetoryCondition(dataBizDomain, condition,
                areaIds, userGroupId);
        if (EPGSysLogger.isInfo())
        {
            EPGSysLogger.info("DJBrowseContentNew.getHiberarchyCategoryId() Condition = "
                    + resultCondition.toString());
        }
        // The condition is turned into a category criteria and run against the data source; a null
        // result is handled as a level with no children.
        Criteria criteria = CommonUtil.buildCatetoryCriteriaDetail(resultCondition);
        List tempList = CommonUtil.getDataSource().getList(criteria);
        List tempIdList = new ArrayList();
        if (null != tempList)
        {
            for (int i = 0; i < tempList.size(); i++)
            {
                Category category = (Category) tempList.get(i);
                tempIdList.add(category.getContentId());
            }
        }
        // Children are appended to the shared accumulator before recursing, so ids come out level
        // by level. For subject A with children B and C, where B has child D, the first call adds
        // B and C, the second adds D, and the third finds none and stops, leaving [B, C, D].
        categoryIdList.addAll(tempIdList);
        if (!tempIdList.isEmpty())
        {
            String[] tempFatherId = new String[tempIdList.size()];
            tempIdList.toArray(tempFatherId);
            // The recursion ends only when a level has no children, so the category data must form
            // a tree. A parent reachable from its own descendants would keep the recursion going.
            getHiberarchyCategoryId(categoryIdList, tempFatherId, sourceCondition, userProfile);
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [DJBrowseContent.getHiberarchyCategoryId()],Result:");
            sb.append("categoryIdList=").append(EPGUtil.toString(categoryIdList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return categoryIdList;
    }

    /**
     * 获取某一栏目及其所有子栏目下的内容，按内容类型分组
     * 
     * @param subjectId 栏目ID
     * @param contentTypes 内容类型，-1表示全部
     * @param flag 是否可定制标志
     * @param userProfile userProfile
     * @return HashMap
     */
    public HashMap getAllContentBySubjectId(String subjectId, int[] contentTypes, int flag,
            UserProfile userProfile)
    {// NOSONAR
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [DJBrowseContent.getAllContentBySubjectId()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",subjectId=").append(subjectId);
            sb.append(",contentTypes=").append(EPGUtil.toString(contentTypes));
            sb.append(",flag=").append(flag);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        HashMap resultMap = null;
        int lang = userProfile.getLang();
        // Only the customizability part of the category filter is built here: no base condition
        // and no subject types, with flag handled as in buildTypeListCondition.
        Condition customCategoryCondition = buildTypeListCondition(null, null, flag);
        String[] categoryIds = getAllCategoryIdByFather(subjectId, customCategoryCondition,
                userProfile);
        if (EPGSysLogger.isInfo())
        {
            if (null != categoryIds)
            {
                EPGSysLogger.info("[DJBrowseContentNew.getAllContentBySubjectId()] categoryIds[] ="
                        + Arrays.asList(categoryIds));
            }
            else
            {
                EPGSysLogger
                        .info("[DJBrowseContentNew.getAllContentBySubjectId()] categoryIds[] = null");
            }
        }
        if (null == categoryIds)
        {
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Enter Func [DJBrowseContent.getAllContentBySubjectId()],categoryIds is null,Result:");
                sb.append("resultMap=").append(EPGUtil.toString(null));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return new HashMap();
        }
        // 没有子栏目时直接查询该栏目本身
        if (categoryIds.length == 0)
        {
            categoryIds = new String[] {subjectId };
        }
        // When children exist, only contents in those descendant categories are searched. Items
        // filed directly under subjectId are included only in the no-children case above.
        Condition categoryCondition = Conditions.inCondition(
                "categoryId", categoryIds);
        // getContentsList applies the user's domain, area and channel rules; the mixed result list
        // is then grouped by type.
        List searchList = getContentsList(categoryCondition, userProfile);
        resultMap = buildAllContentBySubjectId(searchList, contentTypes, lang);
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [DJBrowseContent.getAllContentBySubjectId()],Result:");
            sb.append("resultMap=").append(EPGUtil.toString(resultMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultMap;
    }

    /**
     * 将内容按类型分组并排序
     * 
     * @param searchList 内容列表
     * @param contentTypes 内容类型
     * @param lang 语言
     * @return HashMap
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private HashMap buildAllContentBySubjectId(List searchList, int[] contentTypes, int lang)
    {// NOSONAR
        // A null or empty content list gives an empty map, whatever contentTypes asks for.
        if (null == searchList || searchList.size() == 0)
        {
            return new HashMap();
        }
        HashMap resultMap = new HashMap();
        List vodNoTimeList = new ArrayList();
        List aodNoTimeList = new ArrayList();
        List vodTempSortList = null;
        List aodTempSortList = null;
        List vodAllList = new ArrayList();
        List aodAllList = new ArrayList();
        SortedMap vodSortMap = new TreeMap();
        SortedMap aodSortMap = new TreeMap();
        SortedMap chanVodSortMap = new TreeMap();
        SortedMap chanAodSortMap = new TreeMap();
        SortedMap chanWebSortMap = new TreeMap();
        List chanVodAllList = new ArrayList();
        List chanAodAllList = new ArrayList();
        List chanWebAllList = new ArrayList();
        List vasAllList = new ArrayList();
        List paperAllList = new ArrayList();
        HashMap tmpMap = null;
        for (int i = 0; i < searchList.size(); i++)
        {
            Object content = searchList.get(i);
            // Contents are sorted into groups by class. A VOD with content type "0" goes to the
            // video groups and any other VOD type to the audio groups. Channel goes to the channel
            // maps, and VAS and ExamPaper go to plain lists in search order.
            if (content instanceof VOD)
            {
                VOD vod = (VOD) content;
                // Items that share a start time are kept together in one list under that key; a
                // plain put into the TreeMap would let a later item replace an earlier one.
                tmpMap = intVodMap(lang, vod);
                if (String.valueOf(0).equals(vod.getContentType()))
                {
                    // 将vod的开始时间不为空的加入开始时间的Map
                    if (null != vod.getStartTime())
                    {
                        if (vodSortMap.containsKey(vod.getStartTime()))
                        {
                            vodTempSortList = (List) vodSortMap.get(vod.getStartTime());
                        }
                        else
                        {
                            vodTempSortList = new ArrayList();
                            vodSortMap.put(vod.getStartTime(), vodTempSortList);
                        }
                        vodTempSortList.add(tmpMap);
                    }
                    else
                    {// 将开始时间为空的加入列表
                        vodNoTimeList.add(tmpMap);
                    }
                }
                else
                {// aod内容
                    if (null != vod.getStartTime())
                    {
                        if (aodSortMap.containsKey(vod.getStartTime()))
                        {
                            aodTempSortList = (List) aodSortMap.get(vod.getStartTime());
                        }
                        else
                        {
                            aodTempSortList = new ArrayList();
                            aodSortMap.put(vod.getStartTime(), aodTempSortList);
                        }
                        aodTempSortList.add(tmpMap);
                    }
                    else
                    {// 将开始时间为空的加入列表
                        aodNoTimeList.add(tmpMap);
                    }
                }
            }
            else if (content instanceof Channel)
            {
                Channel chan = (Channel) content;
                tmpMap = initChanMap(lang, chan);
                // Only channels with at least one mixed-channel relation are kept, keyed by the
                // first relation's contentIndex. A later channel with the same index replaces the
                // earlier one in the TreeMap. Channels whose type is not 1, 2 or 5, type 3
                // included, are dropped.
                if (null != chan.getMixedChannelRelations()
                        && chan.getMixedChannelRelations().length >= 1)
                {
                    if (String.valueOf(1).equals(chan.getContentType()))
                    {
                        chanVodSortMap.put(chan.getMixedChannelRelations()[0].getContentIndex(),
                                tmpMap);
                    }
                    else if (String.valueOf(2)
                            .equals(chan.getContentType()))
                    {
                        chanAodSortMap.put(chan.getMixedChannelRelations()[0].getContentIndex(),
                                tmpMap);
                    }
                    else if (String.valueOf(5)
                            .equals(chan.getContentType()))
                    {
                        chanWebSortMap.put(chan.getMixedChannelRelations()[0].getContentIndex(),
                                tmpMap);
                    }
                }
            }
            else if (content instanceof VAS)
            {
                VAS vas = (VAS) content;
                tmpMap = initVasMap(lang, vas);
                vasAllList.add(tmpMap);
            }
            else if (content instanceof ExamPaper)
            {
                ExamPaper paper = (ExamPaper) content;
                tmpMap = initPaperMap(lang, paper);
                paperAllList.add(tmpMap);
            }
        }
        if (!vodSortMap.isEmpty() || !vodNoTimeList.isEmpty())
        {
            // Start-time keys are walked in ascending string order, and the joined list is then
            // reversed. The latest start time therefore comes first, and items with the same start
            // time also swap order: groups [x] for S1 and [y, z] for a later S2 join as x, y, z
            // and come out z, y, x. Items without a start time follow in their search order.
            Iterator iterSorted = vodSortMap.keySet().iterator();
            while (iterSorted.hasNext())
            {
                vodAllList.addAll((List) vodSortMap.get((String) iterSorted.next()));
            }
            Collections.reverse(vodAllList);
            vodAllList.addAll(vodNoTimeList);
        }

        if ((aodSortMap.size() > 0) || !aodNoTimeList.isEmpty())
        {
            // Audio contents get the same latest-first ordering, with untimed items placed last.
            Iterator iterSorted = aodSortMap.keySet().iterator();
            while (iterSorted.hasNext())
            {
                aodAllList.addAll((List) aodSortMap.get((String) iterSorted.next()));
            }
            Collections.reverse(aodAllList);
            aodAllList.addAll(aodNoTimeList);
        }

        if (chanVodSortMap.size() > 0)
        {
            // Channel maps come out in ascending key order and are not reversed. The keys are cast
            // to String, so they compare as text: index "10" sorts before "9".
            Iterator iterSorted = chanVodSortMap.keySet().iterator();
            while (iterSorted.hasNext())
            {
                chanVodAllList.add((HashMap) chanVodSortMap.get((String) iterSorted.next()));
            }
        }
        if (chanAodSortMap.size() > 0)
        {
            Iterator iterSorted = chanAodSortMap.keySet().iterator();
            while (iterSorted.hasNext())
            {
                chanAodAllList.add((HashMap) chanAodSortMap.get((String) iterSorted.next()));
            }
        }
        if (chanWebSortMap.size() > 0)
        {
            Iterator iterSorted = chanWebSortMap.keySet().iterator();
            while (iterSorted.hasNext())
            {
                chanWebAllList.add((HashMap) chanWebSortMap.get((String) iterSorted.next()));
            }
        }
        // A new list is built for each merged group, so keys 3 and 10 never share a list with the
        // separate groups.
        List tempList = null;
        boolean mixChanFlag = false;
        boolean mixContentFlag = false;
        // contentTypes must not be null. Each requested code puts the matching group into the
        // result under that code, and unknown codes are only logged.
        for (int i = 0; i < contentTypes.length; i++)
        {
            if (-1 != contentTypes[i])
            {
                switch (contentTypes[i])
                {
                    // Codes 3 and 10 build merged lists. Code 3 joins video-mixed and audio-mixed
                    // channels, while web channels stay apart under 5; code 10 joins video and
                    // audio contents.
                    case 3:
                        tempList = new ArrayList();
                        tempList.addAll(chanVodAllList);
                        tempList.addAll(chanAodAllList);
                        resultMap.put(Integer.valueOf(3),
                                tempList);
                        mixChanFlag = true;
                        break;
                    case 10:
                        tempList = new ArrayList();
                        tempList.addAll(vodAllList);
                        tempList.addAll(aodAllList);
                        resultMap.put(
                                Integer.valueOf(10), tempList);
                        mixContentFlag = true;
                        break;
                    case 1:
                        resultMap.put(Integer.valueOf(1),
                                chanVodAllList);
                        break;
                    case 2:
                        resultMap.put(Integer.valueOf(2),
                                chanAodAllList);
                        break;
                    case 5:
                        resultMap.put(Integer.valueOf(5),
                                chanWebAllList);
                        break;
                    case 0:
                        resultMap.put(Integer.valueOf(0), vodAllList);
                        break;
                    case 4:
                        resultMap.put(Integer.valueOf(4), aodAllList);
                        break;
                    case 100:
                        resultMap.put(Integer.valueOf(100), vasAllList);
                        break;
                    case 201:
                        resultMap.put(Integer.valueOf(201),
                                paperAllList);
                        break;
                    default:
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("run in default case.");
                        }
                        break;
                }
            }
            else
            {
                // A -1 puts every separate group into the map, and the break ends the loop. Codes
                // after -1 are ignored, while codes before it still count.
                resultMap.put(Integer.valueOf(1),
                        chanVodAllList);
                resultMap.put(Integer.valueOf(2),
                        chanAodAllList);
                resultMap.put(Integer.valueOf(5),
                        chanWebAllList);
                resultMap.put(Integer.valueOf(0), vodAllList);
                resultMap.put(Integer.valueOf(4), aodAllList);
                resultMap.put(Integer.valueOf(100), vasAllList);
                resultMap.put(Integer.valueOf(201), paperAllList);
                break;
            }
        }
        // Merged groups replace their parts even when the parts were asked for. Requesting {1, 3}
        // leaves only key 3, and {3, -1} leaves keys 3, 5, 0, 4, 100 and 201 but not 1 or 2.
        if (mixChanFlag)
        {
            resultMap.remove(Integer.valueOf(1));
            resultMap.remove(Integer.valueOf(2));
        }
        if (mixContentFlag)
        {
            resultMap.remove(Integer.valueOf(0));
            resultMap.remove(Integer.valueOf(4));
        }
        return resultMap;
    }

    /**
     * 组装试卷信息
     * 
     * @param lang 语言
     * @param paper 试卷
     * @return HashMap
     */
    private HashMap initPaperMap(int lang, ExamPaper paper)
    {
        HashMap tmpMap = new HashMap();
        Integer contentId = null;
        Integer programType = null;
        // If the content id or type fails with NumberFormatException, the error is logged and the
        // value stays null. The map always has the PROGRAMID and PROGRAMTYPE keys, but their
        // values can be null.
        try
        {
            contentId = Integer.valueOf(paper.getContentId());
        }
        catch (NumberFormatException ex)
        {
            EPGSysLogger.error("Paper ContentId isn't Number.");
        }
        try
        {
            programType = Integer.valueOf(paper.getContentType());
        }
        catch (NumberFormatException ex)
        {
            EPGSysLogger.error("Paper ContentType isn't Number.");
        }
        tmpMap.put("PROGRAMID", contentId);
        tmpMap.put("PROGRAMTYPE", programType);
        // lang 2 picks the second-language texts; any other value falls back to the first.
        if (lang == 2)
        {
            tmpMap.put("PROGRAMNAME", paper.getNamelang2());
            tmpMap.put("INTRODUCE", paper.getDescriptionlang2());
        }
        else
        {
            tmpMap.put("PROGRAMNAME", paper.getNamelang1());
            tmpMap.put("INTRODUCE", paper.getDescriptionlang1());
        }
        return tmpMap;
    }

    /**
     * 组装增值业务信息
     * 
     * @param lang 语言
     * @param vas 增值业务
     * @return HashMap
     */
    private HashMap initVasMap(int lang, VAS vas)
    {
        HashMap tmpMap = new HashMap();
        Integer contentId = null;
        Integer programType = null;
        // Uses the same conversion as the paper map: a parse failure leaves a null value under
        // PROGRAMID or PROGRAMTYPE after an error log.
        try
        {
            contentId = Integer.valueOf(vas.getContentId());
        }
        catch (NumberFormatException ex)
        {
            EPGSysLogger.error("VAS ContentId isn't Number.");
        }
        try
        {
            programType = Integer.valueOf(vas.getContentType());
        }
        catch (NumberFormatException ex)
        {
            EPGSysLogger.error("VAS ContentType isn't Number.");
        }
        tmpMap.put("PROGRAMID", contentId);
        tmpMap.put("PROGRAMTYPE", programType);
        if (lang == 2)
        {
            tmpMap.put("PROGRAMNAME", vas.getNamelang2());
            tmpMap.put("INTRODUCE", vas.getDescriptionlang2());
        }
        else
        {
            tmpMap.put("PROGRAMNAME", vas.getNamelang1());
            tmpMap.put("INTRODUCE", vas.getDescriptionlang1());
        }
        return tmpMap;
    }

    /**
     * 组装频道信息
     * 
     * @param lang 语言
     * @param chan 频道
     * @return HashMap
     */
    private HashMap initChanMap(int lang, Channel chan)
    {
        HashMap tmpMap = new HashMap();
        Integer contentId = null;
        Integer programType = null;
        try
        {
            // Channel maps use the same four keys as the other content maps. PROGRAMTYPE keeps the
            // channel's own type, so entries in merged group 3 can still be told apart.
            contentId = Integer.valueOf(chan.getContentId());
        }
        catch (NumberFormatException ex)
        {
            EPGSysLogger.error("Channel ContentId isn't Number.");
        }
        try
        {
            programType = Integer.valueOf(chan.getContentType());
        }
        catch (NumberFormatException ex)
        {
            EPGSysLogger.error("Channel ContentType isn't Number.");
        }
        tmpMap.put("PROGRAMID", contentId);
        tmpMap.put("PROGRAMTYPE", programType);
        if (lang == 2)
        {
            tmpMap.put("PROGRAMNAME", chan.getNamelang2());
            tmpMap.put("INTRODUCE", chan.getDescriptionlang2());
        }
        else
        {
            tmpMap.put("PROGRAMNAME", chan.getNamelang1());
            tmpMap.put("INTRODUCE", chan.getDescriptionlang1());
        }
        return tmpMap;
    }

    /**
     * 组装点播内容信息
     * 
     * @param lang 语言
     * @param vod 点播内容
     * @return HashMap
     */
    private HashMap intVodMap(int lang, VOD vod)
    {
        HashMap tmpMap = new HashMap();
        Integer contentId = null;
        Integer programType = null;
        try
        {
            // PROGRAMTYPE keeps the VOD's own content type, which is how entries in merged group
            // 10 show whether they came from the video or the audio list.
            contentId = Integer.valueOf(vod.getContentId());
        }
        catch (NumberFormatException ex)
        {
            EPGSysLogger.error("VOD  ContentId isn't Number.");
        }
        try
        {
            programType = Integer.valueOf(vod.getContentType());
        }
        catch (NumberFormatException ex)
        {
            EPGSysLogger.error("VOD ContentType isn't Number.");
        }
        tmpMap.put("PROGRAMID", contentId);
        tmpMap.put("PROGRAMTYPE", programType);
        if (lang == 2)
        {
            tmpMap.put("PROGRAMNAME", vod.getNamelang2());
            tmpMap.put("INTRODUCE", vod.getDescriptionlang2());
        }
        else
        {
            tmpMap.put("PROGRAMNAME", vod.getNamelang1());
            tmpMap.put("INTRODUCE", vod.getDescriptionlang1());
        }
        return tmpMap;
    }

    /**
     * 获取某一分类下的所有节目
     * 
     * @param condition condition
     * @param userProfile userProfile
     * @return List
     */
    public List getContentsList(Condition condition, UserProfile userProfile)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [DJBrowseContent.getContentsList()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",condition=").append(EPGUtil.toString(condition));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        Category category = null;
        Repository repository = CommonUtil.getDataSource();
        int lang = userProfile.getLang();
        // The sort order comes from CommonUtil.getDisplayOrder for the user's language and is
        // built into the criteria together with the user's area and domain filters.
        List<CriteriaOrderImpl> orderList = CommonUtil.getDisplayOrder(category, lang);
        if (EPGSysLogger.isInfo())
        {
            EPGSysLogger.info("begin to build criteria.");
        }
        Criteria criteria = buildContentCriteria(condition, orderList, userProfile);
        if (EPGSysLogger.isInfo())
        {
            EPGSysLogger.info("DJBrowseContentNew.getContentsList() criteria = "
                    + criteria.toString());
        }
        // Returns the repository's raw content objects without grouping or conversion.
        // buildAllContentBySubjectId tells the VOD, Channel, VAS and ExamPaper objects apart by
        // class and treats a null or empty list as no content.
        List tempList = repository.getList(criteria);
        if (EPGSysLogger.isInfo())
        {
            EPGSysLogger.info("begin to build ResultList.");
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [DJBrowseContent.getContentsList()],Result:");
            sb.append("tempList=").append(EPGUtil.toString(tempList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return tempList;
    }

    /**
     * 组织criteria.
     * 
     * @param condition 过滤条件
     * @param orderList 排序列表
     * @param userProfile 用户信息
     * @return criteria
     */
    private Criteria buildContentCriteria(Condition condition, List<CriteriaOrderImpl> orderList,
            UserProfile userProfile)
    {
        String[] userBizDomains = userProfile.getUserBizDomains();
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [DJBrowseContent.buildContentCriteria()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",condition=").append(EPGUtil.toString(condition));
            sb.append(",orderList=").append(EPGUtil.toString(orderList));
            sb.append(",areaIds=").append(EPGUtil.toString(userProfile.getRelationAreaIds()));
            sb.append(",userBizDomains=").append(StringUtil.arraysToString(userBizDomains));
            sb.append(",userMultiMixStrategyId=").append(userProfile.getUserMultiMixStrategyId());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        String[] areaIds = userProfile.getRelationAreaIds();
        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug())
        {
            StringBuffer logBuffer = new StringBuffer();
            if (condition != null)
            {
                logBuffer.append("condition = ").append(condition.toString()).append(';');
            }
            else
            {
                logBuffer.append("condition = null").append(';');
            }
            logBuffer.append("orderList = " + orderList).append(';');
            if (areaIds != null)
            {
                logBuffer.append("areaIds = ").append(Arrays.asList(areaIds)).append(';');
            }
            else
            {
                logBuffer.append("areaIds = null").append(';');
            }
            logBuffer.append("userBizDomains = " + StringUtil.arraysToString(userBizDomains))
                    .append(';');
            logBuffer.append("userMultiMixStrategyId = " + userMultiMixStrategyId).append(';');
            EPGSysLogger.debug(logBuffer.toString());
        }
        Repository repository = CommonUtil.getDataSource();
        // VAS contents, content type 100, must lie in one of the user's business domains.
        Condition userVasCondition = Conditions.andCondition(vasCondition,
                CommonUtil.getBizDomainCondition(userBizDomains));

        // A VOD qualifies when it is in the user's business domains, or when it has vodType 1 and
        // matches those domains through the vodbizdomains field. In both cases vodStatus must be
        // 1.
        Condition vodDomainCondition = CommonUtil.getBizDomainCondition(userBizDomains);
        Condition userSuperCondition = Conditions.andCondition(CommonUtil.getBizDomainCondition(
                "vodbizdomains", userBizDomains), superCondition);
        vodDomainCondition = Conditions.orCondition(vodDomainCondition, userSuperCondition);
        Condition userVodCondition = Conditions.andCondition(vodDomainCondition, vodCondition); // 截取相交数据

        // Channels are selected by content type 3, 1, 2 or 5.
        String[] chanContentType = {String.valueOf(3),
                String.valueOf(1),
                String.valueOf(2),
                String.valueOf(5) };
        Condition channelCondition = Conditions.inCondition(
                "contentType", chanContentType);
        // When the system parameter isArrangeChannel is 1, channels must also carry the user's
        // multi-mix strategy id in strategyIDs. In both branches a channel domain filter is added
        // only if CommonUtil returns one; a null domain condition leaves channels unfiltered by
        // domain.
        if (1 == repository.getSystemParam().getIsArrangeChannel())
        {
            Condition strategyIDsCon = Conditions.eqCondition(
                    "strategyIDs", userMultiMixStrategyId);
            channelCondition = Conditions.andCondition(channelCondition, strategyIDsCon);
            Condition domainCondition = CommonUtil.buildChannelBizDomainCondition(userBizDomains);
            if (domainCondition != null)
            {
                channelCondition = Conditions.andCondition(channelCondition, domainCondition);
            }
        }
        else
        {
            Condition domainCondition = CommonUtil.buildChannelBizDomainCondition(userBizDomains);
            if (domainCondition != null)
            {
                channelCondition = Conditions.andCondition(channelCondition, domainCondition);
            }
        }
        // The four branches are joined with OR, and exam papers, content type 201, enter with no
        // domain filter. The caller's condition, such as the categoryId in-condition, is then
        // ANDed on top, so it narrows every branch.
        Condition allCondition = Conditions.orCondition(userVodCondition, paperCondition);
        allCondition = Conditions.orCondition(allCondition, channelCondition);
        allCondition = Conditions.orCondition(allCondition, userVasCondition);
        if (condition != null)
        {
            condition = Conditions.andCondition(condition, allCondition);
        }
        else
        {
            condition = allCondition;
        }

        // CommonUtil.buildCriteria applies the area filter and the display order against the
        // Content class.
        Criteria resultCriteria = CommonUtil.buildCriteria(condition, orderList, areaIds,
                Content.class);
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [DJBrowseContent.buildContentCriteria()],Result:");
            sb.append("resultCriteria=").append(EPGUtil.toString(resultCriteria));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultCriteria;
    }
}
