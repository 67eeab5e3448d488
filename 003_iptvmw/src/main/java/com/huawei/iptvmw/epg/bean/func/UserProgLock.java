/*
 * Declares an empty class with no fields or methods.
 */
package com.huawei.iptvmw.epg.bean.func;

public class UserProgLock {

}
