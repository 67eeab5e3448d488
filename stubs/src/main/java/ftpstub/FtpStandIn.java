/*
 * Stand-in for the FTP servers that receive the EPG's statistics files (EPG parameters onlineusersforreport,
 * onlineusersforbss, visitstataddr, loguploadftpaddr and channelevaluatestatftpurl of center-seed.xml: the online-user,
 * visit, user-trace and channel-evaluation statistics; iptvmw.cfg ftp_server: StatThread's daily zip) and hold the
 * media (001-schema.sql: ftpserverinfo 'media', vodinfo ftpurl). Apache FtpServer serves FTP on 127.0.0.1 to the
 * users the settings name, each writable in a home folder of its own (home/name), and the EPG's MTV command files
 * (EPG parameter mem4mtvftpurl: user mem at ${appserver.home}/MTV, where the EPG writes them for the MTV to fetch);
 * a folder a client changes into or stores into is made on the way, as the settings' folders are there on the real
 * servers. Started with the EPG
 * (WEB-INF/spring/standins.xml: startWithEpg on 21, where the uploads through 007's FtpPutFile and StatThread connect
 * whatever port the address names; home ${appserver.home}/ftp).
 */
package ftpstub;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerConfigurationException;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public final class FtpStandIn
{
    private final FtpServer server;

    private FtpStandIn(FtpServer server)
    {
        this.server = server;
    }

    /**
     * Starts the server on 127.0.0.1:port for the users "name/password", at home/name each, or "name/password/folder",
     * at home/folder.
     */
    public static FtpStandIn start(int port, String home, String... users) throws FtpException
    {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        factory.addListener("default", listener.createListener());
        for (String nameAndPassword : users)
        {
            String[] user = nameAndPassword.split("/", 3);
            File folder = new File(home, user[user.length > 2 ? 2 : 0]).toPath().normalize().toFile();
            folder.mkdirs();
            BaseUser account = new BaseUser();
            account.setName(user[0]);
            account.setPassword(user[1]);
            account.setHomeDirectory(folder.getAbsolutePath());
            account.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
            factory.getUserManager().save(account);
        }
        // a map the server may clear when it stops
        Map<String, Ftplet> ftplets = new HashMap<String, Ftplet>();
        ftplets.put("folders", new DefaultFtplet()
        {
            public FtpletResult beforeCommand(FtpSession session, FtpRequest request) throws FtpException, IOException
            {
                boolean cwd = "CWD".equals(request.getCommand());
                if ((cwd || "STOR".equals(request.getCommand())) && request.hasArgument())
                {
                    File file = (File) session.getFileSystemView().getFile(request.getArgument()).getPhysicalFile();
                    (cwd ? file : file.getParentFile()).mkdirs();
                }
                return FtpletResult.DEFAULT;
            }
        });
        factory.setFtplets(ftplets);
        FtpServer server = factory.createServer();
        server.start();
        return new FtpStandIn(server);
    }

    /**
     * Starts the stand-in with the EPG; when the port is taken, by the stand-in another EPG on this machine started,
     * that one is used and the answer owns nothing.
     */
    public static FtpStandIn startWithEpg(int port, String home, String... users) throws FtpException
    {
        try
        {
            return start(port, home, users);
        }
        catch (FtpServerConfigurationException e)
        {
            Throwable cause = e;
            while (null != cause && !(cause instanceof BindException))
            {
                cause = cause.getCause();
            }
            if (null == cause)
            {
                throw e;
            }
            System.err.println("FTP stand-in: 127.0.0.1:" + port + " is taken, the stand-in there is used");
            return new FtpStandIn(null);
        }
    }

    public void stop()
    {
        if (null != server)
        {
            server.stop();
        }
    }
}
