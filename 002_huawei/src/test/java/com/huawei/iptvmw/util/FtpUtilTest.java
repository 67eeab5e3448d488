package com.huawei.iptvmw.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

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

/** FtpUtil puts a folder's files on an FTP server and gets them back. */
public class FtpUtilTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FtpServer server;

    private int port;

    @Before
    public void startServer() throws Exception
    {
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
        user.setName("epg");
        user.setPassword("secret");
        user.setHomeDirectory(tmp.newFolder("home").getAbsolutePath());
        user.setAuthorities(Arrays.asList(new WritePermission()));
        factory.getUserManager().save(user);
        server = factory.createServer();
        server.start();
    }

    @After
    public void stopServer()
    {
        server.stop();
    }

    @Test
    public void putThenGetOnlyTheWantedType() throws Exception
    {
        File out = tmp.newFolder("out");
        Files.write(new File(out, "stat.txt").toPath(), "line1\nline2".getBytes("UTF-8"));
        Files.write(new File(out, "skip.log").toPath(), "x".getBytes("UTF-8"));

        assertTrue(FtpUtil.putFile("127.0.0.1", port, "epg", "secret", "BINARY", "/", out.getAbsolutePath(),
                null, new String[] {".txt"}));
        File in = new File(tmp.getRoot(), "in");
        assertTrue(FtpUtil.getFile("127.0.0.1", port, "epg", "secret", "BINARY", "/", null, in.getAbsolutePath(),
                null));

        assertArrayEquals(new String[] {"stat.txt"}, in.list());
        assertArrayEquals("line1\nline2".getBytes("UTF-8"), Files.readAllBytes(new File(in, "stat.txt").toPath()));
    }
}
