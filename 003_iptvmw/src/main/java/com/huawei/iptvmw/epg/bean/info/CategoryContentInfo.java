package com.huawei.iptvmw.epg.bean.info;

public class CategoryContentInfo
{
    /**
     * -1 is the value until setType is called, and countTotal starts at -1 the same way.
     * returnCode starts at 1, which its comment defines as no resource.
     */
    private int type = -1;

    private CategoryTrailer trailer;

    private CategoryPoster[] categoryPoster;
    
    private int countTotal = -1;
    
    /**
     * 对象中的资源信息是否存在<br>
     * 0：存在<br>
     * 1：不存在<br>
     */
    private int returnCode = 1;

    /**
     * @return categoryPoster for the property getter method
     */
    public CategoryPoster[] getCategoryPoster()
    {
        return categoryPoster;
    }

    /**
     * @param categoryPoster for the property setter method
     */
    public void setCategoryPoster(CategoryPoster[] categoryPoster)
    {
        // Stores the given array itself rather than a copy, so the caller and this object share
        // it.
        this.categoryPoster = categoryPoster;
    }

    /**
     * @return type for the property getter method
     */
    public int getType()
    {
        return type;
    }
    
    /**
     * @param type for the property setter method
     */
    public void setType(int type)
    {
        this.type = type;
    }
    
    /**
     * 预告片
     * 
     * @param trailer for the property setter method
     */
    public void setTrailer(CategoryTrailer trailer)
    {
        this.trailer = trailer;
    }

    /**
     * 预告片
     * 
     * @return trailer for the property getter method
     */
    public CategoryTrailer getTrailer()
    {
        return trailer;
    }
    
    /**
     * @return returnCode for the property getter method
     */
    public int getReturnCode()
    {
        return returnCode;
    }
    
    /**
     * @param returnCode for the property setter method
     */
    public void setReturnCode(int returnCode)
    {
        this.returnCode = returnCode;
    }
    
    /**
     * @return countTotal for the property getter method
     */
    public int getCountTotal()
    {
        return countTotal;
    }

    /**
     * @param countTotal for the property setter method
     */
    public void setCountTotal(int countTotal)
    {
        this.countTotal = countTotal;
    }

    /**
     * countTotal is not part of the text form.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer(128);
        sb.append("type = ").append(type);
        sb.append("\nreturnCode = ").append(returnCode);
        if (null != trailer)
        {
            // The trailer text follows its label directly, with no separator.
            sb.append("\ntrailer").append(trailer.toString());
        }
        else
        {
            sb.append("\ntrailer is null ");
        }
        if (null != categoryPoster)
        {
            for (int i = 0; i < categoryPoster.length; i++)
            {
                CategoryPoster caPoster = categoryPoster[i];
                sb.append(caPoster.toString());
            }
        }
        else
        {
            sb.append("\ncategoryPoster is null.");
        }
        return sb.toString();
    }

}
