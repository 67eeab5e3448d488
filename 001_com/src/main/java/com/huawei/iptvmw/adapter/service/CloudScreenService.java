package com.huawei.iptvmw.adapter.service;

import com.huawei.iptvmw.adapter.service.bean.QueryTokenResult;
import com.huawei.iptvmw.adapter.service.bean.TermlStbBindInfo;
import com.huawei.iptvmw.adapter.service.bean.TermlStbBindResult;

import java.util.List;

/**
 * Cloud-screen service of the middleware, reached remotely (HttpInvoker): device tokens and the
 * bindings between a user's terminals and set-top boxes.
 */
public interface CloudScreenService {
	public QueryTokenResult queryDeviceToken(String userId, String deviceId, int userType);

	public TermlStbBindResult bindStb(String userId, String stbJid, String stbRemark);

	public TermlStbBindResult cancalBinding(String userId, String stbJid);

	public TermlStbBindResult updateBinding(String userId, String stbJid, String stbRemark);

	public List<TermlStbBindInfo> getBindings(String userId);

	public List<TermlStbBindInfo> getStbBindings(String mac);
}
