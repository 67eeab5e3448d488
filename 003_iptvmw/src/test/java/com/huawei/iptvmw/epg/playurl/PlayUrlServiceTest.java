package com.huawei.iptvmw.epg.playurl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.ContentFactoryTest;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.AESUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.xtvmw.commons.lang.ServiceUtils;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

/**
 * A play URL built by the play URL service of WEB-INF/spring/facade.xml through its builder chain, on the contents
 * of the shipped seed.
 */
public class PlayUrlServiceTest
{
    private static FileSystemXmlApplicationContext context;

    @ClassRule
    public static TemporaryFolder center = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception
    {
        RepositoryInf.Entry.setRepository(ContentFactoryTest.seedRepository(center.getRoot()));

        context = new FileSystemXmlApplicationContext("file:003_iptvmw/src/main/webapp/WEB-INF/spring/facade.xml");
        ServiceUtils.setApplicationContext(context);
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
        String url = ServiceUtils.getService(PlayUrlService.class).getPlayUrl(request(1, 2001), profile("0"));

        assertTrue(url, url.startsWith("2001^1^0^rtsp://127.0.0.1:554/vod/2001/2001_1.ts?"));
        assertTrue(url, url.contains("accountinfo="));
    }

    @Test
    public void channelPlayUrlIsTheLiveUrlOfTheUsersStrategy() throws Exception
    {
        // the user's mixed-channel strategy, bound to the thread as the play helpers do
        Channel.setCurrentMixStrategyId(-1);
        EPGParam param = CommonUtil.getDataSource().getEpgParam();
        param.refresh(Collections.singletonMap("guardswitch", "1"));
        try
        {
            String url = ServiceUtils.getService(PlayUrlService.class).getPlayUrl(request(2, 1001), profile("0"));

            assertTrue(url, url.startsWith("1001^2^rtsp://127.0.0.1:554/live/1001/1001.ts?"));
            // the AccountInfo (AES with the seed's key, up to the report info's ':') carries the channel's id, the
            // folder of its play URL, as its sixth field
            String token = url.split("accountinfo=")[1].split(":")[0];
            assertEquals("1001", AESUtil.getInstance().decrypt(token, "0123456789abcdef0123456789abcdef").split("\\$")[5]);
        }
        finally
        {
            param.refresh(Collections.singletonMap("guardswitch", "0"));
            Channel.removeCurrentMixStrategyId();
        }
    }

    @Test
    public void accountInfoAntiStealingGoesIntoTheReportInfo()
    {
        EPGParam param = CommonUtil.getDataSource().getEpgParam();
        param.refresh(Collections.singletonMap("guardswitch", "1"));
        try
        {
            String url = ServiceUtils.getService(PlayUrlService.class).getPlayUrl(request(1, 2001), profile("0"));

            // the URL stays whole; the AccountInfo token (Base64, with the seed's AES key) goes right after "accountinfo="
            assertTrue(url, url.matches("2001\\^1\\^0\\^rtsp://127\\.0\\.0\\.1:554/vod/2001/2001_1\\.ts\\?.*"
                    + "accountinfo=[A-Za-z0-9+/=]{24}.*"));
        }
        finally
        {
            param.refresh(Collections.singletonMap("guardswitch", "0"));
        }
    }

    @Test
    public void aCdnHostWithAnEmptyBackupPartGivesTheVodPlayUrlWithoutABackupAddress()
    {
        EPGParam param = CommonUtil.getDataSource().getEpgParam();
        param.refresh(Collections.singletonMap("cdnhost", "127.0.0.1|"));
        try
        {
            String url = ServiceUtils.getService(PlayUrlService.class).getPlayUrl(request(1, 2001), profile("0"));

            assertTrue(url, url.startsWith("2001^1^0^rtsp://127.0.0.1:554/vod/2001/2001_1.ts?"));
            assertFalse(url, url.contains("rrsip="));
        }
        finally
        {
            // an empty value keeps the old one, so the host goes back to one without a backup part
            param.refresh(Collections.singletonMap("cdnhost", "127.0.0.1"));
        }
    }

    @Test
    public void mediaOutsideTheUsersDomainGivesNoUrl()
    {
        // the film's stream is of business domain 0, the user's of domain 1
        assertEquals("2001^1^0^", ServiceUtils.getService(PlayUrlService.class).getPlayUrl(request(1, 2001), profile("1")));
    }

    private static PlayUrlRequest request(int playType, int contentId)
    {
        PlayUrlRequest request = new PlayUrlRequest();
        request.setPlayType(playType);
        request.setContentId(contentId);
        request.setNeedProcessPrefix(true);
        return request;
    }

    private static UserProfile profile(String bizDomain)
    {
        UserProfile profile = new UserProfile(ContentFactoryTest.request());
        profile.setUserBizDomains(new String[] {bizDomain});
        return profile;
    }
}
