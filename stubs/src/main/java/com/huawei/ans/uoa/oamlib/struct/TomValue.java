/*
 * Stand-in for the ANS oamlib value of a configuration item (type 1 number, 4 string).
 * Only the members the code calls; written from its callers.
 */
package com.huawei.ans.uoa.oamlib.struct;

public class TomValue {

    public int iValueType;

    public int iNumber;

    public String strString;

    public TomValue() {
    }

    /** a string value (type 4) */
    public TomValue(int iValueType, String strString) {
        this.iValueType = iValueType;
        this.strString = strString;
    }

    /** a number value (type 1) */
    public TomValue(int iValueType, int iNumber) {
        this.iValueType = iValueType;
        this.iNumber = iNumber;
    }

    public int getIValueType() {
        return iValueType;
    }

    public void setIValueType(int iValueType) {
        this.iValueType = iValueType;
    }

    public int getINumber() {
        return iNumber;
    }

    public void setINumber(int iNumber) {
        this.iNumber = iNumber;
    }

    public String getStrString() {
        return strString;
    }

    public void setStrString(String strString) {
        this.strString = strString;
    }

    public String toString() {
        return 4 == iValueType ? strString : String.valueOf(iNumber);
    }
}
