/*
 * Singleton holding the adapter version string. The private constructor reads SYSTEM/Version
 * through ResMgr.getCfgString once and replaces the built-in default only when that lookup returns
 * non-null.
 */
package com.huawei.iptvmw.adapter.utility;

/**
 * 代码版本类
 * 
 */
public class AdapterVersion {

	private String version = "IPTV MEM V100R001C03B500";

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	private static AdapterVersion instance = new AdapterVersion();
	
	private AdapterVersion() {
		init();
	}

	public static AdapterVersion getInstance() {
		return instance;
	}

	/**
	 * 初始化
	 */
	private synchronized void init() {
		readCfgValue();
	}

	/**
	 * 读取配置参数
	 */
	private void readCfgValue() {
		String version = ResMgr.getCfgString("SYSTEM", "Version");
		if (null != version) {
			setVersion(version);
		}
	}
}
