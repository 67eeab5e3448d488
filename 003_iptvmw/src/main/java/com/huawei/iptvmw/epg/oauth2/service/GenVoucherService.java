/*
 * Contract for services that build an operator verification voucher from a request, selected by
 * AccessTokenType through TypeConfig.
 */
package com.huawei.iptvmw.epg.oauth2.service;

import com.huawei.iptvmw.epg.oauth2.util.AccessTokenResult;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenType;
import com.huawei.iptvmw.epg.oauth2.util.TypeConfig;

import javax.servlet.http.HttpServletRequest;

/**
 * 运营商验证凭证接口
 */
public interface GenVoucherService extends TypeConfig<AccessTokenType> {
    AccessTokenResult genVoucher(HttpServletRequest req);
}
