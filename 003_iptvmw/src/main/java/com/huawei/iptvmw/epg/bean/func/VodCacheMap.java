/*
 * Keeps a process-wide, size-bounded cache of VodDetailMap entries keyed by id, shared by all
 * requests through static fields. idQueue records insertion order and valueMap holds the values;
 * put keeps the two in step and, when the queue is full, evicts the oldest id first. The request
 * helpers only forward to VodDetailMap.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * 影片缓存Map，使用static来实现缓存
 */
public class VodCacheMap {

    /**
	 * 序列标识
	 */
	private static final long serialVersionUID = 1L;
	/**
     * valueMap 缓存中保存的vodDetail值
     */
    private static ConcurrentHashMap<String, VodDetailMap> valueMap = null;

    /**
     * idQueue 保存缓存影片Id的队列
     */
    private static ArrayBlockingQueue<String> idQueue = null;

    static {
        // Capacity comes from vodMapCacheSize, default 10000, and bounds both structures; the
        // queue cannot hold more ids than this.
        int maxCapacity = EPGConfig.getInstance().getInt("vodMapCacheSize", 10000);
        // 默认最多缓存一万个影片信息
        valueMap = new ConcurrentHashMap<String, VodDetailMap>(maxCapacity);
        idQueue = new ArrayBlockingQueue<String>(maxCapacity);
    }

    /**
     * 根据影片id获取影片详细信息
     * 
     * @param vodId 影片id
     * @return 影片详细信息
     */
    public static VodDetailMap getVodeDetail(String vodId) {
        // Builds a new VodDetailMap from the id on every call; valueMap is not read here.
        VodDetailMap detailMap = new VodDetailMap(vodId);
        return detailMap;
    }

    /**
     * 将影片详细信息存入缓存
     * 
     * @param key 影片id
     * @param value 影片详细信息
     */
    public static synchronized void put(String key, VodDetailMap value) {
        // An existing key is left as it is, so a newer value for the same id is ignored until that
        // id is removed or evicted.
        if (idQueue.contains(key)) {
            // 如果缓存中已存在，则直接返回
            return;
        }
        // Eviction is first-in first-out: with capacity 3 holding a, b, c, putting d fails the
        // offer, polls and drops a, then stores d, leaving b, c, d. Synchronization keeps two puts
        // from both evicting for a single free slot.
        if (idQueue.offer(key)) {
            valueMap.put(key, value);
        } else {
            String removeKey;
            try {
                removeKey = idQueue.poll();
                if (null != removeKey) {
                    valueMap.remove(removeKey);
                }
                idQueue.add(key);
                valueMap.put(key, value);
            } catch (Exception e) {
                if (EPGSysLogger.isInfo()) {
                    EPGSysLogger.info("put vod data error" + key + ":" + value);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据影片id删除缓存信息
     * 
     * @param key 影片id
     */
    public static void remove(String key) {
        // Removes the id from both structures; an absent key leaves both unchanged.
        try {
            idQueue.remove(key);
            valueMap.remove(key);
        } catch (Exception e) {
            EPGSysLogger.error("delete data error" + key);
        }
    }

    /**
     * 判断缓存中是否包含指定影片id
     * 
     * @param key 影片id
     * @return 是否包含
     */
    public static boolean contains(String key) {
        // Membership is decided by the id queue, not by valueMap.
        return idQueue.contains(key);
    }

    /*
     * Request相关方法
     */

    /**
     * 设置当前请求
     * 
     * @param request
     */
    public static void setCurrentRequest(HttpServletRequest request) {
        VodDetailMap.setCurrentRequest(request);
    }

    /**
     * 获取当前请求
     * 
     * @return 当前请求
     */

    public static HttpServletRequest getCurrentRequest() {
        return VodDetailMap.getCurrentRequest();
    }

    /**
     * 删除当前请求
     */
    public static void removeCurrent() {
        VodDetailMap.removeCurrent();
    }

    /**
     * 获取缓存映射
     * 
     * @return 缓存映射
     */
    public static ConcurrentHashMap<String, VodDetailMap> getValueMap() {
        // Returns the live map, so changes made through it bypass the queue bookkeeping that put
        // keeps.
        return valueMap;
    }

    /**
     * 获取缓存队列中影片id队列
     * 
     * @return 影片id队列
     */
    public static ArrayBlockingQueue<String> getIdQueue() {
        return idQueue;
    }

}
