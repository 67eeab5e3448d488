/*
 * Appends text records to a per-name temporary file under the configured temp path. The file is
 * handed to FileUtil.addToFinalFile when it grows past the size limit, on refreshBuffer, or on
 * changeFile. The UTF-8 writer is opened lazily by getFileWriter and shared by every call;
 * closeBuffer nulls it, so the next write reopens the path. writeInfo and refreshBuffer lock on
 * the instance, which FileProcessFactory also locks before calling changeFile, so a move never
 * runs in the middle of a write.
 */
package com.huawei.iptvmw.epg.bean.datagather.FileProcess;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class BaseFileProcess
{
	protected static final FileInfoCfg fileInfoCfg = FileInfoCfg.getInstance();
	protected String fileName;
	protected String fullFileName;
	/**
	 * Null means closed: only getFileWriter assigns it and only closeBuffer clears it.
	 */
	private BufferedWriter writer = null;

	// 临时文件超过文件大小阈值，则写入最终文件
	// 注意lenthlimit以K为单位
	private static final long LenthLimitBase = 1000L;

	public static FileInfoCfg getFileInfoCfg()
	{
		return fileInfoCfg;
	}

	/**
	 * lastName is set here once and never changes, and FileProcessFactory compares it to decide
	 * when to switch files; the path is the temp directory plus the name, and the factory may
	 * replace it afterwards.
	 */
	public BaseFileProcess(String fileName)
	{
		lastName = fileName;
		setFileName(fileName);
		setFullFileName(getFileInfoCfg().getTmpFilePath() + fileName);
	}

	public String getFileName()
	{
		return fileName;
	}

	public String getFullFileName()
	{
		return fullFileName;
	}

	public void setFullFileName(String fullFileName)
	{
		this.fullFileName = fullFileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public BufferedWriter getWriter()
	{
		return writer;
	}

	/*
	 * 往当天记录上写入一条信息
	 */
	public boolean writeInfo(String info)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter function writeInfo.Info:" + info);
		}
		synchronized (this)
		{
			// 如果缓存文件超过大小约束则写入最终文件
			checkFileSize();

			// Runs after checkFileSize so that, if a rollover just closed the writer, a fresh one
			// is opened on the same path.
			BufferedWriter bufferedWriter = getFileWriter();
			if (null == bufferedWriter)
			{
				EPGSysLogger.error("Failed to get BufferedWriter:null");
				return false;
			}

			try
			{
				// 缓冲流要调用flush临时写入文件
				bufferedWriter.write(info);
				bufferedWriter.flush();
			}
			catch (IOException e)
			{
				EPGSysLogger.error("Failed to write tmpFile.Message:" + e.toString());
				return false;
			}
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Exit function writeInfo.");
			}
			return true;
		}
	}

	private BufferedWriter getFileWriter()
	{
		if (null == writer)
		{
			try
			{
				if (!FileUtil.isExist(fullFileName))
				{
					FileUtil.makeFile(fullFileName);
				}
				// The stream opens with append, so any content already at fullFileName, such as
				// records a failed move left behind, is kept.
				writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fullFileName, true), "UTF-8"));
			}
			catch (IOException e)
			{
				EPGSysLogger.error("Failed to open tmpFile:" + fullFileName + ".Message:" + e.toString());
				return null;
			}
		}

		return writer;
	}

	protected boolean checkFileSize()
	{
		File tmpFile = new File(fullFileName);

		// Length is in bytes and the limit in units of 1000 bytes, so the default 1048576 rolls
		// over once the file exceeds 1048576000 bytes; a file that does not exist has length 0 and
		// never triggers this.
		if (tmpFile.length() - fileInfoCfg.getLenthLimit() * LenthLimitBase > 0)
		{
			// 关闭源文件
			closeBuffer();
			// writeInfo ignores this result and writes either way.
			if (!FileUtil.addToFinalFile(fileName))
			{
				return false;
			}
		}
		return true;
	}

	public void refreshBuffer()
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter function refreshBuffer.");
		}
		synchronized (this)
		{
			// 关闭输出流
			closeBuffer();

			// Unlike checkFileSize, this moves the file whatever its size, as long as it exists.
			if (FileUtil.isExist(fullFileName))
			{
				FileUtil.addToFinalFile(fileName);
			}
		}
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit function refreshBuffer.");
		}
	}

	protected boolean closeBuffer()
	{
		if (null != writer)
		{
			try
			{
				writer.close();
				writer = null;
			}
			catch (IOException e)
			{
				EPGSysLogger.error("Failed to close file,Message:" + e.toString());
				return false;
			}
		}

		return true;
	}

	/**
	 * Same steps as refreshBuffer but without taking the instance lock; FileProcessFactory calls
	 * it while already holding that lock.
	 */
	protected void changeFile()
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("New day come, change file to next day.");
		}
		// 关闭前一天的临时文件，并写入最终文件
		closeBuffer();
		if (FileUtil.isExist(fullFileName))
		{
			FileUtil.addToFinalFile(fileName);
		}
	}

	// 前一次请求记录文件的名称
	private String lastName;

	public String getLastName()
	{
		return lastName;
	}
}
