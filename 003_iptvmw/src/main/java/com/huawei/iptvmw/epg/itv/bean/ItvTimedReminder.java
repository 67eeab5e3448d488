package com.huawei.iptvmw.epg.itv.bean;

import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.datarelay.itv.ItvTimedReminderObject;

import java.io.Serializable;

/**
 * @ClassName: ItvTimedReminder
 * @Description: Itv预约录制信息。
 */
public class ItvTimedReminder implements Serializable {

    /**
     * @Fields serialVersionUID
     */
    private static final long serialVersionUID = -5640805526645309652L;

    /**
     * @Fields contentId : 节目ID
     */
    private String contentId;

    /**
     * @Fields programName : 节目名称。
     */
    private String programName;

    /**
     * @Fields channelId : 频道ID。
     */
    private String channelId;

    /**
     * @Fields programStartTime : 节目开始时间。
     */
    private String programStartTime;

    /**
     * @Fields userId : 用户ID。
     */
    private String userId;

    /**
     * @Fields tvmsFlag : 是否录制
     */
    private int tvmsFlag;

    /**
     * @Fields shortMessageFlag : 是否短信提醒
     */
    private int shortMessageFlag;

    /**
     * 初始化 ItvTimedReminder
     */
    public ItvTimedReminder() {
    }

    /**
     * @Return the contentId
     */
    public String getContentId() {
        // Together with channelId, this identifies a reminder when ItvTimedReminderHandler removes
        // old entries.
        return contentId;
    }

    /**
     * @Param the contentId
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * @Return the programName
     */
    public String getProgramName() {
        return programName;
    }

    /**
     * @Param the programName
     */
    public void setProgramName(String programName) {
        this.programName = programName;
    }

    /**
     * @Return the channelId
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * @Param the channelId
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * @Return the programStartTime
     */
    public String getProgramStartTime() {
        return programStartTime;
    }

    /**
     * @Param the programStartTime
     */
    public void setProgramStartTime(String programStartTime) {
        this.programStartTime = programStartTime;
    }

    /**
     * @Return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @Param the userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @Return the tvmsFlag
     */
    public int getTvmsFlag() {
        // An int that defaults to 0 when never set. convert and createDrsObject copy it unchanged.
        return tvmsFlag;
    }

    /**
     * @Param the tvmsFlag
     */
    public void setTvmsFlag(int tvmsFlag) {
        this.tvmsFlag = tvmsFlag;
    }

    /**
     * @Return the shortMessageFlag
     */
    public int getShortMessageFlag() {
        return shortMessageFlag;
    }

    /**
     * @Param the shortMessageFlag
     */
    public void setShortMessageFlag(int shortMessageFlag) {
        this.shortMessageFlag = shortMessageFlag;
    }

    /**
     * @Title: toString
     * @Description: 生成需要记入日志的字符串。
     * @return 字符串。
     * @see Object#toString()
     */
    @Override
    public String toString() {
        // Prints one field per line, each ending in CRLF, and leaves userId out. For contentId c1
        // on channel 5 the output starts "contentId=c1\r\nchannelId=5\r\n".
        StringBuilder sb = new StringBuilder();
        sb.append("contentId=").append(this.contentId).append("\r\n");
        sb.append("channelId=").append(this.channelId).append("\r\n");
        sb.append("programStartTime=").append(this.programStartTime).append("\r\n");
        sb.append("programName=").append(this.programName).append("\r\n");
        sb.append("shortMessageFlag=").append(this.shortMessageFlag).append("\r\n");
        sb.append("tvmsFlag=").append(this.tvmsFlag).append("\r\n");
        return sb.toString();
    }

    /**
     * 直接用于上报数据执行的数据。
     *
     * @param operateType       增加操作:ADD,删除操作:DELETE。
     * @param itvUserId         消息所属用户ID
     * @param meessageSessionId 消息会话ID
     * @return 上报用的预约录制对象
     */
    public ItvTimedReminderObject createDrsObject(ItvOperation operateType, String itvUserId, String meessageSessionId) {
        // Always wraps exactly one reminder. itvUserId goes only into the message info, while the
        // reminder carries this object's own userId, so the two can differ.
        ItvTimedReminderObject object = new ItvTimedReminderObject();
        ItvTimedReminderObject.TimedReminder timedReminder = new ItvTimedReminderObject.TimedReminder();
        timedReminder.setChannelId(this.channelId);
        timedReminder.setContentId(this.contentId);
        // operateType is stored as given. ItvTimedReminderHandler applies ADD and DELETE and logs
        // anything else.
        timedReminder.setOperate(operateType);
        timedReminder.setProgramName(this.programName);
        timedReminder.setProgramStartTime(this.programStartTime);
        timedReminder.setUserId(this.userId);
        timedReminder.setTvmsFlag(this.tvmsFlag);
        timedReminder.setShortMessageFlag(this.shortMessageFlag);
        object.setTimedReminders(new ItvTimedReminderObject.TimedReminder[]{timedReminder});
        ItvObject.ItvMsgInfo msgInfo = new ItvObject.ItvMsgInfo(itvUserId, meessageSessionId);
        object.setFamilyMsg(msgInfo);
        return object;
    }

}
