/*
 * Contract for posting a typed message with a receipt value; the two int constants are defined
 * here for its result.
 */
package com.huawei.iptvmw.adapter.service;

public interface TvmsService {
	public static final int POST_SUCCESS = 0;
	public static final int POST_FAILED = -1;

	public int postMessage(String messageType, String message, String msgReciept);
}
