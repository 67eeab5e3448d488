/*
 * Serves TvmsStandIn through an AxisStandInServer, points a TvmsClient at it through properties,
 * and pushes one message. When the server answers, the push returns 0, records the title and
 * leaves one command file. After the server stops and the URL names a free port, the same push
 * returns -1.
 */
package com.huawei.iptvmw.adapter.tvms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;

import org.junit.Test;

import com.huawei.iptvmw.adapter.AxisStandInServer;

/**
 * A message push through the TVMS: the client writes the command file and notifies the TVMS,
 * which reads it; with no TVMS listening the push fails with -1 after the retries.
 */
public class TvmsClientTest {
    @Test
    public void pushesAMessageThroughTheTvms() throws Exception {
        AxisStandInServer tvms = new AxisStandInServer("BesTV2TVMSNotify", "http://tvms.adapter.iptvmw.huawei.com",
            TvmsStandIn.class, "http://tvms.adapter.iptvmw.huawei.com", TVMSResult.class);
        // The nanoTime suffix gives each run a fresh directory, so the one-file count below holds.
        File dir = new File(System.getProperty("java.io.tmpdir"), "tvms-" + System.nanoTime());
        TvmsClient client = new TvmsClient();
        Properties p = new Properties();
        p.setProperty("notifyURL", "http://127.0.0.1:" + tvms.getPort() + AxisStandInServer.path("BesTV2TVMSNotify"));
        p.setProperty("HQID", "HQ");
        p.setProperty("localID", "L1");
        p.setProperty("retryTimes", "1");
        p.setProperty("MsgCmdCodePrefix", "EPG");
        p.setProperty("localCmdFilePath", dir.getPath());
        // The remote path is the local directory itself, so TvmsStandIn can open the path it
        // receives as a file.
        p.setProperty("remoteCmdFilePath", dir.getPath() + File.separator);
        p.setProperty("position", "1");
        p.setProperty("msgSize", "1");
        p.setProperty("msgAlpha", "100");
        p.setProperty("displayTime", "10");
        client.setProperties(p);
        try {
            assertEquals(0, client.postMessage("Hello", "user01", "http://127.0.0.1/msg"));
            // TITLES is static and shared by every run, so only containment is checked.
            assertTrue(TvmsStandIn.TITLES.contains("Hello"));
            assertEquals(1, dir.list().length);
        } finally {
            // Stops the server even when an assertion fails.
            tvms.stop();
        }
        p.setProperty("notifyURL", "http://127.0.0.1:" + AxisStandInServer.freePort() + "/axis/services/BesTV2TVMSNotify");
        assertEquals(-1, client.postMessage("Hello", "user01", "http://127.0.0.1/msg"));
    }
}
