/*
 * Defines the lookup of ads for a placement opportunity id.
 */
package com.huawei.iptvmw.epg.bean.ad;

import java.util.List;

public interface AdvertiseService
{
    List<AdInfo> getADByPoId(String poId);
}
