package com.huawei.iptvmw.epg.facade;

import java.util.Map;

/**
 * 用户个性化配置。
 */
public interface UserConfig
{
	/**
	 * 修密码、口令
	 * 
	 * @param oldPwd
	 *            原密码
	 * @param newPwd
	 *            新密码
	 * @param cfmPwd
	 *            确认密码
	 * @return Map
	 */
	public Map updatePassword(String oldPwd, String newPwd, String cfmPwd);

	/**
	 * 校验密码
	 * 
	 * @param userId
	 *            AAA中的用户Id
	 * @param inputPwd
	 *            输入的密码
	 * @return true-校验成功；false-校验失败
	 */
	public boolean checkPassword(String userId, String inputPwd);

	/**
	 * 获取用户语言
	 * 
	 * @return int
	 */
	public int getUserLanguage();

	/**
	 * 用户修改语言
	 * 
	 * @param langId
	 *            Integer
	 * @return 下发给EDS的操作结果标识
	 */
	public int updateUserLanguage(int langId);

	/**
	 * 获取用户级别
	 * 
	 * @return int
	 */
	public int getUserWatchRating();

	/**
	 * 获取级别列表
	 * 
	 * @return Map
	 */
	public Map getWatchRatingList();

	/**
	 * 修改级别
	 * 
	 * @param ratingId
	 *            Integer
	 * @return Map
	 */
	public Map updateUserWatchRating(int ratingId);

	/**
	 * 获取首页路径
	 * 
	 * @param productId
	 *            String
	 * @param templateId
	 *            String
	 * @return Map
	 */
	public Map getFirstPageUrl(String productId, String templateId);

	/**
	 * 获取用户可用模板
	 * 
	 * @return Map
	 */
	public Map getUserAvailableTemplate();

	/**
	 * 更新用户当前使用模板
	 * @param productId
	 *            String
	 * @param templateID
	 *            String
	 * @return boolean
	 */
	public boolean updateUserTemplate(String productId, String templateID);

	/**
	 * 获取用户当前使用模板
	 * 
	 * @return String
	 */
	public String getUserTemplateName();

	/**
	 * 获取第三方业务EPG页面
	 * 
	 * @param accessUrl
	 *            String
	 * @param action
	 *            String
	 * @param userName
	 *            String
	 * @param userID
	 *            String
	 * @return String
	 */
	public String getAccessPageUrl(String accessUrl, String action, String userName, String userID);

	/**
	 * 刷新Token
	 */
	public String refreshToken();
	
	/**
     * 判断用户是否支持回看和时移功能
     * @return 0表示不支持，1表示支持
     */
	public int getIsSupportcpvr();
}
