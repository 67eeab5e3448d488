/*
 * Carries one login or logout record and turns it into a comma-separated line for the statistics
 * files. The setters replace blank strings with "", so once LoginAndLogoutStaticManager.convert
 * has filled the fields, only logoutMsg_type can still be null. toFileString chooses the columns
 * by category and appends an auth-style flag read from EPGConfig on every call. appendErrorMsg
 * turns the numeric logout result code into a text label.
 */
package com.huawei.iptvmw.epg.statics;

import com.huawei.iptvmw.epg.util.EPGConfig;

import org.apache.commons.lang.StringUtils;

/**
 * 
 *    LoginAndLogoutMsgObj      登录登出统计数据
 */

public class LoginAndLogoutMsgObj
{

    //0:登录 1:登出
    byte category  = 0;
    
    String userid = null;
    
    String stbRemoteIP = null;
    
    /**
     * Raw result code that appendErrorMsg turns into a label; may be null.
     */
    Integer logoutMsg_type = null;
    
    String loginTime = null;
    
    String logoutTime = null;
    
    String stbMac = null;
    
    String stbModel = null;
    
    String stbSoftVersion = null;
    
    static final String SEPERATOR = ",";
    
    /**
     * <tostring函数封装成文件中的字符串>
     * @return
     */
    public String toFileString(){
        // A login record gives userid,ip,loginTime,flag. A logout record (category 1) also carries
        // logoutTime, the result label, MAC, model and software version before the flag, for
        // example u1,ip,t1,t2,label,mac,model,ver,1, followed by the line separator.
        StringBuffer sb = new StringBuffer();
        sb.append(userid);
        sb.append(SEPERATOR);
        sb.append(stbRemoteIP);
        sb.append(SEPERATOR);
        sb.append(loginTime);
        // Only category 1 adds the logout columns; any other value writes the short login layout.
        if(1 == category){//登出
            sb.append(SEPERATOR);
            sb.append(logoutTime);
            sb.append(SEPERATOR);
            this.appendErrorMsg(sb);//错误类型
            sb.append(SEPERATOR).append(stbMac);
            sb.append(SEPERATOR).append(stbModel);
            sb.append(SEPERATOR).append(stbSoftVersion);
        }
        sb.append(SEPERATOR);
        
        // The last column is 2 when the configured auth style is 2 and 1 for every other style. It
        // is read from EPGConfig when the line is written, not when the record is captured.
        if(2 == EPGConfig.getInstance().getAuthStyle()) {
        	sb.append(2);
    	} else {
    		sb.append(1);
    	}
        
        // Uses the platform line separator, so line endings in the files follow the operating
        // system.
        sb.append(System.getProperty("line.separator"));
        return sb.toString();
    }

    /**
     * <转换错误类型>
     * @param sb
     */
    private void appendErrorMsg(StringBuffer sb)
    {
        // A missing code leaves the result column empty between its commas.
        if(null == logoutMsg_type){
            sb.append("");
            return;
        }
        // Several codes share one label, and any code not listed falls to the default label, a
        // generic authentication failure.
        switch(logoutMsg_type){
        case 0:
        	sb.append("认证成功");
        	break;
        case 33619970:
        case 117506050:
        	sb.append("认证失败(用户状态是暂停状态)");
        	break;
        case 33619985:
        case 117506066:
        	sb.append("认证失败(用户状态是欠费停机状态)");
        	break;
        case 33619984:
        case 117506065:
        	sb.append("认证失败(用户状态是主动停机状态)");
        	break;
    	case 33620482:
            sb.append("认证失败(绑定校验出错)");
            break;
    	case 33620481:
    	case 67174404:
    		sb.append("认证失败(用户名密码错误)");
    		break;
        case 33620485:
            sb.append("认证失败(mac地址校验出错)");
            break;
        case 33620486:
            sb.append("认证失败(stbid长度校验出错)");
            break;
        case 33620483:
            sb.append("认证失败(机顶盒mac被占用)");
            break;
        case 118685698:
        	sb.append("时移成功");
			break;
		case 118685699:
			sb.append("时移失败");
			break;
        default:    
        	sb.append("认证失败");
        }
    }

    /**
     * <toString用于调试trace日志>
     */
    @Override
    public String toString(){
        // Multi-line dump for debug logs; unlike toFileString, it shows the category and the raw
        // result code.
        StringBuffer sb = new StringBuffer();
        sb.append("LoginAndLogoutMsgObj toString's: category:");
        sb.append(category);
        sb.append("\n");
        sb.append("userid:");
        sb.append(userid);
        sb.append("\n");
        sb.append("stbRemoteIP:");
        sb.append(stbRemoteIP);
        sb.append("\n");
        sb.append("logoutMsg_type:");
        sb.append(logoutMsg_type);
        sb.append("\n");
        sb.append("loginTime:");
        sb.append(loginTime);
        sb.append("\n");
        sb.append("logoutTime:");
        sb.append(logoutTime);
        sb.append("\n");
        sb.append("stbMac:");
        sb.append(stbMac);
        sb.append("\n");
        sb.append("stbModel:");
        sb.append(stbModel);
        sb.append("\n");
        sb.append("stbVersion:");
        sb.append(stbSoftVersion);
        return sb.toString();
    }
    
    public byte getCategory()
    {
        return category;
    }

    public void setCategory(byte category)
    {
        this.category = category;
    }

    public String getUserid()
    {
        return userid;
    }

    public void setUserid(String userid)
    {
        // Blank input, null included, is stored as "" so that the file line shows an empty column
        // rather than null.
        this.userid = StringUtils.isBlank(userid)?"":userid;
    }

    public String getStbRemoteIP()
    {
        return stbRemoteIP;
    }

    public void setStbRemoteIP(String stbRemoteIP)
    {
        this.stbRemoteIP = StringUtils.isBlank(stbRemoteIP)?"":stbRemoteIP;
    }

    public String getLoginTime()
    {
        return loginTime;
    }

    public void setLoginTime(String loginTime)
    {
        this.loginTime = StringUtils.isBlank(loginTime)?"":loginTime;
    }

    public String getLogoutTime()
    {
        return logoutTime;
    }

    public void setLogoutTime(String logoutTime)
    {
        this.logoutTime = StringUtils.isBlank(logoutTime)?"":logoutTime;
    }

    public Integer getLogoutMsg_type()
    {
        return logoutMsg_type;
    }

    public void setLogoutMsg_type(Integer logoutMsg_type)
    {
        this.logoutMsg_type = logoutMsg_type;
    }

    public String getStbMac()
    {
        return stbMac;
    }

    public void setStbMac(String stbMac)
    {
        this.stbMac = StringUtils.isBlank(stbMac)?"":stbMac;
    }

    public String getStbModel()
    {
        return stbModel;
    }

    public void setStbModel(String stbModel)
    {
        this.stbModel = StringUtils.isBlank(stbModel)?"":stbModel;
        
    }
    
    public String getStbVersion()
    {
        // getStbVersion and setStbVersion read and write the stbSoftVersion field.
        return this.stbSoftVersion;
    }
    
    public void setStbVersion(String stbVersion)
    {
        this.stbSoftVersion = StringUtils.isBlank(stbVersion)?"":stbVersion; 
    }
    
}
