package com.huawei.iptvmw.epg.interepg.bean;

import java.util.HashMap;

/**
 * Contract for sending a message by id and subject, with results returned as a map.
 */
public interface MessageExcute {
	/**
	 * method for execute
	 * @param id
	 * @param subject
	 * @return
	 */
	public HashMap sendMessage(String id,String subject);
	
}
