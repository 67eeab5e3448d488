/*
 * Serves the feed for a screen, loaded from the desktop service by the id taken from the path.
 */
package com.huawei.iptvmw.epg.smarttv.http;

import com.huawei.iptvmw.facade.bean.info.Screen;

public class ScreenRequestHandler extends DefaultRequestHandler<Screen> {

    @Override
    protected Screen getEntityInfo(String screenId) {
        return desktopService.getScreenInfo(screenId);
    }

}
