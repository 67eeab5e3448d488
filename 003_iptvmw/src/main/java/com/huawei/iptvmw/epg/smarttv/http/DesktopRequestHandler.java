/*
 * Serves the feed for a desktop, loaded from the desktop service by the id taken from the path.
 */
package com.huawei.iptvmw.epg.smarttv.http;

import com.huawei.iptvmw.facade.bean.info.DeskTop;

public class DesktopRequestHandler extends DefaultRequestHandler<DeskTop> {

    @Override
    protected DeskTop getEntityInfo(String desktopId) {
        return desktopService.getDesktopInfo(desktopId);
    }

}
