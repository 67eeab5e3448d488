/*
 * Pairs an account string with its own BusyFlag and forwards locking, trial locking, release,
 * forced release, busy count and busy start time to that flag. AccLock uses it as the per-account
 * lock object.
 */
package com.huawei.iptvmw.util;

/**
 * 用于描述某个帐号的忙状态信息
 */
class Account {

	private String accountNo = null;

	private BusyFlag busyFlag = null;

	/**
	 * 构造方法
	 *
	 * @param accountNo 字符表格式的帐号
	 */
	public Account(String accountNo) {
		this.accountNo = accountNo;
		busyFlag = new BusyFlag();
	}

	/**
	 * 增加锁（如果已经占用则等待锁释放）
	 */
	public void lock() {
		busyFlag.getBusyFlag();
	}

	/**
	 * 非阻塞式增加锁（如果已经占用则立刻返回）
	 */
	public boolean noBlockLock() {
		return busyFlag.tryGetBusyFlag();
	}

	/**
	 * 释放锁
	 */
	public void unlock() {
		busyFlag.freeBusyFlag();
	}

	/**
	 * 强行释放锁（不论哪个线程占用），唤醒等待该锁的线程
	 */
	public void forceUnlock() {
		busyFlag.forceFreeBusyFlag();
	}

	/**
	 * 获取逻辑锁占用计数
	 *
	 * @return 占用计数
	 */
	public int getBusyCount() {
		// AccLock removes the account's table entry when this reaches zero after an unlock.
		return busyFlag.getBusyCountOwner();
	}

	/**
	 * 获取逻辑锁开始占用的时间，基于自1970年来的毫秒数
	 *
	 * @return 锁开启时间
	 */
	public long getBusyTime() {
		return busyFlag.getBusyTimeOwner();
	}

	/**
	 * 对象的字符串形式
	 *
	 * @return 帐号及忙状态的字符串形式
	 */
	public String toString() {
		return "accountNo=" + accountNo + "," + busyFlag.toString();
	}
}
