/*
 * Carries the two string inputs of an add-user-account call, a user ID and a version, as a mutable
 * serializable bean whose no-argument constructor and getter/setter pairs let a bean serializer
 * create, fill and read it.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * AddUserAccountReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class AddUserAccountReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String userID;

    private String version;

    public AddUserAccountReq()
    {
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
