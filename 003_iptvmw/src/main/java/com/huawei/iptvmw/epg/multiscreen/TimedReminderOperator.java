/*
 * Declares reminder storage keyed by program id, with int result codes for changes and typed or
 * raw list reads, plus a factory that builds the service from the request.
 */
package com.huawei.iptvmw.epg.multiscreen;

import com.huawei.iptvmw.epg.multiscreen.bean.TimedReminder;
import com.huawei.iptvmw.epg.multiscreen.service.TimedReminderService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface TimedReminderOperator {

	public static class Factory {
		public static TimedReminderOperator create(HttpServletRequest request) {
			return new TimedReminderService(request);
		}
	}

	public int addTimedReminder(String programId);
	

	/**
	 * The varargs form lets one call delete any number of reminders, including none.
	 */
	public int deleteTimedReminder(String ... programId);
	

	public List<TimedReminder> getItemList();

	
	public List getTimedReminderList();
	
	public int clearAll();
		
}
