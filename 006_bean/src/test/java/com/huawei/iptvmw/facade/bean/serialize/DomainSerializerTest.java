/*
 * Loads the processors declared in domain-serializer.xml into a Spring context once for the class,
 * then uses the default SerializeProcessorRegistry, into which those beans are registered, to turn
 * beans into bytes and back. The first test ties the XML to the package: each declared processor
 * must be the one the registry returns for its type, and the declared processor classes must equal
 * those found on the classpath under the serializer package. The remaining tests round-trip a VOD,
 * a Channel, EPGParam and PricePlan, checking fields and derived lookups on the copies.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelLogo;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.PricePlan;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;
import com.huawei.xtvmw.commons.serialize.SerializeProcessorRegistry;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.type.filter.AssignableTypeFilter;

/**
 * The processors joined through domain-serializer.xml write beans and read them back through the
 * registry the repository uses.
 */
public class DomainSerializerTest
{
    private static ClassPathXmlApplicationContext context;

    /**
     * Taken from the static default before the context loads; the identity check in the first test
     * shows that the context's processors register into this same instance.
     */
    private static SerializeProcessorRegistry registry = SerializeProcessorRegistry.getDefault();

    @BeforeClass
    public static void loadSerializers()
    {
        context = new ClassPathXmlApplicationContext("classpath:com/huawei/iptvmw/facade/bean/serialize/domain-serializer.xml");
    }

    @AfterClass
    public static void close()
    {
        context.close();
    }

    /**
     * The channel test changes the static arrange flag; resetting it to 1 after every test keeps
     * that change from leaking into other tests.
     */
    @After
    public void resetArrangedChannels()
    {
        Channel.setIsArrangeChannel(1);
    }

    @Test
    public void everyProcessorOfThePackageIsRegistered() throws Exception
    {
        // Passing false turns off Spring's default component filters, so assignability to
        // SerializeProcessor is the only filter and classes need no annotation to be found.
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AssignableTypeFilter(SerializeProcessor.class));
        Set<String> declared = new HashSet<String>();
        for (Object processor : context.getBeansOfType(SerializeProcessor.class).values())
        {
            declared.add(processor.getClass().getName());
            // The registry must return this very bean for its type, not an equal copy; the message
            // names the class whose registration is missing or shadowed.
            assertTrue(processor.getClass().getName(),
                registry.getProcessor(((SerializeProcessor<?>) processor).getType()) == processor);
        }
        Set<String> found = new HashSet<String>();
        for (BeanDefinition candidate : scanner.findCandidateComponents("com/huawei/iptvmw/facade/bean/serialize"))
        {
            found.add(candidate.getBeanClassName());
        }
        // Fails both when the XML declares a processor class not found in the package and when a
        // processor class in the package is not declared.
        assertEquals(found, declared);
    }

    @Test
    public void vodWithMediaFilesComesBackThroughItsProcessor() throws Exception
    {
        VOD vod = new VOD();
        vod.setContentId("1001");
        vod.setNamelang1("Film");
        vod.setSearchCode("FILM");
        vod.setBizDomains(new String[] {"0"});
        PublishRelation relation = new PublishRelation();
        relation.setCategoryId("10");
        relation.setContentId("1001");
        relation.setOrderIndex(3);
        vod.setPublishRelations(new PublishRelation[] {relation});
        Map<String, Map<String, List<String>>> posters = new HashMap<String, Map<String, List<String>>>();
        posters.put("0", Collections.singletonMap("1", Arrays.asList("poster.jpg")));
        vod.setPosters(posters);
        vod.setVodMediaFiles(new VODMediaFile[] {mediaFile("m1", 1, "rtsp://127.0.0.1/film.ts", 5400),
            mediaFile("m2", 2, "rtsp://127.0.0.1/clip.ts", 60)});

        // toBytes selects the processor from the object's type, and fromBytes takes no type
        // argument, so the bytes themselves must carry enough to choose the reader.
        byte[] data = registry.toBytes(vod);
        VOD copy = (VOD) registry.fromBytes(data);

        assertEquals(vod, copy);
        // Checks that the media files come back in an array whose runtime type is VODMediaFile[],
        // not merely an array holding the right elements.
        assertTrue(copy.getVodMediaFiles() instanceof VODMediaFile[]);
        // Within domain 0, an argument of 1 gives m1's URL and 5 gives m2's; the elapse time comes
        // from m1 and the clip id from m2.
        assertEquals("rtsp://127.0.0.1/film.ts", copy.getPlayURL(new String[] {"0"}, 1));
        assertEquals("rtsp://127.0.0.1/clip.ts", copy.getPlayURL(new String[] {"0"}, 5));
        assertEquals("5400", copy.getElapseTime(new String[] {"0"}));
        assertEquals("m2", copy.getClipVODID(new String[] {"0"}));
        assertEquals(3, copy.getPublishRelations()[0].getOrderIndex());
        assertEquals("poster.jpg", copy.getPosters().get("0").get("1").get(0));
    }

    @Test
    public void channelRebuildsItsDomainIndexWhenReadBack() throws Exception
    {
        // Without arranged channels each domain's default file is its highest definition.
        Channel.setIsArrangeChannel(0);
        Channel channel = new Channel();
        channel.setContentId("2001");
        channel.setSearchCode("CCTV");
        ChannelMediaFile sd = new ChannelMediaFile();
        sd.setMediaID("c1");
        sd.setBizDomains(new String[] {"0"});
        sd.setDefinition(1);
        sd.setChannelUrl("igmp://127.0.0.1:5000");
        ChannelMediaFile hd = new ChannelMediaFile();
        hd.setMediaID("c2");
        hd.setBizDomains(new String[] {"0"});
        hd.setDefinition(3);
        hd.setChannelUrl("igmp://127.0.0.1:5002");
        channel.setChannelMediaFiles(new ChannelMediaFile[] {sd, hd});
        ChannelLogo logo = new ChannelLogo();
        logo.setBizDomains(new String[] {"0"});
        logo.setUrl("logo.png");
        channel.setLogos(new ChannelLogo[] {logo});

        byte[] data = registry.toBytes(channel);
        // The flag goes back to 1 before reading, so the copy is rebuilt under a different setting
        // than the one used for the original; the assertions still expect definition 3 and file
        // c2.
        Channel.setIsArrangeChannel(1);
        Channel copy = (Channel) registry.fromBytes(data);

        assertEquals(channel, copy);
        assertEquals(3, copy.getDefinition(new String[] {"0"}));
        assertEquals("c2", copy.getMediaFile(new String[] {"0"}).getMediaID());
        assertEquals("logo.png", copy.getDefaultLogos(new String[] {"0"}).getUrl());
    }

    @Test
    public void epgParamKeepsEachValueUnderItsKey() throws Exception
    {
        // Each key gets a different value, so two settings read back into each other's fields
        // would fail an assertion; keys and getters differ in name, as resttime filling
        // getAbateFilmDays shows.
        Map<String, String> params = new HashMap<String, String>();
        params.put("resttime", "7");
        params.put("latest", "12");
        params.put("esbpassword", "staff-pwd");
        params.put("esbsyspwd", "sys-pwd");
        params.put("issupportpauseuser", "1");
        params.put("usercheckcycle", "86400000");
        params.put("firstlanguagelocale4sort", "2");
        EPGParam param = new EPGParam();
        param.refresh(params);

        EPGParam copy = (EPGParam) registry.fromBytes(registry.toBytes(param));

        assertEquals(7, copy.getAbateFilmDays());
        assertEquals(12, copy.getNewFilmNum());
        assertEquals("staff-pwd", copy.getEsbpassword());
        assertEquals("sys-pwd", copy.getEsbSysPwd());
        assertTrue(copy.isSupportPauseUser());
        assertEquals(86400000L, copy.getUserCheckCycle());
        assertEquals(2, copy.getFirstLanguageLocale4Sort());
    }

    @Test
    public void epgParamReadOnAServerWithTurkishDefaultLocaleKeepsSettingsWhoseNamesHoldACapitalI() throws Exception
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("detectbssinterval", "45");
        EPGParam param = new EPGParam();
        param.refresh(params);
        // The bytes are written under the normal default locale and read under Turkish, so only
        // the reading side meets the dotted and dotless i case rules.
        byte[] data = registry.toBytes(param);

        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try
        {
            assertEquals(45, ((EPGParam) registry.fromBytes(data)).getDetectBSSInterval());
        }
        finally
        {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void pricePlanComesBackWithItsPriceTypeAndOrderCycle() throws Exception
    {
        PricePlan plan = new PricePlan();
        plan.setPricePlanId("pp1");
        plan.setPriceTypeId(2);
        plan.setOrderCycle(30);

        PricePlan copy = (PricePlan) registry.fromBytes(registry.toBytes(plan));

        // Compared as boxed Integer values, which also shows that neither field came back null.
        assertEquals(Integer.valueOf(2), copy.getPriceTypeId());
        assertEquals(Integer.valueOf(30), copy.getOrderCycle());
    }

    /**
     * Builds a media file in domain 0 with definition 1; the media id, type, URL and elapse time
     * come from the caller.
     */
    private static VODMediaFile mediaFile(String id, int type, String url, int elapse)
    {
        VODMediaFile file = new VODMediaFile();
        file.setMediaID(id);
        file.setType(type);
        file.setPlayUrl(url);
        file.setElapseTime(elapse);
        file.setBizDomains(new String[] {"0"});
        file.setDefinition(1);
        return file;
    }
}
