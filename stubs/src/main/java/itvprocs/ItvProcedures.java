/*
 * Stand-in for the stored procedures of the ITV database that the EPG calls with output parameters
 * (itv-sql.properties: account_insert, account_delete, generate_random_code, add_itv_present,
 * add_itv_recommend; multiscreen AccountService: generate_code, associate_account; multiscreen
 * FriendService: the two-input generate_random_code). H2 runs them as Java functions (CREATE ALIAS in
 * db/003-schema.sql; the two generate_random_code are told apart by their number of parameters, as
 * H2 binds every method of the name): a call "{call name(in..., out...)}" gets the one row a
 * function answers, and the output parameter n is read from its column n, so each answer repeats
 * the inputs and ends with the output values. The work is done on the ITV tables of the same
 * connection. H2 first calls each function with a column-list connection, which only learns the
 * columns.
 */
package itvprocs;

import com.huawei.iptvmw.epg.multiscreen.service.OracleSource;

import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.h2.tools.SimpleResultSet;

public final class ItvProcedures
{
    /** The relation and share tables are split in 30 (FRIEND_RELATION_INFO01..30, FRIEND_SHARE_INFO01..30). */
    private static final int TABLES = 30;

    private static final SecureRandom RANDOM = new SecureRandom();

    private ItvProcedures()
    {
    }

    /**
     * account_insert(userId, password, nickName, headPic, mobileNo, addedConfirm, applyTime, authType; OUT result,
     * OUT sn): opens the ITV account of the user with the next sn; result 11 when the mobile number has an
     * account already, 13 when the user has one.
     */
    public static ResultSet accountInsert(Connection conn, String userId, String password, String nickName,
        String headPic, String mobileNo, int addedConfirm, String applyTime, int authType, Integer outResult,
        Integer outSn) throws SQLException
    {
        Object[] in = {userId, password, nickName, headPic, mobileNo, addedConfirm, applyTime, authType};
        int[] out = {Types.INTEGER, Types.INTEGER};
        if (isColumnList(conn))
        {
            return answer(in, out);
        }
        if (null != mobileNo && mobileNo.length() > 0
            && exists(conn, "SELECT 1 FROM REACTION_ACCOUNT_INFO WHERE MOBILENO = ?", mobileNo))
        {
            return answer(in, out, 11, null);
        }
        if (exists(conn, "SELECT 1 FROM REACTION_ACCOUNT_INFO WHERE USERID = ?", userId))
        {
            return answer(in, out, 13, null);
        }
        PreparedStatement next = conn.prepareStatement("SELECT COALESCE(MAX(SN), 0) + 1 FROM REACTION_ACCOUNT_INFO");
        ResultSet rs = next.executeQuery();
        rs.next();
        int sn = rs.getInt(1);
        next.close();
        update(conn, "INSERT INTO REACTION_ACCOUNT_INFO (USERID, PASSWORD, NICKNAME, HEADPIC, MOBILENO, ADDEDCONFIRM,"
            + " APPLYTIME, AUTHTYPE, SN) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", userId, password, nickName, headPic,
            mobileNo, addedConfirm, applyTime, authType, sn);
        return answer(in, out, 0, sn);
    }

    /**
     * account_delete(userId; OUT result): drops the user's ITV account with his friend relations both ways, his
     * pending friend requests and the presents and recommendations he sent or received; result 1 when he has
     * no account.
     */
    public static ResultSet accountDelete(Connection conn, String userId, Integer outResult) throws SQLException
    {
        Object[] in = {userId};
        int[] out = {Types.INTEGER};
        if (isColumnList(conn))
        {
            return answer(in, out);
        }
        if (0 == update(conn, "DELETE FROM REACTION_ACCOUNT_INFO WHERE USERID = ?", userId))
        {
            return answer(in, out, 1);
        }
        update(conn, "DELETE FROM FRIEND_RELATION_TEMP WHERE USERID = ? OR FRIENDUSERID = ?", userId, userId);
        for (int i = 1; i <= TABLES; i++)
        {
            String table = (i < 10 ? "0" : "") + i;
            update(conn, "DELETE FROM FRIEND_RELATION_INFO" + table + " WHERE USERID = ? OR FRIENDUSERID = ?", userId,
                userId);
            update(conn, "DELETE FROM FRIEND_SHARE_INFO" + table + " WHERE USERID = ? OR FRIENDUSERID = ?", userId,
                userId);
        }
        return answer(in, out, 0);
    }

    /**
     * generate_random_code(userId, friendUserId, alias, since; OUT code): the user asks the friend to be his
     * friend. Requests of the two made before the time since have lapsed; while one made after it waits, no
     * new one is made and the code is null. Else the request is kept and the answer is the code texted to the
     * friend.
     */
    public static ResultSet generateRandomCode(Connection conn, String userId, String friendUserId, String alias,
        String since, String outCode) throws SQLException
    {
        Object[] in = {userId, friendUserId, alias, since};
        int[] out = {Types.VARCHAR};
        if (isColumnList(conn))
        {
            return answer(in, out);
        }
        update(conn, "DELETE FROM FRIEND_RELATION_TEMP WHERE USERID = ? AND FRIENDUSERID = ? AND APPLYTIME <= ?",
            userId, friendUserId, since);
        if (exists(conn, "SELECT 1 FROM FRIEND_RELATION_TEMP WHERE USERID = ? AND FRIENDUSERID = ?", userId,
            friendUserId))
        {
            return answer(in, out, (Object)null);
        }
        update(conn, "INSERT INTO FRIEND_RELATION_TEMP (USERID, FRIENDUSERID, ALIAS, APPLYTIME) VALUES (?, ?, ?, ?)",
            userId, friendUserId, alias, now());
        return answer(in, out, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    /**
     * generate_random_code(uiuid, friendUiuid; OUT code), the multiscreen form: the account asks the friend
     * account to be its friend. The pending request (a new one, or the one that waits already) gets a new
     * code and the time of now; the answer is the code texted to the friend.
     */
    public static ResultSet generateRandomCode(Connection conn, String uiuid, String friendUiuid, String outCode)
        throws SQLException
    {
        Object[] in = {uiuid, friendUiuid};
        int[] out = {Types.VARCHAR};
        if (isColumnList(conn))
        {
            return answer(in, out);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        if (0 == update(conn, "UPDATE FRIEND_RELATION_TEMP SET RANDOMCODE = ?, APPLYTIME = ? WHERE UIUID = ?"
            + " AND FRIENDUIUID = ?", code, now(), uiuid, friendUiuid))
        {
            update(conn, "INSERT INTO FRIEND_RELATION_TEMP (UIUID, FRIENDUIUID, APPLYTIME, RANDOMCODE)"
                + " VALUES (?, ?, ?, ?)", uiuid, friendUiuid, now(), code);
        }
        return answer(in, out, code);
    }

    /**
     * add_itv_present(userId, friendUserId, table, code, presentTime, productId, message, limit, startTime,
     * endTime; OUT result, OUT description): the user gives the friend the VOD of the code, kept in the
     * friend's share table; result 5 when the friend has that present from the user already, 4 when he holds
     * limit presents (a limit of 0 sets none).
     */
    public static ResultSet addItvPresent(Connection conn, String userId, String friendUserId, String table,
        String code, String presentTime, String productId, String message, int limit, String startTime,
        String endTime, Integer outResult, String outDescription) throws SQLException
    {
        Object[] in = {userId, friendUserId, table, code, presentTime, productId, message, limit, startTime, endTime};
        int[] out = {Types.INTEGER, Types.VARCHAR};
        if (isColumnList(conn))
        {
            return answer(in, out);
        }
        String shares = shareTable(table);
        if (exists(conn, "SELECT 1 FROM " + shares + " WHERE USERID = ? AND FRIENDUSERID = ? AND CODE = ? AND FEETYPE = 2",
            friendUserId, userId, code))
        {
            return answer(in, out, 5, "the friend has this present already");
        }
        if (limit > 0 && count(conn, shares, friendUserId, 2) >= limit)
        {
            return answer(in, out, 4, "the friend holds " + limit + " presents");
        }
        update(conn, "INSERT INTO " + shares + " (USERID, FRIENDUSERID, CODE, COMMENDTIME, FEETYPE, UIPID, REASION,"
            + " STARTTIME, ENDTIME) VALUES (?, ?, ?, ?, 2, ?, ?, ?, ?)", friendUserId, userId, code, presentTime,
            productId, message, startTime, endTime);
        return answer(in, out, 0, "success");
    }

    /**
     * add_itv_recommend(userId, friendUserId, table, code, recommendTime, message, limit; OUT result, OUT
     * description): the user recommends the VOD of the code to the friend, kept in the friend's share table;
     * result 5 when the user recommended it to him already, 4 when he holds limit recommendations (a limit of
     * 0 sets none).
     */
    public static ResultSet addItvRecommend(Connection conn, String userId, String friendUserId, String table,
        String code, String recommendTime, String message, int limit, Integer outResult, String outDescription)
        throws SQLException
    {
        Object[] in = {userId, friendUserId, table, code, recommendTime, message, limit};
        int[] out = {Types.INTEGER, Types.VARCHAR};
        if (isColumnList(conn))
        {
            return answer(in, out);
        }
        String shares = shareTable(table);
        if (exists(conn, "SELECT 1 FROM " + shares + " WHERE USERID = ? AND FRIENDUSERID = ? AND CODE = ? AND FEETYPE = 1",
            friendUserId, userId, code))
        {
            return answer(in, out, 5, "the friend has this recommendation already");
        }
        if (limit > 0 && count(conn, shares, friendUserId, 1) >= limit)
        {
            return answer(in, out, 4, "the friend holds " + limit + " recommendations");
        }
        update(conn, "INSERT INTO " + shares + " (USERID, FRIENDUSERID, CODE, COMMENDTIME, FEETYPE, REASION)"
            + " VALUES (?, ?, ?, ?, 1, ?)", friendUserId, userId, code, recommendTime, message);
        return answer(in, out, 0, "success");
    }

    /**
     * generate_code(account, equipType; OUT code): the register code of the account's terminal of that type
     * (0 STB, 1 phone, 2 PC), made by OracleSource from the account's sn; null for an account that does not
     * exist.
     */
    public static ResultSet generateCode(Connection conn, String account, int equipType, String outCode)
        throws SQLException
    {
        Object[] in = {account, equipType};
        int[] out = {Types.VARCHAR};
        if (isColumnList(conn))
        {
            return answer(in, out);
        }
        PreparedStatement query = conn.prepareStatement("SELECT SN FROM REACTION_ACCOUNT_INFO WHERE UIUID = ? OR USERID = ?");
        query.setString(1, account);
        query.setString(2, account);
        ResultSet rs = query.executeQuery();
        String code = rs.next() ? OracleSource.getRegisterCode(rs.getLong(1) * 3 + equipType) : null;
        query.close();
        return answer(in, out, code);
    }

    /**
     * associate_account(account, registerCode, limit; OUT result, OUT userId, OUT equipType): binds to the
     * multiscreen account the terminal whose register code (generate_code) is given, and answers the
     * terminal's user id and type. Result 1 when no terminal has that code, 2 when the account does not
     * exist or the terminal is bound to an account already, 3 when the account has limit terminals (a
     * limit of 0 sets none).
     */
    public static ResultSet associateAccount(Connection conn, String account, String registerCode, int limit,
        Integer outResult, String outUserId, Integer outEquipType) throws SQLException
    {
        Object[] in = {account, registerCode, limit};
        int[] out = {Types.INTEGER, Types.VARCHAR, Types.INTEGER};
        if (isColumnList(conn))
        {
            return answer(in, out);
        }
        String userId = null;
        int equipType = 0;
        PreparedStatement query = conn.prepareStatement(
            "SELECT USERID, SN FROM REACTION_ACCOUNT_INFO WHERE USERID IS NOT NULL AND SN IS NOT NULL");
        ResultSet rs = query.executeQuery();
        while (null == userId && rs.next())
        {
            for (int type = 0; type < 3 && null == userId; type++)
            {
                if (OracleSource.getRegisterCode(rs.getLong(2) * 3 + type).equals(registerCode))
                {
                    userId = rs.getString(1);
                    equipType = type;
                }
            }
        }
        query.close();
        if (null == userId)
        {
            return answer(in, out, 1, null, null);
        }
        if (!exists(conn, "SELECT 1 FROM REACTION_ACCOUNT_INFO WHERE UIUID = ?", account)
            || exists(conn, "SELECT 1 FROM TERMINAL_BINDING_INFO B, REACTION_ACCOUNT_INFO A WHERE A.UIUID = B.UIUID"
                + " AND B.USERID = ?", userId))
        {
            return answer(in, out, 2, null, null);
        }
        if (limit > 0 && exists(conn, "SELECT 1 FROM TERMINAL_BINDING_INFO WHERE UIUID = ? HAVING COUNT(*) >= ?",
            account, limit))
        {
            return answer(in, out, 3, null, null);
        }
        if (0 == update(conn, "UPDATE TERMINAL_BINDING_INFO SET UIUID = ?, EQUIPTYPE = ?, APPLYTIME = ? WHERE USERID = ?",
            account, String.valueOf(equipType), now(), userId))
        {
            update(conn, "INSERT INTO TERMINAL_BINDING_INFO (UIUID, USERID, EQUIPTYPE, APPLYTIME) VALUES (?, ?, ?, ?)",
                account, userId, String.valueOf(equipType), now());
        }
        return answer(in, out, 0, userId, equipType);
    }

    private static boolean isColumnList(Connection conn) throws SQLException
    {
        return conn.getMetaData().getURL().startsWith("jdbc:columnlist:");
    }

    /**
     * The answer: a column per input (IN1 ...), then one per output of the given SQL types (OUT1 ...), and
     * with the output values given, the one row of the inputs and those values.
     */
    private static ResultSet answer(Object[] inputs, int[] outputTypes, Object... outputs)
    {
        SimpleResultSet answer = new SimpleResultSet();
        for (int i = 0; i < inputs.length; i++)
        {
            answer.addColumn("IN" + (i + 1), inputs[i] instanceof Integer ? Types.INTEGER : Types.VARCHAR, 512, 0);
        }
        for (int i = 0; i < outputTypes.length; i++)
        {
            answer.addColumn("OUT" + (i + 1), outputTypes[i], 512, 0);
        }
        if (outputs.length > 0)
        {
            Object[] row = new Object[inputs.length + outputs.length];
            System.arraycopy(inputs, 0, row, 0, inputs.length);
            System.arraycopy(outputs, 0, row, inputs.length, outputs.length);
            answer.addRow(row);
        }
        return answer;
    }

    /** The share table of the table number the caller formats (ItvUtil.getTableId): 01 .. 30. */
    private static String shareTable(String table) throws SQLException
    {
        if (null == table || !table.matches("\\d{2}") || Integer.parseInt(table) < 1 || Integer.parseInt(table) > TABLES)
        {
            throw new SQLException("no share table " + table);
        }
        return "FRIEND_SHARE_INFO" + table;
    }

    private static int count(Connection conn, String shares, String userId, int feeType) throws SQLException
    {
        PreparedStatement query = conn.prepareStatement("SELECT COUNT(*) FROM " + shares + " WHERE USERID = ? AND FEETYPE = ?");
        query.setString(1, userId);
        query.setInt(2, feeType);
        ResultSet rs = query.executeQuery();
        rs.next();
        int count = rs.getInt(1);
        query.close();
        return count;
    }

    private static boolean exists(Connection conn, String sql, Object... params) throws SQLException
    {
        PreparedStatement query = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++)
        {
            query.setObject(i + 1, params[i]);
        }
        boolean found = query.executeQuery().next();
        query.close();
        return found;
    }

    private static int update(Connection conn, String sql, Object... params) throws SQLException
    {
        PreparedStatement statement = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++)
        {
            statement.setObject(i + 1, params[i]);
        }
        int count = statement.executeUpdate();
        statement.close();
        return count;
    }

    private static String now()
    {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
