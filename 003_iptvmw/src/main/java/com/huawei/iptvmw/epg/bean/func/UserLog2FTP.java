/*
 * Uploads the .log files gathered in a temporary directory to an FTP server described by a
 * URL-style path, then deletes the local copies that were sent. putUserLog2FTP parses user,
 * password, host, port and remote directory out of path, lists the candidate files, and hands
 * everything to the static putFile. putFile opens one FTP session, changes into the remote
 * directory and streams each file in ASCII mode. Only when putFile returns true does removeFiles
 * delete the listed files, so files left behind are sent again by a later call.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.MemFileNameFilter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamException;
import org.apache.commons.net.io.Util;

/**
 *  内容描述：上报用户数据
 */
public class UserLog2FTP {
	
    public static final String fileSeparator = File.separator; 
    
    public static final char fileSeparatorchar = File.separatorChar;
    
    /**
     * Buffer size in bytes handed to Util.copyStream for each file copy.
     */
    private static final int BUFFERSIZE = 4096;
	
	/**
	 * Connect timeout in milliseconds, passed to FTPClient.setConnectTimeout.
	 */
	private static int CONNECT_TIMEOUT = 3000;
	
	private String path = null;
	
	/**
	 * Scanned for .log files, and also the directory that removeFiles deletes from.
	 */
	private String tempPath = null; //存储用户数据临时目录
	
	/**
	 *  构造函数
	 */
	public UserLog2FTP(String path, String tempPath) {
		this.path = path;
		this.tempPath = tempPath;
	}
	
	/**
	 *   功能描述：将用户数据上报到ftp
	 */
	public boolean putUserLog2FTP() {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter func putUserLog2FTP");
		}

		//配置文件中路径非法
		if (null == path) {
			EPGSysLogger.error("UserLog2FTP Addr Format Error:" + path);
			return false;
		}

		//文件格式：ftp://user:pass@ip:port/newepg/
		String[] ftpData = null; //存储ftp相关信息
		int beginPath = -1;
		int indexPath = -1;
		String userLog2FtpInfo = null; //存储ftp服务器相关信息
		String userLog2FtpPathInfo = null; //存储ftp服务器上目录
		
		//获取ftp相关信息
		beginPath = path.indexOf("://");
        String realPath = path.substring(beginPath + 3);
        indexPath = realPath.indexOf("/");
        if (-1 == indexPath) {
            userLog2FtpInfo = realPath;
            userLog2FtpPathInfo = "/";
        } else {
            userLog2FtpInfo = realPath.substring(0, indexPath);
            userLog2FtpPathInfo = realPath.substring(indexPath+1);
        }
        // 解析[用户名:密码@]FTP地址:FTP端口
        ftpData = userLog2FtpInfo.split("[:@]");
        
        //获取临时文件目录下，需要上报的文件信息
        File file = new File(tempPath);
        //获取指定文件后缀名的文件
        final String[] fileType = {".log"};
        // Entries are selected by the .log suffix; a missing or non-directory tempPath gives null,
        // which is handled like an empty directory.
        File[] tempLocalFiles = file.listFiles(new MemFileNameFilter(fileType));
        
        //临时目录中用户数据
        if ((null == tempLocalFiles) || (0 == tempLocalFiles.length)) {
        	if (EPGSysLogger.isDebug()) {
    			EPGSysLogger.debug("Exit func putUserLog2FTP successful");
    		}
        	// Nothing to send counts as success.
        	return true;
        }
        //用户数据文件名
        List<String> fileNames = new ArrayList<String> ();
        // Names are captured now so that only these files are uploaded and later deleted, even if
        // new logs appear in tempPath in the meantime.
        for (int i = 0; i < tempLocalFiles.length; i++) {
        	fileNames.add(tempLocalFiles[i].getName());
        }
        
        if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("ftpPath = " + userLog2FtpPathInfo);
		}
        boolean result = false;
        try{
        	// Splitting user:pass@host:21 on ':' and '@' yields user, pass, host, 21, which is why
        	// index 2 is the host and index 3 the port; a server part without user and password
        	// has too few parts, and the resulting exception is caught and logged below with
        	// result left false.
        	result = UserLog2FTP.putFile(ftpData[2], Integer.parseInt(ftpData[3]), 
        		ftpData[0], ftpData[1], "ASCII", userLog2FtpPathInfo, tempPath, 
        		fileNames.toArray(new String[fileNames.size()]), fileType);
        }catch(Exception e) {
        	if (EPGSysLogger.isError()) {
				EPGSysLogger.error("Exception occurred While processing UserLog2FTP, ErrorMessage:" + e.toString());
			}
        }
        // Local files are deleted only after a fully successful upload; on any failure they stay
        // for the next run.
        if (result) {
        	removeFiles(tempPath, fileNames);
        }
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit func putUserLog2FTP successful");
		}
		// Returns true whenever path is set, whatever the upload outcome; upload failures show up
		// only in the log.
		return true;
	}


	/**
	 * 删除已上报的用户数据文件
	 */
	private void removeFiles(String filePath, List<String> fileNames) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter func removeFiles ");
		}
		
		File file = null;
		boolean result = false;
		for (int i = 0; i < fileNames.size(); i++) {
			// A failed delete is only logged at debug level and does not stop the loop, so that
			// file is uploaded again on a later call.
			file = new File(filePath + "/" + fileNames.get(i));
			result = file.delete();
			if (!result) {
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("delete file fail!" + "fileName = "
							+ fileNames.get(i));
				}
			}
		}
		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit func removeFiles ");
		}
	}

    
    /**
     * Description: 向FTP服务器上传文件
     * 
     * @param ftpIp  ftp服务器Ip地址
     * @param ftpPort  ftp服务器端口
     * @param userName  ftp服务器登陆用户名
     * @param pwd  ftp服务器登录密码
     * @param transType  文件上传的传送方式
     * @param distantPath  ftp服务器上的目录
     * @param localPath  本地的待上传文件目录
     * @param fileNames  在localPath下的文件中想要上传到ftp服务器的文件列表，如果没有，表示上传所有
     * @param fileTypes  上传的文件类型，例如".txt"
     * @return  boolean true:上传成功 false:上传失败
     */    
    public static boolean putFile(String ftpIp, int ftpPort, String userName,
            String pwd, String transType, String distantPath,
            String localPath, String[] fileNames, String[] fileTypes) throws Exception {
    	
        boolean isOK = true;

        // Port, password and the file lists are not checked here.
        if ((null == ftpIp) || ("".equals(ftpIp)) || (null == userName)
                || ("".equals(userName)) || (null == distantPath)
                || (null == localPath)){
            throw new Exception("ftpIp or userName is null.");
        }
        
        // Unrecognised transfer types fall back to binary.
        int ftpType = getFtpType(transType);
        
        File localDirFile = new File(localPath);

        if (!localDirFile.exists()) {
            throw new Exception("The localPath does not exist.");
        }
        
        FTPClient ftpClient = null;

        File[] localFiles = null;
        File[] tempLocalFiles = null;
        File tempFile = null;
        BufferedInputStream buffInput = null;
        OutputStream output = null;
        BufferedOutputStream buffOut = null;
        
        try {   	
        	
            tempLocalFiles = localDirFile.listFiles(new MemFileNameFilter(
                    fileTypes));
            
            // A null or empty fileNames uploads every suffix-matched file; otherwise only files
            // that are both in the listing and in fileNames are kept, and names without a matching
            // file are ignored.
            if ((null != fileNames) && (fileNames.length >= 1)) {
                ArrayList tempList = new ArrayList();
                Set set = arrayToSet(fileNames);
                for (int i = 0; i < tempLocalFiles.length; i++) {
                    if (set.contains(tempLocalFiles[i].getName())) {
                        tempList.add(tempLocalFiles[i]);
                    }
                }

                localFiles = new File[tempList.size()];
                tempList.toArray(localFiles);
                tempList.clear();
                tempList = null;
                set.clear();
                set = null;
            } else {
                localFiles = tempLocalFiles;
            }
            
            tempLocalFiles = null;
            
            ftpClient = new FTPClient();
            ftpClient.setConnectTimeout(CONNECT_TIMEOUT);
            // The control-channel encoding decides how non-ASCII file and directory names are sent
            // to the server.
            ftpClient.setControlEncoding("GBK");
            
            ftpClient.connect(ftpIp, ftpPort);

            ftpClient.login(userName, pwd);
                        
            ftpClient.setRemoteVerificationEnabled(true);
            
            ftpClient.setFileType(ftpType);

            // getReplyCode reports the reply to the most recent command, which here is the TYPE
            // command sent by setFileType.
            int reply = ftpClient.getReplyCode();

            if (!FTPReply.isPositiveCompletion(reply)) {
                
            	throw new Exception("can not connect the server[" + ftpIp + "].");
            }

            // A missing remote directory ends the upload with false rather than an exception; the
            // finally block still logs out and disconnects.
            if (!ftpClient.changeWorkingDirectory(distantPath)) {
            	
                return false;
            }

            for (int i = 0; i < localFiles.length; i++) {            	
                tempFile = localFiles[i];

                // Subdirectories whose names end in the suffix are skipped.
                if (tempFile.isDirectory()) {
                    continue;
                }

                buffInput = new BufferedInputStream(new FileInputStream(
                        tempFile));

                ftpClient.remoteStore(tempFile.getName());
                            		
                output= ftpClient.storeFileStream(tempFile.getName());                	
            
                // storeFileStream gives null when the transfer could not be started; returning
                // false keeps the local files in place.
                if (null == output) {
                    return false;
                }
                buffOut = new BufferedOutputStream(output);

                if ((null != buffOut) && (null != buffInput)) {  
                	Util.copyStream(buffInput, buffOut, BUFFERSIZE);
                    
                    // Both streams are closed before completePendingCommand, which waits for the
                    // server's final reply to this transfer.
                    buffInput.close();

                    buffOut.close();
                    
                    if (!ftpClient.completePendingCommand()) {
                        return false;
                    }
                }
            }
            
        } catch (FileNotFoundException fnfe) {
            isOK = false;
            throw fnfe;
        } catch (CopyStreamException cse) {
            isOK = false;
            throw cse;
        } catch (IOException ie) {
            isOK = false;
            throw ie;
        } catch (Exception e) {
            isOK = false;
            throw e;
        } finally {
            // Runs on every exit path, including the early false returns, so streams left open by
            // an aborted iteration are closed here.
            localFiles = null;
            tempLocalFiles = null;
            tempFile = null;
        	
            if (null != buffInput) {
                try {
                    buffInput.close();
                } catch (IOException ioe) {
                    buffInput = null;
                }
                buffInput = null;
            }

            if (null != buffOut) {
                try {
                    buffOut.close();
                } catch (IOException oue) {
                	buffOut = null;
                }
                buffOut = null;
            }

            // Logout errors are swallowed so that disconnect is still attempted; a disconnect
            // error is rethrown to the caller.
            if ((null != ftpClient) && ftpClient.isConnected()) {
                try {
                    ftpClient.logout();
                } catch (Exception ftpex) {
                }
                try {
                    ftpClient.disconnect();
                } catch (Exception ftpcloseE) {
                	throw ftpcloseE;
                }
                
            }
        }

        return isOK;

    }    

    /** 
     * Description: get ftp server file transport type. 
     *   
     * @param transType 
     * @return int 
     */ 
    private static int getFtpType(String transType) {
        // Matches ASCII and BINARY ignoring case; any other value, including null, yields binary.
        int ftpType = FTP.BINARY_FILE_TYPE;
        if ("ASCII".equalsIgnoreCase(transType)) {
            ftpType = FTP.ASCII_FILE_TYPE;
        } else if ("BINARY".equalsIgnoreCase(transType)) {
            ftpType = FTP.BINARY_FILE_TYPE;
        } else {
            ftpType = FTP.BINARY_FILE_TYPE;
        }
        return ftpType;
    }	

    /** 
     * Description: 将String[] 转换为Set. 
     *   
     * @param strArr 
     * @return Set 
     */ 
    private static Set arrayToSet(String[] strArr) {
        // A null array gives an empty set, and duplicate names collapse to one entry.
        Set set = new HashSet();
        if (null != strArr) {
            for (int i = 0; i < strArr.length; i++) {
                set.add(strArr[i]);
            }
        }
        return set;
    }	

}
