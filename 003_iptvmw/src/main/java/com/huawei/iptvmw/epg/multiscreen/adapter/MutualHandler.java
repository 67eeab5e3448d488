package com.huawei.iptvmw.epg.multiscreen.adapter;

import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;

/**
 * Applies one multiscreen notification (pushed through the datarelay or received from MTV) to the
 * session state of the online user it concerns.
 */
public interface MutualHandler
{
    void handle(MutliScreenObject msObject);
}
