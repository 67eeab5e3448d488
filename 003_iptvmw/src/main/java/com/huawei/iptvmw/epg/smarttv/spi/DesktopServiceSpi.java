/*
 * Reads desktop and screen records from the data source returned by CommonUtil. A desktop is
 * fetched directly by its id. A screen is found by querying desktops whose screenId property
 * equals the given id, taking the first match, and then scanning that desktop's screens for an
 * equal id. A missing desktop, an empty screen array, or no matching screen all return null.
 */
package com.huawei.iptvmw.epg.smarttv.spi;

import com.huawei.iptvmw.epg.smarttv.DesktopService;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.DeskTop;
import com.huawei.iptvmw.facade.bean.info.Screen;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;

/**
 * 获取桌面相关信息,包括桌面信息和屏幕信息<br/>
 * 
 * 
 */
public class DesktopServiceSpi implements DesktopService {

    /**
     * Property name used in the query condition that finds the desktop owning a screen.
     */
    private static final String PROPERTY_NAME_SCREENID = "screenId";

    @Override
    public DeskTop getDesktopInfo(String desktopId) {
        DeskTop desktop = CommonUtil.getDataSource().getItemActually(desktopId, DeskTop.class);
        return desktop;
    }

    @Override
    public Screen getScreenInfo(String screenId) {
        
        DeskTop desktop = queryDeskTopByScreenId(screenId);
        if (null == desktop || ArrayUtils.isEmpty(desktop.getScreens())) {
            return null;
        }
        
        // The query only locates the owning desktop; the screen itself is picked here by an equal
        // id.
        for (Screen screen : desktop.getScreens()) {
            if (screen.getScreenId().equals(screenId)) {
                return screen;
            }
        }
        return null;
    }
    
    private DeskTop queryDeskTopByScreenId(String screenId) {
        Condition queryDeskTopCond = Conditions.eqCondition(
            PROPERTY_NAME_SCREENID, screenId);
        Criteria<DeskTop> criteria = new Criteria<DeskTop>(DeskTop.class);
        criteria.setCondition(queryDeskTopCond);
        List<DeskTop> deskTopList = CommonUtil.getDataSource().getList(criteria);
        // If several desktops match, only the first in the returned list is used.
        if (CollectionUtils.isNotEmpty(deskTopList)){
            return deskTopList.get(0);
        } else {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Cannot get DeskTop by screenId[" + screenId + "]");
            }
            return null;

        }
    }
}
