/*
 * Turns a desktop into an Atom feed with one entry per screen, on top of the head and paging from
 * DefaultAbderaBuilder. Each entry carries the screen number as its id, a link to the screen's own
 * entry URL, the screen category, name and description. It also writes itv attributes for logo,
 * jump URL and screen tag, and adds firstfocus for the desktop's hot screen.
 */
package com.huawei.iptvmw.epg.smarttv.abdera.builder;

import com.huawei.iptvmw.epg.smarttv.abdera.Constants;
import com.huawei.iptvmw.epg.smarttv.abdera.builder.support.BuildUtils;
import com.huawei.iptvmw.facade.bean.info.DeskTop;
import com.huawei.iptvmw.facade.bean.info.Screen;
import com.huawei.iptvmw.facade.bean.info.Seat;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.apache.abdera.factory.StreamBuilder;
import org.apache.abdera.model.Content;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * 桌面构建器
 * </p>
 *
 */
public class DesktopBuilder extends DefaultAbderaBuilder<DeskTop> {
    private static final String CATEGORY_TERM_DESKTOP = "desktop";

    @Override
    protected void buildEntrys(StreamBuilder builder, DeskTop desktop, HttpServletRequest request) throws IOException {
        Screen[] screens = desktop.getScreens();
        // A null or empty screen array writes no entries, while the feed head still reports
        // getScreenNum as the count.
        if (!ArrayUtils.isEmpty(screens)) {
            for (Screen screen : screens) {
                buildScreenEntry(builder, screen, desktop, request);
            }
        }
    }

    private void buildScreenEntry(StreamBuilder builder, Screen screen, DeskTop desktop, HttpServletRequest request) {
        builder.startEntry().writeId(screen.getScreenNo());
        builder.writeLink(getScreenLinkHref(request, screen.getScreenId()), Constants.LINK_REL_SELF,
                Constants.LINK_TYPE);
        builder.writeCategory(Constants.CATEGORY_TERM_SCREEN, Constants.CATEGORY_SCHEME, null);
        builder.writeTitle(screen.getScreenName());
        builder.writeContent(Content.Type.TEXT, StringUtils.trimToEmpty(screen.getDescription()));
        // itv attribute logoURL
        BuildUtils.writeItvAttribute(builder, "logoURL",
                                     BuildUtils.getPosterUrl(request, screen.getScreenLogoURL()));
        // itv attribute jumpurl
        BuildUtils.writeItvAttribute(builder, "jumpurl", getJumpUrl(screen, request));
        // itv attribute screentag
        BuildUtils.writeItvAttribute(builder, "screentag", getScreenTag(screen));

        // firstfocus is written only when the desktop's hot screen id equals this screen's number.
        // Otherwise the attribute is left out rather than written as "false". A null hot screen id
        // throws NullPointerException.
        if (isFirstFoucs(screen, desktop)) {
            BuildUtils.writeItvAttribute(builder,
                                         "firstfocus",
                                         Constants.TRUE);
        }
        builder.endEntry();
    }

    private String getScreenLinkHref(HttpServletRequest request, String screenId) {
        return StringUtils.substringBefore(request.getRequestURL().toString(), "smarttv/desktop/")
                + "smarttv/screen/" + screenId + "/entry";
    }

    private String getJumpUrl(Screen screen, HttpServletRequest request) {
        Seat[] seats = screen.getSeats();
        if (!ArrayUtils.isEmpty(seats)) {
            for (Seat seat : seats) {
                // The first seat numbered "0" supplies the jump URL from its related content; if
                // there is no such seat, the result is "". A seat with a null number throws
                // NullPointerException.
                if (seat.getSeatNo().equals(Constants.SCREEN_JUMPURL_SEATNO)) {
                    return BuildUtils.getJumpURL(seat, request, seat.getRelatedContent());
                }
            }
        }
        return "";
    }

    private String getScreenTag(Screen screen) {
        return screen.getScreenTag();
    }

    private boolean isFirstFoucs(Screen screen, DeskTop desktop) {
        if (desktop.getHotScreenId().equals(screen.getScreenNo())) {
            return true;
        }
        return false;
    }

    @Override
    protected String getCategoryTerm() {
        return CATEGORY_TERM_DESKTOP;
    }

    @Override
    protected String getTitile(DeskTop desktop) {
        return StringUtils.trimToEmpty(desktop.getDesktopName());
    }

    @Override
    protected String getLogo(DeskTop desktop) {
        return StringUtils.trimToEmpty(desktop.getDesktopLogoURL());
    }

    @Override
    protected int getItemCount(DeskTop object) {
        return object.getScreenNum();
    }
}
