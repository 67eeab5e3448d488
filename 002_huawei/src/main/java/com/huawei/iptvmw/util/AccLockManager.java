package com.huawei.iptvmw.util;

public class AccLockManager {

	/**
	 * 存储所有的帐号锁
	 */
	private static AccLock accLock = new AccLock();

	/**
	 * 为“帐号”加锁
	 *
	 * @param accountNo 字符表格式的“帐号/账户”
	 */
	public static void lock(String accountNo) {
		accLock.lock(accountNo);
	}

	/**
	 * 为“帐号”释放锁。
	 *
	 * @param accountNo 字符表格式的“帐号”
	 */
	public static void unlock(String accountNo) {
		accLock.unlock(accountNo);
	}

	/**
	 * 为“帐号”非阻塞得加锁
	 *
	 * @param accountNo 字符表格式的“帐号”
	 */
	public static boolean noBlockLock(String accountNo) {
		return accLock.noBlockLock(accountNo);
	}

	/**
	 * 为“帐号”强行释放锁。
	 *
	 * @param accountNo 字符表格式的“帐号”
	 */
	public static void forceUnlock(String accountNo) {
		accLock.forceUnlock(accountNo);
	}

	/**
	 * 批量锁监控
	 *
	 * @param maxDelay 超时锁，以毫秒单位
	 */
	public static void lockTimeoutClean(long maxDelay) {
		LockWatchdog ldog = new LockWatchdog(accLock);
		ldog.setDelay(maxDelay);
		ldog.start();
	}
}
