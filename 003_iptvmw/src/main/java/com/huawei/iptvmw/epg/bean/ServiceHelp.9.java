package com.huawei.iptvmw.epg.bean;
import com.huawei.iptvmw.epg.bean.func.SearchFilms;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.Favorite;
import com.huawei.iptvmw.epg.facade.service.FavoriteImpl;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.DESUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.util.StringUtils;

public class ServiceHelp
{   
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    private UserProfile userProfile = null;
    private HttpServletRequest request = null;  
    private boolean isShareFavorite = false;
    
    public boolean delChannelFavItem(String delProgId,String delProgType)
    {
        boolean result = false;
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter [ServiceHelp.delChannelFavItem]");
        }
        
        if(!StringUtils.hasText(delProgId) ||
           !StringUtils.hasText(delProgType))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("ProgramId or paogramType is null,result failed.");
            }
            return result;
        }
        
        FavoriteItem item = new FavoriteItem();
        item.setContentId(delProgId);
        item.setContentType(delProgType);
        FavoriteImpl favoriteImpl = new FavoriteImpl(request);
        result = favoriteImpl.deleteChannelFavorite(Arrays.asList(item));
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [ServiceHelp.delChannelFavItem] result = "+result);
        }
        
        return result;
    }
    
    public ArrayList getFollowedTVSeriesList()
    {
    	if(traceLogger.isTraceEnable())
    	{
    	    StringBuffer sb = new StringBuffer();
        	sb.append("Enter Func [ServiceHelp.getFollowedTVSeriesList()],Parameters:");
        	sb.append("userIP="+userProfile.getStbIp());
        	traceLogger.trace(userProfile.getUserId(), sb.toString());
    	}
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getFollowedTVSeriesList]");
        }
        
        if(null == request)
        {
        	if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Get request is null");
            }
        	return null;
        }
        
        List<FavoriteItem> favoriteItemItemList = null;
        
        Favorite favoriteImp = new FavoriteImpl(request);
        favoriteItemItemList = favoriteImp.getList();
        if (favoriteItemItemList == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("favoriteImp.getList() returns null");
            }
            
            if(traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Enter Func [ServiceHelp.getFollowedTVSeriesList()],Resule:");
                sb.append("resultList="+EPGUtil.toString(null));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            
            return null;
        }
        
        ArrayList resultList = this.buildFollowedTVSeriesResult(favoriteItemItemList);
        
        if(traceLogger.isTraceEnable())
    	{
    	    StringBuffer sb = new StringBuffer();
        	sb.append("Exit Func [ServiceHelp.getFollowedTVSeriesList()],Result:");
        	sb.append("resultList="+EPGUtil.toString(resultList));
        	traceLogger.trace(userProfile.getUserId(), sb.toString());
    	}
        
        return resultList;
    }
    
    private ArrayList buildFollowedTVSeriesResult(List<FavoriteItem> favoriteItemItemList)
    {
        List<Map> favoriteMapList = new ArrayList<Map>();
      
        String contentId = null;
        Map favoriteMap = null;
        String itemUsersn = null;
        
        int tmpMaxVodNum = 0;
      
        for (FavoriteItem favoriteItem : favoriteItemItemList)
        {
            if(null != favoriteItem && EPGUtil.isVodContent(favoriteItem.getContentType()))
            {
                VOD vod = (VOD)CommonUtil.getDataSource().getItem(favoriteItem.getContentId(),VOD.class);
                if(null != vod && 1 == vod.getVodType())
                {
                    tmpMaxVodNum = this.getMaxVodNum(vod);
                    if (vod.getVodNum() == tmpMaxVodNum)
                    {
                        continue;
                    }
                    else
                    {
                        itemUsersn = favoriteItem.getUsersn();
                        
                        // 如果不是共享收藏，则收藏出品用户只能是当前用户
                        if(!isShareFavorite && (null != itemUsersn &&
                           !itemUsersn.equals(userProfile.getUserSN())))
                        {
                            continue;
                        }
                    }
                    favoriteMap = new HashMap();
                    
                    contentId = favoriteItem.getContentId();
                    favoriteMap.put("PROG_ID", (EPGUtil.strIsNumber(contentId) ? Integer.valueOf(contentId) : null) );
                    favoriteMap.put("PROG_NAME", favoriteItem.getNamelang1());
                    favoriteMap.put("INTRODUCE", favoriteItem.getDescription());
                    favoriteMap.put("PROG_TYPE", Integer.valueOf(favoriteItem.getContentType()));
                    favoriteMap.put("USER_SN", favoriteItem.getUsersn());
                    favoriteMap.put("VESTEDUSERID", favoriteItem.getVestedUserId());
                    favoriteMap.put("VESTEDUSERNAME", favoriteItem.getVestedUserName());
                    favoriteMap.put("USER_ID", favoriteItem.getUserId());
                    favoriteMap.put("USER_NAME", favoriteItem.getUserName());
                    favoriteMap.put("SITCOM_VODNUM", vod.getVodNum());
                    favoriteMap.put("SITCOM_MAXVODNUM", tmpMaxVodNum);
                    
                    favoriteMapList.add(favoriteMap);
                }
      
            }
        }   
      
        ArrayList resultList = new ArrayList();
        Map<String, Integer> countMap = new HashMap();
        countMap.put("COUNTTOTAL", favoriteMapList.size());
        resultList.add(countMap);
        resultList.add(favoriteMapList);
        
        return resultList;
    }
    
    private int getMaxVodNum(VOD vod)
    {
        SitcomItem[] sitcomItems = vod.getSitcomItems();
        int vodNum = 0;
        if(!ArrayUtils.isEmpty(sitcomItems)) // 是不是点播连续集
        {
            List<Integer> serialNoList = new ArrayList<Integer>(sitcomItems.length);
            for(SitcomItem sitcomItem : sitcomItems)
            {
                serialNoList.add(Integer.valueOf(sitcomItem.getSerialNo()));
            }
            
            Collections.sort(serialNoList);
            vodNum = serialNoList.get(serialNoList.size() - 1);
        }
      
        return vodNum;
    }
    
    public String getEncryptedPassword(String cryptKey)   
    {
        String userID = userProfile.getUserId();
        String password = (String)request.getSession().getAttribute("password");
        StringBuffer sb = new StringBuffer();
        sb.append("UserID=");
        sb.append(userID);
        sb.append(";");
        sb.append("Pwd=");
        sb.append(password);
        String pwd = sb.toString();
        return DESUtil.desPwd(pwd, cryptKey);
        
    }
    
    public List searchFilmsByActorAndSubjectId(String actor, String subjectId,
            int start, int length)
    {
        Set<String> cateSet = new HashSet<String>();
        cateSet = EPGUtil.buildRelatChildCategorySet(subjectId);
                
        if(EPGSysLogger.isDebug())
        {
            //enter trace
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter searchFilmsByActorAndSubjectId; Input : ");
            sb.append("actor=").append(actor);
            sb.append(",subjectId=").append(subjectId);
            sb.append(",leafsubjectId=").append(EPGUtil.toString(cateSet));
            sb.append(",start=").append(start);
            sb.append(",length=").append(length).append('.');
            EPGSysLogger.debug(sb.toString());
            
        }
        // 获取用户权限构建查询条件
       
        UserProfile profile = new UserProfile(request);
        profile.getDataBizDomain();
        List resultList = new ArrayList();
        Map countMap = new HashMap();
        countMap.put("COUNTTOTAL", 0);

        List targetList = new ArrayList();
        resultList.add(countMap);
        resultList.add(targetList);
        
        Iterator it = cateSet.iterator();
        String tmpSubjectId = null;
        List tmpResult = null;
        List<HashMap> tmpList = null;
        // 去重输出
        Map<String,String> tmpMap = new HashMap<String,String>();
        while(it.hasNext())
        {
            tmpSubjectId = (String)it.next();
            tmpResult = SearchFilms.getInstance().searchFilmsByActor(
                    tmpSubjectId, actor, start, length, this.getSitcomSearcheFlag(), profile);
            
            tmpList = (List<HashMap>)tmpResult.get(1);
            
            for(HashMap indexMap : tmpList)
            {
                if(!tmpMap.containsKey(String.valueOf(indexMap.get("vodId"))))
                {
                    tmpMap.put(String.valueOf(indexMap.get("vodId")),(String)indexMap.get("vodName") );
                }
            }
        }
        
        Iterator iterator = tmpMap.entrySet().iterator();
        Map.Entry entry = null;
        Map resultMap = null;
        while(iterator.hasNext())
        {
            resultMap = new HashMap();
            entry = (Map.Entry)iterator.next();
            resultMap.put("vodId", Integer.valueOf((String)entry.getKey()));
            resultMap.put("vodName", (String)entry.getValue());
            targetList.add(resultMap);
        }
        countMap.put("COUNTTOTAL", targetList.size());
        resultList.set(0, countMap);
        resultList.set(1, targetList);
        if (EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Exit Func : SearchFilms.searchFilmsByActorAndSubjectId(),resultList="+resultList);
        }
   
        return resultList;
    }

    /**
     * 根据导演名和 频道 或 老铁栏目 进行点播节目搜索
     */
    public List searchFilmsByDirectorAndSubjectId(String director,
            String subjectId,int start,int length)
    {
    	 Set<String> cateSet = new HashSet<String>();
         cateSet = EPGUtil.buildRelatChildCategorySet(subjectId);
    	
    	 if(EPGSysLogger.isDebug())
         {
             //enter trace
             StringBuffer sb = new StringBuffer(128);
             sb.append("Enter searchFilmsByDirectorAndSubjectId; Input : ");
             sb.append("director=").append(director);
             sb.append(",subjectId=").append(subjectId);
             sb.append(",leafsubjectId=").append(EPGUtil.toString(cateSet));
             sb.append(",start=").append(start);
             sb.append(",length=").append(length).append('.');
             EPGSysLogger.debug(sb.toString());
         }
        // 获取用户权限构建查询条件
        List resultList = new ArrayList();
        Map countMap = new HashMap();
        countMap.put("COUNTTOTAL", 0);

        List targetList = new ArrayList();
        resultList.add(countMap);
        resultList.add(targetList);
      
        UserProfile profile = new UserProfile(request);
        profile.getDataBizDomain();
        
        int subSitcomFlag = this.getSitcomSearcheFlag();
        
        Iterator it = cateSet.iterator();
        String tmpSubjectId = null;
        List tmpResult = null;
        List<HashMap> tmpList = null;
        // 去重输出
        Map<String,String> tmpMap = new HashMap<String,String>();
        while(it.hasNext())
        {
            tmpSubjectId = (String)it.next();
            tmpResult = SearchFilms.getInstance().searchFilmsByDirector(
                    tmpSubjectId, director, start, length, subSitcomFlag, profile);
            
            tmpList = (List<HashMap>)tmpResult.get(1);
            
            for(HashMap indexMap : tmpList)
            {
                if(!tmpMap.containsKey(String.valueOf(indexMap.get("vodId"))))
                {
                    tmpMap.put(String.valueOf(indexMap.get("vodId")),(String)indexMap.get("vodName") );
                }
            }
        }
        
        Iterator iterator = tmpMap.entrySet().iterator();
        Map.Entry entry = null;
        Map resultMap = null;
        while(iterator.hasNext())
        {
            resultMap = new HashMap();
            entry = (Map.Entry)iterator.next();
            resultMap.put("vodId", Integer.valueOf((String)entry.getKey()));
            resultMap.put("vodName", (String)entry.getValue());
            targetList.add(resultMap);
        }
        countMap.put("COUNTTOTAL", targetList.size());
        resultList.set(0, countMap);
        resultList.set(1, targetList);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Eixt Func : SearchFilms.searchFilmsByDirectorAndSubjectId(),resultList="+resultList);
        }
        
        return resultList;
    }

    /**
     * 根据Actor号码 频道 或 老铁栏目 进行点播节目搜索
     */
    public List searchFilmsByActorCodeAndSubjectId(String actorCode,
            String subjectId,int start,int length)
    {
        Set<String> cateSet = new HashSet<String>();
        cateSet = EPGUtil.buildRelatChildCategorySet(subjectId);
    	
    	 if(EPGSysLogger.isDebug())
         {
         StringBuffer sb = new StringBuffer(128);
         sb.append("Enter Func searchFilmsByActorCodeAndSubjectId() Input :");
         sb.append("actorCode=").append(actorCode);
         sb.append(", subjectId=").append(subjectId);
         sb.append(", leafsubjectId=").append(EPGUtil.toString(cateSet));
         sb.append(",start=").append(start);
         sb.append(",length=").append(length).append('.');
         EPGSysLogger.debug(sb.toString());
         }
        // 获取用户权限构建查询条件
        List resultList = new ArrayList();
        Map countMap = new HashMap();
        countMap.put("COUNTTOTAL", 0);
        List targetList = new ArrayList();
        resultList.add(countMap);
        resultList.add(targetList);
        if(null != actorCode && !("".equalsIgnoreCase(actorCode.trim())))
        {
            actorCode = actorCode.toLowerCase(Locale.getDefault());
        }
      
        UserProfile profile = new UserProfile(request);
        int lang = profile.getLang();       
        String[] dataBizDomain = profile.getDataBizDomain();
        
        Iterator it = cateSet.iterator();
        String tmpSubjectId = null;
        List tmpResult = null;
        List<HashMap> tmpList = null;
        // 去重输出
        Map<String,String> tmpMap = new HashMap<String,String>();
        while(it.hasNext())
        {
            tmpSubjectId = (String)it.next();
            tmpResult = SearchFilms.getInstance()
                    .searchFilmsByCastCodeAndSubjectId(dataBizDomain, actorCode, profile.getRelationAreaIds(), 0, lang,
                    start, length, tmpSubjectId, profile.getUserGroupId(), profile.getSPIDs(), this.getSitcomSearcheFlag(), profile);
            
            tmpList = (List<HashMap>)tmpResult.get(1);
            
            for(HashMap indexMap : tmpList)
            {
                if(!tmpMap.containsKey(String.valueOf(indexMap.get("vodId"))))
                {
                    tmpMap.put(String.valueOf(indexMap.get("vodId")),(String)indexMap.get("vodName") );
                }
            }
        }
        
        Iterator iterator = tmpMap.entrySet().iterator();
        Map.Entry entry = null;
        Map resultMap = null;
        while(iterator.hasNext())
        {
            resultMap = new HashMap();
            entry = (Map.Entry)iterator.next();
            resultMap.put("vodId", Integer.valueOf((String)entry.getKey()));
            resultMap.put("vodName", (String)entry.getValue());
            targetList.add(resultMap);
        }
        countMap.put("COUNTTOTAL", targetList.size());
        resultList.set(0, countMap);
        resultList.set(1, targetList);
        
        if (EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Exit Func searchFilmsByActorCodeAndSubjectId() resultList = "+resultList);
        }
     
        return resultList;
    }

    /**
     * 根据directorCode 频道 或 老铁栏目 进行点播节目搜索
     */
    public List searchFilmsByDirectorCodeAndSubjectId(String directorCode,
            String subjectId,int start,int length)
    {
        Set<String> cateSet = new HashSet<String>();
        cateSet = EPGUtil.buildRelatChildCategorySet(subjectId);
    	
	   	 if(EPGSysLogger.isDebug())
	     {
	    	 StringBuffer sb = new StringBuffer(128);
	    	 sb.append("Enter Func searchFilmsByDirectorCodeAndSubjectId() Input :");
	    	 sb.append("directorCode=").append(directorCode);
	    	 sb.append(", subjectId=").append(subjectId);
	    	 sb.append(", leafsubjectId=").append(EPGUtil.toString(cateSet));
	         sb.append(",start=").append(start);
	         sb.append(",length=").append(length).append('.');
	    	 EPGSysLogger.debug(sb.toString());
	     }
        // 获取用户权限构建查询条件
        List resultList = new ArrayList();
        Map countMap = new HashMap();
        countMap.put("COUNTTOTAL", 0);
        List targetList = new ArrayList();
        resultList.add(countMap);
        resultList.add(targetList);
        if(null != directorCode && !("".equalsIgnoreCase(directorCode.trim())))
        {
            directorCode = directorCode.toLowerCase(Locale.getDefault());
        }
        
        // 获取用户信息
        UserProfile profile = new UserProfile(request);
        int lang = profile.getLang();       
        String[] dataBizDomain = profile.getDataBizDomain();
       
        Iterator it = cateSet.iterator();
        String tmpSubjectId = null;
        List tmpResult = null;
        List<HashMap> tmpList = null;
        // 去重输出
        Map<String,String> tmpMap = new HashMap<String,String>();
        while(it.hasNext())
        {
            tmpSubjectId = (String)it.next();
            tmpResult = SearchFilms.getInstance()
                    .searchFilmsByCastCodeAndSubjectId(dataBizDomain, directorCode,profile.getRelationAreaIds(), 1,
                    lang, start, length, tmpSubjectId, profile.getUserGroupId(), profile.getSPIDs(),
                    this.getSitcomSearcheFlag(), profile);
            
            tmpList = (List<HashMap>)tmpResult.get(1);
            
            for(HashMap indexMap : tmpList)
            {
                if(!tmpMap.containsKey(String.valueOf(indexMap.get("vodId"))))
                {
                    tmpMap.put(String.valueOf(indexMap.get("vodId")),(String)indexMap.get("vodName") );
                }
            }
        }
        
        Iterator iterator = tmpMap.entrySet().iterator();
        Map.Entry entry = null;
        Map resultMap = null;
        while(iterator.hasNext())
        {
            resultMap = new HashMap();
            entry = (Map.Entry)iterator.next();
            resultMap.put("vodId", Integer.valueOf((String)entry.getKey()));
            resultMap.put("vodName", (String)entry.getValue());
            targetList.add(resultMap);
        }
        countMap.put("COUNTTOTAL", targetList.size());
        resultList.set(0, countMap);
        resultList.set(1, targetList);

        if (EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Exit Func searchFilmsByDirectorCodeAndSubjectId() resultList = "+resultList);
        }
     
        return resultList;
    }

    /**
     * 根据vodCode 频道 或 老铁栏目 进行点播节目搜索
     */
    public List searchFilmsByCodeAndSubjectId(String code,
            String subjectId,int start,int length)
    {
    	Set<String> cateSet = new HashSet<String>();
        cateSet = EPGUtil.buildRelatChildCategorySet(subjectId);
        
    	 if(EPGSysLogger.isDebug())
         {
             StringBuffer sb = new StringBuffer(128);
             sb.append("Enter searchFilmByCodeAndSubjectId; Input : ");
             sb.append("code=").append(code);
             sb.append(",start=").append(start);
             sb.append(",length=").append(length);
             sb.append("subjectId=").append(subjectId);
             sb.append("leafsubjectId=").append(EPGUtil.toString(cateSet));
             EPGSysLogger.debug(sb.toString());
         }
        // 获取用户权限构建查询条件
        List resultList = new ArrayList();
        Map countMap = new HashMap();
        countMap.put("COUNTTOTAL", 0);
        List targetList = new ArrayList();
        resultList.add(countMap);
        resultList.add(targetList);
        
        if(null != code && !("".equalsIgnoreCase(code.trim())))
        {
            code = code.toLowerCase(Locale.getDefault());
        }
        
        // 获取用户权限构建查询条件
        UserProfile profile = new UserProfile(request);
        profile.getDataBizDomain();
        
        Iterator it = cateSet.iterator();
        String tmpSubjectId = null;
        List tmpResult = null;
        List<HashMap> tmpList = null;
        // 去重输出
        Map<String,String> tmpMap = new HashMap<String,String>();
        while(it.hasNext())
        {
            tmpSubjectId = (String)it.next();
            tmpResult = SearchFilms.getInstance().searchFilmsByCode(
                    tmpSubjectId, code, start, length, this.getSitcomSearcheFlag(), profile);
            
            tmpList = (List<HashMap>)tmpResult.get(1);
            
            for(HashMap indexMap : tmpList)
            {
                if(!tmpMap.containsKey(String.valueOf(indexMap.get("vodId"))))
                {
                    tmpMap.put(String.valueOf(indexMap.get("vodId")),(String)indexMap.get("vodName") );
                }
            }
        }
        
        Iterator iterator = tmpMap.entrySet().iterator();
        Map.Entry entry = null;
        Map resultMap = null;
        while(iterator.hasNext())
        {
            resultMap = new HashMap();
            entry = (Map.Entry)iterator.next();
            resultMap.put("vodId", Integer.valueOf((String)entry.getKey()));
            resultMap.put("vodName", (String)entry.getValue());
            targetList.add(resultMap);
        }
        countMap.put("COUNTTOTAL", targetList.size());
        resultList.set(0, countMap);
        resultList.set(1, targetList);

        if (EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Exit Func : SearchFilms.searchFilmByCodeAndSubjectId(),resultList="+resultList);
        }
     
        return resultList;
    }
}
