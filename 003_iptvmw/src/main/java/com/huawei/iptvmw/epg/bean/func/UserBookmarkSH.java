/*
 * Manages one user's bookmarks in the BookmarkImpl store and can mirror each change to a remote
 * service through Iptv3aClient. If the first mode or isSync entry is null or missing, or is
 * "local", the change stays in the store. Any other value makes the mutating methods call
 * addBookMark2Iptv3a first, and they update the store only if every reply sent is "1". Deletes and
 * clears send each item's code with a time of "0", looking the code up in the bookmark list cached
 * on the UserProfile; clearAll resets that list to empty on success. syncBookmark follows a
 * separate path that reports int codes and updates that cached list through UserBookmarkUtil.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.adapter.iptv3a.Iptv3aClient;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.BookmarkImpl;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.UserBookmarkUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.EqualsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * @title 用户收藏功能类
 * @description 与iptv3a同步的收藏管理
 * 
 */
public class UserBookmarkSH implements UserBookmarkInterface
{
    /**
     * Wraps the current request. It supplies the request for BookmarkImpl, the user token sent
     * with every remote call, the user SN and the cached bookmark list.
     */
    private UserProfile userInfo;

    public UserBookmarkSH(HttpServletRequest request)
    {
        userInfo = new UserProfile(request);
    }

    @Override
    public boolean addBookmark(String programId, String progBeginTime, 
    String progEndTime, String superVodId, String... mode)
    {
    	   // Rejects the bookmark unless both times parse as integers after trimming, the begin
    	   // time is not negative, and it does not exceed the end time. For example, begin "30"
    	   // with end "10" fails. A null time throws inside the try and also returns false.
    	   try{
               int maxBookmarkTime = Integer.parseInt(progBeginTime.trim());
            int minBookmarkTime = Integer.parseInt(progEndTime.trim());
            if (maxBookmarkTime > minBookmarkTime || maxBookmarkTime < 0) 
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger
                            .error("addBookmark fail, time invalid. beginTime = "
                                    + progBeginTime + "endTime = " + progEndTime);
                }
                return false;
            }
           }catch(Exception e){
               if (EPGSysLogger.isError())
               {
                   EPGSysLogger.error("addBookmark fail, time invalid. beginTime = "
                           + progBeginTime + "endTime = " + progEndTime);
               }
               return false;
    	   }
    	// saveBookmark repeats the same time check before doing the real work, including the
    	// remote call when the mode is not local.
    	return saveBookmark(programId, progBeginTime,
    			progEndTime, superVodId, mode);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean clearAll(String... mode)
    {
        boolean result = false;
        // No mode, an empty mode array or a null first entry means a local-only clear, the same as
        // "local".
        if(null == mode || mode.length <= 0 || null == mode[0])
        {
        	result = new BookmarkImpl(userInfo.getRequest()).clearAll();
        }
        else
        {
            if("local".equals(mode[0]))
            {
                result = new BookmarkImpl(userInfo.getRequest()).clearAll();
            }
            else
            {
                // Get user bookmark. 
                List<BookmarkItem> userBookmarkList =  userInfo.getBookmark();
                // The codes sent remotely come from the list cached on the UserProfile rather than
                // from the store, so only bookmarks in that list are withdrawn remotely.
                Iptv3aClient client = new Iptv3aClient();
                boolean flag = true;
                for(BookmarkItem item : userBookmarkList)
                {
                    // Bookmarks without a code have nothing to withdraw remotely and are skipped,
                    // but the local clear still removes them.
                    if(null == item.getCode() || "".equals(item.getCode()))
                    {
                        if(EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("Do not need send message to iptv3a, contentid: " + item.getContentId());
                        }
                        continue;
                    }
                    // Removal reuses the add call with a time of "0"; a reply of "1" means
                    // success.
                    String retStr = client.addBookMark2Iptv3a(item.getCode(), "0",userInfo.getUserToken());
                    if(! "1".equals(retStr))
                    {
                        flag = false;
                        result = false;
                        if(EPGSysLogger.isError())
                        {
                            EPGSysLogger.error("[clearAll] to iptv3a is error. retStr: " + retStr);
                        }
                        // The first failed reply stops the loop and skips the local clear. The
                        // store then keeps every bookmark, while removals already sent remotely
                        // stay in place.
                        break;
                    }
                }
                if(flag)
                {
                    result = new BookmarkImpl(userInfo.getRequest()).clearAll();
                }
            }
        }
        // After any successful clear, local or remote, the cached list on the profile is replaced
        // with an empty one, so later remote lookups find no codes.
        if(result)
        {
            List<BookmarkItem> bookmarkList = new ArrayList<BookmarkItem>();
            userInfo.setBookmark(bookmarkList);
        }
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[clearAll]  result: " + result);
        }
        return result;
    }

    @Override
    public boolean delBookmark(String progId, String... mode)
    {
    		// Passes the mode through, so a single id follows the same local or remote path as a
    		// list.
    		return this.delBookmark(Arrays.asList(progId), mode);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean delBookmark(List<String> delList, String... mode)
    {
        // Null or empty input returns false before any store or remote call.
        if(null == delList || delList.isEmpty())
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Enter [delBookmark]  delList is null");
            }
            return false;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger
                    .debug("Enter [delBookmark]  delList :"
                            + CommonUtil.collection2String(delList));
        }
        List<BookmarkItem> bookmarkList = new ArrayList<BookmarkItem>();
        BookmarkItem bookmarkItem = null;
        for (String contentId : delList)
        {
            // Ids that EPGUtil.strIsNumber rejects are dropped. The super VOD id is left null, so
            // only the content id identifies each item.
            if (!EPGUtil.strIsNumber(contentId))
            {
                continue;
            }
            bookmarkItem = new BookmarkItem();
            bookmarkItem.setContentId(contentId);
            bookmarkItem.setSuperVodId(null);
            bookmarkList.add(bookmarkItem);
        }
        boolean result = false;
        // The cached list is cast to ArrayList, so getBookmark must return that type. The list is
        // read only on the remote path.
        ArrayList<BookmarkItem> userBookMarkList = (ArrayList<BookmarkItem>) userInfo.getBookmark();
        if(null == mode || mode.length <=0 || null == mode[0]) 
        {
            result = new BookmarkImpl(userInfo.getRequest()).deleteItems(bookmarkList);
        }
        else
        {
            if("local".equals(mode[0]))
            {
                result = new BookmarkImpl(userInfo.getRequest()).deleteItems(bookmarkList);
            }
            else
            {
                Iptv3aClient client = new Iptv3aClient();
                boolean flag = true;
                for(BookmarkItem item : bookmarkList)
                {
                    String code = null;
                    // Finds the code by content id alone and takes the first match. A content id
                    // cached twice under different super VOD ids yields the first entry's code.
                    for(BookmarkItem userItem : userBookMarkList)
                    {
                        if(null != userItem && EqualsHelper.equals(item.getContentId(), userItem.getContentId()))
                        {
                            code = userItem.getCode();
                            break;
                        }
                    }
                    // Items with no cached code are skipped remotely but stay in bookmarkList, so
                    // the local delete still removes them.
                    if(null == code || "".equals(code))
                    {
                        if(EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("Do not need send message to iptv3a, contentid: " + item.getContentId());
                        }
                        continue;
                    }
                    String retStr = client.addBookMark2Iptv3a(code, "0",userInfo.getUserToken());
                    if(! "1".equals(retStr))
                    {
                        flag = false;
                        result = false;
                        if(EPGSysLogger.isError())
                        {
                            EPGSysLogger.error("[delBookmark] to iptv3a is error. retStr: " + retStr);
                        }
                        // As in clearAll, one failed reply stops the loop and leaves the store
                        // untouched.
                        break;
                    }
                }
                if(flag)
                {
                    result = new BookmarkImpl(userInfo.getRequest()).deleteItems(bookmarkList);
                }
            }    
        } 
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[delBookmark]  resutl: " + result);
        }
        return result;
    }

    @Override
    public ArrayList getBookmarkList()
    {
        // Builds a two-element result: element 0 maps COUNTTOTAL to the number of non-null items,
        // and element 1 holds one string map per item. A null list from the store returns null.
        BookmarkImpl bookmarkImp = new BookmarkImpl(userInfo.getRequest());
        List<BookmarkItem> bookmarkItemList = bookmarkImp.getList();
        if (bookmarkItemList == null)
        {
            return null;
        }
        List<Map<String, String>> bookmarkMapList = new ArrayList<Map<String, String>>();
        Map<String, String> bookmarkMap = null;
        String contentName = "";
        for (BookmarkItem bookmarkItem : bookmarkItemList)
        {
            if (bookmarkItem == null)
            {
                continue;
            }
            bookmarkMap = new HashMap<String, String>();
            bookmarkMap.put("PROG_ID", bookmarkItem.getContentId());
            contentName = bookmarkItem.getName();
            // A null or empty name is shown as "not exists", so PROG_NAME is never blank.
            if(null == contentName || "".equals(contentName))
            {
                contentName = "not exists";
            }
            bookmarkMap.put("PROG_NAME", contentName);
            bookmarkMap.put("INTRODUCE", bookmarkItem.getDescription());
            bookmarkMap.put("BEGINTIME", bookmarkItem.getBeginTime());
            bookmarkMap.put("ENDTIME", bookmarkItem.getEndTime());
            bookmarkMap.put("UPDATETIME", bookmarkItem.getUpdateTime());
            bookmarkMap.put("SUPVODID", bookmarkItem.getSuperVodId());
            bookmarkMap.put("VESTEDUSERID", bookmarkItem.getVestedUserId());
            bookmarkMap.put("VESTEDUSERNAME", bookmarkItem.getVestedUserName());
            bookmarkMapList.add(bookmarkMap);
        }
        ArrayList resultList = new ArrayList();
        Map<String, Integer> countMap = new HashMap<String, Integer>();
        countMap.put("COUNTTOTAL", bookmarkMapList.size());
        resultList.add(countMap);
        resultList.add(bookmarkMapList);
        return resultList;
    }

    @Override
    public boolean saveBookmark(String progId, String beginTime, String endTime, String supVodId, String... isSync)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [UserBookmarkSH.saveBookmark]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("progId = ").append(progId);
            sb.append(", beginTime = ").append(beginTime);
            sb.append(", endTime = ").append(endTime);
            sb.append(", supVodId = ").append(supVodId);
            // isSync may be null or empty here, so the log reads its first entry only when one is
            // present.
            if(null == isSync || isSync.length == 0)
            {
                sb.append(", flag = null");
            }
            else
            {
                sb.append(", flag =").append(isSync[0]);
            }
            EPGSysLogger.debug(sb.toString());
        }
        try{
               // Same check as addBookmark: both times must parse as integers, and begin must be
               // at least 0 and no greater than end. Begin "0" with end "0" passes.
               int maxBookmarkTime = Integer.parseInt(beginTime.trim());
            int minBookmarkTime = Integer.parseInt(endTime.trim());
            if (maxBookmarkTime > minBookmarkTime || maxBookmarkTime < 0) 
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger
                            .error("addBookmark fail, time invalid. beginTime = "
                                    + beginTime + "endTime = " + endTime);
                }
                return false;
            }
           }catch(Exception e){
               if (EPGSysLogger.isError())
               {
                   EPGSysLogger.error("addBookmark fail, time invalid. beginTime = "
                           + beginTime + "endTime = " + endTime);
               }
               return false;
    	   }
        
        boolean result = false;
        // A missing mode or "local" adds straight to the store. Any other first entry goes through
        // the remote service first.
        if(null == isSync || isSync.length <=0 || null == isSync[0]) 
        {
            result = new BookmarkImpl(userInfo.getRequest()).addItem(progId, beginTime, endTime, supVodId);
        }
        else
        {
            if("local".equals(isSync[0]))
            {
                result = new BookmarkImpl(userInfo.getRequest()).addItem(progId, beginTime, endTime, supVodId);
            }
            else
            {
                // Get Vod.
                VOD vod = (VOD)CommonUtil.getDataSource().getItemActually(progId, VOD.class); 
                // Without a VOD there is no code to send, so the method stops before any remote or
                // local write.
                if(null == vod)
                {
                    if(EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("This vod is not exist. progid : "+progId);            
                    }
                    return false;
                }
                if(EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("This vod's code : "+vod.getCode());
                }
                Iptv3aClient client = new Iptv3aClient();
                // Unlike the deletes, which send "0", the add sends the begin time along with the
                // VOD code.
                String retStr = client.addBookMark2Iptv3a(vod.getCode(), beginTime,userInfo.getUserToken());
                // Only the reply "1" leads to the local add. "-1" is logged as the remote count
                // limit and any other reply as a general error; both return false.
                if("1".equals(retStr))
                {
                    result = new BookmarkImpl(userInfo.getRequest()).addItem(progId, beginTime, endTime, supVodId);
                }
                else if(String.valueOf(-1).equals(retStr))
                {
                    if(EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("[saveBookmark] to iptv3a is error: the number is over the limit.");
                    }
                    result =  false;
                }
                else 
                {
                    if(EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("[saveBookmark] to iptv3a is error. ");
                    }
                    result =  false;
                }    
            }   
        }
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[saveBookmark]  result is:" + result);
        }
        return result;
        
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean delBookmarkList(List<BookmarkItem> delList, String... mode)
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter [delBookmarkList]  delList :" + CommonUtil.collection2String(delList));            
        }
        boolean result = false;
        // With no mode, a null first entry, or "local", the given items are deleted from the store
        // as passed, without the numeric-id filter that delBookmark applies.
        if(null != mode && mode.length > 0 && null != mode[0])
        {
            if(!"local".equals(mode[0]))
            {
                List<BookmarkItem> userBookMarkList = (ArrayList<BookmarkItem>) userInfo.getBookmark();
                Iptv3aClient client = new Iptv3aClient();
                boolean flag = true;
                String code = null;
                for(BookmarkItem item : delList)
                {
                    code = null;
                    for(BookmarkItem userItem : userBookMarkList)
                    {
                        // Matches on both content id and super VOD id. An item whose super VOD id
                        // differs from the cached entry finds no code and is skipped remotely.
                        if(null != userItem && EqualsHelper.equals(item.getContentId(), userItem.getContentId()) && EqualsHelper.equals(item.getSuperVodId(), userItem.getSuperVodId()))
                        {
                            code = userItem.getCode();
                            break;
                        }
                    }
                    if(null == code || "".equals(code))
                    {
                        if(EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("Do not need send message to iptv3a, contentid: " + item.getContentId());
                        }
                        continue;
                    }
                    String retStr = client.addBookMark2Iptv3a(code, "0",userInfo.getUserToken());
                    // Any reply other than "1" stops the loop and skips the local delete, leaving
                    // the store unchanged.
                    if(! "1".equals(retStr))
                    {
                        flag = false;
                        result = false;
                        if(EPGSysLogger.isError())
                        {
                            EPGSysLogger.error("[clearAll] to iptv3a is error. retStr: " + retStr);
                        }
                        break;
                    }
                }
                if(flag)
                {
                    result = new BookmarkImpl(userInfo.getRequest()).deleteItems(delList);
                }
            }
            else
            {
                result = new BookmarkImpl(userInfo.getRequest()).deleteItems(delList);
            }
        }
        else
        {
            result = new BookmarkImpl(userInfo.getRequest()).deleteItems(delList);
        }
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [UserBookmarkSH.delBookmarkList]  delList.");  
        }
        return result;
    }

    @Override
    public int syncBookmark(String progId, String beginTime, String endTime,String supVodId)
    {
        if(EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("progId = ").append(progId);
            sb.append(" beginTime = ").append(beginTime);
            sb.append(" endTime = ").append(endTime);
            sb.append(" supVodId = ").append(supVodId);
            EPGSysLogger.debug("[saveBookmark] parm is :"+ sb.toString());
        }
        
        // Return codes: 1 when the user has no SN or the SN is "-1". Otherwise it returns the
        // private saveBookmark result: 0 saved, 2 remote save failed, -1 over the limit, -2
        // missing VOD or any other reply.
        String userSN = userInfo.getUserSN();
        
        if (null == userSN || String.valueOf(-1).equals(userSN))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("[saveBookmark]  faild, user is not in DB. ");
            }
            return 1;
        }
        
        BookmarkItem bookmark = new BookmarkItem();
        if (null == supVodId || "".equals(supVodId))
        {
            // A null or empty super VOD id is stored as "-1".
            supVodId = "-1";
        }
        bookmark.setSuperVodId(supVodId);
        bookmark.setContentId(progId);
        bookmark.setUsersn(userSN);
        // Unlike the public saveBookmark, this path does not check the times and always contacts
        // the remote service.
        int retCode = saveBookmark(bookmark, beginTime, endTime);
        
        List<BookmarkItem> userBookmarkList = userInfo.getBookmark();
        
        // Only a full success updates the cached profile list through UserBookmarkUtil; other
        // codes leave it as it was.
        if (0 == retCode)
        {
            UserBookmarkUtil.updateUserProfile4Remote(userBookmarkList, bookmark);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[saveBookmark]  retCode: " + retCode);
        }
        return retCode;
    }
    /**
     * 
     * <br>
     * 功能简述: 同步到iptv3a后通过saveBookmark4Remote保存
     * @param bookmark
     * @param beginTime
     * @param endTime
     * @return 结果码
     */
    private int saveBookmark(BookmarkItem bookmark, String beginTime, String endTime)
    {
        // Starts at 0 and stays 0 only when the remote reply is "1" and saveBookmark4Remote
        // succeeds.
        int retCode = 0;

        // Get Vod
        VOD vod = (VOD) CommonUtil.getDataSource().getItem(
                bookmark.getContentId(), VOD.class);
        // The VOD is fetched with getItem, not the getItemActually used by the public
        // saveBookmark. A missing VOD returns -2 before any remote call.
        if (null == vod) // 点播节目不存在
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("This vod is not exist. progid : "
                        + bookmark.getContentId());
            }
            return -2;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("This vod's code : " + vod.getCode());
        }
        Iptv3aClient client = new Iptv3aClient();
        String retStr = client.addBookMark2Iptv3a(vod.getCode(), beginTime,
                userInfo.getUserToken());
        if ("1".equals(retStr))
        {
            // Here the local copy is written by saveBookmark4Remote with the VOD code, not by
            // BookmarkImpl.addItem as on the public save path.
            if (!UserBookmarkUtil.saveBookmark4Remote(bookmark, beginTime,
                                                            endTime, vod.getCode())) // 保存到远程服务器失败
            {
                retCode = 2;
            }
        }
        else if (String.valueOf(-1).equals(retStr))
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger
                        .error("[saveBookmark] to iptv3a is error: the number is over the limit.");
            }
            retCode = -1;
        }
        else
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("[saveBookmark] to iptv3a is error. ");
            }
            retCode = -2;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.error("Exit [saveBookmark] retCode = " + retCode);
        }
        return retCode;
    }
}
