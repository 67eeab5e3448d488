/*
 * Favorite handling for the MTV side. It extends the shared favorite handler so that each local
 * add or delete is followed by a matching SOAP update to MTV. Both operations lock this handler
 * instance, and each sends one update entry carrying ADD or DELETE.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter.mtv;

import com.huawei.iptvmw.datarelay.multiscreen.FavoriteObject;
import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateList;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevReq;
import com.huawei.iptvmw.epg.multiscreen.adapter.FavoriteMutualHandler;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.List;

public class FavoriteHandler extends FavoriteMutualHandler {

    @Override
    protected UserProfile getUserProfile(MutliScreenObject object) {
        // The profile must be an MTVUserProfile; its source business is set from the object's
        // source terminal before the parent uses it.
        MTVUserProfile userProfile = (MTVUserProfile) MultiScreenService.getInstance().getUserProfile(object.getUiuid());
        userProfile.setSrcBiz(object.getSrcTerminal());
        return userProfile;
    }

    @Override
    protected synchronized void addFavorite(UserProfile userProfile, FavoriteObject.Favorite item) {
        super.addFavorite(userProfile, item);
        MTVSoapClient.favoriteUpdateRev(buildFavoriteUpdateRevReq(item.getUicId(),
                item.getContentType(), userProfile, "ADD"));
    }
    
    @Override
    protected synchronized void delFavorite(UserProfile userProfile, FavoriteObject.Favorite item) {
        super.delFavorite(userProfile, item);
        MTVSoapClient.favoriteUpdateRev(buildFavoriteUpdateRevReq(item.getUicId(),
                item.getContentType(), userProfile, "DELETE"));
    }

    private FavoriteUpdateRevReq buildFavoriteUpdateRevReq(String contendId, String contentType,
            UserProfile userProfile, String action) {
        FavoriteUpdateRevReq req = new FavoriteUpdateRevReq();
        req.setSOP("MTV");
        req.setUIUID(userProfile.getAccountInfo().getAccountId());
        // The request-level action is fixed at "UPDATE"; the per-entry update action carries ADD
        // or DELETE, along with content ID, type and the terminal string.
        req.setAction("UPDATE");
      

        List<FavoriteUpdateList> favoriteUpdates = new ArrayList<FavoriteUpdateList>();
        FavoriteUpdateList favoriteUpdate = new FavoriteUpdateList();
        favoriteUpdate.setUICID(contendId);
        favoriteUpdate.setSrcTerminal(getTerminalString(userProfile));
        favoriteUpdate.setContentType(contentType);
        favoriteUpdate.setUpdateAction(action);
        favoriteUpdate.setVersion("V001R002C87B001");
        favoriteUpdates.add(favoriteUpdate);
        req.setUpdateList(favoriteUpdates
                .toArray(new FavoriteUpdateList[favoriteUpdates.size()]));
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("send delFavorite to mtv,the request " + req);
        }

        return req;
    }
}
