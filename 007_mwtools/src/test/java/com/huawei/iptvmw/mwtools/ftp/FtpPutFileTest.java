/*
 * Runs FtpPutFile against an in-process Apache FtpServer on port 21 of the loopback host, with one
 * user whose home is a temporary folder. Each test writes files into a second temporary folder and
 * lets the uploader run once through processFile. It then checks three things: what reached the
 * server's folder, what stayed local, and, after a refused login, that the server's connection
 * count drops to zero. The server is started before and stopped after every test.
 */
package com.huawei.iptvmw.mwtools.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.commons.net.ftp.FTP;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpStatistics;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FtpPutFile connects to the FTP port 21 of FtpInfo.addr, so the local server listens on
 * 127.0.0.1:21; the test is skipped where that port cannot be bound.
 */
public class FtpPutFileTest
{
    /**
     * Both folders below live under this rule, so each test starts with empty folders and leaves
     * nothing behind.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FtpServer server;

    private File remote;

    private File local;

    @Before
    public void startServer() throws Exception
    {
        // The user's home is remote, so the FTP path /up maps to remote/up, which must exist
        // before the upload.
        remote = tmp.newFolder("remote");
        new File(remote, "up").mkdir();
        local = tmp.newFolder("local");

        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(21);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("epg");
        user.setPassword("secret");
        user.setHomeDirectory(remote.getAbsolutePath());
        // Without write permission the server would refuse the stores, and the upload test could
        // not pass.
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
        factory.getUserManager().save(user);
        server = factory.createServer();
        try
        {
            server.start();
        }
        catch (Exception e)
        {
            // Left null so that stopServer does not stop a server that never started, since JUnit
            // still runs it after a failed assumption here; the assumption then marks the test
            // skipped rather than failed.
            server = null;
            Assume.assumeNoException("port 21 of 127.0.0.1 is not available", e);
        }
    }

    @After
    public void stopServer()
    {
        if (null != server)
        {
            server.stop();
        }
    }

    private FtpPutFile uploader(String password)
    {
        final FtpInfo info = new FtpInfo();
        info.setId("1");
        // The host is padded with blanks, yet the upload test expects success, so the uploader
        // must accept the address as given.
        info.setAddr(" 127.0.0.1 ");
        info.setUserName("epg");
        info.setPassword(password);
        info.setFtpPath("/up");
        info.setLocalPath(local.getAbsolutePath());
        info.setFileType(new String[] {".txt"});
        info.setTransType(FTP.BINARY_FILE_TYPE);
        // The override hands this FtpInfo to the uploader in place of its own settings.
        return new FtpPutFile()
        {
            public FtpInfo getFtpInfo()
            {
                return info;
            }
        };
    }

    private void write(String name, String text) throws IOException
    {
        Files.write(new File(local, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Files with the suffix go to the server and are deleted here; others stay. */
    @Test
    public void uploadsMatchingFilesAndDeletesThem() throws Exception
    {
        write("a.txt", "visit 1");
        // The upper case name checks that the suffix match ignores the case of the file name,
        // since B.TXT is expected on the server.
        write("B.TXT", "visit 2");
        write("c.log", "keep");

        uploader("secret").processFile();

        assertEquals("visit 1", new String(Files.readAllBytes(new File(remote, "up/a.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("visit 2", new String(Files.readAllBytes(new File(remote, "up/B.TXT").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(local, "a.txt").exists());
        assertFalse(new File(local, "B.TXT").exists());
        assertTrue(new File(local, "c.log").exists());
        assertFalse(new File(remote, "up/c.log").exists());
    }

    /** A refused login uploads nothing and keeps the local files for the next run. */
    @Test
    public void refusedLoginKeepsLocalFiles() throws Exception
    {
        write("a.txt", "visit 1");

        uploader("wrong").processFile();

        assertTrue(new File(local, "a.txt").exists());
        assertFalse(new File(remote, "up/a.txt").exists());
    }

    /** The refused client disconnects, so the server holds no connection of it afterwards. */
    @Test
    public void aRefusedLoginClosesItsConnectionToTheServer() throws Exception
    {
        write("a.txt", "visit 1");

        uploader("wrong").processFile();

        FtpStatistics stats = ((DefaultFtpServer) server).getServerContext().getFtpStatistics();
        // The server may close its side a little after processFile returns, so the count is polled
        // for up to 50 rounds of 100 ms, about 5 s, before the final check.
        for (int i = 0; i < 50 && 0 < stats.getCurrentConnectionNumber(); i++)
        {
            Thread.sleep(100);
        }
        assertEquals(0, stats.getCurrentConnectionNumber());
    }
}
