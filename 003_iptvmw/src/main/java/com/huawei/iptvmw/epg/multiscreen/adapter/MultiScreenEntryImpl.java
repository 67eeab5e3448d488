package com.huawei.iptvmw.epg.multiscreen.adapter;

import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;
import com.huawei.iptvmw.datarelay.multiscreen.handler.MultiScreenEntry;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands each multiscreen event the datarelay pushes to the handler of its topic (the third argument
 * of AbstractMutualService.notifyMutualEvent: account, bookmark, favorite, timed_reminder, recommend).
 */
public class MultiScreenEntryImpl implements MultiScreenEntry
{
	/** key:topic, value:MutualHandler **/
	private Map<String, MutualHandler> handlerMap = new ConcurrentHashMap<String, MutualHandler>();

	public void setHandlerMap(Map<String, MutualHandler> handlerMap)
	{
		this.handlerMap.putAll(handlerMap);
	}

	@Override
	public void handle(String topic, MutliScreenObject msObject)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(String.format("Enter handle(%s, %s).", topic,
					String.valueOf(msObject)));
		}
		MutualHandler handler = handlerMap.get(topic);
		if (null == handler)
		{
			EPGSysLogger.error("no handler found for topic " + topic);
			return;
		}

		handler.handle(msObject);
	}
}
