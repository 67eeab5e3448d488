package com.huawei.iptvmw.epg.thread;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;

/**
 * The user live channel statistic (UserLiveChannelStatisticThread), run in a JVM of its own (main below) because its
 * thread never ends.
 */
public class UserLiveChannelStatisticTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aPassThatFailsWaitsItsFiveMinutesBeforeTheNextPass() throws Exception
    {
        File passes = new File(tmp.getRoot(), "passes");
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("java.class.path"), "-Dappserver.home=" + System.getProperty("appserver.home").trim(),
            UserLiveChannelStatisticTest.class.getName(), passes.getPath()).redirectErrorStream(true)
            .redirectOutput(new File(tmp.getRoot(), "run.log")).start();
        assertEquals(0, p.waitFor());
        assertEquals("1", new String(Files.readAllBytes(passes.toPath()), "UTF-8"));
    }

    /**
     * Runs the thread for 2 s on a data source that fails every read, then writes how many passes read it to the
     * file of the only argument.
     */
    public static void main(String[] args) throws Exception
    {
        final AtomicInteger passes = new AtomicInteger();
        RepositoryFactory.setRepository((Repository) Proxy.newProxyInstance(Repository.class.getClassLoader(),
            new Class<?>[] {Repository.class}, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] a)
                {
                    passes.incrementAndGet();
                    throw new IllegalStateException("the data source is unavailable");
                }
            }));
        Thread thread = new Thread(UserLiveChannelStatisticThread.getInstance(), "UserLiveChannelStatisticThread");
        thread.setDaemon(true);
        thread.start();
        Thread.sleep(2000L);
        Files.write(new File(args[0]).toPath(), String.valueOf(passes.get()).getBytes("UTF-8"));
        System.exit(0);
    }
}
