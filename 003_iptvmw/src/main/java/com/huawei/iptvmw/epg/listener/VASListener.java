/*
 * Feeds VAS start and end time changes into the online and offline timers, and clears start-time
 * entries on delete. Each VAS is keyed as "vas," plus its entity ID, for example "vas,12", both in
 * Content's start-time map and in the timers. Most callbacks act only when the data source's
 * queryRepStatus returns true, but the collection onDelete does not check it.
 */
package com.huawei.iptvmw.epg.listener;

import com.huawei.iptvmw.epg.filter.OfflineTimer;
import com.huawei.iptvmw.epg.filter.OnlineTimer;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.domain.Entity;

import java.util.Collection;

public class VASListener extends AbstractListeren {

    private static VASListener INSTANCE = new VASListener();

    public static VASListener getInstance() {
        return INSTANCE;
    }

    /**
     * Removes each ID's key from the shared start-time map without the queryRepStatus check that
     * the single-ID onDelete makes.
     */
    @Override
    public void onDelete(Collection<String> entityIdList) {
        for (String id : entityIdList) {
            Content.getStartTimeMap().remove("vas," + id);
        }
    }

    public String getTopic() {
        return "vas";
    }

    @Override
    public void onSave(Collection<? extends Entity> entityList) {
        if (CommonUtil.getDataSource().queryRepStatus()) {
            for (Entity entity : entityList) {
                onSave(entity);
            }
        }
    }

    @Override
    public void onDelete(String entityId) {
        if (CommonUtil.getDataSource().queryRepStatus()) {
            Content.getStartTimeMap().remove("vas," + entityId);
        }
    }

    /**
     * A VAS goes to OnlineTimer only when its start time changed, is set and falls in that timer's
     * current start-time range. It goes to OfflineTimer under the same rules for its end time, and
     * both can apply in one save.
     */
    @Override
    public void onSave(Entity entity) {
        if (CommonUtil.getDataSource().queryRepStatus()) {
            VAS vas = (VAS) entity;
            if (null != vas) {
                String vasOnLine = "vas," + vas.getEntityId();
                if (vas.isStartTimeChanged() && null != vas.getStartTime()) {
                    String[] timeRange = OnlineTimer.getInstance().getStartTimeRange();
                    // A null range from OnlineTimer skips the online step.
                    if (null != timeRange && EPGUtil.isInTimeRange(vas.getStartTime(), timeRange)) {
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("<to be online>" + vasOnLine);
                        }
                        OnlineTimer.getInstance().addToBeOnlineContent(vasOnLine);
                    }
                }
                if (vas.isEndTimeChanged() && null != vas.getEndTime()) {
                    String[] timeRange = OfflineTimer.getInstance().getEndTimeRange();
                    if (EPGUtil.isInTimeRange(vas.getEndTime(), timeRange)) {
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("<to be offline>" + vasOnLine);
                        }
                        OfflineTimer.getInstance().addToBeOfflineContent(vasOnLine);
                    }
                }
            }
        }
    }

    /**
     * Updates reuse the save logic, and queryRepStatus is checked here and again inside onSave.
     */
    @Override
    public void onUpdate(Collection<? extends Entity> entityList) {
        if (CommonUtil.getDataSource().queryRepStatus()) {
            onSave(entityList);
        }
    }

    @Override
    public void onUpdate(Entity entity) {
        if (CommonUtil.getDataSource().queryRepStatus()) {
            onSave(entity);
        }
    }

    /**
     * Refresh has no work to do for VAS entries.
     */
    @Override
    public void onRefresh() {

    }
}
