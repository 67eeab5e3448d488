/*
 * Writes one batch of queued ad-error lines to a temporary file named per day, through one file
 * handler kept in a static field. getCurrTmpFileName builds today's name. getInstance compares
 * that name with the handler's last name and, when it differs, has the old handler close and hand
 * over its file before a new handler is made. process then writes each line through the current
 * handler.
 */
package com.huawei.iptvmw.epg.bean.ad.aderror;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.FastDateFormat;

public class ADErrorInfo {
	/**
	 * Shared by every ADErrorInfo object, so a new object made on each pass still reuses the open
	 * temp file until the date changes.
	 */
	private static ADErrorInfoFileProcess process=null;
	private static String pre="ADERROR";
	private static ADErrorInfoFileProcess getInstance(ADErrorInfoFileProcess instance,String fileName) {
		if (null == instance) {
			instance = new ADErrorInfoFileProcess(fileName);
		} else {
			// 若要使用的临时文件已变更
			if (!fileName.equals(instance.getLastName())) {
				synchronized (instance) {
					if (!fileName.equals(instance.getLastName())) {
						instance.changeFile();
						instance = new ADErrorInfoFileProcess(fileName);
					}
				}
			}
		}
		return instance;
	}

	public String getCurrTmpFileName() {
		String date = FastDateFormat.getInstance("yyyyMMdd").format(
				new Date());
		StringBuilder sb = new StringBuilder(32);
		// The name has the form ADERROR_<epg id>_<yyyyMMdd>.tmp; the leftover-file filter accepts
		// it only if the EPG id contains no underscore.
		sb.append(pre).append("_")
               .append(ServiceHelp.getEpgId())
				.append("_").append(date).append(".tmp");
		return sb.toString();
	}
	
	public void process(List<String> tempList) {
		// 获取当前临时文件的处理实例
		process = getInstance(process, getCurrTmpFileName());
		for (int index=0;index<tempList.size();index++) {
			process.writeInfo(tempList.get(index));
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Process ADError information in queue finished. total:"+tempList.size());
		}
	}
}
