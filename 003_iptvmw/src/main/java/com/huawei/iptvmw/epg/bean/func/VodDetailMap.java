/*
 * Exposes one VOD's details as a map looked up by string key, in three tiers. The constructor
 * loads the record once and stores the fields that do not depend on the user directly in the map.
 * get falls back first to a map built for the caller's language and business domains, which is
 * cached in cacheMaps on first use. It then falls back to values that generateLazyValue recomputes
 * on every call. User context comes from the request bound to the current thread by
 * setCurrentRequest, so that call has to happen on the serving thread before construction or
 * lookup, and removeCurrent clears it.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.metadata.DataVODImplHelp;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.VodUtils;
import com.huawei.iptvmw.facade.bean.info.CastVODRelation;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StringUtils;

public class VodDetailMap extends HashMap
{ 	
	private static final long serialVersionUID = 1L;

	/**
	 * Per-thread request holder: every UserProfile built here reads from it, so language, domains,
	 * area and user group come from whatever request the calling thread set last.
	 */
	private static ThreadLocal<HttpServletRequest> currentRequest = new ThreadLocal<HttpServletRequest>();
	
	//缓存动态数据，主要是 语言 + 角色
	private transient Map<DynamicCache, HashMap> cacheMaps = new ConcurrentHashMap<DynamicCache, HashMap>();
	
	/**
	 * Kept so get and generateLazyValue can reload the record later; it is set even when the
	 * constructor found no record, and then every lookup ends in null.
	 */
	private String vodId = null;
	
	/**
	 * cacheMaps is transient, so without recreating it here a deserialized map would fail on its
	 * first dynamic lookup; the entries are rebuilt on demand.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		cacheMaps = new ConcurrentHashMap<DynamicCache, HashMap>();
	}
	
	/**
	 * Values put here win over every other tier in get. If the record is missing, the constructor
	 * only logs and the map stays empty.
	 */
	public VodDetailMap(String vodId)
	{
		VOD record = ((VOD)CommonUtil.getDataSource().getItemActually(vodId, VOD.class));
		
		if(null != record)
		{

			// A content type that is not numeric leaves -1 under CONTENTTYPE instead of failing
			// the constructor.
			Integer contentType = -1;
			try {
				contentType = Integer.valueOf(record.getContentType());
			} catch (NumberFormatException ee) {
				EPGSysLogger.error("isassess , contentType  trans to int error. ");
			}
			// Not guarded, unlike CONTENTTYPE: a non-numeric content id throws
			// NumberFormatException out of the constructor.
			super.put("VODID", Integer.valueOf(record.getContentId()));
			super.put("FATHERVODID", Integer.valueOf(VodUtils.getSuperVodId(record)));
			super.put("ISSITCOM", VodUtils.isSitcom(record));
			super.put("SITCOMNUM", record.getVodNum());
			super.put("VODPRICE", record.getVodPrice());
			super.put("STARTTIME", record.getStartTime());
			super.put("ENDTIME", record.getEndTime());
			super.put("RELFLAG", record.getRelFlag());
			// getSubVodList returns two lists, ids at index 0 and numbers at index 1. It uses the
			// current request's user, so these stored values reflect whoever triggered
			// construction.
			List  subVodList= VodUtils.getSubVodList(record, new UserProfile(currentRequest.get()));
			super.put("SUBVODIDLIST", subVodList.get(0));
			super.put("SUBVODNUMLIST", subVodList.get(1));
			super.put("SUPVODIDSET",VodUtils.getSuperVodSet(record));
			super.put("CODE", record.getCode());
			super.put("CONTENTTYPE",contentType);
			super.put("VISITTIMES",record.getVisitTimes());
			
	
		}else{
			EPGSysLogger.error("Cannot get VodDetailMap WITH getItemActually:VODID:" + vodId);
		}
		
		this.vodId = vodId;
	}

	/**
	 * A null from one tier falls through to the next. A key stored with a null value, such as
	 * DIRECTOR for a VOD with no director, reaches generateLazyValue, which returns null for keys
	 * it does not handle.
	 */
	@Override
	public Object get(Object key)
	{
		Object value = super.get(key);			
		if(null == value)
		{	
			UserProfile userInfo = new UserProfile(currentRequest.get());
			// DynamicCache compares lang and the domain array by content, so language 2 with
			// {"a","b"} reuses one entry while {"b","a"} builds another.
			DynamicCache cache = new DynamicCache(userInfo.getLang(), userInfo.getUserBizDomains());
			
			HashMap dynMap = cacheMaps.get(cache);
			// The check and the put are not atomic, so two threads can both build a map for the
			// same key; the last put stays.
			if(null == dynMap)
			{
				VOD record = ((VOD)CommonUtil.getDataSource().getItemActually(vodId, VOD.class));
				
				if (null != record) {
					dynMap = generateDynCache(record, cache);
					// Nothing is cached when the record is missing, so the next lookup queries the
					// data source again.
					cacheMaps.put(cache, dynMap);
				}
			}
			
			if(null != dynMap)
			{
				value = dynMap.get(key);
			}
			
			// Lazy values are never cached: each such get reloads the record and recomputes the
			// value.
			if(null == value)
			{
				value = generateLazyValue(key, cache.getUserBizDomains());
			}
		}
		
		return value;
	}

	/**
	 * Language 2 selects the lang2 name, description and cast names; any other language value
	 * falls back to lang1. DIRECTOR and ACTOR are ';'-joined names.
	 */
	public HashMap generateDynCache(VOD record, DynamicCache cache)
	{
		HashMap value = new HashMap();
		
		//以下获取依赖与用户域和语言
		
		int lang = cache.getLang();
		ArrayList castRelationList = null;
		if (lang == 2) {			
			castRelationList = getNewCastRelationLang2(record);
			value.put("VODNAME", record.getNamelang2());
			
			String directorLang2 = (String) castRelationList.get(0);
			// An empty string becomes null, which get treats as absent.
			value.put("DIRECTOR", directorLang2.isEmpty() ? null
					: directorLang2);
			String actorLang2 = (String) castRelationList.get(1);
			value.put("ACTOR", actorLang2.isEmpty() ? null
					: actorLang2);
			value.put("INTRODUCE", record.getDescriptionlang2());
		} else {
			castRelationList = getNewCastRelationLang1(record, this.getCastName1CallBack());
			value.put("VODNAME", record.getNamelang1());
			String directorLang2 = (String) castRelationList.get(0);
			value.put("DIRECTOR", directorLang2.isEmpty() ? null
					: directorLang2);
			String actorLang2 = (String) castRelationList.get(1);
			value.put("ACTOR", actorLang2.isEmpty() ? null
					: actorLang2);
			value.put("INTRODUCE", record.getDescriptionlang1());
		}
		String[] userBizDomains = cache.getUserBizDomains();
		
		value.put("ELAPSETIME", Integer.valueOf(record.getElapseTime(userBizDomains)));
		value.put("PICPATH", EPGUtil.getFirstPoster(record.getPosters(),userBizDomains));
		
		value.put("DEFINITION", record.getDefinition(userBizDomains));
		
		//获取关联的点评片源		
		Integer isassess =0;
		// isassess stays 0 if hasClipVod throws NumberFormatException.
		try {
			isassess = VodUtils.hasClipVod(record, userBizDomains);
		} catch (NumberFormatException ee) {
			EPGSysLogger.error("isassess , contentType  trans to int error. ");
		}
		// With a nonzero isassess, ASSESSID is the VOD's own content id (isassess 1, id "1001"
		// gives 1001). If that id is not numeric, ASSESSID is left unset instead of 0.
		if (isassess != 0) {			
			try {
				value.put("ASSESSID", Integer.valueOf(record.getContentId()));
			} catch (NumberFormatException ee) {
				EPGSysLogger.error(" assessid  trans to int error.");
			}
		} else{			
			value.put("ASSESSID", 0);
		}
		value.put("ISASSESS", isassess);

		return value;
	}
	
	/**
	 * Reloads the record and matches the key by string equality. Unknown keys and a missing record
	 * give null. POSTERPATHS uses the domains passed in; the other cases rebuild them from the
	 * request.
	 */
	private Object generateLazyValue(Object key, String[] userBizDomains)
	{		
		Object value = null;
		VOD vodInfo = ((VOD)CommonUtil.getDataSource().getItemActually(vodId, VOD.class));
		
		if(null != vodInfo)
		{
			UserProfile userInfo = new UserProfile(currentRequest.get());
	        // SERVICEID is never null: a missing array becomes an empty one.
	        if ("SERVICEID".equals(key))
	        {
	            String[] serviceIds = vodInfo.getServiceIds();
	            if (null == serviceIds) {
	            	value = new String[0];
	            }else{
	            	value = serviceIds;
	            }
	        }
	        else if ("POSTERPATHS".equals(key))
	        {   
	            value = (HashMap) EPGUtil.rebuildPoster(vodInfo.getPosters(),userBizDomains);
	        }
	        else if ("DTVELAPSETIME".equals(key))
	        {
	            value = Integer.valueOf(vodInfo.getDtvElapseTime(userInfo.getUserBizDomains()));
	        }
	        else if ("CANBEPREVIEW".equals(key))
	        {
	            value = vodInfo.getCanbePreview();
	        }
	        else if ("SEARCHCODE".equals(key))
	        {
	            value =  vodInfo.getSearchCode();
	        }
	        else if ("KEYWORDS".equals(key))
	        {
	            value = vodInfo.getKeywords();
	        }
	        else if ("TYPE".equals(key))
	        {
	            value = vodInfo.getType();
	        }        
	        else if ("allTypeId".equals(key))
	        {
	            value = getAllCategoryId(vodInfo,userInfo.getUserBizDomains());
	        }
	        else if ("MEDIAFILELIST".equals(key))
	        {
	            // With the system parameter bossEnable equal to 2, the media files pass through
	            // transMediaFiles with the user's group number; otherwise the list is returned as
	            // is.
	            if (2 == CommonUtil.getDataSource().getSystemParam().getBossEnable()) {
	                value = EPGUtil.transMediaFiles(vodInfo.getVodMediaFiles(userInfo.getUserBizDomains()), userInfo.getUserGroupNMB());
	            } else {
	            	value = vodInfo.getVodMediaFiles(userInfo.getUserBizDomains());
	            }
	        }
	        else if ("SPNAME".equals(key))
	        {
		    	// tempList remembers SP ids already seen, so each distinct id is looked up once,
		    	// in file order, and followed by two spaces. For example, ids A, B, A give "nameA
		    	// nameB  "; no files give "".
		    	ArrayList tempList = new ArrayList();
		    	StringBuffer spNameBf = new StringBuffer();
		    	List<VODMediaFile> tempMediaFile = vodInfo.getVodMediaFiles(userInfo.getUserBizDomains());
		    	for(VODMediaFile file : tempMediaFile) {
		    		if(!tempList.contains(file.getSpID())) {
		    			spNameBf.append(EPGUtil.getSPNameBySPId(new String[] { file.getSpID() })).append("  ");
		    			tempList.add(file.getSpID());
		    		}
		    	}
		    	value = spNameBf.toString();
	        }
	        else if ("AREAIDS".equals(key))
	        {
	            // A null area list stays null; otherwise the strings become an int array.
	            String[] areaIdArr = vodInfo.getAreaIds();
	            if(null == areaIdArr)
	            {
	            	value = areaIdArr;
	            }
	            else
	            {
	            	value = CommonUtil.strArray2IntArray(vodInfo.getAreaIds());
	            }
	        }
	        else if ("VODFILES".equals(key))
	        {
	            value =  vodInfo.getVodMediaFiles(userInfo.getUserBizDomains());
	        }
	        else if ("CLIPFILES".equals(key))
	        {
	            value =  vodInfo.getClipMediaFiles(userInfo.getUserBizDomains());
	        }     
	        else if ("GOODAPPRAISENUM".equals(key))
	        {
	            value =  DataVODImplHelp.getInstance().getVodAppraisementInfo(vodId)
	                .getGoodAppraiseNum();
	        }
	        else if ("BADAPPRAISENUM".equals(key))
	        {
	            value =  DataVODImplHelp.getInstance().getVodAppraisementInfo(vodId)
	                .getBadAppraiseNum();
	        }
	        else if ("RECOMMENDNUM".equals(key))
	        {
	            value =  DataVODImplHelp.getInstance().getVodAppraisementInfo(vodId)
	                .getRecommendNum();
	        }
	        else if ("AREAID".equals(key))
	        {
	            // The user's own area is preferred when the VOD lists it. For example, user area 5
	            // with areas {"3","7"} gives 3, the first entry parsed. An unparsable or empty
	            // list is caught below and leaves null.
	            int areaId = userInfo.getAreaId();
	            String[] areaIdArr = vodInfo.getAreaIds();
	            if(EPGUtil.isContainsArea(areaIdArr, areaId))
	            {
	                value =  areaId;
	            }
	            else if(null == areaIdArr)
	            {
	            	//如果VOD的AreaIds为轻null，直接用null填充
	            	value =  areaIdArr;
	            }			
	            else
	            {
	                try
	                {
	                    value = Integer.valueOf(vodInfo.getAreaIds()[0]);
	                }
	                catch (Exception e)
	                {
	                   EPGSysLogger.error("areaId trans to int error.");
	                }
	            }
	        }
	        else if ("THEMENAMES".equals(key)||"GENRE".equals(key))
	        {
	            int lang = userInfo.getLang();
	            if (lang == 2) {
	            	value =  vodInfo.getGenre2();
	            }else{
	            	value =  vodInfo.getGenre1();
	            }
	        }
	        else if ("TAGARRAY".equals(key))
	        {
	        	 int lang = userInfo.getLang();
	            if (lang == 2) {
	    			value =  vodInfo.getTags2();
	    		}else{
	    			value =  vodInfo.getTags1();
	    		}
	        }   
	        else if ("TAGS".equals(key))
	        {
	        	int lang = userInfo.getLang();
	            if (lang == 2) {
    				// For example, tags {"x","y"} give "x;y".
    				value =  StringUtils.arrayToDelimitedString(vodInfo.getTags2(), ";");
    			} else {
    				value =  StringUtils.arrayToDelimitedString(vodInfo.getTags1(), ";");
    			}
	        }
	        else if ("CASTMAP".equals(key)) {
				int lang = userInfo.getLang();
				if (lang == 2) {
					// Index 2 of the cast grouping is the map from role type to names.
					value =  getNewCastRelationLang2(vodInfo).get(2);
				} else {
					value =  getNewCastRelationLang1(vodInfo, getCastName1CallBack()).get(2);
				}
	        }
	        
	        vodInfo = null;
		} 
        return value;
	}
	/**
	 * Delegates to get, so this may build a cache entry or reload the record. A stored null counts
	 * as absent, while keys that resolve only lazily count as present.
	 */
	@Override
	public boolean containsKey(Object arg0) {
		Object object = this.get(arg0);
		return null != object;
	}
	
	/**
	 * ThreadLocal keeps the request with the thread, including pooled threads, until removeCurrent
	 * is called.
	 */
	public static void setCurrentRequest(HttpServletRequest request)
	{
		currentRequest.set(request);
	}
	
	public static HttpServletRequest getCurrentRequest()
	{
		return currentRequest.get();
	}
	
	public static void removeCurrent()
	{
		currentRequest.remove();
	}
	
    /**
     * Keeps, in relation order and with duplicates, each publish relation's category id whose
     * category is returned by getAndCheckCategory and passes StringUtil.isContain against the
     * user's domains. No relations give an empty array.
     */
    private String[] getAllCategoryId(VOD record, String[] userBizDomains)
    {
        PublishRelation[] publishRelationSet = record.getPublishRelations();

        if (null != publishRelationSet) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < publishRelationSet.length; i++) {
                Category category = CommonUtil.getDataSource().getAndCheckCategory(publishRelationSet[i].getCategoryId());
                if(null != category && StringUtil.isContain(category.getBizDomains(), userBizDomains))
                {
                    list.add(publishRelationSet[i].getCategoryId());
                }
            }
            String[] allCategoryId = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                allCategoryId[i] = (String) list.get(i);
            }
            return allCategoryId;
        } else{
            return new String[0];
        }
    }
    
	/**
	 * Chooses which language's name to read from a cast relation, so one grouping routine serves
	 * both languages.
	 */
	public interface CastNameCallBack
	{
		String getCastName(CastVODRelation castRelation);
	}
	
	/**
	 * Key for cacheMaps: hashCode and equals use lang and the array contents. Changing either
	 * through the setters after insertion would leave the entry unreachable.
	 */
	static class DynamicCache implements Serializable
	{
		private static final long serialVersionUID = -4500522284019625890L;
		
		private int lang;
		private String[] userBizDomains;
		
		public DynamicCache(int lang, String[] userBizDomains)
		{
			this.lang = lang;
			this.userBizDomains = userBizDomains;
		}

		/**
		 * @return 返回 lang。
		 */
		public int getLang()
		{
			return lang;
		}

		/**
		 * @param lang 要设置的 lang。
		 */
		public void setLang(int lang)
		{
			this.lang = lang;
		}

		/**
		 * @return 返回 userBizDomains。
		 */
		public String[] getUserBizDomains()
		{
			return userBizDomains;
		}

		/**
		 * @param userBizDomains 要设置的 userBizDomains。
		 */
		public void setUserBizDomains(String[] userBizDomains)
		{
			this.userBizDomains = userBizDomains;
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + lang;
			result = prime * result + Arrays.hashCode(userBizDomains);
			return result;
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
			if (lang != other.lang)
				return false;
			if (!Arrays.equals(userBizDomains, other.userBizDomains))
				return false;
			return true;
		}
	}
	
	/**
	 * Groups cast relations by role type string and skips null or unlisted roles and names without
	 * text. The result holds [0] directors (role "1") joined by ';', [1] actors (role "0")
	 * likewise, and [2] a map from Integer role to String[] names. Roles 0, 1, 4 and 5 use the
	 * callback's name; roles 2, 3, 6 to 9 and 100 always read the lang1 name.
	 */
	private ArrayList getNewCastRelationLang1(VOD record, CastNameCallBack castNameCallBack) {
		
		//整合导演列表
		StringBuffer directorLang1 = new StringBuffer();
		
		//整合演员列表
		StringBuffer actorLang1 = new StringBuffer();
		
		//导演列表
		ArrayList tmpDirectorListLang1 = new ArrayList(1);
		//演员列表
		ArrayList tmpActorListLang1 = new ArrayList(8);
		//该栏目下所有的演职人员信息
		HashMap tmpMapLang1 = new HashMap();

		//制片人
		ArrayList tmpProducerListLang1 = new ArrayList();
		//编剧
		ArrayList tmpAdaptorListLang1 = new ArrayList();
		
		//返回结果列表:0：导演  1:演员  2：演员职务map
		ArrayList resultList = new ArrayList();
		
		List<String> tempMusicWriterList = new ArrayList<String>();
		List<String> tempSingerList = new ArrayList<String>();
		List<String> tempMostlyPlayactorList = new ArrayList<String>();
		List<String> tempCompereList = new ArrayList<String>();
		List<String> tempGuestList = new ArrayList<String>();
		List<String> tempReporterList = new ArrayList<String>();
		List<String> tempOtherList = new ArrayList<String>();
		
		CastVODRelation[] castVODRelation = record.getCastRelations();
		
		// With no relations, both strings are "" and the map is empty, so CASTMAP is an empty map.
		if (null != castVODRelation) {
			for (int i = 0; i < castVODRelation.length; i++) {
				
				if (null != castVODRelation[i].getRoleType()) {
					String castName = castNameCallBack.getCastName(castVODRelation[i]);
					
					if (castVODRelation[i].getRoleType().equals(String.valueOf(1))) {
						if (StringUtils.hasText(castName)) {		
							directorLang1.append(castName).append(';');
							tmpDirectorListLang1.add(castName);
						}
					}
					else if (castVODRelation[i].getRoleType().equals(String.valueOf(0))) {
						if (StringUtils.hasText(castName)) {
							actorLang1.append(castName).append(';');
							tmpActorListLang1.add(castName);
						}
					} else if (castVODRelation[i].getRoleType().equals(String.valueOf(4))) {
						if (StringUtils.hasText(castName)) {							
							tmpProducerListLang1.add(castName);
						}
					} else if (castVODRelation[i].getRoleType().equals(String.valueOf(5))) {
						if (StringUtils.hasText(castName)) {							
							tmpAdaptorListLang1.add(castName);
						}
					} else if (castVODRelation[i].getRoleType().equals(String.valueOf(2))) {
						if (StringUtils.hasText(castVODRelation[i].getCastNamelang1())) {
							tempMusicWriterList.add(castVODRelation[i].getCastNamelang1());
						}						
					} else if (castVODRelation[i].getRoleType().equals(String.valueOf(3))) {
						if (StringUtils.hasText(castVODRelation[i].getCastNamelang1())) {
							tempSingerList.add(castVODRelation[i].getCastNamelang1());
						}						
					} else if (castVODRelation[i].getRoleType().equals(String.valueOf(6))) {
						if (StringUtils.hasText(castVODRelation[i].getCastNamelang1())) {
							tempMostlyPlayactorList.add(castVODRelation[i].getCastNamelang1());
						}						
					} else if (castVODRelation[i].getRoleType().equals(String.valueOf(7))) {
						if (StringUtils.hasText(castVODRelation[i].getCastNamelang1())) {
							tempCompereList.add(castVODRelation[i].getCastNamelang1());
						}						
					} else if (castVODRelation[i].getRoleType().equals(String.valueOf(8))) {
						if (StringUtils.hasText(castVODRelation[i].getCastNamelang1())) {
							tempGuestList.add(castVODRelation[i].getCastNamelang1());
						}						
					} else if (castVODRelation[i].getRoleType().equals(String.valueOf(9))) {
						if (StringUtils.hasText(castVODRelation[i].getCastNamelang1())) {
							tempReporterList.add(castVODRelation[i].getCastNamelang1());
						}						
					} else if (castVODRelation[i].getRoleType().equals(String.valueOf(100))) {
						if (StringUtils.hasText(castVODRelation[i].getCastNamelang1())) {
							tempOtherList.add(castVODRelation[i].getCastNamelang1());
						}						
					}					
				}
			}
			
			// Drops the trailing separator: "A;B;" becomes "A;B".
			if ((null != directorLang1) && (directorLang1.length() > 0)) {
				directorLang1.deleteCharAt(directorLang1.length() - 1);
			}

			if ((null != actorLang1) && (actorLang1.length() > 0)) {
				actorLang1.deleteCharAt(actorLang1.length() - 1);
			}
			
			// Keys are boxed Integers, so a lookup with 1 finds directors while "1" misses.
			tmpMapLang1.put(1, tmpDirectorListLang1.toArray(new String[tmpDirectorListLang1.size()]));
			tmpMapLang1.put(0, tmpActorListLang1.toArray(new String[tmpActorListLang1.size()]));
			tmpMapLang1.put(4, tmpProducerListLang1.toArray(new String[tmpProducerListLang1.size()]));
			tmpMapLang1.put(5, tmpAdaptorListLang1.toArray(new String[tmpAdaptorListLang1.size()]));
			tmpMapLang1.put(2, tempMusicWriterList.toArray(new String[tempMusicWriterList.size()]));
			tmpMapLang1.put(3, tempSingerList.toArray(new String[tempSingerList.size()]));
			tmpMapLang1.put(6, tempMostlyPlayactorList.toArray(new String[tempMostlyPlayactorList.size()]));
			tmpMapLang1.put(7, tempCompereList.toArray(new String[tempCompereList.size()]));
			tmpMapLang1.put(8, tempGuestList.toArray(new String[tempGuestList.size()]));
			tmpMapLang1.put(9, tempReporterList.toArray(new String[tempReporterList.size()]));
			tmpMapLang1.put(100, tempOtherList.toArray(new String[tempOtherList.size()]));
		}
		
		resultList.add(directorLang1.toString());
		resultList.add(actorLang1.toString());
		resultList.add(tmpMapLang1);
		
		return resultList;
	}

	/**
	 * Only roles handled through the callback switch to lang2 names; the fixed roles stay lang1.
	 */
	private ArrayList getNewCastRelationLang2(VOD record) {
		return getNewCastRelationLang1(record, getCastName2CallBack());
	}
	
	public CastNameCallBack getCastName1CallBack()
	{
		return new CastNameCallBack()
		{
			public String getCastName(CastVODRelation castRelation)
			{
				return castRelation.getCastNamelang1();
			}
		};
	}
	
	public CastNameCallBack getCastName2CallBack()
	{
		return new CastNameCallBack()
		{
			public String getCastName(CastVODRelation castRelation)
			{
				return castRelation.getCastNamelang2();
			}
		};
	}
	
}
