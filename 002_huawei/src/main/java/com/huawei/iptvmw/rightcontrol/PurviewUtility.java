/*
 * Works out from the database the set of permission ids an operator holds, and answers whether a
 * given id is among them. getAllRights first collects each id granted through the operator's
 * roles, then applies per-operator overrides that add or remove single ids. purview calls it and
 * checks membership in the resulting list.
 */
package com.huawei.iptvmw.rightcontrol;

import com.huawei.iptvmw.dbengine.DAOUtils;
import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.SingleReturn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;

public class PurviewUtility {

	private static final String SQL_OPR_BY_ROLE = "select distinct a.opid from opofrole a, roleofoperator b where a.roleid = b.roleid and b.oprid = ? ";
	private static final String SQL_OPR_BY_OPERATOR = "select oprid,opid,allow from opofoperator where oprid = ? ";
	private static final String ADJUST_ADD = "1";
	private static final String ADJUST_MINUS = "0";

	private static final int RIGHT_OK = 0;
	private static final int RIGHT_ERROR = -1;

	/**
	 * 获得用户所有的权限点
	 *
	 * @param operatorId
	 * @return
	 */
	public static SingleReturn getAllRights(String operatorId) {
		SingleReturn ret = new SingleReturn();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		con = DAOUtils.getDBConnection();

		// A set keeps an id once even when several roles grant it, and lets one override remove it
		// however many roles granted it.
		HashSet roles = new HashSet(5);

		try {
			pstmt = con.prepareStatement(SQL_OPR_BY_ROLE);
			pstmt.setString(1, operatorId.trim());
			rs = pstmt.executeQuery();

			while (rs.next()) {
				roles.add(new Integer(rs.getInt(1)));
			}

			pstmt.close();
			pstmt = con.prepareStatement(SQL_OPR_BY_OPERATOR);
			pstmt.setString(1, operatorId.trim());
			rs.close();
			rs = pstmt.executeQuery();

			while (rs.next()) {
				// Overrides run after all role grants, so allow 1 adds an id that no role gives,
				// and 0 removes one that roles give. Any other value, null included, leaves the
				// set unchanged. For example, roles granting 10 and 11 plus overrides (12,1) and
				// (11,0) yield 10 and 12.
				if (ADJUST_ADD.equals(rs.getString("allow"))) {
					roles.add(new Integer(rs.getInt("opid")));
				} else if (ADJUST_MINUS.equals(rs.getString("allow"))) {
					roles.remove(new Integer(rs.getInt("opid")));
				}
			}
		} catch (SQLException ex) {
			AppLogger.fatal(-1,
					"PurviewUtility:getAllRights(),DB exception!Message:" + ex.toString());
			// The finally block still closes the connection, statement and result set before this
			// failure is returned, and setResultSet is not called.
			ret.setSuccessOrFail(false);
			return ret;
		} finally {
			DAOUtils.closeSilent(con, pstmt, rs);
		}

		ret.setSuccessOrFail(true);
		// List order follows HashSet iteration, not query order.
		ArrayList results = new ArrayList(roles);
		ret.setResultSet(results);
		return ret;
	}

	/**
	 * <p>
	 * 权限判断
	 * </p>
	 *
	 * @param operatorId        用户id
	 * @param operateId 权限编号
	 * @return 成功返回RIGHT_OK,失败返回RIGHT_ERROR
	 */
	public static int purview(String operatorId, int operateId) {
		int flag = RIGHT_ERROR;

		SingleReturn ret = getAllRights(operatorId);
		// Membership is checked only for a successful lookup with a non-null list. Otherwise the
		// SingleReturn's own return code is passed back instead of RIGHT_ERROR.
		if (ret.isSuccessOrFail() && null != ret.getResultSet()) {
			ArrayList ar = ret.getResultSet();
			if (ar.contains(Integer.valueOf(operateId))) {
				flag = RIGHT_OK;
			}
		} else {
			flag = ret.getRetCode();
		}

		return flag;
	}

	public static void main(String[] args) {
		System.setProperty("appserver.home", "D:\\Middleware");
		SingleReturn ret = getAllRights("00003");
		System.out.println(ret);

		for (int i = 0; i < ret.getResultSet().size(); i++) {	
			System.out.println(ret.getResultSet().get(i));
		}
	}

}
