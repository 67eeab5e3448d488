package com.huawei.iptvmw.basicdata;

import java.io.Serializable;

/**
 * Extended User Information Interface.
 * 
 * 
 */
public interface UserInfoExI extends Serializable {

	/**
	 * 功能：得到用户ID. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值： 字符、数字、“-”“ .”和下滑线
	 */
    String getUserID();
    
	/**
	 * 功能：得到用户的账户名称. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：账户名称一个字节数不能超过63个字符 
	 */
    String getUserName();
    
	/**
	 * 功能：得到用户使用的设备别名. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：字母和数字，不能为纯数字,一个字节不能超过63个字符 
	 */
    String getDslamUserAlias();
    
	/**
	 * 功能：得到用户所在的区域ID. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：32个字符以内的字母和数字组成大写字母开头  
	 */
    String getUserAreaID();
    
	/**
	 * 功能：得到用户的密码. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：6个数字组成的字符串  
	 */
    String getUserPassword();
    
	/**
	 * 功能：得到用户的地址（可选）. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：GB2312编码的汉字和字母数字混编  
	 */
    String getUserAddr();
    
	/**
	 * 功能：得到用户所在机顶盒对应的台头显示设备别名. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：字母和数字，不能为纯数字,一个字节不能超过63个字符 
	 */
    String getDeviceName();
    
	/**
	 * 功能：得到用户所在DSLAM设备的框号. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：正整数或０－４０（含） 
	 */
    String getDslamFrameNo();
    
    /**
	 * 功能：得到用户所在DSLAM设备的槽号. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：正整数或０－４０（含） 
	 */
    String getDslamSlotNo();

	/**
	 * 功能：用户所在DSLAM设备的端口号. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：正整数或０－４０（含） 
	 */
    String getDslamPortNo();
    
	/**
	 * 功能：得到IPTV系统的设备ID. 
	 * @return 输入：String 
	 * 输出：String 
	 */
    String getIptvEquipID();
    
	/**
	 * 功能：用户所在DSLAM设备需不需要快速离开. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：０为否，１为是 
	 */
    String getDslamQuickLeave();
    
	/**
	 * 功能：用户所在DSLAM设备的VCI号. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：整数,1-255（含） 
	 */
    String getDslamVci();

    /**
	 * 功能：用户所在DSLAM设备的VPI号. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：整数,0-4（含） 
	 */
    String getDslamVpi();

	/**
	 * 功能：用户是否需要登录验证. 
	 * @return 输入：String 
	 * 输出：String 
	 */
    String getDslamNeedVerify();
    
	/**
	 * 功能：用户所在DSLAM设备的端口所支持的最大并发数. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：正整数或０（含）,文档给的是5位数的类型 
	 */
    String getDslamPortMaxCon();
    
	/**
	 * 功能：用户所在DSLAM设备的ID. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：正整数或０-４０（含）,文档给的是10位数的类型 
	 */
    String getDslamEquipID();

	/**
	 * 功能：用户的缺省节目级别. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：整数或数字，非负整数和0，最长3位 
	 */
    String getRating();

	/**
	 * 功能：用户CP部门唯一标示该用户特征的id,IPTV系统对此id规定为32字节以内的字符串. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：字符串 
	 */
    String getCardNo();

	/**
	 * 功能：得到用户所在宽带账户ID. 
	 * @return 输入：String 
	 * 输出：String 
	 * 取值：字符串,由大小写字母和数字组成，长度2~30字节 
	 */
    String getBroadBandID();
    
	/**
	 * 功能：得到定制参数. 
	 * @return 输入：String 
	 * 输出：String 
	 */
    String getDetailParams();

}
