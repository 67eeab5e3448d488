/*
 * Sends a MailSenderInfo over SMTP with Apache Commons Net. The steps run in order: connect, EHLO,
 * optional AUTH LOGIN, MAIL FROM, RCPT TO, then DATA with a simple header and the body, and
 * finally a check of the server's reply. A refused step returns false, and the finally block
 * disconnects whenever the socket is still connected.
 */
package com.huawei.iptvmw.epg.util.email;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.net.smtp.AuthenticatingSMTPClient;
import org.apache.commons.net.smtp.SMTPReply;
import org.apache.commons.net.smtp.SimpleSMTPHeader;

import com.huawei.iptvmw.logger.EPGSysLogger;

/**
 * 以纯文本方式发送邮件（SMTP，有用户名时先做 AUTH LOGIN 认证）。
 */
public final class SimpleMailSender
{
    private static final int DEFAULT_SMTP_PORT = 25;

    /**
     * Milliseconds; set as the client's default timeout before connect so it applies to the opened
     * socket.
     */
    private static final int TIMEOUT = 10000;

    private SimpleMailSender()
    {
    }

    /**
     * @param info 邮件信息
     * @return 服务器接受了邮件为 true
     */
    public static boolean sendTextMail(MailSenderInfo info)
    {
        // Without a server or recipient, the method returns false before any connection is opened.
        if (null == info || null == info.getMailServerAddress() || null == info.getToAddress())
        {
            return false;
        }
        int port = DEFAULT_SMTP_PORT;
        if (null != info.getMailServerPort() && info.getMailServerPort().trim().length() > 0)
        {
            // Runs outside the try block, so a non-numeric port throws NumberFormatException to
            // the caller instead of returning false.
            port = Integer.parseInt(info.getMailServerPort().trim());
        }
        AuthenticatingSMTPClient client = new AuthenticatingSMTPClient();
        client.setDefaultTimeout(TIMEOUT);
        try
        {
            client.connect(info.getMailServerAddress(), port);
            // Only a 2xx greeting from the server lets the send go on.
            if (!SMTPReply.isPositiveCompletion(client.getReplyCode()))
            {
                return false;
            }
            // The EHLO reply is not checked; "localhost" is the name announced to the server.
            client.ehlo("localhost");
            // Short-circuit evaluation means auth is attempted only when a user name is present;
            // otherwise the mail is sent without authentication.
            if (null != info.getUserName() && info.getUserName().length() > 0
                && !client.auth(AuthenticatingSMTPClient.AUTH_METHOD.LOGIN, info.getUserName(), info.getPassWord()))
            {
                EPGSysLogger.error("SMTP authentication failed for " + info.getUserName());
                return false;
            }
            if (!client.setSender(info.getFromAddress()) || !client.addRecipient(info.getToAddress()))
            {
                return false;
            }
            // Null when the server refuses the DATA command.
            Writer writer = client.sendMessageData();
            if (null == writer)
            {
                return false;
            }
            SimpleSMTPHeader header = new SimpleSMTPHeader(info.getFromAddress(), info.getToAddress(),
                info.getSubject());
            writer.write(header.toString());
            writer.write(null == info.getContent() ? "" : info.getContent());
            // Closing the writer ends the message data. completePendingCommand then reads the
            // server's reply to it, and that reply decides the result.
            writer.close();
            boolean ok = client.completePendingCommand();
            // Sends QUIT; its result does not affect the returned value.
            client.logout();
            return ok;
        }
        catch (IOException e)
        {
            EPGSysLogger.error("send mail failed: " + e.getMessage());
            return false;
        }
        catch (Exception e)
        {
            EPGSysLogger.error("send mail failed: " + e.getMessage());
            return false;
        }
        finally
        {
            if (client.isConnected())
            {
                try
                {
                    client.disconnect();
                }
                catch (IOException e)
                {
                    EPGSysLogger.error(e.getMessage());
                }
            }
        }
    }
}
