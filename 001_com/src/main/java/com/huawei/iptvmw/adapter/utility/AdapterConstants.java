/*
 * Gathers the adapter layer's shared constants in one final class: status codes for ingest,
 * upload, scrambling, channel, playbill and recording flows, numeric flags and limits, and the
 * text keys under which values are stored or looked up. Nothing here holds logic, so callers test
 * their own state fields against these values. Equality is the only reliable test, because several
 * status families are not numbered in lifecycle order and some names share one value. Literal
 * final constants are inlined into calling classes at compile time, so changing one means
 * recompiling those classes. The exceptions are CMS_ADDRESS and CMS_PORT, which are not final and
 * so can be reassigned at run time, and the two values built from system properties when the class
 * initializes.
 */
package com.huawei.iptvmw.adapter.utility;

public final class AdapterConstants
{
    /**
     * -1 marks every area rather than one area id. ILLEGAL_STAT, INT_ERROR and DTD_VIOLATION share
     * this value, and AREA_ERROR further down uses -2, so the two area sentinels stay
     * distinguishable.
     */
    public static final int ALL_AREA = -1;

    /**
     * define version information.
     */
    public static final String VERSION = "IPTV MEM V100R001C03B500";
    
    /**
     * define subscriber status
     */
    public static final int SUBSCRIBERSTATUS_NORMAL = 1;
    /**
     * Subscriber status codes are 1 for normal and 2 for suspended; no constant here covers 0.
     */
    public static final int SUBSCRIBERSTATUS_SUSPEND = 2;
    
    public static final int CA_CATYPE_NONE = 0;
    
    public static final int CA_CATYPE_IRDETO_HARDWARE = 1;
    
    public static final int CA_CATYPE_IRDETO_HARDWARE_NEW = 2;
    
	/**
	 * The PLTV and TVOD support flags use 0 for not supported and 1 for supported, the same values
	 * as INT_ZERO and INT_ONE.
	 */
	public static final int PLTV_NOSUPPORT = 0;
	
	public static final int PLTV_SUPPORT = 1;
	
	public static final int TVOD_NOSUPPORT = 0;
	
	public static final int TVOD_SUPPORT = 1;
	
    /**
     * Held as the text "21", the standard FTP control port, so an int port must be converted
     * before it can be compared with this.
     */
    public static final String FTP_DEFAULTPORT = "21";
    
    /**
     * Keys for the CA_IRDETO connection settings come in address/port pairs (ecm, emm, pes, pisys,
     * scrambler) as lowercase text. A stored setting must match the value strings, not the
     * constant names.
     */
    public final static String CA_IRDETO_OPERATOR = "caoperator";
    
    public final static String CA_IRDETO_VENDERID = "cavenderid";
    
    public final static String CA_IRDETO_COUNTRY = "country";
    
    public final static String CA_IRDETO_REGION = "region";
    
    public final static String CA_IRDETO_ECMIP = "ecmip";
    
    public final static String CA_IRDETO_ECMPORT = "ecmport";
    
    public final static String CA_IRDETO_EMMIP = "emmip";
    
    public final static String CA_IRDETO_EMMPORT = "emmport";
    
    public final static String CA_IRDETO_PESIP = "pesip";
    
    public final static String CA_IRDETO_PESPORT = "pesport";

    public final static String CA_IRDETO_PISYSIP = "pisysip";
    
    public final static String CA_IRDETO_PISYSPORT = "pisysport";
    
    /**
     * The scrambler keys use the shortened text "scbman", so searching the values for the word
     * "scramble" will not find them.
     */
    public final static String CA_IRDETO_SCRAMBLEIP = "scbmanip";
    
    public final static String CA_IRDETO_SCRAMBLEPORT = "scbmanport";
    
    public final static String CA_IRDETO_SCRAMBLERACCOUNT = "scrambleraccount";
    
    /**
     * Program FTP server keys. The path key "ftpPath" is mixed case, unlike its neighbours, as is
     * "assetsscrambledPath" below, so a case-sensitive lookup must use them exactly.
     */
    public final static String PROGRAM_FTPSER_ADDRESS = "ftpaddress";
    
    public final static String PROGRAM_FTPSER_USER = "ftpuser";
    
    public final static String PROGRAM_FTPSER_PSW = "ftpuserpwd";
    
    public final static String PROGRAM_FTPSER_PATH = "ftpPath";
    
    public final static String CA_PES_USER = "pesuser";
    
    public final static String CA_PES_PASSWORD = "pespassword";
    
    public final static String CA_ASSETS_CLEARPATH = "assetsclearpath";
    
    public final static String CA_ASSETS_SCRAMBLEDPATH = "assetsscrambledPath";
    
    public final static String CA_IRDETO_ECMGID = "ecmgid";
  
    public final static String CA_IRDETO_ECMID = "ecmid";
    
    public final static String CA_IRDETO_NORER = "0";
    
    /**
     * Product key names per service: livetv, ptv and npvr here, with vod declared further down as
     * CA_IRDETO_VODPRODUCT.
     */
    public final static String CA_IRDETO_LIVETVPRODUCT = "irdetolivetv";
    
    public final static String CA_IRDETO_PTVPRODUCT = "irdetoptv";
    
    public final static String CA_IRDETO_NPVRPRODUCT = "irdetonpvr";
    
    public static final String CA_IRDETO_ECM_NAME = "ECM27V";

    public static final String CA_IRDETO_SCRAMBLING_MODE = "selective";
    
    public static final String CA_IRDETO_SERVICE_MODE_ALL = "all";
    
    public static final String CA_IRDETO_SERVICE_MODE_OFF = "off";
    
    public static final int CA_IRDETO_TOS = 0;
    
    public static final int CA_IRDETO_TTL = 20;
    
    public static final String CA_IRDETO_VODPRODUCT = "irdetovod";
    
    public static final short CA_IRDETO_PRODUCT_MAXDURATION = 254;
    
    /**
     * The numeric priorities 100, 50 and 10 and the four text labels High, Medium, Low and Non
     * Operative are separate constants. Nothing in this class maps one set onto the other, and
     * there are four labels against three numbers.
     */
    public static final short CA_IRDETO_PRODUCT_MAXPRIORITY = 100;
    
    public static final short CA_IRDETO_PRODUCT_MIDDLEPRIORITY = 50;
    
    public static final short CA_IRDETO_PRODUCT_LITTLEPRIORITY = 10;
    
    public static final String CA_IRDETO_PRODUCT_HIGHPRIORITY = "High";
    
    public static final String CA_IRDETO_PRODUCT_MEDIUMPRIORITY = "Medium";
    
    public static final String CA_IRDETO_PRODUCT_LOWPRIORITY = "Low";
    
    public static final String CA_IRDETO_PRODUCT_NONPRIORITY = "Non Operative";
    
    public static final int CA_IRDETO_DURATION_ZERO = 0;
    
    /**
     * Product type codes are not consecutive (2, 11, 12, 24, 26), so they cannot be checked as a
     * range or used to index a small array.
     */
    public static final short CA_IRDETO_PRODUCTTYPE_PPVVOD = 11;
    
    public static final short CA_IRDETO_PRODUCTTYPE_SVOD = 12;
    
    public static final short CA_IRDETO_PRODUCTTYPE_LIVETV = 2;
    
    public static final short CA_IRDETO_PRODUCTTYPE_PTV = 24;
    
    public static final short CA_IRDETO_PRODUCTTYPE_NPVR = 26;
    
    /**
     * Two overlapping sets live in this block: NONE 0, EXIST 1, RETRY 2, NEW 3, and the scrambling
     * steps SCRAMBLE 3, SCRAMBLING 4, SCRAMBLERETRY 5, SCRAMBLED 6. NEW and SCRAMBLE both equal 3,
     * so a stored 3 alone does not say which was meant, and the two cannot both be case labels in
     * one switch.
     */
    public static final int CA_IRDETO_STATUS_NONE = 0;
    
    public static final int CA_IRDETO_STATUS_NEW = 3;
    
    public static final int CA_IRDETO_STATUS_RETRY = 2;
    
    public static final int CA_IRDETO_STATUS_EXIST = 1;
    
    public static final int CA_IRDETO_STATUS_SCRAMBLE = 3;
    
    public static final int CA_IRDETO_STATUS_SCRAMBLING = 4;
    
    public static final int CA_IRDETO_STATUS_SCRAMBLED = 6;
    
    public static final int CA_IRDETO_STATUS_SCRAMBLERETRY = 5;
    
    /**
     * Upload states are shorts. Values 4, 5 and 6 use the same numbers as the CA_IRDETO scrambling
     * statuses SCRAMBLING 4, SCRAMBLERETRY 5 and SCRAMBLED 6.
     */
    public static final short UPLOAD_NOT_START = 0;
    
    public static final short UPLOAD_STARTING = 1;
    
    public static final short UPLOAD_FAILED = 2;
    
    public static final short UPLOAD_SUCCESS = 3;
    
    public static final short UPLOAD_SCRAMBLING = 4;
    
    public static final short UPLOAD_SCRAMBLED = 6;
    
    public static final short UPLOAD_SCRAMBLE_FAILED = 5;
    
    public static final int ILLEGAL_STAT = -1;
    
    /**
     * Ingest states are not numbered in order of progress: FAILED 2 comes before SUCCEEDED 3,
     * WAITING is 5 after DELETING 4, and PART_SUCCESS is 8. Only equality tests say anything about
     * the state, not < or >.
     */
    public static final int INPUT_NOT_START = 0;
    
    public static final int INPUT_STARTING = 1;
    
    public static final int INPUT_WAITING = 5;
    
    public static final int INPUT_DELETING = 4;
    
    public static final int INPUT_SUCCEEDED = 3;
    
    public static final int INPUT_FAILED = 2;
    
    public static final int INPUT_DELETE_SUCCESS = 6;
    
    public static final int INPUT_DELETE_FAILED = 7;

    // 部分成功
    public static final int INPUT_PART_SUCCESS = 8;
    
    /**
     * Algorithm codes 0, 1 and 2 line up by name with the lengths below: Blowfish and AES 128, DES
     * 64. The unit is not stated here.
     */
    public static final int CA_IRDETO_ALGORITHM_BLOWFISH = 0;
    
    public static final int CA_IRDETO_ALGORITHM_AES = 1;
    
    public static final int CA_IRDETO_ALGORITHM_DES = 2;
    
    public static final int CA_IRDETO_LENGTH_BLOWFISH = 128;
    
    public static final int CA_IRDETO_LENGTH_AES = 128;
    
    public static final int CA_IRDETO_LENGTH_DES = 64;
    
    /**
     * Scramble direction and service control are both 0/1 choices. ADD is 0, so an int field left
     * at its Java default of 0 reads as ADD.
     */
    public static final int CA_IRDETO_SCRAMBLEDIRECTION_SOURCE = 0;
    
    public static final int CA_IRDETO_SCRAMBLEDIRECTION_DESTINATION = 1;
    
    public static final int CA_IRDETO_SERVICECONTROL_ADD = 0;
    
    public static final int CA_IRDETO_SERVICECONTROL_DELETE = 1;
    
    /**
     * Network and address type words are stored as text; IP4 and IP6 are the only address types
     * defined.
     */
    public static final String CA_IRDETO_NETWORKTYPE_IN = "IN";
    
    public static final String CA_IRDETO_ADDRESSTYPE_IP4 = "IP4";
    
    public static final String CA_IRDETO_ADDRESSTYPE_IP6 = "IP6";
    
    public static final String CA_IRDETO_MEDIATYPE_NONE = "EXAMPLEVENDOR";
    
    /**
     * The scrambled flag is numeric (1/0), while the delete flag below is the text YES/NO, so each
     * must be compared in its own form.
     */
    public static final int CA_IRDETO_SCRAMBLED_YES = 1;
    
    public static final int CA_IRDETO_SCRAMBLED_NO = 0;
    
    public static final String CA_IRDETO_DELETE_YES = "YES";
    
    public static final String CA_IRDETO_DELETE_NO = "NO";
    
    /**
     * By-event is 1 and by-month is 0, so a zero default reads as by month.
     */
    public static final int PRODUCT_TYPE_BYEVENT = 1;
    
    public static final int PRODUCT_TYPE_BYMONTH = 0;
    
    /**
     * Result codes are 0 for success, -1 for a DTD violation and 1 for a processing error.
     * RESULT_MSG and NOTIFY_MSG reuse 0 and 1 for message kinds, which is a separate domain.
     */
    public static final int SUCCESS_CODE = 0;

    public static final int DTD_VIOLATION = -1;

    public static final int PROCESS_ERROR = 1;

    public static final int RESULT_MSG = 0;

    public static final int NOTIFY_MSG = 1;

    /**
     * Keys for ingest and channel parameters. Their text is uppercase without underscores and
     * often differs from the constant name, e.g. INGEST_DIR holds "DESTINATIONDIR" and
     * CONTENT_NAME holds "VODNAME1".
     */
    public static final String FILEPATH = "FILEPATH";

    public static final String FTP_URL = "FTPURL";

    public static final String FILEFORMAT = "FILEFORMAT";

    public static final String AREAID = "AREAID";

    public static final String DISTRIBUTION_POLICY_VALUE = "DISTRIBUTIONPOLICYVALUE";

    public static final String DISTRIBUTION_POLICY_TYPE = "DISTRIBUTIONPOLICYTYPE";

    public static final String SCHEDULED_TIME = "SCHEDULEDTIME";

    public static final String INGEST_DIR = "DESTINATIONDIR";

    public static final String ENCRYPTED = "ENCRYPTED";

    public static final String DEFAULT_VODID = "DEFAULTVODID";

    public static final String SERVER_IP = "SERVERIP";

    public static final String SERVER_PORT = "SERVERPORT";

    public static final String RECORD_LENGTH = "RECORDLENGTH";

    /**
     * PAUSE_LENGTH here and PAUSELENGTH further down hold the same text, so either one finds the
     * same entry.
     */
    public static final String PAUSE_LENGTH = "PAUSELENGTH";

    public static final String NVOD_VODID = "VODID";

    public static final String START_TIME = "STARTTIME";

    public static final String REFRESH = "REFRESH";

    public static final String CONTENT_NAME = "VODNAME1";

    public static final String SP_ID = "SPID";

    public static final String DELIVER_TIME = "DELIVERTIME";
    
    public static final String EXPIRE_TIME = "EXPIRETIME";

    public static final String CONTENT_LEVEL = "CONTENTLEVEL";

    public static final String FTPSERVER_ID = "FTPSERVERID";

    public static final String CHANNEL_NAME = "CHANNELNAME1";

    public static final String BTVTYPE = "BTVTYPE";

    public static final String TIMESHIFTFLAG = "TIMESHIFTFLAG";

    public static final String BROADCASTTYPE = "BROADCASTTYPE";

    /**
     * The constant names read MUTICAST, but their text reads MULTICAST; a lookup goes by the text.
     */
    public static final String MUTICASTRECEIVEIP = "MULTICASTRECEIVEIP";
    
    public static final String MUTICASTRECEIVEPORT = "MULTICASTRECEIVEPORT";
    
    public static final String NVOD_DETAIL_STATUS = "NVODDETAILSTATUS";
    
    public static final String TVOD_DETAIL_STATUS = "TVODDETAILSTATUS";
    
	public static final String PLTV_DETAIL_STATUS = "PLTVDETAILSTATUS";
	
	public static final String LIVETV_DETAIL_STATUS="LIVEDETAILSTATUS";
    
    public static final String RECEIVE_IP_TYPE = "RECEIVEIPTYPE";

    public static final String VODTYPE = "VODTYPE";

    public static final String SUPERVODID = "SUPERVODID";
    
    public static final String PAUSELENGTH = "PAUSELENGTH";
    
    /**
     * VODSTATUS holds the plain text "STATUS", not "VODSTATUS".
     */
    public static final String VODSTATUS = "STATUS";
    
    public static final String TVODPROGRAMSTATUS = "TVODPROGRAMSTATUS";
    
    public static final String PROGRAMSTATUS = "PROGRAMSTATUS";

    /**
     * VOD type codes 0 to 4 are consecutive, so the range 0..4 covers every defined type.
     */
    public static final short VODTYPE_COMMON = 0;

    public static final short VODTYPE_SUPER = 1;

    public static final short VODTYPE_SUB = 2;

    public static final short VODTYPE_CLIP = 3;

    public static final short VODTYPE_VODFORNVOD = 4;

    /**
     * INT_ZERO equals ZERO and INT_ONE equals ONE, both declared further down.
     */
    public static final int INT_ZERO = 0;

    public static final int INT_ONE = 1;

    public static final int INT_ERROR = -1;

    /**
     * Integer.MAX_VALUE is 2147483647. Adding 1 to it wraps to Integer.MIN_VALUE, so it works as
     * an upper bound only where nothing is added to it.
     */
    public static final int INT_MAX = Integer.MAX_VALUE;

    public static final String IS_PLTV = "ISPLTV";
    
    public static final String IS_TVOD = "ISTVOD";

    public static final String INGEST_STATUS = "INGESTSTATUS";

    public static final String CATYPE = "CATYPE";
    
    /**
     * 免费账号
     */
    public static final int ACCOUNT_ZERO = 0;

    /**
     * 媒体库类型
     */
    public static final int VODSERVER_MDN = 2;
    
    /**
     * Media store types are BB 1, MDN 2 and MDNC03 3; MDN is declared first but has value 2.
     */
    public static final int VODSERVER_BB = 1;
    
    public static final int VODSERVER_MDNC03 = 3;

    /**
     * BTV直播频道状态 0：未定义 10：定义中 11：定义成功 12：删除中 13：定义失败 14：删除失败
     * 15 部分定义成功 16 删除成功
     */
    public static final int BTV_UNDEFIND = 0;

    /**
     * BTV channel codes start at 0 for undefined and use 10 to 16 for define and delete steps.
     * Deleting (12) sits between defined (11) and define failed (13), so numeric order does not
     * follow outcome.
     */
    public static final int BTV_DEFINDING = 10;

    public static final int BTV_DEFINDED = 11;

    public static final int BTV_DEFIND_FAILED = 13;

    public static final int BTV_DELETING = 12;

    public static final int BTV_DELETE_FAILED = 14;

    public static final int BTV_DEFIN_PARTLYSUCCESS = 15;

    public static final int BTV_DELETE_SUCCESS = 16;

    /**
     * NVOD频道状态 0：未定义 10：定义中 11：定义成功 12：删除中 13：定义失败 14：删除失败
     * 15 部分定义成功 16 删除成功 20：注册中 21：注册成功 22：注销中 ----将进入删除流程
     * 23：注册失败 24：注销失败 30：启动中 31：启动成功 32：启动失败 40：停止中 41：停止成功 42：停止失败
     */
    public static final int NVOD_UNDEFIND = 0;

    /**
     * NVOD uses the same 0 and 10 to 16 scheme as BTV, then the 20s for assign, 30s for start and
     * 40s for stop, with partial success at 33 and 43. The tens digit gives the phase, e.g. 32 is
     * a start failure and 42 a stop failure.
     */
    public static final int NVOD_DEFINDING = 10;

    public static final int NVOD_DEFINDED = 11;

    public static final int NVOD_DELETEING = 12;

    public static final int NVOD_DEFIND_FAILED = 13;

    public static final int NVOD_DELETE_FAILED = 14;

    public static final int NVOD_DEFINE_PARTLYSUCCES = 15;

    public static final int NVOD_DELETE_SUCCESS = 16;
    
    public static final int NVOD_ASSIGNING = 20;
    
    public static final int NVOD_ASSIGNED = 21;
    
    public static final int NVOD_UNASSIGNING = 22;
    
    public static final int NVOD_ASSIGN_FAILED = 23;
    
    public static final int NVOD_UNASSIGN_FAILED = 24;
    
    public static final int NVOD_STARTING = 30;
    
    public static final int NVOD_STARTED = 31;
    
    public static final int NVOD_START_FAILED = 32;
    
    public static final int NVOD_STOPTING = 40;

    public static final int NVOD_STOPED = 41;

    public static final int NVOD_STOP_FAILED = 42;

    public static final int NVOD_START_PARTLYSUCCES = 33;

    public static final int NVOD_STOP_PARTLYSUCCES = 43;
    
    /**
     * TVOD频道状态 0：未定义 10：定义中 11：定义成功 12：删除中 13：定义失败 14：删除失败
     * 20：注册中 21：注册成功 22：注销中 ----将进入删除流程 23：注册失败 24：注销失败 30：启动中
     * 31：启动成功 32：启动失败 40：停止中 41：停止成功 42：停止失败
     */
    public static final int TVOD_UNDEFIND = 0;

    /**
     * TVOD follows the NVOD numbering but has no partial-success codes and no 15 or 16.
     */
    public static final int TVOD_DEFINDING = 10;

    public static final int TVOD_DEFINDED = 11;

    public static final int TVOD_DELETEING = 12;

    public static final int TVOD_DEFIND_FAILED = 13;

    public static final int TVOD_DELETE_FAILED = 14;

    public static final int TVOD_ASSIGNING = 20;

    public static final int TVOD_ASSIGNED = 21;

    public static final int TVOD_UNASSIGNING = 22;

    public static final int TVOD_ASSIGN_FAILED = 23;

    public static final int TVOD_UNASSIGN_FAILED = 24;

    public static final int TVOD_STARTING = 30;

    public static final int TVOD_STARTED = 31;

    public static final int TVOD_START_FAILED = 32;

    public static final int TVOD_STOPING = 40;

    public static final int TVOD_STOPED = 41;

    public static final int TVOD_STOP_FAILED = 42;
    
    /**
     * PLTV频道状态 0：未定义 10：定义中 11：定义成功 12：删除中 13：定义失败 14：删除失败
     * 20：注册中 21：注册成功 22：注销中 ----将进入删除流程 23：注册失败 24：注销失败 30：启动中
     * 31：启动成功 32：启动失败 40：停止中 41：停止成功 42：停止失败 33：部分启动成功 43：部分停止成功
     */
    public static final int PLTV_UNDEFIND = 0;
    
    /**
     * PLTV matches TVOD and adds partial start 33 and partial stop 43, as NVOD does.
     */
    public static final int PLTV_DEFINDING = 10;
    
    public static final int PLTV_DEFINDED = 11;
    
    public static final int PLTV_DELETEING = 12;
    
    public static final int PLTV_DEFIND_FAILED = 13;
    
    public static final int PLTV_DELETE_FAILED = 14;
    
    public static final int PLTV_ASSIGNING = 20;
    
    public static final int PLTV_ASSIGNED = 21;
    
    public static final int PLTV_UNASSIGNING = 22;
    
    public static final int PLTV_ASSIGN_FAILED = 23;
    
    public static final int PLTV_UNASSIGN_FAILED = 24;
    
    public static final int PLTV_STARTING = 30;
    
    public static final int PLTV_STARTED = 31;
    
    public static final int PLTV_START_FAILED = 32;
    
    public static final int PLTV_STOPTING = 40;
    
    public static final int PLTV_STOPED = 41;
    
    public static final int PLTV_STOP_FAILED = 42;
    
    public static final int PLTV_START_PARTLYSUCCESS = 33;
    
    public static final int PLTV_STOP_PARTLYSUCCESS = 43;
    
    /**
     * 0：未更新 1：正在更新中 2：更新成功 3：更新失败 4：部分更新成功 NVOD节目播单状态
     */
    public static final int NVOD_PLAYBILL_UNUPDATE = 0;

    /**
     * The NVOD playbill update states 0 to 4 match the TVOD ones below value for value.
     */
    public static final int NVOD_PLAYBILL_UPDATING = 1;

    public static final int NVOD_PLAYBILL_UPDATE_OK = 2;

    public static final int NVOD_PLAYBILL_UPDATE_FAILED = 3;

    public static final int NVOD_PLAYBILL_PARTUPDATE_OK = 4;

    /**
     * 0：未更新 1：正在更新中 2：更新成功 3：更新失败 4：部分更新成功 TVOD节目播单状态
     */
    public static final int TVOD_PLAYBILL_UNUPDATE = 0;

    public static final int TVOD_PLAYBILL_UPDATING = 1;

    public static final int TVOD_PLAYBILL_UPDATE_OK = 2;

    public static final int TVOD_PLAYBILL_UPDATE_FAILED = 3;

    public static final int TVOD_PLAYBILL_PARTUPDATE_OK = 4;

    /**
     * 录制任务状态 0：初始化中 1：成功 2：失败 3：删除中 4：删除失败 5：删除成功 6：启动中
     */
    public static final int RECORDING_INITIALIZE = 0;

    /**
     * Recording task states run 0 to 6. STARTING is 6, after the delete states, so numeric order
     * does not follow the task's life.
     */
    public static final int RECORDING_SUCCESS = 1;

    public static final int RECORDING_FAIL = 2;

    public static final int RECORDING_DELETEING = 3;

    public static final int RECORDING_DELETEFAILED = 4;

    public static final int RECORDING_DELETESUCCESS = 5;

    public static final int RECORDING_STARTING = 6;

    /**
     * MDN播放方式 0：unicast 1：multicast 2: broadcast
     */
    public static final int MDN_UNICAST = 0;

    /**
     * MDN play modes are 0 unicast, 1 multicast and 2 broadcast.
     */
    public static final int MDN_MULTICAST = 1;

    public static final int MDN_BROADCAST = 2;

    /**
     * 内容类型 0:vod 1:channel
     */
    public static final int CONTENT_TYPE_VOD = 0;

    /**
     * Content type is 0 for VOD and 1 for channel.
     */
    public static final int CONTENT_TYPE_CHANNEL = 1;

    /**
     * CMS支持版本
     */
    public static final String CMS_NOT_SUPPORT = "0";

    /**
     * The CMS version markers are the Strings "0", "1" and "2", so values read at run time must be
     * compared with equals, not ==.
     */
    public static final String CMS_VERSION_1 = "1";

    public static final String CMS_VERSION_2 = "2";

    /**
     * int type value 0.
     */
    public static final int ZERO = 0; 	

    /**
     * int type value 1.
     */
    public static final int ONE = 1;
    
    /**
     * 时长单位换算.
     */
    public static final int SECOND2MIN = 60;
    
    /**
     * 记录实体对象域分配字段的最大长度.
     */
    public static final int AREA_MAXLENGTH = 48;
    
    /** 
     * String constants for log output
     */
    public static final String ADAPTER_SEGMENT_STRING = "Adapter";
    
    /**
     * CMS address
     */
    public static final String CMS_ADDRESS_CFG = "CMS_SOAP_ADDRESS";
    
    /**
     * CMS port
     */
    public static final String CMS_PORT_CFG = "CMS_SOAP_PORT";

    /**
     * CMS address
     */
    public static String CMS_ADDRESS = "127.0.0.1";
    
    /**
     * CMS port
     */
    public static String CMS_PORT = "8082";

    /**
     * BOSSSH SQL 主站BOSSSH自定义的接口.
     */
    public static final String BOSSSH_SQL = "bossshinfo";
    
    /**
     * 业务结转同步接口.
     */
    public static final String BOSSSH_AUTHORIZATION = "authorization";
    
    /**
     * 业务结转同步接口.
     */
    public static final String BOSSSH_AUTHENTICATION = "authentication";
    
    /**
     * 业务结转同步接口.
     */
    public static final String BOSSSH_ORDERPRODUCT = "orderProduct";
    
    /**
     * 业务结转同步接口.
     */
    public static final String BOSSSH_SYNCPRODUCT = "syncProduct";
    
    /**
     * 数据采集上报接口.
     */
    public static final String BOSSSH_DATAGATHER = "dataGather";

    /**
     * 默认调用BOSSSH 的http超时未响应时间.
     */
    public static final int DEFAULT_TIMOUT_VALUE = 10;
    
    /**
     * 刷新SRMS产品信息.
     */
    public static final String SGID_SRMS_REFRESH = "SGID_SRMS_REFRESH";
    
    /**
     * 默认中文.
     */
    public static final String BMS_LANGUAGE_CHINESE = "2";
    
    /**
     * 英文.
     */
    public static final String BMS_LANGUAGE_ENGLISH = "1";
    
    /**
     * 启用BOSS接口
     */
    public static final String BOSS_ENABLE = "1";
    
    /**
     * 启用SH_BOSS
     */
    public static final String SH_BOSS_ENABLE = "2";
    
    /**
     * 启用DTV_BOSS 1
     */
    public static final String DTV_BOSS_ENABLE = "1";
    
    /**
     * BOSS接口版本2.0
     */
    public static final String BOSS_INTERFACE_BOSS_2_0 = "2.0";
    
    /**
     * BOSS接口版本2.1
     */
    public static final String BOSS_INTERFACE_BOSS_2_1 = "2.1";
    
    /**
     * DTV SMS接口版本1.0
     */
    public static final String BOSS_INTERFACE_DTV_SMS = "1.0";
    
    /**
     * 系统支持容灾化部署
     */
    public static final int SYSTEM_SUPPORT_DISASTER_YES = 1;
    
    /**
     * 系统不支持容灾化部署
     */
    public static final int SYSTEM_SUPPORT_DISASTER_NO = 0;
    
    /**
     * -2 keeps area errors apart from ALL_AREA (-1) at the top.
     */
    public static final int AREA_ERROR = -2;
    
    /**
     * 参数查询功能，查看某个参数是否可修改的标识字段
     */
    public static final String USERTYPE_LABLE = "USERTYPE";

    /**
     * Product error codes. Each _BOSS code below is 12 less than its counterpart here, e.g.
     * PROD_ID_EXIST 50462736 against PROD_ID_EXIST_BOSS 50462724; both sets are runs of four
     * consecutive values.
     */
    public static final int PROD_ID_EXIST=50462736;
    public static final int PROD_CANNOT_MOD_CAPACITY=50462737;
    public static final int PROD_CANNOT_MOD_SERVICES=50462738;
    public static final int PROD_STATUS_NOTPAUSE=50462739;
    
    public static final int PROD_ID_EXIST_BOSS=50462724;
    public static final int PROD_CANNOT_MOD_CAPACITY_BOSS=50462725;
    public static final int PROD_CANNOT_MOD_SERVICES_BOSS=50462726;
    public static final int PROD_STATUS_NOTPAUSE_BOSS=50462727;
    
    /**
     * DTV_BOSS模块相关定义.
     */
    public static final String DTVBOSS_SEGMENT_STRING = "BOSS";
    /**
     * Built once, when the class initializes, from the appserver.home and file.separator system
     * properties, e.g. /opt/app and / give /opt/app/config/BOSSReturnCodeMap.cfg. If
     * appserver.home is unset, concatenation turns the null into the text "null", and setting the
     * property later has no effect. Because it is computed, it is not inlined into callers;
     * line_separator at the end is likewise read once.
     */
    public static final String BOSSRETURNCODE_FILE_PATH = System.getProperty("appserver.home") + System.getProperty("file.separator")
                                                   + "config" + System.getProperty("file.separator") + "BOSSReturnCodeMap.cfg";
    public static final String BOSSHUAWEI = "default";
    
    /**
     * 系统换行分隔符，无论用在什么地方，在涉及字串分割时，最好使用本常量.
     */
    public static final String line_separator = System.getProperty("line.separator");

}
