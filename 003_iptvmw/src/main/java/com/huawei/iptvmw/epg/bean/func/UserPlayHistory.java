/*
 * Holds only a constructor that takes a servlet request and does nothing with it.
 */
package com.huawei.iptvmw.epg.bean.func;

import javax.servlet.http.HttpServletRequest;

public class UserPlayHistory {

	/**
	 * constructor
	 * 
	 * @param request
	 */
	public UserPlayHistory( HttpServletRequest request ) {

	}

}
