/*
 * Friend event holding an array of Friend records, each with userId, nickName, alias, headPic,
 * mobileNo and sn, plus its own ItvOperation. getInstance returns a new event whose array stays
 * null until setFriends, and no field is validated.
 */
package com.huawei.iptvmw.datarelay.itv;

/**
 * ITV friend event.
 * The sender fills the family (and friend) addresses; the datarelay server delivers it to the EPG
 * that holds those sessions.
 */
public class ItvFriendObject extends ItvObject
{
    private static final long serialVersionUID = 1L;

    /**
     * A new, empty ItvFriendObject.
     */
    public static ItvFriendObject getInstance()
    {
        // Each call builds a new object.
        return new ItvFriendObject();
    }

    private Friend[] friends;

    public Friend[] getFriends()
    {
        // Returns the stored array, so changes to its elements show in this event.
        return friends;
    }

    public void setFriends(Friend[] friends)
    {
        this.friends = friends;
    }

    /**
     * One Friend item and what to do with it.
     */
    public static class Friend implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        private String userId;

        private String nickName;

        private String alias;

        private String headPic;

        private String mobileNo;

        private String sn;

        /**
         * The operation is set per friend, so one event can carry different operations for
         * different friends.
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

        public String getNickName()
        {
            return nickName;
        }

        public void setNickName(String nickName)
        {
            this.nickName = nickName;
        }

        public String getAlias()
        {
            return alias;
        }

        public void setAlias(String alias)
        {
            this.alias = alias;
        }

        public String getHeadPic()
        {
            return headPic;
        }

        public void setHeadPic(String headPic)
        {
            this.headPic = headPic;
        }

        public String getMobileNo()
        {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo)
        {
            this.mobileNo = mobileNo;
        }

        public String getSn()
        {
            return sn;
        }

        public void setSn(String sn)
        {
            this.sn = sn;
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
            // Prints every field, mobileNo included, so this text carries all friend details
            // wherever it is logged.
            return "Friend[" + "userId=" + userId + ", nickName=" + nickName + ", alias=" + alias + ", headPic=" + headPic + ", mobileNo=" + mobileNo + ", sn=" + sn + ", operate=" + operate + "]";
        }
    }

    @Override
    public String toString()
    {
        // Arrays.toString prints "null" for an unset array, else each Friend through its own
        // toString.
        return "ItvFriendObject[" + "friends=" + java.util.Arrays.toString(friends) + "]";
    }
}
