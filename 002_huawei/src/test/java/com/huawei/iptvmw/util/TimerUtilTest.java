package com.huawei.iptvmw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The timer settings that ship under appserver.home/config (timer-config.xml, TaskSchedule.xml) are read:
 * the administrator's login, the timer parameters and a task's attribute.
 */
public class TimerUtilTest
{
    @Test
    public void shippedTimerSettingsAreRead()
    {
        assertTrue(TimerUtil.login("admin", "admin"));
        assertFalse(TimerUtil.login("admin", "wrong"));
        assertEquals(Integer.valueOf(86400000), TimerUtil.readSystemConfig().get("PERIOD"));
        assertEquals("86400000", TimerUtil.getTaskAttribute("DaylightTask", "period"));
        assertTrue(TimerUtil.reload());
    }
}
