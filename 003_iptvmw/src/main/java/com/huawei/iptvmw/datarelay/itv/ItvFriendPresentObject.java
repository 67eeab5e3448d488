/*
 * Wraps a batch of gift items in a serializable ItvObject, so the family, friend and target
 * session addresses come from the base class. A sender takes an empty instance from getInstance,
 * fills the FriendPresent array and sets the addresses. Each item pairs a user, a friend, a
 * content and a product with time fields and an ItvOperation. The array and its items are stored
 * and returned by reference, so later changes by whoever holds them show through. toString prints
 * the items but not the inherited addresses.
 */
package com.huawei.iptvmw.datarelay.itv;

/**
 * ITV friend present (gift) event.
 * The sender fills the family (and friend) addresses; the datarelay server delivers it to the EPG
 * that holds those sessions.
 */
public class ItvFriendPresentObject extends ItvObject
{
    /**
     * Fixed at 1 so a stream written by one side reads on the other while the fields stay
     * compatible; changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A new, empty ItvFriendPresentObject.
     */
    public static ItvFriendPresentObject getInstance()
    {
        // Each call builds a fresh object with a null item array and, from ItvObject, its own
        // empty friend list, so no state is shared between events.
        return new ItvFriendPresentObject();
    }

    /**
     * Null until set; a reader must check for null before iterating.
     */
    private FriendPresent[] friendPresents;

    public FriendPresent[] getFriendPresents()
    {
        return friendPresents;
    }

    public void setFriendPresents(FriendPresent[] friendPresents)
    {
        // Keeps the caller's array itself, not a copy.
        this.friendPresents = friendPresents;
    }

    /**
     * One FriendPresent item and what to do with it.
     */
    public static class FriendPresent implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        private String userId;

        /**
         * The friend the gift goes to, held apart from userId; neither id is checked here.
         */
        private String friendUserId;

        private String contentId;

        private String productId;

        private String message;

        /**
         * The start, end and operate times are plain strings; no format, and no start-before-end
         * order, is enforced here.
         */
        private String startTime;

        private String endTime;

        private String operateTime;

        /**
         * Null when unset, which toString prints as operate=null.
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

        public String getFriendUserId()
        {
            return friendUserId;
        }

        public void setFriendUserId(String friendUserId)
        {
            this.friendUserId = friendUserId;
        }

        public String getContentId()
        {
            return contentId;
        }

        public void setContentId(String contentId)
        {
            this.contentId = contentId;
        }

        public String getProductId()
        {
            return productId;
        }

        public void setProductId(String productId)
        {
            this.productId = productId;
        }

        public String getMessage()
        {
            return message;
        }

        public void setMessage(String message)
        {
            this.message = message;
        }

        public String getStartTime()
        {
            return startTime;
        }

        public void setStartTime(String startTime)
        {
            this.startTime = startTime;
        }

        public String getEndTime()
        {
            return endTime;
        }

        public void setEndTime(String endTime)
        {
            this.endTime = endTime;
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
            // String concatenation turns each null field into the text null instead of throwing,
            // so a half-filled item can still be logged.
            return "FriendPresent[" + "userId=" + userId + ", friendUserId=" + friendUserId + ", contentId=" + contentId + ", productId=" + productId + ", message=" + message + ", startTime=" + startTime + ", endTime=" + endTime + ", operateTime=" + operateTime + ", operate=" + operate + "]";
        }
    }

    @Override
    public String toString()
    {
        // Arrays.toString calls each item's toString and prints null for an unset array; the
        // inherited addresses are left out.
        return "ItvFriendPresentObject[" + "friendPresents=" + java.util.Arrays.toString(friendPresents) + "]";
    }
}
