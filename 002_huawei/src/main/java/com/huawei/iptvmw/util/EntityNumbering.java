/*
 * Hands out running numbers per entity name. Plain counters live in _numberMap and per-day
 * counters in _dateNumberMap. Each call adds step to the stored value, a name seen for the first
 * time starts at 0, and the setters seed a counter so the next call continues from it. The
 * Connection overload looks up the table registered through setEntityName2TableName, and for
 * tables listed in seqTableName it reads the next value of a database sequence instead.
 * getStringNum zero-pads a number to a fixed width.
 */
package com.huawei.iptvmw.util;

import com.huawei.iptvmw.logger.AppLogger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EntityNumbering
{


    /**
     * Last number returned or seeded per entity name. It is read and written inside class-level
     * synchronized methods, so each read-add-store is one step.
     */
    private static Map _numberMap = Collections.synchronizedMap(new HashMap());

    private static Map _dateNumberMap = Collections
            .synchronizedMap(new HashMap());

    /**
     * Day stamp, in yyyyMMdd form, of the last date-counter access; when today's stamp differs,
     * all date counters are reset.
     */
    private static String _todayStr = "20030707";

    /**
     * Maps entity name to table name and is filled only by setEntityName2TableName.
     */
    private static Map _entityName2Table = new HashMap();


    /**
     * Upper-case table names whose numbers come from a sequence named S_ plus the table name.
     * Every entry maps to CONTANTS_VALUE, which is what isTableNameInSeqMap tests.
     */
    private static HashMap seqTableName = new HashMap();
    
    private static String CONTANTS_VALUE = "A";
    
    static
    {

        seqTableName.put("IPTV_VOD"         , CONTANTS_VALUE);
        seqTableName.put("IPTV_CHANNEL"     , CONTANTS_VALUE);
        seqTableName.put("IPTV_VAS"         , CONTANTS_VALUE);
       
        seqTableName.put("CHANNELPROGRAMMING" , CONTANTS_VALUE);
        
        
        seqTableName.put("SERORDERINFO" , CONTANTS_VALUE);

        
        seqTableName.put("COMMUNITYCONTENT" , CONTANTS_VALUE);

        
        seqTableName.put("SUBSCRIBERINFO" , CONTANTS_VALUE);

        
        seqTableName.put("MULTI_MIXSTRATEGY" , CONTANTS_VALUE);

        
        
    }



    private EntityNumbering()
    {
    }


    /**
     * @从缓存中取流水号
     */
    public static int getEntityNumber(String entityName, int step)
    {
       
        return getNumberByCache(entityName, step);
    }
    
    /**
     * @表配置为序列时取序列值, 否则从缓存中取
     */
    public static int getEntityNumber(String entityName, int step, Connection conn)
    {
        // An entity with no registered table gives null here, which falls through to the in-memory
        // counter.
        String tableName = getTableNameByEntityName(entityName);

        if (isTableNameInSeqMap(tableName))
        {
            return getNumberBySequence(tableName, conn);
        }
        else
        {
            return getNumberByCache(entityName, step);
        }
    }


    
    
    
    /**@判断该表中的Key产生方式，默认为缓存
     * 在hashTable中的值为A表中的Key为序列，否则不为序列
     * @param _tableName
     * @return
     */
    private static  boolean isTableNameInSeqMap(String _tableName)
    {
        boolean result = false;
        if(null != _tableName)
        {
            // Upper-casing lets a lower-case registered table name still match the keys put in the
            // static block.
            _tableName = _tableName.toUpperCase();
            String tempStr = (String)seqTableName.get(_tableName);
            if(null != tempStr && CONTANTS_VALUE.equals(tempStr))
            {
                result = true;
            }
        }
        return result;
    }
   
    /**@取输入表名对应序列(S_表名)的下一个值
     * @param _tableName 表名
     * @param conn 数据库连接
     * @return  number
     */
    private static  int getNumberBySequence(String _tableName, Connection conn)
    {
        // Stays -1 when the query fails or returns no row; errors are only printed and are never
        // thrown to the caller.
        int number = -1;
         
        _tableName = _tableName.toUpperCase();
        
        // For example, table iptv_vod becomes S_IPTV_VOD and is queried as SELECT
        // S_IPTV_VOD.NEXTVAL AS ID FROM DUAL.
        _tableName = "S_" + _tableName;

        Statement stmt = null;

        ResultSet rs = null;
        
        
        StringBuffer sqlBuff = new StringBuffer();
        
        

        
        try
        {
            stmt = conn.createStatement();
            
            
            sqlBuff.append("SELECT ").append(_tableName).append(".NEXTVAL AS ID FROM DUAL");
            
            rs = stmt.executeQuery(sqlBuff.toString());
            
            if (null != rs)
            {
                
                
                if(rs.next())
                {
                    number = rs.getInt("ID");
                }
                
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The statement and result set are closed here, but conn is left open for the caller.
            try
            {
                if (null != rs)
                {
                    rs.close();
                }

                if (null != stmt)
                {
                    stmt.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        
        AppLogger.debug("getNumberBySequence:" + number);
        

        return number;
    }

    private static synchronized int getNumberByCache(String entityName, int step)
    {
        int ret = -1;

        // Example: after setEntityNumber("X", 100), a call with step 1 returns and stores 101. A
        // name never seen returns and stores 0, so the step is not added on the first call.
        Integer entityNumber = (Integer) _numberMap.get(entityName);

        if (entityNumber != null)
        {
            ret = entityNumber.intValue() + step;
        }
        else
        {
            ret = 0;
        }

        _numberMap.put(entityName, new Integer(ret));


        
        AppLogger.debug("getNumberByCatch:" + ret);

        return ret;
    }


    /**
     * @获得天流水号
     * @param entityName
     * @param step
     * @return synchronized int
     */
    public static synchronized int getEntityDateNumber(String entityName,
            int step)
    {
        int ret = -1;
        
        String today = StringDateUtil.getTodaytimeString("yyyyMMdd");
        
        // On a day change, existing date counters are reset to 0 before use. The next call for a
        // known name then returns 0 + step, e.g. 1 for step 1, while an unknown name still returns
        // 0.
        if (!_todayStr.equals(today))
        {
            initEntityDateNum();
            _todayStr = today;
        }


        Integer entityNumber = (Integer) _dateNumberMap.get(entityName);
        if (entityNumber != null)
        {
            ret = entityNumber.intValue() + step;
        }
        else
        {
            ret = 0;
        }

        _dateNumberMap.put(entityName, new Integer(ret));

        return ret;
    }



    public static synchronized void setEntityNumber(String entityName,
            int entityMaxNum)
    {
        _numberMap.put(entityName, new Integer(entityMaxNum));
    }



    public static synchronized void setEntityNumber(String entityName,
            String entityMaxNum)
    {
        // Integer.valueOf throws NumberFormatException for text that is not a decimal integer,
        // leaving the counter unchanged.
        _numberMap.put(entityName, Integer.valueOf(entityMaxNum));
    }

    /**
     * @设置天流水重的值
     * @param entityName
     * @param entityMaxNum
     * void
     */
    public static synchronized void setEntityDateNum(String entityName,
            int entityMaxNum)
    {
        // Date counters are reset on a day change first, so the seed stored below is not wiped by
        // the next getEntityDateNumber call on the same day.
        String today = StringDateUtil.getTodaytimeString("yyyyMMdd").trim();
        if (!_todayStr.equals(today))
        {
            initEntityDateNum();
            _todayStr = today;
        }

        _dateNumberMap.put(entityName, new Integer(entityMaxNum));
    }

    private static synchronized void initEntityDateNum()
    {
        // The loop runs over an array copy of the key set, so the writes below do not touch the
        // set being walked.
        Set keys = _dateNumberMap.keySet();
        Object[] entityName = keys.toArray();
        if (entityName != null)
        {
            for (int i = 0; i < entityName.length; i++)
            {
                String eNum = (String) entityName[i];
                _dateNumberMap.put(eNum.trim(), new Integer(0));
            }
        }
    }


    /**
     *  不足的长度前面补0
     */
    public static String getStringNum(int num, int len)
    {
        String ret = null;

        // Negative numbers give null, and a number longer than len is returned whole: (7, 4) gives
        // "0007" and (12345, 3) gives "12345".
        if (num < 0)
        {
            return ret;
        }

        Integer entityMaxNum = new Integer(num);
        ret = entityMaxNum.toString();

        if (ret.length() < len)
        {
            int loopTimes = len - ret.length();

            for (int i = 0; i < loopTimes; i++)
            {
                ret = '0' + ret;
            }
        }

        return ret;
    }

    /**
     * 不足的长度前面补0
     */
    public static String getStringNum(long num, int len)
    {
        String ret = null;

        if (num < 0)
        {
            return ret;
        }

        // Same padding as the int overload, for long values.
        ret = Long.toString(num);

        if (ret.length() < len)
        {
            int loopTimes = len - ret.length();

            for (int i = 0; i < loopTimes; i++)
            {
                ret = '0' + ret;
            }
        }

        return ret;
    }
    
    public static void setEntityName2TableName(String entityName, String tableName)
    {
        // Names that StringUtil.isNullString rejects are not stored. A null tableName is stored
        // and later reads as unregistered.
        if (StringUtil.isNullString(entityName))
        {
            return;
        }
        
        _entityName2Table.put(entityName, tableName);
    }
    
    
    public static String getTableNameByEntityName(String _entityName)
    {
        
        return (String)_entityName2Table.get(_entityName);
        
    }
    
    
    
    
    

    public static void main(String[] args)
    {
        new EntityNumbering();


        // Prints null, since negative input returns null.
        System.out.println(EntityNumbering.getStringNum(-1, 4));

    }

}
