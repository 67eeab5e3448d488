-- 003_iptvmw: tables and seed rows of this part (H2, Oracle mode)

-- 003 start: the search keywords (EPGServlet.loadKeywords, KeywordProcessThread, InterEPGSqlManager); none at start
CREATE TABLE IF NOT EXISTS IPTV_KEYWORD (
    KEYWORDID      VARCHAR2(32) PRIMARY KEY,
    KEYWORDS       VARCHAR2(256) NOT NULL,
    SEARCHCOUNTS   NUMBER(10) DEFAULT 0,
    LASTSEARCHTIME VARCHAR2(14)
);
CREATE SEQUENCE IF NOT EXISTS S_IPTV_KEYWORD START WITH 1;

-- 003 facades (util/EPGSQLPool, config/oracle.sql.xml): EPG parameters by name, none at start
CREATE TABLE IF NOT EXISTS EPG_PARAM (
    PARAMNAME  VARCHAR2(64) PRIMARY KEY,
    PARAMVALUE VARCHAR2(512)
);
-- memtable/MemTableManager: the SRM servers of the DTV pre-play, none at start
CREATE TABLE IF NOT EXISTS SRMSERVINFO (
    SRMID     NUMBER(10) PRIMARY KEY,
    ADDRESS   VARCHAR2(64),
    SRMPORT   NUMBER(10),
    SRMSTATUS NUMBER(2)
);
-- memtable/MemTableManager: net type policy by set-top box and user net types (';'-separated lists)
CREATE TABLE IF NOT EXISTS NETTYPE_PRIORITY (
    STBNETTYPE  VARCHAR2(128),
    USERNETTYPE VARCHAR2(128),
    POLICY      VARCHAR2(32)
);
-- util/Template2SSPIdUtil: the SSP id of each EPG template, none at start
CREATE TABLE IF NOT EXISTS TEMPLATE_SSPID (
    TEMPLATENAME VARCHAR2(64) PRIMARY KEY,
    SSPID        VARCHAR2(64)
);
-- memtable/MemTableManager: the SRM server of each service group (IP QAM), none at start
CREATE TABLE IF NOT EXISTS IPQAMGROUPINFO (
    SERVICEGROUPID NUMBER(10) PRIMARY KEY,
    SRMID          NUMBER(10)
);
