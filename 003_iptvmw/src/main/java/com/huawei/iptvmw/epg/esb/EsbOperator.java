package com.huawei.iptvmw.epg.esb;

/**
 * Single entry point for one ESB call. It returns the parsed ESB reply.
 */
public interface EsbOperator 
{	
	/**
	 * esb接口统一操作入口
	 * @param request
	 * @param areaId
	 * @param epgSysCode
	 * @param esbSysCode
	 * @return
	 */
	ESBResponseWapper esbCommonOperator(ESBRequestWapper request, int areaId,String epgSysCode,String esbSysCode);
}
