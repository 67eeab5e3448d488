package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.facade.bean.info.ExamQuestion;
import com.huawei.xtvmw.condition.Condition;

import java.util.List;

/**
 * 点播接口。
 */
public interface DJ
{
    /**
     * 根据试卷Id生成试卷对象
     * @param  parameter 试卷Id
     * @return List<ExamQuestion>
     */
    public List<ExamQuestion> buildTestPaperByExamPaperId(String parameter);
    
	/**
	 * 根据查询条件，分页获取试题列表
	 * 
	 * @param cond
	 *            查询条件
	 * @param start
	 *            分页查询起始位置
	 * @param deviceLimit
	 *            分页查询结束位置
	 * @return List Examquestion
	 */
	public List getExamQuestionsList(Condition cond, int start, int deviceLimit);

	/**
	 * 根据查询条件，分页获取试卷列表
	 * 
	 * @param cond
	 *            查询条件
	 * @param start
	 *            分页查询起始位置
	 * @param deviceLimit
	 *            分页查询结束位置
	 * @return List ExamPaper
	 */
	public List getExamPaperList(Condition cond, int start, int deviceLimit);

	/**
	 * 根据查询条件，分页获取卡片并转换为课件
	 * 
	 * @param cond
	 *            查询条件
	 * @param start
	 *            分页查询起始位置
	 * @param deviceLimit
	 *            分页查询结束位置
	 * @return List Courseware
	 */
	public List searchCoursewares(Condition cond, int start, int deviceLimit);
    
    /**
     * 增加EPG评价
     * @param  commonId
     * @param  level
     * @param  localeId
     * @return 评价结果
     */
    public int addEvaluation(String commonId, int level, int localeId);
    
    /**
     * 查询历史点播记录
     * @param  pageIndex 当前页
     * @param  pageSize  每页记录数
     * @return 历史点播记录
     */
    public List queryHistoryQuestion(int pageIndex, int pageSize);

}
