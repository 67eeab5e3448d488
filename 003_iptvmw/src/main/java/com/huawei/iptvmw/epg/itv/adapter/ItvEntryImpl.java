/*
 * Routes each incoming ITV message to the handler registered for its topic. Topics and handlers
 * are kept in a concurrent map that setHandlerMap and registerHandler fill, and a message whose
 * topic has no handler is logged and dropped.
 */
package com.huawei.iptvmw.epg.itv.adapter;

import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.handler.ItvEntry;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ItvEntryImpl implements ItvEntry
{
	/** key:topic, value:ItvHandler **/
	private Map<String, ItvHandler> handlerMap = new ConcurrentHashMap<String, ItvHandler>();

	public void setHandlerMap(Map<String, ItvHandler> handlerMap)
	{
		// Merges instead of replacing: handlers registered earlier for other topics stay, and a
		// handler for the same topic is overwritten.
		this.handlerMap.putAll(handlerMap);
	}

	public void registerHandler(String topic, ItvHandler handler)
	{
		handlerMap.put(topic, handler);
	}

	@Override
	public void handle(String topic, ItvObject msObject)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(String.format("Enter handle(%s, %s).", topic,
					String.valueOf(msObject)));
		}
		ItvHandler handler = handlerMap.get(topic);
		if (null == handler)
		{
			EPGSysLogger.error("no handler found for topic " + topic);
			return;
		}

		handler.handle(msObject);
	}
}
