package com.huawei.iptvmw.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import com.huawei.iptv.aap.IPTVAAP;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;

/**
 * The licence manager refuses the licence file: init returns the init-failure code, raises the
 * licence fault alarm and leaves every limit unset.
 */
public class LicenseMgrTest
{
    private final File dir = new File(System.getProperty("appserver.home"), "license/junit-" + System.nanoTime());

    @After
    public void removeFile()
    {
        new File(dir, "license.dat").delete();
        dir.delete();
        dir.getParentFile().delete();
    }

    private static int alarms()
    {
        int n = 0;
        for (String r : IPTVAAP.getRecords())
        {
            if (r.contains("id=602010304 kind=1"))
            {
                n++;
            }
        }
        return n;
    }

    @Test
    public void refusedLicenceRaisesAlarmAndKeepsLimits() throws Exception
    {
        // as at the EPG's start: the EPG module is the device whose alarms the base library raises
        EPGUOAProxy.registerModule();
        assertTrue(dir.mkdirs());
        Files.write(new File(dir, "license.dat").toPath(), "LII5MXUSR01=1000\n".getBytes("UTF-8"));
        int before = alarms();

        int ret = LicenseMgr.init(dir.getName());

        assertEquals(152043525, ret);
        assertEquals(before + 1, alarms());
        assertEquals(-1, LicenseMgr.getMaxUsers());
        assertEquals(-1, LicenseMgr.getPlayUsers());
        assertEquals(152043524, LicenseMgr.init("junit-missing"));
    }
}
