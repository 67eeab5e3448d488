package com.huawei.iptvmw.adapter.social;

/**
 * Raised by SocialClient when the social platform cannot be reached.
 */
public interface SocialAlarmInterface
{
    /**
     * Sends the fault alarm; 0 when it was sent.
     */
    int faultAlarm();
}
