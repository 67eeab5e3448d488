/*
 * File handling for page-visit records, built on the inherited BaseFileProcess state (fileInfoCfg,
 * fileName, fullFileName). moveToFinalDir closes the inherited buffer, ensures the final directory
 * exists, then hands the temporary file to FileUtil.addToFinalFile to be appended and removed.
 */
package com.huawei.iptvmw.epg.bean.datagather.FileProcess;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.File;

/**
 * 页面访问记录的文件处理类
 */
public final class PageRecordFileProcess extends BaseFileProcess {
	/**
	 * 构造函数
	 */
	private PageRecordFileProcess(String filename) {
		super(filename);
	}

	/**
	 * 获得类的实例
	 * 
	 * @param filename
	 *            filename
	 * @return PageRecordFileProcess
	 */
	public static PageRecordFileProcess getInstance(String filename) {
		// Each call builds a new instance bound to the given file name; no instance is shared or
		// cached.
		PageRecordFileProcess fileProcess = new PageRecordFileProcess(filename);
		return fileProcess;
	}

	/**
	 * 
	 * {@inheritDoc} 页面访问记录的文件不存在大小问题
	 */
	@Override
	protected boolean checkFileSize() {
		// 页面访问记录的文件不存在文件大小的问题
		return true;
	}

	/**
	 * 将临时文件夹下文件转移到最终文件夹
	 * 
	 * @return boolean
	 */
	public boolean moveToFinalDir() {
		// The buffer is closed before anything is moved, so this object stops writing the
		// temporary file before its content is appended elsewhere.
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter function moveToFinalDir.");
		}
		// 关闭流
		closeBuffer();
		// 转移到最终文件夹的文件名
		String finalFileName = fileInfoCfg.getFinalFilePath()
				+ fileName.replaceFirst("tmp$", "txt");
		// 如果最终文件夹不存在则创建
		File finalDir = new File(fileInfoCfg.getFinalFilePath());
		if (!finalDir.exists()) {
			boolean mkdirFlag = finalDir.mkdirs();
			// 如果创建目录失败则返回
			if (!mkdirFlag) {
				// A failed mkdirs returns false before any append is tried.
				return mkdirFlag;
			}
		}
		// 如果文件存在
		if (FileUtil.isExist(fullFileName)) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit function moveToFinalDir.");
			}
			// If the temporary file is missing there is nothing to move, and the method reports
			// success.
			return FileUtil.addToFinalFile(fileName);
		} else {
			// 如果文件不存在，直接退出
			return true;
		}
	}

}
