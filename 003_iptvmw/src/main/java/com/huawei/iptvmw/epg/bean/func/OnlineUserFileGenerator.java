/*
 * Writes a list of user ids as "statTime|userId" lines into a file under the BOSS or STAT
 * temporary directory below the system root, then renames every .tmp file in that directory to
 * .dat. processOnlineUsersFile stores statTime and userIDList in fields, builds the file name,
 * writes and renames, and the later steps read those fields. For that reason one instance must not
 * run two calls at the same time. Because the file is written as .tmp and renamed afterwards, the
 * .dat name appears only after the write step is over.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.IOUtils;

/**
 *
 * 
 * 在线用户上报统计和在线用户上报Boss
 * 
 *
 */
public class OnlineUserFileGenerator {

	/**
	 * Suffixes that TmpFilenameFilter accepts. An empty or null array makes it accept every name.
	 */
	private String[] fileType = { ".tmp" }; 		// tmp文件扩展名
	private List userIDList = null; // 用户ID
	private String epgSign = null; // 区分不同EPG的标记
	private char contentSeperator = '|'; // 信息分隔符
	private String statTime = null; 		// 统计时间

	/**
	 * OnlineUserFileGenerator default class constructor method.<br/>
	 */
	public OnlineUserFileGenerator() {
	    // Fixed at construction. Every file from this instance carries the same EPG id in its
	    // name.
	    epgSign = getEpgId();
	}

	/**
	 * 输出在线用户文件
	 * 
	 * @param userIdList
	 * @param stattime
	 * @param type		1-----boss, 2-----stat
	 * @return
	 */
	public int processOnlineUsersFile(List userIdList, String stattime, int type) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func processOnlineUsersFile");
		}

		// Return codes: -10 means a null or empty list or a null time, -1 an unknown type or empty
		// directory path, -2 a directory that cannot be created, -3 an empty file name, and 0
		// otherwise.
		if (null == userIdList || null == stattime || userIdList.isEmpty()) {
			EPGSysLogger.error("userIDList is null or empty.");
			return -10;
		}

		this.statTime = stattime;
		this.userIDList = userIdList;
		String strTempDir = null;	// 用于生成临时文件的绝对路径
		String strTempFile = null; // 临时文件名称

		strTempDir = null;
		// type 1 selects the BOSS directory and type 2 the STAT directory. Any other value leaves
		// the path null and returns -1.
		if (type == 1) {
			strTempDir = getLocalBossTempDir();
		} else if (type == 2) {
			strTempDir = getLocalStatTempDir();
		}
		if (null == strTempDir || 0 == strTempDir.length()) {
			EPGSysLogger.error("Fail to get localTempDir");
			return -1;
		}

		File localTempDdirFile = new File(strTempDir);
		// mkdir creates only the last path level, so SYSROOTPATH itself must already exist.
		if (!(localTempDdirFile.isDirectory()) && (!(localTempDdirFile.mkdir()))) {
			EPGSysLogger.error("Fail to create localTempDir:" + strTempDir);
			return -2;
		}

		// 取文件名
		strTempFile = getLocalTempFileName(strTempDir);
		if (0 == strTempFile.length()) {
			EPGSysLogger.error("Fail to get name of localTempFile");
			return -3;
		}

		// A write failure is only logged. Renaming still runs and the method still returns 0.
		if (!(writeOnlineUserFile(strTempFile))) {
			EPGSysLogger.error("Fail to write onlineUserFile");
		}

		// Renames every .tmp file in the directory, including ones left over from earlier runs.
		renameOnlineUserFile(strTempDir);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func processOnlineUsersFile");
		}
		return 0;
	}

	/**
	 * 获取本地临时文件名称
	 * 
	 * @param localTempDir
	 * @return
	 */
	private String getLocalTempFileName(String localTempDir) {
		StringBuffer localTempFileNameBuf = new StringBuffer();
		// With directory D, sign E and time T the name is D<separator>online_E_T.tmp. A second
		// call with the same T overwrites that file.
		localTempFileNameBuf.append(localTempDir).append(EPGConstants.FILE_SEPARATOR).append("online_")
				.append(epgSign).append('_') .append(statTime).append(".tmp");

		return localTempFileNameBuf.toString();
	}

	/**
	 * 写入用户数据到文件
	 * 
	 * @param strTempFile
	 * @return
	 */
	private boolean writeOnlineUserFile(String strTempFile) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func writeOnlineUserFile");
		}

		boolean isWriteOK = true;
		File localTempFile = new File(strTempFile);
		StringBuffer content = new StringBuffer(50);
		String userID = null;
		FileOutputStream fileOutputStream = null;

		int numberusers = 0;
		try {
			fileOutputStream = new FileOutputStream(localTempFile);

			// Null entries are skipped and not counted. A non-String entry throws
			// ClassCastException, which the catch below handles.
			for (int i = 0; i < userIDList.size(); i++) {
				userID = (String) userIDList.get(i);
				if (null != userID) {
					numberusers++;
					content.append(statTime).append(contentSeperator)
                                    .append(userID).append(EPGConstants.LINE_SEPARATOR);

					// getBytes uses the platform default charset.
					fileOutputStream.write(content.toString().getBytes());
					content.delete(0, content.length());
				}
			}
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Create file ONLINE_" + epgSign + "_" + statTime
						+ ".dat success, total " + numberusers + " users.");
			}
		} catch (Exception e) {
			EPGSysLogger.error("Catch exception while write file,Message:"
							+ e.toString());
			IOUtils.closeQuietly(fileOutputStream);

			if (EPGSysLogger.isDebug()) {
			    EPGSysLogger.debug("delete file[" + localTempFile.getName() + "]");
			}
			
			// The partial file is deleted so the rename step cannot publish it as .dat.
			if (localTempFile.exists() && (!localTempFile.delete())) {
				EPGSysLogger.error("delete file[" + localTempFile.getName() + "] failed");
			}
			
			isWriteOK = false;
		}finally{
		    // The stream may already be closed by the catch block. A second closeQuietly is
		    // harmless.
		    IOUtils.closeQuietly(fileOutputStream);
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func writeOnlineUserFile");
		}
		return isWriteOK;
	}

	/**
	 * 对tmp文件进行重命名（要求不同线程写相同文件时应加锁，否加可能出错）
	 * 
	 * @param strTempDir 临时文件绝对路径
	 */
	private void renameOnlineUserFile(String strTempDir) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func renameOnlineUserFile");
		}

		File tempFile = null;
		File distFile = null;
		File dirFile = new File(strTempDir);

		String[] tmpStrFiles = dirFile.list(this.new TmpFilenameFilter());
		String tmpStrFile = null;
		String strDistFile = null;
		// 临时文件
		String localPathIncFileSepe = strTempDir + EPGConstants.FILE_SEPARATOR;

		if (0 != tmpStrFiles.length) {
			try {
				for (int i = 0; i < tmpStrFiles.length; i++) {
					tmpStrFile = tmpStrFiles[i];

					// "online_E_T.tmp" becomes "online_E_T.dat" in the same directory.
					strDistFile = tmpStrFile.replaceFirst(".tmp$", ".dat");
					tempFile = new File(localPathIncFileSepe + tmpStrFile);
					distFile = new File(localPathIncFileSepe + strDistFile);
					// One failed rename is logged and the loop moves on to the remaining files.
					if (!(tempFile.renameTo(distFile))){
						EPGSysLogger.error("Rename tmpFile[ " + tmpStrFile + " ] to file["
												+ strDistFile + "] failed");
					}
				}
			} catch (Exception e) {
				EPGSysLogger.error("Catch Exception while renameFiles,Message:" + e.toString());
			}
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func renameOnlineUserFile");
		}
	}

	/**
	 * 过滤出tmp文件
	 *
	 */
	private class TmpFilenameFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
			if (null == fileType || 0 == fileType.length) {
				return true;
			}

			for (int i = 0; i < fileType.length; i++) {
				// The name is lowercased first, so "X.TMP" is accepted as well.
				if (name.toLowerCase(Locale.getDefault()).endsWith(fileType[i])) {
					return true;
				}
			}
			
			return false;
		}
	}

	/**
	 * 获取本地位置的统计文件存放路径<br>
	 * @return 统计文件存放路径
	 */
	public static String getLocalBossTempDir() {
		StringBuffer localTempDir = new StringBuffer();
		// For example, a root R gives R<separator>ONLINE_BOSS_tmp.
		localTempDir.append(EPGConstants.SYSROOTPATH).append(EPGConstants.FILE_SEPARATOR)
                       .append("ONLINE_BOSS_tmp");

		return localTempDir.toString();
	}

	/**
	 * 获取本地的stat文件存放路径
	 * @return 统计文件存放路径
	 */
	public static String getLocalStatTempDir() {
		StringBuffer localTempDir = new StringBuffer();
		// Same layout as the BOSS directory, ending in ONLINE_STAT_tmp.
		localTempDir.append(EPGConstants.SYSROOTPATH).append(EPGConstants.FILE_SEPARATOR)
                       .append("ONLINE_STAT_tmp");

		return localTempDir.toString();
	}

    /**
     * 获取epg 标识
     * @return epg 标识
     */
	public static String getEpgId() {
		return ServiceHelp.getEpgId();
	}

}
