package com.huawei.iptvmw.adapter.service;

/**
 * Short-message gateway of the middleware, reached remotely at "/ACS/ShortMessageService" (as
 * TvmsService is at "/ACS/TvmsService"): sends a text message to a mobile number.
 */
public interface ShortMessageService {
	public int postMessage(String mobileNo, String message);
}
