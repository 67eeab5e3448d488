package com.huawei.iptvmw.epg.playurl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.ContentFactoryTest;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.AesKeyInfo;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.lang.ServiceUtils;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

/**
 * A play URL built by the play URL service of WEB-INF/spring/facade.xml through its builder chain.
 */
public class PlayUrlServiceTest
{
    private static FileSystemXmlApplicationContext context;

    @BeforeClass
    public static void start() throws Exception
    {
        RepositoryEntry repository = new RepositoryEntry(null, 0);
        repository.waitReady();
        List<Entity> entities = new ArrayList<Entity>();
        entities.add(new SystemParam());
        entities.add(new EPGParam());
        entities.add(vod("601", "0", "rtsp://127.0.0.1:554/88888888/601.ts"));
        entities.add(vod("602", "1", "rtsp://127.0.0.1:554/88888888/602.ts"));
        // the AES key of the anti-stealing tokens
        AesKeyInfo key = new AesKeyInfo();
        key.setId(1);
        key.setStartTime("20000101000000");
        key.setKeyValue("0123456789abcdef");
        entities.add(key);
        repository.save(entities);
        RepositoryInf.Entry.setRepository(repository);

        context = new FileSystemXmlApplicationContext("file:003_iptvmw/src/main/webapp/WEB-INF/spring/facade.xml");
        ServiceUtils.setApplicationContext(context);
    }

    private static VOD vod(String id, String mediaDomain, String url)
    {
        VODMediaFile media = new VODMediaFile();
        media.setMediaID(id + "1");
        media.setType(1);
        media.setBizDomains(new String[] {mediaDomain});
        media.setPlayUrl(url);
        VOD vod = new VOD();
        vod.setContentId(id);
        vod.setContentType("10");
        vod.setBizDomains(new String[] {"0"});
        vod.setVodMediaFiles(new VODMediaFile[] {media});
        return vod;
    }

    @AfterClass
    public static void stop()
    {
        ServiceUtils.setApplicationContext(null);
        context.close();
        RepositoryInf.Entry.setRepository(null);
    }

    @Test
    public void vodPlayUrlGoesThroughTheChain()
    {
        String url = ServiceUtils.getService(PlayUrlService.class).getPlayUrl(request(601), profile());

        assertTrue(url, url.startsWith("601^1^0^rtsp://127.0.0.1:554/88888888/601.ts?"));
        assertTrue(url, url.contains("accountinfo="));
    }

    @Test
    public void accountInfoAntiStealingGoesIntoTheReportInfo()
    {
        EPGParam param = CommonUtil.getDataSource().getEpgParam();
        param.refresh(Collections.singletonMap("guardswitch", "1"));
        try
        {
            String url = ServiceUtils.getService(PlayUrlService.class).getPlayUrl(request(601), profile());

            // the URL stays whole; the AccountInfo token (Base64) goes right after "accountinfo="
            assertTrue(url, url.matches("601\\^1\\^0\\^rtsp://127\\.0\\.0\\.1:554/88888888/601\\.ts\\?.*"
                    + "accountinfo=[A-Za-z0-9+/=]{24}.*"));
        }
        finally
        {
            param.refresh(Collections.singletonMap("guardswitch", "0"));
        }
    }

    @Test
    public void mediaOutsideTheUsersDomainGivesNoUrl()
    {
        assertEquals("602^1^0^", ServiceUtils.getService(PlayUrlService.class).getPlayUrl(request(602), profile()));
    }

    private static PlayUrlRequest request(int contentId)
    {
        PlayUrlRequest request = new PlayUrlRequest();
        request.setPlayType(1);
        request.setContentId(contentId);
        request.setNeedProcessPrefix(true);
        return request;
    }

    private static UserProfile profile()
    {
        UserProfile profile = new UserProfile(ContentFactoryTest.request());
        profile.setUserBizDomains(new String[] {"0"});
        return profile;
    }
}
