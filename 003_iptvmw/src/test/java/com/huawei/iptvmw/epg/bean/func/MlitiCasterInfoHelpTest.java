package com.huawei.iptvmw.epg.bean.func;

import static org.junit.Assert.assertFalse;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.huawei.iptvmw.epg.servlet.EPGServlet;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;

/**
 * The poller of the multicast settings (multicast.cfg) that the shared MlitiCasterInfoHelp starts.
 */
public class MlitiCasterInfoHelpTest
{
    @Test
    public void stoppingTheEpgEndsThePoller() throws Exception
    {
        EPGConfig.getInstance();
        EPGServlet epg = new EPGServlet();
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        MlitiCasterInfoHelp.getInstance();
        // the threads the first use of the class started (none if an earlier test in this JVM used it)
        Set<Thread> started = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        EPGUOAProxy.registerModule();
        epg.destroy();
        for (Thread thread : started)
        {
            thread.join(10000);
            assertFalse(thread.getName(), thread.isAlive());
        }
    }
}
