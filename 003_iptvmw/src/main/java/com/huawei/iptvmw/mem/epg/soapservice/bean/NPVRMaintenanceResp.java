/*
 * Carries the answer to an NPVR maintenance request: a boxed result code, a description, a
 * capacity string, and six separate string arrays for channel ID, channel name, code stream,
 * program ID, record format and record time. Nothing in the code ties the arrays together. A
 * caller that reads entry i across all six relies on whoever filled them to use equal lengths and
 * matching order; a shorter array throws ArrayIndexOutOfBoundsException at that index.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * NPVRMaintenanceResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class NPVRMaintenanceResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Integer, unlike the int result in the other responses, so a missing result is null
     * and unboxing it without a check throws NullPointerException.
     */
    private Integer result;

    private String[] channelID;

    private String[] channelName;

    private String[] codeStream;

    private String description;

    /**
     * Capacity is kept as text; no unit or numeric parse is applied here.
     */
    private String NPVRCapcity;

    private String[] programID;

    private String[] recordFormat;

    private String[] recordTime;

    public NPVRMaintenanceResp()
    {
    }

    public Integer getResult()
    {
        return result;
    }

    public void setResult(Integer result)
    {
        this.result = result;
    }

    /**
     * Returns the internal array reference, not a copy, so edits through it change this response.
     */
    public String[] getChannelID()
    {
        return channelID;
    }

    public void setChannelID(String[] channelID)
    {
        this.channelID = channelID;
    }

    public String[] getChannelName()
    {
        return channelName;
    }

    public void setChannelName(String[] channelName)
    {
        this.channelName = channelName;
    }

    public String[] getCodeStream()
    {
        return codeStream;
    }

    public void setCodeStream(String[] codeStream)
    {
        this.codeStream = codeStream;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getNPVRCapcity()
    {
        return NPVRCapcity;
    }

    public void setNPVRCapcity(String NPVRCapcity)
    {
        this.NPVRCapcity = NPVRCapcity;
    }

    public String[] getProgramID()
    {
        return programID;
    }

    public void setProgramID(String[] programID)
    {
        this.programID = programID;
    }

    public String[] getRecordFormat()
    {
        return recordFormat;
    }

    public void setRecordFormat(String[] recordFormat)
    {
        this.recordFormat = recordFormat;
    }

    public String[] getRecordTime()
    {
        return recordTime;
    }

    public void setRecordTime(String[] recordTime)
    {
        this.recordTime = recordTime;
    }
}
