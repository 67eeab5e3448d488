/*
 * Picks a VOD's name or description in one of two languages. A langType of 1 selects the lang1
 * fields and every other value selects the lang2 fields. Instances fix a VOD and a language once,
 * while the static overloads do the same per call, taking the language from a UserProfile when one
 * is given.
 */
package com.huawei.iptvmw.epg.mutilang;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.VOD;

public class VODMutiLang {

	private final VOD vod;
	private final int langType;
	
	public VODMutiLang(final VOD vod, final int langType) {
		this.vod = vod;
        this.langType = langType;
	}
	public VODMutiLang(final VOD vod, final UserProfile userProfile) {
		this(vod,userProfile.getLang());
	}
    
	public String getName() {
		return getName(vod, langType);
	}
	
    public static String getName(final VOD vod, final UserProfile userProfile) {
        return getName(vod, userProfile.getLang());
    }
    
	public static String getName(final VOD vod, final int langType) {
		// Only exactly 1 chooses lang1; 0, 2 or a negative value all fall through to lang2.
		if(1 == langType){
			return vod.getNamelang1();
		}
		return vod.getNamelang2();
	}
	

	public String getDescription() {
		return getDescription(vod, langType);
	}
	public static String getDescription(final VOD vod, final UserProfile userProfile) {
        return getDescription(vod, userProfile.getLang());

    }
	public static String getDescription(final VOD vod, final int langType) {
		if(1 == langType){
			return vod.getDescriptionlang1();
		}
		return vod.getDescriptionlang2();
	}
	
}
