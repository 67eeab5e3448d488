/*
 * Holds one exam criterion: an id, a name, and six int settings whose defaults are either 0 or -1.
 * Four of the int fields also have String setters, which parse text into the field. These setters
 * leave the value unchanged on null or empty input and store -1 when the text is not a valid int.
 * equals and hashCode cover all eight fields, and the entity id is criterionId alone.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * 考试标准
 */
public class ExamCriterion implements Entity
{
    private static final long serialVersionUID = 454045501855199092L;

    /**
     * 考试标准ID
     */
    private String criterionId;

    /**
     * 标准类型
     */
    private int criterionType = 0;
    
    /**
     * 题目主题
     */
    private int questionTheme = 0;
    
    /**
     * 题型 -1:表示无效值
     */
    private int questionType = -1;
    
    /**
     * 难度指数
     */
    private int difficultyIndex = -1;
    
    /**
     * 标准题目分数
     */
    private int questionPoints = -1;
    
    /**
     * 标准题目数量
     */
    private int questionNum = 0;
    
    /**
     * 标准题目标题
     */
    private String criterionName;

    public String getCriterionId()
    {
        return criterionId;
    }

    public void setCriterionId(String criterionId)
    {
        this.criterionId = criterionId;
    }

    public String getCriterionName()
    {
        return criterionName;
    }

    public void setCriterionName(String criterionName)
    {
        this.criterionName = criterionName;
    }

    public int getCriterionType()
    {
        return criterionType;
    }

    public void setCriterionType(int criterionType)
    {
        this.criterionType = criterionType;
    }

    public int getDifficultyIndex()
    {
        return difficultyIndex;
    }

    public void setDifficultyIndex(int difficultyIndex)
    {
        this.difficultyIndex = difficultyIndex;
    }

    public int getQuestionNum()
    {
        return questionNum;
    }

    public void setQuestionNum(int questionNum)
    {
        this.questionNum = questionNum;
    }

    public int getQuestionPoints()
    {
        return questionPoints;
    }

    public void setQuestionPoints(int questionPoints)
    {
        this.questionPoints = questionPoints;
    }

    public int getQuestionTheme()
    {
        return questionTheme;
    }

    public void setQuestionTheme(int questionTheme)
    {
        this.questionTheme = questionTheme;
    }

    public int getQuestionType()
    {
        return questionType;
    }

    public void setQuestionType(int questionType)
    {
        this.questionType = questionType;
    }

    /**
     * Null or empty input leaves questionType unchanged. For example, "3" stores 3, while "abc", "
     * 3" (parseInt rejects the space) or "99999999999" (int overflow) stores -1.
     */
    public void setQuestionType(String questionType) 
    {
        if (null != questionType && questionType.length() > 0)
        {
            try
            {
                this.questionType = Integer.parseInt(questionType);
            }
            catch (Exception e)
            {
                // Any parse failure lands here, so -1 is the stored result for any non-empty text
                // that does not parse as an int.
                this.questionType = -1;
            }
        } 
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
     * Same parsing rule as the other String setters. Note that a parse failure stores -1 even
     * though questionTheme starts at 0, so "abc" does not return the field to its default.
     */
    public void setQuestionTheme(String questionTheme)
    {
        if (null != questionTheme && questionTheme.length() > 0)
        {
            try
            {
                this.questionTheme = Integer.parseInt(questionTheme);
            }
            catch (Exception e)
            {
                this.questionTheme = -1;
            }
        } 
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ( (criterionId == null) ? 0 : criterionId.hashCode());
        result = prime * result + ( (criterionName == null) ? 0 : criterionName.hashCode());
        // The int fields are added raw, with no null check. For example, with both Strings null
        // and all ints 0, the result is 31^8, because every step only multiplies by 31.
        result = prime * result + criterionType;
        result = prime * result + difficultyIndex;
        result = prime * result + questionNum;
        result = prime * result + questionPoints;
        result = prime * result + questionTheme;
        result = prime * result + questionType;
        return result;
    }

    /**
     * Null or empty input keeps the current questionPoints, "50" stores 50, and "5.0" fails to
     * parse and stores -1.
     */
    public void setQuestionPoints(String questionPoints)
    {
       if (null != questionPoints && questionPoints.length() > 0)
        {
            try
            {
                this.questionPoints = Integer.parseInt(questionPoints);
            }
            catch (Exception e)
            {
                this.questionPoints = -1;
            }
        } 
    }

    /**
     * The entity id is criterionId alone, whereas equals compares every field.
     */
    public String getEntityId()
    {
        return criterionId;
    }

    /**
     * Null or empty input leaves difficultyIndex unchanged, and otherwise the result is the parsed
     * int or -1 on failure. Because -1 is also the default, a failed parse cannot be told apart
     * from a value that was never set.
     */
    public void setDifficultyIndex(String difficultyIndex)
    {
        if (null != difficultyIndex && difficultyIndex.length() > 0)
        {
            try
            {
                this.difficultyIndex = Integer.parseInt(difficultyIndex);
            }
            catch (Exception e)
            {
                this.difficultyIndex = -1;
            }
        } 
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object examCriterion)
    {
        if (this == examCriterion)
        {
            return true;
        }
        if (examCriterion == null)
        {
            return false;
        }
        if (getClass() != examCriterion.getClass())
        {
            return false;
        }
        final ExamCriterion other = (ExamCriterion) examCriterion;
        // The Strings are compared null-safely first, and then the six ints are compared by value;
        // the first difference returns false.
        if (this.criterionId == null)
        {
            if (other.criterionId != null)
            {
                return false;
            }
        }
        else if (!this.criterionId.equals(other.criterionId))
        {
            return false;
        }
        if (this.criterionName == null)
        {
            if (other.criterionName != null)
            {
                return false;
            }
        }
        else if (!this.criterionName.equals(other.criterionName))
        {
            return false;
        }
        if (this.criterionType != other.criterionType)
        {
            return false;
        }
        if (this.difficultyIndex != other.difficultyIndex)
        {
            return false;
        }
        if (this.questionNum != other.questionNum)
        {
            return false;
        }
        if (this.questionPoints != other.questionPoints)
        {
            return false;
        }
        if (this.questionTheme != other.questionTheme)
        {
            return false;
        }
        if (this.questionType != other.questionType)
        {
            return false;
        }
        return true;
    }
}
