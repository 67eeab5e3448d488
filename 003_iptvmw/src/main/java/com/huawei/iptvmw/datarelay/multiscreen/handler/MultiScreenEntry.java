package com.huawei.iptvmw.datarelay.multiscreen.handler;

import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;

/**
 * Receives the multiscreen events (accounts, bookmarks, favourites, reminders, friend
 * recommendations) that the datarelay server pushes to the EPG.
 */
public interface MultiScreenEntry
{
    void handle(String topic, MutliScreenObject msObject);
}
