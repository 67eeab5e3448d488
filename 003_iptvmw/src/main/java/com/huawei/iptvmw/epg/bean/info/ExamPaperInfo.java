package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * <p>Paper Information</p>
 */
public class ExamPaperInfo{
    
    /**
     * Defaults to -1 so an instance whose flag was never set can be told apart from one where a
     * caller stored 0 or 1. The setter below accepts any int without checking it.
     */
    private int isGeneratePaper = -1;
    
    /**
     * paper creating time
     */
    private String createTime;
    
    /**
     * paper built in effect time
     */
    private int elapseTime;
    
    /**
     * end time of the test
     */
    private String endTime;
    
    /**
     * operator id
     */
    private String operatorID;
    
    /**
     * paper id
     */
    private int paperID;
    
    /**
     * paper name
     */
    private String paperName1;
    
    /**
     * paper name
     */
    private String paperName2;
    
    /**
     *paper type
     */
    private int paperType;
    
    /**
     *paperUrl
     */
    private String paperUrl;
    
    /**
     *Paper picture path
     */
    private String picturePath;
    
    /**
     *Description 1
     */
    private String resume1;
    
    /**
     *Description 2 
     */
    private String resume2;
    
    /**
     *Start time for the examination
     */
    private String startTime;
    
    /**
     *The number of total points
     */
    private int tatolPoints;
    
    /**
     *Session type
     */
    private int contentType;
    
    /**
     * area IDs
     */
    private int[] areaids;
    
    /**
     * criteria IDs
     */
    private int[] criterions;
    
    /**
     * queation list
     */
    private LinkedList questionsList;
    
    /**
     * manual paper criterions
     */
    private ArrayList questionsForCriterion;
    
    /**
     * all question type id
     */
    private String[] allTypeId;
    
    /**
     * get If ManualGeneratePaper
     * 
     * @return If ManualGeneratePaper
     */
    public int getIsGeneratePaper() {
        return isGeneratePaper;
    }
    
    /**
     * set If ManualGeneratePaper
     * 
     * @param isAutoPaper If ManualGeneratePaper
     */
    public void setIsGeneratePaper(int isAutoPaper) {
        this.isGeneratePaper = isAutoPaper;
    }
    
    /**
     * get create time
     * 
     * @return the time
     */
    public String getCreateTime() {
        // Every String getter in this class returns "" in place of null, so callers can use the
        // result without a null check. The field itself still holds null until a setter stores a
        // value.
        if (null == createTime) {
            return "";
        }
        return createTime;
    }
    
    /**
     * set create time
     * 
     * @param createTime
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    
    /**
     * get elapse time
     * 
     * @return the time
     */
    public int getElapseTime() {
        return elapseTime;
    }
    
    /**
     * set elapse time
     * 
     * @param elapseTime
     */
    public void setElapseTime(int elapseTime) {
        this.elapseTime = elapseTime;
    }
    
    /**
     * get end time
     * 
     * @return the time
     */
    public String getEndTime() {
        if (null == endTime) {
            return "";
        }
        return endTime;
    }
    
    /**
     * set end time
     * 
     * @param endtime
     */
    public void setEndTime(String endtime) {
        this.endTime = endtime;
    }
    
    /**
     * get operator id
     * 
     * @return the id
     */
    public String getOperatorID() {
        if (null == operatorID) {
            return "";
        }
        return operatorID;
    }
    
    /**
     * set operator id
     * 
     * @param operatorID
     */
    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }
    
    /**
     * get paper id
     * 
     * @return the paper id
     */
    public int getPaperID() {
        return paperID;
    }
    
    /**
     * set paper id
     * 
     * @param paperID
     */
    public void setPaperID(int paperID) {
        this.paperID = paperID;
    }
    
    /**
     * get paper name
     * 
     * @return the name
     */
    public String getPaperName1() {
        if (null == paperName1) {
            return "";
        }
        return paperName1;
    }
    
    /**
     * set paper name
     * 
     * @param paperName1
     */
    public void setPaperName1(String paperName1) {
        this.paperName1 = paperName1;
    }
    
    /**
     * get paper name
     * 
     * @return the name
     */
    public String getPaperName2() {
        if (null == paperName2) {
            return "";
        }
        return paperName2;
    }
    
    /**
     * set paper name
     * 
     * @param paperName2
     */
    public void setPaperName2(String paperName2) {
        this.paperName2 = paperName2;
    }
    
    /**
     * get the paper type
     * 
     * @return the type
     */
    public int getPaperType() {
        return paperType;
    }
    
    /**
     * set the paper type
     * 
     * @param paperType
     */
    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }
    
    /**
     * get the paper url
     * 
     * @return paperUrl
     */
    public String getPaperUrl() {
        if (null == paperUrl) {
            return "";
        }
        return paperUrl;
    }
    
    /**
     * set the paper url
     * 
     * @param paperUrl
     */
    public void setPaperUrl(String paperUrl) {
        this.paperUrl = paperUrl;
    }
    
    /**
     * get the paper picture path
     * 
     * @return picture path
     */
    public String getPicturePath() {
        if (null == picturePath) {
            return "";
        }
        return picturePath;
    }
    
    /**
     * set the paper picture path
     * 
     * @param picturePath
     */
    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }
    
    /**
     * get resume 1
     * 
     * @return resume 1
     */
    public String getResume1() {
        if (null == resume1) {
            return "";
        }
        return resume1;
    }
    
    /**
     * set resume 1
     * 
     * @param resume1
     */
    public void setResume1(String resume1) {
        this.resume1 = resume1;
    }
    
    /**
     * get resume 2
     * 
     * @return resume 2
     */
    public String getResume2() {
        if (null == resume2) {
            return "";
        }
        return resume2;
    }
    
    /**
     * set resume 2
     * 
     * @param resume2
     */
    public void setResume2(String resume2) {
        this.resume2 = resume2;
    }
    
    /**
     * get start time
     * 
     * @return the time
     */
    public String getStartTime() {
        if (null == startTime) {
            return "";
        }
        return startTime;
    }
    
    /**
     * set start time
     * 
     * @param starttime
     */
    public void setStartTime(String starttime) {
        this.startTime = starttime;
    }
    
    /**
     * get total points
     * 
     * @return the points
     */
    public int getTatolPoints() {
        return tatolPoints;
    }
    
    /**
     * set total points
     * 
     * @param tatolPoints
     */
    public void setTatolPoints(int tatolPoints) {
        this.tatolPoints = tatolPoints;
    }
    
    /**
     * get session type
     * 
     * @return the content type
     */
    public int getContentType() {
        return contentType;
    }
    
    /**
     * set session type
     * 
     * @param contentType
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * get areaids
     * 
     * @return areaids
     */
    public int[] getAreaids() {
        // The stored array itself is returned, not a copy, so a caller that writes into it changes
        // this object's state. The result is null until setAreaids is called.
        return areaids;
    }

    /**
     * set areaids
     * 
     * @param areaids
     */
    public void setAreaids(int[] areaids) {
        // Only the reference is kept. Later changes the caller makes to the same array show up
        // here and in toString.
        this.areaids = areaids;
    }

    /**
     * get criterions
     * 
     * @return criterions
     */
    public int[] getCriterions() {
        return criterions;
    }

    /**
     * set criterions
     * 
     * @param criterions
     */
    public void setCriterions(int[] criterions) {
        this.criterions = criterions;
    }
    
    /**
     * get questions list
     * 
     * @return questionsList
     */
    public LinkedList getQuestionsList() {
        // This is a raw LinkedList, so the element type is not checked at compile time. Unlike the
        // String getters, this returns null rather than an empty list when the list was never set.
        return questionsList;
    }
    
    /**
     * set questions list
     * 
     * @param questionsList
     */
    public void setQuestionsList(LinkedList questionsList) {
        this.questionsList = questionsList;
    }
    /**
     * This is a raw ArrayList returned as stored. It is null until set, and it is shared with
     * whoever holds the same reference.
     */
    public ArrayList getQuestionsForCriterion() {
		return questionsForCriterion;
	}

	public void setQuestionsForCriterion(ArrayList questionsForCriterion) {
		this.questionsForCriterion = questionsForCriterion;
	}

    /**
     * get all type id
     * 
     * @return allTypeId
     */
    public String[] getAllTypeId() {
        return allTypeId;
    }

    /**
     * set all type id
     * 
     * @param allTypeId
     */
    public void setAllTypeId(String[] allTypeId) {
        this.allTypeId = allTypeId;
    }

    /**
     * toString
     *
     * @return String
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Builds "name=value," for every field declared on the runtime class, read through
        // reflection. Field.getDeclaredFields gives no guaranteed order, so tests must not rely on
        // field order in this output.
        StringBuffer sBuf = new StringBuffer();
        Field[] f = this.getClass().getDeclaredFields();
        for(int i = 0; i < f.length; i++) {
            sBuf.append(f[i].getName()).append('=');
            try {
                // Array fields are expanded one element at a time. For example, areaids {3, 7}
                // gives "areaids=3,7,".
                if(f[i].getType().isArray()) {
                    Object obj = f[i].get(this);
                    if(null == obj) {
                        // A null array is skipped. Its entry appears as "areaids=" with no value
                        // and no trailing comma, so it runs straight into the next field name.
                        continue;
                    }
                    int length = Array.getLength(obj);
                    for(int j = 0; j < length; j++) {
                        sBuf.append(Array.get(obj, j)).append(',');
                    }
                } else {
                    // This reads the raw field rather than the getter, so an unset String prints
                    // "null" here even though its getter returns "". The list fields print through
                    // their own toString.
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
