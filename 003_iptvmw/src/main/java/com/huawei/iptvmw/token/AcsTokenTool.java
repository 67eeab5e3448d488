package com.huawei.iptvmw.token;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The user token that the ACS hands out at sign-in and that the EPG extends on its own when the
 * ACS cannot refresh it. A token reads "&lt;acsId&gt;.&lt;yyyyMMddHHmmss&gt;.&lt;nonce&gt;": the
 * ACS that issued it, its time mark and a random part. The time mark is the time the token was
 * issued (or the later time the EPG moved it to when extending it); the token is good for the
 * EPG's token validity (EPGParam tokenExpireTime, hours) from that mark. So the EPG can tell from
 * the token alone which ACS serves the user and whether the token is still good.
 */
public final class AcsTokenTool
{
    private static final String SEPARATOR = ".";

    private static final String TIME_FORMAT = "yyyyMMddHHmmss";

    private static final int NONCE_BYTES = 8;

    private static final long MILLIS_PER_HOUR = 3600000L;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AcsTokenTool()
    {
    }

    /**
     * A new token of the given ACS with the given time mark.
     */
    public static String createUserToken(String acsId, Calendar expiredTime)
    {
        byte[] nonce = new byte[NONCE_BYTES];
        RANDOM.nextBytes(nonce);
        StringBuilder sb = new StringBuilder();
        sb.append(null == acsId ? "" : acsId).append(SEPARATOR);
        sb.append(new SimpleDateFormat(TIME_FORMAT).format(expiredTime.getTime())).append(SEPARATOR);
        for (byte b : nonce)
        {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /**
     * The id of the ACS that issued the token, or null when the token is not one of ours.
     */
    public static String getAcsId(String userToken)
    {
        String[] parts = split(userToken);
        return null == parts ? null : parts[0];
    }

    /**
     * The time mark written in the token, or null when the token cannot be read.
     */
    public static Date getExpiredDate(String userToken)
    {
        String[] parts = split(userToken);
        if (null == parts)
        {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
        format.setLenient(false);
        try
        {
            return format.parse(parts[1]);
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    /**
     * Whether a token with this time mark is out of date now: true once the token validity
     * (hours) has passed since the mark.
     */
    public static boolean isTokenExpired(Date expiredDate, int tokenExpireTime)
    {
        long limit = expiredDate.getTime() + tokenExpireTime * MILLIS_PER_HOUR;
        return System.currentTimeMillis() > limit;
    }

    /**
     * acsId, time and nonce, split from the end so that an ACS id may hold the separator.
     */
    private static String[] split(String userToken)
    {
        if (null == userToken)
        {
            return null;
        }
        int nonceAt = userToken.lastIndexOf(SEPARATOR);
        if (nonceAt <= 0)
        {
            return null;
        }
        int timeAt = userToken.lastIndexOf(SEPARATOR, nonceAt - 1);
        if (timeAt < 0 || nonceAt - timeAt - 1 != TIME_FORMAT.length())
        {
            return null;
        }
        return new String[] {userToken.substring(0, timeAt), userToken.substring(timeAt + 1, nonceAt),
            userToken.substring(nonceAt + 1)};
    }
}
