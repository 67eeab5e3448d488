-- 002_huawei: the tables the base library reads (H2 in Oracle mode).

-- DatabaseNames: type code of each field name used by the generic DAO (0 string, 1 int,
-- 2 byte, 3 short, 5 double); names not listed count as strings.
CREATE TABLE fieldnames (
    fieldname VARCHAR2(64) NOT NULL PRIMARY KEY,
    fieldtype NUMBER(3) NOT NULL
);
INSERT INTO fieldnames (fieldname, fieldtype) VALUES ('areaid', 1);
INSERT INTO fieldnames (fieldname, fieldtype) VALUES ('scale', 5);

-- System parameters (name/value), shared by all parts; other parts add their rows.
CREATE TABLE sysparm (
    parmname VARCHAR2(64) NOT NULL PRIMARY KEY,
    parmvalue VARCHAR2(512)
);
INSERT INTO sysparm (parmname, parmvalue) VALUES ('adjustFileKeepDay', '30');

-- BasicData / AreaInfo
CREATE TABLE areainfo (
    areaid NUMBER(10) NOT NULL PRIMARY KEY,
    areaname VARCHAR2(128),
    description VARCHAR2(512),
    foreignsn VARCHAR2(64),
    scale NUMBER(12,2)
);
INSERT INTO areainfo (areaid, areaname, description, foreignsn, scale) VALUES (-1, 'default', 'default area', '', 0);

-- DAOUtils: the database of each ACS cluster (JDBC URLs, encrypted with MEMFTPUtil)
CREATE TABLE acsclusterinfo (
    clusterid NUMBER(10) NOT NULL PRIMARY KEY,
    userdbconn VARCHAR2(512),
    personaldbconn VARCHAR2(512)
);

-- PurviewUtility: rights (opid) of roles, roles of operators, and per-operator adjustments
-- (allow '1' adds a right, '0' takes it away).
CREATE TABLE opofrole (
    roleid NUMBER(10) NOT NULL,
    opid NUMBER(10) NOT NULL,
    PRIMARY KEY (roleid, opid)
);
CREATE TABLE roleofoperator (
    roleid NUMBER(10) NOT NULL,
    oprid VARCHAR2(32) NOT NULL,
    PRIMARY KEY (roleid, oprid)
);
CREATE TABLE opofoperator (
    oprid VARCHAR2(32) NOT NULL,
    opid NUMBER(10) NOT NULL,
    allow CHAR(1) NOT NULL,
    PRIMARY KEY (oprid, opid)
);
INSERT INTO opofrole (roleid, opid) VALUES (1, 100);
INSERT INTO opofrole (roleid, opid) VALUES (1, 101);
INSERT INTO opofrole (roleid, opid) VALUES (1, 102);
INSERT INTO opofrole (roleid, opid) VALUES (2, 200);
INSERT INTO roleofoperator (roleid, oprid) VALUES (1, 'admin');
INSERT INTO roleofoperator (roleid, oprid) VALUES (2, 'admin');
INSERT INTO roleofoperator (roleid, oprid) VALUES (2, 'operator');
INSERT INTO opofoperator (oprid, opid, allow) VALUES ('admin', 102, '0');
INSERT INTO opofoperator (oprid, opid, allow) VALUES ('operator', 300, '1');

-- EntityNumbering: the S_<table> sequences of the tables numbered from a sequence
CREATE SEQUENCE S_IPTV_VOD START WITH 1;
CREATE SEQUENCE S_IPTV_CHANNEL START WITH 1;
CREATE SEQUENCE S_IPTV_VAS START WITH 1;
CREATE SEQUENCE S_CHANNELPROGRAMMING START WITH 1;
CREATE SEQUENCE S_SERORDERINFO START WITH 1;
CREATE SEQUENCE S_COMMUNITYCONTENT START WITH 1;
CREATE SEQUENCE S_SUBSCRIBERINFO START WITH 1;
CREATE SEQUENCE S_MULTI_MIXSTRATEGY START WITH 1;
