/*
 * Carries the inputs for building a program bill: channel number, date, begin and end time, play
 * type, status and recording flags, and the user's product packages. It only holds values and
 * checks nothing, so the int fields stay 0 and the others stay null until they are set.
 */
package com.huawei.iptvmw.epg.facade.bean;

/**
 * 构建BILL需要的参数
 */
public class ParamsBuildBill {
    private int progId;// 频道号

    /**
     * The date and both times are kept as strings, and nothing here checks their format or that
     * beginTime comes before endTime.
     */
    private String date;// 日期

    private String beginTime;//节目单开始时间

    private String endTime;//节目单结束时间

    private int palyType;   //单个频道播放类型

    private int statusFlag; //节目的状态标识

    private int recStatus; //录制状态

    private String[] userBizDomains; //用户订购的产品包

    public int getProgId() {
        return progId;
    }

    public void setProgId(int progId) {
        this.progId = progId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPalyType() {
        return palyType;
    }

    public void setPalyType(int palyType) {
        this.palyType = palyType;
    }

    public int getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(int statusFlag) {
        this.statusFlag = statusFlag;
    }

    public int getRecStatus() {
        return recStatus;
    }

    public void setRecStatus(int recStatus) {
        this.recStatus = recStatus;
    }

    public String[] getUserBizDomains() {
        return userBizDomains;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through
     * getUserBizDomains.
     */
    public void setUserBizDomains(String[] userBizDomains) {
        this.userBizDomains = userBizDomains;
    }

}
