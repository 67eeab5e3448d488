/*
 * Serves the exam, courseware, question-history and rating requests of the EPG facade through one
 * eagerly created shared instance whose Repository handles every lookup.
 * buildTestPaperByExamPaperId loads a paper and rejects it if it shares no area with the user or
 * is outside its time window. It then builds a condition for each criterion, queries matching
 * questions and draws the required number at random, returning a status map plus the question
 * list. The list queries combine a caller condition with an area condition and a fixed sort order
 * before paging through the repository. addEvaluation checks the content, resolves its code and
 * posts one rating record to the ACS server, updating the ACS health state from the reply.
 */
package com.huawei.iptvmw.epg.facade.metadata;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.filter.ExamPaperTimeFilter;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.ExamCriterion;
import com.huawei.iptvmw.facade.bean.info.ExamPaper;
import com.huawei.iptvmw.facade.bean.info.ExamQuestion;
import com.huawei.iptvmw.facade.bean.info.ExpertAnswerQuestion;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class DJImplHelp
{
    /**
     * Created at class load, so every caller shares this object and its repository.
     */
    private static DJImplHelp instance = new DJImplHelp();
    /**
     * Source for every item and list lookup in this class; replacing it through setRepository
     * changes it for all users of the shared instance.
     */
    private Repository repository = null;
    
    /**
     * Private so that getInstance is the only way to obtain the helper.
     */
    private DJImplHelp()
    {
        repository = RepositoryFactory.factory();
    }
    
    public static DJImplHelp getInstance()
    {
        return instance;
    }
    
    /**
     * Swaps the repository used by all later calls on the shared instance, including calls made
     * from other callers.
     */
    public void setRepository(Repository repo)
    {
        repository = repo;
    }
    
    /**
     * 根据试卷ID生成试题
     * 
     * @param examPaperId 试卷ID
     * @param areaIds 用户所属地区ID
     * @return List[Map[“RETCODE”,Integer],List[ExamQuestion]]
     */
    public List buildTestPaperByExamPaperId(String examPaperId, String[] areaIds)
    {
        // Returns a two-element list. The first element is a map whose RETCODE is 0 on success, 1
        // when a criterion is missing or the paper has none, 2 when a criterion cannot be filled,
        // and 3 when the id is null or the paper is unusable. The second element is the drawn
        // questions, empty on any failure.
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [DJImplHelp.buildTestPaperByExamPaperId()")
                .append(EPGConstants.LINE_SEPARATOR);
            sb.append("examPaperId = ").append(examPaperId)
                .append(EPGConstants.LINE_SEPARATOR);
            sb.append("areaIds = ").append(CommonUtil.array2String(areaIds));
            EPGSysLogger.debug(sb.toString());
        }
        List result = new ArrayList();
        Map<String, Integer> map = new HashMap<String, Integer>();
        
        List<ExamQuestion> questions = new ArrayList<ExamQuestion>();
        if (null == examPaperId)
        {
            //库返回失败，试卷ID为空
            map.put("RETCODE", 3);
            result.add(map);
            result.add(new ArrayList());
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger
                    .debug("Exit [DJImplHelp.buildTestPaperByExamPaperId()] examPaperId is null");
            }
            return result;
        }
        // getPaperById also yields null for papers outside the user's areas or outside their
        // validity window, so all three cases end with RETCODE 3.
        ExamPaper paper = getPaperById(examPaperId, areaIds);
        if (null == paper)
        {
            //库返回失败，试卷表里无该ID对应的有效数据
            map.put("RETCODE", 3);
            result.add(map);
            result.add(new ArrayList());
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger
                    .debug("Exit [DJImplHelp.buildTestPaperByExamPaperId()] paper is null");
            }
            return result;
        }
        //获取试题对应的问卷要求组
        List<String> criterions = paper.getExamCriterionIdList();
        
        // Criteria are processed in list order, and the first failing one aborts the whole paper,
        // discarding questions drawn so far.
        if (null != criterions && !criterions.isEmpty())
        {
            //根据问卷要求组依次获取对应的问卷要求
            for (int i = 0; i < criterions.size(); i++)
            {
                // Each criterion id is looked up on its own; a missing one yields RETCODE 1 even
                // when earlier criteria were already filled.
                ExamCriterion criterion = (ExamCriterion) repository.getItem(
                    criterions.get(i),
                    ExamCriterion.class);
                if (null == criterion)
                {
                    //库返回失败，问卷要求表里无该ID对应数据
                    map.put("RETCODE", 1);
                    result.add(map);
                    result.add(new ArrayList());
                    
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger
                            .debug("Exit [DJImplHelp.buildTestPaperByExamPaperId()] criterion is null");
                    }
                    return result;
                }
                int questionNum = criterion.getQuestionNum();
                // A criterion asking for zero or fewer questions is skipped; if every criterion is
                // like that, the result is RETCODE 0 with an empty list. Example: criteria A
                // needing 3 and B needing 0 give three questions, all from A.
                if (questionNum > 0)
                {
                    //根据问卷要求随机抽取问题
                    List<ExamQuestion> questionsForEveryCriterion = getRandQuestionsForEveryCriterion(examPaperId,
                        areaIds,
                        criterion);
                    //判断问题数量是否足够，足够就添加成功，不足就加入失败，给出失败原因
                    if (criterion.getQuestionNum() != questionsForEveryCriterion.size())
                    {
                        //库返回失败，覆盖每个criterion要求的试题总数量的数据不够
                        map.put("RETCODE", 2);
                        
                        result.add(map);
                        result.add(new ArrayList());
                        
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger
                                .debug("Exit [DJImplHelp.buildTestPaperByExamPaperId()] question Num isn't enough ");
                        }
                        return result;
                    }
                    // Questions accumulate in criterion order, so each criterion's draws appear as
                    // one block in the paper.
                    questions.addAll(questionsForEveryCriterion);
                }
            }
            //库返回成功
            map.put("RETCODE", 0);
            result.add(map);
            result.add(questions);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit [DJImplHelp.buildTestPaperByExamPaperId()]");
            }
            return result;
        }
        //库返回失败，试卷对应无问卷要求组
        map.put("RETCODE", 1);
        result.add(map);
        result.add(new ArrayList());
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger
                .debug("Exit [DJImplHelp.buildTestPaperByExamPaperId()] criterions is Empty");
        }
        return result;
    }
    
    /**
     * 根据ID获取考核信息
     * 
     * @param examPaperId 考试试卷Id
     * @param areaIds 用户所属区域信息
     * @return      ExamPaper
     */
    private ExamPaper getPaperById(String examPaperId, String[] areaIds)
    {
        // A paper is returned only if it exists, shares at least one area with the user and is not
        // overdue; every other outcome returns null.
        ExamPaper paper = (ExamPaper) repository.getItem(examPaperId, ExamPaper.class);
        if (null != paper)
        {
            if (!isContainArea(paper.getAreaIds(), areaIds))
            {
                return null;
            }
            if (!isPaperOverdue(paper))
            {
                return paper;
            }
            else
            {
                return null;
            }
        }
        return null;
    }
    
    /**
     * Returns true as soon as any content area equals any user area, and false when either array
     * is null. Example: paper areas {"10","20"} and user areas {"20"} match on the second paper
     * entry.
     */
    private boolean isContainArea(String[] contentAreaIds, String[] userAreaIds)
    {
        if ((null != contentAreaIds) && (null != userAreaIds))
        {
            for (String contentAreaId : contentAreaIds)
            {
                for (String userAreaId : userAreaIds)
                {
                    if (contentAreaId.equals(userAreaId))
                    {
                        return true;
                    }
                }
            }
            return false;
        }
        else
        {
            return false;
        }
    }
    
    /**
     *  判断某个考核是否过期
     */
    private boolean isPaperOverdue(ExamPaper paperInfo)
    {
        // A null paper counts as overdue, so callers treat it as unusable.
        if (null == paperInfo)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("this paper is null");
            }
            return true;
        }
        //有效期为考核作业的生效时间到考核作业的失效时间
        String startTime = paperInfo.getStartTime();
        String endTime = paperInfo.getEndTime();
        
        // The current time and the paper's bounds are compared as strings, character by character,
        // so their order follows the text of the formatted timestamps.
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        // An empty start or end time leaves that side of the window open. A paper is overdue
        // before its start or after its end, and times equal to a bound still count as valid.
        if (!StringUtil.isNullString(startTime) && currentTime.compareTo(startTime) < 0)
        {
            if (EPGSysLogger.isDebug())
            {
                StringBuffer debug = new StringBuffer(128);
                debug.append("this paper is overdue");
                debug.append(",startTime=").append(startTime);
                EPGSysLogger.debug(debug.toString());
            }
            return true;
        }
        
        if (!StringUtil.isNullString(endTime) && currentTime.compareTo(endTime) > 0)
        {
            if (EPGSysLogger.isDebug())
            {
                StringBuffer debug = new StringBuffer(128);
                debug.append("this paper is overdue");
                debug.append(",endTime=").append(endTime);
                EPGSysLogger.debug(debug.toString());
            }
            return true;
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("this paper is not overdue");
        }
        
        return false;
    }
    
    /**
     * Every clause is ANDed onto the paper id and user areas; a criterion field equal to -1 adds
     * no clause, leaving that attribute unrestricted.
     */
    private Condition buildRandQuestionCondition(String examPaperId,
        String[] areaIds, ExamCriterion criterion)
    {
        Condition paperCondition = Conditions.eqCondition("paperId", examPaperId);//考核作业ID
        Condition areaCondition = Conditions.inCondition("areaIds", areaIds);//地域
        Condition criterionTheme = null; //问卷主题
        Condition criterionType = null;//问卷类型
        Condition criterionPoint = null;//问题分类
        Condition criterionDifficulty = null;//难度系数    
        // The theme clause also admits questions whose theme is -1. Example: theme 7 becomes
        // questionTheme in {"-1","7"}.
        if (criterion.getQuestionTheme() != -1)
        {
            String[] themes = { String.valueOf(-1),
                String.valueOf(criterion.getQuestionTheme()) };
            criterionTheme = Conditions.inCondition("questionTheme", themes);
        }
        if (criterion.getQuestionType() != -1)
        {
            criterionType = Conditions.eqCondition("questionType",
                String.valueOf(criterion.getQuestionType()));
        }
        if (criterion.getQuestionPoints() != -1)
        {
            criterionPoint = Conditions.eqCondition("questionPoints",
                criterion.getQuestionPoints());
        }
        if (criterion.getDifficultyIndex() != -1)
        {
            criterionDifficulty = Conditions.eqCondition("difficultyIndex",
                criterion.getDifficultyIndex());
        }

        Condition condition = Conditions.andCondition(paperCondition,
            areaCondition);
        if (criterionTheme != null)
        {
            condition = Conditions.andCondition(condition, criterionTheme);
        }
        if (criterionType != null)
        {
            condition = Conditions.andCondition(condition, criterionType);
        }
        if (criterionPoint != null)
        {
            condition = Conditions.andCondition(condition, criterionPoint);
        }
        if (criterionDifficulty != null)
        {
            condition = Conditions.andCondition(condition,
                criterionDifficulty);
        }
        return condition;
    }
    /**
     * 根据条件问卷要求来随机选择问题
     * 
     * @param criterion 问卷要求
     * @return      List<ExamQuestion>
     */
    private List<ExamQuestion> getRandQuestionsForEveryCriterion(String examPaperId, String[] areaIds,
    		ExamCriterion criterion)
    {
        // Fetches every question matching the criterion, sorted by question id, then picks
        // criterion.getQuestionNum() of them.
        Criteria criteria = new Criteria(ExamQuestion.class);
        Condition condition = buildRandQuestionCondition(examPaperId,
            areaIds,
            criterion);
        criteria.setCondition(condition);
        criteria.addCriteriaOrder(OrderBy.ExamQuestion.questionId());
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("criteria is : " + criteria.toString());
        }
        
        List<ExamQuestion> result = new ArrayList<ExamQuestion>();

        List<ExamQuestion> questions = (List<ExamQuestion>) repository.getList(criteria);
        // The draw below removes entries, so it works on this copy rather than the list the
        // repository returned.
        List<ExamQuestion> tmpQuestions = new ArrayList<ExamQuestion>(questions); //新建一个序列用于处理，避免修改仓库返回的数据
         questions = tmpQuestions;
        int criterionQuestionNum = criterion.getQuestionNum();
        
        HashSet<String> questionIds = new HashSet<String>();
        // With fewer matches than required, an empty list is returned, and the caller turns that
        // into RETCODE 2.
        if (null == questions
            || questions.size() < criterionQuestionNum)
        {
            return result;
        }
        else
        {
            int totalQuestions = questions.size();
            // An exact match returns all questions in question-id order without any shuffling.
            if (criterionQuestionNum == totalQuestions)
            {
                return questions;
            }
            // setSeed on a SecureRandom adds to its existing seed rather than replacing it, so
            // draws still differ between calls made in the same millisecond.
            Random random = new SecureRandom();
            random.setSeed(System.currentTimeMillis());
            int num = 0;
            
            // Each pass takes a random index and removes that entry, so every stored entry is
            // looked at no more than once. An id that was already chosen is dropped without being
            // counted, which keeps repeated ids out of the result. Example: with 5 matches and 2
            // required, the loop stops after two distinct ids or when the copy runs out.
            while (!questions.isEmpty() && num <= criterionQuestionNum - 1)
            {
                int randomInt = random.nextInt(questions.size());
                ExamQuestion questionInfo = questions.get(randomInt);
                String questionID = questionInfo.getQuestionId();
                if (!questionIds.contains(questionID))
                {
                    questionIds.add(questionID);
                    result.add(questionInfo);
                    ++num;
                }
                questions.remove(randomInt);
            }
            if (num >= criterionQuestionNum - 1)
            {
                return result;
            }
            else
            {
                return new ArrayList<ExamQuestion>();
            }
        }
        
    }

    /**
     * 查询考核作业列表
     * 
     * @param condition   搜索的条件,可以使用OrderBy构造,若不使用请填写null
     * @param station     出参数据的开始位置,从0开始
     * @param length      对外接口要求返回给页面的长度
     * @param areaIds     用户所属地区ID
     * @return      List[List<ExamPaper>]
     */
    public List getExamPaperList(Condition condition, int station, int length,
        String[] areaIds)
    {
        // Returns an empty list without querying papers when the condition names a categoryId for
        // which getAndCheckCategory returns null; an absent or empty categoryId skips this check.
        if (EPGSysLogger.isDebug())
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter [DJImplHelp.getExamPaperList]").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("condition = ").append(condition).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("station = ").append(station).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("areaIds = ").append(CommonUtil.array2String(areaIds)).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("length = ").append(length);
            EPGSysLogger.debug(buffer.toString());
        }
        List result = new ArrayList();
        //1 参数处理
        Category category = null;
        String categoryId = (String) CommonUtil.getValueFromCondition(condition,
            "categoryId");
        if (null != categoryId && !categoryId.isEmpty())
        {
            category = repository.getAndCheckCategory(categoryId);
            if (null == category)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger
                        .debug("Exit [DJImplHelp.getExamPaperList] category is null.");
                }
                return result;
            }
        }
        //2 根据条件查询考核作业
        Criteria criteria = buildPaperCriteria(condition, areaIds);
        // ExamPaperTimeFilter is attached to the criteria before the paged query, so it takes part
        // in this lookup together with the caller's condition and the user areas.
        criteria.setFilter(new ExamPaperTimeFilter());
        result = repository.getList(criteria, station, length);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [DJImplHelp.getExamPaperList]");
        }
        return result;
    }

    /**
     * 获取考核作业list的查询条件
     * 
     * @param condition   搜索的条件,可以使用OrderBy构造
     * @param areaIds     用户所属地区ID
     * @return      Criteria
     */
    private Criteria buildPaperCriteria(Condition condition, String[] areaIds)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Build examPaper criteria for repository.");
            EPGSysLogger.debug("User areaIds" + CommonUtil.array2String(areaIds));
        }
        // No sort order is passed; the caller's condition, the user areas and the ExamPaper type
        // all go to CommonUtil.buildCriteria.
        Criteria criteria = CommonUtil.buildCriteria(condition,
            null,
            areaIds,
            ExamPaper.class);
        return criteria;
    }

    /**
     * 查询试题列表
     * 
     * @param condition 搜索的条件,可以使用OrderBy构造
     * @param station   出参数据的开始位置,从0开始,
     * @param length    对外接口要求返回给页面的长度
     * @param relationAreaIds   用户所属地区ID
     * @return      List[List<ExamQuestion>]
     */
    public List getExamQuestionsList(Condition condition, int station,
        int length, String[] relationAreaIds)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter [DJImplHelp.getExamQuestionsList]").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("condition = ").append(condition).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("station = ").append(station).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("length = ").append(length).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("areaIds = ").append(CommonUtil.array2String(relationAreaIds));
            EPGSysLogger.debug(buffer.toString());
        }
        // Pages are cut by station and length from the list ordered by question id in
        // buildQuestionCriteria.
        Criteria criteria = buildQuestionCriteria(condition, relationAreaIds);
        List result = repository.getList(criteria, station, length);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [DJImplHelp.getExamQuestionsList]");
        }
        return result;
    }
    
    private Criteria buildQuestionCriteria(Condition condition, String[] areaIds)
    {
        //1、建立返回的criteria对象
        Criteria criteria = new Criteria(ExamQuestion.class);
        //2、构造地域验证条件，只有包含用户所属地区的试题才可以
        Condition areaCondition = Conditions.inCondition("areaIds", areaIds);
        
        // Without a caller condition only the area restriction applies, so questions are still
        // limited to the user's areas.
        if (condition != null)
        {
            condition = Conditions.andCondition(condition, areaCondition);
        }
        else
        {
            condition = areaCondition;
        }
        criteria.setCondition(condition);
        //3、构造排序条件
        criteria.addCriteriaOrder(OrderBy.ExamQuestion.questionId());
        
        return criteria;
    }

    /**
     * 查询当前登录用户所提出的历史问题
     * 
     * @param userId 用户ID
     * @param station   出参数据的开始位置,从0开始
     * @param length     对外接口要求返回给页面的长度
     * @return      List[List<ExamAnswerQuestion>]
     */
    public List queryHistoryQuestion(String userId, int station, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [DJImplHelp.queryHistoryQuestion]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("userId = ").append(userId).append(EPGConstants.LINE_SEPARATOR);
            sb.append("station = ").append(station).append(EPGConstants.LINE_SEPARATOR);		
            sb.append("length = ").append(length);
            EPGSysLogger.debug(sb.toString());
        }
        // Only the given user's questions are returned, newest questionTime first, then paged by
        // station and length.
        Criteria criteria = new Criteria(ExpertAnswerQuestion.class);
        criteria.setCondition(Conditions.eqCondition("userId", userId));
        criteria.addCriteriaOrder(OrderBy.ExamAnswerQuestion.questionTime()
                .descending());
        
        List result = repository.getList(criteria, station, length);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [DJImplHelp.queryHistoryQuestion] result.size = "
                + result.size());
        }
        
        return result;
    }
    
    /**
     * 根据条件搜索符合条件的课件
     * 
     * @param condition   搜索的条件构造,可以使用OrderBy构造
     * @param relationAreaIds   用户所属地区ID
     * @param station        出参数据的开始位置,从0开始
     * @param length      对外接口要求返回给页面的长度
     * @return      List[List<VOD>]
     */
    public List searchCoursewares(Condition condition, String[] relationAreaIds,
        int station, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [DJImplHelp.searchCoursewares]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("condition = ").append(condition).append(EPGConstants.LINE_SEPARATOR);
            sb.append("relationAreaIds = ").append(CommonUtil.array2String(relationAreaIds)).append(EPGConstants.LINE_SEPARATOR);
            sb.append("station = ").append(station).append(EPGConstants.LINE_SEPARATOR);			
            sb.append("length = ").append(length);
            EPGSysLogger.debug(sb.toString());			
        }
        //获取有效内容的条件
        Condition status = CommonUtil.buildValidVodCondition();
        //加上地域验证条件
        status = Conditions.andCondition(status, Conditions.inCondition("areaIds", relationAreaIds));
        if (condition != null)
        {
            condition = Conditions.andCondition(condition, status);
        }
        else
        {
            condition = status;
        }
        
        Criteria criteria = new Criteria(VOD.class);
        criteria.setCondition(condition);
        // Sorting by contentId gives the pages a fixed order.
        criteria.addCriteriaOrder(OrderBy.VOD.contentId());
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("criteria is : " + criteria.toString());
        }
        List result = repository.getList(criteria, station, length);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [DJImplHelp.searchCoursewares] result.size = "
                + result.size());
        }
        
        return result;
    }
    
    /**
     * 评分
     * 
     * @param userID 用户ID
     * @param contentID 内容ID
     * @param contentType 内容类型
     * @param result 评分结果
     * @param ACSIP  用户缓存服务器IP
     * @param ACSPort  用户缓存服务器端口
     * @param loginOccasion  用户登录的方式
     * @param userGroupId  用户所属应用分组组织编码
     * @param userBizDomains  用户业务域
     * @return      int ACS返回结果，失败返回-1
     */
    public int addEvaluation(String userID,
        String contentID, int contentType, int result, String ACSIP,
        String ACSPort, String loginOccasion, String userGroupId, String[] userBizDomains)
    {
        // Only contentType 200 and 0 get past the first check. Type 200 is resolved as a Category
        // and type 0 as a VOD, and the ACS server receives the code of that item, not contentID.
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [DJImplHelp.addEvaluation]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("userID = ").append(userID).append(EPGConstants.LINE_SEPARATOR);
            sb.append("contentID = ").append(contentID).append(EPGConstants.LINE_SEPARATOR);
            sb.append("contentType = ").append(contentType).append(EPGConstants.LINE_SEPARATOR);
            sb.append("result = ").append(result).append(EPGConstants.LINE_SEPARATOR);
            sb.append("ACSIP = ").append(ACSIP).append(EPGConstants.LINE_SEPARATOR);
            sb.append("ACSPort = ").append(ACSPort).append(EPGConstants.LINE_SEPARATOR);			
            EPGSysLogger.debug(sb.toString());
        }
        
        if (200 != contentType
            && 0 != contentType)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit [DJImplHelp.addEvaluation] evaluateResult = -1");
            }
            return -1;
        }
        
        // Returns -1 and logs an error when EPGControlParam.isRefuseState reports the login
        // occasion or the ACS address as refused.
        if ( EPGControlParam.isRefuseState(loginOccasion, ACSIP, ACSPort))
        {
            String retMsg = "Exit Func [addEvaluation]:ACSIP is [" + ACSIP 
            	+ "] or port is [" + ACSPort + "]  or ACSIP in Abnormal arrays.";
            EPGSysLogger.error(retMsg);
            return -1;
        }
        //给服务器传递的内容ID
        String code = "";
        
        // code stays empty unless a branch below fills it from the loaded item.
        if (200 == contentType)
        {
            CommonImplHelp help = CommonImplHelp.getInstance();
            Category cate = (Category) help.loadItem(contentID,
                Category.class);
            String  currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            // A category must pass both the validity check for the current time and business
            // domains and the user-group check; failing either returns -1.
            if (!EPGUtil.isCategoryValid(cate, currentTime, userBizDomains) ||!EPGUtil.isSubjectValidByUserGroup(cate, userGroupId))
            {
                if (EPGSysLogger.isDebug())
                {
                	EPGSysLogger.debug("The Category does not in the repository. "
                        + "Exit [DJImplHelp.addEvaluation] evaluateResult = -1 ");
                }
                return -1;
            }
            if (null != cate)
            {
                code = cate.getCode();
            }
        }
        else if (10 == contentType
            || 4 == contentType
            || 0 == contentType)
        {
            CommonImplHelp help = CommonImplHelp.getInstance();
            VOD record = (VOD) help.loadItem(contentID,
            		VOD.class);
            if (null == record )
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger
                        .debug("The VOD does not in the repository. "
                            + "Exit [DJImplHelp.addEvaluation] evaluateResult = -1");
                }
                return -1;
            }
            code = record.getCode();
        }
        // A single record of type 5 carries the code, content type, score and current time to
        // addUserContents.
        UserContent[] userContentArr = new UserContent[1];
        UserContent userContent = new UserContent();
        userContent.setContentID(code);
        userContent.setContentType(contentType);
        userContent.setEvaluateResult(result);
        userContent.setType(5);
        userContent.setActionTime(StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
        userContentArr[0] = userContent;
     	/* 调用ACS接口 */
        int evaluateResult = ACSClientFactory.getAcsClient(ACSIP, ACSPort).addUserContents(userID,
                userContentArr);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [DJImplHelp.addEvaluation] evaluateResult = "
                    + evaluateResult);
        }
        
        // Any reply other than 10001, -1 or a database error code clears the ACS failure count and
        // is returned unchanged. The rest become -1, and only those other than 10001 mark the
        // server abnormal. Example: reply 0 clears the count and returns 0, while reply 10001
        // returns -1 without marking the server.
        if (10001 != evaluateResult
            && -1 != evaluateResult
            && !EPGUtil.isDBException(evaluateResult))
        {
            EPGControlParam.clearAcsCount(ACSIP, ACSPort);
        }
        else
        {
            if (10001 != evaluateResult)
            {
                //记录acs异常
                EPGControlParam.addAbnormalAcs(ACSIP, ACSPort);
            }
            //返回失败不向外暴露失败的种类
            evaluateResult = -1;
        }
        return evaluateResult;
    }
}
