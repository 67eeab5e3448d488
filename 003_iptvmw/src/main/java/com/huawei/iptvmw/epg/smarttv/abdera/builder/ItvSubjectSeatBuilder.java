/*
 * Fills a subject seat. The seat's related content is taken as a category id and written as
 * itv:cid. The TodayNewVodService singleton then counts today's new VODs in that category for the
 * context's user, and the count is written as the todaynewvods attribute.
 */
package com.huawei.iptvmw.epg.smarttv.abdera.builder;

import com.huawei.iptvmw.epg.smarttv.abdera.builder.support.BuildUtils;
import com.huawei.iptvmw.epg.smarttv.abdera.builder.support.TodayNewVodService;
import com.huawei.iptvmw.facade.bean.info.Screen;
import com.huawei.iptvmw.facade.bean.info.Seat;

import java.util.Map;

import org.apache.abdera.factory.StreamBuilder;

/**
 * <p>
 * itv专题座位构建器
 * </p>
 *
 */
public class ItvSubjectSeatBuilder extends SeatBuilder {
    @Override
    protected void buildSpecial(StreamBuilder builder, Seat seat, Screen screen, Map<String, Object> context) {
        String categoryId = getCategoryId(seat);

        BuildUtils.writeItvCidElement(builder, categoryId);

        // itv:attribute todaynewvods
        BuildUtils.writeItvAttribute(builder, "todaynewvods", getTodayNewVods(categoryId, context));
    }

    private String getCategoryId(Seat seat) {
        return seat.getRelatedContent();
    }

    private String getTodayNewVods(String categoryId, Map<String, Object> context) {
        int todayNewVods = TodayNewVodService.getInstance().getTodayNewVods(categoryId,
                getUserProfile(context));
        // The count is written as a decimal string, so 3 becomes "3".
        return String.valueOf(todayNewVods);
    }
}
