/*
 * Immutable pair of a field name and its byte type code, both fixed at construction and exposed
 * through getters.
 */
package com.huawei.iptvmw.dbengine;

class FieldNameType {
    private String fieldName;
    private byte fieldType;

    public FieldNameType(String fName, byte fType) {

        fieldName = fName;
        fieldType = fType;
    }
    
    public String getFieldName() {

        return fieldName;
    }
    public byte getFieldType() {

        return fieldType;
    }

}
//end of class
