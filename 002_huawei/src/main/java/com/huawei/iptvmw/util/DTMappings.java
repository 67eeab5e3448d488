package com.huawei.iptvmw.util;

/**
 * <p>Description: 一些定义好的常量。</p>
 *
 */
public class DTMappings
{

    /**
     * Shares -1 with ALL_AREA_ID, so the two cannot be told apart by value alone.
     */
    public static final int ERROR_MAXID = -1;

    /**
     * -1 selects every area rather than a single area ID.
     */
    public static final int ALL_AREA_ID = -1;

    // 不起效的比例
    public static final double VALLID_SCALE = 0;

    public static final int EXTENDEDFLAG_iCnfg = 12000;

    // -------------------- 元素键值定义 START --------------------
    // 元素ID
    public static final String ELEMENT_ID_KEY = "EI";

    // 元素值
    public static final String ELEMENT_VALUE_KEY = "EV";

    // 元素名
    public static final String ELEMENT_NAME_KEY = "EN";

    // 元素值显示标识
    public static final String ELEMENT_DISPLAYFLAG_KEY = "displayFlagKey";

    // 元素描述
    public static final String ELEMENT_DESCRIPTION_KEY = "descriptionKey";

    // ID
    public static final String PARAMETER_ID_KEY = "PaI";

    // 模式名
    public static final String PARAMETER_NAME_KEY = "PaN";

    // 模式描述
    public static final String PARAMETER_DESCRIPTION_KEY = "descriptionKey";

    // 元素列表
    public static final String PARAMETER_ELEMENTLIST_KEY = "PaEL";

    // -------------------- 元素键值定义 END --------------------

    // -------------------- 服务参数键值定义 START --------------------
    // 服务ID
    public static final String SERVICE_ID_KEY = "SI";

    // 服务参数列表
    public static final String SERVICE_PARAMETERLIST_KEY = "SPL";

    // -------------------- 服务参数键值定义 END --------------------

    // -------------------- 产品键值定义 START --------------------
    // 产品分类ID
    public static final String PRODUCT_ID_KEY = "PI";

    // 产品价格
    public static final String PRODUCT_PRICE_KEY = "PP";

    // 英文名
    public static final String PRODUCT_NAME1_KEY = "PN1";

    // 中文名
    public static final String PRODUCT_NAME2_KEY = "PN2";

    // 产品状态
    public static final String PRODUCT_STATUS_KEY = "PS";

    // 产品类型
    public static final String PRODUCT_TYPE_KEY = "PT";

    // 描述1
    public static final String PRODUCT_DESCRIPTION1_KEY = "description1Key";

    // 描述2
    public static final String PRODUCT_DESCRIPTION2_KEY = "description2Key";

    // 产品优先级
    public static final String PRODUCT_PRIORITY_KEY = "PPr";

    // 附属服务列表
    public static final String PRODUCT_SERVICELIST_KEY = "PSL";

    // 产品的独立生效时间点
    public static final String PRODUCT_STARTTIME_KEY = "PST";

    // 产品的独立失效时间点
    public static final String PRODUCT_ENDTIME_KEY = "PET";

    // -------------------- 产品键值定义 END --------------------

    // -------------------- ProductAdapterService 常量定义 START --------------------
    // 按时段计费产品的PRODUCT ID
    public static final String FIXED_TIME_PACKAGE = "FixedTimePackage";

    // 按次数计费产品的PRODUCT ID
    public static final String MAXIMUM_EVENTS = "MaximumEvents";

    // 定时产品映射ID
    public static final String FIXED_TIME_PACKAGE_ID = "1";

    // 按次产品映射ID
    public static final String MAXIMUM_EVENTS_ID = "2";

    // -------------------- ProductAdapterService 常量定义 END --------------------

    // content type: user favorite
    public static final int USER_CONTENT_TYPE_FAV = 1;

    // content type: user bookmark
    public static final int USER_CONTENT_TYPE_BOOKMARK = 2;

    // content type: user ppv
    public static final int USER_CONTENT_TYPE_PPV = 3;

    // content type: locking content
    public static final int USER_CONTENT_TYPE_LOCK = 4;
    /** ERROR CODE 定义 START*/
    // 鉴权成功
    public static final int AUTH_SUCESSED_HWCTC = 0;

    // 密码错误，建议用户调整密码
    public static final int AUTH_PASSWD_ERROR_HWCTC = 33620481;

    // 用户/机顶盒不对应，建议用户核对后重新输入。
    public static final int AUTH_USERIDSTBID_ERROR_HWCTC = 33620482;

    // 机顶盒被占用，建议用户重新选择机顶盒
    public static final int AUTH_STBID_OCCUPIEDBYOTHER_ERROR_HWCTC = 33620483;

    // pppoe账号错误，需用户检查
    public static final int AUTH_PPPOE_ERROR_HWCTC = 33620484;

    // 业务流水号错误
    public static final int AUTH_FLOWCODE_ERROR_HWCTC = 33620487;

    // 签名错误 认证不通过
    public static final int AUTH_CERT_ERROR_HWCTC = 33620488;

    // mac错误
    public static final int AUTH_MAC_ERROR_HWCTC = 33620485;

    // stb错误
    public static final int AUTH_STBID_ERROR_HWCTC = 33620486;

    /**
     * All authentication codes here, including 0 for success, are distinct, so callers can switch
     * on them.
     */
    public static final int AUTHENTICATION_DATABASEERROR = 33620224;

    // 认证失败
    public static final int AUTHENTICATION_FAILED = 33619969;

    /** ERROR CODE 定义  END*/

    /** entity name */
    public static final String SERORDERINFO_ENTITYNAME = "S_SERORDERINFO";
    /**
     * Paired with SERORDERINFO_ENTITYNAME: the entity name is upper case with a prefix, the table
     * name is lower case.
     */
    public static final String SERORDERINFO_TABLENAME = "serorderinfo";

    // 256 length string buffer size
    public static final int STRINGBUFFER_256 = 256;

    // 128 length string buffer size
    public static final int STRINGBUFFER_128 = 128;

    /**
     * 服务商代码: 未使用时
     */
    public static final String NOT_SP_PLAY = "NO-SP-PLAY";
    
    /**
     * 服务商代码: 正在使用时
     */
    public static final String SP_PLAY = "SP-PLAY";

}
