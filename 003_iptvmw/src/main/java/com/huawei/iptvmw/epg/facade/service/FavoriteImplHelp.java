/*
 * Singleton that carries out one-screen favorite changes against the ACS service and mirrors
 * successful changes into the UserProfile's cached list. Each change first checks
 * EPGControlParam.isSepRefuseState and, if that is true, hands the work to FavoriteImplUtil.
 * Otherwise it gets an ACS client for the user's ACS IP and port and sends the change. An ACS
 * result of 0 is success, and only then is the cache changed. Every ACS result, success or not, is
 * passed to handleACSResult. Listing, the limit and conversion to UserContent come from the
 * inherited AbstractFavoriteImpl methods.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.service.ItvFavoriteService;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.FavoriteType;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;

import java.util.List;

import org.springframework.util.CollectionUtils;

/**
 * Has no instance fields, so the single instance serves every user through the UserProfile
 * argument.
 */
public final class FavoriteImplHelp extends AbstractFavoriteImpl {
    /**
     * singleton instance.
     */
    private static FavoriteImplHelp instance = new FavoriteImplHelp();
  
    
    private FavoriteImplHelp(){
        //hide construct function.
    }
    /**.
     * @return the singleton instance
     */
    public static FavoriteImplHelp getInstance(){
        return instance;
    }
    /**.
     * @param favoriteType
     * @param contentId
     * @param contentType
     * @param userInfo
     * @return
     */
    @Override
    public boolean addItem(FavoriteType favoriteType,String contentId,String contentType, UserProfile userInfo) {
        boolean addResult = false;
        if(EPGControlParam.isSepRefuseState(userInfo)){
            return FavoriteImplUtil.getInstance().addItem(favoriteType, contentId, contentType, userInfo);
        }
        //need to check if the item exist in contentDB.
        Content content = EPGUtil.getAvailableContent(contentId,contentType);
        
      //if it's a channel informaton, check if the channel has right information.
		if((EPGConstants.channelType.contains(String.valueOf(contentType))) && !EPGUtil.checkChannel(contentId, userInfo))
		{
			// Channel-type content that fails the channel check is rejected even before the
			// content lookup result is examined.
			EPGSysLogger.error("this content is invalid.");
			return addResult;
		}
        // If no available content is found, the method returns false without an ACS call and
        // without setting a return code.
        if (null != content) {
            List<FavoriteItem> itemList = this.generateItemList(contentId,contentType, userInfo, content);
            
            // Every generated item must pass both the user-content filter and the
            // bookmark/favorite check. The first item that fails aborts the whole add, so nothing
            // reaches ACS. item.getContentType() is parsed as an int, so a non-numeric type throws
            // NumberFormatException.
            for (FavoriteItem item : itemList) {
                if(!this.filterUserContent(item, userInfo)){
                    return false;
                }else if(!EPGUtil.checkBookMarkOrFav(item.getContentId(),userInfo,Integer.parseInt(item.getContentType()))){
                    return false;
                }else{
                    item.setCode(content.getCode());
                }  
            }
            
            // Counts the existing favorites of this FavoriteType only. With a limit of 50, 49
            // existing items allow the add and 50 cause a rejection.
            int number = this.getList(favoriteType, null,userInfo).size();
            if (number < this.getLimit()) {
                UserContent[] usderContents = this.generateUserContent(itemList);
                int resultFromAcs = ACSClientFactory.getAcsClient(userInfo.getACSIP(), userInfo.getACSPort()).addUserContents(userInfo.getUserId(), usderContents);
                if (0 == resultFromAcs) {
                    addResult = true;
                }
                if(addResult){
                    // The new items come first and the old cached list is appended after them, so
                    // recent additions lead the cached list.
                    itemList.addAll(userInfo.getFavorite());
                    userInfo.setFavorite(itemList);
                }
                this.handleACSResult(resultFromAcs, userInfo);
            }else {
            	// Return code 4 is recorded on ItvFavoriteService when the limit is reached, and
            	// the method returns false.
            	ItvFavoriteService.setReturnCode(4);
                EPGSysLogger.error("Achieve the limit of favorite, the limit is " + getLimit());
            }
        }
        return addResult;
    }
    /**.
     * @param userInfo
     * @return
     */
    @Override
    public boolean clearAll(UserProfile userInfo) {
        boolean clearResult = false;
        if(EPGControlParam.isSepRefuseState(userInfo)){
            return FavoriteImplUtil.getInstance().clearAll(userInfo);
        }
       int resultFromAcs = ACSClientFactory.getAcsClient(userInfo.getACSIP(), userInfo.getACSPort()).clearUserContents(userInfo.getUserId(), 1);
       if(0 == resultFromAcs){
            //clean user favorite
           userInfo.clearFavorite();
           clearResult = true;
       }
       this.handleACSResult(resultFromAcs, userInfo);
        return clearResult;
    }
    /**.
     * @param favoriteType
     * @param itemList
     * @param userInfo
     * @return
     */
    @Override
    public boolean deleteItems(FavoriteType favoriteType,List<FavoriteItem> itemList, UserProfile userInfo) {
        boolean deleteResault = false;
        if(EPGControlParam.isSepRefuseState(userInfo)){
            return FavoriteImplUtil.getInstance().deleteItems(favoriteType, itemList, userInfo);
        }
        // The removal set comes from the inherited getList with the requested items, and both ACS
        // and the cache use this set rather than the raw input.
        List<FavoriteItem> removeList = this.getList(favoriteType, itemList, userInfo);
        
        if(!CollectionUtils.isEmpty(removeList)){
            // ACS receives only the locally matched items, the same ones that are removed
            // from the cache.
            UserContent[] usderContents = this.generateUserContent(removeList);
            int resultFromAcs = ACSClientFactory.getAcsClient(userInfo.getACSIP(), userInfo.getACSPort()).delUserContent(userInfo.getUserId(), usderContents); 
            if(0 == resultFromAcs){
                deleteResault = true;
            }
            this.handleACSResult(resultFromAcs, userInfo);
        }else{
            // If nothing matches, the method returns false with no ACS call and no
            // handleACSResult.
            EPGSysLogger.error("The favorite to delete is not exist.");
        }
        if (deleteResault) {
            List<FavoriteItem> favoriteList = userInfo.getFavorite();
            // removeAll relies on FavoriteItem equality, so the cache loses exactly the entries
            // that equal the ones sent to ACS.
            favoriteList.removeAll(removeList);
            userInfo.setFavorite(favoriteList);
        }
        return deleteResault;
    }
   
    

}
