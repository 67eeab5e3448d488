/*
 * Remote contract for the accounting call, which takes an AccountRequest and returns an
 * AccountResponse.
 */
package com.huawei.iptvmw.adapter.service.mdn;

import com.huawei.iptvmw.adapter.service.bean.AccountRequest;
import com.huawei.iptvmw.adapter.service.bean.AccountResponse;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface AAAIF extends Remote {
	AccountResponse getAccountResponse(AccountRequest accountRequest) throws RemoteException;
}
