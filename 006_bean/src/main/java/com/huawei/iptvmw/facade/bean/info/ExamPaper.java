/*
 * Represents an exam paper built on Content. It adds a type, an answer time, total points, a
 * generate flag, a paper URL, a picture path, a create time, an operator id and a list of
 * criterion IDs. equals and hashCode first apply the parent's comparison or hash and then cover
 * all nine fields of their own. The criterion list is stored and returned by reference, so
 * changing it from outside changes this paper's hash and equality.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.List;

/**
 * 试卷
 */
public class ExamPaper extends Content
{
    private static final long serialVersionUID = -3151337363495636612L;

    /**
     * 试卷类型ID
     */
    private int paperType;

    /**
     * 试卷答题时间
     */
    private int elapseTime;

    /**
     * 试卷分数
     */
    private int totalPoints;

    /**
     * 是否生成试卷
     */
    private int isGeneratePaper;

    /**
     * 组合的文件路径
     */
    private String paperUrl;

    /**
     * 图片路径
     */
    private String picturePath;
    
    /**
     * 试卷创建时间
     */
    private String createTime;

    /**
     * 试卷对应的考试标准ID序列
     */
    private List<String> examCriterionIdList;
    
    /**
     * 操作员id
     */
    private String operatorId;
    
    public int getPaperType()
    {
        return paperType;
    }

    public void setPaperType(int paperType)
    {
        this.paperType = paperType;
    }

    public int getElapseTime()
    {
        return elapseTime;
    }

    public void setElapseTime(int elapseTime)
    {
        this.elapseTime = elapseTime;
    }

    public int getTotalPoints()
    {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints)
    {
        this.totalPoints = totalPoints;
    }

    public int getIsGeneratePaper()
    {
        return isGeneratePaper;
    }

    public void setIsGeneratePaper(int isGeneratePaper)
    {
        this.isGeneratePaper = isGeneratePaper;
    }

    public String getPaperUrl()
    {
        return paperUrl;
    }

    public void setPaperUrl(String paperUrl)
    {
        this.paperUrl = paperUrl;
    }

    public String getPicturePath()
    {
        return picturePath;
    }

    public void setPicturePath(String picturePath)
    {
        this.picturePath = picturePath;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that mutate it also alter this paper.
     */
    public List<String> getExamCriterionIdList()
    {
        return examCriterionIdList;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        // Starts from the parent's hash so that Content fields count, then folds in the nine own
        // fields with prime 31, counting null as 0.
        int result = super.hashCode();
        result = prime * result + ( (createTime == null) ? 0 : createTime.hashCode());
        result = prime * result + elapseTime;
        // A List hash depends on element order, so ["a","b"] and ["b","a"] usually hash
        // differently, which matches the order-sensitive check in equals.
        result = prime * result + ( (examCriterionIdList == null) ? 0 : examCriterionIdList.hashCode());
        result = prime * result + isGeneratePaper;
        result = prime * result + ( (operatorId == null) ? 0 : operatorId.hashCode());
        result = prime * result + paperType;
        result = prime * result + ( (paperUrl == null) ? 0 : paperUrl.hashCode());
        result = prime * result + ( (picturePath == null) ? 0 : picturePath.hashCode());
        result = prime * result + totalPoints;
        return result;
    }

    /**
     * Keeps the caller's list reference. Null is accepted and counts as 0 in hashCode.
     */
    public void setExamCriterionIdList(List<String> examCriterionIdList)
    {
        this.examCriterionIdList = examCriterionIdList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object objExamPaper)
    {
        if (this == objExamPaper)
        {
            return true;
        }
        // The parent comparison runs first, so a difference in a Content field returns false
        // before any exam-paper field is examined.
        if (!super.equals(objExamPaper))
        {
            return false;
        }
        // The exact class must match, so a subclass instance with identical fields is still
        // unequal.
        if (getClass() != objExamPaper.getClass())
        {
            return false;
        }
        final ExamPaper other = (ExamPaper) objExamPaper;
        if (this.createTime == null)
        {
            if (other.createTime != null)
            {
                return false;
            }
        }
        else if (!this.createTime.equals(other.createTime))
        {
            return false;
        }
        if (this.elapseTime != other.elapseTime)
        {
            return false;
        }
        // Lists are equal only when they have the same elements in the same order, for example
        // ["c1","c2"] against ["c1","c2"]; two null lists also match.
        if (this.examCriterionIdList == null)
        {
            if (other.examCriterionIdList != null)
            {
                return false;
            }
        }
        else if (!this.examCriterionIdList.equals(other.examCriterionIdList))
        {
            return false;
        }
        if (this.isGeneratePaper != other.isGeneratePaper)
        {
            return false;
        }
        if (this.operatorId == null)
        {
            if (other.operatorId != null)
            {
                return false;
            }
        }
        else if (!this.operatorId.equals(other.operatorId))
        {
            return false;
        }
        if (this.paperType != other.paperType)
        {
            return false;
        }
        if (this.paperUrl == null)
        {
            if (other.paperUrl != null)
            {
                return false;
            }
        }
        else if (!this.paperUrl.equals(other.paperUrl))
        {
            return false;
        }
        if (this.picturePath == null)
        {
            if (other.picturePath != null)
            {
                return false;
            }
        }
        else if (!this.picturePath.equals(other.picturePath))
        {
            return false;
        }
        if (this.totalPoints != other.totalPoints)
        {
            return false;
        }
        return true;
    }

    public String getOperatorId()
    {
        return operatorId;
    }

    public void setOperatorId(String operatorId)
    {
        this.operatorId = operatorId;
    }
}
