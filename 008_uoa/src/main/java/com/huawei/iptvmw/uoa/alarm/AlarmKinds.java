package com.huawei.iptvmw.uoa.alarm;

/**
 * Alarm kinds.
 */
public class AlarmKinds
{
    /**  Fault */
    public static final long FAULT = 1;
    /**  REPAIR */
    public static final long REPAIR = 2;
    /**  EVENT */
    public static final long EVENT = 3;
}
