package com.huawei.iptvmw.datarelay.breakpoint.handler;

import com.huawei.iptvmw.datarelay.breakpoint.BreakpointObject;

/**
 * Receives the breakpoint (resume point) events that the datarelay server pushes to the EPG.
 */
public interface BreakpointEntry
{
    void handle(String topic, BreakpointObject breakpointObject);
}
