/*
 * Static helpers for the data-gathering file flow: create, copy, append, move and delete files,
 * and filter or check the names of temporary and compressed files. addToFinalFile ties these
 * together: it makes sure the final file exists with makeFile, appends the temporary file to it
 * with appendFile, then deletes the temporary file. The two filters split a file name on "_" and
 * validate its parts with checkDateTimeFormat and checkIpFormat. Most helpers report failure by
 * logging and returning false rather than throwing.
 */
package com.huawei.iptvmw.epg.bean.datagather.FileProcess;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.CommonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.commons.net.io.Util;

/**
 * 文件的处理工具类
 * 
 * 
 */
public abstract class FileUtil {
	/**
	 * 判断文件是否存在，修改返回值为boolean型
	 * 
	 * @param fileName
	 *            无
	 * @return boolean
	 */
	public static boolean isExist(String fileName) {
		// A null name returns false without building a File, so the filesystem is never touched.
		if (null == fileName) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("fileName:" + fileName);
			}
			return false;
		}
		return (new File(fileName)).exists();
	}

	/**
	 * 创建文件
	 * 如果文件的绝对路径不存在，先创建路径，如果绝对路径存在，只创建文件返回true,不存在，创建路径和文件返回true
	 * 如果创建失败返回false
	 * 
	 * @param fullPathName
	 *            无
	 * @return boolean
	 */
	public static boolean makeFile(String fullPathName) {
		// The directory is everything before the last separator; a separator at index 0 or no
		// separator at all is rejected, so "/a" and "a.txt" both return false.
		int pos = fullPathName.lastIndexOf(EPGConstants.FILE_SEPARATOR);
		if (pos <= 0) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("fileName wrong:" + fullPathName);
			}
			return false;
		}
		// 创建路径
		String strDirectory = fullPathName.substring(0, pos);
		File directory = new File(strDirectory);
		// An existing directory is accepted; mkdirs also creates any missing parent directories.
		if (!directory.exists() && !directory.mkdirs()) {
			EPGSysLogger.error("Failed to make dir:" + strDirectory);
			return false;
		}
		// 创建文件
		File tempFile = new File(fullPathName);
		if (!tempFile.exists()) {
			try {
				// 创建失败只警告，不返回失败
				boolean flag = tempFile.createNewFile();
				// createNewFile returns false when the file appeared in the meantime, so only an
				// IOException makes this method fail.
				if (!flag) {
					EPGSysLogger.warn("createNewFile tmpFile fail.");
				}
			} catch (IOException e) {
				EPGSysLogger.error("Failed to make tmpFile:" + fullPathName
						+ ".Message:" + e.toString());
				return false;
			}
		}
		return true;
	}

	/**
	 * 将srcName文件中的所有内容添加到distName文件后
	 * 
	 * @param srcName
	 *            无
	 * @param distName
	 *            无
	 * @return boolean
	 */
	public static boolean appendFile(String srcName, String distName) {
		FileInputStream fin = null;
		BufferedInputStream bfIn = null;
		FileOutputStream fout = null;
		BufferedOutputStream bfOut = null;
		try {
			// The true flag opens the target in append mode, so existing content is kept and the
			// source bytes are added after it.
			fout = new FileOutputStream(new File(distName), true);
			bfOut = new BufferedOutputStream(fout);
			fin = new FileInputStream(new File(srcName));
			bfIn = new BufferedInputStream(fin);
			// Copies raw bytes through a 1024-byte buffer, so binary content passes through
			// unchanged.
			Util.copyStream(bfIn, bfOut, 1024);
			bfIn.close();
			bfOut.flush();
		} catch (Exception e) {
			EPGSysLogger.error("Failed to append file,Message:" + e.toString());
			return false;
		} finally {
			try {
				if (null != bfIn) {
					try {
						bfIn.close();
					} catch (IOException e) {
						EPGSysLogger.error("Failed to close file bfIn,Message:"
								+ e.toString());
					}
				}
				if (null != bfOut) {
					try {
						bfOut.close();
					} catch (IOException e) {
						EPGSysLogger
								.error("Failed to close file bfOut,Message:"
										+ e.toString());
					}
				}
			} catch (Exception e) {
				EPGSysLogger.error("Failed to append file,Message:"
						+ e.toString());
				return false;
			}
		}
		return true;
	}

	/**
	 * 将srcName的文件复制到distName中
	 * 
	 * @param srcName
	 *            无
	 * @param distName
	 *            无
	 * @return boolean
	 */
	public static boolean copy(String srcName, String distName) {
		FileReader fin = null;
		FileWriter fout = null;
		BufferedWriter buff = null;
		try {
			// 打开源文件
			fin = new FileReader(srcName);
			// 打开目的文件
			fout = new FileWriter(distName);
			buff = new BufferedWriter(fout);
			// 将源文件的内容复制到目的文件中
			int c = fin.read();
			while (-1 != c) {
				buff.write(c);
				c = fin.read();
			}
		} catch (FileNotFoundException e) {
			EPGSysLogger.error("Failed to copy file,Message:" + e.toString());
			return false;
		} catch (IOException e) {
			EPGSysLogger.error("Failed to copy file,Message:" + e.toString());
			return false;
		} finally {
			// 关闭源文件
			CommonUtils.closeQuietly(fin);
			// 将缓存中的内容flush到文件中，很关键，在close之前必须执行
			CommonUtils.closeQuietly(buff);
			CommonUtils.closeQuietly(fout);
		}
		return true;
	}

	/**
	 * 将srcName文件的内容移动到distName
	 * 
	 * @param srcName
	 *            无
	 * @param distName
	 *            无
	 * @return boolean
	 */
	public static boolean moveFile(String srcName, String distName) {
		// Deletion is attempted only after a successful copy; once the copy succeeds, the method
		// returns true whether or not the source could be deleted.
		if (copy(srcName, distName)) {
			boolean deleteFlag = (new File(srcName)).delete();
			if (!deleteFlag) {
				return true;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 删除文件
	 * 
	 * @param fileList
	 *            无
	 */
	public static void deleteFiles(List fileList) {
		// Each element is cast to String and used as a path; delete results are not checked.
		for (int i = 0; i < fileList.size(); i++) {
			(new File((String) fileList.get(i))).delete();
		}
	}

	/**
	 * 删除文件
	 * 
	 * @param files
	 *            无
	 * @return boolean
	 */
	public static boolean deleteFiles(File[] files) {
		boolean res = true;
		// Every file is tried even after a failure; the result is false if any single delete
		// failed.
		for (int i = 0; i < files.length; i++) {
			if (!(files[i].delete())) {
				res = false;
			}
		}
		return res;
	}

	/**
	 * 将文件从临时文件夹移到最终文件夹,修改为tmp后缀合并到日志文件中
	 * 
	 * @param fileName
	 *            无
	 * @return boolean
	 */
	public static boolean addToFinalFile(String fileName) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("tranfer tmp file to final file , fileName = "
					+ fileName);
		}
		FileInfoCfg fileInfoCfg = FileInfoCfg.getInstance();
		// The regex "tmp$" replaces only a trailing "tmp", so "a.tmp" in the temporary path
		// becomes "a.txt" in the final path.
		String finalFileName = fileInfoCfg.getFinalFilePath()
				+ fileName.replaceFirst("tmp$", "txt");
		String tmpFileName = fileInfoCfg.getTmpFilePath() + fileName;
		if (!isExist(finalFileName)) {
			makeFile(finalFileName);
		}
		// The temporary file is deleted only after a successful append, so on failure its data
		// stays in the temporary folder.
		if (!appendFile(tmpFileName, finalFileName)) {
			return false;
		} else {
			if (!(new File(tmpFileName)).delete()) {
				EPGSysLogger.error("Failed to delete file:" + tmpFileName);
				return false;
			}
		}
		return true;
	}

	/**
	 * 得到临时文件的文件过滤器
	 * 
	 * @param ext
	 *            无
	 * @return FileFilter
	 */
	public static FileFilter getTmpFileFilter(final String ext) {
		return new FileFilter() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see java.io.FileFilter#accept(java.io.File)
			 */
			@Override
			public boolean accept(File pathname) {
				// 如果文件是临时文件且文件名符合，则返回true,否则返回false
				String fileName = pathname.getName();
				int pos = fileName.lastIndexOf(".");
				if (pos < 0) {
					return false;
				}
				String extName = fileName.substring(pos + 1);
				if (!ext.equals(extName)) {
					return false;
				}
				// 拆分文件名
				fileName = fileName.substring(0, pos);
				String[] names = fileName.split("_");
				if (3 != names.length) {
					return false;
				}
				// The middle part may hold any text except blanks only.
				if (!checkDateTimeFormat(names[0])
						|| "".equals(names[1].trim()) || !checkIpFormat(names[2])) {
					return false;
				}
				return true;
			}
		};
	}

	/**
	 * 获得压缩文件的文件过滤器
	 */
	public static FileFilter getZipFileFilter(final String ext) {
		return new FileFilter() {
			/** {@inheritDoc} */
			@Override
			public boolean accept(File pathname) {
				// 如果文件是压缩文件且文件名符合，则返回true,否则返回false
				String fileName = pathname.getName();

				int pos = fileName.lastIndexOf(".");
				if (pos < 0) {
					return false;
				}

				String extName = fileName.substring(pos + 1);
				if (!ext.equals(extName)) {
					return false;
				}

				// 拆分文件名
				fileName = fileName.substring(0, pos);
				// Compressed names have two parts, for example "20121130_10.0.0.1.zip": a date,
				// then an IP.
				String[] names = fileName.split("_");
				if (null == names
						|| 2 != names.length) {
					return false;
				}
				if (!checkDateTimeFormat(names[0]) || !checkIpFormat(names[1]))
					return false;

				return true;
			}
		};
	}

	/**
	 * 检查时间:20121130
	 * 
	 * @param strDate
	 *            无
	 * @return boolean
	 */
	public static boolean checkDateTimeFormat(String strDate) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		try {
			// Formatting the parsed date again catches values that the lenient parser rolls over:
			// "20121131" parses as 1 December and formats as "20121201", so it is rejected.
			if (!strDate.equals(format.format(format.parse(strDate)))) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		return true;
	}

	/**
	 * 检查IP:格式xxx.xxx.xxx.xxx
	 * 
	 * @param ip
	 *            无
	 * @return boolean
	 */
	public static boolean checkIpFormat(String ip) {
		if (null == ip) {
			return false;
		}
		String[] adds = ip.split("\\.");
		if (4 != adds.length) {
			return false;
		}
		int n = 0;
		for (int i = 0; i < adds.length; i++) {
			try {
				n = Integer.parseInt(adds[i]);
				if (n < 0 || n > 255)
					return false;
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取url中的ip地址
	 * 
	 * @param url
	 *            无
	 * @return String
	 */
	public static String getLocalAddress(String url) {
		String ip = "0.0.0.0";
		int begin = url.indexOf("http://");
		// 获取第一个:的位置
		int end = url.indexOf(":");
		if (end >= 0) {
			// 获取第二个:的位置
			end = url.indexOf(":", end + 1);
		}
		if (begin >= 0 && end >= 0) {
			ip = url.substring(begin + 7, end);
		}
		return ip;
	}

	/**
	 * 将字符传中的分割符替换成内部规范的分隔符(:)
	 * 
	 * @param str
	 *            无
	 * @return String
	 */
	public static String transSC(String str) {
		if (null == str) {
			return null;
		}
		// Each comma or pipe becomes ":", so "a,b|c" turns into "a:b:c".
		return str.replaceAll("[,\\|]", ":");
	}
}
