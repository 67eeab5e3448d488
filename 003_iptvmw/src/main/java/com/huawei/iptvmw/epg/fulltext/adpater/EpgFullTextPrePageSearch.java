/*
 * Runs the search backward from an end position. It fetches blocks that end at lastStartPoint,
 * walks each block from its last hit to its first, and moves lastStartPoint down past the hits
 * examined until length entities are collected or position 0 is reached. Entities are collected in
 * descending order and reversed at the end, so the page reads in ascending order. It reuses the
 * parent's query wrapping, client, parsing and validators, and publishes itself through its own
 * static instance.
 */
package com.huawei.iptvmw.epg.fulltext.adpater;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.fulltext.FullSearchResult;
import com.huawei.xtvmw.commons.domain.Entity;

import java.util.Collections;
import java.util.List;

/**
 * 向前查询
 */
public class EpgFullTextPrePageSearch extends EpgFullTextNxtPageSearch
{
    
    private static EpgFullTextPrePageSearch instance;
    
    public static EpgFullTextPrePageSearch getInstance()
    {
       return instance;
    }
    
    /**
     * endPoint从最大值开始查询,往前面逐步查询.
     * 
     * @param profile
     * @param searchText
     * @param endPoint
     * @param length
     */
    public FullSearchResult search(UserProfile profile, String searchText, int endPoint, int length)
    {
        FullSearchResult result = prepareSearchResult(endPoint);
        // A negative endPoint returns an empty result positioned at 0 without searching.
        if (endPoint < 0)
        {
            endPoint = 0;
            result = prepareSearchResult(endPoint);
            return result;
        }
        if (length < 0 || length > SEARCH_LENGTH)
        {
            length = SEARCH_LENGTH;
        }
        search(result, profile, searchText, length);
        
        // The reversal restores ascending order, because postProcessAfterSearch adds entities from
        // the end of each block backwards.
        if (result.getResult() != null)
        {
            Collections.reverse(result.getResult());
        }
        
        return result;
    }
    
    protected void search(FullSearchResult result, UserProfile profile, String searchText, int length)
    {
        String searchResultStr;
        // The profile must not be null here, because the text is always wrapped with its domains
        // and areas; exceptions are not caught in this loop.
        searchText = prepareSearchText(profile, searchText);
        prepareFullTextClient();
        while (!result.isSearchEnd())
        {
            int endPoint = result.getLastStartPoint();
            // Each block covers the SEARCH_LENGTH positions before lastStartPoint; when fewer
            // remain, it starts at 0, shrinks to endPoint and is the last round. Example: 250
            // fetches 150..249, then 50..149, then 0..49 and stops.
            int startPoint = endPoint - SEARCH_LENGTH;
            int searchLength = SEARCH_LENGTH;
            if (startPoint < 0)
            {
                startPoint = 0;
                searchLength = endPoint;
                result.setSearchEnd(true);
            }
            searchResultStr = fullTextClient.search("", startPoint, searchLength, searchText);
            postProcessAfterSearch(result, searchResultStr, profile, length);
        }
    }
    
    protected void postProcessAfterSearch(FullSearchResult result,
            String searchResultStr, 
            UserProfile profile,
            int length)
    {
        List contents = processSearchResult(searchResultStr, result);
        if (contents == null)
        {
            // 没有查询结果则结束搜索
            result.setSearchEnd(true);
            return;
        }
        int passedNumber = contents.size() - 1;
        for (; passedNumber >= 0; passedNumber--)
        {            
            Entity obj = (Entity) contents.get(passedNumber);
            if (result.size() < length && isValid(obj, profile))
            {
                result.addEntity(obj);
            }
            if (result.size() >= length)
            {// 如果生成的结果已经达到所需求的长度，则强制跳出
                // Steps past the entity just added so that it is counted as examined.
                passedNumber--;
                result.setSearchEnd(true);
                break;
            }
        }
        // passedNumber sits one below the last index examined, and is -1 after a full walk.
        // Example: with lastStartPoint 150 and a block of 100 covering 50..149, a break at index
        // 60 leaves 59, so lastStartPoint becomes 150 - 41 + 1 = 110.
        int lastStartPoint = result.getLastStartPoint() - (contents.size() - passedNumber) + 1;
        if(lastStartPoint < 0)
        {
        	lastStartPoint = 0;
        }
        result.setLastStartPoint(lastStartPoint);
    }

    @Override
    public void afterPropertiesSet() throws Exception
    {
        // Exceptions are printed rather than propagated; the parent's private initInstance is not
        // called, so this bean does not set EpgFullTextNxtPageSearch.getInstance.
        try
        {
            initInstance();
        }
        catch (Exception e)
        {            
            e.printStackTrace();
        }
        
    }
    private void initInstance()
    {
        EpgFullTextPrePageSearch.instance = this;
    }
    
}
