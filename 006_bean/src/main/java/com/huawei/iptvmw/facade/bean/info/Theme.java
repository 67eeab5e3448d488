/*
 * Carries a theme id plus a name and an introduction in each of two language slots, filled only
 * through setters. The id alone serves as the entity id, while equality and hashing use all five
 * strings. Two themes with the same id but different text are therefore not equal.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;

public class Theme implements Entity {
	private static final long serialVersionUID = -7442744407970722474L;

	private String themeId;
	private String themeNamelang1;
	private String themeNamelang2;
	private String themeIntrolang1;
	private String themeIntrolang2;

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getThemeIntrolang1() {
		return themeIntrolang1;
	}

	public void setThemeIntrolang1(String themeIntrolang1) {
		this.themeIntrolang1 = themeIntrolang1;
	}

	public String getThemeIntrolang2() {
		return themeIntrolang2;
	}

	public void setThemeIntrolang2(String themeIntrolang2) {
		this.themeIntrolang2 = themeIntrolang2;
	}

	public String getThemeNamelang1() {
		return themeNamelang1;
	}

	public void setThemeNamelang1(String themeNamelang1) {
		this.themeNamelang1 = themeNamelang1;
	}

	public String getThemeNamelang2() {
		return themeNamelang2;
	}

	
	/**
	 * Folds the five strings in a fixed order with multiplier 31, and a null adds 0. With every
	 * field null the result is 31 to the fifth power, 28629151.
	 */
	@Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((themeId == null) ? 0 : themeId.hashCode());
        result = prime * result + ((themeIntrolang1 == null) ? 0 : themeIntrolang1.hashCode());
        result = prime * result + ((themeIntrolang2 == null) ? 0 : themeIntrolang2.hashCode());
        result = prime * result + ((themeNamelang1 == null) ? 0 : themeNamelang1.hashCode());
        result = prime * result + ((themeNamelang2 == null) ? 0 : themeNamelang2.hashCode());
        return result;
    }

    public void setThemeNamelang2(String themeNamelang2) {
		this.themeNamelang2 = themeNamelang2;
	}


	
	@Override
	public boolean equals(Object objTheme) {
		if (this == objTheme) {
			return true;
		}
		if (objTheme == null) {
			return false;
		}
		// Requires an exact class match, so a subclass instance never equals a Theme.
		if (getClass() != objTheme.getClass()) {
			return false;
		}
		Theme other = (Theme) objTheme;
		// EqualsBuilder compares each pair with null handling, so two nulls match and a null
		// against a value does not. Once one pair differs, the later pairs are not compared.
		return new EqualsBuilder().append(themeId, other.themeId).append(themeNamelang1, other.themeNamelang1)
				.append(themeNamelang2, other.themeNamelang2).append(themeIntrolang1, other.themeIntrolang1)
				.append(themeIntrolang2, other.themeIntrolang2).isEquals();
	}

	@Override
	public String toString() {
		return StringUtil.toString(this);
	}

    public String getEntityId() {
         return themeId;
    }

}
