-- The database of the program (H2 in Oracle mode, replacing Oracle): every part's tables and seed rows.
-- H2 runs a URL's INIT on each new connection; RUNSCRIPT_ONCE (ServiceLocator.runScriptOnce) loads
-- db/parts.sql only on the first one.
CREATE ALIAS IF NOT EXISTS RUNSCRIPT_ONCE FOR 'com.huawei.iptvmw.util.ServiceLocator.runScriptOnce';
CALL RUNSCRIPT_ONCE('classpath:db/parts.sql');
