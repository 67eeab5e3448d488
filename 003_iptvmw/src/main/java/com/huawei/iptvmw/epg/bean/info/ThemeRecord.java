/*
 * Holds one theme: a string id plus a name and an introduction in each of two languages, numbered
 * 1 and 2, with plain accessors that store and return values unchanged.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;

public class ThemeRecord
{
    /**
     * All fields start null, and nothing here falls back from language 2 to language 1, so callers
     * choose which pair to read.
     */
    private String themeId;
    private String themeNameLang1;
    private String themeNameLang2;
    private String themeIntroLang1;
    private String themeIntroLang2;
    
    public String getThemeId()
    {
        return themeId;
    }
    public void setThemeId(String themeId)
    {
        this.themeId = themeId;
    }
    public String getThemeIntroLang1()
    {
        return themeIntroLang1;
    }
    public void setThemeIntroLang1(String themeIntrolang1)
    {
        this.themeIntroLang1 = themeIntrolang1;
    }
    public String getThemeIntroLang2()
    {
        return themeIntroLang2;
    }
    public void setThemeIntroLang2(String themeIntrolang2)
    {
        this.themeIntroLang2 = themeIntrolang2;
    }
    public String getThemeNameLang1()
    {
        return themeNameLang1;
    }
    public void setThemeNameLang1(String themeNamelang1)
    {
        this.themeNameLang1 = themeNamelang1;
    }
    public String getThemeNameLang2()
    {
        return themeNameLang2;
    }
    public void setThemeNameLang2(String themeNamelang2)
    {
        this.themeNameLang2 = themeNamelang2;
    }
    
    public String toString()
    {
        // The text form is built by EPGUtil.toString using EPGConstants.LINE_SEPARATOR.
        return EPGUtil.toString(this, EPGConstants.LINE_SEPARATOR);
    }
    
}
