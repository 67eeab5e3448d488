/*
 * Base for records that are written to daily temp files. writeInfoToFile builds the current temp
 * name and asks the subclass's getInstance for the file handler of that name. The handler then
 * writes the line.
 */
package com.huawei.iptvmw.epg.bean.datagather;

import com.huawei.iptvmw.epg.bean.datagather.FileProcess.BaseFileProcess;
import com.huawei.iptvmw.epg.bean.datagather.FileProcess.FileInfoCfg;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Date;

import org.apache.commons.lang.time.FastDateFormat;

public abstract class AbstractDataRecord {
	protected String pre;

	protected boolean writeInfoToFile(String accessInfo) {

		String tmpFileName = getCurrTmpFileName();
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Tmp file name = " + tmpFileName);
		}
		BaseFileProcess fileProcess = getInstance(tmpFileName);
		return fileProcess.writeInfo(accessInfo);
		
	}
	
	/**
	 * 根据临时文件名获取文件处理实例
	 * 
	 * @return 文件处理实例
	 */
    protected abstract BaseFileProcess getInstance(String tmpFileName);
    
	/**
	 * 获取当前临时文件名，本机IP未知时返回null
	 */
	public String getCurrTmpFileName() {
		// The name depends on the local EPG IP, which stays null until the first user access sets
		// it.
		String ip = FileInfoCfg.getLocalEpgIp();
		if (null == ip) {
			return null;
		}
		String date = FastDateFormat.getInstance("yyyyMMdd").format(
				new Date());
		StringBuilder sb = new StringBuilder(32);
		// The layout is <yyyyMMdd>_<pre>_<ip>.tmp, with the date first, unlike the ADERROR names.
		sb.append(date).append("_").append(pre).append("_")
				.append(ip).append(".tmp");
		return sb.toString();
	}
}
