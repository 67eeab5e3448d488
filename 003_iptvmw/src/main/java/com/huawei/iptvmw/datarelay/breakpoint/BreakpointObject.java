/*
 * Carries one breakpoint event as a serializable bean: the targets are MsgInfo pairs of user and
 * session id, and the payload is one OperateBreakpoints, a BreakOperation applied to an array of
 * Breakpoint records. Every class holds plain fields with getters and setters and no checks, so
 * any field may be null. The toString methods nest: the outer one prints the target list and
 * payload, which print their MsgInfo entries and, through Arrays.toString, each Breakpoint.
 */
package com.huawei.iptvmw.datarelay.breakpoint;

/**
 * A breakpoint (resume point) event that the datarelay server pushes to the EPG holding the sessions.
 */
public class BreakpointObject implements java.io.Serializable
{
    /**
     * Fixed at 1 so Java serialization accepts streams written by earlier compatible builds;
     * changing it makes those streams fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private java.util.List<MsgInfo> targetMsgs;

    /**
     * Spelled opreate; Java serialization matches fields by name, so renaming this field drops its
     * value when reading streams written with the old name, and the getter and setter names follow
     * the same spelling.
     */
    private OperateBreakpoints opreateBreakpoints;

    public java.util.List<MsgInfo> getTargetMsgs()
    {
        return targetMsgs;
    }

    public void setTargetMsgs(java.util.List<MsgInfo> targetMsgs)
    {
        this.targetMsgs = targetMsgs;
    }

    public OperateBreakpoints getOpreateBreakpoints()
    {
        return opreateBreakpoints;
    }

    public void setOpreateBreakpoints(OperateBreakpoints opreateBreakpoints)
    {
        this.opreateBreakpoints = opreateBreakpoints;
    }

    /**
     * One resume point of a user on a content.
     */
    public static class Breakpoint implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        private String code;

        private String contentType;

        /**
         * Kept as a string exactly as set; nothing here parses or checks it.
         */
        private String breakpoint;

        private String updateTime;

        private String userSn;

        public String getCode()
        {
            return code;
        }

        public void setCode(String code)
        {
            this.code = code;
        }

        public String getContentType()
        {
            return contentType;
        }

        public void setContentType(String contentType)
        {
            this.contentType = contentType;
        }

        public String getBreakpoint()
        {
            return breakpoint;
        }

        public void setBreakpoint(String breakpoint)
        {
            this.breakpoint = breakpoint;
        }

        public String getUpdateTime()
        {
            return updateTime;
        }

        public void setUpdateTime(String updateTime)
        {
            this.updateTime = updateTime;
        }

        public String getUserSn()
        {
            return userSn;
        }

        public void setUserSn(String userSn)
        {
            this.userSn = userSn;
        }

        @Override
        public String toString()
        {
            return "Breakpoint[" + "code=" + code + ", contentType=" + contentType + ", breakpoint=" + breakpoint + ", updateTime=" + updateTime + ", userSn=" + userSn + "]";
        }
    }

    /**
     * A user and the session the event is for.
     */
    public static class MsgInfo implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * Leaves both ids null until the setters fill them; the two-argument constructor sets both
         * at once.
         */
        public MsgInfo()
        {
        }

        public MsgInfo(String userId, String sessionId)
        {
            this.userId = userId;
            this.sessionId = sessionId;
        }

        private String userId;

        private String sessionId;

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
            return "MsgInfo[" + "userId=" + userId + ", sessionId=" + sessionId + "]";
        }
    }

    /**
     * Breakpoints and what to do with them.
     */
    public static class OperateBreakpoints implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        private BreakOperation operate;

        /**
         * getBreakpoints returns this array itself, so changes made through it show in this object
         * and in toString.
         */
        private Breakpoint[] breakpoints;

        public BreakOperation getOperate()
        {
            return operate;
        }

        public void setOperate(BreakOperation operate)
        {
            this.operate = operate;
        }

        public Breakpoint[] getBreakpoints()
        {
            return breakpoints;
        }

        public void setBreakpoints(Breakpoint[] breakpoints)
        {
            this.breakpoints = breakpoints;
        }

        @Override
        public String toString()
        {
            // Arrays.toString prints each Breakpoint through its own toString, and prints null
            // when no array was set.
            return "OperateBreakpoints[" + "operate=" + operate + ", breakpoints=" + java.util.Arrays.toString(breakpoints) + "]";
        }
    }

    @Override
    public String toString()
    {
        // targetMsgs prints through List.toString, which calls MsgInfo.toString for each entry.
        return "BreakpointObject[" + "targetMsgs=" + targetMsgs + ", opreateBreakpoints=" + opreateBreakpoints + "]";
    }
}
