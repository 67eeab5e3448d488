package com.huawei.iptvmw.uoa.alarm;

/**
 * Alarm IDs.
 */
public class Alarms
{

     /**  Module Restart */
    public static final long MODULE_RESTART = 100000000;
     /**  ACS can not update memory table */
    public static final long ACS_CAN_NOT_UPDATE_MEMORY_TABLE = 602050001;
     /**  EPG can not connect to ACS */
    public static final long EPG_CAN_NOT_CONNECT_TO_ACS = 602010201;
     /** EPG can not update memory table */
    public static final long EPG_CAN_NOT_UPDATE_MEMORY_TABLE = 602020002;

    /** EPG upgrade template failed */
    public static final long EPG_UPGRADE_TEMPLATE_FAIL = 602010202;    
    /** EPG rollback template failed */
    public static final long EPG_ROLLBACK_TEMPLATE_FAIL = 602010203;    
    /** sms timer error */
    public static final long SMS_TIMER_ERROR = 602010301;
    
    // for SMS
    /** sms can not communicate with ecs */
    public static final long SMS_CAN_NOT_COMMUNICATE_WITH_ECS = 602010302;
    /** ecs can not communicate with epg */
    public static final long ECS_CAN_NOT_COMMUNICATE_WITH_EPG = 602100001;
    /** ecs fail to send soap message to epg */
    public static final long ECS_FAIL_TO_SEND_SOAP_MESSAGE_TO_EPG = 602011001;
    /** ecs can not communicate with upgrademanager */
    public static final long ECS_CAN_NOT_COMMUNICATE_WITH_UPGRADE = 602100003;

    /** ecs fail to upload stb software */
    public static final long ECS_FAIL_TO_UPLOAD_STB_SOFTWARE = 602100004;
    /** ecs fail to upload skin software */
    public static final long ECS_FAIL_TO_UPLOAD_SKIN_SOFTWARE = 602100005; 
    

    /**  ECS can not communicate with EDS */
    public static final long ECS_CAN_NOT_COMMUNICATE_WITH_EDS = 602011002;
    /**  ECS can not communicate with ACS */
    public static final long ECS_CAN_NOT_COMMUNICATE_WITH_ACS = 602011003;
    /**  ECS SOAP Thread error */
    public static final long ECS_SOAP_THREAD_ERROR = 602011004;
    /**  ECS Timer Thread error */
    public static final long ECS_TIMER_ERROR = 602011005;
    /**  ECS Audit Notyfy */
    public static final long ECS_AUDIT_NOTYFY = 602011006;

    /**  CIS fail To send soap message to ECS */ 
    public static final long CIS_FAIL_TO_SEND_SOAP_MESSAGE_TO_ECS =602010701;
    /**  CIS FTP Thread error */   
    public static final long CIS_FTP_THREAD_ERROR = 602010702;
    /**  CIS Refresh EPG Thread error */
    public static final long CIS_REFRESH_THREAD_ERROR = 602010703;
    /**  CIS Timer Thread error */ 
    public static final long CIS_TIMER_ERROR =602010705;

    /** EDS can not update memory table */
    public static final long EDS_CAN_NOT_UPDATE_MEMORY_TABLE = 602110001;
    /**  EDS can not distribute request */
    public static final long EDS_CAN_NOT_DISTRIBUTE_REQUEST = 602011101;
    
        /**  CIS adpter can not communicate with bss */
    public static final long ADAPTER_CAN_NOT_COMMUNICATE_WITH_BSS =602010801;
    /**  CIS adpter can not communicate with vod */
    public static final long ADAPTER_CAN_NOT_COMMUNICATE_WITH_VOD =602010802;
    /**  CIS adpter can not communicate with CA */
    public static final long ADAPTER_CAN_NOT_COMMUNICATE_WITH_CA = 602010803;
    /**  CIS adpter can not communicate with DSLAM */
    public static final long ADAPTER_CAN_NOT_COMMUNICATE_WITH_DSLAM = 602010804;
    
    /**  UPGRADE can not update MANGER memory table */
    public static final long UPGRADE_CAN_NOT_UPDATE_MEMORY = 602010401;
    /**  UPGRADE SERVER STARTUP ERROR */
    public static final long UPGRADE_SERVER_STARTUP_ERROR = 602010402;
    /**  Common Layer can not connect to database */
    public static final long APPBASE_CAN_NOT_CONNECT_TO_DATABASE = 602011201;
    /**  Common Layer failed in loading LICENSE */
    public static final long APPBASE_FAILD_LOAD_LICENSE = 602011202;
    /**  Common Layer can not update TaskSchedule table */
    public static final long APPBASE_CAN_NOT_UPDATE_TASKSCHEDULE = 602011203;

    /**  PMS TIMER ERRPOR*/
    public static final long PMS_TIMER_ERROR = 602010601;
    /**  PMS CAN NOT COMMUNICATE WITH ECS*/
    public static final long PMS_CAN_NOT_COMMUNICATE_WITH_ECS = 602010602;

    /**   EDS EXCEED A PRECONFIGURED THRESHOLD*/
    public static final long EDS_EXCEED_CONCURRENT_THRESHOLD = 602011102;
    /**  ACS REQUEST EXCEED A PRECONFIGURED THRESHOLD*/
    public static final long ACS_EXCEED_CONCURRENT_THRESHOLD = 602010504;
    /**  ACS ONLINE EXCEED A PRECONFIGURED THRESHOLD*/
    public static final long ACS_EXCEED_ONLINEUSER_THRESHOLD = 602010505;

    /**  EPG REQUEST EXCEED A PRECONFIGURED THRESHOLD*/
    public static final long EPG_EXCEED_CONCURRENT_THRESHOLD = 602010205;
    /**  EPG ENTER BUSINESS PASS */
    public static final long EPG_ENTER_BUSINESS_PASS = 602010206;
    /**  EPG ONLINE EXCEED A PRECONFIGURED THRESHOLD*/
    public static final long EPG_EXCEED_ONLINEUSER_THRESHOLD = 602010204;

    /**  ACS USER SERVICE FAULT*/
    public static final long ACS_SERVICE_FAULT = 602010506;
    /**  EPG EPG CAN NOT CONNECT TO PRS*/
    public static final long EPG_CAN_NOT_CONNECT_TO_PRS = 602010207;

    /**  AC CAN NOT CONNECT TO SMS*/
    public static final long ACS_CAN_NOT_CONNECT_TO_SMS = 602010507;
    /**  AC CAN NOT CONNECT TO MULTISCREEN DB*/
    public static final long ACS_CAN_NOT_CONNECT_TO_MULTISCREEN_DB = 602011204;

    /**  Inadequate Current Use License*/
    public static final long INADEQUATE_CURRENT_USE_LICENSE = 602010303;
    /**  Fail to load License*/
    public static final long FAIL_TO_LOAD_LICENSE = 602010304;
    /**  AC CAN NOT CONNECT TO BSS*/
    public static final long ACS_CAN_NOT_CONNECT_TO_BSS = 602010508;

    /** ACS CAN NOT CONNECT TO SEPARATE DB */
    public static final long ACS_ANT_NOT_CONNECT_SEPARATE_DB = 602011202;
    /** ACS CONNECT GMDB FAILED */
    public static final long ACS_CONNECT_GMDB_FAILED = 602010509;

     /**  SRM SEND SOAP MESSAGE TO ECS*/
    public static final long SRM_FAIL_TO_SEND_SOAP_MESSAGE_TO_ECS = 602012101;
    /**  ACS CAN NOT COMMUNICATE WITH SRM*/
    public static final long ACS_CAN_NOT_COMMUNICATE_WITH_SRM = 602012201;

    /**  ACS CAN NOT COMMUNICATE WITH BOSS*/
    public static final long ACS_CAN_NOT_COMMUNICATE_WITH_BOSS = 602012202;
    /**  INADEQUATE CON-CURRENT LICENSE*/
    public static final long INADEQUATE_CON_CURRENT_USE_LICENSE = 602012203; 
    /**  INADEQUATE IP-QAM RESOURCE*/
    public static final long INADEQUATE_IP_QAM_RESOURCESES = 602012204;

    /**  BMS CAN NOT CONNECT WITH MUX */
    public static final long BMS_CAN_NOT_CONNECT_WITH_MUX = 602012205;

    /**  SMS CAN NOT COMMUNICATE WITH BOSS */
    public static final long SMS_CAN_NOT_COMMUNICATE_WITH_BOSS = 602010304;
    /**  SMS FTP BOSS BILL FAILED */
    public static final long SMS_FTP_BOSS_BILL_FAILED = 602010306;
    /**  SMS FTP CDR FAILED */
    public static final long SMS_FTP_CDR_FAILED = 602010307;
    /**  SMS CAN NOT COMMUNICATE WITH SRM*/        
    public static final long SMS_CAN_NOT_COMMUNICATE_WITH_SRM = 602010305; 

    
    /**  SRM'CONCURRENT CHANNELS,ONLINE USERS EXCEED A PRECONFIGURED THRESHOLD */
    public static final long SRMS_ONLINE_NUM_THRESHOLD = 602012206;
    /**  SRM'CONCURRENT REQUESTS,ONLINE USERS EXCEED A PRECONFIGURED THRESHOLD */
    public static final long SRMS_REQUEST_NUM_THRESHOLD = 602012207; 
    
    /**  EPG CAN NOT COMMUNICATE WITH SRM*/        
    public static final long EPG_CAN_NOT_CONNECT_TO_SRM = 602010208;     
    
    /**  ECS SEND SOAP MESSAGE TO SRM*/
    public static final long ECS_FAIL_TO_SEND_SOAP_MESSAGE_TO_SRM = 602011007;
    
    /**  DTVBOSS ENTER BUSINESS PASS */
    public static final long DTVBOSS_ENTER_BUSINESS_PASS = 602010510;
    /**  FTP FAIL FILE ACS TO MGMT */
    public static final long FTP_FILE_ACS_TO_MGMT = 602010511;
    /**  FTP FAIL FILE MGMT TO ACS */
    public static final long FTP_FILE_MGMT_TO_ACS = 602010308;    

    /**  FAIL TO SEND SOAP MESSAGE*/
    public static final long EPG_CAN_NOT_COMMUNICATE_WITH_SOCIALTV = 602010214;
    /**
     * Like every ID here, this value must stay at or below Integer.MAX_VALUE, since AlarmHandler
     * casts alarm IDs to int before handing them to AAP. alarms.properties refers to IDs by number
     * for EPG caching, so changing a value here also means changing that file.
     */
    public static final long CIS_CAN_NOT_COMMUNICATE_WITH_SOCIALTV = 602010707;
    /**  CONNECT SOCIAL TV FAILURE*/
    public static final long SMS_CAN_NOT_COMMUNICATE_WITH_SOCIALTV = 602010309;  
    
    /** EPG TEMPLATE IS INCONSISTENCY */
    public static final long EPG_TEMPLATE_IS_INCONSISTENCY = 602011008;
    /** EPG TEMPLATE ADJUSTED FAILED */
    public static final long EPG_TEMPLATE_ADJUSTED_FAILED = 602011009;    
    /** EPG TEMPLATE BACKUP FAILED */
    public static final long EPG_TEMPLATE_BACKUP_FAILED = 602011010;

    /** ACS CAN NOT COMMUNICATE XMPP	602010520*/
    public static final long ACS_CAN_NOT_COMMUNICATE_XMPP = 602010520;

     /**  SMS CAN NOT COMMUNICATE WITH XMPP */
    public static final long SMS_CAN_NOT_COMMUNICATE_XMPP = 602010310;

    /** UPG CAN NOT FTP MGMT	602010410*/
    public static final long UPG_CAN_NOT_FTP_MGMT = 602010410;
    

}
