package com.huawei.iptvmw.epg.util.email;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The EPG's alarm mail settings, read by MailCfgReader from the shipped appserver/config/mail.cfg.
 */
public class MailCfgReaderTest
{
    @Test
    public void theShippedMailConfigWithAnEmptyPasswordIsReadToTheEndOfBothSections() throws Exception
    {
        System.setProperty("apphome", "003_iptvmw/src/main/appserver");
        try
        {
            MailCfgInfo[] sections = new MailCfgReader().getMailCfg();

            assertEquals(2, sections.length);
            assertEquals("admin@localhost", sections[0].getProperties().get("toUsers"));
            assertEquals("ITV alarm", sections[1].getProperties().get("mailsubject"));
        }
        finally
        {
            System.clearProperty("apphome");
        }
    }
}
