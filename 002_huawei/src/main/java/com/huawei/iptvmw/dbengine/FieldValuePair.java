package com.huawei.iptvmw.dbengine;

import java.io.Serializable;

/**
 * 本类用来表示一个字段(数据库表的列)的键－值对之组合 <BR>
 * 如:：SQL语句 --- "select * from airline where airline_id = 1"
 * 此处的"airline_id = 1" 就是一个键－值对
 */
public class FieldValuePair implements Serializable {
    private String fieldName = null;
    private Object fieldValue = null;

    /**
     * 构造FieldValuePair
     */
    public FieldValuePair() {
        super();
    }

    /**
     * 构造FieldValuePair
     * @param fName field name
     * @param fValue field value
     */
    public FieldValuePair(String fName, Object fValue) {
        this.fieldName = fName;
        this.fieldValue = fValue;
    }

    /**
     * 返回field name
     * @return field name
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * 返回field value <BR>
     * 使用该方式来得到FieldValue
     * @return field value
     */
    public Object getFieldValue() {
        return fieldValue;
    }

    /**
     * Get the string representation of the Field-Value
     * @return a String represent the FieldValuePair
     */
    public String toString() {
        // The first call loads DatabaseNames from the database. Unknown names count as string and
        // get quoted.
        StringBuffer sb = new StringBuffer();

        sb.append(this.fieldName);
        sb.append(" = ");
        if (DatabaseNames.getInstance().getFieldType(fieldName) == DatabaseNames.FIELDTYPE_STRING) {
            sb.append("\"");
            // A null string value prints as "", while a null of another type prints as null. For
            // example, an INT field airline_id holding 1 gives airline_id = 1.
            if (this.fieldValue != null) {
                sb.append(this.fieldValue);
            }
            sb.append("\"");
        } else {
            sb.append(this.fieldValue);
        }
        return sb.toString();
    }

}// end of class
