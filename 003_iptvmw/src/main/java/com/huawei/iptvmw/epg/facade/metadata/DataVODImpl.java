package com.huawei.iptvmw.epg.facade.metadata;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.DataVOD;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.condition.Condition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VOD data access for one user.
 */
public class DataVODImpl implements DataVOD {
    private UserProfile userProfile;

    private DataVODImplHelp help;

    /**
     * Constructed function.
     * 
     * @param userProfile
     *            user profile information
     */
    public DataVODImpl(UserProfile userProfile) {
        this.userProfile = userProfile;
        // The helper is a shared instance. Only userProfile holds per-user state.
        this.help = DataVODImplHelp.getInstance();
    }

    /**
     * getCastList from help
     * 
     * @param condition
     * @param station
     * @param length
     * @return List
     */
    @Override
    public List getCastList(Condition condition, int station, int length) {
        List result = help.getCastList(condition, station, length);
        return result;
    }

    /**
     * getFilmList from help
     * 
     * @param condition
     * @param station
     * @param length
     * @return List
     */
    @Override
    public List getFilmList(Condition condition, int station, int length) {

        userProfile.getRelationAreaIds();

        userProfile.getSubscribeList();

        userProfile.getLoginOccasion();

        userProfile.getLang();

        userProfile.getDataBizDomain();

        return help.getFilmList(condition, station, length, userProfile);
    }

    /**
     * getSitcomList from help
     * 
     * @param condition
     * @param station
     * @param length
     * @return List
     */
    @Override
    public List getSitcomList(Condition condition, int station, int length) {
        userProfile.getRelationAreaIds();
        userProfile.getSubscribeList();
        userProfile.getLoginOccasion();

        userProfile.getDataBizDomain();

        List result = help.getSitcomList(condition, station, length, userProfile);
        return result;
    }

    /**
     * Get the previous and next episode of each episode found by the
     * condition.
     * 
     * @param condition
     *            search condition of the episodes
     * @return Map keyed by the content id of each episode; the value holds the
     *         previous and the next episode (an empty VOD where there is none)
     */
    @Override
    public Map<String, List> getSubFilmContextInfo(Condition condition) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [getSubFilmContextInfo]");
        }

        @SuppressWarnings("rawtypes")
        Map<String, List> result = new HashMap<String, List>();
        List vodList;
        List<VOD> temp;

        if (condition == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("condition is null. Exit func [getSubFilmContextInfo]");
            }
            return result;
        }

        // This goes through getSitcomList, so the episodes come from the same profile-based
        // search.
        vodList = getSitcomList(condition, -1, -1);

        // A result that is null, not of size 2, or has an empty list at index 1 gives an empty
        // map.
        if (vodList != null && vodList.size() == 2) {
            temp = (List<VOD>) vodList.get(1);
            if (temp != null && temp.size() > 0) {
                int totalNum = temp.size();
                VOD preVod, nextVod, curVod;
                List<VOD> tempList;

                // Neighbours are taken by position in the returned list. The first episode gets an
                // empty VOD as previous and the last gets an empty VOD as next. With A, B, C the
                // result is A->[empty,B], B->[A,C], C->[B,empty]. A single episode maps to [empty,
                // empty].
                for (int i = 0; i < totalNum; i++) {
                    preVod = new VOD();
                    nextVod = new VOD();
                    tempList = new ArrayList<VOD>();
                    curVod = temp.get(i);

                    if (i > 0) {
                        preVod = temp.get(i - 1);
                    }

                    if (i < totalNum - 1) {
                        nextVod = temp.get(i + 1);
                    }

                    tempList.add(preVod);
                    tempList.add(nextVod);
                    // If two episodes share a content id, the later one overwrites the earlier
                    // entry.
                    result.put(curVod.getContentId(), tempList);
                }
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func [getSubFilmContextInfo]");
        }

        return result;
    }

    /**
     * Get the weekly VOD list.
     * 
     * @param station
     * @param length
     * @return List
     */
    @Override
    public List getWeeklyList(int station, int length) {
        userProfile.getRelationAreaIds();
        userProfile.getSubscribeList();
        userProfile.getLoginOccasion();

        userProfile.getDataBizDomain();

        return help.getWeeklyList(station, length, userProfile);
    }

   
}
