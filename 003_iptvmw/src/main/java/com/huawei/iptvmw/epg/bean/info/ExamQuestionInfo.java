package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * <p>EXam Question Info.</p>
 * 
 */
public class ExamQuestionInfo{
    
    /**
     * 难度定义表最大可配置难度索引
     */
    private int difficultyIndex;
    /**
     * Picture URL path of the nested expression. 
     */
    private String picPath;
    /**
     * Question A material of the nested expression. 
     */
    private String questionContent1;
    
    /**
     * Question B material of the nested expression. 
     */
    private String questionContent2;
    
    /**
     * ID of the question. 
     */
    private int questionId;
    
    /**
     * The key list corresponds to the options s.
     */
    private String questionKey;
    
    /**
     * The corresponding points of the option in Question s.
     */
    private int questionPoints = 0;
    
    /**
     * Firstly, the child field of the <category-list> 
     * uniquely identifies the category ID of the question/topic.
     */
    private int questionTheme = -1;
    
    /**
     * Question Type 1 judgment type 2 multiple choices 3 single option 
     * Each main type of question corresponds to several options.
     */
    private int questionType = 0;
    
    /**
     * the eara id list
     */
    private int[] areaids;
    
    /**
     * options.
     */
    private String questionOption[][] = null;
    
    /**
     * get Difficulty Index
     * 
     * @return Difficulty Index
     */
    public int getDifficultyIndex() {
        return difficultyIndex;
    }
    
    /**
     * set Difficulty Index
     * 
     * @param difficultyIndex
     */
    public void setDifficultyIndex(int difficultyIndex) {
        this.difficultyIndex = difficultyIndex;
    }
    
    /**
     * get question picture URL path
     * 
     * @return URL path
     */
    public String getPicPath() {
        // Unlike ExamPaperInfo, the String getters here return null when the field was never set,
        // so callers must check for null themselves.
        return picPath;
    }
    
    /**
     * set question picture URL path
     * 
     * @param picPath
     */
    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
    
    /**
     * get question A information
     * 
     * @return question material
     */
    public String getQuestionContent1() {
        return questionContent1;
    }
    
    /**
     * set question A information
     * 
     * @param questionContent1
     */
    public void setQuestionContent1(String questionContent1) {
        this.questionContent1 = questionContent1;
    }
    
    /**
     * get question B information
     * 
     * @return question material
     */
    public String getQuestionContent2() {
        return questionContent2;
    }
    
    /**
     * set question information
     * 
     * @param questionContent2
     */
    public void setQuestionContent2(String questionContent2) {
        this.questionContent2 = questionContent2;
    }
    
    /**
     * get question ID
     * 
     * @return the id
     */
    public int getQuestionId() {
        return questionId;
    }
    
    /**
     * set question id
     * 
     * @param questionId
     */
    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
    
    /**
     * get options
     * 
     * @return questionKey
     */
    public String getQuestionKey() {
        return questionKey;
    }
    
    /**
     * set options
     * 
     * @param questionKey
     */
    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }
    
    /**
     * get the points of a question
     * 
     * @return points of a question
     */
    public int getQuestionPoints() {
        return questionPoints;
    }
    
    /**
     * set the points of a question
     * 
     * @param questionPoints points of a question
     */
    public void setQuestionPoints(int questionPoints) {
        this.questionPoints = questionPoints;
    }
    
    /**
     * get the theme id of a question
     * 
     * @return theme id
     */
    public int getQuestionTheme() {
        return questionTheme;
    }
    
    /**
     * set the theme id of a question
     * 
     * @param questionTheme theme id
     */
    public void setQuestionTheme(int questionTheme) {
        this.questionTheme = questionTheme;
    }
    
    /**
     * set the theme id of a question
     * 
     * @param questionTheme theme id
     */
    public void setQuestionTheme(String questionTheme) {
        // A null or empty argument leaves the current theme unchanged, which is -1 when no theme
        // was ever set. Any text that fails to parse resets the theme to -1. For example, "12"
        // stores 12, "abc" stores -1, and "" keeps the previous value.
        if (null != questionTheme && questionTheme.length() > 0) {
            try {
                this.questionTheme = Integer.parseInt(questionTheme);
            } catch (Exception e) {
                this.questionTheme = -1;
            }
        }
    }
    
    /**
     * get the type of a question
     * 
     * @return questionType 
     */
    public int getQuestionType() {
        return questionType;
    }
    
    /**
     * set the type of a question
     * 
     * @param questionType
     */
    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    /**
     * get areaids
     * 
     * @return areaids
     */
    public int[] getAreaids() {
        return areaids;
    }

    /**
     * set areaids
     * 
     * @param areaids
     */
    public void setAreaids(int[] areaids) {
        this.areaids = areaids;
    }

    /**
     * get the options
     * 
     * @return questionOption the options
     */
    public String[][] getQuestionOption() {
        // The stored two-dimensional array is returned directly. Its rows and cells are shared
        // with the caller.
        return questionOption;
    }

    /**
     * set the options
     * 
     * @param questionOption the options
     */
    public void setQuestionOption(String[][] questionOption) {
        // The array is stored by reference, and any of its rows may be null. toString handles both
        // a null array and null rows.
        this.questionOption = questionOption;
    }

    /**
     * toString method
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuffer sBuf = new StringBuffer();
        Field[] f = this.getClass().getDeclaredFields();
        for(int i = 0; i < f.length; i++) {
            sBuf.append(f[i].getName()).append('=');
            try {
                if(f[i].getType().isArray()) {
                    // questionOption is matched by field name and read directly because it is
                    // two-dimensional. The generic path below would print each inner row as an
                    // array object, not its contents. If the field is renamed, this match misses
                    // it and it falls back to that generic path. Example: {{"A","yes"},{"B","no"}}
                    // prints "[[A,yes,][B,no,]]".
                    if("questionOption".equalsIgnoreCase(f[i].getName())) {
                        sBuf.append('[');
                        // A null or empty option array still prints "[]", and a null row prints
                        // "[]" inside the brackets. Unlike the generic branch, this branch never
                        // drops the value or the separator.
                        if(null != questionOption && questionOption.length > 0) {
                            for(int j = 0; j < questionOption.length; j++) {
                                sBuf.append('[');
                                if (null != questionOption[j] && questionOption[j].length > 0) {
                                    for (int k = 0; k < questionOption[j].length; k++) {
                                        sBuf.append(questionOption[j][k]).append(',');
                                    }
                                }
                                sBuf.append(']');
                            }
                        }
                        sBuf.append(']');
                    } else {
                        // This path covers one-dimensional arrays such as areaids. A null array
                        // leaves "name=" with nothing after it.
                        Object obj = f[i].get(this);
                        if(null == obj) {
                            continue;
                        }
                        int length = Array.getLength(obj);
                        for(int j = 0; j < length; j++) {
                            sBuf.append(Array.get(obj, j)).append(',');
                        }
                    }
                } else {
                    // Non-array fields print their raw value, so an unset String shows as "null".
                    sBuf.append(f[i].get(this)).append(',');
                }
            } catch(IllegalArgumentException e) {
                EPGSysLogger.warn("Failed to get value of " + f[i].getName());
            } catch(IllegalAccessException e) {
                EPGSysLogger.warn("Failed to get value of " + f[i].getName());
            }
        }
        return sBuf.toString();
    }
    
}
