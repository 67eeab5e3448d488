/*
 * Runs single-row and list lookups in the middleware database for video, channel, area and
 * schedule data. Each query takes its statement text from ResMgr.getSqlString by key and appends
 * "?", so the id binds as the first parameter and any extra filter text follows it. Single-row
 * lookups go through executeDB, and the info lookups then add the item's area ids from queryArea
 * under "AREAID". Each query opens its own DAOUtils connection and closes the result set,
 * statement and connection in finally, so calls share no state.
 */
package com.huawei.iptvmw.adapter.agent.vod;

import com.huawei.iptvmw.adapter.service.bean.SchedledEvent;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.dbengine.DAOUtils;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.mdn.adapter.mw.msg.ProgItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 回看、点播相关的查询
 * 
 */
public class VodServerQueryHelper {

	/**
	 * 根据VODID  查询邦邦VOD的详细信息
	 * @param vodId
	 */
	
	public static HashMap getBbVodInfoByVodId(String  vodId){
		StringBuffer sb = new StringBuffer(128);
		String sql = ResMgr.getSqlString("getbbvodinfo");
		sb.append(sql);
		sb.append("?");
		AdpSysLogger.debug("getBbVodInfoByVodId's sql = " + sb.toString());
		// executeDB gives an empty map when no row matches and null when the query throws. Null
		// is returned when either lookup fails.
		HashMap  result =executeDB(sb.toString(), new Object[] {vodId});
		List areaList = queryArea(vodId,0);
		// The check is on the area list, not on row content: a VOD with no matching row but at
		// least one area still yields a map holding only AREAID. Only the first area id is stored,
		// as an Integer.
		if(null != result && null != areaList && areaList.size() >= 1){
			result.put("AREAID", areaList.get(0));
		}else{
			AdpSysLogger.error("Can not get this VOD's area info!");
			return null;
		}
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug("Exit from getBbVodInfoByVodId. resultList:" + result);
		}
		return result;
	}
	
	/**
	 * 根据频道ID 获取NVOD的详细信息
	 * @param channelId 频道ID
	 */
	public static HashMap getBbNvodInfoByChanId(String  channelId){
		StringBuffer sb = new StringBuffer(128);
		String sql = ResMgr.getSqlString("getbbnvodinfo");
		sb.append(sql);
		sb.append("?");
		AdpSysLogger.debug("getBbNvodInfoByChanId's sql = " + sb.toString());
		HashMap  result =executeDB(sb.toString(), new Object[] {channelId});
		// Any non-zero type makes queryArea use the channel area statement.
		List areaList = queryArea(channelId,1);
		if(null != result && null != areaList && areaList.size() >= 1){
			result.put("AREAID", areaList.get(0));
		}else{
			AdpSysLogger.error("Can not get this NVOD's area info!");
			return null;
		}
		
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug("Exit from getBbNvodInfoByChanId. resultList:" + result);
		}
		return result;
	}
	
	/**
	 * 根据频道ID 获取TVOD的详细信息
	 * @param channelId 频道ID
	 */
	public static HashMap getBbTvodInfoByChanId(String  channelId){
		StringBuffer sb = new StringBuffer(128);
		String sql = ResMgr.getSqlString("getbbtvodinfo");
		sb.append(sql);
		sb.append("?");
		AdpSysLogger.debug("getBbTvodInfoByChanId's sql = " + sb.toString());
		HashMap  result =executeDB(sb.toString(), new Object[] {channelId});
		List areaList = queryArea(channelId,1);
		if(null != result && null != areaList && areaList.size() >= 1){
			result.put("AREAID", areaList.get(0));
		}else{
			AdpSysLogger.error("Can not get this TVOD's area info!");
			return null;
		}
		
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug("Exit from getBbTvodInfoByChanId. resultList:" + result);
		}
		return result;
	}

	/**
	 * 根据频道ID 获取直播频道的详细信息
	 * @param channelId 频道ID
	 */
	public static HashMap getBbLiveInfoByChanId(String  channelId){
		StringBuffer sb = new StringBuffer(128);
		String sql = ResMgr.getSqlString("getbbliveinfo");
		sb.append(sql);
		sb.append("?");
		AdpSysLogger.debug("getBbLiveInfoByChanId's sql = " + sb.toString());
		HashMap  result =executeDB(sb.toString(), new Object[] {channelId});
		List areaList = queryArea(channelId,1);
		if(null != result && null != areaList && areaList.size() >= 1){
			result.put("AREAID", areaList.get(0));
		}else{
			AdpSysLogger.error("Can not get this Live Channel's area info!");
			return null;
		}
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug("Exit from getBbLiveInfoByChanId. resultList:" + result);
		}
		return result;
	}

	/**
	 * 执行查询sql
	 * @param sql
	 */
	private static HashMap executeDB(String sql){
		return executeDB(sql, new Object[0]);
	}

	/**
	 * 执行带参数的查询sql
	 * @param sql
	 * @param params
	 */
	private static HashMap executeDB(String sql, Object[] params){
		// Reads only the first row and keys each column by its upper-cased name. NUMERIC, INTEGER
		// and SMALLINT columns become Integer, VARCHAR becomes String, and any other column type
		// is left out. After an SQLException null is returned.
		HashMap  result = new HashMap();
		Connection conn = DAOUtils.getDBConnection();
		ResultSet resultSet = null;
		PreparedStatement st = null;
		try{
			st = conn.prepareStatement(sql);
			// Parameters bind in array order starting at JDBC index 1.
			for (int i = 0; i < params.length; i++) {
				st.setObject(i + 1, params[i]);
			}
			resultSet = st.executeQuery();
			
			// Returning here still runs the finally block, so the statement and connection are
			// closed.
			if(null == resultSet){
				return null;
			}
			
			// An empty result leaves the map empty rather than null.
			if(resultSet.next()) {
				ResultSetMetaData rsmd = resultSet.getMetaData();
				int numberOfColumns = rsmd.getColumnCount();

				for(int i = 1; i <= numberOfColumns; i++) {
					int sqlType = rsmd.getColumnType(i);
					String columnName = rsmd.getColumnName(i);
					switch(sqlType) {
						case Types.NUMERIC:
						case Types.INTEGER:
						case Types.SMALLINT:
							// For an SQL NULL in a numeric column getInt returns 0, so the map
							// holds Integer 0; a NULL VARCHAR is stored as a null value under its
							// key.
							result.put(columnName.toUpperCase(), 
									new Integer(resultSet.getInt(columnName)));
							break;
						case Types.VARCHAR:
							result.put(columnName.toUpperCase(), 
									resultSet.getString(columnName));
							break;
					}
				}
			}
		} catch (SQLException ex) {
			AdpSysLogger.error("executeDB failed.");
			AdapterTool.logException(ex);
			return null;
		}finally {
			DAOUtils.closeResultSet(resultSet);
			DAOUtils.closeCommonStatement(st);
			DAOUtils.closeConnection(conn);
		}
		
		return result;
	}
	
	/**
	 * 按照频道ID查询当天起的NVOD节目单
	 * @param channelId
	 */
	public static SchedledEvent[] getBbNvodPlaybill(String channelId){
		AdpSysLogger.debug("Enter Func [getBbNvodPlaybill()]");
		
		// The cutoff is midnight today, the yyyyMMdd date with "000000" appended as a quoted
		// literal, so events whose endtime lies before today are dropped and the rest come back
		// ordered by starttime.
		String date = StringDateUtil.getTodaytimeString("yyyyMMdd");

		StringBuffer sb = new StringBuffer(128);
		String sql = ResMgr.getSqlString("getbbnvodplaybill");
		sb.append(sql);
		sb.append("?");
		sb.append(" and endtime >= '").append(date).append("000000'"); 
		sb.append(" order by  starttime ");
		
		
		AdpSysLogger.debug("getBbNvodPlaybill's sql = " + sb.toString());
		
		
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement st = null;
		
		SchedledEvent[] resultList = null;
		
		try {
			conn = DAOUtils.getDBConnection();
			st = conn.prepareStatement(sb.toString());
			// The channel id binds to the "?" ending the configured statement, ahead of the
			// appended endtime filter.
			st.setString(1, channelId);
			rs = st.executeQuery();
			
			if (null == rs) {
				return null;
			}
			
		
			HashMap resultMap = new HashMap();
			ArrayList dataList = new ArrayList();
			// dataList keeps start times in result order while resultMap pairs each start time
			// with its VODID as a string. With duplicate start times the map keeps the last VODID,
			// so rows (t, 5) and (t, 7) give two events both paired with "7".
			while (rs.next()) {
				
				dataList.add(rs.getString("STARTTIME"));
				resultMap.put(rs.getString("STARTTIME"), 
						String.valueOf(rs.getInt("VODID")));

			}
			
			
			// An empty result gives a zero-length array; null comes back only when the result set
			// is null or an SQLException is thrown before this point.
			resultList = new SchedledEvent[dataList.size()];
			for (int i = 0; i < dataList.size(); i++) {
				
				String key = (String)dataList.get(i);
				resultList[i] = new SchedledEvent(key, (String)resultMap.get(key));
			}
			
			if (AdpSysLogger.isDebug())
				AdpSysLogger.debug("result =" + resultMap);
		} catch (SQLException ex) {
			// 错误日志
			AdpSysLogger.error("getBbNvodPlaybill failed.");
			// After logging, the method falls through and returns resultList, which is still null.
			AdapterTool.logException(ex);
		} finally {
			DAOUtils.closeResultSet(rs);
			DAOUtils.closeCommonStatement(st);
			DAOUtils.closeConnection(conn);
		}
		
		
		AdpSysLogger.debug("Exit Func [getBbNvodPlaybill()]");
		
		return resultList;
	}
	
	/**
	 * 根据VODID  查询MDN VOD的详细信息
	 * @param vodId
	 */
	
	public static HashMap getMdnVodInfoByVodId(String  vodId){
		StringBuffer sb = new StringBuffer(128);
		String sql = ResMgr.getSqlString("getmdnvodInfo");
		sb.append(sql);
		sb.append("?");
		AdpSysLogger.debug("getMDNVODInfoByVodId's sql = " + sb.toString());
		HashMap  result =executeDB(sb.toString(), new Object[] {vodId});
		List areaList = queryArea(vodId, 0);
		if(null != result && null != areaList && areaList.size() >= 1){
			// Unlike the Bb lookups, the Mdn lookups store the whole List of Integer area ids
			// under AREAID, so callers must read it as a List.
			result.put("AREAID", areaList);
		}else{
			AdpSysLogger.error("Can not get this VOD's area info!");
			return null;
		}
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug("Exit from getMdnVodInfoByVodId. resultList:" + result);
		}
		return result;
	}
	
	/**
	 * 根据频道id查询MDN btv的详细信息
	 * @param channelId
	 */
	public static HashMap getMdnBtvInfoByChanId(String  channelId){
		StringBuffer sb = new StringBuffer(128);
		String sql = ResMgr.getSqlString("getmdnbtvinfo");
		sb.append(sql);
		sb.append("?");
		HashMap  result =executeDB(sb.toString(), new Object[] {channelId});
		List areaList = queryArea(channelId, 1);
		if(null != result && null != areaList && areaList.size() >= 1){
			result.put("AREAID", areaList);
		}else{
			AdpSysLogger.error("Can not get this Channel's area info!");
			return null;
		}
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug("Exit from getMdnBtvInfoByChanId. resultList:" + result);
		}
		return result;
	}
	
	/**
	 * 根据频道id查询MDN nvod的详细信息
	 * @param channelId
	 */
	public static HashMap getMdnNvodInfoByChanId(String  channelId){
		StringBuffer sb = new StringBuffer(128);
		String sql = ResMgr.getSqlString("getmdnnvodinfo");
		sb.append(sql);
		sb.append("?");
		HashMap  result =executeDB(sb.toString(), new Object[] {channelId});
		List areaList = queryArea(channelId, 1);
		if(null != result && null != areaList && areaList.size() >= 1){
			result.put("AREAID", areaList);
		}else{
			AdpSysLogger.error("Can not get this NVOD's area info!");
			return null;
		}
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug("Exit from getMdnNvodInfoByChanId. resultList:" + result);
		}
		return result;
	}
	
	/**
	 * 按频道ID取mdn nvod节目单
	 * @param channelId
	 */
	public static ProgItem[] getMdnNvodPlayBill(String channelId) {
		
		ProgItem[] progItemList = null;
		// Reuses the NVOD schedule query, so the same today-onward filter and ordering apply. Each
		// event becomes a ProgItem whose content id and file id are "VOD" followed by its asset
		// name, with the start time reformatted by AdapterTool.DMYhms2YMDHms. A null schedule
		// gives null and an empty one an empty array.
		SchedledEvent[] playBillList = getBbNvodPlaybill(channelId);
		
		if (playBillList != null) {
			progItemList = new ProgItem[playBillList.length];
			for (int i = 0; i <playBillList.length; i++ ) {
				progItemList[i] = new ProgItem();
				progItemList[i].setContentId("VOD" + playBillList[i].getAssetName());
				progItemList[i].setFileId("VOD" + playBillList[i].getAssetName());
				progItemList[i].setStartTime(AdapterTool.DMYhms2YMDHms(playBillList[i].getStartTime()));
			}
			
		}
		
		return progItemList;
	}
	
	/**
	 * 给定节目ID和节目属性，查找节目所在的区域
	 * @param progID
	 * @param progType 0代表视频，其他代表频道
	 */
	private static List queryArea(String progID, int progType) {
		// Type 0 reads the VOD area statement; every other value reads the channel area statement.
		List areaList = new ArrayList();
		String sql = "";
		switch(progType) {
			case 0:
				sql = ResMgr.getSqlString("getvodareas");
				break;
			default:
				sql = ResMgr.getSqlString("getchannelareas");
				break;
		}
		StringBuffer sb = new StringBuffer(128);
		sb.append(sql);
		sb.append("?");
		AdpSysLogger.debug("queryArea's sql = " + sb.toString());
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			conn = DAOUtils.getDBConnection();
			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1, progID);
			rs = stmt.executeQuery();
			// Each row adds its areaid column as an Integer, in result order, duplicates kept.
			while (rs.next()) {
				int areaId = rs.getInt("areaid");
				areaList.add(new Integer(areaId));
			}
		}
		catch (SQLException ex) {
			AdpSysLogger.error("executeDB failed.");
			AdapterTool.logException(ex);
		}
		finally {
			DAOUtils.closeResultSet(rs);
			DAOUtils.closeCommonStatement(stmt);
			DAOUtils.closeConnection(conn);
		}
		// Never null: after an SQLException the ids read before it are returned, often none, and
		// callers treat an empty list as missing area info.
		return areaList;
	}
	
	/**
	 * 判断该点播在该区域发布的状态
	 * @param vodID
	 * @param mwArea
	 */
	public static HashMap getVodAreasStatus(String vodID, int mwArea) {
		StringBuffer sb = new StringBuffer(128);
		String sql = ResMgr.getSqlString("getvodareasstatus");
		sb.append(sql);
		sb.append("?");
		// The area and business ids are ints appended into the SQL text, and only the id string is
		// bound. An empty map means no matching row, and null means a failed query.
		sb.append(" and areaid = ");
		// For example mwArea 12 makes the text end with "? and areaid = 12".
		sb.append(mwArea);
		HashMap  result =executeDB(sb.toString(), new Object[] {vodID});
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug("Exit from getVodAreasStatus. resultList:" + result);
		}
		return result;
	}
	
	/**
	 * 判断该频道在该区域发布的状态
	 * @param programID
	 * @param mwArea
	 * @param bussinessID
	 */
	public static HashMap getprogramAreasStatus(String programID, int mwArea, int bussinessID) {
		StringBuffer sb = new StringBuffer(128);
		String sql = ResMgr.getSqlString("getprogramareas");
		sb.append(sql);
		sb.append("?");
		// Uses the same "getprogramareas" statement as getProgramAreasByProgramId, narrowed by
		// area and business ids: mwArea 3 and bussinessID 2 make the text end "? and areaid = 3
		// and businessid = 2". Only the first matching row is returned.
		sb.append(" and areaid = ");
		sb.append(mwArea);
		sb.append(" and businessid = ");
		sb.append(bussinessID);
		HashMap  result =executeDB(sb.toString(), new Object[] {programID});
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug("Exit from getprogramAreasStatus. resultList:" + result);
		}
		return result;
	}
	
	/**
	 * 给定节目ID，查找节目所在的区域
	 * @param ProgramId
	 */
	public static List getProgramAreasByProgramId(String ProgramId) {
		// Same pattern as queryArea with the statement fixed to "getprogramareas"; a failed query
		// leaves the list empty or partial instead of null.
		List areaList = new ArrayList();
			String sql = ResMgr.getSqlString("getprogramareas");
		
		StringBuffer sb = new StringBuffer(128);
		sb.append(sql);
		sb.append("?");
		AdpSysLogger.debug("getProgramAreasByProgramId's sql = " + sb.toString());
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			conn = DAOUtils.getDBConnection();
			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1, ProgramId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				int areaId = rs.getInt("areaid");
				areaList.add(new Integer(areaId));
			}
		}
		catch (SQLException ex) {
			AdpSysLogger.error("executeDB failed.");
			AdapterTool.logException(ex);
		}
		finally {
			DAOUtils.closeResultSet(rs);
			DAOUtils.closeCommonStatement(stmt);
			DAOUtils.closeConnection(conn);
		}
		return areaList;
	}
	
	/**
	 * 查询program信息
	 * @param programID
	 */
	public static HashMap getProgramByProgramId(String programID) {
		StringBuffer sb = new StringBuffer(128);
		String sql = ResMgr.getSqlString("getprograminfo");
		sb.append(sql);
		sb.append("?");
		AdpSysLogger.debug("getProgramByChanId's sql = " + sb.toString());
		// No areas are attached here: the map holds the first row of "getprograminfo", empty when
		// nothing matches and null when the query fails.
		HashMap  result =executeDB(sb.toString(), new Object[] {programID});
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug("Exit from getProgramByChanId. resultList:" + result);
		}
		return result;
	}
}
