/*
 * handle checks that the notification is a FavoriteObject and that its user has a profile whose
 * account id is not "-1", then walks the favourites in order. Each entry is first rewritten in
 * place: the notified id moves into uicId, and contentId is derived from it through
 * MultiScreenConstants. The entry is then dispatched to addFavorite or delFavorite. Both change
 * the profile's favourite list under a lock on that list and match entries by uicId alone.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter;

import com.huawei.iptvmw.datarelay.multiscreen.FavoriteObject;
import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * Applies favourite add (operator type 1) and delete (2) notifications to the favourite list in the
 * online user's session. The notified content id is the uicid; the session item keeps the content
 * id of the user's biz domain beside it.
 */
public class FavoriteMutualHandler extends AbstractMutualHandler implements MutualHandler
{
    @Override
    public void handle(MutliScreenObject msObject)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter handle(%s).", String.valueOf(msObject)));
        }
        if (!(msObject instanceof FavoriteObject))
        {
            return;
        }
        // A null profile and an account id of "-1" both end handling with a single error log,
        // before any favourite is read.
        UserProfile userProfile = getUserProfile(msObject);
        if (null == userProfile || "-1".equals(userProfile.getAccountInfo().getAccountId()))
        {
            EPGSysLogger.error("mutual account does not exists.");
            return;
        }
        FavoriteObject.Favorite[] favorites = ((FavoriteObject) msObject).getFavorites();
        // isEmpty covers both a null and a zero-length array, so neither one reaches the loop.
        if (ArrayUtils.isEmpty(favorites))
        {
            return;
        }
        for (FavoriteObject.Favorite item : favorites)
        {
            if (null == item)
            {
                continue;
            }
            // Order matters here: the notified id must be copied to uicId before contentId is
            // overwritten with the id derived for the user's biz domain, or the notified id is
            // lost. The item itself is changed, so the caller's FavoriteObject sees the rewritten
            // ids.
            item.setUicId(item.getContentId());
            item.setContentId(MultiScreenConstants.getCidFromUicid(userProfile.getBizDomain(), item.getContentId()));
            switch (item.getOperatorType())
            {
                case 1:
                    addFavorite(userProfile, item);
                    break;
                case 2:
                    delFavorite(userProfile, item);
                    break;
                // Any other operator type is logged and skipped, and later entries are still
                // handled.
                default:
                    EPGSysLogger.error("unknown operation :" + item.getOperatorType());
                    break;
            }
        }
    }

    /**
     * Puts the favourite in the session list, in place of an entry with the same uicid.
     */
    protected void addFavorite(UserProfile userProfile, FavoriteObject.Favorite item)
    {
        List<FavoriteItem> list = userProfile.getAccountInfo().getFavoriteList();
        FavoriteItem favorite = new FavoriteItem();
        favorite.setContentId(item.getContentId());
        favorite.setUicId(item.getUicId());
        favorite.setContentType(item.getContentType());
        favorite.setCollectTime(item.getCollectTime());
        favorite.setBizDomain(item.getBizDomain());
        favorite.setUsersn(userProfile.getUserSN());
        synchronized (list)
        {
            // Because remove and add happen in one synchronized block, another thread that locks
            // the same list never sees it with no entry or with two entries for this uicId.
            // Example: the list [A(u1), B(u2)] plus a notification for u1 gives [B(u2), A'(u1)],
            // so the replaced favourite moves to the end.
            remove(list, item.getUicId());
            list.add(favorite);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("add favorite = " + favorite);
        }
    }

    /**
     * Removes the session entries with the favourite's uicid.
     */
    protected void delFavorite(UserProfile userProfile, FavoriteObject.Favorite item)
    {
        List<FavoriteItem> list = userProfile.getAccountInfo().getFavoriteList();
        synchronized (list)
        {
            remove(list, item.getUicId());
        }
    }

    /**
     * Removes every entry whose uicId equals the given one, not just the first, and uses the
     * iterator so the list can shrink mid-walk. A null uicId removes nothing. Callers hold the
     * list's lock.
     */
    private void remove(List<FavoriteItem> list, String uicId)
    {
        Iterator<FavoriteItem> iter = list.iterator();
        while (iter.hasNext())
        {
            FavoriteItem f = iter.next();
            if (null != uicId && uicId.equals(f.getUicId()))
            {
                iter.remove();
            }
        }
    }
}
