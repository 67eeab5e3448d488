/*
 * Same shape as the gift event, but its items carry a recommended content with a message instead
 * of product and time-window fields. A sender takes a fresh instance from getInstance, sets the
 * FriendRecommend array and fills the inherited addresses. Each item holds the recommending user,
 * the target friend, the content, a message, an operate time and an ItvOperation. toString shows
 * the items only.
 */
package com.huawei.iptvmw.datarelay.itv;

/**
 * ITV friend recommendation event.
 * The sender fills the family (and friend) addresses; the datarelay server delivers it to the EPG
 * that holds those sessions.
 */
public class ItvFriendRecommendObject extends ItvObject
{
    private static final long serialVersionUID = 1L;

    /**
     * A new, empty ItvFriendRecommendObject.
     */
    public static ItvFriendRecommendObject getInstance()
    {
        // New object each call: null item array, empty inherited friend list.
        return new ItvFriendRecommendObject();
    }

    /**
     * Stored and returned by reference; null until set.
     */
    private FriendRecommend[] friendRecommends;

    public FriendRecommend[] getFriendRecommends()
    {
        return friendRecommends;
    }

    public void setFriendRecommends(FriendRecommend[] friendRecommends)
    {
        this.friendRecommends = friendRecommends;
    }

    /**
     * One FriendRecommend item and what to do with it.
     */
    public static class FriendRecommend implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        private String userId;

        /**
         * The accessors use this same spelling, so callers go through getFirendUserId and
         * setFirendUserId.
         */
        private String firendUserId;

        private String contentId;

        private String message;

        /**
         * Kept as an unparsed string.
         */
        private String operateTime;

        /**
         * Null unless set; a handler has to decide what a null operation means.
         */
        private ItvOperation operate;

        public String getUserId()
        {
            return userId;
        }

        public void setUserId(String userId)
        {
            this.userId = userId;
        }

        public String getFirendUserId()
        {
            return firendUserId;
        }

        public void setFirendUserId(String firendUserId)
        {
            this.firendUserId = firendUserId;
        }

        public String getContentId()
        {
            return contentId;
        }

        public void setContentId(String contentId)
        {
            this.contentId = contentId;
        }

        public String getMessage()
        {
            return message;
        }

        public void setMessage(String message)
        {
            this.message = message;
        }

        public String getOperateTime()
        {
            return operateTime;
        }

        public void setOperateTime(String operateTime)
        {
            this.operateTime = operateTime;
        }

        public ItvOperation getOperate()
        {
            return operate;
        }

        public void setOperate(ItvOperation operate)
        {
            this.operate = operate;
        }

        @Override
        public String toString()
        {
            return "FriendRecommend[" + "userId=" + userId + ", firendUserId=" + firendUserId + ", contentId=" + contentId + ", message=" + message + ", operateTime=" + operateTime + ", operate=" + operate + "]";
        }
    }

    @Override
    public String toString()
    {
        // Prints null for an unset array and omits the base-class addresses.
        return "ItvFriendRecommendObject[" + "friendRecommends=" + java.util.Arrays.toString(friendRecommends) + "]";
    }
}
