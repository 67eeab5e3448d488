/*
 * Manages one ad-error temp file under ADERROR_STAT/temp and moves its content into a .txt file of
 * the same base name in ADERROR_STAT. writeInfo opens the writer lazily in append mode. Before
 * each write it checks the size and, past the limit, closes the writer and appends the temp file
 * to the final file. changeFile does the same hand-off when the day changes, and preProcess clears
 * leftover temp files at startup. After closeBuffer the writer field is null, so the next write
 * reopens or recreates the temp file.
 */
package com.huawei.iptvmw.epg.bean.ad.aderror;

import com.huawei.iptvmw.epg.bean.datagather.FileProcess.FileInfoCfg;
import com.huawei.iptvmw.epg.bean.datagather.FileProcess.FileUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;

public final class ADErrorInfoFileProcess {

	/**
	 * The configured limit is multiplied by this, so a limit of 500 means 500000 bytes.
	 */
	private static final long LenthLimitBase = 1000L;
	private String fileName;
	/* 文件全路径名 */
	private String fullFileName;
	/* 当前写的文件句柄 */
	private BufferedWriter writer = null;
	/* 当前写的文件名 ,用以和下次要写的文件比较，是否发生变更 */
	private String lastName;

	/* 公共配置类 */
	private static final FileInfoCfg fileInfoCfg = FileInfoCfg.getInstance();

	/**
	 * lastName keeps the short name that ADErrorInfo compares against; the full path is the temp
	 * directory plus that name.
	 */
	ADErrorInfoFileProcess(String fileName) {
		this.lastName = fileName;
		setFileName(fileName);
		setFullFileName(getTempDir() + fileName);
	}

	/**
	 * 检查写的临时文件是否已超过最大限制
	 * 
	 * @return true or false
	 */
	protected boolean checkFileSize() {
		File tmpFile = new File(fullFileName);
		// The comparison is strict, so a file of exactly limit*1000 bytes is kept. A missing file
		// has length 0 and never triggers a transfer.
		if (tmpFile.length() - fileInfoCfg.getLenthLimit() * LenthLimitBase > 0) {
			closeBuffer();
			// After a successful transfer the temp file is deleted, so the next getFileWriter
			// creates an empty one.
			if (!addToFinalFile(this.fileName)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Maps "X.tmp" to "X.txt" in the final directory, because the pattern is anchored at the end.
	 * It appends the temp content to the final file, creating that file first if needed, and then
	 * deletes the temp file. It returns false if the append or the delete fails.
	 */
	public static boolean addToFinalFile(String fileName) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("tranfer tmp file to final file , fileName = "
					+ fileName);
		}
		String finalFileName = getFinalDir()
				+ fileName.replaceFirst("tmp$", "txt");
		String tmpFileName = getTempDir() + fileName;
		// 判断文件是否存在，不存在则创建空文件
		if (!FileUtil.isExist(finalFileName)) {
			FileUtil.makeFile(finalFileName);
		}
		if (!FileUtil.appendFile(tmpFileName, finalFileName)) {
			return false;
		}
		if (!new File(tmpFileName).delete()) {
			EPGSysLogger.error("Failed to delete file:" + tmpFileName);
			return false;
		}
		return true;
	}

	/**
	 * 关闭当前文件，并将临时文件以txt扩展名移至ADERROR_STAT目录；
	 * 若该目录不存在，则只创建目录
	 * 
	 * @return true or false
	 */
	public boolean moveToFinalDir() {

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter function moveToFinalDir.");
		}
		closeBuffer();
		// 输出文件为txt，而非tmp
		String finalFileName = getFinalDir()
				+ fileName.replaceFirst("tmp$", "txt");

		File finalDir = new File(getFinalDir());
		if(!finalDir.exists()){ 
			boolean mkdirFlag = finalDir.mkdirs();
			return mkdirFlag;
		}
		// 源文件存在才移动
		if (FileUtil.isExist(fullFileName)) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit function moveToFinalDir.");
			}
			// Unlike addToFinalFile, which appends, this hands the whole file to
			// FileUtil.moveFile; a missing source counts as success.
			return FileUtil.moveFile(fullFileName, finalFileName);
		}
		return true;
	}

	private static String getFinalDir() {
		return EPGConstants.SYSROOTPATH + EPGConstants.FILE_SEPARATOR
				+ "ADERROR_STAT" + EPGConstants.FILE_SEPARATOR;

	}

	/**
	 * The temp directory is the "temp" subdirectory of the final directory.
	 */
	private static String getTempDir() {
		return EPGConstants.SYSROOTPATH + EPGConstants.FILE_SEPARATOR
				+ "ADERROR_STAT" + EPGConstants.FILE_SEPARATOR + "temp"
				+ EPGConstants.FILE_SEPARATOR;
	}

	/**
	 * Run once when the worker thread starts, before any writer is opened, so temp files left by
	 * an earlier run reach their final files; the per-file results are not checked.
	 */
	public static void preProcess() {
		// 列出临时目录中遗留的临时文件
		File[] files = listTmpFile();
		if(null==files||0==files.length){
			return;
		}
		for (int i = 0; i < files.length; i++) {
			addToFinalFile(files[i].getName());
		}

	}

	private static File[] listTmpFile() {
		File tmpDir = new File(getTempDir());
		File[] files = tmpDir.listFiles(getTmpFileFilter("tmp"));
		if (EPGSysLogger.isDebug()) {
			if (null != files && 0 != files.length) {
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Filelist in tmp directory:");
				}
				for (int i = 0; i < files.length; i++) {
					if (EPGSysLogger.isDebug()) {
						EPGSysLogger.debug(files[i].getName());
					}
				}
			} else {
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("No filelist in tmp directory:"
							+ getTempDir());
				}
			}

		}
		return files;
	}

	/**
	 * Accepts a name whose text after the last dot equals ext and whose base splits on "_" into
	 * exactly three parts, the first being "ADERROR". For example ADERROR_e1_<date>.tmp passes,
	 * while ADERROR_e_1_<date>.tmp has four parts and fails.
	 */
	public static FileFilter getTmpFileFilter(final String ext) {
		return new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				String fileName = pathname.getName();
				int pos = fileName.lastIndexOf(".");
				if (pos < 0) {
					return false;
				}
				String extName = fileName.substring(pos + 1);

				// 检查扩展名
				if (!ext.equals(extName)) {
					return false;
				}
				fileName = fileName.substring(0,pos);
				String[] names = fileName.split("_");
				if (null== names || 3 != names.length) {
					return false;
				}
			    if(!"ADERROR".equals(names[0])){
			    	return false;
			    }
				return true;
			}
		};
	}

	public static FileInfoCfg getFileInfoCfg() {
		return fileInfoCfg;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFullFileName() {
		return fullFileName;
	}

	public void setFullFileName(String fullFileName) {
		this.fullFileName = fullFileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public BufferedWriter getWriter() {
		return writer;
	}

	/**
	 * The size check runs before the write, so a line may take the file past the limit; the
	 * transfer then happens on the next call. The flush after each write keeps the on-disk length
	 * current for that check.
	 */
	public boolean writeInfo(String info) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter function writeInfo.Info:" + info);
		}
		// The result is ignored, so writing goes on even when the transfer failed.
		checkFileSize();
		BufferedWriter bufferedWriter = getFileWriter();

		if (null != bufferedWriter) {
			try {
				bufferedWriter.write(info);
				bufferedWriter.flush();
			} catch (IOException e) {
				EPGSysLogger.error("Failed to write tmpFile.Message:" +e.toString());
				return false;
			}
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit function writeInfo.");
			}
			return true;
		} else {
			EPGSysLogger.error("Failed to get BufferedWriter:null");
			return false;
		}
	}

	/**
	 * 获取输出流句柄
	 * 
	 * @return 输出流句柄，打开失败时返回null
	 */
	private BufferedWriter getFileWriter() {
		// The temp file is created first if absent, then opened in append mode, and the writer is
		// cached until closeBuffer clears it.
		if (null == this.writer) {
			try {
				if (!FileUtil.isExist(fullFileName)) {
					FileUtil.makeFile(fullFileName);
				}
				// FileWriter is opened with the append flag, so any existing content of the
				// temp file is kept when the writer is opened.
				this.writer = new BufferedWriter(new FileWriter(this.fullFileName, true));
			} catch (IOException e) {
				EPGSysLogger.error("Failed to open tmpFile:"
						+ fullFileName + ".Message:" +e.toString());
				return null;
			}
		}
		return this.writer;
	}

	/**
	 * The finally block nulls the writer even when close fails, so the next getFileWriter always
	 * opens a fresh stream.
	 */
	protected boolean closeBuffer() {
		if (null != writer) {
			try {
				writer.close();
			} catch (IOException e) {
				EPGSysLogger.error("Failed to close file,Message:" +e.toString());

				return false;
			} finally {
				writer = null;
			}
			return true;
		}
		return true;
	}

	/**
	 * Called by ADErrorInfo when today's file name differs from lastName; it closes the stream and
	 * appends the old temp file to its final file.
	 */
	protected void changeFile() {
		// 跨天，关闭文件
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("New day come, change file to next day.");
		}
		this.closeBuffer();
		// 将旧的临时文件追加到最终文件
		if (FileUtil.isExist(fullFileName)) {
			addToFinalFile(fileName);
		}
	}

	public String getLastName() {
		return lastName;
	}

}
