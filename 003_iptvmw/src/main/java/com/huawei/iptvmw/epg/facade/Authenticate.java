package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;

import java.util.Map;

/**
 * 用户登录认证接口
 */
public interface Authenticate
{
	/**
	 * 1.利用认证系统：认证鉴权用户登录信息
	 * 2.根据认证鉴权的结果返回EPG端相应的处理结果
	 * @param params
	 *            ParametersLogin
	 * @return Map:返回登录结果信息,key值详见XPath资料
	 */
	public Map<String, String> login(ParametersLogin params);

	/**
	 * 1.利用下载过来的EPG鉴权：认证用户登录信息
	 * 2.根据认证鉴权的结果返回EPG端相应的处理结果
	 * @param params
	 *            ParametersLogin
	 * @return Map:返回登录结果信息,key值详见XPath资料
	 */
	public Map<String, String> epgAuth(ParametersLogin params);

}
