/*
 * Handles requests from the MTV subsystem: bookmarks, bookmark shifting, favorites, reminders,
 * friend lookup, adding and removal, recommending and gifting content, account queries, terminal
 * registration, and product and content sync notices. A typical method logs the request, presets a
 * response with a fixed version label and validates inputs with an early return per failure. It
 * then gets a UserProfile or per-user service from MultiScreenService, maps an external UICID to a
 * platform content id where content is involved, calls the service and sets the result code. The
 * shared instance has no fields, so each call keeps its state in locals.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter.mtv;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.BookmarkImplHelp;
import com.huawei.iptvmw.epg.facade.service.FavoriteImplHelp;
import com.huawei.iptvmw.epg.mashup.util.StringUtil;
import com.huawei.iptvmw.epg.mem4mtv.bean.BookmarkReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.BookmarkResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.CRSyncNotifyReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.CRSyncNotifyResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FRAddReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FRAddResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FRDeleteReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FRDeleteResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FavoriteList;
import com.huawei.iptvmw.epg.mem4mtv.bean.FavoriteReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FavoriteResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FavoriteRevReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FavoriteRevResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendList;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendQryByAccountReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendQryByAccountResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendQryByMobileReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendQryByMobileResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendshareReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendshareResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.PRSyncNotifyReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.PRSyncNotifyResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.PositionReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.PositionResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.ReminderReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.ReminderResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.SanpingAccountQueryReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.SanpingAccountQueryResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.TerminalAndProductList;
import com.huawei.iptvmw.epg.mem4mtv.bean.TerminalList;
import com.huawei.iptvmw.epg.mem4mtv.bean.TerminalRegReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.TerminalRegResp;
import com.huawei.iptvmw.epg.multiscreen.bean.TerminalInfo;
import com.huawei.iptvmw.epg.multiscreen.service.AccountService;
import com.huawei.iptvmw.epg.multiscreen.service.BookmarkService;
import com.huawei.iptvmw.epg.multiscreen.service.FavoriteService;
import com.huawei.iptvmw.epg.multiscreen.service.FriendPresentService;
import com.huawei.iptvmw.epg.multiscreen.service.FriendRecommendService;
import com.huawei.iptvmw.epg.multiscreen.service.FriendService;
import com.huawei.iptvmw.epg.multiscreen.service.ShiftBookmarkService;
import com.huawei.iptvmw.epg.multiscreen.service.TimedReminderService;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.MEMFTPUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * <p>
 * 多屏产品业务处理类----面向MTV子系统的实现
 * </p>
 * File: MultiScreenService4MTV.java
 * 面向MTV子系统的实现
 */
public class MultiScreenService4MTV {

    /**
     * 多屏产品业务处理类----面向MTV子系统的实现的实例
     */
    private static MultiScreenService4MTV instance = new MultiScreenService4MTV();
    
    /**
     * <p>获取MultiScreenService4MTV实例</p>
     * @return MultiScreenService4MTV 多屏产品业务处理类----面向MTV子系统的实现的实例
     */
    public static MultiScreenService4MTV getInstance() {
        // Returns the instance built during class initialization, so no locking is needed and
        // every caller gets the same object; it carries no fields of its own.
        return instance;
    }
    
    /**
     * <p>将EPG内容的书签，应用到另一个内容上</p>
     * @param req 跳转书签位置请求
     *              SOP = 服务提供者名(目前必须约定为“IPTV”)
     *              UIUID = 签名话用户标识(签名话系统全局唯一)
     *              DestUserID = 业务目的用户标识(stb时为userid)
     *              DestTerminal = 业务目的设备类型0.MP 1.STB 2.PC/IPAD
     *              UICID = 签名话内容标识(签名化系统全局唯一)
     *              ContentBM = 书签时间,相对内容位置,单位ms
     * @return PositionResp 添加断点响应
     *              Result = 操作结果码（0:失败 1:成功）
     *              Description = 操作结果描述
     */
    public PositionResp shiftBookMark(PositionReq req) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter [shiftBookMark],the request:",
                    CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
        }
        // The response starts as a failure (0) with the fixed version label, so every early return
        // below reports failure; only the path that reaches the end sets result 1.
        PositionResp resp = new PositionResp();
        resp.setResult(0);
        resp.setVersion("V001R002C87B001");
        // The SOP must equal "IPTV" exactly; equals is called on the literal, so a null SOP also
        // fails here instead of throwing.
        if(!"IPTV".equals(req.getSOP())) { // 2.检查sop是否为IPTV
            EPGSysLogger.error("Bad parameters: sop from shiftBookMark");
            resp.setResult(0);
            resp.setDescription("Bad parameters: sop");
            return resp;
        }
        // The profile is resolved from the UIUID and its account's terminal set is then read
        // directly, so the account must already be bound to terminals.
        UserProfile userProfile = MultiScreenService.getInstance().getUserProfile(req.getUIUID());
        
        //判断是STB的ID，非STB的ID不可被找回
        Set<TerminalInfo> ts = userProfile.getAccountInfo().getTerminalSet();
        // Scans the account's terminals for business domain "0", the code getBizDomain produces
        // for "STB"; one match is enough and the loop stops. An account holding only MP or PC
        // terminals gets result 0 with "cannot find the stb userid".
        Iterator<TerminalInfo> itr = ts.iterator();
        boolean hasStbId = false;
        while (itr.hasNext()) {
            TerminalInfo ti = itr.next();
            if ("0".equals(ti.getBizDomain())) {
                hasStbId = true;
                break;
            }
        }
        if (!hasStbId) {
            resp.setDescription("cannot find the stb userid");
            return resp;
        }
        // The shift service is built for this profile and flagged as an MTV-originated call before
        // anything is written through it.
        ShiftBookmarkService service = new ShiftBookmarkService(userProfile); // 3.初始化枢纽模块业务处理类
        service.setFromMTV(true);
        // The UICID is the cross-system content id; the data source maps it to a MultiContent
        // whose MPC id is the platform id the bookmark is stored under. Both a missing content and
        // a content with an empty MPC id end the call with result 0.
        MultiContent content = (MultiContent) CommonUtil.getDataSource().getItem(req.getUICID(), MultiContent.class);
        if (content == null) {
            resp.setDescription("cannot find the content in repository");
            return resp;
        }
        if (StringUtils.isEmpty(content.getMpcId())) {
            resp.setDescription("cannot find the dest stb content in repository");
            return resp;
        }
        // The destination terminal name is converted to a business domain first, e.g. "IPAD" gives
        // "2", "STB" gives "0", and null or "MP" gives "1"; ContentBM is passed through unchanged
        // as the position in milliseconds.
        if (!service.addBookmark(req.getDestUserID(), content.getMpcId(), req.getContentBM(), getBizDomain(req.getDestTerminal()))) {
            resp.setDescription("cannot add shiftbookmark");
            return resp;
        }
        resp.setResult(1);
        if(EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [shiftBookMark],the response:", String.valueOf(resp));
        }
        return resp;
    }
    
    /**
     * <p>根据收藏夹的下我类型来返回收藏夹信息</p>
     * @param req 查询收藏夹请求
     *               SOP = 服务提供者名(目前必须约定为“IPTV”)
     *               UIUID = 签名话用户标识(签名话系统全局唯一)
     *               ContentType = 收藏夹内容类型：1.直播2.视频3.应用（采用按位方式）
     * @return FavoriteRevResp 查询收藏夹响应
     */
    public FavoriteRevResp queryFavorite(FavoriteRevReq req) {
        if(EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter [queryFavorite],the request:",
                    CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
        }
        FavoriteRevResp resp = new FavoriteRevResp();
        resp.setResult(0);
        resp.setVersion("V001R002C87B001");
        // Same exact-"IPTV" SOP rule as shiftBookMark; the failure keeps the preset result 0.
        if(!"IPTV".equals(req.getSOP())) { // 2.检查sop是否为IPTV
            EPGSysLogger.error("Bad parameters: sop from queryFavorite");
            resp.setResult(0);
            resp.setDescription("Bad parameters: sop");
            return resp;
        }
        // A null service is reported as an incorrect UIUID, with the UIUID echoed in the
        // description.
        FavoriteService service = MultiScreenService.getInstance().getFavoriteService(req.getUIUID());
        if (service == null ) {
            resp.setDescription(String.format("uiuid not correct: %s",req.getUIUID()));
            return resp;
        }
        // When the service returns a null list, the favorites field stays null and the call still
        // succeeds with result 1.
        List<FavoriteItem> lst = service.getList();
        FavoriteList[] fl = null;
        if (lst != null) {
            // The array is sized for every favorite but filled densely through n, so items whose
            // content cannot be resolved leave no gaps; Arrays.copyOf then cuts it to n, e.g. 5
            // favorites with 2 unresolved become an array of 3.
            fl = new FavoriteList[lst.size()];
            int n = 0;
            for (int k = 0; k < lst.size(); k ++) {
                FavoriteItem fi = lst.get(k);
                // Looks up the content by its platform id under business domain "1" to obtain the
                // UICID that MTV understands; favorites without a match are left out of the
                // answer.
                MultiContent  mc = MultiScreenConstants.getMultiContentByBiz(fi.getContentId(), "1");
                //没有找到对应的内容信息,就过滤掉,不必输出出去
                if(mc == null) {
                    continue;
                }
                fl[n] = new FavoriteList();
                fl[n].setContentType(fi.getContentType());
                fl[n].setUICID(mc.getUicId());
                // The stored business domain becomes MTV's device name: "1" gives MP, "2" gives
                // PC, and anything else gives STB.
                fl[n].setSrcTerminal(getEquipTypeStr(fi.getBizDomain()));
                fl[n].setVersion("V001R002C87B001");
                n++;
            }
            fl = Arrays.copyOf(fl, n);
        }
        resp.setFavorites(fl);
        resp.setResult(1);
        if(EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [queryFavorite],the response:", String.valueOf(resp));
        }
        return resp;
    }
    
    /**
     * <p>操作收藏夹</p>
     * @param req 收藏夹操作请求
     *              SOP = 服务提供者名(目前必须约定为“IPTV”)
     *              UIUID = 签名话用户标识(签名话系统全局唯一)
     *              UICID = 签名话内容提供者标识
     *              Action = 操作类型ADD:增加;DELETE:删除
     *              ContentType = 收藏夹内容类型：1.直播2.视频3.应用（采用按位方式）
     * @return FavoriteResp 收藏夹操作返回结果
     *                  UIUID = 签名化用户标识
     *                  UICID = 签名化内容提供者标识
     *                  ContentType = 内容类型：1.直播2.视频3.应用（采用按位方式）
     *                  Result = 操作结果码（0:失败 1:成功）
     *                  Description = 失败原因
     */
    public FavoriteResp operateFavorite(FavoriteReq req) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter [operateFavorite],the request:",
                    CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
        }
        FavoriteResp resp = new FavoriteResp();
        resp.setResult(0);
        resp.setVersion("V001R002C87B001");
        if (!"IPTV".equals(req.getSOP())) { // 2.检查sop是否为IPTV
            EPGSysLogger.error("Bad parameters: sop from operateFavorite");
            resp.setResult(0);
            resp.setDescription("Bad parameters: sop");
            return resp;
        }
        FavoriteService service = MultiScreenService.getInstance().getFavoriteService(req.getUIUID());
        if (service == null) {
            resp.setDescription(String.format("uiuid not correct: %s", req.getUIUID()));
            return resp;
        }
        // Marks the operation as MTV-originated on the service obtained for this UIUID, before the
        // item is added or removed.
        service.setFromMTV(true);
        // Both UICID and ContentType must be non-empty. The request's ContentType, not the
        // content's own MPC type, is what addItem and deleteItem receive.
        if (StringUtil.isEmpty(req.getUICID()) || StringUtil.isEmpty(req.getContentType())) {
            resp.setDescription(String.format("contentid/contenttype not correct: %s,%s", req.getUICID(), req.getContentType()));
            return resp;
        }
        MultiContent content = (MultiContent) CommonUtil.getDataSource().getItem(req.getUICID(), MultiContent.class);
        if (content == null ) {
            resp.setDescription(String.format("cannot find the content in repository: %s", req.getUICID()));
            return resp;            
        }
        String action = req.getAction();
        String contentId = content.getMpcId();
        // Action is matched case-sensitively: only "ADD" and "DELETE" are accepted, so "add" ends
        // in "action not correct" with result 0. The failure descriptions quote the content's MPC
        // id and MPC type.
        if ("ADD".equals(action)) {
            if (!service.addItem(contentId, req.getContentType())) {
                resp.setDescription(String.format("cannot add item through (contentid, contenttype) (%s, %s)", content.getMpcId(), String.valueOf(content.getMpcType())));
                return resp;
            }
        }
        else if ("DELETE".equals(action)) {
            if (!service.deleteItem(contentId, req.getContentType())) {
                resp.setDescription(String.format("cannot delete item through (contentid, contenttype) (%s, %s)", content.getMpcId(), String.valueOf(content.getMpcType())));
                return resp;
            }
        }
        else {
            resp.setDescription("action not correct");
            return resp;
        }
        resp.setResult(1);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [operateFavorite],the response:", String.valueOf(resp));
        }
        return resp;
    }
    
    /**
     * <p>查询多屏帐号信息</p>
     * @param req multiscreenaccountquery 请求
     *              SOP 服务提供者名(目前必须约定为“IPTV”)
     *              UIUID 签名话用户标识(签名话系统全局唯一)
     *              IMEI IMEI号，可以为空
     *              Extension 扩展
     *              Extension.Type 类型
     *              Extension.Values 值
     * @return SanpingAccountQueryResp multiscreenaccountquery 请求响应
     *               Result 操作结果码(0:失败 1:成功)
     *               UIUID 签名话用户标识(签名话系统全局唯一)
     *               Nickname 昵称,应该为属性表中的Nickname
     *               Headpic 用户头像url
     *              AddedConfirm 被加好友是否需要验证
             0:不需要验证，允许任意用户加自己为好友
             1:需要验证，加为好友需要经过自己同意
     *               MobileNo 手机号码(10～15)
     *               Terminals 终端[]
                         UserID 签名化用户标识
                         EquipType 设备类型0. MP 1. STB 2. PC/IPAD
     *               ApplyTime 申请时间
     *               Description 结果描述
     *               Version 版本号
     */
    public SanpingAccountQueryResp multiscreenAccountQuery(SanpingAccountQueryReq req) {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Enter [multiscreenAccountQuery],the request:", CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
        }
        UserProfile userProfile = null;
        SanpingAccountQueryResp resp = null;
        String sop = null;
        String uiuid = null;
        AccountService service = null;
        BookmarkService bookService = null;
        FavoriteService favoriteService = null;
        Map<String,String> map = null;
        // Unlike the bookmark and favorite methods, this response starts as success, and each
        // failed check switches it to 0.
        resp = new SanpingAccountQueryResp();
        resp.setResult(1);
        resp.setDescription("Success");
        resp.setVersion("V001R002C87B001");
        sop = req.getSOP();
        //1.检查sop是否为空
        if(null == sop) {
            EPGSysLogger.error("Bad parameters: can not get sop from SanpingAccountQueryReq");
            resp.setResult(0);
            resp.setDescription("Bad parameters: can not get sop");
            return resp;
        } else {
            //检查sop长度合法性
            if(1 > sop.length() || 20 < sop.length()) {
                EPGSysLogger.error("Bad parameters: sop = "+sop);
                resp.setResult(0);
                resp.setDescription("Bad parameters: invalid format of sop");
                return resp;
            }
        }
        uiuid = req.getUIUID();
        // 2.检查uiuid是否为空
        if (null == uiuid) {
            EPGSysLogger.error("Bad parameters: can not get uiuid from SanpingAccountQueryReq");
            resp.setResult(0);
            resp.setDescription("Bad parameters: can not get uiuid");
            return resp;
        }
        // Besides answering the query, the method trims the user's bookmarks and favorites down to
        // their configured limits before reading terminals, so this query changes stored data.
        userProfile = MultiScreenService.getInstance().getUserProfile(uiuid);
        service = new AccountService(userProfile);
        //如果书签数量超过上限，则删除较旧的书签
        bookService = new BookmarkService(userProfile);
        // getBookmarkList returns a two-element list whose second element holds the bookmark rows
        // as maps; any other size leaves bookList null and skips trimming.
        List bookMarkListSet = bookService.getBookmarkList();
        List<Map<String, String>> bookList = null;
        if(null != bookMarkListSet && bookMarkListSet.size() == 2){
            bookList = (List<Map<String, String>>)bookMarkListSet.get(1);
        }
        int bookMarkMax = BookmarkImplHelp.getInstance().getLimit();
        if(null != bookList){
            if(EPGSysLogger.isDebug())
                EPGSysLogger.debug("the bookList is "+bookList);
            int size = bookList.size();
            // Trimming happens only when the count exceeds the limit from BookmarkImplHelp. With
            // 12 bookmarks and a limit of 10, the list is sorted oldest first and the first 12 -
            // 10 = 2 items are deleted.
            if(size > bookMarkMax){
                if(EPGSysLogger.isDebug())
                    EPGSysLogger.debug("the bookMarksize is "+size);
                List<BookmarkItem> bookMarkItemList = new ArrayList<BookmarkItem>();
                // Each row map is copied into a BookmarkItem by column key, because both the
                // comparator and deleteItems work on BookmarkItem objects.
                for (Map<String, String> bookmarkMap : bookList) {
                    BookmarkItem bookmarkItem = new BookmarkItem();
                    bookmarkItem.setContentId(bookmarkMap.get("CONTENTID"));
                    bookmarkItem.setName(bookmarkMap.get("PROG_NAME"));
                    bookmarkItem.setDescription(bookmarkMap.get("INTRODUCE"));
                    bookmarkItem.setBeginTime(bookmarkMap.get("BEGINTIME"));
                    bookmarkItem.setEndTime(bookmarkMap.get("ENDTIME"));
                    bookmarkItem.setUpdateTime(bookmarkMap.get("UPDATETIME"));
                    bookmarkItem.setSuperVodId(bookmarkMap.get("SUPER_VOD"));
                    bookMarkItemList.add(bookmarkItem);
                }
                Collections.sort(bookMarkItemList,new BookMarkComparater());
                // subList is a view over the sorted copy; it is turned into an array before
                // deleteItems is called.
                bookMarkItemList = bookMarkItemList.subList(0, size - bookMarkMax);
                bookService.deleteItems(bookMarkItemList.toArray(new BookmarkItem[bookMarkItemList.size()]));
            }
        }
        
        favoriteService = new FavoriteService(userProfile);
        List<FavoriteItem> favList = favoriteService.getList();
        int favMax = FavoriteImplHelp.getInstance().getLimit();
        if(null != favList){
            int size = favList.size();
            if(size > favMax){
                // The favorites are copied before sorting, so the list returned by the service is
                // not reordered. The same oldest-first cut then removes size minus limit items,
                // e.g. 7 favorites with a limit of 5 delete the 2 earliest by collect time.
                List<FavoriteItem> favNewList = new ArrayList<FavoriteItem>(favList);
                Collections.sort(favNewList,new FavoriteComparater());
                favNewList = favNewList.subList(0, size - favMax);
                favoriteService.deleteItems(favNewList.toArray(new FavoriteItem[favNewList.size()]));
            }
        }
        // An empty or null terminal list makes the query fail with result 0, even though the
        // trimming above has already run.
        List<Map<String, ?>> terminalList = service.queryTerminalInfobyAccount(uiuid);
        if(null != terminalList && !terminalList.isEmpty()) {
            TerminalList[] terminals = new TerminalList[terminalList.size()];
            int j = 0;
            for (Map<String, ?> tempMap:terminalList) {
                String userid = (String)tempMap.get("USERID");
                // Account details are fetched once, from the first terminal's USERID; later
                // terminals contribute only their user id and equipment type.
                if(map == null){
                    map = service.querySanpingAccount(userid);
                }
                String equiptype = (String)tempMap.get("EQUIPTYPE");
                TerminalList terminal = new TerminalList();
                terminal.setUserId(userid);
                // EQUIPTYPE is held as a string in the row and parsed with Integer.valueOf.
                terminal.setEquipType(Integer.valueOf(equiptype));
                terminals[j++] = terminal;
            }
            resp.setTerminals(terminals);
            resp.setUIUID(uiuid);
            // NumberUtils.toInt yields 0 when ADDEDCONFIRM is absent or not numeric, which the
            // documented contract reads as no confirmation needed.
            resp.setAddedConfirm(NumberUtils.toInt(map.get("ADDEDCONFIRM")));
            resp.setApplyTime(map.get("APPLYTIME"));
            resp.setHeadpic(map.get("HEADPIC"));
            resp.setMobileNo(map.get("MOBILENO"));
            resp.setNickname(map.get("NICKNAME"));
            resp.setResult(1);
            resp.setDescription("Get multiscreen account information success");
            if(EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [multiscreenAccountQuery],the response:", String.valueOf(resp));
            }
            return resp;
        } else {
            EPGSysLogger.error("Get multiscreen account information failed");
            resp.setResult(0);
            resp.setDescription("Get multiscreen account information failed");
            return resp;
        }
    }
    
    /**
     * 书签比较器，用于时间比较排序，最早排在第一位
     */
    static class BookMarkComparater implements Comparator<BookmarkItem>, Serializable {

        /**
         * 串行化编码
         */
        private static final long serialVersionUID = 8396072848467332579L;

        /**
         * Orders by UPDATETIME strings with String.compareTo, so earlier times come first when
         * every value shares one zero-padded layout with the most significant field first. The
         * account query deletes from the front of this order.
         */
        @Override
        public int compare(BookmarkItem o1, BookmarkItem o2) {
            return o1.getUpdateTime().compareTo(o2.getUpdateTime());
        }
        
    }
    
    /**
     * 收藏比较器，用于时间比较排序，最早排在第一位
     */
    static class FavoriteComparater implements Comparator<FavoriteItem>, Serializable {

        /**
         * 串行化编码
         */
        private static final long serialVersionUID = -4558479141399623752L;

        /**
         * Same string ordering as the bookmark comparator, on the collect time; the account query
         * deletes the favorites at the front of this order.
         */
        @Override
        public int compare(FavoriteItem o1, FavoriteItem o2) {
            return o1.getCollectTime().compareTo(o2.getCollectTime());
        }
        
    }
    
    /**
     * <p>盒子端登陆多屏接口</p>
     * @param req terminalReg 请求
     *              SOP 服务提供者名(目前必须约定为“IPTV”)
     *              UserID 签名话用户标识(签名话系统全局唯一)
     * @return TerminalRegResp terminalreg 请求响应
     *              Result 操作结果码：0:失败 1:成功
     *              RegisterCode 注册编码
     *              Description 失败原因
     *              Version 版本号
     */
    public TerminalRegResp terminalReg(TerminalRegReq req) {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Enter [terminalReg],the request:", CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
        }
        UserProfile userProfile = null;
        TerminalRegResp resp = null;
        String sop = null;
        String userid = null;
        AccountService service = null;
        String registerCode = null;
        // Like the account query, the response starts as success and is switched to 0 by each
        // failed check.
        resp = new TerminalRegResp();
        resp.setResult(1);
        resp.setDescription("Success");
        resp.setVersion("V001R002C87B001");
        sop = req.getSOP();
        //1.检查sop是否为空
        if(null == sop) {
            EPGSysLogger.error("Bad parameters: can not get sop from TerminalRegReq");
            resp.setResult(0);
            resp.setDescription("Bad parameters: can not get sop");
            return resp;
        } else {
            //检查sop长度合法性
            if(1 > sop.length() || 20 < sop.length()) {
                EPGSysLogger.error("Bad parameters: sop = "+sop);
                resp.setResult(0);
                resp.setDescription("Bad parameters: invalid format of sop");
                return resp;
            }
            
        }
        userid = req.getUserID();
        // 2.检查userid是否为空
        if (null == userid) {
            EPGSysLogger.error("Bad parameters: can not get userid from TerminalRegReq");
            resp.setResult(0);
            resp.setDescription("Bad parameters: can not get uiuid");
            return resp;
        }
        //检查userid长度
        if(1 <= userid.length() && 50 >= userid.length()) {
            userProfile = MultiScreenService.getInstance().getUserProfile(userid);
            service = new AccountService(userProfile);
            //根据帐号获取注册码
            registerCode = service.getAccountRegisterCode(userid);
            if (null == registerCode) {
                EPGSysLogger.error("Get register code  failed");
                resp.setResult(0);
                resp.setDescription("Get register code  failed");
                return resp;
            }
            resp.setRegisterCode(registerCode);
            if(EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [terminalReg],the reponse:", String.valueOf(resp));
            }
            return resp;
        } else {
            EPGSysLogger.error("Bad parameters: userid = "+userid);
            resp.setResult(0);
            resp.setDescription("Bad parameters: invalid format of userid");
            return resp;
        }
    }
    
    /**
     * <p>根据好友手机号查询好友信息</p>
     * @param req friendQryByMobileno请求
     *              SOP 服务提供者名(目前必须约定为“IPTV”)
     *              UIUID 签名话用户标识(签名话系统全局唯一)
     *              MobileNo 手机号
     *              Extension Extension
     *              Extension.Type  Extension类型
     *              Extension.Values Extension值
     * @return FriendQryByMobileResp friendQryByMobileno请求响应
     *               Result 操作结果码:0:失败 1:成功
     *               Description 失败原因
     *               FriendUIUID 好友用户标识
     *               FriendNickname 好友昵称
     *               FriendHeadpic 好友头像url
     *               FriendStatus 好友状态 0. 已被推荐 1. 已接受好友
     *               Version 版本号
     */
    public FriendQryByMobileResp friendQryByMobile(FriendQryByMobileReq req) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter [friendQryByMobile],the request:",
                    CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
        }
        UserProfile userProfile = null;
        FriendQryByMobileResp resp = null;
        String sop = null;
        AccountService service = null;
        String friendMobileNo = null;
        // The friend fields are preset to empty strings, so failure responses carry empty values
        // rather than nulls.
        resp = new FriendQryByMobileResp();
        resp.setResult(1);
        resp.setVersion("V001R002C87B001");
        resp.setDescription("Success");
        resp.setFriendHeadpic("");
        resp.setFriendNickname("");
        resp.setFriendStatus("");
        resp.setFriendUIUID("");
        sop = req.getSOP();
        //1.检查sop是否为空
        if(null == sop) {
            EPGSysLogger.error("Bad parameters: can not get sop from FriendQryByMobileReq");
            resp.setResult(0);
            resp.setDescription("Bad parameters: can not get sop");
            return resp;
        } else {
            //检查sop长度合法性
            if(1 > sop.length() || 20 < sop.length()) {
                EPGSysLogger.error("Bad parameters: sop = "+sop);
                resp.setResult(0);
                resp.setDescription("Bad parameters: invalid format of sop");
                return resp;
            }
        }
            
        friendMobileNo = req.getMobileNo();
        //检查friendMobileNo是否为空
        if (null == friendMobileNo || "".equals(friendMobileNo.trim())) {
            EPGSysLogger.error("Bad parameters: can not get friendMobileNo from FriendQryByMobileReq");
            resp.setResult(0);
            resp.setDescription("Bad parameters: can not get friendMobileNo");
            return resp;
        }
        // The number must be exactly 11 digits starting with 1, matched against the whole string:
        // "10000000000" passes, while a 10-digit value or one with a leading + fails.
        String match = "1[0-9]{10}";
        if (!friendMobileNo.matches(match)) {
            EPGSysLogger.error("Bad parameters: friendMobileNo = "+friendMobileNo);
            resp.setResult(0);
            resp.setDescription("Bad parameters: invalid format of friendMobileNo");
            return resp;
        }
        
        // The profile is resolved from the mobile number, and the account bound to that number is
        // then looked up; an empty map means no such account and gives result 0.
        userProfile = MultiScreenService.getInstance().getUserProfileFromMobileNbr(friendMobileNo);
        service = new AccountService(userProfile);
        Map<String, String> retMap = service.querySpAccountByPhoneNumber(friendMobileNo);
        if (retMap.isEmpty()) {
            EPGSysLogger.error("friend account not exits");
            resp.setResult(0);
            resp.setDescription("friend account not exits");
            return resp;
        }
        String fuiuid = retMap.get("ACCOUNTID");
        // A found account is always reported with status "1"; no friend relation between the
        // caller and that account is checked here.
        String status = "1";
        String nickname = retMap.get("NICKNAME");
        String headpic = retMap.get("HEADPIC");
        resp.setFriendHeadpic(headpic);
        resp.setFriendNickname(nickname);
        resp.setFriendStatus(status);
        resp.setFriendUIUID(fuiuid);
        
        //再查询Terminal信息
        userProfile = MultiScreenService.getInstance().getUserProfile(fuiuid);
        service = new AccountService(userProfile);
        List<Map<String, ?>> accounts = service.queryTerminalInfobyAccount(fuiuid);
        if (accounts != null && !accounts.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("the accounts exist.");
            }
            TerminalList[] terminals = new TerminalList[accounts.size()];
            int j = 0;
            for (Map<String, ?> map : accounts) {
                String userid = (String) map.get("USERID");
                String equiptype = (String) map.get("EQUIPTYPE");
                TerminalList terminal = new TerminalList();
                terminal.setUserId(userid);
                terminal.setEquipType(Integer.valueOf(equiptype));
                terminals[j++] = terminal;
            }
            resp.setTerminals(terminals);
        }
        if(EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [friendQryByMobile],the response:", String.valueOf(resp));
        }
        return resp;
    }

    /**
     * <p>添加好友</p>
     * @param req FRAdd请求
     *              SOP 服务提供者名(目前必须约定为“IPTV”)
     *              UISign 唯一标示
     *              FriendMobileNo 好友手机号
     *              IsAllow 是否允许对方关注自己 0.只允许自己关注对方 1. 允许自己关注对方, 也允许对方关注自己
     *              AttentionType 关注类型 0.关注直播 1.关注录像
     *              Category 节目分类
     * @return FRAddResp FRAdd请求的返回
     *          Result = 操作结果码（0:失败 1:成功 3:好友帐号不存在）
     *          Description = 结果描述
     */
    public FRAddResp FRAdd(FRAddReq req) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter [FRAdd],the request:",
                    CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
        }
        UserProfile userProfile = null;
        FRAddResp resp = null;
        String sop = null;
        String uiuid = null;
        FriendService fservice = null;
        String friendMobileNo = null;
        resp = new FRAddResp();
        resp.setResult(1);
        resp.setDescription("Success");
        resp.setVersion("V001R002C87B001");
        AccountService aservice = null;
        sop = req.getSOP();
        //1.检查sop是否为空
        if(null == sop) {
            EPGSysLogger.error("Bad parameters: can not get sop from FRAddReq");
            resp.setResult(0);
            resp.setDescription("Bad parameters: can not get sop");
            return resp;
        } else {
            //2.检查sop属性长度合法性
            if(1 > sop.length() || 20 < sop.length()) {
                EPGSysLogger.error("Bad parameters: sop = "+sop);
                resp.setResult(0);
                resp.setDescription("Bad parameters: invalid format of sop");
                return resp;
            }
        }
        uiuid = req.getUIUID();
        //3.检查uiuid是否为空
        if (null == uiuid) {
            EPGSysLogger.error("Bad parameters: can not get uiuid from FRAddReq");
            resp.setResult(0);
            resp.setDescription("Bad parameters: can not get uiuid");
            return resp;
        }
        friendMobileNo = req.getFriendMobileNo();
        //4.检查FriendMobileNo不为空
        if (null == friendMobileNo || "".equals(friendMobileNo.trim())) {
            EPGSysLogger.error("Bad parameters: can not get friendMobileNo from FRAddReq");
            resp.setResult(0);
            resp.setDescription("Bad parameters: can not get friendMobileNo");
            return resp;
        }
        // Same 11-digit rule as friendQryByMobile, so both methods accept and reject the same
        // numbers.
        String match = "1[0-9]{10}";
        //5.框架合法性判断，
        if (!friendMobileNo.matches(match)) {
            EPGSysLogger.error("Bad parameters: friendMobileNo = "+friendMobileNo);
            resp.setResult(0);
            resp.setDescription("Bad parameters: invalid format of friendMobileNo");
            return resp;
        }
        //6.查询好友是否存在
        userProfile = MultiScreenService.getInstance().getUserProfileFromMobileNbr(friendMobileNo);
        aservice = new AccountService(userProfile);
        Map<String, String> map =  aservice.querySpAccountByPhoneNumber(friendMobileNo);
        // The friend's ADDEDCONFIRM drives needMessage: "1" asks for a confirmation message, while
        // "0" and any other or missing value leave it false.
        if (map != null && !map.isEmpty()) {
            String friendAccount = map.get("ACCOUNTID");
            //添加好友
            String addedconfirm = map.get("ADDEDCONFIRM");
            boolean needMessage = false;
            if ("1".equals(addedconfirm)) {
                needMessage = true;
            } else if ("0".equals(addedconfirm)) {
                needMessage = false;
            }
            // The relation is written through a FriendService built for the requesting user's
            // profile, not the friend's. addFriendRelation returns 0 on success, and any other
            // code becomes result 0.
            userProfile = MultiScreenService.getInstance().getUserProfile(uiuid);
            fservice  = new FriendService(userProfile);
            int result = fservice.addFriendRelation(req.getUIUID(), friendAccount, needMessage);
            if (result != 0) {
                EPGSysLogger.error("add friend failed: friendMobileNo = "+friendMobileNo);
                resp.setResult(0);
                resp.setDescription("add friend failed");
                return resp;
            }
            // On success the response also carries the friend's account id, head picture and
            // nickname, taken from the lookup map.
            String headpic = map.get("HEADPIC");
            String nickname = map.get("NICKNAME");
            resp.setFriendUIUID(friendAccount);
            resp.setFriendHeadpic(headpic);
            resp.setFriendNickname(nickname);
            if(EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [FRAdd],the response:", String.valueOf(resp));
            }
            return resp;
        }  else {//7.好友不存在
            // Result 3 tells an unknown friend number apart from other failures, as the method
            // contract describes.
            resp.setResult(3);
            resp.setDescription("friend account not exits");
            return resp;
        }
    }
    
    /**
     * <p>删除好友</p>
     * @param req FRDelete请求
     *             SOP 服务提供者名(目前必须约定为“IPTV”)
     *             UISign 唯一标示
     *             FriendUISign 好友标识
     * @return FRDeleteResp FRDelete请求的返回
     *             Result 操作结果码（0:失败 1:成功 3:好友未添加）
     *             Description 结果描述
     */
    public FRDeleteResp FRDelete(FRDeleteReq req) {
        if(EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter [FRDelete],the request:",
                    CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
        }
        UserProfile userProfile = null;
        FRDeleteResp resp = null;
        String sop = null;
        String uiuid = null;
        FriendService service = null;
        String friendUIUID = null;
        resp = new FRDeleteResp();
        resp.setResult(1);
        resp.setVersion("V001R002C87B001");
        resp.setDescription("Success");
        sop = req.getSOP();
        //1.检查sop是否为空
        if(null == sop) {
            EPGSysLogger.error("Bad parameters: can not get sop from FRDeleteReq");
            resp.setResult(0);
            resp.setDescription("Bad parameters: can not get sop");
            return resp;
        } else {
            // 2.检查sop属性长度合法性
            if(1 > sop.length() || 20 < sop.length()) {
                EPGSysLogger.error("Bad parameters: sop = "+sop);
                resp.setResult(0);
                resp.setDescription("Bad parameters: invalid format of sop");
                return resp;
            }
        }
            
        uiuid = req.getUIUID();
        //3.检查uiuid是否为空
        if (null == uiuid) {
            EPGSysLogger.error("Bad parameters: can not get uiuid from FRDeleteReq");
            resp.setResult(0);
            resp.setDescription("Bad parameters: can not get uiuid");
            return resp;
        }
        
        friendUIUID = req.getFriendUIUID();
        //4.检查friendUIUID是否为空
        if (null == friendUIUID) {
            EPGSysLogger.error("Bad parameters: can not get friendUIUID from FRDeleteReq");
            resp.setResult(0);
            resp.setDescription("Bad parameters: can not get friendUIUID");
            return resp;
        }
        //5.删除好友关系，业务判断异常信息通过状态信息返回
        userProfile = MultiScreenService.getInstance().getUserProfile(uiuid);
        service = new FriendService(userProfile);
        // The code from delFriendRelation maps to the response: 0 keeps the preset success 1, 3
        // becomes result 3 for a relation that does not exist, and any other value becomes 0.
        int result = service.delFriendRelation(uiuid, friendUIUID);
        if (result == 3) {
            EPGSysLogger.error("delete friend relation failed: friendUIUID = "+friendUIUID);
            resp.setResult(3);
            resp.setDescription("the friend relation not exist");
            return resp;
        } else if (result != 0) {
            EPGSysLogger.error("delete friend relation failed: friendUIUID = "+friendUIUID);
            resp.setResult(0);
            resp.setDescription("delete friend relation failed");
            return resp;
        }
        if(EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [FRDelete],the response:", String.valueOf(resp));
        }
        return resp;
    } 
    
    /**
     * <p>提醒请求</p>
     * @param req 提醒请求
     *            SOP = 服务提供者名(“MTV”或“IPTV”)
     *            UIUID = 签名话用户标识(签名话系统全局唯一)
     *            UICID = 签名话内容提供者标识
     *            Action = 操作类型 ADD:增加;DELETE:删除
     *            ProgrameName = 节目名称
     *            RemainderTime = 提醒时间
     * @return ReminderResp 提醒请求响应
     *          Result = 操作结果码（0:失败 1:成功）
     *          Description = 结果描述
     */
    public ReminderResp reminder(ReminderReq req) {
        if (EPGSysLogger.isDebug()) {
            // The debug text is assembled field by field instead of through CommonUtil.toString,
            // and the SOP is not part of it.
            StringBuffer sb = new StringBuffer();
            sb.append("ReminderReqInfo:");
            sb.append("[uiuid: " + req.getUIUID());
            sb.append("uicid: " + req.getUICID());
            sb.append("action: " + req.getAction());
            sb.append("、programeName: " + req.getProgrameName());
            sb.append("、reminderTime: " + req.getRemainderTime() + "]");
            EPGSysLogger.debug("Enter [reminder],the request:", sb.toString());
        }
        String sop = req.getSOP();
        ReminderResp resp = new ReminderResp();
        resp.setVersion("V001R002C87B001");
        // This is the only method here that accepts "MTV" as well as "IPTV" as the SOP.
        if (!"MTV".equals(sop) && !"IPTV".equals(sop)) // 2.检查sop是否为MTV或IPTV
        {
            EPGSysLogger.error("Bad parameters: sop from FriendQryByAccountReq");
            resp.setResult(0);
            resp.setDescription("Bad parameters: sop");
            return resp;
        }
        String uiuid = req.getUIUID();
        // 3.检查uiuid是否为空
        if (null == uiuid) {
            EPGSysLogger.error("Bad parameters: can not get uiuid from FriendQryByAccountReq");
            resp.setResult(0);
            resp.setDescription("Bad parameters: can not get uiuid");
            return resp;
        }
        UserProfile userProfile = MultiScreenService.getInstance().getUserProfile(uiuid);
        // The reminder is stored against the content's STB content id, not the MPC id that
        // bookmarks and favorites use.
        MultiContent content =  (MultiContent)CommonUtil.getDataSource().getItem(req.getUICID(), MultiContent.class);
        if (content == null) {
            resp.setDescription("cannot find the content in repository");
            return resp;
        }
        String action = req.getAction();
        String programeName = req.getProgrameName();
        String remainderTime = req.getRemainderTime();
        TimedReminderService timedRemind = new TimedReminderService(userProfile);
        // The action string and reminder time are passed through without being checked here.
        int result =  timedRemind.operatorTimedReminder(uiuid, content.getStbcId(), programeName, remainderTime, action);
        // Codes 8, 3, 4 and 7 get a description, and any other nonzero code fails with none. Only
        // 0 becomes result 1, e.g. 7 (limit reached) yields result 0.
        if (result == 8) {
            resp.setDescription("The content is already exit");
        } else if(3 == result) {
            resp.setDescription("arguments illegle");
        } else if (4 == result) {
            resp.setDescription("user is not exit");
        } else if(7 == result) {
            resp.setDescription(" reached timed-reminder limit.");
        }
        resp.setResult(result == 0 ? 1 : 0 );
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [reminder],the response:", String.valueOf(resp));
        }
        return resp;
    }
    
    /**
     * <p>新增、删除书签</p>
     * @param req 书签操作请求
     *              SOP = 服务提供者名(目前必须约定为“IPTV”)
     *              UIUID = 签名话用户标识(签名话系统全局唯一)
     *              UICID = 签名话内容标识
     *              Action = 操作类型ADD:增加;DELETE:删除
     *              ContentBM = 书签时间，单位毫秒
     * @return BookmarkResp 书签操作返回结果
     *              UIUID = 签名话用户标识
     *              UICID = 签名话内容提供者标识
     *              Action = 操作类型(ADD添加书签;DELETE书签)
     *              ContetBM = 书签时间,相对内容位置,单位毫秒。若为操作类型为删除，则此字段不返回
     *              Result = 操作结果码(0:失败 1:成功)
     *              Description = 失败原因
     *              Version = 版本号
     */
    public BookmarkResp multiBookMark(BookmarkReq req) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func multiBookMark:the request:",
                    CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
        }
        // This method has no SOP check; validation starts with the UICID.
        BookmarkResp response = new BookmarkResp();
        response.setResult(0);
        response.setVersion("V001R002C87B001");
        // 验证请求中的uicid
        String uicid = req.getUICID();
        // isBlank rejects null, empty and whitespace-only UICIDs before the repository lookup.
        if (StringUtils.isBlank(uicid)) {
            response.setDescription("Uicid can not be null");
            return response;
        }
        MultiContent content = (MultiContent) CommonUtil.getDataSource().getItem(uicid,
                MultiContent.class);
        if (null == content) {
            response.setDescription("Cannot find the content in the repository");
            return response;
        }
        // 查询相应的书签服务
        BookmarkService service = MultiScreenService.getInstance().getBookmarkService(req.getUIUID());
        if (service == null) {
            response.setDescription(String.format("uiuid not correct: %s", req.getUIUID()));
            return response;
        }
        // The UICID is tested again with StringUtil.isEmpty after the lookup; by this point the
        // blank check above has already passed.
        if (StringUtil.isEmpty(req.getUICID())) {
            response.setDescription(String.format("contentid/contenttype not correct: %s", req.getUICID()));
            return response;
        }
        service.setFromMTV(true);//设置来自MTV通道标识
        
        String contentId = content.getMpcId();
        String action = req.getAction();
        boolean resultBook = false;
        if ("ADD".equals(action)) {
            // ADD stores ContentBM as the position for the content's MPC id, with both trailing
            // arguments null. DELETE removes the bookmark for that MPC id, with a null second
            // argument. Any other action fails.
            resultBook = service.addBookmark(contentId,req.getContentBM(),null,null);
            if (!resultBook) {
                response.setDescription("Add the bookmark error");
                return response;
            }
        } else if ("DELETE".equals(action)) {
            resultBook = service.deleteBookmark(contentId, null);
            if (!resultBook) {
                response.setDescription("Delete the bookmark error");
                return response;
            }
        } else {
            response.setDescription("action not correct");
            return response;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func multiBookMark.");
        }
        response.setResult(1);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Eixt func multiBookMark:the response:", String.valueOf(response));
        }
        return response;
    }
    
    /**
     * <p>产品同步通知</p>
     * @param req 同步通知请求
     *             SOP 服务提供者名(目前必须约定为“IPTV”)
     *             Result 同步结果：1 成功，0 同步成功但没有数据，其他情况需通过ResultFileURL获取处理结果
     *             ResultFileURL 取相应业务处理结果的URL地址
     *             CorrelateID 关联ID
     *             Description 描述
     * @return PRSyncNotifyResp 同步通知响应，URL不合法时返回null
     *         Result 响应结果
     *         Description 响应结果描述
     *         Version 版本号
     */
    public PRSyncNotifyResp PRSyncNotify(PRSyncNotifyReq req) {
        // Only SOP, CorrelateID, Description and Result are logged; the result file URL is left
        // out of the debug text.
        if(EPGSysLogger.isDebug()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [PRSyncNotify],the request:");
            sb.append(EPGConstants.LINE_SEPARATOR);
            sb.append("SOP=").append(req.getSOP());
            sb.append(EPGConstants.LINE_SEPARATOR);
            sb.append("CorrelateID=").append(req.getCorrelateID());
            sb.append(EPGConstants.LINE_SEPARATOR);
            sb.append("Description=").append(req.getDescription());
            sb.append(EPGConstants.LINE_SEPARATOR);
            sb.append("Result=").append(req.getResult());
            EPGSysLogger.debug(sb.toString());
        }
        MultiProductHolder contentHolder;
        String correlateID;
        String resultFileURL;
        int result = req.getResult();
        correlateID = req.getCorrelateID();
        PRSyncNotifyResp resp = new PRSyncNotifyResp();
        resp.setResult(0);
        resp.setVersion("V001R002C87B001");
        contentHolder = MultiProductHolder.getMultiProductHolder();
        // MTV：result=1 成功 result=0 同步成功但没有数据 其他情况为失败
        if (1 == result) {
            contentHolder.removeMultiSynMsg(correlateID, 1);
            resp.setResult(1);
        } else if (0 == result) {
            contentHolder.removeMultiSynMsg(correlateID, 2);
            resp.setResult(1);
        } else {
            // Any other code means the outcome is in a result file. With FTP type "0", the URL
            // must pass isValidFtpPath and is parsed by the product holder; otherwise the file is
            // fetched through AbstractMultiHolder.sftpMtvFile with no URL check.
            resultFileURL = req.getResultFileURL();
            String ftpType = MEMFTPUtil.getInstance().getFtpType();
            int ret = 0;
            if ("0".equals(ftpType)) {
                //添加对URL合法性的检测
                boolean isValidate = isValidFtpPath(resultFileURL);
                if(!isValidate){
                    EPGSysLogger.error("MTV soappath error");
                    // An invalid URL ends the call with a null response rather than a response
                    // object, so callers must handle null.
                    return null;
                }
                ret = contentHolder.parseMTVNotify(correlateID, resultFileURL);
            } else {
                ret = AbstractMultiHolder.sftpMtvFile(correlateID, resultFileURL);
            }
            // The holder's return code is sent back unchanged as the result.
            resp.setResult(ret);
        }
        if( EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Exit [PRSyncNotify],the response:", String.valueOf(resp));
        }
        
        return resp;
    }
    
    /**
     * <p>内容同步通知</p>
     * @param req 同步通知请求
     *                SOP 服务提供者名(目前必须约定为“IPTV”)
     *                Result 同步结果：1 成功，0 同步成功但没有数据，其他情况需通过ResultFileURL获取处理结果
     *                ResultFileURL 取相应业务处理结果的URL地址
     *                CorrelateID 关联ID
     *                Description 描述
     * @return CRSyncNotifyResp 同步通知响应，URL不合法时返回null
     *              Result 操作结果码(0:失败1:成功)
     *              Description 操作结果码描述
     */
    public CRSyncNotifyResp crSyncNotify(CRSyncNotifyReq req) {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Enter [crSyncNotify],the request:", CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
        }
        MultiContentHolder contentHolder;
        String correlateID;
        int result = req.getResult();
        correlateID = req.getCorrelateID();
        // Same flow as PRSyncNotify, but against the content holder instead of the product holder.
        contentHolder = MultiContentHolder.getMultiContentHolder();
        CRSyncNotifyResp resp = new CRSyncNotifyResp();
        resp.setResult(0);
        resp.setVersion("V001R002C87B001");
        //2, MTV：1 成功 0 同步成功但没有数据 其他情况为失败
        if (1 == result) {
            contentHolder.removeMultiSynMsg(correlateID, 1);
            resp.setResult(1);
        } else if (0 == result) {
            contentHolder.removeMultiSynMsg(correlateID, 2);
            resp.setResult(1);
        } else {
            String resultFileURL = req.getResultFileURL();
            String ftpType = MEMFTPUtil.getInstance().getFtpType();
            int ret = 0;
            if("0".equals(ftpType)) {
                boolean isValidate = isValidFtpPath(resultFileURL);
                if(!isValidate){
                    EPGSysLogger.error("MTV soappath error");
                    return null;
                }
                ret = contentHolder.parseMTVNotify(correlateID, resultFileURL);
            } else {
                ret = AbstractMultiHolder.sftpMtvFile(correlateID, resultFileURL);

            }
            resp.setVersion("V001R002C87B001");
            resp.setResult(ret);
            // A description is set only on the file path: "IPTV successful" when the holder
            // returned 1, and "IPTV failed" for any other code.
            String desc = ret == 1 ? "IPTV successful" : "IPTV failed";
            resp.setDescription(desc);
        }
        if(EPGSysLogger.isDebug()){
               EPGSysLogger.debug("Enter [crSyncNotify],the response:", String.valueOf(resp));
        }
        return resp;
    }
    
    /**
     * <p>合法性检查</p>
     * @param ftpPath 路径地址
     * @return boolean 是否合法
     */
    private boolean isValidFtpPath(String ftpPath){
        // The whole string must match: an ftp scheme in any letter case, then "://", a host of
        // word characters with optional dot-separated parts, an optional port and optional path
        // segments of word characters, and finally "@", non-blank text, "&" and non-blank text.
        String regStr = "([f|F][t|T][p|P]):\\/{2}\\w+(\\.\\w+)*(:(([1-9]\\d{0,3}|[1-5]\\d{0,4}|6[0-4]\\d{3}|65[0-4]\\d{2}|655[0-2]\\d|6553[0-5])))?(\\/\\w+)*@\\S+&\\S+";
        // The port alternatives cover 1 to 65535: "21" and "8080" match the first branch and
        // "65535" the last, while "65536" and "0" match none, so such a URL is rejected as a
        // whole.
        boolean result = Pattern.matches(regStr, ftpPath);
        return result;
    }
    
    /**
     * <p>根据MTV传入的设备信息转为平台的业务域</p>
     * @param equipFromMTV equipFromMTV
     * @return String String
     */
    private String getBizDomain(String equipFromMTV) {
        // Null, empty or "MP" (after trimming) give "1"; exactly "PC" or "IPAD" give "2"; "STB"
        // after trimming, and any unrecognised value, give "0". So " MP " gives "1", but " PC" is
        // not trimmed for the PC test and gives "0".
        if (equipFromMTV != null && (!("".equals(equipFromMTV))) 
                && !("MP".equals(equipFromMTV.trim()))) {
            if (equipFromMTV.equals("PC") || equipFromMTV.equals("IPAD")) {
                return "2";
            } else {
                if ("STB".equals(equipFromMTV.trim())) {
                    return "0";
                }
            }
        } else {
            return "1";
        }
        return "0";
    }

    /**
     * <p>根据业务域转为多屏类型</p>
     * @param biz
     *          业务域
     * @return int 类型
     */
    private int getEquipType(String biz) {
        // Business domain "1" gives 1, "2" gives 2, and "0", null or any other value gives 0; only
        // friendQryByAccount uses it, for the BIZDOMAIN column.
        if ("1".equals(biz)) {
            return 1;
        }
        if ("2".equals(biz)) {
            return 2;
        }
        return 0;
    }

    /**
     * <p>根据业务域转为设备字符串</p>
     * @param biz 业务域
     * @return String 设备字符串
     */
    private String getEquipTypeStr(String biz) {
        // Turns a business domain back into an MTV device name: "1" gives "MP", "2" gives "PC",
        // and anything else, including null, gives "STB".
        if ("1".equals(biz)) {
            return "MP";
        }
        if ("2".equals(biz)) {
            return "PC";
        }
        return "STB";
    }
    
    /**
     * <p>推荐，赠送</p>
     * @param req 推荐，赠送请求
     *              SOP = 服务提供者名(目前必须约定为“IPTV”)
     *              UIUID = 签名话用户标识(签名话系统全局唯一)
     *              FriendUIUID = 好友uiuid
     *              UICID = 内容ID
     *              UIPID = 产品ID
     *              Action = 操作，ADD 添加 DELETE 删除
     *              FeeType = 类型，1推荐 2赠送
     *              DescUserID = 目的userid(MTV使用)
     *              DescTerminal = 目的设备类型0. MP 1. STB 2. PC/IPAD(MTV使用)
     * @return FriendshareResp 推荐，赠送请求响应
     *             Result = 操作结果码（0:失败 1:成功）
     *             Description = 结果描述
     */
    public FriendshareResp friendshare(FriendshareReq req) {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Enter [friendshare],the request:", CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
        }
        FriendshareResp resp = new FriendshareResp();
        resp.setVersion("V001R002C87B001");
        resp.setResult(0);
        String uiuid = req.getUIUID();
        String action = req.getAction();
        String destUiuid = req.getFriendUIUID();
        String uicid = req.getUICID();
        // NumberUtils.toInt returns 0 for a null or non-numeric FeeType, which matches neither 1
        // nor 2 and ends in "feetype is not valid". "2" selects gifting and "1" recommending.
        int feeType = NumberUtils.toInt(req.getFeetype());
        String uipid = req.getUIPID();
        String destUserId = req.getDescUserID();
        // The destination business domain is computed up front, but only the gift DELETE path uses
        // it.
        String destBiz = this.getBizDomain(req.getDescTerminal());
        // 1.判断destUiuid是否为null值
        if (null == destUiuid || "".equals(destUiuid)) {
            EPGSysLogger.error("FriendUIUId is null or is ''. req is "+CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
            resp.setDescription("FriendUIUId is null or is ''");
            return resp;
        }
        //2.根据uicid获取contentId
        MultiContent mc = MultiScreenConstants.getMultiContent(uicid);
        if (mc == null) {
            EPGSysLogger.error("MultiContent is not exist. req is "+CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
            resp.setDescription("MultiContent is not exist");
            return resp;
        }
        String contentId = mc.getMpcId();
        if (contentId == null) {
            EPGSysLogger.error("contentId is not exist. req is "+CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
            resp.setDescription("contentId is not exist");
            return resp;
        }
        if (feeType == 2) { //赠送
            // 4.查询ProductId
            String productId = MultiScreenConstants.getPidByBiz(uipid,"1");
            if (productId == null) { // 产品不存在
                EPGSysLogger.error("dest Product is not exist. req is "+CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
                resp.setDescription("dest Product is not exist");
                return resp;
            }
            
            FriendPresentService service = MultiScreenService.getInstance().getFriendPresentService(uiuid);
            if (service == null) {
                resp.setDescription(String.format("uiuid not correct: %s", req.getUIUID()));
                return resp;
            }
            
            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug("Enter [friendshare],the action = "+action);
            }
            
            if ("ADD".equals(action)) {
                // Only ADD marks the present service as MTV-originated; DELETE goes through
                // deletePresentContent4MTV, which also takes the destination domain and user id.
                service.setFromMTV(true);//设置来自mtv通道标识
                //5.调用AH入参对应关系
                int ret = service.addPresentContent(destUiuid, destUserId, contentId, productId);
                if (0 != ret) {
                    EPGSysLogger.error("operated failed. result is "+ret+". req is "+CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
                    resp.setDescription("operated failed. result is "+ret);
                    return resp;
                }
                resp.setResult(1);
                resp.setDescription("operated success.");
            } else if ("DELETE".equals(action)) {
                if (!service.deletePresentContent4MTV(destUiuid, contentId, destBiz,destUserId)) {
                    EPGSysLogger.error("operated failed. req is "+CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
                    resp.setDescription("operated failed.");
                    return resp;
                }
                resp.setResult(1);
                resp.setDescription("operated success.");
            } else {
                EPGSysLogger.error("action is not valid. req is "+CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
                resp.setDescription("action is not valid");
                return resp;
            }
            // 6.返回FriendshareResp resp 调用成功
        } else if (feeType == 1){//推荐
            // Recommending needs neither a product id nor a destination terminal. ADD treats a
            // nonzero code as failure, and DELETE a false return.
            FriendRecommendService service = MultiScreenService.getInstance().getFriendRecommendService(uiuid);
            if (service == null) {
                resp.setDescription(String.format("uiuid not correct: %s", req.getUIUID()));
                return resp;
            }            
            if ("ADD".equals(action)) {
                // 7.调用AH入参对应关系
                int ret = service.addRecommendContent(destUiuid, contentId);
                if (0 != ret) {
                    EPGSysLogger.error("operated failed. result is "+ret+". req is "+CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
                    resp.setDescription("operated failed. result is "+ret);
                    return resp;
                }
                resp.setResult(1);
                resp.setDescription("operated success.");
            } else if ("DELETE".equals(action)) {
                if (!service.deleteRecommendContent4MTV(destUiuid, contentId)) {
                    EPGSysLogger.error("operated failed. req is "+CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
                    resp.setDescription("operated failed.");
                    return resp;
                }
                resp.setResult(1);
                resp.setDescription("operated success.");
            } else {
                EPGSysLogger.error("action is not valid. req is "+CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
                resp.setDescription("action is not valid");
                return resp;
            }
            // 8.返回FriendshareResp resp 调用成功
        } else {
            // An unsupported fee type falls through to the common exit with result 0, unlike the
            // other failures, which return at once.
            EPGSysLogger.error("feetype is not valid. req is "+CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
            resp.setDescription("feetype is not valid");
        }
        if(EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("exit friendshare. resp is "+CommonUtil.toString(resp, EPGConstants.LINE_SEPARATOR));
        }
        return resp;
    }
    
    /**
     * <p>查询推荐好友及可推荐的产品</p>
     * @param req 查询好友及推荐的产品请求
     *             SOP 服务提供者名(目前必须约定为“IPTV”)
     *             UIUID 签名话用户标识(签名话系统全局唯一)
     *             UICID 签名话内容标识(签名化系统全局唯一)
     *             UIPID 签名话内容产品标识(签名化系统全局唯一)
     *             Extension 扩展属性
     *             Extension.Type 类型
     *             Extension.Values 值
     * @return FriendQryByAccountResp 查询好友及推荐的产品响应
     *             Result 请求结果 1表示成功，0表示失败
     *             Description 描述信息
     *             Friends Friends
     *             Friends.FriendUIUID 好友用户标识
     *             Friends.FriendNickname 好友昵称
     *             Friends.FriendHeadpic 好友头像url
     *             Friends.FriendStatus 备注
     *             Friends.Terminals Terminals
     *             Friends.Terminals.UserID 签名化用户标识
     *             Friends.Terminals.EquipType 设备类型0. MP 1. STB 2. PC/IPAD
     */
    public FriendQryByAccountResp friendQryByAccount(FriendQryByAccountReq req) {
        if(EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter [friendQryByAccount],the request:", CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
        }
        FriendQryByAccountResp resp = new FriendQryByAccountResp();
        resp.setResult(0);
        resp.setVersion("V001R002C87B001");
        String uiuid = req.getUIUID();
        String uicid = req.getUICID();
        String uipid = req.getUIPID();
        FriendService fervice = null;
        UserProfile userProfile = null;
        AccountService aservice = null;
        // This method has no SOP check; UIUID is the only mandatory field.
        if (null == uiuid) {
            EPGSysLogger.error("Bad parameters: can not get uiuid from FriendQryByAccountReq");
            resp.setResult(0);
            resp.setDescription("Bad parameters: can not get uiuid");
            return resp;
        }
        // A non-empty UICID switches to a content-centred query: friends are read through the
        // present service together with per-terminal product data, and the method returns from
        // inside this branch. Without a UICID, the plain friend list below is returned.
        if (uicid != null && !("".equals(uicid))) {
            // 如果请求带有UICID，则查找好友的可推荐的产品信息
            // 查询内容相关信息
            MultiContent mc = MultiScreenConstants.getMultiContent(uicid);
            // An unknown UICID returns result 0 with no description set.
            if (mc == null) {
                if(EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Enter Quary Account");
                }
                return resp;
            }
            // getCidByBiz with "1" picks the content id for business domain "1"; a null id fails
            // with "content code is not exist".
            String contentId = MultiScreenConstants.getCidByBiz(mc, "1");
            // 查询contentId
            if (contentId == null) {
                EPGSysLogger.error("content code is not exist");
                resp.setDescription("content code is not exist");
                return resp;
            }
            
            // 根据 uiuid,contentId 查询内容标识相同的好友的账号信息
            FriendPresentService service = MultiScreenService.getInstance()
                    .getFriendPresentService(uiuid);
            List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
            // If no present service exists for the UIUID, the list stays empty and the call fails
            // with "friends empty.".
            if (null != service) {
                friends = service.getFriendInfo(contentId);
            }
            if (friends == null || friends.isEmpty()) {
                EPGSysLogger.error("friends empty.");
                resp.setDescription("friends empty.");
                return resp;
            }
            ArrayList<FriendList> fList = new ArrayList<FriendList>();
            for (Map<String, Object> map : friends) {
                if (map == null) {
                    continue;
                }
                FriendList friendList = new FriendList();
                
                friendList.setFriendUIUID((String) map.get("ACCOUNTID"));
                friendList.setFriendNickname((String) map.get("NICKNAME"));
                friendList.setFriendHeadpic((String) map.get("HEADPIC"));
                friendList.setFriendStatus((String) map.get("STATUS"));

                List<TerminalAndProductList> tList = new ArrayList<TerminalAndProductList>();
                
                // Each friend map carries its terminals under TERMINALS, as a list of maps read by
                // USERID, BIZDOMAIN, UIPID and FEE.
                @SuppressWarnings("unchecked")
                List<Map<String, String>> terminals = (ArrayList<Map<String, String>>) map.get("TERMINALS");
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("terminals: " + terminals);
                }
                for (Map<String,String> map2:terminals) {
                    if (map2 == null) {
                        continue;
                    }
                    TerminalAndProductList terminal = new TerminalAndProductList();
                    terminal.setUserId(map2.get("USERID"));
                    // BIZDOMAIN is converted through getEquipType here, whereas the plain branch
                    // below parses EQUIPTYPE directly.
                    terminal.setEquipType(getEquipType(map2.get("BIZDOMAIN")));
                    
                    // With a UIPID in the request, terminals whose product id differs are skipped;
                    // e.g. request UIPID "p1" keeps only rows whose UIPID is "p1". Without one,
                    // every terminal is kept with its product id and fee.
                    if (uipid != null 
                            && !"".equals(uipid) 
                            && !uipid.equals(map2.get("UIPID"))) {
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("the request uipid must be " + uipid + " and product's uipid is " + map2.get("UIPID"));
                            EPGSysLogger.debug("So, passed.");
                        }
                        continue;
                    }
                    
                    terminal.setUIPID(map2.get("UIPID"));
                    terminal.setFee(map2.get("FEE"));
                    
                    tList.add(terminal);
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("terminal: " + terminal);
                    }
                }
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("tList: " + tList);
                }
                // A friend whose terminals were all filtered out is still listed, just with no
                // terminal array.
                if (!tList.isEmpty()) {
                    friendList.setTerminals(tList.toArray(new TerminalAndProductList[tList.size()]));
                }
                fList.add(friendList);
            }
            if(fList.isEmpty()){
                EPGSysLogger.error("friends empty.");
                resp.setDescription("friends empty.");
                return resp;
            }
            resp.setResult(1);
            resp.setFriends(fList.toArray(new FriendList[fList.size()]));
            if(EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("exit friendQryByAccount. resp is "+CommonUtil.toString(resp, EPGConstants.LINE_SEPARATOR));
            }
            return resp;
            
        }
        //查询好友
        userProfile = MultiScreenService.getInstance().getUserProfile(uiuid);
        fervice = new FriendService(userProfile);
        // getFriendList returns a list whose first element is a map holding RETCODE and whose
        // second is the list of friend rows; fewer than two elements counts as failure.
        List friends = fervice.getFriendList(req.getUIUID());
        if (null == friends || friends.isEmpty() || friends.size() < 2) {
            EPGSysLogger.error("Get friends account information failed");
            resp.setResult(0);
            resp.setDescription("Get friends account information failed");
            return resp;
        }

        Map<String, Integer> retMap = (Map<String, Integer>) friends.get(0);
        // A nonzero RETCODE is a failure. RETCODE 0 with no friend rows is success (result 1) with
        // "friends empty.", unlike the UICID branch, where no friends gives result 0.
        int resut = retMap.get("RETCODE");
        if (resut != 0) {
            EPGSysLogger.error("Get friends account information failed");
            resp.setResult(0);
            resp.setDescription("Get friends account information failed");
            return resp;
        }
        List<Map<String, String>> infoList = (List<Map<String, String>>) friends
                .get(1);
        if (infoList == null || infoList.isEmpty()){
            if (EPGSysLogger.isDebug()) {
                   EPGSysLogger.debug("friends empty.");
            }
            resp.setResult(1);
            resp.setDescription("friends empty.");
            return resp;
        }
        FriendList[] friendList = new FriendList[infoList.size()];
        int i = 0;
        for (Map<String, String> info : infoList) {
            if (info != null) {
                // Account fields come from the friend row, and terminals from a separate query on
                // the friend's account id, so each friend costs one profile lookup and one
                // terminal query.
                String fuiuid = info.get("ACCOUNTID");
                String status = info.get("STATUS");
                String nickname = info.get("NICKNAME");
                String headpic = info.get("HEADPIC");
                FriendList friend = new FriendList();
                friend.setFriendUIUID(fuiuid);
                friend.setFriendNickname(nickname);
                friend.setFriendStatus(status);
                friend.setFriendHeadpic(headpic);
                //再查询Terminal信息
                userProfile = MultiScreenService.getInstance().getUserProfile(
                        fuiuid);
                aservice = new AccountService(userProfile);
                List<Map<String, ?>> accounts = aservice
                        .queryTerminalInfobyAccount(fuiuid);
                // Friends without terminals are kept, with the terminals field left unset.
                if (!accounts.isEmpty()) {
                    TerminalAndProductList[] terminals = new TerminalAndProductList[accounts
                            .size()];
                    int j = 0;
                    for (Map<String, ?> map : accounts) {
                        String userid = (String) map.get("USERID");
                        String equiptype = (String) map.get("EQUIPTYPE");
                        TerminalAndProductList terminalAndProductList = new TerminalAndProductList();
                        terminalAndProductList.setUserId(userid);
                        terminalAndProductList
                                .setEquipType(Integer.valueOf(equiptype));
                        terminals[j++] = terminalAndProductList;
                    }
                    friend.setTerminals(terminals);
                }
                friendList[i++] = friend;
            }
        }
        resp.setFriends(friendList);
        resp.setResult(1);
        if (EPGSysLogger.isDebug()) {
               EPGSysLogger.debug("Enter [friendQryByAccount],the response:", String.valueOf(resp));
        }
        return resp;
    }
}
