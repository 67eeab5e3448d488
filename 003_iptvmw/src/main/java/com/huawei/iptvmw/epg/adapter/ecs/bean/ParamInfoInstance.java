/*
 * Plain JavaBean with one getter/setter pair per field and a no-argument constructor, the shape
 * the Axis bean serializer needs to fill it from the ECS request. No field is checked or defaulted
 * beyond Java's own zero and null.
 */
package com.huawei.iptvmw.epg.adapter.ecs.bean;

/**
 * The template and the FTP/SFTP server it is fetched from, in an OperatingTemplateRequest of the ECS. (Axis 1.4 bean)
 */
public class ParamInfoInstance implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String ftpIP;

    /**
     * Stored and returned as given, with no masking or encoding.
     */
    private String ftpPassword;

    private String ftpPath;

    /**
     * Reads 0 when the request leaves it unset; no port is substituted in this class.
     */
    private int ftpPort;

    private String ftpUser;

    private String templateName;

    /**
     * Kept as a raw integer; its codes are not interpreted here.
     */
    private int templateType;

    /**
     * Template version as free text, passed through unchanged.
     */
    private String version;

    public ParamInfoInstance()
    {
    }

    public String getFtpIP()
    {
        return ftpIP;
    }

    public void setFtpIP(String ftpIP)
    {
        this.ftpIP = ftpIP;
    }

    public String getFtpPassword()
    {
        return ftpPassword;
    }

    public void setFtpPassword(String ftpPassword)
    {
        this.ftpPassword = ftpPassword;
    }

    public String getFtpPath()
    {
        return ftpPath;
    }

    public void setFtpPath(String ftpPath)
    {
        this.ftpPath = ftpPath;
    }

    public int getFtpPort()
    {
        return ftpPort;
    }

    public void setFtpPort(int ftpPort)
    {
        this.ftpPort = ftpPort;
    }

    public String getFtpUser()
    {
        return ftpUser;
    }

    public void setFtpUser(String ftpUser)
    {
        this.ftpUser = ftpUser;
    }

    public String getTemplateName()
    {
        return templateName;
    }

    public void setTemplateName(String templateName)
    {
        this.templateName = templateName;
    }

    public int getTemplateType()
    {
        return templateType;
    }

    public void setTemplateType(int templateType)
    {
        this.templateType = templateType;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
