/*
 * Starts an embedded Tomcat on a free local port with an /EPG context whose Spring context is
 * loaded from openapi.xml, maps the token and authorize servlets, and seeds a repository with
 * system and EPG parameters and the one client tvapp. One server session for user1 is created and
 * registered with OnlineUsersManager; its "user1|$" plus session id string is what codes are
 * generated for and what TokenStore must map issued tokens back to. Tests post forms to the token
 * endpoint through post, which returns the status and parsed JSON, and cover code exchange,
 * refresh, client checks and the authorize redirect.
 */
package com.huawei.iptvmw.epg.oauth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.oauth2.servlet.AuthorizeServlet;
import com.huawei.iptvmw.epg.oauth2.servlet.TokenServlet;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.RestClientInfo;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.context.ContextLoaderListener;

/**
 * The OAuth2 endpoints (oauth2.servlet.AuthorizeServlet and TokenServlet at /EPG/oauth/authorize and
 * /EPG/oauth/token) in Tomcat, their services and response handlers taken from the shipped open-API
 * Spring file, clients from a local repository.
 */
public class OAuthServletTest
{
    /**
     * The same redirect URI is used to generate codes and to redeem them.
     */
    private static final String REDIRECT = "http://127.0.0.1/callback";

    private static Tomcat tomcat;

    private static int port;

    private static String signedIn;

    @BeforeClass
    public static void start() throws Exception
    {
        RepositoryEntry repository = new RepositoryEntry(null, 0);
        // The repository has to be ready before the entities are saved into it.
        repository.waitReady();
        List<Entity> entities = new ArrayList<Entity>();
        entities.add(new SystemParam());
        EPGParam epgParam = new EPGParam();
        // tokenexpiretime is set to 2; the tests require only that expires_in is positive.
        epgParam.refresh(Collections.singletonMap("tokenexpiretime", "2"));
        entities.add(epgParam);
        RestClientInfo client = new RestClientInfo();
        client.setClientId("tvapp");
        client.setClientSecret("tvapp-secret");
        entities.add(client);
        repository.save(entities);
        RepositoryInf.Entry.setRepository(repository);

        tomcat = new Tomcat();
        // nanoTime gives each run its own base directory, so leftover files from another run are
        // not reused.
        tomcat.setBaseDir(new File(System.getProperty("java.io.tmpdir"), "oauth-" + System.nanoTime()).getPath());
        tomcat.getConnector().setPort(0);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        Context context = tomcat.addContext("/EPG", null);
        context.addParameter("contextConfigLocation",
            "file:" + new File("003_iptvmw/src/main/webapp/WEB-INF/spring/openapi.xml").getAbsolutePath());
        context.addApplicationListener(ContextLoaderListener.class.getName());
        Tomcat.addServlet(context, "OAuthTokenServlet", new TokenServlet());
        context.addServletMappingDecoded("/oauth/token", "OAuthTokenServlet");
        Tomcat.addServlet(context, "OAuthAuthorizeServlet", new AuthorizeServlet());
        context.addServletMappingDecoded("/oauth/authorize", "OAuthAuthorizeServlet");
        tomcat.start();
        // Port 0 lets the system choose; the actual port is known only after start.
        port = tomcat.getConnector().getLocalPort();

        // the session in which the user signed in at /EPG/oauth/authorize
        HttpSession session = context.getManager().createSession(null).getSession();
        new UserProfile(session).setUserId("user1");
        session.setAttribute("USERID", "user1");
        assertTrue(OnlineUsersManager.getInstance().addOnlineUser("user1", session));
        // This string is both the subject codes are generated for and the value TokenStore must
        // return for issued tokens.
        signedIn = "user1|$" + session.getId();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        tomcat.stop();
        tomcat.destroy();
        RepositoryInf.Entry.setRepository(null);
    }

    private static String code()
    {
        // the code /EPG/oauth/authorize hands out after the user's login
        return AuthorizeCodeGenerator.getInstance().genCode(signedIn, REDIRECT);
    }

    private static Answer token(String code, String secret) throws Exception
    {
        return post("grant_type=authorization_code&client_id=tvapp&client_secret=" + secret + "&code=" + code
            + "&redirect_uri=" + REDIRECT);
    }

    private static Answer post(String form) throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/EPG/oauth/token")
            .openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        Answer answer = new Answer();
        answer.status = connection.getResponseCode();
        // Responses of 400 and above are read from the error stream, so the JSON error body can be
        // parsed too.
        InputStream in = answer.status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0;)
        {
            body.write(buffer, 0, n);
        }
        in.close();
        answer.json = JSONObject.fromObject(body.toString("UTF-8"));
        return answer;
    }

    private static class Answer
    {
        int status;

        JSONObject json;
    }

    @Test
    public void codeIsExchangedForTokensOnce() throws Exception
    {
        String code = code();
        assertNotNull(code);

        Answer answer = token(code, "tvapp-secret");
        // The JSON body is given as the failure message, so a refusal shows the server's reason.
        assertEquals(answer.json.toString(), 200, answer.status);
        String accessToken = answer.json.getString("access_token");
        assertTrue(answer.json.getInt("expires_in") > 0);
        assertEquals(signedIn, TokenStore.getIDsByToken(accessToken));
        assertTrue(answer.json.getString("refresh_token").length() > 0);

        // a used code gives no second pair
        Answer again = token(code, "tvapp-secret");
        // A second exchange of the same code has to fail with invalid_grant.
        assertEquals(400, again.status);
        assertEquals("invalid_grant", again.json.getString("error"));
    }

    @Test
    public void refreshTokenIsNotTheAccessTokenMapped() throws Exception
    {
        Answer answer = token(code(), "tvapp-secret");
        String accessToken = answer.json.getString("access_token");
        String refreshToken = answer.json.getString("refresh_token");
        // the access token's characters put on the refresh alphabet, reversed
        StringBuilder mapped = new StringBuilder();
        for (char c : accessToken.toCharArray())
        {
            // Each character is found in the second string and replaced by the character at the
            // same index in the first; a character missing from the second string gives index -1
            // and charAt throws.
            mapped.append("mnSt3hcvL5a40y1wdbgjz6k9xri2qf7p-".charAt("St3hcvL5a40y1wdbgjz6k9xri2qf7p8e-".indexOf(c)));
        }
        // The refresh token must not be this mapped and reversed form of the access token.
        assertTrue(refreshToken, !refreshToken.equals(mapped.reverse().toString()));

        // the refresh token given out gives a new pair
        Answer refreshed = post("grant_type=refresh_token&client_id=tvapp&client_secret=tvapp-secret&refresh_token="
            + refreshToken);
        assertEquals(refreshed.json.toString(), 200, refreshed.status);
        // The new access token has to map back to the same signed-in subject.
        assertEquals(signedIn, TokenStore.getIDsByToken(refreshed.json.getString("access_token")));
    }

    @Test
    public void wrongClientSecretIsRefused() throws Exception
    {
        Answer answer = token(code(), "not-the-secret");
        assertEquals(400, answer.status);
        assertEquals("invalid_client", answer.json.getString("error"));
        // A refused client gets no access_token in the body.
        assertTrue(!answer.json.containsKey("access_token"));
    }

    @Test
    public void codeWithoutClientCredentialsIsRefused() throws Exception
    {
        // Without client_id and client_secret the valid code is still refused with invalid_client.
        Answer answer = post("grant_type=authorization_code&code=" + code() + "&redirect_uri=" + REDIRECT);
        assertEquals(400, answer.status);
        assertEquals("invalid_client", answer.json.getString("error"));
    }

    @Test
    public void unknownClientIsSentBackWithAnError() throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port
            + "/EPG/oauth/authorize?response_type=code&client_id=nobody&state=s1&redirect_uri=" + REDIRECT)
            .openConnection();
        // Redirects are not followed, so the 302 and its Location header can be checked; the error
        // and the state s1 have to be sent back to the redirect URI.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        assertEquals(REDIRECT + "?error=invalid_client&state=s1", connection.getHeaderField("Location"));
    }
}
