/*
 * Carries a user's bookmark changes as a cross-screen event. The user id goes to the
 * MutliScreenObject base, which also holds the source and target users. Each MutualBookmark names
 * a content with its begin, end and update times, a domain, a shiftable flag and an int operate
 * code. Both the array and its items are kept by reference.
 */
package com.huawei.iptvmw.datarelay.multiscreen;

/**
 * A bookmark event of a user, for the screens of the target users.
 */
public class BookmarkObject extends MutliScreenObject
{
    private static final long serialVersionUID = 1L;

    /**
     * The no-argument constructor leaves the user id and bookmarks null, to be filled through
     * setters.
     */
    public BookmarkObject()
    {
    }

    public BookmarkObject(String userId, MutualBookmark[] bookmarks)
    {
        super(userId);
        // Keeps the caller's array itself, so later changes to it show in this event.
        this.bookmarks = bookmarks;
    }

    private MutualBookmark[] bookmarks;

    public MutualBookmark[] getBookmarks()
    {
        return bookmarks;
    }

    public void setBookmarks(MutualBookmark[] bookmarks)
    {
        this.bookmarks = bookmarks;
    }

    /**
     * One bookmark and what to do with it.
     */
    public static class MutualBookmark implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        private String contentId;

        private String uicId;

        private String superVodId;

        /**
         * Begin, end and update times are unparsed strings; no order between them is checked here.
         */
        private String beginTime;

        private String endTime;

        private String updateTime;

        private String bizDomain;

        /**
         * Primitive fields default to false and 0 when not set.
         */
        private boolean shiftable;

        /**
         * An int code, unlike the ITV items, which use ItvOperation. No values are defined here.
         */
        private int operate;

        public String getContentId()
        {
            return contentId;
        }

        public void setContentId(String contentId)
        {
            this.contentId = contentId;
        }

        public String getUicId()
        {
            return uicId;
        }

        public void setUicId(String uicId)
        {
            this.uicId = uicId;
        }

        public String getSuperVodId()
        {
            return superVodId;
        }

        public void setSuperVodId(String superVodId)
        {
            this.superVodId = superVodId;
        }

        public String getBeginTime()
        {
            return beginTime;
        }

        public void setBeginTime(String beginTime)
        {
            this.beginTime = beginTime;
        }

        public String getEndTime()
        {
            return endTime;
        }

        public void setEndTime(String endTime)
        {
            this.endTime = endTime;
        }

        public String getUpdateTime()
        {
            return updateTime;
        }

        public void setUpdateTime(String updateTime)
        {
            this.updateTime = updateTime;
        }

        public String getBizDomain()
        {
            return bizDomain;
        }

        public void setBizDomain(String bizDomain)
        {
            this.bizDomain = bizDomain;
        }

        public boolean isShiftable()
        {
            return shiftable;
        }

        public void setShiftable(boolean shiftable)
        {
            this.shiftable = shiftable;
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
            // Null string fields print as the text null.
            return "MutualBookmark[" + "contentId=" + contentId + ", uicId=" + uicId + ", superVodId=" + superVodId + ", beginTime=" + beginTime + ", endTime=" + endTime + ", updateTime=" + updateTime + ", bizDomain=" + bizDomain + ", shiftable=" + shiftable + ", operate=" + operate + "]";
        }
    }

    @Override
    public String toString()
    {
        // Only the bookmarks are printed; the base fields such as userId and targetUserIds are
        // left out.
        return "BookmarkObject[" + "bookmarks=" + java.util.Arrays.toString(bookmarks) + "]";
    }
}
