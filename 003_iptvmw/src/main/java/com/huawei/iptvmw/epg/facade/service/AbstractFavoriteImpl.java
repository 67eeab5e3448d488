/*
 * Holds the shared favourite logic for concrete implementations, which supply adding, deleting and
 * clearing. getList is the central filter. It walks the favourites on the UserProfile, and
 * filterUserContent resolves each content and writes its display name and description onto the
 * item. getList then drops entries that fail the EPGUtil check or the requested type set, and can
 * narrow the result to a caller's ids. isFull counts that filtered list against the configured
 * limit. generateItemList and generateUserContent build the objects for a new favourite and for
 * the ACS call, handleACSResult marks the ACS server abnormal on error codes, and the comparator
 * sorts by newest collection time first.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.FavoriteType;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.iptvmw.util.ToStringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.springframework.util.CollectionUtils;

/**
 * favorite 基类
 *
 */
public abstract class AbstractFavoriteImpl {
    
    /**
     * Trace logger keyed by user id, used for the entry and exit traces of filterUserContent and
     * getList.
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    
    /**
     * 增加收藏
     * @param favoriteType 收藏类型
     * @param itemId 内容ID
     * @param itemType 内容类型
     * @param userInfo 用户信息
     * @return true 成功, false 失败
     */
    public abstract boolean addItem(FavoriteType favoriteType, String itemId, String itemType, UserProfile userInfo);
    
    /**
     * 删除收藏
     * @param favoriteType 收藏类型
     * @param itemList 收藏列表
     * @param userInfo 用户信息
     * @return true 删除成功, false 删除失败
     */
    public abstract boolean deleteItems(FavoriteType favoriteType, List<FavoriteItem> itemList, UserProfile userInfo);
    
    /**
     * 清除收藏
     * @param userInfo 用户信息
     * @return true 清除成功, false 清除失败
     */
    public abstract boolean clearAll(UserProfile userInfo);
    
    /**
     * 内容是否已收藏
     * @param contentId 内容ID
     * @param contentType 内容类型
     * @param userInfo 用户信息
     * @return true 已收藏, false 未收藏
     */
    public boolean isFavorited(String contentId, String contentType, UserProfile userInfo) {
        boolean isFavorited = false;
        List<FavoriteItem> itemList = userInfo.getFavorite();
        // Spring's isEmpty treats null and empty lists alike and gives false. A match needs both
        // id and type to be equal, so the same id under another type is not a favourite.
        if (!CollectionUtils.isEmpty(itemList)) {
            for (FavoriteItem item : itemList) {
                if (contentId.equals(item.getContentId())
                        && contentType.equals(item.getContentType())) {
                    isFavorited = true;
                    break;
                }
            }
        }
        
        return isFavorited;
    }
    
    /**
     * 判断最大收藏数是否超限
     * @param favortieType 收藏类型
     * @param userInfo 用户信息
     * @return true 最大收藏数超限, false 最大收藏数未超限
     */
    public boolean isFull(FavoriteType favortieType, UserProfile userInfo) {
        boolean isFull = false;
        // Passing null as the item list counts all valid favourites of the type rather than a
        // subset. Items that fail the content, validity or type filter do not count toward the
        // limit.
        int number = getList(favortieType, null, userInfo).size();
        // Equality counts as full: with a limit of 20 and 20 valid items the result is true.
        if (number >= getLimit()) {
            isFull = true;
        }
        
        return isFull;
    }
    
    /**
     * 获取收藏存储上限
     * @return int 收藏存储上限
     */
    public int getLimit() {
        // Read from the EPG parameters on each call.
        return CommonUtil.getDataSource().getEpgParam().getFavouriteLimit();
    }
    
    /**
     * 根据区域过滤内容并设置名称和简介
     * @param item 收藏内容
     * @param userInfo 用户信息
     * @return boolean 过滤结果
     */
    public boolean filterUserContent(FavoriteItem item, UserProfile userInfo) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [");
            sb.append("AbstractFavoriteImpl.filterUserContent()");
            sb.append("],Parameters:");
            sb.append("userIP=").append(userInfo.getStbIp());
            sb.append(",item=").append(EPGUtil.toString(item));
            traceLogger.trace(userInfo.getUserId(), sb.toString());
        }
        
        // Stays false when the content cannot be found, and in that case the item is not modified.
        boolean filterResult = false;
        int lang = userInfo.getLang();
        //通过contentId查找内容
        Content content = EPGUtil.getAvailableContent(item.getContentId(), item.getContentType());
        
        // Only an available content fills the item; lang 1 selects the first-language fields and
        // any other value selects the second-language ones.
        if (null != content) {
            String contentName = "";
            String contentIntro = "";
            
            final String[] areaIds = content.getAreaIds();
            //语言选择
            if (lang == 1) {
                contentName = content.getNamelang1();
                contentIntro = content.getDescriptionlang1();
            } else {
                contentName = content.getNamelang2();
                contentIntro = content.getDescriptionlang2();
            }
            
            //地域
            if (areaIds == null || !EPGUtil.isContainsArea(areaIds, userInfo.getRelationAreaIds())
                    || null == contentName) {
                // Outside the user's areas, or when there is no name, the name is blanked while
                // the description is kept.
                contentName = "";
            }
            
            if (null == contentIntro) {
                contentIntro = "";
            }
            
            // The chosen name goes into both language fields, so after filtering the item holds
            // one language's text in each.
            item.setNamelang1(contentName);
            item.setNamelang2(contentName);
            item.setDescription(contentIntro);
            filterResult = true;
        }
        
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [");
            sb.append("AbstractFavoriteImpl.filterUserContent()");
            sb.append("],Result:");
            sb.append("filterResult=").append(filterResult);
            traceLogger.trace(userInfo.getUserId(), sb.toString());
        }
        
        return filterResult;
    }
    
    /**
     * 处理ACS返回结果
     * @param resultFromAcs ACS返回码
     * @param userInfo 用户信息
     */
    public void handleACSResult(int resultFromAcs, UserProfile userInfo) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            buf.append("Enter Func handleACSResult")
                .append(EPGConstants.LINE_SEPARATOR);
            buf.append("resultFromAcs").append(resultFromAcs)
                .append(EPGConstants.LINE_SEPARATOR);
            buf.append("userInfo").append(ToStringUtil.toString(userInfo))
                .append(EPGConstants.LINE_SEPARATOR);
        }
        
        // The server recorded below is the one whose address is held on the user's profile.
        String acsIP = userInfo.getACSIP();
        String acsPort = userInfo.getACSPort();
        //ACS异常返回值时，将该acs服务器加入异常列表
        if (-1 == resultFromAcs
            || EPGUtil.isDBException(resultFromAcs)) {
            // Only -1 or a code that EPGUtil treats as a database exception marks the server; any
            // other result leaves the abnormal list unchanged.
            EPGControlParam.addAbnormalSepAcs(acsIP, acsPort);
        } 
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func handleACSResult");
        }
    }
    
    /**
     * 封装成UserContent数组
     * @param itemList 收藏内容
     * @return UserContent[] 收藏内容
     */
    public UserContent[] generateUserContent(List<FavoriteItem> itemList) {
        List<UserContent> contents = new ArrayList<UserContent>(itemList.size());
        String code;
        // One timestamp is taken before the loop, so every entry built in a call carries the same
        // action time.
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        for (int i = 0; i < itemList.size(); i++) {
            FavoriteItem item = itemList.get(i);
            code = item.getCode();
            String contentId = item.getContentId();
            String contentType = item.getContentType();
            //没有code时从内容中获取
            if (StringUtil.isNullString(code)) {
                // When an item has no code, its content is looked up; if the content is not
                // available the item is skipped, so the array can be shorter than the input.
                Content content = EPGUtil.getAvailableContent(contentId, contentType);
                if (null == content) {
                    continue;
                }
                code = content.getCode();
            }
            
            UserContent userContent = new UserContent();
            userContent.setType(1);
            userContent.setContentID(code);
            // A numeric content type is parsed and sent as is; anything else is sent as -123.
            userContent.setContentType(StringUtil.isNumber(contentType) ? Integer.parseInt(contentType)
                    : -123);
            userContent.setUsersn(item.getUsersn());
            userContent.setActionTime(currentTime);

            contents.add(userContent);
        }
        
        // The order follows the input list, minus any skipped items.
        return contents.toArray(new UserContent[contents.size()]);
    }
    
    /**
     * 构造FavoriteItem
     * @param itemId 内容ID
     * @param itemType 内容类型
     * @param userInfo 用户信息
     * @param content 内容
     * @return List<FavoriteItem> 收藏内容列表
     */
    public List<FavoriteItem> generateItemList(final String itemId, final String itemType
        , final UserProfile userInfo, final Content content) {
        List<FavoriteItem> itemList = new ArrayList<FavoriteItem>();
        
        FavoriteItem item = new FavoriteItem();
        // The collection time is the current time in the same pattern that generateUserContent
        // uses.
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        
        item.setContentType(String.valueOf(itemType));
        item.setContentId(itemId);
        item.setCollectTime(currentTime);
        // content must be non-null, since its names are copied without a check.
        item.setNamelang1(content.getNamelang1());
        item.setNamelang2(content.getNamelang2());
        
        User user = userInfo.getUser();
        // User id and name are set only when the profile has a user; the vested fields are copied
        // either way.
        if (null != user) {
            item.setUserId(user.getUserId());
            item.setUserName(user.getUserName());
        }
        
        item.setVestedUserId(userInfo.getVestedUserId());
        item.setVestedUserName(userInfo.getVestedUserName());
        
        // The result always holds exactly this one item.
        itemList.add(item);
        
        return itemList;
    }
    
    /**
     * 获取收藏列表
     * @param favoriteType 收藏类型
     * @param itemList 收藏列表
     * @param userInfo 用户信息
     * @return List<FavoriteItem> 收藏列表
     */
    public List<FavoriteItem> getList(FavoriteType favoriteType, List<FavoriteItem> itemList, UserProfile userInfo) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [");
            sb.append("AbstractFavoriteImpl.getList()");
            sb.append("],Parameters:");
            sb.append("userIP=").append(userInfo.getStbIp());
            sb.append(",favoriteType=").append(EPGUtil.toString(favoriteType));
            sb.append(",itemList=").append(EPGUtil.toString(itemList));
            traceLogger.trace(userInfo.getUserId(), sb.toString());
        }
        
        List<FavoriteItem> result = new ArrayList<FavoriteItem>();
        // The profile's favourites must not be null, because they are iterated without a check.
        List<FavoriteItem> currentList = userInfo.getFavorite();
        //遍历列表，筛选有效的收藏
        Set<String> typeSet = FavoriteType.getType(favoriteType);
        // filterUserContent runs first for every item and writes names onto it even if a later
        // test drops it. For items whose content is found, the content type must be numeric, since
        // Integer.parseInt runs before the type-set test.
        for (FavoriteItem item : currentList) {
            if (!filterUserContent(item, userInfo)
                || !EPGUtil.checkBookMarkOrFav(item.getContentId(), userInfo, Integer.parseInt(item.getContentType()))
                || !typeSet.contains(item.getContentType())) {
                continue;
            }
            
            result.add(item);
        }
        
        // A null itemList returns the full filtered list at once and skips the exit trace.
        if (null == itemList) {
            return result;
        }
        
        List<FavoriteItem> resultList = new ArrayList<FavoriteItem>();
        if (!CollectionUtils.isEmpty(result)) {
            // Intersects by content id only and keeps the favourites' order: favourites A,B,C with
            // a request of C,A give A,C, and a request listing A twice gives A twice.
            for (FavoriteItem temp : result) {
                for (FavoriteItem item : itemList) {
                    if (temp.getContentId().equals(item.getContentId())) {
                        resultList.add(temp);
                    }
                }
            }
        }
        
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [");
            sb.append("AbstractFavoriteImpl.getList()");
            sb.append("],Result:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userInfo.getUserId(), sb.toString());
        }

        return resultList;
    }
    
    /**
     * 对FavoriteItem 列表根据时间进行排序(降序),从新到旧
     *
     */
    public static final Comparator<FavoriteItem> FAVORITECOMPARATOR = new Comparator<FavoriteItem>() {
        
        /**
         * @param item1 FavoriteItem
         * @param item2 FavoriteItem
         * @return int
         */
        @Override
        public int compare(final FavoriteItem item1,
                           final FavoriteItem item2) {
            // Collection times are compared as strings with the arguments swapped, so the later
            // one sorts first; both must be non-null.
            String time1 = item1.getCollectTime();
            String time2 = item2.getCollectTime();
            //降序比较
            return time2.compareTo(time1);
        }
    };
}
