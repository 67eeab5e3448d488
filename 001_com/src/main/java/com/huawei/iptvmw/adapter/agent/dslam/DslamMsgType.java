package com.huawei.iptvmw.adapter.agent.dslam;

/**
 * Msg type enum for dslam msg.
 * 
 */
public  class DslamMsgType
{
    /**
     * add iptv user.
     */
    public final static int ADD_NTV_USER = 1;

    /**
     * modify iptv user.
     */
    public final static int MODIFY_NTV_USER = 2;

    /**
     * delete iptv user.
     */
    public final static int DELETE_NTV_USER = 3;

    /**
     * suspend iptv user.
     */
    public final static int SUSPEND_NTV_USER = 4;

    /**
     * Resume iptv user.
     */
    public final static int RESUME_NTV_USER = 5;

    /**
     * add reflect point and bind iptv user.
     */
    public final static int ADD_RP = 6;

    /**
     * delete reflect point.
     */
    public final static int DELETE_RP = 7;

}
