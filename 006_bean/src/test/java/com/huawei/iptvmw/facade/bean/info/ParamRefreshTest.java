/*
 * Fills SystemParam and EPGParam through refresh from maps of lower-case parameter keys to string
 * values, then checks the typed getters and, for SystemParam, that its processor writes an object
 * and reads back an equal one. Keys need not match getter names, as weeklyrank filling
 * getVodWeeklyLimit shows, and "0" and "1" become false and true. A key that is missing, empty or
 * not parseable leaves the earlier or default value in place, and a null map changes nothing.
 */
package com.huawei.iptvmw.facade.bean.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.iptvmw.facade.bean.serialize.SystemParamSerializeProcessor;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

/**
 * SystemParam and EPGParam are filled from the parameter table's key map through refresh, and
 * their processors rebuild them the same way.
 */
public class ParamRefreshTest
{
    @Test
    public void systemParamRefreshesFromKeyMap() throws Exception
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("acsalterproduct", "1");
        params.put("catype", "2");
        params.put("authshareenable", "0");
        params.put("issyncweeklychannelfromreport", "1");
        SystemParam param = new SystemParam();
        param.refresh(params);

        assertEquals(1, param.getAlterProduct());
        assertEquals(2, param.getCaType());
        assertFalse(param.isAuthShareEnable());
        assertTrue(param.isSyncWeeklyChannelFromReport());

        SystemParamSerializeProcessor processor = new SystemParamSerializeProcessor();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        processor.serialize(new SerializeOutputStream(bytes), param);
        // Reads the bytes just written into a new object; the following assertEquals relies on
        // SystemParam's equals to compare it with the original.
        SystemParam copy = processor.deserialize(new SerializeInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(param, copy);
    }

    @Test
    public void theItvSettingIsAppliedAndSerializedUnderATurkishDefaultLocale() throws Exception
    {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try
        {
            SystemParam param = new SystemParam();
            param.refresh(Collections.singletonMap("isitvenable", "0"));
            assertEquals(0, param.getIsItvEnable());

            SystemParamSerializeProcessor processor = new SystemParamSerializeProcessor();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            processor.serialize(new SerializeOutputStream(bytes), param);
            SystemParam copy = processor.deserialize(new SerializeInputStream(new ByteArrayInputStream(bytes.toByteArray())));
            assertEquals(0, copy.getIsItvEnable());
        }
        finally
        {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void epgParamRefreshesFromKeyMap() throws Exception
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("favouritelimit", "20");
        params.put("weeklyrank", "10");
        params.put("scale", "1.5");
        params.put("infoaddr", "http://127.0.0.1:8080/info");
        params.put("isthirdpartsearchplatform", "1");
        EPGParam param = new EPGParam();
        param.refresh(params);

        assertEquals("epgparam", param.getEntityId());
        assertEquals(20, param.getFavouriteLimit());
        assertEquals(10, param.getVodWeeklyLimit());
        // The scale is parsed as a double, and a delta of 0 demands exactly 1.5, which a double
        // holds exactly.
        assertEquals(1.5, param.getScale(), 0);
        assertEquals("http://127.0.0.1:8080/info", param.getInfoAddr());
        assertTrue(param.isTPSPlatform());
    }

    @Test
    public void missingEmptyOrInvalidKeysKeepTheOldValue()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("favouritelimit", "20");
        params.put("bookmarklimit", "30");
        params.put("infoaddr", "http://127.0.0.1/a");
        EPGParam param = new EPGParam();
        param.refresh(params);

        Map<String, String> next = new HashMap<String, String>();
        next.put("favouritelimit", "abc");
        next.put("infoaddr", "");
        next.put("historylimit", "5");
        // In the second refresh, abc is not a number and infoaddr is empty, so both keep their
        // first values; bookmarklimit is absent and keeps 30; only historylimit changes, to 5.
        param.refresh(next);
        // A null map must be accepted without error and leave every value as it was.
        param.refresh(null);

        assertEquals(20, param.getFavouriteLimit());
        assertEquals(30, param.getBookmarkLimit());
        assertEquals("http://127.0.0.1/a", param.getInfoAddr());
        assertEquals(5, param.getHistoryLimit());

        SystemParam system = new SystemParam();
        Map<String, String> bad = new HashMap<String, String>();
        bad.put("vodservertype", "x");
        system.refresh(bad);
        // The value x cannot be parsed, so the field stays at 3, the value a new SystemParam
        // starts with.
        assertEquals(3, system.getVodServerType());
    }
}
