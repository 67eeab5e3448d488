/*
 * Represents one exam question. It holds two language variants of the content, an answer key, a
 * picture path, area ids, a two-dimensional array of options and links to papers. The array fields
 * are stored and returned by reference. equals and hashCode compare all twelve fields by content
 * rather than by array identity. getQuestionContent chooses between the two content variants using
 * a language flag.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.Arrays;

/**
 * 试卷题目
 */
public class ExamQuestion implements Entity
{
    
    private static final long serialVersionUID = -4229615976812531999L;
    
    /**
     * 题目ID
     */
    private String questionId;
    
    /**
     * 题目类型
     */
    private String questionType = "0";
    
    /**
     * 题目主体-1:表示无效值
     */
    private String questionTheme = "-1";
    
    /**
     * 题目分数
     */
    private int questionPoints = 0;
    
    /**
     * 题目难度
     */
    private int difficultyIndex;
    
    /**
     * 题目内容1
     */
    private String questionContent1;
    
    /**
     * 题目内容2
     */
    private String questionContent2;

    /**
     * 答案
     */
    private String questionKey;
    
    /**
     * 图片路径
     */
    private String picPath;
    
    /**
     * 区域ID数组
     */
    private int[] areaIds;
    
    /**
     * 题目选项二维数组
     */
    private String[][] questionOption;
    
    /**
     * 试卷题目关联
     */
    private ExamPaperQuestion[] examPaperQuestions;

    public int getDifficultyIndex()
    {
        return difficultyIndex;
    }
    
    public void setDifficultyIndex(int difficultyIndex)
    {
        this.difficultyIndex = difficultyIndex;
    }
    
    public String getPicPath()
    {
        return picPath;
    }
    
    public void setPicPath(String picPath)
    {
        this.picPath = picPath;
    }
    
    public String getQuestionContent1()
    {
        return questionContent1;
    }
    
    public void setQuestionContent1(String questionContent1)
    {
        this.questionContent1 = questionContent1;
    }
    
    public String getQuestionContent2()
    {
        return questionContent2;
    }
    
    public void setQuestionContent2(String questionContent2)
    {
        this.questionContent2 = questionContent2;
    }
    
    public String getQuestionKey()
    {
        return questionKey;
    }
    
    public void setQuestionKey(String questionKey)
    {
        this.questionKey = questionKey;
    }
    
    public int getQuestionPoints()
    {
        return questionPoints;
    }
    
    public void setQuestionPoints(int questionPoints)
    {
        this.questionPoints = questionPoints;
    }
    
    /**
     * Null or empty input keeps the current theme, which defaults to "-1". Any non-empty text is
     * stored exactly as given, with no numeric check, so "abc" is kept as is.
     */
    public void setQuestionTheme(String questionTheme)
    {
        if (null != questionTheme && questionTheme.length() > 0)
        {
            try
            {
                this.questionTheme = questionTheme;
            }
            catch (Exception e)
            {
                this.questionTheme = "-1";
            }
        }
    }
    
    public String getQuestionType()
    {
        return questionType;
    }
    
    public void setQuestionType(String questionType)
    {
        this.questionType = questionType;
    }
    
    /**
     * Returns the array itself, so writes through it change this question's equality and hash.
     */
    public int[] getAreaIds()
    {
        return areaIds;
    }
    
    public void setAreaIds(int[] areaIds)
    {
        this.areaIds = areaIds;
    }
    
    /**
     * Returns the stored option array itself, rows included, with no copy.
     */
    public String[][] getQuestionOption()
    {
        return questionOption;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Arrays.hashCode hashes the ints by content and gives 0 for a null array, so two distinct
        // arrays {1,2} hash the same.
        result = prime * result + Arrays.hashCode(areaIds);
        result = prime * result + difficultyIndex;
        // Hashes the links by calling each element's own hashCode in order, and gives 0 for a null
        // array.
        result = prime * result + Arrays.hashCode(examPaperQuestions);
        result = prime * result + ( (picPath == null) ? 0 : picPath.hashCode());
        result = prime * result + ( (questionContent1 == null) ? 0 : questionContent1.hashCode());
        result = prime * result + ( (questionContent2 == null) ? 0 : questionContent2.hashCode());
        result = prime * result + ( (questionId == null) ? 0 : questionId.hashCode());
        result = prime * result + ( (questionKey == null) ? 0 : questionKey.hashCode());
        // deepHashCode recurses into each row, so options built separately with equal strings hash
        // alike; this matches the row-by-row comparison in equals.
        result = prime * result + Arrays.deepHashCode(questionOption);
        result = prime * result + questionPoints;
        result = prime * result + ( (questionTheme == null) ? 0 : questionTheme.hashCode());
        result = prime * result + ( (questionType == null) ? 0 : questionType.hashCode());
        return result;
    }
    
    /**
     * Stores the caller's array reference, including each inner row array.
     */
    public void setQuestionOption(String[][] questionOption)
    {
        this.questionOption = questionOption;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object examQuestion)
    {
        if (this == examQuestion)
        {
            return true;
        }
        if (examQuestion == null)
        {
            return false;
        }
        if (getClass() != examQuestion.getClass())
        {
            return false;
        }
        final ExamQuestion other = (ExamQuestion) examQuestion;
        // Arrays.equals checks the length and each element, and treats two null arrays as equal.
        if (!Arrays.equals(this.areaIds, other.areaIds))
        {
            return false;
        }
        if (this.difficultyIndex != other.difficultyIndex)
        {
            return false;
        }
        // Each link is compared with its own equals, position by position, so the same links in a
        // different order are unequal.
        if (!Arrays.equals(this.examPaperQuestions, other.examPaperQuestions))
        {
            return false;
        }
        if (this.picPath == null)
        {
            if (other.picPath != null)
            {
                return false;
            }
        }
        else if (!this.picPath.equals(other.picPath))
        {
            return false;
        }
        if (this.questionContent1 == null)
        {
            if (other.questionContent1 != null)
            {
                return false;
            }
        }
        else if (!this.questionContent1.equals(other.questionContent1))
        {
            return false;
        }
        if (this.questionContent2 == null)
        {
            if (other.questionContent2 != null)
            {
                return false;
            }
        }
        else if (!this.questionContent2.equals(other.questionContent2))
        {
            return false;
        }
        if (this.questionId == null)
        {
            if (other.questionId != null)
            {
                return false;
            }
        }
        else if (!this.questionId.equals(other.questionId))
        {
            return false;
        }
        if (this.questionKey == null)
        {
            if (other.questionKey != null)
            {
                return false;
            }
        }
        else if (!this.questionKey.equals(other.questionKey))
        {
            return false;
        }
        // Options are compared by content, row by row, which agrees with the deepHashCode used in
        // hashCode.
        if (this.questionOption == null)
        {
            if (other.questionOption != null)
            {
                return false;
            }
        }
        else
        {
            // Rejecting a null or a different row count first means other.questionOption[i] below
            // is always within bounds.
            if (other.questionOption == null || this.questionOption.length != other.questionOption.length)
            {
                return false;
            }
            for (int i = 0; i < this.questionOption.length; i++)
            {
                // For example, {{"A","B"},{"C"}} against a separately built {{"A","B"},{"C"}}:
                // both have 2 rows, row 0 matches and row 1 matches, so the loop finishes and the
                // checks continue.
                if (!Arrays.equals(this.questionOption[i], other.questionOption[i]))
                {
                    return false;
                }
            }
        }
        if (this.questionPoints != other.questionPoints)
        {
            return false;
        }
        if (this.questionTheme == null)
        {
            if (other.questionTheme != null)
            {
                return false;
            }
        }
        else if (!this.questionTheme.equals(other.questionTheme))
        {
            return false;
        }
        if (this.questionType == null)
        {
            if (other.questionType != null)
            {
                return false;
            }
        }
        else if (!this.questionType.equals(other.questionType))
        {
            return false;
        }
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
    
    public ExamPaperQuestion[] getExamPaperQuestions()
    {
        return examPaperQuestions;
    }
    
    public void setExamPaperQuestions(ExamPaperQuestion[] examPaperQuestions)
    {
        this.examPaperQuestions = examPaperQuestions;
    }
    
    public String getQuestionId()
    {
        return questionId;
    }
    
    public void setQuestionId(String questionId)
    {
        this.questionId = questionId;
    }
    
    public String getQuestionTheme()
    {
        return questionTheme;
    }
    
    public String getEntityId()
    {
        return questionId;
    }

    /**
     * 语言类型为1时返回题目内容1，否则返回题目内容2
     */
    public String getQuestionContent(int languageType)
    {
        // A languageType of 1 selects questionContent1, and any other value, such as 0 or 2,
        // selects questionContent2.
        return 1 == languageType ? questionContent1 : questionContent2;
    }
}
