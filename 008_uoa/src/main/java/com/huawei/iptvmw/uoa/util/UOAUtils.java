/*
 * Static helpers used across UOA. They build absolute file paths under the appserver.home system
 * property, which is how UOAConfig locates its file. They also convert between device names and
 * numeric device types through two mirrored maps filled once in the static block. Further helpers
 * return the UTC time, local host details, trace-type names, the CPU usage reported by IPTVAAP,
 * and a stack trace as text. The class keeps no state other than the two maps.
 */
package com.huawei.iptvmw.uoa.util;

import com.huawei.iptv.aap.IPTVAAP;
import com.huawei.iptvmw.logger.UOASysLogger;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * UOA库操作工具类
 */
public class UOAUtils
{
    /**
     * 日志所在路径
     */
    private static final String LOG_DIR = "log";
    
    /**
     * 配置所在路径
     */
    private static final String CONFIG_DIR = "config";
    
    /**
     * 设备模块代码所在路径
     */
    private static final String MODULE_CODE_DIR = "data";
    
    /**
     * Keyed by numeric device type. It is private and filled only in the static block, so after
     * class initialization it is read-only.
     */
    private static Map<Integer,String> devType2DevNameMap = new HashMap<Integer,String>();
    
    /**
     * Inverse of devType2DevNameMap, keyed by the exact device-name string.
     */
    private static Map<String, Integer> devName2DevTypeMap;
    
    /**
     * The two maps must stay exact mirrors. A device added to only one of them resolves in one
     * direction only. SRMM is written as a literal in both maps because UOAConstants has no
     * constant for it.
     */
    static
    {
        //初始化设备类型和设备名称的对应的map
        devType2DevNameMap.put(655361, UOAConstants.DEV_ECS);
        devType2DevNameMap.put(655362, UOAConstants.DEV_EPG);
        devType2DevNameMap.put(655363, UOAConstants.DEV_EDS);
        devType2DevNameMap.put(655364, UOAConstants.DEV_UPGRADE);
        devType2DevNameMap.put(655365, UOAConstants.DEV_ACS);
        devType2DevNameMap.put(655366, UOAConstants.DEV_CIS);
        devType2DevNameMap.put(655367, UOAConstants.DEV_PMS);
        devType2DevNameMap.put(655368, UOAConstants.DEV_SMS);
        devType2DevNameMap.put(655377, UOAConstants.DEV_SRMS);
        devType2DevNameMap.put(655376, "SRMM");
        
        //初始化设备名称和设备类型的对应的map
        devName2DevTypeMap = new HashMap<String, Integer>();
        devName2DevTypeMap.put(UOAConstants.DEV_ECS, 655361);
        devName2DevTypeMap.put(UOAConstants.DEV_EPG, 655362);
        devName2DevTypeMap.put(UOAConstants.DEV_EDS, 655363);
        devName2DevTypeMap.put(UOAConstants.DEV_UPGRADE, 655364);
        devName2DevTypeMap.put(UOAConstants.DEV_ACS, 655365);
        devName2DevTypeMap.put(UOAConstants.DEV_CIS, 655366);
        devName2DevTypeMap.put(UOAConstants.DEV_PMS, 655367);
        devName2DevTypeMap.put(UOAConstants.DEV_SMS, 655368);
        devName2DevTypeMap.put(UOAConstants.DEV_SRMS, 655377);
        devName2DevTypeMap.put("SRMM", 655376);
    }
    
    /**
     * 获取UTC时间
     * 
     * @return 格式为yyyy-MM-dd HH:mm:ss的字符串
     */
    public static String getUTCTime()
    {
        // A new SimpleDateFormat is created on each call because that class is not thread-safe, so
        // no instance is shared between threads. HH gives a 24-hour clock.
        TimeZone tz = TimeZone.getTimeZone("UTC"); // 设置时区为UTC
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(tz);
        
        return df.format(new Date());
    }
    
    /**
     * 获取本地IP
     * 
     * @return 本地IP
     */
    public static String getLocalIP() throws UnknownHostException
    {
        // The initial value is replaced whenever getLocalHost succeeds. When getLocalHost throws
        // UnknownHostException, the exception reaches the caller and this value is never returned.
        String localIP = "127.0.0.1";
        
        InetAddress inetAddress = InetAddress.getLocalHost();
        localIP = inetAddress.getHostAddress();
        
        return localIP;
    }
    
    /**
     * 获取本地主机名
     * 
     * @return 本地主机名
     */
    public static String getHostName() throws UnknownHostException
    {
        InetAddress inetAddress = InetAddress.getLocalHost();
        return inetAddress.getHostName();
    }
    
    /**
     * 获取日志文件路径
     * 
     * @param fileName 文件名
     * @return 日志文件绝对路径
     */
    public static String getLogFilePath(String fileName)
    {
        return getFilePath(LOG_DIR, fileName);
    }
    
    /**
     * 获取配置文件路径
     * 
     * @param fileName 文件名
     * @return 配置文件绝对路径
     */
    public static String getCfgFilePath(String fileName)
    {
        return getFilePath(CONFIG_DIR, fileName);
    }
    
    /**
     * 获取设备模块代码文件路径
     * 
     * @param fileName 文件名
     * @return 设备模块代码文件绝对路径
     */
    public static String getCodeFilePath(String fileName)
    {
        return getFilePath(MODULE_CODE_DIR, fileName);
    }

    /**
     * 获取文件路径
     * 
     * @param directory 文件所在目录
     * @param fileName 文件名
     * @return 文件绝对路径
     */
    private static String getFilePath(String directory, String fileName)
    {
        // Builds home + separator + directory + separator + fileName. For example, home '/opt/app
        // ' (trimmed) with 'config' and 'iptvmw.cfg' gives '/opt/app/config/iptvmw.cfg'. If the
        // property is unset, the empty string goes back to the caller.
        String home = System.getProperty("appserver.home");
        
        if (home == null)
        {
            UOASysLogger.error("Application home is not exists!");
            return "";
        }
        
        StringBuffer absolutePath = new StringBuffer(home.trim());
        absolutePath.append(UOAConstants.FILE_SEPARATOR);
        absolutePath.append(directory);
        absolutePath.append(UOAConstants.FILE_SEPARATOR);
        absolutePath.append(fileName);
        
        String retStr = absolutePath.toString();
        File file = new File(retStr);
        File parent = file.getParentFile();
        // As a side effect, this creates the target's parent directory, including any
        // subdirectories contained in fileName. The path is returned whether or not the directory
        // exists afterwards. The catch handles only exceptions, such as SecurityException; mkdirs
        // itself reports failure by returning false.
        if (!parent.exists())
        {
            try
            {
            	parent.mkdirs();
            }
            catch (Exception e)
            {
            	UOASysLogger.error(e.getMessage());
            }
        }
        return retStr;
    }
    
    /**
     * 获取AAPLIB的路径
     * 
     * @return AAP so库的绝对路径
     */
    public static String getAAPSOPath()
    {
        // Unlike getFilePath, this creates no directories, and the '..' segment stays unresolved.
        // For example, home '/opt/app' gives '/opt/app/../lib/AAPLib/libMDNAAP.so', which points
        // to a lib directory beside the home directory.
        String home = System.getProperty("appserver.home");
        
        if (home == null)
        {
        	UOASysLogger.error("Application home is not exists!");
            return "";
        }
        
        StringBuffer absolutePath = new StringBuffer(home.trim());
        absolutePath.append(UOAConstants.FILE_SEPARATOR);
        // 取APP的上一级目录，先加上..
        absolutePath.append("..");
        absolutePath.append(UOAConstants.FILE_SEPARATOR);
        absolutePath.append("lib");
        absolutePath.append(UOAConstants.FILE_SEPARATOR);
        absolutePath.append("AAPLib");
        absolutePath.append(UOAConstants.FILE_SEPARATOR);
        absolutePath.append("libMDNAAP.so");

        return absolutePath.toString();
    }
    
    /**
     * 通过设备名称获取设备类型
     * 
     * @param devName 设备名称
     * @return 设备类型
     */
    public static int getDevTypebyDevName(String devName)
    {
        int deviceType  = UOAConstants.INCORRECT_DEVICETYPE;
        
        // A null or blank name returns -1 without logging.
        if (devName ==null ||devName.trim().length() <= 0)
        {
            return deviceType;
        }
        
        // The lookup is exact, with no trimming or case folding. 'EPG' gives 655362, but ' EPG' or
        // 'epg' logs an error and returns -1.
        Integer dev = devName2DevTypeMap.get(devName);
        
        if(dev != null)
        {
            deviceType  = dev.intValue();
        }
        else
        {
        	UOASysLogger.error("Can not find the dev which name is: " + devName);
        }
        
        return deviceType;
    }
    
    /**
     * 通过设备类型判断设备名称
     * 
     * @param devType 设备类型
     * @return 设备名称
     */
    public static String getDevNamebyDevType(int devType)
    {
        // An unknown type returns UOAConstants.INCORRECT_DEVICENAME and is logged.
        String devName = devType2DevNameMap.get(devType);
        
        // The int argument is autoboxed for the lookup. For example, 655362 gives 'EPG', while an
        // unmapped value such as 1 logs an error and gives '-1'.
        if (devName == null)
        {
            devName = UOAConstants.INCORRECT_DEVICENAME;
            
            UOASysLogger.error("Can not find the dev which type is: " + devType);
        }
        
        return devName;
    }
    
    /**
     * 拼装对端信息
     * 
     * @param ip IP
     * @param devType 设备类型
     * @return 对端信息串
     */
    public static String joinOppositeEnd(String ip, String devType)
    {
        // 对端信息有: ip和设备类型
        return ip + ":" + devType;
    }
   
    /**
     * 通过任务类型，获取任务类型的名称
     * 
     * @param traceType 跟踪类型
     * @return 跟踪类型名称
     */
    public static String getTraceNameByType(int traceType)
    {
        // The default text is returned for any value other than the four trace flags, for example
        // 0 or 5. Every name carries a leading and a trailing space, so it can be dropped straight
        // into log text.
        String traceName = " 哈哈这个跟踪阶段没有哦  ";
        
        switch (traceType)
        {
            // The case labels are the compile-time int constants from UOAConstants, so renumbering
            // a flag there changes which input matches each case.
            case UOAConstants.TRACE_AUTHEN_FLAG:
                traceName = " TRACE_AUTHEN ";
                break;
                
            case UOAConstants.TRACE_CONTENTDISPATCH_FLAG:
                traceName = " TRACE_CONTENTDISPATCH ";
                break;
                
            case UOAConstants.TRACE_STBUPGRADE_FLAG:
                traceName = " TRACE_STBUPGRADE ";
                break;
                
            case UOAConstants.TRACE_SUBSCRIBE_FLAG:
                traceName = " TRACE_SUBSCRIBE ";
                break;
                
            default:
                break;
        }
        
        return traceName;
    }
    
    /**
     * 获取CPU利用率
     * 
     * @return CPU利用率
     */
    public static int getCpuUsage()
    {
        // Returns -1 when the call throws an Exception. Only Exception subclasses are caught, so
        // an Error thrown by the call propagates to the caller.
        int cpuUsage = -1;
        try
        {
            cpuUsage = IPTVAAP.getCpuUsage();
        }
        catch (Exception ex)
        {
            UOASysLogger.error(ex.getMessage());
        }

        return cpuUsage;
    }
    
    /**
     * 获取堆栈信息
     * 
     * @param e 异常
     * @return 堆栈信息
     */
    public static String getStackTrace(Throwable e)
    {
        // The PrintWriter is created with autoflush, and the StringWriter holds everything in
        // memory, so neither needs closing. A null argument throws NullPointerException.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter, true);
        e.printStackTrace(printWriter);
        
        return stringWriter.getBuffer().toString();
    }
}
