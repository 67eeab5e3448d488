/*
 * Reads a license file from disk, validates it through the native LicManager64 library against
 * this host's MAC-derived ESN and the fixed product name and series, and exposes its values
 * through getters. parse() loads the file bytes, initialises the library and walks the features,
 * verifying each one. Item strings go into resultMap through parseIfOne for the AD feature or
 * parseIfTwo for all others. rePutMap then splits item 9, plus the AD text when present, into
 * key=value pairs stored in the same map. The getters read that shared map, so they are meaningful
 * only after parse() returns LIC_OK and before destroy().
 */
package com.huawei.iptvmw.license.util;

import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.IPTVConstants;
import com.huawei.iptvmw.util.ResourceUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.license.adaptivelm.LicErrorRecord;
import com.huawei.license.adaptivelm.LicManager64;
import com.huawei.license.adaptivelm.LicRetObj;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class LicenseParser
{
    
    /**
     * Holds two kinds of keys at once. Item numbers are stored as decimal strings ("0" to "18",
     * plus "AD"), and feature names come from the key=value pairs in item 9, such as
     * MAX_PLAY_USERS. The synchronization covers single operations only.
     */
    private Map resultMap = Collections.synchronizedMap(new HashMap());
    
    //产品特性
    private static final String PRODUCT_NAME = "IPTV";
    //要读取的产品系列值，必须与生成License File 时设定的值相同
    private static final String PRODUCT_VERSION = "V100R003";
    
    //电子License文件中最大注册用户数特性
    private static final String MAX_REG_USERS = "LII5MXUSR01";
    
    //电子License文件中最大同时播放用户数特性
    private static final String MAX_PLAY_USERS = "LII5MXCUSR01";
    
    //电子License文件中最大时移用户数特性
    private static final String MAX_TSTV_USERS = "LII5MXTSU01";
    
    //电子License文件中最大VOD用户数特性
    private static final String MAX_TVOD_USERS = "LII5MXTVU01";
    
    //电子License文件中最大NPVR用户数特性
    private static final String MAX_NPVR_USERS = "LII5MXNPU01";
    
    //电子License文件中最大时移频道数特性
    private static final String MAX_TSTV_CHANNELS = "LII5MXTSC01";
    
    //电子License文件中最大VOD频道数特性
    private static final String MAX_TVOD_CHANNELS = "LII5MXTVC01";
    
    //电子License文件中最大NPVR频道数特性
    private static final String MAX_NPVR_CHANNELS = "LII5MXNPC01";
    
    //电子License文件中最大短信用户数特性
    private static final String MAX_SMSG_USERS = "LII5MXMSU01";
        
    //电子License文件中是否支持CA(0:代表不支持，1代表支持)特性
    private static final String SUPPORT_CA = "LII5SPDCA01";
    
    //电子License文件中最大点播频道数特性 
    private static final String MAX_NVOD_CHANNELS = "LII5MXNVC01";

    //FEATURE_AD
    private static final String FEATURE_AD = "AD";
    
    //电子License文件中支持最大广告数
    private static final String MAX_ADV_NUMBERS = "LII5MXNAD01";
    
    //存放是否支持广告
    private boolean supportAdv = false;
    
    //保存的最大播放用户数
    private static int maxPlayUsersSave = 0;
    
    //解析函数返回值：成功
    public static final int LIC_OK = 0;
    
    //非法数值
    public static final int ILLEGAL_VALUE = -1;
    /**
     * Scale for user counts: the user getters multiply the license value by this, e.g. a stored
     * "5" becomes 500. Channel counts, the CA flag and the advertisement count are not scaled.
     */
    private static final int USERS_PER_RESOURCE = 100;
    
    //Native Handle Long
    private Long handleOfWorkSpace;

    //Native Memory Pointer
    private Long nativeBufferAddr;

    /**
     * Runs once when the class loads, before any LicManager64 use. It points the library home at
     * appserver.home/../server/default/lib, built with the platform separator.
     */
    static
    {
        try
        {
            System.setProperty("com.huawei.license.adaptivelm.home",
                    System.getProperty("appserver.home") + IPTVConstants.fileSeparator + ".."
                            + IPTVConstants.fileSeparator + "server" + IPTVConstants.fileSeparator + "default"
                            + IPTVConstants.fileSeparator + "lib");
        }
        catch (UnsatisfiedLinkError ule)
        {
            ResourceUtil.printStack(ule);
            ResourceUtil.sysExit(ILLEGAL_VALUE);
        }
    }

    
    /**
     * Both holders start at 0. parse() passes them to AdaptiveLMStandAloneInit, then reads the
     * handle from handleOfWorkSpace and frees the library through nativeBufferAddr.
     */
    public LicenseParser()
    {
        
        //Native Handle Long
        handleOfWorkSpace = new Long(0);
        //Native Memory Pointer
        nativeBufferAddr = new Long(0);    
    }
     
    /**
     * 以分号连接本机MAC地址作为ESN
     *
     * @return
     */
    private String getEsn()
    {        
        // Joins the MAC addresses with ';' in array order, e.g. {"A","B","C"} gives "A;B;C"; a
        // null or empty array gives "".
        String[] strArr = EsnReader.getMacAddress();
        if (null == strArr || strArr.length == 0)
        {
            return "";
        }
        StringBuffer strRet = new StringBuffer(strArr[0]);
        for (int i = 1; i < strArr.length; i++)
        {
            strRet.append(';').append(strArr[i]);
        }
        return strRet.toString();
    }

    
    /**
     * Returns LIC_OK when every feature verifies and every item 9 value is numeric. It returns
     * 152043524 if the file is missing or unreadable and 152043525 if library initialisation
     * fails. It returns 152043522 if a feature fails verification or rePutMap rejects the data.
     * After initialisation, AdaptiveLMCleanup is called before every return.
     */
    public int parse(String strLicName) 
    {
        int iRet = 0;
        byte[] licenseFile = null;
        int fileLen = 0;
        InputStream fileIn = null;
        int code = -1;
        try
        {
            File fTemp = new File(strLicName);
            if (!fTemp.exists()) {
                iRet = 152043524;
                return iRet;
            }
            fileIn = new FileInputStream(fTemp);
            // The buffer is sized from available() and filled by one read. A result of -1 is only
            // logged, and parsing continues with whatever bytes were read.
            fileLen = fileIn.available();
            licenseFile = new byte[fileLen];
            
            code = fileIn.read(licenseFile);
            if (code == -1)
            {
                AppLogger.debug("License file is empty.");
            }                   
        }
        catch (Exception e)
        {
            AppLogger.fatal("Read License file failed.");
            ResourceUtil.printStack(e);
            iRet = 152043524;
            return iRet;
        }
        finally
        {
            if (null != fileIn)
            {
                try
                {
                    fileIn.close();
                }
                catch (IOException ex)
                {
                    ResourceUtil.printStack(ex);                 
                }
            }
        }
        
        LicManager64 app = new LicManager64();
        //set the print control level
        int LM_MIN_LOG = getPrintLevel();
        // The library's logging level follows AppLogger's level as mapped by getPrintLevel.
        app.AdaptiveLMPrintControl(LM_MIN_LOG);

        int ret = -1;
        // Binds the license to this product name, series and host ESN; a non-zero result stops
        // parsing with 152043525.
        ret = app.AdaptiveLMStandAloneInit(licenseFile, PRODUCT_NAME, PRODUCT_VERSION,
                getEsn(), handleOfWorkSpace, nativeBufferAddr);
        // The handle is read only after init has run, since it comes from the holder passed into
        // that call.
        long handle = handleOfWorkSpace.longValue();

        if (ret != 0)
        {
            LicErrorRecord errorRecord = new LicErrorRecord(); 
            // Error details from the library are logged only at debug level; the caller sees only
            // 152043525.
            app.AdaptiveLMGetError(handle, errorRecord);
            String errorInfo = app.AdaptiveLMErrorString(errorRecord.errorNo);
            AppLogger.error("License initialized failed. ret = " + ret);
            if (AppLogger.isDebug())
            {
                AppLogger.debug("License initialized failed. and Adaptive retCode is:" + errorRecord.errorNo
                    + ", message is " + errorInfo);           
            }
            app.AdaptiveLMCleanup(nativeBufferAddr.longValue()); 
            return 152043525;
        }

        //遍历特性每一项特性，验证和获取获取对应的值
        String currentFeature=new String(new char[1],0,0);
        ret = app.AdaptiveLMGetFirstFeature(handle, currentFeature);
        int verifyResult = 0;
        
        //存放读取获得的值
        LicRetObj retObj = new LicRetObj();
        // The loop ends when GetNextFeature returns non-zero. One LicRetObj is reused for every
        // query, each call refilling retObj.data before it is converted.
        while (ret == 0)
        {       
            AppLogger.debug("currentFeature is "+currentFeature);
            //验证真实性
            verifyResult = app.AdaptiveLMVerify(handle, currentFeature);
            // A single failing feature rejects the whole file; values already put into resultMap
            // stay there.
            if (verifyResult != 0)
            {
                /*
                 * 若真实性验证不通过,该License文件不合法,直接返回
                 */
                app.AdaptiveLMCleanup(nativeBufferAddr.longValue());               
                return 152043522;
            }            
            
            /*
             * 根据不同特性和Item Code查询不同的值
             */
            if(currentFeature.equals(FEATURE_AD))
            {       
                // The AD feature reads only item 9, into key "AD"; other features read items 0 to
                // 18. Items are keyed by number only, so a later feature's item overwrites the
                // same key from an earlier one.
                parseIfOne(app, handle, retObj);
            }
            else
            {
                parseIfTwo(app, handle, retObj);
            }
           
            // 读取下一个特性
            ret = app.AdaptiveLMGetNextFeature(handle, currentFeature);
        }
       
        //查询结束后，需要调用AdaptiveLMCleanup来释放相应的资源 
        app.AdaptiveLMCleanup(nativeBufferAddr.longValue());      
        //将读取的数据重新放入指定的Map中
        return rePutMap();
    }



    /**
     * Sets supportAdv first and clears it when item 9 cannot be read, so the flag reflects the
     * last AD query. The UnsupportedEncodingException branch repeats the query and decodes with
     * the platform default charset.
     */
    private void parseIfOne(LicManager64 app, long handle, LicRetObj retObj)
    {
        supportAdv = true;
        try
        {
            int getLciInfo = app.AdaptiveLMGetLicenseInfo(handle,
                    9,
                    "", retObj);
            if (getLciInfo == 0)
            {
                resultMap.put(FEATURE_AD, new String(retObj.data, "UTF-8"));
            }
            else
            {
                supportAdv = false;
            }
        }
        catch (UnsupportedEncodingException e)
        {
            int getLciInfo = app.AdaptiveLMGetLicenseInfo(handle,
                    9,
                    "", retObj);
            if (getLciInfo == 0)
            {
                resultMap.put(FEATURE_AD, new String(retObj.data));
            }
            else
            {
                supportAdv = false;
            }
        }

    }



    /**
     * Queries items 0 through 18 inclusive, 19 calls, storing each found item under its number as
     * a string, e.g. item 17 under "17". Missing items are logged at debug and leave any earlier
     * value in place. On UnsupportedEncodingException the whole range is queried again with the
     * platform default charset.
     */
    private void parseIfTwo(LicManager64 app, long handle, LicRetObj retObj)
    {
        try
        {
            for (int i = 0; i <= 18; i++)
            {
                int getLciInfo = app.AdaptiveLMGetLicenseInfo(handle, i, "", retObj);
                if (getLciInfo == 0)
                {
                    resultMap.put(String.valueOf(i), new String(retObj.data, "UTF-8"));
                }
                else
                {
                    AppLogger.debug("No item data of " + i);
                }
            }
        }
        catch (UnsupportedEncodingException e)
        {
            AppLogger.error("WARNING: UTF-8 not supported, using default charset instead.");
            for (int i = 0; i <= 18; i++)
            {
                int getLciInfo = app.AdaptiveLMGetLicenseInfo(handle, i, "", retObj);
                if (getLciInfo == 0)
                {
                    resultMap.put(String.valueOf(i), new String(retObj.data));
                }
                else
                {
                    AppLogger.debug("No item data of " + i);
                }
            }
        }
    }

    /**
     * Tokenises item 9, with the AD text appended when supportAdv is set, on spaces, commas and
     * double quotes, then splits each token at '='. For "LII5MXUSR01=20,LII5MXCUSR01=5" it stores
     * "20" and "5" under those keys, which getRegUsers and getPlayUsers turn into 2000 and 500.
     * Tokens without a value after '=' are skipped, and only the text between the first and second
     * '=' is kept.
     */
    private int rePutMap()
    {
        int iRet = LIC_OK;
        String resDescription = (String) resultMap.get(String.valueOf(9));
        //如果支持广告的话，需要进一步读取广告信息。
        if (supportAdv)
        {
            resDescription += (String)resultMap.get(FEATURE_AD);
        }

        //以半角空格、半角逗号、半角双引号分隔
        try
        {
            StringTokenizer st = new StringTokenizer(resDescription," ,\"");
            String[] res=null;
            String strKey = null;
            String strValue = null;
            String strTemp = null;
            while(st.hasMoreTokens())
            {
                strTemp = st.nextToken();
                res = strTemp.split("=");
                if (res.length < 2)
                {
                    continue;
                }
                strKey = res[0].trim();
                strValue = res[1].trim();
                // One non-numeric value stops parsing with 152043522; pairs stored before it stay
                // in the map.
                if( ! StringUtil.isNumber(strValue))
                {
                    iRet = 152043522;
                    return iRet;
                }       
                resultMap.put(strKey, strValue);
            }            
        }
        catch(Exception ex)
        {
            // A missing item 9 with no AD text reaches StringTokenizer as null and ends here with
            // 152043522.
            return 152043522;
        }
        
        return iRet;             
    }

    /**
     * Clears and drops the map. The getters and the parsing steps dereference resultMap, so none
     * of them may be called on this instance afterwards.
     */
    public void destroy()
    {
        if (null != resultMap)
        {
            resultMap.clear();
            resultMap = null;
        }
    }
    
    /**
     *获得Customer Name
     *
     * @return
     */
    public String getCustomerInfo()
    {
        // Item 17 as stored by parseIfTwo, or null if that item was not found.
        return (String)resultMap.get(String.valueOf(17));
    }

    /**
     * 获得Site Name
     *
     * @return
     */
    public String getSiteInfo()
    {
        return (String)resultMap.get(String.valueOf(18));
    }

    /**
     * 获得授权负载的最大用户数,
     *
     * @return
     */
    public int getPlayUsers()
    {
        // Returns -1 when the key is absent, else the value times USERS_PER_RESOURCE, e.g. "3"
        // gives 300. The other user getters follow the same pattern.
        int iTemp = -1;
        String strTemp = (String)resultMap.get(MAX_PLAY_USERS);
        if (null != strTemp)
        {
            iTemp = Integer.parseInt(strTemp);
            
            //一次性申请发放的资源有多少(即一个license文件中每一个item有多少个)
            iTemp = iTemp * USERS_PER_RESOURCE;
        }
       return iTemp;
    }
    
    /**
     * 获得最大注册用户数,
     *
     * @return
     */
    public int getRegUsers()
    {
        int iTemp = -1;
        String strTemp = (String)resultMap.get(MAX_REG_USERS);
        if (null != strTemp)
        {
            iTemp = Integer.parseInt(strTemp);
            
            //一次性申请发放的资源有多少(即一个license文件中每一个item有多少个)
            iTemp = iTemp * USERS_PER_RESOURCE;
        }
       return iTemp;
    }
    
    /**
     * 获得最大时移用户数,
     *
     * @return
     */
    public int getTSTVUsers()
    {
        int iTemp = -1;
        String strTemp = (String)resultMap.get(MAX_TSTV_USERS);
        if (null != strTemp)
        {
            iTemp = Integer.parseInt(strTemp);
            
            //一次性申请发放的资源有多少(即一个license文件中每一个item有多少个)
            iTemp = iTemp * USERS_PER_RESOURCE;                
        }
       return iTemp;
    }

    /**
     * 获得最大VOD用户数,
     *
     * @return
     */
    public int getTVODUsers()
    {
        int iTemp = -1;
        String strTemp = (String)resultMap.get(MAX_TVOD_USERS);
        if (null != strTemp)
        {
            iTemp = Integer.parseInt(strTemp);
            
            //一次性申请发放的资源有多少(即一个license文件中每一个item有多少个)
            iTemp = iTemp * USERS_PER_RESOURCE;             
        }
       return iTemp;
    }
    
    /**
     * 获得最大NPVR用户数,
     *
     * @return
     */
    public int getNPVRUsers()
    {
        int iTemp = -1;
        String strTemp = (String)resultMap.get(MAX_NPVR_USERS);
        if (null != strTemp)
        {
            iTemp = Integer.parseInt(strTemp);
            
            //一次性申请发放的资源有多少(即一个license文件中每一个item有多少个)
            iTemp = iTemp * USERS_PER_RESOURCE;            
        }
       return iTemp;
    }
    
    /**
     * 获得最大短信用户数,
     *
     * @return
     */
    public int getSMSGUsers()
    {
        int iTemp = -1;
        String strTemp = (String)resultMap.get(MAX_SMSG_USERS);
        if (null != strTemp)
        {
            iTemp = Integer.parseInt(strTemp);
            
            //一次性申请发放的资源有多少(即一个license文件中每一个item有多少个)
            iTemp = iTemp * USERS_PER_RESOURCE;            
        }
       return iTemp;
    }
    
    /**
     * 获得最大时移频道数,
     *
     * @return
     */
    public int getTSTVChannels()
    {
        int iTemp = -1;
        String strTemp = (String)resultMap.get(MAX_TSTV_CHANNELS);
        if (null != strTemp)
        {
            // Channel counts are returned unscaled, and -1 means the key is absent.
            iTemp = Integer.parseInt(strTemp);
        }
       return iTemp;       
    }
    
    /**
     * 获得最大VOD频道数,
     *
     * @return
     */
    public int getTVODChannels()
    {
        int iTemp = -1;
        String strTemp = (String)resultMap.get(MAX_TVOD_CHANNELS);
        if (null != strTemp)
        {
            iTemp = Integer.parseInt(strTemp);
        }
       return iTemp;       
    }
    
    /**
     * 获得最大NPVR频道数,
     *
     * @return
     */
    public int getNPVRChannels()
    {
        int iTemp = -1;
        String strTemp = (String)resultMap.get(MAX_NPVR_CHANNELS);
        if (null != strTemp)
        {
            iTemp = Integer.parseInt(strTemp);
        }
       return iTemp;         
    }
    
    /** 
     * 是否支持CA
     * 0: 不支持;1: 支持
     *
     * @return
     */
    public int getSupportCA()
    {
        //默认不授权
        int iTemp = 0;
        String strTemp = (String)resultMap.get(SUPPORT_CA);
        if (null != strTemp)
        {
            iTemp = Integer.parseInt(strTemp);
        }
        return iTemp;       
    }

    public String getSerialNumber()
    {
        // Items 13, 15 and 7 come straight from parseIfTwo's numeric keys as raw strings, and are
        // null when the item was not found.
        return (String) resultMap.get(String.valueOf(13));
    }

    public String getCreateTime()
    {
        return (String) resultMap.get(String.valueOf(15));
    }

    public String getExpireTime()
    {
        return (String) resultMap.get(String.valueOf(7));
    }

    /**
    * 根据Log4j的Level设置print Control 日志级别（含弱化处理）。
    * 
    */
    private int getPrintLevel()
    {
        // Conditions are checked in the order warn, info, debug, and the first true one decides:
        // 3, 1 or 2, else 0. The initial 2 is always overwritten.
        int iLevel = 2;
        
        if(AppLogger.isWarn())
        {
            iLevel = 3;
        }
        else if (AppLogger.isInfo()) 
        {
            iLevel = 1;
        }
        else if (AppLogger.isDebug())
        {
            iLevel = 2;
        }
        else
        {
            iLevel = 0;
        }
        
        return iLevel;
    }
    
    /**
     * 获得最大NVOD频道数,
     *
     * @return
     */
    public int getNVODChannels()
    {
        int iTemp = -1;
        String strTemp = (String)resultMap.get(MAX_NVOD_CHANNELS);
        if (null != strTemp)
        {
            iTemp = Integer.parseInt(strTemp);
        }
       return iTemp;           
    }
    
    /**
     * 是否支持AD
     *
     * @return
     */
    public boolean getSupportADV()
    {
       // True only if the last AD item query succeeded; it stays false when the license has no AD
       // feature.
       return supportAdv;           
    }
    
    /**
     * 获得最大广告数,
     *
     * @return
     */
    public int getMaxAdvNum()
    {
        int iTemp = -1;
        String strTemp = (String)resultMap.get(MAX_ADV_NUMBERS);
        if (null != strTemp)
        {
            // Returned unscaled, and -1 when the key is absent.
            iTemp = Integer.parseInt(strTemp);
        }
       return iTemp;           
    }
    
    /*
     *获取整个map表
     */
    public Map getMap()
    {
        // Returns the live synchronized map itself, so callers share it with this parser and see
        // later changes.
        return resultMap;
    }
    
    //测试入口函数
    public static void main(String[] args)
    {

        // Stand-alone test that overrides the library home set by the static block with a fixed
        // path, then parses a fixed file and prints the map.
        try
        {
            System.setProperty("com.huawei.license.adaptivelm.home", "f:\\");
        }
        catch (UnsatisfiedLinkError ule)
        {
            ResourceUtil.printStack(ule);
            ResourceUtil.sysExit(ILLEGAL_VALUE);
        }

        LicenseParser lp = new LicenseParser();
        lp.parse("f:\\license.dat");

        ResourceUtil.sysPrint(lp.resultMap);
    }

    /**
     * Static, so the saved value is shared by all instances; this class only stores and returns
     * it.
     */
    public static int getMaxPlayUsersSave()
    {
        return maxPlayUsersSave;
    }


    public static void setMaxPlayUsersSave(int maxPlayUsersSave)
    {
        LicenseParser.maxPlayUsersSave = maxPlayUsersSave;
    }
    
}
