/*
 * Carries content recommendations from one user to a list of target users. The constructor fills
 * the base-class user and targets and keeps the recommendation array. Each MultiFriendRecommend
 * holds the content, the friend's id, a uipid, a time, a fee type and an operate code.
 */
package com.huawei.iptvmw.datarelay.multiscreen;

/**
 * A recommendation of contents from one user to others.
 */
public class FriendRecommendObject extends MutliScreenObject
{
    private static final long serialVersionUID = 1L;

    /**
     * The no-argument constructor leaves every field null for setter-based filling.
     */
    public FriendRecommendObject()
    {
    }

    public FriendRecommendObject(String userId, String[] targetUserIds, MultiFriendRecommend[] recommends)
    {
        super(userId);
        // Copies the ids into a new ArrayList, so the list can grow or shrink and does not write
        // through to the caller's array. For example, {"u1","u2"} becomes the list [u1, u2]. A
        // null array stays null.
        setTargetUserIds(null == targetUserIds ? null : new java.util.ArrayList<String>(java.util.Arrays.asList(targetUserIds)));
        // The recommendations, unlike the ids, are kept by reference.
        this.recommends = recommends;
    }

    private MultiFriendRecommend[] recommends;

    public MultiFriendRecommend[] getRecommends()
    {
        return recommends;
    }

    public void setRecommends(MultiFriendRecommend[] recommends)
    {
        this.recommends = recommends;
    }

    /**
     * One recommended content.
     */
    public static class MultiFriendRecommend implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        private String contentId;

        private String frienduiuid;

        private String uipid;

        private String commendtime;

        /**
         * Both int codes read 0 when never set; no values are defined here.
         */
        private int feeType;

        private int operate;

        public String getContentId()
        {
            return contentId;
        }

        public void setContentId(String contentId)
        {
            this.contentId = contentId;
        }

        public String getFrienduiuid()
        {
            return frienduiuid;
        }

        public void setFrienduiuid(String frienduiuid)
        {
            this.frienduiuid = frienduiuid;
        }

        public String getUipid()
        {
            return uipid;
        }

        public void setUipid(String uipid)
        {
            this.uipid = uipid;
        }

        public String getCommendtime()
        {
            return commendtime;
        }

        public void setCommendtime(String commendtime)
        {
            this.commendtime = commendtime;
        }

        public int getFeeType()
        {
            return feeType;
        }

        public void setFeeType(int feeType)
        {
            this.feeType = feeType;
        }

        public int getOperate()
        {
            return operate;
        }

        public void setOperate(int operate)
        {
            this.operate = operate;
        }

        @Override
        public String toString()
        {
            // The field names print in their own lower-case form.
            return "MultiFriendRecommend[" + "contentId=" + contentId + ", frienduiuid=" + frienduiuid + ", uipid=" + uipid + ", commendtime=" + commendtime + ", feeType=" + feeType + ", operate=" + operate + "]";
        }
    }

    @Override
    public String toString()
    {
        // Only the recommendations are printed, not the user or target ids set by the constructor.
        return "FriendRecommendObject[" + "recommends=" + java.util.Arrays.toString(recommends) + "]";
    }
}
