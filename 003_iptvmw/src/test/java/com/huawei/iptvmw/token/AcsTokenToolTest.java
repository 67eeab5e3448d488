package com.huawei.iptvmw.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/**
 * The user token as the EPG reads it: which ACS issued it (RefreshTokenService, UserConfigImpl)
 * and whether it is still good (ParseAccountInfo).
 */
public class AcsTokenToolTest
{
    @Test
    public void tokenNamesItsAcsAndTimesOutAfterTheValidity()
    {
        Calendar mark = Calendar.getInstance();
        mark.add(Calendar.HOUR, -3);
        String token = AcsTokenTool.createUserToken("acs.02", mark);
        assertEquals("acs.02", AcsTokenTool.getAcsId(token));
        assertFalse(AcsTokenTool.isTokenExpired(AcsTokenTool.getExpiredDate(token), 4));
        assertTrue(AcsTokenTool.isTokenExpired(AcsTokenTool.getExpiredDate(token), 2));
    }

    @Test
    public void foreignTokenIsNotRead()
    {
        assertNull(AcsTokenTool.getAcsId("0123456789ABCDEF"));
        assertNull(AcsTokenTool.getExpiredDate("acs01.2026130112000.ab"));
        assertNull(AcsTokenTool.getExpiredDate("acs01.20261301120000.ab"));
        assertNull(AcsTokenTool.getExpiredDate(null));
    }
}
