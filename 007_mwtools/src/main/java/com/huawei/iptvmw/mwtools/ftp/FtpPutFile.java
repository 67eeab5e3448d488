package com.huawei.iptvmw.mwtools.ftp;

import com.huawei.iptvmw.logger.MWToolsSysLogger;
import com.huawei.iptvmw.mwtools.util.MWToolsDTMappings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.Util;

public abstract class FtpPutFile
{
    /**
     * This method gets the FTPServer info.
     *
     * @return the FTPServer info
     */
    public abstract FtpInfo getFtpInfo();

    /**
     * This method is operated after put FTPServer successfully.
     * It deletes the local file.
     *
     * @param fileName,the file have puted
     *
     */
    public void lastProWhileSuccess(String fileName)
    {
        if(MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,"Begin to lastProWhileSuccess," +
            		"and the fileName is:" + fileName);
        }

        //delete the file from local.
        File file = new File(fileName);
        // A failed delete is only logged; the file stays and is uploaded again by the next
        // processFile run.
        if(! file.delete())
        {
            MWToolsSysLogger.error("Failed to delete the file.");
        }

        if(MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,"End to lastProWhileSuccess.");
        }
    }

    /**
     * This method is operated after put FTPServer failed.
     * It records the fail log.
     *
     * @param fileName,the file have puted
     *
     */
    public void lastProWhileFailure(String fileName)
    {
        if(MWToolsSysLogger.isDebug())
        {
            // The local file stays in place and is picked up again on a later run.
            MWToolsSysLogger.debug(-1,"Put file to FTPServer Failed," +
            		"and the fileName is:" + fileName);
        }
    }


    /**
     * This method is for client to put a list of file to FTP Server
     * according to the FTPServerList.
     *
     */
    public void processFile()
    {
        if(MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,"Begin to ProcessFile...");
        }

        int i = 0;
        int k = 0;
        int ret = MWToolsDTMappings.FTP_PROCESS_ERROR;
        FTPClient ftpClient = null;
        FtpInfo ftpInfo = null;

        ArrayList ftpServerList = new ArrayList();
        // The list always holds exactly the one entry from getFtpInfo, so the empty branch below
        // is not reached. A null entry is skipped inside the loop.
        ftpServerList.add(getFtpInfo());

        //put all ftpserver file.
        if (null == ftpServerList || ftpServerList.isEmpty())
        {
            if(MWToolsSysLogger.isDebug())
            {
                MWToolsSysLogger.debug(-1,"There is no FTPServer need to put.");
            }
            return;
        }

        for (i = 0; i < ftpServerList.size(); i++)
        {
            try
            {
                // The finally block closes each server's client. closeFtpClient does nothing for
                // null or an already disconnected client.
                ftpInfo = (FtpInfo) ftpServerList.get(i);
                if (null == ftpInfo)
                {
                    continue;
                }

                //check FTPInfo
                if(! checkFtpInfo(ftpInfo))
                {
                    MWToolsSysLogger.error("Invalid ftpInfo .");
                    continue;
                }

                //get the ftpclient
                ftpClient = getFtpClient(ftpInfo);
                if (null == ftpClient)
                {
                    MWToolsSysLogger.error("Can't Link FTPServer.");
                    continue;
                }

                String localFilePath = ftpInfo.getLocalPath();
                File localFile = new File(localFilePath);
                // checkFtpInfo has already confirmed that the local path is a directory. Files are
                // picked by the suffix test in FtpFileNameFilter, and any exception here is caught
                // below.
                String[] fileSet = localFile.list(new FtpFileNameFilter(ftpInfo.getFileType()));

                //Get the destination address of service
                String remoteFilePath = ftpInfo.getFtpPath();

                    //put the file list to server.

                    for (k = 0; k < fileSet.length; k++)
                    {
                        // Reset for each file so every file starts as failed and gets its own
                        // three attempts. Each failed attempt, the last one included, is followed
                        // by a 5000 ms pause, so a file that never succeeds costs about 15 s.
                        ret = MWToolsDTMappings.FTP_PROCESS_ERROR;

                        //put failed,try three times,wait for 5second to resent.
                        for(int j=MWToolsDTMappings.FTP_RETRY_TIMES;j>0;j--)
                        {

                            //to recovery the connection.
                            if ((null == ftpClient) || (! ftpClient.isConnected()))
                            {
                                MWToolsSysLogger.error("FTP Connection failaure ,need reConect.");

                                ftpClient = getFtpClient(ftpInfo);
                            }

                            try
                            {
                                // A NOOP probes the connection, and only a closed connection
                                // triggers a reconnect. Other errors are logged and the upload is
                                // tried anyway. If a reconnect returned null, this call throws and
                                // putFile returns 1 for the null client, so the attempt counts as
                                // a failure.
                                ftpClient.sendNoOp();
                            }
                            catch (FTPConnectionClosedException e)
                            {
                                MWToolsSysLogger.error("FTP logout ,need relogin.");

                                closeFtpClient(ftpClient);

                                ftpClient = getFtpClient(ftpInfo);
                            }
                            catch(IOException io)
                            {
                                MWToolsSysLogger.error("FTP logout,catch IOException:" + io.toString());

                            }
                            catch(Exception e)
                            {
                                MWToolsSysLogger.error("FTP logout,catch Exception:" + e.toString());
                            }

                            //put a file to server.
                            ret = putFile(ftpClient,remoteFilePath + "/" + fileSet[k],localFilePath + File.separator + fileSet[k]);
                            if(MWToolsDTMappings.FTP_PROCESS_OK == ret)
                            {
                                break;
                            }
                            else
                            {
                                //wait for 5 second.
                                try
                                {
                                    Thread.sleep(MWToolsDTMappings.FTP_WAIT_TIME);
                                }
                                catch(InterruptedException e)
                                {
                                    MWToolsSysLogger.error("Thread sleep error :" + e.toString());
                                }
                            }
                        }

                        // ret is 0 after a successful attempt or 1 after three failures. The
                        // success hook deletes the local file, so any file left behind, including
                        // by an override that keeps it, is sent again on the next run.
                        if(MWToolsDTMappings.FTP_PROCESS_OK == ret)
                        {
                            //process after succeed.
                            //the subClass can do some thing.
                            lastProWhileSuccess(localFilePath + File.separator + fileSet[k]);
                        }
                        else if(MWToolsDTMappings.FTP_PROCESS_ERROR == ret)
                        {
                            //process after failed.
                            lastProWhileFailure(localFilePath + File.separator + fileSet[k]);
                        }
                    }
            }
            catch (Exception e)
            {
                MWToolsSysLogger.error("Catch Exception:" + e.toString());
            }
            finally
            {
                //close connection
                closeFtpClient(ftpClient);
            }
        }

        if(MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,"End to ProcessFile.");
        }
        return;
    }

    /**
     * This method is to create a FTPClient connection according to ftpInfo
     *
     * @param ftpInfo,the info for ftpserver.
     * @return FTPClient,null is failed to connection.
     */
    private FTPClient getFtpClient(FtpInfo ftpInfo)
    {
        if(MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,"Begin to getFtpClient...");
        }

        int reply = 0;
        FTPClient ftp = new FTPClient();

        String address = ftpInfo.getAddr();
        String ftpUser= ftpInfo.getUserName();
        String ftpPassword = ftpInfo.getPassword();

        try
        {
            //link ftpserver
            int connTimeOut = 30000;
            // 30000 ms, i.e. 30 s, limits only the TCP connect.
            ftp.setConnectTimeout(connTimeOut);

            ftp.connect(address);

            //if cannot login, return null.
            if(!ftp.login(ftpUser,ftpPassword))
            {
                MWToolsSysLogger.error("Can't Link the FTPServer,because of ftpuser" +
                		" or password is error, please check.");
                disconnectQuietly(ftp);
                return null;
            }
            // Commons Net then rejects data connections that come from a host other than the
            // control connection's peer.
            ftp.setRemoteVerificationEnabled(true);

            // set Type.
            ftp.setFileType(ftpInfo.getTransType());

            // The reply checked is that of the file-type command, the last one sent. A negative
            // reply disconnects and returns null.
            reply = ftp.getReplyCode();
            if (! FTPReply.isPositiveCompletion(reply))
            {
                MWToolsSysLogger.error("Can't Link the FTPServer,and the replyCode is:" + reply);
                ftp.disconnect();
                return null;
            }

        }
        catch(SocketException se)
        {
            // Every failure yields null rather than an exception; callers treat null as a failure
            // to connect.
            MWToolsSysLogger.error("Catch SocketException:" + se.toString());
            disconnectQuietly(ftp);
            return null;
        }
        catch(IOException ex)
        {
            MWToolsSysLogger.error("Catch IOException:" + ex.toString());
            disconnectQuietly(ftp);
            return null;
        }
        catch(Exception e)
        {
            MWToolsSysLogger.error("Catch Exception:" + e.toString());
            disconnectQuietly(ftp);
            return null;
        }

        if(MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,"End to getFtpClient.");
        }
        return ftp;
    }

    /**
     * Disconnects the socket of a client that is still connected, logging any error.
     *
     * @param ftp,the client to disconnect.
     */
    private void disconnectQuietly(FTPClient ftp)
    {
        if(ftp.isConnected())
        {
            try
            {
                ftp.disconnect();
            }
            catch(IOException e)
            {
                MWToolsSysLogger.error("Catch IOException:" + e.toString());
            }
        }
    }

    /**
     * This method is to close a FTPClient connection.
     *
     * @param ftpClient,the connection want to be closed.
     */
    private void closeFtpClient(FTPClient ftpClient)
    {
        if(MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,"Begin to closeFtpClient...");
        }

        if(null == ftpClient)
        {
            if(MWToolsSysLogger.isDebug())
            {
                MWToolsSysLogger.debug(-1,"There is no client need to close.");
            }
            return;
        }

        //logout and disconnect if connected.
        if(ftpClient.isConnected())
        {
            try
            {
                // Logout is sent before the socket is dropped so the server ends the session. Null
                // or unconnected clients are left as they are.
                ftpClient.logout();
                ftpClient.disconnect();
            }
            catch(IOException e)
            {
                MWToolsSysLogger.error("Catch IOException:" + e.toString());
            }
            // A logout that throws leaves the socket open.
            disconnectQuietly(ftpClient);
        }
        if(MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,"End to closeFtpClient.");
        }
    }

    /**
     * This method is to put a local file to a FTPServer
     *
     * @param ftpClient,the link to a ftpserver.
     * @param remoteFile, the file to save to FTPserver.
     * @param localFile, the file save in local.
     * @return 0,success; 1,failed.
     */
    private int putFile(FTPClient ftpClient,String remoteFile,String localFile)
    {
        if(MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,"Begin to putFile...");
            MWToolsSysLogger.debug(-1,"remoteFile is:" + remoteFile + " and localFile is:" + localFile);
        }

        //1:Failed,0:Succeed
        int ret_code = MWToolsDTMappings.FTP_PROCESS_ERROR;

        InputStream input = null;
        OutputStream output = null;

        if(null == ftpClient || null == remoteFile || null == localFile)
        {
            MWToolsSysLogger.error("Ivalid parameter.");
            return ret_code;
        }

        try
        {
            //Get the source file
            File inputFile = new File(localFile);
            input = new FileInputStream(inputFile);

            ftpClient.remoteStore(remoteFile);

            //Put file
            output = ftpClient.storeFileStream(remoteFile);
            if ((null == output) || (null == input))
            {
                MWToolsSysLogger.error("Remote ftp address[" + ftpClient.getRemoteAddress()+ ":" + ftpClient.getRemotePort() + "].");
                if(null == input)
                {
                    MWToolsSysLogger.error("Can't get the local file [" + inputFile + "] inputstream.");
                }

                if(null == output)
                {
                    MWToolsSysLogger.error("Can't get the remote file [" + remoteFile + "] outputstream.");
                }
            }
            else
            {
                Util.copyStream(input,output);

                //the put succeed.
                ret_code = MWToolsDTMappings.FTP_PROCESS_OK;

                // Commons Net requires the data stream to be closed before completePendingCommand,
                // which reads the server's transfer reply. Only a positive reply keeps ret_code at
                // 0.
                output.close();
                input.close();

                //Finish transformation.
                if(! ftpClient.completePendingCommand())
                {
                    ret_code = MWToolsDTMappings.FTP_PROCESS_ERROR;
                }
            }

        }
        catch(IOException e)
        {
            // A missing local file ends here as FileNotFoundException, and 1 is returned.
            MWToolsSysLogger.error("Catch IOException:" + e.toString());

            ret_code = MWToolsDTMappings.FTP_PROCESS_ERROR;
        }
        finally
        {
            // Closes the streams again to cover the exception path; the success path has already
            // closed them.
            try
            {
                if(null != output)
                {
                    output.close();
                }

                if(null != input)
                {
                    input.close();
                }
            }
            catch (Exception e)
            {
                MWToolsSysLogger.error("Catch Exception:" + e.toString());
            }
        }

        if(MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,"End to putFile");
        }
        return ret_code;
    }

    /**
     * This method is to check the ftpInfo and trim its values.
     *
     * @param ftpInfo,the info for ftpserver.
     * @return false,invalid ftpinfo;  true,valid ftpinfo.
     */
    private boolean checkFtpInfo(FtpInfo ftpInfo)
    {
        if(MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,"Check ftpInfo,and the info is:" + ftpInfo.toString());
        }

        //check all columns
        if ((null == ftpInfo.getAddr()) || (0 == ftpInfo.getAddr().trim().length())
            || (null == ftpInfo.getFileType())
            || (null == ftpInfo.getFtpPath()) || (0 == ftpInfo.getFtpPath().trim().length())
            || (null == ftpInfo.getLocalPath()) || (0 == ftpInfo.getLocalPath().trim().length())
            || (null == ftpInfo.getPassword()) || (0 == ftpInfo.getPassword().trim().length())
            || (null == ftpInfo.getUserName()) || (0 == ftpInfo.getUserName().trim().length()))
        {
            return false;
        }

        // Values are trimmed in place, so the caller's FtpInfo is changed and later reads see the
        // trimmed values.
        ftpInfo.setAddr(ftpInfo.getAddr().trim());
        ftpInfo.setFtpPath(ftpInfo.getFtpPath().trim());
        ftpInfo.setLocalPath(ftpInfo.getLocalPath().trim());
        ftpInfo.setPassword(ftpInfo.getPassword().trim());
        ftpInfo.setUserName(ftpInfo.getUserName().trim());

        //check if localPath is exist.
        File dir = null;
        try
        {
            dir = new File(ftpInfo.getLocalPath());
            // The local path must be an existing directory; a plain file or a missing path fails
            // the check.
            if(!dir.isDirectory())
            {
                return false;
            }
        }
        catch(Exception e)
        {
            dir = null;
            return false;
        }
        dir = null;

        return true;
    }

    /**
     * The filter for the files of the dir.
     *
     */
    protected class FtpFileNameFilter implements FilenameFilter
    {
        private String[] fileType = null;

        /**
         * To init the fileType.
         *
         * @param type,all of needed extend name.
         */
        public FtpFileNameFilter(String[] type)
        {
            this.fileType = type;
        }

        /**
         * check if the file is needed.
         *
         */
        public boolean accept(File dir,String name)
        {
            //every need to put
            if(null == fileType || 0 == fileType.length)
            {
                // A null or empty type list accepts every name, subdirectory names included.
                return true;
            }

            for(int i=0;i<fileType.length;i++)
            {
                // Only the file name is lower-cased, so suffixes must be given in lower case:
                // ".ts" matches "A.TS", while ".TS" matches nothing.
                if(name.toLowerCase().endsWith(fileType[i]))
                {
                    return true;
                }
            }

            return false;

        }
    }

}
