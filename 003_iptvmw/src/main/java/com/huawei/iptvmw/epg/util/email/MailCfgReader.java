/*
 * Finds mail.cfg, parses it into one MailCfgInfo per bracketed section, and expands a chosen
 * section into MailSenderInfo objects, one per recipient. getMailCfg runs parseFilePath and then
 * createMailCfgInfo. Callers pass a section to getMailInfo, which reads the keys SMTP, sendUser,
 * sendpassword, toUsers and mailsubject from it. Read errors are logged rather than thrown, so a
 * bad file yields fewer sections or none.
 */
package com.huawei.iptvmw.epg.util.email;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MailCfgReader
{   
    private static final String SEPRATOR = System
            .getProperty("file.separator");
    
    private static void closeReader(BufferedReader reader)
    {
        if (null != reader)
        {
            try
            {
                reader.close();
            }
            catch (IOException e)
            {
                EPGSysLogger.error(e.getMessage());
            }
        }
    }
    
    /**
     * The apphome system property takes priority: with apphome=/opt/app the result is
     * /opt/app/config/mail.cfg, whether or not that file exists. Otherwise the class loader's root
     * resource is tried, then a resource next to this class. Null means neither was found.
     */
    private String parseFilePath() throws URISyntaxException
    {
        StringBuffer buffer = new StringBuffer();
        String property = System.getProperty("apphome");
        if (null != property)
        {
            buffer.append(property).append(SEPRATOR).append("config").append(SEPRATOR).append(
                    "mail.cfg");
            return buffer.toString();
        }
        URL url = MailCfgReader.class.getClassLoader()
                .getResource("mail.cfg");
        if(null == url)
        {
            url = MailCfgReader.class.getResource("mail.cfg");
        }
        if (null != url)
        {
            // Going through the URI decodes escapes such as %20 into plain path characters.
            File file = new File(url.toURI());
            return file.getAbsolutePath();
        }
        else
        {
            return null;
        }
    }
    
    private MailCfgInfo[] createMailCfgInfo(String path)
    {
        BufferedReader reader = null;
        List<MailCfgInfo> infoList = new ArrayList<MailCfgInfo>();
        try
        {
            reader = new BufferedReader(new FileReader(new File(path)));
            String line = null;
            MailCfgInfo info = null;
            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                
                // A trimmed line such as "[smtp]" starts a new section named "smtp", and the
                // key=value lines after it go into that section.
                if (line.startsWith("[") && line.endsWith("]"))
                {
                    String segeMent = line.substring(1, line.length() - 1);
                    info = new MailCfgInfo();
                    info.setSegeMent(segeMent);
                    infoList.add(info);
                }
                else if (-1 != line.indexOf("="))
                {
                    
                    // The limit of 2 keeps any later '=' in the value, so "k=a=b" gives key "k"
                    // and value "a=b". Pairs that come before the first header are dropped because
                    // info is still null. Lines with neither brackets nor '=' are ignored.
                    String[] tokens = line.split("=", 2);
                    if (null != info)
                    {
                        info.setValue(tokens[0], tokens[1]);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception ends the parse, but the sections already in infoList are still
            // returned below.
            EPGSysLogger.error(e.getMessage());
        }
        finally
        {
            closeReader(reader);
        }
        return infoList.toArray(new MailCfgInfo[infoList.size()]);
    }
    
    public MailCfgInfo[] getMailCfg() throws URISyntaxException
    {
        String path = parseFilePath();
        
        if (null != path)
        {
            return createMailCfgInfo(path);
        }
        return new MailCfgInfo[0];
    }
    
    public MailSenderInfo[] getMailInfo(MailCfgInfo currentInfo)
    {
        Map<String, String> properties = currentInfo.getProperties();
        List<MailSenderInfo> list = new ArrayList<MailSenderInfo>();
        
        String[] tokens = null;
        String mailServerAddress = properties.get("SMTP");
        String userName = properties.get("sendUser");
        String passWord = properties.get("sendpassword");
        String toAddress = properties.get("toUsers");
        String subject = properties.get("mailsubject");
        String fromAddress = properties
                .get("sendUser");
        // Each comma-separated recipient gets its own MailSenderInfo with the same server,
        // credentials and subject. The subject also serves as the content, and sendUser is both
        // the user name and the sender address. For example, toUsers "a@x,b@y" gives two objects.
        tokens = getAllRemoteAddress(toAddress);
        for (int i = 0; i < tokens.length; i++)
        {
            MailSenderInfo info = new MailSenderInfo();
            info.setMailServerAddress(mailServerAddress);
            info.setToAddress(tokens[i]);
            info.setPassWord(passWord);
            info.setSubject(subject);
            info.setUserName(userName);
            info.setFromAddress(fromAddress);
            info.setContent(subject);
            list.add(info);
        }
        return list.toArray(new MailSenderInfo[list.size()]);
    }
    
    private String[] getAllRemoteAddress(String toAddress)
    {
        String[] tokens = null;
        // A value without a comma becomes a one-element array. Split tokens are not trimmed.
        if (-1 != toAddress.indexOf(","))
        {
            tokens = toAddress.split(",");
        }
        else
        {
            tokens = new String[]{toAddress};
        }
        return tokens;
    }
}
