/*
 * Carries a friend-share request: action, SOP, UIUID and version strings, an array of CommendList
 * entries, and an array of TraceMsg objects from the mtv bean package. Both arrays are kept by
 * reference with no copying and no length check. As a result, updateList and traceMsg need not
 * have the same length, and either one may be null.
 */
package com.huawei.iptvmw.epg.mtv4mem.soap.type;

/**
 * FriendshareRevReq: Axis 1.4 bean of MTV4MEM, the interface of the MTV (mobile TV) platform that the EPG calls.
 */
public class FriendshareRevReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String action;

    private String SOP;

    private String UIUID;

    /**
     * Java serialization of a non-null array here also requires its TraceMsg elements to be
     * serializable.
     */
    private com.huawei.iptvmw.epg.mtv.bean.TraceMsg[] traceMsg;

    private CommendList[] updateList;

    private String version;

    public FriendshareRevReq()
    {
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getSOP()
    {
        return SOP;
    }

    public void setSOP(String SOP)
    {
        this.SOP = SOP;
    }

    public String getUIUID()
    {
        return UIUID;
    }

    public void setUIUID(String UIUID)
    {
        this.UIUID = UIUID;
    }

    public CommendList[] getUpdateList()
    {
        return updateList;
    }

    public void setUpdateList(CommendList[] updateList)
    {
        this.updateList = updateList;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public com.huawei.iptvmw.epg.mtv.bean.TraceMsg[] getTraceMsg()
    {
        return traceMsg;
    }

    public void setTraceMsg(com.huawei.iptvmw.epg.mtv.bean.TraceMsg[] traceMsg)
    {
        this.traceMsg = traceMsg;
    }
}
