/*
 * Contract for ACS accounting, which AdapterManager holds as its ACS adapter.
 */
package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.adapter.service.bean.AccountRequest;
import com.huawei.iptvmw.adapter.service.bean.AccountResponse;

public interface ACSAdapterInterface extends AdapterInterface
{
	public AccountResponse accounting(AccountRequest AccRequest);
}
