package com.huawei.iptvmw.uoa;

import com.huawei.ans.uoa.oamlib.struct.TomValue;

import java.util.ArrayList;

/**
 * UOA和OM进行交互时，网管可能通过UOA提供的接口查询和设置模块相关配置，需要模块开发方实现该接口，使和UOA相关联的信息能够在OM的界面上显示和修改。<br>
 * 该接口中的方法，需要模块开发方完成，例如对一些配置信息、表信息的设置和查询。
 */
public interface MemConfig {
	/**
	 * 查询配置信息。<br>
	 * 
	 * @param karg 查询条件
	 * @param valResult 查询的结果
	 * @return 查询结果码
	 */
	public int queryConfig(String karg, TomValue valResult);

	/**
	 * 设置配置信息。<br>
	 * 
	 * @param key 设置条件
	 * @param value 设置的值
	 * @return 设置结果码
	 */
	public int setConfig(String key, TomValue value);

	/**
	 * 查看表格数据。<br>
	 * 
	 * @param tabenam 表格名
	 * @param recanof 查询条件
	 * @param field 查询的字段集
	 * @param record 查询结果记录
	 * @return 查询结果码
	 */
	public int queryTable(String tabenam, TomValue[] recanof, String[] field, ArrayList record);

	/**
	 * 设置表格数据。<br>
	 * @param tabenam 设置表名
	 * @param transid 事务id
	 * @param field 表字段集
	 * @param record 需要修改的数据
	 * @return 设置结果码
	 */
	 public int setTable(String tabenam, int transid, String[] field, TomValue[] record);
}
