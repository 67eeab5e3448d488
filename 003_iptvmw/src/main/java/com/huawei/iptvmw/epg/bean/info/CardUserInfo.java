/*
 * Holds a user's profile filled from a semicolon-separated "name=value" string. transParams turns
 * each name into a setter name and calls that setter by reflection, but only if the constructor
 * recorded a declared method of that name. isCardUser reads userType. The days-left display
 * compares availDaysLeft with a warning threshold taken from the shared EPG parameters.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Locale;

public class CardUserInfo implements Serializable
{
    private static final long serialVersionUID = 2522428337263303446L;

    private String userID;

    private String startTime;

    private String endTime;

    private String userAccount;

    private String userType;

    private String availDaysLeft;    

    private boolean isFirstLogin;
    
    /**
     * Allow-list used by transParams: names of this class's declared methods that contain "set".
     * The constructor fills it once for each instance.
     */
    private HashSet<String> setOfSetMethod = new HashSet<String>(10);
    
    public CardUserInfo()
    {
        Method methods[] = this.getClass().getDeclaredMethods();
        String methodName;
        if (methods != null)
        {
            for (int i = 0; i < methods.length; i++)
            {
                methodName = methods[i].getName();
                // The match can be anywhere in the name, not only at the start. It is
                // case-sensitive, so among the methods declared here it picks out exactly the setX
                // methods, while getSetMethod and isDeclaredSetMethd (capital S) are left out.
                if (methodName.indexOf("set") != -1)
                {
                    setOfSetMethod.add(methods[i].getName());
                }
            }
        }
    }
    
    private boolean isDeclaredSetMethd(String set)
    {
        return setOfSetMethod.contains(set);
    }
    
    /**
     * Takes a String because transParams passes only strings. Any value other than exactly "true"
     * or "false" leaves the flag unchanged.
     */
    public void setIsFirstLogin(String isFirstLogin)
    {
        if("true".equals(isFirstLogin)){
            this.isFirstLogin = true;
        }else if("false".equals(isFirstLogin)){
            this.isFirstLogin = false;
        }
    }    
    
    public boolean isFirstLogin()
    {
        return this.isFirstLogin;
    }
    
   
    /**
     * 为需天卡用户显示剩余天数 <br>
     * 剩余天数小于系统配置中的阈值，则显示
     *
     * @return 是否显示
     */
    public boolean isShowDaysLeft()
    {
        boolean ret = false;
        
        // The threshold is read fresh from the shared data source on every call.
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        int daysOfWarn = epgParam.getDaysOfWarn4CardUser();
        
        try
        {
            // A null or non-numeric value throws here, and the result stays false. Example:
            // availDaysLeft "5" with threshold 7 gives true; "abc" gives false.
            int i_availDaysLeft = Integer.parseInt(this.availDaysLeft);
            if (i_availDaysLeft <= daysOfWarn)
            {
                ret = true;
            }
        }
        catch (Exception e)
        {
            // 接收到的值错误， 忽略
        }
        
        
        return ret;
    }
    
    public void setAvailDaysLeft(String availDaysLeft)
    {
        this.availDaysLeft = availDaysLeft;
    }
    
    /**
     * 获取天卡用户剩余天数
     *
     * @return 剩余天数
     */
    public String getAailDaysLeft()
    {
        // Null means "do not display", which includes values that cannot be parsed.
        if (isShowDaysLeft())
        {
            return this.availDaysLeft;
        }
        
        return null;
    }
    
    public void setUserType(String userType)
    {
        this.userType = userType;
    }

    public String getUserType()
    {
        return this.userType;
    }

    public boolean isCardUser()
    {
        // Only userType "2" or "3" counts as a card user; null gives false.
        if ("3".equals(userType) || "2".equals(userType))        
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public void setUserID(String userId)
    {
        this.userID = userId;
    }

    public String getUserID()
    {
        return this.userID;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getStartTime()
    {
        return this.startTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getEndTime()
    {
        return this.endTime;
    }

    public void setUserAccount(String UserAccount)
    {
        this.userAccount = UserAccount;
    }

    public String getUserAccount()
    {
        return this.userAccount;
    }

    private String getSetMethod(String param)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("set");
        // The first letter is upper-cased with the English locale so the result does not depend on
        // the default locale: "userID" becomes "setUserID". transParams only passes names that are
        // at least one character long.
        sb.append(param.substring(0, 1).toUpperCase(Locale.ENGLISH));
        sb.append(param.substring(1));
        return sb.toString();
    }

    public boolean transParams(String detailParams)
    {
        int mark_index;
        boolean retValue = true;
        // split drops trailing empty items, and inner empty items from ";;" fail the '=' check
        // below.
        String[] Params = detailParams.split(";");
        String key = null;
        String value = null;
        Class[] parm;
        Object[] arg;
        for (int i = 0; i < Params.length; i++)
        {
            // 根据=进行分隔，前面表示参数名，后面为参数值
            mark_index = Params[i].indexOf("=");
            // -1 means there is no '=', and 0 means the name is empty; both items are skipped.
            if (mark_index <= 0)
            {
                // 无参数名的项忽略
                continue;
            }
            key = this.getSetMethod(Params[i].substring(0, mark_index));
            // The value may be empty, for example "userAccount=" calls the setter with "".
            value = Params[i].substring(mark_index + 1);
            if (this.isDeclaredSetMethd(key))
            {
                if(EPGSysLogger.isDebug()){
                    EPGSysLogger.debug("User " + userID + ",transDetailParams key=" + key + ",value=" + value);
                }
                parm = new Class[1];
                parm[0] = String.class;
                try
                {
                    // Only a one-argument String overload is looked up. A recorded name without
                    // one throws NoSuchMethodException, which is logged as a warning and does not
                    // change the result.
                    Method method = this.getClass().getDeclaredMethod(key, parm);
                    arg = new Object[] { value };
                    method.invoke(this, arg);
                }
                catch (NoSuchMethodException e1)
                {                    
                    EPGSysLogger.warn("User " + this.userID + e1.getMessage());
                }   
                catch (Exception e)
                {
                    // Any other failure during invocation makes the overall result false, but the
                    // remaining items are still processed.
                    EPGSysLogger.error("User " + this.userID + e.getMessage());
                    retValue = false;                    
                }                                   
            }
        }
        // True unless a setter invocation failed; unknown names such as "ispvr" are skipped
        // without affecting it.
        return retValue;
    }

    /**
     * @see Object#toString()
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("userID=").append(this.userID);
        sb.append(";startTime=").append(this.startTime);
        sb.append(";endTime=").append(this.endTime);
        sb.append(";userAccount=").append(this.userAccount);
        sb.append(";userType=").append(this.userType);
        sb.append(";availDaysLeft=").append(this.availDaysLeft);
        sb.append(";isCardUser=").append(this.isCardUser());              
        sb.append(";isFirstLogin=").append(this.isFirstLogin());
        return sb.toString();
    }

    /**
     * @param args
     */
    public static void main(String[] args)
    {
        // Example run: "userType=2" calls setUserType("2"); "fhfhf=" and "ispvr=0" map to
        // undeclared setters and are skipped; the trailing ";;;" items are dropped.
        String description = "fhfhf=;userID=123;availDaysLeft=50;startTime=20091104010203;endTime=20091104120000;userAccount=1000;"
                +
                "userType=2;ispvr=0;;;";
        CardUserInfo user = new CardUserInfo();
        user.transParams(description);
        System.out.println(user.toString());
    }

}
