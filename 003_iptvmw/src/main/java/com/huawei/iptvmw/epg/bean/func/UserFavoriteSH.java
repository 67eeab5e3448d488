/*
 * Keeps a user's favourites in step between the data source and the favourite list cached on a
 * UserProfile. Each method builds a FavoriteItem from content id, content type and the user serial
 * number, deletes it from the data source first, and changes the cached list only after that
 * delete reports success. Insertion then saves the item with a fresh collect time and appends it
 * to the cached list.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class UserFavoriteSH {
	
	/**
	 * Source of the user serial number, and of the cached favourite list that both methods read,
	 * change and write back.
	 */
	private UserProfile userProfile;
	
	public UserFavoriteSH( UserProfile userProfile ) {
		this.userProfile = userProfile;
	}
	
	public UserFavoriteSH ( HttpServletRequest request ) {
		userProfile = new UserProfile( request );
	}
	
	public boolean insertFavortie4SH ( String progId, String progType ) {
	    boolean result = false;
	    
	    FavoriteItem item = new FavoriteItem();
	    item.setContentId ( progId );
	    item.setContentType ( progType );
	    item.setUsersn( userProfile.getUserSN() );
	    
	    // Deleting before saving turns a repeat insert into a move: any existing record is dropped
	    // and the saved one gets a new collect time. A failed delete returns false with the cache
	    // untouched.
	    result = CommonUtil.getDataSource().delEntity ( item );
        if ( false == result ) {
            return result;
        }
        
        List<FavoriteItem> userFavList = userProfile.getFavorite();
        if ( null != userFavList && ! userFavList.isEmpty() ) {
        	FavoriteItem favItem = null;
            for ( int i = 0; i < userFavList.size(); i ++ ) {
            	favItem = userFavList.get( i );
                if ( favItem.getContentId().equals( progId ) && favItem.getContentType().equals( progType ) ) {
                    // Only the first matching entry is removed, and the break stops the index loop
                    // right after the list shifts.
                    userFavList.remove( i );
                    break;
                }
            }
            userProfile.setFavorite(userFavList);
        }
        
        item.setCollectTime( DateHelper.getCurrentDate( "yyyyMMddHHmmss" ) );

        result = CommonUtil.getDataSource().save ( item );
        // When the profile had no list, the item is still saved but the cache stays null.
        if ( result && null != userFavList ) {
            userFavList.add ( item );
            userProfile.setFavorite( userFavList );
        }
	    return result;
	}

	public boolean deleteFavorite4SH ( String delProgId, String delProgType ) {
	    boolean result = false;
	    
	    FavoriteItem item = new FavoriteItem();
	    item.setContentId ( delProgId );
	    item.setContentType ( delProgType );
        item.setUsersn( userProfile.getUserSN() );
	    
	    // As in insertion, the cached list is only changed after the data-source delete succeeds,
	    // so on false the cache is left as it was.
	    result = CommonUtil.getDataSource().delEntity ( item );
        if ( ! result ) {
            return result;
        }
	    
	    List<FavoriteItem> userFavList = userProfile.getFavorite();
        if ( null != userFavList && ! userFavList.isEmpty() ) {
        	FavoriteItem favItem = null;
            for ( int i = 0; i < userFavList.size(); i ++ ) {
            	favItem = userFavList.get( i );
                if ( favItem.getContentId().equals( delProgId ) && favItem.getContentType().equals( delProgType ) ) {
                    userFavList.remove(i);
                    break;
                }
            }
            userProfile.setFavorite(userFavList);
            return result;
        }
        return result;
	}
}
