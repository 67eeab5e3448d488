package com.huawei.iptvmw.datarelay.itv;

/**
 * ITV series (sitcom) bookmark event.
 * The sender fills the family (and friend) addresses; the datarelay server delivers it to the EPG
 * that holds those sessions.
 */
public class ItvSitcomBookmarkObject extends ItvObject
{
    private static final long serialVersionUID = 1L;

    /**
     * A new, empty ItvSitcomBookmarkObject.
     */
    public static ItvSitcomBookmarkObject getInstance()
    {
        return new ItvSitcomBookmarkObject();
    }

    private SitcomBookmark[] sitcomBookmarks;

    public SitcomBookmark[] getSitcomBookmarks()
    {
        return sitcomBookmarks;
    }

    public void setSitcomBookmarks(SitcomBookmark[] sitcomBookmarks)
    {
        this.sitcomBookmarks = sitcomBookmarks;
    }

    /**
     * One SitcomBookmark item and what to do with it.
     */
    public static class SitcomBookmark implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        private String contentId;

        private String superVodId;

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
            return "SitcomBookmark[" + "contentId=" + contentId + ", superVodId=" + superVodId + ", operate=" + operate + "]";
        }
    }

    @Override
    public String toString()
    {
        return "ItvSitcomBookmarkObject[" + "sitcomBookmarks=" + java.util.Arrays.toString(sitcomBookmarks) + "]";
    }
}
