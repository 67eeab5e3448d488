/*
 * Runs the ITV account and friend services, and the multiscreen account, friend, recommendation
 * and present services, against an in-memory H2 database that setUp rebuilds from
 * db/003-schema.sql before every test. Each test opens UserProfile sessions through login, which
 * backs HttpSession with a dynamic proxy over a plain map and can read the user's ITV account into
 * the profile first. setUp also points JNDI at OracleDsContextFactory, so a lookup of any name
 * ending in OracleDS returns the shared H2 data source, and it loads the SQL properties through
 * ItvConfigService. tearDown restores the previous factory property, and the repository seeded
 * into the class rule's folder is shared by all tests of the class.
 */
package com.huawei.iptvmw.epg.itv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import acsstub.AcsStubServer;

import com.huawei.iptvmw.datarelay.multiscreen.FriendRecommendObject;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.ContentFactoryTest;
import com.huawei.iptvmw.epg.multiscreen.service.AccountService;
import com.huawei.iptvmw.epg.multiscreen.service.FriendPresentService;
import com.huawei.iptvmw.epg.multiscreen.service.FriendRecommendService;
import com.huawei.iptvmw.epg.multiscreen.service.FriendService;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.xtvmw.datarelay.GenericEvent;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.spi.InitialContextFactory;
import javax.servlet.http.HttpSession;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The ITV account and friend services run the SQL of itv-sql.properties (loaded as facade.xml
 * loads it) on the seeded ITV tables of db/003-schema.sql, reached through the JDBC agent's
 * fallback, the data source java:comp/env/OracleDS (H2 in Oracle mode); so do the multiscreen account and
 * friend services with their SQL and procedures.
 */
public class ItvFriendServiceTest
{
    /**
     * One data source shared by setUp, execute, query and the naming factory; it is static so the
     * anonymous context in OracleDsContextFactory, which holds no reference to a test instance,
     * can return it.
     */
    private static final JdbcDataSource DB = new JdbcDataSource();

    /** the shipped seed's parameters (friend limit, request lifetime, MTV address) for the multiscreen services */
    @ClassRule
    public static TemporaryFolder center = new TemporaryFolder();

    /**
     * The INITIAL_CONTEXT_FACTORY system property as it was before setUp, or null when it was
     * unset, so tearDown can restore or clear it.
     */
    private String oldFactory;

    @BeforeClass
    public static void fillRepository() throws Exception
    {
        // JUnit has created the class rule's folder before @BeforeClass runs, so getRoot is valid
        // here; the repository is installed globally for every test and removed in dropRepository.
        RepositoryInf.Entry.setRepository(ContentFactoryTest.seedRepository(center.getRoot()));
    }

    @AfterClass
    public static void dropRepository()
    {
        // Clearing the global repository keeps the seeded parameters from leaking into other test
        // classes run in the same JVM.
        RepositoryInf.Entry.setRepository(null);
    }

    @Before
    public void setUp() throws Exception
    {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its last connection
        // closes, so the schema loaded here survives until the services open their own
        // connections; MODE=Oracle makes H2 accept Oracle syntax.
        DB.setURL("jdbc:h2:mem:itvsql;MODE=Oracle;DB_CLOSE_DELAY=-1");
        Connection con = DB.getConnection();
        // The database outlives each test because of DB_CLOSE_DELAY, so without dropping
        // everything, rows one test inserts or deletes would be seen by the next.
        con.createStatement().execute("DROP ALL OBJECTS");
        con.createStatement().execute("RUNSCRIPT FROM 'classpath:db/003-schema.sql'");
        con.close();
        oldFactory = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
        // This has to be set before ItvConfigService or any service builds an InitialContext,
        // because the factory is chosen from this property when the context is created.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, OracleDsContextFactory.class.getName());
        ItvConfigService config = new ItvConfigService();
        config.setConfigFile("com/huawei/iptvmw/epg/itv/service/itv-sql.properties");
        // afterPropertiesSet is called by hand, as Spring would call it after setConfigFile, so
        // that the SQL statements are loaded before any service uses them.
        config.afterPropertiesSet();
    }

    @After
    public void tearDown()
    {
        // A null old value means the property was unset, and setProperty does not accept null, so
        // it is cleared instead.
        if (null == oldFactory)
        {
            System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        }
        else
        {
            System.setProperty(Context.INITIAL_CONTEXT_FACTORY, oldFactory);
        }
    }

    @Test
    public void accountQueriedByUserIdThenItsFriendsListedAndRenamed()
    {
        UserProfile alice = login("itvuser01");
        Map<String, String> account = new ItvAccountService(alice).queryItvAccount();
        assertEquals("13800000001", account.get("MOBILENO"));
        assertEquals("Alice", account.get("NICKNAME"));
        // queryItvAccount also fills the profile's ITV account info, and the sn asserted here is
        // read from there.
        assertEquals("1", alice.getItvAccountInfo().getSn());

        // The summary map is printed through a TreeMap in friends, so its keys always come out
        // sorted, COUNTTOTAL before RETCODE, whatever map the service returns.
        assertEquals("[{COUNTTOTAL=1, RETCODE=0}, [Bob/13800000002/Bobby/2]]", friends(alice));

        // Every call opens a fresh session, so the listing on the next line reads the new alias
        // from a profile that took no part in the update.
        assertEquals(0, new ItvFriendService(login("itvuser01", true)).updateFriendAlias("itvuser02", "B."));
        assertEquals("[{COUNTTOTAL=1, RETCODE=0}, [Bob/13800000002/B./2]]", friends(login("itvuser01", true)));
    }

    @Test
    public void sessionOfAUserTheAcsSignsInListsHisFriends() throws Exception
    {
        // the ITV account's user signs in at the ACS (the stand-in of the start, with its seed) as an STB does
        EPGUOAProxy.registerModule();
        // Port 0 lets the system pick a free port, which is read back through getPort for the
        // client.
        AcsStubServer acs = AcsStubServer.start(0);
        UserAuthenticationReq req = new UserAuthenticationReq();
        req.setUserID("itvuser01");
        req.setUserPassword("itv001");
        UserAuthenticationResp signedIn;
        try
        {
            signedIn = ACSClientFactory.getAcsClient("127.0.0.1", String.valueOf(acs.getPort())).userAuthenticate(req);
        }
        finally
        {
            // Stopping in finally releases the port even when authentication throws.
            acs.stop();
        }
        assertEquals(0, signedIn.getResult());

        // The session is opened for the user id that the ACS answer returns, not for the id that
        // was sent.
        assertEquals("[{COUNTTOTAL=1, RETCODE=0}, [Bob/13800000002/Bobby/2]]", friends(login(signedIn.getUserId(), true)));
    }

    @Test
    public void deletedFriendIsGoneFromBothSides()
    {
        // Each side's list is read in its own new session, so both results come from the database.
        assertEquals(0, new ItvFriendService(login("itvuser01", true)).delFriendRelation("itvuser02"));
        assertEquals("[{COUNTTOTAL=0, RETCODE=0}, []]", friends(login("itvuser01", true)));
        assertEquals("[{COUNTTOTAL=0, RETCODE=0}, []]", friends(login("itvuser02", true)));
    }

    @Test
    public void accountOpenedThenClosedThroughTheProcedures()
    {
        // account_insert gives the new account the next sn
        UserProfile carol = login("itvuser03");
        // The seed holds sn 1 (itvuser01) and sn 2 (itvuser02, listed as Bob above), so the next
        // sn is 3.
        assertEquals(0, new ItvAccountService(carol).addItvAccountWithOutMobileNo("Carol", 1, "head03.png"));
        assertEquals("3", carol.getItvAccountInfo().getSn());
        assertEquals("Carol", new ItvAccountService(login("itvuser03")).queryItvAccount().get("NICKNAME"));

        // account_delete takes the account with its friend relations on both sides
        assertTrue(new ItvAccountService(login("itvuser01", true)).delItvAccount());
        // An empty map, not null, is what a query returns once the account is gone.
        assertEquals(0, new ItvAccountService(login("itvuser01")).queryItvAccount().size());
        assertEquals("[{COUNTTOTAL=0, RETCODE=0}, []]", friends(login("itvuser02", true)));
    }

    @Test
    public void accountAddedWithAMobileNumberIsCheckedAfterOneAddedWithout()
    {
        // Both adds use the same service instance, so the second add runs on whatever state the
        // first one left in it.
        ItvAccountService service = new ItvAccountService(login("itvuser03"));
        assertEquals(0, service.addItvAccountWithOutMobileNo("Carol", 1, "head03.png"));

        // no mobile number: 24, as on a fresh service
        assertEquals(24, service.addItvAccount(new HashMap<String, String>()));
    }

    @Test
    public void terminalAssociatedToAMultiscreenAccountThenFoundBound() throws Exception
    {
        execute("INSERT INTO REACTION_ACCOUNT_INFO (UIUID, NICKNAME, MOBILENO, ADDEDCONFIRM) VALUES ('13900000001', 'Home', '13900000001', 1)");
        // the phone of itvuser02 gets its register code (generate_code), the set-top box types it (associate_account)
        String code = new AccountService(terminal("itvuser02", "1")).getAccountRegisterCode("itvuser02");
        AccountService stb = new AccountService(terminal("itvuser01", "0"));
        // The box sends the code upper-cased and it is accepted with 0.
        assertEquals(0, stb.associateAccount("13900000001", code.toUpperCase()));
        // The first terminal bound to the account has to be the phone of itvuser02 (type 1) that
        // asked for the code, not the box that typed it.
        Map<?, ?> bound = (Map<?, ?>)stb.queryTerminalInfobyAccount("13900000001").get(0);
        assertEquals("itvuser02/1", bound.get("USERID") + "/" + bound.get("EQUIPTYPE"));
        // The same code, sent a second time and in its original case, gives 11.
        assertEquals(11, stb.associateAccount("13900000001", code));
    }

    @Test
    public void multiscreenFriendInvitedWithACodeWaitsUnderItsAlias() throws Exception
    {
        execute("INSERT INTO REACTION_ACCOUNT_INFO (UIUID, NICKNAME, MOBILENO, ADDEDCONFIRM) VALUES ('13900000001', 'Home', '13900000001', 1)");
        execute("INSERT INTO REACTION_ACCOUNT_INFO (UIUID, NICKNAME, MOBILENO, ADDEDCONFIRM) VALUES ('13900000002', 'Flat', '13900000002', 1)");
        // generate_random_code keeps the request with the code; the alias is set on the request of that code
        FriendService friends = new FriendService(terminal("itvuser01", "0"));
        assertEquals(0, friends.addFriendRelation("13900000001", "13900000002", "1", "Flatmate", true));
        List<?> list = friends.getFriendList("13900000001");
        // getFriendList returns a summary at index 0 and the friend rows at index 1; the new
        // request is the only row.
        Map<?, ?> pending = (Map<?, ?>)((List<?>)list.get(1)).get(0);
        // STATUS 0 and the alias show that the request is still waiting and that the alias was
        // stored on it.
        assertEquals("13900000002/0/Flatmate", pending.get("ACCOUNTID") + "/" + pending.get("STATUS") + "/" + pending.get("ALIAS"));
    }

    /**
     * Each statement runs on its own connection, which is closed at once; JDBC connections
     * auto-commit by default, so the row is visible to the services.
     */
    private static void execute(String sql) throws Exception
    {
        Connection con = DB.getConnection();
        con.createStatement().execute(sql);
        con.close();
    }

    /** a session of the user on a terminal of the given type (0 STB, 1 phone, 2 PC) */
    private static UserProfile terminal(String userId, String bizDomain)
    {
        UserProfile profile = login(userId);
        // The terminal type is stored as a one-element String array under UserDomain.
        profile.getSession().setAttribute("UserDomain", new String[] {bizDomain});
        return profile;
    }

    /** the friend list as read from the database, each friend as nickname/mobile/alias/sn */
    private static String friends(UserProfile profile)
    {
        List<?> list = new ItvFriendService(profile).getFriendList();
        // Element 0 of the service's list is the summary map and element 1 is the list of friend
        // rows.
        StringBuilder text = new StringBuilder("[").append(new java.util.TreeMap<Object, Object>((Map<?, ?>)list.get(0)))
            .append(", [");
        for (Object o : (List<?>)list.get(1))
        {
            Map<?, ?> f = (Map<?, ?>)o;
            text.append(f.get("NICKNAME")).append('/').append(f.get("MOBILENO")).append('/').append(f.get("ALIAS"))
                .append('/').append(f.get("SN"));
        }
        return text.append("]]").toString();
    }

    private static UserProfile login(String userId)
    {
        return login(userId, false);
    }

    /** a new session of the user, with his ITV account read in when withAccount */
    private static UserProfile login(String userId, boolean withAccount)
    {
        // This map is the whole state of the fake session; getAttribute, setAttribute and
        // removeAttribute in the proxy read and change it.
        final Map<String, Object> attributes = new HashMap<String, Object>();
        User user = new User();
        user.setUserId(userId);
        attributes.put("User", user);
        // The user is stored both as a User object and as a plain USERID string, so the session
        // holds both attributes.
        attributes.put("USERID", userId);
        HttpSession session = (HttpSession)Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
            new Class<?>[] {HttpSession.class}, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args)
                {
                    String name = method.getName();
                    if ("getAttribute".equals(name))
                    {
                        return attributes.get(args[0]);
                    }
                    if ("setAttribute".equals(name))
                    {
                        attributes.put((String)args[0], args[1]);
                    }
                    if ("removeAttribute".equals(name))
                    {
                        attributes.remove(args[0]);
                    }
                    // getId returns "session-" plus the user id, so two sessions of one user share
                    // an id; every other method, the setters included, returns null.
                    return "getId".equals(name) ? "session-" + userId : null;
                }
            });
        UserProfile profile = new UserProfile(session);
        if (withAccount)
        {
            // The result is discarded; the call is made only so that the profile's ITV account
            // info gets filled, as the first test shows.
            new ItvAccountService(profile).queryItvAccount();
        }
        return profile;
    }

    @Test
    public void verifyCodeTakesAWrongGuessButIsSpentAfterThree()
    {
        ItvAccountService service = new ItvAccountService(login("itvuser03"));
        Map<String, String> account = new HashMap<String, String>();
        account.put("MOBILENO", "13800000003");
        account.put("NICKNAME", "Carol");
        // Two wrong guesses (23 each) and then the right code are accepted, giving 0.
        assertEquals(0, service.addItvAccount(guesses(account, 2)));

        // a new code for the next change: after three wrong guesses the sent code fails too
        assertEquals(23, service.addItvAccount(guesses(account, 3)));
    }

    /** sends the user a new code, tries the account with it wrong n times (23 each), then sets it right */
    private static Map<String, String> guesses(Map<String, String> account, int n)
    {
        CaptchaService.Captcha sent = new CaptchaService.Captcha();
        // Putting a new Captcha under the user replaces any earlier one, so each call starts with
        // a fresh code and a fresh count of guesses.
        CaptchaService.getInstance().getCaptchaMap().put("itvuser03", sent);
        account.put("VERIFYCODE", "wrong");
        for (int i = 0; i < n; i++)
        {
            assertEquals(23, new ItvAccountService(login("itvuser03")).addItvAccount(account));
        }
        // The right code is the one held by the Captcha created above, so the test never needs to
        // know the code's value.
        account.put("VERIFYCODE", sent.getCaptchCode());
        return account;
    }

    /** A naming context that knows only the EPG's data source. */
    public static class OracleDsContextFactory implements InitialContextFactory
    {
        public Context getInitialContext(Hashtable<?, ?> environment) throws javax.naming.NamingException
        {
            // The lazy constructor skips building a default context; a non-lazy one would read
            // INITIAL_CONTEXT_FACTORY, reach this factory again and recurse.
            return new InitialContext(true)
            {
                @Override
                public Object lookup(String name) throws javax.naming.NamingException
                {
                    // Matching on the name's ending accepts both java:comp/env/OracleDS and a bare
                    // OracleDS.
                    if (name.endsWith("OracleDS"))
                    {
                        return DB;
                    }
                    throw new javax.naming.NameNotFoundException(name);
                }
            };
        }
    }

    @Test
    public void multiscreenRecommendationDeletedOnTheBoxIsGoneFromTheDatabaseAndTheOtherScreens() throws Exception
    {
        // a recommendation of film 2001 from Dave to the account 1000000001 (friend_share_info11)
        execute("INSERT INTO FRIEND_SHARE_INFO11 (UIUID, FRIENDUIUID, UICID, COMMENDTIME, FEETYPE) VALUES ('1000000001', '1000000002', 'UIC2001', '20260101090000', 1)");
        UserProfile box = terminal("mstb001", "0");
        box.getAccountInfo().setAccountId("1000000001");
        // This server, unlike the one above, listens on the fixed port 8082, because the
        // deletion's notice has to reach the data relay of this server.
        AcsStubServer acs = AcsStubServer.start(8082);
        try
        {
            assertTrue(new FriendRecommendService(box).deleteRecommendContent("1000000002", "2001"));
            // Only the FEETYPE 1 row, which is a recommendation, is counted, and it must be gone.
            assertEquals("0", query("SELECT COUNT(*) FROM FRIEND_SHARE_INFO11 WHERE FEETYPE = 1"));
            FriendRecommendObject notice = null;
            // The notice arrives asynchronously, so the events are polled up to 100 times at 50
            // ms, about five seconds, keeping the last FriendRecommendObject payload seen; if none
            // arrives, notice stays null and the next line fails.
            for (int i = 0; i < 100 && null == notice; i++)
            {
                Thread.sleep(50);
                for (GenericEvent event : acs.getDatarelay().getEvents())
                {
                    notice = event.getPayload() instanceof FriendRecommendObject ? (FriendRecommendObject)event.getPayload() : notice;
                }
            }
            assertEquals(1, notice.getRecommends().length);
            // The service is given the program id 2001, but the notice has to carry the content id
            // UIC2001, the sender and operate 2.
            assertEquals("UIC2001/1000000002/2", notice.getRecommends()[0].getContentId() + "/"
                + notice.getRecommends()[0].getFrienduiuid() + "/" + notice.getRecommends()[0].getOperate());
        }
        finally
        {
            acs.stop();
        }
    }

    @Test
    public void multiscreenRecommendationsAndGiftsAreListedWithTheNamesOfTheirFriends() throws Exception
    {
        execute("INSERT INTO REACTION_ACCOUNT_INFO (UIUID, NICKNAME, MOBILENO, ADDEDCONFIRM) VALUES ('1000000003', 'Erin', '13900000005', 0)");
        // to the account 1000000001: from Dave a recommendation and a gift to its box, and later from Erin a
        // recommendation of a content unknown here and a gift to its phone
        execute("INSERT INTO FRIEND_SHARE_INFO11 (UIUID, FRIENDUIUID, UICID, COMMENDTIME, FEETYPE) VALUES ('1000000001', '1000000002', 'UIC2001', '20260101090000', 1)");
        execute("INSERT INTO FRIEND_SHARE_INFO11 (UIUID, FRIENDUIUID, UICID, COMMENDTIME, FEETYPE) VALUES ('1000000001', '1000000003', 'UIC9999', '20260102090000', 1)");
        execute("INSERT INTO FRIEND_SHARE_INFO11 (UIUID, FRIENDUIUID, UICID, COMMENDTIME, FEETYPE, DESTTERMINAL, DESTUSERID, EXPIRETIME) VALUES ('1000000001', '1000000002', 'UIC2001', '20260101090000', 2, '0', 'mstb001', '20991231000000')");
        execute("INSERT INTO FRIEND_SHARE_INFO11 (UIUID, FRIENDUIUID, UICID, COMMENDTIME, FEETYPE, DESTTERMINAL, DESTUSERID, EXPIRETIME) VALUES ('1000000001', '1000000003', 'UIC1001', '20260102090000', 2, '1', '13900000001', '20991231000000')");
        UserProfile box = terminal("mstb001", "0");
        box.getAccountInfo().setAccountId("1000000001");
        // Both listings are asked for with null arguments and read back through names.
        List<?> recommends = new FriendRecommendService(box).getRecommendContentList(null, null);
        List<?> gifts = new FriendPresentService(box).getPresentContentList(null, null);
        // Only Dave's entries may appear: Erin's recommendation names a content the listing leaves
        // out, and her gift is addressed to the phone rather than to this box.
        assertEquals("2001/Dave", names(recommends));
        assertEquals("2001/Dave", names(gifts));
    }

    /** each listed content with the friend's name, as PROG_ID/FRIEND_NAME */
    private static String names(List<?> list)
    {
        StringBuilder text = new StringBuilder();
        // A null list gives an empty string; otherwise the rows at index 1 are joined with single
        // spaces.
        for (Object o : null == list ? new java.util.ArrayList<Object>() : (List<?>)list.get(1))
        {
            text.append(text.length() > 0 ? " " : "").append(((Map<?, ?>)o).get("PROG_ID")).append('/')
                .append(((Map<?, ?>)o).get("FRIEND_NAME"));
        }
        return text.toString();
    }

    private static String query(String sql) throws Exception
    {
        Connection con = DB.getConnection();
        try
        {
            ResultSet rs = con.createStatement().executeQuery(sql);
            // The first column of the first row is returned as a string, or null when there is no
            // row; the connection is closed in finally.
            return rs.next() ? rs.getString(1) : null;
        }
        finally
        {
            con.close();
        }
    }
}
