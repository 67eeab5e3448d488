package com.huawei.iptvmw.basicdata;

import java.io.Serializable;

/**
 * User Information Interface.
 * 
 * 
 */
public interface SyncUserInfoI extends Serializable {
	/**
	 * 功能：用户实名
	 * 
	 * @return 输入：String 输出：String 
         * 取值：账户内唯一，2~63字节或实名验证票据 2~64 字节
	 */
    String getUserID();
    
    /**
	 * 功能：用户帐号
	 * 
	 * @return 输入：String 输出：String 
         * 取值：必须唯一,由字母和数字组成，且不能为纯数字,2~63字节
	 */
    String getUserName();
    
    /**
	 * 功能：用户接入别名
	 * 
	 * @return 输入：String 输出：String 
         * 取值：必须唯一,由字母和数字组成，且不能为纯数字,2~63字节
	 */
    String getDslamUserAlias();
    
    /**
	 * 功能：用户所在区域
	 * 
	 * @return 输入：String 输出：String 
         * 取值：dc2_number32;大写字母开头的字母和数字组成 
	 */
    String getUserAreaID();
    
    /**
	 *功能：用户密码
	 * 
	 * @return 输入：String 输出：String 
	 * 取值：6位数字校验码,由数字组成
	 */
    String getUserPassword();
    
    /**
	 *功能：用户的地址(可选)

	 * 
	 * @return 输入：String 输出：String
	 * 取值：customer_addr;GB2312编码的汉字和字母数字混编 
	 */
    String getUserAddr();
    
    /**
	 *功能：用户所在机顶盒的台头显示设备别名
	 * 
	 * @return 输入：String 输出：String 
	 * 取值：file_url_path;由字母和数字组成，且不能为纯数字,2~63字节
	 */
    String getDeviceName();

    /**
	 *功能：用户所在DSLAM设备的框号

	 * 
	 * @return 输入：String 输出：String
	 * 取值：id4_number10;正整数或数字，数字0-40(含)
	 */
    String getDslamFrameNo();
    
    /**
	 *功能：用户所在DSLAM设备的槽号
	 * 
	 * @return 输入：String 输出：String 
	 * 取值：id4_number10;正整数或数字，数字0-40(含)
	 */
    String getDslamSlotNo();
    
    /**
	 *功能：用户所在DSLAM设备的端口号
	 *  
	 * @return 输入：String 输出：String 
	 * 取值：id4_number10;正整数或数字，数字0-40(含)
	 */
    String getDslamPortNo();
    
    /**
	 *功能：用户所在DSLAM设备ID 
	 *
	 * @return 输入：String 输出：String 
	 * 取值：id4_number10;正整数或数字，长度最长10位
	 */
    String getIptvEquipID();
    
    /**
	 *功能：用户所在DSLAM设备的快速离开 
	 * 
	 * @return 输入：String 输出：String 
	 * 取值：number1;0为否，1为是
	 */
    String getDslamQuickLeave();
    
    /**
	 *功能：用户所在DSLAM设备的VCI 
	 * 
	 * @return 输入：String 输出：String 
	 * 取值：id4_number10;整数，取值范围1～255(含) 
	 */
    String getDslamVci();

    /**
	 *功能：用户所在DSLAM设备的VPI 
	 * 
	 * @return 输入：String 输出：String 
	 * 取值：id4_number10;整数，取值范围0~4(含)
	 */
    String getDslamVpi();
    
    /**
	 *功能：是否为用户需要输入密码
	 * 
	 * @return 输入：String 输出：String 
	 * 取值：number1;0不需要登录验证，1需要登录验证 
	 */
    String getDslamNeedVerify();
    
    /**
	 *功能：用户所属的DSLAM端口所支持的最大并发数

	 * 
	 * @return 输入：String 输出：String 
	 * 取值number5;正整数或数字，非负整数和0，长度5位
	 */
    String getDslamPortMaxCon();
    
    /**
	 *功能：用户所在DSLAM的设备ID标识 

	 * 
	 * @return 输入：String 输出：String
	 * 取值：id4_number10;正整数或数字，数字0-40(含)
	 */
    String getDslamEquipID();
    
    /**
	 *功能：用户缺省的节目级别

	 * 
	 * @return 输入：String 输出：String 
	 * 取值：number3;整数或数字，正整数和0，最长3位
	 */
    String getRating();
    
    /**
	 *功能：用户CardNO.

	 * 
	 * @return 输入：String 输出：String 
	 * 取值：dc2_number32;大写字母开头的字母和数字组成 
	 */
    String getCardNo();
    
    /**
	 *功能：用户状态
	 * 
	 * @return 输入：String 输出：String 
	 * 取值：number4;1、已激活;2、已登记;3、已预约
	 */
    String getUserStatus();
    
    /**
	 *功能：同步操作类型
	 * 
	 * @return 输入：String 输出：String 
	 */
    String getAction();
    
    /**
	 *功能：用户所在宽带账户ID

	 * 
	 * @return 输入：String 输出：String 
	 * 取值：FileUrl;数字和大小写字母，大小写敏感，长度2~30字节
	 */
    String getBroadBandID();
    
    /**
	 *功能：定制参数

	 * 
	 * @return 输入：String 输出：String 
	 * 取值：DetailParams;定制参数,组成方式为 'TempID;TempName;Key1=?;Key2=?
	 */
    String getDetailParams();

}
