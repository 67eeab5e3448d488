package com.huawei.iptvmw.epg.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.huawei.iptvmw.util.MEMSFTP;
import com.jcraft.jsch.ChannelSftp;

/**
 * The channel evaluation statistics files (CHANNEL_VOTE_STAT) are put by FTP or SFTP on the server of the EPG
 * parameter channelevaluatestatftpurl (user epg/epg, folder evaluate; local servers here, the FTP one on
 * 127.0.0.1:21, the default FTP port; the FTP tests are skipped where that port cannot be bound).
 */
public class ChannelEvaluateStatThreadTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FtpServer ftp;

    private SshServer sftp;

    @After
    public void stopServers() throws Exception
    {
        if (null != ftp)
        {
            ftp.stop();
        }
        if (null != sftp)
        {
            sftp.stop(true);
        }
    }

    @Test
    public void anFtpAddressWithoutPortConnectsOnTheDefaultPortInsteadOfEndingTheStatsThread() throws Exception
    {
        startFtp();
        FTPClient client = (FTPClient) call("connectToFTP", new String[] {"epg", "epg", "127.0.0.1"}, "evaluate");
        assertNotNull(client);
        call("ftpClose", client);
    }

    @Test
    public void aStatsFileTheFtpServerFailsToStoreStaysLocalForTheNextUpload() throws Exception
    {
        File remote = startFtp();
        File local = tmp.newFolder("CHANNEL_VOTE_STAT");
        File old = stats(local, "20200101");
        assertTrue(new File(remote, "evaluate/" + old.getName()).mkdir());
        FTPClient client = (FTPClient) call("connectToFTP", new String[] {"epg", "epg", "127.0.0.1", "21"}, "evaluate");
        call("putChannelEvaluteFtp", client, local.getPath(), "evaluate");
        call("ftpClose", client);
        assertTrue(old.exists());
    }

    @Test
    public void todaysStatsFileStillBeingWrittenStaysLocalWhileOlderOnesArePutOnTheSftpServer() throws Exception
    {
        File remote = tmp.newFolder("sftp");
        sftp = SshServer.setUpDefaultServer();
        sftp.setHost("127.0.0.1");
        sftp.setPort(0);
        SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider(tmp.getRoot().toPath().resolve("host.key"));
        keys.setAlgorithm("EC");
        sftp.setKeyPairProvider(keys);
        sftp.setPasswordAuthenticator((user, password, session) -> "epg".equals(user) && "epg".equals(password));
        sftp.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(remote.toPath()));
        sftp.start();
        File local = tmp.newFolder("CHANNEL_VOTE_STAT");
        File old = stats(local, "20200101");
        File today = stats(local, new SimpleDateFormat("yyyyMMdd").format(new Date()));

        MEMSFTP memSftp = new MEMSFTP();
        ChannelSftp channel = memSftp.connect("127.0.0.1", String.valueOf(sftp.getPort()), "epg", "epg", "evaluate");
        assertNotNull(channel);
        try
        {
            call("putChannelEvaluteSFtp", channel, local.getPath());
        }
        finally
        {
            memSftp.disconnect(channel);
        }
        assertTrue(new File(remote, "evaluate/" + old.getName()).exists());
        assertFalse(old.exists());
        assertTrue(today.exists());
        assertFalse(new File(remote, "evaluate/" + today.getName()).exists());
    }

    private File startFtp() throws Exception
    {
        File home = tmp.newFolder("ftp");
        assertTrue(new File(home, "evaluate").mkdir());
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(21);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("epg");
        user.setPassword("epg");
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(Arrays.asList(new WritePermission()));
        factory.getUserManager().save(user);
        ftp = factory.createServer();
        try
        {
            ftp.start();
        }
        catch (Exception e)
        {
            ftp = null;
            Assume.assumeNoException("port 21 of 127.0.0.1 is not available", e);
        }
        return home;
    }

    private static File stats(File dir, String date) throws Exception
    {
        File file = new File(dir, "channel_evaluate_7_" + date + ".txt");
        Files.write(file.toPath(), "1|101|5\n".getBytes("UTF-8"));
        return file;
    }

    private static Object call(String name, Object... args) throws Exception
    {
        for (Method method : ChannelEvaluateStatThread.class.getDeclaredMethods())
        {
            if (method.getName().equals(name))
            {
                method.setAccessible(true);
                return method.invoke(ChannelEvaluateStatThread.getInstance(), args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
