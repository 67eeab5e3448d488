/*
 * Maps a numeric play type to the check level written into a guard string, under two schemes:
 * getHWCheckLevel yields 1, 2 or 3 and getDXCheckLevel yields 0 or 1. Each method tests its lookup
 * arrays in order and falls back to a fixed level for a play type found in none of them.
 * DEFAULT_CHECKLEVEL (-1) is the value HWGuardBuilder compares a request's own check level against
 * before it uses these tables.
 */
package com.huawei.iptvmw.epg.playurl.guard.impl;

import org.apache.commons.lang.ArrayUtils;

public final class CheckLevel
{
    //默认值
    public static final int DEFAULT_CHECKLEVEL = -1;
    
    //协议值
    //华为
    public static final int HW_VOD_CHECKLEVEL = 1;
    public static final int HW_BTV_CHECKLEVEL = 2;
    public static final int HW_OTHER_CHECKLEVEL = 3;
    
    //存量
    public static final int DX_CHECKLEVEL_YES = 0;
    public static final int DX_CHECKLEVEL_NO = 1;

    //content
    private static final int[] HW_VOD_CHECKLEVEL_PLAYTYPES = {6, 1, 5, 4, 11};   //试看、点播VOD、时移TSTV、回看NVOD、PVR
    private static final int[] HW_BTV_CHECKLEVEL_PLAYTYPES = {3, 7};    //直播LIVE、TVOD
    private static final int[] HW_OTHER_CHECKLEVEL_PLAYTYPES = {2};    //月付包月

    // DX的存量平台控制
    private static final int[] DX_CHECKLEVEL_YES_PLAYTYPES = {6, 1, 5, 4, 11};  //试看、点播VOD、时移TSTV、回看NVOD、PVR
    private static final int[] DX_CHECKLEVEL_NO_PLAYTYPES = {2, 3, 7};   //直播LIVE、月付包月、TVOD
    
    /**
     * Example: play type 3 returns 2, play type 2 returns 3, and an unlisted type such as 9 also
     * returns 2 through the final branch.
     */
    public static int getHWCheckLevel(int playType)
    {
        if (ArrayUtils.contains(HW_VOD_CHECKLEVEL_PLAYTYPES, playType))
        {
            return HW_VOD_CHECKLEVEL;
        }
        else if (ArrayUtils.contains(HW_BTV_CHECKLEVEL_PLAYTYPES, playType))
        {
            return HW_BTV_CHECKLEVEL;
        }
        else if (ArrayUtils.contains(HW_OTHER_CHECKLEVEL_PLAYTYPES, playType))
        {
            return HW_OTHER_CHECKLEVEL;
        }
        else
        {
            return HW_BTV_CHECKLEVEL;
        }
    }
    
    /**
     * Example: play type 7 returns 1, while an unlisted type returns 0, the same level as type 6.
     */
    public static int getDXCheckLevel(int playType)
    {
        if (ArrayUtils.contains(DX_CHECKLEVEL_YES_PLAYTYPES, playType))
        {
            return DX_CHECKLEVEL_YES;
        }
        else if (ArrayUtils.contains(DX_CHECKLEVEL_NO_PLAYTYPES, playType))
        {
            return DX_CHECKLEVEL_NO;
        }
        else
        {
            return DX_CHECKLEVEL_YES;
        }
    }
}
