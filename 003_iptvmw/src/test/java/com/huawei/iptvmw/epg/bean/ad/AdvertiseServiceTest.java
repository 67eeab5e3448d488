package com.huawei.iptvmw.epg.bean.ad;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import adserver.AdServer;

/**
 * The ads of a placement opportunity: ADMClient posts the user's PlacementRequest to the ad
 * server (the stand-in, at the EPG parameter adpublicstrategyurl) and the decision is read back.
 */
public class AdvertiseServiceTest
{
    private AdServer ads;

    @Before
    public void setUp() throws Exception
    {
        ads = AdServer.start(0);
        RepositoryEntry repository = new RepositoryEntry(null, 0);
        repository.waitReady();
        List<Entity> entities = new ArrayList<Entity>();
        entities.add(new SystemParam());
        EPGParam param = new EPGParam();
        param.refresh(Collections.singletonMap("adpublicstrategyurl", ads.getUrl()));
        entities.add(param);
        repository.save(entities);
        RepositoryInf.Entry.setRepository(repository);
    }

    @After
    public void tearDown()
    {
        ads.stop();
        RepositoryInf.Entry.setRepository(null);
    }

    @Test
    public void theAdServersDecisionFillsTheOpportunity()
    {
        UserProfile user = new UserProfile()
        {
            public String getUserId()
            {
                return "user1";
            }

            public int getAreaId()
            {
                return 12;
            }

            public String getStbIp()
            {
                return "10.1.1.5";
            }
        };

        List<AdInfo> ads = new AdvertiseServiceImpl(user).getADByPoId("po7");

        assertEquals(1, ads.size());
        assertEquals("ad-po7-area12", ads.get(0).getContentId());
        assertEquals("video", ads.get(0).getAdType());
        assertEquals(this.ads.getUrl().replace("/ads", "/content/ad-po7-area12.ts"), ads.get(0).getContentLocation());
    }
}
