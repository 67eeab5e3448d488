/*
 * Writes one Atom entry for a seat. buildSeatEntry opens the entry and asks prepareContent whether
 * to fill it. If so, it writes the common fields (id, kind category, title, text content, picture,
 * logo and jump URLs, and a first-focus flag) and then subclass fields through buildSpecial.
 * Subclasses customise the entry by overriding prepareContent, getJumpUrlContent and buildSpecial.
 */
package com.huawei.iptvmw.epg.smarttv.abdera.builder;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.smarttv.abdera.Constants;
import com.huawei.iptvmw.epg.smarttv.abdera.builder.support.BuildUtils;
import com.huawei.iptvmw.facade.bean.info.Screen;
import com.huawei.iptvmw.facade.bean.info.Seat;

import java.util.Map;

import org.apache.abdera.factory.StreamBuilder;
import org.apache.abdera.model.Content;
import org.apache.commons.lang.StringUtils;

public class SeatBuilder {

    /**
     * Used by ScreenBuilder as the registry key and written as the term of the kind category.
     */
    private String seatType;

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    /**
     * startEntry and endEntry run whether or not content is prepared, so a rejected seat still
     * produces an empty entry. An exception thrown while writing skips endEntry.
     */
    public void buildSeatEntry(StreamBuilder streamBuilder, Seat seat,Screen screen, Map<String, Object> context) {
        streamBuilder.startEntry();
        if(prepareContent(context,seat,screen)){
            buildCommon(streamBuilder, seat,screen, context);
            buildSpecial(streamBuilder, seat,screen,context);            
        }
        streamBuilder.endEntry();
    }
    
    /**
     * The default accepts every seat.
     */
    protected boolean prepareContent(Map<String,Object> context,Seat seat, Screen screen){
        return true;
    }
    
    private void buildCommon(StreamBuilder streamBuilder, Seat seat, Screen screen, Map<String, Object> context) {
        streamBuilder.writeId(seat.getSeatNo());
        streamBuilder.writeCategory(getSeatType(), "http://schemas.vendor.example/smarttv/2013#kind", null);
        streamBuilder.writeTitle(StringUtils.trimToEmpty(seat.getSeatName()));
        streamBuilder.writeContent(Content.Type.TEXT, StringUtils.trimToEmpty(seat.getDescription()));
        BuildUtils.writeItvAttribute(streamBuilder, "pictureURL", getPictureUrl(seat,context));
        BuildUtils.writeItvAttribute(streamBuilder, "logoURL", getSeatLogoURL(seat,context));
        BuildUtils.writeItvAttribute(streamBuilder, "jumpurl", getJumpURL(seat,context));
        // Only the screen's hot seat is flagged. A null hot seat id throws NullPointerException.
        if(isFirstFoucs(screen, seat))
            BuildUtils.writeItvAttribute(streamBuilder, "firstfocus", Constants.TRUE);
    }
    
    private boolean isFirstFoucs(Screen screen, Seat seat)
    {
        if(screen.getHotSeatId().equals(seat.getSeatNo()))
            return true;
        else
            return false;
    }
    
    private String getSeatLogoURL(Seat seat ,Map<String, Object> context )
    {
        return BuildUtils.getPosterUrl(context, seat.getSeatLogoURL());
    }
    
    private String getPictureUrl(Seat seat,Map<String, Object> context) {
        return BuildUtils.getPosterUrl(context, seat.getPosterURL());
    }
    
    private String getJumpURL(Seat seat , Map<String, Object> context)
    {
        // The jump URL is built from the seat, the request held in the context and the content
        // chosen by getJumpUrlContent.
        return BuildUtils.getJumpURL(seat , BuildUtils.getHttpServletRequest(context) ,getJumpUrlContent(seat,context));
    }
    
    /**
     * By default this is the seat's own related content.
     */
    protected String getJumpUrlContent(Seat seat , Map<String, Object> context){
        return seat.getRelatedContent();
    }

    protected void buildSpecial(StreamBuilder streamBuilder, Seat seat,Screen screen, Map<String, Object> context){
        
    }
    
    /**
     * Requires the context to hold the request, and that request to carry a USER_PROFILE
     * attribute.
     */
    protected UserProfile getUserProfile(Map<String,Object> context){
        return (UserProfile)BuildUtils.getHttpServletRequest(context).getAttribute("USER_PROFILE");
    }
}
