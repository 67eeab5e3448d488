package com.huawei.iptvmw.epg.adapter.acs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import acsstub.AcsStubServer;

import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.mem.epg.soapservice.service.MEM4EPGSoap;
import com.huawei.iptvmw.mem.epg.soapservice.service.MEM4EPGSoapServiceLocator;
import com.huawei.iptvmw.mem.epg.soapservice.service.MEM4EPGSoapSoapBindingStub;
import com.huawei.iptvmw.token.AcsTokenTool;
import com.huawei.xtvmw.commons.rmi.ClientUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The EPG's client of the ACS/MEM server (the Axis client that ACSClientImpl drives, and the
 * HttpInvoker client of ACSClientImpl4RMI) against the ACS stand-in on 127.0.0.1.
 * ACSClientFactory itself joins these tests once EPGConfig/EPGUtil compile.
 */
public class AcsMemClientTest
{
    private static AcsStubServer acs;

    private static MEM4EPGSoap soap;

    @BeforeClass
    public static void startAcs() throws Exception
    {
        acs = AcsStubServer.start(0);
        // as ACSClientImpl's locator callback does
        MEM4EPGSoapServiceLocator locator = new MEM4EPGSoapServiceLocator();
        locator.setMEM4EPGSoapEndpointAddress(acs.getSoapAddress());
        soap = locator.getMEM4EPGSoap();
        ((MEM4EPGSoapSoapBindingStub)soap).setTimeout(10000);
    }

    @AfterClass
    public static void stopAcs()
    {
        acs.stop();
    }

    private static UserAuthenticationReq authReq(String userId, String password)
    {
        UserAuthenticationReq req = new UserAuthenticationReq();
        req.setUserID(userId);
        req.setUserPassword(password);
        req.setFlowCode("0002");
        return req;
    }

    @Test
    public void userAuthenticationChecksThePassword() throws Exception
    {
        UserAuthenticationResp ok = soap.userAuthenticate(authReq("iptv001", "123456"));
        assertEquals(0, ok.getResult());
        assertEquals("iptv001", ok.getUserId());
        assertEquals("acs01", AcsTokenTool.getAcsId(ok.getUserToken()));
        assertEquals("MONTH_BASIC", ok.getUserProducts()[0].getProductID());

        UserAuthenticationResp wrong = soap.userAuthenticate(authReq("iptv001", "654321"));
        assertEquals(33620481, wrong.getResult());
        assertEquals(null, wrong.getUserToken());
    }

    @Test
    public void userAuthenticationOverRmi() throws Exception
    {
        // as ACSClientImpl4RMI builds its client from EPGConstants.getAcsAddr(MEM4EPGSoapAddr1)
        MEM4EPGSoap rmi = (MEM4EPGSoap)ClientUtils.getClient("http://127.0.0.1:" + acs.getPort()
            + "/ACS/AcsService4RMI", MEM4EPGSoap.class, 10);
        assertEquals(0, rmi.userAuthenticate(authReq("iptv002", "abcdef")).getResult());
        assertEquals(33620481, rmi.userAuthenticate(authReq("iptv002", "x")).getResult());
    }

    @Test
    public void orderIsAnsweredUnpaid() throws Exception
    {
        OrderProductReq req = new OrderProductReq();
        req.setUserID("iptv002");
        req.setProductID("PPV_MOVIE01");
        req.setContentID("MOVIE01");
        req.setContentType(0);
        OrderProductResp resp = soap.orderProduct(req);
        assertNotEquals(0, resp.getResult());
        assertEquals("the order is not paid", resp.getDescription());
    }

    @Test
    public void bookmarkAddedThenListed() throws Exception
    {
        UserContent bookmark = new UserContent();
        bookmark.setType(2);
        bookmark.setContentID("VOD001");
        bookmark.setContentType(0);
        bookmark.setBreakpoint(300);
        AddUserContentReq add = new AddUserContentReq();
        add.setUserID("iptv001");
        add.setUserContent(new UserContent[] {bookmark});
        assertEquals(0, soap.addUserContent(add).getResult());

        QueryUserContentReq query = new QueryUserContentReq();
        query.setUserID("iptv001");
        query.setType(2);
        QueryUserContentResp listed = soap.queryUserContent(query);
        assertEquals(0, listed.getResult());
        assertEquals(1, listed.getUserContent().length);
        assertEquals("VOD001", listed.getUserContent()[0].getContentID());
        assertEquals(300, listed.getUserContent()[0].getBreakpoint());

        query.setType(1);
        assertEquals(0, soap.queryUserContent(query).getUserContent().length);
    }

    @Test
    public void tokenRefreshReplacesTheToken() throws Exception
    {
        String oldToken = soap.userAuthenticate(authReq("iptv002", "abcdef")).getUserToken();
        RefreshTokenReq req = new RefreshTokenReq();
        req.setUserID("iptv002");
        req.setOldUserToken(oldToken);
        req.setAction("UserTokenExpired");
        RefreshTokenResp resp = soap.refreshUserToken(req);
        assertEquals(0, resp.getResult());
        assertNotEquals(oldToken, resp.getNewUserToken());
        assertNotNull(AcsTokenTool.getExpiredDate(resp.getNewUserToken()));
        assertTrue(!AcsTokenTool.isTokenExpired(AcsTokenTool.getExpiredDate(resp.getNewUserToken()), 1));

        // the replaced token no longer refreshes
        assertNotEquals(0, soap.refreshUserToken(req).getResult());
    }
}
