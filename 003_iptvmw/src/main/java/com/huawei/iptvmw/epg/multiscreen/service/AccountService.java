/*
 * Manages one set-top user's multi-screen account: creating it with or without a phone number,
 * deleting it, updating its profile fields, querying it, sending a registration SMS, issuing
 * register codes, and binding or unbinding other terminals. Each operation builds parameterized
 * SQL or a stored-procedure call and runs it through a new MultiScreenSqlManager over the shared
 * EPGConstants.jdbcTemplate, passing one parameter list per statement in the same order as the
 * statements. After a write reports success, the method copies the change into the UserProfile's
 * cached MultiScreenInfo, and later queries can answer from that cache instead of the database.
 * Several operations also raise a "self_mutual_msg" account event through notifyMutualEvent. An
 * account id of "-1" is treated as no cached account, and "00000000000" is the uiuid written into
 * a binding row when it is detached.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.adapter.service.ShortMessageService;
import com.huawei.iptvmw.datarelay.multiscreen.AccountObject;
import com.huawei.iptvmw.epg.adapter.iptv3a.ProcessPostionUtil;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.func.TraceUserActionManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.AccountOperator;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.bean.TerminalInfo;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenSqlManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGSysParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.rmi.ClientUtils;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Works only on the UserProfile given at construction, so an instance acts for a single user; the
 * profile's cached account info is the only state the methods share, and they read it and write it
 * without locking.
 */
public class AccountService extends AbstractMutualService implements AccountOperator {

    /** 网域账号标识 */
    private static final String NET_ACCOUNT = "18988888888";

    /** 用户信息 */
    private UserProfile userProfile;

    /**
     * The profile is held by reference, so cache updates made here are visible to every other
     * holder of the same profile object.
     */
    public AccountService(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    /**
     * Creates an account whose uiuid and mobile number are both the phone number, and binds the
     * current terminal to it. Returns "0002" for a rejected caller or a failed write, "0003" when
     * the terminal already has an account, "0001" when the phone number is already used as a
     * uiuid, and "0000" on success.
     */
    @Override
    public String addSanpingAccount(String phoneNumber, String nickName, String picture, int isNotify) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter addSanpingAccount(%s, %s, %s, %d).",
                    phoneNumber,
                    nickName,
                    picture,
                    isNotify));
        }

        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        // Only a terminal with a user id and biz domain "0" may create an account, and the
        // NET_ACCOUNT number can never be registered; the check runs before any database access.
        if (null == userProfile.getUserId()
                || !"0".equals(userProfile.getBizDomain())
                || NET_ACCOUNT.equals(phoneNumber)) {
            EPGSysLogger.error("addSanpingAccount error: " + userProfile.getUserId());
            return "0002";
        }

        String returnCode = "0000";
        String userId = userProfile.getUserId();
        // querySanpingAccount may answer from the cache or query the database, and in the second
        // case it also copies any found row into the profile's account info; a non-null ACCOUNTID
        // means this terminal is already bound.
        Map<String, String> queryResult = querySanpingAccount(userId);
        if (null != queryResult.get("ACCOUNTID")) {
            returnCode = "0003";
        }
        else {
            // Because accounts created here use the phone number as uiuid, finding a row for it
            // means another terminal already registered this number.
            String selectSql = "select uiuid from reaction_account_info a where a.uiuid= ? ";
            List parmaList = new ArrayList();
            parmaList.add(phoneNumber);
            //生成sql语句
            String currDate = DateHelper.date2String(DateHelper.getNowDate(), "yyyyMMddHHmmss");

            // The insert and the binding update run together, so the parameter lists must be added
            // in the same order as the statements.
            String[] sqls = generatorAddSqls();
            List<List<String>> ParameterList = new ArrayList();
        	List<String> tempList1 = new ArrayList();
        	// Values follow the insert's column order: uiuid, nickname, headpic, mobileno,
        	// addedconfirm, applytime; the phone number fills both uiuid and mobileno.
        	tempList1.add(phoneNumber);
        	tempList1.add(nickName);
        	tempList1.add(picture);
        	tempList1.add(phoneNumber);
        	tempList1.add(String.valueOf(isNotify));
        	tempList1.add(currDate);
        	List<String> tempList2 = new ArrayList();
        	// Binds this terminal's row to the new uiuid: the first value is the uiuid, the second
        	// the terminal's user id.
        	tempList2.add(phoneNumber);
        	tempList2.add(userProfile.getUserId());
        	ParameterList.add(tempList1);
        	ParameterList.add(tempList2);

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("generatorAddSqls : " + CommonUtil.array2String(sqls));
            }

            // Stays 0 when either the lookup or the write throws, so an exception ends up as
            // return code "0002" after being logged.
            int excute = 0;
            try {
            	List<Map<String, String>> excuteQuery = msSqlManager.getJdbcTemplateWithResult(selectSql, parmaList);
                if (null != excuteQuery && !excuteQuery.isEmpty()) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("exit addSanpingAccount, excuteQuery return null.");
                    }

                    //来自相同手机号码的请求
                    return "0001";
                }
                excute = msSqlManager.getJdbcTemplateWithOutResult(sqls, ParameterList);
            }
            catch (Exception e) {
                EPGSysLogger.error("addSanpingAccount error: " + phoneNumber, StringUtil.getStackTrace(e));
            }

            // Only a non-zero result from the manager is taken as success; only then is the cache
            // filled and the user action traced.
            if (0 == excute) {
                returnCode = "0002";
            } else {
                // 更新内存中账号信息
                addMultiScreenInfo(phoneNumber, phoneNumber, nickName, picture, isNotify, currDate);

                // The operation type 2 and the empty extra field are passed unchanged to the trace
                // manager; its result is only logged and does not change the return code.
                int opType = 2;
                boolean addApi = TraceUserActionManager.getInstance().addTraceUserAction(phoneNumber,
                        opType, "");
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit addSanpingAccount transfer addTraceUserAction ,and the result is "
                            + addApi + "[true:success,false:failed]");
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit addSanpingAccount returnCode = " + returnCode);
        }
        return returnCode;
    }

    /**
     * Overwrites the cached account fields with the new values and adds this terminal, keyed by
     * its user id and biz domain, to the account's terminal set so later queries see the binding
     * without a database read.
     */
    private void addMultiScreenInfo(String uiuid, String phoneNumber, String nickName, String picture, int isNotify,
            String applytime) {
        MultiScreenInfo accountInfo = userProfile.getAccountInfo();
        accountInfo.setAccountId(uiuid);
        accountInfo.setHeadpic(picture);
        accountInfo.setNickName(nickName);
        accountInfo.setIsNotify(isNotify);
        accountInfo.setApplyTime(applytime);
        accountInfo.setMobileno(phoneNumber);

        Set<TerminalInfo> terminalSet = accountInfo.getTerminalSet();
        terminalSet.add(new TerminalInfo(userProfile.getUserId(), userProfile.getBizDomain()));
    }

    /**
     * Returns the insert for reaction_account_info followed by the binding update;
     * addSanpingAccount relies on this order when it builds its parameter lists.
     */
    public String[] generatorAddSqls(){
    	StringBuffer buffer = new StringBuffer() ;
	    StringBuffer buffer1 = new StringBuffer() ;
	    buffer.append("insert into reaction_account_info (uiuid,nickname,headpic,mobileno,addedconfirm,applytime) values (?, ?, ?, ?, ?, ?)");
	    buffer1.append("update terminal_binding_info a set a.uiuid= ? where a.userid= ? ");
	    return new String[]{buffer.toString(), buffer1.toString()};
    }

    @Override
    public boolean delSanpingAccount(String account) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter delSanpingAccount(%s).", account));
        }

        if (!"0".equals(userProfile.getBizDomain())) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("exit delSanpingAccount, not stb domain.");
            }
            return false;
        }

        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        // The friend, share, favourite and bookmark tables are sharded, so the statement texts
        // depend on the account value and must be rebuilt for every call.
        String[] sql = generatorDelSqls(account);
        
        if (EPGSysLogger.isDebug()) {
            for (String str: sql) {
                EPGSysLogger.debug(str);
            }
        }
        

        // One list per statement in generatorDelSqls order; the third statement, on the friend
        // table, tests both uiuid and frienduiuid, so its list holds the account twice.
        List<List<String>> ParameterList = new ArrayList();
        List<String> tempList1 = new ArrayList();
        tempList1.add(account);
        List<String> tempList2 = new ArrayList();
        tempList2.add(account);
        List<String> tempList3 = new ArrayList();
        tempList3.add(account);
        tempList3.add(account);
        List<String> tempList4 = new ArrayList();
        tempList4.add(account);
        List<String> tempList5 = new ArrayList();
        tempList5.add(account);
        List<String> tempList6 = new ArrayList();
        tempList6.add(account);
        List<String> tempList7 = new ArrayList();
        tempList7.add(account);
        List<String> tempList8 = new ArrayList();
        tempList8.add(account);
    	ParameterList.add(tempList1);
    	ParameterList.add(tempList2);
    	ParameterList.add(tempList3);
    	ParameterList.add(tempList4);
    	ParameterList.add(tempList5);
    	ParameterList.add(tempList6);
    	ParameterList.add(tempList7);
    	ParameterList.add(tempList8);
        // Remains 0 if the batch throws, which the check below treats as failure.
        int excute = 0;
        try{
        	excute = msSqlManager.getJdbcTemplateWithOutResult(sql, ParameterList);
        }
        catch (Exception e) {
            EPGSysLogger.error("delSanpingAccount error: " + account, StringUtil.getStackTrace(e));
        }
        
        if (0 == excute) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("exit delSanpingAccount, excute failed.");
            }
            return false;
        }

        // 账号置空
        if (userProfile.getAccountInfo().getAccountId().equals(account)) {
            userProfile.getAccountInfo().clear();
            
            // Tells other parties that this user id has lost the account.
            notifyMutualEvent("self_mutual_msg", new AccountObject(userProfile.getUserId(), account), "account");
        }

        return true;
    }

    /**
     * Builds the delete batch in a fixed order: the account row, the binding reset to uiuid
     * "00000000000", then friends, shares, favourites, bookmarks, timed reminders and temporary
     * friend relations. String.format on the texts without %s returns them unchanged; the four
     * sharded texts receive a two-digit table suffix.
     */
    public String[] generatorDelSqls(String account){
    	String delReactionAccountFmt = "delete from reaction_account_info where uiuid= ? ";
        String updateBindInfoFmt = "update terminal_binding_info set uiuid='00000000000' where uiuid= ? ";
        String delFriendFmt = "delete from friend_relation_info%s where uiuid= ? or frienduiuid= ? ";
        String delShareFmt = "delete from friend_share_info%s where uiuid= ? ";
        String delFavouritFmt = "delete from share_favourite_info%s where uiuid= ? ";
        String delBookmarkFmt = "delete from share_bookmark_info%s where uiuid= ? ";
        String delTimeRemind = "delete from program_timed_reminder where uiuid= ? ";
        String delFriendRelTemp = "delete from friend_relation_temp where uiuid = ? ";

        // Friend and share tables are split into 30 shards, favourite and bookmark tables into 10;
        // for account 13812345678 the suffixes are "18" and "08".
        long model = 30;
        long model2 = 10;
        String friendIndex = generateTableIndex(account, model);
        String bookMarkIndex = generateTableIndex(account, model2);
        List<String> sqlList = new ArrayList<String>();
        sqlList.add(String.format(delReactionAccountFmt));
        sqlList.add(String.format(updateBindInfoFmt));
        sqlList.add(String.format(delFriendFmt, friendIndex));
        sqlList.add(String.format(delShareFmt, friendIndex));
        sqlList.add(String.format(delFavouritFmt, bookMarkIndex));
        sqlList.add(String.format(delBookmarkFmt, bookMarkIndex));
        sqlList.add(String.format(delTimeRemind));
        sqlList.add(String.format(delFriendRelTemp));

        return sqlList.toArray(new String[sqlList.size()]);
    }

    /**
     * Maps a numeric account to a two-digit shard suffix between 01 and model: the remainder of
     * account divided by model, with 0 replaced by model. For model 10, 13812345678 gives 8 and so
     * "08", and 13812345670 gives 0, replaced by 10, so "10". The account must parse as a long,
     * otherwise Long.parseLong throws NumberFormatException.
     */
    public String generateTableIndex(String account, long model) {
        long index = Long.parseLong(account) % model;
        index = (0 == index) ? model : index;
        return (index < 10) ? "0" + index : String.valueOf(index);
    }

    /**
     * Returns the account bound to terminalAccount as a map keyed ACCOUNTID, MOBILENO, HEADPIC,
     * NICKNAME, APPLYTIME, ADDEDCONFIRM, PERSONALMSG, TITLE and PROGRAMSMS, or an empty map when
     * nothing is found or the profile has no user id.
     */
    @Override
    public Map<String, String> querySanpingAccount(String terminalAccount) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter querySanpingAccount(%s).", terminalAccount));
        }
        MultiScreenInfo account = userProfile.getAccountInfo();
        Map<String, String> resultMap = new HashMap<String, String>();
        // A profile without a user id never reaches the database.
        if (null == userProfile.getUserId()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("exit querySanpingAccount, userid is null.");
            }
            return new HashMap<String, String>();
        }
        
        // The cache is used only when asking about this terminal itself and an account id is
        // cached; any other terminal account, or a "-1" id, falls through to the database.
        if (userProfile.getUserId().equals(terminalAccount)
                && !"-1".equals(account.getAccountId())) {
            resultMap.put("ACCOUNTID", account.getAccountId());
            resultMap.put("MOBILENO", account.getMobileno());
            resultMap.put("HEADPIC", account.getHeadpic());
            resultMap.put("NICKNAME", account.getNickName());
            resultMap.put("APPLYTIME", account.getApplyTime());
            resultMap.put("ADDEDCONFIRM", String.valueOf(account.getIsNotify()));
            resultMap.put("PERSONALMSG", account.getPersonalMsg());
            resultMap.put("TITLE", account.getTitle());
            resultMap.put("PROGRAMSMS", String.valueOf(account.getProgramSMS()));

            if (EPGSysLogger.isDebug()) {
                if (StringUtil.isNullEmpty(account.getAccountId())) {
                    EPGSysLogger.debug("exit querySanpingAccount, already has is null");
                } else {
                    EPGSysLogger.debug("exit querySanpingAccount, already has :" + resultMap);
                }
            }
            return resultMap;
        }

        //生成sql语句
        String sql = generatorQuerySqls();
        // The join query takes the terminal's user id as its single parameter; the profile's
        // account info is passed in so a found row is copied into it.
        List parmaList = new ArrayList();
        parmaList.add(terminalAccount);
        resultMap = queryAccountInfo(sql, parmaList, account);

        if (EPGSysLogger.isDebug()) {
            if (StringUtil.isNullEmpty(resultMap.get("ACCOUNTID"))) {
                EPGSysLogger.debug("Exit querySanpingAccount,and the result is null");
            } else {
                EPGSysLogger.debug("Exit querySanpingAccount,and the result is" + resultMap);
            }
        }
        return resultMap;
    }

    /**
     * Joins the account table with the binding table on uiuid so one terminal user id selects the
     * account that terminal is bound to.
     */
    public String generatorQuerySqls(){
    	StringBuffer buffer = new StringBuffer() ;
	    buffer.append("select a.uiuid,a.mobileno,a.headpic,a.nickname,a.applytime,a.addedconfirm,a.personalmsg,a.title,a.programsms from reaction_account_info a ");
	    buffer.append(",terminal_binding_info b where a.uiuid=b.uiuid and b.userid= ? ");
	    return buffer.toString();
    }

    /**
     * Changes nickname, head picture and notify flag, but only for the account cached as this
     * terminal's own; any other account is rejected with false before the database is touched.
     */
    @Override
    public boolean updateSanpingAccount(String account, String nickName, int isNotify, String picture) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter updateSanpingAccount(%s, %s, %d, %s).",
                    account,
                    nickName,
                    isNotify,
                    picture));
        }
        
        if (!account.equals(userProfile.getAccountInfo().getAccountId())) {
            EPGSysLogger.error("Input account params is invaliad, please Check it out, updateSanpingAccount:" + account);
            return false;
        }

        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        // The arguments are not put into the SQL text; the values are bound from the parameter
        // list below, whose order must match nickname, headpic, addedconfirm and uiuid.
        String[] sql = generatorUpdateSqls(account, nickName, isNotify, picture);
        List<List<String>> ParameterList = new ArrayList();
        List<String> tempList1 = new ArrayList();
        tempList1.add(nickName);
        tempList1.add(picture);
        tempList1.add(String.valueOf(isNotify));
        tempList1.add(account);
        ParameterList.add(tempList1);
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("generatorUpdateSqls: " + CommonUtil.array2String(sql));
        }

        // A thrown exception leaves this at 0, so the method then returns false.
        int excute = 0;
        try {
        	excute = msSqlManager.getJdbcTemplateWithOutResult(sql, ParameterList);
        }
        catch (Exception e) {
            EPGSysLogger.error("delSanpingAccount error: ", StringUtil.getStackTrace(e));
        }

        if (0 == excute) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("exit updateSanpingAccount, excute failed.");
            }
            return false;
        }

        // 更新内存
        if (userProfile.getAccountInfo().getAccountId().equals(account)) {
            userProfile.getAccountInfo().setNickName(nickName);
            userProfile.getAccountInfo().setHeadpic(picture);
            userProfile.getAccountInfo().setIsNotify(isNotify);
        }

        return true;
    }

    public String[] generatorUpdateSqls(String account, String nickName, int isNotify, String picture){
    	StringBuffer buffer = new StringBuffer() ;
	    buffer.append("update reaction_account_info a set a.nickname= ?," + "a.headpic= ?,");
	    buffer.append("a.addedconfirm= ? where a.uiuid = ?");
	    return new String[]{buffer.toString()};
    }

    @Override
    public boolean verifySanpingAccount(String account, String verifyCode) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter verifySanpingAccount(%s).",
                    account));
        }

        boolean isOk = false;
        // Nothing is sent when multi-screen support is off or the number is NET_ACCOUNT.
        if (!EPGUtil.isMultiEnable()) {
            return isOk;
        }
        if (account.equals(NET_ACCOUNT)) {
            EPGSysLogger.error("Input account params is invaliad, please Check it out, verifySanpingAccount:" + account);
            return isOk;
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("verifySanpingAccount(" + account + ") success.");
        }
        // 发送短信
        String address = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
        // 获取到手机短信服务平台地址
        int indexOf = address.indexOf("/", 8);
        String substring = address.substring(0, indexOf);
        substring += "/ACS/ShortMessageService";
        try {
            ShortMessageService sms = (ShortMessageService) ClientUtils.getClient(substring, ShortMessageService.class,
                    10);
            EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
            String message = epgParam.getAddSanpingAccountMessage();
            // The configured template's first "%register_code%" is replaced by the code;
            // replaceFirst treats "$" and "\" in the replacement as special.
            String format = message.replaceFirst("%register_code%", verifyCode);
            sms.postMessage(account, format);
            isOk = true;
        }
        catch (Exception e) {
            EPGSysLogger.error("sendMessage to account:" + account + "error", StringUtil.getStackTrace(e));
        }

        return isOk;
    }

	/**
	 * Prints the sample template with "%register_code%" replaced by "123456", showing the
	 * substitution verifySanpingAccount performs.
	 */
	public static void main(String[] args) {
		String  str = "尊敬的用户,您的IPTV互动帐号注册码为%register_code%，本注册码5分钟内有效";
		String format = str.replaceFirst("%register_code%", "123456");
		System.out.println(format);
	}

    /**
     * Asks the generate_code procedure for a register code for the account and this terminal's
     * equipment type, returning it, or null for an empty or NET_ACCOUNT account, an empty result
     * or any exception.
     */
    @Override
    public String getAccountRegisterCode(String account) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getAccountRegisterCode(" + account + ")");
        }
        
        ArrayList List1 = new ArrayList();
        List1.add("0");
        List1.add("1");
        List1.add("2");
        // An unexpected biz domain is only logged; the method still goes on to use it as the
        // equipment type.
        if (! List1.contains(userProfile.getBizDomain())) {
            EPGSysLogger.error("ERROR BizDomain Message"
                    + com.huawei.iptvmw.util.StringUtil.arraysToString(userProfile.getUserBizDomains()));
        }
        // The biz domain is used as the equipment type, so "1" becomes 1; this conversion runs
        // before the account checks below.
        int equipType = Integer.valueOf(userProfile.getBizDomain());
        String sql = "call generate_code( ? , ?, ?)";
        List<String> parmaList = null;

        if (StringUtils.isEmpty(account)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("illegal argument.");
            }
            return null;
        }
        if (NET_ACCOUNT.equals(account)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("net domain can not get register code.");
            }
            return null;
        }

        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        try {
        	parmaList = new ArrayList();
            parmaList.add(account);
            parmaList.add(String.valueOf(equipType));
            // The type arrays follow java.sql.Types codes, VARCHAR 12 and INTEGER 4: account and
            // equipment type go in, one VARCHAR comes back and is returned as the code.
            List rs = msSqlManager.getJdbcprepareCallResult(
            		"call generate_code( ? , ?, ?)", parmaList, new int[] {12, 4},new int[] {12});
            if(CollectionUtils.isEmpty(rs)){
            	if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("can not get the terminal bindingcode");
                }
                return null;
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit getAccountRegisterCode , and return a register code");
            }
            return (String)rs.get(0);
        }
        catch (Exception e) {
            EPGSysLogger.error("getAccountRegisterCode(" + account + ") failed. exception: "
                    + StringUtil.getStackTrace(e));
            return null;
        }
    }

    /**
     * Lists every terminal bound to the account as maps keyed USERID, EQUIPTYPE, MPSTATUS,
     * MOBILENO and ADDEDCONFIRM. When the account is this terminal's own, each terminal is also
     * added to the cached terminal set and the account fields are refreshed from the first row; a
     * database exception yields an empty list.
     */
    @Override
    public List<Map<String, ?>> queryTerminalInfobyAccount(String account) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter queryTerminalInfobyAccount(%s).", account));
        }
        
        Set<TerminalInfo> terminalSet = userProfile.getAccountInfo().getTerminalSet();
        List<Map<String, ?>> resultList = new ArrayList<Map<String, ?>>();

        String sql = "select a.userid,a.equiptype,b.nickname,b.headpic,b.addedconfirm,b.applytime,a.mpstatus,b.mobileno "
                + "from terminal_binding_info a,reaction_account_info b where a.uiuid=b.uiuid and a.uiuid= ?";
        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        List<Map<String, String>> excuteQuery = null;
        List parmaList = new ArrayList();
        parmaList.add(account);
        try {
            excuteQuery = msSqlManager.getJdbcTemplateWithResult(sql, parmaList);
        }
        catch (Exception e) {
            EPGSysLogger.error("queryTerminalInfobyAccount(" + account + ") failed. exception: "
                    + StringUtil.getStackTrace(e));
            return new ArrayList<Map<String, ?>>(0);
        }

        if (null != excuteQuery && !excuteQuery.isEmpty()) {
            for (Map<String, String> map : excuteQuery) {
                String userid = map.get("userid");
                String equiptype = map.get("equiptype");

                String mpstatus = map.get("mpstatus");
                String mobileno = map.get("mobileno");
                String addedconfirm = map.get("addedconfirm");
                // A missing or empty mpstatus counts as status 0; a value that is present must be
                // an integer string.
                int mpstate = 0;
                TerminalInfo ti = new TerminalInfo(userid, equiptype);
                if (!StringUtils.isEmpty(mpstatus)) {
                    mpstate = Integer.valueOf(mpstatus);
                }
                ti.setStatus(mpstate);

                // The cache only ever gains terminals here, and only for the account cached as
                // this terminal's own.
                if (userProfile.getAccountInfo().getAccountId().equals(account)) {
                    terminalSet.add(ti);
                }

                Map<String, String> map1 = new HashMap<String, String>();
                map1.put("USERID", userid);
                map1.put("EQUIPTYPE", equiptype);
                map1.put("MPSTATUS", mpstatus);
                map1.put("MOBILENO", mobileno);
                map1.put("ADDEDCONFIRM", addedconfirm);
                resultList.add(map1);
            }
            // The join repeats the account columns on every row, so the first row is enough to
            // refresh nickname, head picture, notify flag, apply time and mobile number.
            Map<String, String> map = excuteQuery.get(0);
            if (!map.isEmpty()) {
                String nickName = map.get("nickname");
                String headpic = map.get("headpic");
                String isNotify = map.get("addedconfirm");
                String applytime = map.get("applytime");
                String mobileno = map.get("mobileno");

                if (userProfile.getAccountInfo().getAccountId().equals(account)) {
                    // 更新内存中的信息
                    userProfile.getAccountInfo().setAccountId(account);
                    userProfile.getAccountInfo().setHeadpic(headpic);
                    userProfile.getAccountInfo().setIsNotify(Integer.valueOf(isNotify));
                    userProfile.getAccountInfo().setNickName(nickName);
                    userProfile.getAccountInfo().setApplyTime(applytime);
                    userProfile.getAccountInfo().setMobileno(mobileno);
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit queryTerminalInfobyAccount,and the result is" + resultList);
        }
        return resultList;
    }

    /**
     * Binds another terminal to this set-top box's account using the register code that terminal
     * obtained. Returns 0 on success, 9 when the caller is not biz domain "0", 10 for a wrong
     * code, 11 when the account does not exist or is already bound, 7 when the association limit
     * is reached, 2 for a malformed procedure result or any exception, and 1 for any other
     * procedure code.
     */
    @Override
    public int associateAccount(String account, String registerCode) {
        String sqlFmt = "call associate_account( ?, ?, ?, ?, ?, ?)";

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter associateAccount(" + account + ")");
        }
        if (!"0".equals(userProfile.getBizDomain())) {
            EPGSysLogger.error("none-STB account can not associate other, userid=" + userProfile.getUserId());
            return 9;
        }

        // Register codes are compared in a normalized form, so the input is rewritten the same way
        // generated codes are expected to look.
        registerCode = convertRegisterCode(registerCode);

        // The configured limit is passed to the procedure, which reports return code 3 when it is
        // reached.
        int limit = EPGSysParam.getAssociateLimit();
        String sql = String.format(sqlFmt);
        List<String> parmaList = new ArrayList<String>();
        parmaList.add(account);
        parmaList.add(registerCode);
        parmaList.add(String.valueOf(limit));
        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        try {
            // Inputs are account and code as VARCHAR and the limit as INTEGER; outputs are an
            // INTEGER return code, the bound terminal's VARCHAR user id and an INTEGER equipment
            // type.
            List rs = msSqlManager.getJdbcprepareCallResult(sql, parmaList, new int[] { 12, 12, 4 },
                    new int[] { 4, 12, 4 });
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("dbproxy execute result:" + rs);
            }

            // Anything other than exactly three outputs is treated as a failed call.
            if(3 != rs.size()){
            	EPGSysLogger.error("call associate procedure failed.");
            	return 2;
            }
            int ret =(Integer) rs.get(0);

            if (0 == ret) {
                String userId =(String) rs.get(1);
                String equipType = String.valueOf(rs.get(2));
                // The newly bound terminal joins the cached terminal set using the user id and
                // equipment type returned by the procedure.
                userProfile.getAccountInfo().getTerminalSet().add(new TerminalInfo(userId, equipType));

                SystemParam sysparm = (SystemParam)CommonUtil.getDataSource().getItem("systemparam", SystemParam.class);
                EPGParam epgparm = (EPGParam)CommonUtil.getDataSource().getItem("epgparam", EPGParam.class);
                //如果多屏端与电视端积分和位置一致，需要同步
                if(sysparm.isSupportMTV()){
                	String mem4MTVAddr = epgparm.getMem4MTVAddr();
                	// The MTV address must have the form "host:port"; without a colon, reading
                	// index 1 throws, and the generic catch below turns that into return code 2.
                	String[] mtvinfo = mem4MTVAddr.trim().split(":");
                	String epgID = mtvinfo[0];
                	String epgPort= mtvinfo[1];
                	StringBuffer info = new StringBuffer(40);
                	info.append("checkin").append("|").append("-1");
                	info.append("|").append(epgID).append("|");
                	info.append(epgPort).append("|").
                		append("20991110101010");
                	info.append("|").append("token123123123121332113");
                	info.append("|").append("mac:mac:mac:ac");
                	info.append("|").append("1");
                	info.append("|").append(epgID);
                	ProcessPostionUtil.getInstance().addPositionInfo(userId, info.toString());
                	if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("userId:"+userId+":"+account+" register2ups: "+info.toString());
                    }
                	ProcessPostionUtil.getInstance().refreshUiuid(userId,account);
                	// The calling thread waits five seconds before the account event is sent; an
                	// interruption is caught below and returns 2.
                	Thread.sleep(5000);
                }

                // Operate flag 1 is set on this event, unlike the events sent on delete and
                // unbind.
                AccountObject acc = new AccountObject(userId, account);
                acc.setOperate(1);
                notifyMutualEvent("self_mutual_msg", acc, "account");

                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit [associateAccount],the result is " + ret);
                }
                return ret;
            }
            String errMsg = "Account:" + account;
            // Maps procedure codes 1, 2 and 3 to this interface's codes 10, 11 and 7; any other
            // non-zero code is logged and falls through to return 1.
            switch (ret) {
                case 1:
                    EPGSysLogger.error("register code error," + errMsg);
                    return 10;

                case 2:
                    EPGSysLogger.error("account not exists or already associate, " + errMsg);
                    return 11;

                case 3:
                    EPGSysLogger.error("associate account reached limit, " + errMsg);
                    return 7;

                default:
                    EPGSysLogger.error("unexpect procedure return code, ret=" + ret + "," + errMsg);
                    break;
            }
        }
        catch (Exception e) {
            EPGSysLogger.error("associateAccount(" + account + ") failed. exception: "
                    + StringUtil.getStackTrace(e));
            return 2;
        }
        return 1;
    }

    /**
     * Lower-cases the code with a fixed locale, then writes every 'l' as 'L' and every 's' as 'S',
     * so "AbLs9" becomes "abLS9".
     */
    private String convertRegisterCode(String code) {
        StringBuilder sb = new StringBuilder();
        sb.append(code.toLowerCase(Locale.US));

        // 转换'l'为'L'，'s'为'S'
        for (int i = 0; i < sb.length(); i++) {
            if ('l' == sb.charAt(i)) {
                sb.setCharAt(i, 'L');
            }
            if ('s' == sb.charAt(i)) {
                sb.setCharAt(i, 'S');
            }
        }

        return sb.toString();
    }

    /**
     * Detaches a terminal from the cached account by resetting its binding row to uiuid
     * "00000000000". Returns 3 for an empty user id, 4 when no account is cached, 9 when the
     * terminal is a cached set-top terminal (biz domain "0"), 0 on success, 1 when the update does
     * not report exactly 1, and 2 when a later step throws.
     */
    @Override
    public int cancelAssociateAccount(String userid, String bizDomain) {
        String sqlFmt = "update terminal_binding_info set uiuid = '00000000000' where userid = ? and uiuid= ? and EQUIPTYPE =?";

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter retraAssociateAccount(" + userid + ")");
        }
        
        if (StringUtils.isEmpty(userid)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("illegal argument.");
            }
            //参数错误
            return 3;
        }

        // The uiuid always comes from the cache, so only terminals bound to this terminal's own
        // account can be detached.
        String uiuid = userProfile.getAccountInfo().getAccountId();
        if ("-1".equals(uiuid)) {
            EPGSysLogger.error("account not exists, can not be retract, uiuid=" + uiuid);
            //账号不存在
            return 4;
        }

        // The terminal may be missing from the cache; null then skips the set-top check and is
        // passed to the set removal below.
        TerminalInfo ti = getTerminalInfo(userid, bizDomain);
        if ((null != ti) && ("0".equals(ti.getBizDomain()))) {
            EPGSysLogger.error("STB account can not be retract, userid=" + userid);
            return 9;
        }

        String sql = String.format(sqlFmt);
        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        List<List<String>> ParameterList = new ArrayList();
    	List<String> tempList1 = new ArrayList();
    	tempList1.add(userid);
    	tempList1.add(uiuid);
    	tempList1.add(bizDomain);
    	ParameterList.add(tempList1);
        // Binds user id, uiuid and equipment type in the order of the WHERE clause; this call runs
        // before the try, so an exception from it is not turned into code 2.
        int result = msSqlManager.getJdbcTemplateWithOutResult(
        		new String[]{sql}, ParameterList);
        try {
            if (1 == result) {
            	
            	// Unbinding this terminal itself clears the whole cached account, while unbinding
            	// another terminal only removes it from the cached terminal set.
            	if (userProfile.getUserId().equals(userid)) {
            		// 主账号解除关联关系
                    userProfile.getAccountInfo().clear();
            	} else {
            		// 在关联列表中移除
            		userProfile.getAccountInfo().getTerminalSet().remove(ti);
            	}
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("execute update sql sucess");
                }

                // The event carries the detached terminal's user id and the account it left.
                AccountObject acc = new AccountObject(userid, uiuid);
                notifyMutualEvent("self_mutual_msg", acc, "account");
                
                return 0;

            }
            EPGSysLogger.error("execute update sql failed, uiuid=" + uiuid);
            return 1;
        }
        catch (Exception e) {
            EPGSysLogger.error("retraAssociateAccount(" + userid + ") failed. exception: "
                    + StringUtil.getStackTrace(e));
            return 2;
        }
    }

    /**
     * Linear search of the cached terminal set; both user id and biz domain must match, and null
     * is returned when none does.
     */
    private TerminalInfo getTerminalInfo(String userid, String bizDomain) {
        for (TerminalInfo info : userProfile.getAccountInfo().getTerminalSet()) {
            if (info.getUserid().equals(userid) && info.getBizDomain().equals(bizDomain)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Looks up an account by mobile number and returns the same keyed map as querySanpingAccount,
     * or an empty map when nothing matches or the query throws.
     */
    @Override
    public Map<String, String> querySpAccountByPhoneNumber(String phoneNumber) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter querySpAccountByPhoneNumber(%s).", phoneNumber));
        }

        MultiScreenInfo account = userProfile.getAccountInfo();
        Map<String, String> resultMap = new HashMap<String, String>();
        // The cache is used when the number equals the cached account id, which holds for accounts
        // created by addSanpingAccount, whose uiuid is the phone number, and when at least one
        // terminal is cached.
        if (phoneNumber.equals(account.getAccountId())
                && !account.getTerminalSet().isEmpty()) {
            resultMap.put("ACCOUNTID", account.getAccountId());
            resultMap.put("MOBILENO", account.getMobileno());
            resultMap.put("HEADPIC", account.getHeadpic());
            resultMap.put("NICKNAME", account.getNickName());
            resultMap.put("APPLYTIME", account.getApplyTime());
            resultMap.put("ADDEDCONFIRM", String.valueOf(account.getIsNotify()));
            resultMap.put("PERSONALMSG", account.getPersonalMsg());
            resultMap.put("TITLE", account.getTitle());
            resultMap.put("PROGRAMSMS", String.valueOf(account.getProgramSMS()));

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("exit querySpAccountByPhoneNumber, already has :" + resultMap);
            }
            return resultMap;
        }

        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        //生成sql语句
        String sql = "select a.nickname,a.headpic,a.uiuid,a.addedconfirm,a.applytime,a.personalmsg,a.title,a.programsms,a.mobileno from reaction_account_info a where a.mobileno= ?";
        // Only the first matching row is used.
        List<Map<String, String>> excuteQuery = null;
        List parmaList = new ArrayList();
        parmaList.add(phoneNumber);
        try {
            excuteQuery = msSqlManager.getJdbcTemplateWithResult(sql, parmaList);
        }
        catch (Exception e) {
            EPGSysLogger.error("delSanpingAccount error: " + phoneNumber, StringUtil.getStackTrace(e));
            // A failed query returns the empty map, the same as no match.
            return resultMap;
        }

        if (null != excuteQuery && !excuteQuery.isEmpty()) {
            Map<String, String> map = excuteQuery.get(0);
            String uiuid = map.get("uiuid");
            String headpic = map.get("headpic");
            String nickname = map.get("nickname");
            String applytime = map.get("applytime");
            String addedconfirm = map.get("addedconfirm");
            String personalMsg = map.get("personalmsg");
            String title = map.get("title");
            String programSMS = map.get("programsms");
            String mobileno = map.get("mobileno");

            // 更新内存中账号信息
            if (uiuid.equals(account.getAccountId())) {
                account.setAccountId(uiuid);
                account.setApplyTime(applytime);
                account.setHeadpic(headpic);
                account.setIsNotify(Integer.parseInt(addedconfirm));
                account.setNickName(nickname);
                account.setPersonalMsg(personalMsg);
                account.setTitle(title);
                account.setProgramSMS(Integer.parseInt(programSMS));
            }

            resultMap.put("ACCOUNTID", uiuid);
            resultMap.put("MOBILENO", mobileno);
            resultMap.put("HEADPIC", headpic);
            resultMap.put("NICKNAME", nickname);
            resultMap.put("APPLYTIME", applytime);
            resultMap.put("ADDEDCONFIRM", addedconfirm);
            resultMap.put("PERSONALMSG", personalMsg);
            resultMap.put("TITLE", title);
            resultMap.put("PROGRAMSMS", programSMS);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit querySpAccountByPhoneNumber,and the return is" + resultMap);
        }
        return resultMap;
    }

    /**
     * Has no effect for this service.
     */
    @Override
    protected void changeRegisterMark(MultiScreenInfo msInfo) {
    }

    /**
     * Reports whether this terminal has a real multi-screen account, looking it up first when the
     * cached id is "-1" or there is no cached account info.
     */
    @Override
    public boolean isMultiScreenUser() {
        if (null == userProfile) {
            EPGSysLogger.error("the userProfile is null");
            return false;
        }
        MultiScreenInfo accountInfo = userProfile.getAccountInfo();
        if (null == accountInfo || "-1".equals(accountInfo.getAccountId())) {

            // 查询多屏账号
            String userid = userProfile.getUserId();
            // The lookup's map is ignored; its effect is the copy of any found row into the
            // profile's account info, whose id is tested next.
            querySanpingAccount(userid);
        }
        // Only the ids "-1" and "00000000000" give false; when the account info is null the method
        // falls through to true.
        if (null != accountInfo && ("-1".equals(accountInfo.getAccountId()) || "00000000000".equals(accountInfo.getAccountId()))) {
            EPGSysLogger.error("invalid multiaccount or not multiaccount");
            return false;
        }
        return true;
    }

    @Override
    public UserProfile getUserProfile() {
        return userProfile;
    }

	/**
	 * Writes a new mpstatus into this terminal's binding row and, when exactly one row is updated,
	 * stores it as the user's state and on the first cached terminal with biz domain "1"; returns
	 * false otherwise.
	 */
	public boolean synStatus(int status) {
		if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter synStatus(%d).", status));
        }
        
        boolean result = true;
        String uiuid = userProfile.getAccountInfo().getAccountId();
        String userId = userProfile.getUserId();
        //生成sql语句
        String sql = "update terminal_binding_info set mpstatus = ? where userid = ? and uiuid= ? ";
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter synStatus(" + uiuid + ")");
        }
        List<List<String>> ParameterList = new ArrayList();
    	List<String> tempList1 = new ArrayList();
    	tempList1.add(String.valueOf(status));
    	tempList1.add(userId);
    	tempList1.add(uiuid);
    	ParameterList.add(tempList1);
        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        // Binds status, user id and uiuid in the order of the SET and WHERE clauses; this call
        // runs before the try, so its exceptions are not caught here.
        int result1 = msSqlManager.getJdbcTemplateWithOutResult(new String[]{sql}, ParameterList);
        try {
            
            if (result1 == 1) {
            	userProfile.getUser().setUserState(status);
            	Set<TerminalInfo> tss = userProfile.getAccountInfo().getTerminalSet();
            	for(TerminalInfo ts:tss ){
            		// Only the first domain "1" terminal found is updated, which depends on the
            		// set's iteration order when there are several.
            		if("1".equals(ts.getBizDomain())){
            			ts.setStatus(status);
            			break;
            		}
            	}
            } else {
            	 EPGSysLogger.error("synStatus failed with user:" + userId);
            	return false;
            }
        }
        catch (Exception e) {
            EPGSysLogger.error("synStatus(" + userId + ") failed. exception: "
                    + StringUtil.getStackTrace(e));
            return false;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit synStatus ,and the result is " + result);
        }
        return result;
	}

	/**
	 * Stores a personal message for the cached account and, when exactly one row is updated,
	 * mirrors it into the cache; any other count returns false and leaves the cache unchanged.
	 */
	@Override
	public boolean updatePersonalMsg(String personalMsg) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(String.format("Enter updatePersonalMsg(%s).", personalMsg));
        }

        boolean result = true;
        String uiuid = userProfile.getAccountInfo().getAccountId();
        //生成sql语句
        String sql = "update reaction_account_info set personalmsg = ? where uiuid= ? ";

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("sql of updatePersonalMsg(%s).",
            		sql));
        }
        List<List<String>> ParameterList = new ArrayList();
    	List<String> tempList1 = new ArrayList();
    	tempList1.add(personalMsg);
    	tempList1.add(uiuid);
    	ParameterList.add(tempList1);
        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        int dbResult = msSqlManager.getJdbcTemplateWithOutResult(new String[]{sql}, ParameterList);
        if (1 == dbResult) {
            userProfile.getAccountInfo().setPersonalMsg(personalMsg);
        }
        else {
            result = false;
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit updatePersonalMsg ,and the result is " + result
                    + "[true:success,false:failed]");
        }
        return result;
	}

	/**
	 * Same pattern as updatePersonalMsg for the programsms flag: the database first, then the
	 * cache only when exactly one row is reported.
	 */
	@Override
	public boolean updateProgramSMS(int programSMS) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(String.format("Enter updateProgramSMS(%d).", programSMS));
        }

        boolean result = true;
        String uiuid = userProfile.getAccountInfo().getAccountId();
        //生成sql语句
        String sql = "update reaction_account_info set programsms = ? where uiuid= ? ";

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1,
            		"SQL: update reaction_account_info set programsms = " + programSMS + " where uiuid= " + uiuid);
        }
        List<List<String>> ParameterList = new ArrayList();
    	List<String> tempList1 = new ArrayList();
    	tempList1.add(String.valueOf(programSMS));
    	tempList1.add(uiuid);
    	ParameterList.add(tempList1);
        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        int dbResult = msSqlManager.getJdbcTemplateWithOutResult(new String[]{sql}, ParameterList);
        if (1 == dbResult) {
            userProfile.getAccountInfo().setProgramSMS(programSMS);
        }
        else {
            result = false;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit updateProgramSMS ,and the result is " + result
                    + "[true:success,false:failed]");
        }
        return result;
	}

	/**
	 * Creates an account whose uiuid is generated rather than a phone number, then binds this
	 * terminal to it. Return codes match addSanpingAccount: "0002" for a rejected caller or failed
	 * write, "0003" when an account already exists, "0000" on success.
	 */
	@Override
	public String openAccountWithoutPhoneNumber(String nickName, String picture, int isNotify) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter openAccountWithoutPhoneNumber:" + userProfile.getUserId() + " nickname:" + nickName + " picture:" + picture + "isNotify:" + isNotify);
		}
		MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        if (null == userProfile.getUserId()
                || !"0".equals(userProfile.getBizDomain())) {
            EPGSysLogger.error("addSanpingAccount error: " + userProfile.getUserId());
            return "0002";
        }
        String returnCode = "0000";
        String userId = userProfile.getUserId();
        Map<String, String> queryResult = querySanpingAccount(userId);
        // A missing EPG id is replaced by "0", so the generated id always ends with some EPG id.
        String epgId = ServiceHelp.getEpgId() == null ? "0":ServiceHelp.getEpgId();
        // 以当前时间和EPG编号生成账号
        long currentTimeMillis = System.currentTimeMillis();
        // The id is the current millisecond time followed by the EPG id, so time 123 and EPG id
        // "7" give "1237"; it is built before the existence check even though only the insert uses
        // it.
        String phoneNumber = new StringBuffer(64).append(String.valueOf(currentTimeMillis)).append(epgId).toString();
        if (null != queryResult.get("ACCOUNTID")) {
            returnCode = "0003";
        }
        else {
            // 生成sql语句
            String currDate = DateHelper.date2String(DateHelper.getNowDate(), "yyyyMMddHHmmss");
            // Values follow the insert's column order: uiuid, nickname, headpic, addedconfirm,
            // applytime; no mobileno column is written.
            String[] sqls = generatorAddSqlsWithOutPhone();
            List<List<String>> ParameterList = new ArrayList();
        	List<String> tempList1 = new ArrayList();
        	tempList1.add(phoneNumber);
        	tempList1.add(nickName);
        	tempList1.add(picture);
        	tempList1.add(String.valueOf(isNotify));
        	tempList1.add(currDate);
        	List<String> tempList2 = new ArrayList();
        	tempList2.add(phoneNumber);
        	tempList2.add(userProfile.getUserId());
        	ParameterList.add(tempList1);
        	ParameterList.add(tempList2);

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("generatorAddSqls : " + CommonUtil.array2String(sqls));
            }

        	int excute = 0;
            try {
            	excute = msSqlManager.getJdbcTemplateWithOutResult(sqls, ParameterList);
            }
            catch (Exception e) {
                EPGSysLogger.error("openAccountWithoutPhoneNumber error: " + phoneNumber, StringUtil.getStackTrace(e));
            }

            // On success the cache receives the generated id with a null mobile number, matching
            // the row just inserted.
            if (0 == excute) {
                returnCode = "0002";
            }
            else {
                // 更新内存中账号信息
                addMultiScreenInfo(phoneNumber, null, nickName, picture, isNotify, currDate);

                int opType = 2;
                boolean addApi = TraceUserActionManager.getInstance().addTraceUserAction(phoneNumber,
                        opType,
                        "");
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit addSanpingAccount transfer addTraceUserAction ,and the result is "
                            + addApi + "[true:success,false:failed]");
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit openAccountWithoutPhoneNumber returnCode = " + returnCode);
        }
        return returnCode;
	}

    /**
     * Same two statements as generatorAddSqls except that the insert leaves out mobileno.
     */
    private String[] generatorAddSqlsWithOutPhone() {
    	StringBuffer buffer = new StringBuffer() ;
        StringBuffer buffer1 = new StringBuffer() ;
        buffer.append("insert into reaction_account_info (uiuid,nickname,headpic,addedconfirm,applytime) values (?, ?, ?,?, ?)");
        buffer1.append("update terminal_binding_info a set a.uiuid= ? where a.userid= ? ");
        return new String[] {buffer.toString(), buffer1.toString()};
    }

	/**
	 * Stores a title for the cached account, writing "0" when null is given; the cache is updated
	 * only when exactly one row is reported.
	 */
	@Override
	public boolean updatePersonalTitle(String personalTitle) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("updatePersonalTitle:" + personalTitle);
        }
		if(null == personalTitle){
			personalTitle = "0";
		}
        boolean result = true;
        String uiuid = userProfile.getAccountInfo().getAccountId();
        //生成sql语句
        String sql = "update reaction_account_info set title = ? where uiuid= ? ";

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1,
            		"SQL: update reaction_account_info set title = update reaction_account_info set title = ? where uiuid= ? ");
        }
        List<List<String>> ParameterList = new ArrayList();
    	List<String> tempList1 = new ArrayList();
    	tempList1.add(personalTitle);
    	tempList1.add(uiuid);
    	ParameterList.add(tempList1);
        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        int dbResult = msSqlManager.getJdbcTemplateWithOutResult(new String[]{sql}, ParameterList);
        if (1 == dbResult) {
            userProfile.getAccountInfo().setTitle(personalTitle);
        }
        else {
            result = false;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit updatePersonalTitle ,and the result is " + result
                    + "[true:success,false:failed]");
        }
        return result;
	}

	/**
	 * Sets or clears the account's mobile number and rebuilds the matching binding row in
	 * terminal_binding_info, whose user id is the mobile number. Returns false for a badly formed
	 * number or when the batch does not report 1.
	 */
	@Override
	public boolean updateMobileNo(String mobileNumber) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("updateMobileNo:" + mobileNumber);
        }
        // A null or blank value means clear the number; any other value must be exactly eleven
        // digits, otherwise the method returns false before touching the database.
        boolean result = true;
        // 判断mobileNumber的格式是否正确
        if (null == mobileNumber || mobileNumber.trim().length() <= 0
                || mobileNumber.matches("^\\d{11}$")) {
        } else {
            if (EPGSysLogger.isDebug()) {
            	EPGSysLogger.debug(-1,
                        "mobileNumber is wrong! mobileNumber = " + mobileNumber);
            }
            return false;
        }

        String uiuid = userProfile.getAccountInfo().getAccountId();
        // Without a cached mobile number the literal "unusedMobileno" is bound instead, so the
        // delete of the old binding still has a non-null parameter.
        String oldMobileNO =
        		userProfile.getAccountInfo().getMobileno() == null ? "unusedMobileno" :  userProfile.getAccountInfo().getMobileno();
        //生成sql语句
        List<String> sqlList = new ArrayList<String>();
        List<List<String>> ParameterList = new ArrayList();
        String currDate = DateHelper.date2String(DateHelper.getNowDate(), "yyyyMMddHHmmss");

        // Setting a number runs four statements; clearing it runs two.
        if (null != mobileNumber && mobileNumber.trim().length() > 0) {
        	//MDU-修改reaction_account_info
        	String sqlFmt = "update reaction_account_info set mobileno = ? where uiuid= ? ";
        	List<String> tempList1 = new ArrayList();
        	tempList1.add(mobileNumber);
        	tempList1.add(uiuid);

			//MDU-删除旧mobileno
        	String delOldeNo = "delete terminal_binding_info where userid= ?";
        	List<String> tempList2 = new ArrayList();
        	tempList2.add(oldMobileNO);

			//MDU-终端信息表中 新增对应 uiuid+新mobileNo
        	String insertNewNo = "insert into terminal_binding_info "
        			+ "(userid,password,usergroup,areaid,equiptype,uiuid,action,applytime) "
        			+ "values (?,?,?,?,?,?,?,?) ";
        	List<String> tempList3 = new ArrayList();
        	tempList3.add(mobileNumber);
        	tempList3.add("0");
        	tempList3.add(userProfile.getUserGroupId());
        	tempList3.add(String.valueOf(userProfile.getAreaId()));
        	tempList3.add("1");
        	tempList3.add(uiuid);
        	tempList3.add("0");
    		tempList3.add(currDate);

    		//MDU-删除新mobileNo
        	String delNewNo = "delete terminal_binding_info where userid= ?";
        	List<String> tempList4 = new ArrayList();
        	tempList4.add(mobileNumber);

    		// Order: update the account's mobileno, delete the old number's binding row, delete
    		// any existing row for the new number so the insert cannot duplicate it, then insert
    		// the new binding with equipment type "1".
    		sqlList.add("update reaction_account_info set mobileno = ? where uiuid= ? ");
    		sqlList.add("delete terminal_binding_info where userid= ?");
    		sqlList.add("delete terminal_binding_info where userid= ?");
    		sqlList.add("insert into terminal_binding_info "
        			+ "(userid,password,usergroup,areaid,equiptype,uiuid,action,applytime) "
        			+ "values (?,?,?,?,?,?,?,?) ");

    		// Parameter lists are added in statement order, which is why tempList4 comes before
    		// tempList3.
    		ParameterList.add(tempList1);
    		ParameterList.add(tempList2);
    		ParameterList.add(tempList4);
    		ParameterList.add(tempList3);
        }
        else {
        	//MDU-修改reaction_account_info
        	String sqlFmt = "update reaction_account_info set mobileno = NULL where uiuid= ? ";
        	List<String> tempList1 = new ArrayList();
        	tempList1.add(uiuid);

			//MDU-删除旧mobileno
        	String delOldeNo = "delete terminal_binding_info where userid= ?";
        	List<String> tempList2 = new ArrayList();
        	tempList2.add(oldMobileNO);
    		// Clearing sets mobileno to NULL and deletes the old number's binding row without
    		// inserting a replacement.
    		sqlList.add("update reaction_account_info set mobileno = NULL where uiuid= ? ");
    		sqlList.add("delete terminal_binding_info where userid= ?");
    		ParameterList.add(tempList1);
    		ParameterList.add(tempList2);
        }
        if (EPGSysLogger.isDebug()) {
        	EPGSysLogger.debug(-1,
            "SQL: update reaction_account_info set mobileNumber = " + sqlList + " params:" + ParameterList);
        }
        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        int dbResult = msSqlManager
                .getJdbcTemplateWithOutResult(sqlList.toArray(new String[sqlList.size()]), ParameterList);
        // Success is taken only from a result of 1; the cache then gets the new number, or null
        // when cleared.
        if (1 == dbResult) {
            userProfile.getAccountInfo().setMobileno(
                    (null != mobileNumber && mobileNumber.trim().length() > 0) ? mobileNumber : null);
            Set<TerminalInfo> terminalSet = userProfile.getAccountInfo().getTerminalSet();
            Iterator<TerminalInfo> iterator = terminalSet.iterator();
            while(iterator.hasNext()){
            	TerminalInfo next = iterator.next();
            	// The first cached terminal with biz domain "1" is renamed to the new number, or
            	// removed when the number is cleared; the loop stops after that one terminal.
            	if(null != mobileNumber && mobileNumber.trim().length() > 0 && next.getBizDomain().equals("1")){
            		next.setUserid(mobileNumber);
            		break;
            	}
            	if(next.getBizDomain().equals("1") && (null == mobileNumber || mobileNumber.trim().length() <= 0)){
            		iterator.remove();
            		break;
            	}
            }
        }
        else {
            result = false;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit updateMobileNo ,and the result is " + result
                    + "[true:success,false:failed]");
        }
        return result;
	}

	/**
	 * Looks up an account for display without touching the cache. With accountType 0 the argument
	 * is a terminal user id resolved through the binding join; any other type treats it as a
	 * uiuid.
	 */
	@Override
	public Map<String, String> queryFriendAccountByTerminalId(String terminalAccount, int accountType) {
		if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter queryFriendAccountByTerminalId(%s).", terminalAccount));
        }

        //生成sql语句
        String sql = "select * from reaction_account_info a where a.uiuid= ?";
        List<String> parmaList = new ArrayList<String>();
        parmaList.add(terminalAccount);
        if(0 == accountType){
        	sql = generatorQuerySqls();
        	parmaList = new ArrayList<String>();
            parmaList.add(terminalAccount);
        }

        // Passing null keeps queryAccountInfo from writing the result into this terminal's cached
        // account.
        Map<String, String> resultMap = queryAccountInfo(sql, parmaList, null);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit queryFriendAccountByTerminalId,and the result is" + resultMap);
        }
        return resultMap;
	}

    /**
     * Runs a single-parameter account query and turns its first row into the keyed map used by the
     * query methods, returning an empty map when there are no rows or the query throws. When an
     * account object is given, the row is also copied into it.
     */
    private Map<String, String> queryAccountInfo(String sql, List<String> parmaList, MultiScreenInfo account) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("generatorQuerySqls: " + sql);
        }

        HashMap<String, String> resultMap = new HashMap<String, String>();
        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        List<Map<String, String>> excuteQuery = null;
        try {
            excuteQuery = msSqlManager.getJdbcTemplateWithResult(sql, parmaList);
        }
        catch (Exception e) {
            EPGSysLogger.error("querySanpingAccount error: " + parmaList.get(0), StringUtil.getStackTrace(e));
            return resultMap;
        }

        // Only the first row is read, so a query that matches several accounts reports just one.
        if (null != excuteQuery && !excuteQuery.isEmpty()) {
            Map<String, String> map = excuteQuery.get(0);
            String uiuid = map.get("uiuid");
            String number = map.get("mobileno");
            String headpic = map.get("headpic");
            String nickname = map.get("nickname");
            String applytime = map.get("applytime");
            String addedconfirm = map.get("addedconfirm");
            String personalMsg = map.get("personalmsg");
            String title = map.get("title");
            String programSMS = map.get("programsms");

            // With an account object, addedconfirm and programsms must parse as integers; a null
            // or non-numeric value throws NumberFormatException, which this method does not catch.
            if(null != account){
            	account.setAccountId(uiuid);
            	account.setApplyTime(applytime);
            	account.setHeadpic(headpic);
                account.setIsNotify(Integer.parseInt(addedconfirm));
                account.setNickName(nickname);
                account.setMobileno(number);
                account.setPersonalMsg(personalMsg);
                account.setTitle(title);
                account.setProgramSMS(Integer.parseInt(programSMS));
            }

            resultMap.put("ACCOUNTID", uiuid);
            resultMap.put("MOBILENO", number);
            resultMap.put("HEADPIC", headpic);
            resultMap.put("NICKNAME", nickname);
            resultMap.put("APPLYTIME", applytime);
            resultMap.put("ADDEDCONFIRM", addedconfirm);
            resultMap.put("PERSONALMSG", personalMsg);
            resultMap.put("TITLE", title);
            resultMap.put("PROGRAMSMS", programSMS);
        }
        return resultMap;
    }

}
