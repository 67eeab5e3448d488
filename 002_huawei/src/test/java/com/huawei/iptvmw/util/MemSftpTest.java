package com.huawei.iptvmw.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.jcraft.jsch.ChannelSftp;

/** MEMSFTP logs on to an SFTP server, makes the remote folder and puts a file there. */
public class MemSftpTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SshServer server;

    private File home;

    @Before
    public void startServer() throws Exception
    {
        home = tmp.newFolder("home");
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(0);
        SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider(tmp.getRoot().toPath().resolve("host.key"));
        keys.setAlgorithm("EC");
        server.setKeyPairProvider(keys);
        server.setPasswordAuthenticator((user, password, session) -> "epg".equals(user) && "secret".equals(password));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(home.toPath()));
        server.start();
    }

    @After
    public void stopServer() throws Exception
    {
        server.stop(true);
    }

    @Test
    public void putsFileIntoRemoteFolder() throws Exception
    {
        File local = tmp.newFile("report_20260101.txt");
        byte[] content = "channel=1;users=42\n".getBytes("UTF-8");
        Files.write(local.toPath(), content);
        String port = String.valueOf(server.getPort());

        MEMSFTP sftp = new MEMSFTP();
        assertNull("a wrong password must not log on", sftp.connect("127.0.0.1", port, "epg", "wrong", ""));
        ChannelSftp channel = sftp.connect("127.0.0.1", port, "epg", "secret", "upload");
        assertNotNull(channel);
        try
        {
            assertTrue(sftp.upload(local.getAbsolutePath(), channel));
        }
        finally
        {
            sftp.disconnect(channel);
        }
        assertArrayEquals(content, Files.readAllBytes(new File(home, "upload/report_20260101.txt").toPath()));
    }

    @Test
    public void makesRemoteFolderThatExistsOnlyLocally() throws Exception
    {
        // /tmp exists on this machine, not on the server: the folder is looked up on the server
        assertTrue(new File("/tmp").isDirectory());
        assertFalse(new File(home, "tmp").exists());
        MEMSFTP sftp = new MEMSFTP();
        ChannelSftp channel = sftp.connect("127.0.0.1", String.valueOf(server.getPort()), "epg", "secret", "tmp");
        assertNotNull(channel);
        sftp.disconnect(channel);
        assertTrue(new File(home, "tmp").isDirectory());
    }
}
