package com.huawei.iptvmw.epg.multiscreen;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.service.AccountService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Account operations for the multiscreen feature. Instances come only from Factory, which ties
 * them to the user of the given request.
 */
public interface AccountOperator {

	public static class Factory {
		/**
		 * Each call builds a new AccountService over a new UserProfile of the request, so no state
		 * is kept between calls through this factory.
		 */
		public static AccountOperator create(HttpServletRequest request) {
			return new AccountService(new UserProfile(request));
		}
	}
	
	public boolean updateMobileNo(String mobile);
	
	/**
	 * Open sanping account without phone number
	 * 
	 * @param accountName
	 * @param pwd
	 * @param accountType
	 * @return
	 */
	public String openAccountWithoutPhoneNumber(String accountName, String pwd, int accountType);
	
	/**
	 * Add sanping account
	 * 
	 * @param phoneNum
	 * @param accountName
	 * @param pwd
	 * @param accountType
	 * @return
	 */
	public String addSanpingAccount(String phoneNum, String accountName, String pwd, int accountType);
	
	
	/**
	 * Delete sanping account.
	 * 
	 * @param accountId
	 * @return true successful, and false failed.
	 */
	public boolean delSanpingAccount(String accountId);
	
	
	/**
	 * Query sanping account stat by accountId
	 * 
	 * @param accountId
	 * @return Map
	 */
	public Map<String, String> querySanpingAccount(String accountId);
	
	
	/**
	 * Query sanping account stat by mobile no
	 * 
	 * @param pn
	 * @return Map
	 */
	public Map<String, String> querySpAccountByPhoneNumber(String pn);
	
	
	/**
	 * Query friend account by terminal id
	 * 
	 * @param terminalId
	 * @param multiscreenAddAccessPlat
	 * @return Map
	 */
	public Map<String, String> queryFriendAccountByTerminalId(String terminalId,
			int multiscreenAddAccessPlat);
	
	/**
	 * update sanping account by accountId
	 * 
	 * @param accountId
	 * @param accountName
	 * @param status
	 * @param pwd
	 * @return true successful, and false failed.
	 */
	public boolean updateSanpingAccount(String accountId, String accountName, int status, String pwd);
	
	
	/**
	 * Verify sanping account 
	 * 
	 * @param accountId
	 * @param pwd
	 * @return true or false
	 */
	public boolean verifySanpingAccount(String accountId, String pwd);
	
	
	/**
	 * Get Register VerifyNum 
	 * 
	 * @param accountId
	 * @return
	 */
	public String getAccountRegisterCode(String accountId);
	
	
	/**
	 * query Account Associate Terminal
	 * 
	 * @param accountId
	 * @return list of associated terminal information
	 */
	public List<Map<String, ?>> queryTerminalInfobyAccount(String accountId);
	
	
	/**
	 * associate Account&Terminal
	 * 
	 * @param accountId
	 * @param spTerminalID
	 * @return
	 */
	public int associateAccount(String accountId, String spTerminalID);
	
	/**
	 * Undoes associateAccount and takes the same account id and terminal id pair. Like
	 * associateAccount, it reports the result as an int status rather than a boolean.
	 */
	public int cancelAssociateAccount(String accountId, String spTerminalID);
	
	/**
	 * The answer depends on the profile bound by Factory, not on any argument.
	 */
	public boolean isMultiScreenUser();
	
	/**
	 * The switch is passed in as a String, while updateProgramSMS takes its switch as an int.
	 */
	public boolean updatePersonalMsg(String PersonalMsgSwitch);
	
	public boolean updateProgramSMS(int programSMSSwitch);
	
	public boolean updatePersonalTitle(String PersonalTitle);
	
}
