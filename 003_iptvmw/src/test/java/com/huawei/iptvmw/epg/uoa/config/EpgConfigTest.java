package com.huawei.iptvmw.epg.uoa.config;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The settings that EpgConfig reads from the Tomcat beside the EPG (${appserver.home}/../conf/server.xml).
 */
public class EpgConfigTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theHttpsPortIsThatOfTheSslConnectorNotOfAPlainOneMarkedSslDisabled() throws Exception
    {
        File apphome = tmp.newFolder("apphome");
        File conf = tmp.newFolder("conf");
        Files.write(new File(conf, "server.xml").toPath(), ("<Server port=\"8005\"><Service name=\"Catalina\">"
            + "<Connector port=\"8443\" protocol=\"HTTP/1.1\" SSLEnabled=\"true\" scheme=\"https\" secure=\"true\"/>"
            + "<Connector port=\"8080\" protocol=\"HTTP/1.1\" SSLEnabled=\"false\"/>"
            + "</Service></Server>").getBytes("UTF-8"));
        String home = System.getProperty("appserver.home");
        System.setProperty("appserver.home", apphome.getPath());
        try
        {
            assertEquals(8443, EpgConfig.getInstance().getHttpsPortInServerXml());
        }
        finally
        {
            System.setProperty("appserver.home", home);
        }
    }
}
