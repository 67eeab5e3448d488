/*
 * Models the reply to a user information update as an int result and a description String, set and
 * read directly.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * UpdateUserInfoResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class UpdateUserInfoResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so it reads 0 when never set.
     */
    private int result;

    private String description;

    public UpdateUserInfoResp()
    {
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
