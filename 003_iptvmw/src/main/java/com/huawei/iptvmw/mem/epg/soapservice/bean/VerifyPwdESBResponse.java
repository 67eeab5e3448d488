package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * VerifyPwdESBResponse of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class VerifyPwdESBResponse implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String resultXML;

    public VerifyPwdESBResponse()
    {
    }

    public String getResultXML()
    {
        return resultXML;
    }

    public void setResultXML(String resultXML)
    {
        this.resultXML = resultXML;
    }
}
