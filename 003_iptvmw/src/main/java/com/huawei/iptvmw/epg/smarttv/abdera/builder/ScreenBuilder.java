/*
 * Writes one Atom feed entry per seat of a screen, handing each seat to the SeatBuilder registered
 * for its seat type. Before any seat is written, a per-request context map is filled with the
 * servlet request, two empty lists under USED_VOD and USED_CHANNEL, and fallback content: sitcom
 * and plain bookmarks, weekly VOD and channel rankings, and the user's personal top channels. Each
 * kind of fallback content is fetched only when some seat of a matching type has blank or
 * unresolvable related content. Seat builders arrive through the Spring bean post-processor
 * callback, so only builders initialized after this post-processor is registered are known. The
 * context is cleared once every seat has been written.
 */
package com.huawei.iptvmw.epg.smarttv.abdera.builder;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataVODImplHelp;
import com.huawei.iptvmw.epg.facade.service.BookmarkImpl;
import com.huawei.iptvmw.epg.repository.filter.VodFilter;
import com.huawei.iptvmw.epg.smarttv.abdera.Constants;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.VodUtils;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Screen;
import com.huawei.iptvmw.facade.bean.info.Seat;
import com.huawei.iptvmw.facade.bean.info.SitcomBookmarkItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.servlet.http.HttpServletRequest;

import org.apache.abdera.factory.StreamBuilder;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.util.Assert;

public class ScreenBuilder extends  DefaultAbderaBuilder<Screen> implements BeanPostProcessor {

    /**
     * Seat builders keyed by seat type. A second builder with the same type replaces the first,
     * and the initial capacity of 9 is only a sizing hint.
     */
    private Map<String , SeatBuilder> seatBuilders = new  HashMap<String , SeatBuilder>(9);
    
    /**
     * Context key of a per-request cache that maps a seat type to its number of seats with blank
     * or unresolvable related content; getEmptyRelatedContentSeatCount fills it lazily.
     */
    private static final String KEY_EMPTY_RELATED_CONTENT_COUNT_MAP = "EMPTY_RELATED_CONTENT";
    
    /**
     * Does nothing when the screen has no seats, so no context is built. Seat "0" never gets an
     * entry. For any other seat whose type has no registered builder, Assert.notNull throws
     * IllegalArgumentException, which stops the feed partway through.
     */
    @Override
    protected void buildEntrys(StreamBuilder streamBuilder , Screen screen ,  HttpServletRequest request  ) throws IOException{
        Seat seats[]  = screen.getSeats();
        if(!ArrayUtils.isEmpty(seats)){
            // Created fresh for each call and shared by every seat builder of this screen, so data
            // prepared here, and anything the builders store in it, is visible while later seats
            // are written.
            Map<String, Object> context = new HashMap<String, Object>();
            context.put("HTTP_SERVLET_REQUEST", request);
            // The fallback lists are filled before the loop starts, so every seat sees the same
            // prepared data.
            prepareScreenContent(context, screen, request);
            for(Seat seat : seats){
                if(!seat.getSeatNo().equals("0") ){
                    SeatBuilder builder = getSeatBuilder(seat.getSeatType());
                    Assert.notNull(builder , "Cannot get SeatBuilder by seatType["+seat.getSeatType()+"]");
                    builder.buildSeatEntry(streamBuilder , seat , screen , context);
                }
            }
            context.clear();
        }
    }
    
    private SeatBuilder getSeatBuilder(String seatType){
        return seatBuilders.get(seatType);
    }
    
    /**
     * The cache map must be put in before any prepare step runs. getEmptyRelatedContentSeatCount
     * reads it without a null check and would throw NullPointerException if it were absent. The
     * USED lists are also in place before counting, because counting passes this context to the
     * seat builders.
     */
    private void prepareScreenContent(Map<String, Object> context, Screen screen , HttpServletRequest request ){
        context.put("USED_VOD", new ArrayList<Seat>());
        context.put("USED_CHANNEL", new ArrayList<Seat>());
        context.put(KEY_EMPTY_RELATED_CONTENT_COUNT_MAP, new HashMap<String, Integer>());
        prepareBookMarks(context, screen, request);
        prepareVodWeeklyList(context, screen, request);
        preparePersonalWeekTopChannel(context, screen, request);
        prepareChanWeeklyList(context, screen, request);
    }
    
    /**
     * Bookmarks are loaded only when at least one "uservod" seat is empty. Plain bookmarks are
     * fetched only if sitcom bookmarks cannot fill those seats. With 3 empty seats and 2 sitcom
     * bookmarks, both lists are loaded. With 3 sitcom bookmarks, the BOOKMARK key is never set.
     */
    private void prepareBookMarks(Map<String, Object> context, Screen screen, HttpServletRequest request){
        int emptyUserVodCount = getEmptyRelatedContentSeatCount(screen,"uservod",context);
        if (emptyUserVodCount > 0) {
            //先保证连续剧
            int sitcomBookmarkSize = prepareSitcomBookMark(context, request);
            if (sitcomBookmarkSize < emptyUserVodCount) {
                prepareBookMark(context, request);
            }
        }
    }
    
    /**
     * For each sitcom bookmark, keyed by series id, the method loads the series VOD and skips it
     * if it is missing or VodFilter rejects it for this user. It then looks up the bookmarked
     * program among the series' sub-VODs. SITCOM_BOOKMARK is always put into the context, even
     * when empty, and its size is returned. A null USER_PROFILE request attribute throws
     * NullPointerException.
     */
    private int prepareSitcomBookMark(Map<String, Object> context, HttpServletRequest request) {
        UserProfile userProfile = (UserProfile) request.getAttribute("USER_PROFILE");
        
        List<Map<String,Object>> sitcomBookmarkItemList = new ArrayList<Map<String,Object>>();
        Map<String , SitcomBookmarkItem> sitcomBookmarkMap = userProfile.getSitcomBookmark();
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("SitcomBookmarks="+sitcomBookmarkMap);
        }
        if(MapUtils.isNotEmpty(sitcomBookmarkMap)){
            
            VodFilter filter = new VodFilter(userProfile);
            
            Iterator<Entry<String, SitcomBookmarkItem>> bookMarkItr = sitcomBookmarkMap.entrySet().iterator();
            
            while(bookMarkItr.hasNext()){
                Entry<String, SitcomBookmarkItem> entry = bookMarkItr.next();
                VOD superVod = (VOD)CommonUtil.getDataSource().getItemActually(entry.getKey(),VOD.class);
                if(null == superVod || !filter.accept(superVod)){
                    if(EPGSysLogger.isDebug()){
                        if(null == superVod){
                            EPGSysLogger.debug("SuperVod not exist,SitcomBookmark="+entry);
                        }else{
                            EPGSysLogger.debug("SuperVod["+superVod.getContentId()+"] is not valid.");
                        }
                    }
                }else{
                    // Element 0 of the result is read as the sub-VOD ids and element 1 as their
                    // episode numbers, and the two are matched by index.
                    List subVodList = VodUtils.getSubVodList(superVod, null);
                    List subVodIdList = (List)subVodList.get(0);
                    List subVodNumList = (List)subVodList.get(1);
                    if(CollectionUtils.isEmpty(subVodIdList)){
                        if(EPGSysLogger.isDebug()){
                            EPGSysLogger.debug("SuperVod["+superVod.getContentId()+"] has no sub vod.");
                        }
                    }else{
                        for(int i=0;i<subVodIdList.size();i++){
                            String vodID = String.valueOf(subVodIdList.get(i));
                            // Throws NumberFormatException if an episode number is not numeric
                            // text.
                            Integer vodNum = Integer.valueOf(String.valueOf(subVodNumList.get(i)));
                            if (vodID.equals(entry.getValue().getProgramId())) {
                                //只有书签播放的卷数与最新一集不相等时，才添加到牌照项
                                if (vodNum.intValue() < superVod.getVodNum()) {
                                    // Example: for a series whose vodNum is 10, a bookmark on
                                    // episode 7 is kept together with its number 7, while a
                                    // bookmark on episode 10 is skipped.
                                    Map<String,Object> bookMarkItemAndVodNum = new HashMap<String, Object>();
                                    bookMarkItemAndVodNum.put("SITCOM_BOOKMARK_ITEM", entry.getValue());
                                    bookMarkItemAndVodNum.put("SITCOM_VODNUM", vodNum);
                                    sitcomBookmarkItemList.add(bookMarkItemAndVodNum);
                                    // Stops scanning this series after the first matching episode
                                    // that is recorded, so each series adds at most one item.
                                    break;
                                }
                            }
                        } 
                    }
                }
            }
        }
        context.put("SITCOM_BOOKMARK", sitcomBookmarkItemList);
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("SITCOM_BOOKMARK IN CONTEXT="+sitcomBookmarkItemList);
        }
        return sitcomBookmarkItemList.size();
    }

    /**
     * Keeps only non-null bookmarks whose super VOD id is "-1". A null super VOD id throws
     * NullPointerException. BOOKMARK is always set, possibly to an empty list.
     */
    private void prepareBookMark(Map<String, Object> context, HttpServletRequest request) {
        UserProfile userProfile = (UserProfile) request.getAttribute("USER_PROFILE");
        List<BookmarkItem> bookmarkItemList = new ArrayList<BookmarkItem>();
        List<BookmarkItem> bookmarklist = new BookmarkImpl(userProfile.getSession()).getList();
        if(CollectionUtils.isNotEmpty(bookmarklist)){
            for(BookmarkItem item:bookmarklist){
                if(item == null){
                    continue;
                }
                //剔除连续剧书签
                if(item.getSuperVodId().equals(String.valueOf(-1))){
                    bookmarkItemList.add(item);
                }
            }
        }
        context.put("BOOKMARK", bookmarkItemList);
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("BOOKMARK IN CONTEXT="+bookmarkItemList);
        }
    }
    
    /**
     * Runs when either "vod" or "uservod" seats are empty and asks for up to seatNum items from
     * offset 0. The result is used only if it has exactly two elements, with the VOD list at index
     * 1. WEEKLY_VOD stays unset when that list is empty.
     */
    private void prepareVodWeeklyList(Map<String, Object> context,Screen screen, HttpServletRequest request){
        int emptyVodCount = getEmptyRelatedContentSeatCount(screen,"vod",context);
        int emptyUserVodCount = getEmptyRelatedContentSeatCount(screen,"uservod",context);
        if(emptyVodCount > 0 || emptyUserVodCount > 0){
            UserProfile userProfile = (UserProfile) request.getAttribute("USER_PROFILE");
            List weeklyList = DataVODImplHelp.getInstance().getWeeklyList(0, screen.getSeatNum(), userProfile);
            if(CollectionUtils.isNotEmpty(weeklyList) && weeklyList.size() == 2){
                List<VOD> vodList = (List<VOD>)weeklyList.get(1);
                if(CollectionUtils.isNotEmpty(vodList)){
                    context.put("WEEKLY_VOD", vodList);
                    if(EPGSysLogger.isDebug()){
                        List<String> vodIdList = new ArrayList<String>(vodList.size());
                        for(VOD vod : vodList){
                            vodIdList.add(vod.getContentId());
                        }
                        EPGSysLogger.debug("WEEKLY_VOD IN CONTEXT="+vodIdList);
                    }
                }
            }
        }
    }
    
    /**
     * Stores the profile's list under PERSONAL_WEEKTOP_CHANNEL whenever a "userchannel" seat is
     * empty, even if the list is null.
     */
    private void preparePersonalWeekTopChannel(Map<String, Object> context,Screen screen, HttpServletRequest request){
        int emptyUserChanCount = getEmptyRelatedContentSeatCount(screen,"userchannel",context);
        if(emptyUserChanCount > 0 ){
            UserProfile userProfile = (UserProfile) request.getAttribute("USER_PROFILE");
            List<String> personalWeekTopChannel = userProfile.getPersonalWeekTopChannel();
            context.put("PERSONAL_WEEKTOP_CHANNEL", personalWeekTopChannel);
            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug("PERSONAL_WEEKTOP_CHANNEL IN CONTEXT="+personalWeekTopChannel);
            }
        }
    }
    
    /**
     * Unlike the VOD variant, this always sets WEEKLY_CHANNEL once either count is positive,
     * falling back to an empty list. It stores channel content ids rather than Channel objects.
     * The capacity is only a hint, so the list may grow past it.
     */
    private void prepareChanWeeklyList(Map<String, Object> context,Screen screen, HttpServletRequest request){
        int emptyChanCount = getEmptyRelatedContentSeatCount(screen,"channel",context);
        int emptyUserChanCount = getEmptyRelatedContentSeatCount(screen,"userchannel",context);
        if(emptyChanCount > 0 || emptyUserChanCount > 0 ){
            UserProfile userProfile = (UserProfile) request.getAttribute("USER_PROFILE");
            List<String> weeklyChanList = new ArrayList<String>(emptyChanCount + emptyUserChanCount);
            List sourceList = DataChannelImplHelp.getInstance().getWeeklyList(0, screen.getSeatNum(), userProfile);
            if(CollectionUtils.isNotEmpty(sourceList) && sourceList.size() == 2 ){
                // remove(1) takes the channel list out of the returned result, which changes that
                // result.
                List<Channel> tempList = (List<Channel>)sourceList.remove(1);
                for(Channel chan : tempList){
                    weeklyChanList.add(chan.getContentId());
                }
            }
            context.put("WEEKLY_CHANNEL", weeklyChanList);
            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug("WEEKLY_CHANNEL IN CONTEXT="+weeklyChanList);
            }
        }
    }
    
    
    /**
     * Counts seats of the given type whose related content is blank or cannot be resolved by the
     * seat's builder, then caches the count per type. Example: seats of types vod (blank), vod
     * (resolvable) and uservod (blank) give 1 for "vod". Later calls for the same type return the
     * cached number without rescanning, so it reflects the context as it was at the first call.
     */
    private int getEmptyRelatedContentSeatCount(Screen screen, String seatType,Map<String, Object> context){
        HashMap<String, Integer> cache = (HashMap<String, Integer>)context.get(KEY_EMPTY_RELATED_CONTENT_COUNT_MAP);
        if(null == cache.get(seatType) ){
            int count = 0;
            Seat[] seats = screen.getSeats();
            for(Seat seat : seats ){
                if(seatType.equals(seat.getSeatType())
                    && (StringUtils.isBlank(seat.getRelatedContent()) || isSeatRelatedContentIllegal(context,seat))
                        ){
                    count++;
                }
            }
            cache.put(seatType, count);
            return count;
            
        }else{
            return cache.get(seatType).intValue();
        }
    }
    
    /**
     * For a type in CHANNEL_SEATS the registered builder must be a ChannelSeatBuilder, and for a
     * type in VOD_SEATS a VodSeatBuilder. Otherwise the cast throws ClassCastException. A null
     * result from getSeatRelatedContent marks the seat as illegal, and types in neither set are
     * never illegal.
     */
    private boolean isSeatRelatedContentIllegal(Map<String, Object> context,Seat seat){
        String seatType = seat.getSeatType();
        SeatBuilder seatBuilder = seatBuilders.get(seatType);
        if(Constants.CHANNEL_SEATS.contains(seatType) && null == ((ChannelSeatBuilder)seatBuilder).getSeatRelatedContent(context,seat)){
            return true;
        }
        if(Constants.VOD_SEATS.contains(seatType) && null == ((VodSeatBuilder)seatBuilder).getSeatRelatedContent(context,seat)){
            return true;
        }
        return false;
    }

    /**
     * Registers every SeatBuilder bean after its initialization and returns each bean unchanged.
     */
    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName)
            throws BeansException {
        if(bean instanceof SeatBuilder){
            this.addSeatBuilder((SeatBuilder)bean);
        }
        return bean;
    }

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName)
            throws BeansException {
        return bean;
    }
    
    /**
     * Keyed by the builder's seat type at the time of registration, so that type must already be
     * set.
     */
    public void addSeatBuilder(SeatBuilder seatBuilder){
        this.seatBuilders.put(seatBuilder.getSeatType(), seatBuilder);
    }

    @Override
    protected String getCategoryTerm() {
        return "screen";
    }

    /**
     * Trims the screen name, turning null into an empty string.
     */
    @Override
    protected String getTitile(Screen screen) {
        return StringUtils.trimToEmpty(screen.getScreenName());
    }

    @Override
    protected String getLogo(Screen screen) {
        return StringUtils.trimToEmpty(screen.getScreenLogoURL());
    }

    /**
     * Uses the declared seatNum rather than the length of the seats array.
     */
    @Override
    protected int getItemCount(Screen object) {
        return object.getSeatNum();
    }
}
