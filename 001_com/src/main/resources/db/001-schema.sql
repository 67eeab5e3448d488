-- 001_com: tables and seed rows of this part (H2, Oracle mode): the addresses and parameters of the
-- outside systems that the adapters reach (BOSS, VOD servers, media gateway, DSLAM, CA), the CA
-- products and the contents the VOD and CA agents hand to them. Every address is on 127.0.0.1.

-- system parameters read by CommonServiceDataManager (table sysparm comes from 002)
INSERT INTO sysparm (parmname, parmvalue) VALUES ('SystemLanguage', '1');
INSERT INTO sysparm (parmname, parmvalue) VALUES ('BOSSType', '1');
INSERT INTO sysparm (parmname, parmvalue) VALUES ('DTVBOSSType', '1');
INSERT INTO sysparm (parmname, parmvalue) VALUES ('CMSType', '2');
-- 1 BitBand, 2 old MDN, 3 MDN C03
INSERT INTO sysparm (parmname, parmvalue) VALUES ('VODServerType', '3');
-- 0 none, 1 Irdeto, 2 Irdeto new
INSERT INTO sysparm (parmname, parmvalue) VALUES ('CAType', '0');
INSERT INTO sysparm (parmname, parmvalue) VALUES ('DSLAMEnable', '1');

CREATE TABLE config_parm (
    parmname VARCHAR2(64) NOT NULL PRIMARY KEY,
    parmvalue VARCHAR2(256)
);
INSERT INTO config_parm (parmname, parmvalue) VALUES ('BOSS_SOAP_TIMEOUT', '30');

-- BOSS SOAP addresses: ID 0 the BOSS, 10 the DTV BOSS; BSSParamType names the Shanghai 3A
-- interfaces and the points BSS ('default')
CREATE TABLE bossinfo (
    ID NUMBER(10) NOT NULL PRIMARY KEY,
    ipAddress VARCHAR2(64),
    port VARCHAR2(8),
    soapaddress VARCHAR2(256),
    BSSParamType VARCHAR2(32)
);
INSERT INTO bossinfo VALUES (0, '127.0.0.1', '8091', '/boss/services/BossSoapService', 'boss');
INSERT INTO bossinfo VALUES (10, '127.0.0.1', '8092', '/bms/services/BMSInterface', 'dtvboss');
INSERT INTO bossinfo VALUES (1, '127.0.0.1', '8093', '/iptv3a/services/Iptv3ABasicService', 'authentication');
INSERT INTO bossinfo VALUES (2, '127.0.0.1', '8093', '/iptv3a/services/Iptv3ABasicService', 'authorization');
INSERT INTO bossinfo VALUES (3, '127.0.0.1', '8093', '/iptv3a/services/Iptv3ABasicService', 'syncProduct');
INSERT INTO bossinfo VALUES (4, '127.0.0.1', '8093', '/iptv3a/services/SubscribeService', 'orderProduct');
INSERT INTO bossinfo VALUES (5, '127.0.0.1', '8094', '/axis/services/BSS4MEMSoap', 'default');

-- VOD server per type; servertype 'vod' serves every VOD, NVOD, TVOD and live request
CREATE TABLE vodserverinfo (
    ID NUMBER(10) NOT NULL PRIMARY KEY,
    ipAddress VARCHAR2(64),
    port VARCHAR2(8),
    path VARCHAR2(256),
    userid VARCHAR2(64),
    password VARCHAR2(64),
    servertype VARCHAR2(16)
);
INSERT INTO vodserverinfo VALUES (1, '127.0.0.1', '8095', '/', 'mw', 'mw', 'vod');

-- media (streaming) gateways by index
CREATE TABLE mediagwinfo (
    ID NUMBER(10) NOT NULL PRIMARY KEY,
    ipAddress VARCHAR2(64),
    port VARCHAR2(8),
    path VARCHAR2(256)
);
INSERT INTO mediagwinfo VALUES (1, '127.0.0.1', '8096', '/');

-- the DSLAM manager and the channels it multicasts
CREATE TABLE dslaminfo (
    dslamIP VARCHAR2(64),
    dslamPort NUMBER(10)
);
INSERT INTO dslaminfo VALUES ('127.0.0.1', 8097);

CREATE TABLE channel2dslam (
    channelID VARCHAR2(32) NOT NULL PRIMARY KEY,
    IP VARCHAR2(64),
    Port NUMBER(10)
);
INSERT INTO channel2dslam VALUES ('1', '239.1.1.1', 5001);

-- middleware area -> VOD server area / service group, and -> foreign serial number
CREATE TABLE vodareamap (
    areaid NUMBER(10) NOT NULL PRIMARY KEY,
    serverarea VARCHAR2(64),
    servergroup_bb VARCHAR2(64),
    servergroup_mdn VARCHAR2(64),
    foreignsn VARCHAR2(64)
);
INSERT INTO vodareamap VALUES (1, 'area1', 'group1', '1', 'AREA0001');

-- FTP servers holding the media files
CREATE TABLE ftpserverinfo (
    ftpserverid NUMBER(10) NOT NULL PRIMARY KEY,
    ftpservername VARCHAR2(64),
    ftpaddress VARCHAR2(64),
    ftpport NUMBER(10),
    ftpuser VARCHAR2(64),
    ftpuserpwd VARCHAR2(64),
    ftpPath VARCHAR2(256),
    description VARCHAR2(256),
    isprogram NUMBER(1) DEFAULT 0
);
INSERT INTO ftpserverinfo VALUES (1, 'media', '127.0.0.1', 21, 'media', 'media', '/media', 'media files', 1);

-- VOD contents and the areas they are distributed to
CREATE TABLE vodinfo (
    vodid VARCHAR2(32) NOT NULL PRIMARY KEY,
    vodname VARCHAR2(128),
    foreignsn VARCHAR2(64),
    spid VARCHAR2(32),
    ftpserverid NUMBER(10),
    inputstatus NUMBER(10) DEFAULT 0,
    filepath VARCHAR2(256),
    ftpurl VARCHAR2(256),
    fileformat VARCHAR2(32),
    distributionpolicytype VARCHAR2(16),
    distributionpolicyvalue NUMBER(10),
    encrypted NUMBER(10) DEFAULT 0,
    scheduledtime VARCHAR2(14),
    destinationdir VARCHAR2(256),
    catype NUMBER(10) DEFAULT 0,
    castatus NUMBER(10) DEFAULT 0,
    cafileformattype VARCHAR2(32),
    contentlevel NUMBER(10) DEFAULT 0,
    delivertime VARCHAR2(14),
    expiretime VARCHAR2(14)
);
INSERT INTO vodinfo VALUES ('1001', 'First movie', 'VOD1001', 'SP1', 1, 0, 'movies/1001.ts', 'ftp://127.0.0.1:21',
    'MPEG2_TS', 'ABSOLUTE', 1, 0, '', '/vod', 0, 0, 'TS', 0, '20260101000000', '20361231235959');
-- a VOD to be scrambled for the CA (catype 1, not yet uploaded to the PES)
INSERT INTO vodinfo VALUES ('1002', 'Second movie', 'VOD1002', 'SP1', 1, 0, 'movies/1002.ts', 'ftp://127.0.0.1:21',
    'MPEG2_TS', 'ABSOLUTE', 1, 1, '', '/vod', 1, 0, 'TS', 0, '20260101000000', '20361231235959');

CREATE TABLE vodarea (
    vodid VARCHAR2(32) NOT NULL,
    areaid NUMBER(10) NOT NULL,
    status NUMBER(10) DEFAULT 0,
    PRIMARY KEY (vodid, areaid)
);
INSERT INTO vodarea VALUES ('1001', 1, 0);

-- channels (live, NVOD, TVOD, PLTV) with their VOD-server and CA settings
CREATE TABLE channelinfo (
    channelid VARCHAR2(32) NOT NULL PRIMARY KEY,
    channelname VARCHAR2(128),
    serviceid VARCHAR2(32),
    serverip VARCHAR2(64),
    serverport NUMBER(10),
    catype NUMBER(10) DEFAULT 0,
    scramblerno NUMBER(10) DEFAULT 0,
    inputslotid NUMBER(10) DEFAULT 0,
    inputportid NUMBER(10) DEFAULT 0,
    scrambleslotid NUMBER(10) DEFAULT 0,
    outputslotid NUMBER(10) DEFAULT 0,
    multicastreceiveip VARCHAR2(64),
    multicastreceiveport NUMBER(10),
    receiveiptype NUMBER(10) DEFAULT 0,
    broadcasttype NUMBER(10) DEFAULT 0,
    btvtype NUMBER(10) DEFAULT 0,
    defaultvodid VARCHAR2(32),
    istvod NUMBER(10) DEFAULT 0,
    ispltv NUMBER(10) DEFAULT 0,
    recordlength NUMBER(10) DEFAULT 0,
    pauselength NUMBER(10) DEFAULT 0,
    refresh NUMBER(10) DEFAULT 0,
    livedetailstatus NUMBER(10) DEFAULT 0,
    nvoddetailstatus NUMBER(10) DEFAULT 0,
    tvoddetailstatus NUMBER(10) DEFAULT 0,
    pltvdetailstatus NUMBER(10) DEFAULT 0
);
INSERT INTO channelinfo (channelid, channelname, serviceid, serverip, serverport, multicastreceiveip,
    multicastreceiveport, defaultvodid) VALUES ('1', 'Channel one', 'S1', '239.1.1.1', 5001, '239.1.1.1', 5001, '1001');

CREATE TABLE channelarea (
    channelid VARCHAR2(32) NOT NULL,
    areaid NUMBER(10) NOT NULL,
    PRIMARY KEY (channelid, areaid)
);
INSERT INTO channelarea VALUES ('1', 1);

-- NVOD programme of a channel
CREATE TABLE nvodplaybill (
    channelid VARCHAR2(32) NOT NULL,
    starttime VARCHAR2(14) NOT NULL,
    endtime VARCHAR2(14),
    vodid NUMBER(10),
    PRIMARY KEY (channelid, starttime)
);

-- programmes (recordings) and their areas per business
CREATE TABLE programinfo (
    programid VARCHAR2(32) NOT NULL PRIMARY KEY,
    channelid VARCHAR2(32),
    programname VARCHAR2(128),
    starttime VARCHAR2(14),
    endtime VARCHAR2(14),
    programstatus NUMBER(10) DEFAULT 0
);
CREATE TABLE programarea (
    programid VARCHAR2(32) NOT NULL,
    areaid NUMBER(10) NOT NULL,
    businessid NUMBER(10) NOT NULL,
    programstatus NUMBER(10) DEFAULT 0,
    PRIMARY KEY (programid, areaid, businessid)
);

-- products and the services they hold
CREATE TABLE productservice (
    productid VARCHAR2(32) NOT NULL,
    serviceid VARCHAR2(32) NOT NULL,
    PRIMARY KEY (productid, serviceid)
);
-- the product P1 holds channel 1's service S1, whose CA product is LIVE01 (servicecaproduct)
INSERT INTO productservice VALUES ('P1', 'S1');

-- CA: the Irdeto head-end parameters, CA products and service -> CA product map
CREATE TABLE irdetocaparams (
    caoperator VARCHAR2(32),
    cavenderid VARCHAR2(32),
    country VARCHAR2(8),
    region VARCHAR2(16),
    ecmip VARCHAR2(64), ecmport VARCHAR2(8),
    emmip VARCHAR2(64), emmport VARCHAR2(8),
    pesip VARCHAR2(64), pesport VARCHAR2(8),
    pisysip VARCHAR2(64), pisysport VARCHAR2(8),
    scbmanip VARCHAR2(64), scbmanport VARCHAR2(8),
    scrambleraccount VARCHAR2(32),
    ecmgid VARCHAR2(16), ecmid VARCHAR2(16),
    pesuser VARCHAR2(64), pespassword VARCHAR2(64),
    assetsclearpath VARCHAR2(256), assetsscrambledPath VARCHAR2(256)
);
INSERT INTO irdetocaparams VALUES ('OPER01', '1', 'CHN', 'R1', '127.0.0.1', '8101', '127.0.0.1', '8102',
    '127.0.0.1', '8103', '127.0.0.1', '8104', '127.0.0.1', '8105', 'scrambler', '1', '1', 'pes', 'pes',
    '/assets/clear', '/assets/scrambled');

-- producttype: vod, livetv, ptv, npvr, service
CREATE TABLE caproduct (
    caproductid NUMBER(10) NOT NULL PRIMARY KEY,
    caproducttag VARCHAR2(16) NOT NULL,
    caproductname VARCHAR2(64),
    capriority NUMBER(10) DEFAULT 50,
    caproducttype NUMBER(10) DEFAULT 0,
    startdate VARCHAR2(14),
    duration NUMBER(10) DEFAULT 0,
    producttype VARCHAR2(16)
);
INSERT INTO caproduct VALUES (1, 'VOD001', 'VOD product', 50, 11, '20260101000000', 7, 'vod');
INSERT INTO caproduct VALUES (2, 'LIVE01', 'Live TV product', 50, 0, '20260101000000', 30, 'livetv');

CREATE TABLE servicecaproduct (
    serviceid VARCHAR2(32) NOT NULL,
    caproductid NUMBER(10) NOT NULL,
    caserviceid VARCHAR2(32),
    PRIMARY KEY (serviceid, caproductid)
);
INSERT INTO servicecaproduct VALUES ('S1', 2, '1');

-- a user's orders (card number -> CA product tag)
CREATE TABLE userorder (
    cardno VARCHAR2(32) NOT NULL,
    caproducttag VARCHAR2(16) NOT NULL,
    continueflag NUMBER(1) DEFAULT 0,
    serstoptime VARCHAR2(14),
    PRIMARY KEY (cardno, caproducttag)
);
