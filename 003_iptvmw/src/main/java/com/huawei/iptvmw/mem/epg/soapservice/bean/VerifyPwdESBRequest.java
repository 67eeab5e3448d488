/*
 * Request bean for verifyPwd4ESB: its payload travels as one String, esbXml, which the bean
 * neither parses nor checks, next to a String version; both stay null until set.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * VerifyPwdESBRequest of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class VerifyPwdESBRequest implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String esbXml;

    private String version;

    public VerifyPwdESBRequest()
    {
    }

    public String getEsbXml()
    {
        return esbXml;
    }

    public void setEsbXml(String esbXml)
    {
        this.esbXml = esbXml;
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
