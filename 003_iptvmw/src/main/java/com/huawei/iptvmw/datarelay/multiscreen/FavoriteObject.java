/*
 * Carries a user's favourite changes as a cross-screen event. It has only the default constructor,
 * so the user id and targets are set through the base-class setters. Each Favorite names a content
 * with its type, collect time and domain, plus an int operatorType code.
 */
package com.huawei.iptvmw.datarelay.multiscreen;

/**
 * A favourite event of a user.
 */
public class FavoriteObject extends MutliScreenObject
{
    private static final long serialVersionUID = 1L;

    /**
     * Null until set; kept by reference.
     */
    private Favorite[] favorites;

    public Favorite[] getFavorites()
    {
        return favorites;
    }

    public void setFavorites(Favorite[] favorites)
    {
        this.favorites = favorites;
    }

    /**
     * One favourite and what to do with it.
     */
    public static class Favorite implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        private String contentId;

        private String uicId;

        private String contentType;

        /**
         * The collect time is an unparsed string.
         */
        private String collectTime;

        private String bizDomain;

        /**
         * Defaults to 0 when never set. This int plays the role that operate plays in the other
         * item types.
         */
        private int operatorType;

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

        public String getBizDomain()
        {
            return bizDomain;
        }

        public void setBizDomain(String bizDomain)
        {
            this.bizDomain = bizDomain;
        }

        public int getOperatorType()
        {
            return operatorType;
        }

        public void setOperatorType(int operatorType)
        {
            this.operatorType = operatorType;
        }

        @Override
        public String toString()
        {
            // Null fields print as null rather than throwing.
            return "Favorite[" + "contentId=" + contentId + ", uicId=" + uicId + ", contentType=" + contentType + ", collectTime=" + collectTime + ", bizDomain=" + bizDomain + ", operatorType=" + operatorType + "]";
        }
    }

    @Override
    public String toString()
    {
        // Prints null for an unset array and leaves out the base fields.
        return "FavoriteObject[" + "favorites=" + java.util.Arrays.toString(favorites) + "]";
    }
}
