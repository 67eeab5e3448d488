/*
 * Mutable carrier for one trace event, handed to MsgTraceUtil.sendMsg. Its userId, icCard and
 * stbIp are the three lookup keys for matching tasks, and traceType is the phase position used to
 * pick task-code lists. Each constructor fills only two of the three keys, and the setters let
 * sendMsg rewrite traceMsg and addMsg in place.
 */
package com.huawei.iptvmw.uoa.msgtrace;

/**
 * UOA 跟踪消息的封装
 */
public class TraceMessage
{
    /**
     * 消息发送方向
     */
    private int msgDirection;

    /**
     * 用户ip
     */
    private String stbIp;

    /**
     * 用户id
     */
    private String userId;

    /**
     * IC卡号
     */
    private String icCard;

    /**
     * 对端信息
     */
    private String oppositeEnd;

    /**
     * 跟踪消息内容
     */
    private String traceMsg;

    /**
     * 扩展信息
     */
    private String addMsg;

    /**
     * 日志级别
     */
    private int level;

    /**
     * 跟踪阶段或关键字
     */
    private int traceType;

    /**
     * Fills userId and stbIp and leaves icCard null, so sendMsg's icCard lookup searches under the
     * text "null".
     */
    public TraceMessage(String userId, String stbIp, int msgDirection,
            String oppositeEnd, String traceMsg, String addMsg, int level,
            int traceType)
    {
        this.userId = userId;
        this.stbIp = stbIp;
        this.msgDirection = msgDirection;
        this.oppositeEnd = oppositeEnd;
        this.traceMsg = traceMsg;
        this.addMsg = addMsg;
        this.level = level;
        this.setTraceType(traceType);
    }

    /**
     * Fills icCard and stbIp and leaves userId null. The arguments come in a different order from
     * the other constructor, with the identifiers last.
     */
    public TraceMessage(int direction, String opposite, String trace,
            String add, int level, int type, String card, String stb)
    {
        this.icCard = card;
        this.msgDirection = direction;
        this.oppositeEnd = opposite;
        this.traceMsg = trace;
        this.addMsg = add;
        this.level = level;
        this.stbIp = stb;
        setTraceType(type);

    }

    /**
     * 
     * getUserId
     * 
     * @return String
     */
    public String getUserId()
    {
        return userId;
    }

    /**
     * 
     * setUserId
     * 
     * @param userId void
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * 
     * getStbIp
     * 
     * @return String
     */
    public String getStbIp()
    {
        return stbIp;
    }

    /**
     * 
     * setStbIp
     * 
     * @param stbIp void
     */
    public void setStbIp(String stbIp)
    {
        this.stbIp = stbIp;
    }

    /**
     * 
     * getMsgDirection
     * 
     * @return int
     */
    public int getMsgDirection()
    {
        return msgDirection;
    }

    /**
     * 
     * setMsgDirection
     * 
     * @param msgDirection void
     */
    public void setMsgDirection(int msgDirection)
    {
        this.msgDirection = msgDirection;
    }

    /**
     * 
     * getOppositeEnd
     * 
     * @return String
     */
    public String getOppositeEnd()
    {
        return oppositeEnd;
    }

    /**
     * 
     * setOppositeEnd
     * 
     * @param oppositeEnd void
     */
    public void setOppositeEnd(String oppositeEnd)
    {
        this.oppositeEnd = oppositeEnd;
    }

    /**
     * 
     * getTraceMsg
     * 
     * @return String
     */
    public String getTraceMsg()
    {
        return traceMsg;
    }

    /**
     * 
     * setTraceMsg
     * 
     * @param traceMsg void
     */
    public void setTraceMsg(String traceMsg)
    {
        // MsgTraceUtil.sendMsg calls this to store the truncated text on the same object.
        this.traceMsg = traceMsg;
    }

    /**
     * 
     * getAddMsg
     * 
     * @return String
     */
    public String getAddMsg()
    {
        return addMsg;
    }

    /**
     * 
     * setAddMsg
     * 
     * @param addMsg void
     */
    public void setAddMsg(String addMsg)
    {
        // MsgTraceUtil.sendMsg calls this to append "|level=<level>" to the existing value.
        this.addMsg = addMsg;
    }

    /**
     * 
     * getLevel
     * 
     * @return int
     */
    public int getLevel()
    {
        return level;
    }

    /**
     * 
     * setLevel
     * 
     * @param level void
     */
    public void setLevel(int level)
    {
        this.level = level;
    }

    /**
     * 
     * setTraceType
     * 
     * @param traceType void
     */
    public void setTraceType(int traceType)
    {
        // The value is the 1-based phase position that MsgTraceUtil joins to each key, so it
        // should fall between 1 and 4 for a task to match.
        this.traceType = traceType;
    }

    /**
     * 
     * getTraceType
     * 
     * @return int
     */
    public int getTraceType()
    {
        return traceType;
    }

    /**
     * take every field in this message into String.
     */
    @Override
    public String toString()
    {
        // Writes all nine fields, including icCard, in fixed order, and prints null fields as
        // "null".
        StringBuffer sb = new StringBuffer();

        sb.append("[userId = ").append(userId);

        sb.append("stbIp = ").append(stbIp);

        sb.append("icCard = ").append(icCard);

        sb.append("msgDirection =").append(msgDirection);

        sb.append("oppositeEnd =").append(oppositeEnd);

        sb.append("traceMsg =").append(traceMsg);

        sb.append("addMsg =").append(addMsg);

        sb.append("level =").append(level);

        sb.append("traceType =").append(traceType);

        return sb.toString();
    }

    /**
     * 
     * getIcCard
     * 
     * @return String
     */
    public String getIcCard()
    {
        return icCard;
    }

    /**
     * 
     * setIcCard
     * 
     * @param icCard void
     */
    public void setIcCard(String icCard)
    {
        this.icCard = icCard;
    }

}
