package com.huawei.iptvmw.epg.stat;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ftpstub.FtpStandIn;

/**
 * The statistics that the EPG's start runs (StatThread): a recorded login is written to the day's login
 * file; after midnight the day's files are zipped and put on the FTP server of the settings (ftp_server
 * 127.0.0.1, port 21: a local FTP server here, user epg/epg, ftp_path /stat). Runs in a JVM of its own
 * (StatThreadRun) whose clock is a minute before midnight and whose statistics are written every 5 s.
 */
public class StatThreadTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FtpStandIn server;

    private File uploaded;

    @Before
    public void startFtpServer() throws Exception
    {
        File home = tmp.newFolder("ftp");
        uploaded = new File(home, "epg/stat");
        assertTrue(uploaded.mkdirs());
        server = FtpStandIn.start(21, home.getPath(), "epg/epg");
    }

    @After
    public void stopFtpServer()
    {
        server.stop();
    }

    @Test
    public void theDaysLoginIsWrittenAndUploadedAfterMidnight() throws Exception
    {
        File apphome = tmp.newFolder("apphome");
        FileUtils.copyDirectory(new File(System.getProperty("appserver.home").trim(), "config"),
            new File(apphome, "config"));
        FileUtils.writeStringToFile(new File(apphome, "config/iptvmw.cfg"), "\nRecordFileInterval=5\n", "UTF-8", true);
        // a clock zone in which it is now 23:59 (not in the last seconds of the minute)
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (now.get(Calendar.SECOND) > 50)
        {
            Thread.sleep((61 - now.get(Calendar.SECOND)) * 1000L);
            now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        }
        int offset = 23 * 60 + 59 - (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
        offset = offset > 720 ? offset - 1440 : offset;
        String zone = String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        day.setTimeZone(TimeZone.getTimeZone(zone));
        String today = day.format(new Date());

        List<String> cmd = new ArrayList<String>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("-Dappserver.home=" + apphome.getAbsolutePath());
        cmd.add("-Duser.timezone=" + zone);
        cmd.add(StatThreadRun.class.getName());
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "run.log"))
            .start();
        File zip = new File(uploaded, "HW_" + today + ".zip");
        String login = "";
        try
        {
            File written = new File(apphome, "stat/LoginRecord_" + today + ".txt");
            for (int i = 0; i < 300 && !written.exists(); i++)
            {
                Thread.sleep(100);
            }
            assertTrue(written.getPath(), written.exists());
            // after midnight: zipped, put, and the local zip removed
            File local = new File(apphome, "stat/HW_" + today + ".zip");
            for (int i = 0; i < 900 && !(zip.exists() && !local.exists()); i++)
            {
                Thread.sleep(100);
            }
            try (ZipFile z = new ZipFile(zip))
            {
                ZipEntry entry = z.getEntry("LoginRecord_" + today + ".txt");
                login = IOUtils.toString(z.getInputStream(entry), StandardCharsets.UTF_8);
            }
        }
        finally
        {
            p.destroy();
            p.waitFor();
        }
        assertTrue(login, login.matches("user1\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|\\|10\\.0\\.0\\.1\\s*"));
    }
}
