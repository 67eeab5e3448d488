/*
 * Holds one rating entry, an int id and two name strings, set and read through plain accessors
 * with no checks.
 */
package com.huawei.iptvmw.epg.bean.info;

public class RatingRecord
{

    private int ratingId;
    private String ratingName1;
    private String ratingName2;
    public int getRatingId()
    {
        return ratingId;
    }
    public void setRatingId(int ratingId)
    {
        this.ratingId = ratingId;
    }
    public String getRatingName1()
    {
        return ratingName1;
    }
    public void setRatingName1(String ratingName)
    {
        this.ratingName1 = ratingName;
    }
    public String getRatingName2()
    {
        return ratingName2;
    }
    public void setRatingName2(String ratingName)
    {
        this.ratingName2 = ratingName;
    }
    
    public String toString()
    {
        // Puts a header line first, then one line per field; a null name is appended as "null",
        // and the buffer grows past 256 if needed.
        StringBuffer sb = new StringBuffer(256);
        sb.append("\nRatingRecord = ");
        sb.append("\nratingId = ").append(ratingId);
        sb.append("\nratingName1 = ").append(ratingName1);
        sb.append("\nratingName2 = ").append(ratingName2);
        
        return sb.toString();
    }
}
