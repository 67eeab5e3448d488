/*
 * Keeps a bounded, process-wide cache of CategoryDetailMap objects keyed by category id. A FIFO
 * queue of ids records insertion order. When the queue is full, the oldest id and its map are
 * dropped to make room. get builds and stores a map on a miss, and put is synchronized so the
 * queue and the map change together. The static request and flag methods only forward to the
 * thread-local holders in CategoryDetailMap.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

//套餐/栏目动态缓存
public enum CategoryCacheMap {
	/**
	 * Capacity comes from the config key categoryMapCache, with a default of 3000, and sizes both
	 * the map and the queue.
	 */
	instance(EPGConfig.getInstance().getInt("categoryMapCache", 3000));	
	private static final long serialVersionUID = 1L;
	private ConcurrentHashMap<String,CategoryDetailMap> valueMap=null; 
	private ArrayBlockingQueue<String> idQueue=null;
	CategoryCacheMap(int maxCapacity) {
		this.valueMap=new ConcurrentHashMap<String,CategoryDetailMap> (maxCapacity);
		this.idQueue= new ArrayBlockingQueue<String>(maxCapacity);
	}
	public static CategoryCacheMap getInstance() {
		return instance;
	}
	public CategoryDetailMap get(String key) {
		  CategoryDetailMap detailMap = valueMap.get(key);
		  if(null==detailMap){
			  detailMap = new CategoryDetailMap(key);
			  put(key,detailMap);
		  }
		  return detailMap;
	}

	public synchronized void put(String key, CategoryDetailMap value) {
		// Ids already queued are ignored, so a key keeps its first stored map and its original
		// place in the eviction order.
		if (idQueue.contains(key)) {
			return;
		}
		

		// offer returns false only when the queue is full. With a capacity of 3000 and 3000 ids
		// queued, the 3001st id evicts the id queued first and then takes the freed slot.
		if (idQueue.offer(key)) {
			valueMap.put(key, value);
		} else {
			try {
				String removeKey = idQueue.poll();
				if (null != removeKey) {
					valueMap.remove(removeKey);
				}
				idQueue.add(key);
				valueMap.put(key, value);
			} catch (Exception e) {
				if (EPGSysLogger.isInfo()) {
					EPGSysLogger.info("put category data error" + key + ":" + value);
					e.printStackTrace();
				}
			}
		}
	}
	
	public void remove(String key){
		try {
			idQueue.remove(key);
			valueMap.remove(key);
		} catch (Exception e) {
			EPGSysLogger.error("delete data error"+key);
		}
	}
	/**
	 * Membership is read from the queue, not the map.
	 */
	public boolean contains(String key){
		return idQueue.contains(key);
	}
	public static void setCurrentRequest(HttpServletRequest request){
		CategoryDetailMap.setCurrentRequest(request);
	}
	public static HttpServletRequest getCurrentRequest(){
		return CategoryDetailMap.getCurrentRequest();
	}
	public static void removeCurrent(){
		CategoryDetailMap.removeCurrent();
	}
	public static void setCurrentFlag(Integer request){
		CategoryDetailMap.setCurrentFlag(request);
	}
	public static Integer getCurrentFlag(){
		return CategoryDetailMap.getCurrentFlag();
	}
	public static void removeCurrentFlag(){
		CategoryDetailMap.removeCurrentFlag();
	}
	public ConcurrentHashMap<String, CategoryDetailMap> getValueMap() {
		return valueMap;
	}
	public ArrayBlockingQueue<String> getIdQueue() {
		return idQueue;
	}
}
