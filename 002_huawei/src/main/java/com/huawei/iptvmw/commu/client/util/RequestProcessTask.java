/*
 * Abstract handler that takes a request message and returns a reply message.
 */
package com.huawei.iptvmw.commu.client.util;

import com.huawei.iptvmw.commu.client.Message;

public abstract class RequestProcessTask {

	public abstract Message processTask(Message reqMsg);
}
