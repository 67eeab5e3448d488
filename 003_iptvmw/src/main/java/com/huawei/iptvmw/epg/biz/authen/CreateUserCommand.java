/*
 * Loads a user's stored content from the ACS service after authentication and writes it into the
 * UserProfile given to the constructor. execute builds a LoadUserReq from the authentication
 * output and calls the ACS client only when UserGroupNMB is non-empty. It then splits the returned
 * UserContent records by type into bookmark, favorite, sitcom bookmark and lock collections, sorts
 * the first two, stores all four on the profile and sets their flags. canExceute guards execute by
 * requiring a non-empty user ID. The profile is changed in place, and the returned string carries
 * only the ACS result code, or "0" when no response was obtained.
 */
package com.huawei.iptvmw.epg.biz.authen;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientIF;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessCommand;
import com.huawei.iptvmw.epg.facade.service.AbstractBookMarkImpl;
import com.huawei.iptvmw.epg.facade.service.AbstractFavoriteImpl;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.LockItem;
import com.huawei.iptvmw.facade.bean.info.SitcomBookmarkItem;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.util.StringUtil;
import com.shtel.iptv3a.webservice.EPGAuthOutData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Command that takes the EPGAuthOutData of a finished authentication and returns the ACS result
 * code as a string; its real output is the filled profile.
 */
public class CreateUserCommand implements BusinessCommand<String,EPGAuthOutData>
{
    /**
     * Profile shared with whoever built the command; execute overwrites its ACS address, serial
     * number, user ID and all four content collections.
     */
    private UserProfile userProfile;

    public CreateUserCommand (UserProfile userProfile){
        this.userProfile =userProfile;
    }
    
    /**
     * Returns String.valueOf(getResult()) when loadUser answers, otherwise the initial "0". resp
     * must be non-null; only its user ID is checked beforehand, by canExceute.
     */
    @Override
    public String execute(EPGAuthOutData resp)
    {
        LoadUserResp loadUserResp = new LoadUserResp();
        LoadUserReq loadUserReq = new LoadUserReq();
        
        // Stays "0" when the group number is missing or the ACS call throws, so a "0" alone does
        // not show whether ACS was contacted.
        String retStr ="0";
        loadUserReq.setUserID(resp.getUserID());
        loadUserReq.setUserMAC(resp.getMAC());
        
        //组装上报给ACS的UserGroupNMB参数
        loadUserReq.setUserGroupNMB(resp.getUserGroupNMB());
        // Without a group number no ACS request is sent and the profile keeps whatever content it
        // already held.
        if ((null!=resp.getUserGroupNMB())&&(!"".equals(resp.getUserGroupNMB()))){

            if (EPGSysLogger.isDebug()){
                StringBuffer sb = new StringBuffer ();
                sb.append("Enter Func[CreateUserCommand.execute()]")
                .append(EPGConstants.LINE_SEPARATOR);
                sb.append("Authentication's LoadUserReq: ")
                .append(EPGConstants.LINE_SEPARATOR);
                sb.append("UserID       = ").append(loadUserReq.getUserID())
                .append(EPGConstants.LINE_SEPARATOR);
                sb.append("UserGroupNMB = ").append(loadUserReq.getUserGroupNMB())
                .append(EPGConstants.LINE_SEPARATOR);
                sb.append("UserMAC      = ").append(loadUserReq.getUserMAC())
                .append(EPGConstants.LINE_SEPARATOR);
                EPGSysLogger.debug(sb.toString());
            }
            

            // A client is fetched from the factory on each call; any exception from loadUser is
            // caught just below rather than propagated.
            ACSClientIF acsClient = ACSClientFactory.getAcsClient(0);
            try{
                loadUserResp = acsClient.loadUser(loadUserReq);
            }catch  (Exception e) {
                if (EPGSysLogger.isError()){
                    StringBuffer sb = new StringBuffer ();
                    sb.append("Exception Occurred while load User with ACS.")
                            .append(" Exception:").append(EPGConstants.LINE_SEPARATOR);
                    sb.append(EPGUtil.getStackTrace(e))
                            .append(EPGConstants.LINE_SEPARATOR);
                    EPGSysLogger.error(sb.toString());
                }
                // Null marks the failure, so the whole profile update below is skipped and retStr
                // keeps "0".
                loadUserResp = null;
            }
            if (loadUserResp!=null){
                // An integer result such as 0 becomes the string "0" here.
                retStr = String.valueOf(loadUserResp.getResult());

                // May be null or empty; both the logging and the splitting loop check this before
                // indexing.
                UserContent userContents[] = loadUserResp.getUserContent();
                
                if (EPGSysLogger.isInfo()){
                    StringBuffer sb = new StringBuffer ();
                    sb.append("Authentication's LoadUserResq: ")
                        .append(EPGConstants.LINE_SEPARATOR);
                    sb.append("Result      = ").append(loadUserResp.getResult())
                        .append(EPGConstants.LINE_SEPARATOR);
                    sb.append("UserID      = ").append(loadUserResp.getUserID())
                        .append(EPGConstants.LINE_SEPARATOR);
                    sb.append("UserSN      = ").append(loadUserResp.getUserSN())
                        .append(EPGConstants.LINE_SEPARATOR);
                    sb.append("ACSInfo     = ")
                        .append(loadUserResp.getACSIP()+":"+loadUserResp.getACSPort())
                        .append(EPGConstants.LINE_SEPARATOR);
                    //打印UserConent信息
                    if (null != userContents && 0 < userContents.length){
                        sb.append("UserContent :")
                            .append(EPGConstants.LINE_SEPARATOR);
                        // The user ID and serial in the log header come from the first record
                        // only; later records may differ.
                        sb.append(userContents[0].getUserId())
                            .append("-").append(userContents[0].getUsersn());
                        sb.append("(Type|ActionTime|ContentID|ContentType|SuperVodId|StartTime|EndTime)")
                            .append(EPGConstants.LINE_SEPARATOR);
                        for (UserContent tmp : userContents){
                            sb.append(tmp.getType()).append("|");
                            sb.append(tmp.getActionTime()).append("|");
                            sb.append(tmp.getContentID()).append("|");
                            sb.append(tmp.getContentType()).append("|");
                            sb.append(tmp.getSuperVodId()).append("|");
                            sb.append(tmp.getStartTime()).append("|");
                            sb.append(tmp.getEndTime()).append("|");
                            sb.append(EPGConstants.LINE_SEPARATOR);
                        }
                    }                    
                    sb.append("Description = ").append(loadUserResp.getDescription())
                            .append(EPGConstants.LINE_SEPARATOR);                    
                    EPGSysLogger.info(sb.toString());
                }
                // The user ID comes from the authentication output, while the ACS address, port
                // and serial number come from the ACS response.
                userProfile.setUserId(resp.getUserID());
                userProfile.setACSIP(loadUserResp.getACSIP());
                userProfile.setACSPort(loadUserResp.getACSPort());
                userProfile.setUserSN(loadUserResp.getUserSN());

                // All collections start empty, so the profile receives empty lists and an empty
                // map rather than null when ACS returns no content.
                List<BookmarkItem> bookmarkList = new ArrayList<BookmarkItem>();
                List<FavoriteItem> favoList = new ArrayList<FavoriteItem>();
                List<SitcomBookmarkItem> sitcomList = new ArrayList<SitcomBookmarkItem>();
                Map<String,SitcomBookmarkItem> sitcomMap = new HashMap<String,SitcomBookmarkItem>();
                List<LockItem> lockList = new ArrayList<LockItem>();
                
                //按类型拆分ACS返回的用户Content信息：2书签、1收藏、7连续剧书签、4加锁
                if (null!=userContents && userContents.length > 0){
                    // Records whose type is not 1, 2, 4 or 7 fall through every branch and are
                    // dropped.
                    for (UserContent userContent:userContents){
                        if (userContent.getType()==2){
                            BookmarkItem bookmarkItem = new BookmarkItem ();
                            String code = userContent.getContentID();
                            String superCode = userContent.getSuperVodId();
                            // Both the content code and the parent code are converted to VOD IDs;
                            // the stored bookmark keeps the raw codes alongside the converted IDs.
                            String contentId = EPGUtil.getVodIdByCode(code,false);
                            String supVodId = EPGUtil.getVodIdByCode(superCode,false);
                            // A bookmark with no parent gets superVodId "-1": an empty converted
                            // parent ID becomes String.valueOf(-1).
                            if ("".equals(supVodId)){
                                supVodId = String.valueOf(-1);
                            }
                            bookmarkItem.setCode(code);
                            bookmarkItem.setContentId(contentId);
                            bookmarkItem.setUpdateTime(userContent.getActionTime());
                            bookmarkItem.setBeginTime(userContent.getStartTime());
                            bookmarkItem.setEndTime(userContent.getEndTime());
                            bookmarkItem.setSuperVodId(supVodId);
                            bookmarkItem.setSupCode(superCode);
                            bookmarkItem.setUsersn(userContent.getUsersn());
                            bookmarkItem.setVestedUserId(userContent.getVestedUserId());
                            bookmarkItem.setVestedUserName(userContent.getVestedUserName());
                            bookmarkItem.setUserId(userContent.getUserId());
                            bookmarkItem.setUserName(userContent.getUserName());
                            bookmarkList.add(bookmarkItem);
                        }else if (userContent.getType()==1){
                            FavoriteItem favoItem = new FavoriteItem();
                            String code = userContent.getContentID();
                            // The numeric content type is stored as text on the item and also
                            // passed as an int to the ID conversion.
                            String contentType = String.valueOf(userContent.getContentType());
                            String contentId = EPGUtil.getContentIdByCode(code,
                                    userContent.getContentType(),false);
                            
                            favoItem.setContentId(contentId);
                            favoItem.setContentType(contentType);
                            favoItem.setCollectTime(userContent.getActionTime());
                            favoItem.setUsersn(userContent.getUsersn());
                            favoItem.setVestedUserId(userContent.getVestedUserId());
                            favoItem.setVestedUserName(userContent.getVestedUserName());
                            favoItem.setUserId(userContent.getUserId());
                            favoItem.setUserName(userContent.getUserName());
                            favoList.add(favoItem);
                        }else if (userContent.getType()==7){
                            SitcomBookmarkItem sitcomItem = new SitcomBookmarkItem ();
                            String code = userContent.getContentID();
                            String supCode = userContent.getSuperVodId();
                            // Unlike plain bookmarks, an empty parent ID is kept as is here and
                            // later becomes a map key unchanged.
                            String programId = EPGUtil.getVodIdByCode(code,false);
                            String supVodId = EPGUtil.getVodIdByCode(supCode, false);
                            sitcomItem.setProgramId(programId);
                            sitcomItem.setSuperVodId(supVodId);
                            sitcomItem.setPlayTime(userContent.getActionTime());
                            sitcomList.add(sitcomItem);
                        }else if (userContent.getType()==4){
                            LockItem lockItem = new LockItem ();
                            String code = userContent.getContentID();
                            String contentType = String.valueOf(userContent.getContentType());
                            String contentId = EPGUtil.getContentIdByCode(code,
                                    userContent.getContentType(),false);
                            lockItem.setContentId(contentId);
                            lockItem.setContentType(contentType);
                            lockList.add(lockItem);
                        }
                    }
                }
                
                if (null != bookmarkList && bookmarkList.size() > 0 )
                {                    
                    // The list is passed to getAndCheckBookMark first and sorted afterwards with
                    // the comparator shared from AbstractBookMarkImpl, so the stored order is the
                    // comparator's, not the ACS order.
                    userProfile.getAndCheckBookMark( bookmarkList);
                    Collections.sort(bookmarkList, AbstractBookMarkImpl.bookMarkComparator);
                }
                userProfile.setBookmark(bookmarkList);

                if (null != favoList && favoList.size() > 0 )
                {                    
                    // Same order of steps as for bookmarks, using the favorite comparator from
                    // AbstractFavoriteImpl.
                    userProfile.getAndCheckFavorite(favoList);
                    Collections.sort(favoList, AbstractFavoriteImpl.FAVORITECOMPARATOR);
                }
                userProfile.setFavorite(favoList);

                // The sitcom list is stored unsorted, in the order ACS returned it.
                userProfile.setSitcomBookmarkList(sitcomList);
                
                if (null != sitcomList && sitcomList.size() > 0)
                {
                    // Keyed by parent VOD ID, so later entries replace earlier ones. For two
                    // episodes of one series, the list keeps both but the map keeps only the one
                    // ACS returned last.
                    for (SitcomBookmarkItem item:sitcomList)
                    {
                        sitcomMap.put(item.getSuperVodId(), item);
                    }
                }
                userProfile.setSitcomBookmark(sitcomMap);
                userProfile.setLock(lockList);

                // The flags are set only after every collection has been stored, and only on this
                // successful-response path.
                userProfile.setBookmarkFlag(1);
                userProfile.setFavoriteFlag(1);
                userProfile.setLockFlag(1);
                userProfile.setSitcomBookmarkFlag(1);
            }
        }else{
            if (EPGSysLogger.isDebug()){
                EPGSysLogger.debug("user areaid is null, can create user.");
            }
        }
        return retStr;
    }

    /**
     * Only the user ID is required here; the group number check that decides whether ACS is called
     * happens inside execute.
     */
    @Override
    public boolean canExceute(EPGAuthOutData resp)
    {
        if (StringUtil.isNullString(resp.getUserID())){
            if (EPGSysLogger.isDebug()){
                EPGSysLogger.debug("The userid is null or empty.");
            }
            return false;
        }
        return true;
    }
}
