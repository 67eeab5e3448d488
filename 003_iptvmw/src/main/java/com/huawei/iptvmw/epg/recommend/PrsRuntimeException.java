/*
 * Unchecked wrapper that RecommendRunable throws after its third failed connect attempt.
 */
package com.huawei.iptvmw.epg.recommend;

@SuppressWarnings("serial")
class PrsRuntimeException extends RuntimeException {
	
	PrsRuntimeException(Throwable e) {
		super(e);
	}
	
	PrsRuntimeException(String message ,Throwable e) {
		super(message,e);
	}

}
