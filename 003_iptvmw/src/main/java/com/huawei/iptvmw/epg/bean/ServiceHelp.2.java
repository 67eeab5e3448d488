package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.bean.func.VodBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.Favorite;
import com.huawei.iptvmw.epg.facade.Lock;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.facade.service.FavoriteImpl;
import com.huawei.iptvmw.epg.facade.service.LockImpl;
import com.huawei.iptvmw.epg.facade.service.UserConfigImpl;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.AdText;
import com.huawei.iptvmw.facade.bean.info.Bulletin;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.LockItem;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Page-facing helper for user settings, favorites, locks, ad texts and bulletins. Each call builds
 * a new UserConfigImpl, FavoriteImpl or LockImpl from the current request, so nothing is cached
 * between calls here.
 */
public class ServiceHelp
{
    /**
     * traceLogger
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * request
     */
    private HttpServletRequest request;

    /**
     * userProfile
     */
    private UserProfile userProfile;

    /**
     * when false, the favorite list only keeps items of the current user
     */
    private boolean isShareFavorite = false;

    public int switchUserLanguage(int anotherLang)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[switchUserLanguage]");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "returend:"
                    + new UserConfigImpl(request).updateUserLanguage(anotherLang));
        }
        return new UserConfigImpl(request).updateUserLanguage(anotherLang);
    }

    public String getFirstPageUrl(String localPath, String templateName, String langName)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getFirstPageUrl]");
        }
        return new UserConfigImpl(request).getAccessPageUrl(localPath, templateName, langName, "Category.jsp");
    }

    public int getUserLanguage()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getUserLanguage]");
        }
        return new UserConfigImpl(request).getUserLanguage();
    }

    public String getUserTemplateName()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getUserTemplateName]");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "getUserTemplateName:"
                    + new UserConfigImpl(request).getUserTemplateName());
        }
        return new UserConfigImpl(request).getUserTemplateName();
    }

    /**
     * Returns the templates the user may choose from; trace output logs the set-top box IP on
     * entry and the map on exit.
     */
    public Map getUserAvailableTemplate()
    {
    	 if(traceLogger.isTraceEnable()) {
    		 StringBuffer sb = new StringBuffer();
    		 sb.append("Enter Func [ServiceHelp.getUserAvailableTemplate()],Parameters:");
    		 sb.append("userIP=").append(userProfile.getStbIp());
    		 traceLogger.trace(userProfile.getUserId(), sb.toString());
    	 }
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ServiceHelp.getUserAvailableTemplate]");
        }
        Map availableTemplate = new UserConfigImpl(request).getUserAvailableTemplate();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [ServiceHelp.getUserAvailableTemplate]");
        }
        if(traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getUserAvailableTemplate()],Result:");
            sb.append("availableTemplate=").append(EPGUtil.toString(availableTemplate));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
       }
        return availableTemplate;
    }

    public Map updateUserTemplate(String templateName)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ServiceHelp.updateUserTemplate]");
        }
        Map retMap = new HashMap();
        boolean ret = new UserConfigImpl(request).updateUserTemplate(templateName, null);
        // Success maps to RETCODE 0 and failure to 1.
        int retCode = ret ? 0 : 1;
        retMap.put("RETCODE", retCode);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [ServiceHelp.updateUserTemplate]");
        }
        return retMap;
    }

    public int getUserWatchRating()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getUserWatchRating]");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "getUserWatchRating:"
                    + new UserConfigImpl(request).getUserWatchRating());
        }
        return new UserConfigImpl(request).getUserWatchRating();
    }

    public Map getWatchRatingList()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ServiceHelp.getWatchRatingList]");
            EPGSysLogger.debug("Exit Func [ServiceHelp.getWatchRatingList]");
        }
        return new UserConfigImpl(request).getWatchRatingList();
    }

    public Map updateUserWatchRating(int watchRating)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[updateUserWatchRating]");
        }
        return new UserConfigImpl(request).updateUserWatchRating(watchRating);
    }

    /**
     * Delegates with a null third argument.
     */
    public boolean delFavItem(String delProgId, String delProgType)
    {
        return delFavItem(delProgId, delProgType, null);
    }

    public boolean clearAllFavo()
    {
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[clearAllFavo]");
        }
    	Integer versionType = (Integer)request.getSession().getAttribute("VERSIONTYPE");
    	// Version type 2 deletes every favorite of the user SN in one data-source call; a missing
    	// attribute or any other value goes through FavoriteImpl.
    	if(null != versionType && 2 == versionType)
    	{
    		UserProfile profile = new UserProfile(request);
        	FavoriteItem item = new FavoriteItem();
        	item.setUsersn(profile.getUserSN());
            boolean result = CommonUtil.getDataSource().delEntity(item);
            // The cached profile list is emptied only after the store delete succeeds, so a failed
            // delete leaves both unchanged.
            if (result)
            {
                profile.setFavorite(new ArrayList());
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit [ServiceHelp.delFavItem] result = " + result);
            }
        	return result;
    	}
        return new FavoriteImpl(request).clearAll();
    }

    public boolean isFavoFull()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[isFavoFull]");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "isFavoFull:" + new FavoriteImpl(request).isFull());
        }
        return new FavoriteImpl(request).isFull();
    }

    public int getFavouriteLimit()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getFavouriteLimit]");
        }
        return new FavoriteImpl(request).getLimit();
    }

    public int getBookmarkLimit()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getBookmarkLimit]");
        }
        return CommonUtil.getDataSource().getEpgParam().getBookmarkLimit();
    }

    /**
     * Lists the user's favorites as maps keyed PROG_ID, PROG_NAME, INTRODUCE, PROG_TYPE and owner
     * fields, skipping null entries and type 200.
     */
    public ArrayList getFavList()
    {
    	if (traceLogger.isTraceEnable())
        {
    		StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getFavList()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            traceLogger.trace(userProfile.getUserId(),sb.toString());
        }
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getFavList]");
        }

        // Without a request there is no user context, so null is returned instead of an empty
        // list.
        if (null == request)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Get request is null");
            }
            return null;
        }
        Favorite favoriteImp = new FavoriteImpl(request);
        List<FavoriteItem> favoriteItemItemList = favoriteImp.getList();
        // Null from the store is passed on as null, which callers must tell apart from an empty
        // list.
        if (favoriteItemItemList == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("favoriteImp.getList() returns null");
            }
            if (traceLogger.isTraceEnable())
            {
            	StringBuffer sb = new StringBuffer();
                sb.append("Enter Func [ServiceHelp.getFavList()],Resule:");
                sb.append("resultList=").append(EPGUtil.toString(null));
                traceLogger.trace(userProfile.getUserId(),sb.toString());
            }
            return null;
        }
        List<Map> favoriteMapList = new ArrayList<Map>(); // contract as pojo,just not use serialable bean
        Map favoriteMap = null;
        String contentId = null;
        String itemUsersn = null;//FavoriteItem有存用户id
        List<FavoriteItem> profileFavorite = new ArrayList<FavoriteItem>();
        for (FavoriteItem favoriteItem : favoriteItemItemList)
        {
        	if(favoriteItem == null)
        	{
        		continue;
        	}
        	
        	// series items (type 200) are not listed
        	if(favoriteItem.getContentType() != null && favoriteItem.getContentType().equals(String.valueOf(200)))
        	{
        		continue;
        	}
            itemUsersn = favoriteItem.getUsersn();
            // Items of other users are dropped unless favorites are shared; items with a null user
            // SN are always kept.
            if(!isShareFavorite && null != itemUsersn && !itemUsersn.equals(userProfile.getUserSN()))
            {
            	continue;
            }
        	favoriteMap = new HashMap(); // contract as pojo,just not use serialable bean
            contentId = favoriteItem.getContentId();
            // A non-numeric content id is listed with a null PROG_ID rather than dropped.
            favoriteMap.put("PROG_ID", EPGUtil.strIsNumber(contentId) ? Integer.valueOf(contentId) : null);
            favoriteMap.put("PROG_NAME", favoriteItem.getNamelang1());
            favoriteMap.put("INTRODUCE", favoriteItem.getDescription());
            // The content type must be a decimal string here; null or non-numeric values throw
            // NumberFormatException and abort the whole listing.
            favoriteMap.put("PROG_TYPE", Integer.valueOf(favoriteItem.getContentType()));
            favoriteMap.put("USER_SN", favoriteItem.getUsersn());// 用户编号
            favoriteMap.put("VESTEDUSERID", favoriteItem.getVestedUserId());
            favoriteMap.put("VESTEDUSERNAME", favoriteItem.getVestedUserName());
            favoriteMap.put("USER_ID", favoriteItem.getUserId());
            favoriteMap.put("USER_NAME", favoriteItem.getUserName());
            profileFavorite.add(favoriteItem);
            favoriteMapList.add(favoriteMap);//contract as pojo
        }
        ArrayList resultList =buildFavoriteResult(favoriteMapList);
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getFavList()],Resule:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
		return resultList;
    }

    public boolean isFavorited(int contentId, int contentType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[isFavorited]");
        }
        boolean returnValue = new FavoriteImpl(request).isFavorited(Integer.toString(contentId),
                Integer.toString(contentType));
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "isFavorited,params contentId:" + contentId + "/contentType:"
                    + contentType + "/returned:" + returnValue);
        }
        return returnValue;
    }

    public boolean checkPassword(String in)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[checkPassword]");
        }
        return new UserConfigImpl(request).checkPassword(in, null);
    }

    /**
     * Checks the password, optionally with a timestamp.
     */
    public boolean checkPassword(String in, String timeStamp)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[checkPassword]");
        }
        // An empty timestamp is treated like no timestamp, matching the one-argument overload.
        if (timeStamp != null && timeStamp.isEmpty())
        {
            timeStamp = null;
        }
        return new UserConfigImpl(request).checkPassword(in, timeStamp);
    }

    public boolean addLockInfo(String contentId, int contentType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[addLockInfo]");
        }
        return new LockImpl(request).addItem(contentId, String.valueOf(contentType));
    }

    public boolean deleteLockInfo(String contentId, int contentType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[deleteLockInfo]");
        }
        // A null or empty content id returns false without touching the lock store.
        if (!StringUtil.isNullString(contentId))
        {
            LockItem item = new LockItem();
            item.setContentId(contentId);
            item.setContentType(String.valueOf(contentType));
            // The single item is wrapped in a list because deleteItems works on batches.
            return new LockImpl(request).deleteItems(Arrays.asList(new LockItem[] { item }));
        }
        return false;
    }

    public boolean clearAllLock()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[clearAllLock]");
        }
        return new LockImpl(request).clearAll();
    }

    /**
     * Lists locked content with names looked up from content metadata.
     */
    public ArrayList getLockList()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getLockList]");
        }
        // This local profile, built from the request, hides the field for the rest of the method.
        UserProfile userProfile = new UserProfile(request);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter func [ServiceHelp.getLockList].");
        }
        Lock lockImp = new LockImpl(request);
        List<LockItem> lockItemItemList = lockImp.getList();
        if (lockItemItemList == null)
        {
            return null;
        }
        List<Map> lockMapList = new ArrayList<Map>(); // contract as pojo,just not use serialable bean
        Map lockMap = null;
        Content content = null;
        for (LockItem lockItem : lockItemItemList)
        {
        	if(lockItem == null)
        	{
        		continue;
        	}
            lockMap = new HashMap(); // contract as pojo,just not use serialable bean
            // The content type must be numeric; a null or non-numeric value throws
            // NumberFormatException.
            content = EPGUtil.getContentById(lockItem.getContentId(), Integer.valueOf(lockItem.getContentType()));
            String lockName = "";
            String lockDesp = "";
            // Locked items whose content is no longer found are still listed, with empty name and
            // description.
            if (null != content)
            {
                lockName = content.getNamelang1();
                lockDesp = content.getDescriptionlang1();
            }
            // PROG_ID stays a String here, unlike the Integer used in the favorite list.
            lockMap.put("PROG_ID", lockItem.getContentId());
            lockMap.put("PROG_NAME", lockName);
            lockMap.put("INTRODUCE", lockDesp);
            lockMap.put("PROG_TYPE", Integer.valueOf(lockItem.getContentType()));
            lockMapList.add(lockMap); // contract as pojo
        }
        // Result shape: index 0 is a map with "COUNTTOTAL", index 1 the list of lock maps.
        ArrayList resultList = new ArrayList(2);
        Map<String, Integer> countMap = new HashMap<String, Integer>();
        countMap.put("COUNTTOTAL", lockMapList.size());
        resultList.add(countMap);
        resultList.add(lockMapList);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [ServiceHelp.getLockList] return:" + EPGUtil.toString(resultList));
        }
        return resultList;
    }

    public int getLockLimit()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getLockLimit]");
        }
        return new LockImpl(request).getLimit();
    }

    public boolean addFavoLock()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[addFavoLock]");
        }
        return new LockImpl(request).addFavoLock();
    }

    public boolean delFavoLock()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[delFavoLock]");
        }
        return new LockImpl(request).delFavoLock();
    }

    /**
     * Picks one random ad text for the user's related areas and also returns all of them.
     */
    public HashMap getAdText()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getAdText]");
        }

        UserProfile userInfo = new UserProfile(request);

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userInfo.getUserId(), "Enter func [ServiceHelp.getAdText].");
        }
        int lang = userInfo.getLang(); /* user language */
        String[] areaIds = userInfo.getRelationAreaIds(); /* relation area IDs */
        CommonImplHelp help = CommonImplHelp.getInstance();
        // The -1 arguments are passed unchanged to the lookup.
        List bulletinRecord = help.getAdText(areaIds, -1, -1);
        HashMap resultMap = null;
        if (bulletinRecord == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("doesn't exist adText record!!");
            }
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userInfo.getUserId(), "Excute [ServiceHelp.getAdText] over, result is null.");
            }
            return null;
        }
        // The casts expect the shape {map with "COUNTTOTAL", list of AdText} at indexes 0 and 1;
        // any other layout fails with ClassCastException or IndexOutOfBoundsException.
        List<AdText> adTextRecord = (List<AdText>) bulletinRecord.get(1);
        resultMap = new HashMap();
        HashMap tmpMap = (HashMap) bulletinRecord.get(0);
        Integer tmpInt = (Integer) tmpMap.get("COUNTTOTAL");
        int totalNum = tmpInt.intValue(); /* all ad text count */
        if (totalNum != 0)
        {
            SecureRandom random = new SecureRandom();
            double j = random.nextDouble();
            // nextDouble is in [0, 1), so the index is in [0, size - 1]; with 4 records and j =
            // 0.73, floor(2.92) picks index 2.
            int index = (int) Math.floor(j * adTextRecord.size());
            // With an empty record list the index is 0 and fails this check, so no single ad is
            // picked even if COUNTTOTAL is non-zero.
            if ((index < adTextRecord.size()) && (index >= 0))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug(" index : " + index);
                }

                AdText adText = adTextRecord.get(index);
                // Language 1 takes the first-language text; every other value falls back to the
                // second.
                if (lang == 1)
                {
                    resultMap.put("ADTEXT_NAME", adText.getContentlang1());
                }
                else
                {
                    resultMap.put("ADTEXT_NAME", adText.getContentlang2());
                }

                resultMap.put("RECYCLE_SPEED", adText.getRecycleSpeed());
                resultMap.put("RECYCLE_TIME", adText.getRecycleTime());

            }
        }

        List<Map> adTextList = new ArrayList<Map>();
        HashMap map;
        for (AdText adtext : adTextRecord)
        {
            map = new HashMap();
            if (lang == 1)
            {
                map.put("ADTEXT_NAME", adtext.getContentlang1());
            }
            else
            {
                map.put("ADTEXT_NAME", adtext.getContentlang2());
            }
            map.put("RECYCLE_SPEED", adtext.getRecycleSpeed());
            map.put("RECYCLE_TIME", adtext.getRecycleTime());
            adTextList.add(map);
        }
        // Returns null when there are no ad texts, dropping any single pick already put in
        // resultMap.
        if (adTextList.size() == 0)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit interface[getAdText], return null.");
            }
            return null;
        }
        // The result holds one randomly chosen ad at top level and every ad under "ALLADTEXT".
        resultMap.put("ALLADTEXT", adTextList);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userInfo.getUserId(),
                    "Exit func [ServiceHelp.getAdText].returnResult:" + EPGUtil.toString(resultMap));
        }
        return resultMap;
    }

    /**
     * Picks one random bulletin for the user's related areas, in the user's language; returns null
     * when there is none.
     */
    public HashMap getBulletin()
    {

        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug("Enter Func : [getBulletin()]");
        UserProfile userInfo = new UserProfile(request);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userInfo.getUserId(), "Enter func [ServiceHelp.getBulletin].");
        }
        int lang = userInfo.getLang(); /* user language */
        String[] areaIds = userInfo.getRelationAreaIds(); /* relation area IDs */
        CommonImplHelp help = CommonImplHelp.getInstance();
        List bulletinRecord = help.getBulletin(areaIds, -1, -1);
        if ((bulletinRecord == null) || (bulletinRecord.size() == 0))
        {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("doesn't exist bulletin record!!");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userInfo.getUserId(), "Exit func [ServiceHelp.getBulletin], doesn't exist bulletin record!!");
            }
            return null;
        }
        // Index 0 holds the count map and index 1 the Bulletin list; the count is read before the
        // list so a zero total returns early.
        HashMap tmpMap = (HashMap) bulletinRecord.get(0);
        Integer tmpInt = (Integer) tmpMap.get("COUNTTOTAL");
        int totalNum = tmpInt.intValue(); /* all bulletin count */
        if (totalNum == 0)
        {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("doesn't exist bulletin record!!");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userInfo.getUserId(), "Exit func [ServiceHelp.getBulletin], doesn't exist bulletin record!!");
            }
            return null;
        }
        List tmpList = (List) bulletinRecord.get(1);
        SecureRandom random = new SecureRandom();
        double j = random.nextDouble();
        // Same pick as in getAdText: floor of a value in [0, size) gives an index from 0 to size -
        // 1.
        int index = Double.valueOf(Math.floor(j * tmpList.size())).intValue();
        // Fails only when the list is empty, which falls through to the null return below.
        if ((index < tmpList.size()) && (index >= 0))
        {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug(" index : " + index);

            Bulletin bulletin = (Bulletin) tmpList.get(index);
            HashMap buMap = new HashMap();
            if (lang == 1)
            {
                buMap.put("BULLETIN_CONTENT", bulletin.getContentlang1());
                buMap.put("BULLETIN_TITLE", bulletin.getTitlelang1());
            }
            else
            {
                buMap.put("BULLETIN_CONTENT", bulletin.getContentlang2());
                buMap.put("BULLETIN_TITLE", bulletin.getTitlelang2());
            }
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("Exit Func : [getBulletin()]" + buMap);
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userInfo.getUserId(),
                        "Exit func [ServiceHelp.getBulletin], returnResult:" + EPGUtil.toString(buMap));
            }
            return buMap;
        }

        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug("doesn't exist bulletin record!!");
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userInfo.getUserId(), "Exit func [ServiceHelp.getBulletin], doesn't exist bulletin record!!");
        }
        return null;
    }

    public boolean queryLock(String contentId, int contentType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[queryLock]");
        }
        // Checks only the lock, not control; the content id must parse as an int or
        // NumberFormatException is thrown.
        return isControlledOrLocked(false,true, contentType, Integer.parseInt(contentId));
    }

    public boolean isServiceType(String typeId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[isServiceType]");
        }
        VodBrowseContent vodBean = new VodBrowseContent();
        boolean returnValue = vodBean.isServiceType(typeId);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "param's typeId:" + typeId + "/return:" + returnValue);
        }
        return returnValue;
    }

    /**
     * Checks parental control and/or lock for one program.
     */
    public boolean checkControlAndLock(boolean checkControl, boolean checkLock, int progType, int progId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[checkControlAndLock]");
        }
        // Type 2 is looked up as 200 before the check; other types pass unchanged.
        if (progType == 2)
        {
            progType = 200;
        }
        return isControlledOrLocked(checkControl,checkLock, progType, progId);
    }

    public boolean isControlledOrLocked(boolean checkControl,boolean checkLock, int contentType, int contentId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[isControlledOrLocked]");
        }
        // Id and type are passed as strings, so 5 and 200 become "5" and "200".
        return new LockImpl(request).isControlledOrLocked(checkControl,checkLock,String.valueOf(contentId), String.valueOf(contentType));
    }
}
