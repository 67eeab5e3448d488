/*
 * Loads the EPG proxy class and then the upgrade proxy class, and puts the EPG proxy back as the
 * shared DevUOAProxy. It then checks that registering the upgrade module starts module 655364 and
 * leaves the EPG proxy's device type at 655362. Finally it restores the EPG proxy for later tests.
 */
package com.huawei.iptvmw.uoa.bean;

import static org.junit.Assert.assertEquals;

import com.huawei.iptvmw.uoa.DevUOAProxy;

import org.junit.Test;

/** Runs with the shipped config: UOA_SUPPORTED=1. */
public class UPGRADEUOAProxyTest
{
    @Test
    public void upgradeRegistersAsItselfAndLeavesTheProxyOfAModuleLoadedAfterItAsItWas() throws Exception
    {
        Class.forName(EPGUOAProxy.class.getName());
        DevUOAProxy epg = DevUOAProxy.getDevUoaProxy();
        Class.forName(UPGRADEUOAProxy.class.getName());
        // the EPG proxy is installed after the upgrade proxy
        DevUOAProxy.setDevUoaProxy(epg);
        try
        {
            String start = "start module=655364 ";
            int starts = EPGUOAProxyTest.count(start);
            assertEquals(0, UPGRADEUOAProxy.registerModule());
            assertEquals(starts + 1, EPGUOAProxyTest.count(start));
            assertEquals(655362, epg.getDeviceType());
        }
        finally
        {
            DevUOAProxy.setDevUoaProxy(epg);
        }
    }
}
