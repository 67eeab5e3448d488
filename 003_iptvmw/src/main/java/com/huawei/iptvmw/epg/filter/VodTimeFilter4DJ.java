/*
 * Accepts VOD entries with status 1 that are playable at construction time. In new-film mode they
 * must have started between newFilmTime and that time; in common-film mode they must have started
 * by commonFilmTime. In both modes the end must lie strictly after that time.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.io.Serializable;

public class VodTimeFilter4DJ implements DmcCompassQueryFilter<VOD>,Serializable {
	private static final long serialVersionUID = 6832607047528112443L;
	/**
     * 新片起始时间，为-1时不按新片过滤
     */
    private String newFilmTime;
    private String commonFilmTime;
	private String currentTime;
  
    
    @Override
	public boolean accept(VOD entity) {
		boolean result = false;
		if(!String.valueOf(-1).equals(newFilmTime)){
			// newFilmTime takes precedence, and commonFilmTime is used only when it is "-1". When
			// both are "-1", result stays false and every entry is rejected.
			result = entity.getStartTime().compareTo(currentTime) <= 0 && entity.getStartTime().compareTo(newFilmTime) >= 0 && entity.getEndTime().compareTo(currentTime) > 0;
		} else if (!String.valueOf(-1).equals(commonFilmTime)) {
			result = entity.getStartTime().compareTo(commonFilmTime) <= 0 && entity.getEndTime().compareTo(currentTime) > 0;
		}
		
		if (1 != entity.getVodStatus())
		{
			return false;
		}
		
		return result;
	}
    
    public VodTimeFilter4DJ(String newFilmTime,String commonFilmTime){
    	this.newFilmTime = newFilmTime;
    	this.commonFilmTime = commonFilmTime;
    	// This value is captured once, so a reused instance keeps comparing against its creation
    	// time.
    	currentTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
    }

	@Override
	public String toString() {
		return CommonUtil.toString(this);
	}

	public Class<VOD> getRootClass() {
		return VOD.class;
	}

}
