package com.huawei.iptvmw.epg.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.iptvmw.epg.interepg.bean.InterEPGBaenPost;
import com.huawei.iptvmw.epg.interepg.bean.MutualExcute;

import java.io.File;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * The open-API Spring file as the EPG's context loads it: the OTT and InterEPG services end up
 * registered under their URL names and answer.
 */
public class OpenApiContextTest
{
    @Test
    public void servicesAreRegisteredUnderTheirUrlNamesAndAnswer()
    {
        File xml = new File("003_iptvmw/src/main/webapp/WEB-INF/spring/openapi.xml");
        FileSystemXmlApplicationContext context = new FileSystemXmlApplicationContext("file:" + xml.getAbsolutePath());
        try
        {
            // /EPG/itv/sysTime
            OttMutualExcute sysTime = OttBeanPost.getInstance().getObject("sysTime");
            assertNotNull(sysTime);
            JSONObject answer = (JSONObject) sysTime.excute(sysTime.buildQueryMap(null));
            assertEquals("N000000", answer.getString("code"));
            long serverTime = answer.getJSONObject("data").getLong("sysTime");
            assertTrue(Math.abs(System.currentTimeMillis() / 1000 - serverTime) < 60);
            // a name no bean has is what OttServiceServlet answers with E000002
            assertNull(OttBeanPost.getInstance().getObject("noSuchService"));

            MutualExcute favorites = InterEPGBaenPost.getInstance().getObject("userfavorite");
            assertNotNull(favorites);
            assertFalse(favorites.isNeedCheckToken());
        }
        finally
        {
            context.close();
        }
    }
}
