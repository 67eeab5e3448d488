package com.huawei.iptvmw.datarelay.itv;

/**
 * An ITV event carried by the datarelay server between the EPGs of one ACS.
 */
public abstract class ItvObject implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /** The sessions of the user who raised the event. */
    private ItvMsgInfo familyMsg;

    /** The sessions of the friends the event is meant for. */
    private java.util.List<ItvMsgInfo> friendMsgs = new java.util.ArrayList<ItvMsgInfo>();

    /** The sessions this copy is delivered to; set by the datarelay server. */
    private java.util.List<ItvMsgInfo> targetMsgs;

    public ItvMsgInfo getFamilyMsg()
    {
        return familyMsg;
    }

    public void setFamilyMsg(ItvMsgInfo familyMsg)
    {
        this.familyMsg = familyMsg;
    }

    public java.util.List<ItvMsgInfo> getFriendMsgs()
    {
        return friendMsgs;
    }

    public void setFriendMsgs(java.util.List<ItvMsgInfo> friendMsgs)
    {
        this.friendMsgs = friendMsgs;
    }

    /**
     * The sessions to apply the event to: the ones the datarelay server set, else every
     * address of the sender (family first, then friends).
     */
    public java.util.List<ItvMsgInfo> getTargetMsgs()
    {
        if (null != targetMsgs)
        {
            return targetMsgs;
        }
        java.util.List<ItvMsgInfo> all = new java.util.ArrayList<ItvMsgInfo>();
        if (null != familyMsg)
        {
            all.add(familyMsg);
        }
        if (null != friendMsgs)
        {
            all.addAll(friendMsgs);
        }
        return all;
    }

    public void setTargetMsgs(java.util.List<ItvMsgInfo> targetMsgs)
    {
        this.targetMsgs = targetMsgs;
    }

    /**
     * A user and one of his sessions; a null session id stands for every session of the user.
     */
    public static class ItvMsgInfo implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        private String userId;

        private String sessionId;

        public ItvMsgInfo()
        {
        }

        public ItvMsgInfo(String userId, String sessionId)
        {
            this.userId = userId;
            this.sessionId = sessionId;
        }

        public String getUserId()
        {
            return userId;
        }

        public void setUserId(String userId)
        {
            this.userId = userId;
        }

        public String getSessionId()
        {
            return sessionId;
        }

        public void setSessionId(String sessionId)
        {
            this.sessionId = sessionId;
        }

        @Override
        public String toString()
        {
            return "ItvMsgInfo[" + "userId=" + userId + ", sessionId=" + sessionId + "]";
        }
    }

    @Override
    public String toString()
    {
        return "ItvObject[]";
    }
}
