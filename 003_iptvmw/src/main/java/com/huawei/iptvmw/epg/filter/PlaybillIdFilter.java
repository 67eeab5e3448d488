/*
 * Query filter over Playbill entries: rejects null, and rejects a TVOD-enabled playbill unless its
 * TVOD status is 0, 1 or 2; every other playbill passes.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;

import java.io.Serializable;

public class PlaybillIdFilter implements DmcCompassQueryFilter<Playbill>, Serializable{
	private static final long serialVersionUID = 6061136523192191835L;

	@Override
	public boolean accept(Playbill obj) {
		if(null == obj){
            return false;
        }
        // 支持TVOD的节目单只有状态为1、0、2时才可看
        if(obj.isTvodSupport() && obj.getTvodStatus() != 1
                && obj.getTvodStatus() != 0 && obj.getTvodStatus() != 2){
            return false;
        }
        return true;
	}

	/**
	 * Binds the filter to the Playbill class.
	 */
	public Class<Playbill> getRootClass() {
		return Playbill.class;
	}

	public String toString() {
		return CommonUtil.toString(this);
	}

}
