/*
 * Keeps one eagerly created instance whose error-code map is filled when Spring calls
 * afterPropertiesSet, which runs load. load reads EPGErrorCode.xml through the inherited loader
 * and copies the processor's resulting map into codeMaps4GD, and convertInfo looks error IDs up in
 * that map.
 */
package com.huawei.iptvmw.epg.errorcode;

import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.errorcode.AbsErrorCode;
import com.huawei.xtvmw.commons.errorcode.ErrorCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.InitializingBean;

public class ErrorCodeLoader extends AbsErrorCode implements InitializingBean
{
    /**
     * Empty until load runs, so convertInfo calls made before initialization search an empty map.
     */
    private Map<String, ErrorCode> codeMaps4GD = new HashMap<String, ErrorCode>();
    
    private static ErrorCodeLoader instance = new ErrorCodeLoader();
    
    public static ErrorCodeLoader getInstance()
    {
        return instance;
    }
    
    private ErrorCodeLoader()
    {
        
    }
    
    @Override
    public void afterPropertiesSet() throws Exception
    {
        load();
    }
    
    @Override
    protected void load()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Begin load ErrorCode for EPG!");
        }
        
        load("EPGErrorCode.xml");
        // Replaces the field with the processor's map, so later lookups see whatever the XML load
        // produced.
        codeMaps4GD = errorCodeProcessor.getErrorCodeMaps();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("load ErrorCode, the ErrorCode for EPG_GD is " + codeMaps4GD);
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("End load ErrorCode for EPG!");
        }
    }
    
	@Override
	public List<String> convertInfo(String strErrorID) {
		return convertInfo(codeMaps4GD, strErrorID);
	}
}
