package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * AddUserQuestionResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class AddUserQuestionResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private int result;

    public AddUserQuestionResp()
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
}
