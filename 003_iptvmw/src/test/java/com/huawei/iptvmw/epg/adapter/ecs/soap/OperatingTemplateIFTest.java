/*
 * Checks that a failed redeploy of an ECS template leaves the deployed version in place. setUp
 * writes a one-page template zip into an FTP folder, starts FtpStandIn on a free port over that
 * folder, and builds the apphome and webapps folders. Each test calls run twice: once with the
 * good zip, and once after overwriting the zip with bytes that are not a zip. run starts
 * TemplateDeployRun in a separate JVM and parses the return code from its output.
 */
package com.huawei.iptvmw.epg.adapter.ecs.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ftpstub.FtpStandIn;

/**
 * The ECS deploys a JSP template through the SOAP service OperatingTemplateIF: the EPG fetches the zip from a local
 * FTP server, unzips it and puts it under webapps/EPG/jsp. Each operation runs in a JVM of its own
 * whose appserver.home is <tmp>/apphome beside <tmp>/webapps, the Tomcat layout the code expects.
 */
public class OperatingTemplateIFTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FtpStandIn server;

    private int port;

    private File apphome;

    private File templates;

    @Before
    public void setUp() throws Exception
    {
        File home = tmp.newFolder("ftp");
        templates = new File(home, "ecs/templates");
        assertTrue(templates.mkdirs());
        // The zip holds a directory entry and tplA/index.jsp, so a successful deploy yields
        // webapps/EPG/jsp/tplA/index.jsp with the text the tests read back.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(templates, "tplA.zip")));
        zip.putNextEntry(new ZipEntry("tplA/"));
        zip.putNextEntry(new ZipEntry("tplA/index.jsp"));
        zip.write("<html>tplA</html>".getBytes("UTF-8"));
        zip.close();

        // Port 0 lets the OS pick a free port, and the socket is closed before FtpStandIn binds
        // the same number.
        try (ServerSocket s = new ServerSocket(0))
        {
            port = s.getLocalPort();
        }
        // The last argument matches the user ecs and the password secret that run passes to the
        // child JVM.
        server = FtpStandIn.start(port, home.getPath(), "ecs/secret");

        apphome = tmp.newFolder("apphome");
        File config = new File(apphome, "config");
        assertTrue(config.mkdirs());
        // Only iptvmw.cfg is copied from the config folder of this JVM's appserver.home, and trim
        // drops whitespace around the property value.
        File shipped = new File(System.getProperty("appserver.home").trim(), "config");
        Files.copy(new File(shipped, "iptvmw.cfg").toPath(), new File(config, "iptvmw.cfg").toPath());
        assertTrue(new File(tmp.getRoot(), "webapps/EPG/jsp").mkdirs());
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    @Test
    public void aBrokenTemplateZipIsRolledBackToTheDeployedVersion() throws Exception
    {
        // The good zip must deploy with 101 first, so the failed second call has a deployed
        // version to keep.
        assertEquals(101, run("1", "/templates", "tplA"));
        Files.write(new File(templates, "tplA.zip").toPath(), "not a zip".getBytes("UTF-8"));

        // After the run that returns 104, the page must still hold the text of the first deploy.
        assertEquals(104, run("1", "/templates", "tplA"));
        File page = new File(tmp.getRoot(), "webapps/EPG/jsp/tplA/index.jsp");
        assertEquals("<html>tplA</html>", new String(Files.readAllBytes(page.toPath()), "UTF-8"));
    }

    @Test
    public void aTemplateInAFolderWithParenthesesIsRolledBackToTheDeployedVersion() throws Exception
    {
        File base = tmp.newFolder("tomcat (1)");
        // shipped is taken before apphome is reassigned, because the field still points at the
        // copy setUp made. run reads the field, so the child JVM gets the new folder under "tomcat
        // (1)" as appserver.home.
        File shipped = new File(apphome, "config/iptvmw.cfg");
        apphome = new File(base, "apphome");
        assertTrue(new File(apphome, "config").mkdirs());
        Files.copy(shipped.toPath(), new File(apphome, "config/iptvmw.cfg").toPath());
        assertTrue(new File(base, "webapps/EPG/jsp").mkdirs());

        assertEquals(101, run("1", "/templates", "tplA"));
        Files.write(new File(templates, "tplA.zip").toPath(), "not a zip".getBytes("UTF-8"));

        assertEquals(104, run("1", "/templates", "tplA"));
        File page = new File(base, "webapps/EPG/jsp/tplA/index.jsp");
        assertEquals("<html>tplA</html>", new String(Files.readAllBytes(page.toPath()), "UTF-8"));
    }

    private int run(String flag, String ftpPath, String template) throws Exception
    {
        List<String> cmd = new ArrayList<String>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("-Dappserver.home=" + apphome.getAbsolutePath());
        cmd.add(TemplateDeployRun.class.getName());
        cmd.addAll(Arrays.asList(flag, "127.0.0.1", String.valueOf(port), "ecs", "secret", ftpPath, template));
        // Standard error is merged into the output, so a failing run's stack trace shows up in the
        // assertion message.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
        String ret = null;
        StringBuilder all = new StringBuilder();
        // The output is read to its end before waitFor, which keeps the child from blocking on a
        // full pipe. If several lines start with "RET ", the last one wins.
        for (String line = out.readLine(); null != line; line = out.readLine())
        {
            all.append(line).append('\n');
            if (line.startsWith("RET "))
            {
                ret = line.substring(4).trim();
            }
        }
        p.waitFor();
        assertTrue("no result from the template run:\n" + all, null != ret);
        return Integer.parseInt(ret);
    }
}
