/*
 * Holds a search keyword with its search count and last search time as plain data; unlike the
 * entity beans it implements no Entity interface and keeps the identity-based equals and hashCode
 * of Object.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.util.StringUtil;

public class Keyword
{
    
    private String keywords;
    
    private int searchCounts;
    
    private String lastSearchTime;
    
    public String getKeywords()
    {
        return keywords;
    }
    
    public void setKeywords(String keywords)
    {
        this.keywords = keywords;
    }
    
    public int getSearchCounts()
    {
        return searchCounts;
    }
    
    public void setSearchCounts(int searchCounts)
    {
        this.searchCounts = searchCounts;
    }
    
    public String getLastSearchTime()
    {
        return lastSearchTime;
    }
    
    public void setLastSearchTime(String lastSearchTime)
    {
        this.lastSearchTime = lastSearchTime;
    }
    
    @Override
    public String toString()
    {
        // The text form comes from the shared StringUtil helper.
        return StringUtil.toString(this);
    }
    
}
