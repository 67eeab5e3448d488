/*
 * Placeholder ACS accounting adapter that ignores the request and always answers OK (0) with an
 * empty transaction id and description.
 */
package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.adapter.service.bean.AccountRequest;
import com.huawei.iptvmw.adapter.service.bean.AccountResponse;

final class ACSAdapter implements ACSAdapterInterface
{
	static public int OK = 0;
	public AccountResponse accounting(AccountRequest accRequest)
	{
		AccountResponse resp = new AccountResponse();
		
		resp.setResult(OK);
		resp.setTransid("");
		resp.setDescription("");
		
		return resp;
	};

}
