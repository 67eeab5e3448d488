package com.huawei.iptvmw.basicdata;

import java.io.Serializable;

/**
 * Every value, flags and codes included, is returned as a String, so callers parse and range-check
 * it themselves. The flag getters getIsnPVR, getIsTVOD and getIsTSTV use "1" for yes and "0" for
 * no. getUserTypeId combines group values with a bitwise or: a user in both the 0X0000 and 0X1000
 * groups yields 0X0000|0X1000 = 0X1000. In getIPQAMGroupBind, earlier entries take priority over
 * later ones, and ucSource is "00" when the user may only take content from its own IPQAM.
 * Password values hold 6 digits, getNewPassword must not be empty, and getBizDomain is 4 uppercase
 * letters. Because the interface is Serializable, an implementing class can be serialized only if
 * all of its fields are serializable too.
 */
public interface UserInfoI extends Serializable {

	/**
	 * 功能：得到用户ID. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：由32个字符以内字母和数字组成且必须是大写字母开头 
	 */
	String getUserID();

	/**
	 * 功能：用户帐号. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：一个字节数不能超过63个字符 
	 */
	String getUserName();

	/**
	 * 功能：得到用户密码. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：由6个数字组成 
	 */
	String getPassword();

	/**
	 * 功能：得到用户所在的区域ＩＤ. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：由32个字符以内字母和数字组成且必须是大写字母开头 
	 */
	String getAreaID();

	/**
	 * 功能：得到用户状态. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：4位数字组成,1：已激活2.已登记3.已预约4.欠费5.销户6.用户有效但账户无效。 
	 */
	String getUserState();

	/**
	 * 功能：得到用户开户时间. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：无 
	 */
	String getOpenAccTime();

	/**
	 * 功能：得到用户地址. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：GB2312编码的汉字和字母数字混编 
	 */
	String getUserAddr();

	/**
	 * 功能：得到用户所在DSLAM的设备ID. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：由32个字符以内字母和数字组成且必须是大写字母开头 
	 */
	String getDslamEquipID();

	/**
	 * 功能：得到用户DSLAM的框号. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：正整数或是0-40（含） 
	 */
	String getDslamFrameNo();

	/**
	 * 功能：得到用户所在DSLAM的槽号. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：正整数或是0-40（含） 
	 */
	String getDslamSlotNo();

	/**
	 * 功能：用户所在DSLAM设备的端口号. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：正整数或是0-40（含） 
	 */
	String getDslamPortNo();

	/**
	 * 功能：用户是否需要登录验证. 
	 * @return 输入：String 
	 * 输出：String 
	 */
	String getDslamNeedVerify();

	/**
	 * 功能：得到用户所在DSLAM的端口所支持的最大并发数. 
	 * @return 输入：String 
	 * 输出：String 
	 */
	String getDslamPortMaxCon();

	/**
	 * 功能：得到用户接入别名. 
	 * @return 输入：String 
	 * 输出：String 
	 */
	String getDslamUserAlias();

	/**
	 * 功能：用户所在设备需不需要快速离开. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值： 0：否 1：是 
	 */
	String getDslamQuickLeave();

	/**
	 * 功能：用户所在设备的VCI. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：1-255（含） 
	 */
	String getDslamVci();

	/**
	 * 功能：用户所在设备的VPI. 
	 * @return 输入：String 
	 * 输出：String 
	 */
	String getDslamVpi();

	/**
	 * 功能：得到备注. 
	 * @return 输入：String 
	 * 输出：String 
	 */
	String getRemark();

	/**
	 * 功能：得到IPTV系统的设备ID. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：由32个字符以内字母和数字组成且必须是大写字母开头 
	 */
	String getIptvEquipID();

	/**
	 * 功能：得到用户的缺省节目级别. 
	 * @return 输入：String 
	 * 输出：String 
	 */
	String getRating();

	/**
	 * 功能：用户模板名. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：一个字节数不能超过100个字符 
	 */
	String getTemplateName();

	/**
	 * 功能：用户CP部门唯一标示该用户特征的id,IPTV系统对此id规定为32字节以内的字符串
	 * . 
	 * @return 输入：String 
	 * 输出：String 
	 */
	String getCardNo();

	/**
	 * 功能：得到用户所在宽带账户ID. 
	 * @return 输入：String 
	 * 输出：String 
	 */
	String getBroadBandID();

	/**
	 * 功能：得到定制参数. 
	 * @return 输入：String 
	 * 输出：String 
	 */
	String getDetailParams();

	/**
	 * 功能：得到用户账号. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：账号必须是唯一，由32个字符以内字母和数字组成且必须是大写字母开头 
	 */
	String getAccountNO();

	/**
	 * 功能：得到终端类型. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：终端类型（如MOTO、CISCO等） 
	 */
	String getStbModel();

	/**
	 * 功能：得到终端STB的MAC地址. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：Format:Head-Tailer, for Example:0004BD2A8EC2, MOTO:Head Length
	 * 4,Tailer:12. 
	 */
	String getStbMAC();

	/**
	 * 功能：得到智能卡号. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：智能卡号 
	 */
	String getIcCardNo();

	/**
	 * 功能：得到智能卡型号. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：智能卡型号 
	 */
	String getIcModel();

	/**
	 * 功能：得到是否个人录像. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：1：是 0：否 
	 */
	String getIsnPVR();

	/**
	 * 功能：得到是否支持TVOD. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：1：是 0：否 
	 */
	String getIsTVOD();

	/**
	 * 功能：得到是否时移电视. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：1：是 0：否 
	 */
	String getIsTSTV();

	/**
	 * 功能：得到网络类型. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：网络类型，可为“城域网”或“城域网”与“广域网”的组合（“|”分隔） 
	 */
	String getNetType();

	/**
	 * IPQAMGroupBind[] 返回用户可获取内容的QAM分组信息。 当用户可获取自身及其上级IPQAM的内容时， ucSource返回用户当前IPQAM上级域的第一级组成信息， ucDest返回用户当前IPQAM组成信息，在前的优先级高于在后的优先级。 当用户仅可获取自身IPQAM内容时，
	 * ucSource返回"00"，ucDest返回用户当前IPQAM组成信息。 
	 * 
	 * @return 输入：无 
	 * 输出：IPQAMGroupBind[] 
	 * 取值：[ucDestIPQAMGrp]|[ucSourceIPQAMGrp][RL][ucDestIPQAMGrp]|[ucSourceIPQAMGrp][RL][ucDestIPQAMGrp]|[ucSourceIPQAMGrp] 
	 */
	IPQAMGroupBind[] getIPQAMGroupBind();

	/**
	 * 功能：得到用户类型. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：用户类型，使用二进制表示法，例如0X0000表示固网用户； 0X1000表示手机用户； 若用户属于两种分组，则取组和值|0X1000。 
	 */
	String getUserTypeId();

	/**
	 * 功能：用户新密码.
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：用户计费密码，不能为空，为6位数字串 
	 */
	String getNewPassword();

	/**
	 * 功能：用户所属业务域。
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：用户所属业务域，大写字母，4个字符，不能为空。 
	 */
	String getBizDomain();
}
