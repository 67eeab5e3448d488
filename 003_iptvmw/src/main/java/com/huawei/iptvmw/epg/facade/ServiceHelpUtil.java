/*
 * Wraps a ServiceHelp built from one request and delegates date lists, day offsets, the EDS path,
 * one-key switch URLs and product expiry times to it. System and EPG parameters come instead from
 * the shared data source returned by CommonUtil, so they do not depend on the request.
 */
package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.SystemParam;

import javax.servlet.http.HttpServletRequest;

/**
 * Service方面工具类
 */
public class ServiceHelpUtil
{
	private ServiceHelp service;

	public ServiceHelpUtil(HttpServletRequest request)
	{
		service = new ServiceHelp(request);
	}

	/**
	 * Package-private, like the other unmarked helpers, so it is reachable only from the facade
	 * package.
	 */
	String[] getDateList(int offsetDays)
	{
		return service.getDateList();
	}

	/**
	 * 获取pastTime相对于当前时间的时间偏移，单位为天
	 * 
	 * @param pastTime
	 *            过去的某个时间点
	 * @return 传入时间与当前时间的差，单位为天
	 */
	int getOffsetDay(int pastTime)
	{
		// The day count comes entirely from ServiceHelp.getRecdayFromSec given pastTime unchanged.
		return service.getRecdayFromSec(pastTime);
	}

	/**
	 * 获取EDS的HTTP路径
	 * 
	 * @return
	 */
	String getEDSUrl()
	{
		return service.getEDSHTTPPath();
	}

	public String getOneKeySwtichUrl(String switchType)
	{
		return service.prepareOneKeySwitch(switchType);
	}

	/**
	 * 获取产品下业务的到期时间
	 * 
	 * @param productID
	 * @param serviceId
	 * @return
	 */
	String getProductExpireTime(String productID, String serviceId)
	{
		return service.getServiceExpireTime(productID, serviceId);
	}

	/**
	 * 取得系统参数
	 * 
	 * @return SystemParam
	 */
	public SystemParam getSystemParam()
	{
		// Read from the shared data source, not from the per-request ServiceHelp.
		return CommonUtil.getDataSource().getSystemParam();
	}

	/**
	 * 取得EPG参数
	 * 
	 * @return EPGParam
	 */
	public EPGParam getEPGParam()
	{
		return CommonUtil.getDataSource().getEpgParam();
	}

}
