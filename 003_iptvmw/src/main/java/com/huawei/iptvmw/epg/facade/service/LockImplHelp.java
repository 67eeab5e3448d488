/*
 * Keeps a user's content lock list in step with the ACS server and decides whether content is
 * blocked by rating or by lock. The write methods (addFavoLock, delFavoLock, addItem, deleteItems,
 * clearAll) first ask EPGControlParam whether the ACS address is in refuse state. They then send
 * one ACS request and, on result 0, change the caller's list in place and clear the ACS failure
 * count; on other results they mark the ACS abnormal or clear its count, depending on the code.
 * getList fills in names and descriptions for the locked items. isControlledOrLocked checks the
 * user rating against the content control level, then uses isLock, isCategoryLocked and the
 * recursive isLockCategory to match the content, its channel or any ancestor category it is
 * published under against the lock list.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.info.JudgeIsLockedInfo;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.ResourceReader;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.LockItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * LockImpl Help Class
 * 
 */
public final class LockImplHelp
{
    /**
     * Eagerly built single instance; with the private constructor, getInstance always hands out
     * this object, so it keeps no per-user state and every call takes the user data as arguments.
     */
    private static LockImplHelp instance = new LockImplHelp();
    
    /**
     * Shared by every caller of the singleton; trace lines are keyed by the user ID passed to each
     * call.
     */
    private TraceLogger traceLogger = TraceLogger.getLogger();
    
    /**
     * Constructor 
     */
    private LockImplHelp()
    {
        
    }
    
    /**
     * obtain instance
     * 
     * @return LockImplHelp
     */
    public static LockImplHelp getInstance()
    {
        return instance;
    }
    
    /**
     * apply for favor lock
     * @param userID userID
     * @param usertoken user' token
     * @param ACSIP acs' ip
     * @param ACSPort acs' port
     * @param loginOccasion login Occasion
     * @return boolean boolean
     */
    public boolean addFavoLock(String userID, String usertoken,
            String ACSIP, String ACSPort,String loginOccasion)
    {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Enter Func [addFavoLock()]");
        }
        
        // Returns false without any ACS request when the refuse state is set for this login
        // occasion and ACS address. The favourite-lock calls use isRefuseState with
        // clearAcsCount/addAbnormalAcs, while the item-list calls use the separate "Sep" variants,
        // so the two kinds of request keep separate ACS counters.
        if(EPGControlParam.isRefuseState(loginOccasion, ACSIP, ACSPort))
        {
            EPGSysLogger.error(" Exit Func [addFavoLock]: user" + userID
                    + " already in refuse pass state.");
            return false;
        }
        
        // Same request as delFavoLock except isLocked is 1 here and 0 there; rating -1 and flow
        // code "0001" are sent unchanged in both.
        UpdateUserInfoReq reqInfo = new UpdateUserInfoReq();
        reqInfo.setUserID(userID);
        reqInfo.setUserToken(usertoken);
        reqInfo.setIsLocked(1);
        reqInfo.setVersion(Version.getInstance().getVersionForAcs());
        reqInfo.setRating(-1);
        reqInfo.setFlowCode("0001");
        
        UpdateUserInfoResp respInfo = ACSClientFactory.getAcsClient(
                ACSIP, ACSPort).updateUserInfo(reqInfo);
        
        // Success needs a non-null response and result 0; only then does the normal ACS count get
        // cleared and true come back.
        if(respInfo != null && 0 == respInfo.getResult())
        {                                   
            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug("add Favourite Lock Succeed!!");
                EPGSysLogger.debug("Exit Func [addFavoLock()]");
            }
            
            EPGControlParam.clearAcsCount(ACSIP, ACSPort);
            return true;
        }
        else
        {
            // A response arrived with an ordinary error code, so the ACS itself is reachable and
            // its count is cleared. Example: result 5 clears the count, a null response or a
            // DB-exception code adds the ACS as abnormal, and 10001 changes neither.
            if(respInfo!= null && (!EPGUtil.isDBException(respInfo.getResult())) 
                    && 10001 != respInfo.getResult())
            {           
                EPGControlParam.clearAcsCount(ACSIP, ACSPort);
            }
            else
            {
                // Reached for a null response, a DB-exception code or 10001; 10001 is left out
                // here, so that code never touches the counter.
                if (null == respInfo || 10001 != respInfo.getResult() )
                {
                    EPGControlParam.addAbnormalAcs(ACSIP, ACSPort);
                }
            }
            
            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug("add Favourite Lock Failed!!"
                        + "Exit Func [addFavoLock()]");
            }
            return false;
        }

    }
    
    /**
     * isertInlockList
     * @param contentID contentID
     * @param contentType contentType
     * @param userID userID
     * @param lockListUserContent lockListUserContent
     * @param ACSIP ACSIP
     * @param ACSPort ACSPort
     * @param loginOccasion loginOccasion
     * @return boolean boolean
     */
    public boolean addItem(String contentID, String contentType,
            String userID,List<LockItem> lockListUserContent, 
            String ACSIP,String ACSPort, String loginOccasion)
    {
        
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Enter Func [LockImp.addItem()]");
        }
        
        // Item-list calls check the "Sep" refuse state, not the one used by addFavoLock and
        // delFavoLock.
        if(EPGControlParam.isSepRefuseState(loginOccasion, ACSIP, ACSPort))
        {
            EPGSysLogger.error("Exit Func [addItem]:user" + userID
                    + " already in refuse pass state.");
            return false;
        }
        UserContent nuc = new UserContent();
        
        // Type 4 is the same user-content type that deleteItems sets and clearAll passes to
        // clearUserContents, so all three list operations act on the same set on the server.
        nuc.setType(4);
        // contentType must parse as an int or a NumberFormatException leaves the method. The
        // server receives the content's code rather than its ID; when no content is found, the
        // code sent is an empty string.
        Content content=EPGUtil.getContentById(contentID,Integer.parseInt(contentType));
        String code = content==null?"":content.getCode();
        nuc.setContentID(code);
        nuc.setContentType(Integer.parseInt(contentType));
        
        UserContent[] deleteContents = new UserContent[]{nuc};
        
        int ret = ACSClientFactory.getAcsClient(
                ACSIP, ACSPort).addUserContents(userID, deleteContents);
        
        // The local list stores the ID, not the code, with the string type, because isLock and
        // isLockCategory compare lock items by contentId and contentType.
        if(0 == ret)
        {
            LockItem addItem = new LockItem();
            addItem.setContentType(contentType);
            addItem.setContentId(contentID);
            lockListUserContent.add(addItem);   
            
            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug("Insert into Lock Succeed!!");
            }
            
            EPGControlParam.clearSepAcsCount(ACSIP, ACSPort);
            return true;
        }
        else
        {
            // Failure codes go through dealWithTheResult, which keeps the "Sep" ACS counter in
            // step with the outcome.
            dealWithTheResult(ret,ACSIP, ACSPort);
            
            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug("Insert into Lock Failed!!");
            }
            
            return false;
            
        }
        
        
        
    }


    /**
     * Sorts a failed "Sep" ACS result. -1 or a DB-exception code marks the ACS abnormal, 10001
     * leaves the counter as it is, and any other code clears it. Example: ret 7 clears the count,
     * ret -1 adds the ACS as abnormal.
     */
    private void dealWithTheResult(int result, final String ACSIP, final String ACSPort)
    {
        if ((result == 10001) || 
                (-1 == result) ||
                (EPGUtil.isDBException(result)))
        {
            if (result != 10001)
            {
                EPGControlParam.addAbnormalSepAcs(ACSIP, ACSPort);
            }
            else
            {
                result = -1;
            }
        }
        else 
        {
            EPGControlParam.clearSepAcsCount(ACSIP, ACSPort);
        }
    }
    
    /**
     * clearAll
     * @param UserID  UserID
     * @param lockList  lockList
     * @param ACSIP  ACSIP
     * @param ACSPort  ACSPort
     * @param loginOccasion loginOccasion
     * @return boolean boolean
     */
    public boolean clearAll(String UserID, List<LockItem> lockList,
            String ACSIP, String ACSPort, String loginOccasion)
    {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Enter Func [LockIpm.clearAll()] ");
        }
        
        // Same "Sep" refuse check as addItem; no server call is made while it holds.
        if(EPGControlParam.isSepRefuseState(loginOccasion, ACSIP, ACSPort))
        {
            EPGSysLogger.error("Exit Func [addItem]:user" + UserID
                    + " already in refuse pass state.");
            return false;
        }
        
        // Removes every type-4 user content for this user on the server in one call.
        int ret = ACSClientFactory.getAcsClient(
                ACSIP, ACSPort).clearUserContents(
                        UserID,4);
        
        if(0 == ret)
        {
            // The local list is emptied only after the server reports 0, so on failure the cache
            // still matches what the server last confirmed.
            lockList.clear();
            
            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug("clearAll from Lock Succeed!!");
            }
            EPGControlParam.clearSepAcsCount(ACSIP, ACSPort);
            return true;
        }
        else
        {
            dealWithTheResult(ret,ACSIP, ACSPort);

            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug("clearAll from Lock Failed!!");
            }
            return false;
        }
       
    }
    
    
    /**
     * delFavoLock
     * @param userID userID
     * @param usertoken usertoken
     * @param ACSIP  ACSIP
     * @param ACSPort ACSPort
     * @param loginOccasion loginOccasion
     * @return boolean boolean
     */
    public boolean delFavoLock(String userID, String usertoken,final String ACSIP,
            final String ACSPort,String loginOccasion)
    {
        // The entry trace records the ACS address and login occasion, which together decide the
        // refuse check below.
        if(traceLogger.isTraceEnable())
        {
            traceLogger.trace(userID, "Enter func [LockImplHelp.delFavoLock]," +
            		"Parameters:userId"+userID
            		+",acsIP"+ACSIP+",acsPort"+ACSPort+
            		",loginOccasion"+loginOccasion);
        }
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Enter Func [delFavoLock()]");
        }
        
        // Uses the non-"Sep" refuse state, like addFavoLock, because both send updateUserInfo.
        if(EPGControlParam.isRefuseState(loginOccasion, ACSIP, ACSPort))
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [addItem] refuse pass state:user = ");
            sb.append(userID);
            EPGSysLogger.error(sb.toString());
            if(traceLogger.isTraceEnable())
            {
                traceLogger.trace(userID, "Exit func [LockImplHelp.delFavoLock],return:"+ sb.toString());
            }
            return false;
        }
        
        UpdateUserInfoReq reqInfo = new UpdateUserInfoReq();
        reqInfo.setUserID(userID);
        reqInfo.setUserToken(usertoken);
        // isLocked 0 turns the favourite lock off; the other request fields match addFavoLock.
        reqInfo.setIsLocked(0);
        reqInfo.setVersion(Version.getInstance().getVersionForAcs());
        reqInfo.setRating(-1);
        reqInfo.setFlowCode("0001");
        
        UpdateUserInfoResp respInfo = ACSClientFactory.getAcsClient(
                ACSIP, ACSPort).updateUserInfo(reqInfo);
        
        if(respInfo != null && 0 == respInfo.getResult())
        {                                   
            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug("del Favourite Lock Succeed!!");
                EPGSysLogger.debug("Exit Func [delFavoLock()]");
            }
            EPGControlParam.clearAcsCount(ACSIP, ACSPort);
            if(traceLogger.isTraceEnable())
            {
                traceLogger.trace(userID, "Exit func [LockImplHelp.delFavoLock]," +
                		"del Favourite Lock Succeed!!");
            }
            return true;
        }
        else
        {
            // Same result sorting as addFavoLock: an ordinary error code clears the count, a null
            // response or DB exception adds the ACS as abnormal, and 10001 changes nothing.
            if(null!= respInfo && (!EPGUtil.isDBException(respInfo.getResult())) 
                    && 10001 != respInfo.getResult())
            {           
                EPGControlParam.clearAcsCount(ACSIP, ACSPort);
            }
            else
            {
                if (null == respInfo || 10001 != respInfo.getResult() )
                {
                    EPGControlParam.addAbnormalAcs(ACSIP, ACSPort);
                }
              
                if (traceLogger.isTraceEnable())
                {
                    traceLogger.trace(userID, "ACS Timeout or No Response while changePassword,Add this ACS" + ACSIP + ":"
                            + ACSPort
                            + "to abnormal ACS queue. AcsAbnormalMap="
                            + EPGUtil.toString(EPGControlParam.getAcsSepAbnormalMap()));
                }
            }
            
            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug("del Favourite Lock Failed!!" +
                		"Exit Func [delFavoLock()]");
            }
            if(traceLogger.isTraceEnable())
            {
                traceLogger.trace(userID, "Exit Func [LockImplHelp.delFavoLock()]," +
                		"del Favourite Lock Failed!!,resp:"+EPGUtil.toString(respInfo));
            }
            return false;
        }

    }

    
    /**
     * delete LockList
     * @param deletelist deletelist
     * @param userID userID
     * @param lockListUserContent lockListUserContent
     * @param ACSIP ACSIP
     * @param ACSPort ACSPort
     * @param loginOccasion loginOccasion
     * @return boolean boolean
     */
    public boolean deleteItems(final List<LockItem> deletelist,
            String userID, 
            List<LockItem> lockListUserContent,
            String ACSIP,String ACSPort, String loginOccasion)
    {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Enter Func [LockImp.deleteItems()]");
        }
        
        if(EPGControlParam.isSepRefuseState(loginOccasion, ACSIP, ACSPort))
        {
            EPGSysLogger.error("user" + userID
                    + " already in refuse pass state.");         
            return false;
        }
        // Null input returns false after the refuse check and before any server call; an empty
        // list still sends an empty array.
        final List<LockItem> deleteItemList = deletelist;
        if (deleteItemList == null)
        {
            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug("Delete LockList Failed!!");
            }
            
            return false;
        }
        // One slot per input item at the same index; each non-null item is turned into a type-4
        // UserContent that carries the content code.
        final UserContent[] deleteUserContents= 
                    new UserContent[deleteItemList.size()];
        UserContent nuc = null;
        for (int i=0;i<deleteItemList.size();i++)
        {   
            LockItem item = deleteItemList.get(i);
            if(item!=null)
            {
                // As in addItem, the type string must be numeric, and a content not found sends an
                // empty code.
                Content content=EPGUtil.getContentById(item.getContentId(),Integer.parseInt(item.getContentType()));
                final String code = content==null?"":content.getCode();
                nuc = new UserContent();
                nuc.setType(4);
                nuc.setContentID(code);
                nuc.setContentType(Integer.parseInt(item.getContentType()));
                deleteUserContents[i]=nuc;
            }
        }
        
        int ret = ACSClientFactory.getAcsClient(ACSIP, ACSPort).
            delUserContent(userID, deleteUserContents);   
        
        if(0 == ret)
        {   
            // Null entries are dropped first, then each remaining item is removed once from the
            // cached list with List.remove(Object), which depends on LockItem equality.
            List<LockItem> tmpDelList = new ArrayList<LockItem>();
            for (LockItem delItem : deleteItemList)
            {
                if (delItem == null)
                {
                    continue;
                }
                tmpDelList.add(delItem);
            }
            
            for (LockItem delLockItem : tmpDelList)
            {
                lockListUserContent.remove(delLockItem);
            }

            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Delete LockList Succeed!!");
            }
            // The "Sep" counter is cleared only after a successful delete.
            EPGControlParam.clearSepAcsCount(ACSIP, ACSPort);
            return true;
        }
        else
        {
            // Same sorting as dealWithTheResult: -1 or a DB exception marks the ACS abnormal,
            // 10001 leaves it, and other codes clear the count.
            if ((10001 == ret) || 
                    (-1 == ret) ||
                    (EPGUtil.isDBException(ret)))
            {
              
                if (ret != 10001)
                {
                    EPGControlParam.addAbnormalSepAcs(ACSIP, ACSPort);
                }
            }
            else 
            {
                EPGControlParam.clearSepAcsCount(ACSIP, ACSPort);
            }
            
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Delete LockList Failed!!");
            }
            
            return false;
        }

    }
    
    
    /**
     * getList
     * @param lockListUserContent lockListUserContent
     * @param areaId areaId
     * @param delInvalidLockContent delInvalidLockContent
     * @param userGroupId userGroupId
     * @param language language
     * @param userProfile UserProfile
     * @return LockItem LockItem List
     */
    public List<LockItem> getList(
            final List<LockItem> lockListUserContent,
            int areaId,
            List<LockItem> delInvalidLockContent,
            String userGroupId,
            int language,
            UserProfile userProfile)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [LockImp.getList()]");

        }
        if(traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter func [LockImplHelp.getList].");
        }
        
        // A null cached list gives null, not an empty list, so callers must check for null.
        if (lockListUserContent == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger
                        .debug("Eixt Func [LockImp.getList()]: return null!!LockList is null");
                

            }
            if(traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(), 
                                "Eixt func [LockImplHelp.getList],"+
                				"return null!!LockList is null");
            }
            return null;
        }

        // Only items whose content is found go into this result; the others are left out.
        final List<LockItem> resultList = new ArrayList<LockItem>();
        String contentID = null;
        String contentIntro = null;
        String contentName = null;

        // The language number is handed to ResourceReader as text before any lookup.
        ResourceReader.setLang(String
                .valueOf(language));
        String contentType = null;
        ArrayList<String> lockListCatId = new ArrayList<String>();
        ArrayList<String> lockListVasId = new ArrayList<String>();
        ArrayList<String> lockListChannelId = new ArrayList<String>();
        // Separate contentIds, to do this for batch query, so as to increase query efficiency
        String[] areaIds = null;
        // First pass: sorts IDs by type, with "200" to the category batch, "100" to the VAS batch
        // and every other type to the channel batch, so each lookup below can query all IDs of its
        // kind at once.
        for (LockItem item : lockListUserContent)
        {
            if (item == null)
            {
                continue;
            }
            
            contentID = item.getContentId();
            contentType = item.getContentType();
            if (contentType.equals(String
                    .valueOf(200)))
            {
                lockListCatId.add(contentID);
            }
            else if (contentType.equals(String
                    .valueOf(100)))
            {   
                lockListVasId.add(contentID);               
            }
            else
            // channel
            {
                lockListChannelId.add(contentID);
            }
        }

        List dataList = null;

        // Second pass: for each item, runs the batch query for its type and scans the results for
        // the matching contentId.
        for (LockItem item : lockListUserContent)
        {
            if (item == null)
            {
                continue;
            }
            contentID = item.getContentId();
            contentType = item.getContentType();
            Content content = null;
            if (contentType.equals(String
                    .valueOf(200)))
            {

                // Queried with every category ID from the first pass, limited by the data biz
                // domain, area and user group; the loop then picks the one whose ID equals this
                // item's.
                dataList = EPGUtil.getCategoryById(
                    userProfile.getDataBizDomain(), areaId, userGroupId, lockListCatId);
                if(dataList!= null &&  !dataList.isEmpty())
                {
                    for (Category category : (List<Category>) dataList)
                    {
                        if(category != null && category.getContentId().equals(contentID))
                        {
                            content = category;
                            break;
                        }
                    }
                }
            }
            else if (contentType.equals(String
                    .valueOf(100)))
            {   
                // VAS and channel lookups use the user biz domains instead of the data biz domain
                // used for categories.
                dataList = EPGUtil.getVASById(lockListVasId, userProfile.getUserBizDomains());
                if(null != dataList && !dataList.isEmpty())
                {
                    for (VAS vas : (List<VAS>) dataList)
                    {
                        if((vas != null) && vas.getContentId().equals(contentID))
                        {
                            content = vas;
                            break;
                        }
                    }
                }
            }
            else
            // channel
            {
                dataList = EPGUtil.getChannelById(lockListChannelId, userProfile.getUserBizDomains());
                if(null!= dataList &&  !dataList.isEmpty())
                {
                    for (Channel channel : (List<Channel>) dataList)
                    {
                        if(channel != null && channel.getContentId().equals(contentID))
                        {
                            content = channel;
                            break;
                        }
                    }
                }
            }

            // Content not returned by the batch query, for example outside the user's domains, is
            // skipped and left out of the result.
            if (content == null)
            {
                continue;
            }

            // Name and description come from language 1 when language is 1 and from language 2 for
            // any other value, but only when the content is published under a currently valid
            // category; otherwise all three values are null.
            if (checkPublishAvail(content.getPublishRelations(), areaId,
                    userGroupId, userProfile.getDataBizDomain()))
            {
                contentName = (language == 1 ? content.getNamelang1() : content
                        .getNamelang2());
                contentIntro = (language == 1 ? content
                        .getDescriptionlang1() : content.getDescriptionlang2());
                areaIds = content.getAreaIds();

            }
            else
            {
                contentName = null;
                contentIntro = null;
                areaIds = null;

            }

            // The name is blanked when the content is unpublished or its areas do not include
            // areaId. Example: published content whose areaIds lacks areaId gets name "" but keeps
            // its description.
            if ((areaIds == null) || !EPGUtil.isContainsArea(areaIds, areaId)
                    || contentName == null)
            {
                contentName = "";
            }
            if (contentIntro == null)
            {
                contentIntro = "";
            }

            // The cached LockItem objects themselves are changed, so the caller's list and the
            // result share the same filled-in items.
            item.setName(contentName);
            item.setDescription(contentIntro);
            
            resultList.add(item);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Eixt Func [LockImp.getList()]"
                    + ": return resultList： " + resultList.toString());
        }
        if(traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), 
                            "Eixt func [LockImplHelp.getList],"+
                            "return:"+EPGUtil.toString(resultList));
        }
        return resultList;
    }
    
    
    
    /**
     * True when at least one category in the publish relations is returned for this area, user
     * group and domains and is valid at the current time; null or empty relations, or no
     * categories found, give false.
     */
    private boolean checkPublishAvail(PublishRelation[] pubRelations,
            int areaCode, String userGroupId, final String[] dataBizDomains)
    {
        if (pubRelations == null || pubRelations.length < 1)
        {
            return false;
        }

        List<String> customCatIdList = new ArrayList<String>();
        for (int i = 0; i < pubRelations.length; i++)
        {
            customCatIdList.add(pubRelations[i].getCategoryId());
        }

        List<Category> catTable = EPGUtil.getCategoryById(dataBizDomains,
                areaCode, userGroupId, customCatIdList);
        if (catTable == null || catTable.isEmpty())
        {
            return false;
        }

        // The current time is formatted with the pattern used for the isCategoryValid check.
        String nowTime = StringDateUtil
                .getTodaytimeString("yyyyMMddhhmmss");
        for (Category cat : catTable)
        {
            if (cat != null
                    && EPGUtil.isCategoryValid(cat, nowTime, dataBizDomains))
            {
                return true;
            }
        }

        return false;
    }


    /**
     * isControlledOrLocked
     * 
     * @param ratingCheckFlag
     *            boolean
     * @param lockCheckFlag
     *            boolean
     * @param contentID
     *            String
     * @param contentType
     *            String
     * @param domain
     *            String[]
     * @param lockList
     *            List
     * @param loginOccasion
     *            String
     * @param ACSIP
     *            String
     * @param ACSPort
     *            String
     * @param rating
     *            int
     * @return boolean
     */
    public boolean isControlledOrLocked(final boolean ratingCheckFlag,
            final boolean lockCheckFlag, String contentID, String contentType,
            final String[] domain, final List<LockItem> lockList,
            final String loginOccasion, final String ACSIP,
            final String ACSPort, final int rating)
    {
        // Passes null publish relations and control level -1, so isProgControlled reads the level
        // from the stored item and isLock finds publish relations itself.
        return isControlledOrLocked(ratingCheckFlag, lockCheckFlag, contentID,
                contentType, null, -1, rating, domain, loginOccasion, ACSIP,
                ACSPort, lockList);
    }

    /**
     * isControlledOrLocked
     * @param ratingFlag ratingFlag
     * @param lockListFlag lockListFlag
     * @param content content
     * @param userProfile  UserProfile
     * @return boolean boolean
     */
    public boolean isControlledOrLocked(boolean ratingFlag, boolean lockListFlag,
            Content content, UserProfile userProfile)
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [isControlledOrLocked()]!");
        }
        // Gathers every argument of the full overload from the content and the user profile;
        // neither may be null, as both are dereferenced here.
        String contentID = String.valueOf(content.getContentId());
        String contentType = content.getContentType();
        PublishRelation[] pubRelatArray = content.getPublishRelations();
        int controlLevel = content.getControlLevel();
        int userProfileLevel = userProfile.getRating();
        List<LockItem> userLockList = userProfile.getLock();
        String loginOccasion = userProfile.getLoginOccasion();
        String ACSIP = userProfile.getACSIP();
        String ACSPort = userProfile.getACSPort();
        String[] domains = userProfile.getUserBizDomains();
        return isControlledOrLocked(ratingFlag, lockListFlag, contentID,
                contentType, pubRelatArray, controlLevel, userProfileLevel,
                domains, loginOccasion, ACSIP, ACSPort, userLockList);
    }
    
    /**
     * isControlledOrLocked
     * @param ratingFlag ratingFlag
     * @param lockListFlag lockListFlag
     * @param contentID contentID
     * @param contentType contentType
     * @param pubRelatArray pubRelatArray
     * @param controlLevel controlLevel
     * @param userProfileLevel userProfileLevel
     * @param domains domains
     * @param loginOccasion loginOccasion
     * @param ACSIP ACSIP
     * @param ACSPort ACSPort
     * @param userLockList userLockList
     * @return boolean
     */
    public boolean isControlledOrLocked(boolean ratingFlag, boolean lockListFlag,
            String contentID, String contentType,
            PublishRelation[] pubRelatArray, int controlLevel,
            int userProfileLevel, String[] domains, 
            String loginOccasion, String ACSIP, String ACSPort,
            List<LockItem> userLockList)
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [isControlledOrLocked()]!");
        }
        
        // In refuse state the content is reported as not controlled, whatever the flags are.
        if (EPGControlParam.isRefuseState(loginOccasion, ACSIP, ACSPort))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [isControlledOrLocked()]!");
            }
            return false;
        }
        // Rating is checked first; the lock check runs only when the lock flag is set and rating
        // has not already blocked the content, which saves its lookups.
        boolean isControlled = false;
        
        // 1. optional: checking rating
        if (ratingFlag)
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("checking rating now!");
            }
            isControlled = isProgControlled(contentType, contentID,
                    controlLevel, userProfileLevel);
        }
        // 2. optional: checking lock
        if (lockListFlag && !isControlled)
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("checking lock now!");
            }
            // Carries the lock-check inputs; isLock may replace its publish relations while
            // checking a VOD and its sitcoms.
            JudgeIsLockedInfo judgeIsLockedInfo = new JudgeIsLockedInfo();
            judgeIsLockedInfo.setAcsIP(ACSIP);
            judgeIsLockedInfo.setAcsPort(ACSPort);
            judgeIsLockedInfo.setBizDomain(domains);
            judgeIsLockedInfo.setLockList(userLockList);
            judgeIsLockedInfo.setLoginOccasion(loginOccasion);
            judgeIsLockedInfo.setPubRelatArray(pubRelatArray);
            if (isLock(contentID, contentType, judgeIsLockedInfo))
            {
                isControlled = true;
            }
        }

        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [isControlledOrLocked()]: return "
                    + isControlled);
        } 
        return isControlled;
    }

    /**
     * Returns false for any non-numeric content ID or type before parsing.
     */
    private boolean isProgControlled(String contentType,String contentID, int controlLevel, int userProfileLevel)
    {

        if(!(StringUtil.isNumber(contentID)&&StringUtil.isNumber(contentType)))
        {
            return false;
        }
        // No control level given: read it from the stored item of the content type
        if(controlLevel==-1){
        // Chooses the stored item class by type: 1, 2, 3 and 5 read Channel, 100 reads VAS, 300
        // reads Playbill, and 0, 4 and 10 read VOD. Any other type, or an item not found, keeps
        // -1.
        switch(Integer.parseInt(contentType)){
        case 1:
        case 2:
        case 3:
        case 5:{
            Channel channel=(Channel)CommonUtil.getDataSource().getItem(contentID, Channel.class);
            if(channel!=null){
                controlLevel=channel.getControlLevel();
            }
            break;
        }
        case 100:{
            VAS vas=(VAS)CommonUtil.getDataSource().getItem(contentID, VAS.class);
            if(vas!=null){
                controlLevel=vas.getControlLevel();
            }
            break;
        }
        case 300:{
            Playbill playbill=(Playbill)CommonUtil.getDataSource().getItem(contentID, Playbill.class);
            if(playbill!=null){
                controlLevel=playbill.getControlLevel();
            }
            break;
        }
        case 0:
        case 4:
        case 10:{
            VOD vod=(VOD)CommonUtil.getDataSource().getItem(contentID, VOD.class);
            if(vod!=null){
                controlLevel=vod.getControlLevel();
            }
            break;
        }
        default:
            break;
        }
        }
                
        // Blocked when the user rating is strictly below the control level. Example: rating 3 and
        // level 4 give true, rating 4 and level 4 give false; with -1 left in place only a rating
        // below -1 counts.
        return userProfileLevel<controlLevel;
    }

    // Use pubRelatArray
    private boolean isLock(String lockContentId, String lockContentType,
            JudgeIsLockedInfo judgeIsLockedInfo)
    {
        String ACSPort = judgeIsLockedInfo.getAcsPort();
        String ACSIP = judgeIsLockedInfo.getAcsIP();
        String[] bizDomain = judgeIsLockedInfo.getBizDomain();
        List<LockItem> lockListCache = judgeIsLockedInfo.getLockList();
        String loginOccasion = judgeIsLockedInfo.getLoginOccasion();
        PublishRelation[] pubRelatArray = judgeIsLockedInfo.getPubRelatArray();
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [isLocked()]");
            EPGSysLogger.debug("param : contentId = " + lockContentId
                    + " , contentType  = " + lockContentType);

        }

        // With a null or empty lock list nothing can be locked, so none of the lookups below runs.
        if (lockListCache == null || lockListCache.size() == 0)
        {
            return false;
        }

        String contentId = lockContentId;
        String contentType = lockContentType;

        // check Vod whether it's locked
        if (EPGUtil.isVodContent(contentType))
        {

            // For VOD content the stored VOD's own publish relations replace any passed in; a
            // missing VOD is reported as not locked.
            VOD vod = (VOD) CommonUtil.getDataSource().getItem(contentId,
                    VOD.class);
            if (vod == null)
            {
                return false;
            }

            pubRelatArray = vod.getPublishRelations();

            // Shared by the VOD and all its sitcoms, so each category is checked at most once
            // across them.
            List<String> checkedCatIds = new ArrayList<String>();
            
            // Writes into the caller's JudgeIsLockedInfo, which isCategoryLocked then reads.
            judgeIsLockedInfo.setPubRelatArray(pubRelatArray);

            if (isCategoryLocked(checkedCatIds, judgeIsLockedInfo))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("this vod is locked!!");
                    EPGSysLogger.debug("Exit Func [isLocked()]");
                }
                return true;
            }

            // Also check the sitcom items of a VOD whose type is not 1
            if (vod.getVodType() != 1)
            {
                // Sitcom IDs are fetched in one batch within the biz domains, and each sitcom's
                // categories are checked in turn; if none is locked, execution goes on to the
                // direct match below.
                SitcomItem[] sitcomItems = vod.getSitcomItems();

                if (null != sitcomItems && sitcomItems.length > 0)
                {
                    List<String> idArray = new ArrayList<String>();
                    for (int i = 0; i < sitcomItems.length; i++)
                    {
                        idArray.add(String.valueOf(sitcomItems[i]
                                .getSitcomId()));
                    }
                    List<VOD> sitcoms = EPGUtil.getVODById(bizDomain, idArray);

                    if ((sitcoms != null) && !sitcoms.isEmpty())
                    {
                        for (VOD sitcomItem : sitcoms)
                        {
                            pubRelatArray = sitcomItem.getPublishRelations();
                            judgeIsLockedInfo.setPubRelatArray(pubRelatArray);
                            if (isCategoryLocked(checkedCatIds, judgeIsLockedInfo))
                            {
                                if (EPGSysLogger.isDebug())
                                {
                                    EPGSysLogger
                                            .debug("this vod's sitcom is locked!!");
                                    EPGSysLogger.debug("Exit Func [isLocked()]");
                                }
                                return true;
                            }
                        }
                    }

                }
            }

        }

        // convert playbill to its channel
        if (contentType.equals(String
                .valueOf(300)))
        {
            // A playbill becomes its channel ID with type "3", so a lock on the channel also
            // covers its playbills; a playbill not found is not locked.
            Playbill playbill = (Playbill) CommonUtil.getDataSource()
                    .getItem(contentId, Playbill.class);

            if (playbill == null)
            {
                return false;
            }

            contentId= playbill.getChannelID();
            
            contentType = String.valueOf(3);
        }

        // conver LiveTV and AOD to channel
        if (contentType.equals(String
                .valueOf(2))
                || contentType.equals(String
                        .valueOf(1))
                || contentType.equals(String
                        .valueOf(5)))
        {
            // Types "1", "2" and "5" are treated as channel type "3" for matching. Example:
            // content "10" with type "2" matches LockItem ("10", "3").
            contentType = String
                    .valueOf(3);
        }

        for (LockItem lockItem : lockListCache)
        {
            if (lockItem == null)
            {
                continue;
            }

            // Direct match needs both the ID and the normalised type to be equal; null lock items
            // are skipped.
            if (contentId.equals(lockItem.getContentId())
                    && contentType.equals(lockItem.getContentType()))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("this content is locked!!");
                    EPGSysLogger.debug("Exit Func [isLocked()]");
                }
                return true;
            }
        }

        // For channels, relations passed by the caller are used first, or else those of the stored
        // Channel; a lock on any of their categories or ancestors makes the channel locked.
        if (contentType.equals(String
                .valueOf(3)))
        {
            if (pubRelatArray == null)
            {
                Channel channel = (Channel) CommonUtil.getDataSource()
                        .getItem(contentId, Channel.class);
                if (channel == null)
                {
                    return false;
                }

                pubRelatArray = channel.getPublishRelations();

            }

            // No publish relations means there is no category to inherit a lock from.
            if (pubRelatArray == null || pubRelatArray.length <= 0)
                return false;

            for (int i = 0; i < pubRelatArray.length; i++)
            {
                if (isLockCategory(bizDomain,
                        pubRelatArray[i].getCategoryId(), lockListCache,
                        loginOccasion, ACSIP, ACSPort))
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger
                                .debug("this channel's Category is locked!!");
                        EPGSysLogger.debug("Exit Func [isLocked()]");
                    }
                    return true;
                }
            }

        }

        // VAS content follows the same category check as channels, reading relations from the
        // stored VAS when none were passed.
        if (contentType.equals(String
                .valueOf(100)))
        {
            if (pubRelatArray == null)
            {
                VAS vas = (VAS) CommonUtil.getDataSource().getItem(contentId,
                        VAS.class);

                if (vas == null)
                {
                    return false;
                }

                pubRelatArray = vas.getPublishRelations();
            }
            if (pubRelatArray == null || pubRelatArray.length <= 0)
            {
                return false;
            }
            for (int i = 0; i < pubRelatArray.length; i++)
            {
                if (isLockCategory(bizDomain,
                        pubRelatArray[i].getCategoryId(), lockListCache,
                        loginOccasion, ACSIP, ACSPort))
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger
                                .debug("this channel's Category is locked!!");
                        EPGSysLogger.debug("Exit Func [isLocked()]");
                    }

                    return true;
                }
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [isLocked()]");

        }

        return false;
    }

    // Once a category is locked, return true
    private boolean isCategoryLocked(List<String> checkedCategoryIdList,
            JudgeIsLockedInfo  judgeIsLockedInfo )
    {
        String ACSPort = judgeIsLockedInfo.getAcsPort();
        String ACSIP = judgeIsLockedInfo.getAcsIP();
        String[] bizDomain = judgeIsLockedInfo.getBizDomain();
        List<LockItem> lockListCache = judgeIsLockedInfo.getLockList();
        String loginOccasion = judgeIsLockedInfo.getLoginOccasion();
        PublishRelation[] pubRelatArray = judgeIsLockedInfo.getPubRelatArray();
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [isTypeLocked()]");
        }

        // Null or empty relations, or a null checked-ID list, give false.
        if (null == pubRelatArray || pubRelatArray.length <= 0
                || null == checkedCategoryIdList)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [isTypeLocked()] return false");
            }
            return false;
        }

        for (int j = 0; j < pubRelatArray.length; j++)
        {

            // Categories already checked for an earlier VOD or sitcom are skipped.
            if (checkedCategoryIdList.contains(pubRelatArray[j].getCategoryId()))
            {
                continue;
            }

            if (isLockCategory(bizDomain,
                    pubRelatArray[j].getCategoryId(), lockListCache,
                    loginOccasion, ACSIP, ACSPort))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [isTypeLocked()] return true");
                }
                return true;
            }

            // Recorded only after finding no lock, so later sitcoms sharing the category do not
            // repeat the walk.
            checkedCategoryIdList.add(pubRelatArray[j].getCategoryId());
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [isTypeLocked()] return false");
        }

        return false;
    }
    
    /**
     * Checks whether a category or any of its ancestors has been locked.
     * 
     * @param dataBizDomain
     *            String[]
     * @param categoryId
     *            categoryId
     * @param lockList
     *            lockList
     * @param loginOccasion
     *            String
     * @param ACSIP
     *            String
     * @param ACSPort
     *            String
     * @return boolean boolean
     */
    public boolean isLockCategory(final String[] dataBizDomain,
            final String categoryId, final List<LockItem> lockList,
            final String loginOccasion, final String ACSIP, final String ACSPort)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [isLockCategory()]");
            EPGSysLogger.debug("param : categoryId = " + categoryId);
        }

        // A null list gives false, and so does the refuse state below, before any category lookup.
        if (lockList == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger
                        .debug("Exit Func [isLockCategory()],because lockList is null!!");
            }
            return false;
        }

        if (EPGControlParam.isRefuseState(loginOccasion, ACSIP, ACSPort))
        {
            return false;
        }

        // A category that is missing or not valid now for these domains ends the walk with false,
        // so a lock on it, or on its ancestors through it, is not reported.
        Category category = (Category) CommonUtil.getDataSource().getItem(
                categoryId, Category.class);

        String nowTime = StringDateUtil
                .getTodaytimeString("yyyyMMddhhmmss");

        if (category != null
                && EPGUtil.isCategoryValid(category, nowTime, dataBizDomain))
        {
            for (LockItem item : lockList)
            {
                if (item == null)
                {
                    continue;
                }

                // Category locks are stored with type "200" and the category ID.
                if (item.getContentId().equals(categoryId)
                        && item.getContentType().equals(
                                String.valueOf(200)))
                {

                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("this program is locked!!");
                        EPGSysLogger.debug("Exit Func [isLockCategory()]");
                    }

                    return true;
                }
            }

            // Walks up the parents until one is locked or the chain ends at null, at itself or at
            // "-1". Example: C3 with parent C2, C2 with parent C1, C1 with parent "-1"; a lock on
            // C1 makes checking C3 return true after two recursive calls.
            String parentCategoryId = category.getParentCategoryId();

            if (null == parentCategoryId || parentCategoryId.equals(categoryId)
                    || parentCategoryId.equals(String.valueOf(-1)))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [isLockCategory()]");
                }

                return false;
            }

            return isLockCategory(dataBizDomain, parentCategoryId, lockList,
                    loginOccasion, ACSIP, ACSPort);
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [isLockCategory()]");
            }

            return false;
        }
    }
    
    /**
     * Checks whether a category or any of its ancestors has been locked.
     * 
     * @param categoryId
     *            categoryId
     * @param lockList
     *            lockList
     * @param loginOccasion
     *            String
     * @param ACSIP
     *            String
     * @param ACSPort
     *            String
     * @param dataBizDomains
     *            String[]
     * @return boolean boolean
     */
    public boolean isLockCategory(final String categoryId,
            final List<LockItem> lockList, final String loginOccasion,
            final String ACSIP, final String ACSPort, final String[] dataBizDomains)
    {
        // Same check with the arguments reordered; the domains go first in the overload it calls.
        return isLockCategory(dataBizDomains, categoryId, lockList,
                loginOccasion, ACSIP, ACSPort);
    }

}
