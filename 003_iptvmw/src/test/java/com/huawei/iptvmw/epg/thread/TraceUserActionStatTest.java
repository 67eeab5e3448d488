package com.huawei.iptvmw.epg.thread;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The user action statistics: a recorded user action is written to the EPG's statistics file and
 * put on the FTP server of the EPG parameter loguploadftpaddr (a local FTP server here). Runs in a
 * JVM of its own (TraceUserActionRun), whose appserver.home is a temporary folder.
 */
public class TraceUserActionStatTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FtpServer server;

    private int port;

    private File uploaded;

    @Before
    public void startFtpServer() throws Exception
    {
        File home = tmp.newFolder("ftp");
        uploaded = new File(home, "stat");
        assertTrue(uploaded.mkdirs());
        try (ServerSocket s = new ServerSocket(0))
        {
            port = s.getLocalPort();
        }
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("stat");
        user.setPassword("secret");
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(Arrays.asList(new WritePermission()));
        factory.getUserManager().save(user);
        server = factory.createServer();
        server.start();
    }

    @After
    public void stopFtpServer()
    {
        server.stop();
    }

    @Test
    public void aUserActionIsWrittenAndUploaded() throws Exception
    {
        File apphome = tmp.newFolder("apphome");
        File config = new File(apphome, "config");
        assertTrue(config.mkdirs());
        Files.copy(new File(System.getProperty("appserver.home").trim(), "config/iptvmw.cfg").toPath(),
            new File(config, "iptvmw.cfg").toPath());
        List<String> cmd = new ArrayList<String>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("--add-exports");
        cmd.add("java.base/sun.net.util=ALL-UNNAMED");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("-Dappserver.home=" + apphome.getAbsolutePath());
        cmd.add(TraceUserActionRun.class.getName());
        cmd.add("ftp://stat:secret@127.0.0.1:" + port + "/stat");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "run.log"))
            .start();
        String all = "";
        try
        {
            for (int i = 0; i < 200 && !all.contains("user1"); i++)
            {
                Thread.sleep(100);
                all = "";
                for (File file : uploaded.listFiles())
                {
                    assertTrue(file.getName(), file.getName().matches("useraccess-7-\\d{14}\\.log"));
                    all += new String(Files.readAllBytes(file.toPath()), "UTF-8");
                }
            }
        }
        finally
        {
            p.destroy();
            p.waitFor();
        }
        assertTrue(all, all.contains(",user1,1,VOD:501"));
    }
}
