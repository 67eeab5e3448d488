/*
 * Holds description, result and version plus UIUID, nickname, head picture, mobile number, apply
 * time, an int addedConfirm and an array of TerminalList entries. Each field has a plain get/set
 * pair with no checks or derived values.
 */
package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * SanpingAccountQueryResp: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class SanpingAccountQueryResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so it reads 0 on a new instance until setAddedConfirm runs; the class gives
     * no meaning to its values.
     */
    private int addedConfirm;

    /**
     * Kept as a String, so no date or time parsing or ordering check happens here.
     */
    private String applyTime;

    private String description;

    private String headpic;

    private String mobileNo;

    private String nickname;

    private int result;

    /**
     * Stored and returned by reference without copying. It is null until set, and callers must
     * tell that apart from an empty array.
     */
    private TerminalList[] terminals;

    private String UIUID;

    private String version;

    public SanpingAccountQueryResp()
    {
    }

    public int getAddedConfirm()
    {
        return addedConfirm;
    }

    public void setAddedConfirm(int addedConfirm)
    {
        this.addedConfirm = addedConfirm;
    }

    public String getApplyTime()
    {
        return applyTime;
    }

    public void setApplyTime(String applyTime)
    {
        this.applyTime = applyTime;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getHeadpic()
    {
        return headpic;
    }

    public void setHeadpic(String headpic)
    {
        this.headpic = headpic;
    }

    public String getMobileNo()
    {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo)
    {
        this.mobileNo = mobileNo;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public TerminalList[] getTerminals()
    {
        return terminals;
    }

    public void setTerminals(TerminalList[] terminals)
    {
        this.terminals = terminals;
    }

    public String getUIUID()
    {
        return UIUID;
    }

    public void setUIUID(String UIUID)
    {
        this.UIUID = UIUID;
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
