/*
 * Gathers login request parameters on a ParametersLogin created once in the constructor,
 * forwarding each getter and setter to it with no checks or conversions. Callers fill the fields
 * through the setters and then take the populated object from getInstance; since that returns the
 * held reference, any setter called afterwards still changes the object the caller holds. Values,
 * null included, are passed on exactly as given.
 */
package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;

public class ParametersLoginExt{
	
	/**
	 * Never reassigned, so all accessors and getInstance share this single instance.
	 */
	private ParametersLogin parameterslogin;

	/**
	 * Creates a fresh ParametersLogin for each wrapper, so two wrappers never share login fields.
	 */
	public ParametersLoginExt() {
		parameterslogin = new ParametersLogin();
	}

    /**
     * IsSupportTMS is held as a String, not a boolean; this wrapper passes on whatever text it is
     * given.
     */
    public String getIsSupportTMS()
    {
        return parameterslogin.getIsSupportTMS();
    }

    public void setIsSupportTMS(String IsSupportTMS)
    {
    	parameterslogin.setIsSupportTMS(IsSupportTMS);
    }

    public String getEpgIp()
    {
        return parameterslogin.getEpgIp();
    }

    public void setEpgIp(String EpgIp)
    {
    	parameterslogin.setEpgIp(EpgIp);
    }

    /**
     * 用户令牌
     */
    public String getUserToken()
    {
        return parameterslogin.getUserToken();
    }

    public String getPppoe()
    {
        return parameterslogin.getPppoe();
    }

    public void setPppoe(String Pppoe)
    {
    	parameterslogin.setPppoe(Pppoe);
    }

    /**
     * Writes to the same wrapped object that getUserToken above reads from, even though the pair
     * is split by the Pppoe accessors.
     */
    public void setUserToken(String UserToken)
    {
    	parameterslogin.setUserToken(UserToken);
    }

    /**
     * UserProfile用户配置
     */
    public UserProfile getUserProfile()
    {
        return parameterslogin.getUserProfile();
    }

    public void setUserProfile(UserProfile UserProfile)
    {
    	parameterslogin.setUserProfile(UserProfile);
    }

    /**
     * ACS IP
     */
    public String getACSIP()
    {
        return parameterslogin.getACSIP();
    }

    public void setACSIP(String ACSIP)
    {
    	parameterslogin.setACSIP(ACSIP);
    }

    /**
     * ACS 端口
     */
    public String getACSPort()
    {
        return parameterslogin.getACSPort();
    }

    public void setACSPort(String ACSPort)
    {
    	parameterslogin.setACSPort(ACSPort);
    }

    /**
     * 用户组
     */
    public String getUserGroupId()
    {
        return parameterslogin.getUserGroupId();
    }

    public void setUserGroupId(String UserGroupId)
    {
    	parameterslogin.setUserGroupId(UserGroupId);
    }

    /**
     * 产品包ID
     */
    public String getProductPackageId()
    {
        return parameterslogin.getProductPackageId();
    }

    public void setProductPackageId(String ProductPackageId)
    {
    	parameterslogin.setProductPackageId(ProductPackageId);
    }

    /**
     * 业务域
     */
    public String getEpgUserBizdomain()
    {
        return parameterslogin.getEpgUserBizdomain();
    }

    public void setEpgUserBizdomain(String EpgUserBizdomain)
    {
    	parameterslogin.setEpgUserBizdomain(EpgUserBizdomain);
    }

    /**
     * 密文
     */
    public String getEncrptedPassword()
    {
        // The name must stay as it is to match the wrapped accessor getEncrptedPassword that it
        // calls.
        return parameterslogin.getEncrptedPassword();
    }

    public void setEncrptedPassword(String EncrptedPassword)
    {
    	parameterslogin.setEncrptedPassword(EncrptedPassword);
    }

    /***
     * ip
     */
    public String getIp()
    {
        return parameterslogin.getIp();
    }

    public void setIp(String Ip)
    {
    	parameterslogin.setIp(Ip);
    }

    /**
     * 语言
     */
    public String getLang()
    {
        // Language travels as a String here, unlike the int lang in MobileContentParmsExt;
        // getStrLang below forwards to a different accessor of the wrapped object, so set the one
        // the consumer reads.
        return parameterslogin.getLang();
    }

    public void setLang(String Lang)
    {
    	parameterslogin.setLang(Lang);
    }

    /***
     * 密码
     */
    public void setPassword(String Password)
    {
    	parameterslogin.setPassword(Password);
    }

    public String getStbId()
    {
        return parameterslogin.getStbId();
    }

    public void setStbId(String StbId)
    {
    	parameterslogin.setStbId(StbId);
    }

    public String getStbType()
    {
        return parameterslogin.getStbType();
    }

    public void setStbType(String StbType)
    {
    	parameterslogin.setStbType(StbType);
    }

    /**
     * 机顶盒版本
     */
    public String getStbVersion()
    {
        return parameterslogin.getStbVersion();
    }

    public void setStbVersion(String StbVersion)
    {
    	parameterslogin.setStbVersion(StbVersion);
    }

    public void setAreaId(String AreaId)
    {
    	parameterslogin.setAreaId(AreaId);
    }

    public String getAreaId()
    {
        return parameterslogin.getAreaId();
    }

    /**
     * The timestamp is carried as a String, so its format is whatever the caller sets; no parsing
     * happens in this wrapper.
     */
    public String getTimeStampe()
    {
        return parameterslogin.getTimeStampe();
    }

    public void setTimeStampe(String TimeStampe)
    {
    	parameterslogin.setTimeStampe(TimeStampe);
    }

    /**
     * 用户帐号
     */
    public String getUserId()
    {
        return parameterslogin.getUserId();
    }

    public void setUserId(String UserId)
    {
    	parameterslogin.setUserId(UserId);
    }

    /**
     * 对应nav的N
     */
    public void setTemplateName(String TemplateName)
    {
    	parameterslogin.setTemplateName(TemplateName);
    }

    public String getTemplateName()
    {
        return parameterslogin.getTemplateName();
    }

    public String getFlowCode()
    {
        return parameterslogin.getFlowCode();
    }

    public void setFlowCode(String FlowCode)
    {
    	parameterslogin.setFlowCode(FlowCode);
    }

    public String getIcId()
    {
        return parameterslogin.getIcId();
    }

    public void setIcId(String IcId)
    {
    	parameterslogin.setIcId(IcId);
    }

    /**
     * “AuthStyle”:“0”,“NetType”:“0”
     */
    public int getAuthStyle()
    {
        // AuthStyle is an int while NetType below is a String, so the quoted "0" in the comment
        // above maps to the number 0 for AuthStyle but stays the text "0" for NetType.
        return parameterslogin.getAuthStyle();
    }

    public void setAuthStyle(int AuthStyle)
    {
    	parameterslogin.setAuthStyle(AuthStyle);
    }

    public String getNetType()
    {
        return parameterslogin.getNetType();
    }

    public void setNetType(String NetType)
    {
    	parameterslogin.setNetType(NetType);
    }

    public String getSupportFormat()
    {
        return parameterslogin.getSupportFormat();
    }

    public void setSupportFormat(String SupportFormat)
    {
    	parameterslogin.setSupportFormat(SupportFormat);
    }

    public String getStbMac()
    {
        return parameterslogin.getStbMac();
    }

    public void setStbMac(String StbMac)
    {
    	parameterslogin.setStbMac(StbMac);
    }

    public String getServiceGroupId()
    {
        return parameterslogin.getServiceGroupId();
    }

    public void setServiceGroupId(String ServiceGroupId)
    {
    	parameterslogin.setServiceGroupId(ServiceGroupId);
    }

    public String getStrLang()
    {
        return parameterslogin.getStrLang();
    }

    public void setStrLang(String StrLang)
    {
    	parameterslogin.setStrLang(StrLang);
    }

    public String getClientVersion()
    {
        return parameterslogin.getClientVersion();
    }

    public void setClientVersion(String ClientVersion)
    {
    	parameterslogin.setClientVersion(ClientVersion);
    }

    /**
     * Encrypt is a String separate from both EncrptedPassword and Password; each forwards to its
     * own accessor.
     */
    public String getEncrypt()
    {
        return parameterslogin.getEncrypt();
    }

    public void setEncrypt(String Encrypt)
    {
    	parameterslogin.setEncrypt(Encrypt);
    }

    public String getPassword()
    {
        return parameterslogin.getPassword();
    }
    
	/**
	 * Returns the wrapped ParametersLogin itself, so the fields set through this wrapper are the
	 * ones the caller sees; there is no way to swap in another instance.
	 */
	public ParametersLogin getInstance() {
		return parameterslogin;
	}
}
