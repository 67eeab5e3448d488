/*
 * Presents a VOD user bean as a UserInfoI. One constructor wraps a given bean, or a fresh one if
 * it is null. The other builds a fresh bean and copies fields from a ModifyUserInfo, keeping the
 * new password in its own field. Getters read the bean on every call and usually trim strings.
 * Service flags come from a substring search in the supported-service string. Net type, user type
 * and business domain are parsed on each call from detailParams XML into a map and looked up by
 * key. DSLAM fields and several others always return null.
 */
package com.huawei.iptvmw.adapter.service.info;

import com.huawei.iptvmw.adapter.service.bean.ModifyUserInfo;
import com.huawei.iptvmw.basicdata.IPQAMGroupBind;
import com.huawei.iptvmw.basicdata.UserInfoI;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.ResourceUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.iptvmw.xml.XmlUtils;

import java.util.HashMap;

import javax.xml.parsers.FactoryConfigurationError;

/**
 * VOD用户信息接口
 * 
 */
public class VodUserInfo implements UserInfoI {
	/**
	 * VOD用户信息接口
	 */
	private com.huawei.iptvmw.adapter.service.bean.VodUserInfo _info = null;
	
	/**
	 * 新密码
	 */
	private String newPassword = null;
	
	/**
	 * Returned by the service-flag getters when the service digit is present.
	 */
	private static final String TRUE_VALUE = "1";
	
    /**
     * Returned when the service digit is absent, and by getRating for values below -1.
     */
    private static final String FALSE_VALUE = "0";
    
    /**
     * Text returned when no support-service string exists, or when the rating is exactly -1.
     */
    private static final String DEFAULT_VALUE = "-1";
    
    /**
     * Rating sentinel that getRating compares against.
     */
    private static final int DEFAULT_VALUEINT = -1;
	
    /**
     * 方法描述:用户信息接口构造函数
     *
     * @parma info : VOD用户信息
     */
    public VodUserInfo(com.huawei.iptvmw.adapter.service.bean.VodUserInfo info, boolean blModify) {
        _info = info;
        // A null bean is replaced, so getters never dereference null _info.
        if (null == _info) {
            _info = new com.huawei.iptvmw.adapter.service.bean.VodUserInfo();
        }
    }
    
    /**
     * 方法描述:用户信息接口构造函数
     *
     * @parma info : VOD用户信息
     */
    public VodUserInfo(ModifyUserInfo info, boolean blModify) {
        
        // A fresh bean is built even for a null ModifyUserInfo, leaving every field at the bean's
        // defaults and newPassword null.
        _info = new com.huawei.iptvmw.adapter.service.bean.VodUserInfo();
        if(null != info)
        {
            _info.setUserID(info.getUserID());
            _info.setUserName(info.getUserName());
            _info.setUserAreaID(info.getUserAreaID());
            _info.setUserPassword(info.getUserPassword());
            _info.setICCARDNO(info.getICCARDNO());
            _info.setICModel(info.getICModel());
            _info.setRating(info.getRating());
            _info.setBind(info.getBind());
            _info.setSTBID(info.getSTBID());
            _info.setSTBMAC(info.getSTBMAC());
            _info.setSTBModel(info.getSTBModel());
            _info.setSupportService(info.getSupportService());
            _info.setDetailParams(info.getDetailParams());
            _info.setUserAddr(info.getUserAddr());
            // The new password is kept outside the bean; only this constructor sets it, so objects
            // from the other constructor report null.
            this.newPassword = info.getNewPassword();
            _info.setMobileNo(info.getMobileNo());
        }
    }

    /**
     * 方法描述:get UserID
     *
     * @return userID
     */ 
    public String getUserID() {
        return (null == _info.getUserID()) ? null : _info.getUserID().trim();
    }
    
    /**
     * 方法描述:get 帐户号
     */ 
    public String getAccountNO(){
    	return (null == _info.getAccountNO()) ? null : _info.getAccountNO().trim();
    }

    /**
     * 方法描述:get UserName
     *
     * @return userName
     */ 
    public String getUserName() {
        return (null == _info.getUserName()) ? null : _info.getUserName()
                .trim();
    }

    /**
     * 方法描述:get AreaID
     *
     * @return areaID
     */ 
    public String getAreaID() {
        return (null == _info.getUserAreaID()) ? null : _info
                .getUserAreaID().trim();
    }

    /**
     * 方法描述:get Password
     *
     * @return password
     */ 
    public String getPassword() {
        // Unlike most string getters here, the password is returned without trimming.
        return _info.getUserPassword();
    }

    /**
     * 方法描述:get Address
     *
     * @return address
     */ 
    public String getUserAddr() {
        return (null == _info.getUserAddr()) ? null : _info.getUserAddr()
                .trim();
    }

    /**
     * 方法描述:get Rating
     *
     * @return rating
     */ 
    public String getRating() {
        // Worked mapping: -1 gives "-1", -2 gives "0", 5 gives "5".
        if (DEFAULT_VALUEINT == _info.getRating()) {
            return DEFAULT_VALUE;
        } else if (_info.getRating() < DEFAULT_VALUEINT) {
            return FALSE_VALUE;
        } else {
            return String.valueOf(_info.getRating());
        }
    }

    /**
     * 方法描述:get STBID
     *
     * @return STBID
     */ 
    public String getSTBID() {
        return (null == _info.getSTBID()) ? null : _info.getSTBID()
                .trim();
    }

    /**
     * 方法描述:get STB Model
     *
     * @return STB Model
     */ 
    public String getStbModel() {
        return (null == _info.getSTBModel()) ? null : _info
                .getSTBModel().trim();
    }

    /**
     * 方法描述:get STBMAC
     *
     * @return STBMAC
     */ 
    public String getStbMAC() {
        return (null == _info.getSTBMAC()) ? null : _info.getSTBMAC()
                .trim();
    }

    /**
     * 方法描述:get IC Card No
     *
     * @return ICCardNo
     */ 
    public String getIcCardNo() {
        return (null == _info.getICCARDNO()) ? null : _info
                .getICCARDNO().trim();
    }

    /**
     * 方法描述:get IC Model
     *
     * @return ICModel
     */ 
    public String getIcModel() {
        return (null == _info.getICModel()) ? null : _info.getICModel()
                .trim();
    }

    /**
     * 方法描述:get supportService
     *
     * @return supportService
     */ 
    public String getSupportService() {
        // Returned as stored, without trimming; the service-flag getters search this same string.
        return (null == _info.getSupportService()) ? null : _info
                .getSupportService();
    }

    /**
     * 方法描述:get bind
     *
     * @return bind
     */
    public IPQAMGroupBind[] getIPQAMGroupBind() {

        String tmpId = null;
        com.huawei.iptvmw.adapter.service.bean.IPQAMGroupBind[] infoBind = _info.getBind();
        // A null bind array gives null; an empty one gives an empty result array.
        if(null == infoBind) {
            return null;
        }
        IPQAMGroupBind[] bind = new IPQAMGroupBind[infoBind.length];
        IPQAMGroupBind _bind;
        // Builds new basicdata binding objects, one per bean binding in the same order, trimming
        // each group ID and copying the priority unchanged.
        for (int i = 0; i < infoBind.length; i++) {
            _bind = new IPQAMGroupBind();
            tmpId = infoBind[i].getGroupID();
            tmpId = (null == tmpId) ? null : tmpId.trim();
            _bind.setGroupID(tmpId);
            _bind.setPriority(infoBind[i].getPriority());
            bind[i] = _bind;
        }
        return bind;
    }

    /**
     * 方法描述:get detailParams
     *
     * @return detailParams
     */ 
    public String getDetailParams() {
        // Returned raw; the XML-derived getters below parse this same string on each call.
        return _info.getDetailParams();
    }

    /**
     * 方法描述:是否开通nPVR 业务
     *
     * @return 是否开通nPVR
     */ 
    public String getIsnPVR() {
        String retStr = null;
        int ret = -1;

        // No support-service string gives "-1", not "0", so callers can tell "unknown" from "not
        // enabled".
        if (null == _info.getSupportService()) {
            return DEFAULT_VALUE;
        } else {
            // Plain substring search from position 0, for example "1,2,4" gives "1" and "1,2,3"
            // gives "0".
            ret = _info.getSupportService().indexOf(
                    "4", 0);
            if (-1 == ret) {
                retStr = FALSE_VALUE;
            } else {
                retStr = TRUE_VALUE;
            }
        }
        return retStr;
    }

    /**
     * 方法描述:是否开通TVOD 业务
     *
     * @return 是否开通TVOD
     */ 

    public String getIsTVOD() {
        String retStr = null;
        int ret = -1;

        if (null == _info.getSupportService()) {
            return DEFAULT_VALUE;
        } else {
            // Same search with "3": for example "2,3" gives "1" and "2,4" gives "0".
            ret = _info.getSupportService().indexOf(
                    "3", 0);
            if (-1 == ret) {
                retStr = FALSE_VALUE;
            } else {
                retStr = TRUE_VALUE;
            }
        }
        return retStr;
    }

    /**
     * 方法描述:是否开通TSTV 业务
     *
     * @return 是否开通TSTV
     */ 
    public String getIsTSTV() {

        String resultStr = null;
        int ret = -1;

        if (null == _info.getSupportService()) {
            return DEFAULT_VALUE;
        } else {
            // Same search with "2": for example "2" gives "1" and "3,4" gives "0".
            ret = _info.getSupportService().indexOf(
                    "2", 0);
            if (ret == -1) {
                resultStr = FALSE_VALUE;
            } else {
                resultStr = TRUE_VALUE;
            }
        }
        return resultStr;
    }

    /**
     * 方法描述:get New Password
     *
     * @return NewPassword
     */ 
    public String getNewPassword() {
        return this.newPassword;
    }
    
    /**
     * 方法描述:get Sn
     *
     * @return Sn
     */ 
    public String getUserSn() {
        return null;
    }

    /**
     * 方法描述:get UserState
     *
     * @return userState
     */ 
    public String getUserState() {
        return null;
    }

    /**
     * 方法描述:get OpenAccTime
     *
     * @return openAccTime
     */ 
    public String getOpenAccTime() {
        return null;
    }

    /**
     * 方法描述:get getIptvEquipID
     *
     * @return iptvEquipID
     */ 
    public String getIptvEquipID() {
        // Derived from the STB ID, so it always equals getSTBID.
        return (null == _info.getSTBID()) ? null : _info.getSTBID().trim();
    }

    /**
     * 方法描述:get getDslamQuickLeave
     *
     * @return dslamQuickLeave
     */ 
    public String getDslamQuickLeave() {
        // This and the DSLAM getters below always return null; the VOD bean has no such fields.
        return null;
    }

    /**
     * 方法描述:get getDslamFrameNo
     *
     * @return dslamFrameNo
     */ 
    public String getDslamFrameNo() {
        return null;
    }

    /**
     * 方法描述:get getDslamSlotNo
     *
     * @return dslamSlotNo
     */ 
    public String getDslamSlotNo() {
        return null;
    }

    /**
     * 方法描述:get getDslamPortNo
     *
     * @return dslamPortNo
     */ 
    public String getDslamPortNo() {
        return null;
    }

    /**
     * 方法描述:get getRemark
     *
     * @return remark
     */ 
    public String getRemark() {
        return null;
    }

    /**
     * 方法描述:get getDslamEquipID
     *
     * @return dslamEquipID
     */ 
    public String getDslamEquipID() {
        return null;
    }

    /**
     * 方法描述:get getTemplateName
     *
     * @return templateName
     */ 
    public String getTemplateName() {
        return null;
    }

    /**
     * 方法描述:get getDslamNeedVerify
     *
     * @return dslamNeedVerify
     */ 
    public String getDslamNeedVerify() {
        return null;
    }

    /**
     * 方法描述:get getDslamPortMaxCon
     *
     * @return dslamPortMaxCon
     */ 
    public String getDslamPortMaxCon() {
        return null;
    }

    /**
     * 方法描述:get getDslamUserAlias
     *
     * @return dslamUserAlias
     */ 
    public String getDslamUserAlias() {
        return null;
    }

    /**
     * 方法描述:get getDslamVci
     *
     * @return dslamVci
     */ 
    public String getDslamVci() {
        return null;
    }

    /**
     * 方法描述:get getDslamVpi
     *
     * @return dslamVpi
     */ 
    public String getDslamVpi() {
        return null;
    }

    /**
     * 方法描述:get mobile No
     */ 
    public String getMobileNo() {
        // Trimmed like the other identity fields, with null passed through.
        return  (null == _info.getMobileNo()) ? null : _info.getMobileNo().trim();
    }

    /**
     * 方法描述:get net type
     *
     * @return detailParams
     */ 
    public String getNetType() {
        String netType = null;
        // No parse is attempted when StringUtil.isNullString reports the detail parameters as
        // absent.
        if(StringUtil.isNullString(_info.getDetailParams()))
        {
            return null;
        }
              
        HashMap detailMap = null;
        try
        {
            // Parsed again on each call; nothing is cached between getNetType, getUserTypeId and
            // getBizDomain.
            detailMap = XmlUtils.parseXML(_info.getDetailParams());
            if(detailMap == null)
            {
                return null;
            }
            // The map value is cast to String, so a non-string value would throw
            // ClassCastException, which the Exception handler below catches.
            netType = (String)detailMap.get("NETTYPE");
            
            return (null == netType)?null:netType.trim();
        }
        catch(FactoryConfigurationError e)
        {
            // Both failure paths log and fall through to the final null, so callers cannot tell a
            // parse failure from a missing key.
            AdpSysLogger.error("Exit Func [getNetType],getNetType Failed! FactoryConfigurationError:" + e);
        }
        catch(Exception e)
        {
            AdpSysLogger.error("Exit Func [getNetType],getNetType Failed! Exception:" + e);
        }
        
        return null;
    }
    
    /**
     * 方法描述:get User type ID
     *
     * @return detailParams
     */
    public String getUserTypeId() {
        if (StringUtil.isNullString(_info.getDetailParams()))
        {
            return null;
        }
        HashMap map = null;
        try
        {
            // Unlike the other two parsers, there is no null check on the map; any exception from
            // parsing or lookup reaches the handlers below.
            map = XmlUtils.parseXML(_info.getDetailParams());
            String userTypeId = (String) map.get("USERTYPE");
            return (null == userTypeId) ? null:userTypeId.trim();
        }
        catch (FactoryConfigurationError e)
        {
            AdpSysLogger.error("FactoryConfigurationError occurs when parse usertypeid," + e.toString());
        }
        catch (Exception e)
        {
            // Prints the stack trace as well as logging, then returns null.
            ResourceUtil.printStack(e);
            AdpSysLogger.error("Exception occurs when parse usertypeid," + e.toString());
        }
        return null;
    }
    
    /**
     * 方法描述:get vender broadbandid
     *
     * @return broadbandid
     */
    public String getBroadBandID() {

        // Always null; the VOD bean supplies no broadband ID.
        return null;
    }
    
    /**
     * 方法描述:get cardno
     *
     * @return cardno
     */
    public String getCardNo() {
        // Always null; the VOD bean supplies no card number.
        return null;
    }
    
    /**
     * 方法描述:get bizDomain
     *
     * @return detailParams
     */ 
    public String getBizDomain() {
        String bizDomain = null;
        if(StringUtil.isNullString(_info.getDetailParams()))
        {
            return null;
        }
              
        HashMap detailMap = null;
        try
        {
            detailMap = XmlUtils.parseXML(_info.getDetailParams());
            if(detailMap == null)
            {
                return null;
            }
            // Reads the USERDOMAIN key; a missing key gives null, and a present value is trimmed.
            bizDomain = (String)detailMap.get("USERDOMAIN");
            
            return (null == bizDomain)?null:bizDomain.trim();
        }
        catch(FactoryConfigurationError e)
        {
            AdpSysLogger.error("Exit Func [bizDomain],bizDomain Failed! FactoryConfigurationError:" + e);
        }
        catch(Exception e)
        {
            // Any other failure is logged, and the method returns null.
            AdpSysLogger.error("Exit Func [bizDomain],bizDomain Failed! Exception:" + e);
        }
        
        return null;
    }
}
