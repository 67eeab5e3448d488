/*
 * Describes one NPVR maintenance request: operation type, channel, program and code stream as
 * ints, plus record format and user ID as strings. All four numeric fields are primitives, so any
 * left unset reads as 0; the string fields stay null.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * NPVRMaintenanceReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class NPVRMaintenanceReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private int channelID;

    private int codeStream;

    /**
     * The operation type is an untyped int; this class defines no accepted values and makes no
     * check.
     */
    private int opType;

    private int programID;

    /**
     * Record format is a string while the other identifiers are ints, so callers should not treat
     * it as a numeric code.
     */
    private String recordFormat;

    private String userID;

    public NPVRMaintenanceReq()
    {
    }

    public int getChannelID()
    {
        return channelID;
    }

    public void setChannelID(int channelID)
    {
        this.channelID = channelID;
    }

    public int getCodeStream()
    {
        return codeStream;
    }

    public void setCodeStream(int codeStream)
    {
        this.codeStream = codeStream;
    }

    public int getOpType()
    {
        return opType;
    }

    public void setOpType(int opType)
    {
        this.opType = opType;
    }

    public int getProgramID()
    {
        return programID;
    }

    public void setProgramID(int programID)
    {
        this.programID = programID;
    }

    public String getRecordFormat()
    {
        return recordFormat;
    }

    public void setRecordFormat(String recordFormat)
    {
        this.recordFormat = recordFormat;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }
}
