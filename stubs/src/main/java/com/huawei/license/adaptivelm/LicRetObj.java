// Stand-in for the licence manager's result holder (an outside library): the bytes of an item.
package com.huawei.license.adaptivelm;

public class LicRetObj
{
    public byte[] data;
}
