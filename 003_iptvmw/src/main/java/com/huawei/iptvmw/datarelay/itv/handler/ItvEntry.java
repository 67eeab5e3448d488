package com.huawei.iptvmw.datarelay.itv.handler;

import com.huawei.iptvmw.datarelay.itv.ItvObject;

/**
 * Receives the ITV events that the datarelay server pushes to the EPG.
 */
public interface ItvEntry
{
    void handle(String topic, ItvObject itvObject);
}
