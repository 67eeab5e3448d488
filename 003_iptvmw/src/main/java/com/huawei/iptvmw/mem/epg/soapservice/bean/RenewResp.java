package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * RenewResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class RenewResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private Integer result;

    public RenewResp()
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
}
