/*
 * Bookmark handling for the MTV side. It extends the shared bookmark handler so that each local
 * insert or removal is also reported to MTV over SOAP. Shiftable items are not stored locally on
 * insert. Instead they are sent as a position request to the "MP" terminal of the user's
 * domain-"1" account. Removals send one DELETE for each matching item that existed before removal.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter.mtv;

import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.BMList;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevReq;
import com.huawei.iptvmw.epg.multiscreen.adapter.BookmarkMutualHandler;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class BookmarkHandler extends BookmarkMutualHandler {
    
    @Override
    protected UserProfile getUserProfile(MutliScreenObject object) {


        // The service result is cast to MTVUserProfile and its source business is set from the
        // object's source terminal; a null profile or another profile type throws here.
        MTVUserProfile userProfile = (MTVUserProfile) MultiScreenService.getInstance().getUserProfile(object.getUiuid());
        userProfile.setSrcBiz(object.getSrcTerminal());
     
        return userProfile;
    }

    @Override
    protected void insertBookmark(List<BookmarkItem> list, BookmarkItem item, UserProfile userProfile) {
        // Non-shiftable items are stored by the parent first, and an ADD is then sent to MTV;
        // shiftable items skip local storage entirely.
        if (!item.isShiftable()) {
            super.insertBookmark(list, item, userProfile);
            MTVSoapClient.bookMarkRev(buildBookmarkRevReq(item, userProfile, "ADD"));
        } else {
            PositionRevReq req = new PositionRevReq();
            req.setUICID(item.getUicId());
            req.setSOP("MTV");
            req.setContentBM(item.getBeginTime());
            req.setDestTerminal("MP");
            // The destination user is the user's ID in target domain "1", while UIUID carries the
            // profile's own account ID.
            String destUserID = getTargetDomainUserId(
                    "1", userProfile);
            req.setDestUserID(destUserID);
            req.setSrcTerminal(getTerminalString(userProfile));
            req.setUIUID(userProfile.getAccountInfo().getAccountId());
            req.setVersion("V001R002C87B001");
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("send shiftBookMark to mtv,the request "
                        + req);
            }
            MTVSoapClient.shiftBookMark(req);

        }

    }
    
    @Override
    protected void removeBookmark(List<BookmarkItem> list, String content,
            String superVodId, UserProfile userProfile) {

        // Items from before removal are kept in a copy, so the loop below finds each one matching
        // content and superVodId and sends a DELETE for it.
        List<BookmarkItem> cloneList = new ArrayList<BookmarkItem>(list);
        super.removeBookmark(list, content, superVodId, userProfile);
        if (!CollectionUtils.isEmpty(cloneList)) {

            Iterator<BookmarkItem> iter = cloneList.iterator();
            while (iter.hasNext()) {
                BookmarkItem item = iter.next();
                // content and superVodId must be non-null, since equals is called on them. For
                // example, if the copy holds three items and two match both IDs, two DELETE
                // requests are sent.
                if (!content.equals(item.getUicId())
                        || !superVodId.equals(item.getSuperVodId())) {
                    continue;
                }
                MTVSoapClient.bookMarkRev(buildBookmarkRevReq(item, userProfile, "DELETE"));

            }
        }
    }
    
    private BookmarkRevReq buildBookmarkRevReq(BookmarkItem item, UserProfile userProfile, String action){
        BookmarkRevReq bookMarkReq = new BookmarkRevReq();
        bookMarkReq.setSOP("MTV");
        bookMarkReq.setUIUID(userProfile.getAccountInfo().getAccountId());
        // The request-level action is always "UPDATE"; the real ADD or DELETE travels in the
        // single BMList entry's update action.
        bookMarkReq.setAction("UPDATE");

        List<BMList> bookMarks = new ArrayList<BMList>();
        BMList BM = new BMList();
        BM.setUICID(item.getUicId());
        BM.setSrcTerminal(getTerminalString(userProfile));
        BM.setContentBM(item.getBeginTime());
        BM.setUpdateAction(action);
        bookMarks.add(BM);
        bookMarkReq.setUpdateList(bookMarks.toArray(new BMList[bookMarks
                .size()]));
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger
                    .debug("send bookMarkReq to mtv,the request " + bookMarkReq);
        }
        return bookMarkReq;
    }
}
