/*
 * Manages a user's favorites (VOD, channel and category) for one request or session. For an
 * account where userInfo.isItvAccount() is true, the add and delete calls go to a new ItvService
 * built from the profile's request. For other accounts they use the "one-screen" path, which works
 * from the favorite list cached in the UserProfile. That path delegates to FavoriteImplUtil when
 * EPGControlParam.getMemStatus() is 1 and to the shared FavoriteImplHelp otherwise. Queries,
 * counts and limits use the cached list and FavoriteImplHelp whatever the account type, and most
 * methods return false or an empty list without calling a backend when the cached list is empty.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.bean.ItvService;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.Favorite;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.FavoriteType;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.util.CollectionUtils;

/**
 * One instance is bound to a single user through userInfo, and every public call reads that
 * profile's cached favorite list before choosing a backend.
 */
public class FavoriteImpl implements Favorite{
	
	/**
	 * Used only for the trace output in getList and isFavorited, keyed by the user id; everything
	 * else logs through EPGSysLogger.
	 */
	private final TraceLogger traceLogger =TraceLogger.getLogger();
	
	/**
	 * userinfo for the implement class.
	 */
	private UserProfile userInfo;
	
	/**
	 * Singleton shared by all instances; it keeps no per-user state, so each call passes userInfo
	 * explicitly.
	 */
	private FavoriteImplHelp help;
	
	
	/**.
	 * @param request HttpServletRequest
	 */
	public FavoriteImpl(HttpServletRequest request){
		// The ITV branches later build ItvService from userInfo.getRequest(), so this constructor
		// ties them to the current request.
		this.userInfo = new UserProfile(request);
		this.help = FavoriteImplHelp.getInstance();
	}
	
	
	/**.
	 * @param session HttpSession
	 */
	public FavoriteImpl(HttpSession session){
		this.userInfo = new UserProfile(session);
		this.help = FavoriteImplHelp.getInstance();
		
	}
	
	/** search contentId in the user's favorite-list.
	 *  and if found, delete it first, then add it. 
	 * @param contentId String
	 * @param contentType String
	 * @param type FavoriteType
	 * @return boolean
	 */
	public boolean addItemOneScreen(String contentId,
			String contentType,FavoriteType type) {
		
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func[FavoriteImpl.addItemOneScreen]");
			EPGSysLogger.debug("Parameters:contentId="+contentId
						          +",contentType="+contentType);
		}
		boolean result = false;
		
		// decide if the contentId is in the favorite list.
		if(!delSameItem(contentId,contentType,type)){
			// if contentId is in the favorite list, and it was not deleted successfully,return false directly.
			return false;
		}
		
		// With memory status 1, FavoriteImplUtil performs the add and its result is returned
		// directly, so the exit debug line below is not written on this path.
		if(EPGControlParam.getMemStatus() == 1){
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("EPG is in business,or Itv is in businessPass, addFavorite will go through.");
			}
			return FavoriteImplUtil.getInstance().addItem(type, contentId, contentType, userInfo);
		}
		// FavoriteImplHelp checks the content, the limit and the backend result, and only adds to
		// the cached list on success.
		result = help.addItem(type,contentId, contentType, userInfo);
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit Func[FavoriteImpl.addItemOneScreen],return="+result);
		}
		return result;
		
	}
	
	/** 
	 * search the same item in the favorite-list and delete.
	 * and return if the pre-delete operation success or not.    
	 * @param contentId String 
	 * @param contentType String
	 * @param type  FavoriteType
	 * @return boolean
	 */
	
	private boolean delSameItem(String contentId,String contentType,FavoriteType type){
		// Collects every cached entry whose contentId and contentType both match, then removes
		// them in one call so that the add that follows does not create a duplicate.
		boolean result = false;
		List<FavoriteItem> delList = new ArrayList<FavoriteItem>();
		List<FavoriteItem> list = userInfo.getFavorite();
		Iterator<FavoriteItem> item = list.iterator();
		while(item.hasNext()){
			FavoriteItem favourite = item.next();
			// equals is called on the stored values, so a null contentId or contentType argument
			// matches nothing rather than throwing.
			if(favourite.getContentId().equals(contentId)
					&& favourite.getContentType().equals(contentType)){
				delList.add(favourite);
			}
				
		}
		// If there are matches, they are deleted with the same FavoriteType as the coming add; a
		// failed delete makes the whole add fail. If nothing matches, the result is true, so the
		// add proceeds. For example, re-adding (id A, type "0") when A is cached deletes A first,
		// then adds it again.
		if(!delList.isEmpty()){
			result = this.deleteItemsOneScreen(delList,type);
		}else{
			result = true;
		}
		return result;
	}
	
	/**.
	 * addItem
	 * @param contentId String
	 * @param contentType String
	 * @return boolean
	 */
	@Override
	public boolean addItem(String contentId, String contentType) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func[FavoriteImpl.addItem]");
			EPGSysLogger.debug("Parameters:contentId="+contentId
						          +",contentType="+contentType);
		}
		// Both branches overwrite this value, so the initial true is never returned.
		boolean result = true;
		// decide if user's account is a IPTV-Service user.
		if(userInfo.isItvAccount()){
			
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("This user is itvAccount,change to itvService's favorite operation.");
			}
			// handle favoriteItem object by itvService.
			ItvService itv = new ItvService(userInfo.getRequest());
			result = itv.addFavorite(contentId, contentType);
			
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Exit Func[FavoriteImpl.addItem],return="+result);
			}
			
		}else{
			
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("This user isn't itvAccount,only take the one-screen operation.");
			}
			// add this item to favorite list
			result = addItemOneScreen(contentId,contentType,FavoriteType.VOD);
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Exit Func[FavoriteImpl.addItemOneScreen],return="+result);
			}
				
		}
		return result;
		}
	
	/**.
	 * @return boolean
	 */
	public boolean clearAllOneScreen(){
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func clearAllOneScreen favorite");
		}
		boolean result = false;
		List<FavoriteItem> favoriteList = userInfo.getFavorite();
		// An empty cached list counts as already cleared and returns true without a backend call.
		if(!CollectionUtils.isEmpty(favoriteList)){
			//LOCALMEM
			if(EPGControlParam.getMemStatus() == 1){
				return FavoriteImplUtil.getInstance().clearAll(userInfo);
			}
			//LOCALMEM
			result = help.clearAll(userInfo);
		}else{
			
			result = true;
		}
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func clearAllOneScreen favorite result is "+result);
		}
		return result;
		
	}
	
	
	/**.
	 * @return boolean
	 */
	@Override
	public boolean clearAll() {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func clearAll favorite");
		}
		boolean result = false;
		if(userInfo.isItvAccount()){
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("This user is itvAccount,change to itvService's favorite operation.");
			}
			ItvService itv = new ItvService(userInfo.getRequest());
			result = itv.clearAllFavorites();
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Enter Func clearAll favorite,result is "+result);
			}
			
		}else{
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("This user isn't itvAccount,only take the one-screen operation.");
			}
			
			// A non-ITV clear goes through clearAllOneScreen, so it gets the empty-list shortcut
			// and the memory-status routing there.
			result = this.clearAllOneScreen();
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Enter Func clearAll favorite, result is "+result);
			}
		}
		return result;
	}
	
	
	/**.
	 * @param deleteLists List<FavoriteItem>
	 * @param type FavoriteType
	 * @return boolean
	 */
	public boolean deleteItemsOneScreen(List<FavoriteItem> deleteLists, FavoriteType type) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func [FavoriteImpl.deleteItemsOneScreen]");
		}
		boolean result = false;
		
		//get the user's favorite-list for search
		List<FavoriteItem> favoriteList = userInfo.getFavorite();
		// With an empty cached list the result stays false: nothing is sent to a backend and no
		// deletion is reported.
		if(!CollectionUtils.isEmpty(favoriteList)){
			//LOCALMEM
			if(EPGControlParam.getMemStatus() == 1){
				if(EPGSysLogger.isDebug()){
					EPGSysLogger.debug("EPG is in business,or Itv is in businessPass, deleteItems will go through.");
				}
				return FavoriteImplUtil.getInstance().deleteItems(type, deleteLists, userInfo);
			}
			//LOCALMEM
			result = help.deleteItems(type,deleteLists, userInfo);
		}
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit Func[FavoriteImplHelp.deleteItemsOneScreen],result="+result);
		}
		return result;	
	}
	
	/**.
	 * @param deleteLists List<FavoriteItem>
	 * @return boolean
	 */
	@Override
	public boolean deleteItems(List<FavoriteItem> deleteLists) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func [FavoriteImpl.deleteItems]");
		}
		boolean result = true;
		
		//get the user's favorite-list for search.
		List<FavoriteItem> favoriteList = userInfo.getFavorite();
		
		// This check comes before the account check, so even an ITV account gets false when the
		// local cache is empty, and no ItvService call is made.
		if(CollectionUtils.isEmpty(deleteLists) || CollectionUtils.isEmpty(favoriteList)){
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Exit Func[FavoriteImpl.deleteItems],input param deleteLists is empty,result is false!");
			}
			result = false;
		}else if(userInfo.isItvAccount()){
			
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("This user is itvAccount,change to itvService's favorite operation.");
			}
			// handle favoriteItem object by itvService.
			ItvService itv = new ItvService(userInfo.getRequest());
			// Items are deleted one at a time. The loop stops at the first false, so items already
			// deleted stay deleted, and the result is that of the last call made.
			Iterator<FavoriteItem> item = deleteLists.iterator();
			while(item.hasNext()){
				FavoriteItem favourite = item.next();
				result = itv.deleteFavorites(favourite.getContentId(), favourite.getContentType());
                if (!result){
                    break;
                }
			}
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Exit Func[FavoriteImpl.deleteItems],result="+result);
			}
			
		}else{
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("This user isn't itvAccount,only take the one-screen operation.");
			}
			// Like addItem, the generic delete uses the VOD type on the one-screen path.
			result = this.deleteItemsOneScreen(deleteLists,FavoriteType.VOD);
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Exit Func[FavoriteImpl.deleteItems],result="+result);
			}
		}
		return result;
	}
	/**.
	 * @return int
	 */
	@Override
	public int getLimit() {
		// The limit always comes from FavoriteImplHelp, even when memory status routes other
		// operations to FavoriteImplUtil.
		return this.help.getLimit();
	}
	
	

	/**.
	 * @return List<FavoriteItem>
	 */
	@Override
	public List<FavoriteItem> getList() {
		// Trace output is built only when tracing is on, which avoids the string concatenation
		// otherwise.
		if(traceLogger.isTraceEnable()){
			StringBuffer sb =new StringBuffer();
			sb.append("Enter Func [FavoriteImpl.getList()],Parameters:");
			sb.append("userIP=").append(userInfo.getStbIp());
			traceLogger.trace(this.userInfo.getUserId(),sb.toString());
		}
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func [FavoriteImpl.getList]");
		}
		List<FavoriteItem> resultList = new ArrayList<FavoriteItem>();
		List<FavoriteItem> favoriteList = userInfo.getFavorite();
		if(!CollectionUtils.isEmpty(favoriteList)){
			// Passes null as the item argument, whereas FavoriteImplHelp.deleteItems passes the
			// items to be deleted in that position.
			resultList = help.getList(FavoriteType.VOD, null, userInfo);
		}
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit Func [FavoriteImpl.getList]");
		}
		
		if(traceLogger.isTraceEnable()){
			StringBuffer sb =new StringBuffer();
			sb.append("Exit Func [FavoriteImpl.getList()],Result:");
			sb.append("resultList=").append(resultList);
			traceLogger.trace(this.userInfo.getUserId(),sb.toString());
		}
		
		return resultList;
	}
	
	
	/**.
	 * @param contentType String
	 * @return List<FavoriteItem>
	 */
	@Override
	public List<FavoriteItem> getList(String contentType){
	    
		List<FavoriteItem> resultList = new ArrayList<FavoriteItem>();
		
		//get the user's favorite-list for search.
		List<FavoriteItem> favoriteList = userInfo.getFavorite();
		if(!CollectionUtils.isEmpty(favoriteList)){
			// The FavoriteType is resolved from the content-type string only when there is a
			// cached list to search.
			FavoriteType type = FavoriteType.getType(contentType);
			resultList = help.getList(type,null,userInfo);
		}
		
		return resultList;	
	}
	
	
	/**.
	 * @param contentId String
	 * @param contentType String
	 * @return boolean
	 */
	@Override
	public boolean isFavorited(String contentId,String contentType) {
		if(traceLogger.isTraceEnable()){
		traceLogger.trace(
				this.userInfo.getUserId(),"Enter func [FavoriteImpl.isFavorited]" +
						"contentId=" + contentId + ",contentType=" + contentType);}
		boolean isFavorited = false;
		//get the user's favorite-list for search.
		List<FavoriteItem> favoriteList = userInfo.getFavorite();
		if(traceLogger.isTraceEnable()){
		traceLogger.trace(this.userInfo.getUserId(), "favoriteList=" + EPGUtil.toString(favoriteList));}
		if(!CollectionUtils.isEmpty(favoriteList)){
			//LOCALMEM
			if(EPGControlParam.getMemStatus() == 1){
				return FavoriteImplUtil.getInstance().isFavorited(contentId, contentType, userInfo);
			}
			//LOCALMEM
			isFavorited = help.isFavorited(contentId, contentType,userInfo);
		}
		if(traceLogger.isTraceEnable()){
		traceLogger.trace(this.userInfo.getUserId(), "Exit func [FavoriteImpl.isFavorited]" +
				" return isFavorited=" + isFavorited);}
		return isFavorited;
	}
	
	
	
	/**.
	 * @return boolean
	 */
	@Override
	public boolean isFull(){
		// Only the VOD count is checked against the limit, and an empty cached list is never full.
		boolean isFull = false;
		//get the user's favorite-list for search.
		List<FavoriteItem> itemList = userInfo.getFavorite();
		if(!CollectionUtils.isEmpty(itemList)){
			isFull = help.isFull(FavoriteType.VOD,userInfo);		
		}
		return isFull;
	}

	
	
	
	/**.
	 * @param contentId String
	 * @param contentType String
	 * @return boolean
	 */
	@Override
	public boolean addChannelFavorite(String contentId, String contentType) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func[FavoriteImpl.addChannelFavorite]");
			EPGSysLogger.debug("Parameters:contentId="+contentId
						          +",contentType="+contentType);
		}
		
		boolean result = false;
		
		// For ITV accounts, channel favorites use the same ItvService.addFavorite call as VOD
		// items; only the one-screen path tells them apart by FavoriteType.
		if(userInfo.isItvAccount()){
			
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("This user is itvAccount,change to itvService's favorite operation.");
				}
			//handle favoriteItem object by itvService.
			ItvService itv = new ItvService(userInfo.getRequest());
			result = itv.addFavorite(contentId, contentType);
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Exit Func[FavoriteImpl.addChannelFavorite],return="+result);
				}
			return result;
			
		}else{
			
			// Uses the CHANNEL type, so the duplicate removal and the limit check count channel
			// favorites only.
			result = addItemOneScreen(contentId,contentType,FavoriteType.CHANNEL);
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Exit Func[FavoriteImpl.addChannelFavorite],return="+result);
				}
			return result;
				
		}
	}
	
	
	
	/** delete the items that already in the channel-favorite list.
	 * @param delChannelFavorites List<FavoriteItem>
	 * @return boolean
	 */
	@Override
	public boolean deleteChannelFavorite(List<FavoriteItem> delChannelFavorites) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func [FavoriteImpl.deleteChannelFavorite]");
		}
		boolean result = false;
		
		//get the user's favorite-list for search.
		List<FavoriteItem> favoriteList = userInfo.getFavorite();
		// Both the cached list and the input list must be non-empty; otherwise the method falls
		// through and returns false with no backend call.
		if(!CollectionUtils.isEmpty(favoriteList)){
			
			if(!CollectionUtils.isEmpty(delChannelFavorites)){
				if(userInfo.isItvAccount()){
					if(EPGSysLogger.isDebug()){
						EPGSysLogger.debug("This user is itvAccount,change to itvService's favorite operation.");
					}
					ItvService itv = new ItvService(userInfo.getRequest());
					// As in deleteItems, the deletion stops at the first failed ItvService call
					// and reports the last result.
					Iterator<FavoriteItem> item = delChannelFavorites.iterator();
					while(item.hasNext()){
						FavoriteItem favourite = item.next();
						result = itv.deleteFavorites(favourite.getContentId(), favourite.getContentType());
                        if (!result){
                            break;
                        }
					}
					if(EPGSysLogger.isDebug()){
						EPGSysLogger.debug("Exit Func[FavoriteImpl.deleteChannelFavorite],return="+result);
					}
					return result;
					
				}else{
					result = deleteItemsOneScreen(delChannelFavorites,FavoriteType.CHANNEL);	
					if(EPGSysLogger.isDebug()){
						EPGSysLogger.debug("Exit Func[FavoriteImplHelp.deleteChannelFavorite],result="+result);
						}
					return result;	
					
				}
			}
			
		}
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit Func[FavoriteImplHelp.deleteChannelFavorite],result="+result);
			}
		return result;
	}
	
	
	/**.
	 * @param contentType String[]
	 * @return List<FavoriteItem>
	 */
	@Override
	public List<FavoriteItem> getFavoriteChannelList(String[] contentType) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func getFavoriteChannelList.");
		}
		
		// This list is filled only by the CHANNEL listing below, so the contentType argument does
		// not change the result.
		List<FavoriteItem> resultList = new ArrayList<FavoriteItem>(0);
		//Get user's favorite list.
		List<FavoriteItem> favoriteList = userInfo.getFavorite();
		
		if(!CollectionUtils.isEmpty(favoriteList)){
			
			resultList = help.getList(FavoriteType.CHANNEL, null, userInfo);
		
		}
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit Func getFavoriteChannelList.");
		}
		return resultList;
	}
	
	

    
	/**.
	 * @param contentId String
	 * @param contentType String
	 * @return boolean
	 */
	@Override
	public boolean addCategoryItem(String contentId, String contentType) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func[FavoriteImpl.addCategoryItem]");
			EPGSysLogger.debug("Parameters:contentId="+contentId
						          +",contentType="+contentType);
		}
		boolean result = false;
		
		// decide if the user's account is a IPTV-Service user.
		if(userInfo.isItvAccount()){
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("This user is itvAccount,change to itvService's favorite operation.");
			}
			// handle favoriteItem object by itvService.
			ItvService itv = new ItvService(userInfo.getRequest());
			result = itv.addFavorite(contentId, contentType);
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Exit Func[FavoriteImpl.addCategoryItem],return="+result);
			}
			
		}else{
			
			// Uses the CATEGORY type, so existing category entries with the same id and type are
			// removed before the add.
			result = addItemOneScreen(contentId,contentType,FavoriteType.CATEGORY);
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Exit Func[FavoriteImpl.addCategoryItem],return="+result);
				}
			
		}
		return result;	
	}
	
	
	/**.
	 * @param delCategoryFavorites List<FavoriteItem>
	 * @return boolean
	 */
	@Override
	public boolean deleteCategoryFavorte(List<FavoriteItem> delCategoryFavorites) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func [FavoriteImpl.deleteCategoryFavorte]");
		}
		boolean result = false;
		//get the user's favorite-list for search.
		List<FavoriteItem> favoriteList = userInfo.getFavorite();
		
		// The same guards and ITV loop as deleteChannelFavorite, except that the one-screen delete
		// uses the CATEGORY type.
		if(!CollectionUtils.isEmpty(favoriteList)){
			
			if(!CollectionUtils.isEmpty(delCategoryFavorites)){
				
				if(userInfo.isItvAccount()){
					if(EPGSysLogger.isDebug()){
						EPGSysLogger.debug("This user is itvAccount,change to itvService's favorite operation.");
					}
					ItvService itv = new ItvService(userInfo.getRequest());
					Iterator<FavoriteItem> item = delCategoryFavorites.iterator();
					while(item.hasNext()){
						FavoriteItem favourite = item.next();
						result = itv.deleteFavorites(favourite.getContentId(), favourite.getContentType());
                        if (!result){
                            break;
                        }
					}
					if(EPGSysLogger.isDebug()){
						EPGSysLogger.debug("Exit Func[FavoriteImplHelp.deleteCategoryFavorte],return="+result);
						}
					return result;
					
				}else{
					result = deleteItemsOneScreen(delCategoryFavorites,FavoriteType.CATEGORY);
					if(EPGSysLogger.isDebug()){
						EPGSysLogger.debug("Exit Func[FavoriteImplHelp.deleteCategoryFavorte],result="+result);
						}
					return result;	
					
				}
			}
			
		}
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit Func[FavoriteImplHelp.deleteCategoryFavorte],result="+result);
			}
		return result;
	}
	
	
	/**.
	 * @return List<FavoriteItem>
	 * 
	 */
	@Override
	public List<FavoriteItem> getFavoriteCategoryList() {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func getFavoriteCategoryList.");
			}
		List<FavoriteItem> resultList = new ArrayList<FavoriteItem>();

		//get user's favorite list.
		List<FavoriteItem> favoriteList = userInfo.getFavorite();
		
		if(!CollectionUtils.isEmpty(favoriteList)){
			// If the cached list is empty, the empty list created above is returned.
			resultList = help.getList(FavoriteType.CATEGORY, null, userInfo);
		}
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit Func getFavoriteCategoryList.");
			}
		return resultList;
	}
	
	
	
	/**.
	 * @param operateType int
	 * @return boolean
	 */
	@Deprecated
	public boolean achieveFavoritekLimit(int operateType){
		// Compares the VOD count with the limit. When operateType is 1, the test is ">=", so a
		// count equal to the limit already blocks an add; for any other value it is ">". With a
		// limit of 50 and 50 items, operateType 1 returns true and any other value returns false.
		boolean result = false;
		
		//Get the user's favorite list.
		List<FavoriteItem> itemList = userInfo.getFavorite();
		if(!CollectionUtils.isEmpty(itemList)){
			int number = help.getList(FavoriteType.VOD,null,userInfo).size();
			if(operateType == 1){
				if(number >= help.getLimit()){
					result = true;
				}
			}else if(number > help.getLimit()){
				result = true;
			}
		}
		return result;
	}


}
