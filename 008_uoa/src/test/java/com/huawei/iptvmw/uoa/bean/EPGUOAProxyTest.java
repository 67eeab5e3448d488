/*
 * Checks the EPG module's agent proxy against the records that IPTVAAP keeps of what reaches the
 * agent. Because those records are shared, each test counts the matching records before it acts
 * and then checks only the increase, so records left by other tests do no harm. One test registers
 * the module, raises a buffered fault alarm three times and an unlisted alarm once, then waits for
 * the buffered alarm to come out once. The other test installs a second module's proxy as the
 * shared DevUOAProxy and checks that the EPG still registers as module 655362.
 */
package com.huawei.iptvmw.uoa.bean;

import static org.junit.Assert.assertEquals;

import com.huawei.iptv.aap.IPTVAAP;
import com.huawei.iptvmw.uoa.DevUOAProxy;
import com.huawei.iptvmw.uoa.alarm.Alarms;

import org.junit.Test;

/**
 * Runs with the shipped config: UOA_SUPPORTED=1 and alarms.properties buffering EPG fault alarm
 * 602010201 for 5 s with upper value 1.
 */
public class EPGUOAProxyTest
{
    /**
     * Counts the records that start with the given prefix. Every prefix used here ends in a space,
     * so a module or alarm id is never matched as the start of a longer one.
     */
    static int count(String record)
    {
        int n = 0;
        for (String r : IPTVAAP.getRecords())
        {
            if (r.startsWith(record))
            {
                n++;
            }
        }
        return n;
    }

    @Test
    public void bufferedFaultAlarmIsSentOnceAndOthersAtOnce() throws Exception
    {
        String start = "start module=655362 version=IPTV MEM EPG ";
        String buffered = "alarm module=655362 id=" + Alarms.EPG_CAN_NOT_CONNECT_TO_ACS + " kind=1 ";
        String direct = "alarm module=655362 id=" + Alarms.EPG_ENTER_BUSINESS_PASS + " kind=1 ";
        int starts = count(start);
        int buffers = count(buffered);
        int directs = count(direct);

        assertEquals(0, EPGUOAProxy.registerModule());
        assertEquals(starts + 1, count(start));
        // Three raises within the 5 s buffer window must still give no record yet (checked below)
        // and later exactly one.
        for (int i = 0; i < 3; i++)
        {
            assertEquals(0, EPGUOAProxy.getDevUoaProxy().faultAlarm(Alarms.EPG_CAN_NOT_CONNECT_TO_ACS));
        }
        // an alarm not listed in alarms.properties goes to the agent at once
        assertEquals(0, EPGUOAProxy.getDevUoaProxy().faultAlarm(Alarms.EPG_ENTER_BUSINESS_PASS));
        assertEquals(directs + 1, count(direct));
        assertEquals(buffers, count(buffered));

        // Waits up to 15 s, three times the buffer period, for the buffered alarm to appear. The
        // extra 500 ms after it appears gives a second copy time to show up, so the +1 check also
        // rules out duplicates.
        long end = System.currentTimeMillis() + 15000;
        while (count(buffered) == buffers && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        assertEquals(buffers + 1, count(buffered));
    }

    @Test
    public void epgRegistersAsItselfWhenAnotherModuleProxyWasInstalledAfterIt() throws Exception
    {
        // Loading EPGUOAProxy leaves the EPG proxy in DevUOAProxy. It is saved here and put back
        // in finally, so later tests still see it.
        Class.forName(EPGUOAProxy.class.getName());
        DevUOAProxy epg = DevUOAProxy.getDevUoaProxy();
        DevUOAProxy acs = new DevUOAProxy();
        acs.setDeviceType(655365);
        DevUOAProxy.setDevUoaProxy(acs);
        try
        {
            String start = "start module=655362 ";
            int starts = count(start);
            assertEquals(0, EPGUOAProxy.registerModule());
            assertEquals(starts + 1, count(start));
        }
        finally
        {
            DevUOAProxy.setDevUoaProxy(epg);
        }
    }
}
