/*
 * Supplies the areainfo select text and turns a JDBC result set into a list of AreaInfo objects.
 * The column names are read back out of the query string, so each row sets only the fields that
 * were selected.
 */
package com.huawei.iptvmw.basicdata;

import com.huawei.iptvmw.dbengine.CommonDAOException;
import com.huawei.iptvmw.dbengine.QueryHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class AreaInfoHelper extends QueryHelper {


	public AreaInfoHelper() {
		super();
		// getDataResult parses this text, so it must keep the form "select <columns> from ...".
		setQueryStr("select areaid,areaname,description,foreignsn,scale from areainfo");
		setGroupByStr(" order by areaid");
	}


	/**
	 * Returns an empty list when the query text is null or empty, or when dataSet is null.
	 */
	public ArrayList getDataResult(ResultSet dataSet) throws CommonDAOException {
		ArrayList list = new ArrayList();
		String fieldStr = null;
		String sQueryStr = getQueryStr();
		if (sQueryStr == null || sQueryStr.equals("")){
			return list;
		}
		
		// column list between "select" and "from"
		fieldStr = sQueryStr.substring(sQueryStr.indexOf("select") + 6, sQueryStr.indexOf("from"));
		// The slice runs from just past "select" (its index plus six letters) to just before
		// "from". For the constructor's query this gives "
		// areaid,areaname,description,foreignsn,scale ", which trimming and splitting on commas
		// turn into five names.
		fieldStr = fieldStr.trim();
		String[] fieldList = null;
		fieldList = fieldStr.split(",");

			try {
				if (dataSet!= null){
					if (!fieldStr.equals("*")){
						while(dataSet.next()) {
							AreaInfo areainfo = new AreaInfo();
							// Each selected name, case-insensitively, calls its matching setter; a
							// name outside the five is skipped, and that field keeps its default.
							for(int i = 0; i < fieldList.length; i++){
								if (fieldList[i].trim().equalsIgnoreCase("areaid")) {areainfo.setAreaID(dataSet.getInt("areaid"));}
								else if (fieldList[i].trim().equalsIgnoreCase("areaname")) {areainfo.setAreaName(dataSet.getString("areaname"));}
								else if (fieldList[i].trim().equalsIgnoreCase("description")) {areainfo.setDescription(dataSet.getString("description"));}
								else if (fieldList[i].trim().equalsIgnoreCase("foreignsn")) {areainfo.setForeignSN(dataSet.getString("foreignsn"));}
								else if (fieldList[i].trim().equalsIgnoreCase("scale")) {areainfo.setScale(dataSet.getDouble("scale"));}
							}
							list.add(areainfo);
						}
					}
					else{
						// With "*" selected, only areaid, areaname and description are read.
						while(dataSet.next()) {
							AreaInfo areainfo = new AreaInfo();
							areainfo.setAreaID(dataSet.getInt("areaid"));
							areainfo.setAreaName(dataSet.getString("areaname"));
							areainfo.setDescription(dataSet.getString("description"));
							list.add(areainfo);
						}
					}
				}
			}catch(SQLException de) {
				// Any SQLException is rethrown as a CommonDAOException with this fixed text.
				throw new CommonDAOException("\tSQLException while query AreaInfo information.");
			}
		return list;
	}

	public static void main(String[] args) {
	}

}
