/*
 * Defines String constants whose values serve as lookup names, grouped by business area under the
 * section comments, plus one int constant, BILL_LENGTH. Code refers to the same entry only by
 * using the same string, so using a constant instead of repeating its literal keeps every use in
 * step. The sessionKeyLists array at the end gathers a subset of the String constants, and many of
 * them are left out. Because these are compile-time constants, other classes copy the values when
 * they are compiled, so a changed value reaches those classes only after they are recompiled.
 */
package com.huawei.iptvmw.util;

public class SessionKeys {
	
	/**
	 * USER_KEY, USER_BKEY and USER_NKEY, like MENUIDNAME_KEY below, are not entries of
	 * sessionKeyLists, so anything done over that array leaves these names out.
	 */
	public static final String USER_KEY = "userAllInfo";
	public static final String USER_BKEY = "userBusinessInfo";
	public static final String USER_NKEY = "userOfflineInfo";
	
	public static final String MENUIDNAME_KEY = "menuIdName";
	/**
	 * Every key from SERVINFO_FKEY through CUSTSERV_INFO_LIST is in sessionKeyLists except
	 * PROD_VOD_KEY and PROD_CHANNEL_KEY. The listed ones open the array in the same order as they
	 * are declared here.
	 */
	public static final String SERVINFO_FKEY = "servFilterInfo";
	public static final String MAILSERVINFO_FKEY = "mailServFilterInfo";
	public static final String PROGRAMPRODUCT_KEY = "programProductInfo";
	public static final String PROD_VOD_KEY = "productTypeVod";
	public static final String PROD_CHANNEL_KEY = "productTypeChannel";
	public static final String OPPVPRODUCT_KEY = "oppvProductInfo";
	public static final String BMAILPRODUCT_KEY = "bmailProductInfo";
	public static final String EQUIPPRODUCT_KEY = "equipProductInfo";
	public static final String USERBILLINFOLIST_KEY = "userBillInfoList";
	public static final String SMAPLIST_KEY = "smapList";
	public static final String AREALIST_KEY = "areaList";
	public static final String STOCKLIST_KEY = "stockList";
	public static final String SMAPOPRLIST_KEY = "smapOprList";
	/**
	 * PREAPPLY_RES does not follow the _KEY or _LIST naming of its neighbours, but it is an
	 * ordinary String key and it is listed in sessionKeyLists.
	 */
	public static final String PREAPPLY_RES = "resultPreApplyUserId";
	public static final String CUSTSERV_INFO_LIST = "custServList";
	// 投诉管理
	public static final String COMPLAINT_INFO_LIST = "complaintInfo";
	public static final String COMPLAINT_PROCESS_INFO_LIST = "comProcessInfo";
	public static final String COMPLAINT_CLASS_LIST = "comClassIDList";
	public static final String COMP_STAT_LIST = "compStatList";
	public static final String COMPLAINT_TYPE_LIST = "comTypeIDList";
	// OSS查询
	public static final String OSS_INFO_LIST = "ossInfoList";
	/**
	 * The value areaInfoList differs from AREALIST_KEY (areaList) and AREAINFO_KEY (areaInfo), so
	 * these are three separate names, and a lookup by one does not match the others.
	 */
	public static final String AREA_INFO_LIST = "areaInfoList";
	public static final String FIRST_RELATION_LIST = "firstRelationList";
	public static final String SECOND_RELATION_LIST = "secondRelationList";
	public static final String OSS_OLDBALANCEDAY = "oldBalanceDay";
	public static final String OSS_VENDOR_LIST = "vendor";
	public static final String OSS_EPGGROUP_LIST = "epggroup";
	public static final String OSS_EPGINFO_LIST = "epginfo";
	public static final String OSS_EPGDISPATCH_LIST = "epgdispatch";
	public static final String OSS_LDAINFO_LIST = "ldainfo";
	public static final String OSS_CHANNELLOGOINFO_LIST = "channellogoinfo";
	public static final String OSS_IPTV_RIINFO_LIST = "iptv_riinfo";
	public static final String OSS_PRODINFO_LIST = "sys_defaultprod";
	/**
	 * These five use their own constant name as the value, in upper case, unlike most values here.
	 * PRODINFO_KEY is distinct from OSS_PRODINFO_LIST, whose value is sys_defaultprod.
	 */
	public static final String PRODINFO_KEY = "PRODINFO_KEY";
	public static final String EPGGROUP_KEY = "EPGGROUP_KEY";
	public static final String EPGINFO_KEY = "EPGINFO_KEY";
	public static final String EPGDISPATCH_KEY = "EPGDISPATCH_KEY";
	public static final String RATINGINFO_KEY = "RATINGINFO_KEY";
	// 业务管理
	public static final String PRODUCTINFORESULT_KEY = "productinforesult";
	public static final String ISRESTOREFLAG_KEY = "isRestoreFlag";
	public static final String PRODUCTCHILD_KEY = "productchild";
	public static final String PRODUCTCHILDBAK_KEY = "productchildbak";
	public static final String PRODUCTBASEINFO_KEY = "productBaseInfo";
	public static final String PRODUCTTYPE_KEY = "productType";
	public static final String RESTOREPRODCHILD_KEY = "restoreprodchild";
	public static final String SELECTCHANNELRESULT_KEY = "selectchannelresult";
	public static final String SELECTEQUIPRESULT_KEY = "selectequipresult";
	public static final String IFRESTORECHILD_KEY = "ifrestorechild";
	public static final String STRATEGYNAMEINFO_KEY = "strategynameinfo";
	public static final String EQUIPSTRATEGYNAMEINFO_KEY = "equipstrategynameinfo";
	public static final String PRODUCTADDBASEINFO_KEY = "productaddbaseinfo";
	public static final String PRODUCTCHECKINFONEXT_KEY = "prodCheckInfoNextCheck";
	public static final String AREAID_FEEID_MAP_KEY = "areaidfeeidmap";
	public static final String CURRENT_OPRAREAID_FEEID_KEY = "currentoprareaidfeeid";
	public static final String TEXT_BULLETIN_QUERY_KEY = "textbulletinquerykey";
    public static final String STBROLLINFO_QUERY_KEY = "stbrollinfoquerykey";
    public static final String STBROLLINFO_LIST = "stbrollinfo";
	//产品增值服务信息列表
	public static final String PRODUCT_SERVICEITEMINFO_LIST = "serviceiteminfo";
	// 叠加业务服务项信息
	public static final String ALL_SEVICEITEM_KEY = "ALL_SEVICEITEM_KEY";
	public static final String ORDER_KEY = "ORDER_KEY";
	public static final String LIVING_KEY = "LIVING_KEY";
	public static final String RIID_KEY = "RIID_KEY";
	public static final String CHANNELLOGO_KEY = "CHANNELLOGO_KEY";
	public static final String PRESETURL_KEY = "PRESETURL_KEY";
	public static final String INTERCEPT_FLAG = "INTERCEPT_FLAG";
	// 拦截模板发布管理
	public static final String TEMPLATENAME_KEY = "TEMPLATENAME_KEY";
	public static final String TEMPLATE_INFO = "templateinfo";
	public static final String TEMPLATE_LIST = "templatelist";
	public static final String TASK_INFO = "taskinfo";
	public static final String TASKINFO_LIST = "taskinfolist";
	public static final String TEMPLATE_EPG_LIST = "templateepglist";
	public static final String INTERCEPT_EPG_INFO = "interceptepginfo";
	public static final String ALL_TEMPLATE_KEY = "ALL_TEMPLATE_KEY";
	public static final String TEMPLATE_ACTIVE_KEY = "TEMPLATE_ACTIVE_KEY";
	public static final String TEMPLATE_UNACTIVE_KEY = "TEMPLATE_UNACTIVE_KEY";
	/**
	 * Its value differs from TEMPLATENAME_KEY's, so the two name different entries even though the
	 * constant names overlap.
	 */
	public static final String INTERCEPT_TEMPLATENAME_KEY = "INTERCEPT_TEMPLATENAME_KEY";
	
	/**
	 * All three PROD_* keys here are in sessionKeyLists, directly after
	 * CURRENT_OPRAREAID_FEEID_KEY.
	 */
	public static final String PROD_CHANNELINFORESULT_KEY = "prodchannelinforesult";
	public static final String PROD_CHANNELPARMRESULT_KEY = "prodchannelparmresult";
	public static final String PROD_TRADERRESULT_KEY = "prodtraderresult";
	// 终端管理
	public static final String RESR_TRADERRESULT_KEY = "equipprovider_result";
	public static final String RESR_MODELRESULT_KEY = "equipmodel_result";
	public static final String RESR_QUERYRPAGER = "resr_querypager";
	public static final String RESR_QUERYMAP = "resr_querymap";
	public static final String RESR_AUDITPAGER = "resr_auditpager";
	// 终端验收
	public static final String CHECK_QUERYITEMLIST = "resrcheck_itemlist";
	public static final String CHECK_QUERYRITEMPAGER = "resrcheckitem_querypager";
	// 终端发放
	public static final String ALLOC_QUERYARRAY = "resralloc_queryresult";
	public static final String ALLOC_QUERYITEM = "resralloc_itemlist";
	public static final String ALLOC_QUERYITEMPAGER = "resrallocitem_querypager";
	public static final String ALLOC_EQUIPARRAY = "resralloc_equiparray";
	public static final String ALLOC_QUERYMODELITEM = "resralloc_modellist";
	public static final String ALLOC_QUERYMODELPAGER = "resralloc_modelpager";
	// 终端维护
	public static final String DAMAGE_QUERYITEMLIST = "resrdamage_itemlist";
	public static final String DAMAGE_QUERYRITEMPAGER = "resrdamageitem_querypager";
	public static final String DAMAGE_REPAIRlOGPAGER = "resrdamage_repairpager";
	// 终端分仓查询
	public static final String EQUIP_STOCKPAGER = "equip_stockpager";
	// 基础信息
	public static final String DEPARTMENT_ARRAY = "departmentArray";
	public static final String OUT_DEPARTMENT_ARRAY = "out_depatmentArray";
	public static final String ALLDEPARTMENT_ARRAY = "all_departmentArray";
	public static final String OPERATOR_ARRAY = "operatorArray";
	public static final String OPERATOR_STOREPAIR = "operator_storepair";
	public static final String RESR_FORMTYPEARRAY = "resr_formtypearray";
	public static final String RESR_EQUIPSTATUSARRAY = "resr_equipstatusarray";
	public static final String RESR_FORMSTATUSARRAY = "resr_formstatusarray";
	public static final String RESR_MODELSARRAY = "resr_modelarray";
	public static final String RESR_MODEL_ICARRAY = "resr_model_icarray";
	public static final String RESR_MODEL_STBARRAY = "resr_model_stbarray";
	public static final String RESR_EQUIPARRAY = "resr_equiparray";
	public static final String RESR_EQUIPTYPEARRAY = "resr_equiptypearray";
	public static final String RESR_OPRINFO_ALL = "resr_oprinfo_all";
	public static final String RESR_STROREINFO_ALL = "resr_storeinfo_all";
	public static final String RESR_EPINFO_IC = "resr_epinfo_ic";
	public static final String RESR_EPINFO_STB = "resr_epinfo_stb";
	public static final String RESR_EMODELINFO_ALL = "resr_emodel_all";
	public static final String RESR_CUR_OPERATOR_ARRAY = "resr_current_operatearray";
	public static final String RESR_CUR_OPERATORI_ARRAY = "resr_current_in_operatearray";
	public static final String RESR_ENTRY_VENDOR = "resr_entry_cavendor";
	public static final String RESR_ENTRY_NODEID = "resr_entry_canodeid";
	public static final String RESR_CUR_NODEID_ARRAY = "resr_current_nodeidarray";
	public static final String RESR_VENDOR_NODEIDPAIR = "vendor_nodeidpair";
	public static final String RESR_ENTRY_IC_BASEINFO = "resr_entry_ic_baseinfo";
	/**
	 * OPERATORINFO holds current_operator, while OPERATOR_KEY further down holds operatorInfo.
	 * Only OPERATORINFO is in sessionKeyLists.
	 */
	public static final String OPERATORINFO = "current_operator";
	// 审计查询
	public static final String RESR_EQUIPQUERYLIST = "equip_queryresult";
	public static final String RESR_EQUIPFILELIST = "equip_fileresult";
	public static final String RESR_AUDIT_HIS_RESULT = "audit_his_result";
	public static final String RESR_CHECKFORMINFO = "Resr_CheckformInfo";
	// 计费单
	public static final String BILL_STATPAGER = "bill_statpager";
	public static final String BILL_QUERYINFO = "bill_queryinfo";
	public static final String BILL_QUERYITEMSINFO = "bill_queryitemsinfo";
	public static final String BILL_ITEMINFOPAGER = "bill_iteminfopager";
	public static final String BILL_CANCELLIST = "bill_cancellist";
	/**
	 * This is the only int constant in the class; every other field is a String or the String
	 * array, so BILL_LENGTH cannot appear in sessionKeyLists.
	 */
	public static final int BILL_LENGTH = 7;
	public static final String BILL_NOWPRNTNO = "bill_nowprintNo";
	public static final String RESR_SAGENTINFOCOLLECT = "Resr_sagentinfocollect";
	// 产品配置
	public static final String CHANNELBASEINFO_KEY = "channelbaseinfo";
	public static final String CHANNELSALEAREAINFO_KEY = "channelsaleinfo";
	public static final String PRODUCTSALEAREAINFO_KEY = "productsaleinfo";
	// 取地区数据的对象
	public static final String CREATEPROGAREALIST_KEY = "createprogarealist";
	public static final String CREATEPRODAREALIST_KEY = "createprodarealist";
	public static final String CHLSALEAREALIST_KEY = "chlsalearealist";
	public static final String PRODSALEAREALIST_KEY = "prodsalearealist";
	public static final String STRATEGY_KEY = "strategyInfo";
	public static final String STRATEGY_DETAIL_KEY = "strategyDetailInfo";
	public static final String QUERYRESULT_KEY = "queryresult";
	// 操作员基本信息
	public static final String OPERATOR_KEY = "operatorInfo";
	// 记录当前角色ID
	public static final String CURRENTROLEID_KEY = "CurrentRoleID";
	// 权限管理
	public static final String RIG_DEPTLIST = "rightdeptlist";
	public static final String RIG_DEPTOPRLIST = "deptOprList";
	public static final String RIG_SELECTOPRLIST = "selectOprList";
	public static final String RIG_SYSOPSLIST = "sysOpsList";
	public static final String RIG_DEPTROLELIST = "deptRoleList";
	public static final String RIG_OLDROLESLIST = "oldroleslist";
	public static final String RIG_OLDOPSLIST = "oldopslist";
	public static final String RIG_OLDOPRSLIST = "oldoprslist";
	public static final String RIG_CURDEPTID = "curdeptid";
	public static final String RIG_CURDEPTNAME = "curdeptname";
	public static final String RIG_CURROLEDEPTID = "roleDeptID";
	public static final String RIG_CURROLEDEPTNAME = "roleDeptName";
	public static final String REP_OPRLOGLIST = "OprLogList";
	// 代理商管理
	public static final String SAGENT_IDNAME_LIST = "agentidlist";
	public static final String SAGENT_DELTERM_LIST = "deltermlist";
	// 可管理的区域信息存放
	public static final String SAGENT_OPERAREA_LIST = "canoperarea";
	public static final String SAGENT_STUFFINFO_LIST = "sagentstufflist";
	public static final String SAGENT_STUFFBASEINFO_KEY = "sagentstuffbaseinfo";
	public static final String SAGENT_RIGHTBASEINFO_KEY = "sagentrightbaseinfo";
	public static final String SAGENT_RULEBASEINFO_KEY = "sagentrulebaseinfo";
	public static final String SAGENT_RIGHTINFO_LIST = "sagentrightlist";
	public static final String SAGENT_RULEINFO_LIST = "sagentrulelist";
	public static final String SAGENT_RECINFO_LIST = "sagentreclist";
	public static final String SAGENT_SAGENTID_KEY = "sagentidkey";
	public static final String SAGENT_PAYRECORD_LIST = "payrecordlist";
	public static final String SAGENT_PAYRECORDDETAIL_LIST = "payrecorddetaillist";
	public static final String SAGENT_RIGHTCONTRL = "newuserrightcontrl";
	public static final String SAGENT_NOTERM_SAGENTDEPTLIST = "notermdeptlist";
	public static final String SAGENT_NOTERM_CURRSAGENTDEPTLIST = "notermcurrdeptlist";
	public static final String SAGENT_ALLIDNAME_LIST = "allagentidnaemlist";
	public static final String SAGENT_PAYRECORD_INDEX = "payrecordidex";
	public static final String SAGENT_PAYRECORDDETAIL_LIST_PAGE = "payrecorddetailpager";
	// 信息配置管理
	// 取证件类型信息
	public static final String CERTTYPE_KEY = "certType";
	// 取地区bean信息列表
	public static final String AREAINFO_KEY = "areaInfo";
	// 取银行类型列表信息
	public static final String BANKTYPE_KEY = "bankType";
	// 取付款方式列表信息
	public static final String PAYOFFMETHOD_KEY = "payoffMethod";
	// 取vip等级列表信息
	public static final String VIPGRADE_KEY = "vipGrade";
	// 用户类型
	public static final String USERTYPE_KEY = "userType";
	// 业务节点
	public static final String SERVICENODE_KEY = "serviceNode";
	public static final String BMAILTYPE_KEY = "BmailType";
	public static final String SUBAREAINFO_KEY = "subAreaInfo";
	
	public static final String FILMPROVIDER = "filmprovider";
	// epg参数设置
	public static final String EPGPARM = "epgparm";
	// 计费参数
	public static final String FEEPARMINFO_KEY = "feeParmInfo";
	// 系统参数
	public static final String SYSPARMINFO_KEY = "sysParmInfo";
	// iptv
	public static final String IPTV_CHARGE_LIST = "iptvchargelist";
	public static final String IPTV_CHARGEBYFILM_LIST = "iptvchargebyfilmlist";
	/**
	 * The mixed-case names IPTV_filmandStateresult, IPTV_resulemain and IPTV_pagesBeanForm are
	 * ordinary constants, and Java identifiers are case-sensitive, so references must use exactly
	 * this spelling.
	 */
	public static final String IPTV_filmandStateresult = "filmandStateresult";
	public static final String IPTV_resulemain = "resulemain";
	
	public static final String IPTV_pagesBeanForm = "pagesBeanForm";
	
	public static final String IPTV_RECYCLE_LIST = "iptvrecyclelist";
	public static final String IPTV_TYPEVIEW_LIST = "iptvtypeviewlist";
	public static final String IPTV_FILMVIEW_LIST = "iptvfilmviewlist";
	public static final String IPTV_TYPEVIEW_MAIN = "iptvtypeviewmain";
	public static final String IPTV_CHARGE_CHARGETOTAL = "iptvchargetotal";
	public static final String IPTV_CHARGEBYFILM_CHARGETOTAL = "iptvchargebyfilmtotal";
	public static final String IPTV_FILMPUB_LIST = "iptvfilmpublist";
	public static final String IPTV_CODEFLOW_LIST = "iptvclodeflowlist";
	public static final String IPTV_DSLAM_SUPPORT = "DSLAMSupport";
	// 开销户查询
	public static final String REP_OPENCANCLELOGLIST = "repopencancleloglist";
	public static final String IPTV_PAGEROWS = "iptvpagerows";
	public static final String IPTV_ENTRY_POINT = "iptventrypoint";
	public static final String OPEN_SPACE = "openspace";
	public static final String ALL_EPG_LIST = "all_epg_list";
	public static final String ALL_CHANNEL_LIST = "all_channel_list";
	
	/**
	 * Filled once, when the class initializes, from the constants above, so each entry equals its
	 * constant's value. A constant belongs here only if it is written into this initializer, and
	 * declaring a new key elsewhere in the class does not add it. The order follows the sections
	 * only loosely: PRESETURL_KEY sits among the terminal keys and the template keys come last, so
	 * position tells nothing about grouping.
	 */
	public static final String [] sessionKeyLists = {SERVINFO_FKEY, MAILSERVINFO_FKEY,
			PROGRAMPRODUCT_KEY, OPPVPRODUCT_KEY, BMAILPRODUCT_KEY, EQUIPPRODUCT_KEY,
			USERBILLINFOLIST_KEY, SMAPLIST_KEY, AREALIST_KEY, STOCKLIST_KEY,
			SMAPOPRLIST_KEY, PREAPPLY_RES, CUSTSERV_INFO_LIST, COMPLAINT_INFO_LIST,
			COMPLAINT_PROCESS_INFO_LIST, COMPLAINT_CLASS_LIST, COMP_STAT_LIST,
			COMPLAINT_TYPE_LIST, OSS_INFO_LIST, AREA_INFO_LIST, FIRST_RELATION_LIST,
			SECOND_RELATION_LIST, OSS_VENDOR_LIST, PRODUCTINFORESULT_KEY,
			ISRESTOREFLAG_KEY, PRODUCTCHILD_KEY, PRODUCTCHILDBAK_KEY, PRODUCTBASEINFO_KEY,
			PRODUCTTYPE_KEY, RESTOREPRODCHILD_KEY, SELECTCHANNELRESULT_KEY,
			SELECTEQUIPRESULT_KEY, IFRESTORECHILD_KEY, STRATEGYNAMEINFO_KEY,
			EQUIPSTRATEGYNAMEINFO_KEY, PRODUCTADDBASEINFO_KEY, PRODUCTCHECKINFONEXT_KEY,
			AREAID_FEEID_MAP_KEY, CURRENT_OPRAREAID_FEEID_KEY, PROD_CHANNELINFORESULT_KEY,
			PROD_CHANNELPARMRESULT_KEY, PROD_TRADERRESULT_KEY, RESR_TRADERRESULT_KEY,
			RESR_MODELRESULT_KEY, CHANNELBASEINFO_KEY, CHANNELSALEAREAINFO_KEY,
			PRODUCTSALEAREAINFO_KEY, CREATEPROGAREALIST_KEY, CREATEPRODAREALIST_KEY,
			CHLSALEAREALIST_KEY, PRODSALEAREALIST_KEY, PRESETURL_KEY, RESR_QUERYRPAGER,
			RESR_QUERYMAP, RESR_AUDITPAGER, CHECK_QUERYITEMLIST, CHECK_QUERYRITEMPAGER,
			ALLOC_QUERYARRAY, ALLOC_QUERYITEM, ALLOC_QUERYITEMPAGER, ALLOC_EQUIPARRAY,
			ALLOC_QUERYMODELITEM, ALLOC_QUERYMODELPAGER, DAMAGE_QUERYITEMLIST,
			DAMAGE_QUERYRITEMPAGER, DAMAGE_REPAIRlOGPAGER, EQUIP_STOCKPAGER,
			DEPARTMENT_ARRAY, ALLDEPARTMENT_ARRAY, OPERATOR_ARRAY, OPERATOR_STOREPAIR,
			RESR_FORMTYPEARRAY, RESR_EQUIPSTATUSARRAY, RESR_FORMSTATUSARRAY,
			RESR_MODELSARRAY, RESR_MODEL_ICARRAY, RESR_MODEL_STBARRAY, RESR_EQUIPARRAY,
			RESR_EQUIPTYPEARRAY, RESR_OPRINFO_ALL, RESR_STROREINFO_ALL,
			RESR_EPINFO_IC, RESR_EPINFO_STB, RESR_EMODELINFO_ALL,
			RESR_CUR_OPERATOR_ARRAY, RESR_CUR_OPERATORI_ARRAY,
			RESR_ENTRY_VENDOR, RESR_ENTRY_NODEID, RESR_CUR_NODEID_ARRAY,
			RESR_VENDOR_NODEIDPAIR, RESR_ENTRY_IC_BASEINFO, OPERATORINFO,
			RESR_EQUIPQUERYLIST, RESR_EQUIPFILELIST, RESR_AUDIT_HIS_RESULT,
			BILL_STATPAGER, BILL_QUERYINFO, BILL_QUERYITEMSINFO, RESR_SAGENTINFOCOLLECT,
			BILL_NOWPRNTNO, STRATEGY_KEY, STRATEGY_DETAIL_KEY, QUERYRESULT_KEY,
			RIG_DEPTLIST, RIG_DEPTOPRLIST, RIG_SELECTOPRLIST, RIG_SYSOPSLIST,
			RIG_DEPTROLELIST, RIG_OLDROLESLIST, RIG_OLDOPSLIST, RIG_OLDOPRSLIST,
			REP_OPRLOGLIST, SAGENT_IDNAME_LIST, SAGENT_DELTERM_LIST,
			SAGENT_OPERAREA_LIST, SAGENT_STUFFINFO_LIST, SAGENT_STUFFBASEINFO_KEY,
			SAGENT_RIGHTBASEINFO_KEY, SAGENT_RULEBASEINFO_KEY,
			SAGENT_RIGHTINFO_LIST, SAGENT_RULEINFO_LIST, SAGENT_RECINFO_LIST,
			SAGENT_SAGENTID_KEY, SAGENT_PAYRECORD_LIST, SAGENT_RIGHTCONTRL,
			SAGENT_NOTERM_SAGENTDEPTLIST, SAGENT_NOTERM_CURRSAGENTDEPTLIST,
			SAGENT_PAYRECORDDETAIL_LIST, SAGENT_ALLIDNAME_LIST, SAGENT_PAYRECORD_INDEX,
			IPTV_CHARGE_LIST, IPTV_filmandStateresult, IPTV_resulemain,
			IPTV_pagesBeanForm, IPTV_RECYCLE_LIST, IPTV_TYPEVIEW_LIST, IPTV_FILMVIEW_LIST,
			IPTV_TYPEVIEW_MAIN, IPTV_CHARGE_CHARGETOTAL, IPTV_FILMPUB_LIST,
			REP_OPENCANCLELOGLIST, IPTV_PAGEROWS, IPTV_ENTRY_POINT,
			TEMPLATENAME_KEY, TEMPLATE_INFO, TEMPLATE_LIST, TASK_INFO, TASKINFO_LIST,
			INTERCEPT_EPG_INFO, ALL_TEMPLATE_KEY, TEMPLATE_ACTIVE_KEY,
			TEMPLATE_UNACTIVE_KEY
	};
}
