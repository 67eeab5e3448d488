/*
 * Loads license limits from a local license.dat file into static fields that the rest of the
 * program reads through the getters. Loading either parses an existing file under a caller-chosen
 * subdirectory, or first backs up the current "sms" license into "sms/bak", fetches a new file
 * through LicFtp and then parses it. resumeLicense copies that backup back over the working file.
 * Every operation reports an int code, where 0 means success, and getMessage turns a code into
 * text. The init overloads and resumeLicense are synchronized on the class, but the getters read
 * the fields without locking.
 */
package com.huawei.iptvmw.license;

import com.huawei.iptvmw.license.util.LicFtp;
import com.huawei.iptvmw.license.util.LicenseParser;
import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.uoa.bean.APPBASEUOAProxy;
import com.huawei.iptvmw.util.IPTVConstants;
import com.huawei.iptvmw.util.ProfileUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.io.File;
import java.util.Hashtable;

public final class LicenseMgr
{
    public final static String CUR_PLAY_USERS    = "CUR_PLAY_USERS";
    public final static String CUR_LICENSE_SN    = "CUR_LICENSE_SN";
    public final static String CUR_REG_USERS     = "CUR_REG_USERS";
    public final static String CUR_TSTV_USERS    = "CUR_TSTV_USERS";
    public final static String CUR_NPVR_USERS    = "CUR_NPVR_USERS";
    public final static String CUR_TVOD_USERS    = "CUR_TVOD_USERS";
    public final static String CUR_SMSG_USERS    = "CUR_SMSG_USERS";
    public final static String CUR_TSTV_CHANNELS = "CUR_TSTV_CHANNELS";
    public final static String CUR_NPVR_CHANNELS = "CUR_NPVR_CHANNELS";
    public final static String CUR_TVOD_CHANNELS = "CUR_TVOD_CHANNELS";
    public final static String CUR_NVOD_CHANNELS = "CUR_NVOD_CHANNELS";
    public final static String CUR_ADV_NUMS      = "CUR_ADV_NUMS";
    public final static String CUR_REG_USERS_ACS = "CUR_REG_USERS_ACS";
    public final static String CUR_SUPPORT_CA    = "CUR_SUPPORT_CA";
    public final static String CUR_SUPPORT_ADV   = "CUR_SUPPORT_ADV";

    private final static String LOCAL_PATH = "sms";

    /**
     * Base license directory built from the appserver.home system property, evaluated once at
     * class load. It already ends with a separator, so the paths built from it append a
     * subdirectory name or a file name.
     */
    private final static String LOCAL_LICENSE = System.getProperty("appserver.home")
            + IPTVConstants.fileSeparator + "license"
            + IPTVConstants.fileSeparator;

    /**
     * Maps each result code, stored as its decimal string, to a message for getMessage. Lookups
     * must therefore convert the int with String.valueOf to match the keys.
     */
    private final static Hashtable<String, String> INFOMAP = new Hashtable<String, String>();

    /**
     * Each max* field stays at -1 until a parse succeeds. On success analyLicense overwrites all
     * of them together, and a failed parse leaves the earlier values in place.
     */
    private static int maxRegUsers = -1;

    private static int maxPlayUsers = -1;

    private static int maxTSTVUsers = -1;

    private static int maxTVODUsers = -1;

    private static int maxNPVRUsers = -1;

    private static int maxSMSGUsers = -1;

    private static int maxTSTVChannels = -1;

    private static int maxTVODChannels = -1;

    private static int maxNPVRChannels = -1;

    private static int maxNVODChannels = -1;

    private static boolean supportAdv = false;

    private static int maxAdvNumbers = -1;

    /**
     * Stays 0 until a license is loaded, then holds whatever int the parser reports.
     */
    private static int supportCA = 0;

    /**
     * Placeholder serial returned by getLicSn until analyLicense copies the parsed serial number.
     */
    private static String licSn = "No License";

    private static final String DEFAULT_LICENSE_NAME = "license.dat";

    /**
     * Registers the text for each code the shown methods can return. Codes returned by LicFtp or
     * LicenseParser that are not listed here give null from getMessage.
     */
    static
    {
        INFOMAP.put(String.valueOf(0),
                "OK");
        INFOMAP.put(String.valueOf(152043522), "License file format illeagal.");
        INFOMAP.put(String.valueOf(152043524), "No License.");
        INFOMAP.put(String.valueOf(152043523), "FTP Server illegal.");
        INFOMAP.put(String.valueOf(152043525), "License Lib failed.");
        INFOMAP.put(String.valueOf(152043521), "No License in ftp path.");
        INFOMAP.put(String.valueOf(152043526),
                "Write local license file failed, it may be readonly.");
    }

    /**
     * Returns the registered-user limit from the last successful parse, or -1 if no license has
     * been loaded yet.
     */
    public static int getMaxUsers()
    {
        return maxRegUsers;
    }

    public static int getPlayUsers()
    {
        return maxPlayUsers;
    }

    public static int getTSTVUsers()
    {
        return maxTSTVUsers;
    }

    public static int getTVODUsers()
    {
        return maxTVODUsers;
    }

    public static int getNPVRUsers()
    {
        return maxNPVRUsers;
    }

    public static int getSMSGUsers()
    {
        return maxSMSGUsers;
    }

    public static int getTSTVChannels()
    {
        return maxTSTVChannels;
    }

    public static int getTVODChannels()
    {
        return maxTVODChannels;
    }

    public static int getNPVRChannels()
    {
        return maxNPVRChannels;
    }

    public static int getSupportCA()
    {
        return supportCA;
    }

    public static String getLicSn()
    {
        return licSn;
    }

    public static int getNVODChannels()
    {
        return maxNVODChannels;
    }

    public static boolean getSupportADV()
    {
        return supportAdv;
    }

    public static int getMaxAdvNum()
    {
        return maxAdvNumbers;
    }

    /**
     * 初始化License,只初始化本地license
     * 
     * @param localPath
     *            本地路径
     * @return 错误码
     */
    public synchronized static int init(String localPath)
    {
        // 解析本地
        int iRet = LicenseMgr.analyLicense(localPath);
        // Returns analyLicense's code unchanged. A null or empty path means the parser reads
        // license.dat directly under the base license directory.
        return iRet;
    }

    /**
     * Runs three steps in order and stops at the first nonzero code: back up any existing
     * sms/license.dat into sms/bak, fetch the file named by the FTP arguments into the "sms"
     * directory, and parse sms/license.dat. If any step fails, the in-memory limits from the
     * previous load stay active.
     */
    public synchronized static int init(String ftpAddr, int ftpPort,
            String ftpPath, String ftpName, String ftpPassword,
            String licenseFileName)
    {
        if (AppLogger.isDebug())
        {
            AppLogger.debug(-1, "Enter func [LicenseMgr.init()]. "
                    + "Begin init LicenseFile...");
        }

        // Path of the license currently in use, for example
        // <appserver.home>/license/sms/license.dat. The backup step copies from here.
        String localFilePath = LicenseMgr.LOCAL_LICENSE + LicenseMgr.LOCAL_PATH
                + IPTVConstants.fileSeparator
                + LicenseMgr.DEFAULT_LICENSE_NAME;

        int iRet = 0;

        File localFile = new File(localFilePath);

        // On a first install no working file exists yet, so the backup is skipped and the code
        // goes straight to the FTP fetch.
        if (localFile.exists() && localFile.isFile())
        {
            if (AppLogger.isDebug())
            {
                AppLogger.debug(-1, "localFile:" + localFilePath
                        + " exist and begin backup it.");
            }

            // The backup must finish before the transfer starts, so that resumeLicense can later
            // restore the file that was in use before this call.
            iRet = LicenseMgr.beforeLoadLicnse(localFilePath);

            if (0 != iRet)
            {
                return iRet;
            }
        }

        if (AppLogger.isDebug())
        {
            AppLogger.debug(-1,
                    "Begin init FTP Server parameter to login and get licenseFile.");
        }

        // The local target is the relative name "sms", the same subdirectory that analyLicense is
        // told to read below.
        LicFtp ftp = new LicFtp(ftpAddr, ftpPort, ftpPath,
                LicenseMgr.LOCAL_PATH, ftpName, ftpPassword, licenseFileName);

        iRet = ftp.transfer();

        // A transfer failure returns the LicFtp code directly. The backup made above stays in
        // sms/bak.
        if (0 != iRet)
        {
            return iRet;
        }

        // Parses <base>/sms/license.dat. On success the static limits are replaced.
        iRet = LicenseMgr.analyLicense(LicenseMgr.LOCAL_PATH);

        if (AppLogger.isDebug())
        {
            AppLogger.debug(-1, "Exit func [LicenseMgr.init()]. "
                    + "End init LicenseFile...");
        }

        return iRet;
    }

    /**
     * Restores sms/bak/license.dat as sms/license.dat. It returns 0 on success, 152043524 ("No
     * License.") when no backup exists, and 152043526 ("Write local license file failed...") when
     * the delete or the copy fails. It does not reparse the file, so the in-memory limits change
     * only on a later init call.
     */
    public synchronized static int resumeLicense()
    {
        if (AppLogger.isDebug())
        {
            AppLogger
                    .debug("Enter func [resumeLicense].Begin to resume LicenseFile.");
        }

        int iRet = 0;

        String srcFile = LicenseMgr.LOCAL_LICENSE + LicenseMgr.LOCAL_PATH
                + IPTVConstants.fileSeparator + "bak"
                + IPTVConstants.fileSeparator
                + LicenseMgr.DEFAULT_LICENSE_NAME;

        File localFile = new File(srcFile);

        if (localFile.exists() && localFile.isFile())
        {
            String destFile = LicenseMgr.LOCAL_LICENSE + LicenseMgr.LOCAL_PATH
                    + IPTVConstants.fileSeparator
                    + LicenseMgr.DEFAULT_LICENSE_NAME;

            File fileInUse = new File(destFile);

            // The working file is deleted before the copy. If the delete fails, the method returns
            // at once and leaves that file untouched.
            if (fileInUse.exists() && fileInUse.isFile())
            {
                if (AppLogger.isDebug())
                {
                    AppLogger.debug("Begin delete the illegal LicenseFile:" + destFile);
                }

                if (!fileInUse.delete())
                {
                    iRet = 152043526;

                    AppLogger.error("Fail to delete failLoadFile:" + destFile);

                    return iRet;
                }
            }

            if (AppLogger.isDebug())
            {
                AppLogger.debug("Delete the illegal LicenseFile:" + destFile
                        + " successfully. " + IPTVConstants.lineSeparator
                        + "Then copy bakLicenseFile:"
                        + IPTVConstants.lineSeparator + srcFile
                        + IPTVConstants.lineSeparator + "to license dir:"
                        + IPTVConstants.lineSeparator + destFile);
            }

            // Any nonzero result from ProfileUtil.fileCopy is turned into the single write-failure
            // code.
            iRet = ProfileUtil.fileCopy(srcFile, destFile);

            if (0 != iRet)
            {
                iRet = 152043526;
                AppLogger.error("Fail to copy destFile:" + destFile);
            }
        }
        else
        {
            // Without a backup there is nothing to restore, so the method reports "No License."
            // and changes no files.
            iRet = 152043524;
            AppLogger
                    .error("Fail to get License bakFile.Cause bakLicenseFile:"
                            + srcFile + " not exist!");
        }

        if (AppLogger.isDebug())
        {
            AppLogger
                    .debug("Exit func [resumeLicense].End resume License file.");
        }

        return iRet;
    }

    /**
     * 功能：只备份license.dat文件
     * 
     * @param localFilePath
     *            当前使用的配置文件路径
     * @return 错误码
     */
    private static int beforeLoadLicnse(String localFilePath)
    {
        if (AppLogger.isDebug())
        {
            AppLogger
                    .debug("Enter func [beforeLoadLicnse]. Begin to backup licenseFile:"
                            + localFilePath);
        }

        // Copies the given file to sms/bak/license.dat and creates the bak directory if needed. It
        // returns 0 or 152043526, and each call replaces the previous backup with the file passed
        // in.
        int iRet = 0;
        String srcFile = localFilePath;
        String destFilePath = LicenseMgr.LOCAL_LICENSE + LicenseMgr.LOCAL_PATH
                + IPTVConstants.fileSeparator + "bak";

        if (AppLogger.isDebug())
        {
            AppLogger.debug("Check bakup directory:" + destFilePath
                    + " exist or not.");
        }

        File localTempFile = new File(destFilePath);

        // mkdir creates only the last path element, and the sms parent exists here because the
        // caller found the working file inside it. A failure to create the directory aborts the
        // backup, so init never starts the FTP fetch.
        if (!localTempFile.isDirectory())
        {
            if (AppLogger.isDebug())
            {
                AppLogger.debug("bakup directory:" + destFilePath
                        + " not exist and create it.");
            }
            if (!localTempFile.mkdir())
            {
                iRet = 152043526;
                AppLogger.error("Fail to create bakup directory:"
                        + localTempFile);
                return iRet;
            }
        }

        String destFile = destFilePath + IPTVConstants.fileSeparator
                + LicenseMgr.DEFAULT_LICENSE_NAME;

        if (AppLogger.isDebug())
        {
            AppLogger.debug("bakup directory:" + destFilePath + " exist. "
                    + IPTVConstants.lineSeparator + "begin create copyFile:"
                    + IPTVConstants.lineSeparator + destFile
                    + IPTVConstants.lineSeparator + " from old licenseFile:"
                    + IPTVConstants.lineSeparator + srcFile);
        }

        iRet = ProfileUtil.fileCopy(srcFile, destFile);

        if (0 != iRet)
        {
            // Any copy failure becomes the write-failure code, and init returns it before
            // contacting the FTP server.
            iRet = 152043526;
            AppLogger.error("Fail to copy destFile:" + destFile
                    + IPTVConstants.lineSeparator
                    + "Exit func [beforeLoadLicnse].");

            return iRet;
        }
        else
        {
            if (AppLogger.isDebug())
            {

                AppLogger
                        .debug("Exit func [beforeLoadLicnse].Backup old licenseFile successfully.");
            }
        }

        return iRet;
    }

    /**
     * 解析License文件
     * 
     * @param localPath
     *            本地license文件所在的路径
     * @return 错误码
     */
    private static int analyLicense(String localPath)
    {

        // Parses license.dat and, only on success, copies every limit from the parser into the
        // static fields. It returns the parser's code, where 0 means the fields now reflect the
        // file.
        if (AppLogger.isDebug())
        {
            AppLogger
                    .debug("Enter func [analyLicense]. Analyse the LicenseFile begin...");
        }

        int iRet = 0;

        LicenseParser parser = new LicenseParser();

        // Chooses the file location: <base>/license.dat for a null or empty path, otherwise
        // <base>/<localPath>/license.dat, for example <base>/sms/license.dat when called from
        // init.
        if (StringUtil.isNullString(localPath))
        {
            iRet = parser.parse(LicenseMgr.LOCAL_LICENSE
                    + IPTVConstants.fileSeparator + DEFAULT_LICENSE_NAME);
        }
        else
        {
            iRet = parser.parse(LicenseMgr.LOCAL_LICENSE
                    + IPTVConstants.fileSeparator + localPath
                    + IPTVConstants.fileSeparator + DEFAULT_LICENSE_NAME);
        }

        // On a parse failure a fault alarm with id 602010304 is raised and the parser's own code
        // is returned. If the alarm cannot be sent, only a warning is logged, so the caller still
        // receives the parse code and not the alarm result.
        if (0 != iRet)
        {
            int faultCode = 0;
            faultCode = APPBASEUOAProxy.faultAlarm(602010304L);
            if (faultCode != 0)
            {
                AppLogger.warn("FaultAlarm sending to UOA failed!!");
            }
            if (AppLogger.isError())
            {
                AppLogger
                        .error("Exit func [analyLicense].parse license failed!");
            }

            return iRet;
        }

        // Passes the play-user limit to LicenseParser's static setter before the fields here are
        // updated.
        LicenseParser.setMaxPlayUsersSave(parser.getPlayUsers());

        // 设置到内存中
        LicenseMgr.maxRegUsers = parser.getRegUsers();
        // All values are read from the same parser instance, so the fields describe one license
        // file.
        LicenseMgr.maxPlayUsers = parser.getPlayUsers();
        LicenseMgr.maxTSTVUsers = parser.getTSTVUsers();
        LicenseMgr.maxTVODUsers = parser.getTVODUsers();
        LicenseMgr.maxNPVRUsers = parser.getNPVRUsers();
        LicenseMgr.maxSMSGUsers = parser.getSMSGUsers();
        LicenseMgr.maxTSTVChannels = parser.getTSTVChannels();
        LicenseMgr.maxTVODChannels = parser.getTVODChannels();
        LicenseMgr.maxNPVRChannels = parser.getNPVRChannels();
        LicenseMgr.maxNVODChannels = parser.getNVODChannels();

        LicenseMgr.licSn = parser.getSerialNumber();
        LicenseMgr.supportCA = parser.getSupportCA();

        LicenseMgr.supportAdv = parser.getSupportADV();
        LicenseMgr.maxAdvNumbers = parser.getMaxAdvNum();

        // Called only after every getter has been read, since the fields above are filled from
        // this parser.
        parser.destroy();

        // Summary of registered users, play users and serial for the debug log. It is built even
        // when debug logging is off.
        StringBuffer sb = new StringBuffer();
        sb.append("[maxRegUsers: ").append(LicenseMgr.maxRegUsers)
                .append(",maxPlayUsers: ").append(LicenseMgr.maxPlayUsers)
                .append(",licSn: ").append(LicenseMgr.licSn).append("].");

        String licInfo = sb.toString();

        if (AppLogger.isDebug())
        {
            AppLogger
                    .debug("Exit func [analyLicense].Analyse the LicenseFile end..."
                            + "The licenseInfo is " + IPTVConstants.lineSeparator + licInfo);
        }
        return iRet;
    }

    /**
     * 提供错误信息
     * 
     * @param retCode
     *            错误码
     * @return 错误信息
     */
    public static String getMessage(int retCode)
    {
        // Unknown codes give null, because Hashtable.get returns null for a missing key.
        return (String) LicenseMgr.INFOMAP.get(String.valueOf(retCode));

    }
}
