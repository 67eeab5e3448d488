package com.huawei.iptvmw.epg.bean.datagather;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The EPG's data gathering (DataGather, started by EPGServlet.init), switched on in the EPG parameters
 * (datagatherenable 1): a logged-in set-top box's visit to a page of the AccessRecord bundle is written to
 * the day's access record, and the first visit writes the pages of the PageRecord bundle. The EPG runs in a
 * JVM of its own (DataGatherRun) whose appserver.home is a temporary folder.
 */
public class DataGatherTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String root;

    /** Whether iptvmw.cfg loses its settings of the record files' size limit and refresh interval. */
    private boolean withoutFileSettings;

    @Test
    public void aVisitToARecordedPageIsWritten() throws Exception
    {
        File home = tmp.newFolder("appserver");
        FileUtils.copyDirectory(new File(System.getProperty("appserver.home").trim(), "config"), new File(home, "config"));
        File cfg = new File(home, "config/iptvmw.cfg");
        if (withoutFileSettings)
        {
            FileUtils.writeStringToFile(cfg, FileUtils.readFileToString(cfg, "UTF-8").replaceAll("(?m)^CDR(SizeLimit|CreateInterval)=.*$", ""), "UTF-8");
        }
        File seed = new File(home, "config/center-seed.xml");
        FileUtils.writeStringToFile(seed, FileUtils.readFileToString(seed, "UTF-8").replace(
            "<param name=\"maxauthenticatenum\">", "<param name=\"datagatherenable\">1</param><param name=\"maxauthenticatenum\">"),
            "UTF-8");
        int port;
        try (ServerSocket s = new ServerSocket(0))
        {
            port = s.getLocalPort();
        }
        root = "http://127.0.0.1:" + port;
        List<String> cmd = new ArrayList<String>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("-Dappserver.home=" + home.getAbsolutePath());
        cmd.add(DataGatherRun.class.getName());
        cmd.add(tmp.getRoot().getAbsolutePath());
        cmd.add(String.valueOf(port));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "run.log"))
            .start();
        String written = "";
        try
        {
            for (int i = 0; i < 600 && !"0".equals(status("/EPG/EPGServlet?action_type=CHECKSTATUS", null)); i++)
            {
                Thread.sleep(100);
            }
            String cookie = login();
            status("/EPG/jsp/defaulthwctc/Category.jsp?ChannelID=1001", cookie);
            for (int i = 0; i < 100 && !(written.contains("Category.jsp|ChannelID=1001") && written.contains("Category|")); i++)
            {
                Thread.sleep(100);
                written = "";
                for (File file : FileUtils.listFiles(new File(home, "stat"), null, true))
                {
                    written += file.getName() + ":" + FileUtils.readFileToString(file, "UTF-8");
                }
            }
        }
        finally
        {
            p.destroy();
            p.waitFor();
        }
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(written, written.matches("(?s).*" + day + "_AccessRecord_127\\.0\\.0\\.1\\.tmp:iptv001\\|" + day.substring(0, 4)
            + "-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|" + root + "/EPG/jsp/defaulthwctc/Category\\.jsp\\|ChannelID=1001\\s.*"));
        assertTrue(written, written.matches("(?s).*" + day + "_PageRecord_127\\.0\\.0\\.1\\.t\\w\\w:Category\\|Category\\.jsp\\|\\|\\| \\s.*"));
    }

    @Test
    public void aVisitIsWrittenWithoutTheFileSettings() throws Exception
    {
        // the shipped size limit and interval hold, so the visit stays in the day's temp file
        withoutFileSettings = true;
        aVisitToARecordedPageIsWritten();
    }

    /** The STB's login with user iptv001; the session cookie. */
    private String login() throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL(root + "/EPG/EPGServlet?action_type=STBLOGIN&userId=iptv001"
            + "&password=123456&stbId=00100299007040200000FCB69841A2EF&stbIp=127.0.0.1&ChannelID=1001").openConnection();
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").startsWith("Result=0"));
        return c.getHeaderField("Set-Cookie").split(";")[0];
    }

    /** The STATUS header of the answer to a GET (null when there is none or the EPG is not up). */
    private String status(String path, String cookie)
    {
        try
        {
            HttpURLConnection c = (HttpURLConnection) new URL(root + path).openConnection();
            c.setInstanceFollowRedirects(false);
            if (null != cookie)
            {
                c.setRequestProperty("Cookie", cookie);
            }
            c.getResponseCode();
            return c.getHeaderField("STATUS");
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
