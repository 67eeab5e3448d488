/*
 * Gives one entry point for the favorite, bookmark, friend, recommendation, present, account and
 * timed-reminder operations by implementing their seven operator interfaces. The only state is the
 * servlet request given at construction. Each method builds a new service object of the matching
 * kind from that request, forwards its arguments in the same order and returns the result
 * unchanged. No service instance is shared between calls.
 */
package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.itv.ItvAccountOperator;
import com.huawei.iptvmw.epg.itv.ItvBookmarkOperator;
import com.huawei.iptvmw.epg.itv.ItvFavoriteOperator;
import com.huawei.iptvmw.epg.itv.ItvFriendOperator;
import com.huawei.iptvmw.epg.itv.ItvFriendPresentOperator;
import com.huawei.iptvmw.epg.itv.ItvFriendRcmdOperator;
import com.huawei.iptvmw.epg.itv.ItvTimedReminderOperator;
import com.huawei.iptvmw.epg.itv.service.ItvAccountService;
import com.huawei.iptvmw.epg.itv.service.ItvBookmarkService;
import com.huawei.iptvmw.epg.itv.service.ItvFavoriteService;
import com.huawei.iptvmw.epg.itv.service.ItvFriendPresentService;
import com.huawei.iptvmw.epg.itv.service.ItvFriendRcmdService;
import com.huawei.iptvmw.epg.itv.service.ItvFriendService;
import com.huawei.iptvmw.epg.itv.service.ItvTimedReminderService;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.SitcomBookmarkItem;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ItvService implements ItvFavoriteOperator, ItvFriendRcmdOperator, ItvBookmarkOperator,
        ItvFriendPresentOperator, ItvAccountOperator, ItvFriendOperator, ItvTimedReminderOperator {
    /**
     * Handed to every service object this class creates, so all calls act on behalf of the same
     * request.
     */
    private HttpServletRequest request;

    public ItvService(HttpServletRequest request) {
        super();
        this.request = request;
    }

    public boolean addFavorite(String contentId, String contentType) {
        // A new favorite service is made on each call, so no state carries over between favorite
        // operations.
        ItvFavoriteService favoriteService = new ItvFavoriteService(this.request);
        return favoriteService.addFavorite(contentId, contentType);
    }

    public boolean deleteFavorites(String contentCodes, String contentTypes) {
        // Both strings are passed through as they are; any splitting of the code and type lists
        // happens in the service.
        ItvFavoriteService favoriteService = new ItvFavoriteService(this.request);
        return favoriteService.deleteFavorites(contentCodes, contentTypes);
    }

    public boolean clearAllFavorites() {
        // The boolean comes straight from the service without further checks.
        ItvFavoriteService favoriteService = new ItvFavoriteService(this.request);
        return favoriteService.clearAllFavorites();
    }

    public List<FavoriteItem> getFavoriteList() {
        ItvFavoriteService favoriteService = new ItvFavoriteService(this.request);
        return favoriteService.getFavoriteList();
    }

    public int addRecommendContent(Map<String, Object> info) {
        // Recommendation calls go to a new ItvFriendRcmdService each time, and its int result is
        // returned unchanged.
        ItvFriendRcmdService recommendService = new ItvFriendRcmdService(this.request);
        return recommendService.addRecommendContent(info);
    }

    public List<?> getRecommendContentList(String itvFriendId, String lastTime) {
        // The friend id and lastTime are forwarded unchanged, and so is the element type of the
        // returned list.
        ItvFriendRcmdService recommendService = new ItvFriendRcmdService(this.request);
        return recommendService.getRecommendContentList(itvFriendId, lastTime);
    }

    public boolean deleteRecommendContent(String itvFriendId, String contentidandtype) {
        // The combined content id and type string is forwarded unparsed.
        ItvFriendRcmdService recommendService = new ItvFriendRcmdService(this.request);
        return recommendService.deleteRecommendContent(itvFriendId, contentidandtype);
    }

    public int addPresentContent(Map<String, Object> info) {
        // The present calls, including getProductsByContent at the end of the class, all go to a
        // new ItvFriendPresentService.
        ItvFriendPresentService presentService = new ItvFriendPresentService(this.request);
        return presentService.addPresentContent(info);
    }

    public boolean deletePresentContent(String itvFriendId, String contentIds) {
        // The contentIds string is forwarded unparsed.
        ItvFriendPresentService presentService = new ItvFriendPresentService(this.request);
        return presentService.deletePresentContent(itvFriendId, contentIds);
    }

    public List<?> getPresentContentList(String itvFriendId, String lastTime) {
        ItvFriendPresentService presentService = new ItvFriendPresentService(this.request);
        return presentService.getPresentContentList(itvFriendId, lastTime);
    }


    public boolean addBookmark(Map<String, Object> info) {
        // The info map reaches the bookmark service unchanged; this class neither copies nor
        // checks it.
        ItvBookmarkService bookmarkService = new ItvBookmarkService(this.request);
        return bookmarkService.addBookmark(info);
    }

    public boolean deleteBookmarks(String contentIds, String contentTypes) {
        // The id and type lists are forwarded together, just as for deleteFavorites.
        ItvBookmarkService bookmarkService = new ItvBookmarkService(this.request);
        return bookmarkService.deleteBookmarks(contentIds, contentTypes);
    }

   
    public boolean clearAllBookmarks() {
        // The bookmark service decides the outcome; this method adds nothing.
        ItvBookmarkService bookmarkService = new ItvBookmarkService(this.request);
        return bookmarkService.clearAllBookmarks();
    }

 
    public List<BookmarkItem> getBookmarkList() {
        // Plain bookmarks are returned here, and sitcom bookmarks have their own getter below.
        ItvBookmarkService bookmarkService = new ItvBookmarkService(this.request);
        return bookmarkService.getBookmarkList();
    }

    public List<SitcomBookmarkItem> getSitcomBookmarkList() {
        ItvBookmarkService bookmarkService = new ItvBookmarkService(this.request);
        // Handled by the same bookmark service as plain bookmarks, but with its own item type.
        return bookmarkService.getSitcomBookmarkList();
    }

 
    public boolean addSitcomItem(String supVodCode, String position) {
        // The sitcom code and position are forwarded unchanged.
        ItvBookmarkService bookmarkService = new ItvBookmarkService(this.request);
        return bookmarkService.addSitcomItem(supVodCode, position);
    }


    public int addItvAccount(Map<String, String> propMap) {
        // Account calls each build a new ItvAccountService, whatever the local variable is named.
        ItvAccountService eMailService = new ItvAccountService(this.request);
        return eMailService.addItvAccount(propMap);
    }

 
    public int addItvAccountWithOutMobileNo(String nickName, int isNotify, String headpic) {
        // The three profile values are forwarded in order, and no mobile number is passed.
        ItvAccountService eMailService = new ItvAccountService(this.request);
        return eMailService.addItvAccountWithOutMobileNo(nickName, isNotify, headpic);
    }


    public Map<String, String> queryItvAccountByMobileNo(String mobileNo) {
        // The map comes from the service without changes.
        ItvAccountService accountService = new ItvAccountService(this.request);
        return accountService.queryItvAccountByMobileNo(mobileNo);
    }

  
    public Map<String, String> queryItvAccountByUserId(String userId) {
        // Looks up by an explicit user id, unlike queryItvAccount below.
        ItvAccountService accountService = new ItvAccountService(this.request);
        return accountService.queryItvAccountByUserId(userId);
    }

 
    public Map<String, String> queryItvAccount() {
        // Takes no id; whose account is found depends on the service reading the stored request.
        ItvAccountService accountService = new ItvAccountService(this.request);
        return accountService.queryItvAccount();
    }

    
    public boolean delItvAccount() {
        // Takes no id either, so the target depends on the stored request.
        ItvAccountService accountService = new ItvAccountService(this.request);
        return accountService.delItvAccount();
    }

 
    public int updateItvAccountOtherPorp(String nickName, int isNotity, String headPic) {
        // The method and parameter spellings follow the operator interface, and the arguments are
        // forwarded in order.
        ItvAccountService accountService = new ItvAccountService(this.request);
        return accountService.updateItvAccountOtherPorp(nickName, isNotity, headPic);
    }


    public int updateItvAccountSecurity(String mobileNo, String password, int authType, String verifyCode) {
        // All four security values reach the service unchanged, and its int result is returned.
        ItvAccountService accountService = new ItvAccountService(this.request);
        return accountService.updateItvAccountSecurity(mobileNo, password, authType, verifyCode);
    }


    public boolean sendVerifyCode(String mobileNo) {
        // The boolean comes straight from the account service.
        ItvAccountService accountService = new ItvAccountService(this.request);
        return accountService.sendVerifyCode(mobileNo);
    }


    public int addFrRelationWithFrUserId(String iptvFrUserId, String itvFrAlias) {
        // Friend calls each build a new ItvFriendService, whatever the local variable is named.
        ItvFriendService eMailFriendService = new ItvFriendService(this.request);
        return eMailFriendService.addFrRelationWithFrUserId(iptvFrUserId, itvFrAlias);
    }


    public int addFrRelationWithMobileNo(String itvFrLineNo, String itvFrAlias) {
        // Same as the call above, but the friend is given by line number rather than user id.
        ItvFriendService eMailFriendService = new ItvFriendService(this.request);
        return eMailFriendService.addFrRelationWithMobileNo(itvFrLineNo, itvFrAlias);
    }


    public int delFriendRelation(String itvFrUserId) {
        // The int result from the service is returned unchanged.
        ItvFriendService eMailFriendService = new ItvFriendService(this.request);
        return eMailFriendService.delFriendRelation(itvFrUserId);
    }


    public int verifyFriendRelation(String itvFrUserId, boolean isAccept) {

        ItvFriendService eMailFriendService = new ItvFriendService(this.request);
        // The accept flag is forwarded unchanged.
        return eMailFriendService.verifyFriendRelation(itvFrUserId, isAccept);
    }


    public int updateFriendAlias(String itvFrUserId, String itvFrLineNo) {
        ItvFriendService eMailFriendService = new ItvFriendService(this.request);
        // Both arguments are forwarded in order, with the second one named itvFrLineNo.
        return eMailFriendService.updateFriendAlias(itvFrUserId, itvFrLineNo);
    }


    public List getFriendList() {
        ItvFriendService eMailFriendService = new ItvFriendService(this.request);
        // The raw List is returned without changes.
        return eMailFriendService.getFriendList();
    }


    public Map getTempFriendList() {
        ItvFriendService eMailFriendService = new ItvFriendService(this.request);
        // Unlike getFriendList, this returns a Map, taken as it is from the service.
        return eMailFriendService.getTempFriendList();
    }


    public int addItvTimedReminder(String contentId, int isUseTvms, int isSendSMS) {
        ItvTimedReminderService eMailService = new ItvTimedReminderService(this.request);
        // Reminder calls each build a new ItvTimedReminderService, whatever the local variable is
        // named.
        return eMailService.addItvTimedReminder(contentId, isUseTvms, isSendSMS);
    }


    public int deleteItvTimedReminder(String contentId) {
        ItvTimedReminderService eMailService = new ItvTimedReminderService(this.request);
        // Only the content id is needed to delete a reminder.
        return eMailService.deleteItvTimedReminder(contentId);
    }


    public List getItvTimedReminderList() {
        ItvTimedReminderService eMailService = new ItvTimedReminderService(this.request);
        // The raw List comes straight from the service.
        return eMailService.getItvTimedReminderList();
    }

 
    @Override
    public List<Map<String, String>> getProductsByContent(String vodId) {
        // Uses the present service, like addPresentContent, and returns its list of maps
        // unchanged.
        ItvFriendPresentService presentService = new ItvFriendPresentService(request);
        return presentService.getProductsByContent(vodId);
    }
}
