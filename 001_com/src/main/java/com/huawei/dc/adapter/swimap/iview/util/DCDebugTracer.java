/*
 * Gates DebugTracer output behind a second switch, isTrace, which a static initializer sets once
 * from the dctracelog system property. Each trace overload forwards to DebugTracer only when both
 * DebugTracer debugging and isTrace are on.
 */
package com.huawei.dc.adapter.swimap.iview.util;

import com.swimap.iview.util.DebugTracer;

import java.io.IOException;

public class DCDebugTracer {
	public DCDebugTracer() {

	}

	private final static String DC_DRACTE_LOG = "dctracelog";
	
	/**
	 * Public and mutable, so code that assigns it later overrides what the static initializer
	 * decided.
	 */
	public static boolean isTrace = true;
	static {
		try {
			// An absent property defaults to the property name itself, so tracing is on unless the
			// property is set. It stays on for dctracelog in any case or exactly "true". Any other
			// string turns it off, as does a non-string value, whose failed cast is caught.
			Object oDebugMode = System.getProperties().get(DC_DRACTE_LOG);
			DebugTracer.traceError("DC::DCDebugTracer#DC_DRACTE_LOG : "+oDebugMode);
			if (null == oDebugMode) {
				oDebugMode =  DC_DRACTE_LOG;
			}
			DebugTracer.traceError("DC::DCDebugTracer#DC_DRACTE_LOG : "+oDebugMode);
			if (DC_DRACTE_LOG .equalsIgnoreCase((String)oDebugMode)) {
				isTrace = true;
			}else if(Boolean.TRUE.toString().equals(oDebugMode)){
				isTrace = true;
			}else{
				isTrace = false;
			}
			DebugTracer.traceError("DC:: DCDebugTracer#isTrace: "+isTrace);
		} catch (Exception oException) {
			isTrace = false;
		}
		
	}
	/**
	 * Both switches must be on; checking DebugTracer.isEnableDebug() first means isTrace alone
	 * cannot turn output on.
	 */
	public static void trace(String str) {
		if (DebugTracer.isEnableDebug()) {
			if(isTrace){
				DebugTracer.trace(str);
			}
			
		}
	}

	public static void trace(IOException ioe) {
		if (DebugTracer.isEnableDebug()) {
			if(isTrace){
				DebugTracer.trace(ioe);
			}
			
		}
	}

	public static void trace(InterruptedException e) {
		if (DebugTracer.isEnableDebug()) {
			if(isTrace){
				DebugTracer.trace(e);
			}
		}
	}
}
