/*
 * Downloads a license file from an FTP server into a directory under the application home and
 * returns an int status code, 0 on success. The constructor stores the connection settings and
 * normalises the remote path, and transfer() then drives the whole flow. initFtpClient installs a
 * timeout-aware socket factory and calls ftpLogin, the local license directories are created if
 * absent, the remote file is streamed into license.dat, and the session is logged out and closed.
 * One FTPClient is held per object and reused by these calls, and failures come back as logged
 * messages and distinct non-zero codes rather than exceptions.
 */
package com.huawei.iptvmw.license.util;

import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.IPTVConstants;
import com.huawei.iptvmw.util.ResourceUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.commons.net.DefaultSocketFactory;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.io.CopyStreamException;
import org.apache.commons.net.io.Util;

public class LicFtp
{
    /**
     * Local file name used for every download, whatever remote fileName is given; the remote name
     * only selects what to fetch.
     */
    private static final String  DEFAULT_LICENSE_NAME = "license.dat";
    private String host; // FTP Server's IP
    private int port; // FTP Server's port
    private String  ftpPath;// ftp server下License文件路径
    private String localPath;// 本地的存放License文件的路径
    private String userName;// ftp用户名
    private String password;// ftp密码
    private String fileName;// License文件名称
        
    /**
     * Default for timeout, shared by all instances, and applied both as the connect timeout and as
     * the socket read timeout.
     */
    private static int CONNECT_TIMEOUT = 10000;//10s
    
    // Timeout for connect, in ms
    private int timeout;
    
    /**
     * Created once per LicFtp; transfer() connects, logs in and disconnects it, so one instance
     * serves one transfer at a time.
     */
    private FTPClient ftpClient = new FTPClient();
   
    
    /**
     * Only ftpPath is normalised. Null or blank becomes "", which stays in the login directory;
     * otherwise it is trimmed and given a trailing '/', e.g. " lic " becomes "lic/". A path whose
     * trimmed form already ends in '/' keeps the untrimmed value assigned just above.
     */
    public LicFtp(String host, int port, String ftpPath, String localPath, String userName, String password, String fileName)
    {
        this.host = host;
        this.port = port;
        this.ftpPath = ftpPath;
        this.localPath = localPath;
        this.userName = userName;
        this.password = password;
        this.timeout = CONNECT_TIMEOUT;
        this.fileName = fileName;
        if (null == ftpPath || "".equals(ftpPath.trim()))
        {
            this.ftpPath = "";
        }
        else
        {
            if (!ftpPath.trim().endsWith("/"))
            {
                this.ftpPath = ftpPath.trim() + "/";
            }
        }
    }

    /**
     * Initial FTP Client, and login FTP.
     * @param ftpClient
     * @return
     * @throws SocketException
     * @throws IOException
     */
    private int initFtpClient(FTPClient ftpClient) throws SocketException, IOException
    {
        // The factory must be set before connect, which happens in ftpLogin. Sockets the client
        // creates through createSocket(String, int) then use the timeout both for connecting and
        // for each blocking read, so with 10000 ms an unreachable server fails after about 10 s
        // instead of waiting indefinitely.
        ftpClient.setSocketFactory(new DefaultSocketFactory()
                                                             {
                                                                 public Socket createSocket(String host, int port)
                                                                         throws UnknownHostException, IOException
                                                                 {
                                                                     // Just call init code when socket is created
                                                                     Socket socket = new Socket();
                                                                     // Timeout value in ms
                                                                     socket.setSoTimeout(timeout);
                                                                     // Timeout value in ms
                                                                     socket.connect(new InetSocketAddress(host, port),
                                                                             timeout);
                                                                     return socket;
                                                                 }
                                                             }); 
        
        return ftpLogin(ftpClient);
    }

    /**
     * To login the FTP Server using FTP Client.
     * @param ftpClient
     * @return
     * @throws SocketException
     * @throws IOException
     */
    private int ftpLogin(FTPClient ftpClient) throws SocketException, IOException
    {
        // An already connected client is treated as logged in and returns 0 without sending the
        // credentials again.
        if (ftpClient.isConnected())
        {
            return 0;
        }
        ftpClient.connect(host, port);
        // A refused login returns 152043523, the same code transfer() returns when connecting
        // throws.
        if (!ftpClient.login(userName, password))
        {
            AppLogger.error("Fail to login FTP Server, please make sure the userName and passWord right!");
            return 152043523;
        }
        // Passive mode and binary type are set only after a successful login; binary type keeps
        // the license bytes free of line-ending conversion.
        ftpClient.enterLocalPassiveMode();
        ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
        return 0;
    }
    
    /**
     * Returns 0 on success and 152043523 when connecting or logging in fails. It returns 152043526
     * when a local directory cannot be created or the download fails. Every exception is caught
     * and mapped to one of these codes.
     */
    public int transfer()
    {
        if (AppLogger.isDebug())
        {
            AppLogger.debug("Enter func [LicFtp.transfer()]. Begin to transfer licenseFile from FTP.");
        }
        int iRet = 0;

        //初始化FTPClient
        if (AppLogger.isDebug())
        {
            AppLogger.debug("Begin to login the FTP Server.");
        }
        try
        {
            iRet = initFtpClient(ftpClient);
        }
        catch (SocketException se)
        {
            iRet = 152043523;
            AppLogger.error("Error occurs while initFtpClient. Message: " + se.toString());
            return iRet;
        }
        catch (IOException ie)
        {
            AppLogger.error("Error occurs while initFtpClient. Message: " + ie.toString());
            iRet = 152043523;
            return iRet;
        }
        catch (Exception e)
        {
            iRet = 152043523;
            AppLogger.error("Error occurs while initFtpClient. Message: " + e.toString());
            return iRet;
        }
        // 登录失败时不再继续，以免覆盖本地License文件
        if (iRet != 0)
        {
            try
            {
                // Closes the socket opened by connect even though login was refused; an error here
                // is only printed.
                ftpClient.disconnect();
            }
            catch (IOException e)
            {
                ResourceUtil.printStack(e);
            }
            return iRet;
        }
        
        if (AppLogger.isDebug())
        {
            AppLogger.debug("begin transfer licenseFile.");            
        }
        // 取得本地需要存放的文件夹
        String szHomePath = System.getProperty("appserver.home");
        // Every local path below is built from the appserver.home property, so its absence is
        // treated as fatal.
        if (szHomePath == null)
        {
            // If could not get home path, exit.
            if (AppLogger.isFatal())
            {
                AppLogger.fatal("Application home is not exists!");
            }
            ResourceUtil.sysExit(1);
        }
        String szLocalPath = null;
        // localPath, when given, names a subdirectory under home/license, e.g. home "/app" and
        // localPath "site1" give "/app/license/site1" with the platform separator.
        if (StringUtil.isNullString(localPath))
        {
            szLocalPath = szHomePath + IPTVConstants.fileSeparator + "license";
        }
        else
        {
            szLocalPath = szHomePath + IPTVConstants.fileSeparator + "license"
                    + IPTVConstants.fileSeparator + localPath;
        }

        String licDir = szHomePath + IPTVConstants.fileSeparator + "license";
        if (AppLogger.isDebug())
        {
            AppLogger.debug("Check the license directory:" + licDir + " exist or not.");            
        }
        File licenseDir = new File(licDir);
        // mkdir creates only one level, so home/license is made first and then the optional
        // subfolder. A localPath with several missing levels makes the second mkdir fail with
        // 152043526.
        if (!licenseDir.isDirectory())
        {
            if (AppLogger.isDebug())
            {
                AppLogger.debug("License directory:" + licDir + " not exist and begin create it.");                
            }
            if (!licenseDir.mkdir())
            {
                iRet = 152043526;
                AppLogger.error("Can't create license directory:" + licenseDir);
                return iRet;
            }
        }
        
        if (AppLogger.isDebug())
        {
            AppLogger.debug("License directory:" + licDir + " exist. Then check its folder:" + szLocalPath
                    + " exist or not.");            
        }
        File dir = new File(szLocalPath);
        if (!dir.exists())
        {
            if (AppLogger.isDebug())
            {
                AppLogger.debug(szLocalPath + " not exist and begin create it.");                
            }
            if (!dir.mkdir())
            {
                iRet = 152043526;
                AppLogger.error("Can't create dir: " + szLocalPath);
                return iRet; 
            }
        }

        // The target is always license.dat inside szLocalPath, replaced if it already exists.
        String szLocalFileName = szLocalPath + IPTVConstants.fileSeparator + DEFAULT_LICENSE_NAME;
        //取得文件后会存放的地方
        InputStream input = null;
        OutputStream output = null;
        
        if (AppLogger.isDebug())
        {
            AppLogger.debug("Begin to get LicenseFile from FTP Server and make local LicenseFile:" + szLocalFileName);
        }
        
        try
        {
            ftpClient.changeWorkingDirectory(ftpPath);
            ftpClient.remoteRetrieve(fileName);
            input = ftpClient.retrieveFileStream(fileName);
            File localFile = new File(szLocalFileName);
            // The output file is opened before input is checked, so license.dat is created or
            // truncated even when the server returns no stream; the null check below then skips
            // the copy.
            output = new FileOutputStream(localFile);
            //传送文件，并保存于本地
           
            if (null != input && null != output)
            {
                if (AppLogger.isDebug())
                {
                    AppLogger.debug("begin to get LicenseFileStream from FTP Server.");
                }
                //License File copy
                creatLicenseFile(input, output);
                
                if (null != input)
                {
                    input.close();
                }
                
                if (null != output)
                {
                    output.close();
                }

                // After retrieveFileStream, commons-net needs the streams closed and
                // completePendingCommand called to read the server's final reply. A false result
                // means the transfer was not confirmed and yields 152043526.
                if (!ftpClient.completePendingCommand())
                {
                    ftpClient.logout();
                    ftpClient.disconnect();
                    if (AppLogger.isError())
                    {
                        AppLogger.error("ftpClient doesn't complete pendind command!.");
                    }
                    iRet = 152043526;
                    return iRet;
                }
            }
            ftpClient.logout();
            ftpClient.disconnect();
        }        
        catch (CopyStreamException ex)
        {
            iRet = 152043526;
            AppLogger.error("Transfer License file failed: " + ex.getMessage());
        }
        catch (IOException ioe)
        {
            iRet = 152043526;
            AppLogger.error("Transfer License file failed: " + ioe.getMessage());
        }
        catch (Exception e)
        {
            iRet = 152043526;
            AppLogger.error("Transfer License file failed: " + e.getMessage());
        }
        finally
        {
            // Runs on every path, including the early return above. Streams already closed are
            // closed again, and the client is logged out only if still connected, with errors
            // printed so this block does not throw.
            colseInputStrem(input, output);
            
            if (ftpClient.isConnected())
            {
                try
                {
                    ftpClient.logout();
                    ftpClient.disconnect();
                }
                catch (IOException e)
                {
                    ResourceUtil.printStack(e);
                }
            }
        }
       
        if (AppLogger.isDebug())
        {
            AppLogger.debug("Exit func [transfer].");            
        }
        return iRet;
    }

    /**
     * Copies all bytes until end of stream, then closes both streams; a copy error propagates to
     * transfer(), which maps it to 152043526.
     */
    private void creatLicenseFile(InputStream input, OutputStream output) throws CopyStreamException, IOException
    {
        Util.copyStream(input, output);
        input.close();
        output.close();

    }
 
    /**
     * 释放资源
     * @param tis
     * @param os
     */
    private void colseInputStrem(InputStream tis, OutputStream os)
    {
        //关闭远程文件流
        if (null != tis)
        {
            // Each stream is closed in its own try, so a failure on the remote stream still lets
            // the local file be flushed and closed; errors are only logged.
            try
            {
                tis.close();
                tis = null;
            }
            catch (IOException ex)
            {
                AppLogger.error("Release remote file stream failed: "
                        + ex.getMessage());
            }
        }       
        if (null != os)
        {
            try
            {
                os.flush();
                os.close();
                os = null;
            }
            catch (IOException ex)
            {
                AppLogger.error("Release local file stream failed: "
                        + ex.getMessage());
            }
        }
    }
}
