/*
 * JUnit tests that drive the EPG's ACS/MEM client calls against one stub ACS server on the local
 * host. The server starts once before all tests, after the UOA proxy module is registered, and
 * stops after all of them. Each test gets its client from ACSClientFactory by host and the port
 * read from the server, except where a test needs the RMI client or a client whose locator call
 * fails. The tests share the server's data, so bookmarks, recordings and tokens written by one
 * test stay for later tests in the same run. The tests check results, tokens, stored user content
 * and the failure values the client returns.
 */
package com.huawei.iptvmw.epg.adapter.acs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import acsstub.AcsStubServer;

import com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.token.AcsTokenTool;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;

import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The EPG's jobs on the ACS/MEM server, through ACSClientFactory as the facades use it (the ACS
 * of the user, by IP and port), against the ACS stand-in on 127.0.0.1.
 */
public class AcsMemClientTest
{
    private static AcsStubServer acs;

    /**
     * Kept as a String because the factory and the client constructors take the port as text.
     */
    private static String port;

    @BeforeClass
    public static void startAcs() throws Exception
    {
        // as EPGServlet.init does before any user signs in
        EPGUOAProxy.registerModule();
        // The port in use is read back from the server on the next line rather than fixed, so the
        // tests don't depend on one free port number.
        acs = AcsStubServer.start(0);
        port = String.valueOf(acs.getPort());
    }

    @AfterClass
    public static void stopAcs()
    {
        acs.stop();
    }

    /**
     * Asks the factory each time with the same host and port, as the facades do for the user's
     * ACS.
     */
    private static ACSClientIF client()
    {
        return ACSClientFactory.getAcsClient("127.0.0.1", port);
    }

    /**
     * Every sign-in request in these tests carries the same flow code; only the user and password
     * vary.
     */
    private static UserAuthenticationReq authReq(String userId, String password)
    {
        UserAuthenticationReq req = new UserAuthenticationReq();
        req.setUserID(userId);
        req.setUserPassword(password);
        req.setFlowCode("0002");
        return req;
    }

    @Test
    public void userAuthenticationChecksThePassword()
    {
        // A matching password gives result 0 and a token whose ACS id part is acs01; getAcsId
        // splits the token from its end, so the whole text before the time mark is the id.
        UserAuthenticationResp ok = client().userAuthenticate(authReq("iptv001", "123456"));
        assertEquals(0, ok.getResult());
        assertEquals("iptv001", ok.getUserId());
        assertEquals("acs01", AcsTokenTool.getAcsId(ok.getUserToken()));
        assertEquals("MONTH_BASIC", ok.getUserProducts()[0].getProductID());

        // A wrong password gives a non-zero result code and no token at all.
        UserAuthenticationResp wrong = client().userAuthenticate(authReq("iptv001", "654321"));
        assertEquals(33620481, wrong.getResult());
        assertNull(wrong.getUserToken());
    }

    @Test
    public void userAuthenticationOverRmi()
    {
        // the client the factory hands out when EPGParam.isSupportRMI is on
        ACSClientIF rmi = new ACSClientImpl4RMI("127.0.0.1", port);
        // The RMI client keeps the same password rule as the factory's client: a correct password
        // gives 0, a wrong one the same failure code.
        assertEquals(0, rmi.userAuthenticate(authReq("iptv002", "abcdef")).getResult());
        assertEquals(33620481, rmi.userAuthenticate(authReq("iptv002", "x")).getResult());
    }

    @Test
    public void orderIsAnsweredUnpaid()
    {
        OrderProductReq req = new OrderProductReq();
        req.setUserID("iptv002");
        req.setProductID("PPV_MOVIE01");
        req.setContentID("MOVIE01");
        req.setContentType(0);
        // The order is refused: any non-zero result is accepted, but the description must match
        // exactly.
        OrderProductResp resp = client().orderProduct(req);
        assertNotEquals(0, resp.getResult());
        assertEquals("the order is not paid", resp.getDescription());
    }

    @Test
    public void bookmarkAddedThenListed()
    {
        UserContent bookmark = new UserContent();
        bookmark.setType(2);
        bookmark.setContentID("VOD001");
        bookmark.setContentType(0);
        bookmark.setBreakpoint(300);
        // addUserContents reports success as the int 0; compare the -1 it gives when the server
        // can't be reached.
        assertEquals(0, client().addUserContents("iptv001", new UserContent[] {bookmark}));

        QueryUserContentReq query = new QueryUserContentReq();
        query.setUserID("iptv001");
        query.setType(2);
        QueryUserContentResp listed = client().queryUserContent(query);
        assertEquals(0, listed.getResult());
        assertEquals(1, listed.getUserContent().length);
        assertEquals("VOD001", listed.getUserContent()[0].getContentID());
        assertEquals(300, listed.getUserContent()[0].getBreakpoint());

        // The same query with type 1 returns an empty array, not null, which shows that the stored
        // bookmark is filtered by its type 2.
        query.setType(1);
        assertEquals(0, client().queryUserContent(query).getUserContent().length);
    }

    @Test
    public void networkRecordingsKeptThenListed()
    {
        // Programs 501 and 502 are added, then 501 is deleted, so the query below must list only
        // 502.
        for (int program = 501; program <= 502; program++)
        {
            assertEquals(Integer.valueOf(0), client().getNPVRMaintenance(npvrReq(0, program)).getResult());
        }
        assertEquals(Integer.valueOf(0), client().getNPVRMaintenance(npvrReq(1, 501)).getResult());

        // the user's recordings as UserService.queryRecord reads them: the channel named in both languages
        NPVRMaintenanceResp listed = client().getNPVRMaintenance(npvrReq(2, 0));
        // The program, channel id and channel name arrays are read as parallel, one entry per
        // recording.
        assertEquals("[502]", Arrays.toString(listed.getProgramID()));
        assertEquals("[1001]", Arrays.toString(listed.getChannelID()));
        assertEquals("[News\u00f0News]", Arrays.toString(listed.getChannelName()));
    }

    /** as UserService.recordMaintenancefortype fills it: add (0) and delete (1) a program, query (2) */
    private static NPVRMaintenanceReq npvrReq(int opType, int program)
    {
        NPVRMaintenanceReq req = new NPVRMaintenanceReq();
        req.setUserID("iptv002");
        req.setOpType(opType);
        req.setProgramID(program);
        req.setChannelID(1001);
        req.setCodeStream(2000);
        req.setRecordFormat("0");
        return req;
    }

    @Test
    public void tokenRefreshReplacesTheToken()
    {
        // A fresh sign-in gives a token that no earlier test has replaced.
        String oldToken = client().userAuthenticate(authReq("iptv002", "abcdef")).getUserToken();
        RefreshTokenReq req = new RefreshTokenReq();
        req.setUserID("iptv002");
        req.setOldUserToken(oldToken);
        req.setAction("UserTokenExpired");
        RefreshTokenResp resp = client().refreshToken(req);
        assertEquals(0, resp.getResult());
        assertNotEquals(oldToken, resp.getNewUserToken());
        assertNotNull(AcsTokenTool.getExpiredDate(resp.getNewUserToken()));
        // With a validity of 1 hour the new token counts as good only if its time mark lies less
        // than one hour before now.
        assertFalse(AcsTokenTool.isTokenExpired(AcsTokenTool.getExpiredDate(resp.getNewUserToken()), 1));

        // the replaced token no longer refreshes
        assertNotEquals(0, client().refreshToken(req).getResult());
    }

    @Test
    public void loadUserAtTheUserLimitGivesNoUserData()
    {
        // the ACS refuses the call with its simultaneous-user limit
        ACSClientImpl busy = new ACSClientImpl("127.0.0.1", port);
        // Every locator call throws a RemoteException with the message 10001, so loadUser never
        // reaches the server.
        busy.serviceLocatorCallback = locator -> {
            throw new RemoteException("10001");
        };
        LoadUserReq req = new LoadUserReq();
        req.setUserID("iptv001");
        // no user data, as for any other failure: the sign-in keeps the profile's lists unloaded
        assertNull(busy.loadUser(req));
    }

    @Test
    public void unreachableAcsGivesTheFailureValues() throws Exception
    {
        // Binding port 0 lets the system pick a free port; closing the socket at once leaves that
        // port with nothing listening, so the calls below should fail to connect.
        ServerSocket socket = new ServerSocket(0);
        String closedPort = String.valueOf(socket.getLocalPort());
        socket.close();
        ACSClientIF down = ACSClientFactory.getAcsClient("127.0.0.1", closedPort);
        // Failures come back as values rather than exceptions: null for the sign-in and -1 for
        // adding user content.
        assertNull(down.userAuthenticate(authReq("iptv001", "123456")));
        assertEquals(-1, down.addUserContents("iptv001", new UserContent[] {new UserContent()}));
    }
}
