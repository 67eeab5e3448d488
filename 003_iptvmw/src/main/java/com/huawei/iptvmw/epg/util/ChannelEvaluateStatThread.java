/*
 * Runs as an endless background loop that appends buffered channel-evaluation records to a per-EPG
 * text file under the app server's CHANNEL_VOTE_STAT directory, then pushes earlier files to an
 * FTP or SFTP server and deletes each local copy once its upload succeeds. run drives it: it
 * writes when the current minute is a multiple of writeFileStatTime, waits waitTime minutes on
 * lockObj, then picks the FTP or SFTP path. Both upload paths parse the same configured URL, check
 * isTimeToUpload and isNeedConnectToFTP, connect, try each eligible .txt file up to three times
 * and close the connection. The local directory is what links the writer to the uploaders.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.MemFileNameFilter;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.util.CommonUtils;
import com.huawei.iptvmw.util.MEMFTPUtil;
import com.huawei.iptvmw.util.MEMSFTP;
import com.jcraft.jsch.ChannelSftp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;

import org.apache.axis.utils.StringUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.Util;

/**
 * 每十分钟将收视率统计写入文件
 * 按配置的时间将文件上传到FTP/SFTP服务器
 * 
 */

public class ChannelEvaluateStatThread implements Runnable {
    
    /**
     * 方法getInstance的功能描述： <br/>
     * 获取ChannelEvaluateStatThread对象
     * @param 无
     * @return ChannelEvaluateStatThread 返回的对象说明 <br/>
     */
    public static ChannelEvaluateStatThread getInstance()
    {
        // Returns the one instance created eagerly when the class loads; callers share it and its
        // lockObj.
        return instance;
    }

    /**
     * Private so that instances come only from the static field below.
     */
    private ChannelEvaluateStatThread()
    {
    }

    /**
     * Created during static initialisation, so filePath's system-property lookup runs when the
     * class is first loaded.
     */
    private static ChannelEvaluateStatThread instance = new ChannelEvaluateStatThread();
    
    /*连接超时*/
    private static int CONNECT_TIMEOUT = 3000;
    
    /**
     * BUFFERSIZE
     */
    private static final int BUFFERSIZE = 4096;
    
    /**
     * 具体时间
     */
    private static final String DEFAULT_TIME = "00:30";
    
    /*写文件的同步对象*/
    private byte[] lockObj = new byte[0];
    /*产生文件频率*/
    private int writeFileStatTime = 10;
    
    private String mkTempFileName(String epgId, String date)
    {
        // A null epgId becomes the literal text "null" in the name through string concatenation,
        // which wirteFile checks for before creating the file.
        return "channel_evaluate_" + epgId + "_" + date + ".txt";// 收视率统计文件命名：channel_evaluate_EPGID_日期.txt
    }
    
    /*休息时间,单位是分钟 */
    private int waitTime = 1;
    
    /**
     * The appserver.home property must be set before the class loads: System.getProperty returns
     * null otherwise and trim() throws NullPointerException while the singleton is being built.
     */
    public String filePath = System.getProperty("appserver.home").trim() + System.getProperty("file.separator")
    + "CHANNEL_VOTE_STAT"; // 设置路径


    /**
     * Never returns; each pass writes if the minute fits, sleeps, then attempts an upload, so the
     * upload check runs roughly once per waitTime minutes.
     */
    @Override
    public void run()
    {
        // Logged once, before the loop starts, so each run call produces this message once.
        if (EPGSysLogger.isInfo())
        {
            EPGSysLogger.info(-1,"ChannelEvaluateStatThread start ...");
        }
        
        // No exit condition; only an exception escaping the body, such as a parse failure below,
        // ends the thread.
        while (true)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1, "ChannelEvaluateStatThread run ...");
            }
            
            // 是否可以写文件
            String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmm");
            
            // The timestamp is 12 characters, year through minute, and isRightStatTime reads only
            // its last two digits.
            if (isRightStatTime(currentTime))
            {
                // Drains the manager's buffered records into the current day's file; records
                // arriving between passes wait in the manager's list until the next matching
                // minute.
                wirteFile();
            }
 
            // Waiting on lockObj needs its monitor, hence the synchronized block; the block holds
            // nothing else.
            synchronized (lockObj)
            {
                try
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug(-1, "ChannelEvaluateStatThread wait now...");
                    }
                
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug(-1, "The logProduceInterval is: " + waitTime * 60);
                    }
                    
                    // With waitTime 1 this waits 60 * 1 * 1000 = 60000 ms; an InterruptedException
                    // is caught and logged, and the loop carries on.
                    lockObj.wait((long)60 * waitTime * 1000);
                }
                catch (Exception e)
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error(-1, "Exception occurred While processing ChannelEvaluateStatThread wait, ErrorMessage:"
                                + e.toString());
                    }
                }
            }
            
            
            // Configuration is read again on every pass, so changes to the upload time or URL
            // apply from the next pass.
            EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
            // The type string must be numeric; a non-numeric value throws NumberFormatException
            // out of run and ends the loop.
            int isSupportSFTP = Integer.parseInt(MEMFTPUtil.getInstance().getFtpType());
            // Only the value 1 selects SFTP; 0 or any other number uses plain FTP.
            if (1!=isSupportSFTP){
                uploadFileToFtp(epgParam); 
            }else{
                upLoadFileToSFTP(epgParam);
            }
        }
    }
    
    /**
     * 方法uploadFileToFtp的功能描述： <br>
     * 上传所有收集完成的文件到指定的ftp地址
     * @param 
     * @return void <br/>
     */
    private void uploadFileToFtp(EPGParam epgParam) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Enter Func [uploadFileToFtp]");
        }

        // The configured time has the form HH:mm and is handed to isTimeToUpload, which falls back
        // to DEFAULT_TIME when it is empty.
        String startTime = epgParam.getChannelEvaluateFtpTime();
        String ftpUrl = epgParam.getChannelEvaluateStatFtpUrl();
        // Outside the upload hour nothing is parsed or connected, so a malformed URL only matters
        // once the window opens.
        if (isTimeToUpload(startTime)) {
            
            /* 获取登录FTP服务器信息 */
            int beginPath = ftpUrl.indexOf("://");
            String realPath = ftpUrl.substring((beginPath + 3));
            String channelEvaluteFtpUrl = "";
            String channelEvaluteFtpPath = "";
            int indexPath = realPath.indexOf("/");
            // With no slash the credentials and host take the whole remainder and the remote
            // directory defaults to "/"; otherwise "user:pw@host:21/dir" splits into
            // "user:pw@host:21" and "dir".
            if (-1 == indexPath) {
                channelEvaluteFtpUrl = realPath;
                channelEvaluteFtpPath = "/";
            } else {
                channelEvaluteFtpUrl = realPath.substring(0, indexPath);
                channelEvaluteFtpPath = realPath.substring((indexPath + 1));
            }
            
            // Splitting "user:pw@host:21" on ':' or '@' gives [user, pw, host, 21]; without a port
            // there are three entries and connectToFTP uses the client's default port.
            String[] ftpData = channelEvaluteFtpUrl.split("[:@]"); // 分割字符串：user,password,ip,port
            
            //查看是否需要向服务器传输文件
            if(isNeedConnectToFTP()){
                //连接服务器
                FTPClient ftpClient = connectToFTP(ftpData, channelEvaluteFtpPath);
                // connectToFTP returns null after closing the client on any failure, so there is
                // nothing to close here in that case.
                if(null != ftpClient){
                    //上传文件
                    putChannelEvaluteFtp(ftpClient, filePath, channelEvaluteFtpPath);
                    //关闭连接
                    ftpClose(ftpClient);
                }
            }
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(-1, "the time upload file to the ftp server is " + startTime);
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Exit Func [uploadFileToFtp]");
        }
    }

    /**
     * 方法isNeedConnectToFTP的功能描述： <br>
     * 查看是否需要向服务器传输文件
     * @param 
     * @return boolean <br/>
     */
    private boolean isNeedConnectToFTP() {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug(-1, "Enter Func[isNeedConnectToFTP]");
        }
        // A missing directory means the writer has not yet created anything, so no connection is
        // opened.
        File localDirFile = new File(filePath);
        if (!localDirFile.exists()) {
            EPGSysLogger.error(-1, "need not connect to ftp because of the localPath is not exist");
            return false;
        }
        // 按后缀过滤需要上传的文件
        File file = new File(filePath);
        String[] fileType = new String[] { ".txt" };// 过滤文件后缀为txt的
        // Only names ending in .txt are considered, the same filter the put methods apply.
        File[] localFiles = file.listFiles(new MemFileNameFilter(fileType));
        // 将当天的文件过滤掉不上传
        String todayDate = StringDateUtil.getTodaytimeString("yyyymmdd");
        
        // Returns true on the first regular file whose name lacks the current date string, without
        // counting the rest.
        for(File tempFile:localFiles){
            // 文件是目录时
            if(tempFile.isDirectory()){
                continue;
            }
            // The pattern here matches the one wirteFile uses to name files, so the file still
            // being appended to is never counted.
            if(-1 != tempFile.getName().indexOf(todayDate)){
                continue;
            }
            
            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug(-1, "Exit Func[isNeedConnectToFTP]");
            }
            // Any one eligible file is enough to open a connection; the put method then uploads
            // all eligible files.
            return true;
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "need not connect to ftp because of there is no file need to upload");
        }
        
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug(-1, "Exit Func[isNeedConnectToFTP]");
        }
        return false;
    }

    /**
     * 方法connectToFTP的功能描述： <br>
     * 连接FTP的方法
     * @param String[] ftpData, String channelEvaluteFtpPath
     * @return FTPClient <br/>
     */
    private FTPClient connectToFTP(String[] ftpData, String channelEvaluteFtpPath) {
        // A new client per upload pass; every failure path below closes it so no connection
        // outlives this method except the one returned.
        FTPClient ftpClient = new FTPClient();
        try {
            // Connect timeout of 3000 ms applies to opening the socket only.
            ftpClient.setConnectTimeout(CONNECT_TIMEOUT);
            String host = ftpData[2];
            // ftpData comes from splitting the URL credentials on ':' and '@', so index 2 is the
            // host and the optional index 3 is the port.
            String port = ftpData.length > 3 ? ftpData[3] : String.valueOf(ftpClient.getDefaultPort());
            ftpClient.connect(host, Integer.parseInt(port));
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(-1, "OK: Connect to " + ftpData[2]);
            }
            // The login result is not checked directly; the reply-code test below looks at the
            // most recent command's reply instead.
            ftpClient.login(ftpData[0], ftpData[1]);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(-1, "OK: Login : " + ftpData[2] + "/" + ftpData[0]);
            }
            // 校验数据连接与控制连接来自同一主机
            ftpClient.setRemoteVerificationEnabled(true);
            // 必须在连接之后调用
            ftpClient.enterLocalPassiveMode();
            // Binary mode keeps the UTF-8 record bytes unchanged during transfer.
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(-1, "OK: FTP with binary mode");
            }
            
            // getReplyCode reflects the last command sent, here the file-type change; a non-2xx
            // reply closes the client and returns null.
            int reply = ftpClient.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply)) {
                EPGSysLogger.error(-1, "can not connect the server");
                ftpClose(ftpClient);
                return null;
            }
            // 成功到达指定路径，返回客户端
            if (ftpClient.changeWorkingDirectory(channelEvaluteFtpPath)) {
                // The working directory is now the configured path, so later stores use bare file
                // names relative to it.
                return ftpClient;
            } else {
                EPGSysLogger.error(-1, "Fail to change WorkingDirectory");
                ftpClose(ftpClient);                
                return null;
            }
        } catch (SocketException e) {
            // A socket-level failure is logged and the client closed; control then reaches the
            // final null return.
            EPGSysLogger.error(-1, e.getMessage());
            ftpClose(ftpClient);
        } catch (IOException e) {
            EPGSysLogger.error(-1, e.getMessage());
            ftpClose(ftpClient);
        }
        return null;
    }

    /**
     * 方法isTimeToUpload的功能描述： <br>
     * 检查是否到开始上传文件的时刻
     * @param ftpTime
     * @return boolean <br/>
     */
    private boolean isTimeToUpload(String ftpTime) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Enter Func [isTimeToUpload]");
        }

        // An empty or missing setting falls back to DEFAULT_TIME "00:30"; a configured value is
        // only trimmed.
        if (StringUtils.isEmpty(ftpTime)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(-1, "FTP start time is not configured !!! The default configuration will take effect !!!");
            }
            ftpTime = DEFAULT_TIME;
        }
        else {
            ftpTime = ftpTime.trim();
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "FTP will start at " + ftpTime);
        }

        // Uses the JVM's default time zone through Date's hour and minute accessors.
        Date date = new Date();
        // startTime
        String[] time = ftpTime.split(":");
        // Both parts must exist: a value without ':' leaves time with one element and time[1]
        // throws ArrayIndexOutOfBoundsException.
        int hours = StringUtil.parseInt(time[0].trim());
        int min = StringUtil.parseInt(time[1].trim());
        // 如果当前时间在指定时间段内(10：30-11：30),返回true
        if (hours == date.getHours() && min <= date.getMinutes()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(-1, ">>>>>>>>>>>>>>Will Start FTP Tasks<<<<<<<<<<<<<<");
                EPGSysLogger.debug(-1, "Exit Func [isTimeToUpload]");
            }
            // True from the configured minute to the end of that hour: for "10:30" it is true at
            // 10:30 through 10:59 and false at 10:29 and 11:00, so run retries uploads on each
            // pass in that span.
            return true;
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "it is not the time upload file to ftp");
            EPGSysLogger.debug(-1, "Exit Func [isTimeToUpload]");
        }

        return false;
    }

    /**
     * 方法putChannelEvaluteFtp的功能描述： <br>
     * 上传本地文件到指定的ftp地址
     * @param FTPClient ftpClient,String localFilePath,String remotePath
     * @return void <br/>
     */
    private void putChannelEvaluteFtp(FTPClient ftpClient, String localFilePath, String remotePath)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func [putChannelEvaluteFtp]");
        }
        
        // Guards against null arguments; all callers in this class pass non-null values.
        if((null == ftpClient) || (null == localFilePath) || (null == remotePath)){
            EPGSysLogger.error(-1, "upload file fail caused by the params is null");
            return;
        }
        
        File localDirFile = new File(localFilePath);
        if (!localDirFile.exists()) {
            EPGSysLogger.error(-1, "The localPath is not exist");
            return;
        }
        
        //按后缀过滤需要上传的文件
        File file = new File(localFilePath);
        String[] fileType = new String[]{".txt"};//过滤文件后缀为txt的
        // Only .txt names are listed; a null or empty result skips the upload loop entirely.
        File[] localFiles = file.listFiles(new MemFileNameFilter(fileType));
        // The three stream variables are declared here and passed into putFileToFtp, which assigns
        // and closes its own streams for each attempt.
        if(null != localFiles && 0 != localFiles.length){
            //将当天的文件过滤掉不上传
            String todayDate = StringDateUtil.getTodaytimeString("yyyymmdd");
            // OutputStream在上传文件时会使用
            OutputStream output = null;
            // InputStream文件输入流
            BufferedInputStream buffInput = null;
            // 包装类在使用前要实例化
            BufferedOutputStream buffOut = null;
            
            // 计算总共需要上传的文件个数
            int tempCount = 0;
            // This count is used only for the debug log line below.
            for (File tempFile : localFiles)
            {
                if (-1 == tempFile.getName().indexOf(todayDate))
                {
                    tempCount++;
                }
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1, "there are " + tempCount + " files need to upload");
            }
            
            // Files are handled one after another over the single connection; a failure on one
            // file does not stop the others.
            for (int i = 0; i < localFiles.length;i++)
            {
                File tempFile = localFiles[i];
                //文件是目录时，不处理
                if(tempFile.isDirectory()){
                    if (EPGSysLogger.isDebug()){
                        EPGSysLogger.debug(-1, tempFile + "is not a file");
                    }
                    continue;
                }
                String fileName = tempFile.getName();
                // Skips the file named with the current date string, which wirteFile may still be
                // appending to.
                if (-1 != fileName.indexOf(todayDate))
                {
                    continue;
                }
                
                //最多发送次数
                for (int j = 1; j <= 3; j++)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug(-1,"upload the file :" + tempFile + " " + j + " times");
                    }
                    // Up to three attempts per file; after three failures the file stays on disk
                    // and becomes eligible again at the next pass in the upload hour.
                    if(putFileToFtp(buffInput, output, buffOut, ftpClient, tempFile)){
                        break;
                    }
                }
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func [putChannelEvaluteFtp]");
        }
    }
    
    /**
     * 方法putChannelEvaluteSFtp的功能描述： <br>
     * 上载本地文件到SFTP Server
     * @param ChannelSftp sftp,String localFilePath
     * @return void <br/>
     */
    private void putChannelEvaluteSFtp(ChannelSftp sftp,String localFilePath){
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug(-1, "Enter Func [putChannelEvaluteSFtp]");
        }
        // Guards against null arguments before touching the directory.
        if((null == sftp) || (null == localFilePath)){
            EPGSysLogger.error(-1, "upload file fail caused by the params is null");
            return;            
        }
        File localDirFile = new File(localFilePath);
        if (!localDirFile.exists()) {
            EPGSysLogger.error(-1, "The localPath is not exist");
            return;
        }
        
        //按后缀过滤需要上传的文件
        File file = new File(localFilePath);
        String[] fileType = new String[]{".txt"};//过滤文件后缀为txt的
        // Same .txt filter as the FTP path; nothing happens when the directory holds no matching
        // files.
        File[] localFiles = file.listFiles(new MemFileNameFilter(fileType));
        if(null != localFiles && 0 != localFiles.length){
            /*最多发送次数*/
            MEMSFTP tempSftp = new MEMSFTP();
            // Each file gets at most three upload attempts before the loop moves on.
            int retry = 3;
            // Names containing this date string are skipped so the file for the current day stays
            // local.
            String todayDate = StringDateUtil.getTodaytimeString("yyyyMMdd");
            for(File tempFile:localFiles){
                // Unlike the FTP path, entries are not checked for being directories here.
                if(-1 != tempFile.getName().indexOf(todayDate)){
                    continue;
                }
                int i = 0;
                while(i < retry){
                    // A false result from upload counts as one failed attempt; after three, the
                    // file is left on disk for a later pass.
                    if(!tempSftp.upload(tempFile.getAbsolutePath(), sftp)){
                        i++;
                    } else {
                        // The local copy is removed only after a successful upload; a failed
                        // delete is logged and the file stays for later passes.
                        if (!tempFile.delete())
                        {
                            EPGSysLogger.error(-1, "Delete the local file [" + tempFile + "] failed");
                        }
                        break;
                    }
                }
            }
        }
        
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug(-1, "Exit Func [putChannelEvaluteSFtp]");
        }        
    }
    
    /**
     * 发送文件
     * @param buffInput
     * @param output
     * @param buffOut
     * @param ftpClient
     * @param tempFile
     * @return
     */
    private boolean putFileToFtp(BufferedInputStream buffInput, OutputStream output, BufferedOutputStream buffOut, FTPClient ftpClient, File tempFile) {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug(-1, "Enter Func [putFileToFtp]");
        }
        try
        {
            // Opened first so that a missing local file fails the attempt before anything is sent
            // to the server.
            buffInput = new BufferedInputStream(new FileInputStream(tempFile));
            // The file name alone is used because connectToFTP already changed into the remote
            // directory.
            ftpClient.remoteStore(tempFile.getName());
            output = ftpClient.storeFileStream(tempFile.getName());
            
            // storeFileStream returns null when the server refuses the transfer; the attempt then
            // reports failure for the caller's retry loop.
            if(null == output){
                EPGSysLogger.error("the outPutStream of the file " + tempFile + " is null ");
                return false;
            }
            buffOut = new BufferedOutputStream(output);
            
            if (null == buffOut || null == buffInput) {
                return false;
            }
            
            if(EPGSysLogger.isInfo()){
                EPGSysLogger.info(-1, "begin to upload file to the ftp server, the uploaded file is " + tempFile.getName() );
            }
            
            // Copies in chunks of BUFFERSIZE (4096) bytes from the local file to the data
            // connection.
            Util.copyStream(buffInput, buffOut, BUFFERSIZE);

            //close bufferedOutputStream
            CommonUtils.closeQuietly(buffOut);
            // The output stream is closed before completePendingCommand, as commons-net requires,
            // so the server can finish the transfer and send its final reply.
            buffInput.close();
            
            // 确认服务器已完成本次传输
            if(!ftpClient.completePendingCommand()){
                // A negative final reply leaves the local file in place and reports failure, so
                // the caller tries again.
                EPGSysLogger.error(-1, "Failed: FTP server return error !!!");
                return false;
            }

            if (EPGSysLogger.isInfo()) {
                EPGSysLogger.info(-1, "upload the file :" + tempFile + " success");
            }
            // 删除本地文件
            if (!tempFile.delete())
            {
                // A failed delete is only logged; the method still reports success to the caller.
                EPGSysLogger.error(-1, "Delete the local file [" + tempFile + "] failed");
            }
            
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(-1, "Exit Func [putFileToFtp]");
            }
            
            // True only after the server confirmed the transfer; every other path reaches the
            // false return at the end.
            return true;
        }
        catch (FileNotFoundException e)
        {
            EPGSysLogger.error(e.getMessage());
            e.printStackTrace();
        }
        catch (IOException e)
        {
            EPGSysLogger.error(e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            // Closes the input stream on every path, including after exceptions; on success it was
            // already closed above.
            if (null != buffInput)
            {
                try
                {
                    buffInput.close();
                }
                catch (IOException e)
                {
                    EPGSysLogger.error(e.getMessage());
                }
            }
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [putFileToFtp]");
        }        
        
        // Reached after a FileNotFoundException or IOException has been logged; the caller treats
        // it as one failed attempt.
        return false;
    }

    /**
     * 方法ftpClose的功能描述： <br>
     * 关闭连接FTP Server
     * @param 
     * @return void <br/>
     */
    private void ftpClose(FTPClient ftpClient){
        // A null client is logged and ignored, so callers can pass whatever they hold.
        if (null == ftpClient) {
            EPGSysLogger.error(-1, "Input ftpClient is null !!!");
            return;
        }
        // Verify FTP connection.
        if (ftpClient.isConnected()) {
            // Logout and disconnect are in separate try blocks so the socket is still closed if
            // logout throws.
            try {
                // Logout from FTP server and disconnect
                ftpClient.logout();
            } catch (IOException e) {
                EPGSysLogger.error(e.getMessage());
            }
            // Disconnect is attempted even when logout failed, releasing the control connection in
            // both cases.
            try {
                ftpClient.disconnect();
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug(-1, "ftpClient closed !!!");
                }
            } catch (IOException e) {
                EPGSysLogger.error(e.getMessage());
            }
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(-1, "ftpClient has disconnect !!!");
            }
        }
    }

    private void wirteFile()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func wirteFile");
        }
        String tempDir = null;
        String tempFile = null;
        tempDir = filePath;
        File localTempDir = new File(tempDir);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "the localDir is " + tempDir);
        }
        
        // Creates the directory on first use; mkdir creates only the last path element, so its
        // parent must already exist.
        if (!localTempDir.isDirectory())
        {
            if (!localTempDir.mkdir())
            {
                EPGSysLogger.error(-1, "Fail to creat localTempDir :" + tempDir);
                return;
            }
        }
        
        // The same pattern is used by the FTP uploader's filter, so names built here match its
        // current-date check.
        String date = StringDateUtil.getTodaytimeString("yyyymmdd");
        // Yields filePath/channel_evaluate_<epgId>_<date string>.txt, one file per EPG id and date
        // string.
        tempFile = filePath + EPGConstants.FILE_SEPARATOR + mkTempFileName(ServiceHelp.getEpgId(), date);
        // A null EPG id shows up as "null" in the path, and no file is created or written in that
        // case.
        if (-1 != tempFile.indexOf("null"))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1, "Fail to creat file because of the epgid is null");
            }
            return;
            
        }
        
        // tempFile
        File file = new File(tempFile);
        
        // When the file exists, new records are appended to it rather than starting a new file.
        if (!file.exists())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1, EPGConstants.LINE_SEPARATOR + "No such File[" + file + "] !!! Will to create it ..."
                        + EPGConstants.LINE_SEPARATOR);
            }
            try
            {
                // A false result is only logged; the write below still opens the path in "rw"
                // mode, which creates the file if absent.
                boolean isCreate = file.createNewFile();
                if (isCreate)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug(-1, EPGConstants.LINE_SEPARATOR + "File[" + file + "] created success !!!"
                                + EPGConstants.LINE_SEPARATOR);
                    }
                }
                else
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug(-1, EPGConstants.LINE_SEPARATOR + "File[" + file + "] create failed !!!"
                                + EPGConstants.LINE_SEPARATOR);
                    }
                }
            }
            catch (IOException e)
            {
                EPGSysLogger.error("Fail to creat file :" + file);
                e.printStackTrace();
                return;
            }
        }
        RandomAccessFile randomAF = null;
        
        try
        {
            // Mode "rw" opens for reading and writing and creates the file when it does not exist.
            randomAF = new RandomAccessFile(file, "rw");
            // The manager hands over its whole list and starts a new empty one, so each record is
            // returned once and later additions go to the new list.
            List<ChannelEvaluateInfo> list = ChannelEvaluteStatManager.getInstance()
                    .returnChannelEvaluteList();
            
            // An empty drain still opens and closes the file but writes nothing.
            if (null == list || 0 == list.size())
            {
                if (EPGSysLogger.isDebug())
                {
                    
                    EPGSysLogger.debug(-1, EPGConstants.LINE_SEPARATOR + "there is nothing need write to file [" + file + "]!!!"
                            + EPGConstants.LINE_SEPARATOR);
                }
            }
            else
            {
                for (ChannelEvaluateInfo info : list)
                {
                    if (null == info)
                    {
                        continue;
                    }
                    
                    // Moving to the end before each record appends it after existing content,
                    // including content from earlier passes.
                    randomAF.seek(randomAF.length());
                    
                    // Records are written exactly as getRecordInfo returns them, encoded as UTF-8;
                    // no separator is added between records.
                    randomAF.write(info.getRecordInfo().getBytes(
                            Charset.availableCharsets().get("UTF-8")));
                }
            }
        }
        catch (Exception e)
        {
            EPGSysLogger.error(-1, "Catch exception while write file,Message:" + e.toString());
        }
        finally
        {
            // The file handle is closed on every path, including after a write exception.
            try
            {
                if (null != randomAF)
                {
                    randomAF.close();
                }
            }
            catch (IOException e)
            {
                EPGSysLogger.error(e.getMessage());
                e.printStackTrace();
            }
        }
        
    }
    
    /**
     * 方法isRightStatTime的功能描述： <br>
     * 文件产生时间判断，当前分钟数为写文件间隔的整数倍时返回true
     * @param statTime
     * @return boolean <br/>
     */
    private boolean isRightStatTime(String statTime)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func [isRightStatTime]");
        }
        int statMinute = 0;
        try
        {
            // For a 12-character yyyyMMddHHmm string, substring(10) is the two minute digits;
            // "…1230" gives 30.
            statMinute = Integer.parseInt(statTime.substring(10));
        }
        catch (NumberFormatException e)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1, "Fail to get minute from statTime");
                
                EPGSysLogger.debug(-1, "Exit Func [isRightStatTime]");
            }
            return false;
        }
        
        // With writeFileStatTime 10, minutes 0, 10, 20, 30, 40 and 50 return true; 35 gives 35 %
        // 10 = 5 and returns false.
        if (0 == statMinute % writeFileStatTime)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1, "It is time to write file");
                
                EPGSysLogger.debug(-1, "Exit Func [isRightStatTime]");
            }
            return true;
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func [isRightStatTime]");
        }
        return false;
    }
    
    /**
     * 方法upLoadFileToSFTP的功能描述： <br>
     * 上传本地文件到指定的sftp地址
     * @param 
     * @return void <br/>
     */
    private void upLoadFileToSFTP(EPGParam epgParam) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Enter Func [uploadFileToSFTP]");
        }

        // Same settings as the FTP path: an HH:mm start time and the URL carrying credentials,
        // host, optional port and directory.
        String startTime = epgParam.getChannelEvaluateFtpTime();
        String ftpUrl = epgParam.getChannelEvaluateStatFtpUrl();
        // Outside the upload hour the URL is not parsed and no session is opened.
        if (isTimeToUpload(startTime)) {
            
            /* 获取登录FTP服务器信息 */
            int beginPath = ftpUrl.indexOf("://");
            String realPath = ftpUrl.substring((beginPath + 3));
            String channelEvaluteFtpUrl = "";
            String channelEvaluteFtpPath = "";
            int indexPath = realPath.indexOf("/");
            if (-1 == indexPath) {
                channelEvaluteFtpUrl = realPath;
                channelEvaluteFtpPath = "/";
            } else {
                channelEvaluteFtpUrl = realPath.substring(0, indexPath);
                channelEvaluteFtpPath = realPath.substring((indexPath + 1));
            }
            
            // Splitting "user:pw@host:22" gives [user, pw, host, 22]; with three entries the port
            // defaults to "22".
            String[] ftpData = channelEvaluteFtpUrl.split("[:@]"); // 分割字符串：user,password,ip,port
            
            //查看是否需要向服务器传输文件
            MEMSFTP memSftp = new MEMSFTP();
            // The same directory check as the FTP path decides whether a session is worth opening.
            if(isNeedConnectToFTP()){
                //连接服务器
                ChannelSftp sftp = memSftp.connect(ftpData[2],ftpData.length > 3 ? ftpData[3] : "22", ftpData[0], ftpData[1],channelEvaluteFtpPath);
                // A null channel means the connection failed, and nothing is uploaded on this
                // pass; files remain for the next pass in the window.
                if(null != sftp){
                    //上传文件
                    putChannelEvaluteSFtp(sftp, filePath);
                    //关闭连接
                    memSftp.disconnect(sftp);
                }
            }
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(-1, "the time upload file to the ftp server is " + startTime);
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Exit Func [uploadFileToFtp]");
        }
    }

}
