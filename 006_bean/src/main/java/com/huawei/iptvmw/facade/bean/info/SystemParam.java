/*
 * Holds one set of system parameters as a mutable bean: each field starts at a built-in default
 * and is overwritten from a map of string values. refresh passes the map to setSysParms, which
 * calls every field setter in turn. Each setter fetches its own all-lowercase key and hands the
 * raw string and a small SetParamCallBack to setParamValue. That helper runs the callback only for
 * non-empty values and swallows any exception, so a missing or malformed entry leaves the field
 * unchanged. Callers read the result through int and String getters, or through boolean is-methods
 * that turn 0/1 switches into true/false.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.commons.lang.math.NumberUtils;

/**
 * Mutable parameter holder whose setters all take the whole parameter map rather than a single
 * value, so a public setter can also be called alone to update one field from a map. Instances are
 * compared field by field in equals rather than by the fixed id.
 */
public class SystemParam implements Entity
{
    private static final long serialVersionUID = -7958999184578218450L;

    /**
     * Switch values for the int flags. Most is-methods treat anything other than DISABLE as on,
     * while isSupportMTV, isSupportXmpp, isSyncSocialContent and isSyncSocialUser are on only for
     * exactly ENABLE.
     */
    private static final int ENABLE = 1;

    private static final int DISABLE = 0;

    private static final int DEFAULT_ISSYNCSOCIALCONTENT = 0;
    
    private static final int DEFAULT_ISSYNCSOCIALUSER = 0;
    
    private static final String DEFAULT_SYNCONTENTRANGE = "2";
    
    /**
     * Constant entity identifier that no setter changes; getEntityId returns the same literal
     * without reading this field.
     */
    private final String id = "systemparam";

    /**
     * The two social sync switches start off. isSyncSocialContent() and isSyncSocialUser() report
     * true only once a map supplies exactly 1.
     */
    private int isSyncSocialContent = DEFAULT_ISSYNCSOCIALCONTENT;
    
    private int isSyncSocialUser = DEFAULT_ISSYNCSOCIALUSER;
    
    private String socialPlatformAddr = "http://ip:port/netrixsocial";
    
    private String targetSNS = "sina";
    
    private String synContentRange = DEFAULT_SYNCONTENTRANGE;

    /**
     * Starts at 0 until a map entry under operatorsupporttype parses as an int.
     */
    private int operatorSupportType = 0;
    
    public int getOperatorSupportType() {
		return operatorSupportType;
	}

	/**
	 * Looks up operatorsupporttype, the lowercased parameter name. Integer.parseInt does no
	 * trimming, so "2" sets 2, but " 2" or "2.0" throws inside the callback and the previous value
	 * is kept.
	 */
	public void setOperatorSupportType(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                operatorSupportType = Integer.parseInt(value);
            }
        },
                sysParams.get("operatorSupportType".toLowerCase(Locale.getDefault())));
    }
    /**
     *是否新定制版本的开关
     */
    private int specificationType = DISABLE;

    /**
     * 获取是否新定制版本的开关
     * 
     * @return
     */
    public int getSpecificationType()
    {
        return specificationType;
    }

    /**
     * 是否旧定制版本
     * 
     * @return
     */
    public boolean isVersion2System()
    {
        // True only when specificationType is exactly 0 (DISABLE), so any other parsed number,
        // negative ones included, makes this report false.
        return DISABLE == specificationType ? true : false;
    }

    /**
     * Key is specificationtype. The value is stored as parsed with no range check, and it alone
     * drives isVersion2System.
     */
    public void setSpecificationType(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                specificationType = Integer.parseInt(value);
            }
        },
                sysParams.get("specificationType".toLowerCase(Locale.getDefault())));
    }

    /**
     * 是否支持频道评价的开关
     */
    private int isSupportChannelEvaluate = DISABLE;

    /**
     * 获取是否支持频道评价的开关
     * 
     * @return
     */
    public int getIsSupportChannelEvaluate()
    {
        return isSupportChannelEvaluate;
    }

    /**
     * 设置是否支持频道评价的开关
     */
    public void setIsSupportChannelEvaluate(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                isSupportChannelEvaluate = Integer.parseInt(value);
            }
        },
                sysParams.get("isSupportChannelEvaluate".toLowerCase(Locale.getDefault())));
    }

    /**
     * Default text for this setting. toString replaces its value with asterisks, so whatever this
     * field holds does not appear in the returned dump.
     */
    private String mgmtFtp4Acs = "ftp://127.0.0.1:21@mgmt:PASSWORD/mgmt-tomcat/tomcat-6.0.18/apphome/images/adjustuserlog/";

    /**
     * Starts at 0. It is compared in equals and mixed into hashCode like the other int switches.
     */
    private int tokenGenerateWay = 0;

    /**
     * 密码最小失效期，单位分钟
     */
    private int leastPasswordExpiration = 5;

    /**
     * 密码最大失效期，单位分钟
     */
    private int maxPasswordExpiration = 64800;

    /**
     * 密码失效前X天告警
     */
    private int daysBeforePwdInvalid = 7;

    public int getLeastPasswordExpiration()
    {
        return leastPasswordExpiration;
    }
    /**
     * 即点即看的类型，本地扣费（1）和一单一计费（0）
     */
    private int dtvOnlineOrderType = 1;

    /**
     * 获取即点即看的计费类型
     * 
     * @return
     */
    public int getDtvOnlineOrderType()
    {
        return dtvOnlineOrderType;
    }

    /**
     * Private, so it runs only from setSysParms during refresh. The key is dtvonlineordertype, and
     * an unparsable value keeps the default 1 or the last value set.
     */
    private void setDtvOnlineOrderType(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                dtvOnlineOrderType = Integer.parseInt(value);
            }
        }, sysParams.get("dtvOnlineOrderType".toLowerCase(Locale.getDefault())));
    }

    /**
     * Key is leastpasswordexpiration. The parsed minutes are stored as given, with no comparison
     * against maxPasswordExpiration.
     */
    public void setLeastPasswordExpiration(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                leastPasswordExpiration = Integer.parseInt(value);
            }
        }, sysParams.get("leastPasswordExpiration".toLowerCase(Locale.getDefault())));
    }

    public int getTokenGenerateWay()
    {
        return tokenGenerateWay;
    }

    /**
     * Key is tokengenerateway. The parsed int replaces the previous value only when parsing
     * succeeds.
     */
    public void setTokenGenerateWay(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                tokenGenerateWay = Integer.parseInt(value);
            }
        }, sysParams.get("tokenGenerateWay".toLowerCase(Locale.getDefault())));
    }

    public int getMaxPasswordExpiration()
    {
        return maxPasswordExpiration;
    }

    /**
     * Key is maxpasswordexpiration. A value too large for an int makes Integer.parseInt throw, so
     * the old value stays.
     */
    public void setMaxPasswordExpiration(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                maxPasswordExpiration = Integer.parseInt(value);
            }
        }, sysParams.get("maxPasswordExpiration".toLowerCase(Locale.getDefault())));
    }

    public int getDaysBeforePwdInvalid()
    {
        return daysBeforePwdInvalid;
    }

    /**
     * Key is daysbeforepwdinvalid, lowercased with the English locale. A non-numeric value keeps
     * the previous count.
     */
    public void setDaysBeforePwdInvalid(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                daysBeforePwdInvalid = Integer.parseInt(value);
            }
        }, sysParams.get("daysBeforePwdInvalid".toLowerCase(Locale.ENGLISH)));
    }

    public String getMgmtFtp4Acs()
    {
        return mgmtFtp4Acs;
    }

    /**
     * Stores the raw string without parsing, so any non-empty value is accepted as is.
     */
    public void setMgmtFtp4Acs(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                mgmtFtp4Acs = value;
            }
        }, sysParams.get("mgmtFtp4Acs".toLowerCase(Locale.getDefault())));
    }
    /**
     * 告警查询会在指定文件路径下记录告警信息，需要自动清理这些记录
     */
    private int adjustFileKeepDay = 7;

    /**
     * 获取清理告警查询在指定文件路径下记录的告警信息的保留时间
     * 
     * @return
     */
    public int getAdjustFileKeepDay()
    {
        return adjustFileKeepDay;
    }

    /**
     * 设置清理告警查询在指定文件路径下记录的告警信息的保留时间
     */
    public void setAdjustFileKeepDay(final Map<String, String> sysParams)
    {
        // Key is adjustfilekeepday. Only a string that parses as an int replaces the retention
        // value.
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                adjustFileKeepDay = Integer.parseInt(value);
            }
        }, sysParams.get("adjustFileKeepDay".toLowerCase(Locale.getDefault())));
    }

    /**
     * 告警查询会在指定文件路径下记录告警信息，需要自动清理这些记录的时间间隔
     */
    private int adjustFileInterval = 2;

    /**
     * Has no initializer, so it is 0 until a map supplies registerenable. Unlike most fields, it
     * takes the Java default rather than a named constant.
     */
    private int registerEnable;

    /**
     * 获取告警查询在指定文件路径下记录的告警信息的清理时间间隔
     * 
     * @return
     */
    public int getAdjustFileInterval()
    {
        return adjustFileInterval;
    }

    /**
     * 设置告警查询在指定文件路径下记录的告警信息的清理时间间隔
     */
    public void setAdjustFileInterval(final Map<String, String> sysParams)
    {
        // Key is adjustfileinterval, lowercased with the English locale. A bad value keeps the
        // current interval.
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                adjustFileInterval = Integer.parseInt(value);
            }
        }, sysParams.get("adjustFileInterval".toLowerCase(Locale.ENGLISH)));
    }

    /**
     * 是否支持用户登录登出统计
     */
    private int isSupportLoginLogoutStatics = DISABLE;

    /**
     * 获取用户登录登出是否支持用户登录登出统计
     * 
     * @return
     */
    public int getIsSupportLoginLogoutStatics()
    {
        return this.isSupportLoginLogoutStatics;
    }

    public int getRegisterEnable()
    {
        return registerEnable;
    }

    /**
     * Starts as DISABLE (0). Only the dtvbosstype entry changes it.
     */
    private int dtvbossType = DISABLE;

    public int getDtvbossType()
    {
        return dtvbossType;
    }

    /**
     * The key is written already in lowercase as dtvbosstype, instead of being produced by
     * toLowerCase as many other setters do.
     */
    public void setDtvbossType(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                dtvbossType = Integer.parseInt(value);
            }
        }, sysParams.get("dtvbosstype"));
    }

    /**
     * boss类型 默认为0 表示boss类型为其他
     */
    private int bossEnable = 0;

    /**
     * 多语言版本标志
     */
    private int multiLangEnable = 0;

    /**
     * 接入方式 默认阿卡特
     */
    private int dslamEnable = 0;

    /**
     * ca状态 默认无CA
     */
    private int caType = 0;

    /**
     * vod服务器类型默认为创新前的vod
     */
    private int vodServerType = 3;

    /**
     * cms状态 默认为eva
     */
    private int cmsType = 0;

    /**
     * 一周的第一天，默认为星期一
     */
    private int firstDayOfWeek = 1;

    /**
     * 夏令时开启，默认关闭
     */
    private int dayLightEnable = 0;

    /**
     * 加密状态,默认开启加密
     */
    private int encryptMode = 1;

    /**
     * 多屏DRS服务地址
     */
    private String multiScreenDRS = "http://127.0.0.1:33500/drs/DatarelayService";

    /**
     * 是否记VOD 计费话单
     */
    private int iswriteVODRentCDR = 1;

    /**
     * 是否对频道进行包级排序
     */
    private int isArrangeChannel = 1;

    /**
     * 是否更新VOD服务中的用户密码
     */
    private boolean isRefreshMemUser = true;

    /**
     * Text value that is replaced verbatim by the layoutpositionname4olddata entry. It is compared
     * null-safely in equals.
     */
    private String layoutPositionName4OldData = "TodayRecommend";

    /**
     * 是否获取未授权频道，默认值2为都不获取
     */
    private int isGetUnauthorizedChannel = 2;

    /**
     * 是否业务密码校验，默认值为需要校验
     */
    private String isBussinessPass = "1";

    /**
     * 安去业务的加密模式，默认使用en
     */
    private String encryptionType = "0003";

    /**
     * 接入平台识别码
     */
    private String platformCode = "0102";

    /**
     * Starts as ENABLE (1). It is refreshed from the acsalterproduct key, whose name differs from
     * the field name.
     */
    private int alterProduct = ENABLE;

    private int antileech = DISABLE;

    /**
     * 聚好看转码标识 0关闭，1开启
     */
    private int codeTransformFlag = DISABLE;

    /**
     * 自动注册时设置的归属地
     */
    private int registerEnable2Position = 0;

    /**
     * 设置VAS订购是否需要确认，默认值为不需要确认为0
     */
    private String VASOrderconfirm = "0";

    /**
     * 默认不按SP对频道包的频道进行过滤
     */
    private static final int DEFAULT_ISFILTERCHANLISTBYSP = 0;

    /**
     * 默认不支持多屏业务
     */
    private static final int DEFAULT_ISSUPPORTMULTISCREEN = 0;
    
    /**
     * 是否支持多屏业务
     */
    private int isSupportMultiScreen = DEFAULT_ISSUPPORTMULTISCREEN;

    /**
     * These boolean switches are set from strings by setters that treat only "0" as false.
     */
    private boolean authShareEnable = true;

    /**
     * Starts false and becomes true for any non-empty childaccorderenable value other than "0".
     */
    private boolean childAccOrderEnable = false;

    /**
     * 是否在书签列表中列出共享家庭组的书签
     */
    private boolean shareBookMarkEnable = true;

    /**
     * 是否在收藏列表中列出共享家庭组的收藏
     */
    private boolean shareFavoriteEnable = true;

    /**
     * 是否允许包月时间内可以退订包/阶段包/订单等产品
     */
    private boolean isOrderedBySuperset = true;

    /**
     * 发送点播短信的接口类型
     */
    private int smsPlatForm = 1;

    /**
     * 是否每周从国广制定的XML对每周频道进行同步
     */
    private boolean isSyncWeeklyChannelFromReport = false;

    /**
     * 历史收视是否查询点播计费
     */
    private int isSupportUserVisRec = 0;

    //是否记虚拟包月话单
    private String isRecordOnVestaccount = "0";

    public int getIsSupportUserVisRec()
    {
        return isSupportUserVisRec;
    }

    /**
     * Any non-zero value counts as enabled, so a stored 2 reports true just as 1 does.
     */
    public boolean isSupportUserVisRec()
    {
        return isSupportUserVisRec == DISABLE ? false : true;
    }

    /**
     * Key is issupportuservisrec. On parse failure the int getter and the boolean view both keep
     * their previous result.
     */
    public void setIsSupportUserVisRec(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                isSupportUserVisRec = Integer.parseInt(value);
            }
        }, sysParams.get("isSupportUserVisRec".toLowerCase(Locale.getDefault())));
    }

    /**
     * 是否删除过期订购关系
     */
    private int isSupportDelOverdue = DISABLE;

    public int getIsSupportDelOverdue()
    {
        return this.isSupportDelOverdue;
    }

    /**
     * Compares with the literal 0, which is the same value as DISABLE, so any non-zero setting
     * reports true.
     */
    public boolean isSupportDelOverdue()
    {
        return this.isSupportDelOverdue == 0 ? false : true;
    }

    /**
     * The key literal is already lowercase, so toLowerCase leaves issupportdeloverdue unchanged.
     */
    public void setIsSupportDelOverdue(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                isSupportDelOverdue = Integer.parseInt(value);
            }
        }, sysParams.get("issupportdeloverdue".toLowerCase(Locale.getDefault())));
    }
    
    /**
     * 是否删除过期用户权限(有用户同步的情况下才生效)
     */
    private int isSupportDelOverdueUser = DISABLE;
    
    public int getIsSupportDelOverdueUser()
    {
        return this.isSupportDelOverdueUser;
    }

    /**
     * Same non-zero-means-true rule as isSupportDelOverdue, but applied to its own separate
     * switch.
     */
    public boolean isSupportDelOverdueUser()
    {
        return this.isSupportDelOverdueUser == 0 ? false : true;
    }

    /**
     * Reads issupportdeloverdueuser; the two delete switches are independent entries in the map.
     */
    public void setIsSupportDelOverdueUser(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                isSupportDelOverdueUser = Integer.parseInt(value);
            }
        }, sysParams.get("issupportdeloverdueuser".toLowerCase(Locale.getDefault())));
    }

    public int getIsSupportMultiScreen()
    {
        return isSupportMultiScreen;
    }

    /**
     * Non-zero means on, so a stored 2 reports true here, while isSupportMTV would report false
     * for the same number.
     */
    public boolean isSupportMultiScreen()
    {
        return isSupportMultiScreen == DISABLE ? false : true;
    }

    /**
     * Key is issupportmultiscreen. An unparsable value keeps the default 0 or the last parsed
     * value.
     */
    public void setIsSupportMultiScreen(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                isSupportMultiScreen = Integer.parseInt(value);
            }
        }, sysParams.get("isSupportMultiScreen".toLowerCase(Locale.getDefault())));
    }

    private int isFilterChanlistBySP = DEFAULT_ISFILTERCHANLISTBYSP;

    /**
     * 默认支持
     */
    private static final int DEFAULT_ISSUPPORTMTV = 1;

    public int getIsFilterChanlistBySP()
    {
        return this.isFilterChanlistBySP;
    }

    /**
     * Any non-zero stored value, including negative ones, makes this return true.
     */
    public boolean isFilterChanlistBySP()
    {
        return this.isFilterChanlistBySP == DISABLE ? false : true;
    }

    /**
     * Key is isfilterchanlistbysp. Only a successful parse changes the filter switch.
     */
    public void setIsFilterChanlistBySP(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                isFilterChanlistBySP = Integer.parseInt(value);
            }
        }, sysParams.get("isFilterChanlistBySP".toLowerCase(Locale.getDefault())));
    }

    /**
     * Starts at DEFAULT_ISSUPPORTMTV (1), so MTV reports as supported until a map sets a different
     * number.
     */
    private int isSupportMTV = DEFAULT_ISSUPPORTMTV;

    public int getIsSupportMTV()
    {
        return this.isSupportMTV;
    }

    /**
     * Key is issupportmtv. Setting it to anything other than 1 turns isSupportMTV() false.
     */
    public void setIsSupportMTV(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                isSupportMTV = Integer.parseInt(value);
            }
        }, sysParams.get("isSupportMTV".toLowerCase(Locale.getDefault())));
    }

    /**
     * Requires exactly ENABLE. For example, a stored 2 reports false, unlike the non-zero checks
     * used by the other flags.
     */
    public boolean isSupportMTV()
    {
        return this.isSupportMTV == ENABLE;
    }

    /**
     * Public and reads the literal key multiscreendrs. It stores the raw address string without
     * checking its format.
     */
    public void setMultiScreenDRS(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                multiScreenDRS = value;
            }
        }, sysParams.get("multiscreendrs"));
    }

    /**
     * Semicolon-separated default list, kept as one string; nothing here splits it into separate
     * formats.
     */
    private String hsMediaFormat = "MPEG-2;MPEG-2HD";

    /**
     * @return the hsMediaFormat
     */
    public String getHsMediaFormat()
    {
        return hsMediaFormat;
    }

    /**
     * @param sysParams
     *            the system parameters holding the hsMediaFormat to set
     */
    public void setHsMediaFormat(final Map<String, String> sysParams)
    {
        // Key is hsmediaformat. A non-empty value replaces the whole list verbatim.
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                hsMediaFormat = value;
            }
        }, sysParams.get("hsmediaformat"));
    }

    /**
     * Folds the same fields that equals compares into one int, so two equal instances always hash
     * alike. A field added to one method must be added to the other.
     */
    @Override
    public int hashCode()
    {
        int prime = 31;
        // Standard 31-multiplier fold. With alterProduct 1 and antileech 0, the first two steps
        // give 31*1+1 = 32, then 31*32+0 = 992. Any int overflow simply wraps.
        int result = 1;
        result = prime * result + alterProduct;
        result = prime * result + antileech;
        result = prime * result + bossEnable;
        result = prime * result + caType;
        result = prime * result + cmsType;
        result = prime * result + codeTransformFlag;
        result = prime * result + dayLightEnable;
        result = prime * result + dslamEnable;
        result = prime * result + encryptMode;
        // Null strings contribute 0, so a null field and a field whose string hashes to 0 add the
        // same amount.
        result = prime * result + (encryptionType == null ? 0 : encryptionType.hashCode());
        result = prime * result + firstDayOfWeek;
        result = prime * result + isArrangeChannel;
        result = prime * result + (isBussinessPass == null ? 0 : isBussinessPass.hashCode());
        result = prime * result + isGetUnauthorizedChannel;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (isRefreshMemUser ? 1231 : 1237);
        result = prime * result + iswriteVODRentCDR;
        result = prime * result
                + (layoutPositionName4OldData == null ? 0 : layoutPositionName4OldData.hashCode());
        result = prime * result + multiLangEnable;
        result = prime * result + (platformCode == null ? 0 : platformCode.hashCode());
        result = prime * result + registerEnable;
        result = prime * result + vodServerType;
        result = prime * result + registerEnable2Position;
        result = prime * result + isSupportLoginLogoutStatics;
        result = prime * result + (VASOrderconfirm == null ? 0 : VASOrderconfirm.hashCode());
        result = prime * result + isFilterChanlistBySP;
        result = prime * result + isSupportMTV;
        result = prime * result + (multiScreenDRS == null ? 0 : multiScreenDRS.hashCode());
        // The other booleans each use their own pair of numbers. Any distinct pair keeps true and
        // false apart, and equals does the exact comparison.
        result = prime * result + (authShareEnable ? 1188 : 1187);
        result = prime * result + (childAccOrderEnable ? 1190 : 1189);
        result = prime * result + (shareBookMarkEnable ? 1192 : 1191);
        result = prime * result + (shareFavoriteEnable ? 1194 : 1193);
        result = prime * result + (isOrderedBySuperset ? 1196 : 1195);
        result = prime * result + smsPlatForm;
        result = prime * result + isSupportDelOverdue;
        result = prime * result + (hsMediaFormat == null ? 0 : hsMediaFormat.hashCode());
        result = prime * result + isSupportUserVisRec;
        result = prime * result + operatorSupportType;
        result = prime * result + (isRecordOnVestaccount == null ? 0 : isRecordOnVestaccount.hashCode());
        result = prime * result + isSupportChannelEvaluate;
        result = prime * result + (mgmtFtp4Acs == null ? 0 : mgmtFtp4Acs.hashCode());
        result = prime * result + adjustFileKeepDay;
        result = prime * result + adjustFileInterval;
        result = prime * result + leastPasswordExpiration;
        result = prime * result + maxPasswordExpiration;
        result = prime * result + daysBeforePwdInvalid;
        result = prime * result + isStartSanpingThread;
        result = prime * result + dtvbossType;
        result = prime * result + isSupportDelOverdueUser;
        result = prime * result + isItvEnable;
        result = prime * result + dtvOnlineOrderType;
        result = prime * result + specificationType;
        result = prime * result + (autoCreateServiceEnable == null ? 0 : autoCreateServiceEnable.hashCode());
        result = prime * result + fullSyncProSerEnable;
        result = prime * result + syncProSerInterval;
        result = prime * result + isSyncSocialContent;
        result = prime * result + isSyncSocialUser;
        result = prime * result + (socialPlatformAddr == null ? 0 : socialPlatformAddr.hashCode());
        result = prime * result + (targetSNS == null ? 0 : targetSNS.hashCode());
        result = prime * result + (synContentRange == null ? 0 
                : synContentRange.hashCode());
        result = prime * result + miniPwdLength;
        result = prime * result + maxPwdLength;
        result = prime * result + numberNecessary;
        result = prime * result + lowercaseNecessary;
        result = prime * result + capitalNecessary;
        result = prime * result + specialNecessary;
        result = prime * result + differAccount;
        result = prime * result + verifycodeExpiration;
        result = prime * result + loginTimeScope;
        result = prime * result + continueFailedTimes;
        result = prime * result + lockedTimeScope;
        result = prime * result + historyPasswordCounts;
        result = prime * result + isSupportXmpp;
        result = prime * result + (xmppUserServer == null ? 0 : xmppUserServer.hashCode());
        result = prime * result + (xmppAesKey == null ? 0 : xmppAesKey.hashCode());
        // This boolean's pair is 796 for true and 895 for false. Only the difference matters for
        // spreading the hashes.
        result = prime * result + (isSyncWeeklyChannelFromReport ? 796 : 895);
        result = prime * result + tokenGenerateWay;
        return result;
    }

    public String getMultiScreenDRS()
    {
        return multiScreenDRS;
    }

    /**
     * Compares the same fields that hashCode folds, returning false at the first difference. The
     * getClass check means an instance of any subclass never equals a plain SystemParam.
     */
    @Override
    public boolean equals(final Object objSystemParam)
    {
        if (this == objSystemParam)
        {
            return true;
        }
        if (objSystemParam == null)
        {
            return false;
        }
        if (getClass() != objSystemParam.getClass())
        {
            return false;
        }
        SystemParam other = (SystemParam) objSystemParam;
        if (alterProduct != other.alterProduct)
        {
            return false;
        }
        if (antileech != other.antileech)
        {
            return false;
        }
        if (bossEnable != other.bossEnable)
        {
            return false;
        }
        if (caType != other.caType)
        {
            return false;
        }
        if (cmsType != other.cmsType)
        {
            return false;
        }
        if (codeTransformFlag != other.codeTransformFlag)
        {
            return false;
        }
        if (dayLightEnable != other.dayLightEnable)
        {
            return false;
        }
        if (dslamEnable != other.dslamEnable)
        {
            return false;
        }
        if (encryptMode != other.encryptMode)
        {
            return false;
        }
        // Null-safe string comparison: two nulls match, and a null on one side only does not. For
        // example, "0003" against null returns false.
        if (encryptionType == null)
        {
            if (other.encryptionType != null)
            {
                return false;
            }
        }
        else if (!encryptionType.equals(other.encryptionType))
        {
            return false;
        }
        if (firstDayOfWeek != other.firstDayOfWeek)
        {
            return false;
        }
        if (isArrangeChannel != other.isArrangeChannel)
        {
            return false;
        }
        if (isBussinessPass == null)
        {
            if (other.isBussinessPass != null)
            {
                return false;
            }
        }
        else if (!isBussinessPass.equals(other.isBussinessPass))
        {
            return false;
        }
        if (isGetUnauthorizedChannel != other.isGetUnauthorizedChannel)
        {
            return false;
        }
        if (isRefreshMemUser != other.isRefreshMemUser)
        {
            return false;
        }
        if (iswriteVODRentCDR != other.iswriteVODRentCDR)
        {
            return false;
        }
        if (layoutPositionName4OldData == null)
        {
            if (other.layoutPositionName4OldData != null)
            {
                return false;
            }
        }
        else if (!layoutPositionName4OldData.equals(other.layoutPositionName4OldData))
        {
            return false;
        }
        if (multiLangEnable != other.multiLangEnable)
        {
            return false;
        }
        if (platformCode == null)
        {
            if (other.platformCode != null)
            {
                return false;
            }
        }
        else if (!platformCode.equals(other.platformCode))
        {
            return false;
        }
        if (registerEnable != other.registerEnable)
        {
            return false;
        }
        if (vodServerType != other.vodServerType)
        {
            return false;
        }
        if (isSupportLoginLogoutStatics != other.isSupportLoginLogoutStatics)
        {
            return false;
        }
        if (registerEnable2Position != other.registerEnable2Position)
        {
            return false;
        }
        if (VASOrderconfirm == null)
        {
            if (other.VASOrderconfirm != null)
            {
                return false;
            }
        }
        else if (!VASOrderconfirm.equals(other.VASOrderconfirm))
        {
            return false;
        }
        if (isSupportMTV != other.isSupportMTV)
        {
            return false;
        }
        if (isFilterChanlistBySP != other.isFilterChanlistBySP)
        {
            return false;
        }
        if (multiScreenDRS == null)
        {
            if (other.multiScreenDRS != null)
            {
                return false;
            }
        }
        else
        {
            if (!multiScreenDRS.equals(other.multiScreenDRS))
            {
                return false;
            }
        }
        if (mgmtFtp4Acs == null)
        {
            if (other.mgmtFtp4Acs != null)
            {
                return false;
            }
        }
        else if (!mgmtFtp4Acs.equals(other.mgmtFtp4Acs))
        {
            return false;
        }
        if (authShareEnable != other.authShareEnable)
        {
            return false;
        }
        if (childAccOrderEnable != other.childAccOrderEnable)
        {
            return false;
        }
        if (shareBookMarkEnable != other.shareBookMarkEnable)
        {
            return false;
        }
        if (shareFavoriteEnable != other.shareFavoriteEnable)
        {
            return false;
        }
        if (isOrderedBySuperset != other.isOrderedBySuperset)
        {
            return false;
        }
        if (smsPlatForm != other.smsPlatForm)
        {
            return false;
        }
        if (isSupportDelOverdue != other.isSupportDelOverdue)
        {
            return false;
        }
        if (hsMediaFormat == null)
        {
            if (other.hsMediaFormat != null)
            {
                return false;
            }
        }
        else
        {
            if (!hsMediaFormat.equals(other.hsMediaFormat))
            {
                return false;
            }
        }
        if (isSupportUserVisRec != other.isSupportUserVisRec)
        {
            return false;
        }
        if (operatorSupportType != other.operatorSupportType)
        {
            return false;
        }
        if(isRecordOnVestaccount == null)
        {
        	if(other.isRecordOnVestaccount != null)
        	{
        		return false;
        	}
        }
        else
        {
        	if(!isRecordOnVestaccount.equals(other.isRecordOnVestaccount))
        	{
        		return false;
        	}
        }
        if (isSupportChannelEvaluate != other.isSupportChannelEvaluate)
        {
            return false;
        }
        // Five int checks are joined with ||, so a difference in any one of them returns false.
        if (adjustFileKeepDay != other.adjustFileKeepDay || adjustFileInterval != other.adjustFileInterval
                || leastPasswordExpiration != other.leastPasswordExpiration
                || maxPasswordExpiration != other.maxPasswordExpiration
                || daysBeforePwdInvalid != other.daysBeforePwdInvalid)
        {
            return false;
        }
        if (specificationType != other.specificationType)
        {
            return false;
        }
        if (isStartSanpingThread != other.isStartSanpingThread)
        {
            return false;
        }
        if (dtvbossType != other.dtvbossType)
        {
            return false;
        }
        if (isSupportDelOverdueUser != other.isSupportDelOverdueUser)
        {
            return false;
        }
        if (isItvEnable != other.isItvEnable)
        {
            return false;
        }
        if (dtvOnlineOrderType != other.dtvOnlineOrderType)
        {
            return false;
        }
        // Stored as a string, so "0" and "00" differ here even though both could read as zero.
        if (autoCreateServiceEnable == null)
        {
            if (other.autoCreateServiceEnable != null)
            {
                return false;
            }
        }
        else
        {
            if (!autoCreateServiceEnable.equals(other.autoCreateServiceEnable))
            {
                return false;
            }
        }
        if (fullSyncProSerEnable != other.fullSyncProSerEnable)
        {
            return false;
        }
        if (syncProSerInterval != other.syncProSerInterval)
        {
            return false;
        }
        if (isSyncSocialContent != other.isSyncSocialContent)
        {
            return false;
        }
        if (isSyncSocialUser != other.isSyncSocialUser)
        {
            return false;
        }
        if (socialPlatformAddr == null)
        {
            if (other.socialPlatformAddr != null)
            {
                return false;
            }
        }
        else
        {
            if (!socialPlatformAddr.equals(other.socialPlatformAddr))
            {
                return false;
            }
        }
        if (targetSNS == null)
        {
            if (other.targetSNS != null)
            {
                return false;
            }
        }
        else
        {
            if (!targetSNS.equals(other.targetSNS))
            {
                return false;
            }
        }
        if (synContentRange == null)
        {
            if (other.synContentRange != null)
            {
                return false;
            }
        }
        else
        {
            if (!synContentRange.equals(other.synContentRange))
            {
                return false;
            }
        }
        if (miniPwdLength != other.miniPwdLength)
        {
            return false;
        }
        if (maxPwdLength != other.maxPwdLength)
        {
            return false;
        }
        if (numberNecessary != other.numberNecessary)
        {
            return false;
        }
        if (lowercaseNecessary != other.lowercaseNecessary)
        {
            return false;
        }
        if (capitalNecessary != other.capitalNecessary)
        {
            return false;
        }
        if (specialNecessary != other.specialNecessary)
        {
            return false;
        }
        if (differAccount != other.differAccount)
        {
            return false;
        }
        if (verifycodeExpiration != other.verifycodeExpiration)
        {
            return false;
        }
        if (loginTimeScope != other.loginTimeScope)
        {
            return false;
        }
        if (continueFailedTimes != other.continueFailedTimes)
        {
            return false;
        }
        if (lockedTimeScope != other.lockedTimeScope)
        {
            return false;
        }
        if (historyPasswordCounts != other.historyPasswordCounts)
        {
            return false;
        }        
        if (isSupportXmpp != other.isSupportXmpp)
        {
            return false;
        }
        if (xmppUserServer == null)
        {
            if (other.xmppUserServer != null)
            {
                return false;
            }
        }
        else
        {
            if (!xmppUserServer.equals(other.xmppUserServer))
            {
                return false;
            }
        }
        // Compared like every other field, so two instances holding different key strings are
        // unequal even though toString masks both.
        if (xmppAesKey == null)
        {
            if (other.xmppAesKey != null)
            {
                return false;
            }
        }
        else
        {
            if (!xmppAesKey.equals(other.xmppAesKey))
            {
                return false;
            }
        }
        if (isSyncWeeklyChannelFromReport != other.isSyncWeeklyChannelFromReport)
        {
            return false;
        }
        if (tokenGenerateWay != other.tokenGenerateWay)
        {
            return false;
        }
        // Reached only when every compared field matches.
        return true;
    }

    /**
     * Dumps all instance fields reflectively, then hides the values of mgmtFtp4Acs, svnPassword
     * and xmppAesKey.
     */
    @Override
    public String toString()
    {
        // MULTI_LINE_STYLE puts each field on its own line. The masking below relies on this,
        // because each pattern then reaches only to the end of one field's line.
        String s = ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
        // for tomcat's ftp server security the passwd
        String s1 = s.replaceFirst("mgmtFtp4Acs=.*", "mgmtFtp4Acs=******");
        // In a regex, "." does not match line terminators unless DOTALL is set, so ".*" stops at
        // the end of the svnPassword line. For example, svnPassword=abc becomes
        // svnPassword=******, and the fields after it are left alone.
        s1 = s1.replaceFirst("svnPassword=.*", "svnPassword=******");
        // A null key is printed as <null> by the builder and is still masked, because the pattern
        // matches any text after the equals sign.
        s1 = s1.replaceFirst("xmppAesKey=.*", "xmppAesKey=******");
        return s1;
    }

    public String getId()
    {
        return id;
    }

    public int getBossEnable()
    {
        return bossEnable;
    }

    public int getMultiLangEnable()
    {
        return multiLangEnable;
    }

    public int getDslamEnable()
    {
        return dslamEnable;
    }

    public int getCaType()
    {
        return caType;
    }

    public int getVodServerType()
    {
        return vodServerType;
    }

    public int getCmsType()
    {
        return cmsType;
    }

    public int getFirstDayOfWeek()
    {
        return firstDayOfWeek;
    }

    public int getDayLightEnable()
    {
        return dayLightEnable;
    }

    public int getEncryptMode()
    {
        return encryptMode;
    }

    public String getEncryptionType()
    {
        return encryptionType;
    }

    public int getIswriteVODRentCDR()
    {
        return iswriteVODRentCDR;
    }

    public int getIsArrangeChannel()
    {
        return isArrangeChannel;
    }

    /**
     * Getter name differs from the field isRefreshMemUser it returns.
     */
    public boolean isRefreshMemUserInfo()
    {
        return isRefreshMemUser;
    }

    public String getLayoutPositionName4OldData()
    {
        return layoutPositionName4OldData;
    }

    public int getIsGetUnauthorizedChannel()
    {
        return isGetUnauthorizedChannel;
    }

    public String getIsBussinessPass()
    {
        return isBussinessPass;
    }

    public String getPlatformCode()
    {
        return platformCode;
    }

    public int getCodeTransformFlag()
    {
        return codeTransformFlag;
    }

    public boolean isAuthShareEnable()
    {
        return authShareEnable;
    }

    public boolean isChildAccOrderEnable()
    {
        return childAccOrderEnable;
    }

    public int getSmsPlatForm()
    {
        return smsPlatForm;
    }

    /**
     * Private, runs from setSysParms. The key is smsplatform, and a non-numeric value keeps the
     * default 1 or the last value.
     */
    private void setSmsPlatForm(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                smsPlatForm = Integer.parseInt(value);
            }
        }, sysParams.get("smsplatform"));
    }

    public boolean isShareBookMarkEnable()
    {
        return shareBookMarkEnable;
    }

    public boolean isShareFavoriteEnable()
    {
        return shareFavoriteEnable;
    }

    /**
     * Only the exact string "0" turns sharing off. Any other non-empty text, such as "false" or
     * "00", turns it on.
     */
    public void setShareBookMarkEnable(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                if (value.equals("0"))
                {
                    shareBookMarkEnable = false;
                }
                else
                {
                    shareBookMarkEnable = true;
                }
            }
        }, sysParams.get("sharebookmarkenable"));
    }

    /**
     * Same "0"-means-false rule as the bookmark switch, applied to the sharefavoriteenable entry.
     */
    public void setShareFavoriteEnable(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                if (value.equals("0"))
                {
                    shareFavoriteEnable = false;
                }
                else
                {
                    shareFavoriteEnable = true;
                }
            }
        }, sysParams.get("sharefavoriteenable"));
    }

    public boolean isOrderedBySuperset()
    {
        return isOrderedBySuperset;
    }

    /**
     * The key sharefavorite-style rule applies here too: isorderedbysuperset set to "0" gives
     * false, and anything else non-empty gives true.
     */
    public void setOrderedBySuperset(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                if (value.equals("0"))
                {
                    isOrderedBySuperset = false;
                }
                else
                {
                    isOrderedBySuperset = true;
                }
            }
        }, sysParams.get("isorderedbysuperset"));
    }

    /**
     * Key is codetransformflag. The flag is kept as an int, so values other than 0 and 1 are
     * stored unchanged.
     */
    public void setCodeTransformFlag(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                codeTransformFlag = Integer.parseInt(value);
            }
        }, sysParams.get("codetransformflag"));
    }

    /**
     * Reads the key bosstype rather than a key matching the field name bossEnable.
     */
    private void setBossEnable(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                bossEnable = Integer.parseInt(value);
            }
        }, sysParams.get("bosstype"));
    }

    /**
     * Key is multilangenable. A failed parse keeps 0 or the last value.
     */
    private void setMultiLangEnable(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                multiLangEnable = Integer.parseInt(value);
            }
        }, sysParams.get("multilangenable"));
    }

    /**
     * Key is dslamenable. The stored int is returned by getDslamEnable as is.
     */
    private void setDslamEnable(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                dslamEnable = Integer.parseInt(value);
            }
        }, sysParams.get("dslamenable"));
    }

    /**
     * Private, so this switch changes only through refresh. The key is
     * issupportloginlogoutstatics.
     */
    private void setIsSupportLoginLogoutStatics(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                isSupportLoginLogoutStatics = Integer.parseInt(value);
            }
        }, sysParams.get("issupportloginlogoutstatics"));
    }

    /**
     * Key is catype. Any parsable int is kept without a range check.
     */
    private void setCaType(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                caType = Integer.parseInt(value);
            }
        }, sysParams.get("catype"));
    }

    /**
     * Key is vodservertype. The default 3 holds until a valid number arrives.
     */
    private void setVodServerType(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                vodServerType = Integer.parseInt(value);
            }
        }, sysParams.get("vodservertype"));
    }

    /**
     * Key is antileech. The switch starts as DISABLE.
     */
    private void setAntileech(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                antileech = Integer.parseInt(value);
            }
        }, sysParams.get("antileech"));
    }

    /**
     * Key is cmstype. A non-numeric value keeps the current setting.
     */
    private void setCmsType(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                cmsType = Integer.parseInt(value);
            }
        }, sysParams.get("cmstype"));
    }

    /**
     * Key is firstdayofweek. The parsed int is stored without checking that it names a real
     * weekday, so "9" is kept as 9.
     */
    private void setFirstDayOfWeek(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                firstDayOfWeek = Integer.parseInt(value);
            }
        }, sysParams.get("firstdayofweek"));
    }

    /**
     * Key is daylightenable, parsed as an int switch.
     */
    private void setDayLightEnable(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                dayLightEnable = Integer.parseInt(value);
            }
        }, sysParams.get("daylightenable"));
    }

    /**
     * Key is encryptmode. The default 1 stays unless a valid int arrives.
     */
    private void setEncryptMode(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                encryptMode = Integer.parseInt(value);
            }
        }, sysParams.get("encryptmode"));
    }

    /**
     * Key is iswritevodrentcdr.
     */
    private void setIswriteVODRentCDR(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                iswriteVODRentCDR = Integer.parseInt(value);
            }
        }, sysParams.get("iswritevodrentcdr"));
    }

    /**
     * Reads the key channelarrangeenable, whose name differs from the field name, and also passes
     * the value on to Channel.
     */
    private void setIsArrangeChannel(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                isArrangeChannel = Integer.parseInt(value);
                // Runs only after the parse succeeded, so Channel receives the same value just
                // stored here. If parsing throws, neither this field nor Channel changes.
                Channel.setIsArrangeChannel(isArrangeChannel);
            }
        }, sysParams.get("channelarrangeenable"));
    }

    /**
     * Key is refreshmemuserinfo. "0" gives false, and any other non-empty value gives true.
     */
    private void setRefreshMemUserInfo(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                if (value.equals("0"))
                {
                    isRefreshMemUser = false;
                }
                else
                {
                    isRefreshMemUser = true;
                }
            }
        }, sysParams.get("refreshmemuserinfo"));
    }

    /**
     * Kept as text, so leading zeros survive. For example, "0003" stays "0003" instead of becoming
     * 3.
     */
    private void setEncryptionType(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                encryptionType = value;
            }
        }, sysParams.get("encryptiontype"));
    }

    /**
     * Key is layoutpositionname4olddata, copied verbatim.
     */
    private void setLayoutPositionName4OldData(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                layoutPositionName4OldData = value;
            }
        }, sysParams.get("layoutpositionname4olddata"));
    }

    /**
     * Key is isgetunauthorizedchannel. The default 2 holds until a valid int arrives.
     */
    private void setIsGetUnauthorizedChannel(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                isGetUnauthorizedChannel = Integer.parseInt(value);
            }
        }, sysParams.get("isgetunauthorizedchannel"));
    }

    /**
     * Key is isbussinesspass. It is stored as a string, so callers compare text such as "1" rather
     * than numbers.
     */
    private void setIsBussinessPass(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                isBussinessPass = value;
            }
        }, sysParams.get("isbussinesspass"));
    }

    /**
     * Key is registerenable. It is the only way the uninitialised registerEnable field moves off
     * 0.
     */
    private void setRegisterEnable(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                registerEnable = Integer.parseInt(value);
            }
        }, sysParams.get("registerenable"));
    }

    /**
     * Key is platformcode. The text is kept verbatim, leading zeros included.
     */
    private void setPlatformCode(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                platformCode = value;
            }
        }, sysParams.get("platformcode"));
    }

    /**
     * Key is authshareenable. Only "0" disables it.
     */
    private void setAuthShareEnable(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                if (value.equals("0"))
                {
                    authShareEnable = false;
                }
                else
                {
                    authShareEnable = true;
                }
            }
        }, sysParams.get("authshareenable"));
    }

    /**
     * Key is childaccorderenable. Any non-empty value except "0" enables it.
     */
    private void setChildAccOrderEnable(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                if (value.equals("0"))
                {
                    childAccOrderEnable = false;
                }
                else
                {
                    childAccOrderEnable = true;
                }
            }
        }, sysParams.get("childaccorderenable"));
    }

    /**
     * A null or empty map returns at once, leaving every field as it was. Otherwise all setters
     * run against the map.
     */
    public void refresh(final Map<String, String> sysParams)
    {
        if (null == sysParams || sysParams.isEmpty())
        {
            return;
        }

        setSysParms(sysParams);
    }

    /**
     * Every setter reads its own key and writes only its own field, and none reads another field,
     * so the order does not change the resulting values. Keys absent from the map leave their
     * fields at the default or at the last refreshed value. A bad value for one key does not stop
     * the others, because setParamValue catches each failure separately.
     */
    private void setSysParms(final Map<String, String> sysParams)
    {
        setAlterProduct(sysParams);
        setBossEnable(sysParams);
        setCaType(sysParams);
        setCmsType(sysParams);
        setDayLightEnable(sysParams);
        setDslamEnable(sysParams);
        setEncryptMode(sysParams);
        setFirstDayOfWeek(sysParams);
        setIsArrangeChannel(sysParams);
        setIsBussinessPass(sysParams);
        setIsGetUnauthorizedChannel(sysParams);
        setIswriteVODRentCDR(sysParams);
        setLayoutPositionName4OldData(sysParams);
        setMultiLangEnable(sysParams);
        setRefreshMemUserInfo(sysParams);
        setVodServerType(sysParams);
        setRegisterEnable(sysParams);
        setEncryptionType(sysParams);
        setPlatformCode(sysParams);
        setCodeTransformFlag(sysParams);
        setAntileech(sysParams);
        setRegisterEnable2Position(sysParams);
        setVASOrderconfirm(sysParams);
        setIsSupportLoginLogoutStatics(sysParams);
        setMultiScreenDRS(sysParams);
        setMgmtFtp4Acs(sysParams);
        setAdjustFileKeepDay(sysParams);
        setAdjustFileInterval(sysParams);
        setLeastPasswordExpiration(sysParams);
        setMaxPasswordExpiration(sysParams);
        setDaysBeforePwdInvalid(sysParams);
        setIsFilterChanlistBySP(sysParams);
        setIsSupportMTV(sysParams);
        setIsSupportMultiScreen(sysParams);
        setAuthShareEnable(sysParams);
        setChildAccOrderEnable(sysParams);
        setShareBookMarkEnable(sysParams);
        setShareFavoriteEnable(sysParams);
        setOrderedBySuperset(sysParams);
        setSmsPlatForm(sysParams);
        setIsSupportDelOverdue(sysParams);
        setHsMediaFormat(sysParams);
        setIsSupportUserVisRec(sysParams);
        setOperatorSupportType(sysParams);
        setIsRecordOnVestaccount(sysParams);
        setIsSupportChannelEvaluate(sysParams);
        setIsStartSanpingThread(sysParams);
        setDtvbossType(sysParams);
        setMaxCertificationNum(sysParams);
        setIsSupportDelOverdueUser(sysParams);
        setOprEncryptTypeFlow(sysParams);
        setIsItvEnable(sysParams);
        setDtvOnlineOrderType(sysParams);
        setSpecificationType(sysParams);
        setAutoCreateServiceEnable(sysParams);
        setFullSyncProSerEnable(sysParams);
        setSyncProSerInterval(sysParams);
        setIsSyncSocialContent(sysParams);
        setIsSyncSocialUser(sysParams);
        setSocialPlatformAddr(sysParams);
        setTargetSNS(sysParams);
        setSynContentRange(sysParams);
        setTerminalContinueFailedTimes(sysParams);
        setTerminalLoginTimeScope(sysParams);
        setTerminalLockedTimeScope(sysParams);
        setMiniPwdLength(sysParams);
        setMaxPwdLength(sysParams);
        setNumberNecessary(sysParams);
        setLowercaseNecessary(sysParams);
        setCapitalNecessary(sysParams);
        setSpecialNecessary(sysParams);
        setDifferAccount(sysParams);
        setVerifycodeExpiration(sysParams);
        setLoginTimeScope(sysParams);
        setContinueFailedTimes(sysParams);
        setLockedTimeScope(sysParams);
        setHistoryPasswordCounts(sysParams);
        setSvnPassword(sysParams);
        setSvnUser(sysParams);
        setIsSupportXmpp(sysParams);
        setXmppUserServer(sysParams);
        setXmppAesKey(sysParams);
        setTokenGenerateWay(sysParams);
        setSendUserDomainToBSS(sysParams);
        setSyncWeeklyChannelFromReport(sysParams);
    }

    /**
     * Central guard used by every setter. Values for which StringUtil.isNullEmpty returns true
     * never reach the callback, and any exception the callback throws is caught. For example,
     * "abc" for an Integer.parseInt field throws NumberFormatException, which is discarded, so the
     * field keeps its old value.
     */
    private void setParamValue(final SetParamCallBack callBack, final String value)
    {
        try
        {
            if (!StringUtil.isNullEmpty(value))
            {
                callBack.setParamValue(value);
            }
        }
        catch (Exception e)
        {
            // 参数值非法时保留原值
        }
    }

    public int getAlterProduct()
    {
        return alterProduct;
    }

    public int getAntileech()
    {
        return antileech;
    }

    /**
     * Reads acsalterproduct. A non-numeric value leaves alterProduct at ENABLE or at its last
     * value.
     */
    private void setAlterProduct(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                alterProduct = Integer.parseInt(value);
            }
        }, sysParams.get("acsalterproduct"));
    }

    /**
     * Returns the same literal as the id field, so both identifiers always agree.
     */
    public String getEntityId()
    {
        return "systemparam";
    }

    public int getRegisterEnable2Position()
    {
        return registerEnable2Position;
    }

    /**
     * Key is registerenable2position, parsed as an int.
     */
    private void setRegisterEnable2Position(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                registerEnable2Position = Integer.parseInt(value);
            }
        }, sysParams.get("registerenable2position"));
    }

    public String getVASOrderconfirm()
    {
        return VASOrderconfirm;
    }

    /**
     * Key is vasorderconfirm, stored as text with default "0".
     */
    private void setVASOrderconfirm(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                VASOrderconfirm = value;
            }
        }, sysParams.get("vasorderconfirm"));
    }
    
    public String getIsRecordOnVestaccount() {
		return isRecordOnVestaccount;
	}
    /**
     * Key is isrecordonvestaccount. It is stored as a string, so callers compare text rather than
     * numbers.
     */
    private void setIsRecordOnVestaccount(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
            	isRecordOnVestaccount = value;
            }
        }, sysParams.get("isrecordonvestaccount"));
    }

    /**
     * Starts as DISABLE. The getter returns the raw int, and isStartSanpingThread() returns the
     * non-zero test.
     */
    private int isStartSanpingThread = DISABLE;

    public int getIsStartSanpingThread()
    {
        return this.isStartSanpingThread;
    }

    /**
     * Any non-zero stored value reports true.
     */
    public boolean isStartSanpingThread()
    {
        return this.isStartSanpingThread == DISABLE ? false : true;
    }

    /**
     * Key is isstartsanpingthread. A failed parse keeps the previous switch value.
     */
    public void setIsStartSanpingThread(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                isStartSanpingThread = Integer.parseInt(value);
            }
        }, sysParams.get("isStartSanpingThread".toLowerCase(Locale.getDefault())));
    }

    /**
     * 默认用户同时登录的最大用户数 5
     */
    private int maxCertificationNum = 5;

    public int getMaxCertificationNum()
    {
        return maxCertificationNum;
    }

    /**
     * Key is maxcertificationnum. The default 5 stays unless a valid int arrives.
     */
    public void setMaxCertificationNum(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                maxCertificationNum = Integer.parseInt(value);
            }
        }, sysParams.get("maxCertificationNum".toLowerCase(Locale.getDefault())));
    }

    /**
     * BOSS网络计费类型 默认为1
     */
    private int oprEncryptTypeFlow = 1;

    public int getOprEncryptTypeFlow()
    {
        return oprEncryptTypeFlow;
    }

    /**
     * Key is oprencrypttypeflow, parsed as an int, with default 1.
     */
    public void setOprEncryptTypeFlow(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                oprEncryptTypeFlow = Integer.parseInt(value);
            }
        }, sysParams.get("oprEncryptTypeFlow".toLowerCase(Locale.getDefault())));
    }

    /**
     * 是否支持itv 默认为1为需要
     */
    private int isItvEnable = 1;

    public int getIsItvEnable()
    {
        return isItvEnable;
    }

    /**
     * Key is isitvenable, lowercased with the English locale.
     */
    public void setIsItvEnable(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                isItvEnable = Integer.parseInt(value);
            }
        }, sysParams.get("isItvEnable".toLowerCase(Locale.ENGLISH)));
    }

    /**
     * 是否自动创建业务
     */
    private String autoCreateServiceEnable = "0";

    public String getAutoCreateServiceEnable()
    {
        return autoCreateServiceEnable;
    }

    /**
     * Stored as raw text, with default "0". It is compared null-safely in equals and hashCode.
     */
    public void setAutoCreateServiceEnable(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                autoCreateServiceEnable = value;
            }
        }, sysParams.get("autoCreateServiceEnable".toLowerCase(Locale.getDefault())));
    }
    //全量同步增量同步标志
    private int fullSyncProSerEnable = DISABLE;
    
    public int getFullSyncProSerEnable()
    {
        return fullSyncProSerEnable;
    }

    /**
     * Key is fullsyncproserenable. The int switch starts at DISABLE.
     */
    public void setFullSyncProSerEnable(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                fullSyncProSerEnable = Integer.parseInt(value);
            }
        }, sysParams.get("fullSyncProSerEnable".toLowerCase(Locale.getDefault())));       
    }
    
    //全量同步间隔
    private int syncProSerInterval = 24;

    public int getSyncProSerInterval()
    {
        return syncProSerInterval;
    }

    /**
     * Key is syncproserinterval, lowercased with the English locale. The default is 24.
     */
    public void setSyncProSerInterval(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                syncProSerInterval = Integer.parseInt(value);
            }
        }, sysParams.get("syncProSerInterval".toLowerCase(Locale.ENGLISH)));       
    }

    /**
     * 是否推送议题和微材料到社区平台
     * @return
     */
    public int getIsSyncSocialContent()
    {
        return isSyncSocialContent;
    }

    public void setIsSyncSocialContent(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
            	isSyncSocialContent = Integer.parseInt(value);
            }
        }, sysParams.get("isSyncSocialContent".toLowerCase(Locale.getDefault())));       
    }
    
    /**
     * True only when the stored value is exactly ENABLE, so a value of 2 reads as false.
     */
    public boolean isSyncSocialContent()
    {
        return isSyncSocialContent == ENABLE ? true : false;
    }

    /**
     * 是否推送用户到社区平台
     * @return
     */
    public int getIsSyncSocialUser()
    {
        return isSyncSocialUser;
    }

    public void setIsSyncSocialUser(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
            	isSyncSocialUser = Integer.parseInt(value);
            }
        }, sysParams.get("isSyncSocialUser".toLowerCase(Locale.getDefault())));       
    }
    
    /**
     * Same exact-ENABLE test as isSyncSocialContent, applied to the user push switch.
     */
    public boolean isSyncSocialUser()
    {
        return isSyncSocialUser == ENABLE ? true : false;
    }
   
    /**
     * 社区平台地址
     * @return
     */
    public String getSocialPlatformAddr()
    {
        return socialPlatformAddr;
    }

    /**
     * Reads the literal key socialplatformaddr and stores the address text unchanged.
     */
    public void setSocialPlatformAddr(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
            	socialPlatformAddr = value;
            }
        }, sysParams.get("socialplatformaddr"));       
    }
    
    /**
     * 目标社交网络，多个用;分隔
     * @return
     */
    public String getTargetSNS()
    {
        return targetSNS;
    }

    /**
     * Key is targetsns. The whole string is stored unsplit, so any splitting on ";" is left to
     * callers.
     */
    public void setTargetSNS(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
            	targetSNS = value;
            }
        }, sysParams.get("targetsns"));       
    }
    
    /**
     * 微材料同步的范围
     * @return
     */
    public String getSynContentRange()
    {
        return synContentRange;
    }

    /**
     * Key is syncontentrange. It is kept as text, with default "2".
     */
    public void setSynContentRange(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
            	synContentRange = value;
            }
        }, sysParams.get("synContentRange".toLowerCase(Locale.getDefault())));       
    }
    
    /**
     * Default user name, replaced verbatim by the svnuser entry.
     */
    private String svnUser = "svnuser";
    
    /**
     * Default text, replaced verbatim by setSvnPassword. toString masks this field's value.
     */
    private String svnPassword = "W0eK+WheHT8pgkpRS9pSLa==";
    
    /**
     * These three constants act both as initial values and as the fallbacks NumberUtils.toInt
     * returns when a value cannot be parsed.
     */
    private static final int DEFAULT_TERMINAL_CONTINUEFAILEDTIMES = 0;
    
    private static final int DEFAULT_TERMINAL_LOGINTIMESCOPE = 1;
    
    private static final int DEFAULT_TERMINAL_LOCKEDTIMESCOPE = 3;
    
    /**
     * @return the svnUser
     */
    public String getSvnUser()
    {
        return svnUser;
    }

    /**
     * @param sysParams the system parameters holding the svnUser to set
     */
    public void setSvnUser(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                svnUser = value;
            }
        }, sysParams.get("svnUser".toLowerCase(Locale.getDefault())));
    }

    /**
     * @return the svnPassword
     */
    public String getSvnPassword()
    {
        return svnPassword;
    }

    /**
     * @param sysParams the system parameters holding the svnPassword to set
     */
    public void setSvnPassword(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                svnPassword = value;
            }
        }, sysParams.get("svnPassword".toLowerCase(Locale.getDefault())));
    }
    
    /**
     * 用户连续登录失败次数限制
     */
    private int terminalContinueFailedTimes = DEFAULT_TERMINAL_CONTINUEFAILEDTIMES;
    
    /**
     * 连续登录失败次数统计时间范围
     */
    private int terminalLoginTimeScope = DEFAULT_TERMINAL_LOGINTIMESCOPE;
    
    public int getTerminalContinueFailedTimes()
    {
        return terminalContinueFailedTimes;
    }
    
    /**
     * Uses NumberUtils.toInt, so an unparsable value resets the field to the default instead of
     * keeping the old one. For example, "abc" sets 0 even if the field held 5.
     */
    public void setTerminalContinueFailedTimes(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                terminalContinueFailedTimes = NumberUtils.toInt(value, DEFAULT_TERMINAL_CONTINUEFAILEDTIMES);
            }   
        }, sysParams.get("terminalContinueFailedTimes".toLowerCase(Locale.getDefault())));
    }
    
    public int getTerminalLoginTimeScope()
    {
        return terminalLoginTimeScope;
    }
    
    /**
     * "x" resets this to DEFAULT_TERMINAL_LOGINTIMESCOPE (1) rather than leaving the previous
     * scope.
     */
    public void setTerminalLoginTimeScope(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                terminalLoginTimeScope = NumberUtils.toInt(value, DEFAULT_TERMINAL_LOGINTIMESCOPE);
            }   
        }, sysParams.get("terminalLoginTimeScope".toLowerCase(Locale.getDefault())));
    }
    
    private int terminalLockedTimeScope = DEFAULT_TERMINAL_LOCKEDTIMESCOPE;
    
    public int getTerminalLockedTimeScope()
    {
        return terminalLockedTimeScope;
    }
    
    /**
     * An unparsable value sets DEFAULT_TERMINAL_LOCKEDTIMESCOPE (3). A valid int such as "10" sets
     * 10.
     */
    public void setTerminalLockedTimeScope(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                terminalLockedTimeScope = NumberUtils.toInt(value, DEFAULT_TERMINAL_LOCKEDTIMESCOPE);
            }   
        }, sysParams.get("terminalLockedTimeScope".toLowerCase(Locale.getDefault())));
    }
    
    /**
     * Password policy defaults: lengths 8 to 32, with digits, lowercase and capitals required and
     * special characters not required.
     */
    private int miniPwdLength = 8;

    private int maxPwdLength = 32;
    
    private int numberNecessary = ENABLE;
    
    private int lowercaseNecessary = ENABLE;
    
    private int capitalNecessary = ENABLE;
    
    private int specialNecessary = DISABLE;
    
    /**
     * Starts as ENABLE. isDifferAccount() reports any non-zero value as true.
     */
    private int differAccount = ENABLE;
    
    private int verifycodeExpiration = 3;

    private int loginTimeScope = 10;

    private int continueFailedTimes = 5;

    private int lockedTimeScope = 30;

    private int historyPasswordCounts = 3;
    
    // 域接入参数，用于修改密码时，传递给BSS的参数值，0为不传，非0为传
    private int sendUserDomainToBSS = DISABLE;

    /**
     * Any non-zero value, negative ones included, counts as on.
     */
    public boolean isSendUserDomainToBSS()
    {
        return (sendUserDomainToBSS != DISABLE);
    }
    
    public int getSendUserDomainToBSS()
    {
        return sendUserDomainToBSS;
    }
    
    /**
     * Key is senduserdomaintobss, parsed as an int.
     */
    public void setSendUserDomainToBSS(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {            	
            	sendUserDomainToBSS = Integer.parseInt(value);
            }        
        }, sysParams.get("sendUserDomainToBSS".toLowerCase(Locale.getDefault())));
    }

    public int getMiniPwdLength()
    {
        return miniPwdLength;
    }

    public int getMaxPwdLength()
    {
        return maxPwdLength;
    }

    public int getNumberNecessary()
    {
        return numberNecessary;
    }

    public int getLowercaseNecessary()
    {
        return lowercaseNecessary;
    }

    public int getCapitalNecessary()
    {
        return capitalNecessary;
    }

    public int getSpecialNecessary()
    {
        return specialNecessary;
    }

    public int getDifferAccount()
    {
        return differAccount;
    }
    
    /**
     * The required-character checks below all treat any non-zero value as required, so 2 behaves
     * like 1.
     */
    public boolean isNumberNecessary()
    {
        return numberNecessary == DISABLE ? false : true;

    }
    
    public boolean isLowercaseNecessary()
    {
        return lowercaseNecessary == DISABLE ? false : true;

    }
    
    public boolean isCapitalNecessary()
    {
        return capitalNecessary == DISABLE ? false : true;

    }
    
    public boolean isSpecialNecessary()
    {
        return specialNecessary == DISABLE ? false : true;

    }
    
    public boolean isDifferAccount()
    {
        return differAccount == DISABLE ? false : true;

    }

    public int getVerifycodeExpiration()
    {
        return verifycodeExpiration;
    }

    public int getLoginTimeScope()
    {
        return loginTimeScope;
    }

    public int getContinueFailedTimes()
    {
        return continueFailedTimes;
    }

    public int getLockedTimeScope()
    {
        return lockedTimeScope;
    }

    public int getHistoryPasswordCounts()
    {
        return historyPasswordCounts;
    }

    /**
     * Key is minipwdlength. The parsed int is stored as is.
     */
    public void setMiniPwdLength(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                miniPwdLength = Integer.parseInt(value);
            }
        }, sysParams.get("miniPwdLength".toLowerCase(Locale.getDefault())));
    }

    /**
     * Key is maxpwdlength. A non-numeric value keeps the previous length.
     */
    public void setMaxPwdLength(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                maxPwdLength = Integer.parseInt(value);
            }
        }, sysParams.get("maxPwdLength".toLowerCase(Locale.getDefault())));
    }

    /**
     * Key is numbernecessary.
     */
    public void setNumberNecessary(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                numberNecessary = Integer.parseInt(value);
            }
        }, sysParams.get("numberNecessary".toLowerCase(Locale.getDefault())));
    }

    /**
     * Key is lowercasenecessary.
     */
    public void setLowercaseNecessary(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                lowercaseNecessary = Integer.parseInt(value);
            }
        }, sysParams.get("lowercaseNecessary".toLowerCase(Locale.getDefault())));
    }

    /**
     * Key is capitalnecessary.
     */
    public void setCapitalNecessary(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                capitalNecessary = Integer.parseInt(value);
            }
        }, sysParams.get("capitalNecessary".toLowerCase(Locale.getDefault())));
    }

    /**
     * Key is specialnecessary.
     */
    public void setSpecialNecessary(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                specialNecessary = Integer.parseInt(value);
            }
        }, sysParams.get("specialNecessary".toLowerCase(Locale.getDefault())));
    }

    /**
     * Key is differaccount.
     */
    public void setDifferAccount(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                differAccount = Integer.parseInt(value);
            }
        }, sysParams.get("differAccount".toLowerCase(Locale.getDefault())));
    }

    /**
     * Key is verifycodeexpiration. The default is 3.
     */
    public void setVerifycodeExpiration(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                verifycodeExpiration = Integer.parseInt(value);
            }
        }, sysParams.get("verifycodeExpiration".toLowerCase(Locale.getDefault())));
    }

    /**
     * Key is logintimescope. This is separate from terminalLoginTimeScope, which has its own key
     * and default.
     */
    public void setLoginTimeScope(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                loginTimeScope = Integer.parseInt(value);
            }
        }, sysParams.get("loginTimeScope".toLowerCase(Locale.getDefault())));
    }

    /**
     * Key is continuefailedtimes. A failed parse keeps the previous count, unlike the terminal
     * variant, which resets to its default.
     */
    public void setContinueFailedTimes(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                continueFailedTimes = Integer.parseInt(value);
            }
        }, sysParams.get("continueFailedTimes".toLowerCase(Locale.getDefault())));
    }

    /**
     * Key is lockedtimescope. The default is 30.
     */
    public void setLockedTimeScope(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                lockedTimeScope = Integer.parseInt(value);
            }
        }, sysParams.get("lockedTimeScope".toLowerCase(Locale.getDefault())));
    }

    /**
     * Key is historypasswordcounts. The default is 3.
     */
    public void setHistoryPasswordCounts(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                historyPasswordCounts = Integer.parseInt(value);
            }
        }, sysParams.get("historyPasswordCounts".toLowerCase(Locale.getDefault())));
    }
    
    private int isSupportXmpp = DISABLE;
    
    /**
     * @return the isSupportXmpp
     */
    public boolean isSupportXmpp()
    {
        // On only for exactly ENABLE. Any other number, such as 2, reports false.
        return isSupportXmpp == ENABLE;
    }
    
    /**
     * @return the isSupportXmpp
     */
    public int getIsSupportXmpp()
    {
        return isSupportXmpp;
    }
    
    /**
     * NumberUtils.toInt falls back to DISABLE, so an unparsable value such as "yes" turns XMPP
     * support off instead of keeping the old setting.
     */
    private void setIsSupportXmpp(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                isSupportXmpp = NumberUtils.toInt(value, DISABLE);
            }
        }, sysParams.get("issupportxmpp"));
    }

    /**
     * Has no initializer, so it is null until the xmppuserserver entry supplies a value. equals
     * and hashCode handle the null.
     */
    private String xmppUserServer;

    /**
     * @return the xmppUserServer
     */
    public String getXmppUserServer()
    {
        return xmppUserServer;
    }

    /**
     * @param sysParams
     *            the system parameters holding the xmppUserServer to set
     */
    public void setXmppUserServer(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                xmppUserServer = value;
            }
        }, sysParams.get("xmppuserserver"));
    }

    /**
     * Null until set. The value is masked in toString output but still compared in equals.
     */
    private String xmppAesKey;

    /**
     * @return the xmppAesKey
     */
    public String getXmppAesKey()
    {
        return xmppAesKey;
    }

    /**
     * @param sysParams
     *            the system parameters holding the xmppAesKey to set
     */
    public void setXmppAesKey(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                xmppAesKey = value;
            }
        }, sysParams.get("xmppaeskey"));
    }

    public boolean isSyncWeeklyChannelFromReport()
    {
        return isSyncWeeklyChannelFromReport;
    }

    /**
     * Only the exact string "1" turns this on. "0", "2" or "true" all give false, which is the
     * reverse of the "0"-only rule the other boolean setters use.
     */
    public void setSyncWeeklyChannelFromReport(final Map<String, String> sysParams)
    {
        setParamValue(new SetParamCallBack()
        {
            public void setParamValue(final String value)
            {
                if ("1".equals(value))
                {
                    isSyncWeeklyChannelFromReport = true;
                }
                else
                {
                    isSyncWeeklyChannelFromReport = false;
                }
            }
        }, sysParams.get("isSyncWeeklyChannelFromReport".toLowerCase(Locale.getDefault())));
    }
    
    /**
     * Single-method callback. Each anonymous implementation above writes one field of the
     * enclosing instance, and setParamValue catches anything it throws.
     */
    interface SetParamCallBack
    {
        void setParamValue(String value);
    }
}
