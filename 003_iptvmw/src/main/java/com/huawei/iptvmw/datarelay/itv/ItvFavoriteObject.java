/*
 * Favourite event holding an array of Favorite records, each with a content id, content type,
 * collect time and its own ItvOperation. getInstance returns a new event whose array stays null
 * until setFavorites; no field is checked.
 */
package com.huawei.iptvmw.datarelay.itv;

/**
 * ITV favourite event.
 * The sender fills the family (and friend) addresses; the datarelay server delivers it to the EPG
 * that holds those sessions.
 */
public class ItvFavoriteObject extends ItvObject
{
    private static final long serialVersionUID = 1L;

    /**
     * A new, empty ItvFavoriteObject.
     */
    public static ItvFavoriteObject getInstance()
    {
        // A new object on each call, so no two callers share an event.
        return new ItvFavoriteObject();
    }

    private Favorite[] favorites;

    public Favorite[] getFavorites()
    {
        // The stored array itself is returned, not a copy.
        return favorites;
    }

    public void setFavorites(Favorite[] favorites)
    {
        this.favorites = favorites;
    }

    /**
     * One Favorite item and what to do with it.
     */
    public static class Favorite implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        private String contentId;

        private String contentType;

        private String collectTime;

        /**
         * Named operatorType here, unlike the operate fields of the other item types, so the
         * getter and setter and any code reading it by property name use that name.
         */
        private ItvOperation operatorType;

        public String getContentId()
        {
            return contentId;
        }

        public void setContentId(String contentId)
        {
            this.contentId = contentId;
        }

        public String getContentType()
        {
            return contentType;
        }

        public void setContentType(String contentType)
        {
            this.contentType = contentType;
        }

        public String getCollectTime()
        {
            return collectTime;
        }

        public void setCollectTime(String collectTime)
        {
            this.collectTime = collectTime;
        }

        public ItvOperation getOperatorType()
        {
            return operatorType;
        }

        public void setOperatorType(ItvOperation operatorType)
        {
            this.operatorType = operatorType;
        }

        @Override
        public String toString()
        {
            return "Favorite[" + "contentId=" + contentId + ", contentType=" + contentType + ", collectTime=" + collectTime + ", operatorType=" + operatorType + "]";
        }
    }

    @Override
    public String toString()
    {
        // Prints "null" for an unset array, else each Favorite through its own toString.
        return "ItvFavoriteObject[" + "favorites=" + java.util.Arrays.toString(favorites) + "]";
    }
}
