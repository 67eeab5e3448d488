package com.huawei.xtvmw.repository.center;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.serialize.SerializeProcessorRegistry;
import com.huawei.xtvmw.commons.util.RepositoryConfigUtil;

/**
 * Reads the topic snapshots the central repository publishes at file.remote.address: a
 * directory given as file:/path, or ftp://user:password@host:port/path with the password
 * encrypted by the repository secret key (as EpgConfig keeps it).
 */
public class SnapshotCenterSource implements CenterSource
{
    private final URI address;

    private final SerializeProcessorRegistry registry;

    private final int timeoutMillis;

    public SnapshotCenterSource(String address, SerializeProcessorRegistry registry, int timeoutMillis)
    {
        this.address = URI.create(address.trim());
        this.registry = registry;
        this.timeoutMillis = timeoutMillis;
    }

    public List<String> topics() throws Exception
    {
        List<String> names = new ArrayList<String>();
        if (isFtp())
        {
            FTPClient ftp = connect();
            try
            {
                for (FTPFile file : ftp.listFiles(path()))
                {
                    names.add(file.getName());
                }
            }
            finally
            {
                disconnect(ftp);
            }
        }
        else
        {
            String[] files = new File(address).list();
            if (null == files)
            {
                throw new IOException("central repository directory not found: " + address);
            }
            Collections.addAll(names, files);
        }
        List<String> topics = new ArrayList<String>();
        for (String name : names)
        {
            if (name.endsWith(CenterSnapshot.SUFFIX))
            {
                topics.add(name.substring(0, name.length() - CenterSnapshot.SUFFIX.length()));
            }
        }
        Collections.sort(topics);
        return topics;
    }

    public List<Entity> load(String topic) throws Exception
    {
        String name = topic + CenterSnapshot.SUFFIX;
        if (isFtp())
        {
            FTPClient ftp = connect();
            try
            {
                InputStream in = ftp.retrieveFileStream(path() + "/" + name);
                if (null == in)
                {
                    throw new IOException("cannot read " + name + " from the central repository: " + ftp.getReplyString());
                }
                try
                {
                    return CenterSnapshot.read(new BufferedInputStream(in), registry);
                }
                finally
                {
                    in.close();
                    ftp.completePendingCommand();
                }
            }
            finally
            {
                disconnect(ftp);
            }
        }
        InputStream in = new BufferedInputStream(new FileInputStream(new File(new File(address), name)));
        try
        {
            return CenterSnapshot.read(in, registry);
        }
        finally
        {
            in.close();
        }
    }

    private boolean isFtp()
    {
        return "ftp".equalsIgnoreCase(address.getScheme());
    }

    private String path()
    {
        String path = address.getPath();
        return null == path || path.length() == 0 ? "/" : path;
    }

    private FTPClient connect() throws IOException
    {
        FTPClient ftp = new FTPClient();
        ftp.setConnectTimeout(timeoutMillis);
        ftp.setDefaultTimeout(timeoutMillis);
        ftp.connect(address.getHost(), address.getPort() > 0 ? address.getPort() : FTP.DEFAULT_PORT);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()))
        {
            disconnect(ftp);
            throw new IOException("central repository refused the connection: " + ftp.getReplyString());
        }
        String user = "anonymous";
        String password = "";
        String userInfo = address.getRawUserInfo();
        if (null != userInfo)
        {
            int colon = userInfo.indexOf(':');
            user = URLDecoder.decode(colon < 0 ? userInfo : userInfo.substring(0, colon), "UTF-8");
            if (colon >= 0)
            {
                password = RepositoryConfigUtil.decryptPassword(URLDecoder.decode(userInfo.substring(colon + 1), "UTF-8"));
            }
        }
        if (null == password || !ftp.login(user, password))
        {
            disconnect(ftp);
            throw new IOException("central repository login failed for " + user);
        }
        ftp.enterLocalPassiveMode();
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
        return ftp;
    }

    private static void disconnect(FTPClient ftp)
    {
        try
        {
            if (ftp.isConnected())
            {
                try
                {
                    ftp.logout();
                }
                finally
                {
                    ftp.disconnect();
                }
            }
        }
        catch (IOException e)
        {
            // the connection is gone either way
        }
    }
}
