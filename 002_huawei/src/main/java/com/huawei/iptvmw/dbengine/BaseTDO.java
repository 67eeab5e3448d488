/*
 * Abstract serializable base for table records. Subclasses supply the table and entity names, the
 * primary key type and key setters, and their column and key values as ordered lists. The base
 * keeps a remark and an extended flag, and adds a default delete check and a reflective toString.
 */
package com.huawei.iptvmw.dbengine;

import com.huawei.iptvmw.util.SingleReturn;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.ArrayList;

public abstract class BaseTDO implements Serializable {
	protected String _remark = null;
	/**
	 * 扩展标记（是否使用自定义设置）<br>
	 * 0:不使用自定义 ,1:使用自定义
	 */
	private int extendedFlag = 0;

	/**
	 * 功能描述：获取_remark
	 * 
	 * @return _remark
	 */
	public final String getRemark() {
		return _remark;
	}

	/**
	 * 功能描述：设置_remark
	 * 
	 * @param sRemark
	 *            备注
	 */
	public final void setRemark(String sRemark) {
		_remark = sRemark;
	}

	/**
	 * 功能描述：获取扩展标记
	 * 
	 * @return 扩展标记
	 */
	public final int getExtendedFlag() {
		return extendedFlag;
	}

	/**
	 * 功能描述：设置扩展标记
	 * 
	 * @param extendedFlag
	 *            扩展标记
	 */
	public final void setExtendedFlag(int extendedFlag) {
		this.extendedFlag = extendedFlag;
	}

	/**
	 * 将此对象所有属性按照规定的顺序写入ArrayList中，用于进行插入时的传递
	 * 
	 * @return 将此对象所有属性按照规定的顺序写入ArrayList中
	 */
	public abstract ArrayList transToArrayList();

	/**
	 * 将此对象的主键属性按照规定的顺序写入ArrayList中，用于进行查询，修改及删除时的传递
	 * 
	 * @return 将此对象所有属性中的主键值按照规定的顺序写入ArrayList中
	 */
	public abstract ArrayList transPrimarykeyToArrayList();

	/**
	 * 获取数据表的表名
	 * 
	 * @return 数据表表名
	 */
	public abstract String getTableName();

	/**
	 * 设置主键值
	 * 
	 * @param iNewKey
	 *            用于设置主键值的新值
	 */
	public abstract void setPrimarykey(int iNewKey);

	/**
	 * 设置主键值
	 * 
	 * @param iNewKey
	 *            用于设置主键值的新值
	 */
	public abstract void setPrimarykey(short iNewKey);

	/**
	 * 获取主键值类型
	 * 
	 * @return 主键值类型
	 */
	public abstract String getPrimarykeyType();

	/**
	 * 获取实体对象名
	 * 
	 * @return 实体对象名
	 */
	public abstract String getEntityName();

	public abstract boolean isNeedGetPrimarykeyValue();

	/**
	 * 检查该实体对象是否可以删除；默认总是返回成功，子类可覆盖此方法
	 * 
	 * @param con
	 *            数据库连接
	 * @return 返回成功/失败信息
	 */
	public SingleReturn ifCanDelete(Connection con) {
		// The default check always succeeds with code 0 and ignores the connection; subclasses may
		// override it.
		SingleReturn ret = new SingleReturn();
		ret.setSuccessOrFail(true);
		ret.setRetCode(0);
		return ret;
	}

	@Override
	public String toString() {
		int i;
		StringBuffer sBuffer = new StringBuffer();
		final String separator =System.getProperty("line.separator");

		Class cls = this.getClass();
		sBuffer.append(separator + "ClassName:").append(cls.getName());

		// Walks from the runtime class up through each superclass and stops at Object, so getters
		// declared at every level are printed, and an overridden getter appears once for each
		// class that declares it.
		while (!cls.getName().equals("java.lang.Object")) {
			Method[] methods = cls.getDeclaredMethods();
			for (i = 0; i < methods.length; i++) {
				try {
					String name = methods[i].getName();
					// 输出所有get方法的值，密码类字段除外
					if ((name.startsWith("get"))
							&& (name.toLowerCase().contains("password") == false)) {
						// Any method whose name starts with get and does not contain password in
						// any case is called with no arguments; the output looks like
						// ParamName:TableName :{value}.
						sBuffer.append(separator + "ParamName:").append(
								name.substring(3)).append(" :{");
						// A getter that needs arguments or is not accessible throws here and is
						// silently skipped, but its ParamName prefix has already been appended.
						sBuffer.append(methods[i].invoke(this)).append("}");
					}
				} catch (InvocationTargetException ex) {
				} catch (IllegalArgumentException ex) {
				} catch (IllegalAccessException ex) {
				}
			}
			cls = cls.getSuperclass();
		}
		sBuffer.append(separator);
		return sBuffer.toString();
	}
}
