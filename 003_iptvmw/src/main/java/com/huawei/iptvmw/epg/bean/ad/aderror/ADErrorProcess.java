/*
 * Collects ad-error lines from any thread into a shared list and, on a single background thread,
 * writes them to files. addErrorInfo appends under a lock on the list. run first moves leftover
 * temp files to their final files, then loops: it takes the whole list under the same lock, passes
 * the copy to ADErrorInfo.process and sleeps.
 */
package com.huawei.iptvmw.epg.bean.ad.aderror;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.List;

public class ADErrorProcess implements Runnable {
	private static ADErrorProcess instance = new ADErrorProcess();

	/**
	 * Sleep between passes in milliseconds: 300000 ms is five minutes.
	 */
	private static int period = 300000;

	/**
	 * 单例模式
	 *
	 * @return 返回ADError信息处理实例
	 */
	public static ADErrorProcess getInstance() {
		return instance;
	}

	private static List<String> infoList = new ArrayList<String>();

	private ADErrorProcess() {
	}

	/**
	 * A null entry is rejected with false; other lines get the line separator here, so the writer
	 * adds none.
	 */
	public static boolean addErrorInfo(String errorInfo) {
		if (null == errorInfo) {
			return false;
		}
		synchronized (infoList) {
			infoList.add(errorInfo+EPGConstants.LINE_SEPARATOR);
		}
		return true;
	}

	/**
	 * 线程执行，处理队列中ADError信息
	 */
	@Override
	public void run() {
		try {
			ADErrorInfoFileProcess.preProcess();
		} catch (Exception e) {
			EPGSysLogger.error("Catch exception while pre-process ADError information, error msg: "+EPGUtil.getStackTrace(e));
		}
		while (true) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Process ADError information in queue start...");
			}
			try {
				// 从队列中取出ADError信息，存储到文件
				List<String> temp = new ArrayList<String>();
				// Copying and clearing under the lock keeps producers blocked only for the copy,
				// not for the file writes.
				synchronized (infoList) {
					temp.addAll(infoList);
					infoList.clear();
				}
				ADErrorInfo adErrorInfo = new ADErrorInfo();
				adErrorInfo.process(temp);
			} catch (Exception e) {
				EPGSysLogger.error("Catch exception while Process ADError information, error msg: "+EPGUtil.getStackTrace(e));
			} finally {
				try {
					// Sleeping in finally makes a failed pass also wait. An interrupt is logged
					// and ends the loop.
					Thread.sleep(period);
				} catch (InterruptedException e) {
					EPGSysLogger.error("Catch exception while Process ADError information thread sleep, error msg: " +EPGUtil.getStackTrace(e));
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}
}
