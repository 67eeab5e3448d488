/*
 * Tracks which HTTP sessions are logged in for each user id, using three concurrent maps: user id
 * to its per-session records, session id back to user id, and IC card id to the session that last
 * used that card. addOnlineUser checks its input, gives the session a free sequence number from a
 * shared BitSet, clears records left over from earlier logins, and then stores the new record. For
 * a set-top-box login, that cleanup also invalidates the same user's other set-top-box sessions
 * and those of the user last seen on the same card. reSetUserTime refreshes a record's timestamp
 * or adds the record if it is missing. refreshUserMemInfo drops records whose next heartbeat time
 * has passed, and removeOnlineUser undoes an add. The constructor also builds the channel-order
 * bitmaps sized by the configured user limit and hands them to Channel.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.util.BitMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

import org.apache.commons.collections.MapUtils;
import org.springframework.util.StringUtils;

/**
 * Functionality: save the number of onlineUsers
 */
public final class OnlineUsersManager {
	/**
	 * Eager singleton, so the constructor, and with it the EPGConfig reads, runs once when the
	 * class is first loaded.
	 */
	private static OnlineUsersManager instance = new OnlineUsersManager();

	/**
	 * The initializer is replaced in the constructor by config key "maxOnlineUser" (default
	 * 10000), and the value only sets the initial capacity of the three maps.
	 */
	private int maxOnlineUsers = 20000;
	
    /**
     * Outer key is user id, inner key is session id, so one user can hold several concurrent
     * sessions. Each inner map is a ConcurrentHashMap created in addSessionRecord.
     */
    private Map<String, Map<String, OnlineUserRecord>> onlineUsersMap;
	
	/**
	 * Reverse index kept in step with the inner maps: every add puts here and every record removal
	 * also removes here. Its size is what getOnLineUserNum reports.
	 */
	private Map<String, String> sessionIDUserIDMap;
	
	private OnPlayUsersManager onPlayUsersManager = OnPlayUsersManager.getInstance();
	
	/**
	 * Card id (session attribute "AUTHICCARD") to the id of the session that most recently logged
	 * in with it. A newer login with the same card overwrites the older entry.
	 */
	private Map<String, String> cardSessionIDMap;
	
	/**
	 * Returns the live map, so callers see and can change the same entries this class reads.
	 */
	public Map<String, String> getCardSessionIDMap() {
		return cardSessionIDMap;
	}

	/**
	 * Replaces the map that isNewRecord, filterSTBUser and removeOnlineUser read from later on.
	 */
	public void setCardSessionIDMap(Map<String, String> cardSessionIDMap) {
		this.cardSessionIDMap = cardSessionIDMap;
	}

	/**
	 * Bit i set means sequence i is currently held by some session. Every read or write here
	 * synchronizes on this set itself.
	 */
	private BitSet userSeqSet = null;
    
    /**
     * Exclusive upper bound of the sequence search in getCurrentUserSeq. It is read from the same
     * config key as maxOnlineUsers.
     */
    private int maxUserSeq = 20000;
    
    
    /**
     * Parses to 0; only the deprecated accessors at the end touch it.
     */
    private int currentBizDomain = Integer.parseInt("0");

    /**
     * Any exception in here is only logged, so fields assigned after the failing step keep their
     * field-initializer values.
     */
    private OnlineUsersManager() {
        try {
            maxOnlineUsers = EPGConfig.getInstance().getInt("maxOnlineUser",10000);
            onlineUsersMap = new ConcurrentHashMap<String, Map<String, OnlineUserRecord>>(maxOnlineUsers);
            sessionIDUserIDMap = new ConcurrentHashMap<String, String>(maxOnlineUsers);
            cardSessionIDMap = new ConcurrentHashMap<String, String>(maxOnlineUsers);
            // Same key as maxOnlineUsers, so the range of sequence numbers matches the map sizing.
            maxUserSeq = EPGConfig.getInstance().getInt("maxOnlineUser",10000);
            
            int maxChanSeq = EPGConfig.getInstance().getInt("maxChannelNumber",400);
            
            // The channel-order bitmap is sized by the configured channel count and the same
            // user-sequence range that userSeqSet uses, and is handed to Channel below.
            BitMap chanOrderMap = new BitMap(maxChanSeq, maxUserSeq);
            BitSet chanOrderSet = new BitSet(maxUserSeq);
            userSeqSet = new BitSet(maxUserSeq);
            Channel.setChanOrderMap(chanOrderMap);
            Channel.setChanOrderSet(chanOrderSet);
            
            if(EPGSysLogger.isDebug())
            	EPGSysLogger.debug("init bitmap success!");
        } catch (Exception anyException) {
            EPGSysLogger
                    .error("Failed in initializing parameters of OnlineUsersManager!");
        }
    }

    /**
     * Returns the single instance built at class load.
     */
    public static OnlineUsersManager getInstance() {
        return instance;
    }

    /**
     * Used as a liveness probe: the servlet API throws IllegalStateException from getAttribute on
     * an invalidated session, so the returned value is discarded and only whether the call throws
     * matters.
     */
    private boolean isValidateSession(HttpSession session) {
    	try{
    		if(session == null){
    			EPGSysLogger.error("input param session is null");
    			return false;
    		}else{
    			session.getAttribute("USERID");
    			return true;
    		}
    		
    	}catch(IllegalStateException ise){
    		EPGSysLogger.error("Session is already invalidated! sessionid is " + session.getId());
    		return false;
    	}
    }
    
    /**
     * Returns true, meaning reject, when the session is null or the user id is null or empty by
     * StringUtil.isNullString. Both checks log an error first.
     */
    private boolean isEmptyParameters(String userID,HttpSession session){
    	if (null == session) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("session is null");
            }
            return true;
        }

        if (StringUtil.isNullString(userID)) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("userID is null");
            }
            return true;
        }
        
        return false;
    }
    
    /**
     * The sequence lives in the session through UserProfile, with -1 meaning none. A session that
     * is added again keeps its number and no new bit is taken. Example: with bits 0 and 1 held, a
     * new session gets 2.
     */
    private void grantSequenceIfAbsent(String userID,HttpSession session){
    	// whether user seq exist,allocate new seq while it doesn't exist
        int userseq = -1;
        UserProfile profile = new UserProfile(session);
        userseq = profile.getUserseq();
        if (userseq == -1) {
            userseq = getCurrentUserSeq();
            profile.setUserSeq(userseq);
            
            if(EPGSysLogger.isDebug()){
            	EPGSysLogger.debug("grant user sequence[" + userseq + "] to user.");
            }
        }
        else{
        	if(EPGSysLogger.isDebug()){
        		EPGSysLogger.debug("user sequence is already existed, user[" + userID + "],sequence is " + userseq);
        	}
        }
    }
    
    private void addSessionRecord(String userID,HttpSession session){
    	// The yyyyMMddHHmmss format makes string order equal time order, which
    	// isHeartBeatTimeExpired relies on when it compares these strings with compareTo.
    	String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
    	
    	Integer tmpVersionType = (Integer)session.getAttribute("VERSIONTYPE");
    	// A missing VERSIONTYPE defaults to 1. Version type 2 marks records that are never expired
    	// by heartbeat (see isHaveHeartBeat).
    	int versionType = (null == tmpVersionType) ? 1 : tmpVersionType.intValue();
    	String icid = (String)session.getAttribute("AUTHICCARD");
    	OnlineUserRecord record = new OnlineUserRecord(session, currentTime,userID,versionType);
    	
    	Map<String, OnlineUserRecord> records;
        // The get-or-create is locked so two simultaneous first logins of one user end up sharing
        // a single inner map, instead of one put replacing the other's map and its record.
        synchronized (onlineUsersMap) {
            records = onlineUsersMap.get(userID);
            if(records == null){
                records = new ConcurrentHashMap<String, OnlineUserRecord>();
                onlineUsersMap.put(userID, records);
            }
        }
        // Keyed by session id, so adding the same session again replaces its record with a fresh
        // timestamp instead of adding a duplicate.
        records.put(session.getId(), record);
        sessionIDUserIDMap.put(session.getId(), userID);
        
        // The card mapping is written only when the card id has text. A later session with the
        // same card takes the entry over.
        if(StringUtils.hasText(icid)){
        	cardSessionIDMap.put(icid, session.getId());
        }
    }
    
    /**
     * Thin wrapper that logs around addSessionRecord. It runs last in addOnlineUser, after the
     * cleanup steps.
     */
    private void addOneUser(String userID,HttpSession session){
    	if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("this sessionRecord is not existed in onlineUsers,try to add this record.");
        }

        addSessionRecord(userID,session);
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("succeed in adding this new onlineRecord.");
        }
    }
    
    /**
     * Builds the set of accounts exempt from the single-set-top-box rule, from the ';'-separated
     * duplicate-online-accounts parameter. Example: "a;b" gives {a, b}; a null parameter or string
     * gives an empty set.
     */
    private Set<String> getDuplicateUserList() {
        //分割符号为“;”
        EPGParam epgparam = CommonUtil.getDataSource().getEpgParam();
        String duplicateUsers = null;
        if (null != epgparam) {
            duplicateUsers = epgparam.getDuplicateOnLineAccounts();
        }

        if (null != duplicateUsers) {
            String[] usersArray = duplicateUsers.split(";");
            if (null != usersArray) {
                return new HashSet<String>(Arrays.asList(usersArray));
            }
        }

        return new HashSet<String>();
    }
    
    /**
     * Yields true only when the session id is not yet mapped to any user, the user has no records
     * (null or empty), and no session is mapped to the session's card id.
     */
    private boolean isNewRecord(String userID,HttpSession session){
    	boolean isNewRecord = false;
    	String icID = (String)session.getAttribute("AUTHICCARD");
    	
    	String lastUserID = sessionIDUserIDMap.get(session.getId());
    	Map<String , OnlineUserRecord> records = onlineUsersMap.get(userID);
    	
    	if(!StringUtils.hasText(lastUserID) && MapUtils.isEmpty(records)){
    		isNewRecord = true;
    	}else{
    		isNewRecord = false;
    	}
    	
    	// A card already bound to some session forces false, so that login still goes through the
    	// shared-session and set-top-box cleanup even for a fresh user.
    	if(StringUtils.hasText(icID)){
    		String oldSessionId = cardSessionIDMap.get(icID);
    		if(StringUtils.hasText(oldSessionId)){
    			//作为DTVPASS登录
    			isNewRecord = false;
    		}
    	}
    	
    	if(EPGSysLogger.isDebug()){
    		EPGSysLogger.debug("check isNewRecord, result is " + isNewRecord);
    	}
    	
    	return isNewRecord;
    }
    
    /**
     * Handles one session id reused for a different account. Example: session S is mapped to "u1"
     * and addOnlineUser("u2", S) runs; S is removed from u1's records and from the reverse map,
     * and u1's entry goes too if S was its only session.
     */
    private void clearRecordSharedSession(String userID,HttpSession session){
    	if(EPGSysLogger.isDebug()){
    		EPGSysLogger.debug("Enter func clearRecordSharedSession()");
    	}
    	
    	String otherUserID = sessionIDUserIDMap.get(session.getId());
    	String icid = (String)session.getAttribute("AUTHICCARD");
    	if(StringUtils.hasText(otherUserID) && !userID.equals(otherUserID)){
    		if(EPGSysLogger.isDebug()){
        		EPGSysLogger.debug("User[" + otherUserID + "] is sharing current session.");
    		}
    		
    		Map<String , OnlineUserRecord> otherRecords = onlineUsersMap.get(otherUserID);
    		// The other user has no records left, so only the stale session-to-user mapping is
    		// removed.
    		if(MapUtils.isEmpty(otherRecords)){
    			String deleteUserID = sessionIDUserIDMap.remove(session.getId());
    			if(EPGSysLogger.isError()){
    	    		EPGSysLogger.error("clear dirtyData[only have sessionid-userid mapping,no user's record],deleteUserID is " + deleteUserID + ",sessionID is " + session.getId());
    			}
    			
    		}else{
    			// Removing by session id only touches the other user's record for this very
    			// session; that user's other sessions stay.
    			OnlineUserRecord sharedSesisonRecord = otherRecords.remove(session.getId());
    			if(sharedSesisonRecord != null){
    				String deleteUserID = sessionIDUserIDMap.remove(session.getId());
    				if(EPGSysLogger.isError()){
        	    		EPGSysLogger.error("clear userRecord shared with same session,deleteUserID is " + deleteUserID + ",sessionID is " + session.getId());
        			}
    				// Passes the other user's id and map, which are now possibly empty, together
    				// with the current session's card id.
    				clearMappingIfEmpty(deleteUserID, otherRecords,icid);
    			}
    		}
    		
    		if(EPGSysLogger.isDebug()){
    			EPGSysLogger.debug("Exit func clearRecordSharedSession()"); 
        	}
    	}else{
    		if(EPGSysLogger.isDebug()){
    			EPGSysLogger.debug("Exit func clearRecordSharedSession(),there're not other users shared current session.");
        	}
    	}
    }
    
    /**
     * For a set-top-box login whose user is not in the duplicate list, invalidates every other
     * set-top-box session of the same user and of the user last seen on the same card. The records
     * themselves are not removed here.
     */
    private void filterSTBUser(String userID,HttpSession session){
    	if(EPGSysLogger.isDebug()){
    		EPGSysLogger.debug("Enter func filterSTBUser()");
    	}
    	UserProfile currentProfile = new UserProfile(session);
    	if(!currentProfile.isSetTopBox()){
    		if(EPGSysLogger.isDebug()){
        		EPGSysLogger.debug("Exit func filterSTBUser(),current terminal isn't STB.");
        	}
    		return;
    	}else if (getDuplicateUserList().contains(userID)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit func filterSTBUser(),current userid is in duplicateUsers.");
            }
            return;
        }else{
    		if(EPGSysLogger.isDebug()){
    			EPGSysLogger.debug("current terminal is STB,begin to find other STB terminal records.");
    		}
    		
    		Map<String , OnlineUserRecord> historyRecords = onlineUsersMap.get(userID);
    		
    		// Starts as an empty map. It is replaced by the records of the user behind the card's
    		// last session when that chain resolves, and MapUtils.isEmpty below treats a null from
    		// get as empty.
    		Map<String , OnlineUserRecord> historyRecords4DTVPass = new ConcurrentHashMap<String , OnlineUserRecord>();
        	
        	String icID = (String)session.getAttribute("AUTHICCARD");
        	if(StringUtils.hasText(icID)){
        		String oldSessionId = cardSessionIDMap.get(icID);
        		if(StringUtils.hasText(oldSessionId)){
        			String oldUserid = sessionIDUserIDMap.get(oldSessionId);
        			if(StringUtils.hasText(oldUserid)){
        				historyRecords4DTVPass = onlineUsersMap.get(oldUserid);
        			}
        		}
        	}
    		
    		if(MapUtils.isEmpty(historyRecords) && MapUtils.isEmpty(historyRecords4DTVPass)){
    			if(EPGSysLogger.isDebug()){
    	    		EPGSysLogger.debug("Exit func filterSTBUser(),there're not any onlineRecords of this userid.");
    	    	}
    			return;
    		}
    			
    		// Sessions are collected first and invalidated only after both loops, so neither
    		// iteration runs while sessions are being torn down.
    		List<HttpSession> tobeOffline = new ArrayList<HttpSession>();
    		List<String> rmList = new ArrayList<String>();
    		if(!MapUtils.isEmpty(historyRecords)){
    			Iterator<Map.Entry<String, OnlineUserRecord>> itr = historyRecords.entrySet().iterator();
    			while(itr.hasNext()){
    				Map.Entry<String, OnlineUserRecord> entryRecord = itr.next();
    				String oldSessionID = entryRecord.getKey();
    				OnlineUserRecord oldRecord = entryRecord.getValue();
    				// The current session's own record is skipped so a login never invalidates
    				// itself.
    				if(oldSessionID.equals(session.getId())){
    					continue;
    				}else{
    					// Each older record's terminal type is read from that record's own
    					// session, not from the current one.
    					boolean isSTBUser = new UserProfile(oldRecord.getSession()).isSetTopBox();
    					if(isSTBUser){
    						if(EPGSysLogger.isDebug()){
    							EPGSysLogger.debug("find one record using STB,this record is to be offline,sessionID is " + oldRecord.getSession().getId());
    		    			}
    						tobeOffline.add(oldRecord.getSession());
    						// rmList holds only session ids queued by this first loop. The card
    						// loop checks it when the card's user is this same user.
    						rmList.add(oldSessionID);
    					}
    				}
    			}
    		}
    		
    		if(!MapUtils.isEmpty(historyRecords4DTVPass)){
    			Iterator<Map.Entry<String, OnlineUserRecord>> itr4DTVPass = historyRecords4DTVPass.entrySet().iterator();
    			while(itr4DTVPass.hasNext()){
    				Map.Entry<String, OnlineUserRecord> entryRecord = itr4DTVPass.next();
    				String oldSessionID = entryRecord.getKey();
    				OnlineUserRecord oldRecord = entryRecord.getValue();
    				if(oldSessionID.equals(session.getId())){
    					continue;
    				}else{
    					boolean isSTBUser = new UserProfile(oldRecord.getSession()).isSetTopBox();
    					if(isSTBUser){
    						if(EPGSysLogger.isDebug()){
    							EPGSysLogger.debug("find one record using STB,this record is to be offline,sessionID is " + oldRecord.getSession().getId());
    		    			}
    						
    						// Prevents queuing a session twice when the card points back to this
    						// user's own records. Within the card loop, map keys are unique, so no
    						// duplicates arise there.
    						if(!rmList.contains(oldSessionID)){
    							tobeOffline.add(oldRecord.getSession());
    						}
    					}
    				}
    			}
    		}
    		
    		for(HttpSession sessionOffline : tobeOffline){
    			if(EPGSysLogger.isDebug()){
    				EPGSysLogger.debug("destroy session[" + sessionOffline.getId() + "]");
    			}
    			// Each invalidate is wrapped on its own, so an already-invalidated session
    			// (IllegalStateException) or any other failure is logged and the remaining
    			// sessions are still invalidated.
    			try{
    			sessionOffline.invalidate();
    			} catch(Exception ex){
    			    EPGSysLogger.error("Session Invalidate Error, Userid: " + userID + " ICID: " + icID + " Stack:" + EPGUtil.getStackTrace(ex));
    			}
    		}
    		
    		if(EPGSysLogger.isDebug()){
        		EPGSysLogger.debug("Exit func filterSTBUser() normally.");
        	}
    		
    	}
    }
    
    /**
     * A brand-new record has nothing to clean up. Otherwise the shared-session removal runs first,
     * then the set-top-box filter.
     */
    private void clearHistoryIfNeed(String userID,HttpSession session){
    	if(EPGSysLogger.isDebug()){
    		EPGSysLogger.debug("Enter func clearHistoryIfNeed()");
    	}
    	
    	if(isNewRecord(userID, session)){
    		if(EPGSysLogger.isDebug()){
        		EPGSysLogger.debug("Exit func clearHistoryIfNeed(),because this is a new record.");
        	}
    		return;
    	}else{
    		clearRecordSharedSession(userID,session);
    		filterSTBUser(userID, session);
    	}
    	
    	if(EPGSysLogger.isDebug()){
    		EPGSysLogger.debug("Exit func clearHistoryIfNeed() normally.");
    	}
    }
    /**
     * Runs grant sequence, clean history, add record, in that order, and returns true only if all
     * three finish. Invalid input or an invalidated session returns false before anything changes.
     */
    public boolean addOnlineUser(String userID, HttpSession session) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func addOnlineUser,userID is " + userID);
        }

        boolean result = false;
        if (isEmptyParameters(userID, session) || !isValidateSession(session)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit func addOnlineUser");
            }
            return result;
        }
        
        try {
        	grantSequenceIfAbsent(userID,session);
        	
        	clearHistoryIfNeed(userID,session);
        	
        	addOneUser(userID,session);
            
            result = true;
        } catch(IllegalStateException ex){
        	result = false;
            EPGSysLogger.error("IllegalStateException occured in addOnlineUser,this session is already invalidated,[userID="+userID+",sessionID="+session.getId());
        }catch (Throwable t) {
            EPGSysLogger
                    .error("addOnlineUser exception " + EPGUtil.getStackTrace(t));
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func addOnlineUser,result is " + result);
        }

        return result;
    }

    /**
     * Returns null for a null session or for a session id that has no mapping.
     */
    public String getUserIDBySession(HttpSession session) {
        if (null == session) {
            return null;
        }
        return sessionIDUserIDMap.get(session.getId());
    }

    public String getUserIDBySessionId(String sessionId) {
        if (null == sessionId) {
            return null;
        }
        return sessionIDUserIDMap.get(sessionId);
    }

    /**
     * Resolves session to user to record, then reads the sequence from that record's session. It
     * returns -1 when the id is null, the user has no records, the record is absent, or reading
     * the sequence throws.
     */
    public int getUserSequenceBySessionID(String sessionID) {
    	int userSeq = -1;
    	if(EPGSysLogger.isDebug()){
    		EPGSysLogger.debug("sessionID=" + sessionID);
    	}
    	
    	if(null == sessionID){
    		if(EPGSysLogger.isDebug()){
        		EPGSysLogger.debug("input param sessionID is null,return " + userSeq + " instead.");
        	}
    		return userSeq;
    	}
    	
    	String userID = sessionIDUserIDMap.get(sessionID);
    	Map<String, OnlineUserRecord> userRecords = onlineUsersMap.get(userID);
    	
    	if(MapUtils.isEmpty(userRecords)){
    		if(EPGSysLogger.isDebug()){
        		EPGSysLogger.debug("Can't find userRecords by userID:" + userID + ",return " + userSeq + " instead.");
        	}
    		return userSeq;
    	}

		OnlineUserRecord record = userRecords.get(sessionID);
		if(record != null){
			try{
			userSeq = new UserProfile(record.getSession()).getUserseq();
			}catch(Throwable t){
				EPGSysLogger.error("Error occured while geting userSequence,detail is " + EPGUtil.getStackTrace(t));
			}
		}
		if(EPGSysLogger.isDebug()){
    		EPGSysLogger.debug("userSequence is " + userSeq);
    	}
		return userSeq;
    }
    
    public OnlineUserRecord getUserRecord(String userID){
    	return getUserRecord(userID, null);
    }
    
    /**
     * Needs both a non-empty user id and a session; the record is looked up by that session's id
     * inside the user's map.
     */
    public OnlineUserRecord getUserRecord(String userID,HttpSession session){
    	if(EPGSysLogger.isDebug()){
    		EPGSysLogger.debug("Enter getUserRecord(),userID " + userID);
    	}
    	
    	OnlineUserRecord userRecord = null;
        if (StringUtils.hasText(userID) && session != null) {
        	Map<String, OnlineUserRecord> userRecords = onlineUsersMap.get(userID);
            if (!MapUtils.isEmpty(userRecords)) {
                userRecord = userRecords.get(session.getId());  
            }
            
            if(EPGSysLogger.isDebug()){
        		EPGSysLogger.debug("Exit getUserRecord(),userRecord is " + userRecord);
        	}
            return userRecord;
        } else {
        	if(EPGSysLogger.isDebug()){
        		EPGSysLogger.debug("return null,userid or session is empty.");
        	}
            return userRecord;
        }
    }

    /**
     * Returns the stored session only when the given user has a record under that session id;
     * otherwise it returns null.
     */
    public HttpSession getSession(String userID, String sessionId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Parmas of getSession,userID:" + userID + ",sessionId:" + sessionId);
        }

        HttpSession result = null;
        Map<String , OnlineUserRecord> usrs = onlineUsersMap.get(userID);
        if(usrs != null){
        	OnlineUserRecord record = usrs.get(sessionId);
        	if(record != null){
        		result = record.getSession();
        	}
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("result of getSession is " + result);
        }

        return result;
    }

    /**
     * Clears the bit under the same lock as getCurrentUserSeq so the number can be reused, and
     * resets the profile to -1 so a second revoke does nothing. Example: revoking 0 while 1 is
     * still held makes the next grant return 0.
     */
    private void revokeSequence(String userID,HttpSession session){
    	if(EPGSysLogger.isDebug()){
    		EPGSysLogger.debug("begin to revoke user sequence, userID is " + userID);
    	}
    	
    	UserProfile profile = new UserProfile(session);
    	int seq = profile.getUserseq();
    	if(-1 != seq){
    		synchronized(userSeqSet){
    			userSeqSet.set(seq,false);
    		}
    		profile.setUserSeq(-1);
    		if(EPGSysLogger.isDebug()){
        		EPGSysLogger.debug("revoke success,sequence id is " + seq);
        	}
    	}else{
    		if(EPGSysLogger.isDebug()){
        		EPGSysLogger.debug("user's sequence is -1,no need to revoke.");
        	}
    	}
    }
    
    /**
     * The sequence is always revoked, also for a session whose record refreshUserMemInfo already
     * dropped. Both mappings are dropped only if the user has records.
     * clearMappingIfEmpty still runs when userRecord is null, because MapUtils.isEmpty treats null
     * as empty.
     */
    private void removeSessionRecord(String userId,HttpSession session){
    	Map<String , OnlineUserRecord> userRecord = onlineUsersMap.get(userId);
    	String icid = (String)session.getAttribute("AUTHICCARD");
    	revokeSequence(userId,session);
    	if (!MapUtils.isEmpty(userRecord)) {
            userRecord.remove(session.getId());
            String userID = sessionIDUserIDMap.remove(session.getId());
            if(EPGSysLogger.isDebug()){
            	EPGSysLogger.debug("remove sessonID userID mapping, userID is " + userID + ",sessionID is " + session.getId());
            }
        }
    	
    	clearMappingIfEmpty(userId, userRecord,icid);
    }
    
    /**
     * When the map is null or empty, passes the third argument to removeUserFromRepository and
     * drops the user id key from onlineUsersMap. A non-empty map leaves both untouched.
     */
    private void clearMappingIfEmpty(String userId,Map<String , OnlineUserRecord> userRecord,String icid){
    	if(MapUtils.isEmpty(userRecord)){
    		removeUserFromRepository(icid);
    		onlineUsersMap.remove(userId);
    		if(EPGSysLogger.isDebug()){
        		EPGSysLogger.debug("clear userID onlineUserRecords mapping,userID is " + userId);
        	}
    		
    	}
    }
    
    /**
     * Only the emptiness check runs here, not the liveness probe. Failures from an invalidated
     * session are caught and reported as false.
     */
    public boolean removeOnlineUser(String userId, HttpSession session) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func removeOnlineUser userId:" + userId);
        }

        boolean removeResult = false;

        if (isEmptyParameters(userId, session)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit func removeOnlineUser,removeResult is " + removeResult);
            }
            return removeResult;
        }

        try{
			removeSessionRecord(userId, session);
			String icID = (String) session.getAttribute("AUTHICCARD");
			if (StringUtils.hasText(icID)) {
				// The card mapping is removed only if it still points at this session, so a newer
				// login on the same card keeps its entry.
				String oldSessionId = cardSessionIDMap.get(icID);
				if (session.getId().equals(oldSessionId)) {
					cardSessionIDMap.remove(icID);
				}
			}	
			removeResult = true;
        }catch(Throwable ex){
       	 	//session's state is invalidated,do nothing
        	EPGSysLogger.error("removeOnlineUser failed,session already invalidated",EPGUtil.getStackTrace(ex));
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func removeOnlineUser,removeResult is " + removeResult);
        }
        return removeResult;
    }

    /**
     * Looks the entity up by the given id. If nothing is found, it builds a stub carrying only
     * that id so delEntity still receives an entity. Any failure is logged and not rethrown.
     */
    private void removeUserFromRepository(String userID) {
        try {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("begin to delete user from reposioty,userid is " + userID);
            }
            
            User user = (User)CommonUtil.getDataSource().getItem(userID, User.class);
            if(user == null ){
            	user = new User();
            	user.setUserId(userID);
            }
            CommonUtil.getDataSource().delEntity(user); 
            
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("delete user from reposioty successfully.");
            }
        } catch (Throwable e) {
            EPGSysLogger.error(userID
                    + "cannot be deleted.", EPGUtil.getStackTrace(e));
            
        } 
    }

    /**
     * 获取用户登录时间，并重新设置.
     * 
     */
    public boolean reSetUserTime(HttpSession session) {
        boolean result = false;
        // With no users online there is nothing to refresh, so it returns false without touching
        // the session.
        if (null == session || onlineUsersMap.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("session is null or no onlineUsers ,result of reSetUserTime is "
                                + result);
            }
            return result;
        }
        String userID = null;
        try {
            // On an invalidated session this throws IllegalStateException, handled by the first
            // catch below.
            userID = (String) session.getAttribute("USERID");
            if (null == userID) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger
                            .debug("Can't get userid from session,result of reSetUserTime is "
                                    + result);
                }
                return result;
            }

            //获取用户记录
            OnlineUserRecord userRecord = getUserRecord(userID, session);
            if (null == userRecord) {
            	// A missing record is re-added through the full addOnlineUser path, for example
            	// after refreshUserMemInfo dropped it as expired, and that call's result is
            	// returned.
            	result = addOnlineUser(userID, session);
            	if(EPGSysLogger.isDebug()){
            		EPGSysLogger.debug("Can't get userRecord by session and userid,add this record,result is "+result);
            	}
            	
            	return result;
            }
            
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("reset useRecordTime to current time.");
            }
            // Moving the time forward moves the next-heartbeat deadline that refreshUserMemInfo
            // checks.
            userRecord.setUserTime(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
            

            return true;
        } catch (IllegalStateException ise) {
        	if (null == userID) {
        		userID = getUserIDBySession(session);
        	}
        	result = removeOnlineUser(userID, session);
        	if (!result && null != userID) {
        		Map<String, OnlineUserRecord> staleRecords = onlineUsersMap.get(userID);
        		if (null != staleRecords) {
        			staleRecords.remove(session.getId());
        			clearUsersMapIfNeed(userID, staleRecords);
        		}
        		sessionIDUserIDMap.remove(session.getId());
        	}
        	if (EPGSysLogger.isError()) {
        		EPGSysLogger.error("sesison is already invalidated,remove this record,result is " + result);
            }
        	return result;
        } catch (Exception universalE) {
            EPGSysLogger
                    .error("Catch exception while reset userSession, Message: "
                            + universalE.toString());
            return false;
        }
    }
    
    /**
     * Version type 2 means the record sends no heartbeat, so its time is never checked and it is
     * never expired by refreshUserMemInfo.
     */
    private boolean isHaveHeartBeat(OnlineUserRecord record){
    	if(2 == record.getVersionType()){
			return false;
		}else{
			return true;
		}
    }
    
    
    /**
     * A record is expired when the next heartbeat time could not be computed (null) or the current
     * time is strictly later. Equal strings compare to 0 and do not count as expired.
     */
    private boolean isHeartBeatTimeExpired(OnlineUserRecord record){
    	boolean result = false;
    	
    	if(! isHaveHeartBeat(record)){
			result = false;
			return result;
		}
    	
    	String lastHeartBeatTime =  record.getUserTime();
		String nextHeartBeatTime = getNextHeartBeatTime(lastHeartBeatTime,record);
		String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
		//clear this session while next heartbeatTime is empty
		if( nextHeartBeatTime == null || currentTime.compareTo(nextHeartBeatTime) > 0 ){
			result = true;
		}
    	return result;
    }
    
    /**
     * Removes while iterating entrySet; the inner maps are ConcurrentHashMaps, whose weakly
     * consistent iterators do not throw ConcurrentModificationException. The reverse mapping is
     * dropped together with each record.
     */
    private void clearHeartBeatTimeExipiredRecord(Map<String,OnlineUserRecord> records){
    	if(records != null && !records.isEmpty()){
    		Iterator<Map.Entry<String, OnlineUserRecord>> itr = records.entrySet().iterator();
        
    		while(itr.hasNext()){
    			Map.Entry<String, OnlineUserRecord> entry = itr.next();
    			OnlineUserRecord record = entry.getValue();
    		
    			if(isHeartBeatTimeExpired(record)){
    				String sessionID = entry.getKey();
    				if (EPGSysLogger.isDebug()) {
    					EPGSysLogger
                        .debug("remove this record from onlineUserRecords,sessionID is " + sessionID+", record is "+record);
    				}
    				records.remove(sessionID);
    				sessionIDUserIDMap.remove(sessionID);
    			}
    		}
    	}else{
    		if(EPGSysLogger.isDebug()){
    			EPGSysLogger.debug("this onlineUserRecord is empty,no need to clear heartbeat-time-expiried record");
    		}
    	}
    }
    
    /**
     * The records map must be non-null here. The user key is dropped only once its map is empty.
     */
    private void clearUsersMapIfNeed(String userID,Map<String,OnlineUserRecord> records){
    	if(records.isEmpty()){
    		if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                    .debug("there're no onlineRecords for this user["+userID+",remove it from onlineUsersMap" );
            }
    		onlineUsersMap.remove(userID);
    	}
    }
    
    /**
     * Each user's expired records are cleared before the emptiness check, so a user whose last
     * session just expired is removed in the same pass.
     */
    public void refreshUserMemInfo() {
    	Set<Map.Entry<String, Map<String,OnlineUserRecord>>> entrySet = onlineUsersMap.entrySet();
    	Iterator<Map.Entry<String, Map<String,OnlineUserRecord>>> itr = entrySet.iterator();
    	try{
	    	// Any throwable is caught outside the loop, so one failure ends this pass and the
	    	// remaining users wait for the next call.
	    	while (itr.hasNext()) {
	    		Map.Entry<String, Map<String, OnlineUserRecord>> entry = itr.next();
	            String userID = entry.getKey();
	            Map<String,OnlineUserRecord> records = entry.getValue();
	            //clear record if next heartbeat time less than current time
	            clearHeartBeatTimeExipiredRecord(records);
	            //remove map if this userID have not any sessions
	            clearUsersMapIfNeed(userID,records);
	    	}
    	}catch(Throwable t){
    		//forbid propagating exception to task
    		EPGSysLogger.error("error occured in refreshUserMemInfo,error message is " + EPGUtil.getStackTrace(t));
    	}
    }
 
    
    /**
     * Delegates to HeartBeatTimeCalculator with a profile built from the record's own session. Any
     * exception, such as one from an invalidated session, yields null, which
     * isHeartBeatTimeExpired treats as expired.
     */
    private String getNextHeartBeatTime(String lastHeartBeatTime,OnlineUserRecord record) {
        String nextUserTime = null;
        try {
            HttpSession curSession = record.getSession();
            UserProfile userProfile = new UserProfile(curSession);
            nextUserTime = HeartBeatTimeCalculator.getInstances().getNextHeartBeatenTime(lastHeartBeatTime, userProfile);
        } catch (Exception e) {
            EPGSysLogger.error(com.huawei.xtvmw.commons.util.StringUtil
                    .getStackTrace(e));
        }

        return nextUserTime;
    }

    /**
     * Counts sessions, not users: one user with two sessions counts as 2.
     */
    public String getOnLineUserNum() {
    	int onLineUserNum = sessionIDUserIDMap.size();
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("result of getOnLineUserNum is " + onLineUserNum);
		}
    	return String.valueOf(onLineUserNum);
    }

    /**
     * Returns false for an empty user id or session id, or when the user has no records map.
     */
    public boolean contains(String userId, String sessionId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter contains,userId is " + userId
                    + ",sessionId is " + sessionId);
        }

        boolean result = false;
        if (!StringUtils.hasText(userId) || !StringUtils.hasText(sessionId)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("userId or sessionId is Emtpy");
                EPGSysLogger.debug("Exit contains,result is " + result);
            }
            return result;
        }
        
        Map<String , OnlineUserRecord> usrs = onlineUsersMap.get(userId);
        if(usrs != null){
        	result = usrs.containsKey(sessionId);
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit contains,result is " + result);
        }
        return result;
    }
    
    /**
	 * 获取onlineusersmap当中的userIDlist;
	 * 
	 * @return List<String> ：userIDlist;
	 */
	public List getUserIDList() {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter func getUserIDList");
		}
		String userIDKey = null;
		List userIDList = new ArrayList();
		Iterator iterKey = onlineUsersMap.keySet().iterator();

		try {
			while (iterKey.hasNext()) {
				userIDKey = (String) iterKey.next();
				userIDList.add(userIDKey);
			}
		} catch (Exception e) {
			EPGSysLogger.error("Catch Exception while deal with sessions, Message:" + e.toString());
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit func getUserIDList");
		}
		return userIDList;
	}


	/**
	 * 
	 * 通过判断在线用户的loginOccasion，acsIP，acsPort是否符合当前ACS规则值，来判断在线用户中的UE类型<br/>
	 * <br/>。
	 * 
	 * @return String 被纳管UE 数目
	 */
	public String getOnLinePassUserNum() {
		// 在线用户数据副本
		Map<String, Map<String,OnlineUserRecord>> passUserCountMap = new ConcurrentHashMap<String, Map<String,OnlineUserRecord>>();
		passUserCountMap.putAll(onlineUsersMap);
		Iterator<Map.Entry<String, Map<String,OnlineUserRecord>>> iterator = passUserCountMap.entrySet()
				.iterator();
		OnlineUserRecord onlineUserRecord = null;
		HttpSession session = null;
		// Overwritten from each session before its first use.
		String loginOccasion = "1";
		String acsIP = null;
		String acsPort = null;
		int passUserNum = 0;
		Map<String, OnlineUserRecord> onlineUserRecords = null;
		while (iterator.hasNext()) {
			Map.Entry<String, Map<String,OnlineUserRecord>> entry = iterator.next();
			onlineUserRecords = entry.getValue();
			if(null != onlineUserRecords && !onlineUserRecords.isEmpty()){
				// 判断是否符合被纳管方式，若符合被纳管方式，则循环数加1.
				try {
					Iterator<Map.Entry<String, OnlineUserRecord>> itr = onlineUserRecords.entrySet().iterator();
					while(itr.hasNext()){
						Map.Entry<String, OnlineUserRecord> ent = itr.next();
						onlineUserRecord = ent.getValue();
						session = onlineUserRecord.getSession();
						loginOccasion = (String) session.getAttribute("LOGINOCCASION");
						acsIP = (String) session.getAttribute("ACSIP");
						acsPort = (String) session.getAttribute("ACSPORT");
						if (EPGControlParam.isRefuseState(loginOccasion, acsIP,
								acsPort)){
							passUserNum++;
						}
					}
					} catch (Exception ex) {
						EPGSysLogger.error("userId = "+entry.getKey()+EPGUtil.getStackTrace(ex));
					}
				}else{
					if (EPGSysLogger.isDebug()) {
						EPGSysLogger.debug(" onlineUserRecord is null.");
					}
				}
			}
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("result of getOnLinePassUserNum is " + passUserNum);
				}
			return String.valueOf(passUserNum);
		}

	/**
	 * Scans upward from 0 under the set's lock and claims the lowest clear bit. Example: with bits
	 * 0 and 1 set and 2 clear, it returns 2. If all bits below maxUserSeq are taken, it logs fatal
	 * and returns maxUserSeq without marking any bit.
	 */
	private int getCurrentUserSeq(){
		int seq = -1;
		
		synchronized(userSeqSet){
			while(++seq < maxUserSeq){
				if(!userSeqSet.get(seq)){
					userSeqSet.set(seq);
					return seq;
				}
			}
		}
		
		EPGSysLogger.fatal("No available sequence,maxUserSeq is " + maxUserSeq);
		
		return maxUserSeq;
	}
	/**
	 * Returns the live set; callers that touch it should lock on it as this class does.
	 */
	public BitSet getUserSeqSet() {
		return userSeqSet;
	}

	/**
	 * Returns the live outer map, not a copy.
	 */
	public Map getOnlineUserTable(){
		return onlineUsersMap;
	}
	
	public Map getSessionUseridTable(){
		return sessionIDUserIDMap;
	}
	
	/**
	 * One entry per mapped session, separated by "<br>" for display in HTML, with each sequence
	 * looked up through getUserSequenceBySessionID.
	 */
	public String showAllUsersSequence(){
		StringBuffer bf = new StringBuffer();
		bf.append("allUsersSequence:");
		if(!MapUtils.isEmpty(sessionIDUserIDMap)){
			Iterator<Map.Entry<String, String>> itr = sessionIDUserIDMap.entrySet().iterator();
			while(itr.hasNext()){
				Map.Entry<String, String> entry = itr.next();
				String sessionID = entry.getKey();
				String userID = entry.getValue();
				int userSeq = getUserSequenceBySessionID(sessionID);
				bf.append("sessionID:").append(sessionID).append(",userID:").append(userID).append(",userSeq:").append(userSeq).append("<br>");
			}
		}
		return bf.toString();
	}
	
	/**
	 * Plain getter for a value that nothing else in this class reads.
	 */
	@Deprecated
	public int getCurrentBizDomain() {
		return currentBizDomain;
	}

	/**
	 * Plain setter; nothing else in this class uses the stored value.
	 */
	@Deprecated
	public void setCurrentBizDomain(int currentBizDomain) {
		this.currentBizDomain = currentBizDomain;
	}
	
}
