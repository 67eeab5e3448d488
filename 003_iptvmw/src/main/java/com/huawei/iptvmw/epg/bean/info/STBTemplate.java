/*
 * Keeps one template file's bytes, name and version in memory, and records the last loaded file in
 * a properties file in the template folder. The single instance is built during class
 * initialization; its constructor reads that properties file and, when both keys are present,
 * reloads the named file through loadFile. A successful loadFile swaps in the new bytes, name and
 * version and rewrites the properties file under the lock the getters share, so the next start
 * restores the same template. Failures are logged and leave the earlier state in place.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
    @Description: STB Client模板信息类
 **/
public final class STBTemplate
{
    /**
        唯一实例
     **/
    private static STBTemplate instance = new STBTemplate();
    
    /**
        模板版本信息属性文件中记录模板文件信息的key
     **/
    private static final String TEMPLATE_FILE_KEY = "TemplateFile";
    
    /**
        模板版本信息属性文件中记录模板版本信息的key
     **/
    private static final String VERSION_KEY = "Version";
    
    /**
     * data, name and version are null until a load succeeds, and loadFile only ever replaces them
     * together.
     */
    private byte[] data;
    private String name;
    private String version;
    /**
     * Lock for the three fields; loadFile holds it across the read and the version-file write, and
     * each getter takes it to read one field.
     */
    private Object obj = new Object();
    
    /**
     * Instance field initializers run before the constructor body, so both paths are set by the
     * time init uses them.
     */
    private final String templateFolder = EPGConstants.SYSROOTPATH + EPGConstants.FILE_SEPARATOR + "epg_template_ftp";
    
    /**
        模板版本信息文件路径名
     **/
    private final String versionFile = templateFolder + EPGConstants.FILE_SEPARATOR + "STBTemplateVersion.dat";
    
    /**
     * The property keys are compile-time constants, so init can read them even though instance is
     * created before they are declared.
     */
    private STBTemplate()
    {
        init();
    }
    
    private void init()
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [init]");
        }
        // Without a version file there is nothing to restore and the fields stay null.
        File file = new File(versionFile);
        if(!file.exists())
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [init]");
            }
            return;
        }
        Properties pro = new Properties();
        FileInputStream input = null;
        try{
            input = new FileInputStream(versionFile);
            pro.load(input);
            String templateName = pro.getProperty(TEMPLATE_FILE_KEY);
            String stbVersion = pro.getProperty(VERSION_KEY);
            // Both keys must be present, or nothing is loaded; loadFile then rewrites this same
            // file with the values just read.
            if((null != templateName) && (null != stbVersion))
            {
                loadFile(templateName,stbVersion);
            }
        }catch(FileNotFoundException e){
            EPGSysLogger.error("Can not find STB Template Version File. ");
            EPGSysLogger.error(e.toString());
        }catch(IOException e){
            EPGSysLogger.error("Can not load Template Version File. ");
            EPGSysLogger.error(e.toString());
        }finally{
            try{
                if(null != input)
                {
                    input.close();
                }
            }catch(IOException e){
                EPGSysLogger.error(e.toString());
            }
        }
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [init]");
        }
    }
    
    /**
        取得本类的唯一实例
        
        @return STBTemplate，模板信息对象
     **/
    public static STBTemplate getInstance()
    {
        return instance;
    }
    
    /**
        加载模板文件
        
        @param fileName，模板文件名
        @param stbVersion，版本信息
     **/
    public void loadFile(String fileName, String stbVersion)
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [loadFile]");
        }
        // A null or blank name or version is refused before any file access, so the current
        // template and version file stay as they were; "  " trims to "" and is refused.
        if((fileName == null) || (fileName.trim().equals("")))
        {
            EPGSysLogger.error("The template file name is null.");
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [loadFile]");
            }
            return;
        }
        if((stbVersion == null) || (stbVersion.trim().equals("")))
        {
            EPGSysLogger.error("The template file version is null.");
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [loadFile]");
            }
            return;
        }
        
        String filePath = templateFolder + EPGConstants.FILE_SEPARATOR + fileName;
        BufferedInputStream input = null;
        // Each getter takes the lock on its own, so reading data and then version in two calls can
        // straddle a reload.
        synchronized(obj)
        {
            int totalBytes = 0;
            int readlen = 0;
            try{
                input = new BufferedInputStream(new FileInputStream(filePath));
                // The array length comes from available() on the newly opened stream, and a single
                // read call fills it. A short read leaves the earlier template in place.
                totalBytes = input.available( );
                byte[] buffer = new byte[totalBytes];
                readlen = input.read(buffer);
                if(readlen != totalBytes)
                {
                    throw new IOException("Template file read incomplete.");
                }
                // Fields change only after a full read, and the version file is written after
                // them; a failed write is logged there and the new template stays in memory.
                data = buffer;
                name = fileName;
                version = stbVersion;
                storeVersionInfo(fileName,stbVersion);
            }catch(IOException e){
                // readlen is still 0 here if opening the file or available() failed, since both
                // come before the read.
                EPGSysLogger.error("Fail to read template file.read number of bytes:" + readlen);
                EPGSysLogger.error(e.toString());
            }finally{
                try{
                    if(null != input)
                    {
                        input.close();                        
                    }
                }catch(IOException e){
                    EPGSysLogger.error(e.toString());
                }
            }
        }
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [loadFile]");
        }
    }
    
    /**
        记录模板版本信息
        
        @param templateName，模板文件名
        @param stbVersion，版本信息
     **/
    private void storeVersionInfo(String templateName, String stbVersion)
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [storeVersionInfo]");
        }
        FileOutputStream outputStream = null;
        try{
            File file = new File(versionFile);
            // If creation reports false the method returns without writing, so the template stays
            // loaded but is not recorded.
            if(!file.exists())
            {
                boolean flag = file.createNewFile();
                if(!flag)
                {
                    return;
                }
            }
            // Opening the stream truncates old content, so afterwards the file holds this one pair
            // plus the comment and timestamp lines that Properties.store adds.
            outputStream = new FileOutputStream(file);
            Properties pro = new Properties();
            pro.setProperty(TEMPLATE_FILE_KEY,templateName);
            pro.setProperty(VERSION_KEY,stbVersion);
            pro.store(outputStream,"This is the STB Template Version File.");
        }catch(FileNotFoundException e){
            EPGSysLogger.error("Can not find STB Template Version File. ");
            EPGSysLogger.error(e.toString());
        }catch(IOException e){
            EPGSysLogger.error("IOException occured when writing to Template Version File. ");
            EPGSysLogger.error(e.toString());
        }finally{
            try{
                if(null != outputStream)
                {
                    outputStream.close();
                }
            }catch(IOException e){
                EPGSysLogger.error(e.toString());
            }
        }
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [storeVersionInfo]");
        }
    }
    
    /**
        取得模板文件数据
        
        @return byte[]，模板文件数据
     **/
    public byte[] getData()
    {
        // Returns the cached array itself, not a copy, so a caller that writes into it changes the
        // template every caller sees.
        synchronized (obj)
        {
            return data;
        }
        
    }
    
    /**
        取得模板名
        
        @return String，模板名
     **/
    public String getName()
    {
        synchronized (obj)
        {
            return name;
        }
    }
    
    /**
        取得版本信息
        
        @return String，版本信息
     **/
    public String getVersion()
    {
        synchronized (obj)
        {
            return version;
        }
    }
}
