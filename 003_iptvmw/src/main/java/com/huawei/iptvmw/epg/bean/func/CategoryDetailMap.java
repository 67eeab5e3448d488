/*
 * Maps one category's fields in two layers. Fields that do not depend on language or domain are
 * copied into the map itself at construction. The rest are built on demand for each (language,
 * data domains) pair and cached in cacheMaps. That pair is taken from a UserProfile built from the
 * HttpServletRequest held in a thread-local. The thread-local must therefore be set on the calling
 * thread before a lookup misses the base layer; EPGServletRequestListener sets it when a request
 * starts and clears it when the request ends. The category is loaded through CommonImplHelp when
 * the map is constructed and again the first time each pair is missing.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

public class CategoryDetailMap extends HashMap{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Static, so shared by every instance, but each thread sees only its own value.
	 */
	private static ThreadLocal<HttpServletRequest> currentRequest=new ThreadLocal<HttpServletRequest> ();
	private static ThreadLocal<Integer> currentFlag=new ThreadLocal<Integer> ();
	
	/**
	 * Holds one generated field map per DynamicCache key; ConcurrentHashMap lets request threads
	 * read and add entries at once.
	 */
	private transient Map<DynamicCache, HashMap> cacheMaps = new ConcurrentHashMap<DynamicCache, HashMap>();

	private String categoryId ;

	/**
	 * Field initializers do not run during deserialization, so without this the transient
	 * cacheMaps would be null after reading.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		cacheMaps = new ConcurrentHashMap<DynamicCache, HashMap>();
	}

	public CategoryDetailMap(String categoryId){
		this.categoryId = categoryId;
		Category category = (Category)CommonImplHelp.getInstance().loadItemActually(
				categoryId, Category.class);
		// If the category cannot be loaded, the base layer stays empty and every key falls through
		// to the dynamic layer.
		if(null!=category){
			super.put("CUSTOMBUILDABLE", category.getCustomBuildable());
			super.put("ADDONTYPE", category.getAddonType());
			super.put("STARTTIME",category.getStartTime());
			super.put("ENDTIME", category.getEndTime());
			super.put("ISREQUIERDCOURSE", category.getIsRequierdCourse());
			super.put("FOREIGNSN", category.getForeignSn());
			
		}
	}

	
	@Override
	public Object get(Object key) {
		// Base-layer entries win. The dynamic layer is consulted only when the base value is null,
		// and that includes a key stored with a null value.
		Object value  = super.get(key);
		
		if(null == value) {
			
		UserProfile userInfo = new UserProfile ( currentRequest.get() );
		// The flag is always 0 here, so cached entries differ only by language and data domains.
		DynamicCache dynCache = new DynamicCache(userInfo.getLang(), userInfo.getDataBizDomain(), 0) ; 
		
		HashMap dynMap = cacheMaps.get(dynCache);
		
		// A failed load caches nothing, so the next miss for the same pair tries loading again.
		if(null == dynMap) {
			Category category = (Category)CommonImplHelp.getInstance().loadItemActually(
					categoryId, Category.class);
			if(null != category) {
				dynMap = generateDynCache(category, dynCache);
				cacheMaps.put(dynCache, dynMap);
			}
		}
		
		if( null != dynMap ) {
			value = dynMap.get(key);
		}
		}
		return value;
	}


	/**
	 * Both key sets are filled from the same category. TYPENAME uses language 1 only when lang is
	 * 1 and language 2 otherwise, while TYPE_NAME uses language 2 only when lang is 2 and language
	 * 1 otherwise. For lang 3, TYPENAME therefore gets the language 2 name and TYPE_NAME the
	 * language 1 name.
	 */
	private HashMap generateDynCache(Category category, DynamicCache cache)  {
		HashMap value = new HashMap();
		
		//多值处理
	    String[] dataDomains = cache.getDataDomains();
	    
	    Map<String,Map<String,List<String>>>tempPosters = category.getPosters();
		// Posters are reduced to the requesting domains before being stored.
		Map<String,String[]> posters = EPGUtil.rebuildPoster(tempPosters, dataDomains);
		value.put("POSTERPATHS", posters);
		
		int lang = cache.getLang();
		
	    value.put("SERVICE", category.getServiceIds());
		value.put("PARENTID", category.getParentCategoryId());
		
		value.put("SUBJECTTYPE", category
						.getCategoryType());
		value.put("PICPATH", EPGUtil.getFirstPoster(tempPosters,
						dataDomains));
		value.put("URL", category
				.getUrl());
		value.put("TYPEID", category.getContentId());
		
		if (1 == lang) {
			value.put("TYPENAME", category.getNamelang1());
			value.put("INTRODUCE", category
					.getDescriptionlang1());
		} else {
			value.put("TYPENAME", category.getNamelang2());
			value.put("INTRODUCE",  category
					.getDescriptionlang2());
		}
		value
				.put("TYPE_ID", category
						.getContentId());
		value.put("TYPE_PICPATH", EPGUtil.getFirstPoster(category
						.getPosters(), dataDomains));
		value
				.put("TYPE_URL", category
						.getUrl()); 
		value
				.put("SUBJECT_TYPE", new Integer(category
		        .getCategoryType())); 
		if (2 == lang) {
			value.put("TYPE_NAME", category.getNamelang2());
			value.put("TYPE_INTRODUCE",  category
					.getDescriptionlang2());
		} else {
			value.put("TYPE_NAME", category.getNamelang1());
			value.put("TYPE_INTRODUCE", category
					.getDescriptionlang1());
		}
		return value;
	}


	public static void setCurrentRequest(HttpServletRequest request){
		currentRequest.set(request);
	}
	
	public static HttpServletRequest getCurrentRequest(){
		return currentRequest.get();	
	}
	
	public static void removeCurrent(){
		currentRequest.remove();
	}
	
	public static void setCurrentFlag(Integer request){
		currentFlag.set(request);
	}
	
	public static Integer getCurrentFlag(){
		return currentFlag.get();	
	}
	
	public static void removeCurrentFlag(){
		currentFlag.remove();
	}
	

    /**
     * Key of cacheMaps. Changing a field after an instance is used as a key changes its hash, so
     * the entry could no longer be found.
     */
    static class DynamicCache implements Serializable {
    	private static final long serialVersionUID = -7255847861091247059L;

    	private int lang;

    	private int flag;

    	private String[] dataDomains;

    	public DynamicCache(int lang, String[] dataDomains, int flag) {
    		this.lang=lang;
    		this.dataDomains=dataDomains;
    		this.flag=flag;
    	}

		public int getLang() {
			return lang;
		}

		public void setLang(int lang) {
			this.lang = lang;
		}

		public String[] getDataDomains() {
			return dataDomains;
		}

		public void setDataDomains(String[] dataDomains) {
			this.dataDomains = dataDomains;
		}

		public int getFlag() {
			return flag;
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}
		
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			DynamicCache other = (DynamicCache) obj;
			if (lang != other.getLang())
				return false;
			if (flag != other.getFlag())
				return false;
			// Arrays are compared element by element and in order, so two requests with the same
			// domains in the same order share one entry; two null arrays are equal.
			if (!Arrays.equals(dataDomains, other.getDataDomains()))
				return false;
			return true;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + lang;
			result = prime * result + flag;
			// Arrays.hashCode matches the content comparison in equals, and a null array hashes to
			// 0.
			result = prime * result
					+ ((dataDomains == null) ? 0 : Arrays.hashCode(dataDomains));
			return result;
		}
    	
    }
}
