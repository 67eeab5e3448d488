/*
 * Drains the keyword search events queued in KeywordCacheMap's async list and writes them to the
 * iptv_keyword table in one batch per cycle. run copies and clears the shared list under its
 * monitor. mergeKeywordData folds UPDATE events for the same keyword, ignoring case, into one
 * item. batchHandleKeyword turns the result into parameterized insert, delete and update
 * statements for InterEPGSqlManager. The loop never ends, and each pass sleeps for the interval
 * from getSleepTime, which is read anew every time, so a changed KeywordProcessThreadInterval
 * setting takes effect on the next cycle.
 */
package com.huawei.iptvmw.epg.thread;

import com.huawei.iptvmw.epg.interepg.util.InterEPGSqlManager;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.facade.bean.info.AsynKeywordItem;
import com.huawei.iptvmw.facade.bean.info.KeywordProcessTypeEnum;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.lang.ThreadUtils;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.huawei.xtvmw.repository.fulltext.KeywordCacheMap;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 异步批量更新搜索关键字数据
 */
public class KeywordProcessThread implements Runnable
{
    /**
     * Created eagerly; the private constructor leaves getInstante as the only way to reach this
     * one object.
     */
    private static KeywordProcessThread instance = new KeywordProcessThread();
    
    /**
     * Config key whose value is the pause between cycles, in seconds; see getSleepTime.
     */
    private static final String KEYWORD_THREAD_INTERVAL = "KeywordProcessThreadInterval";
    
    public static KeywordProcessThread getInstante()
    {
        return instance;
    }
    
    private KeywordProcessThread()
    {
        
    }
    
    @Override
    public void run()
    {
        while (true)
        {
            try
            {
                List<AsynKeywordItem> keywordData = new ArrayList<AsynKeywordItem>();
                // Copying and clearing while holding the list's monitor makes the two steps one
                // unit for any other code that synchronizes on the same list, so no item is added
                // between them and lost; the copy is then processed outside the lock.
                synchronized (KeywordCacheMap.getAsynKeywordList())
                {
                    keywordData.addAll(KeywordCacheMap.getAsynKeywordList());
                    KeywordCacheMap.getAsynKeywordList().clear();
                }
                // An empty snapshot skips the merge and the database entirely.
                if (!CollectionUtils.isEmpty(keywordData))
                {
                    //1、先对数据进行合并处理
                    List<AsynKeywordItem> mergeDataList = mergeKeywordData(keywordData);
                    //2、再批量处理数据
                    batchHandleKeyword(mergeDataList);
                    //3、清空合并数据
                    mergeDataList.clear();
                }
            }
            catch (Throwable e)
            {
                // Any Throwable, including an Error, is printed and swallowed so the loop
                // survives; the items of that snapshot were already removed from the cache and are
                // not retried.
                e.printStackTrace();
            }
            finally
            {
                // Sleeping in finally makes every pass, failed or not, wait the configured
                // interval.
                ThreadUtils.silentSleep(getSleepTime());
            }
        }
    }
    
    /**
     * 
     * 对于增加和删除数据不用合并、 对于更新数据的处理： 相同关键字合并，数量增加，搜索时间取最新的搜索时间
     * 
     */
    private List<AsynKeywordItem> mergeKeywordData(List<AsynKeywordItem> keywordList)
    {
        // UPDATE items are gathered in the first list; the second holds one merged item per
        // distinct keyword.
        List<AsynKeywordItem> needMergeDataList = new LinkedList<AsynKeywordItem>();
        List<AsynKeywordItem> mergeDataList = new LinkedList<AsynKeywordItem>();
        //1、从keywordList中解析出来需要合并的数据list
        for (AsynKeywordItem keywordItem : keywordList)
        {
            if (KeywordProcessTypeEnum.UPDATE.equals(keywordItem.getOperationType()))
            {
                needMergeDataList.add(keywordItem);
            }
        }
        //2、需要合并的数据从keywordList中删除掉
        keywordList.removeAll(needMergeDataList);
        //3、合并相同关键字的数据
        for (int i = 0; i < needMergeDataList.size(); i++)
        {
            //判断关键字是否已经处理过了
            if (!isContainKeywordItem(mergeDataList, needMergeDataList.get(i)))
            {
                // A fresh item is built rather than changing the first occurrence, so the incoming
                // item objects are left unmodified.
                AsynKeywordItem item = new AsynKeywordItem();
                item.setKeywords(needMergeDataList.get(i).getKeywords());
                item.setLastSearchTime(needMergeDataList.get(i).getLastSearchTime());
                item.setOperationType(KeywordProcessTypeEnum.UPDATE);
                item.setSearchCounts(1);//初始计数为1
                
                // The inner scan counts each later occurrence of the same keyword, ignoring case,
                // and keeps the greatest lastSearchTime as ordered by String.compareTo. Example:
                // updates for 'News' at "1005", 'news' at "1010" and 'NEWS' at "1001" give one
                // item with keyword 'News', time "1010" and searchCounts 3. The merged count is
                // the number of occurrences; each source item's own searchCounts is not read.
                for (int j = i + 1; j < needMergeDataList.size(); j++)
                {
                    //完全相同的key合并，返回较大时间，累加searchCounts
                    if (needMergeDataList.get(i).getKeywords().equalsIgnoreCase(needMergeDataList.get(j).getKeywords())
                        && item.getLastSearchTime().compareTo(needMergeDataList.get(j).getLastSearchTime()) < 0)
                    {
                        item.setLastSearchTime(needMergeDataList.get(j).getLastSearchTime());
                        item.setSearchCounts(item.getSearchCounts() + 1);
                    }
                    //完全相同的key合并，仅仅累加searchCounts
                    else if (needMergeDataList.get(i).getKeywords()
                        .equalsIgnoreCase(needMergeDataList.get(j).getKeywords()))
                    {
                        item.setSearchCounts(item.getSearchCounts() + 1);
                    }
                }
                mergeDataList.add(item);
            }
        }
        
        // Merged updates are appended after the remaining ADD and DELETE items, and the caller's
        // own list, now modified, is returned.
        keywordList.addAll(mergeDataList);
        
        return keywordList;
    }
    
    /**
     * 
     * 批量处理关键字
     * 
     */
    private void batchHandleKeyword(List<AsynKeywordItem> keywordList)
    {
        // Each statement string is paired by position with its parameter list; the groups are
        // concatenated below into sqlList and paramsList.
        List<String> sqlList = new ArrayList<String>();
        
        List<String> addSqlList = new ArrayList<String>();
        
        List<String> deleteSqlList = new ArrayList<String>();
        
        List<String> updateSqlList = new ArrayList<String>();
        
        List<List<String>> paramsList = new ArrayList<List<String>>();
        
        List<List<String>> addSqlParams = new ArrayList<List<String>>();
        
        List<List<String>> deleteSqlParams = new ArrayList<List<String>>();
        
        List<List<String>> updateSqlParams = new ArrayList<List<String>>();
        
        for (AsynKeywordItem keywordItem : keywordList)
        {
            List<String> parmaList = new ArrayList<String>();
            
            if (KeywordProcessTypeEnum.ADD.equals(keywordItem.getOperationType()))
            {
                // Parameters follow the placeholder order: keyword, count, last search time;
                // keywordid comes from the database sequence.
                parmaList.add(keywordItem.getKeywords());
                parmaList.add(String.valueOf(keywordItem.getSearchCounts()));
                parmaList.add(keywordItem.getLastSearchTime());
                addSqlList.add("insert into iptv_keyword(keywordid,keywords,searchcounts,lastsearchtime) " + "values (TO_CHAR(S_IPTV_KEYWORD.NEXTVAL),?,?,?)");
                addSqlParams.add(parmaList);
                continue;
            }
            
            if (KeywordProcessTypeEnum.DELETE.equals(keywordItem.getOperationType()))
            {
                // Delete statements go into the same group as inserts, so inserts and deletes keep
                // their arrival order relative to each other.
                parmaList.add(keywordItem.getKeywords());
                addSqlList.add("delete from iptv_keyword where keywords = ?");
                addSqlParams.add(parmaList);
                continue;
            }
            
            // Any item that is neither ADD nor DELETE is treated as an update; its count is added
            // to the stored searchcounts rather than replacing it, and the parameters follow the
            // placeholder order count, time, keyword.
            parmaList.add(String.valueOf(keywordItem.getSearchCounts()));
            parmaList.add(keywordItem.getLastSearchTime());
            parmaList.add(keywordItem.getKeywords());
            updateSqlList.add("update iptv_keyword set searchcounts = searchcounts + ?,lastsearchtime = ? where keywords = ?");
            updateSqlParams.add(parmaList);
        }
        
        // Inserts and deletes run in the order they arrived, then updates. The parameter lists must be joined in
        // this same order so each statement gets its own list.
        sqlList.addAll(deleteSqlList);
        sqlList.addAll(addSqlList);
        sqlList.addAll(updateSqlList);
        
        paramsList.addAll(deleteSqlParams);
        paramsList.addAll(addSqlParams);
        paramsList.addAll(updateSqlParams);
        try
        {
            // All statements go in one call; on failure the error is only logged and the batch is
            // dropped, since its items are no longer in the cache.
            InterEPGSqlManager.getInstance().excuteUpdateBacth(sqlList.toArray(new String[sqlList.size()]), paramsList);
        }
        catch (Exception e)
        {
            EPGSysLogger.error("operateKeywordsToDB error: " + StringUtil.getStackTrace(e));
        }
    }
    
    /**
     * Linear, case-insensitive search, so merging n updates costs up to n squared keyword
     * comparisons.
     */
    private boolean isContainKeywordItem(List<AsynKeywordItem> keywordDataList, AsynKeywordItem keywordItem)
    {
        for (AsynKeywordItem item : keywordDataList)
        {
            if (keywordItem.getKeywords().equalsIgnoreCase(item.getKeywords()))
            {
                return true;
            }
        }
        return false;
    }
    
    private long getSleepTime()
    {
        // The default is 60000 ms. A numeric setting is in seconds, so "30" gives 30000 ms; a
        // non-numeric setting is logged and the default is kept.
        long sleepTime = 60000;
        if (StringUtils.isNotEmpty(EPGConfig.getInstance().getConfig(KEYWORD_THREAD_INTERVAL)))
        {
            try
            {
                sleepTime = Integer.parseInt(EPGConfig.getInstance().getConfig(KEYWORD_THREAD_INTERVAL)) * 1000L;
            }
            catch (NumberFormatException e)
            {
                EPGSysLogger.error("Failed to get " + KEYWORD_THREAD_INTERVAL + ":" + StringUtil.getStackTrace(e));
            }
        }
        return sleepTime;
    }
    
}
