/*
 * Manages a user's list of viewing breakpoint records, kept both in the user profile and on a
 * remote ACS server reached through ACSClientIF. Reads go through getBreakpointList, which queries
 * the ACS once per session, merges the remote list with the local one, and afterwards serves the
 * profile copy. Writes pick a mode through isBusinessPass: Normal calls the ACS first and saves
 * the profile list only when the ACS returns 0, while Disaster edits only the profile. Both modes
 * cap the list at a configured maximum by dropping the records with the oldest update time.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientIF;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.UserContentUtil;
import com.huawei.iptvmw.facade.bean.info.BreakpointItem;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Each instance is bound to one user profile and session. The inner Normal, Disaster and
 * BreakpointClient classes read and write this instance's fields, so they only work through an
 * enclosing delegate.
 */
public class UserViewingDelegate
{
    /**
     * Used both when no flag is stored in the session and when a record's breakpoint string is
     * blank.
     */
    private static final int DEFAULT_BREAKPOINT = 0;
    
    /**
     * Orders records newest first by comparing update-time strings. Because these are written as
     * yyyyMMddHHmmss, string order matches time order: a time ending 1200 sorts before one ending
     * 1130 on the same day. If either record is null, the pair counts as equal.
     */
    private static final Comparator<BreakpointItem> BREAKPOINT_COMPARATOR = new Comparator<BreakpointItem>()
    {
        @Override
        public int compare(BreakpointItem o1, BreakpointItem o2)
        {
            if(null != o1 && null != o2)
            {
                return o2.getUpdateTime().compareTo(o1.getUpdateTime());
            }
            return 0;
        }
    };
    
    private UserProfile userProfile;
    
    private HttpSession session;
    
    /**
     * Add and delete calls use the ACS client and user id fixed when this client is built.
     */
    private BreakpointClient acsClient;
    
    /**
     * Builds the profile from the request and takes the session from that profile, so both
     * constructors leave the session, profile and ACS client set.
     */
    public UserViewingDelegate(HttpServletRequest request)
    {
        this.userProfile = new UserProfile(request);
        this.session = userProfile.getSession();
        this.acsClient = new BreakpointClient(userProfile);
    }
    
    /**
     * Uses the given session directly instead of one taken from a request.
     */
    public UserViewingDelegate(HttpSession userSession)
    {
        this.userProfile = new UserProfile(userSession);
        this.session = userSession;
        this.acsClient = new BreakpointClient(userProfile);
    }
    
    /**
     * Returns the ACS-backed list on the first read of a session (unless in local-only mode) and
     * the profile's list afterwards. A null from either source becomes a new empty list, so
     * callers never receive null.
     */
    public List<BreakpointItem> getBreakpointList()
    {
        List<BreakpointItem> breakpoints = null;
        if(isRequireQueryToACS())
        {
            breakpoints = queryBreakpointFromACS();
        }
        else
        {
            breakpoints = userProfile.getBreakpointList();
        }
        if(null == breakpoints)
        {
            breakpoints = new ArrayList<BreakpointItem>();
        }
        return breakpoints;
    }
    
    /**
     * Persists the local list: it replaces the User's list and saves the user through the profile,
     * so in-place edits to a list only last once the list is passed here.
     */
    public void setBreakpointItem(List<BreakpointItem> breakpointList)
    {
        User user = userProfile.getUser();
        user.setBreakpointList(breakpointList);
        userProfile.saveUser(user);
    }
    
    /**
     * BreakpointClient stores 1 after a successful ACS query, and isRequireQueryToACS skips the
     * query while the flag is 1. An absent attribute reads as 0.
     */
    public int getBreakpointFlag()
    {
        int breakponitFlag = DEFAULT_BREAKPOINT;
        Object obj = session.getAttribute("BreakPoint_FLAG");
        if(null != obj)
        {
            breakponitFlag = (Integer)obj;
        }
        return breakponitFlag;
    }
    
    public void setBreakpointFlag(int breakponitFlag)
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Set the breakpoint flag " + breakponitFlag);
        }
        session.setAttribute("BreakPoint_FLAG", breakponitFlag);
    }
    
    /**
     * Chooses the mode on every call. A content id that does not resolve for the given type throws
     * inside convert2BreakItemList; the exception is logged here and the method returns false.
     */
    public boolean addBreakpoint(String progId, int proType, String breakPoint)
    {
        boolean addViewingResult = false;
        try
        {
            if(isBusinessPass())
            {
                addViewingResult = (new Disaster()).addBreakpoint(progId, proType, breakPoint);
            }
            else
            {
                addViewingResult = (new Normal()).addBreakpoint(progId, proType, breakPoint);
            }
        }
        catch (PersonalDataException ex)
        {
            EPGSysLogger.error("Add item catch exception,detail is " + ex.getMessage());
        }
        return addViewingResult;
    }
    
    /**
     * Each id is turned into a record of the given type. Deletion only proceeds when every such
     * record is already in the user's list by BreakpointItem.equals; otherwise the method returns
     * false without touching the ACS or the profile.
     */
    public boolean delViewingRecord(List<String> delList, int progType, String[] mode)
    {
        boolean delViewingResult = false;
        try
        {
            List<BreakpointItem> deleteBreakpointList = convert2BreakItemList(progType,
                null,
                delList.toArray(new String[delList.size()]));
            // This read may itself query the ACS and merge when the session flag is not yet set.
            List<BreakpointItem> userBreakpointLists = getBreakpointList();
            if(!userBreakpointLists.containsAll(deleteBreakpointList))
            {
                if(EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Please check the id,it's not exist.");
                }
                return false;
            }
            if(isBusinessPass())
            {
                delViewingResult = (new Disaster()).delBreakpoint(userBreakpointLists, deleteBreakpointList);
            }
            else
            {
                delViewingResult = (new Normal()).delBreakpoint(userBreakpointLists, deleteBreakpointList);
            }
        }
        catch (PersonalDataException ex)
        {
            EPGSysLogger.error("Delete item catch exception,detail is " + ex.getMessage());
        }        

        return delViewingResult;
    }
    
    /**
     * Looks an id up in the data source by type: 300 looks up a Playbill, and 10 or 0 looks up a
     * VOD. Any other type, or a missing item, throws PersonalDataException, and callers rely on
     * that exception to reject unknown ids.
     */
    public Content verifyContent(String proId, int proType) throws PersonalDataException
    {
        Content content = null;
        if(300 == proType)
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(proId, Playbill.class);
        }
        else if(10 == proType
                        || 0 == proType)
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(proId, VOD.class);
        }
        else
        {
            throw new PersonalDataException("ProType " + proType + " is error");
        }
        if(null == content)
        {
            throw new PersonalDataException("Not find content by the id " + proId + " and type " + proType);
        }
        return content;
    }
    
    /**
     * True when the memory status parameter is 1, or when the EPG control parameters report the
     * user's login occasion and ACS address as refused. True selects the Disaster path, which
     * edits only the profile and skips the ACS query.
     */
    private boolean isBusinessPass()
    {
        boolean businessResult = false;
        if(EPGControlParam.getMemStatus() == 1)
        {
            businessResult = true;
        }
        else if(EPGControlParam.isSepRefuseState(userProfile.getLoginOccasion(),
                userProfile.getACSIP(),
                userProfile.getACSPort()))
        {
            businessResult = true;
        }
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("User or epg is "
                            + (businessResult
                                            ? " in businesspass"
                                            : " not in businesspass"));
        }
        return businessResult;
    }
    
    /**
     * Sorts the list newest first in place and cuts it to maxNumber - 1 items, so one new record
     * fits. Example with a maximum of 5 and 6 records: maxIndex is 4, indices 5 and 4 are
     * collected, and 4 records remain. Returns false and leaves the list unsorted when it is below
     * the maximum.
     */
    private boolean delOldestBreakpoint(List<BreakpointItem> userBreakpointItem)
    {
        int maxNumber = getMaxUserViewingRecordNumber();
        
        int size = userBreakpointItem.size();
        if(size >= maxNumber)
        {
            int maxIndex = maxNumber - 1;
            Collections.sort(userBreakpointItem, BREAKPOINT_COMPARATOR);
            List<BreakpointItem> removeList = new ArrayList<BreakpointItem>();
            for(int i = (size - 1); i >= maxIndex; i--)
            {
                removeList.add(userBreakpointItem.get(i));
            }
            return userBreakpointItem.removeAll(removeList);
        }
        return false;
    }
    
    /**
     * Read from the data source's EPG parameters on every call, so a changed setting applies to
     * the next add or merge.
     */
    private int getMaxUserViewingRecordNumber()
    {
        int maxUserViewingNumber = CommonUtil.getDataSource()
                                             .getEpgParam()
                                             .getMaxUserviewingNumber();
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Max userViewingRecord is  " + maxUserViewingNumber);
        }
        return maxUserViewingNumber;
    }
    
    /**
     * All records share the type, the breakpoint and a current update time. The first id that
     * fails verifyContent aborts the whole conversion with PersonalDataException.
     */
    private List<BreakpointItem> convert2BreakItemList(int progType, String breakpoint, String... idList)
                    throws PersonalDataException
    {
        List<BreakpointItem> idListResult = new ArrayList<BreakpointItem>(idList.length);
        BreakpointItem convertResult = null;
        for(String id : idList)
        {
            convertResult = constructBreakpoint(id, progType, breakpoint);
            idListResult.add(convertResult);
        }
        return idListResult;
    }
    
    /**
     * The content id stays the caller's id, while the code is copied from the resolved content.
     * The update time is stamped now in yyyyMMddHHmmss, the format both comparators rely on.
     */
    private BreakpointItem constructBreakpoint(String proId, int proType, String breakpoint)
                    throws PersonalDataException
    {
        BreakpointItem breakpointItem = new BreakpointItem();
        Content content = verifyContent(proId, proType);
        breakpointItem.setContentId(proId);
        breakpointItem.setCode(content.getCode());
        breakpointItem.setContentType(String.valueOf(proType));
        breakpointItem.setBreakpoint(breakpoint);
        breakpointItem.setUpdateTime(DateHelper.getCurrentDate("yyyyMMddHHmmss"));
        return breakpointItem;
    }
    
    /**
     * Builds ACS payloads: the content id becomes the resolved content code and the type field is
     * fixed at 10. Records whose content no longer resolves are skipped, so the array can be
     * shorter than the list, and an all-invalid list yields an empty array.
     */
    private UserContent[] constructContent(List<BreakpointItem> delList)
    {
        List<UserContent> breakpointContent = new ArrayList<UserContent>(delList.size());
        for(int i = 0; i < delList.size(); i++)
        {
            UserContent userContent = new UserContent();
            BreakpointItem item = delList.get(i);
            // Content type strings must be numeric; parseInt throws NumberFormatException
            // otherwise, and it is not caught here.
            int contentType = Integer.parseInt(item.getContentType());
            Content content = null;
            try
            {
                content = verifyContent(item.getContentId(), contentType);
            }
            catch (PersonalDataException e)
            {
                continue;
            }
            userContent.setContentID(content.getCode());
            userContent.setContentType(contentType);
            userContent.setType(10);
            // A blank breakpoint is sent as 0; a non-blank one must parse as an integer.
            int breakpoint = StringUtils.isBlank(item.getBreakpoint())
                            ? DEFAULT_BREAKPOINT
                            : Integer.valueOf(item.getBreakpoint());
            userContent.setBreakpoint(breakpoint);
            String updateTime = item.getUpdateTime();
            // A missing update time is replaced with the current time, so every payload carries an
            // action time.
            updateTime = StringUtils.isBlank(updateTime)
                            ? DateHelper.getCurrentDate("yyyyMMddHHmmss")
                            : updateTime;
            userContent.setActionTime(updateTime);
            breakpointContent.add(userContent);
        }
        return breakpointContent.toArray(new UserContent[breakpointContent.size()]);
    }
    
    /**
     * Queries only when the session flag is not 1 and the user is not in local-only mode. A failed
     * query leaves the flag unset, so the next read tries again.
     */
    private boolean isRequireQueryToACS()
    {
        if(1 == getBreakpointFlag() || isBusinessPass())
        {
            return false;
        }
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Will query breakpoint from acs.");
        }
        return true;
    }
    
    /**
     * A null from the ACS (failed query) returns the local list unchanged. An empty local list
     * adopts the remote one. Otherwise both lists are merged, and the result is stored through
     * userProfile.setBreakpointList.
     */
    private List<BreakpointItem> queryBreakpointFromACS()
    {
        List<BreakpointItem> remoteDatas = acsClient.doQueryWithACSClient();
        List<BreakpointItem> localDatas = userProfile.getBreakpointList();
        if(null == remoteDatas)
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("EPG is businesspass,so return the localData " + localDatas);
            }
            return localDatas;
        }
        else if(CollectionUtils.isEmpty(localDatas))
        {
            userProfile.setBreakpointList(remoteDatas);
            return remoteDatas;
        }
        else
        {
            List<BreakpointItem> mergeResult = doMerge(remoteDatas, localDatas);
            userProfile.setBreakpointList(mergeResult);
            return mergeResult;
        }        
    }
    
    /**
     * Both input lists are modified, because matched items leave both lists. The result holds
     * matched local items, then unmatched remote items, then unmatched local items, trimmed from
     * the tail to the maximum; the differences are then pushed back to the ACS.
     */
    private List<BreakpointItem> doMerge(List<BreakpointItem> remoteDatas, List<BreakpointItem> localDatas)
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Must be merge the datas the remoteData is " + remoteDatas
                            + " and the localData is "
                            + localDatas);
        }
        // Newest-first order makes the trimming below drop the oldest unmatched local records.
        Collections.sort(localDatas, new Comparator<BreakpointItem>()
        { // NOSONAR
            @Override
            public int compare(BreakpointItem item1, BreakpointItem item2)
            {
                return item2.getUpdateTime().compareTo(item1.getUpdateTime());
            }
        });
        List<BreakpointItem> delList = new ArrayList<BreakpointItem>();
        List<BreakpointItem> addList = new ArrayList<BreakpointItem>();
        List<BreakpointItem> retList = new ArrayList<BreakpointItem>();        
        for(Iterator<BreakpointItem> localIter = localDatas.iterator(); localIter.hasNext();)
        {
            BreakpointItem tempLocalItem = localIter.next();
            // Local records for which EPGUtil.verifyContent returns true are dropped from the
            // merge: they are neither kept nor sent.
            if(EPGUtil.verifyContent(tempLocalItem.getContentId(),
                Integer.parseInt(tempLocalItem.getContentType())))
            {
                localIter.remove();
            }
            else
            {
                if(CollectionUtils.isEmpty(remoteDatas))
                {
                    continue;
                }
                for(Iterator<BreakpointItem> remoteIter = remoteDatas.iterator(); remoteIter.hasNext();)
                {
                    BreakpointItem remoteItem = remoteIter.next();
                    // A local record equal to a remote one replaces it: the remote copy is deleted
                    // on the ACS and the local copy is re-added, so the ACS holds the local
                    // version.
                    if(tempLocalItem.equals(remoteItem))
                    {
                        delList.add(remoteItem);
                        addList.add(tempLocalItem);
                        retList.add(tempLocalItem);
                        localIter.remove();
                        remoteIter.remove();
                    }
                }
            }            
        }
        retList.addAll(remoteDatas);
        retList.addAll(localDatas);
        int retLen = retList.size();
        int localLen = localDatas.size();
        int maxNumber = getMaxUserViewingRecordNumber();
        // Example with a maximum of 3, one matched pair, one unmatched remote and two unmatched
        // local records: retLen is 4, so index 3 of the result and index 1 of the local list are
        // removed. Both are the oldest local record, which keeps the two lists aligned.
        if(retLen > maxNumber)
        {
            for(int i = 0; i < (retLen - maxNumber); i++)
            {
                retList.remove((retLen - 1) - i);
                localDatas.remove((localLen - 1) - i);
            }
        }
        // Unmatched local records that survived trimming are also sent to the ACS. Deletes run
        // before adds, and their return codes are not checked.
        addList.addAll(localDatas);
        deleteTAcs(delList);
        addTAcs(addList);
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("After merge,data is " + retList);
        }
        return retList;
    }
    
    /**
     * The ACS result code is not returned; only the abnormal-address marking in doWithACSResult
     * applies.
     */
    private void addTAcs(List<BreakpointItem> addList)
    {
        UserContent[] addUsercontents = constructContent(addList);
        acsClient.doAddWithACSClient(addUsercontents);
    }
    
    private void deleteTAcs(List<BreakpointItem> delList)
    {
        UserContent[] delCotents = constructContent(delList);
        acsClient.doDelWithACSClient(delCotents);
    }
    
    /**
     * Each change goes to the ACS first, and the profile list is saved only after the ACS returns
     * 0.
     */
    private class Normal
    {
        /**
         * Re-adding an existing id removes the old record locally and on the ACS before the new
         * one is added. Otherwise, at the limit, the oldest records are deleted first. Any failed
         * delete skips the add and returns false.
         */
        public boolean addBreakpoint(String proId, int proType, String breakpoint)
                        throws PersonalDataException
        {
            List<BreakpointItem> normalList = UserViewingDelegate.this.convert2BreakItemList(proType,
                breakpoint,
                proId);
            boolean addSuccessful = true;
            List<BreakpointItem> userBreakpointLists = getBreakpointList();
            List<String> delList = new ArrayList<String>();
            delList.add(proId);
            // This snapshot is taken before trimming, so subtracting the trimmed list leaves the
            // records that delOldestBreakpoint cut.
            List<BreakpointItem> oldestList = new ArrayList<BreakpointItem>(userBreakpointLists);
            // If the id is exist,will delete it.
            if(userBreakpointLists.containsAll(normalList))
            {
                userBreakpointLists.removeAll(normalList);
                addSuccessful = delBreakpoint(userBreakpointLists, normalList);
            }
            // If the maxnumber of view record is arrive,will delete oldest one.
            else if(delOldestBreakpoint(userBreakpointLists))
            {
                oldestList.removeAll(userBreakpointLists);
                addSuccessful = delBreakpoint(userBreakpointLists, oldestList);
            }
            if(addSuccessful)
            {
                UserContent[] addUsercontents = constructContent(normalList);
                int result = acsClient.doAddWithACSClient(addUsercontents);
                // Only a 0 result from the ACS counts as success; any other code leaves the
                // profile as it was after the delete step.
                if(0 == result)
                {
                    userBreakpointLists.addAll(normalList);
                    setBreakpointItem(userBreakpointLists);
                }
                else
                {
                    addSuccessful = false;
                }
            }
            return addSuccessful;
        }
        
        /**
         * Deletes on the ACS first. On result 0 the records are removed from the given list, which
         * is then saved; on any other code neither the list nor the profile changes.
         */
        public boolean delBreakpoint(List<BreakpointItem> originalBreakpointList,
                List<BreakpointItem> deleteBreakpointList) throws PersonalDataException
        {
            UserContent[] delCotents = constructContent(deleteBreakpointList);
            int result = acsClient.doDelWithACSClient(delCotents);
            boolean operateResult = false;
            if(0 == result)
            {
                operateResult = true;
            }
            if(operateResult)
            {
                originalBreakpointList.removeAll(deleteBreakpointList);
                setBreakpointItem(originalBreakpointList);
            }
            return operateResult;
        }
    }
    
    /**
     * Only the profile list is edited and saved, no ACS call is made, and both operations always
     * report true.
     */
    private class Disaster
    {
        public boolean addBreakpoint(String proId, int proType, String breakpoint) throws PersonalDataException
        {
            List<BreakpointItem> disasterList = UserViewingDelegate.this.convert2BreakItemList(proType,
                breakpoint,
                proId);
            // Applies the same existing-id and capacity rules as Normal, to the local list only.
            List<BreakpointItem> userBreakpointLists = getBreakpointList();
            // If the id is exist,will delete it.
            if(userBreakpointLists.containsAll(disasterList))
            {
                userBreakpointLists.removeAll(disasterList);
            }
            // If the maxnumber of view record is arrive,will delete oldest one.
            else
            {
                delOldestBreakpoint(userBreakpointLists);
            }
            userBreakpointLists.addAll(disasterList);
            setBreakpointItem(userBreakpointLists);
            return true;            
        }
        
        public boolean delBreakpoint(List<BreakpointItem> originalBreakpointList,
                List<BreakpointItem> deleteBreakpointList)
        {
            originalBreakpointList.removeAll(deleteBreakpointList);
            setBreakpointItem(originalBreakpointList);
            return true;
        }
    }
    
    /**
     * Wraps the ACS client for one user. Add and delete pass their results through
     * doWithACSResult, and a successful query sets the session flag.
     */
    private class BreakpointClient
    {
        private ACSClientIF acsClient;
        
        private UserProfile userProfile;
        
        private String userId;
        
        public BreakpointClient(UserProfile userProfile)
        {
            this.userProfile = userProfile;
            acsClient = ACSClientFactory.getAcsClient(userProfile.getACSIP(), userProfile.getACSPort());
            userId = userProfile.getUserId();
        }
        
        public int doAddWithACSClient(UserContent[] userContents)
        {
            int result = acsClient.addUserContents(userId, userContents);
            return doWithACSResult(result);
        }
        
        public int doDelWithACSClient(UserContent[] userContents)
        {
            int result = acsClient.delUserContent(userId, userContents);
            return doWithACSResult(result);
        }
        
        /**
         * Queries records of type 10 from the profile's ACS address. A null result means the query
         * failed and leaves the session flag as it is.
         */
        public List<BreakpointItem> doQueryWithACSClient()
        {
            List<BreakpointItem> breakpointsFromACS = UserContentUtil.queryUserContent(userId,
                10,
                userProfile.getACSIP(),
                userProfile.getACSPort(),
                userProfile.getLoginOccasion());
            if(null != breakpointsFromACS)
            { // The breakpoint query was successful
                setBreakpointFlag(1);
            }
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Query breakpoint from the acs,and the result is " + breakpointsFromACS);
            }
            return breakpointsFromACS;
        }
        
        /**
         * A code of -1, or one that EPGUtil flags as a database error, registers the profile's ACS
         * address as abnormal in the EPG control parameters. The code is returned unchanged either
         * way.
         */
        private int doWithACSResult(int acsResult)
        {
            if(-1 == acsResult || EPGUtil.isDBException(acsResult))
            {
                String acsIP = userProfile.getACSIP();
                String acsPort = userProfile.getACSPort();
                EPGControlParam.addAbnormalSepAcs(acsIP, acsPort);
            }
            return acsResult;
        }
    }
    
    /**
     * Checked exception used inside this class for unresolvable content or unsupported types. The
     * add and delete methods catch and log it, while verifyContent lets it reach its caller.
     */
    private class PersonalDataException extends Exception
    {
        /**
         * Serial version UID
         */
        private static final long serialVersionUID = 1L;
        
        public PersonalDataException(String message)
        {
            super(message);
        }
        
        @Override
        public String toString()
        {
            return "PersonalDataException Message=" + this.getMessage() + "]";
        }
    }
    
}
