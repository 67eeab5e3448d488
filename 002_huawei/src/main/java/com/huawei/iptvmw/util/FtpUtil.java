/*
 * Copies files between a local directory and an FTP server using Apache Commons Net. getFile
 * downloads from remotePath into localPath, and putFile uploads from localPath into remotePath.
 * Both open a new client per call with GBK control encoding, log in, set the transfer type from
 * getFtpType and change to the remote directory. They then move one file at a time, filtered by an
 * optional name list (arrayToSet) and an optional extension list. Each transfer closes its streams
 * and then calls completePendingCommand before the next file starts, and the finally block logs
 * out and disconnects whatever happened.
 */
package com.huawei.iptvmw.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamException;
import org.apache.commons.net.io.Util;

/**
 * @ftp通用类
 */
public class FtpUtil
{


	/**
	 * 路径分隔符
	 */
	public final static String fileSeparator = File.separator;

	/**
	 * 路径分隔符
	 */
	public final static char fileSeparatorchar = File.separatorChar;

	/**
	 * 文件读取时缓存大小
	 */
	private static final int BUFFERSIZE = 4096;

	/**
	 * @param ftpIp     ftp服务器 IP
	 * @param ftpPort   ftp服务器 port
	 * @param userName  ftp服务器 用户名
	 * @param password  ftp服务器 密码
	 * @param transType ftp服务器 传输模式（BINARY 或 ASCII）
	 * @param remotePath  远程文件存放路径
	 * @param fileNames 需要FTP的文件名列表,为null时不作新限制
	 * @param localPath 本地存放
	 * @param fileTypes 需要传输的文件的扩展名列表,如".txt"
	 *                  , 为null时不作新限制
	 * @return boolean 
	 * ftp Get文件的通用方法
	 * @throws Exception
	 */
	public static boolean getFile(String ftpIp, int ftpPort, 
			String userName, String password, String transType, 
			String remotePath, String[] fileNames, 
			String localPath, String[] fileTypes) 
	throws Exception 
	{
		boolean isOK =true;
		if (null == ftpIp || "".equals(ftpIp) || null == userName || "".equals(userName)
				|| null == remotePath || null == localPath)
		{
			// A null or empty host or user, or a null path, fails before any connection is made;
			// an empty password or transType is allowed.
			throw new Exception("ftpIp[" + ftpIp + "] or userName[" + userName + "] or remotePath[" + remotePath + "] or localPath[" + localPath + "] is null.");
		}
		
		int ftpType = getFtpType(transType);

		File filePath = new File(localPath);
		if (!filePath.exists())
		{
			// mkdirs also creates any missing parent directories.
			filePath.mkdirs();
		}


		// A trailing separator lets file names be appended directly; for example, "/data" becomes
		// "/data/" before "a.txt" is added.
		if (localPath.length() > 0 && !localPath.endsWith(fileSeparator))
		{
			localPath += fileSeparator;
		}

		FTPClient ftpClient = null;

		FTPFile[] ftpFiles;
		FTPFile[] tempftpFiles = null;
		FTPFile tempFile = null;      
		
		String fileName;       		
		
		InputStream in=null;
		BufferedInputStream buffIn = null;

		String localFileName;		//本地存放的文件名
		File localFile;				//本地存放的文件对象
		FileOutputStream fileOutStream = null;
		
		BufferedOutputStream buffOut = null;

		try
		{

			ftpClient = new FTPClient();
			ftpClient.setControlEncoding("GBK");
			ftpClient.connect(ftpIp, ftpPort);
			ftpClient.login(userName, password);
			ftpClient.setRemoteVerificationEnabled(true);
			ftpClient.setFileType(ftpType);

			// getReplyCode returns the reply to the most recent command, which is setFileType at
			// this point.
			int reply = ftpClient.getReplyCode();
			if (!FTPReply.isPositiveCompletion(reply))
			{
				throw new Exception("can not connect the server[" + ftpIp + "].");
			}


			// A remote directory that cannot be entered returns false rather than throwing.
			if (!ftpClient.changeWorkingDirectory(remotePath))
			{
				return false;
			}


			/**
			 * 获得所有的文件
			 */
			tempftpFiles = ftpClient.listFiles();  //获得所有文件

			//为空直接返回true
			if (null == tempftpFiles || tempftpFiles.length < 1)
			{
				// An empty remote directory counts as success with nothing copied.
				return true;
			}
			

			/**
			 * 得到只需要的文件
			 */
			if (null != fileNames && fileNames.length >= 1)
			{
				ArrayList tempList = new ArrayList();

				// Only names listed in fileNames are kept, matched exactly and case-sensitively
				// against the server's names; duplicates in fileNames collapse in the set.
				Set set = arrayToSet(fileNames);

				for (int i = 0; i < tempftpFiles.length; i++)
				{
					if (set.contains(tempftpFiles[i].getName()))
					{
						tempList.add(tempftpFiles[i]);
					}
				}

				ftpFiles = new FTPFile[tempList.size()];
				tempList.toArray(ftpFiles);

				tempList.clear();
				set.clear();
			}
			else
			{
				ftpFiles = tempftpFiles;
			}


			//逐一取出每一个文件
			for (int i = 0; i < ftpFiles.length; i++)
			{
				tempFile = ftpFiles[i];

				if (tempFile.isDirectory()) //目录跳过
				{
					continue;
				}

				fileName = tempFile.getName();

				// 文件名为空时跳过

				if (null == fileName || "".equals(fileName))
				{
					continue;
				}

				// Extension filter; with no fileTypes, every file passes.
				if(!isNeedFtpFile(fileName, fileTypes))
				{
				    continue;
				}

				//本地存放的文件名
				localFileName = localPath + fileName;

				// Files whose canonical path would fall outside the local directory, for example a
				// remote name containing ../, are skipped before anything is written.
				localFile = new File(localFileName);

				// 文件不在本地存放目录下时跳过
				if (!isInsideDir(filePath, localFile))
				{
					continue;
				}

				ftpClient.remoteRetrieve(fileName);


				//把服务器端的文件拿下来
				
				//流方式输出
		
				in = ftpClient.retrieveFileStream(fileName);		
				if (null == in)
				{
					continue;
				}
				buffIn = new BufferedInputStream(in);
				
				// Opening the FileOutputStream creates or truncates the local file of the same
				// name.
				fileOutStream = new FileOutputStream(localFile);
				buffOut = new BufferedOutputStream(fileOutStream);
				
				if(null == buffIn || null == buffOut)
				{
					continue;
				}
				// Util.copyStream moves the data in BUFFERSIZE chunks, and its failures arrive as
				// CopyStreamException, which is rethrown below.
				Util.copyStream(buffIn, buffOut, BUFFERSIZE); 
				
				if(null != buffIn)
				{
				    buffIn.close();
				}
				
				if(null != buffOut)
				{
				    buffOut.close();
				}
				
				// completePendingCommand reads the server's final reply for this transfer and must
				// follow the closing of both streams. A negative reply stops the loop and returns
				// false, so later files are not fetched.
				if (!ftpClient.completePendingCommand())
				{
					return false;
				}
			}

		}
		catch (FileNotFoundException fnfe)
		{
			// Every catch rethrows, so isOK is only ever returned as true; failures reach the
			// caller as exceptions.
			isOK=false;
			throw fnfe;
		}
		catch (CopyStreamException cse)
		{
			isOK=false;
			throw cse;
		}
		catch (IOException ie)
		{
			isOK=false;
			throw ie;
		}

		catch (Exception e)
		{
			isOK=false;
			throw e;
		}
		finally
		{
			ftpFiles = null;
			tempftpFiles = null;

				// Close errors are ignored here so that cleanup goes on to the client.
				if (buffIn != null)
				{
					try
					{
						buffIn.close();
					}
					catch (IOException e)
					{
					}
				}
				
				if (buffOut != null)
				{
					try
					{
						buffOut.close();
					}
					catch (IOException e)
					{
					}
				}


			// logout errors are ignored, but an exception from disconnect is rethrown and, coming
			// from finally, replaces any exception already in flight.
			if (ftpClient != null && ftpClient.isConnected())
			{
				try
				{
					ftpClient.logout();
				}
				catch (Exception e)
				{
				}

				try
				{
					ftpClient.disconnect();
				}
				catch (Exception e)
				{
					throw e;
				}
			}

		}
		return isOK;
	}

	/**
	 * @param ftpIp ftp server ip
	 * @param ftpPort ftp server port
	 * @param userName ftp server userName
	 * @param password ftp server password
	 * @param transType ftp server transType
	 * @param remotePath 文件上传到FTP服务器remotePath目录下
	 * @param localPath  FTP上传文件所在目录
	 * @param fileNames  需要FTP的文件名列表,为null时不作新限制
	 * @param fileTypes  需要FTP的文件的扩展名列表,如".txt",
	 *  为null时不作新限制
	 * @return  boolean
	 * @throws Exception
	 */
	public static boolean putFile(String ftpIp, int ftpPort, 
			String userName, String password, String transType, 
			String remotePath, String localPath, 
			String[] fileNames, String[] fileTypes) 
	throws Exception
	{
		boolean isOK = true;
		
		if (null == ftpIp || "".equals(ftpIp)|| null==userName ||"".equals(userName)
				||null==remotePath||null==localPath)
		{
			throw new Exception("ftpIp or userName is null.");

		}

		int ftpType = getFtpType(transType);

		File localDirFile = new File(localPath);
		// Unlike getFile, a missing local directory is an error here rather than being created.
		if (!localDirFile.exists())
		{
			throw new Exception("The localPath does not exist.");
		}

		if (localPath.length() > 0 && !localPath.endsWith(fileSeparator))
		{
			localPath += fileSeparator;
		}
		FTPClient ftpClient = null;
		File[] localFiles = null; //只需要的文件
		File[] tempLocalFiles = null; //所有的文件

		File tempFile = null;
		BufferedInputStream buffInput = null;
		
		
		OutputStream output = null;
		BufferedOutputStream buffOut = null;

		// Local files are filtered by extension through MemFileNameFilter before the name filter
		// below. The list is taken before connecting, so files added afterwards are not sent.
		try
		{
			//获得符合扩展名的所有文件
			tempLocalFiles = localDirFile.listFiles(new MemFileNameFilter(fileTypes));

			
			//只选择需要的文件
			if (null != fileNames && fileNames.length >= 1)
			{
				ArrayList tempList = new ArrayList();

				Set set = arrayToSet(fileNames);

				for (int i = 0; i < tempLocalFiles.length; i++)
				{
					if (set.contains(tempLocalFiles[i].getName()))
					{
						tempList.add(tempLocalFiles[i]);
					}
				}

				localFiles = new File[tempList.size()];
				tempList.toArray(localFiles);

				tempList.clear();
				set.clear();
			}
			else
			{
				localFiles = tempLocalFiles;
			}

			ftpClient = new FTPClient();
			ftpClient.setControlEncoding("GBK");
			ftpClient.connect(ftpIp, ftpPort);
			ftpClient.login(userName, password);
			ftpClient.setRemoteVerificationEnabled(true);
			ftpClient.setFileType(ftpType);

			int reply = ftpClient.getReplyCode();
			if (!FTPReply.isPositiveCompletion(reply))
			{
				throw new Exception("can not connect the server[" + ftpIp + "].");
			}

			if (!ftpClient.changeWorkingDirectory(remotePath))
			{
				return false;
			}


			//把文件逐个上传到FTP服务器中
			for (int i = 0; i < localFiles.length; i++)
			{
				tempFile = localFiles[i];
				
				// Subdirectories are skipped; only plain files are uploaded, each under its local
				// name in remotePath.
				if(tempFile.isDirectory())
				{
					continue;
				}

				
				buffInput = new BufferedInputStream(new FileInputStream(tempFile));
				

				//原名上传
				ftpClient.remoteStore(tempFile.getName());			
				output = ftpClient.storeFileStream(tempFile.getName());
				// storeFileStream gives null when the server will not start the transfer; the
				// input file is then closed and the next file is tried.
				if (null == output)
				{
					buffInput.close();
					continue;
				}
				buffOut = new BufferedOutputStream(output);
				
				if(null == buffOut || null == buffInput)
				{
					continue;
				}
				Util.copyStream(buffInput, buffOut, BUFFERSIZE);
				
				if(null != buffInput)
				{
				    buffInput.close();
				}
				
				if(null != buffOut)
				{
				    buffOut.close();
				}
				// As in getFile, the final reply is read only after the output stream is closed,
				// which ends the upload; a failed reply returns false.
				if (!ftpClient.completePendingCommand())
				{
					return false;
				}

			}
		}
		catch (FileNotFoundException fnfe)
		{
			isOK=false;
			throw fnfe;
		}
		catch (CopyStreamException cse)
		{
			isOK=false;
			throw cse;
		}
		catch (IOException ie)
		{
			isOK=false;
			throw ie;
		}

		catch (Exception e)
		{
			isOK=false;
			throw e;
		}
		finally
		{

			localFiles = null;
			tempLocalFiles = null;
			tempFile = null;


				if (buffInput != null)
				{
					try
					{
						buffInput.close();
					}
					catch (IOException e)
					{
					}
				}

				if (buffOut != null)
				{
					try
					{
						buffOut.close();
					}
					catch (IOException e)
					{
					}
				}


			if (ftpClient != null && ftpClient.isConnected())
			{
				try
				{
					ftpClient.logout();
				}
				catch (Exception e)
				{
				}
				try
				{
					ftpClient.disconnect();
				}
				catch (Exception e)
				{
					throw e;
				}
			}

		}
		return isOK;
	}

	/**
	 * @设置FTP的传输模式, "ASCII"代表Ascii, 其他代表BINARY.
	 * @param transType
	 * @return int
	 */
	private static int getFtpType(String transType)
	{
		// Defaults to binary. Only "ASCII" in any case switches to ASCII, so "Ascii" gives ASCII
		// while null or "text" give binary.
		int ftpType = FTP.BINARY_FILE_TYPE;
		if ("ASCII".equalsIgnoreCase(transType))
		{
			ftpType = FTP.ASCII_FILE_TYPE;
		}
		else if ("BINARY".equalsIgnoreCase(transType))
		{
			ftpType = FTP.BINARY_FILE_TYPE;
		}
		return ftpType;
	}

	/**
	 * @param fileName 文件名
	 * @param fileTypes 需要的文件扩展名列表
	 * @return boolean
	 * @判断文件名是否以fileTypes中的扩展名结尾
	 */
	private static boolean isNeedFtpFile(String fileName, String[] fileTypes)
	{
		boolean isNeed = false;
		if (null == fileTypes || fileTypes.length == 0)
		{
			isNeed = true;
			return isNeed;
		}

		for (int i = 0, length = fileTypes.length; i < length; i++)
		{
			// The file name is lower-cased but the extensions are not, so an entry matches only
			// when written in lower case: ".txt" matches "A.TXT" and ".TXT" matches nothing.
			if (fileName.toLowerCase().endsWith(fileTypes[i]))
			{
				isNeed = true;
				break;
			}
		}
		
		return isNeed;
	}

	/**
	 * @param baseDir 目录
	 * @param file 文件
	 * @return boolean
	 * @判断文件是否位于目录下
	 * @throws IOException
	 */
	private static boolean isInsideDir(File baseDir, File file) throws IOException
	{
		// Canonical paths resolve .. and symbolic links, and the added separator keeps /data/ftp
		// from matching /data/ftp2/a.txt.
		String base = baseDir.getCanonicalPath();
		if (!base.endsWith(fileSeparator))
		{
			base += fileSeparator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * @param strArr 字符串数组
	 * @return 含有数组中元素的set
	 */
	private static Set arrayToSet(String[] strArr)
	{
		Set set = new HashSet();




		// Null input gives an empty set rather than null.
		if (null == strArr)
		{
			return set;
		}

		for (int i = 0; i < strArr.length; i++)
		{
			set.add(strArr[i]);

		}
		return set;
	}

	/**
	 * @param args
	 */
	public static void main(String[] args)
	{
		// Runs one get or put with fixed settings; isGet picks the direction, and "Ascii" selects
		// ASCII mode through getFtpType.
		String temp = "Ascii";




		String ftpIp = "10.164.73.238";
		String userName = "epg";
		String pwd = "<password>";
		String ftpPath = "temp/FTP测试/";
		String localPath = "D:\\FTP测试\\张三";
		String []files = new String[2];


		String[] fileTypes = {".txt"};
		files[0] = "统计信息示例.cfg";
		files[1] = "播放示例.txt";
		boolean isOK = true;

		//是否是取文件
		boolean isGet = true;

		try
		{
			if (isGet)
			{
				/**
				 * 取FTP文件
				 */
				isOK = FtpUtil
						.getFile(ftpIp, 21, userName, pwd, temp, ftpPath, files, localPath, null);
			}
			else
			{
				/**
				 * 传FTP文件
				 */
				isOK = FtpUtil.putFile(ftpIp, 21, userName, pwd, temp, ftpPath, localPath, files, fileTypes);

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		System.out.println(isOK);		
	}
}
