/*
 * Declares the CA entitlement update that IrdetoCAProcess implements.
 */
package com.huawei.iptvmw.epg.bean.func.ca;

import com.huawei.iptvmw.util.SingleReturn;

interface CAProcessInterface {

	public SingleReturn updateCAEntitlement(String caID, int playType, String progId, String productId);

}
