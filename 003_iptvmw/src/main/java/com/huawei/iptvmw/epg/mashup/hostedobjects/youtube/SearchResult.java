/*
 * Carries one page of search results: the entry list, paging counters kept as strings, a creation
 * time string and a string-to-string map. All of these are exposed only through plain getters and
 * setters, with no parsing or checks.
 */
package com.huawei.iptvmw.epg.mashup.hostedobjects.youtube;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchResult
{
    /**
     * Starts as an empty raw list; setEntryList swaps the reference, so a caller still holding the
     * old list stops seeing this object's entries.
     */
    private ArrayList entryList = new ArrayList();

    private String totalNum;

    private String startIndex;

    private String itemsPerPage;

    private String createTime;
    
    
    /**
     * Map<"100588110","速度与激情7 卓越的社会机器人">
     */
	private Map<String,String> cntvJsonResMap = new HashMap<String,String>();

    public Map<String, String> getCntvJsonResMap() {
		return cntvJsonResMap;
	}

	/**
	 * Replaces the map reference outright, so passing null makes the getter return null.
	 */
	public void setCntvJsonResMap(Map<String, String> cntvJsonResMap) {
		this.cntvJsonResMap = cntvJsonResMap;
	}

	public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getTotalNum()
    {
        return totalNum;
    }

    public void setTotalNum(String totalNum)
    {
        this.totalNum = totalNum;
    }

    public String getStartIndex()
    {
        return startIndex;
    }

    public void setStartIndex(String startIndex)
    {
        this.startIndex = startIndex;
    }

    public String getItemsPerPage()
    {
        return itemsPerPage;
    }

    public void setItemsPerPage(String itemsPerPage)
    {
        this.itemsPerPage = itemsPerPage;
    }

    public ArrayList getEntryList()
    {
        return entryList;
    }

    public void setEntryList(ArrayList entryList)
    {
        this.entryList = entryList;
    }

    /**
     * Reads and writes the same totalNum field as getTotalNum and setTotalNum, so each pair sees
     * the value stored through the other.
     */
    public String getTotelNum()
    {
        return totalNum;
    }

    public void setTotelNum(String totelNum)
    {
        this.totalNum = totelNum;
    }

}
