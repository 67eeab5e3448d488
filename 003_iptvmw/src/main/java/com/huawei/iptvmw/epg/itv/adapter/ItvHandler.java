package com.huawei.iptvmw.epg.itv.adapter;

import com.huawei.iptvmw.datarelay.itv.ItvObject;

/**
 * 
 * 类ItvHandler.java的实现描述：一点通处理器
 * 
 */
public interface ItvHandler {

    /**
     * 
     * 处理一点通事件
     */
    void handle(ItvObject request);
}
