/*
 * Manages friend relations between numeric multi-screen accounts held in database tables.
 * Confirmed pairs live in friend_relation_info tables split by a two-digit suffix derived from the
 * account, and pending requests live in friend_relation_temp. Public operations validate the
 * accounts, build parameterised SQL through private builders that fill a caller-supplied parameter
 * list in step with the statement array, and run it through MultiScreenSqlManager, where dbExcute
 * turns a batch outcome into 0 or 2. Adding a friend either writes both directions at once or,
 * when a message is wanted, gets an invitation code from a stored procedure and texts it to the
 * friend. The message service address is a static value resolved once for all instances by
 * initialize, which the constructor runs; most operations return integer codes, with 0 success, 1
 * rejected input and 2 a failed database step.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.adapter.service.ShortMessageService;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.FriendOperator;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenSqlManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.rmi.ClientUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendService extends AbstractMutualService implements FriendOperator
{

    /**
     * Address of the short message endpoint, shared by every instance and set once by initialize;
     * it stays empty until the first constructor call completes the setup.
     */
    private static String messageAddress = "";

    /**
     * Profile of the calling user; the invitation path of addFriendRelation reads its mobile
     * number and nickname to fill the message text.
     */
    private UserProfile userProfile;

    /**
     * Static flag read outside the lock by initialize; being volatile, a thread that sees true
     * also sees the messageAddress value written before it.
     */
    protected static volatile boolean initialized = false;

    /**
     * Lock used only to serialise the first resolution of messageAddress across concurrent
     * constructions.
     */
    protected static final Object syncObj = new Object();

    /**
     * Keys that carry the accounts and alias through the map form of addFriendRelation; a missing
     * ALIAS key reads back as null, which selects the insert without an alias column.
     */
    private final String OWNACCOUNT = "ownAccount";

    private final String FRIENDACCOUNT = "friendAccount";

    private final String ALIAS = "alias";

    /**
     * Stores the profile and runs the one-time static setup, so constructing the first instance
     * needs EPGConfig to supply the configured address.
     */
    public FriendService(UserProfile userpofile)
    {
        this.userProfile = userpofile;
        initialize();
    }

    protected void initialize()
    {
        // Fast path: once any instance has resolved the address, later constructions skip the
        // config read and the lock.
        if (initialized)
        {
            return;
        }

        EPGConfig config = EPGConfig.getInstance();
        synchronized (FriendService.syncObj)
        {
            // Checked again under the lock so that concurrent first constructions resolve the
            // address only once.
            if (!FriendService.initialized)
            {
                messageAddress = config.getConfig("MEM4EPGSoapAddr1");
                // Keeps everything before the first "/ACS" of the configured value and appends the
                // service path, so a value shaped prefix/ACS/anything becomes
                // prefix/ACS/ShortMessageService. A value without "/ACS" makes indexOf return -1
                // and substring throw, leaving initialized false so a later construction tries
                // again.
                messageAddress = messageAddress.substring(0,
                        messageAddress.indexOf("/ACS"))
                        + "/ACS/ShortMessageService";
                initialized = true;
            }
        }
    }

    @Override
    public int addFriendRelation(String ownAccount, String friendAccount,
            boolean needMessage)
    {

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [addFriendRelation] : ownAccount = "
                    + ownAccount + ", friendAccount = " + friendAccount
                    + ", needMessage = " + needMessage);
        }

        // The map gets no ALIAS entry, so the shared private overload reads alias as null and
        // writes the relation without an alias.
        Map<String, String> addFriendWithoutAliasMap = new HashMap<String, String>();

        addFriendWithoutAliasMap.put(OWNACCOUNT, ownAccount);
        addFriendWithoutAliasMap.put(FRIENDACCOUNT, friendAccount);

        return addFriendRelation(addFriendWithoutAliasMap, needMessage);
    }

    /**
     * Resolves a friend given by user id or mobile number to its uiuid and then adds the relation
     * with an alias. accountType "0" looks the value up in terminal_binding_info and "1" in
     * reaction_account_info; any other type, numeric or not, returns 1. When the lookup yields
     * null or a value StringUtil.isNullString rejects, 7 is returned without touching the relation
     * tables.
     */
    @Override
    public int addFriendRelation(String ownAccount, String friendAccount,
            String accountType, String alias, boolean needMessage)
    {
        //判断账号类型是否为数字
        //accounttype 0 (UserId),1(MobileNo)
        if (StringUtil.isLongNumber(accountType)
                && StringUtil.isLongNumber(accountType))
        {
            // Type codes are compared as strings, so "00" or "01" pass the numeric check but still
            // fall into the error branch and return 1.
            String userId = "0";
            String mobileno = "1";
            String uiuId = "";
            if (userId.equals(accountType) || mobileno.equals(accountType))
            {
                //根据id及类型查询对象的uiuid
                uiuId = queryIsUiuId(friendAccount, accountType);

            }
            else
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger
                            .debug("Exit func [addFriendRelation] : account is error.");
                }
                return 1;
            }
            // A found uiuid replaces friendAccount before delegating, while ownAccount is passed
            // on exactly as given.
            if (null != uiuId && !StringUtil.isNullString(uiuId))
            {
                return addFriendRelation(ownAccount, uiuId, alias, needMessage);
            }
            else
            {
                //未找到好友账号信息返回错误码
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("haven't friendAccount MSG");
                }
                return 7;
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger
                        .debug("Exit func [addFriendRelation] : accountType is error.");
            }
            return 1;
        }
    }

    /**
     * @param userAccount
     *            userId或mobileNo
     * @param accountType
     *            id类型
     * @return 查询到的uiuid，查询失败时返回null
     */
    public String queryIsUiuId(String userAccount, String accountType)
    {
        String sql = "";
        List<String> paramList = new ArrayList<String>();
        // Any type other than "0" takes the mobile number branch; here only "1" reaches this
        // method from the public overload.
        if ("0".equals(accountType))
        {
            //0的时候说明是userId
            sql = "select uiuid from terminal_binding_info  where userid =? and  equiptype =?";
            //用prepare sql 时进行参数添加
            paramList.add(userAccount);
            // The type string itself is bound to equiptype, so only binding rows whose equiptype
            // equals "0" can match.
            paramList.add(accountType);
        }
        else
        {
            sql = "select uiuid from reaction_account_info  where mobileno=?";
            paramList.add(userAccount);
        }

        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("queryStbUiuId: " + sql);
        }

        List<Map<String, String>> excuteQuery = null;
        String result = "";

        // Only the first row's uiuid is used when several rows match; an empty result makes get(0)
        // throw, which the catch turns into null, the same value a database failure returns.
        try
        {
            //返回从数据库查询到的内容
            excuteQuery = msSqlManager.getJdbcTemplateWithResult(sql, paramList);

            //sql返回的是个集合
            result = excuteQuery.get(0).get("uiuid");

        }
        catch (Exception e)
        {

            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Catch Exception：" + e.toString());
            }
            return null;
        }

        return result;
    }

    /**
     * Public entry for adding with an alias; packs the arguments into the shared map so the alias
     * reaches either the insert or the invitation update.
     */
    @Override
    public int addFriendRelation(String ownAccount, String friendAccount,
            String alias, boolean needMessage)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [addFriendRelation] : ownAccount = "
                    + ownAccount + ", friendAccount = " + friendAccount
                    + ", alias = " + alias + ", needMessage = " + needMessage);
        }
        Map<String, String> accoutInfoWithAlias = new HashMap<String, String>();

        accoutInfoWithAlias.put(OWNACCOUNT, ownAccount);
        accoutInfoWithAlias.put(FRIENDACCOUNT, friendAccount);
        accoutInfoWithAlias.put(ALIAS, alias);

        return addFriendRelation(accoutInfoWithAlias, needMessage);
    }

    /**
     * Removes a relation in both directions together with the pending row from ownAccount to
     * friendAccount. isExistFriendRelation is asked first: its 2 is returned as is, and its 0
     * (nothing found in either table) is returned as 3, so the deletes run only when it reports 3.
     * Non-numeric accounts give 1.
     */
    @Override
    public int delFriendRelation(String ownAccount, String friendAccount)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [delFriendRelation] : ownAccount = "
                    + ownAccount + ", friendAccount = " + friendAccount);
        }

        //判断账号是否为数字
        if (StringUtil.isLongNumber(ownAccount)
                && StringUtil.isLongNumber(friendAccount))
        {

            // Filled by getDeleteFriendRelationSQL with one parameter list per statement, in the
            // same order as the returned SQL array.
            List<List<String>> paramList = new ArrayList<List<String>>();

            //check before delete
            int check = isExistFriendRelation(ownAccount, friendAccount);
            if (2 == check)
            {
                return 2;
            }
            else if (3 != check)
            {
                return 3;
            }

            String[] sqlArr = getDeleteFriendRelationSQL(ownAccount,
                    friendAccount, paramList);

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("getDeleteFriendRelationSQL: "
                        + CommonUtil.array2String(sqlArr));
            }

            // All three deletes go to the manager as one batch; the outcome is 0 or 2 as mapped by
            // dbExcute.
            return dbExcute(sqlArr, paramList);
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger
                        .debug("Exit func [delFriendRelation] : account is error.");
            }
            return 1;
        }
    }

    /**
     * Lists the owner's confirmed friends plus its pending outgoing requests still inside the
     * revert window. The result always has two elements: a map with RETCODE and COUNTTOTAL, then a
     * list of per-friend maps that is empty when nothing is found or on error. RETCODE is 1 for a
     * non-numeric account, 2 when the query throws, otherwise 0.
     */
    @Override
    public List getFriendList(String ownAccount)
    {

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [getFriendList] : ownAccount = "
                    + ownAccount);
        }

        List retList = new ArrayList();

        Map<String, Integer> retMap = new HashMap<String, Integer>();

        //判断账号是否为数字

        if (!StringUtil.isLongNumber(ownAccount))
        {

            retMap.put("RETCODE", 1);
            retMap.put("COUNTTOTAL", 0);
            retList.add(retMap);
            retList.add(new ArrayList(0));

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger
                        .debug("Exit func [getFriendList] : account is error.");
            }
            return retList;
        }

        // Pending requests count only if applied after now minus the configured revert time in
        // minutes; with a revert time of 30, a request made 40 minutes ago is dropped and one made
        // 20 minutes ago is kept.
        String currTime = StringDateUtil
                .getTodaytimeString("yyyyMMddhhmmss");

        int adjustTime = CommonUtil.getDataSource().getEpgParam()
                .getMessageRevertTime();

        List<String> paramList = new ArrayList<String>();

        // The builder adds account, time filter and account to paramList, matching the three
        // placeholders of the union query in order.
        String sql = getQueryFriendRelationSQL(ownAccount, StringDateUtil
                .adjustMinute(currTime, -adjustTime), paramList);

        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("getQueryFriendRelationSQL: " + sql);
        }

        List<Map<String, String>> excuteQuery = null;

        try
        {

            excuteQuery = msSqlManager.getJdbcTemplateWithResult(sql, paramList);

        }
        catch (Exception e)
        {
            EPGSysLogger.error("getFriendList error: getQueryFriendRelationSQL: "
                    + sql + EPGUtil.getStackTrace(e));

            retMap.put("RETCODE", 2);
            retMap.put("COUNTTOTAL", 0);
            retList.add(retMap);
            retList.add(new ArrayList(0));

            return retList;
        }

        // A null or empty result is still success, reported as RETCODE 0 with an empty list.
        if (null == excuteQuery || excuteQuery.isEmpty())
        {
            retMap.put("RETCODE", 0);
            retMap.put("COUNTTOTAL", 0);
            retList.add(retMap);
            retList.add(new ArrayList(0));
        }
        else
        {
            List<Map<String, String>> infoList = new ArrayList<Map<String, String>>();

            Map<String, String> infoRetMap = null;

            // Each row becomes an upper-case keyed map; ACCOUNTID is the friend's uiuid and STATUS
            // comes from the literal status column, 1 for confirmed rows and 0 for pending ones.
            // checkFriend relies on the ACCOUNTID and STATUS keys.
            for (Map<String, String> item : excuteQuery)
            {
                infoRetMap = new HashMap<String, String>();

                infoRetMap.put("ACCOUNTID", item.get("uiuid"));
                infoRetMap.put("STATUS", item.get("1"));
                infoRetMap.put("NICKNAME", item.get("nickname"));
                infoRetMap.put("HEADPIC", item.get("headpic"));
                infoRetMap.put("MOBILENO", item.get("mobileno"));
                infoRetMap.put("ALIAS", item.get("alias"));
                infoRetMap.put("PERSONALMSG", item.get("personalmsg"));
                infoRetMap.put("TITLE", item.get("title"));

                infoList.add(infoRetMap);
            }

            retMap.put("RETCODE", 0);
            // COUNTTOTAL counts confirmed and pending entries together, and checkFriend compares
            // this total with the friend limit.
            retMap.put("COUNTTOTAL", infoList.size());
            retList.add(retMap);
            retList.add(infoList);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [getFriendList] : retList = "
                    + CommonUtil.collection2String(retList));
        }
        return retList;
    }

    /**
     * Returns the accounts that sent this account a pending request inside the revert window, as a
     * String array under ACCOUNTIDARRAYS next to RETCODE and COUNTTOTAL. Unlike getFriendList it
     * returns a single map, and ACCOUNTIDARRAYS is present only when at least one request was
     * found; RETCODE is 1 for a non-numeric account and 2 when the query throws.
     */
    @Override
    public Map getFriendRelationRequest(String account)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger
                    .debug("Enter func [getFriendRelationRequest] : account =  "
                            + account);
        }

        Map retMap = new HashMap();

        if (!StringUtil.isLongNumber(account))
        {
            retMap.put("RETCODE", 1);
            retMap.put("COUNTTOTAL", 0);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger
                        .debug("Exit func [getFriendRelationRequest] : account is error.");
            }
            return retMap;
        }

        String currTime = StringDateUtil
                .getTodaytimeString("yyyyMMddhhmmss");

        int adjustTime = CommonUtil.getDataSource().getEpgParam()
                .getMessageRevertTime();

        List<String> paramList = new ArrayList<String>();

        // Here the account is matched against FRIENDUIUID, so rows come from requests addressed to
        // it rather than ones it sent.
        String sql = getFriendRelationRequestSQL(account, StringDateUtil
                .adjustMinute(currTime, -adjustTime), paramList);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("getFriendRelationRequestSQL: " + sql);
        }

        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);

        List<Map<String, String>> excuteQuery = null;

        try
        {

            excuteQuery = msSqlManager.getJdbcTemplateWithResult(sql, paramList);

        }
        catch (Exception e)
        {
            EPGSysLogger.error("getFriendRelationRequest error: getFriendRelationRequestSQL: "
                    + sql + EPGUtil.getStackTrace(e));

            retMap.put("RETCODE", 2);
            retMap.put("COUNTTOTAL", 0);

            return retMap;
        }

        if (null == excuteQuery || excuteQuery.isEmpty())
        {
            retMap.put("RETCODE", 0);
            retMap.put("COUNTTOTAL", 0);
        }
        else
        {
            // Array sized from the result so each row's uiuid fills one slot in query order.
            String[] accountArray = new String[excuteQuery.size()];

            int i = 0;
            for (Map<String, String> item : excuteQuery)
            {
                accountArray[i] = item.get("uiuid");
                i++;
            }

            retMap.put("ACCOUNTIDARRAYS", accountArray);
            retMap.put("RETCODE", 0);
            retMap.put("COUNTTOTAL", accountArray.length);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [getFriendRelationRequest] : retMap :"
                    + CommonUtil.collection2String(retMap));
        }
        return retMap;
    }

    /**
     * Answers a pending request that friendAccount sent to ownAccount. Rejecting (isVerify false)
     * deletes the pending rows in both directions. Accepting needs that request row: none gives 5;
     * if ownAccount already lists friendAccount as confirmed, the request rows are deleted and 3
     * is returned, or 2 if that delete fails; a failed query gives 2. Otherwise pending rows are
     * removed and confirmed rows inserted for both sides in one batch. Non-numeric accounts give
     * 1.
     */
    @Override
    public int verifyFriendRelation(String ownAccount, String friendAccount,
            boolean isVerify)
    {

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [verifyFriendRelation] : friendAccount = "
                    + friendAccount + "ownAccount = " + ownAccount);
        }

        //判断账号是否为数字
        if (StringUtil.isLongNumber(friendAccount)
                && StringUtil.isLongNumber(ownAccount))
        {
            int result = 0;

            if (!isVerify)
            {
                result = delFriendRelationRequest(ownAccount, friendAccount);
            }
            else
            {
                String alias = "";
                List<String> paramList = new ArrayList<String>();

                // The builder binds friendAccount to UIUID and ownAccount to FRIENDUIUID,
                // selecting the request the friend made together with the alias stored on it.
                String checkSQL = getFriendRelationFromTempSQL(ownAccount,
                        friendAccount, paramList);

                MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);

                List<Map<String, String>> excuteQuery = null;

                try
                {

                    excuteQuery = msSqlManager.getJdbcTemplateWithResult(
                            checkSQL, paramList);

                }
                catch (Exception e)
                {
                    EPGSysLogger.error("verifyFriendRelation error: "
                            + ownAccount, EPGUtil.getStackTrace(e));

                    result = 2;

                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit func [verifyFriendRelation] : result = "
                                + result);
                    }

                    return result;
                }

                if (null == excuteQuery || excuteQuery.isEmpty())
                {
                    result = 5;
                }
                else
                {
                    // canVerifyFriend looks only at ownAccount's table; its 0 means no confirmed
                    // row exists, so acceptance goes on past both branches.
                    int check = canVerifyFriend(ownAccount, friendAccount);
                    if (3 == check)
                    {
                        //好友关系已经存在，删除好友关系请求
                        result = delFriendRelationRequest(ownAccount,
                                friendAccount);
                        // A successful cleanup is reported as 3 rather than 0 so the caller learns
                        // the relation already existed; a failed cleanup keeps dbExcute's 2.
                        if (0 == result)
                        {
                            result = 3;
                        }

                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("Exit func [verifyFriendRelation] : result = "
                                    + result);
                        }

                        return result;
                    }
                    else if (2 == check)
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("Exit func [verifyFriendRelation] dberror or param error  : result = "
                                    + check);
                        }

                        return check;
                    }

                    Map<String, String> map = excuteQuery.get(0);

                    // The alias comes from the first request row and may be null, which selects
                    // the insert without an alias column.
                    alias = map.get("alias");

                    // Four statements run as one batch: the two pending-row deletes first, then
                    // the two inserts.
                    String[] sqlArray = new String[4];

                    String currTime = StringDateUtil
                            .getTodaytimeString("yyyyMMddhhmmss");

                    List<List<String>> excuteParamList = new ArrayList<List<String>>();

                    String[] delSqlArray = getDelFriendRelationFromTempSQL(
                            ownAccount, friendAccount, excuteParamList);

                    sqlArray[0] = delSqlArray[0];

                    sqlArray[1] = delSqlArray[1];

                    // Arguments are swapped so the requester is the first account: its row, in its
                    // own table suffix, carries the alias from the request, and the reverse row
                    // has none. Only the two inserts of the returned array are taken, since the
                    // deletes already came from getDelFriendRelationFromTempSQL.
                    String[] tempSql = getADDFriendRelationSQL(friendAccount,
                            ownAccount, alias, currTime, excuteParamList);

                    sqlArray[2] = tempSql[0];
                    sqlArray[3] = tempSql[1];

                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("verifyFriendRelation: "
                                + CommonUtil.array2String(sqlArray));
                    }

                    result = dbExcute(sqlArray, excuteParamList);
                }
            }

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [getFriendList] : result = "
                        + result);
            }
            return result;
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [verifyFriendRelation] : account is error.");
            }
            return 1;
        }
    }

    /**
     * Builds a union of the owner's confirmed friends, read from the table with the owner's
     * suffix, and its outgoing pending requests newer than timeFilter, both joined to
     * reaction_account_info for profile columns. The status position selects literal 1 in the
     * first part and 0 in the second; the three placeholders are owner, time filter, owner.
     */
    private String getQueryFriendRelationSQL(String accountNmu,
            String timeFilter, List<String> paramList)
    {

        StringBuffer sqlStr = new StringBuffer(128);

        sqlStr.append("select rai.uiuid ,1, rai.nickname, rai.headpic, rai.mobileno, rai.addedconfirm, rai.personalmsg, rai.title,fri.alias ");

        sqlStr.append("from reaction_account_info rai,friend_relation_info");
        sqlStr.append(getTableId(accountNmu));
        sqlStr.append(" fri where rai.uiuid = fri.frienduiuid");
        sqlStr.append(" and fri.uiuid = ?");

        sqlStr.append("  union all ");

        sqlStr.append("select rai.uiuid ,0, rai.nickname, rai.headpic, rai.mobileno, rai.addedconfirm, rai.personalmsg, rai.title,fri.alias ");
        sqlStr.append("from reaction_account_info rai, friend_relation_temp fri ");
        sqlStr.append("where rai.uiuid = fri.frienduiuid and fri.APPLYTIME > ? ");
        sqlStr.append("and fri.uiuid = ?");

        paramList.add(accountNmu);
        paramList.add(timeFilter);
        paramList.add(accountNmu);

        return sqlStr.toString();
    }

    //按账号对30取模得到好友关系分表的后缀
    private String getTableId(String accountNum)
    {
        // Gives the suffix of the friend_relation_info table that holds an account's rows: the
        // account modulo 30 as two digits, with 0 mapped to "30". For example 1234567 % 30 = 7
        // gives "07", 45 gives "15" and 60 gives "30"; a value that does not parse as a long also
        // gives "30".
        String rtnId = String.valueOf(30);
        long intAccountNum = 0;
        try
        {
            intAccountNum = Long.parseLong(accountNum);
        }
        catch (NumberFormatException e)
        {
            return rtnId;
        }

        int num = (int) (intAccountNum % 30L);

        if (0 == num)
        {
            return rtnId;
        }
        else if (num < 10)
        {
            return "0" + String.valueOf(num);
        }
        else
        {
            return String.valueOf(num);
        }
    }

    /**
     * Builds three deletes for one batch: accountNum1's row in its own table, accountNum2's row in
     * its own table, and the pending row from accountNum1 to accountNum2. Each statement's
     * parameter list is appended in the same order, so paramList must start empty to keep indexes
     * aligned with the array.
     */
    private String[] getDeleteFriendRelationSQL(String accountNum1,
            String accountNum2, List<List<String>> paramList)
    {

        StringBuffer sqlStr = new StringBuffer(128);
        sqlStr.append("delete from friend_relation_info");
        sqlStr.append(getTableId(accountNum1)).append(" where uiuid = ?").append(
                " and frienduiuid = ?");

        List<String> param1 = new ArrayList<String>();

        param1.add(accountNum1);
        param1.add(accountNum2);

        paramList.add(param1);

        String[] sqlArr = new String[3];

        sqlArr[0] = sqlStr.toString();

        // The buffer is cleared and reused for the next statement; the array keeps the string
        // already taken from it.
        sqlStr.delete(0, sqlStr.length());

        sqlStr.append("delete from friend_relation_info");
        sqlStr.append(getTableId(accountNum2)).append(" where uiuid = ?").append(
                " and frienduiuid = ?");

        sqlArr[1] = sqlStr.toString();

        List<String> param2 = new ArrayList<String>();

        param2.add(accountNum2);
        param2.add(accountNum1);

        paramList.add(param2);

        sqlStr.delete(0, sqlStr.length());

        sqlStr.append("DELETE  FROM FRIEND_RELATION_TEMP WHERE  UIUID = ? and FRIENDUIUID = ?");
        sqlArr[2] = sqlStr.toString();

        List<String> param3 = new ArrayList<String>();

        param3.add(accountNum1);
        param3.add(accountNum2);

        paramList.add(param3);

        return sqlArr;
    }

    /**
     * Overload for adding without an alias; passing null selects the three-column insert for the
     * first row.
     */
    private String[] getADDFriendRelationSQL(String accountNum1,
            String accountNum2, String currTime, List<List<String>> paramList)
    {
        return this.getADDFriendRelationSQL(accountNum1, accountNum2, null,
                currTime, paramList);
    }

    /**
     * Builds four statements for one batch: the row accountNum1 to accountNum2 in accountNum1's
     * table, with ALIAS when alias is not null, the reverse row in accountNum2's table without
     * alias, then the two deletes that clear pending rows in both directions. Parameter lists are
     * appended in that same order, two here and two by getDelFriendRelationFromTempSQL.
     */
    private String[] getADDFriendRelationSQL(String accountNum1,
            String accountNum2, String alias, String currTime,
            List<List<String>> paramList)
    {
        StringBuffer sqlStr = new StringBuffer(128);

        sqlStr.append("INSERT INTO  FRIEND_RELATION_INFO");
        if (null != alias)
        {
            sqlStr.append(getTableId(accountNum1)).append(
                    " (UIUID,FRIENDUIUID,ALIAS,APPLYTIME ) VALUES (?,?,?,?)");
        }
        else
        {
            sqlStr.append(getTableId(accountNum1)).append(
                    " (UIUID,FRIENDUIUID, APPLYTIME ) VALUES (?,?,?)");
        }

        List<String> param1 = new ArrayList<String>();

        param1.add(accountNum1);
        param1.add(accountNum2);

        if (null != alias)
        {
            param1.add(alias);
        }

        // Both inserts stamp APPLYTIME with the same currTime value.
        param1.add(currTime);

        paramList.add(param1);

        String[] sqlArr = new String[4];

        sqlArr[0] = sqlStr.toString();

        sqlStr.delete(0, sqlStr.length());

        sqlStr.append("INSERT INTO FRIEND_RELATION_INFO");
        sqlStr.append(getTableId(accountNum2)).append(
                " (UIUID,FRIENDUIUID, APPLYTIME ) VALUES (?,?,?)");

        List<String> param2 = new ArrayList<String>();

        param2.add(accountNum2);
        param2.add(accountNum1);
        param2.add(currTime);

        paramList.add(param2);

        sqlArr[1] = sqlStr.toString();

        String[] tempStr = this.getDelFriendRelationFromTempSQL(accountNum1,
                accountNum2, paramList);

        sqlArr[2] = tempStr[0];

        sqlArr[3] = tempStr[1];

        return sqlArr;
    }

    /**
     * Selects the senders of pending rows addressed to accountNum; the time placeholder comes
     * first, so time is added to paramList before the account.
     */
    private String getFriendRelationRequestSQL(String accountNum, String time,
            List<String> paramList)
    {
        StringBuffer sqlStr = new StringBuffer(128);

        sqlStr.append("SELECT UIUID FROM FRIEND_RELATION_TEMP WHERE APPLYTIME > ? AND FRIENDUIUID = ?");

        paramList.add(time);
        paramList.add(accountNum);
        return sqlStr.toString();
    }

    /**
     * Builds two deletes clearing the pending row from accountNum to ownAccountNum and the one in
     * the opposite direction; the SQL text is identical and only the parameter order differs.
     */
    private String[] getDelFriendRelationFromTempSQL(String ownAccountNum,
            String accountNum, List<List<String>> paramList)
    {

        StringBuffer sqlStr = new StringBuffer(128);

        sqlStr.append("DELETE  FROM FRIEND_RELATION_TEMP WHERE  UIUID = ? and FRIENDUIUID = ?");

        List<String> param1 = new ArrayList<String>();

        param1.add(accountNum);
        param1.add(ownAccountNum);

        paramList.add(param1);

        String[] sqlArr = new String[2];

        sqlArr[0] = sqlStr.toString();

        sqlStr.delete(0, sqlStr.length());

        sqlStr.append("DELETE  FROM FRIEND_RELATION_TEMP WHERE  UIUID = ? and FRIENDUIUID = ?");

        List<String> param2 = new ArrayList<String>();

        param2.add(ownAccountNum);
        param2.add(accountNum);

        paramList.add(param2);
        sqlArr[1] = sqlStr.toString();

        sqlStr.delete(0, sqlStr.length());

        return sqlArr;

    }

    /**
     * Selects the pending row sent by friendAccountNum to ownAccountNum, so the first argument
     * binds FRIENDUIUID. Callers swap the arguments to ask about the opposite direction, as
     * isExistFriendRelation does.
     */
    private String getFriendRelationFromTempSQL(String ownAccountNum,
            String friendAccountNum, List<String> paramList)
    {

        StringBuffer sqlStr = new StringBuffer(128);

        sqlStr.append("SELECT UIUID,ALIAS FROM FRIEND_RELATION_TEMP WHERE  UIUID = ? and FRIENDUIUID = ?");

        paramList.add(friendAccountNum);
        paramList.add(ownAccountNum);

        return sqlStr.toString();
    }

    /**
     * Checks whether accountNmu's own table lists friendAccountNum; only that one direction is
     * queried.
     */
    private String getRealFriendRelationSQL(String accountNmu,
            String friendAccountNum, List<String> paramList)
    {
        StringBuffer sqlStr = new StringBuffer(128);

        sqlStr.append("select fri.frienduiuid from friend_relation_info").append(
                getTableId(accountNmu));
        sqlStr.append(" fri where fri.uiuid = ? and  fri.frienduiuid = ?");

        paramList.add(accountNmu);
        paramList.add(friendAccountNum);
        return sqlStr.toString();
    }

    /**
     * Decides whether ownAccount may add friendAccount, using getFriendList. It passes on a
     * non-zero RETCODE (1 or 2), returns 3 if the friend already appears, or 6 instead when
     * needMessage is set and the entry is still pending (STATUS "0"), returns 4 when the list
     * already holds as many entries as the configured limit, and 0 otherwise.
     */
    private int checkFriend(String ownAccount, String friendAccount,
            boolean needMessage)
    {
        //get the friend list
        List friendList = getFriendList(ownAccount);

        Map<String, Integer> retMap = (Map<String, Integer>) friendList.get(0);

        //check the  return code of getting list
        int retcode = retMap.get("RETCODE");
        if (0 != retcode)
        {
            return retcode;
        }

        List<Map<String, String>> retList = (List<Map<String, String>>) friendList.get(1);

        String tempAccount = "";

        String status = "";

        if (null != retList && !retList.isEmpty())
        {
            for (Map<String, String> item : retList)
            {
                tempAccount = item.get("ACCOUNTID");
                if (null != tempAccount && friendAccount.equals(tempAccount))
                {
                    if (needMessage)
                    {
                        status = item.get("STATUS");
                        if ("0".equals(status))
                        {
                            return 6;
                        }
                    }
                    return 3;
                }
            }
        }

        // The count includes pending entries; with a limit of 50, 49 confirmed friends plus 1
        // pending request already give 4.
        int count = retMap.get("COUNTTOTAL");

        int maxFriendNum = CommonUtil.getDataSource().getEpgParam()
                .getFriendNUMLimit();

        if (maxFriendNum <= count)
        {
            return 4;
        }

        return 0;
    }

    /**
     * Deletes the pending rows between the two accounts in both directions as one batch and
     * returns 0 or 2.
     */
    private int delFriendRelationRequest(String ownAccount, String friendAccount)
    {
        List<List<String>> paramList = new ArrayList<List<String>>();

        String[] sqlArray = this.getDelFriendRelationFromTempSQL(ownAccount,
                friendAccount, paramList);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("getDelFriendRelationFromTempSQL: "
                    + CommonUtil.array2String(sqlArray));
        }

        return dbExcute(sqlArray, paramList);
    }

    /**
     * Runs the statements as one batch through the manager and maps its return: 0 becomes 2 and
     * any other value becomes 0, the code the public methods pass back. Each entry of param must
     * line up with the statement at the same index of sqlArr.
     */
    private int dbExcute(String[] sqlArr, List<List<String>> param)
    {
        int result = 0;

        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);

        result = msSqlManager.getJdbcTemplateWithOutResult(sqlArr, param);

        if (0 == result)
        {
            result = 2;
        }
        else
        {
            result = 0;
        }

        return result;
    }

    /**
     * Returns 3 when ownAccount's table already lists the friend, 0 when it does not, and 2 when
     * the query throws. isExistFriendRelation starts with the same check and adds a pending-row
     * fallback.
     */
    private int canVerifyFriend(String accountNmu, String friendAccountNum)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [canVerifyFriend] : accountNmu = "
                    + accountNmu + ", friendAccountNum = " + friendAccountNum);
        }

        List<String> paramList = new ArrayList<String>();

        String realFriendSql = this.getRealFriendRelationSQL(accountNmu,
                friendAccountNum, paramList);

        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);

        List<Map<String, String>> excuteQuery = null;

        try
        {
            excuteQuery = msSqlManager.getJdbcTemplateWithResult(realFriendSql,
                    paramList);
        }
        catch (Exception e)
        {
            EPGSysLogger.error("canVerifyFriend query db error: accountNmu ="
                    + accountNmu, EPGUtil.getStackTrace(e));
            return 2;
        }

        if (null == excuteQuery || excuteQuery.isEmpty())
        {
            return 0;
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The friend relation exists.");
            }
            return 3;
        }

    }

    @Override
    protected void changeRegisterMark(MultiScreenInfo msInfo)
    {
    	
    }

    /**
     * Looks up the friend's user id through the inherited getFriendUserId and passes it, with the
     * account, to the inherited getFriendInfo overload.
     */
    @Override
    public Map<String, String> getFriendInfo(String friendAccount)
    {
        List<String> friendUserId = getFriendUserId(friendAccount);
        return getFriendInfo(friendUserId, friendAccount);
    }

    @Override
    public UserProfile getUserProfile()
    {
        return this.userProfile;
    }

    /**
     * Sets the alias ownAccount gives friendAccount in ownAccount's table; only the owner's
     * direction changes. Returns 1 for non-numeric accounts, 2 when the existence query throws or
     * the update batch fails, 3 when no such confirmed row exists, and 0 after a successful
     * update.
     */
    @Override
    public int updateAlias(String ownAccount, String friendAccount, String alias)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [updateAlias] : ownAccount = "
                    + ownAccount + ", friendAccount = " + friendAccount
                    + ", alias = " + alias);
        }

        //判断账号是否为数字
        if (StringUtil.isLongNumber(ownAccount)
                && StringUtil.isLongNumber(friendAccount))
        {
            int result = 0;

            List<String> queryParamList = new ArrayList<String>();

            // The account values are written into the query text itself, so queryParamList is
            // passed empty.
            String querySql = "select uiuid from friend_relation_info"
                    + getTableId(ownAccount) + " where uiuid = '" + ownAccount
                    + "' and frienduiuid = '" + friendAccount + "'";

            MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);

            List<Map<String, String>> excuteQuery = null;

            try
            {
                excuteQuery = msSqlManager.getJdbcTemplateWithResult(querySql,
                        queryParamList);

            }
            catch (Exception e)
            {
                EPGSysLogger.error("verifyFriendRelation error: " + ownAccount,
                        EPGUtil.getStackTrace(e));

                result = 2;

                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit func [verifyFriendRelation] : result = "
                            + result);
                }

                return result;
            }

            // The update runs only when the confirmed row exists; otherwise 3 is returned without
            // any write.
            if (null != excuteQuery && !excuteQuery.isEmpty())
            {
                List<String> list = new ArrayList<String>();
                list.add(alias);
                list.add(ownAccount);
                list.add(friendAccount);
                List<List<String>> paramList = new ArrayList<List<String>>();
                paramList.add(list);
                // Parameter order alias, owner, friend follows the three placeholders of the
                // update.
                String[] sql = new String[] { "update friend_relation_info"
                        + getTableId(ownAccount)
                        + " set alias = ? where uiuid = ? and frienduiuid = ?" };
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("getADDFriendRelationSQL: "
                            + CommonUtil.array2String(sql));
                }

                result = dbExcute(sql, paramList);

                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit func [updateAlias] : result = "
                            + result);
                }

                return result;
            }
            else
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit func [updateAlias] : friend relation is notexist.");
                }
                return 3;
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [updateAlias] : account is error.");
            }
            return 1;
        }
    }

    /**
     * Reads the friend's mobile number from reaction_account_info and returns it only when it is
     * exactly 11 characters long. A shorter or longer value, no row, or a query failure all give
     * null, and addFriendRelation then sends no message.
     */
    private String getFriendMoblieNo(String friendAccount)
    {

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter getFriendMoblieNo(%s).",
                    friendAccount));
        }

        List<Map<String, String>> result = null;
        String QUERYFriendScreenSQL = "select mobileno from reaction_account_info where uiuid = ? ";
        List<String> paramList = new ArrayList<String>();
        paramList.add(friendAccount);
        try
        {
            MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
            result = msSqlManager.getJdbcTemplateWithResult(
                    QUERYFriendScreenSQL, paramList);

            if (result == null || result.isEmpty())
            {
                EPGSysLogger.error("query friend account error!! account is "
                        + friendAccount);

                return null;
            }

        }
        catch (Exception e)
        {
            EPGSysLogger.error("query friend account error!! account is "
                    + friendAccount);
            EPGSysLogger.error("exception is "
                    + com.huawei.xtvmw.commons.util.StringUtil.getStackTrace(e));
            return null;

        }
        String mobileNo = null;
        String mobileNoTemp = result.get(0).get("mobileno");

        // Only the length is checked; for example a 10-character stored number yields null.
        if (null != mobileNoTemp && mobileNoTemp.length() == 11)
        {
            mobileNo = mobileNoTemp;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getFriendMoblieNo,the mobileno is "
                    + mobileNo);
        }

        return mobileNo;
    }

    /**
     * Reports 3 when a confirmed row from accountNmu to the friend exists or, failing that, a
     * pending request from accountNmu to the friend; 0 when neither exists; 2 when either query
     * throws. delFriendRelation uses it before deleting.
     */
    private int isExistFriendRelation(String accountNmu, String friendAccountNum)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [isExistFriendRelation] : accountNmu = "
                    + accountNmu + ", friendAccountNum = " + friendAccountNum);
        }

        List<String> paramList = new ArrayList<String>();

        String realFriendSql = this.getRealFriendRelationSQL(accountNmu,
                friendAccountNum, paramList);

        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);

        List<Map<String, String>> excuteQuery = null;

        try
        {
            excuteQuery = msSqlManager.getJdbcTemplateWithResult(realFriendSql,
                    paramList);
        }
        catch (Exception e)
        {
            EPGSysLogger.error("isExistFriendRelation query db error: accountNmu ="
                    + accountNmu, EPGUtil.getStackTrace(e));
            return 2;
        }

        // No confirmed row was found, so the pending table is asked next.
        if (null == excuteQuery || excuteQuery.isEmpty())
        {
            //check if the friend relation is in FRIEND_RELATION_TEMP
            paramList = new ArrayList<String>();

            // Arguments are swapped so the builder binds accountNmu to UIUID, selecting a request
            // sent by accountNmu.
            String tempFriendSql = this.getFriendRelationFromTempSQL(friendAccountNum,
                    accountNmu, paramList);

            try
            {
                excuteQuery = msSqlManager.getJdbcTemplateWithResult(
                        tempFriendSql, paramList);
            }
            catch (Exception e)
            {
                EPGSysLogger.error("isExistFriendRelation query db error: accountNmu ="
                        + accountNmu, EPGUtil.getStackTrace(e));
                return 2;
            }

            if (null == excuteQuery || excuteQuery.isEmpty())
            {

                return 0;
            }
            else
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("The friend relation exists in FRIEND_RELATION_TEMP.");
                }

                return 3;
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The friend relation exists in friend_relation_info.");
            }

            return 3;
        }
    }

    /**
     * Shared add path for the public overloads. Both accounts must be numeric, else 1, and
     * checkFriend must return 0 or 6; any other check code is returned as is. Without needMessage
     * the relation is written in both directions at once; with needMessage an invitation code is
     * generated and texted to the friend, and the result stays 0 even if sending fails, becoming 8
     * only when the code cannot be generated and an alias was given.
     */
    private int addFriendRelation(Map<String, String> addFriendMap,
            boolean needMessage)
    {
        String ownAccount = addFriendMap.get(OWNACCOUNT);
        String friendAccount = addFriendMap.get(FRIENDACCOUNT);
        String alias = addFriendMap.get(ALIAS);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [addFriendRelation] : ownAccount = "
                    + ownAccount + ", friendAccount = " + friendAccount
                    + ", alias = " + alias + ", needMessage = " + needMessage);
        }
        //判断账号是否为数字
        if (StringUtil.isLongNumber(ownAccount)
                && StringUtil.isLongNumber(friendAccount))
        {

            int check = checkFriend(ownAccount, friendAccount, needMessage);

            // 6 only arises with needMessage, so an existing pending request of ours leads to a
            // fresh code and message rather than an error.
            if (0 != check && 6 != check)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit func [addFriendRelation] checkFriend : result = "
                            + check);
                }

                return check;
            }

            String currTime = StringDateUtil
                    .getTodaytimeString("yyyyMMddhhmmss");

            int result = 0;

            List<List<String>> paramList = new ArrayList<List<String>>();

            // Sender's mobile number, read before either branch; a profile whose account info is
            // null throws here.
            String mobileno = userProfile.getAccountInfo().getMobileno();

            if (!needMessage)
            {
                String[] sqlArr;

                // The alias overload adds an ALIAS column to the owner's row; the friend's reverse
                // row never gets one.
                if (null != alias)
                {
                    sqlArr = getADDFriendRelationSQL(ownAccount,
                            friendAccount, alias, currTime, paramList);
                }
                else
                {
                    sqlArr = getADDFriendRelationSQL(ownAccount,
                            friendAccount, currTime, paramList);
                }

                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("getADDFriendRelationSQL: "
                            + CommonUtil.array2String(sqlArr));
                }

                // Inserts both rows and clears any pending rows between the pair in one batch,
                // giving 0 or 2.
                result = dbExcute(sqlArr, paramList);
            }
            else
            {
                // Looked up before the code is generated; null here means the message is skipped
                // later, though the code is still created.
                String moblieNo = getFriendMoblieNo(friendAccount);

                MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);

                // Sentinel kept when the procedure throws or returns nothing, which routes to the
                // failure branch below.
                String randomCode = "disabledCode";

                try
                {
                    String callSql = "call generate_random_code(?,?,?)";

                    List<String> parmaList = new ArrayList<String>();

                    parmaList.add(ownAccount);
                    parmaList.add(friendAccount);

                    // The procedure takes the two accounts and returns one output value; its first
                    // element becomes the invitation code.
                    List rs = msSqlManager.getJdbcprepareCallResult(callSql,
                            parmaList, new int[] { 12, 12 }, new int[] { 12 });
                    randomCode = (null != rs && !rs.isEmpty()) ? (String) rs.get(0)
                            : "disabledCode";

                }
                catch (Exception e)
                {
                    EPGSysLogger.error("send message error : "
                            + EPGUtil.getStackTrace(e) + "randomCode:"
                            + randomCode);

                }

                // The code is compared by value, so a procedure that returns the sentinel text
                // itself is treated as a failure too.
                if (!randomCode.equals("disabledCode"))
                {
                    try
                    {
                        // With an alias, the pending row matching both accounts and the new code
                        // gets the alias and a fresh APPLYTIME; a failure here is only logged and
                        // the message is still sent.
                        if (null != alias)
                        {
                            String sqlString = "update friend_relation_temp set alias=?,applytime=? where uiuid=? and frienduiuid=? and randomcode=?";

                            List<String> sqlList = new ArrayList<String>();// sql语句List

                            sqlList.add(sqlString);

                            List<String> parmaList1 = new ArrayList<String>();// sql参数List

                            parmaList1.add(alias);

                            parmaList1.add(currTime);
                            parmaList1.add(ownAccount);
                            parmaList1.add(friendAccount);
                            parmaList1.add(randomCode);

                            List<List<String>> parmaList2 = new ArrayList<List<String>>();// 列表
                            parmaList2.add(parmaList1);
                            int resultTmp = 0;
                            try
                            {
                                resultTmp = msSqlManager.getJdbcTemplateWithOutResult(
                                        sqlList.toArray(new String[sqlList.size()]),
                                        parmaList2);
                                if (EPGSysLogger.isDebug())
                                {
                                    EPGSysLogger.debug("operate JdbcTemplateWithOutResult success:"
                                            + resultTmp);
                                }
                            }
                            catch (Exception e)
                            {
                                EPGSysLogger.error("send message sqlString : "
                                        + EPGUtil.getStackTrace(e)
                                        + "sqlString:" + sqlString
                                        + "resultTmp:" + resultTmp);
                            }
                        }

                        // Client for the address resolved once in initialize.
                        ShortMessageService messageService = (ShortMessageService) ClientUtils.getClient(messageAddress,
                                ShortMessageService.class, 10);

                        String messageContent = CommonUtil.getDataSource()
                                .getEpgParam().getAddFriendMessageContent();

                        // With a sender mobile number the placeholder is replaced; otherwise the
                        // first %mobileno% is cut out of the text. A template lacking that
                        // placeholder makes indexOf return -1 and substring throw, which the catch
                        // below logs, so no message is sent.
                        if (null != mobileno && mobileno.trim().length() > 0)
                        {
                            messageContent = messageContent.replace("%mobileno%",
                                    mobileno);
                        }
                        else
                        {
                            messageContent = messageContent.substring(0,
                                    messageContent.indexOf("%mobileno%"))
                                    + messageContent.substring(messageContent.indexOf("%mobileno%")
                                            + "%mobileno%".length());
                        }

                        //替换短信中的好友邀请码
                        messageContent = messageContent.replace("%friend_confirm_mobile%",
                                randomCode);

                        String nickName = userProfile.getAccountInfo().getNickName();

                        // Nicknames longer than 20 characters are cut to 20 and given "...", so a
                        // 25-character name becomes 23 characters; a null nickname throws and is
                        // caught below, skipping the message.
                        if (20 < nickName.length())
                        {
                            nickName = nickName.substring(0, 20) + "...";
                        }

                        messageContent = messageContent.replace("%nickname%",
                                nickName);

                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("messageAddress : "
                                    + messageAddress);
                        }

                        // Without a valid 11-character number for the friend nothing is sent, yet
                        // the result stays 0.
                        if (null != moblieNo)
                        {
                            messageService.postMessage(moblieNo, messageContent);
                        }
                        else
                        {
                            if (EPGSysLogger.isDebug())
                            {
                                EPGSysLogger.debug("friendAccount's mobileNo is null or illegal! No need to send message.");
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        EPGSysLogger.error("send message error : "
                                + EPGUtil.getStackTrace(e));
                    }
                }
                else
                {
                    // Without an alias a failed code generation still returns 0; only the alias
                    // path reports 8.
                    if (null != alias)
                    {//带别名时返回生成邀请码失败的错误码
                        result = 8;
                    }
                    EPGSysLogger.error("Call generate_random_code() error:randomCode="
                            + randomCode);
                }
            }

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [addFriendRelation] : result = "
                        + result);
            }

            // result holds 0, 8, or dbExcute's 0 or 2 from the direct insert.
            return result;
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [addFriendRelation] : account is error.");
            }
            return 1;
        }
    }

}
