package com.huawei.iptvmw.epg.smarttv;

import com.huawei.iptvmw.epg.bean.info.UserProfile;

import java.util.Map;

public interface XmppService {
	
	public static final String XMPP_URL = "xmppUrl";
	public static final String JID = "JID";
	public static final String PHOTO_URL = "photoUrl";
	
	public static final String DEVICE_TYPE_STB = "STB";
	
	public static final String MOD_HTTP = "0";
	public static final String MOD_TCP = "1";
	
	public static final String USER_TYPE_USER = "0";
	public static final String USER_TYPE_EQUIPMENT = "1";

	/**
	 * 获取XMPP地址及账号相关信息
	 * @param userProfile 用户信息
	 * @param nickName 用户昵称
	 * @param userType 用户登录方式（必填）
	 *   0：STB认证       
	 *   1：U帐号认证
	 *   2：当前登录用户信息
	 * @param mod 通信方式（必填）
	 *   0：HTTP
	 *   1：TCP长连接
	 * @param deviceType（必填）
	 *   例：STB, y4spa, weui, android, ios等
	 * @return Map<String, String>：
	 * 	XmppService.XMPP_URL：XMPP地址
	 *  XmppService.JID：JID
	 *  XmppService.PHOTO_URL：用户头像地址
	 */
	public Map<String, String> getXmppInfo(UserProfile userProfile, String nickName, 
			String userType, String mod, String deviceType);
}
