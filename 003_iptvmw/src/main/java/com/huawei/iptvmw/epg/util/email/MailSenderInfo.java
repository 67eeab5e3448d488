/*
 * Mutable holder for one plain-text mail, filled through setters and read by
 * SimpleMailSender.sendTextMail. Every value is a string, and nothing is checked here. The sender
 * refuses a null server address or null recipient.
 */
package com.huawei.iptvmw.epg.util.email;

/**
 * 一封邮件的发送信息：SMTP 服务器、认证用户、收发地址、主题与正文。
 */
public class MailSenderInfo
{
    private String mailServerAddress;

    /**
     * Kept as text. The sender trims it and parses it as an int, using port 25 when it is null or
     * blank. A non-numeric value throws NumberFormatException out of sendTextMail.
     */
    private String mailServerPort;

    /**
     * AUTH LOGIN happens only when this is non-null and non-empty, and passWord is read only in
     * that case.
     */
    private String userName;

    private String passWord;

    private String fromAddress;

    /**
     * A single recipient, passed as is to one RCPT command.
     */
    private String toAddress;

    private String subject;

    /**
     * Written after the generated header; a null value sends an empty body.
     */
    private String content;

    public String getMailServerAddress()
    {
        return mailServerAddress;
    }

    public void setMailServerAddress(String mailServerAddress)
    {
        this.mailServerAddress = mailServerAddress;
    }

    public String getMailServerPort()
    {
        return mailServerPort;
    }

    public void setMailServerPort(String mailServerPort)
    {
        this.mailServerPort = mailServerPort;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getPassWord()
    {
        return passWord;
    }

    public void setPassWord(String passWord)
    {
        this.passWord = passWord;
    }

    public String getFromAddress()
    {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress)
    {
        this.fromAddress = fromAddress;
    }

    public String getToAddress()
    {
        return toAddress;
    }

    public void setToAddress(String toAddress)
    {
        this.toAddress = toAddress;
    }

    public String getSubject()
    {
        return subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }


}
