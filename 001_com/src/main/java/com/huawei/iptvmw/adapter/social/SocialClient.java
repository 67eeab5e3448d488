/*
 * Static helpers that each open one HTTP connection to the given URL and turn the reply into a
 * SocialResult. When there is a person, it is sent as a UTF-8 JSON body. The three public methods
 * only choose the HTTP method and delegate to send, which owns the connection from open to
 * disconnect; read drains the reply stream. No state is kept between calls.
 */
package com.huawei.iptvmw.adapter.social;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.sf.json.JSONObject;

import com.huawei.iptvmw.adapter.social.bean.Person;
import com.huawei.iptvmw.adapter.social.bean.SocialResult;
import com.huawei.iptvmw.logger.AdpSysLogger;

/**
 * REST client of the social platform: adds (POST), updates (PUT) and deletes (DELETE) a person.
 * The person travels as a JSON object; the answer is a JSON object with resultCode (and
 * description), or else the HTTP status decides ("0" for 2xx). When the platform cannot be
 * reached the alarm is raised and the result code is "-1".
 */
public final class SocialClient
{
    /**
     * Milliseconds, used both for connecting and for each blocking read.
     */
    private static final int TIMEOUT = 10000;

    /**
     * Result code set for any IOException, which also raises the alarm when one is given.
     */
    private static final String UNREACHABLE = "-1";

    private SocialClient()
    {
    }

    public static SocialResult sendPostMsg(String url, Person person, SocialAlarmInterface alarm)
    {
        return send("POST", url, person, alarm);
    }

    public static SocialResult sendPutMsg(String url, Person person, SocialAlarmInterface alarm)
    {
        return send("PUT", url, person, alarm);
    }

    /**
     * DELETE sends no body because person is null.
     */
    public static SocialResult sendDelMsg(String url, SocialAlarmInterface alarm)
    {
        return send("DELETE", url, null, alarm);
    }

    private static SocialResult send(String method, String url, Person person, SocialAlarmInterface alarm)
    {
        SocialResult result = new SocialResult();
        HttpURLConnection conn = null;
        try
        {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Output is enabled and the JSON written only when there is a person; the stream is
            // closed before the status is read.
            if (null != person)
            {
                byte[] body = JSONObject.fromObject(person).toString().getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = conn.getResponseCode();
            // Statuses of 400 and above are read from the error stream, which may be null; a null
            // stream reads as an empty answer.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String answer = null == in ? "" : read(in);
            // Only an answer that starts with '{' after trimming is parsed; a JSON answer without
            // resultCode falls back to the HTTP status.
            JSONObject json = answer.trim().startsWith("{") ? JSONObject.fromObject(answer) : null;
            if (null != json && json.has("resultCode"))
            {
                result.setResultCode(json.getString("resultCode"));
                // The description is null when the JSON has no description key.
                result.setDescription(json.optString("description", null));
            }
            else
            {
                // In the fallback, 204 gives "0" and 404 gives "404"; the raw answer becomes the
                // description.
                result.setResultCode(status / 100 == 2 ? "0" : String.valueOf(status));
                result.setDescription(answer);
            }
        }
        catch (IOException e)
        {
            // Connection, write and read failures land here; the alarm is raised only when one was
            // passed in.
            AdpSysLogger.error("Send " + method + " to social platform " + url + " failed: " + e);
            result.setResultCode(UNREACHABLE);
            result.setDescription(e.toString());
            if (null != alarm)
            {
                alarm.faultAlarm();
            }
        }
        finally
        {
            if (null != conn)
            {
                // The connection is dropped even after a failure.
                conn.disconnect();
            }
        }
        return result;
    }

    private static String read(InputStream in) throws IOException
    {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int n;
        // Reads in 1024-byte chunks until the stream ends, then closes the stream and decodes the
        // bytes as UTF-8.
        while ((n = in.read(b)) > 0)
        {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }
}
