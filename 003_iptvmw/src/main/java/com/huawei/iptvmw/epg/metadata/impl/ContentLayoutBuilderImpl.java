/*
 * Gathers portal layout data: advertisements, bulletins, portal category content, poster films and
 * scrolling subtitle text, mostly by delegating to MetaData or ServiceHelp. The layout-by-position
 * query is the one place that reshapes results, turning raw content references into ContentMap
 * objects. All helpers are created per request in the constructor and share one UserProfile.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.CategoryContentInfo;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.metadata.ContentLayoutBuilder;
import com.huawei.iptvmw.epg.metadata.info.ContentMap;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ContentLayoutBuilderImpl implements ContentLayoutBuilder {
    private MetaData meta;

    private ServiceHelp service;

    private UserProfile profile;

    private ResultWrapper wrapper;

    /**
     * The same profile instance feeds both the wrapper and each ContentMap built later, so wrapped
     * results and ContentMap results use the same profile.
     */
    public ContentLayoutBuilderImpl(HttpServletRequest request) {
        meta = new MetaData(request);
        service = new ServiceHelp(request);
        profile = new UserProfile(request);
        wrapper = new ResultWrapper(profile);
    }

    public List<?> getAdvertisementList(int length, int station) {
        return meta.getAdvertisementList(length, station);
    }

    public List<?> getAdvertisementList(String userGroupId, int userAreaId, int length, int station, boolean isExact) {
        return meta.getAdvertisementList(userGroupId, userAreaId, length, station, isExact);

    }

    public List<?> getBulletin() {
        return meta.getBulletin();
    }

    public Map<String, ?> getLayoutContentByPosition(String position, int isSubject, int[] layoutType,
            int[] contentType, int startPosition, int length) {
        Map<String, ?> ret = meta.
                getLayoutContentByPosition(position, isSubject, layoutType, contentType, startPosition, length);
        // ret must not be null here. Only values that are lists of exactly two elements are
        // rewritten; null values and lists of other sizes are returned untouched.
        Collection<List<?>> values = (Collection<List<?>>) ret.values();
        for (List val : values) {
            if (null != val && val.size() == 2) {
                // The second element holds maps with CONTENTID and CONTENTTYPE, and CONTENTTYPE
                // must be an Integer or the cast fails. Removing it leaves one element, so the
                // later add puts the converted list back at index 1. For example, [header, [raw1,
                // raw2]] becomes [header, [ContentMap1, ContentMap2]].
                List<Map<String, ?>> oldVal = (List<Map<String, ?>>) val.remove(1);
                List<Map<String, ?>> newVal = new ArrayList<Map<String, ?>>(oldVal.size());
                for (Map<String, ?> tmp : oldVal) {
                    Content content = EPGUtil.
                            getContentById(String.valueOf(tmp.get("CONTENTID")), ((Integer) tmp.get("CONTENTTYPE")));
                    newVal.add(new ContentMap(content, profile));
                }
                val.add(newVal);
                // The raw list is emptied after conversion; the result refers only to newVal.
                oldVal.clear();
            }
        }
        return ret;
    }

    public CategoryContentInfo getPortalContent(String userGroupId, int areaId, String position, boolean isexact,
            int length, int station) {
        return meta.getCategoryContent(userGroupId, areaId, position, isexact, length, station);
    }

    public List<?> getPosterVodList(int length, int station) {
        return wrapper.exeVod(meta.getPosterFilms(length, station));
    }

    public List<?> getPosterVodList(String groupId, int areaId, boolean isMatching, int length, int startStation) {
        return wrapper.exeVod(meta.getPosterFilms(groupId, areaId, isMatching, length, startStation));

    }

    public Map<String, ?> getScrollSubtitle() {
        return service.getAdText();
    }

}
