/*
 * Single shared entry point for reading and changing area records. Each method opens its own
 * DBOperator, passes it one filter or AreaInfo, and closes it in a finally block. The SingleReturn
 * from the operator is handed back unchanged.
 */
package com.huawei.iptvmw.basicdata;

import com.huawei.iptvmw.dbengine.DBOperator;
import com.huawei.iptvmw.util.SingleReturn;

public class BasicData {
	/**
	 * Built eagerly when the class loads; the private constructor leaves getInstance as the only
	 * way in.
	 */
	private static BasicData _instance = new BasicData();

	private BasicData() {
	}

	public static BasicData getInstance() {
		return _instance;
	}
	
	public SingleReturn getAreaInfo(){
		SingleReturn sr = new SingleReturn();
		// A default filter adds no conditions, so every area row is requested, ordered by areaid
		// through the helper.
		AreaInfoFilter filter = new AreaInfoFilter();
		DBOperator operator = null;
		try {
			operator = new DBOperator();
			sr = operator.queryInfo(filter, filter.getQueryHelper());
		} finally{
			// Runs even when the query throws. If the DBOperator constructor throws, operator is
			// still null and there is nothing to close.
			if (operator != null) operator.close();
		}
		return sr;
	}
	
	public SingleReturn insertAreaInfo(AreaInfo info){
		SingleReturn sr = new SingleReturn();
		DBOperator operator = null;
		try{
			operator = new DBOperator();
			sr = operator.insertInfo(info);
		}finally{
			if (operator != null) operator.close();
		}
		return sr;
	}
	
	public SingleReturn deleteAreaInfo(AreaInfo info){
		SingleReturn sr = new SingleReturn();
		DBOperator operator = null;
		try{
			operator = new DBOperator();
			sr = operator.deleteInfo(info);
		}finally{
			if (operator != null) operator.close();
		}
		return sr;
	}
	
	public SingleReturn updateAreaInfo(AreaInfo info){
		SingleReturn sr = new SingleReturn();
		DBOperator operator = null;
		try{
			operator = new DBOperator();
			sr = operator.updateInfo(info);
		}finally{
			if (operator != null) operator.close();
		}
		return sr;
	}
	
	public static void main(String[] args) {
		BasicData.getInstance().getAreaInfo();
	}

}
