/*
 * Gathers the inputs of an authenticate call: password, cellPhoneNum, itvIp, equipType, flowCode,
 * certMark, version, one bizdomain string and three String arrays of bizdomains. Each value is
 * stored exactly as set and the getter returns the same reference, so the arrays stay shared with
 * the caller.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * ItvAuthenticateReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class ItvAuthenticateReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String bizdomain;

    private String cellPhoneNum;

    private String certMark;

    /**
     * epgDataBizdomains, termiDatabizdomains and termiUserbizdomains keep the passed array, not a
     * copy; null stays null and an empty array stays empty.
     */
    private String[] epgDataBizdomains;

    /**
     * epgUserBizdomain is a single string while epgDataBizdomains is an array; they are set
     * separately and nothing keeps them consistent.
     */
    private String epgUserBizdomain;

    private String equipType;

    /**
     * flowCode appears in this request but not in ItvCertificateReq, which otherwise has the same
     * fields plus traceMsg.
     */
    private String flowCode;

    private String itvIp;

    /**
     * password is an ordinary non-transient field, so it is part of this bean's default Java
     * serialized form like every other field.
     */
    private String password;

    private String[] termiDatabizdomains;

    private String[] termiUserbizdomains;

    private String version;

    public ItvAuthenticateReq()
    {
    }

    public String getBizdomain()
    {
        return bizdomain;
    }

    public void setBizdomain(String bizdomain)
    {
        this.bizdomain = bizdomain;
    }

    public String getCellPhoneNum()
    {
        return cellPhoneNum;
    }

    public void setCellPhoneNum(String cellPhoneNum)
    {
        this.cellPhoneNum = cellPhoneNum;
    }

    public String getCertMark()
    {
        return certMark;
    }

    public void setCertMark(String certMark)
    {
        this.certMark = certMark;
    }

    public String[] getEpgDataBizdomains()
    {
        return epgDataBizdomains;
    }

    public void setEpgDataBizdomains(String[] epgDataBizdomains)
    {
        this.epgDataBizdomains = epgDataBizdomains;
    }

    public String getEpgUserBizdomain()
    {
        return epgUserBizdomain;
    }

    public void setEpgUserBizdomain(String epgUserBizdomain)
    {
        this.epgUserBizdomain = epgUserBizdomain;
    }

    public String getEquipType()
    {
        return equipType;
    }

    public void setEquipType(String equipType)
    {
        this.equipType = equipType;
    }

    public String getFlowCode()
    {
        return flowCode;
    }

    public void setFlowCode(String flowCode)
    {
        this.flowCode = flowCode;
    }

    public String getItvIp()
    {
        return itvIp;
    }

    public void setItvIp(String itvIp)
    {
        this.itvIp = itvIp;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String[] getTermiDatabizdomains()
    {
        return termiDatabizdomains;
    }

    public void setTermiDatabizdomains(String[] termiDatabizdomains)
    {
        this.termiDatabizdomains = termiDatabizdomains;
    }

    public String[] getTermiUserbizdomains()
    {
        return termiUserbizdomains;
    }

    public void setTermiUserbizdomains(String[] termiUserbizdomains)
    {
        this.termiUserbizdomains = termiUserbizdomains;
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
