/*
 * Publishes a seed through SeedCenterRepository into a temporary folder, writes a
 * repository.properties under a temporary appserver home pointing at that folder, then checks that
 * a freshly built repository answers search, business code and load queries from that data. The
 * system property and the held repository are process-wide, so the @After method puts both back.
 */
package com.huawei.xtvmw.repository.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import centerstub.SeedCenterRepository;

import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

/**
 * The repository of the process takes its data at start from the central repository that
 * repository.properties names, here the stand-in publishing its seed.
 */
public class CenterRepositoryStartTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Read when the test instance is built, before the test changes appserver.home, so restore can
     * put the earlier value back.
     */
    private final String home = System.getProperty("appserver.home");

    @After
    public void restore()
    {
        System.setProperty("appserver.home", home);
        // Clears the repository held by RepositoryInf.Entry so a later test does not reuse one
        // built from this test's temporary configuration.
        RepositoryInf.Entry.setRepository(null);
    }

    @Test
    public void repositoryLoadsTheCentralRepositoryAtStart() throws Exception
    {
        // The domain serializer context is loaded only around publishing and is closed in the
        // finally block even when publish or its assert fails.
        ClassPathXmlApplicationContext serializers = new ClassPathXmlApplicationContext(
            "classpath:com/huawei/iptvmw/facade/bean/serialize/domain-serializer.xml");
        File center = folder.newFolder("center");
        try
        {
            SeedCenterRepository stub = new SeedCenterRepository();
            stub.setSeed("classpath:com/huawei/xtvmw/repository/center/seed.xml");
            stub.setTargetDir(center.getPath());
            // publish is expected to report the topics it wrote, in order: vod then category.
            assertEquals(Arrays.asList("vod", "category"), stub.publish());
        }
        finally
        {
            serializers.close();
        }
        File appserver = folder.newFolder("appserver");
        File config = new File(appserver, "config");
        assertTrue(config.mkdir());
        Properties properties = new Properties();
        // The address is the center folder as a file URI, the location the repository is expected
        // to read the published data from.
        properties.setProperty(RepositoryEntry.KEY_ADDRESS, center.toURI().toString());
        OutputStream out = new FileOutputStream(new File(config, RepositoryEntry.CONFIG_FILE));
        properties.store(out, null);
        out.close();
        System.setProperty("appserver.home", appserver.getPath());
        // Set after appserver.home changes, so the getRepository call below starts from the new
        // configuration rather than a repository built earlier.
        RepositoryInf.Entry.setRepository(null);

        RepositoryInf repository = RepositoryInf.Entry.getRepository();
        // The queries below depend on the seed data, so they wait for the repository to report
        // ready first.
        repository.waitReady();

        assertTrue(repository.isReady());
        Criteria<VOD> criteria = new Criteria<VOD>(VOD.class);
        criteria.setCondition(Conditions.eqCondition("bizDomains", "0"));
        // These values come from seed.xml: VOD 101 is the only one in biz domain 0, VOD102 is a
        // business code, and category 10 is named Films.
        assertEquals(Arrays.asList("101"), repository.search(criteria).getIdList());
        assertEquals("Second Film", ((VOD) repository.getContentByBizCode("VOD102")).getNamelang1());
        assertEquals("Films", repository.load("10", Category.class).getNamelang1());
    }
}
