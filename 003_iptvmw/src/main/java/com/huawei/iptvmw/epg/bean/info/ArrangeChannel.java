package com.huawei.iptvmw.epg.bean.info;

/**
 * 精彩推荐信息
 */
public class ArrangeChannel
{
    private String contentID;
    
    private int contentType;
    
    private int contentIndex;
    
    /**
     * @return contentID for the property getter method
     */
    public String getContentID()
    {
        return contentID;
    }
    
    /**
     * @param contentID for the property setter method
     */
    public void setContentID(String contentID)
    {
        this.contentID = contentID;
    }
    
    /**
     * @return contentType for the property getter method
     */
    public int getContentType()
    {
        return contentType;
    }
    
    /**
     * @param contentType for the property setter method
     */
    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }
    
    /**
     * @return contentIndex for the property getter method
     */
    public int getContentIndex()
    {
        return contentIndex;
    }
    
    /**
     * @param sequence for the property setter method
     */
    public void setContentIndex(int sequence)
    {
        // The parameter is named sequence, but it sets contentIndex.
        this.contentIndex = sequence;
    }
    
    public String toString()
    {
        // 100 is only the starting capacity; the buffer grows for longer content ids.
        StringBuffer sb = new StringBuffer(100);
        // Uses the platform line separator. The text begins and ends with a line break and has one
        // line per field, e.g. "contentIndex = 3".
        String line = System.getProperty("line.separator");
        sb.append(line);
        sb.append("contentIndex = ");
        sb.append(contentIndex);
        sb.append(line);
        sb.append("contentID = ");
        sb.append(contentID);
        sb.append(line);
        sb.append("contentType = ");
        sb.append(contentType);
        sb.append(line);
        return sb.toString();
    }
}
