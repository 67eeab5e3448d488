/*
 * Declares a read-only view of a value-added service product; every member is a parameterless
 * accessor, so implementations supply the data and callers only read it. Most values come back as
 * plain strings, including the price, the production date, the recommend flag and the status, so
 * callers must parse and check them themselves. The lists of usable area IDs and template IDs come
 * as String arrays, the posters come as an untyped ArrayList, and the extended attributes come as
 * a PropertyMap.
 */
package com.huawei.iptvmw.basicdata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because the interface extends Serializable, an instance can be written with Java object
 * serialization only if its implementing class, and every object it holds, is also serializable.
 * That includes the PropertyMap and whatever elements sit in the poster list; a non-serializable
 * member makes writing fail with NotSerializableException. The raw ArrayList return type does not
 * fix the element type of the posters, so callers have to cast each element themselves.
 */
public interface VASInfoI extends Serializable {

	/**************************************************
	 * Method: getVasType() 获取产品类型
	 **************************************************/
	String getVasType();

	/**************************************************
	 * Method: getVasName() 获取产品中文名
	 **************************************************/
	String getVasName();

	/**************************************************
	 * Method: getVasName_FG() 获取产品英文名
	 **************************************************/
	String getVasName_FG();

	/**************************************************
	 * Method: getSearchCode() 获取产品搜索码
	 **************************************************/
	String getSearchCode();

	/**************************************************
	 * Method: getResume() 获取产品简述
	 **************************************************/
	String getResume();

	/**************************************************
	 * Method: getResume_FG() 获取产品英文简述
	 **************************************************/
	String getResume_FG();

	/**************************************************
	 * Method: getPosterPath() 获取产品海报地址
	 **************************************************/
	String getPosterPath();

	/**************************************************
	 * Method: getProduceDate() 获取产品制作日期
	 **************************************************/
	String getProduceDate();

	/**************************************************
	 * Method: getVasUrl() 获取产品下载链接
	 **************************************************/
	String getVasUrl();

	/**************************************************
	 * Method: getSpID() 获取产品对应供应商SPID
	 **************************************************/
	String getSpID();

	/**************************************************
	 * Method: getAreaIDs() 业务可用区域
	 **************************************************/
	String[] getAreaIDs();

	/**************************************************
	 * Method: getServiceIDs() 业务可用模板
	 **************************************************/
	String[] getServiceIDs();

	/**************************************************
	 * Method: getSupplyLang() 获取产品提供语言
	 **************************************************/
	String getSupplyLang();

	/**************************************************
	 * Method: getControlLevel() 获取产品分级
	 **************************************************/
	String getControlLevel();

	/**************************************************
	 * Method: getForeignSN() VAS产品第三方流水号
	 **************************************************/
	String getForeignSN();

	/**************************************************
	 * Method: getVasPrice() VAS产品固定购买价格
	 **************************************************/
	String getVasPrice();

	/**************************************************
	 * Method: getIsRecommend() VAS产品是否推荐
	 **************************************************/
	String getIsRecommend();

	/**************************************************
	 * Method: getStatus() VAS产品分组使用状态
	 **************************************************/
	String getStatus();

	/**************************************************
	 * Method: getPosters() 返回VAS产品的Poster(海报)
	 **************************************************/
	ArrayList getPosters();

	/**************************************************
	 * Method: getProperties() 定义VAS产品的扩展属性. 输入：无 输出：PropertyMap
	 **************************************************/
	PropertyMap getProperties();

	/**************************************************
	 * Method: getProvider() VAS服务提供商.
	 **************************************************/
	String getProvider();

}
