/*
 * Declares three fixed version constants: TELE_GD, TELE_SH and TELE_OR.
 */
package com.huawei.iptvmw.epg.biz;

public enum TeleVersion {
       TELE_GD,
       TELE_SH,
       TELE_OR
}
