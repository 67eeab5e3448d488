/*
 * Reads iptvmw.cfg from the application config directory once, when the class is initialized and
 * its single instance is built, into a map of upper-cased keys. getConfig answers lookups from
 * that map, and isUOASupported derives a flag from the UOA_SUPPORTED entry and caches it. Nothing
 * reloads the file afterwards, so edits take effect only after a restart.
 */
package com.huawei.iptvmw.uoa.util;

import com.huawei.iptvmw.logger.UOASysLogger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 配置文件
 */
public final class UOAConfig
{
    /**
     * Built eagerly during class initialization. CONFIG_FILE is a compile-time constant, so it is
     * already usable here although it is declared after this field.
     */
    private static UOAConfig instance = new UOAConfig();
    
    private static final String CONFIG_FILE = "iptvmw.cfg";
    
    /**
     * 所有的配置项
     */
    private Map<String, String> configMap = new HashMap<String, String>();
    
    /**
     * Null means not yet computed; the first call to isUOASupported sets it.
     */
    private Boolean isSupportUoa; 
    
    private UOAConfig()
    {
        // 加载配置文件
        loadConfig();
    }
    
    public static UOAConfig getInstance()
    {
        return instance;
    }
    
    private void loadConfig()
    {
    	UOASysLogger.debug(UOAConstants.FOUR_SPACE + "Enter func : loadConfig()");
       
        BufferedReader reader = null;
        try
        {
            // If appserver.home is unset, the path is empty and FileReader throws
            // FileNotFoundException. The catch below then leaves the map empty, so every lookup
            // returns an empty string.
            reader = new BufferedReader(new FileReader(UOAUtils.getCfgFilePath(CONFIG_FILE)));
            String line = null;
            
            while ((line = reader.readLine()) != null)
            {
            	line = line.trim();
            	
            	// Blank lines, '#' comments and '[section]' headers are skipped. Keys from all
            	// sections therefore share one map, and a later duplicate key overwrites an
            	// earlier one.
            	if (line.length() == 0 || line.charAt(0) == '#' || line.charAt(0) == '[')
            	{
            	    continue;
            	}
                else
                {
                    int splitPos = line.indexOf('=');
                    if (splitPos != -1)
                    {
                        // Splits at the first '=' only, so 'uoa_supported = 1=x' stores key
                        // UOA_SUPPORTED with value '1=x'. Lines without '=' are dropped.
                        configMap.put(line.substring(0, splitPos).toUpperCase(Locale.getDefault()).trim(), line.substring(splitPos + 1, line.length()).trim());
                    }
                }
            }
        }
        catch (IOException e)
        {
        	UOASysLogger.error("Fail to load config : " + e.toString());
        }
        finally
        {
            try
            {
                if (reader != null)
                {
                    reader.close();
                }
            }
            catch (IOException e)
            {
            	UOASysLogger.error("Fail to close reader : " + e.toString());
            }
        }
        
        UOASysLogger.debug(UOAConstants.FOUR_SPACE + "Exit func : loadConfig()");
            
    }
    
    /**
     * 获取配置项
     * 
     * @param name
     *            配置项关键字
     * @return 关键字对应配置项的值
     */
    public String getConfig(String name)
    {
    	UOASysLogger.debug(UOAConstants.FOUR_SPACE + "Enter Func : getConfig()");
    	
        String value = null;
        
        // The name is matched exactly and is not upper-cased, so callers must pass the upper-case
        // key. An absent key yields an empty string, never null.
        if (configMap.containsKey(name))
        {
            value = configMap.get(name);
        }
        else
        {
            value = "";
        }
        
        UOASysLogger.debug(UOAConstants.SIX_SPACE + "getConfig() : " + name + " = " + value);
        
        UOASysLogger.debug(UOAConstants.FOUR_SPACE + "Exit Func : getConfig()");
        
        return value;
    }
    
    /**
     * 判断是否支持UOA
     * 
     * @return 是否支持UOA
     */
    public boolean isUOASupported()
    {
        if (null == isSupportUoa)
        {
            String support = getConfig("UOA_SUPPORTED");
            // Only a value that is exactly 1 after trimming enables UOA. 'true', an empty value or
            // a missing key all give FALSE.
            if (null != support && support.trim().equals(UOAConstants.UOA_SUPPORT))
            {
            	isSupportUoa = Boolean.TRUE;
            }
            else
            {
            	isSupportUoa = Boolean.FALSE;
            }
        }
        return isSupportUoa;
    }
}
