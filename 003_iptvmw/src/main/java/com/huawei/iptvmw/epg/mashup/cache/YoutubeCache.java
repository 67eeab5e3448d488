/*
 * Holds two static caches of search data. The first maps a key to a whole search result, which is
 * served for up to one hour after its recorded creation time. The second maps a key to a list of
 * entries, from which pages are cut on demand. The list cache has no expiry, and an entry there is
 * replaced only by a later put with the same key. Both maps are raw-typed, so readers cast values
 * on the way out.
 */
package com.huawei.iptvmw.epg.mashup.cache;

import com.huawei.iptvmw.epg.mashup.hostedobjects.youtube.SearchResult;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class YoutubeCache  {

    private static ConcurrentHashMap youtubeVedioCache;
    private static ConcurrentHashMap youtubeTypeCache;


    static {
        youtubeVedioCache = new ConcurrentHashMap();
        youtubeTypeCache = new ConcurrentHashMap();
    }

    public static SearchResult getYoutubeVedios(String key) {
        if(youtubeVedioCache.containsKey(key)){
            SearchResult data = (SearchResult)youtubeVedioCache.get(key);
            if(null != data){
                //cache for one hour
                double diff = System.currentTimeMillis() - Long.parseLong(data.getCreateTime());
                // Creation time is stored as a millisecond string, and dividing by 3,600,000 gives
                // hours. A result 30 minutes old gives 0.5 and is returned, while one 61 minutes
                // old gives just over 1 and is evicted.
                diff /= 1000l*60l*60l;
                if(diff<1){
                    return data;
                }else{
                    //remove
                    youtubeVedioCache.remove(key);
                }
            }
        }
        return null;
    }

    /**
     * Cuts one page from the cached list, where index is 1-based and num is the page size. Null is
     * returned when there is no non-empty list for the key.
     */
    public static SearchResult getYoutubeVedios(String key, String index,String num) {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug(YoutubeCache.class.getName()+":getYoutubeVedios *************start youtubeVedios info **************");
        }
        SearchResult searchResult = null;
        List dataList = (ArrayList)youtubeTypeCache.get(key);
        if (null != dataList && dataList.size() > 0)
        {
            searchResult = new SearchResult();
            // The new result is stamped with the current time, so it can pass the one-hour check
            // if it is later stored with cacheYoutube.
            searchResult.setCreateTime(System.currentTimeMillis()+"");
            ArrayList tempList = new ArrayList();
            searchResult.setTotalNum(dataList.size()+"");
            searchResult.setStartIndex(index);
            int tindex = Integer.parseInt(index)-1;
            int maxIndex=tindex+ Integer.parseInt(num);
            // The end is clamped to the list size, so a 10-entry list with index 9 and num 5
            // copies positions 8 and 9 and reports itemsPerPage 2.
            if(maxIndex>dataList.size()){
               maxIndex=dataList.size();
            }
            for(int i=tindex;i<maxIndex;i++){
                tempList.add(dataList.get(i));
            }
            searchResult.setEntryList(tempList);
            searchResult.setItemsPerPage(tempList.size()+"");
            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug(YoutubeCache.class.getName()+":getYoutubeVedios entryList.size = "+searchResult.getEntryList().size());
                EPGSysLogger.debug(YoutubeCache.class.getName()+":getYoutubeVedios index = "+index);
                EPGSysLogger.debug(YoutubeCache.class.getName()+":getYoutubeVedios num = "+num);
                EPGSysLogger.debug(YoutubeCache.class.getName()+":getYoutubeVedios *************end youtubeVedios info ****************");
            }

        }
        return searchResult;
    }


    /**
     * Null keys and null or empty lists are ignored, which keeps the paging method's non-empty
     * check meaningful.
     */
    public static void setYoutubeTypeCache(String key,List dataList) {
        if(key == null ||dataList == null || dataList.size()<=0)
        {
            return;
        }
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug(YoutubeCache.class.getName()+":setYoutubeTypeCache ** "+key + ".dataList.size = " + dataList.size());
        }
        youtubeTypeCache.put(key, dataList);
    }

    public static List getYoutubeTypeCache(String key) {
        List dataList = (List)youtubeTypeCache.get(key);
        return  dataList;
    }


    public static void cacheYoutube(String key, SearchResult data) {
        if(null == key || null == data){
            return;
        }
        youtubeVedioCache.put(key, data);
    }
}
