// Stand-in for the licence manager's error record (an outside library): the error number.
package com.huawei.license.adaptivelm;

public class LicErrorRecord
{
    public int errorNo;
}
