/*
 * Caches multi-screen user profiles in two maps, one keyed by the id passed to getUserProfile and
 * one keyed by a mobile number or terminal user id, with one profile object often held in both.
 * Each get...Service method resolves a profile through one of the two lookups, returns null when
 * checkMultiUser rejects it, and otherwise wraps it in a new service object. Profiles are built
 * lazily on first lookup and filled through AccountService queries. A profile gets the account id
 * "-1" when no mobile-side user is found, and every service getter then returns null for it.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter.mtv;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.bean.TerminalInfo;
import com.huawei.iptvmw.epg.multiscreen.service.AccountService;
import com.huawei.iptvmw.epg.multiscreen.service.BookmarkService;
import com.huawei.iptvmw.epg.multiscreen.service.FavoriteService;
import com.huawei.iptvmw.epg.multiscreen.service.FriendPresentService;
import com.huawei.iptvmw.epg.multiscreen.service.FriendRecommendService;
import com.huawei.iptvmw.epg.multiscreen.service.ShiftBookmarkService;
import com.huawei.iptvmw.epg.multiscreen.service.TimedReminderService;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.axis.utils.StringUtils;

public class MultiScreenService
{
    /**
     * 存储UIUID和UserProfile的映射
     */
    private ConcurrentHashMap<String, UserProfile> mtvUsers = new ConcurrentHashMap<String, UserProfile>();
    
    /**
     * Profiles keyed by mobile number or terminal user id; getUserProfile also registers here the
     * profile it built, under the user id of the first biz domain "1" terminal it finds.
     */
    private ConcurrentHashMap<String, UserProfile> mobileUsers = new ConcurrentHashMap<String, UserProfile>();
    
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this one object.
     */
    private static MultiScreenService instance = new MultiScreenService();
    
    public static MultiScreenService getInstance()
    {
        return instance;
    }

    /**
     * Accepts a profile unless its account id is the "-1" marker set when no mobile user was
     * found, or the "00000000000" value, which is logged as an invalid account. Any other id,
     * including null, passes.
     */
    public boolean checkMultiUser(UserProfile userProfile) {
		MultiScreenInfo info = userProfile.getAccountInfo();
		if("-1".equals(info.getAccountId())) {
			return false;
		}
		
		if("00000000000".equals(info.getAccountId())) {
	          if(EPGSysLogger.isDebug())
	                {
	                    EPGSysLogger.debug("multiscreen account is invalid.");
	                }
			return false;
		}

		
		return true;
	}

	/**
	 * This getter and those below build a new service around the cached profile on every call;
	 * callers must handle the null returned when checkMultiUser rejects the profile.
	 */
	public AccountService getAccountService(String uiuid)
    {
        UserProfile userProfile = getUserProfile(uiuid);
        
		if(!checkMultiUser(userProfile)) {
			return null;
		}
        
        AccountService accountService = new AccountService(userProfile);
        return accountService;
    }
    
    public BookmarkService getBookmarkService(String uiuid)
    {
        UserProfile userProfile = getUserProfile(uiuid);
        
		if(!checkMultiUser(userProfile)) {
			return null;
		}
        BookmarkService accountService = new BookmarkService(userProfile);
        return accountService;
    }
    
    public FavoriteService getFavoriteService(String uiuid)
    {
        UserProfile userProfile = getUserProfile(uiuid);
        
		if(!checkMultiUser(userProfile)) {
			return null;
		}
        FavoriteService accountService = new FavoriteService(userProfile);
        return accountService;
    }
    
    public TimedReminderService getTimedReminderService(String uiuid)
    {
        UserProfile userProfile = getUserProfile(uiuid);
        
		if(!checkMultiUser(userProfile)) {
			return null;
		}

        TimedReminderService accountService = new TimedReminderService(userProfile);
        return accountService;
    }
    
    public FriendRecommendService getFriendRecommendService(String uiuid)
    {
        UserProfile userProfile = getUserProfile(uiuid);
        
			
		if(!checkMultiUser(userProfile)) {
			return null;
		}
        FriendRecommendService accountService = new FriendRecommendService(userProfile);
        return accountService;
    }
    
    public FriendPresentService getFriendPresentService(String uiuid)
    {
        UserProfile userProfile = getUserProfile(uiuid);
        
			
		if(!checkMultiUser(userProfile)) {
			return null;
		}

        FriendPresentService accountService = new FriendPresentService(userProfile);
        return accountService;
    }
    
    public ShiftBookmarkService getShiftBookmarkService(String uiuid)
    {
        UserProfile userProfile = getUserProfile(uiuid);
        
  			
		if(!checkMultiUser(userProfile)) {
			return null;
		}

        ShiftBookmarkService accountService = new ShiftBookmarkService(userProfile);
        return accountService;
    }
    
    /**
     * The FromMobileNbr getters mirror the ones above but resolve the profile by phone number,
     * which may first query the account and fill in its details.
     */
    public AccountService getAccountServiceFromMobileNbr(String phoneNumer)
    {
        UserProfile userProfile = getUserProfileFromMobileNbr(phoneNumer);
        
			
		if(!checkMultiUser(userProfile)) {
			return null;
		}
        AccountService accountService = new AccountService(userProfile);
        return accountService;
    }
    
    public BookmarkService getBookmarkServiceFromMobileNbr(String phoneNumer)
    {
        UserProfile userProfile = getUserProfileFromMobileNbr(phoneNumer);
        
			
		if(!checkMultiUser(userProfile)) {
			return null;
		}
        BookmarkService accountService = new BookmarkService(userProfile);
        return accountService;
    }
    
    public FavoriteService getFavoriteServiceFromMobileNbr(String phoneNumer)
    {
        UserProfile userProfile = getUserProfileFromMobileNbr(phoneNumer);
        
			
		if(!checkMultiUser(userProfile)) {
			return null;
		}
        FavoriteService accountService = new FavoriteService(userProfile);
        return accountService;
    }
    
    public TimedReminderService getTimedReminderServiceFromMobileNbr(String phoneNumer)
    {
        UserProfile userProfile = getUserProfileFromMobileNbr(phoneNumer);
        
			
		if(!checkMultiUser(userProfile)) {
			return null;
		}

        TimedReminderService accountService = new TimedReminderService(userProfile);
        return accountService;
    }
    
    public FriendRecommendService getFriendRecommendServiceFromMobileNbr(String phoneNumer)
    {
        UserProfile userProfile = getUserProfileFromMobileNbr(phoneNumer);
        
			
		if(!checkMultiUser(userProfile)) {
			return null;
		}
        FriendRecommendService accountService = new FriendRecommendService(userProfile);
        return accountService;
    }
    
    public FriendPresentService getFriendPresentServiceFromMobileNbr(String phoneNumer)
    {
        UserProfile userProfile = getUserProfileFromMobileNbr(phoneNumer);

		if(!checkMultiUser(userProfile)) {
			return null;
		}

        FriendPresentService accountService = new FriendPresentService(userProfile);
        return accountService;
    }
    public ShiftBookmarkService getShiftBookmarkServiceFromMobileNbr(String phoneNumer)
    {
        UserProfile userProfile = getUserProfileFromMobileNbr(phoneNumer);
        
			
		if(!checkMultiUser(userProfile)) {
			return null;
		}

        ShiftBookmarkService accountService = new ShiftBookmarkService(userProfile);
        return accountService;
    }
    /**
     * Synchronized on the shared instance, like getUserProfile, so the two lookups never build or
     * refill profiles at the same time.
     */
    public synchronized UserProfile getUserProfileFromMobileNbr(String phoneNumer)
    {
        UserProfile userProfile = mobileUsers.get(phoneNumer);
        if (userProfile == null)
        {
            // A new profile uses the phone number as both user id and user sn, and is cached
            // before any account lookup, so later calls reuse it even if the lookup finds nothing.
            userProfile = new MTVUserProfile();
            userProfile.setAccountInfo(new MultiScreenInfo());
            userProfile.setUser(new User());
            userProfile.getUser().setUserId(phoneNumer);
            userProfile.getUser().setUsersn(phoneNumer);
            userProfile.getUser().setBizDomain("1");
            mobileUsers.put(phoneNumer,userProfile);
            
        }
		// Only profiles holding the "-1" marker are looked up again by phone number; any other
		// account id is returned as cached.
		if("-1".equals(userProfile.getAccountInfo().getAccountId())) {
			AccountService accountService = new AccountService(userProfile);
			Map<String,String> map = accountService.querySanpingAccount(phoneNumer);
			// An empty result leaves the "-1" marker in place, so checkMultiUser keeps rejecting
			// the profile and the next call queries again.
			if(!map.isEmpty()) {
				MultiScreenInfo acc = userProfile.getAccountInfo();
				acc.setAccountId(map.get("ACCOUNTID"));
				acc.setApplyTime(map.get("APPLYTIME"));
				acc.setHeadpic(map.get("HEADPIC"));
				// ADDEDCONFIRM must hold an integer string; Integer.parseInt throws
				// NumberFormatException otherwise.
				acc.setIsNotify(Integer.parseInt(map.get("ADDEDCONFIRM")));
				acc.setNickName(map.get("NICKNAME"));
				
			    // Registering under the found account id lets getUserProfile return this same
			    // profile instead of building a second one.
			    mtvUsers.put(acc.getAccountId(), userProfile);

			}
			// Runs whether or not the query matched, with the account id the profile now holds,
			// which is still "-1" when nothing was found.
			accountService.queryTerminalInfobyAccount(userProfile.getAccountInfo().getAccountId());
		}
        return userProfile;
    }

    /**
     * 获取用户信息
     * @param uiuid   UIUID或者USERID
     * @return UserProfile
     */
    public synchronized UserProfile getUserProfile(String uiuid)
    {
        // A cache hit returns the profile untouched, even when it holds the "-1" marker; only the
        // mobile-number path retries those.
        UserProfile userProfile = mtvUsers.get(uiuid);
        if (null == userProfile)
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Enter [getUserProfile] userProfile = null ");
            }    
            userProfile = new MTVUserProfile();
            
            MultiScreenInfo mi = new MultiScreenInfo();
            userProfile.setAccountInfo(mi);
            
            userProfile.setUser(new User());
            userProfile.getUser().setBizDomain("1");
            initAcsProperty(userProfile);

            // Cached before the terminal query, so the profile stays stored even when no mobile
            // user is found.
            mtvUsers.put(uiuid,userProfile);
            
            //处理userid
            userProfile.getAccountInfo().setAccountId(uiuid);
            // The id passed in has just been stored as the account id, and the terminal query runs
            // with that same id.
            AccountService accountService = new AccountService(userProfile);
            accountService.queryTerminalInfobyAccount(uiuid);
            Set<TerminalInfo> ts = userProfile.getAccountInfo().getTerminalSet();
            Iterator<TerminalInfo> itr = ts.iterator();
            // Takes the first biz domain "1" terminal in the set's iteration order; its user id
            // becomes both user id and user sn, and the profile is also cached under it in
            // mobileUsers. Example: terminals in domains "0" and "1", the latter with user id u1,
            // give a profile reachable both by uiuid and by u1.
            while(itr.hasNext()) {
            	TerminalInfo tf = itr.next();
            	if("1".equals(tf.getBizDomain())) {
            		userProfile.getUser().setUserId(tf.getUserid());
            		userProfile.getUser().setUsersn(tf.getUserid());
            		mobileUsers.put(tf.getUserid(), userProfile);
            		break;
            	}
            }
            
            // With no such terminal the user id stays empty (null or ""), so the account id
            // becomes "-1", checkMultiUser rejects the profile, and it stays cached in that state.
            if(StringUtils.isEmpty(userProfile.getUserId())) {
                userProfile.getAccountInfo().setAccountId("-1");
            }
            return userProfile;
        }
        else
        {
            return userProfile;
        }
    }
    
    private void initAcsProperty(UserProfile userProfile)
    {
        String acsurl = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
        int indexOf = acsurl.indexOf("/", "http://".length() + 1);
        String substring = acsurl.substring("http://".length(), indexOf);
        if(EPGSysLogger.isDebug())
            EPGSysLogger.debug("set acsinfo:" + substring);
        String[] acsinfo = substring.split(":");
        userProfile.setACSIP(acsinfo[0]);
        userProfile.setACSPort(acsinfo[1]);
    }
}
