/*
 * Serializable link from a group ID to an int priority; ModifyUserInfo holds an array of these.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean IPQAMGroupBind.
 */
public class IPQAMGroupBind implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String groupID;
    /**
     * The priority has no range check; a fresh bean reports 0.
     */
    private int priority;

    public IPQAMGroupBind() {
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Output looks like IPQAMGroupBind[groupID=g1, priority=2] for group g1 at priority 2.
     */
    public String toString() {
        return "IPQAMGroupBind[" + "groupID=" + groupID + ", " + "priority=" + priority + "]";
    }
}
