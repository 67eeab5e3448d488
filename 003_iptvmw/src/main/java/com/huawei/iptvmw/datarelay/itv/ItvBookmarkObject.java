/*
 * Bookmark event holding an array of Bookmark records, each carrying its own ItvOperation, so one
 * event can mix several kinds of change. getInstance is a plain factory for an empty event whose
 * array stays null until setBookmarks. Every field is a string or enum with no checks or parsing.
 */
package com.huawei.iptvmw.datarelay.itv;

/**
 * ITV bookmark event.
 * The sender fills the family (and friend) addresses; the datarelay server delivers it to the EPG
 * that holds those sessions.
 */
public class ItvBookmarkObject extends ItvObject
{
    private static final long serialVersionUID = 1L;

    /**
     * A new, empty ItvBookmarkObject.
     */
    public static ItvBookmarkObject getInstance()
    {
        // Each call returns a new object, so callers never share one event.
        return new ItvBookmarkObject();
    }

    private Bookmark[] bookmarks;

    /**
     * Returns the stored array itself, so edits to it show in this event.
     */
    public Bookmark[] getBookmarks()
    {
        return bookmarks;
    }

    public void setBookmarks(Bookmark[] bookmarks)
    {
        this.bookmarks = bookmarks;
    }

    /**
     * One Bookmark item and what to do with it.
     */
    public static class Bookmark implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        private String contentId;

        /**
         * superVodId is stored alongside contentId with no link between the two checked.
         */
        private String superVodId;

        /**
         * Begin, end and update times are kept as plain strings; nothing here parses or compares
         * them.
         */
        private String beginTime;

        private String endTime;

        private String updateTime;

        private ItvOperation operate;

        public String getContentId()
        {
            return contentId;
        }

        public void setContentId(String contentId)
        {
            this.contentId = contentId;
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
            return "Bookmark[" + "contentId=" + contentId + ", superVodId=" + superVodId + ", beginTime=" + beginTime + ", endTime=" + endTime + ", updateTime=" + updateTime + ", operate=" + operate + "]";
        }
    }

    @Override
    public String toString()
    {
        // Arrays.toString prints each Bookmark through its toString, or "null" when no array has
        // been set.
        return "ItvBookmarkObject[" + "bookmarks=" + java.util.Arrays.toString(bookmarks) + "]";
    }
}
