/*
 * Returns an int result code and an array of UserContent entries, the same element type that
 * LoadUserResp carries. The array is neither copied nor given a default, so an array that was
 * never set reads null.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * QueryUserContentResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class QueryUserContentResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private int result;

    private UserContent[] userContent;

    public QueryUserContentResp()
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

    public UserContent[] getUserContent()
    {
        return userContent;
    }

    public void setUserContent(UserContent[] userContent)
    {
        this.userContent = userContent;
    }
}
