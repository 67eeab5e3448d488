/*
 * Returns how many items of a category went online today, caching each category's count for a
 * configurable number of minutes. getTodayNewVods looks up the category's CacheObject under the
 * instance lock. It calls doGetTodayNewVods only when no entry exists or the entry is older than
 * duration. That fetch formats the current time as yyyyMMdd and asks MetaData for that day's
 * count. Entries are updated in place and never removed, and refreshDuration can be called again
 * to reread the interval.
 */
package com.huawei.iptvmw.epg.smarttv.abdera.builder.support;

import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang.time.FastDateFormat;

/**
 * 今日上线VOD服务，根据configure控制cache
 * 
 */
public class TodayNewVodService {

    /**
     * Eager singleton, so the constructor reads the configured interval once, at class load.
     */
    private static TodayNewVodService instance = new TodayNewVodService();

    /**
     * Keyed by category id; a plain HashMap, so every access goes through the synchronized
     * getTodayNewVods.
     */
    private Map<String, CacheObject> cache = new HashMap<String, CacheObject>();

    private FastDateFormat dateFormat = FastDateFormat.getInstance("yyyyMMdd");

    // default is 10 minutes
    private long duration = 10 * 60 * 1000;

    private TodayNewVodService() {
        refreshDuration();
    }

    public void refreshDuration() {
        // The config value is in minutes, and a missing or non-numeric value falls back to 10:
        // "15" gives 900000 ms and "abc" gives 600000 ms.
        String configDuration = EPGConfig.getInstance().getConfig("todayNewVodFetchDuration");
        // minute == > milliseconds
        duration = NumberUtils.toInt(configDuration, 10) * 60 * 1000L;

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("todayNewVodFetchDuration=" + duration);
        }

    }

    public static TodayNewVodService getInstance() {
        return instance;
    }

    /**
     * The count is cached per category only, so within one interval every caller gets the count
     * that was fetched with the first caller's profile.
     */
    public synchronized int getTodayNewVods(final String categoryId, final UserProfile userProfile) {
        CacheObject cacheObject = cache.get(categoryId);
        long currentTimeMillis = System.currentTimeMillis();

        if (null == cacheObject) {
            int vodNums = doGetTodayNewVods(categoryId, userProfile, currentTimeMillis);

            cacheObject = new CacheObject(currentTimeMillis, vodNums);
            cache.put(categoryId, cacheObject);
        } else if (currentTimeMillis - cacheObject.getCacheTime() > duration) {
            // cached value has expired
            int newVodNums = doGetTodayNewVods(categoryId, userProfile, currentTimeMillis);

            // The entry is refreshed in place, so the map keeps the same object. Expiry is strict:
            // with the 10-minute default, an entry cached at time 0 is still returned at 600000 ms
            // and refetched at 600001 ms.
            cacheObject.setCacheTime(currentTimeMillis);
            cacheObject.setVodNums(newVodNums);
        }

        return cacheObject.getVodNums();
    }

    private int doGetTodayNewVods(final String categoryId, final UserProfile userProfile, long nowTime) {
        // FastDateFormat.getInstance uses the JVM's default time zone, so "today" follows server
        // local time.
        String today = dateFormat.format(new Date(nowTime));

        int todayNewVods = new MetaData(userProfile).getContentNumByTypeIdAndDate(categoryId, today);
        return todayNewVods;
    }

    private class CacheObject {
        private long cacheTime;

        private int vodNums;

        public CacheObject(long cacheTime, int vodNums) {
            this.cacheTime = cacheTime;
            this.vodNums = vodNums;
        }

        public long getCacheTime() {
            return cacheTime;
        }

        public void setCacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
        }

        public int getVodNums() {
            return vodNums;
        }

        public void setVodNums(int vodNums) {
            this.vodNums = vodNums;
        }

        @Override
        public String toString() {
            return "CacheObject [cacheTime=" + cacheTime + ", vodNums=" + vodNums + "]";
        }
    }
}
