/*
 * Holds the int result codes, plus two message prefixes, used by the adapter layer, grouped under
 * comments naming the subsystem that reports them. Most codes are hexadecimal with 0x01 in the top
 * byte, a subsystem block in the next byte (0x0180, 0x0190, 0x0191, 0x0192, 0x0193, 0x0120,
 * 0x01FF) and a running number in the low bits. Others sit under top bytes 0x04, 0x05 and 0x07.
 * The two CA groups use small decimal numbers instead, and two codes are negative. The class holds
 * only static final constants and has no methods.
 */
package com.huawei.iptvmw.adapter.utility;

/**
 * 错误类型
 */
public final class ErrorType
{
  
    /**
     * Zero marks success for the hexadecimal codes; the two CA groups below define their own
     * success values, 1028 and 100.
     */
    public static final int SUCCESS_RESULT = 0x00000000;
    /**
     * Base of the 0x0180xxxx block: the vodserver codes below continue it as 0x01800001 to
     * 0x01800003, and ERROR_MORE_RECORDS near the end is written as this base plus 3. That
     * evaluates to 0x01800003, the same int as ppvvod_irdetoproduct_noexist, so those two cannot
     * both be case labels of one switch.
     */
    public static final int ERROR_PARAMETER                = 0x01800000;

    
    //PES错误码
    public static final int ERROR_SP_EXIST                = 0x05010001;
    /**
     * The message prefix ends in a colon with no trailing space; ERROR_SP_NOT_EXIST_DESC has the
     * same form.
     */
    public static final String ERROR_SP_EXIST_DESC="SP information exist:";
    public static final int ERROR_SP_NOT_EXIST            = 0x05010002;
    public static final String ERROR_SP_NOT_EXIST_DESC = "SP information not exist:";
    /**
     * PARAMETER_ERROR (0x04020000) is a different value from ERROR_PARAMETER (0x01800000). It is
     * the base of the 0x0402xxxx block that QUERYUSER_FAIL and the codes near the end extend from
     * 0x04020001.
     */
    public static final int PARAMETER_ERROR = 0x04020000;
     
    
    
    //vodserver 错误码
    //未能请求到soap
    public static final int ERROR_INVOKE_SOAP             = 0x01800001;
    //缺少high或low
    public static final int ERROR_NO_PART                 = 0x01800002;
    //配置文件中irdetoproduct属性值不是30和90
    public static final int ppvvod_irdetoproduct_noexist    = 0x01800003;
    
    //非CA导致的操作失败
    public static final int DEFAULE_ERROR                = -1;
    
    //ADDASSET_FAIL
    public static final int ADDASSET_FAIL                = -3;
    
    
    //CommunityBadai
    public static final int USER_AREA_ERROR               = 0x04010001;
    
    /**
     * The 0x0191xxxx vodserver codes run from 0x01910001 to 0x0191001e without gaps, then jump to
     * 0x01910020 for ERROR_VODSERVER_FAIL, so 0x0191001f is unassigned.
     */
    public static final int ERROR_VODSERVER_ASSETNAME               = 0x01910001;
    public static final int ERROR_VODSERVER_SOURCEURL               = 0x01910002;
    public static final int ERROR_VODSERVER_FILEFORMAT              = 0x01910003;
    public static final int ERROR_VODSERVER_AREAID                  = 0x01910004;
    public static final int ERROR_VODSERVER_DISTRIPOLICYVALUE       = 0x01910005;
    public static final int ERROR_VODSERVER_DISTRIPOLICYTYPE        = 0x01910006;
    public static final int ERROR_VODSERVER_SCHEDULEDTIME           = 0x01910007;
    public static final int ERROR_VODSERVER_DESTINATIONDIR          = 0x01910008;
    public static final int ERROR_VODSERVER_ENCRYPT                 = 0x01910009;
    public static final int ERROR_VODSERVER_CHANNELID               = 0x0191000a;
    public static final int ERROR_VODSERVER_DEFAULTASSET            = 0x0191000b;
    public static final int ERROR_VODSERVER_MULTICASTRECORDING_IP   = 0x0191000c;
    public static final int ERROR_VODSERVER_MULTICASTRECOREDING_PORT= 0x0191000d;
    public static final int ERROR_VODSERVER_NEW_DEFAULTASSET        = 0x0191000e;
    public static final int ERROR_VODSERVER_EVENTREC                = 0x0191000f;
    public static final int ERROR_VODSERVER_INTERRUPTECURRENTEVENT  = 0x01910010;
    public static final int ERROR_VODSERVER_RECORDINGASSETSIZE      = 0x01910011;
    public static final int ERROR_VODSERVER_RECORDINGEXPIRPERIOD    = 0x01910012;
    public static final int ERROR_VODSERVER_RESPONSEFORMAT          = 0x01910013;
    public static final int ERROR_VODSERVER_SERVICEAREA             = 0x01910014;
    public static final int ERROR_VODSERVER_START_TIME              = 0x01910015;
    public static final int ERROR_VODSERVER_END_TIME                = 0x01910016;
    public static final int ERROR_VODSERVER_CURPOS                  = 0x01910017;
    public static final int ERROR_VODSERVER_CLIENTSKIP              = 0x01910018;
    public static final int ERROR_VODSERVER_STB_ID                  = 0x01910019;
    public static final int ERROR_VODSERVER_EXPIRATIONTIME          = 0x0191001a;
    /**
     * The uppercase 0X prefix here and below is the same hexadecimal literal form as 0x, so
     * 0X0191001b equals 0x0191001b.
     */
    public static final int ERROR_VODSERVER_DURATION                = 0X0191001b;
    public static final int ERROR_VODSERVER_PROTOCOL                = 0X0191001c;
    public static final int ERROR_VODSERVER_IP                      = 0X0191001d;
    public static final int ERROR_VODSERVER_XML                     = 0X0191001e;
    public static final int ERROR_VODSERVER_FAIL                    = 0x01910020;
    
    
    //BitbandServer
    public static final int ERROR_BITBAND_CLIENTID                = 0x01920001;
    /**
     * Bitband codes group by the second-lowest hex digit: 0x01920001 to 0x01920005 are general,
     * 0x1x are VOD, 0x2x are NVOD, and 0x3x are TVOD and area codes. Values between the groups,
     * such as 0x01920006 to 0x0192000f, are unassigned.
     */
    public static final int ERROR_BITBAND_ASSET_NOT_FOUND         = 0x01920002;
    public static final int ERROR_BITBAND_MAESTRO_INTERNAL        = 0x01920003;
    public static final int ERROR_BITBAND_SERVICE                 = 0x01920004;
    public static final int ERROR_BITBAND_USERINFO                = 0x01920005;
    public static final int ERROR_BITBAND_VOD_UNAUTHORIZED        = 0x01920010;
    public static final int ERROR_BITBAND_VOD_GROUP_NOT_FIND      = 0x01920011;
    public static final int ERROR_BITBAND_VOD_URL                 = 0x01920012;
    public static final int ERROR_BITBAND_VOD_FILEFORMATE         = 0x01920013;
    public static final int ERROR_BITBAND_VOD_LIFECYCLE           = 0x01920014;
    public static final int ERROR_BITBAND_VOD_TIMEFORMATE         = 0x01920015;
    public static final int ERROR_BITBAND_VOD_NOT_IN_GROUP        = 0x01920016;
    public static final int ERROR_BITBAND_NVOD_INTERNAL           = 0x01920020;
    public static final int ERROR_BITBAND_NVOD_NOT_FOUND          = 0x01920021;
    public static final int ERROR_BITBAND_TVOD_INTERNAL           = 0x01920030;
    public static final int ERROR_BITBAND_TVOD_ASSIGN_POLICY      = 0x01920031;
    public static final int ERROR_BITBAND_TVOD_DELETE_ASSIGN      = 0x01920032;
    /**
     * These are written without the leading zero, but 0x1920033 is the same int as 0x01920033, so
     * these three continue the 0x3x run after 0x01920032.
     */
    public static final int ERROR_BITBAND_NOVALIDPROGRAMTOSET     = 0x1920033;
    public static final int ERROR_BITBAND_AREAERROR               = 0x1920034;
    public static final int ERROR_BITBAND_FORAREAERROR            = 0x1920035;
    
    // DSLAM错误 01902001-0190200c
    public static final int OPEN_OUTPUT_STREAM_ERR        =   0x01902001;
    /**
     * The twelve codes in this block fill 0x01902001 to 0x0190200c in order, matching the range
     * given in the comment above the block.
     */
    public static final int SOCKET_IO_ERR                =    0x01902002;
    public static final int FLUSE_SOCKET_ERR                =  0x01902003;
    public static final int INVLAID_MSG_LEN                =   0x01902004;
    public static final int INVALID_MSG_TYPE                =  0x01902005;
    public static final int NO_RESPONSE_FROM_DSLAM         =  0x01902006;
    public static final int INVALID_RESPONSE               =   0x01902007;
    public static final int OPEN_INPUT_STREAM_ERR         =   0x01902008;
    public static final int READ_INPUT_STREAM_ERR         =   0x01902009;
    public static final int COMMAND_FAILED                =    0x0190200a;
    public static final int WRITE_OUTPUT_STREAM_ERR      =     0x0190200b;
    public static final int RESPONSE_FORMAT_ERR          =     0x0190200c;
    
    // DSLAM错误01901001-0190100e
    public static final int ERR_DSLAM_DEVICE_NAME   = 0x01901001;
    /**
     * Fourteen codes fill 0x01901001 to 0x0190100e with no gaps. This block sits numerically below
     * the 0x01902xxx block although it is listed after it.
     */
    public static final int FRAME_NUMBER_ERR        = 0x01901002;
    public static final int SLOT_NUMBER_ERR         = 0x01901003;
    public static final int PORT_NUMBER_ERR         = 0x01901004;
    public static final int AUTH_FLAG_ERR           = 0x01901005;
    public static final int MULTI_GRP_NUM_ERR       = 0x01901006;
    public static final int PROFILE_LIST_ERR        = 0x01901007;
    public static final int MSG_SEND_ERR            = 0x01901008;
    public static final int GET_RESULT_ERR          = 0x01901009;
    public static final int UNKNOWN_HOST_ERR        = 0x0190100a;
    public static final int SOCKET_IO_EXCEPTION     = 0x0190100b;
    public static final int DSLAM_FUNC_DISABLE      = 0x0190100c;
    public static final int PROFILE_LIST_LEN_ERR    = 0x0190100d;
    public static final int NULL_PROFILE_LIST_ERR =   0x0190100e;
    
    // BOSS错误
    public static final int ERR_BOSS_USER_ID        = 0x01200001;
    /**
     * BOSS codes use the 0x0120xxxx block, numbered 1 to 6 in the order shown.
     */
    public static final int ERR_BOSS_USER_PWD       = 0x01200002;
    public static final int ERR_BOSS_PRODUCT_ID     = 0x01200003;
    public static final int ERR_BOSS_CONT_FLAG      = 0x01200004;
    public static final int ERR_BOSS_SER_STARTTIME  = 0x01200005;
    public static final int ERR_BOSS_SER_ENDTIME    = 0x01200006;
    
    //Irdeto CA错误码
    public static final int CA_IRDETO_SUCCESSS = 1028;
    /**
     * Irdeto CA codes are plain decimal ints, not hex: 1028 is 0x404 and 9999 is 0x270F, far below
     * every 0x01xxxxxx code, so the two schemes never share a value.
     */
    public static final int CA_IRDETO_ERROR_UNKOWN = 9999;
    
    //华为CA IP互联错误码
    public static final int CA_IPSCRAMBLE_SUCCESSS = 100;
    /**
     * IP scramble codes are decimal and grouped by hundreds: 100 for success, 200 to 206 for
     * rejected parameters, 300 to 304 for conflicts and oversubscription, and 900 and 901 below
     * for HTTP and XML-parsing failures.
     */
    public static final int CA_IPSCRAMBLE_INVALID_PARAM = 200;
    public static final int CA_IPSCRAMBLE_INVALID_SLOTID = 201;
    public static final int CA_IPSCRAMBLE_INVALID_PORTID = 202;
    public static final int CA_IPSCRAMBLE_INVALID_SERVICEID = 203;
    public static final int CA_IPSCRAMBLE_INVALID_IPORPORT = 204;
    public static final int CA_IPSCRAMBLE_INVALID_ECMGID = 205;
    public static final int CA_IPSCRAMBLE_INVALID_ECMID = 206;
    public static final int CA_IPSCRAMBLE_RESOURCE_CONFLICT = 300;
    public static final int CA_IPSCRAMBLE_SCRAMBLER_OVERSUBSCRIBED = 301;
    public static final int CA_IPSCRAMBLE_INPUTOROUTPUT_OVERSUBSCRIBED = 302;
    public static final int CA_IPSCRAMBLE_OUTPUT_IPORPORT_INUSE = 303;
    public static final int CA_IPSCRAMBLE_DESCRAMBLER_OVERSUBSCRIBED = 304;
    
    //华为CA IP互联 内部错误
    public static final int CA_IPSCRAMBLE_HTTP_ERROR = 900;
    public static final int CA_IPSCRAMBLE_PARSEXML_ERROR = 901;
    
    
    
    //IPSM错误码
    public static final int NO_RESPONSE_FROM_PES = 0x01FF0001;
    /**
     * IPSM codes use the 0x01FF block and run from 0x01FF0001 to 0x01FF000e without gaps.
     */
    public static final int DB_ERROR = 0x01FF0002;
    public static final int DTD_VIOLATION = 0x01FF0003;
    public static final int PROCESS_ERROR = 0x01FF0004;
    public static final int NO_RESPONSE_FROM_IPSM = 0x01FF0005;
    public static final int INVALID_SERVICETAG = 0x01FF0006;
    public static final int PROD_DISCARD = 0x01FF0007;
    public static final int NO_ANNOUNCE_FOUND = 0x01FF0008;
    public static final int SESSION_CORRUPT = 0x01FF0009;
    public static final int ANNOUCE_IGNORED = 0x01FF000a;
    public static final int NO_ANNOUCESESSION = 0x01FF000b;
    public static final int BAD_CHECKSUM = 0x01FF000c;
    public static final int MALFORM_COMM = 0x01FF000d;
    public static final int PESFTPINFO_ERROR = 0x01FF000e;
    
    
    
    /*
     * MDN错误码
     */
    public static final int MDN_CLIENTID_ERROR =0x01930000;
    /**
     * MDN codes begin at 0x01930000 and run without gaps through 0x01930017
     * (MDN_CDN_IP_EXCLUSIVE); the later MDN blocks continue from 0x1930018.
     */
    public static final int MDN_AUTHOR_ERROR =0x01930001;
    public static final int MDN_CHANNELID_EXIST=0x01930002;
    public static final int MDN_METADATE_FAILED=0x01930003;
    public static final int MDN_OTHER_ERROR =0x01930004;
    public static final int MDN_INTERIOR_ERROR =0x01930005;
    public static final int MDN_PARAM_ERROR =0x01930006;
    public static final int MDN_POP_EMPTY =0x01930007;
    public static final int MDN_ICP_NOEXIST =0x01930008;
    public static final int MDN_ICP_NOVCDN =0x01930009;
    public static final int MDN_CONTENT_NOEXIST =0x0193000A;
    public static final int MDN_CLIENT_OFFLINE =0x0193000B;
    public static final int MDN_INTERFACE_STOP =0x0193000C;
    public static final int MDN_COMMAND_PROCESSING =0x0193000D;
    public static final int MDN_VCDN_LACK =0x0193000E;
    public static final int MDN_DEPLOYDIR_USERD =0x0193000F;
    public static final int MDN_FILE_NOEXIST =0x01930010;
    public static final int MDN_DEAL_DB_ERROR =0x01930011;
    public static final int MDN_POP_NOEXIST =0x01930012;
    public static final int MDN_MSG_TOOLONG =0x01930013;
    public static final int MDN_CONNECTFTP_FAILED =0x01930014;
    public static final int MDNAREA_NOTCFG =0x01930015;//区域未配置第三方域名服务器地址
    public static final int MDN_PUBLICSH_EXCEED =0x01930016;
    public static final int MDN_CDN_IP_EXCLUSIVE =0x01930017;
    /**
     * This is written without a leading zero, so the value is 0x05030010, in the 0x05 top-byte
     * family of the PES codes rather than the 0x0193 MDN block it is listed with.
     */
    public static final int AREA_NOEXIST =0x5030010;//区域不存在
    
    /*
     * MDN错误码
     */
    public static final int MDN_TIMESTAMP_ERROR =0x1930018;
    /**
     * 0x1930018 equals 0x01930018, continuing straight on from MDN_CDN_IP_EXCLUSIVE (0x01930017).
     */
    public static final int MDN_AUTHENTICATOR_ERROR =0x1930019;
    /**
     * The values step from 0x1930019 to 0x1930020, so 0x193001A to 0x193001F are unassigned. The
     * same jump after a value ending in 9 recurs before 0x1930030 and before 0x1930050.
     */
    public static final int MDN_NVOD_MENUID_NOTEXIST =0x1930020;   //主菜单ID不存在
    public static final int MDN_NVOD_MENUID_DUMPLICATE =0x1930021; //主菜单ID重复
    public static final int MDN_FIELDVALUE_INVALID =0x1930022;     //字段值无效
    public static final int MDN_CONTENT_DELETED =0x1930023;        //节目已删除
    public static final int MDN_POP_NOTEXIST =0x1930024;           //POP 不存在
    public static final int MDN_NVOD_EXCESS =0x1930025;            //NVOD 超限
    public static final int MDN_EXCEPTION =0x1930026;              //MDN_EXCEPTION
    public static final int MM_OPERATEDB_ERROR =0x1930027;         //MM_OPERATEDB_ERROR
    public static final int NOTIFYMM_FAIL =0x1930028;              //NOTIFYMM_FAIL
    public static final int MESSAGE_PROCESSING =0x1930029;         //MESSAGE_PROCESSING
    
    /*
     * MDN错误码
     */
    public static final int SP_NOTEXIST               =0x1930030;//SP_NOTEXIST
    /**
     * This block uses only low bytes whose hex digits are 0 to 9, running 0x1930030 to 0x1930039
     * and then 0x1930040 to 0x1930049, so values such as 0x193003A to 0x193003F are skipped.
     */
    public static final int NOAREA_RESOURCE           =0x1930031;//NOAREA_RESOURCE
    public static final int NOTCONTENT_CENTER         =0x1930032;//NOTCONTENT_CENTER
    public static final int INVALID_POPLIST           =0x1930033;//INVALID_POPLIST
    public static final int INVALID_POPID             =0x1930034;//INVALID_POPID
    public static final int INVALID_CONTENTID         =0x1930035;//INVALID_CONTENTID
    public static final int INVALID_CONTENTNAME       =0x1930036;//INVALID_CONTENTNAME
    public static final int INVALID_CONTENTLEVEL      =0x1930037;//INVALID_CONTENTLEVEL
    public static final int INVALID_DELIVERTIME       =0x1930038;//INVALID_DELIVERTIME
    public static final int INVALID_EXPIRETIME        =0x1930039;//INVALID_EXPIRETIME
    public static final int INVALID_ACCESSNAME        =0x1930040;//INVALID_ACCESSNAME
    public static final int INVALID_ACCESSPSW         =0x1930041;//INVALID_ACCESSPSW
    public static final int INVALID_METADATASET       =0x1930042;//INVALID_METADATASET
    public static final int INVALID_STARTTIME         =0x1930043;//INVALID_STARTTIME
    public static final int INVALID_ENDTIME           =0x1930044;//INVALID_ENDTIME
    public static final int INVALID_BROADCASTTYPE     =0x1930045;//INVALID_BROADCASTTYPE
    public static final int INVALID_MULTSENDIP        =0x1930046;//INVALID_MULTSENDIP
    public static final int INVALID_MULTSENDPORT      =0x1930047;//INVALID_MULTSENDPORT
    public static final int INVALID_MULTRECEIVEIP     =0x1930048;//INVALID_MULTRECEIVEIP
    public static final int INVALID_MULTRECEIVEPORT   =0x1930049;//INVALID_MULTRECEIVEPORT
    
    
    /*
     * MDN错误码
     */
    public static final int INVALID_TSTVSTATUS        =0x1930050;//INVALID_TSTVSTATUS
    /**
     * The last MDN block runs from 0x1930050 to 0x1930057 without gaps.
     */
    public static final int INVALID_PLTVW             =0x1930051;//INVALID_PLTVW
    public static final int INVALID_MENUURL           =0x1930052;//INVALID_MENUURL
    public static final int INVALID_TVODSTATUS        =0x1930053;//INVALID_TVODSTATUS
    public static final int INVALID_BTVTYPE           =0x1930054;//INVALID_BTVTYPE
    public static final int INVALID_NVODBTYPE         =0x1930055;//INVALID_NVODBTYPE
    public static final int INVALID_SDPURL            =0x1930056;//INVALID_SDPURL
    public static final int INVALID_NVODSTATUS        =0x1930057;//INVALID_NVODSTATUS
    
    
    
    //百搭错误码
    public static final int COMMUNITY_ERROR=0x04010002;
    
    //定义COP层的错误码。
    public static final int ERROR_MORE_RECORDS=0x01800000+3;
    /**
     * 0x01801000 lies inside the 0x0180xxxx block but far above the 0x01800000 to 0x01800003
     * codes.
     */
    public static final int BMS_DTVSMS_ENABLE = 0x01801000;
    /**
     * These three take 0x04020002 to 0x04020004, following QUERYUSER_FAIL at 0x04020001, which is
     * listed after them.
     */
    public static final int USRE_NOT_INDB=0x04020002;
    public static final int PARAMTER_INVALID=0x04020003;
    public static final int PARAMNOTNULL=0x04020004;
    public static final int QUERYUSER_FAIL=0X04020001;
    
    
    /**
     * The low 16 bits are 0xFFFF, the highest value in the 0x0720xxxx range, and this is the only
     * code in that range.
     */
    public static final int DTVBOSS_FAIL=0X0720FFFF;
    /**
     * This joins the 0x0402xxxx block at 0x04020061, well past 0x04020004.
     */
    public static final int ICCARDMAP_NOTEXIST_EXCEPTION=0X04020061;
}
