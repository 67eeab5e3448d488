/*
 * Translates management requests from the AAP library into named configuration calls on a
 * MemConfig registered for each module. When the singleton is built, it loads a static OID-to-name
 * map from mib.cfg. Each request resolves its OID or OIDs through that map, picks a MemConfig by
 * module name, and calls queryConfig, setConfig, queryTable or setTable on it. The do* methods
 * take the module from the device proxy's name, write the MemConfig result code into the argument
 * object and return 0. The node methods take the module from devType and convert between TomValue
 * and LeafNode or TableNode forms. Modules must be registered before requests naming them arrive.
 */
package com.huawei.iptvmw.uoa;

import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TSetTable;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.ans.uoa.oamlib.struct.TomSetArg;
import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.iptv.aap.IPTVAAPInterfaceHandler;
import com.huawei.iptv.aap.LeafNode;
import com.huawei.iptv.aap.TableNode;
import com.huawei.iptv.aap.UserTraceTask;
import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.msgtrace.MsgTraceUtil;
import com.huawei.iptvmw.uoa.util.UOAConstants;
import com.huawei.iptvmw.uoa.util.UOAUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 将UOA的OID请求映射为配置项名字, 并交给已注册的MemConfig处理
 */
public final class MemRegisterHandler implements IPTVAAPInterfaceHandler
{
    public static final int ECSERROR_USED = 602010001;
    
    // 602010002, 非法参数
    /**
     * 非法参数
     **/
    public static final int OPERR_BY_ILLEGALPARAM = 602010002;
    
    // 602010003, 系统异常
    /**
     * 系统异常
     **/
    public static final int OPERR_BY_SYSTEMEXCEPTION = 602010003;
    
    // 602010004, 数据库异常
    /**
     * 数据库异常
     **/
    public static final int OPERR_BY_DBEXCEPTION = 602010004;
    
    // 602010005, 无权限操作
    /**
     * 无权限操作
     **/
    public static final int OPERR_BY_NOOPRRIGHT = 602010005;
    
    // 602010006, 标识查询不存在
    /**
     * 标识查询不存在
     **/
    public static final int OPERR_BY_IDNOTFINDER = 602010006;
    
    // 操作失败, 记录已经存在
    /**
     * 记录已经存在
     **/
    public static final int OPERR_BY_DUPRECORD = 602010007;
    
    // 操作失败, 索引重复
    /**
     * 索引重复
     **/
    public static final int OPERR_BY_INDEXREPEAT = 602010008;
    
    // 操作失败, IP及端口重复
    /**
     * IP及端口重复
     **/
    public static final int OPERR_BY_IPANDPORTREPEAT = 602010009;
    
    // 操作失败, 名称IP重复
    /**
     * 名称IP重复
     **/
    public static final int OPERR_BY_NAMEANDIPREPEAT = 602010010;
    
    // 操作失败, 升级重复
    /**
     * 升级重复
     **/
    public static final int OPERR_BY_UPGRADEREPEAT = 602010011;
    
    // 操作失败, 组数据查询不存在
    /**
     * 组数据查询不存在
     **/
    public static final int OPERR_BY_EGROUPNOFINDER = 602010013;
    
    // 操作失败, 系统忙, EPG正在分发数据
    /**
     * EPG正在分发数据
     **/
    public static final int OPERR_BY_EPGDISTRIBUTE = 602010018;
    
    // 操作失败, 升级组数据查询不存在
    /**
     * 升级组数据查询不存在
     **/
    public static final int OPERR_BY_UGROUPNOFINDER = 602010014;
    
    // 操作失败, EPG未正常启动
    /**
     * EPG未正常启动
     **/
    public static final int OPERR_BY_EPGNOTSTART = 602010016;
    
    // 602010017, 操作失败, 没有选择业务模板
    /**
     * 没有选择业务模板
     **/
    public static final int OPERR_BY_AUDITTEMPLATE = 602010017;
    
    // 602010019, 格式不正确
    /**
     * 格式不正确
     **/
    public static final int OPERR_BY_ILLEGALFORMAT = 602010019;
    
    // 602010023, 其他错误
    /**
     * 其他错误
     **/
    public static final int OPERR_BY_OTHEREXCEPTION = 602010023;
    
    // 602010024, 密码加密失败
    /**
     * 密码加密失败
     **/
    public static final int OPERR_BY_PWDEDCRYPTFAILED = 602010024;
    
    // 602010025, 密码解密失败
    /**
     * 密码解密失败
     **/
    public static final int OPERR_BY_PWDDECRYPTFAILED = 602010025;
    
    // 602010020, 配置项不存在
    /**
     * 配置项不存在
     **/
    public static final int OPERR_BY_CFGITEMNOTFOUND = 602010020;
    
    // 602010018, 操作失败, 系统正在进行升级操作
    /**
     * 系统正在进行升级操作
     **/
    public static final int OPERR_BY_BUSYUPGRADE = 602010018;
    
    // 0, 操作成功
    /**
     * 操作成功
     **/
    public static final int OPERR_SUCCEED = 0;
    
    // config file mapping the oid to config name
    /**
     * 配置文件名,对应oid及配置项名字
     **/
    private static final String CONFIG_NAME_FILE = "mib.cfg";
    
    /**
     * MemConfig per module name, filled only by register and read by every request method; the key
     * must equal the name that DevUOAProxy or UOAUtils.getDevNamebyDevType gives for the device.
     */
    private static Map<String, MemConfig> instanceMap = new HashMap<String, MemConfig>();
    
    /**
     * One flat map for scalar, table and column OIDs: the key is the trimmed text left of the
     * first '=' in a mib.cfg line and the value is the trimmed text right of it.
     */
    private static Map<String, String> configNameMap = new HashMap<String, String>();
    
    /**
     * Static fields initialize in textual order, so both maps above already exist when this
     * constructor calls loadConfigFile; moving this line above them would make configNameMap null
     * during the load.
     */
    private static MemRegisterHandler instance = new MemRegisterHandler();
    
    private MemRegisterHandler()
    {
        // load the oid to config name mapping
        loadConfigFile();
    }
    
    /**
     * Returns the eagerly built singleton that UOAProxy.registerModule installs as
     * IPTVAAP.handler.
     */
    public static MemRegisterHandler getInstance()
    {
        return instance;
    }
    
    /**
     * A second registration under the same module name replaces the earlier MemConfig.
     */
    public void register(String moduleName, MemConfig mc)
    {
        instanceMap.put(moduleName, mc);
    }
    
    /**
     * Public and static, so it can be called again; a reload adds or overwrites entries in
     * configNameMap but never removes old ones.
     */
    public static void loadConfigFile()
    {
        UOASysLogger.debug("  Enter Func : loadConfigFile()");
        
        // open config name file
        BufferedReader reader = null;
        
        try
        {
            // The path comes from UOAUtils.getCfgFilePath; if the file is still missing after the
            // create attempt, FileReader throws FileNotFoundException, which the IOException
            // handler below logs, leaving the map unchanged.
            File cfgFile = new File(UOAUtils.getCfgFilePath(CONFIG_NAME_FILE));
            
            if (!cfgFile.exists())
            {
                // Creating an empty file lets the read loop find no entries instead of failing, so
                // a missing mib.cfg just means every OID is unknown.
                boolean isNewSucc = cfgFile.createNewFile();
                
                if (!isNewSucc)
                {
                    UOASysLogger.error("Can not create config name file");
                }
            }
            
            reader = new BufferedReader(new FileReader(cfgFile));
            
            String line = "";
            
            StringBuffer buffer = null;
            
            while ((line = reader.readLine()) != null)
            {
                // remove the space character on the begin and end of line
                line = line.trim();
                
                // Section headers starting with '[' are skipped, so all sections feed the same map
                // and a key repeated in a later section overwrites the earlier value.
                if (line.length() == 0 || (line.charAt(0) == '#') || (line.charAt(0) == '['))
                {
                    // ignore blank line or remark line or module name line
                    continue;
                }
                
                // find the splitter '='
                int splitPos = line.indexOf('=');
                
                // Splitting at the first '=' keeps later '=' signs in the value: "a = b=c" becomes
                // key "a" and value "b=c".
                if (splitPos == -1)
                {
                    // ignore non right format line
                    continue;
                }
                
                // put the item into config name map
                configNameMap.put(line.substring(0, splitPos).trim(), line.substring(splitPos + 1, line.length()).trim());
                
                if (UOASysLogger.isDebug())
                {
                    // Only the debug log upper-cases the key, using the default locale; the map
                    // keeps the key's original case.
                    buffer = new StringBuffer();
                    buffer.append("    ");
                    buffer.append(line.substring(0, splitPos).toUpperCase(Locale.getDefault()));
                    buffer.append(" = ");
                    buffer.append(line.substring(splitPos + 1, line.length()).trim());
                    UOASysLogger.debug(buffer.toString());
                }
            }
        }
        catch (IOException e)
        {
            UOASysLogger.error("  Load config name failed : " + e.toString());
        }
        finally
        {
            // Closing in finally releases the reader whether the loop ends normally or with an
            // IOException; a close failure is only logged.
            try
            {
                if (reader != null)
                {
                    reader.close();
                }
            }
            catch (IOException e)
            {
                UOASysLogger.error("    Close config name file failed : " + e.toString());
            }
        }
        
        UOASysLogger.debug("  Exit Func : loadConfigFile()");
    }
    
    /**
     * Only arrOID[0] is translated; any further OIDs in the request are ignored. The outcome
     * travels in queryConfigInfo's retCode, and the method itself returns 0 in every path.
     */
    public int doQueryConfig(TomGetArg queryConfigInfo)
    {
        UOASysLogger.debug("  Enter Func : doQueryConfig()");
        
        int retCode = OPERR_SUCCEED;
        
        // get the query result
        String moduleName = DevUOAProxy.getDevUoaProxy().getDeviceName();
        MemConfig mc = instanceMap.get(moduleName);
        String[] arrOID = queryConfigInfo.getArrOID();
        
        // find config name according to the oid
        String configName = configNameMap.get(arrOID[0]);
        
        // An OID absent from mib.cfg is reported as OPERR_BY_NOOPRRIGHT, and arrValue is left as
        // it arrived.
        if (configName == null)
        {
            retCode = OPERR_BY_NOOPRRIGHT;
        }
        else
        {
            // A fresh TomValue is filled by queryConfig and stored as a one-element arrValue even
            // when queryConfig returns a nonzero code.
            TomValue configValue = new TomValue();
            
            retCode = mc.queryConfig(configName, configValue);
            
            queryConfigInfo.arrValue = new TomValue[] { configValue };
        }
       
        queryConfigInfo.setRetCode(retCode);
        UOASysLogger.debug("  Exit Func : doQueryConfig()");
        
        return OPERR_SUCCEED;
    }
    
    /**
     * Like doQueryConfig, only the first OID and the first value are used. The MemConfig code goes
     * into setConfigInfo's retCode, and the method returns 0.
     */
    public int doSetConfig(TomSetArg setConfigInfo)
    {
        UOASysLogger.debug("  Enter Func : doSetConfig()");
        
        int retCode = OPERR_SUCCEED;
        
        // set the configuration value
        String moduleName = DevUOAProxy.getDevUoaProxy().getDeviceName();
        MemConfig mc = instanceMap.get(moduleName);
        String[] arrOID = setConfigInfo.getArrOID();
        
        // find config name according to the oid
        String configName = configNameMap.get(arrOID[0]);
        
        if (configName == null)
        {
            retCode = OPERR_BY_NOOPRRIGHT;
        }
        else
        {
            TomValue configValue = setConfigInfo.getArrValue()[0];
            
            retCode = mc.setConfig(configName, configValue);
        }
        
        setConfigInfo.setRetCode(retCode);
        UOASysLogger.debug("  Exit Func : doSetConfig()");
        
        return OPERR_SUCCEED;
    }
    
    /**
     * Maps the table OID to a table name and each requested column OID to a column name. The
     * MemConfig code is placed in queryTableInfo's retCode, and the method returns 0.
     */
    public int doQueryTable(TGetTable queryTableInfo)
    {
        UOASysLogger.debug("  Enter Func : doQueryTable()");
        
        int retCode = OPERR_SUCCEED;
        
        // get the query result
        String moduleName = DevUOAProxy.getDevUoaProxy().getDeviceName();
        MemConfig mc = instanceMap.get(moduleName);
        String strTableOID = queryTableInfo.getStrTableOID();
        
        // find table name according to the oid
        String tableName = configNameMap.get(strTableOID);
        
        if (tableName == null)
        {
            retCode = OPERR_BY_NOOPRRIGHT;
        }
        else
        {
            // get the index TomValue array
            TomValue[] indexArray = queryTableInfo.getIndexArray();
            
            // get the record column name array
            String[] colOIDArray = queryTableInfo.getColOIDArray();
            String[] colNameArray = null;
            
            // Column names keep the positions of their OIDs; an OID missing from the map leaves
            // null at that position. A null colOIDArray passes null column names to queryTable.
            if (colOIDArray != null)
            {
                colNameArray = new String[colOIDArray.length];
                
                for (int i = 0; i < colOIDArray.length; i++)
                {
                    colNameArray[i] = configNameMap.get(colOIDArray[i]);
                }
            }
            
            List<TomValue[][]> tableValueList = new ArrayList<TomValue[][]>();
            
            // The cast holds because the list was created as an ArrayList just above.
            retCode = mc.queryTable(tableName, indexArray, colNameArray, (ArrayList<TomValue[][]>)tableValueList);
            
            // Only the first TomValue[][] added by queryTable becomes rowArray; if queryTable adds
            // nothing, rowArray keeps its incoming value.
            if (!tableValueList.isEmpty())
            {
                // get the first TomValue[][] from tableValueList
                queryTableInfo.rowArray = tableValueList.get(0);
            }
        }
        
        queryTableInfo.setRetCode(retCode);
        UOASysLogger.debug("  Exit Func : doQueryTable()");
        
        return OPERR_SUCCEED;
    }
    
    /**
     * operType is passed through unchanged. Column OIDs are translated one by one, with null for
     * unknown ones, and configValue is passed as is, so value i pairs with column name i.
     */
    public int doSetTable(TSetTable setTableInfo)
    {
        UOASysLogger.debug("  Enter Func : doSetTable()");
        
        int retCode = OPERR_SUCCEED;
        
        // set the table row
        String moduleName = DevUOAProxy.getDevUoaProxy().getDeviceName();
        MemConfig mc = instanceMap.get(moduleName);
        String strTableOID = setTableInfo.getStrTableOID();
        
        // find table name according to the oid
        String tableName = configNameMap.get(strTableOID);
        
        if (tableName == null)
        {
            retCode = OPERR_BY_NOOPRRIGHT;
        }
        else
        {
            // get the operation type
            int operType = setTableInfo.getOperType();
            
            // get the column name array
            String[] arrOID = setTableInfo.getArrOID();
            // Sized from arrOID, so getArrOID must not return null here.
            String[] configName = new String[arrOID.length];
            
            for (int i = 0; i < arrOID.length; i++)
            {
                configName[i] = configNameMap.get(arrOID[i]);
            }
            
            // get the column value array
            TomValue[] configValue = setTableInfo.getArrValue();
            
            // do setting the record value
            retCode = mc.setTable(tableName, operType, configName, configValue);
        }
        
        setTableInfo.setRetCode(retCode);
        UOASysLogger.debug("  Exit Func : doSetTable()");
        
        return OPERR_SUCCEED;
    }
    
    /**
     * Returns null for an unknown device type, for an OID missing from mib.cfg, or when neither
     * case below matches. The queryConfig return code is ignored, so the node reflects whatever
     * the TomValue holds after the call.
     */
    public LeafNode getLeafNode(int devType, String oid)
    {
        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug("Enter: getLeafNode()[OID=" + oid + "]");
        }
        LeafNode rstNode = null;
        
        if (UOAConstants.INCORRECT_DEVICENAME.equals(UOAUtils.getDevNamebyDevType(devType)))
        {
            return rstNode;
        }
        
        String moduleName = UOAUtils.getDevNamebyDevType(devType);
        MemConfig mc = instanceMap.get(moduleName);
        
        String configName = configNameMap.get(oid);
        
        TomValue configValue = null;
        
        if (configName != null)
        {
            configValue = new TomValue();
            
            mc.queryConfig(configName, configValue);
            
        }
        
        if (configValue != null)
        {
            rstNode = new LeafNode();
            rstNode.setOID(oid);
            
            // Value types other than the two UOA types give a node with its OID set but no data
            // type or value.
            switch (configValue.getIValueType())
            {
                // CHECKSTYLE:OFF
                case UOAConstants.UOADATATYPE_INT:
                    rstNode.setDataType(UOAConstants.AAPDATATYPE_INT);
                    rstNode.setValue(String.valueOf(configValue.getINumber()));
                    break;
                case UOAConstants.UOADATATYPE_STRING:
                    rstNode.setDataType(UOAConstants.AAPDATATYPE_STRING);
                    // A null string is reported as "" so the node value is never null for the
                    // string type.
                    if (configValue.getStrString() != null)
                    {
                        rstNode.setValue(configValue.getStrString());
                    }
                    else
                    {
                        rstNode.setValue("");
                    }
                    break;
                default:
                    break;
                // CHECKSTYLE:ON
            }
        }
        
        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug("Exit Func : getLeafNode()[OID=" + oid + "]");
        }
        
        return rstNode;
    }
    
    /**
     * Returns -1 for an unknown device type or an unmapped OID; otherwise it returns the setConfig
     * code. The value is converted from the node's AAP data type into a TomValue.
     */
    public int setLeafNode(int devType, LeafNode nodeInfo)
    {
        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug("Enter Func : setLeafNode() [" + nodeInfo.toString() + "]");
        }
        
        int retCode = -1;
        String moduleName = null;
        
        if (UOAConstants.INCORRECT_DEVICENAME.equals(UOAUtils.getDevNamebyDevType(devType)))
        {
            return retCode;
        }
        
        moduleName = UOAUtils.getDevNamebyDevType(devType);
        MemConfig mc = instanceMap.get(moduleName);
        
        // find config name according to the oid
        String configName = configNameMap.get(nodeInfo.getOID());
        
        if (configName == null)
        {
            retCode = -1;
        }
        else
        {
            TomValue configValue = new TomValue();
            switch (nodeInfo.getDataType())
            {
                // CHECKSTYLE:OFF
                case UOAConstants.AAPDATATYPE_INT:
                    // A value that is not a decimal integer makes Integer.valueOf throw
                    // NumberFormatException, and nothing here catches it.
                    configValue.setINumber(Integer.valueOf(nodeInfo.getValue()));
                    break;
                case UOAConstants.AAPDATATYPE_STRING:
                    configValue.setStrString(nodeInfo.getValue());
                    break;
                // An unrecognized data type sends an empty TomValue to setConfig.
                default:
                    break;
                // CHECKSTYLE:ON
            }
            
            retCode = mc.setConfig(configName, configValue);
        }
        
        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug("Exit Func : setLeafNode() [" + nodeInfo.toString() + "]");
        }
        
        return retCode;
    }
    
    /**
     * Reads a whole table as one TableNode per row, all carrying the table OID. An unknown device,
     * an unmapped OID, an empty list or an empty first row each give a zero-length array, so the
     * result is never null.
     */
    public TableNode[] getTableNodeRecords(int devType, String tableNodeOID)
    {
        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug("Enter: getTableNodeRecords()[OID=" + tableNodeOID + "]");
        }
        TableNode[] rstNodes = null;
        
        if (UOAConstants.INCORRECT_DEVICENAME.equals(UOAUtils.getDevNamebyDevType(devType)))
        {
            rstNodes = new TableNode[0];
            
            return rstNodes;
        }
        
        String moduleName = UOAUtils.getDevNamebyDevType(devType);
        MemConfig mc = instanceMap.get(moduleName);
        String tableName = configNameMap.get(tableNodeOID);
        
        if (tableName == null)
        {
            rstNodes = new TableNode[0];
        }
        else
        {
            List<TomValue[][]> tableValueList = new ArrayList<TomValue[][]>();
            
            // Null index and column arrays are passed, and queryTable's return code is ignored;
            // only what it adds to the list is used.
            mc.queryTable(tableName, null, null, (ArrayList<TomValue[][]>)tableValueList);
            
            if (tableValueList != null && !tableValueList.isEmpty())
            {
                TomValue[][] result = tableValueList.get(0);
                
                // The row count comes from result.length and the column count from
                // result[0].length, so every row must have at least as many cells as the first.
                // For example, a 3x2 result gives 3 TableNodes, each with 2-element type and value
                // arrays.
                if (result != null && result.length > 0 && result[0] != null && result[0].length > 0)
                {
                    int totalRecords = result.length;
                    int totalFields = result[0].length;
                    
                    rstNodes = new TableNode[result.length];
                    
                    for (int j = 0; j < totalRecords; j++)
                    {
                        int[] dataType = new int[totalFields];
                        String[] nodeValue = new String[totalFields];
                        
                        for (int i = 0; i < totalFields; i++)
                        {
                            // A cell of any other type leaves dataType[i] at 0 and nodeValue[i]
                            // null.
                            switch (result[j][i].getIValueType())
                            {
                                // CHECKSTYLE:OFF
                                case UOAConstants.UOADATATYPE_INT:
                                    dataType[i] = UOAConstants.AAPDATATYPE_INT;
                                    nodeValue[i] = String.valueOf(result[j][i].getINumber());
                                    break;
                                case UOAConstants.UOADATATYPE_STRING:
                                    dataType[i] = UOAConstants.AAPDATATYPE_STRING;
                                    if (result[j][i].getStrString() != null)
                                    {
                                        nodeValue[i] = result[j][i].getStrString();
                                    }
                                    else
                                    {
                                        nodeValue[i] = "";
                                    }
                                    break;
                                default:
                                    break;
                                // CHECKSTYLE:ON
                            }
                        }
                        rstNodes[j] = new TableNode();
                        rstNodes[j].setOID(tableNodeOID);
                        rstNodes[j].setTableNodeDataType(dataType);
                        rstNodes[j].setTableNodeValue(nodeValue);
                    }
                }
                else
                {
                    rstNodes = new TableNode[0];
                }
            }
            else
            {
                rstNodes = new TableNode[0];
            }
        }
        
        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug("Exit Func : getLeafNode()[OID=" + tableNodeOID + ";configvalue=" + Arrays.asList(rstNodes).toString() + "]");
        }
        
        return rstNodes;
    }
    
    /**
     * The shared path behind the add, delete and modify methods. It returns -1 for an unknown
     * device type and OPERR_BY_NOOPRRIGHT for an unmapped table OID; otherwise it returns the
     * setTable code.
     */
    public int setTableNodeRecord(int devType, int operType, TableNode nodeInfo)
    
    {
        if (UOASysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append(" Enter Func : setTableNodeRecord()");
            sb.append(" devType = ").append(devType);
            sb.append(" operType = ").append(operType);
            UOASysLogger.debug(sb.toString());
        }
        
        int retCode = -1;
        
        // set the table row
        try
        {
            if (UOAConstants.INCORRECT_DEVICENAME.equals(UOAUtils.getDevNamebyDevType(devType)))
            {
                UOASysLogger.debug("  Exit Func [setTableNodeRecord] retCode = " + retCode);
                return retCode;
            }
            
            String moduleName = UOAUtils.getDevNamebyDevType(devType);
            MemConfig mc = instanceMap.get(moduleName);
            String tableName = configNameMap.get(nodeInfo.getOID());
            
            if (tableName == null)
            {
                retCode = OPERR_BY_NOOPRRIGHT;
            }
            else
            {
                int[] dataType = nodeInfo.getTableNodeDataType();
                String[] dataValue = nodeInfo.getTableNodeValue();
                // The column count comes from the type array, so dataValue must be at least as
                // long. Column names are sent as null, leaving setTable to match values by
                // position.
                int dataLength = dataType.length;
                
                TomValue[] configValue = new TomValue[dataLength];
                
                TomValue tmpTomValue = null;
                
                for (int i = 0; i < dataLength; i++)
                {
                    tmpTomValue = new TomValue();
                    
                    // node data type 1 = number, 3 = string; TomValue type 1 = number, 4 = string
                    switch (dataType[i])
                    {
                        // CHECKSTYLE:OFF
                        case UOAConstants.AAPDATATYPE_INT:
                            tmpTomValue.setIValueType(UOAConstants.UOADATATYPE_INT);
                            // A non-numeric value throws NumberFormatException here; the catch
                            // below logs it and the method returns -1.
                            tmpTomValue.setINumber(Integer.valueOf(dataValue[i]));
                            break;
                        case UOAConstants.AAPDATATYPE_STRING:
                            tmpTomValue.setIValueType(UOAConstants.UOADATATYPE_STRING);
                            tmpTomValue.setStrString(dataValue[i]);
                            break;
                        // An unknown data type still fills the slot, with a TomValue that has no
                        // type or value set.
                        default:
                            break;
                        // CHECKSTYLE:ON
                    }
                    configValue[i] = tmpTomValue;
                }
                
                // do setting the record value
                retCode = mc.setTable(tableName, operType, null, configValue);
            }
            
            UOASysLogger.debug("  Exit Func : setTableNodeRecord(). retCode = " + retCode);
        }
        catch (Exception ex)
        {
            // Any exception thrown before setTable returns leaves retCode at -1.
            UOASysLogger.error(UOAUtils.getStackTrace(ex));
        }
        
        return retCode;
        
    }
    
    public int addTableNodeRecord(int devType, TableNode nodeInfo)
    {
        // Delegates with UOAConstants.OPER_ADD as the operation type; delete and modify below
        // differ only in the constant passed.
        return setTableNodeRecord(devType, UOAConstants.OPER_ADD, nodeInfo);
    }
    
    public int deleteTableNodeRecord(int devType, TableNode nodeInfo)
    {
        return setTableNodeRecord(devType, UOAConstants.OPER_DEL, nodeInfo);
    }
    
    public int modifyTableNodeRecord(int devType, TableNode nodeInfo)
    {
        return setTableNodeRecord(devType, UOAConstants.OPER_MODIFY, nodeInfo);
    }
    
    /**
     * The log size, keep-days and level settings are accepted and ignored, and each returns 0.
     */
    public int setLogFileSize(int devType, int logSize)
    {
        return OPERR_SUCCEED;
    }
    
    public int setLogKeepDays(int devType, int keepDays)
    {
        return OPERR_SUCCEED;
    }
    
    public int setLogLevel(int devType, int logLevel)
    {
        return OPERR_SUCCEED;
    }
    
    public int startTraceTask(int devType, int traceTaskCode, UserTraceTask taskInfo)
    {   
        UOASysLogger.debug("startTraceTask... devType: " + UOAUtils.getDevNamebyDevType(devType) + " traceTaskCode: " + traceTaskCode );
        // The trace task is stored in MsgTraceUtil under devType and traceTaskCode, and 0 is
        // returned whatever that call does.
        MsgTraceUtil.getInstance().addTraceMsgMapByDevtype(devType, traceTaskCode, taskInfo);
        return OPERR_SUCCEED;
    }
    
    public int stopTraceTask(int devType, int traceTaskCode)
    {
        UOASysLogger.debug("stopTraceTask... devType: " + UOAUtils.getDevNamebyDevType(devType) + " traceTaskCode: " + traceTaskCode );
        // Removes the MsgTraceUtil entry stored under the same devType and traceTaskCode pair by
        // startTraceTask.
        MsgTraceUtil.getInstance().delTraceMsgMap(devType, traceTaskCode);
        return OPERR_SUCCEED;
    }
    
    /**
     * The overload level is ignored and 0 is returned.
     */
    public int notifyOverload(int overloadLevel)
    {
        return OPERR_SUCCEED;
    }
}
