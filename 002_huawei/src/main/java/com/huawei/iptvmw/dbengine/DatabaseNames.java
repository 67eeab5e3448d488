/*
 * Loads the fieldnames table once, when the class is first initialised, into a synchronized map
 * from trimmed field name to type code, and answers type lookups from that map. FieldValuePair
 * uses it to decide whether to quote a value.
 */
package com.huawei.iptvmw.dbengine;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DatabaseNames {

    private static Map fieldMap = Collections.synchronizedMap(new HashMap());
    public final static byte FIELDTYPE_STRING = 0;
    public final static byte FIELDTYPE_INT = 1;
    public final static byte FIELDTYPE_BYTE = 2;
    public final static byte FIELDTYPE_SHORT = 3;
    public final static byte FIELDTYPE_DOUBLE = 5;
    public final static byte FIELDTYPE_LIST = 8;
    public final static byte FIELDTYPE_FIELD = 9;
    public final static byte FIELDTYPE_MIX = 7;

    private static DatabaseNames _instance = null;
    static {
        // Building the sole instance here means the query runs during class initialisation, and a
        // failure surfaces as that initialisation failing.
        _instance = new DatabaseNames();
    }

    private DatabaseNames() {
        String fName = null;
        Integer fType = null;

        Connection dbConn = DAOUtils.getDBConnection();
        Statement stmt = null;
        ResultSet result = null;
        try {
            stmt = dbConn.createStatement();
            result = stmt
                    .executeQuery("Select fieldname,fieldtype from fieldnames");

            // A name repeated in the table keeps the type of its last row; the byte column is
            // boxed as Integer and narrowed back to byte by getFieldType.
            while (result.next()) {
                fName = (result.getString(1)).trim();
                fType = new Integer((result.getByte(2)));
                fieldMap.put(fName, fType);
            }

        } catch (SQLException se) {

            throw new DAOSystemException(
                    "SQLException while query fieldnames  information. ", se);
        } finally {
            // Closing in the finally block, in reverse order of opening, releases the connection
            // even when the query fails.
            DAOUtils.closeResultSet(result);
            DAOUtils.closeCommonStatement(stmt);
            DAOUtils.closeConnection(dbConn);
        }
    }

    public static DatabaseNames getInstance() {

        return _instance;
    }

    public byte getFieldType(String fieldName) {

        // Unknown names get 0, which equals FIELDTYPE_STRING, so they are treated as strings.
        byte ret = 0;
        Integer fieldNameType = (Integer) fieldMap.get(fieldName);
        if (fieldNameType != null) {
            ret = fieldNameType.byteValue();
        }
        return ret;
    }

    public static void main(String[] args) {
    }

}
