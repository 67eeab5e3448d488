/*
 * Serializable holder for one program booking: a user string, a program id and begin, end and
 * update times, all kept as strings with no parsing or checks. It has two text forms. toStirng
 * gives a multi-line form that leaves out updateTime. toString gives a single bracketed line with
 * all five fields.
 */
package com.huawei.iptvmw.epg.bean.info;

import java.io.Serializable;

/**
 * 节目预约信息类
 */
public final class ProgramBookInfo implements Serializable
{
    private static final long serialVersionUID = 0l;

    // "Domain\UserID"
    private String userSn;
    
    // 预约节目的ID
    private String progId;
    
    // 预约的起始时间
    private String beginTime;
    
    // 预约的结束时间
    private String endTime;
    
    // 预约的更新时间
    private String updateTime;

   
    public String getProgId()
    {
        return progId;
    }

  
    public void setProgId(String progId)
    {
        this.progId = progId;
    }

 
    public String getUserSn()
    {
        return userSn;
    }

 
    /**
     * The argument named userId is stored unchanged into userSn. Nothing checks it against the
     * "Domain\UserID" form noted on the field.
     */
    public void setUserSn(String userId)
    {
        this.userSn = userId;
    }

    public String toStirng()
    {
        StringBuffer sb = new StringBuffer(256);
        // The separator is read from the system property on each call, so output differs by
        // platform, for example "\n" on Linux and "\r\n" on Windows.
        String line = System.getProperty("line.separator");
        sb.append(line);
        sb.append("userSn = ");
        sb.append(userSn);
        sb.append(line);
        sb.append("progId = ");
        sb.append(progId);
        sb.append(line);
        // Labelled "startTime" although the value comes from beginTime.
        sb.append("startTime = ");
        sb.append(beginTime);
        sb.append(line);
        sb.append("endTime = ");
        sb.append(endTime);
        return sb.toString();
    }

   
    public String getEndTime()
    {
        return endTime;
    }

 
    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

   
    public String getBeginTime()
    {
        return beginTime;
    }

 
    /**
     * The parameter startTime is stored into beginTime, which matches the "startTime" label used
     * by toStirng.
     */
    public void setBeginTime(String startTime)
    {
        this.beginTime = startTime;
    }

  
    public String getUpdateTime()
    {
        return updateTime;
    }

   
    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

   
    public String toString() 
    {
        StringBuffer sb = new StringBuffer(256);
        // The text is joined with + before it is appended, and fields that are null print as
        // "null", for example "progId=null".
        sb.append("ProgramBookInfo:["
                + "userSn=" + userSn + ","
                + "progId=" + progId + ","
                + "beginTime=" + beginTime + ","
                + "endTime=" + endTime + ","
                + "updateTime=" + updateTime +"]");
        return sb.toString();
    }
}
