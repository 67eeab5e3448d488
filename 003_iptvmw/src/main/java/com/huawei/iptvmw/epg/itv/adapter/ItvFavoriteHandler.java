/*
 * Applies ITV favorite messages to each online target user's cached favorite list. process skips
 * messages with no favorites. Otherwise, for each favorite it turns the code into a content id
 * using that favorite's own content type and then dispatches on ADD, DELETE or CLEAR. Add looks
 * the content up and, only when it is found, removes entries with the same id, appends the new
 * item, sorts with AbstractFavoriteImpl's comparator and stores the list back. Delete removes
 * matches in place, and clear puts an empty list on the profile.
 */
package com.huawei.iptvmw.epg.itv.adapter;

import com.huawei.iptvmw.datarelay.itv.ItvFavoriteObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.AbstractFavoriteImpl;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class ItvFavoriteHandler extends AbstractItvHandler
{
    
    @Override
    public void process(ItvObject itvObject, UserProfile userProfile)
    {
        // The topic mapping must route only ItvFavoriteObject here; any other type throws
        // ClassCastException.
        ItvFavoriteObject favorite = (ItvFavoriteObject)itvObject;
        
        ItvFavoriteObject.Favorite[] favorites = favorite.getFavorites();
        // ArrayUtils.isEmpty is true for both null and zero length, so such a message changes
        // nothing.
        if (!ArrayUtils.isEmpty(favorites))
        {
            for (ItvFavoriteObject.Favorite item : favorites)
            {
                handleMutualFavorite(userProfile, item);
            }
        }
    }
    
    /**
     * 处理ITV消息，更新收藏夹
     * 
     * @param userProfile
     * @param item
     */
    private void handleMutualFavorite(UserProfile userProfile, ItvFavoriteObject.Favorite item)
    {
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(new StringBuffer("Enter [handleMutualFavorite]").append("\r\n")
                    .append("userProfile[AccountInfo = ")
                    .append(userProfile.getAccountInfo())
                    .append("]")
                    .append("\r\n")
                    .append("favoriteItem=")
                    .append(String.valueOf(item))
                    .toString());
        }
        
        // 入参统一转换：影片id
        String code = item.getContentId();
        // A clear carries no content type and keeps its code. Integer.valueOf throws on a null or
        // non-numeric content type of an add or delete, which aborts this message. tryCenter is false.
        String contentId = ItvOperation.CLEAR == item.getOperatorType() ? code
                : super.convertCode2Id(code, Integer.valueOf(item.getContentType()), false);
        item.setContentId(contentId);
        
        ItvOperation operatorType = item.getOperatorType();
        // Favorites run in array order, so a DELETE after an ADD of the same content in one
        // message removes it again.
        switch (operatorType)
        {
            case ADD:
                addFavorite(userProfile, item);
                break;
            case DELETE:
                delFavorite(userProfile, item);
                break;
            case CLEAR:
                clearFavorite(userProfile, item);
                break;
            default:
                EPGSysLogger.error("unknown operation :" + item.getOperatorType());
                break;
        }
        
    }
    
    private void clearFavorite(UserProfile userProfile, ItvFavoriteObject.Favorite item)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(new StringBuffer("Enter [clearFavorite]").append("\r\n")
                    .append("userProfile[AccountInfo = ")
                    .append(userProfile.getAccountInfo())
                    .append("]")
                    .append("\r\n")
                    .append("favoriteItem=")
                    .append(String.valueOf(item))
                    .toString());
        }
        
        // A fresh list with capacity 0 replaces the old one; the old list object is left as it
        // was.
        userProfile.setFavorite(new ArrayList<FavoriteItem>(0));
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [clearFavorite]");
        }
        
    }
    
    private void delFavorite(UserProfile userProfile, ItvFavoriteObject.Favorite item)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(new StringBuffer("Enter [delFavorite]").append("\r\n")
                    .append("userProfile[AccountInfo = ")
                    .append(userProfile.getAccountInfo())
                    .append("]")
                    .append("\r\n")
                    .append("favoriteItem=")
                    .append(String.valueOf(item))
                    .toString());
        }
        
        // The list returned by getFavorite must be non-null. Entries are removed from it in place
        // and setFavorite is not called afterwards.
        List<FavoriteItem> favoriteList = userProfile.getFavorite();
        Iterator<FavoriteItem> iter = favoriteList.iterator();
        
        //删除
        while (iter.hasNext())
        {
            FavoriteItem it = iter.next();
            // The converted content id must be non-null. Every matching entry is removed, whatever
            // its content type.
            if (item.getContentId().equals(it.getContentId()))
            {
                iter.remove();
            }
        }
    }
    
    private void addFavorite(UserProfile userProfile, ItvFavoriteObject.Favorite item)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(new StringBuffer("Enter [addFavorite]").append("\r\n")
                    .append("userProfile[AccountInfo = ")
                    .append(userProfile.getAccountInfo())
                    .append(",lang = ")
                    .append(userProfile.getLang())
                    .append("]")
                    .append("\r\n")
                    .append("favoriteItem=")
                    .append(String.valueOf(item))
                    .toString());
        }
        List<FavoriteItem> favoriteList = userProfile.getFavorite();
        String contentId = item.getContentId();
        // The content type stays a string here; validateContent parses it, for example "0" as VOD
        // and "100" as VAS.
        String contentType = item.getContentType();
        FavoriteItem favorite = new FavoriteItem();
        favorite.setCollectTime(item.getCollectTime());
        favorite.setContentId(contentId);
        favorite.setContentType(contentType);
        favorite.setUsersn(userProfile.getUserSN());
        
        //校验影片信息，放入FavoriteItem
        Content content = validateContent(contentId, contentType);
        // When the lookup fails, the prepared FavoriteItem is dropped and the existing list,
        // including any older entry for this id, is kept.
        if (null != content)
        {
            // Only the description is chosen by language; both names are stored on the item.
            String description = userProfile.getLang() == 1 ? content.getDescriptionlang1()
                    : content.getDescriptionlang2();
            //去重，防止重复添加
            Iterator<FavoriteItem> iter = favoriteList.iterator();
            while (iter.hasNext())
            {
                FavoriteItem it = iter.next();
                // Duplicates are matched by content id alone, so an existing entry of another type
                // with the same id is also replaced.
                if (contentId.equals(it.getContentId()))
                {
                    iter.remove();
                }
            }
            //添加
            favorite.setNamelang1(content.getNamelang1());
            favorite.setNamelang2(content.getNamelang2());
            favorite.setDescription(description);
            favoriteList.add(favorite);
            //排序
            Collections.sort(favoriteList, AbstractFavoriteImpl.FAVORITECOMPARATOR);
            //存储
            userProfile.setFavorite(favoriteList);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [addFavorite] ");
        }
    }
}
